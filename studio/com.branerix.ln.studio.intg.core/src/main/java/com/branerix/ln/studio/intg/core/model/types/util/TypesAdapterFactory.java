package com.branerix.ln.studio.intg.core.model.types.util;

import com.branerix.ln.studio.intg.core.model.types.TypesPackage;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * Adapter factory of the types package. The package has no classes, so there is nothing to adapt;
 * it only answers for the package in the composed factory of StudioEditor.
 */
public class TypesAdapterFactory extends AdapterFactoryImpl {

  protected static TypesPackage modelPackage;

  public TypesAdapterFactory() {
    if (modelPackage == null) {
      modelPackage = TypesPackage.eINSTANCE;
    }
  }

  @Override
  public boolean isFactoryForType(Object object) {
    if (object == modelPackage) {
      return true;
    }
    if (object instanceof EObject) {
      return ((EObject) object).eClass().getEPackage() == modelPackage;
    }
    return false;
  }

  @Override
  protected Adapter createAdapter(Notifier target) {
    return null;
  }

} //TypesAdapterFactory
