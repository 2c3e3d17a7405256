package com.branerix.ln.studio.intg.core.model.bi;

import com.branerix.ln.studio.intg.core.model.bi.impl.BiPackageImpl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * <!-- begin-user-doc --> The <b>Package</b> for the model. It contains
 * accessors for the meta objects to represent
 * <ul>
 * <li>each class,</li>
 * <li>each feature of each class,</li>
 * <li>each enum,</li>
 * <li>and each data type</li>
 * </ul>
 * <!-- end-user-doc -->
 * 
 * @see com.branerix.ln.studio.intg.core.model.bi.BiFactory
 */
public interface BiPackage extends EPackage {
    /**
     * The package name. <!-- begin-user-doc --> <!-- end-user-doc -->
     */
    String eNAME = "bi";

    /**
     * The package namespace URI. <!-- begin-user-doc --> <!-- end-user-doc -->
     */
    String eNS_URI = "http://www.ssaglobal.com/businessinterface/repository/businessinterface";

    /**
     * The package namespace prefix. <!-- begin-user-doc --> <!-- end-user-doc -->
     */
    String eNS_PREFIX = "";

    /**
     * The singleton instance of the package. <!-- begin-user-doc --> <!-- end-user-doc -->
     */
    BiPackage eINSTANCE = com.branerix.ln.studio.intg.core.model.bi.impl.BiPackageImpl
            .init();

    /**
     * The meta object id for the '
     * {@link com.branerix.ln.studio.intg.core.model.bi.impl.BusinessInterfaceImpl
     * <em>Business Interface</em>}' class. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @see com.branerix.ln.studio.intg.core.model.bi.impl.BusinessInterfaceImpl
     * @see com.branerix.ln.studio.intg.core.model.bi.impl.BiPackageImpl#getBusinessInterface()
     */
    int BUSINESS_INTERFACE = 0;

    /**
     * The feature id for the '
     * <em><b>Business Interface Implementation</b></em>' reference list. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     */
    int BUSINESS_INTERFACE__BUSINESS_INTERFACE_IMPLEMENTATION = 0;

    /**
     * The feature id for the '<em><b>Business Interface Definition</b></em>'
     * reference list. <!-- begin-user-doc --> <!-- end-user-doc -->
     */
    int BUSINESS_INTERFACE__BUSINESS_INTERFACE_DEFINITION = 1;

    /**
     * The feature id for the '<em><b>Application</b></em>' reference list. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     */
    int BUSINESS_INTERFACE__APPLICATION = 2;

    /**
     * The feature id for the '<em><b>Module</b></em>' reference list. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     */
    int BUSINESS_INTERFACE__MODULE = 3;

    /**
     * The feature id for the '<em><b>Table</b></em>' reference list. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     */
    int BUSINESS_INTERFACE__TABLE = 4;

    /**
     * The feature id for the '<em><b>Datatype</b></em>' reference list. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     */
    int BUSINESS_INTERFACE__DATATYPE = 5;

    /**
     * The number of structural features of the '<em>Business Interface</em>'
     * class. <!-- begin-user-doc --> <!-- end-user-doc -->
     */
    int BUSINESS_INTERFACE_FEATURE_COUNT = 6;

    /**
     * Returns the meta object for class '
     * {@link com.branerix.ln.studio.intg.core.model.bi.BusinessInterface
     * <em>Business Interface</em>}'. <!-- begin-user-doc --> <!-- end-user-doc
     * -->
     * 
     * @return the meta object for class '<em>Business Interface</em>'.
     * @see com.branerix.ln.studio.intg.core.model.bi.BusinessInterface
     */
    EClass getBusinessInterface();

    /**
     * Returns the meta object for the reference list '
     * {@link com.branerix.ln.studio.intg.core.model.bi.BusinessInterface#getBusinessInterfaceImplementation
     * <em>Business Interface Implementation</em>}'. <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @return the meta object for the reference list
     *         '<em>Business Interface Implementation</em>'.
     * @see com.branerix.ln.studio.intg.core.model.bi.BusinessInterface#getBusinessInterfaceImplementation()
     * @see #getBusinessInterface()
     */
    EReference getBusinessInterface_BusinessInterfaceImplementation();

    /**
     * Returns the meta object for the reference list '
     * {@link com.branerix.ln.studio.intg.core.model.bi.BusinessInterface#getBusinessInterfaceDefinition
     * <em>Business Interface Definition</em>}'. <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @return the meta object for the reference list
     *         '<em>Business Interface Definition</em>'.
     * @see com.branerix.ln.studio.intg.core.model.bi.BusinessInterface#getBusinessInterfaceDefinition()
     * @see #getBusinessInterface()
     */
    EReference getBusinessInterface_BusinessInterfaceDefinition();

