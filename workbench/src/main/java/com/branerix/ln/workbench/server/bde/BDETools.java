/*
 * Turns a BDEData description into a BDE call against LN through a JcaBdeManager, and maps the
 * reply back onto the model type. Single-object calls (executeMethod and its
 * Show/Create/Change/Delete wrappers) serialize the model with JAXB, attach selection, filter and
 * control-area data, and send the request. They then copy the information-area messages into the
 * BDEData and unmarshal any returned BDE element. List calls first set the fetch size and
 * local-time flag on the shared manager, then wrap the element iterator in BDEIterator, which
 * unmarshals one row per next(). Filter expressions come from one lazily created BdeFilter acting
 * as a factory, and createFilter wraps a finished expression in a new filter. Reply messages are
 * flattened recursively, then an "Identifiers:" message is parsed, removed, and its key-value
 * pairs are copied onto the remaining messages.
 */
package com.branerix.ln.workbench.server.bde;

import com.branerix.erpln.jca.ConnectionImpl;
import com.branerix.erpln.jca.bdeclient.BdeElementIterator;
import com.branerix.erpln.jca.bdeclient.BdeException;
import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.erpln.jca.bdeclient.BdeMessage;
import com.branerix.erpln.jca.bdeclient.BdeMessageDetails;
import com.branerix.erpln.jca.bdeclient.BdeMessageIterator;
import com.branerix.erpln.jca.bdeclient.BdeReply;
import com.branerix.erpln.jca.bdeclient.BdeRequest;
import com.branerix.erpln.jca.bdeclient.BdeSelection;
import com.branerix.erpln.jca.bdeclient.JcaBdeManager;
import com.branerix.erpln.jca.bdeclient.JcaBdeResultException;
import com.branerix.ln.workbench.server.JAXBUtils;
import com.branerix.ln.workbench.server.web.WorkbenchState;
import com.branerix.ln.workbench.shared.bde.AbstractBDEModel;
import com.branerix.ln.workbench.shared.bde.KeyValuePair;
import com.branerix.ln.workbench.shared.bde.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.JAXBException;

import org.owasp.esapi.ESAPI;
import org.owasp.esapi.Logger;
import org.w3c.dom.Element;

public class BDETools {

	//
	// **************************************************************************
	// * SUBTYPES
	// **************************************************************************
	//

	/**
	 * Helper class to support iteration through all objects.
	 */
	public static class BDEIterator<T> implements Iterator<T> {

		/**
		 * Source of raw reply elements, read lazily as the caller iterates.
		 */
		private final BdeElementIterator m_iterator;
		/**
		 * Built once per iterator and reused to unmarshal every element.
		 */
		private final JAXBUtils.Context<T>  m_jaxbContext;

		public BDEIterator(BdeElementIterator a_iterator, Class<T> a_bdeType) {
			m_iterator = a_iterator;

			try {
				m_jaxbContext = JAXBUtils.createContext(a_bdeType);
			} catch (JAXBException e) {
				// Iterator constructors cannot throw checked exceptions, so a JAXB failure is
				// logged and surfaces as NoSuchElementException before any element is read.
				LOG.error(Logger.EVENT_FAILURE, "Exception creating JAXB context", e);
				throw new NoSuchElementException();
			}

		}

		@Override
		public boolean hasNext() {
			// Delegates straight to the BDE iterator and does not read or convert an element.
			return m_iterator.hasNext();
		}

		@Override
		public T next() {
			try {
				// Each call pulls one element from LN's iterator and unmarshals it into T, so rows
				// are converted only as they are consumed.
				Element bdeElement = m_iterator.nextElement();
				if (bdeElement == null) {
					// This should never happen but...
					throw new NoSuchElementException();
				}
				return m_jaxbContext.createObjectFromNode(bdeElement);
			} catch (BdeException e) {
				LOG.error(Logger.EVENT_FAILURE, "Exception retrieving next element", e);
				// BdeException is checked and Iterator.next cannot declare it, so the cause is
				// only logged and the caller sees NoSuchElementException.
				throw new NoSuchElementException();
			}
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException("BDEIterator does not support 'remove'");
		}

	}

