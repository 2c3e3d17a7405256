/*
 * Shows a modal, resizable dialog in which the user browses project components one page at a time
 * in a table and picks one or more rows. create() builds the controls, derives a starting search
 * pattern and a default maximum of 50, and runs a first browse. Every browse sets a direction code
 * and a search pattern, then calls the subclass's executeBrowse, which can pass a DOM response to
 * populateTableGrid to build columns and rows and to enable or disable the paging buttons.
 * Selecting a row copies its cell texts, first-column key and attached data into fields that
 * callers read back, and enables OK. Switching between name and description search disposes and
 * rebuilds the search controls, and four paging command handlers are kept in the plugin and
 * deactivated in close().
 */
package com.branerix.ln.studio.apps.ui.dialogs;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.views.TaskExplorer;
import com.branerix.ln.studio.apps.ui.wizards.NewSwComponentWizard;
import com.branerix.ln.studio.common.core.CommonFunctions;
import com.branerix.ln.studio.common.core.ps.ERPPackage;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.commands.IHandler;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.commands.ActionHandler;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerActivation;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Subclasses implement executeBrowse; doBrowse calls it after the search pattern and browse
 * direction are set, and a subclass can read file type, package, maximum count and project through
 * the public getters to build its query.
 */
public abstract class AbstractBrowseDialog extends Dialog {
	protected final String title;
	private Label lblErpPackage;
	private Label lblSearch;
	private Label lblMaxComponents;
	private Table tableGrid;
	private Text txtSearch;
	private Text txtMaxComponents;
	private Combo cmbErpPackage;
	/**
	 * Package code typed or picked in description mode; in name mode getErpPackage ignores this
	 * field once the search pattern has two or more characters and returns the pattern's first two
	 * characters.
	 */
	private String erpPackage = ""; //$NON-NLS-1$
	private String fileType = ""; //$NON-NLS-1$
	/**
	 * Column widths are computed from the first page that fills successfully and are then kept for
	 * later pages.
	 */
	private boolean widthSet = false;
	/**
	 * Lower bound in pixels that setTableColumnWidth applies to each proportional column width.
	 */
	private static final int MIN_COL_WIDTH = 70;
	private String context = null;
	private Composite composite;
	private GridData gridData;
	/**
	 * Set only by doBrowseFirst and cleared by every other paging step, so doBrowseUp sees it as
	 * true only when it directly follows a jump to the first page.
	 */
	private boolean firstPage = true;
	/**
	 * Set only by doBrowseLast; doBrowseDown checks it before clearing it so that Next and Last
	 * stay disabled right after a jump to the last page.
	 */
	private boolean lastPage = false;
	/**
	 * Data object of the selected row, set only through the three-argument addTableRow; rows
	 * filled by populateTableGrid carry none, so this is null for them.
	 */
	private Object mReturnObject;
	/**
	 * Used as the table's width hint when the table is created and as the base for the
	 * proportional column widths; setTableWidth must be called before the dialog area is built to
	 * change the hint.
	 */
	private int tableWidth = 500;
	private Button btnFind;
	private Button btnFirst;
	private Button btnNext;
	private Button btnPrevious;
	private Button btnLast;
	private Button rdOnName;
	private Button rdOnDescription;
	private Button btnNew;

	/**
	 * 0 is used for the initial browse and for Find; 1 to 4 follow the direction legend above
	 * registerBrowseActions.
	 */
	private int browseDirection;
	/**
	 * Cell texts of the selected row, returned by getReturnObject; a new list is made on each
	 * selection, so a list obtained earlier keeps its old values.
	 */
	private List<String> selectedColumns = new ArrayList<String>();

	private static final String TASK_EXPLORER_VIEWER = "com.branerix.ln.studio.apps.ui.views.TaskExplorer"; //$NON-NLS-1$

	private IProject project;
	private String searchPattern;
	private String maxComponents;
	/**
	 * Only ever counts up, because columns are added once per dialog by addColumNames.
	 */
	private int tableColumnIndex = 0;
	/**
	 * Reset to 0 before each fill; each new row takes the next index, so rows appear in insertion
	 * order.
	 */
	private int tableRowIndex = 0;
	/**
	 * Once true, later pages reuse the existing columns, so every response must use the same child
	 * element names as the first one.
	 */
	private boolean columNamesSet = false;
	/**
	 * Per-column longest text length of the current page (header included); reallocated for each
	 * fill.
	 */
	private int[] stringLength;
	/**
	 * Read only when the table is created, so supportsMultiSelect must be called before the dialog
	 * is opened.
	 */
	private boolean mMultiSelect = false;

	private List<ERPPackage> packageListArray = new ArrayList<ERPPackage>();
	/**
	 * First-column texts of all selected rows, returned by getSelection.
	 */
	private List<String> selectedRows = new ArrayList<String>();
	private String mContextId;
	private boolean browseOnDescription;

	/**
	 * When false, no package combo is built and Find is enabled for any non-empty search text.
	 */
	boolean nameStartsWithPackageName = true;

	/**
	 * The resource must be non-null, because its project is read right away.
	 */
	protected AbstractBrowseDialog(Shell parentShell, IResource resource, String title, String aContextId) {
		super(parentShell);
		this.title = title;
		setProject(resource.getProject());
		setShellStyle(SWT.DIALOG_TRIM | SWT.RESIZE | SWT.APPLICATION_MODAL);
		mContextId = aContextId;
	}

	/**
	 * Same as the three-argument constructor, and also chooses whether description search starts
	 * selected; that choice takes effect only if the component type supports description search.
	 */
	protected AbstractBrowseDialog(IResource resource, String title, String aContextId, boolean aBrowseOnDescription) {
		this(resource, title, aContextId);
		this.browseOnDescription = aBrowseOnDescription;
	}

	/**
	 * Uses the active workbench window's shell as the parent; getNewShell is static so that it can
	 * run before super.
	 */
	protected AbstractBrowseDialog(IResource resource, String title, String aContextId) {
		super(getNewShell());
		this.title = title;
		setProject(resource.getProject());
		setShellStyle(SWT.DIALOG_TRIM | SWT.RESIZE | SWT.APPLICATION_MODAL);
		mContextId = aContextId;
	}

	/**
	 * The project comes from the Task Explorer selection and can be null here; getProject tries
	 * again on first use.
	 */
	protected AbstractBrowseDialog(String title, String aContextId) {
		super(getNewShell());
		this.title = title;
		setProject(getProjectFromTaskExplorer());
		setShellStyle(SWT.DIALOG_TRIM | SWT.RESIZE | SWT.APPLICATION_MODAL);
		mContextId = aContextId;
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(title);
	}

