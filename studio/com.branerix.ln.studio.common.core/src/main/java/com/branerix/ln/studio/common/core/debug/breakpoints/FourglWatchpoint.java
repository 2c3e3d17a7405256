/*
 * Defines a 4GL watchpoint: a line breakpoint that also carries a variable name, a
 * suspend-on-change flag and a suspend-on-value string, each mirrored as an attribute on its
 * workspace marker. The resource constructor creates the marker and writes the attributes inside
 * one workspace operation, while setMarker reads the name and suspend settings back from an
 * existing marker. The setters write through to the marker and refresh its message, since the
 * message text depends on the suspend policy. Lookups go through the debug breakpoint manager,
 * keep only watchpoints and then match variable names without regard to case.
 */
package com.branerix.ln.studio.common.core.debug.breakpoints;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.ILineBreakpoint;

public class FourglWatchpoint extends AbstractFourglLineBreakpoint {

    /**
     * Marker attribute keys; the marker is the persistent store from which setMarker restores the
     * fields below.
     */
    private static final String VARIABLE_NAME = "com.branerix.ln.studio.apps.core.variableName"; //$NON-NLS-1$

    private static final String SUSPEND_ON_CHANGE = "com.branerix.ln.studio.apps.core.suspendOnChange"; //$NON-NLS-1$
    private static final String SUSPEND_ON_VALUE = "com.branerix.ln.studio.apps.core.suspendOnValue"; //$NON-NLS-1$

    private String variableName = null;
    /**
     * Defaults to true, the same default setMarker uses when the marker lacks the attribute; a
     * null suspendOnValue likewise matches setMarker's default.
     */
    private boolean suspendOnChange = true;
    private String suspendOnValue = null;

    /**
     * Leaves the watchpoint without a marker; AbstractFourglTraceEvent creates one just to call
     * the lookup methods.
     */
    public FourglWatchpoint() {

    }

    /**
     * Running the steps as an IWorkspaceRunnable through the workspace batches marker creation and
     * the attribute writes into one operation, so resource listeners see one change rather than
     * one per attribute.
     */
    public FourglWatchpoint(final IResource resource, final String variableName, final int lineNumber) throws CoreException {

        IWorkspaceRunnable wr = new IWorkspaceRunnable() {
            @Override
            public void run(IProgressMonitor monitor) throws CoreException {
                // create the marker
                IMarker marker = resource.createMarker("com.branerix.ln.studio.common.core.4glwatchpointmarker"); //$NON-NLS-1$
                // set the marker
                FourglWatchpoint.this.setMarker(marker);
                // enable
                FourglWatchpoint.this.setEnabled(true);
                // and mark it
                FourglWatchpoint.this.setLineToMark(lineNumber);
                // and set the variable name
                FourglWatchpoint.this.setVariableName(variableName);

                // Built only after the name is set, since the message ends with the variable name.
                String message = FourglWatchpoint.this.getMessage(resource);

                // Set the line number
                FourglWatchpoint.this.ensureMarker().setAttribute(IMarker.LINE_NUMBER, lineNumber);
                // Set the model ID
                FourglWatchpoint.this.ensureMarker().setAttribute(IBreakpoint.ID, FourglWatchpoint.this.getModelIdentifier());
                // Set the message
                FourglWatchpoint.this.ensureMarker().setAttribute(IMarker.MESSAGE, message);

                FourglWatchpoint.this.ensureMarker().setAttribute(FourglWatchpoint.VARIABLE_NAME, FourglWatchpoint.this.getVariableName());

                // Suspend on change
                FourglWatchpoint.this.ensureMarker().setAttribute(FourglWatchpoint.SUSPEND_ON_CHANGE, isSuspendOnChange());

                // Suspend on specific value
                FourglWatchpoint.this.ensureMarker().setAttribute(FourglWatchpoint.SUSPEND_ON_VALUE, getSuspendOnValue());

            }
        };
        ResourcesPlugin.getWorkspace().run(wr, null);

    }

