/*
 * Supplies the shared action bars and status line for a multi-page editor and points them at
 * whichever page is active. The constructor builds six find, navigation and completion retarget
 * actions and one status line item per entry in STATUS_FIELD_DEFS. contributeToMenu and
 * contributeToStatusLine place these in the workbench menus and status line. On each page switch,
 * setActivePage and doSetActiveEditor rebind the global handlers, retarget actions and status
 * fields to the new page's text editor, or to null when the page is not a text editor. dispose
 * unbinds everything by passing null through the same path.
 */
package com.branerix.ln.studio.apps.ui.multipage;

import com.branerix.ln.studio.common.ui.script.IStatusLineInfo;
import com.branerix.ln.studio.common.ui.script.ScriptEditorMessages;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.ide.IDEActionFactory;
import org.eclipse.ui.part.MultiPageEditorActionBarContributor;
import org.eclipse.ui.texteditor.IStatusField;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.ITextEditorActionConstants;
import org.eclipse.ui.texteditor.ITextEditorActionDefinitionIds;
import org.eclipse.ui.texteditor.ITextEditorExtension;
import org.eclipse.ui.texteditor.RetargetTextEditorAction;
import org.eclipse.ui.texteditor.StatusLineContributionItem;

/**
 * MultiPage Editor Contributor to handle actions and status of the different
 * parts of the multi part editor.
 */

