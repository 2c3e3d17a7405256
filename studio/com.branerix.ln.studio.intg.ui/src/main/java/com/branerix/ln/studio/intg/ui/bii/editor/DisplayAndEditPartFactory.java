/*
 * Maps model objects of the business interface implementation editor to two things: a
 * display-state record saying how each object is drawn, and the GEF edit part that draws it.
 * createDisplayInfo picks a collapse, position, bendpoint or hide record, or a type-specific
 * record, by the object's type. createEditPart picks the edit part by the same kind of type test,
 * then gives any edit part that provides help context a set of help ids derived from its model.
 * Placeholder DummyObject nodes are told apart only by their name strings, so a new placeholder
 * needs a branch in both methods.
 */
package com.branerix.ln.studio.intg.ui.bii.editor;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRelationship;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableDetail;
import com.branerix.ln.studio.intg.core.model.bii.MethodArgumentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementationAttribute;
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.module.ModuleRelationship;
import com.branerix.ln.studio.intg.core.model.module.Procedure;
import com.branerix.ln.studio.intg.core.model.module.ProcedureArgument;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.InteractionPoint;
import com.branerix.ln.studio.intg.ui.bii.editparts.AggregationImplEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.AggregationRelImplEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.ArgumentMappingEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.AssocCompImplEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.AttrImplEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.AttrImplListEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.AttrImplRelEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.AttributeMappingEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.BIIDiagramEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.BIIEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.ColEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.ColListEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.CompImplEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.CompImplTableDetailEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.CompImplTableEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.CompImplTableRelEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.IntPointEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.IntPointListEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.MethArgImplEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.MethImplEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.MethImplListEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.MethodMappingEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.ModuleEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.ModuleRelEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.ModuleRelListEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.ProcArgEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.ProcEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.ProcListEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.RelImplAttributeEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.RelImplEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.ValueIndicatorEditPart;
import com.branerix.ln.studio.intg.ui.bii.model.AssociatedComponentImplementation;
import com.branerix.ln.studio.intg.ui.bii.model.ValueIndicator;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelFactory;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.editparts.HelpIdHelper;
import com.branerix.ln.studio.intg.ui.core.editparts.HelpIdsFactory;
import com.branerix.ln.studio.intg.ui.core.editparts.IHelpId;
import com.branerix.ln.studio.intg.ui.core.editparts.IStudioHelpContextProvider;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;
import com.branerix.ln.studio.intg.ui.core.util.DisplayFactory;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

/**
 * Serves as the GEF edit part factory, so the viewer calls createEditPart for each model object it
 * shows, and as a DisplayFactory supplying display records through createDisplayInfo.
 */
