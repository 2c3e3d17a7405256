/*
 * Launches one or more 4GL sessions from a launch configuration. The debug framework calls
 * preLaunchCheck first: it can cancel the launch over dirty components and, in Attach mode, opens
 * the channel to the web UI. launch then copies the configuration settings into fields, and
 * launchSessions reads them back for each configured session. For each session, canStartSession
 * decides whether a runtime release mismatch blocks it. Sessions start either inside the attached
 * web UI over the shared channel or as plain sessions, and the channel is closed after every
 * launch, whether it succeeded or threw.
 */
package com.branerix.ln.studio.apps.core.launchers;

import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.cm.administration.Administration;
import com.branerix.ln.studio.common.core.cm.administration.IAdministration;
import com.branerix.ln.studio.common.core.debug.IDebugStatusHandler;
import com.branerix.ln.studio.common.core.launchers.LaunchConfigurationSettings;
import com.branerix.ln.studio.common.core.launchers.LaunchMode;
import com.branerix.ln.studio.common.core.launchers.LaunchSession;
import com.branerix.ln.studio.common.core.launchers.communication.CommunicationChannel;
import com.branerix.ln.studio.common.core.ps.IProjectProperties;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.IStatusHandler;
import org.eclipse.debug.core.model.LaunchConfigurationDelegate;

/**
 * <code>LaunchConfigurationDelegate4GL</code> specifies what kind of launches
 * will support this launch delegate and should be responsible to launch the
 * corresponding launches.
 */
public class LaunchConfigurationDelegate4GL extends LaunchConfigurationDelegate {

	/**
	 * If the run time environment (BaseVRC or ChangeSet) does not match the
	 * selected design time repositories for packages.
	 */
	private static final String RELEASE_NOT_MATCH = "Release does not match package combination";

	/**
	 * Session codes in launch order; setSessions replaces the whole list.
	 */
	private List<String> sessionList = new ArrayList<String>();
	/**
	 * Defaults to BW; preLaunchCheck and launch both overwrite it from the configuration.
	 */
	private LaunchMode launchMode = LaunchMode.BW;
	/**
	 * Opened by preLaunchCheck only in Attach mode, shared by every attached session of one
	 * launch, then closed and set to null by launch.
	 */
	private CommunicationChannel channelToWebUI;

	private IProject project = null;
	/**
	 * Stays -1 until setCompanyNumber reads the configured value.
	 */
	private int companyNumber = -1;
	
	private boolean debugMode = false;
	
	private boolean profileMode = false;
	private boolean profileSort = false;
	private boolean profileDefaultBrowser = false;
	private String  profileFilter = "";
	private String  profileServerDir = "";
	private String  profileClientDir = "";
	
	private ILaunch launch = null;

	private ILaunchConfiguration configuration = null;

	@Override
	public void launch(ILaunchConfiguration configuration, String mode,
			ILaunch launch, IProgressMonitor monitor) throws CoreException {
		// Configurations of any other type are ignored, so the launch gets no sessions.
		if (configuration.getType().getIdentifier().equals(
				"com.branerix.ln.studio.apps.core.launch.4gl")) {
			setDebugMode(mode);
			setLaunch(launch);

			setConfiguration(configuration);
			LaunchConfigurationSettings launchConfigSettings = new LaunchConfigurationSettings(
					configuration);
			// All settings must be loaded before launchSessions runs, because it only reads these
			// fields.
			setProject(launchConfigSettings);
			setSessions(launchConfigSettings);
			setCompanyNumber(launchConfigSettings);
			setLaunchMode(launchConfigSettings);

			setProfileMode(launchConfigSettings);
			setProfileSort(launchConfigSettings);
			setProfileFilter(launchConfigSettings);
			setProfileServerDir(launchConfigSettings);
			setProfileClientDir(launchConfigSettings);
			setProfileDefaultBrowser(launchConfigSettings);
			// The finally block releases the channel even when a session throws, so no channel
			// carries over into the next launch.
			try {
				launchSessions();
			} finally {
				if (channelToWebUI != null) {
					channelToWebUI.close();
					channelToWebUI = null;
				}
			}
		}
	}

