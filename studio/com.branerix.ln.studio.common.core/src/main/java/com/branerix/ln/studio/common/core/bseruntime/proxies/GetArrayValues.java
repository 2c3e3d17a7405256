package com.branerix.ln.studio.common.core.bseruntime.proxies;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

/**
 * Returns the values of an array variable
 * 
 */
public class GetArrayValues extends DebugLaunchRequestMessage {

	/** The constant for the message template */
	private static final String OBJECTINPROCESSID = "%ObjectInProcess"; //$NON-NLS-1$
	private static final String FUNCTIONNAME = "%FunctionName"; //$NON-NLS-1$
	private static final String VARIABLENAME = "%VariableName"; //$NON-NLS-1$
	private static final String DIMENSION1 = "%Dimension1"; //$NON-NLS-1$
	private static final String DIMENSION2 = "%Dimension2"; //$NON-NLS-1$
	private static final String DIMENSION3 = "%Dimension3"; //$NON-NLS-1$
	private static final String STARTPOSITION = "%StartPosition"; //$NON-NLS-1$
	private static final String NUMBEROFELEMENTS = "%NumberOfElements"; //$NON-NLS-1$
	private static final String METHOD = "dbgGetArrayValues"; //$NON-NLS-1$

	private static final String DIMENSION1_TAG = "dimension1"; //$NON-NLS-1$
	private static final String DIMENSION2_TAG = "dimension2"; //$NON-NLS-1$
	private static final String DIMENSION3_TAG = "dimension3"; //$NON-NLS-1$

	/**
	 * execute checks these flags to decide which dimension placeholders to clear.
	 */
	private boolean dim1_initialized = false ;
	private boolean dim2_initialized = false;
	private boolean dim3_initialized = false;
	
	/**
	 * The dimension placeholders stand bare between elements. Each setDimension call replaces its
	 * placeholder with a whole element or with nothing, so an unset dimension leaves no element in
	 * the message.
	 */
	private static final String TEMPLATE = "@<Debug><processID>%ProcessID</processID><objectInProcessName>%ObjectInProcess</objectInProcessName><functionName>%FunctionName</functionName><variableName>%VariableName</variableName>%Dimension1%Dimension2%Dimension3<startPosition>%StartPosition</startPosition><numberOfElements>%NumberOfElements</numberOfElements></Debug>"; //$NON-NLS-1$
	
	/**
	 * Constructor for the message class.
	 */
	public GetArrayValues() {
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
	 * @param fileName
	 */
	public void setFunctionName(String fileName) {
		// Function names are sent in lower case. A null name throws NullPointerException here.
		super.replaceCodeWithoutPattern(FUNCTIONNAME,fileName.toLowerCase());
	}
		
	/**
	 * Set the name of the variable
	 * @param variableName
	 */
	public void setVariableName(String variableName) {
		// Variable names are sent in lower case. A null name throws NullPointerException here.
		super.replaceCodeWithoutPattern(VARIABLENAME,variableName.toLowerCase());
	}

	/**
	 * Name of the first dimension
	 * @param dimension
	 */
	public void setDimension1(String dimension){
		
		// A null or empty dimension removes the placeholder, so no empty element is sent.
		if (dimension == null || dimension.equals("")){  //$NON-NLS-1$ 
			super.replaceCode(DIMENSION1,""); //$NON-NLS-1$
		}
		else{
			// The value is wrapped in its own element. For example, "2" becomes
			// "<dimension1>2</dimension1>".
			super.replaceCodeWithoutPattern(DIMENSION1,"<"+DIMENSION1_TAG+">"+dimension+"</"+DIMENSION1_TAG+">"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		}
	}

	/**
	 * Name of the second dimension
	 * @param dimension
	 */
	public void setDimension2(String dimension){
		
		if (dimension == null || dimension.equals("")){  //$NON-NLS-1$
			super.replaceCode(DIMENSION2,""); //$NON-NLS-1$
		}
		else{
			// Same wrapping as dimension 1, using the dimension2 tag.
			super.replaceCodeWithoutPattern(DIMENSION2,"<"+DIMENSION2_TAG+">"+dimension+"</"+DIMENSION2_TAG+">"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		}

	}

	/**
	 * Name of the third dimension
	 * @param dimension
	 */
	public void setDimension3(String dimension){
		
		if (dimension == null || dimension.equals("")){  //$NON-NLS-1$
			super.replaceCode(DIMENSION3,""); //$NON-NLS-1$
		}
		else{
			// Same wrapping as dimension 1, using the dimension3 tag.
			super.replaceCodeWithoutPattern(DIMENSION3,"<"+DIMENSION3_TAG+">"+dimension+"</"+DIMENSION3_TAG+">"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		}

	}		
	/**
	 * The start position and element count are text and are inserted as given.
	 */
	public void setStartPosition(String position){
		super.replaceCode(STARTPOSITION,position);
	}
	
	public void setNumberOfElements(String numberOfElements){
		super.replaceCode(NUMBEROFELEMENTS,numberOfElements);
	}
	
	/**
	 * Perform the actual request.
	 * @return The response message.
	 */
	public ResponseMessage execute() {
		
		
		// Any dimension placeholder not yet filled is cleared before sending, so no raw %Dimension
		// text goes out.
		if (!dim1_initialized){
			setDimension1("");//$NON-NLS-1$
		}

		if (!dim2_initialized){
			setDimension2("");//$NON-NLS-1$
		}

		if (!dim3_initialized){
			setDimension3("");//$NON-NLS-1$
		}

		return super.executeShow("Debug",METHOD); //$NON-NLS-1$
	}

}
