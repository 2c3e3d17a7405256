/*
 * Stand-in of the ERP application server (stubs/erp-server), for tests and local runs: not the real
 * server.
 */
package com.branerix.stubs.erpserver.handlers;

import com.branerix.stubs.erpserver.Bde;
import com.branerix.stubs.erpserver.Handler;
import com.branerix.stubs.erpserver.Reply;
import com.branerix.stubs.erpserver.Request;
import com.branerix.stubs.erpserver.Xml;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * &lt;component BDE>.Compile (name, isCheckedOut) and FglStudio.compileSource (packageCode,
 * source/expression/expression):
 * compiles the 4GL scripts (Source/expression) of the component's working content in CM (put by
 * ConfigurationManagementHandler), or the given source. The stand-in compiler only checks that
 * blocks close: if/endif, while/endwhile, for/endfor, case/endcase, braces; text after "|" and
 * inside double quotes is ignored. A closing word without its opening one is an error on its line,
 * an opening one never closed is an error on the opening line. A "#pragma warning text" line gives
 * a warning with that text. A call of a function that a library in CM declares extern is an error on its line
 * ("'name' was not found in connected libraries for this resource.") unless the script defines the function or
 * the component links that library (ModuleRelationship moduleName). Source is the compiled script's name (p&lt;sourceName>0, i&lt;sourceName>0 for a
 * function, r&lt;name>0 for a report). Reply: &lt;compileResult rootFileName>&lt;error line source>message&lt;/error>
 * &lt;warning line source>...&lt;/warning>&lt;summary numberOfErrors numberOfWarnings
 * numberOfSuppressedWarnings="0"/>&lt;/compileResult> (also compileOk yes/no); a report's reply also
 * carries its debug script as Source/expression.
 */
public class ComponentCompileHandler implements Handler {

	static final String[] BDES = {"DR_Controller", "DR_Module", "DR_Table", "DR_Report", "DR_Menu"};
	private static final String[][] BLOCKS = {{"if", "endif"}, {"while", "endwhile"}, {"for", "endfor"},
			{"case", "endcase"}, {"{", "}"}};
	/** a function defined in a script: its name is group 1 */
	private static final Pattern DEFINED = Pattern.compile("(?im)^\\s*function\\s+(extern\\s+)?(?:\\w+\\s+)?([a-z_][\\w.$]*)\\s*\\(");
	/** a function called: its name is group 1 */
	private static final Pattern CALLED = Pattern.compile("([a-z_][a-z0-9_.$]*)\\s*\\(");

	@Override
	public String[] keys() {
		String[] keys = new String[BDES.length + 1];
		for (int i = 0; i < BDES.length; i++) {
			keys[i] = "bde:" + BDES[i] + ".Compile";
		}
		keys[BDES.length] = "bde:FglStudio.compileSource";
		return keys;
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		Bde bde = new Bde(iRequest);
		Element request = bde.getBdeElement();
		Element studio = Xml.newDocument().createElement(iRequest.getName());
		studio.getOwnerDocument().appendChild(studio);
		Element result = Xml.add(studio, "compileResult", null);
		int[] counts = new int[2];
		if (iRequest.getMethod().equals("compileSource")) {
			String name = "tmp" + Xml.text(request, "packageCode");
			result.setAttribute("rootFileName", name);
			compile(result, name, Xml.text(Xml.child(Xml.child(request, "source"), "expression"), "expression"),
					new HashMap<String, String>(), counts);
		} else {
			String name = Xml.text(request, "name");
			Element content = content(iRequest, name);
			if (content == null) {
				throw bde.error("-4", iRequest.getName() + " " + name + " not found");
			}
			NodeList sources = compileComponent(result, iRequest.getName(), name, content, components(iRequest), counts);
			if (iRequest.getName().equals("DR_Report") && sources.getLength() > 0) {
				// the debug script generated for the report: here its own script
				studio.appendChild(studio.getOwnerDocument().importNode(sources.item(0), true));
			}
		}
		summary(result, counts);
		Xml.add(studio, "compileOk", counts[0] == 0 ? "yes" : "no");
		bde.addData(studio);
		return bde.reply();
	}

	/** Compiles the scripts of the component's content into the result; @return its Source elements */
	static NodeList compileComponent(Element iResult, String iBde, String iName, Element iContent,
			Map<String, ConfigurationManagementHandler.Component> iComponents, int[] ioCounts) {
		iResult.setAttribute("rootFileName", iName);
		Map<String, String> unlinked = unlinked(iContent, iComponents);
		NodeList sources = iContent.getElementsByTagName("Source");
		for (int i = 0; i < sources.getLength(); i++) {
			Element source = (Element) sources.item(i);
			compile(iResult, scriptName(iBde, iName, iContent, source), Xml.text(source, "expression"), unlinked, ioCounts);
		}
		return sources;
	}

	/** @return the name of the compiled script of the component's Source */
	static String scriptName(String iBde, String iName, Element iContent, Element iSource) {
		String sourceName = Xml.text(iSource, "sourceName");
		sourceName = sourceName == null || sourceName.isEmpty() ? iName : sourceName;
		// entries name the compiled script as the studio builds it (TDEProperties.convertToBaanSourceName)
		return iBde.equals("DR_Report") ? "r" + iName + "0"
				: ("function".equals(Xml.text(iContent, "type")) ? "i" : "p") + sourceName + "0";
	}

