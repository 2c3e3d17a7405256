package com.branerix.ln.studio.apps.ui.debug.actions;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.script.ScriptEditor;
import com.branerix.ln.studio.common.core.ast.model.FourglFunction;
import com.branerix.ln.studio.common.core.debug.breakpoints.AbstractFourglLineBreakpoint;
import com.branerix.ln.studio.common.core.debug.breakpoints.FourglFunctionBreakpoint;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.ILineBreakpoint;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.text.source.IVerticalRulerInfo;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.IUpdate;

/**
 * This action is used to enable/disable the active Fourgl breakpoint.
 */
public class DisableBreakpointRulerAction extends AbstractBreakpointRulerAction implements IUpdate
{
    /**
     * The initial label is "Disable Breakpoint". update() switches it to "Enable Breakpoint" when
     * the breakpoint under the ruler click is disabled.
     */
    public DisableBreakpointRulerAction(IWorkbenchPart targetPart, IVerticalRulerInfo rulerInfo)
    {
        super("Disable Breakpoint");
        setRuler(rulerInfo);
        setWorkbenchPart(targetPart);
    }

    /**
     * Toggles the enabled state of the Fourgl breakpoint under the current selection.
     */
    @Override
    public void toggle()
    {
        // With no breakpoint under the selection this does nothing.
        IBreakpoint bp = getBreakpoint();
        if (bp != null)
        {
            toggleBreakPoint(bp);
        }
    }
    
    /**
     * Returns The Fourgl breakpoint under the current selection.
     *
     * @return The Fourgl breakpoint under the current selection or null.
     */
    private IBreakpoint getBreakpoint()
    {
        // get the Fourgl Object from the current selection
        ISelection selection = getTargetSelection();
        // A non-null function means the selection is on a function, so the breakpoint is matched
        // by function name rather than by line.
        FourglFunction fn = isMethodBreakpoint(selection);
        if (fn != null)
        {
            return getMethodBreakpoint(fn.getName());
        }
        
        // else it's a line breakpoint
        return getLineBreakpoint();
    }
    
    /**
     * Search for an existing FourglFunctionBreakpoint with the specified method name.
     * 
     * @param methodName The name of the function, compared ignoring case.
     * @return The matching FourglFunctionBreakpoint or null.
     */
    private FourglFunctionBreakpoint getMethodBreakpoint(String methodName)
    {
        IFile fileResource = null;

        ITextEditor editor = ((ITextEditor)m_targetPart);
        if (editor != null)
        {
            // The file comes from the active editor of the active page, not from m_targetPart. An
            // input that is not file based yields null.
            IEditorInput input = (PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor()).getEditorInput();
            if (input instanceof IFileEditorInput)
            {
                fileResource = ((IFileEditorInput)input).getFile(); 
            }
            else
            {
                return null;
            }
            
            FourglFunctionBreakpoint currentBP = new FourglFunctionBreakpoint();

            // Every breakpoint of the file is a candidate, and the first one whose name matches
            // wins.
            List<ILineBreakpoint> breakpoints = currentBP.getBreakpoints(fileResource);

            for(int i=0; i<breakpoints.size(); i++)
            {
                try
                {
                    // An entry that is not a FourglFunctionBreakpoint fails this cast. The
                    // exception is logged as an error and the loop moves on to the next entry.
                    FourglFunctionBreakpoint fgBP = (FourglFunctionBreakpoint) breakpoints.get(i);
                    if (fgBP != null)
                    {
                        // The comparison ignores case, so "Main" and "main" find the same
                        // breakpoint.
                        if (fgBP.getFunctionName().equalsIgnoreCase(methodName))
                        {
                            return fgBP;
                        }
                    }
                }
                catch (Exception ex)
                {
                    FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", IStatus.OK, ex.getMessage(), ex));
                }
            }
        }
        else
        {
            return null;
        }
        
        return null;
    }
    
    /**
     * Search for an existing FourglLineBreakpoint with the specified line number.
     * 
     * @return A FourglLineBreakpoint at the current line number or null.
     */
    private ILineBreakpoint getLineBreakpoint()
    {
        // get the selection first
        ISelection selection = getTargetSelection();
        ITextEditor editor = ((ITextEditor)m_targetPart);
        if (editor != null)
        {
            IResource resource = editor.getEditorInput().getAdapter(IResource.class);
            ITextSelection textSelection = (ITextSelection)selection;
            // ensure a valid text selection
            if (textSelection != null)
            {
                // get the selection line number
                int lineNumber = textSelection.getStartLine();
                
                // check if a breakpoint object already exists based on the current line number 
                AbstractFourglLineBreakpoint currentLineBreakpoint = new AbstractFourglLineBreakpoint();
                // Text selection lines start at zero and breakpoint lines start at one, so a
                // selection on start line 9 looks up breakpoints at line 10.
                ILineBreakpoint lineBp[] = currentLineBreakpoint.getBreakpoints((IFile)resource, lineNumber + 1);
                
                if (lineBp != null)
                {
                    if (lineBp.length > 0)
                    {
                        // When several breakpoints share the line, only the first one is returned
                        // and toggled.
                        return lineBp[0];
                    }
                }
            }
        }
        
        return null;
    }

    /**
     * Toggles the enabled state of the given breakpoint.
     * 
     * @param breakpoint The breakpoint to enable or disable.
     */
    private void toggleBreakPoint(IBreakpoint breakpoint)
    {
        try
        {
            // Flips the current state. A CoreException from either call is logged and not
            // propagated.
            breakpoint.setEnabled(! breakpoint.isEnabled());
        }
        catch (CoreException ex)
        {
            FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", IStatus.OK, ex.getMessage(), ex));
        }
    }

    /**
     * Implementation of the IUpdate interface members to update the enabled status of this action and the label to
     * hold the appropriate text as determined from the actual target element and context.
     */
    public void update()
    {
        // get the Fourgl Model from the target script editor
        mModel = ((ScriptEditor)m_targetPart).getModel();
        
        // get the mouse click location information from the ruler
        mSelectedLine = m_ruler.getLineOfLastMouseButtonActivity();
        
        // get the current selection
        setTargetSelection();
        
        // check if a breakpoint already exists based on the current line number 
        try
        {
            // A disabled breakpoint offers "Enable Breakpoint". An enabled one, or none at all,
            // shows "Disable Breakpoint".
            IBreakpoint bp = getBreakpoint();
            if (bp != null && ! bp.isEnabled())
            {
                setText("Enable Breakpoint");
            }
            else
            {
                setText("Disable Breakpoint");
            }

            // The action is greyed out when no breakpoint exists under the click.
            if (bp != null)
            {
                setEnabled(true);
            }
            else
            {
                setEnabled(false);
            }
        }
        catch(CoreException ex)
        {
            FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", IStatus.OK, ex.getMessage(), ex));
        }
    }

}
