/*
 * Holds eight boolean flags, each defaulting to false, on top of whatever DisplayInfoImpl stores.
 * Typed setters change a field and, when adapters are listening, send a SET notification carrying
 * the old and new values. The reflective eGet, eSet, eUnset and eIsSet map the package's HIDE_INFO
 * feature IDs onto those accessors and pass any other ID to the superclass. Generic Ecore code and
 * direct callers therefore see the same state and receive the same notifications.
 */
package com.branerix.ln.studio.intg.ui.core.displaymodel.impl;

import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage;
import com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class HideInfoImpl extends DisplayInfoImpl implements HideInfo {


	/**
	 * Each flag pairs a default constant with a field that starts at it; eUnset and eIsSet compare
	 * against these constants, so changing a default changes what counts as set.
	 */
	protected static final boolean UNUSED_COLUMNS_HIDDEN_EDEFAULT = false;


	protected boolean unusedColumnsHidden = UNUSED_COLUMNS_HIDDEN_EDEFAULT;


	protected static final boolean UNUSED_PROCEDURES_HIDDEN_EDEFAULT = false;


	protected boolean unusedProceduresHidden = UNUSED_PROCEDURES_HIDDEN_EDEFAULT;


	protected static final boolean ASSOCIATIONS_HIDDEN_EDEFAULT = false;


	protected boolean associationsHidden = ASSOCIATIONS_HIDDEN_EDEFAULT;


	protected static final boolean SHOW_DESCRIPTION_EDEFAULT = false;


	protected boolean showDescription = SHOW_DESCRIPTION_EDEFAULT;


	protected static final boolean SORT_MAPPING_EDEFAULT = false;


	protected boolean sortMapping = SORT_MAPPING_EDEFAULT;


	protected static final boolean ALPHABETIC_SORT_EDEFAULT = false;


	protected boolean alphabeticSort = ALPHABETIC_SORT_EDEFAULT;


	protected static final boolean UNUSED_ATTRIBUTES_EDEFAULT = false;


	protected boolean unusedAttributes = UNUSED_ATTRIBUTES_EDEFAULT;


	protected static final boolean COMPONENT_ANCHORS_HIDDEN_EDEFAULT = false;


	protected boolean componentAnchorsHidden = COMPONENT_ANCHORS_HIDDEN_EDEFAULT;


	/**
	 * Fields take their initial values from the default constants, so a new instance has all eight
	 * flags false.
	 */
	protected HideInfoImpl() {
		super();
	}


	@Override
	protected EClass eStaticClass() {
		// Links instances to the HideInfo class built by the package, which reflective feature
		// lookups run against.
		return DisplaymodelPackage.Literals.HIDE_INFO;
	}


	/**
	 * Getters return the stored field directly, with no computation.
	 */
	public boolean isUnusedColumnsHidden() {
		return unusedColumnsHidden;
	}


	public void setUnusedColumnsHidden(boolean newUnusedColumnsHidden) {
		boolean oldUnusedColumnsHidden = unusedColumnsHidden;
		// The field changes before any notification, and a notification goes out even when the new
		// value equals the old one; when eNotificationRequired() is false the event is not built
		// at all.
		unusedColumnsHidden = newUnusedColumnsHidden;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					DisplaymodelPackage.HIDE_INFO__UNUSED_COLUMNS_HIDDEN, oldUnusedColumnsHidden, unusedColumnsHidden));
	}


	public boolean isUnusedProceduresHidden() {
		return unusedProceduresHidden;
	}


	public void setUnusedProceduresHidden(boolean newUnusedProceduresHidden) {
		boolean oldUnusedProceduresHidden = unusedProceduresHidden;
		unusedProceduresHidden = newUnusedProceduresHidden;
		// Same store-then-notify pattern as the other setters, keyed by this flag's own feature ID
		// constant.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					DisplaymodelPackage.HIDE_INFO__UNUSED_PROCEDURES_HIDDEN, oldUnusedProceduresHidden,
					unusedProceduresHidden));
	}


	public boolean isAssociationsHidden() {
		return associationsHidden;
	}


	public void setAssociationsHidden(boolean newAssociationsHidden) {
		boolean oldAssociationsHidden = associationsHidden;
		associationsHidden = newAssociationsHidden;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					DisplaymodelPackage.HIDE_INFO__ASSOCIATIONS_HIDDEN, oldAssociationsHidden, associationsHidden));
	}


	public boolean isShowDescription() {
		return showDescription;
	}


	public void setShowDescription(boolean newShowDescription) {
		boolean oldShowDescription = showDescription;
		showDescription = newShowDescription;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					DisplaymodelPackage.HIDE_INFO__SHOW_DESCRIPTION, oldShowDescription, showDescription));
	}


	public boolean isSortMapping() {
		return sortMapping;
	}


	public void setSortMapping(boolean newSortMapping) {
		boolean oldSortMapping = sortMapping;
		sortMapping = newSortMapping;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DisplaymodelPackage.HIDE_INFO__SORT_MAPPING,
					oldSortMapping, sortMapping));
	}


	public boolean isAlphabeticSort() {
		return alphabeticSort;
	}


	public void setAlphabeticSort(boolean newAlphabeticSort) {
		boolean oldAlphabeticSort = alphabeticSort;
		alphabeticSort = newAlphabeticSort;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DisplaymodelPackage.HIDE_INFO__ALPHABETIC_SORT,
					oldAlphabeticSort, alphabeticSort));
	}


	public boolean isUnusedAttributes() {
		return unusedAttributes;
	}


	public void setUnusedAttributes(boolean newUnusedAttributes) {
		boolean oldUnusedAttributes = unusedAttributes;
		unusedAttributes = newUnusedAttributes;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					DisplaymodelPackage.HIDE_INFO__UNUSED_ATTRIBUTES, oldUnusedAttributes, unusedAttributes));
	}


	public boolean isComponentAnchorsHidden() {
		return componentAnchorsHidden;
	}


	public void setComponentAnchorsHidden(boolean newComponentAnchorsHidden) {
		boolean oldComponentAnchorsHidden = componentAnchorsHidden;
		componentAnchorsHidden = newComponentAnchorsHidden;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					DisplaymodelPackage.HIDE_INFO__COMPONENT_ANCHORS_HIDDEN, oldComponentAnchorsHidden,
					componentAnchorsHidden));
	}


	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// Results are boxed as the shared Boolean constants; resolve and coreType do not affect
		// these flags and are only passed on to the superclass.
		switch (featureID) {
		case DisplaymodelPackage.HIDE_INFO__UNUSED_COLUMNS_HIDDEN:
			return isUnusedColumnsHidden() ? Boolean.TRUE : Boolean.FALSE;
		case DisplaymodelPackage.HIDE_INFO__UNUSED_PROCEDURES_HIDDEN:
			return isUnusedProceduresHidden() ? Boolean.TRUE : Boolean.FALSE;
		case DisplaymodelPackage.HIDE_INFO__ASSOCIATIONS_HIDDEN:
			return isAssociationsHidden() ? Boolean.TRUE : Boolean.FALSE;
		case DisplaymodelPackage.HIDE_INFO__SHOW_DESCRIPTION:
			return isShowDescription() ? Boolean.TRUE : Boolean.FALSE;
		case DisplaymodelPackage.HIDE_INFO__SORT_MAPPING:
			return isSortMapping() ? Boolean.TRUE : Boolean.FALSE;
		case DisplaymodelPackage.HIDE_INFO__ALPHABETIC_SORT:
			return isAlphabeticSort() ? Boolean.TRUE : Boolean.FALSE;
		case DisplaymodelPackage.HIDE_INFO__UNUSED_ATTRIBUTES:
			return isUnusedAttributes() ? Boolean.TRUE : Boolean.FALSE;
		case DisplaymodelPackage.HIDE_INFO__COMPONENT_ANCHORS_HIDDEN:
			return isComponentAnchorsHidden() ? Boolean.TRUE : Boolean.FALSE;
		}
		// IDs not listed here, such as features inherited from DisplayInfo, are answered by the
		// superclass.
		return super.eGet(featureID, resolve, coreType);
	}


	@Override
	public void eSet(int featureID, Object newValue) {
		// newValue must be a Boolean: it is cast and unboxed, so null throws NullPointerException
		// and another type throws ClassCastException. Routing through the setters keeps
		// notifications the same as for direct calls.
		switch (featureID) {
		case DisplaymodelPackage.HIDE_INFO__UNUSED_COLUMNS_HIDDEN:
			setUnusedColumnsHidden((Boolean) newValue);
			return;
		case DisplaymodelPackage.HIDE_INFO__UNUSED_PROCEDURES_HIDDEN:
			setUnusedProceduresHidden((Boolean) newValue);
			return;
		case DisplaymodelPackage.HIDE_INFO__ASSOCIATIONS_HIDDEN:
			setAssociationsHidden((Boolean) newValue);
			return;
		case DisplaymodelPackage.HIDE_INFO__SHOW_DESCRIPTION:
			setShowDescription((Boolean) newValue);
			return;
		case DisplaymodelPackage.HIDE_INFO__SORT_MAPPING:
			setSortMapping((Boolean) newValue);
			return;
		case DisplaymodelPackage.HIDE_INFO__ALPHABETIC_SORT:
			setAlphabeticSort((Boolean) newValue);
			return;
		case DisplaymodelPackage.HIDE_INFO__UNUSED_ATTRIBUTES:
			setUnusedAttributes((Boolean) newValue);
			return;
		case DisplaymodelPackage.HIDE_INFO__COMPONENT_ANCHORS_HIDDEN:
			setComponentAnchorsHidden((Boolean) newValue);
			return;
		}
		// Unmatched IDs fall through to DisplayInfoImpl, which handles the inherited features.
		super.eSet(featureID, newValue);
	}


	@Override
	public void eUnset(int featureID) {
		// Unsetting calls the setter with the default, so listeners see a SET notification (for
		// example true to false) rather than an UNSET event.
		switch (featureID) {
		case DisplaymodelPackage.HIDE_INFO__UNUSED_COLUMNS_HIDDEN:
			setUnusedColumnsHidden(UNUSED_COLUMNS_HIDDEN_EDEFAULT);
			return;
		case DisplaymodelPackage.HIDE_INFO__UNUSED_PROCEDURES_HIDDEN:
			setUnusedProceduresHidden(UNUSED_PROCEDURES_HIDDEN_EDEFAULT);
			return;
		case DisplaymodelPackage.HIDE_INFO__ASSOCIATIONS_HIDDEN:
			setAssociationsHidden(ASSOCIATIONS_HIDDEN_EDEFAULT);
			return;
		case DisplaymodelPackage.HIDE_INFO__SHOW_DESCRIPTION:
			setShowDescription(SHOW_DESCRIPTION_EDEFAULT);
			return;
		case DisplaymodelPackage.HIDE_INFO__SORT_MAPPING:
			setSortMapping(SORT_MAPPING_EDEFAULT);
			return;
		case DisplaymodelPackage.HIDE_INFO__ALPHABETIC_SORT:
			setAlphabeticSort(ALPHABETIC_SORT_EDEFAULT);
			return;
		case DisplaymodelPackage.HIDE_INFO__UNUSED_ATTRIBUTES:
			setUnusedAttributes(UNUSED_ATTRIBUTES_EDEFAULT);
			return;
		case DisplaymodelPackage.HIDE_INFO__COMPONENT_ANCHORS_HIDDEN:
			setComponentAnchorsHidden(COMPONENT_ANCHORS_HIDDEN_EDEFAULT);
			return;
		}
		super.eUnset(featureID);
	}


	@Override
	public boolean eIsSet(int featureID) {
		// A flag counts as set only when it differs from its default of false, so eIsSet is true
		// exactly when the flag is true; a flag explicitly set to false still reads as unset.
		switch (featureID) {
		case DisplaymodelPackage.HIDE_INFO__UNUSED_COLUMNS_HIDDEN:
			return unusedColumnsHidden != UNUSED_COLUMNS_HIDDEN_EDEFAULT;
		case DisplaymodelPackage.HIDE_INFO__UNUSED_PROCEDURES_HIDDEN:
			return unusedProceduresHidden != UNUSED_PROCEDURES_HIDDEN_EDEFAULT;
		case DisplaymodelPackage.HIDE_INFO__ASSOCIATIONS_HIDDEN:
			return associationsHidden != ASSOCIATIONS_HIDDEN_EDEFAULT;
		case DisplaymodelPackage.HIDE_INFO__SHOW_DESCRIPTION:
			return showDescription != SHOW_DESCRIPTION_EDEFAULT;
		case DisplaymodelPackage.HIDE_INFO__SORT_MAPPING:
			return sortMapping != SORT_MAPPING_EDEFAULT;
		case DisplaymodelPackage.HIDE_INFO__ALPHABETIC_SORT:
			return alphabeticSort != ALPHABETIC_SORT_EDEFAULT;
		case DisplaymodelPackage.HIDE_INFO__UNUSED_ATTRIBUTES:
			return unusedAttributes != UNUSED_ATTRIBUTES_EDEFAULT;
		case DisplaymodelPackage.HIDE_INFO__COMPONENT_ANCHORS_HIDDEN:
			return componentAnchorsHidden != COMPONENT_ANCHORS_HIDDEN_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}


	@Override
	public String toString() {
		// Proxies print only the superclass text, without the flags.
		if (eIsProxy()) return super.toString();

		// Appends the flags after the superclass text in feature order, for example "
		// (unusedColumnsHidden: true, unusedProceduresHidden: false, ..., componentAnchorsHidden:
		// false)".
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (unusedColumnsHidden: ");
		result.append(unusedColumnsHidden);
		result.append(", unusedProceduresHidden: ");
		result.append(unusedProceduresHidden);
		result.append(", associationsHidden: ");
		result.append(associationsHidden);
		result.append(", showDescription: ");
		result.append(showDescription);
		result.append(", sortMapping: ");
		result.append(sortMapping);
		result.append(", alphabeticSort: ");
		result.append(alphabeticSort);
		result.append(", unusedAttributes: ");
		result.append(unusedAttributes);
		result.append(", componentAnchorsHidden: ");
		result.append(componentAnchorsHidden);
		result.append(')');
		return result.toString();
	}

}
