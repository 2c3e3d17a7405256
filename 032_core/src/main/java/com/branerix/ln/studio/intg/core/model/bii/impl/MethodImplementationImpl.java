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
      eNotify(new ENotificationImpl(this, Notification.SET, 0, oldName, name));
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
      notification = new ENotificationImpl(this, Notification.SET, 1, oldMethod, newMethod);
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
      eNotify(new ENotificationImpl(this, Notification.SET, 1, newMethod, newMethod));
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
      notification = new ENotificationImpl(this, Notification.SET, 2, oldEvent, newEvent);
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
      eNotify(new ENotificationImpl(this, Notification.SET, 2, newEvent, newEvent));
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
      notification = new ENotificationImpl(this, Notification.SET, 3, oldModule, newModule);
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
      eNotify(new ENotificationImpl(this, Notification.SET, 3, newModule, newModule));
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
      notification = new ENotificationImpl(this, Notification.SET, 4, oldProcedure, newProcedure);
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
      eNotify(new ENotificationImpl(this, Notification.SET, 4, newProcedure, newProcedure));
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
      notification = new ENotificationImpl(this, Notification.SET, 5, oldImplementationModule, newImplementationModule);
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
      eNotify(new ENotificationImpl(this, Notification.SET, 5, newImplementationModule, newImplementationModule));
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
      notification = new ENotificationImpl(this, Notification.SET, 6, oldImplementationProcedure, newImplementationProcedure);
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
      eNotify(new ENotificationImpl(this, Notification.SET, 6, newImplementationProcedure, newImplementationProcedure));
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
          7,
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
      eNotify(new ENotificationImpl(this, Notification.SET, 7,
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
      eNotify(new ENotificationImpl(this, Notification.SET, 8, oldProcessingOrder, processingOrder, !oldProcessingOrderESet));
    }
  }

  @Override
  public void unsetProcessingOrder() {
    ProcessingOrderDT oldProcessingOrder = processingOrder;
    boolean oldProcessingOrderESet = processingOrderESet;
    processingOrder = PROCESSING_ORDER_EDEFAULT;
    processingOrderESet = false;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.UNSET, 8, oldProcessingOrder, PROCESSING_ORDER_EDEFAULT, oldProcessingOrderESet));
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
      eNotify(new ENotificationImpl(this, Notification.SET, 9,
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
      eNotify(new ENotificationImpl(this, Notification.SET, 10, oldOnExecuteHookExpression,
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
      eNotify(new ENotificationImpl(this, Notification.SET, 11,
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
      eNotify(new ENotificationImpl(this, Notification.SET, 12, oldDocumentation, documentation));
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
      eNotify(new ENotificationImpl(this, Notification.SET, 14, oldVersionID, versionID));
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
      notification = new ENotificationImpl(this, Notification.SET, 15, oldVersion, newVersion);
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
      eNotify(new ENotificationImpl(this, Notification.SET, 15, newVersion, newVersion));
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
      eNotify(new ENotificationImpl(this, Notification.SET, 16, oldId, id));
    }
  }

  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
    switch (featureID) {
      case 1:
        return basicSetMethod(null, msgs);
      case 2:
        return basicSetEvent(null, msgs);
      case 3:
        return basicSetModule(null, msgs);
      case 4:
        return basicSetProcedure(null, msgs);
      case 5:
        return basicSetImplementationModule(null, msgs);
      case 6:
        return basicSetImplementationProcedure(null, msgs);
      case 7:
        return basicSetAlternativeBusinessInterfaceImplementation(null, msgs);
      case 13:
        return ((InternalEList<?>) getMethodArgumentImplementation()).basicRemove(otherEnd, msgs);
      case 15:
        return basicSetVersion(null, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType) {
    switch (featureID) {
      case 0:
        return getName();
      case 1:
        return getMethod();
      case 2:
        return getEvent();
      case 3:
        return getModule();
      case 4:
        return getProcedure();
      case 5:
        return getImplementationModule();
      case 6:
        return getImplementationProcedure();
      case 7:
        return getAlternativeBusinessInterfaceImplementation();
      case 8:
        return getProcessingOrder();
      case 9:
        return getBeforeExecuteHookExpression();
      case 10:
        return getOnExecuteHookExpression();
      case 11:
        return getAfterExecuteHookExpression();
      case 12:
        return getDocumentation();
      case 13:
        return getMethodArgumentImplementation();
      case 14:
        return getVersionID();
      case 15:
        return getVersion();
      case 16:
        return getId();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void eSet(int featureID, Object newValue) {
    switch (featureID) {
      case 0:
        setName((String) newValue);
        return;
      case 1:
        setMethod((MethodRefDT) newValue);
        return;
      case 2:
        setEvent((EventRefDT) newValue);
        return;
      case 3:
        setModule((ModuleRefDT) newValue);
        return;
      case 4:
        setProcedure((ProcedureRefDT) newValue);
        return;
      case 5:
        setImplementationModule((ModuleRefDT) newValue);
        return;
      case 6:
        setImplementationProcedure((ProcedureRefDT) newValue);
        return;
      case 7:
        setAlternativeBusinessInterfaceImplementation((BusinessInterfaceImplementationRefDT) newValue);
        return;
      case 8:
        setProcessingOrder((ProcessingOrderDT) newValue);
        return;
      case 9:
        setBeforeExecuteHookExpression((String) newValue);
        return;
      case 10:
        setOnExecuteHookExpression((String) newValue);
        return;
      case 11:
        setAfterExecuteHookExpression((String) newValue);
        return;
      case 12:
        setDocumentation((String) newValue);
        return;
      case 13:
        getMethodArgumentImplementation().clear();
        getMethodArgumentImplementation().addAll((Collection<? extends MethodArgumentImplementation>) newValue);
        return;
      case 14:
        setVersionID((String) newValue);
        return;
      case 15:
        setVersion((Version) newValue);
        return;
      case 16:
        setId((String) newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID) {
    switch (featureID) {
      case 0:
        setName(NAME_EDEFAULT);
        return;
      case 1:
        setMethod((MethodRefDT) null);
        return;
      case 2:
        setEvent((EventRefDT) null);
        return;
      case 3:
        setModule((ModuleRefDT) null);
        return;
      case 4:
        setProcedure((ProcedureRefDT) null);
        return;
      case 5:
        setImplementationModule((ModuleRefDT) null);
        return;
      case 6:
        setImplementationProcedure((ProcedureRefDT) null);
        return;
      case 7:
        setAlternativeBusinessInterfaceImplementation((BusinessInterfaceImplementationRefDT) null);
        return;
      case 8:
        unsetProcessingOrder();
        return;
      case 9:
        setBeforeExecuteHookExpression(BEFORE_EXECUTE_HOOK_EXPRESSION_EDEFAULT);
        return;
      case 10:
        setOnExecuteHookExpression(ON_EXECUTE_HOOK_EXPRESSION_EDEFAULT);
        return;
      case 11:
        setAfterExecuteHookExpression(AFTER_EXECUTE_HOOK_EXPRESSION_EDEFAULT);
        return;
      case 12:
        setDocumentation(DOCUMENTATION_EDEFAULT);
        return;
      case 13:
        getMethodArgumentImplementation().clear();
        return;
      case 14:
        setVersionID(VERSION_ID_EDEFAULT);
        return;
      case 15:
        setVersion((Version) null);
        return;
      case 16:
        setId(ID_EDEFAULT);
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID) {
    switch (featureID) {
      case 0:
        return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
      case 1:
        return method != null;
      case 2:
        return event != null;
      case 3:
        return module != null;
      case 4:
        return procedure != null;
      case 5:
        return implementationModule != null;
      case 6:
        return implementationProcedure != null;
      case 7:
        return alternativeBusinessInterfaceImplementation != null;
      case 8:
        return isSetProcessingOrder();
      case 9:
        return BEFORE_EXECUTE_HOOK_EXPRESSION_EDEFAULT == null ? beforeExecuteHookExpression != null : !BEFORE_EXECUTE_HOOK_EXPRESSION_EDEFAULT.equals(beforeExecuteHookExpression);
      case 10:
        return ON_EXECUTE_HOOK_EXPRESSION_EDEFAULT == null ? onExecuteHookExpression != null : !ON_EXECUTE_HOOK_EXPRESSION_EDEFAULT.equals(onExecuteHookExpression);
      case 11:
        return AFTER_EXECUTE_HOOK_EXPRESSION_EDEFAULT == null ? afterExecuteHookExpression != null : !AFTER_EXECUTE_HOOK_EXPRESSION_EDEFAULT
            .equals(afterExecuteHookExpression);
      case 12:
        return DOCUMENTATION_EDEFAULT == null ? documentation != null : !DOCUMENTATION_EDEFAULT.equals(documentation);
      case 13:
        return methodArgumentImplementation != null && !methodArgumentImplementation.isEmpty();
      case 14:
        return VERSION_ID_EDEFAULT == null ? versionID != null : !VERSION_ID_EDEFAULT.equals(versionID);
      case 15:
        return version != null;
      case 16:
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