	/**
	 * An iterator with no elements: hasNext() is always false and next() always throws.
	 */
	public static class EmptyIterator<T> implements Iterator<T> {

		@Override
		public boolean hasNext() {
			return false;
		}

		@Override
		public T next() {
			throw new NoSuchElementException();
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException("EmptyIterator does not support 'remove'");
		}

	}

	//
	// **************************************************************************
	// * MEMBERS
	// **************************************************************************
	//

	/** Logger */
	private static final Logger LOG = ESAPI.getLogger(BDETools.class);

	/** Used to help logging */
	private static final String logFormat = "%s, Bde:'%s',  Method: '%s'";

	/** LN Expression factory to create filter for BDECall */
	private BdeFilter m_expressionFactory;

	/** A regex pattern used to process identifiers */
	private static Pattern s_keyValuePattern = Pattern.compile("(\\w+)=(.*?)((?=, \\w+=)|$)");

	/** The BDE manager used to connect to LN. */
	private final JcaBdeManager m_jcaBdeManager;

	/** Whether the BDE calls use local time */
	private boolean m_useLocalTime;

	// **************************************************************************
	// * CONSTRUCTORS
	// **************************************************************************

	public BDETools(WorkbenchState a_workbenchState) throws BdeException {
		// Local time is on by default for both constructors and can be changed with
		// setUseLocalTime.
		m_jcaBdeManager = a_workbenchState.createBdeManager();
		m_useLocalTime = true;
	}

	public BDETools(ConnectionImpl jcaConnection) throws BdeException {
		m_jcaBdeManager = WorkbenchState.createBdeManager(jcaConnection);
		m_useLocalTime = true;
	}

	// **************************************************************************
	// * METHODS
	// **************************************************************************

	public boolean isUseLocalTime() {
		return m_useLocalTime;
	}

	public void setUseLocalTime(boolean a_useLocalTime) {
		m_useLocalTime = a_useLocalTime;
	}

	public BdeFilter createFilter (BdeFilter.Expression a_expression) {
		// Each call gets a new BdeFilter from the manager, separate from the instance used as the
		// expression factory.
		BdeFilter filter = m_jcaBdeManager.createBdeFilter();
		filter.setExpression(a_expression);
		return filter;
	}

	public BdeFilter.Expression createAttributeComparisonExpression (String a_attribute1, String a_attribute2, ComparisonOperator a_operator) {
		// Maps each of the seven ComparisonOperator constants to a factory method. The null
		// default is reached only if the enum gains a constant, and a null operator throws
		// NullPointerException at the switch.
		switch (a_operator) {
		case EQUAL: {
			// Both arguments are attribute names, so the comparison is between two attributes of
			// the same record.
			return getExpressionfactory().createAttributeComparisonEqual(a_attribute1, a_attribute2);
		}
		case NOT_EQUAL: {
			return getExpressionfactory().createAttributeComparisonNotEqual(a_attribute1, a_attribute2);
		}
		case LESS: {
			return getExpressionfactory().createAttributeComparisonLess(a_attribute1, a_attribute2);
		}
		case LESS_OR_EQUAL: {
			return getExpressionfactory().createAttributeComparisonLessOrEqual(a_attribute1, a_attribute2);
		}
		case GREATER: {
			return getExpressionfactory().createAttributeComparisonGreater(a_attribute1, a_attribute2);
		}
		case GREATER_OR_EQUAL: {
			return getExpressionfactory().createAttributeComparisonGreaterOrEqual(a_attribute1, a_attribute2);
		}
		case LIKE: {
			return getExpressionfactory().createAttributeComparisonLike(a_attribute1, a_attribute2);
		}
		default: {
			return null;
		}
		}
	}