    /**
     * Builds the marker label from the resource name, a policy tag and the variable name; for
     * example file main.4gl watching cnt gives "main.4gl [modification] - cnt" when
     * suspendOnChange is true and "main.4gl [condition] - cnt" when it is false.
     */
    private String getMessage(final IResource resource) {
        // set the default message.
        String suspendPolicy = " [condition] - "; //$NON-NLS-1$

        if (isSuspendOnChange()) {
            suspendPolicy = " [modification] - "; //$NON-NLS-1$
        }
        return resource.getName() + suspendPolicy + getVariableName();
    }

    public void setVariableName(String variableName) {
        this.variableName = variableName;
    }

    public String getVariableName() {
        return variableName;
    }

    public boolean isSuspendOnChange() {
        return suspendOnChange;
    }

    /**
     * Updates the field first, then writes the flag and the recomputed message to the marker; if a
     * write throws, for example because no marker is attached yet, the exception is dropped and
     * only the field changes.
     */
    public void setSuspendOnChange(boolean suspendOnChange) {
        this.suspendOnChange = suspendOnChange;
        try {
            setAttribute(SUSPEND_ON_CHANGE, suspendOnChange);
            setAttribute(IMarker.MESSAGE, getMessage(getMarker().getResource()));
        } catch (Exception e) {

        }

    }

    public String getSuspendOnValue() {
        return suspendOnValue;
    }

    /**
     * Same write-through pattern as setSuspendOnChange, with failures ignored the same way.
     */
    public void setSuspendOnValue(String suspendOnValue) {
        this.suspendOnValue = suspendOnValue;
        try {
            setAttribute(SUSPEND_ON_VALUE, suspendOnValue);
            setAttribute(IMarker.MESSAGE, getMessage(getMarker().getResource()));
        } catch (Exception e) {

        }

    }

    @Override
    public void setMarker(IMarker marker) throws CoreException {
        super.setMarker(marker);
        setVariableName(marker.getAttribute(VARIABLE_NAME, null));
        setAttribute(IMarker.MESSAGE, getMessage(getMarker().getResource()));

        suspendOnChange = marker.getAttribute(SUSPEND_ON_CHANGE, true);
        suspendOnValue = marker.getAttribute(SUSPEND_ON_VALUE, null);

    }

    @Override
    public List<ILineBreakpoint> getBreakpoints() {

        List<ILineBreakpoint> breakpointsList = new ArrayList<ILineBreakpoint>();
        // get the breakpoints
        IBreakpoint[] breakpoints = DebugPlugin.getDefault().getBreakpointManager()
            .getBreakpoints("com.branerix.ln.studio.common.core.debug.4gl"); //$NON-NLS-1$
        for (IBreakpoint breakpoint : breakpoints) {
            try {
                if (breakpoint instanceof FourglWatchpoint) {
                    breakpointsList.add((ILineBreakpoint) breakpoint);
                }
            } catch (Exception e) {
            }
        }
        return breakpointsList;
    }

    /**
     * Narrows the inherited file-and-line lookup to the first watchpoint whose variable name
     * equals the given one ignoring case, so "CNT" matches "cnt"; returns null when the lookup
     * yields null or nothing matches. Each hit is cast to FourglWatchpoint, so the lookup must
     * return only watchpoints.
     */
    public FourglWatchpoint getBreakpoints(final IFile file, final int lineNumber, final String variableName) {
        ILineBreakpoint[] breakpoints = getBreakpoints(file, lineNumber);
        if (breakpoints != null) {
            for (ILineBreakpoint breakpoint : breakpoints) {
                FourglWatchpoint watchpoint = (FourglWatchpoint) breakpoint;
                if (watchpoint.getVariableName().equalsIgnoreCase(variableName)) {
                    return watchpoint;
                }
            }
        } else {
            return null;
        }
        return null;
    }
}
