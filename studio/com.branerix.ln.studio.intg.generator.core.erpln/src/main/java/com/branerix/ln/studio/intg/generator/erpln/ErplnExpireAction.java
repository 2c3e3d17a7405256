/*
 * Expires a business interface implementation selected in the workbench, either in the activities
 * of related software projects or in a backend repository version. run gathers the selection,
 * adapts each element to an EObject and, for each BusinessInterfaceImplementation, takes one of
 * three paths. The first expires the implementation's derived component files in every related
 * activity flagged for task use. The second expires it in the BOD development environments and
 * VRCs picked in a dialog. The third expires it in a single runtime repository whose VRC comes
 * from generator settings. The selection field is shared state: setActivePart and selectionChanged
 * write it, and run reads it.
 */
package com.branerix.ln.studio.intg.generator.erpln;

import com.branerix.erpln.jca.bdeclient.BdeException;
import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.common.core.StudioProjectSettings;
import com.branerix.ln.studio.common.core.cm.CMUtil;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMLocalRegistry;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProject;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProjectActivity;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.tde.resource.TDEResource;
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
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * Serves both as a popup object action and as a workbench window action, so the selection can come
 * from the active part, from selection events or from the window's active page.
 */
public class ErplnExpireAction implements IObjectActionDelegate, IWorkbenchWindowActionDelegate {

    /**
     * Last known selection; it stays null until setActivePart or selectionChanged runs, and run
     * then falls back to the window's active page.
     */
    private ISelection selection = null;
    /**
     * Set only through init, so it is null when the class is used as an object contribution, and
     * the page fallback in run is then skipped.
     */
    private IWorkbenchWindow currentWorkbenchWindow = null;
    
    /**
     * Reads the selection straight from the part's selection provider, so an object action works
     * on the part's current selection even if no selectionChanged event has arrived yet.
     */
    public void setActivePart(final IAction action, final IWorkbenchPart targetPart) {
        selection = targetPart.getSite().getSelectionProvider().getSelection();
    }

