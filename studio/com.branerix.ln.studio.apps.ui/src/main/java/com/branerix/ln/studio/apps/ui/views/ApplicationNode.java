/*
 * A marker type for the Applications folder, which the content provider fills on demand.
 */
package com.branerix.ln.studio.apps.ui.views;

	public class ApplicationNode extends SwTreeObject {
		public ApplicationNode(String name) {
			super(name);
		}
	}
