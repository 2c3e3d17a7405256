package com.branerix.ln.studio.apps.core.model.additional;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObject;

import org.eclipse.emf.common.util.EList;

/**
 * A representation of the model object '<em><b>Reference Path Type</b></em>'.
 * 
 * <p>
 * The following features are supported:
 * <ul>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.ReferencePathType#getReferencedTable <em>Referenced
 * Table</em>}</li>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.ReferencePathType#getSequenceNumber <em>Sequence
 * Number</em>}</li>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.ReferencePathType#getKey <em>Key</em>}</li>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.ReferencePathType#getReferencePath <em>Reference
 * Path</em>}</li>
 * </ul>
 * </p>
 */
public interface ReferencePathType extends EModelObject {
	/**
	 * Returns the value of the '<em><b>Referenced Table</b></em>' attribute.
	 * 
	 * @return the value of the '<em>Referenced Table</em>' attribute.
	 * @see #setReferencedTable(String)
	 */
	String getReferencedTable();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.ReferencePathType#getReferencedTable
	 * <em>Referenced Table</em>}' attribute.
	 * 
	 * @param value
	 *            the new value of the '<em>Referenced Table</em>' attribute.
	 * @see #getReferencedTable()
	 */
	void setReferencedTable(String		value);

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
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.ReferencePathType#getSequenceNumber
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
	 * Unsets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.ReferencePathType#getSequenceNumber
	 * <em>Sequence Number</em>}' attribute.
	 * 
	 * @see #isSetSequenceNumber()
	 * @see #getSequenceNumber()
	 * @see #setSequenceNumber(int)
	 */
	void unsetSequenceNumber();

	/**
	 * Returns whether the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.ReferencePathType#getSequenceNumber
	 * <em>Sequence Number</em>}' attribute is set.
	 * 
	 * @return whether the value of the '<em>Sequence Number</em>' attribute is set.
	 * @see #unsetSequenceNumber()
	 * @see #getSequenceNumber()
	 * @see #setSequenceNumber(int)
	 */
	boolean isSetSequenceNumber();

	/**
	 * Returns the value of the '<em><b>Key</b></em>' containment reference list. The list contents are of type
	 * {@link com.branerix.ln.studio.apps.core.model.additional.KeyType}.
	 * 
	 * @return the value of the '<em>Key</em>' containment reference list.
	 */
	EList<KeyType> getKey();

	/**
	 * Returns the value of the '<em><b>Reference Path</b></em>' containment reference.
	 * 
	 * @return the value of the '<em>Reference Path</em>' containment reference.
	 * @see #setReferencePath(ReferencePathType)
	 */
	ReferencePathType getReferencePath();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.ReferencePathType#getReferencePath
	 * <em>Reference Path</em>}' containment reference.
	 * 
	 * @param value
	 *            the new value of the '<em>Reference Path</em>' containment reference.
	 * @see #getReferencePath()
	 */
	void setReferencePath(ReferencePathType value);

	/**
	 * Interface fields are implicitly public, static and final, so this constant is visible
	 * wherever the type is. The type can chain: getReferencePath returns another ReferencePathType
	 * held as a containment child, so each step owns the next and a path is walked step by step
	 * through it. As with any EMF containment, assigning a step that already sits in another
	 * container moves it out of that container. The key list has no setter and is changed in
	 * place; adding a KeyType that is held elsewhere likewise moves it. The sequence number is an
	 * int and cannot be null, so getSequenceNumber cannot report absence by itself. Only
	 * isSetSequenceNumber tells an explicit 0 from a value that was never set or was unset.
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

} // ReferencePathType
