package com.branerix.ln.studio.intg.core.model.bii.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.bid.Event;
import com.branerix.ln.studio.intg.core.model.bid.EventRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodRefDT;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationPackage;
import com.branerix.ln.studio.intg.core.model.bii.MethodArgumentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.module.ModuleRefDT;
import com.branerix.ln.studio.intg.core.model.module.Procedure;
import com.branerix.ln.studio.intg.core.model.module.ProcedureRefDT;
import com.branerix.ln.studio.intg.core.model.types.ProcessingOrderDT;
import com.branerix.ln.studio.intg.core.model.version.Version;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc --> An implementation of the model object '
 * <em><b>Method Implementation</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link MethodImplementationImpl#getName <em>Name</em>}</li>
 *   <li>{@link MethodImplementationImpl#getMethod <em>Method</em>}</li>
 *   <li>{@link MethodImplementationImpl#getEvent <em>Event</em>}</li>
 *   <li>{@link MethodImplementationImpl#getModule <em>Module</em>}</li>
 *   <li>{@link MethodImplementationImpl#getProcedure <em>Procedure</em>}</li>
 *   <li>{@link MethodImplementationImpl#getImplementationModule <em>Implementation Module</em>}</li>
 *   <li>{@link MethodImplementationImpl#getImplementationProcedure <em>Implementation Procedure</em>}</li>
 *   <li>{@link MethodImplementationImpl#getAlternativeBusinessInterfaceImplementation <em>Alternative Business Interface Implementation</em>}</li>
 *   <li>{@link MethodImplementationImpl#getProcessingOrder <em>Processing Order</em>}</li>
 *   <li>{@link MethodImplementationImpl#getBeforeExecuteHookExpression <em>Before Execute Hook Expression</em>}</li>
 *   <li>{@link MethodImplementationImpl#getOnExecuteHookExpression <em>On Execute Hook Expression</em>}</li>
 *   <li>{@link MethodImplementationImpl#getAfterExecuteHookExpression <em>After Execute Hook Expression</em>}</li>
 *   <li>{@link MethodImplementationImpl#getDocumentation <em>Documentation</em>}</li>
 *   <li>{@link MethodImplementationImpl#getMethodArgumentImplementation <em>Method Argument Implementation</em>}</li>
 *   <li>{@link MethodImplementationImpl#getVersionID <em>Version ID</em>}</li>
 *   <li>{@link MethodImplementationImpl#getVersion <em>Version</em>}</li>
 *   <li>{@link MethodImplementationImpl#getId <em>Id</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class MethodImplementationImpl extends EModelObjectImpl implements MethodImplementation {
  /**
   * The default value of the '{@link #getName() <em>Name</em>}' attribute.
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @see #getNameGen()
   * @generated
   * @ordered
   */
  protected static final String NAME_EDEFAULT = null;

  /**
   * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @see #getName()
   * @generated
   * @ordered
   */
  protected String name = NAME_EDEFAULT;

  /**
   * The cached value of the '{@link #getMethod() <em>Method</em>}' containment reference.
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @see #getMethod()
   * @generated
   * @ordered
   */
  protected MethodRefDT method;

  /**
   * The cached value of the '{@link #getEvent() <em>Event</em>}' containment reference.
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @see #getEvent()
   * @generated
   * @ordered
   */
  protected EventRefDT event;

  /**
   * The cached value of the '{@link #getModule() <em>Module</em>}' containment reference.
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @see #getModule()
   * @generated
   * @ordered
   */
  protected ModuleRefDT module;

  /**
   * The cached value of the '{@link #getProcedure() <em>Procedure</em>}' containment reference.
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @see #getProcedure()
   * @generated
   * @ordered
   */
  protected ProcedureRefDT procedure;

  /**
   * The cached value of the '{@link #getImplementationModule() <em>Implementation Module</em>}' containment reference.
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @see #getImplementationModule()
   * @generated
   * @ordered
   */
  protected ModuleRefDT implementationModule;

  /**
   * The cached value of the '{@link #getImplementationProcedure() <em>Implementation Procedure</em>}' containment
   * reference.
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @see #getImplementationProcedure()
   * @generated
   * @ordered
   */
  protected ProcedureRefDT implementationProcedure;

  /**
   * The cached value of the '{@link #getAlternativeBusinessInterfaceImplementation()
   * <em>Alternative Business Interface Implementation</em>}' containment reference.
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @see #getAlternativeBusinessInterfaceImplementation()
   * @generated
   * @ordered
   */
  protected BusinessInterfaceImplementationRefDT alternativeBusinessInterfaceImplementation;

  /**
   * The default value of the '{@link #getProcessingOrder() <em>Processing Order</em>}' attribute.
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @see #getProcessingOrder()
   * @generated
   * @ordered
   */
  protected static final ProcessingOrderDT PROCESSING_ORDER_EDEFAULT = ProcessingOrderDT.TOP_DOWN_LITERAL;

  /**
   * The cached value of the '{@link #getProcessingOrder() <em>Processing Order</em>}' attribute.
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @see #getProcessingOrder()
   * @generated
   * @ordered
   */
  protected ProcessingOrderDT processingOrder = PROCESSING_ORDER_EDEFAULT;

  /**
   * This is true if the Processing Order attribute has been set. <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   * @ordered
   */
  protected boolean processingOrderESet;

  /**
   * The default value of the '{@link #getBeforeExecuteHookExpression() <em>Before Execute Hook Expression</em>}'
   * attribute.
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @see #getBeforeExecuteHookExpression()
   * @generated
   * @ordered
   */
  protected static final String BEFORE_EXECUTE_HOOK_EXPRESSION_EDEFAULT = null;

  /**
   * The cached value of the '{@link #getBeforeExecuteHookExpression() <em>Before Execute Hook Expression</em>}'
   * attribute.
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @see #getBeforeExecuteHookExpression()
   * @generated
   * @ordered
   */
  protected String beforeExecuteHookExpression = BEFORE_EXECUTE_HOOK_EXPRESSION_EDEFAULT;

  /**
   * The default value of the '{@link #getOnExecuteHookExpression() <em>On Execute Hook Expression</em>}' attribute.
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @see #getOnExecuteHookExpression()
   * @generated
   * @ordered
   */
  protected static final String ON_EXECUTE_HOOK_EXPRESSION_EDEFAULT = null;

  /**
   * The cached value of the '{@link #getOnExecuteHookExpression() <em>On Execute Hook Expression</em>}' attribute.
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @see #getOnExecuteHookExpression()
   * @generated
   * @ordered
   */
  protected String onExecuteHookExpression = ON_EXECUTE_HOOK_EXPRESSION_EDEFAULT;

  /**
   * The default value of the '{@link #getAfterExecuteHookExpression() <em>After Execute Hook Expression</em>}'
   * attribute.
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @see #getAfterExecuteHookExpression()
   * @generated
   * @ordered
   */
  protected static final String AFTER_EXECUTE_HOOK_EXPRESSION_EDEFAULT = null;

  /**
   * The cached value of the '{@link #getAfterExecuteHookExpression() <em>After Execute Hook Expression</em>}'
   * attribute.
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @see #getAfterExecuteHookExpression()
   * @generated
   * @ordered
   */
  protected String afterExecuteHookExpression = AFTER_EXECUTE_HOOK_EXPRESSION_EDEFAULT;

  /**
   * The default value of the '{@link #getDocumentation() <em>Documentation</em>}' attribute.
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @see #getDocumentation()
   * @generated
   * @ordered
   */
  protected static final String DOCUMENTATION_EDEFAULT = null;

  /**
   * The cached value of the '{@link #getDocumentation() <em>Documentation</em>}' attribute.
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @see #getDocumentation()
   * @generated
   * @ordered
   */
  protected String documentation = DOCUMENTATION_EDEFAULT;

  /**
   * The cached value of the '{@link #getMethodArgumentImplementation() <em>Method Argument Implementation</em>}'
   * containment reference list.
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @see #getMethodArgumentImplementation()
   * @generated
   * @ordered
   */
  protected EList<MethodArgumentImplementation> methodArgumentImplementation;

  /**
   * The default value of the '{@link #getVersionID() <em>Version ID</em>}' attribute.
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @see #getVersionID()
   * @generated
   * @ordered
   */
  protected static final String VERSION_ID_EDEFAULT = null;

  /**
   * The cached value of the '{@link #getVersionID() <em>Version ID</em>}' attribute.
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @see #getVersionID()
   * @generated
   * @ordered
   */
  protected String versionID = VERSION_ID_EDEFAULT;

  /**
   * The cached value of the '{@link #getVersion() <em>Version</em>}' containment reference.
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @see #getVersion()
   * @generated
   * @ordered
   */
  protected Version version;

  /**
   * The default value of the '{@link #getId() <em>Id</em>}' attribute.
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @see #getId()
   * @generated
   * @ordered
   */
  protected static final String ID_EDEFAULT = null;

  /**
   * The cached value of the '{@link #getId() <em>Id</em>}' attribute.
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @see #getId()
   * @generated
   * @ordered
   */
  protected String id = ID_EDEFAULT;

  protected MethodImplementationImpl() {
    super();
  }

  @Override
  protected EClass eStaticClass() {
    return BusinessinterfaceimplementationPackage.Literals.METHOD_IMPLEMENTATION;
  }

  public String getNameGen() {
    return name;
  }

  /**
   * Falls back to the name of the referred method when no name is set, and caches it without notification.
   */
  @Override
  public String getName() {
    String name = getNameGen();
    if ((name == null) || name.trim().equals("")) {
      Method refMethod = getReferredMethod();
      if (refMethod != null) {
        name = refMethod.getName();
        boolean setting = this.eDeliver();
        this.eSetDeliver(false);
        this.setName(name);
        this.eSetDeliver(setting);
      }
    }
    return name;
  }

  @Override
  public void setName(String newName) {
    String oldName = name;
    name = newName;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__NAME, oldName, name));
    }
  }

  @Override
  public MethodRefDT getMethod() {
    return method;
  }

  @Override
  public Method getReferredMethod() {
    if (method != null) {
      return method.getIdref();
    }
    return null;
  }

  public NotificationChain basicSetMethod(MethodRefDT newMethod, NotificationChain msgs) {
    ENotificationImpl notification = null;
    MethodRefDT oldMethod = method;
    method = newMethod;
    if (eNotificationRequired()) {
      notification = new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__METHOD, oldMethod, newMethod);
      if (msgs == null) {
        msgs = notification;
      }
      else {
        msgs.add(notification);
      }
    }
    return msgs;
  }

  @Override
  public void setMethod(MethodRefDT newMethod) {
    if (newMethod != method) {
      NotificationChain msgs = null;
      if (method != null) {
        msgs = ((InternalEObject) method).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 1, null, msgs);
      }
      if (newMethod != null) {
        msgs = ((InternalEObject) newMethod).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 1, null, msgs);
      }
      msgs = basicSetMethod(newMethod, msgs);
      if (msgs != null) {
        msgs.dispatch();
      }
    }
    else if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__METHOD, newMethod, newMethod));
    }
  }

  @Override
  public EventRefDT getEvent() {
    return event;
  }

  @Override
  public Event getReferredEvent() {
    if (event != null) {
      return event.getIdref();
    }
    return null;
  }

  public NotificationChain basicSetEvent(EventRefDT newEvent, NotificationChain msgs) {
    ENotificationImpl notification = null;
    EventRefDT oldEvent = event;
    event = newEvent;
    if (eNotificationRequired()) {
      notification = new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__EVENT, oldEvent, newEvent);
      if (msgs == null) {
        msgs = notification;
      }
      else {
        msgs.add(notification);
      }
    }
    return msgs;
  }

  @Override
  public void setEvent(EventRefDT newEvent) {
    if (newEvent != event) {
      NotificationChain msgs = null;
      if (event != null) {
        msgs = ((InternalEObject) event).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 2, null, msgs);
      }
      if (newEvent != null) {
        msgs = ((InternalEObject) newEvent).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 2, null, msgs);
      }
      msgs = basicSetEvent(newEvent, msgs);
      if (msgs != null) {
        msgs.dispatch();
      }
    }
    else if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__EVENT, newEvent, newEvent));
    }
  }

  @Override
  public ModuleRefDT getModule() {
    return module;
  }

  @Override
  public Module getReferredModule() {
    if (module != null) {
      return module.getIdref();
    }
    return null;
  }

  public NotificationChain basicSetModule(ModuleRefDT newModule, NotificationChain msgs) {
    ENotificationImpl notification = null;
    ModuleRefDT oldModule = module;
    module = newModule;
    if (eNotificationRequired()) {
      notification = new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__MODULE, oldModule, newModule);
      if (msgs == null) {
        msgs = notification;
      }
      else {
        msgs.add(notification);
      }
    }
    return msgs;
  }

  @Override
  public void setModule(ModuleRefDT newModule) {
    if (newModule != module) {
      NotificationChain msgs = null;
      if (module != null) {
        msgs = ((InternalEObject) module).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 3, null, msgs);
      }
      if (newModule != null) {
        msgs = ((InternalEObject) newModule).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 3, null, msgs);
      }
      msgs = basicSetModule(newModule, msgs);
      if (msgs != null) {
        msgs.dispatch();
      }
    }
    else if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__MODULE, newModule, newModule));
    }
  }

  @Override
  public ProcedureRefDT getProcedure() {
    return procedure;
  }

  @Override
  public Procedure getReferredProcedure() {
    if (procedure != null) {
      return procedure.getIdref();
    }
    return null;
  }

  public NotificationChain basicSetProcedure(ProcedureRefDT newProcedure, NotificationChain msgs) {
    ENotificationImpl notification = null;
    ProcedureRefDT oldProcedure = procedure;
    procedure = newProcedure;
    if (eNotificationRequired()) {
      notification = new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__PROCEDURE, oldProcedure, newProcedure);
      if (msgs == null) {
        msgs = notification;
      }
      else {
        msgs.add(notification);
      }
    }
    return msgs;
  }

  @Override
  public void setProcedure(ProcedureRefDT newProcedure) {
    if (newProcedure != procedure) {
      NotificationChain msgs = null;
      if (procedure != null) {
        msgs = ((InternalEObject) procedure).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 4, null, msgs);
      }
      if (newProcedure != null) {
        msgs = ((InternalEObject) newProcedure).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 4, null, msgs);
      }
      msgs = basicSetProcedure(newProcedure, msgs);
      if (msgs != null) {
        msgs.dispatch();
      }
    }
    else if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__PROCEDURE, newProcedure, newProcedure));
    }
  }

  @Override
  public ModuleRefDT getImplementationModule() {
    return implementationModule;
  }

  @Override
  public Module getReferredImplementationModule() {
    if (implementationModule != null) {
      return implementationModule.getIdref();
    }
    return null;
  }

  public NotificationChain basicSetImplementationModule(ModuleRefDT newImplementationModule, NotificationChain msgs) {
    ENotificationImpl notification = null;
    ModuleRefDT oldImplementationModule = implementationModule;
    implementationModule = newImplementationModule;
    if (eNotificationRequired()) {
      notification = new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__IMPLEMENTATION_MODULE, oldImplementationModule, newImplementationModule);
      if (msgs == null) {
        msgs = notification;
      }
      else {
        msgs.add(notification);
      }
    }
    return msgs;
  }

  @Override
  public void setImplementationModule(ModuleRefDT newImplementationModule) {
    if (newImplementationModule != implementationModule) {
      NotificationChain msgs = null;
      if (implementationModule != null) {
        msgs = ((InternalEObject) implementationModule).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 5, null, msgs);
      }
      if (newImplementationModule != null) {
        msgs = ((InternalEObject) newImplementationModule).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 5, null, msgs);
      }
      msgs = basicSetImplementationModule(newImplementationModule, msgs);
      if (msgs != null) {
        msgs.dispatch();
      }
    }
    else if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__IMPLEMENTATION_MODULE, newImplementationModule, newImplementationModule));
    }
  }

  @Override
  public ProcedureRefDT getImplementationProcedure() {
    return implementationProcedure;
  }

  @Override
  public Procedure getReferredImplementationProcedure() {
    if (implementationProcedure != null) {
      return implementationProcedure.getIdref();
    }
    return null;
  }

  public NotificationChain basicSetImplementationProcedure(ProcedureRefDT newImplementationProcedure, NotificationChain msgs) {
    ENotificationImpl notification = null;
    ProcedureRefDT oldImplementationProcedure = implementationProcedure;
    implementationProcedure = newImplementationProcedure;
    if (eNotificationRequired()) {
      notification = new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__IMPLEMENTATION_PROCEDURE, oldImplementationProcedure, newImplementationProcedure);
      if (msgs == null) {
        msgs = notification;
      }
      else {
        msgs.add(notification);
      }
    }
    return msgs;
  }

  @Override
  public void setImplementationProcedure(ProcedureRefDT newImplementationProcedure) {
    if (newImplementationProcedure != implementationProcedure) {
      NotificationChain msgs = null;
      if (implementationProcedure != null) {
        msgs = ((InternalEObject) implementationProcedure).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 6, null, msgs);
      }
      if (newImplementationProcedure != null) {
        msgs = ((InternalEObject) newImplementationProcedure).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 6, null, msgs);
      }
      msgs = basicSetImplementationProcedure(newImplementationProcedure, msgs);
      if (msgs != null) {
        msgs.dispatch();
      }
    }
    else if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__IMPLEMENTATION_PROCEDURE, newImplementationProcedure, newImplementationProcedure));
    }
  }

  @Override
  public BusinessInterfaceImplementationRefDT getAlternativeBusinessInterfaceImplementation() {
    return alternativeBusinessInterfaceImplementation;
  }

  @Override
  public BusinessInterfaceImplementation getReferredAlternativeBII() {
    if (alternativeBusinessInterfaceImplementation != null) {
      return alternativeBusinessInterfaceImplementation.getIdref();
    }
    return null;
  }

  public NotificationChain basicSetAlternativeBusinessInterfaceImplementation(BusinessInterfaceImplementationRefDT newAlternativeBusinessInterfaceImplementation,
      NotificationChain msgs) {
    ENotificationImpl notification = null;
    BusinessInterfaceImplementationRefDT oldAlternativeBusinessInterfaceImplementation = alternativeBusinessInterfaceImplementation;
    alternativeBusinessInterfaceImplementation = newAlternativeBusinessInterfaceImplementation;
    if (eNotificationRequired()) {
      notification = new ENotificationImpl(
          this,
          Notification.SET,
          BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__ALTERNATIVE_BUSINESS_INTERFACE_IMPLEMENTATION,
          oldAlternativeBusinessInterfaceImplementation,
          newAlternativeBusinessInterfaceImplementation);
      if (msgs == null) {
        msgs = notification;
      }
      else {
        msgs.add(notification);
      }
    }
    return msgs;
  }

  @Override
  public void setAlternativeBusinessInterfaceImplementation(BusinessInterfaceImplementationRefDT newAlternativeBusinessInterfaceImplementation) {
    if (newAlternativeBusinessInterfaceImplementation != alternativeBusinessInterfaceImplementation) {
      NotificationChain msgs = null;
      if (alternativeBusinessInterfaceImplementation != null) {
        msgs = ((InternalEObject) alternativeBusinessInterfaceImplementation).eInverseRemove(this, EOPPOSITE_FEATURE_BASE
            - 7, null, msgs);
      }
      if (newAlternativeBusinessInterfaceImplementation != null) {
        msgs = ((InternalEObject) newAlternativeBusinessInterfaceImplementation).eInverseAdd(this, EOPPOSITE_FEATURE_BASE
            - 7, null, msgs);
      }
      msgs = basicSetAlternativeBusinessInterfaceImplementation(newAlternativeBusinessInterfaceImplementation, msgs);
      if (msgs != null) {
        msgs.dispatch();
      }
    }
    else if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__ALTERNATIVE_BUSINESS_INTERFACE_IMPLEMENTATION,
          newAlternativeBusinessInterfaceImplementation, newAlternativeBusinessInterfaceImplementation));
    }
  }

  @Override
  public ProcessingOrderDT getProcessingOrder() {
    return processingOrder;
  }

  @Override
  public void setProcessingOrder(ProcessingOrderDT newProcessingOrder) {
    ProcessingOrderDT oldProcessingOrder = processingOrder;
    processingOrder = newProcessingOrder == null ? PROCESSING_ORDER_EDEFAULT : newProcessingOrder;
    boolean oldProcessingOrderESet = processingOrderESet;
    processingOrderESet = true;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__PROCESSING_ORDER, oldProcessingOrder, processingOrder, !oldProcessingOrderESet));
    }
  }

  @Override
  public void unsetProcessingOrder() {
    ProcessingOrderDT oldProcessingOrder = processingOrder;
    boolean oldProcessingOrderESet = processingOrderESet;
    processingOrder = PROCESSING_ORDER_EDEFAULT;
    processingOrderESet = false;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.UNSET, BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__PROCESSING_ORDER, oldProcessingOrder, PROCESSING_ORDER_EDEFAULT, oldProcessingOrderESet));
    }
  }

  @Override
  public boolean isSetProcessingOrder() {
    return processingOrderESet;
  }

  @Override
  public String getBeforeExecuteHookExpression() {
    return beforeExecuteHookExpression;
  }

  @Override
  public void setBeforeExecuteHookExpression(String newBeforeExecuteHookExpression) {
    String oldBeforeExecuteHookExpression = beforeExecuteHookExpression;
    beforeExecuteHookExpression = newBeforeExecuteHookExpression;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__BEFORE_EXECUTE_HOOK_EXPRESSION,
          oldBeforeExecuteHookExpression, beforeExecuteHookExpression));
    }
  }

  @Override
  public String getOnExecuteHookExpression() {
    return onExecuteHookExpression;
  }

  @Override
  public void setOnExecuteHookExpression(String newOnExecuteHookExpression) {
    String oldOnExecuteHookExpression = onExecuteHookExpression;
    onExecuteHookExpression = newOnExecuteHookExpression;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__ON_EXECUTE_HOOK_EXPRESSION, oldOnExecuteHookExpression,
          onExecuteHookExpression));
    }
  }

  @Override
  public String getAfterExecuteHookExpression() {
    return afterExecuteHookExpression;
  }

  @Override
  public void setAfterExecuteHookExpression(String newAfterExecuteHookExpression) {
    String oldAfterExecuteHookExpression = afterExecuteHookExpression;
    afterExecuteHookExpression = newAfterExecuteHookExpression;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__AFTER_EXECUTE_HOOK_EXPRESSION,
          oldAfterExecuteHookExpression, afterExecuteHookExpression));
    }
  }

  @Override
  public String getDocumentation() {
    return documentation;
  }

  @Override
  public void setDocumentation(String newDocumentation) {
    String oldDocumentation = documentation;
    documentation = newDocumentation;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__DOCUMENTATION, oldDocumentation, documentation));
    }
  }

  @Override
  public EList<MethodArgumentImplementation> getMethodArgumentImplementation() {
    if (methodArgumentImplementation == null) {
      methodArgumentImplementation = new EObjectContainmentEList<MethodArgumentImplementation>(MethodArgumentImplementation.class, this,
          13);
    }
    return methodArgumentImplementation;
  }

  @Override
  public String getVersionID() {
    return versionID;
  }

  @Override
  public void setVersionID(String newVersionID) {
    String oldVersionID = versionID;
    versionID = newVersionID;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__VERSION_ID, oldVersionID, versionID));
    }
  }

  @Override
  public Version getVersion() {
    return version;
  }

  public NotificationChain basicSetVersion(Version newVersion, NotificationChain msgs) {
    ENotificationImpl notification = null;
    Version oldVersion = version;
    version = newVersion;
    if (eNotificationRequired()) {
      notification = new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__VERSION, oldVersion, newVersion);
      if (msgs == null) {
        msgs = notification;
      }
      else {
        msgs.add(notification);
      }
    }
    return msgs;
  }

  @Override
  public void setVersion(Version newVersion) {
    if (newVersion != version) {
      NotificationChain msgs = null;
      if (version != null) {
        msgs = ((InternalEObject) version).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 15, null, msgs);
      }
      if (newVersion != null) {
        msgs = ((InternalEObject) newVersion).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 15, null, msgs);
      }
      msgs = basicSetVersion(newVersion, msgs);
      if (msgs != null) {
        msgs.dispatch();
      }
    }
    else if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__VERSION, newVersion, newVersion));
    }
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public void setId(String newId) {
    String oldId = id;
    id = newId;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__ID, oldId, id));
    }
  }

  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
    switch (featureID) {
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__METHOD:
        return basicSetMethod(null, msgs);
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__EVENT:
        return basicSetEvent(null, msgs);
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__MODULE:
        return basicSetModule(null, msgs);
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__PROCEDURE:
        return basicSetProcedure(null, msgs);
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__IMPLEMENTATION_MODULE:
        return basicSetImplementationModule(null, msgs);
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__IMPLEMENTATION_PROCEDURE:
        return basicSetImplementationProcedure(null, msgs);
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__ALTERNATIVE_BUSINESS_INTERFACE_IMPLEMENTATION:
        return basicSetAlternativeBusinessInterfaceImplementation(null, msgs);
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__METHOD_ARGUMENT_IMPLEMENTATION:
        return ((InternalEList<?>) getMethodArgumentImplementation()).basicRemove(otherEnd, msgs);
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__VERSION:
        return basicSetVersion(null, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType) {
    switch (featureID) {
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__NAME:
        return getName();
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__METHOD:
        return getMethod();
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__EVENT:
        return getEvent();
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__MODULE:
        return getModule();
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__PROCEDURE:
        return getProcedure();
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__IMPLEMENTATION_MODULE:
        return getImplementationModule();
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__IMPLEMENTATION_PROCEDURE:
        return getImplementationProcedure();
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__ALTERNATIVE_BUSINESS_INTERFACE_IMPLEMENTATION:
        return getAlternativeBusinessInterfaceImplementation();
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__PROCESSING_ORDER:
        return getProcessingOrder();
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__BEFORE_EXECUTE_HOOK_EXPRESSION:
        return getBeforeExecuteHookExpression();
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__ON_EXECUTE_HOOK_EXPRESSION:
        return getOnExecuteHookExpression();
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__AFTER_EXECUTE_HOOK_EXPRESSION:
        return getAfterExecuteHookExpression();
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__DOCUMENTATION:
        return getDocumentation();
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__METHOD_ARGUMENT_IMPLEMENTATION:
        return getMethodArgumentImplementation();
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__VERSION_ID:
        return getVersionID();
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__VERSION:
        return getVersion();
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__ID:
        return getId();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void eSet(int featureID, Object newValue) {
    switch (featureID) {
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__NAME:
        setName((String) newValue);
        return;
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__METHOD:
        setMethod((MethodRefDT) newValue);
        return;
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__EVENT:
        setEvent((EventRefDT) newValue);
        return;
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__MODULE:
        setModule((ModuleRefDT) newValue);
        return;
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__PROCEDURE:
        setProcedure((ProcedureRefDT) newValue);
        return;
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__IMPLEMENTATION_MODULE:
        setImplementationModule((ModuleRefDT) newValue);
        return;
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__IMPLEMENTATION_PROCEDURE:
        setImplementationProcedure((ProcedureRefDT) newValue);
        return;
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__ALTERNATIVE_BUSINESS_INTERFACE_IMPLEMENTATION:
        setAlternativeBusinessInterfaceImplementation((BusinessInterfaceImplementationRefDT) newValue);
        return;
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__PROCESSING_ORDER:
        setProcessingOrder((ProcessingOrderDT) newValue);
        return;
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__BEFORE_EXECUTE_HOOK_EXPRESSION:
        setBeforeExecuteHookExpression((String) newValue);
        return;
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__ON_EXECUTE_HOOK_EXPRESSION:
        setOnExecuteHookExpression((String) newValue);
        return;
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__AFTER_EXECUTE_HOOK_EXPRESSION:
        setAfterExecuteHookExpression((String) newValue);
        return;
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__DOCUMENTATION:
        setDocumentation((String) newValue);
        return;
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__METHOD_ARGUMENT_IMPLEMENTATION:
        getMethodArgumentImplementation().clear();
        getMethodArgumentImplementation().addAll((Collection<? extends MethodArgumentImplementation>) newValue);
        return;
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__VERSION_ID:
        setVersionID((String) newValue);
        return;
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__VERSION:
        setVersion((Version) newValue);
        return;
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__ID:
        setId((String) newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID) {
    switch (featureID) {
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__NAME:
        setName(NAME_EDEFAULT);
        return;
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__METHOD:
        setMethod((MethodRefDT) null);
        return;
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__EVENT:
        setEvent((EventRefDT) null);
        return;
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__MODULE:
        setModule((ModuleRefDT) null);
        return;
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__PROCEDURE:
        setProcedure((ProcedureRefDT) null);
        return;
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__IMPLEMENTATION_MODULE:
        setImplementationModule((ModuleRefDT) null);
        return;
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__IMPLEMENTATION_PROCEDURE:
        setImplementationProcedure((ProcedureRefDT) null);
        return;
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__ALTERNATIVE_BUSINESS_INTERFACE_IMPLEMENTATION:
        setAlternativeBusinessInterfaceImplementation((BusinessInterfaceImplementationRefDT) null);
        return;
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__PROCESSING_ORDER:
        unsetProcessingOrder();
        return;
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__BEFORE_EXECUTE_HOOK_EXPRESSION:
        setBeforeExecuteHookExpression(BEFORE_EXECUTE_HOOK_EXPRESSION_EDEFAULT);
        return;
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__ON_EXECUTE_HOOK_EXPRESSION:
        setOnExecuteHookExpression(ON_EXECUTE_HOOK_EXPRESSION_EDEFAULT);
        return;
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__AFTER_EXECUTE_HOOK_EXPRESSION:
        setAfterExecuteHookExpression(AFTER_EXECUTE_HOOK_EXPRESSION_EDEFAULT);
        return;
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__DOCUMENTATION:
        setDocumentation(DOCUMENTATION_EDEFAULT);
        return;
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__METHOD_ARGUMENT_IMPLEMENTATION:
        getMethodArgumentImplementation().clear();
        return;
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__VERSION_ID:
        setVersionID(VERSION_ID_EDEFAULT);
        return;
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__VERSION:
        setVersion((Version) null);
        return;
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__ID:
        setId(ID_EDEFAULT);
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID) {
    switch (featureID) {
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__NAME:
        return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__METHOD:
        return method != null;
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__EVENT:
        return event != null;
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__MODULE:
        return module != null;
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__PROCEDURE:
        return procedure != null;
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__IMPLEMENTATION_MODULE:
        return implementationModule != null;
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__IMPLEMENTATION_PROCEDURE:
        return implementationProcedure != null;
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__ALTERNATIVE_BUSINESS_INTERFACE_IMPLEMENTATION:
        return alternativeBusinessInterfaceImplementation != null;
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__PROCESSING_ORDER:
        return isSetProcessingOrder();
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__BEFORE_EXECUTE_HOOK_EXPRESSION:
        return BEFORE_EXECUTE_HOOK_EXPRESSION_EDEFAULT == null ? beforeExecuteHookExpression != null : !BEFORE_EXECUTE_HOOK_EXPRESSION_EDEFAULT.equals(beforeExecuteHookExpression);
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__ON_EXECUTE_HOOK_EXPRESSION:
        return ON_EXECUTE_HOOK_EXPRESSION_EDEFAULT == null ? onExecuteHookExpression != null : !ON_EXECUTE_HOOK_EXPRESSION_EDEFAULT.equals(onExecuteHookExpression);
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__AFTER_EXECUTE_HOOK_EXPRESSION:
        return AFTER_EXECUTE_HOOK_EXPRESSION_EDEFAULT == null ? afterExecuteHookExpression != null : !AFTER_EXECUTE_HOOK_EXPRESSION_EDEFAULT
            .equals(afterExecuteHookExpression);
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__DOCUMENTATION:
        return DOCUMENTATION_EDEFAULT == null ? documentation != null : !DOCUMENTATION_EDEFAULT.equals(documentation);
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__METHOD_ARGUMENT_IMPLEMENTATION:
        return methodArgumentImplementation != null && !methodArgumentImplementation.isEmpty();
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__VERSION_ID:
        return VERSION_ID_EDEFAULT == null ? versionID != null : !VERSION_ID_EDEFAULT.equals(versionID);
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__VERSION:
        return version != null;
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__ID:
        return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString() {
    if (eIsProxy()) {
      return super.toString();
    }

    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (name: ");
    result.append(name);
    result.append(", processingOrder: ");
    if (processingOrderESet) {
      result.append(processingOrder);
    }
    else {
      result.append("<unset>");
    }
    result.append(", beforeExecuteHookExpression: ");
    result.append(beforeExecuteHookExpression);
    result.append(", onExecuteHookExpression: ");
    result.append(onExecuteHookExpression);
    result.append(", afterExecuteHookExpression: ");
    result.append(afterExecuteHookExpression);
    result.append(", documentation: ");
    result.append(documentation);
    result.append(", versionID: ");
    result.append(versionID);
    result.append(", id: ");
    result.append(id);
    result.append(')');
    return result.toString();
  }

  /**
   * {@inheritDoc}
   * @see com.branerix.ln.studio.intg.core.model.bii.MethodImplementation#isProtectedMethod()
   */
  @Override
  public boolean isProtectedMethod() {
    Method method = getReferredMethod();
    if (method == null) {
      return true;
    }
    return false;
  }

} // MethodImplementationImpl
