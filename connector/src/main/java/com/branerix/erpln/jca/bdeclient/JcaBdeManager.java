package com.branerix.erpln.jca.bdeclient;

import com.branerix.erpln.jca.BDEException;
import com.branerix.erpln.jca.BDERequestRecord;
import com.branerix.erpln.jca.BDEResponseRecord;
import com.branerix.erpln.jca.InteractionSpecBde;
import com.branerix.erpln.protocol.BaanConnectionException;
import com.branerix.erpln.util.DomSerializer;
import com.branerix.erpln.util.XmlUtil;

import java.util.ArrayList;
import java.util.List;

import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.Interaction;
import javax.resource.cci.Record;

import org.w3c.dom.Element;

/**
 * Client of the backend's business objects (BDEs) over one connection. Builds the request
 * documents (BdeRequest: control area with local time, processing scope, fetch size, specific and
 * additional control attributes, selection and filter; data area with the BDE element), sends them
 * as BDE interactions, keeps the information area of the last reply and turns error replies into
 * JcaBdeResultException. Lists are fetched in blocks of the iterator fetch size (0 = all at once).
 */
public class JcaBdeManager {

	private static final String[] PROCESSING_SCOPES = {
		"not_applicable", "request", "business_entity", "business_entity_component"
	};

	private final Connection mConnection;
	private boolean mLocalTime;
	private int mIteratorFetchSize = 0;
	private int mProcessingScope = -1;
	private String[] mSpecificControlNames = new String[0];
	private String[] mSpecificControlValues = new String[0];
	private Element mAdditionalControlElement;
	private Element mInformation;

	public JcaBdeManager(Connection iConnection) throws BdeException {
		this(iConnection, false);
	}

	/**
	 * @param iConnection connection to the backend
	 * @param iLocalTime true when dates and times are in local time
	 */
	public JcaBdeManager(Connection iConnection, boolean iLocalTime) throws BdeException {
		if (iConnection == null) {
			throw new BdeException("No connection");
		}
		mConnection = iConnection;
		mLocalTime = iLocalTime;
	}

	public void closeConnection() throws BdeException {
		try {
			mConnection.close();
		} catch (ResourceException e) {
			throw new BdeException("Close connection failed", e, false);
		}
	}

	/**
	 * @param iMetaData names of the specific control attributes, separated by commas
	 */
	public void setSpecificControlAttributeMetaData(String iMetaData) throws BdeException {
		if (iMetaData == null || iMetaData.trim().isEmpty()) {
			mSpecificControlNames = new String[0];
		} else {
			mSpecificControlNames = iMetaData.trim().split("\\s*,\\s*");
		}
		mSpecificControlValues = new String[mSpecificControlNames.length];
	}

	public void setSpecificControlAttribute(int iIndex, String iValue) throws BdeException {
		checkIndex(iIndex);
		mSpecificControlValues[iIndex] = iValue;
	}

	public String getSpecificControlAttribute(int iIndex) throws BdeException {
		checkIndex(iIndex);
		return mSpecificControlValues[iIndex];
	}

	private void checkIndex(int iIndex) throws BdeException {
		if (iIndex < 0 || iIndex >= mSpecificControlNames.length) {
			throw new BdeException("No specific control attribute with index " + iIndex);
		}
	}

	/** @param iElement element added to the control area of every request; null removes it */
	public void setadditionalControlAreaElement(Element iElement) throws BdeException {
		mAdditionalControlElement = iElement;
	}

	public void setIteratorFetchSize(int iFetchSize) throws BdeException {
		if (iFetchSize < 0) {
			throw new BdeException("Invalid fetch size: " + iFetchSize);
		}
		mIteratorFetchSize = iFetchSize;
	}

	public int getIteratorFetchSize() throws BdeException {
		return mIteratorFetchSize;
	}

