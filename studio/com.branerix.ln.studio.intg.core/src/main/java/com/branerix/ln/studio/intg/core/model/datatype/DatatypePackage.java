/*
 * Holds the EMF metadata for the datatype model: one class ID per model class, feature IDs
 * numbered from zero within each class, and accessors that return the matching EClass, EAttribute
 * or EReference objects. eINSTANCE comes from DatatypePackageImpl.init(), and the nested Literals
 * interface reads each of its constants from that instance, so touching any literal first
 * initializes the package. The integer IDs find features by position, while Literals give the
 * metadata objects themselves; the two sets share names and must stay in step.
 */
package com.branerix.ln.studio.intg.core.model.datatype;

import com.branerix.ln.studio.intg.core.model.datatype.impl.DatatypePackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

public interface DatatypePackage extends EPackage
{
  String eNAME = "datatype";

  String eNS_URI = "http://www.ssaglobal.com/businessinterface/repository/datatype";

  String eNS_PREFIX = "";

  DatatypePackage eINSTANCE = DatatypePackageImpl.init();

  /**
   * Class IDs run from 0 to 3 in the order Datatype, DatatypeRefDT, DatatypeRelationship, Facet.
   */
  int DATATYPE = 0;

  /**
   * Datatype feature IDs follow the model's feature order, not the order of the getters in
   * Datatype: facet (11) and the relationship list (12) come before versionID (13).
   */
  int DATATYPE__NAME = 0;

  int DATATYPE__DESCRIPTION = 1;

  int DATATYPE__TYPE = 2;

  int DATATYPE__PRIMITIVE_DATATYPE = 3;

  int DATATYPE__NATIVE_DATATYPE = 4;

  int DATATYPE__DB_DATATYPE = 5;

  int DATATYPE__SCHEMA = 6;

  int DATATYPE__DIMENSIONS = 7;

  int DATATYPE__IS_TRANSLATABLE = 8;

  int DATATYPE__BASE = 9;

  int DATATYPE__DOCUMENTATION = 10;

  int DATATYPE__FACET = 11;

  int DATATYPE__DATATYPE_RELATIONSHIP = 12;

  int DATATYPE__VERSION_ID = 13;

  int DATATYPE__VERSION = 14;

  int DATATYPE__ID = 15;

  int DATATYPE__SCHEMA_VERSION = 16;

  /**
   * The count is the last Datatype feature ID plus one, so IDs 0..16 give 17; a feature added
   * after schemaVersion would take ID 17 and raise this to 18.
   */
  int DATATYPE_FEATURE_COUNT = 17;

  int DATATYPE_REF_DT = 1;

  int DATATYPE_REF_DT__VALUE = 0;

  /**
   * Idref is an EReference to a Datatype, while value is a plain string attribute.
   */
  int DATATYPE_REF_DT__IDREF = 1;

  /**
   * As with Datatype, each count is the last ID plus one: value 0 and idref 1 give 2, relationship
   * IDs 0..8 give 9, and facet IDs 0..3 give 4.
   */
  int DATATYPE_REF_DT_FEATURE_COUNT = 2;

  int DATATYPE_RELATIONSHIP = 2;

  int DATATYPE_RELATIONSHIP__NAME = 0;

  int DATATYPE_RELATIONSHIP__DESCRIPTION = 1;

  int DATATYPE_RELATIONSHIP__IS_QUALIFIER = 2;

  int DATATYPE_RELATIONSHIP__POSITION = 3;

  int DATATYPE_RELATIONSHIP__DATATYPE = 4;

  int DATATYPE_RELATIONSHIP__DOCUMENTATION = 5;

  int DATATYPE_RELATIONSHIP__VERSION_ID = 6;

  int DATATYPE_RELATIONSHIP__VERSION = 7;

  int DATATYPE_RELATIONSHIP__ID = 8;

  int DATATYPE_RELATIONSHIP_FEATURE_COUNT = 9;

  int FACET = 3;

  int FACET__TYPE = 0;

  int FACET__DESCRIPTION = 1;

  int FACET__VALUE = 2;

  int FACET__DOCUMENTATION = 3;

  int FACET_FEATURE_COUNT = 4;

  /**
   * Return types tell attributes from references: on Datatype only base, version, facet and the
   * relationship list are references, and every other feature is an attribute.
   */
  EClass getDatatype();

  EAttribute getDatatype_Name();

  EAttribute getDatatype_Description();

  EAttribute getDatatype_Type();

  EAttribute getDatatype_PrimitiveDatatype();

  EAttribute getDatatype_NativeDatatype();

  EAttribute getDatatype_DbDatatype();

  EAttribute getDatatype_Schema();

  EAttribute getDatatype_Dimensions();

  EAttribute getDatatype_IsTranslatable();

  EReference getDatatype_Base();

  EAttribute getDatatype_Documentation();

  EAttribute getDatatype_VersionID();

  EReference getDatatype_Version();

  EReference getDatatype_Facet();

  EReference getDatatype_DatatypeRelationship();

  EAttribute getDatatype_Id();

  EAttribute getDatatype_SchemaVersion();

  EClass getDatatypeRefDT();

