/*
 * Builds the Ecore metadata for the display model and hands it out: nine classes, their attributes
 * and references, their supertype links and one custom data type. init() is the entry point. It
 * reuses or makes one package object, then runs createPackageContents(), which makes each
 * classifier and feature by numeric ID. Next it runs initializePackageContents(), which names and
 * types them and links supertypes, and finally freezes the package. The typed getters fetch
 * features by position in each class's own feature list, so they depend on the order of the create
 * calls.
 */
package com.branerix.ln.studio.intg.ui.core.displaymodel.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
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

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

public class DisplaymodelPackageImpl extends EPackageImpl implements DisplaymodelPackage {

	/**
	 * Each classifier field stays null until createPackageContents() fills it; the getters return
	 * it as is, so they yield null if called before then.
	 */
	private EClass displayInfoEClass = null;


	private EClass displayInfoListEClass = null;


	private EClass positionInfoEClass = null;


	private EClass collapseInfoEClass = null;


	private EClass positionCollapseInfoEClass = null;


	private EClass eModelObjectEClass = null;


	private EClass dummyObjectEClass = null;


	private EClass bendpointsInfoEClass = null;


	private EClass hideInfoEClass = null;


	private EDataType bendpointDimensionsEDataType = null;


	/**
	 * Private, so instances come only from init(); the superclass receives the namespace URI and
	 * the factory singleton, which getDisplaymodelFactory() later returns.
	 */
	private DisplaymodelPackageImpl() {
		super("http:///com/ssaglobal/istudio/ui/core/displaymodel.ecore", DisplaymodelFactory.eINSTANCE);
	}


	/**
	 * Static flag that lets init() build the contents at most once per class loading; later calls
	 * return whatever the global registry holds for the namespace URI.
	 */
	private static boolean isInited = false;


	public static DisplaymodelPackage init() {
		if (isInited)
			return (DisplaymodelPackage) EPackage.Registry.INSTANCE
					.getEPackage("http:///com/ssaglobal/istudio/ui/core/displaymodel.ecore");
		// Reuses a package of this exact class if the registry already holds one under the URI,
		// otherwise constructs a new one; either way it is filled below.
		DisplaymodelPackageImpl theDisplaymodelPackage = (DisplaymodelPackageImpl) (EPackage.Registry.INSTANCE
				.getEPackage("http:///com/ssaglobal/istudio/ui/core/displaymodel.ecore") instanceof DisplaymodelPackageImpl ? EPackage.Registry.INSTANCE
				.getEPackage("http:///com/ssaglobal/istudio/ui/core/displaymodel.ecore")
				: new DisplaymodelPackageImpl());
		// Set before the contents are built, so a nested call to init() during building takes the
		// early return instead of starting over.
		isInited = true;
		// Order matters: initialization looks up the classifiers and features that creation
		// stores, and freeze() runs only once the metadata is complete.
		theDisplaymodelPackage.createPackageContents();
		theDisplaymodelPackage.initializePackageContents();
		theDisplaymodelPackage.freeze();
		return theDisplaymodelPackage;
	}


	public EClass getDisplayInfo() {
		return displayInfoEClass;
	}


	/**
	 * Index 0 of the class's own feature list, which is coreID because it is the only feature
	 * created for DisplayInfo.
	 */
	public EAttribute getDisplayInfo_CoreID() {
		return (EAttribute) displayInfoEClass.getEStructuralFeatures().get(0);
	}


	public EClass getDisplayInfoList() {
		return displayInfoListEClass;
	}


	public EReference getDisplayInfoList_DisplayInfos() {
		return (EReference) displayInfoListEClass.getEStructuralFeatures().get(0);
	}


	public EClass getPositionInfo() {
		return positionInfoEClass;
	}


	/**
	 * Indices 0 to 3 follow the order of the four createEAttribute calls for PositionInfo: xPos,
	 * yPos, width, height.
	 */
	public EAttribute getPositionInfo_XPos() {
		return (EAttribute) positionInfoEClass.getEStructuralFeatures().get(0);
	}


	public EAttribute getPositionInfo_YPos() {
		return (EAttribute) positionInfoEClass.getEStructuralFeatures().get(1);
	}