	/**
	 * @return the extern functions of the libraries in CM that the content does not link (ModuleRelationship
	 *         moduleName), each with its library
	 */
	private static Map<String, String> unlinked(Element iContent, Map<String, ConfigurationManagementHandler.Component> iComponents) {
		Map<String, String> functions = new HashMap<String, String>();
		if (iComponents == null) {
			return functions;
		}
		Set<String> linked = new HashSet<String>();
		NodeList relationships = iContent.getElementsByTagName("ModuleRelationship");
		for (int i = 0; i < relationships.getLength(); i++) {
			linked.add(Xml.text((Element) relationships.item(i), "moduleName"));
		}
		synchronized (iComponents) {
			for (ConfigurationManagementHandler.Component component : iComponents.values()) {
				if (!component.bde.equals("DR_Module") || !"library".equals(Xml.text(component.working, "type"))
						|| linked.contains(component.name)) {
					continue;
				}
				NodeList sources = component.working.getElementsByTagName("Source");
				for (int i = 0; i < sources.getLength(); i++) {
					String expression = Xml.text((Element) sources.item(i), "expression");
					Matcher defined = DEFINED.matcher(expression == null ? "" : expression);
					while (defined.find()) {
						if (defined.group(1) != null) {
							functions.put(defined.group(2).toLowerCase(), component.name);
						}
					}
				}
			}
		}
		return functions;
	}

	/** Adds the summary of the counts to the result. */
	static void summary(Element iResult, int[] iCounts) {
		Element summary = Xml.add(iResult, "summary", null);
		summary.setAttribute("numberOfErrors", Integer.toString(iCounts[0]));
		summary.setAttribute("numberOfWarnings", Integer.toString(iCounts[1]));
		summary.setAttribute("numberOfSuppressedWarnings", "0");
	}

	/** @return the components in CM (ConfigurationManagementHandler's state), or null */
	@SuppressWarnings("unchecked")
	static Map<String, ConfigurationManagementHandler.Component> components(Request iRequest) {
		synchronized (iRequest.getState().getEntries()) {
			return (Map<String, ConfigurationManagementHandler.Component>) iRequest.getState().getEntries()
					.get(ConfigurationManagementHandler.COMPONENTS);
		}
	}

	/** @return the working content of the component in CM, or null */
	private static Element content(Request iRequest, String iName) {
		Map<String, ConfigurationManagementHandler.Component> components = components(iRequest);
		if (components == null) {
			return null;
		}
		synchronized (components) {
			ConfigurationManagementHandler.Component component = components.get(iRequest.getName() + "/" + iName);
			return component == null ? null : component.working;
		}
	}

	private static void compile(Element iResult, String iSource, String iScript, Map<String, String> iUnlinked, int[] ioCounts) {
		if (iScript == null) {
			return;
		}
		Set<String> defined = new HashSet<String>();
		Matcher definition = DEFINED.matcher(iScript);
		while (definition.find()) {
			defined.add(definition.group(2).toLowerCase());
		}
		Deque<Object[]> open = new ArrayDeque<Object[]>();
		String[] lines = iScript.split("\r?\n", -1);
		for (int lineNr = 1; lineNr <= lines.length; lineNr++) {
			String line = lines[lineNr - 1].trim();
			if (line.startsWith("#pragma warning")) {
				entry(iResult, "warning", lineNr, iSource, line.substring("#pragma warning".length()).trim());
				ioCounts[1]++;
				continue;
			}
			Matcher call = CALLED.matcher(code(line));
			while (call.find()) {
				if (iUnlinked.containsKey(call.group(1)) && !defined.contains(call.group(1))) {
					entry(iResult, "error", lineNr, iSource, "'" + call.group(1) + "' was not found in connected libraries for this resource.");
					ioCounts[0]++;
				}
			}
			for (String word : words(line)) {
				for (String[] block : BLOCKS) {
					if (word.equals(block[0])) {
						open.push(new Object[] {block, Integer.valueOf(lineNr)});
					} else if (word.equals(block[1])) {
						if (!opened(open, block)) {
							entry(iResult, "error", lineNr, iSource, "'" + block[1] + "' without '" + block[0] + "'");
							ioCounts[0]++;
						} else {
							// blocks opened inside this one and not closed end here
							while (open.peek()[0] != block) {
								unclosed(iResult, iSource, open.pop(), ioCounts);
							}
							open.pop();
						}
					}
				}
			}
		}
		while (!open.isEmpty()) {
			unclosed(iResult, iSource, open.pollLast(), ioCounts);
		}
	}

	private static boolean opened(Deque<Object[]> iOpen, String[] iBlock) {
		for (Object[] each : iOpen) {
			if (each[0] == iBlock) {
				return true;
			}
		}
		return false;
	}

	private static void unclosed(Element iResult, String iSource, Object[] iOpened, int[] ioCounts) {
		String[] block = (String[]) iOpened[0];
		entry(iResult, "error", ((Integer) iOpened[1]).intValue(), iSource, "'" + block[0] + "' without '" + block[1] + "'");
		ioCounts[0]++;
	}

	/** @return the words and braces of the line, without comment and string text */
	private static String[] words(String iLine) {
		return code(iLine).split("[^a-z0-9_{}.]+");
	}

	/** @return the line in lower case, without comment and string text, braces set apart */
	private static String code(String iLine) {
		StringBuilder code = new StringBuilder();
		boolean inString = false;
		for (char c : iLine.toCharArray()) {
			if (c == '"') {
				inString = !inString;
			} else if (!inString) {
				if (c == '|') {
					break;
				}
				code.append(c == '{' || c == '}' ? " " + c + " " : String.valueOf(c));
			}
		}
		return code.toString().trim().toLowerCase();
	}

	private static void entry(Element iResult, String iKind, int iLine, String iSource, String iMessage) {
		Element entry = Xml.add(iResult, iKind, iMessage);
		entry.setAttribute("line", Integer.toString(iLine));
		entry.setAttribute("source", iSource);
	}
}
