package com.branerix.ln.studio.apps.ui.launchers;

import com.branerix.ln.studio.apps.core.FourglstudioCorePlugin;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.launchers.LaunchMode;
import com.branerix.ln.studio.common.core.launchers.WebUIConfigurationFileReader;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.ui.launchers.LaunchUtil;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * ERP LN Application Launch Shortcut.
 * <p>
 * Implements Runnable to allow working inside the Launch Thread.
 */
public class ErpLnApplicationLaunchShortcut extends StudioLaunchShortcut implements Runnable {
	protected IProject selectedProject = null;
	protected String selectedSessionName = null;
	protected IFile selectedResource = null;
	protected String mode = null;
	protected String projectName = null;
	protected Thread launchThread;

	/**
	 * Launches an ERP LN application.
	 */
	@Override
	protected void launch(final IFile selected, final String mode) {

		// run() reads these fields on the launch thread, so each launch thread sets them and runs
		// while holding the lock; a later launch waits until the earlier one is done.
		// The lookup, creation and launch of the configuration run on a separate thread, so
		// launch() returns at once.
		launchThread = new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (ErpLnApplicationLaunchShortcut.this) {
					setSelectedResource(selected);
					ErpLnApplicationLaunchShortcut.this.mode = mode;
					ErpLnApplicationLaunchShortcut.this.run();
				}
			}
		});
		launchThread.start();
	}

	/**
	 * Tries to find a launch configuration. If there is no launch configuration null is returned.
	 */
	public ILaunchConfiguration getLaunchConfiguration() {
		ILaunchConfiguration launchConfiguration = null;
		try {
			ILaunchManager launchManager = DebugPlugin.getDefault().getLaunchManager();
			ILaunchConfigurationType configType = getLaunchConfigType();
			String sessionName = null;
			ILaunchConfiguration[] configurations = launchManager.getLaunchConfigurations(configType);
			// The loop does not stop at the first match, so when several configurations share the
			// session name, the last one returned wins. A null session name never matches, because
			// missing attributes read as "".
			for (ILaunchConfiguration launchConfig : configurations) {
				sessionName = launchConfig.getAttribute("com.branerix.ln.studio.ATTR_SESSION", "");
				if (sessionName.equals(selectedSessionName)) {
					launchConfiguration = launchConfig;
				}
			}
		} catch (Exception e) {
			// Any failure is logged and null is returned, which makes run() create a new
			// configuration.
			FourglstudioUiPlugin.log(FourglstudioUiPlugin.newErrorStatus(
					"Exception while retrieving run configurations.", e));
		}
		return launchConfiguration;
	}

	/**
	 * Creates a new Launch configuration.
	 * 
	 * @return the newly created launch configuration
	 */
	public ILaunchConfiguration createNewLaunchConfiguration() {
		ILaunchConfiguration launchConfig = null;
		try {
			ILaunchConfigurationType configType = getLaunchConfigType();

			// A null container stores the configuration locally in workspace metadata rather than
			// as a file in a project.
			ILaunchConfigurationWorkingCopy workingCopy = configType.newInstance(null,
					LaunchUtil.getUniqueLaunchConfigurationId(selectedResource, configType));
			workingCopy.setAttribute("com.branerix.ln.studio.ATTR_SESSION", selectedSessionName);
			workingCopy.setAttribute("com.branerix.ln.studio.ATTR_TASK", selectedProject.getName());
			String launchMode = getDefaultLaunchMode();
			workingCopy.setAttribute("com.branerix.ln.studio.ATTR_LAUNCH_MODE", launchMode);
			// The attach port is stored only when the default mode is Attach.
			if (LaunchMode.Attach.name().equals(launchMode)) {
				workingCopy.setAttribute("com.branerix.ln.studio.ATTR_ATTACH_PORT", getAttachPortNumber());
			}

			launchConfig = workingCopy.doSave();
		} catch (CoreException e) {
			// On failure this logs the error and returns null.
			FourglstudioUiPlugin.log(FourglstudioUiPlugin.newErrorStatus(
					"Exception while creating a new run configuration.", e));
		}
		return launchConfig;
	}

	/**
	 * Returns the 4GL launch configuration type.
	 */
	private ILaunchConfigurationType getLaunchConfigType() {
		ILaunchManager launchManager = DebugPlugin.getDefault().getLaunchManager();
		return launchManager.getLaunchConfigurationType("com.branerix.ln.studio.apps.core.launch.4gl");
	}

	/**
	 * Returns the session name of the currently selected resource
	 * 
	 * @return the currently selected session name.
	 */

	private String getSelectedSessionName() {
		String selectedSession = null;
		if (selectedResource != null) {
			String fileName = selectedResource.getName();
			String fileExtension = FourglStudioFileExtensions.ComponentFileType.Session.getItemExtension();
			// The session name is everything before the first "." plus the session extension. For
			// example, "abc.<ext>" gives "abc". pos > 0 requires at least one character, so a name
			// that starts with the extension yields null.
			int pos = fileName.indexOf("." + fileExtension); //$NON-NLS-1$
			selectedSession = pos > 0 ? fileName.substring(0, pos) : null;
		}
		return selectedSession;
	}

	/**
	 * Returns the IProject of the currently selected resource
	 * 
	 * @return the currently selected project.
	 */
	private IProject getSelectedProject() {
		IProject selectedProject = null;
		if (selectedResource != null)
			selectedProject = selectedResource.getProject();
		return selectedProject;
	}

	/**
	 * Returns the default launch mode set by the preference page
	 * 
	 * @return the default launch mode.
	 */
	private String getDefaultLaunchMode() {
		IPreferenceStore store = FourglstudioUiPlugin.getDefault().getPreferenceStore();
		String launchMode = store.getString("com.branerix.ln.studio.apps.uidefault_launch_mode");
		// Any other stored value, including an unset preference, falls back to BW.
		if (LaunchMode.Attach.name().equals(launchMode))
			return LaunchMode.Attach.name();
		else
			return LaunchMode.BW.name();
	}

	/**
	 * This method reads the attach to port number. The port from the WebUI configuration file is used when it was
	 * written later than the one stored in the preferences.
	 * 
	 * @return the attach port number
	 */
	private int getAttachPortNumber() {
		int attachPortNumberFromPrefs;
		int attachPortNumberFromFile;
		int portNumber = 0;

		IPreferenceStore preferences = FourglstudioUiPlugin.getDefault().getPreferenceStore();
		// get the port number from preferences
		attachPortNumberFromPrefs = preferences.getInt("AttachToPortNumber");
		long startTimeFromPrefs = preferences.getLong("StartTime");

		WebUIConfigurationFileReader.ChannelInfo channelInfo = WebUIConfigurationFileReader.getChannelInfo("");
		attachPortNumberFromFile = channelInfo.getListenPort();
		long startTimeFromFile = channelInfo.getStartTime();

		// The file's port is used only when its start time is strictly newer. For example, with a
		// file time of 200 and a preference time of 100 the file port is used. Equal times keep
		// the preference port.
		if (startTimeFromFile > startTimeFromPrefs) {
			portNumber = attachPortNumberFromFile;
		} else {
			portNumber = attachPortNumberFromPrefs;
		}

		return portNumber;
	}

	/**
	 * This method is used to set the currently selected resource. If a user right clicks on a resource and clicks run
	 * the resource needs to be remembered.
	 * 
	 * @param selectedResource
	 *            the resource which was clicked
	 */
	public void setSelectedResource(IFile selectedResource) {
		this.selectedResource = selectedResource;
		// The resource must be assigned first, because both helpers derive their values from it.
		selectedProject = getSelectedProject();
		selectedSessionName = getSelectedSessionName();
	}

	/**
	 * the main execution of the thread started in launch()
	 */
	@Override
	public void run() {
		// Without a debug events listener the user is told and nothing is created or launched.
		if (LNStudioCommonCorePlugin.getDefault().hasDebugEventsListener() == false) {
			final String sessionName = selectedSessionName;
			Display display = PlatformUI.getWorkbench().getDisplay();
			display.asyncExec(new Runnable() {
				@Override
				public void run() {
					Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
					MessageBox messageBox = new MessageBox(shell, 512);
					messageBox.setText("Error in launching Session " + sessionName); //$NON-NLS-1$
					messageBox.setMessage("Debug Server is not running.\n\n" //$NON-NLS-1$
							+ "Please specify a valid port number in Connectivity Preferences.\n" //$NON-NLS-1$
							+ "After that restart Infor LN Studio."); //$NON-NLS-1$
					messageBox.open();
				}
			});
			return;
		}
		ILaunchConfiguration launchConfig = getLaunchConfiguration();
		if (launchConfig == null) {
			launchConfig = createNewLaunchConfiguration();
		} else {
			try {
				projectName = launchConfig.getAttribute("com.branerix.ln.studio.ATTR_TASK", "");
				// A reused configuration is retargeted to the selected project when its task is
				// empty or differs. If reading or saving fails, the configuration is launched as
				// it was.
				if (projectName.equals("") || projectName.equals(selectedProject.getName()) == false) {
					ILaunchConfigurationWorkingCopy workingCopy = launchConfig.getWorkingCopy();
					workingCopy.setAttribute("com.branerix.ln.studio.ATTR_TASK", selectedProject.getName());
					launchConfig = workingCopy.doSave();
				}
			} catch (CoreException ce) {
				FourglstudioCorePlugin.log(FourglstudioCorePlugin.newErrorStatus(
						"Exception reading/updating run configuration", ce)); //$NON-NLS-1$
			}
		}

		try {
			// The mode is the one passed to launch().
			launchConfig.launch(mode, new NullProgressMonitor());
		} catch (CoreException e) {
			FourglstudioUiPlugin.log(FourglstudioUiPlugin.newErrorStatus(String.format(
					"Exception while launching session %s", selectedSessionName), e));
		}
	}
}
