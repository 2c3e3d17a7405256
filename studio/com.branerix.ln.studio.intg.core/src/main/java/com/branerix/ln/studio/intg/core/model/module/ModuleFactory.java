/*
 * Single place to create an instance of each class of the module model, one create method per
 * class, reached through the shared eINSTANCE.
 */
package com.branerix.ln.studio.intg.core.model.module;

import com.branerix.ln.studio.intg.core.model.module.impl.ModuleFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * Factory of the module model: one create method per class of ModulePackage.
 */
public interface ModuleFactory extends EFactory {

  /**
   * Set once by ModuleFactoryImpl.init() when this interface is first initialized.
   */
  ModuleFactory eINSTANCE = ModuleFactoryImpl.init();

  Module createModule();

  ModuleRefDT createModuleRefDT();

  ModuleRelationship createModuleRelationship();

  Procedure createProcedure();

  ProcedureArgument createProcedureArgument();

  ProcedureArgumentRefDT createProcedureArgumentRefDT();

  ProcedureRefDT createProcedureRefDT();

  Source createSource();

  SourceRefDT createSourceRefDT();

  ModulePackage getModulePackage();

} //ModuleFactory
