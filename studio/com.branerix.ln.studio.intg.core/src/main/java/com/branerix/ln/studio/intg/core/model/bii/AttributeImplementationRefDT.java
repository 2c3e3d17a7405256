/*
 * Reference wrapper for an AttributeImplementation, holding a String value alongside the typed
 * idref target.
 */
package com.branerix.ln.studio.intg.core.model.bii;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;

public interface AttributeImplementationRefDT extends EModelObject {

	String getValue();

	void setValue(String value);

	AttributeImplementation getIdref();

	void setIdref(AttributeImplementation value);

}
