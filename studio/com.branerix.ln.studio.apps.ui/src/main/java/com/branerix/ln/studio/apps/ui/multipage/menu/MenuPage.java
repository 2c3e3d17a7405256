/*
 * Provides the editor page for one menu model (DR_Menu): a general section showing its name, label
 * code and description, and a movable grid with one row per MenuChoice. addParts builds both
 * sections, fills them from the model, selects the first row and shows validation problems.
 * Afterwards MovableItemGrid calls back through the IMovableGridItemListener methods, which write
 * edited cells into the MenuChoice stored as each row's data, rerun ValidateMenu checks and
 * refresh the problem messages. Column constants are fixed ids, but the filter and hidden columns
 * exist only when the backend reports the matching capability, so toGridColumn and toColumnId
 * translate between ids and real grid indexes.
 */
package com.branerix.ln.studio.apps.ui.multipage.menu;

import com.branerix.ln.studio.apps.core.validation.ValidateMenu;
import com.branerix.ln.studio.apps.progguide.FunctionInfo;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseComponentsDialog;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseQueriesDialog;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseSessionsDialog;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.apps.ui.multipage.BrowseKeyListener;
import com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener;
import com.branerix.ln.studio.apps.ui.multipage.MovableItemGrid;
import com.branerix.ln.studio.apps.ui.multipage.label.DescriptionUpdater;
import com.branerix.ln.studio.apps.ui.multipage.label.LabelDescriptionProvider;
import com.branerix.ln.studio.common.connectivity.RequiredStudioCapabilities.RequiredCapability;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cache.FourglScript;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Menu;
import com.branerix.ln.studio.common.core.model.tde.concrete.MenuChoice;
import com.branerix.ln.studio.common.core.model.tde.concrete.MenuChoiceSort;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Acts as its own grid listener. Every callback receives an origin and acts only on ENTRIES, and
 * most callbacks that change the model first check isAllowedToModifyTDE.
 */
public class MenuPage extends AbstractComponentFormPage implements IMovableGridItemListener {

    /**
     * Origin tag given to migEntries through setOrigin; the callbacks switch on it, so any other
     * origin value leads to no action.
     */
    private static final int ENTRIES = 1;

    private static final String TITLE_EDITOR = "Menu";
    private static final String TITLE_GIF = "General Information";
    private static final String TITLE_ENTRIES = "All Menu Entries";

    /**
     * Logical column ids in the order the grid columns are added in createEntriesGrid; the open
     * columns are image columns. Ids 9 to 11 exist as grid columns only when menu filtering is
     * supported; otherwise the Hidden column, id 12, sits at grid index 9.
     */
    private static final int TYPE_COLUMN = 0;
    private static final int CODE_COLUMN = 1;
    private static final int COLUMN_OPEN_CODE = 2;
    private static final int LINKED_COLUMN = 3;
    private static final int DESCRIPTION_COLUMN = 4;
    private static final int LABEL_COLUMN = 5;
    private static final int COLUMN_OPEN_LABEL = 6;
    private static final int PROCESS_INFO_COLUMN = 7;
    private static final int ACTIVE_COLUMN = 8;
    private static final int FILTER_LIBRARY_COLUMN = 9;
    /**
     * Evaluates to 10, the image column added right after Filter Library.
     */
    private static final int COLUMN_OPEN_FILTER_LIBRARY = FILTER_LIBRARY_COLUMN + 1;
    private static final int FILTER_FUNCTION_COLUMN = 11;
    private static final int INITIAL_HIDDEN_COLUMN = 12;

    private Section sectionGeneralInformation;
    private Section sectionMenuEntries;

    /**
     * Message areas at the top of each section; setProblemMarkers writes problem text into them.
     */
    private FormText generalSectionMessage;
    private FormText entriesSectionMessage;

    /**
     * FormText widgets display the menu's name and description without offering editing;
     * fillUIwithTDEdata refreshes them from the model.
     */
    private FormText txtName;
    private FormText txtDescription;

    //*** General data (1) ***//

    private Hyperlink mLabelCodeHyperLink;
    /**
     * Shows the menu's label code next to the hyperlink that opens it.
     */
    private FormText txtLabelCode;

    /**
     * Cast once when the page is built; every read and write below goes to this same DR_Menu, and
     * the grid rows hold the MenuChoice objects taken from its list.
     */
    private DR_Menu tdeMenu = (DR_Menu) this.getTDE();

    /**
     * Wraps treeEntries together with the Add button and the in-line editors and static checkboxes
     * used for cell editing.
     */
    private MovableItemGrid migEntries = new MovableItemGrid(true);

    /**
     * The grid's tree, assigned in createEntriesGrid; it is null until then, which
     * fillUIwithTDEdata checks.
     */
    private Tree treeEntries;

    /**
     * Widgets registered with this provider get descriptions for their label references. It may be
     * null, and each use checks for that.
     */
    private LabelDescriptionProvider labelDescriptionProvider;

    /**
     * Null until first asked; backendSupportsMenuFiltering then caches the answer for the page's
     * lifetime, so the column layout chosen in createEntriesGrid stays consistent with later
     * toGridColumn and toColumnId calls.
     */
    private Boolean supportsMenuFiltering;

    /**
     * Same lazy cache, for the initial-hidden capability.
     */
    private Boolean supportsMenuInitialHidden;

    public MenuPage(FormEditor editor, String id, String title) {
        super(editor, id, title);
    }

    @Override
    protected void addParts(Composite parent, IManagedForm managedForm) {
        // The form and toolkit must be stored before the section builders run, because those
        // builders use form and toolkit.
        super.setForm(managedForm.getForm());
        super.setToolkit(managedForm.getToolkit());
        form.getForm().setText(TITLE_EDITOR);

        // Fetched before createOverviewSection so that createDescriptionEntry can register the
        // description widget.
        labelDescriptionProvider = getEditor().getLabelDescriptionProvider();

        createOverviewSection(form.getBody());
        createEntriesSection(form.getBody());
        // Filling runs only after both sections exist, because it writes into txtName, treeEntries
        // and the other widgets the builders create. Selecting the first row then needs the rows
        // that addEntries added.
        fillUIwithTDEdata();
        selectFirstColumn();
        setProblemMarkers(getEditor().getProblems());

    }

    /**
     * Clears the general and entries messages, then routes each problem's text by its origin. Name
     * and description problems go to the general section; field type, field name and filter
     * problems go to the entries section. Other origins are ignored. When one section has several
     * problems, setErrorMessage is called for each of them in list order.
     */
    private void setProblemMarkers(List<Problem> problems) {
        super.setErrorMessage(this.generalSectionMessage, null);
        super.setErrorMessage(entriesSectionMessage, null);

        Iterator<Problem> it = problems.listIterator();

        while (it.hasNext()) {
            Problem problem = it.next();
            String problemText = problem.getProblemText();
            switch (problem.getProblemOrigin()) {
            case MenuName:
                super.setErrorMessage(this.generalSectionMessage, problemText);
                break;
            case MenuDescription:
                super.setErrorMessage(this.generalSectionMessage, problemText);
                break;
            case MenuFieldType:
                super.setErrorMessage(entriesSectionMessage, problemText);
                break;
            case MenuFieldName:
                super.setErrorMessage(entriesSectionMessage, problemText);
                break;
            case MenuFilterLibrary:
            case MenuFilterFunction:
                super.setErrorMessage(entriesSectionMessage, problemText);
                break;
            default:
                // do nothing
            }
        }
        // The message texts may have changed size, so the form layout is recomputed.
        form.reflow(true);
    }

