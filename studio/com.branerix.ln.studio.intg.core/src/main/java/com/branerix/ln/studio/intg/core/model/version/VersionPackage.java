package com.branerix.ln.studio.intg.core.model.version;

import com.branerix.ln.studio.intg.core.model.version.impl.VersionPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * The <b>Package</b> for the model.
 * It contains accessors for the meta objects to represent
 * <ul>
 *   <li>each class,</li>
 *   <li>each feature of each class,</li>
 *   <li>each operation of each class,</li>
 *   <li>each enum,</li>
 *   <li>and each data type</li>
 * </ul>
 */
public interface VersionPackage extends EPackage
{
  /**
   * The package name.
   */
  String eNAME = "version";

  /**
   * The package namespace URI.
   */
  String eNS_URI = "http://www.ssaglobal.com/businessInterface/repository/version";

  /**
   * The package namespace name.
   */
  String eNS_PREFIX = "";

  /**
   * The singleton instance of the package.
   */
  VersionPackage eINSTANCE = VersionPackageImpl.init();

  /**
   * The meta object id for the '{@link com.branerix.ln.studio.intg.core.model.version.impl.LabelImpl <em>Label</em>}' class.
   * @see com.branerix.ln.studio.intg.core.model.version.impl.LabelImpl
   * @see com.branerix.ln.studio.intg.core.model.version.impl.VersionPackageImpl#getLabel()
   * @generated
   */
  int LABEL = 0;

  /**
   * The feature id for the '<em><b>Name</b></em>' attribute.
   */
  int LABEL__NAME = 0;

  /**
   * The feature id for the '<em><b>Description</b></em>' attribute.
   */
  int LABEL__DESCRIPTION = 1;

  /**
   * The feature id for the '<em><b>Created By</b></em>' attribute.
   */
  int LABEL__CREATED_BY = 2;

  /**
   * The feature id for the '<em><b>Creation Date Time</b></em>' attribute.
   */
  int LABEL__CREATION_DATE_TIME = 3;

  /**
   * The feature id for the '<em><b>Release</b></em>' containment reference.
   */
  int LABEL__RELEASE = 4;

  /**
   * The feature id for the '<em><b>Documentation</b></em>' attribute.
   */
  int LABEL__DOCUMENTATION = 5;

  /**
   * The feature id for the '<em><b>Dependent Labels</b></em>' containment reference list.
   */
  int LABEL__DEPENDENT_LABELS = 6;

  /**
   * The feature id for the '<em><b>Version</b></em>' containment reference list.
   */
  int LABEL__VERSION = 7;

  /**
   * The feature id for the '<em><b>Id</b></em>' attribute.
   */
  int LABEL__ID = 8;

  /**
   * The number of structural features of the '<em>Label</em>' class.
   */
  int LABEL_FEATURE_COUNT = 9;

  /**
   * The meta object id for the '{@link com.branerix.ln.studio.intg.core.model.version.impl.LabelRefDTImpl <em>Label Ref DT</em>}' class.
   * @see com.branerix.ln.studio.intg.core.model.version.impl.LabelRefDTImpl
   * @see com.branerix.ln.studio.intg.core.model.version.impl.VersionPackageImpl#getLabelRefDT()
   * @generated
   */
  int LABEL_REF_DT = 1;

  /**
   * The feature id for the '<em><b>Value</b></em>' attribute.
   */
  int LABEL_REF_DT__VALUE = 0;

  /**
   * The feature id for the '<em><b>Idref</b></em>' reference.
   */
  int LABEL_REF_DT__IDREF = 1;

  /**
   * The number of structural features of the '<em>Label Ref DT</em>' class.
   */
  int LABEL_REF_DT_FEATURE_COUNT = 2;

  /**
   * The meta object id for the '{@link com.branerix.ln.studio.intg.core.model.version.impl.ReleaseImpl <em>Release</em>}' class.
   * @see com.branerix.ln.studio.intg.core.model.version.impl.ReleaseImpl
   * @see com.branerix.ln.studio.intg.core.model.version.impl.VersionPackageImpl#getRelease()
   * @generated
   */
  int RELEASE = 2;

  /**
   * The feature id for the '<em><b>Name</b></em>' attribute.
   */
  int RELEASE__NAME = 0;

  /**
   * The feature id for the '<em><b>Description</b></em>' attribute.
   */
  int RELEASE__DESCRIPTION = 1;

