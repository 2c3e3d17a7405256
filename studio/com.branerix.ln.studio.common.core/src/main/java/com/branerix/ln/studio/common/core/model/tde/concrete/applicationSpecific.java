/*
 * Holds a single public string value, any, which starts as null.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

public class applicationSpecific {
	public String any = null;
}
