/*
 * Groups a module's procedures under one collapsible heading whose text comes from a localized
 * plugin string. The children are read from the parent ModuleEditPart's model, so this part must
 * always sit under a ModuleEditPart. Adding or removing procedures rebuilds the children. A change
 * to the show-description flag is passed to each ProcedureEditPart, which passes it on to its
 * arguments. The part keeps no PropertySet and reports no read-only attributes.
 */
package com.branerix.ln.studio.intg.ui.module.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo;
import com.branerix.ln.studio.intg.ui.core.editparts.CollapsibleEditPart;
import com.branerix.ln.studio.intg.ui.core.editpolicies.GenericDropLayoutEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.ICollapsibleFigure;
import com.branerix.ln.studio.intg.ui.core.figures.ListFigure;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.editpolicies.NonResizableEditPolicy;
import com.branerix.ln.studio.intg.core.model.module.ModulePackage;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage;

public class ProcedureListEditPart extends CollapsibleEditPart {

	/**
	 * Constructor
	 * 
	 * @param model
	 *            the model
	 */
	public ProcedureListEditPart(EObject model) {
		super(model);
	}

	@Override
	protected ICollapsibleFigure createCollapsibleFigure() {
		// The heading text is looked up through the plugin's string table under a fixed key, not
		// taken from the model.
		return new ListFigure(IStudioUIPlugin.getString("ModuleEditor.procedureGroup"), true);
	}

	@Override
	protected void createEditPolicies() {
		installEditPolicy("GenericDropLayoutEditPolicy", new GenericDropLayoutEditPolicy());

		// Installed to keep from moving or resizing the part
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new NonResizableEditPolicy());
	}

	@Override
	protected List<EModelObject> getModelChildren() {
		// Throws ClassCastException if the parent is not a ModuleEditPart.
		ModuleEditPart editPart = (ModuleEditPart) getParent();
		Module module = (Module) editPart.getModel();
		List<EModelObject> modelChildren = new ArrayList<EModelObject>();
		CollapseInfo collapseInfo = (CollapseInfo) getDisplayInfo();
		if (!collapseInfo.isCollapsed()) {
			modelChildren.addAll(module.getProcedure());

			if (UICoreUtil.isEditorDataSortedAlphabetic(this)) {
				// Always passes 0, whatever showDescriptionsInsteadOfNames returns, whereas
				// ProcedureEditPart switches between 0 and 1.
				UICoreUtil.sortStringAlpabetic(modelChildren, 0);
			}
		}
		return modelChildren;
	}

	@Override
	public IFigure getContentPane() {
		ListFigure listFigure = (ListFigure) getFigure();
		return listFigure.getListContentFigure();
	}

	@Override
	public void handleCoreNotification(Notification notification) {

		// Only module notifications are matched against Module feature IDs; notifications from
		// other notifiers go straight to super.
		if (notification.getNotifier() instanceof Module) {
			switch (notification.getFeatureID(Module.class)) {
			case ModulePackage.MODULE__PROCEDURE: // procedures of the module
				refreshChildren();
				deCollapseIfNeeded(notification);
				break;
			default:
				break;
			}
		}
		super.handleCoreNotification(notification);
	}

	@Override
	public void handleDisplayNotification(Notification notification) {
		// Base handling runs first, then the description flag is passed down the tree.
		super.handleDisplayNotification(notification);
		if (notification.getNotifier() instanceof HideInfo) {
			switch (notification.getFeatureID(HideInfo.class)) {
			case DisplaymodelPackage.HIDE_INFO__SHOW_DESCRIPTION:
				notifyProcedures(notification);
				break;
			default:
				break;
			}
		}
	}

	private void notifyProcedures(Notification notification) {
		// Only ProcedureEditPart children get the notification; while the group is collapsed there
		// are none.
		Iterator<?> iterator = getChildren().iterator();
		while (iterator.hasNext()) {
			EditPart editPart = (EditPart) iterator.next();
			if (editPart instanceof ProcedureEditPart) {
				((ProcedureEditPart) editPart).handleDisplayNotification(notification);
			}
		}
	}

	@Override
	protected void refreshVisuals() {
		// Only the collapsed state is applied, since the heading text is fixed at creation.
		ListFigure listFigure = ((ListFigure) getFigure());

		CollapseInfo collapseInfo = (CollapseInfo) getDisplayInfo();
		listFigure.setCollapsed(collapseInfo.isCollapsed());
	}

	@Override
	public List<EAttribute> getReadOnlyEAttributes() {
		// Collections.emptyList returns a shared immutable list, so callers must not try to add to
		// it.
		return Collections.<EAttribute> emptyList();
	}

	public void initPropertySet() {
	}

}