    /**
     * Copies model values into the widgets. Modify listeners are off during this, so the
     * programmatic setText calls are not handled as user edits; the listeners are switched back on
     * at the end. The null checks skip widgets that have not been created.
     */
    private void fillUIwithTDEdata() {
        this.setEnabledModifyListeners(false);

        if (this.txtName != null) {
            this.txtName.setText(this.tdeMenu.getMenuName(), false, false);
        }

        if (this.txtDescription != null) {
            this.txtDescription.setText(this.tdeMenu.getMenuDescription(), false, false);
        }

        if (this.txtLabelCode != null) {
            this.txtLabelCode.setText(this.tdeMenu.getDescriptionReference(), false, false);
        }

        // Rebuilds every row from the model's current choices.
        if (this.treeEntries != null) {
            addEntries();
        }

        // Refreshes the descriptions of all registered widgets, including the row items that
        // addEntries has just registered.
        if (labelDescriptionProvider != null) {
            labelDescriptionProvider.refreshDescriptions();
        }

        this.setEnabledModifyListeners(true);
    }

    private void createOverviewSection(Composite aComposite) {
        // The section fills the body both ways; its client is the two-column composite built by
        // getOverviewSection.
        this.sectionGeneralInformation = toolkit.createSection(aComposite, Section.TITLE_BAR | Section.EXPANDED);
        GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
        this.sectionGeneralInformation.setLayoutData(gd);

        this.sectionGeneralInformation.setText(TITLE_GIF);

        this.sectionGeneralInformation.setClient(getOverviewSection(this.sectionGeneralInformation));
    }

    /**
     * Builds a two-column grid in which each entry adds a caption (a label or a hyperlink)
     * followed by its value widget. The message FormText is created first, so problem text
     * precedes the fields.
     */
    private Composite getOverviewSection(Section section) {
        Composite sectionOverviewClient = toolkit.createComposite(section);
        GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        sectionOverviewClient.setLayout(layout);

        this.generalSectionMessage = super.createFormText(sectionOverviewClient);
        // The call order here is the display order: name, label, description.
        createNameEntry(sectionOverviewClient);
        createLabelEntry(sectionOverviewClient);
        createDescriptionEntry(sectionOverviewClient);

        return sectionOverviewClient;
    }

    private void createNameEntry(Composite parent) {
        super.createLabel(parent, "Menu:");
        this.txtName = super.createFormText(parent, tdeMenu.getMenuName());
        GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
        this.txtName.setLayoutData(gd);
    }

    private void createDescriptionEntry(Composite parent) {
        super.createLabel(parent, "Description:");
        this.txtDescription = super.createFormText(parent, tdeMenu.getMenuDescription());
        GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
        this.txtDescription.setLayoutData(gd);

        // Registers the description widget with the menu's label code so the provider can supply
        // the matching description text.
        if (labelDescriptionProvider != null)
            labelDescriptionProvider.addLabelDescription(txtDescription, tdeMenu.getDescriptionReference(),
                                                         6,
                                                         tdeMenu.getMenuDescription(), null);
    }

    private void createLabelEntry(Composite parent) {
        // Clicking this caption opens the label the menu refers to, through
        // getLabelHyperlinkListener.
        this.mLabelCodeHyperLink = toolkit.createHyperlink(parent, "Label Name:", 1);
        this.txtLabelCode = super.createFormText(parent, tdeMenu.getDescriptionReference());
        GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
        this.txtLabelCode.setLayoutData(gd);
        mLabelCodeHyperLink.addHyperlinkListener(getLabelHyperlinkListener());
    }

    /**
     * Builds the listener for the Label Name caption. It reads the label code at click time rather
     * than at creation, so a changed reference is the one opened. A null or empty code does
     * nothing, and a CoreException from reading the storage or opening the editor is swallowed,
     * which leaves the page unchanged.
     */
    private IHyperlinkListener getLabelHyperlinkListener() {
        IHyperlinkListener hll = new IHyperlinkListener() {
            @Override
            public void linkActivated(HyperlinkEvent e) {
                String sLabelCode = tdeMenu.getDescriptionReference();
                if (sLabelCode == null || sLabelCode.length() == 0) {
                    return;
                }

                // Opening needs the storage of this editor's input; other kinds of input do
                // nothing.
                if (getEditorInput() instanceof IStorageEditorInput) {
                    try {
                        IStorage storage = ((IStorageEditorInput) getEditorInput()).getStorage();
                        LNStudioCommonUIPlugin.getDefault()
                                .openComponentEditor(storage, sLabelCode, ComponentFileType.Label, getProject(), false);
                    } catch (CoreException e1) {
                    }
                }
            }

            @Override
            public void linkEntered(HyperlinkEvent e) {

            }

            @Override
            public void linkExited(HyperlinkEvent e) {

            }

        };
        return hll;
    }

    private void createEntriesSection(Composite aComposite) {
        // horizontalSpan is set on the same GridData object that is already attached, so it still
        // applies at the next layout.
        this.sectionMenuEntries = toolkit.createSection(aComposite, Section.TITLE_BAR | Section.EXPANDED);
        GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
        this.sectionMenuEntries.setLayoutData(gd);
        gd.horizontalSpan = 2;
        sectionMenuEntries.setText(TITLE_ENTRIES);
        sectionMenuEntries.setClient(getEntriesSection(sectionMenuEntries));
    }

    /**
     * Builds a two-column composite that holds the entries message first and then the grid.
     * paintBordersFor draws the toolkit's borders around its controls.
     */
    private Composite getEntriesSection(Section section) {

        Composite sectionClient = toolkit.createComposite(section);
        GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        sectionClient.setLayout(layout);
        this.entriesSectionMessage = super.createFormText(sectionClient);
        createEntriesGrid(sectionClient);

        section.setClient(sectionClient);
        toolkit.paintBordersFor(sectionClient);

        return sectionClient;
    }

