/*
 * Builds the initial layout of the test perspective: the test explorer sits in a left folder, and
 * the property sheet and problems view share a bottom folder. The PDE error log view is added to
 * the bottom folder only when it is registered. To find it, the extensions of org.eclipse.ui.views
 * are scanned for one from the PDE runtime namespace that declares the log view id. Finally four
 * workbench action sets are marked as not initially visible.
 */
package com.branerix.ln.studio.intg.test;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.eclipse.ui.internal.registry.IActionSetDescriptor;

public class PerspectiveFactory 
	implements IPerspectiveFactory 
{	
	private static final String LOGVIEW_NAMESPACE = "org.eclipse.pde.runtime";
	private static final String LOGVIEW_ID        = "org.eclipse.pde.runtime.LogView";
	private static final String TESTEXPLORER_ID   = "com.branerix.ln.studio.intg.test.explorer.TestExplorer";
	
    /*
     * @see IPerspectiveFactory#createInitialLayout
     */
    public void createInitialLayout(IPageLayout layout) {
    	String editorArea = layout.getEditorArea();
        
        // Guards adding the log view, so the perspective does not name a view id that no installed
        // plug-in provides.
        boolean errorLogFound = false;
        
        IExtension[] extensions = Platform.getExtensionRegistry().getExtensionPoint("org.eclipse.ui.views").getExtensions();
        for (int i=0 ; i < extensions.length ; i++) {
        	IExtension extension = extensions[i];
        	// Only extensions from the PDE runtime namespace are inspected; the inner break leaves
        	// the element loop and the check below leaves the extension loop.
        	if (LOGVIEW_NAMESPACE.equals(extension.getNamespaceIdentifier())) {
        		IConfigurationElement[] configElements = extension.getConfigurationElements();
        		for (int j=0 ; j < configElements.length ; j++) {   
       				if (LOGVIEW_ID.equals(configElements[j].getAttribute("id"))) {        
       					errorLogFound = true;
       					break;
       				}
       			}
            }
        	if (errorLogFound) {
        		break;
        	}
        }
        
        // The explorer folder gets a quarter of the space next to the editor area.
        IFolderLayout left   = layout.createFolder("left",    IPageLayout.LEFT,   (float)0.25, editorArea);
        left.addView(TESTEXPLORER_ID);
        
        // The editor area keeps about two thirds of its height and the bottom folder gets the
        // remaining third.
        IFolderLayout bottom = layout.createFolder("bottom",  IPageLayout.BOTTOM, (float)0.66, editorArea);
        bottom.addView("org.eclipse.ui.views.PropertySheet");
        bottom.addView("org.eclipse.ui.views.ProblemView");
        if (errorLogFound) {
        	bottom.addView(LOGVIEW_ID);
        }
        
        // The descriptors come from the workbench-wide action set registry, and only the four ids
        // below are changed.
        IActionSetDescriptor[] actionSets = WorkbenchPlugin.getDefault().getActionSetRegistry().getActionSets();
        for (int i = 0; i < actionSets.length; i++) {
            IActionSetDescriptor descriptor = actionSets[i];
            String id = descriptor.getId();
            // Some (workbench) actionsets are not applicable for the test editor
            if (id.equals("org.eclipse.ui.externaltools.ExternalToolsSet") ||
            	id.equals("org.eclipse.ui.WorkingSetActionSet") ||
            	id.equals("org.eclipse.ui.edit.text.actionSet.convertLineDelimitersTo") ||
            	id.equals("org.eclipse.ui.edit.text.actionSet.annotationNavigation")
            	) 
            {
                descriptor.setInitiallyVisible(false);
            }
        }
                
    }

}
