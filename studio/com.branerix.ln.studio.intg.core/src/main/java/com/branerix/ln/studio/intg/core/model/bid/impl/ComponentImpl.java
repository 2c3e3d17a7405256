package com.branerix.ln.studio.intg.core.model.bid.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRefDT;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRelationship;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bid.RelationshipAttribute;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.core.model.version.Version;
import com.branerix.ln.studio.intg.core.plugin.IStudioCorePlugin;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc --> An implementation of the model object '<em><b>Component</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bid.impl.ComponentImpl#getName <em>Name</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bid.impl.ComponentImpl#getDescription <em>Description</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bid.impl.ComponentImpl#getDocumentation <em>Documentation</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bid.impl.ComponentImpl#getPublicName <em>Public Name</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bid.impl.ComponentImpl#isIsHidden <em>Is Hidden</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bid.impl.ComponentImpl#getCustomerDataLocation <em>Customer Data
 * Location</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bid.impl.ComponentImpl#isSplitAllowed <em>Split Allowed</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bid.impl.ComponentImpl#getAttribute <em>Attribute</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bid.impl.ComponentImpl#getRelationship <em>Relationship</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bid.impl.ComponentImpl#getVersionID <em>Version ID</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bid.impl.ComponentImpl#getVersion <em>Version</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bid.impl.ComponentImpl#getId <em>Id</em>}</li>
 * </ul>
 * </p>
 * <!-- end-user-doc -->
 * 
 * @generated
 */

