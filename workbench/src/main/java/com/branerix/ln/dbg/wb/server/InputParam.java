/*
 * Holds the parameters of one request, which JAXB binds to a Request XML element. JAXBUtils
 * registers this class in its shared context and turns instances into DOM nodes and back. Field
 * access means the field annotations decide the XML shape, not the getters and setters. Each
 * element name is set explicitly, so renaming a Java field leaves the XML unchanged. Almost every
 * value travels as text, and the class parses or checks none of it. An element missing from the
 * XML leaves its field null, or 0 for symbolFlag.
 */
package com.branerix.ln.dbg.wb.server;

import com.branerix.ln.dbg.wb.shared.DebugModel;
import com.branerix.ln.dbg.wb.shared.GetBrowseListRequest;
import com.branerix.ln.dbg.wb.shared.VariableInputValue;
import com.branerix.ln.workbench.shared.resources.LNLabel;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The root element is Request, so a marshalled InputParam has one child element per non-null
 * field, plus symbolFlag, which as an int is always written; createObjectFromNode reads such a
 * node back by being given this class.
 */
@XmlRootElement(name = "Request")

@XmlAccessorType(XmlAccessType.FIELD)

public class InputParam {



 /**
  * The m prefix exists only on the Java side: the XML elements are action, conId, componentName,
  * checkNeeded, checkOnly, packageCombination, activity and revision, all without the prefix.
  */
 @XmlElement(name = "action")

 private String mAction;



 @XmlElement(name = "conId")

 private String mConId;



 @XmlElement(name = "componentName")

 private String mComponentName;



 /**
  * Both check flags stay as raw text; this class does not turn them into booleans, so whatever
  * string the sender supplies is kept as is.
  */
 @XmlElement(name = "checkNeeded")

 private String mCheckNeeded;



 @XmlElement(name = "checkOnly")

 private String mCheckOnly;



 @XmlElement(name = "packageCombination")

 private String mPackageCombination;



 @XmlElement(name = "activity")

 private String mActivity;



 @XmlElement(name = "revision")

 private String mRevision;



 /**
  * Here and in the next few fields the Java names differ from the XML: tableName is table,
  * sessionName is session and reportName is report.
  */
 @XmlElement(name = "table")

 private String tableName;



 @XmlElement(name = "businessObject")

 private String businessObject;



 /**
  * A nested object rather than text; because its type is reached through this class, it must
  * itself be mappable by JAXB, or the shared context in JAXBUtils cannot be created.
  */
 @XmlElement(name = "labelContext")

 private LNLabel.LNLabelContext labelContext;



 @XmlElement(name = "session")

 private String sessionName;



 @XmlElement(name = "report")

 private String reportName;



 @XmlElement(name = "processID")

 private String processID;



 @XmlElement(name = "sessionID")

 private String sessionID;



 /**
  * Kept as a String like the other position and count fields, so XML text that is not a number is
  * still accepted when a request is read.
  */
 @XmlElement(name = "lineNumber")

 private String lineNumber;



 @XmlElement(name = "fileName")

 private String fileName;



 @XmlElement(name = "functionName")

 private String functionName;



 @XmlElement(name = "lineCount")

 private String lineCount;



 @XmlElement(name = "variableName")

 private String variableName;



 /**
  * Written as halt in the XML, not variableHalt.
  */
 @XmlElement(name = "halt")

 private String variableHalt;



 /**
  * The list sits inside a variableValue wrapper element, with one Variable child per entry; when
  * the field is null, no wrapper is written on marshalling.
  */
 @XmlElementWrapper(name = "variableValue")

 @XmlElement(name = "Variable")

 private List<VariableInputValue> variableValue;



 @XmlElement(name = "expression")

 private String expression;



 @XmlElement(name = "expressionID")

 private String expressionID;



 /**
  * Bound to objectInProcessName, alongside objectInProcessID further down.
  */
 @XmlElement(name = "objectInProcessName")

 private String objectName;



 @XmlElement(name = "debugModel")

 private DebugModel debugModel;



 /**
  * The XML element name matches the class name GetBrowseListRequest; this class has a setter for
  * the field but no getter, and field access still marshals it.
  */
 @XmlElement(name = "GetBrowseListRequest")

 private GetBrowseListRequest browseListRequest;



 /**
  * The only primitive field: an absent symbolFlag element unmarshals to 0, and marshalling always
  * writes it, even when it was never set.
  */
 @XmlElement(name = "symbolFlag")

 private int symbolFlag;



 @XmlElement(name = "infoFlag")

 private String infoFlag;



