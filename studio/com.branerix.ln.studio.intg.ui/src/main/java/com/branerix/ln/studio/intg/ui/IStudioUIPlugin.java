package com.branerix.ln.studio.intg.ui;

import com.branerix.erpln.jca.bdeclient.BdeException;
import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.erpln.jca.connectivity.JCAPlugin;
import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.ui.explorer.ModelTypeNode;
import com.branerix.ln.studio.intg.ui.explorer.actions.ActionFilterAdapterFactory;
import com.branerix.ln.studio.intg.ui.model.StudioMissingReference;
import com.branerix.ln.studio.intg.ui.model.StudioModelAdapterFactory;

import java.net.URL;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.IAdapterManager;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.contexts.IContextService;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The main plugin class to be used in the desktop. Takes care of the the life
 * cycle function calls from the Eclipse.
 *
 */
public class IStudioUIPlugin extends AbstractUIPlugin implements IStartup {

    /**
     * ID of the Studio Java Plugin.
     */
    public static final String ID = "com.branerix.ln.studio.intg.ui";

    /** The shared instance. */
    private static IStudioUIPlugin plugin;

    /** Resource bundle. */
    private ResourceBundle resourceBundle;

    /** The Studio factory for adapter manager. */
    private StudioModelAdapterFactory factory;

    /** The action filter factory for adapter manager. */
    private ActionFilterAdapterFactory actionFilterfactory;

    /** Global cache of images by {@link ImageDescriptor} key. */
    private static HashMap<ImageDescriptor, Image> imageCache;

    /** Global cache of images by {@link String} key. */
    private static HashMap<String, ImageDescriptor> imageDescriptorCache;

    /** Global cache of the backend connections by connection point name. */
    private static HashMap<String, BdeManager> backendConnectionCache;

    /**
     * The constructor.
     */
    public IStudioUIPlugin() {
        // The shared instance is set during construction, before start runs, so getDefault and the
        // string lookups work as soon as the plugin object exists.
        plugin = this;
        try {
            resourceBundle = ResourceBundle.getBundle("com.branerix.ln.studio.intg.ui.messages");
        } catch (MissingResourceException e) {
            // A missing bundle is not fatal; getResourceString then returns every key unchanged.
            resourceBundle = null;
        }
    }

    /**
     * This method is called upon plug-in activation.
     *
     * @param context
     *            the OSGi bundle context
     * @throws Exception
     *             if this plugin could not be started
     */
    @Override
    public void start(BundleContext context) throws Exception {
        super.start(context);

        // One factory serves three adaptable types, and stop removes it from all of them with a
        // single unregister call.
        factory = new StudioModelAdapterFactory();

        IAdapterManager mgr = Platform.getAdapterManager();

        mgr.registerAdapters(factory, EModelObject.class);
        mgr.registerAdapters(factory, ModelTypeNode.class);
        mgr.registerAdapters(factory, StudioMissingReference.class);

        actionFilterfactory = new ActionFilterAdapterFactory();
        mgr.registerAdapters(actionFilterfactory, Table.class);

        // The static caches exist only after start has run, and every static image and connection
        // accessor depends on them.
        imageCache = new HashMap<ImageDescriptor, Image>();
        imageDescriptorCache = new HashMap<String, ImageDescriptor>();
        backendConnectionCache = new HashMap<String, BdeManager>();

        FontData[] textFontData = JFaceResources.getDefaultFont().getFontData();
        // textFontData[0] is an element of the array registered below, so setting its style here
        // makes the registered entry bold italic. For a font named X the key is "X_bold_italic".
        FontData windowsTextFontData = textFontData[0];
        windowsTextFontData.setStyle(SWT.BOLD | SWT.ITALIC);
        JFaceResources.getFontRegistry().put(windowsTextFontData.getName() + "_bold_italic", textFontData);
    }

