/*
 * Builds, registers and describes the Ecore metadata for a package of enums and simple data types.
 * The static init method obtains or constructs the single instance and pulls in the three packages
 * it depends on. It then runs a create phase and an initialize phase on all four, registers a
 * lazily resolved validator, freezes the package and publishes it in the global package registry.
 * createPackageContents allocates 24 EEnum and 115 EDataType objects with fixed classifier IDs.
 * initializePackageContents gives them names, Java instance classes and enum literals, then
 * attaches the XML Schema annotations that map each type to its XML name, base type and facets.
 * The getters only hand out the objects the create phase stored.
 */
package com.branerix.ln.studio.apps.core.model.types.impl;

import com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage;
import com.branerix.ln.studio.apps.core.model.additional.impl.AdditionalPackageImpl;
import com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareApplicationPackage;
import com.branerix.ln.studio.apps.core.model.softwareapplication.impl.SoftwareApplicationPackageImpl;
import com.branerix.ln.studio.apps.core.model.types.ActivationTypeDT;
import com.branerix.ln.studio.apps.core.model.types.ActivitationPoolingPolicyDT;
import com.branerix.ln.studio.apps.core.model.types.ArgumentTypeDT;
import com.branerix.ln.studio.apps.core.model.types.AttachmentTypeDT;
import com.branerix.ln.studio.apps.core.model.types.AttributeImplTypeDT;
import com.branerix.ln.studio.apps.core.model.types.AttributeTypeDT;
import com.branerix.ln.studio.apps.core.model.types.ColumnTypeDT;
import com.branerix.ln.studio.apps.core.model.types.ExpressionLanguageTypeDT;
import com.branerix.ln.studio.apps.core.model.types.FacetTypeDT;
import com.branerix.ln.studio.apps.core.model.types.HookTypeDT;
import com.branerix.ln.studio.apps.core.model.types.LockGroupTypeDT;
import com.branerix.ln.studio.apps.core.model.types.MultiplicityDT;
import com.branerix.ln.studio.apps.core.model.types.PrimitiveDatatypeDT;
import com.branerix.ln.studio.apps.core.model.types.ProcessingOrderDT;
import com.branerix.ln.studio.apps.core.model.types.ProjectStatusDT;
import com.branerix.ln.studio.apps.core.model.types.ReferenceRuleDT;
import com.branerix.ln.studio.apps.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.apps.core.model.types.ScopeDT;
import com.branerix.ln.studio.apps.core.model.types.SortingOrderDT;
import com.branerix.ln.studio.apps.core.model.types.SourceTypeDT;
import com.branerix.ln.studio.apps.core.model.types.StatusDT;
import com.branerix.ln.studio.apps.core.model.types.TableTypeDT;
import com.branerix.ln.studio.apps.core.model.types.TaskStatusDT;
import com.branerix.ln.studio.apps.core.model.types.TypesFactory;
import com.branerix.ln.studio.apps.core.model.types.TypesPackage;
import com.branerix.ln.studio.apps.core.model.types.VisibilityDT;
import com.branerix.ln.studio.apps.core.model.types.util.TypesValidator;
import com.branerix.ln.studio.apps.core.model.version.VersionPackage;
import com.branerix.ln.studio.apps.core.model.version.impl.VersionPackageImpl;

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
	 * The cached copyright string
	 */
	public static final String copyright = " \r\n" + 
			" NOTICE\r\n" + 
			"\r\n" + 
			" THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n" + 
			" EXAMPLE CORP AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n" + 
			" WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n" + 
			" THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n" + 
			" SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n" + 
			"\r\n" + 
			" (c) COPYRIGHT 2012 EXAMPLE CORP. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n" + 
			" SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLE CORP\r\n" + 
			" AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n" + 
			" TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n" + 
			"";

	/**
	 * Each EEnum field starts as null and is assigned exactly once, in createPackageContents, so
	 * its getter returns null if called on an instance whose create phase has not run.
	 * initializePackageContents later fills in the name, instance class and literals of the same
	 * object, so the reference never changes after creation.
	 */
	private EEnum activationTypeDTEEnum = null;

	/**
	 * Named with the same spelling as the ActivitationPoolingPolicyDT class it is bound to in
	 * initializePackageContents; the field, the getter and the bound class must stay in step if
	 * any of them is renamed.
	 */
	private EEnum activitationPoolingPolicyDTEEnum = null;

	private EEnum argumentTypeDTEEnum = null;

	private EEnum attachmentTypeDTEEnum = null;

	private EEnum attributeImplTypeDTEEnum = null;

	private EEnum attributeTypeDTEEnum = null;

	private EEnum columnTypeDTEEnum = null;

	private EEnum expressionLanguageTypeDTEEnum = null;

	private EEnum facetTypeDTEEnum = null;

	private EEnum hookTypeDTEEnum = null;

	private EEnum lockGroupTypeDTEEnum = null;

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

	private EEnum visibilityDTEEnum = null;

	/**
	 * The EDataType fields follow the same create-then-initialize life cycle as the enum fields
	 * above. Most wrap String, long, boolean or their boxed forms; 24 of them, those ending in
	 * DTObject and named after an enum, are bound to the same Java class as that enum.
	 */
	private EDataType actionDTEDataType = null;

	private EDataType activationServiceReferenceDTEDataType = null;

	/**
	 * Paired with activationTypeDTEEnum: initializePackageContents binds both to the
	 * ActivationTypeDT class, and the annotation method names this type's XML base type as the
	 * enum's XML name.
	 */
	private EDataType activationTypeDTObjectEDataType = null;

	private EDataType activitationPoolingPolicyDTObjectEDataType = null;

	private EDataType additionalConstraintsDTEDataType = null;

	private EDataType additionalInstructionsDTEDataType = null;

	private EDataType addressTypeDTEDataType = null;

	private EDataType applicationReleaseDTEDataType = null;

	private EDataType argumentTypeDTObjectEDataType = null;

	private EDataType attachmentTypeDTObjectEDataType = null;

	private EDataType attributeImplTypeDTObjectEDataType = null;

	private EDataType attributeTypeDTObjectEDataType = null;

	private EDataType businessViewControllerTypeDTEDataType = null;

	private EDataType checkInLabelDTEDataType = null;

	private EDataType classDTEDataType = null;

	private EDataType columnTypeDTObjectEDataType = null;

	/**
	 * The primitive long form of the company number; its annotation restricts it to three total
	 * digits.
	 */
	private EDataType companyNumberDTEDataType = null;

	/**
	 * Boxed counterpart of companyNumberDTEDataType, bound to Long rather than long, so a value of
	 * this type can be null where the primitive form cannot.
	 */
	private EDataType companyNumberDTObjectEDataType = null;

	private EDataType contentsDTEDataType = null;

	private EDataType dateFormatDTEDataType = null;

	/**
	 * The only data type bound to XMLGregorianCalendar; all other non-enum types use String, long,
	 * Long, boolean or Boolean.
	 */
	private EDataType dateTimeDTEDataType = null;

	private EDataType descriptionDTEDataType = null;

	private EDataType descriptionReferenceDTEDataType = null;

	private EDataType dimensionsDTEDataType = null;

	private EDataType documentationDTEDataType = null;

	private EDataType expressionDTEDataType = null;

	private EDataType expressionLanguageDTEDataType = null;

	private EDataType expressionLanguageTypeDTObjectEDataType = null;

	private EDataType expressionReferenceDTEDataType = null;

	private EDataType extensionDTEDataType = null;

	private EDataType facetTypeDTObjectEDataType = null;

	private EDataType fontDTEDataType = null;

	private EDataType fontSizeDTEDataType = null;

	private EDataType hookTypeDTObjectEDataType = null;

	private EDataType implementationIdentifierDTEDataType = null;

	private EDataType interfaceVersionDTEDataType = null;

	private EDataType isActiveDTEDataType = null;

	private EDataType isActiveDTObjectEDataType = null;

	/**
	 * Unlike most neighbours, this name and its boxed partner below carry no DT suffix; the
	 * getter, the Ecore name and the XML name all use the same spelling, so keep them aligned when
	 * editing.
	 */
	private EDataType isBDECompliantEDataType = null;

	private EDataType isBDECompliantObjectEDataType = null;

	private EDataType isCheckedOutDTEDataType = null;

	private EDataType isCheckedOutDTObjectEDataType = null;

	/**
	 * Shares the checked-out concept with the boolean pair above but is bound to String, so it
	 * holds text rather than a true or false value.
	 */
	private EDataType isCheckedOutStringDTEDataType = null;

	private EDataType isEnabledDTEDataType = null;

	private EDataType isEnabledDTObjectEDataType = null;

	private EDataType isExpiredDTEDataType = null;

	private EDataType isExpiredDTObjectEDataType = null;

	private EDataType isExpiredStringDTEDataType = null;

	private EDataType isIdentifierDTEDataType = null;

	private EDataType isIdentifierDTObjectEDataType = null;

	private EDataType isMandatoryDTEDataType = null;

	private EDataType isMandatoryDTObjectEDataType = null;

	private EDataType isNullableDTEDataType = null;

	private EDataType isNullableDTObjectEDataType = null;

	private EDataType isPrimaryKeyDTEDataType = null;

	private EDataType isPrimaryKeyDTObjectEDataType = null;

	private EDataType isReadOnlyDTEDataType = null;

	private EDataType isReadOnlyDTObjectEDataType = null;

	private EDataType isReferentialIntegrityTableDTEDataType = null;

	private EDataType isReferentialIntegrityTableDTObjectEDataType = null;

	private EDataType isRootTableDTEDataType = null;

	private EDataType isRootTableDTObjectEDataType = null;

	private EDataType isUniqueDTEDataType = null;

	private EDataType isUniqueDTObjectEDataType = null;

	private EDataType keywordDTEDataType = null;

	private EDataType languageDTEDataType = null;

	private EDataType licenseIDDTEDataType = null;

	private EDataType licenseTypeDTEDataType = null;

	private EDataType lockGroupTypeDTObjectEDataType = null;

	private EDataType makeContentsDTEDataType = null;

	private EDataType makeTypeDTEDataType = null;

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

	private EDataType reasonDTEDataType = null;

	private EDataType referenceRuleDTObjectEDataType = null;

	private EDataType refIntCheckDTEDataType = null;

	private EDataType refIntCheckDTObjectEDataType = null;

	private EDataType relationshipTypeDTObjectEDataType = null;

	private EDataType releaseIDDTEDataType = null;

	private EDataType releaseIDDTObjectEDataType = null;

	/**
	 * Like isBDECompliant, this field has no DT suffix; its getter is getReportMargin and its
	 * Ecore name is ReportMargin.
	 */
	private EDataType reportMarginEDataType = null;

	private EDataType reportTypeDTEDataType = null;

	private EDataType requirementIDDTEDataType = null;

	private EDataType schemaDTEDataType = null;

	private EDataType schemaVersionDTEDataType = null;

	private EDataType scopeDTObjectEDataType = null;

	private EDataType sequenceDTEDataType = null;

	private EDataType sortingOrderDTObjectEDataType = null;

	private EDataType sourceTypeDTObjectEDataType = null;

	private EDataType statusDTObjectEDataType = null;

	private EDataType supportedDTEDataType = null;

	private EDataType supportedDTObjectEDataType = null;

	private EDataType tableTypeDTObjectEDataType = null;

	private EDataType taskStatusDTObjectEDataType = null;

	private EDataType taskTypeDTEDataType = null;

	private EDataType timeFormatDTEDataType = null;

	private EDataType timeoutDTEDataType = null;

	private EDataType timeoutDTObjectEDataType = null;

	private EDataType userNameDTEDataType = null;

	private EDataType valueDTEDataType = null;

	private EDataType versionIDDTEDataType = null;

	/**
	 * Last of the 139 classifier fields; it receives the highest classifier ID, 138, in
	 * createPackageContents.
	 */
	private EDataType visibilityDTObjectEDataType = null;

	/**
	 * Creates an instance of the model <b>Package</b>, registered with
	 * {@link org.eclipse.emf.ecore.EPackage.Registry EPackage.Registry} by the
	 * package URI value.
	 * <p>
	 * Note: the correct way to create the package is via the static factory
	 * method {@link #init init()}, which also performs initialization of the
	 * package, or returns the registered package, if one already exists.
	 * 
	 * @see org.eclipse.emf.ecore.EPackage.Registry
	 * @see #init()
	 */
	private TypesPackageImpl() {
		// The same URI literal is used as the registry key in init, as the nsURI and as the
		// resource URI in initializePackageContents. All of them must stay identical, otherwise
		// lookups by the literal would not find the instance registered here. The factory passed
		// here is what getTypesFactory later returns.
		super("http://www.branerix.com/businessinterface/repository/types", TypesFactory.eINSTANCE);
	}

	/**
	 * Static, so it is shared by every caller in the class loader; once set, init never constructs
	 * or initializes again and only reads the registry.
	 */
	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this
	 * model, and for any others upon which it depends.
	 * <p>
	 * The packages are initialized in two steps: meta-model objects for all
	 * of the packages are created before any are initialized, since one
	 * package's meta-model objects may refer to those of another.
	 * <p>
	 * Invocation of this method will not affect any packages that have
	 * already been initialized.
	 * 
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 */
	public static TypesPackage init() {
		// Fast path for every call after the first. It uses getEPackage, so whatever is registered
		// under the URI at that moment is returned, including the frozen instance stored at the
		// end of the first run.
		if (isInited)
			return (TypesPackage) EPackage.Registry.INSTANCE
					.getEPackage("http://www.branerix.com/businessinterface/repository/types");

		// Obtain or create and register package
		TypesPackageImpl theTypesPackage = (TypesPackageImpl) (EPackage.Registry.INSTANCE
				.get("http://www.branerix.com/businessinterface/repository/types") instanceof TypesPackageImpl ? EPackage.Registry.INSTANCE
				.get("http://www.branerix.com/businessinterface/repository/types") : new TypesPackageImpl());

		// Set before any dependency is touched. If a dependency's own initialization calls back
		// into this method, it takes the fast path instead of constructing a second instance. The
		// early return then finds the instance the constructor already registered.
		isInited = true;

		// Obtain or create and register interdependencies
		AdditionalPackageImpl theAdditionalPackage = (AdditionalPackageImpl) (EPackage.Registry.INSTANCE
				.getEPackage("http://www.branerix.com/businessInterface/repository/additionalfile") instanceof AdditionalPackageImpl ? EPackage.Registry.INSTANCE
				.getEPackage("http://www.branerix.com/businessInterface/repository/additionalfile")
				: AdditionalPackage.eINSTANCE);
		// Same pattern as the line above: reuse a registered implementation if present, otherwise
		// fall back to the interface's eINSTANCE. The cast assumes the result is the
		// implementation class.
		SoftwareApplicationPackageImpl theSoftwareApplicationPackage = (SoftwareApplicationPackageImpl) (EPackage.Registry.INSTANCE
				.getEPackage("http://www.branerix.com/businessinterface/repository/application") instanceof SoftwareApplicationPackageImpl ? EPackage.Registry.INSTANCE
				.getEPackage("http://www.branerix.com/businessinterface/repository/application")
				: SoftwareApplicationPackage.eINSTANCE);
		// Third and last dependency. All three must be obtained before any create phase runs,
		// because the two phases below iterate over the same four objects.
		VersionPackageImpl theVersionPackage = (VersionPackageImpl) (EPackage.Registry.INSTANCE
				.getEPackage("http://www.branerix.com/businessInterface/repository/version") instanceof VersionPackageImpl ? EPackage.Registry.INSTANCE
				.getEPackage("http://www.branerix.com/businessInterface/repository/version")
				: VersionPackage.eINSTANCE);

		// Create package meta-data objects
		theTypesPackage.createPackageContents();
		// The create guards make this harmless if a dependency already ran its own create phase
		// elsewhere; a repeated call returns at once without allocating new classifiers.
		theAdditionalPackage.createPackageContents();
		theSoftwareApplicationPackage.createPackageContents();
		theVersionPackage.createPackageContents();

		// Initialize created meta-data
		theTypesPackage.initializePackageContents();
		// Runs only after all four create phases have finished. This order guarantees that any
		// cross-package reference set during initialization finds a classifier object that already
		// exists.
		theAdditionalPackage.initializePackageContents();
		theSoftwareApplicationPackage.initializePackageContents();
		theVersionPackage.initializePackageContents();

		// Register package validator
		EValidator.Registry.INSTANCE.put(theTypesPackage,
				new EValidator.Descriptor() {
					// Resolved lazily by the registry. The validator singleton is not touched
					// until someone asks for a validator for this package, so init does not force
					// it to load.
					public EValidator getEValidator() {
						return TypesValidator.INSTANCE;
					}
				});

		// Mark meta-data to indicate it can't be changed
		theTypesPackage.freeze();

		// Update the registry and return the package
		EPackage.Registry.INSTANCE
				.put("http://www.branerix.com/businessinterface/repository/types", theTypesPackage);
		// The same instance is also in the registry by now, so later calls to init return it
		// through the fast path.
		return theTypesPackage;
	}

	/**
	 * All getters below return the field set by createPackageContents without computing anything.
	 * Before the create phase they return null, and after initializePackageContents the returned
	 * object carries its name, class and literals.
	 */
	public EEnum getActivationTypeDT() {
		return activationTypeDTEEnum;
	}

	/**
	 * Returns the enum bound to ActivitationPoolingPolicyDT, whose three literals are SHARED,
	 * LIMITED_SHARED and LIMITED_CONNECTION, in that order.
	 */
	public EEnum getActivitationPoolingPolicyDT() {
		return activitationPoolingPolicyDTEEnum;
	}

	public EEnum getArgumentTypeDT() {
		return argumentTypeDTEEnum;
	}

	public EEnum getAttachmentTypeDT() {
		return attachmentTypeDTEEnum;
	}

	public EEnum getAttributeImplTypeDT() {
		return attributeImplTypeDTEEnum;
	}

	public EEnum getAttributeTypeDT() {
		return attributeTypeDTEEnum;
	}

	public EEnum getColumnTypeDT() {
		return columnTypeDTEEnum;
	}

	public EEnum getExpressionLanguageTypeDT() {
		return expressionLanguageTypeDTEEnum;
	}

	public EEnum getFacetTypeDT() {
		return facetTypeDTEEnum;
	}

	public EEnum getHookTypeDT() {
		return hookTypeDTEEnum;
	}

	public EEnum getLockGroupTypeDT() {
		return lockGroupTypeDTEEnum;
	}

	public EEnum getMultiplicityDT() {
		return multiplicityDTEEnum;
	}

	/**
	 * Returns the enum with the largest literal list in this package; initializePackageContents
	 * adds 45 literals to it.
	 */
	public EEnum getPrimitiveDatatypeDT() {
		return primitiveDatatypeDTEEnum;
	}

	public EEnum getProcessingOrderDT() {
		return processingOrderDTEEnum;
	}

	public EEnum getProjectStatusDT() {
		return projectStatusDTEEnum;
	}

	public EEnum getReferenceRuleDT() {
		return referenceRuleDTEEnum;
	}

	public EEnum getRelationshipTypeDT() {
		return relationshipTypeDTEEnum;
	}

	public EEnum getScopeDT() {
		return scopeDTEEnum;
	}

	public EEnum getSortingOrderDT() {
		return sortingOrderDTEEnum;
	}

	public EEnum getSourceTypeDT() {
		return sourceTypeDTEEnum;
	}

	public EEnum getStatusDT() {
		return statusDTEEnum;
	}

	public EEnum getTableTypeDT() {
		return tableTypeDTEEnum;
	}

	public EEnum getTaskStatusDT() {
		return taskStatusDTEEnum;
	}

	public EEnum getVisibilityDT() {
		return visibilityDTEEnum;
	}

	/**
	 * First of the EDataType getters; they follow the same ascending order as the classifier IDs
	 * 24 to 138 assigned in createPackageContents.
	 */
	public EDataType getActionDT() {
		return actionDTEDataType;
	}

	public EDataType getActivationServiceReferenceDT() {
		return activationServiceReferenceDTEDataType;
	}

	/**
	 * Returns the boxed form of the activation type. Its instance class is the enum class itself,
	 * but it is an EDataType, not an EEnum, so it has no literal list of its own.
	 */
	public EDataType getActivationTypeDTObject() {
		return activationTypeDTObjectEDataType;
	}

	public EDataType getActivitationPoolingPolicyDTObject() {
		return activitationPoolingPolicyDTObjectEDataType;
	}

	public EDataType getAdditionalConstraintsDT() {
		return additionalConstraintsDTEDataType;
	}

	public EDataType getAdditionalInstructionsDT() {
		return additionalInstructionsDTEDataType;
	}

	public EDataType getAddressTypeDT() {
		return addressTypeDTEDataType;
	}

	public EDataType getApplicationReleaseDT() {
		return applicationReleaseDTEDataType;
	}

	public EDataType getArgumentTypeDTObject() {
		return argumentTypeDTObjectEDataType;
	}

	public EDataType getAttachmentTypeDTObject() {
		return attachmentTypeDTObjectEDataType;
	}

	public EDataType getAttributeImplTypeDTObject() {
		return attributeImplTypeDTObjectEDataType;
	}

	public EDataType getAttributeTypeDTObject() {
		return attributeTypeDTObjectEDataType;
	}

	public EDataType getBusinessViewControllerTypeDT() {
		return businessViewControllerTypeDTEDataType;
	}

	public EDataType getCheckInLabelDT() {
		return checkInLabelDTEDataType;
	}

	public EDataType getClassDT() {
		return classDTEDataType;
	}

	public EDataType getColumnTypeDTObject() {
		return columnTypeDTObjectEDataType;
	}

	public EDataType getCompanyNumberDT() {
		return companyNumberDTEDataType;
	}

	public EDataType getCompanyNumberDTObject() {
		return companyNumberDTObjectEDataType;
	}

	public EDataType getContentsDT() {
		return contentsDTEDataType;
	}

	public EDataType getDateFormatDT() {
		return dateFormatDTEDataType;
	}

	/**
	 * Returns the type bound to XMLGregorianCalendar and annotated with the XML dateTime base
	 * type.
	 */
	public EDataType getDateTimeDT() {
		return dateTimeDTEDataType;
	}

	public EDataType getDescriptionDT() {
		return descriptionDTEDataType;
	}

	public EDataType getDescriptionReferenceDT() {
		return descriptionReferenceDTEDataType;
	}

	public EDataType getDimensionsDT() {
		return dimensionsDTEDataType;
	}

	public EDataType getDocumentationDT() {
		return documentationDTEDataType;
	}

	public EDataType getExpressionDT() {
		return expressionDTEDataType;
	}

	public EDataType getExpressionLanguageDT() {
		return expressionLanguageDTEDataType;
	}

	public EDataType getExpressionLanguageTypeDTObject() {
		return expressionLanguageTypeDTObjectEDataType;
	}

	public EDataType getExpressionReferenceDT() {
		return expressionReferenceDTEDataType;
	}

	public EDataType getExtensionDT() {
		return extensionDTEDataType;
	}

	public EDataType getFacetTypeDTObject() {
		return facetTypeDTObjectEDataType;
	}

	public EDataType getFontDT() {
		return fontDTEDataType;
	}

	public EDataType getFontSizeDT() {
		return fontSizeDTEDataType;
	}

	public EDataType getHookTypeDTObject() {
		return hookTypeDTObjectEDataType;
	}

	public EDataType getImplementationIdentifierDT() {
		return implementationIdentifierDTEDataType;
	}

	public EDataType getInterfaceVersionDT() {
		return interfaceVersionDTEDataType;
	}

	/**
	 * The boolean getters come in pairs: the DT form is bound to primitive boolean, the DTObject
	 * form to Boolean, and the latter's annotation names the former as its base type.
	 */
	public EDataType getIsActiveDT() {
		return isActiveDTEDataType;
	}

	public EDataType getIsActiveDTObject() {
		return isActiveDTObjectEDataType;
	}

	public EDataType getIsBDECompliant() {
		return isBDECompliantEDataType;
	}

	public EDataType getIsBDECompliantObject() {
		return isBDECompliantObjectEDataType;
	}

	public EDataType getIsCheckedOutDT() {
		return isCheckedOutDTEDataType;
	}

	public EDataType getIsCheckedOutDTObject() {
		return isCheckedOutDTObjectEDataType;
	}

	public EDataType getIsCheckedOutStringDT() {
		return isCheckedOutStringDTEDataType;
	}

	public EDataType getIsEnabledDT() {
		return isEnabledDTEDataType;
	}

	public EDataType getIsEnabledDTObject() {
		return isEnabledDTObjectEDataType;
	}

	public EDataType getIsExpiredDT() {
		return isExpiredDTEDataType;
	}

	public EDataType getIsExpiredDTObject() {
		return isExpiredDTObjectEDataType;
	}

	public EDataType getIsExpiredStringDT() {
		return isExpiredStringDTEDataType;
	}

	public EDataType getIsIdentifierDT() {
		return isIdentifierDTEDataType;
	}

	public EDataType getIsIdentifierDTObject() {
		return isIdentifierDTObjectEDataType;
	}

	public EDataType getIsMandatoryDT() {
		return isMandatoryDTEDataType;
	}

	public EDataType getIsMandatoryDTObject() {
		return isMandatoryDTObjectEDataType;
	}

	public EDataType getIsNullableDT() {
		return isNullableDTEDataType;
	}

	public EDataType getIsNullableDTObject() {
		return isNullableDTObjectEDataType;
	}

	public EDataType getIsPrimaryKeyDT() {
		return isPrimaryKeyDTEDataType;
	}

	public EDataType getIsPrimaryKeyDTObject() {
		return isPrimaryKeyDTObjectEDataType;
	}

	public EDataType getIsReadOnlyDT() {
		return isReadOnlyDTEDataType;
	}

	public EDataType getIsReadOnlyDTObject() {
		return isReadOnlyDTObjectEDataType;
	}

	public EDataType getIsReferentialIntegrityTableDT() {
		return isReferentialIntegrityTableDTEDataType;
	}

	public EDataType getIsReferentialIntegrityTableDTObject() {
		return isReferentialIntegrityTableDTObjectEDataType;
	}

	public EDataType getIsRootTableDT() {
		return isRootTableDTEDataType;
	}

	public EDataType getIsRootTableDTObject() {
		return isRootTableDTObjectEDataType;
	}

	public EDataType getIsUniqueDT() {
		return isUniqueDTEDataType;
	}

	public EDataType getIsUniqueDTObject() {
		return isUniqueDTObjectEDataType;
	}

	public EDataType getKeywordDT() {
		return keywordDTEDataType;
	}

	public EDataType getLanguageDT() {
		return languageDTEDataType;
	}

	public EDataType getLicenseIDDT() {
		return licenseIDDTEDataType;
	}

	public EDataType getLicenseTypeDT() {
		return licenseTypeDTEDataType;
	}

	public EDataType getLockGroupTypeDTObject() {
		return lockGroupTypeDTObjectEDataType;
	}

	public EDataType getMakeContentsDT() {
		return makeContentsDTEDataType;
	}

	public EDataType getMakeTypeDT() {
		return makeTypeDTEDataType;
	}

	public EDataType getMaximumDT() {
		return maximumDTEDataType;
	}

	public EDataType getMaximumDTObject() {
		return maximumDTObjectEDataType;
	}

	public EDataType getModuleTypeDT() {
		return moduleTypeDTEDataType;
	}

	/**
	 * Returns the boxed multiplicity type, whose values come from the four MultiplicityDT
	 * literals.
	 */
	public EDataType getMultiplicityDTObject() {
		return multiplicityDTObjectEDataType;
	}

	public EDataType getNameDT() {
		return nameDTEDataType;
	}

	public EDataType getNativeDatatypeDT() {
		return nativeDatatypeDTEDataType;
	}

	public EDataType getObjectIDDT() {
		return objectIDDTEDataType;
	}

	public EDataType getPasswordDT() {
		return passwordDTEDataType;
	}

	public EDataType getPathDT() {
		return pathDTEDataType;
	}

	public EDataType getPositionDT() {
		return positionDTEDataType;
	}

	public EDataType getPositionDTObject() {
		return positionDTObjectEDataType;
	}

	public EDataType getPrimitiveDatatypeDTObject() {
		return primitiveDatatypeDTObjectEDataType;
	}

	public EDataType getProcessingOrderDTObject() {
		return processingOrderDTObjectEDataType;
	}

	public EDataType getProjectStatusDTObject() {
		return projectStatusDTObjectEDataType;
	}

	public EDataType getQueryDT() {
		return queryDTEDataType;
	}

	public EDataType getReasonDT() {
		return reasonDTEDataType;
	}

	public EDataType getReferenceRuleDTObject() {
		return referenceRuleDTObjectEDataType;
	}

	public EDataType getRefIntCheckDT() {
		return refIntCheckDTEDataType;
	}

	public EDataType getRefIntCheckDTObject() {
		return refIntCheckDTObjectEDataType;
	}

	public EDataType getRelationshipTypeDTObject() {
		return relationshipTypeDTObjectEDataType;
	}

	public EDataType getReleaseIDDT() {
		return releaseIDDTEDataType;
	}

	public EDataType getReleaseIDDTObject() {
		return releaseIDDTObjectEDataType;
	}

	/**
	 * Returns the String-backed report margin type; its annotation sets only an XML name and the
	 * string base type, with no facets.
	 */
	public EDataType getReportMargin() {
		return reportMarginEDataType;
	}

	public EDataType getReportTypeDT() {
		return reportTypeDTEDataType;
	}

	public EDataType getRequirementIDDT() {
		return requirementIDDTEDataType;
	}

	public EDataType getSchemaDT() {
		return schemaDTEDataType;
	}

	public EDataType getSchemaVersionDT() {
		return schemaVersionDTEDataType;
	}

	public EDataType getScopeDTObject() {
		return scopeDTObjectEDataType;
	}

	public EDataType getSequenceDT() {
		return sequenceDTEDataType;
	}

	public EDataType getSortingOrderDTObject() {
		return sortingOrderDTObjectEDataType;
	}

	public EDataType getSourceTypeDTObject() {
		return sourceTypeDTObjectEDataType;
	}

	public EDataType getStatusDTObject() {
		return statusDTObjectEDataType;
	}

	public EDataType getSupportedDT() {
		return supportedDTEDataType;
	}

	public EDataType getSupportedDTObject() {
		return supportedDTObjectEDataType;
	}

	public EDataType getTableTypeDTObject() {
		return tableTypeDTObjectEDataType;
	}

	public EDataType getTaskStatusDTObject() {
		return taskStatusDTObjectEDataType;
	}

	public EDataType getTaskTypeDT() {
		return taskTypeDTEDataType;
	}

	public EDataType getTimeFormatDT() {
		return timeFormatDTEDataType;
	}

	public EDataType getTimeoutDT() {
		return timeoutDTEDataType;
	}

	public EDataType getTimeoutDTObject() {
		return timeoutDTObjectEDataType;
	}

	public EDataType getUserNameDT() {
		return userNameDTEDataType;
	}

	public EDataType getValueDT() {
		return valueDTEDataType;
	}

	public EDataType getVersionIDDT() {
		return versionIDDTEDataType;
	}

	/**
	 * Returns the last classifier, ID 138, bound to VisibilityDT with base type visibilityDT.
	 */
	public EDataType getVisibilityDTObject() {
		return visibilityDTObjectEDataType;
	}

	/**
	 * The cast is valid because the constructor passed TypesFactory.eINSTANCE as the factory; this
	 * returns that same object.
	 */
	public TypesFactory getTypesFactory() {
		return (TypesFactory) getEFactoryInstance();
	}

	/**
	 * Per-instance guard, separate from the static isInited flag, so each phase can be invoked
	 * repeatedly by dependent packages without side effects.
	 */
	private boolean isCreated = false;

	/**
	 * Creates the meta-model objects for the package.  This method is
	 * guarded to have no affect on any invocation but its first.
	 */
	public void createPackageContents() {
		// A second call must not allocate new classifiers. New objects would be appended to the
		// classifier list a second time, and the fields would be replaced by objects the rest of
		// the model never saw.
		if (isCreated) {
			return;
		}
		// Set before any allocation, so a re-entrant call made while this method is still running
		// also returns immediately.
		isCreated = true;

		// Create enums
		activationTypeDTEEnum = createEEnum(0);
		// The argument is stored as the classifier ID, and each call appends the new object to the
		// package's classifier list. Because the calls run in ascending order from 0, every
		// object's list position equals its ID: for example, columnTypeDT at 6. Inserting a
		// classifier in the middle would require renumbering every later call.
		activitationPoolingPolicyDTEEnum = createEEnum(1);
		argumentTypeDTEEnum = createEEnum(2);
		attachmentTypeDTEEnum = createEEnum(3);
		attributeImplTypeDTEEnum = createEEnum(4);
		attributeTypeDTEEnum = createEEnum(5);
		columnTypeDTEEnum = createEEnum(6);
		expressionLanguageTypeDTEEnum = createEEnum(7);
		facetTypeDTEEnum = createEEnum(8);
		hookTypeDTEEnum = createEEnum(9);
		lockGroupTypeDTEEnum = createEEnum(10);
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
		// Enums take IDs 0 to 23; data types continue directly at 24, so the two ranges never
		// overlap.
		visibilityDTEEnum = createEEnum(23);

		// Create data types
		actionDTEDataType = createEDataType(24);
		// Data type IDs continue the enum sequence; actionDT took 24 on the line above, this one
		// takes 25, and so on to 138.
		activationServiceReferenceDTEDataType = createEDataType(25);
		activationTypeDTObjectEDataType = createEDataType(26);
		activitationPoolingPolicyDTObjectEDataType = createEDataType(27);
		additionalConstraintsDTEDataType = createEDataType(28);
		additionalInstructionsDTEDataType = createEDataType(29);
		addressTypeDTEDataType = createEDataType(30);
		applicationReleaseDTEDataType = createEDataType(31);
		argumentTypeDTObjectEDataType = createEDataType(32);
		attachmentTypeDTObjectEDataType = createEDataType(33);
		attributeImplTypeDTObjectEDataType = createEDataType(34);
		attributeTypeDTObjectEDataType = createEDataType(35);
		businessViewControllerTypeDTEDataType = createEDataType(36);
		checkInLabelDTEDataType = createEDataType(37);
		classDTEDataType = createEDataType(38);
		columnTypeDTObjectEDataType = createEDataType(39);
		companyNumberDTEDataType = createEDataType(40);
		companyNumberDTObjectEDataType = createEDataType(41);
		contentsDTEDataType = createEDataType(42);
		dateFormatDTEDataType = createEDataType(43);
		dateTimeDTEDataType = createEDataType(44);
		descriptionDTEDataType = createEDataType(45);
		descriptionReferenceDTEDataType = createEDataType(46);
		dimensionsDTEDataType = createEDataType(47);
		documentationDTEDataType = createEDataType(48);
		expressionDTEDataType = createEDataType(49);
		expressionLanguageDTEDataType = createEDataType(50);
		expressionLanguageTypeDTObjectEDataType = createEDataType(51);
		expressionReferenceDTEDataType = createEDataType(52);
		extensionDTEDataType = createEDataType(53);
		facetTypeDTObjectEDataType = createEDataType(54);
		fontDTEDataType = createEDataType(55);
		fontSizeDTEDataType = createEDataType(56);
		hookTypeDTObjectEDataType = createEDataType(57);
		implementationIdentifierDTEDataType = createEDataType(58);
		interfaceVersionDTEDataType = createEDataType(59);
		isActiveDTEDataType = createEDataType(60);
		isActiveDTObjectEDataType = createEDataType(61);
		isBDECompliantEDataType = createEDataType(62);
		isBDECompliantObjectEDataType = createEDataType(63);
		isCheckedOutDTEDataType = createEDataType(64);
		isCheckedOutDTObjectEDataType = createEDataType(65);
		isCheckedOutStringDTEDataType = createEDataType(66);
		isEnabledDTEDataType = createEDataType(67);
		isEnabledDTObjectEDataType = createEDataType(68);
		isExpiredDTEDataType = createEDataType(69);
		isExpiredDTObjectEDataType = createEDataType(70);
		isExpiredStringDTEDataType = createEDataType(71);
		isIdentifierDTEDataType = createEDataType(72);
		isIdentifierDTObjectEDataType = createEDataType(73);
		isMandatoryDTEDataType = createEDataType(74);
		isMandatoryDTObjectEDataType = createEDataType(75);
		isNullableDTEDataType = createEDataType(76);
		isNullableDTObjectEDataType = createEDataType(77);
		isPrimaryKeyDTEDataType = createEDataType(78);
		isPrimaryKeyDTObjectEDataType = createEDataType(79);
		isReadOnlyDTEDataType = createEDataType(80);
		isReadOnlyDTObjectEDataType = createEDataType(81);
		isReferentialIntegrityTableDTEDataType = createEDataType(82);
		isReferentialIntegrityTableDTObjectEDataType = createEDataType(83);
		isRootTableDTEDataType = createEDataType(84);
		isRootTableDTObjectEDataType = createEDataType(85);
		isUniqueDTEDataType = createEDataType(86);
		isUniqueDTObjectEDataType = createEDataType(87);
		keywordDTEDataType = createEDataType(88);
		languageDTEDataType = createEDataType(89);
		licenseIDDTEDataType = createEDataType(90);
		licenseTypeDTEDataType = createEDataType(91);
		lockGroupTypeDTObjectEDataType = createEDataType(92);
		makeContentsDTEDataType = createEDataType(93);
		makeTypeDTEDataType = createEDataType(94);
		maximumDTEDataType = createEDataType(95);
		maximumDTObjectEDataType = createEDataType(96);
		moduleTypeDTEDataType = createEDataType(97);
		multiplicityDTObjectEDataType = createEDataType(98);
		nameDTEDataType = createEDataType(99);
		nativeDatatypeDTEDataType = createEDataType(100);
		objectIDDTEDataType = createEDataType(101);
		passwordDTEDataType = createEDataType(102);
		pathDTEDataType = createEDataType(103);
		positionDTEDataType = createEDataType(104);
		positionDTObjectEDataType = createEDataType(105);
		primitiveDatatypeDTObjectEDataType = createEDataType(106);
		processingOrderDTObjectEDataType = createEDataType(107);
		projectStatusDTObjectEDataType = createEDataType(108);
		queryDTEDataType = createEDataType(109);
		reasonDTEDataType = createEDataType(110);
		referenceRuleDTObjectEDataType = createEDataType(111);
		refIntCheckDTEDataType = createEDataType(112);
		refIntCheckDTObjectEDataType = createEDataType(113);
		relationshipTypeDTObjectEDataType = createEDataType(114);
		releaseIDDTEDataType = createEDataType(115);
		releaseIDDTObjectEDataType = createEDataType(116);
		reportMarginEDataType = createEDataType(117);
		reportTypeDTEDataType = createEDataType(118);
		requirementIDDTEDataType = createEDataType(119);
		schemaDTEDataType = createEDataType(120);
		schemaVersionDTEDataType = createEDataType(121);
		scopeDTObjectEDataType = createEDataType(122);
		sequenceDTEDataType = createEDataType(123);
		sortingOrderDTObjectEDataType = createEDataType(124);
		sourceTypeDTObjectEDataType = createEDataType(125);
		statusDTObjectEDataType = createEDataType(126);
		supportedDTEDataType = createEDataType(127);
		supportedDTObjectEDataType = createEDataType(128);
		tableTypeDTObjectEDataType = createEDataType(129);
		taskStatusDTObjectEDataType = createEDataType(130);
		taskTypeDTEDataType = createEDataType(131);
		timeFormatDTEDataType = createEDataType(132);
		timeoutDTEDataType = createEDataType(133);
		timeoutDTObjectEDataType = createEDataType(134);
		userNameDTEDataType = createEDataType(135);
		valueDTEDataType = createEDataType(136);
		versionIDDTEDataType = createEDataType(137);
		// The highest ID is 138, giving 139 classifiers in all, which matches the 24 EEnum and 115
		// EDataType fields.
		visibilityDTObjectEDataType = createEDataType(138);
	}

	/**
	 * Per-instance guard for the second phase, independent of isCreated; the second phase assumes
	 * the first has already filled the fields.
	 */
	private boolean isInitialized = false;

	/**
	 * Complete the initialization of the package and its meta-model.  This
	 * method is guarded to have no affect on any invocation but its first.
	 */
	public void initializePackageContents() {
		// The fields must have been filled by createPackageContents before this point. Otherwise
		// the init and add calls below would receive null classifiers.
		if (isInitialized) {
			return;
		}
		// Raised before any work, so a re-entrant call during initialization returns immediately
		// instead of adding duplicate literals.
		isInitialized = true;

		// Initialize package
		setName("types");
		setNsPrefix("");
		// Must equal the constructor's and init's URI literal; the resource created at the end of
		// this method uses it too.
		setNsURI("http://www.branerix.com/businessinterface/repository/types");

		// Initialize enums and their literals
		initEEnum(activationTypeDTEEnum, ActivationTypeDT.class,
				"ActivationTypeDT");
		// Each call appends one literal taken from the Java enum constant, so literal order in the
		// EEnum follows call order. For ActivationTypeDT the list is DISABLED, ASM, IN_PROC, then
		// the two EXEC literals.
		addEEnumLiteral(activationTypeDTEEnum, ActivationTypeDT.DISABLED);
		addEEnumLiteral(activationTypeDTEEnum, ActivationTypeDT.ASM);
		addEEnumLiteral(activationTypeDTEEnum, ActivationTypeDT.IN_PROC);
		addEEnumLiteral(activationTypeDTEEnum, ActivationTypeDT.EXEC_BAAN);
		addEEnumLiteral(activationTypeDTEEnum, ActivationTypeDT.EXEC_CMD);

		// The Ecore name string must match the class's simple name spelling used everywhere else,
		// including the unusual Activitation prefix.
		initEEnum(activitationPoolingPolicyDTEEnum,
				ActivitationPoolingPolicyDT.class,
				"ActivitationPoolingPolicyDT");
		addEEnumLiteral(activitationPoolingPolicyDTEEnum,
				ActivitationPoolingPolicyDT.SHARED);
		addEEnumLiteral(activitationPoolingPolicyDTEEnum,
				ActivitationPoolingPolicyDT.LIMITED_SHARED);
		addEEnumLiteral(activitationPoolingPolicyDTEEnum,
				ActivitationPoolingPolicyDT.LIMITED_CONNECTION);

		// Three literals, with CONTROLLING_ATTRIBUTE last.
		initEEnum(argumentTypeDTEEnum, ArgumentTypeDT.class, "ArgumentTypeDT");
		addEEnumLiteral(argumentTypeDTEEnum, ArgumentTypeDT.ATTRIBUTE);
		addEEnumLiteral(argumentTypeDTEEnum, ArgumentTypeDT.QUALIFIER);
		addEEnumLiteral(argumentTypeDTEEnum,
				ArgumentTypeDT.CONTROLLING_ATTRIBUTE);

		initEEnum(attachmentTypeDTEEnum, AttachmentTypeDT.class,
				"AttachmentTypeDT");
		addEEnumLiteral(attachmentTypeDTEEnum, AttachmentTypeDT.HELPINFO);
		addEEnumLiteral(attachmentTypeDTEEnum, AttachmentTypeDT.GENDOC);
		addEEnumLiteral(attachmentTypeDTEEnum, AttachmentTypeDT.TECHDOC);
		addEEnumLiteral(attachmentTypeDTEEnum, AttachmentTypeDT.RELNOTES);

		// Five literals; NOT_APPLICABLE is added last.
		initEEnum(attributeImplTypeDTEEnum, AttributeImplTypeDT.class,
				"AttributeImplTypeDT");
		addEEnumLiteral(attributeImplTypeDTEEnum, AttributeImplTypeDT.COLUMN);
		addEEnumLiteral(attributeImplTypeDTEEnum,
				AttributeImplTypeDT.INTERACTIONPOINT);
		addEEnumLiteral(attributeImplTypeDTEEnum,
				AttributeImplTypeDT.CALCULATED);
		addEEnumLiteral(attributeImplTypeDTEEnum,
				AttributeImplTypeDT.ASSOCIATION);
		addEEnumLiteral(attributeImplTypeDTEEnum,
				AttributeImplTypeDT.NOT_APPLICABLE);

		// AttributeTypeDT and ColumnTypeDT both have SIMPLE and GROUP literals. They are different
		// enum classes, so the shared names do not clash.
		initEEnum(attributeTypeDTEEnum, AttributeTypeDT.class,
				"AttributeTypeDT");
		addEEnumLiteral(attributeTypeDTEEnum, AttributeTypeDT.SIMPLE);
		addEEnumLiteral(attributeTypeDTEEnum, AttributeTypeDT.COMPLEX);
		addEEnumLiteral(attributeTypeDTEEnum, AttributeTypeDT.GROUP);

		initEEnum(columnTypeDTEEnum, ColumnTypeDT.class, "ColumnTypeDT");
		addEEnumLiteral(columnTypeDTEEnum, ColumnTypeDT.SIMPLE);
		addEEnumLiteral(columnTypeDTEEnum, ColumnTypeDT.GROUP);

		// Twelve literals are added to this enum, from JAVA through CLLE, in the order of the
		// calls below.
		initEEnum(expressionLanguageTypeDTEEnum, ExpressionLanguageTypeDT.class,
				"ExpressionLanguageTypeDT");
		addEEnumLiteral(expressionLanguageTypeDTEEnum,
				ExpressionLanguageTypeDT.JAVA);
		addEEnumLiteral(expressionLanguageTypeDTEEnum,
				ExpressionLanguageTypeDT.BAANC);
		addEEnumLiteral(expressionLanguageTypeDTEEnum,
				ExpressionLanguageTypeDT.BAANSQL);
		addEEnumLiteral(expressionLanguageTypeDTEEnum,
				ExpressionLanguageTypeDT.SQL);
		addEEnumLiteral(expressionLanguageTypeDTEEnum,
				ExpressionLanguageTypeDT.CLE);
		addEEnumLiteral(expressionLanguageTypeDTEEnum,
				ExpressionLanguageTypeDT.RPG);
		addEEnumLiteral(expressionLanguageTypeDTEEnum,
				ExpressionLanguageTypeDT.RPGLE);
		addEEnumLiteral(expressionLanguageTypeDTEEnum,
				ExpressionLanguageTypeDT.SQLRPGLE);
		addEEnumLiteral(expressionLanguageTypeDTEEnum,
				ExpressionLanguageTypeDT.CBL);
		addEEnumLiteral(expressionLanguageTypeDTEEnum,
				ExpressionLanguageTypeDT.CBLLE);
		addEEnumLiteral(expressionLanguageTypeDTEEnum,
				ExpressionLanguageTypeDT.CL);
		addEEnumLiteral(expressionLanguageTypeDTEEnum,
				ExpressionLanguageTypeDT.CLLE);

		// Twelve facet literals, in the order MIN_INCLUSIVE through PATTERN; the same facet names
		// appear as keys in the annotations at the end of the file.
		initEEnum(facetTypeDTEEnum, FacetTypeDT.class, "FacetTypeDT");
		addEEnumLiteral(facetTypeDTEEnum, FacetTypeDT.MIN_INCLUSIVE);
		addEEnumLiteral(facetTypeDTEEnum, FacetTypeDT.MAX_INCLUSIVE);
		addEEnumLiteral(facetTypeDTEEnum, FacetTypeDT.MIN_EXCLUSIVE);
		addEEnumLiteral(facetTypeDTEEnum, FacetTypeDT.MAX_EXCLUSIVE);
		addEEnumLiteral(facetTypeDTEEnum, FacetTypeDT.TOTAL_DIGITS);
		addEEnumLiteral(facetTypeDTEEnum, FacetTypeDT.FRACTION_DIGITS);
		addEEnumLiteral(facetTypeDTEEnum, FacetTypeDT.LENGTH);
		addEEnumLiteral(facetTypeDTEEnum, FacetTypeDT.MIN_LENGTH);
		addEEnumLiteral(facetTypeDTEEnum, FacetTypeDT.MAX_LENGTH);
		addEEnumLiteral(facetTypeDTEEnum, FacetTypeDT.ENUMERATION);
		addEEnumLiteral(facetTypeDTEEnum, FacetTypeDT.WHITESPACE);
		addEEnumLiteral(facetTypeDTEEnum, FacetTypeDT.PATTERN);

		// Thirteen hook literals: four each for attribute get and set, three for method execution,
		// then COMPONENT_FILTER and DEFAULT_ATTRIBUTE_VALUE.
		initEEnum(hookTypeDTEEnum, HookTypeDT.class, "HookTypeDT");
		addEEnumLiteral(hookTypeDTEEnum, HookTypeDT.BEFORE_GET_ATTRIBUTE);
		addEEnumLiteral(hookTypeDTEEnum, HookTypeDT.CONVERSION_GET_ATTRIBUTE);
		addEEnumLiteral(hookTypeDTEEnum, HookTypeDT.ON_GET_ATTRIBUTE);
		addEEnumLiteral(hookTypeDTEEnum, HookTypeDT.AFTER_GET_ATTRIBUTE);
		addEEnumLiteral(hookTypeDTEEnum, HookTypeDT.BEFORE_SET_ATTRIBUTE);
		addEEnumLiteral(hookTypeDTEEnum, HookTypeDT.CONVERSION_SET_ATTRIBUTE);
		addEEnumLiteral(hookTypeDTEEnum, HookTypeDT.ON_SET_ATTRIBUTE);
		addEEnumLiteral(hookTypeDTEEnum, HookTypeDT.AFTER_SET_ATTRIBUTE);
		addEEnumLiteral(hookTypeDTEEnum, HookTypeDT.BEFORE_EXECUTE_METHOD);
		addEEnumLiteral(hookTypeDTEEnum, HookTypeDT.ON_EXECUTE_METHOD);
		addEEnumLiteral(hookTypeDTEEnum, HookTypeDT.AFTER_EXECUTE_METHOD);
		addEEnumLiteral(hookTypeDTEEnum, HookTypeDT.COMPONENT_FILTER);
		addEEnumLiteral(hookTypeDTEEnum, HookTypeDT.DEFAULT_ATTRIBUTE_VALUE);

		initEEnum(lockGroupTypeDTEEnum, LockGroupTypeDT.class,
				"LockGroupTypeDT");
		addEEnumLiteral(lockGroupTypeDTEEnum, LockGroupTypeDT.NONE);
		addEEnumLiteral(lockGroupTypeDTEEnum, LockGroupTypeDT.ALL_IN_ONE);
		addEEnumLiteral(lockGroupTypeDTEEnum, LockGroupTypeDT.SPECIFIED);

		// Four literals covering zero-or-one-to-one and zero-or-one-to-many combinations.
		initEEnum(multiplicityDTEEnum, MultiplicityDT.class, "MultiplicityDT");
		addEEnumLiteral(multiplicityDTEEnum, MultiplicityDT.ZERO_TO_ONE);
		addEEnumLiteral(multiplicityDTEEnum, MultiplicityDT.ONE_TO_ONE);
		addEEnumLiteral(multiplicityDTEEnum, MultiplicityDT.ZERO_TO_MANY);
		addEEnumLiteral(multiplicityDTEEnum, MultiplicityDT.ONE_TO_MANY);

		initEEnum(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.class,
				"PrimitiveDatatypeDT");
		// This enum receives 45 literals, named after XML Schema built-in types from ANY_TYPE
		// through UNSIGNED_SHORT.
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.ANY_TYPE);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.ANY_URI);
		addEEnumLiteral(primitiveDatatypeDTEEnum,
				PrimitiveDatatypeDT.BASE64_BINARY);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.BOOLEAN);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.BYTE);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.DATE);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.DATE_TIME);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.DECIMAL);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.DOUBLE);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.DURATION);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.ENTITIES);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.ENTITY);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.FLOAT);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.GDAY);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.GMONTH);
		addEEnumLiteral(primitiveDatatypeDTEEnum,
				PrimitiveDatatypeDT.GMONTH_DAY);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.GYEAR);
		addEEnumLiteral(primitiveDatatypeDTEEnum,
				PrimitiveDatatypeDT.GYEAR_MONTH);
		addEEnumLiteral(primitiveDatatypeDTEEnum,
				PrimitiveDatatypeDT.HEX_BINARY);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.ID);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.IDREF);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.IDREFS);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.INT);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.INTEGER);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.LANGUAGE);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.LONG);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.NAME);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.NC_NAME);
		addEEnumLiteral(primitiveDatatypeDTEEnum,
				PrimitiveDatatypeDT.NEGATIVE_INTEGER);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.NMTOKEN);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.NMTOKENS);
		addEEnumLiteral(primitiveDatatypeDTEEnum,
				PrimitiveDatatypeDT.NON_NEGATIVE_INTEGER);
		addEEnumLiteral(primitiveDatatypeDTEEnum,
				PrimitiveDatatypeDT.NON_POSITIVE_INTEGER);
		addEEnumLiteral(primitiveDatatypeDTEEnum,
				PrimitiveDatatypeDT.NORMALIZED_STRING);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.NOTATION);
		addEEnumLiteral(primitiveDatatypeDTEEnum,
				PrimitiveDatatypeDT.POSITIVE_INTEGER);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.QNAME);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.SHORT);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.STRING);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.TIME);
		addEEnumLiteral(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.TOKEN);
		addEEnumLiteral(primitiveDatatypeDTEEnum,
				PrimitiveDatatypeDT.UNSIGNED_BYTE);
		addEEnumLiteral(primitiveDatatypeDTEEnum,
				PrimitiveDatatypeDT.UNSIGNED_INT);
		addEEnumLiteral(primitiveDatatypeDTEEnum,
				PrimitiveDatatypeDT.UNSIGNED_LONG);
		addEEnumLiteral(primitiveDatatypeDTEEnum,
				PrimitiveDatatypeDT.UNSIGNED_SHORT);

		initEEnum(processingOrderDTEEnum, ProcessingOrderDT.class,
				"ProcessingOrderDT");
		addEEnumLiteral(processingOrderDTEEnum, ProcessingOrderDT.TOP_DOWN);
		addEEnumLiteral(processingOrderDTEEnum, ProcessingOrderDT.BOTTOM_UP);
		addEEnumLiteral(processingOrderDTEEnum, ProcessingOrderDT.BATCH);

		initEEnum(projectStatusDTEEnum, ProjectStatusDT.class,
				"ProjectStatusDT");
		// ProjectStatusDT and TaskStatusDT share literal names such as CREATED, COMPLETED,
		// RELEASED and CANCELLED, but each is a separate enum class.
		addEEnumLiteral(projectStatusDTEEnum, ProjectStatusDT.CREATED);
		addEEnumLiteral(projectStatusDTEEnum, ProjectStatusDT.ACTIVE);
		addEEnumLiteral(projectStatusDTEEnum, ProjectStatusDT.COMPLETED);
		addEEnumLiteral(projectStatusDTEEnum, ProjectStatusDT.RELEASED);
		addEEnumLiteral(projectStatusDTEEnum, ProjectStatusDT.CANCELLED);

		initEEnum(referenceRuleDTEEnum, ReferenceRuleDT.class,
				"ReferenceRuleDT");
		// Six reference rules, with CASCADE first and LOOKUP last.
		addEEnumLiteral(referenceRuleDTEEnum, ReferenceRuleDT.CASCADE);
		addEEnumLiteral(referenceRuleDTEEnum, ReferenceRuleDT.SET_NULL);
		addEEnumLiteral(referenceRuleDTEEnum, ReferenceRuleDT.NO_ACTION);
		addEEnumLiteral(referenceRuleDTEEnum, ReferenceRuleDT.SET_DEFAULT);
		addEEnumLiteral(referenceRuleDTEEnum, ReferenceRuleDT.RESTRICT);
		addEEnumLiteral(referenceRuleDTEEnum, ReferenceRuleDT.LOOKUP);

		initEEnum(relationshipTypeDTEEnum, RelationshipTypeDT.class,
				"RelationshipTypeDT");
		addEEnumLiteral(relationshipTypeDTEEnum, RelationshipTypeDT.ASSOCIATION);
		addEEnumLiteral(relationshipTypeDTEEnum, RelationshipTypeDT.AGGREGATION);

		initEEnum(scopeDTEEnum, ScopeDT.class, "ScopeDT");
		// UNKNOWN is added first, followed by IN, INOUT, RESULTSET, OUT and RETURN.
		addEEnumLiteral(scopeDTEEnum, ScopeDT.UNKNOWN);
		addEEnumLiteral(scopeDTEEnum, ScopeDT.IN);
		addEEnumLiteral(scopeDTEEnum, ScopeDT.INOUT);
		addEEnumLiteral(scopeDTEEnum, ScopeDT.RESULTSET);
		addEEnumLiteral(scopeDTEEnum, ScopeDT.OUT);
		addEEnumLiteral(scopeDTEEnum, ScopeDT.RETURN);

		initEEnum(sortingOrderDTEEnum, SortingOrderDT.class, "SortingOrderDT");
		addEEnumLiteral(sortingOrderDTEEnum, SortingOrderDT.ASC);
		addEEnumLiteral(sortingOrderDTEEnum, SortingOrderDT.DESC);

		initEEnum(sourceTypeDTEEnum, SourceTypeDT.class, "SourceTypeDT");
		addEEnumLiteral(sourceTypeDTEEnum, SourceTypeDT.PROGRAM_SOURCE);
		addEEnumLiteral(sourceTypeDTEEnum, SourceTypeDT.PROGRAM_HEADER);
		addEEnumLiteral(sourceTypeDTEEnum, SourceTypeDT.GRAPHICS);
		addEEnumLiteral(sourceTypeDTEEnum, SourceTypeDT.TRANSLATION_RESOURCE);
		addEEnumLiteral(sourceTypeDTEEnum, SourceTypeDT.OTHER);

		initEEnum(statusDTEEnum, StatusDT.class, "StatusDT");
		addEEnumLiteral(statusDTEEnum, StatusDT.DEVELOPING);
		addEEnumLiteral(statusDTEEnum, StatusDT.FINISHED);
		addEEnumLiteral(statusDTEEnum, StatusDT.PUBLISHED);
		addEEnumLiteral(statusDTEEnum, StatusDT.DEPRECATED);

		initEEnum(tableTypeDTEEnum, TableTypeDT.class, "TableTypeDT");
		addEEnumLiteral(tableTypeDTEEnum, TableTypeDT.TABLE);
		addEEnumLiteral(tableTypeDTEEnum, TableTypeDT.VIEW);
		addEEnumLiteral(tableTypeDTEEnum, TableTypeDT.FORM);

		initEEnum(taskStatusDTEEnum, TaskStatusDT.class, "TaskStatusDT");
		// Literal order here is CREATED, CANCELLED, ASSIGNED, TESTING, COMPLETED, RELEASED, as
		// given by the call order.
		addEEnumLiteral(taskStatusDTEEnum, TaskStatusDT.CREATED);
		addEEnumLiteral(taskStatusDTEEnum, TaskStatusDT.CANCELLED);
		addEEnumLiteral(taskStatusDTEEnum, TaskStatusDT.ASSIGNED);
		addEEnumLiteral(taskStatusDTEEnum, TaskStatusDT.TESTING);
		addEEnumLiteral(taskStatusDTEEnum, TaskStatusDT.COMPLETED);
		addEEnumLiteral(taskStatusDTEEnum, TaskStatusDT.RELEASED);

		initEEnum(visibilityDTEEnum, VisibilityDT.class, "VisibilityDT");
		// Last enum initialized; its three literals are followed by the data type initializations.
		addEEnumLiteral(visibilityDTEEnum, VisibilityDT.PRIVATE);
		addEEnumLiteral(visibilityDTEEnum, VisibilityDT.PROTECTED);
		addEEnumLiteral(visibilityDTEEnum, VisibilityDT.PUBLIC);

		// Initialize data types
		initEDataType(actionDTEDataType, String.class, "ActionDT", true, false);
		// The arguments are the object from the create phase, its Java instance class, its Ecore
		// name, and two flags. The fourth argument is true for every data type in this method. The
		// fifth is true only for the 24 DTObject types bound to an enum class; every String, long,
		// Long, boolean, Boolean or XMLGregorianCalendar type gets false.
		initEDataType(activationServiceReferenceDTEDataType, String.class,
				"ActivationServiceReferenceDT", true, false);
		// One of the 24 enum-backed data types. It shares ActivationTypeDT as instance class with
		// the EEnum of the same base name, and the fifth argument is true.
		initEDataType(activationTypeDTObjectEDataType,
				ActivationTypeDT.class, "ActivationTypeDTObject", true, true);
		initEDataType(activitationPoolingPolicyDTObjectEDataType,
				ActivitationPoolingPolicyDT.class,
				"ActivitationPoolingPolicyDTObject", true, true);
		initEDataType(additionalConstraintsDTEDataType, String.class,
				"AdditionalConstraintsDT", true, false);
		initEDataType(additionalInstructionsDTEDataType, String.class,
				"AdditionalInstructionsDT", true, false);
		initEDataType(addressTypeDTEDataType, String.class, "AddressTypeDT",
				true, false);
		initEDataType(applicationReleaseDTEDataType, String.class,
				"ApplicationReleaseDT", true, false);
		initEDataType(argumentTypeDTObjectEDataType, ArgumentTypeDT.class,
				"ArgumentTypeDTObject", true, true);
		initEDataType(attachmentTypeDTObjectEDataType, AttachmentTypeDT.class,
				"AttachmentTypeDTObject", true, true);
		initEDataType(attributeImplTypeDTObjectEDataType,
				AttributeImplTypeDT.class, "AttributeImplTypeDTObject", true,
				true);
		initEDataType(attributeTypeDTObjectEDataType, AttributeTypeDT.class,
				"AttributeTypeDTObject", true, true);
		initEDataType(businessViewControllerTypeDTEDataType, String.class,
				"BusinessViewControllerTypeDT", true, false);
		initEDataType(checkInLabelDTEDataType, String.class, "CheckInLabelDT",
				true, false);
		initEDataType(classDTEDataType, String.class, "ClassDT", true, false);
		initEDataType(columnTypeDTObjectEDataType, ColumnTypeDT.class,
				"ColumnTypeDTObject", true, true);
		// Bound to primitive long; the boxed partner on the next call uses Long, and both keep
		// false as the fifth argument.
		initEDataType(companyNumberDTEDataType, long.class, "CompanyNumberDT",
				true, false);
		initEDataType(companyNumberDTObjectEDataType, Long.class,
				"CompanyNumberDTObject", true, false);
		initEDataType(contentsDTEDataType, String.class, "ContentsDT", true,
				false);
		initEDataType(dateFormatDTEDataType, String.class, "DateFormatDT",
				true, false);
		// The instance class comes from the standard javax.xml.datatype API and matches the
		// dateTime XML base type given in the annotations.
		initEDataType(dateTimeDTEDataType, XMLGregorianCalendar.class,
				"DateTimeDT", true, false);
		initEDataType(descriptionDTEDataType, String.class, "DescriptionDT",
				true, false);
		initEDataType(descriptionReferenceDTEDataType, String.class,
				"DescriptionReferenceDT", true, false);
		initEDataType(dimensionsDTEDataType, String.class, "DimensionsDT",
				true, false);
		initEDataType(documentationDTEDataType, String.class,
				"DocumentationDT", true, false);
		initEDataType(expressionDTEDataType, String.class, "ExpressionDT",
				true, false);
		initEDataType(expressionLanguageDTEDataType, String.class,
				"ExpressionLanguageDT", true, false);
		initEDataType(expressionLanguageTypeDTObjectEDataType,
				ExpressionLanguageTypeDT.class, "ExpressionLanguageTypeDTObject", true, true);
		initEDataType(expressionReferenceDTEDataType, String.class,
				"ExpressionReferenceDT", true, false);
		initEDataType(extensionDTEDataType, String.class, "ExtensionDT", true,
				false);
		initEDataType(facetTypeDTObjectEDataType, FacetTypeDT.class,
				"FacetTypeDTObject", true, true);
		initEDataType(fontDTEDataType, String.class, "FontDT", true, false);
		initEDataType(fontSizeDTEDataType, String.class, "FontSizeDT", true,
				false);
		initEDataType(hookTypeDTObjectEDataType, HookTypeDT.class,
				"HookTypeDTObject", true, true);
		initEDataType(implementationIdentifierDTEDataType, String.class,
				"ImplementationIdentifierDT", true, false);
		initEDataType(interfaceVersionDTEDataType, String.class,
				"InterfaceVersionDT", true, false);
		// Primitive boolean form; its partner below uses Boolean, so only the DTObject variant can
		// carry null.
		initEDataType(isActiveDTEDataType, boolean.class, "IsActiveDT", true,
				false);
		initEDataType(isActiveDTObjectEDataType, Boolean.class,
				"IsActiveDTObject", true, false);
		initEDataType(isBDECompliantEDataType, boolean.class, "IsBDECompliant",
				true, false);
		initEDataType(isBDECompliantObjectEDataType, Boolean.class,
				"IsBDECompliantObject", true, false);
		initEDataType(isCheckedOutDTEDataType, boolean.class, "IsCheckedOutDT",
				true, false);
		initEDataType(isCheckedOutDTObjectEDataType, Boolean.class,
				"IsCheckedOutDTObject", true, false);
		// Bound to String even though its name relates to the boolean checked-out pair above.
		initEDataType(isCheckedOutStringDTEDataType, String.class,
				"IsCheckedOutStringDT", true, false);
		initEDataType(isEnabledDTEDataType, boolean.class, "IsEnabledDT", true,
				false);
		initEDataType(isEnabledDTObjectEDataType, Boolean.class,
				"IsEnabledDTObject", true, false);
		initEDataType(isExpiredDTEDataType, boolean.class, "IsExpiredDT", true,
				false);
		initEDataType(isExpiredDTObjectEDataType, Boolean.class,
				"IsExpiredDTObject", true, false);
		initEDataType(isExpiredStringDTEDataType, String.class,
				"IsExpiredStringDT", true, false);
		initEDataType(isIdentifierDTEDataType, boolean.class,
				"IsIdentifierDT", true, false);
		initEDataType(isIdentifierDTObjectEDataType, Boolean.class,
				"IsIdentifierDTObject", true, false);
		initEDataType(isMandatoryDTEDataType, boolean.class,
				"IsMandatoryDT", true, false);
		initEDataType(isMandatoryDTObjectEDataType, Boolean.class,
				"IsMandatoryDTObject", true, false);
		initEDataType(isNullableDTEDataType, boolean.class, "IsNullableDT",
				true, false);
		initEDataType(isNullableDTObjectEDataType, Boolean.class,
				"IsNullableDTObject", true, false);
		initEDataType(isPrimaryKeyDTEDataType, boolean.class,
				"IsPrimaryKeyDT", true, false);
		initEDataType(isPrimaryKeyDTObjectEDataType, Boolean.class,
				"IsPrimaryKeyDTObject", true, false);
		initEDataType(isReadOnlyDTEDataType, boolean.class, "IsReadOnlyDT",
				true, false);
		initEDataType(isReadOnlyDTObjectEDataType, Boolean.class,
				"IsReadOnlyDTObject", true, false);
		initEDataType(isReferentialIntegrityTableDTEDataType, boolean.class,
				"IsReferentialIntegrityTableDT", true, false);
		initEDataType(isReferentialIntegrityTableDTObjectEDataType,
				Boolean.class, "IsReferentialIntegrityTableDTObject", true,
				false);
		initEDataType(isRootTableDTEDataType, boolean.class, "IsRootTableDT",
				true, false);
		initEDataType(isRootTableDTObjectEDataType, Boolean.class,
				"IsRootTableDTObject", true, false);
		initEDataType(isUniqueDTEDataType, boolean.class, "IsUniqueDT", true,
				false);
		initEDataType(isUniqueDTObjectEDataType, Boolean.class,
				"IsUniqueDTObject", true, false);
		initEDataType(keywordDTEDataType, String.class, "KeywordDT", true,
				false);
		initEDataType(languageDTEDataType, String.class, "LanguageDT", true,
				false);
		initEDataType(licenseIDDTEDataType, String.class, "LicenseIDDT", true,
				false);
		initEDataType(licenseTypeDTEDataType, String.class, "LicenseTypeDT",
				true, false);
		initEDataType(lockGroupTypeDTObjectEDataType, LockGroupTypeDT.class,
				"LockGroupTypeDTObject", true, true);
		initEDataType(makeContentsDTEDataType, String.class,
				"MakeContentsDT", true, false);
		initEDataType(makeTypeDTEDataType, String.class, "MakeTypeDT", true,
				false);
		// Another long and Long pair; its annotation sets the long base type and adds no
		// totalDigits facet.
		initEDataType(maximumDTEDataType, long.class, "MaximumDT", true, false);
		initEDataType(maximumDTObjectEDataType, Long.class, "MaximumDTObject",
				true, false);
		initEDataType(moduleTypeDTEDataType, String.class, "ModuleTypeDT",
				true, false);
		initEDataType(multiplicityDTObjectEDataType, MultiplicityDT.class,
				"MultiplicityDTObject", true, true);
		initEDataType(nameDTEDataType, String.class, "NameDT", true, false);
		initEDataType(nativeDatatypeDTEDataType, String.class,
				"NativeDatatypeDT", true, false);
		initEDataType(objectIDDTEDataType, String.class, "ObjectIDDT", true,
				false);
		initEDataType(passwordDTEDataType, String.class, "PasswordDT", true,
				false);
		initEDataType(pathDTEDataType, String.class, "PathDT", true, false);
		// Bound to long; the annotation below limits it to four total digits.
		initEDataType(positionDTEDataType, long.class, "PositionDT", true,
				false);
		initEDataType(positionDTObjectEDataType, Long.class,
				"PositionDTObject", true, false);
		initEDataType(primitiveDatatypeDTObjectEDataType,
				PrimitiveDatatypeDT.class, "PrimitiveDatatypeDTObject", true,
				true);
		initEDataType(processingOrderDTObjectEDataType,
				ProcessingOrderDT.class, "ProcessingOrderDTObject", true, true);
		initEDataType(projectStatusDTObjectEDataType, ProjectStatusDT.class,
				"ProjectStatusDTObject", true, true);
		initEDataType(queryDTEDataType, String.class, "QueryDT", true, false);
		initEDataType(reasonDTEDataType, String.class, "ReasonDT", true, false);
		initEDataType(referenceRuleDTObjectEDataType, ReferenceRuleDT.class,
				"ReferenceRuleDTObject", true, true);
		initEDataType(refIntCheckDTEDataType, boolean.class, "RefIntCheckDT",
				true, false);
		initEDataType(refIntCheckDTObjectEDataType, Boolean.class,
				"RefIntCheckDTObject", true, false);
		initEDataType(relationshipTypeDTObjectEDataType,
				RelationshipTypeDT.class, "RelationshipTypeDTObject", true, true);
		initEDataType(releaseIDDTEDataType, long.class, "ReleaseIDDT", true,
				false);
		initEDataType(releaseIDDTObjectEDataType, Long.class,
				"ReleaseIDDTObject", true, false);
		// Ecore name without the DT suffix, matching the field and getter names.
		initEDataType(reportMarginEDataType, String.class, "ReportMargin",
				true, false);
		initEDataType(reportTypeDTEDataType, String.class, "ReportTypeDT",
				true, false);
		initEDataType(requirementIDDTEDataType, String.class,
				"RequirementIDDT", true, false);
		initEDataType(schemaDTEDataType, String.class, "SchemaDT", true, false);
		initEDataType(schemaVersionDTEDataType, String.class,
				"SchemaVersionDT", true, false);
		initEDataType(scopeDTObjectEDataType, ScopeDT.class, "ScopeDTObject",
				true, true);
		initEDataType(sequenceDTEDataType, String.class, "SequenceDT", true,
				false);
		initEDataType(sortingOrderDTObjectEDataType, SortingOrderDT.class,
				"SortingOrderDTObject", true, true);
		initEDataType(sourceTypeDTObjectEDataType, SourceTypeDT.class,
				"SourceTypeDTObject", true, true);
		initEDataType(statusDTObjectEDataType, StatusDT.class,
				"StatusDTObject", true, true);
		initEDataType(supportedDTEDataType, boolean.class, "SupportedDT",
				true, false);
		initEDataType(supportedDTObjectEDataType, Boolean.class,
				"SupportedDTObject", true, false);
		initEDataType(tableTypeDTObjectEDataType, TableTypeDT.class,
				"TableTypeDTObject", true, true);
		initEDataType(taskStatusDTObjectEDataType, TaskStatusDT.class,
				"TaskStatusDTObject", true, true);
		initEDataType(taskTypeDTEDataType, String.class, "TaskTypeDT", true,
				false);
		initEDataType(timeFormatDTEDataType, String.class, "TimeFormatDT",
				true, false);
		initEDataType(timeoutDTEDataType, long.class, "TimeoutDT", true, false);
		initEDataType(timeoutDTObjectEDataType, Long.class, "TimeoutDTObject",
				true, false);
		initEDataType(userNameDTEDataType, String.class, "UserNameDT", true,
				false);
		initEDataType(valueDTEDataType, String.class, "ValueDT", true, false);
		initEDataType(versionIDDTEDataType, String.class, "VersionIDDT", true,
				false);
		// Last data type initialized. After this, every classifier has a name and an instance
		// class, so the annotations below can refer to all of them.
		initEDataType(visibilityDTObjectEDataType, VisibilityDT.class,
				"VisibilityDTObject", true, true);

		// Create resource
		createResource("http://www.branerix.com/businessinterface/repository/types");

		// Create annotations
		// http:///org/eclipse/emf/ecore/util/ExtendedMetaData
		createExtendedMetaDataAnnotations();
	}

	/**
	 * Initializes the annotations for <b>http:///org/eclipse/emf/ecore/util/ExtendedMetaData</b>.
	 */
	protected void createExtendedMetaDataAnnotations() {
		// Every annotation below uses this one source key, so all of them land in the same
		// ExtendedMetaData annotation on each element.
		String source = "http:///org/eclipse/emf/ecore/util/ExtendedMetaData";
		// Each details array alternates key and value, so its length must stay even. "name" is the
		// XML type name, which starts lower-case here while the Ecore name starts upper-case.
		// "baseType" names the XML Schema type the value is derived from.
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
		// Enum annotations carry only an XML name and no base type.
		addAnnotation
		  (activationTypeDTEEnum, 
		   source, 
		   new String[] {
			 "name", "activationTypeDT"
		   });
		// The ":Object" suffix marks the boxed variant. The base type here has no namespace, so it
		// refers by XML name to the enum annotated just above.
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
		  (additionalConstraintsDTEDataType, 
		   source, 
		   new String[] {
			 "name", "additionalConstraintsDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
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
		// maxLength 50 is an XML Schema facet limiting the string to 50 characters: a 50-character
		// release text passes, a 51-character one does not.
		addAnnotation
		  (applicationReleaseDTEDataType, 
		   source, 
		   new String[] {
			 "name", "applicationReleaseDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string",
			 "maxLength", "50"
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
		  (attachmentTypeDTEEnum, 
		   source, 
		   new String[] {
			 "name", "attachmentTypeDT"
		   });
		addAnnotation
		  (attachmentTypeDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "attachmentTypeDT:Object",
			 "baseType", "attachmentTypeDT"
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
		  (businessViewControllerTypeDTEDataType, 
		   source, 
		   new String[] {
			 "name", "businessViewControllerTypeDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
		   });
		addAnnotation
		  (checkInLabelDTEDataType, 
		   source, 
		   new String[] {
			 "name", "checkInLabelDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
		   });
		addAnnotation
		  (classDTEDataType, 
		   source, 
		   new String[] {
			 "name", "classDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
		   });
		addAnnotation
		  (columnTypeDTEEnum, 
		   source, 
		   new String[] {
			 "name", "columnTypeDT"
		   });
		addAnnotation
		  (columnTypeDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "columnTypeDT:Object",
			 "baseType", "columnTypeDT"
		   });
		// totalDigits 3 limits the number of digits to three, so values from -999 to 999 fit and
		// 1000 does not.
		addAnnotation
		  (companyNumberDTEDataType, 
		   source, 
		   new String[] {
			 "name", "companyNumberDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#long",
			 "totalDigits", "3"
		   });
		// The boxed variant inherits the three-digit restriction through its base type instead of
		// repeating the facet.
		addAnnotation
		  (companyNumberDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "companyNumberDT:Object",
			 "baseType", "companyNumberDT"
		   });
		addAnnotation
		  (contentsDTEDataType, 
		   source, 
		   new String[] {
			 "name", "contentsDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
		   });
		addAnnotation
		  (dateFormatDTEDataType, 
		   source, 
		   new String[] {
			 "name", "dateFormatDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
		   });
		addAnnotation
		  (dateTimeDTEDataType, 
		   source, 
		   new String[] {
			 "name", "dateTimeDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#dateTime"
		   });
		// Same 50-character maximum as the application release type; keyword, name and native
		// datatype also use 50.
		addAnnotation
		  (descriptionDTEDataType, 
		   source, 
		   new String[] {
			 "name", "descriptionDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string",
			 "maxLength", "50"
		   });
		addAnnotation
		  (descriptionReferenceDTEDataType, 
		   source, 
		   new String[] {
			 "name", "descriptionReferenceDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
		   });
		// The pattern requires one or more digit groups separated by single commas. For example
		// "10" and "10,20,30" match; "10,", ",5" and "1, 2" do not.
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
		// Bound to String in Java, but the XML base type is language rather than string, so
		// schema-level checks follow the language type's rules.
		addAnnotation
		  (expressionLanguageDTEDataType, 
		   source, 
		   new String[] {
			 "name", "expressionLanguageDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#language"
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
		// Bound to String in Java, with anyURI as its XML base type.
		addAnnotation
		  (expressionReferenceDTEDataType, 
		   source, 
		   new String[] {
			 "name", "expressionReferenceDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#anyURI"
		   });
		// Whitespace collapse runs before the length facets: tabs and newlines become spaces, runs
		// of spaces shrink to one, and the ends are trimmed. For example "  txt  " becomes "txt",
		// length 3, which fits the 1 to 10 range, while a blank value collapses to length 0 and
		// fails minLength.
		addAnnotation
		  (extensionDTEDataType, 
		   source, 
		   new String[] {
			 "name", "extensionDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string",
			 "minLength", "1",
			 "maxLength", "10",
			 "whiteSpace", "collapse"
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
		  (fontDTEDataType, 
		   source, 
		   new String[] {
			 "name", "fontDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
		   });
		addAnnotation
		  (fontSizeDTEDataType, 
		   source, 
		   new String[] {
			 "name", "fontSizeDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
		   });
		addAnnotation
		  (hookTypeDTEEnum, 
		   source, 
		   new String[] {
			 "name", "hookTypeDT"
		   });
		addAnnotation
		  (hookTypeDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "hookTypeDT:Object",
			 "baseType", "hookTypeDT"
		   });
		// maxLength 15 is the tightest string length limit in this package apart from userNameDT's
		// 20.
		addAnnotation
		  (implementationIdentifierDTEDataType, 
		   source, 
		   new String[] {
			 "name", "implementationIdentifierDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string",
			 "maxLength", "15"
		   });
		addAnnotation
		  (interfaceVersionDTEDataType, 
		   source, 
		   new String[] {
			 "name", "interfaceVersionDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
		   });
		addAnnotation
		  (isActiveDTEDataType, 
		   source, 
		   new String[] {
			 "name", "isActiveDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#boolean"
		   });
		addAnnotation
		  (isActiveDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "isActiveDT:Object",
			 "baseType", "isActiveDT"
		   });
		// Boolean base type with the same XML and Ecore spelling, without a DT suffix.
		addAnnotation
		  (isBDECompliantEDataType, 
		   source, 
		   new String[] {
			 "name", "isBDECompliant",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#boolean"
		   });
		addAnnotation
		  (isBDECompliantObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "isBDECompliant:Object",
			 "baseType", "isBDECompliant"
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
		// Despite the checked-out name, the base type is string, matching the String instance
		// class set above.
		addAnnotation
		  (isCheckedOutStringDTEDataType, 
		   source, 
		   new String[] {
			 "name", "isCheckedOutStringDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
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
		  (isExpiredStringDTEDataType, 
		   source, 
		   new String[] {
			 "name", "isExpiredStringDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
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
		  (isNullableDTEDataType, 
		   source, 
		   new String[] {
			 "name", "isNullableDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#boolean"
		   });
		addAnnotation
		  (isNullableDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "isNullableDT:Object",
			 "baseType", "isNullableDT"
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
		addAnnotation
		  (keywordDTEDataType, 
		   source, 
		   new String[] {
			 "name", "keywordDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string",
			 "maxLength", "50"
		   });
		addAnnotation
		  (languageDTEDataType, 
		   source, 
		   new String[] {
			 "name", "languageDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
		   });
		addAnnotation
		  (licenseIDDTEDataType, 
		   source, 
		   new String[] {
			 "name", "licenseIDDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
		   });
		addAnnotation
		  (licenseTypeDTEDataType, 
		   source, 
		   new String[] {
			 "name", "licenseTypeDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
		   });
		addAnnotation
		  (lockGroupTypeDTEEnum, 
		   source, 
		   new String[] {
			 "name", "lockGroupTypeDT"
		   });
		addAnnotation
		  (lockGroupTypeDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "lockGroupTypeDT:Object",
			 "baseType", "lockGroupTypeDT"
		   });
		addAnnotation
		  (makeContentsDTEDataType, 
		   source, 
		   new String[] {
			 "name", "makeContentsDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
		   });
		addAnnotation
		  (makeTypeDTEDataType, 
		   source, 
		   new String[] {
			 "name", "makeTypeDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
		   });
		// The long base type carries no facets here, so the full long range is allowed at the
		// schema level.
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
		// Combines two facets: at most 50 characters, and a pattern requiring an ASCII letter
		// first, then word characters, underscores or dots. For example "order.line_1" matches,
		// "1order" fails on the first character, and "my-name" fails on the hyphen.
		addAnnotation
		  (nameDTEDataType, 
		   source, 
		   new String[] {
			 "name", "nameDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string",
			 "maxLength", "50",
			 "pattern", "[a-zA-Z][\\w_\\.]*"
		   });
		addAnnotation
		  (nativeDatatypeDTEDataType, 
		   source, 
		   new String[] {
			 "name", "nativeDatatypeDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string",
			 "maxLength", "50"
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
		// totalDigits 4 allows values with up to four digits, so 9999 fits and 10000 does not; the
		// boxed partner below inherits the facet.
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
		  (reasonDTEDataType, 
		   source, 
		   new String[] {
			 "name", "reasonDT",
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
		  (reportMarginEDataType, 
		   source, 
		   new String[] {
			 "name", "reportMargin",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
		   });
		addAnnotation
		  (reportTypeDTEDataType, 
		   source, 
		   new String[] {
			 "name", "reportTypeDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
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
		// The pattern requires exactly three dot-separated groups of one to three digits. "1.0.12"
		// matches, while "1.0" and "1000.0.0" do not.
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
		  (sequenceDTEDataType, 
		   source, 
		   new String[] {
			 "name", "sequenceDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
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
		  (timeFormatDTEDataType, 
		   source, 
		   new String[] {
			 "name", "timeFormatDT",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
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
		// maxLength 20 limits user names to twenty characters.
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
		// Enum annotation for the last enum; like the others it sets only the XML name.
		addAnnotation
		  (visibilityDTEEnum, 
		   source, 
		   new String[] {
			 "name", "visibilityDT"
		   });
		// Last annotation; each call annotates its own element, so the alphabetical order used
		// here need not follow the classifier IDs.
		addAnnotation
		  (visibilityDTObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "visibilityDT:Object",
			 "baseType", "visibilityDT"
		   });
	}

} //TypesPackageImpl
