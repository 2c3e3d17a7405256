package com.branerix.ln.studio.intg.core.model.bi;

import com.branerix.ln.studio.intg.core.model.bi.impl.BiFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * <!-- begin-user-doc --> The <b>Factory</b> for the model. It provides a create
 * method for each non-abstract class of the model. <!-- end-user-doc -->
 * 
 */
public interface BiFactory extends EFactory {
    /**
     * The singleton instance of the factory. <!-- begin-user-doc --> <!-- end-user-doc -->
     */
    BiFactory eINSTANCE = com.branerix.ln.studio.intg.core.model.bi.impl.BiFactoryImpl
            .init();

    /**
     * Returns a new object of class '<em>Business Interface</em>'. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return a new object of class '<em>Business Interface</em>'.
     */
    BusinessInterface createBusinessInterface();

    /**
     * Returns the package supported by this factory. <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @return the package supported by this factory.
     */
    BiPackage getBiPackage();

} // BiFactory
