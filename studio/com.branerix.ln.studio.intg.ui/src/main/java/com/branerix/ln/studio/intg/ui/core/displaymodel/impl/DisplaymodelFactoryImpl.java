/*
 * Builds the objects of the display model from their classifier IDs and turns the bendpoint
 * dimensions data type into text and back. Callers get the factory from init, which prefers the
 * one registered for the package and otherwise makes a new one. The generic create,
 * createFromString and convertToString methods switch on the classifier ID and hand off to the
 * typed create and convert methods.
 */
package com.branerix.ln.studio.intg.ui.core.displaymodel.impl;

import com.branerix.ln.studio.intg.ui.core.displaymodel.BendpointDimensions;
import com.branerix.ln.studio.intg.ui.core.displaymodel.BendpointsInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfoList;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelFactory;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.PositionCollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.PositionInfo;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * <!-- begin-user-doc --> An implementation of the model <b>Factory</b>. The classifier IDs are those
 * of {@link DisplaymodelPackage}: classes 0 to 8 (5, EModelObject, is abstract), data type 9.
 * <!-- end-user-doc -->
 */
public class DisplaymodelFactoryImpl extends EFactoryImpl implements DisplaymodelFactory {
	/**
	 * Creates the default factory implementation, or the one registered for the package's namespace
	 * URI.
	 */
	public static DisplaymodelFactory init() {
		// The global EPackage registry is asked first, so every caller shares the factory that the
		// package registered for its namespace URI.
		try {
			DisplaymodelFactory theDisplaymodelFactory = (DisplaymodelFactory) EPackage.Registry.INSTANCE
					.getEFactory("http:///com/ssaglobal/istudio/ui/core/displaymodel.ecore");
			if (theDisplaymodelFactory != null) {
				return theDisplaymodelFactory;
			}
		} catch (Exception exception) {
			// An exception during the lookup is only logged, so init still returns a usable
			// factory instead of failing.
			EcorePlugin.INSTANCE.log(exception);
		}
		// Reached when the registry returned null or the lookup threw.
		return new DisplaymodelFactoryImpl();
	}

	public DisplaymodelFactoryImpl() {
		super();
	}

	@Override
	public EObject create(EClass eClass) {
		// Eight class IDs are handled here; any other ID, including that of an abstract class,
		// falls to default and throws IllegalArgumentException naming the class.
		switch (eClass.getClassifierID()) {
		case DisplaymodelPackage.DISPLAY_INFO:
			return createDisplayInfo();
		case DisplaymodelPackage.DISPLAY_INFO_LIST:
			return createDisplayInfoList();
		case DisplaymodelPackage.POSITION_INFO:
			return createPositionInfo();
		case DisplaymodelPackage.COLLAPSE_INFO:
			return createCollapseInfo();
		case DisplaymodelPackage.POSITION_COLLAPSE_INFO:
			return createPositionCollapseInfo();
		case DisplaymodelPackage.DUMMY_OBJECT:
			return createDummyObject();
		case DisplaymodelPackage.BENDPOINTS_INFO:
			return createBendpointsInfo();
		case DisplaymodelPackage.HIDE_INFO:
			return createHideInfo();
		default:
			throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public Object createFromString(EDataType eDataType, String initialValue) {
		// Only the bendpoint dimensions data type can be read from a string; every other data type
		// throws.
		switch (eDataType.getClassifierID()) {
		case DisplaymodelPackage.BENDPOINT_DIMENSIONS:
			return createBendpointDimensionsFromString(eDataType, initialValue);
		default:
			throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public String convertToString(EDataType eDataType, Object instanceValue) {
		switch (eDataType.getClassifierID()) {
		case DisplaymodelPackage.BENDPOINT_DIMENSIONS:
			return convertBendpointDimensionsToString(eDataType, instanceValue);
		default:
			throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * Each typed create method returns a new instance that holds the default values of its
	 * features and has no container until it is added to a list such as getDisplayInfos.
	 */
	public DisplayInfo createDisplayInfo() {
		DisplayInfoImpl displayInfo = new DisplayInfoImpl();
		return displayInfo;
	}

	public DisplayInfoList createDisplayInfoList() {
		DisplayInfoListImpl displayInfoList = new DisplayInfoListImpl();
		return displayInfoList;
	}

	public PositionInfo createPositionInfo() {
		PositionInfoImpl positionInfo = new PositionInfoImpl();
		return positionInfo;
	}

	public CollapseInfo createCollapseInfo() {
		CollapseInfoImpl collapseInfo = new CollapseInfoImpl();
		return collapseInfo;
	}

	public PositionCollapseInfo createPositionCollapseInfo() {
		PositionCollapseInfoImpl positionCollapseInfo = new PositionCollapseInfoImpl();
		return positionCollapseInfo;
	}

	public DummyObject createDummyObject() {
		DummyObjectImpl dummyObject = new DummyObjectImpl();
		return dummyObject;
	}

	public BendpointsInfo createBendpointsInfo() {
		BendpointsInfoImpl bendpointsInfo = new BendpointsInfoImpl();
		return bendpointsInfo;
	}

	public HideInfo createHideInfo() {
		HideInfoImpl hideInfo = new HideInfoImpl();
		return hideInfo;
	}

	/**
	 * Reads the "(w1,h1;w2,h2)" form written by {@link BendpointDimensions#toString()}.
	 */
	public BendpointDimensions createBendpointDimensionsFromString(EDataType eDataType, String initialValue) {
		// A null string gives a null value without parsing, matching
		// convertBendpointDimensionsToString, which writes null for a null value.
		if (initialValue == null) {
			return null;
		}
		return BendpointDimensions.parseBendpointDimensions(initialValue);
	}

	public String convertBendpointDimensionsToString(EDataType eDataType, Object instanceValue) {
		// The value's own toString supplies the text that createBendpointDimensionsFromString
		// later parses.
		return instanceValue == null ? null : instanceValue.toString();
	}

	public DisplaymodelPackage getDisplaymodelPackage() {
		// Returns the package that getEPackage holds for this factory, cast to its typed
		// interface.
		return (DisplaymodelPackage) getEPackage();
	}

	/**
	 * @deprecated
	 */
	@Deprecated
	public static DisplaymodelPackage getPackage() {
		// Unlike getDisplaymodelPackage, this ignores the factory instance and returns the package
		// singleton.
		return DisplaymodelPackage.eINSTANCE;
	}

} //DisplaymodelFactoryImpl
