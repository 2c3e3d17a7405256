package com.branerix.ln.studio.apps.ui.quickfix;

import com.branerix.ln.studio.apps.core.bflow.Test;
import com.branerix.ln.studio.apps.core.bflow.Variable;

import org.eclipse.core.resources.IMarker;

/**
 * Marker resolution which removes an unused variable from a BFlow script.
 * 
 * 
 */
public class BFlowUnusedVariableResolution extends BFlowProblemResolution {

    /**
     * Creates a new <code>BFlowUnusedVariableResolution</code> object.
     * 
     * @param marker
     *            The marker that states that a variable is not used.
     */
    public BFlowUnusedVariableResolution(IMarker marker) {
        super(marker);
    }

    public String getLabel() {
        return "Remove unused variable";
    }

    /* (non-Javadoc)
     * @see com.branerix.ln.studio.apps.ui.quickfix.BFlowProblemResolution#resolve(org.eclipse.core.resources.IMarker, com.branerix.ln.studio.apps.core.bflow.Test)
     */
    @Override
    protected boolean resolve(IMarker marker, Test test) {
        // A marker without variableName looks up "". When no variable is found, returning false
        // keeps the editor from being marked dirty and refreshed.
        Variable variable = test.getVariable(marker.getAttribute("variableName", ""));
        if (variable != null) {
            test.removeVariable(variable);
            return true;
        }
        return false;
    }
}
