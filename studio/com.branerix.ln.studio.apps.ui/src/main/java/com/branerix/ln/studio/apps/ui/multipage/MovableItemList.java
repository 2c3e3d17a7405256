/*
 * Wraps an SWT list with optional Add/Remove and Up/Down controls, offered both as push buttons
 * and as a right-click menu, and reports user actions to registered listeners. Callers set the
 * toolkit, multiplicity and origin and register listeners, then call createList once; it builds
 * the list, then the buttons, then the context menu, and only then calls setUpDownControls, which
 * needs the Up/Down buttons and menu items to exist. Moves are done on the list widget itself,
 * while adding and removing are left to the listeners. Every listener callback receives the origin
 * value, and for the add and remove checks a single refusal from any listener wins.
 */
package com.branerix.ln.studio.apps.ui.multipage;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.FourglstudioEnums;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * This widget contains a list widget with a custom selection listener that will
 * allow you to add items using the listener. If the list should have
 * up/down/add/remove buttons, use the option booleans.
 */
public class MovableItemList {

	/**
	 * Must be set before createList, because addButtons creates its buttons through it.
	 */
	private FormToolkit toolkit;
	/**
	 * Shared scratch layout object; each widget gets a freshly built instance assigned here.
	 */
	private GridData gd;
	private boolean addRemoveButtons;
	private boolean moveUpDownButtons;
	private List lstMovableItems;
	private Button btnAdd;
	private Button btnUp;
	private Button btnDown;
	private Menu contextMenu;
	private MenuItem contextMenuItemAdd;
	private MenuItem contextMenuItemUp;
	private MenuItem contextMenuItemDown;
	private MenuItem contextMenuItemRemove;
	/**
	 * Listeners are notified in registration order; addMovableListItemListener keeps out
	 * duplicates.
	 */
	private java.util.List<IMovableListItemListener> lstMovableItemListeners = new ArrayList<IMovableListItemListener>(1);
	private java.util.List<Button> lstAdditionalButtons = new ArrayList<Button>();
	/**
	 * Passed unchanged to every listener callback, so one listener can tell apart several lists it
	 * is registered with.
	 */
	private int origin;
	/**
	 * SWT style bits for the list, read only inside createList, so a change must come before that
	 * call.
	 */
	private int multiplicity = SWT.SINGLE;

