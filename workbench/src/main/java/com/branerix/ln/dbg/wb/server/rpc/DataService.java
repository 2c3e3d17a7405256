/*
 * Serves the debugger's RPC calls by turning each one into a request to a backend. Most methods
 * fill an InputParam with an action name and the call's ids. getOutput hands it to
 * executeDllMethod, which marshals it to XML, runs RequestHandler.Execute of ottidereqhand with
 * one in and one out parameter, and maps the returned XML to a ResponseResult. createDllCall picks
 * the route: the default backend id kept in the WorkbenchState uses the state's own call object,
 * and any other id uses a Connection that openBackendConnection stored in a per-state map. Some
 * reads come from XML files when their system property is non-empty, and failures are rethrown as
 * ServerRPCException.
 */
package com.branerix.ln.dbg.wb.server.rpc;

import com.google.gwt.thirdparty.guava.common.io.BaseEncoding;
import com.branerix.erpln.jca.ConnectionFactoryImpl;
import com.branerix.erpln.jca.ConnectionSpecImpl;
import com.branerix.erpln.jca.MessageOption;
import com.branerix.erpln.jca.dllclient.BaanDLLCall;
import com.branerix.erpln.jca.dllclient.Parameter;
import com.branerix.ln.dbg.wb.server.InputParam;
import com.branerix.ln.dbg.wb.server.JAXBUtils;
import com.branerix.ln.dbg.wb.shared.ArrayElement;
import com.branerix.ln.dbg.wb.shared.DebugModel;
import com.branerix.ln.dbg.wb.shared.GetBrowseListRequest;
import com.branerix.ln.dbg.wb.shared.LNSourceTypes;
import com.branerix.ln.dbg.wb.shared.ResponseResult;
import com.branerix.ln.dbg.wb.shared.ResponseStatus;
import com.branerix.ln.dbg.wb.shared.Script;
import com.branerix.ln.dbg.wb.shared.Utils;
import com.branerix.ln.dbg.wb.shared.VariableInputValue;
import com.branerix.ln.dbg.wb.shared.rpc.IDataService;
import com.branerix.ln.workbench.server.rpc.BaseService;
import com.branerix.ln.workbench.server.web.WorkbenchState;
import com.branerix.ln.workbench.shared.rpc.ServerRPCException;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.owasp.esapi.ESAPI;
import org.owasp.esapi.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The server-side implementation of the RPC service.
 */
