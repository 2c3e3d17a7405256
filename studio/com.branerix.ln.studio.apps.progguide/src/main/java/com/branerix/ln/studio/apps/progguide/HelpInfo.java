package com.branerix.ln.studio.apps.progguide;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Help info functions loaded from the function list xml
 */
public class HelpInfo {

	/* Map of function name to function info */
	private static HashMap<String, FunctionInfo> mFunctions = null;

	/* Node representing function name */
	private static final String NAME = "Name";

	/* Node representing script type */
	private static final String SCRIPT_TYPE = "ScriptType";

	/* Node representing syntax */
	private static final String SYNTAX = "Syntax";

	/* Node representing description */
	private static final String DESCRIPTION = "Description";

	/* Attribute representing deprecated */
	public static final String DEPRECATED = "Deprecated";

	/* Node representing help ID */
	private static final String HELP_ID = "HelpID";

	/* Literal "yes" */
	private static final String LITERAL_YES = "yes";

	private static final String PROGGUIDE_PLUGIN = "com.branerix.ln.studio.apps.progguide";

	/* Trusted as reflected on functionlist.xml,
	 * either 'yes' for trusted or 'no' for untrusted
	 */
	private static final String ATTR_TRUSTED = "Trusted";

	/* Attribute representing internal function */
	private static final String ATTR_INTERNAL = "Internal";

	/* Attribute representing module where function may be included */
	private static final String ATTR_INCLUDE = "include";

	/* Attribute representing library where function may be included */
	private static final String ATTR_LIBRARY = "library";

	/* Attribute representing tiv level */
	private static final String ATTR_TIV_LEVEL = "TIVLevel";

	// Pattern for fetching function name from syntax.
	private static final Pattern SYNTAX_PATTERN = Pattern.compile("(.* )?(\\S+)\\(.*\\)");

	/* Set up functions */
	static {
		// Runs once at class load. Errors are logged, not rethrown, so the class still loads when
		// functionlist.xml cannot be read or parsed.
		try {

			// Build complete file name
			IPath iPath = new Path("help/index");
			IPath file = iPath.append("functionlist.xml");

			// Now attempt to acquire ProgGuide's file stream
			InputStream inPutStream = FileLocator.openStream(Activator.getDefault().getBundle(), file, false);

			// Set up DOM factory
			DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
			domFactory.setIgnoringComments(true);
			domFactory.setIgnoringElementContentWhitespace(true);
			domFactory.setValidating(false);
			// Do not resolve external entities
			domFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			domFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			domFactory.setExpandEntityReferences(false);

			// Acquire document builder
			DocumentBuilder domBuilder = domFactory.newDocumentBuilder();

			// Now attempt to parse the file
			Document doc = domBuilder.parse(inPutStream);
			inPutStream.close();

			mFunctions = new HashMap<String, FunctionInfo>(1200); // Capacity at least 1200 functions
			Element docElem = doc.getDocumentElement();
			NodeList nl = docElem.getChildNodes();
			// The returned map is a LinkedHashMap, so prefix searches list functions in file
			// order. A null result after a parse error leaves mFunctions null.
			mFunctions = buildFunctionInfoList(nl);
		} catch (Exception e) {
			Activator.log(new Status(IStatus.ERROR, PROGGUIDE_PLUGIN, 0, e.getMessage(), e));
		}
	}

