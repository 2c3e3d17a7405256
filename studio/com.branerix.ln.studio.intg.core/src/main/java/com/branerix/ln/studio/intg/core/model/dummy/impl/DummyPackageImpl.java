package com.branerix.ln.studio.intg.core.model.dummy.impl;

import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;
import com.branerix.ln.studio.intg.core.model.bid.impl.BusinessinterfacedefinitionPackageImpl;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypePackage;
import com.branerix.ln.studio.intg.core.model.datatype.impl.DatatypePackageImpl;
import com.branerix.ln.studio.intg.core.model.dummy.DummyFactory;
import com.branerix.ln.studio.intg.core.model.dummy.DummyPackage;
import com.branerix.ln.studio.intg.core.model.dummy.MethodArgumentComponent;
import com.branerix.ln.studio.intg.core.model.types.TypesPackage;
import com.branerix.ln.studio.intg.core.model.types.impl.TypesPackageImpl;
import com.branerix.ln.studio.intg.core.model.version.VersionPackage;
import com.branerix.ln.studio.intg.core.model.version.impl.VersionPackageImpl;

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
 * @generated
 */
public class DummyPackageImpl extends EPackageImpl implements DummyPackage {
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	private EClass methodArgumentComponentEClass = null;

	/**
	 * Creates an instance of the model <b>Package</b>, registered with
	 * {@link org.eclipse.emf.ecore.EPackage.Registry EPackage.Registry} by the
	 * package package URI value. <p>
	 * Note: the correct way to create the package is via the static factory
	 * method {@link #init init()}, which also performs initialization of the
	 * package, or returns the registered package, if one already exists. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see org.eclipse.emf.ecore.EPackage.Registry
	 * @see com.branerix.ln.studio.intg.core.model.dummy.DummyPackage#eNS_URI
	 * @see #init()
	 * @generated
	 */
	private DummyPackageImpl() {
		super(eNS_URI, DummyFactory.eINSTANCE);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <p>
	 * This method is used to initialize registerPackage.eINSTANCE when that field
	 * is accessed. Clients should not invoke it directly. Instead, they should
	 * simply access that field to obtain the package. <!-- end-user-doc -->
	 * 
	 * @see #eNS_URI
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 * @generated
	 */
	private static boolean isInited = false;

	public static DummyPackage init() {
		if (isInited) {
			return (DummyPackage) EPackage.Registry.INSTANCE.getEPackage(DummyPackage.eNS_URI);
		}

		// Obtain or create and register package
		DummyPackageImpl theDummyPackage = (DummyPackageImpl) (EPackage.Registry.INSTANCE.get(eNS_URI) instanceof DummyPackageImpl ? EPackage.Registry.INSTANCE
				.get(eNS_URI) : new DummyPackageImpl());

		isInited = true;

		// Initialize simple dependencies
		XMLTypePackage.eINSTANCE.eClass();

		// Obtain or create and register interdependencies
		BusinessinterfacedefinitionPackageImpl theBusinessinterfacedefinitionPackage = (BusinessinterfacedefinitionPackageImpl) (EPackage.Registry.INSTANCE
				.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterfacedefinition") instanceof BusinessinterfacedefinitionPackageImpl ? EPackage.Registry.INSTANCE
				.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterfacedefinition")
				: BusinessinterfacedefinitionPackage.eINSTANCE);
		TypesPackageImpl theTypesPackage = (TypesPackageImpl) (EPackage.Registry.INSTANCE
				.getEPackage("http://www.ssaglobal.com/businessinterface/repository/types") instanceof TypesPackageImpl ? EPackage.Registry.INSTANCE
				.getEPackage("http://www.ssaglobal.com/businessinterface/repository/types") : TypesPackage.eINSTANCE);
		DatatypePackageImpl theDatatypePackage = (DatatypePackageImpl) (EPackage.Registry.INSTANCE
				.getEPackage("http://www.ssaglobal.com/businessinterface/repository/datatype") instanceof DatatypePackageImpl ? EPackage.Registry.INSTANCE
				.getEPackage("http://www.ssaglobal.com/businessinterface/repository/datatype") : DatatypePackage.eINSTANCE);
		VersionPackageImpl theVersionPackage = (VersionPackageImpl) (EPackage.Registry.INSTANCE
				.getEPackage("http://www.ssaglobal.com/businessInterface/repository/version") instanceof VersionPackageImpl ? EPackage.Registry.INSTANCE
				.getEPackage("http://www.ssaglobal.com/businessInterface/repository/version") : VersionPackage.eINSTANCE);

		// Create package meta-data objects
		theDummyPackage.createPackageContents();
		theBusinessinterfacedefinitionPackage.createPackageContents();
		theTypesPackage.createPackageContents();
		theDatatypePackage.createPackageContents();
		theVersionPackage.createPackageContents();

		// Initialize created meta-data
		theDummyPackage.initializePackageContents();
		theBusinessinterfacedefinitionPackage.initializePackageContents();
		theTypesPackage.initializePackageContents();
		theDatatypePackage.initializePackageContents();
		theVersionPackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theDummyPackage.freeze();

		// Update the registry and return the package
		EPackage.Registry.INSTANCE.put(DummyPackage.eNS_URI, theDummyPackage);
		return theDummyPackage;
	}

	/**
	 * Returns the meta object for class '
	 * {@link com.branerix.ln.studio.intg.core.model.dummy.MethodArgumentComponent
	 * <em>Method Argument Component</em>}'. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @return the meta object for class '<em>Method Argument Component</em>'.
	 * @see com.branerix.ln.studio.intg.core.model.dummy.MethodArgumentComponent
	 * @generated
	 */
	@Override
	public EClass getMethodArgumentComponent() {
		return methodArgumentComponentEClass;
	}

	/**
	 * Returns the meta object for the reference '
	 * {@link com.branerix.ln.studio.intg.core.model.dummy.MethodArgumentComponent#getMethod
	 * <em>Method</em>}'. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return the meta object for the reference '<em>Method</em>'.
	 * @see com.branerix.ln.studio.intg.core.model.dummy.MethodArgumentComponent#getMethod()
	 * @see #getMethodArgumentComponent()
	 * @generated
	 */
	@Override
	public EReference getMethodArgumentComponent_Method() {
		return (EReference) methodArgumentComponentEClass.getEStructuralFeatures().get(
				DummyPackage.METHOD_ARGUMENT_COMPONENT__METHOD);
	}

	/**
	 * Returns the meta object for the reference '
	 * {@link com.branerix.ln.studio.intg.core.model.dummy.MethodArgumentComponent#getComponent
	 * <em>Component</em>}'. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return the meta object for the reference '<em>Component</em>'.
	 * @see com.branerix.ln.studio.intg.core.model.dummy.MethodArgumentComponent#getComponent()
	 * @see #getMethodArgumentComponent()
	 * @generated
	 */
	@Override
	public EReference getMethodArgumentComponent_Component() {
		return (EReference) methodArgumentComponentEClass.getEStructuralFeatures().get(
				DummyPackage.METHOD_ARGUMENT_COMPONENT__COMPONENT);
	}

	/**
	 * Returns the meta object for the attribute '
	 * {@link com.branerix.ln.studio.intg.core.model.dummy.MethodArgumentComponent#getId
	 * <em>Id</em>}'. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return the meta object for the attribute '<em>Id</em>'.
	 * @see com.branerix.ln.studio.intg.core.model.dummy.MethodArgumentComponent#getId()
	 * @see #getMethodArgumentComponent()
	 * @generated
	 */
	@Override
	public EAttribute getMethodArgumentComponent_Id() {
		return (EAttribute) methodArgumentComponentEClass.getEStructuralFeatures().get(
				DummyPackage.METHOD_ARGUMENT_COMPONENT__ID);
	}

	/**
	 * Returns the factory that creates the instances of the model.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	@Override
	public DummyFactory getDummyFactory() {
		return (DummyFactory) getEFactoryInstance();
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	private boolean isCreated = false;

	/**
	 * Creates the meta-model objects for the package. This method is guarded to
	 * have no affect on any invocation but its first. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @generated
	 */
	public void createPackageContents() {
		if (isCreated) {
			return;
		}
		isCreated = true;

		// Create classes and their features
		methodArgumentComponentEClass = createEClass(METHOD_ARGUMENT_COMPONENT);
		createEReference(methodArgumentComponentEClass, METHOD_ARGUMENT_COMPONENT__METHOD);
		createEReference(methodArgumentComponentEClass, METHOD_ARGUMENT_COMPONENT__COMPONENT);
		createEAttribute(methodArgumentComponentEClass, METHOD_ARGUMENT_COMPONENT__ID);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	private boolean isInitialized = false;

	/**
	 * Complete the initialization of the package and its meta-model. This method
	 * is guarded to have no affect on any invocation but its first. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void initializePackageContents() {
		if (isInitialized) {
			return;
		}
		isInitialized = true;

		// Initialize package
		setName(eNAME);
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);

		// Obtain other dependent packages
		BusinessinterfacedefinitionPackage theBusinessinterfacedefinitionPackage = (BusinessinterfacedefinitionPackage) EPackage.Registry.INSTANCE
				.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterfacedefinition");
		XMLTypePackage theXMLTypePackage = (XMLTypePackage) EPackage.Registry.INSTANCE
				.getEPackage(XMLTypePackage.eNS_URI);

		// Initialize classes and features; add operations and parameters
		initEClass(methodArgumentComponentEClass, MethodArgumentComponent.class,
				"MethodArgumentComponent", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getMethodArgumentComponent_Method(), theBusinessinterfacedefinitionPackage
				.getMethodRefDT(), null, "method", null, 1, 1, MethodArgumentComponent.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMethodArgumentComponent_Component(),
				theBusinessinterfacedefinitionPackage.getComponentRefDT(), null, "component", null,
				1, 1, MethodArgumentComponent.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
				IS_ORDERED);
		initEAttribute(getMethodArgumentComponent_Id(), theXMLTypePackage.getID(), "id", null, 0, 1,
				MethodArgumentComponent.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_UNSETTABLE, IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Create resource
		createResource(eNS_URI);

		// Create annotations
		// http:///org/eclipse/emf/ecore/util/ExtendedMetaData
		createExtendedMetaDataAnnotations();
	}

	/**
	 * Initializes the annotations for <b>http:///org/eclipse/emf/ecore/util/ExtendedMetaData</b>.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	protected void createExtendedMetaDataAnnotations() {
		String source = "http:///org/eclipse/emf/ecore/util/ExtendedMetaData";
		addAnnotation(methodArgumentComponentEClass, source, new String[] { "name",
				"MethodArgumentComponent", "kind", "elementOnly" });
		addAnnotation(getMethodArgumentComponent_Method(), source, new String[] { "kind", "element",
				"name", "method" });
		addAnnotation(getMethodArgumentComponent_Component(), source, new String[] { "kind",
				"element", "name", "component" });
		addAnnotation(getMethodArgumentComponent_Id(), source, new String[] { "kind", "attribute",
				"name", "id" });
	}

} // DummyPackageImpl
