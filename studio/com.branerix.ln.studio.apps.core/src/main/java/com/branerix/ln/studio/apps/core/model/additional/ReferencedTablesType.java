package com.branerix.ln.studio.apps.core.model.additional;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObject;

import org.eclipse.emf.common.util.EList;

/**
 * A representation of the model object '<em><b>Referenced Tables Type</b></em>'.
 * 
 * <p>
 * The following features are supported:
 * <ul>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.ReferencedTablesType#getReferencedTable <em>Referenced
 * Table</em>}</li>
 * </ul>
 * </p>
 */
public interface ReferencedTablesType extends EModelObject {
	/**
	 * Returns the value of the '<em><b>Referenced Table</b></em>' containment reference list. The list contents are of
	 * type {@link com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType}.
	 * 
	 * @return the value of the '<em>Referenced Table</em>' containment reference list.
	 */
	EList<ReferencedTableType> getReferencedTable();

	/**
	 * Interface fields are implicitly public, static and final. The only feature is the referenced
	 * table list, which has no setter, so entries are added, removed and reordered in place. As a
	 * containment list, it takes ownership of each ReferencedTableType added and moves it out of
	 * any earlier container.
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

} // ReferencedTablesType
