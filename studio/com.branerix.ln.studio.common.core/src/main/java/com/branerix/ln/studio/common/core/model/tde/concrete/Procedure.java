/*
 * Plain data holder for a procedure: name, description, visibility, documentation, version data
 * and a single ProcedureArgument object rather than a list, all public and null until set.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

public class Procedure {
	public String              name        = null;
	public String              description = null;
	public String              visibility  = null;
	public String              documentation = null;
	public ProcedureArgument   ProcedureArgument = null;
	public String              versionID     = null;
	public Version             Version       = null;
}
