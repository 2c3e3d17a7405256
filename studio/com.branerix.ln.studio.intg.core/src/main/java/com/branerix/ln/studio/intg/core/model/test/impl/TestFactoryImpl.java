/*
 * Creates the four test model classes and converts the ResultDT enumeration to and from its string
 * form, dispatching on the classifier IDs that TestPackage assigns. init prefers a factory already
 * registered for the package's namespace URI and builds a fresh one only if none is found or
 * lookup fails. Both ResultDT and its object wrapper data type use the same conversion, so they
 * accept and produce identical strings.
 */
package com.branerix.ln.studio.intg.core.model.test.impl;

import com.branerix.ln.studio.intg.core.model.test.RegressionTest;
import com.branerix.ln.studio.intg.core.model.test.ResultDT;
import com.branerix.ln.studio.intg.core.model.test.ScenarioResult;
import com.branerix.ln.studio.intg.core.model.test.Test;
import com.branerix.ln.studio.intg.core.model.test.TestFactory;
import com.branerix.ln.studio.intg.core.model.test.TestPackage;
import com.branerix.ln.studio.intg.core.model.test.TestScenario;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * Creates the objects of the test model and converts its data types from and to their XML text.
 */
public class TestFactoryImpl extends EFactoryImpl implements TestFactory {

  /**
   * Returns the registered factory when there is one; any exception during lookup, such as a
   * registered factory of another type failing the cast, is logged and a new instance is returned
   * instead.
   */
  public static TestFactory init() {
    try {
      TestFactory theTestFactory = (TestFactory)EPackage.Registry.INSTANCE.getEFactory("http://www.ssaglobal.com/businessinterface/repository/testscenario");
      if (theTestFactory != null) {
        return theTestFactory;
      }
    }
    catch (Exception exception) {
      EcorePlugin.INSTANCE.log(exception);
    }
    return new TestFactoryImpl();
  }

  public TestFactoryImpl() {
    super();
  }

  @Override
  public EObject create(EClass eClass) {
    // Unknown classifier IDs throw IllegalArgumentException naming the class instead of returning
    // null.
    switch (eClass.getClassifierID()) {
      case TestPackage.REGRESSION_TEST: return createRegressionTest();
      case TestPackage.SCENARIO_RESULT: return createScenarioResult();
      case TestPackage.TEST: return createTest();
      case TestPackage.TEST_SCENARIO: return createTestScenario();
      default:
        throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
    }
  }

  @Override
  public Object createFromString(EDataType eDataType, String initialValue) {
    switch (eDataType.getClassifierID()) {
      case TestPackage.RESULT_DT:
        return createResultDTFromString(eDataType, initialValue);
      case TestPackage.RESULT_DT_OBJECT:
        return createResultDTObjectFromString(eDataType, initialValue);
      default:
        throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
    }
  }

  @Override
  public String convertToString(EDataType eDataType, Object instanceValue) {
    switch (eDataType.getClassifierID()) {
      case TestPackage.RESULT_DT:
        return convertResultDTToString(eDataType, instanceValue);
      case TestPackage.RESULT_DT_OBJECT:
        return convertResultDTObjectToString(eDataType, instanceValue);
      default:
        throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
    }
  }

  public RegressionTest createRegressionTest() {
    RegressionTestImpl regressionTest = new RegressionTestImpl();
    return regressionTest;
  }

  public ScenarioResult createScenarioResult() {
    ScenarioResultImpl scenarioResult = new ScenarioResultImpl();
    return scenarioResult;
  }

  public Test createTest() {
    TestImpl test = new TestImpl();
    return test;
  }

  public TestScenario createTestScenario() {
    TestScenarioImpl testScenario = new TestScenarioImpl();
    return testScenario;
  }

  public ResultDT createResultDTFromString(EDataType eDataType, String initialValue) {
    // ResultDT.get returns null for text it does not recognise, which is turned into an
    // IllegalArgumentException naming the bad value and data type.
    ResultDT result = ResultDT.get(initialValue);
    if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
    return result;
  }

  public String convertResultDTToString(EDataType eDataType, Object instanceValue) {
    // Null stays null; otherwise the enumerator's toString is the string form.
    return instanceValue == null ? null : instanceValue.toString();
  }

  public ResultDT createResultDTObjectFromString(EDataType eDataType, String initialValue) {
    // Delegates with the RESULT_DT literal, so a bad value's error message names ResultDT rather
    // than the wrapper type.
    return createResultDTFromString(TestPackage.Literals.RESULT_DT, initialValue);
  }

  public String convertResultDTObjectToString(EDataType eDataType, Object instanceValue) {
    return convertResultDTToString(TestPackage.Literals.RESULT_DT, instanceValue);
  }

  public TestPackage getTestPackage() {
    // Casts the package this factory is attached to, unlike the static getPackage below.
    return (TestPackage)getEPackage();
  }

  @Deprecated
  public static TestPackage getPackage() {
    return TestPackage.eINSTANCE;
  }

} //TestFactoryImpl
