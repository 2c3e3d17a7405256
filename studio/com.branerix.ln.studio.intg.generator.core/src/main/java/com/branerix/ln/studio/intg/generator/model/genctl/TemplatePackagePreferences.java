/*
 * Preferences for one template package, identified by an ID and a name and holding its own
 * property list.
 */
package com.branerix.ln.studio.intg.generator.model.genctl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface TemplatePackagePreferences extends EObject {

	String getPackageId();

	void setPackageId(String packageId);

	String getName();

	void setName(String name);

	EList getProperty();

}
