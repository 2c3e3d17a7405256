package com.branerix.ln.studio.intg.ui.core.displaymodel.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc --> An implementation of the model object '<em><b>Dummy Object</b></em>'. The
 * parent is a plain (non-containment) reference: the dummy only refers to the core object it stands
 * for, so {@link #getParent()} returns that reference rather than the container. Feature 0 is the
 * parent, feature 1 the name. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DummyObjectImpl#getParent <em>Parent</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DummyObjectImpl#getName <em>Name</em>}</li>
 * </ul>
 * </p>
 */
public class DummyObjectImpl extends EModelObjectImpl implements DummyObject {
	/**
	 * The cached value of the '{@link #getParent() <em>Parent</em>}' reference.
	 * 
	 * @see #getParent()
	 */
	protected EObject parent;

	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 * 
	 * @see #getName()
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * 
	 * @see #getName()
	 */
	protected String name = NAME_EDEFAULT;

	protected DummyObjectImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DisplaymodelPackage.Literals.DUMMY_OBJECT;
	}

	@Override
	public EObject getParent() {
		if (parent != null && parent.eIsProxy()) {
			InternalEObject oldParent = (InternalEObject) parent;
			parent = eResolveProxy(oldParent);
			if (parent != oldParent) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, DisplaymodelPackage.DUMMY_OBJECT__PARENT, oldParent, parent));
			}
		}
		return parent;
	}

	public EObject basicGetParent() {
		return parent;
	}

	public void setParent(EObject newParent) {
		EObject oldParent = parent;
		parent = newParent;
		if (eNotificationRequired())
			// feature 0 is the 'parent' reference
			eNotify(new ENotificationImpl(this, Notification.SET, DisplaymodelPackage.DUMMY_OBJECT__PARENT, oldParent, parent));
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			// feature 1 is the 'name' attribute
			eNotify(new ENotificationImpl(this, Notification.SET, DisplaymodelPackage.DUMMY_OBJECT__NAME, oldName, name));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case DisplaymodelPackage.DUMMY_OBJECT__PARENT: // parent
			if (resolve)
				return getParent();
			return basicGetParent();
		case DisplaymodelPackage.DUMMY_OBJECT__NAME: // name
			return getName();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case DisplaymodelPackage.DUMMY_OBJECT__PARENT: // parent
			setParent((EObject) newValue);
			return;
		case DisplaymodelPackage.DUMMY_OBJECT__NAME: // name
			setName((String) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case DisplaymodelPackage.DUMMY_OBJECT__PARENT: // parent
			setParent((EObject) null);
			return;
		case DisplaymodelPackage.DUMMY_OBJECT__NAME: // name
			setName(NAME_EDEFAULT);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case DisplaymodelPackage.DUMMY_OBJECT__PARENT: // parent
			return parent != null;
		case DisplaymodelPackage.DUMMY_OBJECT__NAME: // name
			return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(')');
		return result.toString();
	}

} //DummyObjectImpl
