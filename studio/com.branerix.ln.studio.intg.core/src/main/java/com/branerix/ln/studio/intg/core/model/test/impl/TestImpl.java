package com.branerix.ln.studio.intg.core.model.test.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinitionRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Event;
import com.branerix.ln.studio.intg.core.model.bid.EventRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodRefDT;
import com.branerix.ln.studio.intg.core.model.test.Test;
import com.branerix.ln.studio.intg.core.model.test.TestPackage;
import com.branerix.ln.studio.intg.core.model.types.TestTypeDT;
import com.branerix.ln.studio.intg.core.model.version.Version;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.core.util.EModelUtil;
import com.branerix.ln.studio.intg.core.validator.EReferenceValidator;

import java.util.Arrays;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.DiagnosticChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.xml.type.XMLTypeFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Test</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.branerix.ln.studio.intg.core.model.test.impl.TestImpl#getName <em>Name</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.test.impl.TestImpl#getDescription <em>Description
 * </em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.test.impl.TestImpl#getVersionID <em>Version ID
 * </em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.test.impl.TestImpl#getVersion <em>Version</em>}
 * </li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.test.impl.TestImpl#getType <em>Type</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.test.impl.TestImpl#getBusinessInterfaceDefinition
 * <em>Business Interface Definition</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.test.impl.TestImpl#getMethod <em>Method</em>}
 * </li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.test.impl.TestImpl#getEvent <em>Event</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.test.impl.TestImpl#getTimeout <em>Timeout</em>}
 * </li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.test.impl.TestImpl#getSendMessage <em>Send
 * Message</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.test.impl.TestImpl#getReplyMessage <em>Reply
 * Message</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.test.impl.TestImpl#getId <em>Id</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.test.impl.TestImpl#getSchemaVersion <em>Schema
 * Version</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class TestImpl extends EModelObjectImpl implements Test {
	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute. <!-- begin-user-doc
	 * --> <!-- end-user-doc -->
	 *
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getDescription() <em>Description</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @see #getDescription()
	 * @generated
	 * @ordered
	 */
	protected static final String DESCRIPTION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDescription() <em>Description</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @see #getDescription()
	 * @generated
	 * @ordered
	 */
	protected String description = DESCRIPTION_EDEFAULT;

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
	 * The default value of the '{@link #getType() <em>Type</em>}' attribute. <!-- begin-user-doc
	 * --> <!-- end-user-doc -->
	 *
	 * @see #getType()
	 * @generated
	 * @ordered
	 */
	protected static final TestTypeDT TYPE_EDEFAULT = TestTypeDT.EXECUTE_METHOD_LITERAL;

	/**
	 * The cached value of the '{@link #getType() <em>Type</em>}' attribute. <!-- begin-user-doc
	 * --> <!-- end-user-doc -->
	 *
	 * @see #getType()
	 * @generated
	 * @ordered
	 */
	protected TestTypeDT type = TYPE_EDEFAULT;

	/**
	 * This is true if the Type attribute has been set. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 *
	 * @generated
	 * @ordered
	 */
	protected boolean typeESet;

	/**
	 * The cached value of the '{@link #getBusinessInterfaceDefinition() <em>Business Interface
	 * Definition</em>}' containment reference. <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @see #getBusinessInterfaceDefinition()
	 * @generated
	 * @ordered
	 */
	protected BusinessInterfaceDefinitionRefDT businessInterfaceDefinition;

	/**
	 * The cached value of the '{@link #getMethod() <em>Method</em>}' containment reference. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @see #getMethod()
	 * @generated
	 * @ordered
	 */
	protected MethodRefDT method;

	/**
	 * The cached value of the '{@link #getEvent() <em>Event</em>}' containment reference. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @see #getEvent()
	 * @generated
	 * @ordered
	 */
	protected EventRefDT event;

	/**
	 * The default value of the '{@link #getTimeout() <em>Timeout</em>}' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @see #getTimeout()
	 * @generated
	 * @ordered
	 */
	protected static final long TIMEOUT_EDEFAULT = 0L;

	/**
	 * The cached value of the '{@link #getTimeout() <em>Timeout</em>}' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @see #getTimeout()
	 * @generated
	 * @ordered
	 */
	protected long timeout = TIMEOUT_EDEFAULT;

	/**
	 * This is true if the Timeout attribute has been set. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 *
	 * @generated
	 * @ordered
	 */
	protected boolean timeoutESet;

	/**
	 * The cached value of the '{@link #getSendMessage() <em>Send Message</em>}' containment reference. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @see #getSendMessage()
	 * @generated
	 * @ordered
	 */
	protected EObject sendMessage;
	/**
	 * The cached value of the '{@link #getReplyMessage() <em>Reply Message</em>}' containment reference. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @see #getReplyMessage()
	 * @generated
	 * @ordered
	 */
	protected EObject replyMessage;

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
	 * The cached value of the '{@link #getId() <em>Id</em>}' attribute. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 * @see #getId()
	 * @generated
	 * @ordered
	 */
	protected String id = ID_EDEFAULT;

	/**
	 * The default value of the '{@link #getSchemaVersion() <em>Schema Version</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @see #getSchemaVersion()
	 * @generated
	 * @ordered
	 */
	protected static final String SCHEMA_VERSION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getSchemaVersion() <em>Schema Version</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @see #getSchemaVersion()
	 * @generated
	 * @ordered
	 */
	protected String schemaVersion = SCHEMA_VERSION_EDEFAULT;

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	protected TestImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return TestPackage.Literals.TEST;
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
	@Override
	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, TestPackage.TEST__NAME, oldName, name));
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
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, TestPackage.TEST__DESCRIPTION,
					oldDescription, description));
		}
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
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, TestPackage.TEST__VERSION_ID,
					oldVersionID, versionID));
		}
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
		Version oldVersion = version;
		version = newVersion;
		if (eNotificationRequired()) {
			ENotificationImpl notification =
					new ENotificationImpl(this, Notification.SET, TestPackage.TEST__VERSION, oldVersion, newVersion);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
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
			if (version != null)
				msgs = ((InternalEObject) version).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - TestPackage.TEST__VERSION, null,
						msgs);
			if (newVersion != null)
				msgs = ((InternalEObject) newVersion).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - TestPackage.TEST__VERSION, null,
						msgs);
			msgs = basicSetVersion(newVersion, msgs);
			if (msgs != null) {
				msgs.dispatch();
			}
		} else if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, TestPackage.TEST__VERSION, newVersion, newVersion));
		}
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public TestTypeDT getType() {
		return type;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public void setType(TestTypeDT newType) {
		TestTypeDT oldType = type;
		type = newType == null ? TYPE_EDEFAULT : newType;
		boolean oldTypeESet = typeESet;
		typeESet = true;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, TestPackage.TEST__TYPE, oldType, type, !oldTypeESet));
		}
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public void unsetType() {
		TestTypeDT oldType = type;
		boolean oldTypeESet = typeESet;
		type = TYPE_EDEFAULT;
		typeESet = false;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.UNSET, TestPackage.TEST__TYPE, oldType, TYPE_EDEFAULT,
					oldTypeESet));
		}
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
	public BusinessInterfaceDefinitionRefDT getBusinessInterfaceDefinition() {
		return businessInterfaceDefinition;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public BusinessInterfaceDefinition getReferredBusinessInterfaceDefinition() {
		if (businessInterfaceDefinition != null) {
			return businessInterfaceDefinition.getIdref();
		}
		return null;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	public NotificationChain basicSetBusinessInterfaceDefinition(BusinessInterfaceDefinitionRefDT newBusinessInterfaceDefinition,
																 NotificationChain msgs) {
		BusinessInterfaceDefinitionRefDT oldBusinessInterfaceDefinition = businessInterfaceDefinition;
		businessInterfaceDefinition = newBusinessInterfaceDefinition;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, TestPackage.TEST__BUSINESS_INTERFACE_DEFINITION, oldBusinessInterfaceDefinition, newBusinessInterfaceDefinition);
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
	@Override
	public void setBusinessInterfaceDefinition(BusinessInterfaceDefinitionRefDT newBusinessInterfaceDefinition) {
		if (newBusinessInterfaceDefinition != businessInterfaceDefinition) {
			NotificationChain msgs = null;
			if (businessInterfaceDefinition != null)
				msgs = ((InternalEObject) businessInterfaceDefinition).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - TestPackage.TEST__BUSINESS_INTERFACE_DEFINITION, null, msgs);
			if (newBusinessInterfaceDefinition != null)
				msgs = ((InternalEObject) newBusinessInterfaceDefinition).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - TestPackage.TEST__BUSINESS_INTERFACE_DEFINITION, null, msgs);
			msgs = basicSetBusinessInterfaceDefinition(newBusinessInterfaceDefinition, msgs);
			if (msgs != null) msgs.dispatch();
		} else if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, TestPackage.TEST__BUSINESS_INTERFACE_DEFINITION, newBusinessInterfaceDefinition, newBusinessInterfaceDefinition));
		}
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public MethodRefDT getMethod() {
		return method;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public Method getReferredMethod() {
		if (method != null) {
			return method.getIdref();
		}
		return null;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	public NotificationChain basicSetMethod(MethodRefDT newMethod, NotificationChain msgs) {
		MethodRefDT oldMethod = method;
		method = newMethod;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, TestPackage.TEST__METHOD, oldMethod, newMethod);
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
	@Override
	public void setMethod(MethodRefDT newMethod) {
		if (newMethod != method) {
			NotificationChain msgs = null;
			if (method != null)
				msgs = ((InternalEObject) method).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - TestPackage.TEST__METHOD, null, msgs);
			if (newMethod != null)
				msgs = ((InternalEObject) newMethod).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - TestPackage.TEST__METHOD, null, msgs);
			msgs = basicSetMethod(newMethod, msgs);
			if (msgs != null) msgs.dispatch();
		} else if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, TestPackage.TEST__METHOD, newMethod, newMethod));
		}
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public EventRefDT getEvent() {
		return event;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public Event getReferredEvent() {
		if (event != null) {
			return event.getIdref();
		}
		return null;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	public NotificationChain basicSetEvent(EventRefDT newEvent, NotificationChain msgs) {
		EventRefDT oldEvent = event;
		event = newEvent;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, TestPackage.TEST__EVENT, oldEvent, newEvent);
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
	@Override
	public void setEvent(EventRefDT newEvent) {
		if (newEvent != event) {
			NotificationChain msgs = null;
			if (event != null)
				msgs = ((InternalEObject) event).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - TestPackage.TEST__EVENT, null, msgs);
			if (newEvent != null)
				msgs = ((InternalEObject) newEvent).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - TestPackage.TEST__EVENT, null, msgs);
			msgs = basicSetEvent(newEvent, msgs);
			if (msgs != null) msgs.dispatch();
		} else if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, TestPackage.TEST__EVENT, newEvent, newEvent));
		}
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public long getTimeout() {
		return timeout;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public void setTimeout(long newTimeout) {
		long oldTimeout = timeout;
		timeout = newTimeout;
		boolean oldTimeoutESet = timeoutESet;
		timeoutESet = true;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, TestPackage.TEST__TIMEOUT, oldTimeout, timeout, !oldTimeoutESet));
		}
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public void unsetTimeout() {
		long oldTimeout = timeout;
		boolean oldTimeoutESet = timeoutESet;
		timeout = TIMEOUT_EDEFAULT;
		timeoutESet = false;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.UNSET, TestPackage.TEST__TIMEOUT, oldTimeout, TIMEOUT_EDEFAULT, oldTimeoutESet));
		}
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public boolean isSetTimeout() {
		return timeoutESet;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public EObject getSendMessage() {
		return sendMessage;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @return the send message as a DOM element, or null if there is none
	 * @generated
	 */
	@Override
	public Element getSendMessageInDOM() {
		if (getSendMessage() == null) {
			return null;
		}
		Element messageElement = null;
		Document doc = null;
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			doc = db.newDocument();
		} catch (Exception e) {
		}
		messageElement = doc.createElement("sendMessage");
		EModelUtil.anyType2Dom((org.eclipse.emf.ecore.xml.type.AnyType) getSendMessage(), messageElement, doc);
		return (Element) messageElement.getFirstChild();
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	public NotificationChain basicSetSendMessage(EObject newSendMessage, NotificationChain msgs) {
		EObject oldSendMessage = sendMessage;
		sendMessage = newSendMessage;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, TestPackage.TEST__SEND_MESSAGE, oldSendMessage, newSendMessage);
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
	@Override
	public void setSendMessage(EObject newSendMessage) {
		if (newSendMessage != sendMessage) {
			NotificationChain msgs = null;
			if (sendMessage != null)
				msgs = ((InternalEObject) sendMessage).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - TestPackage.TEST__SEND_MESSAGE, null, msgs);
			if (newSendMessage != null)
				msgs = ((InternalEObject) newSendMessage).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - TestPackage.TEST__SEND_MESSAGE, null, msgs);
			msgs = basicSetSendMessage(newSendMessage, msgs);
			if (msgs != null) msgs.dispatch();
		} else if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, TestPackage.TEST__SEND_MESSAGE, newSendMessage, newSendMessage));
		}
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public void setSendMessage(Element value) {
		org.eclipse.emf.ecore.xml.type.AnyType message = null;
		if (value != null) {
			message = XMLTypeFactory.eINSTANCE.createAnyType();
			EModelUtil.dom2AnyType(value, message);
		}
		this.setSendMessage(message);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public EObject getReplyMessage() {
		return replyMessage;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @return the reply message as a DOM element, or null if there is none
	 * @generated
	 */
	@Override
	public Element getReplyMessageInDOM() {
		if (getReplyMessage() == null) {
			return null;
		}
		Element messageElement = null;
		Document doc = null;
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			doc = db.newDocument();
		} catch (Exception e) {
		}
		messageElement = doc.createElement("replyMessage");
		EModelUtil.anyType2Dom((org.eclipse.emf.ecore.xml.type.AnyType) getReplyMessage(), messageElement, doc);
		return (Element) messageElement.getFirstChild();
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	public NotificationChain basicSetReplyMessage(EObject newReplyMessage, NotificationChain msgs) {
		EObject oldReplyMessage = replyMessage;
		replyMessage = newReplyMessage;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, TestPackage.TEST__REPLY_MESSAGE, oldReplyMessage, newReplyMessage);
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
	@Override
	public void setReplyMessage(EObject newReplyMessage) {
		if (newReplyMessage != replyMessage) {
			NotificationChain msgs = null;
			if (replyMessage != null)
				msgs = ((InternalEObject) replyMessage).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - TestPackage.TEST__REPLY_MESSAGE, null, msgs);
			if (newReplyMessage != null)
				msgs = ((InternalEObject) newReplyMessage).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - TestPackage.TEST__REPLY_MESSAGE, null, msgs);
			msgs = basicSetReplyMessage(newReplyMessage, msgs);
			if (msgs != null) msgs.dispatch();
		} else if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, TestPackage.TEST__REPLY_MESSAGE, newReplyMessage, newReplyMessage));
		}
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public void setReplyMessage(Element value) {
		org.eclipse.emf.ecore.xml.type.AnyType message = null;
		if (value != null) {
			message = XMLTypeFactory.eINSTANCE.createAnyType();
			EModelUtil.dom2AnyType(value, message);
		}
		this.setReplyMessage(message);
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
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, TestPackage.TEST__ID, oldId, id));
		}
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public String getSchemaVersion() {
		return schemaVersion;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public void setSchemaVersion(String newSchemaVersion) {
		String oldSchemaVersion = schemaVersion;
		schemaVersion = newSchemaVersion;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, TestPackage.TEST__SCHEMA_VERSION, oldSchemaVersion, schemaVersion));
		}
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case TestPackage.TEST__VERSION:
				return basicSetVersion(null, msgs);
			case TestPackage.TEST__BUSINESS_INTERFACE_DEFINITION:
				return basicSetBusinessInterfaceDefinition(null, msgs);
			case TestPackage.TEST__METHOD:
				return basicSetMethod(null, msgs);
			case TestPackage.TEST__EVENT:
				return basicSetEvent(null, msgs);
			case TestPackage.TEST__SEND_MESSAGE:
				return basicSetSendMessage(null, msgs);
			case TestPackage.TEST__REPLY_MESSAGE:
				return basicSetReplyMessage(null, msgs);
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
			case TestPackage.TEST__NAME:
				return getName();
			case TestPackage.TEST__DESCRIPTION:
				return getDescription();
			case TestPackage.TEST__VERSION_ID:
				return getVersionID();
			case TestPackage.TEST__VERSION:
				return getVersion();
			case TestPackage.TEST__TYPE:
				return getType();
			case TestPackage.TEST__BUSINESS_INTERFACE_DEFINITION:
				return getBusinessInterfaceDefinition();
			case TestPackage.TEST__METHOD:
				return getMethod();
			case TestPackage.TEST__EVENT:
				return getEvent();
			case TestPackage.TEST__TIMEOUT:
				return getTimeout();
			case TestPackage.TEST__SEND_MESSAGE:
				return getSendMessage();
			case TestPackage.TEST__REPLY_MESSAGE:
				return getReplyMessage();
			case TestPackage.TEST__ID:
				return getId();
			case TestPackage.TEST__SCHEMA_VERSION:
				return getSchemaVersion();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case TestPackage.TEST__NAME:
				setName((String) newValue);
				return;
			case TestPackage.TEST__DESCRIPTION:
				setDescription((String) newValue);
				return;
			case TestPackage.TEST__VERSION_ID:
				setVersionID((String) newValue);
				return;
			case TestPackage.TEST__VERSION:
				setVersion((Version) newValue);
				return;
			case TestPackage.TEST__TYPE:
				setType((TestTypeDT) newValue);
				return;
			case TestPackage.TEST__BUSINESS_INTERFACE_DEFINITION:
				setBusinessInterfaceDefinition((BusinessInterfaceDefinitionRefDT) newValue);
				return;
			case TestPackage.TEST__METHOD:
				setMethod((MethodRefDT) newValue);
				return;
			case TestPackage.TEST__EVENT:
				setEvent((EventRefDT) newValue);
				return;
			case TestPackage.TEST__TIMEOUT:
				setTimeout((Long) newValue);
				return;
			case TestPackage.TEST__SEND_MESSAGE:
				setSendMessage((EObject) newValue);
				return;
			case TestPackage.TEST__REPLY_MESSAGE:
				setReplyMessage((EObject) newValue);
				return;
			case TestPackage.TEST__ID:
				setId((String) newValue);
				return;
			case TestPackage.TEST__SCHEMA_VERSION:
				setSchemaVersion((String) newValue);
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
			case TestPackage.TEST__NAME:
				setName(NAME_EDEFAULT);
				return;
			case TestPackage.TEST__DESCRIPTION:
				setDescription(DESCRIPTION_EDEFAULT);
				return;
			case TestPackage.TEST__VERSION_ID:
				setVersionID(VERSION_ID_EDEFAULT);
				return;
			case TestPackage.TEST__VERSION:
				setVersion((Version) null);
				return;
			case TestPackage.TEST__TYPE:
				unsetType();
				return;
			case TestPackage.TEST__BUSINESS_INTERFACE_DEFINITION:
				setBusinessInterfaceDefinition((BusinessInterfaceDefinitionRefDT) null);
				return;
			case TestPackage.TEST__METHOD:
				setMethod((MethodRefDT) null);
				return;
			case TestPackage.TEST__EVENT:
				setEvent((EventRefDT) null);
				return;
			case TestPackage.TEST__TIMEOUT:
				unsetTimeout();
				return;
			case TestPackage.TEST__SEND_MESSAGE:
				setSendMessage((EObject) null);
				return;
			case TestPackage.TEST__REPLY_MESSAGE:
				setReplyMessage((EObject) null);
				return;
			case TestPackage.TEST__ID:
				setId(ID_EDEFAULT);
				return;
			case TestPackage.TEST__SCHEMA_VERSION:
				setSchemaVersion(SCHEMA_VERSION_EDEFAULT);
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
			case TestPackage.TEST__NAME:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case TestPackage.TEST__DESCRIPTION:
				return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
			case TestPackage.TEST__VERSION_ID:
				return VERSION_ID_EDEFAULT == null ? versionID != null : !VERSION_ID_EDEFAULT.equals(versionID);
			case TestPackage.TEST__VERSION:
				return version != null;
			case TestPackage.TEST__TYPE:
				return isSetType();
			case TestPackage.TEST__BUSINESS_INTERFACE_DEFINITION:
				return businessInterfaceDefinition != null;
			case TestPackage.TEST__METHOD:
				return method != null;
			case TestPackage.TEST__EVENT:
				return event != null;
			case TestPackage.TEST__TIMEOUT:
				return isSetTimeout();
			case TestPackage.TEST__SEND_MESSAGE:
				return sendMessage != null;
			case TestPackage.TEST__REPLY_MESSAGE:
				return replyMessage != null;
			case TestPackage.TEST__ID:
				return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
			case TestPackage.TEST__SCHEMA_VERSION:
				return SCHEMA_VERSION_EDEFAULT == null ? schemaVersion != null : !SCHEMA_VERSION_EDEFAULT.equals(schemaVersion);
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
		result.append(", versionID: ");
		result.append(versionID);
		result.append(", type: ");
		if (typeESet)
			result.append(type);
		else
			result.append("<unset>");
		result.append(", timeout: ");
		if (timeoutESet)
			result.append(timeout);
		else
			result.append("<unset>");
		result.append(", id: ");
		result.append(id);
		result.append(", schemaVersion: ");
		result.append(schemaVersion);
		result.append(')');
		return result.toString();
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	protected void beforeSave() {
		updateIDs();
		setSchemaVersion("1.3.020");
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	protected void updateIDs() {
		String testId = getId();

		if (testId == null) {
			testId = "bit" + name;

			EModelObject[] modelObjects = ModelType.TEST.getEModelObjects(getResource().getProject());
			setUniqueID(testId, null, Arrays.asList(modelObjects));
		}
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	protected void validateLocal(DiagnosticChain diag, boolean ignoreMissingReferences, boolean validateResource) {

		if (validateResource) {
			EReferenceValidator.INSTANCE.validateFile(this, diag);
		}
		if (!ignoreMissingReferences) {
			EReferenceValidator.INSTANCE.validateReferences(this, diag, validateResource);
		}
		TestValidator.INSTANCE.validateTest(this, diag);
	}
} // TestImpl
