package com.branerix.ln.studio.common.core.debug.proxies.events;

import com.branerix.ln.studio.common.core.debug.events.IDebugEvent;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Turns one message element into a typed IDebugEvent; parsing happens once, in the constructor.
 */
public class DebugEventFactory {
	private static final String EVT_PROCESSID = "processID";
	private static final String EVT_BACKENDID = "backendID";

    /**
     * A <code>String</code> for a <code>BshellStarted</code> event.
     */
    public static final String EVT_BSHELL_STARTED = "BshellStarted";
    
    /**
     * A <code>String</code> for a <code>BshellStopped</code> event.
     */
    public static final String EVT_BSHELL_STOPPED = "BshellStopped";

	/**
	 * A <code>String</code> for a <code>ProcessLaunched</code> event.
	 */
	public static final String EVT_PROCESS_LAUNCHED = "ProcessLaunched";

	/**
	 * A <code>String</code> for a <code>ProcessBreak</code> event.
	 */
	public static final String EVT_PROCESS_BREAK = "ProcessBreak";

	/**
	 * A <code>String</code> for a <code>ProcessXMLBreak</code> event.
	 */
	public static final String EVT_PROCESS_XML_BREAK = "ProcessXMLBreak";

	/**
	 * A <code>String</code> for a <code>ProcessContinue</code> event.
	 */
	public static final String EVT_PROCESS_CONTINUE = "ProcessContinue";

	/**
	 * A <code>String</code> for a <code>Terminate</code> event.
	 */
	public static final String EVT_PROCESS_TERMINATE = "Terminate";

	/**
	 * A <code>String</code> for a <code>InvalidProcess</code> event.
	 */
	public static final String EVT_INVALID_PROCESS = "InvalidProcess";

    /**
     * A <code>String</code> for a <code>LineBreakSet</code> event.
     */
    public static final String EVT_LINE_BREAK_SET = "LineBreakSet";

	/**
     * A <code>String</code> for a <code>FunctionBreakCreate</code> event.
     */
    public static final String EVT_FUNCTION_BREAK_CREATE = "FunctionBreakCreate";
    
    /**
     * A <code>String</code> for a <code>LineWithoutStatement</code> event.
     */
    public static final String EVT_LINE_WITHOUT_STATEMENT = "LineWithoutStatement";

	/**
	 * A <code>String</code> for a <code>ProcessAttached</code> event.
	 */
	public static final String EVT_PROCESS_ATTACHED = "ProcessAttached";
	
	/**
	 * A <code>String</code> for a <code>TraceResolve</code> event.
	 */
	public static final String EVT_TRACE_RESOLVE = "TraceResolve";

	/**
	 * A <code>String</code> for a <code>InvalidTrace</code> event.
	 */
	public static final String EVT_INVALID_TRACE = "InvalidTrace";

	/**
	 * A <code>String</code> for a <code>ExistingTrace</code> event.
	 */
	public static final String EVT_EXISTING_TRACE = "ExistingTrace";

	/**
	 * A <code>String</code> for a <code>TraceHit</code> event.
	 */
	public static final String EVT_TRACE_HIT = "TraceHit";
	
   /**
     * A <code>String</code> for a <code>TraceCreate</code> event.
     */
    public static final String EVT_TRACE_CREATE = "TraceCreate";
	
	/**
	 * A <code>String</code> for a <code>TraceValue</code> event.
	 */
	public static final String EVT_TRACE_VALUE = "TraceValue";
	
	/**
	 * A <code>String</code> for a <code>TraceExist</code> event.
	 */
	public static final String EVT_TRACE_EXIST = "TraceExist";
	
	/**
	 * A <code>String</code> for a <code>TraceError</code> event.
	 */
	public static final String EVT_TRACE_ERROR = "TraceError";
	
    /**
     * A <code>String</code> for a <code>ConsoleOutput</code> event.
     */
    public static final String EVT_CONSOLE_OUTPUT = "ConsoleOutput";
    
    /**
     * A <code>String</code> for a <code>ConnectToStudio</code> event.
     */
    public static final String EVT_CONNECT_TO_STUDIO = "ConnectToStudio";

	/**
	 * A <code>String</code> for a <code>FunctionBreakResolve</code> event.
	 */
	public static final String EVT_FUNCTION_BREAK_RESOLVE = "FunctionBreakResolve";

	/**
	 * A <code>String</code> for a <code>ObjectInProcessAdd</code> event.
	 */
	public static final String EVT_OBJECT_IN_PROCESS_ADD = "ObjectInProcessAdd";

	/**
	 * A <code>String</code> for a <code>SourceAdd</code> event.
	 */
	public static final String EVT_SOURCE_ADD = "SourceAdd";

