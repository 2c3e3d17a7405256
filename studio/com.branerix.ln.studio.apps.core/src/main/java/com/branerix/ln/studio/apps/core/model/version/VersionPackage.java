/*
 * Describes the version model's metadata: it names the package, gives each of its six classes an
 * integer class id and numbers each class's features. It also offers getters for the EClass,
 * EAttribute and EReference objects behind those ids. The shared instance comes from
 * VersionPackageImpl.init when the interface is first initialized, and the nested Literals
 * interface reads every metadata object from that instance. The integer ids let code pick a
 * feature by number, while the getters and Literals give the same features as objects, listed for
 * each class in the same order as the ids.
 */
package com.branerix.ln.studio.apps.core.model.version;

import com.branerix.ln.studio.apps.core.model.version.impl.VersionPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

public interface VersionPackage extends EPackage {

    String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n EXAMPLECO AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 EXAMPLECO. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLECO\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";
    
    /**
     * Package name; together with the namespace URI below, it identifies this package to EMF, for
     * example in the package registry and in serialized documents.
     */
    String eNAME = "version";

    String eNS_URI = "http://www.branerix.com/businessInterface/repository/version";

    String eNS_PREFIX = "";

    /**
     * Shared package instance. Reading any Literals field first initializes this field, so the
     * metadata exists before the constants are filled.
     */
    VersionPackage eINSTANCE = VersionPackageImpl.init();

    /**
     * Class id of Label; class ids run 0 to 5 in the order of the groups below. Feature ids
     * restart at 0 within each class, and each _FEATURE_COUNT is one past the last id, so Label's
     * nine features take 0 to 8 and LABEL_FEATURE_COUNT is 9.
     */
    int LABEL = 0;
    int LABEL__NAME = 0;
    int LABEL__DESCRIPTION = 1;
    int LABEL__CREATED_BY = 2;
    int LABEL__CREATION_DATE_TIME = 3;
    /**
     * Release here and the two list features below are references rather than attributes, matching
     * the EReference getters further down.
     */
    int LABEL__RELEASE = 4;
    int LABEL__DOCUMENTATION = 5;
    int LABEL__DEPENDENT_LABELS = 6;
    int LABEL__VERSION = 7;
    int LABEL__ID = 8;
    int LABEL_FEATURE_COUNT = 9;

    /**
     * Each reference holder class has two features: the text value at 0 and the resolved target at
     * 1, giving a count of 2.
     */
    int LABEL_REF_DT = 1;
    int LABEL_REF_DT__VALUE = 0;
    int LABEL_REF_DT__IDREF = 1;
    int LABEL_REF_DT_FEATURE_COUNT = 2;

    int RELEASE = 2;
    int RELEASE__NAME = 0;
    int RELEASE__DESCRIPTION = 1;
    /**
     * Major and minor take ids 2 and 3, which pushes Release's later features two places past
     * Label's: CREATED_BY is 2 in Label but 4 in Release.
     */
    int RELEASE__MAJOR = 2;
    int RELEASE__MINOR = 3;
    int RELEASE__CREATED_BY = 4;
    int RELEASE__CREATION_DATE_TIME = 5;
    int RELEASE__DOCUMENTATION = 6;
    int RELEASE__VERSION = 7;
    int RELEASE__ID = 8;
    int RELEASE_FEATURE_COUNT = 9;

    int RELEASE_REF_DT = 3;
    int RELEASE_REF_DT__VALUE = 0;
    int RELEASE_REF_DT__IDREF = 1;
    int RELEASE_REF_DT_FEATURE_COUNT = 2;

    /**
     * Version has the most features, ids 0 to 13 with a count of 14; DERIVED_FROM at 7 is its only
     * reference, and the rest are plain values.
     */
    int VERSION = 4;
    int VERSION__CREATED_BY = 0;
    int VERSION__CREATION_DATE_TIME = 1;
    int VERSION__MODIFIED_BY = 2;
    int VERSION__MODIFICATION_DATE_TIME = 3;
    int VERSION__IS_CHECKED_OUT = 4;
    int VERSION__IS_EXPIRED = 5;
    int VERSION__DOCUMENTATION = 6;
    int VERSION__DERIVED_FROM = 7;
    int VERSION__CLASS_ID = 8;
    int VERSION__OBJECT_ID = 9;
    int VERSION__VERSION_ID = 10;
    int VERSION__CHECK_IN_LABEL = 11;
    int VERSION__IS_CHECKED_OUT_PARALLEL = 12;
    int VERSION__ID = 13;
    int VERSION_FEATURE_COUNT = 14;

