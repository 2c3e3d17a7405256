/*
 * Holds one relationship attribute of the business interface model as an EMF object: a from and a
 * to attribute reference, a linked version object, and three plain strings for documentation,
 * version ID and id. The reference setters detach the old object and attach the new one before
 * storing the field through the basicSet methods, and they gather every resulting event into one
 * chain that is dispatched once. The reflective eGet, eSet, eUnset and eIsSet switch on the
 * package feature IDs and route to these same accessors, so generic EMF code and direct callers
 * see identical changes and events. getReferredFrom, getReferredTo and getDisplayName read through
 * the stored references.
 */
package com.branerix.ln.studio.intg.core.model.bid.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRefDT;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;
import com.branerix.ln.studio.intg.core.model.bid.RelationshipAttribute;
import com.branerix.ln.studio.intg.core.model.version.Version;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class RelationshipAttributeImpl extends EModelObjectImpl implements RelationshipAttribute {
    /**
     * Defaults for the three string features are all null; eUnset restores them and eIsSet
     * compares against them.
     */
    protected static final String DOCUMENTATION_EDEFAULT = null;
    protected static final String VERSION_ID_EDEFAULT = null;
    protected static final String ID_EDEFAULT = null;
    /**
     * The from and to references are linked both ways: setFrom and setTo call eInverseAdd and
     * eInverseRemove on them, so each AttributeRefDT is told when it is attached to or detached
     * from this object.
     */
    protected AttributeRefDT from;
    protected AttributeRefDT to;
    protected String documentation = DOCUMENTATION_EDEFAULT;
    protected String versionID = VERSION_ID_EDEFAULT;
    /**
     * Version is linked the same two-way manner as from and to, while versionID is a separate free
     * string that nothing here keeps in step with it.
     */
    protected Version version;
    protected String id = ID_EDEFAULT;

    /**
     * Protected, so instances come from subclasses or from code in this package.
     */
    protected RelationshipAttributeImpl() {
    }

    @Override
    protected EClass eStaticClass() {
        return BusinessinterfacedefinitionPackage.Literals.RELATIONSHIP_ATTRIBUTE;
    }

    public AttributeRefDT getFrom() {
        return this.from;
    }

    @Override
    public Attribute getReferredFrom() {

        // With no from reference there is no attribute to resolve, so null is returned instead of
        // throwing.
        if (from != null) {

            return from.getIdref();
        } else {

            return null;
        }
    }

    /**
     * Stores the value without touching the inverse side; it is the low-level half used by setFrom
     * and by eInverseRemove. When listeners are attached, the event is appended to msgs, or
     * becomes the chain if msgs is null, and the caller must dispatch it because nothing is sent
     * here.
     */
    public NotificationChain basicSetFrom(AttributeRefDT newFrom, NotificationChain msgs) {
        AttributeRefDT oldFrom = this.from;
        this.from = newFrom;
        if (this.eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, 1, BusinessinterfacedefinitionPackage.RELATIONSHIP_ATTRIBUTE__FROM, oldFrom, newFrom);
            if (msgs == null) {
                msgs = notification;
            } else {
                msgs.add(notification);
            }
        }

        return msgs;
    }

    public void setFrom(AttributeRefDT newFrom) {
        // Identity comparison: passing the same object again skips the inverse calls and only
        // sends an event whose old and new values are equal.
        if (newFrom != this.from) {
            NotificationChain msgs = null;
            // The old object is detached first and the new one attached second, each adding its
            // own events to msgs, so every change goes out together in one dispatch after the
            // field is set.
            if (this.from != null) {
                msgs = ((InternalEObject) this.from).eInverseRemove(this, -1, null, msgs);
            }

            if (newFrom != null) {
                msgs = ((InternalEObject) newFrom).eInverseAdd(this, -1, null, msgs);
            }

            msgs = this.basicSetFrom(newFrom, msgs);
            // msgs stays null when no reference object was involved and no listener is attached,
            // hence the check.
            if (msgs != null) {
                msgs.dispatch();
            }
        } else if (this.eNotificationRequired()) {
            this.eNotify(new ENotificationImpl(this, 1, BusinessinterfacedefinitionPackage.RELATIONSHIP_ATTRIBUTE__FROM, newFrom, newFrom));
        }

    }

    public AttributeRefDT getTo() {
        return this.to;
    }

    @Override
    public Attribute getReferredTo() {

        // Null-safe in the same way as getReferredFrom.
        if (to != null) {

            return to.getIdref();
        } else {

            return null;
        }
    }

    /**
     * Same contract as basicSetFrom, for the to feature.
     */
    public NotificationChain basicSetTo(AttributeRefDT newTo, NotificationChain msgs) {
        AttributeRefDT oldTo = this.to;
        this.to = newTo;
        if (this.eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, 1, BusinessinterfacedefinitionPackage.RELATIONSHIP_ATTRIBUTE__TO, oldTo, newTo);
            if (msgs == null) {
                msgs = notification;
            } else {
                msgs.add(notification);
            }
        }

        return msgs;
    }

    /**
     * Mirrors setFrom with the to feature's own inverse ID; for example, replacing ref A with ref
     * B gives A an inverse remove and B an inverse add, then one chained event from A to B.
     */
    public void setTo(AttributeRefDT newTo) {
        if (newTo != this.to) {
            NotificationChain msgs = null;
            if (this.to != null) {
                msgs = ((InternalEObject) this.to).eInverseRemove(this, -2, null, msgs);
            }

            if (newTo != null) {
                msgs = ((InternalEObject) newTo).eInverseAdd(this, -2, null, msgs);
            }

            msgs = this.basicSetTo(newTo, msgs);
            if (msgs != null) {
                msgs.dispatch();
            }
        } else if (this.eNotificationRequired()) {
            this.eNotify(new ENotificationImpl(this, 1, BusinessinterfacedefinitionPackage.RELATIONSHIP_ATTRIBUTE__TO, newTo, newTo));
        }

    }

    public String getDocumentation() {
        return this.documentation;
    }

    /**
     * Plain attribute with no equality check, so setting an equal or identical string still fires
     * an event when notification is required.
     */
    public void setDocumentation(String newDocumentation) {
        String oldDocumentation = this.documentation;
        this.documentation = newDocumentation;
        if (this.eNotificationRequired()) {
            this.eNotify(new ENotificationImpl(this, 1, BusinessinterfacedefinitionPackage.RELATIONSHIP_ATTRIBUTE__DOCUMENTATION, oldDocumentation, this.documentation));
        }

    }

    public String getVersionID() {
        return this.versionID;
    }

    /**
     * Same pattern as setDocumentation: store first, then notify with the old and new value.
     */
    public void setVersionID(String newVersionID) {
        String oldVersionID = this.versionID;
        this.versionID = newVersionID;
        if (this.eNotificationRequired()) {
            this.eNotify(new ENotificationImpl(this, 1, BusinessinterfacedefinitionPackage.RELATIONSHIP_ATTRIBUTE__VERSION_ID, oldVersionID, this.versionID));
        }

    }

    public Version getVersion() {
        return this.version;
    }

    public NotificationChain basicSetVersion(Version newVersion, NotificationChain msgs) {
        Version oldVersion = this.version;
        this.version = newVersion;
        if (this.eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, 1, BusinessinterfacedefinitionPackage.RELATIONSHIP_ATTRIBUTE__VERSION, oldVersion, newVersion);
            if (msgs == null) {
                msgs = notification;
            } else {
                msgs.add(notification);
            }
        }

        return msgs;
    }

    /**
     * Same detach, attach, store and dispatch sequence as setFrom, applied to the version link.
     */
    public void setVersion(Version newVersion) {
        if (newVersion != this.version) {
            NotificationChain msgs = null;
            if (this.version != null) {
                msgs = ((InternalEObject) this.version).eInverseRemove(this, -5, null, msgs);
            }

            if (newVersion != null) {
                msgs = ((InternalEObject) newVersion).eInverseAdd(this, -5, null, msgs);
            }

            msgs = this.basicSetVersion(newVersion, msgs);
            if (msgs != null) {
                msgs.dispatch();
            }
        } else if (this.eNotificationRequired()) {
            this.eNotify(new ENotificationImpl(this, 1, BusinessinterfacedefinitionPackage.RELATIONSHIP_ATTRIBUTE__VERSION, newVersion, newVersion));
        }

    }

    public String getId() {
        return this.id;
    }

    /**
     * Same pattern as setDocumentation, for the id string.
     */
    public void setId(String newId) {
        String oldId = this.id;
        this.id = newId;
        if (this.eNotificationRequired()) {
            this.eNotify(new ENotificationImpl(this, 1, BusinessinterfacedefinitionPackage.RELATIONSHIP_ATTRIBUTE__ID, oldId, this.id));
        }

    }

    /**
     * Called when one of the linked objects detaches itself from this side; the matching field is
     * cleared through basicSet only, because calling the full setter here would call back into
     * that object again. The cleared-field event joins the caller's chain.
     */
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
        switch (featureID) {
            case BusinessinterfacedefinitionPackage.RELATIONSHIP_ATTRIBUTE__FROM:
                return this.basicSetFrom(null, msgs);
            case BusinessinterfacedefinitionPackage.RELATIONSHIP_ATTRIBUTE__TO:
                return this.basicSetTo(null, msgs);
            case BusinessinterfacedefinitionPackage.RELATIONSHIP_ATTRIBUTE__VERSION:
                return this.basicSetVersion(null, msgs);
            default:
                return super.eInverseRemove(otherEnd, featureID, msgs);
        }
    }

    /**
     * resolve and coreType make no difference for these features; each local feature maps directly
     * to its getter and any other ID goes to the superclass.
     */
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
            case BusinessinterfacedefinitionPackage.RELATIONSHIP_ATTRIBUTE__FROM:
                return this.getFrom();
            case BusinessinterfacedefinitionPackage.RELATIONSHIP_ATTRIBUTE__TO:
                return this.getTo();
            case BusinessinterfacedefinitionPackage.RELATIONSHIP_ATTRIBUTE__DOCUMENTATION:
                return this.getDocumentation();
            case BusinessinterfacedefinitionPackage.RELATIONSHIP_ATTRIBUTE__VERSION_ID:
                return this.getVersionID();
            case BusinessinterfacedefinitionPackage.RELATIONSHIP_ATTRIBUTE__VERSION:
                return this.getVersion();
            case BusinessinterfacedefinitionPackage.RELATIONSHIP_ATTRIBUTE__ID:
                return this.getId();
            default:
                return super.eGet(featureID, resolve, coreType);
        }
    }

    /**
     * Each cast follows the feature's declared type, so a value of the wrong type fails with
     * ClassCastException before any state changes. Reference features go through the full setters,
     * so the inverse updates still happen.
     */
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
            case BusinessinterfacedefinitionPackage.RELATIONSHIP_ATTRIBUTE__FROM:
                this.setFrom((AttributeRefDT) newValue);
                return;
            case BusinessinterfacedefinitionPackage.RELATIONSHIP_ATTRIBUTE__TO:
                this.setTo((AttributeRefDT) newValue);
                return;
            case BusinessinterfacedefinitionPackage.RELATIONSHIP_ATTRIBUTE__DOCUMENTATION:
                this.setDocumentation((String) newValue);
                return;
            case BusinessinterfacedefinitionPackage.RELATIONSHIP_ATTRIBUTE__VERSION_ID:
                this.setVersionID((String) newValue);
                return;
            case BusinessinterfacedefinitionPackage.RELATIONSHIP_ATTRIBUTE__VERSION:
                this.setVersion((Version) newValue);
                return;
            case BusinessinterfacedefinitionPackage.RELATIONSHIP_ATTRIBUTE__ID:
                this.setId((String) newValue);
                return;
            default:
                super.eSet(featureID, newValue);
        }
    }

    /**
     * Unsetting a reference passes null to its setter, which detaches the current object; strings
     * return to their null defaults.
     */
    public void eUnset(int featureID) {
        switch (featureID) {
            case BusinessinterfacedefinitionPackage.RELATIONSHIP_ATTRIBUTE__FROM:
                this.setFrom(null);
                return;
            case BusinessinterfacedefinitionPackage.RELATIONSHIP_ATTRIBUTE__TO:
                this.setTo(null);
                return;
            case BusinessinterfacedefinitionPackage.RELATIONSHIP_ATTRIBUTE__DOCUMENTATION:
                this.setDocumentation(DOCUMENTATION_EDEFAULT);
                return;
            case BusinessinterfacedefinitionPackage.RELATIONSHIP_ATTRIBUTE__VERSION_ID:
                this.setVersionID(VERSION_ID_EDEFAULT);
                return;
            case BusinessinterfacedefinitionPackage.RELATIONSHIP_ATTRIBUTE__VERSION:
                this.setVersion(null);
                return;
            case BusinessinterfacedefinitionPackage.RELATIONSHIP_ATTRIBUTE__ID:
                this.setId(ID_EDEFAULT);
                return;
            default:
                super.eUnset(featureID);
        }
    }

    /**
     * Because every string default is null, a string feature counts as set whenever it is
     * non-null, an empty string included.
     */
    public boolean eIsSet(int featureID) {
        switch (featureID) {
            case BusinessinterfacedefinitionPackage.RELATIONSHIP_ATTRIBUTE__FROM:
                return this.from != null;
            case BusinessinterfacedefinitionPackage.RELATIONSHIP_ATTRIBUTE__TO:
                return this.to != null;
            case BusinessinterfacedefinitionPackage.RELATIONSHIP_ATTRIBUTE__DOCUMENTATION:
                return DOCUMENTATION_EDEFAULT == null ? this.documentation != null : !DOCUMENTATION_EDEFAULT.equals(this.documentation);
            case BusinessinterfacedefinitionPackage.RELATIONSHIP_ATTRIBUTE__VERSION_ID:
                return VERSION_ID_EDEFAULT == null ? this.versionID != null : !VERSION_ID_EDEFAULT.equals(this.versionID);
            case BusinessinterfacedefinitionPackage.RELATIONSHIP_ATTRIBUTE__VERSION:
                return this.version != null;
            case BusinessinterfacedefinitionPackage.RELATIONSHIP_ATTRIBUTE__ID:
                return ID_EDEFAULT == null ? this.id != null : !ID_EDEFAULT.equals(this.id);
            default:
                return super.eIsSet(featureID);
        }
    }

    public String toString() {
        // For a proxy only the inherited text is returned, without the local fields.
        if (this.eIsProxy()) {
            return super.toString();
        } else {
            // Unset strings print as the word null, for example "(documentation: null, versionID:
            // v2, id: r1)" after the inherited text.
            StringBuffer result = new StringBuffer(super.toString());
            result.append(" (documentation: ");
            result.append(this.documentation);
            result.append(", versionID: ");
            result.append(this.versionID);
            result.append(", id: ");
            result.append(this.id);
            result.append(')');
            return result.toString();
        }
    }

    @Override
    public String getDisplayName() {

        // The label comes from the to side only; without a to reference the inherited display name
        // is used, and the from side is never consulted.
        AttributeRefDT attributeRef = this.getTo();
        if (attributeRef == null) {

            return super.getDisplayName();
        }

        return attributeRef.getDisplayName();
    }

}
