/*
 * Turns Ctrl+Space into a call to handleBrowse, consuming the key and setting the widget's ACTION
 * data to BROWSE while the call runs.
 */
package com.branerix.ln.studio.apps.ui.multipage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public abstract class BrowseKeyListener implements Listener
{
	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event)
	 */
	@Override
	public void handleEvent(Event event)
	{
		if (Character.toUpperCase((char)event.keyCode) == ' ' && (event.stateMask & SWT.CTRL) == SWT.CTRL)
		{
			event.doit = false;
			event.widget.setData("ACTION", "BROWSE");
			handleBrowse();
			// handleBrowse may dispose the widget, so ACTION is reset only if it survives.
			if(!event.widget.isDisposed())
			{
				event.widget.setData("ACTION", "");
			}
		}

	}
	
	public abstract void handleBrowse();

}
