package com.branerix.ln.studio.apps.ui;

import com.branerix.ln.studio.apps.cm.ui.UIFileModificationValidator;
import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.apps.ui.debug.UIDebugStatusHandler;
import com.branerix.ln.studio.apps.ui.views.TaskExplorer;
import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.handlers.IHandlerActivation;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 * 
 */
public class FourglstudioUiPlugin extends AbstractUIPlugin implements IStartup, IFourglstudioUiConstants {

	/**
	 * Returns one of the shared images created in start(), so callers must not dispose it. The
	 * result is null before start() has run and for any component type not listed here.
	 */
	public Image getComponentImage(FourglStudioFileExtensions.ComponentFileType compType, String compName) {
		switch (compType) {
		case Session:
			return imageSession;
		case Report:
			return imageReport;
		case Table:
			return imageTable;
		case Domain:
			return imageDomain;
		case Library:
			return imageLibrary;
		case Function:
			return imageFunction;
		case Menu:
			return imageMenu;
		case Label:
			return imageLabel;
		case Message:
			return imageMessage;
		case Question:
			return imageQuestion;
		case Additional:
			// Additional components are told apart by their name. An unrecognised or null sub-type
			// falls back to the generic additional image.
			FourglStudioFileExtensions.AdditionalFileType addType = FourglStudioFileExtensions.AdditionalFileType
					.getAdditionalTypeFromComponentName(compName);
			if (addType != null) {
				switch (addType) {
				case SessionModel:
					return imageSessionInContextModel;
				case TableModel:
					return imageTableInContextModel;
				case BFlowTestScript:
					return imageBflowTestScript;
				case BFlowTestCase:
					return imageBflowTestCase;
				default:
					return imageAdditional;
				}
			}
			return imageAdditional;
		case BusinessObject:
			return imageBusinessObject;
		default:
			return null;
		}
	}

	private static FourglstudioUiPlugin plugin;

	/**
	 * Keyed by descriptor and filled lazily by getImage(ImageDescriptor). Images in it are shared
	 * and must not be disposed by callers.
	 */
	private static Map<ImageDescriptor, Image> imageCache = new HashMap<ImageDescriptor, Image>();

	private static IHandlerActivation handlerActivationUp;
	private static IHandlerActivation handlerActivationDown;
	private static IHandlerActivation handlerActivationFirst;
	private static IHandlerActivation handlerActivationLast;
	private static IHandlerActivation handlerActivationDelete;
	private static IHandlerActivation handlerActivationCopy;
	private static IHandlerActivation handlerActivationPaste;
	private static IHandlerActivation handlerActivationPasteChildren;
	
	private static Image imageLibrary = null;
	private static Image imageSession = null;
	private static Image imageSessionInContextModel = null;
	private static Image imageLabel = null;
	private static Image imageDomain = null;
	private static Image imageMessage = null;
	private static Image imageQuestion = null;
	private static Image imageFunction = null;
	private static Image imageMenu = null;
	private static Image imageReport = null;
	private static Image imageTable = null;
	private static Image imageTableInContextModel = null;
	private static Image imageAdditional = null;
	private static Image imageBflowTestScript= null;
	private static Image imageBflowTestCase= null;
	private static Image imageBusinessObject = null;
	
