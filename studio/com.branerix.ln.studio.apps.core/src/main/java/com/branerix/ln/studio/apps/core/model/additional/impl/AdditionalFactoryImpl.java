/*
 * Builds the objects and data-type values of an EMF model package: new model instances chosen by
 * classifier ID, and conversions between text and the package's enum, string and boolean data
 * types. create switches on the EClass's classifier ID to one constructor method per model class.
 * createFromString and convertToString switch on the EDataType's ID to a pair of helpers per type.
 * Enum types are parsed through their get lookup and written with toString, while string and
 * boolean types go to the XML type factory's STRING and BOOLEAN literals. init prefers the factory
 * already held in the global package registry and builds a new one only as a fallback.
 */
package com.branerix.ln.studio.apps.core.model.additional.impl;

import com.branerix.ln.studio.apps.core.model.additional.AdditionalFactory;
import com.branerix.ln.studio.apps.core.model.additional.AdditionalFileRefDT;
import com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage;
import com.branerix.ln.studio.apps.core.model.additional.ContextMessageType;
import com.branerix.ln.studio.apps.core.model.additional.ContextMessagesType;
import com.branerix.ln.studio.apps.core.model.additional.DRAdditionalFile;
import com.branerix.ln.studio.apps.core.model.additional.DrillbackType;
import com.branerix.ln.studio.apps.core.model.additional.FieldMappingType;
import com.branerix.ln.studio.apps.core.model.additional.FieldMappingsType;
import com.branerix.ln.studio.apps.core.model.additional.FileContent;
import com.branerix.ln.studio.apps.core.model.additional.FileString;
import com.branerix.ln.studio.apps.core.model.additional.HookType;
import com.branerix.ln.studio.apps.core.model.additional.InContextImplementationModel;
import com.branerix.ln.studio.apps.core.model.additional.KeyType;
import com.branerix.ln.studio.apps.core.model.additional.MappingType;
import com.branerix.ln.studio.apps.core.model.additional.MappingsType;
import com.branerix.ln.studio.apps.core.model.additional.ModeType;
import com.branerix.ln.studio.apps.core.model.additional.NestedQueryType;
import com.branerix.ln.studio.apps.core.model.additional.OriginType;
import com.branerix.ln.studio.apps.core.model.additional.ReferencePathType;
import com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType;
import com.branerix.ln.studio.apps.core.model.additional.ReferencedTablesType;
import com.branerix.ln.studio.apps.core.model.additional.RefersType;
import com.branerix.ln.studio.apps.core.model.additional.SessionType;
import com.branerix.ln.studio.apps.core.model.additional.SourceType;
import com.branerix.ln.studio.apps.core.model.additional.TableExtendsType;
import com.branerix.ln.studio.apps.core.model.additional.TableType;
import com.branerix.ln.studio.apps.core.model.additional.WhereType;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;
import org.eclipse.emf.ecore.xml.type.XMLTypeFactory;
import org.eclipse.emf.ecore.xml.type.XMLTypePackage;

/**
 * Extending EFactoryImpl lets EMF's generic creation and serialization paths reach the overrides
 * below, so loading and saving model documents goes through this class.
 */
public class AdditionalFactoryImpl extends EFactoryImpl implements AdditionalFactory
{
  public static final String copyright =
    " \r\n" +
    " NOTICE\r\n" +
    "\r\n" +
    " THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n" +
    " EXAMPLECO AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n" +
    " WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n" +
    " THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n" +
    " SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n" +
    "\r\n" +
    " (c) COPYRIGHT 2012 EXAMPLECO. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n" +
    " SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLECO\r\n" +
    " AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n" +
    " TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

  /**
   * Looks up the factory registered for this package's namespace URI in the global EPackage
   * registry, so callers share the registered instance. If the lookup returns null or throws, init
   * falls back to a new instance.
   */
  public static AdditionalFactory init()
  {
    try
    {
      // The cast throws ClassCastException if the registered factory is not an AdditionalFactory.
      // That exception is caught below like any other and leads to the fallback.
      AdditionalFactory theAdditionalFactory = (AdditionalFactory)EPackage.Registry.INSTANCE.getEFactory("http://www.branerix.com/businessInterface/repository/additionalfile"); 
      if (theAdditionalFactory != null)
      {
        return theAdditionalFactory;
      }
    }
    catch (Exception exception)
    {
      // The exception is logged rather than rethrown, so init itself never fails. A registry
      // problem shows up only in the log and in the fallback instance being returned.
      EcorePlugin.INSTANCE.log(exception);
    }
    // Reached when nothing is registered or the lookup failed. Each such call builds a separate
    // factory.
    return new AdditionalFactoryImpl();
  }

