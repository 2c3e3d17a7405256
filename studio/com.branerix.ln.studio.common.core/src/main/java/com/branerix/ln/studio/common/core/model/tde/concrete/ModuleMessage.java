/*
 * Plain data holder for a module message: reason, message text, description, documentation and
 * version data, all public and null until set.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

public class ModuleMessage {
	public String           reason        = null;
	public String           message       = null;
	public String           description   = null;
	public String           documentation = null;
	public String           versionID     = null;
	public Version          Version       = null;
}
