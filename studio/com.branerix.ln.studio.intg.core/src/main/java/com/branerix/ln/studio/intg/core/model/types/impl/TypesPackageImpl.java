/*
 * Builds the EMF metadata for the types namespace: 25 enumerations and 99 data types, each held in
 * a private field and returned by a matching getter. The static init() is the entry point. It
 * obtains this package and nine interdependent packages and runs createPackageContents on all ten
 * before any initializePackageContents. It then registers a validator, freezes the package and
 * records it in the global package registry. createPackageContents allocates the classifiers with
 * fixed ids, initializePackageContents binds each one to its Java class, literals and name, and
 * createExtendedMetaDataAnnotations attaches XML schema names, base types and facets. Guard flags
 * make each phase run at most once per instance.
 */
package com.branerix.ln.studio.intg.core.model.types.impl;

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
import com.branerix.ln.studio.intg.core.model.types.ActivationTypeDT;
import com.branerix.ln.studio.intg.core.model.types.ActivitationPoolingPolicyDT;
import com.branerix.ln.studio.intg.core.model.types.AnchorLocationDT;
import com.branerix.ln.studio.intg.core.model.types.ArgumentTypeDT;
import com.branerix.ln.studio.intg.core.model.types.AttributeImplTypeDT;
import com.branerix.ln.studio.intg.core.model.types.AttributeTypeDT;
import com.branerix.ln.studio.intg.core.model.types.BackendReleaseDT;
import com.branerix.ln.studio.intg.core.model.types.BusinessInterfaceDefinitionTypeDT;
import com.branerix.ln.studio.intg.core.model.types.DatatypeTypeDT;
import com.branerix.ln.studio.intg.core.model.types.ExpressionLanguageTypeDT;
import com.branerix.ln.studio.intg.core.model.types.FacetTypeDT;
import com.branerix.ln.studio.intg.core.model.types.MultiplicityDT;
import com.branerix.ln.studio.intg.core.model.types.PrimitiveDatatypeDT;
import com.branerix.ln.studio.intg.core.model.types.ProcessingOrderDT;
import com.branerix.ln.studio.intg.core.model.types.ProjectStatusDT;
import com.branerix.ln.studio.intg.core.model.types.ReferenceRuleDT;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.core.model.types.ScopeDT;
import com.branerix.ln.studio.intg.core.model.types.SortingOrderDT;
import com.branerix.ln.studio.intg.core.model.types.SourceTypeDT;
import com.branerix.ln.studio.intg.core.model.types.StatusDT;
import com.branerix.ln.studio.intg.core.model.types.TableTypeDT;
import com.branerix.ln.studio.intg.core.model.types.TaskStatusDT;
import com.branerix.ln.studio.intg.core.model.types.TestTypeDT;
import com.branerix.ln.studio.intg.core.model.types.TypesFactory;
import com.branerix.ln.studio.intg.core.model.types.TypesPackage;
import com.branerix.ln.studio.intg.core.model.types.VisibilityDT;
import com.branerix.ln.studio.intg.core.model.types.util.TypesValidator;
import com.branerix.ln.studio.intg.core.model.version.VersionPackage;
import com.branerix.ln.studio.intg.core.model.version.impl.VersionPackageImpl;

import javax.xml.datatype.XMLGregorianCalendar;

import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EValidator;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * An implementation of the model <b>Package</b>.
 */
public class TypesPackageImpl extends EPackageImpl implements TypesPackage {
	/**
	 * Creates an instance of the model <b>Package</b>.
	 * <p>
	 * Note: the correct way to create the package is via the static factory
	 * method {@link #init init()}, which also performs initialization of the
	 * package, or returns the registered package, if one already exists.
	 * @see org.eclipse.emf.ecore.EPackage.Registry
	 * @see #init()
	 */
	private TypesPackageImpl() {
		// Passes the namespace URI and the shared factory instance to EPackageImpl. That
		// constructor also puts the new package in the global EPackage registry under the URI.
		// This is how a re-entrant call into init, made while the interdependent packages are
		// being obtained, can find this package before the final put at the end of init. The
		// constructor is private, so instances come only from init.
		super("http://www.ssaglobal.com/businessinterface/repository/types", TypesFactory.eINSTANCE);
	}

