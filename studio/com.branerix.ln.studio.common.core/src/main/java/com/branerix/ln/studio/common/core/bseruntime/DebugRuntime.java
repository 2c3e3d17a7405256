/*
 * Carries out debugger actions on one back-end process for the IDebugRuntime contract. Each method
 * builds a request object from the proxies package, fills in the stored process ID and its own
 * arguments, binds it to a BdeManager, runs execute() and inspects the returned ResponseMessage.
 * Every request goes to the runtime manager with no element context, except getBseSourceInfo,
 * which uses the development manager together with the context that switchActivityContext can
 * replace. Control, stepping and query calls log a fault and throw CoreException. Breakpoint,
 * watchpoint and variable read or write calls only log it, and the read and write calls return the
 * response so the caller can check it.
 */
package com.branerix.ln.studio.common.core.bseruntime;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.bseruntime.proxies.AddFunctionBreakpoint;
import com.branerix.ln.studio.common.core.bseruntime.proxies.AddLineBreakpoint;
import com.branerix.ln.studio.common.core.bseruntime.proxies.AddWatchpoint;
import com.branerix.ln.studio.common.core.bseruntime.proxies.AddXMLBreakpoint;
import com.branerix.ln.studio.common.core.bseruntime.proxies.ControlProcess;
import com.branerix.ln.studio.common.core.bseruntime.proxies.GetArrayValues;
import com.branerix.ln.studio.common.core.bseruntime.proxies.GetExpressionValue;
import com.branerix.ln.studio.common.core.bseruntime.proxies.GetSourceInfo;
import com.branerix.ln.studio.common.core.bseruntime.proxies.GetStackFrame;
import com.branerix.ln.studio.common.core.bseruntime.proxies.GetSymbols;
import com.branerix.ln.studio.common.core.bseruntime.proxies.GetVariableValue;
import com.branerix.ln.studio.common.core.bseruntime.proxies.GoToLine;
import com.branerix.ln.studio.common.core.bseruntime.proxies.PutArrayValue;
import com.branerix.ln.studio.common.core.bseruntime.proxies.PutVariableValue;
import com.branerix.ln.studio.common.core.bseruntime.proxies.RemoveFunctionBreakpoint;
import com.branerix.ln.studio.common.core.bseruntime.proxies.RemoveLineBreakpoint;
import com.branerix.ln.studio.common.core.bseruntime.proxies.RemoveWatchpoint;
import com.branerix.ln.studio.common.core.bseruntime.proxies.RemoveXmlBreakpoint;
import com.branerix.ln.studio.common.core.bseruntime.proxies.Step;
import com.branerix.ln.studio.common.core.bseruntime.proxies.TerminateProcessByGUID;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Element;

public class DebugRuntime implements IDebugRuntime {

	/**
	 * Element context sent only with the source-info request; set by the constructor and replaced
	 * by switchActivityContext.
	 */
	private Element					mCmElementContext		= null;
	/**
	 * Connection used for every request except getBseSourceInfo.
	 */
	private BdeManager				mBdeRuntimeManager		= null;
	/**
	 * Connection used only by getBseSourceInfo.
	 */
	private BdeManager				mBdeDevelopmentManager	= null;

	/**
	 * Identifies the debugged process in every request except terminateProcessByGUID, which names
	 * a session instead.
	 */
	private String mProcessID;
	
	

	public DebugRuntime(BdeManager bdeRuntimeManager, BdeManager bdeDevelopmentManager, Element cmElementContext, String processID) 
	{
		this.mBdeRuntimeManager		= bdeRuntimeManager;
		this.mBdeDevelopmentManager	= bdeDevelopmentManager;
		this.mCmElementContext 		= cmElementContext;

		this.mProcessID				= processID;
	}


	/**
	 * Logs an ERROR status whose message is the action text and whose exception comes from the
	 * response's fault status. A response without a fault is ignored.
	 */
	private void logErrors(ResponseMessage response, String sAction)
	{
		if (response.hasFault())
		{
			LNStudioCommonCorePlugin.log(new Status(Status.ERROR, "com.branerix.ln.studio.common.core", 0, sAction, response.getFaultStatus().getException()));
		}
	}


