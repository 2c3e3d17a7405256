/*
 * Builds a request for a chosen business object and method, defaulting to DR_Table and
 * ExecGetFieldDependencies, by editing its own template string rather than the superclass's
 * message. Setters fill placeholders one at a time, and addOption and addBooleanOption insert
 * elements just before the options marker. execute calls finishTemplate, which inserts the
 * business object name, drops the marker and hands the finished text, less its leading @, to the
 * superclass before sending. If the data template is wanted, setGetDataTemplate must come first,
 * because it replaces the whole template and discards any earlier substitutions.
 */
package com.branerix.ln.studio.apps.core.bseruntime.proxies;

import com.branerix.ln.studio.apps.core.FourglstudioCorePlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

public class ExecuteSpecificMethod extends FourglStudioRequestMessage {
	
	private static final String DEFAULT_BUSINESSOBJECT = "DR_Table";
	private static final String DEFAULT_METHOD = "ExecGetFieldDependencies";
	
	private static final String NAME = "%name";
	private static final String TYPE = "%type";
	private static final String B_OBJECT = "%businessObject";
	private static final String OPTIONS = "%options";
	private static final String ISCHECKEDOUT = "%isCheckedOut";
	private static final String EXEC_ID = "%execID";
	private static final String DEFAULT_TEMPLATE = "@<%businessObject>"
		+ "<name>%name</name>" 
		+ "<type>%type</type>" 
		+ "<isCheckedOut>%isCheckedOut</isCheckedOut>" 
		+ "<options><options>%options" 
		+ "</options></options></%businessObject>";

	/**
	 * Used only after setGetDataTemplate; it has no name, type, checkout or options markers, so
	 * those setters and the option methods leave it unchanged.
	 */
	private static final String DEFAULT_DATA_TEMPLATE = "@<%businessObject>"
		+ "<execID>%execID</execID>"
		+ "</%businessObject>";

	
	/**
	 * Each instance holds its own copy, starting at the defaults.
	 */
	protected String method = DEFAULT_METHOD;
	protected String businessObject = DEFAULT_BUSINESSOBJECT;
	protected String template = DEFAULT_TEMPLATE;
	
	public ExecuteSpecificMethod() {
		// super receives the default template.
		super(FourglstudioCorePlugin.getDefault(), DEFAULT_TEMPLATE);
	}

	public void setGetDataTemplate(){
		template = DEFAULT_DATA_TEMPLATE;
	}
	
	public void setName(String aName) {
		replace(NAME, aName);
	}

	public void setType(String aType) {
		replace(TYPE, aType);
	}
	
	public void setMethod(String aMethod){
		method = aMethod;
	}
	
	public void setBusinessObject(String aBO){
		businessObject = aBO;
	}
	
	public void setexecID(String processNumber) {
		replace(EXEC_ID, processNumber);
	}
	
	public void setIsCheckedOut(boolean isCheckedOut) {
		replace(ISCHECKEDOUT, isCheckedOut ? "yes" : "no");
	}

	public ResponseMessage execute() {
		// The template is finished first so the superclass holds the complete text before the
		// request is sent.
		finishTemplate();
		super.addInputControllingAttribute(method, "processingScope", "not_applicable");
		return super.executeBde(businessObject, method);
	}
	
	public void finishTemplate(){
		// replace fills only the first occurrence, and the default template names the business
		// object in both its opening and closing tags, so two calls are needed. Once filled, a
		// later execute finds no marker, so calling setBusinessObject after the first execute does
		// not change the text.
		replace(B_OBJECT, businessObject);
		replace(B_OBJECT, businessObject);
		remove(OPTIONS);
		super.setCompleteTDEMessage(template.substring(1));
	}

	protected void addNode(String replacementCode, final String xmlText) {
		StringBuffer templateBuffer = new StringBuffer(template);
		int pos = templateBuffer.indexOf(replacementCode);
		// A miss gives -1; index 0 is skipped as well, which cannot hold a % marker here because
		// every template starts with @.
		if (pos < 1)
			return;
		String start = templateBuffer.substring(0, pos);
		String end = templateBuffer.substring(pos);
		StringBuffer finalResult = new StringBuffer(start);
		finalResult = finalResult.append(xmlText);
		finalResult = finalResult.append(end);
		template = finalResult.toString();
	}
	
	protected void remove(String replacementCode) {
		StringBuffer templateBuffer = new StringBuffer(template);
		int pos = templateBuffer.indexOf(replacementCode);
		if (pos < 1)
			return;
		String start = templateBuffer.substring(0, pos);
		String end = templateBuffer.substring(pos + replacementCode.length());
		StringBuffer finalResult = new StringBuffer(start);
		finalResult = finalResult.append(end);
		template = finalResult.toString();
	}
	
	protected void replace(String replacementCode, final String xmlText) {
		StringBuffer templateBuffer = new StringBuffer(template);
		int pos = templateBuffer.indexOf(replacementCode);
		if (pos < 1)
			return;
		String start = templateBuffer.substring(0, pos);
		String end = templateBuffer.substring(pos + replacementCode.length());
		StringBuffer finalResult = new StringBuffer(start);
		finalResult = finalResult.append(xmlText);
		finalResult = finalResult.append(end);
		template=finalResult.toString();
	}
	
	public void addOption(String iOption, String iValue) {
		// Example: addOption("depth", "2") turns %options into <depth>2</depth>%options; repeated
		// calls stack up in call order, and finishTemplate later removes the marker.
		addNode(OPTIONS, "<" + iOption + ">" + iValue + "</" + iOption + ">");
	}

	public void addBooleanOption(String iOption, boolean iValue) {
		addNode(OPTIONS, "<" + iOption + ">" + (iValue ? "yes" : "no") + "</" + iOption + ">");
	}

}
