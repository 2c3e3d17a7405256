/*
 * Name and value pair, listed by control areas and package preferences.
 */
package com.branerix.ln.studio.intg.generator.model.genctl;

import org.eclipse.emf.ecore.EObject;

public interface GeneratorProperty extends EObject {

	String getName();

	void setName(String name);

	String getValue();

	void setValue(String value);

}
