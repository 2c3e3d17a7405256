package com.branerix.ln.studio.apps.core.builders;

import com.branerix.ln.studio.apps.core.FourglstudioCorePlugin;
import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.core.model.adapter.ModelManager;
import com.branerix.ln.studio.apps.core.model.additional.DRAdditionalFile;
import com.branerix.ln.studio.apps.core.model.additional.InContextImplementationModel;
import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMLocalRegistry;
import com.branerix.ln.studio.common.core.model.component.SoftwareComponent;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Module;
import com.branerix.ln.studio.common.core.model.tde.concrete.ModuleRelationship;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.tde.resource.TDEResource;
import com.branerix.ln.studio.common.core.validation.ValidationProblems;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Queue;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.preferences.DefaultScope;
import org.eclipse.core.runtime.preferences.IPreferencesService;
import org.eclipse.core.runtime.preferences.IScopeContext;
import org.eclipse.emf.common.util.URI;
import org.eclipse.jface.text.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * IncrementalProjectBuilderBIC: an implementation of IncrementalProjectBuilder that puts changed
 * resources to BIC and compiles the supported Business Engine 4GL types.<br/>
 * When a Function file changes, all components of the project are collected, but only that
 * Function, the other changed components and the Library, Report, Session and Table types are
 * built.<br/>
 * <br/>
 * The class also acts as the visitor used to collect the changed resources of the project (and
 * its subtree) during incremental builds.
 */
