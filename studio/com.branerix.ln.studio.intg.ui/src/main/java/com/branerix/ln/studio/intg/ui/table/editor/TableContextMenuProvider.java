package com.branerix.ln.studio.intg.ui.table.editor;

import com.branerix.ln.studio.intg.ui.table.editparts.LinkedTableEditPart;
import com.branerix.ln.studio.intg.ui.table.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.ui.actions.ActionRegistry;

/**
 * Contextmenu provider for TableModelEditor instances.
 */
public class TableContextMenuProvider extends AbstractContextMenuProvider {

	/* list of create actions offered when a (non-linked) table is selected */
	private static List<String> tableActions = new ArrayList<String>();

	/* list of link actions offered when a (non-linked) table is selected */
	private static List<String> linkActions;

	/*
	 * map translates from group name to list above.
	 */
	private static Map<String, List<String>> actionMap;

	static {
		// Each id must match an action registered in TableModelEditor.createActions: column,
		// index, and the two relationship actions.
		tableActions.add("com.branerix.ln.studio.intg.ui.table.CreateColumn");
		tableActions.add("com.branerix.ln.studio.intg.ui.table.CreateIndex");
		tableActions.add("com.branerix.ln.studio.intg.ui.table.CreateAggregation");
		tableActions.add("com.branerix.ln.studio.intg.ui.table.CreateAssociation");

		linkActions = new ArrayList<String>();
		linkActions.add("com.branerix.ln.studio.intg.ui.datatype.LinkDatatype");

		actionMap = new HashMap<String, List<String>>();
		// Keys are the menu group names; each value is the list of action ids shown in that group.
		actionMap.put("com.branerix.ln.studio.intg.ui.table.part1", tableActions);
		actionMap.put("com.branerix.ln.studio.intg.ui.table.part2", linkActions);
	}

	/**
	 * Constructor.
	 * 
	 * @param viewer the viewer containing this menu provider.
	 * @param registry the actionregistry, used to create actions.
	 */
	public TableContextMenuProvider(final EditPartViewer viewer, final ActionRegistry registry) {
		super(viewer, registry);
	}

	/**
	 * Get the actionmap which matches the current viewer.
	 * 
	 * @return either actionMap or an empty Map.
	 */
	@Override
	final Map<String, List<String>> getActionMap() {
		List<?> selectedEditParts = getViewer().getSelectedEditParts();
		if (selectedEditParts.size() > 0) {
			// Only the first selected edit part decides the menu. If Util finds no table part for
			// it, no groups are offered.
			EditPart table = Util.getMyTableEditPart((EditPart) selectedEditParts.get(0));
			// A linked table gets neither create nor link actions, only the empty map.
			if (table != null && !(table instanceof LinkedTableEditPart)) {
				// This is the shared static map, so callers must not modify it or its lists.
				return actionMap;
			}
		}
		// The empty map is immutable; callers must only read it.
		return Collections.emptyMap();
	}

}