  @Override
  public EObject create(EClass eClass)
  {
    // Cases 0 to 23 must match the classifier IDs the package gives its classes. Data type IDs
    // continue from 24. For example, an EClass whose getClassifierID() is 10 yields a new
    // InContextImplementationModelImpl.
    switch (eClass.getClassifierID())
    {
      case 0: return createAdditionalFileRefDT();
      case 1: return createContextMessagesType();
      case 2: return createContextMessageType();
      case 3: return createDRAdditionalFile();
      case 4: return createDrillbackType();
      case 5: return createFieldMappingsType();
      case 6: return createFieldMappingType();
      case 7: return createFileContent();
      case 8: return createFileString();
      case 9: return createHookType();
      case 10: return createInContextImplementationModel();
      case 11: return createKeyType();
      case 12: return createMappingsType();
      case 13: return createMappingType();
      case 14: return createNestedQueryType();
      case 15: return createReferencedTablesType();
      case 16: return createReferencedTableType();
      case 17: return createReferencePathType();
      case 18: return createRefersType();
      case 19: return createSessionType();
      case 20: return createSourceType();
      case 21: return createTableExtendsType();
      case 22: return createTableType();
      case 23: return createWhereType();
      default:
        // Only the numeric ID is checked, not the owning package, so callers must pass EClasses of
        // this package. Any other ID, including the data type IDs 24 to 31, ends here.
        throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
    }
  }

  public Object createFromString(EDataType eDataType, String initialValue)
  {
    // Data type IDs 24 to 31 follow the class IDs. For example, ID 28 parses the text "true"
    // through the XML boolean type into Boolean.TRUE, and ID 24 parses a ModeType literal into its
    // enumerator.
    switch (eDataType.getClassifierID())
    {
      case 24:
        return createModeTypeFromString(eDataType, initialValue);
      case 25:
        return createOriginTypeFromString(eDataType, initialValue);
      case 26:
        return createAdditionalFileTypeDTFromString(eDataType, initialValue);
      case 27:
        return createBase64EncodedStringDTFromString(eDataType, initialValue);
      case 28:
        return createIsEditableDTFromString(eDataType, initialValue);
      case 29:
        return createIsEditableDTObjectFromString(eDataType, initialValue);
      case 30:
        return createModeTypeObjectFromString(eDataType, initialValue);
      case 31:
        return createOriginTypeObjectFromString(eDataType, initialValue);
      default:
        throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
    }
  }

  public String convertToString(EDataType eDataType, Object instanceValue)
  {
    // Uses the same IDs as createFromString, so a value written by a case here reads back through
    // the matching case there.
    switch (eDataType.getClassifierID())
    {
      case 24:
        return convertModeTypeToString(eDataType, instanceValue);
      case 25:
        return convertOriginTypeToString(eDataType, instanceValue);
      case 26:
        return convertAdditionalFileTypeDTToString(eDataType, instanceValue);
      case 27:
        return convertBase64EncodedStringDTToString(eDataType, instanceValue);
      case 28:
        return convertIsEditableDTToString(eDataType, instanceValue);
      case 29:
        return convertIsEditableDTObjectToString(eDataType, instanceValue);
      case 30:
        return convertModeTypeObjectToString(eDataType, instanceValue);
      case 31:
        return convertOriginTypeObjectToString(eDataType, instanceValue);
      default:
        throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
    }
  }

  /**
   * Every createX method calls the no-arg constructor of its Impl class on each call. Nothing is
   * cached, so two calls never return the same object.
   */
  @Override
  public AdditionalFileRefDT createAdditionalFileRefDT()
  {
    AdditionalFileRefDTImpl additionalFileRefDT = new AdditionalFileRefDTImpl();
    return additionalFileRefDT;
  }

  @Override
  public ContextMessagesType createContextMessagesType()
  {
    ContextMessagesTypeImpl contextMessagesType = new ContextMessagesTypeImpl();
    return contextMessagesType;
  }

