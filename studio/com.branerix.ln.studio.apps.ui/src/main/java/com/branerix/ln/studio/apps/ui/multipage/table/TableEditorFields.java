/*
 * Lets the user maintain the columns of a table definition: a movable tree grid lists the columns
 * as top-level rows, with the parts of a combined field as child rows, and tabs below show the
 * selected column's properties. Each row stores a ColumnRelations object that ties its Column to
 * the table relationship, column message, technical doc and release notes looked up in tdeTable.
 * Grid callbacks and widget listeners read the column from the current tree selection and write
 * straight into that DR_Table. Several modify listeners skip their work while
 * setEnabledModifyListeners(false) is in force, which is how setColumnData fills the widgets
 * without writing back. After edits, ValidateTable adds problems to the editor's list and
 * setProblemMarkers turns them into section messages and row icons.
 */
package com.branerix.ln.studio.apps.ui.multipage.table;

import com.branerix.erpln.jca.connectivity.preferences.WindowsRegistry;
import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.core.validation.GetComponentData;
import com.branerix.ln.studio.apps.core.validation.ValidateTable;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.ShortKey;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseComponentsDialog;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseLabelDialog;
import com.branerix.ln.studio.apps.ui.dialogs.FieldDependencyEditorDialog;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.apps.ui.multipage.BrowseKeyListener;
import com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener;
import com.branerix.ln.studio.apps.ui.multipage.MovableItemGrid;
import com.branerix.ln.studio.apps.ui.multipage.label.DescriptionUpdater;
import com.branerix.ln.studio.apps.ui.multipage.label.LabelDescriptionProvider;
import com.branerix.ln.studio.apps.ui.script.ScriptEditor;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.connectivity.RequiredStudioCapabilities;
import com.branerix.ln.studio.common.core.CommonFunctions;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.ast.model.FourglFunction;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMLocalRegistry;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.TDEStorage;
import com.branerix.ln.studio.common.core.model.tde.concrete.Attachment;
import com.branerix.ln.studio.common.core.model.tde.concrete.Column;
import com.branerix.ln.studio.common.core.model.tde.concrete.ColumnRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Domain;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.model.tde.concrete.Enumeration;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.model.tde.concrete.TableMessage;
import com.branerix.ln.studio.common.core.model.tde.concrete.TableRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.datatype;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.TDEEditorInput;
import com.branerix.ln.studio.common.ui.search.ApplicationSearchType;
import com.branerix.ln.studio.common.ui.search.IMatchLocator;
import com.branerix.ln.studio.common.ui.search.MatchLocation;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Section;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * The TDE Editor - Fields Tab. The purpose of this class is to enable the user
 * to maintain the fields (columns) linked to a Table TDE.
 * 
 * <p>Top-level tree items are columns, and their children are the parts of a combined field.
 * The details of the selected column cover data type, length, default value, unique default,
 * reference table and mode, reference message, delete and update modes, the inter-company
 * reference field, technical documentation and release notes, plus links to field dependency
 * generation and Java code generation. Every handler that writes to the model reads the column
 * from the current tree selection.
 */
public class TableEditorFields extends AbstractComponentFormPage implements IMovableGridItemListener, IMatchLocator {

	// A tree row that carries an error image.
	private final class RowWithErrors {
		/**
		 * The tree row that shows the marker; rowHasErrors and setProblemMarkers match it against
		 * tree items with equals.
		 */
		public TreeItem row;
		/**
		 * The error or warning image that setProblemMarkers chose from the problem's origin; a row
		 * keeps its current icon only when it equals this image.
		 */
		public Image image;
		/**
		 * Starts false for every new entry; the constructor sets it to false again.
		 * presentOnForm is true only once the row is found already showing this image during a marker
		 * pass.
		 */
		public boolean presentOnForm = false;

		/**
		 * Built only inside setProblemMarkers, one per problem of a marked origin, so the same
		 * tree row can appear in errorRows more than once.
		 */
		private RowWithErrors(TreeItem row, Image image) {
			this.row = row;
			this.image = image;
			presentOnForm = false;
		}
	}

	/**
	 * Taken from the constructor argument; the field dependency hyperlink uses it for the dirty
	 * check and hands it to the dialog and the runtime. mTableEditor further down is the same
	 * editor read through getEditor() during field initialization.
	 */
	private TableEditor tableEditor;

	// Table Column Section
	private Section columnSection;
	private Section propertiesSection;
	private Section toolsSection;

	/**
	 * Origin number given to migColumns; the grid callbacks further down act only in their case 1,
	 * so this value and those cases must stay equal.
	 */
	private static final int GRID_COLUMNS = 1;
	/**
	 * Cell indexes of the tree, in the order createFieldsGrid adds its columns. Many methods below
	 * use the plain numbers 0 to 6 for the same cells, so a new column shifts both.
	 */
	private static final int COLUMN_NAME = 0;
	private static final int COLUMN_LABEL = 1;
	private static final int COLUMN_DESCRIPTION = 2;
	private static final int COLUMN_OPEN_LABEL = 3;
	private static final int COLUMN_DOMAIN = 4;
	private static final int COLUMN_OPEN_DOMAIN = 5;
	private static final int COLUMN_VIEW_SOURCE = 6;
	
	/**
	 * Paste targets for doPaste: 0 inserts copies as new top-level fields, 1 adds them as parts of
	 * the selected combined field. The shortcut keys in registerShortKeys pass the same numbers.
	 */
	private static final int PASTE_FIELDS = 0;
	private static final int PASTE_CHILDREN = 1;
	
	/**
	 * Key of the TreeItem data slot that holds a child row's ColumnRelationship. A non-null value
	 * under this key is how isSelectedPartOfCombined and itemCellChanged tell a part row from a
	 * column row; the code elsewhere passes the same literal string.
	 */
	private static final String CHILD_COLUMN_INFO = "CHILD_COLUMN_INFO";
	/**
	 * Memento key under which storeNavigationLocation saves the name of the selected top-level
	 * column and restoreNavigationLocation reads it back.
	 */
	private static final String NAVIGATION_SELECTED_COLUMN = "navigationSelectedColumn";

	/**
	 * Scratch layout objects that each create method overwrites before use, so their values
	 * between calls carry no meaning.
	 */
	private GridLayout layout;
	private GridData gd;
	/**
	 * Position of the selected row among the tree's top-level items, set in itemSelected.
	 * Tree.indexOf searches top-level items only, so a selected child row gives -1, as does an
	 * empty selection. updateLabelData, updateDomainData and the label validation use it to find
	 * the row to rewrite.
	 */
	private int mIndexCurrentColumn;
	/** details about the current selected column */
	private Column mSelectedColumn;
	/**
	 * Holds the Column, Reference, Technical Doc. and Release Notes tabs in that order; index 0 is
	 * selected at creation and visualizeMatch switches to tabReference.
	 */
	private CTabFolder propertiesTabFolder;
	// Label and Domain Hyperlinks used by the Open in link
	private Hyperlink mLabelCodeHyperLink;
	private Hyperlink mDomainCodeHyperLink;
	private Hyperlink hplRefTableName; // Reference table name hyperlink
	private Hyperlink hplFDE; // Field Dependency Editor hyperlink
	private Hyperlink hplRefMessageName;
	private Hyperlink mCreateJavaCodeHyperlink;

	private FormText frmColumnDescription;
	private FormText columnsSectionMessage;
	private FormText columnDetailsSectionMessage;

	// columns
	private Text txtColumnName;
	private Text txtColumnLabel;

	// data types
	private Text txtElements;

	// data type
	private Text txtDomainName;
	private Text txtDataType; // Data Type text box
	private Text txtDataTypeLength; // Data Type Length text box

	// Reference Page Widgets
	private Text txtReferenceTableName; // Reference Table Name text box
	private Text txtReferenceMessageName;

	private Text txtRelNotes;
	private Text txtTechDoc;

	private CCombo cmbReferenceMode; // Reference Mode combo box
	private CCombo cmbUpdateMode;
	private CCombo cmbDeleteMode;

	// Default value
	private CCombo cmbDefaultValue; // Default Value combo box
	/**
	 * Exists only when backendSupportsReferenceCompanyField is true. Entries read "name -
	 * description" and the selection handler stores just the text before " - " as the company
	 * field.
	 */
	private CCombo cmbReferenceCompField;

	private Button chkMandatoryInput;
	private Button chkIsCombined;
	private Button chkGenerateUniqueDefaultValue; // Generate Unique Default Value check box
	private Button chkIsInterCompany;

	private Button btnBrowseDomain;
	private Button btnBrowseTable;
	private Button btnBrowseLabel;
	private Button btnBrowseMessage;

	// utility class to allow the grid used for the columns to be moved
	private MovableItemGrid migColumns = new MovableItemGrid(true);

	/**
	 * Field initializers run after the superclass constructor and before the constructor body, so
	 * the TDE and the editor are read once, at construction.
	 * Handlers keep writing to this object even if the editor's TDE is swapped later.
	 */
	private DR_Table tdeTable = (DR_Table) super.getTDE(); // The TDE object
	/**
	 * Domain loaded by setDomainData or readDomainData for the column last shown or edited.
	 * setEnumConstants and setDefaultValueForEnum take the enumeration list from here, so it must
	 * be loaded for the current column before either runs.
	 */
	private DR_Domain tdeDomain;

	// Holds all controls for drag and drop.
	private Tree treeColumns;

	/**
	 * Created from the workbench display when the page object is built and disposed in dispose().
	 * doCopy writes the selected TreeItem array to it and doPaste reads the data back through
	 * TableColumnTransfer.
	 */
	private final Clipboard clipBoard = new Clipboard(FourglstudioUiPlugin.getDefault().getWorkbench().getDisplay());
	
	private LabelDescriptionProvider mLabelDescriptionProvider;

	private MenuItem contextMenuItemPasteChild;

	private Composite mReferenceTab;
	/**
	 * Set when the name cell is edited and cleared each time an inline control opens;
	 * itemFocusLost re-validates a name only when it is true, so leaving an untouched cell costs
	 * no validation.
	 */
	private boolean mColumnChanged = false;
	private TableEditor mTableEditor = (TableEditor) getEditor();
	private ScriptEditor mEditor = null;
	/**
	 * Style taken from the editor's permission in addParts; it is the style restored on grid
	 * columns that are editable, as opposed to the styles used to make a column read-only.
	 */
	private int mSwtControlStyle = 0;
	/**
	 * Rebuilt from scratch on every setProblemMarkers call. itemCanRemove consults it through
	 * rowHasErrors, so a marked row can be deleted even when it is an index or child field.
	 */
	private List<RowWithErrors> errorRows = new ArrayList<>();
	/**
	 * Read once in addParts from the table name. setEnablementCheckboxGenerateUniqueInitalValue
	 * enables the unique default checkbox only when this value is at least 1700.
	 */
	private int maxTivNumber;
	/**
	 * Guards every access to the inter-company checkbox and the company field combo. Defaults to
	 * false; while false, the reference company combo is never filled.
	 */
	private boolean backendSupportsReferenceCompanyField;
	private CTabItem tabReference;
	/**
	 * Recomputed in createFdeHyperlink from the cloud development capability; when the tools
	 * section is not built it keeps this initial true.
	 */
	private boolean newFieldDepGeneration = true; // If true, the new Field Dependency generation dialog is used.
	/**
	 * True between focus gained and focus lost of the default value combo; the combo's modify
	 * listener restores the old text only while it is true, so programmatic changes are not
	 * undone.
	 */
	private boolean defaultValueHasFocus = false;

    /**
     * The editor must be a TableEditor or the cast throws. Field initializers, including
     * mTableEditor and tdeTable, have already run by the time this body starts.
     */
    public TableEditorFields(FormEditor editor, String id, String title) {
		super(editor, id, title);
		setTableEditor((TableEditor) editor);
	}

	/**
	 * Set the table editor
	 * 
	 * @param tableEditor
	 */
	public void setTableEditor(TableEditor tableEditor) {
		this.tableEditor = tableEditor;
	}

    @Override
	protected void addParts(Composite aParent, IManagedForm managedForm) {
    	
		// The capability is asked of the TDE's development time repository address. It must be set
		// before createReferenceTabContent runs, because that method builds the company controls
		// only when this flag is true.
		backendSupportsReferenceCompanyField = Boolean.valueOf(RequiredStudioCapabilities.RequiredCapability.requiredReferenceCompanyField.hasCapability(getTDE().getDevelopmentTimeRepositoryAddress()));        
		
		// Read once; a later rename of the table does not change maxTivNumber.
		maxTivNumber = getMaxTiv(getTDE().getName());
        checkAndIfNeededReloadTDE();
		
		setForm(managedForm.getForm());
		setToolkit(managedForm.getToolkit());

		form.setText("Table Fields");
		mLabelDescriptionProvider = getEditor().getLabelDescriptionProvider();
		// Must be read before createTableColumnSection, since createFieldsGrid passes this style
		// to every editable grid column.
		mSwtControlStyle = mTableEditor.getSwtControlPermission();
		this.createTableColumnSection(form.getBody());
		this.createColumnPropertiesSection(form.getBody());
		
		// Without the tools section hplFDE stays null, which setFDEHyperlink checks for.
		if (super.isDevMachine()){
			//if dev machine, create tools section
			this.createToolsSection(form.getBody());
		}

		// initPage fills the tree, so it must come after the grid and detail widgets exist.
		this.initPage();
		
		// Selecting a row before the markers are drawn lets setColumnData fill the detail tabs
		// from that row.
		selectFirstColumn();
		
		// Shows problems that already exist in the editor when the page opens, such as those found
		// on load.
		setProblemMarkers(getEditor().getProblems());
	}

	/**
	 * Initialize the page
	 */
	private void initPage() {
		// Listeners are switched off while the tree is rebuilt and label descriptions refreshed,
		// so filling widgets writes nothing back into the table; the final call switches them on
		// again. Runs at creation and from fileChanged.
		setEnabledModifyListeners(false);
		// treeColumns is null only if the grid was never built; the tree is filled only when it
		// exists.
		if (treeColumns != null) {
			this.addColumns();
		}
		if (mLabelDescriptionProvider != null) {
			mLabelDescriptionProvider.refreshDescriptions();
		}
		// Re-evaluates the field dependency link each time the page is refreshed, because the
		// module type and checkout state can change.
		this.setFDEHyperlink();
		setEnabledModifyListeners(true);
	}

	/**
	 * Create the table columns section
	 * 
	 * @param aComposite
	 */
	private void createTableColumnSection(Composite aComposite) {

		columnSection = toolkit.createSection(aComposite, ExpandableComposite.TITLE_BAR | ExpandableComposite.EXPANDED);

		gd = new GridData(GridData.FILL, GridData.FILL, true, true);
		// Spans two rows of the form body's layout, next to the properties and tools sections.
		gd.verticalSpan = 2;
		columnSection.setLayoutData(gd);
		columnSection.setText("All Table Fields");
		columnSection.setClient(getTableColumnSection(columnSection));
	}

	/**
	 * Create the table columns properties section
	 * 
	 * @param aComposite
	 */
	private void createColumnPropertiesSection(Composite aComposite) {

		propertiesSection = toolkit.createSection(aComposite, ExpandableComposite.TITLE_BAR | ExpandableComposite.EXPANDED);

		gd = new GridData(GridData.FILL, GridData.FILL, true, true);
		propertiesSection.setLayoutData(gd);
		propertiesSection.setText("Table Field Properties");
		propertiesSection.setClient(getColumnPropertiesSection(propertiesSection));

	}

	/**
	 * Create the tools section
	 * 
	 * @param aComposite
	 */
	private void createToolsSection(Composite aComposite) {
		toolsSection = toolkit.createSection(aComposite, ExpandableComposite.TITLE_BAR | ExpandableComposite.EXPANDED);
		gd = new GridData(GridData.FILL, GridData.FILL, true, true);
		toolsSection.setLayoutData(gd);
		toolsSection.setText("Tools");
		toolsSection.setClient(getToolsSection(toolsSection));
	}

	/**
	 * Create and return the Table Columns Section's client composite.
	 * 
	 * @param section
	 * @return Composite
	 */
	private Composite getTableColumnSection(Section section) {
        Composite sectionClient = toolkit.createComposite(section);
		layout = new GridLayout();
		layout.numColumns = 2;
		sectionClient.setLayout(layout);

		// Form text above the tree where setProblemMarkers writes messages for field name, domain,
		// table field and column reference problems.
		columnsSectionMessage = super.createFormText(sectionClient);
		createFieldsGrid(sectionClient);

		section.setClient(sectionClient);
		toolkit.paintBordersFor(sectionClient);

		return sectionClient;
	}

    /**
     * Create and return the Column Properties Section's client composite.
     * 
     * @param section
     * @return Composite
     */
    private Composite getColumnPropertiesSection(Section section) {
        Composite sectionClient = toolkit.createComposite(section);
		layout = new GridLayout();
		layout.numColumns = 2;
		layout.makeColumnsEqualWidth = false;
		sectionClient.setLayout(layout);

		// Form text above the tabs where setProblemMarkers writes label name problems; other
		// origins go to the column section message.
		columnDetailsSectionMessage = super.createFormText(sectionClient);
		propertiesTabFolder = createCTabFolder(sectionClient);

		// create Activation Tab
		CTabItem tabActivation = createCTabItem(propertiesTabFolder, "Column");
		// Tab order fixes the indexes: Column 0, Reference 1, Technical Doc. 2, Release Notes 3;
		// the later setSelection(0) relies on the Column tab being first.
		Composite pageComposite = createColumnTabContent();
		tabActivation.setControl(pageComposite);
		
		// create Reference Tab
		tabReference = createCTabItem(propertiesTabFolder, "Reference");
		pageComposite = createReferenceTabContent();
		tabReference.setControl(pageComposite);

		// create tech doc Tab
		CTabItem tabTechDoc = createCTabItem(propertiesTabFolder, "Technical Doc.");
		pageComposite = createTechDocTabContent();
		tabTechDoc.setControl(pageComposite);

		// create rel notes Tab
		CTabItem tabRelNotes = createCTabItem(propertiesTabFolder, "Release Notes");
		pageComposite = createRelNotesTabContent();
		tabRelNotes.setControl(pageComposite);

		// set the column tab as the selected tab
		propertiesTabFolder.setSelection(0);

		gd = new GridData(GridData.FILL, GridData.FILL, true, true);
		propertiesTabFolder.setLayoutData(gd);

		return sectionClient;
	}

	/**
	 * Create the column tab content
	 * 
	 * @return Composite
	 */
    private Composite createColumnTabContent() {
        Composite pageComposite = toolkit.createComposite(propertiesTabFolder);
		layout = new GridLayout();
		layout.numColumns = 3;
		layout.makeColumnsEqualWidth = false;
		pageComposite.setLayout(layout);

		gd = new GridData(GridData.FILL, GridData.FILL, true, true);
		pageComposite.setLayoutData(gd);

		createColumnName(pageComposite);

		createColumnLabel(pageComposite);

		createColumnDescription(pageComposite);

		createIsCombined(pageComposite);

		createMandatoryInput(pageComposite);

		createElements(pageComposite);

		createDomainName(pageComposite);

		createBrowseDomain(pageComposite);

		createDataType(pageComposite);

		createDataTypeLength(pageComposite);

		createGenerateUniqueDefaultValue(pageComposite);

		createDefaultValue(pageComposite);

		// The border key must be set before paintBordersFor, because the toolkit paints borders
		// only for widgets that carry it at that moment.
		txtColumnName.setData("FormWidgetFactory.drawBorder", "textBorder");
		toolkit.paintBordersFor(pageComposite);

		return pageComposite;
	}

