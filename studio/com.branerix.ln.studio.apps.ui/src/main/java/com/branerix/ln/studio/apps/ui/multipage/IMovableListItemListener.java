package com.branerix.ln.studio.apps.ui.multipage;

/**
 * <p>
 * Interface that contains the methods that are invoked when the list content is changed from inside the list form control
 * </p>
 * 
 * 
 */
public interface IMovableListItemListener {

	/**
	 * <p>
	 * Invoked when the selection of the list gets changed
	 * </p>
	 * 
	 * @param selectedIndex
	 */
	public void itemSelected(int selectedIndex);

	/**
	 * Invoked after a list item is moved up; upindex and index are the two list positions
	 * involved.
	 */
	public void itemMovedUp(int upindex, int index);

	/**
	 * Invoked after a list item is moved down; downindex and index are the two list positions
	 * involved.
	 */
	public void itemMovedDown(int downindex, int index);

	/**
	 * <p>
	 * Invoked just after the user adds an item to the list
	 * </p>
	 * 
	 * @param selectedIndex
	 */
	public void itemAdd(int selectedIndex);

	/**
	 * <p>
	 * Invoked just after the user removes any item from the list
	 * </p>
	 * 
	 * @param selectedIndex
	 * @param items
	 */
	public void itemRemove(int selectedIndex, int[] items);

	/**
	 * <p>
	 * Invoked just before any item of the list is removed
	 * </p>
	 * 
	 * @param selectedIndex
	 * @param items
	 * @return
	 */
	public boolean itemCanRemove(int selectedIndex, int items);

	/**
	 * <p>
	 * Invoked just before any item is added to the list
	 * </p>
	 * 
	 * @param selectedIndex
	 * @return
	 */
	public boolean itemCanAdd(int selectedIndex);
}
