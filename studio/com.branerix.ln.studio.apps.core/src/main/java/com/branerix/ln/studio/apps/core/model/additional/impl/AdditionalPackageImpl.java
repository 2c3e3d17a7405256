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
import com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareApplicationPackage;
import com.branerix.ln.studio.apps.core.model.softwareapplication.impl.SoftwareApplicationPackageImpl;
import com.branerix.ln.studio.apps.core.model.types.TypesPackage;
import com.branerix.ln.studio.apps.core.model.types.impl.TypesPackageImpl;
import com.branerix.ln.studio.apps.core.model.version.VersionPackage;
import com.branerix.ln.studio.apps.core.model.version.impl.VersionPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.emf.ecore.xml.type.XMLTypePackage;

/**
 * <!-- begin-user-doc --> An implementation of the model <b>Package</b>.
 * <!-- end-user-doc -->
 * @generated
 */
public class AdditionalPackageImpl extends EPackageImpl implements AdditionalPackage {
  public static final String copyright =
      " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n INFOR AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 INFOR. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF INFOR\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  private EClass additionalFileRefDTEClass = null;

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  private EClass contextMessagesTypeEClass = null;

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  private EClass contextMessageTypeEClass = null;

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  private EClass drAdditionalFileEClass = null;

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  private EClass drillbackTypeEClass = null;

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  private EClass fieldMappingsTypeEClass = null;

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  private EClass fieldMappingTypeEClass = null;

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  private EClass fileContentEClass = null;

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  private EClass fileStringEClass = null;

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  private EClass hookTypeEClass = null;

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  private EClass inContextImplementationModelEClass = null;

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  private EClass keyTypeEClass = null;

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  private EClass mappingsTypeEClass = null;

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  private EClass mappingTypeEClass = null;

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  private EClass nestedQueryTypeEClass = null;

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  private EClass referencedTablesTypeEClass = null;

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  private EClass referencedTableTypeEClass = null;

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  private EClass referencePathTypeEClass = null;

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  private EClass refersTypeEClass = null;

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  private EClass sessionTypeEClass = null;

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  private EClass sourceTypeEClass = null;

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  private EClass tableExtendsTypeEClass = null;

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  private EClass tableTypeEClass = null;

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  private EClass whereTypeEClass = null;

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  private EEnum modeTypeEEnum = null;

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  private EEnum originTypeEEnum = null;

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  private EDataType additionalFileTypeDTEDataType = null;

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  private EDataType base64EncodedStringDTEDataType = null;

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  private EDataType isEditableDTEDataType = null;

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  private EDataType isEditableDTObjectEDataType = null;

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  private EDataType modeTypeObjectEDataType = null;

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  private EDataType originTypeObjectEDataType = null;

  /**
   * Creates an instance of the model <b>Package</b>, registered with
   * {@link org.eclipse.emf.ecore.EPackage.Registry EPackage.Registry} by the
   * package package URI value.
   * <p>
   * Note: the correct way to create the package is via the static factory
   * method {@link #init init()}, which also performs initialization of the
   * package, or returns the registered package, if one already exists. <!--
   * begin-user-doc --> <!-- end-user-doc -->
   * @see org.eclipse.emf.ecore.EPackage.Registry
   * @see com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage#eNS_URI
   * @see #init()
   * @generated
   */
  private AdditionalPackageImpl() {
    super( "http://www.branerix.com/businessInterface/repository/additionalfile", AdditionalFactory.eINSTANCE );
  }

  /**
   * <!-- begin-user-doc --> Flag to indicate if package is initialized or
   * not.
   * <!-- end-user-doc -->
   * @generated not
   */
  private static boolean isInited = false;

