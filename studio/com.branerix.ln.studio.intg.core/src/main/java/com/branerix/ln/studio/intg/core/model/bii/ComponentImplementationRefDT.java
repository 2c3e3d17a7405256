/*
 * Reference wrapper for a ComponentImplementation, holding a String value alongside the typed
 * idref target.
 */
package com.branerix.ln.studio.intg.core.model.bii;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;

public interface ComponentImplementationRefDT extends EModelObject {

	String getValue();

	void setValue(String value);

	ComponentImplementation getIdref();

	void setIdref(ComponentImplementation value);

}
