/*
 * Named helper class entry, restricted to the classes listed in its AppliesTo entries.
 */
package com.branerix.ln.studio.intg.generator.model.genctl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface TemplateHelper extends EObject {

	String getName();

	void setName(String name);

	String getHelperClassName();

	void setHelperClassName(String helperClassName);

	EList getAppliesTo();

	/**
	 * Like the merge class, the resolved helper Class has no TEMPLATE_HELPER feature ID.
	 */
	Class getHelperClass();

	void setHelperClass(Class helperClass);

}
