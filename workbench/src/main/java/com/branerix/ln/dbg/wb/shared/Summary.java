/*
 * Holds error, warning and suppressed-warning counts read from XML attributes. They are kept as
 * strings and passed through unparsed, so callers must parse them if they need numbers.
 */
package com.branerix.ln.dbg.wb.shared;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder names all three properties; every one must appear here or JAXB rejects the type.
 */
@XmlType(propOrder = { "numberOfErrors", "numberOfWarnings", "numberOfSuppressedWarnings" })
public class Summary implements Serializable {

	@XmlAttribute(name = "numberOfErrors")
	private String numberOfErrors;

	@XmlAttribute(name = "numberOfWarnings")
	private String numberOfWarnings;

	@XmlAttribute(name = "numberOfSuppressedWarnings")
	private String numberOfSuppressedWarnings;

	public String getNumberOfErrors() {
		return numberOfErrors;
	}

	public void setNumberOfErrors(String noOfErrors) {
		this.numberOfErrors = noOfErrors;
	}

	public String getNumberOfWarnings() {
		return numberOfWarnings;
	}

	public void setNumberOfWarnings(String noOfWarnings) {
		this.numberOfWarnings = noOfWarnings;
	}

	public String getNumberOfSuppressedWarnings() {
		return numberOfSuppressedWarnings;
	}

	public void setNumberOfSuppressedWarnings(String noOfSuppressedWarnings) {
		this.numberOfSuppressedWarnings = noOfSuppressedWarnings;
	}

}
