/*
 * Unlike the other RefDT types in this package, idref here is a plain String, not a typed model
 * object.
 */
package com.branerix.ln.studio.intg.core.model.bii;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;

public interface ImplementationRefDT extends EModelObject {

	String getValue();

	void setValue(String value);

	String getIdref();

	void setIdref(String value);

}