@SuppressWarnings("deprecation")
public class ComponentImpl extends EModelObjectImpl implements Component
{
    /**
     * The default value of the '{@link #getName() <em>Name</em>}' attribute. <!-- begin-user-doc --> <!-- end-user-doc
     * -->
     * 
     * @see #getName()
     * @generated
     * @ordered
     */
    protected static final String NAME_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getName() <em>Name</em>}' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getName()
     * @generated
     * @ordered
     */
    protected String             name   = NAME_EDEFAULT;

    /**
     * The default value of the '{@link #getDescription() <em>Description</em>}' attribute. <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getDescription()
     * @generated
     * @ordered
     */
    protected static final String DESCRIPTION_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getDescription() <em>Description</em>}' attribute. <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getDescription()
     * @generated
     * @ordered
     */
    protected String             description        = DESCRIPTION_EDEFAULT;

    /**
     * The default value of the '{@link #getDocumentation() <em>Documentation</em>}' attribute. <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getDocumentation()
     * @generated
     * @ordered
     */
    protected static final String DOCUMENTATION_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getDocumentation() <em>Documentation</em>}' attribute. <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getDocumentation()
     * @generated
     * @ordered
     */
    protected String             documentation      = DOCUMENTATION_EDEFAULT;

    /**
     * The default value of the '{@link #getPublicName() <em>Public Name</em>}' attribute. <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getPublicName()
     * @generated
     * @ordered
     */
    protected static final String PUBLIC_NAME_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getPublicName() <em>Public Name</em>}' attribute. <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getPublicName()
     * @generated
     * @ordered
     */
    protected String             publicName         = PUBLIC_NAME_EDEFAULT;

    /**
     * The default value of the '{@link #isIsHidden() <em>Is Hidden</em>}' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @see #isIsHidden()
     * @generated
     * @ordered
     */
    protected static final boolean IS_HIDDEN_EDEFAULT  = false;

    /**
     * The cached value of the '{@link #isIsHidden() <em>Is Hidden</em>}' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @see #isIsHidden()
     * @generated
     * @ordered
     */
    protected boolean            isHidden     = IS_HIDDEN_EDEFAULT;

    /**
     * This is true if the Is Hidden attribute has been set. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     * @ordered
     */
    protected boolean            isHiddenESet;

    /**
     * The cached value of the '{@link #getCustomerDataLocation() <em>Customer Data Location</em>}' containment
     * reference. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getCustomerDataLocation()
     * @generated
     * @ordered
     */
    protected AttributeRefDT       customerDataLocation;

    /**
     * The default value of the '{@link #isSplitAllowed() <em>Split Allowed</em>}' attribute. <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #isSplitAllowed()
     * @generated
     * @ordered
     */
    protected static final boolean SPLIT_ALLOWED_EDEFAULT = false;

    /**
     * The cached value of the '{@link #isSplitAllowed() <em>Split Allowed</em>}' attribute. <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #isSplitAllowed()
     * @generated
     * @ordered
     */
    protected boolean            splitAllowed     = SPLIT_ALLOWED_EDEFAULT;

    /**
     * This is true if the Split Allowed attribute has been set. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     * @ordered
     */
    protected boolean            splitAllowedESet;

    /**
     * The cached value of the '{@link #getAttribute() <em>Attribute</em>}' containment reference list. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getAttribute()
     * @generated
     * @ordered
     */
    protected EList<Attribute>     attribute;

    /**
     * The cached value of the '{@link #getRelationship() <em>Relationship</em>}' containment reference list. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getRelationship()
     * @generated
     * @ordered
     */
    protected EList<Relationship>  relationship;

    /**
     * The default value of the '{@link #getVersionID() <em>Version ID</em>}' attribute. <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getVersionID()
     * @generated
     * @ordered
     */
    protected static final String VERSION_ID_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getVersionID() <em>Version ID</em>}' attribute. <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getVersionID()
     * @generated
     * @ordered
     */
    protected String             versionID        = VERSION_ID_EDEFAULT;

    /**
     * The cached value of the '{@link #getVersion() <em>Version</em>}' containment reference. <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getVersion()
     * @generated
     * @ordered
     */
    protected Version              version;

    /**
     * The default value of the '{@link #getId() <em>Id</em>}' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getId()
     * @generated
     * @ordered
     */
    protected static final String ID_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getId() <em>Id</em>}' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getId()
     * @generated
     * @ordered
     */
    protected String             id    = ID_EDEFAULT;

    /**
     * Indicates that ids are being set on a business interface instance.
     */
    private boolean              updatingIDs;

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    protected ComponentImpl()
    {
        super();
        updatingIDs = false;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    protected EClass eStaticClass()
    {
        return BusinessinterfacedefinitionPackage.Literals.COMPONENT;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public String getName()
    {
        return name;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated NOT
     */
    public void setName(String newName)
    {
        String oldName = name;
        String oldRelName = null;

        setNameGen(newName);
        
        // Check if the name is in synch with the relationship name
        if (eContainer() instanceof Relationship) {
        	Relationship relation = (Relationship)eContainer();
        	oldRelName = relation.getName();
            if (relation.getType() == RelationshipTypeDT.AGGREGATION_LITERAL) {
            	if (oldRelName == null || oldRelName.equals("AggTo" + oldName)) {
            		if (relation.eContainer() == null || relation.canDelete())
            			relation.setName("AggTo" + newName);
            	}
            }
        }
    }
    
    public void setNameGen(String newName)
    {
        String oldName = name;
        name = newName;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.COMPONENT__NAME,
                oldName, name));
    }    
    
    
    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public void setDescription(String newDescription)
    {
        String oldDescription = description;
        description = newDescription;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.COMPONENT__DESCRIPTION,
                oldDescription, description));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public String getDocumentation()
    {
        return documentation;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public void setDocumentation(String newDocumentation)
    {
        String oldDocumentation = documentation;
        documentation = newDocumentation;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.COMPONENT__DOCUMENTATION,
                oldDocumentation, documentation));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public String getPublicName()
    {
        return publicName;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public void setPublicName(String newPublicName)
    {
        String oldPublicName = publicName;
        publicName = newPublicName;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.COMPONENT__PUBLIC_NAME,
                oldPublicName, publicName));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public boolean isIsHidden()
    {
        return isHidden;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public void setIsHidden(boolean newIsHidden)
    {
        boolean oldIsHidden = isHidden;
        isHidden = newIsHidden;
        boolean oldIsHiddenESet = isHiddenESet;
        isHiddenESet = true;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.COMPONENT__IS_HIDDEN,
                oldIsHidden, isHidden, !oldIsHiddenESet));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public void unsetIsHidden()
    {
        boolean oldIsHidden = isHidden;
        boolean oldIsHiddenESet = isHiddenESet;
        isHidden = IS_HIDDEN_EDEFAULT;
        isHiddenESet = false;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, BusinessinterfacedefinitionPackage.COMPONENT__IS_HIDDEN,
                oldIsHidden, IS_HIDDEN_EDEFAULT, oldIsHiddenESet));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public boolean isSetIsHidden()
    {
        return isHiddenESet;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public AttributeRefDT getCustomerDataLocation()
    {
        return customerDataLocation;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public NotificationChain basicSetCustomerDataLocation(AttributeRefDT newCustomerDataLocation, NotificationChain msgs)
    {
        AttributeRefDT oldCustomerDataLocation = customerDataLocation;
        customerDataLocation = newCustomerDataLocation;
        if (eNotificationRequired())
        {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
                BusinessinterfacedefinitionPackage.COMPONENT__CUSTOMER_DATA_LOCATION, oldCustomerDataLocation,
                newCustomerDataLocation);
            if (msgs == null)
                msgs = notification;
            else
                msgs.add(notification);
        }
        return msgs;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public void setCustomerDataLocation(AttributeRefDT newCustomerDataLocation)
    {
        if (newCustomerDataLocation != customerDataLocation)
        {
            NotificationChain msgs = null;
            if (customerDataLocation != null)
                msgs = ((InternalEObject) customerDataLocation).eInverseRemove(this, EOPPOSITE_FEATURE_BASE
                    - 5/* BusinessinterfacedefinitionPackage.COMPONENT__CUSTOMER_DATA_LOCATION */, null, msgs);
            if (newCustomerDataLocation != null)
                msgs = ((InternalEObject) newCustomerDataLocation).eInverseAdd(this, EOPPOSITE_FEATURE_BASE
                    - 5/* BusinessinterfacedefinitionPackage.COMPONENT__CUSTOMER_DATA_LOCATION */, null, msgs);
            msgs = basicSetCustomerDataLocation(newCustomerDataLocation, msgs);
            if (msgs != null)
                msgs.dispatch();
        }
        else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.COMPONENT__CUSTOMER_DATA_LOCATION,
                newCustomerDataLocation, newCustomerDataLocation));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public boolean isSplitAllowed()
    {
        return splitAllowed;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public void setSplitAllowed(boolean newSplitAllowed)
    {
        boolean oldSplitAllowed = splitAllowed;
        splitAllowed = newSplitAllowed;
        boolean oldSplitAllowedESet = splitAllowedESet;
        splitAllowedESet = true;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.COMPONENT__SPLIT_ALLOWED,
                oldSplitAllowed, splitAllowed, !oldSplitAllowedESet));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public void unsetSplitAllowed()
    {
        boolean oldSplitAllowed = splitAllowed;
        boolean oldSplitAllowedESet = splitAllowedESet;
        splitAllowed = SPLIT_ALLOWED_EDEFAULT;
        splitAllowedESet = false;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, BusinessinterfacedefinitionPackage.COMPONENT__SPLIT_ALLOWED,
                oldSplitAllowed, SPLIT_ALLOWED_EDEFAULT, oldSplitAllowedESet));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public boolean isSetSplitAllowed()
    {
        return splitAllowedESet;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public EList<Attribute> getAttribute()
    {
        if (attribute == null)
        {
            attribute = new EObjectContainmentEList<Attribute>(Attribute.class, this,
                7/* BusinessinterfacedefinitionPackage.COMPONENT__ATTRIBUTE */);
        }
        return attribute;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public EList<Relationship> getRelationship()
    {
        if (relationship == null)
        {
            relationship = new EObjectContainmentEList<Relationship>(Relationship.class, this,
                8/* BusinessinterfacedefinitionPackage.COMPONENT__RELATIONSHIP */);
        }
        return relationship;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public String getVersionID()
    {
        return versionID;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public void setVersionID(String newVersionID)
    {
        String oldVersionID = versionID;
        versionID = newVersionID;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.COMPONENT__VERSION_ID,
                oldVersionID, versionID));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public Version getVersion()
    {
        return version;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public NotificationChain basicSetVersion(Version newVersion, NotificationChain msgs)
    {
        Version oldVersion = version;
        version = newVersion;
        if (eNotificationRequired())
        {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
                BusinessinterfacedefinitionPackage.COMPONENT__VERSION, oldVersion, newVersion);
            if (msgs == null)
                msgs = notification;
            else
                msgs.add(notification);
        }
        return msgs;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public void setVersion(Version newVersion)
    {
        if (newVersion != version)
        {
            NotificationChain msgs = null;
            if (version != null)
                msgs = ((InternalEObject) version).eInverseRemove(this, EOPPOSITE_FEATURE_BASE
                    - 10/* BusinessinterfacedefinitionPackage.COMPONENT__VERSION */, null, msgs);
            if (newVersion != null)
                msgs = ((InternalEObject) newVersion).eInverseAdd(this, EOPPOSITE_FEATURE_BASE
                    - 10/* BusinessinterfacedefinitionPackage.COMPONENT__VERSION */, null, msgs);
            msgs = basicSetVersion(newVersion, msgs);
            if (msgs != null)
                msgs.dispatch();
        }
        else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.COMPONENT__VERSION,
                newVersion, newVersion));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public String getId()
    {
        return id;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public void setId(String newId)
    {
        String oldId = id;
        id = newId;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.COMPONENT__ID,
                oldId, id));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
    {
        switch (featureID)
        {
            case BusinessinterfacedefinitionPackage.COMPONENT__CUSTOMER_DATA_LOCATION:
                return basicSetCustomerDataLocation(null, msgs);
            case BusinessinterfacedefinitionPackage.COMPONENT__ATTRIBUTE:
                return ((InternalEList<?>) getAttribute()).basicRemove(otherEnd, msgs);
            case BusinessinterfacedefinitionPackage.COMPONENT__RELATIONSHIP:
                return ((InternalEList<?>) getRelationship()).basicRemove(otherEnd, msgs);
            case BusinessinterfacedefinitionPackage.COMPONENT__VERSION:
                return basicSetVersion(null, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType)
    {
        switch (featureID)
        {
            case BusinessinterfacedefinitionPackage.COMPONENT__NAME:
                return getName();
            case BusinessinterfacedefinitionPackage.COMPONENT__DESCRIPTION:
                return getDescription();
            case BusinessinterfacedefinitionPackage.COMPONENT__DOCUMENTATION:
                return getDocumentation();
            case BusinessinterfacedefinitionPackage.COMPONENT__PUBLIC_NAME:
                return getPublicName();
            case BusinessinterfacedefinitionPackage.COMPONENT__IS_HIDDEN:
                return isIsHidden();
            case BusinessinterfacedefinitionPackage.COMPONENT__CUSTOMER_DATA_LOCATION:
                return getCustomerDataLocation();
            case BusinessinterfacedefinitionPackage.COMPONENT__SPLIT_ALLOWED:
                return isSplitAllowed();
            case BusinessinterfacedefinitionPackage.COMPONENT__ATTRIBUTE:
                return getAttribute();
            case BusinessinterfacedefinitionPackage.COMPONENT__RELATIONSHIP:
                return getRelationship();
            case BusinessinterfacedefinitionPackage.COMPONENT__VERSION_ID:
                return getVersionID();
            case BusinessinterfacedefinitionPackage.COMPONENT__VERSION:
                return getVersion();
            case BusinessinterfacedefinitionPackage.COMPONENT__ID:
                return getId();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @SuppressWarnings("unchecked")
    @Override
    public void eSet(int featureID, Object newValue)
    {
        switch (featureID)
        {
            case BusinessinterfacedefinitionPackage.COMPONENT__NAME:
                setName((String) newValue);
                return;
            case BusinessinterfacedefinitionPackage.COMPONENT__DESCRIPTION:
                setDescription((String) newValue);
                return;
            case BusinessinterfacedefinitionPackage.COMPONENT__DOCUMENTATION:
                setDocumentation((String) newValue);
                return;
            case BusinessinterfacedefinitionPackage.COMPONENT__PUBLIC_NAME:
                setPublicName((String) newValue);
                return;
            case BusinessinterfacedefinitionPackage.COMPONENT__IS_HIDDEN:
                setIsHidden((Boolean) newValue);
                return;
            case BusinessinterfacedefinitionPackage.COMPONENT__CUSTOMER_DATA_LOCATION:
                setCustomerDataLocation((AttributeRefDT) newValue);
                return;
            case BusinessinterfacedefinitionPackage.COMPONENT__SPLIT_ALLOWED:
                setSplitAllowed((Boolean) newValue);
                return;
            case BusinessinterfacedefinitionPackage.COMPONENT__ATTRIBUTE:
                getAttribute().clear();
                getAttribute().addAll((Collection<? extends Attribute>) newValue);
                return;
            case BusinessinterfacedefinitionPackage.COMPONENT__RELATIONSHIP:
                getRelationship().clear();
                getRelationship().addAll((Collection<? extends Relationship>) newValue);
                return;
            case BusinessinterfacedefinitionPackage.COMPONENT__VERSION_ID:
                setVersionID((String) newValue);
                return;
            case BusinessinterfacedefinitionPackage.COMPONENT__VERSION:
                setVersion((Version) newValue);
                return;
            case BusinessinterfacedefinitionPackage.COMPONENT__ID:
                setId((String) newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public void eUnset(int featureID)
    {
        switch (featureID)
        {
            case BusinessinterfacedefinitionPackage.COMPONENT__NAME:
                setName(NAME_EDEFAULT);
                return;
            case BusinessinterfacedefinitionPackage.COMPONENT__DESCRIPTION:
                setDescription(DESCRIPTION_EDEFAULT);
                return;
            case BusinessinterfacedefinitionPackage.COMPONENT__DOCUMENTATION:
                setDocumentation(DOCUMENTATION_EDEFAULT);
                return;
            case BusinessinterfacedefinitionPackage.COMPONENT__PUBLIC_NAME:
                setPublicName(PUBLIC_NAME_EDEFAULT);
                return;
            case BusinessinterfacedefinitionPackage.COMPONENT__IS_HIDDEN:
                unsetIsHidden();
                return;
            case BusinessinterfacedefinitionPackage.COMPONENT__CUSTOMER_DATA_LOCATION:
                setCustomerDataLocation((AttributeRefDT) null);
                return;
            case BusinessinterfacedefinitionPackage.COMPONENT__SPLIT_ALLOWED:
                unsetSplitAllowed();
                return;
            case BusinessinterfacedefinitionPackage.COMPONENT__ATTRIBUTE:
                getAttribute().clear();
                return;
            case BusinessinterfacedefinitionPackage.COMPONENT__RELATIONSHIP:
                getRelationship().clear();
                return;
            case BusinessinterfacedefinitionPackage.COMPONENT__VERSION_ID:
                setVersionID(VERSION_ID_EDEFAULT);
                return;
            case BusinessinterfacedefinitionPackage.COMPONENT__VERSION:
                setVersion((Version) null);
                return;
            case BusinessinterfacedefinitionPackage.COMPONENT__ID:
                setId(ID_EDEFAULT);
                return;
        }
        super.eUnset(featureID);
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public boolean eIsSet(int featureID)
    {
        switch (featureID)
        {
            case BusinessinterfacedefinitionPackage.COMPONENT__NAME:
                return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
            case BusinessinterfacedefinitionPackage.COMPONENT__DESCRIPTION:
                return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
            case BusinessinterfacedefinitionPackage.COMPONENT__DOCUMENTATION:
                return DOCUMENTATION_EDEFAULT == null ? documentation != null : !DOCUMENTATION_EDEFAULT.equals(documentation);
            case BusinessinterfacedefinitionPackage.COMPONENT__PUBLIC_NAME:
                return PUBLIC_NAME_EDEFAULT == null ? publicName != null : !PUBLIC_NAME_EDEFAULT.equals(publicName);
            case BusinessinterfacedefinitionPackage.COMPONENT__IS_HIDDEN:
                return isSetIsHidden();
            case BusinessinterfacedefinitionPackage.COMPONENT__CUSTOMER_DATA_LOCATION:
                return customerDataLocation != null;
            case BusinessinterfacedefinitionPackage.COMPONENT__SPLIT_ALLOWED:
                return isSetSplitAllowed();
            case BusinessinterfacedefinitionPackage.COMPONENT__ATTRIBUTE:
                return attribute != null && !attribute.isEmpty();
            case BusinessinterfacedefinitionPackage.COMPONENT__RELATIONSHIP:
                return relationship != null && !relationship.isEmpty();
            case BusinessinterfacedefinitionPackage.COMPONENT__VERSION_ID:
                return VERSION_ID_EDEFAULT == null ? versionID != null : !VERSION_ID_EDEFAULT.equals(versionID);
            case BusinessinterfacedefinitionPackage.COMPONENT__VERSION:
                return version != null;
            case BusinessinterfacedefinitionPackage.COMPONENT__ID:
                return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
        }
        return super.eIsSet(featureID);
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public String toString()
    {
        if (eIsProxy())
            return super.toString();

        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (name: ");
        result.append(name);
        result.append(", description: ");
        result.append(description);
        result.append(", documentation: ");
        result.append(documentation);
        result.append(", publicName: ");
        result.append(publicName);
        result.append(", isHidden: ");
        if (isHiddenESet)
            result.append(isHidden);
        else
            result.append("<unset>");
        result.append(", splitAllowed: ");
        if (splitAllowedESet)
            result.append(splitAllowed);
        else
            result.append("<unset>");
        result.append(", versionID: ");
        result.append(versionID);
        result.append(", id: ");
        result.append(id);
        result.append(')');
        return result.toString();
    }

    
	protected void beforeSave(String bidId, HashSet<String> knownIDs) {

		updateIDs(bidId, knownIDs);
	}

	
	public void updateIDs(String bidId, HashSet<String> knownIDs) {

		// The flag is cleared only by the pass that set it
		if (updatingIDs)
			return;
		updatingIDs = true;

        try {

			// Component id

			String compId = getId();
			if (compId == null) {
				compId = bidId + "-" + "comp" + getName();
				compId = setUniqueID(compId, knownIDs, null);
			}

			// Attributes loop

			EList<Attribute> attributes = getAttribute();
			for (Iterator<Attribute> iterator = attributes.iterator(); iterator.hasNext();) {
				Attribute attribute = iterator.next();

				String attrId = attribute.getId();
				if (attrId == null) {
					attrId = compId + "-" + "attr" + attribute.getName();
					attrId = attribute.setUniqueID(attrId, knownIDs, attributes);
				}

				// Attribute Relationship loop (child of Attribute)
				
				EList<AttributeRelationship> attributeRelationships = attribute.getAttributeRelationship();
				for (Iterator<AttributeRelationship> iterator2 = attributeRelationships.iterator(); iterator2.hasNext();) {
					AttributeRelationship attrRel = iterator2.next();

					if (attrRel.getId() == null) {
						attrRel.setUniqueID(attrId + "-" + "attrrel" + attrRel.getName(), knownIDs, attributeRelationships);
					}
				}
			}

			// Relationship loop
			
			EList<Relationship> components = getRelationship();
			for (Iterator<Relationship> iter = components.iterator(); iter.hasNext();) {
				Relationship relation = iter.next();

				String relId = relation.getId();
				if (relId == null) {
					relId = compId + "-" + "rel" + relation.getName();
					relId = relation.setUniqueID(relId, knownIDs, components);
				}

				// Relationship Attributes loop (child of Relationship)

				if (relation.getType() == RelationshipTypeDT.ASSOCIATION_LITERAL) {
					String relAttrId;
					for (Iterator<RelationshipAttribute> iterator1 = relation.getRelationshipAttribute().iterator(); iterator1.hasNext();) {
						RelationshipAttribute relAttribute = iterator1.next();

						// Check is the related attribute is not set to null.
						if (relAttribute.getTo() != null && relAttribute.getId() == null) {
							
							relAttrId = relId + "-" + "relattr" + relAttribute.getTo().getValue();
							relAttribute.setUniqueID(relAttrId, knownIDs, relation.getRelationshipAttribute());							
						}
					}
				}
				
				// Run through the component of the relationship
				
				Component comp = relation.getComponent();
				if (comp != null && comp instanceof ComponentImpl) {
					((ComponentImpl)comp).updateIDs(relId, knownIDs);
				}
			}

        }
        catch (Exception e) {

			IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.core", 1,
				IStudioCorePlugin.getString("UpdateIDsFailed", e.getMessage()),  //$NON-NLS-1$
					e);
			IStudioCorePlugin.getPlugin().getLog().log(error);
        }
        finally {

			updatingIDs = false;	
        }
	}

	
	
    public EModelObject getAttribute(String a_attributeName)
    {
        List<Attribute> eContents = getAttribute();

        if (!eContents.isEmpty())
        {
            Iterator<Attribute> i = eContents.iterator();
            while (i.hasNext())
            {
                Attribute child = i.next();
                String childName = (String) child.eGet(child.eClass().getEStructuralFeature("name"));

                if (a_attributeName.equals(childName))
                {
                    return child;
                }
            }
        }

        return null;
    }

    
    public EModelObject getRelationship(String a_name)
    {
    	List<Relationship> eContents = getRelationship();

        if (!eContents.isEmpty())
        {
            Iterator<Relationship> i = eContents.iterator();
            while (i.hasNext())
            {
                Relationship child = i.next();
                String childName = (String) child.eGet(child.eClass().getEStructuralFeature("name"));

                if (a_name.equals(childName))
                {
                    return child;
                }
            }
        }

        return null;
    }

    
    /**
     * Check if the component can be deleted, including the components of its aggregation relationships.
     * 
     * @param a_multiStatus
     *            information about the reference come in this object, if false 
     * @return true if the component can be deleted
     */
    @Override
	public boolean canDelete(MultiStatus a_multiStatus)
    {
        boolean canBeDeleted = super.canDelete(a_multiStatus);

        if (canBeDeleted)
        {
        	// Iterate through child aggregation relationships and check for the candelete status.
        	
        	for (Iterator<Relationship> iter = getRelationship().iterator(); iter.hasNext() && canBeDeleted;) {
        		Relationship relation = iter.next();

        		if (relation.getType() == RelationshipTypeDT.AGGREGATION_LITERAL && relation.getComponent() != null) {
        			Component subComponent = relation.getComponent();
        			canBeDeleted = subComponent.canDelete(a_multiStatus);        			
        		}
        	}
        }
        
        return canBeDeleted;
    }

} // ComponentImpl
