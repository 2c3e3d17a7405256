/*
 * Builds and holds the EMF metamodel for the generator control model: nine classes, two enums and
 * seven data types, with their features and their XML mapping. The static init() reuses or
 * constructs the package, runs createPackageContents() and then initializePackageContents(), and
 * freezes the result. createPackageContents() makes every classifier and feature in a fixed ID
 * order. initializePackageContents() names and types them, sets multiplicities and containment,
 * adds enum literals and attaches ExtendedMetaData annotations. The feature accessors look up a
 * feature by its position in the owning class's feature list, so they work only after
 * createPackageContents has run and depend on its creation order.
 */
package com.branerix.ln.studio.intg.generator.model.genctl.impl;

import com.branerix.ln.studio.intg.generator.model.genctl.AppliesTo;
import com.branerix.ln.studio.intg.generator.model.genctl.GenctlFactory;
import com.branerix.ln.studio.intg.generator.model.genctl.GenctlPackage;
import com.branerix.ln.studio.intg.generator.model.genctl.GeneratorControlArea;
import com.branerix.ln.studio.intg.generator.model.genctl.GeneratorPreferences;
import com.branerix.ln.studio.intg.generator.model.genctl.GeneratorProperty;
import com.branerix.ln.studio.intg.generator.model.genctl.ModelResourceFactory;
import com.branerix.ln.studio.intg.generator.model.genctl.Template;
import com.branerix.ln.studio.intg.generator.model.genctl.TemplateCondition;
import com.branerix.ln.studio.intg.generator.model.genctl.TemplateEngineType;
import com.branerix.ln.studio.intg.generator.model.genctl.TemplateHelper;
import com.branerix.ln.studio.intg.generator.model.genctl.TemplatePackagePreferences;
import com.branerix.ln.studio.intg.generator.model.genctl.TemplateWriterType;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.emf.ecore.xml.type.impl.XMLTypePackageImpl;

/**
 * An implementation of the model <b>Package</b>.
 */
public final class GenctlPackageImpl extends EPackageImpl implements GenctlPackage {
	/**
	 * Every classifier field stays null until createPackageContents assigns it. Before then a
	 * classifier getter returns null, and a feature getter on that classifier throws
	 * NullPointerException because it dereferences the field.
	 */
	private EClass appliesToEClass = null;

	private EClass generatorControlAreaEClass = null;

	private EClass generatorPreferencesEClass = null;

	private EClass generatorPropertyEClass = null;

	private EClass modelResourceFactoryEClass = null;

	private EClass templateEClass = null;

	private EClass templateConditionEClass = null;

	private EClass templateHelperEClass = null;

	private EClass templatePackagePreferencesEClass = null;

	/**
	 * The two enums take classifier IDs 9 and 10, continuing the sequence after the nine classes
	 * (0 to 8).
	 */
	private EEnum templateEngineTypeEEnum = null;

	private EEnum templateWriterTypeEEnum = null;

	/**
	 * The data types take classifier IDs 11 to 17. Five of them wrap java.lang.String; the two
	 * "Object" types wrap the enum classes.
	 */
	private EDataType classNameDTEDataType = null;

	private EDataType fileTypeDTEDataType = null;

	private EDataType nameDTEDataType = null;

	private EDataType pathDTEDataType = null;

	/**
	 * These two are backed by the enum classes rather than String, and are annotated below with
	 * the enum as their base type.
	 */
	private EDataType templateEngineTypeObjectEDataType = null;

	private EDataType templateWriterTypeObjectEDataType = null;

	private EDataType valueDTEDataType = null;

	/**
	 * Creates an instance of the model <b>Package</b>, registered with
	 * {@link org.eclipse.emf.ecore.EPackage.Registry  EPackage.Registry} by the package
	 * package URI value.
	 * <p>
	 * Note: the correct way to create the package is via the static factory method
	 * {@link #init init()}, which also performs initialization of the package, or returns
	 * the registered package, if one already exists.
	 * @see org.eclipse.emf.ecore.EPackage.Registry
	 * @see #init()
	 */
	private GenctlPackageImpl() {
		// This URI is the key that init() looks up in EPackage.Registry and that
		// initializePackageContents sets as the namespace URI, so all three strings must stay
		// identical. The factory passed here is what getGenctlFactory later casts back.
		super("http://www.ssaglobal.com/generator/genctl", GenctlFactory.eINSTANCE);
	}

