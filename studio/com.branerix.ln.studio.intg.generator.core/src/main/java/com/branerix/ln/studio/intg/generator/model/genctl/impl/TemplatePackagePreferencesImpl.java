/*
 * Stores preferences for one template package in the EMF generator-control model: a package ID, a
 * name, and a contained list of GeneratorProperty entries. Setters send a SET notification when
 * listeners are attached, and the reflective eGet, eSet, eUnset and eIsSet map each feature ID
 * onto the same accessors. The property list is created on first access and owns its entries,
 * which eInverseRemove detaches when they are removed from the other end.
 */
package com.branerix.ln.studio.intg.generator.model.genctl.impl;

import com.branerix.ln.studio.intg.generator.model.genctl.GenctlPackage;
import com.branerix.ln.studio.intg.generator.model.genctl.GeneratorProperty;
import com.branerix.ln.studio.intg.generator.model.genctl.TemplatePackagePreferences;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

public class TemplatePackagePreferencesImpl extends EObjectImpl implements TemplatePackagePreferences {
    /**
     * With null defaults, eIsSet reports packageId and name as set whenever they hold any non-null
     * string, including an empty one.
     */
    protected static final String PACKAGE_ID_EDEFAULT = null;

    protected String packageId = PACKAGE_ID_EDEFAULT;

    protected static final String NAME_EDEFAULT = null;

    protected String name = NAME_EDEFAULT;

    /**
     * Created lazily by getProperty; eIsSet reads this field directly so a never-touched list
     * stays uncreated and reads as unset.
     */
    protected EList property = null;

    protected TemplatePackagePreferencesImpl() {
        super();
    }

    protected EClass eStaticClass() {
        return GenctlPackage.eINSTANCE.getTemplatePackagePreferences();
    }

    @Override
    public String getPackageId() {
        return packageId;
    }

    @Override
    public void setPackageId(String newPackageId) {
        String oldPackageId = packageId;
        packageId = newPackageId;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, GenctlPackage.TEMPLATE_PACKAGE_PREFERENCES__PACKAGE_ID, oldPackageId, packageId));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String newName) {
        String oldName = name;
        name = newName;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, GenctlPackage.TEMPLATE_PACKAGE_PREFERENCES__NAME, oldName, name));
    }

    @Override
    public EList getProperty() {
        // The containment list makes this object the container of every GeneratorProperty added
        // and removes that link when one is removed.
        if (property == null) {
            property = new EObjectContainmentEList(GeneratorProperty.class, this,
                2);
        }
        return property;
    }

    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
        // Non-negative IDs mean a contained property is leaving and is dropped from the list
        // without another inverse call; a negative ID means this object itself is being detached
        // from its container.
        if (featureID >= 0) {
            switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
                case GenctlPackage.TEMPLATE_PACKAGE_PREFERENCES__PROPERTY:
                    return ((InternalEList) getProperty()).basicRemove(otherEnd, msgs);
                default:
                    return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
            }
        }
        return eBasicSetContainer(null, featureID, msgs);
    }

    public Object eGet(EStructuralFeature eFeature, boolean resolve) {
        switch (eDerivedStructuralFeatureID(eFeature)) {
            case GenctlPackage.TEMPLATE_PACKAGE_PREFERENCES__PACKAGE_ID:
                return getPackageId();
            case GenctlPackage.TEMPLATE_PACKAGE_PREFERENCES__NAME:
                return getName();
            case GenctlPackage.TEMPLATE_PACKAGE_PREFERENCES__PROPERTY:
                return getProperty();
        }
        return eDynamicGet(eFeature, resolve);
    }

    public void eSet(EStructuralFeature eFeature, Object newValue) {
        switch (eDerivedStructuralFeatureID(eFeature)) {
            case GenctlPackage.TEMPLATE_PACKAGE_PREFERENCES__PACKAGE_ID:
                setPackageId((String) newValue);
                return;
            case GenctlPackage.TEMPLATE_PACKAGE_PREFERENCES__NAME:
                setName((String) newValue);
                return;
            case GenctlPackage.TEMPLATE_PACKAGE_PREFERENCES__PROPERTY:
                // Clearing first detaches the current properties, then each element of the given
                // collection is added and attached as a child, so the list ends up with exactly
                // the new elements.
                getProperty().clear();
                getProperty().addAll((Collection) newValue);
                return;
        }
        eDynamicSet(eFeature, newValue);
    }

    public void eUnset(EStructuralFeature eFeature) {
        switch (eDerivedStructuralFeatureID(eFeature)) {
            case GenctlPackage.TEMPLATE_PACKAGE_PREFERENCES__PACKAGE_ID:
                setPackageId(PACKAGE_ID_EDEFAULT);
                return;
            case GenctlPackage.TEMPLATE_PACKAGE_PREFERENCES__NAME:
                setName(NAME_EDEFAULT);
                return;
            case GenctlPackage.TEMPLATE_PACKAGE_PREFERENCES__PROPERTY:
                // Unsetting empties the list but keeps the list object, so eIsSet then reports
                // false because the list is empty.
                getProperty().clear();
                return;
        }
        eDynamicUnset(eFeature);
    }

    public boolean eIsSet(EStructuralFeature eFeature) {
        switch (eDerivedStructuralFeatureID(eFeature)) {
            case GenctlPackage.TEMPLATE_PACKAGE_PREFERENCES__PACKAGE_ID:
                return PACKAGE_ID_EDEFAULT == null ? packageId != null : !PACKAGE_ID_EDEFAULT.equals(packageId);
            case GenctlPackage.TEMPLATE_PACKAGE_PREFERENCES__NAME:
                return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
            case GenctlPackage.TEMPLATE_PACKAGE_PREFERENCES__PROPERTY:
                // A created but empty list counts as unset, matching the state right after eUnset.
                return property != null && !property.isEmpty();
        }
        return eDynamicIsSet(eFeature);
    }

    @Override
    public String toString() {
        if (eIsProxy())
            return super.toString();

        // Lists only the two string features; the properties are left out, and a null value prints
        // as "null".
        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (packageId: ");
        result.append(packageId);
        result.append(", name: ");
        result.append(name);
        result.append(')');
        return result.toString();
    }

} // TemplatePackagePreferencesImpl
