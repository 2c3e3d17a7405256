package com.branerix.ln.studio.intg.ui.core.displaymodel;

import java.util.List;

import org.eclipse.draw2d.Connection;
import org.eclipse.draw2d.RelativeBendpoint;
import org.eclipse.emf.common.util.EList;

/**
 * <!-- begin-user-doc --> A representation of the model object '<em><b>Bendpoints Info</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p> The following features are supported:
 *   <ul>
 *     <li>{@link com.branerix.ln.studio.intg.ui.core.displaymodel.BendpointsInfo#getBendpoints <em>Bendpoints</em>}</li>
 *   </ul>
 * </p>
 *
 */
public interface BendpointsInfo extends DisplayInfo {
    /**
     * Returns the value of the '<em><b>Bendpoints</b></em>' attribute list.
     * The list contents are of type {@link com.branerix.ln.studio.intg.ui.core.displaymodel.BendpointDimensions}.
     * <!-- begin-user-doc --> 
     * Notify parent DisplayInfoList when modifying <em>Bendpoints</em>!
     * <!-- end-user-doc -->
     * @return the value of the '<em>Bendpoints</em>' attribute list.
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage#getBendpointsInfo_Bendpoints()
     * @model unique="false" dataType="com.branerix.ln.studio.intg.ui.core.displaymodel.BendpointDimensions" transient="true"
     * @generated
     */
    EList<BendpointDimensions> getBendpoints();
    
    /**
     * Creates a list of Bendpoints
     * @param a_conn the connection to create the routing constraint for
     * @return Constraint list
     */
    List<RelativeBendpoint> getRoutingConstraint(Connection a_conn);

} // BendpointsInfo
