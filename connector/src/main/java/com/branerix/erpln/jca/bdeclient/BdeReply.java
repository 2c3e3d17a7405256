package com.branerix.erpln.jca.bdeclient;

import com.branerix.erpln.util.XmlUtil;

import org.w3c.dom.Element;

/**
 * Reads the reply document of a BDE call:
 * <pre>
 * &lt;BdeReply&gt;
 *   &lt;ControlArea&gt;&lt;moreObjects&gt;true&lt;/moreObjects&gt;&lt;continuation&gt;...&lt;/continuation&gt;&lt;/ControlArea&gt;  (lists)
 *   &lt;InformationArea&gt;&lt;Message&gt;...&lt;/Message&gt;&lt;/InformationArea&gt;
 *   &lt;DataArea&gt;BDE element(s)&lt;/DataArea&gt;
 * &lt;/BdeReply&gt;
 * </pre>
 */
public class BdeReply {

	public static final String ROOT = "BdeReply";
	public static final String INFORMATION_AREA = "InformationArea";

	private final Element mReply;

	public BdeReply(Element iReply) {
		mReply = iReply;
	}

	public Element getControlArea() {
		return XmlUtil.getChildElement(mReply, BdeRequest.CONTROL_AREA);
	}

	public Element getInformationArea() {
		return XmlUtil.getChildElement(mReply, INFORMATION_AREA);
	}

	public Element getDataArea() {
		return XmlUtil.getChildElement(mReply, BdeRequest.DATA_AREA);
	}

	/** @return the (first) BDE element of the data area, or null */
	public Element getBde() {
		Element data = getDataArea();
		return data == null ? null : XmlUtil.getFirstChildElement(data);
	}

	/** @return the text of a control area tag, or null */
	public String getControlAreaTag(String iTag) {
		Element control = getControlArea();
		Element tag = control == null ? null : XmlUtil.getChildElement(control, iTag);
		return tag == null ? null : XmlUtil.getTextForNode(tag);
	}

	/** @return the first Error message of the information area, else its first message, or null */
	public BdeMessage getErrorMessage() {
		BdeMessageIterator messages = new BdeMessageIterator(getInformationArea());
		BdeMessage first = null;
		while (messages.hasMoreElements()) {
			BdeMessage message = messages.nextElement();
			if (first == null) {
				first = message;
			}
			if (message.toString().startsWith("Error:")) {
				return message;
			}
		}
		return first;
	}
}
