package com.branerix.ln.studio.intg.ui.core.displaymodel.impl;

import com.branerix.ln.studio.intg.ui.core.displaymodel.BendpointDimensions;
import com.branerix.ln.studio.intg.ui.core.displaymodel.BendpointsInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.draw2d.Connection;
import org.eclipse.draw2d.RelativeBendpoint;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.util.EDataTypeEList;

/**
 * <!-- begin-user-doc --> An implementation of the model object '<em><b>Bendpoints Info</b></em>': the
 * bendpoints of a connection, each kept as its offsets from the source and the target anchor.
 * Feature 1 is the bendpoints (coreID is 0). <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.branerix.ln.studio.intg.ui.core.displaymodel.impl.BendpointsInfoImpl#getBendpoints <em>Bendpoints</em>}</li>
 * </ul>
 * </p>
 */
public class BendpointsInfoImpl extends DisplayInfoImpl implements BendpointsInfo {
	/**
	 * The cached value of the '{@link #getBendpoints() <em>Bendpoints</em>}' attribute list.
	 * 
	 * @see #getBendpoints()
	 */
	protected EList<BendpointDimensions> bendpoints;

	protected BendpointsInfoImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DisplaymodelPackage.Literals.BENDPOINTS_INFO;
	}

	public EList<BendpointDimensions> getBendpoints() {
		if (bendpoints == null) {
			// feature 1 is the 'bendpoints' attribute; changes of the list notify with it
			bendpoints = new EDataTypeEList<BendpointDimensions>(BendpointDimensions.class, this, 1);
		}
		return bendpoints;
	}

	/**
	 * Each bendpoint becomes a {@link RelativeBendpoint} of the connection, relative to both anchors and
	 * weighted by its place in the list, so it moves along when the connected figures move.
	 */
	public List<RelativeBendpoint> getRoutingConstraint(Connection a_conn) {
		List<RelativeBendpoint> constraint = new ArrayList<RelativeBendpoint>();
		int size = getBendpoints().size();
		for (int i = 0; i < size; i++) {
			BendpointDimensions dims = getBendpoints().get(i);
			RelativeBendpoint bendpoint = new RelativeBendpoint(a_conn);
			bendpoint.setRelativeDimensions(dims.getFirstDimension(), dims.getSecondDimension());
			bendpoint.setWeight((i + 1) / ((float) size + 1));
			constraint.add(bendpoint);
		}
		return constraint;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case DisplaymodelPackage.BENDPOINTS_INFO__BENDPOINTS: // bendpoints
			return getBendpoints();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case DisplaymodelPackage.BENDPOINTS_INFO__BENDPOINTS: // bendpoints
			getBendpoints().clear();
			getBendpoints().addAll((Collection<? extends BendpointDimensions>) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case DisplaymodelPackage.BENDPOINTS_INFO__BENDPOINTS: // bendpoints
			getBendpoints().clear();
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case DisplaymodelPackage.BENDPOINTS_INFO__BENDPOINTS: // bendpoints
			return bendpoints != null && !bendpoints.isEmpty();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (bendpoints: ");
		result.append(bendpoints);
		result.append(')');
		return result.toString();
	}

} //BendpointsInfoImpl
