/*
 * Holds the outcome of one test scenario run: when it ran, a ResultDT verdict, an optional
 * contained content object and an id. Each is reachable both through typed accessors and through
 * the feature-ID switches eGet, eSet, eUnset and eIsSet that reflective EMF access uses. Every
 * setter builds and sends a change notification only when eNotificationRequired reports listeners.
 * The result attribute is unsettable: a separate flag records whether it was assigned, so an
 * explicit SUCCESS differs from the default. The helpers at the end expose the date as
 * java.util.Date or local text, and store plain text as the CDATA of an XML AnyType content
 * element.
 */
package com.branerix.ln.studio.intg.core.model.test.impl;

import org.eclipse.emf.ecore.xml.type.XMLTypePackage;
import org.eclipse.emf.ecore.xml.type.XMLTypeFactory;
import org.eclipse.emf.ecore.xml.type.AnyType;
import org.eclipse.emf.ecore.util.FeatureMap;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.DatatypeConfigurationException;
import java.util.GregorianCalendar;
import java.text.DateFormat;
import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.test.ResultDT;
import com.branerix.ln.studio.intg.core.model.test.ScenarioResult;
import com.branerix.ln.studio.intg.core.model.test.TestPackage;

import java.util.Date;

import javax.xml.datatype.XMLGregorianCalendar;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>ScenarioResult</b></em>'.
 */
public class ScenarioResultImpl extends EModelObjectImpl implements ScenarioResult {

  /**
   * The default value of the '{@link #getExecutionDate() <em>ExecutionDate</em>}' attribute.
   */
  protected static final XMLGregorianCalendar EXECUTION_DATE_EDEFAULT = null;

  /**
   * Null until assigned, so eIsSet reports the date as set exactly when it is non-null.
   */
  protected XMLGregorianCalendar executionDate = EXECUTION_DATE_EDEFAULT;

  /**
   * The default value of the '{@link #getResult() <em>Result</em>}' attribute.
   */
  protected static final ResultDT RESULT_EDEFAULT = ResultDT.SUCCESS_LITERAL;

  /**
   * Starts at SUCCESS even before anything is assigned; resultESet, not this value, tells whether
   * a result was recorded.
   */
  protected ResultDT result = RESULT_EDEFAULT;

  /**
   * Whether result has been set, so an explicit default value is told apart from an unset one.
   */
  protected boolean resultESet;

  /**
   * Containment reference: change it through setContent so the old and new objects learn about
   * their container, not by direct assignment.
   */
  protected EObject content;

  /**
   * The default value of the '{@link #getId() <em>Id</em>}' attribute.
   */
  protected static final String ID_EDEFAULT = null;

  protected String id = ID_EDEFAULT;

  /**
   * Protected, so instances come from TestFactoryImpl.createScenarioResult.
   */
  protected ScenarioResultImpl() {
    super();
  }

  @Override
  protected EClass eStaticClass() {
    return TestPackage.Literals.SCENARIO_RESULT;
  }

  public XMLGregorianCalendar getExecutionDate() {
    return executionDate;
  }

