/*
 * Holds one facet of a datatype: a type from `FacetTypeDT`, a description, a value and
 * documentation. Only the type is unsettable: it defaults to `MIN_INCLUSIVE_LITERAL` and keeps a
 * set flag, so a facet whose type was never chosen can be told apart from one explicitly set to
 * that literal. The string features are set when non-null. The reflective methods route feature
 * IDs to the typed accessors, so EMF-driven editing and direct calls change the same state and
 * send the same notifications.
 */
package com.branerix.ln.studio.intg.core.model.datatype.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypePackage;
import com.branerix.ln.studio.intg.core.model.datatype.Facet;
import com.branerix.ln.studio.intg.core.model.types.FacetTypeDT;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Facet</b></em>'.
 */
public class FacetImpl extends EModelObjectImpl implements Facet {

  /**
   * The default value of the '{@link #getType() <em>Type</em>}' attribute.
   */
  protected static final FacetTypeDT TYPE_EDEFAULT = FacetTypeDT.MIN_INCLUSIVE_LITERAL;

  protected FacetTypeDT type = TYPE_EDEFAULT;

  /**
   * Whether type has been set, so an explicit default value is told apart from an unset one.
   */
  protected boolean typeESet;

  /**
   * The default value of the '{@link #getDescription() <em>Description</em>}' attribute.
   */
  protected static final String DESCRIPTION_EDEFAULT = null;

  protected String description = DESCRIPTION_EDEFAULT;

  /**
   * The default value of the '{@link #getValue() <em>Value</em>}' attribute.
   */
  protected static final String VALUE_EDEFAULT = null;

  protected String value = VALUE_EDEFAULT;

  /**
   * The default value of the '{@link #getDocumentation() <em>Documentation</em>}' attribute.
   */
  protected static final String DOCUMENTATION_EDEFAULT = null;

  protected String documentation = DOCUMENTATION_EDEFAULT;

  protected FacetImpl() {
    super();
  }

  @Override
  protected EClass eStaticClass() {
    return DatatypePackage.Literals.FACET;
  }

  public FacetTypeDT getType() {
    return type;
  }

  /**
   * Null is not stored: it is replaced by the default literal, and the type still counts as set.
   * For example, `setType(null)` on a new facet leaves `getType()` at `MIN_INCLUSIVE_LITERAL` but
   * makes `isSetType()` true, which differs from `unsetType()`.
   */
  public void setType(FacetTypeDT newType) {
    FacetTypeDT oldType = type;
    type = newType == null ? TYPE_EDEFAULT : newType;
    boolean oldTypeESet = typeESet;
    typeESet = true;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, DatatypePackage.FACET__TYPE, oldType, type, !oldTypeESet));
  }

  /**
   * Restores the default literal and clears the set flag. The UNSET notification carries whether
   * the type was previously set.
   */
  public void unsetType() {
    FacetTypeDT oldType = type;
    boolean oldTypeESet = typeESet;
    type = TYPE_EDEFAULT;
    typeESet = false;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.UNSET, DatatypePackage.FACET__TYPE, oldType, TYPE_EDEFAULT, oldTypeESet));
  }

  public boolean isSetType() {
    return typeESet;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String newDescription) {
    String oldDescription = description;
    description = newDescription;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, DatatypePackage.FACET__DESCRIPTION, oldDescription, description));
  }

  public String getValue() {
    return value;
  }

  public void setValue(String newValue) {
    String oldValue = value;
    value = newValue;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, DatatypePackage.FACET__VALUE, oldValue, value));
  }

  public String getDocumentation() {
    return documentation;
  }

  public void setDocumentation(String newDocumentation) {
    String oldDocumentation = documentation;
    documentation = newDocumentation;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, DatatypePackage.FACET__DOCUMENTATION, oldDocumentation, documentation));
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType) {
    switch (featureID) {
      case DatatypePackage.FACET__TYPE:
        return getType();
      case DatatypePackage.FACET__DESCRIPTION:
        return getDescription();
      case DatatypePackage.FACET__VALUE:
        return getValue();
      case DatatypePackage.FACET__DOCUMENTATION:
        return getDocumentation();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  /**
   * Reflective writes reuse the typed setters, so a null type passed here is also mapped to the
   * default literal and marked set.
   */
  @Override
  public void eSet(int featureID, Object newValue) {
    switch (featureID) {
      case DatatypePackage.FACET__TYPE:
        setType((FacetTypeDT)newValue);
        return;
      case DatatypePackage.FACET__DESCRIPTION:
        setDescription((String)newValue);
        return;
      case DatatypePackage.FACET__VALUE:
        setValue((String)newValue);
        return;
      case DatatypePackage.FACET__DOCUMENTATION:
        setDocumentation((String)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  /**
   * Only the type goes through its unset method and loses its set flag. The string features are
   * simply reset to null.
   */
  @Override
  public void eUnset(int featureID) {
    switch (featureID) {
      case DatatypePackage.FACET__TYPE:
        unsetType();
        return;
      case DatatypePackage.FACET__DESCRIPTION:
        setDescription(DESCRIPTION_EDEFAULT);
        return;
      case DatatypePackage.FACET__VALUE:
        setValue(VALUE_EDEFAULT);
        return;
      case DatatypePackage.FACET__DOCUMENTATION:
        setDocumentation(DOCUMENTATION_EDEFAULT);
        return;
    }
    super.eUnset(featureID);
  }

  /**
   * The type is judged by its set flag, not by its value, so an explicit default still counts as
   * set. The strings count as set when non-null.
   */
  @Override
  public boolean eIsSet(int featureID) {
    switch (featureID) {
      case DatatypePackage.FACET__TYPE:
        return isSetType();
      case DatatypePackage.FACET__DESCRIPTION:
        return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
      case DatatypePackage.FACET__VALUE:
        return VALUE_EDEFAULT == null ? value != null : !VALUE_EDEFAULT.equals(value);
      case DatatypePackage.FACET__DOCUMENTATION:
        return DOCUMENTATION_EDEFAULT == null ? documentation != null : !DOCUMENTATION_EDEFAULT.equals(documentation);
    }
    return super.eIsSet(featureID);
  }

  /**
   * An unset type prints as `<unset>` rather than the default literal it returns, so the output
   * shows whether a type was ever chosen.
   */
  @Override
  public String toString() {
    if (eIsProxy()) return super.toString();

    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (type: ");
    if (typeESet) result.append(type); else result.append("<unset>");
    result.append(", description: ");
    result.append(description);
    result.append(", value: ");
    result.append(value);
    result.append(", documentation: ");
    result.append(documentation);
    result.append(')');
    return result.toString();
  }

} //FacetImpl
