package com.branerix.ln.studio.intg.core.model.bi.util;

import com.branerix.ln.studio.intg.core.model.bi.BiPackage;
import com.branerix.ln.studio.intg.core.model.bi.BusinessInterface;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * Adapter factory for the business interface model.
 * @generated
 */
public class BiAdapterFactory extends AdapterFactoryImpl {
  /**
   * The cached model package.
   * @generated
   */
  protected static BiPackage modelPackage;

  /**
   * Creates an instance of the adapter factory.
   * @generated
   */
  public BiAdapterFactory () {
    if (modelPackage == null) {
      modelPackage = BiPackage.eINSTANCE;
    }
  }

  /**
   * Returns whether this factory is applicable for the type of the object.
   * This implementation returns <code>true</code> if the object is either the model's package or is an instance object of the model.
   * @generated
   */
  @Override
  public boolean isFactoryForType (final Object object) {
    if (object == modelPackage) {
      return true;
    }
    if (object instanceof EObject) {
      return ((EObject) object).eClass ().getEPackage () == modelPackage;
    }
    return false;
  }

  /**
   * The switch that delegates to the <code>createXXX</code> methods.
   * @generated
   */
  protected BiSwitch<Adapter> modelSwitch =
      new BiSwitch<Adapter> () {
        @Override
        public Adapter caseBusinessInterface (BusinessInterface object) {
          return createBusinessInterfaceAdapter ();
        }

        @Override
        public Adapter defaultCase (EObject object) {
          return createEObjectAdapter ();
        }
      };

  /**
   * Creates an adapter for the <code>target</code>.
   * @param target the object to adapt.
   * @return the adapter for the <code>target</code>.
   * @generated
   */
  @Override
  public Adapter createAdapter (Notifier target) {
    return modelSwitch.doSwitch ((EObject) target);
  }

  /**
   * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.bi.BusinessInterface <em>Business Interface</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see com.branerix.ln.studio.intg.core.model.bi.BusinessInterface
   * @generated
   */
  public Adapter createBusinessInterfaceAdapter () {
    return null;
  }

  /**
   * Creates a new adapter for the default case.
   * This default implementation returns null.
   * @return the new adapter.
   * @generated
   */
  public Adapter createEObjectAdapter () {
    return null;
  }
} //BiAdapterFactory
