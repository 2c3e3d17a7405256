/*
 * Carries a report's code, description and size as strings, which JAXB maps by field to the
 * elements code, description and size, and which GWT RPC can transfer. setCode asserts the "txgre"
 * prefix that getShortCode strips. copy, equals and hashCode all use the same three fields, so a
 * copy equals its source.
 */
package com.branerix.ln.rpt.wb.shared.model.generation;

import com.google.gwt.user.client.rpc.IsSerializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Persistent data structure settings for a report session.
 */
@XmlType(name = "", propOrder = {
	"mCode",
	"mDescription",
	"mSize"
})
@XmlAccessorType(XmlAccessType.FIELD)
public class ReportSettings implements IsSerializable
{
	@XmlElement(name = "code")
	private String mCode;
	
	@XmlElement(name = "description")
	private String mDescription;
	
	@XmlElement(name = "size")
	private String mSize;
	
	public String getCode() { return mCode; }
	
	// Cuts the five-character prefix only when it is present: "txgre42" gives "42", while null or
	// "42" come back unchanged.
	public String getShortCode() {
		if (mCode != null && mCode.startsWith("txgre")) {
			return mCode.substring(5);
		}
		return mCode;
	}
	
	public void setCode(String code) { 
		// Checked only when assertions are enabled; JAXB and copy fill mCode directly and skip
		// this check.
		assert code == null || code.startsWith("txgre");
		mCode = code; 
	}
	
	public String getDescription() { return mDescription; }
	
	public void setDescription(String description) { mDescription = description; }
	
	public String getSize() { return mSize; }
	
	public void setSize(String size) { mSize = size; }

	/**
	 * Returns a copy of these settings.
	 */
	public ReportSettings copy()
	{
		ReportSettings ret = new ReportSettings();
		ret.mCode = mCode;
		ret.mDescription = mDescription;
		ret.mSize = mSize;
		return ret;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null field adds 0, in line with equals treating two nulls as equal.
		result = prime * result + ((mCode == null) ? 0 : mCode.hashCode());
		result = prime * result + ((mDescription == null) ? 0 : mDescription.hashCode());
		result = prime * result + ((mSize == null) ? 0 : mSize.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof ReportSettings)) return false;
		ReportSettings other = (ReportSettings) obj;
		if (mCode == null) {
			if (other.mCode != null) return false;
		} else if (!mCode.equals(other.mCode)) return false;
		if (mDescription == null) {
			if (other.mDescription != null) return false;
		} else if (!mDescription.equals(other.mDescription)) return false;
		if (mSize == null) {
			if (other.mSize != null) return false;
		} else if (!mSize.equals(other.mSize)) return false;
		return true;
	}
	
}
