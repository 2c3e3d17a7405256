package com.branerix.ln.studio.intg.ui.core.displaymodel;

/**
 * <!-- begin-user-doc --> A representation of the model object '<em><b>Collapse Info</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p> The following features are supported:
 *   <ul>
 *     <li>{@link com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo#isCollapsed <em>Collapsed</em>}</li>
 *   </ul>
 * </p>
 *
 */
public interface CollapseInfo extends DisplayInfo {
    /**
     * Returns the value of the '<em><b>Collapsed</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Collapsed</em>' attribute.
     * @see #setCollapsed(boolean)
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage#getCollapseInfo_Collapsed()
     * @model unique="false"
     * @generated
     */
    boolean isCollapsed();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo#isCollapsed <em>Collapsed</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param value the new value of the '<em>Collapsed</em>' attribute.
     * @see #isCollapsed()
     * @generated
     */
    void setCollapsed(boolean value);

} // CollapseInfo
