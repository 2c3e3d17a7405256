package com.branerix.ln.studio.apps.core.model.additional.util;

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
import com.branerix.ln.studio.apps.core.model.additional.NestedQueryType;
import com.branerix.ln.studio.apps.core.model.additional.ReferencePathType;
import com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType;
import com.branerix.ln.studio.apps.core.model.additional.ReferencedTablesType;
import com.branerix.ln.studio.apps.core.model.additional.RefersType;
import com.branerix.ln.studio.apps.core.model.additional.SessionType;
import com.branerix.ln.studio.apps.core.model.additional.SourceType;
import com.branerix.ln.studio.apps.core.model.additional.TableExtendsType;
import com.branerix.ln.studio.apps.core.model.additional.TableType;
import com.branerix.ln.studio.apps.core.model.additional.WhereType;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc --> The <b>Adapter Factory</b> for the model.
 * It provides an adapter <code>createXXX</code> method for each class of the
 * model. <!-- end-user-doc -->
 * @see com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage
 * @generated
 */
public class AdditionalAdapterFactory extends AdapterFactoryImpl {
	/**
	 * The cached model package.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected static AdditionalPackage modelPackage;

	/**
	 * Creates an instance of the adapter factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public AdditionalAdapterFactory() {
		if (modelPackage == null) {
			modelPackage = AdditionalPackage.eINSTANCE;
		}
	}

	/**
	 * Returns whether this factory is applicable for the type of the object.
	 * <!-- begin-user-doc -->
	 * This implementation returns <code>true</code> if the object is either the model's package or is an instance object of the model.
	 * <!-- end-user-doc -->
	 * @return whether this factory is applicable for the type of the object.
	 * @generated
	 */
	public boolean isFactoryForType(Object object) {
		if (object == modelPackage) {
			return true;
		}
		if (object instanceof EObject) {
			return ((EObject)object).eClass().getEPackage() == modelPackage;
		}
		return false;
	}

