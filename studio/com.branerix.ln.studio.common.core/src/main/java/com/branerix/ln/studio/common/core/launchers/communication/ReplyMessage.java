/*
 * Wraps a reply element in a DOM document, either built fresh with a success flag or taken from a
 * parsed message. Its inner message class keeps an element of the same document and exposes a
 * level attribute, one summary and a list of details. setInnerMessage builds and appends such an
 * element, and getInnerMessage rewraps the first message element found. Getters turn absent values
 * into null or empty results rather than failing.
 */
package com.branerix.ln.studio.common.core.launchers.communication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Reply message to a {@link RequestMessage}. Don't confuse this with a 
 * duplicate of an already finished request. 
 */
public class ReplyMessage {
	
	static final String TAG_REPLY = "reply";
	
	static final String TAG_SUMMARY = "summary";
	
	static final String TAG_DETAIL = "detail";
	
	static final String TAG_MESSAGE = "message";
	
	static final String ATTR_CODE = "code";
	
	static final String ATTR_SUCCESS = "success";
	
	static final String ATTR_LEVEL = "level";
	
	public enum MessageLevel {
		INFO,
		WARNING,
		ERROR
	}
	
	/**
	 * Non-static so it can create nodes in the enclosing reply's document; the level is stored in
	 * lower case, so WARNING becomes warning.
	 */
	public class InnerMessage {
		
		private final Element innerMessageElement;
				
		public InnerMessage(MessageLevel level) {
			innerMessageElement = document.createElement(TAG_MESSAGE);
			innerMessageElement.setAttribute(ATTR_LEVEL, level.name().toLowerCase());
		}

		public InnerMessage(Element innerMessageElement) {
			assert innerMessageElement != null && innerMessageElement.getTagName().equals(TAG_MESSAGE);
			this.innerMessageElement = innerMessageElement;
		}		
		
		public void setSummary(String summary) {
			Element summaryElement = document.createElement(TAG_SUMMARY);
			Text text = document.createTextNode(summary);
			summaryElement.appendChild(text);
			// Inserting before the first child keeps the summary ahead of any details; with no
			// children the new node is simply appended.
			innerMessageElement.insertBefore(summaryElement, innerMessageElement.getFirstChild());
		}
		
		public String getSummary() {
			NodeList summaryList = innerMessageElement.getElementsByTagName(TAG_SUMMARY);
			if (summaryList.getLength() > 0) {
				Element summaryElement = (Element)(summaryList.item(0));
				return summaryElement.getTextContent();
			}
			return null;
		}
		
		public void addDetail(String detail) {
			Element detailElement = document.createElement(TAG_DETAIL);
			Text text = document.createTextNode(detail);
			detailElement.appendChild(text);
			innerMessageElement.appendChild(detailElement);
		}
		
		/**
		 * getElementsByTagName searches all descendants in document order, so nested detail
		 * elements are included too.
		 */
		public List<String> getDetails() {
			List<String> result = Collections.emptyList();
			NodeList detailList = innerMessageElement.getElementsByTagName(TAG_DETAIL);
			int size = detailList.getLength();
			if (size > 0) {
				result = new ArrayList<String>(size);
				for (int i=0;i < size;i++) {					
					Element detail = (Element)(detailList.item(i));
					result.add(detail.getTextContent());					
				}
			}
			return result;
		}
		
		public void setCode(String code) {
			innerMessageElement.setAttribute(ATTR_CODE, code);
		}
		
		/**
		 * An absent attribute reads as an empty string, which is reported as null.
		 */
		public String getCode() {
			String code = innerMessageElement.getAttribute(ATTR_CODE);
			if (code.length() > 0) {
				return code;
			}
			return null;
		}
		
		public Element asXML() {
			return innerMessageElement;
		}		
		
		/**
		 * Matching ignores case through upper-casing; an unknown or missing level, such as an
		 * empty attribute, makes valueOf throw and yields null.
		 */
		public MessageLevel getLevel() {
			String levelString = innerMessageElement.getAttribute(ATTR_LEVEL);
			try {
				return MessageLevel.valueOf(levelString.toUpperCase());
			}
			catch (IllegalArgumentException ex) {
				return null;
			}
		}
	}
	
	private final Document document;
	private final Element replyElement;
	
	public ReplyMessage(boolean success) {
		document = RequestMessage.getDocumentBuilder().newDocument();
		replyElement = document.createElement(TAG_REPLY);
		
		setSuccess(success);
	}
	
	/**
	 * The element must belong to a document, since new child nodes are created from its owner
	 * document.
	 */
	public ReplyMessage(Element replyElement) {
		assert replyElement != null && replyElement.getTagName().equals(TAG_REPLY);
		this.replyElement = replyElement;
		this.document = replyElement.getOwnerDocument();
	}
	
	/**
	 * Only the text true, ignoring case, counts as success; a missing attribute means false.
	 */
	public boolean isSuccess() {
		String success = replyElement.getAttribute(ATTR_SUCCESS);
		return Boolean.parseBoolean(success);
	}
	
	private void setSuccess(boolean success) {
		replyElement.setAttribute(ATTR_SUCCESS, String.valueOf(success));
	}
	
	public InnerMessage getInnerMessage() {
		NodeList innerMessageList = replyElement.getElementsByTagName(TAG_MESSAGE);
		if (innerMessageList.getLength() > 0) {
			Element innerMessage = (Element)innerMessageList.item(0);
			return new InnerMessage(innerMessage);
		}
		return null;
	}
	
	/**
	 * Each call appends another message element, but getInnerMessage returns the first one found.
	 */
	public void setInnerMessage(MessageLevel level, String summary, String...details) {
		InnerMessage innerMessage = new InnerMessage(level);
		innerMessage.setSummary(summary);
		if (details != null) {
			for (String detail: details) {
				innerMessage.addDetail(detail);
			}
		}
		replyElement.appendChild(innerMessage.asXML());
	}		
	
	public Element asXML() {
		return replyElement;
	}		
	
	public String toXMLString() {
		return RequestMessage.convertNodeToString(replyElement);
	}	

}
