package com.branerix.ln.studio.intg.generator.core;

import java.util.HashMap;

import org.eclipse.emf.ecore.EObject;

/**
 * Renders one template for one model object. The template path is relative to the control
 * area's template root; the helpers are reachable in the template by their names.
 */
public interface TemplateEngine {

	public String process(EObject object, String templatePath, HashMap helpers);
}