	public static Image imageCheckIn = null;
	public static Image imageSearchComp = null;
	public static Image imageVscView = null;
	public static Image imageRecoverWS = null;
	public static Image imageCleanWs = null;
	public static Image imageCompLaunch = null;
	
	
	/**
	 * The constructor
	 */
	public FourglstudioUiPlugin() {
		// Every static helper below reads this field, so they only work once the plug-in instance
		// has been constructed. The org.eclipse.ui.startup extension makes a second instance of
		// this class for earlyStartup; the activator, made first, stays the shared instance.
		if (plugin == null) {
			plugin = this;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		// The parent start must run first. The icon loads below call getBundle() on this instance.
		super.start(context);
		// Makes sure the connectivity plug-in is activated first.
		ConnectivityProxyPlugin.getDefault();
		// Registers UI-side implementations with the core plug-in so that core code can reach them
		// without depending on this UI bundle.
		LNStudioCommonCorePlugin.getDefault().setFileModificationValidator(new UIFileModificationValidator());
		LNStudioCommonCorePlugin.getDefault().setDebugStatusHandler(new UIDebugStatusHandler());
		imageLibrary = getImageDescriptor("library.gif").createImage();
		imageSession = getImageDescriptor("controller.gif").createImage();
		imageSessionInContextModel = getImageDescriptor("controller_in_context_model.gif").createImage();
		imageLabel = getImageDescriptor("label.gif").createImage();
		imageDomain = getImageDescriptor("domain.gif").createImage();
		imageMessage = getImageDescriptor("message.gif").createImage();
		imageQuestion = getImageDescriptor("question.gif").createImage();
		imageFunction = getImageDescriptor("inc.gif").createImage();
		imageMenu = getImageDescriptor("menu.gif").createImage();
		imageReport  = getImageDescriptor("rpt.gif").createImage();
		imageTable  = getImageDescriptor("table.gif").createImage();
		imageTableInContextModel  = getImageDescriptor("table_in_context_model.gif").createImage();		
		imageAdditional  = getImageDescriptor("additional.gif").createImage();
		// Both business flow types use the same icon file but get separate Image instances.
		imageBflowTestScript = getImageDescriptor("bflow.gif").createImage();
		imageBflowTestCase = getImageDescriptor("bflow.gif").createImage();
		imageBusinessObject = getImageDescriptor("business_object.gif").createImage();
		imageCheckIn = getImageDescriptor("cm_checkin.gif").createImage();
		imageSearchComp = getImageDescriptor("searchcomp.gif").createImage();
		imageVscView = getImageDescriptor("taskview.gif").createImage();
		imageRecoverWS = getImageDescriptor("recover_ws.gif").createImage();
		imageCleanWs = getImageDescriptor("clear_ws.gif").createImage();
		imageCompLaunch = getImageDescriptor("ssacomp.gif").createImage();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi .framework.BundleContext)
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		// The finally block makes sure the parent stop still runs if stopping the debug listener
		// throws.
		try {
			LNStudioCommonCorePlugin.getDefault().stopDebugEventsListener();
		} finally {
			disposeImages();
			super.stop(context);
		}
	}

	/**
	 * Disposes the shared images created in start() and the images held in the cache.
	 */
	private static void disposeImages() {
		Image[] images = { imageLibrary, imageSession, imageSessionInContextModel, imageLabel, imageDomain,
				imageMessage, imageQuestion, imageFunction, imageMenu, imageReport, imageTable,
				imageTableInContextModel, imageAdditional, imageBflowTestScript, imageBflowTestCase,
				imageBusinessObject, imageCheckIn, imageSearchComp, imageVscView, imageRecoverWS, imageCleanWs,
				imageCompLaunch };
		for (Image image : images) {
			if (image != null && !image.isDisposed()) {
				image.dispose();
			}
		}
		for (Image image : imageCache.values()) {
			if (!image.isDisposed()) {
				image.dispose();
			}
		}
		imageCache.clear();
	}

	/**
	 * Returns the shared instance
	 * 
	 */
	public static FourglstudioUiPlugin getDefault() {
		return plugin;
	}

	/**
	 * Utility method log CoreException on plugin log, optionally showing an error dialog first
	 * 
	 * @param e
	 * @param view
	 */
	public static void logConnectionFailure(CoreException e, boolean view){
		// When view is true the dialog appears before logging. The status is logged in both cases.
		if(view)
			LNStudioCommonUIPlugin.viewErrorMessageDialog("Error", "Connection failure", e.getStatus());
		
        log(e.getStatus());
	}
	
	/**
	 * Util method to get an image descriptor
	 * 
	 * @param name
	 * @return The image descriptor for the name
	 */
	public static ImageDescriptor getImageDescriptor(String name) {
		String iconPath = "icons/";
		try {
			// Icons are resolved against the bundle root. For example, "library.gif" becomes
			// <bundle root>/icons/library.gif.
			URL installURL = plugin.getBundle().getEntry("/");
			URL url = new URL(installURL, iconPath + name);
			return ImageDescriptor.createFromURL(url);
		} catch (MalformedURLException e) {
			// A bad URL gives the missing-image placeholder instead of an exception, so callers
			// always get a usable descriptor.
			return ImageDescriptor.getMissingImageDescriptor();
		}
	}

