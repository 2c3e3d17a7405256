package com.branerix.ln.studio.common.ui.grid;

import java.util.List;

/**
 * A listener for a studio grid container.
 *
 * @param <E>	The type of elements in the grid.
 */
public interface IStudioGridListener<E> {

	/**
	 * Called when the selection in the underlying table changes.
	 *
	 * @param oldSelection	The previous selection of rows.
	 * @param newSelection	The new selection of rows.
	 */
	void selectionChanged(List<E> oldSelection, List<E> newSelection);
}
