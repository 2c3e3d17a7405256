package com.branerix.ln.studio.intg.core.model.application.util;

import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.application.ApplicationPackage;
import com.branerix.ln.studio.intg.core.model.application.ApplicationRefDT;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * The Adapter Factory for the model. It provides an adapter createXXX method for
 * each class of the model.
 */
public class ApplicationAdapterFactory extends AdapterFactoryImpl {
    /**
     * The cached model package.
     */
    protected static ApplicationPackage modelPackage;

    /**
     * Creates an instance of the adapter factory.
     */
    public ApplicationAdapterFactory() {
        // modelPackage is static and shared by every instance. The first constructor call fills it
        // from the package singleton, and later calls reuse it.
        if (modelPackage == null) {
            modelPackage = ApplicationPackage.eINSTANCE;
        }
    }

    /**
     * Returns whether this factory is applicable for the type of the object.
     * <!-- begin-user-doc --> This implementation returns <code>true</code> if the object is either the
     * model's package or is an instance object of the model.
     * <!-- end-user-doc -->
     */
    public boolean isFactoryForType(Object object) {
        // This is an identity check against the shared static field, so only the package object
        // itself matches, not an equal copy.
        if ((object == this.modelPackage)) {
            return true;
        } else if ((object instanceof EObject)) {
            // Only objects whose EClass is defined directly in this package qualify. Instances of
            // classes from any other package return false.
            if (((EObject) object).eClass().getEPackage() == modelPackage) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * The switch that delegates <!-- begin-user-doc --> to the <code>createXXX</code>
     * methods. <!-- end-user-doc -->
     */
    protected ApplicationSwitch<Adapter> modelSwitch =
            new ApplicationSwitch<Adapter>() {
                public Adapter caseApplication(Application object) {
                    return createApplicationAdapter();
                }

                public Adapter caseApplicationRefDT(ApplicationRefDT object) {
                    return createApplicationRefDTAdapter();
                }

                public Adapter defaultCase(EObject object) {
                    return createEObjectAdapter();
                }
            };

    /**
     * Creates an adapter for the <code>target</code>.
     */
    public Adapter createAdapter(Notifier target) {
        // The cast throws ClassCastException if the target is a Notifier that is not an EObject.
        return modelSwitch.doSwitch((EObject) target);
    }

    /**
     * Creates a new adapter for an object of class '{@link Application}'.
     */
    public Adapter createApplicationAdapter() {
        // Because this returns null, the switch falls through to defaultCase. A subclass must
        // override it to supply a real adapter.
        return null;
    }

    /**
     * Creates a new adapter for an object of class '{@link ApplicationRefDT}'.
     */
    public Adapter createApplicationRefDTAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for the default case.
     */
    public Adapter createEObjectAdapter() {
        // With all three create methods returning null, createAdapter yields null for every object
        // unless a subclass overrides them.
        return null;
    }

}
