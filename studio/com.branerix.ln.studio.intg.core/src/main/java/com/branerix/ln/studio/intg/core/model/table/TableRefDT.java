/*
 * Interface for a holder that pairs a string value with the Table it points to through idref.
 */
package com.branerix.ln.studio.intg.core.model.table;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;

/**
 * TableRefDT.
 **/
public interface TableRefDT extends EModelObject {

	public String getValue();

	public void setValue(String value);

	public Table getIdref();

	public void setIdref(Table idref);

}
