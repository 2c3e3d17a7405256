/*
 * Builds a project property page for the plugin that a subclass returns from getExtensionPlugin().
 * The page has a "use workspace settings" checkbox and one labelled text field for each "Property"
 * element of that plugin's template-package extension. createContents builds the widgets first and
 * then loads the stored values into them, keeping each field in propertyWidgetsMap under its
 * property name. When the checkbox is on, the fields are disabled and show preference-store
 * values; when it is off, they are editable and show the project's values. performOk writes the
 * flag and every field through GeneratorSettings, and F1 help merges up to three help contexts
 * into one.
 */
package com.branerix.ln.studio.intg.generator.ui;

import com.branerix.ln.studio.intg.generator.core.plugin.GeneratorPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.help.HelpSystem;
import org.eclipse.help.IContext;
import org.eclipse.help.IHelpResource;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The property page for generator properties.
 * 
 */
public abstract class GeneratorPropertyPage extends PropertyPage implements SelectionListener, HelpListener {
  /** Text field width. */
  private static final int TEXT_FIELD_WIDTH = 50;

  /**
   * Help context id for the checkbox; helpRequested also always passes it as the third context to
   * merge.
   */
  private static final String HELP_WORKSPACE_SETTINGS = "com.branerix.ln.studio.intg.generator.core.help.use_workspace_settings"; //$NON-NLS-1$

  /** Whether the workspace settings are used instead of the project specific settings. */
  private Button usePreferenceSettings = null;

  /** widgets map. */
  private HashMap<String, Text> propertyWidgetsMap = new HashMap<String, Text>();

  /**
   * Maps each checkbox or text field to its full help context id; a widget with no entry yields a
   * null lookup in helpRequested.
   */
  private Map<Object, String> helpContextIdMap = new HashMap<Object, String>();

  /**
   * Set as "<help plugin id>.<helpid>" from the Base element, or left null when that element gives
   * no helpid.
   */
  private String baseHelpId = null;

  /**
   * Constructor.
   */
  public GeneratorPropertyPage() {
    // Nothing to do
  }

  /**
   * {@inheritDoc}.
   * 
   * @see org.eclipse.jface.preference.PreferencePage#createContents(org.eclipse.swt.widgets.Composite)
   */
  protected Control createContents(final Composite parent) {

    final Composite composite = new Composite(parent, SWT.NONE);
    final GridLayout layout = new GridLayout();
    composite.setLayout(layout);
    final GridData data = new GridData(GridData.FILL);
    data.grabExcessHorizontalSpace = true;
    composite.setLayoutData(data);

    // Must run before loadSettings, which sets the checkbox and walks propertyWidgetsMap; both are
    // only filled here.
    createPropertiesGroup(composite);

    loadSettings();

    return composite;
  }

  /**
   * Create the properties group.
   * 
   * @param parent
   */
  protected final void createPropertiesGroup(final Composite parent) {

    // Layout the base generator property page.

    usePreferenceSettings = new Button(parent, SWT.CHECK);
    final GridData data = new GridData(GridData.FILL_HORIZONTAL);
    data.widthHint = TEXT_FIELD_WIDTH;
    usePreferenceSettings.setLayoutData(data);
    usePreferenceSettings.setFont(parent.getFont());
    usePreferenceSettings.setText("Use &Workspace Settings");
    usePreferenceSettings.addSelectionListener(this);
    usePreferenceSettings.addHelpListener(this);
    // The checkbox also gets a help entry, so F1 on it shows the workspace-settings context first.
    helpContextIdMap.put(usePreferenceSettings, HELP_WORKSPACE_SETTINGS);

    final Label separator = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL);
    final GridData gdSeparator = new GridData();
    gdSeparator.horizontalAlignment = GridData.FILL;
    gdSeparator.grabExcessHorizontalSpace = true;
    separator.setLayoutData(gdSeparator);

    final Composite containerGroup = new Composite(parent, SWT.NONE);
    final GridLayout layout = new GridLayout();
    // Two columns so each property lays out as label then text field on one row.
    layout.numColumns = 2;
    containerGroup.setLayout(layout);
    containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    containerGroup.setFont(parent.getFont());

