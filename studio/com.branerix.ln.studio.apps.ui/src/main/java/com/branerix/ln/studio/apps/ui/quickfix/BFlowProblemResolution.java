/*
 * Base for BFlow quick fixes: each resolution opens the marker's file in its editor, hands the
 * editor's Test to the subclass resolve hook, and, when that reports success, marks the editor
 * dirty, revalidates it and refreshes its variables page. The batch run resolves every marker
 * first and refreshes the collected editors afterwards. Markers count as related when they share
 * the subType attribute of the marker this fix was built for.
 */
package com.branerix.ln.studio.apps.ui.quickfix;

import com.branerix.ln.studio.apps.core.bflow.Test;
import com.branerix.ln.studio.apps.ui.multipage.bflow.BFlowEditor;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.views.markers.WorkbenchMarkerResolution;

/**
 * Base class for quick fixes on BFlow problems.
 * 
 * 
 */
public abstract class BFlowProblemResolution extends WorkbenchMarkerResolution {

    /**
     * The marker this fix was created for; findOtherMarkers matches other markers against its
     * subType.
     */
    private IMarker marker;

    /**
     * Creates a new <code>BFlowProblemResolution</code> object.
     * 
     * @param marker
     *            The marker that is the subject of this quick fix.
     */
    public BFlowProblemResolution(IMarker marker) {
        this.marker = marker;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.ui.views.markers.WorkbenchMarkerResolution#findOtherMarkers
     * (org.eclipse.core.resources.IMarker[])
     */
    @Override
    public IMarker[] findOtherMarkers(IMarker[] markers) {
        List<IMarker> otherMarkers = new ArrayList<IMarker>();
        for (IMarker m : markers) {
            // Identity comparison excludes the own marker; the defaults x and y differ, so a
            // marker lacking subType never matches, e.g. when both lack it the test is x against
            // y, which is false.
            if (m != marker
                    && m.getAttribute("subType", "x").equals(marker.getAttribute("subType", "y"))) {
                otherMarkers.add(m);
            }
        }
        return otherMarkers.toArray(new IMarker[0]);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.ui.views.markers.WorkbenchMarkerResolution#run(org.eclipse
     * .core.resources.IMarker[],
     * org.eclipse.core.runtime.IProgressMonitor)
     */
    @Override
    public void run(IMarker[] markers, IProgressMonitor monitor) {
        List<BFlowEditor> bFlowEditors = new ArrayList<BFlowEditor>();
        for (IMarker m : markers) {
            monitor.subTask(m.getAttribute(IMarker.MESSAGE, ""));
            BFlowEditor bFlowEditor = resolve(m);
            if (bFlowEditor != null) {
                bFlowEditors.add(bFlowEditor);
            }
        }

        // Refresh happens only after all markers are resolved; an editor that resolved several
        // markers is in the list once per marker and so is refreshed that many times.
        for (BFlowEditor bFlowEditor : bFlowEditors) {
            refreshEditor(bFlowEditor);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.ui.IMarkerResolution#run(org.eclipse.core.resources.IMarker)
     */
    public void run(IMarker marker) {
        BFlowEditor bFlowEditor = resolve(marker);

        if (bFlowEditor != null) {
            refreshEditor(bFlowEditor);
        }
    }

    /**
     * @param marker
     * @return the BFlow editor in which the marker was resolved, or null
     */
    private BFlowEditor resolve(IMarker marker) {
        IResource resource = marker.getResource();
        if (resource instanceof IFile) {
            try {
                // Passing true activates the editor; a PartInitException falls through to the null
                // return at the end.
                IEditorPart editorPart = IDE.openEditor(PlatformUI
                        .getWorkbench().getActiveWorkbenchWindow()
                        .getActivePage(), (IFile) marker.getResource(), true);
                if (editorPart == null) {
                    return null;
                }
                if (!(editorPart instanceof BFlowEditor)) {
                    return null;
                }
                BFlowEditor bFlowEditor = (BFlowEditor) editorPart;
                // Without a loaded Test there is nothing to change, so the subclass hook is not
                // called.
                if (bFlowEditor.getTest() == null) {
                    return null;
                }
                // A false from the subclass means nothing changed, so no refresh happens for this
                // marker.
                if (!resolve(marker, bFlowEditor.getTest())) {
                    return null;
                }
                return bFlowEditor;
            } catch (PartInitException e) {
                // The editor could not be opened
            }
        }
        return null;
    }

    /**
     * @param marker
     * @param test 
     * @return true if resolved
     */
    protected abstract boolean resolve(IMarker marker, Test test);

    /**
     * @param bFlowEditor
     */
    private void refreshEditor(BFlowEditor bFlowEditor) {
        // Marks the editor as needing a save, then revalidates and refreshes the variables page so
        // they reflect the change.
        bFlowEditor.setDirty(true);
        bFlowEditor.validateTDE();
        bFlowEditor.getVariablesPage().refreshPage();
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IMarkerResolution#getDescription()
     */
    public String getDescription() {
        // No description or image is offered for this fix.
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IMarkerResolution#getImage()
     */
    public Image getImage() {
        return null;
    }

}
