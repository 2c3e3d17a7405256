/*
 * Deletes a business interface implementation (BII) picked in the workbench selection. run adapts
 * each selected element to an EObject and handles each BII in one of three ways. If the referred
 * application's backend release is the ERPLN literal, related software projects exist and the
 * identifier is longer than five characters, it deletes the BII's component files from every
 * related activity flagged for task use. Otherwise, if BOD development environments exist and the
 * identifier starts with "bo", it deletes from the runtime repository in each chosen BOD version's
 * VRC. In all other cases it deletes in one VRC built from the project's generator settings. The
 * selection comes from setActivePart or selectionChanged, or from the window given to init when
 * still null at run time.
 */
package com.branerix.ln.studio.intg.generator.erpln;

import com.branerix.erpln.jca.bdeclient.BdeException;
import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.common.core.StudioProjectSettings;
import com.branerix.ln.studio.common.core.cm.CMUtil;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProject;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProjectActivity;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.ln.studio.common.core.tde.resource.TDEResource;
import com.branerix.ln.studio.common.ui.ps.ActivityUtil;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.types.BackendReleaseDT;
import com.branerix.ln.studio.intg.core.model.types.BusinessInterfaceDefinitionTypeDT;
import com.branerix.ln.studio.intg.core.model.types.VisibilityDT;
import com.branerix.ln.studio.intg.generator.ui.GeneratorSettings;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bii.commands.BIIUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.team.core.RepositoryProvider;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * Serves both as an object contribution (setActivePart) and as a window action (init), so the
 * selection can come from either source.
 */
