/*
 * Supplies the debugger with a source object for each suspended 4GL stack frame and tells the
 * editor framework how to open it. getSourceElement(IStackFrame) hands the frame name to the
 * three-argument overload, which first checks the target's per-name cache and then applies
 * name-based strategies. The result can be an IFile, an IStorage or a
 * FourglSourceNotFoundInStackframe placeholder, which gets the frame attached. For a workspace
 * resource, error markers or a timestamp newer than the launch mark the frame's object as
 * outdated. Memento persistence is not implemented.
 */
package com.branerix.ln.studio.common.core.debug;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.bseruntime.IDebugRuntime;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.debug.model.FourglDebugTarget;
import com.branerix.ln.studio.common.core.debug.model.FourglProcess;
import com.branerix.ln.studio.common.core.debug.model.IFourglDebugTarget;
import com.branerix.ln.studio.common.core.debug.model.IFourglStackFrame;
import com.branerix.ln.studio.common.core.debug.proxies.response.GetSourceInfoResponse;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.TDEPropertiesFile;
import com.branerix.ln.studio.common.core.model.tde.TDEStorage;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProject;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProjectActivity;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.tde.resource.TDEResource;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.model.IPersistableSourceLocator;
import org.eclipse.debug.core.model.IStackFrame;
import org.eclipse.debug.ui.ISourcePresentation;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.FileEditorInput;

/**
 * Maps 4GL debug stack frames to workspace files or storages. Each hit is cached on the debug
 * target under its source name. A workspace file found is opened in its default editor.
 */
public class FourglSourceLocator implements IPersistableSourceLocator, ISourcePresentation {