	/** @return a list of FunctionInfo objects with functions from nl */
	public static LinkedHashMap<String, FunctionInfo> buildFunctionInfoList(NodeList nl) {
		try {
			LinkedHashMap<String, FunctionInfo> lfunctions = new LinkedHashMap<String, FunctionInfo>(200);
			for (int i = 0; i < nl.getLength(); i++) {
				// If we find a node, extract info of interest
				Node n = nl.item(i);
				// Each element child is one function. Name, ScriptType and the other parts are the
				// first matching descendant at any depth.
				if (n instanceof Element) {
					// Handle function info
					Element eFunction = (Element) nl.item(i);

					Element eName = (Element) eFunction.getElementsByTagName(NAME).item(0);
					Element eType = (Element) eFunction.getElementsByTagName(SCRIPT_TYPE).item(0);
					Element eSyntax = (Element) eFunction.getElementsByTagName(SYNTAX).item(0);
					Element eDescr = (Element) eFunction.getElementsByTagName(DESCRIPTION).item(0);
					Element eHelpId = (Element) eFunction.getElementsByTagName(HELP_ID).item(0);

					// Set deprecated flag
					boolean depricated = false;
					// Only the exact value "yes" marks a function deprecated, and likewise
					// internal.
					if (eFunction.getAttribute(DEPRECATED).equals(LITERAL_YES)) {
						depricated = true;
					}

					// Trusted
					String trustedAttribute = eFunction.getAttribute(ATTR_TRUSTED);
					// Trusted when the attribute is absent or "yes"; any other value, "no" or
					// "YES" included, means untrusted.
					boolean isTrusted = trustedAttribute.isEmpty() || trustedAttribute.equals(LITERAL_YES);

					// Internal
					String internalAttribute = eFunction.getAttribute(ATTR_INTERNAL);
					boolean isInternal = internalAttribute.equals(LITERAL_YES);

					String tivLevel = eFunction.getAttribute(ATTR_TIV_LEVEL);

					// When not set, include and library default to the name of the parent function/library group
					String includeValue = eFunction.getAttribute(ATTR_INCLUDE);
					// getAttribute returns "" for an absent attribute, so include and library are
					// never null below.
					String libraryValue = eFunction.getAttribute(ATTR_LIBRARY);
					// Defaults come from the grandparent's first "type" and "name" descendants.
					// For the root's direct children the grandparent is the Document, so no
					// default applies.
					Node eP = eFunction.getParentNode().getParentNode();
					if (eP instanceof Element) {
						Element eParent = (Element) eFunction.getParentNode().getParentNode();

						switch (eParent.getElementsByTagName("type").item(0).getFirstChild().getNodeValue()) {
							case "library":
								if (libraryValue == null || libraryValue.isEmpty()) {
									libraryValue = eParent.getElementsByTagName("name").item(0).getFirstChild().getNodeValue();
								}
								break;
							case "function":
								if (includeValue == null || includeValue.isEmpty()) {
									includeValue = eParent.getElementsByTagName("name").item(0).getFirstChild().getNodeValue();
								}
								break;
							default:
								break;
						}
					}

					String include = includeValue;
					String library = libraryValue;

					// Safety to avoid crashes when wrong xml
					if (eName == null || eType == null || eSyntax == null || eDescr == null || eName.getFirstChild() == null) {
						// Checked only after the attributes are read. A function lacking any of
						// these four elements, or with an empty Name, is skipped alone, while
						// HelpID may be absent.
						continue;
					}

					// Build function info data if all mandatory elements are present
					String sFunctionName = eName.getFirstChild().getNodeValue();
					// Applies only to names over 98 characters. If the word before "(" in Syntax
					// is longer and starts with this name, it becomes the key; "long my_func(long
					// a)" gives "my_func".
					if (sFunctionName != null && sFunctionName.length() > 98) {
						String syntax = eSyntax.getTextContent();
						if (syntax != null) {
							Matcher matcher = SYNTAX_PATTERN.matcher(syntax);
							if (matcher.matches()) {
								String name = matcher.group(2);
								if (name != null && name.length() > sFunctionName.length() && name.startsWith(sFunctionName)) {
									sFunctionName = name;
								}
							}
						}
					}
					// A later duplicate name replaces the earlier entry but keeps that entry's
					// position in the map.
					FunctionInfo functionInfo = new FunctionInfo(sFunctionName);
					functionInfo.deprecated = depricated;
					functionInfo.setTrusted(isTrusted);
					functionInfo.setInternal(isInternal);
					// A non-numeric TIVLevel is ignored and the level stays 0.
					if (!tivLevel.isEmpty()) {
						try {
							int level = Integer.parseInt(tivLevel);
							functionInfo.setTivLevel(level);
						} catch (NumberFormatException nfe) {
							/* Just ignore */
						}
					}
					if (!include.isEmpty()) {
						functionInfo.setInclude(include);
					}
					if (!library.isEmpty()) {
						functionInfo.setLibrary(library);
					}
					// Only the first child node's value is stored; an empty element leaves the
					// getter's default.
					if (eSyntax.getFirstChild() != null) {
						functionInfo.setSyntax(eSyntax.getFirstChild().getNodeValue());
					}
					if (eType.getFirstChild() != null) {
						functionInfo.setType(eType.getFirstChild().getNodeValue());
					}
					if (eDescr.getFirstChild() != null) {
						functionInfo.setDescription(eDescr.getFirstChild().getNodeValue());
					}
					if (eHelpId != null && eHelpId.getFirstChild() != null) {
						functionInfo.setHelpID(eHelpId.getFirstChild().getNodeValue());
					}
					// Finally add to result
					lfunctions.put(sFunctionName, functionInfo);
				}
			}
			return lfunctions;
		} catch (Exception e) {
			// Any exception discards the whole list and returns null.
			Activator.log(new Status(IStatus.ERROR, PROGGUIDE_PLUGIN, 0, e.getMessage(), e));
			return null;
		}
	}

