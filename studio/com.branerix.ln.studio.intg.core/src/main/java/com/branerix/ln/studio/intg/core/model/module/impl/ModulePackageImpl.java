/*
 * Defines, builds and registers the EMF metamodel for module data: modules, their relationships,
 * procedures, procedure arguments, sources, and the small reference types that point at them by
 * ID. The static init() obtains the single package instance and has it and nine sibling packages
 * build in two phases. First every package creates its empty classes and features, then every
 * package fills in names, types, multiplicities and defaults; only after that is the package
 * frozen and put in the global registry. The feature getters find each feature by its position in
 * its class's feature list, so the order fixed in createPackageContents must match the indices
 * used by the getters and by initializePackageContents. Extended metadata annotations added at the
 * end map each class and feature to the XML element or attribute name used when documents are read
 * and written.
 */
package com.branerix.ln.studio.intg.core.model.module.impl;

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
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.module.ModuleFactory;
import com.branerix.ln.studio.intg.core.model.module.ModulePackage;
import com.branerix.ln.studio.intg.core.model.module.ModuleRefDT;
import com.branerix.ln.studio.intg.core.model.module.ModuleRelationship;
import com.branerix.ln.studio.intg.core.model.module.Procedure;
import com.branerix.ln.studio.intg.core.model.module.ProcedureArgument;
import com.branerix.ln.studio.intg.core.model.module.ProcedureArgumentRefDT;
import com.branerix.ln.studio.intg.core.model.module.ProcedureRefDT;
import com.branerix.ln.studio.intg.core.model.module.Source;
import com.branerix.ln.studio.intg.core.model.module.SourceRefDT;
import com.branerix.ln.studio.intg.core.model.table.TablePackage;
import com.branerix.ln.studio.intg.core.model.table.impl.TablePackageImpl;
import com.branerix.ln.studio.intg.core.model.test.TestPackage;
import com.branerix.ln.studio.intg.core.model.test.impl.TestPackageImpl;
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
 * Implements ModulePackage on top of EMF's EPackageImpl, so the classes and features here serve
 * both the typed getters and EMF's reflective API. Nothing is built in the constructor; the nine
 * class fields stay null until createPackageContents runs.
 */
public class ModulePackageImpl extends EPackageImpl implements ModulePackage {
	/**
	 * Classifier ID 0, holding 13 features indexed 0 to 12; null until createPackageContents, so
	 * feature getters called before then throw NullPointerException.
	 */
	private EClass moduleEClass = null;

	/**
	 * Classifier ID 1, a reference type with a value attribute at index 0 and an idref reference
	 * at index 1; the ID 2 to 8 fields below follow the same scheme.
	 */
	private EClass moduleRefDTEClass = null;

	private EClass moduleRelationshipEClass = null;

	private EClass procedureEClass = null;

	private EClass procedureArgumentEClass = null;

	private EClass procedureArgumentRefDTEClass = null;

	/**
	 * Classifier ID 6, although it is declared after ID 5 and before ID 7 only by field order; the
	 * IDs come from the createEClass calls, not from declaration order.
	 */
	private EClass procedureRefDTEClass = null;

	private EClass sourceEClass = null;

	private EClass sourceRefDTEClass = null;

	/**
	 * Private, so only init() creates an instance; it passes the module namespace URI and the
	 * factory singleton to EPackageImpl, and getModuleFactory later casts that factory back.
	 */
	private ModulePackageImpl() {
		super("http://www.ssaglobal.com/businessinterface/repository/module", ModuleFactory.eINSTANCE);
	}

	/**
	 * Static guard shared by all callers of init(); once true, later calls skip building and
	 * return whatever the global registry holds under the module namespace.
	 */
	private static boolean isInited = false;

