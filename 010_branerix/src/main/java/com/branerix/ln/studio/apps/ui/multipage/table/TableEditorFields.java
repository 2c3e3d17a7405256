package com.branerix.ln.studio.apps.ui.multipage.table;

import com.branerix.erpln.jca.connectivity.preferences.WindowsRegistry;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener;
import com.branerix.ln.studio.apps.ui.multipage.MovableItemGrid;
import com.branerix.ln.studio.apps.ui.multipage.label.LabelDescriptionProvider;
import com.branerix.ln.studio.apps.ui.script.ScriptEditor;
import com.branerix.ln.studio.common.connectivity.RequiredStudioCapabilities;
import com.branerix.ln.studio.common.core.model.tde.concrete.Attachment;
import com.branerix.ln.studio.common.core.model.tde.concrete.Column;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Domain;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.model.tde.concrete.TableMessage;
import com.branerix.ln.studio.common.core.model.tde.concrete.TableRelationship;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.ui.search.IMatchLocator;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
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
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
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
 */
public class TableEditorFields extends AbstractComponentFormPage implements IMovableGridItemListener, IMatchLocator {

	// A tree row that carries an error image.
	private final class RowWithErrors {
		/**
		 * The tree row this entry marks.
		 */
		public TreeItem row;
		public Image image;
		/**
		 * Starts false for every new entry; the constructor sets it to false again.
		 */
		public boolean presentOnForm = false;

		private RowWithErrors(TreeItem row, Image image) {
			this.row = row;
			this.image = image;
			presentOnForm = false;
		}
	}

	private TableEditor tableEditor;

	// Table Column Section
	private Section columnSection;
	private Section propertiesSection;
	private Section toolsSection;

	/**
	 * Passed to setOrigin, so rows are moved starting at grid column 1 (zero-based).
	 */
	private static final int GRID_COLUMNS = 1;
	/**
	 * Indexes into the tree's columns. They must follow the order of the addColumn and
	 * addImageColumn calls in createFieldsGrid: Name, Label, Description, open-label image,
	 * Domain, open-domain image, then the Hooks column. The Hooks column exists only when the
	 * editor has a script editor.
	 */
	private static final int COLUMN_NAME = 0;
	private static final int COLUMN_LABEL = 1;
	private static final int COLUMN_DESCRIPTION = 2;
	private static final int COLUMN_OPEN_LABEL = 3;
	private static final int COLUMN_DOMAIN = 4;
	private static final int COLUMN_OPEN_DOMAIN = 5;
	private static final int COLUMN_VIEW_SOURCE = 6;
	
	/**
	 * Target kinds passed through getPasteSelectionListener to doPaste.
	 */
	private static final int PASTE_FIELDS = 0;
	private static final int PASTE_CHILDREN = 1;
	
	private static final String CHILD_COLUMN_INFO = "CHILD_COLUMN_INFO";
	private static final String NAVIGATION_SELECTED_COLUMN = "navigationSelectedColumn";

	private GridLayout layout;
	private GridData gd;
	private int mIndexCurrentColumn;
	private Column mSelectedColumn;
	private CTabFolder propertiesTabFolder;
	// Label and Domain Hyperlinks used by the Open in link
	private Hyperlink mLabelCodeHyperLink;
	private Hyperlink mDomainCodeHyperLink;
	private Hyperlink hplRefTableName;
	private Hyperlink hplFDE;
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
	private Text txtDataType;
	private Text txtDataTypeLength;

	// Reference Page Widgets
	private Text txtReferenceTableName;
	private Text txtReferenceMessageName;

	private Text txtRelNotes;
	private Text txtTechDoc;

	private CCombo cmbReferenceMode;
	private CCombo cmbUpdateMode;
	private CCombo cmbDeleteMode;

	// Default value
	private CCombo cmbDefaultValue;
	private CCombo cmbReferenceCompField;

	private Button chkMandatoryInput;
	private Button chkIsCombined;
	private Button chkGenerateUniqueDefaultValue;
	private Button chkIsInterCompany;

	private Button btnBrowseDomain;
	private Button btnBrowseTable;
	private Button btnBrowseLabel;
	private Button btnBrowseMessage;

	private MovableItemGrid migColumns = new MovableItemGrid(true);

	/**
	 * Field initializers run after the superclass constructor and before the constructor body, so
	 * the TDE and the editor are read once, at construction.
	 */
	private DR_Table tdeTable = (DR_Table) super.getTDE();
	private DR_Domain tdeDomain;

	// Holds all controls for drag and drop.
	private Tree treeColumns;

	/**
	 * Created at construction on the workbench display.
	 */
	private final Clipboard clipBoard = new Clipboard(FourglstudioUiPlugin.getDefault().getWorkbench().getDisplay());
	
	private LabelDescriptionProvider mLabelDescriptionProvider;

	private MenuItem contextMenuItemPasteChild;

