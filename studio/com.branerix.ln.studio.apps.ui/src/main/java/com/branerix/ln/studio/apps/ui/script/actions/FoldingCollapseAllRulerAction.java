/*
 * Supplies a ruler context-menu action that collapses every folded region in the script editor.
 */
package com.branerix.ln.studio.apps.ui.script.actions;

import java.util.ResourceBundle;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.text.source.IVerticalRulerInfo;
import org.eclipse.jface.text.source.projection.ProjectionViewer;
import org.eclipse.ui.texteditor.AbstractRulerActionDelegate;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.TextOperationAction;

public class FoldingCollapseAllRulerAction extends AbstractRulerActionDelegate {
    
    @Override
    protected IAction createAction(ITextEditor editor, IVerticalRulerInfo rulerInfo) {
        // The prefix selects the label and related keys from the plugin's resource bundle,
        // COLLAPSE_ALL is the projection viewer operation run on the editor, and true lets the
        // action run when the editor is read-only.
        TextOperationAction action= new TextOperationAction(ResourceBundle.getBundle("com.branerix.ln.studio.apps.ui.UiPluginResources"), "collapse.all.folding", editor, ProjectionViewer.COLLAPSE_ALL, true); //$NON-NLS-1$
        // Ties the action to the command id, so it shares that command's key binding.
        action.setActionDefinitionId("collapse.all.folding"); //$NON-NLS-1$
        return action;
    }
}