	/**
	 * Get names of all functions starting with the given prefix.
	 */
	public static String[] getAllFunctionsStartingWith(String partOfKey) {
		Vector<String> vResult = new Vector<String>();
		Iterator<String> functions = mFunctions.keySet().iterator();
		while (functions.hasNext()) {
			String sFunction = functions.next();
			// Case-insensitive prefix match; an empty prefix returns every name.
			if (sFunction.toLowerCase().startsWith(partOfKey.toLowerCase())) {
				vResult.add(sFunction);
			}
		}
		String[] reply = new String[vResult.size()];
		vResult.copyInto(reply);
		return reply;
	}

	/**
	 * Get proposal text for a function.
	 */
	public static String getProposalInfo(String search) {
		// This lookup and the ones below need the exact, case-sensitive name.
		FunctionInfo functionInfo = mFunctions.get(search);
		if (functionInfo == null) {
			return null;
		}
		return functionInfo.getProposalText();
	}

	/** Get replace text to insert on proposal for function search. */
	public static String getProposalReplaceText(String search) {
		FunctionInfo functionInfo = mFunctions.get(search);
		if (functionInfo == null) {
			return null;
		}
		return functionInfo.getProposalReplaceText();
	}

	/** Is selection a standard function
	  * @param selectedText text that is checked for validity
	  */
	public static boolean isStandardFunction(String selectedText) {

		FunctionInfo functionInfo = mFunctions.get(selectedText);

		if (functionInfo == null) {
			return false;
		}

		return true;
	}

	/**
	 * Get hover text for a function.
	 */
	public static String getHoverInfo(String selectedText) {
		try {

			FunctionInfo functionInfo = mFunctions.get(selectedText);
			if (functionInfo == null) {
				return null;
			}
			return functionInfo.getHoverText();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Get object FunctionInfo for a function.
	 */
	public static FunctionInfo getFunctionInfo(String selectedText) {
		try {

			FunctionInfo functionInfo = mFunctions.get(selectedText);
			if (functionInfo != null)
				return functionInfo;
			else
				return null;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Display function help
	 */
	public static void displayHelp(String selectedText) {
		try {
			FunctionInfo functionInfo = mFunctions.get(selectedText);
			if (functionInfo == null) {
				return;
			}

			String sID = functionInfo.getHelpID();
			// The first 11 characters of the help ID are dropped. A shorter or empty ID throws,
			// and the catch shows nothing.
			sID = sID.substring(11);
			// The path has the form "/<plugin id>/help/html/progguide/<rest>.htm".
			sID = "/" + PROGGUIDE_PLUGIN + "/help/html/progguide/" + sID + ".htm";

			PlatformUI.getWorkbench().getHelpSystem().displayHelpResource(sID);

		} catch (Exception e) {
			// Ignore
		}
	}

	/** Get all FunctionInfo objects for functions starting with the given prefix.
		* @param afunctions Map of FunctionInfo where functions are searched for.
		* @param partOfKey Prefix used in search.
		* @return an array of matching functions.
		*/
	public static FunctionInfo[] getAllFunctionsWith(HashMap<String, FunctionInfo> afunctions, String partOfKey) {
		// A null map gives null rather than an empty array.
		if (afunctions == null) {
			return null;
		}
		Vector<FunctionInfo> vResult = new Vector<FunctionInfo>();
		Iterator<String> functions = afunctions.keySet().iterator();
		while (functions.hasNext()) {
			String sFunction = functions.next();
			if (sFunction.toLowerCase().startsWith(partOfKey.toLowerCase())) {
				vResult.add(afunctions.get(sFunction));
			}
		}
		return getFunctionArrayFromList(vResult);
	}

	/** Get all FunctionInfo objects for functions starting with the given prefix.
		* @param partOfKey Prefix used in search.
		* @return an array of matching functions.
		*/
	public static FunctionInfo[] getAllFunctionsWith(String partOfKey) {
		// Searches the map loaded at class load.
		return getAllFunctionsWith(mFunctions, partOfKey);
	}

	/** @return array form of list. */
	private static FunctionInfo[] getFunctionArrayFromList(Vector<FunctionInfo> list) {
		int i = 0;
		FunctionInfo[] aResultArray = new FunctionInfo[list.size()];
		for (FunctionInfo info : list) {
			aResultArray[i] = info;
			i++;
		}
		return aResultArray;
	}

}
