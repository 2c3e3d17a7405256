/*
 * Gives a relationship implementation attribute a fixed icon and a label that joins its source and
 * target names.
 */
package com.branerix.ln.studio.intg.ui.model;

import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementationAttribute;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import org.eclipse.jface.resource.ImageDescriptor;

public class StudioRelationshipImplementationAttribute extends StudioWorkbenchAdapter {

	@Override
	public ImageDescriptor getImageDescriptor(Object object){
		return IStudioUIPlugin.getImageDescriptor("relationship_attribute.gif");
	}


	@Override
	public String getLabel(Object object){
		// The label starts empty, so with neither end set the label is "".
		String name = "";

		RelationshipImplementationAttribute relImplAttribute = (RelationshipImplementationAttribute)object;

		AttributeImplementationRefDT fromAttrRef = relImplAttribute.getFrom();

		if(fromAttrRef != null){
			name = fromAttrRef.getDisplayName();
		}

		// The target name is added even without a source, so a target "b" alone gives " <-> b",
		// and a source "a" with it gives "a <-> b".
		if(relImplAttribute.getReferredTo() != null){
			name = name + " <-> " + relImplAttribute.getReferredTo().getName();
		}

		return name;
	}
}
