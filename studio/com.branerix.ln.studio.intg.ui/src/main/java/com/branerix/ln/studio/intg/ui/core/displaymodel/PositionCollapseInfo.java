package com.branerix.ln.studio.intg.ui.core.displaymodel;

/**
 * <!-- begin-user-doc --> A representation of the model object '<em><b>Position Collapse Info</b></em>':
 * position and size together with the collapsed state. It adds no features of its own.
 * <!-- end-user-doc -->
 *
 * @see com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage#getPositionCollapseInfo()
 * @model
 * @generated
 */
public interface PositionCollapseInfo extends PositionInfo, CollapseInfo {
} // PositionCollapseInfo
