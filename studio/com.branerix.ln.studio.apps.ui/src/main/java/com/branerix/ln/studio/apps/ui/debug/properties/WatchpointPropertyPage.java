/*
 * Shows and edits a watchpoint through a WatchpointControl and registers the page's help topic, in
 * the same way as the line and function breakpoint pages.
 */
package com.branerix.ln.studio.apps.ui.debug.properties;

import com.branerix.ln.studio.apps.ui.dialogs.WatchpointControl;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * 
 * Property page for watchpoints.
 * 
 */
public class WatchpointPropertyPage extends FourglBreakpointPropertyPage
{

	@Override
	protected Control createContents(final Composite parent)
	{
		// The control gets the element whose properties are shown. It builds the widgets now, and
		// the base class stores their values on OK.
		setPage(new WatchpointControl(this, getElement()));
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
					"com.branerix.ln.studio.apps.help.WatchpointPropertyPage");
		}
	}
}
