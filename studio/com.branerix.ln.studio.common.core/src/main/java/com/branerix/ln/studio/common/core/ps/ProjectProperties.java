/*
 * Caches one properties object per workspace project, per activity handle and per related software
 * project, and mirrors project and activity settings between its fields and Eclipse persistent
 * properties stored under an empty qualifier. The static factories look an instance up in a shared
 * synchronized map; on a miss they build one and run initialize, which reads persistent properties
 * when the project is open, or asks the project server when the handle names no existing project
 * but a project name was preset. Every setter first updates its field and then persists the value
 * if a project is bound. List values are joined with a newline on write and split with Scanners on
 * read. The reload methods push server objects through those setters and then run initialize
 * again. A workspace listener evicts cached project instances when projects close, are deleted or
 * are reopened.
 */
package com.branerix.ln.studio.common.core.ps;

import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.CommonFunctions;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.StudioProjectSettings;
import com.branerix.ln.studio.common.core.cache.FourglCache;
import com.branerix.ln.studio.common.core.ps.internal.PackageListFromRelease;
import com.branerix.ln.studio.common.core.ps.internal.ShowSoftwareTask;
import com.branerix.ln.studio.common.core.ps.internal.SoftwareApplication;
import com.branerix.ln.studio.common.core.ps.internal.SoftwareProject;
import com.branerix.ln.studio.common.core.ps.internal.SoftwareProjectTypes;
import com.branerix.ln.studio.common.core.ps.internal.SoftwareTask;
import com.branerix.ln.studio.common.core.ps.internal.TaskRelationship;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class ProjectProperties implements IProjectProperties {

	/**
	 * Keys of the persistent properties, all stored under an empty qualifier; the reading code in
	 * initialize and the matching setter use the same constant, so changing a key means values
	 * stored under the previous key are no longer read.
	 */
	private static final String PROJECT_NAME = "ProjectName"; //$NON-NLS-1$
	private static final String PROJECT_DESCRIPTION = "ProjectDescription"; //$NON-NLS-1$
	private static final String PROJECT_REQID = "ProjectRequirementID"; //$NON-NLS-1$
	private static final String RUNTIME_REPOSITORY_ADDRESS = "RunTimeRepositoryAddress"; //$NON-NLS-1$
	private static final String DEVTIME_REPOSITORY_ADDRESS = "DevelopmentTimeRepositoryAddress"; //$NON-NLS-1$
	private static final String DEVELOPMENT_ENVIRONMENT = "DevelopmentEnvironment"; //$NON-NLS-1$
	private static final String TASK_NAME = "TaskName"; //$NON-NLS-1$
	private static final String TASK_DESCRIPTION = "TaskDescription"; //$NON-NLS-1$
	private static final String TASK_VERSION_ID = "TaskVersionID"; //$NON-NLS-1$
	private static final String PROJECT_VERSION_ID = "ProjectVersionID"; //$NON-NLS-1$
	private static final String TASK_DOCUMENTATION = "TaskDocumentation"; //$NON-NLS-1$
	private static final String TASK_REQID = "TaskRequirementID"; //$NON-NLS-1$
	private static final String TASK_SOLID = "TaskSolutionCode"; //$NON-NLS-1$
	private static final String TASK_STATUS = "TaskStatus"; //$NON-NLS-1$
	private static final String TYPE_OF_TASK = "TypeOfTask"; //$NON-NLS-1$
	private static final String LABEL = "Label"; //$NON-NLS-1$

	/**
	 * Keys for the software application settings; the same values also arrive from a
	 * SoftwareApplication object in storeSoftwareApplicationProperties.
	 */
	private static final String APPLICATION_NAME = "ApplicationName"; //$NON-NLS-1$
	private static final String APPLICATION_DESCRIPTION = "ApplicationDescription"; //$NON-NLS-1$
	private static final String APPLICATION_RELEASE = "ApplicationRelease"; //$NON-NLS-1$
	private static final String APPLICATION_SCMUSED = "ApplicationUseSCM"; //$NON-NLS-1$
	private static final String APPLICATION_TIMESTAMP = "ApplicationTimeStamp"; //$NON-NLS-1$
	private static final String APPLICATION_BASE = "Base"; //$NON-NLS-1$
	private static final String APPLICATION_REFMODEL = "ReferenceModel"; //$NON-NLS-1$
	private static final String APPLICATION_REFMODEL_DESC = "ReferenceModelDesc"; //$NON-NLS-1$

	/**
	 * The primary language is split into a code key and a description key, and each is written by
	 * its own call, so one can be stored while the other fails.
	 */
	private static final String PRIMARY_LANGUAGE = "PrimaryLanguage"; //$NON-NLS-1$
	private static final String PRIMARY_LANGUAGE_DESCRIPTION = "PrimaryLanguageDescription"; //$NON-NLS-1$

	/**
	 * Secondary languages are kept as two parallel newline-joined strings, one for the codes and
	 * one for the descriptions, and they are matched by position when read.
	 */
	private static final String SECONDARY_LANGUAGES = "SecondaryLanguages"; //$NON-NLS-1$
	private static final String SECONDARY_LANGUAGE_DESCRIPTIONS = "SecondaryLanguageDescriptions"; //$NON-NLS-1$

	/**
	 * Package and localization data are parallel newline-joined strings; the Nth token of each
	 * string describes the Nth package or localization.
	 */
	private static final String APPLICATION_PACKAGES = "ApplicationPackages"; //$NON-NLS-1$
	private static final String APPLICATION_ACTIVES = "ApplicationActives"; //$NON-NLS-1$
	private static final String APPLICATION_READONLYS = "ApplicationReadonlys"; //$NON-NLS-1$
	private static final String APPLICATION_LOCALIZATIONS = "ApplicationLocalizations"; //$NON-NLS-1$
	private static final String APPLICATION_LOC_ACTIVES = "ApplicationLocActives"; //$NON-NLS-1$
	private static final String APPLICATION_PACKAGE_DESCRIPTIONS = "ApplicationPackageDescriptions"; //$NON-NLS-1$

	/**
	 * Boolean flags are persisted as the text "true" or "false" and read back with
	 * Boolean.parseBoolean, so a missing key reads as false.
	 */
	private static final String IS_DEVELOPMENTMACHINE = "isDevelopmentMachine"; //$NON-NLS-1$
	private static final String HAS_DEVELOPMENTLICENSE = "hasDevelopmentLicense"; //$NON-NLS-1$
	private static final String IS_VSCCHECK_ENABLED = "isVSCCheckEnabled"; //$NON-NLS-1$
	private static final String TASK_ASSIGNED_TO = "assignedTo"; //$NON-NLS-1$

	private static final String IS_PARTIAL_END_ALLOWED = "isPartialEndAllowed"; //$NON-NLS-1$
	private static final String IS_SHARING_ACTIVITIES_ALLOWED = "isSharingActivitiesAllowed"; //$NON-NLS-1$
	private static final String INTEGRATION_WITH_PMC = "integrationWithPMC"; //$NON-NLS-1$

	/**
	 * The five task relationship keys hold parallel newline-joined lists; the Nth entry of each
	 * list describes the Nth relationship.
	 */
	private static final String RELATED_PROJECT_NAMES = "RelatedProjectNames"; //$NON-NLS-1$
	private static final String RELATED_ACTIVITY_NAMES = "RelatedActivityNames"; //$NON-NLS-1$
	private static final String RELATED_ACTIVITY_TYPES = "RelatedActivityTypes"; //$NON-NLS-1$
	private static final String RELATED_ACTIVITY_LABELS = "RelatedActivityLabels"; //$NON-NLS-1$
	private static final String RELS_ARE_MANDATORY = "RelsAreMandatory"; //$NON-NLS-1$

	private static final String DEFAULT_LOCALIZATION = "DefaultLocalization"; //$NON-NLS-1$

	private static final String IS_CLONE = "isClone"; //$NON-NLS-1$
	private static final String IS_CLOUD_DEVELOPMENT = "isCloudDevelopment"; //$NON-NLS-1$

	/**
	 * The join methods put the separator before every item, so "en" and "de" are stored as
	 * "\nen\nde"; each Scanner skips delimiter input before a token, so reading back yields "en"
	 * and then "de" with no empty leading token.
	 */
	private static final char STRING_ARRAY_SEPARATOR = '\n';
	
	/**
	 * Shared by all instances. Only isExistingOrApplicationOrSoftwareProjectChanged sets it, to
	 * true when a lookup reports a bad connection, and no code here sets it back to false.
	 */
	private static boolean projectServerConnectionProblems = false;
	/**
	 * Shared by all instances: hasAllRequiredCapabilities sets it, and every run of initialize on
	 * any instance clears it, which makes the next capability check contact the repository again.
	 */
	private static boolean studioVersionProblems = false;
	
	/**
	 * One instance per key. Keys are mixed: workspace IProject handles for real projects and for
	 * the "<activity> [<project>]" handles, and plain project name strings for related software
	 * projects. The instance methods store through putIfAbsent, or a get-then-put inside
	 * synchronized (instances), so two callers cannot both store an entry for the same key. Both
	 * may still build and initialize an instance, but only one of them is stored.
	 */
	private static Map<Object, ProjectProperties> instances = Collections.synchronizedMap(new HashMap<Object, ProjectProperties>());
	
	static { // register and cache invalidator
		// Registered once, when the class loads. It listens for pre-close, pre-delete and
		// post-change events, so a cached instance is not reused after its project is closed,
		// removed or reopened. Entries keyed by project name strings are never removed here.
		ResourcesPlugin.getWorkspace().addResourceChangeListener(new IResourceChangeListener() {
			
			// Runs for every registered event type. The two branches tell the event types apart by
			// what each event carries.
			public void resourceChanged(IResourceChangeEvent event) {
				// Pre-close and pre-delete events carry the affected project as their resource, so
				// that project's cached instance is dropped at once.
				if (event.getResource() instanceof IProject) {
					instances.remove(event.getResource());
				}
				else if (event.getSource() instanceof IWorkspace) {
					// Post-change events carry no resource but a workspace source and a root
					// delta; its changed children are the projects.
					IResourceDelta[] deltaChildren = event.getDelta().getAffectedChildren(IResourceDelta.CHANGED);
					for (int i = 0; i < deltaChildren.length; i++) {
						IResourceDelta delta = deltaChildren[i];
						if (delta == null || delta.getResource() == null)
							continue;
						IResource resource = delta.getResource();
						// The OPEN flag marks a change in open state; together with isOpen() it
						// selects projects that have just been opened, so their properties are
						// read again from the persistent store.
						if (resource instanceof IProject && resource.getProject().isOpen()
								&& delta.getKind() == IResourceDelta.CHANGED
								&& (delta.getFlags() & IResourceDelta.OPEN) != 0) {
							instances.remove(resource);
						}
					}
				}
			}
		}, IResourceChangeEvent.POST_CHANGE | IResourceChangeEvent.PRE_DELETE |
				IResourceChangeEvent.PRE_CLOSE);
	}
	
	/**
	 * A name with no matching project still yields a handle. That handle does not exist and no
	 * project name is preset, so initialize neither reads nor calls the server, and every string
	 * property ends up "".
	 */
	public static ProjectProperties instance(String projectName) {
		return instance(ResourcesPlugin.getWorkspace().getRoot().getProject(projectName));
	}
	
	/**
	 * Any resource maps to its owning project, so all files of a project share one cached
	 * instance.
	 */
	public static ProjectProperties instance(IResource resource) {
		return instance(resource.getProject());
	}
	
	/**
	 * Keyed by the project name string, not by an IProject. The instance has no bound project, so
	 * its setters persist nothing and the workspace listener never evicts it.
	 */
	public static ProjectProperties instance(RelatedSoftwareProject relatedSoftwareProject) {
		ProjectProperties studioProject = instances.get(relatedSoftwareProject.getProjectName());
		// Initialization runs outside the map lock, so its server calls do not hold it. An instance
		// is put in the map only after it has been initialized.
		if (studioProject == null) {
			ProjectProperties created = new ProjectProperties();
			ProjectProperties.initializeForSoftwareProject(relatedSoftwareProject, created);
			studioProject = storeUnlessPresent(relatedSoftwareProject.getProjectName(), created);
		}
		return studioProject;
	}
	
	/**
	 * Uses a handle named "<activity> [<project>]", for example "A1 [P]" for activity A1 of
	 * project P, as the cache key and bound project.
	 */
	public static ProjectProperties instance(RelatedSoftwareProjectActivity relatedActivity) {
		IWorkspaceRoot workspaceRoot = ResourcesPlugin.getWorkspace().getRoot();
		// String.valueOf turns a null activity name into the text "null" in the handle name.
		IProject project = workspaceRoot.getProject(new StringBuilder(
				String.valueOf(relatedActivity.getActivityName()))
				.append(" [")
				.append(relatedActivity.getParent().getProjectName()).append("]")
				.toString());
		ProjectProperties studioProject = instances.get(project);
		if (studioProject == null) {
			// The names are set before initialize because, when no workspace project has this
			// handle name, its server branch works from these two names alone. If such a project
			// exists and is open, initialize overwrites them with the stored properties.
			ProjectProperties created = new ProjectProperties(project);
			created.mProjectName = relatedActivity.getParent().getProjectName();
			created.mTaskName = relatedActivity.getActivityName();
			created.initialize();
			studioProject = storeUnlessPresent(project, created);
		}
		return studioProject;
	}

	/**
	 * Stores created under key unless another caller stored an instance meanwhile, and returns the
	 * stored one.
	 */
	private static ProjectProperties storeUnlessPresent(Object key, ProjectProperties created) {
		// On the synchronized map, putIfAbsent runs under the map's lock, so when two callers
		// race, the later one gets the earlier instance back and its own instance is discarded.
		ProjectProperties stored = instances.putIfAbsent(key, created);
		return stored != null ? stored : created;
	}
	
	/**
	 * A cached entry is replaced when its task name is null. Initialize turns a null task name
	 * into "", so this happens only after setTaskName stored null on it.
	 */
	private static ProjectProperties instance(IProject project) {
		ProjectProperties studioProject = instances.get(project);
		if (studioProject == null || studioProject.getTaskName() == null) {
			ProjectProperties created = new ProjectProperties(project);
			created.initialize();
			// The map is checked again under its lock, so an instance another thread stored
			// meanwhile is kept. A plain put is used instead of putIfAbsent because an entry with
			// a null task name must be overwritten.
			synchronized (instances) {
				studioProject = instances.get(project);
				if (studioProject == null || studioProject.getTaskName() == null) {
					studioProject = created;
					instances.put(project, studioProject);
				}
			}
		}
		return studioProject;
	}

	/**
	 * Null only for instances built by the no-argument constructor. Setters that check it skip
	 * persisting then, but several methods dereference it directly, so call them only on instances
	 * bound to a project.
	 */
	private IProject devProject = null;

	private String mProjectName;

	private String mProjectDescription;

	private String mProjectRequirementID;

	private String mProjectVersionID;

	private String mRunTimeRepositoryAddress;

	private String mDevelopmentTimeRepositoryAddress;

	private String mDevelopmentEnvironment;

	private String mTaskName;

	private String mTaskDescription;

	private String mTaskVersionID;

	private String mTaskDocumentation;

	private String mTaskRequirementID;

	private String mTypeOfTask;

	private String mTaskLabel;
	
	private String mTaskSolutionCode;
	
	private String mTaskStatus;
	
	private String mSoftwareApplicationName;

	private String mSoftwareApplicationDescription;

	private String mApplicationBaseVRC;

	private String mSoftwareApplicationTimeStamp;

	private String mSoftwareApplicationBase;

	private String mSoftwareApplicationRefModel;

	private String mSoftwareApplicationRefModelDesc;

	private String mSoftwareApplicationUsesSCM;

	private String mTaskAssignedToUser;

	/**
	 * Loaded lazily by getPrimaryLanguage; null means it has not been read or set yet.
	 */
	private ERPLanguage mPrimaryLanguage;

	private boolean mIsVSCEnabled = false;

	private boolean mIsPartialEndAllowed = false;

	private boolean mIsSharingActivitiesAllowed = false;

	private boolean mIntegrationWithPMC = false;

	private boolean mIsDevSystem = false;

	private boolean mHasDevLicense = false;

	/**
	 * Built lazily by getActivityID and reused afterwards. Only setRelatedSoftwareProjects clears
	 * it, so task fields changed by other setters do not reach an already built block.
	 */
	private Element mActivityIDBlock = null; // created only on demand!

	private String mDefaultLocalization;

	private boolean mIsClone;


	private boolean mIsCloudDevelopment = false;
	
	/**
	 * Read from StudioProjectSettings by initialize when the project is open; initialize replaces
	 * null with an empty list.
	 */
	private List<RelatedSoftwareProject> mRelatedProjects;
	/**
	 * Lazily collected from referenced projects when this project's own list is empty;
	 * setRelatedSoftwareProjects on a referenced project resets it to null so it is collected
	 * again.
	 */
	private List<RelatedSoftwareProject> mSoftwareProjectsFromReference;
	
	/**
	 * A separate cache from mActivityIDBlock that always carries the event address and an extra
	 * documentation child.
	 */
	private Element mActivityIDBlockWithDocumentation = null; // created only
																// on demand!
	private String mParentActivities;

	/**
	 * Set only through setTasks during a reload; not persisted and null until the first reload.
	 */
	private List<SoftwareTask> mTasks = null;
	/**
	 * Lazily parsed by getTaskRelationships, or replaced by setTaskRelationships.
	 */
	private List<TaskRelationship> mTaskRels;
	
	/**
	 * Lazily parsed by getSecondaryLanguages; setSecondaryLanguages stores the caller's own list
	 * object here.
	 */
	private List<ERPLanguage> mSecondaryLanguages;
	private FourglCache mCache; // Optional CacheObject for this DB project
	
	/**
	 * Binds the instance to the owning project of the given resource.
	 */
	private ProjectProperties(IResource resource) {
		this.devProject = resource.getProject();
	}
	
	/**
	 * Used for related software projects that have no workspace project, so the bound project
	 * stays null.
	 */
	private ProjectProperties() {
	}
	
	/**
	 * Takes one of three paths. An existing open project has its persistent properties read. An
	 * existing closed project has nothing read. A missing project with a preset name has its data
	 * fetched from the project server. Afterwards every string field that is still null becomes
	 * "". Fields left untouched by the chosen path keep their earlier values, which matters when a
	 * reload runs initialize again.
	 */
	private void initialize() {
		// Clears the shared version flag on every run, for all instances at once.
		studioVersionProblems = false;
		try {
			if (devProject != null) {
				if (devProject.exists()) {
					if (devProject.isOpen()) {
						// getPersistentProperty returns null for a key that was never set; the
						// defaulting block at the end turns those nulls into "".
						mProjectName = devProject.getPersistentProperty(new QualifiedName("", PROJECT_NAME)); //$NON-NLS-1$
						mProjectDescription = devProject
								.getPersistentProperty(new QualifiedName("", PROJECT_DESCRIPTION)); //$NON-NLS-1$
						mProjectVersionID = devProject
								.getPersistentProperty(new QualifiedName("", PROJECT_VERSION_ID)); //$NON-NLS-1$
						mProjectRequirementID = devProject
								.getPersistentProperty(new QualifiedName("", PROJECT_REQID)); //$NON-NLS-1$
						mRunTimeRepositoryAddress = devProject
								.getPersistentProperty(new QualifiedName("", RUNTIME_REPOSITORY_ADDRESS)); //$NON-NLS-1$
						mDevelopmentTimeRepositoryAddress = devProject
								.getPersistentProperty(new QualifiedName("", DEVTIME_REPOSITORY_ADDRESS)); //$NON-NLS-1$
						mDevelopmentEnvironment = devProject
								.getPersistentProperty(new QualifiedName("", DEVELOPMENT_ENVIRONMENT)); //$NON-NLS-1$
						mTaskName = devProject.getPersistentProperty(new QualifiedName("", TASK_NAME)); //$NON-NLS-1$
						mTaskDescription = devProject.getPersistentProperty(new QualifiedName("", TASK_DESCRIPTION)); //$NON-NLS-1$
						mTaskDocumentation = devProject
								.getPersistentProperty(new QualifiedName("", TASK_DOCUMENTATION)); //$NON-NLS-1$
						mTaskRequirementID = devProject
								.getPersistentProperty(new QualifiedName("", TASK_REQID)); //$NON-NLS-1$
						mTaskLabel = devProject.getPersistentProperty(new QualifiedName("", LABEL)); //$NON-NLS-1$
						mTypeOfTask = devProject
								.getPersistentProperty(new QualifiedName("", TYPE_OF_TASK)); //$NON-NLS-1$
						mSoftwareApplicationName = devProject
								.getPersistentProperty(new QualifiedName("", APPLICATION_NAME)); //$NON-NLS-1$
						mSoftwareApplicationDescription = devProject
								.getPersistentProperty(new QualifiedName("", APPLICATION_DESCRIPTION)); //$NON-NLS-1$
						mApplicationBaseVRC = devProject
								.getPersistentProperty(new QualifiedName("", APPLICATION_RELEASE)); //$NON-NLS-1$
						mSoftwareApplicationUsesSCM = devProject
								.getPersistentProperty(new QualifiedName("", APPLICATION_SCMUSED)); //$NON-NLS-1$
						mSoftwareApplicationTimeStamp = devProject
								.getPersistentProperty(new QualifiedName("", APPLICATION_TIMESTAMP)); //$NON-NLS-1$
						mSoftwareApplicationBase = devProject
								.getPersistentProperty(new QualifiedName("", APPLICATION_BASE)); //$NON-NLS-1$
						mSoftwareApplicationRefModel = devProject
								.getPersistentProperty(new QualifiedName("", APPLICATION_REFMODEL)); //$NON-NLS-1$
						mSoftwareApplicationRefModelDesc = devProject
								.getPersistentProperty(new QualifiedName("", APPLICATION_REFMODEL_DESC)); //$NON-NLS-1$
						// Boolean.parseBoolean yields true only for "true" in any case, so a
						// missing property gives false.
						mIsVSCEnabled = Boolean.parseBoolean(devProject
								.getPersistentProperty(new QualifiedName("", IS_VSCCHECK_ENABLED))); //$NON-NLS-1$ 
						mIsDevSystem = Boolean.parseBoolean(devProject
								.getPersistentProperty(new QualifiedName("", IS_DEVELOPMENTMACHINE))); //$NON-NLS-1$
						mIsPartialEndAllowed = Boolean.parseBoolean(devProject
								.getPersistentProperty(new QualifiedName("", IS_PARTIAL_END_ALLOWED))); //$NON-NLS-1$
						mIsSharingActivitiesAllowed = Boolean.parseBoolean(devProject
								.getPersistentProperty(new QualifiedName("", IS_SHARING_ACTIVITIES_ALLOWED))); //$NON-NLS-1$
						mIntegrationWithPMC = Boolean.parseBoolean(devProject
								.getPersistentProperty(new QualifiedName("", INTEGRATION_WITH_PMC))); //$NON-NLS-1$
						mHasDevLicense = Boolean.parseBoolean(devProject
								.getPersistentProperty(new QualifiedName("", HAS_DEVELOPMENTLICENSE))); //$NON-NLS-1$
						mTaskAssignedToUser = devProject
								.getPersistentProperty(new QualifiedName("", TASK_ASSIGNED_TO)); //$NON-NLS-1$
						mTaskVersionID = devProject
								.getPersistentProperty(new QualifiedName("", TASK_VERSION_ID)); //$NON-NLS-1$
						mTaskSolutionCode = devProject
								.getPersistentProperty(new QualifiedName("", TASK_SOLID)); //$NON-NLS-1$
						mTaskStatus = devProject
								.getPersistentProperty(new QualifiedName("", TASK_STATUS)); //$NON-NLS-1$

						mDefaultLocalization = devProject
								.getPersistentProperty(new QualifiedName("", DEFAULT_LOCALIZATION)); //$NON-NLS-1$ 
						mIsClone = Boolean.parseBoolean(devProject
								.getPersistentProperty(new QualifiedName("", IS_CLONE)));  //$NON-NLS-1$ 
						mIsCloudDevelopment = Boolean.parseBoolean(devProject
								.getPersistentProperty(new QualifiedName("", IS_CLOUD_DEVELOPMENT)));  //$NON-NLS-1$ 
						
						// Related projects come from StudioProjectSettings rather than from a
						// property key in this class.
						mRelatedProjects = StudioProjectSettings.getProjectRelatedSoftwareProjects(devProject);
					}
				} else 	// the project does not exist, read the properties from the project server
					if (mProjectName != null) {// but only if enough info is available
						ShowSoftwareTask showTask = new ShowSoftwareTask();
						showTask.setProjectName(mProjectName);
						showTask.setTaskName(mTaskName);
						// Server call. Its response is either a fault or an XML data area holding
						// the project and task elements.
						ResponseMessage rspMessage = showTask.execute();

						// A fault is only logged; the fields stay null and are defaulted to ""
						// below.
						if (rspMessage.hasFault()) {
							Status logStatus = new Status(IStatus.ERROR, LNStudioCommonCorePlugin.getDefault()
									.getBundle().getSymbolicName(), 0,
									rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus()
											.getException());
							ILog log = LNStudioCommonCorePlugin.getDefault().getLog();
							log.log(logStatus);
						} else {
							Document docProject = rspMessage.getResponseMessageDataAreaAsDocument();
							// Only the first SoftwareProject and the first Task element are read.
							// getProperty needs each named child element to be present in them.
							NodeList swProjects = docProject.getElementsByTagName("SoftwareProject"); //$NON-NLS-1$
							Element swProject = (Element) swProjects.item(0);
							NodeList swTasks = docProject.getElementsByTagName("Task"); //$NON-NLS-1$
							Element delTask = (Element) swTasks.item(0);

							mProjectDescription = ProjectProperties.getProperty(swProject, "projectDescription"); //$NON-NLS-1$
							mProjectVersionID = ProjectProperties.getProperty(swProject, "projectVersionID"); //$NON-NLS-1$
							mProjectRequirementID = ProjectProperties.getProperty(swProject, "projectRequirementID"); //$NON-NLS-1$
							mRunTimeRepositoryAddress = ProjectProperties.getProperty(swProject, "runtimeRepositoryAddress"); //$NON-NLS-1$
							mDevelopmentTimeRepositoryAddress = ProjectProperties.getProperty(swProject,
									"developmentRepositoryAddress"); //$NON-NLS-1$
							mDevelopmentEnvironment = ProjectProperties.getProperty(swProject, "developmentEnvironment"); //$NON-NLS-1$
							mTaskDescription = ProjectProperties.getProperty(delTask, "taskDescription"); //$NON-NLS-1$
							mTaskDocumentation = ProjectProperties.getProperty(delTask, "taskDocumentation"); //$NON-NLS-1$
							mTaskRequirementID = ProjectProperties.getProperty(delTask, "taskRequirementID"); //$NON-NLS-1$
							mTaskLabel = ProjectProperties.getProperty(delTask, "labelUUID"); //$NON-NLS-1$
							mTypeOfTask = ProjectProperties.getProperty(delTask, "typeOfTask"); //$NON-NLS-1$
							// The application name is taken from the element named
							// applicationServer.
							mSoftwareApplicationName = ProjectProperties.getProperty(swProject, "applicationServer"); //$NON-NLS-1$

							// get the software application details, requires another server call
							SoftwareApplication swpApp = new SoftwareApplication();
							// A second server call, which needs the application name and the
							// development environment read just above.
							swpApp.show(mSoftwareApplicationName, mDevelopmentEnvironment);

							mSoftwareApplicationDescription = swpApp.getSoftwareApplicationDescription();
							mApplicationBaseVRC = swpApp.getSoftwareApplicationRelease();
							mSoftwareApplicationUsesSCM = swpApp.getSoftwareApplicationUseSCM();
							mSoftwareApplicationTimeStamp = swpApp.getSoftwareApplicationTimeStamp();
							mSoftwareApplicationBase = swpApp.getSoftwareApplicationBase();
							// Without a reference model both fields stay null and become "" below.
							if (swpApp.getSoftwareApplicationRefModel() != null) {
								mSoftwareApplicationRefModel = swpApp.getSoftwareApplicationRefModel().getId();
								mSoftwareApplicationRefModelDesc = swpApp.getSoftwareApplicationRefModel()
										.getDescription();
							}

							// get the software project details
							mIsPartialEndAllowed = Boolean.parseBoolean(ProjectProperties.getProperty(
									swProject, "isPartialEndAllowed")); //$NON-NLS-1$
							mIsSharingActivitiesAllowed = Boolean.parseBoolean(ProjectProperties.getProperty(
									swProject, "isSharingActivitiesAllowed")); //$NON-NLS-1$
							mIntegrationWithPMC = Boolean.parseBoolean(ProjectProperties.getProperty(
									swProject, "integrationWithPMC")); //$NON-NLS-1$
							mTaskAssignedToUser = ProjectProperties.getProperty(delTask, "assignedTo"); //$NON-NLS-1$
							mTaskVersionID = ProjectProperties.getProperty(delTask, "taskVersionID"); //$NON-NLS-1$
							mTaskSolutionCode = ProjectProperties.getProperty(delTask, "taskUUID"); //$NON-NLS-1$
							mTaskStatus = ProjectProperties.getProperty(delTask, "taskStatus"); //$NON-NLS-1$
						}
					}
			}
		} catch (CoreException e) {
			Status logStatus = new Status(IStatus.ERROR, LNStudioCommonCorePlugin.getDefault().getBundle()
					.getSymbolicName(), 0, "Cannot read persistent Project Properties", e); //$NON-NLS-1$
			ILog log = LNStudioCommonCorePlugin.getDefault().getLog();
			log.log(logStatus);
		}
		
		// determine any missing properties and set them to valid values or defaults
		if (mProjectDescription == null)
			mProjectDescription = "";
		if (mProjectVersionID == null)
			mProjectVersionID = "";
		if (mProjectName == null)
			mProjectName = ""; //$NON-NLS-1$
		if (mProjectRequirementID == null)
			mProjectRequirementID = "";
		if (mRunTimeRepositoryAddress == null)
			mRunTimeRepositoryAddress = "";
		if (mDevelopmentTimeRepositoryAddress == null)
			mDevelopmentTimeRepositoryAddress = "";
		if (mDevelopmentEnvironment == null)
			mDevelopmentEnvironment = "";
		if (mTaskName == null)
			mTaskName = ""; //$NON-NLS-1$
		if (mTaskDescription == null)
			mTaskDescription = "";
		if (mTaskDocumentation == null)
			mTaskDocumentation = "";
		if (mTaskRequirementID == null)
			mTaskRequirementID = "";
		if (mTaskSolutionCode == null)
			mTaskSolutionCode = "";
		if (mTaskStatus == null)
			mTaskStatus = "";
		if (mTypeOfTask == null)
			mTypeOfTask = ""; //$NON-NLS-1$
		if (mTaskLabel == null)
			mTaskLabel = ""; //$NON-NLS-1$
		if (mSoftwareApplicationName == null)
			mSoftwareApplicationName = "";
		if (mSoftwareApplicationDescription == null)
			mSoftwareApplicationDescription = "";
		if (mApplicationBaseVRC == null)
			mApplicationBaseVRC = ""; //$NON-NLS-1$
		if (mSoftwareApplicationUsesSCM == null)
			mSoftwareApplicationUsesSCM = ""; //$NON-NLS-1$
		if (mSoftwareApplicationTimeStamp == null)
			mSoftwareApplicationTimeStamp = ""; //$NON-NLS-1$
		if (mSoftwareApplicationBase == null)
			mSoftwareApplicationBase = "";
		if (mSoftwareApplicationRefModel == null)
			mSoftwareApplicationRefModel = ""; //$NON-NLS-1$
		if (mSoftwareApplicationRefModelDesc == null)
			mSoftwareApplicationRefModelDesc = ""; //$NON-NLS-1$
		if (mTaskAssignedToUser == null)
			mTaskAssignedToUser = ""; //$NON-NLS-1$
		if (mTaskVersionID == null)
			mTaskVersionID = ""; //$NON-NLS-1$
		if (mDefaultLocalization == null)
			mDefaultLocalization = ""; //$NON-NLS-1$
		// Guarantees getRelatedSoftwareProjects and getTaskContext always see a list, even for
		// closed or unknown projects.
		if (mRelatedProjects == null)
			mRelatedProjects = new ArrayList<>();
	}

	public String getProjectName() {
		return mProjectName;
	}

	public String getProjectDescription() {
		return mProjectDescription;
	}

	public String getProjectRequirementID() {
		return mProjectRequirementID;
	}

	public String getRunTimeRepositoryAddress() {
		return mRunTimeRepositoryAddress;
	}

	public String getDevelopmentTimeRepositoryAddress() {
		return mDevelopmentTimeRepositoryAddress;
	}
	
	public String getDevelopmentEnvironment() {
		return mDevelopmentEnvironment;
	}

	/**
	 * The capability checks for read-only packages are keyed by this value; for example the
	 * environment "dev1" gives "dev1_admin", and an empty environment gives "_admin".
	 */
	public String getDevelopmentEnvironmentAddress() {
		return mDevelopmentEnvironment + "_admin"; //$NON-NLS-1$
	}

	public String getTaskName() {
		return mTaskName;
	}

	public String getTaskDescription() {
		return mTaskDescription;
	}

	public String getTaskVersionID() {
		return mTaskVersionID;
	}

	public String getProjectVersionID() {
		return mProjectVersionID;
	}

	public String getTaskDocumentation() {
		return mTaskDocumentation;
	}

	public String getTaskRequirementID() {
		return mTaskRequirementID;
	}

	public String getTypeOfTask() {
		return mTypeOfTask;
	}

	/**
	 * Maps the stored type code to display text through SoftwareProjectTypes.
	 */
	public String getTypeOfTaskString() {
		return new SoftwareProjectTypes().getTypeOfTaskString(mTypeOfTask);
	}

	public String getTaskLabel() {
		return mTaskLabel;
	}

	public String getTaskAssignedTo() {
		return mTaskAssignedToUser;
	}

	public String getSoftwareApplicationName() {
		return mSoftwareApplicationName;
	}

	public String getSoftwareApplicationDescription() {
		return mSoftwareApplicationDescription;
	}

	public String getApplicationBaseVRC() {
		return mApplicationBaseVRC;
	}

	public String getSoftwareApplicationUsesSCM() {
		return mSoftwareApplicationUsesSCM;
	}

	public String getSoftwareApplicationTimeStamp() {
		return mSoftwareApplicationTimeStamp;
	}

	public String getSoftwareApplicationBase() {
		return mSoftwareApplicationBase;
	}

	public String getSoftwareApplicationRefModel() {
		return mSoftwareApplicationRefModel;
	}

	public String getSoftwareApplicationRefModelDesc() {
		return mSoftwareApplicationRefModelDesc;
	}

	/**
	 * The language is built and cached before reading, so when the project is not accessible an
	 * empty ERPLanguage is cached and no later call reads the properties again.
	 */
	public ERPLanguage getPrimaryLanguage() {
		if (mPrimaryLanguage == null) {
			mPrimaryLanguage = new ERPLanguage();
			try {
				if (devProject.isAccessible()) {
					String primaryLanguageCode = devProject
							.getPersistentProperty(new QualifiedName("", PRIMARY_LANGUAGE)); //$NON-NLS-1$
					mPrimaryLanguage.setLanguageCode(primaryLanguageCode);
					String primaryLanguageDesc = devProject
							.getPersistentProperty(new QualifiedName("", PRIMARY_LANGUAGE_DESCRIPTION)); //$NON-NLS-1$
					mPrimaryLanguage.setLanguageDescription(primaryLanguageDesc);
				}
			} catch (CoreException e) {
				Status logStatus = new Status(IStatus.ERROR, LNStudioCommonCorePlugin.getDefault().getBundle()
						.getSymbolicName(), 0,
						"Cannot read persistent Project Property: PrimaryLanguage and / or property PrimaryLanguageDescription", //$NON-NLS-1$
						e);
				ILog log = LNStudioCommonCorePlugin.getDefault().getLog();
				log.log(logStatus);
			}
		}
		return mPrimaryLanguage;
	}

	/**
	 * The list is cached before reading, so a failed or skipped read leaves an empty or partial
	 * list, and later calls return that same list without reading again.
	 */
	public List<ERPLanguage> getSecondaryLanguages() {
		if (mSecondaryLanguages == null) {
			mSecondaryLanguages = new ArrayList<ERPLanguage>();
			try {
				if (devProject.isAccessible()) {
					String secondaryLanguageCodes = devProject
							.getPersistentProperty(new QualifiedName("", SECONDARY_LANGUAGES)); //$NON-NLS-1$
					String secondaryLanguageDescs = devProject
							.getPersistentProperty(new QualifiedName("", SECONDARY_LANGUAGE_DESCRIPTIONS)); //$NON-NLS-1$
					// The descriptions string must also be non-null, because a Scanner cannot be
					// built on a null source; the exception from that is caught and logged below.
					if (secondaryLanguageCodes != null) {
						addSecondaryLanguages(secondaryLanguageCodes, secondaryLanguageDescs);
					}
				}
			} catch (Exception e) {
				Status logStatus = new Status(IStatus.ERROR, LNStudioCommonCorePlugin.getDefault().getBundle()
						.getSymbolicName(), 0,
						"Cannot read persistent Project Property: SecondaryLanguages and / or property SecondaryLanguageDescriptions", //$NON-NLS-1$
						e);
				ILog log = LNStudioCommonCorePlugin.getDefault().getLog();
				log.log(logStatus);
			}
		}
		return mSecondaryLanguages;
	}

	/**
	 * Pairs codes and descriptions by position. For example, codes "\nen\nde" with descriptions
	 * "\nEnglish" give en with English and de with "".
	 */
	private void addSecondaryLanguages(String secondaryLanguageCodes, String secondaryLanguageDescs)
			throws Exception {
			// Try-with-resources closes both scanners even when a token read fails.
			try (Scanner languageCodeScanner = new Scanner(secondaryLanguageCodes);
				Scanner languageDescScanner = new Scanner(secondaryLanguageDescs);) 
					{
						char[] delimeterArray = new char[1];
						delimeterArray[0] = ProjectProperties.STRING_ARRAY_SEPARATOR;
						languageCodeScanner.useDelimiter(new String(delimeterArray));
						languageDescScanner.useDelimiter(new String(delimeterArray));
						while (languageCodeScanner.hasNext()) {
							ERPLanguage secondaryLanguage = new ERPLanguage();
							secondaryLanguage.setLanguageCode(languageCodeScanner.next());
							if (languageDescScanner.hasNext())
								secondaryLanguage.setLanguageDescription(languageDescScanner.next());
							else
								secondaryLanguage.setLanguageDescription("");
							mSecondaryLanguages.add(secondaryLanguage);
						}
					}
	}

	/**
	 * Not cached: the properties are read again on every call, so each caller gets a fresh list
	 * that reflects the latest setPackages.
	 */
	public List<ERPPackage> getPackages() {
		List<ERPPackage> erpPackages = new ArrayList<ERPPackage>();
		try {
			if (devProject.isAccessible()) {
				String applicationPackageNames = devProject.getPersistentProperty(new QualifiedName("", //$NON-NLS-1$
						APPLICATION_PACKAGES));
				String applicationPackageActives = devProject.getPersistentProperty(new QualifiedName("", //$NON-NLS-1$
						APPLICATION_ACTIVES));
				String applicationPackageReadonlys = ""; //$NON-NLS-1$
				// Read-only flags are read only when the environment supports read-only packages;
				// otherwise "" is passed, so every package gets "" as its read-only value.
				if (FourglStudioCapabilities.Capability.supportsReadonlyPackages
						.hasCapability(getDevelopmentEnvironmentAddress())) {
					applicationPackageReadonlys = devProject.getPersistentProperty(new QualifiedName("", //$NON-NLS-1$
							APPLICATION_READONLYS));
					if (applicationPackageReadonlys == null) {
						applicationPackageReadonlys = ""; //$NON-NLS-1$
					}
				}
				String applicationPackageDescriptions = devProject.getPersistentProperty(new QualifiedName("", //$NON-NLS-1$
						APPLICATION_PACKAGE_DESCRIPTIONS));

				// The actives and descriptions strings must be non-null too, because their
				// scanners are built unconditionally; a failure there is caught and logged, and
				// the list stays empty.
				if (applicationPackageNames != null) {
					readPackages(erpPackages, applicationPackageNames, applicationPackageActives,
							applicationPackageReadonlys, applicationPackageDescriptions);
				}
			}
		} catch (Exception e) {
			Status logStatus = new Status(IStatus.ERROR, LNStudioCommonCorePlugin.getDefault().getBundle()
					.getSymbolicName(), 0,
					"Cannot read persistent Project Property: ApplicationPackages and / or property ApplicationPackageDescriptions", //$NON-NLS-1$
					e);
			ILog log = LNStudioCommonCorePlugin.getDefault().getLog();
			log.log(logStatus);
		}
		return erpPackages;
	}

	/**
	 * Rereads the packages through getPackages on each call. The first package with an exact name
	 * match decides, and Boolean.valueOf turns "" or any text other than "true" into false.
	 */
	public boolean isPackageReadonly(String packageName) {
		for (ERPPackage erpPackage : getPackages()) {
			if (packageName.equals(erpPackage.getPackageName())) {
				return Boolean.valueOf(erpPackage.getIsReadonly());
			}
		}
		return false;
	}

	/**
	 * Names drive the loop. Each other list contributes its Nth token or "" when it runs short;
	 * for example, names "\nP1\nP2" with actives "\ntrue" give P1 active "true" and P2 active "".
	 */
	private void readPackages(List<ERPPackage> erpPackages, String applicationPackageNames,
			String applicationPackageActives, String applicationPackageReadonlys, String applicationPackageDescriptions)
			throws Exception {
		try (Scanner packageNameScanner = new Scanner(applicationPackageNames);
				Scanner packageActiveScanner = new Scanner(applicationPackageActives);
				Scanner packageReadonlyScanner = new Scanner(applicationPackageReadonlys);
				Scanner packageDescScanner = new Scanner(applicationPackageDescriptions);) 
					{
						char[] delimeterArray = new char[1];
						delimeterArray[0] = ProjectProperties.STRING_ARRAY_SEPARATOR;
						packageNameScanner.useDelimiter(new String(delimeterArray));
						packageActiveScanner.useDelimiter(new String(delimeterArray));
						packageReadonlyScanner.useDelimiter(new String(delimeterArray));
						packageDescScanner.useDelimiter(new String(delimeterArray));
						while (packageNameScanner.hasNext()) {
							ERPPackage applicationPackage = new ERPPackage();
							applicationPackage.setPackageName(packageNameScanner.next());
							if (packageDescScanner.hasNext())
								applicationPackage.setPackageDescription(packageDescScanner.next());
							else
								applicationPackage.setPackageDescription(""); //$NON-NLS-1$
							if (packageActiveScanner.hasNext())
								applicationPackage.setIsActive(packageActiveScanner.next());
							else
								applicationPackage.setIsActive(""); //$NON-NLS-1$
							if (packageReadonlyScanner.hasNext())
								applicationPackage.setIsReadonly(packageReadonlyScanner.next());
							else
								applicationPackage.setIsReadonly(""); //$NON-NLS-1$
							erpPackages.add(applicationPackage);
						}
					}
	}

	/**
	 * Unlike the other readers it does not check isAccessible. getPersistentProperty throws a
	 * CoreException for a closed or missing project, which is logged, and an empty list is
	 * returned.
	 */
	public List<ERPLocalization> getLocalizations() {
		List<ERPLocalization> erpLocalizations = new ArrayList<ERPLocalization>();
		try {
			String applicationLocalizationNames = devProject
					.getPersistentProperty(new QualifiedName("", APPLICATION_LOCALIZATIONS)); //$NON-NLS-1$
			String applicationLocalizationActives = devProject
					.getPersistentProperty(new QualifiedName("", APPLICATION_LOC_ACTIVES)); //$NON-NLS-1$
			if (applicationLocalizationNames != null) {
				addERPLocalizations(erpLocalizations, applicationLocalizationNames, applicationLocalizationActives);
			}
		} catch (Exception e) {
			Status logStatus = new Status(IStatus.ERROR, LNStudioCommonCorePlugin.getDefault().getBundle()
					.getSymbolicName(), 0,
					"Cannot read persistent Project Property: ApplicationLocalizations", e); //$NON-NLS-1$
			ILog log = LNStudioCommonCorePlugin.getDefault().getLog();
			log.log(logStatus);
		}
		return erpLocalizations;
	}

	/**
	 * Pairs names and active flags by position. A missing flag becomes ""; for example "\nL1\nL2"
	 * with "\ntrue" gives L1 "true" and L2 "".
	 */
	private void addERPLocalizations(List<ERPLocalization> erpLocalizations, String applicationLocalizationNames,
			String applicationLocalizationActives) throws Exception {
		try (Scanner localizationNameScanner = new Scanner(applicationLocalizationNames);
				Scanner localizationActiveScanner = new Scanner(applicationLocalizationActives);) 
					{
						char[] delimeterArray = new char[1];
						delimeterArray[0] = ProjectProperties.STRING_ARRAY_SEPARATOR;
						localizationNameScanner.useDelimiter(new String(delimeterArray));
						localizationActiveScanner.useDelimiter(new String(delimeterArray));
						while (localizationNameScanner.hasNext()) {
							ERPLocalization applicationLocalization = new ERPLocalization();
							applicationLocalization
									.setLocalizationName(localizationNameScanner.next());
							if (localizationActiveScanner.hasNext())
								applicationLocalization
										.setIsActive(localizationActiveScanner.next());
							else
								applicationLocalization
										.setIsActive(""); //$NON-NLS-1$
							erpLocalizations.add(applicationLocalization);
						}
					}
		

	}

	/**
	 * Returns the live list object, not a copy; after initialize it is never null.
	 */
	public List<RelatedSoftwareProject> getRelatedSoftwareProjects() {
		return mRelatedProjects;
	}

	/**
	 * A non-empty own list wins. Otherwise the related projects of all referenced projects are
	 * collected once, and the result is cached until a referenced project calls
	 * setRelatedSoftwareProjects.
	 */
	@Override
	public List<RelatedSoftwareProject> getRelatedSoftwareProjectsIncludingReferences() {
		if (mRelatedProjects != null && !mRelatedProjects.isEmpty())
			return mRelatedProjects;
		if (mSoftwareProjectsFromReference == null)
			mSoftwareProjectsFromReference = readRelatedProjectsFromReferences();
		return mSoftwareProjectsFromReference;
	}
	
	/**
	 * Each referenced project contributes its own list or, recursively, the lists of its
	 * references, through the cached instances.
	 */
	private List<RelatedSoftwareProject> readRelatedProjectsFromReferences() {
		List<RelatedSoftwareProject> result = new ArrayList<>();
		if (devProject != null) {
			try {
				// getReferencedProjects throws a CoreException for a closed or missing project;
				// the exception is ignored and whatever was collected so far is returned.
				for (IProject reference: devProject.getReferencedProjects())
					result.addAll(ProjectProperties.instance(reference)
							.getRelatedSoftwareProjectsIncludingReferences());
			}
			catch(CoreException ignore) {	
			}
		}
		return result;
	}
	
	/**
	 * Uses only this project's own related projects, not those inherited through references.
	 */
	public String getTaskContext() {
		return createTaskContext(mRelatedProjects);
	}

	/**
	 * Only integrated projects count. Without the supportsLNStudio capability on the development
	 * repository, the context is the activity names joined by ":", for example "a:b:c". Otherwise
	 * activities are grouped under "{application}" prefixes, with one server lookup per integrated
	 * project to find its application.
	 */
	public String createTaskContext(List<RelatedSoftwareProject> relatedProjects) {
		if (relatedProjects == null || relatedProjects.isEmpty())
			return ""; //$NON-NLS-1$

		String taskContext = ""; //$NON-NLS-1$

		// Deal with FourGL
		if (!FourglStudioCapabilities.Capability.supportsLNStudio
				.hasCapability(getDevelopmentTimeRepositoryAddress())) {
			for (RelatedSoftwareProject relatedProject : relatedProjects) {
				if (!relatedProject.getIsIntegrated())
					continue;
				for (RelatedSoftwareProjectActivity relatedActivity : relatedProject.getActivities()) {
					if (!taskContext.isEmpty())
						taskContext = taskContext + ":"; //$NON-NLS-1$
					taskContext = taskContext + relatedActivity.getActivityName();
				}
			}
			return taskContext;
		}

		for (RelatedSoftwareProject relatedProject : relatedProjects) {
			if (!relatedProject.getIsIntegrated())
				continue;
			SoftwareProject swp = new SoftwareProject();
			swp.setSoftwareProjectForProject(relatedProject.getProjectName());
			String applContext = "{" + swp.getSoftwareProjectApplication() + "}"; //$NON-NLS-1$ //$NON-NLS-2$
			for (RelatedSoftwareProjectActivity relatedActivity : relatedProject.getActivities()) {
				// Worked case: project P on application X with activities a and b, then project Q
				// on X with activity c, gives "{X}a", then "{X}b:a", then "{X}c:b:a". A later
				// activity d on application Y appends "{Y}d". Each later activity is inserted
				// right after its application's braces, so the newest appears first.
				int pos = taskContext.indexOf(applContext);
				if (pos < 0) { // Add fresh duo
					taskContext = taskContext + applContext + relatedActivity.getActivityName();
					continue;
				}
				// add activity to existing duo
				taskContext = taskContext.replace(applContext, applContext
						+ relatedActivity.getActivityName() + ":"); //$NON-NLS-1$
			}
		}

		return taskContext;
	}
	
	/**
	 * Cached after the first call, even when it is empty because the project was inaccessible or
	 * the read failed.
	 */
	public List<TaskRelationship> getTaskRelationships() {
		if (mTaskRels == null) {
			mTaskRels = new ArrayList<TaskRelationship>();
			try {
				if (devProject.isAccessible()) {
					String relatedProjectNames = devProject
							.getPersistentProperty(new QualifiedName("", RELATED_PROJECT_NAMES)); //$NON-NLS-1$
					String relatedActivityNames = devProject
							.getPersistentProperty(new QualifiedName("", RELATED_ACTIVITY_NAMES)); //$NON-NLS-1$
					String relatedActivityTypes = devProject
							.getPersistentProperty(new QualifiedName("", RELATED_ACTIVITY_TYPES)); //$NON-NLS-1$
					String relatedActivityLabels = devProject
							.getPersistentProperty(new QualifiedName("", RELATED_ACTIVITY_LABELS)); //$NON-NLS-1$
					String relsAreMandatory = devProject
							.getPersistentProperty(new QualifiedName("", RELS_ARE_MANDATORY)); //$NON-NLS-1$
					// The other four strings must be non-null as well, since a scanner is built on
					// each; a failure is logged and the list stays as far as it was filled.
					if (relatedProjectNames != null) {
						addtaskRels(relatedProjectNames, relatedActivityNames, relatedActivityTypes,
								relatedActivityLabels, relsAreMandatory);
					}
				}
			} catch (Exception e) {
				Status logStatus = new Status(
						IStatus.ERROR,
						LNStudioCommonCorePlugin.getDefault().getBundle().getSymbolicName(),
						0,
						"Cannot read persistent Project Property: RelatedProjectNames and / or property RelatedActivityNames and / or property RelatedActivityTypes and / or property RelatedActivityLabels and / or property RelsAreMandatory", e); //$NON-NLS-1$
				ILog log = LNStudioCommonCorePlugin.getDefault().getLog();
				log.log(logStatus);
			}
		}
		return mTaskRels;

	}

	/**
	 * Project names drive the loop. Short lists pad with "" for the texts and false for the
	 * mandatory flag, which is parsed with parseBoolean.
	 */
	private void addtaskRels(String relatedProjectNames, String relatedActivityNames, String relatedActivityTypes,
			String relatedActivityLabels, String relsAreMandatory) throws Exception {
		try (Scanner projectNameScanner = new Scanner(relatedProjectNames);
				Scanner activityNameScanner = new Scanner(relatedActivityNames);
				Scanner activityTypeScanner = new Scanner(relatedActivityTypes);
				Scanner activityLabelScanner = new Scanner(relatedActivityLabels);
				Scanner relsMandatoryScanner = new Scanner(relsAreMandatory);) 
					{
						char[] delimeterArray = new char[1];
						delimeterArray[0] = ProjectProperties.STRING_ARRAY_SEPARATOR;
						projectNameScanner.useDelimiter(new String(delimeterArray));
						activityNameScanner.useDelimiter(new String(delimeterArray));
						activityTypeScanner.useDelimiter(new String(delimeterArray));
						activityLabelScanner.useDelimiter(new String(delimeterArray));
						relsMandatoryScanner.useDelimiter(new String(delimeterArray));
						
						while (projectNameScanner.hasNext()) {
							TaskRelationship taskRel = new TaskRelationship();
							taskRel.setRelatedProject(projectNameScanner.next());
							if (activityNameScanner.hasNext())
								taskRel.setRelatedActivity(activityNameScanner.next());
							else
								taskRel.setRelatedActivity(""); //$NON-NLS-1$
							if (activityTypeScanner.hasNext())
								taskRel.setRelatedActivityType(activityTypeScanner.next());
							else
								taskRel.setRelatedActivityType(""); //$NON-NLS-1$
							if (activityLabelScanner.hasNext())
								taskRel.setRelatedActivityLabel(activityLabelScanner.next());
							else
								taskRel.setRelatedActivityLabel(""); //$NON-NLS-1$
							if (relsMandatoryScanner.hasNext())
								taskRel.setMandatory(Boolean
										.parseBoolean(relsMandatoryScanner.next()));
							else
								taskRel.setMandatory(false);
							mTaskRels.add(taskRel);
						}
					}
					}

	/**
	 * Setters share one pattern: the field changes first, so the in-memory value stays set even
	 * when persisting fails. A failure is logged with the value, not the key, in its message.
	 */
	public void setProjectName(String projectName) {
		mProjectName = projectName;
		try {
			if (devProject != null)
				devProject.setPersistentProperty(new QualifiedName("", PROJECT_NAME), projectName); //$NON-NLS-1$
		} catch (CoreException e) {
			logMessage(e, projectName);
		}
	}

	public void setProjectDescription(String projectDescription) {
		mProjectDescription = projectDescription;
		try {
			if (devProject != null)
				devProject.setPersistentProperty(new QualifiedName("", PROJECT_DESCRIPTION), projectDescription); //$NON-NLS-1$
		} catch (CoreException e) {
			logMessage(e, projectDescription);
		}
	}

	public void setProjectVersionID(String projectVersionID) {
		mProjectVersionID = projectVersionID;
		try {
			if (devProject != null)
				devProject.setPersistentProperty(new QualifiedName("", PROJECT_VERSION_ID), projectVersionID); //$NON-NLS-1$
		} catch (CoreException e) {
			logMessage(e, projectVersionID);
		}
	}

	public void setProjectRequirementID(String projectRequirementID) {
		mProjectRequirementID = projectRequirementID;
		try {
			if (devProject != null)
				devProject.setPersistentProperty(new QualifiedName("", PROJECT_REQID), projectRequirementID); //$NON-NLS-1$
		} catch (CoreException e) {
			logMessage(e, projectRequirementID);
		}

	}

	public void setRunTimeRepositoryAddress(String runTimeRepositoryAddress) {
		mRunTimeRepositoryAddress = runTimeRepositoryAddress;
		try {
			if (devProject != null)
				devProject.setPersistentProperty(new QualifiedName("", RUNTIME_REPOSITORY_ADDRESS), runTimeRepositoryAddress); //$NON-NLS-1$
		} catch (CoreException e) {
			logMessage(e, runTimeRepositoryAddress);
		}
	}

	public void setDevelopmentTimeRepositoryAddress(String developmentTimeRepositoryAddress) {
		mDevelopmentTimeRepositoryAddress = developmentTimeRepositoryAddress;
		try {
			if (devProject != null)
				devProject.setPersistentProperty(new QualifiedName("", DEVTIME_REPOSITORY_ADDRESS), developmentTimeRepositoryAddress); //$NON-NLS-1$
		} catch (CoreException e) {
			logMessage(e, developmentTimeRepositoryAddress);
		}
	}

	public void setDevelopmentEnvironment(String developmentEnvironment) {
		mDevelopmentEnvironment = developmentEnvironment;
		try {
			if (devProject != null)
				devProject.setPersistentProperty(new QualifiedName("", DEVELOPMENT_ENVIRONMENT), developmentEnvironment); //$NON-NLS-1$
		} catch (CoreException e) {
			logMessage(e, developmentEnvironment);
		}
	}

	public void setSoftwareApplicationBase(String softwareApplicationBase) {
		mSoftwareApplicationBase = softwareApplicationBase;
		try {
			if (devProject != null)
				devProject.setPersistentProperty(new QualifiedName("", APPLICATION_BASE), softwareApplicationBase); //$NON-NLS-1$
		} catch (CoreException e) {
			logMessage(e, softwareApplicationBase);
		}
	}

	public void setSoftwareApplicationRefModel(String softwareApplicationRefModel) {
		mSoftwareApplicationRefModel = softwareApplicationRefModel;
		try {
			if (devProject != null)
				devProject.setPersistentProperty(new QualifiedName("", APPLICATION_REFMODEL), softwareApplicationRefModel); //$NON-NLS-1$
		} catch (CoreException e) {
			logMessage(e, softwareApplicationRefModel);
		}
	}

	public void setSoftwareApplicationRefModelDesc(String softwareApplicationRefModelDesc) {
		mSoftwareApplicationRefModelDesc = softwareApplicationRefModelDesc;
		try {
			if (devProject != null)
				devProject.setPersistentProperty(new QualifiedName("", APPLICATION_REFMODEL_DESC), softwareApplicationRefModelDesc); //$NON-NLS-1$
		} catch (CoreException e) {
			logMessage(e, softwareApplicationRefModelDesc);
		}
	}

	public void setSoftwareApplicationUsesSCM(String softwareApplicationUsesSCM) {
		mSoftwareApplicationUsesSCM = softwareApplicationUsesSCM;
		try {
			if (devProject != null)
				devProject.setPersistentProperty(new QualifiedName("", APPLICATION_SCMUSED), softwareApplicationUsesSCM); //$NON-NLS-1$
		} catch (CoreException e) {
			logMessage(e, softwareApplicationUsesSCM);
		}
	}

	public void setSoftwareApplicationName(String softwareApplicationName) {
		mSoftwareApplicationName = softwareApplicationName;
		try {
			if (devProject != null)
				devProject.setPersistentProperty(new QualifiedName("", APPLICATION_NAME), softwareApplicationName); //$NON-NLS-1$
		} catch (CoreException e) {
			logMessage(e, softwareApplicationName);
		}
	}

	public void setSoftwareApplicationDescription(String softwareApplicationDescription) {
		mSoftwareApplicationDescription = softwareApplicationDescription;
		try {
			if (devProject != null)
				devProject.setPersistentProperty(new QualifiedName("", APPLICATION_DESCRIPTION), softwareApplicationDescription); //$NON-NLS-1$
		} catch (CoreException e) {
			logMessage(e, softwareApplicationDescription);
		}
	}

	public void setApplicationBaseVRC(String baseVRC) {
		mApplicationBaseVRC = baseVRC;
		try {
			if (devProject != null)
				devProject.setPersistentProperty(new QualifiedName("", APPLICATION_RELEASE), baseVRC); //$NON-NLS-1$
		} catch (CoreException e) {
			logMessage(e, baseVRC);
		}
	}

	public void setSoftwareApplicationTimeStamp(String softwareApplicationTimeStamp) {
		mSoftwareApplicationTimeStamp = softwareApplicationTimeStamp;
		try {
			if (devProject != null)
				devProject.setPersistentProperty(new QualifiedName("", APPLICATION_TIMESTAMP), softwareApplicationTimeStamp); //$NON-NLS-1$
		} catch (CoreException e) {
			logMessage(e, softwareApplicationTimeStamp);
		}
	}

	/**
	 * The field takes the caller's object, and the code and the description are written in
	 * separate calls, so one write can fail while the other succeeds.
	 */
	public void setPrimaryLanguage(ERPLanguage language) {
		mPrimaryLanguage = language;
		if (devProject != null) {
			try {
				devProject.setPersistentProperty(new QualifiedName("", PRIMARY_LANGUAGE), language.getLanguageCode()); //$NON-NLS-1$
			} catch (CoreException e) {
				logMessage(e, language.getLanguageCode());
			}
			try {
				devProject.setPersistentProperty(new QualifiedName("", PRIMARY_LANGUAGE_DESCRIPTION), //$NON-NLS-1$
						language.getLanguageDescription());
			} catch (CoreException e) {
				logMessage(e, language.getLanguageDescription());
			}
		}
	}

	/**
	 * Builds the joined strings even without a bound project; the cache then takes the caller's
	 * list object. An empty list stores "", which reads back as no languages.
	 */
	public void setSecondaryLanguages(List<ERPLanguage> languages) {
		String languageCodes = ""; //$NON-NLS-1$
		String languageDescs = ""; //$NON-NLS-1$
		for (Iterator<ERPLanguage> iter = languages.iterator(); iter.hasNext();) {
			ERPLanguage language = iter.next();
			languageCodes = languageCodes + ProjectProperties.STRING_ARRAY_SEPARATOR + language.getLanguageCode();
			languageDescs = languageDescs + ProjectProperties.STRING_ARRAY_SEPARATOR + language.getLanguageDescription();
		}
		if (devProject != null) {
			try {
				devProject.setPersistentProperty(new QualifiedName("", SECONDARY_LANGUAGES), //$NON-NLS-1$ 
						languageCodes);
			} catch (CoreException e) {
				logMessage(e, languageCodes);
			}
			try {
				devProject.setPersistentProperty(new QualifiedName("", SECONDARY_LANGUAGE_DESCRIPTIONS), //$NON-NLS-1$
						languageDescs);
			} catch (CoreException e) {
				logMessage(e, languageDescs);
			}
		}

		mSecondaryLanguages = languages;
	}

	/**
	 * With read-only support, the release's package list, fetched through PackageListFromRelease,
	 * is cut down to its read-only entries. The caller's packages are then merged in: a matching
	 * read-only entry takes only the caller's active flag, and other packages are added. Stored
	 * order follows the map's iteration order. Without that support only names, actives and
	 * descriptions are written, and any stored read-only string is left as it was.
	 */
	public void setPackages(List<ERPPackage> packages) {
		String packageCodes = ""; //$NON-NLS-1$
		String packageDescs = ""; //$NON-NLS-1$
		String packageActives = ""; //$NON-NLS-1$
		String packageReadonlys = ""; //$NON-NLS-1$
		if (FourglStudioCapabilities.Capability.supportsReadonlyPackages
				.hasCapability(getDevelopmentEnvironmentAddress())) {
			PackageListFromRelease packageList = new PackageListFromRelease(getDevelopmentEnvironment(),
					getSoftwareApplicationName(), getApplicationBaseVRC());
			// Worked case: the release has read-only R1 and R2, and the caller passes R1 active
			// "true" and P1. The result is R1 with active "true", R2 with the release's own flag,
			// and P1 as passed.
			Map<String, ERPPackage> packageMap = packageList.getERPPackages();
			Iterator<Map.Entry<String, ERPPackage>> iterator = packageMap.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, ERPPackage> entry = iterator.next();
				if (!Boolean.valueOf(entry.getValue().getIsReadonly())) {
					iterator.remove();
				}
			}
			for (ERPPackage erpPackage : packages) {
				ERPPackage anErpPackage = packageMap.get(erpPackage.getPackageName());
				if (anErpPackage != null) {
					anErpPackage.setIsActive(erpPackage.getIsActive());
				} else {
					packageMap.put(erpPackage.getPackageName(), erpPackage);
				}
			}
			for (ERPPackage erpPackage : packageMap.values()) {
				packageCodes = packageCodes + ProjectProperties.STRING_ARRAY_SEPARATOR + erpPackage.getPackageName();
				packageActives = packageActives + ProjectProperties.STRING_ARRAY_SEPARATOR + erpPackage.getIsActive();
				packageDescs = packageDescs + ProjectProperties.STRING_ARRAY_SEPARATOR + erpPackage.getPackageDescription();
				packageReadonlys = packageReadonlys + ProjectProperties.STRING_ARRAY_SEPARATOR + erpPackage.getIsReadonly();
			}
		} else {
			for (Iterator<ERPPackage> iter = packages.iterator(); iter.hasNext();) {
				ERPPackage erpPackage = iter.next();
				packageCodes = packageCodes + ProjectProperties.STRING_ARRAY_SEPARATOR + erpPackage.getPackageName();
				packageActives = packageActives + ProjectProperties.STRING_ARRAY_SEPARATOR + erpPackage.getIsActive();
				packageDescs = packageDescs + ProjectProperties.STRING_ARRAY_SEPARATOR + erpPackage.getPackageDescription();
			}
		}
		if (devProject != null) {
			try {
				devProject.setPersistentProperty(new QualifiedName("", APPLICATION_PACKAGES), packageCodes); //$NON-NLS-1$
			} catch (CoreException e) {
				logMessage(e, packageCodes);
			}
			try {
				devProject.setPersistentProperty(new QualifiedName("", APPLICATION_ACTIVES), packageActives); //$NON-NLS-1$
			} catch (CoreException e) {
				logMessage(e, packageActives);
			}

			// The capability is checked again, so the read-only string is written only when it was
			// built in the first branch.
			if (FourglStudioCapabilities.Capability.supportsReadonlyPackages
					.hasCapability(getDevelopmentEnvironmentAddress())) {
				try {
					devProject.setPersistentProperty(new QualifiedName("", APPLICATION_READONLYS), packageReadonlys); //$NON-NLS-1$
				} catch (CoreException e) {
					logMessage(e, packageReadonlys);
				}
			}

			try {
				devProject.setPersistentProperty(new QualifiedName("", APPLICATION_PACKAGE_DESCRIPTIONS), packageDescs); //$NON-NLS-1$
			} catch (CoreException e) {
				logMessage(e, packageDescs);
			}

		}
	}

	/**
	 * No cached field is updated, because getLocalizations reads the stored properties again on
	 * every call.
	 */
	public void setLocalizations(List<ERPLocalization> localizations) {
		String localizationCodes = ""; //$NON-NLS-1$
		String localizationActives = ""; //$NON-NLS-1$
		for (Iterator<ERPLocalization> iter = localizations.iterator(); iter.hasNext();) {
			ERPLocalization erpLocalization = iter.next();
			localizationCodes = localizationCodes + ProjectProperties.STRING_ARRAY_SEPARATOR
					+ erpLocalization.getLocalizationName();
			localizationActives = localizationActives + ProjectProperties.STRING_ARRAY_SEPARATOR
					+ erpLocalization.getIsActive();
		}
		if (devProject != null) {
			try {
				devProject.setPersistentProperty(new QualifiedName("", APPLICATION_LOCALIZATIONS), localizationCodes); //$NON-NLS-1$
			} catch (CoreException e) {
				logMessage(e, localizationCodes);
			}
			try {
				devProject.setPersistentProperty(new QualifiedName("", APPLICATION_LOC_ACTIVES), localizationActives); //$NON-NLS-1$
			} catch (CoreException e) {
				logMessage(e, localizationActives);
			}
		}
	}

	/**
	 * A null list is ignored and changes nothing. After the list is stored, projects that
	 * reference this one lose their cached reference lists. The cached activity IDs are dropped
	 * too, so the next getActivityID calls rebuild their context from the new list.
	 */
	public void setRelatedSoftwareProjects(List<RelatedSoftwareProject> relatedSoftwareProjects) {
		if (relatedSoftwareProjects == null)
			return;
		mRelatedProjects = relatedSoftwareProjects;
		if (devProject != null) {
			StudioProjectSettings.saveAsProjectRelatedSoftwareProjects(devProject, relatedSoftwareProjects);
			// instance(referrer) may create and initialize an instance for a referencing project
			// that was not cached yet.
			for (IProject referrer: devProject.getReferencingProjects())
				ProjectProperties.instance(referrer).mSoftwareProjectsFromReference = null;
		}
		mActivityIDBlock = null;
		mActivityIDBlockWithDocumentation = null;
	}

	public void setTaskDescription(String taskDescription) {
		mTaskDescription = taskDescription;
		if (devProject != null) {
			try {
				devProject.setPersistentProperty(new QualifiedName("", TASK_DESCRIPTION), taskDescription); //$NON-NLS-1$
			} catch (CoreException e) {
				logMessage(e, taskDescription);
			}
		}

	}

	public void setTaskVersionID(String taskVersionID) {
		mTaskVersionID = taskVersionID;
		if (devProject != null) {
			try {
				devProject.setPersistentProperty(new QualifiedName("", TASK_VERSION_ID), taskVersionID); //$NON-NLS-1$
			} catch (CoreException e) {
				logMessage(e, taskVersionID);
			}
		}
	}

	public void setTaskDocumentation(String taskDocumentation) {
		mTaskDocumentation = taskDocumentation;
		if (devProject != null) {
			try {
				devProject.setPersistentProperty(new QualifiedName("", TASK_DOCUMENTATION), taskDocumentation); //$NON-NLS-1$
			} catch (CoreException e) {
				logMessage(e, taskDocumentation);
			}
		}

	}

	public void setTaskLabel(String taskLabel) {
		mTaskLabel = taskLabel;
		if (devProject != null) {
			try {
				devProject.setPersistentProperty(new QualifiedName("", LABEL), taskLabel); //$NON-NLS-1$
			} catch (CoreException e) {
				logMessage(e, taskLabel);
			}
		}
	}

	/**
	 * instance(IProject) replaces a cached entry whose task name is null, so storing null here
	 * makes the next lookup build a new instance.
	 */
	public void setTaskName(String taskName) {
		mTaskName = taskName;
		if (devProject != null) {
			try {
				devProject.setPersistentProperty(new QualifiedName("", TASK_NAME), taskName); //$NON-NLS-1$
			} catch (CoreException e) {
				logMessage(e, taskName);
			}
		}
	}

	public void setTaskRequirementID(String taskRequirementID) {
		mTaskRequirementID = taskRequirementID;
		if (devProject != null) {
			try {
				devProject.setPersistentProperty(new QualifiedName("", TASK_REQID), taskRequirementID); //$NON-NLS-1$
			} catch (CoreException e) {
				logMessage(e, taskRequirementID);
			}
		}
	}

	public void setTaskAssignedTo(String taskAssignedTo) {
		mTaskAssignedToUser = taskAssignedTo;
		if (devProject != null) {
			try {
				devProject.setPersistentProperty(new QualifiedName("", TASK_ASSIGNED_TO), taskAssignedTo); //$NON-NLS-1$
			} catch (CoreException e) {
				logMessage(e, taskAssignedTo);
			}
		}
	}

	public void setTypeOfTask(String typeOfTask) {
		mTypeOfTask = typeOfTask;
		if (devProject != null) {
			try {
				devProject.setPersistentProperty(new QualifiedName("", TYPE_OF_TASK), typeOfTask); //$NON-NLS-1$
			} catch (CoreException e) {
				logMessage(e, typeOfTask);
			}
		}
	}

	/**
	 * A null list is ignored. Otherwise the cache takes the caller's list before persisting;
	 * without a bound project only the cache changes. Mandatory flags are written as "true" or
	 * "false".
	 */
	public void setTaskRelationships(List<TaskRelationship> rels) {
		String relatedProjectNames = ""; //$NON-NLS-1$
		String relatedActivityNames = ""; //$NON-NLS-1$
		String relatedActivityTypes = ""; //$NON-NLS-1$
		String relatedActivityLabels = ""; //$NON-NLS-1$
		String relsAreMandatory = ""; //$NON-NLS-1$
		if (rels == null)
			return;
		mTaskRels = rels;
		if (devProject != null) {
			for (Iterator<TaskRelationship> iter = rels.iterator(); iter.hasNext();) {
				TaskRelationship rel = iter.next();
				relatedProjectNames += ProjectProperties.STRING_ARRAY_SEPARATOR
						+ rel.getRelatedProject();
				relatedActivityNames += ProjectProperties.STRING_ARRAY_SEPARATOR
						+ rel.getRelatedActivity();
				relatedActivityTypes += ProjectProperties.STRING_ARRAY_SEPARATOR
						+ rel.getRelatedActivityType();
				relatedActivityLabels += ProjectProperties.STRING_ARRAY_SEPARATOR
						+ rel.getRelatedActivityLabel();
				relsAreMandatory += ProjectProperties.STRING_ARRAY_SEPARATOR + String.valueOf(rel.isMandatory());
			}
			try {
				devProject.setPersistentProperty(new QualifiedName("", RELATED_PROJECT_NAMES), //$NON-NLS-1$
						relatedProjectNames);
			} catch (CoreException e) {
				logMessage(e, relatedProjectNames);
			}
			try {
				devProject.setPersistentProperty(new QualifiedName("", RELATED_ACTIVITY_NAMES), //$NON-NLS-1$
						relatedActivityNames);
			} catch (CoreException e) {
				logMessage(e, relatedActivityNames);
			}
			try {
				devProject.setPersistentProperty(new QualifiedName("", RELATED_ACTIVITY_TYPES), //$NON-NLS-1$
						relatedActivityTypes);
			} catch (CoreException e) {
				logMessage(e, relatedActivityTypes);
			}
			try {
				devProject.setPersistentProperty(new QualifiedName("", RELATED_ACTIVITY_LABELS), //$NON-NLS-1$
						relatedActivityLabels);
			} catch (CoreException e) {
				logMessage(e, relatedActivityLabels);
			}
			try {
				devProject.setPersistentProperty(new QualifiedName("", RELS_ARE_MANDATORY), //$NON-NLS-1$
						relsAreMandatory);
			} catch (CoreException e) {
				logMessage(e, relsAreMandatory);
			}
		}
	}

	/**
	 * The second argument is the value being stored, or a fixed label for the boolean setters, and
	 * it is placed after the fixed message text.
	 */
	private void logMessage(CoreException e, String aPersistantPropertyName) {
		Status logStatus = new Status(IStatus.ERROR, LNStudioCommonCorePlugin.getDefault().getBundle()
				.getSymbolicName(), 0, "Cannot store persistent Project Properties for " + aPersistantPropertyName, e); //$NON-NLS-1$
		ILog log = LNStudioCommonCorePlugin.getDefault().getLog();
		log.log(logStatus);
	}

	public IProject getProject() {
		return devProject;
	}

	/**
	 * Writes without checking for a bound project; the boolean is stored as "true" or "false"
	 * through string concatenation.
	 */
	public void setIsDevMachine(boolean isDevMachine) {
		mIsDevSystem = isDevMachine;
		try {
			devProject.setPersistentProperty(new QualifiedName("", IS_DEVELOPMENTMACHINE), "" + isDevMachine); //$NON-NLS-1$ 
		} catch (CoreException e) {
			logMessage(e, "IsDevMachine"); //$NON-NLS-1$
		}
	}

	public boolean isDevMachine() {
		return mIsDevSystem;
	}

	/**
	 * Same pattern as setIsDevMachine: requires a bound project and stores "true" or "false".
	 */
	public void setHasDevelopmentLicense(boolean hasDevLicense) {
		mHasDevLicense = hasDevLicense;
		try {
			devProject.setPersistentProperty(new QualifiedName("", HAS_DEVELOPMENTLICENSE), "" + hasDevLicense); //$NON-NLS-1$ 
		} catch (CoreException e) {
			logMessage(e, "HasDevLicense"); //$NON-NLS-1$
		}
	}

	public boolean hasDevelopmentLicense() {
		return mHasDevLicense;
	}

	/**
	 * Requires a bound project; the stored text is read back by initialize with parseBoolean.
	 */
	public void setIsClone(boolean isClone) {
		mIsClone = isClone;
		try {
			devProject.setPersistentProperty(new QualifiedName("", IS_CLONE), "" + isClone); //$NON-NLS-1$ 
		} catch (CoreException e) {
			logMessage(e, "IsClone"); //$NON-NLS-1$
		}
	}

	public boolean isClone() {
		return mIsClone;
	}

	/**
	 * Requires a bound project; stored as "true" or "false".
	 */
	public void setIsCloudDevelopment(boolean isCloudDev) {
		mIsCloudDevelopment = isCloudDev;
		try {
			devProject.setPersistentProperty(new QualifiedName("", IS_CLOUD_DEVELOPMENT), "" + isCloudDev); //$NON-NLS-1$ 
		} catch (CoreException e) {
			logMessage(e, "IsCloudDevelopment"); //$NON-NLS-1$
		}
	}

	public boolean isCloudDevelopment() {
		return mIsCloudDevelopment;
	}

	/**
	 * Passes an empty event address, which leaves out the eventAddress element.
	 */
	public static Element createActivityID(String activityName, String activityDescription, String activityLabel,
			String applicationBaseVRC, String activitycontext) {
		return createActivityID(activityName, activityDescription, activityLabel, applicationBaseVRC, activitycontext, ""); //$NON-NLS-1$
	}
	
	/**
	 * Builds the XML as text and parses it into a standalone DOM element. Only the description
	 * passes through CommonFunctions.stringToXmlText; the other values are inserted as given. For
	 * example, name A1, label L, VRC R1 and an empty context give an ActivityID with those
	 * children and an empty activityContext.
	 */
	public static Element createActivityID(String activityName, String activityDescription, String activityLabel,
			String applicationBaseVRC, String activitycontext, String eventAddress) {
		String sAID = (new StringBuilder("<ActivityID><activityName>").append( //$NON-NLS-1$
				activityName).append("</activityName>") //$NON-NLS-1$
				.append("<activityDescription>").append( //$NON-NLS-1$
				CommonFunctions
						.stringToXmlText(activityDescription))
				.append("</activityDescription>").append("<activityUUID>").append(activityLabel) //$NON-NLS-1$ //$NON-NLS-2$
				.append("</activityUUID>") //$NON-NLS-1$
				.append("<baseVRC>").append(applicationBaseVRC) //$NON-NLS-1$
				.append("</baseVRC>") //$NON-NLS-1$
				.append("<activityContext>").append(activitycontext) //$NON-NLS-1$
				.append("</activityContext>") //$NON-NLS-1$
				.append(!eventAddress.isEmpty() ? (new StringBuilder("<eventAddress>").append(eventAddress).append("</eventAddress>").toString()) : "") //$NON-NLS-1$
				.append("</ActivityID>")) //$NON-NLS-1$
				.toString();
		Element activityIDBlock = null;
		try {
			// UTF-8 matches the encoding an XML parser assumes for a document without a
			// declaration.
			byte[] bytes = sAID.getBytes("UTF-8"); //$NON-NLS-1$
			ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
			DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
			domFactory.setIgnoringComments(true);
			DocumentBuilder domBuilder = domFactory.newDocumentBuilder();
			Document doc = domBuilder.parse(bais);
			activityIDBlock = doc.getDocumentElement();
		} catch (Exception e) {
			// Any build or parse failure yields null instead of an exception.
			activityIDBlock = null;
		}
		return activityIDBlock;
	}

	public Element getActivityID() {
		return getActivityID(true);
	}
	
	/**
	 * The flag matters only for the call that builds the cache; later calls return the cached
	 * block whatever they pass. A "delivery" task gets empty name, description, label and context,
	 * and no event address.
	 */
	public Element getActivityID(boolean showEventAddress) {
		if (mActivityIDBlock == null) {
			if (getTypeOfTask().equals("delivery")) { //$NON-NLS-1$
				mActivityIDBlock = ProjectProperties.createActivityID("", //$NON-NLS-1$
						"", //$NON-NLS-1$
						"", //$NON-NLS-1$
						mApplicationBaseVRC,
						""); //$NON-NLS-1$
			} else {
				mActivityIDBlock = ProjectProperties.createActivityID(mTaskName, mTaskDescription,
						mTaskLabel, mApplicationBaseVRC, getTaskContext(),
						showEventAddress ? ProjectServer.getDebugConnectionEventAddress(this) : ""); //$NON-NLS-1$
			}
		}
		return mActivityIDBlock;
	}

	/**
	 * Always includes the event address. The documentation is added as a text node, so it needs no
	 * escaping here; the block is cached until setRelatedSoftwareProjects clears it.
	 */
	public Element getActivityIDWithDocumentation() {
		if (mActivityIDBlockWithDocumentation == null) {
			if (getTypeOfTask().equals("delivery")) {
				mActivityIDBlockWithDocumentation = ProjectProperties.createActivityID("", "", "", mApplicationBaseVRC, "");
			} else {
				mActivityIDBlockWithDocumentation = ProjectProperties.createActivityID(
						mTaskName, mTaskDescription, mTaskLabel, mApplicationBaseVRC, getTaskContext(), ProjectServer.getDebugConnectionEventAddress(this));
			}
			// The new element must come from the block's own document, or appendChild would reject
			// it.
			Document ownerDocument = mActivityIDBlockWithDocumentation.getOwnerDocument();
			Element eDoc = ownerDocument.createElement("documentation");
			eDoc.appendChild(ownerDocument.createTextNode(mTaskDocumentation));
			mActivityIDBlockWithDocumentation.appendChild(eDoc);
		}
		return mActivityIDBlockWithDocumentation;
	}

	public void setIsVSCEnabled(boolean isVSCEnabled) {
		mIsVSCEnabled = isVSCEnabled;
		try {
			devProject.setPersistentProperty(new QualifiedName("", IS_VSCCHECK_ENABLED), "" + isVSCEnabled); //$NON-NLS-1$
		} catch (CoreException e) {
			logMessage(e, "isVSCEnabled"); //$NON-NLS-1$
		}
	}

	public boolean isVSCEnabled() {
		return mIsVSCEnabled;
	}

	/**
	 * Takes a "yes" or "no" style text: only "yes" in any case gives true, and the result is
	 * stored as "true" or "false", which initialize parses back. For example, "YES" is stored as
	 * "true".
	 */
	public void setIsPartialEndAllowed(String partialEndAllowed) {
		mIsPartialEndAllowed = partialEndAllowed.equalsIgnoreCase("yes"); //$NON-NLS-1$

		try {
			if (devProject != null) {
				devProject.setPersistentProperty(new QualifiedName("", IS_PARTIAL_END_ALLOWED), //$NON-NLS-1$
						"" + mIsPartialEndAllowed); //$NON-NLS-1$
			}
		} catch (CoreException e) {
			logMessage(e, partialEndAllowed);
		}
	}

	public boolean isPartialEndAllowed() {
		return mIsPartialEndAllowed;
	}

	/**
	 * Same conversion as setIsPartialEndAllowed: "yes" in any case gives true, and any other text
	 * gives false.
	 */
	public void setIsSharingActivitiesAllowed(String sharingActivitiesAllowed) {

		mIsSharingActivitiesAllowed = sharingActivitiesAllowed.equalsIgnoreCase("yes"); //$NON-NLS-1$
		try {
			if (devProject != null) {
				devProject.setPersistentProperty(new QualifiedName("", IS_SHARING_ACTIVITIES_ALLOWED), //$NON-NLS-1$
						"" + mIsSharingActivitiesAllowed); //$NON-NLS-1$
			}
		} catch (CoreException e) {
			logMessage(e, sharingActivitiesAllowed);

		}
	}

	public boolean isSharingActivitiesAllowed() {

		return mIsSharingActivitiesAllowed;
	}

	/**
	 * Same "yes" to boolean conversion, persisted as "true" or "false".
	 */
	public void setIntegrationWithPMC(String integrationWithPMC) {

		mIntegrationWithPMC = integrationWithPMC.equalsIgnoreCase("yes"); //$NON-NLS-1$

		try {
			if (devProject != null) {
				devProject.setPersistentProperty(new QualifiedName("", INTEGRATION_WITH_PMC), //$NON-NLS-1$
						"" + mIntegrationWithPMC); //$NON-NLS-1$
			}
		} catch (CoreException e) {
			logMessage(e, integrationWithPMC);
		}
	}

	public boolean integrationWithPMC() {

		return mIntegrationWithPMC;
	}

	/**
	 * Case-sensitive exact match. For tasks whose status is not "opened",
	 * storeSoftwareTaskProperties stores a fixed placeholder text as the assignee, so ordinary
	 * user names do not match.
	 */
	public boolean hasFullPermission(String sProjectServerUser) {
		if (mTaskAssignedToUser != null	&& mTaskAssignedToUser.equals(sProjectServerUser)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Looks the activity label up on the server. It returns true only when the activity exists and
	 * both its application name and its project name equal the local ones. A bad connection also
	 * sets the shared connection flag and returns false.
	 */
	public boolean isExistingOrApplicationOrSoftwareProjectChanged() {
		String activityLabel = getTaskLabel();
		SoftwareProject swp = new SoftwareProject();
		swp.setSoftwareProjectLight(activityLabel);
		if (swp.badConnection()) {
			ProjectProperties.projectServerConnectionProblems = true;
			return false;
		}
		if (!swp.exist()) {
			return false;
		}
		String sServerApplicationName = swp.getSoftwareProjectApplication();
		String sServerProjectName = swp.getSoftwareProjectName();
		String sLocalProjectName = getProjectName();
		String sLocalApplicationName = getSoftwareApplicationName();

		// Check here application modified
		if (sServerApplicationName.equals(sLocalApplicationName)
				&& sServerProjectName.equals(sLocalProjectName)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Once the shared flag is set, this returns false without contacting the repository until some
	 * initialize clears the flag. Only a CoreException whose message starts with the given text
	 * counts; any other CoreException still gives true.
	 */
	public boolean hasAllRequiredCapabilities() {
		if (ProjectProperties.studioVersionProblems)
			return false;

		try {
			ConnectivityProxyPlugin.getOLEBdeManager(mDevelopmentTimeRepositoryAddress);
		} catch (CoreException e) {
			if (e.getMessage().startsWith("You are using an old version")) { //$NON-NLS-1$
				ProjectProperties.studioVersionProblems = true;
				return false;
			}
		}
		return true;
	}

	/**
	 * Order matters. The project step stores the environment that the application lookup uses. The
	 * task is built from the locally held project and task names. initialize then reads the
	 * just-persisted properties back, and the parent activities are computed last.
	 */
	public boolean reloadFromProjectServer() {
		SoftwareProject swp = new SoftwareProject();
		swp.setSoftwareProject(getTaskLabel());

		if (!swp.exist()) {
			return false;
		}

		// SOFTWAREPROJECT
		storeSoftwareProjectProperties(swp);

		// SOFTWARETASK
		SoftwareTask swt = new SoftwareTask(getProjectName(), getTaskName());
		storeSoftwareTaskProperties(swt);

		// SOFTWAREAPPLICATION
		SoftwareApplication swa = new SoftwareApplication();
		swa.show(swp.getSoftwareProjectApplication(), mDevelopmentEnvironment);
		storeSoftwareApplicationProperties(swa);

		initialize();

		// This overload is the only place that sets mParentActivities.
		mParentActivities = swp.setParentActivities(getProjectName(), getTaskName());

		return true;
	}

	/**
	 * Same steps as the other overload, but keyed by the given names. It returns without a result
	 * when the server does not know the activity, and it leaves the parent activities unchanged.
	 */
	public void reloadFromProjectServer(String projectName, String activityName) {
		SoftwareProject swp = new SoftwareProject();
		swp.setSoftwareProjectBasedOnActivty(projectName, activityName);
		
		if (!swp.exist())
			return;

		// SOFTWAREPROJECT
		storeSoftwareProjectProperties(swp);

		// SOFTWARETASK
		SoftwareTask swt = new SoftwareTask(projectName, activityName);
		storeSoftwareTaskProperties(swt);

		// SOFTWAREAPPLICATION
		SoftwareApplication swa = new SoftwareApplication();
		swa.show(swp.getSoftwareProjectApplication(), mDevelopmentEnvironment);
		storeSoftwareApplicationProperties(swa);

		initialize();
	}
	
	private void storeSoftwareProjectProperties(SoftwareProject aSoftwareProject) {
		storeSoftwareProjectProperties(this, aSoftwareProject);
	}
	
	/**
	 * Every value passes through the public setters, so it is persisted when a project is bound.
	 * The task list is only kept in memory.
	 */
	private static void storeSoftwareProjectProperties(ProjectProperties projProps, SoftwareProject aSoftwareProject) {
		projProps.setProjectName(aSoftwareProject.getSoftwareProjectName());
		projProps.setProjectDescription(aSoftwareProject.getSoftwareProjectDescription());
		projProps.setProjectRequirementID(aSoftwareProject.getSoftwareProjectRequirementID());
		projProps.setRunTimeRepositoryAddress(aSoftwareProject.getSoftwareProjectRuntimeAddress());
		projProps.setDevelopmentTimeRepositoryAddress(aSoftwareProject.getSoftwareProjectDevelopmentAddress());
		projProps.setDevelopmentEnvironment(aSoftwareProject.getSoftwareProjectDevelopmentEnvironment());
		projProps.setIsPartialEndAllowed(aSoftwareProject.getSoftwareProjectIsPartialEndAllowed());
		projProps.setIsSharingActivitiesAllowed(aSoftwareProject.getSoftwareProjectIsSharingActivitiesAllowed());
		projProps.setIntegrationWithPMC(aSoftwareProject.getSoftwareProjectIntegrationWithPMC());
		projProps.setProjectVersionID(aSoftwareProject.getSoftwareProjectVersionID());
		projProps.setTasks(aSoftwareProject.getSoftwareProjectTasks());
	}

	public void setTasks(List<SoftwareTask> softwareProjectTasks) {
		mTasks = softwareProjectTasks;
	}

	private void storeSoftwareTaskProperties(SoftwareTask aSoftwareTask) {
		storeSoftwareTaskProperties(this, aSoftwareTask);
	}

	/**
	 * Only the exact status "opened" keeps the real assignee. A null relationship list from the
	 * task is ignored by setTaskRelationships.
	 */
	private static void storeSoftwareTaskProperties(ProjectProperties projProps, SoftwareTask aSoftwareTask) {
		projProps.setTaskName(aSoftwareTask.getSoftwareTaskName());
		projProps.setTaskDocumentation(aSoftwareTask.getSoftwareTaskDocumentation());
		projProps.setTaskDescription(aSoftwareTask.getSoftwareTaskDescription());
		projProps.setTaskLabel(aSoftwareTask.getSoftwareTaskLabel());
		projProps.setTaskRequirementID(aSoftwareTask.getSoftwareTaskRequirementID());
		projProps.setTypeOfTask(aSoftwareTask.getSoftwareTaskType());
		projProps.setTaskVersionID(aSoftwareTask.getSoftwareTaskVersionID());
		projProps.setTaskSolutionCode(aSoftwareTask.getSolutionCode());
		projProps.setTaskStatus(aSoftwareTask.getStatus());
		if ("opened".equals(aSoftwareTask.getStatus())) {
			projProps.setTaskAssignedTo(aSoftwareTask.getSoftwareTaskAssignee());
		} else {
			projProps.setTaskAssignedTo("nobody - (Activity closed or ended)");
		}
		projProps.setTaskRelationships(aSoftwareTask.getTskRelationships());
	}

	private void storeSoftwareApplicationProperties(SoftwareApplication aSoftwareApplication) {
		storeSoftwareApplicationProperties(this, aSoftwareApplication);
	}
	
	/**
	 * The application name and base VRC are set before setPackages, which reads them, together
	 * with the environment, for the release lookup when read-only packages are supported. Without
	 * a reference model the stored model values are left unchanged.
	 */
	private static void storeSoftwareApplicationProperties(ProjectProperties projProps, SoftwareApplication aSoftwareApplication) {
		projProps.setSoftwareApplicationName(aSoftwareApplication.getSoftwareApplicationName());
		projProps.setSoftwareApplicationDescription(aSoftwareApplication.getSoftwareApplicationDescription());
		projProps.setApplicationBaseVRC(aSoftwareApplication.getSoftwareApplicationRelease());
		projProps.setSoftwareApplicationTimeStamp(aSoftwareApplication.getSoftwareApplicationTimeStamp());
		projProps.setSoftwareApplicationBase(aSoftwareApplication.getSoftwareApplicationBase());
		projProps.setSoftwareApplicationUsesSCM(aSoftwareApplication.getSoftwareApplicationUseSCM());
		if (aSoftwareApplication.getSoftwareApplicationRefModel() != null) {
			projProps.setSoftwareApplicationRefModel(aSoftwareApplication.getSoftwareApplicationRefModel().getId());
			projProps.setSoftwareApplicationRefModelDesc(aSoftwareApplication.getSoftwareApplicationRefModel()
					.getDescription());
		}

		// get the Application Primary Language
		ERPLanguage erpPrimLang = new ERPLanguage();
		erpPrimLang.setLanguageCode(aSoftwareApplication.getSoftwareApplicationPrimaryLanguageName());
		erpPrimLang.setLanguageDescription(aSoftwareApplication.getSoftwareApplicationPrimaryLanguageDescription());
		projProps.setPrimaryLanguage(erpPrimLang);

		// get the Application Secondary Languages
		List<ERPLanguage> lstErpLang = new ArrayList<ERPLanguage>();
		List<String> lstAppSecondaryLangNames = new ArrayList<String>();
		List<String> lstAppSecondaryLangDescriptions = new ArrayList<String>();
		lstAppSecondaryLangNames = aSoftwareApplication.getSoftwareApplicationSecondaryLanguageNames();
		lstAppSecondaryLangDescriptions = aSoftwareApplication.getSoftwareApplicationSecondaryLanguageDescriptions();
		// The descriptions list is indexed in step with the names and must be at least as long, or
		// get throws.
		int i = 0;
		for (Iterator<String> iter = lstAppSecondaryLangNames.iterator(); iter.hasNext();) {
			String name = iter.next();
			ERPLanguage erpSecLang = new ERPLanguage();
			erpSecLang.setLanguageCode(name);
			erpSecLang.setLanguageDescription(lstAppSecondaryLangDescriptions.get(i++));
			lstErpLang.add(erpSecLang);
		}
		projProps.setSecondaryLanguages(lstErpLang);

		// get the Packages
		List<ERPPackage> lstErpPack = new ArrayList<ERPPackage>();
		List<String> lstAppPackageNames = new ArrayList<String>();
		List<String> lstAppPackageDescriptions = new ArrayList<String>();
		List<String> lstAppPackageActives = new ArrayList<String>();
		lstAppPackageActives = aSoftwareApplication.getSoftwareApplicationPackageActives();
		lstAppPackageNames = aSoftwareApplication.getSoftwareApplicationPackageNames();
		lstAppPackageDescriptions = aSoftwareApplication.getSoftwareApplicationPackageDescriptions();
		// Actives and descriptions are indexed in step with the names; each must be at least as
		// long as the names list.
		int j = 0;
		for (Iterator<String> iter = lstAppPackageNames.iterator(); iter.hasNext();) {
			String name = iter.next();
			ERPPackage erpPackage = new ERPPackage();
			erpPackage.setPackageName(name);
			erpPackage.setIsActive(lstAppPackageActives.get(j));
			erpPackage.setPackageDescription(lstAppPackageDescriptions.get(j));
			lstErpPack.add(erpPackage);
			j++;
		}
		projProps.setPackages(lstErpPack);

		// get the Localizations
		List<ERPLocalization> lstErpLocalization = new ArrayList<ERPLocalization>();
		List<String> lstAppLocalizationNames = new ArrayList<String>();
		List<String> lstAppLocalizationActives = new ArrayList<String>();
		lstAppLocalizationActives = aSoftwareApplication.getSoftwareApplicationLocalizationActives();
		lstAppLocalizationNames = aSoftwareApplication.getSoftwareApplicationLocalizationNames();
		// Active flags are indexed in step with the localization names and must be at least as
		// long.
		int k = 0;
		for (Iterator<String> iter = lstAppLocalizationNames.iterator(); iter.hasNext();) {
			String name = iter.next();
			ERPLocalization erpLocalization = new ERPLocalization();
			erpLocalization.setLocalizationName(name);
			erpLocalization.setIsActive(lstAppLocalizationActives.get(k));
			lstErpLocalization.add(erpLocalization);
			k++;
		}
		projProps.setLocalizations(lstErpLocalization);

	}

	/**
	 * Null until a reload has called setTasks.
	 */
	public List<SoftwareTask> getTasks() {
		return mTasks;
	}

	/**
	 * @return	<tt>True</tt> if a connection problem with the project server was detected.
	 */
	public boolean hasProjectServerConnectionProblems() {
		return projectServerConnectionProblems;
	}
	/**
	 * Reads the shared flag, so it reflects the most recent capability check or initialize of any
	 * instance.
	 */
	public boolean hasStudioVersionProblems() {
		return studioVersionProblems;
	}

	public String getTaskSolutionCode() {
		return mTaskSolutionCode;
	}

	public void setTaskSolutionCode(String taskSolutionCode) {
		mTaskSolutionCode = taskSolutionCode;
		if (devProject != null) {
			try {
				devProject.setPersistentProperty(new QualifiedName("", TASK_SOLID), taskSolutionCode); //$NON-NLS-1$
			} catch (CoreException e) {
				logMessage(e, taskSolutionCode);
			}
		}
	}

	public String getTaskStatus() {
		return mTaskStatus;
	}
	
	public String getParentActivities() {
		return mParentActivities;
	}

	public void setTaskStatus(String taskStatus) {
		mTaskStatus = taskStatus;
		if (devProject != null) {
			try {
				devProject.setPersistentProperty(new QualifiedName("", TASK_STATUS), taskStatus); //$NON-NLS-1$
			} catch (CoreException e) {
				logMessage(e, taskStatus);
			}
		}
	}
	
	/**
	 * Rereads the stored packages on each call and compares names exactly.
	 */
	public boolean packageExistsInSoftwareApplication(String packageName) {
		
		List<ERPPackage> packageList = getPackages();
		for (int i=0;i<packageList.size();i++) {
			if (packageList.get(i).getPackageName().equals(packageName)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Requires a bound project, since it persists without a null check.
	 */
	public void setDefaultLocalization(String defaultLocalization) {
		
		mDefaultLocalization = defaultLocalization;
		
		try {
			devProject.setPersistentProperty(new QualifiedName("", DEFAULT_LOCALIZATION), defaultLocalization);  //$NON-NLS-1$ 
		} catch (CoreException e) {
			logMessage(e, defaultLocalization);
		}
	}

	public String getDefaultLocalization() {
		return mDefaultLocalization;
	}
	
	/**
	 * Takes the first descendant element with the tag and returns the value of its first child.
	 * For example, <projectDescription>Demo</projectDescription> gives "Demo", and an empty
	 * element gives "". The element itself must exist, since item(0) is dereferenced.
	 */
	private static String getProperty(Element devElement, String field) {
		Node node = null;
		node = devElement.getElementsByTagName(field)
				.item(0).getFirstChild();

		if (node == null)
			return ""; //$NON-NLS-1$

		return node.getNodeValue();
	}
	
	/**
	 * initialize runs first; with no bound project it only fills the defaults. Server lookups then
	 * fill the project and application fields through the setters, which persist nothing here. A
	 * revision project replaces the release before storing, so the base VRC reflects the revision.
	 */
	private static void initializeForSoftwareProject(RelatedSoftwareProject relatedProject, ProjectProperties projProps) {
		projProps.initialize();
		
		// SOFTWAREPROJECT
		SoftwareProject swp = new SoftwareProject();
		swp.setSoftwareProjectForProject(relatedProject.getProjectName());
		projProps.setProjectName(swp.getSoftwareProjectName());
		projProps.setProjectDescription(swp.getSoftwareProjectDescription());
		projProps.setProjectRequirementID(swp.getSoftwareProjectRequirementID());
		projProps.setRunTimeRepositoryAddress(swp.getSoftwareProjectRuntimeAddress());
		projProps.setDevelopmentTimeRepositoryAddress(swp.getSoftwareProjectDevelopmentAddress());
		projProps.setDevelopmentEnvironment(swp.getSoftwareProjectDevelopmentEnvironment());
		projProps.setIsPartialEndAllowed(swp.getSoftwareProjectIsPartialEndAllowed());
		projProps.setIsSharingActivitiesAllowed(swp.getSoftwareProjectIsSharingActivitiesAllowed());
		projProps.setIntegrationWithPMC(swp.getSoftwareProjectIntegrationWithPMC());
		projProps.setProjectVersionID(swp.getSoftwareProjectVersionID());
		
		// SOFTWAREAPPLICATION
		SoftwareApplication swa = new SoftwareApplication();
		swa.show(swp.getSoftwareProjectApplication(), projProps.getDevelopmentEnvironment());
		if (relatedProject instanceof RevisionSoftwareProject)
			swa.setSoftwareApplicationRelease(((RevisionSoftwareProject)relatedProject).getApplicationRelease());
		ProjectProperties.storeSoftwareApplicationProperties(projProps, swa);
	}
	
	public void setCache(FourglCache cache) {
		mCache = cache;
	}
	
	/**
	 * Copies the list with clone() per entry. When the project or the activity changes, the
	 * current activity is added to the copy and the target activity is removed. For example,
	 * current P/a, target Q/b and list [Q{b,c}] give [Q{c}, P{a}]; with list [Q{b}] the emptied Q
	 * is dropped and the result is [P{a}].
	 */
	public static List<RelatedSoftwareProject> copyRelatedSoftwareProjects(
			List<RelatedSoftwareProject> currentRelatedSoftwareProjects, String currentSoftwareProjectName, String currentActivityName, String targetSoftwareProjectName, String targetActivityName) {
		List<RelatedSoftwareProject> targetRelatedSoftwareProjects = new ArrayList<>();
		for (RelatedSoftwareProject sp: currentRelatedSoftwareProjects) 
			targetRelatedSoftwareProjects.add((RelatedSoftwareProject) sp.clone());
		
		// When both names equal the current ones, the copied list is returned unchanged.
		if (!targetSoftwareProjectName.equals(currentSoftwareProjectName) || !targetActivityName.equals(currentActivityName)) {
			// first add the current activity
			if (!currentSoftwareProjectName.isEmpty()) {
				RelatedSoftwareProject foundRelProj = null;
				for (RelatedSoftwareProject sp: targetRelatedSoftwareProjects)
					if (sp.getProjectName().equals(currentSoftwareProjectName)) {
						foundRelProj = sp;
						break;
					}
				// A project entry missing from the list is created and appended before the current
				// activity is added to it.
				if (foundRelProj == null) {
					foundRelProj = new RelatedSoftwareProject(currentSoftwareProjectName, true);
					targetRelatedSoftwareProjects.add(foundRelProj);
				}
				if (!currentActivityName.isEmpty()) {
					RelatedSoftwareProjectActivity foundRelAct = null;
					for (RelatedSoftwareProjectActivity act: foundRelProj.getActivities())
						if (act.getActivityName().equals(currentActivityName)) {
							foundRelAct = act;
							break;
						}
					if (foundRelAct == null) {
						foundRelAct = new RelatedSoftwareProjectActivity(currentActivityName, false);
						foundRelProj.addActivity(foundRelAct);
					}
				}
			}
			// now remove the new activity/project
			if (!targetSoftwareProjectName.isEmpty()) {
				RelatedSoftwareProject foundRelProj = null;
				for (RelatedSoftwareProject sp: targetRelatedSoftwareProjects)
					if (sp.getProjectName().equals(targetSoftwareProjectName)) {
						foundRelProj = sp;
						break;
					}
				if (foundRelProj != null) {
					if (!targetActivityName.isEmpty()) {
						RelatedSoftwareProjectActivity foundRelAct = null;
						for (RelatedSoftwareProjectActivity act: foundRelProj.getActivities())
							if (act.getActivityName().equals(targetActivityName)) {
								foundRelAct = act;
								break;
							}
						if (foundRelAct != null)
							foundRelProj.removeActivity(foundRelAct);
					}
					// An empty target activity name removes nothing, so the target project is
					// dropped only if it already had no activities.
					if (foundRelProj.getActivities().isEmpty())
						targetRelatedSoftwareProjects.remove(foundRelProj);
				}
			}
		}
		return targetRelatedSoftwareProjects;
	}
}
