/*
 * Models one regression test case. It holds string attributes for name, description, version ID
 * and id. It holds contained references to a Version, to reference objects for a business
 * interface definition, method and event, and to send and reply messages kept as generic EObjects.
 * Three unsettable attributes, type, timeout and stopIfError, each pair a value with an ESet flag,
 * so an explicit default is told apart from an unset one in eIsSet and toString. Containment
 * setters detach the old child and attach the new one, then dispatch one notification chain. The
 * getReferred methods follow the reference objects to their targets. The DOM helpers convert
 * messages between org.w3c.dom Elements and the XML AnyType objects held in the message fields.
 */
package com.branerix.ln.studio.intg.core.model.test.impl;

import org.w3c.dom.Document;
import org.eclipse.emf.ecore.xml.type.XMLTypeFactory;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.DocumentBuilder;
import com.branerix.ln.studio.intg.core.util.EModelUtil;
import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinitionRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Event;
import com.branerix.ln.studio.intg.core.model.bid.EventRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodRefDT;
import com.branerix.ln.studio.intg.core.model.test.RegressionTest;
import com.branerix.ln.studio.intg.core.model.test.TestPackage;
import com.branerix.ln.studio.intg.core.model.types.TestTypeDT;
import com.branerix.ln.studio.intg.core.model.version.Version;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.w3c.dom.Element;

/**
 * An implementation of the model object '<em><b>RegressionTest</b></em>'.
 */
public class RegressionTestImpl extends EModelObjectImpl implements RegressionTest {

  /**
   * The default value of the '{@link #getName() <em>Name</em>}' attribute.
   */
  protected static final String NAME_EDEFAULT = null;

  /**
   * Null by default; eIsSet is true for any non-null value.
   */
  protected String name = NAME_EDEFAULT;

  /**
   * The default value of the '{@link #getDescription() <em>Description</em>}' attribute.
   */
  protected static final String DESCRIPTION_EDEFAULT = null;

  /**
   * Free text, unset when null.
   */
  protected String description = DESCRIPTION_EDEFAULT;

  /**
   * The default value of the '{@link #getVersionID() <em>VersionID</em>}' attribute.
   */
  protected static final String VERSION_ID_EDEFAULT = null;

  /**
   * Plain string, kept apart from the version object; nothing here syncs the two.
   */
  protected String versionID = VERSION_ID_EDEFAULT;

  /**
   * Contained child, detached and attached through setVersion.
   */
  protected Version version;

  /**
   * The default value of the '{@link #getType() <em>Type</em>}' attribute.
   */
  protected static final TestTypeDT TYPE_EDEFAULT = TestTypeDT.EXECUTE_METHOD_LITERAL;

  /**
   * Starts at EXECUTE_METHOD_LITERAL, and also returns to it when set to null or unset; typeESet
   * records whether it was chosen explicitly.
   */
  protected TestTypeDT type = TYPE_EDEFAULT;

  /**
   * Whether type has been set, so an explicit default value is told apart from an unset one.
   */
  protected boolean typeESet;

  /**
   * Contained reference object; getReferredBusinessInterfaceDefinition reads its idref.
   */
  protected BusinessInterfaceDefinitionRefDT businessInterfaceDefinition;

  /**
   * Contained reference object whose idref getReferredMethod reads.
   */
  protected MethodRefDT method;

  /**
   * Contained reference object whose idref getReferredEvent reads.
   */
  protected EventRefDT event;

  /**
   * The default value of the '{@link #getTimeout() <em>Timeout</em>}' attribute.
   */
  protected static final long TIMEOUT_EDEFAULT = 0L;

  /**
   * Zero by default; setTimeout accepts any long without a range check.
   */
  protected long timeout = TIMEOUT_EDEFAULT;

  /**
   * Whether timeout has been set, so an explicit default value is told apart from an unset one.
   */
  protected boolean timeoutESet;

  /**
   * The default value of the '{@link #isStopIfError() <em>StopIfError</em>}' attribute.
   */
  protected static final boolean STOP_IF_ERROR_EDEFAULT = false;

