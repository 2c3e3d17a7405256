/*
 * Toggles the expired state of configuration-managed files from a workbench action. isEnabled runs
 * once for each selected resource and records that file's expired state in isExpired and mMemory,
 * so a selection is actionable only when every checked file agrees; initializeAction clears
 * mMemory so a new round of checks starts fresh. The last value of isExpired then picks both the
 * label from setActionText and whether runCMAction unexpires or expires each file inside a UI
 * progress dialog. Failures are reported per file through showMessage, and the remaining files are
 * still processed.
 */
package com.branerix.ln.studio.apps.cm.ui.actions;

import com.branerix.ln.studio.common.core.cm.CMUtil;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMComponent;
import com.branerix.ln.studio.common.core.cm.provider.ICMLocalRegistry;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.ProjectServer;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

public class ExpireAction extends CMAction {

    private static final String TXT_EXPIRE = "Expire";
    private static final String TXT_UNEXPIRE = "Unexpire";

    /**
     * Last expired state seen by isEnabled. True makes the action read Unexpire and run unexpire;
     * false makes it read Expire and run expire. isEnabled sets it to false whenever it rejects a
     * resource.
     */
    private boolean isExpired = true;

    // Expired state of the first checked resource; a selection with mixed states disables the action.
    private Boolean mMemory = null;

    @Override
    protected boolean isEnabled(IResource resource) {
        if (!(resource instanceof IFile)) {
            return false;
        }
        // A file qualifies only when it is not checked out and, unless the project allows shared
        // activities, the current user has full permission.
        boolean isEnabled = true;
        boolean checkPermission = true;
        ICMLocalRegistry lr = CMFactory.createCMLocalRegistry(resource);
        isEnabled = !lr.isCheckedout(resource);
        boolean isShared = ProjectProperties.instance(resource).isSharingActivitiesAllowed();
        if (!isShared) {
            checkPermission = ProjectProperties.instance(resource).hasFullPermission(ProjectServer.getCurrentUser());
        }
        if (isEnabled && checkPermission) {
            isExpired = lr.isExpired(resource);
            // Example: an expired first file sets mMemory to true. An unexpired second file then
            // mismatches, which disables the action and resets isExpired to false.
            if (mMemory != null) {
                if (isExpired != mMemory.booleanValue()) {
                    isEnabled = false;
                    isExpired = false;
                } else {
                    mMemory = new Boolean(isExpired);
                }
            } else {
                mMemory = new Boolean(isExpired);
            }
        } else {
            isExpired = false;
        }
        return (isEnabled && checkPermission);
    }

    @Override
    protected void initializeAction() {
        mMemory = null;
    }

    @Override
    protected void runCMAction(final IResource[] resources) {
        final int nrFiles = resources.length;
        IProgressService progressService = PlatformUI.getWorkbench().getProgressService();
        try {
            progressService.runInUI(PlatformUI.getWorkbench().getProgressService(), new IRunnableWithProgress() {
                public void run(IProgressMonitor monitor) {
                    // The task total is six units per resource, counted before non-file resources
                    // are skipped.
                    monitor.beginTask(new StringBuilder(setActionText()).append(" component(s)").toString(),
                            6 * nrFiles);
                    for (int i = 0; i < nrFiles; i++) {
                        IResource resource = resources[i];
                        if (resource instanceof IFile) {
                            monitor.subTask(new StringBuilder(setActionText()).append(" component ").append(
                                    resources[i].getName()).toString());
                            try {
                                // isExpired still holds the state left by the last isEnabled call,
                                // so an expired selection is unexpired and any other selection is
                                // expired.
                                if (isExpired) {
                                    unexpire(monitor, (IFile) resources[i]);
                                } else {
                                    expire(monitor, (IFile) resources[i]);
                                }
                            } catch (Exception e) {
                                showMessage("Expire Error", new StringBuilder("Expire component failed\n").append(
                                        e.getMessage()).toString());
                            }
                        }
                    }
                    monitor.done();
                }

                private void expire(IProgressMonitor monitor, IFile resource) throws Exception {
                    final ICMComponent cmComponent = CMFactory.createCMComponent(resource);
                    // A null answer means expiring is permitted. An empty string means it is
                    // refused with no reason given. Any other string is the reason and is shown to
                    // the user; for example, locked gives "... not allowed. Reason: 'locked'".
                    String isExpireAllowed = cmComponent.isExpireAllowed(resource);
                    if (isExpireAllowed == null) {
                        setExpire(monitor, resource, true);
                    } else {
                        if (isExpireAllowed.length() == 0) {
                            showMessage("Expire Component", new StringBuilder("Expire component ").append(
                                    resource.getName()).append(" not allowed.").toString());
                        } else {
                            showMessage("Expire Component", new StringBuilder("Expire component ").append(
                                    resource.getName()).append(" not allowed. Reason: '").append(isExpireAllowed)
                                    .append("'").toString());
                        }
                    }
                }

                private void unexpire(IProgressMonitor monitor, IFile resource) throws Exception {
                    setExpire(monitor, resource, false);
                }

                private void setExpire(IProgressMonitor monitor, IFile resource, boolean expire) throws Exception {
                    CMUtil.expireResource(monitor, resource, expire);
                }
            }, null);
        } catch (Exception e) {
        }
    }

    @Override
    protected String setActionText() {
        // The label names the opposite of the current state, so an expired file offers Unexpire.
        if (isExpired) {
            return TXT_UNEXPIRE;
        }
        return TXT_EXPIRE;
    }

    protected void showMessage(String title, String message) {
        MessageBox messageBox = new MessageBox(getShell(), 512);
        messageBox.setText(title);
        messageBox.setMessage(message);
        messageBox.open();
    }

}
