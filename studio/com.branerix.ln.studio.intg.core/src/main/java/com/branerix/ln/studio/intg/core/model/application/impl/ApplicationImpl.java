/*
 * Holds the state of one application model object and reports changes through EMF notifications.
 * Each attribute has a field with a static default; setters store the value and, only when an
 * adapter is listening, send a SET notification with old and new values. The base and version
 * references are maintained through an inverse-add and inverse-remove exchange with the referenced
 * object. The reflective eGet, eSet, eUnset and eIsSet methods route an ApplicationPackage feature
 * ID to the matching accessor. Before saving, the object gains an ID if it has none and is stamped
 * with a fixed schema version. Local validation combines file, reference and application checks.
 */
package com.branerix.ln.studio.intg.core.model.application.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.application.ApplicationPackage;
import com.branerix.ln.studio.intg.core.model.application.ApplicationRefDT;
import com.branerix.ln.studio.intg.core.model.types.BackendReleaseDT;
import com.branerix.ln.studio.intg.core.model.version.Version;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.core.validator.EReferenceValidator;

import java.util.Arrays;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.DiagnosticChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class ApplicationImpl extends EModelObjectImpl implements Application
{
    /**
     * Null default: an unset name is simply null, and eIsSet treats any non-null name as set.
     */
    protected static final String NAME_EDEFAULT = null;

    protected java.lang.String name = NAME_EDEFAULT;

    protected static final String DESCRIPTION_EDEFAULT = null;

    protected java.lang.String description = DESCRIPTION_EDEFAULT;

    protected static final String RELEASE_EDEFAULT = null;

    protected java.lang.String release = RELEASE_EDEFAULT;

    /**
     * Unlike the string features, backend release never holds null: its default is ERPLN_LITERAL,
     * and setBackendRelease maps null back to it.
     */
    protected static final BackendReleaseDT BACKEND_RELEASE_EDEFAULT = BackendReleaseDT.ERPLN_LITERAL;

    protected BackendReleaseDT backendRelease = BACKEND_RELEASE_EDEFAULT;

    /**
     * Records whether backend release was given explicitly; the field alone cannot tell an
     * explicit ERPLN_LITERAL from the default.
     */
    protected boolean backendReleaseESet;

    /**
     * Held base reference, assigned through setBase, which also updates the held object's side of
     * the link.
     */
    protected ApplicationRefDT base;

    protected static final String DOCUMENTATION_EDEFAULT = null;

    protected java.lang.String documentation = DOCUMENTATION_EDEFAULT;

    protected static final String VERSION_ID_EDEFAULT = null;

    protected String versionID = VERSION_ID_EDEFAULT;

    /**
     * Held Version object, kept consistent with the Version side through setVersion and
     * eInverseRemove.
     */
    protected Version version;

    protected static final String ID_EDEFAULT = null;

    protected java.lang.String id = ID_EDEFAULT;

    protected static final String SCHEMA_VERSION_EDEFAULT = null;

    protected java.lang.String schemaVersion = SCHEMA_VERSION_EDEFAULT;

    /**
     * Protected: instances come from ApplicationFactoryImpl.createApplication in the same package,
     * or from subclasses.
     */
    protected ApplicationImpl()
    {
        super();
    }

    @Override
    protected EClass eStaticClass()
    {
        // Ties this object to the Application class in the package metadata, which reflective
        // calls use to look up features.
        return ApplicationPackage.Literals.APPLICATION;
    }

    public java.lang.String getName()
    {
        return name;
    }

    public void setName(java.lang.String newName)
    {
        java.lang.String oldName = name;
        name = newName;
        // The value is assigned first and the notification is built afterwards, only when
        // eNotificationRequired reports a listener, so an unobserved object allocates nothing.
        // Setting the same value still notifies, with equal old and new values.
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, ApplicationPackage.APPLICATION__NAME, oldName, name));
    }

    public java.lang.String getDescription()
    {
        return description;
    }

    public void setDescription(java.lang.String newDescription)
    {
        java.lang.String oldDescription = description;
        description = newDescription;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, ApplicationPackage.APPLICATION__DESCRIPTION,
                oldDescription, description));
    }

    public java.lang.String getRelease()
    {
        return release;
    }

    public void setRelease(java.lang.String newRelease)
    {
        java.lang.String oldRelease = release;
        release = newRelease;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, ApplicationPackage.APPLICATION__RELEASE, oldRelease,
                release));
    }

    public BackendReleaseDT getBackendRelease()
    {
        return backendRelease;
    }

    /**
     * A null argument stores ERPLN_LITERAL yet still counts as set. The last notification argument
     * is true only on the first explicit set: on a fresh object, the first set reports a set-state
     * change and a second set does not.
     */
    public void setBackendRelease(BackendReleaseDT newBackendRelease)
    {
        BackendReleaseDT oldBackendRelease = backendRelease;
        backendRelease = newBackendRelease == null ? BACKEND_RELEASE_EDEFAULT : newBackendRelease;
        boolean oldBackendReleaseESet = backendReleaseESet;
        backendReleaseESet = true;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, ApplicationPackage.APPLICATION__BACKEND_RELEASE,
                oldBackendRelease, backendRelease, !oldBackendReleaseESet));
    }

    /**
     * Restores the default and clears the set flag. The notification reports a set-state change
     * only if the feature had been set, so unsetting twice reports that change once.
     */
    public void unsetBackendRelease()
    {
        BackendReleaseDT oldBackendRelease = backendRelease;
        boolean oldBackendReleaseESet = backendReleaseESet;
        backendRelease = BACKEND_RELEASE_EDEFAULT;
        backendReleaseESet = false;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, ApplicationPackage.APPLICATION__BACKEND_RELEASE,
                oldBackendRelease, BACKEND_RELEASE_EDEFAULT, oldBackendReleaseESet));
    }

    public boolean isSetBackendRelease()
    {
        return backendReleaseESet;
    }

    public ApplicationRefDT getBase()
    {
        return base;
    }

    /**
     * Changes the field without touching the referenced objects. The SET notification is appended
     * to msgs, or becomes the chain when msgs is null, and the caller must dispatch the returned
     * chain.
     */
    public NotificationChain basicSetBase(ApplicationRefDT newBase, NotificationChain msgs)
    {
        ApplicationRefDT oldBase = base;
        base = newBase;
        if (eNotificationRequired())
        {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
                ApplicationPackage.APPLICATION__BASE, oldBase, newBase);
            if (msgs == null)
                msgs = notification;
            else
                msgs.add(notification);
        }
        return msgs;
    }

    /**
     * Order matters: the old base is released first, then the new base is told this object now
     * holds it, and only then is the field changed. All resulting notifications go out together in
     * one dispatch at the end.
     */
    public void setBase(ApplicationRefDT newBase)
    {
        if (newBase != base)
        {
            NotificationChain msgs = null;
            if (base != null)
                msgs = ((InternalEObject) base).eInverseRemove(this, EOPPOSITE_FEATURE_BASE
                    - ApplicationPackage.APPLICATION__BASE, null, msgs);
            if (newBase != null)
                msgs = ((InternalEObject) newBase).eInverseAdd(this, EOPPOSITE_FEATURE_BASE
                    - ApplicationPackage.APPLICATION__BASE, null, msgs);
            msgs = basicSetBase(newBase, msgs);
            if (msgs != null)
                msgs.dispatch();
        }
        else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, ApplicationPackage.APPLICATION__BASE, newBase,
                newBase));
    }

    public java.lang.String getDocumentation()
    {
        return documentation;
    }

    public void setDocumentation(java.lang.String newDocumentation)
    {
        java.lang.String oldDocumentation = documentation;
        documentation = newDocumentation;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, ApplicationPackage.APPLICATION__DOCUMENTATION,
                oldDocumentation, documentation));
    }

    public String getVersionID()
    {
        return versionID;
    }

    public void setVersionID(String newVersionID)
    {
        String oldVersionID = versionID;
        versionID = newVersionID;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, ApplicationPackage.APPLICATION__VERSION_ID,
                oldVersionID, versionID));
    }

    public Version getVersion()
    {
        return version;
    }

    public NotificationChain basicSetVersion(Version newVersion, NotificationChain msgs)
    {
        Version oldVersion = version;
        version = newVersion;
        if (eNotificationRequired())
        {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
                ApplicationPackage.APPLICATION__VERSION, oldVersion, newVersion);
            if (msgs == null)
                msgs = notification;
            else
                msgs.add(notification);
        }
        return msgs;
    }

    /**
     * Mirrors setBase for the version reference, using APPLICATION__VERSION in the encoded
     * feature.
     */
    public void setVersion(Version newVersion)
    {
        if (newVersion != version)
        {
            NotificationChain msgs = null;
            if (version != null)
                msgs = ((InternalEObject) version).eInverseRemove(this, EOPPOSITE_FEATURE_BASE
                    - ApplicationPackage.APPLICATION__VERSION, null, msgs);
            if (newVersion != null)
                msgs = ((InternalEObject) newVersion).eInverseAdd(this, EOPPOSITE_FEATURE_BASE
                    - ApplicationPackage.APPLICATION__VERSION, null, msgs);
            msgs = basicSetVersion(newVersion, msgs);
            if (msgs != null)
                msgs.dispatch();
        }
        else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, ApplicationPackage.APPLICATION__VERSION, newVersion,
                newVersion));
    }

    public java.lang.String getId()
    {
        return id;
    }

    public void setId(java.lang.String newId)
    {
        java.lang.String oldId = id;
        id = newId;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, ApplicationPackage.APPLICATION__ID, oldId, id));
    }

    public java.lang.String getSchemaVersion()
    {
        return schemaVersion;
    }

    public void setSchemaVersion(java.lang.String newSchemaVersion)
    {
        java.lang.String oldSchemaVersion = schemaVersion;
        schemaVersion = newSchemaVersion;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, ApplicationPackage.APPLICATION__SCHEMA_VERSION,
                oldSchemaVersion, schemaVersion));
    }

    /**
     * Called by a held base or version object when it is detached from this object. It clears only
     * this side's field without a further inverse call, since the other side started the change.
     * Other IDs go to the superclass.
     */
    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
    {
        switch (featureID)
        {
            case ApplicationPackage.APPLICATION__BASE:
                return basicSetBase(null, msgs);
            case ApplicationPackage.APPLICATION__VERSION:
                return basicSetVersion(null, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType)
    {
        // Reflective read by feature ID; resolve and coreType do not affect these features and are
        // passed on only to the superclass for other IDs.
        switch (featureID)
        {
            case ApplicationPackage.APPLICATION__NAME:
                return getName();
            case ApplicationPackage.APPLICATION__DESCRIPTION:
                return getDescription();
            case ApplicationPackage.APPLICATION__RELEASE:
                return getRelease();
            case ApplicationPackage.APPLICATION__BACKEND_RELEASE:
                return getBackendRelease();
            case ApplicationPackage.APPLICATION__BASE:
                return getBase();
            case ApplicationPackage.APPLICATION__DOCUMENTATION:
                return getDocumentation();
            case ApplicationPackage.APPLICATION__VERSION_ID:
                return getVersionID();
            case ApplicationPackage.APPLICATION__VERSION:
                return getVersion();
            case ApplicationPackage.APPLICATION__ID:
                return getId();
            case ApplicationPackage.APPLICATION__SCHEMA_VERSION:
                return getSchemaVersion();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @Override
    public void eSet(int featureID, Object newValue)
    {
        // Casts newValue to the feature's type, so a value of the wrong type throws
        // ClassCastException. base and version go through their full setters, so the inverse links
        // are kept.
        switch (featureID)
        {
            case ApplicationPackage.APPLICATION__NAME:
                setName((java.lang.String) newValue);
                return;
            case ApplicationPackage.APPLICATION__DESCRIPTION:
                setDescription((java.lang.String) newValue);
                return;
            case ApplicationPackage.APPLICATION__RELEASE:
                setRelease((java.lang.String) newValue);
                return;
            case ApplicationPackage.APPLICATION__BACKEND_RELEASE:
                setBackendRelease((BackendReleaseDT) newValue);
                return;
            case ApplicationPackage.APPLICATION__BASE:
                setBase((ApplicationRefDT) newValue);
                return;
            case ApplicationPackage.APPLICATION__DOCUMENTATION:
                setDocumentation((java.lang.String) newValue);
                return;
            case ApplicationPackage.APPLICATION__VERSION_ID:
                setVersionID((String) newValue);
                return;
            case ApplicationPackage.APPLICATION__VERSION:
                setVersion((Version) newValue);
                return;
            case ApplicationPackage.APPLICATION__ID:
                setId((java.lang.String) newValue);
                return;
            case ApplicationPackage.APPLICATION__SCHEMA_VERSION:
                setSchemaVersion((java.lang.String) newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID)
    {
        // Returns each feature to its default. Backend release uses unsetBackendRelease so the set
        // flag is cleared, whereas the string features are set to null and then count as unset in
        // eIsSet.
        switch (featureID)
        {
            case ApplicationPackage.APPLICATION__NAME:
                setName(NAME_EDEFAULT);
                return;
            case ApplicationPackage.APPLICATION__DESCRIPTION:
                setDescription(DESCRIPTION_EDEFAULT);
                return;
            case ApplicationPackage.APPLICATION__RELEASE:
                setRelease(RELEASE_EDEFAULT);
                return;
            case ApplicationPackage.APPLICATION__BACKEND_RELEASE:
                unsetBackendRelease();
                return;
            case ApplicationPackage.APPLICATION__BASE:
                setBase((ApplicationRefDT) null);
                return;
            case ApplicationPackage.APPLICATION__DOCUMENTATION:
                setDocumentation(DOCUMENTATION_EDEFAULT);
                return;
            case ApplicationPackage.APPLICATION__VERSION_ID:
                setVersionID(VERSION_ID_EDEFAULT);
                return;
            case ApplicationPackage.APPLICATION__VERSION:
                setVersion((Version) null);
                return;
            case ApplicationPackage.APPLICATION__ID:
                setId(ID_EDEFAULT);
                return;
            case ApplicationPackage.APPLICATION__SCHEMA_VERSION:
                setSchemaVersion(SCHEMA_VERSION_EDEFAULT);
                return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID)
    {
        // For a null default, the check reduces to a non-null test: a name of "X" reports true and
        // a null name reports false. Backend release consults the explicit flag instead, so an
        // explicitly set ERPLN_LITERAL still reports true.
        switch (featureID)
        {
            case ApplicationPackage.APPLICATION__NAME:
                return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
            case ApplicationPackage.APPLICATION__DESCRIPTION:
                return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
            case ApplicationPackage.APPLICATION__RELEASE:
                return RELEASE_EDEFAULT == null ? release != null : !RELEASE_EDEFAULT.equals(release);
            case ApplicationPackage.APPLICATION__BACKEND_RELEASE:
                return isSetBackendRelease();
            case ApplicationPackage.APPLICATION__BASE:
                return base != null;
            case ApplicationPackage.APPLICATION__DOCUMENTATION:
                return DOCUMENTATION_EDEFAULT == null ? documentation != null : !DOCUMENTATION_EDEFAULT
                    .equals(documentation);
            case ApplicationPackage.APPLICATION__VERSION_ID:
                return VERSION_ID_EDEFAULT == null ? versionID != null : !VERSION_ID_EDEFAULT.equals(versionID);
            case ApplicationPackage.APPLICATION__VERSION:
                return version != null;
            case ApplicationPackage.APPLICATION__ID:
                return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
            case ApplicationPackage.APPLICATION__SCHEMA_VERSION:
                return SCHEMA_VERSION_EDEFAULT == null ? schemaVersion != null : !SCHEMA_VERSION_EDEFAULT
                    .equals(schemaVersion);
        }
        return super.eIsSet(featureID);
    }

    @Override
    public String toString()
    {
        // A proxy prints only the superclass form. Otherwise only attribute values appear; base
        // and version are left out, and backend release shows <unset> when it was not set
        // explicitly, even though the field holds the default.
        if (eIsProxy())
            return super.toString();

        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (name: ");
        result.append(name);
        result.append(", description: ");
        result.append(description);
        result.append(", release: ");
        result.append(release);
        result.append(", backendRelease: ");
        if (backendReleaseESet)
            result.append(backendRelease);
        else
            result.append("<unset>");
        result.append(", documentation: ");
        result.append(documentation);
        result.append(", versionID: ");
        result.append(versionID);
        result.append(", id: ");
        result.append(id);
        result.append(", schemaVersion: ");
        result.append(schemaVersion);
        result.append(')');
        return result.toString();
    }

    @Override
    protected void beforeSave()
    {
        // Runs before saving: IDs are handled first, then a fixed schema version string replaces
        // any earlier value.
        updateIDs();
        setSchemaVersion("1.3.020");
    }

    protected void updateIDs()
    {
        // Only an object without an ID is given one, so an existing ID is kept across saves. This
        // needs the object to belong to a resource within a project, because it reads every
        // application model object of that project and passes them with "aps" joined to the name;
        // a null name gives "apsnull".
        if (getId() == null)
        {
            EModelObject[] modelObjects = ModelType.APPLICATION.getEModelObjects(getResource().getProject());
            setUniqueID("aps" + name, null, Arrays.asList(modelObjects));
        }
    }

    @Override
    protected void validateLocal(DiagnosticChain diag, boolean ignoreMissingReferences, boolean validateResource)
    {
        // Checks run in this order, all reporting into diag: file checks only when
        // validateResource is true, reference checks unless ignoreMissingReferences is true, then
        // ApplicationValidator checks every time.
        if (validateResource)
        {
            EReferenceValidator.INSTANCE.validateFile(this, diag);
        }
        if (!(ignoreMissingReferences))
        {
            EReferenceValidator.INSTANCE.validateReferences(this, diag, validateResource);
        }
        ApplicationValidator.INSTANCE.validateApplication(this, diag);
    }

    public boolean compatible(Object obj)
    {
        // True only when obj is an Application with an equal name. A null name on this object
        // gives false even against itself, and a null name on obj against a non-null name here
        // also gives false.
        if (obj instanceof Application && name != null)
        {
            return name.equals(((Application) obj).getName());
        }
        else
        {
            return false;
        }
    }
}
