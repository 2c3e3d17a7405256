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

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * SQL query on the business objects (table = BDE name, columns = child elements):
 * &lt;query&gt;&lt;sql&gt;select a, b from T where c = ?&lt;/sql&gt;&lt;param&gt;value&lt;/param&gt;&lt;/query&gt; gives
 * &lt;result&gt;&lt;row&gt;&lt;a&gt;..&lt;/a&gt;&lt;b&gt;..&lt;/b&gt;&lt;/row&gt;...&lt;/result&gt;. Values come only as parameters.
 */
public class SqlQueryHandler implements Handler {

	private static final Pattern SELECT = Pattern.compile(
			"\\s*select\\s+(.+?)\\s+from\\s+(\\w+)(?:\\s+where\\s+([\\w.]+)\\s*(=|<>|<=|>=|<|>|like)\\s*\\?)?\\s*",
			Pattern.CASE_INSENSITIVE);

	@Override
	public String[] keys() {
		return new String[] {"sql"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		Element query = iRequest.getXml();
		String sql = Xml.text(query, "sql");
		Matcher matcher = sql == null ? null : SELECT.matcher(sql);
		if (matcher == null || !matcher.matches()) {
			return new Reply(1, "SQL syntax error: " + sql);
		}
		String[] columns = matcher.group(1).trim().split("\\s*,\\s*");
		Element filter = null;
		if (matcher.group(3) != null) {
			String param = Xml.text(query, "param");
			if (param == null) {
				return new Reply(1, "Missing parameter value for " + matcher.group(3));
			}
			String operator = matcher.group(4).toLowerCase();
			String[][] names = {{"=", "equal"}, {"<>", "notEqual"}, {"<", "less"}, {"<=", "lessOrEqual"},
					{">", "greater"}, {">=", "greaterOrEqual"}, {"like", "like"}};
			Document document = Xml.newDocument();
			filter = document.createElement("filter");
			Element comparison = Xml.add(filter, "comparison", param);
			comparison.setAttribute("attribute", matcher.group(3));
			for (String[] name : names) {
				if (name[0].equals(operator)) {
					comparison.setAttribute("operator", name[1]);
				}
			}
		}
		Document result = Xml.newDocument();
		Element root = result.createElement("result");
		result.appendChild(root);
		List<Element> objects = new java.util.ArrayList<Element>(iRequest.getSession().getStore().objects(matcher.group(2)).values());
		for (Element object : objects) {
			if (filter == null || Bde.matches(object, filter)) {
				Element row = Xml.add(root, "row", null);
				for (Element column : Xml.children(object)) {
					if (columns.length == 1 && columns[0].equals("*") || contains(columns, column.getNodeName())) {
						Xml.add(row, column.getNodeName(), column.getTextContent());
					}
				}
			}
		}
		return new Reply(0, Xml.bytes(result), null);
	}

	private static boolean contains(String[] iColumns, String iName) {
		for (String column : iColumns) {
			if (column.equalsIgnoreCase(iName)) {
				return true;
			}
		}
		return false;
	}
}
