package com.branerix.ln.studio.apps.core.model.additional.impl;

import com.branerix.ln.studio.apps.core.FourglstudioCorePlugin;
import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.core.model.adapter.EModelObject;
import com.branerix.ln.studio.apps.core.model.adapter.EModelObjectImpl;
import com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage;
import com.branerix.ln.studio.apps.core.model.additional.ContextMessageType;
import com.branerix.ln.studio.apps.core.model.additional.ContextMessagesType;
import com.branerix.ln.studio.apps.core.model.additional.HookType;
import com.branerix.ln.studio.apps.core.model.additional.InContextImplementationModel;
import com.branerix.ln.studio.apps.core.model.additional.ReferencePathType;
import com.branerix.ln.studio.apps.core.model.additional.SessionType;
import com.branerix.ln.studio.apps.core.model.additional.TableType;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMComponent;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormField;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.util.HashSet;
import java.util.Set;

import javax.xml.datatype.XMLGregorianCalendar;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc --> An implementation of the model object '
 * <em><b>In Context Implementation Model</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.impl.
 * InContextImplementationModelImpl#getTable <em>Table</em>}</li>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.impl.
 * InContextImplementationModelImpl#getSession <em>Session</em>}</li>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.impl.
 * InContextImplementationModelImpl#isManuallyChanged <em>Manually Changed</em>
 * }</li>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.impl.
 * InContextImplementationModelImpl#getChangeDate <em>Change Date</em>}</li>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.impl.
 * InContextImplementationModelImpl#getModelVersion <em>Model Version</em>}</li>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.impl.
 * InContextImplementationModelImpl#getIncludeHook <em>Include Hook</em>}</li>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.impl.
 * InContextImplementationModelImpl#getDeclarationHook <em>Declaration Hook</em>
 * }</li>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.impl.
 * InContextImplementationModelImpl#getFunctionHook <em>Function Hook</em>}</li>
 * </ul>
 */
public class InContextImplementationModelImpl extends EModelObjectImpl implements InContextImplementationModel
{
  public static final String copyright =
    " \r\n"
      + ""
      + " NOTICE\r\n"
      + ""
      + "\r\n"
      + " THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n"
      + " EXAMPLECO AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n"
      + " WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n"
      + " THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n"
      + " SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n"
      + "\r\n"
      + " (c) COPYRIGHT 2012 EXAMPLECO. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n"
      + " SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLECO\r\n"
      + " AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n"
      + " TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n"; //$NON-NLS-1$
  /**
   * The cached value of the '{@link #getTable() <em>Table</em>}' containment reference.
   *
   * @see #getTable()
   * @ordered
   */
  protected TableType                            table;

  /**
   * The cached value of the '{@link #getSession() <em>Session</em>}' containment reference.
   *
   * @see #getSession()
   * @ordered
   */
  protected SessionType                          session;

  /**
   * The default value of the '{@link #isManuallyChanged() <em>Manually Changed</em>}' attribute.
   *
   * @see #isManuallyChanged()
   * @ordered
   */
  protected static final boolean                 MANUALLY_CHANGED_EDEFAULT  = false;

  /**
   * The cached value of the '{@link #isManuallyChanged() <em>Manually Changed</em>}' attribute.
   *
   * @see #isManuallyChanged()
   * @ordered
   */
  protected boolean                              manuallyChanged            = MANUALLY_CHANGED_EDEFAULT;

  /**
   * This is true if the Manually Changed attribute has been set.
   *
   * @ordered
   */
  protected boolean                              manuallyChangedESet;

  /**
   * The default value of the '{@link #getChangeDate() <em>Change Date</em>}' attribute.
   *
   * @see #getChangeDate()
   * @ordered
   */
  protected static final XMLGregorianCalendar    CHANGE_DATE_EDEFAULT       = null;

  /**
   * The cached value of the '{@link #getChangeDate() <em>Change Date</em>}' attribute.
   *
   * @see #getChangeDate()
   * @ordered
   */
  protected XMLGregorianCalendar                 changeDate                 = CHANGE_DATE_EDEFAULT;

  /**
   * The default value of the '{@link #getModelVersion() <em>Model Version</em>}' attribute.
   *
   * @see #getModelVersion()
   * @ordered
   */
  protected static final int                     MODEL_VERSION_EDEFAULT     = 0;

