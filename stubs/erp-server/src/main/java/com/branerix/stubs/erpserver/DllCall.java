/*
 * Stand-in of the ERP application server (stubs/erp-server), for tests and local runs: not the real
 * server.
 */
package com.branerix.stubs.erpserver;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Reads a DLL call request (&lt;constructor language="BaanDLL"&gt; with dll, method and parameters)
 * and builds its reply: &lt;reply&gt;&lt;FUNC&gt;[&lt;FUNC&gt;return value&lt;/FUNC&gt;] out parameters in order&lt;/FUNC&gt;&lt;/reply&gt;,
 * or &lt;error&gt;&lt;m&gt;text&lt;/m&gt;&lt;/error&gt;.
 */
public class DllCall {

	private final String mDll;
	private final String mFunction;
	private final String mReturnType;
	private final List<Element> mParameters;
	private final Document mReplyDocument = Xml.newDocument();
	private final Element mFunctionElement;
	private final List<Element> mOut = new ArrayList<Element>();
	private Element mReturn;

	public DllCall(byte[] iRequest) throws Exception {
		Element constructor = Xml.parse(iRequest);
		mDll = Xml.text(constructor, "dll");
		Element method = Xml.child(constructor, "method");
		mFunction = method.getTextContent();
		mReturnType = method.hasAttribute("ct") ? "xmlstring" : method.hasAttribute("dt") ? method.getAttribute("dt") : "void";
		mParameters = Xml.children(Xml.child(constructor, "parameters"));
		Element reply = mReplyDocument.createElement("reply");
		mReplyDocument.appendChild(reply);
		mFunctionElement = Xml.add(reply, mFunction, null);
	}

	public DllCall(Request iRequest) throws Exception {
		this(iRequest.getPayload());
	}

	public String getDll() {
		return mDll;
	}

	public String getFunction() {
		return mFunction;
	}

	public String getReturnType() {
		return mReturnType;
	}

	public List<Element> getParameters() {
		return mParameters;
	}

	/** @return the text of the parameter at the position (0 = first) */
	public String in(int iIndex) {
		return mParameters.get(iIndex).getTextContent();
	}

	/** @return the XML value of a node parameter at the position: the parameter element itself */
	public Element inXml(int iIndex) {
		return mParameters.get(iIndex);
	}

	public void setReturn(String iValue) {
		mReturn = mReplyDocument.createElement(mFunction);
		mReturn.setTextContent(iValue);
	}

	/** Adds the next out parameter's value (out and inout parameters, in request order). */
	public void out(String iName, String iValue) {
		Element out = mReplyDocument.createElement(iName);
		out.setTextContent(iValue);
		mOut.add(out);
	}

	/** Adds the next out parameter as XML: the element itself is the value. */
	public void outXml(Element iValue) {
		mOut.add((Element) mReplyDocument.importNode(iValue, true));
	}

	public Reply reply() {
		if (mReturn != null) {
			mFunctionElement.appendChild(mReturn);
		}
		for (Element out : mOut) {
			mFunctionElement.appendChild(out);
		}
		return new Reply(0, Xml.bytes(mReplyDocument), null);
	}

	/** @return an error reply, one m element per line */
	public static Reply errorReply(String iText) {
		Document document = Xml.newDocument();
		Element error = document.createElement("error");
		document.appendChild(error);
		for (String line : iText.split("\n")) {
			Xml.add(error, "m", line);
		}
		return new Reply(0, Xml.bytes(document), null);
	}

	/** @return a failure the session turns into an error reply */
	public static Reply.Failure error(String iText) {
		return new Reply.Failure(new Reply(1, iText));
	}
}