    int VERSION_REF_DT = 5;
    int VERSION_REF_DT__VALUE = 0;
    int VERSION_REF_DT__IDREF = 1;
    int VERSION_REF_DT_FEATURE_COUNT = 2;

    /**
     * Each group starts with the class getter, then its features in id order; EReference marks a
     * link to another model object and EAttribute a plain value.
     */
    EClass getLabel();
    EAttribute getLabel_Name();
    EAttribute getLabel_Description();
    EAttribute getLabel_CreatedBy();
    EAttribute getLabel_CreationDateTime();
    EReference getLabel_Release();
    EAttribute getLabel_Documentation();
    EReference getLabel_DependentLabels();
    EReference getLabel_Version();
    EAttribute getLabel_Id();

    /**
     * Each of the three holder classes offers the same pair: an attribute for the text value and a
     * reference for the resolved target.
     */
    EClass getLabelRefDT();
    EAttribute getLabelRefDT_Value();
    EReference getLabelRefDT_Idref();

    EClass getRelease();
    EAttribute getRelease_Name();
    EAttribute getRelease_Description();
    EAttribute getRelease_Major();
    EAttribute getRelease_Minor();
    EAttribute getRelease_CreatedBy();
    EAttribute getRelease_CreationDateTime();
    EAttribute getRelease_Documentation();
    EReference getRelease_Version();
    EAttribute getRelease_Id();

    EClass getReleaseRefDT();
    EAttribute getReleaseRefDT_Value();
    EReference getReleaseRefDT_Idref();

    /**
     * Fourteen feature getters follow, one per VERSION id from 0 to 13, with
     * getVersion_DerivedFrom the only one returning an EReference.
     */
    EClass getVersion();
    EAttribute getVersion_CreatedBy();
    EAttribute getVersion_CreationDateTime();
    EAttribute getVersion_ModifiedBy();
    EAttribute getVersion_ModificationDateTime();
    EAttribute getVersion_IsCheckedOut();
    EAttribute getVersion_IsExpired();
    EAttribute getVersion_Documentation();
    EReference getVersion_DerivedFrom();
    EAttribute getVersion_ClassID();
    EAttribute getVersion_ObjectID();
    EAttribute getVersion_VersionID();
    EAttribute getVersion_CheckInLabel();
    EAttribute getVersion_IsCheckedOutParallel();
    EAttribute getVersion_Id();

    EClass getVersionRefDT();
    EAttribute getVersionRefDT_Value();
    EReference getVersionRefDT_Idref();

    /**
     * Returns the factory that creates instances of the classes described here.
     */
    VersionFactory getVersionFactory();

    /**
     * Holds every class and feature as a constant object, so code can name a feature without
     * calling a getter. Its field names repeat the integer ids of the outer interface but hold
     * metadata objects, so LABEL__NAME here is an EAttribute while VersionPackage.LABEL__NAME is
     * the int 0.
     */
    interface Literals {

        /**
         * Each field is filled from eINSTANCE when Literals is first used, and each group lists
         * its features in the same order as the outer ids.
         */
        EClass LABEL = VersionPackage.eINSTANCE.getLabel();
        EAttribute LABEL__NAME = VersionPackage.eINSTANCE.getLabel_Name();
        EAttribute LABEL__DESCRIPTION = VersionPackage.eINSTANCE.getLabel_Description();
        EAttribute LABEL__CREATED_BY = VersionPackage.eINSTANCE.getLabel_CreatedBy();
        EAttribute LABEL__CREATION_DATE_TIME = VersionPackage.eINSTANCE.getLabel_CreationDateTime();
        EReference LABEL__RELEASE = VersionPackage.eINSTANCE.getLabel_Release();
        EAttribute LABEL__DOCUMENTATION = VersionPackage.eINSTANCE.getLabel_Documentation();
        EReference LABEL__DEPENDENT_LABELS = VersionPackage.eINSTANCE.getLabel_DependentLabels();
        EReference LABEL__VERSION = VersionPackage.eINSTANCE.getLabel_Version();
        EAttribute LABEL__ID = VersionPackage.eINSTANCE.getLabel_Id();