 @XmlElement(name = "objectInProcessID")

 private String objectInProcessID;



 @XmlElement(name = "functionID")

 private String functionID;



 @XmlElement(name = "internalSymbolName")

 private String internalSymbolName;



 @XmlElement(name = "externalSymbolName")

 private String externalSymbolName;



 @XmlElement(name = "stackDepth")

 private String stackDepth;



 @XmlElement(name = "functionbreakID")

 private String functionbreakID;



 @XmlElement(name = "traceID")

 private String traceID;



 /**
  * The four dimension fields, startPosition and elementCount are independent strings; nothing here
  * ties them together or checks their ranges.
  */
 @XmlElement(name = "dimension1")

 private String dimension1;



 @XmlElement(name = "dimension2")

 private String dimension2;



 @XmlElement(name = "dimension3")

 private String dimension3;



 @XmlElement(name = "dimension4")

 private String dimension4;



 @XmlElement(name = "startPosition")

 private String startPosition;



 @XmlElement(name = "elementCount")

 private String elementCount;



 /**
  * A single value element, separate from the variableValue list above.
  */
 @XmlElement(name = "value")

 private String value;



 @XmlElement(name = "currDbgLevel")
 private String currDbgLevel;


 @XmlElement(name = "sourceType")
 private String sourceType;

 

 /**
  * JAXB needs a no-argument constructor to create the object while unmarshalling; every field
  * starts null, and symbolFlag starts at 0.
  */
 public InputParam() {

  super();

 }





 /**

  * @return the objectName

  */

 public String getObjectName() {

  return objectName;

 }



 /**

  * @param objectName

  *            the objectName to set

  */

 public void setObjectName(String objectName) {

  this.objectName = objectName;

 }



 public String getExpressionID() {

  return expressionID;

 }



 public void setExpressionID(String expressionID) {

  this.expressionID = expressionID;

 }



 public String getExpression() {

  return expression;

 }



 public void setExpression(String expression) {

  this.expression = expression;

 }



 public String getVariableName() {

  return variableName;

 }



 public void setVariableName(String variableName) {

  this.variableName = variableName;

 }



 public String getVariableHalt() {

  return variableHalt;

 }



 public void setVariableHalt(String variableHalt) {

  this.variableHalt = variableHalt;

 }



 /**
  * Returns the field itself, so changes made to the list show up the next time the request is
  * marshalled.
  */
 public List<VariableInputValue> getVariableValue() {

  return variableValue;

 }



 /**
  * Stores the caller's list reference without copying it, so the caller and this request share one
  * list.
  */
 public void setVariableValue(List<VariableInputValue> value) {

  this.variableValue = value;

 }



 public String getFunctionName() {

  return functionName;

 }



 public void setFunctionName(String functionName) {

  this.functionName = functionName;

 }



 public String getLineNumber() {

  return lineNumber;

 }



 public void setLineNumber(String lineNumber) {

  this.lineNumber = lineNumber;

 }



 public String getFileName() {

  return fileName;

 }



 public void setFileName(String fileName) {

  this.fileName = fileName;

 }



 public String getProcessID() {

  return processID;

 }



 public void setProcessID(String processID) {

  this.processID = processID;

 }



 public String getSessionID() {

  return sessionID;

 }



 public void setSessionID(String sessionID) {

  this.sessionID = sessionID;

 }



 public String getAction() {

  return mAction;

 }



 public void setAction(String action) {

  mAction = action;

 }



 public String getConId() {

  return mConId;

 }



 public void setConId(String conId) {

  mConId = conId;

 }



 public String getPackageCombination() {

  return mPackageCombination;

 }



 public void setPackageCombination(String packageCombination) {

  mPackageCombination = packageCombination;

 }





 public String getComponentName() {

  return mComponentName;

 }





 public void setComponentName(String componentName) {

  mComponentName = componentName;

 }





 public String getActivity() {

  return mActivity;

 }





 public void setActivity(String activity) {

  mActivity = activity;

 }





 public String getRevision() {

  return mRevision;

 }





 public void setRevision(String revision) {

  mRevision = revision;

 }





 public String getTableName() {

  return tableName;

 }



 public void setTableName(String tableName) {

  this.tableName = tableName;

 }



 public String getBusinessObject() {

  return businessObject;

 }



 public void setBusinessObject(String businessObject) {

  this.businessObject = businessObject;

 }



 public LNLabel.LNLabelContext getLabelContext() {

  return labelContext;

 }



 public void setLabelContext(LNLabel.LNLabelContext labelContext) {

  this.labelContext = labelContext;

 }



