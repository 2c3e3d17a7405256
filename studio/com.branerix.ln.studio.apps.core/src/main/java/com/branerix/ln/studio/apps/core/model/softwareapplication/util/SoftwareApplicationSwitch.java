package com.branerix.ln.studio.apps.core.model.softwareapplication.util;

import com.branerix.ln.studio.apps.core.model.softwareapplication.Application;
import com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationPackage;
import com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationRefDT;
import com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationSpecific;
import com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareApplicationPackage;
import com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareLanguage;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.util.Switch;

/**
 * <!-- begin-user-doc -->
 * The <b>Switch</b> for the model's inheritance hierarchy.
 * It supports the call {@link #doSwitch(EObject) doSwitch(object)}
 * to invoke the <code>caseXXX</code> method for each class of the model,
 * starting with the actual class of the object
 * and proceeding up the inheritance hierarchy
 * until a non-null result is returned,
 * which is the result of the switch.
 * <!-- end-user-doc -->
 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareApplicationPackage
 */
public class SoftwareApplicationSwitch<T> extends Switch<T> {
	/**
	 * The cached copyright string for this class.
	 */
	public static final String copyright = " \r\n"
			+" NOTICE\r\n"
			+"\r\n"
			+" THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n"
			+" EXAMPLECO AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n"
			+" WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n"
			+" THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n"
			+" SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n"
			+"\r\n"
			+" (c) COPYRIGHT 2012 EXAMPLECO. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n"
			+" SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLECO\r\n"
			+" AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n"
			+" TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

	/**
	 * The cached model package
	 */
	protected static SoftwareApplicationPackage modelPackage;

	/**
	 * Creates an instance of the switch.
	 */
	public SoftwareApplicationSwitch() {
		// Same lazily filled static cache as in the adapter factory. The first construction reads
		// eINSTANCE, which initializes the package if it is not yet ready.
		if (modelPackage == null) {
			modelPackage = SoftwareApplicationPackage.eINSTANCE;
		}
	}

	/**
	 * Checks whether this is a switch for the given package.
	 * @param ePackage the package in question.
	 * @return whether this is a switch for the given package.
	 */
	@Override
	protected boolean isSwitchFor(EPackage ePackage) {
		// The match is by identity with the cached package. Only objects whose class belongs to
		// this package instance are dispatched through the classifier ID switch below.
		if (ePackage == modelPackage) {
			return true;
		}
		return false;
	}

	/**
	 * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that result.
	 * @return the first non-null result returned by a <code>caseXXX</code> call.
	 */
	@Override
	protected T doSwitch(int classifierID, EObject theEObject) {
		// Classifier IDs 0 to 4 must match the package's numbering of the five classes. Each case
		// casts the object, so a mismatch throws ClassCastException. None of these classes has a
		// supertype case here, so each tries its own case and then goes straight to defaultCase.
		switch (classifierID) {
			case 0: {
				Application application = (Application)theEObject;
				T result = caseApplication(application);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 1: {
				ApplicationPackage applicationPackage = (ApplicationPackage)theEObject;
				T result = caseApplicationPackage(applicationPackage);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 2: {
				ApplicationRefDT applicationRefDT = (ApplicationRefDT)theEObject;
				T result = caseApplicationRefDT(applicationRefDT);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 3: {
				ApplicationSpecific applicationSpecific = (ApplicationSpecific)theEObject;
				T result = caseApplicationSpecific(applicationSpecific);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 4: {
				SoftwareLanguage softwareLanguage = (SoftwareLanguage)theEObject;
				T result = caseSoftwareLanguage(softwareLanguage);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			// Any ID outside 0 to 4 skips the model cases entirely.
			default: return defaultCase(theEObject);
		}
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Application</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Application</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseApplication(Application object) {
		// Returning null lets the switch continue to defaultCase. Override this to return a
		// non-null result for Application objects.
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Application Package</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Application Package</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseApplicationPackage(ApplicationPackage object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Application Ref DT</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Application Ref DT</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseApplicationRefDT(ApplicationRefDT object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Application Specific</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Application Specific</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseApplicationSpecific(ApplicationSpecific object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Software Language</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Software Language</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseSoftwareLanguage(SoftwareLanguage object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>EObject</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch, but this is the last case anyway.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>EObject</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	@Override
	public T defaultCase(EObject object) {
		// With no case overridden, doSwitch returns null for every object, because this is the
		// last step of every path.
		return null;
	}

} //SoftwareApplicationSwitch
