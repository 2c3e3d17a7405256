package com.branerix.ln.studio.intg.generator.ui;

import com.branerix.ln.studio.intg.generator.core.GenUtil;
import com.branerix.ln.studio.intg.generator.core.plugin.GeneratorPlugin;
import com.branerix.ln.studio.intg.generator.model.genctl.GenctlFactory;
import com.branerix.ln.studio.intg.generator.model.genctl.GeneratorPreferences;
import com.branerix.ln.studio.intg.generator.model.genctl.GeneratorProperty;
import com.branerix.ln.studio.intg.generator.model.genctl.TemplatePackagePreferences;

import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IContributor;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The main plugin class of the generator UI.
 */
public class GeneratorUiPlugin extends AbstractUIPlugin {

  // The shared instance.
  private static GeneratorUiPlugin plugin;
  /**
   * Null when the bundle cannot be found. getResourceString then returns keys unchanged.
   */
  private ResourceBundle resourceBundle;

  /**
   * The constructor.
   */
  public GeneratorUiPlugin() {
    super();
    // The shared instance is set at construction, so getDefault returns it even before start.
    plugin = this;
    try {
      this.resourceBundle = ResourceBundle.getBundle("com.branerix.ln.studio.intg.generator.core.ui.GeneratorUiPluginResources");
    } catch (final MissingResourceException x) {
      this.resourceBundle = null;
    }
  }

  /**
   * This method is called upon plug-in activation
   * 
   * @param context
   *          the plugin context
   * @throws Exception
   *           when plugin activation fails
   */
  public void start(final BundleContext context) throws Exception {
    super.start(context);
  }

  /**
   * This method is called when the plug-in is stopped
   * 
   * @param context
   *          the plug-in context
   * @throws Exception
   *           when plugin deactivation fails
   */
  public void stop(final BundleContext context) throws Exception {
    super.stop(context);
  }

  /**
   * Gets the shared plug-in instance.
   * 
   * @return the shared instance
   */
  public static GeneratorUiPlugin getDefault() {
    return plugin;
  }

  /**
   * Returns the string from the plugin's resource bundle, or 'key' if not found.
   * 
   * @param key
   *          the resource key
   * @return the resource string
   */
  public static String getResourceString(final String key) {
    // Requires the plugin to have been constructed, since getDefault is dereferenced directly.
    final ResourceBundle bundle = GeneratorUiPlugin.getDefault().getResourceBundle();
    try {
      return (bundle != null) ? bundle.getString(key) : key;
    } catch (final MissingResourceException e) {
      return key;
    }
  }

  /**
   * Returns the plugin's resource bundle.
   * 
   * @return the resource bundle
   */
  public ResourceBundle getResourceBundle() {
    return this.resourceBundle;
  }

  /**
   * Get the package preferences, with values overridden by the project's settings.
   * 
   * @param plugin
   *          the plugin
   * @param object
   *          the object
   * @return the generator preferences
   */
  public TemplatePackagePreferences getGeneratorPreferences(final AbstractUIPlugin plugin, final EObject object) {
    // Starts from the workspace values and overwrites each one with the first .genctl property of
    // the same name. Names present only in .genctl are ignored. Names absent there keep the
    // workspace value. The returned list is freshly built, so the store is not changed.
    final TemplatePackagePreferences prefs = getPackagePreferences(plugin);
    final TemplatePackagePreferences projectPrefs = getProjectPreferences(plugin, object);
    if (projectPrefs != null) {
      for (GeneratorProperty prop1 : (List<GeneratorProperty>) prefs.getProperty()) {
        for (GeneratorProperty prop2 : (List<GeneratorProperty>) projectPrefs.getProperty()) {
          if (prop1.getName().equals(prop2.getName())) {
            prop1.setValue(prop2.getValue());
            break;
          }
        }
      }
    }
    return prefs;
  }

  /**
   * Loads the preferences for the specified plugin and returns them.
   * 
   * @param plugin
   * @return the loaded preferences
   */
  public TemplatePackagePreferences getPackagePreferences(final AbstractUIPlugin plugin) {
    // Holds one entry per "Property" element, in declaration order. An unset preference yields "".
    TemplatePackagePreferences packagePrefs = GenctlFactory.eINSTANCE.createTemplatePackagePreferences();
    IExtension extension = GeneratorPlugin.getDefault().getTemplatePackageExtension(plugin);
    IPreferenceStore store = plugin.getPreferenceStore();
    packagePrefs.setPackageId(extension.getNamespace());
    packagePrefs.setName(extension.getLabel());
    IConfigurationElement[] cfgElements = extension.getConfigurationElements();

    for (int i = 0; i < cfgElements.length; i++) {
      IConfigurationElement cfg = cfgElements[i];
      if ("Property".equals(cfg.getName())) {
        String name = cfg.getAttribute("name");
        String value = store.getString("property." + name);
        GeneratorProperty property = GenctlFactory.eINSTANCE.createGeneratorProperty();
        packagePrefs.getProperty().add(property);
        property.setName(name);
        property.setValue(value);
      }
    }
    return packagePrefs;
  }

