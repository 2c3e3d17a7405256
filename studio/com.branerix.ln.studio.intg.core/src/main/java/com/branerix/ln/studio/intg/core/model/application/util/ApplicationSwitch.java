package com.branerix.ln.studio.intg.core.model.application.util;

import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.application.ApplicationPackage;
import com.branerix.ln.studio.intg.core.model.application.ApplicationRefDT;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.util.Switch;

/**
 * The Switch for the model's inheritance hierarchy. It supports the call
 * {@link #doSwitch(EObject) doSwitch} to dispatch the call to the
 * caseXXX method for each class of the model, starting with the actual class of
 * the object and proceeding up the inheritance hierarchy until a non-null
 * result is returned, which is the result of the switch.
 */
public class ApplicationSwitch<T> extends Switch<T> {

    /**
     * The cached model package
     */
    protected static ApplicationPackage modelPackage;

    /**
     * Creates an instance of the switch.
     */
    public ApplicationSwitch() {
        // modelPackage is static and shared by all switches. It is filled once from the package
        // singleton, and later constructors leave it alone.
        if (modelPackage == null) {
            modelPackage = ApplicationPackage.eINSTANCE;
        }
    }

    /**
     * Checks whether this is a switch for the given package.
     * 
     * @param ePackage
     *            the package in question.
     * @return whether this is a switch for the given package.
     */
    protected boolean isSwitchFor(EPackage ePackage) {
        // This is an identity comparison. Switch uses the result to decide whether to dispatch by
        // classifier ID or to walk the object's supertypes.
        if (ePackage == modelPackage) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Calls <code>caseXXX</code> for each class of the model until one returns a
     * non null result; it yields that result.
     * 
     * @return the first non-null result returned by a <code>caseXXX</code> call.
     */
    protected T doSwitch(int classifierID, EObject theEObject) {
        // The literals 0 and 1 must stay in step with the classifier IDs in ApplicationPackage.
        // Otherwise the casts below throw ClassCastException or the wrong case runs.
        switch (classifierID) {
        case 0:
        {
            Application application = (Application)theEObject;
            T result = caseApplication(application);
            // A null from the specific case goes straight to defaultCase, with no supertype case
            // tried in between.
            if (result == null) result = defaultCase(theEObject);
            return result;
        }
        case 1:
        {
            ApplicationRefDT applicationRefDT = (ApplicationRefDT)theEObject;
            T result = caseApplicationRefDT(applicationRefDT);
            if (result == null) result = defaultCase(theEObject);
            return result;
        }
        default:
            // Any other classifier ID goes straight to defaultCase without calling a specific
            // case.
            return defaultCase(theEObject);
        }
    }

    /**
     * Returns the result of interpreting the object as an instance of '
     * {@link Application}'.
     * 
     * This implementation returns null; returning a non-null result will
     * terminate the switch.
     * 
     * @param object
     *            the target of the switch.
     * @return the result of interpreting the object as an instance of '
     *         {@link Application}'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseApplication(Application object) {
        // Returning null here means "not handled", so the switch continues to defaultCase.
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '
     * {@link ApplicationRefDT}'.
     * 
     * This implementation returns null; returning a non-null result will
     * terminate the switch.
     * 
     * @param object
     *            the target of the switch.
     * @return the result of interpreting the object as an instance of '
     *         {@link ApplicationRefDT}'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T caseApplicationRefDT(ApplicationRefDT object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '
     * {@link EObject}'.
     * 
     * This implementation returns null; returning a non-null result will
     * terminate the switch.
     * 
     * @param object
     *            the target of the switch.
     * @return the result of interpreting the object as an instance of '
     *         {@link EObject}'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     */
    public T defaultCase(EObject object) {
        // Returning null here makes doSwitch return null for any object that no override handles.
        return null;
    }

}