	/**
	 * After logging, throws a CoreException built from the response's own fault status, so the
	 * caller sees the back-end status rather than a new one.
	 */
	private void logErrorsAndThrow(ResponseMessage response, String sAction) throws CoreException
	{
		if (response.hasFault())
		{
			logErrors(response, sAction);
			throw new CoreException(response.getFaultStatus());
		}
	}


	/**
	 * The response is only logged on a fault and the method returns normally either way, so a
	 * caller cannot tell whether the breakpoint was set.
	 */
	@Override
	public void addFunctionBreakpoint(String sFunctionName)
	{
		AddFunctionBreakpoint addBreakpoint = new AddFunctionBreakpoint();
		addBreakpoint.setProcessID(this.mProcessID);
		addBreakpoint.setFunctionName(sFunctionName);
		addBreakpoint.setBdeManager(this.mBdeRuntimeManager, null);
		ResponseMessage response = addBreakpoint.execute();
		logErrors(response, "Adding Function Breakpoint");
	}
	
	@Override
	public void addLineBreakpoint(int line, String sBseFileName)
	{
		AddLineBreakpoint addBreakpoint = new AddLineBreakpoint();
		addBreakpoint.setProcessID(this.mProcessID);
		// The line number travels as its decimal text; for example 42 becomes "42".
		addBreakpoint.setLineNumber(line + "");
		addBreakpoint.setFileName(sBseFileName);
		addBreakpoint.setBdeManager(this.mBdeRuntimeManager, null);
		ResponseMessage response = addBreakpoint.execute();
		logErrors(response, "Adding Line Breakpoint for '" + sBseFileName + "'");
	}

	@Override
	public void addXmlBreakpoint(String xmlPath, String sBseFileName)
	{
		AddXMLBreakpoint addBreakpoint = new AddXMLBreakpoint();
		addBreakpoint.setProcessID(this.mProcessID);
		addBreakpoint.setXmlPath(xmlPath + "");
		addBreakpoint.setFileName(sBseFileName);
		addBreakpoint.setBdeManager(this.mBdeRuntimeManager, null);
		ResponseMessage response = addBreakpoint.execute();
		logErrors(response, "Adding XML Breakpoint for '" + sBseFileName + "'");
	}

	/**
	 * Removal mirrors the matching add call, with the same arguments and the same log-only fault
	 * handling.
	 */
	@Override
	public void removeFunctionBreakpoint(String functionName)
	{
		RemoveFunctionBreakpoint removeBreakpoint = new RemoveFunctionBreakpoint();
		removeBreakpoint.setProcessID(this.mProcessID);
		removeBreakpoint.setFunctionName(functionName);
		removeBreakpoint.setBdeManager(this.mBdeRuntimeManager, null);
		ResponseMessage response = removeBreakpoint.execute();
		logErrors(response, "removeFunctionBreakpoint");
	}

	@Override
	public void removeLineBreakpoint(int line, String sBseFileName)
	{
		RemoveLineBreakpoint removeBreakpoint = new RemoveLineBreakpoint();
		removeBreakpoint.setProcessID(this.mProcessID);
		removeBreakpoint.setLineNumber(line + "");
		removeBreakpoint.setFileName(sBseFileName);
		removeBreakpoint.setBdeManager(this.mBdeRuntimeManager, null);
		ResponseMessage response = removeBreakpoint.execute();
		logErrors(response, "removeLineBreakpoint");
	}

	@Override
	public void removeXmlBreakpoint(String xmlPath, String sBseFileName)
	{
		RemoveXmlBreakpoint removeBreakpoint = new RemoveXmlBreakpoint();
		removeBreakpoint.setProcessID(this.mProcessID);
		removeBreakpoint.setXmlPath(xmlPath + "");
		removeBreakpoint.setFileName(sBseFileName);
		removeBreakpoint.setBdeManager(this.mBdeRuntimeManager, null);
		ResponseMessage response = removeBreakpoint.execute();
		logErrors(response, "removeXmlBreakpoint");
	}

	/**
	 * Suspend, resume and terminate differ only in the method name handed to control, which
	 * selects the operation on the back end.
	 */
	@Override
	public void suspend() throws CoreException
	{
		control("dbgSuspendProcess");
	}


	@Override
	public void resume() throws CoreException
	{
		control("dbgResumeProcess");
	}


