package com.branerix.ln.studio.intg.core.model.bi;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.table.Table;

import org.eclipse.emf.common.util.EList;

/**
 * <!-- begin-user-doc --> A representation of the model object '
 * <em><b>Business Interface</b></em>'. <!-- end-user-doc -->
 * 
 * <!-- begin-model-doc --> Class to store BusinessInterface related
 * dependencies <!-- end-model-doc -->
 * 
 * <p>
 * The following features are supported:
 * <ul>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bi.BusinessInterface#getBusinessInterfaceImplementation
 * <em>Business Interface Implementation</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bi.BusinessInterface#getBusinessInterfaceDefinition
 * <em>Business Interface Definition</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bi.BusinessInterface#getApplication
 * <em>Application</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bi.BusinessInterface#getModule
 * <em>Module</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bi.BusinessInterface#getTable
 * <em>Table</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bi.BusinessInterface#getDatatype
 * <em>Datatype</em>}</li>
 * </ul>
 * </p>
 * 
 * @see com.branerix.ln.studio.intg.core.model.bi.BiPackage#getBusinessInterface()
 */
public interface BusinessInterface extends EModelObject {
    /**
     * Returns the value of the '<em><b>Business Interface Implementation</b></em>
     * ' reference list. The list contents are of type
     * {@link com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation}.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the value of the '<em>Business Interface Implementation</em>'
     *         reference list.
     * @see com.branerix.ln.studio.intg.core.model.bi.BiPackage#getBusinessInterface_BusinessInterfaceImplementation()
     */
    EList<BusinessInterfaceImplementation> getBusinessInterfaceImplementation();

    /**
     * Returns the value of the '<em><b>Business Interface Definition</b></em>'
     * reference list. The list contents are of type
     * {@link com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition}.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the value of the '<em>Business Interface Definition</em>'
     *         reference list.
     * @see com.branerix.ln.studio.intg.core.model.bi.BiPackage#getBusinessInterface_BusinessInterfaceDefinition()
     */
    EList<BusinessInterfaceDefinition> getBusinessInterfaceDefinition();

    /**
     * Returns the value of the '<em><b>Application</b></em>' reference list. The
     * list contents are of type
     * {@link com.branerix.ln.studio.intg.core.model.application.Application}. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the value of the '<em>Application</em>' reference list.
     * @see com.branerix.ln.studio.intg.core.model.bi.BiPackage#getBusinessInterface_Application()
     */
    EList<Application> getApplication();

    /**
     * Returns the value of the '<em><b>Module</b></em>' reference list. The list
     * contents are of type
     * {@link com.branerix.ln.studio.intg.core.model.module.Module}. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the value of the '<em>Module</em>' reference list.
     * @see com.branerix.ln.studio.intg.core.model.bi.BiPackage#getBusinessInterface_Module()
     */
    EList<Module> getModule();

    /**
     * Returns the value of the '<em><b>Table</b></em>' reference list. The list
     * contents are of type
     * {@link com.branerix.ln.studio.intg.core.model.table.Table}. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the value of the '<em>Table</em>' reference list.
     * @see com.branerix.ln.studio.intg.core.model.bi.BiPackage#getBusinessInterface_Table()
     */
    EList<Table> getTable();

    /**
     * Returns the value of the '<em><b>Datatype</b></em>' reference list. The
     * list contents are of type
     * {@link com.branerix.ln.studio.intg.core.model.datatype.Datatype}. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the value of the '<em>Datatype</em>' reference list.
     * @see com.branerix.ln.studio.intg.core.model.bi.BiPackage#getBusinessInterface_Datatype()
     */
    EList<Datatype> getDatatype();

} // BusinessInterface
