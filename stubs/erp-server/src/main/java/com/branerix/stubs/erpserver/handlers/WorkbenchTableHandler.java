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

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;

/**
 * ottdllwb.table / RequestHandler.Execute (tables of the web tools): in "request" with an action
 * attribute and "param" elements, out "result" with status S and the answer object, from the tables
 * of the dictionary (WebToolsDictionary); one data area, so parameterList and dataArea choose nothing.
 * <ul>
 * <li>getTableFields (table): the table with its fields (number, code, element 0, the label text as
 * description, refersTo, printable except text fields);</li>
 * <li>getTableReferences (table): "tables", the table, the tables its fields refer to and the tables
 * whose fields refer to it, each with its fields;</li>
 * <li>an unknown table or other action: status F with an error.</li>
 * </ul>
 */
public class WorkbenchTableHandler implements Handler {

	@Override
	public String[] keys() {
		return new String[] {"dll:ottdllwb.table.RequestHandler.Execute"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		DllCall call = new DllCall(iRequest);
		Element request = call.inXml(0);
		String action = request.getAttribute("action");
		String table = null;
		for (Element param : Xml.children(request)) {
			if ("table".equals(param.getAttribute("name"))) {
				table = param.getTextContent();
			}
		}
		Element result = Xml.newDocument().createElement("result");
		result.getOwnerDocument().appendChild(result);
		result.setAttribute("action", action);
		result.setAttribute("status", "S");
		if (!WebToolsDictionary.TABLES.containsKey(table)) {
			result.setAttribute("status", "F");
			Xml.add(result, "error", "Table " + table + " not found");
		} else if ("getTableFields".equals(action)) {
			addTable(iRequest, result, table);
		} else if ("getTableReferences".equals(action)) {
			Set<String> tables = new LinkedHashSet<String>();
			tables.add(table);
			for (Map.Entry<String, String[][]> other : WebToolsDictionary.FIELDS.entrySet()) {
				for (String[] field : other.getValue()) {
					if (other.getKey().equals(table) && field[3] != null) {
						tables.add(field[3]);
					} else if (table.equals(field[3])) {
						tables.add(other.getKey());
					}
				}
			}
			Element list = Xml.add(result, "tables", null);
			for (String name : tables) {
				addTable(iRequest, list, name);
			}
		} else {
			result.setAttribute("status", "F");
			Xml.add(result, "error", "action not supported by the stand-in: " + action);
		}
		call.outXml(result);
		return call.reply();
	}

	private static void addTable(Request iRequest, Element iParent, String iTable) {
		Element table = Xml.add(iParent, "table", null);
		table.setAttribute("code", iTable);
		table.setAttribute("description", WebToolsDictionary.TABLES.get(iTable));
		int number = 0;
		for (String[] field : WebToolsDictionary.FIELDS.get(iTable)) {
			Element element = Xml.add(table, "field", null);
			element.setAttribute("number", Integer.toString(++number));
			element.setAttribute("code", field[0]);
			element.setAttribute("element", "0");
			element.setAttribute("description", WebToolsDictionary.label(iRequest.getState(), iTable + "." + field[0]));
			if (field[3] != null) {
				element.setAttribute("refersTo", field[3]);
			}
			element.setAttribute("printable", Boolean.toString(!"text".equals(WebToolsDictionary.DOMAINS.get(field[1])[1])));
		}
	}
}
