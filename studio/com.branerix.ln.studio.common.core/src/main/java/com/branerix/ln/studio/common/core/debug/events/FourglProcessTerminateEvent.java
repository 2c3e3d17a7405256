package com.branerix.ln.studio.common.core.debug.events;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.bseruntime.proxies.GetURIForWebTop;
import com.branerix.ln.studio.common.core.debug.model.IFourglDebugTarget;
import com.branerix.ln.studio.common.core.debug.model.IFourglProcess;
import com.branerix.ln.studio.common.core.debug.proxies.events.ProcessTerminateEvent;
import com.branerix.ln.studio.common.core.launchers.LaunchConfigurationSettings;
import com.branerix.ln.studio.common.core.launchers.LaunchMode;
import com.branerix.ln.studio.common.core.launchers.communication.CommunicationChannel;
import com.branerix.ln.studio.common.core.launchers.communication.ReplyMessage;
import com.branerix.ln.studio.common.core.launchers.communication.RequestMessage;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.core.model.IProcess;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Debug event: remove from debugger.
 */
public class FourglProcessTerminateEvent extends AbstractFourglDebugEvent {
	
	// ==========================================================================
	//
	// Constructor - Destructor
	//
	// ==========================================================================
	
	/**
	 * @param de DebugEvent
	 */
	public FourglProcessTerminateEvent(final IDebugEvent de) {
		super(de);
	}
	
	
	//==========================================================================
	//
	// IFourglDebugEvent Implementation
	//
	//==========================================================================
		
