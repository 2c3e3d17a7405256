package com.branerix.ln.studio.intg.core.model.bi.impl;

import com.branerix.ln.studio.intg.core.model.application.ApplicationPackage;
import com.branerix.ln.studio.intg.core.model.application.impl.ApplicationPackageImpl;
import com.branerix.ln.studio.intg.core.model.bi.BiFactory;
import com.branerix.ln.studio.intg.core.model.bi.BiPackage;
import com.branerix.ln.studio.intg.core.model.bi.BusinessInterface;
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
import com.branerix.ln.studio.intg.core.model.version.VersionPackage;
import com.branerix.ln.studio.intg.core.model.version.impl.VersionPackageImpl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * <!-- begin-user-doc --> An implementation of the model <b>Package</b>. <!-- end-user-doc -->
 * @generated
 */
public class BiPackageImpl extends EPackageImpl implements com.branerix.ln.studio.intg.core.model.bi.BiPackage
{

	/**
	 * Creates an instance of the model <b>Package</b>, registered with {@link org.eclipse.emf.ecore.EPackage.Registry
	 * EPackage.Registry} by the package package URI value.
	 * <p>
	 * Note: the correct way to create the package is via the static factory method {@link #init init()}, which also
	 * performs initialization of the package, or returns the registered package, if one already exists. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * @see org.eclipse.emf.ecore.EPackage.Registry
	 * @see com.branerix.ln.studio.intg.core.model.bi.BiPackage#eNS_URI
	 * @see #init()
	 * @generated
	 */
	private BiPackageImpl()
	{
		super(eNS_URI, BiFactory.eINSTANCE);
	}

