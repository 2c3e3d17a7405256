/*
 * Stand-in for the Remote System Explorer (org.eclipse.rse.*, not served by any Maven repository):
 * only the members the studio calls, over one connection "Local" that is this machine.
 */
package org.eclipse.rse.files.ui.dialogs;

import java.io.File;

import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFile;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Shell;

/** Lets the user pick a folder of the connection (the platform directory dialog). */
public class SystemRemoteFolderDialog {

	private final Shell shell;
	private Object preSelection;
	private Object selectedObject;

	public SystemRemoteFolderDialog(Shell shell) {
		this.shell = shell;
	}

	public void setPreSelection(Object selection) {
		preSelection = selection;
	}

	/** @return 0 when a folder was chosen, 1 when cancelled */
	public int open() {
		DirectoryDialog dialog = new DirectoryDialog(shell);
		dialog.setMessage("Select a folder");
		if (preSelection instanceof IRemoteFile) {
			dialog.setFilterPath(((IRemoteFile) preSelection).getAbsolutePath());
		}
		String folder = dialog.open();
		selectedObject = folder == null ? null : new RemoteFile(new File(folder));
		return folder == null ? 1 : 0;
	}

	public Object getSelectedObject() {
		return selectedObject;
	}
}
