package com.branerix.ln.studio.common.core.debug.model;

import com.branerix.ln.studio.common.core.debug.proxies.response.IVariableType;

import org.eclipse.debug.core.model.IVariable;

/**
 * This interface represents a Baan IV variable. It therefore implements the
 * IVariable interface. In addition, it defines some more specific methods the
 * CLIENT debug model.
 * 
 */
public interface IFourglVariable extends IVariableType, IFourglDebugElement,
		IVariable {
	/**
	 * The 4GL variable is of the type hexadecimal
	 */
	public static final String TYPE_HEX = "hex";

	/**
	 * Returns if the 4gl variable is an Array
	 */
	boolean isArray();

	/**
	 * Returns this variable belongs to an AOS or based-on Object
	 */
	boolean isBased();

	/**
	 * Returns this variable is external to the selected object
	 */
	boolean isExternalScope();

	/**
	 * Returns this variable is a fixed size
	 */
	boolean isFixed();

	/**
	 * Returns this variable is global to the selected object
	 */
	boolean isGlobalScope();

	/**
	 * Returns this variable is an internal variable
	 */
	boolean isInternalScope();

	/**
	 * Returns this variable is part of the currently selected function.
	 */
	boolean isLocalScope();

	/**
	 * Returns this variable is part of another (external) object
	 */
	boolean isUnknownScope();
}
