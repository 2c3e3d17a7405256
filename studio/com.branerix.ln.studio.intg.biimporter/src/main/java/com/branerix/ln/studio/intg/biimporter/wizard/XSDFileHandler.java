/*
 * Builds one schema from a BOD file and its includes, rewrites it in memory, and writes the result
 * to a temporary file. composeXSDFileFromIncludes must run first: it sets the XSDFile object and
 * the input file that the later steps use. updateConstructs then edits the schema's DOM in a fixed
 * order, leaving it unchanged where only warnings are logged. It serialises the DOM and drops the
 * oa: and in4f: prefixes into the shared xsdFile string. writeAggregateFile saves that string
 * under a temp name derived from the input file and replaces fileReference with the new file.
 */
package com.branerix.ln.studio.intg.biimporter.wizard;

import com.branerix.ln.studio.intg.core.plugin.IStudioCorePlugin;
import com.branerix.ln.studio.intg.core.plugin.ModelType;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.NamespaceContext;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class XSDFileHandler {

	private static final String XSDSUFFIX = ".xsd";
	private static final String COLON = ":";

	/**
	 * Maps each BI file's URI to its whole text as returned by readFile. Filled by loadLibraries;
	 * a later load of the same file overwrites its entry.
	 */
	private Hashtable<URI, String> librariesContentTable = new Hashtable<URI, String>();
	private List<String> libraryReferences = new ArrayList<String>();
	private String xsdFile = null;
	private File fileReference = null;
	/**
	 * Names of named simple or complex types whose extension or restriction base is the type's own
	 * name under one of six prefixes, with an empty body. A type that matches in both places, or
	 * twice, is listed more than once.
	 */
	private List<String> bdtFilesToBeRemoved = new ArrayList<String>();
	private XSDFile file;
	/**
	 * Stays null until composeXSDFileFromIncludes has run.
	 */
	private String documentPrefix = null;
	/**
	 * Element names already warned about for unbounded multiplicity. The list is kept for the
	 * handler's lifetime, so calling updateConstructs again does not repeat those warnings.
	 */
	private List<String> multiplicityWarnings = new ArrayList<String>();
	
	/**
	 * This method is responsible for composing the complete XSD file of a specific BOD.
	 * @param inputFile the BOD xsd file whose includes are aggregated.
	 */
	public void composeXSDFileFromIncludes(File inputFile) throws Exception {
		// writeAggregateFile derives its temp file name from this file and then overwrites the
		// field with the temp file.
		fileReference = inputFile;
		// updateConstructs reads the schema through this object, so it throws a
		// NullPointerException if this method has not run first.
		file = new XSDFile(inputFile);
		documentPrefix = file.getDocumentPrefix();
		file.fillElementContainer();
		file.aggregate();
	}
	
	/**
	 * Steps run in order on the live document. An exception stops the remaining steps and is
	 * passed on to the caller.
	 */
	public void updateConstructs() throws Exception {
		try {
			// Every step below changes this same DOM in place, so each step sees the edits of the
			// steps before it.
			Document doc = file.getSchema().getOwnerDocument();
			
			collectUnnecessaryConstructs(doc);
			combineRestrictionPatterns(doc);
			
			// Warnings are generated before complexContent is renamed. The multiplicity check
			// therefore still sees complexContent on types that are converted later and treats
			// them as structured.
			generateWarnings(doc);
			
			removeDuplicateElements(doc);
			convertNonComplexContent(doc);
			
			
			// Serialises the edited DOM, with indentation, into the xsdFile string that
			// writeAggregateFile later saves.
			StringWriter sw = new StringWriter();
	        Transformer transformer = TransformerFactory.newInstance().newTransformer();
	        transformer.setOutputProperty(OutputKeys.METHOD, "xml");
	        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
	        transformer.transform(new DOMSource(doc), new StreamResult(sw));       
	        xsdFile = sw.toString();
	        
	        // Drops anything before the first "<xsd:schema", such as an XML declaration. If the
	        // root uses another prefix, nothing is found and the whole text is kept.
	        int schemaIndex = xsdFile.indexOf("<xsd:schema");
	        if (schemaIndex > -1){
	        	xsdFile = xsdFile.substring(schemaIndex);
	        }
	        
	        // Removes the oa: and in4f: prefixes only inside double-quoted ref, type and base
	        // attributes; for example, type="oa:AmountType" becomes type="AmountType". Other
	        // prefixes, such as qdt:, are kept.
	        xsdFile = replaceText(xsdFile,"ref=\"oa:","ref=\"");	     
	        xsdFile = replaceText(xsdFile,"type=\"oa:","type=\"");
	        xsdFile = replaceText(xsdFile,"ref=\"in4f:","ref=\"");	     
	        xsdFile = replaceText(xsdFile,"type=\"in4f:","type=\"");
	        xsdFile = replaceText(xsdFile,"base=\"oa:","base=\"");
	        xsdFile = replaceText(xsdFile,"base=\"in4f:","base=\"");
	        
        } catch (Exception ex) {
        	throw ex;
        }
	}

	/**
	 * Must follow updateConstructs. If xsdFile is still null, the write throws a
	 * NullPointerException after the temp file has already been created.
	 */
	public File writeAggregateFile() throws Exception {
		try{
			// The temp name prefix is the lowercased file name up to the first ".xsd", e.g.
			// "Sync.XSD" gives "sync" plus a generated part plus ".xsd"; a prefix of any length,
			// "po" of "PO.xsd" too, is taken. A name without ".xsd" throws, and the exception is
			// passed on to the caller.
			fileReference = Files.createTempFile(fileReference.getName().toLowerCase().substring(0,fileReference.getName().toLowerCase().indexOf(XSDSUFFIX)), XSDSUFFIX).toFile();
			
			// Writes UTF-8 whatever the platform default is; "UTF8" is a charset alias that Java
			// accepts.
			BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileReference.getAbsolutePath()),"UTF8"));
			try {
				out.write(xsdFile);
			} finally {
				// Closing in finally releases the file handle even when the write fails.
				out.close();
			}
		} catch (Exception ex) {
			throw ex;
		}
		
		// fileReference now points to the temp file. A second call builds its prefix from that
		// name; for example, a temp file named "sync123.xsd" gives the prefix "sync123".
		return fileReference;
		
	}

	/**
	 * Returns the live list, not a copy, so changes made by the caller show up here.
	 */
	public List<String> getBDTFilesToBeRemoved() {
		return bdtFilesToBeRemoved;
	}
	
	public List<String> getLibraryReferences() {
		return libraryReferences;
	}

	/**
	 * Reads every BI file of the project into librariesContentTable. A file that fails is printed
	 * and skipped, and the loop goes on with the remaining files.
	 */
	public void loadLibraries(IProject project) {
		IResource[] members = ModelType.BI.getFiles(project);

		for (int k = 0; k < members.length; k++) {
			IResource resource = members[k];
			try {
				File biFile = new File(resource.getLocation().toOSString());
				String contents = readFile(biFile);
				librariesContentTable.put(biFile.toURI(),contents);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Rescans from the start after each replacement until no occurrence is left. For example, ("a
	 * oa:x oa:y", "oa:", "") gives "a x y".
	 */
	private String replaceText(String text, String pattern, String replace) {
		String original = text;
		int index = original.indexOf(pattern);
		while (index > -1){
			original = original.substring(0,index) + replace + original.substring(index+pattern.length());
			index = original.indexOf(pattern);
		}
		return original;
	}
	
	/**
	 * Ends every line, including the last, with the platform line separator, whatever line endings
	 * the file had. Text is decoded with the platform default charset, and an empty file gives "".
	 */
	private String readFile(File inFile) throws IOException {
		StringBuffer buffer = new StringBuffer();
		BufferedReader in = new BufferedReader(new FileReader(inFile));
		String eol = System.getProperty("line.separator");
		
		String line;
		while ((line = in.readLine()) != null) {
			buffer.append(line);
			buffer.append(eol);
		}
		in.close();
		return buffer.toString();
	}
	
	/**
	 * Simple types are scanned before complex types, so their names come first in
	 * bdtFilesToBeRemoved.
	 */
	private void collectUnnecessaryConstructs(Document doc) {
		collectUnnecessaryConstructs(doc, "xsd:simpleType");
		collectUnnecessaryConstructs(doc, "xsd:complexType");
	}

	private void collectUnnecessaryConstructs(Document doc, String pattern) {
		// Tags are matched by their literal qualified name, so only types written with the xsd:
		// prefix are seen. Nested named types are included because the search covers all
		// descendants.
		NodeList nl = doc.getDocumentElement().getElementsByTagName(pattern);
		for (int i = 0; i < nl.getLength(); i++) {
			Element el = (Element) nl.item(i);
			if (el.hasAttribute("name")) {
				String name = el.getAttribute("name");
				// Searches all descendants, so an extension nested deeper inside the type is
				// tested against the outer type's name too.
				NodeList elExt = el.getElementsByTagName("xsd:extension");
				for (int j = 0; j < elExt.getLength(); j++) {
					Element ext = (Element) elExt.item(j);
					if (ext.hasAttribute("base")) {
						String baseName = ext.getAttribute("base");
						if (baseName.indexOf(COLON) > -1) {
							if (baseName.startsWith("oa:") || baseName.startsWith("oacl:")
									|| baseName.startsWith("qdt:") || baseName.startsWith("udt:")
									|| baseName.startsWith("in4cl:") || baseName.startsWith("in4f:") ){
								// The part after the first colon must equal the type's own name.
								// For example, type "AmountType" with base "oa:AmountType"
								// qualifies.
								if (baseName.substring(baseName.indexOf(COLON)+1).equals(name)){
									// Any child node counts, so whitespace text the parser kept
									// inside the extension prevents the name from being recorded.
									if (!ext.hasChildNodes()) {
										this.bdtFilesToBeRemoved.add(name); 
									}
								}
							}
						}
					}
				}
				
				// Runs the same test for restrictions. A type that matched above may be added a
				// second time here.
				NodeList elRest = el.getElementsByTagName("xsd:restriction");
				for (int j = 0; j < elRest.getLength(); j++) {
					Element restr = (Element) elRest.item(j);
					if (restr.hasAttribute("base")) {
						String baseName = restr.getAttribute("base");
						if (baseName.indexOf(COLON) > -1) {
							if (baseName.startsWith("oa:") || baseName.startsWith("oacl:")
									|| baseName.startsWith("qdt:") || baseName.startsWith("udt:")
									|| baseName.startsWith("in4cl:") || baseName.startsWith("in4f:") ){
								if (baseName.substring(baseName.indexOf(COLON)+1).equals(name)){
									if (!restr.hasChildNodes()) {
										this.bdtFilesToBeRemoved.add(name); 
									}
								}
							}
						}
					}
				}
				
			}
		}
	}
	
	/**
	 * Merges two or more pattern facets found anywhere under a restriction into one appended
	 * pattern, e.g. values "[A-Z]+" and "[0-9]+" become "([A-Z]+|[0-9]+)". Patterns without a
	 * value are removed without contributing.
	 */
	private void combineRestrictionPatterns(Document doc) {
		// Appending the merged pattern adds no restriction, so this node list keeps the same
		// length during the loop.
		NodeList nl = doc.getDocumentElement().getElementsByTagName("xsd:restriction");
		List<Element> elementsToBeRemoved = new ArrayList<Element>();
		for (int i = 0; i < nl.getLength(); i++) {
			Element el = (Element) nl.item(i);
			NodeList patternList = el.getElementsByTagName("xsd:pattern");
			// A restriction with a single pattern is left unchanged.
			if (patternList.getLength() > 1) {
				String result = "(";
				List<String> values = new ArrayList<String>();
				for (int j = 0 ; j < patternList.getLength(); j++) {
					Element pattern = (Element) patternList.item(j);
					// Every pattern is marked for removal, including those without a value. If
					// none has a value, the new pattern's value is "()".
					elementsToBeRemoved.add(pattern);
					if (pattern.hasAttribute("value")) {
						values.add(pattern.getAttribute("value"));
					}
				}
				for (int j = 0 ; j < values.size(); j++){
					result += values.get(j);
					if (j != values.size() - 1) {
						result += "|";
					}
				}
				result += ")";
				Element newChild = doc.createElement("xsd:pattern");
				newChild.setAttribute("value", result);
				// The merged pattern goes after any other facets of the restriction. It is not in
				// elementsToBeRemoved, so it survives the removal pass.
				el.appendChild(newChild);
			}
		}
		// Removal waits until all restrictions have been scanned, so the pattern lists used to
		// build each merged value are not changed in the middle of the scan.
		for (int i = 0 ; i < elementsToBeRemoved.size(); i++) {
			Element choice = elementsToBeRemoved.get(i);
			Node parent = choice.getParentNode();
			parent.removeChild(choice);
		}
	}
	
	/*
	 * Replaces each choice element by a copy of its first child that is
	 * neither text nor an annotation.
	 */
	private void handleChoiceConstructs(Document doc) {
		NodeList nl = doc.getDocumentElement().getElementsByTagName("xsd:choice");
		List<Element> elementsToBeRemoved = new ArrayList<Element>();
		for (int i = 0; i < nl.getLength(); i++) {
			Element choice = (Element) nl.item(i);
			elementsToBeRemoved.add(choice);
			Node parent = choice.getParentNode();
			Node child = choice.getFirstChild();
			while (child != null && (child instanceof Text || child.getNodeName().equals("xsd:annotation"))) {
				child = child.getNextSibling();
			}
			if (child != null) {
				Node copy = child.cloneNode(true);
				parent.insertBefore(copy, choice);
			}
		}
		for (int i = 0 ; i < elementsToBeRemoved.size(); i++) {
			Element choice = elementsToBeRemoved.get(i);
			Node parent = choice.getParentNode();
			parent.removeChild(choice);
		}
	}

	/**
	 * Keeps the first top-level element of each name in document order and removes later ones with
	 * the same name; for example, top-level A, B, A, A becomes A, B. Elements that have a
	 * substitutionGroup are neither removed nor used as the one kept.
	 */
	private void removeDuplicateElements(Document doc) {
		NodeList nl = doc.getDocumentElement().getElementsByTagName("xsd:element");
		List<Element> elementsToBeRemoved = new ArrayList<Element>();
		for (int i = 0; i < nl.getLength(); i++) {
			Element el = (Element) nl.item(i);
			// An element already marked as a duplicate is not used to search for further
			// duplicates.
			if (elementsToBeRemoved.contains(el)){
				continue;
			}
			if (el.hasAttribute("name") && !el.hasAttribute("substitutionGroup") && el.getParentNode().getNodeName().equals("xsd:schema")){
				String name = el.getAttribute("name");
				for (int j = nl.getLength() - 1 ; j>i; j--){
					Element testElem = (Element) nl.item(j);
					if (testElem.hasAttribute("name") && !testElem.hasAttribute("substitutionGroup") && testElem.getAttribute("name").equals(name) && testElem.getParentNode().getNodeName().equals("xsd:schema") && !testElem.equals(el)){
						elementsToBeRemoved.add(testElem);
					}
				}
			}
		}
		// Removal waits until after the loop because nl is live, and removing nodes during the
		// scan would shift its indices.
		for (int i = 0 ; i < elementsToBeRemoved.size(); i++) {
			Element el = elementsToBeRemoved.get(i);
			Node parent = el.getParentNode();
			parent.removeChild(el);
		}
	}
	
	/**
	 * Replaces the complexContent of top-level complex types that don't (transitively)
	 * contain elements with simpleContent.
	 */
	private void convertNonComplexContent(Document doc) {
		try {
			
			XPath xpath = XPathFactory.newInstance().newXPath();

			// Map the xsd and xml prefixes
			xpath.setNamespaceContext(new NamespaceContext() {				
				@Override
				public String getNamespaceURI(String prefix) {
					String uri = "";
					if ("xsd".equals(prefix)) {
						uri = "http://www.w3.org/2001/XMLSchema";						
					} else if ("xml".equals(prefix)) {
						uri = "xml";
					}
					return uri;
				}
				
				@Override
				public String getPrefix(String uri) {
					throw new UnsupportedOperationException();
				}
				
				@Override
				public Iterator<String> getPrefixes(String uri) {
					throw new UnsupportedOperationException();
				}
			});

			// Only direct children of the document element, matched by the qualified names
			// xsd:complexType and xsd:complexContent, are candidates.
			NodeList typesWithComplexContent = (NodeList) xpath.evaluate("/*" + //The schema element
					"/*[name()='xsd:complexType' and child::*[name()='xsd:complexContent']]", doc, XPathConstants.NODESET);

			for (int i=0;i<typesWithComplexContent.getLength();i++) {
				Element complexType = (Element) typesWithComplexContent.item(i);
				if (!hasNestedElements(complexType, xpath)) {
					
					Node contentElement = (Node) xpath.evaluate("*[name()='xsd:complexContent']", complexType, XPathConstants.NODE);

					// Only the first complexContent child is renamed; its attributes and children,
					// such as an extension, are kept under simpleContent.
					doc.renameNode(contentElement, "", "xsd:simpleContent");

					String message = String.format("Replaced 'complexContent' with 'simpleContent' for data type '%s'", complexType.getAttribute("name"));
					IStatus warning = new Status(IStatus.WARNING, "com.branerix.ln.studio.intg.core", 0, message, null);
					IStudioCorePlugin.getPlugin().getLog().log(warning);					
				}
			}			
		} catch (XPathExpressionException e) {
			//Nothing to do here.
		}
	}

	/**
	 * True if the node has any xsd:element descendant, or if a referenced group or the base type
	 * of an extension has one, checked recursively. In all other cases it returns false, including
	 * when an XPath error occurs.
	 */
	private boolean hasNestedElements(Element complexType, XPath xpath) {
		NodeList elementChildren = complexType.getElementsByTagName("xsd:element");
		if (elementChildren.getLength() > 0) {
			return true;
		} else {
			try {
				NodeList groupRefs = (NodeList) xpath.evaluate(".//*[name()='xsd:group' and @ref]", complexType, XPathConstants.NODESET);
				for (int i = 0; i < groupRefs.getLength(); i++) {
					String ref = ((Element)groupRefs.item(i)).getAttribute("ref");
					// The whole ref string, prefix included, is compared with a group's name
					// anywhere in the document.
					Element referencedGroup = (Element) xpath.evaluate("//*[name()='xsd:group' and @name='" + ref + "']", complexType, XPathConstants.NODE);
					if (referencedGroup != null) {
						if (hasNestedElements(referencedGroup, xpath)) {
							return true;
						}							
					}					
				}
				
				// Evaluating as STRING gives only the first extension base in document order, or
				// "" if there is none, so only that base is followed.
				String baseTypeName = (String) xpath.evaluate(".//*[name()='xsd:extension']/@base", complexType, XPathConstants.STRING);
				if (baseTypeName != null && !baseTypeName.isEmpty()) {
					// The base name is compared whole with the names of top-level complex types
					// only.
					Element baseTypeNode = (Element) xpath.evaluate("/*" + //The schema element
							"/*[name()='xsd:complexType' and @name='" + baseTypeName + "']", complexType.getOwnerDocument(), XPathConstants.NODE);
					if (baseTypeNode != null) {
						return hasNestedElements(baseTypeNode, xpath);
					}
				}
			} catch (XPathExpressionException e) {
				//Nothing to do here.
			}			
			return false;
		}
	}
	
	/**
	 * Only logs warnings and does not change the DOM.
	 */
	private void generateWarnings(Document doc) {
		generateWarningsForType(doc, "xsd:simpleType");
		generateWarningsForType(doc, "xsd:complexType");
		generateWarningsForGroups(doc);
	}

	/**
	 * Just log warnings if XSD contains choice/union elements
	 * or elements that might occur multiple times even though their XML
	 * counterpart is not a collection...
	 */
	private void generateWarningsForType(Document doc, String pattern) {
		NodeList nl = doc.getDocumentElement().getElementsByTagName(pattern);
		// Direct children of the schema element, used to resolve type and element names at the top
		// level only.
		NodeList children = doc.getDocumentElement().getChildNodes();
		for (int i = 0; i < nl.getLength(); i++) {
			Element el = (Element) nl.item(i);
			// Choices and unions are searched for among all descendants, so a named type nested in
			// another is warned about on its own as well.
			NodeList choices = el.getElementsByTagName("xsd:choice");
			if (choices.getLength() > 0) {
				IStatus warning = new Status(IStatus.WARNING, "com.branerix.ln.studio.intg.core", 1, "Type " + el.getAttribute("name") + " contains a choice element.", null);
				IStudioCorePlugin.getPlugin().getLog().log(warning);
			}
			NodeList unions = el.getElementsByTagName("xsd:union");
			if (unions.getLength() > 0) {
				IStatus warning = new Status(IStatus.WARNING, "com.branerix.ln.studio.intg.core", 1, "Type " + el.getAttribute("name") + " contains a union element.", null);
				IStudioCorePlugin.getPlugin().getLog().log(warning);
			}
			generateWarningsForMultiplicity(el, children);
		}
	}
	
	private void generateWarningsForGroups(Document doc) {
		// Only named groups, meaning definitions, are checked. A choice or union inside one is
		// reported against every complex type that references it by an exact ref match, at most
		// once per type name in each call.
		NodeList nl = doc.getDocumentElement().getElementsByTagName("xsd:group");
		NodeList children = doc.getDocumentElement().getChildNodes();
		NodeList complexes = doc.getDocumentElement().getElementsByTagName("xsd:complexType");		
		List<String> choiceWarnings = new ArrayList<String>();
		List<String> unionWarnings = new ArrayList<String>();
		for (int i = 0; i < nl.getLength(); i++) {
			Element group =  (Element) nl.item(i);
			if (group.hasAttribute("name")) {
				String groupName = group.getAttribute("name");
				NodeList choices = group.getElementsByTagName("xsd:choice");
				if (choices.getLength() > 0) {
					for (int j = 0; j < complexes.getLength(); j++) {
						Element complex = (Element) complexes.item(j);
						NodeList groups = complex.getElementsByTagName("xsd:group");
						for (int k=0; k < groups.getLength(); k++) {
							Element daGroup = (Element) groups.item(k);
							if (daGroup.hasAttribute("ref") && daGroup.getAttribute("ref").equals(groupName)) {
								String name = complex.getAttribute("name");
								if (!choiceWarnings.contains(name)) {
									IStatus warning = new Status(IStatus.WARNING, "com.branerix.ln.studio.intg.core", 1, "Type " + name + " contains a choice element.", null);
									IStudioCorePlugin.getPlugin().getLog().log(warning);
									choiceWarnings.add(name);
								}
							}
						}
					}
				}
					
				NodeList unions = group.getElementsByTagName("xsd:union");
				if (unions.getLength() > 0) {
					for (int j = 0; j < complexes.getLength(); j++) {
						Element complex = (Element) complexes.item(j);
						NodeList groups = complex.getElementsByTagName("xsd:group");
						for (int k=0; k < groups.getLength(); k++) {
							Element daGroup = (Element) groups.item(k);
							if (daGroup.hasAttribute("ref") && daGroup.getAttribute("ref").equals(groupName)) {
								String name = complex.getAttribute("name");
								if (!unionWarnings.contains(name)) {
									IStatus warning = new Status(IStatus.WARNING, "com.branerix.ln.studio.intg.core", 1, "Type " + name + " contains a union element", null);
									IStudioCorePlugin.getPlugin().getLog().log(warning);
									unionWarnings.add(name);
								}
							}
						}
					}
				}
				generateWarningsForMultiplicity(group, children);
			}
		}		
	}

	/**
	 * For each unbounded element, finds its type among the top-level schema children and warns
	 * unless that type is a complex type with a complexContent, sequence or group child. If the
	 * type cannot be resolved, for example a built-in type, no warning is logged.
	 */
	private void generateWarningsForMultiplicity(Element el, NodeList children) {
		NodeList elements = el.getElementsByTagName("xsd:element");
		int length = elements.getLength();
		for (int i = 0; i < length; i++) {
			Element elem = (Element) elements.item(i);
			if (elem.hasAttribute("maxOccurs") && elem.getAttribute("maxOccurs").equalsIgnoreCase("unbounded")) {
				Element type = null;
				Element element = null;
				String elementName = "";
				if (elem.hasAttribute("name") && elem.hasAttribute("type")) {
					element = elem;
					elementName = element.getAttribute("name");
					// The check is by name only, so a second unbounded element with the same name
					// is not examined again.
					if (multiplicityWarnings.contains(elementName)) {
						continue;
					}
					// The type attribute is compared whole, prefix included, because the prefixes
					// are removed only after this step.
					type = getElementWithName(children, elem.getAttribute("type"));
				}
				else if (elem.hasAttribute("ref")) {
					elementName = elem.getAttribute("ref");
					if (multiplicityWarnings.contains(elementName)) {
						continue;
					}
					// A ref is first resolved to the top-level element of that name, and then to
					// that element's type. For example, ref="Line" with Line typed by a top-level
					// simpleType produces "Attribute Line ...".
					element = getElementWithName(children, elementName);
					if (element != null && element.hasAttribute("type")) {
						type = getElementWithName(children, element.getAttribute("type"));
					}
				}
				if (type != null) {
					boolean dontBother = false;
					if (type.getNodeName().equals("xsd:complexType")){
						NodeList complexChildren = type.getChildNodes();
						for (int j=0; j < complexChildren.getLength(); j++){
							Node child = complexChildren.item(j);
							String name = child.getNodeName();
							// Only direct children are checked. A complex type with simpleContent,
							// or with only attributes, still produces the warning.
							if (name.equals("xsd:complexContent") || name.equals("xsd:sequence") || name.equals("xsd:group")){
								dontBother = true;
								break;
							}
						}
					}
					if (!dontBother){
						// The name is recorded only when a warning is logged, so elements skipped
						// here may be checked again later.
						multiplicityWarnings.add(elementName);
						IStatus warning = new Status(IStatus.WARNING, "com.branerix.ln.studio.intg.core", 1, "Attribute " + elementName + " (if present) may have unbounded multiplicity", null);
						IStudioCorePlugin.getPlugin().getLog().log(warning);
					}
				}
			}
		}		
	}

	/**
	 * Returns the first Element node whose name attribute equals the given string exactly, or null
	 * if there is none. Text and comment nodes in the list are skipped.
	 */
	private Element getElementWithName(NodeList nl, String name) {
		int length = nl.getLength();
		for (int i = 0; i < length; i++) {
			Node node = nl.item(i);
			if (node instanceof Element && ((Element)node).hasAttribute("name") && ((Element)node).getAttribute("name").equals(name)) {
				return (Element) node;
			}
		}
		return null;
	}
	
	public String getDocumentPrefix() {
		return documentPrefix;
	}
}
