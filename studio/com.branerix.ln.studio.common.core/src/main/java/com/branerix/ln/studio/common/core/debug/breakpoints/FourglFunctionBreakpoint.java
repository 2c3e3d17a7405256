/*
 * Creates a breakpoint on entering a 4GL function by making a marker on a resource, or restores
 * one from an existing marker through setMarker, which rereads the function name. The
 * constructor's runnable creates the marker, hands it to setMarker, then writes the enabled flag,
 * line, model identifier, function name and message.
 */
package com.branerix.ln.studio.common.core.debug.breakpoints;

import com.branerix.ln.studio.common.core.debug.model.IFourglDebugModelConstants;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.debug.core.model.IBreakpoint;

/**
 * Breakpoint on entering a 4GL function; the marker sits on the line of the function.
 */
public class FourglFunctionBreakpoint extends AbstractFourglLineBreakpoint {

	private static final String FUNCTION_NAME = "com.branerix.ln.studio.apps.core.functionName"; //$NON-NLS-1$

	private String functionName = null;

	/** Used when the breakpoint is restored from its marker, and as a bare instance for lookups. */
	public FourglFunctionBreakpoint() {
	}

	public FourglFunctionBreakpoint(final IResource resource, final String functionName, final int lineNumber)
			throws CoreException {
		IWorkspaceRunnable wr = new IWorkspaceRunnable() {
			@Override
			public void run(IProgressMonitor monitor) throws CoreException {
				IMarker marker = resource.createMarker(IFourglDebugModelConstants.FUNCTION_BREAKPOINT_MARKER);
				// setMarker runs before the function name attribute is written, so it reads null
				// here; the field is set after the attributes.
				setMarker(marker);
				marker.setAttribute(IBreakpoint.ENABLED, true);
				marker.setAttribute(IMarker.LINE_NUMBER, lineNumber);
				marker.setAttribute(IBreakpoint.ID, getModelIdentifier());
				marker.setAttribute(FUNCTION_NAME, functionName);
				// For example, a file main.4gl and function init give "main.4gl [function: init]".
				marker.setAttribute(IMarker.MESSAGE, resource.getName() + " [function: " + functionName + "]"); //$NON-NLS-1$ //$NON-NLS-2$
				FourglFunctionBreakpoint.this.functionName = functionName;
			}
		};
		// Running in the workspace batches marker creation and attribute changes into one
		// operation.
		ResourcesPlugin.getWorkspace().run(wr, null);
	}

	@Override
	public void setMarker(IMarker marker) throws CoreException {
		super.setMarker(marker);
		// Stays null when the marker has no function name attribute.
		functionName = marker.getAttribute(FUNCTION_NAME, null);
	}

	@Override
	protected boolean isOfKind(IBreakpoint breakpoint) {
		return breakpoint instanceof FourglFunctionBreakpoint;
	}

	public String getFunctionName() {
		return functionName;
	}
}