	/**
	 * The strategies run in sequence and later ones can overwrite an earlier result, including a
	 * cache hit. These are the backend lookup, the report lookup for names starting with "r", the
	 * debug-folder lookup for doc-type and report-rule scripts, and the BFlow lookup.
	 */
	public Object getSourceElement(IFourglDebugTarget target, String sourceName, boolean isAbsolutePath) {
		Object result = null;
		result = target.getSourceLocation(sourceName);
		// BFlow names end in the test-script or test-case extension, optionally followed by
		// ".xml".
		boolean isBflow = sourceName.endsWith(FourglStudioFileExtensions.AdditionalFileType.BFlowTestScript.getItemExtension()) ||
				sourceName.endsWith(FourglStudioFileExtensions.AdditionalFileType.BFlowTestCase.getItemExtension()) ||
				sourceName.endsWith(FourglStudioFileExtensions.AdditionalFileType.BFlowTestScript.getItemExtension() + "." + "xml") ||
				sourceName.endsWith(FourglStudioFileExtensions.AdditionalFileType.BFlowTestCase.getItemExtension() + "." + "xml");
		// The backend is queried only when nothing is cached and the name is neither report-like
		// (leading "r"), BFlow nor xml.
		if (result == null && !(sourceName.startsWith("r") || isBflow || sourceName.endsWith("xml"))) {
			IDebugRuntime dbgRuntime = null;
			try {
				// A failure to get the runtime is logged and dbgRuntime stays null.
				dbgRuntime = target.getDebugRuntime();
			} catch (CoreException e1) {
				LNStudioCommonCorePlugin.log(e1.getStatus());
			}
			try {			
				GetSourceInfoResponse sourceInfo = getSourceInfo(target, dbgRuntime, sourceName);
				TDEProperties p = null;
				if (sourceInfo != null) {
					// With an activity, a found TDE file is cached and returned; if no TDE
					// properties exist, an uncached placeholder naming the activity is returned.
					if (sourceInfo.getActivity() != null) { 
						p = TDEProperties.findTDEProperties(sourceInfo.getActivity(), sourceInfo.getComponentType(), sourceInfo.getComponentName());
						if (p != null) {
							IStorage resource = p.getTDEPropertiesFile().getFile();
							if (resource != null) {
								((FourglDebugTarget)target).setSourceLocation(sourceName, resource);
								result = resource;
							}
						}
						else {
							FourglSourceNotFoundInStackframe sourceNotFound = new FourglSourceNotFoundInStackframe(sourceInfo.getActivity(),sourceInfo.getComponentName(), sourceInfo.getComponentType());
							result = (Object)sourceNotFound;
						}
					} else {
					  	// Without an activity, a TDEStorage built from the related project is
					  	// cached under the source name. This call still returns a placeholder, so
					  	// a later call for the same name gets the storage from the cache.
					  	p = RelatedComponents.getTDE(ProjectProperties.instance( sourceInfo.getRelatedSoftwareProject()), FourglStudioFileExtensions.ComponentFileType.getComponentTypeFromType(sourceInfo.getComponentType()), sourceInfo.getComponentName());
					  	IStorage storage = new TDEStorage(ProjectProperties.instance(sourceInfo.getRelatedSoftwareProject()), p);
						p.setTDEPropertiesFile(new TDEPropertiesFile(storage));

						((FourglDebugTarget)target).setSourceLocation(sourceName, storage);
						
						FourglSourceNotFoundInStackframe sourceNotFound = new FourglSourceNotFoundInStackframe(sourceInfo.getRelatedSoftwareProject(),sourceInfo.getComponentName(), sourceInfo.getComponentType());
						result = (Object)sourceNotFound;						
					}
				}
			}
			catch (Exception e) {
				LNStudioCommonCorePlugin.log(new Status(IStatus.ERROR,
						"com.branerix.ln.studio.common.core", IStatus.OK,
						"Get source failed: " + sourceName, e));
			}
		}

		// Report frames derive the component from the process name by dropping its first and last
		// characters. For example, "Xtdsls0101Y" becomes "tdsls0101", giving the data {"td",
		// "report", "sls"}. The trimmed name needs at least five characters.
		if (result == null && sourceName.startsWith("r")) {
			IProject project = target.getProject();
			String name = ((FourglProcess)target.getProcess()).getProcessName().substring(1);
			String componentName = name.substring(0, name.length() - 1);
			String[] data = new String[]{componentName.substring(0, 2), "report", componentName.substring(2, 5)};
			TDEResource dbgScriptFile;
			// Absolute-path frames map to the report debug script; other frames map to the report
			// component file.
			if(isAbsolutePath)
				dbgScriptFile = new TDEResource(project,data,componentName + "." + FourglStudioFileExtensions.ScriptFileType.ReportDebugScript.getExtension());
			else
				dbgScriptFile = new TDEResource(project,data,componentName + "." + FourglStudioFileExtensions.ComponentFileType.Report.getItemExtension());
			if (dbgScriptFile.exists()) {
				IFile file = project.getFile(dbgScriptFile.filePath());
				((FourglDebugTarget)target).setSourceLocation(sourceName, file);
				result = file;
			}
		}
		
		// Doc-type and report-rule scripts are looked up by their plain name in the project's
		// "debug" folder, and a found file replaces any earlier result.
		if (sourceName.endsWith(FourglStudioFileExtensions.ScriptFileType.DocTypeScript.getExtension()) || sourceName.endsWith(FourglStudioFileExtensions.ScriptFileType.ReportRuleScript.getExtension())) {
			IProject project = target.getProject();
			IFolder domFolder = project.getFolder("debug");
			if (domFolder.exists()) {
				IFile file = domFolder.getFile(sourceName);
				if (file.exists()) {
					((FourglDebugTarget)target).setSourceLocation(sourceName, file);
					result = file;
				}
			}
		}
		
		if (isBflow) {
		    IProject project = target.getProject();
		    // The package and module parts are taken from the first five characters before ".xml"
		    // is stripped. The cache entry below is keyed by the stripped name, and replace
		    // removes every ".xml" occurrence.
		    String[] data = new String[]{sourceName.substring(0, 2), "bflow", sourceName.substring(2, 5)};
		    sourceName = sourceName.replace(".xml", "");
		    TDEResource bflowScriptFile = new TDEResource(project, data, sourceName);
		    if (bflowScriptFile.exists()) {
				IFile file = project.getFile(bflowScriptFile.filePath());
				((FourglDebugTarget)target).setSourceLocation(sourceName, file);
				result = file;
		    }
			else {
			    // A missing BFlow file yields a placeholder of type "additional" for the target's
			    // project.
			    FourglSourceNotFoundInStackframe sourceNotFound = new FourglSourceNotFoundInStackframe(target.getProject(), sourceName, "additional");
			    result = (Object)sourceNotFound;						
			}
		}
		return result;
	}

	/**
	 * The target's own project is queried first when it has the fourglStudio nature. If it lacks
	 * that nature, or the call throws CoreException, each related software project is tried in
	 * order after switching the runtime's activity context, stopping at the first that answers.
	 * The runtime stays in the last context switched to. Returns null when no project answers.
	 */
	private GetSourceInfoResponse getSourceInfo(IFourglDebugTarget target,
			IDebugRuntime dbgRuntime, String sourceName) {
		GetSourceInfoResponse sourceInfo = null;
		ResponseMessage response = null;
		IProject activity = null;

		boolean sourceFound = false;
		try {
			if (target.getProject().hasNature("com.branerix.ln.studio.apps.core.fourglStudio")) {
				response = dbgRuntime.getBseSourceInfo(sourceName);
				activity = target.getProject();
				sourceInfo = new GetSourceInfoResponse(response, activity);
				sourceFound = true;
			}
		}
		catch (CoreException e) {
			sourceFound = false;
		}
		if (!sourceFound) {
			List<RelatedSoftwareProject> relatedProjects = ProjectProperties.instance(target.getProject()).getRelatedSoftwareProjects();
			for (RelatedSoftwareProject relatedSoftwareProject : relatedProjects) {
				try {
					dbgRuntime.switchActivityContext(relatedSoftwareProject.getBseRuntime().getActivityContext());
					response = dbgRuntime.getBseSourceInfo(sourceName);
					RelatedSoftwareProjectActivity relevantActivity = relatedSoftwareProject.getMostRelevantActivity();
					if (relevantActivity != null && relevantActivity.getCanOpen()) {
					    // An openable most relevant activity maps to the workspace project named
					    // "<activityName> [<projectName>]"; otherwise the related project itself
					    // is attached to the response.
					    activity = ResourcesPlugin.getWorkspace().getRoot().getProject(relatedSoftwareProject.getMostRelevantActivity().getActivityName() + " [" + relatedSoftwareProject.getProjectName() + "]");
						sourceInfo = new GetSourceInfoResponse(response, activity);
						break;
					} else {
						sourceInfo = new GetSourceInfoResponse(response, relatedSoftwareProject);
						break;
					}
				} catch (CoreException e) {
				}
			}
		}
		return sourceInfo;
	}

