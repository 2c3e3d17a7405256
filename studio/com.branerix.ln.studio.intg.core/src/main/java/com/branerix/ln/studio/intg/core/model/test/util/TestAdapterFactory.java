/*
 * Creates EMF adapters for objects of the test model by dispatching on their class through a
 * TestSwitch. AdapterFactoryImpl calls createAdapter, which hands the target to the anonymous
 * switch below; each case method forwards to its matching create method, and a null result there
 * makes the switch fall back to createEObjectAdapter. Every create method here returns null, so no
 * adapter is produced unless a subclass overrides one of them. The model package sits in a static
 * field that the first constructor call fills.
 */
package com.branerix.ln.studio.intg.core.model.test.util;

import com.branerix.ln.studio.intg.core.model.test.RegressionTest;
import com.branerix.ln.studio.intg.core.model.test.ScenarioResult;
import com.branerix.ln.studio.intg.core.model.test.Test;
import com.branerix.ln.studio.intg.core.model.test.TestPackage;
import com.branerix.ln.studio.intg.core.model.test.TestScenario;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

public class TestAdapterFactory extends AdapterFactoryImpl {
    /**
     * Shared by all instances of this factory and null until the first constructor runs.
     */
    protected static TestPackage modelPackage;

    public TestAdapterFactory() {
        if (modelPackage == null) {
            modelPackage = TestPackage.eINSTANCE;
        }
    }

    /**
     * Returns true for the package object itself or for an EObject whose class belongs to that
     * package; any other argument, null included, gives false.
     */
    public boolean isFactoryForType(Object object) {
        if (object == modelPackage) {
            return true;
        }
        if (object instanceof EObject) {
            if (((EObject)object).eClass().getEPackage() == modelPackage)
                return true;
            else
                return false;
        }
        return false;
    }

    /**
     * Each case returns the adapter from its create method; a null from a specific case leads
     * TestSwitch to call defaultCase, which also yields null here unless createEObjectAdapter is
     * overridden.
     */
    protected TestSwitch< Adapter> modelSwitch =
        new TestSwitch< Adapter>() {
        public Adapter caseRegressionTest(RegressionTest object)
        {
            return createRegressionTestAdapter();
        }
        public Adapter caseScenarioResult(ScenarioResult object)
        {
            return createScenarioResultAdapter();
        }
        public Adapter caseTest(Test object)
        {
            return createTestAdapter();
        }
        public Adapter caseTestScenario(TestScenario object)
        {
            return createTestScenarioAdapter();
        }
        public Adapter defaultCase(EObject object)
        {
            return createEObjectAdapter();
        }
    };

    public Adapter createAdapter(Notifier target) {
        // The cast throws ClassCastException if the target is a Notifier that is not an EObject.
        return modelSwitch.doSwitch((EObject)target);
    }

    public Adapter createRegressionTestAdapter() {
        return null;
    }

    public Adapter createScenarioResultAdapter() {
        return null;
    }

    public Adapter createTestAdapter() {
        return null;
    }

    public Adapter createTestScenarioAdapter() {
        return null;
    }

    public Adapter createEObjectAdapter() {
        return null;
    }

}
