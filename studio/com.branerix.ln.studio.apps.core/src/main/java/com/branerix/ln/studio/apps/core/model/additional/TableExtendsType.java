package com.branerix.ln.studio.apps.core.model.additional;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObject;

/**
 * A representation of the model object '<em><b>Table Extends Type</b></em>'.
 * 
 * <p>
 * The following features are supported:
 * <ul>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.TableExtendsType#getTable <em>Table</em>}</li>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.TableExtendsType#getModelVersion <em>Model Version</em>}</li>
 * </ul>
 * </p>
 */
public interface TableExtendsType extends EModelObject {
	/**
	 * Returns the value of the '<em><b>Table</b></em>' attribute.
	 * 
	 * @return the value of the '<em>Table</em>' attribute.
	 * @see #setTable(String)
	 */
	String getTable();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.TableExtendsType#getTable
	 * <em>Table</em>}' attribute.
	 * 
	 * @param value
	 *            the new value of the '<em>Table</em>' attribute.
	 * @see #getTable()
	 */
	void setTable(String	value);

	/**
	 * Returns the value of the '<em><b>Model Version</b></em>' attribute.
	 * 
	 * @return the value of the '<em>Model Version</em>' attribute.
	 * @see #isSetModelVersion()
	 * @see #unsetModelVersion()
	 * @see #setModelVersion(int)
	 */
	int getModelVersion();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.TableExtendsType#getModelVersion
	 * <em>Model Version</em>}' attribute.
	 * 
	 * @param value
	 *            the new value of the '<em>Model Version</em>' attribute.
	 * @see #isSetModelVersion()
	 * @see #unsetModelVersion()
	 * @see #getModelVersion()
	 */
	void setModelVersion(int	value);

	/**
	 * Unsets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.TableExtendsType#getModelVersion
	 * <em>Model Version</em>}' attribute.
	 * 
	 * @see #isSetModelVersion()
	 * @see #getModelVersion()
	 * @see #setModelVersion(int)
	 */
	void unsetModelVersion();

	/**
	 * Returns whether the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.TableExtendsType#getModelVersion
	 * <em>Model Version</em>}' attribute is set.
	 * 
	 * @return whether the value of the '<em>Model Version</em>' attribute is set.
	 * @see #unsetModelVersion()
	 * @see #getModelVersion()
	 * @see #setModelVersion(int)
	 */
	boolean isSetModelVersion();

	/**
	 * Interface fields are implicitly public, static and final. Table is a plain String attribute
	 * with no unset method, so null is its only sign of absence. Model version is an int, which
	 * cannot be null, so getModelVersion cannot report absence by itself. isSetModelVersion tells
	 * an explicit 0 from a value that was never set, and unsetModelVersion returns the attribute
	 * to the unset state.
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

} // TableExtendsType
