/*
 * Holds one source of a module as an EMF model object: string attributes for name, description,
 * expression, documentation, versionID and id, two enum attributes, type and
 * expressionLanguageType, that track whether they were set, and an owned Version. Typed accessors
 * carry the logic, and the reflective eGet, eSet, eUnset and eIsSet switches on ModulePackage
 * feature IDs route to them, so both paths notify listeners alike. setVersion keeps the Version's
 * container side in step with this field, and eInverseRemove clears the field when the Version is
 * removed from the other end. toString lists the attributes, marking never-set enums as <unset>.
 */
package com.branerix.ln.studio.intg.core.model.module.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.module.ModulePackage;
import com.branerix.ln.studio.intg.core.model.module.Source;
import com.branerix.ln.studio.intg.core.model.types.ExpressionLanguageTypeDT;
import com.branerix.ln.studio.intg.core.model.types.SourceTypeDT;
import com.branerix.ln.studio.intg.core.model.version.Version;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Source</b></em>'.
 */
public class SourceImpl extends EModelObjectImpl implements Source {

  /**
   * The default value of the '{@link #getName() <em>Name</em>}' attribute.
   */
  protected static final String NAME_EDEFAULT = null;

  protected String name = NAME_EDEFAULT;

  /**
   * The default value of the '{@link #getDescription() <em>Description</em>}' attribute.
   */
  protected static final String DESCRIPTION_EDEFAULT = null;

  protected String description = DESCRIPTION_EDEFAULT;

  /**
   * The default value of the '{@link #getType() <em>Type</em>}' attribute.
   */
  protected static final SourceTypeDT TYPE_EDEFAULT = SourceTypeDT.PROGRAM_SOURCE_LITERAL;

  /**
   * Starts at PROGRAM_SOURCE_LITERAL; since that default is non-null, typeESet rather than the
   * field decides whether the type counts as set.
   */
  protected SourceTypeDT type = TYPE_EDEFAULT;

  /**
   * Whether type has been set, so an explicit default value is told apart from an unset one.
   */
  protected boolean typeESet;

  /**
   * The default value of the '{@link #getExpressionLanguageType() <em>ExpressionLanguageType</em>}' attribute.
   */
  protected static final ExpressionLanguageTypeDT EXPRESSION_LANGUAGE_TYPE_EDEFAULT = ExpressionLanguageTypeDT.JAVA_LITERAL;

  /**
   * Starts at JAVA_LITERAL and, like type, relies on its own set flag to tell an explicit default
   * from no value.
   */
  protected ExpressionLanguageTypeDT expressionLanguageType = EXPRESSION_LANGUAGE_TYPE_EDEFAULT;

  /**
   * Whether expressionLanguageType has been set, so an explicit default value is told apart from an unset one.
   */
  protected boolean expressionLanguageTypeESet;

  /**
   * The default value of the '{@link #getExpression() <em>Expression</em>}' attribute.
   */
  protected static final String EXPRESSION_EDEFAULT = null;

  protected String expression = EXPRESSION_EDEFAULT;

  /**
   * The default value of the '{@link #getDocumentation() <em>Documentation</em>}' attribute.
   */
  protected static final String DOCUMENTATION_EDEFAULT = null;

  protected String documentation = DOCUMENTATION_EDEFAULT;

  /**
   * The default value of the '{@link #getVersionID() <em>VersionID</em>}' attribute.
   */
  protected static final String VERSION_ID_EDEFAULT = null;

  protected String versionID = VERSION_ID_EDEFAULT;

  /**
   * Owned Version; change it through setVersion so the Version's container link follows.
   */
  protected Version version;

  /**
   * The default value of the '{@link #getId() <em>Id</em>}' attribute.
   */
  protected static final String ID_EDEFAULT = null;

  protected String id = ID_EDEFAULT;

  protected SourceImpl() {
    super();
  }

  @Override
  protected EClass eStaticClass() {
    return ModulePackage.Literals.SOURCE;
  }

  public String getName() {
    return name;
  }

