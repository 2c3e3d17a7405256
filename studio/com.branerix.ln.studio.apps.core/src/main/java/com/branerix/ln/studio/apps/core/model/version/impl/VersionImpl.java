/*
 * Holds the metadata of one versioned object as an EMF model object: who created and last modified
 * it and when, check-out and expiry flags kept as strings, class, object and version identifiers,
 * a check-in label, documentation, and a contained VersionRefDT naming the version it derives
 * from. Every setter stores the new value and then, when adapters are listening, sends a SET
 * notification tagged with that feature's number (0 to 13). The reflective eGet, eSet, eUnset and
 * eIsSet switch on those same numbers and hand any other number to EMF's dynamic feature handling.
 * Only derivedFrom is an object child, so its setter also keeps the child's container link in
 * step.
 */
package com.branerix.ln.studio.apps.core.model.version.impl;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObjectImpl;
import com.branerix.ln.studio.apps.core.model.version.Version;
import com.branerix.ln.studio.apps.core.model.version.VersionPackage;
import com.branerix.ln.studio.apps.core.model.version.VersionRefDT;

import javax.xml.datatype.XMLGregorianCalendar;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class VersionImpl extends EModelObjectImpl implements Version {
   public static final String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n EXAMPLE VENDOR AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 EXAMPLE VENDOR. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLE VENDOR\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

   /**
    * Every *_EDEFAULT constant in this class is null; eUnset writes it back and eIsSet compares
    * against it, so a field counts as set exactly when it is non-null.
    */
   protected static final String CREATED_BY_EDEFAULT = null;

   protected String createdBy = CREATED_BY_EDEFAULT;

   protected static final XMLGregorianCalendar CREATION_DATE_TIME_EDEFAULT = null;

   protected XMLGregorianCalendar creationDateTime = CREATION_DATE_TIME_EDEFAULT;

   protected static final String MODIFIED_BY_EDEFAULT = null;

   protected String modifiedBy = MODIFIED_BY_EDEFAULT;

   protected static final XMLGregorianCalendar MODIFICATION_DATE_TIME_EDEFAULT = null;

   protected XMLGregorianCalendar modificationDateTime = MODIFICATION_DATE_TIME_EDEFAULT;

   /**
    * The flag is text rather than a boolean, so any string, including an empty one, counts as set.
    */
   protected static final String IS_CHECKED_OUT_EDEFAULT = null;

   protected String isCheckedOut = IS_CHECKED_OUT_EDEFAULT;

   protected static final String IS_EXPIRED_EDEFAULT = null;

   protected String isExpired = IS_EXPIRED_EDEFAULT;

   protected static final String DOCUMENTATION_EDEFAULT = null;

   protected String documentation = DOCUMENTATION_EDEFAULT;

   /**
    * The contained child has no default constant; it starts null, and eIsSet reports it set
    * whenever it is non-null.
    */
   protected VersionRefDT derivedFrom;

   protected static final String CLASS_ID_EDEFAULT = null;

   protected String classID = CLASS_ID_EDEFAULT;

   protected static final String OBJECT_ID_EDEFAULT = null;

   protected String objectID = OBJECT_ID_EDEFAULT;

   protected static final String VERSION_ID_EDEFAULT = null;

   protected String versionID = VERSION_ID_EDEFAULT;

   protected static final String CHECK_IN_LABEL_EDEFAULT = null;

   protected String checkInLabel = CHECK_IN_LABEL_EDEFAULT;

   protected static final String IS_CHECKED_OUT_PARALLEL_EDEFAULT = null;

   protected String isCheckedOutParallel = IS_CHECKED_OUT_PARALLEL_EDEFAULT;

   protected static final String ID_EDEFAULT = null;

   protected String id = ID_EDEFAULT;

   /**
    * Protected, so only subclasses and classes in this package can construct an instance directly.
    */
   protected VersionImpl() {
      super();
   }

   @Override
   protected EClass eStaticClass() {
      // The feature numbers used in the switches below are read by EMF against this metaclass.
      return VersionPackage.Literals.VERSION;
   }

   public String getCreatedBy() {
      return createdBy;
   }

   public void setCreatedBy(String newCreatedBy) {
      // The old value is kept so the notification carries both sides; there is no equality check,
      // so setting "a" over "a" still sends SET with old "a" and new "a".
      String oldCreatedBy = createdBy;
      createdBy = newCreatedBy;
      // False when nothing is listening, so no notification object is allocated.
      if (eNotificationRequired()) {
         eNotify(new ENotificationImpl(this, Notification.SET, 0, oldCreatedBy, createdBy));
      }
   }

   public XMLGregorianCalendar getCreationDateTime() {
      return creationDateTime;
   }

   public void setCreationDateTime(XMLGregorianCalendar newCreationDateTime) {
      XMLGregorianCalendar oldCreationDateTime = creationDateTime;
      creationDateTime = newCreationDateTime;
      if (eNotificationRequired()) {
         eNotify(new ENotificationImpl(this, Notification.SET, 1, oldCreationDateTime, creationDateTime));
      }
   }

   public String getModifiedBy() {
      return modifiedBy;
   }

   public void setModifiedBy(String newModifiedBy) {
      String oldModifiedBy = modifiedBy;
      modifiedBy = newModifiedBy;
      if (eNotificationRequired()) {
         eNotify(new ENotificationImpl(this, Notification.SET, 2, oldModifiedBy, modifiedBy));
      }
   }

   public XMLGregorianCalendar getModificationDateTime() {
      return modificationDateTime;
   }

   public void setModificationDateTime(XMLGregorianCalendar newModificationDateTime) {
      XMLGregorianCalendar oldModificationDateTime = modificationDateTime;
      modificationDateTime = newModificationDateTime;
      if (eNotificationRequired()) {
         eNotify(new ENotificationImpl(this, Notification.SET, 3, oldModificationDateTime, modificationDateTime));
      }
   }

   public String getIsCheckedOut() {
      return isCheckedOut;
   }

   public void setIsCheckedOut(String newIsCheckedOut) {
      String oldIsCheckedOut = isCheckedOut;
      isCheckedOut = newIsCheckedOut;
      if (eNotificationRequired()) {
         eNotify(new ENotificationImpl(this, Notification.SET, 4, oldIsCheckedOut, isCheckedOut));
      }
   }

   public String getIsExpired() {
      return isExpired;
   }

   public void setIsExpired(String newIsExpired) {
      String oldIsExpired = isExpired;
      isExpired = newIsExpired;
      if (eNotificationRequired()) {
         eNotify(new ENotificationImpl(this, Notification.SET, 5, oldIsExpired, isExpired));
      }
   }

   public String getDocumentation() {
      return documentation;
   }

   public void setDocumentation(String newDocumentation) {
      String oldDocumentation = documentation;
      documentation = newDocumentation;
      if (eNotificationRequired()) {
         eNotify(new ENotificationImpl(this, Notification.SET, 6, oldDocumentation, documentation));
      }
   }

   public VersionRefDT getDerivedFrom() {
      return derivedFrom;
   }

   /**
    * Only assigns the field and queues a notification; it does not touch the child's container
    * link, so callers must do the inverse add or remove first. When msgs is null the new
    * notification becomes the chain itself, otherwise it is appended, and the caller must dispatch
    * the returned chain.
    */
   public NotificationChain basicSetDerivedFrom(VersionRefDT newDerivedFrom, NotificationChain msgs) {
      VersionRefDT oldDerivedFrom = derivedFrom;
      derivedFrom = newDerivedFrom;
      if (eNotificationRequired()) {
         ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 7, oldDerivedFrom,
            newDerivedFrom);
         if (msgs == null) {
            msgs = notification;
         } else {
            msgs.add(notification);
         }
      }
      return msgs;
   }

   /**
    * A different child is detached, the new one attached, the field assigned, and all resulting
    * notifications are dispatched together once at the end.
    */
   public void setDerivedFrom(VersionRefDT newDerivedFrom) {
      if (newDerivedFrom != derivedFrom) {
         NotificationChain msgs = null;
         // -8 is the opposite-feature id for the derivedFrom containment (feature 7)
         if (derivedFrom != null) {
            // The old child is detached before the new one is attached, so the old child no longer
            // points back at this object once it leaves the field.
            msgs = ((InternalEObject) derivedFrom).eInverseRemove(this, -8, null, msgs);
         }
         if (newDerivedFrom != null) {
            // Attaching makes this object the new child's container; the returned chain gathers
            // the child's own notifications with this one.
            msgs = ((InternalEObject) newDerivedFrom).eInverseAdd(this, -8, null, msgs);
         }
         msgs = basicSetDerivedFrom(newDerivedFrom, msgs);
         // The chain stays null when no object involved had listeners, so there is nothing to
         // dispatch.
         if (msgs != null)
            msgs.dispatch();
      } else if (eNotificationRequired()) {
         eNotify(new ENotificationImpl(this, Notification.SET, 7, newDerivedFrom, newDerivedFrom));
      }
   }

   public String getClassID() {
      return classID;
   }

   public void setClassID(String newClassID) {
      String oldClassID = classID;
      classID = newClassID;
      if (eNotificationRequired()) {
         eNotify(new ENotificationImpl(this, Notification.SET, 8, oldClassID, classID));
      }
   }

   public String getObjectID() {
      return objectID;
   }

   public void setObjectID(String newObjectID) {
      String oldObjectID = objectID;
      objectID = newObjectID;
      if (eNotificationRequired()) {
         eNotify(new ENotificationImpl(this, Notification.SET, 9, oldObjectID, objectID));
      }
   }

   public String getVersionID() {
      return versionID;
   }

   public void setVersionID(String newVersionID) {
      String oldVersionID = versionID;
      versionID = newVersionID;
      if (eNotificationRequired()) {
         eNotify(new ENotificationImpl(this, Notification.SET, 10, oldVersionID, versionID));
      }
   }

   public String getCheckInLabel() {
      return checkInLabel;
   }

   public void setCheckInLabel(String newCheckInLabel) {
      String oldCheckInLabel = checkInLabel;
      checkInLabel = newCheckInLabel;
      if (eNotificationRequired()) {
         eNotify(new ENotificationImpl(this, Notification.SET, 11, oldCheckInLabel, checkInLabel));
      }
   }

   public String getIsCheckedOutParallel() {
      return isCheckedOutParallel;
   }

   public void setIsCheckedOutParallel(String newIsCheckedOutParallel) {
      String oldIsCheckedOutParallel = isCheckedOutParallel;
      isCheckedOutParallel = newIsCheckedOutParallel;
      if (eNotificationRequired()) {
         eNotify(new ENotificationImpl(this, Notification.SET, 12, oldIsCheckedOutParallel, isCheckedOutParallel));
      }
   }

   public String getId() {
      return id;
   }

   public void setId(String newId) {
      String oldId = id;
      id = newId;
      if (eNotificationRequired()) {
         eNotify(new ENotificationImpl(this, Notification.SET, 13, oldId, id));
      }
   }

   @Override
   public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
      switch (featureID) {
      case 7:
         return basicSetDerivedFrom(null, msgs);
      }
      return eDynamicInverseRemove(otherEnd, featureID, msgs);
   }

   @Override
   public Object eGet(int featureID, boolean resolve, boolean coreType) {
      switch (featureID) {
      case 0:
         return getCreatedBy();
      case 1:
         return getCreationDateTime();
      case 2:
         return getModifiedBy();
      case 3:
         return getModificationDateTime();
      case 4:
         return getIsCheckedOut();
      case 5:
         return getIsExpired();
      case 6:
         return getDocumentation();
      case 7:
         return getDerivedFrom();
      case 8:
         return getClassID();
      case 9:
         return getObjectID();
      case 10:
         return getVersionID();
      case 11:
         return getCheckInLabel();
      case 12:
         return getIsCheckedOutParallel();
      case 13:
         return getId();
      }
      return eDynamicGet(featureID, resolve, coreType);
   }

   @Override
   public void eSet(int featureID, Object newValue) {
      switch (featureID) {
      case 0:
         setCreatedBy((String) newValue);
         return;
      case 1:
         setCreationDateTime((XMLGregorianCalendar) newValue);
         return;
      case 2:
         setModifiedBy((String) newValue);
         return;
      case 3:
         setModificationDateTime((XMLGregorianCalendar) newValue);
         return;
      case 4:
         setIsCheckedOut((String) newValue);
         return;
      case 5:
         setIsExpired((String) newValue);
         return;
      case 6:
         setDocumentation((String) newValue);
         return;
      case 7:
         setDerivedFrom((VersionRefDT) newValue);
         return;
      case 8:
         setClassID((String) newValue);
         return;
      case 9:
         setObjectID((String) newValue);
         return;
      case 10:
         setVersionID((String) newValue);
         return;
      case 11:
         setCheckInLabel((String) newValue);
         return;
      case 12:
         setIsCheckedOutParallel((String) newValue);
         return;
      case 13:
         setId((String) newValue);
         return;
      }
      eDynamicSet(featureID, newValue);
   }

   @Override
   public void eUnset(int featureID) {
      switch (featureID) {
      case 0:
         setCreatedBy(CREATED_BY_EDEFAULT);
         return;
      case 1:
         setCreationDateTime(CREATION_DATE_TIME_EDEFAULT);
         return;
      case 2:
         setModifiedBy(MODIFIED_BY_EDEFAULT);
         return;
      case 3:
         setModificationDateTime(MODIFICATION_DATE_TIME_EDEFAULT);
         return;
      case 4:
         setIsCheckedOut(IS_CHECKED_OUT_EDEFAULT);
         return;
      case 5:
         setIsExpired(IS_EXPIRED_EDEFAULT);
         return;
      case 6:
         setDocumentation(DOCUMENTATION_EDEFAULT);
         return;
      case 7:
         setDerivedFrom((VersionRefDT) null);
         return;
      case 8:
         setClassID(CLASS_ID_EDEFAULT);
         return;
      case 9:
         setObjectID(OBJECT_ID_EDEFAULT);
         return;
      case 10:
         setVersionID(VERSION_ID_EDEFAULT);
         return;
      case 11:
         setCheckInLabel(CHECK_IN_LABEL_EDEFAULT);
         return;
      case 12:
         setIsCheckedOutParallel(IS_CHECKED_OUT_PARALLEL_EDEFAULT);
         return;
      case 13:
         setId(ID_EDEFAULT);
         return;
      }
      eDynamicUnset(featureID);
   }

   @Override
   public boolean eIsSet(int featureID) {
      switch (featureID) {
      case 0:
         return CREATED_BY_EDEFAULT == null ? createdBy != null : !CREATED_BY_EDEFAULT.equals(createdBy);
      case 1:
         return CREATION_DATE_TIME_EDEFAULT == null ? creationDateTime != null
            : !CREATION_DATE_TIME_EDEFAULT.equals(creationDateTime);
      case 2:
         return MODIFIED_BY_EDEFAULT == null ? modifiedBy != null : !MODIFIED_BY_EDEFAULT.equals(modifiedBy);
      case 3:
         return MODIFICATION_DATE_TIME_EDEFAULT == null ? modificationDateTime != null
            : !MODIFICATION_DATE_TIME_EDEFAULT.equals(modificationDateTime);
      case 4:
         return IS_CHECKED_OUT_EDEFAULT == null ? isCheckedOut != null : !IS_CHECKED_OUT_EDEFAULT.equals(isCheckedOut);
      case 5:
         return IS_EXPIRED_EDEFAULT == null ? isExpired != null : !IS_EXPIRED_EDEFAULT.equals(isExpired);
      case 6:
         return DOCUMENTATION_EDEFAULT == null ? documentation != null : !DOCUMENTATION_EDEFAULT.equals(documentation);
      case 7:
         return derivedFrom != null;
      case 8:
         return CLASS_ID_EDEFAULT == null ? classID != null : !CLASS_ID_EDEFAULT.equals(classID);
      case 9:
         return OBJECT_ID_EDEFAULT == null ? objectID != null : !OBJECT_ID_EDEFAULT.equals(objectID);
      case 10:
         return VERSION_ID_EDEFAULT == null ? versionID != null : !VERSION_ID_EDEFAULT.equals(versionID);
      case 11:
         return CHECK_IN_LABEL_EDEFAULT == null ? checkInLabel != null : !CHECK_IN_LABEL_EDEFAULT.equals(checkInLabel);
      case 12:
         return IS_CHECKED_OUT_PARALLEL_EDEFAULT == null ? isCheckedOutParallel != null
            : !IS_CHECKED_OUT_PARALLEL_EDEFAULT.equals(isCheckedOutParallel);
      case 13:
         return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
      }
      return eDynamicIsSet(featureID);
   }

   @Override
   public String toString() {
      if (eIsProxy())
         return super.toString();

      // The contained derivedFrom child is left out of the listing; null fields print as "null",
      // e.g. "(createdBy: null, creationDateTime: null, ...)".
      StringBuffer result = new StringBuffer(super.toString());
      result.append(" (createdBy: ");
      result.append(createdBy);
      result.append(", creationDateTime: ");
      result.append(creationDateTime);
      result.append(", modifiedBy: ");
      result.append(modifiedBy);
      result.append(", modificationDateTime: ");
      result.append(modificationDateTime);
      result.append(", isCheckedOut: ");
      result.append(isCheckedOut);
      result.append(", isExpired: ");
      result.append(isExpired);
      result.append(", documentation: ");
      result.append(documentation);
      result.append(", classID: ");
      result.append(classID);
      result.append(", objectID: ");
      result.append(objectID);
      result.append(", versionID: ");
      result.append(versionID);
      result.append(", checkInLabel: ");
      result.append(checkInLabel);
      result.append(", isCheckedOutParallel: ");
      result.append(isCheckedOutParallel);
      result.append(", id: ");
      result.append(id);
      result.append(')');
      return result.toString();
   }

} //VersionImpl
