package com.branerix.ln.studio.intg.ui.core.displaymodel;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;

/**
 * <!-- begin-user-doc --> A representation of the model object '<em><b>Info</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p> The following features are supported:
 *   <ul>
 *     <li>{@link com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfo#getCoreID <em>Core ID</em>}</li>
 *   </ul>
 * </p>
 *
 */
public interface DisplayInfo extends EModelObject {
    /**
     * Returns the value of the '<em><b>Core ID</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Core ID</em>' attribute.
     * @see #setCoreID(String)
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage#getDisplayInfo_CoreID()
     * @model id="true" unique="false" derived="true"
     * @generated
     */
    String getCoreID();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfo#getCoreID <em>Core ID</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param value the new value of the '<em>Core ID</em>' attribute.
     * @see #getCoreID()
     * @generated
     */
    void setCoreID(String value);

} // DisplayInfo
