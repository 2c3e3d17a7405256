/*
 * An interaction point row in a table diagram is drawn as a list entry figure, and its label and
 * tooltip are kept in step with the model. The constructor registers seven interaction point
 * features with a property set, and the four attribute and reference getters read their lists back
 * from it. Core notifications about the name or description redraw the entry, but only when that
 * feature is the one being shown. When the editor sorts alphabetically, the parent is refreshed
 * first so the entry can move to its new place. Every notification is then passed on to the
 * superclass.
 */
package com.branerix.ln.studio.intg.ui.table.editparts;

import com.branerix.ln.studio.intg.core.model.table.InteractionPoint;
import com.branerix.ln.studio.intg.core.model.table.TablePackage;
import com.branerix.ln.studio.intg.ui.core.editpolicies.GenericDropLayoutEditPolicy;
import com.branerix.ln.studio.intg.ui.core.editpolicies.LinkPropertyReferenceEditPolicy;
import com.branerix.ln.studio.intg.ui.core.editpolicies.StudioDirectEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.ListEntryFigure;
import com.branerix.ln.studio.intg.ui.core.util.PropertySet;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;
import com.branerix.ln.studio.intg.ui.table.action.CreateColumnAction;
import com.branerix.ln.studio.intg.ui.table.action.CreateInteractionPointAction;
import com.branerix.ln.studio.intg.ui.table.editpolicy.TableDeleteEditPolicy;
import com.branerix.ln.studio.intg.ui.table.editpolicy.TableNodeEditPolicy;

import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.gef.EditPolicy;
import org.eclipse.jface.action.Action;

public class InteractionPointEditPart extends BaseTableModelerEditPart {

	/**
	 * Filled once in the constructor and read by the editable and read-only getters at the end of
	 * the class.
	 */
	private PropertySet propertySet = new PropertySet();

	public InteractionPointEditPart(EObject object) {
		super(object);
		// Each feature is registered with the flag true, and the property set alone decides
		// whether it is listed as editable or as read-only.
		propertySet.putProperty(TablePackage.eINSTANCE
				.getInteractionPoint_Description(), true);
		propertySet.putProperty(TablePackage.eINSTANCE
				.getInteractionPoint_Name(), true);
		propertySet.putProperty(TablePackage.eINSTANCE
				.getInteractionPoint_Documentation(), true);
		propertySet.putProperty(TablePackage.eINSTANCE
				.getInteractionPoint_Datatype(), true);
		propertySet.putProperty(TablePackage.eINSTANCE
				.getInteractionPoint_DefaultValue(), true);
		propertySet.putProperty(TablePackage.eINSTANCE
				.getInteractionPoint_Action(), true);
		propertySet.putProperty(TablePackage.eINSTANCE
				.getInteractionPoint_AdditionalInstructions(), true);
	}

	@Override
	protected IFigure createFigure() {
		// The first label is always the model name, even in description mode, and refreshVisuals
		// later replaces it with getDisplayText.
		ListEntryFigure interactionPointFigure = new ListEntryFigure(
				((InteractionPoint) getModel()).getName(),
				2);
		return interactionPointFigure;
	}

	@Override
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE,
				new StudioDirectEditPolicy());
		installEditPolicy(EditPolicy.COMPONENT_ROLE,
				new TableDeleteEditPolicy());
		installEditPolicy(EditPolicy.NODE_ROLE, new TableNodeEditPolicy());
		installEditPolicy("GenericDropLayoutEditPolicy",
				new GenericDropLayoutEditPolicy());
		installEditPolicy("LinkPropertyReferenceEditPolicy",
				new LinkPropertyReferenceEditPolicy());
	}

	@Override
	public void handleCoreNotification(Notification notification) {

		if (notification.getNotifier() instanceof com.branerix.ln.studio.intg.core.model.table.InteractionPoint) {
			switch (notification
					.getFeatureID(com.branerix.ln.studio.intg.core.model.table.InteractionPoint.class)) {
			// A name change matters only while names are shown. In that mode, a rename under
			// alphabetic sorting can change this entry's position, so the parent rebuilds its
			// children before this entry redraws itself.
			case TablePackage.INTERACTION_POINT__NAME:
				if (!showDescriptionsInsteadOfNames()) {
					if (UICoreUtil.isEditorDataSortedAlphabetic(this)) {
						getParent().refresh();
					}
					refreshVisuals();
				}
				break;
			// This mirrors the name case for description mode, so editing the hidden feature
			// causes neither a resort nor a redraw.
			case TablePackage.INTERACTION_POINT__DESCRIPTION:
				if (showDescriptionsInsteadOfNames()) {
					if (UICoreUtil.isEditorDataSortedAlphabetic(this)) {
						getParent().refresh();
					}
					refreshVisuals();
				}
				break;
			}
		}
		// Reached for every notification, including ones from notifiers other than interaction
		// points and features that are not handled above.
		super.handleCoreNotification(notification);
	}

	@Override
	protected void refreshVisuals() {
		ListEntryFigure interactionPointFigure = (ListEntryFigure) getFigure();
		interactionPointFigure.setName(getDisplayText());
		// A new Label is built on each refresh, so the tooltip always reflects the current tooltip
		// text.
		interactionPointFigure.setToolTip(new Label(getTooltipText()));
	}

	@Override
	protected String getDescription() {
		String desc = ((InteractionPoint) this.getModel()).getDescription();
		// A null or empty description falls back to the name, so an interaction point with
		// description "" reports its name here.
		if ((desc == null) || desc.equals("")) {
			return this.getName();
		} else {
			return desc;
		}
	}

	@Override
	public boolean deleteAllowed() {
		return true;
	}

	@Override
	public boolean actionAllowed(Action action) {
		// Only the two create actions are allowed on an entry, and every other action is refused.
		if ((action instanceof CreateColumnAction)
				|| (action instanceof CreateInteractionPointAction)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public List<EAttribute> getEditableEAttributes() {
		// These four getters only delegate to the property set filled in the constructor.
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
