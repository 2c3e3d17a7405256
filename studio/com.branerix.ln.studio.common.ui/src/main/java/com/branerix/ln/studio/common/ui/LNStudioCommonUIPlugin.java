package com.branerix.ln.studio.common.ui;

import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMComponent;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.TDEPropertiesFile;
import com.branerix.ln.studio.common.core.model.tde.TDEStorage;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.tde.resource.TDEResource;
import com.branerix.ln.studio.common.ui.dialogs.ExceptionDetailsDialog;
import com.branerix.ln.studio.common.ui.ps.views.ProjectServerView;
import com.branerix.ln.studio.common.ui.search.IMatchLocator;
import com.branerix.ln.studio.common.ui.search.MatchLocation;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.compare.CompareUI;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.ListenerList;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The UI plugin class for the 4GL Studio
 */
public class LNStudioCommonUIPlugin extends AbstractUIPlugin implements IStartup {

    // Plugin Id
    public static final String PLUGIN_ID = "com.branerix.ln.studio.common.ui";

    // The shared instance.
    private static LNStudioCommonUIPlugin plugin;

    // Resource bundle.
    private ResourceBundle resourceBundle;

    public static final String DEFAULT_PREFIX = "XML";
    public static final String IMAGE_TYPE_PREFIX = "xml_";
    public static final String IMAGE_TYPE_ORDERED_SUFFIX = "_ordered";

    // Path to the component icon folder.
    private static final String ICON_COMPONENT_FOLDER = "components/";
    // Extension of the component icon file.
    private static final String ICON_EXT = ".gif";

    // Types for icons in the navigator.
    private static final String ADDITIONAL = "additional";
    private static final String SESSION = "session";
    private static final String SESSION_IN_CONTEXT_MODEL = "session_in_context_model";
    private static final String LIBRARY = "library";
    private static final String TABLE = "table";
    private static final String TABLE_IN_CONTEXT_MODEL = "table_in_context_model";
    private static final String MESSAGE = "message";
    private static final String QUESTION = "question";
    private static final String LABEL = "label";
    private static final String MENU = "menu";
    private static final String FUNCTION = "function";
    private static final String DOMAIN = "domain";
    private static final String REPORT = "report";
    public static final String FOLDER = "folder";
    public static final String PROGRESS = "progress";
    private static final String ERROR = "error";
    private static final String WARNING = "warning";
    public static final String PROJECT = "project";
    public static final String ACTIVITY = "activity";
    public static final String DELIVERY = "delivery";

    /**
     * These descriptors are static but only filled in start(). Until then, every lookup returns
     * null.
     */
    private static ImageDescriptor ICON_FOLDER = null;
    private static ImageDescriptor ICON_FILE = null;
    private static ImageDescriptor ICON_PROGRESS = null;
    private static ImageDescriptor ICON_ERROR = null;
    private static ImageDescriptor ICON_WARNING = null;
    private static ImageDescriptor ICON_ACTIVITY = null;
    private static ImageDescriptor ICON_DELIVERY = null;
    private static ImageDescriptor ICON_PROJECT = null;
    private static ImageDescriptor ICON_ADDITIONAL = null;
    private static ImageDescriptor ICON_SESSION = null;
    private static ImageDescriptor ICON_SESSION_IN_CONTEXT_MODEL = null;
    private static ImageDescriptor ICON_LIBRARY = null;
    private static ImageDescriptor ICON_TABLE = null;
    private static ImageDescriptor ICON_TABLE_IN_CONTEXT_MODEL = null;
    private static ImageDescriptor ICON_MESSAGE = null;
    private static ImageDescriptor ICON_QUESTION = null;
    private static ImageDescriptor ICON_LABEL = null;
    private static ImageDescriptor ICON_MENU = null;
    private static ImageDescriptor ICON_DOMAIN = null;
    private static ImageDescriptor ICON_FUNCTION = null;
    private static ImageDescriptor ICON_REPORT = null;

