package com.branerix.ln.studio.intg.ui.core.displaymodel.util;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.ui.core.displaymodel.BendpointsInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfoList;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.PositionCollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.PositionInfo;

import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
	 * <!-- begin-user-doc --> The <b>Switch</b> for the model's inheritance hierarchy. It supports the call {@link #doSwitch doSwitch(object)}
	 * to invoke the <code>caseXXX</code> method for each class of the model, starting with the actual class of the object and
	 * proceeding up the inheritance hierarchy until a non-null result is returned, which is the result of the switch. <!--
	 * end-user-doc -->
	 * 
	 * @see com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage
	 */
public class DisplaymodelSwitch {

	/**
		 * The cached model package
		 */
	protected static DisplaymodelPackage modelPackage;

	/**
		 * Creates an instance of the switch.
		 */
	public DisplaymodelSwitch() {
		// The package is cached statically on first construction; doSwitch compares class
		// containers to it by identity.
		if (modelPackage == null) {
			modelPackage = DisplaymodelPackage.eINSTANCE;
		}
	}

	/**
		 * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that result.
		 * 
		 * @return the first non-null result returned by a <code>caseXXX</code> call.
		 */
	public Object doSwitch(EObject theEObject) {
		// The object's own EClass is the starting point, so the most specific case runs first.
		return doSwitch(theEObject.eClass(), theEObject);
	}

	/**
		 * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that result.
		 * 
		 * @return the first non-null result returned by a <code>caseXXX</code> call.
		 */
	protected Object doSwitch(EClass theEClass, EObject theEObject) {
		// A class from this package dispatches by its classifier ID; a class from elsewhere climbs
		// only its first supertype, ending in defaultCase when it has none.
		if (theEClass.eContainer() == modelPackage) {
			return doSwitch(theEClass.getClassifierID(), theEObject);
		} else {
			List<EClass> eSuperTypes = theEClass.getESuperTypes();
			// Example: a foreign class whose first supertype is the PositionInfo class lands in
			// case 2; its later supertypes are never tried.
			return eSuperTypes.isEmpty() ? defaultCase(theEObject) : doSwitch(eSuperTypes.get(0), theEObject);
		}
	}