	/**
	 * A <code>String</code> for a <code>SourceNotFound</code> event.
	 */
	public static final String EVT_SOURCE_NOT_FOUND = "SourceNotFound";

	/**
     * A <code>String</code> for a <code>FunctionBreakCreateUnresolved</code> event.
     */
    public static final String EVT_FUNCTION_BREAK_CREATE_UNRESOLVED = "FunctionBreakCreateUnresolved";

	/**
     * A <code>String</code> for a <code>TraceCreateUnresolved</code> event.
     */
    public static final String EVT_TRACE_CREATE_UNRESOLVED = "TraceCreateUnresolved";
    
	/**
	 * A <code>String</code> for a <code>LineBreakRemove</code> event.
	 */
	public static final String EVT_LINE_BREAK_REMOVE = "LineBreakRemove";
	
	/**
	 * A <code>String</code> for a <code>FunctionBreakHit</code> event.
	 */
	public static final String EVT_FUNCTION_BREAK_HIT = "FunctionBreakHit";
	
	/**
	 * A <code>String</code> for a <code>FunctionBreakDelete</code> event.
	 */
	public static final String EVT_FUNCTION_BREAK_DELETE = "FunctionBreakDelete";
	
	/**
	 * A <code>String</code> for a <code>ExpressionCreate</code> event.
	 */
	public static final String EVT_EXPRESSION_CREATE = "ExpressionCreate";

	/**
	 * A <code>String</code> for a <code>ExpressionError</code> event.
	 */
	public static final String EVT_EXPRESSION_ERROR = "ExpressionError";
	
	/**
	 * A <code>String</code> for a <code>ExpressionHit</code> event.
	 */
	public static final String EVT_EXPRESSION_HIT = "ExpressionHit";

	/**
	 * A <code>String</code> for a <code>ExpressionDelete</code> event.
	 */
	public static final String EVT_EXPRESSION_DELETE = "ExpressionDelete";

	/**
	 * A <code>String</code> for a <code>TraceDelete</code> event.
	 */
	public static final String EVT_TRACE_DELETE = "TraceDelete";
	
	/**
	 * A <code>String</code> for a <code>IncorrectLineNumber</code> event.
	 */
	public static final String EVT_INCORRECT_LINE_NUMBER = "IncorrectLineNumber";
	
	/**
	 * A <code>String</code> for a <code>InvalidExpression</code> event.
	 */
	public static final String EVT_INVALID_EXPRESSION = "InvalidExpression";
	
	/**
	 * A <code>String</code> for a <code>NotAttached</code> event.
	 */
	public static final String EVT_NOT_ATTACHED = "NotAttached";
	
	/**
	 * A <code>String</code> for a <code>NotSuspended</code> event.
	 */
	public static final String EVT_NOT_SUSPENDED = "NotSuspended";
	
	/**
	 * These stay null when no Debug element is found or parsing fails; getDebugEvent then returns
	 * null.
	 */
	private Element element = null;
	private String backendID = null;
	private String processID = null;
	private Element[] events = null;
	
	/**
	 * To create a new <code>DebugEventFactory</code> the <code>Element</code>
	 * the factory should wrap around needs to be set.
	 * Once this is done the attributes will be parsed
	 * to allow the proper <code>IDebugEvent</code> to be
	 * returned. 
	 *
	 * @param element the element containing the <code>Debug</code> element
	 */
	public DebugEventFactory(Element element) {
		// The element must be set before parsing, because parseEvent works only on the located
		// Debug element.
		setElement(element);
		parseEvent();
	}
	
	private void setElement(Element element) {
		// getElementsByTagName searches descendants in document order and takes the first match;
		// with no match, item(0) is null and no event is produced.
		NodeList nl = element.getElementsByTagName("Debug");
		this.element = (Element) nl.item(0);
	}

	private Element getElement() {
		return this.element;
	}
	
	private void parseEvent() {
		try {
			if (getElement() != null) {
				// DOM getAttribute returns an empty string, not null, when an attribute is
				// missing.
				setProcessID(getElement().getAttribute(EVT_PROCESSID));
				setBackendID(getElement().getAttribute(EVT_BACKENDID));
                // Cleared first, so that an empty Debug element leaves no event.
                events = null;
				NodeList list = getElement().getChildNodes();
				if (list != null && list.getLength() > 0) {
					// Only element children are kept, in order; text nodes such as whitespace are
					// skipped, leaving the unused trailing slots null.
					this.events = new Element[list.getLength()];
					int n = 0;
					for (int i = 0; i < list.getLength(); i++)
						if (list.item(i) instanceof Element)
							this.events[n++] = (Element)list.item(i);
					return;
				}
			}
			
		} catch (Exception ex) {
			// Unable to parse
		}
	}

