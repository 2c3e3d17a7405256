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
 * Line breakpoint in a 4GL script, or, with an XML path, on an element of a business flow.
 */
public class FourglLineBreakpoint extends AbstractFourglLineBreakpoint {

	/** Marker attribute of the XML path */
	public static final String XML_PATH = "xmlPath"; //$NON-NLS-1$

	private String xmlPath = null;

	/** Used when the breakpoint is restored from its marker, and as a bare instance for lookups. */
	public FourglLineBreakpoint() {
	}

	public FourglLineBreakpoint(final IResource resource, final int lineNumber, final String xmlPath) throws CoreException {
		IWorkspaceRunnable wr = new IWorkspaceRunnable() {
			@Override
			public void run(IProgressMonitor monitor) throws CoreException {
				IMarker marker = resource.createMarker(IFourglDebugModelConstants.LINE_BREAKPOINT_MARKER);
				setMarker(marker);
				marker.setAttribute(IBreakpoint.ENABLED, true);
				marker.setAttribute(IMarker.LINE_NUMBER, lineNumber);
				marker.setAttribute(IBreakpoint.ID, getModelIdentifier());
				marker.setAttribute(IMarker.MESSAGE, resource.getName() + " [line: " + lineNumber + "]"); //$NON-NLS-1$ //$NON-NLS-2$
				if (xmlPath != null) {
					marker.setAttribute(XML_PATH, xmlPath);
				}
				FourglLineBreakpoint.this.xmlPath = xmlPath;
			}
		};
		ResourcesPlugin.getWorkspace().run(wr, null);
	}

	@Override
	public void setMarker(IMarker marker) throws CoreException {
		super.setMarker(marker);
		xmlPath = marker.getAttribute(XML_PATH, null);
	}

	@Override
	protected boolean isOfKind(IBreakpoint breakpoint) {
		return breakpoint instanceof FourglLineBreakpoint;
	}

	public String getXmlPath() {
		return xmlPath;
	}

	public void setXmlPath(String xmlPath) {
		this.xmlPath = xmlPath;
	}
}
