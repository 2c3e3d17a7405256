/*
 * Wraps one Message element of a reply and reads its child elements anew on each call, without
 * caching. MessageType and MessageText are required and throw BdeException when missing, while
 * code and source fall back to "". Details and reference each have a has-check, so callers can
 * test before calling the getters that throw. toString uses the lenient lookups, so a message
 * gives e.g. "Error: Item not found", which is the prefix BdeReply.getErrorMessage matches on.
 */
package com.branerix.erpln.jca.bdeclient;

import com.branerix.erpln.util.XmlUtil;

import org.w3c.dom.Element;

/**
 * One message of a BDE reply (information area), with optional details (nested messages) and a
 * reference:
 * <pre>
 * &lt;Message&gt;&lt;MessageCode/&gt;&lt;MessageType&gt;Error|Warning|Information&lt;/MessageType&gt;&lt;MessageText/&gt;&lt;MessageSource/&gt;
 *   &lt;MessageDetails&gt;&lt;Message&gt;...&lt;/Message&gt;&lt;/MessageDetails&gt;&lt;MessageReference&gt;info&lt;/MessageReference&gt;&lt;/Message&gt;
 * </pre>
 */
public class BdeMessage {

	public static final String TAG = "Message";

	private final Element mElement;

	public BdeMessage(Element iElement) {
		mElement = iElement;
	}

	public Element getElement() {
		return mElement;
	}

	/**
	 * A missing child is an error here, unlike getOptional, which gives "" for it.
	 */
	private String getRequired(String iTag) throws BdeException {
		Element child = XmlUtil.getChildElement(mElement, iTag);
		if (child == null) {
			throw new BdeException("Message without " + iTag);
		}
		return XmlUtil.getTextForNode(child);
	}

	private String getOptional(String iTag) {
		Element child = XmlUtil.getChildElement(mElement, iTag);
		return child == null ? "" : XmlUtil.getTextForNode(child);
	}

	/** @return "Information", "Warning" or "Error" */
	public String getMessageType() throws BdeException {
		return getRequired("MessageType");
	}

	public String getMessageText() throws BdeException {
		return getRequired("MessageText");
	}

	/** @return the message code, "" when not given */
	public String getMessageCode() throws BdeException {
		return getOptional("MessageCode");
	}

	/** @return where the message comes from, "" when not given */
	public String getMessageSource() throws BdeException {
		return getOptional("MessageSource");
	}

	public boolean hasMessageDetails() {
		return XmlUtil.getChildElement(mElement, "MessageDetails") != null;
	}

	/**
	 * This throws rather than returning null, so check hasMessageDetails first when details may be
	 * absent.
	 */
	public BdeMessageDetails getMessageDetails() throws BdeException {
		Element details = XmlUtil.getChildElement(mElement, "MessageDetails");
		if (details == null) {
			throw new BdeException("Message without details");
		}
		return new BdeMessageDetails(details);
	}

	public boolean hasMessageReference() {
		return XmlUtil.getChildElement(mElement, "MessageReference") != null;
	}

	public BdeMessageReference getMessageReference() throws BdeException {
		Element reference = XmlUtil.getChildElement(mElement, "MessageReference");
		if (reference == null) {
			throw new BdeException("Message without reference");
		}
		return new BdeMessageReference(reference);
	}

	@Override
	public String toString() {
		return getOptional("MessageType") + ": " + getOptional("MessageText");
	}
}