	/**
	 * Same operator mapping as above, but the second argument is a literal value, not an attribute
	 * name.
	 */
	public BdeFilter.Expression createValueComparisonExpression (String a_attribute, String a_value, ComparisonOperator a_operator) {
		switch (a_operator) {
		case EQUAL: {
			return getExpressionfactory().createComparisonEqual(a_attribute, a_value);
		}
		case NOT_EQUAL: {
			return getExpressionfactory().createComparisonNotEqual(a_attribute, a_value);
		}
		case LESS: {
			return getExpressionfactory().createComparisonLess(a_attribute, a_value);
		}
		case LESS_OR_EQUAL: {
			return getExpressionfactory().createComparisonLessOrEqual(a_attribute, a_value);
		}
		case GREATER: {
			return getExpressionfactory().createComparisonGreater(a_attribute, a_value);
		}
		case GREATER_OR_EQUAL: {
			return getExpressionfactory().createComparisonGreaterOrEqual(a_attribute, a_value);
		}
		case LIKE: {
			return getExpressionfactory().createComparisonLike(a_attribute, a_value);
		}
		default: {
			return null;
		}
		}
	}

	// Create empty value expression
	public BdeFilter.Expression createEmptyComparisonExpression (String a_attribute) {
		// Uses the ordinary equal comparison with a null value instead of a dedicated empty-check
		// method.
		return getExpressionfactory().createComparisonEqual(a_attribute, null);
	}

	// Create not empty value expression
	public BdeFilter.Expression createNotEmptyComparisonExpression (String a_attribute) {
		return getExpressionfactory().createComparisonNotEqual(a_attribute, null);
	}

	public BdeFilter.Expression createLogicalExpression (BdeFilter.Expression a_expression1, BdeFilter.Expression a_expression2, LogicalOperator a_operator) {
		// Combines exactly two expressions. Deeper trees are built by nesting results, such as
		// AND(a, OR(b, c)).
		switch (a_operator) {
		case AND: {
			return getExpressionfactory().createLogicalAnd(a_expression1, a_expression2);
		}
		case OR: {
			return getExpressionfactory().createLogicalOr(a_expression1, a_expression2);
		}
		default: {
			return null;
		}
		}
	}

	/**
	 * Executes the BDE show method.
	 *
	 * @param a_bdeData
	 * @param <T> the type of the BDE model
	 * @return
	 * @throws JcaBdeResultException
	 * @throws BdeException
	 */
	public <T extends AbstractBDEModel> T executeShow(BDEData<T> a_bdeData) throws JcaBdeResultException, BdeException {
		// Each wrapper differs only in the method name string passed to executeMethod.
		return executeMethod(a_bdeData, "Show");
	}

	/**
	 * Executes the BDE create method.
	 *
	 * @param a_bdeData
	 * @param <T> the type of the BDE model
	 * @return
	 * @throws JcaBdeResultException
	 * @throws BdeException
	 */
	public <T extends AbstractBDEModel> T executeCreate(BDEData<T> a_bdeData) throws JcaBdeResultException, BdeException {
		return executeMethod(a_bdeData, "Create");
	}

	/**
	 * Executes the BDE change method.
	 *
	 * @param a_bdeData
	 * @param <T> the type of the BDE model
	 * @return
	 * @throws JcaBdeResultException
	 * @throws BdeException
	 */
	public <T extends AbstractBDEModel> T executeChange(BDEData<T> a_bdeData) throws JcaBdeResultException, BdeException {
		return executeMethod(a_bdeData, "Change");
	}

	/**
	 * Executes the BDE delete method.
	 *
	 * @param a_bdeData
	 * @param <T> the type of the BDE model
	 * @return
	 * @throws JcaBdeResultException
	 * @throws BdeException
	 */
	public <T extends AbstractBDEModel> T executeDelete(BDEData<T> a_bdeData) throws JcaBdeResultException, BdeException {
		return executeMethod(a_bdeData, "Delete");
	}