	/**
	 * Only IFourglStackFrame frames are resolved; a null or other frame yields null.
	 */
	@Override
	public Object getSourceElement(IStackFrame stackFrame) {
		Object result = null;
		boolean isDirty = false;
		try {
			if (stackFrame != null) {
				if (stackFrame instanceof IFourglStackFrame) {
					try {
						String sourceName = stackFrame.getName();
						IFourglDebugTarget target = (IFourglDebugTarget) stackFrame
								.getDebugTarget();
						result = getSourceElement(target, sourceName,
								((IFourglStackFrame) stackFrame)
										.isAbsolutePath());
						// The placeholder keeps the frame so that resolved can later notify it of
						// changed content.
						if (result instanceof FourglSourceNotFoundInStackframe) {
							((FourglSourceNotFoundInStackframe)result).setStackFrame(stackFrame);
						}
						if (result instanceof IResource) {
							IResource resource = (IResource) result;
							// Problem markers of this type and its subtypes are checked on the
							// resource itself only, and any marker with error severity marks the
							// source stale.
							IMarker[] markerlist = resource.findMarkers(
									"com.branerix.ln.studio.common.core.problem",
									true, IResource.DEPTH_ZERO);
							if (markerlist.length > 0) {
								for (int i = 0; i < markerlist.length; i++) {
									IMarker marker = markerlist[i];
									int severity = marker.getAttribute(
											IMarker.SEVERITY, 0);
									if (severity == IMarker.SEVERITY_ERROR) {
										isDirty = true;
										break;
									}
								}
							}
							// A local edit after the launch also makes the running object differ
							// from the file.
							if (((IResource) result).getLocalTimeStamp() > target
									.getLaunchTime()) {
								isDirty = true;
							}
							// The target records the object as outdated and the frame is flagged
							// out of sync; the result is still returned.
							if (isDirty) {
								IFourglStackFrame fourglStackFrame = (IFourglStackFrame) stackFrame;
								target.setObjectOutDated(fourglStackFrame
										.getObjectName());
								fourglStackFrame.setOutOfSync();
							}
						}
					} catch (Exception e) {
						IStatus error = new Status(IStatus.ERROR,
								"com.branerix.ln.studio.common.core",
								IStatus.OK,
								"Get source failed: " + stackFrame.getName()
										+ " line "
										+ stackFrame.getLineNumber(), e);
						LNStudioCommonCorePlugin.log(error);
					}
				}
			}
		}

		catch (Exception e) {
			// Building the message reads the frame's name and line number, which can throw again,
			// so a second fallback logs without frame details.
			try {
				IStatus error = new Status(IStatus.ERROR,
						"com.branerix.ln.studio.common.core", IStatus.OK,
						"Get source failed: " + stackFrame.getName() + " line "
								+ stackFrame.getLineNumber(), e);
				LNStudioCommonCorePlugin.log(error);
			} catch (Exception e1) {
				IStatus error = new Status(IStatus.ERROR,
						"com.branerix.ln.studio.common.core", IStatus.OK,
						"Get source failed: ", e1);
				LNStudioCommonCorePlugin.log(error);
			}
		}

		return result;

	}

	@Override
	public IEditorInput getEditorInput(Object element) {
		// Only workspace files get an editor input; storages and placeholders yield null.
		return element instanceof IFile ? new FileEditorInput((IFile) element) : null;
	}

	@Override
	public String getEditorId(IEditorInput input, Object element) {
		try {
			// The element is cast to IFile and the IDE's default editor for it is used;
			// PartInitException yields null.
			return IDE.getEditorDescriptor((IFile) element).getId();
		} catch (PartInitException e) {
			return null;
		}
	}

	/**
	 * No state is saved or restored, so the locator behaves the same for every launch
	 * configuration.
	 */
	@Override
	public String getMemento() throws CoreException {
		return null;
	}

	@Override
	public void initializeFromMemento(String memento) throws CoreException {

	}

	@Override
	public void initializeDefaults(ILaunchConfiguration configuration)
			throws CoreException {

	}

}