  /**
   * The feature id for the '<em><b>Major</b></em>' attribute.
   */
  int RELEASE__MAJOR = 2;

  /**
   * The feature id for the '<em><b>Minor</b></em>' attribute.
   */
  int RELEASE__MINOR = 3;

  /**
   * The feature id for the '<em><b>Created By</b></em>' attribute.
   */
  int RELEASE__CREATED_BY = 4;

  /**
   * The feature id for the '<em><b>Creation Date Time</b></em>' attribute.
   */
  int RELEASE__CREATION_DATE_TIME = 5;

  /**
   * The feature id for the '<em><b>Documentation</b></em>' attribute.
   */
  int RELEASE__DOCUMENTATION = 6;

  /**
   * The feature id for the '<em><b>Version</b></em>' containment reference list.
   */
  int RELEASE__VERSION = 7;

  /**
   * The feature id for the '<em><b>Id</b></em>' attribute.
   */
  int RELEASE__ID = 8;

  /**
   * The number of structural features of the '<em>Release</em>' class.
   */
  int RELEASE_FEATURE_COUNT = 9;

  /**
   * The meta object id for the '{@link com.branerix.ln.studio.intg.core.model.version.impl.ReleaseRefDTImpl <em>Release Ref DT</em>}' class.
   * @see com.branerix.ln.studio.intg.core.model.version.impl.ReleaseRefDTImpl
   * @see com.branerix.ln.studio.intg.core.model.version.impl.VersionPackageImpl#getReleaseRefDT()
   * @generated
   */
  int RELEASE_REF_DT = 3;

  /**
   * The feature id for the '<em><b>Value</b></em>' attribute.
   */
  int RELEASE_REF_DT__VALUE = 0;

  /**
   * The feature id for the '<em><b>Idref</b></em>' reference.
   */
  int RELEASE_REF_DT__IDREF = 1;

  /**
   * The number of structural features of the '<em>Release Ref DT</em>' class.
   */
  int RELEASE_REF_DT_FEATURE_COUNT = 2;

  /**
   * The meta object id for the '{@link com.branerix.ln.studio.intg.core.model.version.impl.VersionImpl <em>Version</em>}' class.
   * @see com.branerix.ln.studio.intg.core.model.version.impl.VersionImpl
   * @see com.branerix.ln.studio.intg.core.model.version.impl.VersionPackageImpl#getVersion()
   * @generated
   */
  int VERSION = 4;

  /**
   * The feature id for the '<em><b>Created By</b></em>' attribute.
   */
  int VERSION__CREATED_BY = 0;

  /**
   * The feature id for the '<em><b>Creation Date Time</b></em>' attribute.
   */
  int VERSION__CREATION_DATE_TIME = 1;

  /**
   * The feature id for the '<em><b>Modified By</b></em>' attribute.
   */
  int VERSION__MODIFIED_BY = 2;

  /**
   * The feature id for the '<em><b>Modification Date Time</b></em>' attribute.
   */
  int VERSION__MODIFICATION_DATE_TIME = 3;

  /**
   * The feature id for the '<em><b>Is Checked Out</b></em>' attribute.
   */
  int VERSION__IS_CHECKED_OUT = 4;

  /**
   * The feature id for the '<em><b>Is Expired</b></em>' attribute.
   */
  int VERSION__IS_EXPIRED = 5;

  /**
   * The feature id for the '<em><b>Documentation</b></em>' attribute.
   */
  int VERSION__DOCUMENTATION = 6;

  /**
   * The feature id for the '<em><b>Derived From</b></em>' containment reference.
   */
  int VERSION__DERIVED_FROM = 7;

  /**
   * The feature id for the '<em><b>Class ID</b></em>' attribute.
   */
  int VERSION__CLASS_ID = 8;

  /**
   * The feature id for the '<em><b>Object ID</b></em>' attribute.
   */
  int VERSION__OBJECT_ID = 9;

  /**
   * The feature id for the '<em><b>Version ID</b></em>' attribute.
   */
  int VERSION__VERSION_ID = 10;

  /**
   * The feature id for the '<em><b>Id</b></em>' attribute.
   */
  int VERSION__ID = 11;

  /**
   * The number of structural features of the '<em>Version</em>' class.
   */
  int VERSION_FEATURE_COUNT = 12;

