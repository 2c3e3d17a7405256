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
 * ottstppersrpdll / SavePersonalization and GetReportPersonalizationHistory (report personalization
 * tool). SavePersonalization (in "inNode": the personalization's report element, "variant"; out
 * "result" status S) keeps the personalization per report (its "name" property) and variant;
 * GetReportPersonalizationHistory (in "inNode": request with report and variant attributes; out
 * "outNode") answers the kept one, or status F when there is none.
 */
public class ReportToolPersonalizationHandler implements Handler {

	static String key(String iReport, String iVariant) {
		return "reporttool.personalization." + iReport + "." + iVariant;
	}

	@Override
	public String[] keys() {
		return new String[] {"dll:ottstppersrpdll.SavePersonalization",
				"dll:ottstppersrpdll.GetReportPersonalizationHistory"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		DllCall call = new DllCall(iRequest);
		if ("SavePersonalization".equals(call.getFunction())) {
			Element report = call.inXml(0);
			if (!"report".equals(report.getTagName())) {
				report = Xml.children(report).get(0);
			}
			iRequest.getState().getEntries().put(key(property(report, "name"), call.in(1)), Xml.bytes(report));
			Element result = Xml.newDocument().createElement("result");
			result.getOwnerDocument().appendChild(result);
			result.setAttribute("status", "S");
			call.outXml(result);
			return call.reply();
		}
		Element request = call.inXml(0);
		if (!"request".equals(request.getTagName())) {
			request = Xml.children(request).get(0);
		}
		Object saved = iRequest.getState().getEntries()
				.get(key(request.getAttribute("report"), request.getAttribute("variant")));
		if (saved == null) {
			throw DllCall.error("no personalization of " + request.getAttribute("report"));
		}
		Element out = Xml.newDocument().createElement("outNode");
		out.getOwnerDocument().appendChild(out);
		out.appendChild(out.getOwnerDocument().importNode(Xml.parse((byte[]) saved), true));
		call.outXml(out);
		return call.reply();
	}

	private static String property(Element iReport, String iName) {
		Element properties = Xml.child(iReport, "properties");
		for (Element property : Xml.children(properties)) {
			if (iName.equals(Xml.text(property, "name"))) {
				return Xml.text(property, "value");
			}
		}
		return null;
	}
}
