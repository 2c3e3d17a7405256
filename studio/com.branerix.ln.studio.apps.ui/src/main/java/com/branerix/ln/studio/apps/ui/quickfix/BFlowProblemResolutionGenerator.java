package com.branerix.ln.studio.apps.ui.quickfix;

import org.eclipse.core.resources.IMarker;
import org.eclipse.ui.IMarkerResolution;
import org.eclipse.ui.IMarkerResolutionGenerator;

/**
 * Generator for quick fixes on problems in BFlow. Creates a resolution to
 * remove unused variables.
 * 
 * 
 */
public class BFlowProblemResolutionGenerator implements
        IMarkerResolutionGenerator {

    public IMarkerResolution[] getResolutions(IMarker marker) {
        // Only the "unusedVariable" subtype gets a fix; a marker without subType reads as "" and
        // gets an empty array.
        if ("unusedVariable".equals(marker.getAttribute("subType", ""))) {
            return new IMarkerResolution[] { new BFlowUnusedVariableResolution(marker) };
        } else {
            return new IMarkerResolution[0];
        }
    }

}
