/*
 * Sends component, compile, verification, tools-version and start-process requests through one
 * BdeManager to an in-process server and reads the responses. The server starts and the connection
 * opens once before all tests; after them the connection closes and then the server stops. Every
 * test therefore shares that connection and the components created on the server. Compile
 * responses and raw compile-result XML become build problems through BuildResultEntry and
 * BuildResult, with dynamic proxies for the workspace resources and markers.
 */
package com.branerix.ln.studio.apps.core.bseruntime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.apps.core.StandInServer;
import com.branerix.ln.studio.apps.core.builders.BuildResult;
import com.branerix.ln.studio.apps.core.builders.BuildResultEntry;
import com.branerix.ln.studio.apps.core.bseruntime.proxies.MaxToolsInterfaceVersion;
import com.branerix.ln.studio.apps.proxy.build.Compile;
import com.branerix.ln.studio.apps.proxy.build.response.CompileResponse;
import com.branerix.ln.studio.apps.proxy.build.response.CompileResponseEntry;
import com.branerix.ln.studio.apps.proxy.build.response.CompileResponseError;
import com.branerix.ln.studio.apps.proxy.fglstudio.StartProcess;
import com.branerix.ln.studio.apps.proxy.vsc.AcceptVSCMessage;
import com.branerix.ln.studio.apps.proxy.vsc.ExecuteVSC;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.cm.proxies.CmCreate;
import com.branerix.ln.studio.common.core.cm.proxies.CmPut;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.text.Document;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The server operations of a project against the stand-in server, through the
 * request classes the builder, AppsBseRuntime and StartSession use (those need a workspace project):
 * a session is put, compiled, and a compile error in its script becomes a problem entry of the build
 * result; a session is started on the server.
 */
public class ServerOperationsTest {

	/**
	 * Template for a session with one script source; %s receives the script expression through
	 * String.format.
	 */
	private static final String SESSION = "<DR_Controller><name>tdtst1100m000</name><DR_Module><Source>"
			+ "<sourceName>tdtst110</sourceName><expression>%s</expression></Source></DR_Module></DR_Controller>";

	/**
	 * Shared by all tests: set once in start and released in stop.
	 */
	private static StandInServer server;
	private static BdeManager manager;

	@BeforeClass
	public static void start() throws Exception {
		server = new StandInServer();
		manager = server.connect();
	}

	@AfterClass
	public static void stop() {
		manager.closeConnection();
		server.stop();
	}

	/**
	 * Compiles session tdtst1100m000 as checked out under activity A1 and returns the raw
	 * response, which callers wrap in CompileResponse.
	 */
	private static ResponseMessage compile() throws Exception {
		Compile compile = new Compile("session");
		compile.setName("tdtst1100m000");
		compile.setCheckedOut(true);
		compile.setBdeManager(manager, StandInServer.activity("A1"));
		return compile.execute();
	}

	/** a workspace file outside a workspace: its project has no members */
	private static IResource file() {
		// Every IProject method returns null, and the resource answers only getProject, with null
		// for everything else.
		IProject project = (IProject) Proxy.newProxyInstance(IProject.class.getClassLoader(), new Class<?>[] {IProject.class},
				(proxy, method, args) -> null);
		return (IResource) Proxy.newProxyInstance(IResource.class.getClassLoader(), new Class<?>[] {IResource.class},
				(proxy, method, args) -> method.getName().equals("getProject") ? project : null);
	}

