/*
 * Limits an editor's resource marker annotations to markers whose "sourceID" attribute equals the
 * ID set on this model. retrieveMarkers passes the superclass's markers through isAcceptable,
 * which adds this ID check to the superclass's own test.
 */
package com.branerix.ln.studio.common.ui.script;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.ui.texteditor.ResourceMarkerAnnotationModel;

public class SourceMarkerAnnotationModel extends ResourceMarkerAnnotationModel {
    /**
     * While this is null no marker passes, since a null attribute is rejected and equals(null) is
     * false.
     */
    private String sourceID;

    public SourceMarkerAnnotationModel(IResource resource) {
        super(resource);
    }

    @Override
    protected boolean isAcceptable(IMarker marker) {
        boolean accept = super.isAcceptable(marker);
        if (accept) {
            // If reading the attribute throws a CoreException, the marker stays accepted on the
            // superclass's verdict alone.
            try {
                String markerSourceID = (String) marker.getAttribute("sourceID"); //$NON-NLS-1$
                if (markerSourceID == null || !markerSourceID.equals(sourceID)) {
                    accept = false;
                }
            } catch (CoreException e) {
            	// ignore
            }
        }
        return accept;
    }

    @Override
    protected IMarker[] retrieveMarkers() throws CoreException {
        List<IMarker> retrievedMarkers = new ArrayList<IMarker>();
        IMarker[] allMarkers = super.retrieveMarkers();
        for (IMarker marker : allMarkers)
            if (isAcceptable(marker)) {
            	retrievedMarkers.add(marker);
            }
        return retrievedMarkers.toArray(new IMarker[retrievedMarkers.size()]);
    }

    public String getSourceID() {
        return sourceID;
    }

    public void setSourceID(String sourceID) {
        this.sourceID = sourceID;
    }
}
