/*
 * Stand-in of the ERP application server (stubs/erp-server), for tests and local runs: not the real
 * server.
 */
package com.branerix.stubs.erpserver.handlers;

import com.branerix.stubs.erpserver.DllCall;
import com.branerix.stubs.erpserver.Handler;
import com.branerix.stubs.erpserver.Reply;
import com.branerix.stubs.erpserver.Request;
import com.branerix.stubs.erpserver.Xml;

import org.w3c.dom.Element;

/**
 * ottstppersrpdll / SaveGenerationSettings (report personalization tool): in "inNode" (the
 * generationSettings element, attribute overwrite), out "result" with status "succeeded". The
 * settings are kept for the request handler's getGenerationSettings.
 */
public class ReportToolGenerationHandler implements Handler {

	static final String KEY = "reporttool.generationsettings";

	@Override
	public String[] keys() {
		return new String[] {"dll:ottstppersrpdll.SaveGenerationSettings"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		DllCall call = new DllCall(iRequest);
		Element settings = call.inXml(0);
		if (!"generationSettings".equals(settings.getTagName())) {
			settings = Xml.children(settings).get(0);
		}
		iRequest.getState().getEntries().put(KEY, Xml.bytes(settings));
		Element result = Xml.newDocument().createElement("result");
		result.getOwnerDocument().appendChild(result);
		result.setAttribute("status", "succeeded");
		call.outXml(result);
		return call.reply();
	}
}
