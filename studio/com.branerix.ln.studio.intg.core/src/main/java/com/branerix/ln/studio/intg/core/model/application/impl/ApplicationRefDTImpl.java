package com.branerix.ln.studio.intg.core.model.application.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.application.ApplicationPackage;
import com.branerix.ln.studio.intg.core.model.application.ApplicationRefDT;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * This class provides an implementation of the {@link com.branerix.ln.studio.intg.core.model.application.ApplicationRefDT} interface
 */
public class ApplicationRefDTImpl extends EModelObjectImpl implements ApplicationRefDT {
    /**
     * Default value of the '<em>Value</em>' attribute.
     */
    protected static final String VALUE_EDEFAULT = null;

    protected String value = VALUE_EDEFAULT;

    protected Application idref;

    /**
     * Creates an instance of the model <b>Object</b>
     */
    protected ApplicationRefDTImpl() {
        super();
    }

    /**
     * Return the meta-object for this model object
     * @return EClass
     */
    @Override
    protected EClass eStaticClass() {
        return ApplicationPackage.Literals.APPLICATION_REF_DT;
    }

    /**
     * Returns the value of the '<em><b>Value</b></em>' attribute.
     * @return the value of the '<em>Value</em>' attribute.
     * @see #setValue(String)
     * @see com.branerix.ln.studio.intg.core.model.application.ApplicationPackage#getApplicationRefDT_Value()
     * @model extendedMetaData="kind=\'simple\' name=\':0\'"
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.application.ApplicationRefDT#getValue <em>Value</em>}' attribute.
     * @param newValue the new value of the '<em>Value</em>' attribute.
     * @see #getValue()
     */
    public void setValue(String newValue) {
        String oldValue = value;
        value = newValue;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, ApplicationPackage.APPLICATION_REF_DT__VALUE, oldValue, value));
    }

    /**
     * Returns the value of the '<em><b>Idref</b></em>' reference, resolving it if it is a proxy.
     * @return the value of the '<em>Idref</em>' reference.
     * @see #setIdref(Application)
     * @see com.branerix.ln.studio.intg.core.model.application.ApplicationPackage#getApplicationRefDT_Idref()
     */
    public Application getIdref() {
        // An unresolved proxy is replaced in the field by the resolved object. Listeners are
        // notified only when resolution actually returned a different object.
        if (idref != null && ((EObject)idref).eIsProxy()) {
            InternalEObject oldIdref = (InternalEObject)idref;
            idref = (Application) eResolveProxy(oldIdref);
            if (idref != oldIdref) {
                if (eNotificationRequired())
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE, ApplicationPackage.APPLICATION_REF_DT__IDREF, oldIdref, idref));
            }
        }
        return idref;
    }

    /**
     * Returns the '<em>Idref</em>' reference without resolving proxies.
     * @return the '<em>Idref</em>' reference
     */
    public Application basicGetIdref() {
        // This accessor returns the stored object, which may still be an unresolved proxy.
        return idref;
    }

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.application.ApplicationRefDT#getIdref <em>Idref</em>}' reference.
     * @param newIdref the new value of the '<em>Idref</em>' reference.
     * @see #getIdref()
     */
    public void setIdref(Application newIdref) {
        Application oldIdref = idref;
        idref = newIdref;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, ApplicationPackage.APPLICATION_REF_DT__IDREF, oldIdref, idref));
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
            case ApplicationPackage.APPLICATION_REF_DT__VALUE: // value
                return getValue();
            case ApplicationPackage.APPLICATION_REF_DT__IDREF: // idref
                // When resolve is false, the raw field is returned so that reading it does not
                // trigger loading another resource.
                if (resolve) return getIdref();
                return basicGetIdref();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @Override
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
            case ApplicationPackage.APPLICATION_REF_DT__VALUE: // value
                setValue((String)newValue);
                return;
            case ApplicationPackage.APPLICATION_REF_DT__IDREF: // idref
                setIdref((Application)newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID) {
        switch (featureID) {
            case ApplicationPackage.APPLICATION_REF_DT__VALUE: // value
                // Unsetting value stores null, which makes eIsSet report it as not set.
                setValue(VALUE_EDEFAULT);
                return;
            case ApplicationPackage.APPLICATION_REF_DT__IDREF: // idref
                setIdref((Application)null);
                return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID) {
        switch (featureID) {
            case ApplicationPackage.APPLICATION_REF_DT__VALUE: // value
                // VALUE_EDEFAULT is null, so value counts as set exactly when it is non-null.
                // Setting null is therefore the same as unsetting.
                return VALUE_EDEFAULT == null ? value != null : !VALUE_EDEFAULT.equals(value);
            case ApplicationPackage.APPLICATION_REF_DT__IDREF: // idref
                return idref != null;
        }
        return super.eIsSet(featureID);
    }

    /**
     * Returns a string representation of this object.
     * @return the string representation
     */
    @Override
    public String toString() {
        // A proxy has no loaded state, so only the inherited text is shown.
        if (eIsProxy()) return super.toString();

        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (value: ");
        result.append(value);
        result.append(')');
        return result.toString();
    }

} //ApplicationRefDTImpl
