/*
 * Builds an IEX patch for one selected project through the BSE runtime, then delivers the patch
 * file and its companion ".content" file to the destination picked in a dialog. selectionChanged
 * chooses the project and enables the action, and setActivePart or init supplies the shell. run
 * opens the dialog and, on OK, does the work in the UI thread under a progress monitor. The work
 * stops with a message box when the CM store reports no modified components, or only checked-out
 * ones. Otherwise createPatch builds the patch on the development server. For destination 1 both
 * files are copied to a local folder, for destination 2 they are staged in the project and
 * uploaded to another host, and in both cases the server copies are deleted only when both
 * transfers report success.
 */
package com.branerix.ln.studio.apps.cm.ui.actions;

import com.branerix.ln.studio.apps.cm.ui.dialogs.CreateIEXPatchDialog;
import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.model.SystemStartHere;
import org.eclipse.rse.files.ui.resources.UniversalFileTransferUtility;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

/**
 * Serves as both an object contribution and a window action. selectionChanged sets mProject and
 * setActivePart or init sets mShell, and run needs both.
 */
public class CreateIEXPatchAction implements IObjectActionDelegate, IWorkbenchWindowActionDelegate {

    /**
     * Parent shell for the patch dialog and the message boxes; it is null until setActivePart or
     * init has run.
     */
    private Shell mShell;
    /**
     * Project the patch is built for. Only selectionChanged writes it, and a later selection with
     * no eligible project leaves it unchanged.
     */
    private IProject mProject;

    public CreateIEXPatchAction() {
        super();
    }

    /**
     * @see IObjectActionDelegate#setActivePart(IAction, IWorkbenchPart)
     */
    public void setActivePart( final IAction action, final IWorkbenchPart targetPart ) {
        // mShell is set here or in init. The dialog and
        // showMessage both use this shell.
        mShell = targetPart.getSite().getShell();
    }

    /**
     * @see IActionDelegate#run(IAction)
     */
    public void run( final IAction action ) {

        // mProject is the last IProject in the most recent selection that enabled the action.
        final CreateIEXPatchDialog dialog = new CreateIEXPatchDialog(mShell, mProject);

        // Everything below runs only when the user confirms the dialog; cancelling it does
        // nothing.
        if (dialog.open() == Dialog.OK) {
            
            IProgressService progressService = PlatformUI.getWorkbench().getProgressService();
            try {

                // runInUI runs the runnable in the UI thread with the workbench progress service
                // as its context; a null scheduling rule is passed.
                progressService.runInUI(PlatformUI.getWorkbench().getProgressService(), new IRunnableWithProgress() {

                    @Override
                    public void run(IProgressMonitor monitor) {

                        try {
                            // Progress is reported in steps: 1 unit after the component query, 75
                            // once the patch exists, and 25 after delivery.
                            monitor.beginTask("Create IEX Patch", 100);
                            
                            ICMStore cmStore = CMFactory.createCMStore(mProject);
                            // Null filters are passed. A null or an empty result is handled by the
                            // first branch below.
                            CMComponentProperties[] remoteChangedComponents = cmStore.getModifiedComponents(null, null);
                            monitor.worked(1);
                            monitor.subTask("Checking if there are changes.");
                            // Both early exits show a modal error box through showMessage and
                            // return before anything is created on the server; the finally block
                            // still ends the monitor.
                            if ((remoteChangedComponents == null) || (remoteChangedComponents.length == 0)) {
                                //there are no changed components, will not create patch
                                showMessage("Error, no changed components", "Activity '" + mProject.getName()
                                    + "' contains no changes,\nPatch will not be created.");
                                monitor.done();
                                return;
                            }else if (onlyCheckedoutComponents(remoteChangedComponents)){
                                showMessage("Error, no changed components", "Activity '" + mProject.getName()
                                    + "' contains no checked in components,\nPatch will not be created.");
                                monitor.done();
                                return;
                            }
                            
                            monitor.subTask("Creating patch on development server");
                            // createPatch returns an empty string when the runtime call throws,
                            // after showing its own error dialog, so the delivery steps are
                            // skipped.
                            String fullPathPatchOnServer = createPatch(dialog);
                            
                            if (!fullPathPatchOnServer.isEmpty()){
                                
                                monitor.worked(75);
                                
                                // 1: patch goes to a client folder, 2: patch goes to another server
                                switch(dialog.getDestination()){
                                
                                    // The &= still runs the second copy when the first one fails,
                                    // but moved stays true only if both copies succeed. For
                                    // example, true &= false gives false, and the server files are
                                    // then kept.
                                    case 1:
                                        monitor.subTask(String.format("Moving patch to client folder '%s'", dialog.getDestinationFolderName()));
                                        boolean moved = movePatchFileToClientDestination(fullPathPatchOnServer, dialog.getDestinationFolderName(), dialog.getDestinationFileName());
                                        moved &= movePatchFileToClientDestination(fullPathPatchOnServer+"."+"content", dialog.getDestinationFolderName(), dialog.getDestinationFileName()+"."+"content" );
                                        if (moved) {
                                            monitor.subTask("Removing file from server");
                                            // Deletes both server copies, only when both moves
                                            // above succeeded.
                                            removePatchFilesFromServer(fullPathPatchOnServer);
                                        }
                                    break;
                                    
                                    
                                    // Any other value, such as 0, moves nothing, because
                                    // createPatch already handed the folder and file name to the
                                    // server for that case.
                                    case 2:
                                        monitor.subTask(String.format("Moving patch to server '%s', folder '%s'", dialog.getOtherServerName(), dialog.getDestinationFolderName()));
                                        boolean uploaded = movePatchFileToOtherServerDestination(dialog.getOtherServer(), fullPathPatchOnServer, dialog.getDestinationFolderName(), dialog.getDestinationFileName(), dialog.disconnectAfterPatch(), monitor);
                                        uploaded &= movePatchFileToOtherServerDestination(dialog.getOtherServer(), fullPathPatchOnServer+"."+"content", dialog.getDestinationFolderName(), dialog.getDestinationFileName()+"."+"content", dialog.disconnectAfterPatch(), monitor);
                                        if (uploaded) {
                                            monitor.subTask("Removing file from server");
                                            removePatchFilesFromServer(fullPathPatchOnServer);
                                        }
                                    break;                                        
                                }
                                
                                monitor.worked(25);
                            }                        
                        }catch (Exception e) {
                            // Any exception from the work is logged under the plugin id and shown
                            // in an error dialog; the outer catch never sees it.
                            IStatus status = new Status(IStatus.ERROR, 
                                                        "com.branerix.ln.studio.apps.ui", 
                                                        e.getMessage(),
                                                        e);
                            FourglstudioUiPlugin.log(status);
                            LNStudioCommonUIPlugin.viewErrorMessageDialog(
                                "Error in creating patch.", status.getMessage(), status);

                        }finally {
                            monitor.done();
                        }
                    }

                }, null);
                
            }  catch (Exception ex) {
                //Nothing, exceptions are handled
            }    
            
                    
        }
    }

