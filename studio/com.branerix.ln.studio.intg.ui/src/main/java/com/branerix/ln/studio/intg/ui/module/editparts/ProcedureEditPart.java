/*
 * Shows a procedure as a collapsible list figure whose children are the procedure's arguments.
 * getModelChildren returns the arguments only while the display info is expanded, optionally
 * sorted, and getContentPane places their figures inside the list's content figure. A name or
 * description change redraws the label and may reorder the parent. An argument change rebuilds the
 * children. A change to the show-description display flag is forwarded to every argument part so
 * their labels switch too. Four procedure features are registered in a PropertySet for the
 * property views.
 */
package com.branerix.ln.studio.intg.ui.module.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.module.ModulePackage;
import com.branerix.ln.studio.intg.core.model.module.Procedure;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo;
import com.branerix.ln.studio.intg.ui.core.editparts.CollapsibleEditPart;
import com.branerix.ln.studio.intg.ui.core.editpolicies.GenericDropLayoutEditPolicy;
import com.branerix.ln.studio.intg.ui.core.editpolicies.StudioDirectEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.ICollapsibleFigure;
import com.branerix.ln.studio.intg.ui.core.figures.ListFigure;
import com.branerix.ln.studio.intg.ui.core.util.PropertySet;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;
import com.branerix.ln.studio.intg.ui.module.editpolicies.DeletePartEditPolicy;
import com.branerix.ln.studio.intg.ui.module.editpolicies.ModuleAddEditPolicy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage;

public class ProcedureEditPart extends CollapsibleEditPart {

	/**
	 * Filled once in the constructor; the four property getters only read it.
	 */
	private final PropertySet propertySet = new PropertySet();

	/**
	 * Constructor
	 * 
	 * @param model
	 *            the model
	 */
	public ProcedureEditPart(EObject model) {
		super(model);
		// All four procedure features are put with true, unlike the argument part, which puts
		// Position with false.
		propertySet.putProperty(ModulePackage.eINSTANCE.getProcedure_Description(), true);
		propertySet.putProperty(ModulePackage.eINSTANCE.getProcedure_Documentation(), true);
		propertySet.putProperty(ModulePackage.eINSTANCE.getProcedure_Name(), true);
		propertySet.putProperty(ModulePackage.eINSTANCE.getProcedure_Visibility(), true);
	}

	/**
	 * The figure starts with the raw model name; GEF calls refreshVisuals when the part is
	 * refreshed, which replaces it with getDisplayText.
	 */
	@Override
	protected ICollapsibleFigure createCollapsibleFigure() {
		// 1: procedure color type
		return new ListFigure(getProcedureModel().getName(), 1, false);
	}

	@Override
	protected void createEditPolicies() {

		// allow direct editing
		installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new StudioDirectEditPolicy());

		// install delete policy
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new DeletePartEditPolicy());

		// allow adding of children
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new ModuleAddEditPolicy());

		// Sits beside the ModuleAddEditPolicy that already holds LAYOUT_ROLE, so both layout
		// behaviours are active.
		installEditPolicy("GenericDropLayoutEditPolicy", new GenericDropLayoutEditPolicy());
	}

	@Override
	protected void refreshVisuals() {
		ListFigure listFigure = ((ListFigure) getFigure());
		listFigure.setName(getDisplayText());

		listFigure.setToolTip(new Label(getTooltipText()));
		// The display info of this collapsible part is expected to be a CollapseInfo; the cast
		// fails otherwise.
		CollapseInfo collapseInfo = (CollapseInfo) getDisplayInfo();
		listFigure.setCollapsed(collapseInfo.isCollapsed());
	}

	@Override
	protected String getDescription() {
		String desc = getProcedureModel().getDescription();
		// Falls back to the name when the description is null or empty, as the argument part does.
		if (desc == null || desc.equals("")) {
			return getProcedureModel().getName();
		}
		return desc;
	}

	private Procedure getProcedureModel() {
		return (Procedure) getModel();
	}

	@Override
	protected List<EModelObject> getModelChildren() {
		// A fresh list is built on each call, so sorting never reorders the procedure's own
		// argument list.
		List<EModelObject> modelChildren = new ArrayList<EModelObject>();
		CollapseInfo collapseInfo = (CollapseInfo) getDisplayInfo();
		// While collapsed the list stays empty, so GEF removes all argument parts and nothing is
		// drawn inside the figure.
		if (!collapseInfo.isCollapsed()) {
			modelChildren.addAll(getProcedureModel().getProcedureArgument());

			if (UICoreUtil.isEditorDataSortedAlphabetic(this)) {
				// Passes 1 when descriptions are shown and 0 otherwise, so the sort follows the
				// same display mode as the labels.
				UICoreUtil.sortStringAlpabetic(modelChildren, showDescriptionsInsteadOfNames() ? 1 : 0);
			}
		}
		return modelChildren;
	}

	@Override
	public IFigure getContentPane() {
		// Child figures go into the list's content figure, not the list figure itself, which keeps
		// them below the heading.
		ListFigure listFigure = (ListFigure) getFigure();
		return listFigure.getListContentFigure();
	}

	@Override
	public void handleCoreNotification(Notification notification) {
		switch (notification.getFeatureID(Procedure.class)) {
		case ModulePackage.PROCEDURE__NAME: // name
			if(!showDescriptionsInsteadOfNames()) {
				if (UICoreUtil.isEditorDataSortedAlphabetic(this)) {
					getParent().refresh(); // on parent to refresh order of the model
				}
				refreshVisuals();
			}
			break;
		case ModulePackage.PROCEDURE__DESCRIPTION: // description
			if(showDescriptionsInsteadOfNames()) {
				if (UICoreUtil.isEditorDataSortedAlphabetic(this)) {
					getParent().refresh(); // on parent to refresh order of the model
				}
				refreshVisuals();
			}
			break;

		case ModulePackage.PROCEDURE__PROCEDURE_ARGUMENT: // procedure arguments
			// Children are rebuilt before deCollapseIfNeeded sees the notification, so any later
			// refresh starts from the current arguments.
			refreshChildren();
			deCollapseIfNeeded(notification);
			break;
		default:
			break;
		}
		super.handleCoreNotification(notification);
	}

	@Override
	public void handleDisplayNotification(Notification notification) {
		// The base class handles this part's own display change before anything is passed on to
		// the arguments.
		super.handleDisplayNotification(notification);
		// The HideInfo feature IDs only apply when the notifier is a HideInfo, so other notifiers
		// are skipped before the switch.
		if (notification.getNotifier() instanceof HideInfo) {
			switch (notification.getFeatureID(HideInfo.class)) {
			case DisplaymodelPackage.HIDE_INFO__SHOW_DESCRIPTION:
				notifyArguments(notification);
				break;
			default:
				break;
			}
		}
	}

	private void notifyArguments(Notification notification) {
		// Only ProcedureArgumentEditPart children are forwarded; a collapsed procedure has no
		// children, so nothing is forwarded then.
		Iterator<?> iterator = getChildren().iterator();
		while (iterator.hasNext()) {
			EditPart editPart = (EditPart) iterator.next();
			if (editPart instanceof ProcedureArgumentEditPart) {
				((ProcedureArgumentEditPart) editPart).handleDisplayNotification(notification);
			}
		}
	}

	@Override
	public List<EAttribute> getEditableEAttributes() {
		// The property getters all delegate to the set filled in the constructor.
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
}
