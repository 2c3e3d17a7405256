/*
 * Placeholder source element for a debug frame whose component has no openable file; it carries
 * the component identity from ComponentId and optionally the frame it was found for.
 */
package com.branerix.ln.studio.common.core.debug;

import com.branerix.ln.studio.common.core.debug.model.IFourglStackFrame;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProject;
import com.branerix.ln.studio.common.core.source.ComponentId;

import org.eclipse.core.resources.IProject;
import org.eclipse.debug.core.model.IStackFrame;

public class FourglSourceNotFoundInStackframe extends ComponentId {
	private IStackFrame frame = null;
	public FourglSourceNotFoundInStackframe(IProject project, String componentName, String type) {
		super(project, componentName, type);
	}

	public FourglSourceNotFoundInStackframe(RelatedSoftwareProject project, String componentName, String type) {
		super(project, componentName, type);
	}
	
	public void setStackFrame(IStackFrame frame) {
		this.frame = frame;
	}
	
	private IStackFrame getStackFrame() {
		return frame;
	}
	
	/**
	 * Notifies the stored frame through contentChanged, which needs an IFourglStackFrame; without
	 * a frame set, nothing happens.
	 */
	public void resolved() {
		if (getStackFrame() != null) {
			((IFourglStackFrame)getStackFrame()).contentChanged();
		}
	}
	
}