	/**
	 * Entry point that yields the module package ready to use. The calling order inside is
	 * required: obtain instances, create contents for all ten packages, initialize contents for
	 * all ten, freeze, then register.
	 */
	public static ModulePackage init() {
		// A repeated call does no building; it returns the registry entry, which is this package
		// after the first call has finished.
		if (isInited)
			return (ModulePackage) EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/module");
		// Reuses an instance of this exact class if one is already registered under the module
		// URI, else constructs one; instanceof on a missing entry is false, so an empty registry
		// also leads to construction.
		ModulePackageImpl theModulePackage = (ModulePackageImpl) (EPackage.Registry.INSTANCE.get("http://www.ssaglobal.com/businessinterface/repository/module") instanceof ModulePackageImpl ? EPackage.Registry.INSTANCE.get("http://www.ssaglobal.com/businessinterface/repository/module")
				: new ModulePackageImpl());
		// Set before any sibling package is touched, so a call back into init() while those
		// packages are being obtained does not build a second instance.
		isInited = true;
		// Forces EMF's XML type package to load, because initializePackageContents later fetches
		// it from the registry to type every id attribute.
		XMLTypePackage.eINSTANCE.eClass();
		// Each sibling follows the same pattern: take the implementation already in the registry
		// under its namespace, otherwise use the package interface's eINSTANCE; the cast to the
		// Impl class is needed so createPackageContents and initializePackageContents can be
		// called on it.
		TypesPackageImpl theTypesPackage = (TypesPackageImpl) (EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/types") instanceof TypesPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/types") : TypesPackage.eINSTANCE);
		ApplicationPackageImpl theApplicationPackage = (ApplicationPackageImpl) (EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/application") instanceof ApplicationPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/application") : ApplicationPackage.eINSTANCE);
		// This registry key differs in letter case from the other namespace keys; lookups are
		// exact string matches, and the same spelling is used again in initializePackageContents,
		// so both must stay as written.
		VersionPackageImpl theVersionPackage = (VersionPackageImpl) (EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessInterface/repository/version") instanceof VersionPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessInterface/repository/version") : VersionPackage.eINSTANCE);
		TablePackageImpl theTablePackage = (TablePackageImpl) (EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/table") instanceof TablePackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/table") : TablePackage.eINSTANCE);
		DatatypePackageImpl theDatatypePackage = (DatatypePackageImpl) (EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/datatype") instanceof DatatypePackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/datatype") : DatatypePackage.eINSTANCE);
		BusinessinterfacedefinitionPackageImpl theBusinessinterfacedefinitionPackage = (BusinessinterfacedefinitionPackageImpl) (EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterfacedefinition") instanceof BusinessinterfacedefinitionPackageImpl
				? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterfacedefinition")
				: BusinessinterfacedefinitionPackage.eINSTANCE);
		BusinessinterfaceimplementationPackageImpl theBusinessinterfaceimplementationPackage = (BusinessinterfaceimplementationPackageImpl) (EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterfaceimplementation") instanceof BusinessinterfaceimplementationPackageImpl
				? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterfaceimplementation")
				: BusinessinterfaceimplementationPackage.eINSTANCE);
		BiPackageImpl theBiPackage = (BiPackageImpl) (EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterface") instanceof BiPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterface") : BiPackage.eINSTANCE);
		TestPackageImpl theTestPackage = (TestPackageImpl) (EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/testscenario") instanceof TestPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/testscenario") : TestPackage.eINSTANCE);
		// Every package creates its classes before any package initializes, because initialization
		// sets feature types to classifiers from other packages, such as the application and
		// datatype reference types, which must already exist.
		theModulePackage.createPackageContents();
		theTypesPackage.createPackageContents();
		theApplicationPackage.createPackageContents();
		theVersionPackage.createPackageContents();
		theTablePackage.createPackageContents();
		theDatatypePackage.createPackageContents();
		theBusinessinterfacedefinitionPackage.createPackageContents();
		theBusinessinterfaceimplementationPackage.createPackageContents();
		theBiPackage.createPackageContents();
		theTestPackage.createPackageContents();
		// Second phase; both phases are guarded by per-instance flags, so a package already
		// handled through another package's init() simply returns here.
		theModulePackage.initializePackageContents();
		theTypesPackage.initializePackageContents();
		theApplicationPackage.initializePackageContents();
		theVersionPackage.initializePackageContents();
		theTablePackage.initializePackageContents();
		theDatatypePackage.initializePackageContents();
		theBusinessinterfacedefinitionPackage.initializePackageContents();
		theBusinessinterfaceimplementationPackage.initializePackageContents();
		theBiPackage.initializePackageContents();
		theTestPackage.initializePackageContents();
		// Freezing marks the finished metamodel as fixed for EMF, so it must come after both
		// phases and before other code starts using it.
		theModulePackage.freeze();
		// Registered only after it is complete, so registry lookups by namespace return a fully
		// built and frozen package.
		EPackage.Registry.INSTANCE.put("http://www.ssaglobal.com/businessinterface/repository/module", theModulePackage);
		return theModulePackage;
	}

	/**
	 * Returns null until createPackageContents has run.
	 */
	public EClass getModule() {
		return this.moduleEClass;
	}

	/**
	 * Feature lookups go by position: index 0 of the Module class is the application reference
	 * created first in createPackageContents.
	 */
	public EReference getModule_Application() {
		return (EReference) this.moduleEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getModule_Name() {
		return (EAttribute) this.moduleEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getModule_Description() {
		return (EAttribute) this.moduleEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getModule_Type() {
		return (EAttribute) this.moduleEClass.getEStructuralFeatures().get(3);
	}

	public EReference getModule_Base() {
		return (EReference) this.moduleEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getModule_Documentation() {
		return (EAttribute) this.moduleEClass.getEStructuralFeatures().get(5);
	}

	/**
	 * The getter order here does not follow the indices: the moduleRelationship, source and
	 * procedure references take indices 6 to 8, so versionID is 9 and version is 10.
	 */
	public EAttribute getModule_VersionID() {
		return (EAttribute) this.moduleEClass.getEStructuralFeatures().get(9);
	}

	public EReference getModule_Version() {
		return (EReference) this.moduleEClass.getEStructuralFeatures().get(10);
	}

	/**
	 * Index 6, the first of the three many-valued containment references of Module, each with
	 * upper bound -1.
	 */
	public EReference getModule_ModuleRelationship() {
		return (EReference) this.moduleEClass.getEStructuralFeatures().get(6);
	}

	public EReference getModule_Source() {
		return (EReference) this.moduleEClass.getEStructuralFeatures().get(7);
	}

	public EReference getModule_Procedure() {
		return (EReference) this.moduleEClass.getEStructuralFeatures().get(8);
	}

	/**
	 * Indices 11 and 12, id and schemaVersion, are the last two Module features and the only two
	 * serialized as XML attributes.
	 */
	public EAttribute getModule_Id() {
		return (EAttribute) this.moduleEClass.getEStructuralFeatures().get(11);
	}

	public EAttribute getModule_SchemaVersion() {
		return (EAttribute) this.moduleEClass.getEStructuralFeatures().get(12);
	}

	public EClass getModuleRefDT() {
		return this.moduleRefDTEClass;
	}

	/**
	 * The value attribute holds the referenced name as text content; idref at index 1 is the
	 * cross-reference to the Module itself.
	 */
	public EAttribute getModuleRefDT_Value() {
		return (EAttribute) this.moduleRefDTEClass.getEStructuralFeatures().get(0);
	}

	public EReference getModuleRefDT_Idref() {
		return (EReference) this.moduleRefDTEClass.getEStructuralFeatures().get(1);
	}

	public EClass getModuleRelationship() {
		return this.moduleRelationshipEClass;
	}

	/**
	 * Index 0 is the required module reference, with lower and upper bound both 1, pointing to a
	 * ModuleRefDT.
	 */
	public EReference getModuleRelationship_Module() {
		return (EReference) this.moduleRelationshipEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Position is unsettable, so EMF distinguishes an explicit value from one never set.
	 */
	public EAttribute getModuleRelationship_Position() {
		return (EAttribute) this.moduleRelationshipEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getModuleRelationship_Documentation() {
		return (EAttribute) this.moduleRelationshipEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getModuleRelationship_VersionID() {
		return (EAttribute) this.moduleRelationshipEClass.getEStructuralFeatures().get(3);
	}

	public EReference getModuleRelationship_Version() {
		return (EReference) this.moduleRelationshipEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getModuleRelationship_Id() {
		return (EAttribute) this.moduleRelationshipEClass.getEStructuralFeatures().get(5);
	}

	public EClass getProcedure() {
		return this.procedureEClass;
	}

	/**
	 * Procedure indices run name, description, visibility, documentation, then the
	 * procedureArgument containment at 4.
	 */
	public EAttribute getProcedure_Name() {
		return (EAttribute) this.procedureEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getProcedure_Description() {
		return (EAttribute) this.procedureEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getProcedure_Visibility() {
		return (EAttribute) this.procedureEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getProcedure_Documentation() {
		return (EAttribute) this.procedureEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * Index 5 rather than 4, because the procedureArgument reference sits at index 4 in creation
	 * order.
	 */
	public EAttribute getProcedure_VersionID() {
		return (EAttribute) this.procedureEClass.getEStructuralFeatures().get(5);
	}

	public EReference getProcedure_Version() {
		return (EReference) this.procedureEClass.getEStructuralFeatures().get(6);
	}

	/**
	 * Index 4, a containment list of ProcedureArgument objects with no upper bound.
	 */
	public EReference getProcedure_ProcedureArgument() {
		return (EReference) this.procedureEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getProcedure_Id() {
		return (EAttribute) this.procedureEClass.getEStructuralFeatures().get(7);
	}

	public EClass getProcedureArgument() {
		return this.procedureArgumentEClass;
	}

	public EAttribute getProcedureArgument_Name() {
		return (EAttribute) this.procedureArgumentEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getProcedureArgument_Description() {
		return (EAttribute) this.procedureArgumentEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * Index 2 is a required containment of the datatype package's reference type, so every
	 * argument carries exactly one datatype reference.
	 */
	public EReference getProcedureArgument_Datatype() {
		return (EReference) this.procedureArgumentEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getProcedureArgument_Position() {
		return (EAttribute) this.procedureArgumentEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * Scope defaults to the literal inout, and isMandatory at index 6 to false; both are
	 * unsettable, so an explicit value differs from an unset one.
	 */
	public EAttribute getProcedureArgument_Scope() {
		return (EAttribute) this.procedureArgumentEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getProcedureArgument_DefaultValue() {
		return (EAttribute) this.procedureArgumentEClass.getEStructuralFeatures().get(5);
	}

	public EAttribute getProcedureArgument_IsMandatory() {
		return (EAttribute) this.procedureArgumentEClass.getEStructuralFeatures().get(6);
	}

	public EAttribute getProcedureArgument_Documentation() {
		return (EAttribute) this.procedureArgumentEClass.getEStructuralFeatures().get(7);
	}

	public EAttribute getProcedureArgument_VersionID() {
		return (EAttribute) this.procedureArgumentEClass.getEStructuralFeatures().get(8);
	}

	public EReference getProcedureArgument_Version() {
		return (EReference) this.procedureArgumentEClass.getEStructuralFeatures().get(9);
	}

	/**
	 * Index 10 is the XML ID of the argument, the value that a ProcedureArgumentRefDT idref
	 * resolves against.
	 */
	public EAttribute getProcedureArgument_Id() {
		return (EAttribute) this.procedureArgumentEClass.getEStructuralFeatures().get(10);
	}

	public EClass getProcedureArgumentRefDT() {
		return this.procedureArgumentRefDTEClass;
	}

	public EAttribute getProcedureArgumentRefDT_Value() {
		return (EAttribute) this.procedureArgumentRefDTEClass.getEStructuralFeatures().get(0);
	}

	public EReference getProcedureArgumentRefDT_Idref() {
		return (EReference) this.procedureArgumentRefDTEClass.getEStructuralFeatures().get(1);
	}

	public EClass getProcedureRefDT() {
		return this.procedureRefDTEClass;
	}

	public EAttribute getProcedureRefDT_Value() {
		return (EAttribute) this.procedureRefDTEClass.getEStructuralFeatures().get(0);
	}

	public EReference getProcedureRefDT_Idref() {
		return (EReference) this.procedureRefDTEClass.getEStructuralFeatures().get(1);
	}

	public EClass getSource() {
		return this.sourceEClass;
	}

	/**
	 * Source features run name, description, type, expressionLanguageType, expression,
	 * documentation, versionID, then the version reference at 7 and id at 8.
	 */
	public EAttribute getSource_Name() {
		return (EAttribute) this.sourceEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getSource_Description() {
		return (EAttribute) this.sourceEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getSource_Type() {
		return (EAttribute) this.sourceEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * Defaults to the literal JAVA and is required, with lower and upper bound both 1.
	 */
	public EAttribute getSource_ExpressionLanguageType() {
		return (EAttribute) this.sourceEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getSource_Expression() {
		return (EAttribute) this.sourceEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getSource_Documentation() {
		return (EAttribute) this.sourceEClass.getEStructuralFeatures().get(5);
	}

	public EAttribute getSource_VersionID() {
		return (EAttribute) this.sourceEClass.getEStructuralFeatures().get(6);
	}

	public EReference getSource_Version() {
		return (EReference) this.sourceEClass.getEStructuralFeatures().get(7);
	}

	public EAttribute getSource_Id() {
		return (EAttribute) this.sourceEClass.getEStructuralFeatures().get(8);
	}

	public EClass getSourceRefDT() {
		return this.sourceRefDTEClass;
	}

	public EAttribute getSourceRefDT_Value() {
		return (EAttribute) this.sourceRefDTEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * The idref of each reference type is a plain cross-reference that resolves proxies rather
	 * than a containment, so the target object lives elsewhere and is found by its ID.
	 */
	public EReference getSourceRefDT_Idref() {
		return (EReference) this.sourceRefDTEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * Casts the factory handed to the superclass in the constructor.
	 */
	public ModuleFactory getModuleFactory() {
		return (ModuleFactory) getEFactoryInstance();
	}

	/**
	 * Per-instance guard, so createPackageContents builds the classes at most once even when
	 * reached from several packages' init().
	 */
	private boolean isCreated = false;

	/**
	 * Creates the nine classes with classifier IDs 0 to 8, and for each class its features with
	 * consecutive IDs from 0. Those IDs fix each feature's position in getEStructuralFeatures(),
	 * which the getters rely on. For example, Module gets 13 features: references at 0, 4, 6, 7, 8
	 * and 10, attributes at the rest. Inserting or reordering a call here shifts every later index
	 * and breaks the getters, initialization and annotations.
	 */
	public void createPackageContents() {
		if (this.isCreated)
			return;
		this.isCreated = true;
		// The kind of each feature, reference or attribute, must match the cast in its getter;
		// getModule_Base casts index 4 to EReference, so index 4 is created as a reference.
		this.moduleEClass = createEClass(0);
		createEReference(this.moduleEClass, 0);
		createEAttribute(this.moduleEClass, 1);
		createEAttribute(this.moduleEClass, 2);
		createEAttribute(this.moduleEClass, 3);
		createEReference(this.moduleEClass, 4);
		createEAttribute(this.moduleEClass, 5);
		createEReference(this.moduleEClass, 6);
		createEReference(this.moduleEClass, 7);
		createEReference(this.moduleEClass, 8);
		createEAttribute(this.moduleEClass, 9);
		createEReference(this.moduleEClass, 10);
		createEAttribute(this.moduleEClass, 11);
		createEAttribute(this.moduleEClass, 12);
		// Each of the four reference-type classes gets only two features, the value attribute at 0
		// and the idref reference at 1.
		this.moduleRefDTEClass = createEClass(1);
		createEAttribute(this.moduleRefDTEClass, 0);
		createEReference(this.moduleRefDTEClass, 1);
		this.moduleRelationshipEClass = createEClass(2);
		createEReference(this.moduleRelationshipEClass, 0);
		createEAttribute(this.moduleRelationshipEClass, 1);
		createEAttribute(this.moduleRelationshipEClass, 2);
		createEAttribute(this.moduleRelationshipEClass, 3);
		createEReference(this.moduleRelationshipEClass, 4);
		createEAttribute(this.moduleRelationshipEClass, 5);
		// Procedure's eight features put the procedureArgument reference at 4 between attributes,
		// which shifts versionID to 5.
		this.procedureEClass = createEClass(3);
		createEAttribute(this.procedureEClass, 0);
		createEAttribute(this.procedureEClass, 1);
		createEAttribute(this.procedureEClass, 2);
		createEAttribute(this.procedureEClass, 3);
		createEReference(this.procedureEClass, 4);
		createEAttribute(this.procedureEClass, 5);
		createEReference(this.procedureEClass, 6);
		createEAttribute(this.procedureEClass, 7);
		// ProcedureArgument has eleven features, with references only at 2 for datatype and 9 for
		// version.
		this.procedureArgumentEClass = createEClass(4);
		createEAttribute(this.procedureArgumentEClass, 0);
		createEAttribute(this.procedureArgumentEClass, 1);
		createEReference(this.procedureArgumentEClass, 2);
		createEAttribute(this.procedureArgumentEClass, 3);
		createEAttribute(this.procedureArgumentEClass, 4);
		createEAttribute(this.procedureArgumentEClass, 5);
		createEAttribute(this.procedureArgumentEClass, 6);
		createEAttribute(this.procedureArgumentEClass, 7);
		createEAttribute(this.procedureArgumentEClass, 8);
		createEReference(this.procedureArgumentEClass, 9);
		createEAttribute(this.procedureArgumentEClass, 10);
		this.procedureArgumentRefDTEClass = createEClass(5);
		createEAttribute(this.procedureArgumentRefDTEClass, 0);
		createEReference(this.procedureArgumentRefDTEClass, 1);
		this.procedureRefDTEClass = createEClass(6);
		createEAttribute(this.procedureRefDTEClass, 0);
		createEReference(this.procedureRefDTEClass, 1);
		// Source has nine features; only index 7, the version reference, is a reference.
		this.sourceEClass = createEClass(7);
		createEAttribute(this.sourceEClass, 0);
		createEAttribute(this.sourceEClass, 1);
		createEAttribute(this.sourceEClass, 2);
		createEAttribute(this.sourceEClass, 3);
		createEAttribute(this.sourceEClass, 4);
		createEAttribute(this.sourceEClass, 5);
		createEAttribute(this.sourceEClass, 6);
		createEReference(this.sourceEClass, 7);
		createEAttribute(this.sourceEClass, 8);
		this.sourceRefDTEClass = createEClass(8);
		createEAttribute(this.sourceRefDTEClass, 0);
		createEReference(this.sourceRefDTEClass, 1);
	}

	/**
	 * Per-instance guard so initialization runs once; it is set before any work, so a re-entrant
	 * call returns at once.
	 */
	private boolean isInitialized = false;

	/**
	 * Fills in the classes made by createPackageContents, so it must run after that method and
	 * after every sibling package has created its contents. For each feature, initEAttribute and
	 * initEReference set type, name, default literal, lower and upper bound, owning Java interface
	 * and the flags EMF reads reflectively. An upper bound of -1 means unbounded. References use
	 * containment for owned children and non-containment for idref links.
	 */
	public void initializePackageContents() {
		if (this.isInitialized)
			return;
		this.isInitialized = true;
		// Name, prefix and namespace URI must be set here; the namespace URI matches the key under
		// which init() registers the package.
		setName("module");
		setNsPrefix("");
		setNsURI("http://www.ssaglobal.com/businessinterface/repository/module");
		// Sibling packages are read back from the registry rather than from init()'s locals; a
		// missing entry yields null and the first getter called on it throws NullPointerException.
		ApplicationPackage theApplicationPackage = (ApplicationPackage) EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/application");
		TypesPackage theTypesPackage = (TypesPackage) EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/types");
		VersionPackage theVersionPackage = (VersionPackage) EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessInterface/repository/version");
		// Available because init() forced the XML type package to load before building anything.
		XMLTypePackage theXMLTypePackage = (XMLTypePackage) EPackage.Registry.INSTANCE.getEPackage("http://www.eclipse.org/emf/2003/XMLType");
		DatatypePackage theDatatypePackage = (DatatypePackage) EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/datatype");
		// The booleans state that the class is neither abstract nor an interface and that its
		// instances use the named Java interface.
		initEClass(this.moduleEClass, Module.class, "Module", false, false, true);
		// Reference flags read: not transient, not volatile, changeable, containment, no proxy
		// resolution, not unsettable, unique, not derived, ordered; bounds 1 and 1 make
		// application required.
		initEReference(getModule_Application(), theApplicationPackage.getApplicationRefDT(), null, "application", null, 1, 1, Module.class, false, false, true, true, false, false, true, false, true);
		initEAttribute(getModule_Name(), theTypesPackage.getNameDT(), "name", null, 1, 1, Module.class, false, false, true, false, false, true, false, true);
		initEAttribute(getModule_Description(), theTypesPackage.getDescriptionDT(), "description", null, 0, 1, Module.class, false, false, true, false, false, true, false, true);
		initEAttribute(getModule_Type(), theTypesPackage.getModuleTypeDT(), "type", null, 1, 1, Module.class, false, false, true, false, false, true, false, true);
		initEReference(getModule_Base(), getModuleRefDT(), null, "base", null, 0, 1, Module.class, false, false, true, true, false, false, true, false, true);
		initEAttribute(getModule_Documentation(), theTypesPackage.getDocumentationDT(), "documentation", null, 0, 1, Module.class, false, false, true, false, false, true, false, true);
		// Upper bound -1 makes moduleRelationship a list of any length, and containment means each
		// ModuleRelationship is owned by its module.
		initEReference(getModule_ModuleRelationship(), getModuleRelationship(), null, "moduleRelationship", null, 0, -1, Module.class, false, false, true, true, false, false, true, false, true);
		initEReference(getModule_Source(), getSource(), null, "source", null, 0, -1, Module.class, false, false, true, true, false, false, true, false, true);
		initEReference(getModule_Procedure(), getProcedure(), null, "procedure", null, 0, -1, Module.class, false, false, true, true, false, false, true, false, true);
		initEAttribute(getModule_VersionID(), theTypesPackage.getVersionIDDT(), "versionID", null, 0, 1, Module.class, false, false, true, false, false, true, false, true);
		initEReference(getModule_Version(), theVersionPackage.getVersion(), null, "version", null, 0, 1, Module.class, false, false, true, true, false, false, true, false, true);
		// The attribute flags here set isID, typed by the XML ID type, so each Module's id is the
		// key that idref references resolve to.
		initEAttribute(getModule_Id(), theXMLTypePackage.getID(), "id", null, 0, 1, Module.class, false, false, true, false, true, true, false, true);
		initEAttribute(getModule_SchemaVersion(), theTypesPackage.getSchemaVersionDT(), "schemaVersion", null, 0, 1, Module.class, false, false, true, false, false, true, false, true);
		initEClass(this.moduleRefDTEClass, ModuleRefDT.class, "ModuleRefDT", false, false, true);
		initEAttribute(getModuleRefDT_Value(), theTypesPackage.getNameDT(), "value", null, 0, 1, ModuleRefDT.class, false, false, true, false, false, true, false, true);
		// Unlike the other references, containment is false and proxy resolution is true, so idref
		// points at a Module owned elsewhere, possibly in another resource.
		initEReference(getModuleRefDT_Idref(), getModule(), null, "idref", null, 0, 1, ModuleRefDT.class, false, false, true, false, true, false, true, false, true);
		initEClass(this.moduleRelationshipEClass, ModuleRelationship.class, "ModuleRelationship", false, false, true);
		initEReference(getModuleRelationship_Module(), getModuleRefDT(), null, "module", null, 1, 1, ModuleRelationship.class, false, false, true, true, false, false, true, false, true);
		// The fourth flag makes position unsettable, so an unset position can be told apart from
		// an explicitly stored one.
		initEAttribute(getModuleRelationship_Position(), theTypesPackage.getPositionDT(), "position", null, 0, 1, ModuleRelationship.class, false, false, true, true, false, true, false, true);
		initEAttribute(getModuleRelationship_Documentation(), theTypesPackage.getDocumentationDT(), "documentation", null, 0, 1, ModuleRelationship.class, false, false, true, false, false, true, false, true);
		initEAttribute(getModuleRelationship_VersionID(), theTypesPackage.getVersionIDDT(), "versionID", null, 0, 1, ModuleRelationship.class, false, false, true, false, false, true, false, true);
		initEReference(getModuleRelationship_Version(), theVersionPackage.getVersion(), null, "version", null, 0, 1, ModuleRelationship.class, false, false, true, true, false, false, true, false, true);
		initEAttribute(getModuleRelationship_Id(), theXMLTypePackage.getID(), "id", null, 0, 1, ModuleRelationship.class, false, false, true, false, true, true, false, true);
		initEClass(this.procedureEClass, Procedure.class, "Procedure", false, false, true);
		initEAttribute(getProcedure_Name(), theTypesPackage.getNameDT(), "name", null, 1, 1, Procedure.class, false, false, true, false, false, true, false, true);
		initEAttribute(getProcedure_Description(), theTypesPackage.getDescriptionDT(), "description", null, 0, 1, Procedure.class, false, false, true, false, false, true, false, true);
		// The fourth argument is the default literal: visibility starts as public when nothing is
		// stored, and with a lower bound of 1 it is required.
		initEAttribute(getProcedure_Visibility(), theTypesPackage.getVisibilityDT(), "visibility", "public", 1, 1, Procedure.class, false, false, true, true, false, true, false, true);
		initEAttribute(getProcedure_Documentation(), theTypesPackage.getDocumentationDT(), "documentation", null, 0, 1, Procedure.class, false, false, true, false, false, true, false, true);
		initEReference(getProcedure_ProcedureArgument(), getProcedureArgument(), null, "procedureArgument", null, 0, -1, Procedure.class, false, false, true, true, false, false, true, false, true);
		initEAttribute(getProcedure_VersionID(), theTypesPackage.getVersionIDDT(), "versionID", null, 0, 1, Procedure.class, false, false, true, false, false, true, false, true);
		initEReference(getProcedure_Version(), theVersionPackage.getVersion(), null, "version", null, 0, 1, Procedure.class, false, false, true, true, false, false, true, false, true);
		initEAttribute(getProcedure_Id(), theXMLTypePackage.getID(), "id", null, 0, 1, Procedure.class, false, false, true, false, true, true, false, true);
		initEClass(this.procedureArgumentEClass, ProcedureArgument.class, "ProcedureArgument", false, false, true);
		initEAttribute(getProcedureArgument_Name(), theTypesPackage.getNameDT(), "name", null, 1, 1, ProcedureArgument.class, false, false, true, false, false, true, false, true);
		initEAttribute(getProcedureArgument_Description(), theTypesPackage.getDescriptionDT(), "description", null, 0, 1, ProcedureArgument.class, false, false, true, false, false, true, false, true);
		// The type comes from the datatype package, which must already have created its contents;
		// that is why init() runs every createPackageContents first.
		initEReference(getProcedureArgument_Datatype(), theDatatypePackage.getDatatypeRefDT(), null, "datatype", null, 1, 1, ProcedureArgument.class, false, false, true, true, false, false, true, false, true);
		initEAttribute(getProcedureArgument_Position(), theTypesPackage.getPositionDT(), "position", null, 0, 1, ProcedureArgument.class, false, false, true, true, false, true, false, true);
		// The default literals inout, false and JAVA on scope, isMandatory and
		// expressionLanguageType are parsed through each attribute's data type from the types
		// package.
		initEAttribute(getProcedureArgument_Scope(), theTypesPackage.getScopeDT(), "scope", "inout", 1, 1, ProcedureArgument.class, false, false, true, true, false, true, false, true);
		initEAttribute(getProcedureArgument_DefaultValue(), theTypesPackage.getValueDT(), "defaultValue", null, 0, 1, ProcedureArgument.class, false, false, true, false, false, true, false, true);
		initEAttribute(getProcedureArgument_IsMandatory(), theTypesPackage.getIsMandatoryDT(), "isMandatory", "false", 1, 1, ProcedureArgument.class, false, false, true, true, false, true, false, true);
		initEAttribute(getProcedureArgument_Documentation(), theTypesPackage.getDocumentationDT(), "documentation", null, 0, 1, ProcedureArgument.class, false, false, true, false, false, true, false, true);
		initEAttribute(getProcedureArgument_VersionID(), theTypesPackage.getVersionIDDT(), "versionID", null, 0, 1, ProcedureArgument.class, false, false, true, false, false, true, false, true);
		initEReference(getProcedureArgument_Version(), theVersionPackage.getVersion(), null, "version", null, 0, 1, ProcedureArgument.class, false, false, true, true, false, false, true, false, true);
		initEAttribute(getProcedureArgument_Id(), theXMLTypePackage.getID(), "id", null, 0, 1, ProcedureArgument.class, false, false, true, false, true, true, false, true);
		initEClass(this.procedureArgumentRefDTEClass, ProcedureArgumentRefDT.class, "ProcedureArgumentRefDT", false, false, true);
		initEAttribute(getProcedureArgumentRefDT_Value(), theTypesPackage.getNameDT(), "value", null, 0, 1, ProcedureArgumentRefDT.class, false, false, true, false, false, true, false, true);
		// The same idref pattern repeats for procedure arguments, procedures and sources: value is
		// the name as text, idref a proxy-resolving link to the object with that ID.
		initEReference(getProcedureArgumentRefDT_Idref(), getProcedureArgument(), null, "idref", null, 0, 1, ProcedureArgumentRefDT.class, false, false, true, false, true, false, true, false, true);
		initEClass(this.procedureRefDTEClass, ProcedureRefDT.class, "ProcedureRefDT", false, false, true);
		initEAttribute(getProcedureRefDT_Value(), theTypesPackage.getNameDT(), "value", null, 0, 1, ProcedureRefDT.class, false, false, true, false, false, true, false, true);
		initEReference(getProcedureRefDT_Idref(), getProcedure(), null, "idref", null, 0, 1, ProcedureRefDT.class, false, false, true, false, true, false, true, false, true);
		initEClass(this.sourceEClass, Source.class, "Source", false, false, true);
		initEAttribute(getSource_Name(), theTypesPackage.getNameDT(), "name", null, 1, 1, Source.class, false, false, true, false, false, true, false, true);
		initEAttribute(getSource_Description(), theTypesPackage.getDescriptionDT(), "description", null, 0, 1, Source.class, false, false, true, false, false, true, false, true);
		// Source type is required and unsettable, while expression below is required but not
		// unsettable.
		initEAttribute(getSource_Type(), theTypesPackage.getSourceTypeDT(), "type", null, 1, 1, Source.class, false, false, true, true, false, true, false, true);
		initEAttribute(getSource_ExpressionLanguageType(), theTypesPackage.getExpressionLanguageTypeDT(), "expressionLanguageType", "JAVA", 1, 1, Source.class, false, false, true, true, false, true, false, true);
		initEAttribute(getSource_Expression(), theTypesPackage.getExpressionDT(), "expression", null, 1, 1, Source.class, false, false, true, false, false, true, false, true);
		initEAttribute(getSource_Documentation(), theTypesPackage.getDocumentationDT(), "documentation", null, 0, 1, Source.class, false, false, true, false, false, true, false, true);
		initEAttribute(getSource_VersionID(), theTypesPackage.getVersionIDDT(), "versionID", null, 0, 1, Source.class, false, false, true, false, false, true, false, true);
		initEReference(getSource_Version(), theVersionPackage.getVersion(), null, "version", null, 0, 1, Source.class, false, false, true, true, false, false, true, false, true);
		initEAttribute(getSource_Id(), theXMLTypePackage.getID(), "id", null, 0, 1, Source.class, false, false, true, false, true, true, false, true);
		initEClass(this.sourceRefDTEClass, SourceRefDT.class, "SourceRefDT", false, false, true);
		initEAttribute(getSourceRefDT_Value(), theTypesPackage.getNameDT(), "value", null, 0, 1, SourceRefDT.class, false, false, true, false, false, true, false, true);
		initEReference(getSourceRefDT_Idref(), getSource(), null, "idref", null, 0, 1, SourceRefDT.class, false, false, true, false, true, false, true, false, true);
		// Puts the package into a resource named by its namespace URI, so classifiers can be
		// referenced and resolved by URI when models are saved or loaded.
		createResource("http://www.ssaglobal.com/businessinterface/repository/module");
		// Runs last because the annotations attach to features that must already be initialized.
		createExtendedMetaDataAnnotations();
	}

	/**
	 * Attaches ExtendedMetaData annotations that drive XML mapping; each string array alternates
	 * key and value. Container classes are marked elementOnly, that is child elements only, and
	 * reference types are marked simple. Each feature is marked as element or attribute with its
	 * XML name. Changing a name here changes the XML that is read and written, so existing
	 * documents would no longer match.
	 */
	protected void createExtendedMetaDataAnnotations() {
		// The annotation source string under which EMF's ExtendedMetaData looks up these details;
		// every annotation below must use it to take effect.
		String source = "http:///org/eclipse/emf/ecore/util/ExtendedMetaData";
		addAnnotation(this.moduleEClass, source, new String[] { "name", "Module", "kind", "elementOnly" });
		addAnnotation(getModule_Application(), source, new String[] { "kind", "element", "name", "application" });
		addAnnotation(getModule_Name(), source, new String[] { "kind", "element", "name", "name" });
		addAnnotation(getModule_Description(), source, new String[] { "kind", "element", "name", "description" });
		addAnnotation(getModule_Type(), source, new String[] { "kind", "element", "name", "type" });
		addAnnotation(getModule_Base(), source, new String[] { "kind", "element", "name", "base" });
		addAnnotation(getModule_Documentation(), source, new String[] { "kind", "element", "name", "documentation" });
		// Contained child lists and the version reference use capitalized element names, while
		// plain fields use lower-case names, so the case here must match the documents.
		addAnnotation(getModule_ModuleRelationship(), source, new String[] { "kind", "element", "name", "ModuleRelationship" });
		addAnnotation(getModule_Source(), source, new String[] { "kind", "element", "name", "Source" });
		addAnnotation(getModule_Procedure(), source, new String[] { "kind", "element", "name", "Procedure" });
		addAnnotation(getModule_VersionID(), source, new String[] { "kind", "element", "name", "versionID" });
		addAnnotation(getModule_Version(), source, new String[] { "kind", "element", "name", "Version" });
		// id and schemaVersion are the only Module features mapped to XML attributes; all others
		// become child elements.
		addAnnotation(getModule_Id(), source, new String[] { "kind", "attribute", "name", "id" });
		addAnnotation(getModule_SchemaVersion(), source, new String[] { "kind", "attribute", "name", "schemaVersion" });
		// Simple kind means a moduleRefDT element carries text content, held by the value feature,
		// plus attributes.
		addAnnotation(this.moduleRefDTEClass, source, new String[] { "name", "moduleRefDT", "kind", "simple" });
		// The name ":0" is ExtendedMetaData's name for a feature that holds an element's simple
		// text content, so the referenced name is the element text.
		addAnnotation(getModuleRefDT_Value(), source, new String[] { "name", ":0", "kind", "simple" });
		// idref is an XML attribute, so the reference is written as the target's ID string and
		// resolved back to the object when loaded.
		addAnnotation(getModuleRefDT_Idref(), source, new String[] { "kind", "attribute", "name", "idref" });
		addAnnotation(this.moduleRelationshipEClass, source, new String[] { "name", "ModuleRelationship", "kind", "elementOnly" });
		addAnnotation(getModuleRelationship_Module(), source, new String[] { "kind", "element", "name", "module" });
		addAnnotation(getModuleRelationship_Position(), source, new String[] { "kind", "element", "name", "position" });
		addAnnotation(getModuleRelationship_Documentation(), source, new String[] { "kind", "element", "name", "documentation" });
		addAnnotation(getModuleRelationship_VersionID(), source, new String[] { "kind", "element", "name", "versionID" });
		addAnnotation(getModuleRelationship_Version(), source, new String[] { "kind", "element", "name", "Version" });
		addAnnotation(getModuleRelationship_Id(), source, new String[] { "kind", "attribute", "name", "id" });
		addAnnotation(this.procedureEClass, source, new String[] { "name", "Procedure", "kind", "elementOnly" });
		addAnnotation(getProcedure_Name(), source, new String[] { "kind", "element", "name", "name" });
		addAnnotation(getProcedure_Description(), source, new String[] { "kind", "element", "name", "description" });
		addAnnotation(getProcedure_Visibility(), source, new String[] { "kind", "element", "name", "visibility" });
		addAnnotation(getProcedure_Documentation(), source, new String[] { "kind", "element", "name", "documentation" });
		// Each ProcedureArgument child is read from and written to an element with this
		// capitalized name inside a Procedure element.
		addAnnotation(getProcedure_ProcedureArgument(), source, new String[] { "kind", "element", "name", "ProcedureArgument" });
		addAnnotation(getProcedure_VersionID(), source, new String[] { "kind", "element", "name", "versionID" });
		addAnnotation(getProcedure_Version(), source, new String[] { "kind", "element", "name", "Version" });
		addAnnotation(getProcedure_Id(), source, new String[] { "kind", "attribute", "name", "id" });
		addAnnotation(this.procedureArgumentEClass, source, new String[] { "name", "ProcedureArgument", "kind", "elementOnly" });
		addAnnotation(getProcedureArgument_Name(), source, new String[] { "kind", "element", "name", "name" });
		addAnnotation(getProcedureArgument_Description(), source, new String[] { "kind", "element", "name", "description" });
		addAnnotation(getProcedureArgument_Datatype(), source, new String[] { "kind", "element", "name", "datatype" });
		addAnnotation(getProcedureArgument_Position(), source, new String[] { "kind", "element", "name", "position" });
		addAnnotation(getProcedureArgument_Scope(), source, new String[] { "kind", "element", "name", "scope" });
		addAnnotation(getProcedureArgument_DefaultValue(), source, new String[] { "kind", "element", "name", "defaultValue" });
		addAnnotation(getProcedureArgument_IsMandatory(), source, new String[] { "kind", "element", "name", "isMandatory" });
		addAnnotation(getProcedureArgument_Documentation(), source, new String[] { "kind", "element", "name", "documentation" });
		addAnnotation(getProcedureArgument_VersionID(), source, new String[] { "kind", "element", "name", "versionID" });
		addAnnotation(getProcedureArgument_Version(), source, new String[] { "kind", "element", "name", "Version" });
		addAnnotation(getProcedureArgument_Id(), source, new String[] { "kind", "attribute", "name", "id" });
		// Same simple-content pattern as the module reference type: text goes to value, and the
		// idref attribute carries the link.
		addAnnotation(this.procedureArgumentRefDTEClass, source, new String[] { "name", "procedureArgumentRefDT", "kind", "simple" });
		addAnnotation(getProcedureArgumentRefDT_Value(), source, new String[] { "name", ":0", "kind", "simple" });
		addAnnotation(getProcedureArgumentRefDT_Idref(), source, new String[] { "kind", "attribute", "name", "idref" });
		addAnnotation(this.procedureRefDTEClass, source, new String[] { "name", "procedureRefDT", "kind", "simple" });
		addAnnotation(getProcedureRefDT_Value(), source, new String[] { "name", ":0", "kind", "simple" });
		addAnnotation(getProcedureRefDT_Idref(), source, new String[] { "kind", "attribute", "name", "idref" });
		addAnnotation(this.sourceEClass, source, new String[] { "name", "Source", "kind", "elementOnly" });
		addAnnotation(getSource_Name(), source, new String[] { "kind", "element", "name", "name" });
		addAnnotation(getSource_Description(), source, new String[] { "kind", "element", "name", "description" });
		addAnnotation(getSource_Type(), source, new String[] { "kind", "element", "name", "type" });
		// Element names for Source features equal the feature names, so expressionLanguageType
		// appears under that exact element name.
		addAnnotation(getSource_ExpressionLanguageType(), source, new String[] { "kind", "element", "name", "expressionLanguageType" });
		addAnnotation(getSource_Expression(), source, new String[] { "kind", "element", "name", "expression" });
		addAnnotation(getSource_Documentation(), source, new String[] { "kind", "element", "name", "documentation" });
		addAnnotation(getSource_VersionID(), source, new String[] { "kind", "element", "name", "versionID" });
		addAnnotation(getSource_Version(), source, new String[] { "kind", "element", "name", "Version" });
		addAnnotation(getSource_Id(), source, new String[] { "kind", "attribute", "name", "id" });
		// The last reference type follows the same mapping; its idref resolves to a Source by the
		// id declared as its XML ID.
		addAnnotation(this.sourceRefDTEClass, source, new String[] { "name", "sourceRefDT", "kind", "simple" });
		addAnnotation(getSourceRefDT_Value(), source, new String[] { "name", ":0", "kind", "simple" });
		addAnnotation(getSourceRefDT_Idref(), source, new String[] { "kind", "attribute", "name", "idref" });
	}
}
