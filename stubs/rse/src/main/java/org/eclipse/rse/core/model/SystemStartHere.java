/*
 * Stand-in for the Remote System Explorer (org.eclipse.rse.*, not served by any Maven repository):
 * only the members the studio calls, over one connection "Local" that is this machine.
 */
package org.eclipse.rse.core.model;

import org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem;

/** Entry point: the registry holding the single local connection. */
public class SystemStartHere {

	private static final IHost LOCAL = new IHost() {
		public String getAliasName() {
			return "Local";
		}

		public String getHostName() {
			return "localhost";
		}
	};

	private static final ISystemRegistry REGISTRY = new ISystemRegistry() {
		private final FileServiceSubSystem files = new FileServiceSubSystem(LOCAL);

		public IHost[] getHosts() {
			return new IHost[] { LOCAL };
		}

		public Object[] getConnectionChildren(IHost host) {
			return host == LOCAL ? new Object[] { files } : new Object[0];
		}
	};

	public static ISystemRegistry getSystemRegistry() {
		return REGISTRY;
	}
}
