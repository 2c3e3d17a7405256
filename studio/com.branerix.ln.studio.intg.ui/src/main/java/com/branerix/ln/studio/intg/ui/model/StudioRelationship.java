/*
 * Supplies the tree children and icon of a business interface Relationship. For an aggregation the
 * only child is the owned component. For any other type the children are the target component or
 * target business interface definition, followed by all relationship attributes. A target whose
 * idref does not resolve is shown as a missing-reference placeholder.
 */
package com.branerix.ln.studio.intg.ui.model;

import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinitionRefDT;
import com.branerix.ln.studio.intg.core.model.bid.ComponentRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bid.RelationshipAttribute;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import java.util.ArrayList;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.resource.ImageDescriptor;

public class StudioRelationship extends StudioWorkbenchAdapter {

	@Override
	public Object[] getChildren(Object object){
		Relationship relation = (Relationship)object;

		ArrayList <IAdaptable> children = new ArrayList <IAdaptable>();

		// In an aggregation no relationship attributes are listed, only the component.
		if(relation.getType() == RelationshipTypeDT.AGGREGATION_LITERAL){
			children.add(relation.getComponent());
		}
		else{
			// A target component takes precedence over a target business interface; the business
			// interface is only checked when no component reference exists.
			ComponentRefDT componentRef = relation.getToComponent();

			if(componentRef != null){
				if(componentRef.getIdref() != null){
					children.add(componentRef.getIdref());
				}
				else{
					// The placeholder label is the raw reference value plus a marker, so a value
					// "Order" gives "Order <Object Missing>".
					children.add(new StudioMissingReference(componentRef.getValue() + " <Object Missing>"));
				}
			}
			else{
				BusinessInterfaceDefinitionRefDT bidRef = relation.getToBusinessInterface();

				if(bidRef != null){

					if(bidRef.getIdref() != null){
						children.add(bidRef.getIdref());
					}
					else{
						children.add(new StudioMissingReference(bidRef.getValue() + " <Object Missing>"));
					}
				}				
			}

			// The attributes are appended after the target, and they are still listed when there
			// is no target at all.
			EList <RelationshipAttribute> relationAttributes = relation.getRelationshipAttribute();

			children.addAll(relationAttributes);	
		}

		return children.toArray();
	}


	@Override
	public ImageDescriptor getImageDescriptor(Object object){
		Relationship relation = (Relationship)object;

		// Only the aggregation type gets the aggregation icon; every other type gets the
		// association icon.
		if(relation.getType() == RelationshipTypeDT.AGGREGATION_LITERAL){
			return IStudioUIPlugin.getImageDescriptor("relationship_aggregation.gif");			
		}

		return IStudioUIPlugin.getImageDescriptor("relationship_association.gif");
	}
}
