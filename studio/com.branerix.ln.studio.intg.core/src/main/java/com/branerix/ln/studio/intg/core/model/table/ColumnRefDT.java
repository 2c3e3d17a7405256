/*
 * Declares a model object that refers to a column through both a string value and a Column link.
 */
package com.branerix.ln.studio.intg.core.model.table;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;

/**
 * Interface to proxy for the column
 */
public interface ColumnRefDT extends EModelObject {

    String getValue();

    void setValue(String value);

    Column getIdref();

    void setIdref(Column value);

}
