package com.branerix.ln.studio.apps.ui.debug.properties;

import com.branerix.ln.studio.apps.ui.dialogs.FourglBreakpointControl;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * 
 * Base property page for 4GL breakpoints.
 * 
 * @see com.branerix.ln.studio.apps.ui.debug.properties.LineBreakpointPropertyPage
 * @see com.branerix.ln.studio.apps.ui.debug.properties.FunctionBreakpointPropertyPage
 */
public abstract class FourglBreakpointPropertyPage extends PropertyPage
{

	/**
	 * Assigned by subclasses in createContents. performOk depends on it, so it must be set before
	 * OK can be pressed.
	 */
	private FourglBreakpointControl page = null;

	/**
	 * Constructs a new property page for a 4GL breakpoint.
	 */
	public FourglBreakpointPropertyPage()
	{
		noDefaultAndApplyButton();
	}

	/**
	 * Sets the breakpoint control used on the page.
	 * 
	 * @param page
	 *            breakpoint control
	 */
	protected void setPage(final FourglBreakpointControl page)
	{
		this.page = page;
	}

	/**
	 * Returns the breakpoint control used on the page.
	 * 
	 * @return breakpoint control
	 */
	protected FourglBreakpointControl getPage()
	{
		return page;
	}

	@Override
	public void setErrorMessage(final String newMessage)
	{
		super.setErrorMessage(newMessage);
		// The page is valid exactly when no error message is shown, so any message blocks OK.
		setValid(newMessage == null);
	}

	@Override
	public boolean performOk()
	{
		final IWorkspaceRunnable wr = new IWorkspaceRunnable() {
			@Override
			public void run(final IProgressMonitor monitor) throws CoreException
			{
				getPage().doStore();
			}
		};

		try
		{
			// Running doStore as a workspace runnable batches the resource change notifications it
			// causes into one.
			ResourcesPlugin.getWorkspace().run(wr, null, 0,
					null);
		}
		catch (final CoreException e)
		{
			LNStudioCommonUIPlugin.viewErrorMessageDialog("Error",
					"Error storing preferences", e.getStatus());
		}
		// The page still closes after a failed store; the error is only reported in the dialog.
		return super.performOk();
	}
}
