package com.branerix.ln.studio.common.core.bseruntime.proxies;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

/**
 * Returns the value of an expression at the current line
 * 
 */
public class GetExpressionValue extends DebugLaunchRequestMessage {

	/** The constant for the message template */
	private static final String OBJECTINPROCESSID = "%ObjectInProcess"; //$NON-NLS-1$
	private static final String FUNCTIONNAME = "%FunctionName"; //$NON-NLS-1$
	private static final String EXPRESSION = "%Expression"; //$NON-NLS-1$
	private static final String METHOD = "dbgGetExpressionValue"; //$NON-NLS-1$

	private static final String TEMPLATE = "@<Debug><processID>%ProcessID</processID><objectInProcessName>%ObjectInProcess</objectInProcessName><functionName>%FunctionName</functionName><expression>%Expression</expression></Debug>"; //$NON-NLS-1$
	
	/**
	 * Constructor for the message class.
	 */
	public GetExpressionValue() {
		super(LNStudioCommonCorePlugin.getDefault(),TEMPLATE);		
	}

	/**
	 * Set the processID
	 * @param processID
	 */
	public void setProcessID(String processID) {
		super.replaceCode("%ProcessID",processID); //$NON-NLS-1$
	}

	/**
	 * Set the object name
	 * @param objectInProcessID
	 */
	public void setObjectInProcessID(String objectInProcessID) {
		super.replaceCode(OBJECTINPROCESSID,objectInProcessID);
	}

	/**
	 * Set the name of the function
	 * @param functionName
	 */
	public void setFunctionName(String functionName) {
		// Function names are sent in lower case. A null name throws NullPointerException here.
		super.replaceCodeWithoutPattern(FUNCTIONNAME,functionName.toLowerCase());
	}
	
		
	/** 
	 * Set the expression that will be evaluated
	 * @param a_expression
	 */
	public void setExpression(String a_expression){
		//the expression should be written in xml format
		String l_xmlExpression = a_expression.replaceAll("&","&amp;"); //$NON-NLS-1$ //$NON-NLS-2$
		// The ampersand is escaped first. Escaping it later would turn the &quot;, &lt; and &gt;
		// produced here into &amp;quot; and so on. For example, a<b & c becomes a&lt;b &amp; c. A
		// null expression throws NullPointerException.
		l_xmlExpression = l_xmlExpression.replaceAll("\"","&quot;"); //$NON-NLS-1$ //$NON-NLS-2$
		l_xmlExpression = l_xmlExpression.replaceAll("<","&lt;"); //$NON-NLS-1$ //$NON-NLS-2$
		l_xmlExpression = l_xmlExpression.replaceAll(">","&gt;"); //$NON-NLS-1$ //$NON-NLS-2$
		
		
		// The escaped text sits inside the expression element, so markup characters in it are sent
		// as text.
		super.replaceCodeWithoutPattern(EXPRESSION,l_xmlExpression);
	}
	
	/**
	 * Perform the actual request.
	 * @return The response message.
	 */
	public ResponseMessage execute() {
		
		
		return super.executeShow("Debug",METHOD); //$NON-NLS-1$
	}

}
