/*
 * Compares the script open in the editor against its project source. setActionEnablement runs
 * first: it checks the editor and records the backing workspace file in mCurrentFile, and run
 * returns early while that field is null. Otherwise run builds a runtime for the editor's project,
 * fetches that file's project source as a DOM document and passes it to compareDocument. Failures
 * are shown in an error dialog.
 */
package com.branerix.ln.studio.apps.ui.script.actions;

import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.ui.script.ReportDebugEditor;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IEditorActionDelegate;
import org.w3c.dom.Document;

public class CompareWithProjectAction extends AbstractCompareAction implements IEditorActionDelegate {
    
    private static final String RIGHT_LABEL = "Project: ";
    private static final String LEFT_LABEL = "Local: ";

    @Override
    public void run(IAction action) {

        try {

            //Don't compare if comparing scripts is not supported
            if (!supportsCompareScript()) {
                return;
            }
            if (mCurrentFile == null) {
                return;
            }

            // Unlike the activity compare, the runtime here comes from the editor's project rather
            // than from the file.
            IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory.createBseRuntime(mTextEditor.getProject());
            // The file is read again from the provider instead of from mCurrentFile; enablement
            // has already confirmed that the provider returns an IFile.
            Document document = bseRuntime.executeGetProjectSource((IFile)getProvider().getFile());
            compareDocument(document);

        } catch (Exception e) {
            // Errors are reported in a dialog, so run never throws to the caller.
            IStatus ErrorStatus = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 4, e.getMessage(), e);
            LNStudioCommonUIPlugin.viewErrorMessageDialog("Error", "Unable to compare Script with project",
                    ErrorStatus);
        }
    }
    
    @Override
    protected String getRightLabel() {
        return RIGHT_LABEL;
    }

    @Override
    protected String getLeftLabel() {
         return LEFT_LABEL;
    }

    @Override
    protected void setActionEnablement(IAction action) {
        if (mTextEditor != null) {
            if (mTextEditor instanceof ReportDebugEditor) {
                action.setEnabled(false);
            } else if (!mTextEditor.isChanged()) {
                action.setEnabled(false);
            } else
            //Only enable when the editor is backed by a workspace file
            if (!(getProvider().getFile() instanceof IFile)) {
                action.setEnabled(false);
            } else {
                action.setEnabled(true);
                mCurrentFile = (IFile)getProvider().getFile();
            }
        }
    }
   
}
