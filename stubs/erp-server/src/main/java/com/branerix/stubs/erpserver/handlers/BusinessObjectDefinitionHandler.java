/*
 * Stand-in of the ERP application server (stubs/erp-server), for tests and local runs: not the real
 * server.
 */
package com.branerix.stubs.erpserver.handlers;

/**
 * Business object definitions: List (name, versions, description) and Show.
 */
public class BusinessObjectDefinitionHandler extends SeededRepositoryHandler {

	@Override
	public String[] keys() {
		return new String[] {"bde:BusinessObjectDefinition.List", "bde:BusinessObjectDefinition.Show"};
	}

	@Override
	protected String nameTag(String iBdeName) {
		return "businessObjectName";
	}

	@Override
	protected String content() {
		return "<Definitions>"
			+ "<BusinessObjectDefinition bde='BusinessObjectDefinition'><businessObjectName>SalesOrder</businessObjectName>"
			+ "<majorVersion>1</majorVersion><minorVersion>0</minorVersion><subordinateVersion>0</subordinateVersion>"
			+ "<description>Sales order</description></BusinessObjectDefinition>"
			+ "</Definitions>";
	}
}
