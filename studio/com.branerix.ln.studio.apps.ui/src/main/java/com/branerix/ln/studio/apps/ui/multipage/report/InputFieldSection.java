/*
 * Builds and runs the input-field grid of a report editor page. It is a form section around a
 * MovableItemGrid tree, and each row carries one InputField from the shared list mInputfields,
 * with columns for sort mode, field name, depth and domain. Edits come in through the
 * IMovableGridItemListener callbacks and the context menu; they update the InputField objects and
 * then revalidate through ValidateReport, whose problems come back as row error icons and a
 * section message. Refresh re-sorts mInputfields by sort sequence or by field name and rebuilds
 * every row, carrying problems across by InputField because row indices change. A sort sequence of
 * 99 marks a field as not sorted.
 */
package com.branerix.ln.studio.apps.ui.multipage.report;

import com.branerix.ln.studio.apps.core.validation.GetComponentData;
import com.branerix.ln.studio.apps.core.validation.IValidateTDE;
import com.branerix.ln.studio.apps.core.validation.ValidateReport;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseComponentsDialog;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseDomainsDialog;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseInputFieldsDialog;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.apps.ui.multipage.BrowseKeyListener;
import com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener;
import com.branerix.ln.studio.apps.ui.multipage.MovableItemGrid;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.model.tde.concrete.Column;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Report;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.model.tde.concrete.InputField;
import com.branerix.ln.studio.common.core.model.tde.concrete.Layout;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.core.verify.VerifyText;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Registers itself as the listener of its own grid under origin GRID_INPUTFIELDS, so the grid
 * calls back here for add, remove, move, edit, escape and selection events.
 */
public class InputFieldSection implements IMovableGridItemListener {

	private final String TITLE = "Input Fields";
	/**
	 * The dot marks the context-menu item of the selected row's current sort mode; the other three
	 * images go into the sort column of each row.
	 */
	private final Image IMAGE_DOT = FourglstudioUiPlugin.getImage("obj16/var_global_obj.gif");
	private final Image IMAGE_ASCENDING = FourglstudioUiPlugin.getImage("alphab_sort_co.gif");
	private final Image IMAGE_DESCENDING = FourglstudioUiPlugin.getImage("sortDescending.gif");
	private final Image IMAGE_PRESORTED = FourglstudioUiPlugin.getImage("presort.gif");
	/**
	 * Origin id given to the grid and checked in the callbacks that switch on origin.
	 */
	public static final int GRID_INPUTFIELDS = 1;

	/**
	 * Tree column indices, matching the order in which createInputFields adds columns; column 0 is
	 * the image column that holds the row error icon, set by TreeItem.setImage(Image) and cleared
	 * by resetProblemImage.
	 */
	private static final int COLUMN_SORT = 1;
	private static final int COLUMN_INPUTFIELD = 2;
	private static final int COLUMN_DEPTH = 3;
	private static final int COLUMN_DOMAIN = 4;
	private static final int COLUMN_OPEN_DOMAIN = 5;

	/**
	 * Values stored in InputField sort mode; SORTMODE_NO goes together with sort sequence 99, the
	 * other modes with a sequence number below 99.
	 */
	public static final int SORTMODE_NO = 1;
	public static final int SORTMODE_ASCENDING = 2;
	public static final int SORTMODE_DESCENDING = 3;
	public static final int SORTMODE_PRESORTED = 4;

	/**
	 * Model behind the rows. It is kept in row order, because rows are built from it in list order
	 * and new fields are appended to both, so a row index is also an index into this list;
	 * getProblemsByInputfield relies on that.
	 */
	private List<InputField> mInputfields;

	/**
	 * The tree inside migInputFields, taken after its columns exist; all row work goes through it.
	 */
	private Tree m_tblInputFields;
	private AbstractComponentFormPage mFormPage;
	private Section mInputFieldSection;
	private MovableItemGrid migInputFields = new MovableItemGrid(true);
	private FormText mInputFieldSectionMessage;
	private Menu contextMenu;
	private MenuItem contextMenuRefresh;
	private MenuItem contextMenuCopy;
	private MenuItem contextMenuPaste;
	private MenuItem contextMenuCopyFromDD;
	private MenuItem contextMenuNo;
	private MenuItem contextMenuAscending;
	private MenuItem contextMenuDescending;
	private MenuItem contextMenuPresorted;
	private DR_Report mTDEReport;
	/**
	 * True while the grid is ordered by the field-name column; moves are refused in that state.
	 */
	private boolean mSortedByField = false;
	/**
	 * True after Refresh has ordered the rows. Inserting a row or changing a sort mode sets it
	 * false, and moves are refused until the next Refresh.
	 */
	private boolean mGridIsSorted = false;
	/**
	 * SWT.UP or SWT.DOWN; read by sortByInputField to choose ascending or descending name order.
	 */
	private int m_sortDirection;
	/**
	 * Clipboard for copy and paste of rows; it is freed by the dispose listener on the section.
	 */
	private Clipboard mClipboard;

	/**
	 * Builds the whole section at once, so aFormPage's toolkit and editor must already be usable.
	 * aInputfields must accept adds, because new, pasted and copied fields are appended to it.
	 */
	public InputFieldSection(Composite aComposite, List<InputField> aInputfields, AbstractComponentFormPage aFormPage,
			DR_Report aDR_Report) {
		mInputfields = aInputfields;
		mFormPage = aFormPage;
		mTDEReport = aDR_Report;
		createInputFieldSection(aComposite);
	}

	/**
	 * Creates the titled section with a two-column client that holds the message text and the
	 * grid, and ties the clipboard's lifetime to the section.
	 */
	private void createInputFieldSection(Composite aComposite) {
		mInputFieldSection = mFormPage.toolkit.createSection(aComposite, Section.TITLE_BAR);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		mInputFieldSection.setLayoutData(gd);
		mInputFieldSection.setText(TITLE);

		// Create section client
		Composite sectionClient = mFormPage.toolkit.createComposite(mInputFieldSection);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.makeColumnsEqualWidth = false;
		sectionClient.setLayout(layout);

		// The message text is created first, so it takes the first cell of the two-column layout,
		// ahead of the grid.
		setInputFieldSectionMessage(mFormPage.createFormText(sectionClient));
		createInputFields(sectionClient);
		mInputFieldSection.setClient(sectionClient);

		mFormPage.toolkit.paintBordersFor(sectionClient);

		mInputFieldSection.setClient(sectionClient);
		// An SWT Clipboard holds native resources and must be disposed; the Dispose listener on
		// the section does that when the editor closes.
		mClipboard = new Clipboard(aComposite.getDisplay());
		mInputFieldSection.addListener(SWT.Dispose, new Listener() {
			@Override
			public void handleEvent(Event event) {
				mClipboard.dispose();
			}
		});
	}

	public FormText getInputFieldSectionMessage() {
		return mInputFieldSectionMessage;
	}

	public void setInputFieldSectionMessage(FormText aInputFieldSectionMessage) {
		mInputFieldSectionMessage = aInputFieldSectionMessage;
	}

	/**
	 * Sets up the grid columns, context menu, header sort listeners and drag and drop, then fills
	 * the rows through an initial Refresh in sequence order.
	 */
	private void createInputFields(Composite aComposite) {
		// Add columns.
		migInputFields.addMovableGridItemListener(this);
		// Without an origin the callbacks would not reach the GRID_INPUTFIELDS branches.
		migInputFields.setOrigin(GRID_INPUTFIELDS);
		migInputFields.setToolkit(mFormPage.toolkit);
		migInputFields.createGrid(aComposite, true, true);
		// The add order fixes the indices used everywhere else: 0 error image, 1 sort mode, 2
		// field name, 3 depth, 4 domain, 5 open-domain link.
		migInputFields.addImageColumn();
		migInputFields.addColumn("", 2, 35, SWT.READ_ONLY, null);
		migInputFields.addColumn("Field Name", 2, 100, SWT.NONE, null);
		migInputFields.addColumn("Depth", 2, 250, SWT.NONE, IFourglStudioDomain.REPORT_DEPTH);
		migInputFields.addColumn("Domain", 2, 250, SWT.NONE,
				IFourglStudioDomain.REPORT_DOMAIN);
		migInputFields.addImageColumn("Open this domain in the Domain Editor");

		// Add context menu.
		m_tblInputFields = migInputFields.getGridMovableItems();
		// The context menu must exist before the first Refresh, because inserting a row sets
		// sort-mode dots on its items; the sort listeners need columns 1 and 2 to exist already.
		addContextMenu();
		addSortListeners();

		// Show finally
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.verticalSpan = 3;
		gd.heightHint = 300;
		m_tblInputFields.setLayoutData(gd);
		m_tblInputFields.setData(FormToolkit.KEY_DRAW_BORDER, FormToolkit.TEXT_BORDER);
		// The first fill is by sort sequence, so fields with sequence numbers come first in their
		// stored order, followed by the fields at 99.
		setSortedByFields(false);
		Refresh(getProblemsByInputfield());

		// Now, make the list "draggable" and a drop target.
		DragSource ds = new DragSource(m_tblInputFields, DND.DROP_MOVE | DND.DROP_COPY | DND.DROP_LINK);
		// The tree is both drag source and drop target, with InputFieldTransfer as the only
		// transfer type, so only that kind of data is accepted on a drop.
		Transfer[] transferOut = new Transfer[] { InputFieldTransfer.getInstance() };
		ds.setTransfer(transferOut);
		ds.addDragListener(new InputFieldDragListener(m_tblInputFields, this));
		DropTarget dt = new DropTarget(m_tblInputFields, DND.DROP_MOVE | DND.DROP_COPY | DND.DROP_LINK);
		Transfer[] transferIn = new Transfer[] { InputFieldTransfer.getInstance() };
		dt.setTransfer(transferIn);
		dt.addDropListener(new InputFieldDropAdapter(m_tblInputFields, this));
	}

