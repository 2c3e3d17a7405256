/*
 * Eclipse UI plugin for the PMC bundle that keeps a static handle to its own instance and hands
 * out icon descriptors, SWT images and log access through static methods. Images are looked up in
 * two steps: a name resolves to a descriptor under the bundle's /icons/ folder, cached by name,
 * and each descriptor maps to one created image, cached by descriptor. The constructor and start
 * must have run before the static methods are used, and stop disposes every cached image. Delivery
 * component images come either from this bundle's icons or from the shared studio UI plugin's
 * component images.
 */
package com.branerix.ln.studio.apps.pmc.ui;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Bundle and plugin. This plugin is near, but not exactly following
 * the standard singleton pattern.
 */
public class ProjectserverUiPMCPlugin extends AbstractUIPlugin {

  /** PMC UI plugin ID. */
  public static final String PLUGIN_ID = "com.branerix.ln.studio.apps.pmc.ui"; //$NON-NLS-1$

  /**
   * Set in the constructor rather than in start; log and getImageDescriptor dereference it without
   * a null check.
   */
  private static ProjectserverUiPMCPlugin plugin;
  /**
   * Created in start, so it is null until the bundle has started; getImageDescriptor turns that
   * failure into a null result.
   */
  private static HashMap<String, ImageDescriptor> m_imageDescriptorCache;
  /**
   * Owns every image it holds: callers get shared instances and stop disposes them, so callers
   * should not dispose them.
   */
  private static Map<ImageDescriptor, Image>  m_imageCache = new HashMap<ImageDescriptor, Image>();


  public ProjectserverUiPMCPlugin() {
    plugin = this;
  }


  // ================================================================================================

  /*
   * (non-Javadoc)
   * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
   */
  @Override
  public void start(BundleContext context) throws Exception {
    // The descriptor cache must exist before super.start runs any startup work that could request
    // icons.
    m_imageDescriptorCache = new HashMap<String, ImageDescriptor>();
    super.start(context);
  }


  // ================================================================================================

  /*
   * (non-Javadoc)
   * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
   */
  @Override
  public void stop(BundleContext context) throws Exception {
    // Drops cached descriptors and disposes the cached images; both caches refill on demand.
    m_imageDescriptorCache.clear();
    // Images disposed elsewhere are skipped, because disposing twice is not allowed on an SWT
    // resource.
    for (Image image : m_imageCache.values()) {
      if (image != null && !image.isDisposed()) {
        image.dispose();
      }
    }
    m_imageCache.clear();
    super.stop(context);
  }


  // ================================================================================================

  /**
   * Log a status to the plugin's log.
   *
   * @param status
   */
  public static void log(IStatus status) {
              // Requires a constructed plugin instance.
              plugin.getLog().log(status);
  }


  // ================================================================================================

  /**
   * Returns the shared plugin instance.
   */
  public static ProjectserverUiPMCPlugin getDefault() {
    return plugin;
  }


  // ================================================================================================

  /**
   * Returns the image descriptor with the given relative path.
   */
  public static ImageDescriptor getImageDescriptor(String name) {
    try {
      // Keyed by the exact name string, so repeated calls return the same descriptor and therefore
      // reach the same entry in the image cache.
      ImageDescriptor descriptor = m_imageDescriptorCache.get(name);
      if (descriptor == null) {
	      // A relative name resolves against the folder URL; for example, "form.gif" becomes the
	      // bundle entry /icons/form.gif.
	      URL iconBaseURL = plugin.getBundle().getEntry("/icons/");
	      URL url = new URL(iconBaseURL, name);
        descriptor = ImageDescriptor.createFromURL(url);
        m_imageDescriptorCache.put(name, descriptor);
      }
      return descriptor;
    } catch (Exception e) {
      // Any failure returns null, including a missing icons folder, a malformed name or a call
      // made before start.
      return null;
    }
  }


  // ================================================================================================

