/*
 * A script editor for session (controller) sources. It registers content assist, comment-editing,
 * clean-source, linked-library and breakpoint actions, and places them in the editor and ruler
 * context menus. createActions stores each action under a string id, and the menu methods later
 * look it up by that id with addAction, so the ids in both places must match. The source-changing
 * entries appear in the editor menu only while the session is checked out. When the parent is a
 * ControllerEditor, getTypeOfSource reports 0, 1 or -1 from the session module's script type.
 */
package com.branerix.ln.studio.apps.ui.script;

import com.branerix.ln.studio.apps.ui.debug.actions.DisableBreakpointRulerAction;
import com.branerix.ln.studio.apps.ui.debug.actions.ToggleBreakpointRulerAction;
import com.branerix.ln.studio.apps.ui.multipage.AbstractFourglEditor;
import com.branerix.ln.studio.apps.ui.multipage.controller.ControllerEditor;
import com.branerix.ln.studio.apps.ui.script.actions.AddLinkedLibraryAction;
import com.branerix.ln.studio.apps.ui.script.actions.CleanSourceAction;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Module;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.script.actions.AddCommentAction;
import com.branerix.ln.studio.common.ui.script.actions.NewCommentBlock;
import com.branerix.ln.studio.common.ui.script.actions.OldCommentBlock;
import com.branerix.ln.studio.common.ui.script.actions.ToggleComment;

import java.util.ResourceBundle;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.swt.SWT;
import org.eclipse.ui.texteditor.ITextEditorActionConstants;
import org.eclipse.ui.texteditor.TextOperationAction;

public class SessionScriptEditor extends ScriptEditor 
{
	public SessionScriptEditor( final AbstractFourglEditor parentEditor )
	{
		super(parentEditor);
	}
	
	@Override
	protected void initializeEditor()
	{
        // The menu id is set after super.initializeEditor, so this id is the one in effect for the
        // editor context menu.
        super.initializeEditor();
        //override context menu.
        setEditorContextMenuId("#4GLStudioScriptEditorContext"); //$NON-NLS-1$
	}
	
	@Override
	protected void createActions() 
	{
		super.createActions();
		
		// Every action takes its label and tooltip from the common UI plugin's bundle, looked up
		// under the prefix passed to it.
		final ResourceBundle bundle= LNStudioCommonUIPlugin.getDefault().getResourceBundle();
		final IAction iAction = new TextOperationAction(bundle, "ContentAssistProposal", this, ISourceViewer.CONTENTASSIST_PROPOSALS); //$NON-NLS-1$
        setAction("org.eclipse.ui.edit.text.contentAssist.proposals", iAction); //$NON-NLS-1$
        // This binds content assist to Ctrl+Space: the character must be a space, -1 leaves the
        // key code unchecked, and SWT.CTRL is the required modifier.
        setActionActivationCode("org.eclipse.ui.edit.text.contentAssist.proposals", ' ', -1, SWT.CTRL); //$NON-NLS-1$
		
        // Each comment and source action gets a command id so that key bindings can reach it, and
        // is stored under the id that the context menus use.
        Action action = new ToggleComment(bundle, "toggle.comment", this); //$NON-NLS-1$
        action.setActionDefinitionId("com.branerix.ln.studio.apps.command.toggle.comment"); //$NON-NLS-1$
        setAction("toggle.comment", action); //$NON-NLS-1$
        
        action = new NewCommentBlock(bundle, "new.comment", this); //$NON-NLS-1$
        action.setActionDefinitionId("com.branerix.ln.studio.apps.command.mark.as.new"); //$NON-NLS-1$
        setAction("new.comment", action); //$NON-NLS-1$
        
        action = new OldCommentBlock(bundle, "old.comment", this); //$NON-NLS-1$
        action.setActionDefinitionId("com.branerix.ln.studio.apps.command.mark.as.old"); //$NON-NLS-1$
        setAction("old.comment", action); //$NON-NLS-1$
        
        action = new AddCommentAction(bundle, "add.comment", this); //$NON-NLS-1$
        action.setActionDefinitionId("com.branerix.ln.studio.apps.command.add.comment"); //$NON-NLS-1$
        setAction("add.comment", action); //$NON-NLS-1$
        
		action = new CleanSourceAction(bundle, "clean.source", this); //$NON-NLS-1$
        action.setActionDefinitionId("com.branerix.ln.studio.apps.command.cleansource"); //$NON-NLS-1$
        setAction("clean.source", action); //$NON-NLS-1$
        
        action = new AddLinkedLibraryAction(bundle, "add.linked.library", this); //$NON-NLS-1$
        action.setActionDefinitionId("com.branerix.ln.studio.apps.command.add.linked.library"); //$NON-NLS-1$
        setAction("add.linked.library", action); //$NON-NLS-1$

		//double click event
		ToggleBreakpointRulerAction breakpointRulerAction = new ToggleBreakpointRulerAction(this, getVerticalRuler());
		// Double-clicking the vertical ruler runs this breakpoint toggle action.
		setAction( ITextEditorActionConstants.RULER_DOUBLE_CLICK, breakpointRulerAction );

		// A second toggle instance, separate from the double-click one, serves the key command and
		// the ruler menu entry.
		ToggleBreakpointRulerAction breakPoint = new ToggleBreakpointRulerAction(this, getVerticalRuler());
		breakPoint.setActionDefinitionId("com.branerix.ln.studio.apps.command.toggle.break.point"); //$NON-NLS-1$
		setAction( "toggle.break.point", breakPoint );

		DisableBreakpointRulerAction breakPointDisable = new DisableBreakpointRulerAction(this, getVerticalRuler());
		breakPointDisable.setActionDefinitionId("com.branerix.ln.studio.apps.command.disable.break.point"); //$NON-NLS-1$
		setAction( "disable.break.point", breakPointDisable );
	}
	
