/*
 * Stand-in of the ERP application server (stubs/erp-server), for tests and local runs: not the real
 * server.
 */
package com.branerix.stubs.erpserver.handlers;

import com.branerix.stubs.erpserver.DllCall;
import com.branerix.stubs.erpserver.Handler;
import com.branerix.stubs.erpserver.Reply;
import com.branerix.stubs.erpserver.Request;
import com.branerix.stubs.erpserver.Xml;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * ottidereqhand / RequestHandler.Execute (web debugger): in "Request" with an action, out
 * "Response" with status S (or F with a message in messageList/MessageLinkedList: an unknown process,
 * package, script or variable). Debugged processes are simulated:
 * <ul>
 * <li>GetDebugModel / SetDebugModel: the stored debugModel element (state entry "debugger.model");</li>
 * <li>LineBreakSet / LineBreakDelete: the breakpoints "fileName:lineNumber" (entry
 * "debugger.breakpoints"); setting one queues a LineBreakSet event;</li>
 * <li>ProcessStep, ProcessNext, ProcessReturn, ProcessContinue, ProcessGoto: the process moves on one
 * line (entry "debugger.line"), and a ProcessBreak event is queued; from then on the process is known
 * (entry "debugger.processes"), its function is "main";</li>
 * <li>VariableGet / VariablePut: the process's variable (put with a functionName: local, kept as
 * "function.name", else global; a long 0 when unknown); ArrayValuePut: element dimension1 of an array
 * variable; ArrayValuesGet: the array's elements (from startPosition, elementCount of them);</li>
 * <li>ExpressionSet (in function main) / ExpressionValueGet: "symbols" with the variable the expression
 * names, "name := literal or variable" assigns it first;</li>
 * <li>SymbolsGet: "processSymbols", the process's global variables and the locals of the functionName;</li>
 * <li>GetPackages: the packages of the applications (ApplicationPackage); GetBrowseList: in "DataArea" the
 * components under CM of the included kinds (sessions, libraries, functions, tables, reports), of the
 * lnPackage, whose name (searchOnName) or description holds the searchText, at most
 * maxNumberOfComponentsPerType of each;</li>
 * <li>GetSourceInfo: in "Debug" the name and sourceType of the component under CM whose compiled script is
 * the componentName; GetObjInfo: "objectInfo" (object, compiled script, date) of the component of that
 * sourceType (GetScript: a session, GetReport: a report, else a library or function);</li>
 * <li>GetScript, GetLibrary, GetFunction: the script of the componentName, its source from the server's
 * file /scripts/&lt;componentName&gt; (status F when there is none);</li>
 * <li>any other action: status S.</li>
 * </ul>
 * Events wait in the entry "debugger.events" for DebugEventsHandler.
 */
public class DebugRequestHandler implements Handler {

	static final String EVENTS = "debugger.events";
	/** the function the stand-in's processes run in */
	private static final String MAIN = "main";
	/** an expression that assigns: variable := operand */
	private static final Pattern ASSIGNMENT = Pattern.compile("\\s*(\\w+)\\s*:=\\s*(.*?)\\s*");
	/** the kinds of a browse list: include flag, BDE, type (null: any), the script source type */
	private static final String[][] KINDS = {{"includeSessions", "DR_Controller", null, "SESSION"},
			{"includeLibraries", "DR_Module", "library", "LIBRARY"}, {"includeFunctions", "DR_Module", "function", "FUNCTION"},
			{"includeTables", "DR_Table", null, null}, {"includeReports", "DR_Report", null, "REPORT"}};

	/** A debugged process: its variables ("function.name" or "name") and array variables. */
	static class Process {
		final Map<String, String> variables = new LinkedHashMap<String, String>();
		final Map<String, TreeMap<Integer, String>> arrays = new LinkedHashMap<String, TreeMap<Integer, String>>();
	}

