package com.branerix.ln.studio.intg.core.model.bid.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRefDT;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinitionRefDT;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.ComponentRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bid.RelationshipAttribute;
import com.branerix.ln.studio.intg.core.model.types.AnchorLocationDT;
import com.branerix.ln.studio.intg.core.model.types.MultiplicityDT;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.core.model.version.Version;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc --> An implementation of the model object '
 * <em><b>Relationship</b></em>'. <!-- end-user-doc -->
 *
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bid.impl.RelationshipImpl#getName <em>Name</em>}
 * </li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bid.impl.RelationshipImpl#getDescription
 * <em>Description</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bid.impl.RelationshipImpl#getType
 * <em>Type</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bid.impl.RelationshipImpl#getMultiplicity
 * <em>Multiplicity</em>}</li>
 * <li>
 * {@link com.branerix.ln.studio.intg.core.model.bid.impl.RelationshipImpl#getDocumentation <em>Documentation</em>}
 * </li>
 * <li>
 * {@link com.branerix.ln.studio.intg.core.model.bid.impl.RelationshipImpl#getAnchorGroup <em>Anchor Group</em>}
 * </li>
 * <li>
 * {@link com.branerix.ln.studio.intg.core.model.bid.impl.RelationshipImpl#getAnchorAttribute <em>Anchor Attribute</em>}
 * </li>
 * <li>
 * {@link com.branerix.ln.studio.intg.core.model.bid.impl.RelationshipImpl#getAnchorLocation <em>Anchor Location</em>}
 * </li>
 * <li>
 * {@link com.branerix.ln.studio.intg.core.model.bid.impl.RelationshipImpl#getRelationshipAttribute
 * <em>Relationship Attribute</em>}</li>
 * <li>
 * {@link com.branerix.ln.studio.intg.core.model.bid.impl.RelationshipImpl#getToBusinessInterface
 * <em>To Business Interface</em>}</li>
 * <li>
 * {@link com.branerix.ln.studio.intg.core.model.bid.impl.RelationshipImpl#getToComponent <em>To Component</em>}
 * </li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bid.impl.RelationshipImpl#getComponent
 * <em>Component</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bid.impl.RelationshipImpl#getVersionID
 * <em>Version ID</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bid.impl.RelationshipImpl#getVersion
 * <em>Version</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bid.impl.RelationshipImpl#getId
 * <em>Id</em>}</li>
 * </ul>
 *
 * @generated
 */
public class RelationshipImpl extends EModelObjectImpl implements Relationship
{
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
	 * The default value of the '{@link #getDescription() <em>Description</em>}' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @see #getDescription()
	 * @generated
	 * @ordered
	 */
	protected static final String DESCRIPTION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDescription() <em>Description</em>}' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @see #getDescription()
	 * @generated
	 * @ordered
	 */
	protected String description = DESCRIPTION_EDEFAULT;

	/**
	 * The default value of the '{@link #getType() <em>Type</em>}' attribute. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 * @see #getType()
	 * @generated
	 * @ordered
	 */
	protected static final RelationshipTypeDT TYPE_EDEFAULT = RelationshipTypeDT.ASSOCIATION_LITERAL;

	/**
	 * The cached value of the '{@link #getType() <em>Type</em>}' attribute. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 * @see #getType()
	 * @generated
	 * @ordered
	 */
	protected RelationshipTypeDT type = TYPE_EDEFAULT;

	/**
	 * This is true if the Type attribute has been set. <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 * @ordered
	 */
	protected boolean typeESet;

	/**
	 * The default value of the '{@link #getMultiplicity() <em>Multiplicity</em>}' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @see #getMultiplicity()
	 * @generated
	 * @ordered
	 */
	protected static final MultiplicityDT MULTIPLICITY_EDEFAULT = MultiplicityDT.ZERO_TO_ONE_LITERAL;

	/**
	 * The cached value of the '{@link #getMultiplicity() <em>Multiplicity</em>}' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @see #getMultiplicity()
	 * @generated
	 * @ordered
	 */
	protected MultiplicityDT multiplicity = MULTIPLICITY_EDEFAULT;

	/**
	 * This is true if the Multiplicity attribute has been set. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 *
	 * @generated
	 * @ordered
	 */
	protected boolean multiplicityESet;

	/**
	 * The default value of the '{@link #getDocumentation() <em>Documentation</em>}' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @see #getDocumentation()
	 * @generated
	 * @ordered
	 */
	protected static final String DOCUMENTATION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDocumentation() <em>Documentation</em>}' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @see #getDocumentation()
	 * @generated
	 * @ordered
	 */
	protected String documentation = DOCUMENTATION_EDEFAULT;

	/**
	 * The cached value of the '{@link #getAnchorGroup() <em>Anchor Group</em>}' containment
	 * reference. <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @see #getAnchorGroup()
	 * @generated
	 * @ordered
	 */
	protected AttributeRefDT anchorGroup;

	/**
	 * The cached value of the '{@link #getAnchorAttribute() <em>Anchor Attribute</em>}' containment
	 * reference. <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @see #getAnchorAttribute()
	 * @generated
	 * @ordered
	 */
	protected AttributeRefDT anchorAttribute;

	/**
	 * The default value of the '{@link #getAnchorLocation() <em>Anchor Location</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @see #getAnchorLocation()
	 * @generated
	 * @ordered
	 */
	protected static final AnchorLocationDT ANCHOR_LOCATION_EDEFAULT = AnchorLocationDT.AFTER_LITERAL;

	/**
	 * The cached value of the '{@link #getAnchorLocation() <em>Anchor Location</em>}' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @see #getAnchorLocation()
	 * @generated
	 * @ordered
	 */
	protected AnchorLocationDT anchorLocation = ANCHOR_LOCATION_EDEFAULT;

	/**
	 * This is true if the Anchor Location attribute has been set. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 *
	 * @generated
	 * @ordered
	 */
	protected boolean anchorLocationESet;

	/**
	 * The cached value of the '{@link #getRelationshipAttribute() <em>Relationship Attribute</em>}'
	 * containment reference list. <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @see #getRelationshipAttribute()
	 * @generated
	 * @ordered
	 */
	protected EList<RelationshipAttribute> relationshipAttribute;

	/**
	 * The cached value of the '{@link #getToBusinessInterface() <em>To Business Interface</em>}'
	 * containment reference. <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @see #getToBusinessInterface()
	 * @generated
	 * @ordered
	 */
	protected BusinessInterfaceDefinitionRefDT toBusinessInterface;

	/**
	 * The cached value of the '{@link #getToComponent() <em>To Component</em>}' containment
	 * reference. <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @see #getToComponent()
	 * @generated
	 * @ordered
	 */
	protected ComponentRefDT toComponent;

	/**
	 * The cached value of the '{@link #getComponent() <em>Component</em>}' containment reference.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @see #getComponent()
	 * @generated
	 * @ordered
	 */
	protected Component component;

	/**
	 * The default value of the '{@link #getVersionID() <em>Version ID</em>}' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @see #getVersionID()
	 * @generated
	 * @ordered
	 */
	protected static final String VERSION_ID_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getVersionID() <em>Version ID</em>}' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @see #getVersionID()
	 * @generated
	 * @ordered
	 */
	protected String versionID = VERSION_ID_EDEFAULT;

	/**
	 * The cached value of the '{@link #getVersion() <em>Version</em>}' containment reference. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @see #getVersion()
	 * @generated
	 * @ordered
	 */
	protected Version version;

	/**
	 * The default value of the '{@link #getId() <em>Id</em>}' attribute. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 * @see #getId()
	 * @generated
	 * @ordered
	 */
	protected static final String ID_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getId() <em>Id</em>}' attribute. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 *
	 * @see #getId()
	 * @generated
	 * @ordered
	 */
	protected String id = ID_EDEFAULT;

	protected RelationshipImpl()
	{
		super();
	}

	@Override
	protected EClass eStaticClass()
	{
		return BusinessinterfacedefinitionPackage.Literals.RELATIONSHIP;
	}

	@Override
	public String getName()
	{
		return name;
	}

	@Override
	public void setName(String newName)
	{
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					BusinessinterfacedefinitionPackage.RELATIONSHIP__NAME, oldName, name));
	}

	@Override
	public String getDescription()
	{
		return description;
	}

	@Override
	public void setDescription(String newDescription)
	{
		String oldDescription = description;
		description = newDescription;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					BusinessinterfacedefinitionPackage.RELATIONSHIP__DESCRIPTION, oldDescription,
					description));
	}

	@Override
	public RelationshipTypeDT getType()
	{
		return type;
	}

	@Override
	public void setType(RelationshipTypeDT newType)
	{
		RelationshipTypeDT oldType = type;
		type = newType == null ? TYPE_EDEFAULT : newType;
		boolean oldTypeESet = typeESet;
		typeESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					BusinessinterfacedefinitionPackage.RELATIONSHIP__TYPE, oldType, type, !oldTypeESet));
	}

	@Override
	public void unsetType()
	{
		RelationshipTypeDT oldType = type;
		boolean oldTypeESet = typeESet;
		type = TYPE_EDEFAULT;
		typeESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET,
					BusinessinterfacedefinitionPackage.RELATIONSHIP__TYPE, oldType, TYPE_EDEFAULT,
					oldTypeESet));
	}

	@Override
	public boolean isSetType()
	{
		return typeESet;
	}

	@Override
	public MultiplicityDT getMultiplicity()
	{
		return multiplicity;
	}

	@Override
	public void setMultiplicity(MultiplicityDT newMultiplicity)
	{
		MultiplicityDT oldMultiplicity = multiplicity;
		multiplicity = newMultiplicity == null ? MULTIPLICITY_EDEFAULT : newMultiplicity;
		boolean oldMultiplicityESet = multiplicityESet;
		multiplicityESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					BusinessinterfacedefinitionPackage.RELATIONSHIP__MULTIPLICITY, oldMultiplicity,
					multiplicity, !oldMultiplicityESet));
	}

	@Override
	public void unsetMultiplicity()
	{
		MultiplicityDT oldMultiplicity = multiplicity;
		boolean oldMultiplicityESet = multiplicityESet;
		multiplicity = MULTIPLICITY_EDEFAULT;
		multiplicityESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET,
					BusinessinterfacedefinitionPackage.RELATIONSHIP__MULTIPLICITY, oldMultiplicity,
					MULTIPLICITY_EDEFAULT, oldMultiplicityESet));
	}

	@Override
	public boolean isSetMultiplicity()
	{
		return multiplicityESet;
	}

	@Override
	public String getDocumentation()
	{
		return documentation;
	}

	@Override
	public void setDocumentation(String newDocumentation)
	{
		String oldDocumentation = documentation;
		documentation = newDocumentation;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					BusinessinterfacedefinitionPackage.RELATIONSHIP__DOCUMENTATION, oldDocumentation,
					documentation));
	}

	@Override
	public AttributeRefDT getAnchorGroup()
	{
		return anchorGroup;
	}

	@Override
	public Attribute getReferredAnchorGroup()
	{
		if (anchorGroup != null)
		{
			return anchorGroup.getIdref();
		}
		return null;
	}

	public NotificationChain basicSetAnchorGroup(AttributeRefDT newAnchorGroup, NotificationChain msgs)
	{
		AttributeRefDT oldAnchorGroup = anchorGroup;
		anchorGroup = newAnchorGroup;
		if (eNotificationRequired())
		{
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
					BusinessinterfacedefinitionPackage.RELATIONSHIP__ANCHOR_GROUP, oldAnchorGroup,
					newAnchorGroup);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setAnchorGroup(AttributeRefDT newAnchorGroup)
	{
		if (newAnchorGroup != anchorGroup)
		{
			NotificationChain msgs = null;
			if (anchorGroup != null)
				msgs = ((InternalEObject) anchorGroup).eInverseRemove(this,
						EOPPOSITE_FEATURE_BASE
								- BusinessinterfacedefinitionPackage.RELATIONSHIP__ANCHOR_GROUP,
						null, msgs);
			if (newAnchorGroup != null)
				msgs = ((InternalEObject) newAnchorGroup).eInverseAdd(this,
						EOPPOSITE_FEATURE_BASE
								- BusinessinterfacedefinitionPackage.RELATIONSHIP__ANCHOR_GROUP,
						null, msgs);
			msgs = basicSetAnchorGroup(newAnchorGroup, msgs);
			if (msgs != null)
				msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					BusinessinterfacedefinitionPackage.RELATIONSHIP__ANCHOR_GROUP, newAnchorGroup,
					newAnchorGroup));
	}

	@Override
	public AttributeRefDT getAnchorAttribute()
	{
		return anchorAttribute;
	}

	@Override
	public Attribute getReferredAnchorAttribute()
	{
		if (anchorAttribute != null)
		{
			return anchorAttribute.getIdref();
		}
		return null;
	}

	public NotificationChain basicSetAnchorAttribute(AttributeRefDT newAnchorAttribute,
			NotificationChain msgs)
	{
		AttributeRefDT oldAnchorAttribute = anchorAttribute;
		anchorAttribute = newAnchorAttribute;
		if (eNotificationRequired())
		{
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
					BusinessinterfacedefinitionPackage.RELATIONSHIP__ANCHOR_ATTRIBUTE,
					oldAnchorAttribute, newAnchorAttribute);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setAnchorAttribute(AttributeRefDT newAnchorAttribute)
	{
		if (newAnchorAttribute != anchorAttribute)
		{
			NotificationChain msgs = null;
			if (anchorAttribute != null)
				msgs = ((InternalEObject) anchorAttribute).eInverseRemove(this,
						EOPPOSITE_FEATURE_BASE
								- BusinessinterfacedefinitionPackage.RELATIONSHIP__ANCHOR_ATTRIBUTE,
						null, msgs);
			if (newAnchorAttribute != null)
				msgs = ((InternalEObject) newAnchorAttribute).eInverseAdd(this,
						EOPPOSITE_FEATURE_BASE
								- BusinessinterfacedefinitionPackage.RELATIONSHIP__ANCHOR_ATTRIBUTE,
						null, msgs);
			msgs = basicSetAnchorAttribute(newAnchorAttribute, msgs);
			if (msgs != null)
				msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					BusinessinterfacedefinitionPackage.RELATIONSHIP__ANCHOR_ATTRIBUTE,
					newAnchorAttribute, newAnchorAttribute));
	}

	@Override
	public AnchorLocationDT getAnchorLocation()
	{
		return anchorLocation;
	}

	@Override
	public void setAnchorLocation(AnchorLocationDT newAnchorLocation)
	{
		AnchorLocationDT oldAnchorLocation = anchorLocation;
		anchorLocation = newAnchorLocation == null ? ANCHOR_LOCATION_EDEFAULT : newAnchorLocation;
		boolean oldAnchorLocationESet = anchorLocationESet;
		anchorLocationESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					BusinessinterfacedefinitionPackage.RELATIONSHIP__ANCHOR_LOCATION,
					oldAnchorLocation, anchorLocation, !oldAnchorLocationESet));
	}

	@Override
	public void unsetAnchorLocation()
	{
		AnchorLocationDT oldAnchorLocation = anchorLocation;
		boolean oldAnchorLocationESet = anchorLocationESet;
		anchorLocation = ANCHOR_LOCATION_EDEFAULT;
		anchorLocationESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET,
					BusinessinterfacedefinitionPackage.RELATIONSHIP__ANCHOR_LOCATION,
					oldAnchorLocation, ANCHOR_LOCATION_EDEFAULT, oldAnchorLocationESet));
	}

	@Override
	public boolean isSetAnchorLocation()
	{
		return anchorLocationESet;
	}

	@Override
	public String getVersionID()
	{
		return versionID;
	}

	@Override
	public void setVersionID(String newVersionID)
	{
		String oldVersionID = versionID;
		versionID = newVersionID;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					BusinessinterfacedefinitionPackage.RELATIONSHIP__VERSION_ID, oldVersionID,
					versionID));
	}

	@Override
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
					BusinessinterfacedefinitionPackage.RELATIONSHIP__VERSION, oldVersion,
					newVersion);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setVersion(Version newVersion)
	{
		if (newVersion != version)
		{
			NotificationChain msgs = null;
			if (version != null)
				msgs = ((InternalEObject) version).eInverseRemove(this,
						EOPPOSITE_FEATURE_BASE
								- BusinessinterfacedefinitionPackage.RELATIONSHIP__VERSION,
						null, msgs);
			if (newVersion != null)
				msgs = ((InternalEObject) newVersion).eInverseAdd(this,
						EOPPOSITE_FEATURE_BASE
								- BusinessinterfacedefinitionPackage.RELATIONSHIP__VERSION,
						null, msgs);
			msgs = basicSetVersion(newVersion, msgs);
			if (msgs != null)
				msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					BusinessinterfacedefinitionPackage.RELATIONSHIP__VERSION, newVersion, newVersion));
	}

	@Override
	public EList<RelationshipAttribute> getRelationshipAttribute()
	{
		if (relationshipAttribute == null)
		{
			relationshipAttribute = new EObjectContainmentEList<RelationshipAttribute>(
					RelationshipAttribute.class, this,
					BusinessinterfacedefinitionPackage.RELATIONSHIP__RELATIONSHIP_ATTRIBUTE);
		}
		return relationshipAttribute;
	}

	@Override
	public BusinessInterfaceDefinitionRefDT getToBusinessInterface()
	{
		return toBusinessInterface;
	}

	@Override
	public BusinessInterfaceDefinition getReferredToBusinessInterface()
	{
		if (toBusinessInterface != null)
		{
			return toBusinessInterface.getIdref();
		}
		return null;
	}

	public NotificationChain basicSetToBusinessInterface(
			BusinessInterfaceDefinitionRefDT newToBusinessInterface, NotificationChain msgs)
	{
		BusinessInterfaceDefinitionRefDT oldToBusinessInterface = toBusinessInterface;
		toBusinessInterface = newToBusinessInterface;
		if (eNotificationRequired())
		{
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
					BusinessinterfacedefinitionPackage.RELATIONSHIP__TO_BUSINESS_INTERFACE,
					oldToBusinessInterface, newToBusinessInterface);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setToBusinessInterface(BusinessInterfaceDefinitionRefDT newToBusinessInterface)
	{
		if (newToBusinessInterface != toBusinessInterface)
		{
			NotificationChain msgs = null;
			if (toBusinessInterface != null)
				msgs = ((InternalEObject) toBusinessInterface).eInverseRemove(this,
						EOPPOSITE_FEATURE_BASE
								- BusinessinterfacedefinitionPackage.RELATIONSHIP__TO_BUSINESS_INTERFACE,
						null, msgs);
			if (newToBusinessInterface != null)
				msgs = ((InternalEObject) newToBusinessInterface).eInverseAdd(this,
						EOPPOSITE_FEATURE_BASE
								- BusinessinterfacedefinitionPackage.RELATIONSHIP__TO_BUSINESS_INTERFACE,
						null, msgs);
			msgs = basicSetToBusinessInterface(newToBusinessInterface, msgs);
			if (msgs != null)
				msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					BusinessinterfacedefinitionPackage.RELATIONSHIP__TO_BUSINESS_INTERFACE,
					newToBusinessInterface, newToBusinessInterface));
	}

	@Override
	public ComponentRefDT getToComponent()
	{
		return toComponent;
	}

	@Override
	public Component getReferredToComponent()
	{
		if (toComponent != null)
		{
			return toComponent.getIdref();
		}
		return null;
	}

	public NotificationChain basicSetToComponent(ComponentRefDT newToComponent,
			NotificationChain msgs)
	{
		ComponentRefDT oldToComponent = toComponent;
		toComponent = newToComponent;
		if (eNotificationRequired())
		{
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
					BusinessinterfacedefinitionPackage.RELATIONSHIP__TO_COMPONENT,
					oldToComponent, newToComponent);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setToComponent(ComponentRefDT newToComponent)
	{
		if (newToComponent != toComponent)
		{
			NotificationChain msgs = null;
			if (toComponent != null)
				msgs = ((InternalEObject) toComponent).eInverseRemove(this,
						EOPPOSITE_FEATURE_BASE
								- BusinessinterfacedefinitionPackage.RELATIONSHIP__TO_COMPONENT,
						null, msgs);
			if (newToComponent != null)
				msgs = ((InternalEObject) newToComponent).eInverseAdd(this,
						EOPPOSITE_FEATURE_BASE
								- BusinessinterfacedefinitionPackage.RELATIONSHIP__TO_COMPONENT,
						null, msgs);
			msgs = basicSetToComponent(newToComponent, msgs);
			if (msgs != null)
				msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					BusinessinterfacedefinitionPackage.RELATIONSHIP__TO_COMPONENT, newToComponent,
					newToComponent));
	}

	@Override
	public Component getComponent()
	{
		return component;
	}

	public NotificationChain basicSetComponent(Component newComponent, NotificationChain msgs)
	{
		Component oldComponent = component;
		component = newComponent;
		if (eNotificationRequired())
		{
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
					BusinessinterfacedefinitionPackage.RELATIONSHIP__COMPONENT, oldComponent,
					newComponent);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setComponent(Component newComponent)
	{
		if (newComponent != component)
		{
			NotificationChain msgs = null;
			if (component != null)
				msgs = ((InternalEObject) component).eInverseRemove(this,
						EOPPOSITE_FEATURE_BASE
								- BusinessinterfacedefinitionPackage.RELATIONSHIP__COMPONENT,
						null, msgs);
			if (newComponent != null)
				msgs = ((InternalEObject) newComponent).eInverseAdd(this,
						EOPPOSITE_FEATURE_BASE
								- BusinessinterfacedefinitionPackage.RELATIONSHIP__COMPONENT,
						null, msgs);
			msgs = basicSetComponent(newComponent, msgs);
			if (msgs != null)
				msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					BusinessinterfacedefinitionPackage.RELATIONSHIP__COMPONENT, newComponent,
					newComponent));
	}

	@Override
	public String getId()
	{
		return id;
	}

	@Override
	public void setId(String newId)
	{
		String oldId = id;
		id = newId;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					BusinessinterfacedefinitionPackage.RELATIONSHIP__ID, oldId, id));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID,
			NotificationChain msgs)
	{
		switch (featureID)
		{
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__ANCHOR_GROUP:
				return basicSetAnchorGroup(null, msgs);
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__ANCHOR_ATTRIBUTE:
				return basicSetAnchorAttribute(null, msgs);
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__RELATIONSHIP_ATTRIBUTE:
				return ((InternalEList<?>) getRelationshipAttribute()).basicRemove(otherEnd, msgs);
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__TO_BUSINESS_INTERFACE:
				return basicSetToBusinessInterface(null, msgs);
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__TO_COMPONENT:
				return basicSetToComponent(null, msgs);
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__COMPONENT:
				return basicSetComponent(null, msgs);
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__VERSION:
				return basicSetVersion(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType)
	{
		switch (featureID)
		{
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__NAME:
				return getName();
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__DESCRIPTION:
				return getDescription();
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__TYPE:
				return getType();
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__MULTIPLICITY:
				return getMultiplicity();
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__DOCUMENTATION:
				return getDocumentation();
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__ANCHOR_GROUP:
				return getAnchorGroup();
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__ANCHOR_ATTRIBUTE:
				return getAnchorAttribute();
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__ANCHOR_LOCATION:
				return getAnchorLocation();
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__RELATIONSHIP_ATTRIBUTE:
				return getRelationshipAttribute();
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__TO_BUSINESS_INTERFACE:
				return getToBusinessInterface();
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__TO_COMPONENT:
				return getToComponent();
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__COMPONENT:
				return getComponent();
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__VERSION_ID:
				return getVersionID();
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__VERSION:
				return getVersion();
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__ID:
				return getId();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue)
	{
		switch (featureID)
		{
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__NAME:
				setName((String) newValue);
				return;
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__DESCRIPTION:
				setDescription((String) newValue);
				return;
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__TYPE:
				setType((RelationshipTypeDT) newValue);
				return;
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__MULTIPLICITY:
				setMultiplicity((MultiplicityDT) newValue);
				return;
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__DOCUMENTATION:
				setDocumentation((String) newValue);
				return;
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__ANCHOR_GROUP:
				setAnchorGroup((AttributeRefDT) newValue);
				return;
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__ANCHOR_ATTRIBUTE:
				setAnchorAttribute((AttributeRefDT) newValue);
				return;
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__ANCHOR_LOCATION:
				setAnchorLocation((AnchorLocationDT) newValue);
				return;
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__RELATIONSHIP_ATTRIBUTE:
				getRelationshipAttribute().clear();
				getRelationshipAttribute().addAll((Collection<? extends RelationshipAttribute>) newValue);
				return;
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__TO_BUSINESS_INTERFACE:
				setToBusinessInterface((BusinessInterfaceDefinitionRefDT) newValue);
				return;
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__TO_COMPONENT:
				setToComponent((ComponentRefDT) newValue);
				return;
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__COMPONENT:
				setComponent((Component) newValue);
				return;
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__VERSION_ID:
				setVersionID((String) newValue);
				return;
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__VERSION:
				setVersion((Version) newValue);
				return;
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__ID:
				setId((String) newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID)
	{
		switch (featureID)
		{
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__NAME:
				setName(NAME_EDEFAULT);
				return;
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__DESCRIPTION:
				setDescription(DESCRIPTION_EDEFAULT);
				return;
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__TYPE:
				unsetType();
				return;
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__MULTIPLICITY:
				unsetMultiplicity();
				return;
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__DOCUMENTATION:
				setDocumentation(DOCUMENTATION_EDEFAULT);
				return;
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__ANCHOR_GROUP:
				setAnchorGroup((AttributeRefDT) null);
				return;
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__ANCHOR_ATTRIBUTE:
				setAnchorAttribute((AttributeRefDT) null);
				return;
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__ANCHOR_LOCATION:
				unsetAnchorLocation();
				return;
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__RELATIONSHIP_ATTRIBUTE:
				getRelationshipAttribute().clear();
				return;
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__TO_BUSINESS_INTERFACE:
				setToBusinessInterface((BusinessInterfaceDefinitionRefDT) null);
				return;
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__TO_COMPONENT:
				setToComponent((ComponentRefDT) null);
				return;
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__COMPONENT:
				setComponent((Component) null);
				return;
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__VERSION_ID:
				setVersionID(VERSION_ID_EDEFAULT);
				return;
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__VERSION:
				setVersion((Version) null);
				return;
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__ID:
				setId(ID_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID)
	{
		switch (featureID)
		{
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__NAME:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__DESCRIPTION:
				return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT
						.equals(description);
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__TYPE:
				return isSetType();
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__MULTIPLICITY:
				return isSetMultiplicity();
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__DOCUMENTATION:
				return DOCUMENTATION_EDEFAULT == null ? documentation != null
						: !DOCUMENTATION_EDEFAULT.equals(documentation);
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__ANCHOR_GROUP:
				return anchorGroup != null;
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__ANCHOR_ATTRIBUTE:
				return anchorAttribute != null;
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__ANCHOR_LOCATION:
				return isSetAnchorLocation();
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__RELATIONSHIP_ATTRIBUTE:
				return relationshipAttribute != null && !relationshipAttribute.isEmpty();
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__TO_BUSINESS_INTERFACE:
				return toBusinessInterface != null;
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__TO_COMPONENT:
				return toComponent != null;
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__COMPONENT:
				return component != null;
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__VERSION_ID:
				return VERSION_ID_EDEFAULT == null ? versionID != null : !VERSION_ID_EDEFAULT
						.equals(versionID);
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__VERSION:
				return version != null;
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__ID:
				return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
		}
		return super.eIsSet(featureID);
	}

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
		result.append(", type: ");
		if (typeESet)
			result.append(type);
		else
			result.append("<unset>");
		result.append(", multiplicity: ");
		if (multiplicityESet)
			result.append(multiplicity);
		else
			result.append("<unset>");
		result.append(", documentation: ");
		result.append(documentation);
		result.append(", anchorLocation: ");
		if (anchorLocationESet)
			result.append(anchorLocation);
		else
			result.append("<unset>");
		result.append(", versionID: ");
		result.append(versionID);
		result.append(", id: ");
		result.append(id);
		result.append(')');
		return result.toString();
	}

	// Resolves references through the enclosing business interface definition, if there is one.
	@Override
	public EModelObject getReferencedObject(EObject refObj,
			EStructuralFeature reference)
	{
		EObject parent = this;
		while (parent != null)
		{
			if (parent instanceof BusinessInterfaceDefinition)
				break;
			parent = parent.eContainer();
		}
		if (parent instanceof EModelObject)
		{
			return ((EModelObject) parent).getReferencedObject(refObj,
					reference);
		}
		return super.getReferencedObject(refObj, reference);
	}
} //RelationshipImpl
