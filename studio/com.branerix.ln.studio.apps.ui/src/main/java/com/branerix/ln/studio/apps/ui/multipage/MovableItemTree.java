/*
 * Builds a multi-select tree viewer with optional Add/Remove and Up/Down controls, offered both as
 * buttons and in a right-click menu. Every user action is forwarded to the registered listeners;
 * this class never reorders or removes tree content itself. Each callback carries the integer
 * origin, so one listener shared by several trees can tell them apart. Before a move or removal
 * the listeners are polled, and any one of them returning false cancels the action. setToolkit
 * must be called before createTree, and listeners should be registered first too, because Add's
 * enabled state is queried while the controls are built.
 */
package com.branerix.ln.studio.apps.ui.multipage;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.concrete.ControllerTree;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * This is the superclass for all trees that support the moving up down of
 * tree items.
 */
public class MovableItemTree
{
	/**
	 * Creates the tree and buttons; if it is still null when createTree runs, the
	 * toolkit.createTree call throws NullPointerException.
	 */
	private FormToolkit toolkit;
	
	/**
	 * Scratch layout data reused by createTree and addButtons; each control receives its own new
	 * GridData instance.
	 */
	private GridData gd;
	
	/**
	 * Set by createTree; when false, btnAdd and the Add/Remove menu items are never created and
	 * stay null.
	 */
	private boolean addRemoveButtons;
	
	/**
	 * Set by createTree; when false, the Up/Down buttons and menu items stay null, and
	 * setUpDownControls skips all its work so it never touches them.
	 */
	private boolean moveUpDownButtons;
	
	/**
	 * the tree
	 */
	private TreeViewer treeMovableItems;
	
	/**
	 * the add button
	 */
	private Button btnAdd;
	
	/**
	 * the up button
	 */
	private Button btnUp;
	
	/**
	 * the down button
	 */
	private Button btnDown;
	
	/**
	 * holds context menu 
	 */
	private Menu contextMenu;
	
	/**
	 * context menu items
	 */
	private MenuItem contextMenuItemAdd;
	private MenuItem contextMenuItemUp;
	private MenuItem contextMenuItemDown;
	private MenuItem contextMenuItemRemove;
	
	/**
	 * listeners held by this panel
	 */
	private List<IMovableTreeItemListener> treeMovableItemListeners = new ArrayList<IMovableTreeItemListener>(1);
	
	/**
	 * Passed unchanged as the first argument of every listener callback.
	 */
	private int origin;
	
	/**
	 * 
	 * @param aComposite
	 * @param add
	 * @param move
	 */
	public void createTree(Composite aComposite, boolean add, boolean move)
	{
		// Both flags must be stored before addButtons and addContextMenu run, since those read
		// them to decide which controls exist.
		setAddRemoveButtons(add);
		setMoveUpDownButtons(move);
		
		// SWT.MULTI allows several selected elements; move and remove hand the whole selection to
		// listeners, while setUpDownControls looks only at its first element.
		treeMovableItems = new TreeViewer(toolkit.createTree(aComposite, SWT.MULTI));
		treeMovableItems.addSelectionChangedListener(new ISelectionChangedListener()
		{
			public void selectionChanged(SelectionChangedEvent event)
			{
				// Controls are refreshed before listeners hear of the change, so a listener
				// reading button state sees the new selection's values.
				setUpDownControls();
				fireItemSelected(treeMovableItems.getSelection());
			}
		});
		gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		// Under a GridLayout parent the tree spans three rows, matching the Add, Up and Down
		// buttons stacked beside it.
		gd.verticalSpan = 3;
		treeMovableItems.getTree().setLayoutData(gd);
		
		addButtons(aComposite);
		
		addContextMenu(aComposite);

		// Nothing is selected yet, so this disables Up and Down in both the buttons and the menu.
		setUpDownControls();
	}

	/******************************
	 * Buttons
	 *******************************/
	
