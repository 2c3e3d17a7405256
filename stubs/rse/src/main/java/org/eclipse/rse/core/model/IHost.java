/*
 * Stand-in for the Remote System Explorer (org.eclipse.rse.*, not served by any Maven repository):
 * only the members the studio calls, over one connection "Local" that is this machine.
 */
package org.eclipse.rse.core.model;

/** A connection to a system. */
public interface IHost {

	String getAliasName();

	String getHostName();
}