  /**
   * False by default; stopIfErrorESet tells an explicit false apart from no value.
   */
  protected boolean stopIfError = STOP_IF_ERROR_EDEFAULT;

  /**
   * Whether stopIfError has been set, so an explicit default value is told apart from an unset one.
   */
  protected boolean stopIfErrorESet;

  /**
   * Contained message. getSendMessageInDOM casts it to AnyType, so a value of any other EObject
   * type makes that call throw ClassCastException.
   */
  protected EObject sendMessage;

  /**
   * Contained the same way as sendMessage, with the same AnyType requirement for
   * getReplyMessageInDOM.
   */
  protected EObject replyMessage;

  /**
   * The default value of the '{@link #getId() <em>Id</em>}' attribute.
   */
  protected static final String ID_EDEFAULT = null;

  /**
   * Null by default; only its non-null state matters to eIsSet.
   */
  protected String id = ID_EDEFAULT;

  protected RegressionTestImpl() {
    super();
  }

  @Override
  protected EClass eStaticClass() {
    return TestPackage.Literals.REGRESSION_TEST;
  }

  public String getName() {
    return name;
  }

  public void setName(String newName) {
    String oldName = name;
    name = newName;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TestPackage.REGRESSION_TEST__NAME, oldName, name));
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String newDescription) {
    String oldDescription = description;
    description = newDescription;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TestPackage.REGRESSION_TEST__DESCRIPTION, oldDescription, description));
  }

  public String getVersionID() {
    return versionID;
  }

  public void setVersionID(String newVersionID) {
    String oldVersionID = versionID;
    versionID = newVersionID;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TestPackage.REGRESSION_TEST__VERSION_ID, oldVersionID, versionID));
  }

  public Version getVersion() {
    return version;
  }

  /**
   * Changes only the field and returns the chain with this change added; setVersion and
   * eInverseRemove rely on it.
   */
  public NotificationChain basicSetVersion(Version newVersion, NotificationChain msgs) {
    Version oldVersion = version;
    version = newVersion;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, TestPackage.REGRESSION_TEST__VERSION, oldVersion, newVersion);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * Old version out, new version in, field set, then one dispatch; setting the same object only
   * sends a touch notification.
   */
  public void setVersion(Version newVersion) {
    if (newVersion != version) {
      NotificationChain msgs = null;
      if (version != null)
        msgs = ((InternalEObject)version).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - TestPackage.REGRESSION_TEST__VERSION, null, msgs);
      if (newVersion != null)
        msgs = ((InternalEObject)newVersion).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - TestPackage.REGRESSION_TEST__VERSION, null, msgs);
      msgs = basicSetVersion(newVersion, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TestPackage.REGRESSION_TEST__VERSION, newVersion, newVersion));
  }

  public TestTypeDT getType() {
    return type;
  }

  /**
   * A null argument is stored as the default. Example: setType(null) on a fresh object leaves type
   * at EXECUTE_METHOD_LITERAL, yet typeESet becomes true, so eIsSet and toString report it as set.
   * The last notification argument is true only when the feature goes from unset to set.
   */
  public void setType(TestTypeDT newType) {
    TestTypeDT oldType = type;
    type = newType == null ? TYPE_EDEFAULT : newType;
    boolean oldTypeESet = typeESet;
    typeESet = true;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TestPackage.REGRESSION_TEST__TYPE, oldType, type, !oldTypeESet));
  }

  /**
   * Restores the default and clears the flag; the notification's isSetChange is true only if the
   * feature was set before.
   */
  public void unsetType() {
    TestTypeDT oldType = type;
    boolean oldTypeESet = typeESet;
    type = TYPE_EDEFAULT;
    typeESet = false;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.UNSET, TestPackage.REGRESSION_TEST__TYPE, oldType, TYPE_EDEFAULT, oldTypeESet));
  }

  /**
   * Reads the flag, not the value, so an explicit default still counts as set.
   */
  public boolean isSetType() {
    return typeESet;
  }

  public BusinessInterfaceDefinitionRefDT getBusinessInterfaceDefinition() {
    return businessInterfaceDefinition;
  }

  /**
   * Same chain pattern as basicSetVersion.
   */
  public NotificationChain basicSetBusinessInterfaceDefinition(BusinessInterfaceDefinitionRefDT newBusinessInterfaceDefinition, NotificationChain msgs) {
    BusinessInterfaceDefinitionRefDT oldBusinessInterfaceDefinition = businessInterfaceDefinition;
    businessInterfaceDefinition = newBusinessInterfaceDefinition;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, TestPackage.REGRESSION_TEST__BUSINESS_INTERFACE_DEFINITION, oldBusinessInterfaceDefinition, newBusinessInterfaceDefinition);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * Detaches the old reference object and attaches the new one before the field changes; passing
   * the object already held only sends a touch notification.
   */
  public void setBusinessInterfaceDefinition(BusinessInterfaceDefinitionRefDT newBusinessInterfaceDefinition) {
    if (newBusinessInterfaceDefinition != businessInterfaceDefinition) {
      NotificationChain msgs = null;
      if (businessInterfaceDefinition != null)
        msgs = ((InternalEObject)businessInterfaceDefinition).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - TestPackage.REGRESSION_TEST__BUSINESS_INTERFACE_DEFINITION, null, msgs);
      if (newBusinessInterfaceDefinition != null)
        msgs = ((InternalEObject)newBusinessInterfaceDefinition).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - TestPackage.REGRESSION_TEST__BUSINESS_INTERFACE_DEFINITION, null, msgs);
      msgs = basicSetBusinessInterfaceDefinition(newBusinessInterfaceDefinition, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TestPackage.REGRESSION_TEST__BUSINESS_INTERFACE_DEFINITION, newBusinessInterfaceDefinition, newBusinessInterfaceDefinition));
  }

  public MethodRefDT getMethod() {
    return method;
  }

  /**
   * Chain-building setter used by setMethod and eInverseRemove.
   */
  public NotificationChain basicSetMethod(MethodRefDT newMethod, NotificationChain msgs) {
    MethodRefDT oldMethod = method;
    method = newMethod;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, TestPackage.REGRESSION_TEST__METHOD, oldMethod, newMethod);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * Same containment order as setBusinessInterfaceDefinition.
   */
  public void setMethod(MethodRefDT newMethod) {
    if (newMethod != method) {
      NotificationChain msgs = null;
      if (method != null)
        msgs = ((InternalEObject)method).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - TestPackage.REGRESSION_TEST__METHOD, null, msgs);
      if (newMethod != null)
        msgs = ((InternalEObject)newMethod).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - TestPackage.REGRESSION_TEST__METHOD, null, msgs);
      msgs = basicSetMethod(newMethod, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TestPackage.REGRESSION_TEST__METHOD, newMethod, newMethod));
  }

  public EventRefDT getEvent() {
    return event;
  }

  /**
   * Chain-building setter used by setEvent and eInverseRemove.
   */
  public NotificationChain basicSetEvent(EventRefDT newEvent, NotificationChain msgs) {
    EventRefDT oldEvent = event;
    event = newEvent;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, TestPackage.REGRESSION_TEST__EVENT, oldEvent, newEvent);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * Same containment order as setBusinessInterfaceDefinition.
   */
  public void setEvent(EventRefDT newEvent) {
    if (newEvent != event) {
      NotificationChain msgs = null;
      if (event != null)
        msgs = ((InternalEObject)event).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - TestPackage.REGRESSION_TEST__EVENT, null, msgs);
      if (newEvent != null)
        msgs = ((InternalEObject)newEvent).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - TestPackage.REGRESSION_TEST__EVENT, null, msgs);
      msgs = basicSetEvent(newEvent, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TestPackage.REGRESSION_TEST__EVENT, newEvent, newEvent));
  }

  public long getTimeout() {
    return timeout;
  }

  /**
   * Example: setTimeout(0) keeps the value at the default, but timeoutESet becomes true, so
   * toString prints 0 rather than <unset>.
   */
  public void setTimeout(long newTimeout) {
    long oldTimeout = timeout;
    timeout = newTimeout;
    boolean oldTimeoutESet = timeoutESet;
    timeoutESet = true;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TestPackage.REGRESSION_TEST__TIMEOUT, oldTimeout, timeout, !oldTimeoutESet));
  }

  /**
   * Resets to 0 and clears the flag.
   */
  public void unsetTimeout() {
    long oldTimeout = timeout;
    boolean oldTimeoutESet = timeoutESet;
    timeout = TIMEOUT_EDEFAULT;
    timeoutESet = false;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.UNSET, TestPackage.REGRESSION_TEST__TIMEOUT, oldTimeout, TIMEOUT_EDEFAULT, oldTimeoutESet));
  }

  public boolean isSetTimeout() {
    return timeoutESet;
  }

  public boolean isStopIfError() {
    return stopIfError;
  }

  /**
   * An explicit false still marks the feature as set.
   */
  public void setStopIfError(boolean newStopIfError) {
    boolean oldStopIfError = stopIfError;
    stopIfError = newStopIfError;
    boolean oldStopIfErrorESet = stopIfErrorESet;
    stopIfErrorESet = true;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TestPackage.REGRESSION_TEST__STOP_IF_ERROR, oldStopIfError, stopIfError, !oldStopIfErrorESet));
  }

  /**
   * Resets to false and clears the flag, so the feature reads as unset again.
   */
  public void unsetStopIfError() {
    boolean oldStopIfError = stopIfError;
    boolean oldStopIfErrorESet = stopIfErrorESet;
    stopIfError = STOP_IF_ERROR_EDEFAULT;
    stopIfErrorESet = false;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.UNSET, TestPackage.REGRESSION_TEST__STOP_IF_ERROR, oldStopIfError, STOP_IF_ERROR_EDEFAULT, oldStopIfErrorESet));
  }

  public boolean isSetStopIfError() {
    return stopIfErrorESet;
  }

  public EObject getSendMessage() {
    return sendMessage;
  }

  /**
   * Chain-building setter used by both setSendMessage overloads (through setSendMessage(EObject))
   * and eInverseRemove.
   */
  public NotificationChain basicSetSendMessage(EObject newSendMessage, NotificationChain msgs) {
    EObject oldSendMessage = sendMessage;
    sendMessage = newSendMessage;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, TestPackage.REGRESSION_TEST__SEND_MESSAGE, oldSendMessage, newSendMessage);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * Takes any EObject; the Element overload below converts to AnyType first and then lands here.
   */
  public void setSendMessage(EObject newSendMessage) {
    if (newSendMessage != sendMessage) {
      NotificationChain msgs = null;
      if (sendMessage != null)
        msgs = ((InternalEObject)sendMessage).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - TestPackage.REGRESSION_TEST__SEND_MESSAGE, null, msgs);
      if (newSendMessage != null)
        msgs = ((InternalEObject)newSendMessage).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - TestPackage.REGRESSION_TEST__SEND_MESSAGE, null, msgs);
      msgs = basicSetSendMessage(newSendMessage, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TestPackage.REGRESSION_TEST__SEND_MESSAGE, newSendMessage, newSendMessage));
  }

  public EObject getReplyMessage() {
    return replyMessage;
  }

  /**
   * Chain-building setter used by setReplyMessage and eInverseRemove.
   */
  public NotificationChain basicSetReplyMessage(EObject newReplyMessage, NotificationChain msgs) {
    EObject oldReplyMessage = replyMessage;
    replyMessage = newReplyMessage;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, TestPackage.REGRESSION_TEST__REPLY_MESSAGE, oldReplyMessage, newReplyMessage);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * Same containment order as setSendMessage.
   */
  public void setReplyMessage(EObject newReplyMessage) {
    if (newReplyMessage != replyMessage) {
      NotificationChain msgs = null;
      if (replyMessage != null)
        msgs = ((InternalEObject)replyMessage).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - TestPackage.REGRESSION_TEST__REPLY_MESSAGE, null, msgs);
      if (newReplyMessage != null)
        msgs = ((InternalEObject)newReplyMessage).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - TestPackage.REGRESSION_TEST__REPLY_MESSAGE, null, msgs);
      msgs = basicSetReplyMessage(newReplyMessage, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TestPackage.REGRESSION_TEST__REPLY_MESSAGE, newReplyMessage, newReplyMessage));
  }

  public String getId() {
    return id;
  }

  /**
   * Plain attribute; notifies even when the value is unchanged.
   */
  public void setId(String newId) {
    String oldId = id;
    id = newId;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TestPackage.REGRESSION_TEST__ID, oldId, id));
  }

  /**
   * Returns null when no reference object is held. Otherwise returns whatever that object's
   * getIdref yields, which may itself be null.
   */
  public BusinessInterfaceDefinition getReferredBusinessInterfaceDefinition() {
    if (businessInterfaceDefinition != null)
      return businessInterfaceDefinition.getIdref();
    return null;
  }

  /**
   * Null when no method reference is held; otherwise the reference's idref.
   */
  public Method getReferredMethod() {
    if (method != null)
      return method.getIdref();
    return null;
  }

  /**
   * Null when no event reference is held; otherwise the reference's idref.
   */
  public Event getReferredEvent() {
    if (event != null)
      return event.getIdref();
    return null;
  }

  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
    // Called by EMF when one of these contained children leaves this object by another route.
    // basicSet clears the field without making a second inverse call into the child.
    switch (featureID) {
      case TestPackage.REGRESSION_TEST__VERSION:
        return basicSetVersion(null, msgs);
      case TestPackage.REGRESSION_TEST__BUSINESS_INTERFACE_DEFINITION:
        return basicSetBusinessInterfaceDefinition(null, msgs);
      case TestPackage.REGRESSION_TEST__METHOD:
        return basicSetMethod(null, msgs);
      case TestPackage.REGRESSION_TEST__EVENT:
        return basicSetEvent(null, msgs);
      case TestPackage.REGRESSION_TEST__SEND_MESSAGE:
        return basicSetSendMessage(null, msgs);
      case TestPackage.REGRESSION_TEST__REPLY_MESSAGE:
        return basicSetReplyMessage(null, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType) {
    switch (featureID) {
      case TestPackage.REGRESSION_TEST__NAME:
        return getName();
      case TestPackage.REGRESSION_TEST__DESCRIPTION:
        return getDescription();
      case TestPackage.REGRESSION_TEST__VERSION_ID:
        return getVersionID();
      case TestPackage.REGRESSION_TEST__VERSION:
        return getVersion();
      case TestPackage.REGRESSION_TEST__TYPE:
        return getType();
      case TestPackage.REGRESSION_TEST__BUSINESS_INTERFACE_DEFINITION:
        return getBusinessInterfaceDefinition();
      case TestPackage.REGRESSION_TEST__METHOD:
        return getMethod();
      case TestPackage.REGRESSION_TEST__EVENT:
        return getEvent();
      case TestPackage.REGRESSION_TEST__TIMEOUT:
        // The long is autoboxed to a Long.
        return getTimeout();
      case TestPackage.REGRESSION_TEST__STOP_IF_ERROR:
        return isStopIfError();
      case TestPackage.REGRESSION_TEST__SEND_MESSAGE:
        return getSendMessage();
      case TestPackage.REGRESSION_TEST__REPLY_MESSAGE:
        return getReplyMessage();
      case TestPackage.REGRESSION_TEST__ID:
        return getId();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @Override
  public void eSet(int featureID, Object newValue) {
    switch (featureID) {
      case TestPackage.REGRESSION_TEST__NAME:
        setName((String)newValue);
        return;
      case TestPackage.REGRESSION_TEST__DESCRIPTION:
        setDescription((String)newValue);
        return;
      case TestPackage.REGRESSION_TEST__VERSION_ID:
        setVersionID((String)newValue);
        return;
      case TestPackage.REGRESSION_TEST__VERSION:
        setVersion((Version)newValue);
        return;
      case TestPackage.REGRESSION_TEST__TYPE:
        setType((TestTypeDT)newValue);
        return;
      case TestPackage.REGRESSION_TEST__BUSINESS_INTERFACE_DEFINITION:
        setBusinessInterfaceDefinition((BusinessInterfaceDefinitionRefDT)newValue);
        return;
      case TestPackage.REGRESSION_TEST__METHOD:
        setMethod((MethodRefDT)newValue);
        return;
      case TestPackage.REGRESSION_TEST__EVENT:
        setEvent((EventRefDT)newValue);
        return;
      case TestPackage.REGRESSION_TEST__TIMEOUT:
        // eSet needs a Long: another Number type throws ClassCastException, and null throws
        // NullPointerException when unboxed.
        setTimeout(((Long)newValue).longValue());
        return;
      case TestPackage.REGRESSION_TEST__STOP_IF_ERROR:
        // Likewise needs a non-null Boolean.
        setStopIfError(((Boolean)newValue).booleanValue());
        return;
      case TestPackage.REGRESSION_TEST__SEND_MESSAGE:
        setSendMessage((EObject)newValue);
        return;
      case TestPackage.REGRESSION_TEST__REPLY_MESSAGE:
        setReplyMessage((EObject)newValue);
        return;
      case TestPackage.REGRESSION_TEST__ID:
        setId((String)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID) {
    switch (featureID) {
      case TestPackage.REGRESSION_TEST__NAME:
        setName(NAME_EDEFAULT);
        return;
      case TestPackage.REGRESSION_TEST__DESCRIPTION:
        setDescription(DESCRIPTION_EDEFAULT);
        return;
      case TestPackage.REGRESSION_TEST__VERSION_ID:
        setVersionID(VERSION_ID_EDEFAULT);
        return;
      case TestPackage.REGRESSION_TEST__VERSION:
        setVersion((Version)null);
        return;
      case TestPackage.REGRESSION_TEST__TYPE:
        // Goes through unsetType rather than setType(default), so typeESet is cleared instead of
        // being set.
        unsetType();
        return;
      case TestPackage.REGRESSION_TEST__BUSINESS_INTERFACE_DEFINITION:
        setBusinessInterfaceDefinition((BusinessInterfaceDefinitionRefDT)null);
        return;
      case TestPackage.REGRESSION_TEST__METHOD:
        setMethod((MethodRefDT)null);
        return;
      case TestPackage.REGRESSION_TEST__EVENT:
        setEvent((EventRefDT)null);
        return;
      case TestPackage.REGRESSION_TEST__TIMEOUT:
        unsetTimeout();
        return;
      case TestPackage.REGRESSION_TEST__STOP_IF_ERROR:
        unsetStopIfError();
        return;
      case TestPackage.REGRESSION_TEST__SEND_MESSAGE:
        // The cast picks setSendMessage(EObject); a bare null would be ambiguous against the
        // Element overload.
        setSendMessage((EObject)null);
        return;
      case TestPackage.REGRESSION_TEST__REPLY_MESSAGE:
        setReplyMessage((EObject)null);
        return;
      case TestPackage.REGRESSION_TEST__ID:
        setId(ID_EDEFAULT);
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID) {
    switch (featureID) {
      case TestPackage.REGRESSION_TEST__NAME:
        // With a null default this reduces to name != null.
        return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
      case TestPackage.REGRESSION_TEST__DESCRIPTION:
        return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
      case TestPackage.REGRESSION_TEST__VERSION_ID:
        return VERSION_ID_EDEFAULT == null ? versionID != null : !VERSION_ID_EDEFAULT.equals(versionID);
      case TestPackage.REGRESSION_TEST__VERSION:
        return version != null;
      case TestPackage.REGRESSION_TEST__TYPE:
        // Reads the flag, unlike the string features, which compare against their defaults.
        return isSetType();
      case TestPackage.REGRESSION_TEST__BUSINESS_INTERFACE_DEFINITION:
        return businessInterfaceDefinition != null;
      case TestPackage.REGRESSION_TEST__METHOD:
        return method != null;
      case TestPackage.REGRESSION_TEST__EVENT:
        return event != null;
      case TestPackage.REGRESSION_TEST__TIMEOUT:
        return isSetTimeout();
      case TestPackage.REGRESSION_TEST__STOP_IF_ERROR:
        return isSetStopIfError();
      case TestPackage.REGRESSION_TEST__SEND_MESSAGE:
        return sendMessage != null;
      case TestPackage.REGRESSION_TEST__REPLY_MESSAGE:
        return replyMessage != null;
      case TestPackage.REGRESSION_TEST__ID:
        return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString() {
    if (eIsProxy()) return super.toString();

    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (name: ");
    result.append(name);
    result.append(", description: ");
    result.append(description);
    result.append(", versionID: ");
    result.append(versionID);
    result.append(", type: ");
    // Features whose ESet flag is false print as <unset>, even though their fields hold the
    // default value.
    if (typeESet) result.append(type); else result.append("<unset>");
    result.append(", timeout: ");
    if (timeoutESet) result.append(timeout); else result.append("<unset>");
    result.append(", stopIfError: ");
    if (stopIfErrorESet) result.append(stopIfError); else result.append("<unset>");
    result.append(", id: ");
    result.append(id);
    result.append(')');
    return result.toString();
  }


  /**
   * @return the send message as a DOM element, or null if there is none
   */
  public Element getSendMessageInDOM() {
    // Converts the stored message under a temporary wrapper named sendMessage; the wrapper itself
    // is not returned.
    return toDOM(getSendMessage(), "sendMessage");
  }

  /**
   * @return the reply message as a DOM element, or null if there is none
   */
  public Element getReplyMessageInDOM() {
    // Same conversion as getSendMessageInDOM, using a replyMessage wrapper.
    return toDOM(getReplyMessage(), "replyMessage");
  }

  /**
   * A null element yields a null AnyType, so passing null clears the message and detaches the old
   * one.
   */
  public void setSendMessage(Element value) {
    // toAnyType returns an AnyType, which is an EObject and not an Element, so this calls the
    // containment setter rather than recursing.
    setSendMessage(toAnyType(value));
  }

  public void setReplyMessage(Element value) {
    setReplyMessage(toAnyType(value));
  }

  /**
   * Returns null both when there is no message and when no DocumentBuilder can be created, so
   * callers cannot tell these cases apart.
   */
  private static Element toDOM(EObject message, String wrapperName) {
    if (message == null) {
      return null;
    }
    Document doc = null;
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    // Namespace awareness is turned on for the DocumentBuilder that creates the new Document.
    dbf.setNamespaceAware(true);
    try {
      DocumentBuilder db = dbf.newDocumentBuilder();
      doc = db.newDocument();
    } catch (Exception e) {
      return null;
    }
    // The wrapper is created in the new document but never appended to it; it only serves as the
    // parent that anyType2Dom writes into.
    Element messageElement = doc.createElement(wrapperName);
    EModelUtil.anyType2Dom((org.eclipse.emf.ecore.xml.type.AnyType) message, messageElement, doc);
    // Only the wrapper's first child is returned, and it is cast to Element.
    return (Element) messageElement.getFirstChild();
  }

  /**
   * Null in gives null out; otherwise a new AnyType is created and filled from the element by
   * EModelUtil.dom2AnyType.
   */
  private static org.eclipse.emf.ecore.xml.type.AnyType toAnyType(Element value) {
    org.eclipse.emf.ecore.xml.type.AnyType message = null;
    if (value != null) {
      message = XMLTypeFactory.eINSTANCE.createAnyType();
      EModelUtil.dom2AnyType(value, message);
    }
    return message;
  }

} //RegressionTestImpl
