/*
 * Shows one procedure argument as an entry in a list figure in the module editor, labelled with
 * its display text and given a tooltip, and keeps that entry in step with the model. The
 * constructor registers the argument's features in a PropertySet, and the four property getters
 * hand that set's editable and read-only lists to the property views. When the name or description
 * changes, the entry is refreshed. If the editor sorts alphabetically, the parent is refreshed as
 * well, so the entry moves to its new place. Datatype members of complex type are filtered out of
 * the shown members.
 */
package com.branerix.ln.studio.intg.ui.module.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.module.ModulePackage;
import com.branerix.ln.studio.intg.core.model.module.ProcedureArgument;
import com.branerix.ln.studio.intg.core.model.types.DatatypeTypeDT;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.editpolicies.GenericDropLayoutEditPolicy;
import com.branerix.ln.studio.intg.ui.core.editpolicies.LinkPropertyReferenceEditPolicy;
import com.branerix.ln.studio.intg.ui.core.editpolicies.StudioDirectEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.ListEntryFigure;
import com.branerix.ln.studio.intg.ui.core.util.PropertySet;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;
import com.branerix.ln.studio.intg.ui.module.editpolicies.DeletePartEditPolicy;

import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.editpolicies.NonResizableEditPolicy;

public class ProcedureArgumentEditPart extends BaseEditPart {

	/**
	 * Filled only in the constructor, so it is complete before any of the property getters below
	 * can read it.
	 */
	private final PropertySet propertySet = new PropertySet();

	/**
	 * Constructor
	 * 
	 * @param model
	 *            the model
	 */
	public ProcedureArgumentEditPart(EObject model) {
		super(model);
		// Every argument feature is registered here; Position is the only one put with false, the
		// rest with true, and the getters below return the set's editable and read-only lists.
		propertySet.putProperty(ModulePackage.eINSTANCE.getProcedureArgument_DefaultValue(), true);
		propertySet.putProperty(ModulePackage.eINSTANCE.getProcedureArgument_Description(), true);
		propertySet.putProperty(ModulePackage.eINSTANCE.getProcedureArgument_Documentation(), true);
		propertySet.putProperty(ModulePackage.eINSTANCE.getProcedureArgument_IsMandatory(), true);
		propertySet.putProperty(ModulePackage.eINSTANCE.getProcedureArgument_Name(), true);
		propertySet.putProperty(ModulePackage.eINSTANCE.getProcedureArgument_Position(), false);
		propertySet.putProperty(ModulePackage.eINSTANCE.getProcedureArgument_Scope(), true);
		propertySet.putProperty(ModulePackage.eINSTANCE.getProcedureArgument_Datatype(), true);
	}

	@Override
	protected IFigure createFigure() {

		ListEntryFigure argumentFigure = null;
		// 2: argument entry type
		argumentFigure = new ListEntryFigure(getName(), 2);
		return argumentFigure;
	}

	@Override
	protected void createEditPolicies() {
		// allow direct editing
		installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new StudioDirectEditPolicy());

		installEditPolicy(EditPolicy.COMPONENT_ROLE, new DeletePartEditPolicy());

		// Installed to keep from moving or resizing the part
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new NonResizableEditPolicy());

		// Custom string keys let these policies sit beside the standard GEF roles; a GEF policy
		// installed under a key that is already in use replaces the old one, so each key must stay
		// distinct.
		installEditPolicy("GenericDropLayoutEditPolicy", new GenericDropLayoutEditPolicy());

		installEditPolicy("LinkPropertyReferenceEditPolicy", new LinkPropertyReferenceEditPolicy());
	}

	@Override
	protected void refreshVisuals() {
		// The cast holds because createFigure always builds a ListEntryFigure.
		ListEntryFigure listEntryFigure = (ListEntryFigure) getFigure();
		listEntryFigure.setName(getDisplayText());

		// A new Label is built on each refresh, so the tooltip always shows the current model
		// text.
		listEntryFigure.setToolTip(new Label(getTooltipText()));
	}

	@Override
	protected String getDescription() {
		// An empty or null description falls back to the name: an argument named count with
		// description "" yields count.
		String desc = getArgumentModel().getDescription();
		if (desc == null || desc.equals("")) {
			return getName();
		}
		return desc;
	}

	private ProcedureArgument getArgumentModel() {
		return (ProcedureArgument) getModel();
	}

	@Override
	public void handleCoreNotification(Notification notification) {
		// Maps the notification's feature onto the ProcedureArgument feature IDs, so the case
		// labels below compare against the right numbering.
		switch (notification.getFeatureID(ProcedureArgument.class)) {
		case ModulePackage.PROCEDURE_ARGUMENT__NAME: // name
			// Only the text the label currently shows matters; a name change while descriptions
			// are displayed leaves the label unchanged and is skipped.
			if(!showDescriptionsInsteadOfNames()) {
				// Under alphabetic sorting the parent's child order depends on this text, so the
				// parent must rebuild its children before the label is redrawn.
				if (UICoreUtil.isEditorDataSortedAlphabetic(this)) {
					getParent().refresh(); // on parent to refresh order of the model
				}
				refreshVisuals();
			}
			break;
		case ModulePackage.PROCEDURE_ARGUMENT__DESCRIPTION: // description
			if(showDescriptionsInsteadOfNames()) {
				if (UICoreUtil.isEditorDataSortedAlphabetic(this)) {
					getParent().refresh(); // on parent to refresh order of the model
				}
				refreshVisuals();
			}
			break;
		default:
			break;
		}
		// Runs for every feature, including ignored ones, so the base class's own handling is
		// never bypassed.
		super.handleCoreNotification(notification);
	}

	@Override
	public List<EAttribute> getEditableEAttributes() {
		return propertySet.getEditableAttributes();
	}

	@Override
	public List<EAttribute> getReadOnlyEAttributes() {
		return propertySet.getReadOnlyAttributes();
	}

	@Override
	public List<EReference> getEditableEReferences() {
		return propertySet.getEditableReferences();
	}

	@Override
	public List<EReference> getReadOnlyEReferences() {
		return propertySet.getReadOnlyReferences();
	}
	
	@Override
	public boolean showObject(int pos, EModelObject member) {
		//Do not show datatype view object of a complex type
		if(member instanceof Datatype &&
		   ((Datatype)member).getType()==DatatypeTypeDT.COMPLEX_LITERAL) {
		   return false;	
		}
		// Any member other than a complex Datatype gets the base class's decision.
		return super.showObject(pos, member);
	}
}