    public void run(final IAction action) {
        // Read once before the loop; a non-empty list is one of the conditions for the BOD
        // development environment path below.
        final List<String> devEnvironments = ErplnPlugin.getBodDevelopmentEnvironments();
        
        // Window-action case with no selection event yet: the active page's selection is used
        // instead.
        if (selection == null && currentWorkbenchWindow != null) {
            selection = currentWorkbenchWindow.getActivePage().getSelection();
        }
        
        // Non-structured selections, including null, are ignored and the action does nothing.
        if (selection instanceof StructuredSelection) {
            final Iterator<?> i = ((StructuredSelection) selection).iterator();
            while (i.hasNext()) {
                EObject eObject = null;
                final Object object = i.next();
                if (object instanceof EObject) {
                    eObject = (EObject) object;
                } else if (object instanceof IAdaptable) {
                    final Object adaptedObject = ((IAdaptable) object).getAdapter(EObject.class);
                    if (adaptedObject instanceof EObject) {
                        eObject = (EObject) adaptedObject;
                    }
                }
                // Any selected element that is not a BusinessInterfaceImplementation is passed
                // over silently.
                if (eObject != null && eObject instanceof BusinessInterfaceImplementation) {
                    final BusinessInterfaceImplementation bii = (BusinessInterfaceImplementation) eObject;
                    List<RelatedSoftwareProject> relatedProjects = ProjectProperties.instance(bii.getResource()).getRelatedSoftwareProjects();

                    // The related-activity path needs an ERPLN backend release, at least one
                    // related software project, and an identifier longer than five characters,
                    // because the derived component names split the identifier at index 5.
                    if  (bii.getReferredApplication().getBackendRelease() == BackendReleaseDT.ERPLN_LITERAL && relatedProjects.size() > 0 &&
                        bii.getImplementationIdentifier() != null && bii.getImplementationIdentifier().length() > 5) {
                        RelatedActivityActionDialog dialog = new RelatedActivityActionDialog(Display.getDefault().getActiveShell(), bii, Dialog.CANCEL);
                        // Cancelling ends the whole run, so selected elements after this one are
                        // not processed either.
                        if (dialog.open()== Dialog.CANCEL) {
                            return;
                        }
                        // The list is read again after the dialog closes, this time from
                        // StudioProjectSettings; only activities flagged for task use are expired,
                        // each in its own call with its own result dialog.
                        relatedProjects = StudioProjectSettings.getProjectRelatedSoftwareProjects(bii.getResource().getProject());
                        for (RelatedSoftwareProject relatedSoftwareProject : relatedProjects) {
                            for (RelatedSoftwareProjectActivity relatedSoftwareProjectActivity : relatedSoftwareProject.getActivities()) {
                                if (relatedSoftwareProjectActivity.getUseForTask()) {   
                                    expireImplementationInRelatedActivity(bii, relatedSoftwareProject, relatedSoftwareProjectActivity, relatedProjects);
                                }
                            }
                        }
                    }
                    else {
                        // BOD path: chosen only when development environments are configured and
                        // the identifier starts with "bo"; otherwise the single runtime repository
                        // is used.
                        if (devEnvironments.size() > 0 && 
                            bii.getImplementationIdentifier() != null &&
                            bii.getImplementationIdentifier().startsWith("bo")) {
                                    final BodDevEnvSelectionDialog dialog = new BodDevEnvSelectionDialog(Display.getDefault().getActiveShell(), ErplnPlugin.getBodDevelopmentEnvironments(), Dialog.CANCEL, bii);
                                    // Cancelling here, or confirming with no versions chosen, ends
                                    // the run for all remaining selected elements.
                                    if (dialog.open() != Dialog.CANCEL) {
                                        final List<BodDevEnvSelectionDialog.BODVersion> selectedBODVersions = dialog.getSelectedBODVersions();
                                        if (selectedBODVersions.size() == 0) {
                                            return;
                                        }
        
                                        for (final BodDevEnvSelectionDialog.BODVersion bodVersion: selectedBODVersions) {
                                            try {
                                                // Each selected version gets its own manager; a
                                                // BdeException while getting it or expiring skips
                                                // only that version, after showing the no-manager
                                                // message.
                                                final BdeManager manager = IStudioUIPlugin.getBdeManager(bodVersion.getDevEnvironment());
                                                String baseVRC = "";
                                                // The VRC follows the version's choice: with
                                                // "Development VRC" its development VRC is used,
                                                // otherwise its base VRC.
                                                if (bodVersion.getExecuteActionInVRC().equals("Development VRC")) {
                                                    baseVRC = bodVersion.getDevelopmentVRC();
                                                } else {
                                                    baseVRC = bodVersion.getBaseVRC();
                                                }
                                                // Passes false for askQuestion, unlike the
                                                // single-environment path, which passes true.
                                                final IStatus status = expireImplementation(manager, bii, baseVRC, false);
                                                // A failing status is reported with the
                                                // implementation name, the VRC and the status
                                                // message, and the loop goes on to the next version.
                                                if (!status.isOK()) {
                                                    MessageDialog.openError(Display.getDefault().getActiveShell(),
                                                        ErplnPlugin.getString("ErplnGenerator.Header"),
                                                        ErplnPlugin.getString("Erpln.errorReported",
                                                        new Object[] {bii.getName(), baseVRC, status.getMessage()}));
                                                }
                                            } catch (BdeException e) {
                                                MessageDialog.openError(Display.getDefault().getActiveShell(),
                                                    ErplnPlugin.getString("ErplnGenerator.Header"),
                                                    ErplnPlugin.getString("ErplnExpireAction.noBDEManager"));
                                            }
                                        }
                                    } else {
                                        return;
                                    }
                        } else {  
                            // A false result stops processing of any further selected elements;
                            // true moves on to the next one.
                            if (!expireOnSingleEnvironment(bii)) {
                                return;
                            }
                        }
                    }
                }
            }
        }
    }
    
    
    /**
     * Expires four components derived from the identifier in one activity project. For identifier
     * "abcdeXYZ" they are the additional file "abcdeblXYZbi.xml", the business object "abcdeXYZ",
     * and the libraries "abcdeblXYZsb00" and "abcdeblXYZst00". Each is found in the workspace, or
     * copied there from the CM store when missing, and is expired only if it exists and is not
     * already expired. A CoreException in one component is logged and collected without stopping
     * the others, and all results are shown together at the end.
     */
    private void  expireImplementationInRelatedActivity(BusinessInterfaceImplementation bii, RelatedSoftwareProject relatedSoftwareProject, RelatedSoftwareProjectActivity relatedSoftwareProjectActivity, List<RelatedSoftwareProject> relatedProjects) {
        final ArrayList<IStatus> statusList = new ArrayList<IStatus>();
        // Activity projects are looked up in the workspace by the name "activity [parent
        // project]".
        IProject activity = ResourcesPlugin.getWorkspace().getRoot().getProject(relatedSoftwareProjectActivity.getActivityName() + " [" + relatedSoftwareProjectActivity.getParent().getProjectName() + "]");
        try {
            // An exception from creating the CM store or registry lands in the outer catch, so
            // none of the four components is processed.
            ICMStore cmStore = CMFactory.createCMStore(activity);
            final ICMLocalRegistry localAdmin = CMFactory.createCMLocalRegistry(activity);
    
            // substring(0,5) needs at least five characters; run only calls this when the
            // identifier is longer than five.
            final String addFileName = bii.getImplementationIdentifier().substring(0,5) + "bl" + 
                                   bii.getImplementationIdentifier().substring(5) + "bi" + ".xml";
          
            //BUSINESS LOGIC INFORMATION
            try {
                TDEResource componentResource = new TDEResource(activity, addFileName, FourglStudioFileExtensions.ComponentFileType.Additional.getItemType(), false);
                IPath path = componentResource.filePath();
                IFile compFile = activity.getFile(path);
    
                // A component that is absent from the workspace but present in the CM store is
                // copied in first, so it can be expired as a workspace file.
                if (!compFile.exists()) {
                    if (cmStore.exists(FourglStudioFileExtensions.ComponentFileType.Additional, addFileName, false)) {
                        compFile = cmStore.getCMComponent().copyToWorkspace(addFileName, FourglStudioFileExtensions.ComponentFileType.Additional.getItemType());
                    }
                }
                // A file that exists in neither place, or is already expired, is skipped without
                // adding any status.
                if (compFile.exists() && !localAdmin.isExpired(compFile)) {
                    CMUtil.expireResource(null, compFile, true);
                }
            } catch (CoreException e) {
                // Only the message of the CoreException is kept here; the outer catch also
                // attaches the exception itself to its status.
                IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.generator.core.erpln",
                        IStatus.OK, e.getMessage(), null);
                statusList.add(status);
                ErplnPlugin.getDefault().getLog().log(status);
            }
    
            //Business Objects
            try {
                // The business object is found by the bare identifier, with no suffix added.
                TDEResource componentResource = new TDEResource(activity, bii.getImplementationIdentifier(), FourglStudioFileExtensions.ComponentFileType.BusinessObject.getItemType(), false);
                IPath path = componentResource.filePath();
                IFile compFile = activity.getFile(path);
    
                if (!compFile.exists()) {
                    if (cmStore.exists(FourglStudioFileExtensions.ComponentFileType.BusinessObject, bii.getImplementationIdentifier(), false)) {
                        compFile = cmStore.getCMComponent().copyToWorkspace(bii.getImplementationIdentifier(), FourglStudioFileExtensions.ComponentFileType.BusinessObject.getItemType());
                    }
                }
                if (compFile.exists() && !localAdmin.isExpired(compFile)) {
                    CMUtil.expireResource(null, compFile, true);
                }
            } catch (CoreException e) {
                IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.generator.core.erpln",
                        IStatus.OK, e.getMessage(), null);
                statusList.add(status);
                ErplnPlugin.getDefault().getLog().log(status);
            }
    