	/**
	 * @param iScope 0 not_applicable, 1 request, 2 business_entity, 3 business_entity_component
	 */
	public void setProcessingScope(int iScope) throws BdeException {
		if (iScope < 0 || iScope >= PROCESSING_SCOPES.length) {
			throw new BdeException("Invalid processing scope: " + iScope);
		}
		mProcessingScope = iScope;
	}

	public void setLocalTime(boolean iLocalTime) {
		mLocalTime = iLocalTime;
	}

	public BdeFilter createBdeFilter() {
		return new BdeFilter();
	}

	public BdeSelection createBdeSelection() {
		return new BdeSelection();
	}

	/** Checks that the backend answers. */
	public void ping() throws BdeException {
		doBdeCall("BDE", "Ping", newRequest("Ping").createRequestElement());
	}

	public BdeElementIterator executeList(String iBdeName, String iBdeMethod, BdeSelection iSelection, BdeFilter iFilter, int iMaxObjects) throws BdeException {
		return executeList(iBdeName, iBdeMethod, iSelection == null ? null : iSelection.asElement(),
				iFilter == null ? null : iFilter.asElement(), iMaxObjects);
	}

	/**
	 * @param iMaxObjects maximum number of objects, -1 (or 0) for all
	 */
	public BdeElementIterator executeList(String iBdeName, String iBdeMethod, Element iSelection, Element iFilter, int iMaxObjects) throws BdeException {
		BdeRequest request = newRequest(iBdeMethod);
		request.setSelection(iSelection);
		request.setFilter(iFilter);
		return new BdeElementIterator(this, iBdeName, iBdeMethod, request, mIteratorFetchSize, iMaxObjects);
	}

	public BdeElementIterator executeSpecialList(String iBdeName, String iBdeMethod, BdeSelection iSelection, Element iBdeElement) throws BdeException {
		BdeRequest request = newRequest(iBdeMethod);
		request.setSelection(iSelection == null ? null : iSelection.asElement());
		request.setBdeElement(iBdeElement);
		return new BdeElementIterator(this, iBdeName, iBdeMethod, request, mIteratorFetchSize, -1);
	}

	public Element executeShow(Element iBdeElement, String iBdeMethod, BdeSelection iSelection, BdeFilter iFilter) throws BdeException {
		return executeShow(iBdeElement, iBdeMethod, iSelection == null ? null : iSelection.asElement(),
				iFilter == null ? null : iFilter.asElement());
	}

	/**
	 * The BDE name is the name of the BDE element.
	 *
	 * @return the BDE element of the reply, or null when there is none
	 */
	public Element executeShow(Element iBdeElement, String iBdeMethod, Element iSelection, Element iFilter) throws BdeException {
		BdeRequest request = newRequest(iBdeMethod);
		request.setBdeElement(iBdeElement);
		request.setSelection(iSelection);
		request.setFilter(iFilter);
		return new BdeReply(send(bdeName(iBdeElement), iBdeMethod, request.createRequestElement())).getBde();
	}

	public Element executeMethod(Element iBdeElement, String iBdeMethod) throws BdeException {
		BdeRequest request = newRequest(iBdeMethod);
		request.setBdeElement(iBdeElement);
		return new BdeReply(send(bdeName(iBdeElement), iBdeMethod, request.createRequestElement())).getBde();
	}

	/**
	 * @param iControlAttributes element whose children are added to the control area
	 */
	public Element executeMethod(String iBdeName, String iBdeMethod, Element iSelection, Element iFilter, Element iControlAttributes) throws BdeException {
		BdeRequest request = newRequest(iBdeMethod);
		request.setSelection(iSelection);
		request.setFilter(iFilter);
		Element requestElement = request.createRequestElement();
		if (iControlAttributes != null) {
			Element control = XmlUtil.getChildElement(requestElement, BdeRequest.CONTROL_AREA);
			for (Element child = XmlUtil.getFirstChildElement(iControlAttributes); child != null; child = XmlUtil.getNextSiblingElement(child)) {
				XmlUtil.appendChild(control, child);
			}
		}
		return new BdeReply(send(iBdeName, iBdeMethod, requestElement)).getBde();
	}

