/*
 * Sends one stepping command to a process under debugging, chosen by the method name given to the
 * constructor. It wraps a FourglStudioRequestMessage built from one of two templates.
 * setBdeManager and setProcessID configure that message, and execute sends it with the stored
 * method name.
 */
package com.branerix.ln.studio.common.core.bseruntime.proxies;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

import org.eclipse.core.resources.IResource;
import org.w3c.dom.Element;

public class Step {

	private static final String P1 = "@<Debug><processID>%ProcessID</processID>";
	private static final String P2 = "</Debug>";
	
	/**
	 * Used only for stepping out; it carries the process ID alone.
	 */
	private static final String REQUESTTEMPLATE1 = "@<Debug>" +
												"<processID>" + "%ProcessID" + "</processID>" +
												"</Debug>";
	
	/**
	 * Used for every method other than step out, an unknown name included, and asks for a line
	 * count of 1.
	 */
	private static final String REQUESTTEMPLATE2 = "@<Debug>" +
												"<processID>" + "%ProcessID" + "</processID>" +
												"<lineCount>1</lineCount>" +
												"</Debug>";
	
	public static final String METHOD_STEP_IN = "dbgStepIn";
	public static final String METHOD_STEP_OVER = "dbgStepOver";
	public static final String METHOD_STEP_OUT = "dbgStepOut";
	
	private String m_method;
	private FourglStudioRequestMessage m_requestMessage;
	
	/**
	 * The constructor assigns the wrapped message on both branches, so the field is never null
	 * when this forwards to it.
	 */
	public void startServerBusComponent(IResource resource) {
		m_requestMessage.startServerOWConnection(resource);
	}
	
	public Step(String method) {
		m_method = method;
		
		// stepping out takes no line count
		if(method.equals(METHOD_STEP_OUT)) {
			m_requestMessage = new FourglStudioRequestMessage(LNStudioCommonCorePlugin.getDefault(), REQUESTTEMPLATE1);
		} else {
			m_requestMessage = new FourglStudioRequestMessage(LNStudioCommonCorePlugin.getDefault(), REQUESTTEMPLATE2);
		}	
	}
	
	public void setBdeManager(BdeManager p_bdeManager, Element p_cmContext) {
		m_requestMessage.setBdeManager(p_bdeManager, p_cmContext);
	}
	
	public void setProcessID(String processID)
	{
		m_requestMessage.replaceCode("%ProcessID", processID);
	}
	
	public ResponseMessage execute()
	{
		return m_requestMessage.executeShow("Debug", m_method);
	}
}
