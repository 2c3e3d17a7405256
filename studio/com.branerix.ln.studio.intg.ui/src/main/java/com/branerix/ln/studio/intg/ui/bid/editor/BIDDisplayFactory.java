/*
 * Chooses the display info the diagram keeps for each model object by testing its type in a fixed
 * order and returning a new object for the first match. BIDs and components get
 * position-and-collapse info. Methods, method argument components and the named list nodes start
 * collapsed, attributes start expanded, and the diagram gets hide info. Any type not tested here
 * gets null.
 */
package com.branerix.ln.studio.intg.ui.bid.editor;

import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bid.RelationshipAttribute;
import com.branerix.ln.studio.intg.core.model.dummy.MethodArgumentComponent;
import com.branerix.ln.studio.intg.ui.bid.editparts.AssociationEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.RelationshipAttrEditPart;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelFactory;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;
import com.branerix.ln.studio.intg.ui.core.util.DisplayFactory;

import org.eclipse.emf.ecore.EObject;

public class BIDDisplayFactory extends DisplayFactory {
	@Override
	public DisplayInfo createDisplayInfo(EObject coreObject) {
		if (coreObject instanceof BusinessInterfaceDefinition) {
			return DisplaymodelFactory.eINSTANCE.createPositionCollapseInfo();
		} else if (coreObject instanceof Component) {
			return DisplaymodelFactory.eINSTANCE.createPositionCollapseInfo();
		} else if (coreObject instanceof Relationship) {
			// Relationships whose type value is 0 get association display info built from the
			// relationship, and other relationship types get bendpoints info. BIDEditor adds these
			// same type-0 relationships to the diagram elements.
			if (((Relationship) coreObject).getType().getValue() == 0) {
				return new AssociationEditPart.AssociationDisplayInfo(
						(Relationship)coreObject);
			}
			return DisplaymodelFactory.eINSTANCE.createBendpointsInfo();
		} else if (coreObject instanceof Method) {
			CollapseInfo info = DisplaymodelFactory.eINSTANCE.createCollapseInfo();
			info.setCollapsed(true);
			return info;
		} else if (coreObject instanceof MethodArgumentComponent) {
			CollapseInfo info = DisplaymodelFactory.eINSTANCE.createCollapseInfo();
			info.setCollapsed(true);
			return info;
		} else if (coreObject instanceof DummyObject) {
			// DummyObject nodes are told apart by name. The four list names start collapsed,
			// AssociationAttributeList gets collapse info left at its default, and any other name
			// gets bendpoints info.
			String type = ((DummyObject) coreObject).getName();
			
			if (type.equals("AttributeList") || 
					type.equals("StandardMethodList") ||
					type.equals("SpecificMethodList") ||
					type.equals("EventList")) {
				CollapseInfo info = DisplaymodelFactory.eINSTANCE.createCollapseInfo();
				info.setCollapsed(true);
				return info;
			} else if (type.equals("AssociationAttributeList")) {
				return DisplaymodelFactory.eINSTANCE.createCollapseInfo();
			}
			
			return DisplaymodelFactory.eINSTANCE.createBendpointsInfo();
		} else if (coreObject instanceof RelationshipAttribute) {
			return new RelationshipAttrEditPart.RelationshipAttrDisplayInfo(
					(RelationshipAttribute)coreObject);
		} else if (coreObject instanceof Attribute) {
			CollapseInfo info = DisplaymodelFactory.eINSTANCE.createCollapseInfo();
			info.setCollapsed(false);
			return info;
		} else if (coreObject instanceof Diagram) {
			return DisplaymodelFactory.eINSTANCE.createHideInfo();
		}
		
		return null;
	}
}
