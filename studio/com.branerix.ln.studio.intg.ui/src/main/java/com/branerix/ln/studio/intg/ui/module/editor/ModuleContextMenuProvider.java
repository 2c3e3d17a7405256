package com.branerix.ln.studio.intg.ui.module.editor;

import com.branerix.ln.studio.intg.ui.core.util.ContextMenuHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;

public class ModuleContextMenuProvider extends ContextMenuProvider {

	private static final String MENU_PART1 = "com.branerix.ln.studio.intg.ui.module.part1";
	private static final String MENU_PART2 = "com.branerix.ln.studio.intg.ui.module.part2";

	/**
	 * These static lists are shared by all instances and are placed directly into the action map,
	 * so changing them affects every module menu.
	 */
	private static List<String> actions = new ArrayList<String>();
	private static List<String> linkActions;
	static {
		// These ids must match the ids of the actions the editor registers in its action registry.
		actions.add("com.branerix.ln.studio.intg.ui.module.CreateProcedure");
		actions.add("com.branerix.ln.studio.intg.ui.module.CreateModuleRelationship");
		actions.add("com.branerix.ln.studio.intg.ui.module.CreateProcedureArgument");

		linkActions = new ArrayList<String>();
		linkActions.add("com.branerix.ln.studio.intg.ui.datatype.LinkDatatype");
	}

	private final ContextMenuHelper contextMenuHelper;

	/**
	 * Constructor.
	 * 
	 */
	public ModuleContextMenuProvider(EditPartViewer viewer, ActionRegistry registry) {
		super(viewer);
		contextMenuHelper = new ContextMenuHelper(registry);
	}

	/**
	 * 
	 * @see org.eclipse.gef.ContextMenuProvider#buildContextMenu(org.eclipse.jface.action.IMenuManager)
	 */
	@Override
	public void buildContextMenu(IMenuManager menu) {
		// The menu groups are created in this order before any action is appended, because the
		// helper adds actions to groups by id.
		menu.add(new Separator("org.eclipse.gef.group.undo"));
		menu.add(new Separator("org.eclipse.gef.group.copy"));
		menu.add(new Separator("org.eclipse.gef.group.print"));
		menu.add(new Separator("org.eclipse.gef.group.edit"));
		menu.add(new Separator("org.eclipse.gef.group.view"));
		menu.add(new Separator("org.eclipse.gef.group.find"));
		menu.add(new Separator("group.add"));

		// Module-specific groups sit between the add group and the rest group. Creation actions go
		// in part 1 and the link action in part 2.
		menu.add(new Separator(MENU_PART1));
		menu.add(new Separator(MENU_PART2));

		menu.add(new Separator("org.eclipse.gef.group.rest"));
		menu.add(new Separator("additions"));
		menu.add(new Separator("org.eclipse.gef.group.save"));

		// Append all general context menu actions
		contextMenuHelper.appendGeneralActions(menu);

		// Fill menu with entries specified by action map, action map will map the actions to be added to the context menu
		// with the menu group.
		contextMenuHelper.appendActions(getActionMap(), menu);
	}

	/**
	 * Returns the actions to be added to the context menu, mapped by menu group. Returns an empty map when nothing is
	 * selected in the viewer.
	 * 
	 * @return the actions
	 */
	private Map<String, List<String>> getActionMap() {
		// Check if a proper selection is made
		if (getViewer().getSelectedEditParts().size() == 0) {
			// With no selection, only the general actions appear.
			return Collections.emptyMap();
		}

		Map<String, List<String>> moduleActions = new HashMap<String, List<String>>();
		// Maps each menu group id to the action ids to show in that group.
		moduleActions.put(MENU_PART1, actions);
		moduleActions.put(MENU_PART2, linkActions);

		return moduleActions;
	}

}