	/**
	 * The table and all search controls sit in a seven-column grid inside a scrolled composite, so
	 * the order of the add calls below decides their placement row by row.
	 */
	protected Control createDialogArea(Composite parent) {
		ScrolledComposite scrComp = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
		scrComp.setExpandHorizontal(true);
		scrComp.setExpandVertical(true);
		scrComp.setAlwaysShowScrollBars(true);
		GridLayout scrComLayout = new GridLayout();
		scrComp.setLayout(scrComLayout);
		gridData = new GridData(GridData.FILL, GridData.FILL, true, true);
		scrComp.setLayoutData(gridData);

		composite = new Composite(scrComp, SWT.NULL);
		GridLayout compositeLayout = new GridLayout();
		compositeLayout.numColumns = 7;
		compositeLayout.makeColumnsEqualWidth = false;
		composite.setLayout(compositeLayout);
		gridData = new GridData(GridData.FILL, GridData.FILL, true, true);
		composite.setLayoutData(gridData);

		// The table spans all seven columns, so it takes the first row on its own.
		addTableGrid(composite);

		// The radio buttons exist only for component types that allow description search; without
		// them browsingOnName always returns true.
		if (isBrowseOnDescriptionSupported()) {
			addSearchOption(composite);
		}

		// The controls below fill one grid row in name mode: search text, Find, First, Previous,
		// Next, Last and, for some types, New, giving seven cells.
		addLabels(composite, false);
		addSearchTextbox(composite);
		addFindButton(composite);
		addBrowseFirstButton(composite);
		addBrowsePreviousButton(composite);
		addBrowseNextButton(composite);
		addBrowseLastButton(composite);
		if (isAddNewComponentSupported()) {
			addNewButton(composite);
		}

		// Binds the four paging commands to this dialog, replacing any bindings left by another
		// browse dialog.
		registerBrowseActions();

		// A help context is attached only when a context id was passed in.
		if (mContextId != null) {
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			// set help for the dialog area
			hs.setHelp(composite, mContextId);
		}

		// Setting the minimum size to the composite's natural size makes the scroll bars take
		// effect once the dialog is made smaller than its content.
		scrComp.setMinSize(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT));

		scrComp.setContent(composite);

