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

import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * In-context models (ICM) on BDE DR_AdditionalFile (name, versionID). CreateICModel: a new model
 * (hook definition) of the table or session; GenerateICModel: generates the hooks and functions of
 * a model, which must exist (created here or put under CM); GenerateICMLibrary: generates and
 * compiles the library of the session model, named session + "i". Replies carry the model name,
 * &lt;startTime> of the generation and, for the library, &lt;compileOk>yes&lt;/compileOk> with
 * &lt;library>. The models and their generation counts are state entry {@link #MODELS}.
 */
public class InContextModelHandler implements Handler {

	/** state entry: Map&lt;String, Integer> of model name to how often it was generated */
	public static final String MODELS = "ICM.models";

	@Override
	public String[] keys() {
		return new String[] {"bde:DR_AdditionalFile.CreateICModel", "bde:DR_AdditionalFile.GenerateICModel",
				"bde:DR_AdditionalFile.GenerateICMLibrary"};
	}

	@Override
	@SuppressWarnings("unchecked")
	public Reply handle(Request iRequest) throws Exception {
		Bde bde = new Bde(iRequest);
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
			} else {
				if (!models.containsKey(name) && !underCm(iRequest, name)) {
					throw bde.error("-4", "In-context model " + name + " not found");
				}
				models.merge(name, Integer.valueOf(1), Integer::sum);
				Xml.add(file, "startTime", java.time.Instant.now().toString());
				if (iRequest.getMethod().equals("GenerateICMLibrary")) {
					Xml.add(file, "library", name + "i");
					Xml.add(file, "compileOk", "yes");
				}
			}
		}
		bde.addData(file);
		return bde.reply();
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
