package com.branerix.ln.studio.intg.core.model.bid.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRefDT;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRelationship;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;
import com.branerix.ln.studio.intg.core.model.bid.util.BIDUtil;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeFactory;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRefDT;
import com.branerix.ln.studio.intg.core.model.types.ArgumentTypeDT;
import com.branerix.ln.studio.intg.core.model.types.AttributeTypeDT;
import com.branerix.ln.studio.intg.core.model.version.Version;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc --> An implementation of the model object
 * '<em><b>Attribute</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 * <li>
 * {@link com.branerix.ln.studio.intg.core.model.bid.impl.AttributeImpl#getName <em>Name</em>}
 * </li>
 * <li>
 * {@link com.branerix.ln.studio.intg.core.model.bid.impl.AttributeImpl#getDescription
 * <em>Description</em>}</li>
 * <li>
 * {@link com.branerix.ln.studio.intg.core.model.bid.impl.AttributeImpl#getPosition
 * <em>Position</em>}</li>
 * <li>
 * {@link com.branerix.ln.studio.intg.core.model.bid.impl.AttributeImpl#getType
 * <em>Type</em>}</li>
 * <li>
 * {@link com.branerix.ln.studio.intg.core.model.bid.impl.AttributeImpl#getDatatype
 * <em>Datatype</em>}</li>
 * <li>
 * {@link com.branerix.ln.studio.intg.core.model.bid.impl.AttributeImpl#getDefaultValue
 * <em>Default Value</em>}</li>
 * <li>
 * {@link com.branerix.ln.studio.intg.core.model.bid.impl.AttributeImpl#isIsIdentifier
 * <em>Is Identifier</em>}</li>
 * <li>
 * {@link com.branerix.ln.studio.intg.core.model.bid.impl.AttributeImpl#isIsMandatory
 * <em>Is Mandatory</em>}</li>
 * <li>
 * {@link com.branerix.ln.studio.intg.core.model.bid.impl.AttributeImpl#isIsReadOnly
 * <em>Is Read Only</em>}</li>
 * <li>
 * {@link com.branerix.ln.studio.intg.core.model.bid.impl.AttributeImpl#isIsHidden
 * <em>Is Hidden</em>}</li>
 * <li>
 * {@link com.branerix.ln.studio.intg.core.model.bid.impl.AttributeImpl#isIsSpecialImplNeeded
 * <em>Is Special Impl Needed</em>}</li>
 * <li>
 * {@link com.branerix.ln.studio.intg.core.model.bid.impl.AttributeImpl#getDocumentation
 * <em>Documentation</em>}</li>
 * <li>
 * {@link com.branerix.ln.studio.intg.core.model.bid.impl.AttributeImpl#getParentAttribute
 * <em>Parent Attribute</em>}</li>
 * <li>
 * {@link com.branerix.ln.studio.intg.core.model.bid.impl.AttributeImpl#getAttributeRelationship
 * <em>Attribute Relationship</em>}</li>
 * <li>
 * {@link com.branerix.ln.studio.intg.core.model.bid.impl.AttributeImpl#getVersionID
 * <em>Version ID</em>}</li>
 * <li>
 * {@link com.branerix.ln.studio.intg.core.model.bid.impl.AttributeImpl#getVersion
 * <em>Version</em>}</li>
 * <li>
 * {@link com.branerix.ln.studio.intg.core.model.bid.impl.AttributeImpl#getId <em>
 * Id</em>}</li>
 * </ul>
 * 
 * @generated
 */
public class AttributeImpl extends EModelObjectImpl implements Attribute {
    /**
     * The default value of the '{@link #getName() <em>Name</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getName()
     * @generated
     * @ordered
     */
    protected static final String NAME_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getName() <em>Name</em>}' attribute. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getName()
     * @generated
     * @ordered
     */
    protected String name = NAME_EDEFAULT;

    /**
     * The default value of the '{@link #getDescription() <em>Description</em>}'
     * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getDescription()
     * @generated
     * @ordered
     */
    protected static final String DESCRIPTION_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getDescription() <em>Description</em>}'
     * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getDescription()
     * @generated
     * @ordered
     */
    protected String description = DESCRIPTION_EDEFAULT;

    /**
     * The default value of the '{@link #getPosition() <em>Position</em>}'
     * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getPosition()
     * @generated
     * @ordered
     */
    protected static final long POSITION_EDEFAULT = 0L;

    /**
     * The cached value of the '{@link #getPosition() <em>Position</em>}'
     * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getPosition()
     * @generated
     * @ordered
     */
    protected long position = POSITION_EDEFAULT;

    /**
     * This is true if the Position attribute has been set. <!-- begin-user-doc
     * --> <!-- end-user-doc -->
     * 
     * @generated
     * @ordered
     */
    protected boolean positionESet;

    /**
     * The default value of the '{@link #getType() <em>Type</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getType()
     * @generated
     * @ordered
     */
    protected static final AttributeTypeDT TYPE_EDEFAULT = AttributeTypeDT.SIMPLE_LITERAL;

    /**
     * The cached value of the '{@link #getType() <em>Type</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getType()
     * @generated
     * @ordered
     */
    protected AttributeTypeDT type = TYPE_EDEFAULT;

    /**
     * This is true if the Type attribute has been set. <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @generated
     * @ordered
     */
    protected boolean typeESet;

    /**
     * The cached value of the '{@link #getDatatype() <em>Datatype</em>}'
     * containment reference. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getDatatype()
     * @generated
     * @ordered
     */
    protected DatatypeRefDT datatype;

    /**
     * The default value of the '{@link #getDefaultValue() <em>Default
     * Value</em>}' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getDefaultValue()
     * @generated
     * @ordered
     */
    protected static final String DEFAULT_VALUE_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getDefaultValue() <em>Default Value</em>}
     * ' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getDefaultValue()
     * @generated
     * @ordered
     */
    protected String defaultValue = DEFAULT_VALUE_EDEFAULT;

    /**
     * The default value of the '{@link #isIsIdentifier() <em>Is Identifier</em>}
     * ' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #isIsIdentifier()
     * @generated
     * @ordered
     */
    protected static final boolean IS_IDENTIFIER_EDEFAULT = false;

    /**
     * The cached value of the '{@link #isIsIdentifier() <em>Is Identifier</em>}
     * ' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #isIsIdentifier()
     * @generated
     * @ordered
     */
    protected boolean isIdentifier = IS_IDENTIFIER_EDEFAULT;

    /**
     * This is true if the Is Identifier attribute has been set. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     * @ordered
     */
    protected boolean isIdentifierESet;

    /**
     * The default value of the '{@link #isIsMandatory() <em>Is Mandatory</em>}'
     * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #isIsMandatory()
     * @generated
     * @ordered
     */
    protected static final boolean IS_MANDATORY_EDEFAULT = false;

    /**
     * The cached value of the '{@link #isIsMandatory() <em>Is Mandatory</em>}'
     * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #isIsMandatory()
     * @generated
     * @ordered
     */
    protected boolean isMandatory = IS_MANDATORY_EDEFAULT;

    /**
     * This is true if the Is Mandatory attribute has been set. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     * @ordered
     */
    protected boolean isMandatoryESet;

    /**
     * The default value of the '{@link #isIsReadOnly() <em>Is Read Only</em>}'
     * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #isIsReadOnly()
     * @generated
     * @ordered
     */
    protected static final boolean IS_READ_ONLY_EDEFAULT = false;

    /**
     * The cached value of the '{@link #isIsReadOnly() <em>Is Read Only</em>}'
     * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #isIsReadOnly()
     * @generated
     * @ordered
     */
    protected boolean isReadOnly = IS_READ_ONLY_EDEFAULT;

    /**
     * This is true if the Is Read Only attribute has been set. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     * @ordered
     */
    protected boolean isReadOnlyESet;

    /**
     * The default value of the '{@link #isIsHidden() <em>Is Hidden</em>}'
     * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #isIsHidden()
     * @generated
     * @ordered
     */
    protected static final boolean IS_HIDDEN_EDEFAULT = false;

    /**
     * The cached value of the '{@link #isIsHidden() <em>Is Hidden</em>}'
     * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #isIsHidden()
     * @generated
     * @ordered
     */
    protected boolean isHidden = IS_HIDDEN_EDEFAULT;

    /**
     * This is true if the Is Hidden attribute has been set. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     * @ordered
     */
    protected boolean isHiddenESet;

    /**
     * The default value of the '{@link #isIsSpecialImplNeeded() <em>Is Special
     * Impl Needed</em>}' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #isIsSpecialImplNeeded()
     * @generated
     * @ordered
     */
    protected static final boolean IS_SPECIAL_IMPL_NEEDED_EDEFAULT = false;

    /**
     * The cached value of the '{@link #isIsSpecialImplNeeded() <em>Is Special
     * Impl Needed</em>}' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #isIsSpecialImplNeeded()
     * @generated
     * @ordered
     */
    protected boolean isSpecialImplNeeded = IS_SPECIAL_IMPL_NEEDED_EDEFAULT;

    /**
     * This is true if the Is Special Impl Needed attribute has been set. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     * @ordered
     */
    protected boolean isSpecialImplNeededESet;

    /**
     * The default value of the '{@link #getDocumentation() <em>Documentation</em>}'
     * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getDocumentation()
     * @generated
     * @ordered
     */
    protected static final String DOCUMENTATION_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getDocumentation() <em>Documentation</em>}
     * ' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getDocumentation()
     * @generated
     * @ordered
     */
    protected String documentation = DOCUMENTATION_EDEFAULT;

    /**
     * The cached value of the '{@link #getParentAttribute() <em>Parent
     * Attribute</em>}' containment reference. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @see #getParentAttribute()
     * @generated
     * @ordered
     */
    protected AttributeRefDT parentAttribute;

    /**
     * The cached value of the '{@link #getAttributeRelationship()
     * <em>Attribute Relationship</em>}' containment reference list. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getAttributeRelationship()
     * @generated
     * @ordered
     */
    protected EList<AttributeRelationship> attributeRelationship;

    /**
     * The default value of the '{@link #getVersionID() <em>Version ID</em>}'
     * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getVersionID()
     * @generated
     * @ordered
     */
    protected static final String VERSION_ID_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getVersionID() <em>Version ID</em>}'
     * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getVersionID()
     * @generated
     * @ordered
     */
    protected String versionID = VERSION_ID_EDEFAULT;

    /**
     * The cached value of the '{@link #getVersion() <em>Version</em>}'
     * containment reference. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getVersion()
     * @generated
     * @ordered
     */
    protected Version version;

    /**
     * The default value of the '{@link #getId() <em>Id</em>}' attribute. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getId()
     * @generated
     * @ordered
     */
    protected static final String ID_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getId() <em>Id</em>}' attribute. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getId()
     * @generated
     * @ordered
     */
    protected String id = ID_EDEFAULT;

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    protected AttributeImpl() {
        super();
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    protected EClass eStaticClass() {
        return BusinessinterfacedefinitionPackage.Literals.ATTRIBUTE;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public void setNameGen(String newName) {
        String oldName = name;
        name = newName;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.ATTRIBUTE__NAME,
                    oldName, name));
    }

    /**
     * <!-- begin-user-doc -->
     * 
     * {@inheritDoc} <!-- end-user-doc -->
     * 
     * @see com.branerix.ln.studio.intg.core.model.bid.Attribute#setName(java.lang.String)
     * @generated NOT
     */
    @Override
    public void setName(String newName) {
        setNameGen(newName);
        if (eContainer != null) {
            AttributeRelationship parentAttrRel = getParentAttributeRelationship();
            if (parentAttrRel != null) {
                parentAttrRel.getAttribute().setValue(newName);
            }
        }
    }

    @Override
    public void setName(AttributeRelationship attrRel) {
        final Attribute parentAttr = (Attribute) attrRel.eContainer();
        if (parentAttr != null) {
            final String newName = BIDUtil.getDefaultAttributeName(parentAttr, attrRel.getName());
            setName(newName);
        }
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public String getDescription() {
        return description;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public void setDescription(String newDescription) {
        String oldDescription = description;
        description = newDescription;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.ATTRIBUTE__DESCRIPTION,
                    oldDescription, description));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public long getPosition() {
        return position;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public void setPosition(long newPosition) {
        long oldPosition = position;
        position = newPosition;
        boolean oldPositionESet = positionESet;
        positionESet = true;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.ATTRIBUTE__POSITION,
                    oldPosition, position, !oldPositionESet));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public void unsetPosition() {
        long oldPosition = position;
        boolean oldPositionESet = positionESet;
        position = POSITION_EDEFAULT;
        positionESet = false;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, BusinessinterfacedefinitionPackage.ATTRIBUTE__POSITION,
                    oldPosition, POSITION_EDEFAULT, oldPositionESet));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public boolean isSetPosition() {
        return positionESet;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public AttributeTypeDT getType() {
        return type;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public void setType(AttributeTypeDT newType) {
        AttributeTypeDT oldType = type;
        type = newType == null ? TYPE_EDEFAULT : newType;
        boolean oldTypeESet = typeESet;
        typeESet = true;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.ATTRIBUTE__TYPE, oldType,
                    type, !oldTypeESet));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public void unsetType() {
        AttributeTypeDT oldType = type;
        boolean oldTypeESet = typeESet;
        type = TYPE_EDEFAULT;
        typeESet = false;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, BusinessinterfacedefinitionPackage.ATTRIBUTE__TYPE,
                    oldType, TYPE_EDEFAULT, oldTypeESet));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public boolean isSetType() {
        return typeESet;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public DatatypeRefDT getDatatype() {
        return datatype;
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public Datatype getReferredDatatype() {
        if (datatype != null) {
            return datatype.getIdref();
        }
        return null;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public NotificationChain basicSetDatatype(DatatypeRefDT newDatatype, NotificationChain msgs) {
        NotificationChain n = msgs;
        DatatypeRefDT oldDatatype = datatype;
        datatype = newDatatype;
        if (eNotificationRequired()) {
            final ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
                    BusinessinterfacedefinitionPackage.ATTRIBUTE__DATATYPE, oldDatatype, newDatatype);
            if (n == null) {
                n = notification;
            } else {
                n.add(notification);
            }
        }
        return n;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public void setDatatypeGen(DatatypeRefDT newDatatype) {
        if (newDatatype != datatype) {
            NotificationChain msgs = null;
            if (datatype != null) {
                msgs =
                        ((InternalEObject) datatype).eInverseRemove(this,
                                EOPPOSITE_FEATURE_BASE - BusinessinterfacedefinitionPackage.ATTRIBUTE__DATATYPE, null, msgs);
            }
            if (newDatatype != null) {
                msgs =
                        ((InternalEObject) newDatatype).eInverseAdd(this,
                                EOPPOSITE_FEATURE_BASE - BusinessinterfacedefinitionPackage.ATTRIBUTE__DATATYPE, null, msgs);
            }
            msgs = basicSetDatatype(newDatatype, msgs);
            if (msgs != null) {
                msgs.dispatch();
            }
        } else if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.ATTRIBUTE__DATATYPE,
                    newDatatype, newDatatype));
        }
    }

    @Override
    public void setDatatype(DatatypeRefDT newDatatypeRefDT) {
        final Datatype oldDatatype = this.getReferredDatatype();
        Datatype newDatatype = null;
        BusinessInterfaceDefinition bidOfAttribute = null;

        if (newDatatypeRefDT != null) {
            newDatatype = newDatatypeRefDT.getIdref();
        }

        // Set the datatype.
        setDatatypeGen(newDatatypeRefDT);

        if (oldDatatype != null && oldDatatype != newDatatype) {
            // Find the BID of the attribute.
            bidOfAttribute = BIDUtil.getBID(this);

            // Check every argument if it is dependent on this Attribute and change the datatype on
            // the Method Argument.
            final Iterator<Method> iter = bidOfAttribute != null ? bidOfAttribute.getMethod().iterator()
                    : Collections.<Method>emptyList().iterator();
            while (iter.hasNext()) {
                final Method method = iter.next();
                final Iterator<MethodArgument> arguIter = method.getMethodArgument().iterator();

                while (arguIter.hasNext()) {
                    final MethodArgument argument = arguIter.next();

                    if (argument.getType() == ArgumentTypeDT.ATTRIBUTE_LITERAL && argument.getAttribute() != null && argument.getAttribute().getIdref() == this) {
                        if (newDatatypeRefDT != null) {
                            // Create the argument's datatype reference if it does not exist yet.
                            DatatypeRefDT argDataTypeRef = argument.getDatatype();

                            if (argDataTypeRef == null) {
                                argDataTypeRef = DatatypeFactory.eINSTANCE.createDatatypeRefDT();
                                argument.setDatatype(argDataTypeRef);
                            }

                            argDataTypeRef.setIdref(newDatatypeRefDT.getIdref());
                            argDataTypeRef.setValue(newDatatypeRefDT.getValue());
                        } else {
                            argument.setDatatype(null);
                        }
                    }

                }
            }
        }
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public void setDefaultValue(String newDefaultValue) {
        String oldDefaultValue = defaultValue;
        defaultValue = newDefaultValue;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.ATTRIBUTE__DEFAULT_VALUE,
                    oldDefaultValue, defaultValue));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public boolean isIsIdentifier() {
        return isIdentifier;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public void setIsIdentifierGen(boolean newIsIdentifier) {
        boolean oldIsIdentifier = isIdentifier;
        isIdentifier = newIsIdentifier;
        boolean oldIsIdentifierESet = isIdentifierESet;
        isIdentifierESet = true;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    BusinessinterfacedefinitionPackage.ATTRIBUTE__IS_IDENTIFIER, oldIsIdentifier, isIdentifier, !oldIsIdentifierESet));
    }

    /**
     * <!-- begin-user-doc -->
     * 
     * {@inheritDoc} <!-- end-user-doc -->
     * 
     * @see com.branerix.ln.studio.intg.core.model.bid.Attribute#setIsIdentifier(boolean)
     * @generated NOT
     */
    @Override
    public void setIsIdentifier(boolean newIsIdentifier) {
        setIsIdentifierGen(newIsIdentifier);
        if (newIsIdentifier) {
            setIsMandatory(true);
        }
        if (isComplex() || isGroup()) {
            setIdentifierFlagChildren(this, newIsIdentifier);
        }
    }

    private void setIdentifierFlagChildren(Attribute attribute, boolean newIsIdentifier) {
        final Iterator<AttributeRelationship> iter = attribute.getAttributeRelationship().iterator();
        while (iter.hasNext()) {
            final AttributeRelationship attributeRel = iter.next();
            final Attribute childAttribute = attributeRel.getReferredAttribute();
            if (childAttribute != null) {
                ((AttributeImpl) childAttribute).setIsIdentifierGen(newIsIdentifier);
                if (newIsIdentifier) {
                    childAttribute.setIsMandatory(true);
                }
                setIdentifierFlagChildren(childAttribute, newIsIdentifier);
            }
        }
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public void unsetIsIdentifier() {
        boolean oldIsIdentifier = isIdentifier;
        boolean oldIsIdentifierESet = isIdentifierESet;
        isIdentifier = IS_IDENTIFIER_EDEFAULT;
        isIdentifierESet = false;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET,
                    BusinessinterfacedefinitionPackage.ATTRIBUTE__IS_IDENTIFIER, oldIsIdentifier, IS_IDENTIFIER_EDEFAULT,
                    oldIsIdentifierESet));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public boolean isSetIsIdentifier() {
        return isIdentifierESet;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public boolean isIsMandatory() {
        return isMandatory;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public void setIsMandatory(boolean newIsMandatory) {
        boolean oldIsMandatory = isMandatory;
        isMandatory = newIsMandatory;
        boolean oldIsMandatoryESet = isMandatoryESet;
        isMandatoryESet = true;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    BusinessinterfacedefinitionPackage.ATTRIBUTE__IS_MANDATORY, oldIsMandatory, isMandatory, !oldIsMandatoryESet));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public void unsetIsMandatory() {
        boolean oldIsMandatory = isMandatory;
        boolean oldIsMandatoryESet = isMandatoryESet;
        isMandatory = IS_MANDATORY_EDEFAULT;
        isMandatoryESet = false;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, BusinessinterfacedefinitionPackage.ATTRIBUTE__IS_MANDATORY,
                    oldIsMandatory, IS_MANDATORY_EDEFAULT, oldIsMandatoryESet));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public boolean isSetIsMandatory() {
        return isMandatoryESet;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public boolean isIsReadOnly() {
        return isReadOnly;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public void setIsReadOnly(boolean newIsReadOnly) {
        boolean oldIsReadOnly = isReadOnly;
        isReadOnly = newIsReadOnly;
        boolean oldIsReadOnlyESet = isReadOnlyESet;
        isReadOnlyESet = true;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    BusinessinterfacedefinitionPackage.ATTRIBUTE__IS_READ_ONLY, oldIsReadOnly, isReadOnly, !oldIsReadOnlyESet));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public void unsetIsReadOnly() {
        boolean oldIsReadOnly = isReadOnly;
        boolean oldIsReadOnlyESet = isReadOnlyESet;
        isReadOnly = IS_READ_ONLY_EDEFAULT;
        isReadOnlyESet = false;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, BusinessinterfacedefinitionPackage.ATTRIBUTE__IS_READ_ONLY,
                    oldIsReadOnly, IS_READ_ONLY_EDEFAULT, oldIsReadOnlyESet));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public boolean isSetIsReadOnly() {
        return isReadOnlyESet;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public boolean isIsHidden() {
        return isHidden;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public void setIsHidden(boolean newIsHidden) {
        boolean oldIsHidden = isHidden;
        isHidden = newIsHidden;
        boolean oldIsHiddenESet = isHiddenESet;
        isHiddenESet = true;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    BusinessinterfacedefinitionPackage.ATTRIBUTE__IS_HIDDEN, oldIsHidden, isHidden, !oldIsHiddenESet));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public void unsetIsHidden() {
        boolean oldIsHidden = isHidden;
        boolean oldIsHiddenESet = isHiddenESet;
        isHidden = IS_HIDDEN_EDEFAULT;
        isHiddenESet = false;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, BusinessinterfacedefinitionPackage.ATTRIBUTE__IS_HIDDEN,
                    oldIsHidden, IS_HIDDEN_EDEFAULT, oldIsHiddenESet));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public boolean isSetIsHidden() {
        return isHiddenESet;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public boolean isIsSpecialImplNeeded() {
        return isSpecialImplNeeded;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public void setIsSpecialImplNeeded(boolean newIsSpecialImplNeeded) {
        boolean oldIsSpecialImplNeeded = isSpecialImplNeeded;
        isSpecialImplNeeded = newIsSpecialImplNeeded;
        boolean oldIsSpecialImplNeededESet = isSpecialImplNeededESet;
        isSpecialImplNeededESet = true;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    BusinessinterfacedefinitionPackage.ATTRIBUTE__IS_SPECIAL_IMPL_NEEDED, oldIsSpecialImplNeeded,
                    isSpecialImplNeeded, !oldIsSpecialImplNeededESet));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public void unsetIsSpecialImplNeeded() {
        boolean oldIsSpecialImplNeeded = isSpecialImplNeeded;
        boolean oldIsSpecialImplNeededESet = isSpecialImplNeededESet;
        isSpecialImplNeeded = IS_SPECIAL_IMPL_NEEDED_EDEFAULT;
        isSpecialImplNeededESet = false;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET,
                    BusinessinterfacedefinitionPackage.ATTRIBUTE__IS_SPECIAL_IMPL_NEEDED, oldIsSpecialImplNeeded,
                    IS_SPECIAL_IMPL_NEEDED_EDEFAULT, oldIsSpecialImplNeededESet));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public boolean isSetIsSpecialImplNeeded() {
        return isSpecialImplNeededESet;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public String getDocumentation() {
        return documentation;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public void setDocumentation(String newDocumentation) {
        String oldDocumentation = documentation;
        documentation = newDocumentation;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    BusinessinterfacedefinitionPackage.ATTRIBUTE__DOCUMENTATION, oldDocumentation, documentation));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public AttributeRefDT getParentAttribute() {
        return parentAttribute;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public NotificationChain basicSetParentAttribute(AttributeRefDT newParentAttribute, NotificationChain msgs) {
        NotificationChain n = msgs;
        AttributeRefDT oldParentAttribute = parentAttribute;
        parentAttribute = newParentAttribute;
        if (eNotificationRequired()) {
            final ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
                    BusinessinterfacedefinitionPackage.ATTRIBUTE__PARENT_ATTRIBUTE, oldParentAttribute, newParentAttribute);
            if (n == null) {
                n = notification;
            } else {
                n.add(notification);
            }
        }
        return n;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public void setParentAttribute(AttributeRefDT newParentAttribute) {
        if (newParentAttribute != parentAttribute) {
            NotificationChain msgs = null;
            if (parentAttribute != null) {
                msgs =
                        ((InternalEObject) parentAttribute).eInverseRemove(this,
                                EOPPOSITE_FEATURE_BASE - BusinessinterfacedefinitionPackage.ATTRIBUTE__PARENT_ATTRIBUTE, null,
                                msgs);
            }
            if (newParentAttribute != null) {
                msgs =
                        ((InternalEObject) newParentAttribute).eInverseAdd(this,
                                EOPPOSITE_FEATURE_BASE - BusinessinterfacedefinitionPackage.ATTRIBUTE__PARENT_ATTRIBUTE, null,
                                msgs);
            }
            msgs = basicSetParentAttribute(newParentAttribute, msgs);
            if (msgs != null) {
                msgs.dispatch();
            }
        } else if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.ATTRIBUTE__PARENT_ATTRIBUTE,
                    newParentAttribute, newParentAttribute));
        }
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public EList<AttributeRelationship> getAttributeRelationship() {
        if (attributeRelationship == null) {
            attributeRelationship =
                    new EObjectContainmentEList<AttributeRelationship>(AttributeRelationship.class, this,
                            BusinessinterfacedefinitionPackage.ATTRIBUTE__ATTRIBUTE_RELATIONSHIP);
        }
        return attributeRelationship;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public String getVersionID() {
        return versionID;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public void setVersionID(String newVersionID) {
        String oldVersionID = versionID;
        versionID = newVersionID;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.ATTRIBUTE__VERSION_ID,
                    oldVersionID, versionID));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public Version getVersion() {
        return version;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public NotificationChain basicSetVersion(Version newVersion, NotificationChain msgs) {
        NotificationChain n = msgs;
        Version oldVersion = version;
        version = newVersion;
        if (eNotificationRequired()) {
            final ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
                    BusinessinterfacedefinitionPackage.ATTRIBUTE__VERSION, oldVersion, newVersion);
            if (n == null) {
                n = notification;
            } else {
                n.add(notification);
            }
        }
        return n;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public void setVersion(Version newVersion) {
        if (newVersion != version) {
            NotificationChain msgs = null;
            if (version != null) {
                msgs =
                        ((InternalEObject) version).eInverseRemove(this,
                                EOPPOSITE_FEATURE_BASE - BusinessinterfacedefinitionPackage.ATTRIBUTE__VERSION, null, msgs);
            }
            if (newVersion != null) {
                msgs =
                        ((InternalEObject) newVersion).eInverseAdd(this,
                                EOPPOSITE_FEATURE_BASE - BusinessinterfacedefinitionPackage.ATTRIBUTE__VERSION, null, msgs);
            }
            msgs = basicSetVersion(newVersion, msgs);
            if (msgs != null) {
                msgs.dispatch();
            }
        } else if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.ATTRIBUTE__VERSION,
                    newVersion, newVersion));
        }
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public String getId() {
        return id;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public void setId(String newId) {
        String oldId = id;
        id = newId;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.ATTRIBUTE__ID, oldId, id));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
        switch (featureID) {
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__DATATYPE:
            return basicSetDatatype(null, msgs);
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__PARENT_ATTRIBUTE:
            return basicSetParentAttribute(null, msgs);
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__ATTRIBUTE_RELATIONSHIP:
            return ((InternalEList<?>) getAttributeRelationship()).basicRemove(otherEnd, msgs);
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__VERSION:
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
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__NAME:
            return getName();
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__DESCRIPTION:
            return getDescription();
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__POSITION:
            return getPosition();
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__TYPE:
            return getType();
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__DATATYPE:
            return getDatatype();
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__DEFAULT_VALUE:
            return getDefaultValue();
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__IS_IDENTIFIER:
            return isIsIdentifier();
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__IS_MANDATORY:
            return isIsMandatory();
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__IS_READ_ONLY:
            return isIsReadOnly();
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__IS_HIDDEN:
            return isIsHidden();
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__IS_SPECIAL_IMPL_NEEDED:
            return isIsSpecialImplNeeded();
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__DOCUMENTATION:
            return getDocumentation();
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__PARENT_ATTRIBUTE:
            return getParentAttribute();
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__ATTRIBUTE_RELATIONSHIP:
            return getAttributeRelationship();
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__VERSION_ID:
            return getVersionID();
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__VERSION:
            return getVersion();
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__ID:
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
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__NAME:
            setName((String) newValue);
            return;
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__DESCRIPTION:
            setDescription((String) newValue);
            return;
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__POSITION:
            setPosition((Long) newValue);
            return;
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__TYPE:
            setType((AttributeTypeDT) newValue);
            return;
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__DATATYPE:
            setDatatype((DatatypeRefDT) newValue);
            return;
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__DEFAULT_VALUE:
            setDefaultValue((String) newValue);
            return;
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__IS_IDENTIFIER:
            setIsIdentifier((Boolean) newValue);
            return;
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__IS_MANDATORY:
            setIsMandatory((Boolean) newValue);
            return;
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__IS_READ_ONLY:
            setIsReadOnly((Boolean) newValue);
            return;
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__IS_HIDDEN:
            setIsHidden((Boolean) newValue);
            return;
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__IS_SPECIAL_IMPL_NEEDED:
            setIsSpecialImplNeeded((Boolean) newValue);
            return;
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__DOCUMENTATION:
            setDocumentation((String) newValue);
            return;
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__PARENT_ATTRIBUTE:
            setParentAttribute((AttributeRefDT) newValue);
            return;
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__ATTRIBUTE_RELATIONSHIP:
            getAttributeRelationship().clear();
            getAttributeRelationship().addAll((Collection<? extends AttributeRelationship>) newValue);
            return;
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__VERSION_ID:
            setVersionID((String) newValue);
            return;
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__VERSION:
            setVersion((Version) newValue);
            return;
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__ID:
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
    public void eUnset(int featureID) {
        switch (featureID) {
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__NAME:
            setName(NAME_EDEFAULT);
            return;
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__DESCRIPTION:
            setDescription(DESCRIPTION_EDEFAULT);
            return;
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__POSITION:
            unsetPosition();
            return;
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__TYPE:
            unsetType();
            return;
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__DATATYPE:
            setDatatype((DatatypeRefDT) null);
            return;
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__DEFAULT_VALUE:
            setDefaultValue(DEFAULT_VALUE_EDEFAULT);
            return;
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__IS_IDENTIFIER:
            unsetIsIdentifier();
            return;
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__IS_MANDATORY:
            unsetIsMandatory();
            return;
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__IS_READ_ONLY:
            unsetIsReadOnly();
            return;
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__IS_HIDDEN:
            unsetIsHidden();
            return;
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__IS_SPECIAL_IMPL_NEEDED:
            unsetIsSpecialImplNeeded();
            return;
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__DOCUMENTATION:
            setDocumentation(DOCUMENTATION_EDEFAULT);
            return;
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__PARENT_ATTRIBUTE:
            setParentAttribute((AttributeRefDT) null);
            return;
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__ATTRIBUTE_RELATIONSHIP:
            getAttributeRelationship().clear();
            return;
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__VERSION_ID:
            setVersionID(VERSION_ID_EDEFAULT);
            return;
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__VERSION:
            setVersion((Version) null);
            return;
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__ID:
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
    public boolean eIsSet(int featureID) {
        switch (featureID) {
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__NAME:
            return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__DESCRIPTION:
            return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__POSITION:
            return isSetPosition();
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__TYPE:
            return isSetType();
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__DATATYPE:
            return datatype != null;
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__DEFAULT_VALUE:
            return DEFAULT_VALUE_EDEFAULT == null ? defaultValue != null : !DEFAULT_VALUE_EDEFAULT.equals(defaultValue);
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__IS_IDENTIFIER:
            return isSetIsIdentifier();
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__IS_MANDATORY:
            return isSetIsMandatory();
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__IS_READ_ONLY:
            return isSetIsReadOnly();
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__IS_HIDDEN:
            return isSetIsHidden();
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__IS_SPECIAL_IMPL_NEEDED:
            return isSetIsSpecialImplNeeded();
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__DOCUMENTATION:
            return DOCUMENTATION_EDEFAULT == null ? documentation != null : !DOCUMENTATION_EDEFAULT.equals(documentation);
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__PARENT_ATTRIBUTE:
            return parentAttribute != null;
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__ATTRIBUTE_RELATIONSHIP:
            return attributeRelationship != null && !attributeRelationship.isEmpty();
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__VERSION_ID:
            return VERSION_ID_EDEFAULT == null ? versionID != null : !VERSION_ID_EDEFAULT.equals(versionID);
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__VERSION:
            return version != null;
        case BusinessinterfacedefinitionPackage.ATTRIBUTE__ID:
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
    public String toString() {
        if (eIsProxy())
            return super.toString();

        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (name: ");
        result.append(name);
        result.append(", description: ");
        result.append(description);
        result.append(", position: ");
        if (positionESet)
            result.append(position);
        else
            result.append("<unset>");
        result.append(", type: ");
        if (typeESet)
            result.append(type);
        else
            result.append("<unset>");
        result.append(", defaultValue: ");
        result.append(defaultValue);
        result.append(", isIdentifier: ");
        if (isIdentifierESet)
            result.append(isIdentifier);
        else
            result.append("<unset>");
        result.append(", isMandatory: ");
        if (isMandatoryESet)
            result.append(isMandatory);
        else
            result.append("<unset>");
        result.append(", isReadOnly: ");
        if (isReadOnlyESet)
            result.append(isReadOnly);
        else
            result.append("<unset>");
        result.append(", isHidden: ");
        if (isHiddenESet)
            result.append(isHidden);
        else
            result.append("<unset>");
        result.append(", isSpecialImplNeeded: ");
        if (isSpecialImplNeededESet)
            result.append(isSpecialImplNeeded);
        else
            result.append("<unset>");
        result.append(", documentation: ");
        result.append(documentation);
        result.append(", versionID: ");
        result.append(versionID);
        result.append(", id: ");
        result.append(id);
        result.append(')');
        return result.toString();
    }

    @Override
    public boolean isChild() {
        if (getParentAttribute() != null) {
            return true;
        }
        return false;
    }

    @Override
    public boolean hasChildren() {
        if (getAttributeRelationship().size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean hasChild(Attribute a_attribute) {
        return hasChild(a_attribute, this);
    }

    private boolean hasChild(Attribute a_attribute, Attribute a_parent) {
        final Iterator<AttributeRelationship> iter = getAttributeRelationship().iterator();
        AttributeImpl attr;
        while (iter.hasNext()) {
            AttributeRelationship attributeRel = iter.next();
            attr = (AttributeImpl) attributeRel.getReferredAttribute();
            if (attr != null) {
                if (attr == a_attribute) {
                    return true;
                } else if (!attr.equals(a_parent)) {
                    if (attr.hasChild(a_attribute, a_parent)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public List<Attribute> getChildLeaves() {
        return getRecursiveChildren(false);
    }

    @Override
    public List<Attribute> getAllChildren() {
        return getRecursiveChildren(true);
    }

    private List<Attribute> getRecursiveChildren(boolean a_appendNonSimpleAttributes) {
        final List<Attribute> list = new ArrayList<Attribute>();

        if (getType() != AttributeTypeDT.QUALIFIER_LITERAL) {
            final Iterator<AttributeRelationship> iter = getAttributeRelationship().iterator();
            while (iter.hasNext()) {
                final AttributeRelationship attributeRel = iter.next();
                final Attribute attr = attributeRel.getReferredAttribute();
                if (attr != null) {
                    if (attr.getType() == AttributeTypeDT.QUALIFIER_LITERAL) {
                        list.add(attr);
                    } else if (a_appendNonSimpleAttributes) {
                        list.add(attr);
                        list.addAll(attr.getAllChildren());
                    } else {
                        if (attr.getType() == AttributeTypeDT.SIMPLE_LITERAL) {
                            list.add(attr);
                        }
                        list.addAll(attr.getChildLeaves());
                    }
                }
            }
        }
        return list;
    }

    @Override
    public AttributeRelationship getParentAttributeRelationship() {
        if (eContainer instanceof Component) {
            Attribute parentAttr = getReferredParentAttribute();
            if (parentAttr != null && parentAttr != this && parentAttr.getType() != AttributeTypeDT.QUALIFIER_LITERAL) {
                Iterator<AttributeRelationship> relIt = parentAttr.getAttributeRelationship().iterator();
                while (relIt.hasNext()) {
                    final AttributeRelationship attributeRel = relIt.next();
                    final Attribute refAttr = attributeRel.getReferredAttribute();
                    if (refAttr == this) {
                        return attributeRel;
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected boolean doHasReference(EObject eValue, IStatus status) {
        if (eValue instanceof AttributeRefDT) {
            if (eValue.eContainer() instanceof AttributeRelationship) {
                return false;
            }
        }
        return super.doHasReference(eValue, status);
    }

    @Override
    public List<Attribute> getChildren() {
        List<Attribute> list = Collections.emptyList();
        if (!isQualifier()) {
            list = new ArrayList<Attribute>();
            final Iterator<AttributeRelationship> iter = getAttributeRelationship().iterator();
            while (iter.hasNext()) {
                final AttributeRelationship attributeRel = iter.next();
                final Attribute attribute = attributeRel.getReferredAttribute();
                if (attribute != null) {
                    list.add(attribute);
                }
            }
        }
        return list;
    }

    @Override
    public Attribute getReferredParentAttribute() {
        if (parentAttribute != null) {
            return parentAttribute.getIdref();
        }
        return null;
    }

    @Override
    public boolean isSimple() {
        if (getType() == AttributeTypeDT.SIMPLE_LITERAL) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isComplex() {
        if (getType() == AttributeTypeDT.COMPLEX_LITERAL) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isGroup() {
        if (getType() == AttributeTypeDT.GROUP_LITERAL) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isQualifier() {
        if (getType() == AttributeTypeDT.QUALIFIER_LITERAL) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isTiedToDatatype() {
        boolean isTiedToDatatype = false;

        if (isComplex()) {
            // Complex attributes are always tied to a datatype
            isTiedToDatatype = true;
        } else if (isSimple()) {
            // Simple attributes are tied to their datatype if that datatype
            // has children
            Datatype referredDatatype = getReferredDatatype();
            if (referredDatatype != null && referredDatatype.hasChildren()) {
                // Simple attribute that has a child is tied to the Datatype.
                isTiedToDatatype = true;
            }
        }

        if (!isTiedToDatatype && (isSimple() || isQualifier())) {
            // Simple and Qualifier Attributes can be tied to their parent Attributes
            // that are themselves tied to a datatype
            Attribute parentAttribute = getReferredParentAttribute();
            if (parentAttribute != null) {
                isTiedToDatatype = parentAttribute.isTiedToDatatype();
            }
        }

        return isTiedToDatatype;
    }

    @Override
    public boolean isSpecialImplementationNeededForParent() {
        Attribute parentAttribute = getReferredParentAttribute();
        boolean isSpecialImplementationNeeded = false;

        while (parentAttribute != null && !isSpecialImplementationNeeded) {
            isSpecialImplementationNeeded = parentAttribute.isIsSpecialImplNeeded();
            parentAttribute = parentAttribute.getReferredParentAttribute();
        }

        return isSpecialImplementationNeeded;
    }

    @Override
    public EObject getParent() {
        Attribute parentAttr = getReferredParentAttribute();
        if (parentAttr != null) {
            return parentAttr;
        }
        return super.getParent();
    }

} // AttributeImpl
