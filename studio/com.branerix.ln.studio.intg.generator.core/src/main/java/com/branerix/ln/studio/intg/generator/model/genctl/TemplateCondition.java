/*
 * Condition on a template that holds a property name, an expected value and a helper name.
 */
package com.branerix.ln.studio.intg.generator.model.genctl;

import org.eclipse.emf.ecore.EObject;

public interface TemplateCondition extends EObject {

	String getPropertyName();

	void setPropertyName(String propertyName);

	String getPropertyValue();

	void setPropertyValue(String propertyValue);

	String getHelperName();

	void setHelperName(String helperName);

}
