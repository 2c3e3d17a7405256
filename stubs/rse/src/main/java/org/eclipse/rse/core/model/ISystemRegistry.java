/*
 * Stand-in for the Remote System Explorer (org.eclipse.rse.*, not served by any Maven repository):
 * only the members the studio calls, over one connection "Local" that is this machine.
 */
package org.eclipse.rse.core.model;

/** The connections and their subsystems. */
public interface ISystemRegistry {

	IHost[] getHosts();

	/** @return the subsystems of the connection */
	Object[] getConnectionChildren(IHost host);
}