	@Override
	public void terminate() throws CoreException
	{
		control("dbgTerminateProcess");
	}


	/**
	 * Runs the process-control request named by sMethod. A fault is logged and rethrown as
	 * CoreException, so a failed state change reaches the caller as an exception.
	 */
	private void control(String sMethod) throws CoreException
	{
		ControlProcess suspend = new ControlProcess(sMethod);
		suspend.setProcessID(this.mProcessID);
		suspend.setBdeManager(this.mBdeRuntimeManager, null);
		ResponseMessage response = suspend.execute();
		logErrorsAndThrow(response, "Suspend");
	}
	
	/**
	 * Addresses the target by session ID and sets no process ID, so it does not depend on the
	 * process this object was built for.
	 */
	@Override
	public void terminateProcessByGUID(String sessionID) throws CoreException
	{
		TerminateProcessByGUID terminate = new TerminateProcessByGUID();
		terminate.setSessionID(sessionID);
		terminate.setBdeManager(this.mBdeRuntimeManager, null);
		ResponseMessage response = terminate.execute();
		logErrorsAndThrow(response, "terminateProcessByGUID");

	}


	/**
	 * The three step kinds share step and differ only in the method name sent.
	 */
	@Override
	public void stepInto() throws CoreException
	{
		step("dbgStepIn");
	}


	@Override
	public void stepOut() throws CoreException
	{
		step("dbgStepOut");
	}


	@Override
	public void stepOver() throws CoreException
	{
		step("dbgStepOver");
	}


	/**
	 * Same pattern as control, with a Step request; a fault is logged and thrown.
	 */
	private void step(String sMethod) throws CoreException
	{
		Step step = new Step(sMethod);
		step.setProcessID(this.mProcessID);
		step.setBdeManager(this.mBdeRuntimeManager, null);
		ResponseMessage response = step.execute();
		logErrorsAndThrow(response, "StepInto");
	}
	
	/**
	 * stopOnChange wins over stopOnValue. A value is sent only when stopOnChange is false and
	 * stopOnValue is non-null; with neither, no stop condition is set on the request.
	 */
	@Override
	public void addWachpoint(String sBseFileName, int lineNumber, String sVariableName, boolean stopOnChange, String stopOnValue)
	{
		AddWatchpoint addBreakpoint = new AddWatchpoint();
		addBreakpoint.setProcessID(this.mProcessID);
		addBreakpoint.setFileName(sBseFileName);
		addBreakpoint.setLineNumber(lineNumber + "");
		addBreakpoint.setVariableName(sVariableName);
		if(stopOnChange)
			addBreakpoint.setStopOnChange();
		else if(stopOnValue != null)
		{
			addBreakpoint.setStopOnValue(stopOnValue);
		}
		addBreakpoint.setBdeManager(this.mBdeRuntimeManager, null);
		ResponseMessage response = addBreakpoint.execute();
		logErrors(response, "Adding Line WatchPoint for '" + sBseFileName + "'");
	}
	
	@Override
	public void removeWatchPoint(String sBseFileName, int lineNumber, String sVariableName)
	{
		RemoveWatchpoint removeWatchpoint = new RemoveWatchpoint();
		removeWatchpoint.setProcessID(this.mProcessID);
		removeWatchpoint.setFileName(sBseFileName);
		removeWatchpoint.setLineNumber(lineNumber + "");
		removeWatchpoint.setVariableName(sVariableName);
		removeWatchpoint.setBdeManager(this.mBdeRuntimeManager, null);
		ResponseMessage response = removeWatchpoint.execute();
		logErrors(response, "removeWatchPoint");
	}
	
	/**
	 * Asks for the current stack frame with info flag 16. getExternalVariable sends the same
	 * request with flag 8 plus a variable name.
	 */
	@Override
	public ResponseMessage getStackFrame() throws CoreException
	{
		GetStackFrame getStackFrame = new GetStackFrame();
		getStackFrame.setProcessID(this.mProcessID);
		getStackFrame.setInfoFlag(16);
		getStackFrame.setBdeManager(this.mBdeRuntimeManager, null);
		ResponseMessage response = getStackFrame.execute();
		logErrorsAndThrow(response, "getStackFrame");
		return response;
	}
	
