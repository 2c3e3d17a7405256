package com.branerix.ln.studio.apps.ui.multipage;

import com.branerix.ln.studio.common.core.FourglstudioEnums;

import org.eclipse.jface.viewers.ISelection;

/**
 * <p>
 * Interface that contains the methods that are invoked when the tree content is changed from inside the control
 * </p>
 * 
 *
 */
public interface IMovableTreeItemListener {
	
	/**
	 * <p>
	 * Invoked when the selection of the tree gets changed
	 * </p>
	 * 
	 * @param selectedIndex
	 */
	public void itemSelected(int selectedIndex);
	
	/**
	 * <p>
	 * Invoked just after the user moves up any item from the tree
	 * </p>
	 * 
	 * @param selectedIndex
	 * @param selectedItems
	 */
	public void itemMovedUp(int selectedIndex, ISelection selectedItems);
	
	/**
	 * <p>
	 * Invoked just after the user moves down any item in the tree
	 * </p>
	 * 
	 * @param selectedIndex
	 * @param selectedItems
	 */
	public void itemMovedDown(int selectedIndex, ISelection selectedItems);
	
	/**
	 * <p>
	 * Invoked just after the user adds an item to the tree
	 * </p>
	 * 
	 * @param selectedIndex
	 * @param selectedItems
	 */
	public void itemAdd(int selectedIndex, ISelection selectedItems);
	
	/**
	 * <p>
	 * Invoked just after the user removes any item from the tree
	 * </p>
	 * 
	 * @param selectedIndex
	 * @param selectedItems
	 */
	public void itemRemove(int selectedIndex, ISelection selectedItems);
	
	
	/**
	 * <p>
	 * Invoked just before any item of the tree is removed
	 * </p>
	 * 
	 * @param selectedIndex
	 * @param selectedItems
	 * @return
	 */
	public boolean itemCanRemove(int selectedIndex, ISelection selectedItems);
	
	/**
	 * <p>
	 * Invoked just before any item is added to the tree
	 * </p>
	 * 
	 * @param selectedIndex
	 * @return
	 */
	public boolean itemCanAdd(int selectedIndex);
	
	/**
	 * <p>
	 * Invoked just before any item of the tree is moved up or down
	 * </p>
	 * 
	 * @param selectedIndex
	 * @param selectedItems
	 * @param direction
	 * @return
	 */
	public boolean itemCanMove(int selectedIndex, ISelection selectedItems,FourglstudioEnums.Direction direction);
}