	@Test
	public void putSessionCompilesAndItsErrorBecomesAProblemEntry() throws Exception {
		CmCreate create = new CmCreate("session");
		create.setCompleteTDEMessage(String.format(SESSION, "function main()\n{\n}\n"));
		create.setBdeManager(manager, StandInServer.activity("A1"));
		assertFalse(create.execute().hasFault());
		CompileResponse clean = new CompileResponse(compile());
		// An empty main compiles without problems, and the entry array is then null rather than
		// empty.
		assertEquals(0, clean.getNumberOfProblems());
		assertNull(clean.getCompileEntries());

		CmPut put = new CmPut("session");
		put.setCompleteTDEMessage(String.format(SESSION, "function main()\n{\n\tif a > 1 then\n\t\ta = 1\n}\n"));
		put.setBdeManager(manager, StandInServer.activity("A1"));
		assertFalse(put.execute().hasFault());

		CompileResponse response = new CompileResponse(compile());
		assertEquals(1, response.getNumberOfErrors());
		CompileResponseEntry entry = response.getCompileEntries()[0];
		assertTrue(entry instanceof CompileResponseError);
		// The entry carries the compiler's own source name, not the sourceName from the template.
		assertEquals("ptdtst1100", entry.getSourceName());

		// Line and message come from the compile entry once it is set on the build entry.
		BuildResultEntry problem = new BuildResultEntry(file());
		problem.setEntry(entry);
		assertTrue(problem.isValid());
		assertEquals(Integer.valueOf(3), problem.getLine());
		assertEquals("'if' without 'endif'", problem.getMessage());
	}

