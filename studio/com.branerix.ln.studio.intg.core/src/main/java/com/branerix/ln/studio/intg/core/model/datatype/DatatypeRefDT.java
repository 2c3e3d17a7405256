/*
 * Points at a Datatype, keeping a string value beside the resolved Datatype held in idref.
 */
package com.branerix.ln.studio.intg.core.model.datatype;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;

public interface DatatypeRefDT extends EModelObject {

    String getValue();

    void setValue(String value);

    Datatype getIdref();

    void setIdref(Datatype value);
}