	/**
	 * Sends the request document as it is.
	 *
	 * @return the reply document's root element
	 */
	public Element doBdeCall(String iBdeName, String iBdeMethod, Element iRequest) throws BdeException {
		return send(iBdeName, iBdeMethod, iRequest);
	}

	public void clearInformation() {
		mInformation = null;
	}

	/** @return true when the last reply had messages in its information area */
	public boolean hasInformation() {
		return mInformation != null && new BdeMessageIterator(mInformation).hasMoreElements();
	}

	public BdeMessageIterator getInformation() {
		return new BdeMessageIterator(mInformation);
	}

	private static String bdeName(Element iBdeElement) throws BdeException {
		if (iBdeElement == null) {
			throw new BdeException("No BDE element given");
		}
		return iBdeElement.getLocalName() != null ? iBdeElement.getLocalName() : iBdeElement.getNodeName();
	}

	private BdeRequest newRequest(String iMethod) {
		BdeRequest request = new BdeRequest(iMethod);
		request.setLocalTime(mLocalTime);
		if (mProcessingScope >= 0) {
			request.setControlAreaTag("processingScope", PROCESSING_SCOPES[mProcessingScope]);
		}
		for (int i = 0; i < mSpecificControlNames.length; i++) {
			if (mSpecificControlValues[i] != null) {
				request.setControlAreaTag(mSpecificControlNames[i], mSpecificControlValues[i]);
			}
		}
		request.setAdditionalControlElement(mAdditionalControlElement);
		return request;
	}

	/**
	 * Sends one request. The information area of the reply is kept; an error return value gives a
	 * JcaBdeResultException with the reply and its error message.
	 */
	Element send(String iBdeName, String iBdeMethod, Element iRequest) throws BdeException {
		mInformation = null;
		DomSerializer serializer = new DomSerializer(iRequest);
		byte[] response;
		try {
			Interaction interaction = mConnection.createInteraction();
			try {
				Record record = interaction.execute(new InteractionSpecBde(iBdeName, iBdeMethod), new BDERequestRecord(serializer.getBytes()));
				response = ((BDEResponseRecord) record).getResponse();
			} finally {
				interaction.close();
			}
		} catch (BDEException e) {
			Element reply = parse(e.getResponse());
			BdeReply bdeReply = new BdeReply(reply);
			mInformation = bdeReply.getInformationArea();
			BdeMessage message = bdeReply.getErrorMessage();
			String text = message == null ? "BDE " + iBdeName + "." + iBdeMethod + " returned " + e.getReturnValue() : message.toString();
			throw new JcaBdeResultException(text, message, reply);
		} catch (ResourceException e) {
			boolean crash = e.getCause() instanceof BaanConnectionException;
			throw new BdeException("BDE call " + iBdeName + "." + iBdeMethod + " failed: " + e.getMessage(), e, crash);
		} finally {
			serializer.close();
		}
		Element reply = parse(response);
		mInformation = new BdeReply(reply).getInformationArea();
		return reply;
	}

	private static Element parse(byte[] iResponse) throws BdeException {
		if (iResponse == null || iResponse.length == 0) {
			throw new BdeException("Empty BDE reply");
		}
		try {
			return XmlUtil.parse(iResponse).getDocumentElement();
		} catch (Exception e) {
			throw new BdeException("Invalid BDE reply", e, false);
		}
	}

	/** All elements of a list share one document, so callers can move them together. */
	static List<Element> importAll(Element iDataArea, Element iOwner) {
		List<Element> elements = new ArrayList<Element>();
		if (iDataArea == null) {
			return elements;
		}
		for (Element child = XmlUtil.getFirstChildElement(iDataArea); child != null; child = XmlUtil.getNextSiblingElement(child)) {
			if (iOwner == null || child.getOwnerDocument() == iOwner.getOwnerDocument()) {
				elements.add(child);
			} else {
				elements.add((Element) iOwner.getOwnerDocument().importNode(child, true));
			}
		}
		return elements;
	}
}