	private void launchSessions() throws CoreException {
		final IProjectProperties properties = ProjectProperties
				.instance(getProject());
		LaunchSession session = null;
		LaunchSessionInAttachedWebUI webTopSession = null;
		final List<String> sessions = getSessions();
		// A session that canStartSession rejects is skipped, and the loop goes on with the next
		// one.
		for (int i = 0; i < sessions.size(); i++) {
			final String sessionName = sessions.get(i);
			if (canStartSession(sessionName)) {
				// Attach mode opens the session in the already connected web UI, passing task
				// details from the project properties and the channel opened in preLaunchCheck.
				if (getLaunchMode() == LaunchMode.Attach) {
					webTopSession = new LaunchSessionInAttachedWebUI(
							getLaunch(), getProject(), properties.getTaskName(),
							properties.getTaskLabel(), properties
									.getApplicationBaseVRC(), properties
									.getTaskContext(), properties
									.getSoftwareApplicationName(), sessionName,
							getCompanyNumber(), getProfileMode(), getProfileSort(), getProfileFilter(), getProfileServerDir(), getProfileClientDir(), getProfileDefaultBrowser(), isDebugMode(), properties.getRunTimeRepositoryAddress(),
							channelToWebUI);
					webTopSession.launch();
				} else {
					session = new LaunchSession(getLaunch(), getProject(),
							sessionName, getCompanyNumber(), isDebugMode(), getProfileMode(), getProfileSort(), getProfileFilter(), getProfileServerDir(), getProfileClientDir(), getProfileDefaultBrowser());
					// Every other launch mode starts a plain LaunchSession with the same company,
					// debug and profiling values.
					session.launch(true);
				}
			}
		}
	}

	/**
	 * Returns true unless the user declines when asked through the status handler registered for
	 * promptStatus. The prompt appears when the session's runtime base VRC does not match the
	 * application base VRC for this company, or when that check throws; the exception's message
	 * then becomes the prompt text instead of propagating. When no handler is registered, neither
	 * case blocks the launch.
	 */
	private boolean canStartSession(String sessionCode) throws CoreException {
		boolean continueLaunch = true;
		IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory
				.createBseRuntime(getProject());
		IProjectProperties properties = ProjectProperties.instance(getProject());
		try {
			
			// The company number is passed as text, so company 100 is sent as "100".
			if (!bseRuntime.checkRuntimeBaseVRC(sessionCode, properties
					.getApplicationBaseVRC(), String
							.valueOf(getCompanyNumber()))) {
				final IStatusHandler prompter = DebugPlugin.getDefault()
						.getStatusHandler(promptStatus);
				if (prompter != null) {
					final IStatus runtimeInconsistencyPromptStatus = new Status(
							IStatus.INFO, "com.branerix.ln.studio.apps.core",
							201,
							RELEASE_NOT_MATCH, null);
					// The handler's answer, read as a Boolean, becomes the result.
					continueLaunch = (Boolean) prompter.handleStatus(
							runtimeInconsistencyPromptStatus,
							getConfiguration());
				}
			}
		} catch (final CoreException ce) {
			final IStatusHandler prompter = DebugPlugin.getDefault()
					.getStatusHandler(promptStatus);
			if (prompter != null) {
				final IStatus runtimeInconsistencyPromptStatus = new Status(
						IStatus.INFO, "com.branerix.ln.studio.apps.core",
						201,
						ce.getMessage(), null);
				continueLaunch = (Boolean) prompter.handleStatus(
						runtimeInconsistencyPromptStatus, getConfiguration());
			}
		}
		return continueLaunch;
	}

	/**
	 * StartSession
	 * 
	 * @param project
	 *            IProject the activity
	 * @param packageCode
	 *            String mandatory packagecode
	 * @param moduleCode
	 *            String moduleCode
	 * @param sessioncode
	 *            String mandatory
	 * @throws CoreException
	 */
	public void StartSession(IProject project, String packageCode,
			String moduleCode, String sessioncode) throws CoreException {
		// Its start runs directly, so any CoreException from it reaches the caller.
		StartSession session = new StartSession(project, packageCode,
				moduleCode, sessioncode);
		session.start();
	}

	private IProject getProject() {
		return project;
	}

	private void setProject(LaunchConfigurationSettings launchConfigSettings) {
		this.project = launchConfigSettings.getProject();
	}

	private int getCompanyNumber() {
		return companyNumber;
	}
	
	private void setCompanyNumber(LaunchConfigurationSettings launchConfigSettings) {
		this.companyNumber = launchConfigSettings.getCompanyNumber();
	}

	private boolean getProfileMode() {
		return profileMode;
	}
	