    // Layout the properties of the contributing plugin.

    final IExtension extension = GeneratorPlugin.getDefault().getTemplatePackageExtension(getExtensionPlugin());
    final IConfigurationElement[] cfgElements = extension.getConfigurationElements();

    String helpPluginId = null;
    String basehelpId = null;

    // If there are several Base elements, the attributes of the last one win, because each match
    // overwrites both locals.
    for (int i = 0; i < cfgElements.length; i++) {
      IConfigurationElement cfg = cfgElements[i];
      if ("Base".equals(cfg.getName())) //$NON-NLS-1$
      {
        helpPluginId = cfg.getAttribute("helppluginid"); //$NON-NLS-1$
        basehelpId = cfg.getAttribute("helpid"); //$NON-NLS-1$
      }
    }

    // A missing or blank helppluginid falls back to the extension namespace.
    if (helpPluginId == null || helpPluginId.trim().length() == 0) {
      helpPluginId = extension.getNamespace();
    }

    if (basehelpId != null && !basehelpId.trim().equals("")) //$NON-NLS-1$
    {
      // The page control also listens, so F1 elsewhere on the page shows the base help; for
      // helppluginid "a.b" and helpid "c" the id is "a.b.c".
      this.getControl().addHelpListener(this);
      this.baseHelpId = new StringBuilder(String.valueOf(helpPluginId)).append(".").append(basehelpId).toString(); //$NON-NLS-1$
    }

    // A second pass, so the fields appear in the order the Property elements are declared, after
    // the Base help id is known.
    for (int i = 0; i < cfgElements.length; i++) {
      IConfigurationElement cfg = cfgElements[i];
      if ("Property".equals(cfg.getName())) //$NON-NLS-1$
      {
        addProperty(extension, cfg, containerGroup, parent);
      }
    }

