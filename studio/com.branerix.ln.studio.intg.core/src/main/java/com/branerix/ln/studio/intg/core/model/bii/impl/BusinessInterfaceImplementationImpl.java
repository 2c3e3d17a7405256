package com.branerix.ln.studio.intg.core.model.bii.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.application.ApplicationRefDT;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.impl.BusinessInterfaceDefinitionImpl;
import com.branerix.ln.studio.intg.core.model.bid.impl.ComponentImpl;
import com.branerix.ln.studio.intg.core.model.bid.impl.MethodImpl;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationPackage;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableRefDT;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.core.model.module.impl.ModuleImpl;
import com.branerix.ln.studio.intg.core.model.module.impl.ProcedureImpl;
import com.branerix.ln.studio.intg.core.model.table.impl.TableImpl;
import com.branerix.ln.studio.intg.core.model.types.BusinessInterfaceDefinitionTypeDT;
import com.branerix.ln.studio.intg.core.model.types.StatusDT;
import com.branerix.ln.studio.intg.core.model.types.VisibilityDT;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.core.validator.EReferenceValidator;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.DiagnosticChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EReferenceImpl;

public class BusinessInterfaceImplementationImpl extends ComponentImplementationImpl implements BusinessInterfaceImplementation {
    protected static final String NAME_EDEFAULT                        = null;
    protected String              name                                 = NAME_EDEFAULT;

    /**
     * The default value of the '{@link #getDescription() <em>Description</em>}' attribute.
     * @see #getDescription()
     */
    protected static final String DESCRIPTION_EDEFAULT                 = null;

    /**
     * The cached value of the '{@link #getDescription() <em>Description</em>}' attribute.
     * @see #getDescription()
     */
    protected String              description                          = DESCRIPTION_EDEFAULT;

    /**
     * The cached value of the '{@link #getApplication() <em>Application</em>}' containment reference.
     * @see #getApplication()
     */
    protected ApplicationRefDT    application;

    /**
     * The default value of the '{@link #getVisibility() <em>Visibility</em>}' attribute.
     * @see #getVisibility()
     */
    protected static final VisibilityDT VISIBILITY_EDEFAULT                   = VisibilityDT.PUBLIC_LITERAL;

    /**
     * The cached value of the '{@link #getVisibility() <em>Visibility</em>}' attribute.
     * @see #getVisibility()
     */
    protected VisibilityDT        visibility                           = VISIBILITY_EDEFAULT;

    /**
     * This is true if the Visibility attribute has been set. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * @generated
     * @ordered
     */
    protected boolean             visibilityESet;

