package com.branerix.ln.studio.intg.core.model.types;

import com.branerix.ln.studio.intg.core.model.types.impl.TypesFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * Factory of the types package. The package has no classes, only enums and data types, so the
 * factory converts their values from and to text.
 */
public interface TypesFactory extends EFactory {

  TypesFactory eINSTANCE = TypesFactoryImpl.init();

  TypesPackage getTypesPackage();

} //TypesFactory