    /**
     * Opens a modal error box on the shell's display thread. syncExec waits, so the caller resumes
     * only after the box is closed.
     */
    protected void showMessage( final String title, final String message ) {
        mShell.getDisplay().syncExec(new Runnable() {

            @Override
            public void run() {
                MessageBox messageBox = new MessageBox(mShell, SWT.ICON_ERROR | SWT.ABORT);
                messageBox.setText(title);
                messageBox.setMessage(message);
                messageBox.open();    
            }
        });
    }    
    
    /**
     * Counts the checked-out entries and compares the count with the array length. For example, 3
     * components with 2 checked out give 2 != 3 and false. An empty array gives true, but run
     * rejects empty results earlier.
     */
    protected boolean onlyCheckedoutComponents(CMComponentProperties[] allChangedComponents) {
        int checkedOutComponents = 0;
        for (int i = 0; i < allChangedComponents.length; i++) {
            if (allChangedComponents[i].isCheckedOut()) {
                checkedOutComponents += 1;
            }
        }
        if (allChangedComponents.length == checkedOutComponents) {
            return true;
        }else {
            return false;
        }

    }    
    
    /**
     * Asks the BSE runtime to create the patch and returns the server path it reports, or an empty
     * string after a CoreException.
     */
    private String createPatch(CreateIEXPatchDialog dialog){
        
        // Stays empty when createBseRuntime or createIEXPatch throws; run treats an empty string
        // as "no patch".
        String fullPathPatch = "";
        try {
            IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory.createBseRuntime(mProject);
            // Destination 0 lets the server place the patch in the requested folder. For
            // destinations 1 and 2 empty names are passed, and the file is moved afterwards.
            int destKind = dialog.getDestination();
            // folder and file name are only passed to the server for destination 0
            fullPathPatch = bseRuntime.createIEXPatch(destKind==0 ? dialog.getDestinationFolderName() : "", 
                                                      destKind==0 ? dialog.getDestinationFileName() : "" ,
                                                      dialog.deliverPrimaryLanguageOnly(), 
                                                      dialog.deliverSources());
                       
        }catch (CoreException e) {
            
            // The CoreException's own status is logged and displayed, so the dialog shows the
            // runtime's message.
            IStatus status = e.getStatus();
            
            FourglstudioUiPlugin.log(status);
            LNStudioCommonUIPlugin.viewErrorMessageDialog(
                String.format("Error in creating patch '%s'.", dialog.getDestinationFileName()),
                status.getMessage(), status);
        }
        
        return fullPathPatch;                
        
    }
    