  /**
   * The meta object id for the '{@link com.branerix.ln.studio.intg.core.model.version.impl.VersionRefDTImpl <em>Version Ref DT</em>}' class.
   * @see com.branerix.ln.studio.intg.core.model.version.impl.VersionRefDTImpl
   * @see com.branerix.ln.studio.intg.core.model.version.impl.VersionPackageImpl#getVersionRefDT()
   * @generated
   */
  int VERSION_REF_DT = 5;

  /**
   * The feature id for the '<em><b>Value</b></em>' attribute.
   */
  int VERSION_REF_DT__VALUE = 0;

  /**
   * The feature id for the '<em><b>Idref</b></em>' reference.
   */
  int VERSION_REF_DT__IDREF = 1;

  /**
   * The number of structural features of the '<em>Version Ref DT</em>' class.
   */
  int VERSION_REF_DT_FEATURE_COUNT = 2;

  /**
   * Returns the meta object for class '{@link com.branerix.ln.studio.intg.core.model.version.Label <em>Label</em>}'.
   * @see com.branerix.ln.studio.intg.core.model.version.Label
   * @generated
   */
  EClass getLabel();

  /**
   * Returns the meta object for the attribute '{@link com.branerix.ln.studio.intg.core.model.version.Label#getName <em>Name</em>}'.
   * @see com.branerix.ln.studio.intg.core.model.version.Label#getName()
   * @see #getLabel()
   * @generated
   */
  EAttribute getLabel_Name();

  /**
   * Returns the meta object for the attribute '{@link com.branerix.ln.studio.intg.core.model.version.Label#getDescription <em>Description</em>}'.
   * @see com.branerix.ln.studio.intg.core.model.version.Label#getDescription()
   * @see #getLabel()
   * @generated
   */
  EAttribute getLabel_Description();

  /**
   * Returns the meta object for the attribute '{@link com.branerix.ln.studio.intg.core.model.version.Label#getCreatedBy <em>Created By</em>}'.
   * @see com.branerix.ln.studio.intg.core.model.version.Label#getCreatedBy()
   * @see #getLabel()
   * @generated
   */
  EAttribute getLabel_CreatedBy();

  /**
   * Returns the meta object for the attribute '{@link com.branerix.ln.studio.intg.core.model.version.Label#getCreationDateTime <em>Creation Date Time</em>}'.
   * @see com.branerix.ln.studio.intg.core.model.version.Label#getCreationDateTime()
   * @see #getLabel()
   * @generated
   */
  EAttribute getLabel_CreationDateTime();

  /**
   * Returns the meta object for the containment reference '{@link com.branerix.ln.studio.intg.core.model.version.Label#getRelease <em>Release</em>}'.
   * @see com.branerix.ln.studio.intg.core.model.version.Label#getRelease()
   * @see #getLabel()
   * @generated
   */
  EReference getLabel_Release();

  /**
   * Returns the meta object for the attribute '{@link com.branerix.ln.studio.intg.core.model.version.Label#getDocumentation <em>Documentation</em>}'.
   * @see com.branerix.ln.studio.intg.core.model.version.Label#getDocumentation()
   * @see #getLabel()
   * @generated
   */
  EAttribute getLabel_Documentation();

  /**
   * Returns the meta object for the containment reference list '{@link com.branerix.ln.studio.intg.core.model.version.Label#getDependentLabels <em>Dependent Labels</em>}'.
   * @see com.branerix.ln.studio.intg.core.model.version.Label#getDependentLabels()
   * @see #getLabel()
   * @generated
   */
  EReference getLabel_DependentLabels();

  /**
   * Returns the meta object for the containment reference list '{@link com.branerix.ln.studio.intg.core.model.version.Label#getVersion <em>Version</em>}'.
   * @see com.branerix.ln.studio.intg.core.model.version.Label#getVersion()
   * @see #getLabel()
   * @generated
   */
  EReference getLabel_Version();

  /**
   * Returns the meta object for the attribute '{@link com.branerix.ln.studio.intg.core.model.version.Label#getId <em>Id</em>}'.
   * @see com.branerix.ln.studio.intg.core.model.version.Label#getId()
   * @see #getLabel()
   * @generated
   */
  EAttribute getLabel_Id();

  /**
   * Returns the meta object for class '{@link com.branerix.ln.studio.intg.core.model.version.LabelRefDT <em>Label Ref DT</em>}'.
   * @see com.branerix.ln.studio.intg.core.model.version.LabelRefDT
   * @generated
   */
  EClass getLabelRefDT();

