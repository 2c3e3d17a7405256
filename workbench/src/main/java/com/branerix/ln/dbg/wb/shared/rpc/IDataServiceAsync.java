/*
 * Declares the asynchronous twin of IDataService that GWT client code calls; GWT generates the
 * proxy behind it. Each method has the same name and leading parameters as its IDataService
 * counterpart, returns void, and takes a final AsyncCallback whose type argument is the
 * synchronous return type, ResponseResult or Long. Results and ServerRPCException failures arrive
 * later through that callback, so code placed after a call runs before the answer comes.
 */
package com.branerix.ln.dbg.wb.shared.rpc;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.branerix.ln.dbg.wb.shared.DebugModel;
import com.branerix.ln.dbg.wb.shared.GetBrowseListRequest;
import com.branerix.ln.dbg.wb.shared.LNSourceTypes;
import com.branerix.ln.dbg.wb.shared.ResponseResult;

/**
 * Asynchronous version of the IDataService interface
 */
public interface IDataServiceAsync
{

	public void getDebugModel(String connectionId, AsyncCallback<ResponseResult> callback);

	/**
	 * The DebugModel is serialized when the call is made, so changes made to the client object
	 * afterwards are not part of this request.
	 */
	public void saveDebugModel(String connectionId, DebugModel debugModel, AsyncCallback<ResponseResult> callback);

	public void getMaxDebugLevel(String connectionId, AsyncCallback<ResponseResult> callback);

	/**
	 * The parameter order must match IDataService.getScript exactly, since GWT pairs the two
	 * methods by name and parameter types and rejects a mismatch when it builds the proxy.
	 */
	public void getScript(String connectionId, String processId, String scriptName, String objectName, String currDbgLevel, LNSourceTypes type, String checkNeeded, String checkOnly, AsyncCallback<ResponseResult> callback);

	public void getSourceInfo(String connectionId, String processId, String scriptName, AsyncCallback<ResponseResult> callback);

	public void getObjInfo(String connectionId, String scriptName, String objectName, LNSourceTypes type, AsyncCallback<ResponseResult> callback);

	public void getPackages(String connectionId, AsyncCallback<ResponseResult> callback);

	public void getBrowseListRequest(String connectionId, GetBrowseListRequest brwLstReq, AsyncCallback<ResponseResult> callback);

	/**
	 * Two step calls issued back to back are not ordered by this interface: their callbacks may
	 * come back in either order, so a caller that needs the process state after a step should wait
	 * for the first callback before sending the next.
	 */
	public void stepInto(String connectionId, String backendId, String processId, String lineCount, AsyncCallback<ResponseResult> callback);

	public void stepOver(String connectionId, String backendId, String processId, String lineCount, AsyncCallback<ResponseResult> callback);

	public void stepReturn(String connectionId, String backendId, String processId, AsyncCallback<ResponseResult> callback);

	public void runToLine(String connectionId, String backendId, String processId, String fileName, String lineNumber, AsyncCallback<ResponseResult> callback);

	public void processBreak(String connectionId, String backendId, String processId, AsyncCallback<ResponseResult> callback);

	public void processContinue(String connectionId, String backendId, String processId, AsyncCallback<ResponseResult> callback);

	public void processKill(String connectionId, String backendId, String processId, AsyncCallback<ResponseResult> callback);

	public void processRemove(String connectionId, String backendId, String sessionId, AsyncCallback<ResponseResult> callback);

	public void processInfo(String connectionId, String backendId, String processId, int infoFlag, AsyncCallback<ResponseResult> callback);

	public void functionBreakSet(String connectionId, String backendId, String processId, String functionName, AsyncCallback<ResponseResult> callback);

	public void functionBreakDelete(String connectionId, String backendId, String processId, String functionName, AsyncCallback<ResponseResult> callback);

	public void lineBreakSet(String connectionId, String backendId, String processId, String fileName, String lineNumber, AsyncCallback<ResponseResult> callback);

	public void lineBreakDelete(String connectionId, String backendId, String processId, String fileName, String lineNumber, AsyncCallback<ResponseResult> callback);

	public void lineBreakToggle(String connectionId, String backendId, String processId, String functionName, String lineNumber, AsyncCallback<ResponseResult> callback);

	public void traceSet(String connectionId, String backendId, String processId, String fileName, String lineNumber, String variableName, String variableHalt, String variableValue, AsyncCallback<ResponseResult> callback);

	public void traceDelete(String connectionId, String backendId, String processId, String fileName, String lineNumber, String variableName, AsyncCallback<ResponseResult> callback);

	public void traceDeleteAll(String connectionId, String backendId, String processId, AsyncCallback<ResponseResult> callback);

	public void expressionSet(String connectionId, String backendId, String processId, String expression, AsyncCallback<ResponseResult> callback);

	public void expressionDelete(String connectionId, String backendId, String processId, String expressionID, AsyncCallback<ResponseResult> callback);

	public void expressionDeleteAll(String connectionId, String backendId, String processId, AsyncCallback<ResponseResult> callback);

	public void variableGet(String connectionId, String backendId, String processId, String objectName, String functionName, String variableName, AsyncCallback<ResponseResult> callback);

	/**
	 * The only method whose callback takes a Long rather than a ResponseResult, matching
	 * getToolsInterfaceVersion's return type.
	 */
	public void getToolsInterfaceVersion(String connectionId, AsyncCallback<Long> callback);

	public void getDebugEvents(String connectionId, AsyncCallback<ResponseResult> callback);

	public void stopDebugEvents(String connectionId, AsyncCallback<ResponseResult> callback);

	/**
	 * symbolFlag is an int, as in IDataService.getSymbols; changing its type here alone breaks the
	 * pairing that GWT checks.
	 */
	public void getSymbols(String connectionId, String backendID, String processID, String objectName, String functionName, int symbolFlag, AsyncCallback<ResponseResult> callback);

	public void getExpressions(String connectionId, String backendID, String processID, String objectName, String functionName, String expression, AsyncCallback<ResponseResult> callback);

	/**
	 * The arrays are written into the request when it is sent, so the caller may reuse
	 * currentIndex and dimensions once the call returns.
	 */
	public void getArrayValues(String connectionId, String backendID, String processID, String objectName, String functionName, String variableName, int[] currentIndex, int[] dimensions, int startPosition, int elementCount, AsyncCallback<ResponseResult> callback);

	public void variablePut(String connectionId, String backendID, String processID, String objectName, String functionName, String variableName, int[] currentIndex, String variableValue, AsyncCallback<ResponseResult> callback);

	/**
	 * setDefaultBackendID, openBackendConnection and closeBackendConnection take no process id;
	 * they name only the backend by backendID.
	 */
	public void setDefaultBackendID(String connectionId, String backendID, AsyncCallback<ResponseResult> callback);

	public void openBackendConnection(String connectionId, String backendID, String hostName, String portNumber, AsyncCallback<ResponseResult> callback);

	public void closeBackendConnection(String connectionId, String backendID, AsyncCallback<ResponseResult> callback);
}
