/*
 * A check-box action that switches the viewer's hide-expired filter. It takes its initial state
 * from the viewer and applies it straight away.
 */
package com.branerix.ln.studio.apps.cm.ui.actions;

import com.branerix.ln.studio.apps.cm.internal.ui.CMViewerImages;
import com.branerix.ln.studio.apps.cm.ui.views.CMViewer;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;

/**
 * ToggleHideExpiredAction allows to select Hide expired filter on or off
 * 
 */
public class ToggleHideExpiredAction extends Action {

	private CMViewer cmViewer;

	public ToggleHideExpiredAction(CMViewer cmViewer) {
		super(Messages.getString("ToggleHideExpiredAction.HideExpired"), IAction.AS_CHECK_BOX); //$NON-NLS-1$
		this.cmViewer = cmViewer;
		setToolTipText(Messages.getString("ToggleHideExpiredAction.HideExpiredTooltip")); //$NON-NLS-1$
		setImageDescriptor(CMViewerImages.COMPONENT_EXPLORER_EXPIRED);
		setChecked(cmViewer.expiredActionIsChecked());
		// Applies the initial checked state to the viewer's filter right away.
		run();
	}

	/**
	 * @see Action#run()
	 */
	@Override
	public void run() {
		// Passes the toggled checked state on to the viewer.
		cmViewer.enableExpiredFilter(isChecked());
	}
}
