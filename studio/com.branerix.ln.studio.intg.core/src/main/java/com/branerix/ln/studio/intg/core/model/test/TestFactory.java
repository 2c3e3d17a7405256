/*
 * Creates instances of the four test-model classes through one shared factory, eINSTANCE, which
 * TestFactoryImpl.init() supplies when the interface is first initialized.
 */
package com.branerix.ln.studio.intg.core.model.test;

import com.branerix.ln.studio.intg.core.model.test.impl.TestFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

public interface TestFactory extends EFactory {

	TestFactory eINSTANCE = TestFactoryImpl.init();

	RegressionTest createRegressionTest();

	ScenarioResult createScenarioResult();

	Test createTest();

	TestScenario createTestScenario();

	TestPackage getTestPackage();

} // TestFactory