 public String getSessionName() {

  return sessionName;

 }



 public void setSessionName(String sessionName) {

  this.sessionName = sessionName;

 }



 public String getReportName() {

  return reportName;

 }



 public void setReportName(String reportName) {

  this.reportName = reportName;

 }





 /**

  * @return the lineCount

  */

 public String getLineCount() {

  return lineCount;

 }





 /**

  * @param lineCount

  *            the lineCount to set

  */

 public void setLineCount(String lineCount) {

  this.lineCount = lineCount;

 }



 public DebugModel getDebugModel() {

  return debugModel;

 }



 public void setDebugModel(DebugModel debugModel) {

  this.debugModel = debugModel;

 }



 /**
  * No getter exists for this field in the class, so its value is read through JAXB field access
  * when marshalling.
  */
 public void setBrowseListRequest(GetBrowseListRequest listRequest) {

  this.browseListRequest = listRequest;

 }



 /**
  * Returns 0 rather than null when no symbolFlag was sent, so callers cannot tell an unset flag
  * from an explicit 0.
  */
 public int getSymbolFlag() {

  return symbolFlag;

 }

 

 public void setSymbolFlag(int symbolFlag) {

  this.symbolFlag = symbolFlag;

 }



 public String getInfoFlag() {

  return infoFlag;

 }



 public void setInfoFlag(String infoFlag) {

  this.infoFlag = infoFlag;

 }



 public String getStackDepth() {

  return stackDepth;

 }



 public void setStackDepth(String stackDepth) {

  this.stackDepth = stackDepth;

 }





 public String getObjectInProcessID() {

  return objectInProcessID;

 }



 public void setObjectInProcessID(String objectInProcessID) {

  this.objectInProcessID = objectInProcessID;

 }



 public String getFunctionID() {

  return functionID;

 }



 public void setFunctionID(String functionID) {

  this.functionID = functionID;

 }



 public String getInternalSymbolName() {

  return internalSymbolName;

 }



 public void setInternalSymbolName(String internalSymbolName) {

  this.internalSymbolName = internalSymbolName;

 }



 public String getExternalSymbolName() {

  return externalSymbolName;

 }



 public void setExternalSymbolName(String externalSymbolName) {

  this.externalSymbolName = externalSymbolName;

 }



 public String getFunctionbreakID() {

  return functionbreakID;

 }



 public void setFunctionbreakID(String functionbreakID) {

  this.functionbreakID = functionbreakID;

 }



 public String getTraceID() {

  return traceID;

 }



 public void setTraceID(String traceID) {

  this.traceID = traceID;

 }

 

 public String getDimension1() {

     return dimension1;

 }



 public void setDimension1(String dimension1) {

     this.dimension1 = dimension1;

 }



 public String getDimension2() {

     return dimension2;

 }



 public void setDimension2(String dimension2) {

     this.dimension2 = dimension2;

 }



 public String getDimension3() {

     return dimension3;

 }



 public void setDimension3(String dimension3) {

     this.dimension3 = dimension3;

 }



 public String getDimension4() {

     return dimension4;

 }



 public void setDimension4(String dimension4) {

     this.dimension4 = dimension4;

 }



 public String getStartPosition() {

     return startPosition;

 }



 public void setStartPosition(String startPosition) {

     this.startPosition = startPosition;

 }



 public String getElementCount() {

     return elementCount;

 }



 public void setElementCount(String elementCount) {

     this.elementCount = elementCount;

 }



 public String getValue() {

     return value;

 }



 public void setValue(String value) {

     this.value = value;

 }



 public String getCheckNeeded() {

  return mCheckNeeded;

 }



 /**
  * The parameter has the same name as the field, so this. is needed; without it, the assignment
  * would only overwrite the parameter.
  */
 public void setCheckNeeded(String mCheckNeeded) {

  this.mCheckNeeded = mCheckNeeded;

 } 

 

 public String  getCurrDbgLevel() { 

  return currDbgLevel; 

 } 

 

 public void setCurrDbgLevel(String currDbgLevel) {

  this.currDbgLevel = currDbgLevel;

 }



 public String getCheckOnly() {

  return mCheckOnly;

 }



 /**
  * The parameter shadows the field in the same way as in setCheckNeeded.
  */
 public void setCheckOnly(String mCheckOnly) {

  this.mCheckOnly = mCheckOnly;

 }



 public String getSourceType() {
   return sourceType;
 }



 public void setSourceType(String sourceType) {
   this.sourceType = sourceType;
 }

 

}
