/*
 * Drives 4GL debug sessions against a StandInServer. Class setup starts the server, opens one
 * BdeManager connection and starts an EventReceiver on a free local port that queues every event
 * element it receives. Each session test launches tccom1100m000 in debug mode with that port as
 * its event address. It then takes the events in arrival order through next(), which turns each
 * element into a core event with DebugEventFactory. A DebugRuntime bound to the launched process
 * ID sends the breakpoint, resume, stack, symbol and value requests. The last test parses an
 * indented event document with no server involved.
 */
package com.branerix.ln.studio.common.core.bseruntime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.erpln.jca.connectivity.event.EventReceiver;
import com.branerix.ln.studio.common.core.StandInServer;
import com.branerix.ln.studio.common.core.bseruntime.proxies.LaunchProcess;
import com.branerix.ln.studio.common.core.debug.events.IDebugEvent;
import com.branerix.ln.studio.common.core.debug.model.FourglVariable;
import com.branerix.ln.studio.common.core.debug.model.IFourglDebugTarget;
import com.branerix.ln.studio.common.core.debug.model.IFourglStackFrame;
import com.branerix.ln.studio.common.core.debug.proxies.events.DebugEventFactory;
import com.branerix.ln.studio.common.core.debug.proxies.events.LineBreakSetEvent;
import com.branerix.ln.studio.common.core.debug.proxies.events.ProcessContinueEvent;
import com.branerix.ln.studio.common.core.debug.proxies.events.ProcessLaunchedEvent;
import com.branerix.ln.studio.common.core.debug.proxies.events.ProcessLineBreakEvent;
import com.branerix.ln.studio.common.core.debug.proxies.events.ProcessTerminateEvent;
import com.branerix.ln.studio.common.core.debug.proxies.response.DebugResponse;
import com.branerix.ln.studio.common.core.debug.proxies.response.GetSourceInfoResponse;
import com.branerix.ln.studio.common.core.debug.proxies.response.GetStackFrameResponse;
import com.branerix.ln.studio.common.core.debug.proxies.response.GetStackFrameResponseFrame;
import com.branerix.ln.studio.common.core.debug.proxies.response.GetSymbolsResponse;
import com.branerix.ln.studio.common.core.debug.proxies.response.GetSymbolsResponseSymbol;
import com.branerix.ln.studio.common.core.debug.proxies.response.GetVariableValueResponse;

import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IProject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * A 4GL session launched in debug mode on the stand-in server; the debugger events
 * it pushes to the local event port are parsed into the core's events; a line breakpoint is set,
 * the process stops there, its stack and variables are read, and it resumes to termination.
 */
public class DebugRuntimeTest {

	private static StandInServer server;
	private static BdeManager manager;
	private static EventReceiver receiver;
	/**
	 * Static and never cleared, so it is shared by all tests and filled from the receiver. Each
	 * test therefore reads its own session's events through to the end, or the next test would get
	 * them first.
	 */
	private static final BlockingQueue<Element> events = new LinkedBlockingQueue<Element>();
	private static int eventPort;

	@BeforeClass
	public static void start() throws Exception {
		server = new StandInServer();
		manager = server.connect();
		// Port 0 makes the OS pick a free port; the socket is closed at once so that the
		// EventReceiver can bind the same port number.
		try (ServerSocket socket = new ServerSocket(0)) {
			eventPort = socket.getLocalPort();
		}
		receiver = new EventReceiver(eventPort, events::add);
		receiver.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		// Teardown runs in the reverse order of setup: receiver, then connection, then server.
		receiver.stop();
		manager.closeConnection();
		server.stop();
	}

	private static IDebugEvent next() throws Exception {
		// Waits at most 10 seconds; on timeout poll returns null and the test fails with "no debug
		// event" instead of hanging.
		Element event = events.poll(10, TimeUnit.SECONDS);
		assertNotNull("no debug event", event);
		// The factory picks the event class from the element, and callers cast the result to the
		// type they expect, so an event out of order ends in a ClassCastException.
		return new DebugEventFactory(event).getDebugEvent();
	}

