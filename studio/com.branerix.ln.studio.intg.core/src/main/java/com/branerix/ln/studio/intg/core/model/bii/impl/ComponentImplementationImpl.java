package com.branerix.ln.studio.intg.core.model.bii.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinitionRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.ComponentRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRelationship;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationPackage;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableDetail;
import com.branerix.ln.studio.intg.core.model.bii.MethodArgumentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementationAttribute;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.core.model.version.Version;
import com.branerix.ln.studio.intg.core.plugin.IStudioCorePlugin;

import java.util.ArrayList;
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
 * <!-- begin-user-doc --> An implementation of the model object
 * '<em><b>Component Implementation</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bii.impl.ComponentImplementationImpl#getBusinessInterfaceDefinition
 * <em>Business Interface Definition</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bii.impl.ComponentImplementationImpl#getComponent
 * <em>Component</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bii.impl.ComponentImplementationImpl#getImplementationIdentifier
 * <em>Implementation Identifier</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bii.impl.ComponentImplementationImpl#getComponentFilterHookExpression
 * <em>Component Filter Hook Expression</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bii.impl.ComponentImplementationImpl#getDocumentation
 * <em>Documentation</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bii.impl.ComponentImplementationImpl#getComponentImplementationTable
 * <em>Component Implementation Table</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bii.impl.ComponentImplementationImpl#getAttributeImplementation
 * <em>Attribute Implementation</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bii.impl.ComponentImplementationImpl#getRelationshipImplementation
 * <em>Relationship Implementation</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bii.impl.ComponentImplementationImpl#getMethodImplementation
 * <em>Method Implementation</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bii.impl.ComponentImplementationImpl#getVersionID
 * <em>Version ID</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bii.impl.ComponentImplementationImpl#getVersion
 * <em>Version</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bii.impl.ComponentImplementationImpl#getId <em>Id</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class ComponentImplementationImpl extends EModelObjectImpl implements ComponentImplementation {
  /**
   * The cached value of the '{@link #getBusinessInterfaceDefinition() <em>Business Interface Definition</em>}'
   * containment reference. <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @see #getBusinessInterfaceDefinition()
   * @generated
   * @ordered
   */
  protected BusinessInterfaceDefinitionRefDT businessInterfaceDefinition;

  /**
   * The cached value of the '{@link #getComponent() <em>Component</em>}' containment reference. <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   *
   * @see #getComponent()
   * @generated
   * @ordered
   */
  protected ComponentRefDT component;

  /**
   * The default value of the ' {@link #getImplementationIdentifier() <em>Implementation Identifier</em>}' attribute.
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @see #getImplementationIdentifier()
   * @generated
   * @ordered
   */
  protected static final String IMPLEMENTATION_IDENTIFIER_EDEFAULT = null;

  /**
   * The cached value of the ' {@link #getImplementationIdentifier() <em>Implementation Identifier</em>}' attribute.
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @see #getImplementationIdentifier()
   * @generated
   * @ordered
   */
  protected String implementationIdentifier = IMPLEMENTATION_IDENTIFIER_EDEFAULT;

  /**
   * The default value of the ' {@link #getComponentFilterHookExpression() <em>Component Filter Hook Expression</em>}'
   * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @see #getComponentFilterHookExpression()
   * @generated
   * @ordered
   */
  protected static final String COMPONENT_FILTER_HOOK_EXPRESSION_EDEFAULT = null;

  /**
   * The cached value of the ' {@link #getComponentFilterHookExpression() <em>Component Filter Hook Expression</em>}'
   * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @see #getComponentFilterHookExpression()
   * @generated
   * @ordered
   */
  protected String componentFilterHookExpression = COMPONENT_FILTER_HOOK_EXPRESSION_EDEFAULT;

  /**
   * The default value of the ' {@link #getDocumentation() <em>Documentation</em>}' attribute. <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   *
   * @see #getDocumentation()
   * @generated
   * @ordered
   */
  protected static final String DOCUMENTATION_EDEFAULT = null;

  /**
   * The cached value of the ' {@link #getDocumentation() <em>Documentation</em>}' attribute. <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   *
   * @see #getDocumentation()
   * @generated
   * @ordered
   */
  protected String documentation = DOCUMENTATION_EDEFAULT;

  /**
   * The cached value of the '{@link #getComponentImplementationTable() <em>Component Implementation Table</em>}'
   * containment reference list. <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @see #getComponentImplementationTable()
   * @generated
   * @ordered
   */
  protected EList<ComponentImplementationTable> componentImplementationTable;

  /**
   * The cached value of the '{@link #getAttributeImplementation() <em>Attribute Implementation</em>}' containment
   * reference list. <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @see #getAttributeImplementation()
   * @generated
   * @ordered
   */
  protected EList<AttributeImplementation> attributeImplementation;

  /**
   * The cached value of the '{@link #getRelationshipImplementation() <em>Relationship Implementation</em>}' containment
   * reference list. <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @see #getRelationshipImplementation()
   * @generated
   * @ordered
   */
  protected EList<RelationshipImplementation> relationshipImplementation;

  /**
   * The cached value of the '{@link #getMethodImplementation() <em>Method Implementation</em>}' containment reference
   * list. <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @see #getMethodImplementation()
   * @generated
   * @ordered
   */
  protected EList<MethodImplementation> methodImplementation;

  /**
   * The default value of the ' {@link #getVersionID() <em>Version ID</em>}' attribute. <!-- begin-user-doc --> <!--
   * end-user-doc -->
   *
   * @see #getVersionID()
   * @generated
   * @ordered
   */
  protected static final String VERSION_ID_EDEFAULT = null;

  /**
   * The cached value of the ' {@link #getVersionID() <em>Version ID</em>}' attribute. <!-- begin-user-doc --> <!--
   * end-user-doc -->
   *
   * @see #getVersionID()
   * @generated
   * @ordered
   */
  protected String versionID = VERSION_ID_EDEFAULT;

  /**
   * The cached value of the '{@link #getVersion() <em>Version</em>}' containment reference. <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   *
   * @see #getVersion()
   * @generated
   * @ordered
   */
  protected Version version;

  /**
   * The default value of the ' {@link #getId() <em>Id</em>}' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @see #getId()
   * @generated
   * @ordered
   */
  protected static final String ID_EDEFAULT = null;

  /**
   * The cached value of the ' {@link #getId() <em>Id</em>}' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @see #getId()
   * @generated
   * @ordered
   */
  protected String id = ID_EDEFAULT;

  private boolean updatingIDs = false;

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @generated
   */
  protected ComponentImplementationImpl() {
    super();
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @generated
   */
  @Override
  protected EClass eStaticClass() {
    return BusinessinterfaceimplementationPackage.Literals.COMPONENT_IMPLEMENTATION;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @generated
   */
  public BusinessInterfaceDefinitionRefDT getBusinessInterfaceDefinition() {
    return businessInterfaceDefinition;
  }

  public BusinessInterfaceDefinition getReferredBusinessInterfaceDefinition() {
    if (businessInterfaceDefinition != null)
      return businessInterfaceDefinition.getIdref();
    return null;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @generated
   */
  public NotificationChain basicSetBusinessInterfaceDefinition(BusinessInterfaceDefinitionRefDT newBusinessInterfaceDefinition, NotificationChain msgs) {
    BusinessInterfaceDefinitionRefDT oldBusinessInterfaceDefinition = businessInterfaceDefinition;
    businessInterfaceDefinition = newBusinessInterfaceDefinition;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
          BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__BUSINESS_INTERFACE_DEFINITION, oldBusinessInterfaceDefinition, newBusinessInterfaceDefinition);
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
  public void setBusinessInterfaceDefinition(BusinessInterfaceDefinitionRefDT newBusinessInterfaceDefinition) {
    if (newBusinessInterfaceDefinition != businessInterfaceDefinition) {
      NotificationChain msgs = null;
      if (businessInterfaceDefinition != null)
        msgs = ((InternalEObject) businessInterfaceDefinition).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 0, null, msgs);
      if (newBusinessInterfaceDefinition != null)
        msgs = ((InternalEObject) newBusinessInterfaceDefinition).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 0, null, msgs);
      msgs = basicSetBusinessInterfaceDefinition(newBusinessInterfaceDefinition, msgs);
      if (msgs != null)
        msgs.dispatch();
    } else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__BUSINESS_INTERFACE_DEFINITION, newBusinessInterfaceDefinition, newBusinessInterfaceDefinition));
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @generated
   */
  public ComponentRefDT getComponent() {
    return component;
  }

  public Component getReferredComponent() {
    if (component != null)
      return component.getIdref();
    return null;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @generated
   */
  public NotificationChain basicSetComponent(ComponentRefDT newComponent, NotificationChain msgs) {
    ComponentRefDT oldComponent = component;
    component = newComponent;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__COMPONENT, oldComponent, newComponent);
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
  public void setComponent(ComponentRefDT newComponent) {
    if (newComponent != component) {
      NotificationChain msgs = null;
      if (component != null)
        msgs = ((InternalEObject) component).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 1, null, msgs);
      if (newComponent != null)
        msgs = ((InternalEObject) newComponent).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 1, null, msgs);
      msgs = basicSetComponent(newComponent, msgs);
      if (msgs != null)
        msgs.dispatch();
    } else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__COMPONENT, newComponent, newComponent));
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @generated
   */
  public String getImplementationIdentifier() {
    return implementationIdentifier;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @generated
   */
  public void setImplementationIdentifier(String newImplementationIdentifier) {
    String oldImplementationIdentifier = implementationIdentifier;
    implementationIdentifier = newImplementationIdentifier;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__IMPLEMENTATION_IDENTIFIER, oldImplementationIdentifier, implementationIdentifier));
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @generated
   */
  public String getComponentFilterHookExpression() {
    return componentFilterHookExpression;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @generated
   */
  public void setComponentFilterHookExpression(String newComponentFilterHookExpression) {
    String oldComponentFilterHookExpression = componentFilterHookExpression;
    componentFilterHookExpression = newComponentFilterHookExpression;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__COMPONENT_FILTER_HOOK_EXPRESSION, oldComponentFilterHookExpression, componentFilterHookExpression));
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @generated
   */
  public String getDocumentation() {
    return documentation;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @generated
   */
  public void setDocumentation(String newDocumentation) {
    String oldDocumentation = documentation;
    documentation = newDocumentation;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__DOCUMENTATION, oldDocumentation, documentation));
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @generated
   */
  public String getVersionID() {
    return versionID;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @generated
   */
  public void setVersionID(String newVersionID) {
    String oldVersionID = versionID;
    versionID = newVersionID;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__VERSION_ID, oldVersionID, versionID));
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @generated
   */
  public Version getVersion() {
    return version;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @generated
   */
  public NotificationChain basicSetVersion(Version newVersion, NotificationChain msgs) {
    Version oldVersion = version;
    version = newVersion;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__VERSION, oldVersion, newVersion);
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
  public void setVersion(Version newVersion) {
    if (newVersion != version) {
      NotificationChain msgs = null;
      if (version != null)
        msgs = ((InternalEObject) version).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 10, null, msgs);
      if (newVersion != null)
        msgs = ((InternalEObject) newVersion).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 10, null, msgs);
      msgs = basicSetVersion(newVersion, msgs);
      if (msgs != null)
        msgs.dispatch();
    } else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__VERSION, newVersion, newVersion));
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @generated
   */
  public EList<ComponentImplementationTable> getComponentImplementationTable() {
    if (componentImplementationTable == null) {
      componentImplementationTable = new EObjectContainmentEList<ComponentImplementationTable>(ComponentImplementationTable.class, this,
          5);
    }
    return componentImplementationTable;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @generated
   */
  public EList<AttributeImplementation> getAttributeImplementation() {
    if (attributeImplementation == null) {
      attributeImplementation = new EObjectContainmentEList<AttributeImplementation>(AttributeImplementation.class, this,
          6);
    }
    return attributeImplementation;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @generated
   */
  public EList<RelationshipImplementation> getRelationshipImplementation() {
    if (relationshipImplementation == null) {
      relationshipImplementation = new EObjectContainmentEList<RelationshipImplementation>(RelationshipImplementation.class, this,
          7);
    }
    return relationshipImplementation;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @generated
   */
  public EList<MethodImplementation> getMethodImplementation() {
    if (methodImplementation == null) {
      methodImplementation = new EObjectContainmentEList<MethodImplementation>(MethodImplementation.class, this,
          8);
    }
    return methodImplementation;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @generated
   */
  public String getId() {
    return id;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @generated
   */
  public void setId(String newId) {
    String oldId = id;
    id = newId;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__ID, oldId, id));
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @generated
   */
  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
    switch (featureID) {
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__BUSINESS_INTERFACE_DEFINITION:
      return basicSetBusinessInterfaceDefinition(null, msgs);
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__COMPONENT:
      return basicSetComponent(null, msgs);
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__COMPONENT_IMPLEMENTATION_TABLE:
      return ((InternalEList<?>) getComponentImplementationTable()).basicRemove(otherEnd, msgs);
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__ATTRIBUTE_IMPLEMENTATION:
      return ((InternalEList<?>) getAttributeImplementation()).basicRemove(otherEnd, msgs);
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__RELATIONSHIP_IMPLEMENTATION:
      return ((InternalEList<?>) getRelationshipImplementation()).basicRemove(otherEnd, msgs);
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__METHOD_IMPLEMENTATION:
      return ((InternalEList<?>) getMethodImplementation()).basicRemove(otherEnd, msgs);
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__VERSION:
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
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__BUSINESS_INTERFACE_DEFINITION:
      return getBusinessInterfaceDefinition();
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__COMPONENT:
      return getComponent();
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__IMPLEMENTATION_IDENTIFIER:
      return getImplementationIdentifier();
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__COMPONENT_FILTER_HOOK_EXPRESSION:
      return getComponentFilterHookExpression();
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__DOCUMENTATION:
      return getDocumentation();
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__COMPONENT_IMPLEMENTATION_TABLE:
      return getComponentImplementationTable();
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__ATTRIBUTE_IMPLEMENTATION:
      return getAttributeImplementation();
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__RELATIONSHIP_IMPLEMENTATION:
      return getRelationshipImplementation();
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__METHOD_IMPLEMENTATION:
      return getMethodImplementation();
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__VERSION_ID:
      return getVersionID();
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__VERSION:
      return getVersion();
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__ID:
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
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__BUSINESS_INTERFACE_DEFINITION:
      setBusinessInterfaceDefinition((BusinessInterfaceDefinitionRefDT) newValue);
      return;
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__COMPONENT:
      setComponent((ComponentRefDT) newValue);
      return;
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__IMPLEMENTATION_IDENTIFIER:
      setImplementationIdentifier((String) newValue);
      return;
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__COMPONENT_FILTER_HOOK_EXPRESSION:
      setComponentFilterHookExpression((String) newValue);
      return;
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__DOCUMENTATION:
      setDocumentation((String) newValue);
      return;
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__COMPONENT_IMPLEMENTATION_TABLE:
      getComponentImplementationTable().clear();
      getComponentImplementationTable().addAll((Collection<? extends ComponentImplementationTable>) newValue);
      return;
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__ATTRIBUTE_IMPLEMENTATION:
      getAttributeImplementation().clear();
      getAttributeImplementation().addAll((Collection<? extends AttributeImplementation>) newValue);
      return;
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__RELATIONSHIP_IMPLEMENTATION:
      getRelationshipImplementation().clear();
      getRelationshipImplementation().addAll((Collection<? extends RelationshipImplementation>) newValue);
      return;
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__METHOD_IMPLEMENTATION:
      getMethodImplementation().clear();
      getMethodImplementation().addAll((Collection<? extends MethodImplementation>) newValue);
      return;
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__VERSION_ID:
      setVersionID((String) newValue);
      return;
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__VERSION:
      setVersion((Version) newValue);
      return;
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__ID:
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
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__BUSINESS_INTERFACE_DEFINITION:
      setBusinessInterfaceDefinition((BusinessInterfaceDefinitionRefDT) null);
      return;
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__COMPONENT:
      setComponent((ComponentRefDT) null);
      return;
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__IMPLEMENTATION_IDENTIFIER:
      setImplementationIdentifier(IMPLEMENTATION_IDENTIFIER_EDEFAULT);
      return;
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__COMPONENT_FILTER_HOOK_EXPRESSION:
      setComponentFilterHookExpression(COMPONENT_FILTER_HOOK_EXPRESSION_EDEFAULT);
      return;
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__DOCUMENTATION:
      setDocumentation(DOCUMENTATION_EDEFAULT);
      return;
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__COMPONENT_IMPLEMENTATION_TABLE:
      getComponentImplementationTable().clear();
      return;
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__ATTRIBUTE_IMPLEMENTATION:
      getAttributeImplementation().clear();
      return;
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__RELATIONSHIP_IMPLEMENTATION:
      getRelationshipImplementation().clear();
      return;
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__METHOD_IMPLEMENTATION:
      getMethodImplementation().clear();
      return;
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__VERSION_ID:
      setVersionID(VERSION_ID_EDEFAULT);
      return;
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__VERSION:
      setVersion((Version) null);
      return;
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__ID:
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
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__BUSINESS_INTERFACE_DEFINITION:
      return businessInterfaceDefinition != null;
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__COMPONENT:
      return component != null;
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__IMPLEMENTATION_IDENTIFIER:
      return IMPLEMENTATION_IDENTIFIER_EDEFAULT == null ? implementationIdentifier != null : !IMPLEMENTATION_IDENTIFIER_EDEFAULT.equals(implementationIdentifier);
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__COMPONENT_FILTER_HOOK_EXPRESSION:
      return COMPONENT_FILTER_HOOK_EXPRESSION_EDEFAULT == null ? componentFilterHookExpression != null
          : !COMPONENT_FILTER_HOOK_EXPRESSION_EDEFAULT.equals(componentFilterHookExpression);
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__DOCUMENTATION:
      return DOCUMENTATION_EDEFAULT == null ? documentation != null : !DOCUMENTATION_EDEFAULT.equals(documentation);
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__COMPONENT_IMPLEMENTATION_TABLE:
      return componentImplementationTable != null && !componentImplementationTable.isEmpty();
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__ATTRIBUTE_IMPLEMENTATION:
      return attributeImplementation != null && !attributeImplementation.isEmpty();
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__RELATIONSHIP_IMPLEMENTATION:
      return relationshipImplementation != null && !relationshipImplementation.isEmpty();
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__METHOD_IMPLEMENTATION:
      return methodImplementation != null && !methodImplementation.isEmpty();
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__VERSION_ID:
      return VERSION_ID_EDEFAULT == null ? versionID != null : !VERSION_ID_EDEFAULT.equals(versionID);
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__VERSION:
      return version != null;
    case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__ID:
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
    result.append(" (implementationIdentifier: ");
    result.append(implementationIdentifier);
    result.append(", componentFilterHookExpression: ");
    result.append(componentFilterHookExpression);
    result.append(", documentation: ");
    result.append(documentation);
    result.append(", versionID: ");
    result.append(versionID);
    result.append(", id: ");
    result.append(id);
    result.append(')');
    return result.toString();
  }

  /*
   * Iterate through sub elements and create unique ids based on the hierarchy
   */
  protected void updateIDs(String biiId, HashSet<String> knownIds) {
    // prevent infinite loop if one of the children has a reference to a parent; the flag is
    // cleared only by the pass that set it
    if (updatingIDs) {
      return;
    } else {
      updatingIDs = true;
    }
    try {
      String compId = getId();
      if (compId == null) {
        compId = biiId + "-" + "comp";
        if (getComponent() != null) {
          // add the idRef Value or the Value itself in case idRef isn't set
          Component comp = getComponent().getIdref();
          String compName = "";
          if (comp != null && comp.getName() != null)
            compName = comp.getName();
          else
            compName = getComponent().getValue();
          compId = compId + compName;
        }
        compId = setUniqueID(compId, knownIds, null);
      }

      // Component impl tables
      EList<ComponentImplementationTable> tables = getComponentImplementationTable();
      Iterator<ComponentImplementationTable> iterator = tables.iterator();
      while (iterator.hasNext()) {
        ComponentImplementationTable compImpTable = iterator.next();
        String tableName = "";
        String tableId = compImpTable.getId();
        if (compImpTable.getTable() != null) {
          if (tableId == null) {
            Table table = null;
            if (compImpTable.getTable().getIdref() != null) {
              table = compImpTable.getTable().getIdref();
              tableName = table.getName();
            } else {
              // add the value instead
              tableName = compImpTable.getTable().getValue();
            }
            tableId = compId + "-" + "tab" + tableName;
            tableId = compImpTable.setUniqueID(tableId, knownIds, tables);
          }

          // table details
          EList<ComponentImplementationTableDetail> implDetails = compImpTable.getComponentImplementationTableDetail();
          Iterator<ComponentImplementationTableDetail> iteratorDetail = implDetails.iterator();
          while (iteratorDetail.hasNext()) {
            ComponentImplementationTableDetail compImpDetail = iteratorDetail.next();
            String detailName = "";
            if (compImpDetail.getColumn() != null) {
              if (compImpDetail.getId() == null) {
                if (compImpDetail.getColumn().getIdref() != null) {
                  Column col = compImpDetail.getColumn().getIdref();
                  if (col != null)
                    detailName = tableId + "-" + "det" + compImpDetail.getColumn().getIdref().getName();
                } else {
                  // add the value instead;
                  detailName = tableId + "-" + "det" + compImpDetail.getColumn().getValue();
                }
                detailName = compImpDetail.setUniqueID(detailName, knownIds, implDetails);
              }
            }
          }
        }
      }

      // Attribute impl
      EList<AttributeImplementation> attributes = getAttributeImplementation();
      Iterator<AttributeImplementation> iterator1 = attributes.iterator();
      while (iterator1.hasNext()) {
        AttributeImplementation attribute = iterator1.next();
        String attributeID = attribute.getId();
        if (attributeID == null) {
          String attrName = "";
          if (attribute.getAttribute() != null && attribute.getAttribute().getIdref() != null && attribute.getAttribute().getIdref().getName() != null)
            attrName = attribute.getAttribute().getIdref().getName();
          else if (attribute.getAttribute() == null)
            // add the name instead
            attrName = attribute.getName();
          attributeID = compId + "-" + "attr" + attrName;
          attributeID = attribute.setUniqueID(attributeID, knownIds, attributes);
        }

        // add updated attribute id and update the attributesRelations
        EList<AttributeImplementationRelationship> attributesRelations = attribute.getAttributeImplementationRelationship();
        Iterator<AttributeImplementationRelationship> relIterator = attributesRelations.iterator();
        while (relIterator.hasNext()) {
          AttributeImplementationRelationship attributeRelation = relIterator.next();
          if (attributeRelation.getId() == null) {
            String relName = "";
            if (attributeRelation != null && attributeRelation.getAttributeImplementation().getIdref() != null && attributeRelation.getAttributeImplementation().getIdref().getDisplayName() != null) {
              relName = attributeRelation.getAttributeImplementation().getIdref().getDisplayName();
            } else if (attribute.getAttribute() != null)
              // add the value instead
              relName = attributeRelation.getAttributeImplementation().getValue();
            String attributeRelationID = attributeID + "-" + "rel" + relName;

            // set the unique id on this relation
            attributeRelationID = attributeRelation.setUniqueID(attributeRelationID, knownIds, attributesRelations);
          }
        }
      }

      // Relationship impl
      EList<RelationshipImplementation> components = getRelationshipImplementation();
      Iterator<RelationshipImplementation> iter = components.iterator();
      while (iter.hasNext()) {
        RelationshipImplementation relation = iter.next();
        String relId = relation.getId();
        if (relId == null) {
          relId = compId + "-" + "rel" + relation.getName();
          relId = relation.setUniqueID(relId, knownIds, components);
        }

        // relationship attributes
        EList<RelationshipImplementationAttribute> relationshipAttributes = relation.getRelationshipImplementationAttribute();
        Iterator<RelationshipImplementationAttribute> iterRelAttributes = relationshipAttributes.iterator();
        while (iterRelAttributes.hasNext()) {
          RelationshipImplementationAttribute relationAttr = iterRelAttributes.next();
          if (relationAttr.getId() == null) {
            String relAttrId = relId + "-" + "attr" + relationAttr.getDisplayName();
            relationAttr.setUniqueID(relAttrId, knownIds, relationshipAttributes);
          }
        }

        ComponentImplementation comp = relation.getComponentImplementation();
        if (comp != null && comp instanceof ComponentImplementationImpl) {
          ((ComponentImplementationImpl) comp).updateIDs(relId, knownIds);
        }
      }

      // Method impl
      EList<MethodImplementation> methods = getMethodImplementation();
      Iterator<MethodImplementation> iter1 = methods.iterator();
      while (iter1.hasNext()) {
        MethodImplementation method = iter1.next();
        String methodId = method.getId();
        if (methodId == null) {
          methodId = biiId + "-" + "meth" + method.getName();
          methodId = method.setUniqueID(methodId, knownIds, methods);
        }

        // method argument impl
        EList<MethodArgumentImplementation> arguments = method.getMethodArgumentImplementation();
        Iterator<MethodArgumentImplementation> iterator2 = arguments.iterator();
        while (iterator2.hasNext()) {
          MethodArgumentImplementation argument = iterator2.next();
          String argName = "";
          if (argument.getId() == null) {
            if (argument.getMethodArgument() != null && argument.getMethodArgument().getIdref() != null) {
              argName = argument.getMethodArgument().getIdref().getName();
            } else if (argument.getMethodArgument() != null) {
              // add the value instead
              argName = argument.getMethodArgument().getValue();
            }
            String argumentId = methodId + "-" + "arg" + argName;
            argumentId = argument.setUniqueID(argumentId, knownIds, arguments);
          }
        }
      }
    } catch (Exception e) {
      IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.core", 1, IStudioCorePlugin.getString("UpdateIDsFailed", e //$NON-NLS-1$
          .getMessage()), e);
      IStudioCorePlugin.getPlugin().getLog().log(error);
    } finally {
      updatingIDs = false;
    }
  }

  @Override
  public String getDisplayName() {
    ComponentRefDT componentRef = getComponent();
    return (componentRef == null) ? super.getDisplayName() : componentRef.getDisplayName();
  }

  /*
   * (non-Javadoc)
   *
   * @see com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl#canDelete(org.eclipse.core.runtime.MultiStatus)
   */
  @Override
  public boolean canDelete(MultiStatus a_multiStatus) {
    boolean canBeDeleted = super.canDelete(a_multiStatus);
    if (canBeDeleted) {
      Iterator<RelationshipImplementation> iter = this.getRelationshipImplementation().iterator();
      while (iter.hasNext() && canBeDeleted) {
        RelationshipImplementation relaImpl = iter.next();
        Relationship relation = relaImpl.getReferredRelationship();
        if (relation != null && relation.getType() == RelationshipTypeDT.AGGREGATION_LITERAL) {
          if (relaImpl.getComponentImplementation() != null) {
            ComponentImplementation subCompImpl = relaImpl.getComponentImplementation();
            canBeDeleted = subCompImpl.canDelete(a_multiStatus);
          }
        }
      }
    }
    return canBeDeleted;
  }

  public EModelObject getAttributeImplementation(String a_attributeName) {
    @SuppressWarnings("unchecked")
    final EList<EModelObject> eContents = (EList<EModelObject>) (EList<?>) getAttributeImplementation();
    if (!eContents.isEmpty()) {
      Iterator<EModelObject> i = eContents.iterator();
      while (i.hasNext()) {
        AttributeImplementation child = (AttributeImplementation) i.next();
        String childName = (String) child.eGet(child.eClass().getEStructuralFeature("name")); //$NON-NLS-1$
        if (a_attributeName.equals(childName))
          return child;
      }
    }
    return null;
  }

  public EModelObject getComponentImplementationTable(String a_componentImplementationName) {
    @SuppressWarnings("unchecked")
    final EList<EModelObject> eContents = (EList<EModelObject>) (EList<?>) getComponentImplementationTable();
    if (!eContents.isEmpty()) {
      Iterator<EModelObject> i = eContents.iterator();
      while (i.hasNext()) {
        ComponentImplementationTable child = (ComponentImplementationTable) i.next();
        String childName = (String) child.eGet(child.eClass().getEStructuralFeature("name")); //$NON-NLS-1$
        if (a_componentImplementationName.equals(childName))
          return child;
      }
    }
    return null;
  }

  public EModelObject getRelationshipImplementation(String a_relationName) {
    @SuppressWarnings("unchecked")
    final EList<EModelObject> eContents = (EList<EModelObject>) (EList<?>) getRelationshipImplementation();
    if (!eContents.isEmpty()) {
      Iterator<EModelObject> i = eContents.iterator();
      while (i.hasNext()) {
        RelationshipImplementation child = (RelationshipImplementation) i.next();
        String childName = (String) child.eGet(child.eClass().getEStructuralFeature("name")); //$NON-NLS-1$
        if (a_relationName.equals(childName))
          return child;
      }
    }
    return null;
  }

  /*
   * (non-Javadoc)
   *
   * @see com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation#getPublicMethodImplementations()
   */
  public List<MethodImplementation> getPublicMethodImplementations() {
    List<MethodImplementation> methImpls = new ArrayList<MethodImplementation>();
    Iterator<MethodImplementation> iter = getMethodImplementation().iterator();
    while (iter.hasNext()) {
      MethodImplementation methImpl = iter.next();
      if (methImpl.getReferredMethod() != null) {
        methImpls.add(methImpl);
      }
    }
    return methImpls;
  }

} //ComponentImplementationImpl