	/**
	 * Public entry for any BDE method name. It returns the unmarshalled reply, or null when there
	 * is no model or no reply data. Reply messages are appended to a_bdeData and never cleared, so
	 * reusing one BDEData accumulates messages across calls.
	 */
	public <T> T executeMethod(BDEData<T> a_bdeData, String a_method) throws JcaBdeResultException, BdeException {
		LOG.info(Logger.EVENT_UNSPECIFIED, String.format(logFormat, "Start BDE", a_bdeData.getBDEName(), a_method));

		Element bdeElement = null;
		Element selectionElement = null;
		Element filterElement = null;

		String bdeName = a_bdeData.getBDEName();

		T bdeModel = a_bdeData.getBDEModel();
		// Without a model, the request carries no BDE element, and any data in the reply is later
		// discarded.
		if (bdeModel != null) {
			bdeElement = JAXBUtils.createNodeFromObject(bdeModel);
		}

		// getSelectionAttributes() never returns null, so isEmpty() is safe. Selection and filter
		// elements stay null when absent.
		List<String> selectionAttributes = a_bdeData.getSelectionAttributes();
		if (!selectionAttributes.isEmpty()) {
			BdeSelection selection = new BdeSelection();
			for(String attribute:selectionAttributes) {
				selection.addSelection(attribute);
			}
			selectionElement = selection.asElement();
		}

		BdeFilter filter = a_bdeData.getFilter();
		if (filter != null) {
			filterElement = filter.asElement();
		}

		BdeRequest requestWrapper = new BdeRequest(a_method);
		requestWrapper.setBdeElement(bdeElement);
		requestWrapper.setSelection(selectionElement);
		requestWrapper.setFilter(filterElement);

		List<KeyValuePair> controlAttributes = a_bdeData.getControlAttributes();
		// Each pair becomes one control-area tag, in insertion order.
		for (KeyValuePair pair:controlAttributes) {
			requestWrapper.setControlAreaTag(pair.getKey(), pair.getValue());
		}
		// Local time is set on the request here, whereas the list path sets it on the manager.
		requestWrapper.setLocalTime(m_useLocalTime);

		Element request = requestWrapper.createRequestElement();
		Element reply = m_jcaBdeManager.doBdeCall(bdeName, a_method, request);
		BdeReply replyWrapper = new BdeReply(reply);

		Element informationArea = replyWrapper.getInformationArea();
		// Messages are collected before the BDE element is inspected, so a_bdeData holds them even
		// when null is returned. Callers can check hasErrors() afterwards.
		if (informationArea != null && informationArea.hasChildNodes()) {
			BdeMessageIterator informationIterator = new BdeMessageIterator(informationArea);
			while (informationIterator.hasMoreElements()) {
				BdeMessage bdeMessage = informationIterator.nextElement();
				attachMessagesToBDEData(a_bdeData, bdeMessage);
			}
		}

		Element bde = replyWrapper.getBde();
		if (bde != null) {
			// The reply has data but there is no model instance to take its runtime class from, so
			// the data is dropped.
			if (bdeModel == null) {
				LOG.info(Logger.EVENT_SUCCESS, String.format(logFormat, "BDE completed with data but no model specified", a_bdeData.getBDEName(), a_method));
				return null;
			}
			@SuppressWarnings("unchecked")
			T result = JAXBUtils.createObjectFromNode(bde, (Class<T>) bdeModel.getClass());
			LOG.info(Logger.EVENT_SUCCESS, String.format(logFormat, "BDE completed", a_bdeData.getBDEName(), a_method));
			return result;
		}

		LOG.info(Logger.EVENT_SUCCESS, String.format(logFormat, "BDE completed with no data", a_bdeData.getBDEName(), a_method));
		return null;
	}