  /**
   * Returns the image with the given name.
   */
  public static Image getImage(String imageName) {
    ImageDescriptor descriptor = getImageDescriptor(imageName);
    // Because descriptors are cached per name, each name creates its image once and then reuses it
    // until stop.
    Image image = m_imageCache.get(descriptor);
    if (image == null) {
      image = descriptor.createImage();
      m_imageCache.put(descriptor, image);
    }
    return image;
  }


  // ================================================================================================

  /**
   * Returns the image with the given descriptor
   * @param descriptor
   * @return
   */
  public static Image getImage(ImageDescriptor descriptor) {
    // Descriptors from other sources are matched by their own equals and hashCode, and each
    // distinct one creates a new image that stays cached until stop.
    Image image = m_imageCache.get(descriptor);
    if (image == null) {
      image = descriptor.createImage();
      m_imageCache.put(descriptor, image);
    }
    return image;
  }


  // ================================================================================================

  /**
   * Return the image for the given delivery component type
   * @param compType
   * @return Image
   */
  public Image getDeliveryComponentImage(FourglstudioEnums.DeliveryComponentType compType) {
    // Passes an empty component name to the two-argument overload.
    return getDeliveryComponentImage(compType, "");
  }

  // ================================================================================================

  /**
   * Return the image for the given delivery component type
   * @param compType
   * @return Image
   */
  public Image getDeliveryComponentImage(FourglstudioEnums.DeliveryComponentType compType, String compName) {


    // Business objects, forms, script library objects and source, and subscription templates use
    // this bundle's icons. Every other listed type passes compName to the studio UI plugin's
    // component image lookup. An unlisted type falls through and returns null, while a null
    // compType throws a NullPointerException when the switch evaluates it.
    switch (compType) {

      case AdditionalFile:
                return FourglstudioUiPlugin.getDefault()
                        .getComponentImage(FourglStudioFileExtensions.ComponentFileType.Additional, compName);
      case BusinessObject:
        return getImage("businessobject.gif");
      case Domain:
                return FourglstudioUiPlugin.getDefault()
                        .getComponentImage(FourglStudioFileExtensions.ComponentFileType.Domain, compName);
      case Form:
        return getImage("form.gif");
      case Function:
                return FourglstudioUiPlugin.getDefault()
                        .getComponentImage(FourglStudioFileExtensions.ComponentFileType.Function, compName);
      // Integrated sessions share the Session file type, so they show the same image as plain
      // sessions.
      case IntegratedSession:
                return FourglstudioUiPlugin.getDefault()
                        .getComponentImage(FourglStudioFileExtensions.ComponentFileType.Session, compName);
      case Label:
                return FourglstudioUiPlugin.getDefault()
                        .getComponentImage(FourglStudioFileExtensions.ComponentFileType.Label, compName);
      case Menu:
                return FourglstudioUiPlugin.getDefault()
                        .getComponentImage(FourglStudioFileExtensions.ComponentFileType.Menu, compName);
      case Message:
                return FourglstudioUiPlugin.getDefault()
                        .getComponentImage(FourglStudioFileExtensions.ComponentFileType.Message, compName);
      case Question:
                return FourglstudioUiPlugin.getDefault()
                        .getComponentImage(FourglStudioFileExtensions.ComponentFileType.Question, compName);
      case Report:
                return FourglstudioUiPlugin.getDefault()
                        .getComponentImage(FourglStudioFileExtensions.ComponentFileType.Report, compName);
      case ScriptLibraryObject:
        return getImage("scriptLibraryObject.gif");
      case ScriptLibrarySource:
        return getImage("scriptLibrarySource.gif");
      case Session:
                return FourglstudioUiPlugin.getDefault()
                        .getComponentImage(FourglStudioFileExtensions.ComponentFileType.Session, compName);
      case SubscriptionTemplate:
        return getImage("subscrTemplate.gif");
      case TableDefinition:
                return FourglstudioUiPlugin.getDefault()
                        .getComponentImage(FourglStudioFileExtensions.ComponentFileType.Table, compName);
    }

    // Other types are not supported.
    return null;
  }
}
