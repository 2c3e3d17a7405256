/*
 * Configures a script editor for functions that is embedded in a parent multi-page editor. It
 * registers content assist, comment-marking, clean-source and breakpoint actions under fixed ids,
 * and the two context-menu hooks later look those ids up. For that reason createActions must have
 * run before either menu opens. The comment actions appear only while isCheckedOut() holds, while
 * clean source and the breakpoint entries are offered in every state.
 */
package com.branerix.ln.studio.apps.ui.script;

import com.branerix.ln.studio.apps.ui.debug.actions.DisableBreakpointRulerAction;
import com.branerix.ln.studio.apps.ui.debug.actions.ToggleBreakpointRulerAction;
import com.branerix.ln.studio.apps.ui.multipage.AbstractFourglEditor;
import com.branerix.ln.studio.apps.ui.script.actions.CleanSourceAction;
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
 * For editing functions.
 */
public class FunctionScriptEditor extends ScriptEditor
{

	public FunctionScriptEditor(AbstractFourglEditor parentEditor)
	{
		super(parentEditor);
	}

	protected void initializeEditor()
	{
		super.initializeEditor();
		// The text context menu is registered under this id so that menu contributions aimed at it
		// are applied. The library, report and report-debug editors use the same id.
		this.setEditorContextMenuId("#4GLStudioScriptEditorContext"); //$NON-NLS-1$
	}

	@Override
	protected void createActions()
	{
		// The superclass actions are created first, so any action it stored under an id reused
		// below is replaced by this class's action.
		super.createActions();

		ResourceBundle bundle = LNStudioCommonUIPlugin.getDefault().getResourceBundle();

		IAction action = new TextOperationAction(bundle, "ContentAssistProposal", this, ISourceViewer.CONTENTASSIST_PROPOSALS); //$NON-NLS-1$
		setAction("org.eclipse.ui.edit.text.contentAssist.proposals", action); //$NON-NLS-1$
		// Ctrl+Space (character ' ' with any key code) runs the content-assist action stored under
		// the same id just above.
		setActionActivationCode("org.eclipse.ui.edit.text.contentAssist.proposals", ' ', -1, SWT.CTRL); //$NON-NLS-1$

		action = new ToggleComment(bundle, "toggle.comment", this); //$NON-NLS-1$
		// The definition id lets key bindings declared for that command run the action, while the
		// string given to setAction is the id that addAction looks up when a menu opens.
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

		ToggleBreakpointRulerAction breakpointRulerAction = new ToggleBreakpointRulerAction(this, getVerticalRuler());
		// RulerDoubleClick is the action the text editor runs on a ruler double-click, so
		// double-clicking a line toggles its breakpoint. A separate instance is created below for
		// the menu and key binding.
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
		// The group.debug separator is added after the base ruler entries, and it must exist
		// before the two breakpoint actions are appended to that group.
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
			// The comment-marking actions are added only while the script is checked out, whereas
			// clean source below is added in every state.
			addAction(menu, "group.source", "toggle.comment");
			addAction(menu, "group.source", "new.comment");
			addAction(menu, "group.source", "old.comment");
			addAction(menu, "group.source", "add.comment");
		}
		addAction(menu, "group.clean", "clean.source"); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
