package com.branerix.ln.studio.common.core.bseruntime.proxies;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

/**
 * Add a watchpoint on a variable at a specific location in script
 * 
 */
public class AddWatchpoint extends DebugLaunchRequestMessage {

	/** The constant for the message template */
	private static final String FILENAME = "%FileName"; //$NON-NLS-1$
	private static final String LINENUMBER = "%LineNumber"; //$NON-NLS-1$
	private static final String VARIABLENAME = "%VariableName"; //$NON-NLS-1$
	private static final String STOPONCHANGE = "%Halt"; //$NON-NLS-1$
	private static final String STOPONVALUE = "%Value"; //$NON-NLS-1$
	private static final String REQUESTTEMPLATE = "@<Debug><processID>%ProcessID</processID><fileName>%FileName</fileName><lineNumber>%LineNumber</lineNumber><variableName>%VariableName</variableName><halt>%Halt</halt><value>%Value</value></Debug>"; //$NON-NLS-1$
	private static final String METHOD = "dbgSetTrace"; //$NON-NLS-1$

	/**
	 * These flags record whether the halt and value placeholders were filled, so execute can
	 * supply defaults for the ones left unset.
	 */
	private  boolean stopOnChange_set = false;
	private  boolean stopOnValue_set = false;

	/**
	 * Constructor for the message class.
	 */
	public AddWatchpoint() {
		super(LNStudioCommonCorePlugin.getDefault(),REQUESTTEMPLATE);
	}

	/**
	 * Set the processID
	 * @param processID
	 */
	public void setProcessID(String processID) {
		super.replaceCode("%ProcessID",processID); //$NON-NLS-1$
	}

	/**
	 * Set the filename
	 * @param fileName
	 */
	public void setFileName(String fileName) {
		super.replaceCodeWithoutPattern(FILENAME,fileName);
	}

	/**
	 * Set the line number
	 * @param lineNumber
	 */
	public void setLineNumber(String lineNumber) {
		super.replaceCodeWithoutPattern(LINENUMBER,lineNumber);
	}

	/**
	 * The name of the variable (without type)
	 * @param variableName
	 */
	public void setVariableName(String variableName) {
		// Variable names are sent in lower case. A null name throws NullPointerException here.
		super.replaceCodeWithoutPattern(VARIABLENAME,variableName.toLowerCase());	
	}

	/**
	 * Stop when the value changes
	 */
	public void setStopOnChange(){
		// The public setter can only turn stopping on. Only execute uses the false path, as a
		// default.
		setStopOnChange(true);
	}
	
	/**
	 * If set the watch point will stop the script whebvever the value of this variable changes (does not take into account if the value is the same)
	 * @param stopOnChange
	 */
	private void setStopOnChange(boolean stopOnChange){
		// The halt flag is sent as "1" or "0".
		if (stopOnChange){
			super.replaceCodeWithoutPattern(STOPONCHANGE,"1"); //$NON-NLS-1$
		}
		else{
			super.replaceCodeWithoutPattern(STOPONCHANGE,"0"); //$NON-NLS-1$
		}
		stopOnChange_set = true;
		
	}
	/**
	 * This is the Value that you want to trigger the trace point on. If the variable
		holds this value, then trace will stop, otherwise it will keep running. 
	 * @param value
	 */
	public void setStopOnValue(String value){
	
		// in case a value is passed in, it has to be first striped from any leading or trailing "


		String stopOnValue = value ;
		// Strips one pair of surrounding double quotes. For example, "abc" with its quotes becomes
		// abc, and a pair of quotes alone becomes empty. A single quote character is shorter than
		// two, so it is kept. A null value throws NullPointerException.
		if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"") ){  //$NON-NLS-1$//$NON-NLS-2$
			stopOnValue = stopOnValue.substring(1, stopOnValue.length()-1);
		}

		super.replaceCodeWithoutPattern(STOPONVALUE,stopOnValue);
		stopOnValue_set = true;
	}

	/**
	 * Perform the actual request.
	 * @return The response message.
	 */
	public ResponseMessage execute() {

		// in case default values are not set, we must send some values for the tags to not be included in the message.
		if (!stopOnChange_set){
			// By default, stopping on change is off.
			setStopOnChange(false);
		}

		// The empty default passes through setStopOnValue unchanged because it is shorter than two
		// characters.
		if (!stopOnValue_set){
			setStopOnValue("");//$NON-NLS-1$
		}

		return super.executeShow("Debug",METHOD); //$NON-NLS-1$
	}

}
