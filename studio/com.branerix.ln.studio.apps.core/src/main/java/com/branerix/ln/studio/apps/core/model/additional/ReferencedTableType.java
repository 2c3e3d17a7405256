package com.branerix.ln.studio.apps.core.model.additional;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObject;

/**
 * A representation of the model object '<em><b>Referenced Table Type</b></em>'.
 * 
 * <p>
 * The following features are supported:
 * <ul>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType#getName <em>Name</em>}</li>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType#getDescription <em>Description</em>}
 * </li>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType#getSequenceNumber <em>Sequence
 * Number</em>}</li>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType#isHidden <em>Hidden</em>}</li>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType#getRefers <em>Refers</em>}</li>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType#getWhere <em>Where</em>}</li>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType#getNestedQuery <em>Nested Query</em>}
 * </li>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType#getReadTableHook <em>Read Table Hook</em>
 * }</li>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType#isManuallyChanged <em>Manually Changed
 * </em>}</li>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType#getModelVersion <em>Model Version</em>}
 * </li>
 * </ul>
 * </p>
 */
public interface ReferencedTableType extends EModelObject {
	/**
	 * Returns the value of the '<em><b>Name</b></em>' attribute.
	 * 
	 * @return the value of the '<em>Name</em>' attribute.
	 * @see #setName(String)
	 */
	String getName();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType#getName
	 * <em>Name</em>}' attribute.
	 * 
	 * @param value
	 *            the new value of the '<em>Name</em>' attribute.
	 * @see #getName()
	 */
	void setName(String			value);

	/**
	 * Returns the value of the '<em><b>Description</b></em>' attribute.
	 * 
	 * @return the value of the '<em>Description</em>' attribute.
	 * @see #setDescription(String)
	 */
	String getDescription();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType#getDescription
	 * <em>Description</em>}' attribute.
	 * 
	 * @param value
	 *            the new value of the '<em>Description</em>' attribute.
	 * @see #getDescription()
	 */
	void setDescription(String	value);

	/**
	 * Returns the value of the '<em><b>Sequence Number</b></em>' attribute.
	 * 
	 * @return the value of the '<em>Sequence Number</em>' attribute.
	 * @see #isSetSequenceNumber()
	 * @see #unsetSequenceNumber()
	 * @see #setSequenceNumber(int)
	 */
	int getSequenceNumber();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType#getSequenceNumber
	 * <em>Sequence Number</em>}' attribute.
	 * 
	 * @param value
	 *            the new value of the '<em>Sequence Number</em>' attribute.
	 * @see #isSetSequenceNumber()
	 * @see #unsetSequenceNumber()
	 * @see #getSequenceNumber()
	 */
	void setSequenceNumber(int			value);

	/**
	 * Unsets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType#getSequenceNumber
	 * <em>Sequence Number</em>}' attribute.
	 * 
	 * @see #isSetSequenceNumber()
	 * @see #getSequenceNumber()
	 * @see #setSequenceNumber(int)
	 */
	void unsetSequenceNumber();

	/**
	 * Returns whether the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType#getSequenceNumber
	 * <em>Sequence Number</em>}' attribute is set.
	 * 
	 * @return whether the value of the '<em>Sequence Number</em>' attribute is set.
	 * @see #unsetSequenceNumber()
	 * @see #getSequenceNumber()
	 * @see #setSequenceNumber(int)
	 */
	boolean isSetSequenceNumber();

	/**
	 * Returns the value of the '<em><b>Hidden</b></em>' attribute.
	 * 
	 * @return the value of the '<em>Hidden</em>' attribute.
	 * @see #isSetHidden()
	 * @see #unsetHidden()
	 * @see #setHidden(boolean)
	 */
	boolean isHidden();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType#isHidden
	 * <em>Hidden</em>}' attribute.
	 * 
	 * @param value
	 *            the new value of the '<em>Hidden</em>' attribute.
	 * @see #isSetHidden()
	 * @see #unsetHidden()
	 * @see #isHidden()
	 */
	void setHidden(boolean	value);

	/**
	 * Unsets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType#isHidden
	 * <em>Hidden</em>}' attribute.
	 * 
	 * @see #isSetHidden()
	 * @see #isHidden()
	 * @see #setHidden(boolean)
	 */
	void unsetHidden();

	/**
	 * Returns whether the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType#isHidden
	 * <em>Hidden</em>}' attribute is set.
	 * 
	 * @return whether the value of the '<em>Hidden</em>' attribute is set.
	 * @see #unsetHidden()
	 * @see #isHidden()
	 * @see #setHidden(boolean)
	 */
	boolean isSetHidden();

	/**
	 * Returns the value of the '<em><b>Refers</b></em>' containment reference.
	 * 
	 * @return the value of the '<em>Refers</em>' containment reference.
	 * @see #setRefers(RefersType)
	 */
	RefersType getRefers();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType#getRefers
	 * <em>Refers</em>}' containment reference.
	 * 
	 * @param value
	 *            the new value of the '<em>Refers</em>' containment reference.
	 * @see #getRefers()
	 */
	void setRefers(RefersType value);

	/**
	 * Returns the value of the '<em><b>Where</b></em>' containment reference.
	 * 
	 * @return the value of the '<em>Where</em>' containment reference.
	 * @see #setWhere(WhereType)
	 */
	WhereType getWhere();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType#getWhere
	 * <em>Where</em>}' containment reference.
	 * 
	 * @param value
	 *            the new value of the '<em>Where</em>' containment reference.
	 * @see #getWhere()
	 */
	void setWhere(WhereType value);

	/**
	 * Returns the value of the '<em><b>Nested Query</b></em>' containment reference.
	 * 
	 * @return the value of the '<em>Nested Query</em>' containment reference.
	 * @see #setNestedQuery(NestedQueryType)
	 */
	NestedQueryType getNestedQuery();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType#getNestedQuery
	 * <em>Nested Query</em>}' containment reference.
	 * 
	 * @param value
	 *            the new value of the '<em>Nested Query</em>' containment reference.
	 * @see #getNestedQuery()
	 */
	void setNestedQuery(NestedQueryType value);

	/**
	 * Returns the value of the '<em><b>Read Table Hook</b></em>' containment reference.
	 * 
	 * @return the value of the '<em>Read Table Hook</em>' containment reference.
	 * @see #setReadTableHook(HookType)
	 */
	HookType getReadTableHook();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType#getReadTableHook
	 * <em>Read Table Hook</em>}' containment reference.
	 * 
	 * @param value
	 *            the new value of the '<em>Read Table Hook</em>' containment reference.
	 * @see #getReadTableHook()
	 */
	void setReadTableHook(HookType value);

	/**
	 * Returns the value of the '<em><b>Manually Changed</b></em>' attribute.
	 * 
	 * @return the value of the '<em>Manually Changed</em>' attribute.
	 * @see #isSetManuallyChanged()
	 * @see #unsetManuallyChanged()
	 * @see #setManuallyChanged(boolean)
	 */
	boolean isManuallyChanged();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType#isManuallyChanged
	 * <em>Manually Changed</em>}' attribute.
	 * 
	 * @param value
	 *            the new value of the '<em>Manually Changed</em>' attribute.
	 * @see #isSetManuallyChanged()
	 * @see #unsetManuallyChanged()
	 * @see #isManuallyChanged()
	 */
	void setManuallyChanged(boolean	value);

	/**
	 * Unsets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType#isManuallyChanged
	 * <em>Manually Changed</em>}' attribute.
	 * 
	 * @see #isSetManuallyChanged()
	 * @see #isManuallyChanged()
	 * @see #setManuallyChanged(boolean)
	 */
	void unsetManuallyChanged();

	/**
	 * Returns whether the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType#isManuallyChanged
	 * <em>Manually Changed</em>}' attribute is set.
	 * 
	 * @return whether the value of the '<em>Manually Changed</em>' attribute is set.
	 * @see #unsetManuallyChanged()
	 * @see #isManuallyChanged()
	 * @see #setManuallyChanged(boolean)
	 */
	boolean isSetManuallyChanged();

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
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType#getModelVersion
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
	 * Unsets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType#getModelVersion
	 * <em>Model Version</em>}' attribute.
	 * 
	 * @see #isSetModelVersion()
	 * @see #getModelVersion()
	 * @see #setModelVersion(int)
	 */
	void unsetModelVersion();

	/**
	 * Returns whether the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType#getModelVersion
	 * <em>Model Version</em>}' attribute is set.
	 * 
	 * @return whether the value of the '<em>Model Version</em>' attribute is set.
	 * @see #unsetModelVersion()
	 * @see #getModelVersion()
	 * @see #setModelVersion(int)
	 */
	boolean isSetModelVersion();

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

} // ReferencedTableType
