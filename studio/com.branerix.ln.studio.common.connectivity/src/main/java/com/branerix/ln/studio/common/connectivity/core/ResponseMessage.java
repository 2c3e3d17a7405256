/*
 * Holds the outcome of a backend call as either a private DOM copy of the response element or an
 * error status. Every data getter checks hasFault first, so a status with non-zero severity makes
 * each of them return null. The payload is the first child of the copied root element. It can be
 * returned as its own document or turned into text by the static nodeToString helpers, which
 * accept any node.
 */
package com.branerix.ln.studio.common.connectivity.core;

import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.core.runtime.IStatus;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ResponseMessage
{
	/**
	 * Null when the message was built from a status, or when copying the response failed.
	 */
	private Document responseMessage;
	/**
	 * Null when built from a response element, so hasFault then reports false.
	 */
	private IStatus faultStatus;

	public ResponseMessage(Element response)
	{
		setResponseMessage(response);
	}

	public ResponseMessage(IStatus errorStatus)
	{
		setFaultStatus(errorStatus);
	}

	private void setResponseMessage(Element response)
	{
		// copy the response element into a document of its own
		Document result = null;
		try
		{
			DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder domBuilder = domFactory.newDocumentBuilder();

			result = domBuilder.newDocument();
			// importNode with deep set to true copies the whole subtree, so later changes to the
			// caller's element do not reach this message.
			Node copy = result.importNode(response, true);
			result.appendChild(copy);
		}
		catch (Exception e)
		{
		}
		responseMessage = result;
	}

	/**
	 * Copies the payload into a fresh document the caller may change freely. Returns null on a
	 * fault, when there is no payload, or when building the document fails, which is logged.
	 */
	public Document getDataAreaContentsAsDocument(boolean dataAreaEmptyAllowed)
	{
		Document contents = null;
		Node child = getDataAreaContents(dataAreaEmptyAllowed);
		if (child != null)
		{
			if (!hasFault())
			{
				try
				{
					DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
					DocumentBuilder domBuilder = domFactory.newDocumentBuilder();
					contents = domBuilder.newDocument();
					Node copy = contents.importNode(child, true);
					contents.appendChild(copy);
				}
				catch (Exception e)
				{
					ConnectivityProxyPlugin.createStatusAndLog(IStatus.ERROR, 0, "Cannot extract contents from data area", e);
				}
			}
		}
		return contents;
	}

	/**
	 * Behaves as the boolean form called with false.
	 */
	public Document getDataAreaContentsAsDocument()
	{
		Document contents = null;
		Node child = getDataAreaContents(false);
		if (child != null)
		{
			if (!hasFault())
			{
				try
				{
					DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
					DocumentBuilder domBuilder = domFactory.newDocumentBuilder();
					contents = domBuilder.newDocument();
					Node copy = contents.importNode(child, true);
					contents.appendChild(copy);
				}
				catch (Exception e)
				{
					ConnectivityProxyPlugin.createStatusAndLog(IStatus.ERROR, 0, "Cannot extract contents from data area", e);
				}
			}
		}
		return contents;
	}

	/**
	 * Walks from the document to its first child, the copied response root, and then to that
	 * node's first child. For <DataArea><Item/></DataArea> this yields Item. If whitespace comes
	 * before the first element, that first child can be a text node.
	 */
	private Node getDataAreaContents(boolean dataAreaEmptyAllowed)
	{
		Node contents = null;

		Node dataArea = getResponseMessageDataAreaAsDocument();
		if (dataArea != null)
		{
			boolean dataAreaHasChilds = dataArea.hasChildNodes();
			if (dataAreaHasChilds)
			{
				Node bo = dataArea.getFirstChild();
				if (bo.hasChildNodes())
				{
					contents = bo.getFirstChild();
					if (contents == null)
					{
						if (!dataAreaEmptyAllowed)
							ConnectivityProxyPlugin.createStatusAndLog(IStatus.ERROR, 0, "Cannot extract contents from data area", null);
					}
				}
			}
		}
		return contents;
	}

	/**
	 * Serializes with the transformer's default settings, without indentation.
	 */
	public String getDataAreaContentsAsString()
	{
		Node child = getDataAreaContents(false);
		if (!hasFault())
		{
			return nodeToString(child);
		}
		return null;
	}

	/**
	 * Returns the whole copied response document, not only a data area.
	 */
	public Document getResponseMessageDataAreaAsDocument()
	{
		if (!hasFault())
		{
			return responseMessage;
		}
		return null;
	}

	public boolean hasFault()
	{
		boolean hasFault = false;
		// Severity 0 is IStatus.OK, so an OK status does not count as a fault.
		if ((faultStatus != null) && (faultStatus.getSeverity() != 0))
		{
			hasFault = true;
		}
		return hasFault;
	}

	public IStatus getFaultStatus()
	{
		return this.faultStatus;
	}

	protected void setFaultStatus(IStatus status)
	{
		this.faultStatus = status;
	}

	public static String nodeToPrettyString(Node node)
	{
		return nodeToString(node, true);
	}

	/**
	 * Runs an identity Transformer into a StringWriter. Returns null for a null node, or when the
	 * transform fails, which is logged.
	 */
	private static String nodeToString(Node node, boolean format)
	{
		String nodeString = null;
		if (node != null)
		{
			try
			{
				Source dom = new DOMSource(node);
				StringWriter writer = new StringWriter();
				Result result = new StreamResult(writer);
				TransformerFactory factory = TransformerFactory.newInstance();

				factory.setAttribute("indent-number", new Integer(4)); //$NON-NLS-1$

				Transformer transform = factory.newTransformer();
				if(format)
				{
					transform.setOutputProperty(OutputKeys.INDENT, "yes"); //$NON-NLS-1$
					transform.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes"); //$NON-NLS-1$
					transform.setOutputProperty(OutputKeys.METHOD, "xml"); //$NON-NLS-1$
					transform.setOutputProperty(OutputKeys.ENCODING, "UTF-16"); //$NON-NLS-1$
					transform.setOutputProperty(OutputKeys.MEDIA_TYPE, "text/xml"); //$NON-NLS-1$
					transform.setOutputProperty(OutputKeys.STANDALONE, "yes"); //$NON-NLS-1$
				}
				transform.transform(dom, result);
				nodeString = writer.toString();
			}
			catch (Exception e)
			{
					ConnectivityProxyPlugin.createStatusAndLog(IStatus.ERROR, 0, "Cannot convert xml node to string", e);
			}
		}
		return nodeString;
	}

	public static String nodeToString(Node node)
	{
		return nodeToString(node, false);
	}
}
