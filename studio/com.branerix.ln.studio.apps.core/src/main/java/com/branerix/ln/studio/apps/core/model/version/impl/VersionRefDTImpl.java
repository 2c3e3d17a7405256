/*
 * Pairs a string value with a reference, idref, to a Version that may be held as an unresolved
 * proxy and is not contained by this object. getIdref resolves such a proxy when it is read,
 * stores the resolved object in place of the proxy and sends a RESOLVE notification, while
 * basicGetIdref hands back whatever is stored. The reflective methods switch on feature numbers 0
 * (value) and 1 (idref) and pass any other number to EMF's dynamic handling.
 */
package com.branerix.ln.studio.apps.core.model.version.impl;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObjectImpl;
import com.branerix.ln.studio.apps.core.model.version.Version;
import com.branerix.ln.studio.apps.core.model.version.VersionPackage;
import com.branerix.ln.studio.apps.core.model.version.VersionRefDT;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class VersionRefDTImpl extends EModelObjectImpl implements VersionRefDT {
   public static final String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n EXAMPLE VENDOR AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 EXAMPLE VENDOR. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLE VENDOR\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

   protected static final String VALUE_EDEFAULT = null;

   protected String value = VALUE_EDEFAULT;

   protected Version idref;

   protected VersionRefDTImpl() {
      super();
   }

   @Override
   protected EClass eStaticClass() {
      return VersionPackage.Literals.VERSION_REF_DT;
   }

   public String getValue() {
      return value;
   }

   public void setValue(String newValue) {
      String oldValue = value;
      value = newValue;
      if (eNotificationRequired()) {
         eNotify(new ENotificationImpl(this, Notification.SET, 0, oldValue, value));
      }
   }

   /**
    * Resolution happens only on this path, and only for a proxy; a null or already loaded
    * reference is returned unchanged.
    */
   public Version getIdref() {
      if (idref != null && ((EObject) idref).eIsProxy()) {
         InternalEObject oldIdref = (InternalEObject) idref;
         idref = (Version) eResolveProxy(oldIdref);
         // If the proxy cannot be resolved the same proxy comes back, so the field is unchanged
         // and no notification is sent.
         if (idref != oldIdref) {
            if (eNotificationRequired()) {
               eNotify(new ENotificationImpl(this, Notification.RESOLVE, 1, oldIdref, idref));
            }
         }
      }
      return idref;
   }

   /**
    * Returns the stored reference without loading anything, so the result may still be a proxy.
    */
   public Version basicGetIdref() {
      return idref;
   }

   /**
    * A plain non-containment reference: no inverse add or remove is done, and the target Version
    * is not told about it.
    */
   public void setIdref(Version newIdref) {
      Version oldIdref = idref;
      idref = newIdref;
      if (eNotificationRequired()) {
         eNotify(new ENotificationImpl(this, Notification.SET, 1, oldIdref, idref));
      }
   }

   @Override
   public Object eGet(int featureID, boolean resolve, boolean coreType) {
      switch (featureID) {
      case 0:
         return getValue();
      case 1:
         // The resolve flag picks between loading the proxy and returning the raw field.
         if (resolve)
            return getIdref();
         return basicGetIdref();
      }
      return eDynamicGet(featureID, resolve, coreType);
   }

   @Override
   public void eSet(int featureID, Object newValue) {
      switch (featureID) {
      case 0:
         setValue((String) newValue);
         return;
      case 1:
         setIdref((Version) newValue);
         return;
      }
      eDynamicSet(featureID, newValue);
   }

   @Override
   public void eUnset(int featureID) {
      switch (featureID) {
      case 0:
         setValue(VALUE_EDEFAULT);
         return;
      case 1:
         setIdref((Version) null);
         return;
      }
      eDynamicUnset(featureID);
   }

   @Override
   public boolean eIsSet(int featureID) {
      switch (featureID) {
      case 0:
         return VALUE_EDEFAULT == null ? value != null : !VALUE_EDEFAULT.equals(value);
      case 1:
         // Looks at the raw field, so an unresolved proxy counts as set without being loaded.
         return idref != null;
      }
      return eDynamicIsSet(featureID);
   }

   @Override
   public String toString() {
      // Only value is listed; idref is left out.
      if (eIsProxy())
         return super.toString();

      StringBuffer result = new StringBuffer(super.toString());
      result.append(" (value: ");
      result.append(value);
      result.append(')');
      return result.toString();
   }

} //VersionRefDTImpl
