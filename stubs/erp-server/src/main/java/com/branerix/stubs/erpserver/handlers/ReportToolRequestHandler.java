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

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.w3c.dom.Element;

/**
 * ottstppersrpdll / RequestHandler.Execute (report personalization tool): in "request" with an
 * action attribute and "param" elements, out "result" with status S and the answer object:
 * <ul>
 * <li>getReports: the report definition files (names ending in .bml) of the server's file store;</li>
 * <li>getDatasets, getInputFieldTextFilters: empty answers (no datasets, no text filters);</li>
 * <li>getReportAdditionalInfo: the asked tables, fields (with their labels), label variants and
 * domains that the dictionary (WebToolsDictionary) knows; getDomain: the domain (no object when
 * unknown); getLabelVariants: the label's variants;</li>
 * <li>getAvailableFonts: the fonts of the server, the built-in ones and the font files (/fonts/&lt;name&gt;.ttf)
 * of the file store; getReportDesignerUserSettings: the session user's settings (state entries
 * "reportdesigner.&lt;user&gt;.&lt;name&gt;") and "user";</li>
 * <li>getDisplayFormatLength: the length of the text a display format shows (a "%" directive of a
 * domain's format, e.g. "%tcqiv1", shows the domain's display length); checkReportSize: whether the
 * report text fits the server's maximum (state entry "reporttool.maxReportSize", else 65535
 * characters); checkComponentCode (type report or session, code): the description of the report
 * (a report definition file of the store or a report under CM) or session (a form of the data
 * repository or a session under CM), "" when unknown;</li>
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
			case "getReportAdditionalInfo": {
				Element info = Xml.add(result, "object", null);
				Element tables = Xml.add(info, "tables", null);
				for (String table : params(request, "table")) {
					if (WebToolsDictionary.TABLES.containsKey(table)) {
						Xml.add(tables, "table", WebToolsDictionary.TABLES.get(table)).setAttribute("name", table);
					}
				}
				Element fields = Xml.add(info, "fields", null);
				for (String name : params(request, "field")) {
					if (WebToolsDictionary.field(name) != null) {
						Element field = Xml.add(fields, "field", WebToolsDictionary.label(iRequest.getState(), name));
						field.setAttribute("name", name);
						field.setAttribute("label", name);
					}
				}
				for (String label : params(request, "label")) {
					WebToolsDictionary.addLabelVariants(iRequest.getState(), info, label);
				}
				Element domains = Xml.add(info, "domains", null);
				for (String domain : params(request, "domain")) {
					WebToolsDictionary.addDomain(domains, domain);
				}
				break;
			}
			case "getDomain":
				WebToolsDictionary.addDomain(result, param(request, "domain"));
				break;
			case "getLabelVariants":
				WebToolsDictionary.addLabelVariants(iRequest.getState(), result, param(request, "label"));
				break;
			case "getAvailableFonts": {
				Element fonts = Xml.add(result, "fonts", null);
				List<String> names = new ArrayList<String>(List.of("Courier New", "Arial", "Times New Roman"));
				for (String file : new TreeSet<String>(iRequest.getState().getFiles().keySet())) {
					if (file.startsWith("/fonts/") && file.endsWith(".ttf")) {
						names.add(file.substring(7, file.length() - 4));
					}
				}
				for (String name : names) {
					Element font = Xml.add(fonts, "font", null);
					Xml.add(font, "fullName", name);
					Xml.add(font, "family", name);
					Xml.add(font, "subFamily", "Regular");
					Xml.add(font, "file", "/fonts/" + name + ".ttf");
					Xml.add(font, "monospace", Boolean.toString(name.startsWith("Courier")));
					Xml.add(font, "type", "TrueType");
					Xml.add(font, "height", "12");
					Xml.add(font, "width", "7.2");
				}
				break;
			}
			case "getReportDesignerUserSettings": {
				Element resources = Xml.add(result, "resources", null);
				String user = iRequest.getSession().getUser();
				Xml.add(resources, "resource", user).setAttribute("name", "user");
				String prefix = "reportdesigner." + user + ".";
				for (String key : new TreeSet<String>(iRequest.getState().getEntries().keySet())) {
					if (key.startsWith(prefix)) {
						Xml.add(resources, "resource", iRequest.getState().getEntries().get(key).toString())
								.setAttribute("name", key.substring(prefix.length()));
					}
				}
				break;
			}
			case "getDisplayFormatLength": {
				String format = param(request, "displayFormat");
				String[] domain = format.startsWith("%") ? WebToolsDictionary.DOMAINS.get(format.substring(1)) : null;
				Xml.add(result, "object", Integer.toString(domain != null ? Integer.parseInt(domain[3]) : format.length()));
				break;
			}
			case "checkReportSize": {
				Object max = iRequest.getState().getEntries().get("reporttool.maxReportSize");
				Xml.add(result, "object", Boolean.toString(
						param(request, "size").length() <= (max == null ? 65535 : Integer.parseInt(max.toString()))));
				break;
			}
			case "checkComponentCode":
				Xml.add(result, "object", componentDescription(iRequest, param(request, "type"), param(request, "code")));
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

	/** @return the description of a report or session of the server, "" when there is none */
	private static String componentDescription(Request iRequest, String iType, String iCode) throws Exception {
		@SuppressWarnings("unchecked")
		Map<String, ConfigurationManagementHandler.Component> components = (Map<String, ConfigurationManagementHandler.Component>) iRequest
				.getState().getEntries().get(ConfigurationManagementHandler.COMPONENTS);
		if (components != null) {
			synchronized (components) {
				ConfigurationManagementHandler.Component component = components
						.get(ConfigurationManagementHandler.TYPE_BDES.get(iType) + "/" + iCode);
				if (component != null) {
					return String.valueOf(Xml.text(component.working, "description"));
				}
			}
		}
		if ("report".equals(iType)) {
			// the report code of a definition is the id's characters 1 and 2 and those from 13 on
			for (Map.Entry<String, byte[]> file : iRequest.getState().getFiles().entrySet()) {
				if (file.getKey().endsWith(".bml")) {
					Element report = Xml.parse(file.getValue());
					String id = report.getAttribute("id");
					if (id.length() > 13 && iCode.equals(id.substring(1, 3) + id.substring(13))) {
						return report.getAttribute("desc");
					}
				}
			}
		} else {
			for (Element form : Xml.children(Xml.parse(new DataRepositoryHandler().content().getBytes(StandardCharsets.UTF_8)))) {
				if ("Form".equals(form.getAttribute("bde")) && iCode.equals(Xml.text(form, "name"))) {
					return Xml.text(form, "description");
				}
			}
		}
		return "";
	}

	private static List<String> params(Element iRequest, String iName) {
		List<String> values = new ArrayList<String>();
		for (Element param : Xml.children(iRequest)) {
			if (iName.equals(param.getAttribute("name"))) {
				values.add(param.getTextContent());
			}
		}
		return values;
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
