/*
 * Plain data holder for one procedure argument. Every value, including position, defaultValue and
 * isMandatory, is kept as text that starts null, so callers parse numbers and flags themselves.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

public class ProcedureArgument {
	public String             name          = null;
	public String             description   = null;
	public String             datatype      = null;
	public String             position      = null;
	public String             scope         = null;
	public String             defaultValue  = null;
	public String             isMandatory   = null;
	public String             documentation = null;
	public String             versionID     = null;
	public Version            Version       = null;
}
