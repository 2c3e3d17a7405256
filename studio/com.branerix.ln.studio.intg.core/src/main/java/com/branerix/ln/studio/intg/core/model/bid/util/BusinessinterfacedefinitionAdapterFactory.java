package com.branerix.ln.studio.intg.core.model.bid.util;

import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRefDT;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRelationship;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRelationshipRefDT;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinitionRefDT;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.ComponentRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Event;
import com.branerix.ln.studio.intg.core.model.bid.EventRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgumentRefDT;
import com.branerix.ln.studio.intg.core.model.bid.MethodRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bid.RelationshipAttribute;
import com.branerix.ln.studio.intg.core.model.bid.RelationshipRefDT;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * The <b>Adapter Factory</b> for the model.
 * It provides an adapter <code>createXXX</code> method for each class of the model.
 * <!-- end-user-doc -->
 * @see com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage
 * @generated
 */
public class BusinessinterfacedefinitionAdapterFactory extends AdapterFactoryImpl {
	/**
	 * The cached model package.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected static BusinessinterfacedefinitionPackage modelPackage;

	/**
	 * Creates an instance of the adapter factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public BusinessinterfacedefinitionAdapterFactory() {
		if (modelPackage == null) {
			modelPackage = BusinessinterfacedefinitionPackage.eINSTANCE;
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
	@Override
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
	protected BusinessinterfacedefinitionSwitch<Adapter> modelSwitch =
		new BusinessinterfacedefinitionSwitch<Adapter>() {
			@Override
			public Adapter caseAttribute(Attribute object) {
				return createAttributeAdapter();
			}
			@Override
			public Adapter caseAttributeRefDT(AttributeRefDT object) {
				return createAttributeRefDTAdapter();
			}
			@Override
			public Adapter caseAttributeRelationship(AttributeRelationship object) {
				return createAttributeRelationshipAdapter();
			}
			@Override
			public Adapter caseAttributeRelationshipRefDT(AttributeRelationshipRefDT object) {
				return createAttributeRelationshipRefDTAdapter();
			}
			@Override
			public Adapter caseBusinessInterfaceDefinition(BusinessInterfaceDefinition object) {
				return createBusinessInterfaceDefinitionAdapter();
			}
			@Override
			public Adapter caseBusinessInterfaceDefinitionRefDT(BusinessInterfaceDefinitionRefDT object) {
				return createBusinessInterfaceDefinitionRefDTAdapter();
			}
			@Override
			public Adapter caseComponent(Component object) {
				return createComponentAdapter();
			}
			@Override
			public Adapter caseComponentRefDT(ComponentRefDT object) {
				return createComponentRefDTAdapter();
			}
			@Override
			public Adapter caseEvent(Event object) {
				return createEventAdapter();
			}
			@Override
			public Adapter caseEventRefDT(EventRefDT object) {
				return createEventRefDTAdapter();
			}
			@Override
			public Adapter caseMethod(Method object) {
				return createMethodAdapter();
			}
			@Override
			public Adapter caseMethodArgument(MethodArgument object) {
				return createMethodArgumentAdapter();
			}
			@Override
			public Adapter caseMethodArgumentRefDT(MethodArgumentRefDT object) {
				return createMethodArgumentRefDTAdapter();
			}
			@Override
			public Adapter caseMethodRefDT(MethodRefDT object) {
				return createMethodRefDTAdapter();
			}
			@Override
			public Adapter caseRelationship(Relationship object) {
				return createRelationshipAdapter();
			}
			@Override
			public Adapter caseRelationshipAttribute(RelationshipAttribute object) {
				return createRelationshipAttributeAdapter();
			}
			@Override
			public Adapter caseRelationshipRefDT(RelationshipRefDT object) {
				return createRelationshipRefDTAdapter();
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
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.bid.Attribute <em>Attribute</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.intg.core.model.bid.Attribute
	 * @generated
	 */
	public Adapter createAttributeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.bid.AttributeRefDT <em>Attribute Ref DT</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.intg.core.model.bid.AttributeRefDT
	 * @generated
	 */
	public Adapter createAttributeRefDTAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.bid.AttributeRelationship <em>Attribute Relationship</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.intg.core.model.bid.AttributeRelationship
	 * @generated
	 */
	public Adapter createAttributeRelationshipAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.bid.AttributeRelationshipRefDT <em>Attribute Relationship Ref DT</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.intg.core.model.bid.AttributeRelationshipRefDT
	 * @generated
	 */
	public Adapter createAttributeRelationshipRefDTAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition <em>Business Interface Definition</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition
	 * @generated
	 */
	public Adapter createBusinessInterfaceDefinitionAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinitionRefDT <em>Business Interface Definition Ref DT</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinitionRefDT
	 * @generated
	 */
	public Adapter createBusinessInterfaceDefinitionRefDTAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.bid.Component <em>Component</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.intg.core.model.bid.Component
	 * @generated
	 */
	public Adapter createComponentAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.bid.ComponentRefDT <em>Component Ref DT</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.intg.core.model.bid.ComponentRefDT
	 * @generated
	 */
	public Adapter createComponentRefDTAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.bid.Event <em>Event</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.intg.core.model.bid.Event
	 * @generated
	 */
	public Adapter createEventAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.bid.EventRefDT <em>Event Ref DT</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.intg.core.model.bid.EventRefDT
	 * @generated
	 */
	public Adapter createEventRefDTAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.bid.Method <em>Method</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.intg.core.model.bid.Method
	 * @generated
	 */
	public Adapter createMethodAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.bid.MethodArgument <em>Method Argument</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.intg.core.model.bid.MethodArgument
	 * @generated
	 */
	public Adapter createMethodArgumentAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.bid.MethodArgumentRefDT <em>Method Argument Ref DT</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.intg.core.model.bid.MethodArgumentRefDT
	 * @generated
	 */
	public Adapter createMethodArgumentRefDTAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.bid.MethodRefDT <em>Method Ref DT</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.intg.core.model.bid.MethodRefDT
	 * @generated
	 */
	public Adapter createMethodRefDTAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.bid.Relationship <em>Relationship</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.intg.core.model.bid.Relationship
	 * @generated
	 */
	public Adapter createRelationshipAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.bid.RelationshipAttribute <em>Relationship Attribute</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.intg.core.model.bid.RelationshipAttribute
	 * @generated
	 */
	public Adapter createRelationshipAttributeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.bid.RelationshipRefDT <em>Relationship Ref DT</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.intg.core.model.bid.RelationshipRefDT
	 * @generated
	 */
	public Adapter createRelationshipRefDTAdapter() {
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

} //BusinessinterfacedefinitionAdapterFactory
