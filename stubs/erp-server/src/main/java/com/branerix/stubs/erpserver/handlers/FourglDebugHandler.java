/*
 * Stand-in of the ERP application server (stubs/erp-server), for tests and local runs: not the real
 * server.
 */
package com.branerix.stubs.erpserver.handlers;

import com.branerix.stubs.erpserver.Bde;
import com.branerix.stubs.erpserver.EventPublisher;
import com.branerix.stubs.erpserver.Handler;
import com.branerix.stubs.erpserver.Reply;
import com.branerix.stubs.erpserver.Request;
import com.branerix.stubs.erpserver.Xml;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * BDE "Debug" (remote 4GL debugger of the studio): every reply is &lt;Debug>&lt;dbgResult>n&lt;/dbgResult>...
 * (0 success, 14 wrong symbol type, 16 argument error, 2 unknown process). One simulated process
 * per dbgLaunchProcess: it runs its script ("p" + the first 9 characters of the session code) from
 * line 1 downwards and stops at its line breakpoints of that script; other files are never reached.
 * <ul>
 * <li>dbgLaunchProcess: new processID/backendID; events ProcessLaunched (sessionID), then in debug
 * mode ProcessBreak at line 1 (entry), else Terminate; the test session tlbct3232m000 runs its test first
 * ({@link TestToolHandler#runSession}); the BFlow test session tlrgt0220m000 reads its test script
 * ({@link BFlowTest}) and writes its start to the console, and in run mode goes through its actions to its end
 * ({@link #runBFlow}); the session code __STCONNECT__ (an HTML UI launch) starts no process but a backend for the studio
 * ({@link #connectToStudio});</li>
 * <li>dbgSet/DeleteLineBreakpoint (LineBreakSet event), dbgSet/DeleteFunctionBreakpoint,
 * dbgSet/DeleteXMLBreakpoint (file name and XML path), dbgSet/DeleteTrace: the process's breakpoints;</li>
 * <li>dbgResumeProcess: ProcessContinue, then ProcessBreak at the next breakpoint line, or Terminate
 * (exitValue 0) when there is none (a BFlow test: its next actions, up to one with an XML breakpoint of its
 * script, ProcessXMLBreak); dbgStepIn/Over/Out: one line on (a BFlow test: one action on); dbgGotoLineNumber: that line;
 * dbgSuspendProcess: ProcessBreak where it is; dbgTerminateProcess / dbgRemoveProcess
 * (sessionID): Terminate;</li>
 * <li>dbgGetProcessInfo (infoFlag 16): one stackframe (function "main") at the current line (a BFlow test stopped at
 * an action: source file the script's, function the action's name, line the action's XML path, which the studio maps
 * to the action's line in the script's XML);
 * infoFlag 8: the external symbol asked for;</li>
 * <li>dbgGetSymbols: local symbols, named with their function as "main.line" (the process variables:
 * "line" = current line, "hits" = breaks so far, and those put), global symbol "session" (the session code);
 * dbgGetVariableValue / dbgGetExpressionValue: one variable (an expression "name := literal or variable" assigns
 * it first; a local symbol named with its function as in dbgGetSymbols); dbgPutVariableValue: sets one;</li>
 * <li>dbgGetSourceInfo (fileName: the process's script): the component of the script, sourceType "session" and the
 * session code as name;
 * dbgGetURIForWebTopLaunch: a uri;</li>
 * <li>dbgCheckRuntimeBaseVRC (sessionCode, versionID, companyNumber): 1 where the runtime holds the company (the
 * stored Company objects) and the session's package in an application of that base VRC (its base or release), else 0.</li>
 * </ul>
 * Events go to the eventAddress of the launch, in order, from a background thread, each as
 * &lt;BdeEvent>&lt;ControlArea>...&lt;/ControlArea>&lt;DataArea>&lt;Debug processID backendID>&lt;Event>props...;
 * console output as the event ConsoleOutput (info or error: the line; bold: whether it is bold).
 */
public class FourglDebugHandler implements Handler {

	static final String PROCESSES = "Debug.processes";
	/** state entry: List&lt;String> of the studio's connections to the backends of __STCONNECT__ ("activityUUID/backendID") */
	public static final String STUDIO_CONNECTIONS = "Debug.studioConnections";
	/** the session code of an HTML UI launch */
	private static final String CONNECT = "__STCONNECT__";
	/** how long a backend of __STCONNECT__ waits for the studio's connection (ms) */
	private static final int CONNECT_TIMEOUT = 60000;
	private static final String PUBLISHER = "Debug.eventPublisher";
	private static final AtomicInteger NEXT_PROCESS = new AtomicInteger(1);
	/** a 4GL assignment evaluated as an expression: variable := operand */
	private static final Pattern ASSIGNMENT = Pattern.compile("\\s*(\\w+)\\s*:=\\s*(.*?)\\s*");

	/** A simulated 4GL process. */
	static class Process {
		String processID;
		String backendID;
		String sessionID;
		String sessionCode;
		String eventAddress;
		String file;
		int line;
		int hits;
		final Map<String, TreeSet<Integer>> lineBreakpoints = new TreeMap<String, TreeSet<Integer>>();
		final TreeSet<String> otherBreakpoints = new TreeSet<String>();
		/** the XML paths of the XML breakpoints, per file name */
		final Map<String, TreeSet<String>> xmlBreakpoints = new TreeMap<String, TreeSet<String>>();
		/** the BFlow test the process runs, else null */
		BFlowTest bflow;
		final Map<String, String> variables = new LinkedHashMap<String, String>();
	}

	@Override
	public String[] keys() {
		return new String[] {"bde:Debug.*"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		Bde bde = new Bde(iRequest);
		Element request = bde.getBdeElement();
		Map<String, Process> processes = processes(iRequest);
		Element debug = Xml.newDocument().createElement("Debug");
		debug.getOwnerDocument().appendChild(debug);
		Element result = Xml.add(debug, "dbgResult", "0");
		String method = iRequest.getMethod();
		synchronized (processes) {
			if (method.equals("dbgLaunchProcess")) {
				launch(iRequest, processes, bde, request);
			} else if (method.equals("dbgRemoveProcess")) {
				for (Process process : processes.values().toArray(new Process[0])) {
					if (Objects.equals(process.sessionID, Xml.text(request, "sessionID"))) {
						terminate(iRequest, processes, process);
					}
				}
			} else if (method.equals("dbgCheckRuntimeBaseVRC")) {
				result.setTextContent(runtimeMatches(iRequest, request) ? "1" : "0");
			} else if (method.equals("dbgGetURIForWebTopLaunch")) {
				Xml.add(debug, "uri", "http://127.0.0.1/webui/servlet/start?runtime=" + Xml.text(request, "runtimeAddress"));
			} else {
				Process process = processes.get(String.valueOf(Xml.text(request, "processID")));
				if (process == null) {
					result.setTextContent("2");
				} else {
					result.setTextContent(control(iRequest, processes, process, method, request, debug));
				}
			}
		}
		bde.addData(debug);
		return bde.reply();
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Process> processes(Request iRequest) {
		synchronized (iRequest.getState().getEntries()) {
			return (Map<String, Process>) iRequest.getState().getEntries().computeIfAbsent(PROCESSES,
					k -> new LinkedHashMap<String, Process>());
		}
	}

	/**
	 * @return whether the runtime holds the request's company (companyNumber) and an application whose base or release
	 *         is the request's versionID with the package of its sessionCode (the first two characters) where one is given
	 */
	private static boolean runtimeMatches(Request iRequest, Element iRequestElement) {
		String session = String.valueOf(Xml.text(iRequestElement, "sessionCode"));
		String version = Xml.text(iRequestElement, "versionID");
		Map<String, Element> companies = iRequest.getSession().getStore().objects("Company");
		synchronized (companies) {
			try {
				if (!companies.containsKey(Integer.toString(Integer.parseInt(Xml.text(iRequestElement, "companyNumber").trim())))) {
					return false;
				}
			} catch (RuntimeException e) {
				return false;
			}
		}
		Map<String, Element> applications = iRequest.getSession().getStore().objects("Application");
		synchronized (applications) {
			for (Element applicationPackage : PackageGroupHandler.packages(applications, version)) {
				if (session.isEmpty() || session.startsWith(Xml.text(applicationPackage, "applicationPackageName"))) {
					return true;
				}
			}
		}
		return false;
	}

	private static void launch(Request iRequest, Map<String, Process> iProcesses, Bde iBde, Element iRequestElement)
			throws IOException {
		Process process = new Process();
		int number = NEXT_PROCESS.getAndIncrement();
		process.processID = Integer.toString(number);
		process.backendID = "backend" + number;
		process.sessionID = Xml.text(iRequestElement, "sessionID");
		process.sessionCode = String.valueOf(Xml.text(iRequestElement, "sessionCode"));
		process.eventAddress = Xml.text(iRequestElement, "eventAddress");
		if (process.sessionCode.equals(CONNECT)) {
			connectToStudio(iRequest, process);
			return;
		}
		process.file = "p" + process.sessionCode.substring(0, Math.min(9, process.sessionCode.length()));
		process.line = 1;
		process.variables.put("line", "1");
		process.variables.put("hits", "0");
		iProcesses.put(process.processID, process);
		publish(iRequest, process, "ProcessLaunched", "sessionID", process.sessionID);
		if (process.sessionCode.equals(TestToolHandler.SESSION)) {
			TestToolHandler.runSession(iRequest, iRequestElement);
		}
		if (process.sessionCode.equals(BFlowTest.SESSION)) {
			process.bflow = BFlowTest.read(iRequest, iBde, iRequestElement);
			console(iRequest, process, process.bflow.started(), true);
		}
		if ("1".equals(Xml.text(iRequestElement, "debugMode"))) {
			publish(iRequest, process, "ProcessBreak", "fileName", process.file, "lineNumber", "1");
		} else if (process.bflow != null) {
			runBFlow(iRequest, iProcesses, process, false);
		} else {
			terminate(iRequest, iProcesses, process);
		}
	}

	/**
	 * __STCONNECT__: the backend listens on a free port at the stand-in's address the request came in at, sends
	 * ConnectToStudio (activityUUID: the request's sessionID, uri: that address) and serves the connection the studio
	 * opens there as a session of the stand-in; the connection is logged and kept ({@link #STUDIO_CONNECTIONS}).
	 */
	@SuppressWarnings("unchecked")
	private static void connectToStudio(Request iRequest, Process iProcess) throws IOException {
		ServerSocket listener = new ServerSocket(0, 1, iRequest.getSession().getLocalAddress());
		listener.setSoTimeout(CONNECT_TIMEOUT);
		Thread backend = new Thread(() -> {
			try (ServerSocket closed = listener) {
				Socket socket = listener.accept();
				System.out.println("erp-server: studio connected to " + iProcess.backendID + " of activity " + iProcess.sessionID
						+ " from " + socket.getRemoteSocketAddress());
				synchronized (iRequest.getState().getEntries()) {
					((List<String>) iRequest.getState().getEntries().computeIfAbsent(STUDIO_CONNECTIONS, k -> new ArrayList<String>()))
							.add(iProcess.sessionID + "/" + iProcess.backendID);
				}
				iRequest.getSession().getServer().serve(socket, false);
			} catch (IOException e) {
				System.err.println("erp-server: no studio connection to " + iProcess.backendID + ": " + e);
			}
		}, "erp-server studio backend");
		backend.setDaemon(true);
		backend.start();
		publish(iRequest, iProcess, "ConnectToStudio", "activityUUID", iProcess.sessionID, "uri",
				"tcp://" + listener.getInetAddress().getHostAddress() + ":" + listener.getLocalPort());
	}

	private static String control(Request iRequest, Map<String, Process> iProcesses, Process iProcess, String iMethod,
			Element iRequestElement, Element iDebug) {
		String file = Xml.text(iRequestElement, "fileName");
		String line = Xml.text(iRequestElement, "lineNumber");
		switch (iMethod) {
			case "dbgSetLineBreakpoint":
			case "dbgDeleteLineBreakpoint":
				int number;
				try {
					number = Integer.parseInt(line.trim());
				} catch (RuntimeException e) {
					return "16";
				}
				TreeSet<Integer> lines = iProcess.lineBreakpoints.computeIfAbsent(file, k -> new TreeSet<Integer>());
				if (iMethod.startsWith("dbgSet")) {
					lines.add(number);
					publish(iRequest, iProcess, "LineBreakSet", "fileName", file, "lineNumber", Integer.toString(number));
				} else {
					lines.remove(number);
				}
				return "0";
			case "dbgSetXMLBreakpoint":
			case "dbgDeleteXMLBreakpoint":
				TreeSet<String> paths = iProcess.xmlBreakpoints.computeIfAbsent(file, k -> new TreeSet<String>());
				if (iMethod.startsWith("dbgSet")) {
					paths.add(String.valueOf(Xml.text(iRequestElement, "xmlPath")));
				} else {
					paths.remove(Xml.text(iRequestElement, "xmlPath"));
				}
				return "0";
			case "dbgSetFunctionBreakpoint":
			case "dbgSetTrace":
				iProcess.otherBreakpoints.add(breakpointKey(iRequestElement));
				return "0";
			case "dbgDeleteFunctionBreakpoint":
			case "dbgDeleteTrace":
				iProcess.otherBreakpoints.remove(breakpointKey(iRequestElement));
				return "0";
			case "dbgResumeProcess":
				publish(iRequest, iProcess, "ProcessContinue");
				if (iProcess.bflow != null) {
					runBFlow(iRequest, iProcesses, iProcess, false);
					return "0";
				}
				TreeSet<Integer> breakpoints = iProcess.lineBreakpoints.get(iProcess.file);
				Integer next = breakpoints == null ? null : breakpoints.higher(iProcess.line);
				if (next == null) {
					terminate(iRequest, iProcesses, iProcess);
				} else {
					stop(iRequest, iProcess, next);
				}
				return "0";
			case "dbgStepIn":
			case "dbgStepOver":
			case "dbgStepOut":
				if (iProcess.bflow != null) {
					runBFlow(iRequest, iProcesses, iProcess, true);
					return "0";
				}
				stop(iRequest, iProcess, iProcess.line + 1);
				return "0";
			case "dbgGotoLineNumber":
				try {
					stop(iRequest, iProcess, Integer.parseInt(line.trim()));
				} catch (RuntimeException e) {
					return "16";
				}
				return "0";
			case "dbgSuspendProcess":
				stop(iRequest, iProcess, iProcess.line);
				return "0";
			case "dbgTerminateProcess":
				terminate(iRequest, iProcesses, iProcess);
				return "0";
			case "dbgGetProcessInfo":
				if ("8".equals(Xml.text(iRequestElement, "infoFlag"))) {
					String name = Xml.text(iRequestElement, "externalSymbolName");
					if (!iProcess.variables.containsKey(name)) {
						return "16";
					}
					symbol(Xml.add(iDebug, "external", null), name, iProcess.variables.get(name));
					return "0";
				}
				Element frame = Xml.add(iDebug, "stackframe", null);
				BFlowTest test = iProcess.bflow;
				boolean atAction = test != null && test.stopped >= 0 && test.stopped == test.next;
				frame.setAttribute("sourcefile", atAction ? test.file : iProcess.file);
				frame.setAttribute("name", atAction ? test.actions.get(test.next).name : "main");
				frame.setAttribute("line", atAction ? test.actions.get(test.next).xmlPath : Integer.toString(iProcess.line));
				frame.setAttribute("object", "o" + iProcess.file.substring(1));
				return "0";
			case "dbgGetSymbols":
				Element local = Xml.add(iDebug, "local", null);
				for (Map.Entry<String, String> variable : iProcess.variables.entrySet()) {
					symbol(local, "main." + variable.getKey(), variable.getValue());
				}
				symbol(Xml.add(iDebug, "global", null), "session", iProcess.sessionCode);
				return "0";
			case "dbgGetVariableValue":
			case "dbgGetExpressionValue": {
				String name = Xml.text(iRequestElement, iMethod.equals("dbgGetVariableValue") ? "variableName" : "expression");
				Matcher assignment = ASSIGNMENT.matcher(String.valueOf(name));
				if (iMethod.equals("dbgGetExpressionValue") && assignment.matches()) {
					name = assignment.group(1);
					String assigned = operand(iProcess, assignment.group(2));
					if (!iProcess.variables.containsKey(name) || assigned == null) {
						return "16";
					}
					iProcess.variables.put(name, assigned);
				}
				String value = "session".equals(name) ? iProcess.sessionCode : iProcess.variables.get(name);
				if (value == null) {
					return "16";
				}
				if (iMethod.equals("dbgGetVariableValue")) {
					Element variable = Xml.add(iDebug, "Variable", null);
					variable.setAttribute("type", type(value));
					variable.setAttribute("value", value);
				} else {
					Element symbols = Xml.add(iDebug, "symbols", null);
					symbols.setAttribute("scope", "session".equals(name) ? "global" : "local");
					symbol(symbols, "session".equals(name) ? name : "main." + name, value);
				}
				return "0";
			}
			case "dbgPutVariableValue":
			case "dbgPutArrayValue": {
				String name = Xml.text(iRequestElement, "variableName");
				Element value = Xml.child(Xml.child(iRequestElement, "variableValue"), "Variable");
				if (name == null || !iProcess.variables.containsKey(name) || value == null) {
					return "16";
				}
				iProcess.variables.put(name, value.getAttribute("value"));
				return "0";
			}
			case "dbgGetArrayValues":
				return "14";
			case "dbgGetSourceInfo":
				if (!iProcess.file.equals(file)) {
					return "16";
				}
				Xml.add(iDebug, "sourceType", "session");
				Xml.add(iDebug, "name", iProcess.sessionCode);
				return "0";
			default:
				return "16";
		}
	}

	/** @return the value of a literal (number, "string") or of a variable of the process; null if none */
	private static String operand(Process iProcess, String iOperand) {
		if (iOperand.matches("-?\\d+")) {
			return iOperand;
		}
		if (iOperand.length() >= 2 && iOperand.startsWith("\"") && iOperand.endsWith("\"")) {
			return iOperand.substring(1, iOperand.length() - 1);
		}
		return "session".equals(iOperand) ? iProcess.sessionCode : iProcess.variables.get(iOperand);
	}

	private static String breakpointKey(Element iRequestElement) {
		StringBuilder key = new StringBuilder();
		for (Element child : Xml.children(iRequestElement)) {
			if (!child.getNodeName().equals("processID") && !child.getNodeName().equals("halt")
					&& !child.getNodeName().equals("value")) {
				key.append(child.getNodeName()).append('=').append(child.getTextContent()).append(';');
			}
		}
		return key.toString();
	}

	private static String type(String iValue) {
		return iValue.matches("-?\\d+") ? "long" : "string";
	}

	private static void symbol(Element iScope, String iName, String iValue) {
		Element symbol = Xml.add(iScope, "symbol", null);
		symbol.setAttribute("name", iName);
		symbol.setAttribute("type", type(iValue));
		symbol.setAttribute("based", "no");
		symbol.setAttribute("fixed", "no");
		symbol.setAttribute("array", "no");
		Xml.add(symbol, "value", iValue).setAttribute("format", type(iValue));
	}

	private static void stop(Request iRequest, Process iProcess, int iLine) {
		iProcess.line = iLine;
		iProcess.hits++;
		iProcess.variables.put("line", Integer.toString(iLine));
		iProcess.variables.put("hits", Integer.toString(iProcess.hits));
		publish(iRequest, iProcess, "ProcessBreak", "fileName", iProcess.file, "lineNumber", Integer.toString(iLine));
	}

	/**
	 * Goes on with the process's BFlow test: runs its actions in order, each written to the console, up to one with
	 * an XML breakpoint of the script (&lt;file name>.xml) or, stepping, up to the next one, where the process stops
	 * before running it (ProcessXMLBreak; the action it stopped at runs when it goes on); after the last action: the
	 * test's end and Terminate.
	 */
	private static void runBFlow(Request iRequest, Map<String, Process> iProcesses, Process iProcess, boolean iStep) {
		BFlowTest test = iProcess.bflow;
		TreeSet<String> breakpoints = iProcess.xmlBreakpoints.getOrDefault(test.file + ".xml", new TreeSet<String>());
		boolean goesOn = test.stopped == test.next;
		for (; test.next < test.actions.size(); test.next++) {
			BFlowTest.Action action = test.actions.get(test.next);
			if (!goesOn && (iStep || breakpoints.contains(action.xmlPath))) {
				test.stopped = test.next;
				iProcess.line = action.line;
				iProcess.hits++;
				iProcess.variables.put("line", Integer.toString(action.line));
				iProcess.variables.put("hits", Integer.toString(iProcess.hits));
				publish(iRequest, iProcess, "ProcessXMLBreak", "fileName", test.file + ".xml", "xmlPath", action.xmlPath);
				return;
			}
			goesOn = false;
			console(iRequest, iProcess, action.run(), false);
		}
		if (test.error == null) {
			console(iRequest, iProcess, test.ended(), true);
		}
		terminate(iRequest, iProcesses, iProcess);
	}

	/** Writes the line (text, "info" or "error") to the studio's console: a ConsoleOutput event. */
	private static void console(Request iRequest, Process iProcess, String[] iLine, boolean iBold) {
		publish(iRequest, iProcess, "ConsoleOutput", iLine[1], iLine[0], "bold", Boolean.toString(iBold));
	}

	private static void terminate(Request iRequest, Map<String, Process> iProcesses, Process iProcess) {
		iProcesses.remove(iProcess.processID);
		publish(iRequest, iProcess, "Terminate", "sessionID", iProcess.sessionID, "exitValue", "0");
	}

	/**
	 * Queues the event for the process's event address (none: dropped); events leave in order.
	 * @param iProperties name, value, name, value, ... of the event's child elements
	 */
	private static void publish(Request iRequest, Process iProcess, String iEvent, String... iProperties) {
		if (iProcess.eventAddress == null || iProcess.eventAddress.isEmpty()) {
			return;
		}
		Document document = Xml.newDocument();
		Element envelope = document.createElement("BdeEvent");
		document.appendChild(envelope);
		Element control = Xml.add(envelope, "ControlArea", null);
		Xml.add(control, "eventEntity", "Debug");
		Xml.add(control, "eventAction", iEvent);
		Xml.add(control, "eventTimestamp", Long.toString(System.currentTimeMillis()));
		Xml.add(control, "eventSupplier", "erp-server");
		Element debug = Xml.add(Xml.add(envelope, "DataArea", null), "Debug", null);
		debug.setAttribute("processID", iProcess.processID);
		debug.setAttribute("backendID", iProcess.backendID);
		Element event = Xml.add(debug, iEvent, null);
		for (int i = 0; i + 1 < iProperties.length; i += 2) {
			Xml.add(event, iProperties[i], iProperties[i + 1]);
		}
		byte[] bytes = Xml.bytes(document);
		String address = iProcess.eventAddress;
		publisher(iRequest).execute(() -> {
			try {
				EventPublisher.publish(address, "Debug", iEvent, bytes);
			} catch (Exception e) {
				System.err.println("erp-server: debug event " + iEvent + " not delivered to " + address + ": " + e);
			}
		});
	}

	private static ExecutorService publisher(Request iRequest) {
		synchronized (iRequest.getState().getEntries()) {
			return (ExecutorService) iRequest.getState().getEntries().computeIfAbsent(PUBLISHER,
					k -> Executors.newSingleThreadExecutor(runnable -> {
						Thread thread = new Thread(runnable, "erp-server debug events");
						thread.setDaemon(true);
						return thread;
					}));
		}
	}
}
