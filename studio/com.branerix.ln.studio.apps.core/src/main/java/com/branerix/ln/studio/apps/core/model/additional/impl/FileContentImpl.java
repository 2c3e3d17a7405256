/*
 * Holds a file's content as an EMF model object. It owns an ordered list of FileString children
 * and at most one InContextImplementationModel. getFileString creates the list lazily, so the
 * field stays null until first access, and eIsSet reads the field directly so that a check does
 * not create the list. setInContextImplementationModel detaches the old child, attaches the new
 * one, records the change through basicSetInContextImplementationModel, then sends every queued
 * notification at once. The reflective eGet, eSet, eUnset and eIsSet switch on feature IDs from
 * AdditionalPackage and pass unknown IDs to the superclass's dynamic handlers.
 */
package com.branerix.ln.studio.apps.core.model.additional.impl;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObjectImpl;
import com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage;
import com.branerix.ln.studio.apps.core.model.additional.FileContent;
import com.branerix.ln.studio.apps.core.model.additional.FileString;
import com.branerix.ln.studio.apps.core.model.additional.InContextImplementationModel;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

public class FileContentImpl extends EModelObjectImpl implements FileContent {

	public static final String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n ACME AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 ACME. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF ACME\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

	/**
	 * The cached value of the '{@link #getFileString() <em>File String</em>}' containment reference list.
	 * @see #getFileString()
	 */
	protected EList<FileString> fileString;

	/**
	 * The cached value of the '{@link #getInContextImplementationModel() <em>In Context Implementation Model</em>}' containment reference.
	 * @see #getInContextImplementationModel()
	 */
	protected InContextImplementationModel inContextImplementationModel;

	protected FileContentImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// Reflective calls and the dynamic fallbacks resolve feature IDs against this metaclass.
		return AdditionalPackage.Literals.FILE_CONTENT;
	}

	public EList<FileString> getFileString() {
		if (fileString == null) {
			// The containment list makes this object the container of every FileString added to
			// it. It also tags list changes with the FILE_STRING feature ID, both for
			// notifications and for eInverseRemove.
			fileString = new EObjectContainmentEList<FileString>(FileString.class, this, AdditionalPackage.FILE_CONTENT__FILE_STRING);
		}
		return fileString;
	}

	public InContextImplementationModel getInContextImplementationModel() {
		return inContextImplementationModel;
	}

	public NotificationChain basicSetInContextImplementationModel(InContextImplementationModel newInContextImplementationModel, NotificationChain msgs) {
		// Only assigns the field and queues a SET notification. It does not update the child's
		// container, so the caller must already have done the inverse add or remove, as
		// setInContextImplementationModel and eInverseRemove do.
		InContextImplementationModel oldInContextImplementationModel = inContextImplementationModel;
		inContextImplementationModel = newInContextImplementationModel;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, AdditionalPackage.FILE_CONTENT__IN_CONTEXT_IMPLEMENTATION_MODEL, oldInContextImplementationModel, newInContextImplementationModel);
			// Starts a new chain when none was passed and otherwise appends to it, so one later
			// dispatch delivers all events in order.
			if (msgs == null) {
				msgs = notification;
			}
			else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	public void setInContextImplementationModel(InContextImplementationModel newInContextImplementationModel) {
		// Assigning the same reference skips the container bookkeeping but still fires a touch SET
		// notification whose old and new values are equal.
		if (newInContextImplementationModel != inContextImplementationModel) {
			NotificationChain msgs = null;
			// The negative offset from EOPPOSITE_FEATURE_BASE marks a containment with no opposite
			// feature, so the old child only drops this object as its container.
			if (inContextImplementationModel != null)
				msgs = ((InternalEObject)inContextImplementationModel).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.FILE_CONTENT__IN_CONTEXT_IMPLEMENTATION_MODEL, null, msgs);
			// Adding the new child makes this object its container.
			if (newInContextImplementationModel != null)
				msgs = ((InternalEObject)newInContextImplementationModel).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.FILE_CONTENT__IN_CONTEXT_IMPLEMENTATION_MODEL, null, msgs);
			msgs = basicSetInContextImplementationModel(newInContextImplementationModel, msgs);
			// Notifications from the remove, the add and the field change are dispatched together,
			// and only after the field holds the new value.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.FILE_CONTENT__IN_CONTEXT_IMPLEMENTATION_MODEL, newInContextImplementationModel, newInContextImplementationModel));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		// Runs when a contained child is moved to another container. The list case removes the
		// child without further inverse calls, and the single-child case clears the field.
		switch (featureID) {
			case AdditionalPackage.FILE_CONTENT__FILE_STRING:
				return ((InternalEList<?>)getFileString()).basicRemove(otherEnd, msgs);
			case AdditionalPackage.FILE_CONTENT__IN_CONTEXT_IMPLEMENTATION_MODEL:
				return basicSetInContextImplementationModel(null, msgs);
		}
		return eDynamicInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case AdditionalPackage.FILE_CONTENT__FILE_STRING:
				return getFileString();
			case AdditionalPackage.FILE_CONTENT__IN_CONTEXT_IMPLEMENTATION_MODEL:
				return getInContextImplementationModel();
		}
		return eDynamicGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case AdditionalPackage.FILE_CONTENT__FILE_STRING:
				// Replaces the whole list: it is cleared, then filled from newValue, which must be
				// a Collection of FileString.
				getFileString().clear();
				getFileString().addAll((Collection<? extends FileString>)newValue);
				return;
			case AdditionalPackage.FILE_CONTENT__IN_CONTEXT_IMPLEMENTATION_MODEL:
				setInContextImplementationModel((InContextImplementationModel)newValue);
				return;
		}
		eDynamicSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case AdditionalPackage.FILE_CONTENT__FILE_STRING:
				getFileString().clear();
				return;
			case AdditionalPackage.FILE_CONTENT__IN_CONTEXT_IMPLEMENTATION_MODEL:
				// Unset goes through the full setter so the removed child's container is reset
				// too.
				setInContextImplementationModel((InContextImplementationModel)null);
				return;
		}
		eDynamicUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case AdditionalPackage.FILE_CONTENT__FILE_STRING:
				// An empty list counts as unset, the same as a list that was never created.
				return fileString != null && !fileString.isEmpty();
			case AdditionalPackage.FILE_CONTENT__IN_CONTEXT_IMPLEMENTATION_MODEL:
				return inContextImplementationModel != null;
		}
		return eDynamicIsSet(featureID);
	}

}
