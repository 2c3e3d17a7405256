package com.branerix.ln.studio.common.ui.grid;

import java.util.List;

/**
 * An adapter for a studio grid container. All methods do nothing.
 *
 * @param <E>	The type of elements in the grid.
 */
public class StudioGridAdapter<E> implements IStudioGridListener<E> {

	/**
	 * Empty, so subclasses override only the callbacks they need.
	 */
	@Override
	public void selectionChanged(List<E> oldSelection, List<E> newSelection) {
	}
}