  /**
   * Returns the meta object for the attribute '{@link com.branerix.ln.studio.intg.core.model.version.LabelRefDT#getValue <em>Value</em>}'.
   * @see com.branerix.ln.studio.intg.core.model.version.LabelRefDT#getValue()
   * @see #getLabelRefDT()
   * @generated
   */
  EAttribute getLabelRefDT_Value();

  /**
   * Returns the meta object for the reference '{@link com.branerix.ln.studio.intg.core.model.version.LabelRefDT#getIdref <em>Idref</em>}'.
   * @see com.branerix.ln.studio.intg.core.model.version.LabelRefDT#getIdref()
   * @see #getLabelRefDT()
   * @generated
   */
  EReference getLabelRefDT_Idref();

  /**
   * Returns the meta object for class '{@link com.branerix.ln.studio.intg.core.model.version.Release <em>Release</em>}'.
   * @see com.branerix.ln.studio.intg.core.model.version.Release
   * @generated
   */
  EClass getRelease();

  /**
   * Returns the meta object for the attribute '{@link com.branerix.ln.studio.intg.core.model.version.Release#getName <em>Name</em>}'.
   * @see com.branerix.ln.studio.intg.core.model.version.Release#getName()
   * @see #getRelease()
   * @generated
   */
  EAttribute getRelease_Name();

  /**
   * Returns the meta object for the attribute '{@link com.branerix.ln.studio.intg.core.model.version.Release#getDescription <em>Description</em>}'.
   * @see com.branerix.ln.studio.intg.core.model.version.Release#getDescription()
   * @see #getRelease()
   * @generated
   */
  EAttribute getRelease_Description();

  /**
   * Returns the meta object for the attribute '{@link com.branerix.ln.studio.intg.core.model.version.Release#getMajor <em>Major</em>}'.
   * @see com.branerix.ln.studio.intg.core.model.version.Release#getMajor()
   * @see #getRelease()
   * @generated
   */
  EAttribute getRelease_Major();

  /**
   * Returns the meta object for the attribute '{@link com.branerix.ln.studio.intg.core.model.version.Release#getMinor <em>Minor</em>}'.
   * @see com.branerix.ln.studio.intg.core.model.version.Release#getMinor()
   * @see #getRelease()
   * @generated
   */
  EAttribute getRelease_Minor();

  /**
   * Returns the meta object for the attribute '{@link com.branerix.ln.studio.intg.core.model.version.Release#getCreatedBy <em>Created By</em>}'.
   * @see com.branerix.ln.studio.intg.core.model.version.Release#getCreatedBy()
   * @see #getRelease()
   * @generated
   */
  EAttribute getRelease_CreatedBy();

  /**
   * Returns the meta object for the attribute '{@link com.branerix.ln.studio.intg.core.model.version.Release#getCreationDateTime <em>Creation Date Time</em>}'.
   * @see com.branerix.ln.studio.intg.core.model.version.Release#getCreationDateTime()
   * @see #getRelease()
   * @generated
   */
  EAttribute getRelease_CreationDateTime();

  /**
   * Returns the meta object for the attribute '{@link com.branerix.ln.studio.intg.core.model.version.Release#getDocumentation <em>Documentation</em>}'.
   * @see com.branerix.ln.studio.intg.core.model.version.Release#getDocumentation()
   * @see #getRelease()
   * @generated
   */
  EAttribute getRelease_Documentation();

  /**
   * Returns the meta object for the containment reference list '{@link com.branerix.ln.studio.intg.core.model.version.Release#getVersion <em>Version</em>}'.
   * @see com.branerix.ln.studio.intg.core.model.version.Release#getVersion()
   * @see #getRelease()
   * @generated
   */
  EReference getRelease_Version();

  /**
   * Returns the meta object for the attribute '{@link com.branerix.ln.studio.intg.core.model.version.Release#getId <em>Id</em>}'.
   * @see com.branerix.ln.studio.intg.core.model.version.Release#getId()
   * @see #getRelease()
   * @generated
   */
  EAttribute getRelease_Id();

  /**
   * Returns the meta object for class '{@link com.branerix.ln.studio.intg.core.model.version.ReleaseRefDT <em>Release Ref DT</em>}'.
   * @see com.branerix.ln.studio.intg.core.model.version.ReleaseRefDT
   * @generated
   */
  EClass getReleaseRefDT();

