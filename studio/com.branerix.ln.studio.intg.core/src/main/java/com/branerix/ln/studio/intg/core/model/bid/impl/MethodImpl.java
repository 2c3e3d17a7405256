/*
 * Implements a method of a business interface as an EMF model object. It holds plain attributes, a
 * visibility with a separate set flag, a contained Version and a lazily built containment list of
 * MethodArguments. setVersion keeps the version's containment in step through inverse calls and
 * sends their notifications together in one batch. The reflective eGet, eSet, eUnset and eIsSet
 * map feature IDs to these accessors. getChildren builds the method's tree for editors from the
 * argument list and from the Component that contains the method.
 */
package com.branerix.ln.studio.intg.core.model.bid.impl;

import com.branerix.ln.studio.intg.core.model.types.ScopeDT;
import com.branerix.ln.studio.intg.core.model.dummy.impl.MethodArgumentComponentImpl;
import com.branerix.ln.studio.intg.core.model.dummy.MethodArgumentComponent;
import com.branerix.ln.studio.intg.core.model.dummy.DummyFactory;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import java.util.List;
import java.util.ArrayList;
import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;
import com.branerix.ln.studio.intg.core.model.types.VisibilityDT;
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
 * An implementation of the model object '<em><b>Method</b></em>'.
 */
public class MethodImpl extends EModelObjectImpl implements Method {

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
   * The default value of the '{@link #getVisibility() <em>Visibility</em>}' attribute.
   */
  protected static final VisibilityDT VISIBILITY_EDEFAULT = VisibilityDT.PUBLIC_LITERAL;

  /**
   * Never null: setVisibility maps null to PUBLIC_LITERAL, and unsetVisibility restores that
   * default.
   */
  protected VisibilityDT visibility = VISIBILITY_EDEFAULT;

  /**
   * Whether visibility has been set, so an explicit default value is told apart from an unset one.
   */
  protected boolean visibilityESet;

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
   * Contained child, changed only through setVersion or basicSetVersion so that the containment
   * stays consistent.
   */
  protected Version version;

  /**
   * Created on first call to getMethodArgument; while null, no argument has been added and eIsSet
   * reports the list as unset.
   */
  protected EList<MethodArgument> methodArgument;

  /**
   * The default value of the '{@link #getId() <em>Id</em>}' attribute.
   */
  protected static final String ID_EDEFAULT = null;

  protected String id = ID_EDEFAULT;

  protected MethodImpl() {
    super();
  }

  @Override
  protected EClass eStaticClass() {
    return BusinessinterfacedefinitionPackage.Literals.METHOD;
  }

  public String getName() {
    return name;
  }

