package com.branerix.ln.studio.intg.ui.core.displaymodel;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;

import org.eclipse.emf.common.util.EList;

/**
 * <!-- begin-user-doc --> A representation of the model object '<em><b>Info List</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p> The following features are supported:
 *   <ul>
 *     <li>{@link com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfoList#getDisplayInfos <em>Display Infos</em>}</li>
 *   </ul>
 * </p>
 *
 */
public interface DisplayInfoList extends EModelObject {
    /**
     * Returns the value of the '<em><b>Display Infos</b></em>' containment reference list.
     * The list contents are of type {@link com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfo}.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Display Infos</em>' containment reference list.
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage#getDisplayInfoList_DisplayInfos()
     * @model containment="true"
     * @generated
     */
    EList<DisplayInfo> getDisplayInfos();

} // DisplayInfoList