	@Override
	public ResponseMessage getExternalVariable(String variable) throws CoreException
	{
		GetStackFrame getStackFrame = new GetStackFrame();
		getStackFrame.setProcessID(this.mProcessID);
		getStackFrame.setInfoFlag(8);
		getStackFrame.setExternalVariable(variable);
		getStackFrame.setBdeManager(this.mBdeRuntimeManager, null);
		ResponseMessage response = getStackFrame.execute();
		logErrorsAndThrow(response, "getExternalVariable");
		return response;
	}
	
	/**
	 * The only request sent through the development manager with the element context, so its
	 * answer follows the last context set by switchActivityContext.
	 */
	@Override
	public ResponseMessage getBseSourceInfo(String bseSourceName) throws CoreException
	{
		GetSourceInfo getSourceInfo = new GetSourceInfo();
		getSourceInfo.setProcessID(this.mProcessID);
		getSourceInfo.setFileName(bseSourceName);
		getSourceInfo.setBdeManager(this.mBdeDevelopmentManager, this.mCmElementContext);
		ResponseMessage response = getSourceInfo.execute();
		logErrorsAndThrow(response, "getBseSourceInfo");
		return response;
	}

	/**
	 * The line number is passed through as text, unlike the int-based breakpoint calls.
	 */
	@Override
	public void gotoLine(String sBseFileName, String lineNumber) throws CoreException
	{
		GoToLine goToLine = new GoToLine();
		goToLine.setProcessID(this.mProcessID);
		goToLine.setFileName(sBseFileName);
		goToLine.setLineNumber(lineNumber);
		goToLine.setBdeManager(this.mBdeRuntimeManager, null);
		ResponseMessage response = goToLine.execute();
		logErrorsAndThrow(response, "gotoLine");

	}
	
	/**
	 * Up to three entries of currentIndex are sent as dimensions one to three; extra entries are
	 * ignored, and a null or empty array sends none. For {2, 5}, only dimension one "2" and
	 * dimension two "5" are set. The dimensions array is only tested for null: when it is present,
	 * startPos and sizePos go out as start position and element count, otherwise neither is sent.
	 */
	@Override
	public ResponseMessage getArrayValues(String arrayName, String objectName, String functionName, int[] currentIndex, int[] dimensions, int startPos, int sizePos) throws CoreException 
	{
		GetArrayValues getArrayValues = new GetArrayValues();
		getArrayValues.setProcessID(this.mProcessID);
		getArrayValues.setObjectInProcessID(objectName);
		// A null function name is sent as an empty string.
		if(functionName != null)
			getArrayValues.setFunctionName(functionName);
		else
			getArrayValues.setFunctionName("");

		getArrayValues.setVariableName(arrayName);
		if(currentIndex != null)
		{
			if(currentIndex.length>0)
				getArrayValues.setDimension1(String.valueOf(currentIndex[0]));
			if(currentIndex.length>1)
				getArrayValues.setDimension2(String.valueOf(currentIndex[1]));
			if(currentIndex.length>2)
				getArrayValues.setDimension3(String.valueOf(currentIndex[2]));
		}
		if(dimensions != null)
		{
			getArrayValues.setStartPosition(String.valueOf(startPos));
			getArrayValues.setNumberOfElements(String.valueOf(sizePos));
		}
		getArrayValues.setBdeManager(this.mBdeRuntimeManager, null);
		ResponseMessage response = getArrayValues.execute();
		logErrorsAndThrow(response, "getArrayValues");
		return response;
	}

	/**
	 * Unlike getArrayValues, a null function name is passed on unchanged.
	 */
	@Override
	public ResponseMessage watchExpression(String objectName, String functionName, String expression) throws CoreException 
	{
		GetExpressionValue getExpressionValue = new GetExpressionValue();
		getExpressionValue.setProcessID(this.mProcessID);
		getExpressionValue.setObjectInProcessID(objectName);
		getExpressionValue.setFunctionName(functionName);
		getExpressionValue.setExpression(expression);
		getExpressionValue.setBdeManager(this.mBdeRuntimeManager, null);
		ResponseMessage response = getExpressionValue.execute();
		logErrorsAndThrow(response, "getArrayValues");
		return response;
	}


