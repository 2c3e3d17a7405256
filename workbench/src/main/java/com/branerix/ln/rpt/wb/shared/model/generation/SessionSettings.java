/*
 * Carries a generation session's code and description, mapped by JAXB field access to the elements
 * code and description and transferable by GWT RPC. It follows ReportSettings without the size
 * field: the same "txgre" prefix rule applies to the code, and copy, equals and hashCode cover
 * both fields.
 */
package com.branerix.ln.rpt.wb.shared.model.generation;

import com.google.gwt.user.client.rpc.IsSerializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Persistent data structure settings for a generation session.
 */
@XmlType(name = "", propOrder = {
	"mCode",
	"mDescription",
})
@XmlAccessorType(XmlAccessType.FIELD)
public class SessionSettings implements IsSerializable
{
	@XmlElement(name = "code")
	private String mCode;
	
	@XmlElement(name = "description")
	private String mDescription;
	
	public String getCode() { return mCode; }
	
	/**
	 * Returns the session code without the "txgre" label on it.
	 * @return the short code.
	 */
	public String getShortCode() {
		if (mCode != null && mCode.startsWith("txgre")) {
			return mCode.substring(5);
		}
		return mCode;
	}
	
	public void setCode(String code) { 
		// The assertion runs only with assertions enabled, so without them any code, prefixed or
		// not, is stored; getShortCode handles both cases.
		assert code == null || code.startsWith("txgre");
		mCode = code; 
	}
	
	public String getDescription() { return mDescription; }
	
	public void setDescription(String description) { mDescription = description; }
	
	/**
	 * Returns a copy of these settings.
	 */
	public SessionSettings copy()
	{
		SessionSettings ret = new SessionSettings();
		// Strings are immutable, so copying the references keeps the copy independent of later
		// setter calls on this object.
		ret.mCode = mCode;
		ret.mDescription = mDescription;
		return ret;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((mCode == null) ? 0 : mCode.hashCode());
		result = prime * result + ((mDescription == null) ? 0 : mDescription.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		// instanceof also rejects null, so equals(null) returns false.
		if (!(obj instanceof SessionSettings)) return false;
		SessionSettings other = (SessionSettings) obj;
		if (mCode == null) {
			if (other.mCode != null) return false;
		} else if (!mCode.equals(other.mCode)) return false;
		if (mDescription == null) {
			if (other.mDescription != null) return false;
		} else if (!mDescription.equals(other.mDescription)) return false;
		return true;
	}
	
}
