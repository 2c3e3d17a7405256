/*
 * Builds an editable grid on an SWT Tree. Rows can be added, removed and moved, cells are edited
 * in place, and rows can be copied and pasted. createGrid creates the tree, the Add/Up/Down
 * buttons and the context menu. Mouse events on the tree open a per-cell editor (combo, text,
 * checkbox or hyperlink) chosen by the type stored for that column in inLineControls. Every change
 * is reported to the registered IMovableGridItemListener objects, tagged with origin, and those
 * listeners do the real adding, removing and pasting. Focus events register and unregister a
 * workbench remove handler, and the Up/Down buttons and menu items are enabled or disabled from
 * the current selection.
 */
package com.branerix.ln.studio.apps.ui.multipage;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.verify.Domain;
import com.branerix.ln.studio.common.core.verify.VerifyText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.commands.ActionHandler;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.TreeEditor;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.handlers.IHandlerService;

/**
 * Expects setToolkit to be called before createGrid when the grid is flat, because the flat paths
 * create buttons, hyperlinks and colours through the toolkit.
 */
public class MovableItemGrid {
	private FormToolkit toolkit;
	private Composite composite;
	/**
	 * Shared scratch layout data, reassigned for the tree and then for each button in turn.
	 */
	private GridData gd;
	private boolean addRemoveButtons;
	private boolean moveUpDownButtons;
	private Tree gridMovableItems;
	private Button btnAdd;
	private Button btnUp;
	private Button btnDown;
	private String btnAddText;
	private Menu contextMenu;
	private MenuItem contextMenuItemAdd;
	private MenuItem contextMenuItemUp;
	private MenuItem contextMenuItemDown;
	private MenuItem contextMenuItemRemove;
	private String contextMenuItemAddText;
	/**
	 * One entry per column, added together with its TreeColumn in addColumn, so list index and
	 * column index stay aligned. It holds the editor type (1 combo, 2 text, 3 checkbox, 5
	 * hyperlink), the style, the domain and the tooltip.
	 */
	private List<InLineControl> inLineControls = new ArrayList<InLineControl>();
	/**
	 * Every listener in this list is consulted for vetoes and notified of each event. Duplicates
	 * are kept out by addMovableGridItemListener.
	 */
	private List<IMovableGridItemListener> gridMovableItemListeners = new ArrayList<IMovableGridItemListener>(1);
	private boolean flat;
	/**
	 * Passed unchanged to every listener callback, so one listener can tell which grid an event
	 * came from.
	 */
	private int origin;
	private List<Button> lstAdditionalButtons = new ArrayList<Button>();
	/**
	 * Set to true by fireItemAdd. Only setAddMode clears it, so callers must reset it themselves.
	 */
	private boolean addMode = false;
	/**
	 * The fields holding the in-line combo, text box, hyperlink and checkbox always point at the
	 * control created most recently. The older editors are owned by their TreeEditor.
	 */
	private CCombo inLineComboBox;
	private Text inLineTextBox;
	private Hyperlink inLineHyperlink;
	private Button staticCheckBox;
	/**
	 * Holds the state of the last checkbox clicked in any row. The checkbox state is not written
	 * into the cell text.
	 */
	private boolean checkBoxValue;
	/**
	 * Created when the object is constructed, so the workbench display must already exist. It is
	 * disposed in the tree's Dispose listener.
	 */
	private final Clipboard clipBoard = new Clipboard(FourglstudioUiPlugin.getDefault().getWorkbench().getDisplay());
	/**
	 * Prefix of the item data key under which a checkbox TreeEditor is stored. Column 3 uses the
	 * key "EDITOR3".
	 */
	public static final String KEY_EDITOR = "EDITOR"; //$NON-NLS-1$
	/**
	 * Index of the right-most column whose style is not SWT.READ_ONLY. Tab navigation wraps to the
	 * next row from this column.
	 */
	private int lastEditableColumn;
	final Display display = FourglstudioUiPlugin.getDefault().getWorkbench().getDisplay();

	/**
	 * Only records the flat flag. No widgets exist until createGrid is called.
	 */
	public MovableItemGrid(boolean flat) {
		setFlat(flat);
	}

	/**
	 * The tree must exist before addButtons and addContextMenu, which attach to it. The final
	 * setUpDownControls call needs the Up/Down buttons and menu items those methods create.
	 */
	public void createGrid(Composite aComposite, boolean aAddRemoveButtons, boolean aMoveUpDownButtons) {
		composite = aComposite;
		setAddRemoveButtons(aAddRemoveButtons);
		setMoveUpDownButtons(aMoveUpDownButtons);
		gridMovableItems = new Tree(aComposite, getGridStyle());
		gridMovableItems.setHeaderVisible(true);
		gridMovableItems.setLinesVisible(true);
		gridMovableItems.addSelectionListener(new SelectionAdapter() {
	        public void widgetSelected(SelectionEvent e) {
        		setUpDownControls();
        		setRemoveControls();
       			fireItemSelected();
	        }
		});

		// Left clicks fire hyperlink activation, double clicks open a cell editor and hovering
		// sets tooltips and hyperlinks. The focus listeners swap the workbench remove handler in
		// and out.
		gridMovableItems.addListener(SWT.MouseDown, getRowSelectionListner());
		gridMovableItems.addListener(SWT.MouseDoubleClick, getCellSelectionListner());
		gridMovableItems.addListener(SWT.MouseHover, getHyperlinkSelectionListner());
		gridMovableItems.addListener(SWT.MouseExit, getMouseExitListener());
		gridMovableItems.addListener(SWT.FocusIn, getFocusInListener());
		gridMovableItems.addListener(SWT.FocusOut, getFocusOutListener());
		// Dispose reuses the focus-out listener, so the remove handler is also deactivated when
		// the tree is disposed without losing focus first.
		gridMovableItems.addListener(SWT.Dispose, getFocusOutListener());
		gridMovableItems.addListener(SWT.Dispose, new Listener() {
			@Override
			public void handleEvent(Event e) {
				clipBoard.dispose();
			}
		});

		gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		// Lets the tree span four rows of the parent's grid, beside the buttons that are placed
		// after it in the same composite.
		gd.verticalSpan = 4;
		gridMovableItems.setLayoutData(gd);
		addButtons(aComposite);
		addContextMenu(aComposite);
		setUpDownControls();
	}

	/**
	 * Returns null when no row or several rows are selected (the tree allows multi-selection), so
	 * callers get an item only for a single selection.
	 */
	public TreeItem getSelectedItem() {
		TreeItem ti = null;

		if (gridMovableItems.getSelection().length == 1) {
			ti = gridMovableItems.getSelection()[0];
		}
		return ti;
	}

	/**
	 * Handles left clicks (button 1). It scans only top-level rows, testing every column's bounds
	 * against the click point. A hit notifies listeners of a hyperlink activation, but only when
	 * exactly one row is selected. The event is sent for any column type, not just hyperlink
	 * columns.
	 */
	private Listener getRowSelectionListner() {
		Listener cellListener = new Listener() {

			@Override
			public void handleEvent(Event e) {
				if (e.button == 1) {
					Point pt = new Point(e.x, e.y);
					for (int gridRow = 0; gridRow < gridMovableItems.getItemCount(); gridRow++) {
						for (int gridColumn = 0; gridColumn < gridMovableItems.getColumnCount(); gridColumn++) {
							TreeItem item = gridMovableItems.getItem(gridRow);
							Rectangle rect = item.getBounds(gridColumn);
							if (rect.contains(pt)) {
								if (gridMovableItems.getSelectionCount() == 1) {
									fireHyperlinkActivated(item, gridColumn);	
								}
							}
						}
					} 
				}
			}
		};
		return cellListener;
	}	
	