  public void setExecutionDate(XMLGregorianCalendar newExecutionDate) {
    XMLGregorianCalendar oldExecutionDate = executionDate;
    executionDate = newExecutionDate;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TestPackage.SCENARIO_RESULT__EXECUTION_DATE, oldExecutionDate, executionDate));
  }

  public ResultDT getResult() {
    return result;
  }

  /**
   * Null is replaced by the SUCCESS default but still marks the attribute as set. For example, a
   * first setResult(null) leaves result SUCCESS and resultESet true, and the notification flags
   * the change from unset to set.
   */
  public void setResult(ResultDT newResult) {
    ResultDT oldResult = result;
    result = newResult == null ? RESULT_EDEFAULT : newResult;
    boolean oldResultESet = resultESet;
    resultESet = true;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TestPackage.SCENARIO_RESULT__RESULT, oldResult, result, !oldResultESet));
  }

  /**
   * Restores SUCCESS and clears the flag; the notification carries the previous flag so listeners
   * know whether it really was set before.
   */
  public void unsetResult() {
    ResultDT oldResult = result;
    boolean oldResultESet = resultESet;
    result = RESULT_EDEFAULT;
    resultESet = false;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.UNSET, TestPackage.SCENARIO_RESULT__RESULT, oldResult, RESULT_EDEFAULT, oldResultESet));
  }

  public boolean isSetResult() {
    return resultESet;
  }

  public EObject getContent() {
    return content;
  }

  /**
   * Only swaps the field and appends a SET notification to msgs, creating the chain when msgs is
   * null; it does no inverse bookkeeping, so callers must do that or be in the middle of it.
   */
  public NotificationChain basicSetContent(EObject newContent, NotificationChain msgs) {
    EObject oldContent = content;
    content = newContent;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, TestPackage.SCENARIO_RESULT__CONTENT, oldContent, newContent);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * Order matters: the old content is detached, the new one is attached, then the field is
   * swapped, and all queued notifications are dispatched once at the end. Assigning the same
   * object again skips the bookkeeping but still sends a SET notification with equal old and new
   * values.
   */
  public void setContent(EObject newContent) {
    if (newContent != content) {
      NotificationChain msgs = null;
      if (content != null)
        msgs = ((InternalEObject)content).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - TestPackage.SCENARIO_RESULT__CONTENT, null, msgs);
      if (newContent != null)
        msgs = ((InternalEObject)newContent).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - TestPackage.SCENARIO_RESULT__CONTENT, null, msgs);
      msgs = basicSetContent(newContent, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TestPackage.SCENARIO_RESULT__CONTENT, newContent, newContent));
  }

  public String getId() {
    return id;
  }

  public void setId(String newId) {
    String oldId = id;
    id = newId;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TestPackage.SCENARIO_RESULT__ID, oldId, id));
  }

  /**
   * Called when the content is removed from this container from the other side; it clears the
   * field without calling back, which avoids endless mutual removal.
   */
  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
    switch (featureID) {
      case TestPackage.SCENARIO_RESULT__CONTENT:
        return basicSetContent(null, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType) {
    switch (featureID) {
      case TestPackage.SCENARIO_RESULT__EXECUTION_DATE:
        return getExecutionDate();
      case TestPackage.SCENARIO_RESULT__RESULT:
        return getResult();
      case TestPackage.SCENARIO_RESULT__CONTENT:
        return getContent();
      case TestPackage.SCENARIO_RESULT__ID:
        return getId();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @Override
  public void eSet(int featureID, Object newValue) {
    switch (featureID) {
      case TestPackage.SCENARIO_RESULT__EXECUTION_DATE:
        setExecutionDate((XMLGregorianCalendar)newValue);
        return;
      case TestPackage.SCENARIO_RESULT__RESULT:
        setResult((ResultDT)newValue);
        return;
      case TestPackage.SCENARIO_RESULT__CONTENT:
        setContent((EObject)newValue);
        return;
      case TestPackage.SCENARIO_RESULT__ID:
        setId((String)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  /**
   * Execution date and id go back to null, result to its unset state, and content is detached
   * through setContent so containment stays consistent.
   */
  @Override
  public void eUnset(int featureID) {
    switch (featureID) {
      case TestPackage.SCENARIO_RESULT__EXECUTION_DATE:
        setExecutionDate(EXECUTION_DATE_EDEFAULT);
        return;
      case TestPackage.SCENARIO_RESULT__RESULT:
        unsetResult();
        return;
      case TestPackage.SCENARIO_RESULT__CONTENT:
        setContent((EObject)null);
        return;
      case TestPackage.SCENARIO_RESULT__ID:
        setId(ID_EDEFAULT);
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID) {
    switch (featureID) {
      case TestPackage.SCENARIO_RESULT__EXECUTION_DATE:
        // With a null default this reduces to executionDate != null; the equals branch only
        // matters if a non-null default is ever introduced.
        return EXECUTION_DATE_EDEFAULT == null ? executionDate != null : !EXECUTION_DATE_EDEFAULT.equals(executionDate);
      case TestPackage.SCENARIO_RESULT__RESULT:
        // Uses the flag, so an explicitly assigned SUCCESS counts as set even though it equals the
        // default.
        return isSetResult();
      case TestPackage.SCENARIO_RESULT__CONTENT:
        return content != null;
      case TestPackage.SCENARIO_RESULT__ID:
        return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString() {
    // A proxy has no loaded attribute values, so only the base description is shown.
    if (eIsProxy()) return super.toString();

    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (executionDate: ");
    result.append(executionDate);
    result.append(", result: ");
    if (resultESet) result.append(result); else result.append("<unset>");
    result.append(", id: ");
    result.append(id);
    result.append(')');
    return result.toString();
  }


  public Date getExecutionDateAsDate() {
    XMLGregorianCalendar date = getExecutionDate();
    // The conversion goes through GregorianCalendar, and getTime gives the instant; an unset date
    // yields null rather than an exception.
    return date == null ? null : date.toGregorianCalendar().getTime();
  }

  /**
   * @return the execution date in the default locale's medium date/time format, "" when unset
   */
  public String getExecutionDateAsLocalString() {
    Date date = getExecutionDateAsDate();
    // Uses DateFormat.getDateTimeInstance, which is created per call with the JVM default locale
    // and time zone.
    return date == null ? "" : DateFormat.getDateTimeInstance().format(date);
  }

  public void setExecutionDateNow() {
    try {
      // Captures the current time in the default time zone; DatatypeFactory.newInstance reports a
      // missing JAXP implementation with a checked exception, rethrown here unchecked.
      setExecutionDate(DatatypeFactory.newInstance().newXMLGregorianCalendar(new GregorianCalendar()));
    } catch (DatatypeConfigurationException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * @return the text (and CDATA) held by the content, "" when there is none
   */
  public String getContentAsString() {
    StringBuffer text = new StringBuffer();
    // Content of any other type, or none, yields the empty string.
    if (getContent() instanceof AnyType) {
      // Walks the mixed feature map in document order and concatenates only text and CDATA
      // entries, skipping child elements and other entries; text "a" followed by CDATA "b" gives
      // "ab".
      for (FeatureMap.Entry entry : ((AnyType) getContent()).getMixed()) {
        if (entry.getEStructuralFeature() == XMLTypePackage.Literals.XML_TYPE_DOCUMENT_ROOT__TEXT
            || entry.getEStructuralFeature() == XMLTypePackage.Literals.XML_TYPE_DOCUMENT_ROOT__CDATA) {
          text.append(entry.getValue());
        }
      }
    }
    return text.toString();
  }

  /**
   * Stores the text as the CDATA section of a new content element.
   */
  public void setContent(String value) {
    AnyType content = null;
    if (value != null) {
      content = XMLTypeFactory.eINSTANCE.createAnyType();
      // Stored as CDATA so markup characters survive unescaped; getContentAsString returns the
      // same string, and an empty string gives an element whose text is empty.
      content.getMixed().add(XMLTypePackage.Literals.XML_TYPE_DOCUMENT_ROOT__CDATA, value);
    }
    // A null value clears and detaches any existing content.
    setContent(content);
  }

} //ScenarioResultImpl
