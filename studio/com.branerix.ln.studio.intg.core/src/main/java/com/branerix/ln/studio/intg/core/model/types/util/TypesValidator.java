package com.branerix.ln.studio.intg.core.model.types.util;

import com.branerix.ln.studio.intg.core.model.types.TypesPackage;

import java.util.Map;

import org.eclipse.emf.common.util.DiagnosticChain;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.util.EObjectValidator;

/**
 * Validator of the types package. Its enums and data types carry no constraints beyond their
 * values, so every value of one of them is valid.
 */
public class TypesValidator extends EObjectValidator {

  public static final TypesValidator INSTANCE = new TypesValidator();

  public TypesValidator() {
    super();
  }

  @Override
  protected EPackage getEPackage() {
    return TypesPackage.eINSTANCE;
  }

  @Override
  protected boolean validate(int classifierID, Object value, DiagnosticChain diagnostics, Map<Object, Object> context) {
    return true;
  }

} //TypesValidator
