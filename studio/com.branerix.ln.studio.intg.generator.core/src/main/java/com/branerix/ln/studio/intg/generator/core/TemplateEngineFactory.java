package com.branerix.ln.studio.intg.generator.core;

import com.branerix.ln.studio.intg.generator.model.genctl.TemplateEngineType;

/**
 * Gives the engine for a template's engine type. One engine per type is kept in the generator's
 * engine cache, so its loaded templates are reused for every object of a run. FreeMarker is the
 * engine available; another type is refused.
 */
public final class TemplateEngineFactory {

	private TemplateEngineFactory() {}

	public static TemplateEngine getEngine(TemplateEngineType type, Generator generator) {
		TemplateEngine engine = (TemplateEngine) generator.engineCache.get(type);
		if (engine == null) {
			if (type == TemplateEngineType.FREE_MARKER_LITERAL) {
				engine = new FreeMarkerEngine(generator.getControlData(), generator.getLog());
			} else {
				throw new IllegalArgumentException("Template engine not available: " + type);
			}
			generator.engineCache.put(type, engine);
		}
		return engine;
	}
}
