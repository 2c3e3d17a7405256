/*
 * Publishes the metadata of the module model as constants and accessors. There is an integer
 * classifier ID for each of the nine classes and an integer feature ID for each attribute and
 * reference of a class. Getters return the matching EClass, EAttribute and EReference objects.
 * Implementation classes switch on the integer IDs in eGet, eSet, eUnset and eIsSet and pass them
 * in change notifications, while the Literals interface exposes the meta objects as constants read
 * from the shared eINSTANCE.
 */
package com.branerix.ln.studio.intg.core.model.module;

import com.branerix.ln.studio.intg.core.model.module.impl.ModulePackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * Metadata of the module model: classifier IDs, per-class feature IDs (inherited features first,
 * then the class's own, in the order createPackageContents creates them) and accessors for the
 * meta objects.
 */
public interface ModulePackage extends EPackage {

  String eNAME = "module";

  /**
   * Namespace URI by which EMF identifies this package.
   */
  String eNS_URI = "http://www.ssaglobal.com/businessinterface/repository/module";

  String eNS_PREFIX = "";

  /**
   * Built by ModulePackageImpl.init() when the interface is first initialized. Everything that
   * reads eINSTANCE, including every constant in Literals, shares this one object.
   */
  ModulePackage eINSTANCE = ModulePackageImpl.init();

  /**
   * Classifier IDs run from 0 to 8, one per class, in this order: MODULE, MODULE_REF_DT,
   * MODULE_RELATIONSHIP, PROCEDURE, PROCEDURE_ARGUMENT, PROCEDURE_ARGUMENT_REF_DT,
   * PROCEDURE_REF_DT, SOURCE, SOURCE_REF_DT.
   */
  int MODULE = 0;

  /**
   * Feature IDs restart at 0 for each class, so an ID is meaningful only together with its class;
   * for example, MODULE__NAME and PROCEDURE_ARGUMENT__DESCRIPTION are both 1.
   */
  int MODULE__APPLICATION = 0;

  int MODULE__NAME = 1;

  int MODULE__DESCRIPTION = 2;

  int MODULE__TYPE = 3;

  int MODULE__BASE = 4;

  int MODULE__DOCUMENTATION = 5;

  /**
   * The three list features take IDs 6 to 8, ahead of VERSION_ID (9) and VERSION (10), so the
   * integer order differs from the getter order in Module and in Literals.
   */
  int MODULE__MODULE_RELATIONSHIP = 6;

  int MODULE__SOURCE = 7;

  int MODULE__PROCEDURE = 8;

  int MODULE__VERSION_ID = 9;

  int MODULE__VERSION = 10;

  int MODULE__ID = 11;

  int MODULE__SCHEMA_VERSION = 12;

  /**
   * Each FEATURE_COUNT is the highest feature ID of its class plus one, here 12 + 1 = 13. Because
   * the IDs start at 0, no inherited features precede them.
   */
  int MODULE_FEATURE_COUNT = 13;

  /**
   * The four RefDT classes share one layout: VALUE is 0, IDREF is 1 and the count is 2.
   */
  int MODULE_REF_DT = 1;

  int MODULE_REF_DT__VALUE = 0;

  int MODULE_REF_DT__IDREF = 1;

  int MODULE_REF_DT_FEATURE_COUNT = 2;

  int MODULE_RELATIONSHIP = 2;

  int MODULE_RELATIONSHIP__MODULE = 0;

  /**
   * The feature behind getPosition, unsetPosition and isSetPosition of ModuleRelationship.
   */
  int MODULE_RELATIONSHIP__POSITION = 1;

  int MODULE_RELATIONSHIP__DOCUMENTATION = 2;

  int MODULE_RELATIONSHIP__VERSION_ID = 3;

  int MODULE_RELATIONSHIP__VERSION = 4;

  int MODULE_RELATIONSHIP__ID = 5;

  int MODULE_RELATIONSHIP_FEATURE_COUNT = 6;

  int PROCEDURE = 3;

  int PROCEDURE__NAME = 0;

  int PROCEDURE__DESCRIPTION = 1;

  int PROCEDURE__VISIBILITY = 2;

  int PROCEDURE__DOCUMENTATION = 3;

  int PROCEDURE__PROCEDURE_ARGUMENT = 4;

  int PROCEDURE__VERSION_ID = 5;

  int PROCEDURE__VERSION = 6;

  int PROCEDURE__ID = 7;

  int PROCEDURE_FEATURE_COUNT = 8;

  /**
   * ProcedureArgumentImpl uses these eleven IDs, 0 to 10, as the cases of its reflective methods
   * and as the feature of every notification it sends.
   */
  int PROCEDURE_ARGUMENT = 4;

  int PROCEDURE_ARGUMENT__NAME = 0;

  int PROCEDURE_ARGUMENT__DESCRIPTION = 1;

  /**
   * DATATYPE (2) and VERSION (9) are the two references of ProcedureArgument.
   * ProcedureArgumentImpl subtracts them from EOPPOSITE_FEATURE_BASE when it attaches or detaches
   * the referenced object.
   */
  int PROCEDURE_ARGUMENT__DATATYPE = 2;

  int PROCEDURE_ARGUMENT__POSITION = 3;

  int PROCEDURE_ARGUMENT__SCOPE = 4;

  int PROCEDURE_ARGUMENT__DEFAULT_VALUE = 5;

  int PROCEDURE_ARGUMENT__IS_MANDATORY = 6;

  int PROCEDURE_ARGUMENT__DOCUMENTATION = 7;

  int PROCEDURE_ARGUMENT__VERSION_ID = 8;

  int PROCEDURE_ARGUMENT__VERSION = 9;

  int PROCEDURE_ARGUMENT__ID = 10;

  int PROCEDURE_ARGUMENT_FEATURE_COUNT = 11;

  int PROCEDURE_ARGUMENT_REF_DT = 5;

  int PROCEDURE_ARGUMENT_REF_DT__VALUE = 0;

  int PROCEDURE_ARGUMENT_REF_DT__IDREF = 1;

  int PROCEDURE_ARGUMENT_REF_DT_FEATURE_COUNT = 2;

  int PROCEDURE_REF_DT = 6;

  int PROCEDURE_REF_DT__VALUE = 0;

  int PROCEDURE_REF_DT__IDREF = 1;

  int PROCEDURE_REF_DT_FEATURE_COUNT = 2;

  int SOURCE = 7;

  int SOURCE__NAME = 0;

  int SOURCE__DESCRIPTION = 1;

  int SOURCE__TYPE = 2;

  int SOURCE__EXPRESSION_LANGUAGE_TYPE = 3;

  int SOURCE__EXPRESSION = 4;

  int SOURCE__DOCUMENTATION = 5;

  int SOURCE__VERSION_ID = 6;

  int SOURCE__VERSION = 7;

  int SOURCE__ID = 8;

  /**
   * Nine features, IDs 0 to 8.
   */
  int SOURCE_FEATURE_COUNT = 9;

  int SOURCE_REF_DT = 8;

  int SOURCE_REF_DT__VALUE = 0;

  int SOURCE_REF_DT__IDREF = 1;

  int SOURCE_REF_DT_FEATURE_COUNT = 2;

  /**
   * Each accessor returns the meta object for one class or feature, and its return type shows
   * which features are attributes and which are references; for example, getModule_Name is an
   * EAttribute while getModule_Base is an EReference.
   */
  EClass getModule();

  EReference getModule_Application();

  EAttribute getModule_Name();

  EAttribute getModule_Description();

  EAttribute getModule_Type();

  EReference getModule_Base();

  EAttribute getModule_Documentation();

  EAttribute getModule_VersionID();

  EReference getModule_Version();

  EReference getModule_ModuleRelationship();

  EReference getModule_Source();

  EReference getModule_Procedure();

  EAttribute getModule_Id();

  EAttribute getModule_SchemaVersion();

  EClass getModuleRefDT();

  EAttribute getModuleRefDT_Value();

  /**
   * In every RefDT class, Idref is an EReference to the referred object, while Value is a plain
   * attribute.
   */
  EReference getModuleRefDT_Idref();

  EClass getModuleRelationship();

  EReference getModuleRelationship_Module();

  EAttribute getModuleRelationship_Position();

  EAttribute getModuleRelationship_Documentation();

  EAttribute getModuleRelationship_VersionID();

  EReference getModuleRelationship_Version();

  EAttribute getModuleRelationship_Id();

  EClass getProcedure();

  EAttribute getProcedure_Name();

  EAttribute getProcedure_Description();

  EAttribute getProcedure_Visibility();

  EAttribute getProcedure_Documentation();

  EAttribute getProcedure_VersionID();

  EReference getProcedure_Version();

  EReference getProcedure_ProcedureArgument();

  EAttribute getProcedure_Id();

  EClass getProcedureArgument();

  EAttribute getProcedureArgument_Name();

  EAttribute getProcedureArgument_Description();

  EReference getProcedureArgument_Datatype();

  EAttribute getProcedureArgument_Position();

  EAttribute getProcedureArgument_Scope();

  EAttribute getProcedureArgument_DefaultValue();

  EAttribute getProcedureArgument_IsMandatory();

  EAttribute getProcedureArgument_Documentation();

  EAttribute getProcedureArgument_VersionID();

  EReference getProcedureArgument_Version();

  EAttribute getProcedureArgument_Id();

  EClass getProcedureArgumentRefDT();

  EAttribute getProcedureArgumentRefDT_Value();

  EReference getProcedureArgumentRefDT_Idref();

  EClass getProcedureRefDT();

  EAttribute getProcedureRefDT_Value();

  EReference getProcedureRefDT_Idref();

  EClass getSource();

  EAttribute getSource_Name();

  EAttribute getSource_Description();

  EAttribute getSource_Type();

  EAttribute getSource_ExpressionLanguageType();

  EAttribute getSource_Expression();

  EAttribute getSource_Documentation();

  EAttribute getSource_VersionID();

  EReference getSource_Version();

  EAttribute getSource_Id();

  EClass getSourceRefDT();

  EAttribute getSourceRefDT_Value();

  EReference getSourceRefDT_Idref();

  /**
   * Returns the factory for this package's classes, typed as ModuleFactory.
   */
  ModuleFactory getModuleFactory();

  /**
   * Each literal is read from eINSTANCE, so the first use of Literals initializes the package.
   */
  interface Literals {

    /**
     * These constants are initialized from eINSTANCE in declaration order the first time Literals
     * is used. Implementation code such as eStaticClass reads them instead of calling the getters.
     */
    EClass MODULE = eINSTANCE.getModule();

    /**
     * Each class constant comes before those of its features, and the feature constants follow the
     * order of the accessors above, not the integer IDs.
     */
    EReference MODULE__APPLICATION = eINSTANCE.getModule_Application();

    EAttribute MODULE__NAME = eINSTANCE.getModule_Name();

    EAttribute MODULE__DESCRIPTION = eINSTANCE.getModule_Description();

    EAttribute MODULE__TYPE = eINSTANCE.getModule_Type();

    EReference MODULE__BASE = eINSTANCE.getModule_Base();

    EAttribute MODULE__DOCUMENTATION = eINSTANCE.getModule_Documentation();

    EAttribute MODULE__VERSION_ID = eINSTANCE.getModule_VersionID();

    EReference MODULE__VERSION = eINSTANCE.getModule_Version();

    EReference MODULE__MODULE_RELATIONSHIP = eINSTANCE.getModule_ModuleRelationship();

    EReference MODULE__SOURCE = eINSTANCE.getModule_Source();

    EReference MODULE__PROCEDURE = eINSTANCE.getModule_Procedure();

    EAttribute MODULE__ID = eINSTANCE.getModule_Id();

    EAttribute MODULE__SCHEMA_VERSION = eINSTANCE.getModule_SchemaVersion();

    EClass MODULE_REF_DT = eINSTANCE.getModuleRefDT();

    EAttribute MODULE_REF_DT__VALUE = eINSTANCE.getModuleRefDT_Value();

    EReference MODULE_REF_DT__IDREF = eINSTANCE.getModuleRefDT_Idref();

    EClass MODULE_RELATIONSHIP = eINSTANCE.getModuleRelationship();

    EReference MODULE_RELATIONSHIP__MODULE = eINSTANCE.getModuleRelationship_Module();

    EAttribute MODULE_RELATIONSHIP__POSITION = eINSTANCE.getModuleRelationship_Position();

    EAttribute MODULE_RELATIONSHIP__DOCUMENTATION = eINSTANCE.getModuleRelationship_Documentation();

    EAttribute MODULE_RELATIONSHIP__VERSION_ID = eINSTANCE.getModuleRelationship_VersionID();

    EReference MODULE_RELATIONSHIP__VERSION = eINSTANCE.getModuleRelationship_Version();

    EAttribute MODULE_RELATIONSHIP__ID = eINSTANCE.getModuleRelationship_Id();

    EClass PROCEDURE = eINSTANCE.getProcedure();

    EAttribute PROCEDURE__NAME = eINSTANCE.getProcedure_Name();

    EAttribute PROCEDURE__DESCRIPTION = eINSTANCE.getProcedure_Description();

    EAttribute PROCEDURE__VISIBILITY = eINSTANCE.getProcedure_Visibility();

    EAttribute PROCEDURE__DOCUMENTATION = eINSTANCE.getProcedure_Documentation();

    EAttribute PROCEDURE__VERSION_ID = eINSTANCE.getProcedure_VersionID();

    EReference PROCEDURE__VERSION = eINSTANCE.getProcedure_Version();

    EReference PROCEDURE__PROCEDURE_ARGUMENT = eINSTANCE.getProcedure_ProcedureArgument();

    EAttribute PROCEDURE__ID = eINSTANCE.getProcedure_Id();

    /**
     * This is the EClass that ProcedureArgumentImpl.eStaticClass returns.
     */
    EClass PROCEDURE_ARGUMENT = eINSTANCE.getProcedureArgument();

    EAttribute PROCEDURE_ARGUMENT__NAME = eINSTANCE.getProcedureArgument_Name();

    EAttribute PROCEDURE_ARGUMENT__DESCRIPTION = eINSTANCE.getProcedureArgument_Description();

    EReference PROCEDURE_ARGUMENT__DATATYPE = eINSTANCE.getProcedureArgument_Datatype();

    EAttribute PROCEDURE_ARGUMENT__POSITION = eINSTANCE.getProcedureArgument_Position();

    EAttribute PROCEDURE_ARGUMENT__SCOPE = eINSTANCE.getProcedureArgument_Scope();

    EAttribute PROCEDURE_ARGUMENT__DEFAULT_VALUE = eINSTANCE.getProcedureArgument_DefaultValue();

    EAttribute PROCEDURE_ARGUMENT__IS_MANDATORY = eINSTANCE.getProcedureArgument_IsMandatory();

    EAttribute PROCEDURE_ARGUMENT__DOCUMENTATION = eINSTANCE.getProcedureArgument_Documentation();

    EAttribute PROCEDURE_ARGUMENT__VERSION_ID = eINSTANCE.getProcedureArgument_VersionID();

    EReference PROCEDURE_ARGUMENT__VERSION = eINSTANCE.getProcedureArgument_Version();

    EAttribute PROCEDURE_ARGUMENT__ID = eINSTANCE.getProcedureArgument_Id();

    EClass PROCEDURE_ARGUMENT_REF_DT = eINSTANCE.getProcedureArgumentRefDT();

    EAttribute PROCEDURE_ARGUMENT_REF_DT__VALUE = eINSTANCE.getProcedureArgumentRefDT_Value();

    EReference PROCEDURE_ARGUMENT_REF_DT__IDREF = eINSTANCE.getProcedureArgumentRefDT_Idref();

    EClass PROCEDURE_REF_DT = eINSTANCE.getProcedureRefDT();

    EAttribute PROCEDURE_REF_DT__VALUE = eINSTANCE.getProcedureRefDT_Value();

    EReference PROCEDURE_REF_DT__IDREF = eINSTANCE.getProcedureRefDT_Idref();

    EClass SOURCE = eINSTANCE.getSource();

    EAttribute SOURCE__NAME = eINSTANCE.getSource_Name();

    EAttribute SOURCE__DESCRIPTION = eINSTANCE.getSource_Description();

    EAttribute SOURCE__TYPE = eINSTANCE.getSource_Type();

    EAttribute SOURCE__EXPRESSION_LANGUAGE_TYPE = eINSTANCE.getSource_ExpressionLanguageType();

    EAttribute SOURCE__EXPRESSION = eINSTANCE.getSource_Expression();

    EAttribute SOURCE__DOCUMENTATION = eINSTANCE.getSource_Documentation();

    EAttribute SOURCE__VERSION_ID = eINSTANCE.getSource_VersionID();

    EReference SOURCE__VERSION = eINSTANCE.getSource_Version();

    EAttribute SOURCE__ID = eINSTANCE.getSource_Id();

    /**
     * The last class, matching classifier ID 8, with the same two-feature layout as the other
     * RefDT classes.
     */
    EClass SOURCE_REF_DT = eINSTANCE.getSourceRefDT();

    EAttribute SOURCE_REF_DT__VALUE = eINSTANCE.getSourceRefDT_Value();

    EReference SOURCE_REF_DT__IDREF = eINSTANCE.getSourceRefDT_Idref();

  }

} //ModulePackage