  public void setName(String newName) {
    String oldName = name;
    name = newName;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.METHOD__NAME, oldName, name));
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String newDescription) {
    String oldDescription = description;
    description = newDescription;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.METHOD__DESCRIPTION, oldDescription, description));
  }

  public VisibilityDT getVisibility() {
    return visibility;
  }

  public void setVisibility(VisibilityDT newVisibility) {
    VisibilityDT oldVisibility = visibility;
    // Null becomes PUBLIC_LITERAL, yet the flag below is still raised, so setVisibility(null)
    // counts as set even though getVisibility returns the default.
    visibility = newVisibility == null ? VISIBILITY_EDEFAULT : newVisibility;
    boolean oldVisibilityESet = visibilityESet;
    visibilityESet = true;
    // The final notification argument tells listeners whether the feature was unset before this
    // call.
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.METHOD__VISIBILITY, oldVisibility, visibility, !oldVisibilityESet));
  }

  /**
   * Restores PUBLIC_LITERAL and clears the flag. eIsSet reads the flag, not the value, so an
   * explicitly set PUBLIC counts as set while the default PUBLIC does not.
   */
  public void unsetVisibility() {
    VisibilityDT oldVisibility = visibility;
    boolean oldVisibilityESet = visibilityESet;
    visibility = VISIBILITY_EDEFAULT;
    visibilityESet = false;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.UNSET, BusinessinterfacedefinitionPackage.METHOD__VISIBILITY, oldVisibility, VISIBILITY_EDEFAULT, oldVisibilityESet));
  }

  public boolean isSetVisibility() {
    return visibilityESet;
  }

  public String getDocumentation() {
    return documentation;
  }

  public void setDocumentation(String newDocumentation) {
    String oldDocumentation = documentation;
    documentation = newDocumentation;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.METHOD__DOCUMENTATION, oldDocumentation, documentation));
  }

  public String getVersionID() {
    return versionID;
  }

  public void setVersionID(String newVersionID) {
    String oldVersionID = versionID;
    versionID = newVersionID;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.METHOD__VERSION_ID, oldVersionID, versionID));
  }

  public Version getVersion() {
    return version;
  }

  /**
   * Only swaps the field and queues a SET notification in msgs, creating the chain when msgs is
   * null; the inverse side of the containment is left to the caller.
   */
  public NotificationChain basicSetVersion(Version newVersion, NotificationChain msgs) {
    Version oldVersion = version;
    version = newVersion;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.METHOD__VERSION, oldVersion, newVersion);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  public void setVersion(Version newVersion) {
    // Setting the same version again moves nothing and only sends a touch SET notification whose
    // old and new values are equal.
    if (newVersion != version) {
      NotificationChain msgs = null;
      // The old version is detached and the new one attached with EOPPOSITE_FEATURE_BASE minus the
      // feature ID, the form EMF uses for a containment that has no opposite reference.
      if (version != null)
        msgs = ((InternalEObject)version).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - BusinessinterfacedefinitionPackage.METHOD__VERSION, null, msgs);
      if (newVersion != null)
        msgs = ((InternalEObject)newVersion).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - BusinessinterfacedefinitionPackage.METHOD__VERSION, null, msgs);
      msgs = basicSetVersion(newVersion, msgs);
      // Notifications from detaching, attaching and the field change are dispatched only after all
      // three steps, so listeners see a consistent state.
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.METHOD__VERSION, newVersion, newVersion));
  }

  public EList<MethodArgument> getMethodArgument() {
    if (methodArgument == null) {
      // Containment list: adding an argument makes this method its container, and EMF takes it out
      // of any former container.
      methodArgument = new EObjectContainmentEList<MethodArgument>(MethodArgument.class, this, BusinessinterfacedefinitionPackage.METHOD__METHOD_ARGUMENT);
    }
    return methodArgument;
  }

  public String getId() {
    return id;
  }

  public void setId(String newId) {
    String oldId = id;
    id = newId;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.METHOD__ID, oldId, id));
  }

  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
    // EMF calls this when a contained child leaves this method. The version slot is cleared
    // without a further inverse call, and basicRemove drops an argument from the list without
    // inverse handling.
    switch (featureID) {
      case BusinessinterfacedefinitionPackage.METHOD__VERSION:
        return basicSetVersion(null, msgs);
      case BusinessinterfacedefinitionPackage.METHOD__METHOD_ARGUMENT:
        return ((InternalEList<?>)getMethodArgument()).basicRemove(otherEnd, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType) {
    switch (featureID) {
      case BusinessinterfacedefinitionPackage.METHOD__NAME:
        return getName();
      case BusinessinterfacedefinitionPackage.METHOD__DESCRIPTION:
        return getDescription();
      case BusinessinterfacedefinitionPackage.METHOD__VISIBILITY:
        return getVisibility();
      case BusinessinterfacedefinitionPackage.METHOD__DOCUMENTATION:
        return getDocumentation();
      case BusinessinterfacedefinitionPackage.METHOD__VERSION_ID:
        return getVersionID();
      case BusinessinterfacedefinitionPackage.METHOD__VERSION:
        return getVersion();
      case BusinessinterfacedefinitionPackage.METHOD__METHOD_ARGUMENT:
        return getMethodArgument();
      case BusinessinterfacedefinitionPackage.METHOD__ID:
        return getId();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void eSet(int featureID, Object newValue) {
    switch (featureID) {
      case BusinessinterfacedefinitionPackage.METHOD__NAME:
        setName((String)newValue);
        return;
      case BusinessinterfacedefinitionPackage.METHOD__DESCRIPTION:
        setDescription((String)newValue);
        return;
      case BusinessinterfacedefinitionPackage.METHOD__VISIBILITY:
        setVisibility((VisibilityDT)newValue);
        return;
      case BusinessinterfacedefinitionPackage.METHOD__DOCUMENTATION:
        setDocumentation((String)newValue);
        return;
      case BusinessinterfacedefinitionPackage.METHOD__VERSION_ID:
        setVersionID((String)newValue);
        return;
      case BusinessinterfacedefinitionPackage.METHOD__VERSION:
        setVersion((Version)newValue);
        return;
      case BusinessinterfacedefinitionPackage.METHOD__METHOD_ARGUMENT:
        // The list is replaced, not merged: clearing first detaches the current arguments, so an
        // empty collection leaves the method with none.
        getMethodArgument().clear();
        getMethodArgument().addAll((Collection<? extends MethodArgument>)newValue);
        return;
      case BusinessinterfacedefinitionPackage.METHOD__ID:
        setId((String)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID) {
    switch (featureID) {
      case BusinessinterfacedefinitionPackage.METHOD__NAME:
        setName(NAME_EDEFAULT);
        return;
      case BusinessinterfacedefinitionPackage.METHOD__DESCRIPTION:
        setDescription(DESCRIPTION_EDEFAULT);
        return;
      case BusinessinterfacedefinitionPackage.METHOD__VISIBILITY:
        // Visibility goes through the unset path so that its flag is cleared as well; the other
        // attributes just return to their null defaults.
        unsetVisibility();
        return;
      case BusinessinterfacedefinitionPackage.METHOD__DOCUMENTATION:
        setDocumentation(DOCUMENTATION_EDEFAULT);
        return;
      case BusinessinterfacedefinitionPackage.METHOD__VERSION_ID:
        setVersionID(VERSION_ID_EDEFAULT);
        return;
      case BusinessinterfacedefinitionPackage.METHOD__VERSION:
        // Null detaches the contained version through the same inverse steps as setVersion.
        setVersion((Version)null);
        return;
      case BusinessinterfacedefinitionPackage.METHOD__METHOD_ARGUMENT:
        getMethodArgument().clear();
        return;
      case BusinessinterfacedefinitionPackage.METHOD__ID:
        setId(ID_EDEFAULT);
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID) {
    switch (featureID) {
      case BusinessinterfacedefinitionPackage.METHOD__NAME:
        return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
      case BusinessinterfacedefinitionPackage.METHOD__DESCRIPTION:
        return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
      case BusinessinterfacedefinitionPackage.METHOD__VISIBILITY:
        return isSetVisibility();
      case BusinessinterfacedefinitionPackage.METHOD__DOCUMENTATION:
        return DOCUMENTATION_EDEFAULT == null ? documentation != null : !DOCUMENTATION_EDEFAULT.equals(documentation);
      case BusinessinterfacedefinitionPackage.METHOD__VERSION_ID:
        return VERSION_ID_EDEFAULT == null ? versionID != null : !VERSION_ID_EDEFAULT.equals(versionID);
      case BusinessinterfacedefinitionPackage.METHOD__VERSION:
        return version != null;
      case BusinessinterfacedefinitionPackage.METHOD__METHOD_ARGUMENT:
        // A null list and an empty list both count as unset, so a list created only by reading
        // getMethodArgument is not reported.
        return methodArgument != null && !methodArgument.isEmpty();
      case BusinessinterfacedefinitionPackage.METHOD__ID:
        return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString() {
    // A proxy prints only the superclass form, since its attributes were never loaded.
    if (eIsProxy()) return super.toString();

    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (name: ");
    result.append(name);
    result.append(", description: ");
    result.append(description);
    result.append(", visibility: ");
    // An unset visibility prints as <unset>, even though the field holds PUBLIC_LITERAL.
    if (visibilityESet) result.append(visibility); else result.append("<unset>");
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
   * The tree node of the component that holds this method, kept so that viewers see the same
   * object each time.
   */
  private MethodArgumentComponent rootComponent;

  /**
   * Children in the BID editor's method tree: the arguments that belong to no component (the
   * return argument last), then the node of the component holding the method, which lists the
   * arguments per component (see MethodArgumentComponentImpl.getChildren).
   */
  public List<EModelObject> getChildren() {
    List<EModelObject> children = new ArrayList<EModelObject>();
    MethodArgument returnArgument = null;
    for (MethodArgument argument : getMethodArgument()) {
      // Arguments that refer to a component are skipped here; they appear under the component
      // node.
      if (argument.getReferredComponent() == null) {
        // If several arguments have RETURN scope, only the last one is kept and the earlier ones
        // are not listed.
        if (argument.getScope() == ScopeDT.RETURN_LITERAL) {
          returnArgument = argument;
        } else {
          children.add(argument);
        }
      }
    }
    // Appending the return argument after the loop puts it after every other component-less
    // argument, whatever its place in the list.
    if (returnArgument != null) {
      children.add(returnArgument);
    }
    // The component node is added only when the method's container is a Component; a method in any
    // other container gets none.
    if (eContainer() instanceof Component) {
      Component component = (Component) eContainer();
      // The node is rebuilt only when none exists yet or when the method now sits in a different
      // component; otherwise the cached node is reused.
      if (rootComponent == null || rootComponent.getReferredComponent() != component) {
        // The new node's container is set to this method, so walking up from the node leads back
        // here.
        rootComponent = DummyFactory.eINSTANCE.createMethodArgumentComponent(this, component);
        ((MethodArgumentComponentImpl) rootComponent).setEContainer(this);
      }
      children.add(rootComponent);
    }
    return children;
  }


  /**
   * @return the argument of this method with the given name, null when there is none
   */
  public EModelObject getMethodArgument(String argumentName) {
    // Arguments are searched in list order, and the first one with a matching name is returned;
    // with duplicate names the earlier argument wins.
    for (MethodArgument argument : getMethodArgument()) {
      // argumentName must not be null, because equals is called on it; an argument whose name is
      // null never matches.
      if (argumentName.equals(argument.getName())) {
        return argument;
      }
    }
    return null;
  }

} //MethodImpl
