/*
 * Stand-in for the Remote System Explorer (org.eclipse.rse.*, not served by any Maven repository):
 * only the members the studio calls, over one connection "Local" that is this machine.
 */
package org.eclipse.rse.files.ui.resources;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFile;

/** Copies workspace files to a folder of a connection. */
public class UniversalFileTransferUtility {

	/**
	 * Copies the workspace file into the folder under its own name, the workspace first brought in step with the
	 * file on disk (a file written there outside the workspace becomes a member).
	 *
	 * @return the copied file
	 */
	public static Object uploadResourceFromWorkspace(IResource source, IRemoteFile targetFolder, IProgressMonitor monitor)
			throws SystemMessageException {
		File target = new File(targetFolder.getAbsolutePath(), source.getName());
		try {
			source.refreshLocal(IResource.DEPTH_ZERO, monitor);
			Files.copy(source.getLocation().toFile().toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException | CoreException e) {
			throw new SystemMessageException("Cannot copy " + source.getName() + " to " + targetFolder.getAbsolutePath() + ": " + e.getMessage());
		}
		return new RemoteFile(target);
	}
}
