/*
 * Describes a database table as JAXB reads it: name, description, and two field lists wrapped in
 * standardFields and customerDefinedFields. Lookup methods search these lists by field name.
 * StandardField descriptions rely on getStandardField to resolve child fields.
 */
package com.branerix.ln.dbg.wb.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

public class Table implements Serializable {

	@XmlElement(name = "name")
	private String name = "";

	@XmlElement(name = "desc")
	private String description = "";

	@XmlElementWrapper(name = "standardFields")
	@XmlElement(name = "field")
	private List<StandardField> standardFields = new ArrayList<StandardField>();

	@XmlElementWrapper(name = "customerDefinedFields")
	@XmlElement(name = "field")
	private List<CustomerDefinedField> customerDefinedFields = new ArrayList<CustomerDefinedField>();

	/**
	 * No-argument constructor for JAXB; fields default to empty strings and empty lists.
	 */
	private Table() {
	}

	/**
	 * Stores the given lists themselves, without copying, so later changes by the caller show
	 * through this table.
	 */
	Table(String tableName, String tableDesc, List<StandardField> standardFields, List<CustomerDefinedField> customerDefinedFields) {
		this.name = tableName;
		this.description = tableDesc;
		this.standardFields = standardFields;
		this.customerDefinedFields = customerDefinedFields;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public List<StandardField> getStandardFields() {
		return standardFields;
	}

	/**
	 * Linear search that returns the first field with an exactly equal name, or null if none
	 * matches; each stored field must have a non-null name.
	 */
	public StandardField getStandardField(String standardFieldName) {
		for (StandardField standardField : standardFields) {
			if (standardField.getName().equals(standardFieldName)) {
				return standardField;
			}
		}

		return null;
	}

	public List<CustomerDefinedField> getCustomerDefinedFields() {
		return customerDefinedFields;
	}

	/**
	 * Same linear, first-match lookup over customer-defined fields, returning null if none
	 * matches.
	 */
	public CustomerDefinedField getCustomerDefinedField(String customerDefinedFieldName) {
		for (CustomerDefinedField customerDefinedField : customerDefinedFields) {
			if (customerDefinedField.getName().equals(customerDefinedFieldName)) {
				return customerDefinedField;
			}
		}

		return null;
	}

}
