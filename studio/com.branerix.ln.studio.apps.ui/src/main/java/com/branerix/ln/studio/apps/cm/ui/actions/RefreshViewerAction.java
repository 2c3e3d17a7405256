/*
 * Action with a localized label, a tooltip and a refresh icon that asks the CMViewer it was built
 * with to refresh its view for the project.
 */
package com.branerix.ln.studio.apps.cm.ui.actions;

import com.branerix.ln.studio.apps.cm.internal.ui.CMViewerImages;
import com.branerix.ln.studio.apps.cm.ui.views.CMViewer;

import org.eclipse.jface.action.Action;

public class RefreshViewerAction extends Action {

  private CMViewer cmViewer;

	public RefreshViewerAction(CMViewer aViewer) {
		super( Messages.getString("RefreshViewerAction.Refresh"));
		cmViewer = aViewer;
		setToolTipText(Messages.getString("RefreshViewerAction.RefreshTooltip"));
		setImageDescriptor(CMViewerImages.REFRESH);
	}

  @Override
  public void run() {
    cmViewer.refreshViewForProject();
  }
}