	/**
	 * Whether {@link #init()} has already run.
	 */
	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this model, and for any others upon which it depends.
	 * @see #eNS_URI
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 * @generated
	 */
	public static BiPackage init()
	{
		if (isInited)
			return (BiPackage) EPackage.Registry.INSTANCE.getEPackage(com.branerix.ln.studio.intg.core.model.bi.BiPackage.eNS_URI);

		// Obtain or create and register package
		com.branerix.ln.studio.intg.core.model.bi.impl.BiPackageImpl theBiPackage = (com.branerix.ln.studio.intg.core.model.bi.impl.BiPackageImpl) (EPackage.Registry.INSTANCE
				.get(com.branerix.ln.studio.intg.core.model.bi.BiPackage.eNS_URI) instanceof com.branerix.ln.studio.intg.core.model.bi.impl.BiPackageImpl
				? EPackage.Registry.INSTANCE.get(com.branerix.ln.studio.intg.core.model.bi.BiPackage.eNS_URI)
				: new com.branerix.ln.studio.intg.core.model.bi.impl.BiPackageImpl());

		isInited = true;

		// Initialize simple dependencies
		com.branerix.ln.studio.intg.core.model.types.impl.TypesPackageImpl theTypesPackage = (com.branerix.ln.studio.intg.core.model.types.impl.TypesPackageImpl) (EPackage.Registry.INSTANCE
				.getEPackage(com.branerix.ln.studio.intg.core.model.types.TypesPackage.eNS_URI) instanceof com.branerix.ln.studio.intg.core.model.types.impl.TypesPackageImpl
						? EPackage.Registry.INSTANCE.getEPackage(com.branerix.ln.studio.intg.core.model.types.TypesPackage.eNS_URI)
						: TypesPackage.eINSTANCE);
		ApplicationPackageImpl theApplicationPackage = (ApplicationPackageImpl) (EPackage.Registry.INSTANCE.getEPackage(ApplicationPackage.eNS_URI) instanceof ApplicationPackageImpl
				? EPackage.Registry.INSTANCE.getEPackage(ApplicationPackage.eNS_URI)
				: ApplicationPackage.eINSTANCE);
		VersionPackageImpl theVersionPackage = (VersionPackageImpl) (EPackage.Registry.INSTANCE.getEPackage(VersionPackage.eNS_URI) instanceof VersionPackageImpl
				? EPackage.Registry.INSTANCE.getEPackage(VersionPackage.eNS_URI)
				: VersionPackage.eINSTANCE);
		TablePackageImpl theTablePackage = (TablePackageImpl) (EPackage.Registry.INSTANCE.getEPackage(TablePackage.eNS_URI) instanceof TablePackageImpl
				? EPackage.Registry.INSTANCE.getEPackage(TablePackage.eNS_URI)
				: TablePackage.eINSTANCE);
		DatatypePackageImpl theDatatypePackage = (DatatypePackageImpl) (EPackage.Registry.INSTANCE.getEPackage(DatatypePackage.eNS_URI) instanceof DatatypePackageImpl
				? EPackage.Registry.INSTANCE.getEPackage(DatatypePackage.eNS_URI)
				: DatatypePackage.eINSTANCE);
		ModulePackageImpl theModulePackage = (ModulePackageImpl) (EPackage.Registry.INSTANCE.getEPackage(ModulePackage.eNS_URI) instanceof ModulePackageImpl
				? EPackage.Registry.INSTANCE.getEPackage(ModulePackage.eNS_URI)
				: ModulePackage.eINSTANCE);
		BusinessinterfacedefinitionPackageImpl theBusinessinterfacedefinitionPackage = (BusinessinterfacedefinitionPackageImpl) (EPackage.Registry.INSTANCE
				.getEPackage(BusinessinterfacedefinitionPackage.eNS_URI) instanceof BusinessinterfacedefinitionPackageImpl
						? EPackage.Registry.INSTANCE.getEPackage(BusinessinterfacedefinitionPackage.eNS_URI)
						: BusinessinterfacedefinitionPackage.eINSTANCE);
		BusinessinterfaceimplementationPackageImpl theBusinessinterfaceimplementationPackage = (BusinessinterfaceimplementationPackageImpl) (EPackage.Registry.INSTANCE
				.getEPackage(BusinessinterfaceimplementationPackage.eNS_URI) instanceof BusinessinterfaceimplementationPackageImpl
						? EPackage.Registry.INSTANCE.getEPackage(BusinessinterfaceimplementationPackage.eNS_URI)
						: BusinessinterfaceimplementationPackage.eINSTANCE);
		TestPackageImpl theTestPackage = (TestPackageImpl) (EPackage.Registry.INSTANCE.getEPackage(TestPackage.eNS_URI) instanceof TestPackageImpl
				? EPackage.Registry.INSTANCE.getEPackage(TestPackage.eNS_URI)
				: TestPackage.eINSTANCE);

		// Create package meta-data objects
		theBiPackage.createPackageContents();
		theTypesPackage.createPackageContents();
		theApplicationPackage.createPackageContents();
		theVersionPackage.createPackageContents();
		theTablePackage.createPackageContents();
		theDatatypePackage.createPackageContents();
		theModulePackage.createPackageContents();
		theBusinessinterfacedefinitionPackage.createPackageContents();
		theBusinessinterfaceimplementationPackage.createPackageContents();
		theTestPackage.createPackageContents();

		// Initialize created meta-data
		theBiPackage.initializePackageContents();
		theTypesPackage.initializePackageContents();
		theApplicationPackage.initializePackageContents();
		theVersionPackage.initializePackageContents();
		theTablePackage.initializePackageContents();
		theDatatypePackage.initializePackageContents();
		theModulePackage.initializePackageContents();
		theBusinessinterfacedefinitionPackage.initializePackageContents();
		theBusinessinterfaceimplementationPackage.initializePackageContents();
		theTestPackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theBiPackage.freeze();

		// Update the registry and return the package
		EPackage.Registry.INSTANCE.put(com.branerix.ln.studio.intg.core.model.bi.BiPackage.eNS_URI, theBiPackage);
		return theBiPackage;
	}

	/**
	 * 
	 * @generated <!-- begin-user-doc --> <!-- end-user-doc -->
	 */
	private EClass businessInterfaceEClass = null;

	/**
	 * Returns the meta object for class '{@link com.branerix.ln.studio.intg.core.model.bi.BusinessInterface
	 * <em>Business Interface</em>}'.
	 * <!-- begin-user-doc -->
	 *        <!-- end-user-doc -->
	 * @return the meta object for class '<em>Business Interface</em>'.
	 * @see com.branerix.ln.studio.intg.core.model.bi.BusinessInterface
	 * @generated
	 */
	@Override
	public EClass getBusinessInterface()
	{
		return businessInterfaceEClass;
	}

