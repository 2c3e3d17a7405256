package com.branerix.ln.studio.intg.test;

import com.branerix.ln.studio.intg.core.model.test.RegressionTest;
import com.branerix.ln.studio.intg.core.model.test.ScenarioResult;
import com.branerix.ln.studio.intg.core.model.test.Test;
import com.branerix.ln.studio.intg.core.model.test.TestScenario;
import com.branerix.ln.studio.intg.test.explorer.TestScenarioResultGroup;
import com.branerix.ln.studio.intg.test.model.TestModelAdapterFactory;

import java.net.URL;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.IAdapterManager;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The main plugin class of the integration test tool: messages, icons, preferences, log, and the
 * adapters of the test model objects (labels and images in the Test Explorer, launching).
 */
public class TestPlugin extends AbstractUIPlugin {

    /** The plug-in id. */
    public static final String PLUGIN_ID = "com.branerix.ln.studio.intg.test"; //$NON-NLS-1$

    private static final String BUNDLE_NAME = "com.branerix.ln.studio.intg.test.messages"; //$NON-NLS-1$

    /** The shared instance. */
    private static TestPlugin plugin;

    /** Resource bundle; null when it cannot be found, the keys are then returned unchanged. */
    private ResourceBundle resourceBundle;

    /** Adapters of the test model objects, registered while the plug-in runs. */
    private TestModelAdapterFactory factory;

    /**
     * The constructor.
     */
    public TestPlugin() {
        plugin = this;
        try {
            resourceBundle = ResourceBundle.getBundle(BUNDLE_NAME);
        } catch (MissingResourceException e) {
            resourceBundle = null;
        }
    }

    @Override
    public void start(BundleContext context) throws Exception {
        super.start(context);
        factory = new TestModelAdapterFactory();
        IAdapterManager mgr = Platform.getAdapterManager();
        // registered for the test types themselves, so it comes before the integration UI's
        // factory of all model objects; result groups are tree nodes of the explorer
        mgr.registerAdapters(factory, Test.class);
        mgr.registerAdapters(factory, TestScenario.class);
        mgr.registerAdapters(factory, RegressionTest.class);
        mgr.registerAdapters(factory, ScenarioResult.class);
        mgr.registerAdapters(factory, TestScenarioResultGroup.class);
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        if (factory != null) {
            Platform.getAdapterManager().unregisterAdapters(factory);
            factory = null;
        }
        super.stop(context);
    }

    /**
     * Returns the shared instance.
     */
    public static TestPlugin getDefault() {
        return plugin;
    }

    /**
     * Returns the string from the plugin's resource bundle, or the key if not found.
     */
    public static String getResourceString(String key) {
        try {
            ResourceBundle bundle = plugin != null ? plugin.resourceBundle : ResourceBundle.getBundle(BUNDLE_NAME);
            return (bundle != null) ? bundle.getString(key) : key;
        } catch (MissingResourceException e) {
            return key;
        }
    }

    /**
     * Returns the resource string for the key, formatted with the argument.
     */
    public static String getResourceString(String key, Object arg) {
        return MessageFormat.format(getResourceString(key), arg);
    }

    /**
     * Returns the resource string for the key, formatted with the arguments.
     */
    public static String getResourceString(String key, Object[] args) {
        return MessageFormat.format(getResourceString(key), args);
    }

    /**
     * Returns the image descriptor of a file in the bundle's icons folder, or null.
     */
    public static ImageDescriptor getImageDescriptor(String name) {
        try {
            URL iconBaseURL = plugin.getBundle().getEntry("/icons/"); //$NON-NLS-1$
            return ImageDescriptor.createFromURL(new URL(iconBaseURL, name));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the image of a file in the bundle's icons folder; the plug-in's image registry owns
     * it, so callers must not dispose it.
     */
    public static Image getImage(String name) {
        ImageRegistry registry = plugin.getImageRegistry();
        Image image = registry.get(name);
        if (image == null) {
            registry.put(name, getImageDescriptor(name));
            image = registry.get(name);
        }
        return image;
    }

    /**
     * Writes a message of the given severity to the plug-in's log.
     */
    public static void log(int severity, String message, Throwable exception) {
        plugin.getLog().log(new Status(severity, PLUGIN_ID, IStatus.OK, message, exception));
    }
}