    /**
     * getViewers returns this same list, so callers add and remove viewers on it directly.
     */
    private ListenerList fViewers = new ListenerList();

    /**
     * Images made from descriptors by getImage, disposed when the plug-in stops.
     */
    private final java.util.Map<ImageDescriptor, org.eclipse.swt.graphics.Image> images = new java.util.HashMap<ImageDescriptor, org.eclipse.swt.graphics.Image>();

    /**
     * Constructor for 4GL Studio
     */
    public LNStudioCommonUIPlugin() {
        try {
            // When the bundle is missing the field stays null, and getResourceString then returns
            // each key unchanged.
            resourceBundle = ResourceBundle.getBundle("com.branerix.ln.studio.common.ui.UiPluginResources");
        } catch (MissingResourceException x) {
            resourceBundle = null;
        }
    }

    /**
     * This method is called upon plug-in activation
     *
     * @param context
     *            provides information about the plug-in runtime environment
     *
     * @throws Exception
     */
    public void start(BundleContext context) throws Exception {
        super.start(context);
        // The shared instance must be set before any getImageDescriptor call below, because
        // getImageDescriptor resolves paths through plugin.getBundle() and would throw
        // NullPointerException while plugin is still null.
        plugin = this;

        // Clears any structure viewer aliases registered in CompareUI for the "XML" type.
        CompareUI.removeAllStructureViewerAliases(DEFAULT_PREFIX);
        // Compare image keys are the prefix plus the node kind. For example, the ordered element
        // key is "xml_element_ordered".
        CompareUI.registerImageDescriptor(IMAGE_TYPE_PREFIX + "element", getImageDescriptor("element_obj.gif"));
        CompareUI.registerImageDescriptor(IMAGE_TYPE_PREFIX + "attribute", getImageDescriptor("attribute_obj.gif"));
        CompareUI.registerImageDescriptor(IMAGE_TYPE_PREFIX + "text", getImageDescriptor("text_obj.gif"));
        CompareUI.registerImageDescriptor(IMAGE_TYPE_PREFIX + "element" + IMAGE_TYPE_ORDERED_SUFFIX, getImageDescriptor("element_ordered_obj.gif"));

        // Folder and file icons come from the workbench's shared images, so they are only filled
        // when the workbench is running. Otherwise they stay null, and getImageDescriptorFromType
        // then returns null for "folder" and for every unknown type.
        if (PlatformUI.isWorkbenchRunning()) {
            ICON_FOLDER = PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(ISharedImages.IMG_OBJ_FOLDER);
            ICON_FILE = PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(ISharedImages.IMG_OBJ_FILE);
        }
        ICON_PROGRESS = getImageDescriptor("progress_task.gif");
        ICON_ERROR = getImageDescriptor("error.gif");
        ICON_WARNING = getImageDescriptor("warning.gif");
        ICON_ACTIVITY = getImageDescriptor("task.gif");
        ICON_DELIVERY = getImageDescriptor("delivery.gif");
        ICON_PROJECT = getImageDescriptor("project.gif");

        // Component icons live under "icons/components/" and are named after their type string.
        // For example, TABLE gives "components/table.gif".
        ICON_ADDITIONAL = getImageDescriptor(ICON_COMPONENT_FOLDER + ADDITIONAL + ICON_EXT);
        ICON_SESSION = getImageDescriptor(ICON_COMPONENT_FOLDER + SESSION + ICON_EXT);
        ICON_SESSION_IN_CONTEXT_MODEL = getImageDescriptor(ICON_COMPONENT_FOLDER + SESSION_IN_CONTEXT_MODEL + ICON_EXT);
        ICON_LIBRARY = getImageDescriptor(ICON_COMPONENT_FOLDER + LIBRARY + ICON_EXT);
        ICON_TABLE = getImageDescriptor(ICON_COMPONENT_FOLDER + TABLE + ICON_EXT);
        ICON_TABLE_IN_CONTEXT_MODEL = getImageDescriptor(ICON_COMPONENT_FOLDER + TABLE_IN_CONTEXT_MODEL + ICON_EXT);
        ICON_MESSAGE = getImageDescriptor(ICON_COMPONENT_FOLDER + MESSAGE + ICON_EXT);
        ICON_QUESTION = getImageDescriptor(ICON_COMPONENT_FOLDER + QUESTION + ICON_EXT);
        ICON_LABEL = getImageDescriptor(ICON_COMPONENT_FOLDER + LABEL + ICON_EXT);
        ICON_MENU = getImageDescriptor(ICON_COMPONENT_FOLDER + MENU + ICON_EXT);
        ICON_DOMAIN = getImageDescriptor(ICON_COMPONENT_FOLDER + DOMAIN + ICON_EXT);
        ICON_FUNCTION = getImageDescriptor(ICON_COMPONENT_FOLDER + FUNCTION + ICON_EXT);
        ICON_REPORT  = getImageDescriptor(ICON_COMPONENT_FOLDER + REPORT + ICON_EXT);
     }