	@Override
	public String[] keys() {
		return new String[] {"dll:ottidereqhand.RequestHandler.Execute"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		DllCall call = new DllCall(iRequest);
		Element request = call.inXml(0);
		Map<String, Object> entries = iRequest.getState().getEntries();
		String action = Xml.text(request, "action");
		Element response = Xml.newDocument().createElement("Response");
		response.getOwnerDocument().appendChild(response);
		Xml.add(response, "status", "S");
		String process = Xml.text(request, "processID");
		Process debugged = processes(entries).get(String.valueOf(process));
		String function = Xml.text(request, "functionName");
		String variableName = Xml.text(request, "variableName");
		if (debugged == null && action.matches("Variable.*|Array.*|Expression(Set|ValueGet)|SymbolsGet|GetSourceInfo")) {
			fail(response, action, "Process " + process + " is unknown");
			action = "";
		}
		switch (action) {
			case "GetDebugModel":
				if (entries.containsKey("debugger.model")) {
					response.appendChild(response.getOwnerDocument().importNode(
							Xml.parse((byte[]) entries.get("debugger.model")), true));
				}
				break;
			case "SetDebugModel":
				entries.put("debugger.model", Xml.bytes(Xml.child(request, "debugModel")));
				break;
			case "LineBreakSet":
			case "LineBreakDelete": {
				String breakpoint = Xml.text(request, "fileName") + ":" + Xml.text(request, "lineNumber");
				if ("LineBreakSet".equals(action)) {
					breakpoints(entries).add(breakpoint);
					event(entries, process, "LineBreakSet", Xml.text(request, "fileName"), Xml.text(request, "lineNumber"));
				} else {
					breakpoints(entries).remove(breakpoint);
				}
				break;
			}
			case "ProcessStep":
			case "ProcessNext":
			case "ProcessReturn":
			case "ProcessContinue":
			case "ProcessGoto": {
				int line = entries.containsKey("debugger.line") ? (Integer) entries.get("debugger.line") + 1 : 1;
				entries.put("debugger.line", line);
				processes(entries).putIfAbsent(String.valueOf(process), new Process());
				event(entries, process, "ProcessBreak", "main", Integer.toString(line));
				break;
			}
			case "VariableGet":
			case "VariablePut": {
				String key = key(debugged.variables, function, variableName);
				if ("VariablePut".equals(action)) {
					key = function == null || function.isEmpty() ? variableName : function + "." + variableName;
					debugged.variables.put(key, Xml.text(Xml.child(request, "variableValue"), "Variable"));
				}
				Element variable = Xml.add(response, "Variable", null);
				variable.setAttribute("type", "long");
				variable.setAttribute("value", key != null ? debugged.variables.get(key) : "0");
				break;
			}
			case "ArrayValuePut":
				try {
					debugged.arrays.computeIfAbsent(function == null || function.isEmpty() ? variableName : function + "." + variableName,
							k -> new TreeMap<Integer, String>()).put(Integer.valueOf(Xml.text(request, "dimension1")),
									Xml.text(Xml.child(request, "variableValue"), "Variable"));
				} catch (NumberFormatException e) {
					fail(response, action, "No index of " + variableName);
				}
				break;
			case "ArrayValuesGet": {
				String key = key(debugged.arrays, function, variableName);
				if (key == null) {
					fail(response, action, "No array " + variableName);
					break;
				}
				TreeMap<Integer, String> array = debugged.arrays.get(key);
				String start = Xml.text(request, "startPosition");
				String count = Xml.text(request, "elementCount");
				int left = count == null ? array.size() : Integer.parseInt(count);
				Element elements = Xml.add(response, "elements", null);
				for (Map.Entry<Integer, String> element : array.tailMap(start == null ? 0 : Integer.parseInt(start)).entrySet()) {
					if (left-- > 0) {
						symbol(elements, "element", variableName, element.getValue()).setAttribute("index", element.getKey().toString());
					}
				}
				break;
			}
			case "ExpressionSet":
			case "ExpressionValueGet": {
				String expression = String.valueOf(Xml.text(request, "expression"));
				Matcher assignment = ASSIGNMENT.matcher(expression);
				String scope = "ExpressionSet".equals(action) ? MAIN : function;
				String variable = assignment.matches() ? assignment.group(1) : expression.trim();
				String key = key(debugged.variables, scope, variable);
				String value = key == null ? null : debugged.variables.get(key);
				if (key != null && assignment.matches()) {
					// the operand: a number, a "string" or a variable
					String operand = assignment.group(2);
					String other = key(debugged.variables, scope, operand);
					value = operand.matches("-?\\d+") ? operand : operand.matches("\".*\"") ? operand.substring(1, operand.length() - 1)
							: other == null ? null : debugged.variables.get(other);
				}
				if (value == null) {
					fail(response, action, "Cannot evaluate " + expression);
					break;
				}
				debugged.variables.put(key, value);
				symbol(Xml.add(response, "symbols", null), "symbol", variable, debugged.variables.get(key));
				break;
			}
			case "SymbolsGet": {
				Element symbols = Xml.add(response, "processSymbols", null);
				for (Map.Entry<String, String> variable : debugged.variables.entrySet()) {
					if (!variable.getKey().contains(".") || variable.getKey().startsWith(function + ".")) {
						symbol(symbols, "symbol", variable.getKey(), variable.getValue());
					}
				}
				for (Map.Entry<String, TreeMap<Integer, String>> array : debugged.arrays.entrySet()) {
					if (!array.getKey().contains(".") || array.getKey().startsWith(function + ".")) {
						boolean numbers = array.getValue().values().stream().allMatch(v -> v.matches("-?\\d+"));
						Element symbol = symbol(symbols, "symbol", array.getKey(), numbers ? "0" : "");
						symbol.removeChild(Xml.child(symbol, "value"));
						symbol.setAttribute("array", "yes");
						// a string array has the string length as its last dimension
						Element dimensions = Xml.add(symbol, "dimensions", null);
						dimensions.setAttribute("size", numbers ? "1" : "2");
						Xml.add(dimensions, "dimension", array.getValue().lastKey().toString()).setAttribute("id", "1");
						if (!numbers) {
							int length = array.getValue().values().stream().mapToInt(String::length).max().orElse(0);
							Xml.add(dimensions, "dimension", Integer.toString(length)).setAttribute("id", "2");
						}
					}
				}
				break;
			}
			case "GetPackages": {
				Element packages = Xml.add(response, "packages", null);
				for (Map.Entry<String, String> erpPackage : packages(iRequest).entrySet()) {
					Element element = Xml.add(packages, "package", null);
					Xml.add(element, "name", erpPackage.getKey());
					Xml.add(element, "desc", erpPackage.getValue());
				}
				break;
			}
			case "GetBrowseList": {
				Element browse = Xml.child(request, "GetBrowseListRequest");
				String erpPackage = String.valueOf(Xml.text(browse, "lnPackage"));
				if (!erpPackage.isEmpty() && !packages(iRequest).containsKey(erpPackage)) {
					fail(response, action, "Package " + erpPackage + " is unknown");
					break;
				}
				String search = String.valueOf(Xml.text(browse, "searchText")).toLowerCase();
				String max = Xml.text(browse, "maxNumberOfComponentsPerType");
				Element area = Xml.add(response, "DataArea", null);
				for (String[] kind : KINDS) {
					int left = max == null ? 50 : Integer.parseInt(max);
					for (ConfigurationManagementHandler.Component component : components(iRequest, kind)) {
						String description = String.valueOf(Xml.text(component.working, "description"));
						String searched = "false".equals(Xml.text(browse, "searchOnName")) ? description : component.name;
						if (component.name.startsWith(erpPackage) && searched.toLowerCase().contains(search) && left-- > 0
								&& !"false".equals(Xml.text(browse, kind[0]))) {
							Element entry = Xml.add(area, kind[1], null);
							Xml.add(entry, "name", component.name);
							Xml.add(entry, "description", description);
						}
					}
				}
				break;
			}
			case "GetSourceInfo":
			case "GetObjInfo": {
				String script = Xml.text(request, "componentName");
				// GetObjInfo: the component of the source type, by its name
				String sourceType = String.valueOf(Xml.text(request, "sourceType"));
				String bde = sourceType.equals("GetScript") ? "DR_Controller" : sourceType.startsWith("GetReport") ? "DR_Report" : "DR_Module";
				for (String[] kind : KINDS) {
					for (ConfigurationManagementHandler.Component component : components(iRequest, kind)) {
						NodeList sources = component.working.getElementsByTagName("Source");
						for (int i = 0; i < sources.getLength() && kind[3] != null; i++) {
							String compiled = ComponentCompileHandler.scriptName(component.bde, component.name,
									component.working, (Element) sources.item(i));
							if ("GetSourceInfo".equals(action) && compiled.equals(script)) {
								Element debug = Xml.add(response, "Debug", null);
								Xml.add(debug, "name", component.name);
								Xml.add(debug, "sourceType", kind[3]);
							} else if ("GetObjInfo".equals(action) && component.name.equals(script) && component.bde.equals(bde) && i == 0) {
								Element info = Xml.add(response, "objectInfo", null);
								Xml.add(info, "name", "o" + compiled.substring(1));
								Xml.add(info, "sourcefile", compiled);
								Xml.add(info, "date", component.modified);
								// the stand-in's objects are compiled with debug information
								Xml.add(info, "debug", "true");
							}
						}
					}
				}
				if (Xml.child(response, "Debug") == null && Xml.child(response, "objectInfo") == null) {
					fail(response, action, "No script " + script);
				}
				break;
			}
			case "GetScript":
			case "GetLibrary":
			case "GetFunction": {
				String name = Xml.text(request, "componentName");
				byte[] source = iRequest.getState().getFiles().get("/scripts/" + name);
				if (source == null) {
					Xml.child(response, "status").setTextContent("F");
					break;
				}
				Element script = Xml.add(response, "script", null);
				Xml.add(script, "name", name);
				Xml.add(script, "source", new String(source, java.nio.charset.StandardCharsets.UTF_8));
				break;
			}
			default:
				break;
		}
		call.outXml(response);
		return call.reply();
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Process> processes(Map<String, Object> iEntries) {
		return (Map<String, Process>) iEntries.computeIfAbsent("debugger.processes", k -> new ConcurrentHashMap<String, Process>());
	}

	/** @return the key of the variable: the local of the function, else the global; null if neither */
	private static String key(Map<String, ?> iVariables, String iFunction, String iName) {
		return iVariables.containsKey(iFunction + "." + iName) ? iFunction + "." + iName
				: iVariables.containsKey(iName) ? iName : null;
	}

	/** @return the packages of the applications, with their descriptions */
	private static Map<String, String> packages(Request iRequest) {
		Map<String, String> packages = new TreeMap<String, String>();
		for (Element application : iRequest.getState().getStore().objects("Application").values()) {
			for (Element erpPackage : Xml.children(application)) {
				if (erpPackage.getNodeName().equals("ApplicationPackage")) {
					packages.put(Xml.text(erpPackage, "applicationPackageName"), Xml.text(erpPackage, "packageDescription"));
				}
			}
		}
		return packages;
	}

	/** @return the components under CM of the kind (BDE and type) */
	private static List<ConfigurationManagementHandler.Component> components(Request iRequest, String[] iKind) {
		List<ConfigurationManagementHandler.Component> found = new java.util.ArrayList<ConfigurationManagementHandler.Component>();
		Map<String, ConfigurationManagementHandler.Component> components = ConfigurationManagementHandler.components(iRequest.getState());
		synchronized (components) {
			for (ConfigurationManagementHandler.Component component : components.values()) {
				if (component.bde.equals(iKind[1]) && (iKind[2] == null || iKind[2].equals(Xml.text(component.working, "type")))) {
					found.add(component);
				}
			}
		}
		return found;
	}

	private static void fail(Element iResponse, String iAction, String iText) {
		Xml.child(iResponse, "status").setTextContent("F");
		Element messages = Xml.add(Xml.add(iResponse, "messageList", null), "MessageLinkedList", null);
		Xml.add(messages, "name", iAction);
		Xml.add(messages, "message", iText);
	}

	/** Adds a symbol (a simple variable: name, type long or string, its value) as the element; @return it */
	private static Element symbol(Element iParent, String iElement, String iName, String iValue) {
		String type = iValue.matches("-?\\d+") ? "long" : "string";
		Element symbol = Xml.add(iParent, iElement, null);
		symbol.setAttribute("name", iName);
		symbol.setAttribute("type", type);
		symbol.setAttribute("array", "no");
		symbol.setAttribute("fixed", "no");
		symbol.setAttribute("based", "no");
		Xml.add(symbol, "value", iValue).setAttribute("format", type);
		return symbol;
	}

	@SuppressWarnings("unchecked")
	static Set<String> breakpoints(Map<String, Object> iEntries) {
		iEntries.putIfAbsent("debugger.breakpoints", new ConcurrentSkipListSet<String>());
		return (Set<String>) iEntries.get("debugger.breakpoints");
	}

	@SuppressWarnings("unchecked")
	static List<byte[]> events(Map<String, Object> iEntries) {
		iEntries.putIfAbsent(EVENTS, new CopyOnWriteArrayList<byte[]>());
		return (List<byte[]>) iEntries.get(EVENTS);
	}

	private static void event(Map<String, Object> iEntries, String iProcess, String iKind, String iFile, String iLine) {
		Element message = Xml.newDocument().createElement("EventMessage");
		message.getOwnerDocument().appendChild(message);
		Element control = Xml.add(message, "ControlArea", null);
		Xml.add(control, "eventEntity", "Debug");
		Xml.add(control, "eventAction", iKind);
		Xml.add(control, "eventTimestamp", Long.toString(System.currentTimeMillis()));
		Element debug = Xml.add(Xml.add(message, "DataArea", null), "Debug", null);
		debug.setAttribute("backendID", "default");
		debug.setAttribute("processID", iProcess == null ? "" : iProcess);
		Element event = Xml.add(debug, iKind, null);
		event.setAttribute("processID", iProcess == null ? "" : iProcess);
		Xml.add(event, "fileName", iFile);
		Xml.add(event, "lineNumber", iLine);
		events(iEntries).add(Xml.bytes(message));
	}
}