	@Test
	public void sessionStopsAtLineBreakpointShowsStackAndVariablesAndRunsToTheEnd() throws Exception {
		LaunchProcess launch = new LaunchProcess();
		launch.setSessionID("S-1");
		launch.setSessionCode("tccom1100m000");
		launch.setDebugMode(true);
		launch.setCompanyNumber("");
		launch.setProfileMode(false);
		launch.setSessionArgs("");
		launch.setEventAdress("tcp://127.0.0.1:" + eventPort);
		launch.setBdeManager(manager, null);
		// execute only sends the launch request; the session's progress arrives later as events on
		// eventPort.
		assertFalse(launch.execute().hasFault());

		ProcessLaunchedEvent launched = (ProcessLaunchedEvent) next();
		assertEquals("S-1", launched.getSessionID());
		ProcessLineBreakEvent entry = (ProcessLineBreakEvent) next();
		assertEquals("1", entry.getLineNumber());

		DebugRuntime runtime = new DebugRuntime(manager, manager, null, launched.getProcessID());
		runtime.addLineBreakpoint(12, entry.getFileName());
		// The breakpoint is confirmed by its own event, which is read before resuming so that the
		// later events line up.
		LineBreakSetEvent set = (LineBreakSetEvent) next();
		assertEquals("12", set.getLineNumber());

		runtime.resume();
		assertTrue(next() instanceof ProcessContinueEvent);
		ProcessLineBreakEvent hit = (ProcessLineBreakEvent) next();
		assertEquals("12", hit.getLineNumber());
		assertEquals("ptccom1100", hit.getFileName());

		// Only the top frame, index 0, is checked; it is the one halted at the breakpoint.
		GetStackFrameResponseFrame frame = new GetStackFrameResponse(runtime.getStackFrame()).getFrames()[0];
		assertEquals("12", frame.getLine());
		assertEquals("ptccom1100", frame.getSource());
		// the component FourglSourceLocator looks the frame's script up by
		GetSourceInfoResponse sourceInfo = new GetSourceInfoResponse(runtime.getBseSourceInfo(frame.getSource()), (IProject) null);
		// The frame's source name resolves back to the launched session, its type and name joined
		// by a space.
		assertEquals("session tccom1100m000", sourceInfo.getComponentType() + " " + sourceInfo.getComponentName());
		// Symbols are asked for by the frame's object and function names. The first local,
		// main.line, has two formatted values, 12 and c, checked in that order.
		GetSymbolsResponseSymbol[] locals = new GetSymbolsResponse(
				runtime.getVariables(frame.getObjectName(), frame.getFunctionName())).getLocalSymbols();
		assertEquals("main.line", locals[0].getName());
		assertEquals("12", locals[0].getFormattedValues()[0].getValue());
		assertEquals("c", locals[0].getFormattedValues()[1].getValue());
		// as the stack frame of function main shows it in the Variables view (FourglStackFrame needs a debug thread)
		IFourglDebugTarget target = (IFourglDebugTarget) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {IFourglDebugTarget.class}, (proxy, method, args) -> null);
		// The frame proxy answers only getDebugTarget and getFunctionName ("main") and returns
		// null for every other method.
		IFourglStackFrame main = (IFourglStackFrame) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {IFourglStackFrame.class},
				(proxy, method, args) -> method.getName().equals("getDebugTarget") ? target : method.getName().equals("getFunctionName") ? "main" : null);
		// With function main, the symbol main.line is shown under the name line.
		assertEquals("line", new FourglVariable(main, locals[0], "local").getName());

		// The second resume runs the session to its end: a continue event, then termination of S-1
		// with exit value 0.
		runtime.resume();
		assertTrue(next() instanceof ProcessContinueEvent);
		ProcessTerminateEvent end = (ProcessTerminateEvent) next();
		assertEquals("S-1", end.getSessionID());
		assertEquals("0", end.getExitValue());
	}

	@Test
	public void variableAndArrayElementAreSetToAnEmptyString() throws Exception {
		LaunchProcess launch = new LaunchProcess();
		launch.setSessionID("S-2");
		launch.setSessionCode("tccom1100m000");
		launch.setDebugMode(true);
		launch.setCompanyNumber("");
		launch.setProfileMode(false);
		launch.setSessionArgs("");
		launch.setEventAdress("tcp://127.0.0.1:" + eventPort);
		launch.setBdeManager(manager, null);
		assertFalse(launch.execute().hasFault());
		ProcessLaunchedEvent launched = (ProcessLaunchedEvent) next();
		// Only the launch and the entry stop are read; the puts below are made while the process
		// is halted there.
		assertTrue(next() instanceof ProcessLineBreakEvent);

		DebugRuntime runtime = new DebugRuntime(manager, manager, null, launched.getProcessID());
		// Each put answers with result 0; reading the variable back shows the empty string as two
		// double quotes.
		assertEquals("0", new DebugResponse(runtime.putVariableValue("ptccom1100", "main", "hits", "")).getResult());
		assertEquals("\"\"", value(runtime, "hits"));
		// The index array {1} selects element 1 of the one-dimensional array line.
		assertEquals("0", new DebugResponse(runtime.putArrayValue("ptccom1100", "main", "line", new int[] {1}, "")).getResult());
		assertEquals("\"\"", value(runtime, "line"));

		// After terminate, events are drained up to the termination event so that none of this
		// session's events stay in the shared queue.
		runtime.terminate();
		while (!(next() instanceof ProcessTerminateEvent)) {
			// the events of this session up to its end
		}
	}

	/**
	 * Reads a variable of function main in ptccom1100 and returns the parsed value text.
	 */
	private static String value(DebugRuntime runtime, String name) throws Exception {
		return new GetVariableValueResponse(runtime.getVariableValue("ptccom1100", "main", name)).getValue();
	}

	@Test
	public void indentedDebugEventIsParsed() throws Exception {
		// The whitespace text nodes of the indentation lie between the elements. The break must
		// still be found, with its process ID taken from the Debug element's processID attribute.
		String xml = "<BdeEvent>\n <DataArea>\n  <Debug processID=\"7\" backendID=\"b1\">\n   <ProcessBreak>\n"
				+ "    <fileName>ptccom1100</fileName>\n    <lineNumber>12</lineNumber>\n   </ProcessBreak>\n  </Debug>\n </DataArea>\n</BdeEvent>";
		Element event = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml))).getDocumentElement();
		ProcessLineBreakEvent hit = (ProcessLineBreakEvent) new DebugEventFactory(event).getDebugEvent();
		assertEquals("12", hit.getLineNumber());
		assertEquals("7", hit.getProcessID());
	}
}
