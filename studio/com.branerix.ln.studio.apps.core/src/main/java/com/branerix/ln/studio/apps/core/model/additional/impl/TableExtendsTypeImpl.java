/*
 * Holds two attributes of a model object, a table string and an int model version. Both are
 * reachable through typed getters and setters and through the reflective eGet, eSet, eUnset and
 * eIsSet switches, which use feature ID 0 for the table and 1 for the model version. Each setter
 * stores the value first and then sends a change notification only when eNotificationRequired
 * reports that one is needed. The model version keeps a separate set flag, so an explicitly stored
 * 0 can be told apart from the unset default 0.
 */
package com.branerix.ln.studio.apps.core.model.additional.impl;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObjectImpl;
import com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage;
import com.branerix.ln.studio.apps.core.model.additional.TableExtendsType;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class TableExtendsTypeImpl extends EModelObjectImpl implements TableExtendsType {

	public static final String copyright = " \r\n"
			+ " NOTICE\r\n\r\n"
			+ " THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n"
			+ " ACME AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n"
			+ " WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n"
			+ " THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n"
			+ " SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n"
			+ " (c) COPYRIGHT 2012 ACME. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n"
			+ " SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF ACME\r\n"
			+ " AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n"
			+ " TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

	/**
	 * The default value of the '{@link #getTable() <em>Table</em>}' attribute.
	 * 
	 * @see #getTable()
	 */
	protected static final String TABLE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getTable() <em>Table</em>}' attribute.
	 * 
	 * @see #getTable()
	 */
	protected String table = TABLE_EDEFAULT;

	/**
	 * The default value of the '{@link #getModelVersion() <em>Model Version</em>}' attribute.
	 * 
	 * @see #getModelVersion()
	 */
	protected static final int MODEL_VERSION_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getModelVersion() <em>Model Version</em>}' attribute.
	 * 
	 * @see #getModelVersion()
	 */
	protected int modelVersion = MODEL_VERSION_EDEFAULT;

	/**
	 * This is true if the Model Version attribute has been set.
	 */
	protected boolean modelVersionESet;

	/**
	 * Protected, so instances come from subclasses or code in the same package rather than direct
	 * construction elsewhere.
	 */
	protected TableExtendsTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return AdditionalPackage.Literals.TABLE_EXTENDS_TYPE;
	}

	public String getTable() {
		return table;
	}

	public void setTable(String newTable) {
		String oldTable = table;
		table = newTable;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0,
					oldTable, table));
	}

	public int getModelVersion() {
		return modelVersion;
	}

	/**
	 * Marks the version as set even when the new value equals the default, so setModelVersion(0)
	 * makes isSetModelVersion return true. The notification's last argument is true only on the
	 * first set, when the flag flips from false to true.
	 */
	public void setModelVersion(int newModelVersion) {
		int oldModelVersion = modelVersion;
		modelVersion = newModelVersion;
		boolean oldModelVersionESet = modelVersionESet;
		modelVersionESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1,
					oldModelVersion, modelVersion, !oldModelVersionESet));
	}

	/**
	 * Restores 0 and clears the flag. The UNSET notification reports whether the flag actually
	 * changed, so unsetting a version that is already unset passes false.
	 */
	public void unsetModelVersion() {
		int oldModelVersion = modelVersion;
		boolean oldModelVersionESet = modelVersionESet;
		modelVersion = MODEL_VERSION_EDEFAULT;
		modelVersionESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 1,
					oldModelVersion, MODEL_VERSION_EDEFAULT, oldModelVersionESet));
	}

	public boolean isSetModelVersion() {
		return modelVersionESet;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case 0:
			return getTable();
		case 1:
			return getModelVersion();
		}
		return eDynamicGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 0:
			setTable((String) newValue);
			return;
		case 1:
			// The cast unboxes the value, so a null newValue throws NullPointerException here;
			// eUnset(1) is the path that clears the version.
			setModelVersion((Integer) newValue);
			return;
		}
		eDynamicSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case 0:
			setTable(TABLE_EDEFAULT);
			return;
		case 1:
			unsetModelVersion();
			return;
		}
		eDynamicUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 0:
			// The table counts as set whenever it is non-null, because its default is null:
			// setTable("") reports true, while eUnset(0) stores null and reports false.
			return TABLE_EDEFAULT == null ? table != null : !TABLE_EDEFAULT.equals(table);
		case 1:
			return isSetModelVersion();
		}
		return eDynamicIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (table: ");
		result.append(table);
		result.append(", modelVersion: ");
		// Prints <unset> instead of 0 when the flag is clear, so a stored 0 and the default read
		// differently.
		if (modelVersionESet)
			result.append(modelVersion);
		else
			result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //TableExtendsTypeImpl