  /**
   * Returns the meta object for the attribute '{@link com.branerix.ln.studio.intg.core.model.version.ReleaseRefDT#getValue <em>Value</em>}'.
   * @see com.branerix.ln.studio.intg.core.model.version.ReleaseRefDT#getValue()
   * @see #getReleaseRefDT()
   * @generated
   */
  EAttribute getReleaseRefDT_Value();

  /**
   * Returns the meta object for the reference '{@link com.branerix.ln.studio.intg.core.model.version.ReleaseRefDT#getIdref <em>Idref</em>}'.
   * @see com.branerix.ln.studio.intg.core.model.version.ReleaseRefDT#getIdref()
   * @see #getReleaseRefDT()
   * @generated
   */
  EReference getReleaseRefDT_Idref();

  /**
   * Returns the meta object for class '{@link com.branerix.ln.studio.intg.core.model.version.Version <em>Version</em>}'.
   * @see com.branerix.ln.studio.intg.core.model.version.Version
   * @generated
   */
  EClass getVersion();

  /**
   * Returns the meta object for the attribute '{@link com.branerix.ln.studio.intg.core.model.version.Version#getCreatedBy <em>Created By</em>}'.
   * @see com.branerix.ln.studio.intg.core.model.version.Version#getCreatedBy()
   * @see #getVersion()
   * @generated
   */
  EAttribute getVersion_CreatedBy();

  /**
   * Returns the meta object for the attribute '{@link com.branerix.ln.studio.intg.core.model.version.Version#getCreationDateTime <em>Creation Date Time</em>}'.
   * @see com.branerix.ln.studio.intg.core.model.version.Version#getCreationDateTime()
   * @see #getVersion()
   * @generated
   */
  EAttribute getVersion_CreationDateTime();

  /**
   * Returns the meta object for the attribute '{@link com.branerix.ln.studio.intg.core.model.version.Version#getModifiedBy <em>Modified By</em>}'.
   * @see com.branerix.ln.studio.intg.core.model.version.Version#getModifiedBy()
   * @see #getVersion()
   * @generated
   */
  EAttribute getVersion_ModifiedBy();

  /**
   * Returns the meta object for the attribute '{@link com.branerix.ln.studio.intg.core.model.version.Version#getModificationDateTime <em>Modification Date Time</em>}'.
   * @see com.branerix.ln.studio.intg.core.model.version.Version#getModificationDateTime()
   * @see #getVersion()
   * @generated
   */
  EAttribute getVersion_ModificationDateTime();

  /**
   * Returns the meta object for the attribute '{@link com.branerix.ln.studio.intg.core.model.version.Version#isIsCheckedOut <em>Is Checked Out</em>}'.
   * @see com.branerix.ln.studio.intg.core.model.version.Version#isIsCheckedOut()
   * @see #getVersion()
   * @generated
   */
  EAttribute getVersion_IsCheckedOut();

  /**
   * Returns the meta object for the attribute '{@link com.branerix.ln.studio.intg.core.model.version.Version#isIsExpired <em>Is Expired</em>}'.
   * @see com.branerix.ln.studio.intg.core.model.version.Version#isIsExpired()
   * @see #getVersion()
   * @generated
   */
  EAttribute getVersion_IsExpired();

  /**
   * Returns the meta object for the attribute '{@link com.branerix.ln.studio.intg.core.model.version.Version#getDocumentation <em>Documentation</em>}'.
   * @see com.branerix.ln.studio.intg.core.model.version.Version#getDocumentation()
   * @see #getVersion()
   * @generated
   */
  EAttribute getVersion_Documentation();

  /**
   * Returns the meta object for the containment reference '{@link com.branerix.ln.studio.intg.core.model.version.Version#getDerivedFrom <em>Derived From</em>}'.
   * @see com.branerix.ln.studio.intg.core.model.version.Version#getDerivedFrom()
   * @see #getVersion()
   * @generated
   */
  EReference getVersion_DerivedFrom();

  /**
   * Returns the meta object for the attribute '{@link com.branerix.ln.studio.intg.core.model.version.Version#getClassID <em>Class ID</em>}'.
   * @see com.branerix.ln.studio.intg.core.model.version.Version#getClassID()
   * @see #getVersion()
   * @generated
   */
  EAttribute getVersion_ClassID();

