/*
 * Stand-in for the Remote System Explorer (org.eclipse.rse.*, not served by any Maven repository):
 * only the members the studio calls, over one connection "Local" that is this machine.
 */
package org.eclipse.rse.subsystems.files.core.subsystems;

import java.io.File;

/** A file or folder of the local file subsystem. */
public class RemoteFile implements IRemoteFile {

	private final File file;

	public RemoteFile(File file) {
		this.file = file.getAbsoluteFile();
	}

	public boolean exists() {
		return file.exists();
	}

	public String getAbsolutePath() {
		return file.getPath();
	}

	@Override
	public String toString() {
		return getAbsolutePath();
	}
}
