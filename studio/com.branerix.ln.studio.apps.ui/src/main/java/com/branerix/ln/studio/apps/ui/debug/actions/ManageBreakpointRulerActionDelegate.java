package com.branerix.ln.studio.apps.ui.debug.actions;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.text.source.IVerticalRulerInfo;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.texteditor.AbstractRulerActionDelegate;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Ruler action delegate that supplies a ToggleBreakpointRulerAction for each editor's ruler.
 */
public class ManageBreakpointRulerActionDelegate extends AbstractRulerActionDelegate
{
    private AbstractBreakpointRulerAction m_toggleBreakpointRulerAction;
    private IEditorPart m_activeEditor;

    @Override
    public IAction createAction(ITextEditor editor, IVerticalRulerInfo rulerInfo)
    {
        m_toggleBreakpointRulerAction = new ToggleBreakpointRulerAction(editor, rulerInfo);
        return m_toggleBreakpointRulerAction;
    }

    @Override
    public void setActiveEditor(IAction callerAction, IEditorPart targetEditor)
    {
        // dispose the ruler action created for the previous editor so that only
        // one breakpoint ruler action is held at a time
        if (targetEditor != null)
        {
            // The first editor has nothing to dispose. Later switches dispose the action built for
            // the previous editor.
            if (m_activeEditor != null && m_toggleBreakpointRulerAction != null)
            {
                m_toggleBreakpointRulerAction.dispose();
                m_toggleBreakpointRulerAction = null;
            }
            m_activeEditor = targetEditor;
            // The base class learns of the new editor only after the old action is gone. A null
            // editor is ignored entirely.
            super.setActiveEditor(callerAction, targetEditor);
        }
    }

    /**
     * Left empty so that a double click on the ruler triggers nothing from this delegate.
     */
    public void mouseDoubleClick(MouseEvent e)
    {
        // do not perform any operation on mouse double click
    }

}
