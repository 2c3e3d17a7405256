/*
 * Defines the template context type: its constructor registers four standard JFace variable
 * resolvers (cursor, word selection, line selection, dollar) and six function-argument resolvers
 * from FunctionResolver. The string constants are context type ids and a selection variable name,
 * for use by other code.
 */
package com.branerix.ln.studio.common.ui.script.preferences.template;

import org.eclipse.jface.text.templates.GlobalTemplateVariables;
import org.eclipse.jface.text.templates.TemplateContextType;

public class ContextType extends TemplateContextType{		
	
	public static final String DEFAULT_CONTEXT_TYPE = "com.branerix.ln.studio.apps.ui.code.completion.default";
	public static final String DESCRIPTION_CONTEXT_TYPE = "com.branerix.ln.studio.apps.ui.code.completion.description";
	public static final String TEMPLATE_CONTEXT_TYPE = "com.branerix.ln.studio.apps.ui.template.fourglcode";
	public static final String TEMPLATE_SELECTION = "selection";
	
	public ContextType() {
		addGlobalResolvers();
	}
	
	private void addGlobalResolvers() {
		addResolver(new GlobalTemplateVariables.Cursor());
		addResolver(new GlobalTemplateVariables.WordSelection());
		addResolver(new GlobalTemplateVariables.LineSelection());
		addResolver(new GlobalTemplateVariables.Dollar());

		// Function template resolvers
		addResolver(new FunctionResolver.ReturnType());
		addResolver(new FunctionResolver.Input_Argument());
		addResolver(new FunctionResolver.Input_Argument_CS());
		addResolver(new FunctionResolver.Output_Argument());
		addResolver(new FunctionResolver.Output_Argument_CS());
		addResolver(new FunctionResolver.All_Arguments_CS());
	}
}
