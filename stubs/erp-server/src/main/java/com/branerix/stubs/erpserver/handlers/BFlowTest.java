/*
 * Stand-in of the ERP application server (stubs/erp-server), for tests and local runs: not the real
 * server.
 */
package com.branerix.stubs.erpserver.handlers;

import com.branerix.stubs.erpserver.Bde;
import com.branerix.stubs.erpserver.Request;
import com.branerix.stubs.erpserver.Xml;

import java.io.ByteArrayInputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The BFlow test of the session tlrgt0220m000, which the studio's BFlow launch starts with the test script's
 * package, module and file name as session arguments (packageCode, moduleCode, fileName: the additional file
 * &lt;package>&lt;module>&lt;file name>). {@link FourglDebugHandler} runs it as the process of that session. The
 * script is read from CM as the launching activity sees it (its working content where it holds it, else the
 * checked-in one); its actions are the elements under its Actions element, in order, each with its XML path (the
 * 1-based positions of the elements from the root, joined by "|", as the studio's editor and breakpoints name an
 * action) and the line of its start tag. Running an action: an Info writes its text; a disabled action is passed
 * over; any other action is not carried out by the stand-in, which says so. What the test does is written to the
 * studio's console (ConsoleOutput events): its start, a line per action, its end.
 */
final class BFlowTest {

	/** the session that runs a BFlow test */
	static final String SESSION = "tlrgt0220m000";

	/** One action of the script. */
	static final class Action {
		String name;
		String xmlPath;
		int line;
		boolean disabled;
		final StringBuilder text = new StringBuilder();

		/** @return the console line of running the action: its text and its kind (info, or error where not carried out) */
		String[] run() {
			String at = name + " (line " + line + "): ";
			if (disabled) {
				return new String[] {at + "disabled, passed over", "info"};
			}
			if (name.equals("Info")) {
				return new String[] {at + text.toString().trim(), "info"};
			}
			return new String[] {at + "not carried out by the stand-in", "error"};
		}
	}

	/** the script's file name (the additional file's name) */
	final String file;
	final List<Action> actions = new ArrayList<Action>();
	/** why the test cannot run, else null */
	String error;
	/** the index of the action to run next */
	int next;
	/** the index of the action the process stopped at, else -1 */
	int stopped = -1;

	private BFlowTest(String iFile) {
		file = iFile;
	}

	/** @return the test the launch (dbgLaunchProcess of {@link #SESSION}) names, read from CM */
	static BFlowTest read(Request iLaunch, Bde iBde, Element iLaunchElement) {
		NodeList arguments = iLaunchElement.getElementsByTagName("sessionArgs");
		Element args = arguments.getLength() == 0 ? null : (Element) arguments.item(0);
		BFlowTest test = new BFlowTest(args == null ? "" : String.valueOf(Xml.text(args, "packageCode"))
				+ String.valueOf(Xml.text(args, "moduleCode")) + String.valueOf(Xml.text(args, "fileName")));
		String activity = ConfigurationManagementHandler.activity(iLaunch, iBde, iLaunchElement);
		Map<String, ConfigurationManagementHandler.Component> components = ConfigurationManagementHandler.components(iLaunch.getState());
		byte[] script;
		synchronized (components) {
			ConfigurationManagementHandler.Component component = components.get("DR_AdditionalFile/" + test.file);
			if (component == null) {
				test.error = "BFlow test script " + test.file + " not found in activity " + activity;
				return test;
			}
			script = ComponentPathHandler.content(activity.equals(component.holder) ? component.working : component.checkedIn);
		}
		try {
			test.parse(script);
		} catch (Exception e) {
			test.error = "BFlow test script " + test.file + " cannot be read: " + e.getMessage();
		}
		return test;
	}

	/** Takes the actions (the children of the root's Actions element) of the script. */
	private void parse(byte[] iScript) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.newSAXParser().parse(new ByteArrayInputStream(iScript), new DefaultHandler() {
			private Locator locator;
			/** the path of each open element, and the number of child elements seen so far below it */
			private final Deque<String> paths = new ArrayDeque<String>();
			private final Deque<int[]> counts = new ArrayDeque<int[]>();
			private String actionsPath;
			private Action action;

			@Override
			public void setDocumentLocator(Locator iLocator) {
				locator = iLocator;
			}

			@Override
			public void startDocument() {
				counts.push(new int[1]);
			}

			@Override
			public void startElement(String iUri, String iLocalName, String iName, Attributes iAttributes) {
				int position = ++counts.peek()[0];
				String parent = paths.peek();
				String path = parent == null ? String.valueOf(position) : parent + "|" + position;
				String name = iLocalName.isEmpty() ? iName : iLocalName;
				if (paths.size() == 1 && name.equals("Actions")) {
					actionsPath = path;
				} else if (parent != null && parent.equals(actionsPath)) {
					action = new Action();
					action.name = name;
					action.xmlPath = path;
					action.line = locator.getLineNumber();
					action.disabled = "true".equals(iAttributes.getValue("disabled"));
					actions.add(action);
				}
				paths.push(path);
				counts.push(new int[1]);
			}

			@Override
			public void endElement(String iUri, String iLocalName, String iName) {
				if (action != null && paths.peek().equals(action.xmlPath)) {
					action = null;
				}
				paths.pop();
				counts.pop();
			}

			@Override
			public void characters(char[] iText, int iStart, int iLength) {
				if (action != null && paths.peek().equals(action.xmlPath)) {
					action.text.append(iText, iStart, iLength);
				}
			}
		});
	}

	/** @return the console line of the test's start (its error, when it cannot run) and its kind (info or error) */
	String[] started() {
		return error != null ? new String[] {error, "error"}
				: new String[] {"BFlow test " + file + " started: " + actions.size() + " actions", "info"};
	}

	/** @return the console line of the test's end */
	String[] ended() {
		return new String[] {"BFlow test " + file + " ended", "info"};
	}
}
