/*
 * Deletes changed CM files that are not checked out, confirming each one through a small custom
 * modal dialog. isEnabled decides per resource. runCMAction first saves dirty editors, then loops
 * over the resources in a progress-service runnable on the UI thread. Confirmation is asked per
 * resource until the user picks Yes to All, after which the rest are deleted without asking.
 * Cancel ends the loop, and resources already deleted stay deleted. A failed delete is shown and
 * logged, and the loop moves on to the next resource.
 */
package com.branerix.ln.studio.apps.cm.ui.actions;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.cm.CMUtil;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMLocalRegistry;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

/**
 * Deletes all selected CM resources. This action is only enabled for files
 * that have been changed and are not checked out.
 */
public class DeleteAction extends CMAction {

    /**
     * Only IFile resources can qualify; folders and projects always give false. The local registry
     * must report the file as changed and not checked out.
     */
    @Override
    protected boolean isEnabled( final IResource resource ) {

        if (resource instanceof IFile) {
            IFile file = (IFile)resource;

            ICMLocalRegistry component = CMFactory.createCMLocalRegistry(file);
            boolean allowed = !component.isCheckedout(file) && component.isChanged(file);
            return allowed;
        }
        return false;
    }

    @Override
    protected void runCMAction( final IResource[] resources ) {

        // let's save all editors that have dirty parts;

        boolean changesSaved = saveDirtyEditors(resources);

        // if there are no changes to save or changes are saved go ahead with the delete process.

        if (changesSaved) {
            // Deletion runs only when saveDirtyEditors reports success; otherwise nothing is
            // deleted.
            IProgressService progressService = PlatformUI.getWorkbench().getProgressService();

            try {
                progressService.runInUI(PlatformUI.getWorkbench().getProgressService(),
                    new IRunnableWithProgress() {

                        public void run( IProgressMonitor monitor ) {
                            // Work total is one unit per resource plus one, and one unit is
                            // reported after each resource, whether or not its delete worked.
                            monitor.beginTask("Deleting ...", resources.length + 1);
                            // Starts true, so the first resource is always confirmed; Yes to All
                            // clears it for the rest of the loop.
                            boolean bAskConfirm = true;
                            for (IResource resource : resources) {
                                monitor.subTask(resource.getName());
                                if (bAskConfirm) {
                                    ConfirmDialog cd = new ConfirmDialog(getShell(),
                                        resource.getName(), resources.length > 1);
                                    cd.open();
                                    // bCancel starts true in the dialog, so only Yes or Yes to All
                                    // lets the delete go ahead.
                                    if (cd.bCancel) {
                                        monitor.done();
                                        return;
                                    }
                                    if (cd.bAcceptAll) {
                                        bAskConfirm = false;
                                    }
                                }
                                try {
                                    CMUtil.deleteResource(monitor, resource);
                                }
                                catch (CoreException e) {
                                    // The error is shown with the exception message and logged
                                    // with the resource name. The loop then continues with the
                                    // next resource.
                                    MessageDialog.openError(getShell(),
                                        Messages.getString("DeleteAction.FailureDelete"),
                                        e.getMessage());
                                    FourglstudioUiPlugin.log(new Status(IStatus.ERROR,
                                        "com.branerix.ln.studio.apps.ui",
                                        IStatus.OK,
                                        Messages.getString("DeleteAction.CannotDelete")
                                            + resource.getName(), e));
                                }
                                monitor.worked(1);
                            }
                            monitor.done();
                        }

                    }, null);

            }
            catch (InvocationTargetException e) {
                // Failures from runInUI itself are only printed to standard error.
                e.printStackTrace();
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * SWT dialog offering Yes, an optional Yes to All, and Cancel. The caller reads the answer
     * from the public flags after open returns.
     */
    public class ConfirmDialog extends Dialog {

        public boolean bAccept = false;
        public boolean bAcceptAll = false;
        /**
         * Stays true unless a Yes button is pressed, so the default outcome is Cancel.
         */
        public boolean bCancel = true;
        private boolean hasMore;
        private String mComponent;

        public ConfirmDialog(Shell parent, String component, boolean bMore) {
            super(parent, SWT.APPLICATION_MODAL | SWT.TITLE);
            mComponent = component;
            hasMore = bMore;
        }

        /**
         * Builds the shell, then spins a nested event loop until a button closes the shell. Always
         * returns null, because the answer is kept in the flags.
         */
        public String open() {
            Shell shell = new Shell(getParent(), getStyle());

            // offset the dialog location by half of the initial shell size
            Point p = shell.getSize();
            // Location is half the initial shell size. For example, a 200 by 100 shell is placed
            // at (100, 50).
            p.x = p.x / 2;
            p.y = p.y / 2;

            shell.setLocation(p);
            shell.setText("Confirm delete component");

            createContents(shell);
            // Packing after the contents exist sizes the shell to fit the label and buttons.
            shell.pack();
            shell.open();

            Display display = getParent().getDisplay();

            // Blocks the caller until the shell is disposed, while still dispatching other UI
            // events.
            while (!shell.isDisposed()) {
                if (!display.readAndDispatch()) {
                    display.sleep();
                }
            }
            return null;
        }

        /**
         * Creates the question label and the Yes, Yes to All and Cancel buttons.
         * 
         * @param shell
         */
        private void createContents( final Shell shell ) {

            shell.setLayout(new GridLayout(1, false));

            GridData data = new GridData();
            data.verticalIndent = 13;
            data.horizontalIndent = 8;

            Label label = new Label(shell, SWT.NONE);
            label.setText("Are you sure you want to delete component '" + mComponent
                + "' from this activity?");

            label.setLayoutData(data);

            Composite buttons = new Composite(shell, SWT.NONE);
            // Three columns hold Yes, Yes to All and Cancel. When Yes to All is left out, Cancel
            // takes the second column.
            buttons.setLayout(new GridLayout(3, false));
            data = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
            data.horizontalAlignment = SWT.CENTER;
            buttons.setLayoutData(data);

            Button bY = new Button(buttons, SWT.PUSH);
            bY.setText(" &Yes ");
            bY.addSelectionListener(new SelectionAdapter() {

                @Override
                public void widgetSelected( SelectionEvent event ) {
                    // Yes confirms only this resource. bAcceptAll stays false, so the next
                    // resource is asked about again.
                    bAccept = true;
                    bCancel = false;
                    shell.close();
                }

            });

            if (hasMore) {
                Button bYTA = new Button(buttons, SWT.PUSH);
                bYTA.setText(" Yes to &All ");
                bYTA.addSelectionListener(new SelectionAdapter() {

                    @Override
                    public void widgetSelected( SelectionEvent event ) {
                        bAcceptAll = true;
                        bCancel = false;
                        shell.close();
                    }

                });
            }

            Button cancel = new Button(buttons, SWT.PUSH);
            cancel.setText(" &Cancel ");
            cancel.addSelectionListener(new SelectionAdapter() {

                @Override
                public void widgetSelected( SelectionEvent event ) {
                    bCancel = true;
                    shell.close();
                }

            });

            // Pressing Enter selects Yes.
            shell.setDefaultButton(bY);
        }

    }

}
