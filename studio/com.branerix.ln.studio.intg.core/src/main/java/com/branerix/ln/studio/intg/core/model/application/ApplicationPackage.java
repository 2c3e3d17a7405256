/*
 * Describes the metadata of the application model: one package instance exposes the Application
 * and ApplicationRefDT classes, their attributes and references, and the factory that builds them.
 * Integer constants give each class a classifier ID and each feature an index within its class.
 * ApplicationFactoryImpl switches on the classifier IDs, and ApplicationImpl switches on the
 * feature IDs in its reflective methods.
 */
package com.branerix.ln.studio.intg.core.model.application;

import com.branerix.ln.studio.intg.core.model.application.impl.ApplicationPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

public interface ApplicationPackage extends EPackage
{
    String eNAME = "application";

    String eNS_URI = "http://www.ssaglobal.com/businessinterface/repository/application";

    String eNS_PREFIX = "";

    /**
     * Reading eINSTANCE runs ApplicationPackageImpl.init on the first access of this interface;
     * the plain int and String constants are compile-time constants and do not trigger it.
     */
    ApplicationPackage eINSTANCE = ApplicationPackageImpl.init();

    int APPLICATION = 0;

    /**
     * Feature IDs 0 to 9 number the Application features in this order and must match the switch
     * cases in ApplicationImpl.
     */
    int APPLICATION__NAME = 0;

    int APPLICATION__DESCRIPTION = 1;

    int APPLICATION__RELEASE = 2;

    int APPLICATION__BACKEND_RELEASE = 3;

    int APPLICATION__BASE = 4;

    int APPLICATION__DOCUMENTATION = 5;

    int APPLICATION__VERSION_ID = 6;

    int APPLICATION__VERSION = 7;

    int APPLICATION__ID = 8;

    int APPLICATION__SCHEMA_VERSION = 9;

    /**
     * One past the highest Application feature ID: ten features numbered 0 to 9.
     */
    int APPLICATION_FEATURE_COUNT = 10;

    /**
     * Feature numbers are per class, so the ApplicationRefDT features start again at 0.
     */
    int APPLICATION_REF_DT = 1;

    int APPLICATION_REF_DT__VALUE = 0;

    int APPLICATION_REF_DT__IDREF = 1;

    int APPLICATION_REF_DT_FEATURE_COUNT = 2;

    EClass getApplication();

    EAttribute getApplication_Name();

    EAttribute getApplication_Description();

    EAttribute getApplication_Release();

    EAttribute getApplication_BackendRelease();

    EReference getApplication_Base();

    EAttribute getApplication_Documentation();

    EAttribute getApplication_VersionID();

    EReference getApplication_Version();

    EAttribute getApplication_Id();

    EAttribute getApplication_SchemaVersion();

    EClass getApplicationRefDT();

    EAttribute getApplicationRefDT_Value();

    EReference getApplicationRefDT_Idref();

    ApplicationFactory getApplicationFactory();

    /**
     * Each field is fetched from eINSTANCE when Literals is first initialised, so code such as
     * ApplicationImpl.eStaticClass reads the metadata directly.
     */
    interface Literals
    {
        EClass APPLICATION = eINSTANCE.getApplication();

        EAttribute APPLICATION__NAME = eINSTANCE.getApplication_Name();

        EAttribute APPLICATION__DESCRIPTION = eINSTANCE.getApplication_Description();

        EAttribute APPLICATION__RELEASE = eINSTANCE.getApplication_Release();

        EAttribute APPLICATION__BACKEND_RELEASE = eINSTANCE.getApplication_BackendRelease();

        EReference APPLICATION__BASE = eINSTANCE.getApplication_Base();

        EAttribute APPLICATION__DOCUMENTATION = eINSTANCE.getApplication_Documentation();

        EAttribute APPLICATION__VERSION_ID = eINSTANCE.getApplication_VersionID();

        EReference APPLICATION__VERSION = eINSTANCE.getApplication_Version();

        EAttribute APPLICATION__ID = eINSTANCE.getApplication_Id();

        EAttribute APPLICATION__SCHEMA_VERSION = eINSTANCE.getApplication_SchemaVersion();

        EClass APPLICATION_REF_DT = eINSTANCE.getApplicationRefDT();

        EAttribute APPLICATION_REF_DT__VALUE = eINSTANCE.getApplicationRefDT_Value();

        EReference APPLICATION_REF_DT__IDREF = eINSTANCE.getApplicationRefDT_Idref();
    }

}
