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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * In-context models (ICM) on BDE DR_AdditionalFile (name, versionID). CreateICModel: a new model
 * (hook definition) of the session (name &lt;session>.sessicim) or table (&lt;table>.tabicim) under CM,
 * put under CM as an additional file (of the request's versionID) held by the asking activity: its FileContent holds the
 * inContextImplementationModel with the session (name, no context messages, generation date) or
 * the table (name, its referenced tables and context messages as below) at model version 1;
 * FglStudio.getRefModelDetails (modelID, tableID): for a reference model (not empty) the table's
 * context messages (ContextMessage id=: the messages of its TableMessage entries) and referenced
 * tables (ReferencedTable name=: the toTable of its TableRelationship entries) as the table under CM
 * holds them; GenerateICModel: generates the hooks and functions of
 * a model, which must exist (created here or put under CM), and sets a session model's generationDate
 * under CM to the time of the generation; GenerateICMLibrary (name: the session): generates
 * the library of the session's model, named session + "i", from the model's hooks, puts it under CM
 * (of the request's versionID) held by the asking activity, and compiles it. Replies carry the model name,
 * &lt;startTime> of the generation and, for the library, &lt;compileOk>yes&lt;/compileOk> with
 * &lt;library>. The models and their generation counts are state entry {@link #MODELS}.
 */
public class InContextModelHandler implements Handler {

	/** state entry: Map&lt;String, Integer> of model name to how often it was generated */
	public static final String MODELS = "ICM.models";

	@Override
	public String[] keys() {
		return new String[] {"bde:DR_AdditionalFile.CreateICModel", "bde:DR_AdditionalFile.GenerateICModel",
				"bde:DR_AdditionalFile.GenerateICMLibrary", "bde:FglStudio.getRefModelDetails"};
	}

	@Override
	@SuppressWarnings("unchecked")
	public Reply handle(Request iRequest) throws Exception {
		Bde bde = new Bde(iRequest);
		if (iRequest.getMethod().equals("getRefModelDetails")) {
			return referenceModel(iRequest, bde);
		}
		String name = Xml.text(bde.getBdeElement(), "name");
		if (name == null || name.isEmpty()) {
			throw bde.error("-2", "No model name given");
		}
		Element file = Xml.newDocument().createElement("DR_AdditionalFile");
		file.getOwnerDocument().appendChild(file);
		Xml.add(file, "name", name);
		Map<String, Integer> models;
		synchronized (iRequest.getState().getEntries()) {
			models = (Map<String, Integer>) iRequest.getState().getEntries().computeIfAbsent(MODELS,
					k -> new LinkedHashMap<String, Integer>());
		}
		synchronized (models) {
			if (iRequest.getMethod().equals("CreateICModel")) {
				if (models.containsKey(name)) {
					throw bde.error("-3", "In-context model " + name + " already exists");
				}
				models.put(name, Integer.valueOf(0));
				putUnderCm(iRequest, bde, name);
			} else {
				boolean library = iRequest.getMethod().equals("GenerateICMLibrary");
				// the library is asked for by the session's name
				String model = library ? name + ".sessicim" : name;
				if (!models.containsKey(model) && !underCm(iRequest, model)) {
					throw bde.error("-4", "In-context model " + model + " not found");
				}
				models.merge(model, Integer.valueOf(1), Integer::sum);
				Xml.add(file, "startTime", java.time.Instant.now().toString());
				if (library) {
					putLibraryUnderCm(iRequest, bde, name, model);
					Xml.add(file, "library", name + "i");
					Xml.add(file, "compileOk", "yes");
				} else {
					stampGeneration(iRequest, name);
				}
			}
		}
		bde.addData(file);
		return bde.reply();
	}

	/** Puts the new model of the session or table under CM, as DR_Create puts a component. */
	private static void putUnderCm(Request iRequest, Bde iBde, String iName) throws Exception {
		boolean session = iName.endsWith(".sessicim");
		if (!session && !iName.endsWith(".tabicim")) {
			throw iBde.error("-5", iName + " is no session (.sessicim) or table (.tabicim) model");
		}
		String base = iName.substring(0, iName.lastIndexOf('.'));
		Map<String, ConfigurationManagementHandler.Component> components = ComponentCompileHandler.components(iRequest);
		ConfigurationManagementHandler.Component of = components == null ? null
				: components.get((session ? "DR_Controller/" : "DR_Table/") + base);
		if (of == null) {
			throw iBde.error("-4", (session ? "Session " : "Table ") + base + " not found");
		}
		Element file = Xml.newDocument().createElement("DR_AdditionalFile");
		file.getOwnerDocument().appendChild(file);
		Xml.add(file, "name", iName);
		Xml.add(file, "type", "additional");
		Xml.add(file, "versionID", Xml.text(iBde.getBdeElement(), "versionID"));
		Xml.add(file, "description", "InContext Model of " + String.valueOf(Xml.text(of.working, "description")));
		Xml.add(file, "isEditable", "true");
		Element model = Xml.add(Xml.add(file, "FileContent", null), "inContextImplementationModel", null);
		Element extended = Xml.add(model, session ? "session" : "table", null);
		Xml.add(extended, "name", base);
		if (session) {
			Xml.add(extended, "contextMessages", null);
			Xml.add(extended, "generationDate", java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(java.time.LocalDateTime.now()));
		} else {
			Element tables = Xml.add(extended, "referencedTables", null);
			for (String table : texts(of.working, "TableRelationship", "toTable")) {
				Element referenced = Xml.add(tables, "referencedTable", null);
				Xml.add(referenced, "name", table);
				Xml.add(referenced, "sequenceNumber", Integer.toString(Xml.children(tables).size()));
			}
			Element messages = Xml.add(extended, "contextMessages", null);
			for (String message : texts(of.working, "TableMessage", "message")) {
				Xml.add(Xml.add(messages, "contextMessage", null), "messageId", message);
			}
		}
		Xml.add(model, "modelVersion", "1");
		synchronized (components) {
			ConfigurationManagementHandler.Component component = new ConfigurationManagementHandler.Component();
			component.bde = "DR_AdditionalFile";
			component.name = iName;
			component.checkedIn = file;
			component.working = (Element) Xml.newDocument().importNode(file, true);
			component.working.getOwnerDocument().appendChild(component.working);
			component.holder = ConfigurationManagementHandler.activity(iRequest, iBde, iBde.getBdeElement());
			component.changedBy = component.holder;
			component.user = iRequest.getSession().getUser();
			components.put("DR_AdditionalFile/" + iName, component);
		}
	}

	/** FglStudio.getRefModelDetails: the context messages and referenced tables of the table under CM */
	private static Reply referenceModel(Request iRequest, Bde iBde) throws Exception {
		String model = Xml.text(iBde.getBdeElement(), "modelID");
		String table = Xml.text(iBde.getBdeElement(), "tableID");
		if (model == null || model.isEmpty()) {
			throw iBde.error("-2", "No reference model given");
		}
		Map<String, ConfigurationManagementHandler.Component> components = ComponentCompileHandler.components(iRequest);
		ConfigurationManagementHandler.Component of = components == null ? null : components.get("DR_Table/" + table);
		if (of == null) {
			throw iBde.error("-4", "Table " + table + " not found");
		}
		Element details = Xml.newDocument().createElement("FglStudio");
		details.getOwnerDocument().appendChild(details);
		synchronized (components) {
			for (String message : texts(of.working, "TableMessage", "message")) {
				Xml.add(details, "ContextMessage", null).setAttribute("id", message);
			}
			for (String referenced : texts(of.working, "TableRelationship", "toTable")) {
				Xml.add(details, "ReferencedTable", null).setAttribute("name", referenced);
			}
		}
		iBde.addData(details);
		return iBde.reply();
	}

	/** @return the texts of the field of the component's entries of the name, in order */
	private static List<String> texts(Element iComponent, String iEntry, String iField) {
		List<String> texts = new ArrayList<String>();
		for (Element entry : Xml.children(iComponent)) {
			String text = entry.getNodeName().equals(iEntry) ? Xml.text(entry, iField) : null;
			if (text != null && !text.isEmpty()) {
				texts.add(text);
			}
		}
		return texts;
	}

	/**
	 * Puts the library of the session's model under CM, held by the asking activity: a library named session + "i"
	 * whose source holds the code of the model's include, declaration and function hooks (the override, else the
	 * inherited code), each under a comment naming it.
	 */
	private static void putLibraryUnderCm(Request iRequest, Bde iBde, String iSession, String iModel) throws Exception {
		Map<String, ConfigurationManagementHandler.Component> components = ComponentCompileHandler.components(iRequest);
		if (components == null) {
			throw iBde.error("-4", "In-context model " + iModel + " not found");
		}
		synchronized (components) {
			ConfigurationManagementHandler.Component of = components.get("DR_AdditionalFile/" + iModel);
			Element content = of == null ? null : Xml.child(of.working, "FileContent");
			Element model = content == null ? null : Xml.child(content, "inContextImplementationModel");
			StringBuilder code = new StringBuilder("| In-context library of session " + iSession + "\n");
			for (String hook : new String[] {"includeHook", "declarationHook", "functionHook"}) {
				Element element = model == null ? null : Xml.child(model, hook);
				String text = element == null ? null : Xml.text(element, "override");
				text = text == null || text.isEmpty() ? (element == null ? null : Xml.text(element, "inherit")) : text;
				if (text != null && !text.isEmpty()) {
					code.append("| ").append(hook).append("\n").append(text).append("\n");
				}
			}
			String name = iSession + "i";
			Element library = Xml.newDocument().createElement("DR_Module");
			library.getOwnerDocument().appendChild(library);
			Xml.add(library, "name", name);
			Xml.add(library, "type", "library");
			Xml.add(library, "versionID", Xml.text(iBde.getBdeElement(), "versionID"));
			Xml.add(library, "description", "In-context library of session " + iSession);
			Element source = Xml.add(library, "Source", null);
			Xml.add(source, "sourceName", name);
			Xml.add(source, "expression", code.toString());
			ConfigurationManagementHandler.Component component = components.get("DR_Module/" + name);
			if (component == null) {
				component = new ConfigurationManagementHandler.Component();
				component.bde = "DR_Module";
				component.name = name;
				component.checkedIn = library;
				components.put("DR_Module/" + name, component);
			}
			component.working = (Element) Xml.newDocument().importNode(library, true);
			component.working.getOwnerDocument().appendChild(component.working);
			component.modified = ConfigurationManagementHandler.now();
			component.holder = ConfigurationManagementHandler.activity(iRequest, iBde, iBde.getBdeElement());
			component.changedBy = component.holder;
			component.user = iRequest.getSession().getUser();
		}
	}

	/** Sets the generation date of a session model under CM (its working content) to now. */
	private static void stampGeneration(Request iRequest, String iName) {
		Map<String, ConfigurationManagementHandler.Component> components = ComponentCompileHandler.components(iRequest);
		ConfigurationManagementHandler.Component component = components == null ? null : components.get("DR_AdditionalFile/" + iName);
		if (component == null) {
			return;
		}
		synchronized (components) {
			Element content = Xml.child(component.working, "FileContent");
			Element model = content == null ? null : Xml.child(content, "inContextImplementationModel");
			Element date = model == null || Xml.child(model, "session") == null ? null : Xml.child(Xml.child(model, "session"), "generationDate");
			if (date != null) {
				date.setTextContent(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(java.time.LocalDateTime.now()));
			}
		}
	}

	private static boolean underCm(Request iRequest, String iName) {
		Map<String, ConfigurationManagementHandler.Component> components = ComponentCompileHandler.components(iRequest);
		if (components == null) {
			return false;
		}
		synchronized (components) {
			return components.containsKey("DR_AdditionalFile/" + iName);
		}
	}
}
