/*
 * Preferences root holding a list of per-template-package preference entries.
 */
package com.branerix.ln.studio.intg.generator.model.genctl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface GeneratorPreferences extends EObject {

	EList getTemplatePackagePreferences();
}