    validatePage();
  }

  /**
   * Add a property field to the dialog
   * 
   * @param extension
   *          extension to the plugin.
   * @param cfg
   * @param containerGroup
   * @param parent
   */
  private void addProperty(IExtension extension, IConfigurationElement cfg, Composite containerGroup, Composite parent) {
    final String description = cfg.getAttribute("description");
    final String name = cfg.getAttribute("name");

    final Label propertyLabel = new Label(containerGroup, SWT.NONE);

    // The label shows the description, or the property name when the description is null or blank.
    if (description == null || description.trim().equals("")) //$NON-NLS-1$
    {
      propertyLabel.setText(name);
    } else {
      propertyLabel.setText(description);
    }

    propertyLabel.setFont(parent.getFont());

    final Text propertyText = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
    final GridData data = new GridData(GridData.FILL_HORIZONTAL);
    data.widthHint = TEXT_FIELD_WIDTH;
    propertyText.setLayoutData(data);
    propertyText.setFont(parent.getFont());

    final String helpID = cfg.getAttribute("helpid"); //$NON-NLS-1$

    // A field's help id is always prefixed with the extension namespace, not with the Base
    // helppluginid; namespace "x.y" and helpid "f" give "x.y.f".
    if (helpID != null && !helpID.trim().equals("")) //$NON-NLS-1$
    {
      propertyText.addHelpListener(this);
      this.helpContextIdMap.put(propertyText, new StringBuilder(String.valueOf(extension.getNamespace())).append(".").append(helpID).toString()); //$NON-NLS-1$
    }

    // A second Property with the same name replaces the first map entry, so only the later field
    // is loaded and saved, though both are shown.
    propertyWidgetsMap.put(name, propertyText);
  }

  /**
   * For the page control, which is neither Text nor Button, helpID stays null and the merged help
   * starts from the base id.
   */
  public void helpRequested(HelpEvent e) {
    String helpID = null;

    if (e.getSource() instanceof Text) {
      Text field = (Text) e.getSource();
      helpID = this.helpContextIdMap.get(field);
    }

    if (e.getSource() instanceof Button) {
      Button button = (Button) e.getSource();
      helpID = this.helpContextIdMap.get(button);
    }

    GeneratorUiPlugin.getDefault().getWorkbench().getHelpSystem().displayHelp(getMergedContextList(helpID, this.baseHelpId, HELP_WORKSPACE_SETTINGS));
  }

  /**
   * The returned plugin's template-package extension, bundle name and preference store key every
   * field and stored value on this page.
   */
  public abstract AbstractUIPlugin getExtensionPlugin();

  /**
   * The first id that yields a context supplies both text and related topics; later ids are loaded
   * only if they differ from the ids before them, and add related topics only. For a null widget
   * id, base "p.b" and the workspace id, the text comes from "p.b" and the topics from both.
   */
  private IContext getMergedContextList(final String contextId, final String contextId2, final String contextId3) {
    final StringBuffer resultText = new StringBuffer();
    final List<IHelpResource> resultHelpResources = new ArrayList<IHelpResource>();
    IContext context = null;
    IContext context2 = null;
    IContext context3 = null;

    if (contextId != null) {
      context = HelpSystem.getContext(contextId);
    }
    if (contextId2 != null) {
      if (context == null) {
        context = HelpSystem.getContext(contextId2);
      } else {
        // context can only be non-null here if it was loaded from contextId, so contextId is not
        // null.
        if (contextId.equals(contextId2) == false) {
          context2 = HelpSystem.getContext(contextId2);
        }
      }
    }
    if (contextId3 != null) {
      if (context == null) {
        context = HelpSystem.getContext(contextId3);
      } else {
        if (context2 == null) {
          if (contextId != null && contextId.equals(contextId3) == false) {
            context2 = HelpSystem.getContext(contextId3);
          } else if (contextId2 != null && contextId2.equals(contextId3) == false) {
            context2 = HelpSystem.getContext(contextId3);
          }
        } else {
          // context2 is only set when contextId and contextId2 were both non-null, so neither
          // equals call can meet null.
          if (contextId.equals(contextId3) == false && contextId2.equals(contextId3) == false) {
            context3 = HelpSystem.getContext(contextId3);
          }
        }
      }
    }

    if (context != null) {
      String text = null;
      try {
        // A NullPointerException from getText is swallowed; text then stays null and nothing is
        // appended.
        text = context.getText();
      } catch (NullPointerException e) // eat possible null pointer exception
      {
      }
      if (text != null) {
        resultText.append(text);
      }

      IHelpResource[] helpResources = context.getRelatedTopics();
      for (int j = 0; helpResources != null && j < helpResources.length; j++) {
        resultHelpResources.add(helpResources[j]);
      }
    }

    if (context2 != null) {
      IHelpResource[] helpResources = context2.getRelatedTopics();
      for (int j = 0; helpResources != null && j < helpResources.length; j++) {
        resultHelpResources.add(helpResources[j]);
      }
    }

    if (context3 != null) {
      IHelpResource[] helpResources = context3.getRelatedTopics();
      for (int j = 0; helpResources != null && j < helpResources.length; j++) {
        resultHelpResources.add(helpResources[j]);
      }
    }

    // getRelatedTopics builds a new array on each call from the combined list.
    return new IContext() {

      @Override
      public String getText() {
        return resultText.toString();
      }

      @Override
      public IHelpResource[] getRelatedTopics() {
        return resultHelpResources.toArray(new IHelpResource[resultHelpResources.size()]);
      }
    };
  }

  private void validatePage() {

  }

  /**
   * {@inheritDoc}
   * 
   * @see org.eclipse.jface.preference.PreferencePage#performDefaults()
   */
  protected void performDefaults() {
    super.performDefaults();
    // Fills every field with its preference-store value; the checkbox and enabled state stay
    // unchanged, and nothing is stored until performOk.
    copyPreferenceSettings();
  }

  /**
   * {@inheritDoc}.
   * 
   * @see org.eclipse.jface.preference.IPreferencePage#performOk()
   */
  public boolean performOk() {

    // The page element is cast to IProject, so the page must be shown for projects.
    final IProject project = (IProject) getElement();

    // The flag is stored first. The loop then writes each field into the project's persistent
    // properties, even when the checkbox is on and the fields show preference values.
    GeneratorSettings.setUsePreferenceValue(project, getExtensionPlugin(), usePreferenceSettings.getSelection());

    final Object[] propertyWidgets = propertyWidgetsMap.keySet().toArray();

    for (int i = 0; i < propertyWidgets.length; i++) {
      final String propertyName = (String) propertyWidgets[i];
      final Text propertyText = propertyWidgetsMap.get(propertyName);

      save(project, propertyName, propertyText);
    }

    // Always returns true; GeneratorSettings logs store failures instead of throwing.
    return true;
  }

  /**
   * {@inheritDoc}.
   * 
   * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
   */
  public void widgetSelected(final SelectionEvent anEvent) {
    // Toggling the checkbox reloads every field from the store that the new state selects.
    if (anEvent.getSource().equals(usePreferenceSettings) && usePreferenceSettings != null) {
      loadPropertySettings(usePreferenceSettings.getSelection());
    }
  }

  /**
   * {@inheritDoc}.
   * 
   * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
   */
  public void widgetDefaultSelected(final SelectionEvent anEvent) {
    if (anEvent.getSource().equals(usePreferenceSettings) && usePreferenceSettings != null) {
      loadPropertySettings(usePreferenceSettings.getSelection());
    }
  }

  /**
   * Load the settings from the preference store.
   */
  private void loadSettings() {

    final IProject project = (IProject) getElement();

    // GeneratorSettings reports true when the project has no stored flag, so a project with no
    // flag starts with the checkbox on.
    final boolean selected = GeneratorSettings.getUsePreferenceValue(project, getExtensionPlugin());

    usePreferenceSettings.setSelection(selected);

    loadPropertySettings(selected);
  }

  /**
   * Loads all the property settings.
   * 
   * @param usePreferences
   *          should the preference settings be used or the project specific settings.
   */
  private void loadPropertySettings(final boolean usePreferences) {

    final IProject project = (IProject) getElement();

    final Object[] propertyWidgets = propertyWidgetsMap.keySet().toArray();

    for (int i = 0; i < propertyWidgets.length; i++) {
      final String propertyName = (String) propertyWidgets[i];
      final Text propertyText = propertyWidgetsMap.get(propertyName);

      // Fields are editable only while project-specific settings are in use.
      propertyText.setEnabled(usePreferences == false);

      load(project, propertyName, propertyText, usePreferences);
    }
  }

  /**
   * Copy settings from the preferences.
   */
  private void copyPreferenceSettings() {

    final Object[] propertyWidgets = propertyWidgetsMap.keySet().toArray();

    for (int i = 0; i < propertyWidgets.length; i++) {
      final String propertyName = (String) propertyWidgets[i];
      final Text propertyText = propertyWidgetsMap.get(propertyName);

      // A null project with usePreferences true makes load read from the plugin preference store.
      load(null, propertyName, propertyText, true);
    }
  }

  /**
   * Save the value of the controls.
   * 
   * @param project
   *          the project
   * @param propertyName
   *          the property name
   * @param text
   *          the control to store.
   */
  public void save(final IProject project, final String propertyName, final Text text) {
    // Passing a non-null project stores the text as a project persistent property under the
    // plugin's bundle name.
    GeneratorSettings.setPropertyValue(project, getExtensionPlugin(), propertyName, text.getText());
  }

  /**
   * Load a setting from the project store or the preference store.
   * 
   * @param selectedProject
   *          the project to load the setting from.
   * @param propertyName
   *          the property to load.
   * @param text
   *          the text control to load.
   * @param usePreferences
   *          load from the preference store.
   */
  public void load(final IProject selectedProject, final String propertyName, final Text text, final boolean usePreferences) {

    IProject project = selectedProject;
    String textValue = null;

    if (usePreferences == false) {
      // Reads only the project's persistent property; it is null when the property is absent or
      // reading fails.
      textValue = GeneratorSettings.getProjectPropertyValue(project, getExtensionPlugin(), propertyName);
    } else {
      // Clearing the project makes getPropertyValue skip the project flag and read
      // "property.<name>" from the plugin preference store.
      project = null;
    }

    if (textValue == null) {
      // Reached for preference loads and when the project has no stored value; getPropertyValue
      // then picks the store by the project's stored flag.
      textValue = GeneratorSettings.getPropertyValue(project, getExtensionPlugin(), propertyName);
    }

    text.setText(textValue);
  }
}