	/**
	 * Execute a list
	 *
	 * @param a_bdeData
	 * @param a_bdeMethod the BDE method to execute
	 * @param <T> the type of the BDE model
	 * @return a Iterator<T>
	 * @throws JcaBdeResultException
	 * @throws BdeException
	 */
	private <T> Iterator<T> executeList(BDEData<T> a_bdeData, String a_bdeMethod, int a_iteratorFetchSize) throws JcaBdeResultException, BdeException {
		// Shared by the public list methods. a_iteratorFetchSize is the caller's default, used
		// only when the BDEData specifies neither a row limit nor a fetch size.
		String bdeName = a_bdeData.getBDEName();
		int maxObjects = a_bdeData.getMaxObjects();
		// Fetch size choice, for example: maxObjects 10 gives 0; maxObjects -1 with fetch size 50
		// gives 50; both -1 gives the default (250 from executeList, 0 from executeFullList). The
		// setting stays on the shared manager after the call.
		if (maxObjects > 0){
			m_jcaBdeManager.setIteratorFetchSize(0);
		} else {
			int fetchSize = a_bdeData.getIteratorFetchSize();
			if (fetchSize > -1) {
				m_jcaBdeManager.setIteratorFetchSize(fetchSize);
			}else {
				m_jcaBdeManager.setIteratorFetchSize(a_iteratorFetchSize);
			}
		}

		// Unpack selectionData
		Element selectionElement = null;
		Element filterElement = null;
		List<String> selectionAttributes = a_bdeData.getSelectionAttributes();
		if (!selectionAttributes.isEmpty()) {
			BdeSelection selection = new BdeSelection();
			for(String attribute:selectionAttributes) {
				selection.addSelection(attribute);
			}
			selectionElement = selection.asElement();
		}

		BdeFilter filter = a_bdeData.getFilter();
		if (filter != null) {
			filterElement = filter.asElement();
		}
		
		// Set on the manager rather than on a request, because the list call builds its own
		// request.
		m_jcaBdeManager.setLocalTime(m_useLocalTime);
		// maxObjects is passed unchanged, including the -1 "no limit" sentinel. No model element
		// or control attributes are sent on this path.
		BdeElementIterator iterator = m_jcaBdeManager.executeList(bdeName, a_bdeMethod, selectionElement, filterElement, maxObjects);
		// Uses the declared model type, since list calls have no model instance.
		return new BDEIterator<T>(iterator, a_bdeData.getModelType());
	}

	/**
	 * Execute a list and return it as an iterator
	 * @param a_bdeData
	 * @param <T> the type of the BDE model
	 * @return a Iterator<T>
	 * @throws JcaBdeResultException
	 * @throws BdeException
	 */
	public <T> Iterator<T> executeList(BDEData<T> a_bdeData) throws JcaBdeResultException, BdeException {
		LOG.info(Logger.EVENT_UNSPECIFIED, String.format(logFormat, "Start BDE", a_bdeData.getBDEName(), "executeList"));

		// Returns before any rows are read, so the row count is not known yet, hence "unknown" in
		// the log below.
		Iterator<T> result = executeList(a_bdeData, "List", 250);

		LOG.info(Logger.EVENT_UNSPECIFIED, String.format(logFormat, "BDE result: unknown", a_bdeData.getBDEName(), "executeList"));
		return result;
	}

	/**
	 * Execute a list and return as Arraylist
	 * @param a_bdeData
	 * @param <T> the type of the BDE model
	 * @return a ArrayList<T>
	 * @throws JcaBdeResultException
	 * @throws BdeException
	 */
	public <T extends AbstractBDEModel> ArrayList<T> executeFullList(BDEData<T> a_bdeData) throws JcaBdeResultException, BdeException {
		LOG.info(Logger.EVENT_UNSPECIFIED, String.format(logFormat, "Start BDE", a_bdeData.getBDEName(), "executeFullList"));
		ArrayList<T> result = new ArrayList<T>();
		// Drains every row into memory with fetch size 0 unless BDEData overrides it. A row
		// failure aborts with NoSuchElementException.
		Iterator<T> iterator = executeList(a_bdeData, "List", 0);
		while (iterator.hasNext()) {
			result.add(iterator.next());
		}
		String text = "BDE result: " + result.size() + " rows";
		LOG.info(Logger.EVENT_UNSPECIFIED, String.format(logFormat, text, a_bdeData.getBDEName(), "executeFullList"));
		return result;
	}

	private <T> void attachMessagesToBDEData(BDEData<T> a_bdeData, BdeMessage a_bdeMessage) {
		// Appends the flattened and filtered messages for one top-level message to the BDEData.
		List<Message> messages = convertMessages(a_bdeMessage);
		for (Message message: messages) {
			a_bdeData.addMessage(message);
		}
	}

	/**
	 * Flattens the message tree first, then post-processes the flat list. The identifier step
	 * needs all messages present to find the identifiers message wherever it sits.
	 */
	public static List<Message> convertMessages(BdeMessage a_bdeMessage) {
		List<Message> result = new ArrayList<Message>();
		addMessagesToList(a_bdeMessage, result);
		processGeneratedMessages(result);
		return result;
	}

