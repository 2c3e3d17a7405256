/*
 * Eclipse builder that uploads solution files with the pmc extension to the project's development
 * environment and then saves, under the same file name, the solution as the server returns it. A
 * full build, or an incremental build with no saved delta, walks the whole project; otherwise only
 * the changed files in the resource delta are handled. Each file first has its old problem markers
 * cleared and then goes through putSolution. putSolution skips files that carry validation
 * markers, runs a create, change or delete call chosen from the change history, fetches the result
 * with a show call and saves it. Failures are logged, and validation or maintenance errors also
 * appear as error markers of type PROBLEM_ID.
 */
package com.branerix.ln.studio.common.core.ps;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.ps.internal.CommonFunctions;
import com.branerix.ln.studio.common.core.ps.internal.DR_Solution;
import com.branerix.ln.studio.common.core.ps.internal.MaintainSolution;
import com.branerix.ln.studio.common.core.ps.internal.ShowSolution;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class DeliveryProjectBuilder extends IncrementalProjectBuilder {

	/**
	 * Marker type for put failures; both build paths delete markers of exactly this type, not
	 * subtypes, from a file before putting it again, so a successful put leaves no stale error
	 * behind.
	 */
	public static final String PROBLEM_ID = "com.branerix.ln.studio.common.core.delivery.problem";

	protected IProject[] build(int kind, Map args, IProgressMonitor monitor)
			throws CoreException {
		if (kind == FULL_BUILD) {
			fullBuild(monitor);
		} else {
			// A null delta means the platform has no saved state from a previous build, such as on
			// the first build, so the whole project is processed instead.
			IResourceDelta delta = getDelta(getProject());
			if (delta == null) {
				fullBuild(monitor);
			} else {
				incrementalBuild(delta, monitor);
			}
		}
		// Returning null tells the platform that this builder needs deltas for no other projects.
		return null;
	}

	private void incrementalBuild(IResourceDelta delta,
			IProgressMonitor monitor) {
		// Final copy so the anonymous visitor below can reach the monitor.
		final IProgressMonitor fMonitor = monitor;
		// Work is sized at ten units per top-level affected child, e.g. three children give 30
		// units, though the visitor reports no worked units.
		monitor.beginTask("Building file", delta.getAffectedChildren().length * 10);
		try {
			delta.accept(new IResourceDeltaVisitor() {
				public boolean visit(IResourceDelta delta) {
					boolean result = true;
					IResource resource = delta.getResource();
					// Removed files are not put; for them the monitor is ended and true is kept,
					// so children of a removed folder are still visited.
					if (delta.getKind() != IResourceDelta.REMOVED && delta.getKind() != IResourceDelta.REMOVED_PHANTOM) {
						if (resource.getType() == IResource.FILE && 
								ProjectServerConstants.EXTENSION_SOLUTION.equalsIgnoreCase(resource.getFileExtension())) {
							try {
								resource.deleteMarkers(PROBLEM_ID, false,
										IResource.DEPTH_INFINITE);
							} catch (CoreException e) {
								LNStudioCommonCorePlugin
										.log(new Status(
												IStatus.ERROR,
												"com.branerix.ln.studio.common.core",
												IStatus.OK,
												"Failure removing problem markers from resource "
														+ resource.getName(),
												e));
							}
							// The put result goes back to the visitor, where false would only stop
							// descent below this file's delta.
							result = putSolution(resource);
						}
					} else {
						fMonitor.done();
					}
					return result;
				}
			});
		} catch (CoreException e) {
			// A visitor failure aborts the rest of the walk; the message names the delta's root
			// resource, not the file that failed.
			IStatus status = new Status(IStatus.ERROR,
					"com.branerix.ln.studio.common.core", IStatus.OK,
					"Failure building file "
							+ delta.getResource().getName(), e);
			LNStudioCommonCorePlugin.log(status);
			return;
		} finally {
			monitor.done();
		}

	}

	protected boolean putSolution(IResource resource) {
		/* check for validation markers on the file */
		try {
			// Only markers of exactly the validation type on the file itself count; a failure to
			// read them is ignored and the put goes ahead.
			IMarker[] markers = resource.findMarkers(
					ProjectServerConstants.VALIDATION_MARKER_ID, false, IResource.DEPTH_ONE);
			if(markers.length > 0){
				// Only the first marker's problem text goes into the hint, and true is returned so
				// the server is never contacted for a file with validation errors.
				Object problemText = markers[0].getAttribute(ProjectServerConstants.MARKER_ATTR_PROBLEM);
				createMarker(resource, "Unable to put or build file [Validation error(s), hint: " + problemText + "]");
				return true; 
			}
		} catch (CoreException e) {
		}
		
		/* Create solution object */
		DR_Solution solution = new DR_Solution((IFile) resource);
		// The cast above relies on callers passing only files.
		ChangeHistory changeHistory = solution.getChangeHistory();

		/*
		 * If there are no actions in the change history, nothing has to be done
		 * for this solution
		 */
		if (changeHistory.isEmpty()) {
			// An empty change history means there is nothing to send, so the file is left
			// untouched.
			return true;
		}
		ProjectProperties projProp = ProjectProperties
				.instance(getProject());

		MaintainSolution solutionMaintainer = new MaintainSolution(solution);
		
		// The connection name is the development environment plus '_admin', e.g. environment 'dev'
		// gives 'dev_admin'; the show call below uses the same name.
		solutionMaintainer.startDynamicConnection(projProp.getDevelopmentEnvironment() + "_admin");

		String methodToExecute = null;
		String solutionActionType = changeHistory
				.getChangeTypeForObject(solution);

		/* Determine which maintenance method should be executed */
		if (solutionActionType.equals(ProjectServerConstants.ACTIONTYPE_CREATE)) {
			methodToExecute = ProjectServerConstants.METHOD_CREATE;
		} else if (solutionActionType
				.equals(ProjectServerConstants.ACTIONTYPE_DELETE)) {
			methodToExecute = ProjectServerConstants.METHOD_DELETE;
		} else {
			methodToExecute = ProjectServerConstants.METHOD_CHANGE;
		}

		ResponseMessage rspMessage = solutionMaintainer.execute(methodToExecute);

		// A maintenance fault is logged and also put on the file as an error marker, and the show
		// and save steps are skipped.
		if (rspMessage.hasFault()) {
			Status logStatus = new Status(
					IStatus.ERROR,
					LNStudioCommonCorePlugin.getDefault().getBundle()
							.getSymbolicName(), 0, rspMessage.getFaultStatus()
							.getMessage(), rspMessage.getFaultStatus()
							.getException());
			ILog log = LNStudioCommonCorePlugin.getDefault().getLog();
			log.log(logStatus);
			createMarker(resource, "Unable to put or build file [" + rspMessage.getFaultStatus()
					.getMessage() + "]");
			return false;
		}

		ShowSolution showSolution = new ShowSolution();

		showSolution.setBaseVRC(solution.getBaseVRC());
		showSolution.setSolutionCode(solution.getSolutionCode());
		showSolution.startDynamicConnection(projProp.getDevelopmentEnvironment() + "_admin");

		rspMessage = showSolution.execute();

		// A show fault is only logged; no marker is created, so the file shows no error in the
		// workspace.
		if (rspMessage.hasFault()) {
			Status logStatus = new Status(
					IStatus.ERROR,
					LNStudioCommonCorePlugin.getDefault().getBundle()
							.getSymbolicName(), 0, rspMessage.getFaultStatus()
							.getMessage(), rspMessage.getFaultStatus()
							.getException());
			ILog log = LNStudioCommonCorePlugin.getDefault().getLog();
			log.log(logStatus);
			return false;
		}
		
		try {
			// Saves the data area of the show response as a document in the project under the
			// file's own name.
			CommonFunctions.saveInWorkspace(
					rspMessage.getDataAreaContentsAsDocument(), projProp
							.getProject(), resource.getName(), true);
		} catch (CoreException e) {
			IStatus status = new Status(IStatus.ERROR,
					"com.branerix.ln.studio.common.core", IStatus.OK,
					"Error in saving build result in solution file  "
							+ resource.getName(), e);
			LNStudioCommonCorePlugin.log(status);
			return false;
		}
		return true;

	}

	/**
	 * The full build method for a delivery project means that all PMC-files
	 * will be uploaded to the project development environment
	 * 
	 * @param monitor
	 */
	private void fullBuild(IProgressMonitor monitor) {
		IProject project = getProject();
		// The monitor is not passed on, so a full build reports no progress through it.
		putAllSolutions(project);
	}

	/**
	 * Iterates through a directory and delivers all the found solutions
	 * 
	 * @param resource
	 */
	private void putAllSolutions(IResource resource) {
		// Null or inaccessible resources, such as closed projects, are skipped.
		if (resource == null || !resource.isAccessible()) {
			return;
		}
		if (resource instanceof IContainer) {
			try {
				// Any failure while listing or processing a folder's members is swallowed, so the
				// rest of that folder is silently skipped.
				IResource[] children = ((IContainer) resource).members();
				for (int i = 0; i < children.length; i++) {
					putAllSolutions(children[i]);
				}
			} catch (Exception e) {
			}
		} else {
			try {
				IFile file = (IFile) resource;
				// A file without an extension yields null here and the resulting exception is
				// caught below, so it is skipped; the match ignores case, so 'PMC' also counts.
				if (file.getFileExtension().equalsIgnoreCase(
						ProjectServerConstants.EXTENSION_SOLUTION)) {
					try {
						resource.deleteMarkers(PROBLEM_ID, false,
								IResource.DEPTH_INFINITE);
					} catch (CoreException e) {
						LNStudioCommonCorePlugin
								.log(new Status(
										IStatus.ERROR,
										"com.branerix.ln.studio.common.core",
										IStatus.OK,
										"Failure removing problem markers from resource "
												+ resource.getName(),
										e));
					}
					// The put result is ignored here; failures surface only as markers and log
					// entries.
					putSolution(file);
				}
			} catch (Exception e) {
			}

		}

	}

	protected void createMarker(IResource resource, String markerText) {
		try {
			// Each call adds a new marker; callers delete old ones before the put, so one put
			// leaves at most one such marker.
			IMarker problemMarker = resource.createMarker(PROBLEM_ID);
			Map<String,Object> attributes = new HashMap<String,Object>();
			attributes.put(IMarker.SEVERITY, IMarker.SEVERITY_ERROR);
			attributes.put(IMarker.MESSAGE, markerText);
			problemMarker.setAttributes(attributes);
		} catch (Exception ex) {
			LNStudioCommonCorePlugin.log(new Status(IStatus.ERROR,
					"com.branerix.ln.studio.common.core",
					IStatus.OK,
					"Failure placing error marker on resource "
							+ resource.getName(), ex));
		}
	}
	
}
