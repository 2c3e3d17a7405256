/*
 * Reference wrapper for a BusinessInterfaceImplementation, holding a String value alongside the
 * typed idref target.
 */
package com.branerix.ln.studio.intg.core.model.bii;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;

public interface BusinessInterfaceImplementationRefDT extends EModelObject {

	String getValue();

	void setValue(String value);

	BusinessInterfaceImplementation getIdref();

	void setIdref(BusinessInterfaceImplementation value);

}
