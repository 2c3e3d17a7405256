/*
 * Shows a report's layouts as rows of an editable movable-item grid inside a titled form section,
 * and keeps each row tied to its Layout object through the row data. Cell edits, paste, copy from
 * another report, add and remove change both the tree and the layout list, and Refresh rebuilds
 * that list sorted by layout type and sequence, writes it back to the report and redraws every
 * row. After most changes the section drops its layout problems from the report validator,
 * revalidates every row, and paints error or warning icons and the section message from the
 * editor's problem list. Context menu items and a registered command handler start the external
 * Report Layout Editor once the editor is saved and synchronized.
 */
package com.branerix.ln.studio.apps.ui.multipage.report;

import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.core.validation.IValidateTDE;
import com.branerix.ln.studio.apps.core.validation.ValidateReport;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.dialogs.CopyFromOtherLayoutsDialog;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener;
import com.branerix.ln.studio.apps.ui.multipage.MovableItemGrid;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMLocalRegistry;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Report;
import com.branerix.ln.studio.common.core.model.tde.concrete.InputField;
import com.branerix.ln.studio.common.core.model.tde.concrete.Layout;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.commands.ActionHandler;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.handlers.IHandlerActivation;
import org.eclipse.ui.handlers.IHandlerService;

public class LayoutSection implements IMovableGridItemListener {
	private static final String TITLE = "Layouts";

	/** Grid origin */
	private static final int GRID_LAYOUTS = 1;
	/**
	 * The layout list the grid edits; rows are added to and removed from it alongside their tree
	 * items, and Refresh replaces its contents with the sorted order before giving it back to the
	 * report.
	 */
	private List<Layout> mLayouts;

	/**
	 * Buckets that getSortLayouts fills by layout type codes 1 to 7 and joins in declaration
	 * order; they are cleared at the start of every sort, so they hold nothing between sorts.
	 */
	private List<Layout> mBeforeReportList = new ArrayList<Layout>();
	private List<Layout> mHeaderList = new ArrayList<Layout>();
	private List<Layout> mBeforeFieldList = new ArrayList<Layout>();
	private List<Layout> mDetailList = new ArrayList<Layout>();
	private List<Layout> mAfterFieldList = new ArrayList<Layout>();
	private List<Layout> mFooterList = new ArrayList<Layout>();
	private List<Layout> mAfterReportList = new ArrayList<Layout>();

	/**
	 * Grid column indexes; column 0 is the image column added first in createLayouts and carries
	 * only the problem icon, so the data columns start at 1.
	 */
	private static final int COLUMN_TYPE = 1;
	private static final int COLUMN_INPUTFIELD = 2;
	private static final int COLUMN_NO = 3;
	private static final int COLUMN_OUTPUTEXPR = 4;

	private Menu contextMenu;
	private MenuItem contextMenuCopy;
	private MenuItem contextMenuPaste;
	private MenuItem contextMenuCopyFromOther;
	private MenuItem contextMenuEditLayout;
	private MenuItem contextMenuEditAllLayout;
	private MenuItem contextMenuRefresh;

	private Tree tblLayouts;
	private MovableItemGrid migLayouts = new MovableItemGrid(true);
	private AbstractComponentFormPage mFormPage;
	private FormText mLayoutSectionMessage;
	private Clipboard mClipboard;
	/**
	 * Set to false after paste and after copying from another report, because those append rows at
	 * the end instead of in sorted order.
	 */
	private boolean mGridIsSorted;
	private Shell shell = null;
	private DR_Report mTDEReport;
	private Layout mSelection = null;
	private Section mLayoutSection;
	private IHandlerActivation editAllLayoutsHandler;

	/**
	 * Report and page must be stored before createLayoutSection runs, since it ends in Refresh,
	 * which reads both the report and mLayouts.
	 */
	public LayoutSection(
			Composite aComposite, 
			DR_Report aTdeReport,
			AbstractComponentFormPage aFormPage) {
		mTDEReport = aTdeReport;
		mLayouts = aTdeReport.getReportLayouts();
		mFormPage = aFormPage;
		createLayoutSection(aComposite);
	}

	private void createLayoutSection(Composite aComposite) {

		mLayoutSection = mFormPage.toolkit.createSection(aComposite,
				Section.TITLE_BAR);

		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);

		mLayoutSection.setLayoutData(gd);
		mLayoutSection.setText(TITLE);

		Composite sectionClient = mFormPage.toolkit
				.createComposite(mLayoutSection);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.makeColumnsEqualWidth = false;
		sectionClient.setLayout(layout);
		

		// The form text created here is where setProblemMarkers and resetProblemMarkers write the
		// section's error or warning message.
		setLayoutSectionMessage(mFormPage.createFormText(sectionClient));

		createLayouts(sectionClient);
		

		mLayoutSection.setClient(sectionClient);
		mFormPage.toolkit.paintBordersFor(sectionClient);
		mLayoutSection.setClient(sectionClient);
		