	/**
	 * Utility method to log a status
	 * 
	 * @param status
	 */
	public static void log(IStatus status) {
		plugin.getLog().log(status);
	}

	/**
	 * Utility method to log an exception
	 * 
	 * @param severity
	 * @param message
	 * @param exception
	 */
	public static void log(int severity, String message, Throwable exception) {
		// The status code is always IStatus.OK. Only severity, message and exception vary.
		log(new Status(severity, getUniqueIdentifier(), IStatus.OK, message, exception));
	}

	/**
	 * Util method to get an image. Use this call if no need to dispose the image
	 * 
	 * @param imageName
	 * @return Tne image
	 */
	public static Image getImage(String imageName) {
		return getImage(getImageDescriptor(imageName));
	}

	/**
	 * Util method to get an image. Create the image is not already in the cache. Use this call if no
	 * need to dispose the image
	 * 
	 * @param descriptor
	 * @return The image corresponding to the descriptor
	 */
	public static Image getImage(ImageDescriptor descriptor) {
		ImageDescriptor imageDescriptor = descriptor;
		// A null descriptor is swapped for the placeholder, so the cache key is never null.
		if (imageDescriptor == null) {
			imageDescriptor = ImageDescriptor.getMissingImageDescriptor();
		}
		Image image = imageCache.get(imageDescriptor);
		if (image != null) {
			return image;
		}
		image = imageDescriptor.createImage();
		// Only successful creations are cached, so a failed creation is retried on the next call.
		if (image != null) {
			imageCache.put(imageDescriptor, image);
		}
		return image;
	}

	/**
	 * Returns a standard display to be used. The method first checks, if the thread calling this
	 * method has an associated display. If so, this display is returned. Otherwise the method
	 * returns the default display.
	 * 
	 * @return the standard display
	 */
	public static Display getStandardDisplay() {
		Display display;
		// getCurrent() is null when the caller is not on a UI thread. Falling back to the default
		// display means the result is never null.
		display = Display.getCurrent();
		if (display == null)
			display = Display.getDefault();
		return display;
	}

	/**
	 * Create a status error
	 * 
	 * @param message
	 * @param exception
	 * @return The new error status
	 */
	public static IStatus newErrorStatus(String message, Throwable exception) {
		return new Status(IStatus.ERROR, getUniqueIdentifier(), 120, message, exception);
	}

	/**
	 * Unique plugin identifier
	 * 
	 * @return The unique plugin identifier
	 */
	public static String getUniqueIdentifier() {
		return "com.branerix.ln.studio.apps.ui";
	}

	/**
	 * Utility method to log a status error exception
	 * 
	 * @param t
	 */
	public static void log(Throwable t) {
		log(newErrorStatus("Error logged from Infor LN Studio Application UI: ", t));
	}

	/**
	 * Startup method
	 * 
	 */
	public void earlyStartup() {
		new BWInstaller().install();
	}

