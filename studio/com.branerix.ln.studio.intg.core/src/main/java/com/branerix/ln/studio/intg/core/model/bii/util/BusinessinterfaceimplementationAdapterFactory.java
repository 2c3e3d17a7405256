package com.branerix.ln.studio.intg.core.model.bii.util;

import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRelationship;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationPackage;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableDetail;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableRefDT;
import com.branerix.ln.studio.intg.core.model.bii.MethodArgumentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementationAttribute;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementationRefDT;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * The <b>Adapter Factory</b> for the model.
 * It provides an adapter <code>createXXX</code> method for each class of the model.
 * <!-- end-user-doc -->
 * @see com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationPackage
 * @generated
 */
public class BusinessinterfaceimplementationAdapterFactory extends AdapterFactoryImpl {
	/**
	 * The cached model package.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected static BusinessinterfaceimplementationPackage modelPackage;

	/**
	 * Creates an instance of the adapter factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	   * @generated
	 */
	public BusinessinterfaceimplementationAdapterFactory() {
		if (modelPackage == null) {
			modelPackage = BusinessinterfaceimplementationPackage.eINSTANCE;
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
			if (((EObject)object).eClass().getEPackage() == modelPackage) {
				return true;
			}
			else {
				return false;
			}
		}
		return false;
	}

	/**
	 * The switch that delegates to the <code>createXXX</code> methods.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	   * @generated
	 */
	protected BusinessinterfaceimplementationSwitch<Adapter> modelSwitch =
        new BusinessinterfaceimplementationSwitch<Adapter>() {
			@Override
			public Adapter caseAttributeImplementation(AttributeImplementation object) {
				return createAttributeImplementationAdapter();
			}
			@Override
			public Adapter caseAttributeImplementationRefDT(AttributeImplementationRefDT object) {
				return createAttributeImplementationRefDTAdapter();
			}
			@Override
			public Adapter caseAttributeImplementationRelationship(AttributeImplementationRelationship object) {
				return createAttributeImplementationRelationshipAdapter();
			}
			@Override
			public Adapter caseBusinessInterfaceImplementation(BusinessInterfaceImplementation object) {
				return createBusinessInterfaceImplementationAdapter();
			}
			@Override
			public Adapter caseBusinessInterfaceImplementationRefDT(BusinessInterfaceImplementationRefDT object) {
				return createBusinessInterfaceImplementationRefDTAdapter();
			}
			@Override
			public Adapter caseComponentImplementation(ComponentImplementation object) {
				return createComponentImplementationAdapter();
			}
			@Override
			public Adapter caseComponentImplementationRefDT(ComponentImplementationRefDT object) {
				return createComponentImplementationRefDTAdapter();
			}
			@Override
			public Adapter caseComponentImplementationTable(ComponentImplementationTable object) {
				return createComponentImplementationTableAdapter();
			}
			@Override
			public Adapter caseComponentImplementationTableDetail(ComponentImplementationTableDetail object) {
				return createComponentImplementationTableDetailAdapter();
			}
			@Override
			public Adapter caseComponentImplementationTableRefDT(ComponentImplementationTableRefDT object) {
				return createComponentImplementationTableRefDTAdapter();
			}
			@Override
			public Adapter caseMethodArgumentImplementation(MethodArgumentImplementation object) {
				return createMethodArgumentImplementationAdapter();
			}
			@Override
			public Adapter caseMethodImplementation(MethodImplementation object) {
				return createMethodImplementationAdapter();
			}
			@Override
			public Adapter caseRelationshipImplementation(RelationshipImplementation object) {
				return createRelationshipImplementationAdapter();
			}
			@Override
			public Adapter caseRelationshipImplementationAttribute(RelationshipImplementationAttribute object) {
				return createRelationshipImplementationAttributeAdapter();
			}
			@Override
			public Adapter caseRelationshipImplementationRefDT(RelationshipImplementationRefDT object) {
				return createRelationshipImplementationRefDTAdapter();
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
	public Adapter createAdapter(Notifier target) {
		return modelSwitch.doSwitch((EObject)target);
	}


	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation <em>Attribute Implementation</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation
	 * @generated
	 */
	public Adapter createAttributeImplementationAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRefDT <em>Attribute Implementation Ref DT</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRefDT
	 * @generated
	 */
	public Adapter createAttributeImplementationRefDTAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRelationship <em>Attribute Implementation Relationship</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRelationship
	 * @generated
	 */
	public Adapter createAttributeImplementationRelationshipAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation <em>Business Interface Implementation</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation
	 * @generated
	 */
	public Adapter createBusinessInterfaceImplementationAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementationRefDT <em>Business Interface Implementation Ref DT</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementationRefDT
	 * @generated
	 */
	public Adapter createBusinessInterfaceImplementationRefDTAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation <em>Component Implementation</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation
	 * @generated
	 */
	public Adapter createComponentImplementationAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationRefDT <em>Component Implementation Ref DT</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationRefDT
	 * @generated
	 */
	public Adapter createComponentImplementationRefDTAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable <em>Component Implementation Table</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable
	 * @generated
	 */
	public Adapter createComponentImplementationTableAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableDetail <em>Component Implementation Table Detail</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableDetail
	 * @generated
	 */
	public Adapter createComponentImplementationTableDetailAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableRefDT <em>Component Implementation Table Ref DT</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableRefDT
	 * @generated
	 */
	public Adapter createComponentImplementationTableRefDTAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.bii.MethodArgumentImplementation <em>Method Argument Implementation</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.intg.core.model.bii.MethodArgumentImplementation
	 * @generated
	 */
	public Adapter createMethodArgumentImplementationAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.bii.MethodImplementation <em>Method Implementation</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.intg.core.model.bii.MethodImplementation
	 * @generated
	 */
	public Adapter createMethodImplementationAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation <em>Relationship Implementation</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation
	 * @generated
	 */
	public Adapter createRelationshipImplementationAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementationAttribute <em>Relationship Implementation Attribute</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementationAttribute
	 * @generated
	 */
	public Adapter createRelationshipImplementationAttributeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementationRefDT <em>Relationship Implementation Ref DT</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementationRefDT
	 * @generated
	 */
	public Adapter createRelationshipImplementationRefDTAdapter() {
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

} //BusinessinterfaceimplementationAdapterFactory