		return scrComp;
	}

	public void create() {
		// super.create builds the dialog area and then the button bar, so the OK button exists
		// only from this point; it stays disabled until a row is chosen.
		super.create();
		super.getButton(IDialogConstants.OK_ID).setEnabled(false);

		// set browse direction
		setBrowseDirection(0);
		// determine searchpattern
		if (browsingOnName() && (getSearchPattern() == null || getSearchPattern().trim().equalsIgnoreCase("")) //$NON-NLS-1$
				&& getErpPackage().length() >= 2) {
			// Runs only when no search pattern is set and a package of two or more characters was
			// supplied; if its first two characters match a project package, the whole package
			// value becomes the search pattern, for example "abx" becomes the pattern when "ab" is
			// a known package.
			String pckg = getErpPackage().substring(0, 2);
			for (ERPPackage p : getProjectProperties().getPackages()) {
				if (p.getPackageName().equals(pckg)) {
					setSearchPattern(getErpPackage());
				}
			}
		}
		// set maximum number of components
		if (getMaxComponents() == null || getMaxComponents().trim().equals("")) { //$NON-NLS-1$
			// Default page size when the caller set none; it is kept as text because the
			// maximum-components text box edits it directly.
			setMaxComponents("50"); //$NON-NLS-1$
		}

		// Must be loaded before setBrowseOnDescriptionControls, since that rebuilds the package
		// combo, which is filled from this list.
		packageListArray = getProjectProperties().getPackages();
		if (browseOnDescription) {
			setBrowseOnDescriptionControls();
		}
		// Runs the first browse with direction 0, so the dialog opens with a page already shown
		// and its first row selected.
		doBrowse();
	}

	/**
	 * Takes effect only if called before the table is created.
	 */
	public void supportsMultiSelect(boolean aStatus) {
		mMultiSelect = aStatus;
	}

	protected void addTableGrid(Composite aComposite) {

		int style = SWT.FULL_SELECTION | SWT.HIDE_SELECTION | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL;

		// Style bits cannot change after the table exists, so single or multiple selection is
		// fixed here.
		if (mMultiSelect) {
			style = style | SWT.MULTI;
		} else {
			style = style | SWT.SINGLE;
		}

		tableGrid = new Table(aComposite, style);
		tableGrid.setHeaderVisible(true);
		tableGrid.setLinesVisible(true);
		// On each user selection the cell texts (which also enable OK), then the first-column
		// keys, then the row's data object are copied into the dialog's fields.
		tableGrid.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				setReturnObject();
				setRowSelection();
				setReturnObjectRow();
			}
		});
		tableGrid.addMouseListener(getMouseListener());
		gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		gridData.widthHint = getTableWidth();
		gridData.horizontalSpan = 7;
		// A fixed height hint of 500 pixels gives the table room for a page of rows, while the
		// scrolled composite handles smaller windows.
		gridData.heightHint = 500;
		tableGrid.setLayoutData(gridData);
	}

	private MouseListener getMouseListener() {

		MouseListener ml = new MouseListener() {

			// Only double-click is used; mouse up and down do nothing.
			@Override
			public void mouseUp(MouseEvent e) {
			}

			@Override
			public void mouseDown(MouseEvent e) {
			}

			@Override
			public void mouseDoubleClick(MouseEvent e) {
				// Double-clicking empty space selects nothing, so the check keeps the dialog open
				// in that case; otherwise the row is stored and the dialog closes without going
				// through the OK button.
				if (tableGrid.getSelectionCount() > 0) {
					setReturnObject();
					setReturnObjectRow();
					closeBrowseDialog();
				}
			}
		};
		return ml;
	}

	private void addSearchOption(Composite composite2) {
		createRadioOnName(composite2);
		createRadioOnDescription(composite2);
	}

	private void createRadioOnName(Composite parent) {
		// A span of six on this radio leaves one cell in its row, so the description radio with a
		// span of seven wraps to the next row.
		rdOnName = new Button(parent, SWT.RADIO);
		rdOnName.setText("Search on Name"); //$NON-NLS-1$
		rdOnName.setSelection(!browseOnDescription);
		rdOnName.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// SWT also sends a selection event to the radio that loses its selection, so only
				// the newly selected one acts.
				if (!rdOnName.getSelection()) {
					return;
				}
				// The selection belongs to the other mode's results, so OK is disabled until a new
				// row is chosen.
				setOkButton(false);
				// Rebuilds the name-mode controls, including the four paging buttons, which
				// description mode disposes.
				redrawControls(false);
				txtSearch.setToolTipText("Enter a component name for browsing."); //$NON-NLS-1$
				btnFirst.setEnabled(true);
				btnLast.setEnabled(true);
				btnNext.setEnabled(true);
				btnPrevious.setEnabled(true);
			}
		});

		GridData gd = new GridData();
		gd.horizontalSpan = 6;
		rdOnName.setLayoutData(gd);
	}

	private void createRadioOnDescription(Composite parent) {
		rdOnDescription = new Button(parent, SWT.RADIO);
		rdOnDescription.setText("Search on Description / Search Key"); //$NON-NLS-1$
		rdOnDescription.setSelection(browseOnDescription);
		rdOnDescription.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Same guard as for the name radio: ignore the event sent when this radio is
				// deselected.
				if (!rdOnDescription.getSelection()) {
					return;
				}
				setOkButton(false);
				setBrowseOnDescriptionControls();
			}
		});

		GridData gd = new GridData();
		gd.horizontalSpan = 7;
		rdOnDescription.setLayoutData(gd);
	}

	private void setBrowseOnDescriptionControls() {
		// Replaces the name-mode controls with the package combo and maximum-count box, and drops
		// the paging buttons.
		redrawControls(true);
		txtSearch.setToolTipText("Enter a description / search key for browsing."); //$NON-NLS-1$
	}

	private void addMaxComponentsTextbox(Composite aComposite, boolean hasErpPackageControl) {
		// The box exists only in description mode; a text limit of 3 allows at most three
		// characters, and every edit is stored as text without conversion.
		if (hasErpPackageControl) {
			lblMaxComponents = new Label(aComposite, SWT.NONE);
			lblMaxComponents.setText("Maximum number of components:"); //$NON-NLS-1$
			gridData = new GridData(SWT.NONE, SWT.FILL, false, false);
			gridData.horizontalSpan = 2;
			lblMaxComponents.setLayoutData(gridData);

			txtMaxComponents = new Text(aComposite, SWT.BORDER | SWT.SINGLE);
			txtMaxComponents.setText(getMaxComponents());
			txtMaxComponents.setTextLimit(3);
			txtMaxComponents.setToolTipText("Enter maximum number of components to retrieve."); //$NON-NLS-1$
			txtMaxComponents.addModifyListener(new ModifyListener() {
				@Override
				public void modifyText(ModifyEvent e) {
					// The stored value follows every keystroke, so the next browse uses whatever
					// is typed at that moment.
					setMaxComponents(txtMaxComponents.getText());
				}
			});
			gridData = new GridData(SWT.NONE, SWT.NONE, false, false);
			gridData.horizontalSpan = 5;
			gridData.widthHint = 22;
			txtMaxComponents.setLayoutData(gridData);
		}
	}

	private void addLabels(Composite aComposite, boolean hasErpPackageControl) {
		// In description mode the package label takes one cell and the search label the other six,
		// so the combo and text box created next line up under them; without the combo the search
		// label spans all seven.
		if (hasErpPackageControl) {
			if (nameStartsWithPackageName) {
				lblErpPackage = new Label(aComposite, SWT.NONE);
				lblErpPackage.setText("Package"); //$NON-NLS-1$
			}

			lblSearch = new Label(aComposite, SWT.NONE);
			lblSearch.setText("Description / Search key"); //$NON-NLS-1$
			gridData = new GridData(SWT.NONE, SWT.CENTER, false, false);
			if (nameStartsWithPackageName) {
				gridData.horizontalSpan = 6;
			} else {
				gridData.horizontalSpan = 7;
			}
			lblSearch.setLayoutData(gridData);
		} else {
			// Name mode has one label spanning the whole row above the search text.
			lblSearch = new Label(aComposite, SWT.NONE);
			lblSearch.setText("Name"); //$NON-NLS-1$
			gridData = new GridData(SWT.NONE, SWT.CENTER, false, false);
			gridData.horizontalSpan = 7;
			lblSearch.setLayoutData(gridData);

		}
	}

	private void addErpPackage(Composite aComposite) {
		// Both callers run in description mode; the combo is skipped when names do not begin with
		// a package code.
		if (!nameStartsWithPackageName) {
			return;
		}

		cmbErpPackage = new Combo(aComposite, SWT.BORDER | SWT.DROP_DOWN);
		cmbErpPackage.setToolTipText("Select an Examplesoft ERP package code."); //$NON-NLS-1$
		cmbErpPackage.addSelectionListener(new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Picking a package stores it and immediately runs Find with the current search
				// text; in description mode getErpPackage then returns this stored value.
				setErpPackage(cmbErpPackage.getText());
				executeFindAction();
			}
		});
		addComboBoxValues();
		gridData = new GridData(SWT.NONE, SWT.CENTER, false, false);
		gridData.widthHint = 15;
		cmbErpPackage.setLayoutData(gridData);
		// Package codes are two characters, matching the two-character prefix used elsewhere.
		cmbErpPackage.setTextLimit(2);
	}

	protected void addSearchTextbox(Composite aComposite) {
		// Recreated by each mode switch, so a fresh box starts empty and Find starts disabled.
		txtSearch = new Text(aComposite, SWT.BORDER | SWT.SINGLE);
		txtSearch.setToolTipText("Enter a component name for browsing."); //$NON-NLS-1$

		txtSearch.addModifyListener(new ModifyListener() {
			
			@Override
			public void modifyText(ModifyEvent e) {
				// Any edit invalidates the chosen row, so OK is disabled until a new Find or
				// selection.
				setOkButton(false);
				setSearchPattern(txtSearch.getText());
				if (browsingOnName()) {
					// Only name searches derive the package from the typed text; description
					// searches keep the package chosen in the combo.
					setErpPackage(CommonFunctions.getErpPackage(txtSearch.getText()));
				}
				setFindButton();
			}
		});

		// Enter runs the same Find action as the button.
		txtSearch.addListener(SWT.KeyDown, getEnterKeyListener());
		gridData = new GridData(SWT.NONE, SWT.CENTER, false, false);
		gridData.widthHint = 200;
		txtSearch.setLayoutData(gridData);
		// Search text is limited to 50 characters.
		txtSearch.setTextLimit(50);
	}

	protected void addFindButton(Composite aComposite) {
		btnFind = new Button(aComposite, SWT.PUSH);
		// Image type 0 is the magnifying glass used for Find.
		btnFind.setImage(getImage(0));
		gridData = new GridData(SWT.NONE, SWT.NONE, false, false);
		btnFind.setLayoutData(gridData);
		btnFind.addSelectionListener(new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				executeFindAction();
			}
		});
		// Find starts disabled; setFindButton enables it as the search text changes.
		btnFind.setEnabled(false);
	}

	private void addBrowseFirstButton(Composite aComposite) {
		btnFirst = new Button(aComposite, SWT.PUSH);
		btnFirst.setImage(getImage(1));
		gridData = new GridData(SWT.NONE, SWT.NONE, false, false);
		btnFirst.setLayoutData(gridData);
		// First and Previous start disabled because the initial browse shows the first page; Next
		// and Last start enabled.
		btnFirst.setEnabled(false);
		btnFirst.addSelectionListener(new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				doBrowseFirst();
			}
		});
	}

	private void addBrowsePreviousButton(Composite aComposite) {
		btnPrevious = new Button(aComposite, SWT.PUSH);
		btnPrevious.setImage(getImage(3));
		gridData = new GridData(SWT.NONE, SWT.NONE, false, false);
		btnPrevious.setLayoutData(gridData);
		btnPrevious.setEnabled(false);
		btnPrevious.addSelectionListener(new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				doBrowseUp();
			}
		});
	}

	private void addBrowseNextButton(Composite aComposite) {
		btnNext = new Button(aComposite, SWT.PUSH);
		btnNext.setImage(getImage(2));
		gridData = new GridData(SWT.NONE, SWT.NONE, false, false);
		btnNext.setLayoutData(gridData);
		btnNext.setEnabled(true);
		btnNext.addSelectionListener(new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				doBrowseDown();
			}
		});

	}

	private void addBrowseLastButton(Composite aComposite) {
		btnLast = new Button(aComposite, SWT.PUSH);
		btnLast.setImage(getImage(4));
		gridData = new GridData(SWT.NONE, SWT.NONE, false, false);
		btnLast.setLayoutData(gridData);
		btnLast.setEnabled(true);
		btnLast.addSelectionListener(new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				doBrowseLast();
			}
		});
	}

	private void addNewButton(Composite aComposite) {
		btnNew = new Button(aComposite, SWT.PUSH);
		btnNew.setText("New"); //$NON-NLS-1$
		gridData = new GridData(SWT.NONE, SWT.NONE, false, false);
		btnNew.setLayoutData(gridData);
		btnNew.setEnabled(true);
		btnNew.addSelectionListener(new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				doNewComponentWizard();
			}
		});
	}

	/**
	 * After the subclass fills the table, the first row is selected and its key stored in
	 * selectedRows; setting the selection in code sends no selection event, so the cell texts and
	 * data object are stored only by executeFindAction or by a user click.
	 */
	private void doBrowse() {
		executeBrowse();
		tableGrid.setFocus();
		if (tableGrid.getItemCount() > 0) {
			TableItem fc = tableGrid.getItem(0);
			TableItem[] fcs = { fc };
			tableGrid.setSelection(fcs);
			setRowSelection();
		}
	}

	/*
	 * Performs the browse for the current search pattern and browse direction.
	 */
	public abstract void executeBrowse();

	private void addTableColumn(Table table, String nameColumn) {
		// The column is inserted at the next index, which matches its position because columns are
		// added only once and in order.
		TableColumn column = new TableColumn(table, SWT.LEFT, getTableColumnIndex());
		column.setText(nameColumn);
		column.setWidth(100);
	}

	/**
	 * Each call takes the next row index, so a subclass that fills the table itself must call
	 * setTableRowIndex(0) after clearing it, or SWT rejects the out-of-range index.
	 */
	public void addTableRow(Table table, String[] rowData) {
		TableItem row = new TableItem(table, SWT.NONE, getTableRowIndex());
		int length = rowData.length;
		String[] rowString = new String[length];
		for (int i = 0; i < length; i++) {
			rowString[i] = rowData[i];
		}
		row.setText(rowString);
	}

	/**
	 * Same as the two-argument version, and also attaches an object that becomes the return object
	 * when the row is selected.
	 */
	public void addTableRow(Table table, String[] rowData, Object anObject) {
		TableItem row = new TableItem(table, SWT.NONE, getTableRowIndex());
		int length = rowData.length;
		String[] rowString = new String[length];
		for (int i = 0; i < length; i++) {
			rowString[i] = rowData[i];
		}
		row.setText(rowString);
		row.setData(anObject);
	}

	private int getTableRowIndex() {
		// Returns the current index, then advances it: three calls after a reset give 0, 1 and 2.
		int index = tableRowIndex;
		tableRowIndex++;
		return index;
	}

	protected void setTableRowIndex(int index) {
		tableRowIndex = index;
	}

	private int getTableColumnIndex() {
		int index = tableColumnIndex;
		tableColumnIndex++;
		return index;
	}

	private IProject getProjectFromTaskExplorer() {

		IProject project = null;

		// Looks up the Task Explorer view in the active page; if the view is closed or nothing in
		// it is a resource, the project stays null.
		IViewPart viewPart = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.findView(TASK_EXPLORER_VIEWER);
		if (viewPart != null && viewPart instanceof TaskExplorer) {
			ISelection selection = ((TaskExplorer) viewPart).getCommonViewer().getSelection();
			// The cast assumes the view's viewer reports a structured selection; only the first
			// selected element is used.
			Object obj = ((IStructuredSelection) selection).getFirstElement();
			if (obj instanceof IResource) {
				IResource resource = (IResource) obj;
				project = resource.getProject();
			}
		}
		return project;
	}

	/**
	 * Is this browse dialog supporting browse on description/key
	 * 
	 * @return is Browse On Description Supported
	 */
	public boolean isBrowseOnDescriptionSupported() {
		// Types Domain, Library, Label, Message and Question allow description search; an empty or
		// unrecognised file type disables it.
		if (getFileType() != null && !getFileType().trim().equalsIgnoreCase("")) { //$NON-NLS-1$
			FourglStudioFileExtensions.ComponentFileType compType = getComponentType();
			if (compType != null) {
				switch (compType) {
				case Domain:
				case Library:
				case Label:
				case Message:
				case Question: {
					return true;
				}
				default:
					return false;
				}
			}
		}
		return false;
	}

	private boolean isAddNewComponentSupported() {
		// Nine component types get a New button; the same check decides whether the button is
		// rebuilt on each mode switch.
		if (getFileType() != null && !getFileType().trim().equalsIgnoreCase("")) { //$NON-NLS-1$
			FourglStudioFileExtensions.ComponentFileType compType = getComponentType();
			if (compType != null) {
				switch (compType) {
				case Session:
				case Report:
				case Table:
				case Domain:
				case Library:
				case Menu:
				case Label:
				case Message:
				case Question: {
					return true;
				}
				default:
					return false;
				}
			}
		}
		return false;
	}

	public FourglStudioFileExtensions.ComponentFileType getComponentType() {
		// The file type string is mapped to the component type enum; the result can be null, which
		// both support checks treat as unsupported.
		FourglStudioFileExtensions.ComponentFileType compType = FourglStudioFileExtensions.ComponentFileType
				.getComponentTypeFromType(getFileType());
		return compType;
	}

	public IProject getProject() {
		// A project that could not be found at construction time is looked up again from the Task
		// Explorer on each call until one is found.
		if (project == null) {
			setProject(getProjectFromTaskExplorer());
		}
		return project;
	}

	private void setProject(IProject aProject) {
		this.project = aProject;
	}

	private ProjectProperties getProjectProperties() {
		// Package lists, read-only flags and the application release all come from the properties
		// of this project.
		ProjectProperties projProperties = ProjectProperties.instance(getProject());
		return projProperties;
	}

	public String getSoftwareApplicationRelease() {
		String swAppRelease = getProjectProperties().getApplicationBaseVRC();
		return swAppRelease;
	}

	private static Shell getNewShell() {
		// Parents the dialog on the active workbench window's shell.
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	}

	public String getSearchPattern() {
		return searchPattern;
	}

	/**
	 * Browsing is on name when there is no search option or the name option is
	 * selected.
	 * 
	 * @return whether browsing is on name
	 */
	public boolean browsingOnName() {
		// With no radio buttons, browsing is always on name; otherwise it follows the name radio.
		return ((rdOnName == null) || (rdOnName != null && rdOnName.getSelection()));
	}

	public void setSearchPattern(String searchPattern) {
		this.searchPattern = searchPattern;
	}

	protected void populateTableGrid(Document responseDomDocument) {
		populateTableGrid(responseDomDocument, false);
	}

	protected void populateTableGrid(Document responseDomDocument, boolean presorted) {
		// The response's root element holds one child element per row; a root without children
		// means the requested page is empty.
		if (responseDomDocument.getFirstChild().getFirstChild() != null) {
			populateTableGrid(responseDomDocument, null, presorted);
		} else {
			// empty response: continue at the other end of the list
			switch (getBrowseDirection()) {
			// An empty page when paging down means the end was passed, so the last page is loaded
			// instead; paging up past the start loads the first page, and any other empty result
			// just clears the table.
			case 2: {
				doBrowseLast();
				break;
			}
			case 3: {
				doBrowseFirst();
				break;
			}
			default:
				tableGrid.removeAll();
			}
		}
	}

	private void populateTableGrid(Document responseDomDocument, List<String> selections, boolean presorted) {
		// The row index is reset before clearing so that the new rows start at index 0.
		setTableRowIndex(0);
		tableGrid.removeAll();
		try {
			// The first row's element name is taken as the row tag, and every element with that
			// tag anywhere in the document becomes a row.
			String rowTypeName = responseDomDocument.getFirstChild().getFirstChild().getNodeName();
			List<String> columNames;
			if (selections != null) {
				columNames = getColumnNames(selections, rowTypeName);
			} else {
				// Column names come from the first row's child nodes, each cast to Element, so the
				// response must not have text or whitespace nodes between a row's children.
				columNames = getColumnNames(responseDomDocument);
			}

			stringLength = new int[columNames.size()];
			addColumNames(tableGrid, columNames);
			NodeList rows = responseDomDocument.getElementsByTagName(rowTypeName);
			if (rows.getLength() == 0) {
				// An empty message marks the no-rows case: the catch below skips logging for it
				// and only adjusts the paging buttons.
				throw new RuntimeException(""); //$NON-NLS-1$
			}
			switch (getBrowseDirection()) {
			case 0:
				// status not relevant
				if (browsingOnName()) {
					// First and Last are touched only in name mode, because description mode
					// disposes the paging buttons without clearing the fields.
					btnLast.setEnabled(true);
					btnFirst.setEnabled(true);
				}
				populateTablePresorted(rows, columNames);
				break;
			case 1:
				// 1st page: only down is possible
				btnFirst.setEnabled(false);
				// A page reached by jumping to the top can only move down, so First is disabled.
				btnLast.setEnabled(true);
				populateTablePresorted(rows, columNames);
				break;
			case 2:
				// some page in the middle
				btnLast.setEnabled(true);
				btnFirst.setEnabled(true);
				populateTablePresorted(rows, columNames);
				break;
			case 3:
				// some page in the middle
				btnLast.setEnabled(true);
				btnFirst.setEnabled(true);
				if (presorted) {
					populateTablePresorted(rows, columNames);
				} else {
					// Unless the response is already sorted, rows for an upward or last-page
					// browse are added from last to first, so a response listed in reverse shows
					// in the same order as other pages.
					populateTableReversed(rows, columNames);
				}

				break;
			case 4:
				// last page: only up is possible
				btnLast.setEnabled(false);
				// The last page can only move up, so Last is disabled and First stays enabled.
				btnFirst.setEnabled(true);
				if (presorted) {
					populateTablePresorted(rows, columNames);
				} else {
					populateTableReversed(rows, columNames);
				}
				break;
			default:
				break;
			}

			if (!widthSet) {
				// Widths are set once from the first filled page, so later pages with longer texts
				// keep the first widths.
				setTableColumnWidth(columNames);
				widthSet = true;
			}

		} catch (RuntimeException e) {
			// Any other runtime error, such as a cast failure on an unexpected node, is logged;
			// the empty-message marker is not.
			if (!"".equals(e.getMessage())) { //$NON-NLS-1$
				createMessage("Could not fill the browse table from the response.", e); //$NON-NLS-1$
			}
			switch (getBrowseDirection()) {
			case 0:
				break;
			case 1:
			case 3: {
				// nothing found upwards
				btnFirst.setEnabled(false);
				// Nothing found going up means there is no earlier page, so the upward buttons are
				// disabled.
				btnPrevious.setEnabled(false);
				break;
			}
			case 2:
			case 4: {
				// nothing found downwards
				btnLast.setEnabled(false);
				// Nothing found going down means there is no later page, so the downward buttons
				// are disabled.
				btnNext.setEnabled(false);
				break;
			}
			default:
				break;
			}
		}
	}

	protected void populateTableReversed(NodeList rows, List<String> columnNames) {
		// Walks the rows from the end so the table shows them in reverse document order, while
		// widening the tracked column lengths for each row.
		for (int i = rows.getLength() - 1; i >= 0; i--) {
			Element rowElement = (Element) rows.item(i);
			String[] rowString = getColumValues(rowElement, columnNames);
			addTableRow(tableGrid, rowString);
			setMaxStringLength(columnNames, rowString);
		}
	}

	protected void populateTablePresorted(NodeList rows, List<String> columnNames) {
		// Keeps document order and updates the tracked column lengths row by row.
		for (int i = 0; i < rows.getLength(); i++) {
			Element rowElement = (Element) rows.item(i);
			String[] rowString = getColumValues(rowElement, columnNames);
			addTableRow(tableGrid, rowString);
			setMaxStringLength(columnNames, rowString);
		}
	}

	protected List<String> getColumnNames(List<String> selection, String rowTypeName) {
		List<String> selectedNames = new ArrayList<String>();
		Iterator<String> si = selection.listIterator();

		while (si.hasNext()) {
			String selectionItem = si.next();
			// Takes the text after the row tag plus one separator character: for "Report.Name"
			// with row tag "Report" the tag is found at 0, namePosition is 6, and the column name
			// is "Name".
			int tagNamePosition = selectionItem.indexOf(rowTypeName);
			int namePosition = tagNamePosition + rowTypeName.length();
			String name = selectionItem.substring(namePosition + 1);
			selectedNames.add(name);
		}
		return selectedNames;
	}

	protected List<String> getColumnNames(Document responseDomDocument) {
		List<String> selectedNames = new ArrayList<String>();
		/*
		 * <Report Id="011" Description="" Name="011" >
		 */
		Element e = (Element) responseDomDocument.getFirstChild().getFirstChild();
		// Names are the first row's child element names in document order; attributes of the row
		// element are not read.
		NodeList nl = e.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++) {
			Element eAttrib = (Element) nl.item(i);
			String sAttribName = eAttrib.getNodeName();
			selectedNames.add(sAttribName);
		}

		return selectedNames;
	}

	protected void addColumNames(Table tableGrid, List<String> columnNames) {
		// columns are only added once
		if (!columNamesSet) {
			// Headers are shown in upper case, while values are still looked up by the original
			// names.
			Iterator<String> si = columnNames.listIterator();
			while (si.hasNext()) {
				String columName = si.next();
				addTableColumn(tableGrid, columName.toUpperCase());
			}
		}
		// Set even when the columns already existed, so later calls never add a second set.
		columNamesSet = true;
	}

	protected void setMaxStringLength(List<String> columnNames, String[] rowString) {
		for (int j = 0; j < columnNames.size(); j++) {
			// Null cells from missing or empty elements are skipped, and the header length is a
			// lower bound: header "ID" with values "7" and "1234" gives 4.
			if (rowString[j] != null && stringLength[j] < rowString[j].length()) {
				stringLength[j] = rowString[j].length();
			}
			if (columnNames.get(j).toString().length() > stringLength[j]) {
				stringLength[j] = columnNames.get(j).toString().length();
			}
		}

	}

	protected void setTableColumnWidth(List<String> columnNames) {
		double totalLength = 0;
		double columnWidth = 0;
		double procColumnWidth = 0;
		for (int j = 0; j < columnNames.size(); j++) {
			// Sums the tracked lengths so that each column gets a share of the table width
			// proportional to its longest text.
			totalLength = totalLength + stringLength[j];
		}
		for (int j = 0; j < columnNames.size(); j++) {
			procColumnWidth = 100 * ((double) stringLength[j] / totalLength);
			// getTableWidth()/100 is integer division: with lengths 10 and 30 and width 500,
			// shares are 25% and 75% and widths 5*25=125 and 5*75=375; any width below 70 is
			// raised to 70.
			columnWidth = (getTableWidth() / 100) * procColumnWidth;
			if (columnWidth < MIN_COL_WIDTH) {
				columnWidth = MIN_COL_WIDTH;
			}
			tableGrid.getColumn(j).setWidth((int) columnWidth);
		}
	}

	protected String[] getColumValues(Element rowElement, List<String> columnNames) {
		int j = 0;
		String[] rowString = new String[columnNames.size()];
		Iterator<String> si = columnNames.listIterator();
		while (si.hasNext()) {
			String columName = si.next();
			// Uses the first descendant element with that name; a missing element or one without
			// content leaves the cell null.
			if (rowElement.getElementsByTagName(columName).item(0) != null) {
				Node node = rowElement.getElementsByTagName(columName).item(0).getFirstChild();
				if ((node) != null) {
					rowString[j] = rowElement.getElementsByTagName(columName).item(0).getFirstChild().getNodeValue();
				}
			}
			j++;
		}
		return rowString;
	}

	public void createMessage(String messageText, Exception e) {
		// Logs through the plugin log with error severity and this class's name as the plugin id,
		// so failures are recorded without a dialog being shown.
		IStatus status = new Status(Status.ERROR, "com.branerix.ln.studio.apps.ui.dialogs.AbstractBrowseDialog", //$NON-NLS-1$
				Status.ERROR, messageText, e);
		FourglstudioUiPlugin.log(status);
	}

	// Search Browse
	private Image getImage(int type) {
		// Codes: 0 Find, 1 First, 2 Next, 3 Previous, 4 Last; any other code leaves the descriptor
		// null.
		ImageDescriptor descriptor = null;
		switch (type) {
		case 0:
			descriptor = FourglstudioUiPlugin.getImageDescriptor("lookingglass.gif"); //$NON-NLS-1$
			break;
		case 1:
			descriptor = FourglstudioUiPlugin.getImageDescriptor("brwFirst.gif"); //$NON-NLS-1$
			break;
		case 2:
			descriptor = FourglstudioUiPlugin.getImageDescriptor("brwNext.gif"); //$NON-NLS-1$
			break;
		case 3:
			descriptor = FourglstudioUiPlugin.getImageDescriptor("brwPrev.gif"); //$NON-NLS-1$
			break;
		case 4:
			descriptor = FourglstudioUiPlugin.getImageDescriptor("brwLast.gif"); //$NON-NLS-1$
			break;
		default:
			break;
		}

		return FourglstudioUiPlugin.getImage(descriptor);

	}

	public String getErpPackage() {
		// In name mode a pattern of two or more characters wins: "abc123" gives "ab"; a
		// one-character pattern or description mode returns the stored field.
		if (searchPattern != null && searchPattern.length() > 1 && browsingOnName()) {
			return searchPattern.substring(0, 2);
		}
		return erpPackage;
	}

	public void setErpPackage(String erpPackage) {
		this.erpPackage = erpPackage;
	}

	public int getBrowseDirection() {
		return browseDirection;
	}

	public void setBrowseDirection(int browseDirection) {
		this.browseDirection = browseDirection;
	}

	public int getTableWidth() {
		return tableWidth;
	}

	public void setTableWidth(int tableWidth) {
		this.tableWidth = tableWidth;
	}

	private void setFindButton() {
		// An empty search text always disables Find.
		if (txtSearch.getText().equalsIgnoreCase("")) { //$NON-NLS-1$
			btnFind.setEnabled(false);
		} else {
			// if name does not start with package, the search pattern may be
			// surrounded by wildcards, so we always have a valid package
			if (!nameStartsWithPackageName) {
				btnFind.setEnabled(true);
				return;
			}

			// In name mode Find needs at least two characters whose prefix is a project package:
			// "a" or an unknown prefix disables it, and a read-only package disables it unless the
			// file type allows read-only packages.
			if (browsingOnName()) {
				if (txtSearch.getText().length() >= 2) {
					String pckg = txtSearch.getText().substring(0, 2);

					for (ERPPackage p : getProjectProperties().getPackages()) {
						if (p.getPackageName().equals(pckg)) {
							// read-only packages can only be browsed when allowed
							if (allowReadonlyPackages() == false && Boolean.valueOf(p.getIsReadonly())) {
								btnFind.setEnabled(false);
							} else {
								btnFind.setEnabled(true);
							}
							return;
						}
					}
				}
				btnFind.setEnabled(false);
			} else {
				// Description searches need no package prefix, so any non-empty text enables Find.
				btnFind.setEnabled(true);
			}
		}
	}

	public void setSelectedColumns(String[] data) {

		// Lets a caller preset what getReturnObject returns before any row is chosen.
		selectedColumns = new ArrayList<String>();
		for (int i = 0; i < data.length; i++) {
			selectedColumns.add(data[i]);
		}
	}

	private void setReturnObject() {

		selectedColumns = new ArrayList<String>();

		// Reads the selected row's index; for multiple selection only this one row's cells are
		// stored, while setRowSelection stores all keys.
		int index = tableGrid.getSelectionIndex();
		int noColumns = tableGrid.getColumnCount();
		TableItem row = tableGrid.getItem(index);

		for (int i = 0; i < noColumns; i++) {
			selectedColumns.add(row.getText(i));
		}

		// The list was just created, so this always enables OK.
		setOkButton();
	}

	private void setReturnObjectRow() {

		int index = tableGrid.getSelectionIndex();
		TableItem row = tableGrid.getItem(index);

		// Null for rows added without a data object.
		mReturnObject = row.getData();

	}

	public Object getReturnObjectOfRow() {
		return mReturnObject;
	}

	private void setRowSelection() {

		selectedRows = new ArrayList<String>();

		TableItem[] tableItems = tableGrid.getSelection();
		for (TableItem item : tableItems) {
			// Stores only the first column's text, used as the row key.
			selectedRows.add(item.getText(0));
		}
	}

	public List<String> getSelection() {
		return selectedRows;
	}

	public void setGridSelection(List<String> aItems) {

		int index = 0;
		int position = 0;

		// Does nothing before the table exists, so call it after the dialog is created.
		if (aItems == null || tableGrid == null) {
			return;
		}

		TableItem[] items = tableGrid.getItems();
		int[] sel = new int[items.length];
		for (TableItem item : items) {
			for (String text : aItems) {
				// First-column texts are matched ignoring case: items A, B, C with wanted ["c",
				// "a"] give sel [0, 2], and copyOf trims the array to the two matches.
				if (item.getText(0).equalsIgnoreCase(text)) {
					sel[index] = position;
					index++;
					break;
				}
			}
			position++;
		}
		// Selecting rows in code sends no selection event, so selectedRows and the return fields
		// keep their previous values.
		tableGrid.setSelection(Arrays.copyOf(sel, index));
		tableGrid.setFocus();

	}

	private void executeFindAction() {
		// The search text box always exists after createDialogArea; the package fallback covers
		// calls before that.
		if (txtSearch != null) {
			setSearchPattern(txtSearch.getText());
		} else {
			setSearchPattern(getErpPackage());
		}
		// Direction 0 makes populateTableGrid leave the Previous and Next buttons as they are.
		setBrowseDirection(0);
		doBrowse();
		// After a Find the first row is chosen automatically, so OK is enabled whenever the search
		// returned anything.
		if (tableGrid.getSelectionCount() > 0) {
			setReturnObject();
			setRowSelection();
			setReturnObjectRow();
			setOkButton(true);
		} else {
			setOkButton(false);
		}
	}

	private Listener getEnterKeyListener() {

		Listener listener = new Listener() {

			@Override
			public void handleEvent(Event event) {
				// Only the carriage-return key code triggers Find; other keys just edit the text.
				if (event.keyCode == SWT.CR) {
					executeFindAction();
				}
			}

		};

		return listener;

	}

	public List<String> getReturnObject() {
		return selectedColumns;
	}

	private void setOkButton() {
		// Disables OK only if getReturnObject returns null.
		if (getReturnObject() == null) {
			setOkButton(false);
		} else {
			setOkButton(true);
		}
	}

	private void setOkButton(boolean ok) {
		// The OK button exists only after create(), so this must not run earlier.
		super.getButton(IDialogConstants.OK_ID).setEnabled(ok);
	}

	private void closeBrowseDialog() {
		close();
	}

	/**
	 * The browse keys drive this dialog only while it is open: their handlers go when it closes.
	 */
	@Override
	public boolean close() {
		// The activations are held statically in the plugin, not in this dialog, so closing any
		// browse dialog releases whatever activations are stored there.
		IHandlerService handlerService = FourglstudioUiPlugin.getDefault().getWorkbench()
				.getAdapter(IHandlerService.class);
		for (IHandlerActivation activation : new IHandlerActivation[] { FourglstudioUiPlugin.getHandlerActivationFirst(),
				FourglstudioUiPlugin.getHandlerActivationUp(), FourglstudioUiPlugin.getHandlerActivationDown(),
				FourglstudioUiPlugin.getHandlerActivationLast() }) {
			if (handlerService != null && activation != null) {
				handlerService.deactivateHandler(activation);
			}
		}
		// Handlers are deactivated before the window closes.
		return super.close();
	}

	protected Table getTableGrid() {
		return tableGrid;
	}

	protected int[] getStringLength() {
		// Lets subclasses that fill rows themselves read or replace the per-column lengths used
		// for widths.
		return stringLength;
	}

	protected void setStringLength(int[] stringLength) {
		this.stringLength = stringLength;
	}

	// directions: 1 = top, 2 = down, 3 = up, 4 = bottom
	private void registerBrowseActions() {
		// Each paging command id is bound to one direction code.
		registerBrowseAction("com.branerix.ln.studio.apps.ui.browse.down", 2); //$NON-NLS-1$
		registerBrowseAction("com.branerix.ln.studio.apps.ui.browse.up", 3); //$NON-NLS-1$
		registerBrowseAction("com.branerix.ln.studio.apps.ui.browse.top", 1); //$NON-NLS-1$
		registerBrowseAction("com.branerix.ln.studio.apps.ui.browse.bottom", 4); //$NON-NLS-1$
	}

	private void registerBrowseAction(String actionID, final int aDirection) {

		Action browseAction = new Action() {
			@Override
			public void run() {
				// Paging via keys works only in name mode; description mode has no paging buttons,
				// and the paging methods would otherwise update disposed ones.
				if (!browsingOnName()) {
					return;
				}
				switch (aDirection) {
				case 4:
					doBrowseLast();
					break;
				case 2:
					doBrowseDown();
					break;
				case 3:
					doBrowseUp();
					break;
				case 1:
					doBrowseFirst();
					break;
				default:
					break;
				}
			}
		};

		IHandlerService handlerService = FourglstudioUiPlugin.getDefault().getWorkbench()
				.getAdapter(IHandlerService.class);
		// An earlier activation for the same direction is deactivated first, so each command has
		// at most one active handler and the newest dialog gets the keys.
		IHandler actionHandler = new ActionHandler(browseAction);
		switch (aDirection) {
		case 2:
			if (handlerService != null && FourglstudioUiPlugin.getHandlerActivationDown() != null) {
				handlerService.deactivateHandler(FourglstudioUiPlugin.getHandlerActivationDown());
			}
			FourglstudioUiPlugin.setHandlerActivationDown(handlerService.activateHandler(actionID, actionHandler));
			break;
		case 3:
			if (handlerService != null && FourglstudioUiPlugin.getHandlerActivationUp() != null) {
				handlerService.deactivateHandler(FourglstudioUiPlugin.getHandlerActivationUp());
			}
			FourglstudioUiPlugin.setHandlerActivationUp(handlerService.activateHandler(actionID, actionHandler));
			break;
		case 1:
			if (handlerService != null && FourglstudioUiPlugin.getHandlerActivationFirst() != null) {
				handlerService.deactivateHandler(FourglstudioUiPlugin.getHandlerActivationFirst());
			}
			FourglstudioUiPlugin.setHandlerActivationFirst(handlerService.activateHandler(actionID, actionHandler));
			break;
		case 4:
			if (handlerService != null && FourglstudioUiPlugin.getHandlerActivationLast() != null) {
				handlerService.deactivateHandler(FourglstudioUiPlugin.getHandlerActivationLast());
			}
			FourglstudioUiPlugin.setHandlerActivationLast(handlerService.activateHandler(actionID, actionHandler));
			break;
		default:
			break;
		}

	}

	/**
	 * Disposes every search-row control but keeps the table and radios; the grid places children
	 * in creation order, so rebuilding them all puts them back after the radios. Disposed fields
	 * are not set to null, which is why paging code checks the mode first.
	 */
	private void redrawControls(boolean hasErpPackageControl) {
		if (lblErpPackage != null) {
			lblErpPackage.dispose();
		}
		if (lblSearch != null) {
			lblSearch.dispose();
		}
		if (lblMaxComponents != null) {
			lblMaxComponents.dispose();
		}
		if (txtMaxComponents != null) {
			txtMaxComponents.dispose();
		}
		if (cmbErpPackage != null) {
			cmbErpPackage.dispose();
		}
		if (txtSearch != null) {
			txtSearch.dispose();
		}
		if (btnFind != null) {
			btnFind.dispose();
		}
		if (btnFirst != null) {
			btnFirst.dispose();
		}
		if (btnPrevious != null) {
			btnPrevious.dispose();
		}
		if (btnNext != null) {
			btnNext.dispose();
		}
		if (btnLast != null) {
			btnLast.dispose();
		}
		if (btnNew != null) {
			btnNew.dispose();
		}

		// In description mode the maximum-count row comes first, then labels, combo, search text,
		// Find and New; name mode gets the paging buttons instead.
		addMaxComponentsTextbox(composite, hasErpPackageControl);

		addLabels(composite, hasErpPackageControl);
		if (hasErpPackageControl) {
			addErpPackage(composite);
			addSearchTextbox(composite);
			addFindButton(composite);
			if (isAddNewComponentSupported()) {
				addNewButton(composite);
			}
		} else {
			addSearchTextbox(composite);
			addFindButton(composite);
			addBrowseFirstButton(composite);
			addBrowsePreviousButton(composite);
			addBrowseNextButton(composite);
			addBrowseLastButton(composite);
			if (isAddNewComponentSupported()) {
				addNewButton(composite);
			}
		}
		// Lays out the composite again so the new controls take their places.
		composite.layout();
	}

	private void doBrowseUp() {
		// Only right after a jump to the first page does Previous disable the upward buttons;
		// otherwise they stay as the last fill left them.
		if (firstPage) {
			btnFirst.setEnabled(false);
			btnPrevious.setEnabled(false);
		}
		btnLast.setEnabled(true);
		btnNext.setEnabled(true);
		firstPage = false;
		lastPage = false;
		if (tableGrid.getItemCount() > 0) {
			TableItem item = tableGrid.getItem(0);
			// The first visible row's first-column text becomes the search key, and direction 3
			// asks the subclass for the rows before it; an empty table falls back to the package
			// prefix.
			setSearchPattern(item.getText());
		} else {
			setSearchPattern(getErpPackage());
		}
		setBrowseDirection(3);
		doBrowse();
	}

	private void doBrowseDown() {
		if (lastPage) {
			btnLast.setEnabled(false);
			btnNext.setEnabled(false);
		}
		btnFirst.setEnabled(true);
		btnPrevious.setEnabled(true);
		firstPage = false;
		lastPage = false;
		if (tableGrid.getItemCount() > 0) {
			// The last visible row's first-column text is the key for direction 2, which asks the
			// subclass for the rows after it.
			TableItem item = tableGrid.getItem(tableGrid.getItemCount() - 1);
			setSearchPattern(item.getText());
		} else {
			setSearchPattern(getErpPackage());
		}
		setBrowseDirection(2);
		doBrowse();
	}

	private void doBrowseLast() {
		firstPage = false;
		lastPage = true;
		btnLast.setEnabled(false);
		btnNext.setEnabled(false);
		btnFirst.setEnabled(true);
		btnPrevious.setEnabled(true);
		// The last page is searched by package prefix only, with direction 4.
		setSearchPattern(getErpPackage());
		setBrowseDirection(4);
		doBrowse();
	}

	private void doBrowseFirst() {
		firstPage = true;
		lastPage = false;
		btnFirst.setEnabled(false);
		btnPrevious.setEnabled(false);
		btnLast.setEnabled(true);
		btnNext.setEnabled(true);
		// Starts from the typed text if there is any, otherwise from the package prefix, and asks
		// for direction 1.
		if (txtSearch != null && !txtSearch.getText().equalsIgnoreCase("")) { //$NON-NLS-1$
			setSearchPattern(txtSearch.getText());
		} else {
			setSearchPattern(getErpPackage());
		}
		setBrowseDirection(1);
		doBrowse();
	}

	private void doNewComponentWizard() {
		// The wizard receives this dialog, the project, the component type and the context.
		NewSwComponentWizard newComponentWizard = new NewSwComponentWizard(getProject(),
				FourglStudioFileExtensions.ComponentFileType.getComponentTypeFromType(getFileType()), this, getContext());
		newComponentWizard.init(PlatformUI.getWorkbench(), null);
		// The wizard is parented on the workbench window's shell and opened modally.
		WizardDialog dialog = new WizardDialog(
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), newComponentWizard);
		dialog.open();
	}

	private void addComboBoxValues() {
		if (!nameStartsWithPackageName) {
			return;
		}

		for (ERPPackage p : packageListArray) {
			// Read-only packages are left out of the combo unless the file type allows them.
			if (allowReadonlyPackages() == false && Boolean.valueOf(p.getIsReadonly())) {
				continue;
			}

			cmbErpPackage.add(p.getPackageName());
		}
		// Shows the current package, which in description mode is the stored field.
		cmbErpPackage.setText(getErpPackage());
	}

	public String getFileType() {
		return fileType;
	}

	/**
	 * Must be set before the dialog is created, since it decides whether the radios and the New
	 * button are built.
	 */
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		// Passed on to the new-component wizard.
		this.context = context;
	}

	public String getMaxComponents() {
		return this.maxComponents;
	}

	public void setMaxComponents(String maxNrComponents) {
		this.maxComponents = maxNrComponents;
	}

	public boolean allowReadonlyPackages() {
		// Only Domain and Table browses may use read-only packages, for both the combo and the
		// Find check.
		if (FourglStudioFileExtensions.ComponentFileType.Domain.getItemType().equals(getFileType())) {
			return true;
		}

		if (FourglStudioFileExtensions.ComponentFileType.Table.getItemType().equals(getFileType())) {
			return true;
		}

		return false;
	}
	
	/**
	 * Must be set before the description-mode controls are built, because it decides whether the
	 * package label and combo are created.
	 */
	protected void setNameStartsWithPackageName(boolean value) {
		nameStartsWithPackageName = value;
	}
 }
