package com.branerix.ln.studio.intg.ui.table.editor;

import com.branerix.ln.studio.intg.ui.core.util.ContextMenuHelper;

import java.util.List;
import java.util.Map;

import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;

/**
 * Common context menu of the table and form editors: the GEF menu groups, two table groups
 * (part1 for creation, part2 for linking), the general actions, and the actions the subclass maps
 * to those groups for the current selection.
 */
public abstract class AbstractContextMenuProvider extends ContextMenuProvider {

	static final String MENU_PART1 = "com.branerix.ln.studio.intg.ui.table.part1";
	static final String MENU_PART2 = "com.branerix.ln.studio.intg.ui.table.part2";

	private final ContextMenuHelper contextMenuHelper;

	/**
	 * Constructor.
	 * 
	 * @param viewer the viewer containing this menu provider.
	 * @param registry the actionregistry, used to create actions.
	 */
	public AbstractContextMenuProvider(final EditPartViewer viewer, final ActionRegistry registry) {
		super(viewer);
		contextMenuHelper = new ContextMenuHelper(registry);
	}

	/**
	 * @see org.eclipse.gef.ContextMenuProvider#buildContextMenu(org.eclipse.jface.action.IMenuManager)
	 */
	@Override
	public void buildContextMenu(IMenuManager menu) {
		// The groups must exist before the helper appends actions to them by id.
		menu.add(new Separator("org.eclipse.gef.group.undo"));
		menu.add(new Separator("org.eclipse.gef.group.copy"));
		menu.add(new Separator("org.eclipse.gef.group.print"));
		menu.add(new Separator("org.eclipse.gef.group.edit"));
		menu.add(new Separator("org.eclipse.gef.group.view"));
		menu.add(new Separator("org.eclipse.gef.group.find"));
		menu.add(new Separator("group.add"));

		menu.add(new Separator(MENU_PART1));
		menu.add(new Separator(MENU_PART2));

		menu.add(new Separator("org.eclipse.gef.group.rest"));
		menu.add(new Separator("additions"));
		menu.add(new Separator("org.eclipse.gef.group.save"));

		contextMenuHelper.appendGeneralActions(menu);
		contextMenuHelper.appendActions(getActionMap(), menu);
	}

	/**
	 * Returns the action ids to add to the context menu, by menu group, for the current selection.
	 * 
	 * @return the actions by group; an empty map for none
	 */
	abstract Map<String, List<String>> getActionMap();

}
