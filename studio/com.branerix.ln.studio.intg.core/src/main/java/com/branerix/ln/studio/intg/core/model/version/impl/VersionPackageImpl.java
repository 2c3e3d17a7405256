package com.branerix.ln.studio.intg.core.model.version.impl;

import com.branerix.ln.studio.intg.core.model.application.ApplicationPackage;
import com.branerix.ln.studio.intg.core.model.application.impl.ApplicationPackageImpl;
import com.branerix.ln.studio.intg.core.model.bi.BiPackage;
import com.branerix.ln.studio.intg.core.model.bi.impl.BiPackageImpl;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;
import com.branerix.ln.studio.intg.core.model.bid.impl.BusinessinterfacedefinitionPackageImpl;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationPackage;
import com.branerix.ln.studio.intg.core.model.bii.impl.BusinessinterfaceimplementationPackageImpl;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypePackage;
import com.branerix.ln.studio.intg.core.model.datatype.impl.DatatypePackageImpl;
import com.branerix.ln.studio.intg.core.model.module.ModulePackage;
import com.branerix.ln.studio.intg.core.model.module.impl.ModulePackageImpl;
import com.branerix.ln.studio.intg.core.model.table.TablePackage;
import com.branerix.ln.studio.intg.core.model.table.impl.TablePackageImpl;
import com.branerix.ln.studio.intg.core.model.test.TestPackage;
import com.branerix.ln.studio.intg.core.model.test.impl.TestPackageImpl;
import com.branerix.ln.studio.intg.core.model.types.TypesPackage;
import com.branerix.ln.studio.intg.core.model.types.impl.TypesPackageImpl;
import com.branerix.ln.studio.intg.core.model.version.Label;
import com.branerix.ln.studio.intg.core.model.version.LabelRefDT;
import com.branerix.ln.studio.intg.core.model.version.Release;
import com.branerix.ln.studio.intg.core.model.version.ReleaseRefDT;
import com.branerix.ln.studio.intg.core.model.version.Version;
import com.branerix.ln.studio.intg.core.model.version.VersionFactory;
import com.branerix.ln.studio.intg.core.model.version.VersionPackage;
import com.branerix.ln.studio.intg.core.model.version.VersionRefDT;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.emf.ecore.xml.type.XMLTypePackage;

/**
 * <!-- begin-user-doc --> An implementation of the model <b>Package</b>. <!--
 * end-user-doc -->
 * 
 */
public class VersionPackageImpl extends EPackageImpl implements VersionPackage {
	private EClass labelEClass = null;

	private EClass labelRefDTEClass = null;

	private EClass releaseEClass = null;

	private EClass releaseRefDTEClass = null;

	private EClass versionEClass = null;

	private EClass versionRefDTEClass = null;

