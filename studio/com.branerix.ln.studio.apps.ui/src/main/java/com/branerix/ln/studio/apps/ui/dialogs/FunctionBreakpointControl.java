package com.branerix.ln.studio.apps.ui.dialogs;

import com.branerix.ln.studio.common.core.debug.breakpoints.AbstractFourglLineBreakpoint;
import com.branerix.ln.studio.common.core.debug.breakpoints.FourglFunctionBreakpoint;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.dialogs.DialogPage;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * A control to set the breakpoint property for a function.
 */
public class FunctionBreakpointControl extends FourglBreakpointControl {

	/**
	 * Create a control that is able to handle a function breakpoint.
	 *
	 * @param page                - the page the control is created on
	 * @param flFunctionBreakpoint - the breakpoint that shall be handled by this
	 *                             control
	 */
	public FunctionBreakpointControl(DialogPage page, IAdaptable flFunctionBreakpoint) {
		super(page, flFunctionBreakpoint);
	}

	@Override
	protected void createTypeSpecificInformationLabels(Composite parent) {
		// The label pair is added only for function breakpoints. Other elements show just the
		// location row.
		if (getElement() instanceof FourglFunctionBreakpoint) {
			FourglFunctionBreakpoint breakpoint = (FourglFunctionBreakpoint) getElement();
			createLabel(parent, "Function: ");
			// String.valueOf turns a null name into the text "null" instead of failing. For
			// example, "main" is shown as "main()".
			StringBuilder functionDisplayName = new StringBuilder(String.valueOf(breakpoint.getFunctionName()));
			functionDisplayName.append("()");
			createLabel(parent, functionDisplayName.toString());
		}
	}

	@Override
	protected void createTypeSpecificEditor(Composite parent) {
		createLabel(parent, "Suspend on");
		// The only suspend mode is function entry, so the box is fixed as checked and disabled.
		// Nothing is read back, and the type-specific store stays empty.
		Button checkButton = createCheckButton(parent, "Function Entry");
		checkButton.setSelection(true);
		checkButton.setEnabled(false);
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