	/**
	 * Creates the buttons only when the matching flags are set, in a fixed order: Add, then Up,
	 * then Down, then any buttons queued through addButton. The grid layout places them in that
	 * order.
	 */
	protected void addButtons(final Composite aComposite) {
		if (hasAddRemoveButtons()) {
			String buttonText = null;
			if (btnAddText != null) {
				buttonText = btnAddText;
			} else {
				buttonText = "&Add"; //$NON-NLS-1$
			}
			if (isFlat()) {
				btnAdd = toolkit.createButton(aComposite, buttonText, SWT.PUSH);	
			} else {
				btnAdd = new Button(aComposite, SWT.PUSH);
				btnAdd.setText(buttonText);
			}
			
			btnAdd.addSelectionListener(getAddItemSelectionListener());
			gd = new GridData(SWT.FILL, SWT.NONE, false, false);
			btnAdd.setLayoutData(gd);

			// The listener veto is checked only once, while the buttons are created. Listeners
			// added later do not change the Add button's state from here.
			if (!fireItemCanBeAdded()) {
				btnAdd.setEnabled(false);
			}
		}
		if (hasMoveUpDownButtons()) {
			if (isFlat()) {
				btnUp = toolkit.createButton(aComposite, "U&p", SWT.PUSH); //$NON-NLS-1$
			} else {
				btnUp = new Button(aComposite, SWT.PUSH);
				btnUp.setText("&Up"); //$NON-NLS-1$
			}
			btnUp.addSelectionListener(getMoveItemSelectionListener(FourglstudioEnums.Direction.Up));
			gd = new GridData(SWT.FILL, SWT.NONE, false, false);
			btnUp.setLayoutData(gd);
			if (isFlat()) {
				btnDown = toolkit.createButton(aComposite, "&Down", SWT.PUSH); //$NON-NLS-1$
			} else {
				btnDown = new Button(aComposite, SWT.PUSH);
				btnDown.setText("&Down"); //$NON-NLS-1$
			}
			btnDown.addSelectionListener(getMoveItemSelectionListener(FourglstudioEnums.Direction.Down));
			gd = new GridData(SWT.FILL, SWT.NONE, false, false);
			btnDown.setLayoutData(gd);
		}
		// Buttons passed to addButton may have been created elsewhere. They are reparented into
		// the grid's composite so they lay out with the built-in buttons.
		Iterator<Button> iter = lstAdditionalButtons.iterator();
		while (iter.hasNext()) {
			Button addButton = iter.next();
			addButton.setParent(aComposite);
		}
	}
	
	/**
	 * The button is only queued. It is moved into the composite when addButtons runs, so it must
	 * be registered before createGrid.
	 */
	public void addButton(final Button aAddButton) {
		lstAdditionalButtons.add(aAddButton);
	}
	
