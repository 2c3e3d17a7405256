package com.branerix.ln.studio.apps.ui.perspectives;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * This class implements the default ("Develop...") SSA Studio perspective. It
 * uses the IPageLayout API in A mostly declarative way to arrange the initial
 * layout of the perspective (folders, views, editors, etc).
 * 
 * 
 */
public class DevelopPerspective implements IPerspectiveFactory {
    /** ID of the "Project Server" view. */
    private static final String PROJECT_SERVER_ID = "com.branerix.ln.studio.common.ui.ps.views.ProjectServerView";

    /** ID of the "Task Explorer" view. */
    private static final String TASK_EXPLORER_ID = "com.branerix.ln.studio.apps.ui.views.TaskExplorer";

    /** ID of the "Administrator" view. */
    private static final String ADMIN_ID = "com.branerix.ln.studio.apps.ui.views.AdministratorView";

    /** ID of the "Outline" view in the view group referenced by "bottomLeft". */
    private static final String CONTENT_OUTLINE_ID = "org.eclipse.ui.views.ContentOutline"; //$NON-NLS-1$

    /** ID of the "CM view". */
    private static final String CMVIEW_ID = "com.branerix.ln.studio.apps.ui.cmview";

    /** ID of the "Palette" view in the view group referenced by "topRight". */
    private static final String BFLOW_PALETTE_ID = "com.branerix.ln.studio.apps.ui.multipage.bflow.BFlowPalette"; //$NON-NLS-1$

    /**
     * ID of the VSC "Validation View" view in the view group referenced by "bottomRight".
     */
    private static final String VSCVIEW_ID = "com.branerix.ln.studio.apps.ui.views.VSCMarkerView";

    /** ID of the "New Project" wizard. */
    private static final String NEW_STUDIO_PROJECT_ID = "SSA Studio.newActivity"; //$NON-NLS-1$

    /** ID of the New Component wizard. */
    private static final String NEW_STUDIO_COMPONENT_ID = "SSA Studio.newComponent"; //$NON-NLS-1$

    /**
     * Create the initial perspective layout. This method creates references to
     * folders (in a IPageLayout, this translates to a PartStack) and places the
     * views into those folders.
     * 
     * @param layout
     *            layout object
     */
    public void createInitialLayout(IPageLayout layout) {

        // Folders below are split off the editor area in this order, so each ratio applies to
        // whatever space the editor area still holds at that point.
        String editorArea = layout.getEditorArea();
        layout.setEditorAreaVisible(true);

        // Put the navigator (Task Explorer) in the top left, above the 'bottomLeft' content outline.
        IFolderLayout topLeft = layout.createFolder(
                "topLeft", IPageLayout.LEFT, 0.25f, editorArea); //$NON-NLS-1$
        // topLeft takes 0.25 of the full window width to the left of the editor area.
        topLeft.addView(TASK_EXPLORER_ID);
        // A placeholder opens nothing at start; if the resource navigator is shown later, it
        // appears in this folder.
        topLeft.addPlaceholder(IPageLayout.ID_PROJECT_EXPLORER);

        // Put the problems, validation, tasks, search, console and progress views in the bottom right.
        IFolderLayout bottomRight = layout.createFolder(
                "bottomRight", IPageLayout.BOTTOM, 0.75f, editorArea); //$NON-NLS-1$

        // Split after topLeft exists, so this folder spans only the width right of topLeft; 0.75
        // leaves the upper three quarters to the editor.
        bottomRight.addView(IPageLayout.ID_PROBLEM_VIEW);
        bottomRight.addView(VSCVIEW_ID);
        bottomRight.addView(IPageLayout.ID_TASK_LIST);
        // Search is only a placeholder: it is not open at start but lands in this folder when
        // opened.
        bottomRight.addPlaceholder("org.eclipse.search.ui.views.SearchView"); //$NON-NLS-1$
        bottomRight.addView("org.eclipse.ui.console.ConsoleView"); //$NON-NLS-1$
        bottomRight.addView(IPageLayout.ID_PROGRESS_VIEW);

        // Put the CM view in the top right, above the palette and table fields views.
        IFolderLayout topRight = layout.createFolder(
                "topRight", IPageLayout.RIGHT, 0.75f, editorArea); //$NON-NLS-1$
        // Created after bottomRight, so this split divides only the upper editor region: the
        // editor keeps 0.75 of its width and this folder sits on the right.
        topRight.addView(CMVIEW_ID);
        // Only the CM view is open at start; the palette and table fields views land here when
        // opened.
        topRight.addPlaceholder(BFLOW_PALETTE_ID);
        topRight.addPlaceholder("com.branerix.ln.studio.apps.ui.views.TableFieldsView");

        // Put the 'bottomLeft' content outline under the 'topLeft'.
        IFolderLayout bottomLeft = layout.createFolder(
                "bottomLeft", IPageLayout.BOTTOM, 0.5f, "topLeft"); //$NON-NLS-1$ //$NON-NLS-2$
        // "topLeft" must equal the id given to the first folder, and that folder must already
        // exist; 0.5 gives each folder half of the left column's height.
        bottomLeft.addView(CONTENT_OUTLINE_ID);

        // Add the following action sets for this perspective
        layout.addActionSet("org.eclipse.debug.ui.launchActionSet"); //$NON-NLS-1$
        layout.addActionSet(IPageLayout.ID_NAVIGATE_ACTION_SET);
        layout.addActionSet("cm_action_set"); //  CM action set
        layout.addActionSet("vsc_action_set"); //  VSC action set

        // Add "new" wizard shortcuts
        layout.addNewWizardShortcut(NEW_STUDIO_PROJECT_ID);
        layout.addNewWizardShortcut(NEW_STUDIO_COMPONENT_ID);

        // Add "show view" shortcuts
        layout.addShowViewShortcut(PROJECT_SERVER_ID);
        layout.addShowViewShortcut(TASK_EXPLORER_ID);
        layout.addShowViewShortcut(CMVIEW_ID);
        layout.addShowViewShortcut(ADMIN_ID);

        // These entries only add items to the Show View menu; placement comes from the folders
        // above.
        layout.addShowViewShortcut(IPageLayout.ID_PROGRESS_VIEW);
        layout.addShowViewShortcut("org.eclipse.search.ui.views.SearchView"); //$NON-NLS-1$
        layout.addShowViewShortcut(IPageLayout.ID_TASK_LIST);
        layout.addShowViewShortcut(CONTENT_OUTLINE_ID);
        layout.addShowViewShortcut(IPageLayout.ID_PROBLEM_VIEW);
        layout.addShowViewShortcut(IPageLayout.ID_BOOKMARKS);
    }
}
