/*
 * Holds the decoded body of one workbench response: JAXB maps the Response root element onto this
 * object, and the caller reads whichever payload the request produced along with the status. Most
 * payload fields stay null when their element is absent. The event message list, the symbol
 * container and the array element list start non-null, so readers can use them without a null
 * check when the XML omits them. Both the single table and the wrapped table list use the element
 * name table, told apart only by the tables wrapper.
 */
package com.branerix.ln.dbg.wb.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root element name Response must match the XML the server returns, or unmarshalling fails to find
 * the root.
 */
@XmlRootElement(name="Response")
public class ResponseResult implements Serializable {

	/**
	 * No-argument constructor required by JAXB to create the instance before filling the annotated
	 * fields.
	 */
	public ResponseResult(){
		
	}
	
	@XmlElement(name="status")
	private ResponseStatus status;

	/**
	 * Wrapped list: each MessageLinkedList element inside a messageList wrapper becomes one
	 * MessageList; stays null when the wrapper is absent.
	 */
	@XmlElementWrapper(name="messageList")
	@XmlElement(name="MessageLinkedList")
	private List<MessageList> messages;

	@XmlElement(name="table")
	private Table table;
	
	@XmlElement(name="businessObject")
	private BusinessObject businessObject;

	/**
	 * Shares the element name table with the single table field; the tables wrapper alone routes
	 * elements here.
	 */
	@XmlElementWrapper(name="tables")
	@XmlElement(name="table")
	private List<Table> tables;

	@XmlElement(name="label")
	private Label label;

	@XmlElement(name="report")
	private Report report;

	@XmlElement(name="script")
	private Script script;
	
	@XmlElement(name="Debug")
	private Debug debug;
	
	@XmlElement(name="debugModel")
	private DebugModel debugModel;

	@XmlElement(name="DataArea")
	private DataArea dataArea;
	
	@XmlElement(name="packages")
	private Packages packages;
	
	/**
	 * Starts as an empty list so callers can iterate even when the response carries no
	 * EventMessages wrapper.
	 */
	@XmlElementWrapper(name="EventMessages")
	@XmlElement(name="EventMessage")
	private List<EventMessage> eventMessages = new ArrayList<>();
	
	@XmlElement(name="processinfo")
	private ProcessInfo processInfo;
	
	@XmlElement(name="processSymbols")
	private ProcessSymbols processSymbols;
	
	/**
	 * Mapped from the symbols element but typed as Expressions; defaults to an empty instance
	 * rather than null.
	 */
	@XmlElement(name="symbols")
	private Expressions expressions = new Expressions();
	
	/**
	 * Starts empty; each element inside the elements wrapper becomes one ArrayElement.
	 */
	@XmlElementWrapper(name="elements")
	@XmlElement(name="element")
	private List<ArrayElement> arrayElements = new ArrayList<>();
	
	@XmlElement(name="Variable")
	private VariableValue variableValue;

	/**
	 * Primitive, so it reads 0 when the response has no maxDebugLevel element.
	 */
	@XmlElement(name="maxDebugLevel")
	private int maxDebugLevel;
	
	@XmlElement(name="objectInfo")
	private ObjectInfo objectInfo;

	public List<Table> getTables() {
		return tables;
	}

	public void setTables(List<Table> tables) {
		this.tables = tables;
	}
	
	public ResponseStatus getStatus() {
		return status;
	}

	public void setStatus(ResponseStatus status) {
		this.status = status;
	}
	
	public List<MessageList> getMessages() {
		return messages;
	}

	public void setMessages(List<MessageList> messages) {
		this.messages = messages;
	}

	public Table getTable() {
		return table;
	}

	public void setTable(Table table) {
		this.table = table;
	}

	public BusinessObject getBusinessObject() {
		return businessObject;
	}

	public void setBusinessObject(BusinessObject businessObject) {
		this.businessObject = businessObject;
	}

	public Label getLabel() {
		return label;
	}

	public void setLabel(Label label) {
		this.label = label;
	}
	
	public Report getReport() {
		return report;
	}

	public void setReport(Report report) {
		this.report = report;
	}
	
	public Script getScript() {
		return script;
	}

	public void setScript(Script script) {
		this.script = script;
	}
	
	public Debug getDebug() {
		return debug;
	}

	public void setDebug(Debug debug) {
		this.debug = debug;
	}

	public DebugModel getDebugModel() {
		return debugModel;
	}

	/**
	 * There is no setter, so this value comes only from JAXB filling the annotated field from the
	 * DataArea element.
	 */
	public DataArea getDataArea() {
		return dataArea;
	}

	/**
	 * There is no setter, so this value comes only from JAXB filling the annotated field from the
	 * packages element.
	 */
	public Packages getPackages() {
		return packages;
	}

	public void setDebugModel(DebugModel debugModel) {
		this.debugModel = debugModel;
	}
	
	public List<EventMessage> getEventMessages() {
		return eventMessages;
	}

	public void setEventMessages(List<EventMessage> eventMessages) {
		this.eventMessages = eventMessages;
	}
	
	public ProcessInfo getProcessInfo() {
		return processInfo;
	}

	public void setProcessInfo(ProcessInfo processInfo) {
		this.processInfo = processInfo;
	}

	public ProcessSymbols getProcessSymbols() {
		return processSymbols;
	}

	public void setProcessSymbols(ProcessSymbols processSymbols) {
		this.processSymbols = processSymbols;
	}
	
	public Expressions getExpressions() {
		return expressions;
	}

	public void setExpressions(Expressions expressions) {
		this.expressions = expressions;
	}

	public List<ArrayElement> getArrayElements() {
		return arrayElements;
	}

	public void setArrayElements(List<ArrayElement> arrayElements) {
		this.arrayElements = arrayElements;
	}

	public VariableValue getVariableValue() {
		return variableValue;
	}

	public void setVariableValue(VariableValue variableValue) {
		this.variableValue = variableValue;
	}
	
	public int getMaxDebugLevel() {
		return maxDebugLevel;
	}

	public void setMaxDebugLevel(int maxDebugLevel) {
		this.maxDebugLevel = maxDebugLevel;
	}
	
	public ObjectInfo getObjectInfo() {
		return objectInfo;
	}

	public void setObjectInfo(ObjectInfo objectInfo) {
		this.objectInfo = objectInfo;
	}

	
}
