/*
 * Stand-in for the Remote System Explorer (org.eclipse.rse.*, not served by any Maven repository):
 * only the members the studio calls, over one connection "Local" that is this machine.
 */
package org.eclipse.rse.services.files;

/** The file service of a host. */
public interface IFileService {

	/** @return the home folder of the user on the host */
	IHostFile getUserHome();
}