	/**
	 * Static, so it guards across the whole class and not one instance. Once true, later init()
	 * calls skip construction and return whatever the global registry holds for the namespace URI.
	 */
	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this model, and for any
	 * others upon which it depends.
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 */
	public static GenctlPackage init() {
		// On a repeat call no new package is built; the registered one, which is already frozen,
		// comes back.
		if (isInited) {
			return (GenctlPackage) EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/generator/genctl");
		}

		// Obtain or create and register package
		GenctlPackageImpl theGenctlPackage = (GenctlPackageImpl) (EPackage.Registry.INSTANCE
				.getEPackage("http://www.ssaglobal.com/generator/genctl") instanceof GenctlPackageImpl ? EPackage.Registry.INSTANCE
				.getEPackage("http://www.ssaglobal.com/generator/genctl") : new GenctlPackageImpl());

		// The flag is set before the remaining build steps, so a nested call to init() made while
		// they run returns the registry entry instead of starting a second build. The line above
		// reuses a registered instance only when it is a GenctlPackageImpl; otherwise it
		// constructs a new one.
		isInited = true;

		// Initialize simple dependencies
		XMLTypePackageImpl.init();

		// Create package meta-data objects
		theGenctlPackage.createPackageContents();

		// Initialize created meta-data
		theGenctlPackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theGenctlPackage.freeze();

		// Contents are created before they are initialized because the initialize step calls
		// feature getters that index into the lists the create step fills. XMLType is initialized
		// first because initializePackageContents reads it from the registry.
		return theGenctlPackage;
	}

	@Override
	public EClass getAppliesTo() {
		return appliesToEClass;
	}

