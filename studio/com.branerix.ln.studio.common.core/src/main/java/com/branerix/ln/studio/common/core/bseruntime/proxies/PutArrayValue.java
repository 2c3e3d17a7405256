/*
 * Builds and sends a debug request that writes a value into one element of an array variable in a
 * running process, with the element picked by up to four index dimensions. Each setter fills one
 * placeholder of a single request template held by the inherited message. The four flags record
 * which dimension setters have run, so that execute can clear the dimensions still holding their
 * placeholder before it sends the request under the dbgPutArrayValue method.
 */
package com.branerix.ln.studio.common.core.bseruntime.proxies;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

public class PutArrayValue extends DebugLaunchRequestMessage {
	
	private static final String OBJECTINPROCESSID = "%ObjectInProcess";
	private static final String FUNCTIONNAME = "%FunctionName";
	private static final String VARIABLENAME = "%VariableName";
	private static final String DIMENSION1 = "%Dimension1";
	private static final String DIMENSION2 = "%Dimension2";
	private static final String DIMENSION3 = "%Dimension3";
	private static final String DIMENSION4 = "%Dimension4";
	private static final String VARIABLEVALUE = "%VariableValue";
	/**
	 * The dimension placeholders sit bare, with no enclosing tags, so a setter can insert a whole
	 * dimension element or replace the placeholder with nothing, which leaves no empty element
	 * behind.
	 */
	private static final String REQUESTTEMPLATE = "@<Debug>" +
			"<processID>" + "%ProcessID" + "</processID>" +
			"<objectInProcessName>" + OBJECTINPROCESSID + "</objectInProcessName>" +
			"<functionName>" + FUNCTIONNAME + "</functionName>" +
			"<variableName>" + VARIABLENAME + "</variableName>" +
			DIMENSION1 +
			DIMENSION2 +
			DIMENSION3 +
			DIMENSION4 +
			"<variableValue>" +
			"<Variable value=" + VARIABLEVALUE + "/>" +
			"</variableValue>" +
			"</Debug>";
	private static final String METHOD = "dbgPutArrayValue";
	private static final String DIMENSION1_TAG = "dimension1";
	private static final String DIMENSION2_TAG = "dimension2";
	private static final String DIMENSION3_TAG = "dimension3";
	private static final String DIMENSION4_TAG = "dimension4";
	
	/**
	 * Each flag becomes true once its setter runs, even for an empty value; execute reads the
	 * flags to find dimensions that were never set.
	 */
	private boolean dim1_initialized = false;
	private boolean dim2_initialized = false;
	private boolean dim3_initialized = false;
	private boolean dim4_initialized = false;
	
	
	public PutArrayValue()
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
		// The function name is lower-cased before it is inserted, and a null argument throws
		// NullPointerException.
		super.replaceCodeWithoutPattern(FUNCTIONNAME, functionName.toLowerCase());
	}
	
	public void setVariableName(String variableName)
	{
		super.replaceCodeWithoutPattern(VARIABLENAME, variableName.toLowerCase());
	}
	
	public void setDimension1(String dimension)
	{
		// A null or empty index drops the element altogether; otherwise, for example, 3 becomes
		// <dimension1>3</dimension1>.
		if(dimension != null && !dimension.equals(""))
			super.replaceCodeWithoutPattern(DIMENSION1, "<" + DIMENSION1_TAG + ">" + dimension + "</" + DIMENSION1_TAG + ">");
		else
			super.replaceCodeWithoutPattern(DIMENSION1, "");
		
		dim1_initialized = true;
	}
	
	public void setDimension2(String dimension)
	{
		if(dimension != null && !dimension.equals(""))
			super.replaceCodeWithoutPattern(DIMENSION2, "<" + DIMENSION2_TAG + ">" + dimension + "</" + DIMENSION2_TAG + ">");
		else
			super.replaceCodeWithoutPattern(DIMENSION2, "");
		
		dim2_initialized = true;
	}
	
	public void setDimension3(String dimension)
	{
		if(dimension != null && !dimension.equals(""))
			super.replaceCodeWithoutPattern(DIMENSION3, "<" + DIMENSION3_TAG + ">" + dimension + "</" + DIMENSION3_TAG + ">");
		else
			super.replaceCodeWithoutPattern(DIMENSION3, "");
		
		dim3_initialized = true;
	}
	
	public void setDimension4(String dimension)
	{
		if(dimension != null && !dimension.equals(""))
			super.replaceCodeWithoutPattern(DIMENSION4, "<" + DIMENSION4_TAG + ">" + dimension + "</" + DIMENSION4_TAG + ">");
		else
			super.replaceCodeWithoutPattern(DIMENSION4, "");
		
		dim4_initialized = true;
	}
	
	public void setVariableValue(String variableValue)
	{
		String value = variableValue;
		
		// the value is sent as a quoted attribute
		if (!value.startsWith("\""))
		{
			value = "\"" + value;
		}
		
		// The length test covers a lone quote character: it passes the first check and ends with a
		// quote but has length 1, so a second quote is added and the result is "". Likewise abc
		// becomes "abc", and an empty string becomes "".
		if (!value.endsWith("\"") || value.length() < 2)
		{
			value += "\"";
		}
		
		super.replaceCodeWithoutPattern(VARIABLEVALUE, value);
	}
	
	/**
	 * The flags are not reset here, so on a reused instance a dimension set before an earlier
	 * execute is not cleared again.
	 */
	public ResponseMessage execute()
	{
		// dimensions that were never set are removed from the template
		if(!dim1_initialized)
		{
			this.setDimension1("");
		}
		if(!dim2_initialized)
		{
			this.setDimension2("");
		}
		if(!dim3_initialized)
		{
			this.setDimension3("");
		}
		if(!dim4_initialized)
		{
			this.setDimension4("");
		}
		
		return super.executeShow("Debug", METHOD);
	}

}
