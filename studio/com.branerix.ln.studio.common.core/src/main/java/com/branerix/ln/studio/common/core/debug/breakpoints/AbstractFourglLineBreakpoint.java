package com.branerix.ln.studio.common.core.debug.breakpoints;

import com.branerix.ln.studio.common.core.debug.model.IFourglDebugModelConstants;
import com.branerix.ln.studio.common.core.debug.model.IFourglDebugTarget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.ILineBreakpoint;
import org.eclipse.debug.core.model.LineBreakpoint;

/**
 * Base of the 4GL breakpoints (line, function, watchpoint). It keeps per debug target whether the
 * server installed the breakpoint or found it invalid. A bare instance serves to look up the
 * registered breakpoints; subclasses narrow getBreakpoints() to their own kind, and the lookups by
 * resource and line build on it.
 */
public class AbstractFourglLineBreakpoint extends LineBreakpoint {

	private final Map<IFourglDebugTarget, Boolean> installed = new HashMap<IFourglDebugTarget, Boolean>();
	private final Map<IFourglDebugTarget, Boolean> invalidated = new HashMap<IFourglDebugTarget, Boolean>();

	public AbstractFourglLineBreakpoint() {
	}

	@Override
	public String getModelIdentifier() {
		return IFourglDebugModelConstants.DEBUG_MODEL;
	}

	@Override
	public IMarker ensureMarker() throws org.eclipse.debug.core.DebugException {
		return super.ensureMarker();
	}

	/** Sets the line the marker shows. */
	public void setLineToMark(int lineNumber) throws CoreException {
		ensureMarker().setAttribute(IMarker.LINE_NUMBER, lineNumber);
	}

	public synchronized void setInstalledInTarget(IFourglDebugTarget target, boolean isInstalled) {
		installed.put(target, isInstalled);
	}

	public synchronized boolean isInstalledInTarget(IFourglDebugTarget target) {
		return Boolean.TRUE.equals(installed.get(target));
	}

	public synchronized void setInvalidatedInTarget(IFourglDebugTarget target, boolean isInvalidated) {
		invalidated.put(target, isInvalidated);
	}

	public synchronized boolean isInvalidatedInTarget(IFourglDebugTarget target) {
		return Boolean.TRUE.equals(invalidated.get(target));
	}

	/** @return whether some debug target installed the breakpoint */
	public synchronized boolean isInstalled() {
		return installed.containsValue(Boolean.TRUE);
	}

	/** @return whether some debug target found the breakpoint invalid */
	public synchronized boolean isInvalidated() {
		return invalidated.containsValue(Boolean.TRUE);
	}

	/** @return the 4GL line breakpoints of this kind registered with the breakpoint manager */
	public List<ILineBreakpoint> getBreakpoints() {
		List<ILineBreakpoint> result = new ArrayList<ILineBreakpoint>();
		for (IBreakpoint breakpoint : DebugPlugin.getDefault().getBreakpointManager()
				.getBreakpoints(IFourglDebugModelConstants.DEBUG_MODEL)) {
			if (isOfKind(breakpoint)) {
				result.add((ILineBreakpoint) breakpoint);
			}
		}
		return result;
	}

	/** @return whether the breakpoint is of the kind this instance looks up */
	protected boolean isOfKind(IBreakpoint breakpoint) {
		return breakpoint instanceof AbstractFourglLineBreakpoint;
	}

	/**
	 * @return the breakpoints of this kind on the resource; for a project, on any of its files
	 */
	public List<ILineBreakpoint> getBreakpoints(IResource resource) {
		List<ILineBreakpoint> result = new ArrayList<ILineBreakpoint>();
		for (ILineBreakpoint breakpoint : getBreakpoints()) {
			IMarker marker = breakpoint.getMarker();
			if (marker == null || !marker.exists()) {
				continue;
			}
			IResource markerResource = marker.getResource();
			if (markerResource.equals(resource)
					|| (resource instanceof IProject && resource.equals(markerResource.getProject()))) {
				result.add(breakpoint);
			}
		}
		return result;
	}

	/** @return the breakpoints of this kind on the line of the file */
	public ILineBreakpoint[] getBreakpoints(IFile file, int lineNumber) {
		List<ILineBreakpoint> result = new ArrayList<ILineBreakpoint>();
		for (ILineBreakpoint breakpoint : getBreakpoints(file)) {
			try {
				if (breakpoint.getLineNumber() == lineNumber) {
					result.add(breakpoint);
				}
			} catch (CoreException e) {
				// a breakpoint whose marker went away is no match
			}
		}
		return result.toArray(new ILineBreakpoint[result.size()]);
	}

	/** @return the line breakpoints on the XML path of the file (business flows) */
	public ILineBreakpoint[] getXmlBreakpoints(IFile file, String xmlPath) {
		List<ILineBreakpoint> result = new ArrayList<ILineBreakpoint>();
		for (ILineBreakpoint breakpoint : getBreakpoints(file)) {
			if (breakpoint instanceof FourglLineBreakpoint && xmlPath != null
					&& xmlPath.equals(((FourglLineBreakpoint) breakpoint).getXmlPath())) {
				result.add(breakpoint);
			}
		}
		return result.toArray(new ILineBreakpoint[result.size()]);
	}
}
