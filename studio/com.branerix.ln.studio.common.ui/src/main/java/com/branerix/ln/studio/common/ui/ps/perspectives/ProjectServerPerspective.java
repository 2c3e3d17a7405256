/*
 * Sets up the starting layout of a workbench perspective: a project server folder to the left of
 * the editor area, an administrator folder to its right, and entries in the Show View menu.
 */
package com.branerix.ln.studio.common.ui.ps.perspectives;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class ProjectServerPerspective implements IPerspectiveFactory 
{
	private static final String PROJECT_SERVER_ID = "com.branerix.ln.studio.common.ui.ps.views.ProjectServerView";
	private static final String ADMIN_ID = "com.branerix.ln.studio.apps.ui.views.AdministratorView";
	
	public void createInitialLayout(IPageLayout layout)
    {
		IFolderLayout topLeft = layout.createFolder("topLeft", IPageLayout.LEFT, 0.25f, layout.getEditorArea());
		topLeft.addView(PROJECT_SERVER_ID);
		// A placeholder shows nothing at first; the navigator view opens in this folder if it is
		// shown later.
		topLeft.addPlaceholder("org.eclipse.ui.views.ResourceNavigator");

		IFolderLayout topRight = layout.createFolder("topRight", IPageLayout.RIGHT, 0.75f, layout.getEditorArea());
		topRight.addView(ADMIN_ID);
		
		layout.addShowViewShortcut(PROJECT_SERVER_ID);
		layout.addShowViewShortcut("org.eclipse.ui.views.TaskList");
		layout.addShowViewShortcut("org.eclipse.ui.views.ProblemView");
     }
}
