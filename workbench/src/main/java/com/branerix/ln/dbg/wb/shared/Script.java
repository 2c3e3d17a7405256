/*
 * Carries one script as JAXB reads it from a response: name, description, source text and two flag
 * strings. Every field defaults to an empty string, so a missing element yields "" rather than
 * null.
 */
package com.branerix.ln.dbg.wb.shared;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;

public final class Script implements Serializable {

	@XmlElement(name = "name")
	private String name = "";

	@XmlElement(name = "desc")
	private String description = "";

	@XmlElement(name = "source")
	private String source = "";

	@XmlElement(name = "checkNeeded")
	private String checkNeeded = "";

	@XmlElement(name = "compressed")
	private String compressed = "";

	/**
	 * Private no-argument constructor, still usable by JAXB through reflection; name and
	 * description have no setters and come only from the XML.
	 */
	private Script() {
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getCheckNeeded() {
		return checkNeeded;
	}

	public void setCheckNeeded(String checkNeeded) {
		this.checkNeeded = checkNeeded;
	}

	public String getCompressed() {
		return compressed;
	}

	public void setCompressed(String compressed) {
		this.compressed = compressed;
	}

}
