package com.branerix.ln.studio.intg.rrimporter;

import java.net.URL;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The main plugin class of the runtime repository importer.
 */
public class RRImporterPlugin extends AbstractUIPlugin {

    /** The shared instance. */
    private static RRImporterPlugin plugin;

    /** Resource bundle. */
    private ResourceBundle resourceBundle;

    /**
     * The constructor.
     */
    public RRImporterPlugin() {
        plugin = this;
        try {
            resourceBundle = ResourceBundle.getBundle("com.branerix.ln.studio.intg.rrimporter.messages");
        } catch (MissingResourceException e) {
            resourceBundle = null;
        }
    }

    /**
     * Returns the shared instance.
     */
    public static RRImporterPlugin getDefault() {
        return plugin;
    }

    /**
     * Returns the resource string for the key, or the key itself when it is not found.
     */
    public static String getString(String key) {
        try {
            ResourceBundle bundle = plugin != null ? plugin.resourceBundle
                    : ResourceBundle.getBundle("com.branerix.ln.studio.intg.rrimporter.messages");
            return (bundle != null) ? bundle.getString(key) : key;
        } catch (MissingResourceException e) {
            return key;
        }
    }

    /**
     * Returns the resource string for the key, formatted with the arguments.
     */
    public static String getString(String key, Object[] args) {
        return MessageFormat.format(getString(key), args);
    }

    /**
     * Returns the resource string for the key, formatted with the argument.
     */
    public static String getString(String key, Object arg) {
        return MessageFormat.format(getString(key), arg);
    }


    /**
     * Returns the image descriptor of a file in the bundle's icons folder, or null.
     */
    public static ImageDescriptor getImageDescriptor(String name) {
        try {
            URL iconBaseURL = plugin.getBundle().getEntry("/icons/");
            return ImageDescriptor.createFromURL(new URL(iconBaseURL, name));
        } catch (Exception e) {
            return null;
        }
    }
}