	/**
	 * The switch that delegates to the <code>createXXX</code> methods.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected AdditionalSwitch<Adapter> modelSwitch =
		new AdditionalSwitch<Adapter>() {
			@Override
			public Adapter caseAdditionalFileRefDT(AdditionalFileRefDT object) {
				return createAdditionalFileRefDTAdapter();
			}
			@Override
			public Adapter caseContextMessagesType(ContextMessagesType object) {
				return createContextMessagesTypeAdapter();
			}
			@Override
			public Adapter caseContextMessageType(ContextMessageType object) {
				return createContextMessageTypeAdapter();
			}
			@Override
			public Adapter caseDRAdditionalFile(DRAdditionalFile object) {
				return createDRAdditionalFileAdapter();
			}
			@Override
			public Adapter caseDrillbackType(DrillbackType object) {
				return createDrillbackTypeAdapter();
			}
			@Override
			public Adapter caseFieldMappingsType(FieldMappingsType object) {
				return createFieldMappingsTypeAdapter();
			}
			@Override
			public Adapter caseFieldMappingType(FieldMappingType object) {
				return createFieldMappingTypeAdapter();
			}
			@Override
			public Adapter caseFileContent(FileContent object) {
				return createFileContentAdapter();
			}
			@Override
			public Adapter caseFileString(FileString object) {
				return createFileStringAdapter();
			}
			@Override
			public Adapter caseHookType(HookType object) {
				return createHookTypeAdapter();
			}
			@Override
			public Adapter caseInContextImplementationModel(
					InContextImplementationModel object) {
				return createInContextImplementationModelAdapter();
			}
			@Override
			public Adapter caseKeyType(KeyType object) {
				return createKeyTypeAdapter();
			}
			@Override
			public Adapter caseMappingsType(MappingsType object) {
				return createMappingsTypeAdapter();
			}
			@Override
			public Adapter caseMappingType(MappingType object) {
				return createMappingTypeAdapter();
			}
			@Override
			public Adapter caseNestedQueryType(NestedQueryType object) {
				return createNestedQueryTypeAdapter();
			}
			@Override
			public Adapter caseReferencedTablesType(ReferencedTablesType object) {
				return createReferencedTablesTypeAdapter();
			}
			@Override
			public Adapter caseReferencedTableType(ReferencedTableType object) {
				return createReferencedTableTypeAdapter();
			}
			@Override
			public Adapter caseReferencePathType(ReferencePathType object) {
				return createReferencePathTypeAdapter();
			}
			@Override
			public Adapter caseRefersType(RefersType object) {
				return createRefersTypeAdapter();
			}
			@Override
			public Adapter caseSessionType(SessionType object) {
				return createSessionTypeAdapter();
			}
			@Override
			public Adapter caseSourceType(SourceType object) {
				return createSourceTypeAdapter();
			}
			@Override
			public Adapter caseTableExtendsType(TableExtendsType object) {
				return createTableExtendsTypeAdapter();
			}
			@Override
			public Adapter caseTableType(TableType object) {
				return createTableTypeAdapter();
			}
			@Override
			public Adapter caseWhereType(WhereType object) {
				return createWhereTypeAdapter();
			}
			@Override
			public Adapter defaultCase(EObject object) {
				return createEObjectAdapter();
			}
		};

	/**
	 * Creates an adapter for the <code>target</code>.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param target the object to adapt.
	 * @return the adapter for the <code>target</code>.
	 * @generated
	 */
	@Override
	public Adapter createAdapter(Notifier target) {
		return modelSwitch.doSwitch((EObject)target);
	}


	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.apps.core.model.additional.AdditionalFileRefDT <em>File Ref DT</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.apps.core.model.additional.AdditionalFileRefDT
	 * @generated
	 */
	public Adapter createAdditionalFileRefDTAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.apps.core.model.additional.ContextMessagesType <em>Context Messages Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.apps.core.model.additional.ContextMessagesType
	 * @generated
	 */
	public Adapter createContextMessagesTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.apps.core.model.additional.ContextMessageType <em>Context Message Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.apps.core.model.additional.ContextMessageType
	 * @generated
	 */
	public Adapter createContextMessageTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.apps.core.model.additional.DRAdditionalFile <em>Dr Additional File</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.apps.core.model.additional.DRAdditionalFile
	 * @generated
	 */
	public Adapter createDRAdditionalFileAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.apps.core.model.additional.DrillbackType <em>Drillback Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.apps.core.model.additional.DrillbackType
	 * @generated
	 */
	public Adapter createDrillbackTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.apps.core.model.additional.FieldMappingsType <em>Field Mappings Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.apps.core.model.additional.FieldMappingsType
	 * @generated
	 */
	public Adapter createFieldMappingsTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.apps.core.model.additional.FieldMappingType <em>Field Mapping Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.apps.core.model.additional.FieldMappingType
	 * @generated
	 */
	public Adapter createFieldMappingTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.apps.core.model.additional.FileContent <em>File Content</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.apps.core.model.additional.FileContent
	 * @generated
	 */
	public Adapter createFileContentAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.apps.core.model.additional.FileString <em>File String</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.apps.core.model.additional.FileString
	 * @generated
	 */
	public Adapter createFileStringAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.apps.core.model.additional.HookType <em>Hook Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.apps.core.model.additional.HookType
	 * @generated
	 */
	public Adapter createHookTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.apps.core.model.additional.InContextImplementationModel <em>In Context Implementation Model</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.apps.core.model.additional.InContextImplementationModel
	 * @generated
	 */
	public Adapter createInContextImplementationModelAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.apps.core.model.additional.KeyType <em>Key Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.apps.core.model.additional.KeyType
	 * @generated
	 */
	public Adapter createKeyTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.apps.core.model.additional.MappingsType <em>Mappings Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.apps.core.model.additional.MappingsType
	 * @generated
	 */
	public Adapter createMappingsTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.apps.core.model.additional.MappingType <em>Mapping Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.apps.core.model.additional.MappingType
	 * @generated
	 */
	public Adapter createMappingTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.apps.core.model.additional.NestedQueryType <em>Nested Query Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.apps.core.model.additional.NestedQueryType
	 * @generated
	 */
	public Adapter createNestedQueryTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.apps.core.model.additional.ReferencedTablesType <em>Referenced Tables Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.apps.core.model.additional.ReferencedTablesType
	 * @generated
	 */
	public Adapter createReferencedTablesTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType <em>Referenced Table Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType
	 * @generated
	 */
	public Adapter createReferencedTableTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.apps.core.model.additional.ReferencePathType <em>Reference Path Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.apps.core.model.additional.ReferencePathType
	 * @generated
	 */
	public Adapter createReferencePathTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.apps.core.model.additional.RefersType <em>Refers Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.apps.core.model.additional.RefersType
	 * @generated
	 */
	public Adapter createRefersTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.apps.core.model.additional.SessionType <em>Session Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.apps.core.model.additional.SessionType
	 * @generated
	 */
	public Adapter createSessionTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.apps.core.model.additional.SourceType <em>Source Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.apps.core.model.additional.SourceType
	 * @generated
	 */
	public Adapter createSourceTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.apps.core.model.additional.TableExtendsType <em>Table Extends Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.apps.core.model.additional.TableExtendsType
	 * @generated
	 */
	public Adapter createTableExtendsTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.apps.core.model.additional.TableType <em>Table Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.apps.core.model.additional.TableType
	 * @generated
	 */
	public Adapter createTableTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.apps.core.model.additional.WhereType <em>Where Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.apps.core.model.additional.WhereType
	 * @generated
	 */
	public Adapter createWhereTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for the default case.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @generated
	 */
	public Adapter createEObjectAdapter() {
		return null;
	}

	public static final String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n EXAMPLECO AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 EXAMPLECO. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLECO\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

} //AdditionalAdapterFactory