	@Test
	public void errorAfterTheContextOffOfAHookFunctionLandsOnTheHooksLastLine() throws Exception {
		Map<Object, Object> marker = new HashMap<Object, Object>();
		// The marker proxy copies whatever setAttributes receives into the map, so the line number
		// BuildResult chose can be read back.
		IMarker problem = (IMarker) Proxy.newProxyInstance(IMarker.class.getClassLoader(), new Class<?>[] {IMarker.class},
				(proxy, method, args) -> {
					if (method.getName().equals("setAttributes")) {
						marker.putAll((Map<?, ?>) args[0]);
					}
					return null;
				});
		// The file reports no existing markers, hands out the one marker proxy on createMarker,
		// and compares by identity.
		IResource file = (IResource) Proxy.newProxyInstance(IResource.class.getClassLoader(), new Class<?>[] {IResource.class},
				(proxy, method, args) -> method.getName().equals("findMarkers") ? new IMarker[0]
						: method.getName().equals("createMarker") ? problem : method.getName().equals("equals") ? proxy == args[0] : null);
		// the compiler's line 7 is the #context_off line of a hook of two lines wrapped in its function
		String result = "<compileResult rootFileName=\"tmptd\"><error line=\"7\" source=\"tmptd\">'a' not declared (context: hook#h1)</error>"
				+ "<summary numberOfErrors=\"1\" numberOfWarnings=\"0\"/></compileResult>";
		Element response = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(result.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
		new BuildResult(file, new ResponseMessage(response),
				new Document("#context_on \"hook#h1\"\nfunction string hook_h1()\n{\n\ta = 1\n\ta = 2\n}\n#context_off\n"), false);
		assertEquals(2, marker.get(IMarker.LINE_NUMBER));
	}

	@Test
	public void verificationAndToolsVersionComeFromTheServer() throws Exception {
		CmCreate create = new CmCreate("library");
		create.setCompleteTDEMessage("<DR_Module><name>tdtstdll0001</name><Source><sourceName>tdtstdll0001</sourceName>"
				+ "<expression>function extern f()\n{\n\texit(1)\n}\n</expression></Source></DR_Module>");
		create.setBdeManager(manager, StandInServer.activity("A1"));
		assertFalse(create.execute().hasFault());

		// Verifies the library just created; its vscResult element must parse successfully.
		ExecuteVSC vsc = new ExecuteVSC("tdtstdll0001", "library");
		vsc.setBdeManager(manager, StandInServer.activity("A1"));
		Element result = (Element) vsc.execute().getDataAreaContentsAsDocument().getElementsByTagName("vscResult").item(0);
		VSCResult vscResult = new VSCResult(result);
		assertTrue(vscResult.parseXML());

		// The tools interface version for package td is read from the tivLevel element and must be
		// positive.
		MaxToolsInterfaceVersion tiv = new MaxToolsInterfaceVersion("td");
		tiv.setBdeManager(manager, StandInServer.activity("A1"));
		Element level = (Element) tiv.execute(true).getResponseMessageDataAreaAsDocument().getElementsByTagName("tivLevel").item(0);
		assertTrue(Integer.parseInt(level.getTextContent()) > 0);
	}

	@Test
	public void warningIsAcceptedWithAReasonHoldingAnAmpersand() throws Exception {
		// This library's verification reports a warning; its warningID is what gets accepted
		// below.
		CmCreate create = new CmCreate("library");
		create.setCompleteTDEMessage("<DR_Module><name>tdtstdll0003</name><Source><sourceName>tdtstdll0003</sourceName>"
				+ "<expression>function extern f()\n{\n\t| todo: tidy up\n}\n</expression></Source></DR_Module>");
		create.setBdeManager(manager, StandInServer.activity("A1"));
		assertFalse(create.execute().hasFault());

		ExecuteVSC vsc = new ExecuteVSC("tdtstdll0003", "library");
		vsc.setBdeManager(manager, StandInServer.activity("A1"));
		Element warning = (Element) vsc.execute().getDataAreaContentsAsDocument().getElementsByTagName("warning").item(0);

		// The reason holds & and <, which must be escaped on the way to the server and unescaped
		// on the way back, since acceptedReason has to equal the text sent.
		AcceptVSCMessage accept = new AcceptVSCMessage(warning.getAttribute("warningID"), "Agreed by R&D <team>");
		accept.setBdeManager(manager, StandInServer.activity("A1"));
		ResponseMessage accepted = accept.execute();
		assertFalse(accepted.hasFault());
		assertEquals("Agreed by R&D <team>", ((Element) accepted.getDataAreaContentsAsDocument().getElementsByTagName("warning").item(0))
				.getAttribute("acceptedReason"));
	}

	/** lays the element out as an indenting XML writer does: a line break before each child element */
	private static void indent(Element element) {
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element) {
				// The text node goes before child and the loop then moves to child's next sibling,
				// so inserted nodes are never revisited; the recursion breaks lines inside nested
				// elements as well.
				element.insertBefore(element.getOwnerDocument().createTextNode("\n"), child);
				indent((Element) child);
			}
		}
	}

	@Test
	public void indentedVerificationResultIsRead() throws Exception {
		CmCreate create = new CmCreate("library");
		create.setCompleteTDEMessage("<DR_Module><name>tdtstdll0002</name><Source><sourceName>tdtstdll0002</sourceName>"
				+ "<expression>function extern f()\n{\n\texit(1)\n}\n</expression></Source></DR_Module>");
		create.setBdeManager(manager, StandInServer.activity("A1"));
		assertFalse(create.execute().hasFault());

		ExecuteVSC vsc = new ExecuteVSC("tdtstdll0002", "library");
		vsc.setBdeManager(manager, StandInServer.activity("A1"));
		Element result = (Element) vsc.execute().getDataAreaContentsAsDocument().getElementsByTagName("vscResult").item(0);
		// After indenting, whitespace text nodes sit between the result's elements, and parseXML
		// must still succeed.
		indent(result);
		assertTrue(new VSCResult(result).parseXML());
	}

	@Test
	public void sessionStartsOnTheServer() throws Exception {
		StartProcess start = new StartProcess();
		start.setSessionCode("tdtst1100m000");
		start.setModuleCode("tst");
		start.setPackageCode("td");
		start.setTaskName("T1");
		start.setUUID("A1");
		// No task context and no activity are passed, so the start request goes out with null for
		// both.
		start.setTaskContext(null);
		start.setBdeManager(manager, null);
		Element started = start.execute().getDataAreaContentsAsDocument().getDocumentElement();
		// A RetVal of 0 and the echoed session code show the server started the session.
		assertEquals("0", started.getElementsByTagName("RetVal").item(0).getTextContent());
		assertEquals("tdtst1100m000", started.getElementsByTagName("sessionCode").item(0).getTextContent());
	}
}