    /**
     * Makes sure the local folder exists, then has the connectivity proxy copy the server file
     * into it. Returns false after an error dialog when the folder path is a plain file, mkdirs
     * fails or throws, or the transfer status is not OK.
     */
    private boolean movePatchFileToClientDestination(String patchPathOnServer,
                                                     String destinationFolderName,
                                                     String destinationFileName){
        
        IStatus status = null;
        
        //needed for connectivity proxy as bc guid
        ProjectProperties projectProperties = ProjectProperties.instance(mProject);
        // Repository address that the connectivity proxy uses to find the development server.
        String bcAddress = projectProperties.getDevelopmentTimeRepositoryAddress();

        //first create directory if not exists
        File destFolder = new File(destinationFolderName);
        boolean exists = destFolder.exists();
        if (exists){
            if (!destFolder.isDirectory()){
                status = new Status(IStatus.ERROR, 
                                    "com.branerix.ln.studio.apps.ui", 
                                    String.format("Destination folder '%s' is not a folder.",
                                                  destinationFolderName));
            }
        }
        else{
            try{
                boolean result = destFolder.mkdirs();
                // mkdirs returns false when any part of the path cannot be created; the transfer
                // is then skipped.
                if (!result){
                    status = new Status(IStatus.ERROR, 
                                        "com.branerix.ln.studio.apps.ui", 
                                        String.format("Destination folder '%s' cannot be created.",
                                                      destinationFolderName));                
                }
            }catch(Exception e){
                status = new Status(IStatus.ERROR, 
                                     "com.branerix.ln.studio.apps.ui", 
                                     e.getMessage(),
                                     e);
            }               
        }
        
        if (status == null){                                      
            // The path is joined with the platform's separator. For example, on Windows folder "C:\patches" and file "p1"
            // give "C:\patches\p1".
            status = ConnectivityProxyPlugin.getDefault().transferFileToClient(bcAddress, patchPathOnServer, new File(destinationFolderName, destinationFileName).getPath(), false);
        }else{
            // Folder errors are logged here and then shown below. A failed transfer status is only
            // shown by this method, not logged.
            FourglstudioUiPlugin.log(status);
        }
        
        // status is either the folder error or the transfer result here, so a single check covers
        // both failure kinds.
        if (!status.isOK()){
            
            LNStudioCommonUIPlugin.viewErrorMessageDialog(
                String.format("Error in moving patch to '%s'.", destinationFolderName),
                status.getMessage(), status);
            return false;
        }
        
        return true;
        
    }
    
