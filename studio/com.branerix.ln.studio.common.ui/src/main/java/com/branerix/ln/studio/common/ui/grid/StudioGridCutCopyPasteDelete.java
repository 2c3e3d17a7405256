package com.branerix.ln.studio.common.ui.grid;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Cut, copy, paste, delete and drag and drop for a {@link StudioGrid}. Subclasses say what the
 * operations do on their model: {@link #copy()}, {@link #cut()}, {@link #delete()},
 * {@link #canPaste} and {@link #paste}; the can* methods decide what is offered.
 * <p>
 * The clipboard is shared by all grids, so rows can be copied from one grid to another. Paste puts
 * the items before the selected row, or ON the (empty) grid when nothing is selected. A drag moves
 * the rows ({@link #dragMove()}, by default a cut) or copies them ({@link #copy()}) and drops them
 * through {@link #drop} before, after or on the row under the mouse.
 * </p>
 *
 * @param <T> the element type of the grid
 */
public abstract class StudioGridCutCopyPasteDelete<T> {

	/**
	 * Where pasted or dropped items go, relative to the receiving row.
	 */
	public enum RelativeLocation {
		BEFORE,
		AFTER,
		ON
	}

	/**
	 * Whether the original items are moved or copies are inserted.
	 */
	public enum Operation {
		COPY,
		MOVE
	}

	/**
	 * Items on the clipboard, shared by all grids; null when empty.
	 */
	private static List<?> clipboardItems;

	/**
	 * MOVE after a cut (the first paste inserts the cut originals), COPY otherwise.
	 */
	private static Operation clipboardOperation = Operation.COPY;

	/**
	 * The helper of the grid a drag started in; null when no drag is running.
	 */
	private static StudioGridCutCopyPasteDelete<?> dragSource;

	/**
	 * The grid.
	 */
	private final StudioGrid<T> grid;

	/**
	 * Creates the helper, registers the short keys Ctrl+X, Ctrl+C, Ctrl+V and Delete and enables
	 * drag and drop on the grid.
	 *
	 * @param grid the grid
	 */
	public StudioGridCutCopyPasteDelete(StudioGrid<T> grid) {
		this.grid = grid;

		IAction cutAction = new Action() {
			@Override
			public void run() {
				if (canCut()) {
					runCut();
				}
			}
		};
		IAction copyAction = new Action() {
			@Override
			public void run() {
				if (canCopy()) {
					runCopy();
				}
			}
		};
		IAction pasteAction = new Action() {
			@Override
			public void run() {
				if (canPaste()) {
					runPaste();
				}
			}
		};
		IAction deleteAction = new Action() {
			@Override
			public void run() {
				if (canDelete()) {
					delete();
				}
			}
		};
		// With Ctrl held the key event carries the control character (Ctrl+X = 0x18) on some
		// platforms and the letter on others; both are registered.
		grid.registerShortKey(SWT.MOD1 | 'x', cutAction);
		grid.registerShortKey(SWT.MOD1 | ('x' - 'a' + 1), cutAction);
		grid.registerShortKey(SWT.MOD1 | 'c', copyAction);
		grid.registerShortKey(SWT.MOD1 | ('c' - 'a' + 1), copyAction);
		grid.registerShortKey(SWT.MOD1 | 'v', pasteAction);
		grid.registerShortKey(SWT.MOD1 | ('v' - 'a' + 1), pasteAction);
		grid.registerShortKey(SWT.DEL, deleteAction);

		initDragAndDrop();
	}

	/**
	 * @return the grid
	 */
	protected StudioGrid<T> getGrid() {
		return this.grid;
	}

	/**
	 * @return true if the selection can be copied; by default when something is selected
	 */
	public boolean canCopy() {
		return this.grid.getSelectionCount() > 0;
	}

	/**
	 * @return true if the selection can be cut; by default when it can be copied and deleted
	 */
	public boolean canCut() {
		return canCopy() && canDelete();
	}

	/**
	 * @return true if the selection can be deleted; by default when something is selected
	 */
	public boolean canDelete() {
		return this.grid.getSelectionCount() > 0;
	}

	/**
	 * @return true if the selection can be moved by dragging; by default when it can be deleted
	 */
	public boolean canDragMove() {
		return canDelete();
	}

	/**
	 * @return true if the selection can be copied by dragging; by default when it can be copied
	 */
	public boolean canDragCopy() {
		return canCopy();
	}

	/**
	 * @return true if the clipboard items can be pasted at the current selection
	 */
	public boolean canPaste() {
		if (clipboardItems == null) {
			return false;
		}
		T item = this.grid.getFirstSelection();
		return canPaste(clipboardItems, item, item == null ? RelativeLocation.ON : RelativeLocation.BEFORE, clipboardOperation);
	}

	/**
	 * @return the items to put on the clipboard for a copy
	 */
	public abstract List<T> copy();

	/**
	 * Removes the selection from the model.
	 *
	 * @return the removed items, which go on the clipboard
	 */
	public abstract List<T> cut();

	/**
	 * Deletes the selection from the model.
	 */
	public abstract void delete();

	/**
	 * @return true if the items can be pasted relative to item (null: the grid is empty or
	 *         nothing is selected)
	 */
	public abstract boolean canPaste(List<?> items, T item, RelativeLocation location, Operation operation);

	/**
	 * Inserts the items relative to item; with COPY, copies of them.
	 */
	public abstract void paste(List<?> items, T item, RelativeLocation location, Operation operation);

	/**
	 * @return the items a drag moves, removed from the model; by default {@link #cut()}
	 */
	public List<T> dragMove() {
		return cut();
	}

	/**
	 * @return true if the dragged items can be dropped relative to item; by default
	 *         {@link #canPaste(List, Object, RelativeLocation, Operation)}
	 */
	public boolean canDrop(List<?> items, T item, RelativeLocation location, Operation operation) {
		return canPaste(items, item, location, operation);
	}

	/**
	 * Inserts dropped items relative to item; by default
	 * {@link #paste(List, Object, RelativeLocation, Operation)}.
	 */
	public void drop(List<?> items, T item, RelativeLocation location, Operation operation) {
		paste(items, item, location, operation);
	}

	/**
	 * @return a Cut menu entry, enabled as {@link #canCut()} says
	 */
	public IAction getCutMenuItem() {
		IAction action = new Action("Cut\tCtrl+X") { //$NON-NLS-1$
			@Override
			public void run() {
				runCut();
			}
		};
		action.setEnabled(canCut());
		return action;
	}

	/**
	 * @return a Copy menu entry, enabled as {@link #canCopy()} says
	 */
	public IAction getCopyMenuItem() {
		IAction action = new Action("Copy\tCtrl+C") { //$NON-NLS-1$
			@Override
			public void run() {
				runCopy();
			}
		};
		action.setEnabled(canCopy());
		return action;
	}

	/**
	 * @return a Paste menu entry, enabled as {@link #canPaste()} says
	 */
	public IAction getPasteMenuItem() {
		IAction action = new Action("Paste\tCtrl+V") { //$NON-NLS-1$
			@Override
			public void run() {
				runPaste();
			}
		};
		action.setEnabled(canPaste());
		return action;
	}

	/**
	 * @return a Delete menu entry, enabled as {@link #canDelete()} says
	 */
	public IAction getDeleteMenuItem() {
		IAction action = new Action("Delete\tDelete") { //$NON-NLS-1$
			@Override
			public void run() {
				delete();
			}
		};
		action.setEnabled(canDelete());
		return action;
	}

	private void runCut() {
		List<T> items = cut();
		if (items != null) {
			clipboardItems = new ArrayList<T>(items);
			clipboardOperation = Operation.MOVE;
		}
	}

	private void runCopy() {
		List<T> items = copy();
		if (items != null) {
			clipboardItems = new ArrayList<T>(items);
			clipboardOperation = Operation.COPY;
		}
	}

	private void runPaste() {
		T item = this.grid.getFirstSelection();
		List<?> items = clipboardItems;
		Operation operation = clipboardOperation;
		// The cut originals are inserted once; later pastes insert copies.
		clipboardOperation = Operation.COPY;
		paste(items, item, item == null ? RelativeLocation.ON : RelativeLocation.BEFORE, operation);
	}

	/**
	 * Makes the grid a drag source and a drop target for grid rows.
	 */
	private void initDragAndDrop() {
		Transfer[] transfers = new Transfer[] { LocalSelectionTransfer.getTransfer() };

		DragSource source = new DragSource(this.grid.getComposite(), DND.DROP_MOVE | DND.DROP_COPY);
		source.setTransfer(transfers);
		source.addDragListener(new DragSourceAdapter() {

			@Override
			public void dragStart(DragSourceEvent event) {
				event.doit = canDragMove() || canDragCopy();
				if (event.doit) {
					dragSource = StudioGridCutCopyPasteDelete.this;
					LocalSelectionTransfer.getTransfer().setSelection(new StructuredSelection(getGrid().getSelection()));
				}
			}

			@Override
			public void dragSetData(DragSourceEvent event) {
				event.data = LocalSelectionTransfer.getTransfer().getSelection();
			}

			@Override
			public void dragFinished(DragSourceEvent event) {
				dragSource = null;
				LocalSelectionTransfer.getTransfer().setSelection(null);
			}
		});

		DropTarget target = new DropTarget(this.grid.getComposite(), DND.DROP_MOVE | DND.DROP_COPY | DND.DROP_DEFAULT);
		target.setTransfer(transfers);
		target.addDropListener(new DropTargetAdapter() {

			@Override
			public void dragEnter(DropTargetEvent event) {
				if (event.detail == DND.DROP_DEFAULT) {
					event.detail = DND.DROP_MOVE;
				}
				validate(event);
			}

			@Override
			public void dragOperationChanged(DropTargetEvent event) {
				if (event.detail == DND.DROP_DEFAULT) {
					event.detail = DND.DROP_MOVE;
				}
				validate(event);
			}

			@Override
			public void dragOver(DropTargetEvent event) {
				validate(event);
			}

			@Override
			public void drop(DropTargetEvent event) {
				StudioGridCutCopyPasteDelete<?> sourceHelper = dragSource;
				if (sourceHelper == null || event.detail == DND.DROP_NONE) {
					event.detail = DND.DROP_NONE;
					return;
				}
				Operation operation = event.detail == DND.DROP_COPY ? Operation.COPY : Operation.MOVE;
				T item = getTargetItem(event);
				RelativeLocation location = getLocation(event);
				List<?> items = operation == Operation.COPY ? sourceHelper.copy() : sourceHelper.dragMove();
				if (items != null) {
					StudioGridCutCopyPasteDelete.this.drop(items, item, location, operation);
				}
			}
		});
	}

	/**
	 * Sets the drop operation and feedback for the current mouse position.
	 */
	private void validate(DropTargetEvent event) {
		StudioGridCutCopyPasteDelete<?> sourceHelper = dragSource;
		if (sourceHelper == null) {
			event.detail = DND.DROP_NONE;
			return;
		}
		if (event.detail == DND.DROP_MOVE && !sourceHelper.canDragMove()) {
			event.detail = sourceHelper.canDragCopy() ? DND.DROP_COPY : DND.DROP_NONE;
		} else if (event.detail == DND.DROP_COPY && !sourceHelper.canDragCopy()) {
			event.detail = sourceHelper.canDragMove() ? DND.DROP_MOVE : DND.DROP_NONE;
		}
		if (event.detail == DND.DROP_NONE) {
			return;
		}
		List<?> items = ((StructuredSelection) LocalSelectionTransfer.getTransfer().getSelection()).toList();
		RelativeLocation location = getLocation(event);
		Operation operation = event.detail == DND.DROP_COPY ? Operation.COPY : Operation.MOVE;
		if (!canDrop(items, getTargetItem(event), location, operation)) {
			event.detail = DND.DROP_NONE;
			return;
		}
		int feedback = DND.FEEDBACK_SCROLL | DND.FEEDBACK_EXPAND;
		switch (location) {
		case BEFORE:
			feedback |= DND.FEEDBACK_INSERT_BEFORE;
			break;
		case AFTER:
			feedback |= DND.FEEDBACK_INSERT_AFTER;
			break;
		default:
			feedback |= DND.FEEDBACK_SELECT;
			break;
		}
		event.feedback = feedback;
	}

	@SuppressWarnings("unchecked")
	private T getTargetItem(DropTargetEvent event) {
		return event.item == null ? null : (T) event.item.getData();
	}

	/**
	 * The upper quarter of a row means BEFORE, the lower quarter AFTER, the rest (and no row) ON.
	 */
	private RelativeLocation getLocation(DropTargetEvent event) {
		Item item = (Item) event.item;
		if (item == null) {
			return RelativeLocation.ON;
		}
		Rectangle bounds;
		if (item instanceof TreeItem) {
			bounds = ((TreeItem) item).getBounds();
		} else {
			bounds = ((TableItem) item).getBounds();
		}
		Point point = this.grid.getComposite().toControl(event.x, event.y);
		if (point.y < bounds.y + bounds.height / 4) {
			return RelativeLocation.BEFORE;
		}
		if (point.y >= bounds.y + bounds.height - bounds.height / 4) {
			return RelativeLocation.AFTER;
		}
		return RelativeLocation.ON;
	}
}