	/**
	 * Used for the initial population of the grid after TDE has been read from
	 * disk.
	 * 
	 * @param aInputfields
	 * @param setErrorMarkers
	 */
	public void addInputFields(List<InputField> aInputfields, boolean setErrorMarkers) {
		// Replaces the model and rebuilds every row from it in list order, so row i shows
		// mInputfields[i]. A null list leaves the rows untouched but still sets mInputfields to
		// null.
		if (mInputFieldSection != null) {
			// Otherwise the InlineControl might not disappear for the first
			// item.
			mInputFieldSection.setFocus();
		}
		mInputfields = aInputfields;
		if (mInputfields != null) {
			m_tblInputFields.removeAll();
			migInputFields.getGridMovableItems().removeAll();
			for (InputField inputField : mInputfields) {
				insertItem(inputField);
			}
			// A rebuilt grid has no selection, so the move buttons start disabled.
			setUpDownButtonsDisabled();
		}
		// Refresh passes false because it re-creates the problems itself after the rows are
		// rebuilt.
		if (setErrorMarkers) {
			SetErrorMarkers();
		}

	}

	/**
	 * Appends one row for inputfield; the InputField itself becomes the row data, which every
	 * callback reads back through getData.
	 */
	private void insertItem(InputField inputfield) {
		// If a new row is added, the sorting is lost. But we will return to
		// sort.
		setGridSorted(false);
		TreeItem row = new TreeItem(m_tblInputFields, SWT.NONE);
		setSortModeImage(inputfield, row);
		row.setText(COLUMN_INPUTFIELD, inputfield.getFieldName());
		row.setText(COLUMN_DEPTH, String.valueOf(inputfield.getDepth()));
		row.setText(COLUMN_DOMAIN, inputfield.getDomain());
		// The open-domain link icon is set only when a domain is present.
		if (inputfield.getDomain() != null) {
			row.setImage(COLUMN_OPEN_DOMAIN, FourglstudioUiPlugin.getImage("domain.gif"));
		}
		row.setData(inputfield);
	}

	/**
	 * Updates the row's sort-column image and the context menu together. All four menu dots are
	 * cleared, and then only the item for aInputField's mode gets one. An unknown mode puts the
	 * dot on No and leaves the row image as it was; a null field changes nothing. Because the menu
	 * shows the last row passed here, the menu Show listener calls this again for the first
	 * selected row.
	 */
	public void setSortModeImage(InputField aInputField, TreeItem aRow) {
		if (aInputField != null) {
			resetSortImage();
			switch (Integer.valueOf(aInputField.getSortMode())) {
			case SORTMODE_NO:
				aRow.setImage(COLUMN_SORT, null);
				contextMenuNo.setImage(IMAGE_DOT);
				break;
			case SORTMODE_ASCENDING:
				aRow.setImage(COLUMN_SORT, IMAGE_ASCENDING);
				contextMenuAscending.setImage(IMAGE_DOT);
				break;
			case SORTMODE_DESCENDING:
				aRow.setImage(COLUMN_SORT, IMAGE_DESCENDING);
				contextMenuDescending.setImage(IMAGE_DOT);
				break;
			case SORTMODE_PRESORTED:
				aRow.setImage(COLUMN_SORT, IMAGE_PRESORTED);
				contextMenuPresorted.setImage(IMAGE_DOT);
				break;
			default:
				contextMenuNo.setImage(IMAGE_DOT);
				break;
			}
		}
	}

	private void resetSortImage() {
		contextMenuNo.setImage(null);
		contextMenuAscending.setImage(null);
		contextMenuDescending.setImage(null);
		contextMenuPresorted.setImage(null);
	}

	/**
	 * True disables all four sort-mode menu items and false enables them; this keeps fields deeper
	 * than 1 from being given a sort mode.
	 */
	private void setSortModeDisabled(boolean status) {
		if (status) {
			contextMenuNo.setEnabled(false);
			contextMenuAscending.setEnabled(false);
			contextMenuDescending.setEnabled(false);
			contextMenuPresorted.setEnabled(false);
		} else {
			contextMenuNo.setEnabled(true);
			contextMenuAscending.setEnabled(true);
			contextMenuDescending.setEnabled(true);
			contextMenuPresorted.setEnabled(true);
		}
	}

	/**
	 * Clicking the sort-mode header (column 1) always goes back to ascending sequence order and
	 * allows moves. Clicking the field-name header (column 2) sorts by name: the first click
	 * ascending, and each further click on it flips the direction. Both paths rebuild through
	 * Refresh and then recompute the column styles and move buttons for the selection.
	 */
	private void addSortListeners() {
		Listener sortListener = new Listener() {
			public void handleEvent(Event a_event) {
				// determine new sort column and direction
				TreeColumn sortColumn = m_tblInputFields.getSortColumn();
				TreeColumn currentColumn = (TreeColumn) a_event.widget;
				int dir = m_tblInputFields.getSortDirection();
				// The direction is flipped only when the clicked column is already the sort
				// column; switching columns starts again at SWT.UP.
				if (sortColumn == currentColumn) {
					dir = dir == SWT.UP ? SWT.DOWN : SWT.UP;
				} else {
					m_tblInputFields.setSortColumn(currentColumn);
					dir = SWT.UP;
				}
				// Read after setSortColumn, so this is the clicked column.
				int index = getIndexForColumn();
				switch (index) {
				// Sequence order ignores dir, because sort sequences have one fixed order.
				case 1:
					m_sortDirection = SWT.UP;
					m_tblInputFields.setSortDirection(m_sortDirection);
					setSortedByFields(false);
					Refresh(getProblemsByInputfield());
					itemSelected(GRID_INPUTFIELDS);
					migInputFields.setUpDownControls();
					break;
				case 2:
					m_sortDirection = dir;
					m_tblInputFields.setSortDirection(m_sortDirection);
					setSortedByFields(true);
					Refresh(getProblemsByInputfield());
					itemSelected(GRID_INPUTFIELDS);
					migInputFields.setUpDownControls();
					break;
				}
			}
		};
		m_tblInputFields.getColumn(1).addListener(SWT.Selection, sortListener);
		m_tblInputFields.getColumn(2).addListener(SWT.Selection, sortListener);
		// The initial header state matches the sequence order that createInputFields shows first.
		m_tblInputFields.setSortColumn(m_tblInputFields.getColumn(1));
		m_tblInputFields.setSortDirection(SWT.UP);
		m_sortDirection = SWT.UP;
	}

	/**
	 * Maps the current sort column to 1 or 2; any other column gives 0, which the header
	 * listener's switch ignores.
	 */
	private int getIndexForColumn() {
		TreeColumn currentColumn = m_tblInputFields.getSortColumn();
		int index = 0;
		if (currentColumn == m_tblInputFields.getColumn(1)) {
			index = 1;
		} else if (currentColumn == m_tblInputFields.getColumn(2)) {
			index = 2;
		}
		return index;
	}

	/** Add context menu to the grid. */
	protected void addContextMenu() {
		// Appends the refresh, copy and paste, copy-from-table and sort-mode items to the menu the
		// tree already has, each group behind a separator.
		contextMenu = m_tblInputFields.getMenu();
		m_tblInputFields.setMenu(contextMenu);
		addSeparator(contextMenu);
		addMenuItemRefresh(contextMenu);
		addSeparator(contextMenu);
		addMenuItemCopy(contextMenu);
		addMenuItemPaste(contextMenu);
		addSeparator(contextMenu);
		addMenuItemCopyFromDD(contextMenu);
		addSeparator(contextMenu);
		addMenuItemNo(contextMenu);
		addMenuItemAscending(contextMenu);
		addMenuItemDescending(contextMenu);
		addMenuItemPresorted(contextMenu);
		contextMenu.addListener(SWT.Show, new Listener() {
			@Override
			public void handleEvent(Event event) {
				try {
					TreeItem[] treeItems = m_tblInputFields.getSelection();
					// With nothing selected there is nothing to move or mark, so only the move
					// controls are disabled.
					if (treeItems.length == 0)// in case list is empty, the
												// up/down buttons are
												// disabled
					{
						setUpDownButtonsDisabled();
						return;
					}
					// Only the first selected row decides which sort mode shows the dot.
					InputField inputField = (InputField) treeItems[0].getData();
					setSortModeImage(inputField, treeItems[0]);
				} catch (Exception e) {
					setUpDownButtonsDisabled();
				}
			}
		});
	}

	protected void addSeparator(Menu aMenu) {
		@SuppressWarnings("unused")
		MenuItem menuItem = new MenuItem(aMenu, SWT.SEPARATOR);
	}

