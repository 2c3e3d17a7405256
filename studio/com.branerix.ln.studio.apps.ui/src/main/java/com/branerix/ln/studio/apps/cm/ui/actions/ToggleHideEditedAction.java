/*
 * A check-box action that switches the viewer's hide-edited filter. Its initial checked state
 * comes from the viewer, and the constructor applies that state at once.
 */
package com.branerix.ln.studio.apps.cm.ui.actions;

import com.branerix.ln.studio.apps.cm.internal.ui.CMViewerImages;
import com.branerix.ln.studio.apps.cm.ui.views.CMViewer;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;

/**
 * ToggleHideEditedAction allows to select Hide edited filter on or off
 * 
 */
public class ToggleHideEditedAction extends Action {

	private CMViewer cmViewer;

	public ToggleHideEditedAction(CMViewer cmViewer) {
		super(Messages.getString("ToggleHideEditedAction.HideEdited"), IAction.AS_CHECK_BOX); //$NON-NLS-1$
		this.cmViewer = cmViewer;
		setToolTipText(Messages.getString("ToggleHideEditedAction.HideEditedTooltip")); //$NON-NLS-1$
		setImageDescriptor(CMViewerImages.COMPONENT_EXPLORER_LOCKED);
		setChecked(cmViewer.editedActionIsChecked());
		// Runs once so the viewer's filter matches the checked state from the start.
		run();
	}

	/**
	 * @see Action#run()
	 */
	@Override
	public void run() {
		// For a check-box action the checked state has already been toggled when the user clicks,
		// so this passes the new state.
		cmViewer.enableEditedFilter(isChecked());
	}
}
