package com.branerix.ln.studio.intg.ui.table.editor;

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
 * Contextmenu provider for FormModelEditor instances.
 */
public class FormContextMenuProvider extends AbstractContextMenuProvider {

	/* list of create actions offered when a form is selected */
	private static List<String> formAddActions = new ArrayList<String>();

	/* list of link actions offered when a form is selected */
	private static List<String> linkActions;

	/*
	 * map translates from group name to list above.
	 */
	private static Map<String, List<String>> formActions;

	static {
		// Each id must match an action registered by FormModelEditor.createActions or its
		// superclass for the entry to be offered.
		formAddActions.add("com.branerix.ln.studio.intg.ui.table.CreateColumn");
		formAddActions.add("com.branerix.ln.studio.intg.ui.table.CreateIndex");
		formAddActions.add("com.branerix.ln.studio.intg.ui.table.CreateInteractionPoint");

		linkActions = new ArrayList<String>();
		linkActions.add("com.branerix.ln.studio.intg.ui.datatype.LinkDatatype");

		formActions = new HashMap<String, List<String>>();
		// Keys are the menu group names; each value is the list of action ids shown in that group.
		formActions.put("com.branerix.ln.studio.intg.ui.table.part1", formAddActions);
		formActions.put("com.branerix.ln.studio.intg.ui.table.part2", linkActions);
	}

	/**
	 * Constructor.
	 * 
	 * @param viewer the viewer containing this menu provider.
	 * @param registry the actionregistry, used to create actions.
	 */
	public FormContextMenuProvider(final EditPartViewer viewer, final ActionRegistry registry) {
		super(viewer, registry);
	}

	/**
	 * Get the actionmap which matches the current viewer.
	 * 
	 * @return either formActions or an empty Map.
	 */
	@Override
	final Map<String, List<String>> getActionMap() {
		List<?> selectedEditParts = getViewer().getSelectedEditParts();
		if (selectedEditParts.size() > 0) {
			// Only the first selected edit part decides the menu. If Util finds no table part for
			// it, no groups are offered.
			EditPart form = Util.getMyTableEditPart((EditPart) selectedEditParts.get(0));
			if (form != null) {
				// This is the shared static map, so callers must not modify it or its lists.
				return formActions;
			}
		}
		// The empty map is immutable; callers must only read it.
		return Collections.emptyMap();
	}

}