	public EAttribute getPositionInfo_Width() {
		return (EAttribute) positionInfoEClass.getEStructuralFeatures().get(2);
	}


	public EAttribute getPositionInfo_Height() {
		return (EAttribute) positionInfoEClass.getEStructuralFeatures().get(3);
	}


	public EClass getCollapseInfo() {
		return collapseInfoEClass;
	}


	public EAttribute getCollapseInfo_Collapsed() {
		return (EAttribute) collapseInfoEClass.getEStructuralFeatures().get(0);
	}


	public EClass getPositionCollapseInfo() {
		return positionCollapseInfoEClass;
	}


	public EClass getEModelObject() {
		return eModelObjectEClass;
	}


	public EClass getDummyObject() {
		return dummyObjectEClass;
	}


	/**
	 * parent sits at index 0 and name at 1 because the reference is created before the attribute.
	 */
	public EReference getDummyObject_Parent() {
		return (EReference) dummyObjectEClass.getEStructuralFeatures().get(0);
	}


	public EAttribute getDummyObject_Name() {
		return (EAttribute) dummyObjectEClass.getEStructuralFeatures().get(1);
	}


	public EClass getBendpointsInfo() {
		return bendpointsInfoEClass;
	}


	public EAttribute getBendpointsInfo_Bendpoints() {
		return (EAttribute) bendpointsInfoEClass.getEStructuralFeatures().get(0);
	}


	public EClass getHideInfo() {
		return hideInfoEClass;
	}


	/**
	 * Indices 0 to 7 match the eight HideInfo attributes in creation order; inserting one in the
	 * middle shifts every later getter.
	 */
	public EAttribute getHideInfo_UnusedColumnsHidden() {
		return (EAttribute) hideInfoEClass.getEStructuralFeatures().get(0);
	}


	public EAttribute getHideInfo_UnusedProceduresHidden() {
		return (EAttribute) hideInfoEClass.getEStructuralFeatures().get(1);
	}


	public EAttribute getHideInfo_AssociationsHidden() {
		return (EAttribute) hideInfoEClass.getEStructuralFeatures().get(2);
	}


	public EAttribute getHideInfo_ShowDescription() {
		return (EAttribute) hideInfoEClass.getEStructuralFeatures().get(3);
	}


	public EAttribute getHideInfo_SortMapping() {
		return (EAttribute) hideInfoEClass.getEStructuralFeatures().get(4);
	}


	public EAttribute getHideInfo_AlphabeticSort() {
		return (EAttribute) hideInfoEClass.getEStructuralFeatures().get(5);
	}


	public EAttribute getHideInfo_UnusedAttributes() {
		return (EAttribute) hideInfoEClass.getEStructuralFeatures().get(6);
	}


	public EAttribute getHideInfo_ComponentAnchorsHidden() {
		return (EAttribute) hideInfoEClass.getEStructuralFeatures().get(7);
	}


	public EDataType getBendpointDimensions() {
		return bendpointDimensionsEDataType;
	}


	public DisplaymodelFactory getDisplaymodelFactory() {
		// Casts the factory given to the constructor back to its model-specific interface.
		return (DisplaymodelFactory) getEFactoryInstance();
	}

	/**
	 * Guards createPackageContents() so a repeat call leaves the existing classifiers untouched.
	 */
	private boolean isCreated = false;


