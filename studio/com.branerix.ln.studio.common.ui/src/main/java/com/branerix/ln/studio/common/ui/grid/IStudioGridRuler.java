package com.branerix.ln.studio.common.ui.grid;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.swt.widgets.Item;

/**
 * Supplies a grid annotation ruler's actions: a double-click action, context-menu entries, and a
 * per-item test for which annotations apply.
 */
public interface IStudioGridRuler {

	/**
	 * Returns an action to be executed when a ruler's cell is
	 * double-clicked. In this case 'item' is not available because it is
	 * perhaps not determined if the annotation is applicable
	 */
	IAction getDoubleClickAction(StudioGrid<?> grid);

	/**
	 * Fills the context menu for a ruler annotation. If a specific menu item
	 * can be associated with a specific grid row this method should only add
	 * menu contributions when the provided 'item' is applicable for the item,
	 * and set a selection to the affected grid
	 */
	void fillContextMenu(StudioGrid<?> grid, IMenuManager menu);
	
	/**
	 * Determines if a specific ruler item is applicable for an annotation
	 */
	boolean isAnnotationApplicable(Annotation annotation, Item item);
}
