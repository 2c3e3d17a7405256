/*
 * Builds and registers the Ecore metamodel for business interface implementations: fifteen
 * classes, their attributes and references, and the XML names used to read and write instances.
 * Callers get the single instance through init(), which reuses or creates this package and its
 * peer packages, runs createPackageContents on all of them, then runs initializePackageContents on
 * all of them, freezes this one and puts it in the global package registry. createPackageContents
 * allocates each EClass and its features by numeric id. initializePackageContents gives those
 * features names, types, bounds, defaults and flags. The typed getters read features back by
 * position in each class's own feature list, so creation order, ids and getter indexes must stay
 * in step. The extended-metadata annotations added at the end map every class and feature to an
 * XML element or attribute name.
 */
package com.branerix.ln.studio.intg.core.model.bii.impl;

import com.branerix.ln.studio.intg.core.model.application.ApplicationPackage;
import com.branerix.ln.studio.intg.core.model.application.impl.ApplicationPackageImpl;
import com.branerix.ln.studio.intg.core.model.bi.BiPackage;
import com.branerix.ln.studio.intg.core.model.bi.impl.BiPackageImpl;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;
import com.branerix.ln.studio.intg.core.model.bid.impl.BusinessinterfacedefinitionPackageImpl;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRelationship;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationFactory;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationPackage;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableDetail;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableRefDT;
import com.branerix.ln.studio.intg.core.model.bii.MethodArgumentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementationAttribute;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementationRefDT;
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
import com.branerix.ln.studio.intg.core.model.version.VersionPackage;
import com.branerix.ln.studio.intg.core.model.version.impl.VersionPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.emf.ecore.xml.type.XMLTypePackage;

/**
 * An implementation of the model <b>Package</b>.
 */
