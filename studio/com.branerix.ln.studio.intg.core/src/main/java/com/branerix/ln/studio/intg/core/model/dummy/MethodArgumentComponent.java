package com.branerix.ln.studio.intg.core.model.dummy;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.ComponentRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodRefDT;

import java.util.List;

/**
 * <!-- begin-user-doc --> A representation of the model object '<em><b>Method
 * Argument Component</b></em>'. <!-- end-user-doc -->
 * 
 * <p>
 * The following features are supported:
 * <ul>
 * <li>{@link com.branerix.ln.studio.intg.core.model.dummy.MethodArgumentComponent#getMethod
 * <em>Method</em>}</li>
 * <li>
 * {@link com.branerix.ln.studio.intg.core.model.dummy.MethodArgumentComponent#getComponent
 * <em>Component</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.dummy.MethodArgumentComponent#getId
 * <em>Id</em>}</li>
 * </ul>
 * </p>
 * 
 * @see com.branerix.ln.studio.intg.core.model.dummy.DummyPackage#getMethodArgumentComponent()
 * @model extendedMetaData="name='MethodArgumentComponent' kind='elementOnly'"
 * @generated
 */
public interface MethodArgumentComponent extends EModelObject {

	/**
	 * Returns the value of the '<em><b>Method</b></em>' reference. <!--
	 * begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Method</em>' reference isn't clear, there really
	 * should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * 
	 * @return the value of the '<em>Method</em>' reference.
	 * @model containment="true" resolveProxies="false" required="true"
	 *        extendedMetaData="kind='element' name='method'"
	 * @generated
	 */
	MethodRefDT getMethod();

	/**
	 * Return a referred method of the component as
	 * the component is the one that knows that the referred method is
	 * suppose to be.
	 * @return Method
	 */
	Method getReferredMethod();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.dummy.MethodArgumentComponent#getMethod <em>Method</em>}'
	 * reference. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @param value
	 *          the new value of the '<em>Method</em>' reference.
	 * @see #getMethod()
	 * @generated
	 */
	void setMethod(MethodRefDT value);

	/**
	 * Returns the value of the '<em><b>Component</b></em>' reference. <!--
	 * begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Component</em>' reference isn't clear, there
	 * really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * 
	 * @return the value of the '<em>Component</em>' reference.
	 * @model containment="true" resolveProxies="false" required="true"
	 *        extendedMetaData="kind='element' name='component'"
	 * @generated
	 */
	ComponentRefDT getComponent();

	/**
	 * Return a referred component of the method argument as
	 * the object that knows that the component is suppose to be.
	 * @return Component
	 */
	Component getReferredComponent();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.dummy.MethodArgumentComponent#getComponent <em>Component</em>}'
	 * reference. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @param value
	 *          the new value of the '<em>Component</em>' reference.
	 * @see #getComponent()
	 * @generated
	 */
	void setComponent(ComponentRefDT value);

	/**
	 * Returns the value of the '<em><b>Id</b></em>' attribute. <!--
	 * begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Id</em>' attribute isn't clear, there really
	 * should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * 
	 * @return the value of the '<em>Id</em>' attribute.
	 * @model dataType="org.eclipse.emf.ecore.xml.type.ID"
	 *        extendedMetaData="kind='attribute' name='id'"
	 * @generated
	 */
	@Override
	String getId();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.dummy.MethodArgumentComponent#getId <em>Id</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @param value
	 *          the new value of the '<em>Id</em>' attribute.
	 * @see #getId()
	 * @generated
	 */
	void setId(String value);

	List<EModelObject> getChildren();

} // MethodArgumentComponent