    /**
     * This method is called when the plug-in is stopped.
     *
     * @param context
     *            the OSGi bundle context
     * @throws Exception
     *             if this plugin could not be stopped
     */
    @Override
    public void stop(BundleContext context) throws Exception {
        super.stop(context);

        Platform.getAdapterManager().unregisterAdapters(factory);
        factory = null;
        Platform.getAdapterManager().unregisterAdapters(actionFilterfactory);
        actionFilterfactory = null;

        // Cached images hold operating-system resources, so each is disposed before the map is
        // cleared; clearing alone would only drop the references.
        Iterator<Image> i = imageCache.values().iterator();
        while (i.hasNext()) {
            i.next().dispose();
        }
        imageCache.clear();
        imageDescriptorCache.clear();

        // Every cached backend connection is closed when the plugin stops.
        Iterator<BdeManager> iter = backendConnectionCache.values().iterator();
        while (iter.hasNext()) {
            BdeManager manager = iter.next();
            manager.closeConnection();
        }
    }

    /**
     * Returns the shared instance.
     */
    public static IStudioUIPlugin getDefault() {
        return plugin;
    }

    /**
     * {@inheritDoc} Overriden to make sure the globally declared StudioUI help
     * context is activated.
     * 
     * @see org.eclipse.ui.IStartup#earlyStartup()
     */
    public void earlyStartup() {
        // Activates the context "com.branerix.ln.studio.intg.ui.integration" at workbench startup, so
        // whatever is declared for that context is active from the start.
        IContextService contextService = PlatformUI.getWorkbench().getAdapter(IContextService.class);
        contextService.activateContext(IStudioUIPlugin.ID + ".integration");
    }

    /**
     * Returns the resource string for the key, formatted with the arguments.
     */
    public static String getString(String aSKeyString, Object[] aObjects) {
        // A missing key falls back to the key itself, which is then used as the pattern, so braces
        // or apostrophes in a key are parsed as MessageFormat syntax.
        return MessageFormat.format(getString(aSKeyString), aObjects);
    }

    /**
     * Returns the resource string for the key, or the key itself on failure.
     */
    public static String getString(String aSKeyString) {
        String result;

        // Any failure, including a lookup before the plugin exists, yields the key instead of an
        // exception.
        try {
            result = IStudioUIPlugin.getResourceString(aSKeyString);
        } catch (Exception e) {
            result = aSKeyString;
        }

        return result;
    }

    /**
     * Returns the resource string for the key, formatted with the argument.
     */
    public static String getString(String aSKeyString, Object aObject) {
        return MessageFormat.format(getString(aSKeyString), aObject);
    }

    /**
     * Returns the string from the plugin's resource bundle, or 'key' if not
     * found.
     */
    public static String getResourceString(String key) {
        ResourceBundle bundle = IStudioUIPlugin.getDefault().getResourceBundle();
        try {
            // A null bundle and an unknown key both return the key, so
            // "ApplicationEditor.nameLabel" would be shown as itself.
            return (bundle != null) ? bundle.getString(key) : key;
        } catch (MissingResourceException e) {
            return key;
        }
    }

    /**
     * Returns the plugin's resource bundle.
     */
    public ResourceBundle getResourceBundle() {
        return resourceBundle;
    }

