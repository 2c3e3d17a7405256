/*
 * Stores the data of one additional-file model object: plain string attributes, two unsettable
 * attributes that track explicit setting apart from their value, and three single containment
 * references (application, file content and version). Each typed setter updates its field and,
 * when listeners are present, sends an EMF notification carrying the feature ID. The reflective
 * eGet, eSet, eUnset and eIsSet map the numeric IDs 0 to 13 onto these getters and setters, and
 * unknown IDs go to the dynamic handlers. Containment setters first detach the old child and
 * attach the new one, then dispatch all resulting notifications as one chain. Two query methods
 * look through the file content to report which in-context model link it holds.
 */
package com.branerix.ln.studio.apps.core.model.additional.impl;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObjectImpl;
import com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage;
import com.branerix.ln.studio.apps.core.model.additional.DRAdditionalFile;
import com.branerix.ln.studio.apps.core.model.additional.FileContent;
import com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationRefDT;
import com.branerix.ln.studio.apps.core.model.version.Version;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class DRAdditionalFileImpl extends EModelObjectImpl implements DRAdditionalFile
{
    public static final String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n EXAMPLECO AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 EXAMPLECO. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLECO\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";
    /**
     * Containment reference, feature ID 0. Change it only through setApplication or
     * basicSetApplication, so the child's container link stays in step with this field.
     */
    protected ApplicationRefDT application;
    /**
     * Every string default in this class is null, so eIsSet treats any non-null string, even an
     * empty one, as set.
     */
    protected static final String NAME_EDEFAULT = null;
    protected String name = NAME_EDEFAULT;
    protected static final String TYPE_EDEFAULT = null;
    protected String type = TYPE_EDEFAULT;
    protected static final String DESCRIPTION_EDEFAULT = null;
    protected String description = DESCRIPTION_EDEFAULT;
    protected static final String DOCUMENTATION_EDEFAULT = null;
    protected String documentation = DOCUMENTATION_EDEFAULT;
    protected static final boolean IS_EDITABLE_EDEFAULT = false;
    protected boolean isEditable = IS_EDITABLE_EDEFAULT;
    /**
     * True once setIsEditable has run and false again after unsetIsEditable. This lets an explicit
     * false be told apart from the untouched default false.
     */
    protected boolean isEditableESet;
    protected FileContent fileContent;
    protected static final String VERSION_ID_EDEFAULT = null;
    protected String versionID = VERSION_ID_EDEFAULT;
    protected Version version;
    protected static final long EDITOR_SAVE_BATCH_NR_EDEFAULT = 0L;
    protected long editorSaveBatchNr = EDITOR_SAVE_BATCH_NR_EDEFAULT;
    /**
     * Same role as isEditableESet: an explicit 0 counts as set, while the initial 0 does not.
     */
    protected boolean editorSaveBatchNrESet;
    protected static final String KEYWORD1_EDEFAULT = null;
    protected String keyword1 = KEYWORD1_EDEFAULT;
    protected static final String KEYWORD2_EDEFAULT = null;
    protected String keyword2 = KEYWORD2_EDEFAULT;
    protected static final String KEYWORD3_EDEFAULT = null;
    protected String keyword3 = KEYWORD3_EDEFAULT;
    protected static final String ID_EDEFAULT = null;
    protected String id = ID_EDEFAULT;

    protected DRAdditionalFileImpl()
    {
        super();
    }

    @Override
    protected EClass eStaticClass()
    {
        // The feature IDs used throughout this class are the indexes of this metamodel class's
        // structural features.
        return AdditionalPackage.Literals.DR_ADDITIONAL_FILE;
    }

    public ApplicationRefDT getApplication()
    {
        return application;
    }

    /**
     * Swaps the field and builds the notification but does no container bookkeeping. Callers
     * either have already handled the child's side (setApplication) or are reached from that side
     * (eInverseRemove). The notification is appended to msgs, or becomes the chain if msgs is
     * null, and the caller must dispatch the returned chain.
     */
    public NotificationChain basicSetApplication(ApplicationRefDT newApplication, NotificationChain msgs)
    {
        ApplicationRefDT oldApplication = application;
        application = newApplication;
        if (eNotificationRequired())
        {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 0, oldApplication, newApplication);
            if (msgs == null)
                msgs = notification;
            else
                msgs.add(notification);
        }
        return msgs;
    }

    public void setApplication(ApplicationRefDT newApplication)
    {
        // Identity comparison: passing the current instance skips all container work and only
        // sends a touch notification whose old and new values are both that instance.
        if (newApplication != application)
        {
            NotificationChain msgs = null;
            if (application != null)
                msgs = ((InternalEObject)application).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 0, null, msgs);
            if (newApplication != null)
                msgs = ((InternalEObject)newApplication).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 0, null, msgs);
            msgs = basicSetApplication(newApplication, msgs);
            // Notifications from the detach, the attach and the field change all go out together
            // here, once the state is consistent.
            if (msgs != null) msgs.dispatch();
        }
        else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 0, newApplication, newApplication));
    }

    public String getName()
    {
        return name;
    }

    /**
     * Plain attribute setters notify on every call, even when the new value equals the old one.
     */
    public void setName(String newName)
    {
        String oldName = name;
        name = newName;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 1, oldName, name));
    }

    public String getType()
    {
        return type;
    }

    public void setType(String newType)
    {
        String oldType = type;
        type = newType;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 2, oldType, type));
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String newDescription)
    {
        String oldDescription = description;
        description = newDescription;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 3, oldDescription, description));
    }

    public String getDocumentation()
    {
        return documentation;
    }

    public void setDocumentation(String newDocumentation)
    {
        String oldDocumentation = documentation;
        documentation = newDocumentation;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 4, oldDocumentation, documentation));
    }

    public boolean isIsEditable()
    {
        return isEditable;
    }

    public void setIsEditable(boolean newIsEditable)
    {
        boolean oldIsEditable = isEditable;
        isEditable = newIsEditable;
        boolean oldIsEditableESet = isEditableESet;
        // Any call marks the attribute set, even setIsEditable(false) on a fresh object, where the
        // value itself does not change.
        isEditableESet = true;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 5, oldIsEditable, isEditable, !oldIsEditableESet));
    }

    public void unsetIsEditable()
    {
        boolean oldIsEditable = isEditable;
        boolean oldIsEditableESet = isEditableESet;
        // Resets to the default false and clears the flag. The notification reports whether the
        // attribute had been set, so a second unset in a row reports no change of set state.
        isEditable = IS_EDITABLE_EDEFAULT;
        isEditableESet = false;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, 5, oldIsEditable, IS_EDITABLE_EDEFAULT, oldIsEditableESet));
    }

    public boolean isSetIsEditable()
    {
        return isEditableESet;
    }

    public FileContent getFileContent()
    {
        return fileContent;
    }

    /**
     * Same contract as basicSetApplication, for feature ID 6.
     */
    public NotificationChain basicSetFileContent(FileContent newFileContent, NotificationChain msgs)
    {
        FileContent oldFileContent = fileContent;
        fileContent = newFileContent;
        if (eNotificationRequired())
        {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 6, oldFileContent, newFileContent);
            if (msgs == null)
                msgs = notification;
            else
                msgs.add(notification);
        }
        return msgs;
    }

    /**
     * Same detach, attach and dispatch sequence as setApplication, for the file content child.
     */
    public void setFileContent(FileContent newFileContent)
    {
        if (newFileContent != fileContent)
        {
            NotificationChain msgs = null;
            if (fileContent != null)
                msgs = ((InternalEObject)fileContent).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 6, null, msgs);
            if (newFileContent != null)
                msgs = ((InternalEObject)newFileContent).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 6, null, msgs);
            msgs = basicSetFileContent(newFileContent, msgs);
            if (msgs != null) msgs.dispatch();
        }
        else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 6, newFileContent, newFileContent));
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
            eNotify(new ENotificationImpl(this, Notification.SET, 7, oldVersionID, versionID));
    }

    public Version getVersion()
    {
        return version;
    }

    /**
     * Same contract as basicSetApplication, for feature ID 8.
     */
    public NotificationChain basicSetVersion(Version newVersion, NotificationChain msgs)
    {
        Version oldVersion = version;
        version = newVersion;
        if (eNotificationRequired())
        {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 8, oldVersion, newVersion);
            if (msgs == null)
                msgs = notification;
            else
                msgs.add(notification);
        }
        return msgs;
    }

    /**
     * Same detach, attach and dispatch sequence as setApplication, for the version child.
     */
    public void setVersion(Version newVersion)
    {
        if (newVersion != version)
        {
            NotificationChain msgs = null;
            if (version != null)
                msgs = ((InternalEObject)version).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 8, null, msgs);
            if (newVersion != null)
                msgs = ((InternalEObject)newVersion).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 8, null, msgs);
            msgs = basicSetVersion(newVersion, msgs);
            if (msgs != null) msgs.dispatch();
        }
        else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 8, newVersion, newVersion));
    }

    public long getEditorSaveBatchNr()
    {
        return editorSaveBatchNr;
    }

    public void setEditorSaveBatchNr(long newEditorSaveBatchNr)
    {
        long oldEditorSaveBatchNr = editorSaveBatchNr;
        editorSaveBatchNr = newEditorSaveBatchNr;
        boolean oldEditorSaveBatchNrESet = editorSaveBatchNrESet;
        // As with isEditable, this marks the attribute set even when the value stays 0.
        editorSaveBatchNrESet = true;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 9, oldEditorSaveBatchNr, editorSaveBatchNr, !oldEditorSaveBatchNrESet));
    }

    public void unsetEditorSaveBatchNr()
    {
        long oldEditorSaveBatchNr = editorSaveBatchNr;
        boolean oldEditorSaveBatchNrESet = editorSaveBatchNrESet;
        // Restores 0 and clears the flag, so isSetEditorSaveBatchNr and toString report it as
        // unset again.
        editorSaveBatchNr = EDITOR_SAVE_BATCH_NR_EDEFAULT;
        editorSaveBatchNrESet = false;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, 9, oldEditorSaveBatchNr, EDITOR_SAVE_BATCH_NR_EDEFAULT, oldEditorSaveBatchNrESet));
    }

    public boolean isSetEditorSaveBatchNr()
    {
        return editorSaveBatchNrESet;
    }

    public String getKeyword1()
    {
        return keyword1;
    }

    public void setKeyword1(String newKeyword1)
    {
        String oldKeyword1 = keyword1;
        keyword1 = newKeyword1;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 10, oldKeyword1, keyword1));
    }

    public String getKeyword2()
    {
        return keyword2;
    }

    public void setKeyword2(String newKeyword2)
    {
        String oldKeyword2 = keyword2;
        keyword2 = newKeyword2;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 11, oldKeyword2, keyword2));
    }

    public String getKeyword3()
    {
        return keyword3;
    }

    public void setKeyword3(String newKeyword3)
    {
        String oldKeyword3 = keyword3;
        keyword3 = newKeyword3;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 12, oldKeyword3, keyword3));
    }

    public String getId()
    {
        return id;
    }

    public void setId(String newId)
    {
        String oldId = id;
        id = newId;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 13, oldId, id));
    }

    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
    {
        switch (featureID)
        {
            case 0:
                // Reached from a contained child that is being moved or removed elsewhere. Only
                // the field is cleared, because the child handles its own side. Cases 0, 6 and 8
                // are the three containment references.
                return basicSetApplication(null, msgs);
            case 6:
                return basicSetFileContent(null, msgs);
            case 8:
                return basicSetVersion(null, msgs);
        }
        return eDynamicInverseRemove(otherEnd, featureID, msgs);
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType)
    {
        switch (featureID)
        {
            case 0:
                return getApplication();
            case 1:
                return getName();
            case 2:
                return getType();
            case 3:
                return getDescription();
            case 4:
                return getDocumentation();
            case 5:
                // Primitive values are boxed here, and eSet expects the matching wrapper types
                // back.
                return isIsEditable();
            case 6:
                return getFileContent();
            case 7:
                return getVersionID();
            case 8:
                return getVersion();
            case 9:
                return getEditorSaveBatchNr();
            case 10:
                return getKeyword1();
            case 11:
                return getKeyword2();
            case 12:
                return getKeyword3();
            case 13:
                return getId();
        }
        return eDynamicGet(featureID, resolve, coreType);
    }

    @Override
    public void eSet(int featureID, Object newValue)
    {
        switch (featureID)
        {
            case 0:
                setApplication((ApplicationRefDT)newValue);
                return;
            case 1:
                setName((String)newValue);
                return;
            case 2:
                setType((String)newValue);
                return;
            case 3:
                setDescription((String)newValue);
                return;
            case 4:
                setDocumentation((String)newValue);
                return;
            case 5:
                // newValue must be a non-null Boolean, because unboxing null throws
                // NullPointerException. The same holds for the Long in case 9.
                setIsEditable((Boolean)newValue);
                return;
            case 6:
                setFileContent((FileContent)newValue);
                return;
            case 7:
                setVersionID((String)newValue);
                return;
            case 8:
                setVersion((Version)newValue);
                return;
            case 9:
                setEditorSaveBatchNr((Long)newValue);
                return;
            case 10:
                setKeyword1((String)newValue);
                return;
            case 11:
                setKeyword2((String)newValue);
                return;
            case 12:
                setKeyword3((String)newValue);
                return;
            case 13:
                setId((String)newValue);
                return;
        }
        eDynamicSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID)
    {
        switch (featureID)
        {
            case 0:
                // Clearing a containment reference goes through the full setter, so the removed
                // child's container link is cleared as well.
                setApplication((ApplicationRefDT)null);
                return;
            case 1:
                setName(NAME_EDEFAULT);
                return;
            case 2:
                setType(TYPE_EDEFAULT);
                return;
            case 3:
                setDescription(DESCRIPTION_EDEFAULT);
                return;
            case 4:
                setDocumentation(DOCUMENTATION_EDEFAULT);
                return;
            case 5:
                // The two unsettable attributes use their unset methods, which clear the set flag.
                // Assigning the default value would leave them counted as set.
                unsetIsEditable();
                return;
            case 6:
                setFileContent((FileContent)null);
                return;
            case 7:
                setVersionID(VERSION_ID_EDEFAULT);
                return;
            case 8:
                setVersion((Version)null);
                return;
            case 9:
                unsetEditorSaveBatchNr();
                return;
            case 10:
                setKeyword1(KEYWORD1_EDEFAULT);
                return;
            case 11:
                setKeyword2(KEYWORD2_EDEFAULT);
                return;
            case 12:
                setKeyword3(KEYWORD3_EDEFAULT);
                return;
            case 13:
                setId(ID_EDEFAULT);
                return;
        }
        eDynamicUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID)
    {
        switch (featureID)
        {
            case 0:
                // A reference counts as set exactly when it is non-null.
                return application != null;
            case 1:
                // With a null default this reduces to name != null. For example, setName("")
                // counts as set and setName(null) as unset.
                return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
            case 2:
                return TYPE_EDEFAULT == null ? type != null : !TYPE_EDEFAULT.equals(type);
            case 3:
                return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
            case 4:
                return DOCUMENTATION_EDEFAULT == null ? documentation != null : !DOCUMENTATION_EDEFAULT.equals(documentation);
            case 5:
                // Unsettable attributes report the flag, not the value, so isEditable is set after
                // setIsEditable(false).
                return isSetIsEditable();
            case 6:
                return fileContent != null;
            case 7:
                return VERSION_ID_EDEFAULT == null ? versionID != null : !VERSION_ID_EDEFAULT.equals(versionID);
            case 8:
                return version != null;
            case 9:
                return isSetEditorSaveBatchNr();
            case 10:
                return KEYWORD1_EDEFAULT == null ? keyword1 != null : !KEYWORD1_EDEFAULT.equals(keyword1);
            case 11:
                return KEYWORD2_EDEFAULT == null ? keyword2 != null : !KEYWORD2_EDEFAULT.equals(keyword2);
            case 12:
                return KEYWORD3_EDEFAULT == null ? keyword3 != null : !KEYWORD3_EDEFAULT.equals(keyword3);
            case 13:
                return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
        }
        return eDynamicIsSet(featureID);
    }

    @Override
    public String toString()
    {
        // A proxy's own fields are not loaded, so only the superclass text is returned.
        if (eIsProxy()) return super.toString();

        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (name: ");
        result.append(name);
        result.append(", type: ");
        result.append(type);
        result.append(", description: ");
        result.append(description);
        result.append(", documentation: ");
        result.append(documentation);
        result.append(", isEditable: ");
        // An unset attribute prints as <unset> rather than its default; a fresh object shows
        // "isEditable: <unset>", not false.
        if (isEditableESet) result.append(isEditable); else result.append("<unset>");
        result.append(", versionID: ");
        result.append(versionID);
        result.append(", editorSaveBatchNr: ");
        // Likewise, a never-set batch number prints <unset> instead of 0.
        if (editorSaveBatchNrESet) result.append(editorSaveBatchNr); else result.append("<unset>");
        result.append(", keyword1: ");
        result.append(keyword1);
        result.append(", keyword2: ");
        result.append(keyword2);
        result.append(", keyword3: ");
        result.append(keyword3);
        result.append(", id: ");
        result.append(id);
        result.append(')');
        return result.toString();
    }

    @Override
    public boolean isInContextSessionModel()
    {
        // Both links are checked before the session is read. A missing file content, or one
        // without an in-context implementation model, yields false rather than a
        // NullPointerException.
        if (this.getFileContent() != null && this.getFileContent().getInContextImplementationModel() != null)
        {
            return this.getFileContent().getInContextImplementationModel().getSession() != null;
        }
        else
        {
            return false;
        }
    }

    @Override
    public boolean isInContextTableModel()
    {
        if (this.getFileContent() != null && this.getFileContent().getInContextImplementationModel() != null)
        {
            // Same null-guarded walk as isInContextSessionModel, but it tests the table link
            // instead of the session link.
            return this.getFileContent().getInContextImplementationModel().getTable() != null;
        }
        else
        {
            return false;
        }
    }
}