	public void createPackageContents() {
		if (isCreated)
			return;
		isCreated = true;


		// The second argument of createEAttribute and createEReference is the feature ID counted
		// across the class and its supertypes, not the local index: DisplayInfo's coreID takes 0,
		// so subclasses of DisplayInfo start their own features at 1.
		displayInfoEClass = createEClass(0);
		createEAttribute(displayInfoEClass, 0);

		displayInfoListEClass = createEClass(1);
		createEReference(displayInfoListEClass, 0);

		// PositionInfo gets IDs 1 to 4 while its getters use local indices 0 to 3; for example
		// height has ID 4 and local index 3.
		positionInfoEClass = createEClass(2);
		createEAttribute(positionInfoEClass, 1);
		createEAttribute(positionInfoEClass, 2);
		createEAttribute(positionInfoEClass, 3);
		createEAttribute(positionInfoEClass, 4);

		collapseInfoEClass = createEClass(3);
		createEAttribute(collapseInfoEClass, 1);

		// PositionCollapseInfo and EModelObject get no features of their own; PositionCollapseInfo
		// takes its features from the two supertypes linked later.
		positionCollapseInfoEClass = createEClass(4);

		eModelObjectEClass = createEClass(5);

		// DummyObject's supertype EModelObject has no features, so its IDs start at 0.
		dummyObjectEClass = createEClass(6);
		createEReference(dummyObjectEClass, 0);
		createEAttribute(dummyObjectEClass, 1);

		bendpointsInfoEClass = createEClass(7);
		createEAttribute(bendpointsInfoEClass, 1);

		hideInfoEClass = createEClass(8);
		createEAttribute(hideInfoEClass, 1);
		createEAttribute(hideInfoEClass, 2);
		createEAttribute(hideInfoEClass, 3);
		createEAttribute(hideInfoEClass, 4);
		createEAttribute(hideInfoEClass, 5);
		createEAttribute(hideInfoEClass, 6);
		createEAttribute(hideInfoEClass, 7);
		createEAttribute(hideInfoEClass, 8);

		// The data type shares the classifier ID sequence and takes the number after the nine
		// classes.
		bendpointDimensionsEDataType = createEDataType(9);
	}

	/**
	 * Guards initializePackageContents() so supertypes and features are not set up twice.
	 */
	private boolean isInitialized = false;


