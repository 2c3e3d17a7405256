/*
 * Reference wrapper for a RelationshipImplementation, holding a String value alongside the typed
 * idref target.
 */
package com.branerix.ln.studio.intg.core.model.bii;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;

public interface RelationshipImplementationRefDT extends EModelObject {

	String getValue();

	void setValue(String value);

	RelationshipImplementation getIdref();

	void setIdref(RelationshipImplementation value);

}