	@Override
	protected void rulerContextMenuAboutToShow(IMenuManager menu)
	{
		super.rulerContextMenuAboutToShow(menu);
		
		// The debug group is appended after the superclass entries, so the two breakpoint actions
		// come last in the ruler menu.
		menu.add(new Separator("group.debug")); //$NON-NLS-1$
		addAction(menu, "group.debug", "toggle.break.point" ); //$NON-NLS-1$  //$NON-NLS-2$
		addAction(menu, "group.debug", "disable.break.point" ); //$NON-NLS-1$  //$NON-NLS-2$
	}
	
    @Override
    protected void editorContextMenuAboutToShow(IMenuManager menu) 
    {
    	super.editorContextMenuAboutToShow(menu);
    	//source editing actions are only offered when the session is checked out.
    	if(isCheckedOut())
    	{
            // These ids match the ones registered in createActions; addAction skips any id that
            // has no registered action.
            addAction(menu, "group.source", "toggle.comment");               //$NON-NLS-1$  //$NON-NLS-2$
            addAction(menu, "group.source", "new.comment");                  //$NON-NLS-1$  //$NON-NLS-2$
            addAction(menu, "group.source", "old.comment");                  //$NON-NLS-1$  //$NON-NLS-2$
            addAction(menu, "group.source", "add.comment");                  //$NON-NLS-1$  //$NON-NLS-2$
            addAction(menu, "group.source", "add.linked.library");           //$NON-NLS-1$  //$NON-NLS-2$
    	}

    	// Clean source is offered whether or not the session is checked out.
    	addAction(menu, "group.clean", "clean.source");                  //$NON-NLS-1$  //$NON-NLS-2$
    }
    
	@Override
	public int getTypeOfSource()
	{
		// Only a ControllerEditor parent carries a DR_Controller whose module decides the type;
		// any other parent gets the inherited value.
		if(getParentEditor() instanceof ControllerEditor){
			DR_Controller session = (DR_Controller) getParentEditor().getTDE();
			DR_Module source = session.getDR_Module();
			if (source!=null){
			FourglstudioEnums.ScriptType sSessionType = source.getScriptTypeEnum();
				// For example, a module whose script type is NoEngine gives 0, any other type
				// gives 1, and a controller with no module gives -1.
				if (sSessionType == FourglstudioEnums.ScriptType.NoEngine)
					return 0;		
				else return 1;
			} else return -1;
		}
		else{
            return super.getTypeOfSource();
		}
	}
	

}
