/*
 * A script editor for table sources that sets the shared script context menu id and registers
 * content assist, comment-editing, clean-source, linked-library and breakpoint actions. It adds
 * these actions to the editor and ruler context menus. createActions stores each action under a
 * string id, and the menu methods fetch it by that same id. Comment and linked-library entries
 * appear only while the source is checked out. The setup matches SessionScriptEditor, except that
 * getTypeOfSource here always reports 1.
 */
package com.branerix.ln.studio.apps.ui.script;

import com.branerix.ln.studio.apps.ui.debug.actions.DisableBreakpointRulerAction;
import com.branerix.ln.studio.apps.ui.debug.actions.ToggleBreakpointRulerAction;
import com.branerix.ln.studio.apps.ui.multipage.AbstractFourglEditor;
import com.branerix.ln.studio.apps.ui.script.actions.AddLinkedLibraryAction;
import com.branerix.ln.studio.apps.ui.script.actions.CleanSourceAction;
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

public class TableScriptEditor extends ScriptEditor 
{
	public TableScriptEditor(AbstractFourglEditor parentEditor) 
	{
		super(parentEditor);
	}
	
	@Override
	protected void initializeEditor()
	{
        // The superclass is initialized first so that this context menu id is the one left in
        // effect.
        super.initializeEditor();
        //override context menu.
        setEditorContextMenuId("#4GLStudioScriptEditorContext"); //$NON-NLS-1$
	}

	@Override
	protected void createActions() 
	{
		super.createActions();
		
		// Labels for every action come from the common UI plugin's bundle, looked up under each
		// action's prefix.
		final ResourceBundle bundle= LNStudioCommonUIPlugin.getDefault().getResourceBundle();
		final IAction iAction = new TextOperationAction(bundle, "ContentAssistProposal", this, ISourceViewer.CONTENTASSIST_PROPOSALS); //$NON-NLS-1$
        setAction("org.eclipse.ui.edit.text.contentAssist.proposals", iAction); //$NON-NLS-1$
        // Content assist fires on Ctrl+Space: the character is a space, -1 means the key code is
        // not checked, and Ctrl is the required modifier.
        setActionActivationCode("org.eclipse.ui.edit.text.contentAssist.proposals", ' ', -1, SWT.CTRL); //$NON-NLS-1$
		
        // Each action gets a command id for key bindings, and the id passed to setAction is the
        // one the editor menu later looks up.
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
		// The ruler's double-click runs its own breakpoint toggle instance.
		setAction( ITextEditorActionConstants.RULER_DOUBLE_CLICK, breakpointRulerAction );

		// This separate toggle instance is the one bound to the command and shown in the ruler
		// menu.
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
		
		// The breakpoint entries are grouped under their own separator after whatever the
		// superclass put in the ruler menu.
		menu.add(new Separator("group.debug")); //$NON-NLS-1$
		addAction(menu, "group.debug", "toggle.break.point" ); //$NON-NLS-1$  //$NON-NLS-2$
		addAction(menu, "group.debug", "disable.break.point" ); //$NON-NLS-1$  //$NON-NLS-2$
	}
	
    @Override
    protected void editorContextMenuAboutToShow(IMenuManager menu) 
    {
    	super.editorContextMenuAboutToShow(menu);
    	
    	//source editing actions are only offered when the source is checked out.
    	if(isCheckedOut())
    	{
            // addAction ignores an id that has no registered action, so these ids must match
            // createActions exactly.
            addAction(menu, "group.source", "toggle.comment");           //$NON-NLS-1$  //$NON-NLS-2$
            addAction(menu, "group.source", "new.comment");              //$NON-NLS-1$  //$NON-NLS-2$
            addAction(menu, "group.source", "old.comment");              //$NON-NLS-1$  //$NON-NLS-2$
            addAction(menu, "group.source", "add.comment");              //$NON-NLS-1$  //$NON-NLS-2$
            addAction(menu, "group.source", "add.linked.library");       //$NON-NLS-1$  //$NON-NLS-2$
    	}
    	
    	// Clean source stays available even when the source is not checked out.
    	addAction(menu, "group.clean", "clean.source");              //$NON-NLS-1$  //$NON-NLS-2$
    }
    
	@Override
	public int getTypeOfSource()
	{
		// Table sources report type 1 unconditionally, with no lookup of a module or engine type.
		return 1;
	}
	
}