    /**
     * This method is called when the plug-in is stopped
     *
     * @param context
     *            provides information about the plug-in runtime environment
     *
     * @throws Exception
     */
    public void stop(BundleContext context) throws Exception {
        // After stop, the static helpers that go through plugin (log, getImageDescriptor,
        // getResourceString) throw NullPointerException.
        plugin = null;
        for (org.eclipse.swt.graphics.Image image : images.values()) {
            image.dispose();
        }
        images.clear();
        super.stop(context);
    }

    /**
     * Returns the image of a descriptor. The image is made once and shared, so callers must not
     * dispose it.
     *
     * @param aDescriptor
     *            the descriptor, or null
     * @return the image, or null for a null descriptor
     */
    public static org.eclipse.swt.graphics.Image getImage(ImageDescriptor aDescriptor) {
        if (aDescriptor == null) {
            return null;
        }
        org.eclipse.swt.graphics.Image image = getDefault().images.get(aDescriptor);
        if (image == null) {
            image = aDescriptor.createImage();
            getDefault().images.put(aDescriptor, image);
        }
        return image;
    }

    /**
     * Shows an error message dialog with details.
     *
     * @param aWindowTitle
     *            the window title
     * @param aMessage
     *            the main message text
     * @param aStatus
     *            a status object describing detailed information. The underlying nested status objects will be used to generate the error's detail
     *            message.
     */
    public static void viewErrorMessageDialog(String aWindowTitle, String aMessage, IStatus aStatus) {
        ExceptionDetailsDialog messageDialog = new ExceptionDetailsDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), aWindowTitle, null,
                        aMessage, aStatus);
        messageDialog.open();
    }

    /**
     * Logs the specified status with this plug-in's log.
     *
     * @param aStatus
     *            status to log
     */
    public static void log(IStatus aStatus) {
        // Only valid while the plug-in is started, since plugin is null before start() and after
        // stop().
        plugin.getLog().log(aStatus);
    }

    /**
     * Returns the ImageDescriptor given by its name.
     *
     * @param aName
     *            the name of the ImageDescriptor
     *
     * @return ImageDescriptor
     */
    public static ImageDescriptor getImageDescriptor(String aName) {
        String iconPath = "icons/";
        try {
            // Icon names are resolved relative to the bundle root under "icons/". For example,
            // "components/session.gif" becomes "/icons/components/session.gif". A malformed URL
            // yields the missing-image descriptor instead of null.
            URL installURL = plugin.getBundle().getEntry("/");
            URL url = new URL(installURL, iconPath + aName);
            return ImageDescriptor.createFromURL(url);
        }
        catch (MalformedURLException e) {
            return ImageDescriptor.getMissingImageDescriptor();
        }
    }

    /**
     * Returns an ImageDescriptor for a given type.
     *
     * @param aType
     *            the entry type
     *
     * @return ImageDescriptor
     */
    public static ImageDescriptor getImageDescriptorFromType(String aType) {
        // The empty name never matches either suffix, so the "additional" type always maps to the
        // plain additional icon here.
        return getImageDescriptorFromType(aType, "");
    }

    /**
     * Returns an ImageDescriptor for a given type.
     *
     * @param aType
     *            the entry type
     *
     * @return ImageDescriptor
     */
    public static ImageDescriptor getImageDescriptorFromType(String aType, String aName) {
        // Each comparison calls equals on the constant, so a null aType falls through every check
        // instead of throwing.
        if (FOLDER.equals(aType)) return ICON_FOLDER;
        if (PROGRESS.equals(aType)) return ICON_PROGRESS;
        if (ERROR.equals(aType)) return ICON_ERROR;
        if (WARNING.equals(aType)) return ICON_WARNING;
        if (PROJECT.equals(aType)) return ICON_PROJECT;
        if (DELIVERY.equals(aType)) return ICON_DELIVERY;
        if (ACTIVITY.equals(aType)) return ICON_ACTIVITY;

        if (SESSION.equals(aType)) return ICON_SESSION;
        if (LIBRARY.equals(aType)) return ICON_LIBRARY;
        if (MESSAGE.equals(aType)) return ICON_MESSAGE;
        if (QUESTION.equals(aType)) return ICON_QUESTION;
        if (LABEL.equals(aType)) return ICON_LABEL;

        // The two "in context model" icons have no type of their own. They are picked by file name
        // suffix under the "additional" type. For example, type "additional" with name "x.tabicim"
        // gives the table-in-context-model icon. aName must be non-null for this type.
        if (ADDITIONAL.equals(aType)) {
            if (aName.endsWith(".tabicim"))
                return ICON_TABLE_IN_CONTEXT_MODEL;
            if (aName.endsWith(".sessicim"))
                return ICON_SESSION_IN_CONTEXT_MODEL;
            return ICON_ADDITIONAL;
        }
        if (TABLE.equals(aType)) return ICON_TABLE;
        if (DOMAIN.equals(aType)) return ICON_DOMAIN;
        if (MENU.equals(aType)) return ICON_MENU;
        if (REPORT.equals(aType)) return ICON_REPORT;
        if (FUNCTION.equals(aType)) return ICON_FUNCTION;

        // Any type not matched above, including null, falls back to the file icon. That icon is
        // null if the workbench was not running when start() ran.
        return ICON_FILE;
    }

	/**
     * Returns the shared instance.
     *
     * @return LNStudioCommonUIPlugin
     */
    public static LNStudioCommonUIPlugin getDefault() {
        return plugin;
    }

    /**
     * Opens an editor for a component.
     *
     * @param aStorage
     *            the storage of the component
     * @param aComponentName
     *            the name of the component
     * @param aType
     *            the type of the component
     * @param aProject
     *            the project to open the editor in
     * @param aShowEditorEnabled
     *            not used; the editor is opened without asking the user
     */
    public IEditorPart openComponentEditor(IStorage aStorage, String aComponentName, FourglStudioFileExtensions.ComponentFileType aType,
                    IProject aProject, boolean aShowEditorEnabled) {
    	IEditorPart editorPart;
        // TDE storage always opens read-only at the declaration. Any other storage is opened from
        // the workspace without prompting. aShowEditorEnabled is never read here.
        if (aStorage instanceof TDEStorage) {
        	editorPart = openReadOnlyEditor(((TDEStorage) aStorage).getProjectProperties(), aType, aComponentName, null);
        }
        else {
        	editorPart = getDefault().openComponentEditor(aComponentName, aType.getItemType(), aProject, false);
        }
        return editorPart;
    }

    /**
     * Opens an editor for a component.
     *
     * @param aComponentName
     *            the name of the component
     * @param aType
     *            the type of the component
     * @param aProject
     *            the project to open the editor in
     * @param aShowEditorEnabled
     *            <code>true</code> to ask the user before opening the editor
     */
    public IEditorPart openComponentEditor(final String aComponentName, final String aType, IProject aProject, boolean aShowEditorEnabled) {
        ICMComponent cmComponent = CMFactory.createCMComponent(aProject);
        IFile fNewComponentFile = null;

        TDEResource componentResource = null;
        try {
            // The TDEResource constructor throws CoreException for a type it cannot map to a path.
            // That case ends with an error dialog and null.
            componentResource = new TDEResource(aProject, aComponentName, aType, false);
            IPath path = componentResource.filePath();
            fNewComponentFile = aProject.getFile(path);
        }
        catch (CoreException e) {
            IWorkbench workbench = PlatformUI.getWorkbench();
            IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
            MessageDialog.openError(window.getShell(), "Error opening component editor",
                    "Cannot open an editor for components of type \"" + aType + "\"");
            return null;
        }

        // A component not yet in the workspace is copied there from CM. The copied file then
        // replaces the computed one as the file to open.
        if (!fNewComponentFile.exists()) {
            try {
                fNewComponentFile = cmComponent.copyToWorkspace(aComponentName, aType);
            }
            catch (CoreException e) {
                IWorkbench workbench = PlatformUI.getWorkbench();
                IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
                // An INFO-severity status is shown as an information message rather than an error.
                // Both cases return null without opening an editor.
                if (e.getStatus().matches(IStatus.INFO)) {
                    MessageDialog.openInformation(window.getShell(), "Editor cannot be opened", e.getMessage());
                }
                else
                    MessageDialog.openError(window.getShell(), "Error opening component editor", "Cannot open editor for " + aType + " '"
                            + aComponentName + "'.\nComponent could not be retrieved from CM\n" + e.getMessage());

                return null;
            }
        }

        return openComponentEditorForFile(fNewComponentFile, aShowEditorEnabled);
    }

    public IEditorPart openComponentEditorForFile(IFile aFile, boolean aShowEditorEnabled) {
        boolean bShow = true;
        // The user is only asked when aShowEditorEnabled is true. Declining, or a failure to open,
        // returns null.
        if (aShowEditorEnabled) bShow = promptUser();

        if (bShow) {
            try {
                // true activates the opened editor.
                return IDE.openEditor(getWorkbench().getActiveWorkbenchWindow().getActivePage(), aFile, true);
            }
            catch (PartInitException e) {
                IWorkbench workbench = PlatformUI.getWorkbench();
                IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
                MessageDialog.openError(window.getShell(), "Open Component Editor", "An error occured while opening editor\n for Component '"
                        + aFile.getName() + "'.\n" + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Prompts the user.
     *
     * @return <code>true</code> if to open the editor
     */
    private boolean promptUser() {
        Shell activeShell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
        String title = "New software component";
        String message = "Open editor for the new software component?";
        IPreferenceStore store = this.getPreferenceStore();
        // An unset key reads as the store's default string, which matches neither value, so the
        // dialog is shown. Only the stored "never" or "always" skip the question.
        String pref = store.getString("com.branerix.ln.studio.common.uiauto_open_new_file");
        if (pref != null) {
            if (pref.equals(MessageDialogWithToggle.NEVER)) {
                return false;
            }
            if (pref.equals(MessageDialogWithToggle.ALWAYS)) {
                return true;
            }
        }
        // Passing the store and key lets the toggle write "always" or "never" under the same key
        // that is read above. The toggle starts unchecked.
        MessageDialogWithToggle dialog = MessageDialogWithToggle.openYesNoQuestion(activeShell, title, message, null, false, store,
                "com.branerix.ln.studio.common.uiauto_open_new_file");
        int buttonId = dialog.getReturnCode();
        if (buttonId == IDialogConstants.YES_ID) {
            return true;
        }
        else
            return false;
    }

    /**
     * Returns the Resource Bundle for this plug-in.
     *
     * @return ResourceBundle
     */
    public ResourceBundle getResourceBundle() {
        return resourceBundle;
    }

    /**
     * Opens a read-only editor for the given component.
     *
     * @param aProjectProperties
     *            the project properties where the selected component is located
     * @param aType
     *            the type of the component
     * @param aModel
     *            the component name
     * @param editorLocation
     *            the location to show, or <code>null</code> for the declaration
     * @return IEditorPart editor
     */
    public static IEditorPart openReadOnlyEditor(ProjectProperties aProjectProperties, FourglStudioFileExtensions.ComponentFileType aType, String aModel, MatchLocation editorLocation) {
    	IEditorPart editorPart = null;
    	// If no TDE properties are found for this project, type and name, nothing opens and null
    	// is returned.
    	TDEProperties tdeProps = RelatedComponents.getTDE(aProjectProperties, aType, aModel);
    	if (tdeProps == null) return editorPart;
    	MatchLocation location = editorLocation;
        TDEStorage storage = new TDEStorage(aProjectProperties, tdeProps);
        try {
            // The properties file is attached to the storage-backed properties before the editor
            // opens.
            tdeProps.setTDEPropertiesFile(new TDEPropertiesFile(storage));
            // The editor is chosen by the file name of the storage's full path. When several
            // editors are registered, the first one is used. When none is registered, no editor
            // opens and null is returned.
            IEditorDescriptor[] editors = getDefault().getWorkbench().getActiveWorkbenchWindow().getWorkbench().getEditorRegistry().getEditors(storage.getFullPath().toString());
            if (editors.length > 0) {
                editorPart = IDE.openEditor(getDefault().getWorkbench().
                        getActiveWorkbenchWindow().getActivePage(),new TDEEditorInput(storage), editors[0].getId());
                if (editorPart != null) {
                	if (editorPart instanceof IMatchLocator) {
                		// Only editors that implement IMatchLocator are positioned. With no
                		// location given, they jump to the declaration in the "Source" section.
                		if (location == null) {
                			location = new MatchLocation(MatchLocation.Type.OPEN_DECLARATION, null, "Source", null);
                		}
                		((IMatchLocator) editorPart).visualizeMatch(location);
                	}
                }
            }
        }
        catch (Exception e) {
            log(new Status(IStatus.ERROR, PLUGIN_ID, "Error opening read-only editor for '" + aModel + "'", e));
        }
        // On any exception the method returns editorPart as it stands at that moment. That is null
        // if the editor failed to open, or the opened editor if only the positioning step failed.
        return editorPart;
    }

    /**
     * Returns a string from this plug-in's Resource Bundle.
     *
     * @param aKey
     *            String
     *
     * @return Returns a value for a key.
     */
    public static String getResourceString(String aKey) {
        ResourceBundle bundle = getDefault().getResourceBundle();
        try {
            // Both a null bundle and a missing key return the key itself, so callers never receive
            // null from this method.
            return (bundle != null) ? bundle.getString(aKey) : aKey;
        }
        catch (MissingResourceException e) {
            return aKey;
        }
    }

    /**
     * Return the ListenerList of all active viewers.
     *
     * @return ListenerList
     */
    public ListenerList getViewers() {
        return fViewers;
    }

    /**
     * Returns the root navigator view part.
     *
     * @return IViewPart
     */
    public static IViewPart getSoftwareProjectViewPart() {
        IViewPart viewPart = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
                .findView("com.branerix.ln.studio.common.ui.ps.views.ProjectServerView");
        // Returns null when the view is not open in the active page or is not a ProjectServerView.
        if (viewPart != null && viewPart instanceof ProjectServerView) {
            return viewPart;
        }
        return null;
    }

    @Override
	public void earlyStartup() {
	    // Runs once the workbench has started, as part of IStartup. It starts the debug events
	    // listener held by the core plug-in.
	    activateDebugEventsListener();
	}

    private void activateDebugEventsListener() {
    	LNStudioCommonCorePlugin.getDefault().startDebugEventsListener();
	}
}