  public void setName(String newName) {
    String oldName = name;
    name = newName;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, ModulePackage.SOURCE__NAME, oldName, name));
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String newDescription) {
    String oldDescription = description;
    description = newDescription;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, ModulePackage.SOURCE__DESCRIPTION, oldDescription, description));
  }

  public SourceTypeDT getType() {
    return type;
  }

  public void setType(SourceTypeDT newType) {
    SourceTypeDT oldType = type;
    // Null falls back to the default and still marks the type as set, so setType(null) leaves
    // PROGRAM_SOURCE_LITERAL with typeESet true and eIsSet returning true.
    type = newType == null ? TYPE_EDEFAULT : newType;
    boolean oldTypeESet = typeESet;
    typeESet = true;
    // The trailing flag is true only on the first transition from unset to set.
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, ModulePackage.SOURCE__TYPE, oldType, type, !oldTypeESet));
  }

  /**
   * Resets to the default and clears the flag; the UNSET notification's trailing flag says whether
   * the type had been set before this call.
   */
  public void unsetType() {
    SourceTypeDT oldType = type;
    boolean oldTypeESet = typeESet;
    type = TYPE_EDEFAULT;
    typeESet = false;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.UNSET, ModulePackage.SOURCE__TYPE, oldType, TYPE_EDEFAULT, oldTypeESet));
  }

  public boolean isSetType() {
    return typeESet;
  }

  public ExpressionLanguageTypeDT getExpressionLanguageType() {
    return expressionLanguageType;
  }

  public void setExpressionLanguageType(ExpressionLanguageTypeDT newExpressionLanguageType) {
    ExpressionLanguageTypeDT oldExpressionLanguageType = expressionLanguageType;
    // Same rule as setType: a null argument stores JAVA_LITERAL and marks the attribute set.
    expressionLanguageType = newExpressionLanguageType == null ? EXPRESSION_LANGUAGE_TYPE_EDEFAULT : newExpressionLanguageType;
    boolean oldExpressionLanguageTypeESet = expressionLanguageTypeESet;
    expressionLanguageTypeESet = true;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, ModulePackage.SOURCE__EXPRESSION_LANGUAGE_TYPE, oldExpressionLanguageType, expressionLanguageType, !oldExpressionLanguageTypeESet));
  }

  /**
   * Reverts to JAVA_LITERAL and clears the flag, after which eIsSet is false and toString prints
   * <unset>.
   */
  public void unsetExpressionLanguageType() {
    ExpressionLanguageTypeDT oldExpressionLanguageType = expressionLanguageType;
    boolean oldExpressionLanguageTypeESet = expressionLanguageTypeESet;
    expressionLanguageType = EXPRESSION_LANGUAGE_TYPE_EDEFAULT;
    expressionLanguageTypeESet = false;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.UNSET, ModulePackage.SOURCE__EXPRESSION_LANGUAGE_TYPE, oldExpressionLanguageType, EXPRESSION_LANGUAGE_TYPE_EDEFAULT, oldExpressionLanguageTypeESet));
  }

  public boolean isSetExpressionLanguageType() {
    return expressionLanguageTypeESet;
  }

  public String getExpression() {
    return expression;
  }

  public void setExpression(String newExpression) {
    String oldExpression = expression;
    // The expression is stored as given, null included, with no parsing or checking here.
    expression = newExpression;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, ModulePackage.SOURCE__EXPRESSION, oldExpression, expression));
  }

  public String getDocumentation() {
    return documentation;
  }

  public void setDocumentation(String newDocumentation) {
    String oldDocumentation = documentation;
    documentation = newDocumentation;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, ModulePackage.SOURCE__DOCUMENTATION, oldDocumentation, documentation));
  }

  public String getVersionID() {
    return versionID;
  }

  public void setVersionID(String newVersionID) {
    String oldVersionID = versionID;
    versionID = newVersionID;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, ModulePackage.SOURCE__VERSION_ID, oldVersionID, versionID));
  }

  public Version getVersion() {
    return version;
  }

  /**
   * Writes the field and appends a SET notification to msgs, starting the chain when msgs is null;
   * no inverse calls happen here, which is why eInverseRemove can use it while the Version is
   * being taken away.
   */
  public NotificationChain basicSetVersion(Version newVersion, NotificationChain msgs) {
    Version oldVersion = version;
    version = newVersion;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, ModulePackage.SOURCE__VERSION, oldVersion, newVersion);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  public void setVersion(Version newVersion) {
    // A new Version is handled in order: detach the old one from this container, attach the new
    // one, write the field, then dispatch the gathered chain once; setting the same object again
    // sends only a SET notification whose old and new values are equal.
    if (newVersion != version) {
      NotificationChain msgs = null;
      // The feature ID is passed as EOPPOSITE_FEATURE_BASE minus this feature, which tells the
      // Version the link has no named opposite.
      if (version != null)
        msgs = ((InternalEObject)version).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - ModulePackage.SOURCE__VERSION, null, msgs);
      if (newVersion != null)
        msgs = ((InternalEObject)newVersion).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - ModulePackage.SOURCE__VERSION, null, msgs);
      msgs = basicSetVersion(newVersion, msgs);
      // Dispatch happens only when some step produced a notification; with no listeners on either
      // end the chain can stay null.
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, ModulePackage.SOURCE__VERSION, newVersion, newVersion));
  }

  public String getId() {
    return id;
  }

  public void setId(String newId) {
    String oldId = id;
    id = newId;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, ModulePackage.SOURCE__ID, oldId, id));
  }

  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
    switch (featureID) {
      // Version is the only inverse feature handled here; every other feature goes to the
      // superclass.
      case ModulePackage.SOURCE__VERSION:
        return basicSetVersion(null, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType) {
    switch (featureID) {
      case ModulePackage.SOURCE__NAME:
        return getName();
      case ModulePackage.SOURCE__DESCRIPTION:
        return getDescription();
      case ModulePackage.SOURCE__TYPE:
        return getType();
      case ModulePackage.SOURCE__EXPRESSION_LANGUAGE_TYPE:
        return getExpressionLanguageType();
      case ModulePackage.SOURCE__EXPRESSION:
        return getExpression();
      case ModulePackage.SOURCE__DOCUMENTATION:
        return getDocumentation();
      case ModulePackage.SOURCE__VERSION_ID:
        return getVersionID();
      // The resolve flag does not affect Version; the stored field is returned.
      case ModulePackage.SOURCE__VERSION:
        return getVersion();
      case ModulePackage.SOURCE__ID:
        return getId();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @Override
  public void eSet(int featureID, Object newValue) {
    switch (featureID) {
      case ModulePackage.SOURCE__NAME:
        setName((String)newValue);
        return;
      case ModulePackage.SOURCE__DESCRIPTION:
        setDescription((String)newValue);
        return;
      case ModulePackage.SOURCE__TYPE:
        // A null value passed reflectively takes setType's default-and-set path, not the unset
        // path.
        setType((SourceTypeDT)newValue);
        return;
      case ModulePackage.SOURCE__EXPRESSION_LANGUAGE_TYPE:
        setExpressionLanguageType((ExpressionLanguageTypeDT)newValue);
        return;
      case ModulePackage.SOURCE__EXPRESSION:
        setExpression((String)newValue);
        return;
      case ModulePackage.SOURCE__DOCUMENTATION:
        setDocumentation((String)newValue);
        return;
      case ModulePackage.SOURCE__VERSION_ID:
        setVersionID((String)newValue);
        return;
      case ModulePackage.SOURCE__VERSION:
        setVersion((Version)newValue);
        return;
      case ModulePackage.SOURCE__ID:
        setId((String)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID) {
    switch (featureID) {
      case ModulePackage.SOURCE__NAME:
        setName(NAME_EDEFAULT);
        return;
      case ModulePackage.SOURCE__DESCRIPTION:
        setDescription(DESCRIPTION_EDEFAULT);
        return;
      case ModulePackage.SOURCE__TYPE:
        // Enum attributes unset through their own methods so the set flags are cleared, while
        // string attributes simply go back to null.
        unsetType();
        return;
      case ModulePackage.SOURCE__EXPRESSION_LANGUAGE_TYPE:
        unsetExpressionLanguageType();
        return;
      case ModulePackage.SOURCE__EXPRESSION:
        setExpression(EXPRESSION_EDEFAULT);
        return;
      case ModulePackage.SOURCE__DOCUMENTATION:
        setDocumentation(DOCUMENTATION_EDEFAULT);
        return;
      case ModulePackage.SOURCE__VERSION_ID:
        setVersionID(VERSION_ID_EDEFAULT);
        return;
      case ModulePackage.SOURCE__VERSION:
        // Unsetting the Version goes through setVersion(null), so the old Version is detached as
        // well.
        setVersion((Version)null);
        return;
      case ModulePackage.SOURCE__ID:
        setId(ID_EDEFAULT);
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID) {
    switch (featureID) {
      case ModulePackage.SOURCE__NAME:
        return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
      case ModulePackage.SOURCE__DESCRIPTION:
        return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
      case ModulePackage.SOURCE__TYPE:
        // Unsettable enums answer from their flags, so an explicit default value counts as set.
        return isSetType();
      case ModulePackage.SOURCE__EXPRESSION_LANGUAGE_TYPE:
        return isSetExpressionLanguageType();
      case ModulePackage.SOURCE__EXPRESSION:
        // String attributes have null defaults, so each test reduces to a non-null check.
        return EXPRESSION_EDEFAULT == null ? expression != null : !EXPRESSION_EDEFAULT.equals(expression);
      case ModulePackage.SOURCE__DOCUMENTATION:
        return DOCUMENTATION_EDEFAULT == null ? documentation != null : !DOCUMENTATION_EDEFAULT.equals(documentation);
      case ModulePackage.SOURCE__VERSION_ID:
        return VERSION_ID_EDEFAULT == null ? versionID != null : !VERSION_ID_EDEFAULT.equals(versionID);
      case ModulePackage.SOURCE__VERSION:
        return version != null;
      case ModulePackage.SOURCE__ID:
        return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString() {
    // A proxy prints only the inherited text, leaving out attribute values.
    if (eIsProxy()) return super.toString();

    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (name: ");
    result.append(name);
    result.append(", description: ");
    result.append(description);
    result.append(", type: ");
    // With type never set this prints "type: <unset>", while after setType(PROGRAM_SOURCE_LITERAL)
    // it prints that literal even though the stored value is the same.
    if (typeESet) result.append(type); else result.append("<unset>");
    result.append(", expressionLanguageType: ");
    if (expressionLanguageTypeESet) result.append(expressionLanguageType); else result.append("<unset>");
    result.append(", expression: ");
    result.append(expression);
    result.append(", documentation: ");
    result.append(documentation);
    result.append(", versionID: ");
    result.append(versionID);
    result.append(", id: ");
    result.append(id);
    result.append(')');
    return result.toString();
  }

} //SourceImpl