  EAttribute getDatatypeRefDT_Value();

  EReference getDatatypeRefDT_Idref();

  EClass getDatatypeRelationship();

  EAttribute getDatatypeRelationship_Name();

  EAttribute getDatatypeRelationship_Description();

  EAttribute getDatatypeRelationship_IsQualifier();

  EAttribute getDatatypeRelationship_Position();

  EReference getDatatypeRelationship_Datatype();

  EAttribute getDatatypeRelationship_Documentation();

  EAttribute getDatatypeRelationship_VersionID();

  EReference getDatatypeRelationship_Version();

  EAttribute getDatatypeRelationship_Id();

  EClass getFacet();

  EAttribute getFacet_Type();

  EAttribute getFacet_Description();

  EAttribute getFacet_Value();

  EAttribute getFacet_Documentation();

  /**
   * Returns the factory that goes with this package and creates instances of these four classes.
   */
  DatatypeFactory getDatatypeFactory();

  /**
   * These constants are resolved once, when Literals is first initialized, so they hold the
   * metadata objects of eINSTANCE as built at that point.
   */
  public static interface Literals
  {
    EClass DATATYPE = eINSTANCE.getDatatype();

    EAttribute DATATYPE__NAME = eINSTANCE.getDatatype_Name();

    EAttribute DATATYPE__DESCRIPTION = eINSTANCE.getDatatype_Description();

    EAttribute DATATYPE__TYPE = eINSTANCE.getDatatype_Type();

    EAttribute DATATYPE__PRIMITIVE_DATATYPE = eINSTANCE.getDatatype_PrimitiveDatatype();

    EAttribute DATATYPE__NATIVE_DATATYPE = eINSTANCE.getDatatype_NativeDatatype();

    EAttribute DATATYPE__DB_DATATYPE = eINSTANCE.getDatatype_DbDatatype();

    EAttribute DATATYPE__SCHEMA = eINSTANCE.getDatatype_Schema();

    EAttribute DATATYPE__DIMENSIONS = eINSTANCE.getDatatype_Dimensions();

    EAttribute DATATYPE__IS_TRANSLATABLE = eINSTANCE.getDatatype_IsTranslatable();

    EReference DATATYPE__BASE = eINSTANCE.getDatatype_Base();

    EAttribute DATATYPE__DOCUMENTATION = eINSTANCE.getDatatype_Documentation();

    EReference DATATYPE__FACET = eINSTANCE.getDatatype_Facet();

    EReference DATATYPE__DATATYPE_RELATIONSHIP = eINSTANCE.getDatatype_DatatypeRelationship();

    EAttribute DATATYPE__VERSION_ID = eINSTANCE.getDatatype_VersionID();

    EReference DATATYPE__VERSION = eINSTANCE.getDatatype_Version();

    EAttribute DATATYPE__ID = eINSTANCE.getDatatype_Id();

    EAttribute DATATYPE__SCHEMA_VERSION = eINSTANCE.getDatatype_SchemaVersion();

    EClass DATATYPE_REF_DT = eINSTANCE.getDatatypeRefDT();

    EAttribute DATATYPE_REF_DT__VALUE = eINSTANCE.getDatatypeRefDT_Value();

    EReference DATATYPE_REF_DT__IDREF = eINSTANCE.getDatatypeRefDT_Idref();

    EClass DATATYPE_RELATIONSHIP = eINSTANCE.getDatatypeRelationship();

    EAttribute DATATYPE_RELATIONSHIP__NAME = eINSTANCE.getDatatypeRelationship_Name();

    EAttribute DATATYPE_RELATIONSHIP__DESCRIPTION = eINSTANCE.getDatatypeRelationship_Description();

    EAttribute DATATYPE_RELATIONSHIP__IS_QUALIFIER = eINSTANCE.getDatatypeRelationship_IsQualifier();

    EAttribute DATATYPE_RELATIONSHIP__POSITION = eINSTANCE.getDatatypeRelationship_Position();

    EReference DATATYPE_RELATIONSHIP__DATATYPE = eINSTANCE.getDatatypeRelationship_Datatype();

    EAttribute DATATYPE_RELATIONSHIP__DOCUMENTATION = eINSTANCE.getDatatypeRelationship_Documentation();

    EAttribute DATATYPE_RELATIONSHIP__VERSION_ID = eINSTANCE.getDatatypeRelationship_VersionID();

    EReference DATATYPE_RELATIONSHIP__VERSION = eINSTANCE.getDatatypeRelationship_Version();

    EAttribute DATATYPE_RELATIONSHIP__ID = eINSTANCE.getDatatypeRelationship_Id();

    /**
     * Facet literals end the list; Facet has no version or ID features, unlike Datatype and
     * DatatypeRelationship.
     */
    EClass FACET = eINSTANCE.getFacet();

    EAttribute FACET__TYPE = eINSTANCE.getFacet_Type();

    EAttribute FACET__DESCRIPTION = eINSTANCE.getFacet_Description();

    EAttribute FACET__VALUE = eINSTANCE.getFacet_Value();

    EAttribute FACET__DOCUMENTATION = eINSTANCE.getFacet_Documentation();
  }
}
