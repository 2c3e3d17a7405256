/*
 * Creates business interface model objects. init returns the factory already registered under the
 * package namespace URI and builds a new one only when none is found. create maps an EClass to a
 * constructor by its classifier ID and accepts only the business interface class.
 */
package com.branerix.ln.studio.intg.core.model.bi.impl;

import com.branerix.ln.studio.intg.core.model.bi.BiFactory;
import com.branerix.ln.studio.intg.core.model.bi.BiPackage;
import com.branerix.ln.studio.intg.core.model.bi.BusinessInterface;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * <!-- begin-user-doc --> An implementation of the model <b>Factory</b>. <!--
 * end-user-doc -->
 */
public class BiFactoryImpl extends EFactoryImpl implements BiFactory {
    /**
     * Creates the default factory implementation. <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     */
    public static BiFactory init() {
        try {
            // The lookup key is the same namespace URI declared as eNS_URI in BiPackage, so both
            // must change together.
            BiFactory theBiFactory = (BiFactory) EPackage.Registry.INSTANCE
                    .getEFactory("http://www.ssaglobal.com/businessinterface/repository/businessinterface");
            if (theBiFactory != null) {
                return theBiFactory;
            }
        } catch (Exception exception) {
            // A failed lookup is logged but isn't thrown, and control falls through to build a new
            // factory.
            EcorePlugin.INSTANCE.log(exception);
        }
        // This point is reached when the registry returns null or the lookup throws.
        return new BiFactoryImpl();
    }

    /**
     * Creates an instance of the factory. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     */
    public BiFactoryImpl() {
        super();
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     */
    @Override
    public EObject create(EClass eClass) {
        // The classifier ID is compared with BiPackage.BUSINESS_INTERFACE, which is 0.
        switch (eClass.getClassifierID()) {
        case BiPackage.BUSINESS_INTERFACE:
            return createBusinessInterface();
        default:
            // Any classifier ID other than 0 ends up here, and the message names the rejected
            // class.
            throw new IllegalArgumentException("The class '"
                    + eClass.getName() + "' is not a valid classifier");
        }
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     */
    public BusinessInterface createBusinessInterface() {
        BusinessInterfaceImpl businessInterface = new BusinessInterfaceImpl();
        return businessInterface;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     */
    public BiPackage getBiPackage() {
        // The cast holds only while the package attached to this factory is a BiPackage.
        return (BiPackage) getEPackage();
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @deprecated
     */
    @Deprecated
    public static BiPackage getPackage() {
        return BiPackage.eINSTANCE;
    }

} // BiFactoryImpl
