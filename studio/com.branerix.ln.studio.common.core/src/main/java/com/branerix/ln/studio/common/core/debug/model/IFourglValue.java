package com.branerix.ln.studio.common.core.debug.model;

import org.eclipse.debug.core.model.IValue;

/**
 * This interface represents the value of a CLIENT variable. It therefore
 * implements the IValue interface. In addition, it defines some more specific
 * methods for the getValue() of the variable.
 */
public interface IFourglValue extends IFourglDebugElement, IValue {
	/**
	 * Return the value of the variable.
	 */
	String getValue();

	/**
	 * Indicate that this value is modified by the user.
	 * 
	 * @param value
	 *          The new value of the variable
	 */
	void setValue(String value);
}