	/**
		 * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that result.
		 * 
		 * @return the first non-null result returned by a <code>caseXXX</code> call.
		 */
	protected Object doSwitch(int classifierID, EObject theEObject) {
		// Classifier IDs must match the package's numbering; an ID without a case here goes
		// straight to defaultCase.
		switch (classifierID) {
		case 0: {
			// The cast assumes the ID matches the object's type; a mismatch throws
			// ClassCastException.
			DisplayInfo displayInfo = (DisplayInfo) theEObject;
			Object result = caseDisplayInfo(displayInfo);
			// Each case tries the class, then its supertypes from nearest to farthest, then
			// defaultCase; the first non-null result ends the chain.
			if (result == null)
				result = caseEModelObject(displayInfo);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		case 1: {
			DisplayInfoList displayInfoList = (DisplayInfoList) theEObject;
			Object result = caseDisplayInfoList(displayInfoList);
			if (result == null)
				result = caseEModelObject(displayInfoList);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		case 2: {
			PositionInfo positionInfo = (PositionInfo) theEObject;
			Object result = casePositionInfo(positionInfo);
			if (result == null)
				result = caseDisplayInfo(positionInfo);
			if (result == null)
				result = caseEModelObject(positionInfo);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		case 3: {
			CollapseInfo collapseInfo = (CollapseInfo) theEObject;
			Object result = caseCollapseInfo(collapseInfo);
			if (result == null)
				result = caseDisplayInfo(collapseInfo);
			if (result == null)
				result = caseEModelObject(collapseInfo);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		case 4: {
			// For this class PositionInfo is tried before CollapseInfo, so when both return
			// non-null the PositionInfo result wins.
			PositionCollapseInfo positionCollapseInfo = (PositionCollapseInfo) theEObject;
			Object result = casePositionCollapseInfo(positionCollapseInfo);
			if (result == null)
				result = casePositionInfo(positionCollapseInfo);
			if (result == null)
				result = caseCollapseInfo(positionCollapseInfo);
			if (result == null)
				result = caseDisplayInfo(positionCollapseInfo);
			if (result == null)
				result = caseEModelObject(positionCollapseInfo);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		// DummyObject, like DisplayInfoList, goes from its own case directly to caseEModelObject,
		// never through caseDisplayInfo.
		case 6: {
			DummyObject dummyObject = (DummyObject) theEObject;
			Object result = caseDummyObject(dummyObject);
			if (result == null)
				result = caseEModelObject(dummyObject);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		case 7: {
			BendpointsInfo bendpointsInfo = (BendpointsInfo) theEObject;
			Object result = caseBendpointsInfo(bendpointsInfo);
			if (result == null)
				result = caseDisplayInfo(bendpointsInfo);
			if (result == null)
				result = caseEModelObject(bendpointsInfo);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		case 8: {
			HideInfo hideInfo = (HideInfo) theEObject;
			Object result = caseHideInfo(hideInfo);
			if (result == null)
				result = caseDisplayInfo(hideInfo);
			if (result == null)
				result = caseEModelObject(hideInfo);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		default:
			return defaultCase(theEObject);
		}
	}

	/**
		 * Returns the result of interpreting the object as an instance of '<em>Info</em>'. <!-- begin-user-doc --> This implementation
		 * returns null; returning a non-null result will terminate the switch. <!-- end-user-doc -->
		 * 
		 * @param object
		 *            the target of the switch.
		 * @return the result of interpreting the object as an instance of '<em>Info</em>'.
		 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
		 */
	public Object caseDisplayInfo(DisplayInfo object) {
		// Returning non-null here stops the switch for DisplayInfo and every class that lists it,
		// namely PositionInfo, CollapseInfo, PositionCollapseInfo, BendpointsInfo and HideInfo.
		return null;
	}

	/**
		 * Returns the result of interpreting the object as an instance of '<em>Info List</em>'. <!-- begin-user-doc --> This
		 * implementation returns null; returning a non-null result will terminate the switch. <!-- end-user-doc -->
		 * 
		 * @param object
		 *            the target of the switch.
		 * @return the result of interpreting the object as an instance of '<em>Info List</em>'.
		 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
		 */
	public Object caseDisplayInfoList(DisplayInfoList object) {
		// Only DisplayInfoList objects reach this; the next step after a null is caseEModelObject.
		return null;
	}

	/**
		 * Returns the result of interpreting the object as an instance of '<em>Position Info</em>'. <!-- begin-user-doc --> This
		 * implementation returns null; returning a non-null result will terminate the switch. <!-- end-user-doc -->
		 * 
		 * @param object
		 *            the target of the switch.
		 * @return the result of interpreting the object as an instance of '<em>Position Info</em>'.
		 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
		 */
	public Object casePositionInfo(PositionInfo object) {
		return null;
	}

	/**
		 * Returns the result of interpreting the object as an instance of '<em>Collapse Info</em>'. <!-- begin-user-doc --> This
		 * implementation returns null; returning a non-null result will terminate the switch. <!-- end-user-doc -->
		 * 
		 * @param object
		 *            the target of the switch.
		 * @return the result of interpreting the object as an instance of '<em>Collapse Info</em>'.
		 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
		 */
	public Object caseCollapseInfo(CollapseInfo object) {
		// Reached first for CollapseInfo objects, and for PositionCollapseInfo only after its own
		// and the PositionInfo cases.
		return null;
	}

	/**
		 * Returns the result of interpreting the object as an instance of '<em>Position Collapse Info</em>'. <!-- begin-user-doc
		 * --> This implementation returns null; returning a non-null result will terminate the switch. <!-- end-user-doc -->
		 * 
		 * @param object
		 *            the target of the switch.
		 * @return the result of interpreting the object as an instance of '<em>Position Collapse Info</em>'.
		 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
		 */
	public Object casePositionCollapseInfo(PositionCollapseInfo object) {
		// Only PositionCollapseInfo objects reach this; it runs before every other case for them.
		return null;
	}

	/**
		 * Returns the result of interpreting the object as an instance of '<em>EModel Object</em>'. <!-- begin-user-doc --> This
		 * implementation returns null; returning a non-null result will terminate the switch. <!-- end-user-doc -->
		 * 
		 * @param object
		 *            the target of the switch.
		 * @return the result of interpreting the object as an instance of '<em>EModel Object</em>'.
		 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
		 */
	public Object caseEModelObject(EModelObject object) {
		// Reached by every class of this model once its more specific cases return null, just
		// before defaultCase.
		return null;
	}

	/**
		 * Returns the result of interpreting the object as an instance of '<em>Dummy Object</em>'. <!-- begin-user-doc --> This
		 * implementation returns null; returning a non-null result will terminate the switch. <!-- end-user-doc -->
		 * 
		 * @param object
		 *            the target of the switch.
		 * @return the result of interpreting the object as an instance of '<em>Dummy Object</em>'.
		 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
		 */
	public Object caseDummyObject(DummyObject object) {
		return null;
	}

	/**
		 * Returns the result of interpreting the object as an instance of '<em>Bendpoints Info</em>'. <!-- begin-user-doc --> This
		 * implementation returns null; returning a non-null result will terminate the switch. <!-- end-user-doc -->
		 * 
		 * @param object
		 *            the target of the switch.
		 * @return the result of interpreting the object as an instance of '<em>Bendpoints Info</em>'.
		 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
		 */
	public Object caseBendpointsInfo(BendpointsInfo object) {
		return null;
	}

	/**
		 * Returns the result of interpreting the object as an instance of '<em>Hide Info</em>'. <!-- begin-user-doc --> This
		 * implementation returns null; returning a non-null result will terminate the switch. <!-- end-user-doc -->
		 * 
		 * @param object
		 *            the target of the switch.
		 * @return the result of interpreting the object as an instance of '<em>Hide Info</em>'.
		 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
		 */
	public Object caseHideInfo(HideInfo object) {
		return null;
	}

	/**
		 * Returns the result of interpreting the object as an instance of '<em>EObject</em>'. <!-- begin-user-doc --> This
		 * implementation returns null; returning a non-null result will terminate the switch, but this is the last case anyway. <!--
		 * end-user-doc -->
		 * 
		 * @param object
		 *            the target of the switch.
		 * @return the result of interpreting the object as an instance of '<em>EObject</em>'.
		 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
		 */
	public Object defaultCase(EObject object) {
		// Runs last in every chain, and directly for unmatched IDs or a foreign class chain that
		// ends without reaching this package; its null is what doSwitch then returns.
		return null;
	}

} //DisplaymodelSwitch
