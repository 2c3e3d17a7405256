/*
 * Shows a module's relationships as a collapsible, titled list inside the module figure. The model
 * is a placeholder object, and the module is read from the parent edit part, so this part only
 * works as a child of an edit part whose model is a Module. When expanded, its children are the
 * module's relationship objects; when collapsed there are none. Relationship changes on the module
 * refresh the list, and show-description toggles are passed on to each ModuleRelEditPart entry.
 */
package com.branerix.ln.studio.intg.ui.bii.editparts;

import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.module.ModuleRelationship;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo;
import com.branerix.ln.studio.intg.ui.core.editparts.CollapsibleEditPart;
import com.branerix.ln.studio.intg.ui.core.editpolicies.ListSelectionEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.ICollapsibleFigure;
import com.branerix.ln.studio.intg.ui.core.figures.ListFigure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import com.branerix.ln.studio.intg.core.model.module.ModulePackage;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage;

public class ModuleRelListEditPart extends CollapsibleEditPart {

	public ModuleRelListEditPart(DummyObject model) {
		super(model);
	}

	@Override
	protected ICollapsibleFigure createCollapsibleFigure() {
		return new ListFigure(IStudioUIPlugin.getString("ModuleEditor.relationshipGroup"), true);
	}

	@Override
	public IFigure getContentPane() {
		return getListFigure().getListContentFigure();
	}

	@Override
	protected List<ModuleRelationship> getModelChildren() {
		// The relationships are copied into a fresh list rather than returning the module's own
		// EList.
		List<ModuleRelationship> modelChildren = new ArrayList<ModuleRelationship>();
		CollapseInfo coll = (CollapseInfo) getDisplayInfo();

		if (!coll.isCollapsed()) {
			EList<ModuleRelationship> attributes = getModuleModel().getModuleRelationship();
			modelChildren.addAll(attributes);
		}
		return modelChildren;
	}

	@Override
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE, new ListSelectionEditPolicy());
	}

	@Override
	public List<EAttribute> getReadOnlyEAttributes() {
		// No attribute is read-only. The returned list is the shared immutable empty list, so
		// callers must not add to it.
		return Collections.emptyList();
	}

	private ListFigure getListFigure() {
		return (ListFigure) getFigure();
	}

	private Module getModuleModel() {
		// Requires a parent edit part whose model is a Module; calling this before the part has a
		// parent fails.
		return (Module) getParent().getModel();
	}

	@Override
	public void handleCoreNotification(Notification notification) {
		// Only notifications raised by a Module are read with Module feature IDs; all others go
		// straight to the base class.
		if (notification.getNotifier() instanceof Module) {
			switch (notification.getFeatureID(Module.class)) {
			case ModulePackage.MODULE__MODULE_RELATIONSHIP: // module relationships
				// deCollapseIfNeeded runs before refreshChildren here, the reverse of the order in
				// ModuleEditPart.
				deCollapseIfNeeded(notification);
				refreshChildren();
				break;
			default:
				// nothing to do
				break;
			}
		}
		super.handleCoreNotification(notification);
	}

	@Override
	public void handleDisplayNotification(Notification notification) {
		super.handleDisplayNotification(notification);

		if (notification.getNotifier() instanceof HideInfo)
			switch (notification.getFeatureID(HideInfo.class)) {
			case DisplaymodelPackage.HIDE_INFO__SHOW_DESCRIPTION: // hide flag
				notifyRelations(notification);
				break;
			}

	}

	/**
	 * Only ModuleRelEditPart children receive the flag change; other child types are skipped.
	 */
	private void notifyRelations(Notification notification) {
		for (Iterator<?> iterator = getChildren().iterator(); iterator.hasNext();) {
			EditPart child = (EditPart) iterator.next();
			if (child instanceof ModuleRelEditPart)
				((ModuleRelEditPart) child).handleDisplayNotification(notification);
		}
	}

}
