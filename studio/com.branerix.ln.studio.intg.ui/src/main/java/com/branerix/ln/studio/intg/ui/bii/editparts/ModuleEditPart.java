/*
 * Shows a Module as a collapsible diagram node that holds two fixed child lists, one for
 * procedures and one for module relationships. Each list is backed by a placeholder object made in
 * the constructor. refreshVisuals places the figure at its stored position, or at a free spot
 * below the last placed module or table, and writes the figure size back into that position info.
 * Changes to the module's procedures or relationships refresh the children and are then passed to
 * the matching list edit part. Toggles of the show-description flag go to both lists.
 */
package com.branerix.ln.studio.intg.ui.bii.editparts;

import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.module.ModulePackage;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.ui.bii.editpolicies.DeleteEditPolicy;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelFactory;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.PositionInfo;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.editparts.CollapsibleEditPart;
import com.branerix.ln.studio.intg.ui.core.figures.BIDFigure;
import com.branerix.ln.studio.intg.ui.core.figures.ICollapsibleFigure;
import com.branerix.ln.studio.intg.ui.core.figures.LayoutUtil;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage;

public class ModuleEditPart extends CollapsibleEditPart {

	/**
	 * Placeholder model for the procedure list. It is created once, so every getModelChildren call
	 * returns the same object and GEF's refreshChildren keeps the existing child edit part instead
	 * of building a new one.
	 */
	private DummyObject procList;
	/**
	 * Serves the relationship list the same way. Both placeholders have the module as parent and
	 * are told apart only by name.
	 */
	private DummyObject relList;

	public ModuleEditPart(EObject model) {
		super(model);

		procList = DisplaymodelFactory.eINSTANCE.createDummyObject();
		procList.setParent(model);
		procList.setName("ProcedureList");

		relList = DisplaymodelFactory.eINSTANCE.createDummyObject();
		relList.setParent(model);
		relList.setName("ModuleRelationsList");
	}

	@Override
	protected boolean hasOpenCommand() {
		return true;
	}

	@Override
	protected ICollapsibleFigure createCollapsibleFigure() {
		BIDFigure fig = new BIDFigure(getModuleModel().getName());
		fig.setReadOnlyColors("Module");
		return fig;
	}

	@Override
	public IFigure getContentPane() {
		return getBIDFigure().getListContentFigure();
	}

