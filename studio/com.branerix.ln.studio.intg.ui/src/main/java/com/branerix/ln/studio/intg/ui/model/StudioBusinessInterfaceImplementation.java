/*
 * Tree adapter for business interface implementations: the children are the implementation's
 * tables, attribute, method and relationship implementations, the parent is its resource and the
 * label shows visibility and the referred application.
 */
package com.branerix.ln.studio.intg.ui.model;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.core.model.types.VisibilityDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import java.util.ArrayList;

import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.resource.ImageDescriptor;

public class StudioBusinessInterfaceImplementation extends StudioWorkbenchAdapter {

	@Override
	public Object[] getChildren(Object object) {
		BusinessInterfaceImplementation bii = (BusinessInterfaceImplementation) object;
		EList<ComponentImplementationTable> tables = bii.getComponentImplementationTable();
		EList<AttributeImplementation> attributes = bii.getAttributeImplementation();
		EList<MethodImplementation> methods = bii.getMethodImplementation();
		EList<RelationshipImplementation> relations = bii.getRelationshipImplementation();
		// Children are grouped by kind in this fixed order, with tables first and relationship
		// implementations last; component implementations list relationships before methods
		// instead.
		ArrayList<EModelObject> children = new ArrayList<EModelObject>();
		children.addAll(tables);
		children.addAll(attributes);
		children.addAll(methods);
		children.addAll(relations);
		return children.toArray();
	}

	@Override
	public String getLabel(Object object) {
		BusinessInterfaceImplementation bii = (BusinessInterfaceImplementation) object;
		String name = bii.getDisplayName();
		// Any visibility other than public wraps the name in brackets, and a referred application
		// is appended in parentheses: a non-public "Orders" referring to application "Sales"
		// becomes "[Orders] (Sales)", a public one without application stays "Orders".
		if (!bii.getVisibility().equals(VisibilityDT.PUBLIC_LITERAL)) {
			name = "[" + name + "]"; //$NON-NLS-1$ //$NON-NLS-2$
		}
		Application referredApplication = bii.getReferredApplication();
		if (referredApplication != null) {
			name = name + " (" + referredApplication.getDisplayName() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
		}
		return name;
	}

	@Override
	public Object getParent(Object object) {
		BusinessInterfaceImplementation bii = (BusinessInterfaceImplementation) object;
		return bii.getResource();
	}

	@Override
	public ImageDescriptor getImageDescriptor(Object object) {
		return IStudioUIPlugin.getImageDescriptor("bi_implementation.gif"); //$NON-NLS-1$
	}
}
