/*
 * Dispatches an EObject of the test model to a typed case method chosen by its classifier ID, and
 * returns whatever that case yields. EMF's Switch.doSwitch(EObject) asks isSwitchFor whether the
 * object's package is this model's, and only then calls the int-keyed doSwitch here. Each case
 * method returns null by default, which makes doSwitch fall back to defaultCase, itself null;
 * subclasses override the cases they need.
 */
package com.branerix.ln.studio.intg.core.model.test.util;

import com.branerix.ln.studio.intg.core.model.test.RegressionTest;
import com.branerix.ln.studio.intg.core.model.test.ScenarioResult;
import com.branerix.ln.studio.intg.core.model.test.Test;
import com.branerix.ln.studio.intg.core.model.test.TestPackage;
import com.branerix.ln.studio.intg.core.model.test.TestScenario;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.util.Switch;

public class TestSwitch<T> extends Switch<T> {

    /**
     * Shared by all switches and null until the first constructor runs.
     */
    protected static TestPackage modelPackage;

    public TestSwitch() {
        if (modelPackage == null) {
            modelPackage = TestPackage.eINSTANCE;
        }
    }

    /**
     * Compares by identity with the package captured at construction.
     */
    protected boolean isSwitchFor(EPackage ePackage) {
        if (ePackage == modelPackage)
            return true; else
                return false;
    }

    protected T doSwitch(int classifierID, EObject theEObject) {
        // Each numbered case casts the object to the type its case method takes, so an ID must
        // only arrive with an object of that type, or the cast throws ClassCastException; any
        // other ID goes straight to defaultCase.
        switch (classifierID) {
            case 0: {
                RegressionTest regressionTest = (RegressionTest)theEObject;
                T result = caseRegressionTest(regressionTest);
                if (result == null)
                    result = defaultCase(theEObject);
                return result;
            }
            case 1: {
                ScenarioResult scenarioResult = (ScenarioResult)theEObject;
                T result = caseScenarioResult(scenarioResult);
                if (result == null)
                    result = defaultCase(theEObject);
                return result;
            }
            case 2: {
                Test test = (Test)theEObject;
                T result = caseTest(test);
                if (result == null)
                    result = defaultCase(theEObject);
                return result;
            }
            case 3: {
                TestScenario testScenario = (TestScenario)theEObject;
                T result = caseTestScenario(testScenario);
                if (result == null)
                    result = defaultCase(theEObject);
                return result;
            }
            default:
                return defaultCase(theEObject);
        }
    }

    public T caseRegressionTest(RegressionTest object)
    {
        return null;
    }

    public T caseScenarioResult(ScenarioResult object)
    {
        return null;
    }

    public T caseTest(Test object)
    {
        return null;
    }

    public T caseTestScenario(TestScenario object)
    {
        return null;
    }

    public T defaultCase(EObject object)
    {
        return null;
    }
}
