/*
 * Models a referenced table entry as an EMF object. It has plain string attributes name and
 * description, four unsettable attributes (sequence number, hidden, manually changed, model
 * version) that each keep a separate set flag, and four single-valued references to refers, where,
 * nested query and read-table hook objects. Typed setters change the field and notify adapters,
 * and the reflective eGet, eSet, eUnset and eIsSet methods dispatch on feature IDs to those same
 * accessors, passing unknown IDs to the superclass. Reference setters detach the old object and
 * attach the new one through the inverse calls, then store the field and dispatch all collected
 * notifications together.
 */
package com.branerix.ln.studio.apps.core.model.additional.impl;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObjectImpl;
import com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage;
import com.branerix.ln.studio.apps.core.model.additional.HookType;
import com.branerix.ln.studio.apps.core.model.additional.NestedQueryType;
import com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType;
import com.branerix.ln.studio.apps.core.model.additional.RefersType;
import com.branerix.ln.studio.apps.core.model.additional.WhereType;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * A table referred to by a table of an in-context model, with how it is read.
 */
public class ReferencedTableTypeImpl extends EModelObjectImpl implements ReferencedTableType {

	/**
	 * Name and description have null defaults and no set flag, so eIsSet treats any non-null
	 * string as set.
	 */
	protected static final String NAME_EDEFAULT = null;

	protected String name = NAME_EDEFAULT;

	protected static final String DESCRIPTION_EDEFAULT = null;

	protected String description = DESCRIPTION_EDEFAULT;

	/**
	 * The default is 0; because a stored 0 looks like the default, set state is tracked by
	 * sequenceNumberESet rather than by comparing values.
	 */
	protected static final int SEQUENCE_NUMBER_EDEFAULT = 0;

	protected int sequenceNumber = SEQUENCE_NUMBER_EDEFAULT;

	/**
	 * True after any setSequenceNumber call, even setSequenceNumber(0), and false again only after
	 * unsetSequenceNumber.
	 */
	protected boolean sequenceNumberESet;

	protected static final boolean HIDDEN_EDEFAULT = false;

	/**
	 * As with the sequence number, hidden keeps its own flag, so setHidden(false) makes it set
	 * though the value still equals the default.
	 */
	protected boolean hidden = HIDDEN_EDEFAULT;

	protected boolean hiddenESet;

	/**
	 * The four reference fields have no flag; each counts as set exactly when it is non-null.
	 */
	protected RefersType refers;

	protected WhereType where;

	protected NestedQueryType nestedQuery;

	protected HookType readTableHook;

	protected static final boolean MANUALLY_CHANGED_EDEFAULT = false;

	protected boolean manuallyChanged = MANUALLY_CHANGED_EDEFAULT;

	protected boolean manuallyChangedESet;

	/**
	 * Model version follows the same default-plus-flag rule as the sequence number.
	 */
	protected static final int MODEL_VERSION_EDEFAULT = 0;

	protected int modelVersion = MODEL_VERSION_EDEFAULT;

	protected boolean modelVersionESet;

