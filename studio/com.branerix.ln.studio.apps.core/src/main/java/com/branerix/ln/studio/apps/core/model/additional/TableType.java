package com.branerix.ln.studio.apps.core.model.additional;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObject;

/**
 * A representation of the model object '<em><b>Table Type</b></em>'.
 * 
 * <p>
 * The following features are supported:
 * <ul>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.TableType#getName <em>Name</em>}</li>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.TableType#getReferencedTables <em>Referenced Tables</em>}
 * </li>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.TableType#getContextMessages <em>Context Messages</em>}</li>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.TableType#getDrillback <em>Drillback</em>}</li>
 * </ul>
 * </p>
 */
public interface TableType extends EModelObject {
	/**
	 * Returns the value of the '<em><b>Name</b></em>' attribute.
	 * 
	 * @return the value of the '<em>Name</em>' attribute.
	 * @see #setName(String)
	 */
	String getName();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.TableType#getName <em>Name</em>}'
	 * attribute.
	 * 
	 * @param value
	 *            the new value of the '<em>Name</em>' attribute.
	 * @see #getName()
	 */
	void setName(String	value);

	/**
	 * Returns the value of the '<em><b>Referenced Tables</b></em>' containment reference.
	 * 
	 * @return the value of the '<em>Referenced Tables</em>' containment reference.
	 * @see #setReferencedTables(ReferencedTablesType)
	 */
	ReferencedTablesType getReferencedTables();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.TableType#getReferencedTables
	 * <em>Referenced Tables</em>}' containment reference.
	 * 
	 * @param value
	 *            the new value of the '<em>Referenced Tables</em>' containment reference.
	 * @see #getReferencedTables()
	 */
	void setReferencedTables(ReferencedTablesType	value);

	/**
	 * Returns the value of the '<em><b>Context Messages</b></em>' containment reference.
	 * 
	 * @return the value of the '<em>Context Messages</em>' containment reference.
	 * @see #setContextMessages(ContextMessagesType)
	 */
	ContextMessagesType getContextMessages();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.TableType#getContextMessages
	 * <em>Context Messages</em>}' containment reference.
	 * 
	 * @param value
	 *            the new value of the '<em>Context Messages</em>' containment reference.
	 * @see #getContextMessages()
	 */
	void setContextMessages(ContextMessagesType	value);

	/**
	 * Returns the value of the '<em><b>Drillback</b></em>' containment reference.
	 * 
	 * @return the value of the '<em>Drillback</em>' containment reference.
	 * @see #setDrillback(DrillbackType)
	 */
	DrillbackType getDrillback();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.TableType#getDrillback
	 * <em>Drillback</em>}' containment reference.
	 * 
	 * @param value
	 *            the new value of the '<em>Drillback</em>' containment reference.
	 * @see #getDrillback()
	 */
	void setDrillback(DrillbackType value);

	/**
	 * Interface fields are implicitly public, static and final. Name is a plain String attribute
	 * with no unset method. Referenced tables, context messages and drillback are single-valued
	 * containment references, so this object owns each child assigned to it. Assigning an instance
	 * already held elsewhere, for example a ContextMessagesType attached to a SessionType, moves
	 * it out of that container. Setting null detaches the current child. Any of the three getters
	 * may return null, since nothing here requires them to be filled.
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

} // TableType
