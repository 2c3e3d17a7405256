package com.branerix.ln.studio.apps.ui.dialogs;

import com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener;
import com.branerix.ln.studio.common.core.FourglstudioEnums;

import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.TreeItem;

//Abstract class to contain the add item, remove item, etc. methods for the tabs in the application dialog
public abstract class ApplicationSuperTab implements IMovableGridItemListener {

	/**
	 * Must be set by the subclass before any helper below is called. Page state and error messages
	 * all go through this dialog.
	 */
	protected ApplicationDialog m_parentDialog;

	protected void setPageComplete(boolean complete) {
		m_parentDialog.setPageComplete(complete);
	}

	protected void updatePageComplete() {
		m_parentDialog.updatePageComplete();
	}

	protected void setErrorMessage(String errorMessage) {
		m_parentDialog.setErrorMessage(errorMessage);
	}

	protected void removeErrorMessage() {
		m_parentDialog.removeErrorMessage();
	}

	// Autocomplete
	protected void autoCompleteCombo(CCombo combo) {
		combo.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent keyEvent) {
				CCombo cmb = (CCombo) keyEvent.getSource();
				setClosestMatch(cmb);
			}

			public void keyPressed(KeyEvent keyEvent) {
				if (keyEvent.keyCode == SWT.BS) {
					CCombo cmb = (CCombo) keyEvent.getSource();
					Point pt = cmb.getSelection();
					cmb.setSelection(new Point(Math.max(0, pt.x - 1), pt.y));
				}
			}
		});
	}

	/**
	 * Arrays.binarySearch needs the combo items in ascending, case-sensitive order. Otherwise the
	 * closest match is not reliable.
	 */
	private void setClosestMatch(CCombo combo) {
		String str = combo.getText();
		String[] cItems = combo.getItems();
		int index = Arrays.binarySearch(cItems, str);
		// A miss returns -(insertion point) - 1, so abs(index) - 1 is the insertion point. For
		// items {"AA","AC"} and text "AB", -2 becomes 1 and "AC" is chosen.
		if (index < 0) {
			index = Math.abs(index) - 1;
		}
		Point pt = combo.getSelection();
		// If the text sorts after every item, or there are no items, the index equals the item
		// count and the exception is caught, so no completion is applied.
		try {
			combo.select(index);
			combo.setText(cItems[index]);
			// Keeps the caret start and selects up to the end of the match, so further typing
			// replaces the completed suffix.
			combo.setSelection(new Point(pt.x, cItems[index].length()));
		} catch (ArrayIndexOutOfBoundsException e) {
			// Do nothing, tried to select a value that cannot be found.
		}
	}

	/**
	 * Gets called every time an in-line control has been added
	 * 
	 * @param a_origin
	 *            the origin grid
	 * @param a_gridRow
	 *            the row where the control has been added in the grid
	 * @param a_gridColumn
	 */
	@Override
	public void afterInLineControlAdded(int a_origin, int a_gridRow, int a_gridColumn) {
	}

	/**
	 * Gets called when the user clicks in a cell within the grid
	 * 
	 * @param a_origin
	 *            the origin grid
	 */
	@Override
	public void itemAdd(int a_origin) {
	}

	/**
	 * Gets called when the user changed the content of a cell within the grid
	 * and hits ENTER, DOWN or RIGHT
	 * 
	 * @param a_origin
	 *            a_origin the origin grid
	 * @param a_item
	 *            the TreeItem that was activated
	 * @param a_gridRow
	 *            the row within the grid that has been clicked
	 * @param a_gridColumn
	 *            the field within the grid that has been clicked
	 */
	@Override
	public void itemCellChanged(int a_origin, TreeItem a_item, int a_gridRow, int a_gridColumn) {
	}

	/**
	 * Gets called when the focus of a control in a cell within the grid is lost
	 * (eg. Does a check for duplicate entries)
	 * 
	 * @param a_origin
	 *            a_origin a_origin the origin grid
	 * @param a_item
	 *            the TreeItem that was activated
	 * @param a_gridRow
	 *            an int representing the row within the grid where the event is
	 *            happening in
	 * @param a_gridColumn
	 *            an int representing the column within the grid where the event
	 *            is happening in
	 */
	@Override
	public void itemFocusLost(int a_origin, TreeItem a_item, int a_gridRow, int a_gridColumn) {
	}

	/**
	 * Gets called when item remove button is clicked (at least one item needs
	 * to be selected)
	 * 
	 * @param a_origin
	 *            a_origin a_origin the origin grid
	 * @param a_item
	 *            an array of TreeItems that will be removed
	 */
	@Override
	public void itemRemove(int a_origin, TreeItem[] a_item) {
	}

	/**
	 * Gets called when the user presses the escape key at a cell within the
	 * grid
	 * 
	 * @param a_origin
	 *            a_origin the origin grid
	 * @param a_item
	 *            the escaped item
	 * @param a_gridRow
	 *            an int representing the row within the grid where the event is
	 *            happening in
	 * @param a_gridColumn
	 *            an int representing the column within the grid where the event
	 *            is happening in
	 */
	@Override
	public void itemEscaped(int a_origin, TreeItem a_item, int a_gridRow, int a_gridColumn) {
	}

	/**
	 * Gets called when paste is executed from inside the grid widget.
	 * 
	 * @param a_origin
	 *            a_origin the origin grid
	 * @param a_clipBoardValue
	 *            the value that has to be pasted
	 */
	@Override
	public void executePaste(int a_origin, String a_clipBoardValue) {
	}

	/**
	 * Gets called when the grid item is moved down
	 * 
	 * @param a_origin
	 *            a_origin the origin grid
	 * @param a_item
	 *            the TreeItem that has moved down
	 */
	@Override
	public void itemMovedDown(int a_origin, TreeItem a_item) {
	}

	/**
	 * Gets called when the grid item is moved up
	 * 
	 * @param a_origin
	 *            a_origin the origin grid
	 * @param a_item
	 *            the TreeItem that has moved up
	 */
	@Override
	public void itemMovedUp(int a_origin, TreeItem a_item) {
	}

	/**
	 * Gets called when the item is selected inside the grid. Will enable any of
	 * the UP, DOWN, INSERT or REMOVE buttons when they should be enabled
	 * 
	 * @param a_origin
	 *            a_origin the origin grid
	 */
	@Override
	public void itemSelected(int a_origin) {
	}

	/**
	 * Gets called when grid gains focus. It registers shortkeys.
	 * 
	 * @param a_origin
	 */
	@Override
	public void registerShortKeys(int a_origin) {
	}

	/**
	 * Gets called when grid loses focus. It unregisters shortkeys.
	 * 
	 * @param a_origin
	 */
	@Override
	public void unRegisterShortKeys(int a_origin) {
	}

	/**
	 * Gets called when editMode is switched, the MovableItemsGrid does not do
	 * anything automatically
	 */
	@Override
	public void setUpDownControls() {
	}

	/**
	 * Gets called when a hyperlink in a cell within the grid is activated.
	 * 
	 * @param a_origin
	 * @param a_item
	 *            - Selected Tree Item
	 * @param a_gridColumn
	 *            - Column Index
	 */
	@Override
	public void itemCellHyperlinkActivated(int a_origin, TreeItem a_item, int a_gridColumn) {
	}

	/**
	 * Provides default action for in-line paste. It returns null and is
	 * overridden by a tab that provides in-line paste.
	 */
	@Override
	public String getTdeAsString(int a_origin) {
		// Returns null unless a tab overrides it to provide in-line paste.
		return null;
	}

	/**
	 * Gets called when the item add button is clicked. It will only execute the
	 * add if this method returns true. (Optional)
	 * 
	 * @param a_origin
	 * @return true if the item can be added
	 */
	@Override
	public boolean itemCanAdd(int a_origin) {
		return true;
	}

	/**
	 * Gets called when the item move (up or down) button is clicked. Should be
	 * implemented always when a item move is valid and returns true if time
	 * should be allowed to be moved.
	 * 
	 * @param a_origin
	 *            the origin grid from where an item must be moved
	 * @param a_item
	 *            the currently selected items (either one or many)
	 * @param a_direction
	 *            if the items has to move up or down, use Enum Direction.UP or
	 *            Direction.DOWN to determine direction
	 * @return true if the item can move else false
	 */
	@Override
	public boolean itemCanMove(int a_origin, TreeItem[] a_item, FourglstudioEnums.Direction a_direction) {
		// Moving items is refused unless a tab overrides this.
		return false;
	}

	/**
	 * Gets called when the item remove button is clicked. It will only execute
	 * the remove if this method returns true. (Optional)
	 * 
	 * @param a_origin
	 * @return true if the items can be removed
	 */
	@Override
	public boolean itemCanRemove(int a_origin, TreeItem[] a_item) {
		return true;
	}

	@Override
	public void beforeInLineControlAdded(int a_origin, int a_gridRow, int a_gridColumn) {
	}
}
