/*
 * Tree node holding a resource type and a name, both null until assigned.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;

public class descriptionReference extends TDEParentNode {
	public String resourceType = null;
	public String name = null;
}
