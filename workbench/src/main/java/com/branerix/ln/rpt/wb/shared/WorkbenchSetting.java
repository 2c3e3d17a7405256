/*
 * Holds one named string value that JAXB maps to a setting element with name and value attributes
 * and GWT RPC sends between client and server; equality and hashing cover both name and value.
 */
package com.branerix.ln.rpt.wb.shared;

import com.google.gwt.user.client.rpc.IsSerializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * One named setting of a perspective: {@code <setting name="..." value="..."/>}.
 */
@XmlRootElement(name = "setting")
public class WorkbenchSetting implements IsSerializable {

	@XmlAttribute(name = "name")
	private String mName;

	@XmlAttribute(name = "value")
	private String mValue;

	/** For JAXB and GWT RPC. */
	private WorkbenchSetting() {
	}

	public WorkbenchSetting(String name, String value) {
		mName = name;
		mValue = value;
	}

	public String getName() {
		return mName;
	}

	public String getValue() {
		return mValue;
	}

	/**
	 * The hash code includes the value, so changing it alters the hash of an instance already
	 * stored in a hash-based collection.
	 */
	public void setValue(String value) {
		mValue = value;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof WorkbenchSetting)) {
			return false;
		}
		WorkbenchSetting other = (WorkbenchSetting) obj;
		// The name is compared directly and must not be null; a null value equals only another
		// null value.
		return mName.equals(other.mName) && (mValue == null ? other.mValue == null : mValue.equals(other.mValue));
	}

	@Override
	public int hashCode() {
		return 31 * mName.hashCode() + (mValue == null ? 0 : mValue.hashCode());
	}

	@Override
	public String toString() {
		return mName + "=" + mValue;
	}
}