public class MultiPageEditorContributor extends MultiPageEditorActionBarContributor
		implements IStatusLineInfo {
	/** Index of the cursor position field in the status field definitions */
	private static final int INPUT_POSITION_FIELD_STATUS_LINE_NR = 3;

	/**
	 * Active editor.
	 */
	private IEditorPart fActiveEditorPart;
	/**
	 * Action to invoke "Find Next".
	 */
	private RetargetTextEditorAction fFindNext;
	/**
	 * Action to invoke "Find Previous".
	 */
	private RetargetTextEditorAction fFindPrevious;
	/**
	 * Action to invoke "Incremental Find".
	 */
	private RetargetTextEditorAction fIncrementalFind;
	/**
	 * Action to invoke "Incremental Find Reverse".
	 */
	private RetargetTextEditorAction fIncrementalFindReverse;
	/**
	 * Action to invoke "Goto Line".
	 */
	private RetargetTextEditorAction fGotoLine;
	/**
	 * Action to invoke "Hippie Completion"
	 */
	private RetargetTextEditorAction fHippieCompletion;
	/**
	 * Maps status field definitions to status line contribution items.
	 */
	private Map<StatusFieldDef, StatusLineContributionItem> fStatusFields;

	/**
	 * Class to identify a Status depending on the category and viewbility
	 * 
	 */
	private static final class StatusFieldDef {

		/**
		 * The category is the key the editor uses to find its status field, so it must not be
		 * null. The action id may be null, which leaves the status item with no action handler.
		 */
		private StatusFieldDef(String category, String actionId,
				boolean visible, int widthInChars) {
			Assert.isNotNull(category);

			this.category = category;
			this.actionId = actionId;
			this.visible = visible;
			this.widthInChars = widthInChars;
		}

		/**
		 * No equals or hashCode is defined, so fStatusFields matches definitions by identity.
		 * Lookups must pass the same instances held in STATUS_FIELD_DEFS.
		 */
		private String category;
		private String actionId;
		private boolean visible;
		private int widthInChars;
	}

	/**
	 * Constructor: instantiate a new MultiPageEditorContributor
	 */
	public MultiPageEditorContributor() {

		// The prefix selects the keys in the editor message bundle that supply this action's label
		// and related texts. The definition id set on the next line links the action to its
		// command and key binding.
		fFindNext = new RetargetTextEditorAction(
				ScriptEditorMessages.fgResourceBundle, "Editor.FindNext."); //$NON-NLS-1$
		fFindNext.setActionDefinitionId(ITextEditorActionDefinitionIds.FIND_NEXT);

		fFindPrevious = new RetargetTextEditorAction(
				ScriptEditorMessages.fgResourceBundle, "Editor.FindPrevious."); //$NON-NLS-1$
		fFindPrevious
				.setActionDefinitionId(ITextEditorActionDefinitionIds.FIND_PREVIOUS);

		fIncrementalFind = new RetargetTextEditorAction(
				ScriptEditorMessages.fgResourceBundle,
				"Editor.FindIncremental."); //$NON-NLS-1$
		fIncrementalFind
				.setActionDefinitionId(ITextEditorActionDefinitionIds.FIND_INCREMENTAL);

		fIncrementalFindReverse = new RetargetTextEditorAction(
				ScriptEditorMessages.fgResourceBundle,
				"Editor.FindIncrementalReverse."); //$NON-NLS-1$
		fIncrementalFindReverse
				.setActionDefinitionId(ITextEditorActionDefinitionIds.FIND_INCREMENTAL_REVERSE);

		fGotoLine = new RetargetTextEditorAction(
				ScriptEditorMessages.fgResourceBundle, "Editor.GotoLine."); //$NON-NLS-1$
		fGotoLine
				.setActionDefinitionId(ITextEditorActionDefinitionIds.LINE_GOTO);

		fHippieCompletion = new RetargetTextEditorAction(
				ScriptEditorMessages.fgResourceBundle,
				"Editor.HippieCompletion."); //$NON-NLS-1$
		fHippieCompletion
				.setActionDefinitionId(ITextEditorActionDefinitionIds.HIPPIE_COMPLETION);

		// status line
		fStatusFields = new HashMap<>(3); // Initial capacity for 3 items
		// STATUS_FIELD_DEFS is static, so it is already filled when this runs, even though it is
		// declared below the constructor. Each of its four entries gets one contribution item,
		// keyed by the definition instance itself.
		for (int i = 0; i < STATUS_FIELD_DEFS.length; i++) {
			StatusFieldDef fieldDef = STATUS_FIELD_DEFS[i];
			fStatusFields.put(fieldDef, new StatusLineContributionItem(
					fieldDef.category, fieldDef.visible, fieldDef.widthInChars));
		}
	}

	/**
	 * Array containing all status fields
	 */
	private static final StatusFieldDef[] STATUS_FIELD_DEFS = {
			new StatusFieldDef(
					"findField", //$NON-NLS-1$
					null, false, 39),
			new StatusFieldDef(
					ITextEditorActionConstants.STATUS_CATEGORY_ELEMENT_STATE,
					null, true, 15),
			new StatusFieldDef(
					ITextEditorActionConstants.STATUS_CATEGORY_INPUT_MODE,
					ITextEditorActionDefinitionIds.TOGGLE_OVERWRITE, true, 15),
			new StatusFieldDef(
					ITextEditorActionConstants.STATUS_CATEGORY_INPUT_POSITION,
					ITextEditorActionConstants.GOTO_LINE, true, 15) };

	/**
	 * Actions to be connected with retarget actions.
	 */
	private static final String[] ACTIONS = { ITextEditorActionConstants.UNDO,
			ITextEditorActionConstants.REDO, ITextEditorActionConstants.CUT,
			ITextEditorActionConstants.COPY, ITextEditorActionConstants.PASTE,
			ITextEditorActionConstants.DELETE,
			ITextEditorActionConstants.SELECT_ALL,
			ITextEditorActionConstants.FIND,
			ITextEditorActionConstants.PRINT,
			ITextEditorActionConstants.PROPERTIES,
			ITextEditorActionConstants.REVERT };

	/*
	 * Connects the global and retarget actions and the status fields with the
	 * given editor part.
	 */
	private void doSetActiveEditor(IEditorPart part) {

		// Activating the part that is already active leaves every binding as it is.
		if (fActiveEditorPart == part) {
			return;
		}

		fActiveEditorPart = part;

		// This clears all four status categories on the newly active part. The loop at the end of
		// the method sets them again with this contributor's items.
		if (fActiveEditorPart instanceof ITextEditorExtension) {
			ITextEditorExtension extension = (ITextEditorExtension) fActiveEditorPart;
			for (int i = 0; i < STATUS_FIELD_DEFS.length; i++) {
				extension.setStatusField(null, STATUS_FIELD_DEFS[i].category);
			}
		}

		ITextEditor editor = null;
		if (part instanceof ITextEditor) {
			editor = (ITextEditor) part;
		}

		// Global handlers are only touched once action bars exist. A null editor gives null
		// handlers, which disconnects undo, copy, find and the other shared actions.
		IActionBars actionBars = getActionBars();
		if (actionBars != null) {

			for (int i = 0; i < ACTIONS.length; i++) {
				actionBars.setGlobalActionHandler(ACTIONS[i],
						getAction(editor, ACTIONS[i]));
			}
		}
		// These ids are looked up on the text editor itself. A non-text part, or dispose passing
		// null, sets each retarget action to null.
		fFindNext.setAction(getAction(editor, "FindNext")); //$NON-NLS-1$
		fFindPrevious.setAction(getAction(editor, "FindPrevious")); //$NON-NLS-1$
		fIncrementalFind.setAction(getAction(editor, "FindIncremental")); //$NON-NLS-1$
		fIncrementalFindReverse
				.setAction(getAction(editor, "FindIncrementalReverse")); //$NON-NLS-1$
		fGotoLine.setAction(getAction(editor, "GotoLine")); //$NON-NLS-1$
		fHippieCompletion.setAction(getAction(editor, "HIPPIE_COMPLETION")); //$NON-NLS-1$

		// The two categories with a null action id get a null handler from getAction. Input mode
		// is tied to the overwrite toggle and input position to Goto Line.
		for (int i = 0; i < STATUS_FIELD_DEFS.length; i++) {
			if (fActiveEditorPart instanceof ITextEditorExtension) {
				StatusLineContributionItem statusField = fStatusFields
						.get(STATUS_FIELD_DEFS[i]);
				statusField.setActionHandler(getAction(editor,
						STATUS_FIELD_DEFS[i].actionId));
				ITextEditorExtension extension = (ITextEditorExtension) fActiveEditorPart;
				extension.setStatusField(statusField,
						STATUS_FIELD_DEFS[i].category);
			}
		}
	}

	/**
	 * Returns the action registed with the given text editor.
	 * 
	 * @param editor
	 *            the text editor
	 * @param actionID
	 *            ID of the action
	 * @return the action or <code>null</code> if none
	 */
	protected IAction getAction(ITextEditor editor, String actionID) {
		// Returns null when there is no text editor or no id, so callers can pass either one
		// straight through.
		return (editor != null && actionID != null) ? editor.getAction(actionID)
				: null;
	}

	/*
	 * @see
	 * org.eclipse.ui.part.MultiPageEditorActionBarContributor#setActivePage(org.eclipse
	 * .ui.IEditorPart)
	 */
	@Override
	public void setActivePage(IEditorPart part) {
		// This runs first, because it returns early for the same part while the bookmark and
		// add-task handlers below are still reset every time.
		doSetActiveEditor(part);

		IActionBars actionbar = getActionBars();
		ITextEditor editor = null;
		if (part instanceof ITextEditor) {
			editor = (ITextEditor) part;
		}
		actionbar.setGlobalActionHandler(IDEActionFactory.BOOKMARK.getId(),
				getAction(editor, IDEActionFactory.BOOKMARK.getId()));
		actionbar.setGlobalActionHandler(IDEActionFactory.ADD_TASK.getId(),
				getAction(editor, IDEActionFactory.ADD_TASK.getId()));

		// Forces the workbench to pick up the handlers changed above.
		actionbar.updateActionBars();
	}

	/*
	 * @see
	 * org.eclipse.ui.part.EditorActionBarContributor#contributeToMenu
	 * (org.eclipse.jface.action.IMenuManager)
	 */
	@Override
	public void contributeToMenu(IMenuManager menu) {

		IMenuManager editMenu = menu.findMenuUsingPath("edit"); //$NON-NLS-1$
		if (editMenu != null) {
			// Find and Replace
			editMenu.prependToGroup("find.ext", fIncrementalFind); //$NON-NLS-1$
			// Each prepend puts its action at the front of find.ext, so the menu ends up in the
			// reverse of the call order: Find Next, Find Previous, Incremental Find, Incremental
			// Find Reverse.
			editMenu.prependToGroup("find.ext", fIncrementalFindReverse); //$NON-NLS-1$
			editMenu.prependToGroup("find.ext", fFindPrevious); //$NON-NLS-1$
			editMenu.prependToGroup("find.ext", fFindNext); //$NON-NLS-1$

			editMenu.add(new Separator("group.open")); //$NON-NLS-1$
			// Generate
			editMenu.add(new Separator("group.generate")); //$NON-NLS-1$
			// The end marker is placed inside group.generate so that Hippie Completion can be
			// appended to it below. Adding that action before this marker exists would have no
			// group to target.
			editMenu.appendToGroup("group.generate", new GroupMarker( //$NON-NLS-1$
					"group.generate.end")); //$NON-NLS-1$

			editMenu.add(new Separator("additions")); //$NON-NLS-1$
			editMenu.appendToGroup("group.generate.end", fHippieCompletion); //$NON-NLS-1$
		}

		IMenuManager navigateMenu = menu.findMenuUsingPath("navigate"); //$NON-NLS-1$
		if (navigateMenu != null) {
			// Goto Line goes only into the navigate menu's additions group, and is skipped if that
			// menu is absent.
			navigateMenu.appendToGroup("additions", fGotoLine); //$NON-NLS-1$
		}
	}

	/*
	 * @see
	 * org.eclipse.ui.part.EditorActionBarContributor#dispose()
	 */
	@Override
	public void dispose() {
		// Passing null disconnects every global handler and retarget action before the superclass
		// releases its resources.
		doSetActiveEditor(null);
		super.dispose();
	}

	@Override
	public void contributeToStatusLine(IStatusLineManager statusLineManager) {
		super.contributeToStatusLine(statusLineManager);
		// Items are added in array order, so the find field comes first and the input position
		// field comes last.
		for (int i = 0; i < STATUS_FIELD_DEFS.length; i++) {
			statusLineManager.add(fStatusFields.get(STATUS_FIELD_DEFS[i]));
		}
	}

	@Override
	public IStatusField getInputPositionStatusField() {
		// Index 3 must stay in step with the position of the STATUS_CATEGORY_INPUT_POSITION entry
		// in STATUS_FIELD_DEFS. Reordering that array changes which field is returned here.
		return fStatusFields.get(STATUS_FIELD_DEFS[INPUT_POSITION_FIELD_STATUS_LINE_NR]);
	}
}
