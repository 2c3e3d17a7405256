/*
 * Root settings object for a generation run: template and output roots, plus containment lists of
 * properties, templates, helpers and resource factories. It also holds two Eclipse plugins from
 * which the template and generator names, versions and IDs are reported.
 */
package com.branerix.ln.studio.intg.generator.model.genctl;

import org.eclipse.core.runtime.Plugin;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface GeneratorControlArea extends EObject {

	String getTemplateRoot();

	void setTemplateRoot(String templateRoot);

	String getOutputRoot();

	void setOutputRoot(String outputRoot);

	EList getProperty();

	EList getTemplate();

	EList getHelper();

	EList getResourceFactory();

	/**
	 * The plugin values have no feature ID in GenctlPackage, whose six GENERATOR_CONTROL_AREA
	 * features stop at RESOURCE_FACTORY, so reflective EMF code does not see them.
	 */
	Plugin getPlugin();

	void setPlugin(Plugin plugin);

	String getTemplateVersion();

	String getTemplateName();

	String getTemplateID();

	Plugin getGeneratorPlugin();

	void setGeneratorPlugin(Plugin generatorPlugin);

	String getGeneratorVersion();

	String getGeneratorName();

	String getGeneratorID();

}
