package com.branerix.ln.studio.intg.biimporter.wizard;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A BOD schema file and the files it includes, read into one document. The schema elements of
 * every file are named with the prefix "xsd", whatever prefix the file itself uses, because
 * XSDFileHandler looks them up by that name; the prefix of the BOD file is kept as document
 * prefix. Call fillElementContainer, then aggregate.
 */
public class XSDFile {

	private static final String XSD_NAMESPACE = "http://www.w3.org/2001/XMLSchema"; //$NON-NLS-1$
	private static final String XSD = "xsd:"; //$NON-NLS-1$

	private File file;
	private Document document;
	private Element schema;
	private String documentPrefix;

	/** Top-level constructs of the aggregated schema, as kind + name (e.g. "complexType AmountType"). */
	private Set<String> elementContainer = new HashSet<String>();

	/** Files already read into the schema. */
	private Set<File> readFiles = new HashSet<File>();

	public XSDFile(File file) throws Exception {
		this.file = file.getCanonicalFile();
		this.document = parse(this.file);
		String rootName = document.getDocumentElement().getNodeName();
		this.documentPrefix = rootName.indexOf(':') > -1 ? rootName.substring(0, rootName.indexOf(':')) : ""; //$NON-NLS-1$
		this.schema = normalize(document.getDocumentElement(), documentPrefix);
		schema.setAttribute("xmlns:xsd", XSD_NAMESPACE); //$NON-NLS-1$
		readFiles.add(this.file);
	}

	public String getDocumentPrefix() {
		return documentPrefix;
	}

	public Element getSchema() {
		return schema;
	}

	/**
	 * Records the top-level constructs the schema holds now.
	 */
	public void fillElementContainer() {
		for (Element child : children(schema)) {
			String key = key(child);
			if (key != null) {
				elementContainer.add(key);
			}
		}
	}

	/**
	 * Appends the top-level constructs of every included or imported file (and of the files those
	 * include) that the schema does not yet hold, and removes the include and import elements.
	 */
	public void aggregate() throws Exception {
		aggregate(schema, file.getParentFile());
	}

	private void aggregate(Element fileSchema, File directory) throws Exception {
		for (Element child : children(fileSchema)) {
			String name = child.getNodeName();
			if (!name.equals(XSD + "include") && !name.equals(XSD + "import")) { //$NON-NLS-1$ //$NON-NLS-2$
				continue;
			}
			if (fileSchema == schema) {
				schema.removeChild(child);
			}
			String location = child.getAttribute("schemaLocation"); //$NON-NLS-1$
			if (location.length() == 0) {
				continue;
			}
			File included = new File(directory, location).getCanonicalFile();
			if (!included.exists() || !readFiles.add(included)) {
				continue;
			}
			Element includedSchema = parse(included).getDocumentElement();
			String rootName = includedSchema.getNodeName();
			includedSchema = normalize(includedSchema, rootName.indexOf(':') > -1 ? rootName.substring(0, rootName.indexOf(':')) : ""); //$NON-NLS-1$
			// The namespace prefixes of the included file stay declared, so its references keep
			// their meaning in the aggregated schema.
			NamedNodeMap attributes = includedSchema.getAttributes();
			for (int i = 0; i < attributes.getLength(); i++) {
				Attr attribute = (Attr) attributes.item(i);
				if (attribute.getName().startsWith("xmlns:") && !schema.hasAttribute(attribute.getName())) { //$NON-NLS-1$
					schema.setAttribute(attribute.getName(), attribute.getValue());
				}
			}
			for (Element construct : children(includedSchema)) {
				String key = key(construct);
				if (key != null && elementContainer.add(key)) {
					schema.appendChild(document.importNode(construct, true));
				}
			}
			aggregate(includedSchema, included.getParentFile());
		}
	}

	/**
	 * kind + name of a named top-level construct, null for anything else.
	 */
	private static String key(Element element) {
		if (!element.hasAttribute("name")) { //$NON-NLS-1$
			return null;
		}
		return element.getNodeName() + " " + element.getAttribute("name"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Renames the schema elements below and including element from prefix to "xsd"; returns the
	 * element in place of the one given (renaming may replace it).
	 */
	private static Element normalize(Element element, String prefix) {
		String name = element.getNodeName();
		String local = name.indexOf(':') > -1 ? name.substring(name.indexOf(':') + 1) : name;
		String elementPrefix = name.indexOf(':') > -1 ? name.substring(0, name.indexOf(':')) : ""; //$NON-NLS-1$
		Element renamed = element;
		if (elementPrefix.equals(prefix) && !prefix.equals("xsd")) { //$NON-NLS-1$
			renamed = (Element) element.getOwnerDocument().renameNode(element, XSD_NAMESPACE, XSD + local);
		}
		for (Element child : children(renamed)) {
			normalize(child, prefix);
		}
		return renamed;
	}

	private static List<Element> children(Element element) {
		List<Element> result = new ArrayList<Element>();
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node instanceof Element) {
				result.add((Element) node);
			}
		}
		return result;
	}

	private static Document parse(File file) throws Exception {
		DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		return builder.parse(file);
	}
}
