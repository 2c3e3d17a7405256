/*
 * Stand-in of the ERP application server (stubs/erp-server), for tests and local runs: not the real
 * server.
 */
package com.branerix.stubs.erpserver.handlers;

import com.branerix.stubs.erpserver.ServerState;
import com.branerix.stubs.erpserver.Xml;

import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * The data dictionary the web tools read (report tool, table calls): the domains, and the tables of
 * the data repository (DataRepositoryHandler's tcmcs002, tcmcs003, tcibd001) with their fields, and
 * the texts of the web tools' own labels and messages. A field's label is
 * "&lt;table&gt;.&lt;field&gt;"; a label's text is the state entry "label.&lt;code&gt;" (as
 * LabelsHandler answers it), else the dictionary's description or text.
 */
final class WebToolsDictionary {

	/** domain name: description, datatype, length, display length, alignment, digits before, digits after */
	static final Map<String, String[]> DOMAINS = new LinkedHashMap<String, String[]>();
	/** table: description; its fields: name, domain, description, referenced table */
	static final Map<String, String> TABLES = new LinkedHashMap<String, String>();
	static final Map<String, String[][]> FIELDS = new LinkedHashMap<String, String[][]>();
	/** label or message id: text (the common client library's labels and message) */
	static final Map<String, String> LABELS = new LinkedHashMap<String, String>();

	static {
		DOMAINS.put("tcitem", new String[] {"Item", "string", "47", "47", "left", "0", "0"});
		DOMAINS.put("tcccty", new String[] {"Country", "string", "3", "3", "left", "0", "0"});
		DOMAINS.put("tcccur", new String[] {"Currency", "string", "3", "3", "left", "0", "0"});
		DOMAINS.put("tcdsca", new String[] {"Description", "string", "30", "30", "left", "0", "0"});
		DOMAINS.put("tcqiv1", new String[] {"Quantity", "float", "8", "14", "right", "9", "4"});
		DOMAINS.put("tcdate", new String[] {"Date", "date", "4", "10", "left", "0", "0"});
		DOMAINS.put("tcyesno", new String[] {"Yes/No", "enum", "1", "3", "left", "0", "0"});
		DOMAINS.put("tctxtn", new String[] {"Text", "text", "4", "4", "left", "0", "0"});
		TABLES.put("tcmcs002", "Countries");
		FIELDS.put("tcmcs002", new String[][] {{"ccty", "tcccty", "Country", null}, {"dsca", "tcdsca", "Description", null}});
		TABLES.put("tcmcs003", "Currencies");
		FIELDS.put("tcmcs003", new String[][] {{"ccur", "tcccur", "Currency", null}, {"dsca", "tcdsca", "Description", null}});
		TABLES.put("tcibd001", "Items");
		FIELDS.put("tcibd001", new String[][] {{"item", "tcitem", "Item", null}, {"dsca", "tcdsca", "Description", null},
			{"ctyo", "tcccty", "Country of Origin", "tcmcs002"}, {"ccur", "tcccur", "Currency", "tcmcs003"},
			{"stoc", "tcqiv1", "Inventory", null}, {"txta", "tctxtn", "Text", null}});
		LABELS.put("ttstppersrep0106", "Field");
		LABELS.put("ttdesc", "Description");
		LABELS.put("ttextm0048", "Element");
		LABELS.put("ttadvchosen", "Selected");
		LABELS.put("ttstppersrep0046", "By Name");
		LABELS.put("ttstppersrep0047", "By Description");
		LABELS.put("ttstppersrep0197", "Refers to");
		LABELS.put("ttstppersrep0198", "Referred by");
		LABELS.put("ttstppersrep0199", "Loading references...");
		// a reference: to table description and code, via the from field's description and table.field
		LABELS.put("ttpersrep0045", "%1$s (%2$s) via %3$s (%4$s)");
	}

	private WebToolsDictionary() {
	}

	/** @return the field "table.field" (name, domain, description, referenced table), or null */
	static String[] field(String iTableField) {
		int dot = iTableField.indexOf('.');
		String[][] fields = dot < 0 ? null : FIELDS.get(iTableField.substring(0, dot));
		if (fields != null) {
			for (String[] field : fields) {
				if (field[0].equals(iTableField.substring(dot + 1))) {
					return field;
				}
			}
		}
		return null;
	}

	/** @return the text of a label: the state's, else a table field's description, else the web tools' own, else null */
	static String label(ServerState iState, String iCode) {
		Object text = iState.getEntries().get("label." + iCode);
		if (text != null) {
			return text.toString();
		}
		String[] field = field(iCode);
		return field == null ? LABELS.get(iCode) : field[2];
	}

	/** Adds a domain element (the attributes of the report tool's Domain) under the parent; false when unknown. */
	static boolean addDomain(Element iParent, String iName) {
		String[] domain = DOMAINS.get(iName);
		if (domain == null) {
			return false;
		}
		Element element = Xml.add(iParent, "domain", null);
		element.setAttribute("name", iName);
		element.setAttribute("description", domain[0]);
		element.setAttribute("datatype", domain[1]);
		element.setAttribute("length", domain[2]);
		element.setAttribute("displaylength", domain[3]);
		element.setAttribute("alignment", domain[4]);
		element.setAttribute("digitsbefore", domain[5]);
		element.setAttribute("digitsafter", domain[6]);
		element.setAttribute("conversion", "none");
		if ("enum".equals(domain[1])) {
			element.setAttribute("enumlength", domain[3]);
		}
		return true;
	}

	/**
	 * Adds the variants of a label ("labels" with one "label" per length: the text, and where it is
	 * longer than 10 characters its first 10); false when the label is unknown.
	 */
	static boolean addLabelVariants(ServerState iState, Element iParent, String iCode) {
		String text = label(iState, iCode);
		if (text == null) {
			return false;
		}
		Element labels = Xml.add(iParent, "labels", null);
		labels.setAttribute("name", iCode);
		labels.setAttribute("isTableField", Boolean.toString(field(iCode) != null));
		for (String variant : text.length() > 10 ? new String[] {text, text.substring(0, 10)} : new String[] {text}) {
			Element label = Xml.add(labels, "label", variant);
			label.setAttribute("code", iCode);
			label.setAttribute("length", Integer.toString(variant.length()));
			label.setAttribute("height", "1");
			label.setAttribute("weight", "0");
		}
		return true;
	}
}
