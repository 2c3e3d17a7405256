/*
 * Stand-in for the Remote System Explorer (org.eclipse.rse.*, not served by any Maven repository):
 * only the members the studio calls, over one connection "Local" that is this machine.
 */
package org.eclipse.rse.subsystems.files.core.subsystems;

/** A file or folder of a file subsystem. */
public interface IRemoteFile {

	boolean exists();

	String getAbsolutePath();
}