  /**
   * The cached value of the '{@link #getModelVersion() <em>Model Version</em>}' attribute.
   *
   * @see #getModelVersion()
   * @ordered
   */
  protected int                                  modelVersion               = MODEL_VERSION_EDEFAULT;

  /**
   * This is true if the Model Version attribute has been set.
   *
   * @ordered
   */
  protected boolean                              modelVersionESet;

  /**
   * The cached value of the '{@link #getIncludeHook() <em>Include Hook</em>}' containment reference.
   *
   * @see #getIncludeHook()
   * @ordered
   */
  protected HookType                             includeHook;

  /**
   * The cached value of the '{@link #getDeclarationHook() <em>Declaration Hook</em>}' containment
   * reference.
   *
   * @see #getDeclarationHook()
   * @ordered
   */
  protected HookType                             declarationHook;

  /**
   * The cached value of the '{@link #getFunctionHook() <em>Function Hook</em>}' containment reference.
   *
   * @see #getFunctionHook()
   * @ordered
   */
  protected HookType                             functionHook;

  protected InContextImplementationModelImpl()
  {
    super();
  }

  @Override
  protected EClass eStaticClass()
  {
    return AdditionalPackage.Literals.IN_CONTEXT_IMPLEMENTATION_MODEL;
  }

  public TableType getTable()
  {
    return table;
  }