    /**
     * Returns the meta object for the reference list '
     * {@link com.branerix.ln.studio.intg.core.model.bi.BusinessInterface#getApplication
     * <em>Application</em>}'. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the meta object for the reference list '<em>Application</em>'.
     * @see com.branerix.ln.studio.intg.core.model.bi.BusinessInterface#getApplication()
     * @see #getBusinessInterface()
     */
    EReference getBusinessInterface_Application();

    /**
     * Returns the meta object for the reference list '
     * {@link com.branerix.ln.studio.intg.core.model.bi.BusinessInterface#getModule
     * <em>Module</em>}'. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the meta object for the reference list '<em>Module</em>'.
     * @see com.branerix.ln.studio.intg.core.model.bi.BusinessInterface#getModule()
     * @see #getBusinessInterface()
     */
    EReference getBusinessInterface_Module();

    /**
     * Returns the meta object for the reference list '
     * {@link com.branerix.ln.studio.intg.core.model.bi.BusinessInterface#getTable
     * <em>Table</em>}'. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the meta object for the reference list '<em>Table</em>'.
     * @see com.branerix.ln.studio.intg.core.model.bi.BusinessInterface#getTable()
     * @see #getBusinessInterface()
     */
    EReference getBusinessInterface_Table();

    /**
     * Returns the meta object for the reference list '
     * {@link com.branerix.ln.studio.intg.core.model.bi.BusinessInterface#getDatatype
     * <em>Datatype</em>}'. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the meta object for the reference list '<em>Datatype</em>'.
     * @see com.branerix.ln.studio.intg.core.model.bi.BusinessInterface#getDatatype()
     * @see #getBusinessInterface()
     */
    EReference getBusinessInterface_Datatype();

    /**
     * Returns the factory that creates the instances of the model. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the factory that creates the instances of the model.
     */
    BiFactory getBiFactory();

    /**
     * <!-- begin-user-doc --> Defines literals for the meta objects that
     * represent
     * <ul>
     * <li>each class,</li>
     * <li>each feature of each class,</li>
     * <li>each enum,</li>
     * <li>and each data type</li>
     * </ul>
     * <!-- end-user-doc -->
     */
    interface Literals {
        /**
         * The meta object literal for the '
         * {@link com.branerix.ln.studio.intg.core.model.bi.impl.BusinessInterfaceImpl
         * <em>Business Interface</em>}' class. <!-- begin-user-doc --> <!--
         * end-user-doc -->
         * 
         * @see com.branerix.ln.studio.intg.core.model.bi.impl.BusinessInterfaceImpl
         * @see com.branerix.ln.studio.intg.core.model.bi.impl.BiPackageImpl#getBusinessInterface()
         */
        EClass BUSINESS_INTERFACE = eINSTANCE.getBusinessInterface();

        /**
         * The meta object literal for the '
         * <em><b>Business Interface Implementation</b></em>' reference list. <!--
         * begin-user-doc --> <!-- end-user-doc -->
         */
        EReference BUSINESS_INTERFACE__BUSINESS_INTERFACE_IMPLEMENTATION = eINSTANCE.getBusinessInterface_BusinessInterfaceImplementation();

        /**
         * The meta object literal for the '
         * <em><b>Business Interface Definition</b></em>' reference list. <!--
         * begin-user-doc --> <!-- end-user-doc -->
         */
        EReference BUSINESS_INTERFACE__BUSINESS_INTERFACE_DEFINITION = eINSTANCE.getBusinessInterface_BusinessInterfaceDefinition();

        /**
         * The meta object literal for the '<em><b>Application</b></em>'
         * reference list. <!-- begin-user-doc --> <!-- end-user-doc -->
         */
        EReference BUSINESS_INTERFACE__APPLICATION = eINSTANCE.getBusinessInterface_Application();

        /**
         * The meta object literal for the '<em><b>Module</b></em>' reference
         * list. <!-- begin-user-doc --> <!-- end-user-doc -->
         */
        EReference BUSINESS_INTERFACE__MODULE = eINSTANCE.getBusinessInterface_Module();

        /**
         * The meta object literal for the '<em><b>Table</b></em>' reference
         * list. <!-- begin-user-doc --> <!-- end-user-doc -->
         */
        EReference BUSINESS_INTERFACE__TABLE = eINSTANCE.getBusinessInterface_Table();

        /**
         * The meta object literal for the '<em><b>Datatype</b></em>' reference
         * list. <!-- begin-user-doc --> <!-- end-user-doc -->
         */
        EReference BUSINESS_INTERFACE__DATATYPE = eINSTANCE.getBusinessInterface_Datatype();

    }

} // BiPackage