        EClass LABEL_REF_DT = VersionPackage.eINSTANCE.getLabelRefDT();
        EAttribute LABEL_REF_DT__VALUE = VersionPackage.eINSTANCE.getLabelRefDT_Value();
        EReference LABEL_REF_DT__IDREF = VersionPackage.eINSTANCE.getLabelRefDT_Idref();

        EClass RELEASE = VersionPackage.eINSTANCE.getRelease();
        EAttribute RELEASE__NAME = VersionPackage.eINSTANCE.getRelease_Name();
        EAttribute RELEASE__DESCRIPTION = VersionPackage.eINSTANCE.getRelease_Description();
        EAttribute RELEASE__MAJOR = VersionPackage.eINSTANCE.getRelease_Major();
        EAttribute RELEASE__MINOR = VersionPackage.eINSTANCE.getRelease_Minor();
        EAttribute RELEASE__CREATED_BY = VersionPackage.eINSTANCE.getRelease_CreatedBy();
        EAttribute RELEASE__CREATION_DATE_TIME = VersionPackage.eINSTANCE.getRelease_CreationDateTime();
        EAttribute RELEASE__DOCUMENTATION = VersionPackage.eINSTANCE.getRelease_Documentation();
        EReference RELEASE__VERSION = VersionPackage.eINSTANCE.getRelease_Version();
        EAttribute RELEASE__ID = VersionPackage.eINSTANCE.getRelease_Id();

        EClass RELEASE_REF_DT = VersionPackage.eINSTANCE.getReleaseRefDT();
        EAttribute RELEASE_REF_DT__VALUE = VersionPackage.eINSTANCE.getReleaseRefDT_Value();
        EReference RELEASE_REF_DT__IDREF = VersionPackage.eINSTANCE.getReleaseRefDT_Idref();

        /**
         * Like its ids, the Version group covers fourteen features, with the derived-from link as
         * its only EReference.
         */
        EClass VERSION = VersionPackage.eINSTANCE.getVersion();
        EAttribute VERSION__CREATED_BY = VersionPackage.eINSTANCE.getVersion_CreatedBy();
        EAttribute VERSION__CREATION_DATE_TIME = VersionPackage.eINSTANCE.getVersion_CreationDateTime();
        EAttribute VERSION__MODIFIED_BY = VersionPackage.eINSTANCE.getVersion_ModifiedBy();
        EAttribute VERSION__MODIFICATION_DATE_TIME = VersionPackage.eINSTANCE.getVersion_ModificationDateTime();
        EAttribute VERSION__IS_CHECKED_OUT = VersionPackage.eINSTANCE.getVersion_IsCheckedOut();
        EAttribute VERSION__IS_EXPIRED = VersionPackage.eINSTANCE.getVersion_IsExpired();
        EAttribute VERSION__DOCUMENTATION = VersionPackage.eINSTANCE.getVersion_Documentation();
        EReference VERSION__DERIVED_FROM = VersionPackage.eINSTANCE.getVersion_DerivedFrom();
        EAttribute VERSION__CLASS_ID = VersionPackage.eINSTANCE.getVersion_ClassID();
        EAttribute VERSION__OBJECT_ID = VersionPackage.eINSTANCE.getVersion_ObjectID();
        EAttribute VERSION__VERSION_ID = VersionPackage.eINSTANCE.getVersion_VersionID();
        EAttribute VERSION__CHECK_IN_LABEL = VersionPackage.eINSTANCE.getVersion_CheckInLabel();
        EAttribute VERSION__IS_CHECKED_OUT_PARALLEL = VersionPackage.eINSTANCE.getVersion_IsCheckedOutParallel();
        EAttribute VERSION__ID = VersionPackage.eINSTANCE.getVersion_Id();

        /**
         * The last group covers VersionRefDT, the holder that Version.getDerivedFrom returns.
         */
        EClass VERSION_REF_DT = VersionPackage.eINSTANCE.getVersionRefDT();
        EAttribute VERSION_REF_DT__VALUE = VersionPackage.eINSTANCE.getVersionRefDT_Value();
        EReference VERSION_REF_DT__IDREF = VersionPackage.eINSTANCE.getVersionRefDT_Idref();

    }

}
