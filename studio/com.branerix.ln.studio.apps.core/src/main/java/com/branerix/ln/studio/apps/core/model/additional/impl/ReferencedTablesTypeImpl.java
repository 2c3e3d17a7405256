/*
 * Holds a lazily created, contained list of referenced-table objects and exposes it through a
 * typed getter and EMF's reflective feature-ID switches. The reflective methods (eGet, eSet,
 * eUnset, eIsSet, eInverseRemove) all reach the list through getReferencedTable or the field, so
 * the list exists from first access onward. Its "set" state is simply non-emptiness. Feature IDs
 * not handled here fall through to the superclass.
 */
package com.branerix.ln.studio.apps.core.model.additional.impl;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObjectImpl;
import com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage;
import com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType;
import com.branerix.ln.studio.apps.core.model.additional.ReferencedTablesType;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * The list of tables a table of an in-context model refers to.
 */
public class ReferencedTablesTypeImpl extends EModelObjectImpl implements ReferencedTablesType {

	/**
	 * Stays null until the first getReferencedTable call; eIsSet reads the field directly so that
	 * merely asking whether the feature is set does not create the list.
	 */
	protected EList<ReferencedTableType> referencedTable;

	protected ReferencedTablesTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return AdditionalPackage.Literals.REFERENCED_TABLES_TYPE;
	}

	public EList<ReferencedTableType> getReferencedTable() {
		if (referencedTable == null) {
			// A containment list makes this object the container of every element added, and the
			// feature ID lets the list report its changes under this feature.
			referencedTable = new EObjectContainmentEList<ReferencedTableType>(ReferencedTableType.class, this, AdditionalPackage.REFERENCED_TABLES_TYPE__REFERENCED_TABLE);
		}
		return referencedTable;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
		case AdditionalPackage.REFERENCED_TABLES_TYPE__REFERENCED_TABLE:
			// Reached when a contained element leaves from its own side; basicRemove drops it
			// without calling back into that element, so the removal does not loop.
			return ((InternalEList<?>) getReferencedTable()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case AdditionalPackage.REFERENCED_TABLES_TYPE__REFERENCED_TABLE:
			return getReferencedTable();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case AdditionalPackage.REFERENCED_TABLES_TYPE__REFERENCED_TABLE:
			// eSet replaces the whole contents: the list is cleared, then the new collection is
			// added. For example, setting [A, B] on a list holding [C] leaves [A, B].
			getReferencedTable().clear();
			getReferencedTable().addAll((Collection<? extends ReferencedTableType>) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case AdditionalPackage.REFERENCED_TABLES_TYPE__REFERENCED_TABLE:
			getReferencedTable().clear();
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case AdditionalPackage.REFERENCED_TABLES_TYPE__REFERENCED_TABLE:
			// A never-created list and an empty one both count as unset, so after eUnset clears
			// the list this returns false.
			return referencedTable != null && !referencedTable.isEmpty();
		}
		return super.eIsSet(featureID);
	}

} //ReferencedTablesTypeImpl
