package com.branerix.ln.studio.intg.generator.core;

import com.branerix.ln.studio.intg.generator.model.genctl.GeneratorControlArea;

import freemarker.cache.URLTemplateLoader;
import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateExceptionHandler;

import java.io.File;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.eclipse.emf.ecore.EObject;

/**
 * FreeMarker engine. Templates are read below the control area's template root: inside the
 * template package's bundle when the control area names one, else from the file system. The model
 * object is "object" in the template, each helper is found by its name.
 */
public class FreeMarkerEngine implements TemplateEngine {
	private GeneratorControlArea controlData;
	private GeneratorLog log;
	private Configuration configuration;

	public FreeMarkerEngine(GeneratorControlArea controlData, GeneratorLog log) {
		this.controlData = controlData;
		this.log = log;
		configuration = new Configuration(Configuration.VERSION_2_3_35);
		configuration.setDefaultEncoding("UTF-8");
		configuration.setTemplateExceptionHandler(TemplateExceptionHandler.RETHROW_HANDLER);
		configuration.setLogTemplateExceptions(false);
		configuration.setLocalizedLookup(false);
		configuration.setTemplateLoader(new URLTemplateLoader() {
			protected URL getURL(String name) {
				return getTemplateURL(name);
			}
		});
	}

	URL getTemplateURL(String name) {
		String root = controlData.getTemplateRoot();
		String path = (root == null || root.length() == 0) ? name : root + "/" + name;
		if (controlData.getPlugin() != null) {
			return controlData.getPlugin().getBundle().getEntry(path);
		}
		File file = new File(path);
		try {
			return file.isFile() ? file.toURI().toURL() : null;
		} catch (MalformedURLException e) {
			return null;
		}
	}

	/**
	 * A template that cannot be found or rendered is logged as an error on the object, and the
	 * result is then empty.
	 */
	public String process(EObject object, String templatePath, HashMap helpers) {
		HashMap model = new HashMap(helpers);
		model.put("object", object);
		try {
			Template template = configuration.getTemplate(templatePath);
			StringWriter out = new StringWriter();
			template.process(model, out);
			return out.toString();
		} catch (Exception ex) {
			log.log(GeneratorLog.ERROR, FreeMarkerEngine.class, object, "Error processing template: " + templatePath, ex);
			return "";
		}
	}
}