    /**
     * Registers this page as the listener, tags the grid with ENTRIES, then adds the columns. The
     * addColumn and addImageColumn order fixes the grid indexes and must match the column id
     * constants: type 0, name 1, open 2, through active 8, then filter library 9, its open column
     * 10, filter function 11 and hidden 12 when present.
     */
    private void createEntriesGrid(Composite parent) {
        migEntries.addMovableGridItemListener(this);
        migEntries.setOrigin(ENTRIES);

        migEntries.setToolkit(toolkit);
        migEntries.createGrid(parent, true, true);

        // cell editor kinds: 1 = combo box, 2 = text box, 3 = check box
        migEntries.addColumn("Type", 1, 100, SWT.NONE, null);
        migEntries.addColumn("Name", 2, 100, SWT.NONE, null);
        migEntries.addImageColumn("Open this type");
        migEntries.addColumn("Description Linked", 3, 50, SWT.NONE, null);
        migEntries.addColumn("Description", 2, 180, SWT.NONE, null);
        migEntries.addColumn("Label", 2, 100, SWT.READ_ONLY, null);
        migEntries.addImageColumn("Open this label in the Label Editor");
        migEntries.addColumn("Process Info", 2, 150, SWT.NONE, null);
        migEntries.addColumn("Active", 3, 50, SWT.NONE, null);

        // Filter columns appear only with backend support. Without them, Hidden becomes grid index
        // 9, which is why toGridColumn and toColumnId exist.
        if (backendSupportsMenuFiltering()) {
            migEntries.addColumn("Filter Library", 2, 100, SWT.NONE, null);
            migEntries.addImageColumn("Open Filter Library in Library Editor");
            migEntries.addColumn("Filter Function", 1, 150, SWT.NONE, null);
        }

        if (backendSupportsMenuInitialHidden()) {
            // Added last, so its grid index depends on whether the filter columns come before it.
            migEntries.addColumn("Hidden", 3, 50, SWT.NONE, null, "Initially Hidden");
        }

        // Kept as a field so the callbacks can reach the rows and the selection directly.
        treeEntries = migEntries.getGridMovableItems();

        // On focus, the Add button is enabled only if the grid reports that an item can be added;
        // otherwise it is disabled.
        treeEntries.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                if (migEntries.fireItemCanBeAdded()) {
                    migEntries.getBtnAdd().setEnabled(true);
                } else {
                    migEntries.getBtnAdd().setEnabled(false);
                }
            }
        });
    }

    /**
     * Rebuilds the rows from scratch. Checkbox controls are disposed before the items are removed,
     * so no static checkbox outlives its row. A null choice list gives an empty grid. Each row
     * stores its MenuChoice as data, and the callbacks cast it back.
     */
    private void addEntries() {
        migEntries.disposeAllCheckboxes();
        treeEntries.removeAll();
        List<MenuChoice> tdeEntries = tdeMenu.getMenuChoice();
        if (tdeEntries != null) {
            Iterator<MenuChoice> iter = tdeEntries.iterator();
            while (iter.hasNext()) {
                final MenuChoice entry = iter.next();
                TreeItem entryItem = new TreeItem(treeEntries, SWT.NONE);
                // Only rows with a non-empty description reference are registered with the
                // provider. Its updater writes a new description into the row's description cell,
                // but skips the write once the item is disposed, for example after a later
                // addEntries or a removal has dropped the row.
                if (entry.getDescriptionReference() != null
                    && !entry.getDescriptionReference().equalsIgnoreCase("") && labelDescriptionProvider != null) {
                    labelDescriptionProvider.addLabelDescription(entryItem, entry.getDescriptionReference(),
                                                                 new Integer(FourglstudioEnums.LabelContextType.menus.getIndex()),
                                                                 entry.getDescription(), new DescriptionUpdater() {
                                                                     @Override
                                                                     public void updateDescription(String newDescription) {
                                                                         if (!entryItem.isDisposed()) {
                                                                             entryItem.setText(DESCRIPTION_COLUMN,
                                                                                               newDescription);
                                                                         }
                                                                     }
                                                                 });
                }
                // Data is set before setRowText; the selection and edit callbacks read the choice
                // from here.
                entryItem.setData(entry);
                setRowText(entryItem, entry);
            }
        }
    }

    /**
     * The editor's validation factory is cast to ValidateMenu; after each validation call the page
     * reads getEditor().getProblems() to refresh its markers.
     */
    private ValidateMenu getValidateMenu() {
        return (ValidateMenu) getEditor().getTdeValidationFactory();
    }

    @Override
    public void fileChanged() {
        // Reloads all widgets from the model after the underlying file has changed.
        fillUIwithTDEdata();
    }

    @Override
    public void modelChanged() {
        super.modelChanged();

        // Validation and the marker refresh are posted with asyncExec, so they run on the UI
        // thread after the current event has finished rather than inside it.
        Display.getDefault().asyncExec(new Runnable() {
            @Override
            public void run() {
                getValidateMenu().validateAll();
                setProblemMarkers(getEditor().getProblems());
            }
        });
    }

    /**
     * Selects the first row if there is one; an empty grid leaves the selection untouched.
     */
    private void selectFirstColumn() {
        if (treeEntries.getItemCount() > 0) {
            TreeItem fc = treeEntries.getItem(0);
            TreeItem[] fcs = new TreeItem[]{fc};
            treeEntries.setSelection(fcs);
        }
    }

    @Override
    public void itemSelected(int origin) {
        // Refreshes the up and down controls for the new selection. The style hooks run only when
        // exactly one row is selected, and that row's data must be a MenuChoice.
        migEntries.setUpDownControls();
        if (treeEntries.getSelection().length == 1) {
            TreeItem item = treeEntries.getSelection()[0];
            MenuChoice entry = (MenuChoice) item.getData();
            setMenuNameStyle(entry.getMenuFieldName(), item);
            setMenuTypeStyle(entry.getMenuFieldType(), item);
        }
    }

    private void setMenuNameStyle(String fieldName, TreeItem aItem) {

    }

    private void setMenuTypeStyle(String fieldType, TreeItem aItem) {

    }

    /**
     * A linked description makes the description cell read-only, while an unlinked one gives that
     * column style 64 instead. The label column is read-only either way, and focus then moves to
     * the next cell.
     */
    private void setDescLinkedStyle(boolean isLinked, TreeItem aItem, int gridRow, int gridColumn) {

        if (isLinked) {
            migEntries.setStyleColumn(DESCRIPTION_COLUMN, SWT.READ_ONLY);
            migEntries.setStyleColumn(LABEL_COLUMN, SWT.READ_ONLY);

            migEntries.selectNextCell(aItem, gridColumn, gridRow);
        } else {
            migEntries.setStyleColumn(DESCRIPTION_COLUMN, 64);
            migEntries.setStyleColumn(LABEL_COLUMN, SWT.READ_ONLY);

            migEntries.selectNextCell(aItem, gridColumn, gridRow);
        }

    }

    /**
     * Moves the first selected choice one step up. Its position drops by 11, then the model list
     * is sorted with MenuChoiceSort and renumbered. Example: a choice at 33 becomes 22 before
     * sorting. A choice at 11 or below is not changed. A non-empty selection is assumed, because
     * selection[0] is read without a check.
     */
    @Override
    public void itemMovedUp(int origin, TreeItem item) {
        if (isAllowedToModifyTDE()) {
            switch (origin) {
            case ENTRIES:

                // get the selected Menu
                TreeItem[] selection = treeEntries.getSelection();
                TreeItem selectedTreeitem = selection[0];
                MenuChoice selectedMenuEntry = (MenuChoice) selectedTreeitem.getData();

                // move the selected MenuChoice up
                int position = Integer.parseInt(selectedMenuEntry.getPosition());
                // can't move up the first one
                if (position > 11) {
                    // decrement position
                    selectedMenuEntry.setPosition(Integer.toString(position - 11));
                    List<MenuChoice> tdeEntries = tdeMenu.getMenuChoice();

                    // resort the menu choices by position number
                    MenuChoiceSort ms = new MenuChoiceSort();
                    Collections.sort(tdeEntries, ms);

                    // renumber
                    tdeMenu.renumberPositions();
                }

                // row and its succesor switch places
                int rowIndex = treeEntries.indexOf(selectedTreeitem);
                // Only the text of the two affected rows is refreshed from their data. For the
                // last row, rowIndex + 1 is out of range; reloadRow swallows the resulting
                // exception.
                reloadRow(rowIndex + 1);
                reloadRow(rowIndex);
                break;

            default:
            }
        }
    }

    /**
     * Moves the first selected choice one step down. Its position grows by 11, for example 22
     * becomes 33, and then the list is sorted and renumbered as in itemMovedUp. A non-empty
     * selection is assumed.
     */
    @Override
    public void itemMovedDown(int origin, TreeItem item) {
        if (isAllowedToModifyTDE()) {
            switch (origin) {
            case ENTRIES:

                // get the selected Menu
                TreeItem[] selection = treeEntries.getSelection();
                TreeItem selectedTreeitem = selection[0];
                MenuChoice selectedMenuEntry = (MenuChoice) selectedTreeitem.getData();

                // move the selected MenuChoice down: increment its position
                int position = Integer.parseInt(selectedMenuEntry.getPosition());
                selectedMenuEntry.setPosition(Integer.toString(position + 11));
                List<MenuChoice> tdeEntries = tdeMenu.getMenuChoice();

                // resort the menu choices by position number
                MenuChoiceSort ms = new MenuChoiceSort();
                Collections.sort(tdeEntries, ms);

                // renumber
                tdeMenu.renumberPositions();

                // row and its predecessor switch places
                int rowIndex = treeEntries.indexOf(selectedTreeitem);
                // For row 0, rowIndex - 1 is -1; getItem throws and reloadRow ignores the
                // exception.
                reloadRow(rowIndex - 1);
                reloadRow(rowIndex);
                break;

            default:
            }
        }
    }

    /**
     * Re-renders one row's cells from its MenuChoice. Any exception is swallowed, such as the
     * IllegalArgumentException that Tree.getItem throws for an out-of-range index, so callers may
     * pass neighbouring indexes without checking bounds.
     */
    private void reloadRow(int rowIndex) {

        try {
            TreeItem item = treeEntries.getItem(rowIndex);
            MenuChoice menuChoice = (MenuChoice) item.getData();
            setRowText(item, menuChoice);
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Appends a new MenuChoice with empty text fields, type "1", inactive and with its description
     * linked, then opens an in-line editor on the new row's type cell so the user picks the type
     * first. A null choice list is replaced by an empty one before addMenuChoice is called on the
     * model.
     */
    @Override
    public void itemAdd(int origin) {

        if (isAllowedToModifyTDE()) {
            switch (origin) {
            case ENTRIES:
                if (tdeMenu.getMenuChoice() == null) {
                    tdeMenu.setMenuChoice(new ArrayList<MenuChoice>());
                }

                // A new TreeItem is appended at the end of the tree, so getItem(getItemCount() -
                // 1) below returns this row.
                TreeItem newEntryRow = new TreeItem(treeEntries, SWT.NONE);
                MenuChoice newEntry = tdeMenu.addMenuChoice();
                newEntry.setMenuFieldType("1");
                newEntry.setMenuFieldName("");
                newEntry.setDescription("");
                newEntry.setDescriptionReference("");
                newEntry.setProcessInfo("");
                newEntry.setFilterLibrary("");
                newEntry.setFilterFunction("");
                newEntry.setIsActive(false);
                newEntry.setIsDescriptionLinked(true);

                // The initial-hidden flag is set only when the backend supports it.
                if (backendSupportsMenuInitialHidden()) {
                    newEntry.setInitialHidden(false);
                }

                // Links the row to its choice before the in-line editor opens, because the
                // callbacks read the choice from the row data.
                newEntryRow.setData(newEntry);

                // start typing a new Menu right away

                TreeItem trItem = treeEntries.getItem(treeEntries.getItemCount() - 1);
                migEntries.addInLineControl(trItem, treeEntries.getItemCount() - 1, TYPE_COLUMN);
                // Choices are revalidated right away so the markers include the new row.
                getValidateMenu().validateMenuChoices();
                setProblemMarkers(getEditor().getProblems());
                break;

            default:
            }
        }
    }

    /**
     * Writes every visible cell of one row from its choice. Each static checkbox is placed with
     * addStaticControl and then reached through getStaticCheckBox, so each setSelection must
     * directly follow its addStaticControl. Open-code images are set for session, menu and shell
     * program types; other types get no image here.
     */
    private void setRowText(TreeItem entryRow, MenuChoice entryModel) {
        int rowIndex = treeEntries.indexOf(entryRow);
        entryRow.setText(TYPE_COLUMN, entryModel.getMenuFieldTypeName());
        entryRow.setText(CODE_COLUMN, entryModel.getMenuFieldName());
        if (entryModel.getMenuFieldType() != null) {
            if (entryModel.getMenuFieldType().equals(FourglstudioEnums.MenuFieldType.Session.getItemIndex())) {
                entryRow.setImage(COLUMN_OPEN_CODE, FourglstudioUiPlugin.getImage("controller.gif"));
            }

            if (entryModel.getMenuFieldType().equals(FourglstudioEnums.MenuFieldType.Menu.getItemIndex())) {
                entryRow.setImage(COLUMN_OPEN_CODE, FourglstudioUiPlugin.getImage("menu.gif"));
            }

            if (entryModel.getMenuFieldType().equals(FourglstudioEnums.MenuFieldType.Shell_Program.getItemIndex())) {
                entryRow.setImage(COLUMN_OPEN_CODE, FourglstudioUiPlugin.getImage("shell.gif"));
            }
        }

        migEntries.addStaticControl(entryRow, rowIndex, LINKED_COLUMN);
        // The linked and active flags are held as strings. Only a case-insensitive "true" checks
        // the box; any other text, including an empty string, leaves it unchecked.
        Boolean isLinked = entryModel.descriptionIsLinked.equalsIgnoreCase("true");
        migEntries.getStaticCheckBox().setSelection(isLinked);

        // Shell programs show the linked box unchecked and disabled whatever the model holds; the
        // model itself is not changed here.
        if (entryModel.getMenuFieldType().equals(FourglstudioEnums.MenuFieldType.Shell_Program.getItemIndex())) {
            migEntries.getStaticCheckBox().setSelection(false);
            migEntries.getStaticCheckBox().setEnabled(false);
        }

        entryRow.setText(DESCRIPTION_COLUMN, entryModel.getDescription());
        entryRow.setText(LABEL_COLUMN, entryModel.getDescriptionReference());
        // The label image is set on every row, even one without a label code; clicking it then
        // opens nothing, because itemCellHyperlinkActivated skips empty codes.
        entryRow.setImage(COLUMN_OPEN_LABEL, FourglstudioUiPlugin.getImage("label.gif"));

        entryRow.setText(PROCESS_INFO_COLUMN, entryModel.getProcessInfo());

        migEntries.addStaticControl(entryRow, rowIndex, ACTIVE_COLUMN);
        Boolean active = entryModel.isActive.equalsIgnoreCase("true");
        migEntries.getStaticCheckBox().setSelection(active);

        // Filter cells exist only with filtering support; without it, index 9 would point at the
        // Hidden column.
        if (backendSupportsMenuFiltering()) {
            entryRow.setText(FILTER_LIBRARY_COLUMN, entryModel.getFilterLibrary());
            updateFilterLibraryImage(entryRow, entryModel);
            entryRow.setText(FILTER_FUNCTION_COLUMN, entryModel.getFilterFunction());
        }

        if (backendSupportsMenuInitialHidden()) {
            // Hidden's grid index depends on the filter columns: 12 with them, 9 without them.
            migEntries.addStaticControl(entryRow, rowIndex, toGridColumn(INITIAL_HIDDEN_COLUMN));
            migEntries.getStaticCheckBox().setSelection(entryModel.isInitialHidden());
        }

    }

    /**
     * Shows the library icon only when a filter library is set; an empty name clears the image
     * with null.
     */
    private void updateFilterLibraryImage(TreeItem item, MenuChoice choice) {
        if (choice.getFilterLibrary().length() > 0) {
            item.setImage(COLUMN_OPEN_FILTER_LIBRARY, FourglstudioUiPlugin.getImage("library.gif"));
        } else {
            item.setImage(COLUMN_OPEN_FILTER_LIBRARY, null);
        }
    }

    /**
     * Restores a row's checkboxes from the model after selecting the row, so a checkbox click on a
     * model that cannot be modified is visually undone. The hidden box is handled only when the
     * backend supports it.
     */
    private void updateRowComps(int rowIndex) {
        TreeItem item = treeEntries.getItem(rowIndex);
        migEntries.selectCurrent(item);

        migEntries.addStaticControl(item, rowIndex, LINKED_COLUMN);
        MenuChoice choice = (MenuChoice) item.getData();
        migEntries.getStaticCheckBox().setSelection(choice.isDescriptionLinked());

        migEntries.addStaticControl(item, rowIndex, ACTIVE_COLUMN);
        MenuChoice choice1 = (MenuChoice) item.getData();
        migEntries.getStaticCheckBox().setSelection(choice1.isActive());

        if (backendSupportsMenuInitialHidden()) {
            migEntries.addStaticControl(item, rowIndex, toGridColumn(INITIAL_HIDDEN_COLUMN));
            MenuChoice choice2 = (MenuChoice) item.getData();
            migEntries.getStaticCheckBox().setSelection(choice2.isInitialHidden());
        }
    }

    /**
     * Removes each given row's choice from the model and disposes the row's checkboxes, then the
     * item. All choices are then revalidated once. The redraw is posted with asyncExec, so it runs
     * after the current event has finished.
     */
    @Override
    public void itemRemove(int origin, TreeItem[] item) {
        if (isAllowedToModifyTDE()) {
            switch (origin) {
            case ENTRIES:
                for (int i = 0; i < item.length; i++) {
                    TreeItem treeItem = item[i];
                    MenuChoice entry = (MenuChoice) treeItem.getData();
                    tdeMenu.removeMenuChoice(entry);
                    migEntries.disposeCheckboxes(treeItem);
                    treeItem.dispose();
                }

                getValidateMenu().validateMenuChoices();
                setProblemMarkers(getEditor().getProblems());

                Display.getDefault().asyncExec(new Runnable() {
                    @Override
                    public void run() {
                        migEntries.getGridMovableItems().redraw();
                    }
                });
                break;
            default:
            }
        }
    }

    /**
     * Writes one edited cell into the row's MenuChoice. The grid index goes through toColumnId so
     * the case labels stay the fixed ids even when the filter columns are absent. Image columns
     * have no case and change nothing. When the model cannot be modified, only the checkboxes are
     * reset from the model.
     */
    @Override
    public void itemCellChanged(int origin, TreeItem item, int gridRow, int gridColumn) {
        MenuChoice entry = (MenuChoice) item.getData();
        if (isAllowedToModifyTDE()) {
            switch (origin) {
            case ENTRIES:
                switch (toColumnId(gridColumn)) {
                case TYPE_COLUMN:
                    // The combo shows type descriptions; the choice converts the picked name back
                    // into its type code.
                    entry.setMenuFieldTypeBasedOnName(item.getText(gridColumn));
                    setMenuTypeStyle(entry.getMenuFieldType(), item);
                    break;
                case CODE_COLUMN:
                    entry.setMenuFieldName(item.getText(gridColumn));
                    setMenuNameStyle(entry.getMenuFieldName(), item);
                    break;
                case LINKED_COLUMN:
                    // Turning linking on re-derives the description from the referenced session,
                    // menu or query. The validator returns that description, and both the model
                    // and the cell receive it. Shell programs and any other types keep their
                    // current description.
                    entry.setIsDescriptionLinked(migEntries.getCheckBoxValue());
                    setDescLinkedStyle(entry.isDescriptionLinked(), item, gridRow, gridColumn);
                    if (entry.isDescriptionLinked()) {
                        if (entry.getMenuFieldType()
                                .equalsIgnoreCase(FourglstudioEnums.MenuFieldType.Session.getItemIndex())) {
                            String sessionDescription = getValidateMenu().validateSession(entry, false);
                            entry.setDescription(sessionDescription);
                            item.setText(DESCRIPTION_COLUMN, sessionDescription);
                        } else if (entry.getMenuFieldType()
                                .equalsIgnoreCase(FourglstudioEnums.MenuFieldType.Menu.getItemIndex())) {
                            String menuDescription = getValidateMenu().validateMenu(entry, false);
                            entry.setDescription(menuDescription);
                            item.setText(DESCRIPTION_COLUMN, menuDescription);
                        } else if (entry.getMenuFieldType()
                                .equalsIgnoreCase(FourglstudioEnums.MenuFieldType.Query.getItemIndex())) {
                            String queryDescription = getValidateMenu().validateQuery(entry);
                            entry.setDescription(queryDescription);
                            item.setText(DESCRIPTION_COLUMN, queryDescription);
                        }
                    }
                    // With no problems at all, only the entries message is cleared and the general
                    // message keeps its text.
                    if (getEditor().getProblems().size() > 0) {
                        setProblemMarkers(getEditor().getProblems());
                    } else {
                        super.setErrorMessage(entriesSectionMessage, null);
                    }
                    break;
                case DESCRIPTION_COLUMN:
                    entry.setDescription(item.getText(gridColumn));
                    break;
                // Label cells are read-only and are never written back to the model.
                case LABEL_COLUMN:
                    break;
                case PROCESS_INFO_COLUMN:
                    entry.setProcessInfo(item.getText(gridColumn));
                    break;
                case ACTIVE_COLUMN:
                    entry.setIsActive(migEntries.getCheckBoxValue());
                    break;
                case FILTER_LIBRARY_COLUMN:
                    entry.setFilterLibrary(item.getText(gridColumn));
                    break;
                case FILTER_FUNCTION_COLUMN:
                    entry.setFilterFunction(item.getText(gridColumn));
                    // A new filter function is validated against the choice at once, and the
                    // markers are refreshed.
                    getValidateMenu().validateFiltering(entry, true);
                    setProblemMarkers(getEditor().getProblems());
                    break;
                case INITIAL_HIDDEN_COLUMN:
                    entry.setInitialHidden(migEntries.getCheckBoxValue());
                    break;
                }
                break;
            }
        } else {
            // In the read-only case only the checkbox state needs resetting, because text edits
            // are not written to the model.
            switch (origin) {
            case ENTRIES:
                updateRowComps(gridRow);
                break;
            }
        }
    }

    @Override
    public void beforeInLineControlAdded(int origin, int gridRow, int gridColumn) {

    }

    /**
     * Configures the in-line editor the grid has just placed on a cell of the selected row, whose
     * selection[0] is read without a check. Type gets a combo, name gets a length limit and a
     * browse handler by type, description and label are editable only when unlinked, process info
     * only for sessions and shell programs, filter library gets a browse handler and filter
     * function gets a combo.
     */
    @Override
    public void afterInLineControlAdded(int origin, int gridRow, int gridColumn) {

        switch (origin) {
        case ENTRIES:

            // get the selected Menu Choice
            TreeItem[] selection = treeEntries.getSelection();
            final TreeItem selectedTreeitem = selection[0];
            final MenuChoice selectedMenuEntry = (MenuChoice) selectedTreeitem.getData();

            switch (toColumnId(gridColumn)) {
            case TYPE_COLUMN: {
                // Not editable, so only the listed type descriptions can be picked;
                // itemCellChanged converts the pick back into a type code.
                CCombo combo = migEntries.getInLineComboBox();
                combo.setEditable(false);
                for (FourglstudioEnums.MenuFieldType type : FourglstudioEnums.MenuFieldType.values()) {
                    combo.add(type.getItemDescription());
                }
                break;
            }
            case CODE_COLUMN:
                // The text limit depends on the type: 13 for sessions and menus, 9 for queries, 15
                // for shell programs. Other types keep the editor's default limit.
                if (selectedMenuEntry.getMenuFieldType()
                        .equals(FourglstudioEnums.MenuFieldType.Session.getItemIndex())
                    || selectedMenuEntry.getMenuFieldType()
                            .equals(FourglstudioEnums.MenuFieldType.Menu.getItemIndex())) {
                    migEntries.getInLineTextBox().setTextLimit(13);
                } else if (selectedMenuEntry.getMenuFieldType()
                        .equals(FourglstudioEnums.MenuFieldType.Query.getItemIndex())) {
                    migEntries.getInLineTextBox().setTextLimit(9);
                } else if (selectedMenuEntry.getMenuFieldType()
                        .equals(FourglstudioEnums.MenuFieldType.Shell_Program.getItemIndex())) {
                    migEntries.getInLineTextBox().setTextLimit(15);
                }

                // The browse key opens the dialog that matches the type, which writes the chosen
                // code and description into the choice; the validator then checks that choice. The
                // row is redrawn from the model and the name cell is copied back into the choice,
                // so model and cell agree. Shell programs open no dialog.
                migEntries.getInLineTextBox().addListener(SWT.KeyDown, new BrowseKeyListener() {
                    @Override
                    public void handleBrowse() {
                        if (selectedMenuEntry.getMenuFieldType().equals(FourglstudioEnums.MenuFieldType.Session.getItemIndex())) {
                            selectAndSetSessionDialog(selectedMenuEntry);
                            getValidateMenu().validateSession(selectedMenuEntry, false);
                        } else if (selectedMenuEntry.getMenuFieldType()
                                .equals(FourglstudioEnums.MenuFieldType.Menu.getItemIndex())) {
                            selectAndSetMenuDialog(selectedMenuEntry);
                            getValidateMenu().validateMenu(selectedMenuEntry, false);
                        } else if (selectedMenuEntry.getMenuFieldType()
                                .equals(FourglstudioEnums.MenuFieldType.Query.getItemIndex())) {
                            selectAndSetQueryDialog(selectedMenuEntry);
                            getValidateMenu().validateQuery(selectedMenuEntry);
                        }
                        selectedTreeitem.setText(DESCRIPTION_COLUMN, selectedMenuEntry.getDescription());
                        setRowText(selectedTreeitem, selectedMenuEntry);
                        selectedMenuEntry.setMenuFieldName(selectedTreeitem.getText(gridColumn));
                        setProblemMarkers(getEditor().getProblems());
                    }
                });
                break;
            case LINKED_COLUMN:

                // The linked checkbox is enabled for every type except shell program, in line with
                // setRowText.
                if (selectedMenuEntry.getMenuFieldType()
                        .equals(FourglstudioEnums.MenuFieldType.Shell_Program.getItemIndex())) {
                    migEntries.getStaticCheckBox().setEnabled(false);
                } else {
                    migEntries.getStaticCheckBox().setEnabled(true);
                }

                break;
            case DESCRIPTION_COLUMN:
                if (!selectedMenuEntry.isDescriptionLinked()) {
                    migEntries.getInLineTextBox().setEditable(true);
                } else {
                    migEntries.getInLineTextBox().setEditable(false);
                }
                break;
            case LABEL_COLUMN:
                if (!selectedMenuEntry.isDescriptionLinked()) {
                    migEntries.getInLineTextBox().setEditable(true);
                } else {
                    migEntries.getInLineTextBox().setEditable(false);
                }
                break;
            case PROCESS_INFO_COLUMN:
                // Other types get a read-only process info editor.
                if (selectedMenuEntry.getMenuFieldType().equals(FourglstudioEnums.MenuFieldType.Session.getItemIndex())
                    || selectedMenuEntry.getMenuFieldType()
                            .equals(FourglstudioEnums.MenuFieldType.Shell_Program.getItemIndex())) {
                    migEntries.getInLineTextBox().setEditable(true);
                    migEntries.getInLineTextBox().setTextLimit(50);
                } else {
                    migEntries.getInLineTextBox().setEditable(false);
                }
                break;
            case FILTER_LIBRARY_COLUMN:
                // The filter library changes only when modification is allowed. The function is
                // then revalidated, because it is checked against the newly chosen library.
                migEntries.getInLineTextBox().addListener(SWT.KeyDown, new BrowseKeyListener() {
                    @Override
                    public void handleBrowse() {

                        if (isAllowedToModifyTDE()) {
                            selectAndSetFilterLibraryDialog(selectedMenuEntry);

                            selectedTreeitem.setText(FILTER_LIBRARY_COLUMN, selectedMenuEntry.getFilterLibrary());
                            updateFilterLibraryImage(selectedTreeitem, selectedMenuEntry);

                            // Force re-validation of filter function
                            getValidateMenu().validateFiltering(selectedMenuEntry, true);
                            setProblemMarkers(getEditor().getProblems());
                        }
                    }
                });
                break;
            case FILTER_FUNCTION_COLUMN:
                // An empty entry comes first so the function can be cleared; the rest are the row
                // library's functions from getFunctionsForLibrary, which may be none.
                CCombo functionsCombo = migEntries.getInLineComboBox();
                functionsCombo.add("");     // Allow clearing of filter function
                for (String functionName : getFunctionsForLibrary(selectedMenuEntry.getFilterLibrary())) {
                    functionsCombo.add(functionName);
                }
            }
            break;
        }
    }

    /**
     * Opens the session browser for the package given by the first two characters of this menu's
     * name, searching for the current field name. On OK with a result, element 0 becomes the field
     * name and element 1 the description. A menu name shorter than two characters makes substring
     * throw.
     */
    private void selectAndSetSessionDialog(MenuChoice menuEntry) {
        BrowseSessionsDialog brwSessionsDialog = new BrowseSessionsDialog(this.tdeMenu.getTDEPropertiesFile().getProject());
        String strPackage = this.tdeMenu.getMenuName().substring(0, 2);
        brwSessionsDialog.setErpPackage(strPackage);
        brwSessionsDialog.setSearchPattern(menuEntry.getMenuFieldName());

        if (brwSessionsDialog.open() == IDialogConstants.OK_ID) {
            List<String> selectedItem = brwSessionsDialog.getReturnObject();
            if (selectedItem != null) {
                menuEntry.setMenuFieldName(selectedItem.get(0).toString());
                menuEntry.setDescription(selectedItem.get(1).toString());
            }
        }
    }

    /**
     * Same flow for menus, with read-only packages also allowed in the browser.
     */
    private void selectAndSetMenuDialog(MenuChoice menuEntry) {
        BrowseComponentsDialog brwMenusDialog = new BrowseComponentsDialog(this.tdeMenu.getTDEPropertiesFile().getProject(), ComponentFileType.Menu.getItemType());
        String strPackage = this.tdeMenu.getMenuName().substring(0, 2);
        brwMenusDialog.setErpPackage(strPackage);
        brwMenusDialog.setSearchPattern(menuEntry.getMenuFieldName());
        brwMenusDialog.setAllowReadOnlyPackages(true);

        if (brwMenusDialog.open() == IDialogConstants.OK_ID) {
            List<String> selectedItem = brwMenusDialog.getReturnObject();
            if (selectedItem != null) {
                menuEntry.setMenuFieldName(selectedItem.get(0).toString());
                menuEntry.setDescription(selectedItem.get(1).toString());
            }
        }
    }

    /**
     * Query browsing sets no package; an empty field name is replaced by "%" as the search
     * pattern.
     */
    private void selectAndSetQueryDialog(MenuChoice menuEntry) {
        BrowseQueriesDialog brwQueriesDialog = new BrowseQueriesDialog(this.tdeMenu.getTDEPropertiesFile().getProject(), "Browse Queries");
        String pattern = menuEntry.getMenuFieldName();
        brwQueriesDialog.setSearchPattern(pattern.isEmpty() ? "%" : pattern);

        if (brwQueriesDialog.open() == IDialogConstants.OK_ID) {
            List<String> selectedItem = brwQueriesDialog.getReturnObject();
            if (selectedItem != null) {
                menuEntry.setMenuFieldName(selectedItem.get(0).toString());
                menuEntry.setDescription(selectedItem.get(1).toString());
            }
        }
    }

    /**
     * Browses libraries in the menu's package; only element 0 of the result is used, as the filter
     * library name. Cancelling leaves the choice unchanged.
     */
    private void selectAndSetFilterLibraryDialog(MenuChoice menuEntry) {
        BrowseComponentsDialog brwMenusDialog = new BrowseComponentsDialog(this.tdeMenu.getTDEPropertiesFile().getProject(),
                                                                           ComponentFileType.Library.getItemType());
        String strPackage = this.tdeMenu.getMenuName().substring(0, 2);
        brwMenusDialog.setErpPackage(strPackage);
        brwMenusDialog.setSearchPattern(menuEntry.getFilterLibrary());

        if (brwMenusDialog.open() == IDialogConstants.OK_ID) {
            List<String> selectedItem = brwMenusDialog.getReturnObject();
            if (selectedItem != null) {
                menuEntry.setFilterLibrary(selectedItem.get(0));
            }
        }
    }

    /**
     * Removal is allowed for the ENTRIES grid whatever isAllowedToModifyTDE says; itemRemove
     * checks that itself.
     */
    @Override
    public boolean itemCanRemove(int origin, TreeItem[] item) {
        switch (origin) {
        case ENTRIES:
            return (true);
        default:
            return (false);
        }
    }

    /**
     * Adding is allowed for ENTRIES in the same way; itemAdd checks modification rights itself.
     */
    @Override
    public boolean itemCanAdd(int origin) {
        switch (origin) {
        case ENTRIES:
            return (true);
        default:
            return (false);
        }
    }

    /**
     * Opens a component for a click on an image column. The raw grid column is compared with the
     * ids here. The code and label open columns come before the filter columns, so their indexes
     * match in both layouts, and the filter library open column exists only with filtering
     * support. Query and shell rows open nothing from the code column.
     */
    @Override
    public void itemCellHyperlinkActivated(int origin, TreeItem item, int gridColumn) {
        MenuChoice choice = (MenuChoice) item.getData();
        switch (origin) {
        case ENTRIES: {
            switch (gridColumn) {
            case COLUMN_OPEN_CODE:
                if (choice.getMenuFieldType().equalsIgnoreCase(FourglstudioEnums.MenuFieldType.Session.getItemIndex())) {
                    String sSessionCode = choice.getMenuFieldName();
                    if (sSessionCode != null && sSessionCode.length() > 0) {
                        openSessionEditor(sSessionCode);
                    }
                } else if (choice.getMenuFieldType().equalsIgnoreCase(FourglstudioEnums.MenuFieldType.Menu.getItemIndex())) {
                    String sMenuCode = choice.getMenuFieldName();
                    if (sMenuCode != null && sMenuCode.length() > 0) {
                        openMenuEditor(sMenuCode);
                    }
                }
                break;
            case COLUMN_OPEN_LABEL:
                String sLabelCode = choice.getDescriptionReference();
                if (sLabelCode != null && sLabelCode.length() > 0) {
                    openLabelEditor(sLabelCode);
                }
                break;
            case COLUMN_OPEN_FILTER_LIBRARY: {
                String library = choice.getFilterLibrary();
                if (library.length() > 0) {
                    openLibraryEditor(library);
                }
            }
                break;
            }
            break;
        }
        }
    }

    /**
     * The four open helpers share one pattern: with a storage-based editor input they open the
     * named component through openComponentEditor. Other inputs do nothing, and a CoreException is
     * swallowed.
     */
    private void openLabelEditor(String aLabelCode) {
        if (getEditorInput() instanceof IStorageEditorInput) {
            try {
                IStorage storage = ((IStorageEditorInput) getEditorInput()).getStorage();
                LNStudioCommonUIPlugin.getDefault().openComponentEditor(storage, aLabelCode, ComponentFileType.Label,
                                                                        getProject(), false);
            } catch (CoreException e) {
            }
        }
    }

    private void openSessionEditor(String aSessionCode) {
        if (getEditorInput() instanceof IStorageEditorInput) {
            try {
                IStorage storage = ((IStorageEditorInput) getEditorInput()).getStorage();
                LNStudioCommonUIPlugin.getDefault().openComponentEditor(storage, aSessionCode, ComponentFileType.Session,
                                                                        getProject(), false);
            } catch (CoreException e) {
            }
        }
    }

    private void openLibraryEditor(String libraryName) {
        if (getEditorInput() instanceof IStorageEditorInput) {
            try {
                IStorage storage = ((IStorageEditorInput) getEditorInput()).getStorage();
                LNStudioCommonUIPlugin.getDefault()
                        .openComponentEditor(storage, libraryName, ComponentFileType.Library, getProject(), false);
            } catch (CoreException e) {
            }
        }
    }

    private void openMenuEditor(String aMenuCode) {
        if (getEditorInput() instanceof IStorageEditorInput) {
            try {
                IStorage storage = ((IStorageEditorInput) getEditorInput()).getStorage();
                LNStudioCommonUIPlugin.getDefault().openComponentEditor(storage, aMenuCode, ComponentFileType.Menu,
                                                                        getProject(), false);
            } catch (CoreException e) {
            }
        }
    }

    /**
     * Validates and completes a row when the user leaves one of its cells.
     */
    @Override
    public void itemFocusLost(int origin, TreeItem item, int gridRow, int gridColumn) {
        MenuChoice choice = (MenuChoice) item.getData();
        switch (origin) {
        case ENTRIES:
            switch (toColumnId(gridColumn)) {
            case TYPE_COLUMN:
                // Leaving the type cell blank drops the row through itemRemove. Otherwise the name
                // cell is copied into the choice and the row is validated by its type; any type
                // other than session, menu or query falls through to the shell command check.
                if (item.getText(TYPE_COLUMN).trim().equalsIgnoreCase("")) {
                    TreeItem[] aItem = new TreeItem[]{item};
                    itemRemove(origin, aItem);
                } else {
                    String name = item.getText(CODE_COLUMN);
                    choice.setMenuFieldName(name);
                    if (choice.getMenuFieldType().equalsIgnoreCase(FourglstudioEnums.MenuFieldType.Session.getItemIndex())) {
                        getValidateMenu().validateSession(choice, false);
                    } else if (choice.getMenuFieldType()
                            .equalsIgnoreCase(FourglstudioEnums.MenuFieldType.Menu.getItemIndex())) {
                        getValidateMenu().validateMenu(choice, false);
                    } else if (choice.getMenuFieldType()
                            .equalsIgnoreCase(FourglstudioEnums.MenuFieldType.Query.getItemIndex())) {
                        getValidateMenu().validateQuery(choice);
                    } else {
                        getValidateMenu().validateShellCommand(choice);
                    }
                    if (getEditor().getProblems().size() > 0) {
                        setProblemMarkers(getEditor().getProblems());
                    } else {
                        super.setErrorMessage(entriesSectionMessage, null);
                    }
                }
                break;
            // Leaving the name cell derives the description from the referenced session, menu or
            // query and writes it to both model and cell; other types are only checked as shell
            // commands. Unlike itemCellChanged, this happens whether or not the description is
            // linked.
            case CODE_COLUMN:
                if (choice.getMenuFieldType()
                        .equalsIgnoreCase(FourglstudioEnums.MenuFieldType.Session.getItemIndex())) {
                    String sessionDescription = getValidateMenu().validateSession(choice, false);
                    choice.setDescription(sessionDescription);
                    item.setText(DESCRIPTION_COLUMN, sessionDescription);
                } else if (choice.getMenuFieldType()
                        .equalsIgnoreCase(FourglstudioEnums.MenuFieldType.Menu.getItemIndex())) {
                    String menuDescription = getValidateMenu().validateMenu(choice, false);
                    choice.setDescription(menuDescription);
                    item.setText(DESCRIPTION_COLUMN, menuDescription);
                } else if (choice.getMenuFieldType()
                        .equalsIgnoreCase(FourglstudioEnums.MenuFieldType.Query.getItemIndex())) {
                    String queryDescription = getValidateMenu().validateQuery(choice);
                    choice.setDescription(queryDescription);
                    item.setText(DESCRIPTION_COLUMN, queryDescription);
                } else {
                    getValidateMenu().validateShellCommand(choice);
                }
                if (getEditor().getProblems().size() > 0) {
                    setProblemMarkers(getEditor().getProblems());
                } else {
                    super.setErrorMessage(entriesSectionMessage, null);
                }
                break;
            case LABEL_COLUMN:
                break;
            case PROCESS_INFO_COLUMN:
                break;
            case ACTIVE_COLUMN:
                break;
            case FILTER_LIBRARY_COLUMN:
                // Clearing the library also clears the filter function in both model and cell,
                // since the function is chosen from that library's list; the icon and the filter
                // validation are then updated.
                if (item.getText(FILTER_LIBRARY_COLUMN).trim().length() == 0) {
                    choice.setFilterFunction("");
                    item.setText(FILTER_FUNCTION_COLUMN, "");
                }
                updateFilterLibraryImage(item, choice);
                getValidateMenu().validateFiltering(choice, true);
                setProblemMarkers(getEditor().getProblems());
                break;
            case FILTER_FUNCTION_COLUMN:
                break;
            }
            break;
        }
    }

    @Override
    public boolean itemCanMove(int origin, TreeItem[] item, FourglstudioEnums.Direction direction) {

        // Moving is allowed exactly when the model may be modified; origin, rows and direction are
        // not considered.
        return (isAllowedToModifyTDE());
    }

    @Override
    public void registerShortKeys(int origin) {

    }

    @Override
    public void unRegisterShortKeys(int origin) {

    }

    @Override
    public void itemEscaped(int origin, TreeItem item, int gridRow, int gridColumn) {
        // A row is removed when its type, name, description, label and process info cells are all
        // blank after trimming, for example a row from itemAdd that is abandoned before any input.
        // Checkbox and filter columns are not considered.
        if (treeEntries != null && item.getText(TYPE_COLUMN).trim().equalsIgnoreCase("")
            && item.getText(CODE_COLUMN).trim().equalsIgnoreCase("")
            && item.getText(DESCRIPTION_COLUMN).trim().equalsIgnoreCase("")
            && item.getText(LABEL_COLUMN).trim().equalsIgnoreCase("")
            && item.getText(PROCESS_INFO_COLUMN).trim().equalsIgnoreCase("")) {
            TreeItem[] aItem = new TreeItem[]{item};
            itemRemove(origin, aItem);
        }
    }

    /**
     * Selects the first row whose name cell equals sessionName, ignoring case, and scrolls it into
     * view. It then fires a Selection event with an empty Event so the tree's selection listeners
     * run. When no row matches, nothing changes.
     */
    public void focusSession(String sessionName) {
        Tree fields = migEntries.getGridMovableItems();
        for (TreeItem field : fields.getItems()) {
            if (field.getText(CODE_COLUMN).equalsIgnoreCase(sessionName)) {
                fields.setFocus();
                fields.setSelection(field);
                fields.showItem(field);
                field.setExpanded(true);
                fields.notifyListeners(SWT.Selection, new Event());
                break;
            }
        }
    }

    @Override
    public void executePaste(int origin, String clipboardData) {

    }

    @Override
    public String getTdeAsString(int origin) {

        return null;
    }

    @Override
    public void setUpDownControls() {

    }

    /**
     * The first call asks the development repository for the menu filtering capability and caches
     * the answer; later calls return the cached value without asking again.
     */
    private boolean backendSupportsMenuFiltering() {
        if (supportsMenuFiltering == null) {
            String devConnectionPoint = getTDE().getDevelopmentTimeRepositoryAddress();
            supportsMenuFiltering = RequiredCapability.requiredMenuFilteringLibrary.hasCapability(devConnectionPoint);
        }

        return supportsMenuFiltering;
    }

    private boolean backendSupportsMenuInitialHidden() {
        if (supportsMenuInitialHidden == null) {
            String devConnectionPoint = getTDE().getDevelopmentTimeRepositoryAddress();
            supportsMenuInitialHidden = RequiredCapability.requiredMenuInitialHidden.hasCapability(devConnectionPoint);
        }

        return supportsMenuInitialHidden;
    }

    /**
     * Maps a column id constant to the grid's actual column index, which is lower when the filter
     * columns are not created.
     */
    private int toGridColumn(int columnId) {
        // Example without filtering: Hidden id 12 is above 11, so it maps to 12 - (11 - 9 + 1) =
        // 9, the grid index right after Active.
        if (!backendSupportsMenuFiltering() && columnId > FILTER_FUNCTION_COLUMN) {
            return columnId - (FILTER_FUNCTION_COLUMN - FILTER_LIBRARY_COLUMN + 1);
        }
        return columnId;
    }

    /**
     * Maps the grid's actual column index to the matching column id constant.
     */
    private int toColumnId(int gridColumn) {
        // Inverse of toGridColumn. Without filtering, grid index 9 maps to 9 + 3 = 12, the Hidden
        // id, and indexes below 9 are unchanged. With filtering, ids and indexes are the same.
        if (!backendSupportsMenuFiltering() && gridColumn >= FILTER_LIBRARY_COLUMN) {
            return gridColumn + (FILTER_FUNCTION_COLUMN - FILTER_LIBRARY_COLUMN + 1);
        }
        return gridColumn;
    }

    /**
     * Lists the named library's functions that can serve as filters: only those with no arguments
     * and a return type other than "void". A null or empty name, or a library the editor's related
     * components cannot find, gives an empty list. The order follows the function map's iteration.
     */
    private List<String> getFunctionsForLibrary(String libraryName) {
        List<String> result = new ArrayList<>();

        if ((libraryName != null) && (libraryName.length() > 0)) {
            FourglScript libraryScript = getEditor().getRelatedComponents().getRelatedScript(ComponentFileType.Library, libraryName);
            if (libraryScript != null) {
                Map<String, FunctionInfo> scriptFunctions = libraryScript.getScriptFunctions();
                for (Map.Entry<String, FunctionInfo> entry : scriptFunctions.entrySet()) {
                    String name = entry.getKey();
                    FunctionInfo info = entry.getValue();
                    if ((info.getArgumentList().size() == 0) && !"void".equals(info.getReturnType().getType())) {
                        result.add(name);
                    }
                }
            }
        }

        return result;
    }
}