  /**
   * Loads the preferences for the specified extension and returns them.
   * 
   * @param extension
   * @return the loaded preferences
   */
  public TemplatePackagePreferences getPackagePreferences(final IExtension extension) {
    // Needs no plugin instance: the contributor name serves as package id and preference
    // qualifier. Null contexts use the default scope lookup order, with "" for unset keys.
    TemplatePackagePreferences packagePrefs = GenctlFactory.eINSTANCE.createTemplatePackagePreferences();
    IContributor contributor = extension.getContributor();
    String bundleName = contributor.getName();
    packagePrefs.setPackageId(bundleName);
    packagePrefs.setName(extension.getLabel());
    IConfigurationElement[] cfgElements = extension.getConfigurationElements();

    for (int i = 0; i < cfgElements.length; i++) {
      IConfigurationElement cfg = cfgElements[i];
      if ("Property".equals(cfg.getName())) {
        String name = cfg.getAttribute("name");

        String value = Platform.getPreferencesService().getString(bundleName, "property." + name, "", null);
        GeneratorProperty property = GenctlFactory.eINSTANCE.createGeneratorProperty();
        property.setName(name);
        property.setValue(value);
        packagePrefs.getProperty().add(property);
      }
    }
    return packagePrefs;
  }

  /**
   * Reads "<project>/.genctl" into a new ResourceSet, so the file is reread on every call. Returns
   * null when no package id matches the bundle's symbolic name. It also returns null when loading
   * or casting throws a runtime exception, for example with a missing file or empty contents.
   */
  private TemplatePackagePreferences getProjectPreferences(final AbstractUIPlugin plugin, final EObject object) {
    String packagePluginId = plugin.getBundle().getSymbolicName();
    String projectName = GenUtil.getProjectName(object);

    // For example, project "demo" gives platform:/resource/demo/.genctl. The false argument means
    // the path is not encoded.
    URI modelURI = URI.createPlatformResourceURI(projectName + "/.genctl", false);
    ResourceSet resourceSet = new ResourceSetImpl();
    Resource modelResource = null;
    GeneratorPreferences preferences = null;
    try {
      modelResource = resourceSet.getResource(modelURI, true);
      preferences = (GeneratorPreferences) modelResource.getContents().get(0);

      for (TemplatePackagePreferences pkgPrefs : (List<TemplatePackagePreferences>) preferences.getTemplatePackagePreferences()) {
        if (pkgPrefs.getPackageId().equals(packagePluginId)) {
          return pkgPrefs;
        }
      }
    } catch (RuntimeException e) {
      return null;
    }
    return null;
  }

  /**
   * Get the generator settings of the object's project.
   * 
   * @param plugin
   *          the plugin
   * @param object
   *          the object
   * @return the generator preferences
   */
  public TemplatePackagePreferences getGeneratorSettings(final AbstractUIPlugin plugin, final EObject object) {
    // Unlike getGeneratorPreferences, this reads the per-property persistent properties and
    // honours the project's usePreferences flag.
    TemplatePackagePreferences packagePrefs = GenctlFactory.eINSTANCE.createTemplatePackagePreferences();
    IExtension extension = GeneratorPlugin.getDefault().getTemplatePackageExtension(plugin);
    packagePrefs.setPackageId(extension.getNamespace());
    packagePrefs.setName(extension.getLabel());
    IConfigurationElement[] cfgElements = extension.getConfigurationElements();

    for (int i = 0; i < cfgElements.length; i++) {
      IConfigurationElement cfg = cfgElements[i];
      if ("Property".equals(cfg.getName())) {
        String name = cfg.getAttribute("name");
        String value = GeneratorSettings.getPropertyValue(GenUtil.getProject(object), plugin, name);
        GeneratorProperty property = GenctlFactory.eINSTANCE.createGeneratorProperty();
        packagePrefs.getProperty().add(property);
        property.setName(name);
        property.setValue(value);
      }
    }
    return packagePrefs;
  }

}