	/**
	 * Returns the path of an additional file attachment, creating its directory if needed
	 * 
	 * @return the attachment file path
	 * 
	 * @param activity
	 *            activity name
	 * @param fileName
	 *            file name
	 */
	public static String getAdditionalFileAttachmentPath(String activity, String fileName) {
		IPreferenceStore store;
		// Used when the preference is absent, blank or unreadable. A configured path has a
		// backslash appended. For example, preference "D:\att", activity "A1" and file "x.txt"
		// give "D:\att\A1\x.txt".
		String tmpFilePath="C:/temp/";
		try {
			store = getDefault().getPreferenceStore();
			if (store.contains("AdditionalFileAttachmentPath")) {
				String filePath = store
						.getString("AdditionalFileAttachmentPath");
				if (null != filePath && !filePath.trim().equalsIgnoreCase(""))
					tmpFilePath = filePath + "\\";

			}
		} catch (Exception e) {
			// A failure reading the store is logged under the proxy plug-in id, and the default
			// directory is used.
			FourglstudioProxyPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.proxy", 0,
					"Unable to define Additional File Attachment path for " + fileName, e));
		}
		// activity must not be null. It is trimmed before use, and an empty activity puts the file
		// directly in the base directory.
		if (!activity.isEmpty()) {
			File file = new File(tmpFilePath + activity.trim());
			// The directory is created on demand so the returned path can be written to straight
			// away.
			if (!file.exists()) {
				file.mkdirs();
			}
			return tmpFilePath + activity.trim() + "\\" + fileName;
		} else {
			File file = new File(tmpFilePath);
			if (!file.exists()) {
				file.mkdirs();
			}
			return tmpFilePath + fileName;
		}
	}

	protected void initializeDefaultPreferences(IPreferenceStore store) {

		// These defaults apply only while the store holds no explicit value for the key.
		store.setDefault("encoding", "UTF-8");

		// ** Default preferences for TDE Variables Infor LN Studio **
		store.setDefault("com.branerix.ln.studio.apps.ui.show_local_variables", true);
		store.setDefault("com.branerix.ln.studio.apps.ui.show_global_variables", true);
		store.setDefault("com.branerix.ln.studio.apps.ui.show_unknown_variables", false);
	}

	/**
	 * Returns true if the given string is null or a zero-length string (with or without whitespace).
	 * 
	 */
	public static boolean isEmpty(String text) {
		// Whitespace-only text also counts as empty.
		return text == null || text.trim().length() == 0;
	}

	/**
	 * Select given resource in 'Tasks' view
	 * 
	 * @param resource
	 */
	public void selectResourceInActivityExplorer(IResource resource) {
		TaskExplorer te = TaskExplorer.getTaskExplorerIfExist();
		// Does nothing when the Tasks view is not open.
		if (te != null)
			te.doSelectResource(resource);
	}

	/**
	 * The activations are kept in static fields, so they are shared across the workbench. Each
	 * getter returns null until its setter has been called.
	 */
	public static IHandlerActivation getHandlerActivationDown() {
		return handlerActivationDown;
	}

	public static void setHandlerActivationDown(
			IHandlerActivation activationDownHandler) {
		FourglstudioUiPlugin.handlerActivationDown = activationDownHandler;
	}

	public static IHandlerActivation getHandlerActivationUp() {
		return handlerActivationUp;
	}

	public static void setHandlerActivationUp(
			IHandlerActivation activationUpHandler) {
		FourglstudioUiPlugin.handlerActivationUp = activationUpHandler;
	}

	public static IHandlerActivation getHandlerActivationFirst() {
		return handlerActivationFirst;
	}

	public static void setHandlerActivationFirst(
			IHandlerActivation activationFirst) {
		FourglstudioUiPlugin.handlerActivationFirst = activationFirst;
	}

	public static IHandlerActivation getHandlerActivationLast() {
		return handlerActivationLast;
	}

	public static void setHandlerActivationLast(
			IHandlerActivation activationLast) {
		FourglstudioUiPlugin.handlerActivationLast = activationLast;
	}

	public static IHandlerActivation getHandlerActivationDelete() {
		return handlerActivationDelete;
	}

	public static void setHandlerActivationDelete(
			IHandlerActivation activationDelete) {
		FourglstudioUiPlugin.handlerActivationDelete = activationDelete;
	}

	public static IHandlerActivation getHandlerActivationPaste() {
		return handlerActivationPaste;
	}

	public static void setHandlerActivationPaste(
			IHandlerActivation activationPaste) {
		FourglstudioUiPlugin.handlerActivationPaste = activationPaste;
	}

	public static IHandlerActivation getHandlerActivationCopy() {
		return handlerActivationCopy;
	}

	public static void setHandlerActivationCopy(
			IHandlerActivation activationCopy) {
		FourglstudioUiPlugin.handlerActivationCopy = activationCopy;
	}

	public static IHandlerActivation getHandlerActivationPasteChildren() {
		return handlerActivationPasteChildren;
	}

	public static void setHandlerActivationPasteChildren(
			IHandlerActivation activationPasteChildren) {
		FourglstudioUiPlugin.handlerActivationPasteChildren = activationPasteChildren;
	}
}
