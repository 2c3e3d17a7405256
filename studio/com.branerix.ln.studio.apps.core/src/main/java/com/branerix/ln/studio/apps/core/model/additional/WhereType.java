package com.branerix.ln.studio.apps.core.model.additional;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObject;

/**
 * A representation of the model object '<em><b>Where Type</b></em>'.
 * 
 * <p>
 * The following features are supported:
 * <ul>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.WhereType#getFieldMappings <em>Field Mappings</em>}</li>
 * </ul>
 * </p>
 */
public interface WhereType extends EModelObject {
	/**
	 * Returns the value of the '<em><b>Field Mappings</b></em>' containment reference.
	 * 
	 * @return the value of the '<em>Field Mappings</em>' containment reference.
	 * @see #setFieldMappings(FieldMappingsType)
	 */
	FieldMappingsType getFieldMappings();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.apps.core.model.additional.WhereType#getFieldMappings
	 * <em>Field Mappings</em>}' containment reference.
	 * 
	 * @param value
	 *            the new value of the '<em>Field Mappings</em>' containment reference.
	 * @see #getFieldMappings()
	 */
	void setFieldMappings(FieldMappingsType	value);

	/**
	 * Interface fields are implicitly public, static and final. The only feature is a containment
	 * reference, so a FieldMappingsType assigned here is moved out of any previous container, such
	 * as a RefersType. Each WhereType therefore needs its own mappings instance.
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

} // WhereType
