package com.branerix.ln.studio.apps.ui.dialogs;

import com.branerix.ln.studio.common.core.debug.breakpoints.AbstractFourglLineBreakpoint;
import com.branerix.ln.studio.common.core.debug.breakpoints.FourglLineBreakpoint;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.dialogs.DialogPage;
import org.eclipse.swt.widgets.Composite;

/**
 * A control to set the breakpoint property.
 */
public class LineBreakpointControl  extends FourglBreakpointControl{

	/**
	 * Create the controller to set the properties of a breakpoint.
	 *
	 * @param page the page in which this control ist shown.
	 * @param element the element to be edited as a breakpoint.
	 */
	public LineBreakpointControl(DialogPage page, IAdaptable element) {
		super(page, element);
	}

	@Override
	protected void createTypeSpecificInformationLabels(Composite parent) {
		// Only line breakpoints get a line row. A file element shows just its location.
		if (getElement() instanceof FourglLineBreakpoint) {
			FourglLineBreakpoint breakpoint = (FourglLineBreakpoint) getElement();
			createLabel(parent, "Line Number:");
			// If reading the line number throws, the label shows 0 instead of failing the page.
			String lineNumber = "0";
			try {
				lineNumber = String.valueOf(breakpoint.getLineNumber());
			} catch (Exception e) {
				// okay, just keep it at 0.
			}
			createLabel(parent, lineNumber);
		}

	}

	@Override
	protected void createTypeSpecificEditor(Composite parent) {
	}

	@Override
	protected void doTypeSpecificStore() throws CoreException {
	}

	@Override
	protected AbstractFourglLineBreakpoint createBreakpoint(IFile file) {
		// Returning null means storing for a file element saves nothing and leaves the element
		// null.
		return null;
	}
}
