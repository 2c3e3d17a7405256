/*
 * Extends the script document provider so that, after the base handling of a changed file, the
 * input is disconnected and reconnected, which rebuilds its document; a failed reconnect is logged
 * instead of thrown.
 */
package com.branerix.ln.studio.apps.ui.script;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.IFileEditorInput;

/**
 * Document provider for report editor.
 */
public class ReportDebugEditorDocumentProvider extends ScriptEditorDocumentProvider
{
	@Override
	protected void handleElementContentChanged(IFileEditorInput fileEditorInput)
	{
		super.handleElementContentChanged(fileEditorInput);
		try
		{
			// Disconnect must come first, because connecting an input that is still connected only
			// adds a reference.
			disconnect(fileEditorInput);
			connect(fileEditorInput);
		}
		catch(CoreException e)
		{
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, //$NON-NLS-1$
					"DocumentProvider: Reconnecting editor input failed", //$NON-NLS-1$
					e));
		}
	}
}