	@Override
	public ResponseMessage getVariables(String sObjectName, String sFunctionName) throws CoreException
	{
		// The plugin's variable view filter decides which symbols are asked for. A filter of 0
		// returns null without any request, so callers must allow for a null response.
		int filter = LNStudioCommonCorePlugin.getVariableViewFilter();
		if (filter == 0)
			return null;

		GetSymbols getSymbols = new GetSymbols();
		getSymbols.setProcessID(this.mProcessID);
		getSymbols.setObjectInProcessID(sObjectName);
		getSymbols.setFunctionName(sFunctionName);
		// The filter value goes out unchanged as the symbol flag.
		getSymbols.setSymbolFlag(filter);
		getSymbols.setBdeManager(this.mBdeRuntimeManager, null);
		ResponseMessage response = getSymbols.execute();
		logErrorsAndThrow(response, "getVariables");
		return response;
	}


	/**
	 * Faults are logged but not thrown; the response is returned so the caller can check hasFault
	 * itself.
	 */
	@Override
	public ResponseMessage putVariableValue(String sObjectName, String sFunctionName, String sVariableName, String sValue) 
	{
		PutVariableValue putVariableValue = new PutVariableValue();
		putVariableValue.setBdeManager(this.mBdeRuntimeManager, null);
		putVariableValue.setProcessID(this.mProcessID);
		putVariableValue.setObjectInProcessID(sObjectName);
		if(sFunctionName != null)
			putVariableValue.setFunctionName(sFunctionName);
		else
			putVariableValue.setFunctionName("");
		putVariableValue.setVariableName(sVariableName);
		putVariableValue.setVariableValue(sValue);
		ResponseMessage response = putVariableValue.execute();
		logErrors(response, "putVariableValue");
		return response;
	}
	
	/**
	 * The function name is passed unchanged, and a fault is only logged before the response is
	 * returned.
	 */
	@Override
	public ResponseMessage getVariableValue(String sObjectName, String sFunctionName, String sVariableName) 
	{
		GetVariableValue getVariableValue = new GetVariableValue();
		getVariableValue.setProcessID(this.mProcessID);
		getVariableValue.setObjectInProcessID(sObjectName);
		getVariableValue.setFunctionName(sFunctionName);
		getVariableValue.setVariableName(sVariableName);
		getVariableValue.setBdeManager(this.mBdeRuntimeManager, null);
		ResponseMessage response = getVariableValue.execute();
		logErrors(response, "getVariableValue");
		return response;
	}

	
	/**
	 * Accepts up to four indices, one more than getArrayValues. For {1, 2, 3, 4, 5}, dimensions
	 * one to four get "1" to "4" and the fifth is dropped. A null function name becomes an empty
	 * string.
	 */
	@Override
	public ResponseMessage putArrayValue(String sObjectName, String sFunctionName, String sVariableName, int[] currentIndex, String sExpression) 
	{
		PutArrayValue putArrayValue = new PutArrayValue();
		putArrayValue.setBdeManager(this.mBdeRuntimeManager, null);
		putArrayValue.setProcessID(this.mProcessID);
		putArrayValue.setObjectInProcessID(sObjectName);
		if(sFunctionName != null)
			putArrayValue.setFunctionName(sFunctionName);
		else
			putArrayValue.setFunctionName("");
		putArrayValue.setVariableName(sVariableName);
		if(currentIndex != null)
		{
			if(currentIndex.length>0)
				putArrayValue.setDimension1(String.valueOf(currentIndex[0]));
			if(currentIndex.length>1)
				putArrayValue.setDimension2(String.valueOf(currentIndex[1]));
			if(currentIndex.length>2)
				putArrayValue.setDimension3(String.valueOf(currentIndex[2]));
			if(currentIndex.length>3)
				putArrayValue.setDimension4(String.valueOf(currentIndex[3]));
		}

		putArrayValue.setVariableValue(sExpression);
		ResponseMessage response = putArrayValue.execute();
		logErrors(response, "getVariableValue");
		return response;
	}
	
	/**
	 * Only later getBseSourceInfo calls see the new context; every other request sends no context.
	 */
	@Override
	public void switchActivityContext(Element activityBlock)
	{
		this.mCmElementContext = activityBlock; 
	}
}
