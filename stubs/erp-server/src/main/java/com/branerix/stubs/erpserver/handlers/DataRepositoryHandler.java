/*
 * Stand-in of the ERP application server (stubs/erp-server), for tests and local runs: not the real
 * server.
 */
package com.branerix.stubs.erpserver.handlers;

/**
 * Tables, modules and forms of the data repository: list and show. Forms are listed as Table
 * elements (a form is a table of type form), which is what the form importer reads.
 */
public class DataRepositoryHandler extends SeededRepositoryHandler {

	@Override
	public String[] keys() {
		return new String[] {"bde:Table.list", "bde:Table.show", "bde:Module.list", "bde:Module.show", "bde:Form.list",
			"bde:Form.show"};
	}

	@Override
	protected String content() {
		return "<DataRepository>"
			+ "<Table bde='Table'><name>tcmcs002</name><description>Countries</description></Table>"
			+ "<Table bde='Table'><name>tcmcs003</name><description>Currencies</description></Table>"
			+ "<Table bde='Table'><name>tcibd001</name><description>Items</description></Table>"
			+ "<Module bde='Module'><name>tcmcsdll0001</name><description>Master data library</description></Module>"
			+ "<Module bde='Module'><name>tcibddll0010</name><description>Item library</description></Module>"
			+ "<Table bde='Form'><name>tcmcs0102m000</name><description>Countries</description></Table>"
			+ "<Table bde='Form'><name>tcibd0101m000</name><description>Items</description></Table>"
			+ "</DataRepository>";
	}
}
