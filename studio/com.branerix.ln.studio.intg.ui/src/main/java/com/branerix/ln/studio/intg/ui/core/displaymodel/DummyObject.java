package com.branerix.ln.studio.intg.ui.core.displaymodel;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;

import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc --> A representation of the model object '<em><b>Dummy Object</b></em>':
 * a named stand-in model object (e.g. the model of a connection) that refers to the core object
 * it belongs to as its parent. <!-- end-user-doc -->
 *
 * <p> The following features are supported:
 *   <ul>
 *     <li>{@link com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject#getParent <em>Parent</em>}</li>
 *     <li>{@link com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject#getName <em>Name</em>}</li>
 *   </ul>
 * </p>
 *
 */
public interface DummyObject extends EModelObject {
    /**
     * Returns the value of the '<em><b>Parent</b></em>' reference.
     * @return the value of the '<em>Parent</em>' reference.
     * @see #setParent(EObject)
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage#getDummyObject_Parent()
     * @model
     * @generated
     */
    EObject getParent();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject#getParent <em>Parent</em>}' reference.
     * @param value the new value of the '<em>Parent</em>' reference.
     * @see #getParent()
     * @generated
     */
    void setParent(EObject value);

    /**
     * Returns the value of the '<em><b>Name</b></em>' attribute.
     * @return the value of the '<em>Name</em>' attribute.
     * @see #setName(String)
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage#getDummyObject_Name()
     * @model unique="false"
     * @generated
     */
    String getName();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject#getName <em>Name</em>}' attribute.
     * @param value the new value of the '<em>Name</em>' attribute.
     * @see #getName()
     * @generated
     */
    void setName(String value);

} // DummyObject