  /**
   * Creates, registers, and initializes the <b>Package</b> for this model,
   * and for any others upon which it depends. Simple dependencies are
   * satisfied by calling this method on all dependent packages before
   * doing anything else. This method drives initialization for interdependent
   * packages directly, in parallel with this package, itself. <p> Of this
   * package and its interdependencies, all packages which have not yet been
   * registered by their URI values are first created and registered. The
   * packages are then initialized in two steps: meta-model objects for all
   * of the packages are created before any are initialized, since one
   * package's meta-model objects may refer to those of another. <p>
   * Invocation of this method will not affect any packages that have
   * already been initialized. <!-- begin-user-doc --> <!-- end-user-doc -->
   * @return the initialized package
   * @see #eNS_URI
   * @see #createPackageContents()
   * @see #initializePackageContents()
   * @see org.eclipse.emf.ecore.EPackage.Registry
   * @generated not
   */
  public static AdditionalPackage init() {
    if( isInited ) {
      return ( AdditionalPackage )EPackage.Registry.INSTANCE.getEPackage( "http://www.branerix.com/businessInterface/repository/additionalfile" );
    }

    // Obtain or create and register package
    AdditionalPackageImpl theAdditionalPackage = ( AdditionalPackageImpl )( EPackage.Registry.INSTANCE.get( "http://www.branerix.com/businessInterface/repository/additionalfile" ) instanceof AdditionalPackageImpl
        ? EPackage.Registry.INSTANCE.get( "http://www.branerix.com/businessInterface/repository/additionalfile" ) : new AdditionalPackageImpl() );

    isInited = true;

    // Initialize simple dependencies
    XMLTypePackage.eINSTANCE.eClass();

    // Obtain or create and register interdependencies
    TypesPackageImpl theTypesPackage =
        ( TypesPackageImpl )( EPackage.Registry.INSTANCE.getEPackage( "http://www.branerix.com/businessinterface/repository/types" ) instanceof TypesPackageImpl
            ? EPackage.Registry.INSTANCE.getEPackage( "http://www.branerix.com/businessinterface/repository/types" ) : TypesPackage.eINSTANCE );
    SoftwareApplicationPackageImpl theSoftwareApplicationPackage =
        ( SoftwareApplicationPackageImpl )( EPackage.Registry.INSTANCE.getEPackage( "http://www.branerix.com/businessinterface/repository/application" ) instanceof SoftwareApplicationPackageImpl
            ? EPackage.Registry.INSTANCE.getEPackage( "http://www.branerix.com/businessinterface/repository/application" ) : SoftwareApplicationPackage.eINSTANCE );
    VersionPackageImpl theVersionPackage =
        ( VersionPackageImpl )( EPackage.Registry.INSTANCE.getEPackage( "http://www.branerix.com/businessInterface/repository/version" ) instanceof VersionPackageImpl
            ? EPackage.Registry.INSTANCE.getEPackage( "http://www.branerix.com/businessInterface/repository/version" ) : VersionPackage.eINSTANCE );

    // Create package meta-data objects
    theAdditionalPackage.createPackageContents();
    theTypesPackage.createPackageContents();
    theSoftwareApplicationPackage.createPackageContents();
    theVersionPackage.createPackageContents();

    // Initialize created meta-data
    theAdditionalPackage.initializePackageContents();
    theTypesPackage.initializePackageContents();
    theSoftwareApplicationPackage.initializePackageContents();
    theVersionPackage.initializePackageContents();

    // Mark meta-data to indicate it can't be changed
    theAdditionalPackage.freeze();

    // Update the registry and return the package
    EPackage.Registry.INSTANCE.put( "http://www.branerix.com/businessInterface/repository/additionalfile", theAdditionalPackage );
    return theAdditionalPackage;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EClass getAdditionalFileRefDT() {
    return additionalFileRefDTEClass;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getAdditionalFileRefDT_Name() {
    return ( EAttribute )additionalFileRefDTEClass.getEStructuralFeatures().get( 0 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getAdditionalFileRefDT_Id() {
    return ( EAttribute )additionalFileRefDTEClass.getEStructuralFeatures().get( 1 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EClass getContextMessagesType() {
    return contextMessagesTypeEClass;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EReference getContextMessagesType_ContextMessage() {
    return ( EReference )contextMessagesTypeEClass.getEStructuralFeatures().get( 0 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EClass getContextMessageType() {
    return contextMessageTypeEClass;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getContextMessageType_MessageId() {
    return ( EAttribute )contextMessageTypeEClass.getEStructuralFeatures().get( 0 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getContextMessageType_Table() {
    return ( EAttribute )contextMessageTypeEClass.getEStructuralFeatures().get( 1 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getContextMessageType_SequenceNumber() {
    return ( EAttribute )contextMessageTypeEClass.getEStructuralFeatures().get( 2 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EReference getContextMessageType_ReferencePath() {
    return ( EReference )contextMessageTypeEClass.getEStructuralFeatures().get( 3 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getContextMessageType_Hidden() {
    return ( EAttribute )contextMessageTypeEClass.getEStructuralFeatures().get( 4 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getContextMessageType_Final() {
    return ( EAttribute )contextMessageTypeEClass.getEStructuralFeatures().get( 5 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getContextMessageType_Origin() {
    return ( EAttribute )contextMessageTypeEClass.getEStructuralFeatures().get( 6 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getContextMessageType_ManuallyChanged() {
    return ( EAttribute )contextMessageTypeEClass.getEStructuralFeatures().get( 7 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EReference getContextMessageType_Mappings() {
    return ( EReference )contextMessageTypeEClass.getEStructuralFeatures().get( 8 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EReference getContextMessageType_ConditionHook() {
    return ( EReference )contextMessageTypeEClass.getEStructuralFeatures().get( 9 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EReference getContextMessageType_BeforeMappingHook() {
    return ( EReference )contextMessageTypeEClass.getEStructuralFeatures().get( 10 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EReference getContextMessageType_AfterMappingHook() {
    return ( EReference )contextMessageTypeEClass.getEStructuralFeatures().get( 11 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EClass getDRAdditionalFile() {
    return drAdditionalFileEClass;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EReference getDRAdditionalFile_Application() {
    return ( EReference )drAdditionalFileEClass.getEStructuralFeatures().get( 0 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getDRAdditionalFile_Name() {
    return ( EAttribute )drAdditionalFileEClass.getEStructuralFeatures().get( 1 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getDRAdditionalFile_Type() {
    return ( EAttribute )drAdditionalFileEClass.getEStructuralFeatures().get( 2 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getDRAdditionalFile_Description() {
    return ( EAttribute )drAdditionalFileEClass.getEStructuralFeatures().get( 3 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getDRAdditionalFile_Documentation() {
    return ( EAttribute )drAdditionalFileEClass.getEStructuralFeatures().get( 4 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getDRAdditionalFile_IsEditable() {
    return ( EAttribute )drAdditionalFileEClass.getEStructuralFeatures().get( 5 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EReference getDRAdditionalFile_FileContent() {
    return ( EReference )drAdditionalFileEClass.getEStructuralFeatures().get( 6 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getDRAdditionalFile_VersionID() {
    return ( EAttribute )drAdditionalFileEClass.getEStructuralFeatures().get( 7 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EReference getDRAdditionalFile_Version() {
    return ( EReference )drAdditionalFileEClass.getEStructuralFeatures().get( 8 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getDRAdditionalFile_EditorSaveBatchNr() {
    return ( EAttribute )drAdditionalFileEClass.getEStructuralFeatures().get( 9 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getDRAdditionalFile_Keyword1() {
    return ( EAttribute )drAdditionalFileEClass.getEStructuralFeatures().get( 10 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getDRAdditionalFile_Keyword2() {
    return ( EAttribute )drAdditionalFileEClass.getEStructuralFeatures().get( 11 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getDRAdditionalFile_Keyword3() {
    return ( EAttribute )drAdditionalFileEClass.getEStructuralFeatures().get( 12 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getDRAdditionalFile_Id() {
    return ( EAttribute )drAdditionalFileEClass.getEStructuralFeatures().get( 13 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EClass getDrillbackType() {
    return drillbackTypeEClass;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getDrillbackType_Session() {
    return ( EAttribute )drillbackTypeEClass.getEStructuralFeatures().get( 0 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EReference getDrillbackType_SessionHook() {
    return ( EReference )drillbackTypeEClass.getEStructuralFeatures().get( 1 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getDrillbackType_Mode() {
    return ( EAttribute )drillbackTypeEClass.getEStructuralFeatures().get( 2 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EReference getDrillbackType_ModeHook() {
    return ( EReference )drillbackTypeEClass.getEStructuralFeatures().get( 3 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getDrillbackType_SessionIndex() {
    return ( EAttribute )drillbackTypeEClass.getEStructuralFeatures().get( 4 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EReference getDrillbackType_SessionIndexHook() {
    return ( EReference )drillbackTypeEClass.getEStructuralFeatures().get( 5 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getDrillbackType_ManuallyChanged() {
    return ( EAttribute )drillbackTypeEClass.getEStructuralFeatures().get( 6 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EClass getFieldMappingsType() {
    return fieldMappingsTypeEClass;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EReference getFieldMappingsType_FieldMapping() {
    return ( EReference )fieldMappingsTypeEClass.getEStructuralFeatures().get( 0 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EClass getFieldMappingType() {
    return fieldMappingTypeEClass;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getFieldMappingType_FieldFrom() {
    return ( EAttribute )fieldMappingTypeEClass.getEStructuralFeatures().get( 0 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getFieldMappingType_FieldTo() {
    return ( EAttribute )fieldMappingTypeEClass.getEStructuralFeatures().get( 1 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EClass getFileContent() {
    return fileContentEClass;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EReference getFileContent_FileString() {
    return ( EReference )fileContentEClass.getEStructuralFeatures().get( 0 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EReference getFileContent_InContextImplementationModel() {
    return ( EReference )fileContentEClass.getEStructuralFeatures().get( 1 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EClass getFileString() {
    return fileStringEClass;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getFileString_Position() {
    return ( EAttribute )fileStringEClass.getEStructuralFeatures().get( 0 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getFileString_Base64EncodedString() {
    return ( EAttribute )fileStringEClass.getEStructuralFeatures().get( 1 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EClass getHookType() {
    return hookTypeEClass;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getHookType_Inherit() {
    return ( EAttribute )hookTypeEClass.getEStructuralFeatures().get( 0 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getHookType_Override() {
    return ( EAttribute )hookTypeEClass.getEStructuralFeatures().get( 1 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EClass getInContextImplementationModel() {
    return inContextImplementationModelEClass;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EReference getInContextImplementationModel_Table() {
    return ( EReference )inContextImplementationModelEClass.getEStructuralFeatures().get( 0 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EReference getInContextImplementationModel_Session() {
    return ( EReference )inContextImplementationModelEClass.getEStructuralFeatures().get( 1 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getInContextImplementationModel_ManuallyChanged() {
    return ( EAttribute )inContextImplementationModelEClass.getEStructuralFeatures().get( 2 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getInContextImplementationModel_ChangeDate() {
    return ( EAttribute )inContextImplementationModelEClass.getEStructuralFeatures().get( 3 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getInContextImplementationModel_ModelVersion() {
    return ( EAttribute )inContextImplementationModelEClass.getEStructuralFeatures().get( 4 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EReference getInContextImplementationModel_IncludeHook() {
    return ( EReference )inContextImplementationModelEClass.getEStructuralFeatures().get( 5 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EReference getInContextImplementationModel_DeclarationHook() {
    return ( EReference )inContextImplementationModelEClass.getEStructuralFeatures().get( 6 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EReference getInContextImplementationModel_FunctionHook() {
    return ( EReference )inContextImplementationModelEClass.getEStructuralFeatures().get( 7 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EClass getKeyType() {
    return keyTypeEClass;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getKeyType_KeyName() {
    return ( EAttribute )keyTypeEClass.getEStructuralFeatures().get( 0 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getKeyType_KeyDescription() {
    return ( EAttribute )keyTypeEClass.getEStructuralFeatures().get( 1 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EClass getMappingsType() {
    return mappingsTypeEClass;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EReference getMappingsType_Mapping() {
    return ( EReference )mappingsTypeEClass.getEStructuralFeatures().get( 0 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EClass getMappingType() {
    return mappingTypeEClass;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EReference getMappingType_Source() {
    return ( EReference )mappingTypeEClass.getEStructuralFeatures().get( 0 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getMappingType_Target() {
    return ( EAttribute )mappingTypeEClass.getEStructuralFeatures().get( 1 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EClass getNestedQueryType() {
    return nestedQueryTypeEClass;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EReference getNestedQueryType_FieldMappings() {
    return ( EReference )nestedQueryTypeEClass.getEStructuralFeatures().get( 0 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EClass getReferencedTablesType() {
    return referencedTablesTypeEClass;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EReference getReferencedTablesType_ReferencedTable() {
    return ( EReference )referencedTablesTypeEClass.getEStructuralFeatures().get( 0 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EClass getReferencedTableType() {
    return referencedTableTypeEClass;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getReferencedTableType_Name() {
    return ( EAttribute )referencedTableTypeEClass.getEStructuralFeatures().get( 0 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getReferencedTableType_Description() {
    return ( EAttribute )referencedTableTypeEClass.getEStructuralFeatures().get( 1 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getReferencedTableType_SequenceNumber() {
    return ( EAttribute )referencedTableTypeEClass.getEStructuralFeatures().get( 2 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getReferencedTableType_Hidden() {
    return ( EAttribute )referencedTableTypeEClass.getEStructuralFeatures().get( 3 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EReference getReferencedTableType_Refers() {
    return ( EReference )referencedTableTypeEClass.getEStructuralFeatures().get( 4 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EReference getReferencedTableType_Where() {
    return ( EReference )referencedTableTypeEClass.getEStructuralFeatures().get( 5 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EReference getReferencedTableType_NestedQuery() {
    return ( EReference )referencedTableTypeEClass.getEStructuralFeatures().get( 6 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EReference getReferencedTableType_ReadTableHook() {
    return ( EReference )referencedTableTypeEClass.getEStructuralFeatures().get( 7 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getReferencedTableType_ManuallyChanged() {
    return ( EAttribute )referencedTableTypeEClass.getEStructuralFeatures().get( 8 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getReferencedTableType_ModelVersion() {
    return ( EAttribute )referencedTableTypeEClass.getEStructuralFeatures().get( 9 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EClass getReferencePathType() {
    return referencePathTypeEClass;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getReferencePathType_ReferencedTable() {
    return ( EAttribute )referencePathTypeEClass.getEStructuralFeatures().get( 0 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getReferencePathType_SequenceNumber() {
    return ( EAttribute )referencePathTypeEClass.getEStructuralFeatures().get( 1 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EReference getReferencePathType_Key() {
    return ( EReference )referencePathTypeEClass.getEStructuralFeatures().get( 2 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EReference getReferencePathType_ReferencePath() {
    return ( EReference )referencePathTypeEClass.getEStructuralFeatures().get( 3 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EClass getRefersType() {
    return refersTypeEClass;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EReference getRefersType_FieldMappings() {
    return ( EReference )refersTypeEClass.getEStructuralFeatures().get( 0 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getRefersType_Mandatory() {
    return ( EAttribute )refersTypeEClass.getEStructuralFeatures().get( 1 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EClass getSessionType() {
    return sessionTypeEClass;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getSessionType_Name() {
    return ( EAttribute )sessionTypeEClass.getEStructuralFeatures().get( 0 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EReference getSessionType_TableExtends() {
    return ( EReference )sessionTypeEClass.getEStructuralFeatures().get( 1 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EReference getSessionType_ContextMessages() {
    return ( EReference )sessionTypeEClass.getEStructuralFeatures().get( 2 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getSessionType_GenerationDate() {
    return ( EAttribute )sessionTypeEClass.getEStructuralFeatures().get( 3 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EClass getSourceType() {
    return sourceTypeEClass;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getSourceType_Field() {
    return ( EAttribute )sourceTypeEClass.getEStructuralFeatures().get( 0 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EReference getSourceType_Hook() {
    return ( EReference )sourceTypeEClass.getEStructuralFeatures().get( 1 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getSourceType_Function() {
    return ( EAttribute )sourceTypeEClass.getEStructuralFeatures().get( 2 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getSourceType_None() {
    return ( EAttribute )sourceTypeEClass.getEStructuralFeatures().get( 3 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EClass getTableExtendsType() {
    return tableExtendsTypeEClass;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getTableExtendsType_Table() {
    return ( EAttribute )tableExtendsTypeEClass.getEStructuralFeatures().get( 0 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getTableExtendsType_ModelVersion() {
    return ( EAttribute )tableExtendsTypeEClass.getEStructuralFeatures().get( 1 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EClass getTableType() {
    return tableTypeEClass;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EAttribute getTableType_Name() {
    return ( EAttribute )tableTypeEClass.getEStructuralFeatures().get( 0 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EReference getTableType_ReferencedTables() {
    return ( EReference )tableTypeEClass.getEStructuralFeatures().get( 1 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EReference getTableType_ContextMessages() {
    return ( EReference )tableTypeEClass.getEStructuralFeatures().get( 2 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EReference getTableType_Drillback() {
    return ( EReference )tableTypeEClass.getEStructuralFeatures().get( 3 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EClass getWhereType() {
    return whereTypeEClass;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EReference getWhereType_FieldMappings() {
    return ( EReference )whereTypeEClass.getEStructuralFeatures().get( 0 );
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EEnum getModeType() {
    return modeTypeEEnum;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EEnum getOriginType() {
    return originTypeEEnum;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EDataType getAdditionalFileTypeDT() {
    return additionalFileTypeDTEDataType;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EDataType getBase64EncodedStringDT() {
    return base64EncodedStringDTEDataType;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EDataType getIsEditableDT() {
    return isEditableDTEDataType;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EDataType getIsEditableDTObject() {
    return isEditableDTObjectEDataType;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EDataType getModeTypeObject() {
    return modeTypeObjectEDataType;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EDataType getOriginTypeObject() {
    return originTypeObjectEDataType;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public AdditionalFactory getAdditionalFactory() {
    return ( AdditionalFactory )getEFactoryInstance();
  }

  /**
   * <!-- begin-user-doc -->
   * Flag that indicates if the package contents are created. 
   * <!-- end-user-doc -->
   * @generated not
   */
  private boolean isCreated = false;

  /**
   * Creates the meta-model objects for the package.  This method is
   * guarded to have no affect on any invocation but its first.
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated not
   */
  public void createPackageContents() {
    if( isCreated ) {
      return;
    }
    isCreated = true;

    // Create classes and their features
    additionalFileRefDTEClass = createEClass( 0 );
    createEAttribute( additionalFileRefDTEClass, 0 );
    createEAttribute( additionalFileRefDTEClass, 1 );

    contextMessagesTypeEClass = createEClass( 1 );
    createEReference( contextMessagesTypeEClass, 0 );

    contextMessageTypeEClass = createEClass( 2 );
    createEAttribute( contextMessageTypeEClass, 0 );
    createEAttribute( contextMessageTypeEClass, 1 );
    createEAttribute( contextMessageTypeEClass, 2 );
    createEReference( contextMessageTypeEClass, 3 );
    createEAttribute( contextMessageTypeEClass, 4 );
    createEAttribute( contextMessageTypeEClass, 5 );
    createEAttribute( contextMessageTypeEClass, 6 );
    createEAttribute( contextMessageTypeEClass, 7 );
    createEReference( contextMessageTypeEClass, 8 );
    createEReference( contextMessageTypeEClass, 9 );
    createEReference( contextMessageTypeEClass, 10 );
    createEReference( contextMessageTypeEClass, 11 );

    drAdditionalFileEClass = createEClass( 3 );
    createEReference( drAdditionalFileEClass, 0 );
    createEAttribute( drAdditionalFileEClass, 1 );
    createEAttribute( drAdditionalFileEClass, 2 );
    createEAttribute( drAdditionalFileEClass, 3 );
    createEAttribute( drAdditionalFileEClass, 4 );
    createEAttribute( drAdditionalFileEClass, 5 );
    createEReference( drAdditionalFileEClass, 6 );
    createEAttribute( drAdditionalFileEClass, 7 );
    createEReference( drAdditionalFileEClass, 8 );
    createEAttribute( drAdditionalFileEClass, 9 );
    createEAttribute( drAdditionalFileEClass, 10 );
    createEAttribute( drAdditionalFileEClass, 11 );
    createEAttribute( drAdditionalFileEClass, 12 );
    createEAttribute( drAdditionalFileEClass, 13 );

    drillbackTypeEClass = createEClass( 4 );
    createEAttribute( drillbackTypeEClass, 0 );
    createEReference( drillbackTypeEClass, 1 );
    createEAttribute( drillbackTypeEClass, 2 );
    createEReference( drillbackTypeEClass, 3 );
    createEAttribute( drillbackTypeEClass, 4 );
    createEReference( drillbackTypeEClass, 5 );
    createEAttribute( drillbackTypeEClass, 6 );

    fieldMappingsTypeEClass = createEClass( 5 );
    createEReference( fieldMappingsTypeEClass, 0 );

    fieldMappingTypeEClass = createEClass( 6 );
    createEAttribute( fieldMappingTypeEClass, 0 );
    createEAttribute( fieldMappingTypeEClass, 1 );

    fileContentEClass = createEClass( 7 );
    createEReference( fileContentEClass, 0 );
    createEReference( fileContentEClass, 1 );

    fileStringEClass = createEClass( 8 );
    createEAttribute( fileStringEClass, 0 );
    createEAttribute( fileStringEClass, 1 );

    hookTypeEClass = createEClass( 9 );
    createEAttribute( hookTypeEClass, 0 );
    createEAttribute( hookTypeEClass, 1 );

    inContextImplementationModelEClass = createEClass( 10 );
    createEReference( inContextImplementationModelEClass, 0 );
    createEReference( inContextImplementationModelEClass, 1 );
    createEAttribute( inContextImplementationModelEClass, 2 );
    createEAttribute( inContextImplementationModelEClass, 3 );
    createEAttribute( inContextImplementationModelEClass, 4 );
    createEReference( inContextImplementationModelEClass, 5 );
    createEReference( inContextImplementationModelEClass, 6 );
    createEReference( inContextImplementationModelEClass, 7 );

    keyTypeEClass = createEClass( 11 );
    createEAttribute( keyTypeEClass, 0 );
    createEAttribute( keyTypeEClass, 1 );

    mappingsTypeEClass = createEClass( 12 );
    createEReference( mappingsTypeEClass, 0 );

    mappingTypeEClass = createEClass( 13 );
    createEReference( mappingTypeEClass, 0 );
    createEAttribute( mappingTypeEClass, 1 );

    nestedQueryTypeEClass = createEClass( 14 );
    createEReference( nestedQueryTypeEClass, 0 );

    referencedTablesTypeEClass = createEClass( 15 );
    createEReference( referencedTablesTypeEClass, 0 );

    referencedTableTypeEClass = createEClass( 16 );
    createEAttribute( referencedTableTypeEClass, 0 );
    createEAttribute( referencedTableTypeEClass, 1 );
    createEAttribute( referencedTableTypeEClass, 2 );
    createEAttribute( referencedTableTypeEClass, 3 );
    createEReference( referencedTableTypeEClass, 4 );
    createEReference( referencedTableTypeEClass, 5 );
    createEReference( referencedTableTypeEClass, 6 );
    createEReference( referencedTableTypeEClass, 7 );
    createEAttribute( referencedTableTypeEClass, 8 );
    createEAttribute( referencedTableTypeEClass, 9 );

    referencePathTypeEClass = createEClass( 17 );
    createEAttribute( referencePathTypeEClass, 0 );
    createEAttribute( referencePathTypeEClass, 1 );
    createEReference( referencePathTypeEClass, 2 );
    createEReference( referencePathTypeEClass, 3 );

    refersTypeEClass = createEClass( 18 );
    createEReference( refersTypeEClass, 0 );
    createEAttribute( refersTypeEClass, 1 );

    sessionTypeEClass = createEClass( 19 );
    createEAttribute( sessionTypeEClass, 0 );
    createEReference( sessionTypeEClass, 1 );
    createEReference( sessionTypeEClass, 2 );
    createEAttribute( sessionTypeEClass, 3 );

    sourceTypeEClass = createEClass( 20 );
    createEAttribute( sourceTypeEClass, 0 );
    createEReference( sourceTypeEClass, 1 );
    createEAttribute( sourceTypeEClass, 2 );
    createEAttribute( sourceTypeEClass, 3 );

    tableExtendsTypeEClass = createEClass( 21 );
    createEAttribute( tableExtendsTypeEClass, 0 );
    createEAttribute( tableExtendsTypeEClass, 1 );

    tableTypeEClass = createEClass( 22 );
    createEAttribute( tableTypeEClass, 0 );
    createEReference( tableTypeEClass, 1 );
    createEReference( tableTypeEClass, 2 );
    createEReference( tableTypeEClass, 3 );

    whereTypeEClass = createEClass( 23 );
    createEReference( whereTypeEClass, 0 );

    // Create enums
    modeTypeEEnum = createEEnum( 24 );
    originTypeEEnum = createEEnum( 25 );

    // Create data types
    additionalFileTypeDTEDataType = createEDataType( 26 );
    base64EncodedStringDTEDataType = createEDataType( 27 );
    isEditableDTEDataType = createEDataType( 28 );
    isEditableDTObjectEDataType = createEDataType( 29 );
    modeTypeObjectEDataType = createEDataType( 30 );
    originTypeObjectEDataType = createEDataType( 31 );
  }

  /**
   * <!-- begin-user-doc -->
   * Flag that indicates if the package contents are initialized. 
   * <!-- end-user-doc -->
   * @generated not
   */
  private boolean isInitialized = false;

  /**
   * Complete the initialization of the package and its meta-model.  This
   * method is guarded to have no affect on any invocation but its first.
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated not
   */
  public void initializePackageContents() {
    if( isInitialized ) {
      return;
    }
    isInitialized = true;

    // Initialize package
    setName( "additional" );
    setNsPrefix( "" );
    setNsURI( "http://www.branerix.com/businessInterface/repository/additionalfile" );

    // Obtain other dependent packages
    TypesPackage theTypesPackage = ( TypesPackage )EPackage.Registry.INSTANCE.getEPackage( "http://www.branerix.com/businessinterface/repository/types" );
    XMLTypePackage theXMLTypePackage = ( XMLTypePackage )EPackage.Registry.INSTANCE.getEPackage( XMLTypePackage.eNS_URI );
    SoftwareApplicationPackage theSoftwareApplicationPackage =
        ( SoftwareApplicationPackage )EPackage.Registry.INSTANCE.getEPackage( "http://www.branerix.com/businessinterface/repository/application" );
    VersionPackage theVersionPackage = ( VersionPackage )EPackage.Registry.INSTANCE.getEPackage( "http://www.branerix.com/businessInterface/repository/version" );

    // Initialize classes and features; add operations and parameters
    initEClass( additionalFileRefDTEClass,
                AdditionalFileRefDT.class,
                "AdditionalFileRefDT", false, false, true ); //$NON-NLS-1$
    initEAttribute( getAdditionalFileRefDT_Name(),
                    theTypesPackage.getNameDT(),
                    "name", null, 1, 1, AdditionalFileRefDT.class, false, false, true, false, false, true, false, true ); //$NON-NLS-1$
    initEAttribute( getAdditionalFileRefDT_Id(),
                    theXMLTypePackage.getID(),
                    "id", null, 0, 1, AdditionalFileRefDT.class, false, false, true, false, true, true, false, true ); //$NON-NLS-1$

    initEClass( contextMessagesTypeEClass,
                ContextMessagesType.class,
                "ContextMessagesType", false, false, true ); //$NON-NLS-1$
    initEReference( getContextMessagesType_ContextMessage(),
                    getContextMessageType(),
                    null, "contextMessage", null, 1, -1, ContextMessagesType.class, false, false, true, true, false, false, true, false, true ); //$NON-NLS-1$

    initEClass( contextMessageTypeEClass,
                ContextMessageType.class,
                "ContextMessageType", false, false, true ); //$NON-NLS-1$
    initEAttribute( getContextMessageType_MessageId(),
                    theXMLTypePackage.getString(),
                    "messageId", null, 1, 1, ContextMessageType.class, false, false, true, false, false, true, false, true ); //$NON-NLS-1$
    initEAttribute( getContextMessageType_Table(),
                    theXMLTypePackage.getString(),
                    "table", null, 0, 1, ContextMessageType.class, false, false, true, false, false, true, false, true ); //$NON-NLS-1$
    initEAttribute( getContextMessageType_SequenceNumber(),
                    theXMLTypePackage.getInt(),
                    "sequenceNumber", null, 1, 1, ContextMessageType.class, false, false, true, true, false, true, false, true ); //$NON-NLS-1$
    initEReference( getContextMessageType_ReferencePath(),
                    getReferencePathType(),
                    null, "referencePath", null, 0, 1, ContextMessageType.class, false, false, true, true, false, false, true, false, true ); //$NON-NLS-1$
    initEAttribute( getContextMessageType_Hidden(),
                    theXMLTypePackage.getBoolean(),
                    "hidden", null, 1, 1, ContextMessageType.class, false, false, true, true, false, true, false, true ); //$NON-NLS-1$
    initEAttribute( getContextMessageType_Final(),
                    theXMLTypePackage.getBoolean(),
                    "final", null, 1, 1, ContextMessageType.class, false, false, true, true, false, true, false, true ); //$NON-NLS-1$
    initEAttribute( getContextMessageType_Origin(),
                    this.getOriginType(),
                    "origin", null, 1, 1, ContextMessageType.class, false, false, true, true, false, true, false, true ); //$NON-NLS-1$
    initEAttribute( getContextMessageType_ManuallyChanged(),
                    theXMLTypePackage.getBoolean(),
                    "manuallyChanged", null, 1, 1, ContextMessageType.class, false, false, true, true, false, true, false, true ); //$NON-NLS-1$
    initEReference( getContextMessageType_Mappings(),
                    getMappingsType(),
                    null, "mappings", null, 0, 1, ContextMessageType.class, false, false, true, true, false, false, true, false, true ); //$NON-NLS-1$
    initEReference( getContextMessageType_ConditionHook(),
                    getHookType(),
                    null, "conditionHook", null, 0, 1, ContextMessageType.class, false, false, true, true, false, false, true, false, true ); //$NON-NLS-1$
    initEReference( getContextMessageType_BeforeMappingHook(),
                    getHookType(),
                    null, "beforeMappingHook", null, 0, 1, ContextMessageType.class, false, false, true, true, false, false, true, false, true ); //$NON-NLS-1$
    initEReference( getContextMessageType_AfterMappingHook(),
                    getHookType(),
                    null, "afterMappingHook", null, 0, 1, ContextMessageType.class, false, false, true, true, false, false, true, false, true ); //$NON-NLS-1$

    initEClass( drAdditionalFileEClass,
                DRAdditionalFile.class,
                "DRAdditionalFile", false, false, true ); //$NON-NLS-1$
    initEReference( getDRAdditionalFile_Application(),
                    theSoftwareApplicationPackage.getApplicationRefDT(),
                    null, "application", null, 1, 1, DRAdditionalFile.class, false, false, true, true, false, false, true, false, true ); //$NON-NLS-1$
    initEAttribute( getDRAdditionalFile_Name(),
                    theTypesPackage.getNameDT(),
                    "name", null, 1, 1, DRAdditionalFile.class, false, false, true, false, false, true, false, true ); //$NON-NLS-1$
    initEAttribute( getDRAdditionalFile_Type(),
                    this.getAdditionalFileTypeDT(),
                    "type", null, 1, 1, DRAdditionalFile.class, false, false, true, false, false, true, false, true ); //$NON-NLS-1$
    initEAttribute( getDRAdditionalFile_Description(),
                    theTypesPackage.getDescriptionDT(),
                    "description", null, 0, 1, DRAdditionalFile.class, false, false, true, false, false, true, false, true ); //$NON-NLS-1$
    initEAttribute( getDRAdditionalFile_Documentation(),
                    theTypesPackage.getDocumentationDT(),
                    "documentation", null, 0, 1, DRAdditionalFile.class, false, false, true, false, false, true, false, true ); //$NON-NLS-1$
    initEAttribute( getDRAdditionalFile_IsEditable(),
                    this.getIsEditableDT(),
                    "isEditable", null, 1, 1, DRAdditionalFile.class, false, false, true, true, false, true, false, true ); //$NON-NLS-1$
    initEReference( getDRAdditionalFile_FileContent(),
                    getFileContent(),
                    null, "fileContent", null, 0, 1, DRAdditionalFile.class, false, false, true, true, false, false, true, false, true ); //$NON-NLS-1$
    initEAttribute( getDRAdditionalFile_VersionID(),
                    theTypesPackage.getVersionIDDT(),
                    "versionID", null, 0, 1, DRAdditionalFile.class, false, false, true, false, false, true, false, true ); //$NON-NLS-1$
    initEReference( getDRAdditionalFile_Version(),
                    theVersionPackage.getVersion(),
                    null, "version", null, 0, 1, DRAdditionalFile.class, false, false, true, true, false, false, true, false, true ); //$NON-NLS-1$
    initEAttribute( getDRAdditionalFile_EditorSaveBatchNr(),
                    theXMLTypePackage.getLong(),
                    "editorSaveBatchNr", null, 0, 1, DRAdditionalFile.class, false, false, true, true, false, true, false, true ); //$NON-NLS-1$
    initEAttribute( getDRAdditionalFile_Keyword1(),
                    theXMLTypePackage.getString(),
                    "keyword1", null, 0, 1, DRAdditionalFile.class, false, false, true, false, false, true, false, true ); //$NON-NLS-1$
    initEAttribute( getDRAdditionalFile_Keyword2(),
                    theXMLTypePackage.getString(),
                    "keyword2", null, 0, 1, DRAdditionalFile.class, false, false, true, false, false, true, false, true ); //$NON-NLS-1$
    initEAttribute( getDRAdditionalFile_Keyword3(),
                    theXMLTypePackage.getString(),
                    "keyword3", null, 0, 1, DRAdditionalFile.class, false, false, true, false, false, true, false, true ); //$NON-NLS-1$
    initEAttribute( getDRAdditionalFile_Id(),
                    theXMLTypePackage.getID(),
                    "id", null, 0, 1, DRAdditionalFile.class, false, false, true, false, true, true, false, true ); //$NON-NLS-1$

    initEClass( drillbackTypeEClass,
                DrillbackType.class,
                "DrillbackType", false, false, true ); //$NON-NLS-1$
    initEAttribute( getDrillbackType_Session(),
                    theXMLTypePackage.getString(),
                    "session", null, 0, 1, DrillbackType.class, false, false, true, false, false, true, false, true ); //$NON-NLS-1$
    initEReference( getDrillbackType_SessionHook(),
                    getHookType(),
                    null, "sessionHook", null, 0, 1, DrillbackType.class, false, false, true, true, false, false, true, false, true ); //$NON-NLS-1$
    initEAttribute( getDrillbackType_Mode(),
                    this.getModeType(),
                    "mode", null, 0, 1, DrillbackType.class, false, false, true, true, false, true, false, true ); //$NON-NLS-1$
    initEReference( getDrillbackType_ModeHook(),
                    getHookType(),
                    null, "modeHook", null, 0, 1, DrillbackType.class, false, false, true, true, false, false, true, false, true ); //$NON-NLS-1$
    initEAttribute( getDrillbackType_SessionIndex(),
                    theXMLTypePackage.getInt(),
                    "sessionIndex", "1", 0, 1, DrillbackType.class, false, false, true, true, false, true, false, true ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    initEReference( getDrillbackType_SessionIndexHook(),
                    getHookType(),
                    null, "sessionIndexHook", null, 0, 1, DrillbackType.class, false, false, true, true, false, false, true, false, true ); //$NON-NLS-1$
    initEAttribute( getDrillbackType_ManuallyChanged(),
                    theXMLTypePackage.getBoolean(),
                    "manuallyChanged", null, 1, 1, DrillbackType.class, false, false, true, true, false, true, false, true ); //$NON-NLS-1$

    initEClass( fieldMappingsTypeEClass,
                FieldMappingsType.class,
                "FieldMappingsType", false, false, true ); //$NON-NLS-1$
    initEReference( getFieldMappingsType_FieldMapping(),
                    getFieldMappingType(),
                    null, "fieldMapping", null, 1, -1, FieldMappingsType.class, false, false, true, true, false, false, true, false, true ); //$NON-NLS-1$

    initEClass( fieldMappingTypeEClass,
                FieldMappingType.class,
                "FieldMappingType", false, false, true ); //$NON-NLS-1$
    initEAttribute( getFieldMappingType_FieldFrom(),
                    theXMLTypePackage.getString(),
                    "fieldFrom", null, 1, 1, FieldMappingType.class, false, false, true, false, false, true, false, true ); //$NON-NLS-1$
    initEAttribute( getFieldMappingType_FieldTo(),
                    theXMLTypePackage.getString(),
                    "fieldTo", null, 1, 1, FieldMappingType.class, false, false, true, false, false, true, false, true ); //$NON-NLS-1$

    initEClass( fileContentEClass,
                FileContent.class,
                "FileContent", false, false, true ); //$NON-NLS-1$
    initEReference( getFileContent_FileString(),
                    getFileString(),
                    null, "fileString", null, 0, -1, FileContent.class, false, false, true, true, false, false, true, false, true ); //$NON-NLS-1$
    initEReference( getFileContent_InContextImplementationModel(),
                    getInContextImplementationModel(),
                    null, "inContextImplementationModel", null, 0, 1, FileContent.class, false, false, true, true, false, false, true, false, true ); //$NON-NLS-1$

    initEClass( fileStringEClass,
                FileString.class,
                "FileString", false, false, true ); //$NON-NLS-1$
    initEAttribute( getFileString_Position(),
                    theTypesPackage.getPositionDT(),
                    "position", null, 1, 1, FileString.class, false, false, true, true, false, true, false, true ); //$NON-NLS-1$
    initEAttribute( getFileString_Base64EncodedString(),
                    this.getBase64EncodedStringDT(),
                    "base64EncodedString", null, 1, 1, FileString.class, false, false, true, false, false, true, false, true ); //$NON-NLS-1$

    initEClass( hookTypeEClass,
                HookType.class,
                "HookType", false, false, true ); //$NON-NLS-1$
    initEAttribute( getHookType_Inherit(),
                    theXMLTypePackage.getString(),
                    "inherit", null, 0, 1, HookType.class, false, false, true, false, false, true, false, true ); //$NON-NLS-1$
    initEAttribute( getHookType_Override(),
                    theXMLTypePackage.getString(),
                    "override", null, 0, 1, HookType.class, false, false, true, false, false, true, false, true ); //$NON-NLS-1$

    initEClass( inContextImplementationModelEClass,
                InContextImplementationModel.class,
                "InContextImplementationModel", false, false, true ); //$NON-NLS-1$
    initEReference( getInContextImplementationModel_Table(),
                    getTableType(),
                    null, "table", null, 0, 1, InContextImplementationModel.class, false, false, true, true, false, false, true, false, true ); //$NON-NLS-1$
    initEReference( getInContextImplementationModel_Session(),
                    getSessionType(),
                    null, "session", null, 0, 1, InContextImplementationModel.class, false, false, true, true, false, false, true, false, true ); //$NON-NLS-1$
    initEAttribute( getInContextImplementationModel_ManuallyChanged(),
                    theXMLTypePackage.getBoolean(),
                    "manuallyChanged", null, 1, 1, InContextImplementationModel.class, false, false, true, true, false, true, false, true ); //$NON-NLS-1$
    initEAttribute( getInContextImplementationModel_ChangeDate(),
                    theXMLTypePackage.getDateTime(),
                    "changeDate", null, 1, 1, InContextImplementationModel.class, false, false, true, false, false, true, false, true ); //$NON-NLS-1$
    initEAttribute( getInContextImplementationModel_ModelVersion(),
                    theXMLTypePackage.getInt(),
                    "modelVersion", null, 1, 1, InContextImplementationModel.class, false, false, true, true, false, true, false, true ); //$NON-NLS-1$
    initEReference( getInContextImplementationModel_IncludeHook(),
                    getHookType(),
                    null, "includeHook", null, 0, 1, InContextImplementationModel.class, false, false, true, true, false, false, true, false, true ); //$NON-NLS-1$
    initEReference( getInContextImplementationModel_DeclarationHook(),
                    getHookType(),
                    null, "declarationHook", null, 0, 1, InContextImplementationModel.class, false, false, true, true, false, false, true, false, true ); //$NON-NLS-1$
    initEReference( getInContextImplementationModel_FunctionHook(),
                    getHookType(),
                    null, "functionHook", null, 0, 1, InContextImplementationModel.class, false, false, true, true, false, false, true, false, true ); //$NON-NLS-1$

    initEClass( keyTypeEClass,
                KeyType.class,
                "KeyType", false, false, true ); //$NON-NLS-1$
    initEAttribute( getKeyType_KeyName(),
                    theXMLTypePackage.getString(),
                    "keyName", null, 1, 1, KeyType.class, false, false, true, false, false, true, false, true ); //$NON-NLS-1$
    initEAttribute( getKeyType_KeyDescription(),
                    theXMLTypePackage.getString(),
                    "keyDescription", null, 1, 1, KeyType.class, false, false, true, false, false, true, false, true ); //$NON-NLS-1$

    initEClass( mappingsTypeEClass,
                MappingsType.class,
                "MappingsType", false, false, true ); //$NON-NLS-1$
    initEReference( getMappingsType_Mapping(),
                    getMappingType(),
                    null, "mapping", null, 1, -1, MappingsType.class, false, false, true, true, false, false, true, false, true ); //$NON-NLS-1$

    initEClass( mappingTypeEClass,
                MappingType.class,
                "MappingType", false, false, true ); //$NON-NLS-1$
    initEReference( getMappingType_Source(),
                    getSourceType(),
                    null, "source", null, 1, 1, MappingType.class, false, false, true, true, false, false, true, false, true ); //$NON-NLS-1$
    initEAttribute( getMappingType_Target(),
                    theXMLTypePackage.getString(),
                    "target", null, 1, 1, MappingType.class, false, false, true, false, false, true, false, true ); //$NON-NLS-1$

    initEClass( nestedQueryTypeEClass,
                NestedQueryType.class,
                "NestedQueryType", false, false, true ); //$NON-NLS-1$
    initEReference( getNestedQueryType_FieldMappings(),
                    getFieldMappingsType(),
                    null, "fieldMappings", null, 1, 1, NestedQueryType.class, false, false, true, true, false, false, true, false, true ); //$NON-NLS-1$

    initEClass( referencedTablesTypeEClass,
                ReferencedTablesType.class,
                "ReferencedTablesType", false, false, true ); //$NON-NLS-1$
    initEReference( getReferencedTablesType_ReferencedTable(),
                    getReferencedTableType(),
                    null, "referencedTable", null, 1, -1, ReferencedTablesType.class, false, false, true, true, false, false, true, false, true ); //$NON-NLS-1$

    initEClass( referencedTableTypeEClass,
                ReferencedTableType.class,
                "ReferencedTableType", false, false, true ); //$NON-NLS-1$
    initEAttribute( getReferencedTableType_Name(),
                    theXMLTypePackage.getString(),
                    "name", null, 1, 1, ReferencedTableType.class, false, false, true, false, false, true, false, true ); //$NON-NLS-1$
    initEAttribute( getReferencedTableType_Description(),
                    theXMLTypePackage.getString(),
                    "description", null, 1, 1, ReferencedTableType.class, false, false, true, false, false, true, false, true ); //$NON-NLS-1$
    initEAttribute( getReferencedTableType_SequenceNumber(),
                    theXMLTypePackage.getInt(),
                    "sequenceNumber", null, 1, 1, ReferencedTableType.class, false, false, true, true, false, true, false, true ); //$NON-NLS-1$
    initEAttribute( getReferencedTableType_Hidden(),
                    theXMLTypePackage.getBoolean(),
                    "hidden", null, 1, 1, ReferencedTableType.class, false, false, true, true, false, true, false, true ); //$NON-NLS-1$
    initEReference( getReferencedTableType_Refers(),
                    getRefersType(),
                    null, "refers", null, 0, 1, ReferencedTableType.class, false, false, true, true, false, false, true, false, true ); //$NON-NLS-1$
    initEReference( getReferencedTableType_Where(),
                    getWhereType(),
                    null, "where", null, 0, 1, ReferencedTableType.class, false, false, true, true, false, false, true, false, true ); //$NON-NLS-1$
    initEReference( getReferencedTableType_NestedQuery(),
                    getNestedQueryType(),
                    null, "nestedQuery", null, 0, 1, ReferencedTableType.class, false, false, true, true, false, false, true, false, true ); //$NON-NLS-1$
    initEReference( getReferencedTableType_ReadTableHook(),
                    getHookType(),
                    null, "readTableHook", null, 0, 1, ReferencedTableType.class, false, false, true, true, false, false, true, false, true ); //$NON-NLS-1$
    initEAttribute( getReferencedTableType_ManuallyChanged(),
                    theXMLTypePackage.getBoolean(),
                    "manuallyChanged", null, 1, 1, ReferencedTableType.class, false, false, true, true, false, true, false, true ); //$NON-NLS-1$
    initEAttribute( getReferencedTableType_ModelVersion(),
                    theXMLTypePackage.getInt(),
                    "modelVersion", null, 1, 1, ReferencedTableType.class, false, false, true, true, false, true, false, true ); //$NON-NLS-1$

    initEClass( referencePathTypeEClass,
                ReferencePathType.class,
                "ReferencePathType", false, false, true ); //$NON-NLS-1$
    initEAttribute( getReferencePathType_ReferencedTable(),
                    theXMLTypePackage.getString(),
                    "referencedTable", null, 1, 1, ReferencePathType.class, false, false, true, false, false, true, false, true ); //$NON-NLS-1$
    initEAttribute( getReferencePathType_SequenceNumber(),
                    theXMLTypePackage.getInt(),
                    "sequenceNumber", null, 1, 1, ReferencePathType.class, false, false, true, true, false, true, false, true ); //$NON-NLS-1$
    initEReference( getReferencePathType_Key(),
                    getKeyType(),
                    null, "key", null, 1, -1, ReferencePathType.class, false, false, true, true, false, false, true, false, true ); //$NON-NLS-1$
    initEReference( getReferencePathType_ReferencePath(),
                    getReferencePathType(),
                    null, "referencePath", null, 0, 1, ReferencePathType.class, false, false, true, true, false, false, true, false, true ); //$NON-NLS-1$

    initEClass( refersTypeEClass,
                RefersType.class,
                "RefersType", false, false, true ); //$NON-NLS-1$
    initEReference( getRefersType_FieldMappings(),
                    getFieldMappingsType(),
                    null, "fieldMappings", null, 1, 1, RefersType.class, false, false, true, true, false, false, true, false, true ); //$NON-NLS-1$
    initEAttribute( getRefersType_Mandatory(),
                    theXMLTypePackage.getBoolean(),
                    "mandatory", null, 1, 1, RefersType.class, false, false, true, true, false, true, false, true ); //$NON-NLS-1$

    initEClass( sessionTypeEClass,
                SessionType.class,
                "SessionType", false, false, true ); //$NON-NLS-1$
    initEAttribute( getSessionType_Name(),
                    theXMLTypePackage.getString(),
                    "name", null, 1, 1, SessionType.class, false, false, true, false, false, true, false, true ); //$NON-NLS-1$
    initEReference( getSessionType_TableExtends(),
                    getTableExtendsType(),
                    null, "tableExtends", null, 0, 1, SessionType.class, false, false, true, true, false, false, true, false, true ); //$NON-NLS-1$
    initEReference( getSessionType_ContextMessages(),
                    getContextMessagesType(),
                    null, "contextMessages", null, 1, 1, SessionType.class, false, false, true, true, false, false, true, false, true ); //$NON-NLS-1$
    initEAttribute( getSessionType_GenerationDate(),
                    theXMLTypePackage.getDateTime(),
                    "generationDate", null, 1, 1, SessionType.class, false, false, true, false, false, true, false, true ); //$NON-NLS-1$

    initEClass( sourceTypeEClass,
                SourceType.class,
                "SourceType", false, false, true ); //$NON-NLS-1$
    initEAttribute( getSourceType_Field(),
                    theXMLTypePackage.getString(),
                    "field", null, 0, 1, SourceType.class, false, false, true, false, false, true, false, true ); //$NON-NLS-1$
    initEReference( getSourceType_Hook(),
                    getHookType(),
                    null, "hook", null, 0, 1, SourceType.class, false, false, true, true, false, false, true, false, true ); //$NON-NLS-1$
    initEAttribute( getSourceType_Function(),
                    theXMLTypePackage.getString(),
                    "function", null, 0, 1, SourceType.class, false, false, true, false, false, true, false, true ); //$NON-NLS-1$
    initEAttribute( getSourceType_None(),
                    theXMLTypePackage.getBoolean(),
                    "none", null, 0, 1, SourceType.class,  false, false, true, true, false, true, false, true ); //$NON-NLS-1$

    initEClass( tableExtendsTypeEClass,
                TableExtendsType.class,
                "TableExtendsType", false, false, true ); //$NON-NLS-1$
    initEAttribute( getTableExtendsType_Table(),
                    theXMLTypePackage.getString(),
                    "table", null, 1, 1, TableExtendsType.class, false, false, true, false, false, true, false, true ); //$NON-NLS-1$
    initEAttribute( getTableExtendsType_ModelVersion(),
                    theXMLTypePackage.getInt(),
                    "modelVersion", null, 1, 1, TableExtendsType.class, false, false, true, true, false, true, false, true ); //$NON-NLS-1$

    initEClass( tableTypeEClass,
                TableType.class,
                "TableType", false, false, true ); //$NON-NLS-1$
    initEAttribute( getTableType_Name(),
                    theXMLTypePackage.getString(),
                    "name", null, 1, 1, TableType.class, false, false, true, false, false, true, false, true ); //$NON-NLS-1$
    initEReference( getTableType_ReferencedTables(),
                    getReferencedTablesType(),
                    null, "referencedTables", null, 0, 1, TableType.class, false, false, true, true, false, false, true, false, true ); //$NON-NLS-1$
    initEReference( getTableType_ContextMessages(),
                    getContextMessagesType(),
                    null, "contextMessages", null, 0, 1, TableType.class, false, false, true, true, false, false, true, false, true ); //$NON-NLS-1$
    initEReference( getTableType_Drillback(),
                    getDrillbackType(),
                    null, "drillback", null, 0, 1, TableType.class, false, false, true, true, false, false, true, false, true ); //$NON-NLS-1$

    initEClass( whereTypeEClass,
                WhereType.class,
                "WhereType", false, false, true ); //$NON-NLS-1$
    initEReference( getWhereType_FieldMappings(),
                    getFieldMappingsType(),
                    null, "fieldMappings", null, 1, 1, WhereType.class, false, false, true, true, false, false, true, false, true ); //$NON-NLS-1$

    // Initialize enums and add enum literals
    initEEnum( modeTypeEEnum, ModeType.class, "ModeType" ); //$NON-NLS-1$
    addEEnumLiteral( modeTypeEEnum, ModeType.SINGLE_OCC );
    addEEnumLiteral( modeTypeEEnum, ModeType.MULTI_OCC );

    initEEnum( originTypeEEnum, OriginType.class, "OriginType" ); //$NON-NLS-1$
    addEEnumLiteral( originTypeEEnum, OriginType.TABLE );
    addEEnumLiteral( originTypeEEnum, OriginType.SESSION );

    // Initialize data types
    initEDataType( additionalFileTypeDTEDataType, String.class, "AdditionalFileTypeDT", true, false ); //$NON-NLS-1$
    initEDataType( base64EncodedStringDTEDataType, String.class, "Base64EncodedStringDT", true, false ); //$NON-NLS-1$
    initEDataType( isEditableDTEDataType, boolean.class, "IsEditableDT", true, false ); //$NON-NLS-1$
    initEDataType( isEditableDTObjectEDataType, Boolean.class, "IsEditableDTObject", true, false ); //$NON-NLS-1$
    initEDataType( modeTypeObjectEDataType, ModeType.class, "ModeTypeObject", true, true ); //$NON-NLS-1$
    initEDataType( originTypeObjectEDataType, OriginType.class, "OriginTypeObject", true, true ); //$NON-NLS-1$

    // Create loadable resource
    createResource( "http://www.branerix.com/businessInterface/repository/additionalfile" );

    // Create annotations
    // http:///org/eclipse/emf/ecore/util/ExtendedMetaData
    createExtendedMetaDataAnnotations();
  }

  /**
   * Initializes the annotations for <b>http:///org/eclipse/emf/ecore/util/ExtendedMetaData</b>.
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  protected void createExtendedMetaDataAnnotations() {
    String source = "http:///org/eclipse/emf/ecore/util/ExtendedMetaData"; //$NON-NLS-1$		
    addAnnotation( additionalFileRefDTEClass, 
                   source, 
                   new String[] { 
                     "name", "AdditionalFileRefDT", 
                     "kind", "elementOnly" });
    addAnnotation( getAdditionalFileRefDT_Name(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "name" });
    addAnnotation( getAdditionalFileRefDT_Id(), 
                   source, 
                   new String[] { 
                     "kind", "attribute", 
                     "name", "id" });		
    addAnnotation( additionalFileTypeDTEDataType, 
                   source, 
                   new String[] { 
                     "name", "additionalFileTypeDT", 
                     "baseType", "http://www.eclipse.org/emf/2003/XMLType#string" });		
    addAnnotation( base64EncodedStringDTEDataType, 
                   source, 
                   new String[] { 
                     "name", "base64EncodedStringDT", 
                     "baseType", "http://www.eclipse.org/emf/2003/XMLType#string" });		
    addAnnotation( contextMessagesTypeEClass, 
                   source, 
                   new String[] { 
                     "name", "contextMessagesType", 
                     "kind", "elementOnly" });
    addAnnotation( getContextMessagesType_ContextMessage(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "contextMessage" });		
    addAnnotation( contextMessageTypeEClass, 
                   source, 
                   new String[] { 
                     "name", "contextMessageType", 
                     "kind", "elementOnly" });
    addAnnotation( getContextMessageType_MessageId(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "messageId" });		
    addAnnotation( getContextMessageType_Table(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "table" });		
    addAnnotation( getContextMessageType_SequenceNumber(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "sequenceNumber" });		
    addAnnotation( getContextMessageType_ReferencePath(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "referencePath" });		
    addAnnotation( getContextMessageType_Hidden(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "hidden" });
    addAnnotation( getContextMessageType_Final(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "final" });		
    addAnnotation( getContextMessageType_Origin(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "origin" });		
    addAnnotation( getContextMessageType_ManuallyChanged(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "manuallyChanged" });
    addAnnotation( getContextMessageType_Mappings(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "mappings" });		
    addAnnotation( getContextMessageType_ConditionHook(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "conditionHook" });		
    addAnnotation( getContextMessageType_BeforeMappingHook(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "beforeMappingHook" });		
    addAnnotation( getContextMessageType_AfterMappingHook(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "afterMappingHook" });		
    addAnnotation( drAdditionalFileEClass, 
                   source, 
                   new String[] { 
                     "name", "DR_AdditionalFile", 
                     "kind", "elementOnly" });
    addAnnotation( getDRAdditionalFile_Application(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "application" });		
    addAnnotation( getDRAdditionalFile_Name(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "name" });	
    addAnnotation( getDRAdditionalFile_Type(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "type" });
    addAnnotation( getDRAdditionalFile_Description(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "description" });		
    addAnnotation( getDRAdditionalFile_Documentation(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "documentation" });		
    addAnnotation( getDRAdditionalFile_IsEditable(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "isEditable" });	
    addAnnotation( getDRAdditionalFile_FileContent(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "FileContent" });
    addAnnotation( getDRAdditionalFile_VersionID(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "versionID" });
    addAnnotation( getDRAdditionalFile_Version(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "Version" });
    addAnnotation( getDRAdditionalFile_EditorSaveBatchNr(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "editorSaveBatchNr" });
    addAnnotation( getDRAdditionalFile_Keyword1(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "keyword1" });		
    addAnnotation( getDRAdditionalFile_Keyword2(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "keyword2" });
    addAnnotation( getDRAdditionalFile_Keyword3(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "keyword3" });
    addAnnotation( getDRAdditionalFile_Id(), 
                   source, 
                   new String[] { 
                     "kind", "attribute", 
                     "name", "id" });		
    addAnnotation( drillbackTypeEClass, 
                   source, 
                   new String[] { 
                     "name", "drillbackType", 
                     "kind", "elementOnly" });
    addAnnotation( getDrillbackType_Session(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "session" });		
    addAnnotation( getDrillbackType_SessionHook(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "sessionHook" });		
    addAnnotation( getDrillbackType_Mode(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "mode" });
    addAnnotation( getDrillbackType_ModeHook(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "modeHook" });
    addAnnotation( getDrillbackType_SessionIndex(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "sessionIndex" });
    addAnnotation( getDrillbackType_SessionIndexHook(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "sessionIndexHook" }); 
    addAnnotation( getDrillbackType_ManuallyChanged(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "manuallyChanged" });
    addAnnotation( fieldMappingsTypeEClass, 
                   source, 
                   new String[] { 
                     "name", "fieldMappingsType", 
                     "kind", "elementOnly" });
    addAnnotation( getFieldMappingsType_FieldMapping(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "fieldMapping" });		
    addAnnotation( fieldMappingTypeEClass, 
                   source, 
                   new String[] { 
                     "name", "fieldMappingType", 
                     "kind", "elementOnly" });
    addAnnotation( getFieldMappingType_FieldFrom(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "fieldFrom" });
    addAnnotation( getFieldMappingType_FieldTo(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "fieldTo" });		
    addAnnotation( fileContentEClass, 
                   source, 
                   new String[] { 
                     "name", "FileContent", 
                     "kind", "elementOnly" });
    addAnnotation( getFileContent_FileString(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "FileString" });		
    addAnnotation( getFileContent_InContextImplementationModel(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "inContextImplementationModel" });
    addAnnotation( fileStringEClass, 
                   source, 
                   new String[] { 
                     "name", "FileString", 
                     "kind", "elementOnly" });
    addAnnotation( getFileString_Position(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "position" });	
    addAnnotation( getFileString_Base64EncodedString(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "base64EncodedString" });		
    addAnnotation( hookTypeEClass, 
                   source, 
                   new String[] { 
                     "name", "hookType", 
                     "kind", "elementOnly" });
    addAnnotation( getHookType_Inherit(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "inherit" });	
    addAnnotation( getHookType_Override(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "override" });
    addAnnotation( inContextImplementationModelEClass, 
                   source, 
                   new String[] { 
                     "name", "inContextImplementationModel", 
                     "kind", "elementOnly" });
    addAnnotation( getInContextImplementationModel_Table(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "table" });		
    addAnnotation( getInContextImplementationModel_Session(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "session" });		
    addAnnotation( getInContextImplementationModel_ManuallyChanged(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "manuallyChanged" });
    addAnnotation( getInContextImplementationModel_ChangeDate(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "changeDate" });
    addAnnotation( getInContextImplementationModel_ModelVersion(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "modelVersion" });
    addAnnotation( getInContextImplementationModel_IncludeHook(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "includeHook" });
    addAnnotation( getInContextImplementationModel_DeclarationHook(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "declarationHook" });
    addAnnotation( getInContextImplementationModel_FunctionHook(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "functionHook" });
    addAnnotation( isEditableDTEDataType, 
                   source, 
                   new String[] { 
                     "name", "isEditableDT", 
                     "baseType", "http://www.eclipse.org/emf/2003/XMLType#boolean" });		
    addAnnotation( isEditableDTObjectEDataType, 
                   source, 
                   new String[] { 
                     "name", "isEditableDT:Object", 
                     "baseType", "isEditableDT" });
    addAnnotation( keyTypeEClass, 
                   source, 
                   new String[] { 
                     "name", "keyType", 
                     "kind", "elementOnly" });
    addAnnotation( getKeyType_KeyName(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "keyName" });		
    addAnnotation( getKeyType_KeyDescription(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "keyDescription" });		
    addAnnotation( mappingsTypeEClass, 
                   source, 
                   new String[] { 
                     "name", "mappingsType", 
                     "kind", "elementOnly" });
    addAnnotation( getMappingsType_Mapping(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "mapping" });		
    addAnnotation( mappingTypeEClass, 
                   source, 
                   new String[] { 
                     "name", "mappingType", 
                     "kind", "elementOnly" });
    addAnnotation( getMappingType_Source(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "source" });
    addAnnotation( getMappingType_Target(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "target" });		
    addAnnotation( modeTypeEEnum, 
                   source, 
                   new String[] { 
                     "name", "mode_._type" });
    addAnnotation( modeTypeObjectEDataType, 
                   source, 
                   new String[] { 
                     "name", "mode_._type:Object", 
                     "baseType", "mode_._type" });		
    addAnnotation( nestedQueryTypeEClass, 
                   source, 
                   new String[] { 
                     "name", "nestedQueryType", 
                     "kind", "elementOnly" });
    addAnnotation( getNestedQueryType_FieldMappings(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "fieldMappings" });		
    addAnnotation( originTypeEEnum, 
                   source, 
                   new String[] { 
                     "name", "origin_._type" });
    addAnnotation( originTypeObjectEDataType, 
                   source, 
                   new String[] { 
                     "name", "origin_._type:Object", 
                     "baseType", "origin_._type" });
    addAnnotation( referencedTablesTypeEClass, 
                   source, 
                   new String[] { 
                     "name", "referencedTablesType", 
                     "kind", "elementOnly" });
    addAnnotation( getReferencedTablesType_ReferencedTable(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "referencedTable" });		
    addAnnotation( referencedTableTypeEClass, 
                   source, 
                   new String[] { 
                     "name", "referencedTableType", 
                     "kind", "elementOnly" });
    addAnnotation( getReferencedTableType_Name(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "name" });	
    addAnnotation( getReferencedTableType_Description(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "description" });
    addAnnotation( getReferencedTableType_SequenceNumber(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "sequenceNumber" });		
    addAnnotation( getReferencedTableType_Hidden(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "hidden" });		
    addAnnotation( getReferencedTableType_Refers(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "refers" });
    addAnnotation( getReferencedTableType_Where(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "where" });		
    addAnnotation( getReferencedTableType_NestedQuery(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "nestedQuery" });	
    addAnnotation( getReferencedTableType_ReadTableHook(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "readTableHook" });		
    addAnnotation( getReferencedTableType_ManuallyChanged(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "manuallyChanged" });
    addAnnotation( getReferencedTableType_ModelVersion(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "modelVersion" });	
    addAnnotation( referencePathTypeEClass, 
                   source, 
                   new String[] { 
                     "name", "referencePathType", 
                     "kind", "elementOnly" });
    addAnnotation( getReferencePathType_ReferencedTable(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "referencedTable" });		
    addAnnotation( getReferencePathType_SequenceNumber(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "sequenceNumber" });		
    addAnnotation( getReferencePathType_Key(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "key" });		
    addAnnotation( getReferencePathType_ReferencePath(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "referencePath" });	
    addAnnotation( refersTypeEClass, 
                   source, 
                   new String[] { 
                     "name", "refersType", 
                     "kind", "elementOnly" });
    addAnnotation( getRefersType_FieldMappings(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "fieldMappings" });
    addAnnotation( getRefersType_Mandatory(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "mandatory" });		
    addAnnotation( sessionTypeEClass, 
                   source, 
                   new String[] { 
                     "name", "sessionType", 
                     "kind", "elementOnly" });
    addAnnotation( getSessionType_Name(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "name" });
    addAnnotation( getSessionType_TableExtends(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "tableExtends" });		
    addAnnotation( getSessionType_ContextMessages(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "contextMessages" });		
    addAnnotation( getSessionType_GenerationDate(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "generationDate" });	
    addAnnotation( sourceTypeEClass, 
                   source, 
                   new String[] { 
                     "name", "sourceType", 
                     "kind", "elementOnly" });
    addAnnotation( getSourceType_Field(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "field" });
    addAnnotation( getSourceType_Hook(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "hook" });	
    addAnnotation( getSourceType_Function(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "function" });
    addAnnotation( getSourceType_None(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "none" });		
    addAnnotation( tableExtendsTypeEClass, 
                   source, 
                   new String[] { 
                     "name", "tableExtendsType", 
                     "kind", "elementOnly" });
    addAnnotation( getTableExtendsType_Table(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "table" });		
    addAnnotation( getTableExtendsType_ModelVersion(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "modelVersion" });
    addAnnotation( tableTypeEClass, 
                   source, 
                   new String[] { 
                     "name", "tableType", 
                     "kind", "elementOnly" });
    addAnnotation( getTableType_Name(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "name" });	
    addAnnotation( getTableType_ReferencedTables(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "referencedTables" });		
    addAnnotation( getTableType_ContextMessages(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "contextMessages" });		
    addAnnotation( getTableType_Drillback(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "drillback" });	
    addAnnotation( whereTypeEClass, 
                   source, 
                   new String[] { 
                     "name", "whereType", 
                     "kind", "elementOnly" });
    addAnnotation( getWhereType_FieldMappings(), 
                   source, 
                   new String[] { 
                     "kind", "element", 
                     "name", "FieldMappings" });
  }
}