	/* (non-Javadoc)
	 * @see com.branerix.ln.studio.common.core.debug.
					events.AbstractFourglDebugEvent#handleEvent()
	 */
	@Override
	public void handleEvent() {
				
		// A fallback lookup by session ID runs only when neither a target nor a process was
		// resolved earlier.
		if (getDebugTarget() == null && getProcess() == null) {
			if (getDebugEvent() instanceof ProcessTerminateEvent) {
				ProcessTerminateEvent pte = (ProcessTerminateEvent) getDebugEvent();
				determineDebugTargetBySessionID(pte.getSessionID());
			}
		}
		
		try {
			if (getDebugTarget() != null) {
				// The cast below assumes the event is a ProcessTerminateEvent; a mismatch is
				// swallowed after terminated() has already run.
				getDebugTarget().terminated();
				// Assign the exitCode so the target can report it to the user
				ProcessTerminateEvent pte = (ProcessTerminateEvent) getDebugEvent();
				// The exit value is set only when the event carries one.
				if (pte.hasExitValue()) {
					getDebugTarget().setExitValue(pte.getExitValue());
				}
			} else if (getProcess() != null) {
				getProcess().terminated();
			}
		} catch (Exception e) {
			// swallow it, we do not care anymore
		}
		// Refresh The Web UI when the user has terminated the session
		if (getProcess() != null && getProcess().isTerminatedInStudio()) {
			refreshWebUIIfNeeded();
		}
	}
	//------------------------------------------------------------------------------------
	/**
	 * Refreshes the Web UI if the process was launched in Attach mode.
	 */
	private void refreshWebUIIfNeeded() {
		LaunchMode launchMode = getProcess().getLaunchMode();
		// Only Attach launches have a web UI session to end.
		if (launchMode == LaunchMode.Attach) {
			refreshAttachedWebUIForTerminatedSession();
		}
	}
	//------------------------------------------------------------------------------------
	/**
	 * @param ex is the wraped expection.
	 */
	private void logError(Exception ex) {
		LNStudioCommonCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core",
				"Unable to terminate Session in Web UI.", ex));
	}
	//------------------------------------------------------------------------------------

	/**
	 * terminate the webUI session (which we attached earlier.
	 */
	private void refreshAttachedWebUIForTerminatedSession() {
		ProjectProperties pp = ProjectProperties.instance(getProcess().getProject());
		// An exception from the URI lookup is not caught here and propagates out of handleEvent.
		String webUIURI = getURIForWebTop(pp.getRunTimeRepositoryAddress());
		try {
			RequestMessage request = new RequestMessage();
			request.setBackend("erp");
			request.setCommand("runprogram", "ttidesesstart");
			request.addParameter("jca.debug.uri", webUIURI);
			ILaunchConfiguration launchConfig = getProcess().getLaunch().getLaunchConfiguration();
			LaunchConfigurationSettings configSettings = new LaunchConfigurationSettings(launchConfig);
			CommunicationChannel channel = CommunicationChannel.createConnectionToWebUI(launchConfig, configSettings);
			ReplyMessage reply;
			try {
				reply = channel.sendMessage(request);
			} finally {
				channel.close();
			}
			// A null or failed reply is logged without an exception.
			if ((reply != null) && (reply.isSuccess())) {
				// Session Ended successfully
			} else {
				// unble to terminate session
				logError(null);
			}
		} catch (Exception ex) {
			logError(ex);
		}
	}
	// --------------------------------------------------------------------------------------
	/**
	 * @param runTimeAddress is the Runtime adress 
	 * @return the uri to the Web Client
	 */
	private String getURIForWebTop(String runTimeAddress) {
		// Stays empty when the response has no uri element; this is logged as an error but still
		// returned.
		String webTopURI = "";
		GetURIForWebTop getURI = new GetURIForWebTop();
		getURI.setRuntimeAddress(runTimeAddress);
		getURI.setTrace("false");
		BdeManager bdeManager = null;
		try {
			// If the lookup fails, bdeManager stays null and is still passed to setBdeManager.
			bdeManager = ConnectivityProxyPlugin.getOLEBdeManager(runTimeAddress);
		} catch (CoreException e) {
			LNStudioCommonCorePlugin.log(e.getStatus());
		}
		getURI.setBdeManager(bdeManager, null);
		ResponseMessage rspMessage = getURI.execute();
		Document uriDoc = rspMessage.getResponseMessageDataAreaAsDocument();
		Node nodeUri = null;
		if (uriDoc != null) {
			nodeUri = uriDoc.getElementsByTagName("uri").item(0);
		}
		if (nodeUri != null && nodeUri.getFirstChild() != null) {
			// Only the text of the first child of the first uri element is used.
			webTopURI = nodeUri.getFirstChild().getNodeValue();
		}
		if (webTopURI.trim().equalsIgnoreCase("")) {
			LNStudioCommonCorePlugin.log(new Status(
					IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, "Web UI URI is empty.", null));
		}
		return webTopURI;
	}

		//------------------------------------------------------------------------------------
	/**
	 * @param sessionID as parameter
	 */
	private void determineDebugTargetBySessionID(String sessionID) {
		
		// Both fields are cleared first, so a failed lookup never leaves earlier values in place.
		setDebugTarget(null);
		setProcess(null);
		
		// A null, empty or "0" session ID matches nothing.
		if (sessionID == null || sessionID.equals("") || sessionID.equals("0")) {
			return;
		}
		
		// Debug targets are searched before plain processes, and the first match by session ID
		// wins.
		ILaunchManager manager = DebugPlugin.getDefault().getLaunchManager();
		
		// Search for a debugTarget
		for (IDebugTarget target : manager.getDebugTargets()) {
			
			if (target instanceof IFourglDebugTarget) {
				IProcess process = target.getProcess();
				
				if (process instanceof IFourglProcess) {
					IFourglProcess	fourglProcess = (IFourglProcess) process;
					if (fourglProcess.getSessionID().equals(sessionID)) {
						// Assign the debugTarget to the parent class,
						// so the subsequent handleEvent() will do 
						// something usefull.
						setDebugTarget((IFourglDebugTarget) target);
						
						// A DebugTarget has been found, the processes
						// need not be checked anymore.
						return;
					}
				}
			}
		}
		
		// Search for a process
		for (IProcess process : manager.getProcesses()) {
			
			if (process instanceof IFourglProcess) {
				IFourglProcess	fourglProcess = (IFourglProcess) process;

				if (fourglProcess.getSessionID().equals(sessionID)) {
					// Assign the Process to the parent class,
					// so the subsequent handleEvent() will do 
					// something usefull.
					setProcess(fourglProcess);
					
					// A process has been found, we can stop checking the other
					// processes
					return;
				}
			}
		}
	}
}