  @Override
  public ContextMessageType createContextMessageType()
  {
    ContextMessageTypeImpl contextMessageType = new ContextMessageTypeImpl();
    return contextMessageType;
  }

  @Override
  public DRAdditionalFile createDRAdditionalFile()
  {
    // As with every class here, the factory creates objects one at a time and links none of them
    // together. Callers must add containment or references themselves.
    DRAdditionalFileImpl drAdditionalFile = new DRAdditionalFileImpl();
    return drAdditionalFile;
  }

  @Override
  public DrillbackType createDrillbackType()
  {
    DrillbackTypeImpl drillbackType = new DrillbackTypeImpl();
    return drillbackType;
  }

  @Override
  public FieldMappingsType createFieldMappingsType()
  {
    FieldMappingsTypeImpl fieldMappingsType = new FieldMappingsTypeImpl();
    return fieldMappingsType;
  }

  @Override
  public FieldMappingType createFieldMappingType()
  {
    FieldMappingTypeImpl fieldMappingType = new FieldMappingTypeImpl();
    return fieldMappingType;
  }

  @Override
  public FileContent createFileContent()
  {
    FileContentImpl fileContent = new FileContentImpl();
    return fileContent;
  }

  @Override
  public FileString createFileString()
  {
    FileStringImpl fileString = new FileStringImpl();
    return fileString;
  }

  @Override
  public HookType createHookType()
  {
    HookTypeImpl hookType = new HookTypeImpl();
    return hookType;
  }

  @Override
  public InContextImplementationModel createInContextImplementationModel()
  {
    InContextImplementationModelImpl inContextImplementationModel = new InContextImplementationModelImpl();
    return inContextImplementationModel;
  }

  @Override
  public KeyType createKeyType()
  {
    KeyTypeImpl keyType = new KeyTypeImpl();
    return keyType;
  }

  @Override
  public MappingsType createMappingsType()
  {
    MappingsTypeImpl mappingsType = new MappingsTypeImpl();
    return mappingsType;
  }

  @Override
  public MappingType createMappingType()
  {
    MappingTypeImpl mappingType = new MappingTypeImpl();
    return mappingType;
  }

  @Override
  public NestedQueryType createNestedQueryType()
  {
    NestedQueryTypeImpl nestedQueryType = new NestedQueryTypeImpl();
    return nestedQueryType;
  }

  @Override
  public ReferencedTablesType createReferencedTablesType()
  {
    ReferencedTablesTypeImpl referencedTablesType = new ReferencedTablesTypeImpl();
    return referencedTablesType;
  }

  @Override
  public ReferencedTableType createReferencedTableType()
  {
    ReferencedTableTypeImpl referencedTableType = new ReferencedTableTypeImpl();
    return referencedTableType;
  }

  @Override
  public ReferencePathType createReferencePathType()
  {
    ReferencePathTypeImpl referencePathType = new ReferencePathTypeImpl();
    return referencePathType;
  }

  @Override
  public RefersType createRefersType()
  {
    RefersTypeImpl refersType = new RefersTypeImpl();
    return refersType;
  }

  @Override
  public SessionType createSessionType()
  {
    SessionTypeImpl sessionType = new SessionTypeImpl();
    return sessionType;
  }

  @Override
  public SourceType createSourceType()
  {
    SourceTypeImpl sourceType = new SourceTypeImpl();
    return sourceType;
  }

  @Override
  public TableExtendsType createTableExtendsType()
  {
    TableExtendsTypeImpl tableExtendsType = new TableExtendsTypeImpl();
    return tableExtendsType;
  }

  @Override
  public TableType createTableType()
  {
    TableTypeImpl tableType = new TableTypeImpl();
    return tableType;
  }

  @Override
  public WhereType createWhereType()
  {
    WhereTypeImpl whereType = new WhereTypeImpl();
    return whereType;
  }

  public ModeType createModeTypeFromString(EDataType eDataType, String initialValue)
  {
    // ModeType.get returns null when the text matches no enumerator. That null is turned into an
    // IllegalArgumentException naming both the value and the data type, so bad input fails here
    // instead of yielding a null feature value.
    ModeType result = ModeType.get(initialValue);
    if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
    return result;
  }

  public String convertModeTypeToString(EDataType eDataType, Object instanceValue)
  {
    // For generated EMF enums, toString gives the enumerator's literal, which ModeType.get accepts
    // again on reading. A null value stays null rather than becoming the text "null".
    return instanceValue == null ? null : instanceValue.toString();
  }