public class BusinessinterfaceimplementationPackageImpl extends EPackageImpl
		implements BusinessinterfaceimplementationPackage {
	/**
	 * Each EClass field stays null until createPackageContents assigns it. The matching getters,
	 * initializePackageContents and the annotation method all dereference these fields, so calling
	 * any of them before the create phase throws a NullPointerException. This class has the most
	 * features in the package: twenty-eight, with ids 0 through 27.
	 */
	private EClass attributeImplementationEClass = null;

	/**
	 * Wrapper class used wherever another object points at an attribute implementation. Like every
	 * RefDT class in this package, it has exactly two features: a value attribute and an idref
	 * reference.
	 */
	private EClass attributeImplementationRefDTEClass = null;

	/**
	 * Ties an attribute implementation to a component implementation at a position. Attribute
	 * implementations hold it as a many-valued containment list.
	 */
	private EClass attributeImplementationRelationshipEClass = null;

	/**
	 * This is the only class in the package with a supertype. initializePackageContents makes it
	 * extend the component implementation class, so its instances also carry the twelve component
	 * implementation features.
	 */
	private EClass businessInterfaceImplementationEClass = null;

	private EClass businessInterfaceImplementationRefDTEClass = null;

	/**
	 * Component implementation class. It owns the table, attribute, relationship and method
	 * implementation lists, and it is the supertype of the business interface implementation
	 * class.
	 */
	private EClass componentImplementationEClass = null;

	private EClass componentImplementationRefDTEClass = null;

	/**
	 * A table used by a component implementation. Each one contains a list of the detail objects
	 * described by componentImplementationTableDetailEClass.
	 */
	private EClass componentImplementationTableEClass = null;

	private EClass componentImplementationTableDetailEClass = null;

	private EClass componentImplementationTableRefDTEClass = null;

	/**
	 * Argument of a method implementation. Method implementations hold these as a many-valued
	 * containment list.
	 */
	private EClass methodArgumentImplementationEClass = null;

	private EClass methodImplementationEClass = null;

	/**
	 * Relationship implementation. It contains a list of from/to attribute pairs, whose class is
	 * described by relationshipImplementationAttributeEClass.
	 */
	private EClass relationshipImplementationEClass = null;

	private EClass relationshipImplementationAttributeEClass = null;

	private EClass relationshipImplementationRefDTEClass = null;

	/**
	 * Creates an instance of the model <b>Package</b>.
	 * <p>Note: the correct way to create the package is via the static
	 * factory method {@link #init init()}, which also performs
	 * initialization of the package, or returns the registered package,
	 * if one already exists.
	 * @see org.eclipse.emf.ecore.EPackage.Registry
	 * @see #init()
	 */
	private BusinessinterfaceimplementationPackageImpl() {
		// Passes the namespace URI and the factory's shared instance to the base package. The same
		// URI literal is repeated in init, in initializePackageContents and in the resource
		// creation call, and every copy has to match for registry lookups to find this package.
		// The constructor is private, so instances come only from init.
		super("http://www.ssaglobal.com/businessinterface/repository/businessinterfaceimplementation", BusinessinterfaceimplementationFactory.eINSTANCE);
	}

	/**
	 * Static, so one flag is shared by every caller loaded through this class. Once it is true,
	 * init builds nothing more and only returns what the registry holds under this package's URI.
	 */
	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this
	 * model, and for any others upon which it depends.  This method drives
	 * initialization for interdependent packages directly, in parallel
	 * with this package, itself.
	 * <p>Of this package and its interdependencies, all packages which
	 * have not yet been registered by their URI values are first created
	 * and registered.  The packages are then initialized in two steps:
	 * meta-model objects for all of the packages are created before any
	 * are initialized, since one package's meta-model objects may refer to
	 * those of another.
	 * <p>Invocation of this method will not affect any packages that have
	 * already been initialized.
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 */
	public static BusinessinterfaceimplementationPackage init() {
		// Repeat calls end here and return the registry entry cast to the package interface. No
		// package, this one or a peer, is created or initialized a second time by this path.
		if (isInited) return (BusinessinterfaceimplementationPackage)EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterfaceimplementation");

		// Obtain or create the package
		BusinessinterfaceimplementationPackageImpl theBusinessinterfaceimplementationPackage = (BusinessinterfaceimplementationPackageImpl)(EPackage.Registry.INSTANCE.get("http://www.ssaglobal.com/businessinterface/repository/businessinterfaceimplementation") instanceof BusinessinterfaceimplementationPackageImpl ? EPackage.Registry.INSTANCE.get("http://www.ssaglobal.com/businessinterface/repository/businessinterfaceimplementation") : new BusinessinterfaceimplementationPackageImpl());

		// Set before any peer package is touched. A call back into init while the peers are being
		// obtained therefore takes the early return above instead of building a second instance of
		// this package.
		isInited = true;

		// Initialize simple dependencies
		XMLTypePackage.eINSTANCE.eClass();

		// Obtain or create and register interdependencies
		TypesPackageImpl theTypesPackage = (TypesPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/types") instanceof TypesPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/types") : TypesPackage.eINSTANCE);
		// Each peer is taken from the registry when the registry already holds its implementation
		// class; otherwise it comes from that package interface's eINSTANCE. Either way the result
		// is cast to the implementation class, because createPackageContents and
		// initializePackageContents are called on it directly below.
		ApplicationPackageImpl theApplicationPackage = (ApplicationPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/application") instanceof ApplicationPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/application") : ApplicationPackage.eINSTANCE);
		VersionPackageImpl theVersionPackage = (VersionPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessInterface/repository/version") instanceof VersionPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessInterface/repository/version") : VersionPackage.eINSTANCE);
		TablePackageImpl theTablePackage = (TablePackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/table") instanceof TablePackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/table") : TablePackage.eINSTANCE);
		DatatypePackageImpl theDatatypePackage = (DatatypePackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/datatype") instanceof DatatypePackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/datatype") : DatatypePackage.eINSTANCE);
		ModulePackageImpl theModulePackage = (ModulePackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/module") instanceof ModulePackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/module") : ModulePackage.eINSTANCE);
		BusinessinterfacedefinitionPackageImpl theBusinessinterfacedefinitionPackage = (BusinessinterfacedefinitionPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterfacedefinition") instanceof BusinessinterfacedefinitionPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterfacedefinition") : BusinessinterfacedefinitionPackage.eINSTANCE);
		BiPackageImpl theBiPackage = (BiPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterface") instanceof BiPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterface") : BiPackage.eINSTANCE);
		// This package's initializePackageContents never looks up the test scenario or business
		// interface packages. init still drives their create and initialize phases together with
		// the others, so the whole family comes up in one pass.
		TestPackageImpl theTestPackage = (TestPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/testscenario") instanceof TestPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/testscenario") : TestPackage.eINSTANCE);

		// Create package meta-data objects
		theBusinessinterfaceimplementationPackage.createPackageContents();
		// Phase one continues for the peers. This package's own createPackageContents uses no
		// other package, so its place in this run does not matter. What matters is that all ten
		// calls finish before the first initializePackageContents call below.
		theTypesPackage.createPackageContents();
		theApplicationPackage.createPackageContents();
		theVersionPackage.createPackageContents();
		theTablePackage.createPackageContents();
		theDatatypePackage.createPackageContents();
		theModulePackage.createPackageContents();
		theBusinessinterfacedefinitionPackage.createPackageContents();
		theBiPackage.createPackageContents();
		theTestPackage.createPackageContents();

		// Initialize created meta-data
		theBusinessinterfaceimplementationPackage.initializePackageContents();
		// Phase two. This package's initialization fetches peer classifiers, such as the types
		// package's name and expression data types, the table package's column reference type and
		// the version class. Those exist only because every createPackageContents call above has
		// already returned.
		theTypesPackage.initializePackageContents();
		theApplicationPackage.initializePackageContents();
		theVersionPackage.initializePackageContents();
		theTablePackage.initializePackageContents();
		theDatatypePackage.initializePackageContents();
		theModulePackage.initializePackageContents();
		theBusinessinterfacedefinitionPackage.initializePackageContents();
		theBiPackage.initializePackageContents();
		theTestPackage.initializePackageContents();

		// Fix loaded packages
		theBusinessinterfaceimplementationPackage.freeze();


		// Update the registry and return the package
		EPackage.Registry.INSTANCE.put("http://www.ssaglobal.com/businessinterface/repository/businessinterfaceimplementation", theBusinessinterfaceimplementationPackage);
		// Returns the instance that was just frozen and registered. Any later call to init reaches
		// the early return and hands back that registry entry instead.
		return theBusinessinterfaceimplementationPackage;
	}


	/**
	 * Returns the class object built in createPackageContents. It is null if that method has not
	 * run; callers normally reach it only after init has finished both phases.
	 */
	@Override
	public EClass getAttributeImplementation() {
		return attributeImplementationEClass;
	}

	@Override
	public EAttribute getAttributeImplementation_Name() {
		// Feature getters read the class's own feature list by position and cast the element to
		// EAttribute or EReference. The position is the order in which createPackageContents
		// created the feature: name was created first, so it sits at index 0. A position that
		// lands on the other kind of feature throws ClassCastException.
		return (EAttribute)attributeImplementationEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getAttributeImplementation_Attribute() {
		return (EReference)attributeImplementationEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getAttributeImplementation_Type() {
		return (EAttribute)attributeImplementationEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EReference getAttributeImplementation_Column() {
		// Column is read from index 17 even though its getter sits near the start.
		// createPackageContents created it eighteenth, after defaultValue (15) and
		// componentImplementationTable (16), so getter order says nothing about feature positions.
		return (EReference)attributeImplementationEClass.getEStructuralFeatures().get(17);
	}

	@Override
	public EReference getAttributeImplementation_Datatype() {
		// Datatype follows name, attribute and type at index 3. It is a reference, matching the
		// createEReference call made with id 3.
		return (EReference)attributeImplementationEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getAttributeImplementation_IsIdentifier() {
		return (EAttribute)attributeImplementationEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getAttributeImplementation_IsMandatory() {
		return (EAttribute)attributeImplementationEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EAttribute getAttributeImplementation_IsReadOnly() {
		return (EAttribute)attributeImplementationEClass.getEStructuralFeatures().get(6);
	}

	@Override
	public EAttribute getAttributeImplementation_BeforeGetHookExpression() {
		// The seven hook expressions from beforeGet through afterSet occupy indexes 7 to 13, and
		// the default-value hook sits at 14. The onGet hook, although it is listed with them, was
		// created much later and lives at index 21.
		return (EAttribute)attributeImplementationEClass.getEStructuralFeatures().get(7);
	}

	@Override
	public EAttribute getAttributeImplementation_ConversionGetHookExpression() {
		return (EAttribute)attributeImplementationEClass.getEStructuralFeatures().get(8);
	}

	@Override
	public EAttribute getAttributeImplementation_AfterGetHookExpression() {
		return (EAttribute)attributeImplementationEClass.getEStructuralFeatures().get(9);
	}

	@Override
	public EAttribute getAttributeImplementation_BeforeSetHookExpression() {
		return (EAttribute)attributeImplementationEClass.getEStructuralFeatures().get(10);
	}

	@Override
	public EAttribute getAttributeImplementation_OnSetHookExpression() {
		return (EAttribute)attributeImplementationEClass.getEStructuralFeatures().get(11);
	}

	@Override
	public EAttribute getAttributeImplementation_ConversionSetHookExpression() {
		return (EAttribute)attributeImplementationEClass.getEStructuralFeatures().get(12);
	}

	@Override
	public EAttribute getAttributeImplementation_AfterSetHookExpression() {
		return (EAttribute)attributeImplementationEClass.getEStructuralFeatures().get(13);
	}

	@Override
	public EAttribute getAttributeImplementation_DefaultValueHookExpression() {
		return (EAttribute)attributeImplementationEClass.getEStructuralFeatures().get(14);
	}

	@Override
	public EReference getAttributeImplementation_InteractionPoint() {
		// Indexes 18, 19 and 20 hold the interactionPoint, association and
		// attributeFromAssociation references. They were created as one run of createEReference
		// calls between column (17) and the onGet hook attribute (21).
		return (EReference)attributeImplementationEClass.getEStructuralFeatures().get(18);
	}

	@Override
	public EReference getAttributeImplementation_Association() {
		return (EReference)attributeImplementationEClass.getEStructuralFeatures().get(19);
	}

	@Override
	public EReference getAttributeImplementation_AttributeFromAssociation() {
		return (EReference)attributeImplementationEClass.getEStructuralFeatures().get(20);
	}

	@Override
	public EAttribute getAttributeImplementation_OnGetHookExpression() {
		return (EAttribute)attributeImplementationEClass.getEStructuralFeatures().get(21);
	}

	@Override
	public EReference getAttributeImplementation_AttributeImplementationRelationship() {
		// The relationship list sits at 24, after additionalInstructions (22) and documentation
		// (23). Those two getters appear below this one, so the getter order shown here is not the
		// creation order.
		return (EReference)attributeImplementationEClass.getEStructuralFeatures().get(24);
	}

	@Override
	public EAttribute getAttributeImplementation_AdditionalInstructions() {
		return (EAttribute)attributeImplementationEClass.getEStructuralFeatures().get(22);
	}

	@Override
	public EAttribute getAttributeImplementation_DefaultValue() {
		// The default value is the last attribute of the first block, at 15. Right after it, at
		// 16, comes the componentImplementationTable reference returned by the next getter.
		return (EAttribute)attributeImplementationEClass.getEStructuralFeatures().get(15);
	}

	@Override
	public EReference getAttributeImplementation_ComponentImplementationTable() {
		return (EReference)attributeImplementationEClass.getEStructuralFeatures().get(16);
	}

	@Override
	public EAttribute getAttributeImplementation_Documentation() {
		return (EAttribute)attributeImplementationEClass.getEStructuralFeatures().get(23);
	}

	@Override
	public EAttribute getAttributeImplementation_VersionID() {
		// The class ends with versionID (25), version (26) and id (27). This same attribute,
		// reference, attribute trio closes every non-RefDT class in the package; the business
		// interface implementation class gets it by inheritance.
		return (EAttribute)attributeImplementationEClass.getEStructuralFeatures().get(25);
	}

	@Override
	public EReference getAttributeImplementation_Version() {
		return (EReference)attributeImplementationEClass.getEStructuralFeatures().get(26);
	}

	@Override
	public EAttribute getAttributeImplementation_Id() {
		return (EAttribute)attributeImplementationEClass.getEStructuralFeatures().get(27);
	}

	@Override
	public EClass getAttributeImplementationRefDT() {
		return attributeImplementationRefDTEClass;
	}

	@Override
	public EAttribute getAttributeImplementationRefDT_Value() {
		// RefDT classes hold exactly two features, the value attribute at 0 and the idref
		// reference at 1, matching their two create calls.
		return (EAttribute)attributeImplementationRefDTEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getAttributeImplementationRefDT_Idref() {
		return (EReference)attributeImplementationRefDTEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getAttributeImplementationRelationship() {
		return attributeImplementationRelationshipEClass;
	}

	@Override
	public EAttribute getAttributeImplementationRelationship_Position() {
		// Position is the first of this class's seven features. The two RefDT references, to a
		// component implementation and to an attribute implementation, follow at 1 and 2.
		return (EAttribute)attributeImplementationRelationshipEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getAttributeImplementationRelationship_ComponentImplementation() {
		return (EReference)attributeImplementationRelationshipEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EReference getAttributeImplementationRelationship_AttributeImplementation() {
		return (EReference)attributeImplementationRelationshipEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getAttributeImplementationRelationship_Documentation() {
		return (EAttribute)attributeImplementationRelationshipEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getAttributeImplementationRelationship_VersionID() {
		return (EAttribute)attributeImplementationRelationshipEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EReference getAttributeImplementationRelationship_Version() {
		return (EReference)attributeImplementationRelationshipEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EAttribute getAttributeImplementationRelationship_Id() {
		return (EAttribute)attributeImplementationRelationshipEClass.getEStructuralFeatures().get(6);
	}

	@Override
	public EClass getBusinessInterfaceImplementation() {
		// Returns the subclass built with classifier id 3. Its own feature list holds only the ten
		// features created for it; the twelve component implementation features reach it through
		// the supertype added in initializePackageContents.
		return businessInterfaceImplementationEClass;
	}

	@Override
	public EAttribute getBusinessInterfaceImplementation_Name() {
		// Index 0 of the own list is the feature created with id 12. createPackageContents
		// numbered this class's features 12 through 21, but getEStructuralFeatures lists only a
		// class's own features. So name is at 0, description at 1, application at 2, and so on up
		// to schemaVersion at 9.
		return (EAttribute)businessInterfaceImplementationEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getBusinessInterfaceImplementation_Description() {
		return (EAttribute)businessInterfaceImplementationEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EReference getBusinessInterfaceImplementation_Application() {
		return (EReference)businessInterfaceImplementationEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getBusinessInterfaceImplementation_Visibility() {
		return (EAttribute)businessInterfaceImplementationEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getBusinessInterfaceImplementation_IncludeHookExpression() {
		return (EAttribute)businessInterfaceImplementationEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EReference getBusinessInterfaceImplementation_Base() {
		return (EReference)businessInterfaceImplementationEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EAttribute getBusinessInterfaceImplementation_Status() {
		return (EAttribute)businessInterfaceImplementationEClass.getEStructuralFeatures().get(6);
	}

	@Override
	public EAttribute getBusinessInterfaceImplementation_VersionOfBid() {
		return (EAttribute)businessInterfaceImplementationEClass.getEStructuralFeatures().get(7);
	}

	@Override
	public EAttribute getBusinessInterfaceImplementation_RemoveLeadingSpaces() {
		return (EAttribute)businessInterfaceImplementationEClass.getEStructuralFeatures().get(8);
	}

	@Override
	public EAttribute getBusinessInterfaceImplementation_SchemaVersion() {
		// Index 9 is the feature created with id 21, the last one this class adds. The annotations
		// later map it to an XML attribute instead of a child element.
		return (EAttribute)businessInterfaceImplementationEClass.getEStructuralFeatures().get(9);
	}

	@Override
	public EClass getBusinessInterfaceImplementationRefDT() {
		return businessInterfaceImplementationRefDTEClass;
	}

	@Override
	public EAttribute getBusinessInterfaceImplementationRefDT_Value() {
		return (EAttribute)businessInterfaceImplementationRefDTEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getBusinessInterfaceImplementationRefDT_Idref() {
		// The idref is typed by the business interface implementation class. A base or alternative
		// implementation link held in this wrapper therefore always points at a full business
		// interface implementation.
		return (EReference)businessInterfaceImplementationRefDTEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getComponentImplementation() {
		// Classifier id 5. Its twelve features, ids 0 to 11, are both its own and the inherited
		// part of the business interface implementation class.
		return componentImplementationEClass;
	}

	@Override
	public EReference getComponentImplementation_BusinessInterfaceDefinition() {
		return (EReference)componentImplementationEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getComponentImplementation_Component() {
		return (EReference)componentImplementationEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getComponentImplementation_ImplementationIdentifier() {
		return (EAttribute)componentImplementationEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getComponentImplementation_ComponentFilterHookExpression() {
		return (EAttribute)componentImplementationEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getComponentImplementation_Documentation() {
		return (EAttribute)componentImplementationEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getComponentImplementation_VersionID() {
		// versionID is at 9 and version at 10, because the four containment lists (5 to 8) were
		// created right after documentation (4) and before them.
		return (EAttribute)componentImplementationEClass.getEStructuralFeatures().get(9);
	}

	@Override
	public EReference getComponentImplementation_Version() {
		return (EReference)componentImplementationEClass.getEStructuralFeatures().get(10);
	}

	@Override
	public EReference getComponentImplementation_ComponentImplementationTable() {
		// This is the first of four consecutive containment lists, at 5 through 8: tables,
		// attributes, relationships and methods.
		return (EReference)componentImplementationEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EReference getComponentImplementation_AttributeImplementation() {
		return (EReference)componentImplementationEClass.getEStructuralFeatures().get(6);
	}

	@Override
	public EReference getComponentImplementation_RelationshipImplementation() {
		return (EReference)componentImplementationEClass.getEStructuralFeatures().get(7);
	}

	@Override
	public EReference getComponentImplementation_MethodImplementation() {
		return (EReference)componentImplementationEClass.getEStructuralFeatures().get(8);
	}

	@Override
	public EAttribute getComponentImplementation_Id() {
		// id at 11 is the last of the twelve component implementation features, which is why the
		// subclass's own ids start at 12.
		return (EAttribute)componentImplementationEClass.getEStructuralFeatures().get(11);
	}

	@Override
	public EClass getComponentImplementationRefDT() {
		return componentImplementationRefDTEClass;
	}

	@Override
	public EAttribute getComponentImplementationRefDT_Value() {
		return (EAttribute)componentImplementationRefDTEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getComponentImplementationRefDT_Idref() {
		return (EReference)componentImplementationRefDTEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getComponentImplementationTable() {
		return componentImplementationTableEClass;
	}

	@Override
	public EAttribute getComponentImplementationTable_Name() {
		return (EAttribute)componentImplementationTableEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getComponentImplementationTable_Table() {
		return (EReference)componentImplementationTableEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getComponentImplementationTable_Position() {
		return (EAttribute)componentImplementationTableEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getComponentImplementationTable_IsRootTable() {
		return (EAttribute)componentImplementationTableEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getComponentImplementationTable_IsReferentialIntegrityTable() {
		return (EAttribute)componentImplementationTableEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getComponentImplementationTable_Documentation() {
		return (EAttribute)componentImplementationTableEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EAttribute getComponentImplementationTable_VersionID() {
		// versionID for tables is at 11 and version at 12. The detail list (6) and the action,
		// isMandatory, additionalInstructions and indexHook attributes (7 to 10) were created
		// before them.
		return (EAttribute)componentImplementationTableEClass.getEStructuralFeatures().get(11);
	}

	@Override
	public EReference getComponentImplementationTable_Version() {
		return (EReference)componentImplementationTableEClass.getEStructuralFeatures().get(12);
	}

	@Override
	public EReference getComponentImplementationTable_ComponentImplementationTableDetail() {
		// The detail list sits at 6, between documentation (5) and action (7).
		return (EReference)componentImplementationTableEClass.getEStructuralFeatures().get(6);
	}

	@Override
	public EAttribute getComponentImplementationTable_Action() {
		return (EAttribute)componentImplementationTableEClass.getEStructuralFeatures().get(7);
	}

	@Override
	public EAttribute getComponentImplementationTable_IsMandatory() {
		return (EAttribute)componentImplementationTableEClass.getEStructuralFeatures().get(8);
	}

	@Override
	public EAttribute getComponentImplementationTable_AdditionalInstructions() {
		return (EAttribute)componentImplementationTableEClass.getEStructuralFeatures().get(9);
	}

	@Override
	public EAttribute getComponentImplementationTable_IndexHookExpression() {
		return (EAttribute)componentImplementationTableEClass.getEStructuralFeatures().get(10);
	}

	@Override
	public EAttribute getComponentImplementationTable_Id() {
		return (EAttribute)componentImplementationTableEClass.getEStructuralFeatures().get(13);
	}

	@Override
	public EClass getComponentImplementationTableDetail() {
		return componentImplementationTableDetailEClass;
	}

	@Override
	public EReference getComponentImplementationTableDetail_Column() {
		// A detail begins with three references, column, toComponentImplementationTable and
		// toColumn at 0 to 2, before its first attribute, toValue, at 3.
		return (EReference)componentImplementationTableDetailEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getComponentImplementationTableDetail_ToComponentImplementationTable() {
		return (EReference)componentImplementationTableDetailEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EReference getComponentImplementationTableDetail_ToColumn() {
		return (EReference)componentImplementationTableDetailEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getComponentImplementationTableDetail_ToValue() {
		return (EAttribute)componentImplementationTableDetailEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getComponentImplementationTableDetail_Documentation() {
		return (EAttribute)componentImplementationTableDetailEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getComponentImplementationTableDetail_VersionID() {
		return (EAttribute)componentImplementationTableDetailEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EReference getComponentImplementationTableDetail_Version() {
		return (EReference)componentImplementationTableDetailEClass.getEStructuralFeatures().get(6);
	}

	@Override
	public EAttribute getComponentImplementationTableDetail_Id() {
		return (EAttribute)componentImplementationTableDetailEClass.getEStructuralFeatures().get(7);
	}

	@Override
	public EClass getComponentImplementationTableRefDT() {
		return componentImplementationTableRefDTEClass;
	}

	@Override
	public EAttribute getComponentImplementationTableRefDT_Value() {
		return (EAttribute)componentImplementationTableRefDTEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getComponentImplementationTableRefDT_Idref() {
		return (EReference)componentImplementationTableRefDTEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getMethodArgumentImplementation() {
		return methodArgumentImplementationEClass;
	}

	@Override
	public EAttribute getMethodArgumentImplementation_Name() {
		return (EAttribute)methodArgumentImplementationEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getMethodArgumentImplementation_MethodArgument() {
		return (EReference)methodArgumentImplementationEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EReference getMethodArgumentImplementation_AttributeImplementation() {
		return (EReference)methodArgumentImplementationEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EReference getMethodArgumentImplementation_ProcedureArgument() {
		return (EReference)methodArgumentImplementationEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getMethodArgumentImplementation_Position() {
		// Position sits at 4, after the three references to the method argument, the attribute
		// implementation and the procedure argument (1 to 3).
		return (EAttribute)methodArgumentImplementationEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EReference getMethodArgumentImplementation_Datatype() {
		return (EReference)methodArgumentImplementationEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EAttribute getMethodArgumentImplementation_Scope() {
		return (EAttribute)methodArgumentImplementationEClass.getEStructuralFeatures().get(6);
	}

	@Override
	public EAttribute getMethodArgumentImplementation_DefaultValue() {
		return (EAttribute)methodArgumentImplementationEClass.getEStructuralFeatures().get(7);
	}

	@Override
	public EAttribute getMethodArgumentImplementation_IsMandatory() {
		return (EAttribute)methodArgumentImplementationEClass.getEStructuralFeatures().get(8);
	}

	@Override
	public EAttribute getMethodArgumentImplementation_Documentation() {
		return (EAttribute)methodArgumentImplementationEClass.getEStructuralFeatures().get(9);
	}

	@Override
	public EAttribute getMethodArgumentImplementation_VersionID() {
		return (EAttribute)methodArgumentImplementationEClass.getEStructuralFeatures().get(10);
	}

	@Override
	public EReference getMethodArgumentImplementation_Version() {
		return (EReference)methodArgumentImplementationEClass.getEStructuralFeatures().get(11);
	}

	@Override
	public EAttribute getMethodArgumentImplementation_Id() {
		return (EAttribute)methodArgumentImplementationEClass.getEStructuralFeatures().get(12);
	}

	@Override
	public EClass getMethodImplementation() {
		// Classifier id 11, with seventeen features. References occupy indexes 1 to 7, 13 and 15;
		// everything else is an attribute.
		return methodImplementationEClass;
	}

	@Override
	public EAttribute getMethodImplementation_Name() {
		return (EAttribute)methodImplementationEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getMethodImplementation_Method() {
		return (EReference)methodImplementationEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EReference getMethodImplementation_Event() {
		return (EReference)methodImplementationEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EReference getMethodImplementation_Module() {
		return (EReference)methodImplementationEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EReference getMethodImplementation_Procedure() {
		return (EReference)methodImplementationEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EReference getMethodImplementation_ImplementationModule() {
		return (EReference)methodImplementationEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EReference getMethodImplementation_ImplementationProcedure() {
		return (EReference)methodImplementationEClass.getEStructuralFeatures().get(6);
	}

	@Override
	public EReference getMethodImplementation_AlternativeBusinessInterfaceImplementation() {
		// The alternative implementation link is the last of the seven consecutive references
		// starting at index 1.
		return (EReference)methodImplementationEClass.getEStructuralFeatures().get(7);
	}

	@Override
	public EAttribute getMethodImplementation_ProcessingOrder() {
		return (EAttribute)methodImplementationEClass.getEStructuralFeatures().get(8);
	}

	@Override
	public EAttribute getMethodImplementation_BeforeExecuteHookExpression() {
		return (EAttribute)methodImplementationEClass.getEStructuralFeatures().get(9);
	}

	@Override
	public EAttribute getMethodImplementation_OnExecuteHookExpression() {
		return (EAttribute)methodImplementationEClass.getEStructuralFeatures().get(10);
	}

	@Override
	public EAttribute getMethodImplementation_AfterExecuteHookExpression() {
		return (EAttribute)methodImplementationEClass.getEStructuralFeatures().get(11);
	}

	@Override
	public EAttribute getMethodImplementation_Documentation() {
		return (EAttribute)methodImplementationEClass.getEStructuralFeatures().get(12);
	}

	@Override
	public EAttribute getMethodImplementation_VersionID() {
		// versionID is at 14 because the argument list was created at 13, just before it.
		return (EAttribute)methodImplementationEClass.getEStructuralFeatures().get(14);
	}

	@Override
	public EReference getMethodImplementation_Version() {
		return (EReference)methodImplementationEClass.getEStructuralFeatures().get(15);
	}

	@Override
	public EReference getMethodImplementation_MethodArgumentImplementation() {
		// The argument list sits at 13, between documentation (12) and versionID (14).
		return (EReference)methodImplementationEClass.getEStructuralFeatures().get(13);
	}

	@Override
	public EAttribute getMethodImplementation_Id() {
		return (EAttribute)methodImplementationEClass.getEStructuralFeatures().get(16);
	}

	@Override
	public EClass getRelationshipImplementation() {
		return relationshipImplementationEClass;
	}

	@Override
	public EAttribute getRelationshipImplementation_Name() {
		return (EAttribute)relationshipImplementationEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getRelationshipImplementation_Relationship() {
		return (EReference)relationshipImplementationEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getRelationshipImplementation_Documentation() {
		return (EAttribute)relationshipImplementationEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EReference getRelationshipImplementation_RelationshipImplementationAttribute() {
		return (EReference)relationshipImplementationEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getRelationshipImplementation_VersionID() {
		// versionID is at 7, after the four references at 3 to 6: the attribute pair list, the two
		// target wrappers and the contained component implementation.
		return (EAttribute)relationshipImplementationEClass.getEStructuralFeatures().get(7);
	}

	@Override
	public EReference getRelationshipImplementation_Version() {
		return (EReference)relationshipImplementationEClass.getEStructuralFeatures().get(8);
	}

	@Override
	public EReference getRelationshipImplementation_ToBusinessInterfaceImplementation() {
		// The target business interface implementation wrapper is at 4, immediately after the
		// attribute pair list at 3.
		return (EReference)relationshipImplementationEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EReference getRelationshipImplementation_ToComponentImplementation() {
		return (EReference)relationshipImplementationEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EReference getRelationshipImplementation_ComponentImplementation() {
		return (EReference)relationshipImplementationEClass.getEStructuralFeatures().get(6);
	}

	@Override
	public EAttribute getRelationshipImplementation_Id() {
		return (EAttribute)relationshipImplementationEClass.getEStructuralFeatures().get(9);
	}

	@Override
	public EClass getRelationshipImplementationAttribute() {
		return relationshipImplementationAttributeEClass;
	}

	@Override
	public EReference getRelationshipImplementationAttribute_From() {
		// Both ends of an attribute pair are RefDT references, at 0 and 1, created before the
		// pair's three attributes and its version reference.
		return (EReference)relationshipImplementationAttributeEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getRelationshipImplementationAttribute_To() {
		return (EReference)relationshipImplementationAttributeEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getRelationshipImplementationAttribute_Documentation() {
		return (EAttribute)relationshipImplementationAttributeEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getRelationshipImplementationAttribute_VersionID() {
		return (EAttribute)relationshipImplementationAttributeEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EReference getRelationshipImplementationAttribute_Version() {
		return (EReference)relationshipImplementationAttributeEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getRelationshipImplementationAttribute_Id() {
		return (EAttribute)relationshipImplementationAttributeEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EClass getRelationshipImplementationRefDT() {
		return relationshipImplementationRefDTEClass;
	}

	@Override
	public EAttribute getRelationshipImplementationRefDT_Value() {
		return (EAttribute)relationshipImplementationRefDTEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getRelationshipImplementationRefDT_Idref() {
		return (EReference)relationshipImplementationRefDTEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public BusinessinterfaceimplementationFactory getBusinessinterfaceimplementationFactory() {
		// Casts the factory set through the constructor back to this package's factory interface.
		return (BusinessinterfaceimplementationFactory)getEFactoryInstance();
	}

	/**
	 * Per-instance flag, unlike the static isInited. It limits createPackageContents to one run
	 * per package object.
	 */
	private boolean isCreated = false;

	/**
	 * Creates the meta-model objects for the package.  This method is
	 * guarded to have no affect on any invocation but its first.
	 */
	public void createPackageContents() {
		// Without this guard, a second call would allocate fresh EClass objects and overwrite the
		// fields that other packages and the getters already rely on. Returning instead makes
		// repeated calls harmless.
		if (isCreated) return;
		isCreated = true;

		// Create classes and their features
		attributeImplementationEClass = createEClass(0);
		// createEClass takes the classifier id, and createEAttribute and createEReference take the
		// feature id. Each call appends to the class's feature list, so these ids must equal list
		// positions for the getters to work. Here 28 features are made, with references at 1, 3,
		// 16 to 20, 24 and 26 and attributes everywhere else.
		createEAttribute(attributeImplementationEClass, 0);
		createEReference(attributeImplementationEClass, 1);
		createEAttribute(attributeImplementationEClass, 2);
		createEReference(attributeImplementationEClass, 3);
		createEAttribute(attributeImplementationEClass, 4);
		createEAttribute(attributeImplementationEClass, 5);
		createEAttribute(attributeImplementationEClass, 6);
		createEAttribute(attributeImplementationEClass, 7);
		createEAttribute(attributeImplementationEClass, 8);
		createEAttribute(attributeImplementationEClass, 9);
		createEAttribute(attributeImplementationEClass, 10);
		createEAttribute(attributeImplementationEClass, 11);
		createEAttribute(attributeImplementationEClass, 12);
		createEAttribute(attributeImplementationEClass, 13);
		createEAttribute(attributeImplementationEClass, 14);
		createEAttribute(attributeImplementationEClass, 15);
		createEReference(attributeImplementationEClass, 16);
		createEReference(attributeImplementationEClass, 17);
		createEReference(attributeImplementationEClass, 18);
		createEReference(attributeImplementationEClass, 19);
		createEReference(attributeImplementationEClass, 20);
		createEAttribute(attributeImplementationEClass, 21);
		createEAttribute(attributeImplementationEClass, 22);
		createEAttribute(attributeImplementationEClass, 23);
		createEReference(attributeImplementationEClass, 24);
		createEAttribute(attributeImplementationEClass, 25);
		createEReference(attributeImplementationEClass, 26);
		createEAttribute(attributeImplementationEClass, 27);

		// Classifier ids run from 0 to 14 in the order the classes are created. The attribute
		// implementation wrapper gets id 1 and only its value attribute and idref reference.
		attributeImplementationRefDTEClass = createEClass(1);
		createEAttribute(attributeImplementationRefDTEClass, 0);
		createEReference(attributeImplementationRefDTEClass, 1);

		// Seven features: position (0), two RefDT references (1 and 2), documentation and
		// versionID (3 and 4), version (5) and id (6).
		attributeImplementationRelationshipEClass = createEClass(2);
		createEAttribute(attributeImplementationRelationshipEClass, 0);
		createEReference(attributeImplementationRelationshipEClass, 1);
		createEReference(attributeImplementationRelationshipEClass, 2);
		createEAttribute(attributeImplementationRelationshipEClass, 3);
		createEAttribute(attributeImplementationRelationshipEClass, 4);
		createEReference(attributeImplementationRelationshipEClass, 5);
		createEAttribute(attributeImplementationRelationshipEClass, 6);

		// Feature ids continue after the twelve features inherited from ComponentImplementation
		businessInterfaceImplementationEClass = createEClass(3);
		// Worked example: the call with id 12 becomes element 0 of this class's own list, which
		// getBusinessInterfaceImplementation_Name reads. Id 14 becomes element 2, the application
		// reference, and id 21 becomes element 9, schemaVersion.
		createEAttribute(businessInterfaceImplementationEClass, 12);
		createEAttribute(businessInterfaceImplementationEClass, 13);
		createEReference(businessInterfaceImplementationEClass, 14);
		createEAttribute(businessInterfaceImplementationEClass, 15);
		createEAttribute(businessInterfaceImplementationEClass, 16);
		createEReference(businessInterfaceImplementationEClass, 17);
		createEAttribute(businessInterfaceImplementationEClass, 18);
		createEAttribute(businessInterfaceImplementationEClass, 19);
		createEAttribute(businessInterfaceImplementationEClass, 20);
		createEAttribute(businessInterfaceImplementationEClass, 21);

		businessInterfaceImplementationRefDTEClass = createEClass(4);
		createEAttribute(businessInterfaceImplementationRefDTEClass, 0);
		createEReference(businessInterfaceImplementationRefDTEClass, 1);

		// This class is created after its subclass (id 3) even though the subclass inherits from
		// it. The supertype link is added only during initializePackageContents, so creation order
		// between the two does not matter.
		componentImplementationEClass = createEClass(5);
		createEReference(componentImplementationEClass, 0);
		createEReference(componentImplementationEClass, 1);
		createEAttribute(componentImplementationEClass, 2);
		createEAttribute(componentImplementationEClass, 3);
		createEAttribute(componentImplementationEClass, 4);
		createEReference(componentImplementationEClass, 5);
		createEReference(componentImplementationEClass, 6);
		createEReference(componentImplementationEClass, 7);
		createEReference(componentImplementationEClass, 8);
		createEAttribute(componentImplementationEClass, 9);
		createEReference(componentImplementationEClass, 10);
		createEAttribute(componentImplementationEClass, 11);

		componentImplementationRefDTEClass = createEClass(6);
		createEAttribute(componentImplementationRefDTEClass, 0);
		createEReference(componentImplementationRefDTEClass, 1);

		// Fourteen features, ids 0 to 13. References are at 1 (table), 6 (detail list) and 12
		// (version); the rest are attributes.
		componentImplementationTableEClass = createEClass(7);
		createEAttribute(componentImplementationTableEClass, 0);
		createEReference(componentImplementationTableEClass, 1);
		createEAttribute(componentImplementationTableEClass, 2);
		createEAttribute(componentImplementationTableEClass, 3);
		createEAttribute(componentImplementationTableEClass, 4);
		createEAttribute(componentImplementationTableEClass, 5);
		createEReference(componentImplementationTableEClass, 6);
		createEAttribute(componentImplementationTableEClass, 7);
		createEAttribute(componentImplementationTableEClass, 8);
		createEAttribute(componentImplementationTableEClass, 9);
		createEAttribute(componentImplementationTableEClass, 10);
		createEAttribute(componentImplementationTableEClass, 11);
		createEReference(componentImplementationTableEClass, 12);
		createEAttribute(componentImplementationTableEClass, 13);

		// Eight features, ids 0 to 7. Three references come first, then toValue, documentation and
		// versionID, then version and id.
		componentImplementationTableDetailEClass = createEClass(8);
		createEReference(componentImplementationTableDetailEClass, 0);
		createEReference(componentImplementationTableDetailEClass, 1);
		createEReference(componentImplementationTableDetailEClass, 2);
		createEAttribute(componentImplementationTableDetailEClass, 3);
		createEAttribute(componentImplementationTableDetailEClass, 4);
		createEAttribute(componentImplementationTableDetailEClass, 5);
		createEReference(componentImplementationTableDetailEClass, 6);
		createEAttribute(componentImplementationTableDetailEClass, 7);

		componentImplementationTableRefDTEClass = createEClass(9);
		createEAttribute(componentImplementationTableRefDTEClass, 0);
		createEReference(componentImplementationTableRefDTEClass, 1);

		// Thirteen features, ids 0 to 12. References are at 1, 2, 3, 5 and 11.
		methodArgumentImplementationEClass = createEClass(10);
		createEAttribute(methodArgumentImplementationEClass, 0);
		createEReference(methodArgumentImplementationEClass, 1);
		createEReference(methodArgumentImplementationEClass, 2);
		createEReference(methodArgumentImplementationEClass, 3);
		createEAttribute(methodArgumentImplementationEClass, 4);
		createEReference(methodArgumentImplementationEClass, 5);
		createEAttribute(methodArgumentImplementationEClass, 6);
		createEAttribute(methodArgumentImplementationEClass, 7);
		createEAttribute(methodArgumentImplementationEClass, 8);
		createEAttribute(methodArgumentImplementationEClass, 9);
		createEAttribute(methodArgumentImplementationEClass, 10);
		createEReference(methodArgumentImplementationEClass, 11);
		createEAttribute(methodArgumentImplementationEClass, 12);

		// Seventeen features. Seven references run from 1 to 7; the argument list sits at 13 and
		// version at 15.
		methodImplementationEClass = createEClass(11);
		createEAttribute(methodImplementationEClass, 0);
		createEReference(methodImplementationEClass, 1);
		createEReference(methodImplementationEClass, 2);
		createEReference(methodImplementationEClass, 3);
		createEReference(methodImplementationEClass, 4);
		createEReference(methodImplementationEClass, 5);
		createEReference(methodImplementationEClass, 6);
		createEReference(methodImplementationEClass, 7);
		createEAttribute(methodImplementationEClass, 8);
		createEAttribute(methodImplementationEClass, 9);
		createEAttribute(methodImplementationEClass, 10);
		createEAttribute(methodImplementationEClass, 11);
		createEAttribute(methodImplementationEClass, 12);
		createEReference(methodImplementationEClass, 13);
		createEAttribute(methodImplementationEClass, 14);
		createEReference(methodImplementationEClass, 15);
		createEAttribute(methodImplementationEClass, 16);

		// Ten features, ids 0 to 9. References are at 1 and 3 to 6, then version at 8.
		relationshipImplementationEClass = createEClass(12);
		createEAttribute(relationshipImplementationEClass, 0);
		createEReference(relationshipImplementationEClass, 1);
		createEAttribute(relationshipImplementationEClass, 2);
		createEReference(relationshipImplementationEClass, 3);
		createEReference(relationshipImplementationEClass, 4);
		createEReference(relationshipImplementationEClass, 5);
		createEReference(relationshipImplementationEClass, 6);
		createEAttribute(relationshipImplementationEClass, 7);
		createEReference(relationshipImplementationEClass, 8);
		createEAttribute(relationshipImplementationEClass, 9);

		// Six features. The from and to references are at 0 and 1, and version is at 4.
		relationshipImplementationAttributeEClass = createEClass(13);
		createEReference(relationshipImplementationAttributeEClass, 0);
		createEReference(relationshipImplementationAttributeEClass, 1);
		createEAttribute(relationshipImplementationAttributeEClass, 2);
		createEAttribute(relationshipImplementationAttributeEClass, 3);
		createEReference(relationshipImplementationAttributeEClass, 4);
		createEAttribute(relationshipImplementationAttributeEClass, 5);

		// The last classifier, id 14. It is the wrapper that attribute implementations use for
		// their association link.
		relationshipImplementationRefDTEClass = createEClass(14);
		createEAttribute(relationshipImplementationRefDTEClass, 0);
		createEReference(relationshipImplementationRefDTEClass, 1);
	}

	/**
	 * Per-instance guard for the second phase, in the same way isCreated guards the first.
	 */
	private boolean isInitialized = false;

	/**
	 * Complete the initialization of the package and its meta-model.  This
	 * method is guarded to have no affect on any invocation but its first.
	 */
	public void initializePackageContents() {
		// A second pass would add the supertype again and attach a second set of annotations. The
		// guard makes later calls return at once.
		if (isInitialized) return;
		isInitialized = true;

		// Initialize package
		setName("bii");
		setNsPrefix("");
		setNsURI("http://www.ssaglobal.com/businessinterface/repository/businessinterfaceimplementation");

		// Obtain other dependent packages
		TypesPackage theTypesPackage = (TypesPackage)EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/types");
		// Peer packages are fetched from the global registry by namespace URI and cast to their
		// interfaces. init has already registered and created them; a missing entry leaves a null,
		// and the first classifier request on it fails.
		BusinessinterfacedefinitionPackage theBusinessinterfacedefinitionPackage = (BusinessinterfacedefinitionPackage)EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterfacedefinition");
		DatatypePackage theDatatypePackage = (DatatypePackage)EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/datatype");
		TablePackage theTablePackage = (TablePackage)EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/table");
		VersionPackage theVersionPackage = (VersionPackage)EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessInterface/repository/version");
		// The XML type package supplies the ID data type used by every id attribute below. init
		// touched that package earlier so that it is available here.
		XMLTypePackage theXMLTypePackage = (XMLTypePackage)EPackage.Registry.INSTANCE.getEPackage("http://www.eclipse.org/emf/2003/XMLType");
		ApplicationPackage theApplicationPackage = (ApplicationPackage)EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/application");
		ModulePackage theModulePackage = (ModulePackage)EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/module");

		// Add supertypes to classes
		businessInterfaceImplementationEClass.getESuperTypes().add(this.getComponentImplementation());

		// Initialize classes and features; add operations and parameters
		initEClass(attributeImplementationEClass, AttributeImplementation.class, "AttributeImplementation", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// initEAttribute takes the feature, its data type, its name, a default literal, the lower
		// and upper bounds and the owning Java interface. It then takes the transient, volatile,
		// changeable, unsettable, ID, unique, derived and ordered flags. Name is required, with
		// bounds 1..1 and no default.
		initEAttribute(getAttributeImplementation_Name(), theTypesPackage.getNameDT(), "name", null, 1, 1, AttributeImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// initEReference adds an opposite, which is null in every call in this package, so no
		// reference here is bidirectional. Its flags are transient, volatile, changeable,
		// containment, resolve-proxies, unsettable, unique, derived and ordered. This link
		// contains a definition-package wrapper object, is optional (0..1) and does not resolve
		// proxies.
		initEReference(getAttributeImplementation_Attribute(), theBusinessinterfacedefinitionPackage.getAttributeRefDT(), null, "attribute", null, 0, 1, AttributeImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Type is required and unsettable, with the default literal notApplicable. An unsettable
		// feature records whether it was explicitly set, so an object whose type was never
		// assigned reads the default while still reporting itself unset.
		initEAttribute(getAttributeImplementation_Type(), theTypesPackage.getAttributeImplTypeDT(), "type", "notApplicable", 1, 1, AttributeImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getAttributeImplementation_Datatype(), theDatatypePackage.getDatatypeRefDT(), null, "datatype", null, 0, 1, AttributeImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The identifier, mandatory and read-only flags all default to the literal false, are
		// optional (0..1) and are unsettable, so an explicit false can be told apart from no
		// value.
		initEAttribute(getAttributeImplementation_IsIdentifier(), theTypesPackage.getIsIdentifierDT(), "isIdentifier", "false", 0, 1, AttributeImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAttributeImplementation_IsMandatory(), theTypesPackage.getIsMandatoryDT(), "isMandatory", "false", 0, 1, AttributeImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAttributeImplementation_IsReadOnly(), theTypesPackage.getIsReadOnlyDT(), "isReadOnly", "false", 0, 1, AttributeImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Hook expressions share one pattern: the expression data type, optional, no default and
		// not unsettable, so an absent hook is simply a null value.
		initEAttribute(getAttributeImplementation_BeforeGetHookExpression(), theTypesPackage.getExpressionDT(), "beforeGetHookExpression", null, 0, 1, AttributeImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAttributeImplementation_ConversionGetHookExpression(), theTypesPackage.getExpressionDT(), "conversionGetHookExpression", null, 0, 1, AttributeImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAttributeImplementation_AfterGetHookExpression(), theTypesPackage.getExpressionDT(), "afterGetHookExpression", null, 0, 1, AttributeImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAttributeImplementation_BeforeSetHookExpression(), theTypesPackage.getExpressionDT(), "beforeSetHookExpression", null, 0, 1, AttributeImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAttributeImplementation_OnSetHookExpression(), theTypesPackage.getExpressionDT(), "onSetHookExpression", null, 0, 1, AttributeImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAttributeImplementation_ConversionSetHookExpression(), theTypesPackage.getExpressionDT(), "conversionSetHookExpression", null, 0, 1, AttributeImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAttributeImplementation_AfterSetHookExpression(), theTypesPackage.getExpressionDT(), "afterSetHookExpression", null, 0, 1, AttributeImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAttributeImplementation_DefaultValueHookExpression(), theTypesPackage.getExpressionDT(), "defaultValueHookExpression", null, 0, 1, AttributeImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAttributeImplementation_DefaultValue(), theTypesPackage.getValueDT(), "defaultValue", null, 0, 1, AttributeImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// This reference contains a table wrapper from this same package, letting an attribute
		// implementation name the component implementation table it reads from.
		initEReference(getAttributeImplementation_ComponentImplementationTable(), this.getComponentImplementationTableRefDT(), null, "componentImplementationTable", null, 0, 1, AttributeImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getAttributeImplementation_Column(), theTablePackage.getColumnRefDT(), null, "column", null, 0, 1, AttributeImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getAttributeImplementation_InteractionPoint(), theTablePackage.getInteractionPointRefDT(), null, "interactionPoint", null, 0, 1, AttributeImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getAttributeImplementation_Association(), this.getRelationshipImplementationRefDT(), null, "association", null, 0, 1, AttributeImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getAttributeImplementation_AttributeFromAssociation(), this.getAttributeImplementationRefDT(), null, "attributeFromAssociation", null, 0, 1, AttributeImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAttributeImplementation_OnGetHookExpression(), theTypesPackage.getExpressionDT(), "onGetHookExpression", null, 0, 1, AttributeImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAttributeImplementation_AdditionalInstructions(), theTypesPackage.getAdditionalInstructionsDT(), "additionalInstructions", null, 0, 1, AttributeImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAttributeImplementation_Documentation(), theTypesPackage.getDocumentationDT(), "documentation", null, 0, 1, AttributeImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// An upper bound of -1 makes this an unbounded, ordered list. Because it is a containment,
		// each relationship object belongs to exactly one attribute implementation at a time.
		initEReference(getAttributeImplementation_AttributeImplementationRelationship(), this.getAttributeImplementationRelationship(), null, "attributeImplementationRelationship", null, 0, -1, AttributeImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAttributeImplementation_VersionID(), theTypesPackage.getVersionIDDT(), "versionID", null, 0, 1, AttributeImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getAttributeImplementation_Version(), theVersionPackage.getVersion(), null, "version", null, 0, 1, AttributeImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The id attribute uses the XML ID type and is the only one flagged IS_ID in its class.
		// Every non-RefDT class here declares one in this way, with the business interface
		// implementation class inheriting it.
		initEAttribute(getAttributeImplementation_Id(), theXMLTypePackage.getID(), "id", null, 0, 1, AttributeImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(attributeImplementationRefDTEClass, AttributeImplementationRefDT.class, "AttributeImplementationRefDT", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getAttributeImplementationRefDT_Value(), theTypesPackage.getNameDT(), "value", null, 0, 1, AttributeImplementationRefDT.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// idref is the only kind of non-containment reference in the package, and it resolves
		// proxies. Every other reference here contains its target, while each RefDT idref merely
		// points at an attribute implementation held elsewhere.
		initEReference(getAttributeImplementationRefDT_Idref(), this.getAttributeImplementation(), null, "idref", null, 0, 1, AttributeImplementationRefDT.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(attributeImplementationRelationshipEClass, AttributeImplementationRelationship.class, "AttributeImplementationRelationship", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Position is required, unsettable and defaults to the literal 1. A relationship created
		// without a position reads 1 through the position data type but still counts as unset.
		initEAttribute(getAttributeImplementationRelationship_Position(), theTypesPackage.getPositionDT(), "position", "1", 1, 1, AttributeImplementationRelationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getAttributeImplementationRelationship_ComponentImplementation(), this.getComponentImplementationRefDT(), null, "componentImplementation", null, 0, 1, AttributeImplementationRelationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The attribute implementation wrapper has a lower bound of 1, so it is required here,
		// unlike the optional component implementation wrapper above it.
		initEReference(getAttributeImplementationRelationship_AttributeImplementation(), this.getAttributeImplementationRefDT(), null, "attributeImplementation", null, 1, 1, AttributeImplementationRelationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAttributeImplementationRelationship_Documentation(), theTypesPackage.getDocumentationDT(), "documentation", null, 0, 1, AttributeImplementationRelationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAttributeImplementationRelationship_VersionID(), theTypesPackage.getVersionIDDT(), "versionID", null, 0, 1, AttributeImplementationRelationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getAttributeImplementationRelationship_Version(), theVersionPackage.getVersion(), null, "version", null, 0, 1, AttributeImplementationRelationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAttributeImplementationRelationship_Id(), theXMLTypePackage.getID(), "id", null, 0, 1, AttributeImplementationRelationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(businessInterfaceImplementationEClass, BusinessInterfaceImplementation.class, "BusinessInterfaceImplementation", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// These ten calls describe the features created with ids 12 to 21. The inherited component
		// implementation features are described once, on the supertype, below.
		initEAttribute(getBusinessInterfaceImplementation_Name(), theTypesPackage.getNameDT(), "name", null, 1, 1, BusinessInterfaceImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getBusinessInterfaceImplementation_Description(), theTypesPackage.getDescriptionDT(), "description", null, 0, 1, BusinessInterfaceImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Every business interface implementation must contain exactly one application wrapper
		// (bounds 1..1).
		initEReference(getBusinessInterfaceImplementation_Application(), theApplicationPackage.getApplicationRefDT(), null, "application", null, 1, 1, BusinessInterfaceImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Visibility is required and unsettable and defaults to the literal public. Status, two
		// lines down, follows the same pattern with the default developing.
		initEAttribute(getBusinessInterfaceImplementation_Visibility(), theTypesPackage.getVisibilityDT(), "visibility", "public", 1, 1, BusinessInterfaceImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getBusinessInterfaceImplementation_IncludeHookExpression(), theTypesPackage.getExpressionDT(), "includeHookExpression", null, 0, 1, BusinessInterfaceImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getBusinessInterfaceImplementation_Base(), this.getBusinessInterfaceImplementationRefDT(), null, "base", null, 0, 1, BusinessInterfaceImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getBusinessInterfaceImplementation_Status(), theTypesPackage.getStatusDT(), "status", "developing", 1, 1, BusinessInterfaceImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getBusinessInterfaceImplementation_VersionOfBid(), theTypesPackage.getVersionIDDT(), "versionOfBid", null, 0, 1, BusinessInterfaceImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// removeLeadingSpaces is unsettable but has no default literal. An unset value therefore
		// falls back to whatever the data type itself yields.
		initEAttribute(getBusinessInterfaceImplementation_RemoveLeadingSpaces(), theTypesPackage.getRemoveLeadingSpacesDT(), "removeLeadingSpaces", null, 0, 1, BusinessInterfaceImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getBusinessInterfaceImplementation_SchemaVersion(), theTypesPackage.getSchemaVersionDT(), "schemaVersion", null, 0, 1, BusinessInterfaceImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(businessInterfaceImplementationRefDTEClass, BusinessInterfaceImplementationRefDT.class, "BusinessInterfaceImplementationRefDT", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getBusinessInterfaceImplementationRefDT_Value(), theTypesPackage.getNameDT(), "value", null, 0, 1, BusinessInterfaceImplementationRefDT.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getBusinessInterfaceImplementationRefDT_Idref(), this.getBusinessInterfaceImplementation(), null, "idref", null, 0, 1, BusinessInterfaceImplementationRefDT.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(componentImplementationEClass, ComponentImplementation.class, "ComponentImplementation", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// The business interface definition and component wrappers are both required (1..1), so
		// each component implementation is tied to one definition and one component.
		initEReference(getComponentImplementation_BusinessInterfaceDefinition(), theBusinessinterfacedefinitionPackage.getBusinessInterfaceDefinitionRefDT(), null, "businessInterfaceDefinition", null, 1, 1, ComponentImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getComponentImplementation_Component(), theBusinessinterfacedefinitionPackage.getComponentRefDT(), null, "component", null, 1, 1, ComponentImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getComponentImplementation_ImplementationIdentifier(), theTypesPackage.getImplementationIdentifierDT(), "implementationIdentifier", null, 0, 1, ComponentImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getComponentImplementation_ComponentFilterHookExpression(), theTypesPackage.getExpressionDT(), "componentFilterHookExpression", null, 0, 1, ComponentImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getComponentImplementation_Documentation(), theTypesPackage.getDocumentationDT(), "documentation", null, 0, 1, ComponentImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The four containment lists from here on, for tables, attributes, relationships and
		// methods, are all 0..unbounded, ordered and unique. Deleting a component implementation
		// removes everything in them with it.
		initEReference(getComponentImplementation_ComponentImplementationTable(), this.getComponentImplementationTable(), null, "componentImplementationTable", null, 0, -1, ComponentImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getComponentImplementation_AttributeImplementation(), this.getAttributeImplementation(), null, "attributeImplementation", null, 0, -1, ComponentImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getComponentImplementation_RelationshipImplementation(), this.getRelationshipImplementation(), null, "relationshipImplementation", null, 0, -1, ComponentImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getComponentImplementation_MethodImplementation(), this.getMethodImplementation(), null, "methodImplementation", null, 0, -1, ComponentImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getComponentImplementation_VersionID(), theTypesPackage.getVersionIDDT(), "versionID", null, 0, 1, ComponentImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getComponentImplementation_Version(), theVersionPackage.getVersion(), null, "version", null, 0, 1, ComponentImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getComponentImplementation_Id(), theXMLTypePackage.getID(), "id", null, 0, 1, ComponentImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(componentImplementationRefDTEClass, ComponentImplementationRefDT.class, "ComponentImplementationRefDT", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getComponentImplementationRefDT_Value(), theTypesPackage.getNameDT(), "value", null, 0, 1, ComponentImplementationRefDT.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The idref target is the component implementation class. Because the business interface
		// implementation class extends it, a wrapper of this type may also point at a business
		// interface implementation.
		initEReference(getComponentImplementationRefDT_Idref(), this.getComponentImplementation(), null, "idref", null, 0, 1, ComponentImplementationRefDT.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(componentImplementationTableEClass, ComponentImplementationTable.class, "ComponentImplementationTable", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getComponentImplementationTable_Name(), theTypesPackage.getNameDT(), "name", null, 1, 1, ComponentImplementationTable.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getComponentImplementationTable_Table(), theTablePackage.getTableRefDT(), null, "table", null, 1, 1, ComponentImplementationTable.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// A table position is required and defaults to the literal 1, the same as attribute
		// implementation relationships.
		initEAttribute(getComponentImplementationTable_Position(), theTypesPackage.getPositionDT(), "position", "1", 1, 1, ComponentImplementationTable.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// isRootTable is required and defaults to the literal true. isReferentialIntegrityTable,
		// on the next line, is optional and defaults to false.
		initEAttribute(getComponentImplementationTable_IsRootTable(), theTypesPackage.getIsRootTableDT(), "isRootTable", "true", 1, 1, ComponentImplementationTable.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getComponentImplementationTable_IsReferentialIntegrityTable(), theTypesPackage.getIsReferentialIntegrityTableDT(), "isReferentialIntegrityTable", "false", 0, 1, ComponentImplementationTable.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getComponentImplementationTable_Documentation(), theTypesPackage.getDocumentationDT(), "documentation", null, 0, 1, ComponentImplementationTable.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getComponentImplementationTable_ComponentImplementationTableDetail(), this.getComponentImplementationTableDetail(), null, "componentImplementationTableDetail", null, 0, -1, ComponentImplementationTable.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Action is required, unsettable and defaults to the literal ENTER.
		initEAttribute(getComponentImplementationTable_Action(), theTypesPackage.getActionDT(), "action", "ENTER", 1, 1, ComponentImplementationTable.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// For tables isMandatory defaults to the literal true. Attribute and argument
		// implementations default the same flag to false.
		initEAttribute(getComponentImplementationTable_IsMandatory(), theTypesPackage.getIsMandatoryDT(), "isMandatory", "true", 0, 1, ComponentImplementationTable.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getComponentImplementationTable_AdditionalInstructions(), theTypesPackage.getAdditionalInstructionsDT(), "additionalInstructions", null, 0, 1, ComponentImplementationTable.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getComponentImplementationTable_IndexHookExpression(), theTypesPackage.getExpressionDT(), "indexHookExpression", null, 0, 1, ComponentImplementationTable.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getComponentImplementationTable_VersionID(), theTypesPackage.getVersionIDDT(), "versionID", null, 0, 1, ComponentImplementationTable.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getComponentImplementationTable_Version(), theVersionPackage.getVersion(), null, "version", null, 0, 1, ComponentImplementationTable.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getComponentImplementationTable_Id(), theXMLTypePackage.getID(), "id", null, 0, 1, ComponentImplementationTable.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(componentImplementationTableDetailEClass, ComponentImplementationTableDetail.class, "ComponentImplementationTableDetail", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Column is required (1..1). The target table, target column and toValue after it are all
		// optional.
		initEReference(getComponentImplementationTableDetail_Column(), theTablePackage.getColumnRefDT(), null, "column", null, 1, 1, ComponentImplementationTableDetail.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getComponentImplementationTableDetail_ToComponentImplementationTable(), this.getComponentImplementationTableRefDT(), null, "toComponentImplementationTable", null, 0, 1, ComponentImplementationTableDetail.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getComponentImplementationTableDetail_ToColumn(), theTablePackage.getColumnRefDT(), null, "toColumn", null, 0, 1, ComponentImplementationTableDetail.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getComponentImplementationTableDetail_ToValue(), theTypesPackage.getValueDT(), "toValue", null, 0, 1, ComponentImplementationTableDetail.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getComponentImplementationTableDetail_Documentation(), theTypesPackage.getDocumentationDT(), "documentation", null, 0, 1, ComponentImplementationTableDetail.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getComponentImplementationTableDetail_VersionID(), theTypesPackage.getVersionIDDT(), "versionID", null, 0, 1, ComponentImplementationTableDetail.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getComponentImplementationTableDetail_Version(), theVersionPackage.getVersion(), null, "version", null, 0, 1, ComponentImplementationTableDetail.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getComponentImplementationTableDetail_Id(), theXMLTypePackage.getID(), "id", null, 0, 1, ComponentImplementationTableDetail.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(componentImplementationTableRefDTEClass, ComponentImplementationTableRefDT.class, "ComponentImplementationTableRefDT", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getComponentImplementationTableRefDT_Value(), theTypesPackage.getNameDT(), "value", null, 0, 1, ComponentImplementationTableRefDT.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getComponentImplementationTableRefDT_Idref(), this.getComponentImplementationTable(), null, "idref", null, 0, 1, ComponentImplementationTableRefDT.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(methodArgumentImplementationEClass, MethodArgumentImplementation.class, "MethodArgumentImplementation", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getMethodArgumentImplementation_Name(), theTypesPackage.getNameDT(), "name", null, 1, 1, MethodArgumentImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMethodArgumentImplementation_MethodArgument(), theBusinessinterfacedefinitionPackage.getMethodArgumentRefDT(), null, "methodArgument", null, 0, 1, MethodArgumentImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMethodArgumentImplementation_AttributeImplementation(), this.getAttributeImplementationRefDT(), null, "attributeImplementation", null, 0, 1, MethodArgumentImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMethodArgumentImplementation_ProcedureArgument(), theModulePackage.getProcedureArgumentRefDT(), null, "procedureArgument", null, 0, 1, MethodArgumentImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Argument position is unsettable but has no default. Table and relationship positions, in
		// contrast, default to 1 and are required.
		initEAttribute(getMethodArgumentImplementation_Position(), theTypesPackage.getPositionDT(), "position", null, 0, 1, MethodArgumentImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMethodArgumentImplementation_Datatype(), theDatatypePackage.getDatatypeRefDT(), null, "datatype", null, 0, 1, MethodArgumentImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Scope is optional and unsettable with no default literal.
		initEAttribute(getMethodArgumentImplementation_Scope(), theTypesPackage.getScopeDT(), "scope", null, 0, 1, MethodArgumentImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMethodArgumentImplementation_DefaultValue(), theTypesPackage.getValueDT(), "defaultValue", null, 0, 1, MethodArgumentImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMethodArgumentImplementation_IsMandatory(), theTypesPackage.getIsMandatoryDT(), "isMandatory", "false", 0, 1, MethodArgumentImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMethodArgumentImplementation_Documentation(), theTypesPackage.getDocumentationDT(), "documentation", null, 0, 1, MethodArgumentImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMethodArgumentImplementation_VersionID(), theTypesPackage.getVersionIDDT(), "versionID", null, 0, 1, MethodArgumentImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMethodArgumentImplementation_Version(), theVersionPackage.getVersion(), null, "version", null, 0, 1, MethodArgumentImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMethodArgumentImplementation_Id(), theXMLTypePackage.getID(), "id", null, 0, 1, MethodArgumentImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(methodImplementationEClass, MethodImplementation.class, "MethodImplementation", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getMethodImplementation_Name(), theTypesPackage.getNameDT(), "name", null, 1, 1, MethodImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMethodImplementation_Method(), theBusinessinterfacedefinitionPackage.getMethodRefDT(), null, "method", null, 0, 1, MethodImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMethodImplementation_Event(), theBusinessinterfacedefinitionPackage.getEventRefDT(), null, "event", null, 0, 1, MethodImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMethodImplementation_Module(), theModulePackage.getModuleRefDT(), null, "module", null, 0, 1, MethodImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMethodImplementation_Procedure(), theModulePackage.getProcedureRefDT(), null, "procedure", null, 0, 1, MethodImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMethodImplementation_ImplementationModule(), theModulePackage.getModuleRefDT(), null, "implementationModule", null, 0, 1, MethodImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMethodImplementation_ImplementationProcedure(), theModulePackage.getProcedureRefDT(), null, "implementationProcedure", null, 0, 1, MethodImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMethodImplementation_AlternativeBusinessInterfaceImplementation(), this.getBusinessInterfaceImplementationRefDT(), null, "alternativeBusinessInterfaceImplementation", null, 0, 1, MethodImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Processing order is required, unsettable and defaults to the literal topDown.
		initEAttribute(getMethodImplementation_ProcessingOrder(), theTypesPackage.getProcessingOrderDT(), "processingOrder", "topDown", 1, 1, MethodImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMethodImplementation_BeforeExecuteHookExpression(), theTypesPackage.getExpressionDT(), "beforeExecuteHookExpression", null, 0, 1, MethodImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMethodImplementation_OnExecuteHookExpression(), theTypesPackage.getExpressionDT(), "onExecuteHookExpression", null, 0, 1, MethodImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMethodImplementation_AfterExecuteHookExpression(), theTypesPackage.getExpressionDT(), "afterExecuteHookExpression", null, 0, 1, MethodImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMethodImplementation_Documentation(), theTypesPackage.getDocumentationDT(), "documentation", null, 0, 1, MethodImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The argument list is an unbounded, ordered containment, so arguments keep the order in
		// which they were added.
		initEReference(getMethodImplementation_MethodArgumentImplementation(), this.getMethodArgumentImplementation(), null, "methodArgumentImplementation", null, 0, -1, MethodImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMethodImplementation_VersionID(), theTypesPackage.getVersionIDDT(), "versionID", null, 0, 1, MethodImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMethodImplementation_Version(), theVersionPackage.getVersion(), null, "version", null, 0, 1, MethodImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMethodImplementation_Id(), theXMLTypePackage.getID(), "id", null, 0, 1, MethodImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(relationshipImplementationEClass, RelationshipImplementation.class, "RelationshipImplementation", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getRelationshipImplementation_Name(), theTypesPackage.getNameDT(), "name", null, 1, 1, RelationshipImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getRelationshipImplementation_Relationship(), theBusinessinterfacedefinitionPackage.getRelationshipRefDT(), null, "relationship", null, 0, 1, RelationshipImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getRelationshipImplementation_Documentation(), theTypesPackage.getDocumentationDT(), "documentation", null, 0, 1, RelationshipImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getRelationshipImplementation_RelationshipImplementationAttribute(), this.getRelationshipImplementationAttribute(), null, "relationshipImplementationAttribute", null, 0, -1, RelationshipImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getRelationshipImplementation_ToBusinessInterfaceImplementation(), this.getBusinessInterfaceImplementationRefDT(), null, "toBusinessInterfaceImplementation", null, 0, 1, RelationshipImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getRelationshipImplementation_ToComponentImplementation(), this.getComponentImplementationRefDT(), null, "toComponentImplementation", null, 0, 1, RelationshipImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Unlike toComponentImplementation, which holds a wrapper pointing elsewhere, this feature
		// contains a full component implementation. That object is owned by the relationship
		// implementation rather than referenced.
		initEReference(getRelationshipImplementation_ComponentImplementation(), this.getComponentImplementation(), null, "componentImplementation", null, 0, 1, RelationshipImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getRelationshipImplementation_VersionID(), theTypesPackage.getVersionIDDT(), "versionID", null, 0, 1, RelationshipImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getRelationshipImplementation_Version(), theVersionPackage.getVersion(), null, "version", null, 0, 1, RelationshipImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getRelationshipImplementation_Id(), theXMLTypePackage.getID(), "id", null, 0, 1, RelationshipImplementation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(relationshipImplementationAttributeEClass, RelationshipImplementationAttribute.class, "RelationshipImplementationAttribute", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// The from and to wrappers are both required (1..1), so every attribute pair names both
		// ends.
		initEReference(getRelationshipImplementationAttribute_From(), this.getAttributeImplementationRefDT(), null, "from", null, 1, 1, RelationshipImplementationAttribute.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getRelationshipImplementationAttribute_To(), this.getAttributeImplementationRefDT(), null, "to", null, 1, 1, RelationshipImplementationAttribute.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getRelationshipImplementationAttribute_Documentation(), theTypesPackage.getDocumentationDT(), "documentation", null, 0, 1, RelationshipImplementationAttribute.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getRelationshipImplementationAttribute_VersionID(), theTypesPackage.getVersionIDDT(), "versionID", null, 0, 1, RelationshipImplementationAttribute.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getRelationshipImplementationAttribute_Version(), theVersionPackage.getVersion(), null, "version", null, 0, 1, RelationshipImplementationAttribute.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getRelationshipImplementationAttribute_Id(), theXMLTypePackage.getID(), "id", null, 0, 1, RelationshipImplementationAttribute.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(relationshipImplementationRefDTEClass, RelationshipImplementationRefDT.class, "RelationshipImplementationRefDT", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getRelationshipImplementationRefDT_Value(), theTypesPackage.getNameDT(), "value", null, 0, 1, RelationshipImplementationRefDT.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The last idref, typed by the relationship implementation class. Attribute
		// implementations use it through their association feature.
		initEReference(getRelationshipImplementationRefDT_Idref(), this.getRelationshipImplementation(), null, "idref", null, 0, 1, RelationshipImplementationRefDT.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Create resource
		createResource("http://www.ssaglobal.com/businessinterface/repository/businessinterfaceimplementation");

		// Create annotations
		// http:///org/eclipse/emf/ecore/util/ExtendedMetaData
		createExtendedMetaDataAnnotations();
	}

	/**
	 * Initializes the annotations for <b>http:///org/eclipse/emf/ecore/util/ExtendedMetaData</b>.
	 */
	protected void createExtendedMetaDataAnnotations() {
		// Every annotation below is filed under this source key, which EMF's extended metadata
		// support reads when mapping the model to and from XML.
		String source = "http:///org/eclipse/emf/ecore/util/ExtendedMetaData";		
		// Class annotations give the XML type name and the content kind. elementOnly means
		// instances carry only child elements and no text of their own.
		addAnnotation
		  (attributeImplementationEClass, 
		   source, 
		   new String[] {
			 "name", "AttributeImplementation",
			 "kind", "elementOnly"
		   });				
		// Feature annotations of kind element write the feature as a child element with the given
		// name. Here the element name equals the feature name.
		addAnnotation
	      (getAttributeImplementation_Name(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "name"
		   });				
		addAnnotation
	      (getAttributeImplementation_Attribute(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "attribute"
		   });				
		addAnnotation
	      (getAttributeImplementation_Type(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "type"
		   });				
		addAnnotation
	      (getAttributeImplementation_Datatype(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "datatype"
		   });				
		addAnnotation
	      (getAttributeImplementation_IsIdentifier(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "isIdentifier"
		   });				
		addAnnotation
	      (getAttributeImplementation_IsMandatory(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "isMandatory"
		   });				
		addAnnotation
	      (getAttributeImplementation_IsReadOnly(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "isReadOnly"
		   });				
		addAnnotation
	      (getAttributeImplementation_BeforeGetHookExpression(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "beforeGetHookExpression"
		   });				
		addAnnotation
	      (getAttributeImplementation_ConversionGetHookExpression(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "conversionGetHookExpression"
		   });				
		addAnnotation
	      (getAttributeImplementation_AfterGetHookExpression(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "afterGetHookExpression"
		   });				
		addAnnotation
	      (getAttributeImplementation_BeforeSetHookExpression(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "beforeSetHookExpression"
		   });				
		addAnnotation
	      (getAttributeImplementation_OnSetHookExpression(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "onSetHookExpression"
		   });				
		addAnnotation
	      (getAttributeImplementation_ConversionSetHookExpression(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "conversionSetHookExpression"
		   });				
		addAnnotation
	      (getAttributeImplementation_AfterSetHookExpression(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "afterSetHookExpression"
		   });				
		addAnnotation
	      (getAttributeImplementation_DefaultValueHookExpression(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "defaultValueHookExpression"
		   });				
		addAnnotation
	      (getAttributeImplementation_DefaultValue(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "defaultValue"
		   });				
		addAnnotation
	      (getAttributeImplementation_ComponentImplementationTable(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "componentImplementationTable"
		   });				
		addAnnotation
	      (getAttributeImplementation_Column(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "column"
		   });				
		addAnnotation
	      (getAttributeImplementation_InteractionPoint(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "interactionPoint"
		   });				
		addAnnotation
	      (getAttributeImplementation_Association(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "association"
		   });				
		addAnnotation
	      (getAttributeImplementation_AttributeFromAssociation(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "attributeFromAssociation"
		   });				
		addAnnotation
	      (getAttributeImplementation_OnGetHookExpression(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "onGetHookExpression"
		   });				
		addAnnotation
	      (getAttributeImplementation_AdditionalInstructions(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "additionalInstructions"
		   });				
		addAnnotation
	      (getAttributeImplementation_Documentation(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "documentation"
		   });				
		// The element name differs from the feature name: this list is written as elements named
		// AttributeImplementationRelationship. Contained full objects get capitalized element
		// names, while wrapper references keep lower-case ones, so changing either name changes
		// which XML documents load.
		addAnnotation
	      (getAttributeImplementation_AttributeImplementationRelationship(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "AttributeImplementationRelationship"
		   });				
		addAnnotation
	      (getAttributeImplementation_VersionID(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "versionID"
		   });				
		// The version feature is written as an element named Version, following the capitalized
		// naming used for contained full objects.
		addAnnotation
	      (getAttributeImplementation_Version(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "Version"
		   });				
		// Id features are mapped as XML attributes rather than child elements, so each object's id
		// appears on its own start tag.
		addAnnotation
	      (getAttributeImplementation_Id(),
		   source,
		   new String[] {
			 "kind", "attribute",
			 "name", "id"
		   });				
		// RefDT classes have simple content. Their XML type names start in lower case, unlike the
		// elementOnly classes.
		addAnnotation
		  (attributeImplementationRefDTEClass, 
		   source, 
		   new String[] {
			 "name", "attributeImplementationRefDT",
			 "kind", "simple"
		   });				
		// The name :0 with kind simple maps the value feature to the element's text content rather
		// than to a child element or attribute.
		addAnnotation
	      (getAttributeImplementationRefDT_Value(),
		   source,
		   new String[] {
			 "name", ":0",
			 "kind", "simple"
		   });				
		// Idref is written as an XML attribute. A wrapper element therefore carries the name value
		// as its text and the link to the target object in its idref attribute.
		addAnnotation
	      (getAttributeImplementationRefDT_Idref(),
		   source,
		   new String[] {
			 "kind", "attribute",
			 "name", "idref"
		   });				
		// Same elementOnly mapping as the attribute implementation class, with the XML type name
		// equal to the class name.
		addAnnotation
		  (attributeImplementationRelationshipEClass, 
		   source, 
		   new String[] {
			 "name", "AttributeImplementationRelationship",
			 "kind", "elementOnly"
		   });				
		addAnnotation
	      (getAttributeImplementationRelationship_Position(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "position"
		   });				
		addAnnotation
	      (getAttributeImplementationRelationship_ComponentImplementation(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "componentImplementation"
		   });				
		// A lower-case element name, because this feature holds a wrapper reference rather than a
		// contained full object.
		addAnnotation
	      (getAttributeImplementationRelationship_AttributeImplementation(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "attributeImplementation"
		   });				
		addAnnotation
	      (getAttributeImplementationRelationship_Documentation(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "documentation"
		   });				
		addAnnotation
	      (getAttributeImplementationRelationship_VersionID(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "versionID"
		   });				
		addAnnotation
	      (getAttributeImplementationRelationship_Version(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "Version"
		   });				
		addAnnotation
	      (getAttributeImplementationRelationship_Id(),
		   source,
		   new String[] {
			 "kind", "attribute",
			 "name", "id"
		   });				
		// The subclass gets its own XML type name. Its inherited features are mapped by the
		// component implementation annotations further down.
		addAnnotation
		  (businessInterfaceImplementationEClass, 
		   source, 
		   new String[] {
			 "name", "BusinessInterfaceImplementation",
			 "kind", "elementOnly"
		   });				
		addAnnotation
	      (getBusinessInterfaceImplementation_Name(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "name"
		   });				
		addAnnotation
	      (getBusinessInterfaceImplementation_Description(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "description"
		   });				
		addAnnotation
	      (getBusinessInterfaceImplementation_Application(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "application"
		   });				
		addAnnotation
	      (getBusinessInterfaceImplementation_Visibility(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "visibility"
		   });				
		addAnnotation
	      (getBusinessInterfaceImplementation_IncludeHookExpression(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "includeHookExpression"
		   });				
		addAnnotation
	      (getBusinessInterfaceImplementation_Base(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "base"
		   });				
		addAnnotation
	      (getBusinessInterfaceImplementation_Status(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "status"
		   });				
		addAnnotation
	      (getBusinessInterfaceImplementation_VersionOfBid(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "versionOfBid"
		   });				
		addAnnotation
	      (getBusinessInterfaceImplementation_RemoveLeadingSpaces(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "removeLeadingSpaces"
		   });				
		// Apart from the id and idref features, schemaVersion is the only feature in the package
		// mapped to an XML attribute.
		addAnnotation
	      (getBusinessInterfaceImplementation_SchemaVersion(),
		   source,
		   new String[] {
			 "kind", "attribute",
			 "name", "schemaVersion"
		   });				
		// Wrapper used by the base link and by method and relationship implementations to name a
		// business interface implementation.
		addAnnotation
		  (businessInterfaceImplementationRefDTEClass, 
		   source, 
		   new String[] {
			 "name", "businessInterfaceImplementationRefDT",
			 "kind", "simple"
		   });				
		addAnnotation
	      (getBusinessInterfaceImplementationRefDT_Value(),
		   source,
		   new String[] {
			 "name", ":0",
			 "kind", "simple"
		   });				
		addAnnotation
	      (getBusinessInterfaceImplementationRefDT_Idref(),
		   source,
		   new String[] {
			 "kind", "attribute",
			 "name", "idref"
		   });				
		addAnnotation
		  (componentImplementationEClass, 
		   source, 
		   new String[] {
			 "name", "ComponentImplementation",
			 "kind", "elementOnly"
		   });				
		addAnnotation
	      (getComponentImplementation_BusinessInterfaceDefinition(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "businessInterfaceDefinition"
		   });				
		addAnnotation
	      (getComponentImplementation_Component(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "component"
		   });				
		addAnnotation
	      (getComponentImplementation_ImplementationIdentifier(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "implementationIdentifier"
		   });				
		addAnnotation
	      (getComponentImplementation_ComponentFilterHookExpression(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "componentFilterHookExpression"
		   });				
		addAnnotation
	      (getComponentImplementation_Documentation(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "documentation"
		   });				
		// The four containment lists of a component implementation use capitalized element names
		// matching their classes, for example ComponentImplementationTable here.
		addAnnotation
	      (getComponentImplementation_ComponentImplementationTable(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "ComponentImplementationTable"
		   });				
		addAnnotation
	      (getComponentImplementation_AttributeImplementation(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "AttributeImplementation"
		   });				
		addAnnotation
	      (getComponentImplementation_RelationshipImplementation(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "RelationshipImplementation"
		   });				
		addAnnotation
	      (getComponentImplementation_MethodImplementation(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "MethodImplementation"
		   });				
		addAnnotation
	      (getComponentImplementation_VersionID(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "versionID"
		   });				
		addAnnotation
	      (getComponentImplementation_Version(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "Version"
		   });				
		// The id attribute declared here is also the one a business interface implementation
		// writes, because that class inherits it.
		addAnnotation
	      (getComponentImplementation_Id(),
		   source,
		   new String[] {
			 "kind", "attribute",
			 "name", "id"
		   });				
		// Wrapper for component implementation links. It has the same simple-content shape as the
		// other RefDT classes.
		addAnnotation
		  (componentImplementationRefDTEClass, 
		   source, 
		   new String[] {
			 "name", "componentImplementationRefDT",
			 "kind", "simple"
		   });				
		addAnnotation
	      (getComponentImplementationRefDT_Value(),
		   source,
		   new String[] {
			 "name", ":0",
			 "kind", "simple"
		   });				
		addAnnotation
	      (getComponentImplementationRefDT_Idref(),
		   source,
		   new String[] {
			 "kind", "attribute",
			 "name", "idref"
		   });				
		// Tables map to elementOnly content. The name, table and position elements come first in
		// the class's feature order.
		addAnnotation
		  (componentImplementationTableEClass, 
		   source, 
		   new String[] {
			 "name", "ComponentImplementationTable",
			 "kind", "elementOnly"
		   });				
		addAnnotation
	      (getComponentImplementationTable_Name(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "name"
		   });				
		addAnnotation
	      (getComponentImplementationTable_Table(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "table"
		   });				
		addAnnotation
	      (getComponentImplementationTable_Position(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "position"
		   });				
		addAnnotation
	      (getComponentImplementationTable_IsRootTable(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "isRootTable"
		   });				
		addAnnotation
	      (getComponentImplementationTable_IsReferentialIntegrityTable(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "isReferentialIntegrityTable"
		   });				
		addAnnotation
	      (getComponentImplementationTable_Documentation(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "documentation"
		   });				
		// Details are written as ComponentImplementationTableDetail elements inside their table
		// element.
		addAnnotation
	      (getComponentImplementationTable_ComponentImplementationTableDetail(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "ComponentImplementationTableDetail"
		   });				
		addAnnotation
	      (getComponentImplementationTable_Action(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "action"
		   });				
		addAnnotation
	      (getComponentImplementationTable_IsMandatory(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "isMandatory"
		   });				
		addAnnotation
	      (getComponentImplementationTable_AdditionalInstructions(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "additionalInstructions"
		   });				
		addAnnotation
	      (getComponentImplementationTable_IndexHookExpression(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "indexHookExpression"
		   });				
		addAnnotation
	      (getComponentImplementationTable_VersionID(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "versionID"
		   });				
		addAnnotation
	      (getComponentImplementationTable_Version(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "Version"
		   });				
		addAnnotation
	      (getComponentImplementationTable_Id(),
		   source,
		   new String[] {
			 "kind", "attribute",
			 "name", "id"
		   });				
		// Detail objects map to elementOnly content, with column, target and value child elements.
		addAnnotation
		  (componentImplementationTableDetailEClass, 
		   source, 
		   new String[] {
			 "name", "ComponentImplementationTableDetail",
			 "kind", "elementOnly"
		   });				
		addAnnotation
	      (getComponentImplementationTableDetail_Column(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "column"
		   });				
		addAnnotation
	      (getComponentImplementationTableDetail_ToComponentImplementationTable(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "toComponentImplementationTable"
		   });				
		addAnnotation
	      (getComponentImplementationTableDetail_ToColumn(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "toColumn"
		   });				
		addAnnotation
	      (getComponentImplementationTableDetail_ToValue(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "toValue"
		   });				
		addAnnotation
	      (getComponentImplementationTableDetail_Documentation(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "documentation"
		   });				
		addAnnotation
	      (getComponentImplementationTableDetail_VersionID(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "versionID"
		   });				
		addAnnotation
	      (getComponentImplementationTableDetail_Version(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "Version"
		   });				
		addAnnotation
	      (getComponentImplementationTableDetail_Id(),
		   source,
		   new String[] {
			 "kind", "attribute",
			 "name", "id"
		   });				
		// Wrapper used by attribute implementations and table details to name a component
		// implementation table.
		addAnnotation
		  (componentImplementationTableRefDTEClass, 
		   source, 
		   new String[] {
			 "name", "componentImplementationTableRefDT",
			 "kind", "simple"
		   });				
		addAnnotation
	      (getComponentImplementationTableRefDT_Value(),
		   source,
		   new String[] {
			 "name", ":0",
			 "kind", "simple"
		   });				
		addAnnotation
	      (getComponentImplementationTableRefDT_Idref(),
		   source,
		   new String[] {
			 "kind", "attribute",
			 "name", "idref"
		   });				
		// Method argument implementations map to elementOnly content inside their method
		// implementation.
		addAnnotation
		  (methodArgumentImplementationEClass, 
		   source, 
		   new String[] {
			 "name", "MethodArgumentImplementation",
			 "kind", "elementOnly"
		   });				
		addAnnotation
	      (getMethodArgumentImplementation_Name(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "name"
		   });				
		addAnnotation
	      (getMethodArgumentImplementation_MethodArgument(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "methodArgument"
		   });				
		addAnnotation
	      (getMethodArgumentImplementation_AttributeImplementation(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "attributeImplementation"
		   });				
		addAnnotation
	      (getMethodArgumentImplementation_ProcedureArgument(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "procedureArgument"
		   });				
		addAnnotation
	      (getMethodArgumentImplementation_Position(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "position"
		   });				
		addAnnotation
	      (getMethodArgumentImplementation_Datatype(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "datatype"
		   });				
		addAnnotation
	      (getMethodArgumentImplementation_Scope(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "scope"
		   });				
		addAnnotation
	      (getMethodArgumentImplementation_DefaultValue(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "defaultValue"
		   });				
		addAnnotation
	      (getMethodArgumentImplementation_IsMandatory(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "isMandatory"
		   });				
		addAnnotation
	      (getMethodArgumentImplementation_Documentation(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "documentation"
		   });				
		addAnnotation
	      (getMethodArgumentImplementation_VersionID(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "versionID"
		   });				
		addAnnotation
	      (getMethodArgumentImplementation_Version(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "Version"
		   });				
		addAnnotation
	      (getMethodArgumentImplementation_Id(),
		   source,
		   new String[] {
			 "kind", "attribute",
			 "name", "id"
		   });				
		// Method implementations map to elementOnly content inside their component implementation.
		addAnnotation
		  (methodImplementationEClass, 
		   source, 
		   new String[] {
			 "name", "MethodImplementation",
			 "kind", "elementOnly"
		   });				
		addAnnotation
	      (getMethodImplementation_Name(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "name"
		   });				
		addAnnotation
	      (getMethodImplementation_Method(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "method"
		   });				
		addAnnotation
	      (getMethodImplementation_Event(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "event"
		   });				
		addAnnotation
	      (getMethodImplementation_Module(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "module"
		   });				
		addAnnotation
	      (getMethodImplementation_Procedure(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "procedure"
		   });				
		addAnnotation
	      (getMethodImplementation_ImplementationModule(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "implementationModule"
		   });				
		addAnnotation
	      (getMethodImplementation_ImplementationProcedure(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "implementationProcedure"
		   });				
		addAnnotation
	      (getMethodImplementation_AlternativeBusinessInterfaceImplementation(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "alternativeBusinessInterfaceImplementation"
		   });				
		addAnnotation
	      (getMethodImplementation_ProcessingOrder(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "processingOrder"
		   });				
		addAnnotation
	      (getMethodImplementation_BeforeExecuteHookExpression(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "beforeExecuteHookExpression"
		   });				
		addAnnotation
	      (getMethodImplementation_OnExecuteHookExpression(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "onExecuteHookExpression"
		   });				
		addAnnotation
	      (getMethodImplementation_AfterExecuteHookExpression(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "afterExecuteHookExpression"
		   });				
		addAnnotation
	      (getMethodImplementation_Documentation(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "documentation"
		   });				
		// Arguments are written as MethodArgumentImplementation elements, capitalized like the
		// other contained lists.
		addAnnotation
	      (getMethodImplementation_MethodArgumentImplementation(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "MethodArgumentImplementation"
		   });				
		addAnnotation
	      (getMethodImplementation_VersionID(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "versionID"
		   });				
		addAnnotation
	      (getMethodImplementation_Version(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "Version"
		   });				
		addAnnotation
	      (getMethodImplementation_Id(),
		   source,
		   new String[] {
			 "kind", "attribute",
			 "name", "id"
		   });				
		// Relationship implementations map to elementOnly content inside their component
		// implementation.
		addAnnotation
		  (relationshipImplementationEClass, 
		   source, 
		   new String[] {
			 "name", "RelationshipImplementation",
			 "kind", "elementOnly"
		   });				
		addAnnotation
	      (getRelationshipImplementation_Name(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "name"
		   });				
		addAnnotation
	      (getRelationshipImplementation_Relationship(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "relationship"
		   });				
		addAnnotation
	      (getRelationshipImplementation_Documentation(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "documentation"
		   });				
		addAnnotation
	      (getRelationshipImplementation_RelationshipImplementationAttribute(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "RelationshipImplementationAttribute"
		   });				
		addAnnotation
	      (getRelationshipImplementation_ToBusinessInterfaceImplementation(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "toBusinessInterfaceImplementation"
		   });				
		addAnnotation
	      (getRelationshipImplementation_ToComponentImplementation(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "toComponentImplementation"
		   });				
		// The contained component implementation is written under a capitalized element name,
		// matching the rule for full objects. toComponentImplementation, just above, holds only a
		// wrapper and stays lower case.
		addAnnotation
	      (getRelationshipImplementation_ComponentImplementation(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "ComponentImplementation"
		   });				
		addAnnotation
	      (getRelationshipImplementation_VersionID(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "versionID"
		   });				
		addAnnotation
	      (getRelationshipImplementation_Version(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "Version"
		   });				
		addAnnotation
	      (getRelationshipImplementation_Id(),
		   source,
		   new String[] {
			 "kind", "attribute",
			 "name", "id"
		   });				
		// Attribute pairs map to elementOnly content with from and to child elements.
		addAnnotation
		  (relationshipImplementationAttributeEClass, 
		   source, 
		   new String[] {
			 "name", "RelationshipImplementationAttribute",
			 "kind", "elementOnly"
		   });				
		addAnnotation
	      (getRelationshipImplementationAttribute_From(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "from"
		   });				
		addAnnotation
	      (getRelationshipImplementationAttribute_To(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "to"
		   });				
		addAnnotation
	      (getRelationshipImplementationAttribute_Documentation(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "documentation"
		   });				
		addAnnotation
	      (getRelationshipImplementationAttribute_VersionID(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "versionID"
		   });				
		addAnnotation
	      (getRelationshipImplementationAttribute_Version(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "Version"
		   });				
		addAnnotation
	      (getRelationshipImplementationAttribute_Id(),
		   source,
		   new String[] {
			 "kind", "attribute",
			 "name", "id"
		   });				
		// The last wrapper class, again with simple content and a lower-case type name.
		addAnnotation
		  (relationshipImplementationRefDTEClass, 
		   source, 
		   new String[] {
			 "name", "relationshipImplementationRefDT",
			 "kind", "simple"
		   });				
		addAnnotation
	      (getRelationshipImplementationRefDT_Value(),
		   source,
		   new String[] {
			 "name", ":0",
			 "kind", "simple"
		   });				
		// The final mapping writes the relationship wrapper's idref as an XML attribute,
		// completing the annotations for all fifteen classes.
		addAnnotation
	      (getRelationshipImplementationRefDT_Idref(),
		   source,
		   new String[] {
			 "kind", "attribute",
			 "name", "idref"
		   });
	}

} //BusinessinterfaceimplementationPackageImpl