	/**
	 * The add flag controls both the Add button and the Add/Remove menu entries, and the move flag
	 * controls the Up/Down button and menu pairs.
	 */
	public void createList(Composite aComposite, boolean add, boolean move) {
		setAddRemoveButtons(add);
		setMoveUpDownButtons(move);
		lstMovableItems = new List(aComposite, getMultiplicity() | SWT.FLAT | SWT.V_SCROLL);
		lstMovableItems.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// The menu is rebuilt on each selection so that the Remove and Add enabled states
				// reflect listener answers for the new selection.
				addContextMenu(((List) e.widget).getParent());
				setUpDownControls();
				fireItemSelected(lstMovableItems.getSelectionIndex());
			}
		});
		lstMovableItems.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDown(MouseEvent e) {
				if (e.button > 1) { // ignore left button clicks
					// A multi-selection is left as it is so the context menu can act on all
					// selected rows; otherwise the row under the pointer becomes the selection.
					if (lstMovableItems.getSelectionCount() <= 1) {
						List list = (List) e.widget;
						// Converts the click's pixel position to a row index, for example y 40
						// with item height 18 and top index 3 gives 40/18 + 3 = 5.
						int clickedIndex = e.y / list.getItemHeight() + list.getTopIndex();
						list.setSelection(clickedIndex);
						fireItemSelected(clickedIndex);
					}
					addContextMenu(((List) e.widget).getParent());
					setUpDownControls();
				}
			}
		});
		gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		// The list spans three grid rows so that it sits beside the Add, Up and Down buttons
		// created next in the same parent.
		gd.verticalSpan = 3;
		lstMovableItems.setLayoutData(gd);

		addButtons(aComposite);
		addContextMenu(aComposite);

		setUpDownControls();

	}

	/**
	 * The Add button's enabled state is asked of the listeners only once, here, so listeners must
	 * be registered before createList to have a say.
	 */
	protected void addButtons(Composite aComposite) {
		// btnAdd
		if (hasAddRemoveButtons()) {
			btnAdd = toolkit.createButton(aComposite, "&Add", SWT.PUSH);
			btnAdd.addSelectionListener(getAddItemSelectionListener());
			gd = new GridData(SWT.FILL, SWT.NONE, false, false);
			btnAdd.setLayoutData(gd);
			if (!fireItemCanBeAdded()) {
				btnAdd.setEnabled(false);
			}
		}
		// btnUp
		if (hasMoveUpDownButtons()) {
			btnUp = toolkit.createButton(aComposite, "&Up", SWT.PUSH);
			btnUp.addSelectionListener(getMoveItemSelectionListener(FourglstudioEnums.Direction.Up));
			gd = new GridData(SWT.FILL, SWT.NONE, false, false);
			btnUp.setLayoutData(gd);
			// btnDown
			btnDown = toolkit.createButton(aComposite, "&Down", SWT.PUSH);
			btnDown.addSelectionListener(getMoveItemSelectionListener(FourglstudioEnums.Direction.Down));
			gd = new GridData(SWT.FILL, SWT.NONE, false, false);
			btnDown.setLayoutData(gd);
		}
		// Buttons supplied through addButton are moved into this composite after the built-in
		// ones, which places them after those buttons in the layout.
		Iterator<Button> iter = lstAdditionalButtons.iterator();
		while (iter.hasNext()) {
			Button addButton = iter.next();
			addButton.setParent(aComposite);
		}

	}

	public void addButton(Button aAddButton) {
		lstAdditionalButtons.add(aAddButton);
	}

	/**
	 * The same factory serves both the buttons and the menu items, so both paths share the bounds
	 * checks and the refresh of the Up/Down states.
	 */
	protected SelectionListener getMoveItemSelectionListener(final FourglstudioEnums.Direction direction) {
		SelectionListener sl = new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				int selectedItem = lstMovableItems.getSelectionIndex();
				switch (direction) {
				case Down:
					// Down needs the selection to be above the last row, and Up needs it below the
					// first, so a move never leaves the list's range.
					if (selectedItem < lstMovableItems.getItemCount() - 1) {
						itemMoveDown(selectedItem);
					}
					break;
				case Up:
					if (selectedItem > 0) {
						itemMoveUp(selectedItem);
					}
					break;
				default:
					break;
				}
				setUpDownControls();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				/* Not used. */

			}
		};
		return sl;
	}

	protected SelectionListener getAddItemSelectionListener() {
		SelectionListener sl = new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				fireItemAdd();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				/* Not used. */
			}
		};
		return sl;
	}

	/**
	 * A new menu is attached to the list before the previous one is disposed, so the list is never
	 * left holding a disposed menu. Remove is enabled only if every selected index passes
	 * fireItemCanRemove, so with nothing selected it stays enabled.
	 */
	protected void addContextMenu(Composite aComposite) {
		Menu oldMenu = contextMenu;
		contextMenu = new Menu(aComposite);
		lstMovableItems.setMenu(contextMenu);
		if (oldMenu != null && !oldMenu.isDisposed()) {
			oldMenu.dispose();
		}
		if (hasAddRemoveButtons()) {
			addMenuItemAdd(contextMenu);
			contextMenuItemAdd.setEnabled(fireItemCanBeAdded());

			addMenuItemRemove(contextMenu);
			int[] selectedIndices = lstMovableItems.getSelectionIndices();
			boolean canRemove = true;
			for (int i = 0; i < selectedIndices.length; i++) {
				int item = selectedIndices[i];
				if (!fireItemCanRemove(item)) {
					canRemove = false;
				}
			}
			contextMenuItemRemove.setEnabled(canRemove);
		}
		if (hasMoveUpDownButtons()) {
			addMenuItemsUpDown(contextMenu);
		}

	}

	protected void addMenuItemAdd(Menu aMenu) {
		contextMenuItemAdd = new MenuItem(aMenu, SWT.PUSH);
		contextMenuItemAdd.setText("&Add");
		contextMenuItemAdd.addSelectionListener(getAddItemSelectionListener());
	}

	protected void addMenuItemsUpDown(Menu aMenu) {
		contextMenuItemUp = new MenuItem(aMenu, SWT.PUSH);
		contextMenuItemUp.setText("&Up");
		contextMenuItemUp.addSelectionListener(getMoveItemSelectionListener(FourglstudioEnums.Direction.Up));
		contextMenuItemDown = new MenuItem(aMenu, SWT.PUSH);
		contextMenuItemDown.setText("&Down");
		contextMenuItemDown.addSelectionListener(getMoveItemSelectionListener(FourglstudioEnums.Direction.Down));
	}

	protected void addMenuItemRemove(Menu aMenu) {
		// The first item built here is a separator line placed between Add and Remove in the menu.
		contextMenuItemRemove = new MenuItem(aMenu, SWT.SEPARATOR);
		contextMenuItemRemove = new MenuItem(aMenu, SWT.PUSH);
		contextMenuItemRemove.setText("&Remove");
		contextMenuItemRemove.setImage(FourglstudioUiPlugin.getImage("delete.gif"));
		contextMenuItemRemove.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event event) {
				// Listeners do the actual removal; afterwards the selection jumps to the top
				// visible row and listeners are told about that row.
				int[] indices = lstMovableItems.getSelectionIndices();
				if (indices.length > 0) {
					fireItemRemove(indices);
					lstMovableItems.setSelection(lstMovableItems.getTopIndex());
					fireItemSelected(lstMovableItems.getTopIndex());
					setUpDownControls();
				}
			}
		});
	}

	/**
	 * Update up/down buttons on selection changes.
	 */
	public void setUpDownControls() {
		// All four controls are disabled first and then re-enabled by position, so a missing
		// selection leaves them all off. For example, with four items and index 3 selected, Up is
		// enabled and Down stays disabled.
		if (hasMoveUpDownButtons()) {
			contextMenuItemUp.setEnabled(false);
			contextMenuItemDown.setEnabled(false);
			btnUp.setEnabled(false);
			btnDown.setEnabled(false);

			int i = lstMovableItems.getSelectionIndex();
			if (i < 0) {
				return;
			}
			if (i > 0) {
				btnUp.setEnabled(true);
				contextMenuItemUp.setEnabled(true);
			}
			if (i != lstMovableItems.getItemCount() - 1) {
				btnDown.setEnabled(true);
				contextMenuItemDown.setEnabled(true);
			}
		}
	}

	/**
	 * The row's text is removed and reinserted one position higher, then reselected; listeners get
	 * the original index, so moving row 3 up reports 3 while the row now sits at 2.
	 */
	protected void itemMoveUp(int selectedItem) {
		String itemText = lstMovableItems.getItem(selectedItem);
		lstMovableItems.remove(selectedItem);
		lstMovableItems.add(itemText, selectedItem - 1);
		lstMovableItems.setSelection(selectedItem - 1);
		fireItemMovedUp(selectedItem);
	}

	/**
	 * Mirror of itemMoveUp: row 2 moves to 3, is reselected, and listeners receive 2.
	 */
	protected void itemMoveDown(int selectedItem) {
		String itemText = lstMovableItems.getItem(selectedItem);
		lstMovableItems.remove(selectedItem);
		lstMovableItems.add(itemText, selectedItem + 1);
		lstMovableItems.setSelection(selectedItem + 1);
		fireItemMovedDown(selectedItem);
	}

	public void addMovableListItemListener(IMovableListItemListener cpl) {
		if (lstMovableItemListeners.contains(cpl)) {
			return;
		} else {
			lstMovableItemListeners.add(cpl);
		}

	}

	public void removeMovableListItemListener(IMovableListItemListener cpl) {
		if (lstMovableItemListeners.contains(cpl)) {
			lstMovableItemListeners.remove(cpl);
		}

	}

	/**
	 * Listeners are given only the origin value, not the item index passed in.
	 */
	public void fireItemSelected(int item) {
		if (lstMovableItemListeners != null) {
			Iterator<IMovableListItemListener> listeners = lstMovableItemListeners.iterator();
			while (listeners.hasNext()) {
				IMovableListItemListener listener = listeners.next();
				listener.itemSelected(getOrigin());
			}
		}
	}

	public void fireItemAdd() {
		if (lstMovableItemListeners != null) {
			Iterator<IMovableListItemListener> listeners = lstMovableItemListeners.iterator();
			while (listeners.hasNext()) {
				IMovableListItemListener listener = listeners.next();
				listener.itemAdd(getOrigin());
			}
		}
	}

	public void fireItemMovedUp(int item) {
		if (lstMovableItemListeners != null) {
			Iterator<IMovableListItemListener> listeners = lstMovableItemListeners.iterator();
			while (listeners.hasNext()) {
				IMovableListItemListener listener = listeners.next();
				listener.itemMovedUp(getOrigin(), item);
			}
		}
	}

	public void fireItemMovedDown(int item) {
		if (lstMovableItemListeners != null) {
			Iterator<IMovableListItemListener> listeners = lstMovableItemListeners.iterator();
			while (listeners.hasNext()) {
				IMovableListItemListener listener = listeners.next();
				listener.itemMovedDown(getOrigin(), item);
			}
		}
	}

	public void fireItemRemove(int[] items) {
		if (lstMovableItemListeners != null) {
			Iterator<IMovableListItemListener> listeners = lstMovableItemListeners.iterator();
			while (listeners.hasNext()) {
				IMovableListItemListener listener = listeners.next();
				listener.itemRemove(getOrigin(), items);
			}
		}
	}

	/**
	 * Returns false at the first listener that refuses, and true when there are no listeners.
	 */
	public boolean fireItemCanRemove(int item) {
		boolean canRemove = true;
		if (lstMovableItemListeners != null) {
			Iterator<IMovableListItemListener> listeners = lstMovableItemListeners.iterator();
			while (listeners.hasNext()) {
				IMovableListItemListener listener = listeners.next();
				canRemove = listener.itemCanRemove(getOrigin(), item);
				if (!canRemove) {
					return false;
				}
			}
		}
		return canRemove;
	}

	/**
	 * Same rule as fireItemCanRemove: any listener's refusal wins, and no listeners means adding
	 * is allowed.
	 */
	public boolean fireItemCanBeAdded() {
		boolean canAdd = true;
		if (lstMovableItemListeners != null) {
			Iterator<IMovableListItemListener> listeners = lstMovableItemListeners.iterator();
			while (listeners.hasNext()) {
				IMovableListItemListener listener = listeners.next();
				canAdd = listener.itemCanAdd(getOrigin());
				if (!canAdd) {
					return false;
				}
			}
		}
		return canAdd;
	}

	public Button getBtnAdd() {
		return btnAdd;
	}

	public void setBtnAdd(Button btnAdd) {
		this.btnAdd = btnAdd;
	}

	public Button getBtnDown() {
		return btnDown;
	}

	public void setBtnDown(Button btnDown) {
		this.btnDown = btnDown;
	}

	public Button getBtnUp() {
		return btnUp;
	}

	public void setBtnUp(Button btnUp) {
		this.btnUp = btnUp;
	}

	public Menu getContextMenu() {
		return contextMenu;
	}

	public void setContextMenu(Menu contextMenu) {
		this.contextMenu = contextMenu;
	}

	public MenuItem getContextMenuItemAdd() {
		return contextMenuItemAdd;
	}

	public void setContextMenuItemAdd(MenuItem contextMenuItemAdd) {
		this.contextMenuItemAdd = contextMenuItemAdd;
	}

	public MenuItem getContextMenuItemDown() {
		return contextMenuItemDown;
	}

	public void setContextMenuItemDown(MenuItem contextMenuItemDown) {
		this.contextMenuItemDown = contextMenuItemDown;
	}

	public MenuItem getContextMenuItemUp() {
		return contextMenuItemUp;
	}

	public void setContextMenuItemUp(MenuItem contextMenuItemUp) {
		this.contextMenuItemUp = contextMenuItemUp;
	}

	public List getLstMovableItems() {
		return lstMovableItems;
	}

	public void setLstMovableItems(List lstMovableItems) {
		this.lstMovableItems = lstMovableItems;
	}

	public MenuItem getContextMenuItemRemove() {
		return contextMenuItemRemove;
	}

	public void setContextMenuItemRemove(MenuItem contextMenuItemRemove) {
		this.contextMenuItemRemove = contextMenuItemRemove;
	}

	public FormToolkit getToolkit() {
		return toolkit;
	}

	public void setToolkit(FormToolkit toolkit) {
		this.toolkit = toolkit;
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
	 * @return the multiplicity
	 */
	public int getMultiplicity() {
		return multiplicity;
	}

	/**
	 * @param multiplicity the multiplicity to set
	 */
	public void setMultiplicity(int multiplicity) {
		this.multiplicity = multiplicity;
	}

}
