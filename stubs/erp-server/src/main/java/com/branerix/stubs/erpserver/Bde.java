/*
 * Stand-in of the ERP application server (stubs/erp-server), for tests and local runs: not the real
 * server.
 */
package com.branerix.stubs.erpserver;

import java.util.List;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Reads a BDE request (BdeRequest with ControlArea and DataArea) and builds BDE replies
 * (BdeReply with ControlArea, InformationArea and DataArea), and evaluates filters.
 */
public class Bde {

	private final Request mRequest;
	private final Element mRoot;
	private final Document mReplyDocument = Xml.newDocument();
	private final Element mReply;

	public Bde(Request iRequest) throws Exception {
		mRequest = iRequest;
		mRoot = iRequest.getXml();
		mReply = mReplyDocument.createElement("BdeReply");
		mReplyDocument.appendChild(mReply);
	}

	public Element getControlArea() {
		return Xml.child(mRoot, "ControlArea");
	}

	/** @return the text of a control area tag, or null */
	public String control(String iTag) {
		return Xml.text(getControlArea(), iTag);
	}

	/** @return the BDE element of the data area, or null */
	public Element getBdeElement() {
		List<Element> data = Xml.children(Xml.child(mRoot, "DataArea"));
		return data.isEmpty() ? null : data.get(0);
	}

	public Element getFilter() {
		return Xml.child(getControlArea(), "filter");
	}

	/** Adds an object (copied) to the reply's data area. */
	public void addData(Element iObject) {
		Element data = Xml.child(mReply, "DataArea");
		if (data == null) {
			data = Xml.add(mReply, "DataArea", null);
		}
		data.appendChild(mReplyDocument.importNode(iObject, true));
	}

	/** Adds a message to the reply's information area. */
	public void addMessage(String iType, String iCode, String iText) {
		Element info = Xml.child(mReply, "InformationArea");
		if (info == null) {
			info = mReplyDocument.createElement("InformationArea");
			mReply.insertBefore(info, mReply.getFirstChild());
		}
		Element message = Xml.add(info, "Message", null);
		Xml.add(message, "MessageCode", iCode);
		Xml.add(message, "MessageType", iType);
		Xml.add(message, "MessageText", iText);
		Xml.add(message, "MessageSource", mRequest.getName());
	}

	/** Sets a tag of the reply's control area. */
	public void setControl(String iTag, String iValue) {
		Element control = Xml.child(mReply, "ControlArea");
		if (control == null) {
			control = mReplyDocument.createElement("ControlArea");
			mReply.insertBefore(control, mReply.getFirstChild());
		}
		Xml.add(control, iTag, iValue);
	}

	public Reply reply() {
		return new Reply(0, Xml.bytes(mReplyDocument), null);
	}

	/** @return an error reply with one Error message */
	public Reply.Failure error(String iCode, String iText) {
		addMessage("Error", iCode, iText);
		return new Reply.Failure(new Reply(1, Xml.bytes(mReplyDocument), null));
	}

	/**
	 * @return true when the object matches the filter expression (no filter: true)
	 */
	public static boolean matches(Element iObject, Element iFilter) {
		List<Element> expression = Xml.children(iFilter);
		return expression.isEmpty() || evaluate(iObject, expression.get(0));
	}

	private static boolean evaluate(Element iObject, Element iExpression) {
		if (iExpression.getNodeName().equals("logical")) {
			List<Element> operands = Xml.children(iExpression);
			boolean left = evaluate(iObject, operands.get(0));
			boolean right = evaluate(iObject, operands.get(1));
			return "and".equals(iExpression.getAttribute("operator")) ? left && right : left || right;
		}
		String value = value(iObject, iExpression.getAttribute("attribute"));
		String other;
		if (iExpression.hasAttribute("attribute2")) {
			other = value(iObject, iExpression.getAttribute("attribute2"));
		} else if ("true".equals(iExpression.getAttribute("empty"))) {
			other = "";
		} else {
			other = iExpression.getTextContent();
		}
		if (value == null) {
			value = "";
		}
		if (other == null) {
			other = "";
		}
		int compare = compare(value, other);
		switch (iExpression.getAttribute("operator")) {
			case "equal":
				return compare == 0;
			case "notEqual":
				return compare != 0;
			case "less":
				return compare < 0;
			case "lessOrEqual":
				return compare <= 0;
			case "greater":
				return compare > 0;
			case "greaterOrEqual":
				return compare >= 0;
			case "like":
				return like(value, other);
			default:
				return false;
		}
	}

	private static int compare(String iLeft, String iRight) {
		try {
			return Double.compare(Double.parseDouble(iLeft), Double.parseDouble(iRight));
		} catch (NumberFormatException e) {
			return iLeft.compareTo(iRight);
		}
	}

	private static boolean like(String iValue, String iPattern) {
		StringBuilder regex = new StringBuilder();
		for (char c : iPattern.toCharArray()) {
			if (c == '%') {
				regex.append(".*");
			} else if (c == '_') {
				regex.append('.');
			} else {
				regex.append(Pattern.quote(String.valueOf(c)));
			}
		}
		return iValue.matches(regex.toString());
	}

	/**
	 * @param iPath attribute path, e.g. "taskStatus" or "DR_Label.LabelVariant.context"; a first
	 *              step equal to the object's name is skipped
	 * @return the text of the attribute, or null
	 */
	public static String value(Element iObject, String iPath) {
		String[] steps = iPath.split("\\.");
		int start = steps.length > 1 && steps[0].equals(iObject.getNodeName()) ? 1 : 0;
		Element element = iObject;
		for (int i = start; i < steps.length && element != null; i++) {
			element = Xml.child(element, steps[i]);
		}
		return element == null ? null : element.getTextContent();
	}
}
