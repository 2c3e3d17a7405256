package com.branerix.erpln.jca.dllclient;

import com.branerix.erpln.util.DomSerializer;
import com.branerix.erpln.util.XmlUtil;

import java.nio.charset.StandardCharsets;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * One parameter (or the return value) of a DLL function call: name, scope ("in", "out" or
 * "inout"), data type ("string", "i8", "xmlstring", "void", ...) and value. The value of an XML
 * parameter ("xmlstring") is a node; others are held as text.
 */
public class Parameter {

	private static final String XML_TYPE = "xmlstring";

	private String mName;
	private final String mScope;
	private String mType = "string";
	private String mValue;
	private Node mXmlValue;

	public Parameter(String iName, String iScope) {
		mName = iName;
		mScope = iScope;
	}

	public String getName() {
		return mName;
	}

	public void setName(String iName) {
		mName = iName;
	}

	public String getScope() {
		return mScope;
	}

	public String getType() {
		return mType;
	}

	public void setType(String iType) {
		mType = iType;
	}

	/** @return true for an XML parameter, whose value is a node */
	public boolean isNode() {
		return XML_TYPE.equals(mType);
	}

	public boolean isInput() {
		return "in".equals(mScope) || "inout".equals(mScope);
	}

	public boolean isOutput() {
		return "out".equals(mScope) || "inout".equals(mScope);
	}

	public boolean hasValue() {
		return isNode() ? mXmlValue != null : mValue != null;
	}

	public void setValue(String iValue) {
		mValue = iValue;
	}

	public void setValue(int iValue) {
		mValue = Integer.toString(iValue);
	}

	/** Sets an XML value; the parameter becomes an XML parameter. */
	public void setValue(Node iValue) {
		mXmlValue = iValue;
		mType = XML_TYPE;
	}

	public Node getXMLValue() {
		return mXmlValue;
	}

	/** @return the XML value as text, or null when there is none */
	public String getXMLValueAsString() {
		if (mXmlValue == null) {
			return null;
		}
		Element element = mXmlValue instanceof Element ? (Element) mXmlValue
				: mXmlValue instanceof Document ? ((Document) mXmlValue).getDocumentElement()
				: mXmlValue.getOwnerDocument().getDocumentElement();
		DomSerializer serializer = new DomSerializer(element);
		try {
			return new String(serializer.getBytes(), StandardCharsets.UTF_8);
		} finally {
			serializer.close();
		}
	}

	/** @return the declared length of a string value: the length of the text */
	public int getStringLength() {
		return mValue == null ? 0 : mValue.length();
	}

	/**
	 * Takes the value from the reply element: for an XML parameter the element itself, otherwise its
	 * text.
	 */
	public void setReplyValue(Element iReply) {
		if (isNode()) {
			mXmlValue = iReply;
		} else {
			mValue = XmlUtil.getTextForNode(iReply);
		}
	}

	public String getStringValue() {
		return mValue;
	}

	/** @return the value as int, 0 when empty */
	public int getIntValue() {
		return isEmpty() ? 0 : Integer.parseInt(mValue.trim());
	}

	/** @return the value as long, 0 when empty */
	public long getLongValue() {
		return isEmpty() ? 0L : Long.parseLong(mValue.trim());
	}

	/** @return the value as double, 0 when empty */
	public double getDoubleValue() {
		return isEmpty() ? 0.0 : Double.parseDouble(mValue.trim());
	}

	/** @return true for "true" or a non-zero number */
	public boolean getBooleanValue() {
		if (isEmpty()) {
			return false;
		}
		String value = mValue.trim();
		if (value.equalsIgnoreCase("true")) {
			return true;
		}
		try {
			return Long.parseLong(value) != 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private boolean isEmpty() {
		return mValue == null || mValue.trim().isEmpty();
	}

	/** @return the value text */
	@Override
	public String toString() {
		return mValue;
	}
}
