package com.branerix.ln.studio.apps.ui.multipage;

import com.branerix.ln.studio.common.core.FourglstudioEnums;

import org.eclipse.swt.widgets.TreeItem;

/**
 * <p>
 * Interface that contains the methods that are invoked when the table(GridViewer) content is changed from inside the table form control
 * </p>
 * 
 *
 */
public interface IMovableGridItemListener {
	
	/**
	 * <p>
	 * Invoked when the selection of the table gets changed
	 * </p>
	 * 
	 * @param selectedIndex
	 */
	public void itemSelected(int selectedIndex);
	
	/**
	 * <p>
	 * Invoked just after the user moves up any item from the table
	 * </p>
	 * 
	 * @param selectedIndex
	 * @param item
	 */
	public void itemMovedUp(int selectedIndex, TreeItem item);
	
	/**
	 * <p>
	 * Invoked just after the user moves down any item in the table
	 * </p>
	 * 
	 * @param selectedIndex
	 * @param item
	 */
	public void itemMovedDown(int selectedIndex, TreeItem item);
	
	/**
	 * <p>
	 * Invoked just after the user adds an item to the table
	 * </p>
	 * 
	 * @param selectedIndex
	 */
	public void itemAdd(int selectedIndex);
	
	/**
	 * <p>
	 * Invoked just after the user removes any item from the table
	 * </p>
	 * 
	 * @param selectedIndex
	 * @param items
	 */
	public void itemRemove(int selectedIndex, TreeItem[] items);
	
	/**
	 * <p>
	 * Invoked just after the user modifies any item in the table
	 * </p>
	 * 
	 * @param selectedIndex
	 * @param item
	 * @param selectedCellRow
	 * @param oldSelectedCellRow
	 */
	public void itemCellChanged(int selectedIndex, TreeItem item, int selectedCellRow, int oldSelectedCellRow);
	
	/**
	 * <p>
	 * Invoked just after the user escapes from modifying any item in the table
	 * </p>
	 * 
	 * @param selectedIndex
	 * @param item
	 * @param selectedCellRow
	 * @param oldSelectedCellRow
	 */
	public void itemEscaped(int selectedIndex, TreeItem item, int selectedCellRow, int oldSelectedCellRow);
	
	/**
	 * <p>
	 * Invoked when the focus is lost from any item of table row
	 * </p>
	 * 
	 * @param selectedIndex
	 * @param item
	 * @param selectedCellRow
	 * @param oldSelectedCellRow
	 */
	public void itemFocusLost(int selectedIndex, TreeItem item, int selectedCellRow, int oldSelectedCellRow);
	
	/**
	 * <p>
	 * Invoked when any of the hyperlink items in the table is clicked
	 * </p>
	 * 
	 * @param selectedIndex
	 * @param item
	 * @param selectedCellColumn
	 */
	public void itemCellHyperlinkActivated(int selectedIndex, TreeItem item, int selectedCellColumn);
	
	/**
	 * <p>
	 * Invoked just before any item of the table is sending the request for the inline control instantiation
	 * </p>
	 * 
	 * @param selectedIndex
	 * @param columnIndex
	 * @param currentWidth
	 */
	public void beforeInLineControlAdded(int selectedIndex, int columnIndex, int currentWidth);
	
	/**
	 * <p>
	 * Invoked just after any item of the table is activating the inline control 
	 * </p>
	 * 
	 * @param selectedIndex
	 * @param columnIndex
	 * @param currentWidth
	 */
	public void afterInLineControlAdded(int selectedIndex, int columnIndex, int currentWidth);
	
	/**
	 * <p>
	 * Invoked just before any item of the table is moved up or down
	 * </p>
	 * 
	 * @param selectedIndex
	 * @param items
	 * @param direction
	 * @return
	 */
	public boolean itemCanMove(int selectedIndex, TreeItem[] items,  FourglstudioEnums.Direction direction);
	
	/**
	 * <p>
	 * Invoked just before any item of the table is removed
	 * </p>
	 * 
	 * @param selectedIndex
	 * @param items
	 * @return
	 */
	public boolean itemCanRemove(int selectedIndex, TreeItem[] items);
	
	/**
	 * <p>
	 * Invoked just before any item is added to the table
	 * </p>
	 * 
	 * @param selectedIndex
	 * @return
	 */
	public boolean itemCanAdd(int selectedIndex);
	
	/**
	 * <p>
	 * Registers the short keys of the table
	 * </p>
	 * 
	 * @param selectedIndex
	 */
	public void registerShortKeys(int selectedIndex);
	
	/**
	 * <p>
	 * Unregisters the short keys of the table
	 * </p>
	 * 
	 * @param selectedIndex
	 */
	public void unRegisterShortKeys(int selectedIndex);
	
	/**
	 * <p>
	 * Invoked when the table stores any list of data elements as the text on the clipboard
	 * </p>
	 * 
	 * @param selectedIndex
	 * @return
	 */
	public String getTdeAsString(int selectedIndex);
	
	/**
	 * <p>
	 * Invoked when content is pasted from the clipboard to the table
	 * </p>
	 * 
	 * @param selectedIndex
	 * @param text
	 */
	public void executePaste(int selectedIndex, String text);
	
	/**
	 * <p>
	 * Invoked when design time or any other operation performed on the table content that up/down keys are enabled/disabled
	 * </p>
	 */
	public void setUpDownControls();
}