  /**
   * Returns the meta object for the attribute '{@link com.branerix.ln.studio.intg.core.model.version.Version#getObjectID <em>Object ID</em>}'.
   * @see com.branerix.ln.studio.intg.core.model.version.Version#getObjectID()
   * @see #getVersion()
   * @generated
   */
  EAttribute getVersion_ObjectID();

  /**
   * Returns the meta object for the attribute '{@link com.branerix.ln.studio.intg.core.model.version.Version#getVersionID <em>Version ID</em>}'.
   * @see com.branerix.ln.studio.intg.core.model.version.Version#getVersionID()
   * @see #getVersion()
   * @generated
   */
  EAttribute getVersion_VersionID();

  /**
   * Returns the meta object for the attribute '{@link com.branerix.ln.studio.intg.core.model.version.Version#getId <em>Id</em>}'.
   * @see com.branerix.ln.studio.intg.core.model.version.Version#getId()
   * @see #getVersion()
   * @generated
   */
  EAttribute getVersion_Id();

  /**
   * Returns the meta object for class '{@link com.branerix.ln.studio.intg.core.model.version.VersionRefDT <em>Version Ref DT</em>}'.
   * @see com.branerix.ln.studio.intg.core.model.version.VersionRefDT
   * @generated
   */
  EClass getVersionRefDT();

  /**
   * Returns the meta object for the attribute '{@link com.branerix.ln.studio.intg.core.model.version.VersionRefDT#getValue <em>Value</em>}'.
   * @see com.branerix.ln.studio.intg.core.model.version.VersionRefDT#getValue()
   * @see #getVersionRefDT()
   * @generated
   */
  EAttribute getVersionRefDT_Value();

  /**
   * Returns the meta object for the reference '{@link com.branerix.ln.studio.intg.core.model.version.VersionRefDT#getIdref <em>Idref</em>}'.
   * @see com.branerix.ln.studio.intg.core.model.version.VersionRefDT#getIdref()
   * @see #getVersionRefDT()
   * @generated
   */
  EReference getVersionRefDT_Idref();

  /**
   * Returns the factory that creates the instances of the model.
   * @return the factory that creates the instances of the model.
   */
  VersionFactory getVersionFactory();

  /**
   * <!-- begin-user-doc -->
   * Defines literals for the meta objects that represent
   * <ul>
   *   <li>each class,</li>
   *   <li>each feature of each class,</li>
   *   <li>each operation of each class,</li>
   *   <li>each enum,</li>
   *   <li>and each data type</li>
   * </ul>
   * <!-- end-user-doc -->
   * @generated
   */
  interface Literals
  {
    /**
     * The meta object literal for the '{@link com.branerix.ln.studio.intg.core.model.version.impl.LabelImpl <em>Label</em>}' class.
     * @see com.branerix.ln.studio.intg.core.model.version.impl.LabelImpl
     * @see com.branerix.ln.studio.intg.core.model.version.impl.VersionPackageImpl#getLabel()
     * @generated
     */
    EClass LABEL = VersionPackage.eINSTANCE.getLabel();

    /**
     * The meta object literal for the '<em><b>Name</b></em>' attribute feature.
     */
    EAttribute LABEL__NAME = VersionPackage.eINSTANCE.getLabel_Name();

    /**
     * The meta object literal for the '<em><b>Description</b></em>' attribute feature.
     */
    EAttribute LABEL__DESCRIPTION = VersionPackage.eINSTANCE.getLabel_Description();

    /**
     * The meta object literal for the '<em><b>Created By</b></em>' attribute feature.
     */
    EAttribute LABEL__CREATED_BY = VersionPackage.eINSTANCE.getLabel_CreatedBy();

    /**
     * The meta object literal for the '<em><b>Creation Date Time</b></em>' attribute feature.
     */
    EAttribute LABEL__CREATION_DATE_TIME = VersionPackage.eINSTANCE.getLabel_CreationDateTime();

    /**
     * The meta object literal for the '<em><b>Release</b></em>' containment reference feature.
     */
    EReference LABEL__RELEASE = VersionPackage.eINSTANCE.getLabel_Release();

    /**
     * The meta object literal for the '<em><b>Documentation</b></em>' attribute feature.
     */
    EAttribute LABEL__DOCUMENTATION = VersionPackage.eINSTANCE.getLabel_Documentation();

    /**
     * The meta object literal for the '<em><b>Dependent Labels</b></em>' containment reference list feature.
     */
    EReference LABEL__DEPENDENT_LABELS = VersionPackage.eINSTANCE.getLabel_DependentLabels();