	/**
	 * Index 0 matches the first createEAttribute call on appliesToEClass. Every feature getter
	 * here relies on that creation order, so reordering the create calls changes which feature
	 * each getter returns, or makes its cast fail.
	 */
	@Override
	public EAttribute getAppliesTo_ClassName() {
		return (EAttribute) appliesToEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getAppliesTo_AppliesToSubclasses() {
		return (EAttribute) appliesToEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getGeneratorControlArea() {
		return generatorControlAreaEClass;
	}

	@Override
	public EAttribute getGeneratorControlArea_TemplateRoot() {
		return (EAttribute) generatorControlAreaEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getGeneratorControlArea_OutputRoot() {
		return (EAttribute) generatorControlAreaEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * Positions 2 to 5 hold references, created after the two attributes at 0 and 1. The cast to
	 * EReference throws ClassCastException if an attribute ever lands at one of these positions.
	 */
	@Override
	public EReference getGeneratorControlArea_Property() {
		return (EReference) generatorControlAreaEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EReference getGeneratorControlArea_Template() {
		return (EReference) generatorControlAreaEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EReference getGeneratorControlArea_Helper() {
		return (EReference) generatorControlAreaEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EReference getGeneratorControlArea_ResourceFactory() {
		return (EReference) generatorControlAreaEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EClass getGeneratorPreferences() {
		return generatorPreferencesEClass;
	}

	@Override
	public EReference getGeneratorPreferences_TemplatePackagePreferences() {
		return (EReference) generatorPreferencesEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EClass getGeneratorProperty() {
		return generatorPropertyEClass;
	}

	@Override
	public EAttribute getGeneratorProperty_Name() {
		return (EAttribute) generatorPropertyEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getGeneratorProperty_Value() {
		return (EAttribute) generatorPropertyEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getModelResourceFactory() {
		return modelResourceFactoryEClass;
	}

	@Override
	public EAttribute getModelResourceFactory_ClassName() {
		return (EAttribute) modelResourceFactoryEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getModelResourceFactory_FileType() {
		return (EAttribute) modelResourceFactoryEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getTemplate() {
		return templateEClass;
	}

	/**
	 * Index 6 rather than 0: appliesTo is the seventh feature created for Template, after five
	 * attributes (0 to 4) and the condition reference (5). The order of the getters in this source
	 * is not the feature order.
	 */
	@Override
	public EReference getTemplate_AppliesTo() {
		return (EReference) templateEClass.getEStructuralFeatures().get(6);
	}

	@Override
	public EClass getTemplateCondition() {
		return templateConditionEClass;
	}

	@Override
	public EAttribute getTemplateCondition_PropertyName() {
		return (EAttribute) templateConditionEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getTemplateCondition_PropertyValue() {
		return (EAttribute) templateConditionEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getTemplateCondition_HelperName() {
		return (EAttribute) templateConditionEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * templatePath is Template's first feature, index 0, even though its getter appears after
	 * getTemplate_AppliesTo.
	 */
	@Override
	public EAttribute getTemplate_TemplatePath() {
		return (EAttribute) templateEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getTemplate_NameTemplatePath() {
		return (EAttribute) templateEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getTemplate_Engine() {
		return (EAttribute) templateEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getTemplate_Writer() {
		return (EAttribute) templateEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getTemplate_MergeClassName() {
		return (EAttribute) templateEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EReference getTemplate_Condition() {
		// Index 5 is the first of Template's two references, created right after the five
		// attributes.
		return (EReference) templateEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EClass getTemplateHelper() {
		return templateHelperEClass;
	}

	@Override
	public EAttribute getTemplateHelper_Name() {
		return (EAttribute) templateHelperEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getTemplateHelper_HelperClassName() {
		return (EAttribute) templateHelperEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * The helper's appliesTo is its third feature (index 2), following name and helperClassName.
	 */
	@Override
	public EReference getTemplateHelper_AppliesTo() {
		return (EReference) templateHelperEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EClass getTemplatePackagePreferences() {
		return templatePackagePreferencesEClass;
	}

	@Override
	public EAttribute getTemplatePackagePreferences_PackageId() {
		return (EAttribute) templatePackagePreferencesEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getTemplatePackagePreferences_Name() {
		return (EAttribute) templatePackagePreferencesEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EReference getTemplatePackagePreferences_Property() {
		// Index 2 is the only reference of TemplatePackagePreferences; indexes 0 and 1 are the
		// packageId and name attributes.
		return (EReference) templatePackagePreferencesEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EEnum getTemplateEngineType() {
		return templateEngineTypeEEnum;
	}

	@Override
	public EEnum getTemplateWriterType() {
		return templateWriterTypeEEnum;
	}

	@Override
	public EDataType getClassNameDT() {
		return classNameDTEDataType;
	}

	@Override
	public EDataType getFileTypeDT() {
		return fileTypeDTEDataType;
	}

	@Override
	public EDataType getNameDT() {
		return nameDTEDataType;
	}

	@Override
	public EDataType getPathDT() {
		return pathDTEDataType;
	}

	@Override
	public EDataType getTemplateEngineTypeObject() {
		return templateEngineTypeObjectEDataType;
	}

	@Override
	public EDataType getTemplateWriterTypeObject() {
		return templateWriterTypeObjectEDataType;
	}

	@Override
	public EDataType getValueDT() {
		return valueDTEDataType;
	}

	@Override
	public GenctlFactory getGenctlFactory() {
		// Returns the factory handed to the superclass constructor, cast to the model's factory
		// interface.
		return (GenctlFactory) getEFactoryInstance();
	}

	/**
	 * Per-instance guard, unlike the static isInited, so each package instance builds its contents
	 * at most once.
	 */
	private boolean isCreated = false;

	/**
	 * Creates the meta-model objects for the package. This method is guarded to have no
	 * affect on any invocation but its first.
	 */
	public void createPackageContents() {
		// A second call returns here, so the fields and feature lists are never recreated or
		// duplicated.
		if (isCreated) {
			return;
		}
		isCreated = true;

		// Create classes and their features
		appliesToEClass = createEClass(0);
		// The integer passed to createEClass is the classifier ID, and the one passed to
		// createEAttribute or createEReference is the feature ID. Features are created in
		// ascending ID order, so each one's list position equals its ID, which is what the getters
		// index by.
		createEAttribute(appliesToEClass, 0);
		createEAttribute(appliesToEClass, 1);

		// GeneratorControlArea gets two attributes (0, 1) followed by four references (2 to 5),
		// matching the getters' expected kinds.
		generatorControlAreaEClass = createEClass(1);
		createEAttribute(generatorControlAreaEClass, 0);
		createEAttribute(generatorControlAreaEClass, 1);
		createEReference(generatorControlAreaEClass, 2);
		createEReference(generatorControlAreaEClass, 3);
		createEReference(generatorControlAreaEClass, 4);
		createEReference(generatorControlAreaEClass, 5);

		generatorPreferencesEClass = createEClass(2);
		// GeneratorPreferences has a single feature, its reference at index 0.
		createEReference(generatorPreferencesEClass, 0);

		generatorPropertyEClass = createEClass(3);
		createEAttribute(generatorPropertyEClass, 0);
		createEAttribute(generatorPropertyEClass, 1);

		modelResourceFactoryEClass = createEClass(4);
		createEAttribute(modelResourceFactoryEClass, 0);
		createEAttribute(modelResourceFactoryEClass, 1);

		// Template mixes kinds: five attributes at IDs 0 to 4, then references condition (5) and
		// appliesTo (6).
		templateEClass = createEClass(5);
		createEAttribute(templateEClass, 0);
		createEAttribute(templateEClass, 1);
		createEAttribute(templateEClass, 2);
		createEAttribute(templateEClass, 3);
		createEAttribute(templateEClass, 4);
		createEReference(templateEClass, 5);
		createEReference(templateEClass, 6);

		templateConditionEClass = createEClass(6);
		createEAttribute(templateConditionEClass, 0);
		createEAttribute(templateConditionEClass, 1);
		createEAttribute(templateConditionEClass, 2);

		templateHelperEClass = createEClass(7);
		createEAttribute(templateHelperEClass, 0);
		createEAttribute(templateHelperEClass, 1);
		createEReference(templateHelperEClass, 2);

		// The last class, ID 8. Classifier IDs run contiguously, so the enum and data type IDs
		// below must continue from 9.
		templatePackagePreferencesEClass = createEClass(8);
		createEAttribute(templatePackagePreferencesEClass, 0);
		createEAttribute(templatePackagePreferencesEClass, 1);
		createEReference(templatePackagePreferencesEClass, 2);

		// Create enums
		templateEngineTypeEEnum = createEEnum(9);
		// IDs 9 and 10 follow directly after the last class ID, 8.
		templateWriterTypeEEnum = createEEnum(10);

		// Create data types
		classNameDTEDataType = createEDataType(11);
		// Data type IDs run 11 to 17 without gaps, continuing the classifier sequence after the
		// enums.
		fileTypeDTEDataType = createEDataType(12);
		nameDTEDataType = createEDataType(13);
		pathDTEDataType = createEDataType(14);
		templateEngineTypeObjectEDataType = createEDataType(15);
		templateWriterTypeObjectEDataType = createEDataType(16);
		valueDTEDataType = createEDataType(17);
	}

	private boolean isInitialized = false;

	/**
	 * Complete the initialization of the package and its meta-model. This method is
	 * guarded to have no affect on any invocation but its first.
	 */
	public void initializePackageContents() {
		// Same single-run guard as createPackageContents; without it a second call would add
		// literals and annotations again.
		if (isInitialized) {
			return;
		}
		isInitialized = true;

		// Initialize package
		setName("genctl");
		setNsPrefix("genctl");
		// Must equal the registry key used in init() and the constructor.
		setNsURI("http://www.ssaglobal.com/generator/genctl");

		// Obtain other dependent packages
		XMLTypePackageImpl theXMLTypePackage = (XMLTypePackageImpl) EPackage.Registry.INSTANCE
				.getEPackage("http://www.eclipse.org/emf/2003/XMLType");

		// Initialize classes and features; add operations and parameters
		initEClass(appliesToEClass, AppliesTo.class, "AppliesTo", !IS_ABSTRACT, !IS_INTERFACE,
				IS_GENERATED_INSTANCE_CLASS);
		// After the name come the default literal (none here), the lower and upper bounds (1, 1
		// meaning exactly one value), and then flags. className is required, single-valued and not
		// unsettable.
		initEAttribute(getAppliesTo_ClassName(), this.getClassNameDT(), "className", null, 1, 1,
				AppliesTo.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE,
				!IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// theXMLTypePackage comes from the global registry rather than a parameter, so it is
		// non-null only if XMLType was registered first, which init() ensures. The boolean is
		// unsettable, so an unset value can be told apart from an explicit false.
		initEAttribute(getAppliesTo_AppliesToSubclasses(), theXMLTypePackage.getBoolean(),
				"appliesToSubclasses", null, 1, 1, AppliesTo.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(generatorControlAreaEClass, GeneratorControlArea.class, "GeneratorControlArea",
				!IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Both root paths use PathDT, a String-backed type, and each is required exactly once.
		initEAttribute(getGeneratorControlArea_TemplateRoot(), this.getPathDT(), "templateRoot",
				null, 1, 1, GeneratorControlArea.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getGeneratorControlArea_OutputRoot(), this.getPathDT(), "outputRoot", null,
				1, 1, GeneratorControlArea.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Bounds 0 and -1 mean zero or more, -1 being EMF's unbounded marker. IS_COMPOSITE makes
		// the area own each property: an object has at most one container, so adding it here moves
		// it out of any other containment list.
		initEReference(getGeneratorControlArea_Property(), this.getGeneratorProperty(), null,
				"property", null, 0, -1, GeneratorControlArea.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		// A lower bound of 1 means at least one template is required. EMF checks lower bounds only
		// during validation, not when lists are edited.
		initEReference(getGeneratorControlArea_Template(), this.getTemplate(), null, "template",
				null, 1, -1, GeneratorControlArea.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		// Helpers are optional (0 or more), unlike templates and resource factories.
		initEReference(getGeneratorControlArea_Helper(), this.getTemplateHelper(), null, "helper",
				null, 0, -1, GeneratorControlArea.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		// At least one resource factory is required, with no upper limit.
		initEReference(getGeneratorControlArea_ResourceFactory(),
				this.getModelResourceFactory(), null, "resourceFactory", null, 1, -1,
				GeneratorControlArea.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
				IS_ORDERED);

		initEClass(generatorPreferencesEClass, GeneratorPreferences.class, "GeneratorPreferences",
				!IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Preferences hold zero or more contained TemplatePackagePreferences objects.
		initEReference(getGeneratorPreferences_TemplatePackagePreferences(),
				this.getTemplatePackagePreferences(), null, "templatePackagePreferences", null, 0,
				-1, GeneratorPreferences.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
				IS_ORDERED);

		initEClass(generatorPropertyEClass, GeneratorProperty.class, "GeneratorProperty",
				!IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Property name and value use the String-backed NameDT and ValueDT, and both are required
		// single values.
		initEAttribute(getGeneratorProperty_Name(), this.getNameDT(), "name", null, 1, 1,
				GeneratorProperty.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE,
				!IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getGeneratorProperty_Value(), this.getValueDT(), "value", null, 1, 1,
				GeneratorProperty.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE,
				!IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(modelResourceFactoryEClass, ModelResourceFactory.class, "ModelResourceFactory",
				!IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// ModelResourceFactory pairs a required class name with a required file type, both
		// String-backed.
		initEAttribute(getModelResourceFactory_ClassName(), this.getClassNameDT(), "className",
				null, 1, 1, ModelResourceFactory.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getModelResourceFactory_FileType(), this.getFileTypeDT(), "fileType", null,
				1, 1, ModelResourceFactory.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(templateEClass, Template.class, "Template", !IS_ABSTRACT, !IS_INTERFACE,
				IS_GENERATED_INSTANCE_CLASS);
		// Both template paths use PathDT and are required.
		initEAttribute(getTemplate_TemplatePath(), this.getPathDT(), "templatePath", null, 1, 1,
				Template.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID,
				!IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTemplate_NameTemplatePath(), this.getPathDT(), "nameTemplatePath", null,
				1, 1, Template.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE,
				!IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The default literal "Jamon" is converted through TemplateEngineType's literals. With
		// IS_UNSETTABLE, an engine that was never set still reads as that default but reports
		// itself as unset.
		initEAttribute(getTemplate_Engine(), this.getTemplateEngineType(), "engine", "Jamon", 1, 1,
				Template.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID,
				!IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Writer has lower bound 0, so it is optional. It defaults to the literal "none" and is
		// unsettable like engine.
		initEAttribute(getTemplate_Writer(), this.getTemplateWriterType(), "writer", "none", 0, 1,
				Template.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID,
				!IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// mergeClassName reuses ClassNameDT and is required exactly once.
		initEAttribute(getTemplate_MergeClassName(), this.getClassNameDT(), "mergeClassName", null,
				1, 1, Template.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE,
				!IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Bounds 0 and 1 allow at most one contained condition per template.
		initEReference(getTemplate_Condition(), this.getTemplateCondition(), null, "condition",
				null, 0, 1, Template.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
				IS_ORDERED);
		// One or more AppliesTo objects are contained per template. The helper's appliesTo (below)
		// is a separate containment, so a single AppliesTo object can sit in only one of them at a
		// time.
		initEReference(getTemplate_AppliesTo(), this.getAppliesTo(), null, "appliesTo", null, 1,
				-1, Template.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE,
				!IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(templateConditionEClass, TemplateCondition.class, "TemplateCondition",
				!IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// TemplateCondition uses the plain XMLType string for all three attributes instead of this
		// package's own data types.
		initEAttribute(getTemplateCondition_PropertyName(), theXMLTypePackage.getString(),
				"propertyName", null, 1, 1, TemplateCondition.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTemplateCondition_PropertyValue(), theXMLTypePackage.getString(),
				"propertyValue", null, 1, 1, TemplateCondition.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTemplateCondition_HelperName(), theXMLTypePackage.getString(),
				"helperName", null, 1, 1, TemplateCondition.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(templateHelperEClass, TemplateHelper.class, "TemplateHelper", !IS_ABSTRACT,
				!IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getTemplateHelper_Name(), this.getNameDT(), "name", null, 1, 1,
				TemplateHelper.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE,
				!IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTemplateHelper_HelperClassName(), this.getClassNameDT(),
				"helperClassName", null, 1, 1, TemplateHelper.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Mirrors Template's appliesTo: one or more contained AppliesTo entries.
		initEReference(getTemplateHelper_AppliesTo(), this.getAppliesTo(), null, "appliesTo", null,
				1, -1, TemplateHelper.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
				IS_ORDERED);

		initEClass(templatePackagePreferencesEClass, TemplatePackagePreferences.class,
				"TemplatePackagePreferences", !IS_ABSTRACT, !IS_INTERFACE,
				IS_GENERATED_INSTANCE_CLASS);
		// packageId and name are plain XMLType strings, each required once.
		initEAttribute(getTemplatePackagePreferences_PackageId(), theXMLTypePackage.getString(),
				"packageId", null, 1, 1, TemplatePackagePreferences.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED,
				IS_ORDERED);
		initEAttribute(getTemplatePackagePreferences_Name(), theXMLTypePackage.getString(), "name",
				null, 1, 1, TemplatePackagePreferences.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// GeneratorProperty is contained here as well as in GeneratorControlArea, so one property
		// instance belongs to only one of the two at a time.
		initEReference(getTemplatePackagePreferences_Property(), this.getGeneratorProperty(), null,
				"property", null, 0, -1, TemplatePackagePreferences.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE,
				IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Initialize enums and add enum literals
		initEEnum(templateEngineTypeEEnum, TemplateEngineType.class, "TemplateEngineType");
		// Literals join the EEnum's literal list in call order, so reordering these calls changes
		// each literal's position in that list.
		addEEnumLiteral(templateEngineTypeEEnum, TemplateEngineType.JAMON_LITERAL);
		addEEnumLiteral(templateEngineTypeEEnum, TemplateEngineType.FREE_MARKER_LITERAL);
		addEEnumLiteral(templateEngineTypeEEnum, TemplateEngineType.STRING_TEMPLATE_LITERAL);

		initEEnum(templateWriterTypeEEnum, TemplateWriterType.class, "TemplateWriterType");
		// The writer enum has two literals; "none", the writer default above, must resolve to one
		// of them.
		addEEnumLiteral(templateWriterTypeEEnum, TemplateWriterType.NONE_LITERAL);
		addEEnumLiteral(templateWriterTypeEEnum, TemplateWriterType.PDF_LITERAL);

		// Initialize data types
		initEDataType(classNameDTEDataType, String.class, "ClassNameDT", IS_SERIALIZABLE,
				!IS_GENERATED_INSTANCE_CLASS);
		// The String-backed data types pass !IS_GENERATED_INSTANCE_CLASS because their instance
		// class, java.lang.String, is a library class and not generated model code.
		initEDataType(fileTypeDTEDataType, String.class, "FileTypeDT", IS_SERIALIZABLE,
				!IS_GENERATED_INSTANCE_CLASS);
		initEDataType(nameDTEDataType, String.class, "NameDT", IS_SERIALIZABLE,
				!IS_GENERATED_INSTANCE_CLASS);
		initEDataType(pathDTEDataType, String.class, "PathDT", IS_SERIALIZABLE,
				!IS_GENERATED_INSTANCE_CLASS);
		// The Object data types use the generated enum classes as their instance class, hence
		// IS_GENERATED_INSTANCE_CLASS.
		initEDataType(templateEngineTypeObjectEDataType, TemplateEngineType.class,
				"TemplateEngineTypeObject", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);
		initEDataType(templateWriterTypeObjectEDataType, TemplateWriterType.class,
				"TemplateWriterTypeObject", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);
		// After the data types, the package gets its own resource at the namespace URI and then
		// its annotations. The annotations come last because they reference classifiers and
		// features that must already exist.
		initEDataType(valueDTEDataType, String.class, "ValueDT", IS_SERIALIZABLE,
				!IS_GENERATED_INSTANCE_CLASS);

		// Create resource
		createResource("http://www.ssaglobal.com/generator/genctl");

		// Create annotations
		// http:///org/eclipse/emf/ecore/util/ExtendedMetaData
		createExtendedMetaDataAnnotations();
	}

	/**
	 * Initializes the annotations for <b>http:///org/eclipse/emf/ecore/util/
	 * ExtendedMetaData</b>.
	 */
	protected void createExtendedMetaDataAnnotations() {
		// Every annotation below uses this source key, which is how EMF's ExtendedMetaData finds
		// them. Each String[] holds alternating key and value entries.
		String source = "http:///org/eclipse/emf/ecore/util/ExtendedMetaData";	
		// "elementOnly" declares that an AppliesTo element's content consists of child elements
		// only, with no mixed text.
		addAnnotation
		  (appliesToEClass, 
		   source, 
		   new String[] {
			 "name", "AppliesTo",
			 "kind", "elementOnly"
		   });	
		// "element" maps the feature to a child XML element whose tag is the "name" value.
		addAnnotation
		  (getAppliesTo_ClassName(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "className"
		   });	
		addAnnotation
		  (getAppliesTo_AppliesToSubclasses(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "appliesToSubclasses"
		   });	
		// The baseType entry declares ClassNameDT as a simple type derived from the XMLType string
		// type.
		addAnnotation
		  (classNameDTEDataType, 
		   source, 
		   new String[] {
			 "name", "ClassNameDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
		   });	
		addAnnotation
		  (fileTypeDTEDataType, 
		   source, 
		   new String[] {
			 "name", "FileTypeDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
		   });	
		addAnnotation
		  (generatorControlAreaEClass, 
		   source, 
		   new String[] {
			 "name", "GeneratorControlArea",
			 "kind", "elementOnly"
		   });	
		addAnnotation
		  (getGeneratorControlArea_TemplateRoot(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "templateRoot"
		   });	
		addAnnotation
		  (getGeneratorControlArea_OutputRoot(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "outputRoot"
		   });	
		addAnnotation
		  (getGeneratorControlArea_Property(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "property"
		   });	
		// The XML element is "Template" while the feature is "template". Documents must use the
		// capitalized tag, so renaming either side stops existing files from mapping to this
		// feature.
		addAnnotation
		  (getGeneratorControlArea_Template(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "Template"
		   });	
		// Here too the element tag ("Helper") differs in case from the feature name "helper".
		addAnnotation
		  (getGeneratorControlArea_Helper(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "Helper"
		   });	
		// The XML element is "ResourceFactory" while the feature is "resourceFactory".
		addAnnotation
		  (getGeneratorControlArea_ResourceFactory(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "ResourceFactory"
		   });	
		addAnnotation
		  (generatorPreferencesEClass, 
		   source, 
		   new String[] {
			 "name", "GeneratorPreferences",
			 "kind", "elementOnly"
		   });	
		// The capitalized element name matches the class name of the contained type, not the
		// feature name.
		addAnnotation
		  (getGeneratorPreferences_TemplatePackagePreferences(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "TemplatePackagePreferences"
		   });	
		addAnnotation
		  (generatorPropertyEClass, 
		   source, 
		   new String[] {
			 "name", "GeneratorProperty",
			 "kind", "elementOnly"
		   });	
		// GeneratorProperty's name and value map to lower-case child elements identical to the
		// feature names.
		addAnnotation
		  (getGeneratorProperty_Name(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "name"
		   });	
		addAnnotation
		  (getGeneratorProperty_Value(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "value"
		   });	
		addAnnotation
		  (modelResourceFactoryEClass, 
		   source, 
		   new String[] {
			 "name", "ModelResourceFactory",
			 "kind", "elementOnly"
		   });	
		addAnnotation
		  (getModelResourceFactory_ClassName(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "className"
		   });	
		addAnnotation
		  (getModelResourceFactory_FileType(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "fileType"
		   });	
		addAnnotation
		  (nameDTEDataType, 
		   source, 
		   new String[] {
			 "name", "NameDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
		   });	
		addAnnotation
		  (pathDTEDataType, 
		   source, 
		   new String[] {
			 "name", "PathDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
		   });	
		addAnnotation
		  (templateEClass, 
		   source, 
		   new String[] {
			 "name", "Template",
			 "kind", "elementOnly"
		   });	
		addAnnotation
		  (getTemplate_TemplatePath(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "templatePath"
		   });	
		addAnnotation
		  (getTemplate_NameTemplatePath(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "nameTemplatePath"
		   });	
		addAnnotation
		  (getTemplate_Engine(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "engine"
		   });	
		addAnnotation
		  (getTemplate_Writer(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "writer"
		   });	
		addAnnotation
		  (getTemplate_MergeClassName(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "mergeClassName"
		   });	
		addAnnotation
		  (getTemplate_Condition(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "condition"
		   });	
		// Template's appliesTo feature is written as an "AppliesTo" element.
		addAnnotation
		  (getTemplate_AppliesTo(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "AppliesTo"
		   });	
		addAnnotation
		  (templateConditionEClass, 
		   source, 
		   new String[] {
			 "name", "TemplateCondition",
			 "kind", "elementOnly"
		   });	
		addAnnotation
		  (getTemplateCondition_PropertyName(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "propertyName"
		   });	
		addAnnotation
		  (getTemplateCondition_PropertyValue(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "propertyValue"
		   });	
		addAnnotation
		  (getTemplateCondition_HelperName(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "helperName"
		   });	
		// Enums carry only a name entry, with no kind, since they map to a simple type rather than
		// an element structure.
		addAnnotation
		  (templateEngineTypeEEnum, 
		   source, 
		   new String[] {
			 "name", "TemplateEngineType"
		   });	
		// The ":Object" suffix names the wrapper type, and baseType points at the enum by its XML
		// name "TemplateEngineType".
		addAnnotation
		  (templateEngineTypeObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "TemplateEngineType:Object",
			 "baseType", "TemplateEngineType"
		   });	
		addAnnotation
		  (templateHelperEClass, 
		   source, 
		   new String[] {
			 "name", "TemplateHelper",
			 "kind", "elementOnly"
		   });	
		addAnnotation
		  (getTemplateHelper_Name(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "name"
		   });	
		addAnnotation
		  (getTemplateHelper_HelperClassName(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "helperClassName"
		   });	
		// TemplateHelper uses the same "AppliesTo" element name as Template, under a different
		// owner element.
		addAnnotation
		  (getTemplateHelper_AppliesTo(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "AppliesTo"
		   });	
		addAnnotation
		  (templatePackagePreferencesEClass, 
		   source, 
		   new String[] {
			 "name", "TemplatePackagePreferences",
			 "kind", "elementOnly"
		   });	
		addAnnotation
		  (getTemplatePackagePreferences_PackageId(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "packageId"
		   });	
		addAnnotation
		  (getTemplatePackagePreferences_Name(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "name"
		   });	
		// The same GeneratorProperty type is written as "Property" here but as "property" under
		// GeneratorControlArea, so the tag depends on the containing element.
		addAnnotation
		  (getTemplatePackagePreferences_Property(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "Property"
		   });	
		addAnnotation
		  (templateWriterTypeEEnum, 
		   source, 
		   new String[] {
			 "name", "TemplateWriterType"
		   });	
		// Like the engine wrapper, this names the Object type with a ":Object" suffix over the
		// writer enum.
		addAnnotation
		  (templateWriterTypeObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "TemplateWriterType:Object",
			 "baseType", "TemplateWriterType"
		   });	
		// ValueDT, the last data type, also derives from the XMLType string type.
		addAnnotation
		  (valueDTEDataType, 
		   source, 
		   new String[] {
			 "name", "ValueDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
		   });
	}

} // GenctlPackageImpl
