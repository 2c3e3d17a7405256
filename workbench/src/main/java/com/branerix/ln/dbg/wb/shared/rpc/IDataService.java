/*
 * Declares the synchronous GWT RPC contract between the browser debugger and its servlet, mapped
 * to the "DataService" path under the module's base URL. Every method but getToolsInterfaceVersion
 * answers with a ResponseResult, and every method declares ServerRPCException, which GWT hands to
 * the client callback's onFailure. Because the interface extends XsrfProtectedService, GWT expects
 * each call to carry an XSRF token set on the client proxy before use. Client code calls
 * IDataServiceAsync instead, whose methods must mirror these one for one.
 */
package com.branerix.ln.dbg.wb.shared.rpc;

import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.google.gwt.user.client.rpc.XsrfProtectedService;
import com.branerix.ln.dbg.wb.shared.DebugModel;
import com.branerix.ln.dbg.wb.shared.GetBrowseListRequest;
import com.branerix.ln.dbg.wb.shared.LNSourceTypes;
import com.branerix.ln.dbg.wb.shared.ResponseResult;
import com.branerix.ln.workbench.shared.rpc.ServerRPCException;

/**
 * Remote access of the web debugger to the debug request handler of the ERP server (and of the
 * extra bshells it attaches to). Each call names the workbench by its connection id; calls on a
 * debugged process also name the backend (bshell) by its id.
 *
 * GWT generates its AJAX calls using this interface.
 */
@RemoteServiceRelativePath("DataService")
public interface IDataService extends XsrfProtectedService
{

	/**
	 * getDebugModel and saveDebugModel form a pair; the DebugModel travels as a whole object, so
	 * it and everything it holds must be serializable by GWT.
	 */
	public ResponseResult getDebugModel(String connectionId) throws ServerRPCException;

	public ResponseResult saveDebugModel(String connectionId, DebugModel debugModel) throws ServerRPCException;

	public ResponseResult getMaxDebugLevel(String connectionId) throws ServerRPCException;

	/**
	 * currDbgLevel, checkNeeded and checkOnly are passed as strings, not numbers or booleans; the
	 * LNSourceTypes value crosses as an enum constant, so client and server need the same
	 * constants.
	 */
	public ResponseResult getScript(String connectionId, String processId, String scriptName, String objectName, String currDbgLevel, LNSourceTypes type, String checkNeeded, String checkOnly) throws ServerRPCException;

	public ResponseResult getSourceInfo(String connectionId, String processId, String scriptName) throws ServerRPCException;

	public ResponseResult getObjInfo(String connectionId, String scriptName, String objectName, LNSourceTypes type) throws ServerRPCException;

	public ResponseResult getPackages(String connectionId) throws ServerRPCException;

	/**
	 * The request object bundles the search text with all filter switches and the per-type limit,
	 * so a new filter is added as a field of GetBrowseListRequest rather than as a parameter here.
	 */
	public ResponseResult getBrowseListRequest(String connectionId, GetBrowseListRequest brwLstReq) throws ServerRPCException;

	/**
	 * The step, run and process-control calls below take the backend id as well as the process id;
	 * line counts and line numbers are strings, while processInfo's infoFlag is an int.
	 */
	public ResponseResult stepInto(String connectionId, String backendId, String processId, String lineCount) throws ServerRPCException;

	public ResponseResult stepOver(String connectionId, String backendId, String processId, String lineCount) throws ServerRPCException;

	public ResponseResult stepReturn(String connectionId, String backendId, String processId) throws ServerRPCException;

	public ResponseResult runToLine(String connectionId, String backendId, String processId, String fileName, String lineNumber) throws ServerRPCException;

	public ResponseResult processBreak(String connectionId, String backendId, String processId) throws ServerRPCException;

	public ResponseResult processContinue(String connectionId, String backendId, String processId) throws ServerRPCException;

	public ResponseResult processKill(String connectionId, String backendId, String processId) throws ServerRPCException;

	/**
	 * Unlike its neighbours, processRemove names its target by session id instead of process id.
	 */
	public ResponseResult processRemove(String connectionId, String backendId, String sessionId) throws ServerRPCException;

	public ResponseResult processInfo(String connectionId, String backendId, String processId, int infoFlag) throws ServerRPCException;

	public ResponseResult functionBreakSet(String connectionId, String backendId, String processId, String functionName) throws ServerRPCException;

	public ResponseResult functionBreakDelete(String connectionId, String backendId, String processId, String functionName) throws ServerRPCException;

	public ResponseResult lineBreakSet(String connectionId, String backendId, String processId, String fileName, String lineNumber) throws ServerRPCException;

	public ResponseResult lineBreakDelete(String connectionId, String backendId, String processId, String fileName, String lineNumber) throws ServerRPCException;

	/**
	 * lineBreakToggle names the place by function name and line, where lineBreakSet and
	 * lineBreakDelete use a file name.
	 */
	public ResponseResult lineBreakToggle(String connectionId, String backendId, String processId, String functionName, String lineNumber) throws ServerRPCException;

	/**
	 * traceSet takes the variable name, halt setting and value all as strings; traceDelete names
	 * the trace by file, line and variable name only, without the halt setting or value.
	 */
	public ResponseResult traceSet(String connectionId, String backendId, String processId, String fileName, String lineNumber, String variableName, String variableHalt, String variableValue) throws ServerRPCException;

	public ResponseResult traceDelete(String connectionId, String backendId, String processId, String fileName, String lineNumber, String variableName) throws ServerRPCException;

	public ResponseResult traceDeleteAll(String connectionId, String backendId, String processId) throws ServerRPCException;

	public ResponseResult expressionSet(String connectionId, String backendId, String processId, String expression) throws ServerRPCException;

	public ResponseResult expressionDelete(String connectionId, String backendId, String processId, String expressionID) throws ServerRPCException;

	public ResponseResult expressionDeleteAll(String connectionId, String backendId, String processId) throws ServerRPCException;

	public ResponseResult variableGet(String connectionId, String backendId, String processId, String objectName, String functionName, String variableName) throws ServerRPCException;

	/**
	 * The only call whose result is not a ResponseResult; the version comes back as a boxed Long.
	 */
	public Long getToolsInterfaceVersion(String connectionId) throws ServerRPCException;

	public ResponseResult getDebugEvents(String connectionId) throws ServerRPCException;

	public ResponseResult stopDebugEvents(String connectionId) throws ServerRPCException;

	/**
	 * From here on the backend and process ids are spelled backendID and processID; GWT matches
	 * calls by method name and parameter types, not parameter names, so this is only a naming
	 * difference.
	 */
	public ResponseResult getSymbols(String connectionId, String backendID, String processID, String objectName, String functionName, int symbolFlag) throws ServerRPCException;

	public ResponseResult getExpressions(String connectionId, String backendID, String processID, String objectName, String functionName, String expression) throws ServerRPCException;

	public ResponseResult getArrayValues(String connectionId, String backendID, String processID, String objectName, String functionName, String variableName, int[] currentIndex, int[] dimensions, int startPosition, int elementCount) throws ServerRPCException;

	public ResponseResult variablePut(String connectionId, String backendID, String processID, String objectName, String functionName, String variableName, int[] currentIndex, String variableValue) throws ServerRPCException;

	public ResponseResult setDefaultBackendID(String connectionId, String backendID) throws ServerRPCException;

	public ResponseResult openBackendConnection(String connectionId, String backendID, String hostName, String portNumber) throws ServerRPCException;

	public ResponseResult closeBackendConnection(String connectionId, String backendID) throws ServerRPCException;
}
