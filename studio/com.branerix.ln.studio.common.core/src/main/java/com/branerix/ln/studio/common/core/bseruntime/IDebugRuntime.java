/*
 * Lists the debugger operations on one running process: breakpoints and watchpoints, process
 * control and stepping, and stack, variable, array and expression queries. It also covers writing
 * values and switching the element context. Calls that declare CoreException can fail with an
 * exception, while the void breakpoint calls and the value read and write calls declare no checked
 * exception.
 */
package com.branerix.ln.studio.common.core.bseruntime;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;

import org.eclipse.core.runtime.CoreException;
import org.w3c.dom.Element;

public interface IDebugRuntime
{
	void addFunctionBreakpoint(String functionName);
	
	void removeFunctionBreakpoint(String functionName);

	void addLineBreakpoint(int lineNumber, String fileName);
	
	void addXmlBreakpoint(String xmlPath, String fileName);

	void removeLineBreakpoint(int lineNumber, String fileName);
	
	void removeXmlBreakpoint(String xmlPath, String fileName);
	
	/**
	 * In DebugRuntime, stopOnChange set to true takes precedence over stopOnValue.
	 */
	void addWachpoint(String fileName, int lineNumber, String variableName, boolean stopOnChange, String stopOnValue);
	
	void removeWatchPoint(String fileName, int lineNumber, String variableName);

	void suspend() throws CoreException;
	

	void resume() throws CoreException;


	void terminate() throws CoreException;


	void stepInto() throws CoreException;


	void stepOver() throws CoreException;


	void stepOut() throws CoreException;
	
	ResponseMessage getStackFrame() throws CoreException;

	ResponseMessage getExternalVariable(String variable) throws CoreException;
	
	ResponseMessage getBseSourceInfo(String bseSourceName) throws CoreException;

	void gotoLine(String fileName, String lineNumber) throws CoreException;
	
	ResponseMessage getArrayValues(String arrayName, String objectName, String functionName, int[] currentIndex, int[] dimensions, int startPos, int sizePos) throws CoreException;
	
	ResponseMessage watchExpression(String objectName, String functionName, String expression) throws CoreException;
	
	void terminateProcessByGUID(String sessionID) throws CoreException;

	/**
	 * In DebugRuntime this returns null, with no request sent, when the variable view filter is 0.
	 */
	ResponseMessage getVariables(String objectName, String functionName) throws CoreException;

	ResponseMessage putVariableValue(String objectName, String functionName, String variableName, String value);

	ResponseMessage getVariableValue(String objectName, String functionName, String variableName);

	ResponseMessage putArrayValue(String objectName, String functionName, String variableName, int[] currentIndex, String expression);
	
	/**
	 * In DebugRuntime the new element is used by later getBseSourceInfo calls.
	 */
	void switchActivityContext(Element activityBlock);
}
