/*
 * Shows and edits a line breakpoint through a LineBreakpointControl and registers the page's help
 * topic. The base page's performOk stores the control's values inside a workspace run, so
 * createContents must have set the control first.
 */
package com.branerix.ln.studio.apps.ui.debug.properties;

import com.branerix.ln.studio.apps.ui.dialogs.LineBreakpointControl;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * 
 * Property page for line breakpoints.
 * 
 */
public class LineBreakpointPropertyPage extends FourglBreakpointPropertyPage
{

	@Override
	protected Control createContents(final Composite parent)
	{
		setPage(new LineBreakpointControl(this, getElement()));
		return getPage().createContents(parent);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * Sets the context help on the shell.
	 * 
	 * @see
	 * org.eclipse.jface.preference.PreferencePage#createControl(org.eclipse.
	 * swt.widgets.Composite)
	 */
	@Override
	public void createControl(final Composite parent)
	{
		// The inherited createControl builds the page, including createContents, before the help
		// context is attached to the parent.
		super.createControl(parent);

		// Set the help context
		if (parent != null)
		{
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			hs.setHelp(parent,
					"com.branerix.ln.studio.apps.help.LineBreakpointPropertyPage");
		}
	}
	
}
