/*
 * Plain data holder for a license node, with public text fields for type, description, id,
 * documentation and version ID plus a linked Version, and no behaviour.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;

public class License extends TDEParentNode {

	public String			type					= null;
	public String			description				= null;

	public String			id						= null;
	public String			documentation			= null;
	public String			versionID				= null;
	public Version			Version					= null;

}
