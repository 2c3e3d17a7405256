package com.branerix.ln.studio.apps.core.model.additional.impl;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObject;
import com.branerix.ln.studio.apps.core.model.adapter.EModelObjectImpl;
import com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage;
import com.branerix.ln.studio.apps.core.model.additional.DrillbackType;
import com.branerix.ln.studio.apps.core.model.additional.HookType;
import com.branerix.ln.studio.apps.core.model.additional.InContextImplementationModel;
import com.branerix.ln.studio.apps.core.model.additional.ModeType;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/** 
 * <!-- begin-user-doc --> 
 * An implementation of the model object DrillbackType. 
 * <!-- end-user-doc --> 
 *   
 * @generated  
 */
public class DrillbackTypeImpl extends EModelObjectImpl implements DrillbackType {
	/** 
	 * The default value of the '{@link #getSession() <em>Session</em>}' attribute.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc --> 
	 * @see #getSession()
	 * @generated  
	 * @ordered  
	 */
	protected static final String SESSION_EDEFAULT = null;
	/** 
	 * The cached value of the '{@link #getSession() <em>Session</em>}' attribute.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc --> 
	 * @see #getSession()
	 * @generated  
	 * @ordered  
	 */
	protected String session = SESSION_EDEFAULT;
	/** 
	 * The cached value of the '{@link #getSessionHook() <em>Session Hook</em>}' reference.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc --> 
	 * @see #getSessionHook()
	 * @generated  
	 * @ordered  
	 */
	protected HookType sessionHook;
	/** 
	 * The default value of the '{@link #getMode() <em>Mode</em>}' attribute.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc --> 
	 * @see #getMode()
	 * @generated  
	 * @ordered  
	 */
	protected static final ModeType MODE_EDEFAULT = ModeType.SINGLE_OCC;
	/** 
	 * The cached value of the '{@link #getMode() <em>Mode</em>}' attribute.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc --> 
	 * @see #getMode()
	 * @generated  
	 * @ordered  
	 */
	protected ModeType mode = MODE_EDEFAULT;
	/** 
	 * This is true if the Mode attribute has been set.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc --> 
	 * @see #getMode()
	 * @generated  
	 * @ordered  
	 */
	protected boolean modeESet;
	/** 
	 * The cached value of the '{@link #getModeHook() <em>Mode Hook</em>}' reference.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc --> 
	 * @see #getModeHook()
	 * @generated  
	 * @ordered  
	 */
	protected HookType modeHook;
	/** 
	 * The default value of the '{@link #getSessionIndex() <em>Session Index</em>}' attribute.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc --> 
	 * @see #getSessionIndex()
	 * @generated  
	 * @ordered  
	 */
	protected static final int SESSION_INDEX_EDEFAULT = 1;
	/** 
	 * The cached value of the '{@link #getSessionIndex() <em>Session Index</em>}' attribute.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc --> 
	 * @see #getSessionIndex()
	 * @generated  
	 * @ordered  
	 */
	protected int sessionIndex = SESSION_INDEX_EDEFAULT;
	/** 
	 * This is true if the Session Index attribute has been set.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc --> 
	 * @see #getSessionIndex()
	 * @generated  
	 * @ordered  
	 */
	protected boolean sessionIndexESet;
	/** 
	 * The cached value of the '{@link #getSessionIndexHook() <em>Session Index Hook</em>}' reference.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc --> 
	 * @see #getSessionIndexHook()
	 * @generated  
	 * @ordered  
	 */
	protected HookType sessionIndexHook;
	/** 
	 * The default value of the '{@link #isManuallyChanged() <em>Manually Changed</em>}' attribute.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc --> 
	 * @see #isManuallyChanged()
	 * @generated  
	 * @ordered  
	 */
	protected static final boolean MANUALLY_CHANGED_EDEFAULT = false;
	/** 
	 * The cached value of the '{@link #isManuallyChanged() <em>Manually Changed</em>}' attribute.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc --> 
	 * @see #isManuallyChanged()
	 * @generated  
	 * @ordered  
	 */
	protected boolean manuallyChanged = MANUALLY_CHANGED_EDEFAULT;
	/** 
	 * This is true if the Manually Changed attribute has been set.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc --> 
	 * @see #isManuallyChanged()
	 * @generated  
	 * @ordered  
	 */
	protected boolean manuallyChangedESet;
	/** 
	 * <!-- begin-user-doc --> 
	 * This field indicates the copyright. 
	 * <!-- end-user-doc --> 
	 * @generated  
	 */
	public static final String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n EXAMPLE SOFTWARE AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 EXAMPLE SOFTWARE. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLE SOFTWARE\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";
	/** 
	 * <!-- begin-user-doc --> 
	 * Protected constructor to prevent external instantiation. 
	 * <!-- end-user-doc --> 
	 * @generated NOT  
	 */
	protected DrillbackTypeImpl() {
		super();
	}
	/** 
	 * <!-- begin-user-doc --> 
	 * {@inheritDoc} 
	 * <!-- end-user-doc --> 
	 *   
	 * @generated NOT  
	 */
	@Override
	protected EClass eStaticClass() {
		return AdditionalPackage.Literals.DRILLBACK_TYPE;
	}
	/** 
	 * <!-- begin-user-doc --> 
	 * {@inheritDoc} 
	 * <!-- end-user-doc --> 
	 *   
	 * @generated  
	 */
	public String getSession() {
		return session;
	}
	/** 
	 * <!-- begin-user-doc --> 
	 * {@inheritDoc} 
	 * <!-- end-user-doc --> 
	 *   
	 * @generated  
	 */
	public void setSession(String newSession) {
		String oldSession = session;
		session = newSession;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldSession, session));
	}
	/** 
	 * <!-- begin-user-doc --> 
	 * {@inheritDoc} 
	 * <!-- end-user-doc --> 
	 *   
	 * @generated  
	 */
	public HookType getSessionHook() {
		return sessionHook;
	}
	/** 
	 * <!-- begin-user-doc --> 
	 * {@inheritDoc} 
	 * <!-- end-user-doc --> 
	 *   
	 * @generated  
	 */
	public NotificationChain basicSetSessionHook(HookType newSessionHook, NotificationChain msgs) {
		HookType oldSessionHook = sessionHook;
		sessionHook = newSessionHook;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 1, oldSessionHook, newSessionHook);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}
	/** 
	 * <!-- begin-user-doc --> 
	 * {@inheritDoc} 
	 * <!-- end-user-doc --> 
	 *   
	 * @generated  
	 */
	public void setSessionHook(HookType newSessionHook) {
		if (newSessionHook != sessionHook) {
			NotificationChain msgs = null;
			if (sessionHook != null)
				msgs = ((InternalEObject)sessionHook).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 1, null, msgs);
			if (newSessionHook != null)
				msgs = ((InternalEObject)newSessionHook).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 1, null, msgs);
			msgs = basicSetSessionHook(newSessionHook, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, newSessionHook, newSessionHook));
	}
	/** 
	 * <!-- begin-user-doc --> 
	 * {@inheritDoc} 
	 * <!-- end-user-doc --> 
	 *   
	 * @generated  
	 */
	public ModeType getMode() {
		return mode;
	}
	/** 
	 * <!-- begin-user-doc --> 
	 * {@inheritDoc} 
	 * <!-- end-user-doc --> 
	 *   
	 * @generated  
	 */
	public void setMode(ModeType newMode) {
		ModeType oldMode = mode;
		mode = newMode == null ? MODE_EDEFAULT : newMode;
		boolean oldModeESet = modeESet;
		modeESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldMode, mode, !oldModeESet));
	}
	/** 
	 * <!-- begin-user-doc --> 
	 * {@inheritDoc} 
	 * <!-- end-user-doc --> 
	 *   
	 * @generated  
	 */
	public void unsetMode() {
		ModeType oldMode = mode;
		boolean oldModeESet = modeESet;
		mode = MODE_EDEFAULT;
		modeESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 2, oldMode, MODE_EDEFAULT, oldModeESet));
	}
	/** 
	 * <!-- begin-user-doc --> 
	 * {@inheritDoc} 
	 * <!-- end-user-doc --> 
	 *   
	 * @generated  
	 */
	public boolean isSetMode() {
		return modeESet;
	}
	/** 
	 * <!-- begin-user-doc --> 
	 * {@inheritDoc} 
	 * <!-- end-user-doc --> 
	 *   
	 * @generated  
	 */
	public HookType getModeHook() {
		return modeHook;
	}
	/** 
	 * <!-- begin-user-doc --> 
	 * {@inheritDoc} 
	 * <!-- end-user-doc --> 
	 *   
	 * @generated  
	 */
	public NotificationChain basicSetModeHook(HookType newModeHook, NotificationChain msgs) {
		HookType oldModeHook = modeHook;
		modeHook = newModeHook;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 3, oldModeHook, newModeHook);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}
	/** 
	 * <!-- begin-user-doc --> 
	 * {@inheritDoc} 
	 * <!-- end-user-doc --> 
	 *   
	 * @generated  
	 */
	public void setModeHook(HookType newModeHook) {
		if (newModeHook != modeHook) {
			NotificationChain msgs = null;
			if (modeHook != null)
				msgs = ((InternalEObject)modeHook).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 3, null, msgs);
			if (newModeHook != null)
				msgs = ((InternalEObject)newModeHook).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 3, null, msgs);
			msgs = basicSetModeHook(newModeHook, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, newModeHook, newModeHook));
	}
	/** 
	 * <!-- begin-user-doc --> 
	 * {@inheritDoc} 
	 * <!-- end-user-doc --> 
	 *   
	 * @generated  
	 */
	public int getSessionIndex() {
		return sessionIndex;
	}
	/** 
	 * <!-- begin-user-doc --> 
	 * {@inheritDoc} 
	 * <!-- end-user-doc --> 
	 *   
	 * @generated  
	 */
	public void setSessionIndex(int newSessionIndex) {
		int oldSessionIndex = sessionIndex;
		sessionIndex = newSessionIndex;
		boolean oldSessionIndexESet = sessionIndexESet;
		sessionIndexESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldSessionIndex, sessionIndex, !oldSessionIndexESet));
	}
	/** 
	 * <!-- begin-user-doc --> 
	 * {@inheritDoc} 
	 * <!-- end-user-doc --> 
	 *   
	 * @generated  
	 */
	public void unsetSessionIndex() {
		int oldSessionIndex = sessionIndex;
		boolean oldSessionIndexESet = sessionIndexESet;
		sessionIndex = SESSION_INDEX_EDEFAULT;
		sessionIndexESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 4, oldSessionIndex, SESSION_INDEX_EDEFAULT, oldSessionIndexESet));
	}
	/** 
	 * <!-- begin-user-doc --> 
	 * {@inheritDoc} 
	 * <!-- end-user-doc --> 
	 *   
	 * @generated  
	 */
	public boolean isSetSessionIndex() {
		return sessionIndexESet;
	}
	/** 
	 * <!-- begin-user-doc --> 
	 * {@inheritDoc} 
	 * <!-- end-user-doc --> 
	 *   
	 * @generated  
	 */
	public HookType getSessionIndexHook() {
		return sessionIndexHook;
	}
	/** 
	 * <!-- begin-user-doc --> 
	 * {@inheritDoc} 
	 * <!-- end-user-doc --> 
	 *   
	 * @generated  
	 */
	public NotificationChain basicSetSessionIndexHook(HookType newSessionIndexHook, NotificationChain msgs) {
		HookType oldSessionIndexHook = sessionIndexHook;
		sessionIndexHook = newSessionIndexHook;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 5, oldSessionIndexHook, newSessionIndexHook);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}
	/** 
	 * <!-- begin-user-doc --> 
	 * {@inheritDoc} 
	 * <!-- end-user-doc --> 
	 *   
	 * @generated  
	 */
	public void setSessionIndexHook(HookType newSessionIndexHook) {
		if (newSessionIndexHook != sessionIndexHook) {
			NotificationChain msgs = null;
			if (sessionIndexHook != null)
				msgs = ((InternalEObject)sessionIndexHook).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 5, null, msgs);
			if (newSessionIndexHook != null)
				msgs = ((InternalEObject)newSessionIndexHook).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 5, null, msgs);
			msgs = basicSetSessionIndexHook(newSessionIndexHook, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, newSessionIndexHook, newSessionIndexHook));
	}
	/** 
	 * <!-- begin-user-doc --> 
	 * {@inheritDoc} 
	 * <!-- end-user-doc --> 
	 *   
	 * @generated  
	 */
	public boolean isManuallyChanged() {
		return manuallyChanged;
	}
	/** 
	 * @generated  
	 */
	public void setManuallyChangedGen(boolean newManuallyChanged) {
		boolean oldManuallyChanged = manuallyChanged;
		manuallyChanged = newManuallyChanged;
		boolean oldManuallyChangedESet = manuallyChangedESet;
		manuallyChangedESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, oldManuallyChanged, manuallyChanged, !oldManuallyChangedESet));
	}
	/** 
	 * <!-- begin-user-doc --> 
	 * When set to true, the nearest InContextImplementationModel container is marked as manually changed as well. 
	 * <!-- end-user-doc --> 
	 * @generated NOT 
	 */
	public void setManuallyChanged(boolean newManuallyChanged) {
		setManuallyChangedGen(newManuallyChanged);
		
		// look for the implmodel to tell them
		if (newManuallyChanged) {
			EModelObject parent = (EModelObject) this.eContainer();
			while (null != parent) {
				if (parent instanceof InContextImplementationModel) {
					InContextImplementationModel ctxm = (InContextImplementationModel) parent;
					// we found the InContextImplementationModel, tell them and exit right away
					ctxm.setManuallyChanged(newManuallyChanged);
					return;
				}
				parent = (EModelObject) parent.eContainer();
			}
		}
	}
	/** 
	 * <!-- begin-user-doc --> 
	 * {@inheritDoc} 
	 * <!-- end-user-doc --> 
	 *   
	 * @generated  
	 */
	public void unsetManuallyChanged() {
		boolean oldManuallyChanged = manuallyChanged;
		boolean oldManuallyChangedESet = manuallyChangedESet;
		manuallyChanged = MANUALLY_CHANGED_EDEFAULT;
		manuallyChangedESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 6, oldManuallyChanged, MANUALLY_CHANGED_EDEFAULT, oldManuallyChangedESet));
	}
	/** 
	 * <!-- begin-user-doc --> 
	 * {@inheritDoc} 
	 * <!-- end-user-doc --> 
	 *   
	 * @generated  
	 */
	public boolean isSetManuallyChanged() {
		return manuallyChangedESet;
	}
	/** 
	 * <!-- begin-user-doc --> 
	 * {@inheritDoc} 
	 * <!-- end-user-doc --> 
	 *   
	 * @generated  
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 1:
				return basicSetSessionHook(null, msgs);
			case 3:
				return basicSetModeHook(null, msgs);
			case 5:
				return basicSetSessionIndexHook(null, msgs);
		}
		return eDynamicInverseRemove(otherEnd, featureID, msgs);
	}
	/** 
	 * <!-- begin-user-doc --> 
	 * {@inheritDoc} 
	 * <!-- end-user-doc --> 
	 *   
	 * @generated  
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				return getSession();
			case 1:
				return getSessionHook();
			case 2:
				return getMode();
			case 3:
				return getModeHook();
			case 4:
				return getSessionIndex();
			case 5:
				return getSessionIndexHook();
			case 6:
				return isManuallyChanged();
		}
		return eDynamicGet(featureID, resolve, coreType);
	}
	/** 
	 * <!-- begin-user-doc --> 
	 * {@inheritDoc} 
	 * <!-- end-user-doc --> 
	 *   
	 * @generated  
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				setSession((String)newValue);
				return;
			case 1:
				setSessionHook((HookType)newValue);
				return;
			case 2:
				setMode((ModeType)newValue);
				return;
			case 3:
				setModeHook((HookType)newValue);
				return;
			case 4:
				setSessionIndex((Integer)newValue);
				return;
			case 5:
				setSessionIndexHook((HookType)newValue);
				return;
			case 6:
				setManuallyChanged((Boolean)newValue);
				return;
		}
		eDynamicSet(featureID, newValue);
	}
	/** 
	 * <!-- begin-user-doc --> 
	 * {@inheritDoc} 
	 * <!-- end-user-doc --> 
	 *   
	 * @generated  
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				setSession(SESSION_EDEFAULT);
				return;
			case 1:
				setSessionHook((HookType)null);
				return;
			case 2:
				unsetMode();
				return;
			case 3:
				setModeHook((HookType)null);
				return;
			case 4:
				unsetSessionIndex();
				return;
			case 5:
				setSessionIndexHook((HookType)null);
				return;
			case 6:
				unsetManuallyChanged();
				return;
		}
		eDynamicUnset(featureID);
	}
	/** 
	 * <!-- begin-user-doc --> 
	 * {@inheritDoc} 
	 * <!-- end-user-doc --> 
	 *   
	 * @generated  
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				return SESSION_EDEFAULT == null ? session != null : !SESSION_EDEFAULT.equals(session);
			case 1:
				return sessionHook != null;
			case 2:
				return isSetMode();
			case 3:
				return modeHook != null;
			case 4:
				return isSetSessionIndex();
			case 5:
				return sessionIndexHook != null;
			case 6:
				return isSetManuallyChanged();
		}
		return eDynamicIsSet(featureID);
	}
	/** 
	 * <!-- begin-user-doc --> 
	 * {@inheritDoc} 
	 * <!-- end-user-doc --> 
	 *   
	 * @generated  
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (session: ");
		result.append(session);
		result.append(", mode: ");
		if (modeESet) result.append(mode); else result.append("<unset>");
		result.append(", sessionIndex: ");
		if (sessionIndexESet) result.append(sessionIndex); else result.append("<unset>");
		result.append(", manuallyChanged: ");
		if (manuallyChangedESet) result.append(manuallyChanged); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}
	/** 
	 * <!-- begin-user-doc --> 
	 * {@inheritDoc} 
	 * <!-- end-user-doc --> 
	 *   
	 * @generated NOT  
	 */
	@Override
	public String getId() {
		return eContainingFeature().getName() + '#' + ((EModelObject) eContainer().eContainer()).getId();
	}
}
