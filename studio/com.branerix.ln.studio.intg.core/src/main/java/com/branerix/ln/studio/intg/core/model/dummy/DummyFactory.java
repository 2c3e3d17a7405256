package com.branerix.ln.studio.intg.core.model.dummy;

import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.dummy.impl.DummyFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * <!-- begin-user-doc --> The <b>Factory</b> for the model. It provides a
 * create method for each non-abstract class of the model. <!-- end-user-doc -->
 * 
 * @see com.branerix.ln.studio.intg.core.model.dummy.DummyPackage
 * @generated
 */
public interface DummyFactory extends EFactory {
	/**
	 * The singleton instance of the factory. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @generated
	 */
	DummyFactory eINSTANCE = DummyFactoryImpl
			.init();

	/**
	 * Returns a new object of class '<em>Method Argument Component</em>'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Method Argument Component</em>'.
	 * @generated
	 */
	MethodArgumentComponent createMethodArgumentComponent();

	/**
	 * Returns a new object of class '<em>Method Argument Component</em>'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Method Argument Component</em>'.
	 * @generated
	 */
	MethodArgumentComponent createMethodArgumentComponent(Method a_method,
			Component a_component);

	/**
	 * Returns the package supported by this factory. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @return the package supported by this factory.
	 * @generated
	 */
	DummyPackage getDummyPackage();

} // DummyFactory
