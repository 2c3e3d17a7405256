/*
 * Stand-in of the ERP application server (stubs/erp-server), for tests and local runs: not the real
 * server.
 */
package com.branerix.stubs.erpserver.handlers;

/**
 * Group list of the runtime repository: the package groups with their subgroups (module
 * prefixes), under which the importers list tables, modules, forms and business interfaces.
 */
public class RuntimeRepositoryGroupHandler extends SeededRepositoryHandler {

	@Override
	public String[] keys() {
		return new String[] {"bde:Group.list"};
	}

	@Override
	protected String content() {
		return "<Groups>"
			+ "<Group bde='Group'><name>tc</name><description>Common</description>"
			+ "<SubGroup><subGroupName>mcs</subGroupName><subGroupDescription>Master Data</subGroupDescription></SubGroup>"
			+ "<SubGroup><subGroupName>ibd</subGroupName><subGroupDescription>Item Base Data</subGroupDescription></SubGroup>"
			+ "</Group>"
			+ "</Groups>";
	}
}
