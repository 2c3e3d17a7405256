package com.branerix.ln.studio.intg.generator.ui;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Reads and stores generator property settings in the project store or the preference store.
 * 
 */
public final class GeneratorSettings {
  /**
   * Constructor.
   */
  private GeneratorSettings() {
    // Nothing to do.
  }

  /**
   * Set whether the project uses the values of the preference store.
   * 
   * @param project
   *          the project
   * @param plugin
   *          the generator plug-in which context preferences should be loaded from
   * @param usePreferenceValue
   *          the boolean value representing the preference value
   */
  public static void setUsePreferenceValue(final IProject project, final AbstractUIPlugin plugin, final boolean usePreferenceValue) {

    // The flag is a persistent property under (bundle symbolic name, "usePreferences"). A
    // CoreException is logged, and the flag then stays as it was.
    final String bundleId = plugin.getBundle().getSymbolicName();

    try {
      if (usePreferenceValue) {
        project.setPersistentProperty(new QualifiedName(bundleId, "usePreferences"), "true"); //$NON-NLS-1$ //$NON-NLS-2$
      } else {
        project.setPersistentProperty(new QualifiedName(bundleId, "usePreferences"), "false"); //$NON-NLS-1$ //$NON-NLS-2$
      }
    } catch (final CoreException e) {
      plugin.getLog().log(e.getStatus());
    }
  }

  /**
   * Get whether the project uses the values of the preference store.
   * 
   * @param project
   *          the project
   * @param plugin
   *          the generator plug-in which context preferences should be loaded from
   * @return the preference value
   */
  public static boolean getUsePreferenceValue(final IProject project, final AbstractUIPlugin plugin) {

    final String bundleId = plugin.getBundle().getSymbolicName();
    String usePreferences = null;

    try {
      usePreferences = project.getPersistentProperty(new QualifiedName(bundleId, "usePreferences")); //$NON-NLS-1$
    } catch (final CoreException e) {
      // Do Nothing.
    }

    // Only a stored value other than "true" gives false. A missing property or a read failure
    // means the workspace settings are used. Examples: null gives true, "false" gives false,
    // "TRUE" gives false.
    if (usePreferences != null && usePreferences.equals("true") == false) //$NON-NLS-1$
    {
      return false;
    } else {
      return true;
    }
  }

  /**
   * Get property value from the preference store or the project store.
   * 
   * @param project
   *          the project
   * @param plugin
   *          the generator plug-in which property value should be returned
   * @param propertyName
   *          the name of the property value
   * @return the property value
   */
  public static String getPropertyValue(final IProject project, final AbstractUIPlugin plugin, final String propertyName) {

    String textValue = null;
    boolean usePreferenceValue = true;

    // A null project always reads the preference store. Otherwise the project's stored flag
    // decides.
    if (project != null) {
      usePreferenceValue = GeneratorSettings.getUsePreferenceValue(project, plugin);
    }

    if (usePreferenceValue) {
      // The preference key is "property." plus the name, so "x" becomes "property.x". An unset key
      // yields the store's default string, "".
      textValue = plugin.getPreferenceStore().getString("property." + propertyName); //$NON-NLS-1$
    } else {
      textValue = getProjectPropertyValue(project, plugin, propertyName);
    }

    return textValue;
  }

  /**
   * Get property value from the project store.
   * 
   * @param project
   *          the project
   * @param plugin
   *          the generator plug-in which property value should be returned
   * @param propertyName
   *          the name of the property value
   * @return the property value
   */
  public static String getProjectPropertyValue(final IProject project, final AbstractUIPlugin plugin, final String propertyName) {

    final String bundleId = plugin.getBundle().getSymbolicName();
    String textValue = null;

    try {
      // Returns null when the property is unset or the read fails.
      textValue = project.getPersistentProperty(new QualifiedName(bundleId, propertyName));
    } catch (final CoreException e) {
      // Do Nothing.
    }

    return textValue;
  }

  /**
   * Set property value in the preference store or the project store.
   * 
   * @param project
   *          the selected project
   * @param plugin
   *          the generator plug-in which property value should be set
   * @param propertyName
   * @param value
   */
  public static void setPropertyValue(final IProject project, final AbstractUIPlugin plugin, final String propertyName, final String value) {

    if (project == null) {
      // putValue stores the value without firing property change events.
      plugin.getPreferenceStore().putValue("property." + propertyName, value); //$NON-NLS-1$
    } else {
      setProjectPropertyValue(project, plugin, propertyName, value);
    }
  }

  /**
   * Set property value in the project store.
   * 
   * @param project
   *          the selected generated project
   * @param plugin
   *          the generator plug-in which property value should be set
   * @param propertyName
   * @param value
   */
  public static void setProjectPropertyValue(final IProject project, final AbstractUIPlugin plugin, final String propertyName, final String value) {

    final String bundleId = plugin.getBundle().getSymbolicName();

    try {
      // A null value removes the property. A CoreException is logged and nothing is stored.
      project.setPersistentProperty(new QualifiedName(bundleId, propertyName), value);
    } catch (final CoreException e) {
      plugin.getLog().log(e.getStatus());
    }
  }
}