	/**
	 * Creates an instance of the model <b>Package</b>, registered with
	 * {@link org.eclipse.emf.ecore.EPackage.Registry EPackage.Registry} by the
	 * package package URI value.
	 * <p>
	 * Note: the correct way to create the package is via the static factory
	 * method {@link #init init()}, which also performs initialization of the
	 * package, or returns the registered package, if one already exists. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see org.eclipse.emf.ecore.EPackage.Registry
	 * @see #init()
	 * @generated
	 */
	private VersionPackageImpl() {
		super("http://www.ssaglobal.com/businessInterface/repository/version", VersionFactory.eINSTANCE);
	}

	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this model,
	 * and for any others upon which it depends. Simple dependencies are
	 * satisfied by calling this method on all dependent packages before doing
	 * anything else. This method drives initialization for interdependent
	 * packages directly, in parallel with this package, itself. <p>Of this
	 * package and its interdependencies, all packages which have not yet been
	 * registered by their URI values are first created and registered. The
	 * packages are then initialized in two steps: meta-model objects for all of
	 * the packages are created before any are initialized, since one package's
	 * meta-model objects may refer to those of another. <p>Invocation of this
	 * method will not affect any packages that have already been initialized.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 * @generated
	 */
	public static VersionPackage init() {
		if (isInited)
			return (VersionPackage) EPackage.Registry.INSTANCE
					.getEPackage("http://www.ssaglobal.com/businessInterface/repository/version");

		// Obtain or create and register package
		VersionPackageImpl theVersionPackage = (VersionPackageImpl) (EPackage.Registry.INSTANCE
				.get("http://www.ssaglobal.com/businessInterface/repository/version") instanceof VersionPackageImpl ? EPackage.Registry.INSTANCE
				.get("http://www.ssaglobal.com/businessInterface/repository/version") : new VersionPackageImpl());

		isInited = true;

		// Obtain or create and register interdependencies
		XMLTypePackage.eINSTANCE.eClass();

		TypesPackageImpl theTypesPackage = (TypesPackageImpl) (EPackage.Registry.INSTANCE
				.getEPackage("http://www.ssaglobal.com/businessinterface/repository/types") instanceof TypesPackageImpl ? EPackage.Registry.INSTANCE
				.getEPackage("http://www.ssaglobal.com/businessinterface/repository/types") : TypesPackage.eINSTANCE);
		ApplicationPackageImpl theApplicationPackage = (ApplicationPackageImpl) (EPackage.Registry.INSTANCE
				.getEPackage("http://www.ssaglobal.com/businessinterface/repository/application") instanceof ApplicationPackageImpl ? EPackage.Registry.INSTANCE
				.getEPackage("http://www.ssaglobal.com/businessinterface/repository/application") : ApplicationPackage.eINSTANCE);
		TablePackageImpl theTablePackage = (TablePackageImpl) (EPackage.Registry.INSTANCE
				.getEPackage("http://www.ssaglobal.com/businessinterface/repository/table") instanceof TablePackageImpl ? EPackage.Registry.INSTANCE
				.getEPackage("http://www.ssaglobal.com/businessinterface/repository/table") : TablePackage.eINSTANCE);
		DatatypePackageImpl theDatatypePackage = (DatatypePackageImpl) (EPackage.Registry.INSTANCE
				.getEPackage("http://www.ssaglobal.com/businessinterface/repository/datatype") instanceof DatatypePackageImpl ? EPackage.Registry.INSTANCE
				.getEPackage("http://www.ssaglobal.com/businessinterface/repository/datatype") : DatatypePackage.eINSTANCE);
		ModulePackageImpl theModulePackage = (ModulePackageImpl) (EPackage.Registry.INSTANCE
				.getEPackage("http://www.ssaglobal.com/businessinterface/repository/module") instanceof ModulePackageImpl ? EPackage.Registry.INSTANCE
				.getEPackage("http://www.ssaglobal.com/businessinterface/repository/module") : ModulePackage.eINSTANCE);
		BusinessinterfacedefinitionPackageImpl theBusinessinterfacedefinitionPackage = (BusinessinterfacedefinitionPackageImpl) (EPackage.Registry.INSTANCE
				.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterfacedefinition") instanceof BusinessinterfacedefinitionPackageImpl ? EPackage.Registry.INSTANCE
				.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterfacedefinition")
				: BusinessinterfacedefinitionPackage.eINSTANCE);
		BusinessinterfaceimplementationPackageImpl theBusinessinterfaceimplementationPackage = (BusinessinterfaceimplementationPackageImpl) (EPackage.Registry.INSTANCE
				.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterfaceimplementation") instanceof BusinessinterfaceimplementationPackageImpl ? EPackage.Registry.INSTANCE
				.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterfaceimplementation")
				: BusinessinterfaceimplementationPackage.eINSTANCE);
		BiPackageImpl theBiPackage = (BiPackageImpl) (EPackage.Registry.INSTANCE
				.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterface") instanceof BiPackageImpl ? EPackage.Registry.INSTANCE
				.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterface") : BiPackage.eINSTANCE);
		TestPackageImpl theTestPackage = (TestPackageImpl) (EPackage.Registry.INSTANCE
				.getEPackage("http://www.ssaglobal.com/businessinterface/repository/testscenario") instanceof TestPackageImpl ? EPackage.Registry.INSTANCE
				.getEPackage("http://www.ssaglobal.com/businessinterface/repository/testscenario") : TestPackage.eINSTANCE);

		// Create package meta-data objects
		theVersionPackage.createPackageContents();
		theTypesPackage.createPackageContents();
		theApplicationPackage.createPackageContents();
		theTablePackage.createPackageContents();
		theDatatypePackage.createPackageContents();
		theModulePackage.createPackageContents();
		theBusinessinterfacedefinitionPackage.createPackageContents();
		theBusinessinterfaceimplementationPackage.createPackageContents();
		theBiPackage.createPackageContents();
		theTestPackage.createPackageContents();

		// Initialize created meta-data
		theVersionPackage.initializePackageContents();
		theTypesPackage.initializePackageContents();
		theApplicationPackage.initializePackageContents();
		theTablePackage.initializePackageContents();
		theDatatypePackage.initializePackageContents();
		theModulePackage.initializePackageContents();
		theBusinessinterfacedefinitionPackage.initializePackageContents();
		theBusinessinterfaceimplementationPackage.initializePackageContents();
		theBiPackage.initializePackageContents();
		theTestPackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theVersionPackage.freeze();

		// Update the registry and return the package
		EPackage.Registry.INSTANCE.put("http://www.ssaglobal.com/businessInterface/repository/version",
				theVersionPackage);
		return theVersionPackage;
	}

	@Override
	public EClass getLabel() {
		return labelEClass;
	}

	@Override
	public EAttribute getLabel_Name() {
		return (EAttribute) labelEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getLabel_Description() {
		return (EAttribute) labelEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getLabel_CreatedBy() {
		return (EAttribute) labelEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getLabel_CreationDateTime() {
		return (EAttribute) labelEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EReference getLabel_Release() {
		return (EReference) labelEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getLabel_Documentation() {
		return (EAttribute) labelEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EReference getLabel_DependentLabels() {
		return (EReference) labelEClass.getEStructuralFeatures().get(6);
	}

	@Override
	public EReference getLabel_Version() {
		return (EReference) labelEClass.getEStructuralFeatures().get(7);
	}

	@Override
	public EAttribute getLabel_Id() {
		return (EAttribute) labelEClass.getEStructuralFeatures().get(8);
	}

	@Override
	public EClass getLabelRefDT() {
		return labelRefDTEClass;
	}

	@Override
	public EAttribute getLabelRefDT_Value() {
		return (EAttribute) labelRefDTEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getLabelRefDT_Idref() {
		return (EReference) labelRefDTEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getRelease() {
		return releaseEClass;
	}

	@Override
	public EAttribute getRelease_Name() {
		return (EAttribute) releaseEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getRelease_Description() {
		return (EAttribute) releaseEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getRelease_Major() {
		return (EAttribute) releaseEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getRelease_Minor() {
		return (EAttribute) releaseEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getRelease_CreatedBy() {
		return (EAttribute) releaseEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getRelease_CreationDateTime() {
		return (EAttribute) releaseEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EAttribute getRelease_Documentation() {
		return (EAttribute) releaseEClass.getEStructuralFeatures().get(6);
	}

	@Override
	public EReference getRelease_Version() {
		return (EReference) releaseEClass.getEStructuralFeatures().get(7);
	}

	@Override
	public EAttribute getRelease_Id() {
		return (EAttribute) releaseEClass.getEStructuralFeatures().get(8);
	}

	@Override
	public EClass getReleaseRefDT() {
		return releaseRefDTEClass;
	}

	@Override
	public EAttribute getReleaseRefDT_Value() {
		return (EAttribute) releaseRefDTEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getReleaseRefDT_Idref() {
		return (EReference) releaseRefDTEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getVersion() {
		return versionEClass;
	}

	@Override
	public EAttribute getVersion_CreatedBy() {
		return (EAttribute) versionEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getVersion_CreationDateTime() {
		return (EAttribute) versionEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getVersion_ModifiedBy() {
		return (EAttribute) versionEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getVersion_ModificationDateTime() {
		return (EAttribute) versionEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getVersion_IsCheckedOut() {
		return (EAttribute) versionEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getVersion_IsExpired() {
		return (EAttribute) versionEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EAttribute getVersion_Documentation() {
		return (EAttribute) versionEClass.getEStructuralFeatures().get(6);
	}

	@Override
	public EReference getVersion_DerivedFrom() {
		return (EReference) versionEClass.getEStructuralFeatures().get(7);
	}

	@Override
	public EAttribute getVersion_ClassID() {
		return (EAttribute) versionEClass.getEStructuralFeatures().get(8);
	}

	@Override
	public EAttribute getVersion_ObjectID() {
		return (EAttribute) versionEClass.getEStructuralFeatures().get(9);
	}

	@Override
	public EAttribute getVersion_VersionID() {
		return (EAttribute) versionEClass.getEStructuralFeatures().get(10);
	}

	@Override
	public EAttribute getVersion_Id() {
		return (EAttribute) versionEClass.getEStructuralFeatures().get(11);
	}

	@Override
	public EClass getVersionRefDT() {
		return versionRefDTEClass;
	}

	@Override
	public EAttribute getVersionRefDT_Value() {
		return (EAttribute) versionRefDTEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getVersionRefDT_Idref() {
		return (EReference) versionRefDTEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public VersionFactory getVersionFactory() {
		return (VersionFactory) getEFactoryInstance();
	}

	private boolean isCreated = false;

	/**
	 * Creates the meta-model objects for the package. This method is guarded to
	 * have no affect on any invocation but its first. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void createPackageContents() {
		if (isCreated)
			return;
		isCreated = true;

		// Create classes and their features
		labelEClass = createEClass(0);
		createEAttribute(labelEClass, 0);
		createEAttribute(labelEClass, 1);
		createEAttribute(labelEClass, 2);
		createEAttribute(labelEClass, 3);
		createEReference(labelEClass, 4);
		createEAttribute(labelEClass, 5);
		createEReference(labelEClass, 6);
		createEReference(labelEClass, 7);
		createEAttribute(labelEClass, 8);

		labelRefDTEClass = createEClass(1);
		createEAttribute(labelRefDTEClass, 0);
		createEReference(labelRefDTEClass, 1);

		releaseEClass = createEClass(2);
		createEAttribute(releaseEClass, 0);
		createEAttribute(releaseEClass, 1);
		createEAttribute(releaseEClass, 2);
		createEAttribute(releaseEClass, 3);
		createEAttribute(releaseEClass, 4);
		createEAttribute(releaseEClass, 5);
		createEAttribute(releaseEClass, 6);
		createEReference(releaseEClass, 7);
		createEAttribute(releaseEClass, 8);

		releaseRefDTEClass = createEClass(3);
		createEAttribute(releaseRefDTEClass, 0);
		createEReference(releaseRefDTEClass, 1);

		versionEClass = createEClass(4);
		createEAttribute(versionEClass, 0);
		createEAttribute(versionEClass, 1);
		createEAttribute(versionEClass, 2);
		createEAttribute(versionEClass, 3);
		createEAttribute(versionEClass, 4);
		createEAttribute(versionEClass, 5);
		createEAttribute(versionEClass, 6);
		createEReference(versionEClass, 7);
		createEAttribute(versionEClass, 8);
		createEAttribute(versionEClass, 9);
		createEAttribute(versionEClass, 10);
		createEAttribute(versionEClass, 11);

		versionRefDTEClass = createEClass(5);
		createEAttribute(versionRefDTEClass, 0);
		createEReference(versionRefDTEClass, 1);
	}

	private boolean isInitialized = false;

	/**
	 * Complete the initialization of the package and its meta-model. This
	 * method is guarded to have no affect on any invocation but its first. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void initializePackageContents() {
		if (isInitialized)
			return;
		isInitialized = true;

		// Initialize package
		setName("version");
		setNsPrefix("");
		setNsURI("http://www.ssaglobal.com/businessInterface/repository/version");

		// Obtain other dependent packages
		TypesPackage theTypesPackage = (TypesPackage) EPackage.Registry.INSTANCE
				.getEPackage("http://www.ssaglobal.com/businessinterface/repository/types");
		XMLTypePackage theXMLTypePackage = (XMLTypePackage) EPackage.Registry.INSTANCE
				.getEPackage("http://www.eclipse.org/emf/2003/XMLType");

		// Initialize classes and features; add operations and parameters
		initEClass(labelEClass, Label.class, "Label", !IS_ABSTRACT,
				!IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getLabel_Name(), theTypesPackage.getNameDT(), "name",
				null, 1, 1, Label.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		initEAttribute(getLabel_Description(), theTypesPackage
				.getDescriptionDT(), "description", null, 0, 1, Label.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE,
				!IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getLabel_CreatedBy(), theTypesPackage.getUserNameDT(),
				"createdBy", null, 1, 1, Label.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		initEAttribute(getLabel_CreationDateTime(), theTypesPackage
				.getDateTimeDT(), "creationDateTime", null, 1, 1, Label.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE,
				!IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getLabel_Release(), this.getReleaseRefDT(), null,
				"release", null, 1, 1, Label.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getLabel_Documentation(), theTypesPackage
				.getDocumentationDT(), "documentation", null, 0, 1,
				Label.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getLabel_DependentLabels(), this.getLabel(), null,
				"dependentLabels", null, 0, -1, Label.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getLabel_Version(), this.getVersion(), null, "version",
				null, 0, -1, Label.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getLabel_Id(), theXMLTypePackage.getID(), "id", null, 0,
				1, Label.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);

		initEClass(labelRefDTEClass, LabelRefDT.class, "LabelRefDT",
				!IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getLabelRefDT_Value(), theTypesPackage.getNameDT(),
				"value", null, 0, 1, LabelRefDT.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		initEReference(getLabelRefDT_Idref(), this.getLabel(), null, "idref",
				null, 0, 1, LabelRefDT.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(releaseEClass, Release.class, "Release", !IS_ABSTRACT,
				!IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getRelease_Name(), theTypesPackage.getNameDT(), "name",
				null, 1, 1, Release.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		initEAttribute(getRelease_Description(), theTypesPackage
				.getDescriptionDT(), "description", null, 0, 1, Release.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE,
				!IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getRelease_Major(), theTypesPackage.getReleaseIDDT(),
				"major", null, 1, 1, Release.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		initEAttribute(getRelease_Minor(), theTypesPackage.getReleaseIDDT(),
				"minor", null, 1, 1, Release.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		initEAttribute(getRelease_CreatedBy(), theTypesPackage.getUserNameDT(),
				"createdBy", null, 1, 1, Release.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		initEAttribute(getRelease_CreationDateTime(), theTypesPackage
				.getDateTimeDT(), "creationDateTime", null, 1, 1,
				Release.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getRelease_Documentation(), theTypesPackage
				.getDocumentationDT(), "documentation", null, 0, 1,
				Release.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getRelease_Version(), this.getVersion(), null,
				"version", null, 0, -1, Release.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getRelease_Id(), theXMLTypePackage.getID(), "id", null,
				0, 1, Release.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);

		initEClass(releaseRefDTEClass, ReleaseRefDT.class, "ReleaseRefDT",
				!IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getReleaseRefDT_Value(), theTypesPackage.getNameDT(),
				"value", null, 0, 1, ReleaseRefDT.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		initEReference(getReleaseRefDT_Idref(), this.getRelease(), null,
				"idref", null, 0, 1, ReleaseRefDT.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE,
				IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
				IS_ORDERED);

		initEClass(versionEClass, Version.class, "Version", !IS_ABSTRACT,
				!IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getVersion_CreatedBy(), theTypesPackage.getUserNameDT(),
				"createdBy", null, 1, 1, Version.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		initEAttribute(getVersion_CreationDateTime(), theTypesPackage
				.getDateTimeDT(), "creationDateTime", null, 1, 1,
				Version.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getVersion_ModifiedBy(), theTypesPackage
				.getUserNameDT(), "modifiedBy", null, 1, 1, Version.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE,
				!IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getVersion_ModificationDateTime(), theTypesPackage
				.getDateTimeDT(), "modificationDateTime", null, 1, 1,
				Version.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getVersion_IsCheckedOut(), theTypesPackage
				.getIsCheckedOutDT(), "isCheckedOut", null, 1, 1,
				Version.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getVersion_IsExpired(), theTypesPackage.getIsExpiredDT(),
				"isExpired", null, 0, 1, Version.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		initEAttribute(getVersion_Documentation(), theTypesPackage
				.getDocumentationDT(), "documentation", null, 0, 1,
				Version.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getVersion_DerivedFrom(), this.getVersionRefDT(), null,
				"derivedFrom", null, 0, 1, Version.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE,
				!IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
				IS_ORDERED);
		initEAttribute(getVersion_ClassID(), theTypesPackage.getObjectIDDT(),
				"classID", null, 1, 1, Version.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		initEAttribute(getVersion_ObjectID(), theTypesPackage.getObjectIDDT(),
				"objectID", null, 1, 1, Version.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		initEAttribute(getVersion_VersionID(), theTypesPackage.getVersionIDDT(),
				"versionID", null, 1, 1, Version.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		initEAttribute(getVersion_Id(), theXMLTypePackage.getID(), "id", null,
				0, 1, Version.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);

		initEClass(versionRefDTEClass, VersionRefDT.class, "VersionRefDT",
				!IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getVersionRefDT_Value(), theTypesPackage.getNameDT(),
				"value", null, 0, 1, VersionRefDT.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		initEReference(getVersionRefDT_Idref(), this.getVersion(), null,
				"idref", null, 0, 1, VersionRefDT.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE,
				IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
				IS_ORDERED);

		// Create resource
		createResource("http://www.ssaglobal.com/businessInterface/repository/version");

		// Create annotations
		// http:///org/eclipse/emf/ecore/util/ExtendedMetaData
		createExtendedMetaDataAnnotations();
	}

	/**
	 * Initializes the annotations for <b>http:///org/eclipse/emf/ecore/util/ExtendedMetaData</b>. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	protected void createExtendedMetaDataAnnotations() {
		String source = "http:///org/eclipse/emf/ecore/util/ExtendedMetaData";
		addAnnotation(labelEClass, source, new String[] { "name", "Label",
				"kind", "elementOnly" });
		addAnnotation(getLabel_Name(), source, new String[] { "kind",
				"element", "name", "name" });
		addAnnotation(getLabel_Description(), source, new String[] { "kind",
				"element", "name", "description" });
		addAnnotation(getLabel_CreatedBy(), source, new String[] { "kind",
				"element", "name", "createdBy" });
		addAnnotation(getLabel_CreationDateTime(), source, new String[] {
				"kind", "element", "name", "creationDateTime" });
		addAnnotation(getLabel_Release(), source, new String[] { "kind",
				"element", "name", "release" });
		addAnnotation(getLabel_Documentation(), source, new String[] { "kind",
				"element", "name", "documentation" });
		addAnnotation(getLabel_DependentLabels(), source, new String[] {
				"kind", "element", "name", "DependentLabels" });
		addAnnotation(getLabel_Version(), source, new String[] { "kind",
				"element", "name", "Version" });
		addAnnotation(getLabel_Id(), source, new String[] { "kind",
				"attribute", "name", "id" });
		addAnnotation(labelRefDTEClass, source, new String[] { "name",
				"labelRefDT", "kind", "simple" });
		addAnnotation(getLabelRefDT_Value(), source, new String[] { "name",
				":0", "kind", "simple" });
		addAnnotation(getLabelRefDT_Idref(), source, new String[] { "kind",
				"attribute", "name", "idref" });
		addAnnotation(releaseEClass, source, new String[] { "name", "Release",
				"kind", "elementOnly" });
		addAnnotation(getRelease_Name(), source, new String[] { "kind",
				"element", "name", "name" });
		addAnnotation(getRelease_Description(), source, new String[] { "kind",
				"element", "name", "description" });
		addAnnotation(getRelease_Major(), source, new String[] { "kind",
				"element", "name", "major" });
		addAnnotation(getRelease_Minor(), source, new String[] { "kind",
				"element", "name", "minor" });
		addAnnotation(getRelease_CreatedBy(), source, new String[] { "kind",
				"element", "name", "createdBy" });
		addAnnotation(getRelease_CreationDateTime(), source, new String[] {
				"kind", "element", "name", "creationDateTime" });
		addAnnotation(getRelease_Documentation(), source, new String[] {
				"kind", "element", "name", "documentation" });
		addAnnotation(getRelease_Version(), source, new String[] { "kind",
				"element", "name", "Version" });
		addAnnotation(getRelease_Id(), source, new String[] { "kind",
				"attribute", "name", "id" });
		addAnnotation(releaseRefDTEClass, source, new String[] { "name",
				"releaseRefDT", "kind", "simple" });
		addAnnotation(getReleaseRefDT_Value(), source, new String[] { "name",
				":0", "kind", "simple" });
		addAnnotation(getReleaseRefDT_Idref(), source, new String[] { "kind",
				"attribute", "name", "idref" });
		addAnnotation(versionEClass, source, new String[] { "name", "Version",
				"kind", "elementOnly" });
		addAnnotation(getVersion_CreatedBy(), source, new String[] { "kind",
				"element", "name", "createdBy" });
		addAnnotation(getVersion_CreationDateTime(), source, new String[] {
				"kind", "element", "name", "creationDateTime" });
		addAnnotation(getVersion_ModifiedBy(), source, new String[] { "kind",
				"element", "name", "modifiedBy" });
		addAnnotation(getVersion_ModificationDateTime(), source, new String[] {
				"kind", "element", "name", "modificationDateTime" });
		addAnnotation(getVersion_IsCheckedOut(), source, new String[] {
				"kind", "element", "name", "isCheckedOut" });
		addAnnotation(getVersion_IsExpired(), source, new String[] { "kind",
				"element", "name", "isExpired" });
		addAnnotation(getVersion_Documentation(), source, new String[] {
				"kind", "element", "name", "documentation" });
		addAnnotation(getVersion_DerivedFrom(), source, new String[] { "kind",
				"element", "name", "derivedFrom" });
		addAnnotation(getVersion_ClassID(), source, new String[] { "kind",
				"element", "name", "classID" });
		addAnnotation(getVersion_ObjectID(), source, new String[] { "kind",
				"element", "name", "objectID" });
		addAnnotation(getVersion_VersionID(), source, new String[] { "kind",
				"element", "name", "versionID" });
		addAnnotation(getVersion_Id(), source, new String[] { "kind",
				"attribute", "name", "id" });
		addAnnotation(versionRefDTEClass, source, new String[] { "name",
				"versionRefDT", "kind", "simple" });
		addAnnotation(getVersionRefDT_Value(), source, new String[] { "name",
				":0", "kind", "simple" });
		addAnnotation(getVersionRefDT_Idref(), source, new String[] { "kind",
				"attribute", "name", "idref" });
	}

} // VersionPackageImpl