    /**
     * The default value of the '{@link #getIncludeHookExpression() <em>Include Hook Expression</em>}' attribute. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * @see #getIncludeHookExpression()
     * @generated
     * @ordered
     */
    protected static final String INCLUDE_HOOK_EXPRESSION_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getIncludeHookExpression() <em>Include Hook Expression</em>}' attribute. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * @see #getIncludeHookExpression()
     * @generated
     * @ordered
     */
    protected String              includeHookExpression                = INCLUDE_HOOK_EXPRESSION_EDEFAULT;

    /**
     * The cached value of the '{@link #getBase() <em>Base</em>}' containment reference. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * @see #getBase()
     * @generated
     * @ordered
     */
    protected BusinessInterfaceImplementationRefDT base;

    /**
     * The default value of the '{@link #getStatus() <em>Status</em>}' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * @see #getStatus()
     * @generated
     * @ordered
     */
    protected static final StatusDT STATUS_EDEFAULT = StatusDT.DEVELOPING_LITERAL;

    /**
     * The cached value of the '{@link #getStatus() <em>Status</em>}' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * @see #getStatus()
     * @generated
     * @ordered
     */
    protected StatusDT status = STATUS_EDEFAULT;

    /**
     * This is true if the Status attribute has been set. <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    protected boolean statusESet;

    /**
     * The default value of the '{@link #getVersionOfBid() <em>Version Of Bid</em>}' attribute. <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getVersionOfBid()
     * @generated
     * @ordered
     */
    protected static final String VERSION_OF_BID_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getVersionOfBid() <em>Version Of Bid</em>}' attribute. <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getVersionOfBid()
     * @generated
     * @ordered
     */
    protected String              versionOfBid                         = VERSION_OF_BID_EDEFAULT;

    /**
     * The default value of the '{@link #isRemoveLeadingSpaces() <em>Remove Leading Spaces</em>}' attribute. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * @see #isRemoveLeadingSpaces()
     * @generated
     * @ordered
     */
    protected static final boolean REMOVE_LEADING_SPACES_EDEFAULT = false;

    /**
     * The cached value of the '{@link #isRemoveLeadingSpaces() <em>Remove Leading Spaces</em>}' attribute. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * @see #isRemoveLeadingSpaces()
     * @generated
     * @ordered
     */
    protected boolean             removeLeadingSpaces                  = false;

    /**
     * This is true if the Remove Leading Spaces attribute has been set. <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    protected boolean             removeLeadingSpacesESet;

    /**
     * The default value of the '{@link #getSchemaVersion() <em>Schema Version</em>}' attribute. <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getSchemaVersion()
     * @generated
     * @ordered
     */
    protected static final String SCHEMA_VERSION_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getSchemaVersion() <em>Schema Version</em>}' attribute. <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getSchemaVersion()
     * @generated
     * @ordered
     */
    protected String              schemaVersion                        = SCHEMA_VERSION_EDEFAULT;

    protected BusinessInterfaceImplementationImpl(){
        super();
    }

    @Override
    protected EClass eStaticClass(){
        return BusinessinterfaceimplementationPackage.Literals.BUSINESS_INTERFACE_IMPLEMENTATION;
    }

    @Override
    public String getName(){
        return name;
    }

    @Override
    public void setName(String newName){
        String oldName = name;
        name = newName;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__NAME, oldName, name));
        }
    }

    @Override
    public String getDescription(){
        return description;
    }

    @Override
    public void setDescription(String newDescription){
        String oldDescription = description;
        description = newDescription;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__DESCRIPTION, oldDescription, description));
        }
    }

    @Override
    public ApplicationRefDT getApplication(){
        return application;
    }

    @Override
    public Application getReferredApplication(){
        if (application != null) {
            return application.getIdref();
        }
        return null;

    }

    public NotificationChain basicSetApplication(ApplicationRefDT newApplication, NotificationChain msgs){
        ApplicationRefDT oldApplication = application;
        application = newApplication;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__APPLICATION, oldApplication, newApplication);
            if (msgs == null) {
                msgs = notification;
            } else {
                msgs.add(notification);
            }
        }
        return msgs;
    }

    @Override
    public void setApplication(ApplicationRefDT newApplication){
        if (newApplication != application) {
            NotificationChain msgs = null;
            if (application != null)
                msgs = ((InternalEObject)application).eInverseRemove(this, -15, null, msgs);
            if (newApplication != null)
                msgs = ((InternalEObject)newApplication).eInverseAdd(this, -15, null, msgs);
            msgs = basicSetApplication(newApplication, msgs);
            if (msgs != null) msgs.dispatch();
        } else
            if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__APPLICATION, newApplication, newApplication));
    }

    @Override
    public VisibilityDT getVisibility(){
        return visibility;
    }

    @Override
    public void setVisibility(VisibilityDT newVisibility){
        VisibilityDT oldVisibility = visibility;
        visibility = newVisibility == null ? VISIBILITY_EDEFAULT : newVisibility;
        boolean oldVisibilityESet = visibilityESet;
        visibilityESet = true;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__VISIBILITY, oldVisibility, visibility, !oldVisibilityESet));
        }
    }

    @Override
    public void unsetVisibility(){
        VisibilityDT oldVisibility = visibility;
        boolean oldVisibilityESet = visibilityESet;
        visibility = VISIBILITY_EDEFAULT;
        visibilityESet = false;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.UNSET, BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__VISIBILITY, oldVisibility, VISIBILITY_EDEFAULT, oldVisibilityESet));
        }
    }

    @Override
    public boolean isSetVisibility(){
        return visibilityESet;
    }

    @Override
    public String getIncludeHookExpression(){
        return includeHookExpression;
    }

    @Override
    public void setIncludeHookExpression(String newIncludeHookExpression){
        String oldIncludeHookExpression = includeHookExpression;
        includeHookExpression = newIncludeHookExpression;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__INCLUDE_HOOK_EXPRESSION, oldIncludeHookExpression, includeHookExpression));
        }
    }

    @Override
    public BusinessInterfaceImplementationRefDT getBase(){
        return base;
    }

    public NotificationChain basicSetBase(BusinessInterfaceImplementationRefDT newBase, NotificationChain msgs){
        BusinessInterfaceImplementationRefDT oldBase = base;
        base = newBase;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__BASE, oldBase, newBase);
            if (msgs == null) {
                msgs = notification;
            } else {
                msgs.add(notification);
            }
        }
        return msgs;
    }

    @Override
    public void setBase(BusinessInterfaceImplementationRefDT newBase){
        if (newBase != base) {
            NotificationChain msgs = null;
            if (base != null)
                msgs = ((InternalEObject)base).eInverseRemove(this, -18, null, msgs);
            if (newBase != null)
                msgs = ((InternalEObject)newBase).eInverseAdd(this, -18, null, msgs);
            msgs = basicSetBase(newBase, msgs);
            if (msgs != null) msgs.dispatch();
        } else
            if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__BASE, newBase, newBase));
    }

    @Override
    public StatusDT getStatus(){
        return status;
    }

    @Override
    public void setStatus(StatusDT newStatus){
        StatusDT oldStatus = status;
        status = newStatus == null ? STATUS_EDEFAULT : newStatus;
        boolean oldStatusESet = statusESet;
        statusESet = true;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__STATUS, oldStatus, status, !oldStatusESet));
        }
    }

    @Override
    public void unsetStatus(){
        StatusDT oldStatus = status;
        boolean oldStatusESet = statusESet;
        status = STATUS_EDEFAULT;
        statusESet = false;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.UNSET, BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__STATUS, oldStatus, STATUS_EDEFAULT, oldStatusESet));
        }
    }

    @Override
    public boolean isSetStatus(){
        return statusESet;
    }

    @Override
    public String getVersionOfBid(){
        return versionOfBid;
    }

    @Override
    public void setVersionOfBid(String newVersionOfBid){
        String oldVersionOfBid = versionOfBid;
        versionOfBid = newVersionOfBid;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__VERSION_OF_BID, oldVersionOfBid, versionOfBid));
        }
    }

    @Override
    public boolean isRemoveLeadingSpaces(){
        return removeLeadingSpaces;
    }

    @Override
    public void setRemoveLeadingSpaces(boolean newRemoveLeadingSpaces){
        boolean oldRemoveLeadingSpaces = removeLeadingSpaces;
        removeLeadingSpaces = newRemoveLeadingSpaces;
        boolean oldRemoveLeadingSpacesESet = removeLeadingSpacesESet;
        removeLeadingSpacesESet = true;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__REMOVE_LEADING_SPACES, oldRemoveLeadingSpaces, removeLeadingSpaces, !oldRemoveLeadingSpacesESet));
        }
    }

    @Override
    public void unsetRemoveLeadingSpaces(){
        boolean oldRemoveLeadingSpaces = removeLeadingSpaces;
        boolean oldRemoveLeadingSpacesESet = removeLeadingSpacesESet;
        removeLeadingSpaces = REMOVE_LEADING_SPACES_EDEFAULT;
        removeLeadingSpacesESet = false;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.UNSET, BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__REMOVE_LEADING_SPACES, oldRemoveLeadingSpaces, REMOVE_LEADING_SPACES_EDEFAULT, oldRemoveLeadingSpacesESet));
        }
    }

    @Override
    public boolean isSetRemoveLeadingSpaces(){
        return removeLeadingSpacesESet;
    }

    @Override
    public void updateVersionOfBID(){
        BusinessInterfaceDefinition bid = getReferredBusinessInterfaceDefinition();
        if (bid != null && bid.getVersionID() != null) {
            setVersionOfBid(bid.getVersionID());
        }
    }

    @Override
    public String getSchemaVersion(){
        return schemaVersion;
    }

    @Override
    public void setSchemaVersion(String newSchemaVersion){
        String oldSchemaVersion = schemaVersion;
        schemaVersion = newSchemaVersion;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__SCHEMA_VERSION, oldSchemaVersion, schemaVersion));
        }
    }

    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs){
        switch (featureID) {
        case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__APPLICATION:
            return basicSetApplication(null, msgs);
        case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__BASE:
            return basicSetBase(null, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType){
        switch (featureID) {
        case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__NAME:
            return getName();
        case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__DESCRIPTION:
            return getDescription();
        case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__APPLICATION:
            return getApplication();
        case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__VISIBILITY:
            return getVisibility();
        case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__INCLUDE_HOOK_EXPRESSION:
            return getIncludeHookExpression();
        case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__BASE:
            return getBase();
        case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__STATUS:
            return getStatus();
        case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__VERSION_OF_BID:
            return getVersionOfBid();
        case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__REMOVE_LEADING_SPACES:
            return isRemoveLeadingSpaces();
        case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__SCHEMA_VERSION:
            return getSchemaVersion();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @Override
    public void eSet(int featureID, Object newValue){
        switch (featureID) {
        case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__NAME:
            setName((String)newValue);
            return;
        case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__DESCRIPTION:
            setDescription((String)newValue);
            return;
        case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__APPLICATION:
            setApplication((ApplicationRefDT)newValue);
            return;
        case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__VISIBILITY:
            setVisibility((VisibilityDT)newValue);
            return;
        case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__INCLUDE_HOOK_EXPRESSION:
            setIncludeHookExpression((String)newValue);
            return;
        case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__BASE:
            setBase((BusinessInterfaceImplementationRefDT)newValue);
            return;
        case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__STATUS:
            setStatus((StatusDT)newValue);
            return;
        case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__VERSION_OF_BID:
            setVersionOfBid((String)newValue);
            return;
        case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__REMOVE_LEADING_SPACES:
            setRemoveLeadingSpaces((Boolean)newValue);
            return;
        case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__SCHEMA_VERSION:
            setSchemaVersion((String)newValue);
            return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID){
        switch (featureID) {
        case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__NAME:
            setName(NAME_EDEFAULT);
            return;
        case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__DESCRIPTION:
            setDescription(DESCRIPTION_EDEFAULT);
            return;
        case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__APPLICATION:
            setApplication((ApplicationRefDT)null);
            return;
        case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__VISIBILITY:
            unsetVisibility();
            return;
        case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__INCLUDE_HOOK_EXPRESSION:
            setIncludeHookExpression(INCLUDE_HOOK_EXPRESSION_EDEFAULT);
            return;
        case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__BASE:
            setBase((BusinessInterfaceImplementationRefDT)null);
            return;
        case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__STATUS:
            unsetStatus();
            return;
        case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__VERSION_OF_BID:
            setVersionOfBid(VERSION_OF_BID_EDEFAULT);
            return;
        case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__REMOVE_LEADING_SPACES:
            unsetRemoveLeadingSpaces();
            return;
        case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__SCHEMA_VERSION:
            setSchemaVersion(SCHEMA_VERSION_EDEFAULT);
            return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID){
        switch (featureID) {
        case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__NAME:
            return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
        case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__DESCRIPTION:
            return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
        case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__APPLICATION:
            return application != null;
        case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__VISIBILITY:
            return isSetVisibility();
        case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__INCLUDE_HOOK_EXPRESSION:
            return INCLUDE_HOOK_EXPRESSION_EDEFAULT == null ? includeHookExpression != null : !INCLUDE_HOOK_EXPRESSION_EDEFAULT.equals(includeHookExpression);
        case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__BASE:
            return base != null;
        case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__STATUS:
            return isSetStatus();
        case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__VERSION_OF_BID:
            return VERSION_OF_BID_EDEFAULT == null ? versionOfBid != null : !VERSION_OF_BID_EDEFAULT.equals(versionOfBid);
        case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__REMOVE_LEADING_SPACES:
            return isSetRemoveLeadingSpaces();
        case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION__SCHEMA_VERSION:
            return SCHEMA_VERSION_EDEFAULT == null ? schemaVersion != null : !SCHEMA_VERSION_EDEFAULT.equals(schemaVersion);
        }
        return super.eIsSet(featureID);
    }

    @Override
    public String toString(){
        if (eIsProxy()) return super.toString();

        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (name: ");
        result.append(name);
        result.append(", description: ");
        result.append(description);
        result.append(", visibility: ");
        if (visibilityESet)
            result.append(visibility);
        else
            result.append("<unset>");
        result.append(", includeHookExpression: ");
        result.append(includeHookExpression);
        result.append(", status: ");
        if (statusESet)
            result.append(status);
        else
            result.append("<unset>");
        result.append(", versionOfBid: ");
        result.append(versionOfBid);
        result.append(", removeLeadingSpaces: ");
        if (removeLeadingSpacesESet)
            result.append(removeLeadingSpaces);
        else
            result.append("<unset>");
        result.append(", schemaVersion: ");
        result.append(schemaVersion);
        result.append(')');
        return result.toString();
    }

    @Override
    protected void beforeSave(){
        updateIDs();
        /* update the schema version at the final save. */
        setSchemaVersion("1.3.020");
    }

    private void updateIDs(){
        String biiId;
        if (id == null) {
            biiId = getUniqueID();
        } else {
            biiId = id.indexOf("-") >= 0 ? id.substring(0, id.indexOf("-")) : id;
        }
        updateIDs(biiId, getKnownIds());
    }

    private String getUniqueID(){
        String biiId = "bii" + getName();
        HashSet<String> ids = new HashSet<String>();
        EModelObject[] modelObjects = ModelType.BII.getEModelObjects(getResource().getProject());
        for (int i = 0; i < modelObjects.length; i++) {
            EModelObject object = modelObjects[i];
            String foundId = object.getId();
            if (foundId != null) {
                int seperatorPos = foundId.indexOf("-");
                if (seperatorPos > 0) {
                    foundId = foundId.substring(0, seperatorPos);
                }
                ids.add(foundId);
            }
        }
        String calculatedID = biiId;
        int counter = 0;
        while (ids.contains(calculatedID)) {
            calculatedID = biiId + counter++;
        }
        return calculatedID;
    }

    @Override
    protected void validateLocal(DiagnosticChain diag, boolean ignoreMissingReferences, boolean validateResource){
        if (validateResource) {
            EReferenceValidator.INSTANCE.validateFile(this, diag);
        }
        if (!ignoreMissingReferences) {
            EReferenceValidator.INSTANCE.validateReferences(this, diag, validateResource);
        }
        BusinessInterfaceImplementationValidator.INSTANCE.validateBII(this, diag);
    }

    /**
     * If the referenced object was deleted and recreated, the id for the referenced object is no longer valid. If we have a proxy to a new
     * element not having the base id then get the new object via the name of the referenced object.
     */

    @Override
    public EModelObject getReferencedObject(EObject eObject, EStructuralFeature feature) {
        //default for all cross references
        EModelObject referencedObject = super.getReferencedObject(eObject, feature);
        if (referencedObject != null) {
            return referencedObject;
        }
        EObject eValue = (EObject)eObject.eGet(feature);
        //Must be a datatype like IDRef_DT, methodRef which has only one feature Idref, so can be defaulted to first
        EReferenceImpl ref = (EReferenceImpl)eValue.eClass().getEAllReferences().get(0);
        EClass referredEClass = ref.getEReferenceType();
        String referredClassName = referredEClass.getName();
        String className = feature.getContainerClass().getName(); //includes package name also.
        Object valueObject = eValue.eGet(eValue.eClass().getEStructuralFeature("value"));
        //referencedObject can be null. Class is AttributeImplementation
        if (className.endsWith("AttributeImplementation")) { //$NON-NLS-1$
            if (referredClassName.equalsIgnoreCase("attribute")) {
                ComponentImpl comp = this.getComponentFromComponentImplementation((ComponentImplementationImpl)eObject.eContainer());//there must be container. No newExpression field
                if (comp != null) {//there is a lazy proxy to the component object
                    referencedObject = comp.getAttribute(valueObject.toString());
                }
            } else if (referredClassName.equalsIgnoreCase("column")) {
                ComponentImplementationTable compImplTable = ((AttributeImplementation)eObject).getReferredComponentImplementationTable();
                if (compImplTable != null) {
                    TableImpl table = (TableImpl)compImplTable.getReferredTable();
                    if (table != null) {
                        referencedObject = table.getColumn(valueObject.toString());
                    }
                }
            } else if (referredClassName.equalsIgnoreCase("Interactionpoint")) {
                ComponentImplementationTable compImplTable = ((AttributeImplementation)eObject).getReferredComponentImplementationTable();
                if (compImplTable != null) {
                    TableImpl table = (TableImpl)compImplTable.getReferredTable();
                    if (table != null) {
                        referencedObject = table.getInteractionPoint(valueObject.toString());
                    }
                }
            } else if (referredClassName.equalsIgnoreCase("ComponentImplementationTable")) {
              referencedObject = ((ComponentImplementationImpl)eObject.eContainer()).getComponentImplementationTable(valueObject.toString());
            } else if (referredClassName.equalsIgnoreCase("AttributeImplementation") && feature.getName().equalsIgnoreCase("attributeFromAssociation")) {
                AttributeImplementation attrImpl = (AttributeImplementation)eObject;
                RelationshipImplementation association = attrImpl.getReferredAssociation();
                if (association != null) {
                  ComponentImplementationImpl compImpl = (ComponentImplementationImpl)association.getReferredToComponentImplementation();
                  if (compImpl == null){
                      compImpl = (ComponentImplementationImpl)association.getReferredToBusinessInterfaceImplementation();
                  }
                  if (compImpl != null) {
                      referencedObject = compImpl.getAttributeImplementation(valueObject.toString());
                  }
                }
            } else if (referredClassName.equalsIgnoreCase("RelationshipImplementation") && feature.getName().equals("association")){
                ComponentImplementationImpl comp = (ComponentImplementationImpl)eObject.eContainer();//there must be container. No newExpression field
                if (comp != null) {//there is a lazy proxy to the component object
                    referencedObject = comp.getRelationshipImplementation(valueObject.toString());
                }
            }
        } else if (className.endsWith("ComponentImplementation") || className.endsWith("BusinessIntefaceImplementation")) { //$NON-NLS-1$
            if (referredClassName.equalsIgnoreCase("component")) {
                ComponentImplementationImpl compImpl = (ComponentImplementationImpl)eObject;
                BusinessInterfaceDefinitionImpl bid = getBIDFromComponentImplementation(compImpl);
                if (bid != null) {
                    referencedObject = bid.getComponent(valueObject.toString());
                }
            }
        } else if (className.endsWith("MethodImplementation")) {
            if (referredClassName.equalsIgnoreCase("method")) {
                ComponentImplementationImpl compImpl = (ComponentImplementationImpl)eObject.eContainer();
                BusinessInterfaceDefinitionImpl bid = getBIDFromComponentImplementation(compImpl);
                if (bid != null) {
                    referencedObject = bid.getMethod(valueObject.toString());
                }
            }
            if (referredClassName.equalsIgnoreCase("event")) {
                ComponentImplementationImpl compImpl = (ComponentImplementationImpl)eObject.eContainer();
                BusinessInterfaceDefinitionImpl bid = getBIDFromComponentImplementation(compImpl);
                if (bid != null) {
                    referencedObject = bid.getEvent(valueObject.toString());
                }
            }
            if (referredClassName.equalsIgnoreCase("procedure")) {
                MethodImplementationImpl method = (MethodImplementationImpl)eObject;
                ModuleImpl module = null;
                if (feature.getName().equals("procedure")) {
                    module = (ModuleImpl)method.getModule().getIdref();
                }
                if (feature.getName().equals("implementationProcedure")) {
                    module = (ModuleImpl)method.getImplementationModule().getIdref();
                }
                if (module != null) {
                    referencedObject = module.getProcedure(valueObject.toString());
                }
            }
        } else if (className.endsWith("MethodArgumentImplementation")) {
            MethodImplementationImpl methodImpl = (MethodImplementationImpl)eObject.eContainer();
            if (referredClassName.equalsIgnoreCase("methodargument")) {
                MethodImpl method = (MethodImpl)methodImpl.getMethod().getIdref();
                if (method != null) {
                    referencedObject = method.getMethodArgument(valueObject.toString());
                }
            }
            if (referredClassName.equalsIgnoreCase("procedureargument")) {
                ProcedureImpl procedure = (ProcedureImpl)methodImpl.getProcedure().getIdref();
                if (procedure != null) {
                    referencedObject = procedure.getProcedureArgument(valueObject.toString());
                }
            }
        } else if (className.endsWith("RelationshipImplementation")) {
            if (referredClassName.equalsIgnoreCase("relationship")) {
                ComponentImpl comp = this.getComponentFromComponentImplementation((ComponentImplementationImpl)eObject.eContainer());//there must be container. No newExpression field
                if (comp != null) {//there is a lazy proxy to the component object
                    referencedObject = comp.getRelationship(valueObject.toString());
                }
            }
            if (referredClassName.equalsIgnoreCase("componentimplementation") && feature.getName().equals("toComponentImplementation")) {
              RelationshipImplementationImpl relationshipImpl = (RelationshipImplementationImpl)eObject;
              BusinessInterfaceImplementationImpl bii = (BusinessInterfaceImplementationImpl)relationshipImpl.getToBusinessInterfaceImplementation().getIdref();
              if (bii != null) {
                referencedObject = bii.getComponentImplementation(valueObject.toString());
              }
            }
        } else if (className.endsWith("ComponentImplementationTableDetail") && referredClassName.equalsIgnoreCase("column")) {
            TableImpl table = null;
            if (feature.getName().equals("column")) {
                ComponentImplementationTableImpl componentImplTable = (ComponentImplementationTableImpl)eObject.eContainer();
                table = (TableImpl)componentImplTable.getReferredTable();
            } else {
                ComponentImplementationTableDetailImpl tableDetail = (ComponentImplementationTableDetailImpl)eObject;
                ComponentImplementationTableRefDT compImplTableRef = tableDetail.getToComponentImplementationTable();
                if (compImplTableRef.getIdref() != null) {
                    table = (TableImpl)compImplTableRef.getIdref().getReferredTable();
                }
            }
            if (table != null) {
                referencedObject = table.getColumn(valueObject.toString());
            }
        } else if (className.endsWith("RelationshipImplementationAttribute") && referredClassName.equalsIgnoreCase("attributeImplementation")) {
            ComponentImplementationImpl compImpl = null;
            RelationshipImplementation relImpl = (RelationshipImplementation)eObject.eContainer();
            if (feature.getName().equalsIgnoreCase("from")) {
                compImpl = (ComponentImplementationImpl)relImpl.eContainer();
            } else {
                compImpl = (ComponentImplementationImpl)relImpl.getComponentImplementation();//TODO should check toBusinessIntefaceImplementation too
            }
            if (compImpl != null) {
                referencedObject = compImpl.getAttributeImplementation(valueObject.toString());
            }
        }
        if (hasValidProject(referencedObject)) {
            return referencedObject;
        }
        return null;
    }

    public EModelObject getComponentImplementation(String componentName) {
      return getChildComponent(this,componentName);
    }
    
    private EModelObject getChildComponent(ComponentImplementation component, String componentName){
      if (component == null){ 
        return null;
      }
      Component comp = component.getReferredComponent();
      if (comp == null){
        return null;
      }
      String childName = (String)comp.eGet(comp.eClass().getEStructuralFeature("name"));
      if (componentName.equals(childName)) {
          return component;
      }
      List<?> eContents = component.getRelationshipImplementation();
      if (!eContents.isEmpty()) {
          for (Iterator<?> iterator = eContents.iterator(); iterator.hasNext();) {
              RelationshipImplementationImpl child = (RelationshipImplementationImpl)iterator.next();
              EModelObject componentImplementation = getChildComponent(child.getComponentImplementation(),componentName);
              if ( componentImplementation != null && hasValidProject(componentImplementation)){
                return componentImplementation;
              }
          }
      } 
      return null;
    }
    
    private ComponentImpl getComponentFromComponentImplementation(ComponentImplementationImpl componentImplementation) {
        ComponentImpl foundComponent = null;
        if (componentImplementation.getComponent() == null) {
            return foundComponent;
        }
        ComponentImpl comp = (ComponentImpl)componentImplementation.getComponent().getIdref();
        if (comp != null && hasValidProject(comp)) {
            foundComponent = comp;
            return foundComponent;
        }
        comp = (ComponentImpl)getReferencedObject(componentImplementation, componentImplementation.getComponent().eContainingFeature()); //$NON-NLS-1$
        if (comp != null && hasValidProject(comp)) {
            componentImplementation.getComponent().setIdref(comp);//To update the lazy style object, when updating load up else object get overwritten by next update/save
            componentImplementation.getComponent().setValue(comp.getName());
            foundComponent = comp;
        }
        return foundComponent;
    }

    private BusinessInterfaceDefinitionImpl getBIDFromComponentImplementation(ComponentImplementationImpl componentImplementation){
        if (componentImplementation.getBusinessInterfaceDefinition() == null){
            return null;
        }
        BusinessInterfaceDefinitionImpl bid = (BusinessInterfaceDefinitionImpl)componentImplementation.getBusinessInterfaceDefinition().getIdref();
        if (bid == null || !hasValidProject(bid)){
            bid = (BusinessInterfaceDefinitionImpl)getReferencedObject(componentImplementation, componentImplementation.getBusinessInterfaceDefinition().eContainingFeature());
            if (!hasValidProject(bid)){
                bid = null;
            }
            if (bid != null){
                componentImplementation.getBusinessInterfaceDefinition().setIdref(bid);
                componentImplementation.getBusinessInterfaceDefinition().setValue(bid.getName());
            }
        }
        return bid;
    }
    
    @Override
    public String getDisplayName() {
        return this.getName();
    }
    
    @Override
    public String getBusinessName() {
        /*
         * If visibility is not PUBLIC then the display name is the BII name. If visibility is PUBLIC then display name is the
         * BID name. If the BID type is BOD, then display name is the BII name.
         */
        String bidName = "";
        if (getVisibility() != VisibilityDT.PUBLIC_LITERAL) {
            bidName = this.getName();
        } else {
            if (getBusinessInterfaceDefinition() != null) {
                BusinessInterfaceDefinition bid = getReferredBusinessInterfaceDefinition();
                if (bid == null) {
                    //the reference is broken; the value still holds the previous bid name
                    bidName = this.getBusinessInterfaceDefinition().getValue();
                } else if (bid.getType() == BusinessInterfaceDefinitionTypeDT.BOD_LITERAL) {
                    bidName = this.getName();
                } else {
                    bidName = bid.getName();
                }
            }
        }
        return bidName;
    }
} //BusinessInterfaceImplementationImpl
