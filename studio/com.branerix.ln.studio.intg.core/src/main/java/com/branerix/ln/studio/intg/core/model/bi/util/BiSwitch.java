package com.branerix.ln.studio.intg.core.model.bi.util;

import com.branerix.ln.studio.intg.core.model.bi.BiPackage;
import com.branerix.ln.studio.intg.core.model.bi.BusinessInterface;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.util.Switch;

/**
 * Switch for the business interface model.
 * @generated
 */
public class BiSwitch<T> extends Switch<T> {
  /**
   * The cached model package
   * @generated
   */
  protected static BiPackage modelPackage;

  /**
   * Creates an instance of the switch.
   * @generated
   */
  public BiSwitch () {
    if (modelPackage == null) {
      modelPackage = BiPackage.eINSTANCE;
    }
  }

  /**
   * Checks whether this is a switch for the given package.
   * @param ePackage the package in question.
   * @return whether this is a switch for the given package.
   * @generated
   */
  @Override
  protected boolean isSwitchFor (EPackage ePackage) {
    return ePackage == modelPackage;
  }

  /**
   * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that result.
   * @return the first non-null result returned by a <code>caseXXX</code> call.
   * @generated
   */
  @Override
  protected T doSwitch (int classifierID, EObject theEObject) {
    switch (classifierID) {
      case 0: {
        BusinessInterface businessInterface = (BusinessInterface) theEObject;
        T result = caseBusinessInterface (businessInterface);
        if (result == null) {
          result = defaultCase (theEObject);
        }
        return result;
      }
      default:
        return defaultCase (theEObject);
    }
  }


  /**
   * Returns the result of interpreting the object as an instance of '{@link com.branerix.ln.studio.intg.core.model.bi.BusinessInterface <em>Business Interface</em>}'.
   * This implementation returns null;
   * returning a non-null result will terminate the switch.
   * @param object the target of the switch.
   * @return the result of interpreting the object as an instance of '<em>Business Interface</em>'.
   * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
   * @generated
   */
  public T caseBusinessInterface (BusinessInterface object) {
    return null;
  }


  /**
   * Returns the result of interpreting the object as an instance of
   * '<em>EObject</em>'. This implementation returns null; returning a non-null
   * result will terminate the switch, but this is the last case anyway.
   * @param object the target of the switch.
   * @return the result of interpreting the object as an instance of '
   *         <em>EObject</em>'.
   * @see #doSwitch(org.eclipse.emf.ecore.EObject)
   * @generated
   */
  public T defaultCase (EObject object) {
    return null;
  }

} //BiSwitch
