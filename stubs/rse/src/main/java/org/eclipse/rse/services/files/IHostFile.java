/*
 * Stand-in for the Remote System Explorer (org.eclipse.rse.*, not served by any Maven repository):
 * only the members the studio calls, over one connection "Local" that is this machine.
 */
package org.eclipse.rse.services.files;

/** A file or folder on a host. */
public interface IHostFile {

	String getAbsolutePath();
}
