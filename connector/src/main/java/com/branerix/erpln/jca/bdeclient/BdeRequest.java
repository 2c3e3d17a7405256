/*
 * Collects the parts of one BDE request through setters and assembles them into a new XML document
 * only when createRequestElement is called, so the setters may come in any order. The control area
 * is written in a fixed order: localTime, then the named tags in the order they were first set,
 * then the additional element, the selection and the filter. The data area follows, holding the
 * BDE element if one is set.
 */
package com.branerix.erpln.jca.bdeclient;

import com.branerix.erpln.util.XmlUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds the request document of a BDE call:
 * <pre>
 * &lt;BdeRequest method="..."&gt;
 *   &lt;ControlArea&gt;&lt;localTime&gt;true&lt;/localTime&gt;&lt;tag&gt;value&lt;/tag&gt;... [additional element] [selection] [filter]&lt;/ControlArea&gt;
 *   &lt;DataArea&gt;[BDE element]&lt;/DataArea&gt;
 * &lt;/BdeRequest&gt;
 * </pre>
 */
public class BdeRequest {

	public static final String ROOT = "BdeRequest";
	public static final String CONTROL_AREA = "ControlArea";
	public static final String DATA_AREA = "DataArea";

	private final String mMethod;
	private Element mBdeElement;
	private Element mSelection;
	private Element mFilter;
	private Element mAdditionalControlElement;
	/**
	 * Insertion order is kept, and setting an existing tag again changes its value but not its
	 * position.
	 */
	private final Map<String, String> mControlTags = new LinkedHashMap<String, String>();
	/**
	 * Defaults to false; localTime is written in every request either way.
	 */
	private boolean mLocalTime;

	public BdeRequest(String iMethod) {
		mMethod = iMethod;
	}

	public void setBdeElement(Element iBdeElement) {
		mBdeElement = iBdeElement;
	}

	public void setSelection(Element iSelection) {
		mSelection = iSelection;
	}

	public void setFilter(Element iFilter) {
		mFilter = iFilter;
	}

	/** Sets a tag of the control area; null removes it. */
	public void setControlAreaTag(String iTag, String iValue) {
		if (iValue == null) {
			mControlTags.remove(iTag);
		} else {
			mControlTags.put(iTag, iValue);
		}
	}

	public void setAdditionalControlElement(Element iElement) {
		mAdditionalControlElement = iElement;
	}

	public void setLocalTime(boolean iLocalTime) {
		mLocalTime = iLocalTime;
	}

	/** @return the request as root element of a new document */
	public Element createRequestElement() {
		Document document = XmlUtil.newDocument();
		Element request = document.createElement(ROOT);
		document.appendChild(request);
		request.setAttribute("method", mMethod);
		Element control = XmlUtil.createChildElement(request, CONTROL_AREA);
		// For new BdeRequest("List") with only setControlAreaTag("processingScope", "request"),
		// the control area becomes localTime false followed by processingScope request.
		XmlUtil.createChildElementWithText(control, "localTime", Boolean.toString(mLocalTime));
		for (Map.Entry<String, String> tag : mControlTags.entrySet()) {
			XmlUtil.createChildElementWithText(control, tag.getKey(), tag.getValue());
		}
		if (mAdditionalControlElement != null) {
			XmlUtil.appendChild(control, mAdditionalControlElement);
		}
		if (mSelection != null) {
			XmlUtil.appendChild(control, mSelection);
		}
		if (mFilter != null) {
			XmlUtil.appendChild(control, mFilter);
		}
		// The data area is always present and stays empty when no BDE element is set.
		Element data = XmlUtil.createChildElement(request, DATA_AREA);
		if (mBdeElement != null) {
			XmlUtil.appendChild(data, mBdeElement);
		}
		return request;
	}
}
