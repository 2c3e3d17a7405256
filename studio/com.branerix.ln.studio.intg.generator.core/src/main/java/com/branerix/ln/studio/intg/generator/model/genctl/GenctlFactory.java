/*
 * Factory contract that creates an instance of each of the nine model classes and exposes the
 * package describing them.
 */
package com.branerix.ln.studio.intg.generator.model.genctl;

import com.branerix.ln.studio.intg.generator.model.genctl.impl.GenctlFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

public interface GenctlFactory extends EFactory {

	/**
	 * Built as soon as the interface is initialised, so all callers share one factory instead of
	 * constructing the implementation themselves.
	 */
	GenctlFactory eINSTANCE = new GenctlFactoryImpl();

	AppliesTo createAppliesTo();

	GeneratorControlArea createGeneratorControlArea();

	GeneratorPreferences createGeneratorPreferences();

	GeneratorProperty createGeneratorProperty();

	ModelResourceFactory createModelResourceFactory();

	Template createTemplate();

	TemplateCondition createTemplateCondition();

	TemplateHelper createTemplateHelper();

	TemplatePackagePreferences createTemplatePackagePreferences();

	GenctlPackage getGenctlPackage();

}