public class DisplayAndEditPartFactory extends DisplayFactory implements
		EditPartFactory {

	/**
	 * Names carried by DummyObject placeholders; both methods compare them with String.equals, so
	 * a match needs the exact, case-sensitive string.
	 */
	public static final String ATTR_LIST = "AttributeList";
	public static final String PROTECTED_RELATIONSHIP_LIST = "ProtectedRelationshipList";
	public static final String METH_LIST = "MethodList";
	public static final String COL_LIST = "ColumnList";
	public static final String INTERACT_LIST = "InteractionPointList";
	public static final String PROC_LIST = "ProcedureList";
	public static final String REL_LIST = "ModuleRelationsList";
	public static final String ATTR_ASSOC = "AttributeViaAssociation";
	public static final String VALUE_IND = "ValueIndicator";
	public static final String ATTRIBUTE_MAPPING = "AttributeMapping";
	public static final String METHOD_MAPPING = "MethodMapping";
	public static final String METHOD_ARGUMENT_MAPPING = "MethodArgumentMapping";
	public static final String CALC_ATTR = "CalculatedAttribute";
	public static final String ASSOC_COMP = "AssociatedComponent";
	/**
	 * Both aggregation arrow names get the same bendpoints record and the same edit part class;
	 * only the name itself tells the two directions apart.
	 */
	public static final String AGG_INARROW = "AggregationInArrow";
	public static final String AGG_OUTARROW = "AggregationOutArrow";
	public static final String COMP_IMPL_TABLE_ARROW = "CompImplTableArrow";

	@Override
	public DisplayInfo createDisplayInfo(EObject coreObject) {
		if (coreObject instanceof ComponentImplementation
				|| coreObject instanceof Module
				|| coreObject instanceof AssociatedComponentImplementation) {
			// Component implementations, modules and associated components are boxes that can be
			// both placed and collapsed, so they share one position-and-collapse record.
			return DisplaymodelFactory.eINSTANCE.createPositionCollapseInfo();
		} else if (coreObject instanceof ComponentImplementationTable) {
			// A table gets its own record type, built around the table object.
			return new CompImplTableEditPart.CompImplTableDisplayInfo(
					(ComponentImplementationTable) coreObject);
		} else if (coreObject instanceof ComponentImplementationTableDetail) {
			// Table details are drawn as connections, so they only need bendpoints.
			return DisplaymodelFactory.eINSTANCE.createBendpointsInfo();
		} else if (coreObject instanceof RelationshipImplementation) {
			RelationshipImplementation relImpl = (RelationshipImplementation) coreObject;
			ComponentImplementation aggCompImpl = relImpl
					.getComponentImplementation();
			// A relationship without a component implementation is a plain relationship drawn as a
			// connection; one with a component is an aggregation with its own record.
			// createEditPart makes the same split, so the record type always matches the edit part
			// built for the object.
			if (aggCompImpl == null) {
				return DisplaymodelFactory.eINSTANCE.createBendpointsInfo();
			} else {
				return new AggregationImplEditPart.AggregationDisplayInfo(
						(RelationshipImplementation) coreObject);
			}
		} else if (coreObject instanceof MethodImplementation) {
			// Method implementations start out collapsed.
			CollapseInfo info = new MethImplEditPart.MappingInfo(
					(MethodImplementation) coreObject);
			info.setCollapsed(true);
			return info;
		} else if (coreObject instanceof MethodArgumentImplementation) {
			return new MethArgImplEditPart.MappingInfo(
					(MethodArgumentImplementation) coreObject);
		} else if (coreObject instanceof Procedure) {
			// Procedures start out collapsed and need no type-specific record.
			CollapseInfo info = DisplaymodelFactory.eINSTANCE
					.createCollapseInfo();
			info.setCollapsed(true);
			return info;
		} else if (coreObject instanceof ValueIndicator) {
			return DisplaymodelFactory.eINSTANCE.createPositionInfo();
		} else if (coreObject instanceof AttributeImplementation) {
			return new AttrImplEditPart.MappingInfo(
					(AttributeImplementation) coreObject);
		} else if (coreObject instanceof DummyObject) {
			DummyObject dummy = (DummyObject) coreObject;
			String name = dummy.getName();
			// Each of these list placeholders starts out collapsed.
			if (ATTR_LIST.equals(name) || METH_LIST.equals(name)
					|| COL_LIST.equals(name) || PROC_LIST.equals(name)
					|| INTERACT_LIST.equals(name) || REL_LIST.equals(name)) {
				CollapseInfo info = DisplaymodelFactory.eINSTANCE
						.createCollapseInfo();
				info.setCollapsed(true);
				return info;
			} else if (ATTRIBUTE_MAPPING.equals(name)
					|| METHOD_MAPPING.equals(name)
					|| METHOD_ARGUMENT_MAPPING.equals(name)
					|| AGG_INARROW.equals(name) || AGG_OUTARROW.equals(name)
					|| COMP_IMPL_TABLE_ARROW.equals(name)) {
				// Mapping and arrow placeholders are connections, so they get bendpoints.
				return DisplaymodelFactory.eINSTANCE.createBendpointsInfo();
			} else if (PROTECTED_RELATIONSHIP_LIST.equals(name)) {
				// Unlike the other lists, this record is not set to collapsed here, so it keeps
				// whatever state createCollapseInfo gives it.
				return DisplaymodelFactory.eINSTANCE.createCollapseInfo();
			}
		} else if (coreObject instanceof Diagram) {
			// The diagram itself only needs a hide record.
			return DisplaymodelFactory.eINSTANCE.createHideInfo();
		}
		// Reached for any unmatched type and for a DummyObject whose name matches none of the
		// constants.
		return null;
	}

	@Override
	public EditPart createEditPart(EditPart context, Object model) {
		EditPart editPart = null;
		// Create an editpart based on the modelobject
		if (model instanceof Diagram) {
			editPart = new BIIDiagramEditPart((Diagram) model);
		} else if (model instanceof BusinessInterfaceImplementation) {
			editPart = new BIIEditPart((BusinessInterfaceImplementation) model);
		} else if (model instanceof ComponentImplementation) {
			editPart = new CompImplEditPart((ComponentImplementation) model);
		} else if (model instanceof ComponentImplementationTable) {
			editPart = new CompImplTableEditPart(
					(ComponentImplementationTable) model);
		} else if (model instanceof ComponentImplementationTableDetail) {
			editPart = new CompImplTableDetailEditPart(
					(ComponentImplementationTableDetail) model);
		} else if (model instanceof AttributeImplementation) {
			editPart = new AttrImplEditPart((AttributeImplementation) model);
		} else if (model instanceof RelationshipImplementation) {
			// The same component check as in createDisplayInfo: no component gives a plain
			// relationship part, a component gives an aggregation part.
			RelationshipImplementation relImpl = (RelationshipImplementation) model;
			ComponentImplementation aggCompImpl = relImpl
					.getComponentImplementation();
			if (aggCompImpl == null) {
				editPart = new RelImplEditPart((RelationshipImplementation) model);
			} else {
				editPart = new AggregationImplEditPart(
						(RelationshipImplementation) model);
			}
		} else if (model instanceof MethodImplementation) {
			editPart = new MethImplEditPart((MethodImplementation) model);
		} else if (model instanceof MethodArgumentImplementation) {
			editPart = new MethArgImplEditPart(
					(MethodArgumentImplementation) model);
		} else if (model instanceof ValueIndicator) {
			editPart = new ValueIndicatorEditPart((ValueIndicator) model);
		} else if (model instanceof Column) {
			editPart = new ColEditPart((Column) model);
		} else if (model instanceof InteractionPoint) {
			editPart = new IntPointEditPart((InteractionPoint) model);
		} else if (model instanceof Module) {
			editPart = new ModuleEditPart((Module) model);
		} else if (model instanceof Procedure) {
			editPart = new ProcEditPart((Procedure) model);
		} else if (model instanceof ProcedureArgument) {
			editPart = new ProcArgEditPart((ProcedureArgument) model);
		} else if (model instanceof ModuleRelationship) {
			editPart = new ModuleRelEditPart((ModuleRelationship) model);
		} else if (model instanceof AttributeImplementationRelationship) {
			editPart = new AttrImplRelEditPart(
					(AttributeImplementationRelationship) model);
		} else if (model instanceof ValueIndicator) {
			editPart = new ValueIndicatorEditPart((ValueIndicator) model);
		} else if (model instanceof AssociatedComponentImplementation) {
			editPart = new AssocCompImplEditPart(
					(AssociatedComponentImplementation) model);
		} else if (model instanceof RelationshipImplementationAttribute) {
			editPart = new RelImplAttributeEditPart(
					(RelationshipImplementationAttribute) model);
		} else if (model instanceof DummyObject) {
			// Placeholders are sorted by name only; a name matching none of the branches leaves
			// editPart null.
			DummyObject dummy = (DummyObject) model;
			String name = dummy.getName();
			if (ATTR_LIST.equals(name)) {
				editPart = new AttrImplListEditPart(dummy);
			} else if (PROTECTED_RELATIONSHIP_LIST.equals(name)) {
				// The protected relationship list is shown by the attribute list edit part, the
				// same class used for ATTR_LIST.
				editPart = new AttrImplListEditPart(dummy);
			} else if (METH_LIST.equals(name)) {
				editPart = new MethImplListEditPart(dummy);
			} else if (COL_LIST.equals(name)) {
				editPart = new ColListEditPart(dummy);
			} else if (INTERACT_LIST.equals(name)) {
				editPart = new IntPointListEditPart(dummy);
			} else if (PROC_LIST.equals(name)) {
				editPart = new ProcListEditPart(dummy);
			} else if (REL_LIST.equals(name)) {
				editPart = new ModuleRelListEditPart(dummy);
			} else if (ATTRIBUTE_MAPPING.equals(name)) {
				editPart = new AttributeMappingEditPart(dummy);
			} else if (METHOD_MAPPING.equals(name)) {
				editPart = new MethodMappingEditPart(dummy);
			} else if (METHOD_ARGUMENT_MAPPING.equals(name)) {
				editPart = new ArgumentMappingEditPart(dummy);
			} else if (AGG_INARROW.equals(name) || AGG_OUTARROW.equals(name)) {
				// One edit part class serves both arrow directions.
				editPart = new AggregationRelImplEditPart(dummy);
			} else if (COMP_IMPL_TABLE_ARROW.equals(name)) {
				editPart = new CompImplTableRelEditPart(dummy);
			}
		}

		// Only edit parts that accept help context ids get them; any other edit part is returned
		// without help ids.
		if (editPart != null && editPart instanceof IStudioHelpContextProvider) {
			// The provider reads the model each time getHelpId is called, so the id follows the
			// model's current state rather than its state when the edit part was made.
			IHelpId helpIdProvider = new IHelpId() {
				public String getHelpId() {

					// The model is cast to EModelObject here, so every model whose edit part
					// provides help context must be an EModelObject.
					String helpId = HelpIdHelper
							.getHelpId((EModelObject) model);
					if (helpId != null) {
						// With a base id "abc" and a type extension "def", this step and the next
						// build "abc_def"; appending the char '_' to a String concatenates it as
						// text.
						helpId = helpId + '_';
						String typeExtension = HelpIdHelper
								.getModelTypeExtension((EModelObject) model);
						helpId = helpId + typeExtension;
						return helpId;
					} else
						return null;
				}
			};
			// The provider is turned into an array of ids, and that array is handed to the edit
			// part.
			String[] ids = HelpIdsFactory.get(helpIdProvider);
			((IStudioHelpContextProvider) editPart).setHelpContextIds(ids);
		}

		// Null when no branch matched the model's type or placeholder name.
		return editPart;
	}

}