public class ErplnDeleteAction implements IObjectActionDelegate,
		IWorkbenchWindowActionDelegate {

	/**
	 * Most recent selection; stays null until setActivePart or selectionChanged runs, in which
	 * case run reads it from the window's active page.
	 */
	private ISelection selection = null;
	/**
	 * Set only by init, so it stays null when the action is used as an object contribution and the
	 * fallback in run is skipped.
	 */
	private IWorkbenchWindow currentWorkbenchWindow = null;

	@Override
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		// Captures the part's current selection when the part is activated, so run has something
		// to work on even before any selectionChanged call.
		selection = targetPart.getSite().getSelectionProvider().getSelection();
	}

	@Override
	public void run(IAction action) {
		// An empty list rules out the BOD development environment path below for every selected
		// element.
		List<String> devEnvironments = ErplnPlugin.getBodDevelopmentEnvironments();
		if (selection == null && currentWorkbenchWindow != null) {
			selection = currentWorkbenchWindow.getActivePage().getSelection();
		}

		// Selections that are not structured are ignored, matching isEnabled.
		if (selection instanceof StructuredSelection) {
			for (Iterator<?> i = ((StructuredSelection) selection).iterator(); i.hasNext();) {
				EObject eObject = null;
				Object object = i.next();
				// Elements that are neither EObjects nor adapt to one are skipped.
				if (object instanceof EObject) {
					eObject = (EObject) object;
				} else if (object instanceof IAdaptable) {
					Object adaptedObject = ((IAdaptable) object).getAdapter(EObject.class);
					if (adaptedObject instanceof EObject) {
						eObject = (EObject) adaptedObject;
					}
				}
				if (eObject != null && eObject instanceof BusinessInterfaceImplementation) {
					BusinessInterfaceImplementation bii = (BusinessInterfaceImplementation) eObject;
					List<RelatedSoftwareProject> relatedProjects = ProjectProperties.instance(
							bii.getResource()).getRelatedSoftwareProjects();
					// The length check guarantees the five-character prefix used by substring(0,
					// 5) when file names are built; e.g. identifier "tdsls123" gives
					// "tdslsbl123bi.xml".
					if (bii.getReferredApplication().getBackendRelease() == BackendReleaseDT.ERPLN_LITERAL
							&& relatedProjects.size() > 0
							&& bii.getImplementationIdentifier() != null
							&& bii.getImplementationIdentifier().length() > 5) {
						RelatedActivityActionDialog dialog = new RelatedActivityActionDialog(
								getParentShell(), bii, 0);
						// Cancel ends the whole run, so any remaining selected elements are not
						// processed.
						if (dialog.open() == Dialog.CANCEL)
							return;
						// The list is read again from the project settings instead of reusing the
						// one from ProjectProperties, and only activities whose getUseForTask is
						// true are processed.
						relatedProjects = StudioProjectSettings.getProjectRelatedSoftwareProjects(bii.getResource().getProject());
						for (RelatedSoftwareProject relatedSoftwareProject : relatedProjects) {
							for (RelatedSoftwareProjectActivity relatedSoftwareProjectActivity : relatedSoftwareProject
									.getActivities()) {
								if (relatedSoftwareProjectActivity.getUseForTask()){
									deleteImplementationInRelatedActivity(bii, relatedSoftwareProject,
											relatedSoftwareProjectActivity,relatedProjects);
								}
							}
						}
					} else if (devEnvironments.size() > 0
							&& bii.getImplementationIdentifier() != null
							&& bii.getImplementationIdentifier().startsWith("bo")) {

						BodDevEnvSelectionDialog dialog = new BodDevEnvSelectionDialog(
								getParentShell(), ErplnPlugin.getBodDevelopmentEnvironments(),
								0, bii);
						if (dialog.open() == Dialog.CANCEL)
							return;
						List<BodDevEnvSelectionDialog.BODVersion> selectedBODVersions = dialog.getSelectedBODVersions();
						// An empty choice also ends the whole run, skipping any remaining selected
						// elements.
						if (selectedBODVersions.size() == 0)
							return;
						for (BodDevEnvSelectionDialog.BODVersion bodVersion : selectedBODVersions) {
							try {
								BdeManager manager = IStudioUIPlugin.getBdeManager(bodVersion.getDevEnvironment());
								String baseVRC;
								// Only the exact text "Development VRC" selects the development
								// VRC; any other value uses the base VRC.
								if (bodVersion.getExecuteActionInVRC().equals("Development VRC"))
									baseVRC = bodVersion.getDevelopmentVRC();
								else
									baseVRC = bodVersion.getBaseVRC();
								// Passes false for askQuestion, whereas the single-environment
								// path passes true; a failure is reported and the loop goes on
								// with the next version.
								IStatus status = deleteImplementation(manager,bii, baseVRC, false);
								if (!status.isOK()) {
									MessageDialog.openError(getParentShell(),
											ErplnPlugin.getString("ErplnGenerator.Header"),
											ErplnPlugin.getString("Erpln.errorReported",
											new Object[] { bii.getName(), baseVRC,status.getMessage() }));
								}
							} catch (BdeException e) {
								// A missing BDE manager for one version is reported, and the loop
								// continues with the next version.
								MessageDialog.openError(getParentShell(),
										ErplnPlugin.getString("ErplnGenerator.Header"),
										ErplnPlugin.getString("ErplnExpireAction.noBDEManager"));
							}
						}
					} else 	if (!deleteOnSingleEnvironment(bii))
							return;
				}
			}
		}

	}

	/**
	 * Removes five component files from one activity: the additional file, the business object,
	 * the label, and the sb00 and st00 libraries. Each file that is missing from the workspace but
	 * present in the CM store is copied in first and then deleted through CMUtil. Each file has
	 * its own try block, so one failure does not stop the others. Errors are logged, collected and
	 * shown in one dialog at the end.
	 */
	private void deleteImplementationInRelatedActivity(
			BusinessInterfaceImplementation bii,
			RelatedSoftwareProject relatedSoftwareProject,
			RelatedSoftwareProjectActivity relatedSoftwareProjectActivity,
			List<RelatedSoftwareProject> relatedProjects) {
		ArrayList<IStatus> statusList = new ArrayList<>();
		// Activity projects are named "<activity> [<project>]"; e.g. activity "A1" of project "P1"
		// is the workspace project "A1 [P1]".
		IProject activity = ResourcesPlugin.getWorkspace().getRoot().getProject(
				relatedSoftwareProjectActivity.getActivityName()+
				" ["+relatedSoftwareProject.getProjectName()+"]");
		// A closed or missing activity is opened through ActivityUtil with a copy of the BII
		// project's related software projects, filtered to this activity.
		if (!activity.isAccessible()){
			List<RelatedSoftwareProject> currentRelatedSoftwareProjects = StudioProjectSettings.getProjectRelatedSoftwareProjects(bii.getResource().getProject());
			List<RelatedSoftwareProject> targetRelatedSoftwareProjects =
					ProjectProperties.copyRelatedSoftwareProjects(currentRelatedSoftwareProjects, "", "", relatedSoftwareProjectActivity.getParent().getProjectName(),
							relatedSoftwareProjectActivity.getActivityName());
			activity = ActivityUtil.open(relatedSoftwareProject.getProjectName(),relatedSoftwareProjectActivity.getActivityName(), targetRelatedSoftwareProjects);
		}
		
		try {
			// The project is mapped to the CM provider before CMFactory creates the store for it.
			RepositoryProvider.map(activity,
					"com.branerix.ln.studio.apps.core.cmprovider");
			// get the CM store
			ICMStore cmStore = CMFactory.createCMStore(activity);

			// additional business object file
			String addFileName = bii.getImplementationIdentifier()
					.substring(0, 5)
					+ "bl"
					+ bii.getImplementationIdentifier().substring(5)
					+ "bi.xml";
			// Builds the name by inserting "bl" after the first five characters of the identifier
			// and appending "bi.xml".
			try {
				TDEResource componentResource = new TDEResource(activity, addFileName,
						ComponentFileType.Additional.getItemType(), false);
				IPath path = componentResource.filePath();
				IFile compFile = activity.getFile(path);
				// Copying from the CM store first lets CMUtil delete a file that exists only in
				// CM; a file found in neither place is silently skipped.
				if (!compFile.exists()) {
					if (cmStore.exists(ComponentFileType.Additional,
							addFileName, false))
						compFile = cmStore.getCMComponent().copyToWorkspace(
								addFileName, ComponentFileType.Additional.getItemType());
				}
				if (compFile.exists())
					CMUtil.deleteResource(null, compFile);
			} catch (CoreException e) {
				// Only the message is kept here; the outer catch also attaches the exception.
				IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.generator.core.erpln", 0, e.getMessage(), null);
				statusList.add(status);
				ErplnPlugin.getDefault().getLog().log(status);
			}

			// business object file
			try {
				TDEResource componentResource = new TDEResource(activity, bii
						.getImplementationIdentifier(),
						ComponentFileType.BusinessObject.getItemType(), false);
				IPath path = componentResource.filePath();
				IFile compFile = activity.getFile(path);
				if (!compFile.exists()) {
					if (cmStore.exists(ComponentFileType.BusinessObject, bii
							.getImplementationIdentifier(), false))
						compFile = cmStore.getCMComponent().copyToWorkspace(
								bii.getImplementationIdentifier(),
								ComponentFileType.BusinessObject.getItemType());
				}

				if (compFile.exists())
					CMUtil.deleteResource(null, compFile);
			} catch (CoreException e) {
				IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.generator.core.erpln", 0, e.getMessage(), null);
				statusList.add(status);
				ErplnPlugin.getDefault().getLog().log(status);
			}

			// label file, deleted only when changed
			try {
				TDEResource componentResource = new TDEResource(activity, bii
						.getImplementationIdentifier(),
						ComponentFileType.Label.getItemType(), false);
				IPath path = componentResource.filePath();
				IFile compFile = activity.getFile(path);
				if (!compFile.exists()) {
					if (cmStore.exists(ComponentFileType.Label, bii
							.getImplementationIdentifier(), false))
						compFile = cmStore.getCMComponent().copyToWorkspace(
								bii.getImplementationIdentifier(),
								ComponentFileType.Label.getItemType());
				}
				// A label copied from the CM store but not changed stays in the workspace.
				if (compFile.exists())
					if (cmStore.getCMComponent().isChanged(compFile))
						CMUtil.deleteResource(null, compFile);
			} catch (CoreException e) {
				IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.generator.core.erpln", 0, e.getMessage(), null);
				statusList.add(status);
				ErplnPlugin.getDefault().getLog().log(status);
			}

			// sb00 library
			String sbLibName = bii.getImplementationIdentifier()
					.substring(0, 5)
					+ "bl"
					+ bii.getImplementationIdentifier().substring(5)
					+ "sb00";
			// Library name, e.g. identifier "tdsls123" gives "tdslsbl123sb00".
			try {
				TDEResource componentResource = new TDEResource(activity, sbLibName,
						ComponentFileType.Library.getItemType(), false);
				IPath path = componentResource.filePath();
				IFile compFile = activity.getFile(path);
				if (!compFile.exists()) {
					if (cmStore.exists(ComponentFileType.Library, sbLibName, false))
						compFile = cmStore.getCMComponent().copyToWorkspace(
								sbLibName, ComponentFileType.Library.getItemType());
				}
				if (compFile.exists())
					CMUtil.deleteResource(null, compFile);
			} catch (CoreException e) {
				IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.generator.core.erpln", 0, e.getMessage(), null);
				statusList.add(status);
				ErplnPlugin.getDefault().getLog().log(status);
			}

			// st00 library
			String stLibName = bii.getImplementationIdentifier()
					.substring(0, 5)
					+ "bl"
					+ bii.getImplementationIdentifier().substring(5)
					+ "st00";
			// Same pattern with the suffix "st00", e.g. "tdslsbl123st00".
			try {
				TDEResource componentResource = new TDEResource(activity, stLibName,
						ComponentFileType.Library.getItemType(), false);
				IPath path = componentResource.filePath();
				IFile compFile = activity.getFile(path);
				if (!compFile.exists()) {
					if (cmStore.exists(ComponentFileType.Library, stLibName, false))
						compFile = cmStore.getCMComponent().copyToWorkspace(
								stLibName, ComponentFileType.Library.getItemType());
				}
				if (compFile.exists())
					CMUtil.deleteResource(null, compFile);
			} catch (CoreException e) {
				IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.generator.core.erpln", 0, e.getMessage(), null);
				statusList.add(status);
				ErplnPlugin.getDefault().getLog().log(status);
			}
		} catch (Exception e) {
			// Catches failures in mapping, store creation or name building; once this is reached,
			// any files not yet handled are skipped.
			IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.generator.core.erpln", 0,e.getMessage(), e);
			statusList.add(status);
			ErplnPlugin.getDefault().getLog().log(status);
		}
		// Called once per activity; nothing is shown when the status list is empty.
		displayStatusInfo(statusList, relatedSoftwareProjectActivity.getActivityName()+" [" +relatedSoftwareProject.getProjectName()+"]");
	}

	/**
	 * One status is shown as it is; several are wrapped in a MultiStatus, whose severity becomes
	 * the highest child severity, so collected errors make it ERROR.
	 */
	private void displayStatusInfo(ArrayList<IStatus> statusList, String actName) {
		IStatus displayStatus = null;
		int numberStatusses = statusList.size();
		if (numberStatusses == 1)
			displayStatus = statusList.get(0);
		else if (numberStatusses > 1) {
			displayStatus = new MultiStatus("com.branerix.ln.studio.intg.generator.core.erpln", IStatus.OK,
					ErplnPlugin.getString("ErplnGenerateAction.SeeDetails"), null);
			for (int i = 0; i < numberStatusses; i++) {
				((MultiStatus) displayStatus).add(statusList.get(i));
			}
		}
		if (displayStatus != null) {
			String message = "";
			// The severity picks between the error and the information message, both formatted
			// with the activity name.
			if (displayStatus.getSeverity() == IStatus.ERROR)
				message = ErplnPlugin.getString("ErplnDeleteAction.ErrorDeletingActivity",actName);
			else
				message = ErplnPlugin.getString("ErplnDeleteAction.InformationActivity",actName);

			final ErrorDialog dialog = new ErrorDialog(null, ErplnPlugin.getString("ErplnGenerator.Header"), message, displayStatus,
					IStatus.ERROR | IStatus.WARNING | IStatus.INFO );
			// syncExec opens the dialog on the UI thread even when this method is called from
			// another thread.
			Display.getDefault().syncExec(new Runnable() {
				   public void run() {
						dialog.open();
				      }
			});

		}
	}

		/**
		 * Builds the VRC as major_minor_subordinate (e.g. 10, 4, 2 gives "10_4_2") and deletes
		 * with a confirmation question. It returns true only when deleteImplementation returns
		 * null; every error and every returned status ends with false, which stops run from
		 * handling further elements.
		 */
		private boolean deleteOnSingleEnvironment(BusinessInterfaceImplementation bii) {
		BdeManager manager = null;
		try {
			// Uses the connection named "RuntimeRepositoryConnection" rather than a chosen
			// development environment.
			manager = IStudioUIPlugin
					.getBdeManager("RuntimeRepositoryConnection");
			if (manager == null) {
				MessageDialog.openError(getParentShell(), ErplnPlugin
						.getString("ErplnGenerator.Header"), ErplnPlugin
						.getString("ErplnExpireAction.noBDEManager"));
				return false;
			}
		} catch (BdeException e) {
			MessageDialog.openError(getParentShell(), ErplnPlugin.getString("ErplnGenerator.Header"),
					ErplnPlugin.getString("ErplnExpireAction.noBDEManager"));
			return false;
		}
		String major = GeneratorSettings.getPropertyValue(bii.getResource().getProject(),ErplnPlugin.getDefault(),"majorVersion");
		if (major==null || major.equals("")) {
			MessageDialog.openError(getParentShell(), ErplnPlugin.getString("ErplnGenerator.Header"), ErplnPlugin.getString("ErplnGenerateAction.noMajorversion"));
			return false;
		}
		String minor = GeneratorSettings.getPropertyValue(bii.getResource().getProject(),ErplnPlugin.getDefault(),"minorVersion");
		if (minor==null || minor.equals("")){
			MessageDialog.openError(getParentShell(), ErplnPlugin.getString("ErplnGenerator.Header"), ErplnPlugin.getString("ErplnGenerateAction.noMinorversion"));
			return false;
		}
		IProject project = bii.getResource().getProject();
		String baseVRC = major + "_" + minor;
		baseVRC = baseVRC + "_"+GeneratorSettings.getPropertyValue(project, ErplnPlugin.getDefault(), "subordinateVersion");
		IStatus status = deleteImplementation(manager,bii, baseVRC, true);
		// A null status means nothing to report, so no dialog is shown.
		if (status != null) {
			if (status.getSeverity() == IStatus.OK)
				MessageDialog.openInformation(getParentShell(), ErplnPlugin.getString("ErplnGenerator.Header"), status.getMessage());
			else
				MessageDialog.openError(getParentShell(), ErplnPlugin.getString("ErplnGenerator.Header"),status.getMessage());
			return false;
		} else
			return true;
		}

	/**
	 * Works out the definition name passed to the runtime repository. Non-public BIIs use their
	 * own name. Public BIIs with a definition reference use the raw reference value if it does not
	 * resolve, their own name for BOD definitions, and the definition's name otherwise. Public
	 * BIIs without a reference pass an empty name. The definition type literal is passed, or ""
	 * when unresolved.
	 */
	private IStatus deleteImplementation(BdeManager manager,
			BusinessInterfaceImplementation bii, String baseVRC, boolean askQuestion) {
	String bidName = "";
	if (bii.getVisibility() != VisibilityDT.PUBLIC_LITERAL) {
		bidName = bii.getName();
	} else if (bii.getBusinessInterfaceDefinition() != null) {
		BusinessInterfaceDefinition bid = bii.getReferredBusinessInterfaceDefinition();
		if (bid==null)
			bidName = bii.getBusinessInterfaceDefinition().getValue();
		else if (bid.getType() == BusinessInterfaceDefinitionTypeDT.BOD_LITERAL) {
			bidName = bii.getName();
		}
		else bidName = bid.getName();
	}
	return BIIUtil.deleteImplementationFromRR(manager,bidName, baseVRC, bii
			.getImplementationIdentifier(),
			bii.getReferredBusinessInterfaceDefinition() != null ? bii
					.getReferredBusinessInterfaceDefinition().getType().getLiteral() : "",
			askQuestion);
}

	@Override
	public void selectionChanged(IAction action, ISelection aSelection) {
	selection = aSelection;
	// Enables the action only for structured selections, the only kind run processes.
	action.setEnabled(isEnabled());
}

	private boolean isEnabled() {
	return selection instanceof StructuredSelection;
}

	private Shell getParentShell() {
		return Display.getDefault().getActiveShell();
	}

	@Override
	public void dispose() {

}

	@Override
	public void init(IWorkbenchWindow window) {
	// This is the only place currentWorkbenchWindow is set; run relies on it when no selection has
	// arrived.
	currentWorkbenchWindow = window;
}

}
