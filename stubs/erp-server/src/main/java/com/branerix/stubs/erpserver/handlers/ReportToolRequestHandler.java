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

import java.util.Map;

import org.w3c.dom.Element;

/**
 * ottstppersrpdll / RequestHandler.Execute (report personalization tool): in "request" with an
 * action attribute and "param" elements, out "result" with status S and the answer object:
 * <ul>
 * <li>getReports: the report definition files (names ending in .bml) of the server's file store;</li>
 * <li>getDatasets, getReportAdditionalInfo, getInputFieldTextFilters: empty answers (no datasets,
 * no extra tables/fields/labels/domains, no text filters);</li>
 * <li>removePersonalization: forgets the saved personalization of the report and variant (see
 * ReportToolPersonalizationHandler);</li>
 * <li>getGenerationSettings: the settings SaveGenerationSettings kept (ReportToolGenerationHandler),
 * else defaults;</li>
 * <li>uploadImage: keeps the image (param data, base64) in the file store as /images/&lt;guid&gt;.png and
 * answers the guid; getImagePath: the file of a guid ("" when unknown); removeFile: deletes a
 * file;</li>
 * <li>other actions: status F, "action not supported by the stand-in".</li>
 * </ul>
 */
public class ReportToolRequestHandler implements Handler {

	@Override
	public String[] keys() {
		return new String[] {"dll:ottstppersrpdll.RequestHandler.Execute"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		DllCall call = new DllCall(iRequest);
		Element request = call.inXml(0);
		String action = request.getAttribute("action");
		Element result = Xml.newDocument().createElement("result");
		result.getOwnerDocument().appendChild(result);
		result.setAttribute("action", action);
		result.setAttribute("status", "S");
		switch (action) {
			case "getReports": {
				Element list = Xml.add(result, "object", null);
				for (String file : iRequest.getState().getFiles().keySet()) {
					if (file.endsWith(".bml")) {
						Xml.add(Xml.add(list, "spool", null), "BML", file);
					}
				}
				break;
			}
			case "getDatasets":
				Xml.add(result, "datasets", null);
				break;
			case "getReportAdditionalInfo":
				Xml.add(result, "object", null);
				break;
			case "getInputFieldTextFilters":
				Xml.add(result, "filters", null);
				break;
			case "removePersonalization": {
				Map<String, Object> entries = iRequest.getState().getEntries();
				entries.remove(ReportToolPersonalizationHandler.key(param(request, "report"), param(request, "variant")));
				break;
			}
			case "getGenerationSettings": {
				Object saved = iRequest.getState().getEntries().get(ReportToolGenerationHandler.KEY);
				if (saved == null) {
					Xml.add(result, "generationSettings", null);
				} else {
					result.appendChild(result.getOwnerDocument().importNode(Xml.parse((byte[]) saved), true));
				}
				break;
			}
			case "uploadImage": {
				String guid = "img" + (iRequest.getState().getFiles().size() + 1);
				iRequest.getState().getFiles().put("/images/" + guid + ".png",
						java.util.Base64.getMimeDecoder().decode(param(request, "data")));
				Xml.add(result, "object", guid);
				break;
			}
			case "getImagePath": {
				String path = "/images/" + param(request, "guid") + ".png";
				Xml.add(result, "object", iRequest.getState().getFiles().containsKey(path) ? path : "");
				break;
			}
			case "removeFile":
				iRequest.getState().getFiles().remove(param(request, "path"));
				break;
			default:
				result.setAttribute("status", "F");
				Xml.add(result, "error", "action not supported by the stand-in: " + action);
				break;
		}
		call.outXml(result);
		return call.reply();
	}

	private static String param(Element iRequest, String iName) {
		for (Element param : Xml.children(iRequest)) {
			if (iName.equals(param.getAttribute("name"))) {
				return param.getTextContent();
			}
		}
		return null;
	}
}
