package com.branerix.ln.studio.apps.core.model.types;

import com.branerix.ln.studio.apps.core.model.types.impl.TypesFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * The factory of the types model. The model holds only enumerations and data types, so the
 * factory converts their values from and to their XML text.
 */
public interface TypesFactory extends EFactory {

  TypesFactory eINSTANCE = TypesFactoryImpl.init();

  TypesPackage getTypesPackage();

}