	/**
	 * Create the reference tab for the table Details form.
	 * 
	 * @return form composite
	 */
    private Composite createReferenceTabContent() {

        // Kept in a field because setDomainData, readDomainData and updateTextTypeFields enable or
        // disable the whole tab depending on the column's domain type.
        mReferenceTab = toolkit.createComposite(propertiesTabFolder);
		layout = new GridLayout();
		layout.numColumns = 4;
		layout.makeColumnsEqualWidth = false;
		mReferenceTab.setLayout(layout);

		gd = new GridData(GridData.FILL, GridData.FILL, true, true);
		mReferenceTab.setLayoutData(gd);

		createTableRelationName(mReferenceTab);

		createReferenceMode(mReferenceTab);

		createReferenceMessageName(mReferenceTab);

		createDeleteMode(mReferenceTab);

		createUpdateMode(mReferenceTab);
		
		// When the backend lacks the capability, chkIsInterCompany and cmbReferenceCompField stay
		// null, so every use of them elsewhere is wrapped in the same flag.
		if(backendSupportsReferenceCompanyField){
		    createReferenceCompany(mReferenceTab);
		}

		txtReferenceTableName.setData("FormWidgetFactory.drawBorder", "textBorder");
		toolkit.paintBordersFor(mReferenceTab);

		return mReferenceTab;
	}

    /**
     * Create the tech doc tab for the table Details form.
     * 
     * @return form composite
     */
   private Composite createTechDocTabContent() {

       Composite pageComposite = toolkit.createComposite(propertiesTabFolder);
        layout = new GridLayout();
        layout.numColumns = 3;
        layout.makeColumnsEqualWidth = false;
        pageComposite.setLayout(layout);

        gd = new GridData(GridData.FILL, GridData.FILL, true, true);
        pageComposite.setLayoutData(gd);

        createTechnicalDoc(pageComposite);

        txtTechDoc.setData("FormWidgetFactory.drawBorder", "textBorder");
        toolkit.paintBordersFor(pageComposite);

        return pageComposite;
    }

   /**
    * Create the release notes tab for the table Details form.
    * 
    * @return form composite
    */
  private Composite createRelNotesTabContent() {

      Composite pageComposite = toolkit.createComposite(propertiesTabFolder);
       layout = new GridLayout();
       layout.numColumns = 3;
       layout.makeColumnsEqualWidth = false;
       pageComposite.setLayout(layout);

       gd = new GridData(GridData.FILL, GridData.FILL, true, true);
       pageComposite.setLayoutData(gd);

       createReleaseNotes(pageComposite);

       txtRelNotes.setData("FormWidgetFactory.drawBorder", "textBorder");
       toolkit.paintBordersFor(pageComposite);

       return pageComposite;
   }
	/**
	 * Create and return the Tools Section's client composite.
	 * 
	 * @param section
	 * @return Composite
	 */
	private Composite getToolsSection(Section section) {
		Composite sectionClient = toolkit.createComposite(section);
		layout = new GridLayout();
		sectionClient.setLayout(layout);
		
		this.createFdeHyperlink(sectionClient);
		
		// Runs a set command for the AS_JAVA_CODE variable and keeps its output; the Java code
		// link is added only when that output is non-null and non-empty.
		String envVar = WindowsRegistry.executeCommand("cmd /c set AS_JAVA_CODE");
		
		if (envVar != null && !envVar.isEmpty()) {
		    // The listener captures the tdeTable present now, so code is generated for the table
		    // object loaded when the page was built.
		    createJavaCodeHyperlink(sectionClient, tdeTable);
		}	

		return sectionClient;
	}

	/**
	 * Create the Grid 'Table Fields'.
	 * 
	 * @param aComposite
	 *            - Parent composite
	 */
	private void createFieldsGrid(Composite aComposite) {

		// Registers this page for the grid's callbacks; every callback receives GRID_COLUMNS as
		// its origin.
		migColumns.addMovableGridItemListener(this);
		migColumns.setOrigin(GRID_COLUMNS); // Start Moving at column 1
		// (zero-based)
		// Allow status messages to be displayed
		migColumns.setToolkit(toolkit);

		// Create the Grid. Allow items to be dropped.
		migColumns.createGrid(aComposite,true,true);
		// add copy and paste contextual menu items.
		new MenuItem(migColumns.getContextMenu(), SWT.SEPARATOR);		

        // Copy and the two paste entries go after a separator at the end of the grid's own context
        // menu.
        MenuItem contextMenuItemCopy = new MenuItem(migColumns.getContextMenu(), SWT.PUSH);
        contextMenuItemCopy.setText("&Copy\tCtrl+C");
        contextMenuItemCopy.addSelectionListener(getCopySelectionListener());
		
        MenuItem contextMenuItemPaste = new MenuItem(migColumns.getContextMenu(), SWT.PUSH);
        contextMenuItemPaste.setText("&Paste as Fields \tCtrl+V");
        contextMenuItemPaste.addSelectionListener(getPasteSelectionListener(PASTE_FIELDS));

        // Kept in a field because itemSelected enables it only when the selected column is a
        // combined field and the user has permission.
        contextMenuItemPasteChild = new MenuItem(migColumns.getContextMenu(), SWT.PUSH);
        contextMenuItemPasteChild.setText("Paste as &Children \tCtrl+Shift+V");
        contextMenuItemPasteChild.addSelectionListener(getPasteSelectionListener(PASTE_CHILDREN));
       
        // Without permission every editing entry of the menu is disabled here; disableAllFields
        // later disables the whole menu as well.
        if (!mTableEditor.hasPermission()){
        	contextMenuItemCopy.setEnabled(false);
        	contextMenuItemPaste.setEnabled(false);
        	contextMenuItemPasteChild.setEnabled(false);
        	migColumns.getContextMenuItemAdd().setEnabled(false);
        	migColumns.getContextMenuItemRemove().setEnabled(false);
        	migColumns.getContextMenuItemUp().setEnabled(false);
        	migColumns.getContextMenuItemDown().setEnabled(false);
        }
        // Add the columns to the grid
        // which will be moved up and down.
		migColumns.addColumn("Name", 2, 80, mSwtControlStyle, IFourglStudioDomain.TABLE_FIELD_CODE_ON_ENTRY);
		migColumns.addColumn("Label", 2, 100, mSwtControlStyle, null);
		migColumns.addColumn("Description", 2, 180, mSwtControlStyle, IFourglStudioDomain.TABLE_DESCRIPTION);
		// Leave a label column so that the user can open label in the Label
		// editor.
		migColumns.addImageColumn("Open this label in the Label Editor");
		migColumns.addColumn("Domain", 2, 80, mSwtControlStyle, IFourglStudioDomain.DOMAIN_CODE_ON_ENTRY);
		//leave a domain column so that the user can open domain in the Domain editor.
		migColumns.addImageColumn("Open this domain in the Domain Editor");
		//leave a view source column so that the user can open the script for the hook in the Script editor.
		if(mTableEditor.getScriptEditor() != null){
			migColumns.addImageColumn("Hooks", 50, "View Source");
		}	

		// Get the tree control which holds all the controls
		treeColumns = migColumns.getGridMovableItems();

		// Enable DnD
		// Create a drag source on the table.
		DragSource ds = new DragSource(treeColumns, DND.DROP_MOVE | DND.DROP_COPY | DND.DROP_LINK);
		// Drag and drop use the same custom transfer type as the clipboard, so a dragged row
		// carries the same data as a copied one.
		Transfer[] transferOut = new Transfer[] { TableColumnTransfer.getInstance() };
		ds.setTransfer(transferOut);
		ds.addDragListener(new TableColumnDragListener(this, treeColumns));

		// Now we have to let the user re-position the rows via drag and drop.
		// Drop handling.
		DropTarget dt = new DropTarget(treeColumns, DND.DROP_MOVE | DND.DROP_COPY | DND.DROP_LINK);
		Transfer[] transferIn = new Transfer[] { TableColumnTransfer.getInstance() };
		dt.setTransfer(transferIn);
		// The drop adapter receives tdeTable, so drops write into the same table object as the
		// rest of the page.
		dt.addDropListener(new TableColumnDropAdapter(this, treeColumns, tdeTable));
		// Place the component on the page.
		gd = new GridData(GridData.FILL, GridData.FILL, true, true);
		// Three rows high with a preferred size of 540 by 300, so the tree stays usable when the
		// form is narrow.
		gd.verticalSpan = 3;
		gd.widthHint = 540;
		gd.heightHint = 300;
		treeColumns.setLayoutData(gd);

	}
	