  public OriginType createOriginTypeFromString(EDataType eDataType, String initialValue)
  {
    // Same pattern as the mode lookup: unknown text raises IllegalArgumentException with the data
    // type's name.
    OriginType result = OriginType.get(initialValue);
    if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
    return result;
  }

  public String convertOriginTypeToString(EDataType eDataType, Object instanceValue)
  {
    // Null passes through as null, and any other value is written through its toString.
    return instanceValue == null ? null : instanceValue.toString();
  }

  public String createAdditionalFileTypeDTFromString(EDataType eDataType, String initialValue)
  {
    // The eDataType argument is ignored, and parsing goes through the XML schema string type, so
    // the text comes back as a String.
    return (String)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.STRING, initialValue);
  }

  public String convertAdditionalFileTypeDTToString(EDataType eDataType, Object instanceValue)
  {
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.STRING, instanceValue);
  }

  public String createBase64EncodedStringDTFromString(EDataType eDataType, String initialValue)
  {
    // Parsed as a plain XML string rather than base64Binary. The result is still the encoded text,
    // and no decoding takes place here.
    return (String)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.STRING, initialValue);
  }

  public String convertBase64EncodedStringDTToString(EDataType eDataType, Object instanceValue)
  {
    // Writes the String through the XML string type as well, so the encoded text round-trips
    // unchanged.
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.STRING, instanceValue);
  }

  public Boolean createIsEditableDTFromString(EDataType eDataType, String initialValue)
  {
    // Follows XML Schema boolean rules, so "1" reads as true and "0" as false, besides "true" and
    // "false". The returned Boolean is boxed, not a primitive.
    return (Boolean)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.BOOLEAN, initialValue);
  }

  public String convertIsEditableDTToString(EDataType eDataType, Object instanceValue)
  {
    // Writes through the XML boolean conversion, which createIsEditableDTFromString reads back.
    return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.BOOLEAN, instanceValue);
  }

  public Boolean createIsEditableDTObjectFromString(EDataType eDataType, String initialValue)
  {
    // Passes the package's IS_EDITABLE_DT literal instead of its own eDataType. The helper does
    // not read that argument, and both types map to Boolean, so the wrapper type parses exactly
    // like the base type.
    return createIsEditableDTFromString(AdditionalPackage.Literals.IS_EDITABLE_DT, initialValue);
  }

  public String convertIsEditableDTObjectToString(EDataType eDataType, Object instanceValue)
  {
    return convertIsEditableDTToString(AdditionalPackage.Literals.IS_EDITABLE_DT, instanceValue);
  }

  public ModeType createModeTypeObjectFromString(EDataType eDataType, String initialValue)
  {
    // Passing MODE_TYPE matters: createModeTypeFromString puts eDataType.getName() into its error
    // message. An unknown value therefore reports the base enum type's name, not the wrapper's.
    return createModeTypeFromString(AdditionalPackage.Literals.MODE_TYPE, initialValue);
  }

  public String convertModeTypeObjectToString(EDataType eDataType, Object instanceValue)
  {
    // Delegates so that the wrapper and the base enum type write the same literal text.
    return convertModeTypeToString(AdditionalPackage.Literals.MODE_TYPE, instanceValue);
  }

  public OriginType createOriginTypeObjectFromString(EDataType eDataType, String initialValue)
  {
    // As with the mode wrapper, an unknown value here raises an exception naming ORIGIN_TYPE.
    return createOriginTypeFromString(AdditionalPackage.Literals.ORIGIN_TYPE, initialValue);
  }

  public String convertOriginTypeObjectToString(EDataType eDataType, Object instanceValue)
  {
    // Shares the base type's writer, so both forms serialize identically.
    return convertOriginTypeToString(AdditionalPackage.Literals.ORIGIN_TYPE, instanceValue);
  }

  @Override
  public AdditionalPackage getAdditionalPackage()
  {
    // Narrows getEPackage() to the package's own interface. If no package is set on this factory,
    // the null passes through the cast unchanged.
    return (AdditionalPackage)getEPackage();
  }

  @Deprecated
  public static AdditionalPackage getPackage()
  {
    // Returns the package singleton directly, independent of any factory instance. It is
    // deprecated in favour of getAdditionalPackage on an instance.
    return AdditionalPackage.eINSTANCE;
  }

}