	/**
	 * Returns the meta object for the containment reference list '{@link com.branerix.ln.studio.intg.core.model.bi.BusinessInterface#getBusinessInterfaceImplementation <em>Business Interface Implementation</em>}'.
	 * <!-- begin-user-doc -->
	 *        <!-- end-user-doc -->
	 * @return the meta object for the containment reference list '<em>Business Interface Implementation</em>'.
	 * @see com.branerix.ln.studio.intg.core.model.bi.BusinessInterface#getBusinessInterfaceImplementation()
	 * @see #getBusinessInterface()
	 * @generated
	 */
	@Override
	public EReference getBusinessInterface_BusinessInterfaceImplementation()
	{
		return (EReference) businessInterfaceEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for the containment reference list '{@link com.branerix.ln.studio.intg.core.model.bi.BusinessInterface#getBusinessInterfaceDefinition <em>Business Interface Definition</em>}'.
	 * <!-- begin-user-doc -->
	 *        <!-- end-user-doc -->
	 * @return the meta object for the containment reference list '<em>Business Interface Definition</em>'.
	 * @see com.branerix.ln.studio.intg.core.model.bi.BusinessInterface#getBusinessInterfaceDefinition()
	 * @see #getBusinessInterface()
	 * @generated
	 */
	@Override
	public EReference getBusinessInterface_BusinessInterfaceDefinition()
	{
		return (EReference) businessInterfaceEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * Returns the meta object for the containment reference list '{@link com.branerix.ln.studio.intg.core.model.bi.BusinessInterface#getApplication <em>Application</em>}'.
	 * <!-- begin-user-doc -->
	 *        <!-- end-user-doc -->
	 * @return the meta object for the containment reference list '<em>Application</em>'.
	 * @see com.branerix.ln.studio.intg.core.model.bi.BusinessInterface#getApplication()
	 * @see #getBusinessInterface()
	 * @generated
	 */
	@Override
	public EReference getBusinessInterface_Application()
	{
		return (EReference) businessInterfaceEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * Returns the meta object for the containment reference list '{@link com.branerix.ln.studio.intg.core.model.bi.BusinessInterface#getModule <em>Module</em>}'.
	 * <!-- begin-user-doc -->
	 *        <!-- end-user-doc -->
	 * @return the meta object for the containment reference list '<em>Module</em>'.
	 * @see com.branerix.ln.studio.intg.core.model.bi.BusinessInterface#getModule()
	 * @see #getBusinessInterface()
	 * @generated
	 */
	@Override
	public EReference getBusinessInterface_Module()
	{
		return (EReference) businessInterfaceEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * Returns the meta object for the containment reference list '{@link com.branerix.ln.studio.intg.core.model.bi.BusinessInterface#getTable <em>Table</em>}'.
	 * <!-- begin-user-doc -->
	 *        <!-- end-user-doc -->
	 * @return the meta object for the containment reference list '<em>Table</em>'.
	 * @see com.branerix.ln.studio.intg.core.model.bi.BusinessInterface#getTable()
	 * @see #getBusinessInterface()
	 * @generated
	 */
	@Override
	public EReference getBusinessInterface_Table()
	{
		return (EReference) businessInterfaceEClass.getEStructuralFeatures().get(4);
	}

	/**
	 * Returns the meta object for the containment reference list '{@link com.branerix.ln.studio.intg.core.model.bi.BusinessInterface#getDatatype <em>Datatype</em>}'.
	 * <!-- begin-user-doc -->
	 *        <!-- end-user-doc -->
	 * @return the meta object for the containment reference list '<em>Datatype</em>'.
	 * @see com.branerix.ln.studio.intg.core.model.bi.BusinessInterface#getDatatype()
	 * @see #getBusinessInterface()
	 * @generated
	 */
	@Override
	public EReference getBusinessInterface_Datatype()
	{
		return (EReference) businessInterfaceEClass.getEStructuralFeatures().get(5);
	}

	/**
	 * Returns the factory that creates the instances of the model.
	 * <!-- begin-user-doc -->
	 *        <!-- end-user-doc -->
	 * @return the factory that creates the instances of the model.
	 * @generated
	 */
	@Override
	public BiFactory getBiFactory()
	{
		return (BiFactory) getEFactoryInstance();
	}

	/**
	 * Whether the package contents have already been created.
	 * @generated
	 */
	private boolean isCreated = false;

	/**
	 * Creates the meta-model objects for the package. This method is guarded to have no effect on any invocation but its
	 * first. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void createPackageContents()
	{
		if (isCreated)
			return;
		isCreated = true;

		// Create classes and their features
		businessInterfaceEClass = createEClass(BUSINESS_INTERFACE);
		createEReference(businessInterfaceEClass, BUSINESS_INTERFACE__BUSINESS_INTERFACE_IMPLEMENTATION);
		createEReference(businessInterfaceEClass, BUSINESS_INTERFACE__BUSINESS_INTERFACE_DEFINITION);
		createEReference(businessInterfaceEClass, BUSINESS_INTERFACE__APPLICATION);
		createEReference(businessInterfaceEClass, BUSINESS_INTERFACE__MODULE);
		createEReference(businessInterfaceEClass, BUSINESS_INTERFACE__TABLE);
		createEReference(businessInterfaceEClass, BUSINESS_INTERFACE__DATATYPE);
	}

	/**
	 * Whether the package contents have already been initialized.
	 * @generated
	 */
	private boolean isInitialized = false;

	/**
	 * Complete the initialization of the package and its meta-model. This method is guarded to have no effect on any
	 * invocation but its first. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void initializePackageContents()
	{
		if (isInitialized)
			return;
		isInitialized = true;

		// Initialize package
		setName(eNAME);
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);

		// Obtain other dependent packages
		BusinessinterfaceimplementationPackage theBusinessinterfaceimplementationPackage = (BusinessinterfaceimplementationPackage) EPackage.Registry.INSTANCE
				.getEPackage(BusinessinterfaceimplementationPackage.eNS_URI);
		BusinessinterfacedefinitionPackage theBusinessinterfacedefinitionPackage = (BusinessinterfacedefinitionPackage) EPackage.Registry.INSTANCE
				.getEPackage(BusinessinterfacedefinitionPackage.eNS_URI);
		ApplicationPackage theApplicationPackage = (ApplicationPackage) EPackage.Registry.INSTANCE.getEPackage(ApplicationPackage.eNS_URI);
		ModulePackage theModulePackage = (ModulePackage) EPackage.Registry.INSTANCE.getEPackage(ModulePackage.eNS_URI);
		TablePackage theTablePackage = (TablePackage) EPackage.Registry.INSTANCE.getEPackage(TablePackage.eNS_URI);
		DatatypePackage theDatatypePackage = (DatatypePackage) EPackage.Registry.INSTANCE.getEPackage(DatatypePackage.eNS_URI);

		// Initialize classes and features; add operations and parameters
		initEClass(businessInterfaceEClass, BusinessInterface.class, "BusinessInterface", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getBusinessInterface_BusinessInterfaceImplementation(), theBusinessinterfaceimplementationPackage.getBusinessInterfaceImplementation(),null, "businessInterfaceImplementation", null,
				0, -1, BusinessInterface.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getBusinessInterface_BusinessInterfaceDefinition(), theBusinessinterfacedefinitionPackage.getBusinessInterfaceDefinition(),null, "businessInterfaceDefinition", null,
				0, -1, BusinessInterface.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getBusinessInterface_Application(), theApplicationPackage.getApplication(),null, "application", null, 0, -1, BusinessInterface.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getBusinessInterface_Module(), theModulePackage.getModule(),null, "module", null, 0, -1, BusinessInterface.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getBusinessInterface_Table(), theTablePackage.getTable(),null, "table", null, 0, -1, BusinessInterface.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getBusinessInterface_Datatype(), theDatatypePackage.getDatatype(),null, "datatype", null, 0, -1, BusinessInterface.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Create resource
		createResource(eNS_URI);

		// Create annotations
		// http:///org/eclipse/emf/ecore/util/ExtendedMetaData
		createExtendedMetaDataAnnotations();
	}

	/**
	 * Initializes the annotations for <b>http:///org/eclipse/emf/ecore/util/ExtendedMetaData</b>.
	 * <!-- begin-user-doc -->
	 *        <!-- end-user-doc -->
	 * @generated
	 */
	protected void createExtendedMetaDataAnnotations()
	{
		String source = "http:///org/eclipse/emf/ecore/util/ExtendedMetaData";
		addAnnotation(businessInterfaceEClass, source, new String[]
		{ "name", "BusinessInterface", "kind", "elementOnly" });
		addAnnotation(getBusinessInterface_BusinessInterfaceImplementation(), source, new String[]
		{ "kind", "element", "name", "BusinessInterfaceImplementation" });
		addAnnotation(getBusinessInterface_BusinessInterfaceDefinition(), source, new String[]
		{ "kind", "element", "name", "BusinessInterfaceDefinition" });
		addAnnotation(getBusinessInterface_Application(), source, new String[]
		{ "kind", "element", "name", "Application" });
		addAnnotation(getBusinessInterface_Module(), source, new String[]
		{ "kind", "element", "name", "Module" });
		addAnnotation(getBusinessInterface_Table(), source, new String[]
		{ "kind", "element", "name", "Table" });
		addAnnotation(getBusinessInterface_Datatype(), source, new String[]
		{ "kind", "element", "name", "Datatype" });
	}

} //BiPackageImpl