	/**
	 * Return the <code>DebugEvent</code>.
	 * 
	 * @return the <code>DebugEvent</code>
	 */
	public IDebugEvent getDebugEvent() {
		// A new event object is built on every call, so two calls never return the same instance.
		return getEventHandler();
	}

	private void setProcessID(String processID) {
		this.processID = processID;
	}

	private String getProcessID() {
		return processID;
	}
	
	private void setBackendID(String backendID) { 
		this.backendID = backendID;
	}

	private String getBackendID() {
		return backendID;
	}
	
	/**
	 * Only the first child of the Debug element determines the event; any later children are
	 * ignored.
	 */
	private Element getEvent() {
		if (events != null && events.length > 0)
			return events[0];
		return null;
	}
	
	private String getEventName() {
		if (getEvent() != null)
			return getEvent().getNodeName();
		return null;
	}
	
	private NodeList getEventProperties() {
		if (getEvent() != null)
			return getEvent().getChildNodes();
		return null;
	}
	
	/**
	 * Names are matched case-sensitively against the constants above; any name without a branch
	 * here yields null.
	 */
	private IDebugEvent getEventHandler() {
		if (getEventName() == null)
			return null;
		if (getEventName().equals(EVT_BSHELL_STARTED))
			return new BshellStartedEvent(getBackendID(), getProcessID(), getEventProperties());
		else if (getEventName().equals(EVT_BSHELL_STOPPED))
			return new BshellStoppedEvent(getBackendID(), getProcessID(), getEventProperties());
		else if (getEventName().equals(EVT_PROCESS_LAUNCHED))
			return new ProcessLaunchedEvent(getBackendID(), getProcessID(), getEventProperties());
        else if (getEventName().equals(EVT_PROCESS_BREAK)) 
            return new ProcessLineBreakEvent(getBackendID(), getProcessID(), getEventProperties());
        else if (getEventName().equals(EVT_PROCESS_XML_BREAK))
        	return new ProcessXMLBreakEvent(getBackendID(), getProcessID(), getEventProperties());
        else if (getEventName().equals(EVT_PROCESS_ATTACHED))
            return new ProcessAttachedEvent(getBackendID(), getProcessID(), getEventProperties());
        else if (getEventName().equals(EVT_PROCESS_CONTINUE))
        	return new ProcessContinueEvent(getBackendID(), getProcessID(), getEventProperties());
        else if (getEventName().equals(EVT_PROCESS_TERMINATE))
        	return new ProcessTerminateEvent(getBackendID(), getProcessID(), getEventProperties());
        else if (getEventName().equals(EVT_INVALID_PROCESS))
        	return new InvalidProcessEvent(getBackendID(), getProcessID(), getEventProperties());
        else if (getEventName().equals(EVT_LINE_BREAK_SET))
            return new LineBreakSetEvent(getBackendID(), getProcessID(), getEventProperties());
        else if (getEventName().equals(EVT_FUNCTION_BREAK_CREATE))
        	return new FunctionBreakCreateEvent(getBackendID(), getProcessID(), getEventProperties());
        else if (getEventName().equals(EVT_LINE_WITHOUT_STATEMENT))
            return new LineWithoutStatementEvent(getBackendID(), getProcessID(), getEventProperties());
        else if (getEventName().equals(EVT_TRACE_CREATE))
            return new TraceCreateEvent(getBackendID(), getProcessID(), getEventProperties());
		else if (getEventName().equals(EVT_TRACE_RESOLVE))
			return new TraceResolveEvent(getBackendID(), getProcessID(), getEventProperties());
		else if (getEventName().equals(EVT_INVALID_TRACE))
			return new InvalidTraceEvent(getBackendID(), getProcessID(), getEventProperties());
		else if (getEventName().equals(EVT_EXISTING_TRACE))
        	return new ExistingTraceEvent(getBackendID(), getProcessID(), getEventProperties());
		else if (getEventName().equals(EVT_TRACE_EXIST))
        	return new TraceExistEvent(getBackendID(), getProcessID(), getEventProperties());
		else if (getEventName().equals(EVT_TRACE_ERROR))
			return new TraceErrorEvent(getBackendID(), getProcessID(), getEventProperties());
        else if (getEventName().equals(EVT_TRACE_HIT))
        	return new TraceHitEvent(getBackendID(), getProcessID(), getEventProperties());
		else if (getEventName().equals(EVT_TRACE_VALUE))
			return new TraceValueEvent(getBackendID(), getProcessID(), getEventProperties());
        else if (getEventName().equals(EVT_CONSOLE_OUTPUT))
        	return new ConsoleOutputEvent(getBackendID(), getProcessID(), getEventProperties());
        else if (getEventName().equals(EVT_CONNECT_TO_STUDIO))
		    return new ConnectToStudioEvent(getBackendID(), getProcessID(), getEventProperties());
		// Unknown event names are reported as null rather than as an exception.
		return null;
	}
}