	private Composite mReferenceTab;
	private boolean mColumnChanged = false;
	private TableEditor mTableEditor = (TableEditor) getEditor();
	private ScriptEditor mEditor = null;
	private int mSwtControlStyle = 0;
	private List<RowWithErrors> errorRows = new ArrayList<>();
	private int maxTivNumber;
	private boolean backendSupportsReferenceCompanyField;
	private CTabItem tabReference;
	private boolean newFieldDepGeneration = true;
	private boolean defaultValueHasFocus = false;

    public TableEditorFields(FormEditor editor, String id, String title) {
		super(editor, id, title);
		// The editor given here must be a TableEditor, or the cast fails.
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
    	
		// Read before any section is built, because createReferenceTabContent uses this flag to
		// decide whether the reference company field is created.
		backendSupportsReferenceCompanyField = Boolean.valueOf(RequiredStudioCapabilities.RequiredCapability.requiredReferenceCompanyField.hasCapability(getTDE().getDevelopmentTimeRepositoryAddress()));        
		
		maxTivNumber = getMaxTiv(getTDE().getName());
        checkAndIfNeededReloadTDE();
		
		setForm(managedForm.getForm());
		setToolkit(managedForm.getToolkit());

		form.setText("Table Fields");
		mLabelDescriptionProvider = getEditor().getLabelDescriptionProvider();
		// Must be set before createTableColumnSection, because the grid columns are created with
		// this style.
		mSwtControlStyle = mTableEditor.getSwtControlPermission();
		this.createTableColumnSection(form.getBody());
		this.createColumnPropertiesSection(form.getBody());
		
		if (super.isDevMachine()){
			//if dev machine, create tools section
			this.createToolsSection(form.getBody());
		}

		// Runs after all sections exist, so the tree can be filled. selectFirstColumn and
		// setProblemMarkers come after it because they work on the rows it adds.
		this.initPage();
		
		selectFirstColumn();
		
		setProblemMarkers(getEditor().getProblems());
	}