	protected void addMenuItemRefresh(Menu aMenu) {
		contextMenuRefresh = new MenuItem(aMenu, SWT.PUSH);
		contextMenuRefresh.setText("Re&fresh");
		contextMenuRefresh.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event event) {
				// Re-sorts and rebuilds the rows with their current problems, then refreshes the
				// column styles and move buttons for the selection.
				Refresh(getProblemsByInputfield());
				itemSelected(GRID_INPUTFIELDS);
				migInputFields.setUpDownControls();
			}
		});
	}

	protected void addMenuItemCopy(Menu aMenu) {
		contextMenuCopy = new MenuItem(aMenu, SWT.PUSH);
		contextMenuCopy.setText("&Copy");
		contextMenuCopy.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event event) {
				// The selected rows are handed to InputFieldTransfer as they are; paste reads the
				// same transfer back as a list of InputField.
				TreeItem[] treeItems = m_tblInputFields.getSelection();
				mClipboard.setContents(new Object[] { treeItems }, new Transfer[] { InputFieldTransfer.getInstance() });
			}
		});
	}

	protected void addMenuItemPaste(Menu aMenu) {
		contextMenuPaste = new MenuItem(aMenu, SWT.PUSH);
		contextMenuPaste.setText("&Paste");
		contextMenuPaste.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event event) {

				// Acts only when the clipboard holds InputFieldTransfer data and the page allows
				// edits.
				if (isPasteAvailable() && mFormPage.isAllowedToModifyTDE()) {
					// Problems are cleared before any rows are added and rebuilt for every row
					// afterwards by SetErrorMarkers.
					ResetProblemMarkers();
					@SuppressWarnings("unchecked")
					List<InputField> pastInputFields = (ArrayList<InputField>) mClipboard
							.getContents(InputFieldTransfer.getInstance());
					if (pastInputFields != null) {
						for (int i = 0; i < pastInputFields.size(); i++) {
							InputField newInputField = pastInputFields.get(i);
							// Names that already exist are skipped, compared without case, so a
							// paste never adds a second field of the same name.
							boolean alReadyExists = false;
							for (InputField inputField : mInputfields) {
								if (inputField.fieldname.equalsIgnoreCase(newInputField.fieldname)) {
									alReadyExists = true;
									break;
								}
							}
							if (!alReadyExists) {
								// Unsorted fields get 99. Sorted ones get the number after the
								// highest sequence below 98; for example, existing sequences 1, 3
								// and 99 give the pasted field 4.
								if (newInputField.getSortMode() == SORTMODE_NO) {
									newInputField.setSortSequence(99);
								} else {
									newInputField.setSortSequence(getFirstFreeNumber());
								}
								// Row and list are both appended, which keeps row index and list
								// index equal.
								insertItem(newInputField);
								mInputfields.add(newInputField);
							}
						}
					}
					SetErrorMarkers();
				}
			}
		});
	}

	protected void addMenuItemCopyFromDD(Menu aMenu) {
		contextMenuCopyFromDD = new MenuItem(aMenu, SWT.PUSH);
		contextMenuCopyFromDD.setText("Cop&y Fields from DD");
		contextMenuCopyFromDD.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event event) {
				if (mFormPage.isAllowedToModifyTDE()) {
					// The dialog result is null when it is cancelled or the page does not allow
					// edits; otherwise entry 0 is the chosen table name.
					List<String> selectedItem = openBrowseTableDialog();
					if (selectedItem != null) {
						ResetProblemMarkers();
						String TableName = selectedItem.get(0).toString();
						DR_Table tdeTable = getDRTableByTableName(TableName);
						if (tdeTable != null) {
							List<Column> columns = tdeTable.getColumn();
							if (columns != null) {
								for (Column column : columns) {
									// Combined columns are skipped; every other column becomes a
									// field named table.column, unless that name already exists
									// (compared without case).
									if (!column.getIsCombined()) {
										boolean alReadyExists = false;
										for (InputField inputField : mInputfields) {
											if ((TableName + "." + column.getName()).equalsIgnoreCase(inputField
													.fieldname)) {
												alReadyExists = true;
												break;
											}
										}
										if (!alReadyExists) {
											// Fields copied from a table start unsorted at
											// sequence 99, with domain and depth taken from the
											// column and the table-field flag set, which later
											// makes depth and domain read-only.
											InputField newInputField = new InputField();
											newInputField.setFieldName(TableName + "." + column.getName());
											newInputField.setDomain(getDomain(column)); // get DD domain
											newInputField.setDepth(getDepth(column));
											newInputField.setSortMode(SORTMODE_NO);
											newInputField.setSortSequence(99); // not to sort
											newInputField.setTableField(true);
											mInputfields.add(newInputField);
											insertItem(newInputField);
										}
									}
								}
							}
						}
					}
					SetErrorMarkers();
				}
			}
		});
	}

	public boolean isGridSortedByFields() {
		return mSortedByField;
	}

	private void setSortedByFields(boolean sort) {
		mSortedByField = sort;
	}

	/**
	 * False means the row order may no longer follow the sort sequences, so itemCanMove and
	 * setUpDownControls refuse moves until Refresh sets it true again.
	 */
	public void setGridSorted(boolean sort) {
		mGridIsSorted = sort;
	}

	public boolean isGridSorted() {
		return mGridIsSorted;
	}

	/**
	 * This item and the three after it all go through handleChangeOfSortMode with their own mode.
	 */
	protected void addMenuItemNo(Menu aMenu) {
		contextMenuNo = new MenuItem(aMenu, SWT.PUSH);
		contextMenuNo.setText("&No");
		contextMenuNo.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event event) {
				handleChangeOfSortMode(SORTMODE_NO);
			}
		});
	}

	protected void addMenuItemAscending(Menu aMenu) {
		contextMenuAscending = new MenuItem(aMenu, SWT.PUSH);
		contextMenuAscending.setText("Ascend&ing");
		contextMenuAscending.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event event) {
				handleChangeOfSortMode(SORTMODE_ASCENDING);
			}
		});
	}

	protected void addMenuItemDescending(Menu aMenu) {
		contextMenuDescending = new MenuItem(aMenu, SWT.PUSH);
		contextMenuDescending.setText("&Descending");
		contextMenuDescending.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event event) {
				handleChangeOfSortMode(SORTMODE_DESCENDING);
			}
		});
	}

	protected void addMenuItemPresorted(Menu aMenu) {
		contextMenuPresorted = new MenuItem(aMenu, SWT.PUSH);
		contextMenuPresorted.setText("Pres&orted");
		contextMenuPresorted.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event event) {
				handleChangeOfSortMode(SORTMODE_PRESORTED);
			}
		});
	}

	/**
	 * Applies newSortMode to each selected row that does not have it yet. Turning sorting on for
	 * an unsorted field needs a depth below 2 and gives the field a new sequence number. Switching
	 * between sorted modes keeps the sequence. Turning sorting off resets the sequence to 99,
	 * except for fields used in a layout, which are skipped. If anything changed, the grid is
	 * re-sorted and its controls are refreshed.
	 */
	private void handleChangeOfSortMode(int newSortMode) {
		if (mFormPage.isAllowedToModifyTDE()) {
			TreeItem[] treeItems = m_tblInputFields.getSelection();
			boolean changeDone = false;
			for (TreeItem treeItem : treeItems) {
				final InputField inputField = (InputField) treeItem.getData();
				if (inputField.getSortMode() != newSortMode) {
					if (inputField.getSortMode() == SORTMODE_NO) {
						// Fields with depth 2 or more cannot be given a sort mode, and the request
						// is ignored for them.
						if (inputField.getDepth() < 2) { // not to sort on
															// (sub)table fields
							if (getFirstFreeNumber() < 99) { // do not allow
																// more fields
																// to be sorted
								inputField.setSortSequence(getFirstFreeNumber());
								// The sequence is set before the mode, so the field sorts in after
								// the other sorted fields.
								inputField.setSortMode(newSortMode);
								setSortModeImage(inputField, treeItem);
								changeDone = true;
							}
						}
					} else {
						// fields used in a layout keep their sort mode
						if (newSortMode == SORTMODE_NO && isUsedInLayout(inputField)) 
						{ 
							// A field referenced by a layout keeps its sort mode and sequence.
							continue;
						}
						inputField.setSortMode(newSortMode);
						if (newSortMode == SORTMODE_NO) {
							inputField.setSortSequence(99);
						}
						setSortModeImage(inputField, treeItem);
						changeDone = true;
					}
				}
			}
			if (changeDone) {
				// Refresh re-sorts and sets the grid as sorted again, so sequence order and moves
				// are available right away.
				setGridSorted(false);
				Refresh(getProblemsByInputfield());
				itemSelected(GRID_INPUTFIELDS);
				migInputFields.setUpDownControls();
			}
		}
	}

	@Override
	public void beforeInLineControlAdded(int origin, int gridRow, int gridColumn) {
		// nothing to do
	}

	/**
	 * Appends a blank row and a blank unsorted InputField to both tree and list and returns the
	 * row; the browse handler uses it when no row is selected after the dialog closes.
	 */
	private TreeItem getNewVirtualRow() {
		String[] rowText = new String[] {};
		TreeItem treeItem = new TreeItem(m_tblInputFields, SWT.NONE, m_tblInputFields.getItemCount());
		treeItem.setText(rowText);
		treeItem.setImage(COLUMN_OPEN_DOMAIN, FourglstudioUiPlugin.getImage("domain.gif"));
		InputField newInputField = new InputField();
		newInputField.setFieldName("");
		newInputField.setDomain("");
		newInputField.setDepth(0);
		newInputField.setSortMode(SORTMODE_NO);
		newInputField.setSortSequence(99);
		// The row just created at index itemCount - 1 is treeItem, so its data is the new field.
		m_tblInputFields.getItem(m_tblInputFields.getItemCount() - 1).setData(newInputField);
		mInputfields.add(newInputField);
		return treeItem;
	}

	/**
	 * Hooks the browse key into the inline editor of the name and domain columns, and prepares the
	 * depth when the name editor opens.
	 */
	@Override
	public void afterInLineControlAdded(int aOrigin, int aGridRow, int aGridColumn) {
		switch (aOrigin) {
		case GRID_INPUTFIELDS:
			switch (aGridColumn) {

			case COLUMN_INPUTFIELD:
				migInputFields.getInLineTextBox().addListener(SWT.KeyDown, new BrowseKeyListener() {
					@Override
					public void handleBrowse() {
						// The row is taken before the dialog opens. If nothing is selected once
						// the dialog closes, the edited row counts as virtual and a new row is
						// appended to take the result.
						TreeItem treeItem = m_tblInputFields.getSelection()[0];
						// InlineTextBox is in this column
						List<String> selectedItem = openBrowseInputFieldDialog(treeItem);
						if (selectedItem != null) {
							if (m_tblInputFields.getSelection().length == 0) {
								// The selected Row is a virtual one. The user is editing only the textbox
								treeItem = getNewVirtualRow();
							}
							// Browse result layout: 0 the package-qualified field name, 2 the
							// domain, 3 the depth.
							treeItem.setText(COLUMN_INPUTFIELD, selectedItem.get(0).toString());
							treeItem.setText(COLUMN_DOMAIN, selectedItem.get(2).toString());
							treeItem.setText(COLUMN_DEPTH, selectedItem.get(3).toString());
							treeItem.setImage(COLUMN_OPEN_DOMAIN, FourglstudioUiPlugin.getImage("domain.gif"));
							InputField inputfield = (InputField) treeItem.getData();
							// Names are stored in lower case, as itemCellChanged does for typed
							// names.
							inputfield.setFieldName(treeItem.getText(COLUMN_INPUTFIELD).toLowerCase());
							inputfield.setDomain(treeItem.getText(COLUMN_DOMAIN));
							// A blank depth is stored as 0 instead of being parsed.
							if (treeItem.getText(COLUMN_DEPTH).equals("")) {
								inputfield.setDepth(0);
							} else {
								inputfield.setDepth(Integer.valueOf(treeItem.getText(COLUMN_DEPTH)));
							}
							// A CDF domain marks a plain field; any other pick is treated as a
							// table field, whose depth and domain are locked below.
							if (isCDFDomain(inputfield.getDomain()) == true) {
								inputfield.setTableField(false);
							} else {
								inputfield.setTableField(true);
							}
							// A newly browsed field always starts unsorted at sequence 99.
							inputfield.setSortMode(SORTMODE_NO);
							inputfield.setSortSequence(99);
							setSortModeImage(inputfield, treeItem);
							// if problems for give index are found, reset and revalidate
							resetProblemImage(treeItem);
							// Only this row's problems are removed, for all four input-field
							// origins, and the markers are then redrawn from whatever problems
							// remain.
							validateReport().removeProblems(ProblemOrigin.ReportNoInputFields, aGridRow);
							validateReport().removeProblems(ProblemOrigin.ReportInputField, aGridRow);
							validateReport().removeProblems(ProblemOrigin.ReportDepth, aGridRow);
							validateReport().removeProblems(ProblemOrigin.ReportDomain, aGridRow);
							setProblemMarkers(mFormPage.getEditor().getProblems());
							// Depth and domain become read-only, and the editor stops at the name
							// column when it moves on.
							migInputFields.setStyleColumn(3, SWT.READ_ONLY);
							migInputFields.setStyleColumn(4, SWT.READ_ONLY);
							migInputFields.setLastEditableColumn(COLUMN_INPUTFIELD);
							migInputFields.selectNextCell(treeItem, aGridColumn, aGridRow);
						}
					}
				});
				// The editor's text limit comes from the length of the report input-field domain.
				migInputFields.getInLineTextBox().setTextLimit(IFourglStudioDomain.REPORT_INPUT_FIELD.getLength());
				TreeItem treeItem = m_tblInputFields.getSelection()[0];
				InputField inputField = (InputField)treeItem.getData();
				// Opening the name editor on a row with a blank depth shows and stores 0, so later
				// parsing of the depth always has a number.
				if (treeItem.getText(COLUMN_DEPTH).equalsIgnoreCase("")){
					treeItem.setText(COLUMN_DEPTH, "0");
					inputField.setDepth(Integer.valueOf(treeItem.getText(COLUMN_DEPTH)));
				}
				break;

			case COLUMN_DOMAIN:
				migInputFields.getInLineTextBox().addListener(SWT.KeyDown, new BrowseKeyListener() {
					@Override
					public void handleBrowse() {
						// Browsing domains needs a column style that is non-zero and lacks
						// READ_ONLY; table fields have their domain column set to READ_ONLY, so
						// they cannot browse.
						int bits = migInputFields.getStyle(COLUMN_DOMAIN);
						if (bits != SWT.NONE && (bits & SWT.READ_ONLY) == 0) {
							List<String> selectedItem = openBrowseDomainDialog(
									migInputFields.getInLineTextBox().getText());
							if (selectedItem != null) {
								TreeItem treeItem = m_tblInputFields.getSelection()[0];
								treeItem.setText(COLUMN_DOMAIN, selectedItem.get(0).toString());
								treeItem.setImage(COLUMN_OPEN_DOMAIN, FourglstudioUiPlugin.getImage("domain.gif"));
								InputField inputfield = (InputField) treeItem.getData();
								inputfield.setDomain(treeItem.getText(COLUMN_DOMAIN));
								// After a domain is picked, the native data type is stored as the
								// string -1.
								inputfield.setNativeDataType( String.valueOf( -1 ) );
								// if problem found, reset and revalidate
								resetProblemImage(treeItem);
								validateReport().removeProblems(ProblemOrigin.ReportDomain, aGridRow);
								setProblemMarkers(mFormPage.getEditor().getProblems());
								migInputFields.selectNextCell(treeItem, aGridColumn, aGridRow);
							}
						}
					}
				});
				break;
			}
		}
	}

	/** 
	 * Checks whether the domain, after its two-character package code, starts with cdf_.
	 */ 
	private boolean isCDFDomain(String aDomain)
	{
		// Needs at least two characters; for example "xxcdf_a" gives "cdf_a" and true, while
		// "xxcode" gives false.
		if(aDomain.substring(2).startsWith("cdf_")){
			return true;
		}
		return false;
	}
	
	/**
	 * Leaving the name or domain editor on the last row while both name and domain are blank
	 * removes that row, so an abandoned new row disappears. Otherwise the row's error icon is
	 * cleared and the row is revalidated.
	 */
	@Override
	public void itemFocusLost(int aOrigin, TreeItem aItem, int aGridRow, int aGridColumn) {
		InputField lInputField = (InputField) aItem.getData();
		switch (aGridColumn) {
		case COLUMN_INPUTFIELD:
			if (mInputfields.size() == aGridRow + 1 && lInputField.getFieldName().trim().equalsIgnoreCase("")
					&& lInputField.getDomain().trim().equalsIgnoreCase("")) {
				TreeItem[] Item = new TreeItem[] { aItem };
				itemRemove(aOrigin, Item);
			} else {
				// if problem found, reset and revalidate
				resetProblemImage(aItem);
				validateReport().removeProblems(ProblemOrigin.ReportNoInputFields, aGridRow);
				// Table fields and native-typed fields take their domain from elsewhere, so only
				// other fields have their domain validated here.
				if (!lInputField.isTableField() && !lInputField.isNativeDataType()) {
					validateReport().validateDomain(aGridRow, aItem.getText(COLUMN_DOMAIN));
				}
				// Only the name column also validates the name, together with the domain shown in
				// the row.
				validateReport().validateInputField(aGridRow, aItem.getText(COLUMN_INPUTFIELD),
						aItem.getText(COLUMN_DOMAIN));
				setProblemMarkers(mFormPage.getEditor().getProblems());
			}
			break;
		case COLUMN_DOMAIN:
			if (mInputfields.size() == aGridRow +1 && lInputField.getFieldName().trim().equalsIgnoreCase("") 
					&& lInputField.getDomain().trim().equalsIgnoreCase("")){
				TreeItem[] Item = new TreeItem[] {aItem};
				itemRemove(aOrigin, Item);
			} else {
				// if problem found, reset and revalidate
				resetProblemImage(aItem);
				if (!lInputField.isTableField() && !lInputField.isNativeDataType()) {
				  validateReport().validateDomain(aGridRow, aItem.getText(COLUMN_DOMAIN));
				}
				setProblemMarkers(mFormPage.getEditor().getProblems());
			}
			break;
		}
	}

	/**
	 * Copies an edited cell into its InputField. On a page that does not allow edits, every column
	 * is put back from the model instead.
	 */
	@Override
	public void itemCellChanged(int aOrigin, TreeItem aItem, int aGridRow, int aGridColumn) {
		InputField inputfield = (InputField) aItem.getData();
		switch (aGridColumn) {
		case COLUMN_INPUTFIELD:
			if (mFormPage.isAllowedToModifyTDE() == true) {
				// The name is stored in lower case, and the cell is rewritten only if the typed
				// text differed.
				inputfield.setFieldName(aItem.getText(COLUMN_INPUTFIELD).toLowerCase());
				if (!aItem.getText(COLUMN_INPUTFIELD).equals(inputfield.getFieldName())) {
					aItem.setText(COLUMN_INPUTFIELD, inputfield.getFieldName());
				}
				// isTableField fills depth and domain for table fields as a side effect, so both
				// branches copy them from the model into the row.
				if (isTableField(inputfield) == true) {
					aItem.setText(COLUMN_DEPTH, Integer.toString(inputfield.getDepth()));
					aItem.setText(COLUMN_DOMAIN, inputfield.getDomain());
					// Table fields lock depth and domain and end editing at the name; other fields
					// keep both open and end editing at the domain.
					migInputFields.setStyleColumn(3, SWT.READ_ONLY);
					migInputFields.setStyleColumn(4, SWT.READ_ONLY);
					migInputFields.setLastEditableColumn(COLUMN_INPUTFIELD);
				} else {
					aItem.setText(COLUMN_DEPTH, Integer.toString(inputfield.getDepth()));
					aItem.setText(COLUMN_DOMAIN, inputfield.getDomain());
					migInputFields.setStyleColumn(3, SWT.NONE);
					migInputFields.setStyleColumn(4, SWT.NONE);
					migInputFields.setLastEditableColumn(COLUMN_DOMAIN);
				}
			}else{
				aItem.setText(COLUMN_INPUTFIELD, inputfield.getFieldName());
			}
			break;
		case COLUMN_DEPTH:
			if (mFormPage.isAllowedToModifyTDE()) {
				// eliminate empty cells 
				if (aItem.getText(aGridColumn).equalsIgnoreCase("")){
				    // A blank depth becomes 0 before it is parsed.
				    aItem.setText(COLUMN_DEPTH, "0");
				}
                // if depth greater one only sorting = No
				if (Integer.valueOf(aItem.getText(aGridColumn)) > 1) {
					// A depth above 1 allows no sorting. For a field used in a layout, the old
					// depth is put back instead; for example, typing 3 there shows the previous
					// depth again. Otherwise the field becomes unsorted at 99 and the sort menu is
					// disabled.
					if (isUsedInLayout(inputfield)) {
						aItem.setText(COLUMN_DEPTH, Integer.toString(inputfield.getDepth()));
					} else {
						inputfield.setDepth(Integer.valueOf(aItem.getText(aGridColumn)));
						inputfield.setSortMode(SORTMODE_NO);
						inputfield.setSortSequence(99);
						setSortModeDisabled(true);
						setGridSorted(false);
						setSortModeImage(inputfield, aItem);
					}
				} else {
					inputfield.setDepth(Integer.valueOf(aItem.getText(aGridColumn)));
					// Depths of 0 or 1 allow sorting again.
					setSortModeDisabled(false);
				}
			} else {
				aItem.setText(COLUMN_DEPTH, Integer.toString(inputfield.getDepth()));
			}
			break;
		case COLUMN_DOMAIN:
			aItem.setImage(COLUMN_OPEN_DOMAIN, FourglstudioUiPlugin.getImage("domain.gif"));
			if (mFormPage.isAllowedToModifyTDE() == true) {
				// The text is trimmed before it is stored, and the native data type is reset, so a
				// native type found from an earlier table column does not stay with a typed
				// domain.
				aItem.setText(COLUMN_DOMAIN, aItem.getText(COLUMN_DOMAIN).trim());
				inputfield.setDomain(aItem.getText(COLUMN_DOMAIN));
				inputfield.resetNativeDataType();
			} else {
				aItem.setText(COLUMN_DOMAIN, inputfield.getDomain());
			}
			break;
		}
	}

	/**
	 * Decides whether the field name refers to a column of an existing table and, if so, fills
	 * depth, domain and native type from that column. Short names and names whose part after the
	 * first dot is not 4 to 8 characters long are plain fields. A name of table form that does not
	 * match the report input-field name pattern counts as a table field with depth -1 and domain
	 * "-1". Any exception gives false with the table flag cleared.
	 */
	private boolean isTableField(InputField aInputField) {
		try {
			String InputField1 = aInputField.getFieldName();
			// A name shorter than a table code cannot be a table field; a "-1" domain left from an
			// earlier check is cleared to empty with depth 0.
			if (InputField1.length() < IFourglStudioDomain.TABLE_CODE.getLength()) {
				aInputField.setCombinedField(false);
				aInputField.setTableField(false);
				if (aInputField.getDomain().equalsIgnoreCase("-1")) {
					aInputField.setDepth(0);
					aInputField.setDomain("");
					aInputField.resetNativeDataType();
				}
				return false;
			}
			// The first eight characters are taken as the table code. The field part is whatever
			// follows the first dot, or the whole name when there is no dot, since indexOf returns
			// -1.
			String tabelName = InputField1.substring(0, 8);
			String fieldName = InputField1.substring(InputField1.indexOf(".") + 1, InputField1.length());
			VerifyText vt = new VerifyText();
			// if the first part is not a func_table, it might be an Embedded CDF
			if (vt.matchesDomain(tabelName, IFourglStudioDomain.TABLE_CODE)) {
				// if the next part of the InputField is not a table field, it
				// might be Embedded CDF
				if ((fieldName.length() < 4)
						|| (fieldName.length() > 8)) {
					// Only applies when the first part matches the table-code domain; then a field
					// part outside 4 to 8 characters makes the name a plain field.
					aInputField.setCombinedField(false);
					aInputField.setTableField(false);
					if (aInputField.getDomain().equalsIgnoreCase("-1")) {
						aInputField.setDepth(0);
						aInputField.setDomain("");
						aInputField.resetNativeDataType();
					}
					return false;
				}
				// if the InputField Name is not a tablefield, it might be an
				// Embedded CDF -> Embdedded CDF is not allowed in reports
				if (!vt.matchesDomain(InputField1, IFourglStudioDomain.REPORT_INPUT_FIELD_NAME)) {
					// Depth -1 and domain "-1" mark a table-form name that fails the pattern;
					// SetErrorMarkers validates the domain of such fields because of depth -1.
					aInputField.setDepth(-1);
					aInputField.setDomain("-1");
					aInputField.resetNativeDataType();
					aInputField.setTableField(true);
					return true;
				}
			}
			// check if a custom field exists
			ICMStore cmStore = CMFactory.createCMStore(getFormPage().getProject());
			// The table must exist in the project's component store before its definition is
			// loaded.
			if (cmStore.exists(FourglStudioFileExtensions.ComponentFileType.Table, tabelName, false)) {
				// try and get the depth and domain
				DR_Table tdeTable = getDRTableByTableName(tabelName);
				if (tdeTable != null) {
					// A missing or combined column still gives a table field, but with depth -1
					// and domain "-1" instead of real values.
					Column column = tdeTable.getColumn(fieldName);// returns null
																	// if not
																	// exists
					if ((column != null) && !column.getIsCombined()) {
						aInputField.setDepth(getDepth(column));
						aInputField.setDomain(getDomain(column));
						aInputField.setNativeDataType( getNativeDataType ( column ) );
					} else {
						aInputField.setDepth(-1);
						aInputField.setDomain("-1");
						aInputField.resetNativeDataType();
					}
					aInputField.setTableField(true);
					return true; // we are done
				}
			}
			// When the table is not in the store or cannot be loaded, the field counts as a plain
			// field.
			aInputField.setTableField(false);
			return false;
		} catch (Exception e) {
			aInputField.setTableField(false);
			return false;
		}

	}

	/**
	 * Draws problems on the rows. The section message is cleared, then for each problem of the
	 * input-field, domain or depth origin the row at the problem index gets the error icon and the
	 * message gets its text. ReportNoInputFields only sets the message, and other origins are
	 * ignored. Row icons are not cleared here, so callers clear them first. Every problem index
	 * must be a valid row index, because getItem is called with it.
	 */
	public void setProblemMarkers(List<Problem> problems) {
		// Reset all problem markers & messages
		mFormPage.setErrorMessage(getInputFieldSectionMessage(), null);

		// Add new problem markers & messages
		Iterator<Problem> it = problems.listIterator();
		Problem problem;
		String problemText;
		TreeItem row = null;
		while (it.hasNext()) {
			// Get the problem and set a message
			problem = it.next();
			problemText = problem.getProblemText();
			switch (problem.getProblemOrigin()) {
			case ReportInputField:
				row = m_tblInputFields.getItem(problem.getProblemIndex());
				row.setImage(FourglstudioUiPlugin.getImage("error.gif"));
				mFormPage.setErrorMessage(getInputFieldSectionMessage(), problemText);
				break;
			case ReportDomain:
				row = m_tblInputFields.getItem(problem.getProblemIndex());
				mFormPage.setErrorMessage(getInputFieldSectionMessage(), problemText);
				row.setImage(FourglstudioUiPlugin.getImage("error.gif"));
				break;
			case ReportDepth:
				row = m_tblInputFields.getItem(problem.getProblemIndex());
				mFormPage.setErrorMessage(getInputFieldSectionMessage(), problemText);
				row.setImage(FourglstudioUiPlugin.getImage("error.gif"));
				break;
			case ReportNoInputFields:
				mFormPage.setErrorMessage(getInputFieldSectionMessage(), problemText);
				break;
			}

		}
		// get'em visible
		mFormPage.getForm().reflow(true);
	}

	/**
	 * Opens the domain browser for the TDE's two-character package, pre-filled with the editor
	 * text. It returns the selection only on OK while edits are allowed, and null otherwise.
	 */
	private List<String> openBrowseDomainDialog(String searchPattern) {
		List<String> selectedItem = null;
		BrowseDomainsDialog brwInputFieldsDialog = new BrowseDomainsDialog(mFormPage.getProject());
		String strPackage = mFormPage.getTDE().getName().substring(0, 2);
		brwInputFieldsDialog.setErpPackage(strPackage);
		brwInputFieldsDialog.setSearchPattern(searchPattern);
		if (brwInputFieldsDialog.open() == Window.OK) {
			if (mFormPage.isAllowedToModifyTDE() == true) {
				selectedItem = brwInputFieldsDialog.getReturnObject();
			}
		}
		return selectedItem;
	}

	/**
	 * Opens the table browser for the TDE's two-character package. It returns the selection only
	 * on OK while edits are allowed, and null otherwise.
	 */
	private List<String> openBrowseTableDialog() {
		List<String> selectedItem = null;
		BrowseComponentsDialog brwTableDialog = new BrowseComponentsDialog(mFormPage.getProject(),
				FourglStudioFileExtensions.ComponentFileType.Table.getItemType());
		String strPackage = mFormPage.getTDE().getName().substring(0, 2);
		brwTableDialog.setErpPackage(strPackage);
		if (brwTableDialog.open() == Window.OK) {
			if (mFormPage.isAllowedToModifyTDE() == true) {
				selectedItem = brwTableDialog.getReturnObject();
			}
		}
		return selectedItem;
	}

	/**
	 * Opens the input-field browser. A row with data first runs a description search on its
	 * current name before the dialog opens; otherwise the dialog searches by package code. On OK,
	 * while edits are allowed, it returns a four-entry list: the qualified name, the bare name,
	 * the domain and the depth.
	 */
	private List<String> openBrowseInputFieldDialog(TreeItem aTreeItem) {
		String strPackage = mFormPage.getTDE().getName().substring(0, 2);
		BrowseInputFieldsDialog brwInputFieldsDialog = new BrowseInputFieldsDialog(mFormPage.getProject(), strPackage);
		brwInputFieldsDialog.setErpPackage(strPackage);
		if (aTreeItem.getData() != null) {
			// search for the label
			InputField field = (InputField) aTreeItem.getData();
			brwInputFieldsDialog.setSearchDescription(field.getFieldName());
			brwInputFieldsDialog.create();
			brwInputFieldsDialog.executeBrowse();
		} else {
			// search for Code
			brwInputFieldsDialog.setSearchPattern(strPackage);
		}
		List<String> selectedItem = null;
		if (brwInputFieldsDialog.open() == Window.OK) {
			if (mFormPage.isAllowedToModifyTDE() == true) {
				List<String> returnObject = brwInputFieldsDialog.getReturnObject();
				// Remove any possible Module name
				String packageAndModule = brwInputFieldsDialog.getSearchText();
				// Keeps only the part before the first dot, so search text "ab.xyz" gives "ab",
				// and the result name becomes "ab." followed by the chosen name.
				if(packageAndModule.contains(".")) 
				{
					String[] table = packageAndModule.split("\\.");
					packageAndModule = table[0];
				}
				selectedItem = new ArrayList<>(4);
				selectedItem.add(0, packageAndModule+ "." + returnObject.get(0).toString());
				selectedItem.add(1, returnObject.get(0).toString());
				selectedItem.add(2, returnObject.get(2).toString());
				selectedItem.add(3, returnObject.get(3).toString());
			}
		}
		return selectedItem;
	}

	/**
	 * Loads the table's definition from the project with error logging turned off; callers treat a
	 * null result as "no table".
	 */
	private DR_Table getDRTableByTableName(String aTableName) {
		DR_Table tdeTable = new DR_Table();
		GetComponentData compData = new GetComponentData(
				FourglStudioFileExtensions.ComponentFileType.Table.getItemType(), aTableName, mFormPage.getProject());
		compData.disableLogError();
		tdeTable = (DR_Table) compData.getComponentTDE();
		return tdeTable;
	}

	/**
	 * The domain is the name of the column's data type, or empty for a null column.
	 */
	private String getDomain(Column aColumn) {
		String domain = "";
		if (aColumn != null) {
			domain = aColumn.getDataType().name;
		}
		return domain;
	}
	
	/**
	 * Gives the native type name of the column's data type, or null when there is no column or no
	 * data type.
	 */
	private String getNativeDataType ( Column aColumn )
    {
        if ( aColumn != null && aColumn.getDataType() != null )
        {
            return aColumn.getDataType().getNativeTypeName();
        }
        return null;
    }

	/**
	 * Parses the column's element count as the depth; for example "5" gives 5, while a null
	 * column, null elements or text that is not a number give 0.
	 */
	private int getDepth(Column aColumn) {
		try {
			if ((aColumn != null) && (aColumn.getElements() != null)) {
				return Integer.valueOf(aColumn.getElements());
			} else {
				return 0;
			}
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Returns one more than the highest sequence below 98, not the first gap. Sequences 1, 3 and
	 * 99 give 4; sequences that are all 0 or all at 99 give 1. Because 98 and above are ignored,
	 * the result is at most 98.
	 */
	private int getFirstFreeNumber() {
		int init = 0;
		for (InputField inputfield : mInputfields) {// try and find free sort
													// sequence
			int seq = Integer.valueOf(inputfield.getSortSequence());
			if ((seq > init) && (seq < 98)) {
				init = seq;
			}
		}
		return init + 1;
	}

	/**
	 * Appends a blank, unsorted row and field and opens the inline editor in its name column; the
	 * grid is set as unsorted until the next Refresh.
	 */
	@Override
	public void itemAdd(int aOrigin) {
		if (mFormPage.isAllowedToModifyTDE()) {
			setGridSorted(false);
			String[] rowText = new String[] {};
			TreeItem row = new TreeItem(m_tblInputFields, SWT.NONE, m_tblInputFields.getItemCount());
			row.setText(rowText);

			// New, virtual row
			InputField newInputField = new InputField();
			newInputField.setFieldName(""); // default name
			newInputField.setDomain(""); // default domain
			newInputField.setDepth(0); // default depth
			newInputField.setSortMode(SORTMODE_NO); // default sort mode
			newInputField.setSortSequence(99); // default not to sort on
			m_tblInputFields.getItem(m_tblInputFields.getItemCount() - 1).setData(newInputField);
			mInputfields.add(newInputField);
			TreeItem trItem = m_tblInputFields.getItem(m_tblInputFields.getItemCount() - 1);

			setSortModeImage(newInputField, trItem);
			migInputFields.addInLineControl(trItem, m_tblInputFields.getItemCount() - 1, COLUMN_INPUTFIELD);
		}

	}

	/**
	 * Refuses a new row while the last field has both a blank name and a blank domain, so only one
	 * blank row can exist. A null or empty list allows adding.
	 */
	@Override
	public boolean itemCanAdd(int a_origin) {
		if ((mInputfields != null) && (mInputfields.size() > 0)) {
			final InputField lInputField = mInputfields.get(mInputfields.size() - 1);
			if (lInputField.getFieldName().trim().equalsIgnoreCase("")
					&& lInputField.getDomain().trim().equalsIgnoreCase("")) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Always allows removal; itemRemove itself keeps fields that are used in a layout.
	 */
	@Override
	public boolean itemCanRemove(int a_origin, TreeItem[] a_item) {
		return true;
	}

	/**
	 * Clicking the open-domain link opens the domain named in the row's domain cell, if that cell
	 * is not empty.
	 */
	@Override
	public void itemCellHyperlinkActivated(int origin, TreeItem item, int gridColumn) {
		switch (origin) {
		case GRID_INPUTFIELDS:
			switch (gridColumn) {
			case COLUMN_OPEN_DOMAIN:
				String sDomainCode = item.getText(COLUMN_DOMAIN);
				if (sDomainCode != null && sDomainCode.length() > 0) {
					openDomainEditor(sDomainCode);
				}
				break;
			default:
				break;
			}
		default:
			break;
		}
	}

	/**
	 * Opens the domain's component editor within the page's project.
	 */
	private void openDomainEditor(String aDomainCode) {
		LNStudioCommonUIPlugin.getDefault().openComponentEditor(aDomainCode,
				FourglStudioFileExtensions.ComponentFileType.Domain.getItemType(), mFormPage.getProject(), false);
	}

	/**
	 * Decides whether a single selected row may move. Moves are refused on a read-only page, while
	 * the grid is sorted by name or not re-sorted yet, and for unsorted fields at 99. Moving down
	 * is also refused when the next row is unsorted. Selections of more than one row skip these
	 * checks.
	 */
	@Override
	public boolean itemCanMove(int a_origin, TreeItem[] a_item, FourglstudioEnums.Direction direction) {
		if (!mFormPage.isAllowedToModifyTDE()) {
			return false;
		}
		if (a_item.length == 1) {
			// The checks use the tree's first selected row rather than a_item.
			TreeItem treeItem = m_tblInputFields.getSelection()[0];
			final InputField inputfield = (InputField) treeItem.getData();
			if (isGridSortedByFields() || (!isGridSorted())) {
				setUpDownButtonsDisabled();
				return false;
			}
			if (inputfield.getSortSequence() == 99) {
				setUpDownButtonsDisabled();
				return false;
			}
			// Buttons must be disabled when moving down or up would cause a not
			// sorted item to become sorted.
			if ((direction.equals(FourglstudioEnums.Direction.Down)) && (m_tblInputFields.indexOf(treeItem) != m_tblInputFields.getItemCount()-1)){
				// For example, with rows at sequences 0, 1 and 99, the row at 1 cannot move down,
				// because that would put an unsorted field above a sorted one.
				TreeItem nextItem = m_tblInputFields.getItem(m_tblInputFields.indexOf(treeItem) + 1);
				final InputField nextInputfield = (InputField) nextItem.getData();
				if (nextInputfield.getSortSequence() == 99) {
					migInputFields.getBtnDown().setEnabled(false);
					migInputFields.getContextMenuItemDown().setEnabled(false);
					return false;
				}
			}

		}
		return true;
	}

	@Override
	public void itemMovedDown(int a_origin, TreeItem aItem) {
		ResetProblemMarkers();
		if (mFormPage.isAllowedToModifyTDE()) {
			updateSequenceTde();
		}
		SetErrorMarkers();
	}

	@Override
	public void itemMovedUp(int a_origin, TreeItem aItem) {
		ResetProblemMarkers();
		if (mFormPage.isAllowedToModifyTDE()) {
			updateSequenceTde();
		}
		SetErrorMarkers();
	}

	/**
	 * Sets each sorted field's sequence to its current row index and redraws every row's sort
	 * image; unsorted fields keep 99. Fields are matched by name without case. For example, rows
	 * A, B and C at sequences 0, 1 and 99, with B moved up, give B 0 and A 1, and C stays at 99.
	 */
	public void updateSequenceTde() {
		TreeItem[] treeItems = m_tblInputFields.getItems();
		for (TreeItem treeItem : treeItems) {
			InputField treeInputField = (InputField) treeItem.getData();
			setSortModeImage(treeInputField, treeItem);
			if (treeInputField.getSortMode() != SORTMODE_NO) {// Only update if Sorting is On
				for (InputField inputField : mInputfields) {
					if (treeInputField.getFieldName().equalsIgnoreCase(inputField.getFieldName())) {
						inputField.setSortSequence(m_tblInputFields.indexOf(treeItem));
					}
				}
			}
		}
	}

	/** Used to recalculate the sequence only for added/removed inputfields. */
	public void recalculateSequence() {
		// First only update InputFields which are sorted!
		List<InputField> SortedInputFields = new ArrayList<InputField>();
		// Only fields with a sequence other than 99 are renumbered.
		for (InputField inputField : mInputfields) {
			if (inputField.getSortSequence() != 99) {
				SortedInputFields.add(inputField);
			}
		}
		// Sorted fields are renumbered from 0 in sequence order; for example, sequences 2, 5 and 7
		// become 0, 1 and 2. Fields at 99 are untouched.
		SortedInputFields = InputFieldSection.sortBySequence(SortedInputFields);
		int index = 0;
		for (InputField sortedInputField : SortedInputFields) {
			for (int i = 0; i < mInputfields.size(); i++) {
				if (mInputfields.get(i).getFieldName().equalsIgnoreCase(sortedInputField.getFieldName())) {
					mInputfields.get(i).setSortSequence(index);
				}
			}
			index++;
		}

	}

	/**
	 * This method is responsible for removing inputfields that are not used in
	 * a layout from the grid and the local list AND keeping the sequence
	 * correct.
	 */
	@Override
	public void itemRemove(int a_origin, TreeItem[] aItem) {
		// Problems are collected by InputField before any row is disposed, so the fields that stay
		// keep their problems after their indices shift; removed fields are dropped from that map.
		// Fields used in a layout are skipped without notice.
		if (mFormPage.isAllowedToModifyTDE()) {
			Hashtable<InputField, Problem> hashTable = getProblemsByInputfield();
			for (TreeItem treeItem : aItem) {
				final InputField inputField = (InputField) treeItem.getData();
				if (!isUsedInLayout(inputField)) {
					hashTable.remove(inputField);
					mInputfields.remove(inputField);
					treeItem.dispose();
				}
			}
			// Sequence recalculation is required!
			recalculateSequence();
			// Rebuilds the rows in the new order and re-creates the kept problems at their new
			// indices.
			Refresh(hashTable);
			
			/* 
			 * After deleting a couple of lines, an empty line may appear inside the grid. 
			 * To avoid this, the grid is forced to redraw.
			 */
			Display.getDefault().asyncExec	    	
	        (
	            new Runnable()
	            {
	                // Runs after the current event has been handled, and only if the tree still
	                // exists.
	                public void run()
	                {
	                	// the editor may have been closed before this ran
	                	if (!migInputFields.getGridMovableItems().isDisposed())
	                		migInputFields.getGridMovableItems().redraw();
	                }
	            }
	        );
		}
	}

	/** Get ProblemInstance by InputField. */
	public Hashtable<InputField, Problem> getProblemsByInputfield() {
		// Maps each input-field, domain or depth problem to the field at its problem index in
		// mInputfields, so the list order must match the rows the problems were made for. A field
		// with several problems keeps only the last one found; ReportNoInputFields problems are
		// not mapped.
		List<Problem> problems = mFormPage.getEditor().getProblems();
		Hashtable<InputField, Problem> hashTable = new Hashtable<InputField, Problem>();
		Iterator<Problem> it = problems.listIterator();
		Problem problem;
		while (it.hasNext()) {
			problem = it.next();
			switch (problem.getProblemOrigin()) {
			case ReportInputField:
			case ReportDomain:
			case ReportDepth:
				InputField inputfield = mInputfields.get(problem.getProblemIndex());
				hashTable.put(inputfield, problem);
				break;
			}
		}
		return hashTable;
	}

	/**
	 * Rebuilds the grid in sorted order while keeping problems and selection. It remembers the
	 * selected field, sorts mInputfields by name or by sequence, rebuilds the rows, sets the grid
	 * as sorted, clears problems and re-creates each mapped problem at its field's new row index.
	 * It then redraws the markers and selects again the first row whose name matches the
	 * remembered field, compared without case.
	 */
	public void Refresh(Hashtable<InputField, Problem> aHashTable) {
		InputField Selection = null;
		if (m_tblInputFields.getSelectionCount() != 0) {
			TreeItem item = m_tblInputFields.getSelection()[0];
			Selection = (InputField) item.getData();
		}
		// Name order follows the header state; otherwise the rows go back to sequence order.
		if (isGridSortedByFields()) {
			// sort by field name
			mInputfields = sortByInputField(mInputfields);
		} else {
			mInputfields = sortBySequence(mInputfields);
		}
		// false is passed because the problems are re-created just below from aHashTable.
		addInputFields(mInputfields, false);// Force the TextBox to disapear.
		setGridSorted(true);
		ResetProblemMarkers();
		for (TreeItem treeItem : m_tblInputFields.getItems()) {
			final InputField inputField = (InputField) treeItem.getData();
			if (aHashTable.get(inputField) != null) {
				// The problem is re-created with the same origin, type, text and hint, but at the
				// row's current index.
				Problem oldProblem = aHashTable.get(inputField); // There is
																	// something
																	// wrong...
				validateReport().createProblem(oldProblem.getProblemOrigin(), oldProblem.getProblemType(),
						oldProblem.getProblemText(), oldProblem.getSolutionHint(),
						m_tblInputFields.indexOf(treeItem));
			}
		}
		// An empty list gets the report-level check instead of per-row problems.
		if (mInputfields.size() == 0) {
			// New TDE
			validateReport().validateInputFields();
		}
		setProblemMarkers(mFormPage.getEditor().getProblems());
		if (Selection != null) {
			for (TreeItem treeItem : m_tblInputFields.getItems()) {
				final InputField inputField = (InputField) treeItem.getData();
				if (inputField.getFieldName().equalsIgnoreCase(Selection.getFieldName())) {
					TreeItem[] currentSelection = new TreeItem[m_tblInputFields.getItemCount()];
					currentSelection[0] = treeItem;
					m_tblInputFields.setSelection(currentSelection);
					break;
				}
			}
		}
	}

	/**
	 * Bubble sort in place, returning the same list: sequences ascending, and fields that both sit
	 * at 99 ordered by field name with case. For example, [99 "b", 2, 99 "a"] becomes [2, 99 "a",
	 * 99 "b"]. Equal sequences below 99 keep their order. If a comparison throws, the list is
	 * returned in whatever order it has reached.
	 */
	public static List<InputField> sortBySequence(List<InputField> list) {
		// Note: By default the sort is by code. Used also for ajusting the
		// sequence.
		boolean swapped = true;
		try {
			while (swapped) {
				swapped = false;
				for (int i = 0; i < list.size() - 1; i++) {
					InputField inputField = list.get(i);
					InputField comparedField = list.get(i + 1);
					if (inputField.getSortSequence() > comparedField.getSortSequence()) {
						list.set(i, comparedField);
						list.set(i + 1, inputField);
						swapped = true;
					} else if ((inputField.getSortSequence() == 99) && (comparedField.getSortSequence() == 99)) {
						if (inputField.getFieldName().compareTo(comparedField.getFieldName()) > 0){
							list.set(i, comparedField);
							list.set(i + 1, inputField);
							swapped = true;
						}

					}

				}
			}
			return list;
		}

		catch (Exception e) {
		}
		return list;
	}

	/**
	 * Bubble sort in place by field name, with case, ascending for SWT.UP and descending
	 * otherwise; if a comparison throws, the list is returned as far as it got.
	 */
	private List<InputField> sortByInputField(List<InputField> list) {
		boolean swapped = true;
		try {
			while (swapped) {
				swapped = false;
				for (int i = 0; i < list.size() - 1; i++) {
					InputField inputField = list.get(i);
					InputField comparedField = list.get(i + 1);
					if (m_sortDirection == SWT.UP) {
						if (inputField.getFieldName().compareTo(comparedField.getFieldName()) > 0) {
							list.set(i, comparedField);
							list.set(i + 1, inputField);
							swapped = true;
						}
					} else {
						if (inputField.getFieldName().compareTo(comparedField.getFieldName()) < 0) {
							list.set(i, comparedField);
							list.set(i + 1, inputField);
							swapped = true;
						}
					}
				}
			}
			return list;
		}

		catch (Exception e) {
		}
		return list;
	}

	/**
	 * For a single selected row, locks depth and domain for table fields and opens them for other
	 * fields, and enables Paste only when the clipboard holds InputFieldTransfer data.
	 */
	@Override
	public void itemSelected(int a_origin) {

		if (m_tblInputFields.getSelection().length == 1) {
			TreeItem treeItem = m_tblInputFields.getSelection()[0];
			InputField inputfield = (InputField) treeItem.getData();

			if (inputfield.isTableField()){
				migInputFields.setStyleColumn(3, SWT.READ_ONLY);
				migInputFields.setStyleColumn(4, SWT.READ_ONLY);
			}else{
				migInputFields.setStyleColumn(3, SWT.NONE);
				migInputFields.setStyleColumn(4, SWT.NONE);
			}
		
			contextMenuPaste.setEnabled(false);
			if (isPasteAvailable()) {
				contextMenuPaste.setEnabled(true);
			}

		}
	}

	/**
	 * For a single selected row, sets the sort-mode menu and the move buttons. Depth above 1
	 * disables the sort-mode items. Moves are disabled under the same conditions as in
	 * itemCanMove. When the next row is unsorted, only up stays enabled; in any other case the
	 * buttons are left as they are.
	 */
	@Override
	public void setUpDownControls() {
		if (m_tblInputFields.getSelection().length == 1) {
			TreeItem treeItem = m_tblInputFields.getSelection()[0];
			final InputField inputfield = (InputField) treeItem.getData();
			if (inputfield.getDepth() > 1) {
				setSortModeDisabled(true);
			} else {
				setSortModeDisabled(false);
			}
			if (isGridSortedByFields() || (!isGridSorted())) {
				setUpDownButtonsDisabled();
				return;
			}
			if ((inputfield.getSortSequence() == 99) || (Integer.valueOf(inputfield.getSortMode()) == SORTMODE_NO)) {
				setUpDownButtonsDisabled();
				return;
			}

			// Buttons must be disabled when moving down or up would cause a not
			// sorted item to become sorted.

			if (m_tblInputFields.indexOf(treeItem) != m_tblInputFields.getItemCount()-1){// Last Item, no check possible
				// The last row has no next row, so this check is skipped for it.
				TreeItem nextItem = m_tblInputFields.getItem(m_tblInputFields.indexOf(treeItem) + 1);
				final InputField nextInputfield = (InputField) nextItem.getData();
				if (nextInputfield.getSortSequence() == 99) {
					migInputFields.getBtnDown().setEnabled(false);
					migInputFields.getContextMenuItemDown().setEnabled(false);
					migInputFields.getBtnUp().setEnabled(true);
					migInputFields.getContextMenuItemUp().setEnabled(true);
				}
			}
		}
	}

	/**
	 * True when any data type on the clipboard is supported by InputFieldTransfer.
	 */
	private boolean isPasteAvailable() {
		TransferData[] available = mClipboard.getAvailableTypes();

		for (TransferData data : available) {
			if (InputFieldTransfer.getInstance().isSupportedType(data)) {
				return true;
			}
		}
		return false;
	}

	public List<InputField> getTDEInputFields() {
		return mInputfields;
	}

	public AbstractComponentFormPage getFormPage() {
		return mFormPage;
	}

	public void setUpDownButtonsDisabled() {
		migInputFields.getContextMenuItemUp().setEnabled(false);
		migInputFields.getContextMenuItemDown().setEnabled(false);
		migInputFields.getBtnDown().setEnabled(false);
		migInputFields.getBtnUp().setEnabled(false);
	}

	/**
	 * The editor's validation factory must be a ValidateReport, since it is cast without a check.
	 */
	private ValidateReport validateReport() {
		IValidateTDE vtf = mFormPage.getEditor().getTdeValidationFactory();
		return (ValidateReport) vtf;
	}

	private void resetAllProblemImage() {
		for (TreeItem treeItem : m_tblInputFields.getItems()) {
			resetProblemImage(treeItem);
		}
	}

	/**
	 * Clears only column 0, where the row error icon sits.
	 */
	private void resetProblemImage(TreeItem aItem) {
		aItem.setImage(0, null);
	}

	/** Reset all problems visible in the Problem List/Marker/ErrorMessage. */
	public void ResetProblemMarkers() {
		// Paired with SetErrorMarkers: paste, copy from table and moves first clear everything
		// here and then revalidate every row.
		resetAllProblemImage();
		validateReport().removeProblems(ProblemOrigin.ReportNoInputFields);
		validateReport().removeProblems(ProblemOrigin.ReportInputField);
		validateReport().removeProblems(ProblemOrigin.ReportDepth);
		validateReport().removeProblems(ProblemOrigin.ReportDomain);
		mFormPage.setErrorMessage(getInputFieldSectionMessage(), null);
	}

	/**
	 * Revalidates every row at its current index, and runs the empty-report check when there are
	 * no rows. A domain is checked for plain fields without a native type and for table-form
	 * fields marked with depth -1; the markers are then redrawn.
	 */
	public void SetErrorMarkers() {
		if (m_tblInputFields.getItems().length==0){
			validateReport().validateInputFields();
		}
		for (TreeItem treeItem : m_tblInputFields.getItems()) {
			final InputField inputField = (InputField) treeItem.getData();
			int row = m_tblInputFields.indexOf(treeItem);
			validateReport().validateInputField(row, inputField.getFieldName(), inputField.getDomain());
			if ((!inputField.isTableField() && !inputField.isNativeDataType()) || inputField.getDepth() == -1) {
				validateReport().validateDomain(row, inputField.getDomain());
			}
						
		}
		setProblemMarkers(mFormPage.getEditor().getProblems());
	}

	/**
	 * Escaping from the last row removes it when its name and domain cells are blank, read from
	 * the row text rather than the model.
	 */
	@Override
	public void itemEscaped(int origin, TreeItem item, int gridRow, int gridColumn) {
	       if (mInputfields.size() == gridRow + 1 && item.getText(COLUMN_INPUTFIELD).trim().equalsIgnoreCase("")
					&& item.getText(COLUMN_DOMAIN).trim().equalsIgnoreCase("")){
		TreeItem[] aItem = new TreeItem[] { item };
		itemRemove(origin, aItem);
       }
	}
	
	/**
	 * True when any layout of the report names this field, compared without case; layouts with an
	 * empty input field never match.
	 */
	private boolean isUsedInLayout(InputField inputField){
		List<Layout> lLayout = mTDEReport.getReportLayouts();
		for (Layout layout : lLayout) {
			if ((!layout.getInputField().equals(""))&&(layout.getInputField().equalsIgnoreCase(inputField.getFieldName()))){
				return true;
			}
		}
		return false;
	}

	@Override
	public void registerShortKeys(int a_origin) {
		// nothing to do
		
	}

	@Override
	public void unRegisterShortKeys(int a_origin) {
		// nothing to do
		
	}

	@Override
	public void executePaste(int a_origin, String a_clipboardData) {
		// nothing to do
		
	}

	@Override
	public String getTdeAsString(int a_origin) {
		return null;
	}

}
