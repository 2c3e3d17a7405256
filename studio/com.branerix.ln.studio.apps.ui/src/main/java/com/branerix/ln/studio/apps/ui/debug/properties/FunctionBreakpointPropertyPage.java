/*
 * Shows and edits a function breakpoint through a FunctionBreakpointControl, and links the page to
 * its help topic. The control built here is kept with setPage, so the base class's performOk can
 * later call its doStore.
 */
package com.branerix.ln.studio.apps.ui.debug.properties;

import com.branerix.ln.studio.apps.ui.dialogs.FunctionBreakpointControl;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * 
 * Property page for the function breakpoint.
 */
public class FunctionBreakpointPropertyPage extends FourglBreakpointPropertyPage
{

	@Override
	protected Control createContents(final Composite parent)
	{
		// This must run before OK is pressed, because performOk reads the control back through
		// getPage.
		setPage(new FunctionBreakpointControl(this, getElement()));
		return getPage().createContents(parent);
	}

	@Override
	public void createControl(final Composite parent)
	{
		super.createControl(parent);

		// Set the help context
		if (parent != null)
		{
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			hs.setHelp(parent,
					"com.branerix.ln.studio.apps.help.FunctionBreakpointPropertyPage");
		}
	}

}
