/*
 * Bridges the workspace and a remote development backend. Almost every method builds a request
 * proxy, binds it with setBdeManager to a connection manager and an activity context, executes it,
 * and turns the ResponseMessage fault or XML data area into a status, exception or model value.
 * External editors run inside a WorkspaceJob on a dedicated backend that is started and stopped
 * for each job. For a checked-out component, its file is copied into the CM store before the
 * editor opens and pulled back into the workspace afterwards. recoverComponents reads a start time
 * from a response and imports every component the store reports as modified since then, while two
 * per-instance caches keep table edit permissions and maximum tiv values for the lifetime of the
 * object.
 */
package com.branerix.ln.studio.apps.core.bseruntime;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.erpln.jca.connectivity.DllManager;
import com.branerix.erpln.jca.connectivity.JCAPlugin;
import com.branerix.ln.studio.apps.core.FourglstudioCorePlugin;
import com.branerix.ln.studio.apps.core.bseruntime.proxies.AddCommentToScript;
import com.branerix.ln.studio.apps.core.bseruntime.proxies.BrowseBackendFolder;
import com.branerix.ln.studio.apps.core.bseruntime.proxies.CheckRuntimeBaseVRC;
import com.branerix.ln.studio.apps.core.bseruntime.proxies.CleanActivity;
import com.branerix.ln.studio.apps.core.bseruntime.proxies.CloseTask;
import com.branerix.ln.studio.apps.core.bseruntime.proxies.CompileSource;
import com.branerix.ln.studio.apps.core.bseruntime.proxies.ComponentPermission;
import com.branerix.ln.studio.apps.core.bseruntime.proxies.ConvertRuntime;
import com.branerix.ln.studio.apps.core.bseruntime.proxies.CreateIEXPatch;
import com.branerix.ln.studio.apps.core.bseruntime.proxies.CreateInContextModel;
import com.branerix.ln.studio.apps.core.bseruntime.proxies.CreateTables;
import com.branerix.ln.studio.apps.core.bseruntime.proxies.DeleteObjectList;
import com.branerix.ln.studio.apps.core.bseruntime.proxies.EditLayoutReportEditor;
import com.branerix.ln.studio.apps.core.bseruntime.proxies.ExecuteCompareDialog;
import com.branerix.ln.studio.apps.core.bseruntime.proxies.ExecuteDFE;
import com.branerix.ln.studio.apps.core.bseruntime.proxies.ExecuteFDE;
import com.branerix.ln.studio.apps.core.bseruntime.proxies.ExecuteShowRevisions;
import com.branerix.ln.studio.apps.core.bseruntime.proxies.GenerateInContextModel;
import com.branerix.ln.studio.apps.core.bseruntime.proxies.GenerateInContextModelLibrary;
import com.branerix.ln.studio.apps.core.bseruntime.proxies.GenerateReport;
import com.branerix.ln.studio.apps.core.bseruntime.proxies.GetActivitySourceRequest;
import com.branerix.ln.studio.apps.core.bseruntime.proxies.GetContextMessageMapping;
import com.branerix.ln.studio.apps.core.bseruntime.proxies.GetContextMessages;
import com.branerix.ln.studio.apps.core.bseruntime.proxies.GetCustomerDefinedFields;
import com.branerix.ln.studio.apps.core.bseruntime.proxies.GetImpactedInContextModels;
import com.branerix.ln.studio.apps.core.bseruntime.proxies.GetObjectList;
import com.branerix.ln.studio.apps.core.bseruntime.proxies.GetProjectSourceRequest;
import com.branerix.ln.studio.apps.core.bseruntime.proxies.GetTableModelForReferenceModel;
import com.branerix.ln.studio.apps.core.bseruntime.proxies.IsCheckboxDomain;
import com.branerix.ln.studio.apps.core.bseruntime.proxies.IsCloudDevelopment;
import com.branerix.ln.studio.apps.core.bseruntime.proxies.IsDevelopmentMachine;
import com.branerix.ln.studio.apps.core.bseruntime.proxies.MaxToolsInterfaceVersion;
import com.branerix.ln.studio.apps.core.bseruntime.proxies.MoveComponent;
import com.branerix.ln.studio.apps.core.bseruntime.proxies.PreviewMenu;
import com.branerix.ln.studio.apps.core.bseruntime.proxies.TablePermission;
import com.branerix.ln.studio.apps.core.model.adapter.EMFManager;
import com.branerix.ln.studio.apps.core.model.additional.AdditionalFactory;
import com.branerix.ln.studio.apps.core.model.additional.ContextMessageType;
import com.branerix.ln.studio.apps.core.model.additional.HookType;
import com.branerix.ln.studio.apps.core.model.additional.InContextImplementationModel;
import com.branerix.ln.studio.apps.core.model.additional.MappingType;
import com.branerix.ln.studio.apps.core.model.additional.MappingsType;
import com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType;
import com.branerix.ln.studio.apps.core.model.additional.SourceType;
import com.branerix.ln.studio.apps.core.model.additional.TableType;
import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.apps.proxy.build.Compile;
import com.branerix.ln.studio.apps.proxy.vsc.AcceptVSCMessage;
import com.branerix.ln.studio.apps.proxy.vsc.ExecuteVSC;
import com.branerix.ln.studio.apps.proxy.vsc.GetVSCMessageHelp;
import com.branerix.ln.studio.apps.proxy.vsc.IsVSCEnabled;
import com.branerix.ln.studio.apps.proxy.vsc.UnAcceptVSCMessage;
import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.FglException;
import com.branerix.ln.studio.common.core.FglMessage;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.bseruntime.BseRuntime;
import com.branerix.ln.studio.common.core.bseruntime.proxies.LaunchProcess;
import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.cm.administration.Administration;
import com.branerix.ln.studio.common.core.cm.administration.IAdministration;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMComponent;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.model.component.SoftwareComponent;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.Column;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_AdditionalFile;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Label;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Menu;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Report;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.model.tde.concrete.Layout;
import com.branerix.ln.studio.common.core.model.tde.concrete.datatype;
import com.branerix.ln.studio.common.core.ps.IModelChangedListener;
import com.branerix.ln.studio.common.core.ps.IProjectProperties;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.ProjectServer;
import com.branerix.ln.studio.common.core.ps.internal.CompileActivity;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.tde.resource.TDEResource;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceRuleFactory;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceDescription;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.resources.WorkspaceJob;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.MultiRule;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.URIConverter;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AppsBseRuntime extends BseRuntime implements IAppsBseRuntime {

	/**
	 * Local administration of the project, looked up once in the constructor; compile,
	 * recoverComponents, executeVSC and the session editor path read checkout state from it or
	 * record component and VSC status in it.
	 */
	private IAdministration                    mAdministration       = null;

	// Editors
	private static final int                   EDITOR_DFE            = 0;
	/**
	 * Editor selectors passed to executeExternalEditor and matched in its switch; the values only
	 * have to differ from each other, and a value matching no case makes the job open nothing and
	 * return OK.
	 */
	private static final int                   EDITOR_RLE            = 1;
	private static final int                   EDITOR_FDE            = 3;
	private static final int                   EDITOR_REVISIONS      = 4;

	/**
	 * Delimiters of the start time inside a response's data area text; recoverComponents takes the
	 * text between the first opening tag and the closing tag that follows it.
	 */
	private static final String                START_TIME_TAG1       = "<startTime>";
	private static final String                START_TIME_TAG2       = "</startTime>";

	/**
	 * Backend name set on the activity and project source requests only when the development-time
	 * repository has the supportsStudioComponentGet capability; otherwise setBdeName is not called
	 * at all.
	 */
	private static final String                DEFAULT_BDE           = "StudioComponent";

	/**
	 * Answers keyed by package code for the life of this instance; entries are only added, never
	 * removed, so a changed permission on the server is seen only by a new instance. Hashtable
	 * rejects null keys, so a null package code throws NullPointerException from get.
	 */
	private final Hashtable<String, Boolean> tableEditPermissionCache = new Hashtable<String, Boolean>();
	/**
	 * Maximum tiv keyed by the first two characters of a component code, filled by getMaxTIV only
	 * when the backend answers with a tivLevel element, so a failed lookup leaves no entry and the
	 * next call asks the backend again.
	 */
	private final Hashtable<String, Integer> tivCache                 = new Hashtable<String, Integer>();

	/**
	 * Checks if VSC is enabled
	 * 
	 * @throws Exception Throws exception if error occurs
	 */
	public static boolean isVscEnabled(IProjectProperties projectProperties) throws Exception {
		// Create activity
		Element cmElementContext = projectProperties.getActivityID();
		String bcAddress = projectProperties.getDevelopmentTimeRepositoryAddress();

		// Set activity context
		BdeManager bdeManager = ConnectivityProxyPlugin.getOLEBdeManager(bcAddress);
		// The activity element from the properties is passed as context here, whereas isDevSystem,
		// isCloudDevelopment and hasDevLicense pass null; the method works from the given
		// properties alone, not from instance state.
		IsVSCEnabled lVsc = new IsVSCEnabled();
		lVsc.setBdeManager(bdeManager, cmElementContext);

		// execute request
		ResponseMessage rm = lVsc.execute();
		// A fault is rethrown as a plain Exception that carries only the fault message, not the
		// fault status.
		if (rm.hasFault()) {
			throw new Exception(rm.getFaultStatus().getMessage());
		}
		// check output
		String s = rm.getDataAreaContentsAsString();
		// Substring test on the whole data area text: 'true' anywhere in it, inside any element,
		// gives true; a null data area gives false.
		if (s != null && s.contains("true")) {
			return true;
		}
		return false;

	}

	/**
	 * Checks if it is a development server or not
	 * 
	 * @param projectProperties
	 * @return true if it is development system, false if it is not
	 * @throws CoreException
	 */

	public static boolean isDevSystem(IProjectProperties projectProperties) throws CoreException {
		// Get dev time repository address
		String bcAddress = projectProperties.getDevelopmentTimeRepositoryAddress();

		// Set activity context
		BdeManager bdeManager = ConnectivityProxyPlugin.getOLEBdeManager(bcAddress);
		// Asks the development-time repository with no activity context; the answer is read
		// without first checking the response for a fault.
		IsDevelopmentMachine isdevmachine = new IsDevelopmentMachine();
		isdevmachine.setBdeManager(bdeManager, null);
		ResponseMessage rspMessage = isdevmachine.execute();
		Document doc = rspMessage.getDataAreaContentsAsDocument();
		String s = null;

		Node nIsDevMachine = null;
		// Only the first isDevMachine element counts; when the element is missing or has no child
		// node, s stays null and the method returns false.
		nIsDevMachine = doc.getElementsByTagName("isDevMachine").item(0);
		if (nIsDevMachine != null) {
			if (nIsDevMachine.getFirstChild() != null) {
				s = nIsDevMachine.getFirstChild().getNodeValue();
			}
		}
		// A substring test, so a value such as 'yes ' with trailing space, or any text containing
		// yes, counts as a development system.
		if (s != null && s.contains("yes")) {
			return true;
		}
		return false;
	}

	/**
	 * Checks if the development environment of the project is a cloud development environment.
	 */
	public static boolean isCloudDevelopment(IProjectProperties projectProperties) throws CoreException {
		// Get dev time repository address
		String bcAddress = projectProperties.getDevelopmentTimeRepositoryAddress();

		BdeManager bdeManager = ConnectivityProxyPlugin.getOLEBdeManager(bcAddress);
		IsCloudDevelopment isCloudDevelopment = new IsCloudDevelopment();
		isCloudDevelopment.setBdeManager(bdeManager, null);
		ResponseMessage rspMessage = isCloudDevelopment.execute();
		// Here a fault is raised as CoreException carrying the fault status, so callers can tell a
		// failed request from a negative answer.
		if (rspMessage.hasFault()) {
			throw new CoreException(rspMessage.getFaultStatus());
		}
		Document doc = rspMessage.getDataAreaContentsAsDocument();
		Node nIsCloudDevelopment = doc.getElementsByTagName("isCloudDevelopment").item(0);
		// The null checks come first in the short-circuit chain, so getNodeValue is read only when
		// the element and its first child both exist; the value must contain yes to give true.
		return nIsCloudDevelopment != null && nIsCloudDevelopment.getFirstChild() != null
				&& nIsCloudDevelopment.getFirstChild().getNodeValue().contains("yes");
	}

	/**
	 * Checks if this server has a dev license.
	 */
	public static boolean hasDevLicense(IProjectProperties projectProperties) throws CoreException {
		// Get dev time repository address
		String bcAddress = projectProperties.getDevelopmentTimeRepositoryAddress();

		// Set activity context
		BdeManager bdeManager = ConnectivityProxyPlugin.getOLEBdeManager(bcAddress);
		// Sends the same IsDevelopmentMachine request as isDevSystem but reads the hasDevLicense
		// element from the answer, so both flags come from one kind of response and share its
		// parsing rules.
		IsDevelopmentMachine isdevmachine = new IsDevelopmentMachine();
		isdevmachine.setBdeManager(bdeManager, null);
		ResponseMessage rspMessage = isdevmachine.execute();
		Document doc = rspMessage.getDataAreaContentsAsDocument();
		String s = null;

		Node nIsDevMachine = null;
		nIsDevMachine = doc.getElementsByTagName("hasDevLicense").item(0);
		if (nIsDevMachine != null) {
			if (nIsDevMachine.getFirstChild() != null) {
				s = nIsDevMachine.getFirstChild().getNodeValue();
			}
		}
		if (s != null && s.contains("yes")) {
			return true;
		}
		return false;
	}

	AppsBseRuntime(final IResource resource) throws CoreException {
		super(resource);
		// Field initializers run after super(resource), so mAdministration is always null at this
		// point and the lookup runs once per instance, for the project returned by getProject.
		if (mAdministration == null) {
			mAdministration = Administration.getAdministration(getProject());
		}
	}

	@Override
	public ResponseMessage compile(final SoftwareComponent sc) {

		ResponseMessage response = null;

		IFile file = sc.getFile();

		Compile compile = new Compile(sc.getType());
		compile.setName(sc.getName());

		// The checkout state comes from mAdministration; the request carries the component type,
		// name and that flag, and the response is returned as is, faults included, for the caller
		// to inspect.
		boolean needsPersonalizedBuild = mAdministration.isCheckedout(file);

		compile.setCheckedOut(needsPersonalizedBuild);
		compile.setBdeManager(getBdeManager(), getActivityContext());

		response = compile.execute();

		return response;
	}

	/**
	 * Pulls the component's current state from the CM store back into the workspace through
	 * updateComponent and returns the resulting file; the editor paths call it after a backend
	 * editor has finished so edits made there reach the local copy.
	 */
	private IFile getFromBseRuntime(IResource resource) throws CoreException {
		ICMComponent cmComponent = CMFactory.createCMComponent(getProject());
		return cmComponent.updateComponent(resource);
	}

	@Override
	public void putToBseRuntime(final IResource resource) throws CoreException {
		// Counterpart of getFromBseRuntime, used before a backend editor opens a component: copies
		// the workspace resource into the CM store, with updating of related components switched
		// off for this copy.
		ICMComponent cmComponent = CMFactory.createCMComponent(getProject());
		cmComponent.setUpdateRelatedComponents(false);
		cmComponent.copyToCMStore(resource);
	}

	@Override
	public void executeCompareDialog(final IFile componentFile) {
		// Any failure, including reading the TDE properties, is only printed to standard error;
		// the response is not examined for a fault, so the caller gets no signal either way.
		try {
			TDEFactory tdeFactory = new TDEFactory();
			TDEProperties tdeProperties = tdeFactory.getTDEProperties(componentFile);
			String name = tdeProperties.getName();
			String type = tdeProperties.getType();
			ExecuteCompareDialog crRequest = new ExecuteCompareDialog(name, type);
			crRequest.setBdeManager(getBdeManager(), getActivityContext());
			crRequest.execute();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public IStatus executeRevisionsDialog(TDEProperties tde) {
		// No listener and no layouts are passed, so no model is marked in use while the revisions
		// dialog runs.
		return executeExternalEditor("Revisions Dialog", EDITOR_REVISIONS, null, tde, null);
	}

	/**
	 * 
	 * @see com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime#executeSessionDFE(com.branerix.ln.studio.common.core.ps.IModelChangedListener, com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller)
	 */
	@Override
	public IStatus executeSessionDFE(IModelChangedListener editor, DR_Controller sessionTDE) {
		return executeExternalEditor("Dynamic Form Editor", EDITOR_DFE, editor, sessionTDE, null);
	}

	/**
	 * 
	 * @see com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime#executeReportRLE(com.branerix.ln.studio.common.core.ps.IModelChangedListener,
	 *      com.branerix.ln.studio.common.core.model.tde.concrete.DR_Report, java.util.List)
	 */
	@Override
	public IStatus executeReportRLE(IModelChangedListener editor, DR_Report reportTDE, List<Layout> aLayoutList) {
		return executeExternalEditor("Report Layout Editor", EDITOR_RLE, editor, reportTDE, aLayoutList);

	}

	/**
	 * 
	 * @see com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime#executeTableFDE(com.branerix.ln.studio.common.core.ps.IModelChangedListener, com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table)
	 */
	@Override
	public IStatus executeTableFDE(final IModelChangedListener editor, final DR_Table tableTDE) {
		return executeExternalEditor("Field Dependency Editor", EDITOR_FDE, editor, tableTDE, null);
	}

	/**
	 * Starts the given external editor in a workspace job on a dedicated backend.
	 * 
	 * @param sEditorName
	 * @param editortype
	 * @param editor
	 * @param tdeProperties
	 * @param extraData
	 */
	public IStatus executeExternalEditor(final String sEditorName, final int editortype,
			final IModelChangedListener editor, final TDEProperties tdeProperties, final List<Layout> extraData) {

		// Check if the file is a IFile object
		if (!(tdeProperties.getTDEPropertiesFile().getFile() instanceof IFile)) {
			// When the properties file is not an IFile, no job is scheduled, the listener is not
			// marked in use, and the caller gets CANCEL_STATUS.
			return Status.CANCEL_STATUS;
		}

		final IFile tdeFile = (IFile) tdeProperties.getTDEPropertiesFile().getFile();

		// Determine the address of the FGL Studio connection
		final String fBcAddress = getDevelopmentTimeRepositoryAddress();
		// The address and name are read on the calling thread before scheduling and captured as
		// finals, so the job uses the values in effect at call time.
		final String lTdeName = tdeProperties.getName();

		// The job name shows editor and component, for example external editor 'Report Layout
		// Editor' followed by the component name in parentheses.
		WorkspaceJob job = new WorkspaceJob("external editor '" + sEditorName + "'" + " (" + lTdeName + ")") { //$NON-NLS-1$ //$NON-NLS-2$

			@Override
			public IStatus runInWorkspace(IProgressMonitor monitor) {
				// Declared outside the try so the finally block can stop the backend whatever
				// happens later; if startDedicatedOleBackend itself throws, it stays null and
				// nothing is stopped.
				BdeManager dedicatedManager = null;
				try {
					// Start a dedicated backend
					dedicatedManager = ConnectivityProxyPlugin.startDedicatedOleBackend(fBcAddress);

					// start external editor
					IStatus editstatus = Status.OK_STATUS;

					// Each cast relies on the caller pairing the editor type with its TDE subtype,
					// as executeSessionDFE, executeReportRLE and executeTableFDE do; the returned
					// status of the chosen start method becomes the job's result.
					switch (editortype) {
					case EDITOR_DFE:
						editstatus = startSessionDFE(dedicatedManager, (DR_Controller) tdeProperties);
						break;

					case EDITOR_RLE:
						editstatus = startReportRLE(dedicatedManager, (DR_Report) tdeProperties, extraData);
						break;

					case EDITOR_FDE:
						editstatus = startTableFDE(dedicatedManager, (DR_Table) tdeProperties);
						break;

					case EDITOR_REVISIONS:
						editstatus = startRevisionsDialog(dedicatedManager, tdeProperties);
						break;
					default:
						break;
					}
					return editstatus;

				}
				catch (CoreException ce) {
					// Only CoreException reaches this catch; each start method turns its own
					// exceptions into an ERROR status through processException and returns it, so
					// those failures arrive as the job's returned status instead.
					FourglstudioCorePlugin.log(ce);
					return ce.getStatus();
				}
				finally {
					// Runs on every exit path: the dedicated backend is stopped and the listener
					// is released with modelInUse(false), pairing the modelInUse(true) that was
					// set before the job was scheduled.
					if (dedicatedManager != null) {
						ConnectivityProxyPlugin.stopDedicatedOleBackend(dedicatedManager);
					}

					// Editor in-use is NO more.
					if (editor != null) {
						editor.modelInUse(false);
					}
				}
			}

			private IStatus startSessionDFE(BdeManager dedicatedManager, DR_Controller sessionTDE) {
				// Checkout state is read from the local CM registry of the session file rather
				// than from mAdministration; it decides both whether the file is pushed before the
				// editor and whether results are pulled back after it.
				IResource sessionFile = (IFile) sessionTDE.getTDEPropertiesFile().getFile();

				boolean isCheckedOut = CMFactory.createCMLocalRegistry(sessionFile).isCheckedout(sessionFile);

				try {

					if (isCheckedOut) {
						// update session/labels/library to BSE runtime
						AppsBseRuntime.this.putToBseRuntime(sessionFile);
					}

					// open DFE editor
					ExecuteDFE execDFE = new ExecuteDFE();
					execDFE.setName(sessionTDE.getName());
					execDFE.setVersionID(sessionTDE.getVersionID());
					execDFE.setIsCheckedOut(isCheckedOut);
					// The connection is the dedicated manager started for this job, but the
					// activity context is that of the enclosing runtime.
					execDFE.setBdeManager(dedicatedManager, AppsBseRuntime.this.getActivityContext());

					ResponseMessage rspMessage = execDFE.execute();

					if (rspMessage.hasFault()) {
						throw new Exception(rspMessage.getFaultStatus().getMessage());
					}

					// update session and labels from BSE runtime
					if (isCheckedOut) {
						// Autobuild is switched off while the session file is updated and label
						// recovery is scheduled, and the previous state is restored in finally
						// even if the update throws; the label recovery itself runs later in its
						// own job, outside this window.
						boolean lAutoBuildState = setAutobuild(false);
						try {
							AppsBseRuntime.this.getFromBseRuntime(sessionFile);
							AppsBseRuntime.this.recoverComponentsInJob(rspMessage, FourglStudioFileExtensions.ComponentFileType.Label);
						}
						finally {
							setAutobuild(lAutoBuildState);
						}
						// After an edited session comes back, its VSC flag is set to false, so
						// only a later VSC run can set it to true again.
						AppsBseRuntime.this.mAdministration.setVSCHappy((IFile) sessionFile, false);
					}

				}
				catch (Exception e) {
					return processException(e);
				}
				return Status.OK_STATUS;
			}

			private IStatus startTableFDE(BdeManager dedicatedManager, DR_Table tableTDE) {
				IResource tableFile = (IFile) tableTDE.getTDEPropertiesFile().getFile();

				boolean isCheckedOut = CMFactory.createCMLocalRegistry(tableFile).isCheckedout(tableFile);

				try {
					if (isCheckedOut) {
						// update table to BSE runtime
						AppsBseRuntime.this.putToBseRuntime(tableFile);
					}

					// open FDE editor
					ExecuteFDE execFDE = new ExecuteFDE();
					execFDE.setName(tableTDE.getName());
					execFDE.setIsCheckedOut(isCheckedOut);
					execFDE.setBdeManager(dedicatedManager, AppsBseRuntime.this.getActivityContext());

					ResponseMessage rspMessage = execFDE.execute();

					if (rspMessage.hasFault()) {
						throw new Exception(rspMessage.getFaultStatus().getMessage());
					}

					// update table from BSE runtime
					if (isCheckedOut) {
						// Only the table file is pulled back here: no label recovery is scheduled
						// and autobuild is left untouched, unlike the session and report paths.
						AppsBseRuntime.this.getFromBseRuntime(tableFile);
					}
				}
				catch (Exception e) {
					return processException(e);
				}

				return Status.OK_STATUS;
			}

			private IStatus startReportRLE(BdeManager dedicatedManager, DR_Report reportTDE, List<Layout> aLayoutList) {

				try {
					IResource reportFile = (IFile) reportTDE.getTDEPropertiesFile().getFile();

					boolean isCheckedOut = CMFactory.createCMLocalRegistry(reportFile).isCheckedout(reportFile);

					if (isCheckedOut) {
						// update report to BSE runtime
						AppsBseRuntime.this.putToBseRuntime(reportFile);
					}

					// open RLE editor
					String name = reportTDE.getName();
					EditLayoutReportEditor erpLayoutEditor = new EditLayoutReportEditor();
					erpLayoutEditor.setName(name);
					// This request takes the checkout flag as the strings yes or no, whereas
					// ExecuteDFE and ExecuteFDE take a boolean.
					if (isCheckedOut) {
						erpLayoutEditor.setCheckedOut("yes");
					}
					else {
						erpLayoutEditor.setCheckedOut("no");
					}

					erpLayoutEditor.setBdeManager(dedicatedManager, AppsBseRuntime.this.getActivityContext());

					// Each layout adds its type as a decimal string, its input field and its
					// sequence to the request in list order; a null list sends no layouts.
					if (aLayoutList != null) {
						Iterator<Layout> iterator = aLayoutList.listIterator();
						while (iterator.hasNext()) {
							Layout lLayout = iterator.next();
							erpLayoutEditor.setLayout(Integer.toString(lLayout.getLayoutType()),
									lLayout.getInputField(), lLayout.getSequence());
						}
					}

					ResponseMessage response = erpLayoutEditor.execute();

					if (response.hasFault()) {
						throw new Exception(response.getFaultStatus().getMessage());
					}

					// update report/labels from BSE runtime
					if (isCheckedOut) {
						boolean lAutoBuildState = setAutobuild(false);
						try {
							AppsBseRuntime.this.getFromBseRuntime(reportFile);
							AppsBseRuntime.this
									.recoverComponentsInJob(response, FourglStudioFileExtensions.ComponentFileType.Label);
						}
						finally {
							setAutobuild(lAutoBuildState);
						}

					}

				}
				catch (Exception e) {
					return processException(e);
				}

				return Status.OK_STATUS;
			}

			public IStatus startRevisionsDialog(final BdeManager dedicatedManager, final TDEProperties tde) {
				try {
					String sName = tde.getName();
					String sType = tde.getType();
					ExecuteShowRevisions rev = new ExecuteShowRevisions(sName, sType);
					rev.setBdeManager(dedicatedManager, AppsBseRuntime.this.getActivityContext());

					ResponseMessage response = rev.execute();

					if (response.hasFault()) {
						throw new Exception(response.getFaultStatus().getMessage());
					}
					else {

						// update component from BSE runtime
						IFile componentFile = (IFile) tde.getTDEPropertiesFile().getFile();
						// The component file is pulled back after every fault-free run, whether or
						// not it is checked out, unlike the other editors which pull only
						// checked-out files.
						AppsBseRuntime.this.getFromBseRuntime(componentFile);
					}

				}

				catch (Exception e) {
					return processException(e);
				}
				return Status.OK_STATUS;

			}

			// Returns the autobuild state from before the call so callers can restore it; the
			// description is written only when the state differs, and a failure to write it is
			// ignored, leaving the workspace in its old state while the old state is still
			// returned.
			private boolean setAutobuild(final boolean newState) {
				IWorkspace workspace = ResourcesPlugin.getWorkspace();
				IWorkspaceDescription description = workspace.getDescription();
				boolean lAutoBuilding = description.isAutoBuilding();
				if (lAutoBuilding != newState) {
					description.setAutoBuilding(newState);
					try {
						workspace.setDescription(description);
					}
					catch (CoreException e) {
						// Do nothing...
					}
				}
				return lAutoBuilding;
			}

		};

		// The scheduling rule for the job is to handle editor dialogs
		ISchedulingRule lRule = new ExecuteExternalEditorSchedulingRule(tdeFile).getCombinedRule();
		// The combined rule makes this job wait for any job holding a modify rule on the same file
		// and for any other external editor job on the same file object, so two editors on one
		// component run one after the other.
		job.setRule(lRule);

		// Editor in-use
		if (editor != null) {
			// Marked in use before scheduling; the job's finally block clears it, so the listener
			// stays busy from now until the editor job ends, including the delay before it starts.
			editor.modelInUse(true);
		}

		// start the job
		job.setPriority(Job.INTERACTIVE);
		// The delay passed to schedule is in milliseconds, so the job starts no sooner than 100 ms
		// from now, at INTERACTIVE priority.
		job.schedule(100);

		// Returns OK as soon as the job is scheduled; the editor's own outcome goes only into the
		// job's status and never back to this caller.
		return Status.OK_STATUS;
	}

	private final class ExecuteExternalEditorSchedulingRule implements ISchedulingRule {
		private IResource mResource;

		private ExecuteExternalEditorSchedulingRule(IResource resource) {
			mResource = resource;
		}

		/*
		 * (non-Javadoc)
		 * @see org.eclipse.core.runtime.jobs.ISchedulingRule#contains(org.eclipse.core.runtime.jobs.ISchedulingRule)
		 */
		@Override
		public boolean contains(ISchedulingRule aRule) {
			// Any rule of this class contains any other, regardless of resource, so a job already
			// holding one editor rule may begin a nested editor rule for another file.
			return aRule instanceof ExecuteExternalEditorSchedulingRule;
		}

		/*
		 * (non-Javadoc)
		 * @see org.eclipse.core.runtime.jobs.ISchedulingRule#isConflicting(org.eclipse.core.runtime.jobs.ISchedulingRule)
		 */
		@Override
		public boolean isConflicting(ISchedulingRule aRule) {
			if (aRule instanceof ExecuteExternalEditorSchedulingRule) {
				// Two editor rules conflict only when they hold the very same IResource object,
				// compared with == rather than equals.
				return mResource == ((ExecuteExternalEditorSchedulingRule) aRule).mResource;
			}
			else {
				return false;
			}

		}

		private ISchedulingRule getCombinedRule() {
			IResourceRuleFactory lRuleFactory = ResourcesPlugin.getWorkspace().getRuleFactory();
			// Combines the workspace modify rule for the resource with this rule, so the job holds
			// the file for modification and is serialized with other editor jobs on it.
			return MultiRule.combine(lRuleFactory.modifyRule(mResource), this);
		}
	}

	/**
	 * @param response
	 */
	private void recoverComponentsInJob(final ResponseMessage response,
			final FourglStudioFileExtensions.ComponentFileType componentType) {

		// Runs recoverComponents in its own WorkspaceJob scheduled 200 ms from now at INTERACTIVE
		// priority, so the caller returns before the import happens and any failure shows only in
		// the job's status.
		WorkspaceJob job = new WorkspaceJob("Recover '" + componentType + "s") {
			@Override
			public IStatus runInWorkspace(IProgressMonitor monitor) throws CoreException {
				return AppsBseRuntime.this.recoverComponents(response, componentType);
			}
		};

		job.setPriority(Job.INTERACTIVE);
		job.schedule(200);
	}

	/**
	 * @param response
	 */
	private IStatus recoverComponents(final ResponseMessage response,
			final FourglStudioFileExtensions.ComponentFileType componentType) {

		boolean isLocEnvRead = false;
		boolean isLocEnv = false;
		String sResponse = response.getDataAreaContentsAsString();
		String sStarttime = "";
		// The start time is the text between the first opening tag and the closing tag after it;
		// for data '<r><startTime>100</startTime></r>' index1 is 3, the substring runs from 14 to
		// 17, giving '100'. Without the opening tag index1 is -1 and sStarttime stays empty.
		int index1 = sResponse.indexOf(START_TIME_TAG1);
		int index2 = sResponse.indexOf(START_TIME_TAG2, index1);
		if (index1 > 0) {
			sStarttime = sResponse.substring(index1 + START_TIME_TAG1.length(), index2);
		}
		// Get the CMStore
		ICMStore lCmStore = CMFactory.createCMStore(getProject());
		// The store returns the components of the requested item type modified since that start
		// time; what an empty start time selects is up to the store.
		CMComponentProperties[] mC = lCmStore.getModifiedComponents(sStarttime, componentType.getItemType());

		for (int i = 0; i < mC.length; i++) {
			TDEResource componentResource = null;
			// A component whose TDEResource cannot be built is logged and skipped, so one bad
			// entry does not stop recovery of the others.
			try {
				componentResource = new TDEResource(getProject(), mC[i].getName(), mC[i].getType(), false);
			}
			catch (CoreException ex) {
				FourglstudioCorePlugin.log(ex);
				continue;
			}

			IPath path = componentResource.filePath();
			IFile compFile = getProject().getFile(path);
			try {
				boolean isModOrCreated = mC[i].isCreatedOrCheckedIn();
				boolean isCheckedOut = mC[i].isCheckedOut();
				// An existing file is first refreshed from the store and only then gets its
				// checkout and created-or-checked-in flags recorded, so the administration records
				// the status after the new content is in place.
				if (compFile.exists()) {
					// update the existing file before updating its status
					lCmStore.getCMComponent().updateComponent(compFile);
					mAdministration.updateComponent(compFile, isCheckedOut, false, isModOrCreated);

				}
				else {
					// A missing file is copied from the store into the workspace, and the returned
					// file, not compFile, is the one whose status is recorded below.
					IFile recoveredFile = lCmStore.getCMComponent().copyToWorkspace(mC[i].getName(), mC[i].getType());
					if (componentType == FourglStudioFileExtensions.ComponentFileType.Label) {
						TDEFactory tdeFactory = new TDEFactory();
						TDEProperties tdeProp = tdeFactory.getTDEProperties(recoveredFile);
						if (tdeProp instanceof DR_Label) {
							// The localization capability is queried at most once per call, on the
							// first recovered label, and the answer is reused for the rest of the
							// loop.
							if (!isLocEnvRead) {
								isLocEnv = FourglStudioCapabilities.Capability.supportsLocalizationDevelopment
										.hasCapability(getProjectProperties().getDevelopmentEnvironmentAddress());
								isLocEnvRead = true;
							}

							// With localization development supported, the new label gets the
							// project's default localizations, is saved, and is copied back into
							// the store so the store and workspace copies match.
							if (isLocEnv) { // set all default localizations
								((DR_Label) tdeProp).setLocalizations(tdeProp.setDefaultLocalizations(
										getProjectProperties().getDefaultLocalization()));
								tdeProp.save();
								lCmStore.getCMComponent().copyToCMStore(recoveredFile);
							}
						}

					}
					mAdministration.updateComponent(recoveredFile, isCheckedOut, false, isModOrCreated);

				}

			}
			catch (CoreException ce) {
				FourglstudioCorePlugin.log(ce);
			}
		}

		// Always OK: errors for individual components are only logged, never returned.
		return Status.OK_STATUS;
	}

	@Override
	public Document executeAddCommentToScript(final IFile scriptFile) throws CoreException {
		// The version ID sent is the project's application base VRC, not the component's own; a
		// fault or any other exception is logged through processException and rethrown as
		// CoreException with that ERROR status.
		try {
			SoftwareComponent comp = new SoftwareComponent(scriptFile, false);
			ProjectProperties proj = ProjectProperties.instance(getProject());
			AddCommentToScript add = new AddCommentToScript(comp.getType());
			add.setName(comp.getName());
			add.setType(comp.getType());
			add.setVersionID(proj.getApplicationBaseVRC());
			add.setBdeManager(getBdeManager(), getActivityContext());
			ResponseMessage response = add.execute();
			if (response.hasFault()) {
				throw new Exception(response.getFaultStatus().getMessage());
			}
			return response.getResponseMessageDataAreaAsDocument();
		}

		catch (Exception e) {
			throw new CoreException(processException(e));
		}
	}

	@Override
	public Document executeGetActivitySource(final IFile scriptFile) throws CoreException {
		try {
			SoftwareComponent comp = new SoftwareComponent(scriptFile, false);
			ProjectProperties proj = ProjectProperties.instance(getProject());
			GetActivitySourceRequest source = new GetActivitySourceRequest(comp.getType());

			// The capability is checked on every call; only a repository that has it gets the
			// default backend name on the request.
			if (FourglStudioCapabilities.Capability.supportsStudioComponentGet.hasCapability(proj
					.getDevelopmentTimeRepositoryAddress())) {
				source.setBdeName(DEFAULT_BDE);
			}
			source.setName(comp.getName());
			source.setType(comp.getType());
			source.setVersionID(proj.getApplicationBaseVRC());
			source.setBdeManager(getBdeManager(), getActivityContext());

			ResponseMessage response = source.execute();
			if (response.hasFault()) {
				throw new Exception(response.getFaultStatus().getMessage());
			}
			return response.getResponseMessageDataAreaAsDocument();
		}

		catch (Exception e) {
			throw new CoreException(processException(e));
		}
	}

	@Override
	public Document executeGetProjectSource(final IFile scriptFile) throws CoreException {

		try {
			SoftwareComponent comp = new SoftwareComponent(scriptFile, false);
			ProjectProperties proj = ProjectProperties.instance(getProject());
			GetProjectSourceRequest source = new GetProjectSourceRequest(comp.getType());

			if (FourglStudioCapabilities.Capability.supportsStudioComponentGet.hasCapability(proj
					.getDevelopmentTimeRepositoryAddress())) {
				source.setBdeName(DEFAULT_BDE);
			}
			source.setName(comp.getName());
			source.setType(comp.getType());
			source.setVersionID(proj.getApplicationBaseVRC());
			source.setBdeManager(getBdeManager(), getActivityContext());
			ResponseMessage response = source.execute();
			// Here a fault is not treated as an error: the caller gets null and nothing is logged,
			// whereas executeGetActivitySource throws for the same case.
			if (response.hasFault()) {
				return null;
			}
			else {
				return response.getResponseMessageDataAreaAsDocument();
			}
		}

		catch (Exception e) {
			throw new CoreException(processException(e));
		}
	}

	@Override
	public boolean validateTIV(final String tiv, final String componentCode, final boolean scriptCheck) {

		// Every failure, such as a null tiv, a non-numeric value or a failed maximum lookup, ends
		// in the catch, is logged and yields false; a blank tiv yields false without logging.
		try {
			// if tiv (version ID is empty when adding a TDE)
			if (tiv.trim().equalsIgnoreCase("")) {
				// do nothing
				return false;
			}

			// if tiv contains non digit
			int tivToCheck = Integer.parseInt(tiv);
			// Example: tiv '12' against a maximum of 10 gives false, against 12 or more gives
			// true. If getMaxTIV returns null, intValue throws and the catch turns it into false.
			Integer maxTiv = getMaxTIV(componentCode, scriptCheck);
			if (tivToCheck > maxTiv.intValue()) {
				return false;
			}
			return true;

		}

		catch (Exception e) {
			processException(e);
			return false;
		}
	}

	@Override
	public Integer getMaxTIV(final String componentCode, final boolean scriptCheck) {

		Integer maxTiv = null;

		try {

			// All components sharing their first two characters share one cached maximum, and the
			// key ignores scriptCheck, so the first answer for a prefix is reused for later calls
			// of either kind; a code shorter than two characters throws and the method returns
			// null.
			String packageCode = componentCode.substring(0, 2);

			// Lookup tiv in cache, if not found connect with backend
			maxTiv = this.tivCache.get(packageCode);

			if (maxTiv == null) {

				MaxToolsInterfaceVersion max = new MaxToolsInterfaceVersion(packageCode);
				max.setBdeManager(getBdeManager(), getActivityContext());

				// Without the supportsReportTIVNumber capability on the development-time
				// repository the request is always sent with the script check set to true,
				// whatever the caller passed.
				boolean inScriptCheck;

				// Set the report check to false if the remote environment does
				// not support it
				if (FourglStudioCapabilities.Capability.supportsReportTIVNumber.hasCapability(ProjectProperties
						.instance(getProject()).getDevelopmentTimeRepositoryAddress())) {
					inScriptCheck = scriptCheck;
				}
				else {
					inScriptCheck = true;
				}

				ResponseMessage rspMessage = max.execute(inScriptCheck);
				Document doc = rspMessage.getResponseMessageDataAreaAsDocument();

				// Only the first tivLevel element is read and parsed as an int; with no such
				// element the result stays null and nothing is cached.
				Node nTivLevel = doc.getElementsByTagName("tivLevel").item(0);
				if (nTivLevel != null) {
					String value = nTivLevel.getFirstChild().getNodeValue();
					int responseMaxTiv = Integer.parseInt(value);
					maxTiv = responseMaxTiv;
					this.tivCache.put(packageCode, maxTiv);
				}

			}// end if maxTiv == null

		}
		catch (Exception e) {
			processException(e);
		}

		// Null whenever the backend gave no tivLevel or any step threw, so callers must be ready
		// for null.
		return maxTiv;
	}

	/**
	 * This method will return the objectList of the components passed to it as innerText so that later we can parse it easily.
	 */
	@Override
	public Document getObjectList(final List<IFile> items, final boolean isRuntime, final String baseVRC) {
		try {
			// Runtime lookups use the runtime repository and a fresh activity ID holding only
			// baseVRC; development lookups use the development-time repository and the current
			// activity context.
			BdeManager bdeManager = ConnectivityProxyPlugin.getOLEBdeManager(isRuntime ? getRunTimeRepositoryAddress()
					: getDevelopmentTimeRepositoryAddress());

			// Prepare for getobjectlist and set components here
			if (items.size() != 0) {

				// An empty list returns null without a request; a null list throws inside the try
				// and also ends with null.
				GetObjectList getObjectList = new GetObjectList();
				getObjectList.setBdeManager(bdeManager,
						isRuntime ? ProjectProperties.createActivityID("", "", "", baseVRC, "") : getActivityContext());
				String fileName;
				String fileExtension;
				FourglStudioFileExtensions.ComponentFileType compType;

				for (IFile file : items) {
					fileExtension = file.getFileExtension();
					compType = FourglStudioFileExtensions.ScriptFileType.getComponentTypeFromExtension(fileExtension);
					// Removes only a trailing '.' plus the extension from the file name, so
					// 'abc.ses' becomes 'abc' while a dot earlier in the name is kept.
					fileName = file.getName().replaceAll("\\." + fileExtension + "$", "");
					// for Getobjectlist - session:compType = library would be
					// given,ses:sesName as fileName
					if (compType == FourglStudioFileExtensions.ComponentFileType.Session) {
						compType = FourglStudioFileExtensions.ComponentFileType.Library;
						TDEFactory f = new TDEFactory();
						DR_Controller controllerProps = (DR_Controller) f.getTDEProperties(file);

						// A session is requested as a library: the name keeps the first two
						// characters of the file name and appends the UI script name from its
						// third character on, trimmed; file name 'abform' with UI script 'xyscript
						// ' gives 'abscript'.
						fileName = fileName.substring(0, 2) + controllerProps.getUIScript().substring(2).trim();
					}
					// for Getobjectlist - table:compType = library will be
					// given,tab:lib:tab as fileName
					if (compType == FourglStudioFileExtensions.ComponentFileType.Table) {
						// Tables are requested under the Library item type too, keeping their own
						// file name.
						compType = FourglStudioFileExtensions.ComponentFileType.Library;
					}
					getObjectList.setComponent(compType.getItemType(), fileName, isRuntime);
				}
				// Every request ends with one extra component that has an empty type and name and
				// the runtime flag false, added after all real items.
				getObjectList.setComponent("", "", false);
				ResponseMessage response = getObjectList.execute();
				// The fault is thrown as CoreException, caught just below, logged through
				// processException, and the method returns null.
				if (response.hasFault()) {
					throw new CoreException(response.getFaultStatus());
				}

				return response.getResponseMessageDataAreaAsDocument();
			}
		}

		catch (Exception e) {
			processException(e);
		}
		return null;
	}

	/**
	 * This method will delete the objectList of the components passed to it as innerText
	 */
	@Override
	public Document deleteObjectList(final List<String> items, final boolean isRuntime, final String baseVRC) {
		try {
			BdeManager bdeManager = ConnectivityProxyPlugin.getOLEBdeManager(isRuntime ? getRunTimeRepositoryAddress()
					: getDevelopmentTimeRepositoryAddress());

			// Prepare for deleteobjectlist and set components here
			if (items.size() != 0) {

				DeleteObjectList deleteObjList = new DeleteObjectList();
				// Same repository and context choice as getObjectList; items are passed as plain
				// strings, followed by one empty entry, and any failure again ends with null.
				deleteObjList.setBdeManager(bdeManager,
						isRuntime ? ProjectProperties.createActivityID("", "", "", baseVRC, "") : getActivityContext());

				for (String file : items) {
					deleteObjList.setComponent(file);
				}
				deleteObjList.setComponent("");

				ResponseMessage response = deleteObjList.execute();
				if (response.hasFault()) {
					throw new CoreException(response.getFaultStatus());
				}

				return response.getResponseMessageDataAreaAsDocument();
			}
		}

		catch (Exception e) {
			processException(e);
		}
		return null;
	}

	/**
	 * @param sourceConnectionAddress
	 * @param sourceComponent
	 * @param targetConnectionAddress
	 * @param targetComponent
	 * @throws Exception
	 */
	@Override
	public void copyFile(final String sourceConnectionAddress, final String sourceComponent,
			final String targetConnectionAddress, final String targetComponent) throws Exception {
		// Streams a file between two connections in 1024-byte chunks; try-with-resources closes
		// both streams before the finally closes both connections, and the connections are closed
		// even if opening a stream throws, with the exception passed to the caller.
		DllManager dllSourceManager = JCAPlugin.getDefault().getDllManager(sourceConnectionAddress);
		DllManager dllTargetManager = JCAPlugin.getDefault().getDllManager(targetConnectionAddress);

		try (InputStream inputStream = dllSourceManager.openForRead(sourceComponent, false);
				OutputStream outputStream = dllTargetManager.openForWrite(targetComponent, false)) {
			byte[] buffer = new byte[1024];
			int len = inputStream.read(buffer);
			// read returns -1 only at end of stream; a read of zero bytes keeps the loop going and
			// writes nothing.
			while (len != -1) {
				outputStream.write(buffer, 0, len);
				len = inputStream.read(buffer);
			}
		}
		finally {
			dllSourceManager.closeConnection();
			dllTargetManager.closeConnection();
		}
	}

	@Override
	public void createDummySource(String targetLocation, String targetConnectionAddress) throws Exception {
		String dummyScript = "|* This dummy script is generated to support remote debugging in LN Studio.\n"
				+ "|* Can be removed safely after finishing the debug session\n";

		DllManager dllTargetManager = JCAPlugin.getDefault().getDllManager(targetConnectionAddress);

		try {
			// An existing target is left untouched; only a missing one is written, containing the
			// UTF-8 bytes of the two comment lines above.
			if (!fileExists(dllTargetManager, targetLocation)) {
				try (OutputStream lOutputStream = dllTargetManager.openForWrite(targetLocation, true)) {
					lOutputStream.write(dummyScript.getBytes(Charset.forName("UTF-8")));
				}
			}
		}
		finally {
			dllTargetManager.closeConnection();
		}

	}

	/**
	 * @param dllManager
	 * @param filePath
	 * @return true if the file can be opened for reading
	 */
	private boolean fileExists(DllManager dllManager, String filePath) {
		boolean fileExists = false;
		// Existence is judged by whether opening for read succeeds; any exception, whatever its
		// cause, counts as not existing, and an opened stream is closed at once by
		// try-with-resources.
		try (InputStream inputStream = dllManager.openForRead(filePath, true)) {
			fileExists = true;
		}
		catch (Exception e) {
			// do nothing, fileExists is already false.
		}
		return fileExists;
	}

	@Override
	public ResponseMessage executePreviewMenu(DR_Menu menuTDE) {
		ResponseMessage response = null;
		try {
			PreviewMenu preview = new PreviewMenu();
			preview.setName(menuTDE.getName());
			preview.setVersionID(menuTDE.getVersionID());
			preview.setBdeManager(getBdeManager(), getActivityContext());
			response = preview.execute();

			// A fault is logged through processException, but the faulted response is still
			// returned; the result is null only if something threw before execute returned.
			if (response.hasFault()) {
				throw new Exception(response.getFaultStatus().getMessage());
			}
		}
		catch (Exception e) {
			processException(e);
		}
		return response;
	}

	/**
	 * Generate Report on server
	 * 
	 * Request message: GenerateReport Response message: GenerateReportResponse
	 */
	@Override
	public ResponseMessage executeGenerateReport(DR_Report reportTDE) {
		GenerateReport generateReport = new GenerateReport();
		generateReport.setName(reportTDE.getReportName());
		// The version ID is always sent empty and the type is fixed to report; the report's tools
		// interface version is sent through setAdditionalConstraints.
		generateReport.setVersionID("");
		generateReport.setDescription(reportTDE.getReportDescription());
		generateReport.setAdditionalConstraints(reportTDE.getReportToolsInterfaceVersion());
		generateReport.setDescriptionReference(reportTDE.getReportLabelCode());
		generateReport.setType("report");
		generateReport.setTable(reportTDE.getGenerateTable());
		generateReport.setOverwrite(reportTDE.isGenerateOverWrite());
		generateReport.setSize(reportTDE.getReportDefaultReportSize());
		generateReport.setReportType(reportTDE.getGenerateType());
		generateReport.setUsedIndex(reportTDE.getGenerateUsedIndex());
		generateReport.setViewFieldsPageOn(reportTDE.getGenerateViewFieldsPageOn());
		generateReport.setViewFieldsPageOff(reportTDE.getGenerateViewFieldsPageOff());
		generateReport.setInputfields(reportTDE.getReportInputFields());
		generateReport.setBdeManager(getBdeManager(), getActivityContext());

		ResponseMessage response = generateReport.execute();

		if (response.hasFault()) {
			return response;
		}
		else {
			// On success, labels and then reports modified since the response's start time are
			// recovered on the calling thread before returning, unlike the editor paths, which
			// schedule recovery in a job.
			recoverComponents(response, FourglStudioFileExtensions.ComponentFileType.Label);
			recoverComponents(response, FourglStudioFileExtensions.ComponentFileType.Report);
			return response;
		}
	}

	@Override
	public void closeActivity(final boolean aIsCancel) throws CoreException {
		IProjectProperties pr = ProjectProperties.instance(getProject());
		// Delegates with no component properties and then records the task as assigned to nobody;
		// if closing throws, the assignment is left as it was.
		closeActivity(aIsCancel, null);

		pr.setTaskAssignedTo("nobody - (Activity closed or ended)");
	}

	@Override
	public void closeActivity(final boolean aIsCancel, final CMComponentProperties componentProperties)
			throws CoreException {
		IProjectProperties pr = ProjectProperties.instance(getProject());

		CloseTask closeTask = new CloseTask(aIsCancel, pr.integrationWithPMC(), componentProperties);
		closeTask.setBdeManager(getBdeManager(), getActivityContext());
		ResponseMessage lResponse = closeTask.execute();
		if (lResponse.hasFault()) {
			throw new CoreException(lResponse.getFaultStatus());
		}
		else {
			Document docCloseTask = lResponse.getResponseMessageDataAreaAsDocument();
			Node nameNode = null;
			// The result code is the first child of the first child of the first FglStudio
			// element; any value other than 0 is taken as a refusal and reported as CoreException
			// with CANCEL_STATUS.
			nameNode = docCloseTask.getElementsByTagName("FglStudio").item(0).getFirstChild().getFirstChild();
			if (!nameNode.getNodeValue().equalsIgnoreCase("0")) {
				throw new CoreException(org.eclipse.core.runtime.Status.CANCEL_STATUS);
			}
		}
	}

	@Override
	public void moveComponents(final ProjectProperties properties, final CMComponentProperties[] components)
			throws CoreException {
		MoveComponent moveComp = new MoveComponent();
		moveComp.setActivityName(properties.getTaskName());
		moveComp.setActivityUUID(properties.getTaskLabel());
		moveComp.setActivityBaseVRC(properties.getApplicationBaseVRC());
		moveComp.setActivityContext(properties.getTaskContext());

		// One fragment is concatenated per non-null entry, e.g. name x and type y give
		// '<Component><name>x</name><type>y</type></Component>'; an array holding only nulls sends
		// an empty string.
		String componentString = "";
		for (CMComponentProperties componentProperties : components) {
			if (componentProperties != null) {
				componentString += "<Component><name>" + componentProperties.getName() + "</name><type>"
						+ componentProperties.getType() + "</type></Component>";

			}
		}
		moveComp.setComponentsToMove(componentString);

		moveComp.setBdeManager(getBdeManager(), getActivityContext());
		ResponseMessage lResponse = moveComp.execute();
		if (lResponse.hasFault()) {
			throw new CoreException(lResponse.getFaultStatus());
		}
		else {
			// Same result check as closeActivity: the nested value under the first FglStudio
			// element must be 0, otherwise CANCEL_STATUS is thrown.
			Document docCloseTask = lResponse.getResponseMessageDataAreaAsDocument();

			Node nameNode = null;
			nameNode = docCloseTask.getElementsByTagName("FglStudio").item(0).getFirstChild().getFirstChild();

			if (!nameNode.getNodeValue().equalsIgnoreCase("0")) {
				throw new CoreException(org.eclipse.core.runtime.Status.CANCEL_STATUS);
			}
		}

	}

	/**
	 * Convert runtime for complete session set on server
	 * 
	 * Request message: ConvertRuntime Response message: ConvertRuntimeResponse
	 */
	@Override
	public void convertRuntime(IFile componentFile) {
		try {
			TDEFactory tdeFactory = new TDEFactory();
			TDEProperties tdeProperties = tdeFactory.getTDEProperties(componentFile);
			String name = tdeProperties.getName();
			String type = tdeProperties.getType();
			// The component type is derived from the type string in the TDE properties; any
			// failure is printed and otherwise ignored, and the response is never examined.
			FourglStudioFileExtensions.ComponentFileType compType = FourglStudioFileExtensions.ComponentFileType
					.getComponentTypeFromType(type);
			ConvertRuntime crRequest = new ConvertRuntime(compType, name);
			crRequest.setBdeManager(getBdeManager(), getActivityContext());
			crRequest.execute();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create tables for the component on server
	 * 
	 * Request message: CreateTables
	 */
	@Override
	public void createTables(IFile componentFile) {
		try {
			TDEFactory tdeFactory = new TDEFactory();
			TDEProperties tdeProperties = tdeFactory.getTDEProperties(componentFile);
			String name = tdeProperties.getName();
			String type = tdeProperties.getType();
			// Same flow as convertRuntime with a CreateTables request; neither exceptions nor
			// faults reach the caller.
			FourglStudioFileExtensions.ComponentFileType compType = FourglStudioFileExtensions.ComponentFileType
					.getComponentTypeFromType(type);
			CreateTables crRequest = new CreateTables(compType, name);
			crRequest.setBdeManager(getBdeManager(), getActivityContext());
			crRequest.execute();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Execute VSC for source
	 * 
	 * @param aComponentFile
	 *        Source file to validate
	 * @return True if blocking errors were found
	 */
	@Override
	public boolean executeVSC(final IFile aComponentFile, final boolean isChanged) {
		String sComponentExtension = aComponentFile.getFileExtension();
		FourglStudioFileExtensions.ComponentFileType ctType = FourglStudioFileExtensions.ComponentFileType
				.getComponentTypeFromExtension(sComponentExtension);
		// "abc.ses" gives "abc"; an additional file keeps its extension, which is part of its name
		String sComponentName = FourglStudioFileExtensions.getBaseFileName(aComponentFile);
		// The request is built from the base file name and the item type of the component type
		// looked up from the file extension.
		ExecuteVSC lVsc = new ExecuteVSC(sComponentName, ctType.getItemType());
		lVsc.setBdeManager(getBdeManager(), getActivityContext());

		ResponseMessage rM = lVsc.execute();

		// Parse message
		Document docDA = rM.getDataAreaContentsAsDocument();
		// Starts as true, so a missing data area or a parse failure leaves the component reported
		// as having blocking errors and marked not VSC happy.
		boolean bBlockingErrors = true;
		if (docDA != null) {
			Element elemVSC = docDA.getDocumentElement();

			try {
				// Parse XML to VSCResult
				final VSCResult vscResult = new VSCResult((Element) elemVSC.getElementsByTagName("vscResult").item(0));

				// Only the first vscResult element is parsed; its result both decides the return
				// value and supplies the markers created below.
				bBlockingErrors = vscResult.parseXML();

				// Remove old markers and refresh them by putting new markers
				// created from the result
				IWorkspaceRunnable lMarkerRunnable = new IWorkspaceRunnable() {
					@Override
					public void run(final IProgressMonitor aMonitor) throws CoreException {
						vscResult.createMarkers(aComponentFile);
					}
				};
				IWorkspace lWorkspace = ResourcesPlugin.getWorkspace();
				// Markers are replaced inside a workspace runnable with AVOID_UPDATE, so resource
				// change notifications from the marker work are deferred until the runnable ends;
				// no scheduling rule is passed.
				lWorkspace.run(lMarkerRunnable, null, IWorkspace.AVOID_UPDATE, null);
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// The VSC flag and the resource-changed event are issued on every path, including when the
		// data area was missing or parsing failed.
		mAdministration.setVSCHappy(aComponentFile, !bBlockingErrors);
		LNStudioCommonCorePlugin.getDefault().fireResourceChanged(aComponentFile);
		return bBlockingErrors;
	}

	/**
	 * Accept specific warning
	 * 
	 * @param warningID
	 *        Warning ID to accept
	 * @param acceptText
	 *        Reason warning has been accepted
	 * @return Return status of action (OK or CANCEL)
	 */
	@Override
	public IStatus acceptVSCMessage(final String warningID, final String acceptText) {
		AcceptVSCMessage acceptVSC = new AcceptVSCMessage(warningID, acceptText);
		acceptVSC.setBdeManager(getBdeManager(), getActivityContext());

		ResponseMessage rm = acceptVSC.execute();

		// A fault is logged and its status returned unchanged; otherwise OK. unacceptVSCMessage
		// below handles faults the same way.
		if (rm.hasFault()) {
			FourglstudioCorePlugin.log(rm.getFaultStatus());
			return rm.getFaultStatus(); // TODO: Process error
		}
		return Status.OK_STATUS;
	}

	/**
	 * Unaccept VSC message that was accepted
	 * 
	 * @param warningID
	 *        Warning ID that needs to be unaccepted
	 * @return Return status of action (OK or CANCEL)
	 */
	@Override
	public IStatus unacceptVSCMessage(final String warningID) {
		UnAcceptVSCMessage unacceptVSC = new UnAcceptVSCMessage(warningID);
		unacceptVSC.setBdeManager(getBdeManager(), getActivityContext());
		ResponseMessage rm = unacceptVSC.execute();
		if (rm.hasFault()) {
			FourglstudioCorePlugin.log(rm.getFaultStatus());
			return rm.getFaultStatus(); // TODO: Process error
		}
		return Status.OK_STATUS;
	}

	/**
	 * Get VSC message help request
	 * 
	 * @param iVscMessageID
	 * @return
	 */
	@Override
	public Element getVSCMessageHelpRequest(final int iVscMessageID) {
		GetVSCMessageHelp getVSCMessageHelp = new GetVSCMessageHelp(iVscMessageID);
		getVSCMessageHelp.setBdeManager(getBdeManager(), getActivityContext());

		ResponseMessage rm = getVSCMessageHelp.execute();
		// Returns the root element of the data area without checking the response for a fault.
		return rm.getDataAreaContentsAsDocument().getDocumentElement();
	}

	@Override
	public void launchSession(final String sessionID, final String sessionCode, final int companyNumber,
			final boolean debugMode, final boolean profileMode, final boolean profileSort, final String profileFilter,
			final String profileServerDir, final String profileClientDir, final boolean profileDefaultBrowser,
			final String sessionArgs, final IProject project) throws CoreException {
		LaunchProcess launchProcess = new LaunchProcess();
		launchProcess.setSessionID(sessionID);
		launchProcess.setSessionCode(sessionCode);
		launchProcess.setDebugMode(debugMode);
		// Company numbers below zero are not sent; zero and above are sent as decimal strings.
		if (companyNumber > -1) {
			launchProcess.setCompanyNumber(Integer.toString(companyNumber));
		}
		launchProcess.setProfileMode(profileMode);
		// Sort, filter, directories and browser flag are sent only in profile mode, otherwise they
		// are left off the request.
		if (profileMode) {
			launchProcess.setProfileSort(profileSort);
			launchProcess.setProfileFilter(profileFilter);
			launchProcess.setProfileServerDir(profileServerDir);
			launchProcess.setProfileClientDir(profileClientDir);
			launchProcess.setProfileDefaultBrowser(profileDefaultBrowser);
		}
		launchProcess.setSessionArgs(sessionArgs);
		// The event address comes from the properties of the project passed in, while the
		// connection uses this runtime's run-time repository and activity context.
		launchProcess
				.setEventAdress(ProjectServer.getDebugConnectionEventAddress(ProjectProperties.instance(project)));
		launchProcess.setBdeManager(
				ConnectivityProxyPlugin.getOLEBdeManager(getProjectProperties().getRunTimeRepositoryAddress()),
				getActivityContext());
		ResponseMessage response = launchProcess.execute();
		if (response.hasFault()) {
			FourglstudioCorePlugin.log(response.getFaultStatus());
			throw new CoreException(response.getFaultStatus());
		}

	}

	@Override
	public boolean checkRuntimeBaseVRC(final String sessionCode, final String sBaseVersion, final String company)
			throws CoreException {
		boolean validRuntime = false;
		CheckRuntimeBaseVRC checkRuntimeBaseVRC = new CheckRuntimeBaseVRC();
		checkRuntimeBaseVRC.setSessionCode(sessionCode);
		checkRuntimeBaseVRC.setBaseVersion(sBaseVersion);
		checkRuntimeBaseVRC.setCompany(company);
		checkRuntimeBaseVRC.setBdeManager(
				ConnectivityProxyPlugin.getOLEBdeManager(getProjectProperties().getRunTimeRepositoryAddress()),
				getActivityContext());

		ResponseMessage response = checkRuntimeBaseVRC.execute();
		if (response.hasFault()) {
			throw new CoreException(response.getFaultStatus());
		}
		else {
			Document dcmCheckComp = response.getResponseMessageDataAreaAsDocument();
			if (dcmCheckComp != null) {
				Node nResult = null;
				// Valid when the text of the first dbgResult, trimmed, is anything but 0; for
				// example '1' gives true and ' 0 ' gives false, while a missing data area or
				// dbgResult leaves it false.
				nResult = dcmCheckComp.getElementsByTagName("dbgResult").item(0);
				if (nResult != null) {
					String result = nResult.getFirstChild().getNodeValue();
					if (result != null) {
						if (!result.trim().equalsIgnoreCase("0")) {
							validRuntime = true;

						}
					}
				}
			}
		}
		return validRuntime;
	}

	public boolean checkCompany(final int iCompany) throws CoreException {

		boolean validComp = false;
		CheckRuntimeBaseVRC checkCompnr = new CheckRuntimeBaseVRC();
		checkCompnr.setCompany(Integer.toString(iCompany));

		// Reuses the CheckRuntimeBaseVRC request with only the company set, on this runtime's own
		// manager and without activity context; a null response or a fault becomes CoreException
		// with CANCEL_STATUS, and the result is read as in checkRuntimeBaseVRC.
		checkCompnr.setBdeManager(getBdeManager(), null);

		ResponseMessage response = checkCompnr.execute();
		if (response == null || response.hasFault()) {
			throw new CoreException(org.eclipse.core.runtime.Status.CANCEL_STATUS);
		}
		else {
			Document dcmCheckComp = response.getResponseMessageDataAreaAsDocument();
			if (dcmCheckComp != null) {
				Node nResult = null;
				nResult = dcmCheckComp.getElementsByTagName("dbgResult").item(0);
				if (nResult != null) {
					String result = nResult.getFirstChild().getNodeValue();
					if (result != null) {
						if (!result.trim().equalsIgnoreCase("0")) {
							validComp = true;

						}
					}
				}
			}
		}
		return validComp;
	}

	@Override
	public boolean hasTableEditPermission(final String packageCode) {

		// A cached answer is returned without a backend call; a fault is logged and returns false
		// without caching, so the next call asks again.
		Boolean b = this.tableEditPermissionCache.get(packageCode);
		if (b == null) {
			TablePermission tbPermission = new TablePermission();
			tbPermission.setPackageCode(packageCode);
			tbPermission.setBdeManager(getBdeManager(), getActivityContext());
			ResponseMessage response = tbPermission.execute();
			if (response.hasFault()) {
				FourglstudioCorePlugin.log(response.getFaultStatus());
				// TODO: Show error
				return false;
			}
			String sReply = response.getDataAreaContentsAsString();

			// The reply must contain yes after its first character: for '<r>yes</r>' the index is
			// 3 and the answer is true; both answers are cached.
			int index = sReply.indexOf("yes");
			if (index > 0) {
				b = true;
			}
			else {
				b = false;
			}
			this.tableEditPermissionCache.put(packageCode, b);
		}
		return b;
	}

	@Override
	public boolean hasComponentPermission(final String compCode, final String compType) throws FglException {

		// Without the supportsComponentAuthorization capability every component counts as
		// permitted and no request is sent; with it, a fault raises FglException with
		// NO_COMPONENT_PERMISSION and the fault message, and nothing is cached.
		boolean hasPermission = false;

		// Check if remote environment supports componentpermission,

		if (FourglStudioCapabilities.Capability.supportsComponentAuthorization.hasCapability(ProjectProperties
				.instance(getProject()).getDevelopmentTimeRepositoryAddress())) {
			ComponentPermission compPerm = new ComponentPermission();
			compPerm.setCompCode(compCode);
			compPerm.setCompType(compType);

			compPerm.setBdeManager(getBdeManager(), getActivityContext());
			ResponseMessage response = compPerm.execute();

			if (response.hasFault()) {

				// TODO: Show error
				throw new FglException(FglMessage.NO_COMPONENT_PERMISSION,
						new Object[] { response.getFaultStatus().getMessage() });
			}
			String sReply = response.getDataAreaContentsAsString();

			// Same rule as hasTableEditPermission: yes must appear after the first character of
			// the data area text.
			if (sReply.indexOf("yes") > 0) {
				hasPermission = true;

			}
			else {
				hasPermission = false;
			}

		}
		else {
			hasPermission = true;
		}
		return hasPermission;
	}

	private IStatus processException(Exception e) {
		// Wraps any exception in an ERROR status for the plugin id with the exception's message
		// and the exception itself, logs it and returns it, so callers can return or rethrow the
		// same status.
		IStatus errorStatus = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.core", IStatus.ERROR, e.getMessage(),
				e);
		FourglstudioCorePlugin.log(errorStatus);
		return errorStatus;
	}

	/**
	 * compiles all out-of-date scripts and tables associated with the activity.
	 * 
	 * @return compile activity with an array ot order properties that contains the information about the complilation.
	 * @throws CoreException
	 */
	@Override
	public CompileActivity compileActivity() throws CoreException {
		// A plain request message with null context is handed to CompileActivity with the task
		// label and name; execute runs on the calling thread and the same object is returned for
		// the caller to read its results.
		FourglStudioRequestMessage connection = new FourglStudioRequestMessage(FourglstudioProxyPlugin.getDefault(),
				null);
		connection.setBdeManager(getBdeManager(), null);
		CompileActivity ca = new CompileActivity(getProjectProperties().getTaskLabel(),
				getProjectProperties().getTaskName(), connection);
		ca.execute();
		return ca;
	}

	/**
	 * cleans all packages in the current activity by removing all scripts and tables and copying the latest base entities to replace the just removed base items.
	 * 
	 * @throws CoreException
	 */
	@Override
	public void cleanActivity() throws CoreException {
		CleanActivity ca = new CleanActivity();
		ca.setBdeManager(getBdeManager(), getActivityContext());
		ResponseMessage response = ca.execute();
		// A null response is accepted without error; only a fault is logged and thrown.
		if (response != null && response.hasFault()) {
			FourglstudioCorePlugin.log(response.getFaultStatus());
			throw new CoreException(response.getFaultStatus());
		}
	}

	@Override
	public HashMap<String, String> getAllContextMessages() throws CoreException {
		HashMap<String, String> messageMap = new HashMap<String, String>();

		Document doc = null;

		GetContextMessages getMessages = new GetContextMessages();
		getMessages.setBdeManager(getBdeManager(), null);

		ResponseMessage rspMessage = getMessages.execute();

		// No fault check is made; a null data area yields an empty map, each ContextMessage needs
		// id and description attributes, and a repeated id keeps the description of the last one.
		doc = rspMessage.getDataAreaContentsAsDocument();
		if (doc != null) {

			NodeList messageList = doc.getElementsByTagName("ContextMessage");

			for (int i = 0; i < messageList.getLength(); i++) {
				org.w3c.dom.Node message = messageList.item(i);
				String messageID = message.getAttributes().getNamedItem("id").getNodeValue();
				String messageDesc = message.getAttributes().getNamedItem("description").getNodeValue();
				messageMap.put(messageID, messageDesc);
			}

		}

		return messageMap;

	}

	/**
	 * Asks the server whether the domain is shown as a checkbox or radio buttons.
	 */
	@Override
	public boolean isCheckboxDomain(final String domain) throws CoreException {
		IsCheckboxDomain isCheckboxDomain = new IsCheckboxDomain(domain);
		isCheckboxDomain.setBdeManager(getBdeManager(), getActivityContext());
		ResponseMessage rspMessage = isCheckboxDomain.execute();
		if (rspMessage.hasFault()) {
			throw new CoreException(rspMessage.getFaultStatus());
		}
		Document doc = rspMessage.getDataAreaContentsAsDocument();
		Node nIsCheckboxDomain = doc.getElementsByTagName("isCheckboxDomain").item(0);
		// True only when the first isCheckboxDomain element has a child whose text contains yes; a
		// fault is thrown as CoreException.
		return nIsCheckboxDomain != null && nIsCheckboxDomain.getFirstChild() != null
				&& nIsCheckboxDomain.getFirstChild().getNodeValue().contains("yes");
	}

	/**
	 * Generate the ICM Package
	 */
	@Override
	public IStatus generateInContextModelLibrary(final String sessionName, final boolean recoverComponents) {
		IStatus status = Status.OK_STATUS;
		GenerateInContextModelLibrary generate = new GenerateInContextModelLibrary(sessionName,
				getProjectProperties().getApplicationBaseVRC());
		generate.setBdeManager(getBdeManager(), getActivityContext());
		ResponseMessage rspMessage = generate.execute();
		if (rspMessage.hasFault()) {
			// A fault becomes the returned status and nothing is recovered; otherwise the severity
			// is always OK and the compileOk element only changes the message: yes, any other
			// value, or missing.
			status = rspMessage.getFaultStatus();
		}
		else {
			Document doc = rspMessage.getDataAreaContentsAsDocument();
			Node selected = doc.getElementsByTagName("compileOk").item(0);
			if (selected != null && selected.getFirstChild() != null) {
				if (selected.getFirstChild().getNodeValue().equalsIgnoreCase("yes")) {
					status = new Status(IStatus.OK, "com.branerix.ln.studio.apps.core", "Generation did succeed.");
				}
				else {
					status = new Status(IStatus.OK, "com.branerix.ln.studio.apps.core",
							"Generation did succeed but compilation of generated library did fail.");
				}
			}
			else {
				status = new Status(IStatus.OK, "com.branerix.ln.studio.apps.core",
						"Generation did succeed. Compilation result of generated library is unknown.");
			}
			// When asked, libraries modified since the response's start time are recovered in a
			// background job, after this method has already returned.
			if (recoverComponents) {
				recoverComponentsInJob(rspMessage, FourglStudioFileExtensions.ComponentFileType.Library);
			}
		}
		return status;

	}

	/**
	 * Creates Model (Hook Definition) for a given table
	 * 
	 * @param modelName
	 * @return
	 */
	@Override
	public IStatus createInContextModel(final String modelName) {
		IStatus status = Status.OK_STATUS;
		CreateInContextModel create = new CreateInContextModel(modelName,
				getProjectProperties().getApplicationBaseVRC());
		create.setBdeManager(getBdeManager(), getActivityContext());
		ResponseMessage rspMessage = create.execute();
		// The status stays OK unless the response carries a fault, in which case that fault status
		// is returned; generateInContextModel below follows the same rule.
		if (rspMessage.hasFault()) {
			status = rspMessage.getFaultStatus();
		}
		return status;
	}

	/**
	 * Generates Hooks and Functions
	 * 
	 */
	@Override
	public IStatus generateInContextModel(final String modelName) {
		IStatus status = Status.OK_STATUS;
		GenerateInContextModel generate = new GenerateInContextModel(modelName,
				getProjectProperties().getApplicationBaseVRC());
		generate.setBdeManager(getBdeManager(), getActivityContext());
		ResponseMessage rspMessage = generate.execute();
		if (rspMessage.hasFault()) {
			status = rspMessage.getFaultStatus();
		}
		return status;
	}

	/**
	 * Add information about context messages and referenced tables to the ICM model
	 * 
	 * @param referenceModel
	 * @param tableName
	 * @param icmModel
	 * @throws CoreException
	 */
	@Override
	public void getTableModelDataForReferenceModel(final String referenceModel, final String tableName,
			final InContextImplementationModel icmModel) throws CoreException {
		// The table and its two containers are attached to the model before the request runs, so a
		// fault leaves the model holding a new, empty table entry.
		TableType tableType = AdditionalFactory.eINSTANCE.createTableType();
		icmModel.setTable(tableType);
		tableType.setContextMessages(AdditionalFactory.eINSTANCE.createContextMessagesType());
		tableType.setReferencedTables(AdditionalFactory.eINSTANCE.createReferencedTablesType());

		Document doc = null;

		GetTableModelForReferenceModel getTableModel = new GetTableModelForReferenceModel(referenceModel, tableName);
		getTableModel.setBdeManager(getBdeManager(), null);

		ResponseMessage rspMessage = getTableModel.execute();
		if (rspMessage.hasFault()) {
			throw new CoreException(rspMessage.getFaultStatus());
		}
		doc = rspMessage.getDataAreaContentsAsDocument();

		if (doc != null) { // get context messages
			// Each ContextMessage adds its id attribute and each ReferencedTable its name
			// attribute, in document order, to the containers created above.
			NodeList messageList = doc.getElementsByTagName("ContextMessage");

			for (int i = 0; i < messageList.getLength(); i++) {
				org.w3c.dom.Node messageNode = messageList.item(i);
				ContextMessageType messageType = AdditionalFactory.eINSTANCE.createContextMessageType();
				messageType.setMessageId(messageNode.getAttributes().getNamedItem("id").getNodeValue());
				tableType.getContextMessages().getContextMessage().add(messageType);
			}

			// get referenced tables
			NodeList tablesList = doc.getElementsByTagName("ReferencedTable");

			for (int i = 0; i < tablesList.getLength(); i++) {
				org.w3c.dom.Node tableNode = tablesList.item(i);
				ReferencedTableType referencedTableType = AdditionalFactory.eINSTANCE.createReferencedTableType();
				referencedTableType.setName(tableNode.getAttributes().getNamedItem("name").getNodeValue());
				tableType.getReferencedTables().getReferencedTable().add(referencedTableType);
			}

		}

	}

	/**
	 * Get context messages & referenced tables for a table
	 * 
	 * @param tableName
	 * @return
	 */
	@Override
	public InContextImplementationModel getTableModelData(final String tableName) throws Exception {

		ResourceSet resourceSet = EMFManager.getEMFManager().getResourceSet(getProject());
		// A temporary resource is created in the project's shared resource set to parse the XML,
		// and it is removed from the set after loading so it does not stay registered there.
		Resource resource = resourceSet.createResource(URI.createURI("resource.tabicim"));

		ICMComponent cmComponent = CMFactory.createCMComponent(getProject());

		String tableModelName = tableName + "."
				+ FourglstudioEnums.InContextModelType.table.getFileExtension();
		// The model file name is the table name plus the table in-context model extension, loaded
		// through copyToMemory as an additional component.
		DR_AdditionalFile addFileProperties = (DR_AdditionalFile) cmComponent.copyToMemory(tableModelName, "additional",
				true);

		// Transform in-model to model
		// TODO: Better to stream out the used in-model to the resource
		StringWriter sw = new StringWriter();
		Transformer t = TransformerFactory.newInstance().newTransformer();
		// The model's DOM node is serialized to a string without an XML declaration, and EMF then
		// loads the resource from that string.
		t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		org.w3c.dom.Node node = addFileProperties.FileContent.inContextImplementationModel.content;

		t.transform(new DOMSource(node), new StreamResult(sw));
		resource.load(new URIConverter.ReadableInputStream(sw.toString()), null);
		resourceSet.getResources().remove(resource);

		// Only the first root object is returned, cast to InContextImplementationModel; an empty
		// resource makes get(0) throw to the caller.
		return (InContextImplementationModel) resource.getContents().get(0);

	}

	/**
	 * Get mapping, condition hook and before/after mapping hooks for table and context message
	 * 
	 * @param messageId
	 * @param tableId
	 * @return
	 */
	@Override
	public ContextMessageMappingsAndHooks getContextMessageMappingsAndHooksForTable(final String messageId,
			final String tableId)
			throws CoreException {

		ContextMessageMappingsAndHooks mappingAndHooks = new ContextMessageMappingsAndHooks();

		GetContextMessageMapping getMapping = new GetContextMessageMapping(messageId, tableId);
		getMapping.setBdeManager(getBdeManager(), null);

		ResponseMessage rspMessage = getMapping.execute();
		if (rspMessage.hasFault()) {
			throw new CoreException(rspMessage.getFaultStatus());
		}
		Document doc = rspMessage.getDataAreaContentsAsDocument();

		if (doc != null) {
			// get mapping
			MappingsType mappings = AdditionalFactory.eINSTANCE.createMappingsType();

			NodeList messageList = doc.getElementsByTagName("Mapping");

			for (int i = 0; i < messageList.getLength(); i++) {
				org.w3c.dom.Node messageNode = messageList.item(i);
				MappingType mappingType = AdditionalFactory.eINSTANCE.createMappingType();
				mappingType.setTarget(messageNode.getAttributes().getNamedItem("target").getNodeValue());
				String source = messageNode.getAttributes().getNamedItem("source").getNodeValue();
				SourceType sourceType = AdditionalFactory.eINSTANCE.createSourceType();
				FourglstudioEnums.ContextMessageMappingType type = FourglstudioEnums.ContextMessageMappingType
						.getTypeFromType(messageNode.getAttributes().getNamedItem("type").getNodeValue());
				// The type attribute picks which source field is set: field and function store the
				// source text directly, hook wraps it as an inherit hook, and none sets the none
				// flag and ignores the source.
				switch (type) {
				case field:
					sourceType.setField(source);
					break;
				case hook:
					HookType hookType = AdditionalFactory.eINSTANCE.createHookType();
					hookType.setInherit(source);
					sourceType.setHook(hookType);
					break;
				case function:
					sourceType.setFunction(source);
					break;
				case none:
					sourceType.setNone(true);
					break;
				default:
					break;
				}
				mappingType.setSource(sourceType);
				mappings.getMapping().add(mappingType);
			}
			// Assigned whenever a data area exists, even one with no Mapping elements, so the
			// result then holds an empty mappings container.
			mappingAndHooks.mappings = mappings;

			// get conditionHook
			NodeList conditionHookNodeList = doc.getElementsByTagName("conditionHook");
			// Each of the three hooks is filled from the first element with its tag only; a
			// missing element leaves that field of the result unset.
			if (conditionHookNodeList.getLength() > 0) {
				HookType conditionHook = AdditionalFactory.eINSTANCE.createHookType();
				setHookCode(conditionHook, conditionHookNodeList.item(0));
				mappingAndHooks.conditionHook = conditionHook;
			}

			// get beforeMappingHook
			NodeList beforeMappingHookNodeList = doc.getElementsByTagName("beforeMappingHook");
			if (beforeMappingHookNodeList.getLength() > 0) {
				HookType beforeMappingHook = AdditionalFactory.eINSTANCE.createHookType();
				setHookCode(beforeMappingHook, beforeMappingHookNodeList.item(0));
				mappingAndHooks.beforeMappingHook = beforeMappingHook;
			}

			// get afterMappingHook
			NodeList afterMappingHookNodeList = doc.getElementsByTagName("afterMappingHook");
			if (afterMappingHookNodeList.getLength() > 0) {
				HookType afterMappingHook = AdditionalFactory.eINSTANCE.createHookType();
				setHookCode(afterMappingHook, afterMappingHookNodeList.item(0));
				mappingAndHooks.afterMappingHook = afterMappingHook;
			}

		}

		return mappingAndHooks;
	}

	private void setHookCode(HookType hook, org.w3c.dom.Node node) {
		// Scans only direct children: the text of an inherit child goes to inherit and that of an
		// override child to override; children without text are skipped, and when a tag repeats
		// the last one wins.
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			if ("inherit".equals(children.item(i).getNodeName())) {
				if (children.item(i).getFirstChild() != null) {
					hook.setInherit(children.item(i).getFirstChild().getNodeValue());
				}
			}
			if ("override".equals(children.item(i).getNodeName())) {
				if (children.item(i).getFirstChild() != null) {
					hook.setOverride(children.item(i).getFirstChild().getNodeValue());
				}
			}
		}
	}

	/**
	 * Compile LN source
	 */
	@Override
	public ResponseMessage compileSource(String packageCode, String source, String flags) throws CoreException {
		CompileSource compileSource = new CompileSource(packageCode, source, flags);
		compileSource.setBdeManager(getBdeManager(), getActivityContext());
		ResponseMessage rspMessage = compileSource.execute();
		// The response is returned only when it has no fault; a fault becomes CoreException
		// carrying the fault status.
		if (rspMessage.hasFault()) throw new CoreException(rspMessage.getFaultStatus());
		return rspMessage;
	}

	/**
	 * Get information about impacted in-context models
	 * 
	 */
	@Override
	public Document getImpactedInContextModels(String modelName) throws CoreException {
		GetImpactedInContextModels msg = new GetImpactedInContextModels(modelName);
		msg.setBdeManager(getBdeManager(), getActivityContext());
		ResponseMessage response = msg.execute();
		// A fault becomes CoreException; otherwise the data area document is returned as is.
		if (response.hasFault()) throw new CoreException(response.getFaultStatus());
		return response.getResponseMessageDataAreaAsDocument();
	}

	/**
	 * Browse backend folder
	 * 
	 */
	@Override
	public String browseBackendFolder(String parentFolder) throws CoreException {
		BrowseBackendFolder msg = new BrowseBackendFolder(parentFolder);
		msg.setBdeManager(getBdeManager(), getActivityContext());
		ResponseMessage response = msg.execute();
		if (response.hasFault()) throw new CoreException(response.getFaultStatus());
		Document doc = response.getDataAreaContentsAsDocument();
		// Returns the text of the first fileName element, or an empty string when the element or
		// its text is missing.
		String fileName = "";
		org.w3c.dom.Node selected = doc.getElementsByTagName("fileName").item(0);
		if (selected != null) {
			if (selected.getFirstChild() != null) {
				fileName = selected.getFirstChild().getNodeValue();
			}
		}
		return fileName;
	}

	/**
	 * Create iex patch from ICM tables/functions
	 * 
	 */
	@Override
	public String createIEXPatch(String folder, String fileName, boolean primaryLangOnly, boolean incSources)
			throws CoreException {
		CreateIEXPatch msg = new CreateIEXPatch(folder, fileName, primaryLangOnly, incSources);
		msg.setBdeManager(getBdeManager(), getActivityContext());
		ResponseMessage response = msg.execute();
		if (response.hasFault()) throw new CoreException(response.getFaultStatus());
		Document doc = response.getDataAreaContentsAsDocument();
		// Same parsing as browseBackendFolder: the first fileName element's text, or empty when
		// absent.
		String patchFileName = "";
		org.w3c.dom.Node fileNameNode = doc.getElementsByTagName("fileName").item(0);
		if (fileNameNode != null) {
			if (fileNameNode.getFirstChild() != null) {
				patchFileName = fileNameNode.getFirstChild().getNodeValue();
			}
		}
		return patchFileName;
	}

	/**
	 * get userdefined fields and datatypes for a table
	 * 
	 * @throws CoreException
	 * 
	 */
	@Override
	public List<Column> getCustomerDefinedFields(String tableID) throws CoreException {

		GetCustomerDefinedFields msg = new GetCustomerDefinedFields(tableID);
		msg.setBdeManager(getBdeManager(), getActivityContext());
		ResponseMessage response = msg.execute();
		if (response.hasFault()) throw new CoreException(response.getFaultStatus());
		// Each Column element becomes a Column with fixed flags, not combined, not mandatory and
		// active 'true'; text fields come from getStringValue, so any missing one is null.
		List<Column>columns=new ArrayList<Column>();
		Document doc = response.getDataAreaContentsAsDocument();
		NodeList nodeList=doc.getElementsByTagName("Column");
		for (int i=0;i<nodeList.getLength();i++){
			Element node=(Element)nodeList.item(i);
			// Each Column element is expected to contain a datatype element, which supplies the
			// data type's name and native type.
			Element dataNode =(Element)node.getElementsByTagName("datatype").item(0);
			Column column = new Column();
			column.setName(getStringValue(node,"name"));
			column.setDescription(getStringValue(node,"description"));
			column.setIsCombined(false);
			column.setIsMandatory(false);
			column.setIsActive("true");
			column.setDescriptionReference(getStringValue(node,"descriptionReference"));
			column.setPosition(getStringValue(node,"position"));
			column.setAdditionalInstructions(getStringValue(node,"additionalInstructions"));

			column.setDataType(new datatype());
			column.getDataType().setName(getStringValue(dataNode,"name"));
			column.getDataType().setNativeType(getStringValue(dataNode,"nativeDatatype"));
			column.getDataType().setMaxLength(getStringValue(node,"maxLength")); // max length is read from the column node
			columns.add(column);
		}
		return columns;
	}

	/**
	 * Uses getElementsByTagName, so it matches descendants at any depth, not just direct children;
	 * for a Column the first name in document order is taken, and null is returned when there is
	 * no match or the match has no child.
	 */
	private static String getStringValue(Element modifiedComponent, String name) {
		Node eData = modifiedComponent.getElementsByTagName(name).item(0);
		if (eData != null) {
			eData = eData.getFirstChild();
		}
		if (eData != null) {
			return eData.getNodeValue();
		}
		return null;
	}

}
