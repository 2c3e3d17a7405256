package com.branerix.ln.studio.apps.core.model.types.impl;

import com.branerix.ln.studio.apps.core.model.types.TypesFactory;
import com.branerix.ln.studio.apps.core.model.types.TypesPackage;

import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.ExtendedMetaData;

/**
 * Converts the values of the types model from and to their XML text. An enumeration takes its
 * literal; every other data type restricts a base type (its ExtendedMetaData "baseType"), either
 * an XML Schema type or one of this model's enumerations (the ":Object" wrappers), and converts
 * as that base type does.
 */
public class TypesFactoryImpl extends EFactoryImpl implements TypesFactory {

  public static TypesFactory init() {
    // Prefers the factory already registered for the package namespace URI.
    try {
      TypesFactory theTypesFactory = (TypesFactory) EPackage.Registry.INSTANCE
          .getEFactory("http://www.branerix.com/businessinterface/repository/types");
      if (theTypesFactory != null) {
        return theTypesFactory;
      }
    }
    catch (Exception exception) {
      EcorePlugin.INSTANCE.log(exception);
    }
    return new TypesFactoryImpl();
  }

  public TypesFactoryImpl() {
    super();
  }

  @Override
  public Object createFromString(EDataType eDataType, String initialValue) {
    if (eDataType instanceof EEnum) {
      EEnumLiteral literal = ((EEnum) eDataType).getEEnumLiteralByLiteral(initialValue);
      if (literal == null) {
        throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '"
            + eDataType.getName() + "'");
      }
      return literal.getInstance();
    }
    EDataType baseType = ExtendedMetaData.INSTANCE.getBaseType(eDataType);
    if (baseType != null) {
      return EcoreUtil.createFromString(baseType, initialValue);
    }
    return super.createFromString(eDataType, initialValue);
  }

  @Override
  public String convertToString(EDataType eDataType, Object instanceValue) {
    if (eDataType instanceof EEnum) {
      return (instanceValue == null) ? null : instanceValue.toString();
    }
    EDataType baseType = ExtendedMetaData.INSTANCE.getBaseType(eDataType);
    if (baseType != null) {
      return EcoreUtil.convertToString(baseType, instanceValue);
    }
    return super.convertToString(eDataType, instanceValue);
  }

  public TypesPackage getTypesPackage() {
    return (TypesPackage) getEPackage();
  }

  @Deprecated
  public static TypesPackage getPackage() {
    return TypesPackage.eINSTANCE;
  }

} // TypesFactoryImpl
