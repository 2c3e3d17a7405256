/*
 * Stand-in of the ERP application server (stubs/erp-server), for tests and local runs: not the real
 * server.
 */
package com.branerix.stubs.erpserver.handlers;

/**
 * Business interface definitions of the runtime repository: List (names, descriptions) and Show (the definition
 * with the datatypes it uses, as the BID importer turns it into a business interface). Ids are those
 * the studio's model objects give themselves (bid<name>-comp<name>, <component id>-attr<name>, bdt<name>).
 */
public class BusinessInterfaceDefinitionHandler extends SeededRepositoryHandler {

	@Override
	public String[] keys() {
		return new String[] {"bde:BusinessInterfaceDefinition.List", "bde:BusinessInterfaceDefinition.Show"};
	}

	@Override
	protected String content() {
		return "<RuntimeRepository>"
			+ "<BusinessInterfaceDefinition bde='BusinessInterfaceDefinition' id='bidCountry-compCountry'><name>Country</name><description>Countries</description>"
			+ "<status>published</status><isTransactional>false</isTransactional>"
			+ "<Attribute id='bidCountry-compCountry-attrcode'><name>code</name><position>1</position><type>simple</type>"
			+ "<datatype>countryCode</datatype><isIdentifier>true</isIdentifier><isMandatory>true</isMandatory><isReadOnly>false</isReadOnly></Attribute>"
			+ "<Attribute id='bidCountry-compCountry-attrdescription'><name>description</name><position>2</position><type>simple</type>"
			+ "<datatype>description</datatype><isIdentifier>false</isIdentifier><isMandatory>false</isMandatory><isReadOnly>false</isReadOnly></Attribute>"
			+ "<Method id='bidCountry-methShow'><name>Show</name><visibility>public</visibility></Method>"
			+ "<Datatype id='bdtcountryCode'><name>countryCode</name><primitiveDatatype>string</primitiveDatatype></Datatype>"
			+ "<Datatype id='bdtdescription'><name>description</name><primitiveDatatype>string</primitiveDatatype></Datatype>"
			+ "</BusinessInterfaceDefinition>"
			+ "<BusinessInterfaceDefinition bde='BusinessInterfaceDefinition' id='bidCurrency-compCurrency'><name>Currency</name><description>Currencies</description>"
			+ "<status>published</status><isTransactional>false</isTransactional>"
			+ "<Attribute id='bidCurrency-compCurrency-attrcode'><name>code</name><position>1</position><type>simple</type>"
			+ "<datatype>currencyCode</datatype><isIdentifier>true</isIdentifier><isMandatory>true</isMandatory><isReadOnly>false</isReadOnly></Attribute>"
			+ "<Datatype id='bdtcurrencyCode'><name>currencyCode</name><primitiveDatatype>string</primitiveDatatype></Datatype>"
			+ "</BusinessInterfaceDefinition>"
			+ "</RuntimeRepository>";
	}
}