	/**
	 * Returns the registered package, creating and initializing it and its
	 * interdependent packages on the first call.
	 */
	private static boolean isInited = false;
	/**
	 * On the first call the getters of the returned object are not usable until the two phases
	 * below have run, and this method runs them before returning. Later calls skip all of that
	 * work. They look the package up by namespace URI and cast the result to TypesPackage, so they
	 * return whatever the registry holds under that URI.
	 */
	public static TypesPackage init() {
		// This is the fast path once isInited is true. getEPackage resolves a descriptor entry
		// into a real package before returning it, so the cast is applied to a package object, not
		// to a descriptor. In the normal flow the object found is the one built and frozen on the
		// first call.
		if(isInited) return (TypesPackage)EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/types");

		// Obtain or create and register package
		TypesPackageImpl theTypesPackage = (TypesPackageImpl)(EPackage.Registry.INSTANCE.get("http://www.ssaglobal.com/businessinterface/repository/types") instanceof TypesPackageImpl ? EPackage.Registry.INSTANCE.get("http://www.ssaglobal.com/businessinterface/repository/types") : new TypesPackageImpl());

		// The flag is raised before the interdependent packages are touched. Reading
		// ApplicationPackage.eINSTANCE or the other eINSTANCE constants can start those packages'
		// own initialization, which can call back into this init. The early return then hands back
		// the registered but still empty package, so the call does not recurse or build a second
		// instance.
		isInited = true;

		// Obtain or create and register interdependencies
		ApplicationPackageImpl theApplicationPackage = (ApplicationPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/application") instanceof ApplicationPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/application") : ApplicationPackage.eINSTANCE);
		// Each interdependency follows the same rule. If the registry already holds an instance of
		// the impl class under that package's namespace URI, that instance is reused; otherwise
		// the interface's eINSTANCE constant supplies it. The cast to the impl type gives access
		// to createPackageContents and initializePackageContents, which the two phases below call
		// on every package.
		VersionPackageImpl theVersionPackage = (VersionPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessInterface/repository/version") instanceof VersionPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessInterface/repository/version") : VersionPackage.eINSTANCE);
		// The lookup for this package, just above the flag, uses Registry.get, which returns the
		// raw entry. A descriptor stored there is not a TypesPackageImpl, so that lookup builds a
		// fresh package. The lookups for the other packages use getEPackage, which resolves
		// descriptors before the instanceof test.
		TablePackageImpl theTablePackage = (TablePackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/table") instanceof TablePackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/table") : TablePackage.eINSTANCE);
		DatatypePackageImpl theDatatypePackage = (DatatypePackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/datatype") instanceof DatatypePackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/datatype") : DatatypePackage.eINSTANCE);
		ModulePackageImpl theModulePackage = (ModulePackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/module") instanceof ModulePackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/module") : ModulePackage.eINSTANCE);
		BusinessinterfacedefinitionPackageImpl theBusinessinterfacedefinitionPackage = (BusinessinterfacedefinitionPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterfacedefinition") instanceof BusinessinterfacedefinitionPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterfacedefinition") : BusinessinterfacedefinitionPackage.eINSTANCE);
		BusinessinterfaceimplementationPackageImpl theBusinessinterfaceimplementationPackage = (BusinessinterfaceimplementationPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterfaceimplementation") instanceof BusinessinterfaceimplementationPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterfaceimplementation") : BusinessinterfaceimplementationPackage.eINSTANCE);
		BiPackageImpl theBiPackage = (BiPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterface") instanceof BiPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterface") : BiPackage.eINSTANCE);
		// With the test package obtained, all ten packages, this one included, are in hand before
		// any of them has classifiers. The phases below therefore run across the whole group in a
		// fixed order: types first, then application, version, table, datatype, module, the two
		// business interface definition and implementation packages, the bi package and finally
		// test.
		TestPackageImpl theTestPackage = (TestPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/testscenario") instanceof TestPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/testscenario") : TestPackage.eINSTANCE);

		// Create package meta-data objects
		theTypesPackage.createPackageContents();
		// Phase one: every package allocates its classifiers before any package initializes.
		// Initializing one package can set types that point at classifiers owned by another
		// package, so those objects must already exist. Running create and initialize for one
		// package at a time would leave such references pointing at fields that are still null.
		theApplicationPackage.createPackageContents();
		theVersionPackage.createPackageContents();
		theTablePackage.createPackageContents();
		theDatatypePackage.createPackageContents();
		theModulePackage.createPackageContents();
		theBusinessinterfacedefinitionPackage.createPackageContents();
		theBusinessinterfaceimplementationPackage.createPackageContents();
		theBiPackage.createPackageContents();
		// In this class a repeated createPackageContents call returns at once because of
		// isCreated. The same package order is repeated in phase two, so each package is
		// initialized after every package has been created.
		theTestPackage.createPackageContents();

		// Initialize created meta-data
		theTypesPackage.initializePackageContents();
		// Phase two fills in names, instance classes, literals and annotations. In this class it
		// is guarded by isInitialized, so if an earlier path had already initialized this package,
		// this call returns immediately and leaves that earlier work untouched.
		theApplicationPackage.initializePackageContents();
		theVersionPackage.initializePackageContents();
		theTablePackage.initializePackageContents();
		theDatatypePackage.initializePackageContents();
		theModulePackage.initializePackageContents();
		theBusinessinterfacedefinitionPackage.initializePackageContents();
		theBusinessinterfaceimplementationPackage.initializePackageContents();
		theBiPackage.initializePackageContents();
		// After the test package is initialized, every package in the group is complete. Only this
		// package goes on to receive a validator, be frozen and be stored in the registry here;
		// the other nine are left as they are.
		theTestPackage.initializePackageContents();

		// Register package validator
		EValidator.Registry.INSTANCE.put
			(theTypesPackage, 
			 new EValidator.Descriptor() {
				 // The descriptor defers the lookup. The validator registry asks it for the
				 // validator only when one is requested for this package, so
				 // TypesValidator.INSTANCE is not read during init itself. The registry key is the
				 // package object, not its URI.
				 public EValidator getEValidator() {
					 // Returns the same shared validator object on every call. A validation run
					 // over values whose types belong to this package reaches TypesValidator
					 // through this method.
					 return TypesValidator.INSTANCE;
				 }
			 });

		// Mark meta-data to indicate it can't be changed
		theTypesPackage.freeze();

		// Update the registry and return the package
		EPackage.Registry.INSTANCE.put("http://www.ssaglobal.com/businessinterface/repository/types", theTypesPackage);
		// The put repeats the registration the constructor made and replaces any descriptor left
		// under this URI with the finished, frozen package. Later getEPackage calls and the fast
		// path at the top of init then return this object. Registration happens after freeze, so
		// the package is already frozen when other code can find it by URI.
		return theTypesPackage;
	}

	/**
	 * These are the classifier fields. Each starts null, is assigned in createPackageContents and
	 * is configured in initializePackageContents. The 25 fields from here to visibilityDTEEnum
	 * hold EEnum objects created with ids 0 to 24 in the order they are declared here.
	 */
	private EEnum activationTypeDTEEnum = null;
	private EEnum activitationPoolingPolicyDTEEnum = null;
	private EEnum anchorLocationDTEEnum = null;
	private EEnum argumentTypeDTEEnum = null;
	private EEnum attributeImplTypeDTEEnum = null;
	private EEnum attributeTypeDTEEnum = null;
	private EEnum backendReleaseDTEEnum = null;
	private EEnum businessInterfaceDefinitionTypeDTEEnum = null;
	private EEnum datatypeTypeDTEEnum = null;
	private EEnum expressionLanguageTypeDTEEnum = null;
	private EEnum facetTypeDTEEnum = null;
	private EEnum multiplicityDTEEnum = null;
	private EEnum primitiveDatatypeDTEEnum = null;
	private EEnum processingOrderDTEEnum = null;
	private EEnum projectStatusDTEEnum = null;
	private EEnum referenceRuleDTEEnum = null;
	private EEnum relationshipTypeDTEEnum = null;
	private EEnum scopeDTEEnum = null;
	private EEnum sortingOrderDTEEnum = null;
	private EEnum sourceTypeDTEEnum = null;
	private EEnum statusDTEEnum = null;
	private EEnum tableTypeDTEEnum = null;
	private EEnum taskStatusDTEEnum = null;
	private EEnum testTypeDTEEnum = null;
	private EEnum visibilityDTEEnum = null;
	/**
	 * The remaining 99 fields hold EDataType objects created with ids 25 to 123. Fields without an
	 * Object suffix are bound to String, boolean, long or XMLGregorianCalendar. Each ...DTObject
	 * field is bound either to Boolean or Long, paired with a primitive type of the same stem, or
	 * to an enum class, paired with the EEnum field of the same stem.
	 */
	private EDataType actionDTEDataType = null;
	private EDataType activationServiceReferenceDTEDataType = null;
	/**
	 * This is the object form of the activation type enum. It is bound to the ActivationTypeDT
	 * Java class rather than to the EEnum, and its annotation names activationTypeDT as its base.
	 * A feature typed by it can therefore hold one of the enum's literals or null.
	 */
	private EDataType activationTypeDTObjectEDataType = null;
	private EDataType activitationPoolingPolicyDTObjectEDataType = null;
	private EDataType additionalInstructionsDTEDataType = null;
	private EDataType addressTypeDTEDataType = null;
	private EDataType anchorLocationDTObjectEDataType = null;
	private EDataType applicationReleaseDTEDataType = null;
	private EDataType argumentTypeDTObjectEDataType = null;
	private EDataType attributeImplTypeDTObjectEDataType = null;
	private EDataType attributeTypeDTObjectEDataType = null;
	private EDataType backendReleaseDTObjectEDataType = null;
	private EDataType bidSchemaVersionDTEDataType = null;
	private EDataType businessInterfaceDefinitionTypeDTObjectEDataType = null;
	/**
	 * This is a boolean pair. This field is bound to primitive boolean, and the field below uses
	 * java.lang.Boolean. Only the second can represent an absent value as null; a feature typed by
	 * the first falls back to false.
	 */
	private EDataType canBePublishedDTEDataType = null;
	private EDataType canBePublishedDTObjectEDataType = null;
	private EDataType canBeReceivedDTEDataType = null;
	private EDataType canBeReceivedDTObjectEDataType = null;
	private EDataType classDTEDataType = null;
	/**
	 * Company numbers are bound to primitive long, and their annotation carries a totalDigits
	 * facet of 3. For example, 120 fits the facet while 1200 has four digits and does not. The
	 * Object twin below is bound to Long.
	 */
	private EDataType companyNumberDTEDataType = null;
	private EDataType companyNumberDTObjectEDataType = null;
	private EDataType datatypeTypeDTObjectEDataType = null;
	/**
	 * Date-time values use javax.xml.datatype.XMLGregorianCalendar. This matches the XML Schema
	 * dateTime base type in this field's annotation, and it is the only platform class here other
	 * than String and the primitive and wrapper types.
	 */
	private EDataType dateTimeDTEDataType = null;
	private EDataType dbDatatypeDTEDataType = null;
	private EDataType descriptionDTEDataType = null;
	private EDataType dimensionsDTEDataType = null;
	private EDataType documentationDTEDataType = null;
	private EDataType expressionDTEDataType = null;
	private EDataType expressionLanguageTypeDTObjectEDataType = null;
	private EDataType facetTypeDTObjectEDataType = null;
	private EDataType implementationIdentifierDTEDataType = null;
	private EDataType isCheckedOutDTEDataType = null;
	private EDataType isCheckedOutDTObjectEDataType = null;
	private EDataType isEnabledDTEDataType = null;
	private EDataType isEnabledDTObjectEDataType = null;
	private EDataType isExpiredDTEDataType = null;
	private EDataType isExpiredDTObjectEDataType = null;
	private EDataType isIdentifierDTEDataType = null;
	private EDataType isIdentifierDTObjectEDataType = null;
	private EDataType isMandatoryDTEDataType = null;
	private EDataType isMandatoryDTObjectEDataType = null;
	private EDataType isPrimaryKeyDTEDataType = null;
	private EDataType isPrimaryKeyDTObjectEDataType = null;
	private EDataType isQualifierDTEDataType = null;
	private EDataType isQualifierDTObjectEDataType = null;
	private EDataType isReadOnlyDTEDataType = null;
	private EDataType isReadOnlyDTObjectEDataType = null;
	private EDataType isReferentialIntegrityTableDTEDataType = null;
	private EDataType isReferentialIntegrityTableDTObjectEDataType = null;
	private EDataType isRootTableDTEDataType = null;
	private EDataType isRootTableDTObjectEDataType = null;
	private EDataType isTransactionalDTEDataType = null;
	private EDataType isTransactionalDTObjectEDataType = null;
	private EDataType isTranslatableDTEDataType = null;
	private EDataType isTranslatableDTObjectEDataType = null;
	private EDataType isUniqueDTEDataType = null;
	private EDataType isUniqueDTObjectEDataType = null;
	private EDataType maximumDTEDataType = null;
	private EDataType maximumDTObjectEDataType = null;
	private EDataType moduleTypeDTEDataType = null;
	private EDataType multiplicityDTObjectEDataType = null;
	private EDataType nameDTEDataType = null;
	private EDataType nativeDatatypeDTEDataType = null;
	private EDataType objectIDDTEDataType = null;
	private EDataType passwordDTEDataType = null;
	private EDataType pathDTEDataType = null;
	private EDataType positionDTEDataType = null;
	private EDataType positionDTObjectEDataType = null;
	private EDataType primitiveDatatypeDTObjectEDataType = null;
	private EDataType processingOrderDTObjectEDataType = null;
	private EDataType projectStatusDTObjectEDataType = null;
	private EDataType queryDTEDataType = null;
	private EDataType referenceRuleDTObjectEDataType = null;
	private EDataType refIntCheckDTEDataType = null;
	private EDataType refIntCheckDTObjectEDataType = null;
	private EDataType relationshipTypeDTObjectEDataType = null;
	private EDataType releaseIDDTEDataType = null;
	private EDataType releaseIDDTObjectEDataType = null;
	private EDataType removeLeadingSpacesDTEDataType = null;
	private EDataType removeLeadingSpacesDTObjectEDataType = null;
	private EDataType requirementIDDTEDataType = null;
	private EDataType schemaDTEDataType = null;
	private EDataType schemaVersionDTEDataType = null;
	private EDataType scopeDTObjectEDataType = null;
	private EDataType sortingOrderDTObjectEDataType = null;
	private EDataType sourceTypeDTObjectEDataType = null;
	private EDataType statusDTObjectEDataType = null;
	private EDataType supportedDTEDataType = null;
	private EDataType supportedDTObjectEDataType = null;
	private EDataType tableTypeDTObjectEDataType = null;
	private EDataType taskStatusDTObjectEDataType = null;
	private EDataType taskTypeDTEDataType = null;
	private EDataType testTypeDTObjectEDataType = null;
	private EDataType timeoutDTEDataType = null;
	private EDataType timeoutDTObjectEDataType = null;
	private EDataType userNameDTEDataType = null;
	private EDataType valueDTEDataType = null;
	private EDataType versionIDDTEDataType = null;
	/**
	 * This is the last classifier field, id 123. A new classifier added after it would take id 124
	 * in createPackageContents. It would also need its own getter, initEDataType or initEEnum call
	 * and, to carry XML metadata, an annotation.
	 */
	private EDataType visibilityDTObjectEDataType = null;

	/**
	 * Each getter in this class returns its field directly and never creates anything lazily.
	 * Before createPackageContents has run the result is null, so callers should obtain the
	 * package through init, which runs both phases before returning.
	 */
	@Override
	public EEnum getActivationTypeDT() {
		return activationTypeDTEEnum;
	}

	@Override
	public EEnum getActivitationPoolingPolicyDT() {
		return activitationPoolingPolicyDTEEnum;
	}

	@Override
	public EEnum getAnchorLocationDT() {
		return anchorLocationDTEEnum;
	}

	@Override
	public EEnum getArgumentTypeDT() {
		return argumentTypeDTEEnum;
	}

	@Override
	public EEnum getAttributeImplTypeDT() {
		return attributeImplTypeDTEEnum;
	}

	@Override
	public EEnum getAttributeTypeDT() {
		return attributeTypeDTEEnum;
	}

	@Override
	public EEnum getBackendReleaseDT() {
		return backendReleaseDTEEnum;
	}

	@Override
	public EEnum getBusinessInterfaceDefinitionTypeDT() {
		return businessInterfaceDefinitionTypeDTEEnum;
	}

	@Override
	public EEnum getDatatypeTypeDT() {
		return datatypeTypeDTEEnum;
	}

	@Override
	public EEnum getExpressionLanguageTypeDT() {
		return expressionLanguageTypeDTEEnum;
	}

	@Override
	public EEnum getFacetTypeDT() {
		return facetTypeDTEEnum;
	}

	@Override
	public EEnum getMultiplicityDT() {
		return multiplicityDTEEnum;
	}

	@Override
	public EEnum getPrimitiveDatatypeDT() {
		return primitiveDatatypeDTEEnum;
	}

	@Override
	public EEnum getProcessingOrderDT() {
		return processingOrderDTEEnum;
	}

	@Override
	public EEnum getProjectStatusDT() {
		return projectStatusDTEEnum;
	}

	@Override
	public EEnum getReferenceRuleDT() {
		return referenceRuleDTEEnum;
	}

	@Override
	public EEnum getRelationshipTypeDT() {
		return relationshipTypeDTEEnum;
	}

	@Override
	public EEnum getScopeDT() {
		return scopeDTEEnum;
	}

	@Override
	public EEnum getSortingOrderDT() {
		return sortingOrderDTEEnum;
	}

	@Override
	public EEnum getSourceTypeDT() {
		return sourceTypeDTEEnum;
	}

	@Override
	public EEnum getStatusDT() {
		return statusDTEEnum;
	}

	@Override
	public EEnum getTableTypeDT() {
		return tableTypeDTEEnum;
	}

	@Override
	public EEnum getTaskStatusDT() {
		return taskStatusDTEEnum;
	}

	@Override
	public EEnum getTestTypeDT() {
		return testTypeDTEEnum;
	}

	@Override
	public EEnum getVisibilityDT() {
		return visibilityDTEEnum;
	}

	@Override
	public EDataType getActionDT() {
		return actionDTEDataType;
	}

	@Override
	public EDataType getActivationServiceReferenceDT() {
		return activationServiceReferenceDTEDataType;
	}

	@Override
	public EDataType getActivationTypeDTObject() {
		// Returns the nullable form of the activation type. getActivationTypeDT, by contrast,
		// returns the EEnum that lists the five literals.
		return activationTypeDTObjectEDataType;
	}

	@Override
	public EDataType getActivitationPoolingPolicyDTObject() {
		return activitationPoolingPolicyDTObjectEDataType;
	}

	@Override
	public EDataType getAdditionalInstructionsDT() {
		return additionalInstructionsDTEDataType;
	}

	@Override
	public EDataType getAddressTypeDT() {
		return addressTypeDTEDataType;
	}

	@Override
	public EDataType getAnchorLocationDTObject() {
		return anchorLocationDTObjectEDataType;
	}

	@Override
	public EDataType getApplicationReleaseDT() {
		return applicationReleaseDTEDataType;
	}

	@Override
	public EDataType getArgumentTypeDTObject() {
		return argumentTypeDTObjectEDataType;
	}

	@Override
	public EDataType getAttributeImplTypeDTObject() {
		return attributeImplTypeDTObjectEDataType;
	}

	@Override
	public EDataType getAttributeTypeDTObject() {
		return attributeTypeDTObjectEDataType;
	}

	@Override
	public EDataType getBackendReleaseDTObject() {
		return backendReleaseDTObjectEDataType;
	}

	@Override
	public EDataType getBidSchemaVersionDT() {
		return bidSchemaVersionDTEDataType;
	}

	@Override
	public EDataType getBusinessInterfaceDefinitionTypeDTObject() {
		return businessInterfaceDefinitionTypeDTObjectEDataType;
	}

	@Override
	public EDataType getCanBePublishedDT() {
		// Returns the primitive boolean flag type. Its annotation gives the XML base type boolean,
		// and getCanBePublishedDTObject just below returns the Boolean twin, whose annotation
		// takes this type as its base.
		return canBePublishedDTEDataType;
	}

	@Override
	public EDataType getCanBePublishedDTObject() {
		return canBePublishedDTObjectEDataType;
	}

	@Override
	public EDataType getCanBeReceivedDT() {
		return canBeReceivedDTEDataType;
	}

	@Override
	public EDataType getCanBeReceivedDTObject() {
		return canBeReceivedDTObjectEDataType;
	}

	@Override
	public EDataType getClassDT() {
		return classDTEDataType;
	}

	@Override
	public EDataType getCompanyNumberDT() {
		// The type returned here carries a totalDigits facet of 3 in its annotation. For example,
		// 7 and 999 satisfy it, while 1000 needs four digits and does not.
		return companyNumberDTEDataType;
	}

	@Override
	public EDataType getCompanyNumberDTObject() {
		return companyNumberDTObjectEDataType;
	}

	@Override
	public EDataType getDatatypeTypeDTObject() {
		return datatypeTypeDTObjectEDataType;
	}

	@Override
	public EDataType getDateTimeDT() {
		// Returns the XMLGregorianCalendar-backed type whose annotation names XML Schema dateTime
		// as its base. No facets further narrow it.
		return dateTimeDTEDataType;
	}

	@Override
	public EDataType getDbDatatypeDT() {
		return dbDatatypeDTEDataType;
	}

	@Override
	public EDataType getDescriptionDT() {
		// The description type is a String with a maxLength facet of 70. A 70-character text
		// satisfies it, and a 71-character text does not.
		return descriptionDTEDataType;
	}

	@Override
	public EDataType getDimensionsDT() {
		// The dimensions type is a String whose pattern facet requires one or more digits,
		// optionally followed by more comma-separated digit groups. For example, "3" and "10,2,5"
		// match, but "10,", "1, 2" and the empty string do not.
		return dimensionsDTEDataType;
	}

	@Override
	public EDataType getDocumentationDT() {
		return documentationDTEDataType;
	}

	@Override
	public EDataType getExpressionDT() {
		return expressionDTEDataType;
	}

	@Override
	public EDataType getExpressionLanguageTypeDTObject() {
		return expressionLanguageTypeDTObjectEDataType;
	}

	@Override
	public EDataType getFacetTypeDTObject() {
		return facetTypeDTObjectEDataType;
	}

	@Override
	public EDataType getImplementationIdentifierDT() {
		return implementationIdentifierDTEDataType;
	}

	@Override
	public EDataType getIsCheckedOutDT() {
		return isCheckedOutDTEDataType;
	}

	@Override
	public EDataType getIsCheckedOutDTObject() {
		return isCheckedOutDTObjectEDataType;
	}

	@Override
	public EDataType getIsEnabledDT() {
		return isEnabledDTEDataType;
	}

	@Override
	public EDataType getIsEnabledDTObject() {
		return isEnabledDTObjectEDataType;
	}

	@Override
	public EDataType getIsExpiredDT() {
		return isExpiredDTEDataType;
	}

	@Override
	public EDataType getIsExpiredDTObject() {
		return isExpiredDTObjectEDataType;
	}

	@Override
	public EDataType getIsIdentifierDT() {
		return isIdentifierDTEDataType;
	}

	@Override
	public EDataType getIsIdentifierDTObject() {
		return isIdentifierDTObjectEDataType;
	}

	@Override
	public EDataType getIsMandatoryDT() {
		return isMandatoryDTEDataType;
	}

	@Override
	public EDataType getIsMandatoryDTObject() {
		return isMandatoryDTObjectEDataType;
	}

	@Override
	public EDataType getIsPrimaryKeyDT() {
		return isPrimaryKeyDTEDataType;
	}

	@Override
	public EDataType getIsPrimaryKeyDTObject() {
		return isPrimaryKeyDTObjectEDataType;
	}

	@Override
	public EDataType getIsQualifierDT() {
		return isQualifierDTEDataType;
	}

	@Override
	public EDataType getIsQualifierDTObject() {
		return isQualifierDTObjectEDataType;
	}

	@Override
	public EDataType getIsReadOnlyDT() {
		return isReadOnlyDTEDataType;
	}

	@Override
	public EDataType getIsReadOnlyDTObject() {
		return isReadOnlyDTObjectEDataType;
	}

	@Override
	public EDataType getIsReferentialIntegrityTableDT() {
		return isReferentialIntegrityTableDTEDataType;
	}

	@Override
	public EDataType getIsReferentialIntegrityTableDTObject() {
		return isReferentialIntegrityTableDTObjectEDataType;
	}

	@Override
	public EDataType getIsRootTableDT() {
		return isRootTableDTEDataType;
	}

	@Override
	public EDataType getIsRootTableDTObject() {
		return isRootTableDTObjectEDataType;
	}

	@Override
	public EDataType getIsTransactionalDT() {
		return isTransactionalDTEDataType;
	}

	@Override
	public EDataType getIsTransactionalDTObject() {
		return isTransactionalDTObjectEDataType;
	}

	@Override
	public EDataType getIsTranslatableDT() {
		return isTranslatableDTEDataType;
	}

	@Override
	public EDataType getIsTranslatableDTObject() {
		return isTranslatableDTObjectEDataType;
	}

	@Override
	public EDataType getIsUniqueDT() {
		return isUniqueDTEDataType;
	}

	@Override
	public EDataType getIsUniqueDTObject() {
		return isUniqueDTObjectEDataType;
	}

	@Override
	public EDataType getMaximumDT() {
		return maximumDTEDataType;
	}

	@Override
	public EDataType getMaximumDTObject() {
		return maximumDTObjectEDataType;
	}

	@Override
	public EDataType getModuleTypeDT() {
		return moduleTypeDTEDataType;
	}

	@Override
	public EDataType getMultiplicityDTObject() {
		return multiplicityDTObjectEDataType;
	}

	@Override
	public EDataType getNameDT() {
		// Names must match the pattern facet in their annotation: a letter first, then any mix of
		// word characters, underscores and dots. For example, "order.line_1" matches, but "1abc"
		// and "_x" do not, because they start with a digit or an underscore.
		return nameDTEDataType;
	}

	@Override
	public EDataType getNativeDatatypeDT() {
		return nativeDatatypeDTEDataType;
	}

	@Override
	public EDataType getObjectIDDT() {
		return objectIDDTEDataType;
	}

	@Override
	public EDataType getPasswordDT() {
		return passwordDTEDataType;
	}

	@Override
	public EDataType getPathDT() {
		return pathDTEDataType;
	}

	@Override
	public EDataType getPositionDT() {
		// Positions are long values with a totalDigits facet of 4 in their annotation. For
		// example, 9999 satisfies it and 10000 does not.
		return positionDTEDataType;
	}

	@Override
	public EDataType getPositionDTObject() {
		return positionDTObjectEDataType;
	}

	@Override
	public EDataType getPrimitiveDatatypeDTObject() {
		return primitiveDatatypeDTObjectEDataType;
	}

	@Override
	public EDataType getProcessingOrderDTObject() {
		return processingOrderDTObjectEDataType;
	}

	@Override
	public EDataType getProjectStatusDTObject() {
		return projectStatusDTObjectEDataType;
	}

	@Override
	public EDataType getQueryDT() {
		return queryDTEDataType;
	}

	@Override
	public EDataType getReferenceRuleDTObject() {
		return referenceRuleDTObjectEDataType;
	}

	@Override
	public EDataType getRefIntCheckDT() {
		return refIntCheckDTEDataType;
	}

	@Override
	public EDataType getRefIntCheckDTObject() {
		return refIntCheckDTObjectEDataType;
	}

	@Override
	public EDataType getRelationshipTypeDTObject() {
		return relationshipTypeDTObjectEDataType;
	}

	@Override
	public EDataType getReleaseIDDT() {
		// Release ids are primitive longs with no facet. Their Object twin, returned by
		// getReleaseIDDTObject, is bound to Long so that it can be null.
		return releaseIDDTEDataType;
	}

	@Override
	public EDataType getReleaseIDDTObject() {
		return releaseIDDTObjectEDataType;
	}

	@Override
	public EDataType getRemoveLeadingSpacesDT() {
		return removeLeadingSpacesDTEDataType;
	}

	@Override
	public EDataType getRemoveLeadingSpacesDTObject() {
		return removeLeadingSpacesDTObjectEDataType;
	}

	@Override
	public EDataType getRequirementIDDT() {
		return requirementIDDTEDataType;
	}

	@Override
	public EDataType getSchemaDT() {
		return schemaDTEDataType;
	}

	@Override
	public EDataType getSchemaVersionDT() {
		// Schema versions must match three dot-separated groups of one to three digits each. For
		// example, "1.0.12" matches, while "1.0" has too few groups and "1000.0.0" has a group
		// that is too long.
		return schemaVersionDTEDataType;
	}

	@Override
	public EDataType getScopeDTObject() {
		return scopeDTObjectEDataType;
	}

	@Override
	public EDataType getSortingOrderDTObject() {
		return sortingOrderDTObjectEDataType;
	}

	@Override
	public EDataType getSourceTypeDTObject() {
		return sourceTypeDTObjectEDataType;
	}

	@Override
	public EDataType getStatusDTObject() {
		return statusDTObjectEDataType;
	}

	@Override
	public EDataType getSupportedDT() {
		return supportedDTEDataType;
	}

	@Override
	public EDataType getSupportedDTObject() {
		return supportedDTObjectEDataType;
	}

	@Override
	public EDataType getTableTypeDTObject() {
		return tableTypeDTObjectEDataType;
	}

	@Override
	public EDataType getTaskStatusDTObject() {
		return taskStatusDTObjectEDataType;
	}

	@Override
	public EDataType getTaskTypeDT() {
		return taskTypeDTEDataType;
	}

	@Override
	public EDataType getTestTypeDTObject() {
		return testTypeDTObjectEDataType;
	}

	@Override
	public EDataType getTimeoutDT() {
		// Timeouts are primitive longs with no facet in their annotation. This package does not
		// give them a unit, and any long value fits.
		return timeoutDTEDataType;
	}

	@Override
	public EDataType getTimeoutDTObject() {
		return timeoutDTObjectEDataType;
	}

	@Override
	public EDataType getUserNameDT() {
		// User names are Strings with a maxLength facet of 20. For example, a 20-character name
		// fits and a 21-character name does not.
		return userNameDTEDataType;
	}

	@Override
	public EDataType getValueDT() {
		return valueDTEDataType;
	}

	@Override
	public EDataType getVersionIDDT() {
		// Version ids are plain Strings with no pattern facet. Schema versions, by contrast, must
		// match three dot-separated numbers, and release ids are long values.
		return versionIDDTEDataType;
	}

	@Override
	public EDataType getVisibilityDTObject() {
		return visibilityDTObjectEDataType;
	}

	@Override
	public TypesFactory getTypesFactory() {
		// Casts the factory given to the constructor. getEFactoryInstance returns it only as a
		// plain EFactory, and the cast holds as long as the package's factory implements
		// TypesFactory.
		return (TypesFactory)getEFactoryInstance();
	}

	/**
	 * This instance flag guards createPackageContents. It is separate from the static isInited
	 * flag, so the phase also runs at most once when it is called directly on an instance, as init
	 * does for all ten packages.
	 */
	private boolean isCreated = false;

	/**
	 * Creates the meta-model objects for the package.  This method is
	 * guarded to have no effect on any invocation but its first.
	 */
	public void createPackageContents() {
		// Second and later calls return here. The fields keep the objects allocated the first
		// time, so references that other packages hold to these classifiers stay valid.
		if (isCreated) return;
		// The flag is set before any classifier is made. If a creation call throws, a later call
		// returns here instead of starting over with a partly filled classifier list.
		isCreated = true;

		// Create enums and data types
		activationTypeDTEEnum = createEEnum(0);
		// Ids must stay in ascending order. Each createEEnum or createEDataType call records the
		// id it is given and appends the new classifier to the package's classifier list, so list
		// position and id agree. For example, the pooling policy enum gets id 1 and sits at index
		// 1, right after the activation type enum at index 0.
		activitationPoolingPolicyDTEEnum = createEEnum(1);
		anchorLocationDTEEnum = createEEnum(2);
		argumentTypeDTEEnum = createEEnum(3);
		attributeImplTypeDTEEnum = createEEnum(4);
		attributeTypeDTEEnum = createEEnum(5);
		backendReleaseDTEEnum = createEEnum(6);
		businessInterfaceDefinitionTypeDTEEnum = createEEnum(7);
		datatypeTypeDTEEnum = createEEnum(8);
		expressionLanguageTypeDTEEnum = createEEnum(9);
		facetTypeDTEEnum = createEEnum(10);
		multiplicityDTEEnum = createEEnum(11);
		primitiveDatatypeDTEEnum = createEEnum(12);
		processingOrderDTEEnum = createEEnum(13);
		projectStatusDTEEnum = createEEnum(14);
		referenceRuleDTEEnum = createEEnum(15);
		relationshipTypeDTEEnum = createEEnum(16);
		scopeDTEEnum = createEEnum(17);
		sortingOrderDTEEnum = createEEnum(18);
		sourceTypeDTEEnum = createEEnum(19);
		statusDTEEnum = createEEnum(20);
		tableTypeDTEEnum = createEEnum(21);
		taskStatusDTEEnum = createEEnum(22);
		testTypeDTEEnum = createEEnum(23);
		// The enums end here at id 24. Data types start at 25 with no gap, so every id from 0 to
		// 123 is used once and the list ends up holding 124 classifiers.
		visibilityDTEEnum = createEEnum(24);
		actionDTEDataType = createEDataType(25);
		activationServiceReferenceDTEDataType = createEDataType(26);
		// Object forms are placed among their alphabetical neighbours, not beside their enums. For
		// example, activationTypeDTObject takes id 27 while its enum has id 0.
		activationTypeDTObjectEDataType = createEDataType(27);
		activitationPoolingPolicyDTObjectEDataType = createEDataType(28);
		additionalInstructionsDTEDataType = createEDataType(29);
		addressTypeDTEDataType = createEDataType(30);
		anchorLocationDTObjectEDataType = createEDataType(31);
		applicationReleaseDTEDataType = createEDataType(32);
		argumentTypeDTObjectEDataType = createEDataType(33);
		attributeImplTypeDTObjectEDataType = createEDataType(34);
		attributeTypeDTObjectEDataType = createEDataType(35);
		backendReleaseDTObjectEDataType = createEDataType(36);
		bidSchemaVersionDTEDataType = createEDataType(37);
		businessInterfaceDefinitionTypeDTObjectEDataType = createEDataType(38);
		canBePublishedDTEDataType = createEDataType(39);
		canBePublishedDTObjectEDataType = createEDataType(40);
		canBeReceivedDTEDataType = createEDataType(41);
		canBeReceivedDTObjectEDataType = createEDataType(42);
		classDTEDataType = createEDataType(43);
		companyNumberDTEDataType = createEDataType(44);
		companyNumberDTObjectEDataType = createEDataType(45);
		datatypeTypeDTObjectEDataType = createEDataType(46);
		dateTimeDTEDataType = createEDataType(47);
		dbDatatypeDTEDataType = createEDataType(48);
		descriptionDTEDataType = createEDataType(49);
		dimensionsDTEDataType = createEDataType(50);
		documentationDTEDataType = createEDataType(51);
		expressionDTEDataType = createEDataType(52);
		expressionLanguageTypeDTObjectEDataType = createEDataType(53);
		facetTypeDTObjectEDataType = createEDataType(54);
		implementationIdentifierDTEDataType = createEDataType(55);
		isCheckedOutDTEDataType = createEDataType(56);
		isCheckedOutDTObjectEDataType = createEDataType(57);
		isEnabledDTEDataType = createEDataType(58);
		isEnabledDTObjectEDataType = createEDataType(59);
		isExpiredDTEDataType = createEDataType(60);
		isExpiredDTObjectEDataType = createEDataType(61);
		isIdentifierDTEDataType = createEDataType(62);
		isIdentifierDTObjectEDataType = createEDataType(63);
		isMandatoryDTEDataType = createEDataType(64);
		isMandatoryDTObjectEDataType = createEDataType(65);
		isPrimaryKeyDTEDataType = createEDataType(66);
		isPrimaryKeyDTObjectEDataType = createEDataType(67);
		isQualifierDTEDataType = createEDataType(68);
		isQualifierDTObjectEDataType = createEDataType(69);
		isReadOnlyDTEDataType = createEDataType(70);
		isReadOnlyDTObjectEDataType = createEDataType(71);
		isReferentialIntegrityTableDTEDataType = createEDataType(72);
		isReferentialIntegrityTableDTObjectEDataType = createEDataType(73);
		isRootTableDTEDataType = createEDataType(74);
		isRootTableDTObjectEDataType = createEDataType(75);
		isTransactionalDTEDataType = createEDataType(76);
		isTransactionalDTObjectEDataType = createEDataType(77);
		isTranslatableDTEDataType = createEDataType(78);
		isTranslatableDTObjectEDataType = createEDataType(79);
		isUniqueDTEDataType = createEDataType(80);
		isUniqueDTObjectEDataType = createEDataType(81);
		maximumDTEDataType = createEDataType(82);
		maximumDTObjectEDataType = createEDataType(83);
		moduleTypeDTEDataType = createEDataType(84);
		multiplicityDTObjectEDataType = createEDataType(85);
		nameDTEDataType = createEDataType(86);
		nativeDatatypeDTEDataType = createEDataType(87);
		objectIDDTEDataType = createEDataType(88);
		passwordDTEDataType = createEDataType(89);
		pathDTEDataType = createEDataType(90);
		positionDTEDataType = createEDataType(91);
		positionDTObjectEDataType = createEDataType(92);
		primitiveDatatypeDTObjectEDataType = createEDataType(93);
		processingOrderDTObjectEDataType = createEDataType(94);
		projectStatusDTObjectEDataType = createEDataType(95);
		queryDTEDataType = createEDataType(96);
		referenceRuleDTObjectEDataType = createEDataType(97);
		refIntCheckDTEDataType = createEDataType(98);
		refIntCheckDTObjectEDataType = createEDataType(99);
		relationshipTypeDTObjectEDataType = createEDataType(100);
		releaseIDDTEDataType = createEDataType(101);
		releaseIDDTObjectEDataType = createEDataType(102);
		removeLeadingSpacesDTEDataType = createEDataType(103);
		removeLeadingSpacesDTObjectEDataType = createEDataType(104);
		requirementIDDTEDataType = createEDataType(105);
		schemaDTEDataType = createEDataType(106);
		schemaVersionDTEDataType = createEDataType(107);
		scopeDTObjectEDataType = createEDataType(108);
		sortingOrderDTObjectEDataType = createEDataType(109);
		sourceTypeDTObjectEDataType = createEDataType(110);
		statusDTObjectEDataType = createEDataType(111);
		supportedDTEDataType = createEDataType(112);
		supportedDTObjectEDataType = createEDataType(113);
		tableTypeDTObjectEDataType = createEDataType(114);
		taskStatusDTObjectEDataType = createEDataType(115);
		taskTypeDTEDataType = createEDataType(116);
		testTypeDTObjectEDataType = createEDataType(117);
		timeoutDTEDataType = createEDataType(118);
		timeoutDTObjectEDataType = createEDataType(119);
		userNameDTEDataType = createEDataType(120);
		valueDTEDataType = createEDataType(121);
		versionIDDTEDataType = createEDataType(122);
		// This is the highest id, 123. After this line the package's classifier list holds 25
		// enums followed by 99 data types.
		visibilityDTObjectEDataType = createEDataType(123);
	}

	/**
	 * This instance flag guards initializePackageContents the same way isCreated guards the create
	 * phase, so names, literals and annotations are added only once.
	 */
	private boolean isInitialized = false;

	/**
	 * Complete the initialization of the package and its meta-model.  This
	 * method is guarded to have no effect on any invocation but its first.
	 */
	public void initializePackageContents() {
		// Later calls return here. Without this guard, a second run would add every enum literal
		// and annotation a second time.
		if (isInitialized) return;
		// The flag is raised before any work is done. A failure partway through therefore leaves
		// the package partly initialized, and a later call does not retry.
		isInitialized = true;

		// Initialize package
		setName("types");
		setNsPrefix("");
		// Sets the same URI under which the constructor registered the package and under which
		// init stores it at the end. Lookups by nsURI in the registry rely on the two matching.
		setNsURI("http://www.ssaglobal.com/businessinterface/repository/types");

		// Initialize data types
		initEEnum(activationTypeDTEEnum, com.branerix.ln.studio.intg.core.model.types.ActivationTypeDT.class, "ActivationTypeDT");
		// initEEnum, just above, binds the EEnum to its Java enum class and to its name. Each
		// addEEnumLiteral then appends one literal object taken from that class, so the order here
		// is the order of the enum's literal list. Activation types get five literals.
		addEEnumLiteral(activationTypeDTEEnum, ActivationTypeDT.DISABLED_LITERAL);
		addEEnumLiteral(activationTypeDTEEnum, ActivationTypeDT.ASM_LITERAL);
		addEEnumLiteral(activationTypeDTEEnum, ActivationTypeDT.IN_PROC_LITERAL);
		addEEnumLiteral(activationTypeDTEEnum, ActivationTypeDT.EXEC_BAAN_LITERAL);
		addEEnumLiteral(activationTypeDTEEnum, ActivationTypeDT.EXEC_CMD_LITERAL);

		// Pooling policies get three literals, bound to the ActivitationPoolingPolicyDT class
		// under that name as spelled.
		initEEnum(activitationPoolingPolicyDTEEnum, com.branerix.ln.studio.intg.core.model.types.ActivitationPoolingPolicyDT.class, "ActivitationPoolingPolicyDT");
		addEEnumLiteral(activitationPoolingPolicyDTEEnum, ActivitationPoolingPolicyDT.SHARED_LITERAL);
		addEEnumLiteral(activitationPoolingPolicyDTEEnum, ActivitationPoolingPolicyDT.LIMITED_SHARED_LITERAL);
		addEEnumLiteral(activitationPoolingPolicyDTEEnum, ActivitationPoolingPolicyDT.LIMITED_CONNECTION_LITERAL);

		// Anchor locations have two literals, BEFORE and AFTER, in that order.
		initEEnum(anchorLocationDTEEnum, com.branerix.ln.studio.intg.core.model.types.AnchorLocationDT.class, "AnchorLocationDT");
		addEEnumLiteral(anchorLocationDTEEnum, AnchorLocationDT.BEFORE_LITERAL);
		addEEnumLiteral(anchorLocationDTEEnum, AnchorLocationDT.AFTER_LITERAL);

		// Argument types have two literals, plain attribute and controlling attribute.
		initEEnum(argumentTypeDTEEnum, com.branerix.ln.studio.intg.core.model.types.ArgumentTypeDT.class, "ArgumentTypeDT");
		addEEnumLiteral(argumentTypeDTEEnum, ArgumentTypeDT.ATTRIBUTE_LITERAL);
		addEEnumLiteral(argumentTypeDTEEnum, ArgumentTypeDT.CONTROLLING_ATTRIBUTE_LITERAL);

		// Attribute implementation types have five literals. The last one, NOT_APPLICABLE, is a
		// literal of its own and not an absent value.
		initEEnum(attributeImplTypeDTEEnum, com.branerix.ln.studio.intg.core.model.types.AttributeImplTypeDT.class, "AttributeImplTypeDT");
		addEEnumLiteral(attributeImplTypeDTEEnum, AttributeImplTypeDT.COLUMN_LITERAL);
		addEEnumLiteral(attributeImplTypeDTEEnum, AttributeImplTypeDT.INTERACTIONPOINT_LITERAL);
		addEEnumLiteral(attributeImplTypeDTEEnum, AttributeImplTypeDT.CALCULATED_LITERAL);
		addEEnumLiteral(attributeImplTypeDTEEnum, AttributeImplTypeDT.ASSOCIATION_LITERAL);
		addEEnumLiteral(attributeImplTypeDTEEnum, AttributeImplTypeDT.NOT_APPLICABLE_LITERAL);

		// Attribute types have four literals. Note that datatypeTypeDT below reuses the SIMPLE and
		// COMPLEX names but belongs to a different enum class.
		initEEnum(attributeTypeDTEEnum, com.branerix.ln.studio.intg.core.model.types.AttributeTypeDT.class, "AttributeTypeDT");
		addEEnumLiteral(attributeTypeDTEEnum, AttributeTypeDT.SIMPLE_LITERAL);
		addEEnumLiteral(attributeTypeDTEEnum, AttributeTypeDT.COMPLEX_LITERAL);
		addEEnumLiteral(attributeTypeDTEEnum, AttributeTypeDT.GROUP_LITERAL);
		addEEnumLiteral(attributeTypeDTEEnum, AttributeTypeDT.QUALIFIER_LITERAL);

		// Backend releases have three literals, added in the order shown.
		initEEnum(backendReleaseDTEEnum, com.branerix.ln.studio.intg.core.model.types.BackendReleaseDT.class, "BackendReleaseDT");
		addEEnumLiteral(backendReleaseDTEEnum, BackendReleaseDT.ERPLN_LITERAL);
		addEEnumLiteral(backendReleaseDTEEnum, BackendReleaseDT.BAAN_IV_LITERAL);
		addEEnumLiteral(backendReleaseDTEEnum, BackendReleaseDT.BAAN_ERP50_LITERAL);

		// Business interface definition types have two literals.
		initEEnum(businessInterfaceDefinitionTypeDTEEnum, com.branerix.ln.studio.intg.core.model.types.BusinessInterfaceDefinitionTypeDT.class, "BusinessInterfaceDefinitionTypeDT");
		addEEnumLiteral(businessInterfaceDefinitionTypeDTEEnum, BusinessInterfaceDefinitionTypeDT.BDE_LITERAL);
		addEEnumLiteral(businessInterfaceDefinitionTypeDTEEnum, BusinessInterfaceDefinitionTypeDT.BOD_LITERAL);

		initEEnum(datatypeTypeDTEEnum, com.branerix.ln.studio.intg.core.model.types.DatatypeTypeDT.class, "DatatypeTypeDT");
		addEEnumLiteral(datatypeTypeDTEEnum, DatatypeTypeDT.SIMPLE_LITERAL);
		addEEnumLiteral(datatypeTypeDTEEnum, DatatypeTypeDT.COMPLEX_LITERAL);

		// Expression languages have twelve literals, covering general-purpose, SQL and several
		// other language variants. The literal order here sets their order in the EEnum.
		initEEnum(expressionLanguageTypeDTEEnum, com.branerix.ln.studio.intg.core.model.types.ExpressionLanguageTypeDT.class, "ExpressionLanguageTypeDT");
		addEEnumLiteral(expressionLanguageTypeDTEEnum, ExpressionLanguageTypeDT.JAVA_LITERAL);
		addEEnumLiteral(expressionLanguageTypeDTEEnum, ExpressionLanguageTypeDT.BAANC_LITERAL);
		addEEnumLiteral(expressionLanguageTypeDTEEnum, ExpressionLanguageTypeDT.BAANSQL_LITERAL);
		addEEnumLiteral(expressionLanguageTypeDTEEnum, ExpressionLanguageTypeDT.SQL_LITERAL);
		addEEnumLiteral(expressionLanguageTypeDTEEnum, ExpressionLanguageTypeDT.CLE_LITERAL);
		addEEnumLiteral(expressionLanguageTypeDTEEnum, ExpressionLanguageTypeDT.RPG_LITERAL);
		addEEnumLiteral(expressionLanguageTypeDTEEnum, ExpressionLanguageTypeDT.RPGLE_LITERAL);
		addEEnumLiteral(expressionLanguageTypeDTEEnum, ExpressionLanguageTypeDT.SQLRPGLE_LITERAL);
		addEEnumLiteral(expressionLanguageTypeDTEEnum, ExpressionLanguageTypeDT.CBL_LITERAL);
		addEEnumLiteral(expressionLanguageTypeDTEEnum, ExpressionLanguageTypeDT.CBLLE_LITERAL);
		addEEnumLiteral(expressionLanguageTypeDTEEnum, ExpressionLanguageTypeDT.CL_LITERAL);
		addEEnumLiteral(expressionLanguageTypeDTEEnum, ExpressionLanguageTypeDT.CLLE_LITERAL);

		// Twelve facet kinds, named after XML Schema constraining facets. Three of them,
		// totalDigits, maxLength and pattern, are the keys that the annotations further down use
		// to constrain some data types in this package.
		initEEnum(facetTypeDTEEnum, com.branerix.ln.studio.intg.core.model.types.FacetTypeDT.class, "FacetTypeDT");
		addEEnumLiteral(facetTypeDTEEnum, FacetTypeDT.MIN_INCLUSIVE_LITERAL);
		addEEnumLiteral(facetTypeDTEEnum, FacetTypeDT.MAX_INCLUSIVE_LITERAL);
		addEEnumLiteral(facetTypeDTEEnum, FacetTypeDT.MIN_EXCLUSIVE_LITERAL);
		addEEnumLiteral(facetTypeDTEEnum, FacetTypeDT.MAX_EXCLUSIVE_LITERAL);
		addEEnumLiteral(facetTypeDTEEnum, FacetTypeDT.TOTAL_DIGITS_LITERAL);
		addEEnumLiteral(facetTypeDTEEnum, FacetTypeDT.FRACTION_DIGITS_LITERAL);
		addEEnumLiteral(facetTypeDTEEnum, FacetTypeDT.LENGTH_LITERAL);
		addEEnumLiteral(facetTypeDTEEnum, FacetTypeDT.MIN_LENGTH_LITERAL);
		addEEnumLiteral(facetTypeDTEEnum, FacetTypeDT.MAX_LENGTH_LITERAL);
		addEEnumLiteral(facetTypeDTEEnum, FacetTypeDT.ENUMERATION_LITERAL);
		addEEnumLiteral(facetTypeDTEEnum, FacetTypeDT.WHITESPACE_LITERAL);
		addEEnumLiteral(facetTypeDTEEnum, FacetTypeDT.PATTERN_LITERAL);

		// Multiplicities have four literals: zero-or-one, exactly-one, zero-or-many and
		// one-or-many.
		initEEnum(multiplicityDTEEnum, com.branerix.ln.studio.intg.core.model.types.MultiplicityDT.class, "MultiplicityDT");
		addEEnumLiteral(multiplicityDTEEnum, MultiplicityDT.ZERO_TO_ONE_LITERAL);
		addEEnumLiteral(multiplicityDTEEnum, MultiplicityDT.ONE_TO_ONE_LITERAL);
		addEEnumLiteral(multiplicityDTEEnum, MultiplicityDT.ZERO_TO_MANY_LITERAL);
		addEEnumLiteral(multiplicityDTEEnum, MultiplicityDT.ONE_TO_MANY_LITERAL);

		// Primitive datatypes have forty-five literals, each named after an XML Schema built-in
		// type. The list runs alphabetically from anyType to unsignedShort.
		initEEnum(primitiveDatatypeDTEEnum, com.branerix.ln.studio.intg.core.model.types.PrimitiveDatatypeDT.class, "PrimitiveDatatypeDT");
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.ANY_TYPE_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.ANY_URI_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.BASE64_BINARY_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.BOOLEAN_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.BYTE_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.DATE_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.DATE_TIME_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.DECIMAL_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.DOUBLE_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.DURATION_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.ENTITIES_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.ENTITY_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.FLOAT_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.GDAY_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.GMONTH_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.GMONTH_DAY_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.GYEAR_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.GYEAR_MONTH_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.HEX_BINARY_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.ID_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.IDREF_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.IDREFS_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.INT_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.INTEGER_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.LANGUAGE_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.LONG_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.NAME_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.NC_NAME_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.NEGATIVE_INTEGER_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.NMTOKEN_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.NMTOKENS_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.NON_NEGATIVE_INTEGER_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.NON_POSITIVE_INTEGER_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.NORMALIZED_STRING_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.NOTATION_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.POSITIVE_INTEGER_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.QNAME_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.SHORT_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.STRING_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.TIME_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.TOKEN_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.UNSIGNED_BYTE_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.UNSIGNED_INT_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.UNSIGNED_LONG_LITERAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.UNSIGNED_SHORT_LITERAL);

		// Processing orders have three literals: top-down, bottom-up and batch.
		initEEnum(processingOrderDTEEnum, com.branerix.ln.studio.intg.core.model.types.ProcessingOrderDT.class, "ProcessingOrderDT");
		addEEnumLiteral(processingOrderDTEEnum, ProcessingOrderDT.TOP_DOWN_LITERAL);
		addEEnumLiteral(processingOrderDTEEnum, ProcessingOrderDT.BOTTOM_UP_LITERAL);
		addEEnumLiteral(processingOrderDTEEnum, ProcessingOrderDT.BATCH_LITERAL);

		// Project statuses have five literals, from created through to cancelled.
		initEEnum(projectStatusDTEEnum, com.branerix.ln.studio.intg.core.model.types.ProjectStatusDT.class, "ProjectStatusDT");
		addEEnumLiteral(projectStatusDTEEnum, ProjectStatusDT.CREATED_LITERAL);
		addEEnumLiteral(projectStatusDTEEnum, ProjectStatusDT.ACTIVE_LITERAL);
		addEEnumLiteral(projectStatusDTEEnum, ProjectStatusDT.COMPLETED_LITERAL);
		addEEnumLiteral(projectStatusDTEEnum, ProjectStatusDT.RELEASED_LITERAL);
		addEEnumLiteral(projectStatusDTEEnum, ProjectStatusDT.CANCELLED_LITERAL);

		// Reference rules have four literals, named like the referential actions of relational
		// databases.
		initEEnum(referenceRuleDTEEnum, com.branerix.ln.studio.intg.core.model.types.ReferenceRuleDT.class, "ReferenceRuleDT");
		addEEnumLiteral(referenceRuleDTEEnum, ReferenceRuleDT.CASCADE_LITERAL);
		addEEnumLiteral(referenceRuleDTEEnum, ReferenceRuleDT.SET_NULL_LITERAL);
		addEEnumLiteral(referenceRuleDTEEnum, ReferenceRuleDT.NO_ACTION_LITERAL);
		addEEnumLiteral(referenceRuleDTEEnum, ReferenceRuleDT.SET_DEFAULT_LITERAL);

		// Relationship types have two literals: association and aggregation.
		initEEnum(relationshipTypeDTEEnum, com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT.class, "RelationshipTypeDT");
		addEEnumLiteral(relationshipTypeDTEEnum, RelationshipTypeDT.ASSOCIATION_LITERAL);
		addEEnumLiteral(relationshipTypeDTEEnum, RelationshipTypeDT.AGGREGATION_LITERAL);

		// Scopes have six literals. UNKNOWN is added first, then IN, INOUT, RESULTSET, OUT and
		// RETURN.
		initEEnum(scopeDTEEnum, com.branerix.ln.studio.intg.core.model.types.ScopeDT.class, "ScopeDT");
		addEEnumLiteral(scopeDTEEnum, ScopeDT.UNKNOWN_LITERAL);
		addEEnumLiteral(scopeDTEEnum, ScopeDT.IN_LITERAL);
		addEEnumLiteral(scopeDTEEnum, ScopeDT.INOUT_LITERAL);
		addEEnumLiteral(scopeDTEEnum, ScopeDT.RESULTSET_LITERAL);
		addEEnumLiteral(scopeDTEEnum, ScopeDT.OUT_LITERAL);
		addEEnumLiteral(scopeDTEEnum, ScopeDT.RETURN_LITERAL);

		// Sorting orders have two literals, ascending and descending.
		initEEnum(sortingOrderDTEEnum, com.branerix.ln.studio.intg.core.model.types.SortingOrderDT.class, "SortingOrderDT");
		addEEnumLiteral(sortingOrderDTEEnum, SortingOrderDT.ASC_LITERAL);
		addEEnumLiteral(sortingOrderDTEEnum, SortingOrderDT.DESC_LITERAL);

		// Source types have five literals, ending with a catch-all OTHER.
		initEEnum(sourceTypeDTEEnum, com.branerix.ln.studio.intg.core.model.types.SourceTypeDT.class, "SourceTypeDT");
		addEEnumLiteral(sourceTypeDTEEnum, SourceTypeDT.PROGRAM_SOURCE_LITERAL);
		addEEnumLiteral(sourceTypeDTEEnum, SourceTypeDT.PROGRAM_HEADER_LITERAL);
		addEEnumLiteral(sourceTypeDTEEnum, SourceTypeDT.GRAPHICS_LITERAL);
		addEEnumLiteral(sourceTypeDTEEnum, SourceTypeDT.TRANSLATION_RESOURCE_LITERAL);
		addEEnumLiteral(sourceTypeDTEEnum, SourceTypeDT.OTHER_LITERAL);

		// Statuses have four literals, from developing through to deprecated.
		initEEnum(statusDTEEnum, com.branerix.ln.studio.intg.core.model.types.StatusDT.class, "StatusDT");
		addEEnumLiteral(statusDTEEnum, StatusDT.DEVELOPING_LITERAL);
		addEEnumLiteral(statusDTEEnum, StatusDT.FINISHED_LITERAL);
		addEEnumLiteral(statusDTEEnum, StatusDT.PUBLISHED_LITERAL);
		addEEnumLiteral(statusDTEEnum, StatusDT.DEPRECATED_LITERAL);

		initEEnum(tableTypeDTEEnum, com.branerix.ln.studio.intg.core.model.types.TableTypeDT.class, "TableTypeDT");
		addEEnumLiteral(tableTypeDTEEnum, TableTypeDT.TABLE_LITERAL);
		addEEnumLiteral(tableTypeDTEEnum, TableTypeDT.VIEW_LITERAL);
		addEEnumLiteral(tableTypeDTEEnum, TableTypeDT.FORM_LITERAL);

		// Task statuses have six literals. CANCELLED comes second in this list and RELEASED last.
		initEEnum(taskStatusDTEEnum, com.branerix.ln.studio.intg.core.model.types.TaskStatusDT.class, "TaskStatusDT");
		addEEnumLiteral(taskStatusDTEEnum, TaskStatusDT.CREATED_LITERAL);
		addEEnumLiteral(taskStatusDTEEnum, TaskStatusDT.CANCELLED_LITERAL);
		addEEnumLiteral(taskStatusDTEEnum, TaskStatusDT.ASSIGNED_LITERAL);
		addEEnumLiteral(taskStatusDTEEnum, TaskStatusDT.TESTING_LITERAL);
		addEEnumLiteral(taskStatusDTEEnum, TaskStatusDT.COMPLETED_LITERAL);
		addEEnumLiteral(taskStatusDTEEnum, TaskStatusDT.RELEASED_LITERAL);

		// Test types have five literals that distinguish executing a method from sending and
		// receiving events.
		initEEnum(testTypeDTEEnum, com.branerix.ln.studio.intg.core.model.types.TestTypeDT.class, "TestTypeDT");
		addEEnumLiteral(testTypeDTEEnum, TestTypeDT.EXECUTE_METHOD_LITERAL);
		addEEnumLiteral(testTypeDTEEnum, TestTypeDT.SEND_EVENT_LITERAL);
		addEEnumLiteral(testTypeDTEEnum, TestTypeDT.RECEIVE_EVENT_LITERAL);
		addEEnumLiteral(testTypeDTEEnum, TestTypeDT.SEND_BDE_EVENT_LITERAL);
		addEEnumLiteral(testTypeDTEEnum, TestTypeDT.RECEIVE_BDE_EVENT_LITERAL);

		// Visibilities have three literals: private, protected and public.
		initEEnum(visibilityDTEEnum, com.branerix.ln.studio.intg.core.model.types.VisibilityDT.class, "VisibilityDT");
		addEEnumLiteral(visibilityDTEEnum, VisibilityDT.PRIVATE_LITERAL);
		addEEnumLiteral(visibilityDTEEnum, VisibilityDT.PROTECTED_LITERAL);
		addEEnumLiteral(visibilityDTEEnum, VisibilityDT.PUBLIC_LITERAL);

		// initEDataType binds a data type to its Java instance class and name. IS_SERIALIZABLE is
		// passed for every type here, marking each as convertible to and from a string. The last
		// flag is true only for the ...DTObject types whose instance class is one of this model's
		// enum classes, and false for platform classes such as String.
		initEDataType(actionDTEDataType, String.class, "ActionDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(activationServiceReferenceDTEDataType, String.class, "ActivationServiceReferenceDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		// This is the first enum-backed object form. It is bound to ActivationTypeDT.class with
		// IS_GENERATED_INSTANCE_CLASS set, because that class is the model's own enum and not a
		// platform type.
		initEDataType(activationTypeDTObjectEDataType, ActivationTypeDT.class, "ActivationTypeDTObject", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);
		initEDataType(activitationPoolingPolicyDTObjectEDataType, ActivitationPoolingPolicyDT.class, "ActivitationPoolingPolicyDTObject", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);
		initEDataType(additionalInstructionsDTEDataType, String.class, "AdditionalInstructionsDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(addressTypeDTEDataType, String.class, "AddressTypeDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(anchorLocationDTObjectEDataType, AnchorLocationDT.class, "AnchorLocationDTObject", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);
		initEDataType(applicationReleaseDTEDataType, String.class, "ApplicationReleaseDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(argumentTypeDTObjectEDataType, ArgumentTypeDT.class, "ArgumentTypeDTObject", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);
		initEDataType(attributeImplTypeDTObjectEDataType, AttributeImplTypeDT.class, "AttributeImplTypeDTObject", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);
		initEDataType(attributeTypeDTObjectEDataType, AttributeTypeDT.class, "AttributeTypeDTObject", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);
		initEDataType(backendReleaseDTObjectEDataType, BackendReleaseDT.class, "BackendReleaseDTObject", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);
		initEDataType(bidSchemaVersionDTEDataType, String.class, "BidSchemaVersionDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(businessInterfaceDefinitionTypeDTObjectEDataType, BusinessInterfaceDefinitionTypeDT.class, "BusinessInterfaceDefinitionTypeDTObject", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);
		// The flag uses boolean.class and its object form on the next line uses Boolean.class. The
		// same pairing recurs for every is..., canBe..., refIntCheck, removeLeadingSpaces and
		// supported type.
		initEDataType(canBePublishedDTEDataType, boolean.class, "CanBePublishedDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(canBePublishedDTObjectEDataType, Boolean.class, "CanBePublishedDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(canBeReceivedDTEDataType, boolean.class, "CanBeReceivedDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(canBeReceivedDTObjectEDataType, Boolean.class, "CanBeReceivedDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(classDTEDataType, String.class, "ClassDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		// The same pairing for numbers, with long.class and Long.class, is repeated for the
		// maximum, position, releaseID and timeout types.
		initEDataType(companyNumberDTEDataType, long.class, "CompanyNumberDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(companyNumberDTObjectEDataType, Long.class, "CompanyNumberDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(datatypeTypeDTObjectEDataType, DatatypeTypeDT.class, "DatatypeTypeDTObject", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);
		// This is the only data type bound to a class other than String, the primitive types or
		// their wrappers. Its values are XMLGregorianCalendar objects.
		initEDataType(dateTimeDTEDataType, XMLGregorianCalendar.class, "DateTimeDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(dbDatatypeDTEDataType, String.class, "DbDatatypeDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(descriptionDTEDataType, String.class, "DescriptionDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(dimensionsDTEDataType, String.class, "DimensionsDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(documentationDTEDataType, String.class, "DocumentationDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(expressionDTEDataType, String.class, "ExpressionDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(expressionLanguageTypeDTObjectEDataType, ExpressionLanguageTypeDT.class, "ExpressionLanguageTypeDTObject", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);
		initEDataType(facetTypeDTObjectEDataType, FacetTypeDT.class, "FacetTypeDTObject", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);
		initEDataType(implementationIdentifierDTEDataType, String.class, "ImplementationIdentifierDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isCheckedOutDTEDataType, boolean.class, "IsCheckedOutDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isCheckedOutDTObjectEDataType, Boolean.class, "IsCheckedOutDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isEnabledDTEDataType, boolean.class, "IsEnabledDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isEnabledDTObjectEDataType, Boolean.class, "IsEnabledDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isExpiredDTEDataType, boolean.class, "IsExpiredDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isExpiredDTObjectEDataType, Boolean.class, "IsExpiredDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isIdentifierDTEDataType, boolean.class, "IsIdentifierDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isIdentifierDTObjectEDataType, Boolean.class, "IsIdentifierDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isMandatoryDTEDataType, boolean.class, "IsMandatoryDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isMandatoryDTObjectEDataType, Boolean.class, "IsMandatoryDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isPrimaryKeyDTEDataType, boolean.class, "IsPrimaryKeyDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isPrimaryKeyDTObjectEDataType, Boolean.class, "IsPrimaryKeyDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isQualifierDTEDataType, boolean.class, "IsQualifierDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isQualifierDTObjectEDataType, Boolean.class, "IsQualifierDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isReadOnlyDTEDataType, boolean.class, "IsReadOnlyDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isReadOnlyDTObjectEDataType, Boolean.class, "IsReadOnlyDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isReferentialIntegrityTableDTEDataType, boolean.class, "IsReferentialIntegrityTableDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isReferentialIntegrityTableDTObjectEDataType, Boolean.class, "IsReferentialIntegrityTableDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isRootTableDTEDataType, boolean.class, "IsRootTableDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isRootTableDTObjectEDataType, Boolean.class, "IsRootTableDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isTransactionalDTEDataType, boolean.class, "IsTransactionalDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isTransactionalDTObjectEDataType, Boolean.class, "IsTransactionalDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isTranslatableDTEDataType, boolean.class, "IsTranslatableDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isTranslatableDTObjectEDataType, Boolean.class, "IsTranslatableDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isUniqueDTEDataType, boolean.class, "IsUniqueDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isUniqueDTObjectEDataType, Boolean.class, "IsUniqueDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		// Maximums are long values. Unlike company numbers and positions, their annotation sets no
		// totalDigits facet.
		initEDataType(maximumDTEDataType, long.class, "MaximumDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(maximumDTObjectEDataType, Long.class, "MaximumDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(moduleTypeDTEDataType, String.class, "ModuleTypeDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(multiplicityDTObjectEDataType, MultiplicityDT.class, "MultiplicityDTObject", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);
		initEDataType(nameDTEDataType, String.class, "NameDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(nativeDatatypeDTEDataType, String.class, "NativeDatatypeDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(objectIDDTEDataType, String.class, "ObjectIDDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(passwordDTEDataType, String.class, "PasswordDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(pathDTEDataType, String.class, "PathDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(positionDTEDataType, long.class, "PositionDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(positionDTObjectEDataType, Long.class, "PositionDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(primitiveDatatypeDTObjectEDataType, PrimitiveDatatypeDT.class, "PrimitiveDatatypeDTObject", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);
		initEDataType(processingOrderDTObjectEDataType, ProcessingOrderDT.class, "ProcessingOrderDTObject", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);
		initEDataType(projectStatusDTObjectEDataType, ProjectStatusDT.class, "ProjectStatusDTObject", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);
		initEDataType(queryDTEDataType, String.class, "QueryDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(referenceRuleDTObjectEDataType, ReferenceRuleDT.class, "ReferenceRuleDTObject", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);
		initEDataType(refIntCheckDTEDataType, boolean.class, "RefIntCheckDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(refIntCheckDTObjectEDataType, Boolean.class, "RefIntCheckDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(relationshipTypeDTObjectEDataType, RelationshipTypeDT.class, "RelationshipTypeDTObject", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);
		initEDataType(releaseIDDTEDataType, long.class, "ReleaseIDDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(releaseIDDTObjectEDataType, Long.class, "ReleaseIDDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(removeLeadingSpacesDTEDataType, boolean.class, "RemoveLeadingSpacesDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(removeLeadingSpacesDTObjectEDataType, Boolean.class, "RemoveLeadingSpacesDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(requirementIDDTEDataType, String.class, "RequirementIDDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(schemaDTEDataType, String.class, "SchemaDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(schemaVersionDTEDataType, String.class, "SchemaVersionDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(scopeDTObjectEDataType, ScopeDT.class, "ScopeDTObject", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);
		initEDataType(sortingOrderDTObjectEDataType, SortingOrderDT.class, "SortingOrderDTObject", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);
		initEDataType(sourceTypeDTObjectEDataType, SourceTypeDT.class, "SourceTypeDTObject", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);
		initEDataType(statusDTObjectEDataType, StatusDT.class, "StatusDTObject", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);
		initEDataType(supportedDTEDataType, boolean.class, "SupportedDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(supportedDTObjectEDataType, Boolean.class, "SupportedDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(tableTypeDTObjectEDataType, TableTypeDT.class, "TableTypeDTObject", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);
		initEDataType(taskStatusDTObjectEDataType, TaskStatusDT.class, "TaskStatusDTObject", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);
		initEDataType(taskTypeDTEDataType, String.class, "TaskTypeDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(testTypeDTObjectEDataType, TestTypeDT.class, "TestTypeDTObject", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);
		initEDataType(timeoutDTEDataType, long.class, "TimeoutDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(timeoutDTObjectEDataType, Long.class, "TimeoutDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(userNameDTEDataType, String.class, "UserNameDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(valueDTEDataType, String.class, "ValueDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(versionIDDTEDataType, String.class, "VersionIDDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		// This is the last data type initialized. The calls in this method follow the same
		// alphabetical order as the ids assigned in createPackageContents.
		initEDataType(visibilityDTObjectEDataType, VisibilityDT.class, "VisibilityDTObject", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);

		// Create resource
		createResource("http://www.ssaglobal.com/businessinterface/repository/types");

		// Create annotations
		// http:///org/eclipse/emf/ecore/util/ExtendedMetaData
		createExtendedMetaDataAnnotations();
	}

	/**
	 * Initializes the annotations for <b>http:///org/eclipse/emf/ecore/util/ExtendedMetaData</b>.
	 */
	protected void createExtendedMetaDataAnnotations() {
		// Every annotation in this method is stored under this source key, which is the key EMF's
		// ExtendedMetaData reads. An annotation stored under any other source would not be seen by
		// it.
		String source = "http:///org/eclipse/emf/ecore/util/ExtendedMetaData";
		// Each call passes alternating key and value strings. "name" is the XML type name, which
		// here is the classifier name with a lower-case first letter. "baseType" names the XML
		// Schema type that the value restricts, in this case string from EMF's XMLType namespace.
		addAnnotation
		  (actionDTEDataType, 
		   source, 
		   new String[] {
			 "name", "actionDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
		   });
		addAnnotation
		  (activationServiceReferenceDTEDataType, 
		   source, 
		   new String[] {
			 "name", "activationServiceReferenceDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
		   });
		// Enum annotations carry only a name. The literals added in initializePackageContents
		// supply the permitted values, so no base type is given.
		addAnnotation
		  (activationTypeDTEEnum, 
		   source, 
		   new String[] {
			 "name", "activationTypeDT"
		   });
		// Object forms are named with a ":Object" suffix and take the plain enum's XML name as
		// their base. This ties the nullable wrapper back to its enum in XML terms.
		addAnnotation
		  (activationTypeDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "activationTypeDT:Object",
			 "baseType", "activationTypeDT"
		   });
		addAnnotation
		  (activitationPoolingPolicyDTEEnum, 
		   source, 
		   new String[] {
			 "name", "activitationPoolingPolicyDT"
		   });
		addAnnotation
		  (activitationPoolingPolicyDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "activitationPoolingPolicyDT:Object",
			 "baseType", "activitationPoolingPolicyDT"
		   });
		addAnnotation
		  (additionalInstructionsDTEDataType, 
		   source, 
		   new String[] {
			 "name", "additionalInstructionsDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
		   });
		addAnnotation
		  (addressTypeDTEDataType, 
		   source, 
		   new String[] {
			 "name", "addressTypeDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
		   });
		addAnnotation
		  (anchorLocationDTEEnum, 
		   source, 
		   new String[] {
			 "name", "anchorLocationDT"
		   });
		addAnnotation
		  (anchorLocationDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "anchorLocationDT:Object",
			 "baseType", "anchorLocationDT"
		   });
		addAnnotation
		  (applicationReleaseDTEDataType, 
		   source, 
		   new String[] {
			 "name", "applicationReleaseDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
		   });
		addAnnotation
		  (argumentTypeDTEEnum, 
		   source, 
		   new String[] {
			 "name", "argumentTypeDT"
		   });
		addAnnotation
		  (argumentTypeDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "argumentTypeDT:Object",
			 "baseType", "argumentTypeDT"
		   });
		addAnnotation
		  (attributeImplTypeDTEEnum, 
		   source, 
		   new String[] {
			 "name", "attributeImplTypeDT"
		   });
		addAnnotation
		  (attributeImplTypeDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "attributeImplTypeDT:Object",
			 "baseType", "attributeImplTypeDT"
		   });
		addAnnotation
		  (attributeTypeDTEEnum, 
		   source, 
		   new String[] {
			 "name", "attributeTypeDT"
		   });
		addAnnotation
		  (attributeTypeDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "attributeTypeDT:Object",
			 "baseType", "attributeTypeDT"
		   });
		addAnnotation
		  (backendReleaseDTEEnum, 
		   source, 
		   new String[] {
			 "name", "backendReleaseDT"
		   });
		addAnnotation
		  (backendReleaseDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "backendReleaseDT:Object",
			 "baseType", "backendReleaseDT"
		   });
		addAnnotation
		  (bidSchemaVersionDTEDataType, 
		   source, 
		   new String[] {
			 "name", "bidSchemaVersionDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
		   });
		addAnnotation
		  (businessInterfaceDefinitionTypeDTEEnum, 
		   source, 
		   new String[] {
			 "name", "businessInterfaceDefinitionTypeDT"
		   });
		addAnnotation
		  (businessInterfaceDefinitionTypeDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "businessInterfaceDefinitionTypeDT:Object",
			 "baseType", "businessInterfaceDefinitionTypeDT"
		   });
		// Flag types take XMLType boolean as their base. Their Object twin below points at this
		// flag type, not directly at XMLType boolean.
		addAnnotation
		  (canBePublishedDTEDataType, 
		   source, 
		   new String[] {
			 "name", "canBePublishedDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#boolean"
		   });
		addAnnotation
		  (canBePublishedDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "canBePublishedDT:Object",
			 "baseType", "canBePublishedDT"
		   });
		addAnnotation
		  (canBeReceivedDTEDataType, 
		   source, 
		   new String[] {
			 "name", "canBeReceivedDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#boolean"
		   });
		addAnnotation
		  (canBeReceivedDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "canBeReceivedDT:Object",
			 "baseType", "canBeReceivedDT"
		   });
		addAnnotation
		  (classDTEDataType, 
		   source, 
		   new String[] {
			 "name", "classDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
		   });
		// The totalDigits value "3" limits company numbers to at most three digits. For example,
		// 999 satisfies it, but 1000 does not.
		addAnnotation
		  (companyNumberDTEDataType, 
		   source, 
		   new String[] {
			 "name", "companyNumberDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#long",
			 "totalDigits", "3"
		   });
		// The wrapper's base is companyNumberDT, the type that carries the three-digit facet, so
		// the limit is reached through the base rather than repeated here.
		addAnnotation
		  (companyNumberDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "companyNumberDT:Object",
			 "baseType", "companyNumberDT"
		   });
		addAnnotation
		  (datatypeTypeDTEEnum, 
		   source, 
		   new String[] {
			 "name", "datatypeTypeDT"
		   });
		addAnnotation
		  (datatypeTypeDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "datatypeTypeDT:Object",
			 "baseType", "datatypeTypeDT"
		   });
		addAnnotation
		  (dateTimeDTEDataType, 
		   source, 
		   new String[] {
			 "name", "dateTimeDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#dateTime"
		   });
		addAnnotation
		  (dbDatatypeDTEDataType, 
		   source, 
		   new String[] {
			 "name", "dbDatatypeDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
		   });
		// "maxLength" 70 caps descriptions at 70 characters. The value is a string, as every
		// annotation value in this method is.
		addAnnotation
		  (descriptionDTEDataType, 
		   source, 
		   new String[] {
			 "name", "descriptionDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string",
			 "maxLength", "70"
		   });
		// In the Java string each backslash-free pattern is written as is. This one requires digit
		// groups separated by single commas with nothing else between them, so "4,4" matches and
		// "4;4" does not.
		addAnnotation
		  (dimensionsDTEDataType, 
		   source, 
		   new String[] {
			 "name", "dimensionsDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string",
			 "pattern", "[0-9]{1,}(,[0-9]{1,}){0,}"
		   });
		addAnnotation
		  (documentationDTEDataType, 
		   source, 
		   new String[] {
			 "name", "documentationDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
		   });
		addAnnotation
		  (expressionDTEDataType, 
		   source, 
		   new String[] {
			 "name", "expressionDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
		   });
		addAnnotation
		  (expressionLanguageTypeDTEEnum, 
		   source, 
		   new String[] {
			 "name", "expressionLanguageTypeDT"
		   });
		addAnnotation
		  (expressionLanguageTypeDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "expressionLanguageTypeDT:Object",
			 "baseType", "expressionLanguageTypeDT"
		   });
		addAnnotation
		  (facetTypeDTEEnum, 
		   source, 
		   new String[] {
			 "name", "facetTypeDT"
		   });
		addAnnotation
		  (facetTypeDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "facetTypeDT:Object",
			 "baseType", "facetTypeDT"
		   });
		addAnnotation
		  (implementationIdentifierDTEDataType, 
		   source, 
		   new String[] {
			 "name", "implementationIdentifierDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
		   });
		addAnnotation
		  (isCheckedOutDTEDataType, 
		   source, 
		   new String[] {
			 "name", "isCheckedOutDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#boolean"
		   });
		addAnnotation
		  (isCheckedOutDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "isCheckedOutDT:Object",
			 "baseType", "isCheckedOutDT"
		   });
		addAnnotation
		  (isEnabledDTEDataType, 
		   source, 
		   new String[] {
			 "name", "isEnabledDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#boolean"
		   });
		addAnnotation
		  (isEnabledDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "isEnabledDT:Object",
			 "baseType", "isEnabledDT"
		   });
		addAnnotation
		  (isExpiredDTEDataType, 
		   source, 
		   new String[] {
			 "name", "isExpiredDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#boolean"
		   });
		addAnnotation
		  (isExpiredDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "isExpiredDT:Object",
			 "baseType", "isExpiredDT"
		   });
		addAnnotation
		  (isIdentifierDTEDataType, 
		   source, 
		   new String[] {
			 "name", "isIdentifierDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#boolean"
		   });
		addAnnotation
		  (isIdentifierDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "isIdentifierDT:Object",
			 "baseType", "isIdentifierDT"
		   });
		addAnnotation
		  (isMandatoryDTEDataType, 
		   source, 
		   new String[] {
			 "name", "isMandatoryDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#boolean"
		   });
		addAnnotation
		  (isMandatoryDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "isMandatoryDT:Object",
			 "baseType", "isMandatoryDT"
		   });
		addAnnotation
		  (isPrimaryKeyDTEDataType, 
		   source, 
		   new String[] {
			 "name", "isPrimaryKeyDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#boolean"
		   });
		addAnnotation
		  (isPrimaryKeyDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "isPrimaryKeyDT:Object",
			 "baseType", "isPrimaryKeyDT"
		   });
		addAnnotation
		  (isQualifierDTEDataType, 
		   source, 
		   new String[] {
			 "name", "isQualifierDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#boolean"
		   });
		addAnnotation
		  (isQualifierDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "isQualifierDT:Object",
			 "baseType", "isQualifierDT"
		   });
		addAnnotation
		  (isReadOnlyDTEDataType, 
		   source, 
		   new String[] {
			 "name", "isReadOnlyDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#boolean"
		   });
		addAnnotation
		  (isReadOnlyDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "isReadOnlyDT:Object",
			 "baseType", "isReadOnlyDT"
		   });
		addAnnotation
		  (isReferentialIntegrityTableDTEDataType, 
		   source, 
		   new String[] {
			 "name", "isReferentialIntegrityTableDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#boolean"
		   });
		addAnnotation
		  (isReferentialIntegrityTableDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "isReferentialIntegrityTableDT:Object",
			 "baseType", "isReferentialIntegrityTableDT"
		   });
		addAnnotation
		  (isRootTableDTEDataType, 
		   source, 
		   new String[] {
			 "name", "isRootTableDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#boolean"
		   });
		addAnnotation
		  (isRootTableDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "isRootTableDT:Object",
			 "baseType", "isRootTableDT"
		   });
		addAnnotation
		  (isTransactionalDTEDataType, 
		   source, 
		   new String[] {
			 "name", "isTransactionalDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#boolean"
		   });
		addAnnotation
		  (isTransactionalDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "isTransactionalDT:Object",
			 "baseType", "isTransactionalDT"
		   });
		addAnnotation
		  (isTranslatableDTEDataType, 
		   source, 
		   new String[] {
			 "name", "isTranslatableDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#boolean"
		   });
		addAnnotation
		  (isTranslatableDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "isTranslatableDT:Object",
			 "baseType", "isTranslatableDT"
		   });
		addAnnotation
		  (isUniqueDTEDataType, 
		   source, 
		   new String[] {
			 "name", "isUniqueDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#boolean"
		   });
		addAnnotation
		  (isUniqueDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "isUniqueDT:Object",
			 "baseType", "isUniqueDT"
		   });
		// The maximum type takes XMLType long as its base with no digit limit. Its Object twin
		// below inherits the same base by name.
		addAnnotation
		  (maximumDTEDataType, 
		   source, 
		   new String[] {
			 "name", "maximumDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#long"
		   });
		addAnnotation
		  (maximumDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "maximumDT:Object",
			 "baseType", "maximumDT"
		   });
		addAnnotation
		  (moduleTypeDTEDataType, 
		   source, 
		   new String[] {
			 "name", "moduleTypeDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
		   });
		addAnnotation
		  (multiplicityDTEEnum, 
		   source, 
		   new String[] {
			 "name", "multiplicityDT"
		   });
		addAnnotation
		  (multiplicityDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "multiplicityDT:Object",
			 "baseType", "multiplicityDT"
		   });
		// In Java source the pattern's backslashes are doubled. The regex itself is a letter
		// followed by any run of word characters, underscores and dots, and it may end in a dot,
		// so "a." matches.
		addAnnotation
		  (nameDTEDataType, 
		   source, 
		   new String[] {
			 "name", "nameDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string",
			 "pattern", "[a-zA-Z][\\w_\\.]*"
		   });
		addAnnotation
		  (nativeDatatypeDTEDataType, 
		   source, 
		   new String[] {
			 "name", "nativeDatatypeDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
		   });
		addAnnotation
		  (objectIDDTEDataType, 
		   source, 
		   new String[] {
			 "name", "objectIDDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
		   });
		addAnnotation
		  (passwordDTEDataType, 
		   source, 
		   new String[] {
			 "name", "passwordDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
		   });
		addAnnotation
		  (pathDTEDataType, 
		   source, 
		   new String[] {
			 "name", "pathDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
		   });
		// The totalDigits value "4" caps positions at four digits. For example, 9999 satisfies it,
		// while 12345 does not.
		addAnnotation
		  (positionDTEDataType, 
		   source, 
		   new String[] {
			 "name", "positionDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#long",
			 "totalDigits", "4"
		   });
		addAnnotation
		  (positionDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "positionDT:Object",
			 "baseType", "positionDT"
		   });
		addAnnotation
		  (primitiveDatatypeDTEEnum, 
		   source, 
		   new String[] {
			 "name", "primitiveDatatypeDT"
		   });
		addAnnotation
		  (primitiveDatatypeDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "primitiveDatatypeDT:Object",
			 "baseType", "primitiveDatatypeDT"
		   });
		addAnnotation
		  (processingOrderDTEEnum, 
		   source, 
		   new String[] {
			 "name", "processingOrderDT"
		   });
		addAnnotation
		  (processingOrderDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "processingOrderDT:Object",
			 "baseType", "processingOrderDT"
		   });
		addAnnotation
		  (projectStatusDTEEnum, 
		   source, 
		   new String[] {
			 "name", "projectStatusDT"
		   });
		addAnnotation
		  (projectStatusDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "projectStatusDT:Object",
			 "baseType", "projectStatusDT"
		   });
		addAnnotation
		  (queryDTEDataType, 
		   source, 
		   new String[] {
			 "name", "queryDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
		   });
		addAnnotation
		  (referenceRuleDTEEnum, 
		   source, 
		   new String[] {
			 "name", "referenceRuleDT"
		   });
		addAnnotation
		  (referenceRuleDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "referenceRuleDT:Object",
			 "baseType", "referenceRuleDT"
		   });
		addAnnotation
		  (refIntCheckDTEDataType, 
		   source, 
		   new String[] {
			 "name", "refIntCheckDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#boolean"
		   });
		addAnnotation
		  (refIntCheckDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "refIntCheckDT:Object",
			 "baseType", "refIntCheckDT"
		   });
		addAnnotation
		  (relationshipTypeDTEEnum, 
		   source, 
		   new String[] {
			 "name", "relationshipTypeDT"
		   });
		addAnnotation
		  (relationshipTypeDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "relationshipTypeDT:Object",
			 "baseType", "relationshipTypeDT"
		   });
		// Release ids take XMLType long as their base with no facet, unlike version ids, which are
		// annotated with a string base.
		addAnnotation
		  (releaseIDDTEDataType, 
		   source, 
		   new String[] {
			 "name", "releaseIDDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#long"
		   });
		addAnnotation
		  (releaseIDDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "releaseIDDT:Object",
			 "baseType", "releaseIDDT"
		   });
		addAnnotation
		  (removeLeadingSpacesDTEDataType, 
		   source, 
		   new String[] {
			 "name", "removeLeadingSpacesDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#boolean"
		   });
		addAnnotation
		  (removeLeadingSpacesDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "removeLeadingSpacesDT:Object",
			 "baseType", "removeLeadingSpacesDT"
		   });
		addAnnotation
		  (requirementIDDTEDataType, 
		   source, 
		   new String[] {
			 "name", "requirementIDDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
		   });
		addAnnotation
		  (schemaDTEDataType, 
		   source, 
		   new String[] {
			 "name", "schemaDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
		   });
		// With the backslashes undoubled, the pattern reads three groups of one to three digits
		// each, separated by literal dots. For example, "2.10.300" matches, while "2.10" and
		// "2.a.3" do not.
		addAnnotation
		  (schemaVersionDTEDataType, 
		   source, 
		   new String[] {
			 "name", "schemaVersionDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string",
			 "pattern", "\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}"
		   });
		addAnnotation
		  (scopeDTEEnum, 
		   source, 
		   new String[] {
			 "name", "scopeDT"
		   });
		addAnnotation
		  (scopeDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "scopeDT:Object",
			 "baseType", "scopeDT"
		   });
		addAnnotation
		  (sortingOrderDTEEnum, 
		   source, 
		   new String[] {
			 "name", "sortingOrderDT"
		   });
		addAnnotation
		  (sortingOrderDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "sortingOrderDT:Object",
			 "baseType", "sortingOrderDT"
		   });
		addAnnotation
		  (sourceTypeDTEEnum, 
		   source, 
		   new String[] {
			 "name", "sourceTypeDT"
		   });
		addAnnotation
		  (sourceTypeDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "sourceTypeDT:Object",
			 "baseType", "sourceTypeDT"
		   });
		addAnnotation
		  (statusDTEEnum, 
		   source, 
		   new String[] {
			 "name", "statusDT"
		   });
		addAnnotation
		  (statusDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "statusDT:Object",
			 "baseType", "statusDT"
		   });
		addAnnotation
		  (supportedDTEDataType, 
		   source, 
		   new String[] {
			 "name", "supportedDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#boolean"
		   });
		addAnnotation
		  (supportedDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "supportedDT:Object",
			 "baseType", "supportedDT"
		   });
		addAnnotation
		  (tableTypeDTEEnum, 
		   source, 
		   new String[] {
			 "name", "tableTypeDT"
		   });
		addAnnotation
		  (tableTypeDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "tableTypeDT:Object",
			 "baseType", "tableTypeDT"
		   });
		addAnnotation
		  (taskStatusDTEEnum, 
		   source, 
		   new String[] {
			 "name", "taskStatusDT"
		   });
		addAnnotation
		  (taskStatusDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "taskStatusDT:Object",
			 "baseType", "taskStatusDT"
		   });
		addAnnotation
		  (taskTypeDTEDataType, 
		   source, 
		   new String[] {
			 "name", "taskTypeDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
		   });
		addAnnotation
		  (testTypeDTEEnum, 
		   source, 
		   new String[] {
			 "name", "testTypeDT"
		   });
		addAnnotation
		  (testTypeDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "testTypeDT:Object",
			 "baseType", "testTypeDT"
		   });
		addAnnotation
		  (timeoutDTEDataType, 
		   source, 
		   new String[] {
			 "name", "timeoutDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#long"
		   });
		addAnnotation
		  (timeoutDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "timeoutDT:Object",
			 "baseType", "timeoutDT"
		   });
		// The "maxLength" value "20" caps user names at 20 characters. Names also have a pattern,
		// but that is a separate type; user names get no pattern.
		addAnnotation
		  (userNameDTEDataType, 
		   source, 
		   new String[] {
			 "name", "userNameDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string",
			 "maxLength", "20"
		   });
		addAnnotation
		  (valueDTEDataType, 
		   source, 
		   new String[] {
			 "name", "valueDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
		   });
		addAnnotation
		  (versionIDDTEDataType, 
		   source, 
		   new String[] {
			 "name", "versionIDDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
		   });
		addAnnotation
		  (visibilityDTEEnum, 
		   source, 
		   new String[] {
			 "name", "visibilityDT"
		   });
		// This is the last annotation. It gives the visibility object form the XML name
		// "visibilityDT:Object" and bases it on the visibility enum annotated just above.
		addAnnotation
		  (visibilityDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "visibilityDT:Object",
			 "baseType", "visibilityDT"
		   });
	}

} //TypesPackageImpl