	/**
	 * Adds the buttons to the dialog
	 * @param aComposite
	 */
	protected void addButtons(Composite aComposite)
	{
		if (hasAddRemoveButtons())
		{
			btnAdd = toolkit.createButton(aComposite, "&Add...", SWT.PUSH);
			btnAdd.addSelectionListener(getAddItemSelectionListener());
			gd = new GridData(SWT.FILL, SWT.NONE, false, false);
			btnAdd.setLayoutData(gd);
			// Add's enabled state is decided once here; listeners registered after createTree are
			// never asked.
			if (!fireItemCanBeAdded())
			{
				btnAdd.setEnabled(false);
			}
		}
		if (hasMoveUpDownButtons())
		{
			btnUp = toolkit.createButton(aComposite, "U&p", SWT.PUSH);
			// The same listener factory also serves the Up/Down menu items, so buttons and menu
			// behave identically.
			btnUp.addSelectionListener(getMoveItemSelectionListener(FourglstudioEnums.Direction.Up));
			gd = new GridData(SWT.FILL, SWT.NONE, false, false);
			btnUp.setLayoutData(gd);
	
			btnDown = toolkit.createButton(aComposite, "&Down", SWT.PUSH);
			btnDown.addSelectionListener(getMoveItemSelectionListener(FourglstudioEnums.Direction.Down));
			gd = new GridData(SWT.FILL, SWT.NONE, false, false);
			btnDown.setLayoutData(gd);
		}
	}
	
