/*
 * Builds a preference page for a template-package extension, with one field per Property element
 * and context help taken from the extension's help ids. createFieldEditors first reads the Base
 * element's help ids and then creates the fields, letting subclasses supply an editor before it
 * falls back to a text field. Help requests from a field or from the page merge the field's help
 * context with the base and workspace-settings contexts into one displayed context.
 */
package com.branerix.ln.studio.intg.generator.ui;

import com.branerix.ln.studio.intg.generator.core.plugin.GeneratorPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.help.HelpSystem;
import org.eclipse.help.IContext;
import org.eclipse.help.IHelpResource;
import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public abstract class GeneratorPreferencePage extends FieldEditorPreferencePage
		implements IWorkbenchPreferencePage, HelpListener {

	private static final String HELP_WORKSPACE_SETTINGS = "com.branerix.ln.studio.intg.generator.core.help.use_workspace_settings";

	private Map<Object, String> helpContextIdMap = new HashMap<Object, String>();
	
	private String baseHelpId = null;
	
	/**
	 * The store is chosen here, so getExtensionPlugin runs during construction, before a
	 * subclass's own field initializers; it must not depend on them.
	 */
	public GeneratorPreferencePage() {
		super(GRID);
		setPreferenceStore(getExtensionPlugin().getPreferenceStore());
	}

	/**
	 * Get Plugin that extends the generator core extension point
	 * @return AbstractUIPlugin
	 */
	public abstract AbstractUIPlugin getExtensionPlugin();
	
	/**
	 * Creates the field editors. Field editors are abstractions of the common
	 * GUI blocks needed to manipulate various types of preferences. Each field
	 * editor knows how to save and restore itself.
	 */
	public void createFieldEditors() {

		IExtension extension = GeneratorPlugin.getDefault().getTemplatePackageExtension(getExtensionPlugin());
		IConfigurationElement[] cfgElements = extension.getConfigurationElements();
		
		String helpPluginId = null;
		String basehelpId = null;
		
		// read the help ids of the base element
		for (int i=0; i<cfgElements.length; i++) {
			IConfigurationElement cfg = cfgElements[i];
			if ("Base".equals(cfg.getName())) {
				helpPluginId = cfg.getAttribute("helppluginid");
				basehelpId = cfg.getAttribute("helpid");
			}
		}
		// Without a help plugin id the extension's namespace is used; for example, namespace "a.b"
		// with helpid "gen" gives the base help id "a.b.gen".
		if (helpPluginId==null || helpPluginId.trim().length()==0) {
			helpPluginId = extension.getNamespace();
		}
		// The page listens for help only when a base help id exists; fields with their own help id
		// add their own listener further down.
		if (basehelpId != null && !basehelpId.trim().equals("")) {  //$NON-NLS-1$
			getControl().addHelpListener(this);
			baseHelpId = helpPluginId + "." + basehelpId;  //$NON-NLS-1$
		}
		for (int i=0; i<cfgElements.length; i++) {
			IConfigurationElement cfg = cfgElements[i];
			if ("Property".equals(cfg.getName())) {
				String name = cfg.getAttribute("name");
				String description = cfg.getAttribute("description");
				if (description==null || description.trim().equals("")) {
					description = name;
				}
				// The keys match those the initializer sets defaults for, "property." plus the
				// element name; a null from the subclass hook gives a plain text field.
				FieldEditor editor = createFieldEditor(
						GeneratorPreferenceConstants.P_PROPERTY + name,
						description,
						getFieldEditorParent());
				if (editor == null) {
					editor = new StringFieldEditor(GeneratorPreferenceConstants.P_PROPERTY + name,
							description,
							getFieldEditorParent());
				}
				String helpID = cfg.getAttribute("helpid");
				// Only text fields can carry a per-field help id, which the map stores under their
				// Text control so helpRequested can find it from the event source.
				if (helpID != null && !helpID.trim().equals("") && editor instanceof StringFieldEditor) {  //$NON-NLS-1$
					
					StringFieldEditor stringField = (StringFieldEditor)editor;
					stringField.getTextControl(getFieldEditorParent()).addHelpListener(this);
					helpContextIdMap.put(stringField.getTextControl(getFieldEditorParent()), helpPluginId + "." + helpID);  //$NON-NLS-1$
				}
				addField(editor);
			}
		}
	}

	/**
	 * Override this method to directly manipulate a Preference setting in your Editor 
	 * Default implementation does not manipulate any settings
	 */
	public FieldEditor createFieldEditor(String name, String labelText, Composite parent) {
		// Returning null makes createFieldEditors build a StringFieldEditor for the property.
		return null;
	}

	private IContext getMergedContextList(String contextId, String baseContextId, String workspaceContextId) {
		final StringBuffer resultText = new StringBuffer();
		final java.util.List<IHelpResource> resultHelpResources = new ArrayList<IHelpResource>();
		IContext context = null;
		IContext baseContext = null;
		IContext workspaceContext = null;
		// The primary context is the first of the field, base and workspace ids that resolves, and
		// only its text is shown; a second and a third distinct context add only related topics.
		if (contextId != null) {
			context = HelpSystem.getContext(contextId);
		}
		if (baseContextId != null) {
			if (context == null) {
				context = HelpSystem.getContext(baseContextId);
			} else if (!contextId.equals(baseContextId)) {
				baseContext = HelpSystem.getContext(baseContextId);
			}
		}
		// Trace with no field id, base "a.b.gen" and workspace id W: the base context becomes
		// primary, and because baseContext is still null and the ids differ, the workspace context
		// becomes the second source of topics.
		if (workspaceContextId != null) {
			if (context == null) {
				context = HelpSystem.getContext(workspaceContextId);
			} else if (baseContext == null) {
				if (contextId != null && !contextId.equals(workspaceContextId)) {
					baseContext = HelpSystem.getContext(workspaceContextId);
				} else if (baseContextId != null && !baseContextId.equals(workspaceContextId)) {
					baseContext = HelpSystem.getContext(workspaceContextId);
				}
			} else if (!contextId.equals(workspaceContextId) && !baseContextId.equals(workspaceContextId)) {
				workspaceContext = HelpSystem.getContext(workspaceContextId);
			}
		}
		if (context != null) {
			String text = null;
			// A context whose getText throws NullPointerException still contributes its related
			// topics.
			try {
				text = context.getText();
			} catch (NullPointerException e) {
				// ignore
			}
			if (text != null) {
				resultText.append(text);
			}
			IHelpResource[] helpResources = context.getRelatedTopics();
			for (int j = 0; helpResources != null && j < helpResources.length; j++) {
				resultHelpResources.add(helpResources[j]);
			}
		}
		if (baseContext != null) {
			IHelpResource[] helpResources = baseContext.getRelatedTopics();
			for (int j = 0; helpResources != null && j < helpResources.length; j++) {
				resultHelpResources.add(helpResources[j]);
			}
		}
		if (workspaceContext != null) {
			IHelpResource[] helpResources = workspaceContext.getRelatedTopics();
			for (int j = 0; helpResources != null && j < helpResources.length; j++) {
				resultHelpResources.add(helpResources[j]);
			}
		}
		// The returned context reads from the collected buffer and list each time it is asked.
		IContext resultContext = new IContext() {
			public String getText() {
				return resultText.toString();
			}
			public IHelpResource[] getRelatedTopics() {
				return resultHelpResources.toArray(new IHelpResource[resultHelpResources.size()]);
			}			
		};
		return resultContext;
	}

	public void helpRequested(HelpEvent e) {
		String helpID = null;
		// Help from the page itself, or from a field with no mapped id, leaves helpID null, so the
		// base context is shown, or the workspace-settings context if there is no base context.
		if (e.getSource() instanceof org.eclipse.swt.widgets.Text) {
			org.eclipse.swt.widgets.Text field = (Text)e.getSource();
			helpID = helpContextIdMap.get(field);
		}
		GeneratorUiPlugin.getDefault().getWorkbench().getHelpSystem().displayHelp(getMergedContextList(helpID, baseHelpId, HELP_WORKSPACE_SETTINGS));
	}


	/**
	 * Interface extension (not used)
	 */
	public void init(IWorkbench workbench) {
	}

}
