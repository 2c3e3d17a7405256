/*
 * Stand-in of the ERP application server (stubs/erp-server), for tests and local runs: not the real
 * server.
 */
package com.branerix.stubs.erpserver.handlers;

import com.branerix.stubs.erpserver.Bde;
import com.branerix.stubs.erpserver.Handler;
import com.branerix.stubs.erpserver.Reply;
import com.branerix.stubs.erpserver.Request;
import com.branerix.stubs.erpserver.Xml;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * BDE "FglStudio" of the apps studio (the requests' business object "fglstudio"). getMaxTiv /
 * getMaxReportTiv (packageCode): &lt;tivLevel>, the highest tools interface version the server
 * supports for scripts and reports (the server's tools version; state entry {@link #MAX_TIV}, a Map of package code to level, overrides it per
 * package). StartSession (packageCode, moduleCode, sessionCode, TaskName, UUID): starts the
 * session in the client of the task; the started sessions are kept (state entry
 * {@link #STARTED_SESSIONS}) and the reply gives RetVal 0 and the session.
 */
public class StudioSessionHandler implements Handler {

	/** state entry: Map&lt;String, Integer> of package code to its maximum TIV */
	public static final String MAX_TIV = "fglstudio.maxTiv";
	/** state entry: List&lt;String> of the sessions started ("TaskName/sessionCode") */
	public static final String STARTED_SESSIONS = "fglstudio.startedSessions";

	@Override
	public String[] keys() {
		return new String[] {"bde:FglStudio.getMaxTiv", "bde:FglStudio.getMaxReportTiv", "bde:FglStudio.StartSession"};
	}

	@Override
	@SuppressWarnings("unchecked")
	public Reply handle(Request iRequest) throws Exception {
		Bde bde = new Bde(iRequest);
		Element request = bde.getBdeElement();
		Element studio = Xml.newDocument().createElement(iRequest.getName());
		studio.getOwnerDocument().appendChild(studio);
		synchronized (iRequest.getState().getEntries()) {
			if (iRequest.getMethod().equals("StartSession")) {
				String session = Xml.text(request, "sessionCode");
				if (session == null || session.trim().isEmpty()) {
					throw bde.error("-2", "No session given");
				}
				List<String> started = (List<String>) iRequest.getState().getEntries().computeIfAbsent(STARTED_SESSIONS,
						k -> new ArrayList<String>());
				started.add(Xml.text(request, "TaskName") + "/" + session.trim());
				Xml.add(studio, "RetVal", "0");
				Xml.add(studio, "sessionCode", session.trim());
			} else {
				String packageCode = Xml.text(request, "packageCode");
				if (packageCode == null || packageCode.isEmpty()) {
					throw bde.error("-2", "No package given");
				}
				Object levels = iRequest.getState().getEntries().get(MAX_TIV);
				Object level = levels == null ? null : ((java.util.Map<String, Integer>) levels).get(packageCode);
				Xml.add(studio, "tivLevel", level == null ? Long.toString(iRequest.getState().getToolsVersion()) : level.toString());
			}
		}
		bde.addData(studio);
		return bde.reply();
	}
}
