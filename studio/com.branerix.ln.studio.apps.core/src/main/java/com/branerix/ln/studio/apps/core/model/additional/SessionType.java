package com.branerix.ln.studio.apps.core.model.additional;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObject;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A representation of the model object '<em><b>Session Type</b></em>'.
 * 
 * <p>
 * The following features are supported:
 * <ul>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.SessionType#getName <em>Name</em>}</li>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.SessionType#getTableExtends <em>Table Extends</em>}</li>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.SessionType#getContextMessages <em>Context
 * Messages</em>}</li>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.SessionType#getGenerationDate <em>Generation Date</em>}</li>
 * </ul>
 * </p>
 */
public interface SessionType extends EModelObject {
	/**
	 * Returns the value of the '<em><b>Name</b></em>' attribute.
	 * 
	 * @return the value of the '<em>Name</em>' attribute.
	 * @see #setName(String)
	 */
	String getName();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.SessionType#getName <em>Name</em>}'
	 * attribute.
	 * 
	 * @param value
	 *            the new value of the '<em>Name</em>' attribute.
	 * @see #getName()
	 */
	void setName(String	value);

	/**
	 * Returns the value of the '<em><b>Table Extends</b></em>' containment reference.
	 * 
	 * @return the value of the '<em>Table Extends</em>' containment reference.
	 * @see #setTableExtends(TableExtendsType)
	 */
	TableExtendsType getTableExtends();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.SessionType#getTableExtends
	 * <em>Table Extends</em>}' containment reference.
	 * 
	 * @param value
	 *            the new value of the '<em>Table Extends</em>' containment reference.
	 * @see #getTableExtends()
	 */
	void setTableExtends(TableExtendsType	value);

	/**
	 * Returns the value of the '<em><b>Context Messages</b></em>' containment reference.
	 * 
	 * @return the value of the '<em>Context Messages</em>' containment reference.
	 * @see #setContextMessages(ContextMessagesType)
	 */
	ContextMessagesType getContextMessages();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.SessionType#getContextMessages
	 * <em>Context Messages</em>}' containment reference.
	 * 
	 * @param value
	 *            the new value of the '<em>Context Messages</em>' containment reference.
	 * @see #getContextMessages()
	 */
	void setContextMessages(ContextMessagesType	value);

	/**
	 * Returns the value of the '<em><b>Generation Date</b></em>' attribute.
	 * 
	 * @return the value of the '<em>Generation Date</em>' attribute.
	 * @see #setGenerationDate(XMLGregorianCalendar)
	 */
	XMLGregorianCalendar getGenerationDate();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.SessionType#getGenerationDate
	 * <em>Generation Date</em>}' attribute.
	 * 
	 * @param value
	 *            the new value of the '<em>Generation Date</em>' attribute.
	 * @see #getGenerationDate()
	 */
	void setGenerationDate(XMLGregorianCalendar	value);

	/**
	 * Interface fields are implicitly public, static and final. Name and generation date are plain
	 * attributes with no unset method, so absence shows only as null from their getters. Table
	 * extends and context messages are containment references, so this object owns what is
	 * assigned to them. Assigning an instance held by another container, for example a
	 * ContextMessagesType already attached to a TableType, moves it here. Setting null detaches
	 * the current child. Generation date uses XMLGregorianCalendar, which maps directly to the XML
	 * Schema date and time types.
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

} // SessionType