	/**
	 * The menu listener only calls doCopy, the same method used by the Ctrl+C shortcut.
	 */
	protected SelectionListener getCopySelectionListener() {
		SelectionListener sl = new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				doCopy();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}

		};
		return sl;
	}
	
	/**
	 * get the target tde - the tde currently edited
	 */
	 public String getTargetTDE() {
		 // Serializes the first DR_Table element of the TDE's DOM to an XML string; if the
		 // transformer throws, the stack trace is printed and the empty string is returned.
		 String strTde = "";
		 Document tdeAsDom = tdeTable.getTDEPropertiesFile().getDocument();
		 tdeTable.getTDEPropertiesFile();
		 // Takes the first element named DR_Table in the document, wherever it sits.
		 Node nodeTde = tdeAsDom.getElementsByTagName("DR_Table").item(0);
		 try {
			 // A transformer made without a stylesheet copies the source tree unchanged into the
			 // result.
			 Transformer transformer = TransformerFactory.newInstance().newTransformer();
			  
			 StringWriter stringWriter = new StringWriter(128);
			
			 transformer.transform(new DOMSource(nodeTde), new StreamResult(stringWriter));
			 StringBuffer buffer = stringWriter.getBuffer();
			 strTde = buffer.toString();			 
		} catch (TransformerException e) {
			e.printStackTrace();
		}
		return strTde;
	}
	 
	/**
	 * target is captured as a final parameter, so each menu item keeps its own paste mode.
	 */
	protected SelectionListener getPasteSelectionListener(final int target) {
		SelectionListener sl = new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				doPaste(target);
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}

		};
		return sl;
	}
	
	
	private boolean isSupportedType(){
		  // Returns true as soon as one available type is accepted by TableColumnTransfer; an
		  // empty clipboard yields false, so doPaste stops before reading any contents.
		  TransferData[] available = clipBoard.getAvailableTypes();
		  boolean supported = false;
		  for (int i = 0; i < available.length; i++) {
			      if (TableColumnTransfer.getInstance().isSupportedType(available[i])) {
			        supported = true;
			        break;
			      }    
		  }
		  return supported;
	}

	/**
	 * Inserts pasted columns right after the selected top-level row, or at position 0 when nothing
	 * is selected. A selected child row cancels the paste. Without permission nothing happens.
	 */
	private void executePasteFields(Object data) {
		if(isAllowedToModifyTDE()) {
			int index = 0;
			if (treeColumns.getSelection().length != 0) {
				TreeItem columnItem = treeColumns.getSelection()[0];
				// One past the selected row, so pasting on row 2 inserts at index 3.
				index = treeColumns.indexOf(columnItem) + 1;
				if (columnItem.getParentItem()!=null) {
					//this shall not happen, as paste is disabled for fields selection
					return;
				}
			}
			// Items are inserted in reverse at the same index so they end up in clipboard order.
			// With A and B pasted at index 3, B goes to 3, then A goes to 3 and pushes B to 4.
			for(int i = ((List)data).size() - 1; i >= 0; i--) {
				// Each clipboard element is a ColumnRelations that carries the copied column with
				// its message, relationship, technical doc and release notes.
				ColumnRelations columnRelation = (ColumnRelations)((ArrayList)data).get(i);
				if (tdeTable.getColumn() == null) {
					tdeTable.setColumn(new ArrayList<Column>());
				}
				Column newColumn = columnRelation.getColumn();
				// Renaming happens before anything is keyed by the name: the column message
				// created below is stored under the new name.
				newColumn.setName(getUniqueColumnName(newColumn.getName().trim()));
				TreeItem fieldItem = new TreeItem(treeColumns, 0, index);
				fieldItem.setText(COLUMN_NAME, newColumn.getName());
				fieldItem.setText(COLUMN_DESCRIPTION, newColumn.getDescription());
				fieldItem.setText(COLUMN_LABEL, newColumn.getDescriptionReference());
				fieldItem.setImage(COLUMN_OPEN_LABEL, FourglstudioUiPlugin.getImage("label.gif"));
				if (newColumn.getDataType() != null) {
					fieldItem.setText(COLUMN_DOMAIN, newColumn.getDataType().getName());
					fieldItem.setImage(COLUMN_OPEN_DOMAIN, FourglstudioUiPlugin.getImage("domain.gif"));
					fieldItem.setImage(COLUMN_VIEW_SOURCE, FourglstudioUiPlugin.getImage("fglScript.gif"));
				}
				Attachment relNotes = columnRelation.getReleaseNotes();
				Attachment techDoc = columnRelation.getTechnicalDoc();
				TableMessage refMessage = columnRelation.getTableMessage();
				TableRelationship tabRelShip = columnRelation.getTableRelationship(); 
				// Part rows are built from the pasted column's own part list, looked up by name in
				// this table.
				setChildFields(fieldItem, newColumn ); 
				// Related objects are added to the table before the column itself; each is added
				// only when the copy carried one.
				if (relNotes != null) {
					tdeTable.createAttachment(relNotes);
				}
				if (techDoc != null) {
					tdeTable.createAttachment(techDoc);
				}
				if (refMessage != null) {
					tdeTable.createColumnMessage(refMessage, newColumn.getName());
				}
				if (tabRelShip != null) {
					tdeTable.createTableRelationship(tabRelShip, newColumn);
				}
				// Model insertion uses the same index as the tree row, which keeps tdeTable's
				// column list in tree order.
				tdeTable.getColumn().add(index, newColumn);
				fieldItem.setData(columnRelation); 
			}
			// validateColumns first renumbers all positions from the tree, so the inserted columns
			// get positions before validation.
			validateColumns();
		}		
	}	

	/**
	 * Returns a column name that is not yet used in the table by appending a sequence number (1 to 999)
	 * to the proposedName, shortening the proposedName so the result fits in 8 characters.
	 * If none can be found, the proposed name is returned.
	 * @param proposedName
	 * @return A unique column name in the form of proposedName+sequence number
	 */
	private String getUniqueColumnName(String proposedName){
		// A null lookup means the proposed name is still free. Worked example: "itemcode" is
		// taken, so i = 1 gives "itemcode1", nine characters, and the substring keeps 8 - 9 + 8 =
		// 7 characters for "itemcod1". At i = 10 it keeps 6 for "itemco10".
		if (tdeTable.getColumn(proposedName)==null){
			return proposedName;
		}
		for (int i = 1;i<1000;i++){
			String name = proposedName+i;
			if (name.length()>8){
				name=proposedName.substring(0, proposedName.length()-name.length()+8)+i;
			}
			if ( tdeTable.getColumn(name)==null){
				return name;
			}
		}
		return proposedName;
	}

	public void validateColumns() {
		// Positions are renumbered from the tree first so that validation sees the order the user
		// sees.
		updateTdeColumns();
		getValidateTable().validateColumns();
		// With problems the markers are redrawn; with none all row icons and the column section
		// message are cleared instead.
		if (getEditor().getProblems().size() > 0) {
			setProblemMarkers(getEditor().getProblems());
		} else {
			eraseGridProblemMarkers();
			super.setErrorMessage(columnsSectionMessage, null);
		}
	}

	private void executePasteChildren(Object data) {
		if (isAllowedToModifyTDE()) {
			// Nothing is pasted without a tree selection. Only top-level items that are combined fields
			// accept pasted children.
			if (treeColumns.getSelection().length == 0) {
				return;
			}
			TreeItem columnItem = treeColumns.getSelection()[0];

			if (columnItem.getParentItem() != null) {
				return;
			}

			// Only a top-level row reaches here, and its data is the combined field's
			// ColumnRelations.
			ColumnRelations cr = (ColumnRelations) columnItem.getData();
			Column combinedField = cr.getColumn();

			if (combinedField.getIsCombined() == false) {
				return;
			}

			// Each pasted column that is not yet a part of the combined field becomes a child row
			// and a new ColumnRelationship; columns already present are skipped, so pasting twice
			// adds nothing the second time.
			Iterator<ColumnRelations> li = ((List<ColumnRelations>) data).listIterator();
			while (li.hasNext()) {

				ColumnRelations columnRelation = li.next();

				if (tdeTable.getColumnRelation(combinedField, columnRelation.getColumn()) == null) {


					TreeItem childItem = new TreeItem(columnItem, SWT.NONE);
					childItem.setText(0, columnRelation.getColumn().getName());
					childItem.setText(2, columnRelation.getColumn().getDescription());

					if (combinedField.getColumnRelationship() == null) {
						List<ColumnRelationship> columRelations = new ArrayList<ColumnRelationship>();
						combinedField.setColumnRelationship(columRelations);
					}

					ColumnRelationship colRel = new ColumnRelationship();
					colRel.setColumn(columnRelation.getColumn().getName());
					// Positions are 1-based and follow the list: with two parts already listed,
					// the new entry gets position "3".
					colRel.setPosition(CommonFunctions.long2String(combinedField.getColumnRelationship().size() + 1));
					combinedField.getColumnRelationship().add(colRel);
					getSelectedColumn().setIsCombined(true);


					// The child row's relations come from this table's own column of that name,
					// not from the pasted copy.
					Column childColumn = tdeTable.getColumn(columnRelation.getColumn().getName());
					setColumnRelations(childItem, childColumn, true);

					// The part entry is stored under the child key, which marks the row as part of
					// a combined field.
					childItem.setData("CHILD_COLUMN_INFO", colRel);
				}
			}

			validateColumns();
		}
	}

	/**
	 * Rebuilds the whole tree from tdeTable's column list: one top-level row per column with name,
	 * label, description, domain and icons, then one child row per part of a combined field, and
	 * finally refreshes the company field choices.
	 */
	private void addColumns() {
		if (columnSection != null) {
			columnSection.setFocus();
		}
		treeColumns.removeAll();
		List<Column> tdeColumns = tdeTable.getColumn();
		if (tdeColumns != null) {
			Iterator<Column> columnIterator = tdeColumns.listIterator();
			while (columnIterator.hasNext()) {
				Column column = columnIterator.next();
				final TreeItem row = new TreeItem(treeColumns, SWT.NONE);
				// Only a column with a non-blank label code is handed to the description provider,
				// which may deliver a newer description later through the updater.
				if (column.getDescriptionReference() != null &&
					!column.getDescriptionReference().trim().equalsIgnoreCase("") && 
					mLabelDescriptionProvider != null) {
					
					mLabelDescriptionProvider.addLabelDescription(row, 
							column.getDescriptionReference(), 
							new Integer(FourglstudioEnums.LabelContextType.general.getIndex()).intValue(), 
							column.getDescription(), 
							new DescriptionUpdater() {
								public void updateDescription(String newDescription) {
									// The description may arrive after the tree has been rebuilt,
									// or the editor closed, so disposed widgets are left alone.
									if (!row.isDisposed()) {
										row.setText(2, newDescription);
									}
									// The detail form is updated too, but only when the row is
									// still selected, so a late description never overwrites
									// another column's form.
									if (!row.isDisposed() && row == getSelectedItem() && !frmColumnDescription.isDisposed()) {
										frmColumnDescription.setText(newDescription, false , false);
									}
								}
							}
					);
					
				}
				// The stored description is shown at once; the provider's callback may replace it
				// later.
				row.setText(0, column.getName());
				row.setText(2, column.getDescription());
				row.setText(1, column.getDescriptionReference());
				row.setImage(3, FourglstudioUiPlugin.getImage("label.gif"));
				if (column.getDataType() != null) {
					row.setText(4, column.getDataType().getName());
					row.setImage(5, FourglstudioUiPlugin.getImage("domain.gif"));
					row.setImage(6, FourglstudioUiPlugin.getImage("fglScript.gif"));
				}
				// setColumnRelations on the next line replaces this data with a ColumnRelations,
				// which all other code casts row data to.
				row.setData(column);
				setColumnRelations(row, column, false);
				setChildFields(row, column);
			}
		}
		// Integer and Long columns may have changed with the reload, so the company field list is
		// rebuilt.
		refreshReferenceCompanyFieldValues();
	}

	/**
	 * Builds the ColumnRelations container by looking up the column's message, relationship,
	 * technical doc and release notes in tdeTable, and stores it as the row's data. Child rows
	 * pass true for partOfCombinedField.
	 */
	private void setColumnRelations(TreeItem columnItem, Column column, Boolean partOfCombinedField) {
		ColumnRelations cr = new ColumnRelations();
		cr.setColumn(column);
		cr.setTableMessage(tdeTable.getTableColumnMessage(column));
		cr.setTableRelationship(tdeTable.getTableRelationship(column));
		cr.setTechnicalDoc(tdeTable.getTechnicalDoc(column));
		cr.setReleaseNotes(tdeTable.getReleaseNotes(column));
		cr.setIsPartOfCombinedField(partOfCombinedField);
		columnItem.setData(cr);
	}

	/**
	 * Adds one child row per ColumnRelationship, in list order. The part name is trimmed before
	 * the lookup; a part that names no column of this table is shown as "* unknown column *" and
	 * gets no ColumnRelations, so getSelectedColumn returns null for it.
	 */
	private void setChildFields(TreeItem columnItem, Column column) {
		List<ColumnRelationship> childFields = column.getColumnRelationship();
		if (childFields != null) {
			Iterator<ColumnRelationship> childIterator = childFields.listIterator();
			while (childIterator.hasNext()) {
				ColumnRelationship childField = childIterator.next();
				Column childColumn = tdeTable.getColumn(childField.getColumn().trim());
				TreeItem childItem = new TreeItem(columnItem, SWT.NONE);
				childItem.setData("CHILD_COLUMN_INFO", childField);
				if (childColumn != null) {
					childItem.setText(0, childColumn.getName());
					childItem.setText(2, childColumn.getDescription());
					setColumnRelations(childItem, childColumn, true);
				} else {
					childItem.setText(0, childField.getColumn().trim());
					childItem.setText(2, "* unknown column *");
				}
			}
		}
	}

	/**
	 * The name field writes to the column only while listeners are enabled, so setColumnData's
	 * fill does not rename anything.
	 */
	private void createColumnName(Composite aComposite) {
		txtColumnName = super.createTextBox(aComposite, "Name:", IFourglStudioDomain.TABLE_FIELD_CODE_ON_ENTRY);
		txtColumnName.addModifyListener(new ModifyListener() {
			public void modifyText(final ModifyEvent e) {
				if (isEnabledModifyListeners()) {
					getSelectedColumn().setName(txtColumnName.getText());
					// The relationship's from-column follows the new name so the reference stays
					// attached to this column; validation then reruns over all columns.
					updateTableRelationshipFromColumnName(getSelectedTableRelationship(), txtColumnName.getText());
					validateColumns();
				}
			}
		});
		gd = new GridData(SWT.FILL, 0, true, false);
		gd.horizontalSpan = 2;
		txtColumnName.setLayoutData(gd);
	}
	
	
	/**
	 * A column without a relationship is left alone.
	 */
	protected void updateTableRelationshipFromColumnName(TableRelationship tableRelationship, String columnName) {
		if ( tableRelationship!=null){
			tableRelationship.getTableRelationshipColumn().setFrom(columnName);
		}
	}
	

	private void createColumnLabel(Composite aComposite) {
		mLabelCodeHyperLink = toolkit.createHyperlink(aComposite, "Label Name:", 1);
		mLabelCodeHyperLink.addHyperlinkListener(getLabelHyperlinkListener());
		txtColumnLabel = super.createTextBox(aComposite, null, IFourglStudioDomain.LABEL_CODE);
		gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		txtColumnLabel.setLayoutData(gd);
		txtColumnLabel.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
			}

			// A non-empty label code is validated, which also yields its description. The column
			// is updated only when the code differs, ignoring case, from the stored reference, so
			// refocusing an unchanged label rewrites nothing.
			public void focusLost(FocusEvent e) {
				if (txtColumnLabel.getText() != null && !txtColumnLabel.getText().isEmpty()) {
					String labelDesc = getValidateTable().validateLabel(mIndexCurrentColumn, txtColumnLabel.getText());
					setProblemMarkers(getEditor().getProblems());
					if (labelDesc != null && !mSelectedColumn.getDescriptionReference().equalsIgnoreCase(txtColumnLabel.getText())) {
						updateLabelData(txtColumnLabel.getText(), labelDesc);
					}
				}
			}
		});

		// Browsing searches on the description when there is one and otherwise on the label code.
		btnBrowseLabel = toolkit.createButton(aComposite, "Browse...", SWT.PUSH);
		btnBrowseLabel.addSelectionListener(getBrowseLabelListener());

	}


	private IHyperlinkListener getLabelHyperlinkListener() {
		IHyperlinkListener hll = new IHyperlinkListener() {
			
			// Opens the label named in the text field; an empty field does nothing.
			public void linkActivated(final HyperlinkEvent e) {
				String sLabelCode = txtColumnLabel.getText();
				if (sLabelCode != null && sLabelCode.length() > 0) {
					openLabelEditor(sLabelCode);
				}
			}

			public void linkEntered(final HyperlinkEvent e) {}
			public void linkExited(final HyperlinkEvent e) {}
		};
		return hll;
	}


	private SelectionListener getBrowseLabelListener() {
		SelectionListener sl = new SelectionListener() {
			
			public void widgetSelected(final SelectionEvent e) {
				if (isAllowedToModifyTDE()) {
					// Search text priority: the row's description, then the typed label, then the
					// row's label cell. Only the first choice searches on descriptions; the other
					// two set browseOnDesc to false.
					String searchtext = treeColumns.getItem(mIndexCurrentColumn).getText(2);
					boolean browseOnDesc=true;

					if (searchtext.isEmpty()) {
						searchtext = txtColumnLabel.getText();
						if (searchtext.isEmpty()) {
							searchtext = treeColumns.getItem(mIndexCurrentColumn).getText(1);
						}
						browseOnDesc = false;
					}
					
					List<String> selectedItem = openBrowseLabelDialog(searchtext, browseOnDesc);
					if (selectedItem != null) {
						// The dialog's result holds the label code at index 0 and its description
						// at index 1.
						updateLabelData(selectedItem.get(0).toString(), selectedItem.get(1).toString());								
						getValidateTable().validateLabel(mIndexCurrentColumn, txtColumnLabel.getText());
						setProblemMarkers(getEditor().getProblems());
					}
				}
			}

			public void widgetDefaultSelected(final SelectionEvent e) {}
		};

		return sl;
	}	
	
	private List<String> openBrowseLabelDialog(String searchPattern, boolean browseOnDesc) {
		List <String>selectedItem = null;
		BrowseLabelDialog brwLabelsDialog = new BrowseLabelDialog(getProject(), browseOnDesc);			
		// The package filter is the first two characters of the TDE name, so "tccom001" gives
		// "tc"; the name must have at least two characters. A cancelled dialog returns null.
		String strPackage = getTDE().getName().substring(0, 2);
		brwLabelsDialog.setErpPackage(strPackage);
		brwLabelsDialog.setSearchPattern(searchPattern);
		brwLabelsDialog.setLabelContext(FourglstudioEnums.LabelContextType.general.getIndex());
		
		if (brwLabelsDialog.open() == Window.OK) {
			selectedItem = brwLabelsDialog.getReturnObject();						
		}
		return selectedItem;
	}
	
	private void createColumnDescription(Composite aComposite) {
		super.createLabel(aComposite, "Description:");		
		// The description is a read-only form text; it changes only through label selection or the
		// description provider.
		frmColumnDescription = super.createFormText(aComposite, "");
	
		gd = new GridData(SWT.FILL, 0, true, false);
		gd.horizontalSpan = 2;
		frmColumnDescription.setLayoutData(gd);
	}

	private void createIsCombined(Composite aComposite) {
		chkIsCombined = super.createCheckBox(aComposite, "Combined Field");
		chkIsCombined.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				if (isAllowedToModifyTDE()) {
					// A combined field's other controls are reconfigured at once and its domain
					// problem is checked again, since combined fields take no domain of their own.
					getSelectedColumn().setIsCombined(chkIsCombined.getSelection());
					setColumnTabControls();
					refreshDomainProblem(treeColumns.getSelection()[0], getSelectedColumn());
				} else {
					// Without permission the checkbox is reset from the model, undoing the user's
					// click.
					setColumnData();
				}
			}
		});
		gd = new GridData();
		gd.horizontalSpan = 3;
		chkIsCombined.setLayoutData(gd);
	}

	private void createMandatoryInput(Composite aComposite) {
		chkMandatoryInput = super.createCheckBox(aComposite, "Mandatory Input");
		chkMandatoryInput.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				if (isAllowedToModifyTDE()) {
					// Mandatory input changes which delete and update modes are allowed, so both
					// lists are rebuilt.
					getSelectedColumn().setIsMandatory(chkMandatoryInput.getSelection());
					setDeleteModeAndUpdateMode();
				} else {
					setColumnData();
				}
			}
		});
		gd = new GridData();
		gd.horizontalSpan = 3;
		chkMandatoryInput.setLayoutData(gd);
	}

	private void createElements(Composite aComposite) {
		txtElements = super.createTextBox(aComposite, "Elements:", IFourglStudioDomain.ELEMENTS);
		txtElements.addModifyListener(new ModifyListener() {
			public void modifyText(final ModifyEvent e) {	
				// This listener does not check isEnabledModifyListeners, so setColumnData's fill
				// writes the shown value back into the column.
				Column selectedColumn = getSelectedColumn();					
				if (selectedColumn != null) {										
					selectedColumn.setElements(txtElements.getText());	
				}							
			}
		});
		gd = new GridData(SWT.FILL, 0, true, false);
		gd.horizontalSpan = 2;
		txtElements.setLayoutData(gd);
	}
	
	private void createDomainName(Composite aComposite) {		
		mDomainCodeHyperLink = toolkit.createHyperlink(aComposite, "Domain Name:", 1);
		mDomainCodeHyperLink.addHyperlinkListener(getDomainHyperlinkListener());
		txtDomainName = super.createTextBox(aComposite, null, IFourglStudioDomain.DOMAIN_CODE_ON_ENTRY);
		txtDomainName.addModifyListener(new ModifyListener() {
			public void modifyText(final ModifyEvent e) {
				if (getSelectedColumn() != null) {
					// An emptied field clears the domain data. Otherwise an empty datatype object
					// is created when missing, so the focus listener and updateDomainData can set
					// its name.
					if (txtDomainName.getText().equalsIgnoreCase("")) {
						removeDomainData();
					} else if (getSelectedColumn().getDataType() == null) {
						getSelectedColumn().setDataType(new datatype());
					}
				}
			}
		});
		
		txtDomainName.addFocusListener(new FocusListener() {

			public void focusGained(final FocusEvent e) {

			}

			public void focusLost(final FocusEvent e) {
				if (txtDomainName != null && !txtDomainName.getText().equalsIgnoreCase("")) {
					// The old name is kept so the domain is reread only when it really changed.
					// Typing "TCITEM" over "tcitem" matches ignoring case, so nothing is reread.
					String oldDomainName="";
					if (mSelectedColumn.getDataType() != null && mSelectedColumn.getDataType().getName() != null){
						oldDomainName = mSelectedColumn.getDataType().getName();
					}
					if (mSelectedColumn.getDataType().getName() == null ||
						!mSelectedColumn.getDataType().getName().equalsIgnoreCase(txtDomainName.getText())) {
						// Writes the name to the text, the grid's domain cell and the column.
						updateDomainData(txtDomainName.getText());
					}

					if (!oldDomainName.equalsIgnoreCase(txtDomainName.getText())){
						// Loads the domain's type, length and default values, then checks the
						// domain problem for this row.
						readDomainData(getSelectedColumn(), txtDomainName.getText());
						refreshDomainProblem(treeColumns.getSelection()[0], getSelectedColumn());
					}
				}
			}
		});
		
		gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		txtDomainName.setLayoutData(gd);
		
		
	}

	private IHyperlinkListener getDomainHyperlinkListener() {
		IHyperlinkListener hll = new IHyperlinkListener() {
			
			public void linkActivated(final HyperlinkEvent e) {
				String sDomainCode = txtDomainName.getText();
				if (sDomainCode != null && sDomainCode.length() > 0) {
					openDomainEditor(sDomainCode);
				}
			}

			public void linkEntered(final HyperlinkEvent e) {}
			public void linkExited(final HyperlinkEvent e) {}
		};
		return hll;
	}


	private void createBrowseDomain(Composite aComposite) {
		btnBrowseDomain = toolkit.createButton(aComposite, "Browse...", SWT.PUSH);		
		btnBrowseDomain.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				if (isAllowedToModifyTDE()) {
					
					// The dialog searches domains in the table's package, the first two characters
					// of its name, starting from the typed text.
					BrowseComponentsDialog brwDomainDialog = new BrowseComponentsDialog(getProject(), FourglStudioFileExtensions.ComponentFileType.Domain.getItemType());			
					String strPackage = tdeTable.getName().substring(0, 2);
					brwDomainDialog.setErpPackage(strPackage);
					brwDomainDialog.setSearchPattern(txtDomainName.getText());
					
					if (brwDomainDialog.open() == Window.OK) {
						List <String>selectedItem = brwDomainDialog.getReturnObject();			
						
						if (selectedItem != null) {
							// updateDomainData sets the text first, and that text change makes
							// sure the column has a datatype object before its name is set.
							updateDomainData(selectedItem.get(0).toString());
							
							readDomainData(getSelectedColumn(), txtDomainName.getText());
							refreshDomainProblem(treeColumns.getSelection()[0], getSelectedColumn());
						}
					}
				}
			}
		});
	}

	/******************************** DOCUMENT METHODS - START ********************************/ 
	/**
	 * Opens the Browse Domains Dialog
	 * 
	 * @param searchPattern
	 *            the initial search pattern
	 * @return the selected domains. Maybe null.
	 */
	private List<String> openBrowseDomainsDialog(String searchPattern) {
		// Used by the grid's inline domain cell. Returns null when the dialog is cancelled or the
		// user lacks permission; permission is checked only after the dialog closes.
		List<String> selectedItem = null;
		
		BrowseComponentsDialog brwDomainDialog = new BrowseComponentsDialog(getProject(), FourglStudioFileExtensions.ComponentFileType.Domain.getItemType());
		// Default search is on current package
		String strPackage = tdeTable.getName().substring(0,2);
		brwDomainDialog.setErpPackage(strPackage);
		brwDomainDialog.setSearchPattern(searchPattern);

		if (brwDomainDialog.open() == Window.OK) {
			// Set the Domain Name
			if (isAllowedToModifyTDE()) {
				selectedItem = brwDomainDialog.getReturnObject();
			}
		}
		return selectedItem;
	}
	/******************************** DOCUMENT METHODS - END ********************************/
	
	/******************************** TABLE FIELDS - START ********************************/
	// create data type
	private void createDataType(Composite aComposite) {
		// No listener is attached: setDomainData and readDomainData fill this text, and the
		// default value handlers read it to tell an enumerated domain from others.
		super.createLabel(aComposite, "Data Type:"); //$NON-NLS-1$
		txtDataType = toolkit.createText(aComposite, "", 12); //$NON-NLS-1$
		gd = new GridData(SWT.FILL, 8, true, false);
		gd.horizontalSpan = 2;
		txtDataType.setLayoutData(gd);
	}

	// create data type length
	private void createDataTypeLength(Composite aComposite) {
		// Filled from the domain's maximum length; readDomainData copies it back into the column's
		// datatype.
		super.createLabel(aComposite, "Length:"); //$NON-NLS-1$
		txtDataTypeLength = toolkit.createText(aComposite, "", 12); //$NON-NLS-1$
		gd = new GridData(SWT.FILL, 8, true, false);
		gd.horizontalSpan = 2;
		txtDataTypeLength.setLayoutData(gd);
	}
	
	// create generate unique default value
	private void createGenerateUniqueDefaultValue(Composite aComposite) {
		// Checking the box disables the default value combo, unchecking enables it, and the domain
		// problem of the row is checked again either way.
		chkGenerateUniqueDefaultValue = super.createCheckBox(aComposite, "Generate Unique Default Value"); //$NON-NLS-1$
		chkGenerateUniqueDefaultValue.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if(isAllowedToModifyTDE()) {
					// Change the IsUniqueValue property in the column data
					getSelectedColumn().setGenerateUniqueDefaultValue(chkGenerateUniqueDefaultValue.getSelection());
					// Disable/Enable user control to enter default value
					if(chkGenerateUniqueDefaultValue.getSelection()){
						cmbDefaultValue.setEnabled(false);
					}else{
						cmbDefaultValue.setEnabled(true);
					}
					refreshDomainProblem(treeColumns.getSelection()[0], getSelectedColumn());
				} else {
					// Default back to the original values
					setColumnData();
				}
			}
		});

		gd = new GridData();
		gd.horizontalSpan = 3;
		chkGenerateUniqueDefaultValue.setLayoutData(gd);
	}
	
	// create default value
	private void createDefaultValue(Composite aComposite) {
		// The combo is created with a dummy list; setDomainData and readDomainData fill it with
		// enumeration descriptions when the domain is enumerated.
		cmbDefaultValue = super.createComboBox(aComposite, "Default Value:", FourglstudioEnums.ComboBoxType.Dummy, 0); //$NON-NLS-1$

		// Add the modify listener.
		cmbDefaultValue.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// Only while the user has focus is the text compared with the value held in the
				// combo's data; without permission that value is put back and nothing is written.
				if(isEnabledModifyListeners()) {
					if(defaultValueHasFocus) {
						if(!cmbDefaultValue.getText().equals(cmbDefaultValue.getData()))
							if(!isAllowedToModifyTDE()) { 
								// Restore last value. The user was not allowed to edit the default value.
								cmbDefaultValue.setText((String)cmbDefaultValue.getData());
								return;
							}
					}
					// For an enumerated type the column stores "domain.constant" rather than the
					// shown description, so the text is mapped through setDefaultValueForEnum;
					// other types store the text as typed.
					if (txtDataType.getText().equalsIgnoreCase(FourglstudioEnums.DataType.Enumerated.getItemName())) {
						cmbDefaultValue.setEditable(false);	//the enum default cannot be set typing from keyboard!
						setDefaultValueForEnum();
					}
					else {
						getSelectedColumn().setDefaultValue(cmbDefaultValue.getText());
					}
				}
			}
		});
		
		cmbDefaultValue.addFocusListener(new FocusListener( ) {
			@Override
			public void focusGained(FocusEvent e) {
				if (txtDataType.getText().equalsIgnoreCase(FourglstudioEnums.DataType.Enumerated.getItemName())) {
					cmbDefaultValue.setEditable(false);	//the enum default cannot be set typing from keyboard!
				}
				else {
					cmbDefaultValue.setEditable(true);
				}
				// Typing is allowed only for non-enumerated types; an enumerated default can only
				// be picked from the list.
				defaultValueHasFocus = true;
			}

			@Override
			public void focusLost(FocusEvent e) {
				defaultValueHasFocus = false;
				// Leaving the combo checks the row's domain problem, which covers the default
				// value.
				refreshDomainProblem(treeColumns.getSelection()[0], getSelectedColumn());				
			}
		});

		gd = new GridData(SWT.FILL, 0, true, false);
		gd.horizontalSpan = 2;
		cmbDefaultValue.setLayoutData(gd);
	}
	
	private void createFdeHyperlink(Composite aComposite) {
		hplFDE = toolkit.createHyperlink(aComposite, "Field Dependency Editor", 1);
		
		// With cloud development support the link is renamed and opens the generation dialog;
		// otherwise it starts the field dependency editor through the runtime.
		if(FourglStudioCapabilities.Capability.supportsCloudDevelopment.hasCapability(
				ProjectProperties.instance(getProject()).getDevelopmentTimeRepositoryAddress())){
			hplFDE.setText("Generate Field Dependencies");
			newFieldDepGeneration = true;
		} else {
			newFieldDepGeneration = false;
		}
		
		// A table without a name gets a link that does nothing.
		if(!tdeTable.name.equalsIgnoreCase(""))
			hplFDE.addHyperlinkListener(getFieldDependencyHyperlinkListener());

		gd = new GridData(0, 0, true, false);
		gd.horizontalSpan = 3;
		hplFDE.setLayoutData(gd);
	}
	
	private void createJavaCodeHyperlink(Composite parent, DR_Table tableTDE) {
		// Create hyperlinks
		mCreateJavaCodeHyperlink = toolkit.createHyperlink(parent, "Generate Java Code", 1);
		gd = new GridData(SWT.FILL, SWT.FILL,true, false);
		gd.horizontalSpan = 4;
		mCreateJavaCodeHyperlink.setLayoutData(gd);

		// Errors during generation show a message box and are logged with the exception; the page
		// stays as it was.
		mCreateJavaCodeHyperlink.addHyperlinkListener(new HyperlinkAdapter() {
			// Listener to detect users click on the hyperlink
			@Override
			public void linkActivated(HyperlinkEvent e) {
				try {
					// Generate Java code for the table
					JavaCodeGeneration.generateJavaCodeForTable(tableTDE, true);
				} catch (Exception ex) {
					MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), 
											"Java Code Generation", 
											"The Java code cannot be generated for this table.");
					FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, "Create Java Code: " + ex.getMessage(), ex));
				}
			}
		});
	}
	
	private IHyperlinkListener getFieldDependencyHyperlinkListener() {
		IHyperlinkListener hsl = new IHyperlinkListener() {		    	
			@Override
			public void linkEntered(HyperlinkEvent e) {
			}

			@Override
			public void linkExited(HyperlinkEvent e) {
			}

			@Override
			public void linkActivated(HyperlinkEvent e) {
				
				// Checks run in order: unsaved changes in the editor stop the action, then a file
				// not yet synchronized with the server stops it, and only then is the dialog or
				// the runtime started. Any exception is logged.
				try {
					//Check if the table has been changed (not saved).
					if(tableEditor.isDirty()){
						MessageDialog.openWarning(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), newFieldDepGeneration ? "Generate Field Dependencies." : "Open Field Dependency Editor.",
								"The table has been changed.\nPlease save changes before starting " + (newFieldDepGeneration ? "to Generating Field Dependencies." : "the Field Dependency Editor."));

					}else{
						ICMLocalRegistry registry = CMFactory.createCMLocalRegistry(getProject());
						if (registry.isDirty(getFile())) {
							MessageDialog.openWarning(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), newFieldDepGeneration ? "Generate Field Dependencies." : "Open Field Dependency Editor.",
									"The table has not yet been synchronized with the server.\nBe sure to build the table before starting  " + (newFieldDepGeneration ? "Generating Field Dependencies." : "the Field Dependency Editor."));
						}else{					
							if(newFieldDepGeneration){
								FieldDependencyEditorDialog fdeDialog = new FieldDependencyEditorDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
																										getProject(),
																										tableEditor,
																										tdeTable);
								int retval = fdeDialog.open();
								// Generation runs only when the user confirms the dialog.
								if(retval == Window.OK)
									fdeDialog.executeFDE();
							}else{
								IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory.createBseRuntime(getProject());
								IStatus status = bseRuntime.executeTableFDE(tableEditor, tdeTable);
								// A failing status is shown to the user together with the
								// runtime's status details.
								if (!status.isOK()) {
									LNStudioCommonUIPlugin.viewErrorMessageDialog("Unable to open Field Dependency Editor (tlanl5102m000)", "Probably Field Dependency Editor has not been installed on Client system.", status);
								}
							}
						}
					}
				} catch (Exception ex) {
					FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, "TableEditorFields" + ": " + ex.getMessage(), ex));
				}
			}
		};
		return hsl;
	}
	/******************************** TABLE FIELDS - END ********************************/
	
	private void createTableRelationName(Composite aComposite) {
		// Table Relation Name
		hplRefTableName = toolkit.createHyperlink(aComposite, "Reference Table:", 1); //$NON-NLS-1$
		// The reference table name's modify listener creates, renames or deletes the relationship
		// as the user types.
		txtReferenceTableName = super.createTextBox(aComposite, null, IFourglStudioDomain.TABLE_CODE_ON_ENTRY);
		txtReferenceTableName.addModifyListener(getRefTableModifyListener());

		txtReferenceTableName.addFocusListener(new FocusListener( ) {
			@Override
			public void focusGained(FocusEvent e) {				
			}

			@Override
			public void focusLost(FocusEvent event) {
				// On leaving the field the reference table is validated, the relationship's
				// to-column is taken from that table's first index, and the markers are redrawn.
				DR_Table refTable = validateReferenceTable(treeColumns.getSelection()[0]);
				updateTableRelationshipColumn(refTable);
				// Refresh Problem Markers.
				setProblemMarkers(getEditor().getProblems());
			}
		});
		
		hplRefTableName.addHyperlinkListener(getTableHyperlinkListener());

		gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gd.horizontalSpan = 2;
		gd.horizontalIndent = 4;
		txtReferenceTableName.setLayoutData(gd);

		// Browse Table button
		btnBrowseTable = toolkit.createButton(aComposite, "Browse...", SWT.PUSH); //$NON-NLS-1$
		btnBrowseTable.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if(isAllowedToModifyTDE()) {
					BrowseComponentsDialog brwTableDialog = new BrowseComponentsDialog(getProject(), FourglStudioFileExtensions.ComponentFileType.Table.getItemType());
					// Default search is on current package
					String strPackage = tdeTable.getName().substring(0,2);
					brwTableDialog.setErpPackage(strPackage);
					brwTableDialog.setSearchPattern(txtReferenceTableName.getText());

					if (brwTableDialog.open() == Window.OK) {
						// Set the Table Name
						List<String> selectedItem = brwTableDialog.getReturnObject();
						if(selectedItem != null) {
							// Setting the text runs the modify listener, which creates or renames
							// the relationship before it is validated here.
							txtReferenceTableName.setText(selectedItem.get(0).toString());
							DR_Table refTable = validateReferenceTable(treeColumns.getSelection()[0]);
							updateTableRelationshipColumn(refTable);
							// Refresh Problem Markers.
							setProblemMarkers(getEditor().getProblems());
						}
					}
				}
			}
		});
	}
	
	private IHyperlinkListener getTableHyperlinkListener() { 
		IHyperlinkListener hll = new IHyperlinkListener() {
			@Override
			public void linkEntered(HyperlinkEvent e) {
			}

			@Override
			public void linkExited(HyperlinkEvent e) {
			}

			@Override
			public void linkActivated(HyperlinkEvent e) {
				String sTableCode = txtReferenceTableName.getText();
				// An empty name opens nothing; the editor is opened only when the input is storage
				// based, and a CoreException is ignored.
				if (sTableCode != null && sTableCode.length() == 0)
					return;

				if (getEditorInput() instanceof IStorageEditorInput) {
					try {
						IStorage storage = ((IStorageEditorInput)getEditorInput()).getStorage();
						LNStudioCommonUIPlugin.getDefault().openComponentEditor(storage, sTableCode, FourglStudioFileExtensions.ComponentFileType.Table, getProject(), false);
					} catch (CoreException e1) {}
				}
			}
		};
		return hll;
	}
	
	private ModifyListener getRefTableModifyListener() {
		ModifyListener ml = new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				Column selectedColumn = getSelectedColumn();
				if(selectedColumn != null) {
					TableRelationship tbRef = getSelectedTableRelationship();
					
					// Compares the typed text with the current relationship name, or with "" when
					// there is none. Equal texts return at once, which keeps setColumnData's own
					// setText calls from creating or deleting relationships.
					String tbRefName = "";
					if(tbRef != null)
						tbRefName = tbRef.getName();
					if(txtReferenceTableName.getText().equals(tbRefName))
						return;
					
					// Controls are adjusted before and after the model change, so an emptied field
					// disables the message and mode controls right away.
					setReferenceTabControls();
					
					if (txtReferenceTableName.getText().equalsIgnoreCase("")) { //$NON-NLS-1$
						// We need to delete the table relationship
						if(getSelectedTableRelationship() != null) { 
							// An emptied field deletes the relationship from the table and from
							// the row's container.
							tdeTable.getTableRelationship().remove(getSelectedTableRelationship());
							getSelectedContainer().setTableRelationship(null);
						}
						return;
					}
					
					if(getSelectedTableRelationship() == null) {
						// No table relationship exists yet for the selected column
						TableRelationship tRelation = new TableRelationship();
						// A new relationship is registered in the table for this column and stored
						// in the row's container, so later getters find it.
						tdeTable.createTableRelationship(tRelation, selectedColumn);
						getSelectedContainer().setTableRelationship(tRelation);
						// Set the reference mode of the new relationship
						cmbReferenceMode.setText(FourglstudioEnums.ColumnReferenceMode.NotApplicable.getItemDescription());
					}
					// Both the relationship name and its to-table take the typed text; the type is
					// always Association with the integrity check set to "true".
					getSelectedTableRelationship().setName(txtReferenceTableName.getText());
					getSelectedTableRelationship().setType(FourglstudioEnums.RelationShipType.Association.getItemDescription());
					getSelectedTableRelationship().setReferentialIntegrityCheck("true"); //$NON-NLS-1$
					getSelectedTableRelationship().setToTable(txtReferenceTableName.getText());
					
					setReferenceTabControls();
				}
			}
		};
		return ml;
	}
	
	/******************************** REFERENCE MODE CONTROLS - START ********************************/ 
	/**
	 * Creates the Reference Mode Controls on the UI
	 * 
	 * @param aComposite
	 *            the form composite
	 */
	private void createReferenceMode(Composite aComposite) {
		// The Not Applicable mode is removed from the choices when the repository lacks that
		// capability.
		cmbReferenceMode = super.createComboBox(aComposite, "Reference Mode:", FourglstudioEnums.ComboBoxType.ColumnReferenceMode, SWT.READ_ONLY); //$NON-NLS-1$
		// Remove the Not Applicable reference mode if the repository does not support it
		if(!FourglStudioCapabilities.Capability.supportsNotApplicableTableReference.hasCapability(
				ProjectProperties.instance(getProject()).getDevelopmentTimeRepositoryAddress()))
			cmbReferenceMode.remove(FourglstudioEnums.ColumnReferenceMode.NotApplicable.getItemDescription()); 
		
		cmbReferenceMode.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if(isAllowedToModifyTDE()) {
					// The table's reference mode is written only when it differs, ignoring case,
					// from the selection.
					if (!tdeTable.getReferenceMode(getSelectedColumn(), getProject()).equalsIgnoreCase(cmbReferenceMode.getText())) {
						tdeTable.setReferenceMode(getSelectedColumn(), cmbReferenceMode.getText());
					}
					// Enable/Disable the RefTableName text box
					setReferenceModeControls();
				} else {
					// Default back to the original values
					setColumnData();
				}
			}
		});

		gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalIndent = 5;
		gd.horizontalSpan = 3;
		cmbReferenceMode.setLayoutData(gd);
	}
	/******************************** REFERENCE MODE CONTROLS - END ********************************/

	/*
	 * Column Reference Message Section
	 */
	private void createReferenceMessageName(final Composite aComposite) {

		// The modify listener keeps one TableMessage per column, keyed by the column name.
		hplRefMessageName = toolkit.createHyperlink(aComposite, "Reference Message:", 1);

		txtReferenceMessageName = super.createTextBox(aComposite, null, IFourglStudioDomain.TABLE_DESCRIPTION);

		txtReferenceMessageName.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				final Column selectedColumn = getSelectedColumn();
				if (selectedColumn != null && isEnabledModifyListeners()) {

					// Empty text with an existing message deletes that message from the table; the
					// container keeps its reference.
					final TableMessage refMessage = tdeTable.getTableColumnMessage(selectedColumn);
					// if the reference message is empty and there is a reference message - delete it
					// from the file i.e. user doesn't want a reference message
					if (txtReferenceMessageName.getText().trim().equalsIgnoreCase("") && refMessage != null) {
						tdeTable.getTableMessage().remove(refMessage);
						return;
					}

					// A new message is created when none exists or the existing one holds no
					// message text.
					if (refMessage == null || !(refMessage.getMessage() != null)) {
						final TableMessage tMessage = new TableMessage();

						tdeTable.createColumnMessage(tMessage, selectedColumn.getName());
						getSelectedContainer().setTableMessage(tMessage);
					}

					// The message text is rewritten only when it differs, ignoring case, from the
					// stored one.
					if (!tdeTable.getTableColumnMessage(selectedColumn).getMessage()
							.equalsIgnoreCase(txtReferenceMessageName.getText())) {
						getSelectedTableMessage().setMessage(txtReferenceMessageName.getText());
					}
				}
			}
		});

		txtReferenceMessageName.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
			}

			public void focusLost(FocusEvent event) {
				// Leaving the field checks that the message exists and redraws markers.
				validateReferenceMessage(treeColumns.getSelection()[0]);
			}
		});

		// add the message handler
		hplRefMessageName.addHyperlinkListener(getMessageHyperlinkListener());

		gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gd.horizontalSpan = 2;
		gd.horizontalIndent = 4;
		txtReferenceMessageName.setLayoutData(gd);

		btnBrowseMessage = toolkit.createButton(aComposite, "Browse...", SWT.PUSH);
		btnBrowseMessage.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				if (isAllowedToModifyTDE()) {
					BrowseComponentsDialog brwMessageDialog = new BrowseComponentsDialog(getProject(),
							FourglStudioFileExtensions.ComponentFileType.Message.getItemType());
					final String strPackage = tdeTable.getName().substring(0, 2);

					brwMessageDialog.setErpPackage(strPackage);
					brwMessageDialog.setSearchPattern(txtReferenceMessageName.getText());

					if (brwMessageDialog.open() == Window.OK) {
						final List<String> selectedItem = brwMessageDialog.getReturnObject();
						if (selectedItem != null) {
							txtReferenceMessageName.setText(selectedItem.get(0).toString());
						}
					}
				}
			}
		});
	}

	private IHyperlinkListener getMessageHyperlinkListener() {

		final IHyperlinkListener hll = new IHyperlinkListener() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				final String messageName = txtReferenceMessageName.getText();
				if ((messageName != null) && (messageName.length() == 0)) {
					return;
				}

				if (getEditorInput() instanceof IStorageEditorInput) {
					try {
						final IStorage storage = ((IStorageEditorInput) getEditorInput()).getStorage();
						LNStudioCommonUIPlugin.getDefault().openComponentEditor(storage, messageName,
								FourglStudioFileExtensions.ComponentFileType.Message, getProject(), false);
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

	private void validateReferenceMessage(TreeItem treeItem) {
		// The row's top-level index is the problem index passed to the validator; a child row
		// gives -1.
		int index = treeColumns.indexOf(treeItem);
		getValidateTable().tableFieldRefMessageExists(index, txtReferenceMessageName.getText());
		setProblemMarkers(getEditor().getProblems());
	}

	private DR_Table validateReferenceTable(TreeItem treeItem) {
		int index = treeColumns.indexOf(treeItem);
		// Returns the referenced table when validation finds it, otherwise null, which
		// updateTableRelationshipColumn ignores.
		DR_Table refTable = getValidateTable().validateReferenceTable(index, getSelectedColumn());
		return refTable;
	}

	/*
	 * Delete Mode Section
	 */
	private void createDeleteMode(final Composite aComposite) {
		cmbDeleteMode = super.createComboBox(aComposite, "Delete Mode:",
				FourglstudioEnums.ComboBoxType.ColumnDeleteMode, SWT.READ_ONLY);

		cmbDeleteMode.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Nothing happens when the chosen mode equals the stored one, ignoring case.
				// Without permission the form is reset from the model; either way the relationship
				// is validated again.
				if (!(getSelectedTableRelationship().getDeleteRuleDescription()
						.equalsIgnoreCase(cmbDeleteMode.getText()))) {
					if (isAllowedToModifyTDE()) {
						getSelectedTableRelationship().setDeleteRuleForName(cmbDeleteMode.getText());
					} else {
						setColumnData();
					}
					getValidateTable().validateTableRelationship(getProjectProperties(), getSelectedTableRelationship());
					setProblemMarkers(getEditor().getProblems());
				}

			}
		});

		gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 3;
		gd.horizontalIndent = 5;
		cmbDeleteMode.setLayoutData(gd);
	}

	/*
	 * Update Mode Section
	 */
	private void createUpdateMode(final Composite aComposite) {
		cmbUpdateMode = super.createComboBox(aComposite, "Update Mode:",
				FourglstudioEnums.ComboBoxType.ColumnUpdateMode, SWT.READ_ONLY);

		cmbUpdateMode.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Works like the delete mode handler: unchanged choices are ignored, others are
				// written with permission and reset without, then the relationship is validated
				// again.
				if (!(getSelectedTableRelationship().getUpdateRuleDescription()
						.equalsIgnoreCase(cmbUpdateMode.getText()))) {
					if (isAllowedToModifyTDE()) {
						getSelectedTableRelationship().setUpdateRuleForName(cmbUpdateMode.getText());
					} else {
						setColumnData();
					}

					getValidateTable().validateTableRelationship(getProjectProperties(), getSelectedTableRelationship());
					setProblemMarkers(getEditor().getProblems());
				}
			}
		});

		gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 3;
		gd.horizontalIndent = 5;
		cmbUpdateMode.setLayoutData(gd);
	}

	/*
	 * Reference Company Section
	 */
	private void createReferenceCompany(final Composite aComposite) {
		createIsInterCompanyReference(aComposite);
		cmbReferenceCompField = super.createComboBox(aComposite, "", FourglstudioEnums.ComboBoxType.Dummy,
				SWT.READ_ONLY);
		// The list is filled at creation and rebuilt whenever columns or domains change.
		refreshReferenceCompanyFieldValues();

		cmbReferenceCompField.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The field is written when the stored value is null or differs, ignoring case,
				// from the selection.
				if ((getSelectedTableRelationship().getCompanyField() == null)
						|| !(getSelectedTableRelationship().getCompanyField()
								.equalsIgnoreCase(cmbReferenceCompField.getText()))) {
					if (isAllowedToModifyTDE()) {
						String selectedField = cmbReferenceCompField.getText();
						// Keeps only the column name from "name - description": "compnr - Company"
						// stores "compnr", and the blank entry stores "".
						getSelectedTableRelationship().setCompanyField(selectedField.trim().equals("") ? ""
								: selectedField.substring(0, selectedField.indexOf(" - ")));

						// A company field removes the Restricted choices, so both mode lists are
						// rebuilt.
						setDeleteModeAndUpdateMode();
					} else {
						setColumnData();
					}
				}
			}
		});

		gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 2;
		cmbReferenceCompField.setLayoutData(gd);
	}

	private void createIsInterCompanyReference(final Composite aComposite) {

		chkIsInterCompany = super.createCheckBox(aComposite, "Inter-Company via Field");
		chkIsInterCompany.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (isAllowedToModifyTDE()) {
					// Checking only enables the combo; unchecking clears the company field in the
					// model and the combo, then rebuilds the mode lists.
					if (chkIsInterCompany.getSelection()) {
						cmbReferenceCompField.setEnabled(true);
					} else {
						getSelectedTableRelationship().setCompanyField("");
						cmbReferenceCompField.setText("");
						cmbReferenceCompField.setEnabled(false);

						setDeleteModeAndUpdateMode();
					}

					setColumnTabControls();
				} else {
					setColumnData();
				}
			}
		});

		gd = new GridData();
		gd.horizontalSpan = 1;
		chkIsInterCompany.setLayoutData(gd);
	}

	private void refreshReferenceCompanyFieldValues() {
		// if the backend doesn't support this, don't bother to populate the list.
		if (backendSupportsReferenceCompanyField) {
			// Offers only columns whose native type is Integer or Long, as "name - description",
			// and appends a blank entry last so the field can be cleared.
			cmbReferenceCompField.removeAll();
			if (tdeTable.getColumn() != null) {
				for (Column column : tdeTable.getColumn()) {
					if ((column.getDataType() != null) && (column.getDataType().getNativeTypeEnum() != null)) {
						if (column.getDataType().getNativeTypeEnum().equals(FourglstudioEnums.DataType.Integer)
								|| column.getDataType().getNativeTypeEnum().equals(FourglstudioEnums.DataType.Long)) {
							cmbReferenceCompField.add(column.getName() + " - " + column.getDescription());
						}
					}
				}
			}
			cmbReferenceCompField.add("");
		}
	}

	/*
	 * Technical Doc Section
	 */
	private void createTechnicalDoc(final Composite parent) {
		// Without permission the text is created read-only, and the verify listener blocks edits
		// too.
		int styles = SWT.MULTI | SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL;

		if (!(mTableEditor.hasPermission())) {
			styles = styles | SWT.READ_ONLY;
		}

		txtTechDoc = toolkit.createText(parent, "", styles);
		txtTechDoc.setFont(JFaceResources.getTextFont());
		txtTechDoc.setData("FormWidgetFactory.drawBorder", "textBorder");

		final GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);

		data.heightHint = 400;
		data.widthHint = 200;
		txtTechDoc.setLayoutData(data);

		txtTechDoc.addVerifyListener(new VerifyListener() {
			@Override
			public void verifyText(VerifyEvent e) {
				// Edits are blocked only while listeners are enabled, so setColumnData can still
				// fill the text programmatically.
				if (isEnabledModifyListeners() && !isAllowedToModifyTDE()) {
					e.doit = false;
				}
			}
		});

		txtTechDoc.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				if (isEnabledModifyListeners()) {
					Attachment att = getSelectedTechnicalDoc();
					// The attachment is created on the first edit, named "table.column" with type
					// "techdoc"; for table "tccom001" and column "item" that is "tccom001.item".
					if (att == null) {
						att = new Attachment();
						att.setName(tdeTable.getName() + "." + getSelectedColumn().getName());
						att.setType("techdoc");
						att.setContents("");
						tdeTable.createAttachment(att);
						getSelectedContainer().setTechnicalDoc(att);
					}

					String tdeText = att.getContents();
					// Stored "\n" is turned into "\r\n" before the comparison, so unchanged widget
					// text does not rewrite the contents. The comparison is case-sensitive.
					tdeText = tdeText.replaceAll("\n", "\r\n");
					// to avoid modifying the same value
					if (!(txtTechDoc.getText().equals(tdeText))) {
						// Contents are replaced only when the widget text differs from the stored
						// text after the line-ending conversion.
						att.setContents(txtTechDoc.getText());
					}
				}
			}
		});

	}

	/*
	 * Release Notes Section
	 */
	private void createReleaseNotes(final Composite parent) {
		// Works like the technical doc tab, but the attachment type is "relnotes".
		int styles = SWT.MULTI | SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL;

		if (!(mTableEditor.hasPermission())) {
			styles = styles | SWT.READ_ONLY;
		}

		txtRelNotes = toolkit.createText(parent, "", styles);
		txtRelNotes.setFont(JFaceResources.getTextFont());
		txtRelNotes.setData("FormWidgetFactory.drawBorder", "textBorder");

		final GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);

		data.heightHint = 400;
		data.widthHint = 200;
		txtRelNotes.setLayoutData(data);

		txtRelNotes.addVerifyListener(new VerifyListener() {
			@Override
			public void verifyText(VerifyEvent e) {
				if (isEnabledModifyListeners() && !isAllowedToModifyTDE()) {
					e.doit = false;
				}
			}
		});

		txtRelNotes.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				if (isEnabledModifyListeners()) {
					Attachment att = getSelectedReleaseNotes();
					if (att == null) {
						att = new Attachment();
						att.setName(tdeTable.getName() + "." + getSelectedColumn().getName());
						att.setType("relnotes");
						att.setContents("");
						tdeTable.createAttachment(att);
						getSelectedContainer().setReleaseNotes(att);
					}

					String tdeText = att.getContents();
					// Same conversion as for the technical doc, so unchanged text is not
					// rewritten.
					tdeText = tdeText.replaceAll("\n", "\r\n");
					// to avoid modifying the same value
					if (!(txtRelNotes.getText().equals(tdeText))) {
						att.setContents(txtRelNotes.getText());
					}
				}
			}
		});
	}

	private Column getSelectedColumn() {
		final TreeItem[] selectedItem = treeColumns.getSelection();

		// Needs exactly one selected row; a multiple selection returns null, while the other
		// getters below take the first row of any non-empty selection.
		if (selectedItem.length == 1) {
			final TreeItem tItem = selectedItem[0];
			if (tItem != null && tItem.getData() != null) {
				return ((ColumnRelations) tItem.getData()).getColumn();
			}
		}
		return null;
	}

	private String getDescriptionFromTable() {
		String desc = "";
		final TreeItem[] selectedItem = treeColumns.getSelection();

		// Returns the description cell of the first selected row, which may be newer than the
		// model when the description provider has updated it.
		if (selectedItem.length > 0) {
			final TreeItem tItem = selectedItem[0];
			if (tItem != null) {
				desc = tItem.getText(2);
			}
		}
		return desc;
	}

	private Boolean isSelectedPartOfCombined() {
		final TreeItem[] selectedItem = treeColumns.getSelection();

		if (selectedItem.length > 0) {
			final TreeItem tItem = selectedItem[0];
			if (tItem != null) {
				// The child key is set only on part rows, so it marks a row as part of a combined
				// field.
				if (tItem.getData("CHILD_COLUMN_INFO") != null) {
					return true;
				}
			}
		}
		return false;
	}

	private TreeItem getSelectedItem() {
		final TreeItem[] selectedItem = treeColumns.getSelection();

		if (selectedItem.length > 0) {
			final TreeItem tItem = selectedItem[0];
			if (tItem != null) {
				return tItem;
			}
		}
		return null;
	}

	private ColumnRelations getSelectedContainer() {
		final TreeItem[] selectedItem = treeColumns.getSelection();

		if (selectedItem.length > 0) {
			final TreeItem tItem = selectedItem[0];
			if (tItem != null) {
				// Returns null for an unknown part row, which has no ColumnRelations.
				return (ColumnRelations) tItem.getData();
			}
		}
		return null;
	}

	private TableRelationship getSelectedTableRelationship() {
		final TreeItem[] selectedItem = treeColumns.getSelection();

		if (selectedItem.length > 0) {
			final TreeItem tItem = selectedItem[0];
			if (tItem != null && tItem.getData() != null) {
				return ((ColumnRelations) tItem.getData()).getTableRelationship();
			}
		}
		return null;
	}

	private void updateTableRelationshipColumn(DR_Table refTable) {
		if (refTable != null) {
			// The to-column is the first column of the referenced table's first index; for a
			// reference table whose first index starts with "item" that is "item".
			getSelectedTableRelationship().getTableRelationshipColumn()
					.setTo(refTable.getIndex().get(0).getIndexColumn().get(0).getColumn());
		}
	}

	private TableMessage getSelectedTableMessage() {
		final TreeItem[] selectedItem = treeColumns.getSelection();

		if (selectedItem.length > 0) {
			final TreeItem tItem = selectedItem[0];
			if (tItem != null && tItem.getData() != null) {
				return ((ColumnRelations) tItem.getData()).getTableMessage();
			}
		}
		return null;
	}

	private Attachment getSelectedTechnicalDoc() {
		final TreeItem[] selectedItem = treeColumns.getSelection();

		if (selectedItem.length > 0) {
			final TreeItem tItem = selectedItem[0];
			if (tItem != null && tItem.getData() != null) {
				return ((ColumnRelations) tItem.getData()).getTechnicalDoc();
			}
		}
		return null;
	}

	private Attachment getSelectedReleaseNotes() {
		final TreeItem[] selectedItem = treeColumns.getSelection();

		if (selectedItem.length > 0) {
			final TreeItem tItem = selectedItem[0];
			if (tItem != null && tItem.getData() != null) {
				return ((ColumnRelations) tItem.getData()).getReleaseNotes();
			}
		}
		return null;
	}

    private void setColumnData()
    {
        Column aColumn = getSelectedColumn();

        // With no column selected every detail widget is cleared with listeners off and then
        // disabled.
        if (aColumn == null) {
            setEnabledModifyListeners(false);
            txtColumnName.setText("");
            frmColumnDescription.setText("", false, false);
            txtColumnLabel.setText("");
            chkMandatoryInput.setSelection (false);
            chkIsCombined.setSelection (false);
            txtElements.setText("");
            txtDomainName.setText("");
            txtDataType.setText("");
            txtDataTypeLength.setText("");
            chkGenerateUniqueDefaultValue.setSelection(false);
            cmbDefaultValue.setText("");
            txtReferenceTableName.setText("");
            cmbReferenceMode.setText("");
            txtReferenceMessageName.setText("");
            cmbDeleteMode.setText("");
            cmbUpdateMode.setText("");
            if (backendSupportsReferenceCompanyField){
                chkIsInterCompany.setSelection(false);
                cmbReferenceCompField.setText ("");
            }
            txtTechDoc.setText("");
            txtRelNotes.setText("");
            setEnabledModifyListeners(true);
            enableDisableFields(false);
            return;
        }
        // Everything is enabled first so setColumnTabControls and setReferenceTabControls can then
        // narrow what the column allows.
        enableDisableFields(true);
        setEnabledModifyListeners(false);
        txtColumnName.setText (aColumn.getName());
        // The description comes from the grid row, not from the model.
        frmColumnDescription.setText(getDescriptionFromTable(), false, false);
        txtColumnLabel.setText (aColumn.getDescriptionReference ());
        chkMandatoryInput.setSelection (aColumn.getIsMandatory());
        chkIsCombined.setSelection (aColumn.getIsCombined ());
        txtElements.setText (aColumn.getElements ());

        setDomainData(aColumn);

        // Set table relationship values
        TableRelationship tbRef = getSelectedTableRelationship();
        if (tbRef != null) {
            txtReferenceTableName.setText(tbRef.getName());
            // The mode text comes from the table's lookup for this column rather than from the
            // relationship object.
            cmbReferenceMode.setText(tdeTable.getReferenceMode(aColumn, getProject()));
            cmbDeleteMode.setText(tbRef.getDeleteRuleDescription());
            cmbUpdateMode.setText(tbRef.getUpdateRuleDescription());
            if (backendSupportsReferenceCompanyField){
                // The inter-company box is checked when the relationship has a non-empty company
                // field.
                cmbReferenceCompField.setText(tbRef.getCompanyField() != null ? tbRef.getCompanyField() : "");
                chkIsInterCompany.setSelection (tbRef.getCompanyField() != null ? tbRef.getCompanyField().length() > 0 : false);
            }
        }
        else {
            txtReferenceTableName.setText("");
            // A column without a relationship shows Not Applicable with blank modes.
            cmbReferenceMode.setText(FourglstudioEnums.ColumnReferenceMode.NotApplicable.getItemDescription());
            cmbDeleteMode.setText("");
            cmbUpdateMode.setText("");
            if (backendSupportsReferenceCompanyField){
                chkIsInterCompany.setSelection (false);
                cmbReferenceCompField.setText ("");
            }
        }

        // Set table message values
        TableMessage tbMessage = getSelectedTableMessage();
        if (tbMessage != null) {
            txtReferenceMessageName.setText(tbMessage.getMessage());
        }
        else {
            txtReferenceMessageName.setText("");
        }

        // Set technical documentation
        Attachment techAttachment = getSelectedTechnicalDoc ();
        if (techAttachment != null && techAttachment.getContents () != null) {
            txtTechDoc.setText (techAttachment.getContents ());
        } else { txtTechDoc.setText ("");}
        // Set Release notes
        Attachment relNotesAttachment = getSelectedReleaseNotes ();
        if (relNotesAttachment != null && relNotesAttachment.getContents () != null) {
            txtRelNotes.setText (relNotesAttachment.getContents ());
        }
        else { txtRelNotes.setText ("");}
        // The grid's remove and up/down buttons are refreshed for the new selection.
        migColumns.setRemoveControls();
        migColumns.setUpDownControls();
        setColumnTabControls ();

        // Enable/Clear Reference Tab, based on column dataType
        if (aColumn.getDataType() != null && aColumn.getDataType().getNativeType().equalsIgnoreCase (FourglstudioEnums.DataType.Text.getItemIndex())){
            txtReferenceTableName.setEnabled(false);
            btnBrowseTable.setEnabled(false);
            cmbReferenceMode.setEnabled(false);
            btnBrowseMessage.setEnabled(false);
            cmbDeleteMode.setEnabled(false);
            cmbUpdateMode.setEnabled(false);
            if (backendSupportsReferenceCompanyField){chkIsInterCompany.setEnabled(false);}
        }else{
            setReferenceTabControls();
        }

        // Listeners are turned on only after every widget holds the column's values.
        setEnabledModifyListeners(true);
    }

    private void setDomainData(Column aColumn) {
        // The tab is enabled first; updateTextTypeFields disables it again for Text domains.
        mReferenceTab.setEnabled(true);

        // if the GUI fields for default are read into the tde, set them before clearing them
        String savedValue = aColumn.getDefaultValue();
        // Clearing the list of choices comes before any default value is shown for the new column.
        cmbDefaultValue.removeAll();
        // restore saved value after clearing from the GUI
        aColumn.setDefaultValue(savedValue);

        // Set domain values
        if (aColumn.getDataType() != null) {
            txtDomainName.setText(aColumn.getDataType().getName());
            txtDataType.setText(aColumn.getDataType().getNativeTypeName());
            txtDataTypeLength.setText(aColumn.getDataType().getMaxLength());

            // Set default value
            if(txtDataType.getText().equalsIgnoreCase(FourglstudioEnums.DataType.Enumerated.getItemName())){
                // Enumerated domains are loaded here so their constants can be listed.
                tdeDomain = (DR_Domain)getItemTDE(getProject(), FourglStudioFileExtensions.ComponentFileType.Domain, txtDomainName.getText());
                setEnumConstants(aColumn);
            }else if(txtDataType.getText().equalsIgnoreCase (FourglstudioEnums.DataType.Text.getItemName())){
                updateTextTypeFields();

            }
            else {
                // A stored "$__unique" checks the unique box and shows an empty combo; any other
                // value, such as "0", unchecks the box and shows the value.
                String defaultValue = aColumn.getDefaultValue().trim();
                if(defaultValue.equals("$__unique")){
                    chkGenerateUniqueDefaultValue.setSelection(true);
                    cmbDefaultValue.setText("");
                }
                else{
                    chkGenerateUniqueDefaultValue.setSelection(false);
                    cmbDefaultValue.setText(aColumn.getDefaultValue());
                }
            }
            setEnablementCheckboxGenerateUniqueInitalValue();
        }
        else{
            txtDomainName.setText("");
            txtDataType.setText("");
            txtDataTypeLength.setText("");
        }
    }

    private void setEnablementCheckboxGenerateUniqueInitalValue() {
        String dataTypeValue = txtDataType.getText();

        // The unique default box is offered only for these eight native types, compared ignoring
        // case with the shown type; every other type disables it.
        if(dataTypeValue.equalsIgnoreCase(FourglstudioEnums.DataType.String.getItemName()) ||
                dataTypeValue.equalsIgnoreCase(FourglstudioEnums.DataType.MultiByte.getItemName()) ||
                dataTypeValue.equalsIgnoreCase(FourglstudioEnums.DataType.Integer.getItemName()) ||
                dataTypeValue.equalsIgnoreCase(FourglstudioEnums.DataType.Text.getItemName()) ||
                dataTypeValue.equalsIgnoreCase(FourglstudioEnums.DataType.Byte.getItemName()) ||
                dataTypeValue.equalsIgnoreCase(FourglstudioEnums.DataType.Long.getItemName()) ||
                dataTypeValue.equalsIgnoreCase(FourglstudioEnums.DataType.Float.getItemName()) ||
                dataTypeValue.equalsIgnoreCase(FourglstudioEnums.DataType.Double.getItemName()))
        {
            // Even for these types the box is enabled only when maxTivNumber is at least 1700.
            chkGenerateUniqueDefaultValue.setEnabled(maxTivNumber >= 1700);
        }
        else{
            chkGenerateUniqueDefaultValue.setEnabled(false);
        }
    }

    private void updateTextTypeFields() {
        mReferenceTab.setEnabled(false); // disable the Reference tab
        // This text change runs the reference table modify listener, which creates or renames the
        // relationship, so the relationship read next belongs to "tttxt001".
        txtReferenceTableName.setText("tttxt001");
        TableRelationship tbRef = getSelectedTableRelationship();
        // A Text column points from itself to column "ctxt", with Restricted delete and update
        // rules and the Mandatory Unless Empty reference mode.
        tbRef.TableRelationshipColumn.from = getSelectedColumn().name ;
        tbRef.TableRelationshipColumn.to ="ctxt";
        tbRef.setDeleteRule(FourglstudioEnums.ColumnDeleteMode.Restricted.getItemName());
        tbRef.setUpdateRule(FourglstudioEnums.ColumnUpdateMode.Restricted.getItemName());
        cmbDeleteMode.setText(FourglstudioEnums.ColumnDeleteMode.Restricted.getItemDescription());
        cmbUpdateMode.setText(FourglstudioEnums.ColumnUpdateMode.Restricted.getItemDescription());
        if (backendSupportsReferenceCompanyField){
            chkIsInterCompany.setSelection (false);
            cmbReferenceCompField.setText ("");}
        tdeTable.setReferenceMode(getSelectedColumn(), FourglstudioEnums.ColumnReferenceMode.MandatoryUnlessEmpty.getItemDescription());
        cmbReferenceMode.setText(FourglstudioEnums.ColumnReferenceMode.MandatoryUnlessEmpty.getItemDescription());
    }

    private void updateLabelData(String labelName, String labelDesc) {
        // Writes the text field, the description form, the grid row's label and description cells
        // and the column. mIndexCurrentColumn and mSelectedColumn must come from itemSelected for
        // the same row.
        txtColumnLabel.setText(labelName);
        frmColumnDescription.setText(labelDesc, false, false);
        treeColumns.getItem(mIndexCurrentColumn).setText(2, labelDesc);
        treeColumns.getItem(mIndexCurrentColumn).setText(1, txtColumnLabel.getText());
        mSelectedColumn.setDescriptionReference(txtColumnLabel.getText());
        mSelectedColumn.setDescription(labelDesc);
    }

    private void updateDomainData(String domainName) {
        // Setting the text runs the domain modify listener, which gives the column a datatype
        // object when missing, so getDataType below is not null.
        txtDomainName.setText(domainName);
        treeColumns.getItem(mIndexCurrentColumn).setText(4, txtDomainName.getText());
        getSelectedColumn().getDataType().setName(txtDomainName.getText());
    }

    private void removeDomainData() {
        // The datatype object stays; only its name, native type and length are emptied.
        getSelectedItem().setText(4, "");

        Column selectedColumn = getSelectedColumn();

        if (selectedColumn != null && selectedColumn.getDataType() != null) {
            selectedColumn.getDataType().setName("");
            selectedColumn.getDataType().setNativeType("");
            selectedColumn.getDataType().setMaxLength("");
        }

        cmbDefaultValue.setText("");

        txtDataType.setText("");
        txtDataTypeLength.setText("");

    }

    private void setEnumConstants(Column aColumn) {
        // Add enum constants to default value combo and set the currentValue
        if (tdeDomain != null && tdeDomain.Enumeration != null)
        {
            // Adds each constant's description to the combo and selects the one whose
            // "domain.constant" name equals the stored default, ignoring case. Domain "tcdom" with
            // constant "open" and description "Open" shows "Open" for a stored "tcdom.open".
            List<Enumeration> enums = tdeDomain.Enumeration;

            Iterator<Enumeration> it = enums.listIterator();
            while (it.hasNext()) {
                Enumeration elEnum = it.next();
                cmbDefaultValue.add(elEnum.getDescription());
                String enumName = tdeDomain.getName() + "." + elEnum.getName();

                if (enumName.equalsIgnoreCase(aColumn.getDefaultValue().trim())) {
                    cmbDefaultValue.setText(elEnum.getDescription());
                }
            }
        }
        // Enumerated defaults cannot be unique, so the box is cleared.
        chkGenerateUniqueDefaultValue.setSelection(false);
    }

    private void setDefaultValueForEnum() {
        // The default is reset first, so text matching no description leaves it empty; if two
        // constants share a description the last one wins.
        getSelectedColumn().setDefaultValue("");

        if (tdeDomain != null && tdeDomain.Enumeration != null)
        {
            List<Enumeration> enums = tdeDomain.Enumeration;

            Iterator<Enumeration> it = enums.listIterator();
            while (it.hasNext()) {
                Enumeration elEnum = it.next();
                String enumName = tdeDomain.getName() + "." + elEnum.getName();
                if (elEnum.getDescription().equalsIgnoreCase(cmbDefaultValue.getText().trim())) {
                    getSelectedColumn().setDefaultValue(enumName);
                }
            }
        }
    }

    private ValidateTable getValidateTable() {
        // The editor's validation factory must be a ValidateTable on this page.
        return (ValidateTable)getEditor().getTdeValidationFactory();
    }

    public boolean isPageDirty(){
        return super.isDirty();
    }

    @Override
    public void dispose() {
        // The clipboard is disposed before the page's other resources.
        clipBoard.dispose();
        super.dispose();
    }

    @Override
    public void fileChanged() {
        // Rebuilds the tree from the reloaded file, reselects the row at the old index and redraws
        // markers before revalidating the rows that had problems.
        initPage();
        selectCurrentColumn();
        if (columnsSectionMessage != null) {
            setProblemMarkers(getEditor().getProblems());
        }
        if (treeColumns != null && treeColumns.getItemCount() > 0) {
            revalidateExistingGridProblems();
        }
    }

    private void revalidateExistingGridProblems() {
        // A CopyOnWriteArrayList copy is iterated because each validator call below adds or
        // removes entries in the editor's list; the loop sees only the problems present at the
        // start.
        List<Problem> localProblems = new CopyOnWriteArrayList<Problem>(getEditor().getProblems());

        // A null image clears the row's icon before its problem is checked again.
        Image image = null;

        for (Problem problem : localProblems) {
            int row = problem.getProblemIndex();

            // A negative index marks a problem not tied to a tree row, and the index of another
            // page's problem (an index's, say) is no field row. Such problems are skipped.
            if (treeColumns != null && row >= 0 && EnumSet.of(ProblemOrigin.TableFieldRef, ProblemOrigin.ColumnRef,
                    ProblemOrigin.LabelName, ProblemOrigin.DomainName).contains(problem.getProblemOrigin())) {
                TreeItem ti = treeColumns.getItem(row);
                ColumnRelations colRels = (ColumnRelations) ti.getData();
                Column column = colRels.getColumn();

                // The cases name ProblemOrigin constants. The decompiled code switched on positions
                // in a synthetic switch table: 12, 13, 16 and 21 stood for TableFieldRef, ColumnRef,
                // LabelName and DomainName.
                switch (problem.getProblemOrigin()) {
                case TableFieldRef:
                    ti.setImage(image);
                    // Table field problems check both the message and the relationship of that
                    // row.
                    getValidateTable().tableFieldRefMessageExists(row, colRels.getTableMessage().getMessage());
                    getValidateTable().validateTableRelationship(getProjectProperties(),
                            colRels.getTableRelationship());
                    setProblemMarkers(getEditor().getProblems());
                    break;
                case ColumnRef:
                    ti.setImage(image);
                    getValidateTable().validateReferenceTable(row, column);
                    setProblemMarkers(getEditor().getProblems());
                    break;
                case LabelName:
                    ti.setImage(image);
                    getValidateTable().validateLabel(row, column.getDescriptionReference());
                    setProblemMarkers(getEditor().getProblems());
                    break;
                case DomainName:
                    ti.setImage(image);
                    getValidateTable().validateDomain(row, column, true);
                    setProblemMarkers(getEditor().getProblems());
                    break;
                default:
                    break;
                }
            }
        }
    }

    private void selectFirstColumn() {
        // An empty tree leaves no selection, and setColumnData then clears and disables the
        // details.
        if (treeColumns.getItemCount() > 0) {
            TreeItem fc = treeColumns.getItem(0);
            TreeItem[] fcs = { fc };
            treeColumns.setSelection(fcs);
        }

        setColumnData();
    }

    private void selectCurrentColumn() {
        if (treeColumns != null) {
            // The saved index is used only when it is still in range, otherwise the current
            // selection stays.
            if (mIndexCurrentColumn >= 0 && mIndexCurrentColumn < treeColumns.getItems().length) {
                TreeItem fc = treeColumns.getItem(mIndexCurrentColumn);
                TreeItem[] fcs = { fc };
                treeColumns.setSelection(fcs);
            }

            setColumnData();
        }
    }

    @Override
    public void itemSelected(int origin) {
        // Detail widgets are filled first, then disabled again without permission; the column and
        // its index are remembered for label and domain updates.
        switch (origin)
        {
        case 1:
            setColumnData();
            if(! mTableEditor.hasPermission()){
                disableAllFields();
            }
            mSelectedColumn = getSelectedColumn();
            // -1 when the selection holds no column.
            mIndexCurrentColumn = (mSelectedColumn != null) ? treeColumns.indexOf(treeColumns.getSelection()[0]) : -1;
            // Paste as children is possible only on a combined field.
            if(mSelectedColumn != null && mSelectedColumn.getIsCombined())
                contextMenuItemPasteChild.setEnabled(mTableEditor.hasPermission());
            else
                contextMenuItemPasteChild.setEnabled(false);
            setStyleColumn();
            break;
        }

    }

    private void setStyleColumn()
    {
        Column column = getSelectedColumn();
        if (column == null) return;

        // Both description and label columns get style 8 first; then the label column gets the
        // normal style when the description is empty or a label exists, and the description column
        // when no label exists. A row with label and description keeps its description at style 8.
        boolean label = column.getDescriptionReference() == null || column.getDescriptionReference().trim().equalsIgnoreCase("");
        boolean desc = column.getDescription() == null || column.getDescription().trim().equalsIgnoreCase("");

        migColumns.setStyleColumn(2, 8);
        migColumns.setStyleColumn(1, 8);

        if(desc || !label) migColumns.setStyleColumn(1, mSwtControlStyle);
        if(label) migColumns.setStyleColumn(2, mSwtControlStyle);
    }

    @Override
    public void itemAdd(int origin) {
        // Without permission the request is ignored.
        if (!isAllowedToModifyTDE())
            return;

        switch (origin)
        {
        case 1://from columns section
            if(tdeTable.getColumn() == null)
                tdeTable.setColumn(new ArrayList<Column>());

            String[] rowText = {};

            // The new row goes last, with an empty name that the user types into the inline editor
            // opened below.
            TreeItem row = new TreeItem(treeColumns,SWT.NONE,treeColumns.getItemCount());
            row.setText(rowText);

            Column newColumn = new Column();
            newColumn.setName("");
            newColumn.setDescription("");
            newColumn.setIsCombined(false);
            newColumn.setIsMandatory(false);
            newColumn.setIsActive("true");
            newColumn.setDescriptionReference("");
            newColumn.setParent(tdeTable);
            // Position equals the new row count, so a fifth row gets "5".
            newColumn.setPosition(CommonFunctions.long2String(treeColumns.getItemCount()));
            ColumnRelations newRelation = new ColumnRelations();
            newRelation.setColumn(newColumn);
            treeColumns.getItem(treeColumns.getItemCount()-1).setData(newRelation);
            tdeTable.getColumn().add(newColumn);

            TreeItem trItem = treeColumns.getItem(treeColumns.getItemCount()-1);

            // Opens the inline editor on the new row's name cell.
            migColumns.addInLineControl(trItem, treeColumns.getItemCount()-1, 0);
        }
    }

    @Override
    public void itemMovedUp(int origin, TreeItem item) {
        if (!isAllowedToModifyTDE())
            return;

        // The grid has already moved the row; the model order is rewritten from the tree, for
        // columns or for the parent's parts.
        if(item.getParentItem() == null){
            updateTdeColumns();
        }
        else{
            updateTdeChildFields(item.getParentItem());
        }
        // After a move up, the row displaced by the move sits right below the moved row.
        refreshIconAfterMove(item, siblingAt(item, 1));
    }

    @Override
    public void itemMovedDown(int origin, TreeItem item) {
        if (!isAllowedToModifyTDE())
            return;

        if(item.getParentItem() == null){
            updateTdeColumns();
        }
        else{
            updateTdeChildFields(item.getParentItem());
        }
        // After a move down, the displaced row sits right above.
        refreshIconAfterMove(item, siblingAt(item, -1));
    }

    /**
     * Returns the item delta rows away from the given item among its siblings: the children of
     * its parent item, or the top-level items of the tree.
     */
    private TreeItem siblingAt(TreeItem item, int delta) {
        // The delta must land on an existing sibling, the row displaced by the move.
        TreeItem parentItem = item.getParentItem();
        if (parentItem != null) {
            return parentItem.getItem(parentItem.indexOf(item) + delta);
        }
        Tree tree = item.getParent();
        return tree.getItem(tree.indexOf(item) + delta);
    }

    private void refreshIconAfterMove(TreeItem itemMoved, TreeItem itemPrevPosition) {
        if (itemMoved != null && itemMoved.getData() != null) {
            ColumnRelations colRel = (ColumnRelations) itemMoved.getData();
            Column col = colRel.getColumn();

            refreshDomainProblem(itemMoved, col);
        }

        if (itemPrevPosition != null && itemPrevPosition.getData() != null) {
            ColumnRelations colRel = (ColumnRelations) itemPrevPosition.getData();
            Column col = colRel.getColumn();

            refreshDomainProblem(itemPrevPosition, col);
        }
    }

    private void updateTdeColumns(){
        if (treeColumns != null) {
            // Rewrites positions and list slots from the tree: rows A, B, C get positions "1",
            // "2", "3" in slots 0, 1, 2. The model list must have at least as many entries as the
            // tree.
            for (int i=0; i<treeColumns.getItemCount(); i++) {
                ColumnRelations colRel = (ColumnRelations) treeColumns.getItem(i).getData();
                if (colRel != null) {
                    Column col = colRel.getColumn();
                    col.setPosition(String.valueOf(i+1));
                    tdeTable.getColumn().set(i, col);
                }
            }
        }
    }

    private void updateTdeChildFields(TreeItem parentItem) {

        ColumnRelations colRels = (ColumnRelations) parentItem.getData();
        Column combinedField = colRels.getColumn();

        TreeItem[] childItems = parentItem.getItems();
        for (int i = 0; i < childItems.length; i++) {

            ColumnRelations colRel = (ColumnRelations) childItems[i].getData();
            // An unknown part row has no ColumnRelations, so its name is read from the row's text.
            String colName = (colRel != null) ? colRel.getColumn().getName() : childItems[i].getText(0);

            // The i-th part entry is renamed and renumbered in place, so the part list must have
            // as many entries as the parent has child rows.
            ColumnRelationship colRelShip = combinedField.getColumnRelationship().get(i);
            colRelShip.setColumn(colName);
            colRelShip.setPosition(i+1 + "");


            tdeTable.getColumn(combinedField.getName()).getColumnRelationship().set(i,colRelShip);
        }

    }

    @Override
    public void itemRemove(int origin, TreeItem[] item) {
 
        // Without permission nothing is removed.
        if (isAllowedToModifyTDE()) {
            
            switch (origin) {
                case 1:

                    for (int i = 0; i < item.length; i++) {

                        TreeItem treeItem = item[i];


                        if (treeItem.getParentItem() == null) {

                            ColumnRelations colRel = (ColumnRelations) treeItem.getData();

                            // A top-level row removes its related objects and the column from the
                            // table, then its problems, and only then is it disposed, while
                            // indexOf can still find it.
                            removeRelatedObjects(colRel);

                            removeProblemMarkers(treeItem);

                            treeItem.dispose();

                        } else {
                            TreeItem parentItem = treeItem.getParentItem();

                            ColumnRelations parentRel = (ColumnRelations) parentItem.getData();
                            ColumnRelations colRel = (ColumnRelations) treeItem.getData();


                            // A part row removes its entry from the combined field, then the
                            // remaining parts are renumbered from the tree.
                            List<ColumnRelationship> colRelationships = tdeTable.getColumn(parentRel.getColumn().getName()).getColumnRelationship();
                            if (colRelationships != null) {

                                // After this the parent's list has one entry fewer than before. An
                                // unknown child column's row has no ColumnRelations: its entry is
                                // the one at the row's position.
                                if (colRel != null) {
                                    colRelationships.remove(tdeTable.getColumnRelation(parentRel.getColumn(), colRel.getColumn()));
                                } else {
                                    colRelationships.remove(parentItem.indexOf(treeItem));
                                }
                            }

                            treeItem.dispose();

                            updateTdeChildFields(parentItem);
                        }

                    }

                    // The redraw is queued until the current event has finished.
                    Display.getDefault().asyncExec(new Runnable() {
                          public void run() {
                            migColumns.getGridMovableItems().redraw();
                           }  
                      }); 
                    // if a column has been deleted more or less columns can be mapped to a domain, thus
                    // possible errors each time a column gets deleted
                    // not sure if this is OK performance wise:
                    refreshReferenceCompanyFieldValues();

                    // After the removals row indexes have shifted, so all markers are cleared and
                    // domains and columns are validated again before markers are redrawn.
                    this.eraseGridProblemMarkers();

                    // check domains on second layer
                    getValidateTable().validateDomains(false);

                    // check all columns again:
                    validateColumns();
                    // update marker bar
                    setProblemMarkers(getEditor().getProblems());

                    // The selection moves to the first row, as the removed row no longer exists.
                    selectFirstColumn();
                    break;
                default:
                    break;
            }

        }
    }


    public void removeRelatedObjects(ColumnRelations colRel){
        // Only related objects that are set are removed, then the column itself.
        if (colRel.getTableRelationship() != null)
            tdeTable.getTableRelationship().remove(colRel.getTableRelationship());
    
        if (colRel.getReleaseNotes() != null)
            tdeTable.getAttachment().remove(colRel.getReleaseNotes());
    
        if (colRel.getTechnicalDoc() != null)
            tdeTable.getAttachment().remove(colRel.getTechnicalDoc());
    
        if (colRel.getTableMessage() != null)
            tdeTable.getTableMessage().remove(colRel.getTableMessage());
    
        tdeTable.getColumn().remove(colRel.getColumn());            
    }

    @Override
    public boolean itemCanRemove(int origin, TreeItem[] item) {
        
        boolean isAllowed = true;
        
        // The loop stops at the first row that may not be removed. A child row or a row with
        // errors is skipped, and the rows after it are still checked. An empty
        // array returns true.
        for (int i=0; i<item.length && isAllowed; i++) {
            
            TreeItem treeItem = item[i];
            
            if (treeItem.getParentItem() != null) {
                // can always remove a child field
                continue;
            }
            
            // not allowed to remove following fields:
            // - fields used as index fields
            // - fields used as child fields
            
            // can remove columns that have errors:
            if (rowHasErrors(treeItem)) {
                continue;
            }
            
            ColumnRelations colRel = (ColumnRelations) treeItem.getData();
            Column col = colRel.getColumn();
            // A top-level column is refused when another field uses it as a part or an index uses
            // it.
            if (tdeTable.isChildField(col)) {
                isAllowed = false;
            } else if (tdeTable.isIndexField(col)) {
                isAllowed = false;
            }

        }
        return isAllowed;
    }

    private boolean rowHasErrors(TreeItem item) {
        
        // Matches by row only, whatever the image.
        if (!errorRows.isEmpty()) {
            Iterator iterator = errorRows.iterator();
            while (iterator.hasNext()){
                RowWithErrors errorRow =(RowWithErrors) iterator.next();  
                if (errorRow.row.equals(item)) {
                    return true;
                }
            }
        }
        return false;
    }
    @Override
    public void itemCellChanged(int origin, TreeItem item, int gridRow, int gridColumn) {

        switch (origin) {
            case 1:

                // Row data is null for an unknown part row, which holds only the child key.
                ColumnRelations clmRelations = (ColumnRelations) item.getData();

                ColumnRelationship childClmRel = (ColumnRelationship) item.getData("CHILD_COLUMN_INFO");

                switch (gridColumn) {

                    case 0:
                        // Marks a name edit so itemFocusLost re-validates it later.
                        mColumnChanged = true;

                        if (isAllowedToModifyTDE()) {
                            // if a field is child of a combine field, check if this field
                            // exists in the current table
                            if (childClmRel != null) {

                                // if a field could be found, display its label in the editor

                                childClmRel.setColumn(item.getText(gridColumn));

                                // The part is renamed and rebound to the table's column of that
                                // name; an unknown name shows "* unknown column *" and removes the
                                // row's relations.
                                Column childColumn =
                                    tdeTable.getColumn(childClmRel.getColumn().trim());

                                // a child field exists for the given name
                                if (childColumn != null) {
                                    item.setText(2, childColumn.getDescription());
                                    setColumnRelations(item, childColumn, true);

                                } else {
                                    item.setText(2, "* unknown column *");
                                    item.setData(null);
                                }
                            } else {
                                // A top-level rename also moves the relationship's from-column.
                                Column column = clmRelations.getColumn();
                                column.setName(item.getText(gridColumn));
                                updateTableRelationshipFromColumnName(clmRelations.getTableRelationship(),
                                    item.getText(gridColumn));
                            }
                        } else {
                            // Without permission the cell is reset from the model.
                            if (childClmRel != null) {
                                item.setText(gridColumn, childClmRel.getColumn().trim());
                            } else {
                                item.setText(gridColumn, clmRelations.getColumn().getName());
                            }
                        }
                        break;
                    case 1:
                        // Label, description and domain cells change only top-level columns; edits
                        // on part rows are ignored.
                        if (childClmRel == null) {

                            Column column = clmRelations.getColumn();
                            if (isAllowedToModifyTDE()) {
                                column.setDescriptionReference(item.getText(gridColumn));
                            } else {
                                item.setText(gridColumn, column.getDescriptionReference());
                            }
                            setStyleColumn();
                        }
                        break;
                    case 2:
                        if (childClmRel == null) {
                            Column column = clmRelations.getColumn();
                            if (isAllowedToModifyTDE()) {
                                column.setDescription(item.getText(gridColumn));
                            } else {
                                item.setText(gridColumn, column.getDescription());
                            }
                            setStyleColumn();
                        }
                        break;

                    case 4:
                        if (childClmRel == null) {
                            Column column = clmRelations.getColumn();
                            if (isAllowedToModifyTDE()) {
                                // Typing a domain on a column without a datatype creates one
                                // first.
                                if (column.getDataType() == null) {
                                    column.setDataType(new datatype());
                                }
                                column.getDataType().setName(item.getText(gridColumn));
                            } else {
                                if (column.getDataType() != null) {
                                    item.setText(gridColumn, column.getDataType().getName());
                                }
                            }
                        }
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean itemCanAdd(int origin) {
        // Adding is always offered here; itemAdd checks permission itself.
        return true;
    }

    @Override
    public void beforeInLineControlAdded(int origin, int gridRow, int gridColumn) {

        boolean isChild = false;

        switch (origin) {
            case 1:

                TreeItem[] selection = treeColumns.getSelection();
                // Whether the row is a part is taken from the current selection, not from the row
                // at gridRow.
                isChild = selection.length > 0 && selection[0].getParentItem() != null;

                TreeItem treeItem = treeColumns.getItem(gridRow);
                ColumnRelations colRel = (ColumnRelations) treeItem.getData();

                switch (gridColumn) {
                    case 0: {
                        if (!isChild) {
                            // A named column used as a part or in an index gets a read-only name
                            // cell; an unnamed one stays editable.
                            if (!colRel.getColumn().getName().trim().equalsIgnoreCase("")
                                && (tdeTable.isChildField(colRel.getColumn()) || tdeTable.isIndexField(colRel.getColumn()))) {
                                migColumns.setStyleColumn(0, SWT.READ_ONLY);
                            } else {
                                migColumns.setStyleColumn(0, mSwtControlStyle);
                            }
                        }
                        break;
                    }
                    case 2: {
                        if (isChild) {
                            migColumns.setStyleColumn(2, SWT.READ_ONLY);
                        } else {
                            migColumns.setStyleColumn(2, mSwtControlStyle);
                        }
                        break;
                    }

                    case 4: {
                        // Part rows and combined fields get a read-only domain cell.
                        if (isChild || colRel.getColumn().getIsCombined()) {
                            migColumns.setStyleColumn(4, SWT.READ_ONLY);
                        } else {
                            migColumns.setStyleColumn(4, mSwtControlStyle);
                        }

                        break;
                    }
                }
                break;
        }
    }

    @Override
    public void afterInLineControlAdded(int origin, int gridRow, int gridColumn) {

        // so by default always editable
        // this is always reset after focus lost..no matter what
        migColumns.setStyleColumn(0, 0);
        // Cleared so only an edit made in this control triggers revalidation on focus loss.
        mColumnChanged = false;

        switch (origin) {
            case 1:

                final TreeItem[] selection = treeColumns.getSelection();
                final ColumnRelations columnRelations = (ColumnRelations) selection[0].getData();

                switch (gridColumn) {
                    case 1:
                        final Text text = migColumns.getInLineTextBox();
                        // The label browse key is added only with permission; it searches on the
                        // row's label cell and updates the column like the Browse button.
                        if (mTableEditor.hasPermission()) {
                            text.addListener(SWT.KeyDown, new BrowseKeyListener(){

                                @Override
                                public void handleBrowse() {
                                    List<String> selectedItem =
                                        openBrowseLabelDialog(treeColumns
                                                                  .getItem(mIndexCurrentColumn).getText(1),
                                            false);

                                    TreeItem treeItem = treeColumns.getSelection()[0];

                                    if (selectedItem != null) {
                                        treeItem.setText(gridColumn, selectedItem.get(0).toString());
                                        updateLabelData(selectedItem.get(0).toString(),
                                            selectedItem.get(1).toString());

                                        // holding Arrow key effects that last applied text of this textbox is
                                        // evaluated... so check the current text of this field :
                                        getValidateTable().validateLabel(mIndexCurrentColumn, txtColumnLabel.getText());

                                        // update problem bar
                                        setProblemMarkers(getEditor().getProblems());

                                    }
                                    // select next cell too..
                                    migColumns.selectNextCell(treeItem, gridColumn - 1, gridRow);

                                }});
                        }

                        break;
                    case 4:
                        // The domain browse key searches on the typed text, then reads the domain
                        // and checks its problem.
                        final Text dText = migColumns.getInLineTextBox();
                        if (mTableEditor.hasPermission()) {
                            dText.addListener(SWT.KeyDown, new BrowseKeyListener(){

                                @Override
                                public void handleBrowse() {
                                    List<String> selectedItem = openBrowseDomainsDialog(dText.getText());

                                    TreeItem treeItem = treeColumns.getSelection()[0];

                                    if (selectedItem != null) {
                                        treeItem.setText(gridColumn, selectedItem.get(0).toString());
                                        updateDomainData(treeItem.getText(gridColumn));

                                        readDomainData(columnRelations.getColumn(), txtDomainName.getText());
                                        refreshDomainProblem(treeColumns.getSelection()[0],
                                            columnRelations.getColumn());

                                    }
                                    // select next cell too..even if no item was selected..
                                    migColumns.selectNextCell(treeItem, gridColumn - 1, gridRow);

                                }});                            
                        }

                        break;
                }

                break;
        }
    }

    @Override
    public void itemFocusLost(int origin, TreeItem item, int gridRow, int gridColumn) {

        switch (origin) {
            case 1:

                if (item.getParentItem() == null) {
                    final Column columnData = ((ColumnRelations) item.getData()).getColumn();

                    switch (gridColumn) {
                        case 0:

                            // An emptied name removes the whole row.
                            if (item.getText(gridColumn).trim().equalsIgnoreCase("")) {
                                TreeItem[] items = new TreeItem[1];
                                items[0] = item;
                                itemRemove(origin, items);
                            } else if (mColumnChanged) {
                                // check all columns again:
                                validateColumns();
        
                                // this sets the correct description in grid
                                checkReuseLabel(item);
        
                                // A changed name reruns column validation, looks the label up
                                // again and checks the domain problem.
                                refreshDomainProblem(treeColumns.getSelection()[0], columnData);
                            }
                            break;
                        case 1:
                            if (columnData.getDescriptionReference() != null &&
                                !columnData.getDescriptionReference().trim().equalsIgnoreCase("")) {
                                // A label resolves its description; an unknown label empties the
                                // description. The description cell is then made read-only.
                                String labelDesc = getValidateTable()
                                    .validateLabel(mIndexCurrentColumn, columnData.getDescriptionReference());
                            
                                if (labelDesc != null) {
                                    columnData.setDescription(labelDesc);
                                    item.setText(2, labelDesc);
                                }else{
                                    columnData.setDescription("");
                                    item.setText(2, "");                                    
                                }
        
        
                                // description could be updated set description read only:
                                migColumns.setStyleColumn(2, SWT.READ_ONLY);
        
                                // update problem bar
                                setProblemMarkers(getEditor().getProblems());
                            } else {
                                // can edit description again
                                migColumns.setStyleColumn(2, 0);

                            }
                            break;
        
                        case 4:
                            // Leaving the domain cell loads the domain and checks its problem.
                            if (columnData.getDataType() != null && columnData.getDataType().getName() != null) {
                                // refresh fields to whether table is valid for acceptance
                                readDomainData(columnData, columnData.getDataType().getName());
        
                                refreshDomainProblem(item, columnData);
        
                            }
                            break;
                    }
                }
                break;
        }
    }


    /**
     * The column must have a non-null label code.
     */
    private void checkReuseLabel(TreeItem item) {

        Column columnData = ((ColumnRelations) item.getData()).getColumn();

        // Label code "tccom001.item" is looked up; an empty code uses the table and column name
        // instead.
        String labelCode = columnData.getDescriptionReference().trim();
        if (labelCode.trim().equalsIgnoreCase("")) {
            // Default label code: the table name, then "." and the column name. Table "tccom001"
            // with column "item" gives "tccom001.item".
            labelCode = tdeTable.getName() + "." + columnData.getName().trim();
        }

        ICMStore cmStore = CMFactory.createCMStore(getProject());
        String labelDesc = cmStore.getComponentDescription(FourglStudioFileExtensions.ComponentFileType.Label, labelCode);
        // A found non-empty description sets code and description on row and model; otherwise both
        // are cleared, even a code the user typed.
        if (labelDesc != null && !labelDesc.trim().equalsIgnoreCase("")) {
            item.setText(2, labelDesc);
            item.setText(1, labelCode);
            columnData.setDescriptionReference(labelCode);
            columnData.setDescription(labelDesc);

        } else {
            item.setText(2, "");
            item.setText(1, "");
            columnData.setDescriptionReference("");
            columnData.setDescription("");
        }
    }

    private void eraseGridProblemMarkers() {
        Image image = null;
        
        if (treeColumns != null) {
            for (int i = 0; i < treeColumns.getItemCount(); i++) {

                // Only top-level rows are cleared.
                if (treeColumns.getItem(i).getImage() != null) {
                    treeColumns.getItem(i).setImage(image);
                }
    
            }
        }
    }

    @Override
    public void itemCellHyperlinkActivated(int origin, TreeItem item, int gridColumn) {

        ColumnRelations clmRelations = (ColumnRelations) item.getData();

        switch (origin) {
            case 1:

                switch (gridColumn) {
                    case 3:
                        // Cell 3 opens the label, cell 5 the domain, cell 6 the column's hooks in
                        // the script editor.
                        String sLabelCode = clmRelations.getColumn().getDescriptionReference();
                        if (sLabelCode != null && sLabelCode.length() > 0) {
                            openLabelEditor(sLabelCode);
                        }
     
                        break;

                    case 5:

                        if (clmRelations.getColumn().getDataType() != null) {
                            String sDomainCode = clmRelations.getColumn().getDataType().getName();
                            if (sDomainCode != null && sDomainCode.length() > 0) {
                                openDomainEditor(sDomainCode);
                            }
                        }
     
                        break;
                    case 6:

                        mEditor = mTableEditor.getScriptEditor();
                        if (mEditor != null) {
                            openSourceEditor(clmRelations.getColumn());
                        }

                        break;
                    default:
                        break;
                }
                break;
        }
    }

    private void openSourceEditor(Column column) {

        Object[] selectedItem = null;
        ArrayList<FourglFunction> elements = new ArrayList<FourglFunction>();

        ArrayList<FourglFunction> fourglFunctions = mEditor.getModel().getFunctions();
        for (FourglFunction fourglFunction : fourglFunctions) {

            // Lists functions whose name starts with "table.column"; for "tccom001" and "item"
            // that includes "tccom001.item.check".
            if (fourglFunction.getName().startsWith(tdeTable.getName() + "." + column.getName())) {
                elements.add(fourglFunction);
            }

        }
        ViewFieldHooksDialog dialog = new ViewFieldHooksDialog(m_shell);
        dialog.setTitle("View Source");
        dialog.setInput(elements);
        if (dialog.open() == IDialogConstants.OK_ID) {
            selectedItem = dialog.getResult();
            if (selectedItem.length > 0 && selectedItem[0] instanceof FourglFunction) {
                FourglFunction function = (FourglFunction) selectedItem[0];

                // The chosen function's name is selected in the script editor.
                if (selectedItem[0] != null && !function.getName().isEmpty()) {
                    mEditor.focusScript();
                    mEditor.selectAndReveal(function.getNameOffset(), function.getNameLenght() );
                }

            }

        }

    }

    private void openLabelEditor(String aLabelCode) {

        if (getEditorInput() instanceof IStorageEditorInput) {
            try {
                IStorage storage = ((IStorageEditorInput) getEditorInput()).getStorage();
                // Storage-based inputs open the label read-only through the storage's project
                // properties; others open the label editor for the project.
                if (storage instanceof TDEStorage) {
                    LNStudioCommonUIPlugin.openReadOnlyEditor(((TDEStorage) storage).getProjectProperties(),
                        FourglStudioFileExtensions.ComponentFileType.Label, aLabelCode, null);

                } else {
                    LNStudioCommonUIPlugin.getDefault().openComponentEditor(aLabelCode, FourglStudioFileExtensions.ComponentFileType.Label.getItemType(),
                        getProject(), false);
                }
            } catch (CoreException e) {
            }
        }
    }

    private void openDomainEditor(String aDomainCode) {

        if (getEditorInput() instanceof IStorageEditorInput) {
            try {
                IStorage storage = ((IStorageEditorInput) getEditorInput()).getStorage();

                LNStudioCommonUIPlugin.getDefault().openComponentEditor(storage, aDomainCode, FourglStudioFileExtensions.ComponentFileType.Domain,
                    getProject(), false);

            } catch (CoreException e) {
            }
        }
    }

    private void removeProblemMarkers(TreeItem treeItem) {
        // remove any existing matching problems on this item:
        List<Problem> problems = getEditor().getProblems();
        Iterator<Problem> it = problems.listIterator();
        while (it.hasNext()) {
            Problem problem = it.next();
            // Removes every problem whose index equals the row's index, whatever its origin.
            if (problem.getProblemIndex() == treeColumns.indexOf(treeItem)) {
                it.remove();
            }
        }
    }

    private void setProblemMarkers(List<Problem> problems)
    {
        boolean errorDisplayed = false;
        boolean sectMess = false;
        boolean detSectMess = false;
        // The row list is rebuilt from the given problems on each call.
        this.errorRows.clear();

        Iterator<Problem> it = problems.listIterator();
        while (true) {
            if (!it.hasNext()) {
                // Section messages not set by any problem are cleared at the end.
                if (!sectMess) {
                    super.setErrorMessage(this.columnsSectionMessage, null);
                }

                if (!detSectMess) {
                    super.setErrorMessage(this.columnDetailsSectionMessage, null);
                }

                // Clear the images of rows that no longer have a problem, then mark the new ones
                Image image = null;
                if (this.treeColumns != null) {
                    for (int i = 0; i < this.treeColumns.getItemCount(); i++) {
                        if (this.treeColumns.getItem(i).getImage() != null) {
                            boolean removeImage = true;
                            for (RowWithErrors errorRow : this.errorRows) {
                                // A row keeps its icon when some entry has the same row and an
                                // equal image; that entry is marked present so it is not set
                                // again.
                                if ((errorRow.row.equals(this.treeColumns.getItem(i))) && (errorRow.image.equals(this.treeColumns.getItem(i).getImage()))) {
                                    errorRow.presentOnForm = true;
                                    removeImage = false;
                                }
                            }

                            if (removeImage) {
                                this.treeColumns.getItem(i).setImage(image);
                            }

                        }

                    }

                    for (RowWithErrors errorRow : this.errorRows) {
                        if (!errorRow.presentOnForm) {
                            errorRow.row.setImage(errorRow.image);
                        }

                    }
                }

                // The form is laid out again since message texts may change its size.
                this.form.reflow(true);
                return;
            }

            Problem problem = it.next();
            String problemText = problem.getProblemText();
            // The case labels name ProblemOrigin constants. The decompiled code switched on positions
            // in a synthetic switch table (9, 12, 13, 16, 20, 21 and 23 stood for TablePermit,
            // TableFieldRef, ColumnRef, LabelName, FieldName, DomainName and InitialValue). Naming the
            // constants keeps that mapping when the enum is reordered.
            switch (problem.getProblemOrigin()) {
                case TIV:
                case PidSource:
                case PidObject:
                case SessionName:
                case AdditionalFileName:
                case AdditionalFileDesc:
                case ModuleName:
                case TableName:
                case TableUpdRef:
                case TableDelRef:
                case ReportName:
                // The switch table also listed one more origin here that the current enum does not
                // declare; like these, it changed nothing.
                case LabelOfObject:
                case TableIndex:
                case IndexField:
                case DomainDesc:
                default:
                    break;
                case TableFieldRef:
                case ColumnRef:
                    if (!errorDisplayed) {
                        super.setErrorMessage(this.columnsSectionMessage, problemText);
                        sectMess = true;
                    }

                    // The problem index must be a top-level row index of the tree.
                    RowWithErrors rowError = new RowWithErrors(this.treeColumns.getItem(problem.getProblemIndex()), FourglstudioUiPlugin.getImage("error.gif"));
                    this.errorRows.add(rowError);
                    break;
                case LabelName:
                    if (!errorDisplayed) {
                        super.setErrorMessage(this.columnDetailsSectionMessage, problemText);
                        detSectMess = true;
                    }

                    RowWithErrors rowError10 = new RowWithErrors(this.treeColumns.getItem(problem.getProblemIndex()), FourglstudioUiPlugin.getImage("error.gif"));
                    this.errorRows.add(rowError10);
                    break;
                case FieldName:
                    if (!errorDisplayed) {
                        super.setErrorMessage(this.columnsSectionMessage, problemText);
                        sectMess = true;
                        // Only a FieldName problem of error type locks the message; later problems
                        // still mark rows but no longer replace the text.
                        if (problem.getProblemType() == FourglstudioEnums.MessageType.error) {
                            errorDisplayed = true;
                        }
                    }
                    RowWithErrors rowError11 = new RowWithErrors(this.treeColumns.getItem(problem.getProblemIndex()), FourglstudioUiPlugin.getImage("error.gif"));
                    this.errorRows.add(rowError11);
                    break;
                case DomainName:
                    if (!errorDisplayed) {
                        super.setErrorMessage(this.columnsSectionMessage, problemText);
                        sectMess = true;
                    }

                    RowWithErrors rowError13 = new RowWithErrors(this.treeColumns.getItem(problem.getProblemIndex()), FourglstudioUiPlugin.getImage("error.gif"));
                    this.errorRows.add(rowError13);
                    break;
                case TablePermit:
                    if (!errorDisplayed) {
                        super.setWarningMessage(this.columnsSectionMessage, problemText);
                        sectMess = true;
                    }

                    // A table permit problem shows a warning and disables all editing, without
                    // marking a row.
                    disableAllFields();
                    break;
                case InitialValue:
                    if (!errorDisplayed) {
                        super.setWarningMessage(this.columnsSectionMessage, problemText);
                        sectMess = true;
                    }

                    // Initial value problems get the warning icon instead of the error icon.
                    RowWithErrors rowError12 = new RowWithErrors(this.treeColumns.getItem(problem.getProblemIndex()), FourglstudioUiPlugin.getImage("warning.gif"));
                    this.errorRows.add(rowError12);
                }

            
        }
    }

    private void disableAllFields()
    {
        this.migColumns.getBtnAdd().setEnabled(false);
        this.migColumns.getBtnDown().setEnabled(false);
        this.migColumns.getBtnUp().setEnabled(false);
        this.migColumns.getContextMenu().setEnabled(false);
        // Boolean.valueOf(false) unboxes to false inside enableDisableFields.
        enableDisableFields(Boolean.valueOf(false));
        this.cmbDeleteMode.setEnabled(false);
        this.cmbUpdateMode.setEnabled(false);
        if (this.backendSupportsReferenceCompanyField) {
            this.chkIsInterCompany.setEnabled(false);
            this.cmbReferenceCompField.setEnabled(false);
        }
    }

    private void enableDisableFields(Boolean enable)
    {
        this.txtColumnName.setEnabled(enable.booleanValue());
        this.txtColumnLabel.setEnabled(enable.booleanValue());
        this.frmColumnDescription.setEnabled(enable.booleanValue());
        this.btnBrowseLabel.setEnabled(enable.booleanValue());
        this.chkIsCombined.setEnabled(enable.booleanValue());
        this.chkMandatoryInput.setEnabled(enable.booleanValue());
        this.txtElements.setEnabled(enable.booleanValue());
        this.txtDomainName.setEnabled(enable.booleanValue());
        this.btnBrowseDomain.setEnabled(enable.booleanValue());
        this.txtDataType.setEnabled(enable.booleanValue());
        this.txtDataTypeLength.setEnabled(enable.booleanValue());
        this.chkGenerateUniqueDefaultValue.setEnabled(enable.booleanValue());
        this.cmbDefaultValue.setEnabled(enable.booleanValue());
        this.txtReferenceTableName.setEnabled(enable.booleanValue());
        this.btnBrowseTable.setEnabled(enable.booleanValue());
        this.cmbReferenceMode.setEnabled(enable.booleanValue());
        this.txtReferenceMessageName.setEnabled(enable.booleanValue());
        this.btnBrowseMessage.setEnabled(enable.booleanValue());
        this.txtRelNotes.setEnabled(enable.booleanValue());
        this.txtTechDoc.setEnabled(enable.booleanValue());
        if (this.backendSupportsReferenceCompanyField) {
            this.chkIsInterCompany.setEnabled(enable.booleanValue());
            // When enabling, the company combo follows the inter-company box; when disabling, the
            // combo is left as it is.
            if (enable.booleanValue())
                this.cmbReferenceCompField.setEnabled(this.chkIsInterCompany.getSelection());
        }
    }

    @Override
    public boolean itemCanMove(int origin, TreeItem[] item, FourglstudioEnums.Direction direction)
    {
        return isAllowedToModifyTDE();
    }

    private void setColumnTabControls()
    {
        // Part rows are fully disabled; combined fields lock domain, elements and default value;
        // other columns follow the permission, and index fields keep elements read-only.
        if (isSelectedPartOfCombined().booleanValue()) {
            enableDisableFields(Boolean.valueOf(false));
            return;
        }
        enableDisableFields(Boolean.valueOf(true));
        setColumnNameStyle();

        if (this.chkIsCombined.getSelection())
        {
            this.chkMandatoryInput.setEnabled(false);
            this.txtDomainName.setEditable(false);
            this.txtElements.setEditable(false);
            this.chkGenerateUniqueDefaultValue.setEnabled(false);
            this.cmbDefaultValue.setEditable(false);
            this.btnBrowseDomain.setEnabled(false);
        }
        else {
            this.chkMandatoryInput.setEnabled(this.mTableEditor.hasPermission());
            if (this.tdeTable.isIndexField(getSelectedColumn()))
                this.txtElements.setEditable(false);
            else {
                this.txtElements.setEditable(this.mTableEditor.hasPermission());
            }
            this.txtDomainName.setEditable(this.mTableEditor.hasPermission());
            this.cmbDefaultValue.setEditable(this.mTableEditor.hasPermission());
            this.btnBrowseDomain.setEnabled(this.mTableEditor.hasPermission());
        }
    }

    private void setColumnNameStyle()
    {
        Column col = getSelectedColumn();
        /*
         * A child field or an index field that already has a name cannot be renamed.
         */
        if (col.getName().trim().equalsIgnoreCase("") || (!this.tdeTable.isChildField(col) && !this.tdeTable.isIndexField(col)))
        {
        	this.txtColumnName.setEditable(true);
        }
        else
        {
        	this.txtColumnName.setEditable(false);
        }
    }

    private void refreshDomainProblem(TreeItem aRow, Column aColumn)
    {
        // The row icon is cleared, the domain validated for this row index and the markers
        // redrawn.
        int index = this.treeColumns.indexOf(aRow);
        Image image = null;
        aRow.setImage(image);
        ValidateTable aValidateTable = getValidateTable();
        aValidateTable.validateDomain(index, aColumn, true);
        setProblemMarkers(getEditor().getProblems());
    }

    private void setReferenceTabControls()
    {
        // Without a relationship or name, message, modes and company field are cleared and
        // disabled.
        if ( (getSelectedTableRelationship() == null) || (this.txtReferenceTableName.getText().equalsIgnoreCase(""))) {
            this.txtReferenceMessageName.setText("");
            this.txtReferenceMessageName.setEditable(false);
            this.cmbDeleteMode.setText("");
            this.cmbUpdateMode.setText("");
            if (this.backendSupportsReferenceCompanyField) {
                this.chkIsInterCompany.setSelection(false);
                this.cmbReferenceCompField.setText("");
            }
            this.cmbReferenceMode.setEnabled(false);
            this.btnBrowseMessage.setEnabled(false);
        }
        else {
            this.cmbReferenceMode.setEnabled(this.mTableEditor.hasPermission());
            this.txtReferenceMessageName.setEditable(this.mTableEditor.hasPermission());
            this.btnBrowseMessage.setEnabled(this.mTableEditor.hasPermission());
        }
        setReferenceModeControls();
    }

    private void setReferenceModeControls()
    {
        // Not Applicable clears message, modes and company field; other modes rebuild the mode
        // lists.
        if ( (getSelectedTableRelationship() != null) && (!this.txtReferenceTableName.getText().equalsIgnoreCase("")) && (this.cmbReferenceMode.getText().equalsIgnoreCase(FourglstudioEnums.ColumnReferenceMode.NotApplicable.getItemDescription()))) {
            this.txtReferenceMessageName.setText("");
            this.cmbDeleteMode.setText("");
            this.cmbUpdateMode.setText("");
            if (this.backendSupportsReferenceCompanyField) {
                this.chkIsInterCompany.setSelection(false);
                this.cmbReferenceCompField.setText("");
            }
            this.txtReferenceMessageName.setEditable(false);
            this.btnBrowseMessage.setEnabled(false);
        }
        else {
            this.txtReferenceMessageName.setEditable(this.mTableEditor.hasPermission());
            this.btnBrowseMessage.setEnabled(this.mTableEditor.hasPermission());
            setDeleteModeAndUpdateMode();
        }
        setDeleteAndUpdateModeControls();
    }

    private void setDeleteAndUpdateModeControls()
    {
        // Delete, update, message and company controls are enabled only with a reference table, a
        // mode other than Not Applicable and permission.
        if ( (this.txtReferenceTableName.getText().equalsIgnoreCase("")) || (this.cmbReferenceMode.getText().equalsIgnoreCase(FourglstudioEnums.ColumnReferenceMode.NotApplicable.getItemDescription()))) {
            this.txtReferenceMessageName.setEditable(false);
            this.btnBrowseMessage.setEnabled(false);
            this.cmbDeleteMode.setEnabled(false);
            this.cmbUpdateMode.setEnabled(false);
            if (this.backendSupportsReferenceCompanyField) {
                this.chkIsInterCompany.setEnabled(false);
                this.cmbReferenceCompField.setEnabled(false);
            }
        }
        else {
            this.txtReferenceMessageName.setEditable(this.mTableEditor.hasPermission());
            this.btnBrowseMessage.setEnabled(this.mTableEditor.hasPermission());
            this.cmbDeleteMode.setEnabled(this.mTableEditor.hasPermission());
            this.cmbUpdateMode.setEnabled(this.mTableEditor.hasPermission());
            if (this.backendSupportsReferenceCompanyField)
                this.chkIsInterCompany.setEnabled(this.mTableEditor.hasPermission());
        }
    }

    private void setDeleteModeAndUpdateMode()
    {
        boolean isMandatory = this.chkMandatoryInput.getSelection();
        String referenceMode = this.cmbReferenceMode.getText();
        String companyField = (this.cmbReferenceCompField != null) ? this.cmbReferenceCompField.getText() : "";
        String deleteMode = this.cmbDeleteMode.getText();
        String updateMode = this.cmbUpdateMode.getText();

        this.cmbDeleteMode.removeAll();
        this.cmbUpdateMode.removeAll();

        // Example: not mandatory, Not Mandatory mode, no company field gives Cascade, Restricted,
        // Lookup, None and Nullify. Mandatory with Mandatory mode and a company field gives
        // Cascade, Lookup and None.
        if ( (!isMandatory) || (FourglstudioEnums.ColumnReferenceMode.Mandatory.getItemDescription().equalsIgnoreCase(referenceMode)) || (FourglstudioEnums.ColumnReferenceMode.MandatoryUnlessEmpty.getItemDescription().equalsIgnoreCase(referenceMode)))
        {
            this.cmbDeleteMode.add(FourglstudioEnums.ColumnDeleteMode.CascadeDelete.getItemDescription());
            this.cmbUpdateMode.add(FourglstudioEnums.ColumnUpdateMode.CascadeUpdate.getItemDescription());
            if (companyField.isEmpty()) {
                this.cmbDeleteMode.add(FourglstudioEnums.ColumnDeleteMode.Restricted.getItemDescription());
                this.cmbUpdateMode.add(FourglstudioEnums.ColumnUpdateMode.Restricted.getItemDescription());
            }
        }
        this.cmbDeleteMode.add(FourglstudioEnums.ColumnDeleteMode.Lookup.getItemDescription());
        this.cmbUpdateMode.add(FourglstudioEnums.ColumnUpdateMode.Lookup.getItemDescription());
        this.cmbDeleteMode.add(FourglstudioEnums.ColumnDeleteMode.None.getItemDescription());
        this.cmbUpdateMode.add(FourglstudioEnums.ColumnUpdateMode.None.getItemDescription());
        if (!isMandatory)
        {
            if ( (FourglstudioEnums.ColumnReferenceMode.NotMandatory.getItemDescription().equalsIgnoreCase(referenceMode)) || (FourglstudioEnums.ColumnReferenceMode.MandatoryUnlessEmpty.getItemDescription().equalsIgnoreCase(referenceMode)))
            {
                this.cmbDeleteMode.add(FourglstudioEnums.ColumnDeleteMode.Nullify.getItemDescription());
                this.cmbUpdateMode.add(FourglstudioEnums.ColumnUpdateMode.Nullify.getItemDescription());
            }

        }

        // A previous choice is kept when still offered, otherwise cleared.
        if (this.cmbDeleteMode.indexOf(deleteMode) >= 0)
            this.cmbDeleteMode.setText(deleteMode);
        else {
            this.cmbDeleteMode.setText("");
        }
        if (this.cmbUpdateMode.indexOf(updateMode) >= 0)
            this.cmbUpdateMode.setText(updateMode);
        else
            this.cmbUpdateMode.setText("");
    }

    private void readDomainData(Column aColumn, String domainName)
    {
        this.mReferenceTab.setEnabled(true);
        this.tdeDomain = ((DR_Domain) getItemTDE(getProject(), FourglStudioFileExtensions.ComponentFileType.Domain, domainName));

        // An unknown domain or one without a datatype leaves every field as it was.
        if ( (this.tdeDomain == null) || (this.tdeDomain.getDatatype() == null)) {
            return;
        }
        this.txtDataType.setText(this.tdeDomain.getDatatype().getNativeTypeName());
        if (aColumn.getDataType() == null)
            aColumn.setDataType(new datatype());
        // The column's native type and, further down, its length follow the domain.
        aColumn.getDataType().setNativeTypeBasedOnName(this.txtDataType.getText());

        if (this.tdeDomain.getDatatype().getNativeType().equalsIgnoreCase(FourglstudioEnums.DataType.Enumerated.getItemIndex())) {
            // Listeners are off while the list is cleared so the old default is not overwritten by
            // an empty text.
            setEnabledModifyListeners(false);
            this.cmbDefaultValue.removeAll();
            setEnabledModifyListeners(true);
            setEnumConstants(aColumn);
        }
        else if (this.tdeDomain.getDatatype().getNativeType().equalsIgnoreCase(FourglstudioEnums.DataType.Text.getItemIndex())) {
            updateTextTypeFields();
        } else {
            setEnabledModifyListeners(false);
            this.cmbDefaultValue.removeAll();
            this.chkGenerateUniqueDefaultValue.setSelection(false);
            this.cmbDefaultValue.setText("");
            setEnabledModifyListeners(true);
        }
        this.txtDataTypeLength.setText(this.tdeDomain.getDatatype().getMaxLength());
        aColumn.getDataType().setMaxLength(this.txtDataTypeLength.getText());
        setEnablementCheckboxGenerateUniqueInitalValue();
        refreshReferenceCompanyFieldValues();
    }

    private TDEProperties getItemTDE(IProject project, FourglStudioFileExtensions.ComponentFileType domain, String itemName)
    {
        TDEProperties tdeProperties = null;
        // Without a project the TDE is read through the editor input's storage; a CoreException
        // yields null.
        if (project == null) {
            if ((getEditorInput() instanceof TDEEditorInput)) {
                TDEStorage storage = null;
                try {
                    storage = (TDEStorage) ((TDEEditorInput) getEditorInput()).getStorage();
                    tdeProperties = RelatedComponents.getTDE(storage.getProjectProperties(),domain, itemName);
                }
                catch (CoreException e) {
                }
            }
        }
        else {
            tdeProperties = new GetComponentData(domain.getItemType(), itemName, project).getComponentTDE();
        }
        return tdeProperties;
    }

    @Override
    public void registerShortKeys(int origin)
    {
        // Key types 0, 1 and 2 copy, paste as fields and paste as children; each skips a disposed
        // tree.
        new ShortKey(this.migColumns, 0)
        {
            @Override
            public void fireDoIt(int keyType)
            {
                if (!TableEditorFields.this.treeColumns.isDisposed())
                    TableEditorFields.this.doCopy();
            }
        };
        new ShortKey(this.migColumns, 1)
        {
            @Override
            public void fireDoIt(int keyType)
            {
                if (!TableEditorFields.this.treeColumns.isDisposed())
                    TableEditorFields.this.doPaste(0);
            }
        };
        new ShortKey(this.migColumns, 2)
        {
            @Override
            public void fireDoIt(int keyType)
            {
                if (!TableEditorFields.this.treeColumns.isDisposed())
                    TableEditorFields.this.doPaste(1);
            }
        };
    }

    @Override
    public void unRegisterShortKeys(int origin)
    {
        ShortKey.deactivate(0);
        ShortKey.deactivate(1);
        ShortKey.deactivate(2);
    }

    private void doCopy()
    {
        TreeItem[] selection = this.treeColumns.getSelection();
        Transfer[] transferColumn = { TableColumnTransfer.getInstance() };
        // The selected rows go on the clipboard as TreeItems; TableColumnTransfer converts them
        // for pasting.
        this.clipBoard.setContents(new Object[] { selection }, transferColumn);
    }

    private void doPaste(int target)
    {
        if (!isSupportedType()) {
            return;
        }
        Transfer[] transferIn = { TableColumnTransfer.getInstance() };
        // Null clipboard contents end the paste.
        Object data = this.clipBoard.getContents(transferIn[0]);
        if (data == null) {
            return;
        }
        switch (target) {
        case 0:
            executePasteFields(data);
            break;
        case 1:
            executePasteChildren(data);
        }
    }

	@Override
	public void itemEscaped(int origin, TreeItem item, int gridRow,
			int gridColumn) {
		switch (origin) {
		case 1:
			// An empty top-level row is removed together with its problems
			if (item.getText(0).trim().equalsIgnoreCase("")
					&& item.getText(2).trim().equalsIgnoreCase("")
					&& item.getText(1).trim().equalsIgnoreCase("")
					&& item.getText(4).trim().equalsIgnoreCase("")
					&& item.getParentItem() == null) {

				// An empty top-level row removes its column and its field name and domain problems
				// before it is disposed.
				Column columnData = ((ColumnRelations) item.getData())
						.getColumn();
				tdeTable.getColumn().remove(columnData);

				getEditor().getTdeValidationFactory().removeProblems(
						ProblemOrigin.FieldName, gridRow);

				getEditor().getTdeValidationFactory().removeProblems(
						ProblemOrigin.DomainName, gridRow);

				setProblemMarkers(getEditor().getProblems());
				item.dispose();
			}
			break;
		}
	}

	/**
	 * Clipboard pasting on this page goes through doPaste instead.
	 */
	@Override
	public void executePaste(int origin, String clipboardData) {

	}

	@Override
	public String getTdeAsString(int origin) {
		return null;
	}

	// -------------------------------------------------------------------------
	// Public methods
	// -------------------------------------------------------------------------

	public void focusField(String fieldName) {

		Tree fields = migColumns.getGridMovableItems();

		// Selects the first top-level row whose name matches ignoring case, then notifies
		// selection listeners so the details follow as after a click; no match changes nothing.
		for (TreeItem field : fields.getItems()) {
			if (field.getText(0).equalsIgnoreCase(fieldName)) {
				fields.setFocus();
				fields.setSelection(field);
				fields.showItem(field);
				field.setExpanded(true);
				fields.notifyListeners(SWT.Selection, new Event());
				break;
			}
		}
	}

	/**
	 * Determines if the FDE hyperlink should be enabled or disabled on the form
	 * and sets the value accordingly.
	 */
	public void setFDEHyperlink() {

		boolean isEnabled = false;

		if (hplFDE != null) {

			// Only modules of type Dal_SE enable the link; with new generation the table file must
			// also be checked out.
			if (tdeTable.getDR_Module() != null
					&& tdeTable.getDR_Module().getDalTypeEnum() != null) {
				switch (tdeTable.getDR_Module().getDalTypeEnum()) {
				case Dal:
					isEnabled = false;
					break;
				case Dal_SE:
					isEnabled = true;
					break;
				case None:
					isEnabled = false;
					break;
				}
			}

			if (isEnabled && newFieldDepGeneration) {

				boolean isCheckedOut = false;
				if (tdeTable.getTDEPropertiesFile().getFile() instanceof IFile) {

					IResource tableFile = (IFile) tdeTable
							.getTDEPropertiesFile().getFile();

					isCheckedOut = CMFactory.createCMLocalRegistry(tableFile)
							.isCheckedout(tableFile);
				}

				if (!isCheckedOut) {
					isEnabled = false;
				}
			}

			hplFDE.setEnabled(isEnabled);
			hplFDE.setUnderlined(isEnabled);
		}
	}

	@Override
	public void setUpDownControls() {
		// When the whole context menu is disabled, moving and removing are disabled too.
		if (!migColumns.getContextMenu().isEnabled()) {
			migColumns.getBtnUp().setEnabled(false);
			migColumns.getBtnDown().setEnabled(false);
			migColumns.getContextMenuItemUp().setEnabled(false);
			migColumns.getContextMenuItemDown().setEnabled(false);
			migColumns.getContextMenuItemRemove().setEnabled(false);
		}
	}

	// -------------------------------------------------------------------------
	// Navigation location methods
	// -------------------------------------------------------------------------

	/**
	 * Stored navigation location:
	 * 
	 * - navigationSelectedColumn: (memento.putString) The top-level column of
	 * the current selection
	 */
	@Override
	public void storeNavigationLocation(IMemento memento) {
		Tree fields = migColumns.getGridMovableItems();
		// A selected part row stores its parent's name.
		if (fields.getSelectionCount() > 0) {
			TreeItem treeItem = fields.getSelection()[0];
			if (treeItem.getParentItem() != null) {
				treeItem = treeItem.getParentItem();
			}
			memento.putString("navigationSelectedColumn", treeItem.getText(0));
		}
	}

	@Override
	public void restoreNavigationLocation(IMemento memento) {
		// Selects the stored column again by name.
		focusField(memento.getString("navigationSelectedColumn"));
	}

	// -------------------------------------------------------------------------
	// IMatchLocator methods
	// -------------------------------------------------------------------------

	@Override
	public boolean visualizeMatch(MatchLocation location) {
		// Only matches on the Fields tab are handled. Where-used matches focus the field and the
		// reference message or table; an open declaration focuses the field but returns false.
		if (!location.getTabName().equals("Fields")) {
			return false;
		}

		switch (location.getType()) {

		case APPLICATION_SEARCH:

			if (location.getSearchType() == ApplicationSearchType.WHERE_USED_MESSAGE) {
				String fieldName = location.getDetailName();
				if (fieldName != null) {
					focusField(fieldName);
					propertiesTabFolder.setSelection(tabReference);
					propertiesTabFolder.showSelection();
					txtReferenceMessageName.setFocus();
					return true;
				}
			}

			if (location.getSearchType() == ApplicationSearchType.WHERE_USED_TABLES) {
				String fieldName = location.getDetailName();
				if (fieldName != null) {
					focusField(fieldName);
					propertiesTabFolder.setSelection(tabReference);
					propertiesTabFolder.showSelection();
					txtReferenceTableName.setFocus();
					return true;
				}
			}

			break;

		case OPEN_DECLARATION:

			String fieldName = location.getDetailName();
			if (fieldName != null) {
				focusField(fieldName);
			}
			break;

		}

		return false;
	}
		
}
