package com.branerix.ln.studio.apps.ui.multipage;

import com.branerix.ln.studio.common.core.FourglstudioEnums;

import org.eclipse.swt.widgets.TreeItem;

/**
 * Provides default (do-nothing) implementations of the IMovableGridItemListener interface.
 * 
 *
 */
public class MovableGridItemAdapter implements IMovableGridItemListener {
	/**
	 * {@inheritDoc}
	 * 
	 * @see IMovableGridItemListener#afterInLineControlAdded(int, int, int)
	 */
	@Override
	public void afterInLineControlAdded(int origin, int gridRow, int gridColumn) {

	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IMovableGridItemListener#beforeInLineControlAdded(int, int, int)
	 */
	@Override
	public void beforeInLineControlAdded(int origin, int gridRow, int gridColumn) {

	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IMovableGridItemListener#executePaste(int, String)
	 */
	@Override
	public void executePaste(int origin, String clipboardData) {

	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IMovableGridItemListener#getTdeAsString(int)
	 */
	@Override
	public String getTdeAsString(int origin) {
		// Null means no text is offered for copy. Subclasses override only the callbacks they
		// need.
		return null;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IMovableGridItemListener#itemAdd(int)
	 */
	@Override
	public void itemAdd(int origin) {

	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IMovableGridItemListener#itemCanAdd(int)
	 */
	@Override
	public boolean itemCanAdd(int origin) {
		// False by default, so the grid refuses to add rows unless a subclass returns true.
		return false;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IMovableGridItemListener#itemCanMove(int, TreeItem[], com.branerix.ln.studio.common.core.FourglstudioEnums.Direction)
	 */
	@Override
	public boolean itemCanMove(int origin, TreeItem[] item, FourglstudioEnums.Direction direction) {
		// False by default: rows cannot be moved in either direction unless a subclass allows it.
		return false;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IMovableGridItemListener#itemCanRemove(int, TreeItem[])
	 */
	@Override
	public boolean itemCanRemove(int origin, TreeItem[] item) {
		// False by default: rows cannot be removed unless a subclass returns true.
		return false;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IMovableGridItemListener#itemCellChanged(int, TreeItem, int, int)
	 */
	@Override
	public void itemCellChanged(int origin, TreeItem item, int gridRow, int gridColumn) {

	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IMovableGridItemListener#itemCellHyperlinkActivated(int, TreeItem, int)
	 */
	@Override
	public void itemCellHyperlinkActivated(int origin, TreeItem item, int gridColumn) {

	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IMovableGridItemListener#itemEscaped(int, TreeItem, int, int)
	 */
	@Override
	public void itemEscaped(int origin, TreeItem item, int gridRow, int gridColumn) {

	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IMovableGridItemListener#itemFocusLost(int, TreeItem, int, int)
	 */
	@Override
	public void itemFocusLost(int origin, TreeItem item, int gridRow, int gridColumn) {

	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IMovableGridItemListener#itemMovedDown(int, TreeItem)
	 */
	@Override
	public void itemMovedDown(int origin, TreeItem item) {

	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IMovableGridItemListener#itemMovedUp(int, TreeItem)
	 */
	@Override
	public void itemMovedUp(int origin, TreeItem item) {

	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IMovableGridItemListener#itemRemove(int, TreeItem[])
	 */
	@Override
	public void itemRemove(int origin, TreeItem[] item) {

	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IMovableGridItemListener#itemSelected(int)
	 */
	@Override
	public void itemSelected(int origin) {

	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IMovableGridItemListener#registerShortKeys(int)
	 */
	@Override
	public void registerShortKeys(int origin) {

	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IMovableGridItemListener#setUpDownControls()
	 */
	@Override
	public void setUpDownControls() {

	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IMovableGridItemListener#unRegisterShortKeys(int)
	 */
	@Override
	public void unRegisterShortKeys(int origin) {

	}

}
