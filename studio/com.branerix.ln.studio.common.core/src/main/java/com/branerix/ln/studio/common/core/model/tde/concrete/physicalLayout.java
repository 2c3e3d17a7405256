/*
 * Plain holder with one public string field, and no node base class.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

public class physicalLayout {
	public String applicationSpecific = null;
}
