/*
 * Configures the library script editor that sits inside a parent multi-page editor. Besides
 * content assist, comment-marking, clean-source and breakpoint actions, it registers WSDL
 * generation and linked-library actions. createActions fills the action registry by id, and the
 * two menu hooks look those ids up each time a menu opens. The parent's TDE is cached as a module
 * when the editor is built, and it is read on every text-menu opening to decide whether WSDL
 * generation is shown.
 */
package com.branerix.ln.studio.apps.ui.script;

import com.branerix.ln.studio.apps.ui.debug.actions.DisableBreakpointRulerAction;
import com.branerix.ln.studio.apps.ui.debug.actions.ToggleBreakpointRulerAction;
import com.branerix.ln.studio.apps.ui.multipage.AbstractFourglEditor;
import com.branerix.ln.studio.apps.ui.script.actions.AddLinkedLibraryAction;
import com.branerix.ln.studio.apps.ui.script.actions.CleanSourceAction;
import com.branerix.ln.studio.apps.ui.script.actions.GenerateFromWsdlAction;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Module;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.script.actions.AddCommentAction;
import com.branerix.ln.studio.common.ui.script.actions.NewCommentBlock;
import com.branerix.ln.studio.common.ui.script.actions.OldCommentBlock;
import com.branerix.ln.studio.common.ui.script.actions.ToggleComment;

import java.util.ResourceBundle;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.swt.SWT;
import org.eclipse.ui.texteditor.TextOperationAction;

/**
 * For editing library scripts.
 */
public class LibraryScriptEditor extends ScriptEditor
{
	/**
	 * Module model of the library being edited, taken from the parent editor once. Its
	 * Source.sourceType decides whether the WSDL action is offered.
	 */
	private DR_Module mTde;
	public LibraryScriptEditor(AbstractFourglEditor parentEditor)
	{
		super(parentEditor);
		// The cast requires the parent's TDE to be a DR_Module; any other type throws
		// ClassCastException and the editor is not constructed.
		this.mTde = (DR_Module) parentEditor.getTDE();
	}

	protected void initializeEditor()
	{
		super.initializeEditor();
		// This is the same context menu id that the other script editors use, so contributions
		// aimed at it reach library scripts too.
		this.setEditorContextMenuId("#4GLStudioScriptEditorContext"); //$NON-NLS-1$
	}

	@Override
	protected void createActions()
	{
		// Superclass actions come first, so an id reused below ends up holding this class's
		// action.
		super.createActions();

		ResourceBundle bundle = LNStudioCommonUIPlugin.getDefault().getResourceBundle();

		IAction action = new TextOperationAction(bundle, "ContentAssistProposal", this, ISourceViewer.CONTENTASSIST_PROPOSALS); //$NON-NLS-1$
		setAction("org.eclipse.ui.edit.text.contentAssist.proposals", action); //$NON-NLS-1$
		// Ctrl+Space (character ' ' with any key code) triggers the content-assist action
		// registered above.
		setActionActivationCode("org.eclipse.ui.edit.text.contentAssist.proposals", ' ', -1, SWT.CTRL); //$NON-NLS-1$

		action = new ToggleComment(bundle, "toggle.comment", this); //$NON-NLS-1$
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

		// The WSDL action is registered for every library script. Whether it is shown is decided
		// later, in editorContextMenuAboutToShow.
		action = new GenerateFromWsdlAction(bundle, "generate.wsdl", this); //$NON-NLS-1$
		action.setActionDefinitionId("com.branerix.ln.studio.apps.command.generate.wsdl"); //$NON-NLS-1$
		setAction("generate.wsdl", action); //$NON-NLS-1$
		
		action = new AddLinkedLibraryAction(bundle, "add.linked.library", this); //$NON-NLS-1$
		action.setActionDefinitionId("com.branerix.ln.studio.apps.command.add.linked.library"); //$NON-NLS-1$
		setAction("add.linked.library", action); //$NON-NLS-1$
		
		ToggleBreakpointRulerAction breakpointRulerAction = new ToggleBreakpointRulerAction(this, getVerticalRuler());
		// A ruler double-click runs the action stored under RulerDoubleClick, so it toggles the
		// breakpoint on the clicked line. Separate instances serve the menu and key bindings.
		setAction("RulerDoubleClick", breakpointRulerAction); //$NON-NLS-1$

		ToggleBreakpointRulerAction breakPoint = new ToggleBreakpointRulerAction(this, getVerticalRuler());
		breakPoint.setActionDefinitionId("com.branerix.ln.studio.apps.command.toggle.break.point"); //$NON-NLS-1$
		setAction("toggle.break.point", breakPoint); //$NON-NLS-1$

		DisableBreakpointRulerAction breakPointDisable = new DisableBreakpointRulerAction(this, getVerticalRuler());
		breakPointDisable.setActionDefinitionId("com.branerix.ln.studio.apps.command.disable.break.point"); //$NON-NLS-1$
		setAction("disable.break.point", breakPointDisable); //$NON-NLS-1$

	}

	@Override
	protected void rulerContextMenuAboutToShow(IMenuManager menu)
	{
		// The debug group must be created before the breakpoint actions are appended to it.
		super.rulerContextMenuAboutToShow(menu);
		// Breakpoint debug ruler menu group
		menu.add(new Separator("group.debug")); //$NON-NLS-1$
		addAction(menu, "group.debug", "toggle.break.point"); //$NON-NLS-1$ //$NON-NLS-2$
		addAction(menu, "group.debug", "disable.break.point"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	protected void editorContextMenuAboutToShow(IMenuManager menu)
	{
		super.editorContextMenuAboutToShow(menu);

		// Add checked out operations.
		if(isCheckedOut())
		{
			// Every action in this block needs a checked-out script. Clean source, added below the
			// block, does not.
			addAction(menu, "group.source", "toggle.comment");
			addAction(menu, "group.source", "new.comment");
			addAction(menu, "group.source", "old.comment");
			addAction(menu, "group.source", "add.comment");
			// Linking a library is offered for any checked-out library script, whatever its source
			// type.
			addAction(menu, "group.source", "add.linked.library");
			// WSDL generation is shown only when the module's source type equals the index of
			// LibraryType.Library, ignoring case. Other library types get every other checked-out
			// action but not this one.
			if(mTde.Source.sourceType.equalsIgnoreCase(FourglstudioEnums.LibraryType.Library.getIndex()))
				addAction(menu, "group.source", "generate.wsdl");
		}

		addAction(menu, "group.clean", "clean.source"); //$NON-NLS-1$ //$NON-NLS-2$
	}

}
