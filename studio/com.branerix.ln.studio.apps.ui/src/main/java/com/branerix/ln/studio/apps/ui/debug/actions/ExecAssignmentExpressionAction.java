package com.branerix.ln.studio.apps.ui.debug.actions;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.debug.properties.ExecAssignmentDialog;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.debug.FourglWatchExpressionResult;
import com.branerix.ln.studio.common.core.debug.model.IFourglDebugTarget;
import com.branerix.ln.studio.common.core.debug.model.IFourglStackFrame;
import com.branerix.ln.studio.common.core.debug.proxies.response.GetVariableValueResponse;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.core.model.IWatchExpression;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PlatformUI;

/**
 * Execute an assignment expression.
 */
public class ExecAssignmentExpressionAction extends ScriptEditorAction implements IViewActionDelegate {

    /**
     * Holds the trimmed selected text only when the debug runtime reported a value for it.
     * Otherwise it is null and no expression is prefilled.
     */
    private String variableName = null;
    
    /**
     * Create and show the ExecAssignmentDialog for debug runtime expression execution.
     * 
     * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
     */
    @Override
    public void run(IAction action) {
        // create and open the exec assignment expression dialog
        ExecAssignmentDialog execAssignmentDialog = new ExecAssignmentDialog(
                PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
        // set the default expression as the selected variable
        if (variableName != null) {
            // Prefills the assignment operator so only the new value needs typing. Selecting
            // "count" gives "count:=".
            execAssignmentDialog.setExpressionText(variableName + ":=");
        }
        // show dialog
        if (execAssignmentDialog.open() == Window.OK) {
            // execute the assignment expression
            createWatchExpression(execAssignmentDialog.getExpressionText(), execAssignmentDialog.addWatchExpression());
        }
    }

    /**
     * Create the target to execute the assignment expression on and execute the on the debug runtime. Then display the result(s)
     * 
     * @param assignmentExpression The assignment expression to execute [scope]variablename:=expression.
     * @param addWatchExpression Add the watch expression to the Watch Expressions view.
     */
    private void createWatchExpression(String assignmentExpression, boolean addWatchExpression) {
        // get the debug context stack frame to run the watch query on
        IAdaptable o = DebugUITools.getDebugContext();
        // Stays null when the debug context is not a Fourgl stack frame. A requested watch
        // expression is then still added with a null context, but nothing is executed.
        IFourglStackFrame stackFrame = null;
        if (o instanceof IFourglStackFrame) {
            stackFrame = (IFourglStackFrame) o;
        }

        // add the watch expression
        if (addWatchExpression) {
            // get the variable name without the scope
            String strWatchExpr = "";
            // The watched text is everything before the first colon, so "count:=5" watches
            // "count". With no colon, or a colon at position 0, the whole assignment text is
            // watched.
            int position = assignmentExpression.indexOf(":");
            if (position > 0) {
                strWatchExpr = assignmentExpression.substring(0, position);
            } else {
                strWatchExpr = assignmentExpression;
            }

            // create new watch expression object
            IWatchExpression watchExpr = DebugPlugin.getDefault().getExpressionManager().newWatchExpression(strWatchExpr);
            // add the watch expression to the expression manager
            DebugPlugin.getDefault().getExpressionManager().addExpression(watchExpr);
            // set the context for the watch expression
            watchExpr.setExpressionContext(stackFrame);
        }

        // execute the watch expression
        if (stackFrame != null) {
            // get the stackframe and debug target context
            IFourglStackFrame sf = stackFrame;
            // The cast expects the frame's debug target to be an IFourglDebugTarget.
            IFourglDebugTarget dt = (IFourglDebugTarget)sf.getDebugTarget();

            // A CoreException from the runtime skips both the result and the variable refresh.
            try {
                // run the watch expression query
                ResponseMessage response = dt.getDebugRuntime().watchExpression(sf.getObjectName(),
                        sf.getFunctionName(),
                        assignmentExpression);

                // create the Watch expression result
                new FourglWatchExpressionResult(sf,
                        assignmentExpression,
                        response);

                // Variables are reloaded after the assignment so the changed value shows, then
                // listeners are told the content changed.
                sf.refreshVariables();
                sf.contentChanged();
            } catch (CoreException e) {
                // Connection failures are logged through the plugin.
                FourglstudioUiPlugin.logConnectionFailure(e, true);
            }
        }
    }

    /**
     * Update the menu with the current selected variable.
     * 
     * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction,
     *      org.eclipse.jface.viewers.ISelection)
     */
    @Override
    public void selectionChanged(IAction action, ISelection selection) {
        // The base class stores the selection before the variable name is recomputed.
        super.selectionChanged(action, selection);

        // Cleared first, so an empty, non-text or unknown selection leaves no stale name from an
        // earlier selection.
        variableName = null;
        if (selection instanceof ITextSelection) {
            if (((ITextSelection)selection).getLength() > 0) {
                String text = ((ITextSelection)selection).getText();
                if (text != null) {
                    IAdaptable context = DebugUITools.getDebugContext();

                    // verify the context is a stack frame
                    if (context instanceof IFourglStackFrame) {
                        // get the selected variable to update the menu item and create a watch expression
                        IFourglStackFrame sf = (IFourglStackFrame)context;

                        IDebugTarget dt = sf.getDebugTarget();
                        // create the stack frames debug target
                        if (dt instanceof IFourglDebugTarget) {
                            try {
                                // Each non-empty text selection during a debug session queries the
                                // runtime. The text counts as a variable only if the reply has no
                                // fault and carries a value.
                                ResponseMessage response = ((IFourglDebugTarget)dt).getDebugRuntime().getVariableValue(sf.getObjectName(),
                                        sf.getFunctionName(),
                                        text.trim());

                                if (!response.hasFault()) {
                                    GetVariableValueResponse valueResponse = new GetVariableValueResponse(response);
                                    if (valueResponse.hasValue()) {
                                        variableName = text.trim();
                                    }
                                }
                            } catch (CoreException e) {
                                // Connection failures are logged through the plugin, and
                                // variableName stays null.
                                FourglstudioUiPlugin.logConnectionFailure(e, true);
                            }
                        }
                    }
                }
            }
        }
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.IViewActionDelegate#init(org.eclipse.ui.IViewPart)
     */
    @Override
    public void init(IViewPart view) {
    }
}
