/*
 * Builds the initial layout of the Studio perspective around the editor area. It first searches
 * the "org.eclipse.ui.views" extensions for the PDE log view, then creates a left folder, a folder
 * under it and a bottom folder. The log view is added to the bottom folder only if that search
 * found it. Finally it walks the workbench action set registry and marks four action sets as not
 * initially visible.
 */
package com.branerix.ln.studio.intg.ui;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.eclipse.ui.internal.registry.IActionSetDescriptor;

/**
 * Factory for bootstrapping a new perspective and adding features to Studio
 * perspective.
 */
public class PerspectiveFactory implements IPerspectiveFactory {

    /**
     * View id searched for among the contributed views; its presence decides whether the bottom
     * folder gets an error log tab.
     */
    private static final String LOGVIEW_ID = "org.eclipse.pde.runtime.LogView";
    private static final String LOGVIEW_NAMESPACE = "org.eclipse.pde.runtime";

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.ui.IPerspectiveFactory#createInitialLayout(org.eclipse.ui
     * .IPageLayout)
     */
    public void createInitialLayout(IPageLayout layout) {
        String editorArea = layout.getEditorArea();

        // Check if the log view from PDE is part of the development tools
        boolean errorLogFound = false;
        // Only extensions whose namespace is LOGVIEW_NAMESPACE are inspected, and a match needs a
        // configuration element whose "id" attribute equals LOGVIEW_ID; with no views extensions
        // at all, errorLogFound stays false.
        IExtension[] extensions = Platform.getExtensionRegistry().getExtensionPoint("org.eclipse.ui.views")
            .getExtensions();
        IExtension extension;
        for (int i = 0; i < extensions.length; i++) {
            extension = extensions[i];
            if (LOGVIEW_NAMESPACE.equals(extension.getNamespaceIdentifier())) {
                IConfigurationElement[] configElements = extension.getConfigurationElements();
                for (int j = 0; j < configElements.length; j++) {
                    if (LOGVIEW_ID.equals(configElements[j].getAttribute("id"))) {
                        errorLogFound = true;
                        // This break leaves only the inner loop over configuration elements; the
                        // check below is what ends the outer loop over extensions.
                        break;
                    }
                }
            }

            if (errorLogFound) {
                break;
            }
        }

        // The ratio is the share given to the upper or left part, so this folder takes the left
        // 25% of the editor area; the Studio explorer and the project explorer share it as tabs.
        IFolderLayout left = layout.createFolder("left", IPageLayout.LEFT, 0.25f, editorArea);
        left.addView("com.branerix.ln.studio.intg.ui.explorer.StudioExplorer");
        left.addView(IPageLayout.ID_PROJECT_EXPLORER);

        // Refers to the folder by its id "left", so it must come after that folder is created;
        // "left" keeps the top 70% and the outline gets the lower 30%.
        IFolderLayout leftBottom = layout.createFolder("leftBottom", IPageLayout.BOTTOM, 0.7f, "left");
        leftBottom.addView(IPageLayout.ID_OUTLINE);

        // The editor area keeps the top 66% and this folder takes the rest below it.
        IFolderLayout bottom = layout.createFolder("bottom", IPageLayout.BOTTOM, 0.66f, editorArea);
        bottom.addView(IPageLayout.ID_PROP_SHEET);
        bottom.addView(IPageLayout.ID_TASK_LIST);
        bottom.addView(IPageLayout.ID_PROBLEM_VIEW);
        if (errorLogFound) {
            bottom.addView(LOGVIEW_ID);
        }

        // The registry's descriptors are changed in place, so these action sets start hidden
        // wherever their initial visibility is read from them.
        IActionSetDescriptor actionSets[] = WorkbenchPlugin.getDefault().getActionSetRegistry().getActionSets();
        for (int i = 0; i < actionSets.length; i++) {
            IActionSetDescriptor descriptor = actionSets[i];
            String id = descriptor.getId();

            // Hide external tools, working set, line delimiter and annotation
            // navigation action sets
            if (id.equals("org.eclipse.ui.externaltools.ExternalToolsSet") || id.equals("org.eclipse.ui.WorkingSetActionSet")
                || id.equals("org.eclipse.ui.edit.text.actionSet.convertLineDelimitersTo")
                || id.equals("org.eclipse.ui.edit.text.actionSet.annotationNavigation")) {
                descriptor.setInitiallyVisible(false);
            }
        }
    }
}