    /**
     * The meta object literal for the '<em><b>Version</b></em>' containment reference list feature.
     */
    EReference LABEL__VERSION = VersionPackage.eINSTANCE.getLabel_Version();

    /**
     * The meta object literal for the '<em><b>Id</b></em>' attribute feature.
     */
    EAttribute LABEL__ID = VersionPackage.eINSTANCE.getLabel_Id();

    /**
     * The meta object literal for the '{@link com.branerix.ln.studio.intg.core.model.version.impl.LabelRefDTImpl <em>Label Ref DT</em>}' class.
     * @see com.branerix.ln.studio.intg.core.model.version.impl.LabelRefDTImpl
     * @see com.branerix.ln.studio.intg.core.model.version.impl.VersionPackageImpl#getLabelRefDT()
     * @generated
     */
    EClass LABEL_REF_DT = VersionPackage.eINSTANCE.getLabelRefDT();

    /**
     * The meta object literal for the '<em><b>Value</b></em>' attribute feature.
     */
    EAttribute LABEL_REF_DT__VALUE = VersionPackage.eINSTANCE.getLabelRefDT_Value();

    /**
     * The meta object literal for the '<em><b>Idref</b></em>' reference feature.
     */
    EReference LABEL_REF_DT__IDREF = VersionPackage.eINSTANCE.getLabelRefDT_Idref();

    /**
     * The meta object literal for the '{@link com.branerix.ln.studio.intg.core.model.version.impl.ReleaseImpl <em>Release</em>}' class.
     * @see com.branerix.ln.studio.intg.core.model.version.impl.ReleaseImpl
     * @see com.branerix.ln.studio.intg.core.model.version.impl.VersionPackageImpl#getRelease()
     * @generated
     */
    EClass RELEASE = VersionPackage.eINSTANCE.getRelease();

    /**
     * The meta object literal for the '<em><b>Name</b></em>' attribute feature.
     */
    EAttribute RELEASE__NAME = VersionPackage.eINSTANCE.getRelease_Name();

    /**
     * The meta object literal for the '<em><b>Description</b></em>' attribute feature.
     */
    EAttribute RELEASE__DESCRIPTION = VersionPackage.eINSTANCE.getRelease_Description();

    /**
     * The meta object literal for the '<em><b>Major</b></em>' attribute feature.
     */
    EAttribute RELEASE__MAJOR = VersionPackage.eINSTANCE.getRelease_Major();

    /**
     * The meta object literal for the '<em><b>Minor</b></em>' attribute feature.
     */
    EAttribute RELEASE__MINOR = VersionPackage.eINSTANCE.getRelease_Minor();

    /**
     * The meta object literal for the '<em><b>Created By</b></em>' attribute feature.
     */
    EAttribute RELEASE__CREATED_BY = VersionPackage.eINSTANCE.getRelease_CreatedBy();

    /**
     * The meta object literal for the '<em><b>Creation Date Time</b></em>' attribute feature.
     */
    EAttribute RELEASE__CREATION_DATE_TIME = VersionPackage.eINSTANCE.getRelease_CreationDateTime();

    /**
     * The meta object literal for the '<em><b>Documentation</b></em>' attribute feature.
     */
    EAttribute RELEASE__DOCUMENTATION = VersionPackage.eINSTANCE.getRelease_Documentation();

    /**
     * The meta object literal for the '<em><b>Version</b></em>' containment reference list feature.
     */
    EReference RELEASE__VERSION = VersionPackage.eINSTANCE.getRelease_Version();

    /**
     * The meta object literal for the '<em><b>Id</b></em>' attribute feature.
     */
    EAttribute RELEASE__ID = VersionPackage.eINSTANCE.getRelease_Id();

    /**
     * The meta object literal for the '{@link com.branerix.ln.studio.intg.core.model.version.impl.ReleaseRefDTImpl <em>Release Ref DT</em>}' class.
     * @see com.branerix.ln.studio.intg.core.model.version.impl.ReleaseRefDTImpl
     * @see com.branerix.ln.studio.intg.core.model.version.impl.VersionPackageImpl#getReleaseRefDT()
     * @generated
     */
    EClass RELEASE_REF_DT = VersionPackage.eINSTANCE.getReleaseRefDT();

    /**
     * The meta object literal for the '<em><b>Value</b></em>' attribute feature.
     */
    EAttribute RELEASE_REF_DT__VALUE = VersionPackage.eINSTANCE.getReleaseRefDT_Value();