public class DataService extends BaseService implements
		IDataService {

	/**
	 * Library and function that every InputParam request goes to, through getOutput or through the
	 * inline call in getSymbols.
	 */
	private static final String IDE_DLL = "ottidereqhand";
	private static final String IDE_METHOD = "RequestHandler.Execute";
	
	/**
	 * When set and non-empty, these properties make their methods read an XML file instead of
	 * calling a backend; saveDebugModel writes the file instead. testDebugModel and testSymbols
	 * are file paths, and testSymbols serves both getSymbols and variablePut. testScriptDir is a
	 * directory of scriptName.xml files.
	 */
	private static final String TESTDEBUGMODEL = "testDebugModel";
	private static final String TESTSYMBOLS = "testSymbols";
	private static final String TESTSCRIPTDIR = "testScriptDir";
	
	private static final String TESTINPUTREQUEST = "testInputRequest";
	private static final String TESTINPUTRESPONSE = "testInputResponse";
	private static final String TESTDOCUMENT = "testDocument";
	/**
	 * File path that getDebugEvents reads in place of polling the backends.
	 */
	private static final String TESTDEBUGEVENTS = "testDebugEvents";
	
	/**
	 * Action names put into InputParam. getObjInfo also uses GetReport, GetScript, GetReportDbg
	 * and GetLibrary as the source type.
	 */
	private static final String GET_DEBUG_MODEL = "GetDebugModel";
	private static final String SET_DEBUG_MODEL = "SetDebugModel";
	private static final String GET_SCRIPT = "GetScript";
	private static final String GET_LIBRARY = "GetLibrary";
	private static final String GET_FUNCTION = "GetFunction";
	private static final String GET_REPORT = "GetReport";
	private static final String GET_EXCHANGE_BATCH = "GetExchangeBatch";
	private static final String GET_REPORT_RULE = "GetReportRule";
	private static final String GET_DOCUMENT_TYPE = "GetDocumentType";
	private static final String GET_REPORT_DBG = "GetReportDbg";
	private static final String GET_SOURCE_INFO = "GetSourceInfo";
	private static final String GET_OBJ_INFO = "GetObjInfo";
	private static final String GET_PACKAGES = "GetPackages";
	private static final String GET_BROWSE_LIST = "GetBrowseList";
	
	// Requests for flow control
	private static final String STEP_INTO = "ProcessStep";
	private static final String STEP_OVER = "ProcessNext";
	private static final String STEP_RETURN = "ProcessReturn";
	private static final String PROCESS_BREAK = "ProcessBreak";
	private static final String PROCESS_CONTINUE = "ProcessContinue";
	private static final String PROCESS_KILL = "ProcessKill";
	private static final String PROCESS_REMOVE = "ProcessRemove";
	/**
	 * Sent by runToLine together with a file name and a line number.
	 */
	private static final String PROCESS_GOTO = "ProcessGoto";
	private static final String PROCESS_INFO = "ProcessInfo";
	
	// Operations for explicit breakpoints
	private static final String FUNCTIONBREAK_SET = "FunctionBreakSet";
	private static final String FUNCTIONBREAK_DELETE = "FunctionBreakDelete";
	private static final String LINEBREAK_SET = "LineBreakSet";
	private static final String LINEBREAK_DELETE = "LineBreakDelete";
	private static final String LINEBREAK_TOGGLE = "LineBreakToggle";

	// Operations for trace statements
	private static final String TRACE_SET = "TraceSet";
	private static final String TRACE_DELETE = "TraceDelete";
	private static final String TRACE_DELETE_ALL = "TraceDeleteAll";

	// Operations for expressions
	private static final String EXPRESSION_SET = "ExpressionSet";
	private static final String EXPRESSION_DELETE = "ExpressionDelete";
	private static final String EXPRESSION_DELETE_ALL = "ExpressionDeleteAll";

	// Operation for retrieval and storage of variable data
	private static final String VARIABLE_GET = "VariableGet";
	private static final String VARIABLE_PUT = "VariablePut";
	
	// Operation for retrieval of symbol data
	private static final String SYMBOLS_GET = "SymbolsGet";
	
	// Operation for analyse of expressions
	private static final String EXPRESSION_VALUE_GET = "ExpressionValueGet";

	// Special operation for arrays
	private static final String ARRAY_VALUES_GET = "ArrayValuesGet";
	private static final String ARRAY_VALUE_PUT = "ArrayValuePut";
	
	/**
	 * A second library whose functions take only an out parameter, so it goes through the
	 * five-argument executeDllMethod, once per backend.
	 */
	private static final String DEBUG_EVENTS_DLL = "ottidedbgevents";
	private static final String DEBUG_EVENTS_GET = "getDebugEvents";
	private static final String DEBUG_EVENTS_STOP = "stopDebugEvents";

	private static final Logger LOG = ESAPI.getLogger(DataService.class);
	/**
	 * WorkbenchState attribute holding the default backend id; setDefaultBackendID writes it and
	 * getDefaultBackendId reads it.
	 */
	private static final String STATE_KEY_DEFAULT_BACKEND = "defaultBackendID";
	/**
	 * WorkbenchState attribute holding the map from backend id to Connection, created on first use
	 * by getConnections.
	 */
	private static final String STATE_KEY_CONNECTIONS = "connections";
	/**
	 * Authorization names checked by getMaxDebugLevel, widest first, with the level each one
	 * grants.
	 */
	private static final String DEBUGLEVEL_APP = "LNApplicationDebug";
	private static final String DEBUGLEVEL_TLS = "LNToolsDebug";
	private static final String DEBUGLEVEL_4GL = "LN4GLEngineDebug";
	private static final int DEBUGLEVEL_APP_VAL = 10;
	private static final int DEBUGLEVEL_TLS_VAL = 20;
	private static final int DEBUGLEVEL_4GL_VAL = 30;

	/**
	 * One factory shared by all instances; every openBackendConnection gets its Connection from
	 * it.
	 */
	private static final ConnectionFactoryImpl CONNECTION_FACTORY = new ConnectionFactoryImpl();

	/* (non-Javadoc)
	 * @see com.branerix.ln.dbg.wb.shared.rpc.IDataService#getDebugModel(java.lang.String)
	 */
	@Override
	public ResponseResult getDebugModel(String connectionId) throws ServerRPCException {
		// Return test inputparam if system property is non-empty (offline testing needed: do not call backend)
		String testDebugModel = System.getProperty(TESTDEBUGMODEL);
		// Only a set, non-empty property switches to the file; an empty value falls through to the
		// backend call.
		if (testDebugModel != null && !testDebugModel.isEmpty()) {
			try {
				File fXmlFile = new File(testDebugModel);
				DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
				// With this feature set the parser rejects any document that has a DOCTYPE, so the
				// file cannot declare entities.
				dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
				Document doc = dBuilder.parse(fXmlFile);
				// The document's first child is mapped straight to ResponseResult, with no backend
				// call and no status check.
				return JAXBUtils.createObjectFromNode(doc.getFirstChild(), ResponseResult.class);
			} catch (Exception e) {
				throw convertToServerRPCException(e);
			}
		}

		// Compose inputparam and send to the desired backend
		InputParam input = new InputParam();
		input.setConId(connectionId);
		input.setAction(GET_DEBUG_MODEL);
		// Passing getDefaultBackendId makes createDllCall always take the state's own call object.
		// This holds even when no default is set, since both sides are then the empty string.
		return getOutput(connectionId, getDefaultBackendId(connectionId), input);
	}
	
	/* (non-Javadoc)
	 * @see com.branerix.ln.dbg.wb.shared.rpc.IDataService#saveDebugModel(java.lang.String, com.branerix.ln.dbg.wb.shared.DebugModel)
	 */
	@Override
	public ResponseResult saveDebugModel(String connectionId, DebugModel debugModel) throws ServerRPCException {
		// Write the model to the test file if system property is non-empty (offline testing needed: do not call backend)
		String testDebugModel = System.getProperty(TESTDEBUGMODEL);
		// The model is written into the same file getDebugModel reads, so a later get returns it.
		if (testDebugModel != null && !testDebugModel.isEmpty()) {
			try {
				ResponseResult output = new ResponseResult();
				output.setDebugModel(debugModel);
				File fXmlFile = new File(testDebugModel);
				Transformer t = TransformerFactory.newInstance().newTransformer();
				t.setOutputProperty(OutputKeys.INDENT, "yes");
				t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
				// The file holds the model wrapped in a ResponseResult element, indented four
				// spaces, which is the shape getDebugModel maps back.
				t.transform(new DOMSource(JAXBUtils.createNodeFromObject(output)), new StreamResult(fXmlFile));
				// Status OK is set after the write, so it is on the returned object but not in the
				// file.
				output.setStatus(ResponseStatus.OK);
				return output;
			} catch (Exception e) {
				throw convertToServerRPCException(e);
			}
		}

		InputParam input = new InputParam();
		input.setConId(connectionId);
		input.setAction(SET_DEBUG_MODEL);
		// The whole model travels inside the InputParam as SetDebugModel to the default backend.
		input.setDebugModel(debugModel);
		return getOutput(connectionId, getDefaultBackendId(connectionId), input);
	}
	
	@Override
	public ResponseResult getMaxDebugLevel(String connectionId) throws ServerRPCException {
		// Inspect the authorisation state  for the debug level
		ResponseResult output = new ResponseResult();
		// Checks run from the widest level down and the first grant wins, so a user holding
		// DEBUGLEVEL_TLS and DEBUGLEVEL_APP gets 20. An unauthenticated state gives 0 whatever it
		// is authorized for, and no backend is called.
		int maxDebugLevel = 0; // Not authorized
		WorkbenchState state = getWorkbenchState(connectionId);
		if (state.getAuthState().isAuthenticated()) {
			if (state.isAuthorizedFor(DEBUGLEVEL_4GL)) {
				maxDebugLevel = DEBUGLEVEL_4GL_VAL; 
			} else if (state.isAuthorizedFor(DEBUGLEVEL_TLS)) {
				maxDebugLevel = DEBUGLEVEL_TLS_VAL; 
			} else if (state.isAuthorizedFor(DEBUGLEVEL_APP)) {
				maxDebugLevel = DEBUGLEVEL_APP_VAL; 
			}
		}
		output.setMaxDebugLevel(maxDebugLevel);
		return output;
	}

	/* (non-Javadoc)
	 * @see com.branerix.ln.dbg.wb.shared.rpc.IDataService#getScript
	 */
	@Override
	public ResponseResult getScript(String connectionId, String processId, String scriptName, String objectName, String currDbgLevel, LNSourceTypes type, String checkNeeded, String checkOnly) throws ServerRPCException {
		// Acquire the state for this server
		WorkbenchState state = getWorkbenchState(connectionId);

		// Return test inputparam if system property is non-empty (offline testing needed: do not call backend)
		try {
			String testScriptDir = System.getProperty(TESTSCRIPTDIR);
			// The file testScriptDir/scriptName.xml is used only when it exists. A missing file
			// falls through to the backend, so the directory can cover just some scripts.
			if (testScriptDir != null && !testScriptDir.isEmpty()) {
				File fXmlFile = new File(new File(testScriptDir), scriptName + ".xml");
				if (fXmlFile.exists()) {
					DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
					dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
					DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
					Document doc = dBuilder.parse(fXmlFile);
					return JAXBUtils.createObjectFromNode(doc.getFirstChild(), ResponseResult.class);
				}
			}
		} catch (Exception e) {
			// Errors reading or parsing an existing file are rethrown; they do not fall back to
			// the backend.
			throw convertToServerRPCException(e);
		}

		// Compose inputparam and send to the desired backend
		InputParam input = new InputParam();
		input.setConId(connectionId);
		input.setComponentName(scriptName);
		input.setObjectName(objectName);
		input.setProcessID(processId);		
		// Assign the correct action. The default is GetLibrary (GetLib)
		switch (type) {
		case FUNCTION:
			input.setAction(GET_FUNCTION);
			break;
		case REPORT:
			input.setAction(GET_REPORT);
			break;
		case SESSION:
			input.setAction(GET_SCRIPT);
			break;
		case EXCHANGE_BATCH:
			input.setAction(GET_EXCHANGE_BATCH);
			break;
		case REPORT_RULE:
			input.setAction(GET_REPORT_RULE);
			break;
		case DOCUMENT_TYPE:
			input.setAction(GET_DOCUMENT_TYPE);
			break;
		case REPORT_DBG:
			input.setAction(GET_REPORT_DBG);
			break;
		default:
			input.setAction(GET_LIBRARY);
		}
		
		// The checkNeeded and checkOnly flags tell the backend which kind of request this is
		input.setCheckNeeded(checkNeeded);
		input.setCheckOnly(checkOnly);
		input.setCurrDbgLevel(currDbgLevel);
		if (!checkNeeded.equals("yes") && !checkOnly.equals("yes")) {
			// Get the package name and check access permissions
			String pack = Utils.getPackageFromScriptName(scriptName, type);
			// Without authentication, a fetch is allowed only for package tx or for types whose
			// getAuthorized is true. Any other fetch throws Not authorized before a backend is
			// called.
			if (!state.getAuthState().isAuthenticated() && !pack.equals("tx") && !type.getAuthorized()) {
				throw new ServerRPCException("Not authorized");
			}
			// Also pass the current debug level
			input.setCurrDbgLevel(currDbgLevel);
		}
		// The only call here that passes a MessageOption set; executeDllMethod hands
		// HIDE_RESPONSE_LOG to execute instead of using the default execute.
		ResponseResult output = getOutput(connectionId, getDefaultBackendId(connectionId), input, EnumSet.of(MessageOption.HIDE_RESPONSE_LOG));

		//Decompress file content if needed
		Script scrpt = output.getScript();
		// The compressed flag is compared with "true" ignoring case. The source is then
		// base64-decoded and gunzipped, and the plain text replaces it on the same Script object.
		if (scrpt != null && scrpt.getCompressed().equalsIgnoreCase("true")) {
			CharSequence seq = scrpt.getSource();
			byte[] sourceDecode  = BaseEncoding.base64().decode(seq);
		    String  uncompressedSource = decompressGzip(sourceDecode);
		    scrpt.setSource(uncompressedSource);
		}
		return output;
	}

	/**
	 * Reads the gunzipped text line by line and ends each line with a single "\r", whatever break
	 * it had, so "a\nb\r\nc" becomes "a\rb\rc\r". Read failures, including a bad gzip header, come
	 * back as ServerRPCException.
	 */
	private String decompressGzip(byte[] sourceDecode) throws ServerRPCException {
		StringBuffer uncompressedSource = new StringBuffer();
		try{
		    InputStream inputStream = new ByteArrayInputStream(sourceDecode);
		    try (GZIPInputStream zipInputStream = new GZIPInputStream(inputStream);
		    		BufferedReader br = new BufferedReader(new InputStreamReader(zipInputStream))) {
		    	String line = null;
		    	while ((line = br.readLine()) != null) {
					uncompressedSource.append(line);
					uncompressedSource.append("\r");
		    	}
		    }
		
		} catch (FileNotFoundException e) {
		    throw convertToServerRPCException(e);
		} catch (IOException e) {
			throw convertToServerRPCException(e);
		}
		return uncompressedSource.toString();
	}

	/* (non-Javadoc)
	 * @see com.branerix.ln.dbg.wb.shared.rpc.IDataService#getSourceInfo
	 */
	@Override
	public ResponseResult getSourceInfo(String connectionId, String processId, String scriptName) throws ServerRPCException {
		// Compose inputparam and send to the desired backend
		InputParam input = new InputParam();
		input.setConId(connectionId);
		input.setProcessID(processId);
		input.setComponentName(scriptName);
		input.setAction(GET_SOURCE_INFO);
		return getOutput(connectionId, getDefaultBackendId(connectionId), input);
	}
	
	/* (non-Javadoc)
	 * @see com.branerix.ln.dbg.wb.shared.rpc.IDataService#getObjInfo
	 */
	@Override
	public ResponseResult getObjInfo(String connectionId, String scriptName, String objectName, LNSourceTypes type) throws ServerRPCException {
		// Compose inputparam and send to the desired backend
		InputParam input = new InputParam();
		input.setConId(connectionId);
		input.setComponentName(scriptName);
		input.setObjectName(objectName);
		// Uses a shorter mapping than getScript: only REPORT, SESSION and REPORT_DBG get their own
		// source type, so FUNCTION, for one, is sent as GetLibrary; the action is always
		// GetObjInfo.
		switch (type) {
		case REPORT:
			input.setSourceType(GET_REPORT);
			break;
		case SESSION:
			input.setSourceType(GET_SCRIPT);
			break;
		case REPORT_DBG:
			input.setSourceType(GET_REPORT_DBG);
			break;
		default:
			input.setSourceType(GET_LIBRARY);
		}
		input.setAction(GET_OBJ_INFO);
		return getOutput(connectionId, getDefaultBackendId(connectionId), input);
	}
	
	/* (non-Javadoc)
	 * @see com.branerix.ln.dbg.wb.shared.rpc.IDataService#getPackages(java.lang.String)
	 */
	@Override
	public ResponseResult getPackages(String connectionId) throws ServerRPCException {
		// Compose inputparam and send to the desired backend
		InputParam input = new InputParam();
		input.setConId(connectionId);
		input.setAction(GET_PACKAGES);
		return getOutput(connectionId, getDefaultBackendId(connectionId), input);
	}


	/* (non-Javadoc)
	 * @see com.branerix.ln.dbg.wb.shared.rpc.IDataService#getBrowseListRequest
	 */
	@Override
	public ResponseResult getBrowseListRequest(String connectionId, GetBrowseListRequest brwLstReq )throws ServerRPCException {

		// Compose inputparam and send to the desired backend
		InputParam input = new InputParam();
		input.setConId(connectionId);

        // The browse request object travels inside InputParam unchanged, as GetBrowseList to the
        // default backend.
        input.setBrowseListRequest(brwLstReq);

		//set action
		input.setAction(GET_BROWSE_LIST);
		return getOutput(connectionId, getDefaultBackendId(connectionId), input);

	}
	
	
	/* (non-Javadoc)
	 * @see com.branerix.ln.dbg.wb.shared.rpc.IDataService#stepInto()
	 */
	@Override
	public ResponseResult stepInto(String connectionId, String backendId, String processId, String lineCount) throws ServerRPCException {
		// Compose inputparam and send to the desired backend
		InputParam input = new InputParam();
		// Flow-control, breakpoint, trace and expression calls take the backendId from the client
		// instead of the default. An id that is neither the default nor stored fails in
		// createDllCall.
		input.setConId(connectionId);
		input.setProcessID(processId);
		// The line count is passed on as the string the client sent.
		input.setLineCount(lineCount);
		input.setAction(STEP_INTO);
		return getOutput(connectionId, backendId, input);
	}

	/* (non-Javadoc)
	 * @see com.branerix.ln.dbg.wb.shared.rpc.IDataService#stepOver()
	 */
	@Override
	public ResponseResult stepOver(String connectionId, String backendId, String processId, String lineCount) throws ServerRPCException {
		// Compose inputparam and send to the desired backend
		InputParam input = new InputParam();
		input.setConId(connectionId);
		input.setProcessID(processId);
		input.setLineCount(lineCount);		
		input.setAction(STEP_OVER);
		return getOutput(connectionId, backendId, input);
	}

	/* (non-Javadoc)
	 * @see com.branerix.ln.dbg.wb.shared.rpc.IDataService#stepReturn()
	 */
	@Override
	public ResponseResult stepReturn(String connectionId, String backendId, String processId) throws ServerRPCException {
		// Compose inputparam and send to the desired backend
		InputParam input = new InputParam();
		input.setConId(connectionId);
		input.setProcessID(processId);		
		input.setAction(STEP_RETURN);
		return getOutput(connectionId, backendId, input);
	}

	/* (non-Javadoc)
	 * @see com.branerix.ln.dbg.wb.shared.rpc.IDataService#runToLine()
	 */
	@Override
	public ResponseResult runToLine(String connectionId, String backendId, String processId, String fileName, String lineNumber) throws ServerRPCException {
		// Compose inputparam and send to the desired backend
		InputParam input = new InputParam();
		input.setConId(connectionId);
		input.setProcessID(processId);		
		input.setFileName(fileName);
		input.setAction(PROCESS_GOTO);
		input.setLineNumber(lineNumber);		
		return getOutput(connectionId, backendId, input);
	}

	/* (non-Javadoc)
	 * @see com.branerix.ln.dbg.wb.shared.rpc.IDataService#processBreak()
	 */
	@Override
	public ResponseResult processBreak(String connectionId, String backendId, String processId) throws ServerRPCException {
		// Compose inputparam and send to the desired backend
		InputParam input = new InputParam();
		input.setConId(connectionId);
		input.setProcessID(processId);
		input.setAction(PROCESS_BREAK);
		return getOutput(connectionId, backendId, input);
	}

	/* (non-Javadoc)
	 * @see com.branerix.ln.dbg.wb.shared.rpc.IDataService#processContinue()
	 */
	@Override
	public ResponseResult processContinue(String connectionId, String backendId, String processId) throws ServerRPCException {
		// Compose inputparam and send to the desired backend
		InputParam input = new InputParam();
		input.setConId(connectionId);
		input.setProcessID(processId);		
		input.setAction(PROCESS_CONTINUE);
		return getOutput(connectionId, backendId, input);
	}

	/* (non-Javadoc)
	 * @see com.branerix.ln.dbg.wb.shared.rpc.IDataService#processKill()
	 */
	@Override
	public ResponseResult processKill(String connectionId, String backendId, String processId) throws ServerRPCException {
		// Compose inputparam and send to the desired backend
		InputParam input = new InputParam();
		input.setConId(connectionId);
		input.setProcessID(processId);		
		input.setAction(PROCESS_KILL);
		return getOutput(connectionId, backendId, input);
	}

	/* (non-Javadoc)
	 * @see com.branerix.ln.dbg.wb.shared.rpc.IDataService#processRemove()
	 */
	@Override
	public ResponseResult processRemove(String connectionId, String backendId, String sessionId) throws ServerRPCException {
		// Compose inputparam and send to the desired backend
		InputParam input = new InputParam();
		input.setConId(connectionId);
		// Removal addresses a session id, where the other flow-control calls address a process id.
		input.setSessionID(sessionId);
		input.setAction(PROCESS_REMOVE);
		return getOutput(connectionId, backendId, input);
	}

	/* (non-Javadoc)
	 * @see com.branerix.ln.dbg.wb.shared.rpc.IDataService#processInfo()
	 */
	@Override
	public ResponseResult processInfo(String connectionId, String backendId, String processId, int infoFlag) throws ServerRPCException {
		// Compose inputparam and send to the desired backend
		InputParam input = new InputParam();
		input.setConId(connectionId);
		input.setProcessID(processId);
		// The int flag is sent as decimal text, so 3 becomes "3". Every other id is fixed to "0"
		// and every name to "", so only the process and the flag vary between calls.
		input.setInfoFlag("" + infoFlag);
		input.setObjectInProcessID("0");
		input.setFunctionID("0");
		input.setInternalSymbolName("");
		input.setExternalSymbolName("");
		input.setStackDepth("0");
		input.setFileName("");
		input.setFunctionbreakID("0");
		input.setExpressionID("0");
		input.setTraceID("0");
		input.setAction(PROCESS_INFO);
		return getOutput(connectionId, backendId, input);
	}

	/* (non-Javadoc)
	 * @see com.branerix.ln.dbg.wb.shared.rpc.IDataService#functionBreakSet()
	 */
	@Override
	public ResponseResult functionBreakSet(String connectionId, String backendId, String processId, String functionName) throws ServerRPCException {
		// Compose inputparam and send to the desired backend
		InputParam input = new InputParam();
		input.setConId(connectionId);
		input.setProcessID(processId);		
		// Function breaks are keyed by process and function name only, with no file or line.
		input.setFunctionName(functionName);
		input.setAction(FUNCTIONBREAK_SET);
		return getOutput(connectionId, backendId, input);
	}

	/* (non-Javadoc)
	 * @see com.branerix.ln.dbg.wb.shared.rpc.IDataService#functionBreakDelete()
	 */
	@Override
	public ResponseResult functionBreakDelete(String connectionId, String backendId, String processId, String functionName) throws ServerRPCException {
		// Compose inputparam and send to the desired backend
		InputParam input = new InputParam();
		input.setConId(connectionId);
		input.setProcessID(processId);		
		input.setFunctionName(functionName);
		input.setAction(FUNCTIONBREAK_DELETE);
		return getOutput(connectionId, backendId, input);
	}

	/* (non-Javadoc)
	 * @see com.branerix.ln.dbg.wb.shared.rpc.IDataService#lineBreakSet()
	 */
	@Override
	public ResponseResult lineBreakSet(String connectionId, String backendId, String processId, String fileName, String lineNumber) throws ServerRPCException {
		// Compose inputparam and send to the desired backend
		InputParam input = new InputParam();
		input.setConId(connectionId);
		input.setProcessID(processId);
		input.setFileName(fileName);
		input.setLineNumber(lineNumber);
		input.setAction(LINEBREAK_SET);
		return getOutput(connectionId, backendId, input);
	}

	/* (non-Javadoc)
	 * @see com.branerix.ln.dbg.wb.shared.rpc.IDataService#lineBreakDelete()
	 */
	@Override
	public ResponseResult lineBreakDelete(String connectionId, String backendId, String processId, String fileName, String lineNumber) throws ServerRPCException {
		// Compose inputparam and send to the desired backend
		InputParam input = new InputParam();
		input.setConId(connectionId);
		input.setProcessID(processId);
		input.setFileName(fileName);
		input.setLineNumber(lineNumber);
		input.setAction(LINEBREAK_DELETE);
		return getOutput(connectionId, backendId, input);
	}

	/* (non-Javadoc)
	 * @see com.branerix.ln.dbg.wb.shared.rpc.IDataService#lineBreakToggle()
	 */
	@Override
	public ResponseResult lineBreakToggle(String connectionId, String backendId, String processId, String functionName, String lineNumber) throws ServerRPCException {
		// Compose inputparam and send to the desired backend
		InputParam input = new InputParam();
		input.setConId(connectionId);
		input.setProcessID(processId);
		// The toggle names its line by function and line number, where LineBreakSet and
		// LineBreakDelete use a file name.
		input.setFunctionName(functionName);
		input.setLineNumber(lineNumber);
		input.setAction(LINEBREAK_TOGGLE);
		return getOutput(connectionId, backendId, input);
	}

	/* (non-Javadoc)
	 * @see com.branerix.ln.dbg.wb.shared.rpc.IDataService#traceSet()
	 */
	@Override
	public ResponseResult traceSet(String connectionId, String backendId, String processId, String fileName, String lineNumber, String variableName, String variableHalt, String variableValue) throws ServerRPCException {
		// Compose inputparam and send to the desired backend
		InputParam input = new InputParam();
		input.setConId(connectionId);
		input.setProcessID(processId);
		input.setFileName(fileName);
		input.setLineNumber(lineNumber);
		input.setVariableName(variableName);
		input.setVariableHalt(variableHalt);
		// The trace value goes into the generic value field; the halt flag is passed on as given.
		input.setValue(variableValue);
		input.setAction(TRACE_SET);
		return getOutput(connectionId, backendId, input);
	}

	/* (non-Javadoc)
	 * @see com.branerix.ln.dbg.wb.shared.rpc.IDataService#traceDelete()
	 */
	@Override
	public ResponseResult traceDelete(String connectionId, String backendId, String processId, String fileName, String lineNumber, String variableName) throws ServerRPCException {
		// Compose inputparam and send to the desired backend
		InputParam input = new InputParam();
		input.setConId(connectionId);
		input.setProcessID(processId);
		input.setFileName(fileName);
		input.setLineNumber(lineNumber);
		input.setVariableName(variableName);
		// A trace is deleted by file, line and variable, without its halt flag or value.
		input.setAction(TRACE_DELETE);
		return getOutput(connectionId, backendId, input);
	}

	/* (non-Javadoc)
	 * @see com.branerix.ln.dbg.wb.shared.rpc.IDataService#traceDeleteAll()
	 */
	@Override
	public ResponseResult traceDeleteAll(String connectionId, String backendId, String processId) throws ServerRPCException {
		// Compose inputparam and send to the desired backend
		InputParam input = new InputParam();
		input.setConId(connectionId);
		input.setProcessID(processId);
		input.setAction(TRACE_DELETE_ALL);
		return getOutput(connectionId, backendId, input);
	}

	/* (non-Javadoc)
	 * @see com.branerix.ln.dbg.wb.shared.rpc.IDataService#expressionSet()
	 */
	@Override
	public ResponseResult expressionSet(String connectionId, String backendId, String processId, String expression) throws ServerRPCException {
		// Compose inputparam and send to the desired backend
		InputParam input = new InputParam();
		input.setConId(connectionId);
		input.setProcessID(processId);
		input.setExpression(expression);
		input.setAction(EXPRESSION_SET);
		return getOutput(connectionId, backendId, input);
	}

	/* (non-Javadoc)
	 * @see com.branerix.ln.dbg.wb.shared.rpc.IDataService#expressionDelete()
	 */
	@Override
	public ResponseResult expressionDelete(String connectionId, String backendId, String processId, String expressionID) throws ServerRPCException {
		// Compose inputparam and send to the desired backend
		InputParam input = new InputParam();
		input.setConId(connectionId);
		input.setProcessID(processId);
		// An expression is deleted by the id the backend gave it, not by its text.
		input.setExpressionID(expressionID);
		input.setAction(EXPRESSION_DELETE);
		return getOutput(connectionId, backendId, input);
	}

	/* (non-Javadoc)
	 * @see com.branerix.ln.dbg.wb.shared.rpc.IDataService#expressionDeleteAll()
	 */
	@Override
	public ResponseResult expressionDeleteAll(String connectionId, String backendId, String processId) throws ServerRPCException {
		// Compose inputparam and send to the desired backend
		InputParam input = new InputParam();
		input.setConId(connectionId);
		input.setProcessID(processId);
		input.setAction(EXPRESSION_DELETE_ALL);
		return getOutput(connectionId, backendId, input);
	}

	/* (non-Javadoc)
	 * @see com.branerix.ln.dbg.wb.shared.rpc.IDataService#variableGet()
	 */
	@Override
	public ResponseResult variableGet(String connectionId, String backendId, String processId, String objectName, String functionName, String variableName) throws ServerRPCException {
		// Compose inputparam and send to the desired backend
		InputParam input = new InputParam();
		input.setConId(connectionId);
		input.setProcessID(processId);
		input.setObjectName(objectName);
		input.setFunctionName(functionName);
		input.setVariableName(variableName);
		input.setAction(VARIABLE_GET);
		return getOutput(connectionId, backendId, input);
	}

	/* (non-Javadoc)
	 * @see com.branerix.ln.dbg.wb.shared.rpc.IDataService#getToolsInterfaceVersion()
	 */
	@Override
	public Long getToolsInterfaceVersion(String connectionId) throws ServerRPCException {
		// Call the correct dll and function 
		Long tiv = 0L;
		try {
			// A direct call outside the InputParam protocol: a parameterless function of ottdlltiv
			// on the default backend, whose return is read as a long. Any failure is rethrown
			// rather than returning the initial 0.
			BaanDLLCall dllcall = createDllCall(connectionId, getDefaultBackendId(connectionId));
			dllcall.setDLL("ottdlltiv");
			dllcall.setFunction("ttdlltiv.get.tools.tiv");
			dllcall.setReturnType("i8");
			dllcall.execute();
			tiv = dllcall.getReturnLongValue();
		} catch (Exception e) {
			throw convertToServerRPCException(e);
		}
		return tiv;
	}

	/* (non-Javadoc)
	 * @see com.branerix.ln.dbg.wb.shared.rpc.IDataService#getDebugEvents()
	 */
	@Override
	public ResponseResult getDebugEvents(String connectionId) throws ServerRPCException {
		// Return test data if system property is non-empty (offline testing needed: do not call backend)
		String testDebugEvents = System.getProperty(TESTDEBUGEVENTS);
		if (testDebugEvents != null && !testDebugEvents.isEmpty()) {
			try {
				File fXmlFile = new File(testDebugEvents);
				DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
				dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
				Document doc = dBuilder.parse(fXmlFile);
				return JAXBUtils.createObjectFromNode(doc.getFirstChild(), ResponseResult.class);
			} catch (Exception e) {
				throw convertToServerRPCException(e);
			}
		}
				
		// Put the dll inside a loop and call for each active backend
		ResponseResult output = new ResponseResult();
		try {
			// Use the default backend for the first call: when no other backend connections exist, the loop is skipped 
			output = executeDllMethod(connectionId, getDefaultBackendId(connectionId), DEBUG_EVENTS_DLL, DEBUG_EVENTS_GET, output);
			
			// Each stored connection is polled next and its messages are appended; output only
			// tells executeDllMethod which class to map to. A default plus two stored backends
			// means three calls and one merged list, with the stored ones in the map's iteration
			// order.
			for (String backendId : getConnections(getWorkbenchState(connectionId)).keySet()) {
				// Now execute the parallel bshells
				ResponseResult parallelBshellOutput = executeDllMethod(connectionId, backendId, DEBUG_EVENTS_DLL, DEBUG_EVENTS_GET, output);
				output.getEventMessages().addAll(parallelBshellOutput.getEventMessages());
			}
			return output;
		} catch (Exception e) {
			throw convertToServerRPCException(e);
		}
	}

	
	/* (non-Javadoc)
	 * @see com.branerix.ln.dbg.wb.shared.rpc.IDataService#stopDebugEvents()
	 */
	@Override
	public ResponseResult stopDebugEvents(String connectionId) throws ServerRPCException {
		// Put the dll inside a loop and call for each active backend
		ResponseResult output = new ResponseResult();
		try {
			// The last call should be executed on the default backend
			for (String backendId : getConnections(getWorkbenchState(connectionId)).keySet()) {
				output = executeDllMethod(connectionId, backendId, DEBUG_EVENTS_DLL, DEBUG_EVENTS_STOP, output);
			}
			output = executeDllMethod(connectionId, getDefaultBackendId(connectionId), DEBUG_EVENTS_DLL, DEBUG_EVENTS_STOP, output);
			return output;
		} catch (Exception e) {
			throw convertToServerRPCException(e);
		}
	}

	
	/* (non-Javadoc)
	 * @see com.branerix.ln.dbg.wb.shared.rpc.IDataService#getSymbols()
	 */
	@Override
	public ResponseResult getSymbols(String connectionId, String backendID,
			String processID, String objectName, String functionName,
			int symbolFlag) throws ServerRPCException {
		// Return test data if system property is non-empty (offline testing needed: do not call backend)
		String testSymbols = System.getProperty(TESTSYMBOLS);
		if (testSymbols != null && !testSymbols.isEmpty()) {
			try {
				File fXmlFile = new File(testSymbols);
				DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
				dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
				Document doc = dBuilder.parse(fXmlFile);
				return JAXBUtils.createObjectFromNode(doc.getFirstChild(), ResponseResult.class);
			} catch (Exception e) {
				throw convertToServerRPCException(e);
			}
		}
		
		// Compose inputparam and send to the desired backend
		InputParam input = new InputParam();
		input.setConId(connectionId);
		input.setAction(SYMBOLS_GET);
		input.setProcessID(processID);
		input.setObjectName(objectName);
		input.setFunctionName(functionName);
		input.setSymbolFlag(symbolFlag);
		// The steps of executeDllMethod are repeated here inline, because the result XML must be
		// rewritten before it is mapped.
		ResponseResult output = new ResponseResult();
		try {
			BaanDLLCall dllcall = createDllCall(connectionId, backendID);
			dllcall.setDLL(IDE_DLL);
			dllcall.setFunction(IDE_METHOD);
			dllcall.setReturnType("void");

			// Both parameters are named after the XmlRootElement names of InputParam and
			// ResponseResult; the out parameter is of type xmlstring.
			Parameter callInfoParam = new Parameter(
					InputParam.class.getAnnotation(XmlRootElement.class)
							.name(), "in");
			callInfoParam.setValue(JAXBUtils.createNodeFromObject(input));

			Parameter callResultParam = new Parameter(
					ResponseResult.class.getAnnotation(XmlRootElement.class)
							.name(), "out");
			callResultParam.setType("xmlstring");
			Parameter[] parameters = { callInfoParam, callResultParam };
			dllcall.setParameters(parameters);

			// Execute the method
			dllcall.execute();
			
			// Replace element content of each value node by its serialized text, without carriage returns
			Node resultNode = callResultParam.getXMLValue();
			// Collects every value element at any depth of the whole result document.
			NodeList valueNodes = resultNode.getOwnerDocument().getElementsByTagName("value");
			
			for (int i = 0; i < valueNodes.getLength(); i++) {
				Node valueNode = valueNodes.item(i);
				Node child = valueNode.getFirstChild();
				// Only value elements whose first child is an element are rewritten, and any later
				// children stay as they are. That child is serialized without an XML declaration,
				// indented two spaces with carriage returns dropped, and put back as a text node.
				// So <value><rec><a>1</a></rec></value> ends up holding the markup of rec as plain
				// text.
				if (child != null && child.getNodeType() == Node.ELEMENT_NODE) {
					TransformerFactory tf = TransformerFactory.newInstance();
					Transformer transformer = tf.newTransformer();
					transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
					transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
					transformer.setOutputProperty(OutputKeys.INDENT, "yes");
					transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
					StringWriter writer = new StringWriter();
					transformer.transform(new DOMSource(child), new StreamResult(writer));

					valueNode.replaceChild(valueNode.getOwnerDocument().createTextNode(writer.toString().replace("\r", "")), child);
				}
			}

			output = JAXBUtils.createObjectFromNode(resultNode, ResponseResult.class);
			LOG.info(Logger.EVENT_SUCCESS, output.getStatus().toString());
		} catch (Exception e) {
			throw convertToServerRPCException(e);
		}
		
		// Do the determination of symbols
		if (output.getProcessSymbols() != null) {
			// determineSymbols runs only when the mapped result holds process symbols; by then any
			// call or mapping error has already been thrown.
			output.getProcessSymbols().determineSymbols();
		}
		return output;
	}


	/* (non-Javadoc)
	 * @see com.branerix.ln.dbg.wb.shared.rpc.IDataService#getExpressions()
	 */
	@Override
	public ResponseResult getExpressions(String connectionId, String backendID, String processID, String objectName, String functionName, String expression) throws ServerRPCException {
		// Compose inputparam and send to the desired backend
		InputParam input = new InputParam();
		input.setConId(connectionId);
		input.setAction(EXPRESSION_VALUE_GET);
		input.setProcessID(processID);
		input.setObjectName(objectName);
		input.setFunctionName(functionName);
		input.setExpression(expression);
		ResponseResult output = getOutput(connectionId, backendID, input);
		// Expression values come through the default getOutput, then determineSymbols runs on them
		// when present.
		if (output.getExpressions() != null) {
			output.getExpressions().determineSymbols();
		}
		return output;
	}

	/* (non-Javadoc)
	 * @see com.branerix.ln.dbg.wb.shared.rpc.IDataService#getArrayValues()
	 */
	@Override
	public ResponseResult getArrayValues(String connectionId, String backendID,
			String processID, String objectName, String functionName,
			String variableName, int[] currentIndex, int[] dimensions,
			int startPosition, int elementCount) throws ServerRPCException {
		// Compose inputparam and send to the desired backend
		InputParam input = new InputParam();
		input.setConId(connectionId);
		input.setAction(ARRAY_VALUES_GET);
		input.setProcessID(processID);
		input.setObjectName(objectName);
		// A null function name is sent as the empty string.
		if (functionName != null) {
			input.setFunctionName(functionName);
		} else {
			input.setFunctionName("");
		}
		input.setVariableName(variableName);
		// At most the first three indexes are sent, as decimal text, so {2, 5} sets dimension1 "2"
		// and dimension2 "5". A fourth index is ignored here, while variablePut sends four.
		if (currentIndex != null) {
			if (currentIndex.length > 0) {
				input.setDimension1(String.valueOf(currentIndex[0]));
			}
			if (currentIndex.length > 1) {
				input.setDimension2(String.valueOf(currentIndex[1]));
			}
			if (currentIndex.length > 2) {
				input.setDimension3(String.valueOf(currentIndex[2]));
			}
		}
		// dimensions only acts as a switch: when it is non-null, startPosition and elementCount
		// are sent, but its own contents never are.
		if (dimensions != null) {
			input.setStartPosition(String.valueOf(startPosition));
			input.setElementCount(String.valueOf(elementCount));
		}
		ResponseResult output = getOutput(connectionId, backendID, input);
		// determine is called on each returned element before the result leaves the server.
		for (ArrayElement element : output.getArrayElements()) {
			element.determine();
		}
		return output;
	}

	@Override
	public ResponseResult variablePut(String connectionId, String backendID,
			String processID, String objectName, String functionName,
			String variableName, int[] currentIndex, String variableValue) throws ServerRPCException {
		// Return test inputparam if system property is non-empty (offline testing needed: do not call backend)
		String testSymbols = System.getProperty(TESTSYMBOLS);
		// With testSymbols set, the symbols file is returned and no value is written anywhere.
		if (testSymbols != null && !testSymbols.isEmpty()) {
			try {
				File fXmlFile = new File(testSymbols);
				DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
				dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
				Document doc = dBuilder.parse(fXmlFile);
				return JAXBUtils.createObjectFromNode(doc.getFirstChild(), ResponseResult.class);
			} catch (Exception e) {
				throw convertToServerRPCException(e);
			}
		}
		
		// Compose inputparam and send to the desired backend
		InputParam input = new InputParam();
		input.setConId(connectionId);
		input.setProcessID(processID);
		// A non-null index picks ArrayValuePut with up to four dimensions; an empty array still
		// picks it, only with no dimension set.
		if (currentIndex != null) { // When no index is given, assume it is a simple variable.
			input.setAction(ARRAY_VALUE_PUT);
			if (currentIndex.length > 0) {
				input.setDimension1(String.valueOf(currentIndex[0]));
			}
			if (currentIndex.length > 1) {
				input.setDimension2(String.valueOf(currentIndex[1]));
			}
			if (currentIndex.length > 2) {
				input.setDimension3(String.valueOf(currentIndex[2]));
			}
			if (currentIndex.length > 3) {
				input.setDimension4(String.valueOf(currentIndex[3]));
			}
		} else {
			input.setAction(VARIABLE_PUT);
		}
		input.setObjectName(objectName);
		input.setFunctionName(functionName);
		input.setVariableName(variableName);
		// The value is sent as a list holding exactly one VariableInputValue.
		List<VariableInputValue> inputValues = new ArrayList<>();
		VariableInputValue inputValue = new VariableInputValue();
		inputValue.setValue(variableValue);
		inputValues.add(inputValue);
		input.setVariableValue(inputValues);
		return getOutput(connectionId, backendID, input);
	}
	
	/**
	 * A null option set makes executeDllMethod use the plain execute.
	 */
	private ResponseResult getOutput(String connectionId, String backendId, InputParam input) throws ServerRPCException {
		return getOutput(connectionId, backendId, input, null);
	}
	
	private ResponseResult getOutput(String connectionId, String backendId, InputParam input, EnumSet<MessageOption> skipTracingOptions) throws ServerRPCException {
		// The fresh ResponseResult only names the class to map to; executeDllMethod returns a new
		// object built from the result XML.
		ResponseResult output = new ResponseResult();
		try {
			output = executeDllMethod(connectionId, backendId, IDE_DLL, IDE_METHOD, input, output, skipTracingOptions);
			LOG.info(Logger.EVENT_SUCCESS, output.getStatus().toString());
		} catch (Exception e) {
			throw convertToServerRPCException(e);
		}
		return output;
	}

	@Override
	public ResponseResult setDefaultBackendID(String connectionId, String backendID)
			throws ServerRPCException {
		LOG.info(Logger.EVENT_SUCCESS, String.format("setDefaultBackendID(connectionId='%s', backendId='%s')", connectionId, backendID));
		WorkbenchState state = getWorkbenchState(connectionId);
		// After this, getDefaultBackendId returns the id, and createDllCall routes calls for it
		// through the state's own call object. No connection is opened or checked here.
		state.setAttribute(STATE_KEY_DEFAULT_BACKEND, backendID);
		return new ResponseResult();
	}

	@Override
	public ResponseResult openBackendConnection(String connectionId, String backendID, String hostName, String portNumber) throws ServerRPCException {
		LOG.info(Logger.EVENT_SUCCESS, String.format("openBackendConnection(connectionId='%s', backendId='%s')", connectionId, backendID));
		// The spec takes the host, the type socket_out and the port parsed from text. A port that
		// is not a number throws NumberFormatException, which is not converted.
		ConnectionSpecImpl spec = new ConnectionSpecImpl(hostName, "socket_out", Integer.parseInt(portNumber), "", "", "", "", -1);
		spec.setMaxConnections(1);
		spec.setMaxReferences(-1);
		try {
			Connection conn = CONNECTION_FACTORY.getConnection(spec);
			// put returns the connection stored before under the same id. It is closed unless it
			// is the very same object, so opening b1 twice leaves only the second connection open.
			Connection previous = addConnection(connectionId, backendID, conn);
			if (previous != null && previous != conn) {
				previous.close();
			}
		} catch (ResourceException e) {
			throw convertToServerRPCException(e);
		}
		return new ResponseResult();
	}

	@Override
	public ResponseResult closeBackendConnection(String connectionId, String backendID) throws ServerRPCException {
		LOG.info(Logger.EVENT_SUCCESS, String.format("closeBackendConnection(connectionId='%s', backendId='%s')", connectionId, backendID));
		// The entry is removed before closing, so it is gone even if close throws. An unknown id
		// closes nothing and still returns an empty result.
		Connection conn = removeConnection(connectionId, backendID);
		try {
			if (conn != null) {
				conn.close();
			}
		} catch (ResourceException e) {
			throw convertToServerRPCException(e);
		}
		return new ResponseResult();
	}

	/**
	 * Uses the BaanDLLCall class to perform a call to a dll function. First DOM documents are created for the inputparam 
	 * and responseresult. Then the BaanDLLCall is used to execute the call. After the return, the result of the call is 
	 * copied into the DOM document of the responseresult. This is transformed into a responseresult object to return back 
	 * to the caller.
	 * @param input input parameter
	 * @param output output parameter
	 * @return output
	 * @throws Exception on error
	 */
	public <I, O> O executeDllMethod(String connectionId, String backendId, String dll, String function, I input, O output, EnumSet<MessageOption> skipTracingOptions) throws Exception {
		
		// Parameter names come from the XmlRootElement of the runtime classes of input and output.
		// With assertions off, a class without the annotation fails at name() with a
		// NullPointerException.
		BaanDLLCall dllcall = createDllCall(connectionId, backendId);
		dllcall.setDLL(dll);
		dllcall.setFunction(function);
		dllcall.setReturnType("void");

		// Create the parameter based on the appropriate class
		@SuppressWarnings("unchecked")
		Class<O> outputType = (Class<O>) output.getClass();
		XmlRootElement outputRootElement = outputType.getAnnotation(XmlRootElement.class);
		assert outputRootElement != null;
		String outputParameterName = outputRootElement.name();
		
		@SuppressWarnings("unchecked")
		Class<I> inputType = (Class<I>) input.getClass();
		XmlRootElement inputRootElement = inputType.getAnnotation(XmlRootElement.class);
		assert inputRootElement != null;
		String inputParameterName = inputRootElement.name();
		
		// Combine inputparam into callInfoParam
		Parameter callInfoParam = new Parameter(inputParameterName, "in");
		// The in parameter carries the input marshalled to a DOM node, and the xmlstring out
		// parameter receives the result; they go into the array in that order.
		callInfoParam.setValue(JAXBUtils.createNodeFromObject(input));
		
		// Create response result document as a parameter 
		Parameter callResultParam = new Parameter(outputParameterName, "out");
		callResultParam.setType("xmlstring");
		
		// Configure parameters
		Parameter[] parameters = { callInfoParam, callResultParam };
		dllcall.setParameters(parameters);
		
		// createDllCall has already chosen the backend; the options only choose between the two
		// execute variants.
		if (null == skipTracingOptions) {
		    // Execute the method with default tracing behavior
			dllcall.execute();
		} else {
			// Execute the method with user defined tracing behavior
			dllcall.execute(skipTracingOptions);
		}

		// Interpret result as a document object, inside responseresult
		Node resultNode = callResultParam.getXMLValue();
	
		// Convert to responseresult
		return JAXBUtils.createObjectFromNode(resultNode, outputType);
	}
	
	/**
	 * Variant for functions without input: only the out parameter is sent, always with default
	 * tracing; the debug-event calls use it.
	 */
	public <O> O executeDllMethod(String connectionId, String backendId, String dll, String function, O output) throws Exception {
		BaanDLLCall dllcall = createDllCall(connectionId, backendId);
		dllcall.setDLL(dll);
		dllcall.setFunction(function);
		dllcall.setReturnType("void");

		// Return value is also a parameter
		@SuppressWarnings("unchecked")
		Class<O> outputType = (Class<O>) output.getClass();
		XmlRootElement outputRootElement = outputType.getAnnotation(XmlRootElement.class);
		assert outputRootElement != null;
		String outputParameterName = outputRootElement.name();
		Parameter callResultParam = new Parameter(outputParameterName, "out");
		callResultParam.setType("xmlstring");
		
		//Configure parameters
		Parameter[] parameters = { callResultParam };
		dllcall.setParameters(parameters);
		
		// Execute the method
		dllcall.execute();

		// Interpret result as a document object, inside responseresult
		Node resultNode = callResultParam.getXMLValue();
	
		// Convert to responseresult
		return JAXBUtils.createObjectFromNode(resultNode, outputType);
	}

	private BaanDLLCall createDllCall(String connectionId, String backendId) throws Exception {
		BaanDLLCall dllcall = null;
		// The default id, "" when unset, selects the state's own call object. Any other id needs a
		// Connection stored by openBackendConnection, or the unknown-backend exception is thrown.
		// With default b0 and stored {b1}: b0 takes the state's call, b1 gets a new call attached
		// to its connection, and b2 throws.
		if (backendId.equals(getDefaultBackendId(connectionId))) {
			// The default backend uses a BaanDLLCall created by the workbench state 
			dllcall = getWorkbenchState(connectionId).createBaanDllCall();
		} else {
			// Use the stored connection of the named backend 
			Connection conn = getConnection(connectionId, backendId);
			if (conn != null) {
				dllcall = new BaanDLLCall();
				dllcall.attachConnection(conn);
			} else {
				throw new Exception("Backend " + backendId + " is unknown.");
			}
		}
		return dllcall;
	}
	
	private String getDefaultBackendId(String connectionId) {
		// Return the default backend id, or an empty string when none is set
		String id = (String) getWorkbenchState(connectionId).getAttribute(STATE_KEY_DEFAULT_BACKEND);
		// An empty string instead of null makes an unset default compare equal to a passed empty
		// id.
		return id == null ? "" : id;
	}
	
	@SuppressWarnings("unchecked")
	private Map<String, Connection> getConnections(WorkbenchState state) {
		// The map lives in the WorkbenchState of the connection id, so all calls for that id share
		// it; it is created and stored on first access.
		Map<String, Connection> conns = (Map<String, Connection>) state.getAttribute(STATE_KEY_CONNECTIONS);
		if (conns == null) {
			conns = new HashMap<>();
			state.setAttribute(STATE_KEY_CONNECTIONS, conns);
		}
		return conns;
	}
	
	private Connection getConnection(String connectionId, String backendId) {
		return getConnections(getWorkbenchState(connectionId)).get(backendId);
	}
	
	private Connection removeConnection(String connectionId, String backendId) {
		return getConnections(getWorkbenchState(connectionId)).remove(backendId);
	}
	
	/**
	 * @return the connection this one replaces, or null
	 */
	private Connection addConnection(String connectionId, String backendId, Connection conn) {
		// Returns the connection previously stored for the id, or null.
		return getConnections(getWorkbenchState(connectionId)).put(backendId, conn);
	}
}
