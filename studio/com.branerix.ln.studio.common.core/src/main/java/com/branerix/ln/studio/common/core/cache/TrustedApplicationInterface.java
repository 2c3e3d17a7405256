package com.branerix.ln.studio.common.core.cache;

import java.util.ArrayList;

/**
 * The trusted application interface of a project: groups (one per package) holding the DLLs
 * whose functions are trusted.
 */
public class TrustedApplicationInterface {

	/** A group of the tree; its entries are Groups and Dlls */
	public static class Group extends ArrayList<Object> {
		private static final long serialVersionUID = 1L;
		private final String name;
		private final String description;

		public Group(String name, String description) {
			this.name = name;
			this.description = description;
		}

		public String getName() {
			return name;
		}

		public String getDescription() {
			return description;
		}
	}

	/** A DLL of the interface */
	public static class Dll {
		private final String name;
		private final String description;

		public Dll(String name, String description) {
			this.name = name;
			this.description = description;
		}

		public String getName() {
			return name;
		}

		public String getDescription() {
			return description;
		}
	}

	private TrustedApplicationInterface() {
	}
}