	protected ReferencedTableTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// EMF uses this literal as the object's EClass when none is set explicitly.
		return AdditionalPackage.Literals.REFERENCED_TABLE_TYPE;
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.REFERENCED_TABLE_TYPE__NAME, oldName, name));
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Description has no flag; setting it to null makes eIsSet false again.
	 */
	public void setDescription(String newDescription) {
		String oldDescription = description;
		description = newDescription;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.REFERENCED_TABLE_TYPE__DESCRIPTION, oldDescription, description));
	}

	public int getSequenceNumber() {
		return sequenceNumber;
	}

	public void setSequenceNumber(int newSequenceNumber) {
		int oldSequenceNumber = sequenceNumber;
		sequenceNumber = newSequenceNumber;
		boolean oldSequenceNumberESet = sequenceNumberESet;
		// The flag is raised whatever the value. The last notification argument,
		// !oldSequenceNumberESet, tells listeners whether the set state changed, and it is true
		// only on the first set after being unset.
		sequenceNumberESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.REFERENCED_TABLE_TYPE__SEQUENCE_NUMBER, oldSequenceNumber, sequenceNumber, !oldSequenceNumberESet));
	}

	/**
	 * Restores the default 0 and clears the flag; the UNSET notification reports a set-state
	 * change only if the value was set before, so unsetting twice reports it once.
	 */
	public void unsetSequenceNumber() {
		int oldSequenceNumber = sequenceNumber;
		boolean oldSequenceNumberESet = sequenceNumberESet;
		sequenceNumber = SEQUENCE_NUMBER_EDEFAULT;
		sequenceNumberESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, AdditionalPackage.REFERENCED_TABLE_TYPE__SEQUENCE_NUMBER, oldSequenceNumber, SEQUENCE_NUMBER_EDEFAULT, oldSequenceNumberESet));
	}

	public boolean isSetSequenceNumber() {
		return sequenceNumberESet;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean newHidden) {
		boolean oldHidden = hidden;
		hidden = newHidden;
		boolean oldHiddenESet = hiddenESet;
		hiddenESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.REFERENCED_TABLE_TYPE__HIDDEN, oldHidden, hidden, !oldHiddenESet));
	}

	/**
	 * Clears the value to false and the flag; the UNSET notification reports the change in the
	 * same way as unsetSequenceNumber.
	 */
	public void unsetHidden() {
		boolean oldHidden = hidden;
		boolean oldHiddenESet = hiddenESet;
		hidden = HIDDEN_EDEFAULT;
		hiddenESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, AdditionalPackage.REFERENCED_TABLE_TYPE__HIDDEN, oldHidden, HIDDEN_EDEFAULT, oldHiddenESet));
	}

	public boolean isSetHidden() {
		return hiddenESet;
	}

	public RefersType getRefers() {
		return refers;
	}

	/**
	 * Only swaps the field and appends a SET notification to the chain, creating the chain from it
	 * when msgs is null. It does not touch the other object, which is left to setRefers or to
	 * eInverseRemove.
	 */
	public NotificationChain basicSetRefers(RefersType newRefers, NotificationChain msgs) {
		RefersType oldRefers = refers;
		refers = newRefers;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, AdditionalPackage.REFERENCED_TABLE_TYPE__REFERS, oldRefers, newRefers);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	public void setRefers(RefersType newRefers) {
		// Objects are compared by identity; passing the current object again changes nothing and
		// only sends a SET notification whose old and new values are the same.
		if (newRefers != refers) {
			NotificationChain msgs = null;
			// The old object is detached before the new one is attached, and every notification is
			// gathered in msgs so they are dispatched once, after the field holds the new value.
			// EOPPOSITE_FEATURE_BASE minus the feature ID is the form EMF uses to name this side
			// of a containment reference.
			if (refers != null)
				msgs = ((InternalEObject) refers).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.REFERENCED_TABLE_TYPE__REFERS, null, msgs);
			if (newRefers != null)
				msgs = ((InternalEObject) newRefers).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.REFERENCED_TABLE_TYPE__REFERS, null, msgs);
			msgs = basicSetRefers(newRefers, msgs);
			// msgs stays null when nothing needed reporting, so dispatch runs only when a chain
			// was built.
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.REFERENCED_TABLE_TYPE__REFERS, newRefers, newRefers));
	}

	public WhereType getWhere() {
		return where;
	}

	/**
	 * Same pattern as basicSetRefers, for the where reference.
	 */
	public NotificationChain basicSetWhere(WhereType newWhere, NotificationChain msgs) {
		WhereType oldWhere = where;
		where = newWhere;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, AdditionalPackage.REFERENCED_TABLE_TYPE__WHERE, oldWhere, newWhere);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	public void setWhere(WhereType newWhere) {
		// Follows the same detach, attach, store and dispatch order as setRefers.
		if (newWhere != where) {
			NotificationChain msgs = null;
			if (where != null)
				msgs = ((InternalEObject) where).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.REFERENCED_TABLE_TYPE__WHERE, null, msgs);
			if (newWhere != null)
				msgs = ((InternalEObject) newWhere).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.REFERENCED_TABLE_TYPE__WHERE, null, msgs);
			msgs = basicSetWhere(newWhere, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.REFERENCED_TABLE_TYPE__WHERE, newWhere, newWhere));
	}

	public NestedQueryType getNestedQuery() {
		return nestedQuery;
	}

	/**
	 * Same as basicSetRefers for the nested query; the returned chain must be dispatched by the
	 * caller.
	 */
	public NotificationChain basicSetNestedQuery(NestedQueryType newNestedQuery, NotificationChain msgs) {
		NestedQueryType oldNestedQuery = nestedQuery;
		nestedQuery = newNestedQuery;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, AdditionalPackage.REFERENCED_TABLE_TYPE__NESTED_QUERY, oldNestedQuery, newNestedQuery);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	public void setNestedQuery(NestedQueryType newNestedQuery) {
		if (newNestedQuery != nestedQuery) {
			NotificationChain msgs = null;
			if (nestedQuery != null)
				msgs = ((InternalEObject) nestedQuery).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.REFERENCED_TABLE_TYPE__NESTED_QUERY, null, msgs);
			if (newNestedQuery != null)
				msgs = ((InternalEObject) newNestedQuery).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.REFERENCED_TABLE_TYPE__NESTED_QUERY, null, msgs);
			msgs = basicSetNestedQuery(newNestedQuery, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.REFERENCED_TABLE_TYPE__NESTED_QUERY, newNestedQuery, newNestedQuery));
	}

	public HookType getReadTableHook() {
		return readTableHook;
	}

	public NotificationChain basicSetReadTableHook(HookType newReadTableHook, NotificationChain msgs) {
		HookType oldReadTableHook = readTableHook;
		readTableHook = newReadTableHook;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, AdditionalPackage.REFERENCED_TABLE_TYPE__READ_TABLE_HOOK, oldReadTableHook, newReadTableHook);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	public void setReadTableHook(HookType newReadTableHook) {
		if (newReadTableHook != readTableHook) {
			NotificationChain msgs = null;
			if (readTableHook != null)
				msgs = ((InternalEObject) readTableHook).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.REFERENCED_TABLE_TYPE__READ_TABLE_HOOK, null, msgs);
			// The new hook gets eInverseAdd before the field is stored; when it is null, only the
			// old hook is detached and the field becomes null.
			if (newReadTableHook != null)
				msgs = ((InternalEObject) newReadTableHook).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.REFERENCED_TABLE_TYPE__READ_TABLE_HOOK, null, msgs);
			msgs = basicSetReadTableHook(newReadTableHook, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.REFERENCED_TABLE_TYPE__READ_TABLE_HOOK, newReadTableHook, newReadTableHook));
	}

	public boolean isManuallyChanged() {
		return manuallyChanged;
	}

	/**
	 * Sets the value and raises the manually-changed flag, with the same set-change reporting as
	 * setSequenceNumber.
	 */
	public void setManuallyChanged(boolean newManuallyChanged) {
		boolean oldManuallyChanged = manuallyChanged;
		manuallyChanged = newManuallyChanged;
		boolean oldManuallyChangedESet = manuallyChangedESet;
		manuallyChangedESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.REFERENCED_TABLE_TYPE__MANUALLY_CHANGED, oldManuallyChanged, manuallyChanged, !oldManuallyChangedESet));
	}

	public void unsetManuallyChanged() {
		boolean oldManuallyChanged = manuallyChanged;
		boolean oldManuallyChangedESet = manuallyChangedESet;
		manuallyChanged = MANUALLY_CHANGED_EDEFAULT;
		manuallyChangedESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, AdditionalPackage.REFERENCED_TABLE_TYPE__MANUALLY_CHANGED, oldManuallyChanged, MANUALLY_CHANGED_EDEFAULT, oldManuallyChangedESet));
	}

	public boolean isSetManuallyChanged() {
		return manuallyChangedESet;
	}

	public int getModelVersion() {
		return modelVersion;
	}

	/**
	 * Like setSequenceNumber, the flag becomes true even for 0, and the notification's last
	 * argument is true only on the first set.
	 */
	public void setModelVersion(int newModelVersion) {
		int oldModelVersion = modelVersion;
		modelVersion = newModelVersion;
		boolean oldModelVersionESet = modelVersionESet;
		modelVersionESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.REFERENCED_TABLE_TYPE__MODEL_VERSION, oldModelVersion, modelVersion, !oldModelVersionESet));
	}

	public void unsetModelVersion() {
		int oldModelVersion = modelVersion;
		boolean oldModelVersionESet = modelVersionESet;
		modelVersion = MODEL_VERSION_EDEFAULT;
		modelVersionESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, AdditionalPackage.REFERENCED_TABLE_TYPE__MODEL_VERSION, oldModelVersion, MODEL_VERSION_EDEFAULT, oldModelVersionESet));
	}

	public boolean isSetModelVersion() {
		return modelVersionESet;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		// Called from the other object's side when it detaches from this one; it only clears the
		// field through basicSet, so the other end is not called back.
		switch (featureID) {
		case AdditionalPackage.REFERENCED_TABLE_TYPE__REFERS:
			return basicSetRefers(null, msgs);
		case AdditionalPackage.REFERENCED_TABLE_TYPE__WHERE:
			return basicSetWhere(null, msgs);
		case AdditionalPackage.REFERENCED_TABLE_TYPE__NESTED_QUERY:
			return basicSetNestedQuery(null, msgs);
		case AdditionalPackage.REFERENCED_TABLE_TYPE__READ_TABLE_HOOK:
			return basicSetReadTableHook(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// Int and boolean values come back boxed as Integer and Boolean; the resolve and coreType
		// flags are not used for these features.
		switch (featureID) {
		case AdditionalPackage.REFERENCED_TABLE_TYPE__NAME:
			return getName();
		case AdditionalPackage.REFERENCED_TABLE_TYPE__DESCRIPTION:
			return getDescription();
		case AdditionalPackage.REFERENCED_TABLE_TYPE__SEQUENCE_NUMBER:
			return getSequenceNumber();
		case AdditionalPackage.REFERENCED_TABLE_TYPE__HIDDEN:
			return isHidden();
		case AdditionalPackage.REFERENCED_TABLE_TYPE__REFERS:
			return getRefers();
		case AdditionalPackage.REFERENCED_TABLE_TYPE__WHERE:
			return getWhere();
		case AdditionalPackage.REFERENCED_TABLE_TYPE__NESTED_QUERY:
			return getNestedQuery();
		case AdditionalPackage.REFERENCED_TABLE_TYPE__READ_TABLE_HOOK:
			return getReadTableHook();
		case AdditionalPackage.REFERENCED_TABLE_TYPE__MANUALLY_CHANGED:
			return isManuallyChanged();
		case AdditionalPackage.REFERENCED_TABLE_TYPE__MODEL_VERSION:
			return getModelVersion();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		// Casts the value to the feature's type; for the int and boolean features it is unboxed,
		// so a null value throws NullPointerException.
		switch (featureID) {
		case AdditionalPackage.REFERENCED_TABLE_TYPE__NAME:
			setName((String) newValue);
			return;
		case AdditionalPackage.REFERENCED_TABLE_TYPE__DESCRIPTION:
			setDescription((String) newValue);
			return;
		case AdditionalPackage.REFERENCED_TABLE_TYPE__SEQUENCE_NUMBER:
			setSequenceNumber((Integer) newValue);
			return;
		case AdditionalPackage.REFERENCED_TABLE_TYPE__HIDDEN:
			// setHidden runs even when the value equals the current one, so eSet always marks the
			// attribute as set.
			setHidden((Boolean) newValue);
			return;
		case AdditionalPackage.REFERENCED_TABLE_TYPE__REFERS:
			setRefers((RefersType) newValue);
			return;
		case AdditionalPackage.REFERENCED_TABLE_TYPE__WHERE:
			setWhere((WhereType) newValue);
			return;
		case AdditionalPackage.REFERENCED_TABLE_TYPE__NESTED_QUERY:
			setNestedQuery((NestedQueryType) newValue);
			return;
		case AdditionalPackage.REFERENCED_TABLE_TYPE__READ_TABLE_HOOK:
			setReadTableHook((HookType) newValue);
			return;
		case AdditionalPackage.REFERENCED_TABLE_TYPE__MANUALLY_CHANGED:
			setManuallyChanged((Boolean) newValue);
			return;
		case AdditionalPackage.REFERENCED_TABLE_TYPE__MODEL_VERSION:
			setModelVersion((Integer) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		// Name and description are reset by setting null, which sends SET. The four flagged
		// attributes use their unset methods, which clear the flag and send UNSET. The references
		// are set to null through their setters so the held object is detached too.
		switch (featureID) {
		case AdditionalPackage.REFERENCED_TABLE_TYPE__NAME:
			setName(NAME_EDEFAULT);
			return;
		case AdditionalPackage.REFERENCED_TABLE_TYPE__DESCRIPTION:
			setDescription(DESCRIPTION_EDEFAULT);
			return;
		case AdditionalPackage.REFERENCED_TABLE_TYPE__SEQUENCE_NUMBER:
			unsetSequenceNumber();
			return;
		case AdditionalPackage.REFERENCED_TABLE_TYPE__HIDDEN:
			unsetHidden();
			return;
		case AdditionalPackage.REFERENCED_TABLE_TYPE__REFERS:
			setRefers((RefersType) null);
			return;
		case AdditionalPackage.REFERENCED_TABLE_TYPE__WHERE:
			setWhere((WhereType) null);
			return;
		case AdditionalPackage.REFERENCED_TABLE_TYPE__NESTED_QUERY:
			setNestedQuery((NestedQueryType) null);
			return;
		case AdditionalPackage.REFERENCED_TABLE_TYPE__READ_TABLE_HOOK:
			setReadTableHook((HookType) null);
			return;
		case AdditionalPackage.REFERENCED_TABLE_TYPE__MANUALLY_CHANGED:
			unsetManuallyChanged();
			return;
		case AdditionalPackage.REFERENCED_TABLE_TYPE__MODEL_VERSION:
			unsetModelVersion();
			return;
		}
		// Unknown IDs are passed up so superclass features can still be unset.
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		// Example: after setHidden(false) hidden still equals its default, but this returns true
		// because the flag, not the value, decides.
		switch (featureID) {
		case AdditionalPackage.REFERENCED_TABLE_TYPE__NAME:
			return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
		case AdditionalPackage.REFERENCED_TABLE_TYPE__DESCRIPTION:
			return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
		case AdditionalPackage.REFERENCED_TABLE_TYPE__SEQUENCE_NUMBER:
			return isSetSequenceNumber();
		case AdditionalPackage.REFERENCED_TABLE_TYPE__HIDDEN:
			return isSetHidden();
		case AdditionalPackage.REFERENCED_TABLE_TYPE__REFERS:
			return refers != null;
		case AdditionalPackage.REFERENCED_TABLE_TYPE__WHERE:
			return where != null;
		case AdditionalPackage.REFERENCED_TABLE_TYPE__NESTED_QUERY:
			return nestedQuery != null;
		case AdditionalPackage.REFERENCED_TABLE_TYPE__READ_TABLE_HOOK:
			return readTableHook != null;
		case AdditionalPackage.REFERENCED_TABLE_TYPE__MANUALLY_CHANGED:
			return isSetManuallyChanged();
		case AdditionalPackage.REFERENCED_TABLE_TYPE__MODEL_VERSION:
			return isSetModelVersion();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(", description: ");
		result.append(description);
		result.append(", sequenceNumber: ");
		// Flagged attributes print <unset> until set, so a sequence number of 0 that was never set
		// is told apart from one set to 0; references are not printed at all.
		if (sequenceNumberESet) result.append(sequenceNumber); else result.append("<unset>");
		result.append(", hidden: ");
		if (hiddenESet) result.append(hidden); else result.append("<unset>");
		result.append(", manuallyChanged: ");
		if (manuallyChangedESet) result.append(manuallyChanged); else result.append("<unset>");
		result.append(", modelVersion: ");
		if (modelVersionESet) result.append(modelVersion); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //ReferencedTableTypeImpl