    /**
     * The meta object literal for the '<em><b>Idref</b></em>' reference feature.
     */
    EReference RELEASE_REF_DT__IDREF = VersionPackage.eINSTANCE.getReleaseRefDT_Idref();

    /**
     * The meta object literal for the '{@link com.branerix.ln.studio.intg.core.model.version.impl.VersionImpl <em>Version</em>}' class.
     * @see com.branerix.ln.studio.intg.core.model.version.impl.VersionImpl
     * @see com.branerix.ln.studio.intg.core.model.version.impl.VersionPackageImpl#getVersion()
     * @generated
     */
    EClass VERSION = VersionPackage.eINSTANCE.getVersion();

    /**
     * The meta object literal for the '<em><b>Created By</b></em>' attribute feature.
     */
    EAttribute VERSION__CREATED_BY = VersionPackage.eINSTANCE.getVersion_CreatedBy();

    /**
     * The meta object literal for the '<em><b>Creation Date Time</b></em>' attribute feature.
     */
    EAttribute VERSION__CREATION_DATE_TIME = VersionPackage.eINSTANCE.getVersion_CreationDateTime();

    /**
     * The meta object literal for the '<em><b>Modified By</b></em>' attribute feature.
     */
    EAttribute VERSION__MODIFIED_BY = VersionPackage.eINSTANCE.getVersion_ModifiedBy();

    /**
     * The meta object literal for the '<em><b>Modification Date Time</b></em>' attribute feature.
     */
    EAttribute VERSION__MODIFICATION_DATE_TIME = VersionPackage.eINSTANCE.getVersion_ModificationDateTime();

    /**
     * The meta object literal for the '<em><b>Is Checked Out</b></em>' attribute feature.
     */
    EAttribute VERSION__IS_CHECKED_OUT = VersionPackage.eINSTANCE.getVersion_IsCheckedOut();

    /**
     * The meta object literal for the '<em><b>Is Expired</b></em>' attribute feature.
     */
    EAttribute VERSION__IS_EXPIRED = VersionPackage.eINSTANCE.getVersion_IsExpired();

    /**
     * The meta object literal for the '<em><b>Documentation</b></em>' attribute feature.
     */
    EAttribute VERSION__DOCUMENTATION = VersionPackage.eINSTANCE.getVersion_Documentation();

    /**
     * The meta object literal for the '<em><b>Derived From</b></em>' containment reference feature.
     */
    EReference VERSION__DERIVED_FROM = VersionPackage.eINSTANCE.getVersion_DerivedFrom();

    /**
     * The meta object literal for the '<em><b>Class ID</b></em>' attribute feature.
     */
    EAttribute VERSION__CLASS_ID = VersionPackage.eINSTANCE.getVersion_ClassID();

    /**
     * The meta object literal for the '<em><b>Object ID</b></em>' attribute feature.
     */
    EAttribute VERSION__OBJECT_ID = VersionPackage.eINSTANCE.getVersion_ObjectID();

    /**
     * The meta object literal for the '<em><b>Version ID</b></em>' attribute feature.
     */
    EAttribute VERSION__VERSION_ID = VersionPackage.eINSTANCE.getVersion_VersionID();

    /**
     * The meta object literal for the '<em><b>Id</b></em>' attribute feature.
     */
    EAttribute VERSION__ID = VersionPackage.eINSTANCE.getVersion_Id();

    /**
     * The meta object literal for the '{@link com.branerix.ln.studio.intg.core.model.version.impl.VersionRefDTImpl <em>Version Ref DT</em>}' class.
     * @see com.branerix.ln.studio.intg.core.model.version.impl.VersionRefDTImpl
     * @see com.branerix.ln.studio.intg.core.model.version.impl.VersionPackageImpl#getVersionRefDT()
     * @generated
     */
    EClass VERSION_REF_DT = VersionPackage.eINSTANCE.getVersionRefDT();

    /**
     * The meta object literal for the '<em><b>Value</b></em>' attribute feature.
     */
    EAttribute VERSION_REF_DT__VALUE = VersionPackage.eINSTANCE.getVersionRefDT_Value();

    /**
     * The meta object literal for the '<em><b>Idref</b></em>' reference feature.
     */
    EReference VERSION_REF_DT__IDREF = VersionPackage.eINSTANCE.getVersionRefDT_Idref();

  }

} // VersionPackage
