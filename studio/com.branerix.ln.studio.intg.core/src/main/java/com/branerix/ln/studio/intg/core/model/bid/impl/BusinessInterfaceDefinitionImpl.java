package com.branerix.ln.studio.intg.core.model.bid.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.ModelManager;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRelationship;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinitionRefDT;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Event;
import com.branerix.ln.studio.intg.core.model.bid.EventNameDT;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.test.RegressionTest;
import com.branerix.ln.studio.intg.core.model.test.Test;
import com.branerix.ln.studio.intg.core.model.types.BusinessInterfaceDefinitionTypeDT;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.core.model.types.StatusDT;
import com.branerix.ln.studio.intg.core.plugin.IStudioCorePlugin;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.core.validator.EReferenceValidator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.DiagnosticChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EReferenceImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Business Interface Definition</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.bid.impl.BusinessInterfaceDefinitionImpl#getBase <em>Base</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.bid.impl.BusinessInterfaceDefinitionImpl#getType <em>Type</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.bid.impl.BusinessInterfaceDefinitionImpl#getStatus <em>Status</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.bid.impl.BusinessInterfaceDefinitionImpl#isIsTransactional <em>Is Transactional</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.bid.impl.BusinessInterfaceDefinitionImpl#getMethod <em>Method</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.bid.impl.BusinessInterfaceDefinitionImpl#getEvent <em>Event</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.bid.impl.BusinessInterfaceDefinitionImpl#getParent <em>Parent</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.bid.impl.BusinessInterfaceDefinitionImpl#getBidSchemaVersion <em>Bid Schema Version</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.bid.impl.BusinessInterfaceDefinitionImpl#getSchemaVersion <em>Schema Version</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class BusinessInterfaceDefinitionImpl extends ComponentImpl implements BusinessInterfaceDefinition {
	/**
	 * The cached value of the '{@link #getBase() <em>Base</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getBase()
	 * @generated
	 * @ordered
	 */
	protected BusinessInterfaceDefinitionRefDT base;

	/**
	 * The default value of the '{@link #getType() <em>Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getType()
	 * @generated
	 * @ordered
	 */
	protected static final BusinessInterfaceDefinitionTypeDT TYPE_EDEFAULT = BusinessInterfaceDefinitionTypeDT.BDE_LITERAL;

	/**
	 * The cached value of the '{@link #getType() <em>Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getType()
	 * @generated
	 * @ordered
	 */
	protected BusinessInterfaceDefinitionTypeDT type = TYPE_EDEFAULT;

	/**
	 * This is true if the Type attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean typeESet;

	/**
	 * The default value of the '{@link #getStatus() <em>Status</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getStatus()
	 * @generated
	 * @ordered
	 */
	protected static final StatusDT STATUS_EDEFAULT = StatusDT.DEVELOPING_LITERAL;

	/**
	 * The cached value of the '{@link #getStatus() <em>Status</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getStatus()
	 * @generated
	 * @ordered
	 */
	protected StatusDT status = STATUS_EDEFAULT;

	/**
	 * This is true if the Status attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean statusESet;

	/**
	 * The default value of the '{@link #isIsTransactional() <em>Is Transactional</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isIsTransactional()
	 * @generated
	 * @ordered
	 */
	protected static final boolean IS_TRANSACTIONAL_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isIsTransactional() <em>Is Transactional</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isIsTransactional()
	 * @generated
	 * @ordered
	 */
	protected boolean isTransactional = IS_TRANSACTIONAL_EDEFAULT;

	/**
	 * This is true if the Is Transactional attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean isTransactionalESet;

	/**
	 * The cached value of the '{@link #getMethod() <em>Method</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getMethod()
	 * @generated
	 * @ordered
	 */
	protected EList<Method> method;

	/**
	 * The cached value of the '{@link #getEvent() <em>Event</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getEvent()
	 * @generated
	 * @ordered
	 */
	protected EList<Event> event;

	/**
	 * The cached value of the '{@link #getParent() <em>Parent</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getParent()
	 * @generated
	 * @ordered
	 */
	protected BusinessInterfaceDefinitionRefDT parent;

	/**
	 * The default value of the '{@link #getBidSchemaVersion() <em>Bid Schema Version</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getBidSchemaVersion()
	 * @generated
	 * @ordered
	 */
	protected static final String BID_SCHEMA_VERSION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getBidSchemaVersion() <em>Bid Schema Version</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getBidSchemaVersion()
	 * @generated
	 * @ordered
	 */
	protected String bidSchemaVersion = BID_SCHEMA_VERSION_EDEFAULT;

	/**
	 * The default value of the '{@link #getSchemaVersion() <em>Schema Version</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSchemaVersion()
	 * @generated
	 * @ordered
	 */
	protected static final String SCHEMA_VERSION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getSchemaVersion() <em>Schema Version</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSchemaVersion()
	 * @generated
	 * @ordered
	 */
	protected String schemaVersion = SCHEMA_VERSION_EDEFAULT;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected BusinessInterfaceDefinitionImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return BusinessinterfacedefinitionPackage.Literals.BUSINESS_INTERFACE_DEFINITION;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public BusinessInterfaceDefinitionRefDT getBase() {
		return base;
	}
	
	/**
	 * Retrieves the referred Business Interface Definition. If the referenced
	 * Business Interface Definition could not be retrieved, null will
	 * be returned.
	 * 
	 * @return The the referred Business Interface Definition.
	 *  
	 * @generated NOT
	 */
	@Override
	public BusinessInterfaceDefinition getReferredBase() {
		if (base != null) {
			return base.getIdref(); 
		}
		return null;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetBase(BusinessInterfaceDefinitionRefDT newBase, NotificationChain msgs) {
		BusinessInterfaceDefinitionRefDT oldBase = base;
		base = newBase;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__BASE, oldBase, newBase);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setBase(BusinessInterfaceDefinitionRefDT newBase) {
		if (newBase != base) {
			NotificationChain msgs = null;
			if (base != null)
				msgs = ((InternalEObject)base).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 12, null, msgs);
			if (newBase != null)
				msgs = ((InternalEObject)newBase).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 12, null, msgs);
			msgs = basicSetBase(newBase, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__BASE, newBase, newBase));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public BusinessInterfaceDefinitionTypeDT getType() {
		return type;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setType(BusinessInterfaceDefinitionTypeDT newType) {
		BusinessInterfaceDefinitionTypeDT oldType = type;
		type = newType == null ? TYPE_EDEFAULT : newType;
		boolean oldTypeESet = typeESet;
		typeESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__TYPE, oldType, type, !oldTypeESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void unsetType() {
		BusinessInterfaceDefinitionTypeDT oldType = type;
		boolean oldTypeESet = typeESet;
		type = TYPE_EDEFAULT;
		typeESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__TYPE, oldType, TYPE_EDEFAULT, oldTypeESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean isSetType() {
		return typeESet;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public StatusDT getStatus() {
		return status;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setStatus(StatusDT newStatus) {
		StatusDT oldStatus = status;
		status = newStatus == null ? STATUS_EDEFAULT : newStatus;
		boolean oldStatusESet = statusESet;
		statusESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__STATUS, oldStatus, status, !oldStatusESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void unsetStatus() {
		StatusDT oldStatus = status;
		boolean oldStatusESet = statusESet;
		status = STATUS_EDEFAULT;
		statusESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__STATUS, oldStatus, STATUS_EDEFAULT, oldStatusESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean isSetStatus() {
		return statusESet;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean isIsTransactional() {
		return isTransactional;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setIsTransactional(boolean newIsTransactional) {
		boolean oldIsTransactional = isTransactional;
		isTransactional = newIsTransactional;
		boolean oldIsTransactionalESet = isTransactionalESet;
		isTransactionalESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__IS_TRANSACTIONAL, oldIsTransactional, isTransactional, !oldIsTransactionalESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void unsetIsTransactional() {
		boolean oldIsTransactional = isTransactional;
		boolean oldIsTransactionalESet = isTransactionalESet;
		isTransactional = IS_TRANSACTIONAL_EDEFAULT;
		isTransactionalESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__IS_TRANSACTIONAL, oldIsTransactional, IS_TRANSACTIONAL_EDEFAULT, oldIsTransactionalESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean isSetIsTransactional() {
		return isTransactionalESet;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public EList<Method> getMethod() {
		if (method == null) {
			method = new EObjectContainmentEList<Method>(Method.class, this, 16);
		}
		return method;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public EList<Event> getEvent() {
		if (event == null) {
			event = new EObjectContainmentEList<Event>(Event.class, this, 17);
		}
		return event;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public BusinessInterfaceDefinitionRefDT getParent() {
		return parent;
	}
	
	/**
	 * Retrieves the referred parent Business Interface Definition. If the Parent 
	 * Business Interface Definition could not be retrieved, null will
	 * be returned.
	 * 
	 * @return The the referred parent Business Interface Definition.
	 *  
	 * @generated NOT
	 */
	@Override
	public BusinessInterfaceDefinition getReferredParent() {
		if (parent != null) {
			return parent.getIdref(); 
		}
		return null;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetParent(BusinessInterfaceDefinitionRefDT newParent, NotificationChain msgs) {
		BusinessInterfaceDefinitionRefDT oldParent = parent;
		parent = newParent;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__PARENT, oldParent, newParent);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setParent(BusinessInterfaceDefinitionRefDT newParent) {
		if (newParent != parent) {
			NotificationChain msgs = null;
			if (parent != null)
				msgs = ((InternalEObject)parent).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 18, null, msgs);
			if (newParent != null)
				msgs = ((InternalEObject)newParent).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 18, null, msgs);
			msgs = basicSetParent(newParent, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__PARENT, newParent, newParent));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String getBidSchemaVersion() {
		return bidSchemaVersion;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setBidSchemaVersion(String newBidSchemaVersion) {
		String oldBidSchemaVersion = bidSchemaVersion;
		bidSchemaVersion = newBidSchemaVersion;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__BID_SCHEMA_VERSION, oldBidSchemaVersion, bidSchemaVersion));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String getSchemaVersion() {
		return schemaVersion;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setSchemaVersion(String newSchemaVersion) {
		String oldSchemaVersion = schemaVersion;
		schemaVersion = newSchemaVersion;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__SCHEMA_VERSION, oldSchemaVersion, schemaVersion));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__BASE:
				return basicSetBase(null, msgs);
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__METHOD:
				return ((InternalEList<?>)getMethod()).basicRemove(otherEnd, msgs);
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__EVENT:
				return ((InternalEList<?>)getEvent()).basicRemove(otherEnd, msgs);
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__PARENT:
				return basicSetParent(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__BASE:
				return getBase();
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__TYPE:
				return getType();
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__STATUS:
				return getStatus();
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__IS_TRANSACTIONAL:
				return isIsTransactional();
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__METHOD:
				return getMethod();
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__EVENT:
				return getEvent();
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__PARENT:
				return getParent();
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__BID_SCHEMA_VERSION:
				return getBidSchemaVersion();
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__SCHEMA_VERSION:
				return getSchemaVersion();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__BASE:
				setBase((BusinessInterfaceDefinitionRefDT)newValue);
				return;
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__TYPE:
				setType((BusinessInterfaceDefinitionTypeDT)newValue);
				return;
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__STATUS:
				setStatus((StatusDT)newValue);
				return;
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__IS_TRANSACTIONAL:
				setIsTransactional((Boolean)newValue);
				return;
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__METHOD:
				getMethod().clear();
				getMethod().addAll((Collection<? extends Method>)newValue);
				return;
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__EVENT:
				getEvent().clear();
				getEvent().addAll((Collection<? extends Event>)newValue);
				return;
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__PARENT:
				setParent((BusinessInterfaceDefinitionRefDT)newValue);
				return;
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__BID_SCHEMA_VERSION:
				setBidSchemaVersion((String)newValue);
				return;
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__SCHEMA_VERSION:
				setSchemaVersion((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__BASE:
				setBase((BusinessInterfaceDefinitionRefDT)null);
				return;
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__TYPE:
				unsetType();
				return;
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__STATUS:
				unsetStatus();
				return;
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__IS_TRANSACTIONAL:
				unsetIsTransactional();
				return;
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__METHOD:
				getMethod().clear();
				return;
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__EVENT:
				getEvent().clear();
				return;
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__PARENT:
				setParent((BusinessInterfaceDefinitionRefDT)null);
				return;
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__BID_SCHEMA_VERSION:
				setBidSchemaVersion(BID_SCHEMA_VERSION_EDEFAULT);
				return;
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__SCHEMA_VERSION:
				setSchemaVersion(SCHEMA_VERSION_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__BASE:
				return base != null;
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__TYPE:
				return isSetType();
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__STATUS:
				return isSetStatus();
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__IS_TRANSACTIONAL:
				return isSetIsTransactional();
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__METHOD:
				return method != null && !method.isEmpty();
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__EVENT:
				return event != null && !event.isEmpty();
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__PARENT:
				return parent != null;
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__BID_SCHEMA_VERSION:
				return BID_SCHEMA_VERSION_EDEFAULT == null ? bidSchemaVersion != null : !BID_SCHEMA_VERSION_EDEFAULT.equals(bidSchemaVersion);
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__SCHEMA_VERSION:
				return SCHEMA_VERSION_EDEFAULT == null ? schemaVersion != null : !SCHEMA_VERSION_EDEFAULT.equals(schemaVersion);
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (type: ");
		if (typeESet) result.append(type); else result.append("<unset>");
		result.append(", status: ");
		if (statusESet) result.append(status); else result.append("<unset>");
		result.append(", isTransactional: ");
		if (isTransactionalESet) result.append(isTransactional); else result.append("<unset>");
		result.append(", bidSchemaVersion: ");
		result.append(bidSchemaVersion);
		result.append(", schemaVersion: ");
		result.append(schemaVersion);
		result.append(')');
		return result.toString();
	}

	/** {@inheritDoc} 
	 * @generated NOT
	 */
	@Override
	protected void beforeSave() {
		updateIDs();
		setSchemaVersion("1.3.020");
	}
	
	/**
	 * Assigns unique IDs to this BID, its methods, their arguments and its events
	 * where they are missing.
	 * @generated NOT
	 */
	public void updateIDs() {
		try {
			String bidId;
		
			if (id == null) {
				bidId = getUniqueID();
			}
			else {
				bidId = id.indexOf("-") >= 0 ? id.substring(0, id.indexOf("-")) : id;
			}

			HashSet<String> knownIds = getKnownIds();
			beforeSave(bidId, knownIds);
			
			// Methods and its arguments.
			EList<Method> methods = getMethod();
			Iterator<Method> iter = methods.iterator();
			while (iter.hasNext()) {
				Method method = iter.next();
				String methodId = method.getId();
				if (methodId == null) {
					methodId = bidId + "-" + "meth" + 
						method.getName();
					methodId = method.setUniqueID(
						methodId,
						knownIds,
						methods);
				}
				
				EList<MethodArgument> arguments = method.getMethodArgument();
				Iterator<MethodArgument> argumentIterator = arguments.iterator();
				while (argumentIterator.hasNext()) {
					MethodArgument argument = argumentIterator.next();
					if (argument.getId() == null) {
						argument.setUniqueID(
							methodId + "-" + "arg" + 
								argument.getName(),
							knownIds,
							arguments);
					}					
				}
			}
			
			// Events
			EList<Event> events = getEvent();
			Iterator<Event> eventIter = events.iterator();
			while (eventIter.hasNext()) {
				Event event = eventIter.next();
				String eventId = event.getId();
				if (eventId == null) {
					eventId = bidId + "-" + "event" + 
						event.getDisplayName();
					eventId = event.setUniqueID(
						eventId,
						knownIds,
						events);
				} 
							
			}
		}
		catch (Exception e) {
			IStatus error = new Status(IStatus.ERROR,
					"com.branerix.ln.studio.intg.core", 1, IStudioCorePlugin.getString("UpdateIDsFailed", e.getMessage()), e); //$NON-NLS-1$
			IStudioCorePlugin.getPlugin().getLog().log(error);
		}
	}

	/**
	 * Gives the unique ID for this BIDs ID attribute. It is based on the name.
	 * 
	 * @return The unique ID.
	 * @generated NOT
	 */
	private String getUniqueID() {
		String bidId = "bid" + getName(); //$NON-NLS-1$
		
		HashSet<String> ids = new HashSet<String>();
		EModelObject[] modelObjects = ModelType.BID.getEModelObjects(getResource().getProject());
		for (int i = 0; i < modelObjects.length; i++) {
			EModelObject object = modelObjects[i];
			String foundId = object.getId();
			if (foundId != null) {
				int seperatorPos = foundId.indexOf("-");		//$NON-NLS-1$
				if (seperatorPos > 0) {
					foundId = foundId.substring(0, seperatorPos);
				}
				ids.add(foundId);
			}
		}
		
		String calculatedID = bidId;
		int counter = 0;
		while (ids.contains(calculatedID)) {
			calculatedID = bidId + counter++;
		}
		return calculatedID;
	}

	/**
	 * @generated NOT
	 */
	@Override
	protected void validateLocal(DiagnosticChain diag, boolean ignoreMissingReferences, boolean validateResource) {
		// Check if there are invalid references
		if (validateResource) {
			EReferenceValidator.INSTANCE.validateFile(this, diag);
		}
		if (! ignoreMissingReferences) {
			EReferenceValidator.INSTANCE.validateReferences(this, diag, validateResource);
		}
		BusinessInterfaceDefinitionValidator.INSTANCE.validateBID(this, diag);
	}
	
	/** {@inheritDoc}
	 * @generated NOT
	 */
	@Override
	public EModelObject getReferencedObject(EObject a_eObject, EStructuralFeature a_feature) {
		EModelObject referencedObject = super.getReferencedObject(a_eObject, a_feature);
		
		if (referencedObject != null) {
			return referencedObject;
		}
		
		EObject eValue = (EObject) a_eObject.eGet(a_feature);
		EReferenceImpl ref = (EReferenceImpl) eValue.eClass().getEAllReferences().get(0);
		EClass referredEClass = ref.getEReferenceType();
		String referredClassName = referredEClass.getName();
		String className = a_feature.getContainerClass().getName();
		Object valueObject = eValue.eGet(eValue.eClass().getEStructuralFeature("value"));
		if (className.endsWith("AttributeRelationship")) {
			if (referredClassName.equalsIgnoreCase("attribute")) {
				Attribute parent = (Attribute)((AttributeRelationship)a_eObject).eContainer();
				ComponentImpl component = null;
				if (parent != null) {
					component = (ComponentImpl)parent.eContainer();
				}
				if (component != null) {
					referencedObject = component.getAttribute(valueObject.toString());
				}
			}
		}
		else if (className.endsWith("MethodArgument")) {
			if (referredClassName.equalsIgnoreCase("attribute")) {
				referencedObject = getAttribute(((MethodArgument)a_eObject).getComponent().getValue(), valueObject.toString());
		 	}
			if (referredClassName.equalsIgnoreCase("component")) {
				referencedObject = getComponent(valueObject.toString());
		 	}
		}
		else if (className.endsWith("RelationshipAttribute")) {
			if (referredClassName.equalsIgnoreCase("attribute")) {
				Relationship relationship = (Relationship)a_eObject.eContainer();
				if (relationship.getType() == RelationshipTypeDT.ASSOCIATION_LITERAL) {
					boolean searchUp = false;
					ComponentImpl component = null;
					if (a_feature.getName().equals("to")) {						
						if (relationship.getToComponent() != null) {
							component = (ComponentImpl)relationship.getToComponent().getIdref();
							searchUp = true;
						}
						if ((component == null) && (relationship.getToBusinessInterface() != null)) {
							component = (ComponentImpl)relationship.getToBusinessInterface().getIdref();
							
							if (component == null) {
								component = (ComponentImpl)getReferencedObject(relationship, relationship.getToBusinessInterface().eContainingFeature());
							
								if (component != null) {
									relationship.getToBusinessInterface().setIdref((BusinessInterfaceDefinition)component);
									relationship.getToBusinessInterface().setValue(component.getName());
								}
							}							
						}
					}
					else {
						component = (ComponentImpl)relationship.eContainer();
					}
					
					// The component is null when the referenced model could not be resolved.
					if ((component != null) && hasValidProject(component)) {			
						do {
							referencedObject = component.getAttribute(valueObject.toString());
							if (referencedObject == null) {
								if (searchUp && (component.eContainer() != null)) {
									component = (ComponentImpl)component.eContainer().eContainer();	
								}
								else {
									component = null;
								}
							}						
						} while ((referencedObject == null) && (component != null));
					}
				}
			}
		}
		else if (className.endsWith("Relationship")) {
			if (referredClassName.equalsIgnoreCase("component")) {
				Relationship relationship = (Relationship)a_eObject;
				if (relationship.getReferredToBusinessInterface() != null) {
					BusinessInterfaceDefinitionImpl bid = (BusinessInterfaceDefinitionImpl)relationship.getReferredToBusinessInterface();
					referencedObject = bid.getComponent(valueObject.toString());
				}
				else {
					referencedObject = getComponent(valueObject.toString());		
				}
		 	} 
			else if (referredClassName.equalsIgnoreCase("Attribute")) {
				EObject compOfAttr = ((Relationship)a_eObject).eContainer();
				if (compOfAttr instanceof Component) {
					referencedObject = getAttribute(((Component)compOfAttr).getName(), valueObject.toString());
				}
		 	}
		} 
		else if (className.endsWith("Attribute")) { 
			if (referredClassName.equalsIgnoreCase("Attribute")) {
				Component compOfAttr = (Component)((Attribute)a_eObject).eContainer();
				if (compOfAttr != null) {
					referencedObject = getAttribute(compOfAttr.getName(), valueObject.toString());
				}
		 	}
		}
		else if (className.endsWith("Component")) { 
			if (referredClassName.equalsIgnoreCase("Attribute")) {
				Component compOfAttr = (Component)a_eObject;
				if (compOfAttr != null) {
					referencedObject = getAttribute(compOfAttr.getName(), valueObject.toString());
				}
		 	}
		}

		// Check if the object's project contains a studio project or if it is being deleted.
		if (hasValidProject(referencedObject)) {
			return referencedObject;
		} 		
		return null;
	}

	/**
	 * Retrieves  method with specified name. If no method could be found,
	 * null will be returned.
	 * 
	 * @param a_name The name of the method.
	 * @return	The method with specified name.
	 * @generated NOT
	 */
	public EModelObject getMethod(String a_name) {
		List<Method> eContents = getMethod();
		if (!eContents.isEmpty()) {
			Iterator<Method> i = eContents.iterator();
			while (i.hasNext()) {
				Method child = i.next();
				String childName = (String)child.eGet(child.eClass().getEStructuralFeature("name"));
				if (a_name.equals(childName)) {
					return child;
				}
			}
		}		
		return null;
	}

	/**
	 * Retrieves  event with specified name. If no event could be found,
	 * null will be returned.
	 * 
	 * @param a_name The name of the event.
	 * @return	The event with specified name.
	 * @generated NOT
	 */
	public EModelObject getEvent(String a_name) {
		List<Event> eContents = getEvent();
		if (!eContents.isEmpty()) {
			Iterator<Event> i = eContents.iterator();
			while (i.hasNext()) {
				Event child = i.next();
				String childName = child.getName().getName();
				if (a_name.equals(childName)) {
					return child;
				}
			}
		}		
		return null;
	}

	/**
	 * Retrieves  component with specified name. If no component could be found,
	 * null will be returned.
	 * 
	 * @param a_name The name of the component.
	 * @return	The component with specified name.
	 * @generated NOT
	 */
	public EModelObject getComponent(String a_name) {
		if (getName().equals(a_name)) {
			return this;
		}
		return getChildComponent(this, a_name);
	}
	
	/**
	 * Retrieves  attribute with specified component- and attribute name. 
	 * If no attribute could be found, null will be returned.
	 * 
	 * @param a_componentName	The name of the component.
	 * @param a_attributeName The name of the attribute.
	 * @return	The attribute with specified name.
	 * @generated NOT
	 */
	public EModelObject getAttribute(String a_componentName, String a_attributeName) {
		Component component = (Component)getComponent(a_componentName);
		if (component != null) {
			return ((ComponentImpl)component).getAttribute(a_attributeName);
		}
		return null;
	}
	
	/**
	 * Retrieves  component with specified name. If no component could be found,
	 * null will be returned.
	 * 
	 * @param a_name The name of the component.
	 * @return	The component with specified name.
	 * @generated NOT
	 */
	private EModelObject getChildComponent(Component a_component, String a_name) {
		if (a_component == null) {
			return null;
		}
		
		String childName = (String)a_component.eGet(a_component.eClass().getEStructuralFeature("name"));
		if (a_name.equals(childName)) {
			return a_component;
		}
		
		List<Relationship> eContents = a_component.getRelationship();
		if (!eContents.isEmpty()) {
			Iterator<Relationship> i = eContents.iterator();
			while (i.hasNext()) {
				Relationship child = i.next();
				
				EModelObject component = getChildComponent(child.getComponent(), a_name);
				if (component != null) {
					return component;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * @generated NOT
	 */
	@Override
	public boolean compatible(Object object) {
		if ((object instanceof BusinessInterfaceDefinition)
				&& (id != null)) {
			return id.equals(((BusinessInterfaceDefinition)object).getId());
		}
		return false;
	}

	/** {@inheritDoc}
	 * @generated NOT
	 */
	@Override
	public int getVisitorScope() {
	return 3;
	}

	/** {@inheritDoc}
	 * @generated NOT
	 */
	@Override
	public List<Event> getReceiveEvents() {		
		List<Event> list = new ArrayList<Event>();
		Iterator<Event> iter = getEvent().iterator();
		while (iter.hasNext()) {
			Event event = iter.next();
			if (event.isCanBeReceived()) {
				list.add(event);
			}
		}
		return list;
	}
	
	/** {@inheritDoc}
	 * @generated NOT
	 */
	@Override
	public List<Event> getSendEvents() {		
		List<Event> list = new ArrayList<Event>();
		Iterator<Event> iter = getEvent().iterator();
		while (iter.hasNext()) {
			Event event = iter.next();
			if (event.isCanBePublished()) {
				list.add(event);
			}
		}
		return list;
	}

	
	/** {@inheritDoc} 
	 * @generated NOT
	 */
	@Override
	protected boolean hasReferences(List<EObject> list, IStatus status, boolean validateAllReferences, IResource [] ignoredResources) {
		boolean referenceFound = super.hasReferences(list, status, validateAllReferences, ignoredResources);
		
		if (referenceFound && !validateAllReferences) {
			return referenceFound;
		}
		
		// Search in all referencing testprojects
		IProject [] referencingProjects = getResource().getProject().getReferencingProjects();
		for (int i = 0; i < referencingProjects.length; i++) {
			IProject referencingProject = referencingProjects[i];
			try {
				if (referencingProject.hasNature("com.branerix.ln.studio.intg.core.testNature")) {
					EModelObject[] studioObjects = ModelManager.getModelManager().getEModelObjects(referencingProject, null);
					boolean newReferenceFound = hasReferences(studioObjects, list, status, validateAllReferences, ignoredResources);
					referenceFound = referenceFound || newReferenceFound;
					if (referenceFound && !validateAllReferences) {
						return referenceFound;
					}
				}
			}
			catch (CoreException e) {}
		}
		return referenceFound;
	}
	
	/** {@inheritDoc} 
	 * @generated NOT
	 */
	@Override
	protected boolean doHasReference(EObject eValue, IStatus status) {
		try {
			EStructuralFeature idRefFeature = getIdRefFeature(eValue.eClass()); 			
			Object idRefFeatureValue = null;
			
			if (idRefFeature != null) {
				idRefFeatureValue = eValue.eGet(idRefFeature);
				
				// The bid is referred to when it is referenced itself, or when a compatible
				// version of it is referenced by a test or a regression test.
				if ((idRefFeatureValue != null)
						&& (idRefFeatureValue.equals(this)			
							|| (compatible(idRefFeatureValue) 
								&& ((eValue.eContainer() instanceof Test)
										|| (eValue.eContainer() instanceof RegressionTest))))) {
					
					if (status != null && status.isMultiStatus()) {
						String objectName;
						if (eValue.eContainer() instanceof EModelObject) {
							EModelObject modelObject = (EModelObject)eValue.eContainer();
							objectName = modelObject.getResource().getName() + " - " + modelObject.getLongDisplayName();
						} 
						else {
							objectName = EcoreUtil.getURI(eValue).toString();							
						}

						((MultiStatus)status).add(new Status(
							IStatus.ERROR,
							"com.branerix.ln.studio.intg.core",
							IStatus.OK,
							IStudioCorePlugin.getString("EReferenceValidator.HasReference", new Object[] {getDisplayName(), objectName}),
							null));
					}						
					return true;
				}				
			}
		}
		catch (Exception e) {
			IStatus error = new Status(IStatus.ERROR,
					"com.branerix.ln.studio.intg.core", 1, IStudioCorePlugin.getString("EReferenceValidator.ValidatorFailed", e.getMessage()), e); //$NON-NLS-1$
			IStudioCorePlugin.getPlugin().getLog().log(error);
		}
		return false;
	}

	/** {@inheritDoc}
	 * @generated NOT
	 */
	@Override
	public boolean canReceiveEvent(EventNameDT name) {
		Event event = null;
		Iterator<Event> iter = getEvent().iterator();
		while (iter.hasNext()) {
			event = iter.next();
			if (event.isCanBeReceived() && event.getName().equals(name)) {
				return true;
			}
		}
		return false;
	}

	/** {@inheritDoc}
	 * @generated NOT
	 */
	@Override
	public boolean canSendEvent(EventNameDT name) {
		Event event = null;
		Iterator<Event> iter = getEvent().iterator();
		while (iter.hasNext()) {
			event = iter.next();
			if (event.isCanBePublished() && event.getName().equals(name)) {
				return true;
			}
		}
		return false;
	}
	
	/** {@inheritDoc}
	 * @generated NOT
	 */
	@Override
	public boolean canSendRequestEvent() {
		if (canSendEvent(EventNameDT.GET_LITERAL) 
				|| canSendEvent(EventNameDT.LOAD_LITERAL)
				|| canSendEvent(EventNameDT.POST_LITERAL)
				|| canSendEvent(EventNameDT.PROCESS_LITERAL)
				|| canSendEvent(EventNameDT.SYNC_LITERAL)
				|| canSendEvent(EventNameDT.UPDATE_LITERAL)) {
			return true;
		}
		return false;
	}
	
	/** {@inheritDoc}
	 * @generated NOT
	 */
	@Override
	public boolean canSendReplyEvent() {
		if (canSendEvent(EventNameDT.ACKNOWLEDGE_LITERAL) 
				|| canSendEvent(EventNameDT.SHOW_LITERAL)) {
			return true;
		}
		return false;
	}

	/** {@inheritDoc}
	 * @generated NOT
	 */
	@Override
	public boolean canReceiveRequestEvent() {
		if (canReceiveEvent(EventNameDT.GET_LITERAL) 
				|| canReceiveEvent(EventNameDT.LOAD_LITERAL) 
				|| canReceiveEvent(EventNameDT.POST_LITERAL) 
				|| canReceiveEvent(EventNameDT.PROCESS_LITERAL) 
				|| canReceiveEvent(EventNameDT.SYNC_LITERAL) 
				|| canReceiveEvent(EventNameDT.UPDATE_LITERAL)) {
			return true;
		}
		return false;
	}
	
	/** {@inheritDoc}
	 * @generated NOT
	 */
	@Override
	public boolean canReceiveReplyEvent() {
		if (canReceiveEvent(EventNameDT.ACKNOWLEDGE_LITERAL) 
				|| canReceiveEvent(EventNameDT.SHOW_LITERAL)) {
			return true;
		}
		return false;
	}	
}