	/**
	 * A recursive routine to add all messages to the result list
	 *
	 * @param a_bdeMessage the BDEMessage object
	 */
	private static void addMessagesToList(BdeMessage a_bdeMessage, List<Message> a_result) {
		// Depth-first: a message is added before its detail messages. A null message adds nothing.
		// A BdeException keeps what was already added, drops the rest of that branch, and is only
		// logged.
		if (a_bdeMessage != null) {
			try {
				String code = a_bdeMessage.getMessageCode();
				Message.MessageType type = Message.MessageType.fromName(a_bdeMessage.getMessageType());
				String text = a_bdeMessage.getMessageText();
				String source = a_bdeMessage.getMessageSource();
				Message message = new Message(code, type, text, source);
				a_result.add(message);

				if (a_bdeMessage.hasMessageDetails()) {
					BdeMessageDetails details = a_bdeMessage.getMessageDetails();
					BdeMessageIterator messageIterator = details.getMessages();
					while (messageIterator.hasMoreElements()) {
						addMessagesToList(messageIterator.nextElement(), a_result);
					}
				}
			} catch (BdeException e) {
				LOG.error(Logger.EVENT_FAILURE, "Error when processing BDE messages.", e);
			}
		}
	}

	/**
	 * A method to process the generated messages by LN
	 *
	 * @param a_messages the message list that needs to be processed
	 */
	private static void processGeneratedMessages(List<Message> a_messages) {

		// First parse the identifiers from the identifiers message
		List<KeyValuePair> identifiers = null;
		// Only the first message with code "-12" and the "Identifiers: " prefix is parsed.
		for (Message message:a_messages) {
			String text = message.getText();
			String code = message.getCode();
			if (code.equals("-12") && text.startsWith("Identifiers: ")) {
				identifiers = parseIdentifiers(text);
				break;
			}
		}

		// Now process all messages and filter the specified list
		Iterator<Message> iterator = a_messages.iterator();
		while (iterator.hasNext()) {
			Message message = iterator.next();
			String text = message.getText();
			String code = message.getCode();
			if (code.equals("-12") && text.startsWith("Identifiers: ")) {
				// Every identifiers message is removed, not just the one parsed.
				iterator.remove();
				continue;
			}
			// Drops INFO messages with code "tlbctstgen" whose source is "Protected Layer".
			if (code.equals("tlbctstgen") && message.getType().equals(Message.MessageType.INFO) && message.getSource().equals("Protected Layer")) {
				iterator.remove();
				continue;
			}
			// Copy the identifiers to the other messages
			if (identifiers != null) {
				// Every remaining message receives the same KeyValuePair instances.
				for (KeyValuePair keyValue:identifiers) {
					message.addIdentifier(keyValue);
				}
			}
		}
	}

	/**
	 * A method to parse the identifiers from the line
	 *
	 * @param a_line the line that contains the identifiers
	 * @return the list with key value pairs
	 */
	private static List<KeyValuePair> parseIdentifiers(String a_line) {
		List<KeyValuePair> result = new ArrayList<KeyValuePair>();

		// Each match is a word key, "=", then the shortest text up to ", word=" or the end.
		// "Identifiers: Order=100, Line=2" gives (Order,100) and (Line,2), and "Identifiers"
		// itself is skipped because ':' follows it. A value containing ", X=" would be split.
		Matcher matcher = s_keyValuePattern.matcher(a_line);
		while (matcher.find()) {
			String key = matcher.group(1);
			String value = matcher.group(2);
			result.add(new KeyValuePair(key, value));
		}
		return result;
	}

	/**
	 * One BdeFilter per BDETools instance, created on first use and used only to build
	 * expressions, never sent as a filter itself.
	 */
	private BdeFilter getExpressionfactory() {
		if (m_expressionFactory == null) {
			m_expressionFactory =  m_jcaBdeManager.createBdeFilter();
		}
		return m_expressionFactory;
	}

}
