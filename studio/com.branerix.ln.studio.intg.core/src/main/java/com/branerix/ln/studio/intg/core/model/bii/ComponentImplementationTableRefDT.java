/*
 * Reference wrapper for a ComponentImplementationTable, holding a String value alongside the typed
 * idref target.
 */
package com.branerix.ln.studio.intg.core.model.bii;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;

public interface ComponentImplementationTableRefDT extends EModelObject {

	String getValue();

	void setValue(String value);

	ComponentImplementationTable getIdref();

	void setIdref(ComponentImplementationTable value);

}
