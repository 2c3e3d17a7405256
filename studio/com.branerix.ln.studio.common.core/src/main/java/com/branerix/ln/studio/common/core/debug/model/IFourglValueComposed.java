package com.branerix.ln.studio.common.core.debug.model;

/**
 * Value whose content is a set of member variables rather than a single string.
 */
public interface IFourglValueComposed extends IFourglValue {

	/**
	 * Set the variables of this composed value.
	 * 
	 * @param variables
	 *          The array of variables to initialize this value with.
	 */
	void setVariables(FourglVariable[] variables);
}
