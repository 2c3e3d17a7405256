/*
 * Stand-in for the Remote System Explorer (org.eclipse.rse.*, not served by any Maven repository):
 * only the members the studio calls, over one connection "Local" that is this machine.
 */
package org.eclipse.rse.subsystems.files.core.servicesubsystem;

import java.io.File;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.services.files.IFileService;
import org.eclipse.rse.services.files.IHostFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFile;

/** The file subsystem of a connection, here over the local file system. */
public class FileServiceSubSystem {

	private final IHost host;
	private boolean connected;

	public FileServiceSubSystem(IHost host) {
		this.host = host;
	}

	public IHost getHost() {
		return host;
	}

	public void connect(IProgressMonitor monitor, boolean forcePrompt) throws Exception {
		connected = true;
	}

	public void disconnect() throws Exception {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	public IRemoteFile getRemoteFileObject(String path, IProgressMonitor monitor) throws SystemMessageException {
		if (path == null || path.trim().length() == 0) {
			throw new SystemMessageException("No folder given");
		}
		return new RemoteFile(new File(path));
	}

	/** Creates the folder and its missing parents. */
	public IRemoteFile createFolders(IRemoteFile folder, IProgressMonitor monitor) throws SystemMessageException {
		File file = new File(folder.getAbsolutePath());
		if (!file.isDirectory() && !file.mkdirs()) {
			throw new SystemMessageException("Cannot create folder " + file);
		}
		return folder;
	}

	public IFileService getFileService() {
		return new IFileService() {
			public IHostFile getUserHome() {
				return new IHostFile() {
					public String getAbsolutePath() {
						return System.getProperty("user.home");
					}
				};
			}
		};
	}
}