		// The clipboard is tied to the display and is disposed with the section, so copy and paste
		// work only while the section exists.
		mClipboard = new Clipboard(aComposite.getDisplay());
		mLayoutSection.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event event) {
				mClipboard.dispose();
			}
		});
		
		// The first Refresh sorts the report's layouts, fills the grid and runs validation, so the
		// section opens already showing its problem markers.
		Refresh();
	}

	public FormText getLayoutSectionMessage() {
		return mLayoutSectionMessage;
	}

	public void setLayoutSectionMessage(FormText aLayoutSectionMessage) {
		mLayoutSectionMessage = aLayoutSectionMessage;
	}

	/**
	 * The listener and origin are set before createGrid, and the four data columns are added after
	 * the image column so their indexes match the COLUMN_ constants.
	 */
	private void createLayouts(Composite aComposite) {
		migLayouts.addMovableGridItemListener(this);
		migLayouts.setOrigin(GRID_LAYOUTS);
		migLayouts.setToolkit(mFormPage.toolkit);

		migLayouts.createGrid(aComposite, true, false);

		migLayouts.addImageColumn();
		migLayouts.addColumn("Layout Type", 1, 100, 0, 
				IFourglStudioDomain.REPORT_LAYOUT_TYPE);
		migLayouts.addColumn("Field Name", 1, 100, 0,
				IFourglStudioDomain.REPORT_INPUT_FIELD);
		migLayouts.addColumn("No", 2, 50, 0, 
				IFourglStudioDomain.REPORT_LAYOUT_SEQUENCE);
		migLayouts.addColumn("Output Expression", 2, 250, 0, 
				IFourglStudioDomain.REPORT_OUTPUT_EXPRESSION);
		tblLayouts = migLayouts.getGridMovableItems();
		addContextMenu(aComposite);

		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.verticalSpan = 3;
		gd.heightHint = 300;
		tblLayouts.setLayoutData(gd);
		tblLayouts.setData("FormWidgetFactory.drawBorder", "textBorder");

		// On hover the tooltip shows the output expression of the row under the mouse, and it is
		// cleared when the pointer is over empty space.
		tblLayouts.addListener(SWT.MouseHover, new Listener() {
			public void handleEvent(Event event) {
				TreeItem item = tblLayouts.getItem(new Point(event.x, event.y));
				if (item != null) {
					tblLayouts.setToolTipText("Expr: "
							+ ((Layout) item.getData()).getOutputExpression());
				} else {

					tblLayouts.setToolTipText("");
				}
			}

		});

	}

	/**
	 * Rebuilds every row from the report's layouts in list order and then revalidates; when the
	 * report has no layout list the old rows stay but validation still runs.
	 */
	public void addLayouts(DR_Report aDRReport) {
		if (mLayoutSection != null) {
			mLayoutSection.setFocus();
		}

		// Layouts
		mLayouts = aDRReport.getReportLayouts();
		mTDEReport = aDRReport;
		if (mLayouts != null) {

			tblLayouts.removeAll();
			migLayouts.getGridMovableItems().removeAll();
			for (Layout layout : mLayouts) {
				insertItem(layout);
			}
		}

		setErrorMarkers();
	}

	/**
	 * Row data holds the Layout itself; every handler in this class reads the model back through
	 * getData, so each row must be created here or get its data set at once.
	 */
	private void insertItem(Layout aLayout) {

		TreeItem row = new TreeItem(tblLayouts, SWT.NONE);
		row.setText(COLUMN_TYPE, aLayout.getLayoutTypeName());
		row.setText(COLUMN_INPUTFIELD, aLayout.getInputField());
		row.setText(COLUMN_NO, aLayout.getSequence());
		row.setText(COLUMN_OUTPUTEXPR, aLayout.getOutputExpression());
		row.setData(aLayout);
	}

	/**
	 * Appends the section's items to the menu the grid tree already carries, each group set off by
	 * a separator.
	 */
	protected void addContextMenu(Composite aComposite) {
		contextMenu = tblLayouts.getMenu();

		tblLayouts.setMenu(contextMenu);

		addSeparator(contextMenu);
		addMenuItemRefresh(contextMenu);
		addSeparator(contextMenu);
		addMenuItemCopy(contextMenu);
		addMenuItemPaste(contextMenu);
		addSeparator(contextMenu);
		addMenuItemEditAllLayout(contextMenu);
		addSeparator(contextMenu);
		addMenuItemCopyFromOther(contextMenu);
		addSeparator(contextMenu);
		addMenuItemEditLayout(contextMenu);
	}

	private void addSeparator(Menu aMenu) {
		new MenuItem(aMenu, SWT.SEPARATOR);
	}

	private void addMenuItemRefresh(Menu aMenu) {
		contextMenuRefresh = new MenuItem(aMenu, SWT.PUSH);
		contextMenuRefresh.setText("Re&fresh");
		contextMenuRefresh.addListener(SWT.Selection, new Listener() {

			public void handleEvent(Event event) {
				Refresh();
			}
		});
	}

	/**
	 * The sorted list is built before mLayouts is cleared, because the sort reads the report's
	 * layouts, which mLayouts was taken from. Layouts whose type is not 1 to 7 are not put in any
	 * bucket, so they leave mLayouts here. Rows are rebuilt, so the selection is saved as a Layout
	 * first and found again afterwards by its values.
	 */
	public void Refresh() {
		mSelection = getCurrentSelection();
		resetProblemMarkers();
		List<Layout> sortedLayouts = getSortLayouts();
		mLayouts.clear();
		mLayouts.addAll(sortedLayouts);

		mTDEReport.setReportLayouts(mLayouts);
		addLayouts(mTDEReport);
		setCurrentSelection(mSelection);
	}

	/**
	 * Returns the Layout of the first selected row, or null when nothing is selected or the tree
	 * does not exist yet.
	 */
	public Layout getCurrentSelection() {
		if (tblLayouts != null && tblLayouts.getSelectionCount() != 0) {
			TreeItem item = tblLayouts.getSelection()[0];
			return (Layout) item.getData();
		}
		return null;
	}

	/**
	 * Row objects are new after a rebuild, so the match uses input field (ignoring case), layout
	 * type and sequence instead of the old TreeItem; the first matching row is selected and the
	 * search stops.
	 */
	public void setCurrentSelection(Layout aLayout) {
		if (aLayout != null && tblLayouts != null) {
			for (TreeItem treeItem : tblLayouts.getItems()) {
				Layout layout = (Layout) treeItem.getData();
				if (layout.getInputField().equalsIgnoreCase(
						aLayout.getInputField())
						&& layout.getLayoutType() == aLayout.getLayoutType()
						&& layout.getSequence() == aLayout.getSequence()) {
					TreeItem[] currentSelection = new TreeItem[1];

					currentSelection[0] = treeItem;

					tblLayouts.setSelection(currentSelection);
					return;
				}
			}
		}
	}

	/**
	 * Puts the selected tree items on the clipboard through LayoutTransfer; with no selection an
	 * empty array is stored.
	 */
	protected void addMenuItemCopy(Menu aMenu) {
		contextMenuCopy = new MenuItem(aMenu, SWT.PUSH);
		contextMenuCopy.setText("&Copy");
		contextMenuCopy.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				TreeItem[] treeItems = tblLayouts.getSelection();
				mClipboard.setContents(new Object[] { treeItems },
						new Transfer[] { LayoutTransfer.getInstance() });
			}
		});

	}

	/**
	 * Paste runs only when the clipboard offers the LayoutTransfer type and the page allows
	 * changes. Each pasted layout is appended at the end, both as a row and in mLayouts, and the
	 * grid is then marked unsorted until the next Refresh.
	 */
	protected void addMenuItemPaste(Menu aMenu) {
		contextMenuPaste = new MenuItem(aMenu, SWT.PUSH);
		contextMenuPaste.setText("&Paste");
		contextMenuPaste.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				if (isPasteAvailable()) {
					if (mFormPage.isAllowedToModifyTDE()) {
						resetProblemMarkers();
						List pastLayouts = (ArrayList) mClipboard
								.getContents(LayoutTransfer.getInstance());
						if (pastLayouts != null) {
							for (int i = 0; i < pastLayouts.size(); i++) {
								Layout lLayout = (Layout) pastLayouts.get(i);
								// When the report has no per-line font, each pasted layout is
								// given the index of the report's default font, so it does not
								// keep a font from the report it came from.
								if (mTDEReport.isLineFontAvailable() == false) {
									int font = Integer.valueOf(mTDEReport.getReportLineFontTypeIndex(mTDEReport.getReportFontDefaultFont()));
									lLayout.setLineFont(font);
								}
								insertItem(lLayout);
								mLayouts.add(lLayout);
							}
							setGridSorted(false);
						}

						setErrorMarkers();
					}
				}
			}
		});

	}

	/**
	 * True as soon as any available clipboard type is one LayoutTransfer supports; other clipboard
	 * contents leave Paste doing nothing.
	 */
	private boolean isPasteAvailable() {
		for (TransferData data : mClipboard.getAvailableTypes()) {
			if (LayoutTransfer.getInstance().isSupportedType(data)) {

				return true;
			}
		}
		return false;
	}

	private void setGridSorted(boolean sort) {
		mGridIsSorted = sort;
	}

	private boolean isGridSorted() {
		return mGridIsSorted;
	}

	/**
	 * Problems are cleared before the dialog and revalidated after it, so a layout taken from
	 * another report is checked along with all the other rows.
	 */
	private void addMenuItemCopyFromOther(Menu aMenu) {
		contextMenuCopyFromOther = new MenuItem(aMenu, SWT.CASCADE);
		contextMenuCopyFromOther.setText("Copy from &other Layouts");
		contextMenuCopyFromOther.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				if (mFormPage.isAllowedToModifyTDE()) {
					resetProblemMarkers();
					openBrowseReportsDialog();
					setErrorMarkers();
				}
			}
		});
	}

	/**
	 * The package passed to the dialog is the first two characters of the TDE name, and the report
	 * name seeds its search field.
	 */
	private void openBrowseReportsDialog() {
		String strPackage = mFormPage.getTDE().getName().substring(0, 2);
		CopyFromOtherLayoutsDialog brwReportsDialog = new CopyFromOtherLayoutsDialog(
				mFormPage.getProject(), strPackage);
		brwReportsDialog.setErpPackage(strPackage);
		brwReportsDialog.setSearchDescription(mTDEReport.getReportName());
		if (brwReportsDialog.open() == Dialog.OK) {

			// The returned row is read by position: 0 type name, 1 input field, 2 sequence, 3
			// output expression, 4 line font name, 5 extra need, 6 positioning columns, 7 new
			// page, 8 columns, 9 rows. Positions 2, 5, 8 and 9 must hold whole numbers or
			// Integer.valueOf throws NumberFormatException.
			List selectedItem = brwReportsDialog.getReturnObject();
			if (selectedItem != null) {
				Layout mSelectedLayout = new Layout();
				mSelectedLayout.setLayoutType(mSelectedLayout
						.getLayoutType(selectedItem.get(0).toString()));
				mSelectedLayout.setInputField(selectedItem.get(1).toString());
				mSelectedLayout.setSequence(Integer.valueOf(selectedItem.get(2)
						.toString()));
				mSelectedLayout.setOutputExpression(selectedItem.get(3)
						.toString());
				mSelectedLayout.setLineFont(mSelectedLayout
						.getLineFontName(selectedItem.get(4).toString()));
				mSelectedLayout.setExtraNeed(Integer.valueOf(selectedItem.get(5)
						.toString()));
				mSelectedLayout.setPositioningColumns(mSelectedLayout
						.getPositioningColumns(selectedItem.get(6).toString()));
				// New page is true only for the text "true" in any case; any other value gives
				// false.
				if (selectedItem.get(7).toString()
						.equalsIgnoreCase("true")) {
					mSelectedLayout.setNewPage(true);
				} else {
					mSelectedLayout.setNewPage(false);
				}
				mSelectedLayout.setColumns(Integer.valueOf(selectedItem.get(8)
						.toString()));
				mSelectedLayout.setRows(Integer.valueOf(selectedItem.get(9)
						.toString()));
				mSelectedLayout
						.setPhysicalReportLayout((List) brwReportsDialog
								.getReturnObjectOfRow());

				// The copied layout is appended unsorted, like pasted ones.
				insertItem(mSelectedLayout);
				mLayouts.add(mSelectedLayout);
				setGridSorted(false);
			}
		}
	}

	/**
	 * Disabled under cloud development. When chosen, it starts the layout editor with the selected
	 * layouts only if the editor reports no problems at all; any exception is logged and shown in
	 * an error dialog.
	 */
	private void addMenuItemEditLayout(Menu aMenu) {
		contextMenuEditLayout = new MenuItem(aMenu, SWT.PUSH);
		contextMenuEditLayout.setText("&Edit Layout");
		ReportEditor re = (ReportEditor)mFormPage.getEditor();
		if (re.getProperties().isCloudDevelopment()){
			contextMenuEditLayout.setEnabled(false);
		}
		contextMenuEditLayout.addListener(SWT.Selection, new Listener() {
			@SuppressWarnings("unchecked")
			public void handleEvent(Event event) {
				try {
					if ((mFormPage.getEditor().getProblems().size() == 0)) {
						TreeItem[] lSelectedItems = tblLayouts.getSelection();
						if (lSelectedItems.length > 0) {
							List<Layout> lLayoutList = new ArrayList<Layout>();
							for (TreeItem lTreeItem : lSelectedItems) {
								lLayoutList.add((Layout) lTreeItem.getData());
							}

							startEditor(lLayoutList);
						}
					} else {
						MessageDialog.openInformation(shell, "Edit Layout",
								"Before the Layout Editor can be started "
										+ "all report errors must be solved.");
					}
				} catch (Exception e) {
					IStatus errorStatus = new Status(IStatus.ERROR,
							FourglstudioUiPlugin.getDefault().getBundle().getSymbolicName(),
							"Unable to open Report Layout Editor", e);
					FourglstudioUiPlugin.log(errorStatus);
					LNStudioCommonUIPlugin.viewErrorMessageDialog("Error",
							"Unable to open Report Layout Editor", errorStatus);
				}
			}

		});

	}

	/**
	 * The tab text shows Alt+Y beside the label; the menu item and the handler from
	 * registerShortKeys both end in editAllLayouts.
	 */
	private void addMenuItemEditAllLayout(Menu aMenu) {
		contextMenuEditAllLayout = new MenuItem(aMenu, SWT.PUSH);
		contextMenuEditAllLayout.setText("Edit all La&youts\tAlt+Y");
		ReportEditor re = (ReportEditor)mFormPage.getEditor();
		if (re.getProperties().isCloudDevelopment()){
			contextMenuEditAllLayout.setEnabled(false);
		}
		contextMenuEditAllLayout.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				editAllLayouts();
			}
		});
	}

	/** Starts Report Layout Editor with all Report Layouts */
	private void editAllLayouts() {
		// With no layouts in the report nothing happens; otherwise the whole mLayouts list is
		// handed over.
		if (mTDEReport.getReportLayouts().size() > 0) {
			startEditor(mLayouts);
		}
	}

	/**
	 * Checks run in order: unsaved editor changes, then a file that is dirty in the local change
	 * registry; either one shows a warning and returns before the external editor starts. A status
	 * that is not OK from the runtime is shown to the user, and a CoreException is logged as a
	 * connection failure.
	 */
	private void startEditor(List<Layout> aList) {
		IStatus status = Status.OK_STATUS;
		try {

			IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory
					.createBseRuntime(mFormPage.getProject());

			if (mFormPage.getEditor().isDirty()) {
				MessageDialog
						.openWarning(
								PlatformUI.getWorkbench()
										.getActiveWorkbenchWindow().getShell(),
								"Open Report Layout Editor.",
								"The report has been changed.\nPlease save changes before starting Report Layout Editor.");
				return;
			}
			ICMLocalRegistry registry = CMFactory
					.createCMLocalRegistry(mFormPage.getProject());
			if (registry.isDirty(mFormPage.getFile())) {

				MessageDialog
						.openWarning(
								PlatformUI.getWorkbench()
										.getActiveWorkbenchWindow().getShell(),
								"Open Report Layout Editor.",
								"The report has not yet been synchronized with the server.\nBe sure to build the report before starting the Report Layout Editor.");
				return;
			}
			status = bseRuntime.executeReportRLE(
					mFormPage.getEditor(),
					mTDEReport, aList);
			if (!status.isOK()) {
				LNStudioCommonUIPlugin.viewErrorMessageDialog("Error",
						"Unable to open Report Layout Editor", status);
			}
		} catch (CoreException e) {
			FourglstudioUiPlugin.logConnectionFailure(e, true);
		}

	}

	// interface methods from the IMovableGridItemListener

	@Override
	public void beforeInLineControlAdded(int origin, int gridRow,
			int gridColumn) {
	}

	/**
	 * Fills the inline control that the grid just opened on the first selected row, so a row must
	 * be selected when the grid calls this.
	 */
	@Override
	public void afterInLineControlAdded(int aOrigin, int aGridRow,
			int aGridColumn) {

		TreeItem treeItem = tblLayouts.getSelection()[0];
		Layout layout = (Layout) treeItem.getData();
		CCombo combo = null;
		switch (aGridColumn) {

		// The type combo is read-only and lists every LayoutType item name; an empty or "0" number
		// becomes 1 and an empty expression becomes "1", both in the cell and in the Layout.
		case COLUMN_TYPE:
			CCombo lCombo = migLayouts.getInLineComboBox();
			lCombo.setEditable(false);
			for (FourglstudioEnums.LayoutType sct : FourglstudioEnums.LayoutType
					.values()) {
				lCombo.add(sct.getItemName());
			}
			if (treeItem.getText(COLUMN_NO).equalsIgnoreCase("") == true
					|| treeItem.getText(COLUMN_NO).equalsIgnoreCase("0")) {
				treeItem.setText(COLUMN_NO, "1");
				layout.setSequence(Integer
						.valueOf(treeItem.getText(COLUMN_NO)));
			}
			if (treeItem.getText(COLUMN_OUTPUTEXPR).equalsIgnoreCase("")) {
				treeItem.setText(COLUMN_OUTPUTEXPR, "1");
				layout.setOutputExpression(treeItem.getText(COLUMN_OUTPUTEXPR));
			}
			break;
		case COLUMN_INPUTFIELD:
			combo = migLayouts.getInLineComboBox();
			combo.setEditable(false);

			// only "Before Field" (3) and "After Field" (5) layouts refer to an input field
			if ((layout.getLayoutType() == 3)
					|| (layout.getLayoutType() == 5)) {
				List<InputField> inputFieldList = mTDEReport
						.getReportInputFields();
				inputFieldList = InputFieldSection
						.sortBySequence(inputFieldList);
				for (InputField inputField : inputFieldList) {
					// Input fields with sort mode 1 are left out of the combo; the rest appear in
					// the order given by InputFieldSection.sortBySequence.
					if ((inputField.getSortMode() != 1)) {
						combo.add(inputField.getFieldName());
					}
				}
			} else {
				// For any other type the input field is emptied in the model, so a stale field
				// name does not survive a type change.
				layout.setInputField("");
			}
			break;
		case COLUMN_NO:
			break;
		case COLUMN_OUTPUTEXPR:
			break;

		}
	}

	/**
	 * Leaving the expression cell revalidates only that row's expression and repaints markers from
	 * the editor's problem list; leaving any other cell clears all layout problems and revalidates
	 * every row.
	 */
	@Override
	public void itemFocusLost(int aOrigin, TreeItem aItem, int aGridRow,
			int aGridColumn) {
		Layout data = (Layout) aItem.getData();
		switch (aGridColumn) {

		case COLUMN_TYPE:
			resetProblemMarkers();
			setErrorMarkers();
			break;

		case COLUMN_OUTPUTEXPR:
			resetProblemImage(aItem);
			validateReport().validateLayoutOutputExpression(aGridRow,
					aItem.getText(COLUMN_OUTPUTEXPR));
			setProblemMarkers(mFormPage.getEditor().getProblems());
			break;
		default:
			resetProblemMarkers();
			setErrorMarkers();
				break;
		}
	}

	/**
	 * Each column follows one rule: if the page allows changes, the cell text is copied into the
	 * Layout; otherwise the cell is reset from the Layout, which undoes the edit on screen.
	 */
	@Override
	public void itemCellChanged(int aOrigin, TreeItem aItem, int aGridRow,
			int aGridColumn) {
		Layout layout = (Layout) aItem.getData();
		switch (aGridColumn) {

		case COLUMN_TYPE:
			if (mFormPage.isAllowedToModifyTDE()) {
				// The model type is parsed from the cell text, while the column style is chosen
				// from the inline combo's text.
				layout.setLayoutType(layout.getLayoutType(aItem.getText(COLUMN_TYPE)));
				CCombo combo = migLayouts.getInLineComboBox();
				String layoutType = combo.getText();
				setColumnNameStyle(layoutType, aItem);
				// Header and Footer layouts get zero extra lines and a forced new page, and the
				// page's new-page and extra-lines controls are disabled; any other type enables
				// those controls again.
				if (layoutType.equalsIgnoreCase("Footer")
						|| layoutType.equalsIgnoreCase("Header")) {
					((Layout) aItem.getData()).setExtraNeed(0);
					((Layout) aItem.getData()).setNewPage(true);
					((LayoutPage) mFormPage).setNewPageEnabled(false);
					((LayoutPage) mFormPage).setExtraLinesEnabled(false);
					((LayoutPage) mFormPage).isNewPageEnabled(true);
					((LayoutPage) mFormPage).setExtraLines("0");
				} else {
					((LayoutPage) mFormPage).setNewPageEnabled(true);
					((LayoutPage) mFormPage).setExtraLinesEnabled(true);
				}

			}else{
				aItem.setText(COLUMN_TYPE, layout.getLayoutTypeName(layout.getLayoutType()));
			}
			break;
		case COLUMN_INPUTFIELD:
			if (mFormPage.isAllowedToModifyTDE()) {
				layout.setInputField(aItem.getText(COLUMN_INPUTFIELD));
			}else{
				aItem.setText(COLUMN_INPUTFIELD, layout.getInputField());}
			break;
		case COLUMN_NO:
			if (mFormPage.isAllowedToModifyTDE()) {
				// An empty or "0" sequence is stored as 1, so no sequence below 1 is entered
				// through this cell; text that is not a number makes Integer.valueOf throw.
				if (aItem.getText(COLUMN_NO).equals("")
						|| aItem.getText(COLUMN_NO).equals("0")) {
					aItem.setText(COLUMN_NO, "1");
				}
					layout.setSequence(Integer.valueOf(aItem.getText(COLUMN_NO)));
			}else{
				aItem.setText(COLUMN_NO, layout.getSequence());}
			break;
		case COLUMN_OUTPUTEXPR:
			if (mFormPage.isAllowedToModifyTDE()) {
				layout.setOutputExpression(aItem.getText(COLUMN_OUTPUTEXPR));
			}else{
				aItem.setText(COLUMN_OUTPUTEXPR, layout.getOutputExpression());}
			break;
		default:
			break;
		}
	}

	/**
	 * Clears the section message, then for each layout problem marks the row at the problem's
	 * index, which must be a current row index. Permission problems get a warning icon and message
	 * and the other layout origins get an error icon and message; with several problems the last
	 * one's text stays in the section message. Problems from other origins are skipped.
	 */
	public void setProblemMarkers(List<Problem> problems) {
		mFormPage.setErrorMessage(getLayoutSectionMessage(), null);
		TreeItem row = null;
		for (Iterator<Problem> it = problems.listIterator(); it.hasNext();) {
			Problem problem = it.next();

			String problemText = problem.getProblemText();
			switch (problem.getProblemOrigin()) {
			case ReportLayoutPerm:
				row = tblLayouts.getItem(problem.getProblemIndex());
				mFormPage.setWarningMessage(this.getLayoutSectionMessage(), problemText);
				row.setImage(FourglstudioUiPlugin.getImage("warning.gif"));
				break;
			case ReportLayoutType:
				row = tblLayouts.getItem(problem.getProblemIndex());
				mFormPage.setErrorMessage(this.getLayoutSectionMessage(), problemText);
				row.setImage(FourglstudioUiPlugin.getImage("error.gif"));
				break;
			case ReportLayoutFieldName:
				row = tblLayouts.getItem(problem.getProblemIndex());
				mFormPage.setErrorMessage(this.getLayoutSectionMessage(), problemText);
				row.setImage(FourglstudioUiPlugin.getImage("error.gif"));
				break;
			case ReportLayoutNumber:
				row = tblLayouts.getItem(problem.getProblemIndex());
				mFormPage.setErrorMessage(this.getLayoutSectionMessage(), problemText);
				row.setImage(FourglstudioUiPlugin.getImage("error.gif"));
				break;
			case ReportLayoutOutputExpr:
				row = tblLayouts.getItem(problem.getProblemIndex());
				mFormPage.setErrorMessage(this.getLayoutSectionMessage(), problemText);
				row.setImage(FourglstudioUiPlugin.getImage("error.gif"));
				break;
			case ReportLayout:
				row = tblLayouts.getItem(problem.getProblemIndex());
				mFormPage.setErrorMessage(this.getLayoutSectionMessage(), problemText);
				row.setImage(FourglstudioUiPlugin.getImage("error.gif"));
				break;
			default:
				break;
			}

		}
		// Reflows the form so the message area resizes to fit its new text.
		mFormPage.getForm().reflow(true);

	}

	/**
	 * Appends an empty row with a Layout that has default values, including the report's default
	 * line font, and opens the type combo on it at once. Type 0 is not one of the sorted codes 1
	 * to 7, so if Refresh runs before a type is chosen, the new layout leaves the list.
	 */
	@Override
	public void itemAdd(int aOrigin) {
		if (mFormPage.isAllowedToModifyTDE()) {
			String[] rowText = new String[0];
			TreeItem row = new TreeItem(tblLayouts, SWT.NONE,
					tblLayouts.getItemCount());
			row.setText(rowText);

			Layout newLayout = new Layout();

			newLayout.setLayoutType(0);
			newLayout.setInputField("");
			newLayout.setSequence(1);
			newLayout.setOutputExpression("1");
			int font = Integer.valueOf(mTDEReport.getReportLineFontTypeIndex(mTDEReport.getReportFontDefaultFont()));
			newLayout.setLineFont(font);
			newLayout.setExtraNeed(0);
			newLayout.setPositioningColumns(1);

			tblLayouts.getItem(tblLayouts.getItemCount() - 1).setData(
					newLayout);
			mLayouts.add(newLayout);
			
			TreeItem trItem = tblLayouts.getItem(tblLayouts.getItemCount() - 1);
			migLayouts.addInLineControl(trItem,
					tblLayouts.getItemCount() - 1,
					COLUMN_TYPE);
			((LayoutPage) mFormPage).setLayoutDetailData(newLayout);
			// A new layout has type 0, so this normally takes the else branch and enables the
			// new-page and extra-lines controls.
			if (newLayout.getLayoutTypeName().equalsIgnoreCase("Footer")
					|| newLayout.getLayoutTypeName().equalsIgnoreCase("Header")) {
				((LayoutPage) mFormPage).setNewPageEnabled(false);
				((LayoutPage) mFormPage).setExtraLinesEnabled(false);
			} else {
				((LayoutPage) mFormPage).setNewPageEnabled(true);
				((LayoutPage) mFormPage).setExtraLinesEnabled(true);
			}
			if ((mTDEReport.isLineFontAvailable() == true)){
				((LayoutPage) mFormPage).setLineFont(true);
			}else{
				((LayoutPage) mFormPage).setLineFont(false);				
			}
		}
	}

	/**
	 * Removes each Layout from the list and disposes its row, then Refresh re-sorts, rebuilds and
	 * revalidates. The redraw is posted to run after the current event, once the grid has finished
	 * handling the removal.
	 */
	@Override
	public void itemRemove(int origin, TreeItem[] aItem) {
		if (mFormPage.isAllowedToModifyTDE()) {
			for (TreeItem treeItem : aItem) {
				Layout layout = (Layout) treeItem.getData();
				mLayouts.remove(layout);
				treeItem.dispose();
			}
			Refresh();
			Display.getDefault().asyncExec(new Runnable() {

				@Override
				public void run() {
					migLayouts.getGridMovableItems().redraw();

				}
			});
		}
	}

	/**
	 * With no selection the format section is disabled while modify listeners are switched off, so
	 * disabling its widgets does not write into a layout. With exactly one selected row, the
	 * input-field column style and the page's detail fields follow that row's layout.
	 */
	@Override
	public void itemSelected(int origin) {

		if (migLayouts.getSelectedItem() == null) {
			mFormPage.setEnabledModifyListeners(false);
			mFormPage.disableEnableCompositeChildren(
					((LayoutPage) mFormPage).getFormatSection(), false);
			mFormPage.setEnabledModifyListeners(true);
		} else {
			mFormPage.disableEnableCompositeChildren(
					((LayoutPage) mFormPage).getFormatSection(), true);
			if (tblLayouts.getSelection().length == 1) {
				TreeItem treeItem = tblLayouts.getSelection()[0];
				Layout layout = (Layout) treeItem.getData();
				setColumnNameStyle(layout.getLayoutTypeName(), treeItem);
				((LayoutPage) mFormPage).setLayoutDetailData(layout);
			}

		}
	}

	/**
	 * Only Before Field and After Field rows get an editable input-field column; any other type
	 * makes it read-only and empties the field name in both the cell and the Layout.
	 */
	private void setColumnNameStyle(String layoutType, TreeItem aItem) {
		if (layoutType.equalsIgnoreCase("Before Field")
				|| (layoutType.equalsIgnoreCase("After Field"))) {
			migLayouts.setStyleColumn(COLUMN_INPUTFIELD, SWT.NONE);
			migLayouts.setLastEditableColumn(COLUMN_OUTPUTEXPR);
		} else {
			migLayouts.setStyleColumn(COLUMN_INPUTFIELD, SWT.READ_ONLY);
			migLayouts.setLastEditableColumn(COLUMN_OUTPUTEXPR);
			aItem.setText(2, "");
			Layout layout = (Layout) aItem.getData();
			layout.setInputField("");

		}

	}

	public List<Layout> getTDELayouts() {
		return mLayouts;
	}

	public AbstractComponentFormPage getFormPage() {
		return mFormPage;
	}

	/**
	 * Casts the editor's validation factory to ValidateReport, so this section works only in an
	 * editor whose factory is of that type.
	 */
	private ValidateReport validateReport() {
		IValidateTDE vtf = mFormPage.getEditor().getTdeValidationFactory();
		return (ValidateReport) vtf;
	}

	private void resetAllProblemImage() {
		for (TreeItem treeItem : tblLayouts.getItems()) {
			resetProblemImage(treeItem);
		}
	}

	/**
	 * Clears column 0, the image column where problem icons are drawn.
	 */
	private void resetProblemImage(TreeItem aItem) {
		if (aItem != null) {
			aItem.setImage(0, null);
		}
	}

	/**
	 * Drops the six layout problem origins from the validator and clears every icon and the
	 * section message; setErrorMarkers should follow, or the rows are left without markers.
	 */
	private void resetProblemMarkers() {
		resetAllProblemImage();
		validateReport().removeProblems(ProblemOrigin.ReportLayoutFieldName);
		validateReport().removeProblems(ProblemOrigin.ReportLayoutNumber);
		validateReport().removeProblems(ProblemOrigin.ReportLayoutOutputExpr);
		validateReport().removeProblems(ProblemOrigin.ReportLayoutType);
		validateReport().removeProblems(ProblemOrigin.ReportLayoutPerm);
		validateReport().removeProblems(ProblemOrigin.ReportLayout);
		mFormPage.setErrorMessage(getLayoutSectionMessage(), null);
	}

	/**
	 * The row index passed to each validator is the index that setProblemMarkers later uses to
	 * find the row, so rows must not be reordered between validation and marking. The permission
	 * check runs once for the whole report after the per-row checks.
	 */
	private void setErrorMarkers() {
		for (TreeItem treeItem : tblLayouts.getItems()) {
			Layout layout = (Layout) treeItem.getData();
			int row = tblLayouts.indexOf(treeItem);
			validateReport().validateLayoutColumnNr(row,
					layout.getSequence());
			validateReport().validateLayoutFieldName(row,
					layout.getInputField(), layout.getLayoutTypeName());
			validateReport().validateLayoutOutputExpression(row,
					layout.getOutputExpression());
			validateReport().validateLayoutType(row, layout.getLayoutTypeName());
			validateReport().validateIsDuplicateLayout(row,
					layout.getLayoutTypeName(), layout.getInputField(),
					layout.getSequence());
		}
		validateReport().validateLayoutPerm();
		setProblemMarkers(mFormPage.getEditor().getProblems());
	}

	/**
	 * Joins the buckets in the order before report, header, before field, detail, after field,
	 * footer, after report.
	 */
	private List<Layout> getSortLayouts() {
		clearAllSortLists();
		createSortListsByLayoutType();
		sortByFieldNameAndSequence();
		List<Layout> sortedList = new ArrayList<Layout>();
		for (Layout layout : mBeforeReportList) {
			sortedList.add(layout);
		}
		for (Layout layout : mHeaderList) {
			sortedList.add(layout);
		}
		for (Layout layout : mBeforeFieldList) {
			sortedList.add(layout);
		}
		for (Layout layout : mDetailList) {
			sortedList.add(layout);
		}
		for (Layout layout : mAfterFieldList) {
			sortedList.add(layout);
		}
		for (Layout layout : mFooterList) {
			sortedList.add(layout);
		}
		for (Layout layout : mAfterReportList) {
			sortedList.add(layout);
		}
		return sortedList;

	}

	private void clearAllSortLists() {
		mBeforeReportList.clear();
		mHeaderList.clear();
		mBeforeFieldList.clear();
		mDetailList.clear();
		mAfterFieldList.clear();
		mFooterList.clear();
		mAfterReportList.clear();
	}

	/**
	 * Sorts each report layout into the bucket for its type code; a code outside 1 to 7 goes into
	 * no bucket.
	 */
	private void createSortListsByLayoutType() {
		if (mTDEReport.getReportLayouts() != null) {
			List<Layout> layouts = mTDEReport.getReportLayouts();
			for (Iterator<Layout> it = layouts.listIterator(); it.hasNext();) {
				Layout iLayout = it.next();

				if (iLayout.getLayoutType() == 1) {
					mBeforeReportList.add(iLayout);
				} else if (iLayout.getLayoutType() == 2) {
					mHeaderList.add(iLayout);
				} else if (iLayout.getLayoutType() == 3) {
					mBeforeFieldList.add(iLayout);
				} else if (iLayout.getLayoutType() == 4) {
					mDetailList.add(iLayout);
				} else if (iLayout.getLayoutType() == 5) {
					mAfterFieldList.add(iLayout);
				} else if (iLayout.getLayoutType() == 6) {
					mFooterList.add(iLayout);
				} else if (iLayout.getLayoutType() == 7) {
					mAfterReportList.add(iLayout);
				}

			}
		}

	}

	/**
	 * Before-field and after-field layouts are grouped by input field; the other buckets are
	 * ordered by sequence alone.
	 */
	private void sortByFieldNameAndSequence() {
		sortLayoutFields(mBeforeReportList);
		sortLayoutFields(mHeaderList);
		sortFieldsBySequence(mBeforeFieldList, 2);
		sortLayoutFields(mDetailList);
		sortFieldsBySequence(mAfterFieldList, 3);
		sortLayoutFields(mFooterList);
		sortLayoutFields(mAfterReportList);

	}

	/**
	 * Layouts for the same input field are ordered by sequence; different fields are ordered by
	 * the field's sort sequence, ascending in mode 2 and descending otherwise. For example, fields
	 * A (sort 1) and B (sort 2) give A before B in the before-field bucket and B before A in the
	 * after-field bucket. If either field name is not found in the report, the pair counts as
	 * equal.
	 */
	private void sortFieldsBySequence(List<Layout> list, final int sortMode) {
		Collections.sort(list, new Comparator<Layout>() {

			@Override
			public int compare(Layout layout1, Layout layout2) {
				if (layout1.getInputField().equals(layout2.getInputField())) {
					return Integer.valueOf(layout1.getSequence())
							- Integer.valueOf(layout2.getSequence());
				} else {
					InputField inputField1 = mTDEReport
							.getInputFieldByName(layout1.getInputField());
					InputField inputField2 = mTDEReport
							.getInputFieldByName(layout2.getInputField());
					if (inputField1 != null && inputField2 != null) {
						if (sortMode == 2) {
							return inputField1.getSortSequence()
									- inputField2.getSortSequence();
						} else {
							return inputField2.getSortSequence()
									- inputField1.getSortSequence();
						}
					} else {
						return 0;
					}
				}
			}
		});

	}

	/**
	 * Bubble sort by numeric sequence that repeats until a full pass makes no swap, so equal
	 * sequences keep their order; for example 3,1,2 becomes 1,3,2 and then 1,2,3 in the first
	 * pass, and the second pass ends the loop. A sequence that is not a number stops the sort with
	 * the list in whatever order it had reached.
	 */
	private void sortLayoutFields(List<Layout> list) {
		if (list.size() != 0) {
			boolean swapped = true;
			try {
				while (swapped) {
					swapped = false;
					for (int i = 0; i < list.size() - 1; i++) {
						Layout layout, comparedlayout;
						layout = list.get(i);
						comparedlayout = list.get(i + 1);
						if (Integer.valueOf(layout.getSequence()) > Integer
								.valueOf(comparedlayout.getSequence())) {
							list.set(i, comparedlayout);
							list.set(i + 1, layout);
							swapped = true;
						}
					}
				}
			}

			catch (Exception e) {
			}
		}
	}

	@Override
	public boolean itemCanAdd(int origin) {
		return true;
	}

	@Override
	public boolean itemCanRemove(int origin, TreeItem[] item) {
		return true;
	}

	/**
	 * Rows move only when the page allows changes, while add and remove are always offered and
	 * checked inside itemAdd and itemRemove.
	 */
	@Override
	public boolean itemCanMove(int origin, TreeItem[] item, FourglstudioEnums.Direction direction) {
		return mFormPage.isAllowedToModifyTDE();
	}

	/**
	 * Escaping from a cell that is blank after trimming removes the row and its Layout, which
	 * drops a newly added row that was never filled in.
	 */
	@Override
	public void itemEscaped(int origin, TreeItem aItem, int gridRow,
			int gridColumn) {
		Layout layout = (Layout) aItem.getData();
		if (aItem.getText(gridColumn).trim().equalsIgnoreCase("") == true) {
			mLayouts.remove(layout);
			aItem.dispose();
		}
	}

	@Override
	public void itemCellHyperlinkActivated(int origin, TreeItem item,
			int gridColumn) {
	}

	@Override
	public void itemMovedDown(int origin, TreeItem aItem) {
	}

	@Override
	public void itemMovedUp(int origin, TreeItem aItem) {
	}

	/**
	 * Activates a handler for the edit-all-layouts command; its handle is kept so
	 * unRegisterShortKeys can deactivate it.
	 */
	@Override
	public void registerShortKeys(int origin) {
		IHandlerService handlerService = FourglstudioUiPlugin
				.getDefault().getWorkbench()
				.getAdapter(IHandlerService.class);
		editAllLayoutsHandler = handlerService.activateHandler(
					"com.branerix.ln.studio.apps.ui.report.edit.all.layouts",
								new ActionHandler(new Action() {

			@Override
			public void run() {
				editAllLayouts();
			}
		}));
	}

	@Override
	public void unRegisterShortKeys(int origin) {
		// Clearing the handle after deactivation makes a second call do nothing.
		if (editAllLayoutsHandler != null) {
			IHandlerService handlerService = FourglstudioUiPlugin
					.getDefault().getWorkbench()
					.getAdapter(IHandlerService.class);
			handlerService.deactivateHandler(editAllLayoutsHandler);
			editAllLayoutsHandler = null;
		}
	}

	@Override
	public void setUpDownControls() {
	}

	/**
	 * Text copy and paste through the grid is not handled here; copying and pasting layouts go
	 * through the context menu and LayoutTransfer instead.
	 */
	@Override
	public String getTdeAsString(int origin) {
		return null;
	}

	@Override
	public void executePaste(int origin, String clipboardData) {
	}

	public Tree getLayoutTable() {
		return tblLayouts;
	}
	
}
