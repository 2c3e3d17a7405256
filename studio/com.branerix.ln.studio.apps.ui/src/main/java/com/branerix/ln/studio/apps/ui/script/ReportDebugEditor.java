/*
 * Opens a report script for debugging through its own document provider instead of a parent
 * editor. The text menu offers only clean source, and the ruler offers the breakpoint actions. The
 * constructor registers the inherited removeScriptEditor workbench listener and dispose removes
 * it, so each instance must be disposed for the listener to be unregistered.
 */
package com.branerix.ln.studio.apps.ui.script;

import com.branerix.ln.studio.apps.ui.debug.actions.DisableBreakpointRulerAction;
import com.branerix.ln.studio.apps.ui.debug.actions.ToggleBreakpointRulerAction;
import com.branerix.ln.studio.apps.ui.script.actions.CleanSourceAction;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import java.util.ResourceBundle;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.texteditor.TextEditorAction;

/**
 * For editing report scripts for debugging purposes...
 */
public class ReportDebugEditor extends ScriptEditor
{
	public ReportDebugEditor()
	{
		// This provider disconnects and reconnects its input whenever the file content changes,
		// which rebuilds the document shown here.
		super(new ReportDebugEditorDocumentProvider());
		PlatformUI.getWorkbench().addWorkbenchListener(removeScriptEditor);
	}

	protected void initializeEditor()
	{
		super.initializeEditor();
		this.setEditorContextMenuId("#4GLStudioScriptEditorContext"); //$NON-NLS-1$
	}

	@Override
	protected void createActions()
	{
		super.createActions();

		ResourceBundle bundle = LNStudioCommonUIPlugin.getDefault().getResourceBundle();

		// Unlike the other script editors, this one creates no content assist or comment actions;
		// clean source is its only text action.
		TextEditorAction action = new CleanSourceAction(bundle, "clean.source", this); //$NON-NLS-1$
		action.setActionDefinitionId("com.branerix.ln.studio.apps.command.cleansource"); //$NON-NLS-1$
		setAction("clean.source", action); //$NON-NLS-1$

		ToggleBreakpointRulerAction breakpointRulerAction = new ToggleBreakpointRulerAction(this, getVerticalRuler());
		// Double-clicking the ruler toggles a breakpoint on that line. A second instance below
		// carries the command id used by the menu and key binding.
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
		// The group.debug separator is created before the breakpoint actions are appended to it.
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
		// Clean source is added whether or not the script is checked out.
		addAction(menu, "group.clean", "clean.source"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public void dispose()
	{
		// The try/finally makes super.dispose run even if removing the listener throws.
		try
		{
			PlatformUI.getWorkbench().removeWorkbenchListener(removeScriptEditor);
		}
		finally
		{
			super.dispose();
		}
	}

}
