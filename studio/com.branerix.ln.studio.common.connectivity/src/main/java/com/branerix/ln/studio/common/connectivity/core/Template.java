/*
 * Builds a backend request from an XML text template, sends it through a BdeManager and returns
 * the reply under a DataArea element. The text is loaded by readTemplate or set directly. Its
 * placeholders are then filled by replaceCode (escaped) or replaceCodeWithoutPattern (raw).
 * Finally, execute parses the text and dispatches on one of the *_METHOD type codes. Selections,
 * filter, extra control-area element and object limit live in fields read during execute;
 * selections accumulate and nothing here clears them, so a reused instance resends earlier ones.
 */
package com.branerix.ln.studio.common.connectivity.core;

import com.branerix.erpln.jca.bdeclient.BdeElementIterator;
import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.erpln.jca.bdeclient.BdeSelection;
import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Template extends TemplateFile
{
	// here a number of the backend interfaces are defined
	protected static final int LIST_METHOD = 0;
	/**
	 * Type codes for execute: LIST and BROWSE_LIST call executeList, SHOW calls executeShow, BDE
	 * calls executeMethod and SPECIAL calls executeSpecialList; any other value returns null.
	 */
	protected static final int SHOW_METHOD = 1;
	protected static final int BDE_METHOD = 2;
	protected static final int SPECIAL_METHOD = 3;
	protected static final int BROWSE_LIST_METHOD = 4;

	private static final String DATA_AREA_NODE = "DataArea";

	private static final String AMP_CHAR = "&";
	private static final String QUOT_CHAR = "\"";
	private static final String LT_CHAR = "<";
	private static final String GT_CHAR = ">";

	private static final String AMP_XML = "&amp;";
	private static final String QUOT_XML = "&quot;";
	private static final String LT_XML = "&lt;";
	private static final String GT_XML = "&gt;";

	/**
	 * Replacements edit this text in place, so each one changes what later calls see.
	 */
	private String message = null;
	private List<String> selections;
	private BdeFilter.Expression filter = null;
	private Element cmContext;
	/**
	 * Object limit passed to executeList for the list types.
	 */
	private int maxNoOfObjects = 40;

	protected Template()
	{
		selections = new ArrayList<String>();
	}

	protected void readTemplate(Plugin plugin, String filename) throws Exception
	{
		try
		{
			message = readTemplateFileAsString(plugin, filename);
		}
		catch (Exception e)
		{
			// Set to empty before rethrowing, so a later execute skips parsing and sends a null
			// request.
			message = "";
			ConnectivityProxyPlugin.createStatusAndLog(IStatus.ERROR, 0, new StringBuilder("Cannot read the template file ").append(filename).toString(), e);
			throw e;
		}
	}

	protected void setTemplate(String message)
	{
		this.message = message;
	}

	/**
	 * Only one expression is kept; a second call replaces the first.
	 */
	protected void addFilter(BdeFilter.Expression pfilter)
	{
		this.filter = pfilter;		
	}
	
	protected void addSelection(String selection)
	{
		selections.add(selection);
	}

	protected void addCMContext(Element eCMContext)
	{
		cmContext = eCMContext;
	}

	/**
	 * Inserts xmlText unescaped in place of the first occurrence only. replacementCode must be
	 * present, since indexOf returning -1 makes substring(0, -1) throw.
	 */
	public void replaceCodeWithoutPattern(String replacementCode, String xmlText)
	{
		StringBuffer result = new StringBuffer(message);
		int pos = result.indexOf(replacementCode);
		String start = result.substring(0, pos);
		String end = result.substring(pos + replacementCode.length());
		StringBuffer finalResult = new StringBuffer(start);
		finalResult = finalResult.append(xmlText);
		finalResult = finalResult.append(end);

		this.message = finalResult.toString();
	}

	public void setCompleteTDEMessage(String xmlText)
	{
		this.message = xmlText;
	}

	/**
	 * Replaces every occurrence of the literal placeholder with XML-escaped text; a null text or
	 * an absent placeholder leaves the message as it was. Example: "x&<y>" becomes
	 * "x&amp;&lt;y&gt;".
	 */
	public void replaceCode(String replacementCode, String text)
	{
		String newText = text;

		int index = message.indexOf(replacementCode);
		if ((index != -1) && (text != null))
		{
			// '&' must be escaped first. Otherwise the '&' inside the later entities would be
			// escaped again, for example '<' would become "&amp;lt;".
			newText = newText.replaceAll(AMP_CHAR, AMP_XML);
			// replaceAll takes patterns, but none of these four characters is special in one and
			// no replacement contains $ or a backslash, so they act as plain text.
			newText = newText.replaceAll(QUOT_CHAR, QUOT_XML);
			newText = newText.replaceAll(LT_CHAR, LT_XML);
			newText = newText.replaceAll(GT_CHAR, GT_XML);

			while (index != -1)
			{
				String part1 = message.substring(0, index);
				String part2 = message.substring(index + replacementCode.length());

				message = new StringBuilder(part1).append(newText).append(part2).toString();
				index = message.indexOf(replacementCode);
			}
		}
	}

	/**
	 * A null or empty message, or a parse failure (logged), leaves the request null, and the call
	 * is still made with it.
	 */
	protected Element execute(int type, BdeManager bdeManager, String businessObject, String methodName) throws Exception
	{
		Element requestElement = null;
		Element response = null;

		if ((message != null) && (!message.equals("")))
		{
			try
			{
				byte[] bytes = message.getBytes("UTF-8"); //$NON-NLS-1$
				ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
				DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
				// The text is parsed from its UTF-8 bytes, and template comments are dropped.
				domFactory.setIgnoringComments(true);
				// do not resolve external entities in the request text
				domFactory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
				domFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
				DocumentBuilder domBuilder = domFactory.newDocumentBuilder();
				org.w3c.dom.Document doc = domBuilder.parse(bais);
				Node normalizedNode = doc;

				requestElement = ((org.w3c.dom.Document) normalizedNode).getDocumentElement();
			}
			catch (Exception e)
			{
				ConnectivityProxyPlugin.createStatusAndLog(IStatus.ERROR, 0, new StringBuilder("Cannot execute the message for  business object ").append(businessObject).append(" and method ").append(methodName).toString(), e);
			}
		}
		response = execute(type, requestElement, bdeManager, businessObject, methodName);
		return response;
	}

	/**
	 * Null when no selections were added, so the manager gets no selection rather than an empty
	 * one.
	 */
	private BdeSelection getSelection(BdeManager bdeManager) throws Exception
	{
		BdeSelection selection = null;
		if (selections.size() > 0)
		{
			selection = bdeManager.createBdeSelection();
			for (int i = 0; i < selections.size(); i++)
				selection.addSelection(selections.get(i));
			
			return selection;
		}
		return selection;
	}

	private BdeFilter getFilter(BdeManager bdeManager) throws Exception
	{
		BdeFilter bdeFilter = null;
		if(filter != null)
		{
			bdeFilter = bdeManager.createBdeFilter();
			bdeFilter.setExpression(filter);
		}
		return bdeFilter;				
	}
	
	private Element execute(int type, Element requestMessage, BdeManager bdeManager, String businessObject, String methodName) throws Exception
	{
		Element response = null;
		BdeSelection selection = null;
		BdeFilter bdeFilter = null;
		BdeElementIterator iter = null;
		
		// Set before the try, so the finally block clears it even when a later step throws.
		if(cmContext != null)
			bdeManager.setAdditionalControlAreaElement(cmContext);

		
		// The extra control-area element is cleared after each call, also one that throws, so that
		// it does not carry over to the next request on a shared manager. LIST and BROWSE_LIST
		// behave the same. SPECIAL sends no filter.
		try
		{
			switch (type)
			{
				case LIST_METHOD:
					selection = getSelection(bdeManager);
					bdeFilter = getFilter(bdeManager);				
					iter = bdeManager.executeList(businessObject, methodName, selection, bdeFilter, maxNoOfObjects);
					bdeManager.setAdditionalControlAreaElement(null);
					return getElementFromIterator(iter);

				case SHOW_METHOD:
					selection = getSelection(bdeManager);
					bdeFilter = getFilter(bdeManager);
					response = bdeManager.executeShow(requestMessage, methodName, selection, bdeFilter);
					bdeManager.setAdditionalControlAreaElement(null);
					return checkResponse(bdeManager, response);

				case BDE_METHOD:
					response = bdeManager.executeMethod(requestMessage, methodName);
					bdeManager.setAdditionalControlAreaElement(null);
					return checkResponse(bdeManager, response);

				case SPECIAL_METHOD:
					selection = getSelection(bdeManager);
					iter = bdeManager.executeSpecialList(businessObject, methodName, selection, requestMessage);
					bdeManager.setAdditionalControlAreaElement(null);
					return getElementFromIterator(iter);

				case BROWSE_LIST_METHOD:
					selection = getSelection(bdeManager);
					bdeFilter = getFilter(bdeManager);	
					iter = bdeManager.executeList(businessObject, methodName, selection, bdeFilter, maxNoOfObjects);
					bdeManager.setAdditionalControlAreaElement(null);
					return getElementFromIterator(iter);

				default:
					bdeManager.setAdditionalControlAreaElement(null);
					return null;
			}
		}
		finally
		{
			bdeManager.setAdditionalControlAreaElement(null);
		}
	}

	/**
	 * With no elements it returns an empty DataArea in a new document, so the list types never
	 * return null.
	 */
	private Element getElementFromIterator(BdeElementIterator iterator) throws Exception
	{
		Element root = null;

		List<Element> children = new ArrayList<Element>(0);
		while (iterator.hasNext())
		{
			Element child = iterator.nextElement();
			if (root == null)
			{
				// Creating the root in the first element's owner document lets appendChild work
				// without importNode; every later element must share that document.
				Document dom = (child).getOwnerDocument();
				root = dom.createElement(DATA_AREA_NODE);
			}
			children.add(child);
		}
		if (root == null)
		{
			DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder domBuilder = domFactory.newDocumentBuilder();

			Document dom = domBuilder.newDocument();
			root = dom.createElement(DATA_AREA_NODE);
		}
		for (int i = 0; i < children.size(); i++)
		{
			root.appendChild(children.get(i));
		}
		return root;
	}

	private Element checkResponse(BdeManager bdeManager, Element response) throws Exception
	{
		// A null response with information on the manager becomes a CoreException carrying the
		// manager's status; without information, null is returned.
		if (response == null)
		{
			if (bdeManager.hasInformation())
				throw new CoreException(bdeManager.getStatusFromInformation());
			else
				return null;
		}

		Document dom = (response).getOwnerDocument();

		Element root = dom.createElement(DATA_AREA_NODE);

		// appendChild moves the response under the new root, detaching it from any earlier parent.
		root.appendChild(response);
		return root;
	}

	/**
	 * Returns the live list, so caller changes affect the next execute.
	 */
	public List<String> getSelections()
	{
		return selections;
	}

	public void setMaxNoOfObjects(int maxNoOfObjects)
	{
		this.maxNoOfObjects = maxNoOfObjects;
	}
}
