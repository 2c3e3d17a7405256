/*
 * Builds and sends a debug request that assigns a new value to a named variable in a function of a
 * running process. It works like the array version but has no dimensions. Each setter fills one
 * placeholder in the inherited message, and execute sends it under dbgPutVariableValue.
 */
package com.branerix.ln.studio.common.core.bseruntime.proxies;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

public class PutVariableValue extends DebugLaunchRequestMessage {
	
	private static final String OBJECTINPROCESSID = "%ObjectInProcess";
	private static final String FUNCTIONNAME = "%FunctionName";
	private static final String VARIABLENAME = "%VariableName";
	private static final String VARIABLEVALUE = "%VariableValue";
	private static final String REQUESTTEMPLATE = "@<Debug>" +
			"<processID>" + "%ProcessID" + "</processID>" +
			"<objectInProcessName>" + OBJECTINPROCESSID + "</objectInProcessName>" +
			"<functionName>" + FUNCTIONNAME + "</functionName>" +
			"<variableName>" + VARIABLENAME + "</variableName>" +
			"<variableValue>" +
			"<Variable value=" + VARIABLEVALUE + "/>" +
			"</variableValue>" +
			"</Debug>";
	private static final String METHOD = "dbgPutVariableValue";

	public PutVariableValue()
	{
		super(LNStudioCommonCorePlugin.getDefault(),REQUESTTEMPLATE);
	}
	
	public void setProcessID(String processID)
	{
		super.replaceCode("%ProcessID", processID);
	}
	
	public void setObjectInProcessID(String objectInProcessID)
	{
		super.replaceCode(OBJECTINPROCESSID, objectInProcessID);
	}
	
	public void setFunctionName(String functionName)
	{
		// The function and variable names are lower-cased before they are inserted; a null
		// argument throws NullPointerException.
		super.replaceCodeWithoutPattern(FUNCTIONNAME, functionName.toLowerCase());
	}
	
	public void setVariableName(String variableName)
	{
		super.replaceCodeWithoutPattern(VARIABLENAME, variableName.toLowerCase());
	}
	
	public void setVariableValue(String variableValue)
	{
		String value = variableValue;
		
		// the value is sent as a quoted attribute
		if (!value.startsWith("\""))
		{
			value = "\"" + value;
		}
		
		// A closing quote is added when it is missing or when the value is a single quote
		// character; for example, x becomes "x" and an empty value becomes "".
		if (!value.endsWith("\"") || value.length() < 2)
		{
			value += "\"";
		}
		
		super.replaceCodeWithoutPattern(VARIABLEVALUE, value);
	}
	
	public ResponseMessage execute()
	{
		return super.executeShow("Debug", METHOD);
	}
	
}