@SuppressWarnings("deprecation")
public class IncrementalProjectBuilderBIC extends IncrementalProjectBuilder implements
		IResourceDeltaVisitor {

	/**
	 * -d compiler flags
	 */
	private static final String COMPILE_FLAG_ICM_LIBRARY = " -d otticmdll0001";
	private static final String COMPILE_FLAGS = " -d otticmdll0001";

	/**
	 * BUILDER_ID this must be equal to builder id added from plugin.xml
	 */
	public static final String BUILDER_ID = "com.branerix.ln.studio.apps.core.bic";

	/**
	 * Scheduling rule for the check out validation jobs
	 */
	private VSCSchedulingRule vscRule = VSCSchedulingRule.getInstance();

	/**
	 * ProjectData used to build up and preserve (during the entire build procedure) all relevant
	 * project files
	 */
	private ArrayList<IFile> functionsInProject = null;
	private ArrayList<IFile> nonFunctionsInProject = null;
	private HashMap<IFile, List<ModuleRelationship>> nonFuncRelInProject = null;;

	/**
	 * DeltaData used to keep track of the files to be actually built
	 */
	private ArrayList<IFile> functionsToBuild = null;
	private ArrayList<IFile> nonFunctionsToBuild = null;

	/**
	 * List of VSC jobs to run at end of build, one for each component to VSC
	 */
	private Queue<Job> vscJobs = null;

	private IProgressMonitor currentMonitor;

	/**
	 * if an incremental build is triggered by Function change, it is only partial to that
	 * Function and the Library, Report, Session and Table types. When this field is set, the
	 * other types will be skipped, unless they are in changedFiles.
	 */
	private String buildTriggeredByFunction = null;

	/**
	 * The files of the delta, which a build triggered by a Function puts and builds like that
	 * Function.
	 */
	private HashSet<IFile> changedFiles = null;

	/**
	 * Flag indicating that VSC should be performed at the end of build (taken from preference and
	 * Project setting).
	 */
	private boolean shouldCheckVSC = false;

	/**
	 * Override: method called by Eclipse when a build is triggered for the project.
	 * 
	 * @see org.eclipse.core.resources.IncrementalProjectBuilder#build(int, Map, IProgressMonitor)
	 */
	@Override
	protected IProject[] build(int kind, Map args, IProgressMonitor monitor) throws CoreException {
		// The builder instance is reused across builds, so all per-build state is reset here.
		buildTriggeredByFunction = null;

		functionsToBuild = new ArrayList<IFile>();
		nonFunctionsToBuild = new ArrayList<IFile>();
		changedFiles = new HashSet<IFile>();
		vscJobs = new LinkedList<Job>();

		initializeProjectData();

		try {
			// monitor may be null but we don't want performBuild() to deal with null
			// monitor so overwriting it with a null monitor version if the monitor is null.
			if (monitor == null) {
				currentMonitor = new NullProgressMonitor();
			} else {
				currentMonitor = monitor;
			}

			IResourceDelta delta = getDelta(getProject());

			// Build all resources in the project in case of full build or missing delta, otherwise
			// collect changed resources in the project and build them.
			if (kind == IncrementalProjectBuilder.FULL_BUILD || delta == null) {
				nonFunctionsToBuild.addAll(nonFunctionsInProject);
				functionsToBuild.addAll(functionsInProject);
			} else {
				delta.accept(this);
			}

			// do nothing if not connected
			if (ConnectivityProxyPlugin.alreadyConnected()) {
				performBuild();
			}

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			// schedule all collected VSC jobs after the build
			while (!vscJobs.isEmpty()) {
				Job job = vscJobs.poll();
				if (job != null) {
					job.schedule();
				}
			}
			if (monitor != null) {
				monitor.done();
			}
		}
		// Returning null asks for no deltas of other projects on the next build.
		return null;
	}

	/**
	 * Main build loop: all resources collected during init and visit are sent to BIC and
	 * compiled.
	 */
	private void performBuild() {
		if (!ConnectivityProxyPlugin.alreadyConnected()) {
			return;
		}

		int total = functionsToBuild.size() + nonFunctionsToBuild.size();
		currentMonitor.beginTask("Building project " + getProject().getName(), total);

		// first handle functions, then all other types
		for (IFile function : functionsToBuild) {
			try {
				putAndBuild(function);
				// A cancel seen here ends only the Function loop. The next loop still builds its
				// first file before checking again.
				if (currentMonitor.isCanceled()) {
					break;
				}
			} catch (Exception e) {
				// catch both internal errors and any thrown CoreException
			}
		}

		for (IFile nonFunction : nonFunctionsToBuild) {
			try {
				putAndBuild(nonFunction);
				if (currentMonitor.isCanceled()) {
					break;
				}
			} catch (Exception e) {
				// catch both internal errors and any thrown CoreException
			}
		}

		currentMonitor.done();
	}

	/**
	 * Put the IFile input (the Eclipse component type file) into BIC and then
	 * compile (and call VSC) using all relevant model (and component) information provided by the
	 * IFile object.
	 * 
	 * @param file
	 */
	private void putAndBuild(IFile file) {
		// A file deleted or closed since collection is skipped without counting progress.
		if (file == null || !file.isAccessible()) {
			return;
		}

		currentMonitor.subTask("building " + file.getName());

		// make sure the file is a properties file. if not, swap it with properties before doing anything
		IFile propertiesFile = FourglStudioFileExtensions.getPropertiesFile(file);
		try {
			// instantiate a SWC for the properties file
			SoftwareComponent softwareComponentToBuild = new SoftwareComponent(propertiesFile, true);

			String componentName = softwareComponentToBuild.getName();
			FourglStudioFileExtensions.ComponentFileType componentType = FourglStudioFileExtensions.ComponentFileType
					.getComponentTypeFromType(softwareComponentToBuild.getType());

			// in case an incremental build is triggered by a Function, skip everything here
			// except the triggering Function, the changed files and the Library, Report, Session
			// and Table types:
			if (buildTriggeredByFunction != null && !changedFiles.contains(propertiesFile)
					&& (FourglStudioFileExtensions.ComponentFileType.Library != componentType && FourglStudioFileExtensions.ComponentFileType.Report != componentType
							&& FourglStudioFileExtensions.ComponentFileType.Session != componentType && FourglStudioFileExtensions.ComponentFileType.Table != componentType)) {
				if (FourglStudioFileExtensions.ComponentFileType.Function == componentType) {
					// This is a prefix match, so any Function whose name is a prefix of the
					// triggering file name also passes.
					if (!buildTriggeredByFunction.startsWith(componentName)) {
						return; // skip file, not the triggering function
					}
				} else {
					return; // skip file
				}
			}

			// has the file failed validation?
			try {
				IMarker[] markers = propertiesFile.findMarkers(
						"com.branerix.ln.studio.common.core.validationmarker", false,
						IResource.DEPTH_ONE);
				// The first validation marker aborts this file. The exception reaches the outer
				// catch, which records a BuildResult and logs, so nothing is put or compiled.
				for (int iM = 0; iM < markers.length; iM++) {
					String error = ValidationProblems.getValidationErrorText(markers[iM]);
					throw new Exception("Validation error(s), hint: " + error);
				}
			} catch (CoreException e) {
				// markers could not be read...proceed
			}

			// Put a checked out file saved from the editor to BIC, only if it will be built, either:
			// 1. the build is not triggered by Function component
			// 2. this is the Function component that triggered the build
			// 3. this component changed too
			if (buildTriggeredByFunction == null || buildTriggeredByFunction.startsWith(componentName)
					|| changedFiles.contains(propertiesFile)) {
				ICMLocalRegistry cmRegistry = CMFactory.createCMLocalRegistry(propertiesFile);
				if (cmRegistry.isCheckedout(propertiesFile)) {
					TDEFactory tdeFactory = new TDEFactory();
					TDEProperties tdeProperties = tdeFactory.getTDEProperties(propertiesFile);
					// The put is done only when the properties carry an editor save batch number.
					if (tdeProperties.getEditorSaveBatchNr() != null) {
						IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory.createBseRuntime(propertiesFile);
						bseRuntime.putToBseRuntime(propertiesFile);
					}
				}
			}
			// Compile the source code residing in this properties file
			// but if name or version is empty, only log an error:
			if (componentName.equals("")
					|| softwareComponentToBuild.getVersion().equals("")) {

				FourglstudioCorePlugin
						.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.core", 0,
								"Failure building file " + file.getName()
										+ " (name and/or version is empty)", null));
			}

			else {
				buildAndCheck(softwareComponentToBuild, componentType);
			}
		} catch (Exception e) {
			new BuildResult(file, "Unable to put or build file ["
					+ e.getMessage() + "]");
			FourglstudioCorePlugin.log(new Status(IStatus.ERROR,
					"com.branerix.ln.studio.apps.core", 0, "Failure building file " + file.getName(),
					e));
		}
		// Files skipped by the early returns above never reach this line, so progress advances
		// only for files that were processed or failed.
		currentMonitor.worked(1);

		FourglstudioCorePlugin.getDefault().fireProblemsChanged(file, true, false);
	}

	/**
	 * Compile the associated Business Engine Code
	 * 
	 * @param sc
	 *            the SoftwareComponent: the file to build and its deserialized
	 *            content
	 * @param componentType
	 *            the supported type of the source
	 * @throws CoreException
	 *             the bse runtime could not be created or the registry could not be read
	 */
	private void buildAndCheck(SoftwareComponent sc,
			FourglStudioFileExtensions.ComponentFileType componentType) throws CoreException {

		IFile file = sc.getFile();
		// vscFile keeps the component file. For a Report, file may be replaced by the debug script
		// below, and the VSC job must still run on the component. vscFile is never reassigned, so
		// the anonymous Job can capture it.
		IFile vscFile = file;
		boolean doVSCCheck = true;

		// Library, Report, Session, Table and Menu are compiled through the bse runtime
		if (FourglStudioFileExtensions.ComponentFileType.Library == componentType
				|| FourglStudioFileExtensions.ComponentFileType.Report == componentType
				|| FourglStudioFileExtensions.ComponentFileType.Session == componentType
				|| FourglStudioFileExtensions.ComponentFileType.Table == componentType
				|| FourglStudioFileExtensions.ComponentFileType.Menu == componentType) {

			IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory.createBseRuntime(file);
			ResponseMessage response = bseRuntime.compile(sc);
			
			BuildResult result = null;
			if (response != null) {
				if (!response.hasFault()) {
					// if Report is succesfully build, fetch the debug script and try to save it
					// if succesfull, clear problems, and attach build result to the new script file
					if (componentType == FourglStudioFileExtensions.ComponentFileType.Report) {
						IResource r = saveReportDebugScript(response, file);
						if (r != null) {
							try {
								// remove existing problem markers from source
								file.deleteMarkers("com.branerix.ln.studio.common.core.problem",
										true, 0);
							} catch (CoreException e) {
								// ignore, just won't be cleared
							}
							// From here on, the build result and problems are attached to the
							// saved debug script instead of the Report source.
							file = (IFile) r;

						}
					}
					result = new BuildResult(file, response);

				} else {

					result = new BuildResult(file, response.getFaultStatus().getMessage());
					FourglstudioCorePlugin.log(new Status(IStatus.ERROR,
							"com.branerix.ln.studio.apps.core", 0, "Failure building file "
									+ file.getName(), response.getFaultStatus().getException()));
				}

			} else {
				result = new BuildResult(file, "Internal Error Compiling Source " + file.getName());
			}

			// if the BuildResult has errors, then skip the VSC check:
			if (result.hasErrors()) {
				doVSCCheck = false;
			}

		}

		else if ((FourglStudioFileExtensions.ComponentFileType.Additional == componentType)) {
			FourglStudioFileExtensions.AdditionalFileType aft = FourglStudioFileExtensions.AdditionalFileType
					.getAdditionalTypeFromExtension(file.getFileExtension());

			if (aft == null) {
				new BuildResult(file);
			} else {
				switch (aft) {
				case TableModel:
				case SessionModel:

					DRAdditionalFile modelObject = (DRAdditionalFile) ModelManager.getModelManager()
							.getEModelObject(file.getProject(),
									URI.createPlatformResourceURI(file.getFullPath().toString(), false),
									false);
					if (modelObject != null && modelObject.getFileContent() != null
							&& modelObject.getFileContent().getInContextImplementationModel() != null) {
						compileSourceInContextModel(modelObject.getFileContent()
								.getInContextImplementationModel());
					}

					break;
				default:
					new BuildResult(file);
					break;

				}
			}
		} else {
			new BuildResult(file);
		}

		if (shouldCheckVSC && doVSCCheck) {
			// check out validation call, postponed to the end of build and run in its own Job
			ICMLocalRegistry cmRegistry = CMFactory.createCMLocalRegistry(vscFile);
			if (cmRegistry.isCheckedout(vscFile)) {

				// The changed state is read now, during the build, not later when the job runs.
				final boolean changed = cmRegistry.isChanged(vscFile);

				Job job = new Job("Verifying:  " + vscFile.getName()) {
					@Override
					public IStatus run(IProgressMonitor monitor) {
						IAppsBseRuntime bse = null;
						try {
							bse = AppsBseRuntimeFactory.createBseRuntime(vscFile);
							bse.executeVSC(vscFile, changed);
						} catch (CoreException e) {
							FourglstudioCorePlugin
									.log(new Status(IStatus.ERROR,
											"com.branerix.ln.studio.apps.core", 0,
											"Failure creating bse runtime; probably no connection",
											e));
						}

						// OK is always returned. A runtime failure is only logged.
						return org.eclipse.core.runtime.Status.OK_STATUS;
					}
				};
				job.setPriority(Job.LONG);
				job.setRule(vscRule);

				// make sure the job gets scheduled after the build, so after IncrementalProjectBuilder returns
				vscJobs.add(job);
			}
		}

	}

	/**
	 * Compile included source. Used for in context implementations of Table and Session models
	 * (no VSC call)
	 * 
	 * @param inContextImplementationModel
	 *            input containing source
	 */
	private void compileSourceInContextModel(
			InContextImplementationModel inContextImplementationModel) {

		String hookCode = inContextImplementationModel.getCompilableHookCode(true);

		// Empty hook code is not compiled. A BuildResult for the resource alone is produced.
		if (!hookCode.isEmpty()) {

			// The package code is the first two characters of the display name, so "tdxyz" gives
			// "td". A shorter name throws an exception that the CoreException catch does not
			// handle, and putAndBuild() catches it instead.
			String packageCode = inContextImplementationModel.getDisplayName().substring(0, 2);
			try {
				IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory
						.createBseRuntime(inContextImplementationModel.getResource());
				ResponseMessage response = bseRuntime.compileSource(packageCode,
						hookCode, COMPILE_FLAG_ICM_LIBRARY);
				new BuildResult(
						inContextImplementationModel.getResource(), response,
						new Document(hookCode)
						, true);

			} catch (CoreException e) {
				FourglstudioCorePlugin.log(new Status(IStatus.ERROR,
						"com.branerix.ln.studio.apps.core", 0, this.getClass().getSimpleName() + ": "
								+ e.getMessage(), e));
			}
		} else {
			new BuildResult(inContextImplementationModel.getResource());
		}
	}

	/**
	 * Helper method for preparing the lists of resources of the project, invoked at the beginning
	 * of each build() method execution call, and for reading the VSC settings.
	 */
	private void initializeProjectData() {

		IProject project = getProject();

		// 1. always rebuild the full project data:
		nonFunctionsInProject = new ArrayList<IFile>();
		functionsInProject = new ArrayList<IFile>();
		nonFuncRelInProject = new HashMap<IFile, List<ModuleRelationship>>();

		fillComponentList(project);

		// 2. get the VSC preference and project setting:
		IPreferencesService service = Platform.getPreferencesService();
		// Only the default scope is consulted. The value comes from it, or from the fallback true.
		IScopeContext[] scope = { DefaultScope.INSTANCE };

		boolean vscPreference = service.getBoolean("com.branerix.ln.studio.common.ui",
				"com.branerix.ln.studio.common.uicheck_vsc_in_autobuild", true, scope);
		boolean vscProjectSetting = ProjectProperties.instance(project).isVSCEnabled();

		// VSC runs only when both the preference and the project setting are enabled.
		shouldCheckVSC = vscPreference && vscProjectSetting;

	}

	/**
	 * <b> Recursive </b> function called to build the function- and none-function list of files.
	 * 
	 * @param resource
	 *            the root of the resource tree
	 */
	private void fillComponentList(IResource resource) {
		if (resource == null || !resource.isAccessible()) {
			return;
		}

		// recursion
		if (resource instanceof IContainer) {
			try {
				// If a container's members cannot be read, its whole subtree is left out of the
				// component lists.
				IResource[] children = ((IContainer) resource).members();
				for (int i = 0; i < children.length; i++) {
					fillComponentList(children[i]);
				}
			} catch (Exception e) {
			}
		} else {
			try {
				IFile file = (IFile) resource;

				if (FourglStudioFileExtensions.ComponentFileType.isSupportedFile(file)) {
					if (file.getFileExtension().equals(
							FourglStudioFileExtensions.ComponentFileType.Function
									.getItemExtension())) {
						functionsInProject.add(file);
					} else {
						// Non-Functions go through the ordering helper so that Libraries end up
						// ahead of the components referring to them.
						storeChangedNonFunctionResource(file, nonFunctionsInProject);
					}
				}
			} catch (Exception e) {
				IStatus errorStatus = new Status(IStatus.ERROR,
						"com.branerix.ln.studio.apps.core", 4,
						e.getMessage(), e);
				FourglstudioCorePlugin.log(errorStatus);
			}

		}
	}

	/**
	 * Helper method to sort the compilation order of all things else than Functions. The method is
	 * invoked by initializeProjectData() and visitor context (incremental builds). A Library is
	 * inserted before the first component that has a module relationship to it.
	 * 
	 * @param file
	 *            the changed resource to be appended to the proper position
	 * @param nonFunctionList
	 *            list to be processed
	 * @throws CoreException
	 */
	private void storeChangedNonFunctionResource(IFile file, ArrayList<IFile> nonFunctionList)
			throws CoreException {
		boolean addAlreadyDone = false;

		// Only Libraries are repositioned, and only when the list already holds entries. Every
		// other file, and a Library nobody refers to, is appended at the end.
		if (file.getFileExtension().equals(
				FourglStudioFileExtensions.ComponentFileType.Library.getItemExtension())
				&& nonFunctionList.size() != 0) {

			String name = file.getName();
			String ext = file.getFileExtension();
			// The extension and its preceding character are stripped to get the module name that
			// ModuleRelationship entries are compared against. For abc.xyz with extension xyz the
			// name becomes abc.
			name = name.replaceFirst("." + ext, "");

			ListIterator<IFile> listIterator = nonFunctionList.listIterator();
			while (listIterator.hasNext()) {
				IFile nonFunction = listIterator.next();

				List<ModuleRelationship> modRels = null;
				if (nonFuncRelInProject.containsKey(nonFunction)) {
					modRels = nonFuncRelInProject.get(nonFunction);

				} else {
					TDEFactory f = new TDEFactory();
					TDEProperties tdeProp = f.getTDEProperties(nonFunction);

					if (tdeProp.supportsSource()) {
						try {
							// getField sees public fields only. DR types expose their
							// relationships through a public DR_Module field, other types through
							// a public ModuleRelationship field. If neither is found, or the
							// module is null, modRels stays null.
							Field moduleField = tdeProp.getClass().getField("DR_Module"); //$NON-NLS-1$
							DR_Module module = (DR_Module) moduleField.get(tdeProp);

							modRels = module.ModuleRelationship;
						}

						catch (NoSuchFieldException e) {
							// not a DR type
							try {
								Field modRelField = tdeProp.getClass().getField(
										"ModuleRelationship"); //$NON-NLS-1$
								modRels = (List<ModuleRelationship>) modRelField.get(tdeProp);

							}

							catch (Exception e1) {
								// no module relationships available
							}

						}

						catch (Exception e) {
							// no module relationships available
						}
					}
				}

				// Relationships are cached per file, including a null result, so the same
				// properties are not re-read when later Libraries are positioned. The cache is
				// rebuilt only in initializeProjectData().
				nonFuncRelInProject.put(nonFunction, modRels);

				if (modRels != null) {
					// the Library is inserted before the component that refers to it
					// in its ModuleRelationship list
					for (ModuleRelationship mrs : modRels) {

						if (mrs.moduleName.equals(name)) {
							// After next() returned nonFunction, previous() steps the cursor back
							// before it, so add() inserts the Library just ahead of the first
							// component that names it. With list [a, b] and b referring to the
							// Library L, the result is [a, L, b].
							listIterator.previous();
							listIterator.add(file);

							addAlreadyDone = true;
							break;
						}
					}
					if (addAlreadyDone) {
						break;
					}
				}
			}
		}

		if (!addAlreadyDone) {
			nonFunctionList.add(file);
		}

	}

	/**
	 * Override: removes the problem markers of the project, cleans the activity in the bse runtime
	 * and fires a problems changed event for the project.
	 * 
	 * @see org.eclipse.core.resources.IncrementalProjectBuilder#clean(org.eclipse.core.runtime.IProgressMonitor
	 *      ) clean(IProgressMonitor)
	 */
	@Override
	protected void clean(IProgressMonitor monitor) throws CoreException {
		super.clean(monitor);

		IProject project = getProject();
		// 1. remove markers
		project.deleteMarkers("com.branerix.ln.studio.common.core.problem", true, IResource.DEPTH_INFINITE);

		// 2. clean the activity, then fire the problems changed event:
		IAppsBseRuntime runtime = AppsBseRuntimeFactory.createBseRuntime(project);
		runtime.cleanActivity();
		FourglstudioCorePlugin.getDefault().fireProblemsChanged(getProject(), false, true);
	}

	/**
	 * Override: visit(Delta) method built to collect changed resources belonging to the Eclipse
	 * project (and its subtrees). Adds the resources to the lists
	 * (functionsToBuild, nonFunctionsToBuild), depending on their type. In case of change of a
	 * Function, it collects all components of the project.
	 * 
	 * @see org.eclipse.core.resources.IResourceDeltaVisitor#visit(org.eclipse.core.resources.IResourceDelta
	 *      ) visit
	 */
	@Override
	public boolean visit(IResourceDelta delta) throws CoreException {

		if (delta.getResource().getType() == IResource.FILE) {
			changedFiles.add((IFile) delta.getResource());
		}
		// Once a Function has triggered the build, every component is already queued. The
		// remaining delta entries are only remembered above, though visiting goes on.
		if (buildTriggeredByFunction != null) {
			return true;
		}
		IResource resource = delta.getResource();
		int type = resource.getType();

		// consider only files that have been added or changed
		if (type == IResource.FILE) {
			int kind = delta.getKind();
			switch (kind) {
			case IResourceDelta.CHANGED:
			case IResourceDelta.ADDED:

				IFile file = (IFile) resource;

				// Returning false here only skips this file, since files have no children to
				// visit.
				if (file.getName().endsWith(".admin") || file.getName().endsWith(".project")) {
					return false;
				}

				IFile propertiesFile = FourglStudioFileExtensions.getPropertiesFile(file);

				// Only a change to the properties file itself is collected. Any other file
				// belonging to a component stops the visit here without queuing anything.
				if (propertiesFile != null && propertiesFile.equals(file)) {
					if (FourglStudioFileExtensions.ComponentFileType.isSupportedFile(propertiesFile)) {

						// changed Function file: collect everything in the project
						if (propertiesFile
								.getFileExtension()
								.equals(
										FourglStudioFileExtensions.ComponentFileType.Function
												.getItemExtension()) && IResourceDelta.CHANGED == kind) {

							// non-triggering types are skipped later on in putAndBuild()
							if (buildTriggeredByFunction == null) {
								functionsToBuild.addAll(functionsInProject);
								// The changed files stored so far are in the project's lists as
								// well, so they are queued once.
								nonFunctionsToBuild.clear();
								nonFunctionsToBuild.addAll(nonFunctionsInProject);
								// The stored value is the full file name including its extension,
								// and putAndBuild() matches it with startsWith(componentName).
								buildTriggeredByFunction = propertiesFile.getName();
							}
						}

						// changed non-function resource: store it
						else {
							storeChangedNonFunctionResource(file, nonFunctionsToBuild);
						}
					}
				}

				else {
					return false;
				}

				break;
			}
		}

		return true;
	}

	/**
	 * Retrieves the debug script from the Response message after build and saves it, read-only,
	 * to the same path as the Report but with the Report debug script extension.
	 * 
	 * @param response
	 *            message containing the debug script.
	 * @param file
	 *            the Report file; used to reconstruct the path of the debug script
	 * @return the created resource or null if not created.
	 */
	private IResource saveReportDebugScript(ResponseMessage response, IFile file) {
		IResource rDebugScript = null;

		try {
			org.w3c.dom.Document dDataArea = response.getDataAreaContentsAsDocument();

			// look into DRReport for the Source element:
			Node n = dDataArea.getFirstChild();
			Node nDRReport = n;
			NodeList nl = null;

			Node nSource = null;
			nl = nDRReport.getChildNodes();

			for (int i = 0; i < nl.getLength(); i++) {
				nSource = nl.item(i);
				// If no child is named Source, nSource is left at the last child. The null check
				// below only catches a DRReport that has no children at all.
				if (nSource.getNodeName().equals("Source")) {
					break;
				}
			}

			if (nSource == null) {
				return null;
			}

			Node nExpression = null;
			boolean expressionFound = false;
			nl = nSource.getChildNodes();

			for (int i = 0; i < nl.getLength(); i++) {
				n = nl.item(i);
				if (n.getNodeName().equals("expression")) {
					nExpression = n;
					expressionFound = true;
					break;
				}

			}

			if (expressionFound && nExpression != null && nExpression.getFirstChild() != null) {
				String sDebugScript = nExpression.getFirstChild().getNodeValue();

				// get path of the original source, but for the extension
				// and save the debug script
				IPath p = file.getProjectRelativePath();
				String[] segments = p.segments();

				String sName = p.lastSegment();
				// The extension is cut but its dot is kept, so "r1.src" becomes "r1." before the
				// debug script extension is appended.
				String sNewName = sName.substring(0, sName.length() - p.getFileExtension().length());
				sNewName = sNewName + FourglStudioFileExtensions.ScriptFileType.ReportDebugScript.getExtension();

				TDEResource fDebugScript = new TDEResource(file.getProject(), segments, sNewName);
				rDebugScript = fDebugScript.saveResource(sDebugScript, true);
				ResourceAttributes fileAttributes = rDebugScript.getResourceAttributes();
				// The generated script is made read-only, since it is rewritten on each successful
				// Report build.
				fileAttributes.setReadOnly(true);
				rDebugScript.setResourceAttributes(fileAttributes);
			}

		} catch (Exception e) {
			FourglstudioCorePlugin.log(new Status(IStatus.ERROR,
					"com.branerix.ln.studio.apps.core", 0,
					"Failure saving Report debug Script after compilation of " + file.getName(), e));

			// If the save succeeded but setting attributes failed, the saved resource is still
			// returned.
			return rDebugScript;
		}

		return rDebugScript;
	}

}