  public NotificationChain basicSetTable(TableType newTable, NotificationChain msgs)
  {
    TableType oldTable = table;
    table = newTable;
    if (eNotificationRequired())
    {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
        AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__TABLE, oldTable, newTable);
      if (msgs == null)
        msgs = notification;
      else
        msgs.add(notification);
    }
    return msgs;
  }

  public void setTable(TableType newTable)
  {
    if (newTable != table)
    {
      NotificationChain msgs = null;
      if (table != null)
        msgs = ((InternalEObject)table).eInverseRemove(this,
          EOPPOSITE_FEATURE_BASE
            - AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__TABLE,
          null, msgs);
      if (newTable != null)
        msgs = ((InternalEObject)newTable).eInverseAdd(this,
          EOPPOSITE_FEATURE_BASE
            - AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__TABLE,
          null, msgs);
      msgs = basicSetTable(newTable, msgs);
      if (msgs != null)
        msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET,
        AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__TABLE, newTable,
        newTable));
  }

  public SessionType getSession()
  {
    return session;
  }

  public NotificationChain basicSetSession(SessionType newSession, NotificationChain msgs)
  {
    SessionType oldSession = session;
    session = newSession;
    if (eNotificationRequired())
    {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
        AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__SESSION, oldSession,
        newSession);
      if (msgs == null)
        msgs = notification;
      else
        msgs.add(notification);
    }
    return msgs;
  }

  public void setSession(SessionType newSession)
  {
    if (newSession != session)
    {
      NotificationChain msgs = null;
      if (session != null)
        msgs = ((InternalEObject)session).eInverseRemove(this,
          EOPPOSITE_FEATURE_BASE
            - AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__SESSION,
          null, msgs);
      if (newSession != null)
        msgs = ((InternalEObject)newSession).eInverseAdd(this,
          EOPPOSITE_FEATURE_BASE
            - AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__SESSION,
          null, msgs);
      msgs = basicSetSession(newSession, msgs);
      if (msgs != null)
        msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET,
        AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__SESSION, newSession,
        newSession));
  }

  public boolean isManuallyChanged()
  {
    return manuallyChanged;
  }

  public void setManuallyChanged(boolean newManuallyChanged)
  {
    boolean oldManuallyChanged = manuallyChanged;
    manuallyChanged = newManuallyChanged;
    boolean oldManuallyChangedESet = manuallyChangedESet;
    manuallyChangedESet = true;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET,
        AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__MANUALLY_CHANGED,
        oldManuallyChanged, manuallyChanged, !oldManuallyChangedESet));
  }

  public void unsetManuallyChanged()
  {
    boolean oldManuallyChanged = manuallyChanged;
    boolean oldManuallyChangedESet = manuallyChangedESet;
    manuallyChanged = MANUALLY_CHANGED_EDEFAULT;
    manuallyChangedESet = false;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.UNSET,
        AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__MANUALLY_CHANGED,
        oldManuallyChanged, MANUALLY_CHANGED_EDEFAULT, oldManuallyChangedESet));
  }

  public boolean isSetManuallyChanged()
  {
    return manuallyChangedESet;
  }

  public XMLGregorianCalendar getChangeDate()
  {
    return changeDate;
  }

  public void setChangeDate(XMLGregorianCalendar newChangeDate)
  {
    XMLGregorianCalendar oldChangeDate = changeDate;
    changeDate = newChangeDate;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET,
        AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__CHANGE_DATE,
        oldChangeDate, changeDate));
  }

  public int getModelVersion()
  {
    return modelVersion;
  }

  public void setModelVersion(int newModelVersion)
  {
    int oldModelVersion = modelVersion;
    modelVersion = newModelVersion;
    boolean oldModelVersionESet = modelVersionESet;
    modelVersionESet = true;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET,
        AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__MODEL_VERSION,
        oldModelVersion, modelVersion, !oldModelVersionESet));
  }

  public void unsetModelVersion()
  {
    int oldModelVersion = modelVersion;
    boolean oldModelVersionESet = modelVersionESet;
    modelVersion = MODEL_VERSION_EDEFAULT;
    modelVersionESet = false;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.UNSET,
        AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__MODEL_VERSION,
        oldModelVersion, MODEL_VERSION_EDEFAULT, oldModelVersionESet));
  }

  public boolean isSetModelVersion()
  {
    return modelVersionESet;
  }

  public HookType getIncludeHook()
  {
    return includeHook;
  }

  public NotificationChain basicSetIncludeHook(HookType newIncludeHook, NotificationChain msgs)
  {
    HookType oldIncludeHook = includeHook;
    includeHook = newIncludeHook;
    if (eNotificationRequired())
    {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
        AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__INCLUDE_HOOK,
        oldIncludeHook, newIncludeHook);
      if (msgs == null)
        msgs = notification;
      else
        msgs.add(notification);
    }
    return msgs;
  }

  public void setIncludeHook(HookType newIncludeHook)
  {
    if (newIncludeHook != includeHook)
    {
      NotificationChain msgs = null;
      if (includeHook != null)
        msgs = ((InternalEObject)includeHook).eInverseRemove(this,
          EOPPOSITE_FEATURE_BASE
            - AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__INCLUDE_HOOK,
          null, msgs);
      if (newIncludeHook != null)
        msgs = ((InternalEObject)newIncludeHook).eInverseAdd(this,
          EOPPOSITE_FEATURE_BASE
            - AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__INCLUDE_HOOK,
          null, msgs);
      msgs = basicSetIncludeHook(newIncludeHook, msgs);
      if (msgs != null)
        msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET,
        AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__INCLUDE_HOOK,
        newIncludeHook, newIncludeHook));
  }

  public HookType getDeclarationHook()
  {
    return declarationHook;
  }

  public NotificationChain basicSetDeclarationHook(
      HookType newDeclarationHook, NotificationChain msgs)
  {
    HookType oldDeclarationHook = declarationHook;
    declarationHook = newDeclarationHook;
    if (eNotificationRequired())
    {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
        AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__DECLARATION_HOOK,
        oldDeclarationHook, newDeclarationHook);
      if (msgs == null)
        msgs = notification;
      else
        msgs.add(notification);
    }
    return msgs;
  }

  public void setDeclarationHook(HookType newDeclarationHook)
  {
    if (newDeclarationHook != declarationHook)
    {
      NotificationChain msgs = null;
      if (declarationHook != null)
        msgs = ((InternalEObject)declarationHook).eInverseRemove(this,
          EOPPOSITE_FEATURE_BASE
            - AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__DECLARATION_HOOK,
          null, msgs);
      if (newDeclarationHook != null)
        msgs = ((InternalEObject)newDeclarationHook).eInverseAdd(this,
          EOPPOSITE_FEATURE_BASE
            - AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__DECLARATION_HOOK,
          null, msgs);
      msgs = basicSetDeclarationHook(newDeclarationHook, msgs);
      if (msgs != null)
        msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET,
        AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__DECLARATION_HOOK,
        newDeclarationHook, newDeclarationHook));
  }

  public HookType getFunctionHook()
  {
    return functionHook;
  }

  public NotificationChain basicSetFunctionHook(HookType newFunctionHook,
      NotificationChain msgs)
  {
    HookType oldFunctionHook = functionHook;
    functionHook = newFunctionHook;
    if (eNotificationRequired())
    {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
        AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__FUNCTION_HOOK,
        oldFunctionHook, newFunctionHook);
      if (msgs == null)
        msgs = notification;
      else
        msgs.add(notification);
    }
    return msgs;
  }

  public void setFunctionHook(HookType newFunctionHook)
  {
    if (newFunctionHook != functionHook)
    {
      NotificationChain msgs = null;
      if (functionHook != null)
        msgs = ((InternalEObject)functionHook).eInverseRemove(this,
          EOPPOSITE_FEATURE_BASE
            - AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__FUNCTION_HOOK,
          null, msgs);
      if (newFunctionHook != null)
        msgs = ((InternalEObject)newFunctionHook).eInverseAdd(this,
          EOPPOSITE_FEATURE_BASE
            - AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__FUNCTION_HOOK,
          null, msgs);
      msgs = basicSetFunctionHook(newFunctionHook, msgs);
      if (msgs != null)
        msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET,
        AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__FUNCTION_HOOK,
        newFunctionHook, newFunctionHook));
  }

  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID,
      NotificationChain msgs)
  {
    switch (featureID)
    {
      case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__TABLE:
        return basicSetTable(null, msgs);
      case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__SESSION:
        return basicSetSession(null, msgs);
      case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__INCLUDE_HOOK:
        return basicSetIncludeHook(null, msgs);
      case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__DECLARATION_HOOK:
        return basicSetDeclarationHook(null, msgs);
      case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__FUNCTION_HOOK:
        return basicSetFunctionHook(null, msgs);
    }
    return eDynamicInverseRemove(otherEnd, featureID, msgs);
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType)
  {
    switch (featureID)
    {
      case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__TABLE:
        return getTable();
      case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__SESSION:
        return getSession();
      case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__MANUALLY_CHANGED:
        return isManuallyChanged();
      case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__CHANGE_DATE:
        return getChangeDate();
      case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__MODEL_VERSION:
        return getModelVersion();
      case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__INCLUDE_HOOK:
        return getIncludeHook();
      case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__DECLARATION_HOOK:
        return getDeclarationHook();
      case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__FUNCTION_HOOK:
        return getFunctionHook();
    }
    return eDynamicGet(featureID, resolve, coreType);
  }

  @Override
  public void eSet(int featureID, Object newValue)
  {
    switch (featureID)
    {
      case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__TABLE:
        setTable((TableType)newValue);
        return;
      case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__SESSION:
        setSession((SessionType)newValue);
        return;
      case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__MANUALLY_CHANGED:
        setManuallyChanged((Boolean)newValue);
        return;
      case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__CHANGE_DATE:
        setChangeDate((XMLGregorianCalendar)newValue);
        return;
      case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__MODEL_VERSION:
        setModelVersion((Integer)newValue);
        return;
      case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__INCLUDE_HOOK:
        setIncludeHook((HookType)newValue);
        return;
      case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__DECLARATION_HOOK:
        setDeclarationHook((HookType)newValue);
        return;
      case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__FUNCTION_HOOK:
        setFunctionHook((HookType)newValue);
        return;
    }
    eDynamicSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID)
  {
    switch (featureID)
    {
      case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__TABLE:
        setTable((TableType)null);
        return;
      case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__SESSION:
        setSession((SessionType)null);
        return;
      case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__MANUALLY_CHANGED:
        unsetManuallyChanged();
        return;
      case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__CHANGE_DATE:
        setChangeDate(CHANGE_DATE_EDEFAULT);
        return;
      case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__MODEL_VERSION:
        unsetModelVersion();
        return;
      case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__INCLUDE_HOOK:
        setIncludeHook((HookType)null);
        return;
      case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__DECLARATION_HOOK:
        setDeclarationHook((HookType)null);
        return;
      case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__FUNCTION_HOOK:
        setFunctionHook((HookType)null);
        return;
    }
    eDynamicUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID)
  {
    switch (featureID)
    {
      case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__TABLE:
        return table != null;
      case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__SESSION:
        return session != null;
      case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__MANUALLY_CHANGED:
        return isSetManuallyChanged();
      case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__CHANGE_DATE:
        return CHANGE_DATE_EDEFAULT == null ? changeDate != null
          : !CHANGE_DATE_EDEFAULT.equals(changeDate);
      case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__MODEL_VERSION:
        return isSetModelVersion();
      case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__INCLUDE_HOOK:
        return includeHook != null;
      case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__DECLARATION_HOOK:
        return declarationHook != null;
      case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__FUNCTION_HOOK:
        return functionHook != null;
    }
    return eDynamicIsSet(featureID);
  }

  @Override
  public String toString()
  {
    if (eIsProxy())
      return super.toString();

    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (manuallyChanged: "); //$NON-NLS-1$
    if (manuallyChangedESet)
      result.append(manuallyChanged);
    else
      result.append("<unset>"); //$NON-NLS-1$
    result.append(", changeDate: "); //$NON-NLS-1$
    result.append(changeDate);
    result.append(", modelVersion: "); //$NON-NLS-1$
    if (modelVersionESet)
      result.append(modelVersion);
    else
      result.append("<unset>"); //$NON-NLS-1$
    result.append(')');
    return result.toString();
  }

  public String getDisplayName()
  {

    String name;
    if (getTable() != null)
    {
      name = ((EModelObject)getTable()).getDisplayName();
    }
    else
    {
      name = ((EModelObject)getSession()).getDisplayName();
    }
    return name;
  }

  public String getId()
  {
    return getDisplayName();
  }

  /**
   * <!-- begin-user-doc --> Overwritten, so that it's possible to define hooks inherited by the session.
   *
   * <!-- end-user-doc -->
   *
   * @param generateCodeForChildren
   *          if set to {@code true} the compilable hook code for all children (contained EModelObjects)
   *          is generated too
   * @return A String containing the source code.
   * @generated NOT
   */
  public String getCompilableHookCode(boolean generateCodeForChildren)
  {
    StringBuilder hookCode = new StringBuilder();

    addTableDeclarations(hookCode);

    if (getTable() != null)
    {
      appendGenericHooks(this, hookCode);
    }
    else if (getSession() != null)
    {
      InContextImplementationModel tableModel = getTableModel();
      if (tableModel != null)
      {
        appendGenericHooks(this, tableModel, hookCode);
      }
      else
      {
        appendGenericHooks(this, hookCode);
      }
    }

    if (generateCodeForChildren)
    {
      if (getSession() != null)
      {
        appendFormFields(this, hookCode);
      }

      for (final TreeIterator iterator = eAllContents(); iterator.hasNext();)
      {
        final Object element = iterator.next();
        if (element instanceof EModelObject)
        {
          EModelObject modelObject = (EModelObject)element;
          boolean allowOutputCompilableHookCode = true;
          if (modelObject instanceof HookType)
          {
            if (modelObject.eContainer() instanceof InContextImplementationModel)
            {
              final int internalFeatureId =
                modelObject.eContainingFeature().getFeatureID();

              switch (internalFeatureId)
              {
                case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__INCLUDE_HOOK:
                case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__DECLARATION_HOOK:
                case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__FUNCTION_HOOK:
                  allowOutputCompilableHookCode = false;
                  break;
              }
            }
            if (allowOutputCompilableHookCode)
            {
              hookCode.append(((HookType)modelObject).getCompilableHookCode());
            }
          }
        }
      }
      hookCode.append("function main()").append(NEW_LINE).append("{").append(NEW_LINE); //$NON-NLS-1$ //$NON-NLS-2$
      for (final TreeIterator iterator = eAllContents(); iterator.hasNext();)
      {
        final Object element = iterator.next();
        if (element instanceof EModelObject)
        {
          EModelObject modelObject = (EModelObject)element;
          if (modelObject instanceof HookType)
          {
            hookCode.append(((HookType)modelObject).getCompilableHookCodeFunctionCall());
          }
        }
      }
      hookCode.append("}"); //$NON-NLS-1$
    }

    return hookCode.toString();
  }

  public static void appendGenericHooks(InContextImplementationModel model,
      StringBuilder hookCode)
  {
    appendGenericHooks(model, null, hookCode);
  }

  public static void appendGenericHooks(InContextImplementationModel model,
      InContextImplementationModel inheritedHooksModel, StringBuilder hookCode)
  {
    appendHookCode(model.getDeclarationHook(),
      inheritedHooksModel != null ? inheritedHooksModel.getDeclarationHook() : null,
      hookCode);

    appendHookCode(model.getIncludeHook(),
      inheritedHooksModel != null ? inheritedHooksModel.getIncludeHook() : null,
      hookCode);

    appendHookCode(model.getFunctionHook(),
      inheritedHooksModel != null ? inheritedHooksModel.getFunctionHook() : null,
      hookCode);
  }

  public static void appendHookCode(HookType hook, StringBuilder hookCode)
  {
    if (hook != null)
    {
      hookCode.append(hook.getCompilableHookCode());
    }
  }

  public static void appendHookCode(HookType hook, HookType inheritedHook,
      StringBuilder hookCode)
  {
    if (hook != null)
    {
      appendHookCode(hook, hookCode);
    }
    else
    {
      appendHookCode(inheritedHook, hookCode);
    }
  }

  private InContextImplementationModel getTableModel()
  {
    if (getSession().getTableExtends() != null
      && getSession().getTableExtends().getTable() != null)
    {
      try
      {
        IAppsBseRuntime bseRuntime =
          AppsBseRuntimeFactory.createBseRuntime(getResource());
        return bseRuntime.getTableModelData(getSession().getTableExtends().getTable());
      }
      catch (Exception e)
      {
        IStatus status =
          new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.core", //$NON-NLS-1$
            4,
            "Unable to retrieve model data for extended table " //$NON-NLS-1$
              + getSession().getTableExtends().getTable(), e);
        FourglstudioCorePlugin.log(status);
      }
    }
    return null;
  }

  private void appendFormFields(InContextImplementationModel sessionModel,
      StringBuilder hookCode)
  {
    String sessionName = sessionModel.getSession().getName();
    ICMComponent cmComponent = CMFactory.createCMComponent(getResource());
    try
    {
      DR_Controller sessionTDE =
        (DR_Controller)cmComponent.copyToMemory(sessionName,
          FourglStudioFileExtensions.ComponentFileType.Session.getItemType());

      appendFormFields(sessionTDE, hookCode);
    }
    catch (Exception e)
    {
      IStatus status =
        new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.core", //$NON-NLS-1$
          4,
          "Unable to retrieve TDE properties for reference session " + sessionName, e); //$NON-NLS-1$
      FourglstudioCorePlugin.log(status);
    }
  }

  public static void appendFormFields(DR_Controller sessionTDE, StringBuilder hookCode)
  {
    if (sessionTDE != null && sessionTDE.Form != null
      && sessionTDE.Form.PhysicalFormLayout != null
      && sessionTDE.Form.PhysicalFormLayout.getFormField() != null)
    {
      for (FormField formField : sessionTDE.Form.PhysicalFormLayout.getFormField())
      {
        if (formField.getDomain() != null && !formField.getDomain().trim().isEmpty())
        {
          hookCode.append("domain ").append(formField.getDomain()).append(" ").append( //$NON-NLS-1$ //$NON-NLS-2$
            formField.getFieldName()).append("\n"); //$NON-NLS-1$
        }
      }
    }
  }

  private void addTableDeclarations(StringBuilder builder)
  {
    Set<String> tables = new HashSet<String>();
    ContextMessagesType contextMessages = null;
    if (getTable() != null)
    {
      contextMessages = getTable().getContextMessages();
      tables.add(getTable().getName());
    }
    else if (getSession() != null)
    {
      contextMessages = getSession().getContextMessages();
      if (getSession().getTableExtends() != null
        && getSession().getTableExtends().getTable() != null)
      {
        tables.add(getSession().getTableExtends().getTable());
      }
    }
    if (contextMessages != null)
    {
      for (ContextMessageType message : contextMessages.getContextMessage())
      {
        if (message.getTable() != null)
        {
          tables.add(message.getTable());
        }
        addRefPathTableDeclarations(message.getReferencePath(), tables);
      }
    }
    for (String tableName : tables)
    {
      builder.append("table ").append("t").append(tableName).append("\n"); //$NON-NLS-1$ //$NON-NLS-2$
    }
  }

  private void addRefPathTableDeclarations(ReferencePathType referencePath,
      Set<String> tables)
  {
    if (referencePath != null)
    {
      tables.add(referencePath.getReferencedTable());
      addRefPathTableDeclarations(referencePath.getReferencePath(), tables);
    }
  }

  private static final char NEW_LINE = '\n';
} // InContextImplementationModelImpl