	/**
	 * Shared by the Up/Down buttons and menu items. It assumes at least one row is selected, which
	 * setUpDownControls keeps true by disabling these controls on an empty selection. The move
	 * goes ahead only when no listener vetoes it, and the controls are then re-evaluated for the
	 * row's new position.
	 */
	protected SelectionListener getMoveItemSelectionListener(final FourglstudioEnums.Direction direction) {
		SelectionListener sl = new SelectionListener() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				TreeItem selectedItem = gridMovableItems.getSelection()[0];
				if (fireItemCanMove(gridMovableItems.getSelection(), direction)) {
					switch (direction) {
					case Down:
						itemMoveDown(selectedItem);
						break;
					case Up:
						itemMoveUp(selectedItem);
						break;
					default:
						break;
					}
					setUpDownControls();
				}
			}
		};
		return sl;
	}	
	
	protected SelectionListener getAddItemSelectionListener() {
		SelectionListener sl = new SelectionListener() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				fireItemAdd();
			}
		};
		return sl;
	}

	/**
	 * Builds the menu in this order: Add, separator, Remove, then separator, Up, Down. The Remove
	 * item's first enabled state comes from the selection at creation time, and setRemoveControls
	 * refreshes it later.
	 */
	protected void addContextMenu(final Composite aComposite) {
		contextMenu = new Menu(aComposite);
		gridMovableItems.setMenu(contextMenu);
		if (hasAddRemoveButtons()) {
			addMenuItemAdd(contextMenu);
			contextMenuItemAdd.setEnabled(fireItemCanBeAdded());
			addMenuItemRemove(contextMenu);
			TreeItem item[] = gridMovableItems.getSelection();
			contextMenuItemRemove.setEnabled(fireItemCanRemove(item));
		}
		if (hasMoveUpDownButtons()) {
			addMenuItemsUpDown(contextMenu);
		}
	}
	
	protected void addMenuItemAdd(Menu aMenu) {
		contextMenuItemAdd = new MenuItem(aMenu, SWT.PUSH);
		if (contextMenuItemAddText != null) {
			contextMenuItemAdd.setText(contextMenuItemAddText);
		} else {
			// The text after the tab is only a label. No accelerator is set on this item here.
			contextMenuItemAdd.setText("&Add\tAlt+A"); //$NON-NLS-1$
		}
		contextMenuItemAdd.addSelectionListener(getAddItemSelectionListener());
	}
	
	protected void addMenuItemsUpDown(Menu aMenu) {
		// The separator is needed only when Remove sits above Up/Down. Without add/remove items
		// the menu starts directly with Up.
		if (hasAddRemoveButtons()) {
			@SuppressWarnings("unused")
			MenuItem filler = new MenuItem(aMenu, SWT.SEPARATOR);
		}
		contextMenuItemUp = new MenuItem(aMenu, SWT.PUSH);
		contextMenuItemUp.setText("U&p\tAlt+P"); //$NON-NLS-1$
		contextMenuItemUp.addSelectionListener(getMoveItemSelectionListener(FourglstudioEnums.Direction.Up));
		contextMenuItemDown = new MenuItem(aMenu, SWT.PUSH);
		contextMenuItemDown.setText("&Down\tAlt+D"); //$NON-NLS-1$
		contextMenuItemDown.addSelectionListener(getMoveItemSelectionListener(FourglstudioEnums.Direction.Down));
	}

	protected void addMenuItemRemove(Menu aMenu) {
		@SuppressWarnings("unused")
		MenuItem filler = new MenuItem(aMenu, SWT.SEPARATOR);
		contextMenuItemRemove = new MenuItem(aMenu, SWT.PUSH);
		contextMenuItemRemove.setText("Remove\tAlt+DEL"); //$NON-NLS-1$
		contextMenuItemRemove.setImage(FourglstudioUiPlugin.getImage("delete.gif")); //$NON-NLS-1$
		// Removal asks no veto here, because the item is already disabled through
		// setRemoveControls when a listener refuses. The controls and the selection event are
		// refreshed afterwards, since the selected rows may be gone.
		contextMenuItemRemove.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event event) {
				fireItemRemoved(gridMovableItems.getSelection());
				setUpDownControls();
				setRemoveControls();
       			fireItemSelected();
			}
			
		});
	}

	/**
	 * Moves the row up one place among its siblings. It expects the row not to be the first
	 * sibling, because index 0 would give target -1; setUpDownControls disables Up for that row.
	 * An index of -1 (item not found) is ignored.
	 */
	protected void itemMoveUp(TreeItem selectedItem) {
		int itemIndex = getItemIndex(selectedItem);
		if (itemIndex >= 0) {
			moveTreeItem(selectedItem, itemIndex -1);
			fireItemMovedUp(selectedItem);
		}
	}

	protected void itemMoveDown(TreeItem selectedItem) {
		int itemIndex = getItemIndex(selectedItem);
		if (itemIndex >= 0) {
			// The copy is inserted while the original is still present, so the target is index +
			// 2. For a row at index 1, the copy goes in at 3; after the original is disposed, the
			// copy sits at index 2.
			moveTreeItem(selectedItem, itemIndex + 2);
			fireItemMovedDown(selectedItem);
		}
	}

    /**
     * Tree items cannot be reordered, so the move rebuilds the row at targetIndex under the same
     * parent. The text, images, data, descendants and expanded state are copied, and then the
     * original is disposed. Checkbox editors hang on the original's keyed data and are children of
     * the tree, so they are disposed explicitly rather than copied. The copy is selected, and the
     * move events read it from the selection.
     */
    private void moveTreeItem(TreeItem selectedItem, int targetIndex) {
        String[] rowText = getColumnTextContent(selectedItem);
        Image[] rowImage = getColumnImageContent(selectedItem);
        TreeItem parentItem = selectedItem.getParentItem();
        if (parentItem == null) {
	        TreeItem newParentItem = new TreeItem(gridMovableItems, SWT.NONE, targetIndex);
	        newParentItem.setText(rowText);
	        newParentItem.setImage(rowImage);
	        newParentItem.setData(selectedItem.getData());
	        copyChildItems(selectedItem, newParentItem);
	        newParentItem.setExpanded(selectedItem.getExpanded());
	        disposeCheckboxes(selectedItem);
	        selectedItem.dispose();
	        selectCurrent(newParentItem);
        } else {
        	TreeItem newChildItem = new TreeItem(parentItem, SWT.NONE, targetIndex);
	        newChildItem.setText(rowText);
	        newChildItem.setImage(rowImage);
	        newChildItem.setData(selectedItem.getData());
	        copyChildItems(selectedItem, newChildItem);
	        newChildItem.setExpanded(selectedItem.getExpanded());
	        disposeCheckboxes(selectedItem);
	        selectedItem.dispose();
	        selectCurrent(newChildItem);
        }
    }

    /**
     * Copies the text of each tree column into an array. Indices run up to the tree's column
     * count, not the size of inLineControls.
     */
    protected String[] getColumnTextContent(TreeItem selectedItem) {
    	int columns = gridMovableItems.getColumnCount();
        String[] rowText = new String[columns];
        for (int i = 0; i < columns; i++) {
        	rowText[i] = selectedItem.getText(i);
		}
        return rowText;
    }

    protected Image[] getColumnImageContent(TreeItem selectedItem) {
    	int columns = gridMovableItems.getColumnCount();
        Image[] rowImg = new Image[columns];
        for (int i = 0; i < columns; i++) {
        	rowImg[i] = selectedItem.getImage(i);
		}
        return rowImg;
    }

    /**
     * Recursively duplicates the whole subtree below sourceItem, appending each copy at the end of
     * targetItem so the order is kept. Only getData() is copied; keyed data such as checkbox
     * editors is not.
     */
    protected void copyChildItems(TreeItem sourceItem, TreeItem targetItem) {
    	TreeItem[] childItems = sourceItem.getItems();
    	for (int i = 0; i < childItems.length; i++) {
    		String[] childText = getColumnTextContent(childItems[i]);
    		Image[] childImage = getColumnImageContent(childItems[i]);
    		TreeItem childItem = new TreeItem(targetItem, SWT.NONE);
    		childItem.setText(childText);
    		childItem.setImage(childImage);
	        childItem.setData(childItems[i].getData());
    		copyChildItems(childItems[i], childItem);
    		childItem.setExpanded(childItems[i].getExpanded());
		}
    }
    
	public void addMovableGridItemListener(IMovableGridItemListener cpl) {
		if (gridMovableItemListeners.contains(cpl)) {
			return;
		}
		gridMovableItemListeners.add(cpl);
	}
	
	/**
	 * Removing a listener that is not registered does nothing.
	 */
	public void removeMovableGridItemListener(IMovableGridItemListener cpl) {
		if (gridMovableItemListeners.contains(cpl)) {
			gridMovableItemListeners.remove(cpl);
		}
	}	
	
	private void fireItemSelected() {
		if (gridMovableItemListeners == null) {
			return;
		}
		for (IMovableGridItemListener listener : gridMovableItemListeners) {
			listener.itemSelected(getOrigin());
		}
	}

	private void fireRegisterShortKeys() {
		registerStandardShortKeys();
		if (gridMovableItemListeners == null) {
			return;
		}
		for (IMovableGridItemListener listener : gridMovableItemListeners) {
			listener.registerShortKeys(getOrigin());
		}
	}
	
	private void fireUnRegisterShortKeys() {
		unRegisterStandardShortKeys();
		if (gridMovableItemListeners == null) {
			return;
		}
		for (IMovableGridItemListener listener : gridMovableItemListeners) {
			listener.unRegisterShortKeys(getOrigin());
		}
	}
		
	/**
	 * All listeners must agree. Checking stops at the first listener that returns false, and the
	 * result is true when there are no listeners.
	 */
	public boolean fireItemCanBeAdded() {
		boolean canAdd = true;
		if (gridMovableItemListeners == null) {
			return canAdd;
		}
		Iterator iterator = gridMovableItemListeners.iterator();
		while ((iterator.hasNext() && canAdd)) {
			IMovableGridItemListener listener = (IMovableGridItemListener) iterator.next();
			canAdd = listener.itemCanAdd(getOrigin());
		}
		return canAdd;
	}
	
	private void fireItemAdd() {
		if (gridMovableItemListeners == null) {
			return;
		}
		for (IMovableGridItemListener listener : gridMovableItemListeners) {
			// The flag is set before each listener runs, so a listener can read isAddMode while it
			// creates the new row.
			addMode = true;
			listener.itemAdd(getOrigin());
		}
	}
	
	private void fireItemMovedUp(TreeItem item) {
		if (gridMovableItemListeners == null) {
			return;
		}
		for (IMovableGridItemListener listener : gridMovableItemListeners) {
			// Sends the current selection, not the item argument. After moveTreeItem the argument
			// has been disposed, and the selection holds its replacement.
			listener.itemMovedUp(getOrigin(), gridMovableItems.getSelection()[0]);
		}
		
	}
	
	private void fireItemMovedDown(TreeItem item) {
		if (gridMovableItemListeners == null) {
			return;
		}
		for (IMovableGridItemListener listener : gridMovableItemListeners) {
			listener.itemMovedDown(getOrigin(), gridMovableItems.getSelection()[0]);
		}
		
	}

	public void fireItemRemoved(TreeItem[] item) {
		if (gridMovableItemListeners == null) {
			return;
		}
		for (IMovableGridItemListener listener : gridMovableItemListeners) {
			listener.itemRemove(getOrigin(), item);
		}
	}
	
	private void fireItemCellChanged(TreeItem item, int gridRow, int gridColumn) {
		if (gridMovableItemListeners == null) {
			return;
		}
		for (IMovableGridItemListener listener : gridMovableItemListeners) {
			listener.itemCellChanged(getOrigin(), item, gridRow, gridColumn);
		}
	}
	
	/**
	 * The item can already be disposed when the editor loses focus, for example after a move or
	 * removal, so it is skipped in that case.
	 */
	private void fireCellFocusLost(TreeItem item, int gridRow, int gridColumn) {
		if (!item.isDisposed()) {
			if (gridMovableItemListeners == null) {
				return;
			}
			for (IMovableGridItemListener listener : gridMovableItemListeners) {
				listener.itemFocusLost(getOrigin(), item, gridRow, gridColumn);
			}
		}
	}	
	
	private void fireCellEscaped(TreeItem item, int gridRow, int gridColumn) {
		if (!item.isDisposed()) {
			if (gridMovableItemListeners == null) {
				return;
			}
			for (IMovableGridItemListener listener : gridMovableItemListeners) {
				listener.itemEscaped(getOrigin(), item, gridRow, gridColumn);
			}
		}
	}	
	
	
	
	private void fireHyperlinkActivated(TreeItem item, int gridColumn) {
		if (gridMovableItemListeners == null) {
			return;
		}
		for (IMovableGridItemListener listener : gridMovableItemListeners) {
			listener.itemCellHyperlinkActivated(getOrigin(), item, gridColumn);
		}
	}	
	
	/**
	 * Nothing is sent when the tree has no selection.
	 */
	private void fireAfterInLineControlAdded(int gridRow, int gridColumn) {
		if (getGridMovableItems().getSelection().length > 0) {
			if (gridMovableItemListeners == null) {
				return;
			}
			for (IMovableGridItemListener listener : gridMovableItemListeners) {
				listener.afterInLineControlAdded(getOrigin(), gridRow, gridColumn);
			}
		}
	}
	
	private void fireBeforeInLineControlAdded(int gridRow, int gridColumn) {
		if (gridMovableItemListeners == null) {
			return;
		}
		for (IMovableGridItemListener listener : gridMovableItemListeners) {
			listener.beforeInLineControlAdded(getOrigin(), gridRow, gridColumn);
		}
	}
	
	/**
	 * Uses the same veto rule as fireItemCanBeAdded: the result is false as soon as one listener
	 * refuses.
	 */
	private boolean fireItemCanRemove(final TreeItem[] item) {
		boolean canRemove = true;
		if (gridMovableItemListeners == null) {
			return canRemove;
		}
		Iterator iterator = gridMovableItemListeners.iterator();
		while ((iterator.hasNext() && canRemove)) {
			IMovableGridItemListener listener = (IMovableGridItemListener) iterator.next();
			canRemove = listener.itemCanRemove(getOrigin(), item);
		}
		return canRemove;
	}
	
	private boolean fireItemCanMove(final TreeItem[] items, FourglstudioEnums.Direction direction) {
		boolean canMove = true;
		if (gridMovableItemListeners == null) {
			return canMove;
		}
		Iterator iterator = gridMovableItemListeners.iterator();
		while ((iterator.hasNext() && canMove)) {
			IMovableGridItemListener listener = (IMovableGridItemListener) iterator.next();
			canMove = listener.itemCanMove(getOrigin(), items, direction);
		}
		return canMove;
	}
	
	private void fireSetUpDownControls() {
		if (gridMovableItemListeners == null) {
			return;
		}
		for (IMovableGridItemListener listener : gridMovableItemListeners) {
			listener.setUpDownControls();
		}
	}

	private String fireGetTdeAsString() {
		// Starts as an empty string, so an empty listener list gives "". If every listener returns
		// null, the result is null.
		String tdeAsString = ""; //$NON-NLS-1$
		if (gridMovableItemListeners == null) {
			return tdeAsString;
		}
		Iterator iterator = gridMovableItemListeners.iterator();
		// the first listener that returns a non-null result wins
		while (iterator.hasNext()) {
			IMovableGridItemListener listener = (IMovableGridItemListener) iterator.next();
			tdeAsString = listener.getTdeAsString(getOrigin());
			if (tdeAsString != null) {
				break;
			}
		}
		return tdeAsString;
	}

	private void fireExecutePaste(String aTdeAsString) {
		if (gridMovableItemListeners == null) {
			return;
		}
		for (IMovableGridItemListener listener : gridMovableItemListeners) {
			listener.executePaste(getOrigin(), aTdeAsString);
		}
	}

	/**
	 * Up/Down are enabled only for exactly one selected row, and then only if a neighbour exists
	 * in that direction. A top-level row is compared with the tree's first and last rows. A child
	 * row is compared with its parent's first and last children, so it can never move out of its
	 * parent. Listeners are told afterwards so they can adjust their own controls. With root rows
	 * A, B and C and B selected, both directions stay enabled. With A selected, Up is disabled.
	 */
	public void setUpDownControls() {
		if (hasMoveUpDownButtons()) {
			btnUp.setEnabled(true);
			btnDown.setEnabled(true);
			contextMenuItemUp.setEnabled(true);
			contextMenuItemDown.setEnabled(true);
			if (gridMovableItems.getSelection().length < 1) {
				btnUp.setEnabled(false);
				btnDown.setEnabled(false);
				contextMenuItemUp.setEnabled(false);
				contextMenuItemDown.setEnabled(false);
				return;
			} else if (gridMovableItems.getSelection().length > 1) {
				btnUp.setEnabled(false);
				btnDown.setEnabled(false);
				contextMenuItemUp.setEnabled(false);
				contextMenuItemDown.setEnabled(false);
				return;
			}
			Object obj = gridMovableItems.getSelection()[0];
			TreeItem selectedItem = (TreeItem) obj;
			TreeItem treeItem = getFirstItem();
			if (selectedItem.equals(treeItem)) {
				btnUp.setEnabled(false);
				contextMenuItemUp.setEnabled(false);
			}
			treeItem = getLastItem();
			if (selectedItem.equals(treeItem)) {
				btnDown.setEnabled(false);
				contextMenuItemDown.setEnabled(false);
			}

			// For a top-level row the parent is null, getFirstChild and getLastChild return null,
			// and equals(null) is false, so these checks only affect child rows.
			TreeItem parentItem = selectedItem.getParentItem();
			treeItem = getFirstChild(parentItem);
			if (selectedItem.equals(treeItem)) {
				btnUp.setEnabled(false);
				contextMenuItemUp.setEnabled(false);
			}
			treeItem = getLastChild(parentItem);
			if (selectedItem.equals(treeItem)) {
				btnDown.setEnabled(false);
				contextMenuItemDown.setEnabled(false);
			}
			fireSetUpDownControls();
		}
	}

	/**
	 * Refreshes only the context menu Remove item. No Remove button is created by this class.
	 */
	public void setRemoveControls() {
		if (hasAddRemoveButtons()) {
			TreeItem item[] = gridMovableItems.getSelection();
			contextMenuItemRemove.setEnabled(fireItemCanRemove(item));
		}
	}
	
	private TreeItem getFirstItem() {
		TreeItem ti = null;
		if (gridMovableItems.getItemCount() > 0) {
			ti = gridMovableItems.getItem(0);
		}
		return ti;
	}
	
	private TreeItem getLastItem() {
		TreeItem ti = null;
		if (gridMovableItems.getItemCount() > 0) {
			ti = gridMovableItems.getItem(gridMovableItems.getItemCount() - 1);
		}
		return ti;
	}

	private TreeItem getFirstChild(TreeItem treeItem) {
		TreeItem ti = null;
		if (treeItem != null && treeItem.getItemCount() > 0) {
			ti = treeItem.getItem(0);
		}
		return ti;
	}
	
	private TreeItem getLastChild(TreeItem treeItem) {
		TreeItem ti = null;
		if (treeItem != null && treeItem.getItemCount() > 0) {
			ti = treeItem.getItem(treeItem.getItemCount() - 1);
		}
		return ti;
	}

	public Button getBtnAdd() {
		return btnAdd;
	}

	public Button getBtnDown() {
		return btnDown;
	}

	public Button getBtnUp() {
		return btnUp;
	}

	public Menu getContextMenu() {
		return contextMenu;
	}

	public MenuItem getContextMenuItemAdd() {
		return contextMenuItemAdd;
	}

	public MenuItem getContextMenuItemDown() {
		return contextMenuItemDown;
	}

	public MenuItem getContextMenuItemUp() {
		return contextMenuItemUp;
	}

	public Tree getGridMovableItems() {
		return gridMovableItems;
	}

	/**
	 * Replacing the tree after createGrid leaves the listeners, menu and editors attached to the
	 * old tree.
	 */
	public void setGridMovableItems(Tree gridMovableItems) {
		this.gridMovableItems = gridMovableItems;
	}

	public MenuItem getContextMenuItemRemove() {
		return contextMenuItemRemove;
	}

	public FormToolkit getToolkit() {
		return toolkit;
	}

	public void setToolkit(FormToolkit toolkit) {
		this.toolkit = toolkit;
	}

	Composite getComposite() {
		return composite;
	}

	public boolean hasAddRemoveButtons() {
		return addRemoveButtons;
	}

	public void setAddRemoveButtons(boolean addRemoveButtons) {
		this.addRemoveButtons = addRemoveButtons;
	}

	public boolean hasMoveUpDownButtons() {
		return moveUpDownButtons;
	}

	public void setMoveUpDownButtons(boolean moveUpDownButtons) {
		this.moveUpDownButtons = moveUpDownButtons;
	}

	public int getOrigin() {
		return origin;
	}

	public void setOrigin(int origin) {
		this.origin = origin;
	}
	
	/**
	 * Every column must be added through this method so inLineControls stays index-aligned with
	 * the tree's columns. Any style other than exactly SWT.READ_ONLY makes this column the new
	 * lastEditableColumn. With columns added as read-only, editable, read-only, the value stays 1.
	 */
	public TreeColumn addColumn(String name, int type, int length, int style, Domain domain, String tooltip) {
		TreeColumn column = new TreeColumn(gridMovableItems, SWT.LEFT);
		column.setText(name);
		column.setWidth(length);
		InLineControl ilc = new InLineControl();
		ilc.setType(type);
		ilc.setStyle(style);
		ilc.setDomain(domain);
		ilc.setTooltip(tooltip);
		inLineControls.add(ilc);
		if (style != SWT.READ_ONLY) {
			lastEditableColumn = inLineControls.size() - 1;
		}
		return column;
	}

	public TreeColumn addColumn(String name, int type, int length, int style, Domain domain) {
		return addColumn(name, type, length, style, domain, ""); //$NON-NLS-1$
	}
	
	public void addImageColumn() {
		addImageColumn(""); //$NON-NLS-1$
	}
	
	public void addImageColumn(String tooltip) {
		// Image columns are read-only type-2 columns, 35 pixels wide by default.
		addColumn("", 2, 35, SWT.READ_ONLY, null, tooltip); //$NON-NLS-1$
	}
	
	public void addImageColumn(String title, int length, String tooltip) {
		addColumn(title, 2, length, SWT.READ_ONLY, null, tooltip);
	}
	
	/**
	 * Adds SWT.FLAT to the stored style for flat grids. setStyleColumn changes the stored style
	 * afterwards.
	 */
	public int getStyle(int gridColumn) {
		int columnStyle = (inLineControls.get(gridColumn)).getStyle();
		return isFlat() ? columnStyle | SWT.FLAT : columnStyle;
	}
	
	private Domain getDomain(int gridColumn) {
		return (inLineControls.get(gridColumn)).getDomain();
	}

	private int getGridStyle() {
		// SWT.MULTI allows several rows to be selected, which disables Up/Down in
		// setUpDownControls.
		int gridStyle = SWT.BORDER | SWT.FULL_SELECTION | SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.HIDE_SELECTION;
		return isFlat() ? gridStyle | SWT.FLAT : gridStyle;
	}

	private int getType(int gridColumn) {
		return (inLineControls.get(gridColumn)).getType();
	}
	
	private String getToolTipText(int gridColumn) {
		return (inLineControls.get(gridColumn)).getTooltip();
	}

	/**
	 * On a double click, scans top-level rows and, for each column, first tests that row's direct
	 * children and then the row itself. The first cell containing the point gets an editor. A
	 * child hit passes the child's index within its parent as the row number. Only two levels are
	 * reached, so deeper rows never get an editor from here.
	 */
	private Listener getCellSelectionListner() {
		Listener cellListener = new Listener() {

			@Override
			public void handleEvent(Event e) {
				Point pt = new Point(e.x, e.y);
				boolean controlAdded = false;
				for (int gridRow = 0; gridRow < gridMovableItems.getItemCount() && !controlAdded; gridRow++) {
					for (int gridColumn = 0; gridColumn < gridMovableItems.getColumnCount() && !controlAdded; gridColumn++) {
						TreeItem item = gridMovableItems.getItem(gridRow);
						for (int childRow = 0; childRow < item.getItemCount() && !controlAdded; childRow++) {
							for (int childColumn = 0; childColumn < gridMovableItems.getColumnCount() && !controlAdded; childColumn++) {
								TreeItem childItem = item.getItem(childRow);
								Rectangle rect = childItem.getBounds(childColumn);
								if (rect.contains(pt)) {
									addInLineControl(childItem, childRow, childColumn);
									controlAdded = true;
								}
							}
						}
						Rectangle rect = item.getBounds(gridColumn);
						if (rect.contains(pt)) {
							addInLineControl(item, gridRow, gridColumn);
							controlAdded = true;
						}
					}
				} 
			}
		};
		return cellListener;
	}	
	
	private Listener getHyperlinkSelectionListner() {
		Listener cellListener = new Listener() {

			@Override
			public void handleEvent(Event e) {
				Point pt = new Point(e.x, e.y);
				int col;
				// getItem(Point) finds the row under the pointer at any depth. Columns are scanned
				// from right to left, and the first cell containing the point is used.
				TreeItem item = gridMovableItems.getItem(pt);
				if (item != null) {
					for (col = gridMovableItems.getColumnCount() - 1; col >= 0; --col) {
				        Rectangle cellBounds = item.getBounds(col);
				        if (cellBounds.contains(pt)) {
				            // Hyperlink cells (type 5) get their control as soon as the pointer
				            // hovers over them, with no click needed.
				            if (getType(col) == 5) {
				            	addInLineControl(item, gridMovableItems.indexOf(item), col);
				            }
				            setTooltipForCell(item, col);
				            break;
				        }
					}
				}
			}
		};
		return cellListener;
	}

	/**
	 * A column tooltip takes precedence. Without one, the cell's own text becomes the tooltip only
	 * when it is wider than the visible text area. For example, a 120-pixel string in a text area
	 * 100 pixels wide (99 available) shows the text, while a 90-pixel string gives no tooltip.
	 * Column 0 gets 5 extra pixels of allowance.
	 */
	protected void setTooltipForCell(TreeItem item, int columnNumber) {
		String tooltipText = getToolTipText(columnNumber);
		if (tooltipText == null || tooltipText.length() == 0) {
			int availableWidth = item.getTextBounds(columnNumber).width - 1;
			if (columnNumber == 0) {
				availableWidth += 5;
			}
			String text = item.getText(columnNumber);
			// The GC is created only to measure text and is disposed at once, because GCs hold
			// native resources.
			GC gc = new GC(gridMovableItems);
			int neededWidth = gc.stringExtent(text).x;
			gc.dispose();
			if (neededWidth > availableWidth) {
				tooltipText = text;
			}
		}
		gridMovableItems.setToolTipText(tooltipText);
	}

	private Listener getMouseExitListener() {
		Listener listener = new Listener() {
			
			@Override
			public void handleEvent(Event event) {
				// Clears the tooltip so text from the last hovered cell does not appear after the
				// pointer leaves and re-enters.
				gridMovableItems.setToolTipText(""); //$NON-NLS-1$
			}

		};
		return listener;
	}
	
	private Listener getFocusInListener() {
		Listener cellListener = new Listener() {
			@Override
			public void handleEvent(Event e) {
				MovableItemGrid.this.fireRegisterShortKeys();
			}
		};
		return cellListener;
	}	
	
	private Listener getFocusOutListener() {
		Listener cellListener = new Listener() {
			@Override
			public void handleEvent(Event e) {
				MovableItemGrid.this.fireUnRegisterShortKeys();
		}
		};
		return cellListener;
	}	
	
	/**
	 * Returns the item's position among its siblings (within its parent, or among the top-level
	 * rows), or -1 when it is not found.
	 */
	private int getItemIndex(TreeItem selectedItem) {
		int index = -1;

		TreeItem parent = selectedItem.getParentItem();
		if (parent != null) {
			TreeItem[] items = parent.getItems();
			for (int i = 0; i < items.length; i++) {
				if (items[i] == selectedItem) {
					index = i;
					break;
				}
			}

		} else {
			TreeItem[] items = gridMovableItems.getItems();
			for (int i = 0; i < items.length; i++) {
				if (items[i] == selectedItem) {
					index = i;
					break;
				}
			}
		}
		return index;
	}
	
	/**
	 * Listeners get a before and an after event around the editor creation. They fire even for
	 * type values with no editor case, and the after event needs a selection.
	 */
	public void addInLineControl(TreeItem treeItem, int gridRow, int gridColumn) {
		fireBeforeInLineControlAdded(gridRow, gridColumn);
		int type = getType(gridColumn);
		switch (type) {
		case 1:
			addComboBox(treeItem, gridRow, gridColumn);
			break;
		case 2:
			addTextBox(treeItem, gridRow, gridColumn);
			break;
		case 3:
			addCheckBox(treeItem, gridRow, gridColumn);
			break;
		case 5:
			addHyperlink(treeItem, gridRow, gridColumn);
			break;
		}
		
		fireAfterInLineControlAdded(gridRow, gridColumn);
	}
	
	/**
	 * Creates checkboxes only, and sends no before event. It fits rows that should show their
	 * checkboxes without a user click.
	 */
	public void addStaticControl(TreeItem treeItem, int gridRow, int gridColumn) {
		int type = getType(gridColumn);
		switch (type) {
		case 3:
			addCheckBox(treeItem, gridRow, gridColumn);
			break;
		}
		
		fireAfterInLineControlAdded(gridRow, gridColumn);
	}
	
	/**
	 * The combo is created with no entries. The new control is exposed through getInLineComboBox,
	 * and the selection listener copies the chosen text into the cell.
	 */
	private void addComboBox(TreeItem treeItem, int gridRow, int gridColumn) {
		int style = getStyle(gridColumn);
		TreeEditor editor = new TreeEditor(gridMovableItems);
		inLineComboBox = new CCombo(gridMovableItems, style);
		inLineComboBox.setVisibleItemCount(15);

		if (isFlat()) {
			inLineComboBox.setBackground(toolkit.getColors().getBackground());
		}
		inLineComboBox.setText(treeItem.getText(gridColumn));
		inLineComboBox.addTraverseListener(getTabListener(treeItem, gridColumn, gridRow));
		inLineComboBox.addTraverseListener(getEscapeListener(editor, gridRow, gridColumn));
		
		inLineComboBox.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent me) {
				CCombo lCombo = (CCombo) editor.getEditor();
				editor.getItem().setText(gridColumn, lCombo.getText());
				fireItemCellChanged(editor.getItem(), gridRow, gridColumn);
			}
		});
		
		inLineComboBox.addFocusListener(getFocusListener(editor, gridRow, gridColumn));
		
		// Focus is taken before the editor is attached, so the focus listener's focusLost later
		// removes the combo when the user leaves the cell.
		inLineComboBox.setFocus();
		selectCurrent(treeItem);
		// Stretches the editor to the full cell width.
		editor.grabHorizontal = true;
		editor.setEditor(inLineComboBox, treeItem, gridColumn);
	}

	private void addTextBox(TreeItem treeItem, int gridRow, int gridColumn) {
		int style = getStyle(gridColumn);
		final TreeEditor editor = new TreeEditor(gridMovableItems);

		inLineTextBox = new Text(gridMovableItems, style);
		if (isFlat()) {
			inLineTextBox.setBackground(toolkit.getColors().getBackground());	
		}
		inLineTextBox.setText(treeItem.getText(gridColumn));
		inLineTextBox.addTraverseListener(getTabListener(treeItem, gridColumn, gridRow));
		inLineTextBox.addTraverseListener(getEscapeListener(editor, gridRow, gridColumn));
		
		// Every keystroke is copied into the cell and reported, so the cell text is already up to
		// date when the editor closes.
		inLineTextBox.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(final ModifyEvent me) {

				Text lText = (Text) editor.getEditor();
				editor.getItem().setText(gridColumn, lText.getText());
				fireItemCellChanged(editor.getItem(), gridRow, gridColumn);
			}
		});

		final Domain aDomain = getDomain(gridColumn);			
		if (aDomain != null) {
			// Limits the text box to the domain's length whether or not the domain has an
			// expression.
			inLineTextBox.setTextLimit(aDomain.getLength());
		}
		inLineTextBox.addVerifyListener(new VerifyListener() {
			@Override
			public void verifyText(final VerifyEvent e) {
				if (aDomain != null) {
					if (aDomain.getExpression() != null && !aDomain.getExpression().equalsIgnoreCase("")) { //$NON-NLS-1$
						VerifyText vt = new VerifyText();
						// The edit is rejected when the text after it does not match the domain.
						e.doit = vt.matchesDomain(inLineTextBox.getText(), e, aDomain);
					}
				}
			}
		});
		inLineTextBox.addFocusListener(getFocusListener(editor, gridRow, gridColumn));
		inLineTextBox.setFocus();
		if (!treeItem.isDisposed()) {
			selectCurrent(treeItem);
		}
		editor.grabHorizontal = true;
		editor.setEditor(inLineTextBox, treeItem, gridColumn);
	}
	
	private void addHyperlink(TreeItem treeItem, int gridRow, int gridColumn) {
		int style = getStyle(gridColumn);
		final TreeEditor editor = new TreeEditor(gridMovableItems);
		// A flat grid creates the hyperlink inside the tree through the toolkit. A non-flat grid
		// creates it in the grid's composite instead.
		if (isFlat()) {
			inLineHyperlink = toolkit.createHyperlink(gridMovableItems, "", style);		 //$NON-NLS-1$
		} else {
			inLineHyperlink = new Hyperlink(getComposite(), style);
		}
		if (isFlat()) {
			inLineHyperlink.setBackground(toolkit.getColors().getBackground());	
		}
		inLineHyperlink.setText(treeItem.getText(gridColumn));
		inLineHyperlink.addTraverseListener(getTabListener(treeItem, gridColumn, gridRow));
		inLineHyperlink.addTraverseListener(getEscapeListener(editor, gridRow, gridColumn));
		inLineHyperlink.addFocusListener(getFocusListener(editor, gridRow, gridColumn));
		// Activating the link reports the cell to listeners the same way a left click on a row
		// does.
		inLineHyperlink.addHyperlinkListener(getHyperlinkListener(editor, gridColumn));

		inLineHyperlink.setFocus();
		selectCurrent(treeItem);
		editor.grabHorizontal = true;
		editor.setEditor(inLineHyperlink, treeItem, gridColumn);
	}
	
	/**
	 * At most one checkbox per cell is kept. A checkbox left from an earlier call is found under
	 * the keyed data, its checked state is carried over and its control is disposed before a new
	 * one replaces it. The new editor is stored under the same key so moves and disposeCheckboxes
	 * can find it.
	 */
	private void addCheckBox(TreeItem treeItem, int gridRow, int gridColumn) {

		boolean chkValue = false;
		if (treeItem.getData(KEY_EDITOR + String.valueOf(gridColumn)) != null) {
			TreeEditor oldEditor = (TreeEditor) treeItem.getData(KEY_EDITOR + String.valueOf(gridColumn));
			chkValue = ((Button) oldEditor.getEditor()).getSelection();
			oldEditor.getEditor().dispose();
		}		
		final TreeEditor editor = new TreeEditor(gridMovableItems);
		treeItem.setData(KEY_EDITOR + String.valueOf(gridColumn), editor);
		
		staticCheckBox = new Button(gridMovableItems, SWT.CHECK | SWT.FLAT);
		staticCheckBox.setSelection(chkValue);
		staticCheckBox.pack();
		
		
		if (isFlat()) {
			staticCheckBox.setBackground(toolkit.getColors().getBackground());	
		}
		staticCheckBox.setText(treeItem.getText(gridColumn));
		staticCheckBox.addTraverseListener(getTabListener(treeItem, gridColumn, gridRow));
		staticCheckBox.addTraverseListener(getEscapeListener(editor, gridRow, gridColumn));
		staticCheckBox.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				Button lButton = (Button) editor.getEditor();
				setCheckBoxValue(lButton.getSelection());
				fireItemCellChanged(editor.getItem(), gridRow, gridColumn);
			}
		});
		
		int minWidth = 0;
		// The editor is sized to the checkbox's preferred size and centred in the cell, instead of
		// being stretched across the cell like the text editors.
		Point size = staticCheckBox.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		editor.minimumWidth = size.x;
		minWidth = Math.max(size.x, minWidth);
		editor.minimumHeight = size.y;       
		editor.horizontalAlignment = SWT.CENTER;
		editor.verticalAlignment = SWT.CENTER;
		editor.setEditor(staticCheckBox, treeItem, gridColumn);
		selectCurrent(treeItem);
	}
	
	
	/**
	 * Used by every editor type. On focus gain a text column selects all its text, so typing
	 * replaces the value. On focus loss, listeners are told only when the last-created text box
	 * (unless its ACTION data is BROWSE) or combo is still alive. The editor's control is then
	 * disposed in every case, which ends the edit.
	 */
	private FocusListener getFocusListener(final TreeEditor editor, final int gridRow, final int gridColumn) {
		FocusListener fcl = new FocusListener() {
			@Override
			public void focusGained(final FocusEvent e) {
				if (getType(gridColumn) == 2) {
					getInLineTextBox().selectAll();
				}
			}
			
			@Override
			public void focusLost(final FocusEvent e) {
				if (editor != null) {
					if (getInLineTextBox() != null && !getInLineTextBox().isDisposed() && getInLineTextBox().getData("ACTION") != "BROWSE") { //$NON-NLS-1$ //$NON-NLS-2$
						fireCellFocusLost(editor.getItem(), gridRow, gridColumn);
					} else if (getInLineComboBox() != null && !getInLineComboBox().isDisposed()) {
						fireCellFocusLost(editor.getItem(), gridRow, gridColumn);	
					}
					Control oldEditor = editor.getEditor();
					if (oldEditor != null) {
						oldEditor.dispose();
					}
				}
			}
		};
		return fcl;
	}

	private IHyperlinkListener getHyperlinkListener(final TreeEditor editor, final int gridColumn) {
		IHyperlinkListener hpl = new IHyperlinkListener() {

			@Override
			public void linkActivated(final HyperlinkEvent e) {
				fireHyperlinkActivated(editor.getItem(), gridColumn);
			}

			@Override
			public void linkEntered(final HyperlinkEvent e) {
			}

			@Override
			public void linkExited(final HyperlinkEvent e) {
			}
			
		};
		return hpl;
	}

	
	/**
	 * Tab and Shift+Tab move the editor to another cell. The old editor is removed by its own
	 * focusLost when the new one takes focus.
	 */
	private TraverseListener getTabListener(final TreeItem treeItem, final int gridColumn, final int gridRow) {
		TraverseListener tl = new TraverseListener() {
			@Override
			public void keyTraversed(final TraverseEvent e) {
				switch (e.detail) {
				case SWT.TRAVERSE_TAB_NEXT:
					selectNextCell(treeItem, gridColumn, gridRow);
					break;
				case SWT.TRAVERSE_TAB_PREVIOUS:
					selectPreviousCell(treeItem, gridColumn, gridRow);
					break;
				}
			}
		};
		return tl;
	}


	/**
	 * Escape disposes the editor without writing anything more, but text-box edits were already
	 * copied by the modify listener. The item is then passed to listeners, and fireCellEscaped
	 * skips items that have been disposed.
	 */
	private TraverseListener getEscapeListener(final TreeEditor editor, final int gridRow, final int gridColumn) {
		TraverseListener tl = new TraverseListener() {
			
			@Override
			public void keyTraversed(final TraverseEvent e) {
				switch (e.detail) {
				case SWT.TRAVERSE_ESCAPE:
					if (editor != null) {
						Control oldEditor = editor.getEditor();
						if (oldEditor != null) {
							oldEditor.dispose();
						}
						fireCellEscaped(editor.getItem(), gridRow, gridColumn);
					}
					break;
				}
			}
		};
		return tl;
	}
	
	/**
	 * Take columns 0 read-only, 1 and 2 editable, so the last editable column is 2. Tab from
	 * column 1 opens column 2. Tab from column 2 on the last sibling row asks the listeners to add
	 * a row, if none vetoes. Tab from column 2 on an earlier row opens column 1 of the next
	 * top-level row.
	 */
	public void selectNextCell(TreeItem treeItem, int gridColumn, int gridRow) {
		if (gridColumn < lastEditableColumn) {
			// The check against 0 also rules out -1 (no editable column to the right).
			if (getNextEditable(gridColumn) > 0) {
				addInLineControl(treeItem, gridRow, getNextEditable(gridColumn));
			}
		}
		if (gridColumn == lastEditableColumn) {
			if (getRows(treeItem) == gridRow + 1) {
				if (!fireItemCanBeAdded()) {
					return;
				}
				fireItemAdd();
			} else if (gridMovableItems.getItemCount() > gridRow + 1) {
				TreeItem nextItem = gridMovableItems.getItem(gridRow + 1);
				addInLineControl(nextItem, gridRow + 1, getNextEditable(-1));
			}
		}
	}
	
	/**
	 * With columns 0 read-only and 1, 2 editable, Shift+Tab from column 2 opens column 1. From
	 * column 1 on row 2, column 0 is not editable, so column 2 of row 1 opens instead. Row 0 does
	 * not wrap.
	 */
	public void selectPreviousCell(TreeItem treeItem, int gridColumn, int gridRow) {
		if (gridColumn > 0 && getPreviousEditable(gridColumn) >= 0) {
			addInLineControl(treeItem, gridRow, getPreviousEditable(gridColumn));
		}
		if (gridColumn == getNextEditable(-1) && gridRow != 0) {
			TreeItem nextItem = gridMovableItems.getItem(gridRow - 1);
			addInLineControl(nextItem, gridRow - 1, lastEditableColumn);
		}
	} 

	/**
	 * Replaces any multi-selection with this single row and tells the listeners about it.
	 */
	public void selectCurrent(TreeItem treeItem) {
		TreeItem fcs[] = new TreeItem[1];
		fcs[0] = treeItem;
		gridMovableItems.setSelection(fcs);
		fireItemSelected();
	}
	
	/**
	 * Returns the first column after the given one that is not read-only, or -1 when there is
	 * none. Calling it with -1 gives the first editable column.
	 */
	private int getNextEditable(int column) {
		int nextEditable = -1;
		for (int i = column + 1; i < inLineControls.size() && nextEditable == -1; i++) {
			if ((inLineControls.get(i)).getStyle() != SWT.READ_ONLY) {
				nextEditable = i;
			}
		}
		return nextEditable;
	}
	
	private int getPreviousEditable(int column) {
		int prevEditable = -1;
		for (int i = column - 1; i >= 0 && prevEditable == -1; i--) {
			if ((inLineControls.get(i)).getStyle() != SWT.READ_ONLY) {
				prevEditable = i;
			}
		}
		return prevEditable;
	}
	
	public SelectionListener getCopySelectionListener() {
		SelectionListener sl = new SelectionListener() {

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				doCopy();
			}
		};
		return sl;
	}

	/**
	 * The clipboard text comes from the first listener that supplies one. It is stored under the
	 * grid's own transfer type, so only a matching transfer can read it back.
	 */
	public void doCopy() {
		String tdeAsString = fireGetTdeAsString();
		Transfer[] types = new Transfer[] {MovableItemTransfer.getInstance()};
		clipBoard.setContents(new Object[] { tdeAsString }, types);
	}	
	
	public SelectionListener getPasteSelectionListener() {
		SelectionListener sl = new SelectionListener() {

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {
			}

			@Override
			public void widgetSelected(final SelectionEvent e) {
				doPaste();
			}
		};
		return sl;
	}
	
	/**
	 * The available clipboard types are checked first, so reading contents of another format is
	 * skipped. A null read is also ignored before the data goes to the listeners.
	 */
	public void doPaste() {
		if (!isSupportedType()) {
			return;
		}
		MovableItemTransfer transfer = MovableItemTransfer.getInstance();
		String data = (String) clipBoard.getContents(transfer);
		if (data == null) {
			return;
		}
		fireExecutePaste(data);
	}
	
	private boolean isSupportedType() {
		TransferData availableTypes[] = clipBoard.getAvailableTypes();
		boolean supported = false;
		for(int i = 0; i < availableTypes.length; i++) {
			if (MovableItemTransfer.getInstance().isSupportedType(availableTypes[i])) {
				supported = true;
				break;
			}
		}
		return supported;
	}

	/**
	 * Counts the item and its siblings. selectNextCell compares this count with the row index to
	 * decide whether the row is the last one.
	 */
	private int getRows(TreeItem treeItem) {
		if (treeItem.getParentItem() == null) {
			return gridMovableItems.getItemCount();
		}
		return treeItem.getParentItem().getItemCount();
	}
	
	public CCombo getInLineComboBox() {
		return inLineComboBox;
	}

	public Text getInLineTextBox() {
		return inLineTextBox;
	}

	public boolean isFlat() {
		return flat;
	}

	public void setFlat(boolean flat) {
		this.flat = flat;
	}
	
	public Button getStaticCheckBox() {
		return staticCheckBox;
	}
	
	/**
	 * Disposes the checkbox controls of one row only, without its children. The keyed data is
	 * cleared so addCheckBox does not try to reuse a disposed editor later.
	 */
	public void disposeCheckboxes(TreeItem treeItem) {
		int gridColumns = inLineControls.size();
		for (int i = 0; i < gridColumns; i++) {
			if (getType(i) == 3) {
				if (treeItem.getData(MovableItemGrid.KEY_EDITOR + String.valueOf(i)) != null) {
					TreeEditor oldEditor = (TreeEditor) treeItem.getData(MovableItemGrid.KEY_EDITOR + String.valueOf(i));
					oldEditor.getEditor().dispose();
					treeItem.setData(MovableItemGrid.KEY_EDITOR + String.valueOf(i), null);
				}
			}
		}
	}
	
	/**
	 * Iterates through all treeitems and their children and disposes all
	 * checkboxes.
	 */
	public void disposeAllCheckboxes() {
		// Walks the whole tree depth-first, starting from the top-level rows.
		disposeAllCheckboxes(getGridMovableItems().getItems());
	}

	private void disposeAllCheckboxes(TreeItem[] treeItems) {
		for (TreeItem treeItem : treeItems) {
			disposeCheckboxes(treeItem);
			disposeAllCheckboxes(treeItem.getItems());
		}
	}

	public boolean getCheckBoxValue() {
		return checkBoxValue;
	}

	public void setCheckBoxValue(boolean checkBoxValue) {
		this.checkBoxValue = checkBoxValue;
	}
	
	/**
	 * Changes a column's editor style after creation. lastEditableColumn is not recomputed, so
	 * setLastEditableColumn may need to be called too.
	 */
	public void setStyleColumn(int gridColumn, int style) {
		(inLineControls.get(gridColumn)).setStyle(style);
	}
	
	public void setTypeColumn(int gridColumn, int type) {
		(inLineControls.get(gridColumn)).setType(type);
	}
	
	public void setLastEditableColumn(int aLastEditableColumn) {
		lastEditableColumn = aLastEditableColumn;
	}
	
	/**
	 * Runs on every focus-in. The delete-handler activation held by the plugin is shared by all
	 * grids, so any previous activation is deactivated before this grid's own is stored in its
	 * place. The handler's action removes the selection only when no listener vetoes it.
	 */
	private void registerStandardShortKeys() {
		Action removeAction = new Action() {
			@Override
			public void run() {
				if (fireItemCanRemove(gridMovableItems.getSelection())) {
					fireItemRemoved(gridMovableItems.getSelection());
					setUpDownControls();
				}
			}
		};
		
		IHandlerService handlerService = FourglstudioUiPlugin.getDefault().getWorkbench().getAdapter(IHandlerService.class);
		IHandler actionHandler = new ActionHandler(removeAction);
		if (handlerService != null) {
			if (FourglstudioUiPlugin.getHandlerActivationDelete() != null) {
				handlerService.deactivateHandler(FourglstudioUiPlugin.getHandlerActivationDelete());
			}
		} 
		if (handlerService != null) {
			FourglstudioUiPlugin.setHandlerActivationDelete(handlerService.activateHandler("com.branerix.ln.studio.apps.ui.remove", actionHandler)); //$NON-NLS-1$
		}
	}

	/**
	 * Deactivates the shared activation but leaves the stored reference in the plugin unchanged.
	 */
	private void unRegisterStandardShortKeys() {
		IHandlerService handlerService = FourglstudioUiPlugin.getDefault().getWorkbench().getAdapter(IHandlerService.class);
		if (handlerService != null) {
			if (FourglstudioUiPlugin.getHandlerActivationDelete() != null) {
				handlerService.deactivateHandler(FourglstudioUiPlugin.getHandlerActivationDelete());
			}
		} 
	}
	
	public boolean isAddMode() {
		return addMode;
	}

	public void setAddMode(boolean addMode) {
		this.addMode = addMode;
	}
	
	/**
	 * Read only when addButtons runs, so it must be set before createGrid. Null keeps the default
	 * label.
	 */
	public void setAddButtonText(String btnAddText) {
		this.btnAddText = btnAddText;
	}
	
	/**
	 * Read only when addMenuItemAdd runs. Null keeps the default label with its Alt+A hint.
	 */
	public void setContextMenuItemAddText(String contextMenuItemAddText) {
		this.contextMenuItemAddText = contextMenuItemAddText;
	}
}