	/**
	 * Initialize the page
	 */
	private void initPage() {
		// Modify listeners stay off while the page is filled and are turned back on at the end.
		setEnabledModifyListeners(false);
		// The tree only exists after createFieldsGrid has run.
		if (treeColumns != null) {
			this.addColumns();
		}
		if (mLabelDescriptionProvider != null) {
			mLabelDescriptionProvider.refreshDescriptions();
		}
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

		columnDetailsSectionMessage = super.createFormText(sectionClient);
		// Tabs are added in this order, so index 0 selected below is the Column tab.
		propertiesTabFolder = createCTabFolder(sectionClient);

		// create Activation Tab
		CTabItem tabActivation = createCTabItem(propertiesTabFolder, "Column");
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

		// FormToolkit.paintBordersFor only draws borders for controls carrying this data key, so
		// the key is set before the paint call.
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
		
		// The company field exists only when the backend reported the capability in addParts.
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
		
		// The Java code link is shown only when this command returns non-null, non-empty output.
		String envVar = WindowsRegistry.executeCommand("cmd /c set AS_JAVA_CODE");
		
		if (envVar != null && !envVar.isEmpty()) {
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

		migColumns.addMovableGridItemListener(this);
		migColumns.setOrigin(GRID_COLUMNS); // Start Moving at column 1
		// (zero-based)
		// Allow status messages to be displayed
		migColumns.setToolkit(toolkit);

		// Create the Grid. Allow items to be dropped.
		migColumns.createGrid(aComposite,true,true);
		// add copy and paste contextual menu items.
		new MenuItem(migColumns.getContextMenu(), SWT.SEPARATOR);		

        MenuItem contextMenuItemCopy = new MenuItem(migColumns.getContextMenu(), SWT.PUSH);
        contextMenuItemCopy.setText("&Copy\tCtrl+C");
        contextMenuItemCopy.addSelectionListener(getCopySelectionListener());
		
        MenuItem contextMenuItemPaste = new MenuItem(migColumns.getContextMenu(), SWT.PUSH);
        contextMenuItemPaste.setText("&Paste as Fields \tCtrl+V");
        contextMenuItemPaste.addSelectionListener(getPasteSelectionListener(PASTE_FIELDS));

        contextMenuItemPasteChild = new MenuItem(migColumns.getContextMenu(), SWT.PUSH);
        contextMenuItemPasteChild.setText("Paste as &Children \tCtrl+Shift+V");
        contextMenuItemPasteChild.addSelectionListener(getPasteSelectionListener(PASTE_CHILDREN));
       
        // Without permission, copy, paste, add, remove and the move entries all stay disabled.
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
		// Drag and drop use the same transfer type, so only rows dragged from a table fields grid
		// can be dropped here.
		Transfer[] transferOut = new Transfer[] { TableColumnTransfer.getInstance() };
		ds.setTransfer(transferOut);
		ds.addDragListener(new TableColumnDragListener(this, treeColumns));

		// Now we have to let the user re-position the rows via drag and drop.
		// Drop handling.
		DropTarget dt = new DropTarget(treeColumns, DND.DROP_MOVE | DND.DROP_COPY | DND.DROP_LINK);
		Transfer[] transferIn = new Transfer[] { TableColumnTransfer.getInstance() };
		dt.setTransfer(transferIn);
		dt.addDropListener(new TableColumnDropAdapter(this, treeColumns, tdeTable));
		// Place the component on the page.
		gd = new GridData(GridData.FILL, GridData.FILL, true, true);
		// Each layout call gets a new GridData; the shared gd field only holds the latest one.
		gd.verticalSpan = 3;
		gd.widthHint = 540;
		gd.heightHint = 300;
		treeColumns.setLayoutData(gd);

	}
	
	protected SelectionListener getCopySelectionListener() {
		SelectionListener sl = new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				doCopy();
			}

			// Default selection does nothing; only a normal selection copies.
			public void widgetDefaultSelected(SelectionEvent e) {
			}

		};
		return sl;
	}
	
	/**
	 * get the target tde - the tde currently edited
	 */
	 public String getTargetTDE() {
		 String strTde = "";
		 Document tdeAsDom = tdeTable.getTDEPropertiesFile().getDocument();
		 tdeTable.getTDEPropertiesFile();
		 Node nodeTde = tdeAsDom.getElementsByTagName("DR_Table").item(0);
		 try {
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
	 * The target is captured per menu item, so one method serves both "Paste as Fields" and "Paste
	 * as Children".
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
		  // Returns true as soon as any clipboard type is accepted by TableColumnTransfer. An
		  // empty clipboard gives false.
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
	 * Expects data to be an ArrayList of ColumnRelations; the casts below require both. Nothing is
	 * done unless the TDE may be modified.
	 */
	private void executePasteFields(Object data) {
		if(isAllowedToModifyTDE()) {
			// With no selection the fields are pasted at the top. Otherwise they go directly after
			// the selected top-level row.
			int index = 0;
			if (treeColumns.getSelection().length != 0) {
				TreeItem columnItem = treeColumns.getSelection()[0];
				index = treeColumns.indexOf(columnItem) + 1;
				// A selected child row stops the paste before anything is inserted.
				if (columnItem.getParentItem()!=null) {
					//this shall not happen, as paste is disabled for fields selection
					return;
				}
			}
			// Walks the list backwards and inserts every item at the same index, so the original
			// order is kept. For example, pasting A, B, C at index 2 inserts C, then B, then A at
			// 2, which leaves A, B, C in positions 2 to 4.
			for(int i = ((List)data).size() - 1; i >= 0; i--) {
				ColumnRelations columnRelation = (ColumnRelations)((ArrayList)data).get(i);
				// Created lazily so that a table with no columns yet can receive pasted ones.
				if (tdeTable.getColumn() == null) {
					tdeTable.setColumn(new ArrayList<Column>());
				}
				Column newColumn = columnRelation.getColumn();
				// The name is trimmed and made unique before it is shown, and before it is used to
				// link the column message below.
				newColumn.setName(getUniqueColumnName(newColumn.getName().trim()));
				// The tree row and the model column use the same index, so the tree and
				// tdeTable.getColumn() stay in the same order.
				TreeItem fieldItem = new TreeItem(treeColumns, 0, index);
				fieldItem.setText(COLUMN_NAME, newColumn.getName());
				fieldItem.setText(COLUMN_DESCRIPTION, newColumn.getDescription());
				fieldItem.setText(COLUMN_LABEL, newColumn.getDescriptionReference());
				fieldItem.setImage(COLUMN_OPEN_LABEL, FourglstudioUiPlugin.getImage("label.gif"));
				// Only columns that have a data type get the domain name and the open-domain and
				// view-source images.
				if (newColumn.getDataType() != null) {
					fieldItem.setText(COLUMN_DOMAIN, newColumn.getDataType().getName());
					fieldItem.setImage(COLUMN_OPEN_DOMAIN, FourglstudioUiPlugin.getImage("domain.gif"));
					fieldItem.setImage(COLUMN_VIEW_SOURCE, FourglstudioUiPlugin.getImage("fglScript.gif"));
				}
				Attachment relNotes = columnRelation.getReleaseNotes();
				Attachment techDoc = columnRelation.getTechnicalDoc();
				TableMessage refMessage = columnRelation.getTableMessage();
				TableRelationship tabRelShip = columnRelation.getTableRelationship(); 
				// Child rows are built under the new field row before the column is added to the
				// model.
				setChildFields(fieldItem, newColumn ); 
				if (relNotes != null) {
					tdeTable.createAttachment(relNotes);
				}
				if (techDoc != null) {
					tdeTable.createAttachment(techDoc);
				}
				if (refMessage != null) {
					// Uses the unique name set above, so the message is attached to the renamed
					// column.
					tdeTable.createColumnMessage(refMessage, newColumn.getName());
				}
				if (tabRelShip != null) {
					tdeTable.createTableRelationship(tabRelShip, newColumn);
				}
				// The model insert happens after the related attachments, message and relationship
				// are created for this column.
				tdeTable.getColumn().add(index, newColumn);
				// The row keeps the whole ColumnRelations, not just the Column.
				fieldItem.setData(columnRelation); 
			}
			// Validation runs once, after all fields have been inserted.
			validateColumns();
		}		
	}	
		
}
