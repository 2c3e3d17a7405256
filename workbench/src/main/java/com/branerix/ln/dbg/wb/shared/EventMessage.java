/*
 * Maps an incoming debug event message from XML: a control area with entity, action, timestamp,
 * supplier and request ID, and a data area whose Debug element names the backend and process and
 * holds one event. The event's element name decides which event class JAXB creates, and
 * getDebugEvent walks from the data area to Debug to that event to hand it back as an IDebugEvent.
 */
package com.branerix.ln.dbg.wb.shared;

import com.branerix.ln.dbg.wb.shared.events.AbstractDebugEvent;
import com.branerix.ln.dbg.wb.shared.events.BshellStartedEvent;
import com.branerix.ln.dbg.wb.shared.events.BshellStoppedEvent;
import com.branerix.ln.dbg.wb.shared.events.ConnectToWorkbenchEvent;
import com.branerix.ln.dbg.wb.shared.events.ExistingTraceEvent;
import com.branerix.ln.dbg.wb.shared.events.FunctionBreakCreateEvent;
import com.branerix.ln.dbg.wb.shared.events.FunctionBreakDeleteEvent;
import com.branerix.ln.dbg.wb.shared.events.FunctionBreakHitEvent;
import com.branerix.ln.dbg.wb.shared.events.IDebugEvent;
import com.branerix.ln.dbg.wb.shared.events.InvalidProcessEvent;
import com.branerix.ln.dbg.wb.shared.events.InvalidTraceEvent;
import com.branerix.ln.dbg.wb.shared.events.LineBreakSetEvent;
import com.branerix.ln.dbg.wb.shared.events.LineWithoutStatementEvent;
import com.branerix.ln.dbg.wb.shared.events.ProcessAttachedEvent;
import com.branerix.ln.dbg.wb.shared.events.ProcessBreakEvent;
import com.branerix.ln.dbg.wb.shared.events.ProcessContinueEvent;
import com.branerix.ln.dbg.wb.shared.events.ProcessLaunchedEvent;
import com.branerix.ln.dbg.wb.shared.events.TerminateEvent;
import com.branerix.ln.dbg.wb.shared.events.TraceCreateEvent;
import com.branerix.ln.dbg.wb.shared.events.TraceErrorEvent;
import com.branerix.ln.dbg.wb.shared.events.TraceExistEvent;
import com.branerix.ln.dbg.wb.shared.events.TraceHitEvent;
import com.branerix.ln.dbg.wb.shared.events.TraceResolveEvent;
import com.branerix.ln.dbg.wb.shared.events.TraceValueEvent;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

public class EventMessage implements Serializable
{
	/**
	 * The nested DataArea and Debug classes below shadow the package's top-level DataArea and
	 * Debug inside this class, so these names refer to the nested message types.
	 */
	@XmlElement(name = "ControlArea")
	private ControlArea controlArea;

	@XmlElement(name = "DataArea")
	private DataArea dataArea;

	/**
	 * Throws NullPointerException when the DataArea or Debug element is missing, and returns null
	 * when Debug contains none of the listed event elements.
	 */
	public IDebugEvent getDebugEvent()
	{
		// The outer class can read the nested classes' private fields directly, so no getters are
		// needed for this chain.
		return dataArea.debug.debugEvent;
	}

	public static class ControlArea implements Serializable
	{
		@XmlElement(name = "eventEntity")
		private String eventEntity;

		@XmlElement(name = "eventAction")
		private String eventAction;

		/**
		 * Bound as an XML element and parsed as a long; a missing element leaves it 0.
		 */
		@XmlElement(name = "eventTimestamp")
		private long eventTimestamp;

		@XmlElement(name = "eventSupplier")
		private String eventSupplier;

		@XmlElement(name = "eventRequestID")
		private String eventRequestID;
	}

	public static class DataArea implements Serializable
	{
		@XmlElement(name = "Debug")
		private Debug debug;
	}

	public static class Debug implements Serializable
	{
		/**
		 * Both identifiers are attributes of the Debug element and are exposed read-only through
		 * the getters below.
		 */
		@XmlAttribute(name = "backendID")
		private String backendID;

		@XmlAttribute(name = "processID")
		private String processID;

		/**
		 * Each child element name maps to one event class; an element not listed here is not bound
		 * to debugEvent, so a new event type needs both a class and an entry.
		 */
		@XmlElements({
			@XmlElement(name = "BshellStarted", type = BshellStartedEvent.class),
			@XmlElement(name = "BshellStopped", type = BshellStoppedEvent.class),
			@XmlElement(name = "ConnectToWorkbench", type = ConnectToWorkbenchEvent.class),
			@XmlElement(name = "ExistingTrace", type = ExistingTraceEvent.class),
			@XmlElement(name = "FunctionBreakCreate", type = FunctionBreakCreateEvent.class),
			@XmlElement(name = "FunctionBreakDelete", type = FunctionBreakDeleteEvent.class),
			@XmlElement(name = "FunctionBreakHit", type = FunctionBreakHitEvent.class),
			@XmlElement(name = "InvalidProcess", type = InvalidProcessEvent.class),
			@XmlElement(name = "InvalidTrace", type = InvalidTraceEvent.class),
			@XmlElement(name = "LineBreakSet", type = LineBreakSetEvent.class),
			@XmlElement(name = "LineWithoutStatement", type = LineWithoutStatementEvent.class),
			@XmlElement(name = "ProcessAttached", type = ProcessAttachedEvent.class),
			@XmlElement(name = "ProcessBreak", type = ProcessBreakEvent.class),
			@XmlElement(name = "ProcessContinue", type = ProcessContinueEvent.class),
			@XmlElement(name = "ProcessLaunched", type = ProcessLaunchedEvent.class),
			@XmlElement(name = "Terminate", type = TerminateEvent.class),
			@XmlElement(name = "TraceCreate", type = TraceCreateEvent.class),
			@XmlElement(name = "TraceError", type = TraceErrorEvent.class),
			@XmlElement(name = "TraceExist", type = TraceExistEvent.class),
			@XmlElement(name = "TraceHit", type = TraceHitEvent.class),
			@XmlElement(name = "TraceResolve", type = TraceResolveEvent.class),
			@XmlElement(name = "TraceValue", type = TraceValueEvent.class)
		})

		private AbstractDebugEvent debugEvent;

		public String getBackendID() { return backendID;}

		public String getProcessID() { return processID;}
	}
}
