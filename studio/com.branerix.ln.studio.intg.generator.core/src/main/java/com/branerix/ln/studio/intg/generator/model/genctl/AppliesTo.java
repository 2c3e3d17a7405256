/*
 * EMF model object naming a target class, a subclass flag whose set state is tracked apart from
 * its value, and a resolved Class.
 */
package com.branerix.ln.studio.intg.generator.model.genctl;

import org.eclipse.emf.ecore.EObject;

public interface AppliesTo extends EObject {

	String getClassName();

	void setClassName(String className);

	boolean isAppliesToSubclasses();

	void setAppliesToSubclasses(boolean appliesToSubclasses);

	void unsetAppliesToSubclasses();

	boolean isSetAppliesToSubclasses();

	Class<?> getAppliesToClass();

	void setAppliesToClass(Class<?> appliesToClass);

}