	private void setProfileMode(LaunchConfigurationSettings launchConfigSettings) {
		this.profileMode = launchConfigSettings.getProfileMode();
	}
	
	private boolean getProfileSort() {
		return profileSort;
	}
	
	private void setProfileSort(LaunchConfigurationSettings launchConfigSettings) {
		this.profileSort = launchConfigSettings.getProfileSort();
	}
	
	private String getProfileFilter() {
		return profileFilter;
	}
	
	private void setProfileFilter(LaunchConfigurationSettings launchConfigSettings) {
		this.profileFilter = launchConfigSettings.getProfileFilter();
	}

	private String getProfileServerDir() {
		return profileServerDir;
	}
	
	private void setProfileServerDir(LaunchConfigurationSettings launchConfigSettings) {
		this.profileServerDir = launchConfigSettings.getProfileServerDir();
	}

	private String getProfileClientDir() {
		return profileClientDir;
	}
	
	private void setProfileClientDir(LaunchConfigurationSettings launchConfigSettings) {
		this.profileClientDir = launchConfigSettings.getProfileClientDir();
	}
	
	private boolean getProfileDefaultBrowser() {
		return profileDefaultBrowser;
	}
	
	private void setProfileDefaultBrowser(LaunchConfigurationSettings launchConfigSettings) {
		this.profileDefaultBrowser = launchConfigSettings.getProfileDefaultBrowser();
	}
	
	private void setSessions(LaunchConfigurationSettings launchConfigSettings) {
		this.sessionList = launchConfigSettings.getListLaunchSessions();
	}

	private void setLaunchMode(LaunchConfigurationSettings launchConfigSettings) {
		this.launchMode = launchConfigSettings.getLaunchMode();
	}

	private LaunchMode getLaunchMode() {
		return launchMode;
	}

	private List<String> getSessions() {
		return sessionList;
	}

	private boolean isDebugMode() {
		return this.debugMode;
	}
	
	private void setDebugMode(String mode) {
		// Only the exact mode "debug" turns debugging on; "run" or any other mode gives false.
		this.debugMode = mode.equals("debug");
	}	

	private ILaunch getLaunch() {
		return launch;
	}

	private void setLaunch(ILaunch launch) {
		this.launch = launch;
	}
	
	private ILaunchConfiguration getConfiguration() {
		return configuration;
	}
	
	private void setConfiguration(ILaunchConfiguration configuration) {
		this.configuration = configuration;
	}
	
	/**
	 * Limits the framework's pre-launch problem search to the single project named in the
	 * configuration.
	 */
	@Override
	protected IProject[] getProjectsForProblemSearch(
			ILaunchConfiguration configuration, String mode)
			throws CoreException {
		final LaunchConfigurationSettings launchConfigSettings = new LaunchConfigurationSettings(
				configuration);
		return new IProject[] { launchConfigSettings.getProject() };
	}
	
	@Override
	public boolean preLaunchCheck(ILaunchConfiguration configuration,
			String mode, IProgressMonitor monitor) throws CoreException {
		// If the superclass check declines, none of the checks below run and no channel is opened.
		boolean continueLaunch = super.preLaunchCheck(configuration, mode,
				monitor);
		if (continueLaunch) {
			final LaunchConfigurationSettings launchConfigSettings = new LaunchConfigurationSettings(
					configuration);
			IAdministration admin = Administration
					.getAdministration(launchConfigSettings.getProject());
			// Unsaved components make the user choose; declining cancels the launch.
			if (admin.containsDirtyComponents()) {
				IDebugStatusHandler debugStatusHandler = LNStudioCommonCorePlugin
						.getDefault().getDebugStatusHandler();
				continueLaunch = continueLaunch
						& debugStatusHandler.continueLaunchWithDirtyFiles();
			}
			// The launch mode is read here because launch has not run yet, and the field may still
			// hold the value from an earlier launch.
			setLaunchMode(launchConfigSettings);
			// Any channel left from an earlier check is closed first, so at most one stays open.
			if (channelToWebUI != null) {
				channelToWebUI.close();
				channelToWebUI = null;
			}
			if (continueLaunch && getLaunchMode() == LaunchMode.Attach) {
				channelToWebUI = CommunicationChannel.createConnectionToWebUI(
						configuration, launchConfigSettings);
				// When no connection to the web UI is made, the method returns false and the
				// launch is cancelled.
				continueLaunch = continueLaunch && channelToWebUI != null;
			}
		}
		return continueLaunch;
	}
}