	public void initializePackageContents() {
		if (isInitialized)
			return;
		isInitialized = true;


		setName("displaymodel");
		setNsPrefix("");
		setNsURI("http:///com/ssaglobal/istudio/ui/core/displaymodel.ecore");


		// Supertype links need every classifier to exist already, which is why this step runs only
		// after createPackageContents().
		displayInfoEClass.getESuperTypes().add(getEModelObject());
		displayInfoListEClass.getESuperTypes().add(getEModelObject());
		positionInfoEClass.getESuperTypes().add(getDisplayInfo());
		collapseInfoEClass.getESuperTypes().add(getDisplayInfo());
		// PositionCollapseInfo has two supertypes, PositionInfo and CollapseInfo, and both of them
		// lead back to DisplayInfo.
		positionCollapseInfoEClass.getESuperTypes().add(getPositionInfo());
		positionCollapseInfoEClass.getESuperTypes().add(getCollapseInfo());
		dummyObjectEClass.getESuperTypes().add(getEModelObject());
		bendpointsInfoEClass.getESuperTypes().add(getDisplayInfo());
		hideInfoEClass.getESuperTypes().add(getDisplayInfo());


		// In initEClass the booleans are abstract, interface, and whether the instance class is
		// produced from this model; each concrete class passes false, false, true.
		initEClass(displayInfoEClass, DisplayInfo.class, "DisplayInfo", false, false, true);
		// After the name come the default value literal, the lower and upper bound and the owning
		// Java class, then the flags transient, volatile, changeable, unsettable, ID, unique,
		// derived and ordered; every attribute here is changeable, unique and ordered.
		initEAttribute(getDisplayInfo_CoreID(), ecorePackage.getEString(), "coreID", null, 0, 1, DisplayInfo.class,
				false, false, true, false, false, true, false, true);

		initEClass(displayInfoListEClass, DisplayInfoList.class, "DisplayInfoList", false, false, true);
		// An unbounded (upper -1) containment list with no opposite end and no proxy resolution,
		// so a DisplayInfoList owns its DisplayInfo entries.
		initEReference(getDisplayInfoList_DisplayInfos(), this.getDisplayInfo(), null, "displayInfos", null, 0, -1,
				DisplayInfoList.class, false, false, true, true, false, false, true, false, true);

		initEClass(positionInfoEClass, PositionInfo.class, "PositionInfo", false, false, true);
		initEAttribute(getPositionInfo_XPos(), ecorePackage.getEInt(), "xPos", null, 0, 1, PositionInfo.class, false,
				false, true, false, false, true, false, true);
		initEAttribute(getPositionInfo_YPos(), ecorePackage.getEInt(), "yPos", null, 0, 1, PositionInfo.class, false,
				false, true, false, false, true, false, true);
		// Width and height default to the literal "-1", so a fresh PositionInfo reports -1 for
		// both until set, while xPos and yPos have no literal and use the int type's default of 0.
		initEAttribute(getPositionInfo_Width(), ecorePackage.getEInt(), "width", "-1", 0, 1, PositionInfo.class, false,
				false, true, false, false, true, false, true);
		initEAttribute(getPositionInfo_Height(), ecorePackage.getEInt(), "height", "-1", 0, 1, PositionInfo.class,
				false, false, true, false, false, true, false, true);

		initEClass(collapseInfoEClass, CollapseInfo.class, "CollapseInfo", false, false, true);
		initEAttribute(getCollapseInfo_Collapsed(), ecorePackage.getEBoolean(), "collapsed", null, 0, 1,
				CollapseInfo.class, false, false, true, false, false, true, false, true);

		initEClass(positionCollapseInfoEClass, PositionCollapseInfo.class, "PositionCollapseInfo", false, false, true);

		// EModelObject is declared abstract and an interface, bound to a Java type from another
		// package that this model does not produce.
		initEClass(eModelObjectEClass, EModelObject.class, "EModelObject", IS_ABSTRACT, IS_INTERFACE, !IS_GENERATED_INSTANCE_CLASS);

		initEClass(dummyObjectEClass, DummyObject.class, "DummyObject", false, false, true);
		// parent is a single, non-containment reference to any EObject and resolves proxies, so it
		// does not own the object it points at.
		initEReference(getDummyObject_Parent(), ecorePackage.getEObject(), null, "parent", null, 0, 1,
				DummyObject.class, false, false, true, false, true, false, true, false, true);
		initEAttribute(getDummyObject_Name(), ecorePackage.getEString(), "name", null, 0, 1, DummyObject.class, false,
				false, true, false, false, true, false, true);

		initEClass(bendpointsInfoEClass, BendpointsInfo.class, "BendpointsInfo", false, false, true);
		// bendpoints is many-valued (upper bound -1) and its items use the BendpointDimensions
		// data type.
		initEAttribute(getBendpointsInfo_Bendpoints(), this.getBendpointDimensions(), "bendpoints", null, 0, -1,
				BendpointsInfo.class, false, false, true, false, false, true, false, true);

		initEClass(hideInfoEClass, HideInfo.class, "HideInfo", false, false, true);
		initEAttribute(getHideInfo_UnusedColumnsHidden(), ecorePackage.getEBoolean(), "unusedColumnsHidden", null, 0, 1,
				HideInfo.class, false, false, true, false, false, true, false, true);
		initEAttribute(getHideInfo_UnusedProceduresHidden(), ecorePackage.getEBoolean(), "unusedProceduresHidden", null,
				0, 1, HideInfo.class, false, false, true, false, false, true, false, true);
		initEAttribute(getHideInfo_AssociationsHidden(), ecorePackage.getEBoolean(), "associationsHidden", null, 0, 1,
				HideInfo.class, false, false, true, false, false, true, false, true);
		initEAttribute(getHideInfo_ShowDescription(), ecorePackage.getEBoolean(), "showDescription", null, 0, 1,
				HideInfo.class, false, false, true, false, false, true, false, true);
		initEAttribute(getHideInfo_SortMapping(), ecorePackage.getEBoolean(), "sortMapping", null, 0, 1, HideInfo.class,
				false, false, true, false, false, true, false, true);
		initEAttribute(getHideInfo_AlphabeticSort(), ecorePackage.getEBoolean(), "alphabeticSort", null, 0, 1,
				HideInfo.class, false, false, true, false, false, true, false, true);
		initEAttribute(getHideInfo_UnusedAttributes(), ecorePackage.getEBoolean(), "unusedAttributes", null, 0, 1,
				HideInfo.class, false, false, true, false, false, true, false, true);
		initEAttribute(getHideInfo_ComponentAnchorsHidden(), ecorePackage.getEBoolean(), "componentAnchorsHidden", null,
				0, 1, HideInfo.class, false, false, true, false, false, true, false, true);

		// Marked serializable and bound to a Java type that this model does not produce.
		initEDataType(bendpointDimensionsEDataType, BendpointDimensions.class, "BendpointDimensions", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);


		// Places the package in a resource under its namespace URI so its classifiers can be
		// referred to by that URI.
		createResource("http:///com/ssaglobal/istudio/ui/core/displaymodel.ecore");
	}

}
