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

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CopyOnWriteArrayList;

import org.w3c.dom.Element;

/**
 * ottidereqhand / RequestHandler.Execute (web debugger): in "Request" with an action, out
 * "Response" with status S (or F with a message). One debugged process is simulated:
 * <ul>
 * <li>GetDebugModel / SetDebugModel: the stored debugModel element (state entry "debugger.model");</li>
 * <li>LineBreakSet / LineBreakDelete: the breakpoints "fileName:lineNumber" (entry
 * "debugger.breakpoints"); setting one queues a LineBreakSet event;</li>
 * <li>ProcessStep, ProcessNext, ProcessReturn, ProcessContinue, ProcessGoto: the process moves on one
 * line (entry "debugger.line"), and a ProcessBreak event is queued;</li>
 * <li>VariableGet / VariablePut: the variable's value (entries "debugger.variable.&lt;name&gt;", a long
 * 0 when unknown);</li>
 * <li>GetScript, GetLibrary, GetFunction: the script of the componentName, its source from the server's
 * file /scripts/&lt;componentName&gt; (status F when there is none);</li>
 * <li>any other action: status S.</li>
 * </ul>
 * Events wait in the entry "debugger.events" for DebugEventsHandler.
 */
public class DebugRequestHandler implements Handler {

	static final String EVENTS = "debugger.events";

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
				event(entries, process, "ProcessBreak", "main", Integer.toString(line));
				break;
			}
			case "VariableGet":
			case "VariablePut": {
				String key = "debugger.variable." + Xml.text(request, "variableName");
				if ("VariablePut".equals(action)) {
					entries.put(key, Xml.text(Xml.child(request, "variableValue"), "Variable"));
				}
				Element variable = Xml.add(response, "Variable", null);
				variable.setAttribute("type", "long");
				variable.setAttribute("value", entries.containsKey(key) ? entries.get(key).toString() : "0");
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
