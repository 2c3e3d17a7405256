/*
 * Holds extra report metadata read from an XML object through JAXB: tables and fields with their
 * descriptions, label variant lists, domains, personalization level and target, variant
 * description, margins and named parameters. Wrapped lists default to wrapper elements named after
 * their fields; for example, tables are read as repeated table elements inside a tables element.
 * Labels are not wrapped, so each labels element is read directly. Getters return the stored
 * values, and one derived getter reads a flag from the parameters.
 */
package com.branerix.ln.rpt.wb.server;

import com.branerix.ln.rpt.wb.shared.model.design.Domain;
import com.branerix.ln.rpt.wb.shared.model.design.LabelVariant;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlValue;

@XmlRootElement(name = "object")
public final class ReportAdditionalInfo {

	@XmlElementWrapper
	@XmlElement(name = "table")
	private List<NameAndDescription> tables;

	@XmlElementWrapper
	@XmlElement(name = "field")
	private List<NameAndLabel> fields;

	@XmlElement(name = "labels")
	private List<LabelVariant.LabelVariantList> labels;

	@XmlElementWrapper
	@XmlElement(name = "domain")
	private List<Domain> domains;

	@XmlElement(name = "level")
	private String personalizationLevel;

	@XmlElement(name = "target")
	private String personalizationTarget;
	
	@XmlElement(name = "variantDescription")
	private String variantDescription;

	@XmlElementWrapper
	@XmlElement(name = "margin")
	private List<Margin> margins;

	@XmlElementWrapper(name = "params")
	@XmlElement(name = "param")
	private List<ReportParameter> params;

	public static class NameAndDescription {
		@XmlAttribute
		public String name;

		@XmlValue
		public String description;
	}

	public static class NameAndLabel {
		@XmlAttribute
		public String name;

		@XmlAttribute
		public String label;

		@XmlValue
		public String description;
	}

	public static class Margin {
		@XmlAttribute
		public String location;

		@XmlAttribute
		public String propertyType;

		@XmlValue
		public String marginValue;
	}

	public static class ReportParameter {
		@XmlAttribute
		public String name;

		@XmlValue
		public String value;
	}

	/**
	 * JAXB uses this private constructor reflectively. It does not initialize params, so that list
	 * can be null, which getParamOverrulePDFproperties handles.
	 */
	private ReportAdditionalInfo() {
		this.tables = new ArrayList<NameAndDescription>();
		this.fields = new ArrayList<NameAndLabel>();
		this.labels = new ArrayList<LabelVariant.LabelVariantList>();
		this.domains = new ArrayList<Domain>();
		this.margins = new ArrayList<Margin>();
	}

	public List<NameAndDescription> getTables() {
		return tables;
	}

	public List<NameAndLabel> getFields() {
		return fields;
	}

	public List<LabelVariant.LabelVariantList> getLabels() {
		return labels;
	}

	public List<Domain> getDomains() {
		return domains;
	}

	public String getPersonalizationLevel() {
		return personalizationLevel;
	}

	public String getPersonalizationTarget() {
		return personalizationTarget;
	}
	
	public String getVariantDescription() {
		return variantDescription;
	}

	public List<Margin> getMargins() {
		return margins;
	}

	/**
	 * The first entry with that name and a non-null value decides the result, and later duplicates
	 * are ignored. A matching name with a null value is passed over. The comparison is
	 * case-sensitive, so "TRUE" yields false.
	 */
	public Boolean getParamOverrulePDFproperties( ){
		/* 
		 * get the paramOverrulePDFproperties parameter value; false if it is absent
		 */
		if (params != null) {
			for (ReportParameter rp : params) {
				if (rp.name != null) {
					if(rp.name.equals("paramOverrulePDFproperties") && rp.value != null) {
						return rp.value.equals("true");
					}
				}
			}
		}
		return false;
	}
	
}
