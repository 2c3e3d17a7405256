package com.branerix.ln.studio.apps.core.model.additional;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObject;

/**
 * A representation of the model object '<em><b>Source Type</b></em>'.
 * 
 * <p>
 * The following features are supported:
 * <ul>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.SourceType#getField <em>Field</em>}</li>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.SourceType#getHook <em>Hook</em>}</li>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.SourceType#getFunction <em>Function</em>}</li>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.SourceType#isNone <em>None</em>}</li>
 * </ul>
 * </p>
 */
public interface SourceType extends EModelObject {
	/**
	 * Returns the value of the '<em><b>Field</b></em>' attribute.
	 * 
	 * @return the value of the '<em>Field</em>' attribute.
	 * @see #setField(String)
	 */
	String getField();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.SourceType#getField <em>Field</em>}'
	 * attribute.
	 * 
	 * @param value
	 *            the new value of the '<em>Field</em>' attribute.
	 * @see #getField()
	 */
	void setField(String		value);

	/**
	 * Returns the value of the '<em><b>Hook</b></em>' containment reference.
	 * 
	 * @return the value of the '<em>Hook</em>' containment reference.
	 * @see #setHook(HookType)
	 */
	HookType getHook();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.SourceType#getHook <em>Hook</em>}'
	 * containment reference.
	 * 
	 * @param value
	 *            the new value of the '<em>Hook</em>' containment reference.
	 * @see #getHook()
	 */
	void setHook(HookType	value);

	/**
	 * Returns the value of the '<em><b>Function</b></em>' attribute.
	 * 
	 * @return the value of the '<em>Function</em>' attribute.
	 * @see #setFunction(String)
	 */
	String getFunction();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.SourceType#getFunction
	 * <em>Function</em>}' attribute.
	 * 
	 * @param value
	 *            the new value of the '<em>Function</em>' attribute.
	 * @see #getFunction()
	 */
	void setFunction(String		value);

	/**
	 * Returns the value of the '<em><b>None</b></em>' attribute.
	 * 
	 * @return the value of the '<em>None</em>' attribute.
	 * @see #isSetNone()
	 * @see #unsetNone()
	 * @see #setNone(boolean)
	 */
	boolean isNone();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.SourceType#isNone <em>None</em>}'
	 * attribute.
	 * 
	 * @param value
	 *            the new value of the '<em>None</em>' attribute.
	 * @see #isSetNone()
	 * @see #unsetNone()
	 * @see #isNone()
	 */
	void setNone(boolean	value);

	/**
	 * Unsets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.SourceType#isNone <em>None</em>}'
	 * attribute.
	 * 
	 * @see #isSetNone()
	 * @see #isNone()
	 * @see #setNone(boolean)
	 */
	void unsetNone();

	/**
	 * Returns whether the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.SourceType#isNone
	 * <em>None</em>}' attribute is set.
	 * 
	 * @return whether the value of the '<em>None</em>' attribute is set.
	 * @see #unsetNone()
	 * @see #isNone()
	 * @see #setNone(boolean)
	 */
	boolean isSetNone();

	/**
	 * Interface fields are implicitly public, static and final. Field and function are plain
	 * String attributes with no unset method, so an absent value shows only as null. Hook is a
	 * containment reference, so a HookType assigned here is moved out of any container that held
	 * it, such as a referenced table's read table hook. None is an unsettable boolean. isNone
	 * returning false cannot tell an explicit false from an unset attribute, so isSetNone must be
	 * checked when that matters. unsetNone clears the mark again.
	 */
	static final String	copyright	= " \r\n" + " NOTICE\r\n" + "\r\n"
											+ " THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n"
											+ " EXAMPLECO AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n"
											+ " WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n"
											+ " THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n"
											+ " SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n" + "\r\n"
											+ " (c) COPYRIGHT 2012 EXAMPLECO. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n"
											+ " SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLECO\r\n"
											+ " AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n"
											+ " TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

} // SourceType