            //Service Broker Library
            final String sbLibName = bii.getImplementationIdentifier().substring(0,5) + "bl" + 
                                 bii.getImplementationIdentifier().substring(5) + "sb00";
    
            try {
                // Same lookup, copy and expire steps as above, with the library item type and the
                // "sb00" suffix.
                TDEResource componentResource = new TDEResource(activity, sbLibName, FourglStudioFileExtensions.ComponentFileType.Library.getItemType(), false);
                IPath path = componentResource.filePath();
                IFile compFile = activity.getFile(path);
                    if (!compFile.exists()) {
                    if (cmStore.exists(FourglStudioFileExtensions.ComponentFileType.Library, sbLibName, false)) {
                        compFile = cmStore.getCMComponent().copyToWorkspace(sbLibName, FourglStudioFileExtensions.ComponentFileType.Library.getItemType());
                    }
                }
                if (compFile.exists() && !localAdmin.isExpired(compFile)) {
                    CMUtil.expireResource(null, compFile, true);
                }
            } catch (CoreException e) {
                IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.generator.core.erpln",
                        IStatus.OK, e.getMessage(), null);
                statusList.add(status);
                ErplnPlugin.getDefault().getLog().log(status);
            }
    
            //Service Tool Library
            final String stLibName = bii.getImplementationIdentifier().substring(0,5) + "bl" + 
                                 bii.getImplementationIdentifier().substring(5) + "st00";
    
            try {
                // Same steps again for the library with the "st00" suffix, which is the last of
                // the four components.
                TDEResource componentResource = new TDEResource(activity, stLibName, FourglStudioFileExtensions.ComponentFileType.Library.getItemType(), false);
                IPath path = componentResource.filePath();
                IFile compFile = activity.getFile(path);
                if (!compFile.exists()) {
                    if (cmStore.exists(FourglStudioFileExtensions.ComponentFileType.Library, stLibName, false)) {
                        compFile = cmStore.getCMComponent().copyToWorkspace(stLibName, FourglStudioFileExtensions.ComponentFileType.Library.getItemType());
                    }
                }
                if (compFile.exists() && !localAdmin.isExpired(compFile)) {
                    CMUtil.expireResource(null, compFile, true);
                }
            } catch (CoreException e) {
                IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.generator.core.erpln",
                    IStatus.OK, e.getMessage(), null);
                statusList.add(status);
                ErplnPlugin.getDefault().getLog().log(status);
            }
        } catch (Exception e) {
            IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.generator.core.erpln",
                 IStatus.OK, e.getMessage(), e);
            statusList.add(status);
            ErplnPlugin.getDefault().getLog().log(status);
        }
        // The dialog title uses the related project's name, while the project lookup above uses
        // the activity parent's project name.
        displayStatusInfo(statusList, relatedSoftwareProjectActivity.getActivityName() + " [" + relatedSoftwareProject.getProjectName() + "]");
    }
    
    
    /**
     * An empty list shows nothing. A single status is shown as it is, and several are wrapped in a
     * MultiStatus whose severity is the highest of its children. An ERROR severity picks the error
     * message, and any other severity picks the information message.
     */
    private void displayStatusInfo(ArrayList<IStatus> statusList, final String actName) {
        IStatus status = null;
        int numberStatusses = statusList.size();
        if (numberStatusses == 1) {
            status = statusList.get(0);
        }
        else if (numberStatusses > 1) {
            status = new MultiStatus("com.branerix.ln.studio.intg.generator.core.erpln", IStatus.OK, ErplnPlugin.getString("ErplnGenerateAction.SeeDetails"), null);
            for (int i = 0; i < numberStatusses; i++) {
                ((MultiStatus) status).add(statusList.get(i));
            }
        }
        if (status != null) {
            String message = "";
            if (status.getSeverity() == IStatus.ERROR) {
                message = ErplnPlugin.getString("ErplnDeleteAction.ErrorDeletingActivity",
                        actName);
            }
            else {
                message = ErplnPlugin.getString("ErplnDeleteAction.InformationActivity",
                        actName);
            }
            // The mask lets info, warning and error statuses appear in the dialog details; the
            // dialog has no parent shell.
            final ErrorDialog dialog = new ErrorDialog(null, ErplnPlugin.getString("ErplnGenerator.Header"), message, status, IStatus.INFO | IStatus.WARNING | IStatus.ERROR);
            // syncExec makes sure the dialog opens on the UI thread and blocks until it closes.
            Display.getDefault().syncExec(new Runnable() {
                
                public void run() {
                    dialog.open();
                }
            });
        }
    }        
    
    
    /**
     * Expires in the repository reached through the connection named
     * "RuntimeRepositoryConnection". It returns true only when the expire call returns a null
     * status. Any non-null status, OK or not, is shown and returns false, which makes run stop. A
     * missing manager, a failure to get one, or an empty major or minor version also returns false
     * after an error dialog.
     */
    private boolean expireOnSingleEnvironment(BusinessInterfaceImplementation bii) {
        BdeManager manager = null;
        try {
            manager = IStudioUIPlugin.getBdeManager("RuntimeRepositoryConnection");
            if (manager == null) {
                MessageDialog.openError(Display.getDefault().getActiveShell(),
                        ErplnPlugin.getString("ErplnGenerator.Header"),
                        ErplnPlugin.getString("ErplnExpireAction.noBDEManager"));
                return false;
            }
        } catch (final Exception e) {
            MessageDialog.openError(Display.getDefault().getActiveShell(),
                                    ErplnPlugin.getString("ErplnGenerator.Header"),
                                    ErplnPlugin.getString("ErplnExpireAction.noBDEManager"));
            return false;
        }
        final String major = GeneratorSettings.getPropertyValue(bii.getResource().getProject(), ErplnPlugin.getDefault(), "majorVersion");
        if (major != null && !major.equals("")) {
          final String minor = GeneratorSettings.getPropertyValue(bii.getResource().getProject(), ErplnPlugin.getDefault(), "minorVersion");
          if (minor != null && !minor.equals("")) {
              final IProject project = bii.getResource().getProject();
              // The VRC is joined from three project settings, for example major "10", minor "6"
              // and subordinate "a" giving "10_6_a"; only major and minor are checked for content.
              String baseVRC = major + "_" + minor;
              baseVRC += "_" + GeneratorSettings.getPropertyValue(project, ErplnPlugin.getDefault(), "subordinateVersion");
              final IStatus status = expireImplementation(manager, bii, baseVRC, true);
              if (status != null) {
                  // An OK status is shown as information with its message; any other severity is
                  // shown as an error.
                  if (status.getSeverity() == IStatus.OK) {
                      MessageDialog.openInformation(Display.getDefault().getActiveShell(), ErplnPlugin.getString("ErplnGenerator.Header"), status.getMessage());
                  } else {
                      MessageDialog.openError(Display.getDefault().getActiveShell(), ErplnPlugin.getString("ErplnGenerator.Header"), status.getMessage());
                  }
                  return false;
              }
              return true;
          } else {
                  MessageDialog.openError(Display.getDefault().getActiveShell(),
                          ErplnPlugin.getString("ErplnGenerator.Header"),
                          ErplnPlugin.getString("ErplnGenerateAction.noMinorversion"));
                  return false;
          }
      } else {
              MessageDialog.openError(Display.getDefault().getActiveShell(),
                      ErplnPlugin.getString("ErplnGenerator.Header"),
                      ErplnPlugin.getString("ErplnGenerateAction.noMajorversion"));
              return false;
      }	
    }
    
    /**
     * Chooses the interface name sent to the repository. A non-public implementation uses its own
     * name. A public one uses the referred definition's name, the raw reference value when the
     * reference does not resolve, or its own name for BOD definitions. A public one with no
     * definition reference sends an empty name. The definition type literal is sent when the
     * reference resolves, otherwise an empty string.
     */
    private IStatus expireImplementation(BdeManager manager, BusinessInterfaceImplementation bii, String baseVRC, boolean askQuestion) {
        String bidName = "";
        if (bii.getVisibility() != VisibilityDT.PUBLIC_LITERAL) {
            bidName = bii.getName();
        }
        else {
            if (bii.getBusinessInterfaceDefinition() != null) {
                BusinessInterfaceDefinition bid = bii.getReferredBusinessInterfaceDefinition();
                if (bid == null) {
                    bidName = bii.getBusinessInterfaceDefinition().getValue();
                }
                else {
                    if (bid.getType() != BusinessInterfaceDefinitionTypeDT.BOD_LITERAL) {
                        bidName = bid.getName();
                    }
                    else {
                        // Exception for BOD.
                        bidName = bii.getName();
                    }
                }
            }
        }
        return BIIUtil.expireImplementationInRR(manager, bidName, baseVRC, bii.getImplementationIdentifier(),
            bii.getReferredBusinessInterfaceDefinition() != null ? bii.getReferredBusinessInterfaceDefinition().getType().getLiteral() : "", askQuestion);    
    }
    
    /**
     * Stores every selection, but enables the action only for structured ones, matching what run
     * can handle.
     */
    public void selectionChanged(final IAction action, final ISelection aSelection) {
        this.selection = aSelection;
        action.setEnabled(isEnabled());
    }

    private boolean isEnabled() {
        return (selection instanceof StructuredSelection);
    }

    /**
     * No resources are held, so there is nothing to release.
     */
    public void dispose() {
        // Do nothing.
    }

    
    /**
     * Keeps the window so run can read the active page's selection when no selection has been
     * stored.
     */
    public void init(IWorkbenchWindow window) {
        currentWorkbenchWindow = window;
    }
}
