package com.branerix.ln.studio.intg.core.model.dummy.impl;

import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.dummy.DummyFactory;
import com.branerix.ln.studio.intg.core.model.dummy.DummyPackage;
import com.branerix.ln.studio.intg.core.model.dummy.MethodArgumentComponent;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * <!-- begin-user-doc --> An implementation of the model <b>Factory</b>. <!--
 * end-user-doc -->
 * 
 * @generated
 */
public class DummyFactoryImpl extends EFactoryImpl implements DummyFactory {
	/**
	 * Creates the default factory implementation. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @generated
	 */
	public static DummyFactory init() {
		try {
			DummyFactory theDummyFactory = (DummyFactory) EPackage.Registry.INSTANCE
					.getEFactory("http://www.ssaglobal.com/businessinterface/repository/dummy");
			if (theDummyFactory != null) {
				return theDummyFactory;
			}
		} catch (Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		return new DummyFactoryImpl();
	}

	/**
	 * Creates an instance of the factory. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @generated
	 */
	public DummyFactoryImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	@Override
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
		case DummyPackage.METHOD_ARGUMENT_COMPONENT:
			return createMethodArgumentComponent();
		default:
			throw new IllegalArgumentException("The class '" + eClass.getName()
					+ "' is not a valid classifier");
		}
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	@Override
	public MethodArgumentComponent createMethodArgumentComponent() {
		MethodArgumentComponentImpl methodArgumentComponent = new MethodArgumentComponentImpl();
		return methodArgumentComponent;
	}

	/**
	 * <!-- begin-user-doc --> Creates a method argument component for the given
	 * method and component. <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	@Override
	public MethodArgumentComponent createMethodArgumentComponent(
			Method a_method, Component a_component) {
		MethodArgumentComponentImpl methodArgumentComponent = new MethodArgumentComponentImpl(
				a_method, a_component);
		return methodArgumentComponent;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	@Override
	public DummyPackage getDummyPackage() {
		return (DummyPackage) getEPackage();
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @deprecated
	 * @generated
	 */
	@Deprecated
	public static DummyPackage getPackage() {
		return DummyPackage.eINSTANCE;
	}

} // DummyFactoryImpl
