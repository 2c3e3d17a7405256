/*
 * The workbench passes the active part and each new selection to this delegate. selectionChanged
 * keeps the first selected 4GL line breakpoint and enables the action only when there is one. run
 * then opens the property dialog on that breakpoint in the shell of the part.
 */
package com.branerix.ln.studio.apps.ui.debug.actions;

import com.branerix.ln.studio.common.core.debug.breakpoints.AbstractFourglLineBreakpoint;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.dialogs.PreferencesUtil;

/**
 * Popup action on a 4GL breakpoint (Breakpoints view, ruler): opens the property dialog of the
 * selected breakpoint. Subclasses accept only their kind of breakpoint.
 */
public class FourglBreakpointPropertiesAction implements IObjectActionDelegate {

	private IWorkbenchPart part;
	private AbstractFourglLineBreakpoint breakpoint;

	@Override
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		part = targetPart;
	}

	@Override
	public void run(IAction action) {
		AbstractFourglLineBreakpoint selected = getBreakpoint();
		// Nothing opens until both a part and a breakpoint are known.
		if (selected != null && part != null) {
			PreferencesUtil.createPropertyDialogOn(part.getSite().getShell(), selected, null, null, null).open();
		}
	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {
		// Cleared first, so a selection that holds no 4GL breakpoint leaves no stale breakpoint
		// behind and disables the action.
		breakpoint = null;
		if (selection instanceof IStructuredSelection) {
			Object element = ((IStructuredSelection) selection).getFirstElement();
			if (element instanceof AbstractFourglLineBreakpoint) {
				setBreakpoint((AbstractFourglLineBreakpoint) element);
			}
		}
		action.setEnabled(getBreakpoint() != null);
	}

	protected AbstractFourglLineBreakpoint getBreakpoint() {
		return breakpoint;
	}

	public void setBreakpoint(AbstractFourglLineBreakpoint breakpoint) {
		this.breakpoint = breakpoint;
	}
}