	private SelectionListener getMoveItemSelectionListener(final FourglstudioEnums.Direction direction)
	{
		SelectionListener sl = new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
				ISelection selectedItem = treeMovableItems.getSelection();
				// The selection is read at click time and offered to every listener for veto
				// before anything is dispatched.
				if (fireItemCanMove(selectedItem, direction))
				{
					switch (direction)
					{
					case Down:
						itemMoveDown(selectedItem);
						break;
					case Up:
						itemMoveUp(selectedItem);
					default:
						break;
					}
					// Runs only after an allowed move, so Up/Down reflect the selected element's
					// position as the viewer now shows it.
					setUpDownControls();
				}
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{
				//nothing
			}
		};
		return sl;
	}
	
	/**
	 * Get Add item selection listener
	 * @return the listener that notifies the listeners to add an item
	 */
	private SelectionListener getAddItemSelectionListener()
	{
		SelectionListener sl = new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
				fireItemAdd();
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{
				//nothing
			}
		};
		return sl;
	}
	
	/**************************
	 * 
	 * Context Menu
	 */
	
	/**
	 * Create the context menu
	 * @param aComposite
	 */
	protected void addContextMenu(Composite aComposite)
	{
		contextMenu = new Menu(aComposite);
		// Attaching the menu to the tree control makes it appear on right-click inside the tree
		// only.
		treeMovableItems.getControl().setMenu(contextMenu);

		if (hasAddRemoveButtons())
		{
			addMenuItemAdd(contextMenu);
			// Like the Add button, this state is computed once at creation.
			contextMenuItemAdd.setEnabled(fireItemCanBeAdded());
			addMenuItemRemove(contextMenu);
			ISelection item = treeMovableItems.getSelection();
			// At creation the selection is normally empty, so this reflects the listeners' answer
			// for an empty selection; the Remove handler re-checks when clicked.
			contextMenuItemRemove.setEnabled(fireItemCanRemove(item));
		}

		if (hasMoveUpDownButtons())
		{
			addMenuItemsUpDown(contextMenu);
		}
	}

	protected void addMenuItemAdd(Menu aMenu)
	{
		contextMenuItemAdd = new MenuItem(aMenu, SWT.PUSH);
		contextMenuItemAdd.setText("&Add");

		contextMenuItemAdd.addSelectionListener(getAddItemSelectionListener());
	}
	
	protected void addMenuItemsUpDown(Menu aMenu)
	{
		contextMenuItemUp = new MenuItem(aMenu, SWT.PUSH);
		contextMenuItemUp.setText("U&p");
		contextMenuItemUp.addSelectionListener(getMoveItemSelectionListener(FourglstudioEnums.Direction.Up));
		
		contextMenuItemDown = new MenuItem(aMenu, SWT.PUSH);
		contextMenuItemDown.setText("&Down");
		contextMenuItemDown.addSelectionListener(getMoveItemSelectionListener(FourglstudioEnums.Direction.Down));		
	}
	
	protected void addMenuItemRemove(Menu aMenu)
	{
		// Adds a separator between Add and Remove; the field is immediately reassigned to the real
		// Remove item below.
		contextMenuItemRemove = new MenuItem(aMenu, SWT.SEPARATOR);
		
		contextMenuItemRemove = new MenuItem(aMenu, SWT.PUSH);
		contextMenuItemRemove.setText("&Remove");
		contextMenuItemRemove.setImage(FourglstudioUiPlugin.getImage("delete.gif"));

		contextMenuItemRemove.addListener(SWT.Selection, new Listener()
		{
			public void handleEvent(Event event)
			{
				ISelection selection = treeMovableItems.getSelection();
				// Listeners are asked again at click time, so a selection that became unremovable
				// after the menu was built is still refused.
				if (fireItemCanRemove(selection))
				{
					fireItemRemoved(selection);
					setUpDownControls();
				}
			}

		});
	}
	
	/**
	 * Moving up the selected item 
	 */
	protected void itemMoveUp(ISelection selectedItem)
	{
		// Protected hook; subclasses may override it, and by default it only notifies listeners.
		fireItemMovedUp(selectedItem);
	}
	
	/**
	 * Moving down the selected item
	 */
	protected void itemMoveDown(ISelection selectedItem)
	{
		fireItemMovedDown(selectedItem);
	}

	/***********************
	 * Listener methods
	 */
	
	public void addMovableTreeItemListener(IMovableTreeItemListener cpl)
	{
		// Duplicates are ignored, so each listener is notified at most once per event.
		if (treeMovableItemListeners.contains(cpl))
			return;
		
		treeMovableItemListeners.add(cpl);
	}
	
	public void removeMovableTreeItemListener(IMovableTreeItemListener cpl)
	{
		if (treeMovableItemListeners.contains(cpl))
			treeMovableItemListeners.remove(cpl);
	}
	
	private void fireItemSelected(ISelection item)
	{
		if (treeMovableItemListeners != null)
		{
			for (IMovableTreeItemListener listener : treeMovableItemListeners)
			{
				// Listeners get only the origin, not the selection; they must query the viewer or
				// getSelectedItem themselves.
				listener.itemSelected(getOrigin());
			}
		}
	}
	
	private boolean fireItemCanBeAdded()
	{
		// With no listeners, adding is allowed. With listeners A returning true, B false and C
		// registered, the loop stops at B, returns false, and C is never asked.
		boolean canAdd = true;
		
		if (treeMovableItemListeners != null)
		{
			IMovableTreeItemListener listener;
			for (Iterator iterator = treeMovableItemListeners.iterator(); iterator.hasNext();)
			{
				listener = (IMovableTreeItemListener) iterator.next();
				canAdd = listener.itemCanAdd(getOrigin());
				if (!canAdd)
				{
					break;
				}
			}
		}
		
		return canAdd;
	}
	
	private void fireItemAdd()
	{
		if (treeMovableItemListeners != null)
		{
			for (IMovableTreeItemListener listener : treeMovableItemListeners)
			{
				// No item accompanies an add request; the listener decides what to create.
				listener.itemAdd(getOrigin(), null);
			}
		}
	}
	
	private boolean fireItemCanMove(ISelection item, FourglstudioEnums.Direction direction)
	{
		boolean canMove = true;
		
		if (treeMovableItemListeners != null)
		{
			IMovableTreeItemListener listener;
			for (Iterator iterator = treeMovableItemListeners.iterator(); iterator.hasNext();)
			{
				listener = (IMovableTreeItemListener) iterator.next();
				// Same veto rule as for adding: the first false ends the loop and cancels the
				// move.
				canMove = listener.itemCanMove(getOrigin(), item, direction);
				if (!canMove)
				{
					break;
				}
			}
		}
		
		return canMove;
	}
	
	private void fireItemMovedUp(ISelection item)
	{
		if (treeMovableItemListeners != null)
		{
			for (IMovableTreeItemListener listener : treeMovableItemListeners)
			{
				listener.itemMovedUp(getOrigin(), item);
			}
		}
	}
	
	private void fireItemMovedDown(ISelection item)
	{
		if (treeMovableItemListeners != null)
		{
			for (IMovableTreeItemListener listener : treeMovableItemListeners)
			{
				listener.itemMovedDown(getOrigin(), item);
			}
		}
	}
	
	private void fireItemRemoved(ISelection item)
	{
		if (treeMovableItemListeners != null)
		{
			for (IMovableTreeItemListener listener : treeMovableItemListeners)
			{
				// Every listener is told about the removal; the veto check has already passed by
				// this point.
				listener.itemRemove(getOrigin(), item);
			}
		}
	}
	
	private boolean fireItemCanRemove(ISelection item)
	{
		boolean canRemove = true;
		
		if (treeMovableItemListeners != null)
		{
			IMovableTreeItemListener listener;
			for (Iterator iterator = treeMovableItemListeners.iterator(); iterator.hasNext();)
			{
				listener = (IMovableTreeItemListener) iterator.next();
				// Same veto rule: the first listener returning false keeps the item.
				canRemove = listener.itemCanRemove(getOrigin(), item);
				if (!canRemove)
				{
					break;
				}
			}
		}
		
		return canRemove;
	}
	
	/**
	 * Make sure that when the first item is selected the Up button is disabled
	 * and the same applies for the last item
	 */
	public void setUpDownControls()
	{
		if (hasMoveUpDownButtons())
		{
			// Everything starts enabled, and the checks below can only disable, so any single
			// matching rule wins.
			btnUp.setEnabled(true);
			btnDown.setEnabled(true);

			contextMenuItemUp.setEnabled(true);
			contextMenuItemDown.setEnabled(true);

			// TreeViewer selections are structured, so the cast holds; with several elements
			// selected only the first one is judged.
			Object obj = ((IStructuredSelection) treeMovableItems.getSelection())
					.getFirstElement();
			if (obj == null)
			{
				btnUp.setEnabled(false);
				btnDown.setEnabled(false);
				
				contextMenuItemUp.setEnabled(false);
				contextMenuItemDown.setEnabled(false);
				return;
			}
			
			// Tree elements must be ControllerTree instances, or this cast throws
			// ClassCastException.
			ControllerTree selectedItem = (ControllerTree) obj;
			ControllerTree treeItem;
			
			// The first and last top-level items block Up and Down respectively.
			treeItem = getFirstItem();
			if (selectedItem.equals(treeItem))
			{
				btnUp.setEnabled(false);
				contextMenuItemUp.setEnabled(false);
			}
			
			treeItem = getLastItem();
			if (selectedItem.equals(treeItem))
			{
				btnDown.setEnabled(false);
				contextMenuItemDown.setEnabled(false);
			}
			
			// Checked among siblings as well. If the selected element is the third of three
			// children of P, getLastChild(P) returns it and Down is disabled, while Up stays
			// enabled unless another rule blocks it.
			ControllerTree parentItem = selectedItem.getParent();
			treeItem = getFirstChild(parentItem);
			if (selectedItem.equals(treeItem))
			{
				btnUp.setEnabled(false);
				contextMenuItemUp.setEnabled(false);
			}
			
			treeItem = getLastChild(parentItem);
			if (selectedItem.equals(treeItem))
			{
				btnDown.setEnabled(false);
				contextMenuItemDown.setEnabled(false);
			}
		}
	}
	
	/**
	 * Returns null when there is no parent or the parent has no children, so no sibling rule can
	 * match.
	 */
	private ControllerTree getFirstChild(ControllerTree treeItem)
	{
		ControllerTree ti = null;

		if (treeItem != null)
		{
			if (treeItem.getChildren().length > 0)
			{
				ti = treeItem.getChildren()[0];
			}
		}

		return ti;
	}

	private ControllerTree getLastChild(ControllerTree treeItem)
	{
		ControllerTree ti = null;

		if (treeItem != null)
		{
			if (treeItem.getChildren().length > 0)
			{
				ti = treeItem.getChildren()[treeItem.getChildren().length - 1];
			}
		}

		return ti;
	}
	
	/**
	 * Reads the element that TreeViewer stores as each SWT TreeItem's data. It is only called
	 * after a non-null selection was found, so the tree has at least one item.
	 */
	private ControllerTree getFirstItem()
	{
		TreeItem ti = null;

		if (treeMovableItems.getTree().getItemCount() > 0)
		{
			ti = treeMovableItems.getTree().getItem(0);
		}

		return (ControllerTree) ti.getData();
	}
	
	/**
	 * Index count - 1 gives the last top-level item; with three root items, getItem(2) is used.
	 */
	private ControllerTree getLastItem()
	{
		TreeItem ti = null;

		if (treeMovableItems.getTree().getItemCount() > 0)
		{
			ti = treeMovableItems.getTree().getItem(
					treeMovableItems.getTree().getItemCount() - 1);
		}
		return (ControllerTree) ti.getData();
	}

	/*********************
	 * 
	 * Getters and Setters
	 */
	
	public Button getBtnAdd()
	{
		// Null unless add/remove controls were requested in createTree.
		return btnAdd;
	}

	public void setBtnAdd(Button btnAdd)
	{
		this.btnAdd = btnAdd;
	}

	public Button getBtnDown()
	{
		// Null unless move controls were requested in createTree.
		return btnDown;
	}

	public void setBtnDown(Button btnDown)
	{
		this.btnDown = btnDown;
	}

	public Button getBtnUp()
	{
		return btnUp;
	}

	public void setBtnUp(Button btnUp)
	{
		this.btnUp = btnUp;
	}

	public Menu getContextMenu()
	{
		return contextMenu;
	}

	public void setContextMenu(Menu contextMenu)
	{
		this.contextMenu = contextMenu;
	}

	public MenuItem getContextMenuItemAdd()
	{
		return contextMenuItemAdd;
	}

	public void setContextMenuItemAdd(MenuItem contextMenuItemAdd)
	{
		this.contextMenuItemAdd = contextMenuItemAdd;
	}

	public MenuItem getContextMenuItemDown()
	{
		return contextMenuItemDown;
	}

	public void setContextMenuItemDown(MenuItem contextMenuItemDown)
	{
		this.contextMenuItemDown = contextMenuItemDown;
	}

	public MenuItem getContextMenuItemUp()
	{
		return contextMenuItemUp;
	}

	public void setContextMenuItemUp(MenuItem contextMenuItemUp)
	{
		this.contextMenuItemUp = contextMenuItemUp;
	}

	public TreeViewer getTreeMovableItems()
	{
		// The viewer whose selection every handler reads; it is built in createTree.
		return treeMovableItems;
	}

	public void setTreeMovableItems(TreeViewer treeMovableItems)
	{
		this.treeMovableItems = treeMovableItems;
	}

	public MenuItem getContextMenuItemRemove()
	{
		return contextMenuItemRemove;
	}

	public void setContextMenuItemRemove(MenuItem contextMenuItemRemove)
	{
		this.contextMenuItemRemove = contextMenuItemRemove;
	}

	public FormToolkit getToolkit()
	{
		return toolkit;
	}

	public void setToolkit(FormToolkit toolkit)
	{
		this.toolkit = toolkit;
	}
	
	public boolean hasAddRemoveButtons()
	{
		return addRemoveButtons;
	}

	public void setAddRemoveButtons(boolean addRemoveButtons)
	{
		this.addRemoveButtons = addRemoveButtons;
	}

	public boolean hasMoveUpDownButtons()
	{
		return moveUpDownButtons;
	}

	public void setMoveUpDownButtons(boolean moveUpDownButtons)
	{
		this.moveUpDownButtons = moveUpDownButtons;
	}

	/**
	 * Identifies this tree in every callback; it is not otherwise interpreted here.
	 */
	public int getOrigin()
	{
		return origin;
	}

	public void setOrigin(int origin)
	{
		this.origin = origin;
	}

	/**
	 * Returns the currently selected _tree_item_ as an Object
	 * @return the single selected element, or null if not exactly one is selected
	 */
	public Object getSelectedItem()
	{
		// Returns null both for an empty selection and for a multi-element one; with two items
		// selected, nothing is returned even though setUpDownControls uses the first.
		if (treeMovableItems.getSelection() instanceof IStructuredSelection
				&& ((IStructuredSelection) treeMovableItems.getSelection()).size() == 1)
		{
			return ((IStructuredSelection) treeMovableItems.getSelection())
					.getFirstElement();
		}

		return null;
	}
}