    /**
     * Stages the patch in the project root under destinationFileName, then uploads it through the
     * host's first file subsystem. If the host has no file subsystem, nothing is uploaded and the
     * staged file stays in the project. Returns whether the upload succeeded.
     */
    private boolean movePatchFileToOtherServerDestination(IHost host,
                                                         String patchPathOnServer,
                                                         String destinationFolderName,
                                                         String destinationFileName,
                                                         boolean disconnectAfterPatch,
                                                         IProgressMonitor monitor
                                                         ){
                                    
        IStatus status = null;
        boolean uploaded = false;
        
        //first move patch to client
        if (!movePatchFileToClientDestination(patchPathOnServer, mProject.getLocation().toString(), destinationFileName)){
            return false;
        }
        
        //patch file is moved to activity directory
        //then we establish file connection with destination machine
        
        ISystemRegistry reg = SystemStartHere.getSystemRegistry();
        // Only the first FileServiceSubSystem among the host's children is used. The break after
        // the try leaves the loop whether the upload worked or not.
        Object[] subSystems = reg.getConnectionChildren(host);
        for (Object subSystem : subSystems) {
            if (subSystem instanceof FileServiceSubSystem){
                
                FileServiceSubSystem fileSystem = (FileServiceSubSystem)subSystem;
                
                try{
                    // Connects before any remote call, because getRemoteFileObject, createFolders
                    // and the upload all need a live connection.
                    fileSystem.connect(monitor, false);
                    
                    IRemoteFile remoteFolder = fileSystem.getRemoteFileObject(destinationFolderName, monitor);
                    // Missing remote folders are created, including parents, before the upload.
                    if (!remoteFolder.exists()){
                        fileSystem.createFolders(remoteFolder, monitor);
                    }
                    
                    //upload the patch file to remote server
                    IResource patchInWorkspace = mProject.getFile(destinationFileName);
                    UniversalFileTransferUtility.uploadResourceFromWorkspace(patchInWorkspace, remoteFolder, monitor);
                    // Set before the local delete, so a failure while deleting the staged copy is
                    // logged but the upload still counts as done.
                    uploaded = true;
                    
                    //file is moved to server, remove local patch
                    patchInWorkspace.delete(true, null);
                    
                }catch(SystemMessageException e){
                    // Only SystemMessageException also shows an error dialog. CoreException and
                    // other exceptions are only logged, and the method returns false.
                    status = new Status(IStatus.ERROR, 
                                         "com.branerix.ln.studio.apps.ui", 
                                         e.getMessage(),
                                         e);
                    
                    FourglstudioUiPlugin.log(status);
                    LNStudioCommonUIPlugin.viewErrorMessageDialog(
                        String.format("Error in moving patch to '%s'.", destinationFolderName),
                        status.getMessage(), status);                    
                    
                }catch (CoreException ce) {
                    status = new Status(IStatus.ERROR, 
                                        "com.branerix.ln.studio.apps.ui", 
                                        ce.getMessage(),
                                        ce);
                    FourglstudioUiPlugin.log(status);
                    
                }catch (Exception ex) {
                    status = new Status(IStatus.ERROR, 
                                        "com.branerix.ln.studio.apps.ui", 
                                        ex.getMessage(),
                                        ex);
                    
                    FourglstudioUiPlugin.log(status);                
                }finally {
                    // Disconnects after success or failure when the dialog asked for it; a failed
                    // disconnect is only logged.
                    if (disconnectAfterPatch){
                        try{
                            fileSystem.disconnect();
                        }catch (Exception de) {
                            FourglstudioUiPlugin.log(new Status(IStatus.ERROR, 
                                                                "com.branerix.ln.studio.apps.ui", 
                                                                de.getMessage(),
                                                                de));
                        }
                    }
                }
                
                break;
            }
        }
        return uploaded;
    }    


    /**
     * Deletes the patch and its ".content" file from the development server in one
     * deleteObjectList call. A CoreException is only logged, so run finishes normally.
     */
    private void removePatchFilesFromServer(String fullPathPatchOnServer){
        
        List<String> items = new ArrayList<String>();
        items.add(fullPathPatchOnServer);
        items.add(fullPathPatchOnServer+"."+"content");
        try{
            IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory.createBseRuntime(mProject);
            bseRuntime.deleteObjectList(items, false, "");
        }catch (CoreException e) {
            

            IStatus status = e.getStatus();
            
            FourglstudioUiPlugin.log(status);
        }        

        
    }    
                   
    /**
     * @see IActionDelegate#selectionChanged(IAction, ISelection)
     */
    public void selectionChanged( final IAction action, final ISelection selection ) {

        // Enabled when at least one selected project is open and its repository address supports
        // IEX patch creation. mProject is set to the last selected project that passes this check.
        boolean enabled = false;
        // An empty selection leaves enabled false. A non-empty one is cast to IStructuredSelection
        // and scanned in full.
        if (!selection.isEmpty()) {
            Iterator<?> iterator = ((IStructuredSelection)selection).iterator();
            for (; iterator.hasNext();) {
                Object object = iterator.next();
                if (object instanceof IProject) {
                    IProject project = (IProject)object;
                    
                    ProjectProperties projProps = ProjectProperties.instance(project);
                    
                    if (project.isOpen() && FourglStudioCapabilities.Capability.supportsIEXPatchCreation.hasCapability(projProps.getDevelopmentTimeRepositoryAddress())) {
                        // Later matches overwrite earlier ones, so the last eligible project in
                        // selection order is kept.
                        mProject = project;
                        enabled = true;
                    }
                }
            }
        }

        action.setEnabled(enabled);
    }

    /*
     * Methods of IWorkbenchWindowActionDelegate
     */
    @Override
    public void dispose() {
        // does nothing
    }

    @Override
    public void init( IWorkbenchWindow window ) {
        // Window-action path: the window's shell takes the place of the one setActivePart would
        // supply.
        mShell = window.getShell();
    }    

}