    /**
     * Get image descriptor
     * 
     * @param name
     *            The image name
     * @return the image descriptor or null if not found
     */
    public static ImageDescriptor getImageDescriptor(String name) {
        try {
            // Descriptors are cached per name only on success; a failed lookup returns null and is
            // tried again on the next call.
            ImageDescriptor descriptor = imageDescriptorCache.get(name);
            if (descriptor == null) {
                // Names resolve relative to the bundle's icons folder, so "app.gif" becomes the
                // entry /icons/app.gif.
                URL iconBaseURL = plugin.getBundle().getEntry("/icons/");
                URL url = new URL(iconBaseURL, name);
                descriptor = ImageDescriptor.createFromURL(url);
                imageDescriptorCache.put(name, descriptor);
            }

            return descriptor;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Get image descriptor
     * 
     * @param name
     *            The image name
     * @param disabled
     *            The image enabled/disabled flag
     * @return the image descriptor or null if not found
     */
    public static ImageDescriptor getImageDescriptor(String name, boolean disabled) {
        try {
            ImageDescriptor descriptor = imageDescriptorCache.get(name);
            if (descriptor == null) {
                URL iconBaseURL = plugin.getBundle().getEntry("/icons/");
                URL url = new URL(iconBaseURL, name);
                descriptor = ImageDescriptor.createFromURL(url);
                imageDescriptorCache.put(name, descriptor);
            }

            if (!disabled) {
                return descriptor;
            }

            // The disabled variant lives in the same cache under a "disabled_" prefix and is
            // derived from the enabled descriptor, so each is created at most once per name.
            String disabledName = "disabled_" + name;
            ImageDescriptor desc = imageDescriptorCache.get(disabledName);
            if (desc == null) {
                desc = ImageDescriptor.createWithFlags(descriptor, SWT.IMAGE_DISABLE);
                imageDescriptorCache.put(disabledName, desc);
            }

            return desc;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Get image from image descriptor.
     * 
     * @param name
     *            The image name
     * @return the image from image descriptor, cached per descriptor.
     */
    public static Image getImage(String name) {
        ImageDescriptor descriptor = null;
        descriptor = getImageDescriptor(name);
        return getImage(descriptor);
    }

    /**
     * Get image from image descriptor.
     * 
     * @param descriptor
     *            The image descriptor
     * @return the image, cached per descriptor.
     */
    public static Image getImage(ImageDescriptor descriptor) {
        // Images are keyed by descriptor, and descriptors are cached by name, so the same name
        // yields the same Image. The cache owns it and stop disposes it, so callers must not
        // dispose it.
        Image image = imageCache.get(descriptor);
        if (image == null) {
            image = descriptor.createImage();
            imageCache.put(descriptor, image);
        }

        return image;
    }

    /**
     * Returns the bde manager for the specified connection point.
     * 
     * @param connectionPointName
     *            The name of the connection point.
     * @return The bde manager for the specified connection point.
     * @throws BdeException
     *             If an exception occurs accessing the bde manager.
     */
    public static BdeManager getBdeManager(String connectionPointName) throws BdeException {
        return getBdeManager(connectionPointName, false);
    }

    /**
     * Returns the bde manager for the specified connection point.
     * 
     * @param connectionPointName
     *            The name of the connection point.
     * @param refreshWhenPresent
     *            The refresh flag.
     * @return The bde manager for the specified connection point.
     * @throws BdeException
     *             If an exception occurs accessing the bde manager.
     */
    public static BdeManager getBdeManager(String connectionPointName, boolean refreshWhenPresent) throws BdeException {
        // Without refresh, a cached manager is returned as is. A failed first lookup is logged
        // with the connection point name and rethrown, and nothing is cached.
        BdeManager manager = backendConnectionCache.get(connectionPointName);
        if (manager == null) {
            try {
                manager = JCAPlugin.getDefault().getBdeManager(connectionPointName);
                backendConnectionCache.put(connectionPointName, manager);
            } catch (BdeException e) {
                IStatus error = new Status(IStatus.ERROR, ID, 1, IStudioUIPlugin.getString("RR.NoBDEManager",
                    connectionPointName), e);
                IStudioUIPlugin.getDefault().getLog().log(error);
                throw e;
            }
        } else if (refreshWhenPresent) {
            // The replacement is fetched and cached before the old connection is closed, so if
            // fetching throws, the old manager stays cached and open.
            BdeManager newManager = JCAPlugin.getDefault().getBdeManager(connectionPointName);
            backendConnectionCache.put(connectionPointName, newManager);
            manager.closeConnection();
            manager = newManager;
        }

        return manager;
    }

}
