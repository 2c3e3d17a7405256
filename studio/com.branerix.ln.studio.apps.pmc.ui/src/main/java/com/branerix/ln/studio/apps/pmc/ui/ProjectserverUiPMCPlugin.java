/*
 * Acts as the bundle's plugin class: the constructor publishes the shared instance that the static
 * logging and image helpers rely on. Images come from two caches, icon name to descriptor and
 * descriptor to created image. The name cache is created in start, both are emptied in stop, and
 * the images are disposed there. Delivery component types map either to images supplied by the
 * studio UI plugin for a matching component file type or to fixed icons in this bundle's icons
 * folder.
 */
package com.branerix.ln.studio.apps.pmc.ui;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.FourglstudioEnums.DeliveryComponentType;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The main plugin class to be used in the desktop.
 */
public class ProjectserverUiPMCPlugin extends AbstractUIPlugin
{

	/**
	 * The constructor
	 */
	public ProjectserverUiPMCPlugin()
	{
		// The static field is set when the framework constructs the plugin, so getDefault, log and
		// getImageDescriptor all read whichever instance was created last.
		plugin = this;
	}

	// The plugin ID
	public static final String PLUGIN_ID = "com.branerix.ln.studio.apps.pmc.ui";  //$NON-NLS-1$

	// The shared instance
	private static ProjectserverUiPMCPlugin plugin;

    /**
     * Keyed by descriptor; because getImageDescriptor reuses one descriptor per name, repeated
     * getImage calls for the same name return the same Image.
     */
    private static Map<ImageDescriptor, Image> m_imageCache = new HashMap<ImageDescriptor, Image>();

    /**
     * Only created in start, so getImageDescriptor relies on the bundle having been started.
     */
    private static HashMap<String, ImageDescriptor> m_imageDescriptorCache;
	
	@Override
	public void start(BundleContext context) throws Exception
	{
		m_imageDescriptorCache = new HashMap<String, ImageDescriptor>();
		super.start(context);
		
	}

	@Override
	public void stop(BundleContext context) throws Exception
	{
		// Drops cached descriptors and disposes the cached images; both caches refill on demand.
		m_imageDescriptorCache.clear();
		for (Image image : m_imageCache.values())
		{
			if (image != null && !image.isDisposed())
			{
				image.dispose();
			}
		}
		m_imageCache.clear();
		super.stop(context);
	}

	/**
	 * Convenience method to aid logging.
	 */
	public static void log(IStatus status)
	{
		// Writes through the shared instance's log, so the status carries whatever plugin id the
		// caller put in it.
		plugin.getLog().log(status);
	}
	
	/**
	 * Returns the shared instance
	 */
	public static ProjectserverUiPMCPlugin getDefault()
	{
		return plugin;
	}

	/*
	 * Returns the cached image descriptor for the given icon name, loading it
	 * from the plugin's icons folder if it is not cached yet.
	 */
	public static ImageDescriptor getImageDescriptor(String name)
	{
		// Any exception here, such as a malformed URL, makes the method return null and leaves
		// nothing cached for that name.
		try
		{
			ImageDescriptor descriptor = m_imageDescriptorCache.get(name);
			if (descriptor == null)
			{
				// The name is resolved against the bundle's icons entry, so "form.gif" becomes the
				// form.gif file inside the icons folder.
				URL iconBaseURL = plugin.getBundle().getEntry("/icons/"); //$NON-NLS-1$
				URL url = new URL(iconBaseURL, name);
				descriptor = ImageDescriptor.createFromURL(url);
				m_imageDescriptorCache.put(name, descriptor);
			}
			return descriptor;
		}
		catch (Exception e)
		{
		}
		return null;
	}

	static public Image getImage(String imageName)
	{
		ImageDescriptor descriptor = getImageDescriptor(imageName);
		Image image = m_imageCache.get(descriptor);
		if (image == null)
		{
			// The image is created once per descriptor and kept in the cache; it is disposed in
			// stop, so callers use it without disposing it.
			image = descriptor.createImage();
			m_imageCache.put(descriptor, image);
		}
		return image;
	}

	public static Image getImage(ImageDescriptor descriptor)
	{
		Image image = m_imageCache.get(descriptor);
		if (image == null)
		{
			image = descriptor.createImage();
			m_imageCache.put(descriptor, image);
		}
		return image;
	}

	public Image getDeliveryComponentImage(DeliveryComponentType compType)
	{
		// Passes an empty component name to the two-argument overload.
		return getDeliveryComponentImage(compType, "");
	}
	
	public Image getDeliveryComponentImage(DeliveryComponentType compType, String compName)
	{
		// Studio UI cases pass compName through with a component file type; IntegratedSession
		// reuses the Session type; the fixed local icons ignore compName; any other type returns
		// null.
		switch (compType)
		{
			case Label:
				return FourglstudioUiPlugin.getDefault().getComponentImage(ComponentFileType.Label, compName);
			case Form:
				return ProjectserverUiPMCPlugin.getImage("form.gif"); //$NON-NLS-1$
			case Message:
				return FourglstudioUiPlugin.getDefault().getComponentImage(ComponentFileType.Message, compName);
			case Domain:
				return FourglstudioUiPlugin.getDefault().getComponentImage(ComponentFileType.Domain, compName);
			case TableDefinition:
				return FourglstudioUiPlugin.getDefault().getComponentImage(ComponentFileType.Table, compName);
			case Question:
				return FourglstudioUiPlugin.getDefault().getComponentImage(ComponentFileType.Question, compName);
			case Session:
				return FourglstudioUiPlugin.getDefault().getComponentImage(ComponentFileType.Session, compName);
			case IntegratedSession:
				return FourglstudioUiPlugin.getDefault().getComponentImage(ComponentFileType.Session, compName);
			case ScriptLibrarySource:
				return ProjectserverUiPMCPlugin.getImage("scriptLibrarySource.gif"); //$NON-NLS-1$
			case ScriptLibraryObject:
				return ProjectserverUiPMCPlugin.getImage("scriptLibraryObject.gif"); //$NON-NLS-1$
			case Report:
				return FourglstudioUiPlugin.getDefault().getComponentImage(ComponentFileType.Report, compName);
			case BusinessObject:
				return ProjectserverUiPMCPlugin.getImage("businessobject.gif"); //$NON-NLS-1$
			case Function:
				return FourglstudioUiPlugin.getDefault().getComponentImage(ComponentFileType.Function, compName);
			case AdditionalFile:
				return FourglstudioUiPlugin.getDefault().getComponentImage(ComponentFileType.Additional, compName);
			case Menu:
				return FourglstudioUiPlugin.getDefault().getComponentImage(ComponentFileType.Menu, compName);
			case SubscriptionTemplate:
				return ProjectserverUiPMCPlugin.getImage("subscrTemplate.gif"); //$NON-NLS-1$
			default:
				{
					return null;
				}
		}	
	}
}