	@Override
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new DeleteEditPolicy());
	}

	@Override
	protected void refreshVisuals() {
		super.refreshVisuals();

		BIDFigure bidFigure = getBIDFigure();
		bidFigure.setName(getDisplayText());
		bidFigure.setToolTip(new Label(getTooltipText()));

		PositionInfo pos = (PositionInfo) getDisplayInfo();
		// A stored position of exactly (0,0) counts as not yet placed, so a module put at the
		// origin is also moved. The computed spot is written back into the display model so it
		// persists.
		if (pos.getXPos() == 0 && pos.getYPos() == 0) {
			Point newPosition = calculateFreePosition();
			pos.setXPos(newPosition.x);
			pos.setYPos(newPosition.y);

		}
		// Width and height -1 let the layout use the figure's preferred size. The resulting bounds
		// are copied into PositionInfo, where calculateFreePosition reads the height when placing
		// later nodes.
		bidFigure.getParent().setConstraint(bidFigure, new Rectangle(pos.getXPos(), pos.getYPos(), -1, -1));
		pos.setWidth(bidFigure.getBounds().width);
		pos.setHeight(bidFigure.getBounds().height);
	}

	@Override
	protected String getDescription() {
		String desc = getModuleModel().getDescription();
		if (desc == null || desc.equals(""))
			desc = getName();

		return desc;
	}

	/**
	 * Calculates a free position for this module in the diagram.
	 * 
	 * @return the position below the last placed module or table
	 */
	private Point calculateFreePosition() {
		LayoutUtil.layoutParents(getFigure());
		// Fallback used when no module or table in the diagram has a position yet.
		Point result = new Point(350, 1);
		Diagram diag = (Diagram) getRoot().getContents().getModel();
		Object[] contents = diag.getContents().toArray();

		boolean found = false;
		// Walks the diagram contents from last to first and stops at the first Module or Table
		// whose position is not (0,0). Unplaced parts, including this module while it is still at
		// (0,0), are skipped. Example: a table at (350,200) with stored height 80 gives (350,
		// 200+80+100) = (350,380).
		for (int i = contents.length; !found && i > 0; i--) {
			Object diagramPart = contents[i - 1];
			if (diagramPart instanceof Module || diagramPart instanceof Table) {
				PositionInfo pos = (PositionInfo) getDisplayInfoForModel((EObject) diagramPart);
				if (pos.getXPos() == 0 && pos.getYPos() == 0)
					continue;
				found = true;
				result.x = pos.getXPos();
				result.y = pos.getYPos() + pos.getHeight() + 100;
			}
		}

		return result;
	}

	@Override
	protected List<DummyObject> getModelChildren() {
		List<DummyObject> result = new ArrayList<DummyObject>();
		CollapseInfo coll = (CollapseInfo) getDisplayInfo();

		// A collapsed module returns no children, so both list edit parts are removed. Expanding
		// it brings back the same two placeholders.
		if (!coll.isCollapsed()) {
			result.add(procList);
			result.add(relList);
		}

		return result;
	}

	@Override
	public List<EReference> getReadOnlyEReferences() {
		List<EReference> result = new ArrayList<EReference>(1);
		result.add(ModulePackage.eINSTANCE.getModule_Application());

		return result;
	}

	private Module getModuleModel() {
		return (Module) getModel();
	}

	private BIDFigure getBIDFigure() {
		return (BIDFigure) getFigure();
	}

	@Override
	public void handleCoreNotification(Notification notification) {
		switch (notification.getFeatureID(Module.class)) {
		case ModulePackage.MODULE__NAME: // name
			// A name change matters only while names are shown. With alphabetic sorting the parent
			// is refreshed so this node can move; otherwise only its own label is redrawn.
			if (!showDescriptionsInsteadOfNames()) {
				if (UICoreUtil.isEditorDataSortedAlphabetic(this))
					getParent().refresh();
				else
					refreshVisuals();
			}
			break;
		case ModulePackage.MODULE__DESCRIPTION: // description
			if (showDescriptionsInsteadOfNames()) {
				if (UICoreUtil.isEditorDataSortedAlphabetic(this))
					getParent().refresh();
				else
					refreshVisuals();
			}
			break;
		case ModulePackage.MODULE__MODULE_RELATIONSHIP: // module relationships
			// refreshChildren runs before the child lookup below. The lookup returns null while
			// the module is collapsed, and then the notification is not forwarded.
			refreshChildren();
			deCollapseIfNeeded(notification);

			// pass the notification to the child
			ModuleRelListEditPart moduleRelationshipListEditPart = getModuleRelationshipListEditPart();
			if (moduleRelationshipListEditPart != null)
				moduleRelationshipListEditPart.handleCoreNotification(notification);
			break;
		case ModulePackage.MODULE__PROCEDURE: // procedures
			refreshChildren();
			deCollapseIfNeeded(notification);

			// pass the notification to the child
			ProcListEditPart procedureListEditPart = getProcedureListEditPart();
			if (procedureListEditPart != null)
				procedureListEditPart.handleCoreNotification(notification);
			break;
		default:
			// unhandled notification
			break;
		}
		super.handleCoreNotification(notification);
	}

	private ProcListEditPart getProcedureListEditPart() {
		// Returns the first ProcListEditPart child, or null when there is none, as when the module
		// is collapsed.
		for (Iterator<?> iterator = getChildren().iterator(); iterator.hasNext();) {
			EditPart part = (EditPart) iterator.next();
			if (part instanceof ProcListEditPart)
				return (ProcListEditPart) part;
		}
		return null;
	}

	private ModuleRelListEditPart getModuleRelationshipListEditPart() {
		for (Iterator<?> iterator = getChildren().iterator(); iterator.hasNext();) {
			EditPart part = (EditPart) iterator.next();
			if (part instanceof ModuleRelListEditPart)
				return (ModuleRelListEditPart) part;
		}
		return null;
	}

	@Override
	public void handleDisplayNotification(Notification notification) {
		super.handleDisplayNotification(notification);
		// Only changes to the show-description flag of a HideInfo are passed down. The
		// relationship list forwards them again to its entries.
		if (notification.getNotifier() instanceof HideInfo)
			switch (notification.getFeatureID(HideInfo.class)) {
			case DisplaymodelPackage.HIDE_INFO__SHOW_DESCRIPTION: // hide flag
				notifyChildLists(notification);
				break;
			}
	}

	private void notifyChildLists(Notification notification) {
		for (Iterator<?> iterator = getChildren().iterator(); iterator.hasNext();) {
			EditPart child = (EditPart) iterator.next();
			if (child instanceof ProcListEditPart || child instanceof ModuleRelListEditPart)
				((BaseEditPart) child).handleDisplayNotification(notification);
		}
	}

}
