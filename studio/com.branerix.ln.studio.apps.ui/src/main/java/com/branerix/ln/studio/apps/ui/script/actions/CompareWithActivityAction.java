/*
 * Compares the script open in the editor against its activity source. Enablement comes first:
 * setActionEnablement checks the editor and records the backing workspace file in mCurrentFile.
 * Later, run reads that field, fetches the activity source as a DOM document through a runtime
 * built for that file, and passes it to compareDocument. Failures are shown in an error dialog
 * instead of being thrown to the caller.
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

public class CompareWithActivityAction extends AbstractCompareAction implements IEditorActionDelegate {
    
    private static final String RIGHT_LABEL = "Activity: ";
    private static final String LEFT_LABEL = "Local: ";

    @Override
    public void run(IAction action) {

        try {

            //Don't compare if comparing scripts is not supported
            if (!supportsCompareScript()) {
                return;
            }
            // setActionEnablement assigns this field once its checks pass; while it is null there
            // is no file to compare.
            if (mCurrentFile == null) {
                return;
            }

            // Both the runtime and the activity source it fetches are chosen from the same
            // workspace file.
            IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory.createBseRuntime(mCurrentFile);
            Document document = bseRuntime.executeGetActivitySource(mCurrentFile);
            compareDocument(document);

        } catch (Exception e) {
            // Any failure from the runtime or the compare step ends up here and is reported with
            // the exception kept as the cause, so run never throws.
            IStatus ErrorStatus = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 4, e.getMessage(), e);
            LNStudioCommonUIPlugin.viewErrorMessageDialog("Error", "Unable to compare Script with activity",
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
        // With no editor, the action's enabled state is left as it was.
        if (mTextEditor != null) {
            if (mTextEditor instanceof ReportDebugEditor) {
                action.setEnabled(false);
            } else if (!mTextEditor.isCheckedOut()) {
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
