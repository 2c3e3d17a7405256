package com.branerix.ln.studio.apps.ui.multipage.table;

import com.branerix.ln.studio.apps.core.validation.ValidateTable;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener;
import com.branerix.ln.studio.apps.ui.multipage.MovableItemGrid;
import com.branerix.ln.studio.apps.ui.multipage.label.DescriptionUpdater;
import com.branerix.ln.studio.apps.ui.multipage.label.LabelDescriptionProvider;
import com.branerix.ln.studio.common.core.CommonFunctions;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.concrete.Column;
import com.branerix.ln.studio.common.core.model.tde.concrete.ColumnRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.model.tde.concrete.Index;
import com.branerix.ln.studio.common.core.model.tde.concrete.IndexColumn;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.search.IMatchLocator;
import com.branerix.ln.studio.common.ui.search.MatchLocation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Page of the table editor that shows the indices of the table.
 */
public class TableEditorIndices extends AbstractComponentFormPage implements IMovableGridItemListener, IMatchLocator  {
		
	// origin of the indices grid
	private final static int GRID_INDICES = 1;
	
	// for the columns of the indices grid overview
	private final static int INDEX_NAME 				= 0;
	/**
	 * Child and grandchild rows share the tree's columns with the index rows, so this is
	 * deliberately the same column as INDEX_NAME; setChildFields writes the related column's name
	 * here.
	 */
	private final static int INDEX_FIELD_NAME			= 0;
	private final static int INDEX_DESCRIPTION 	= 1;
	private final static int INDEX_LABEL 				= 2;
	private final static int LABEL_OPEN 	= 3;
	private final static int INDEX_ISACTIVE 	= 4;
	private final static int INDEX_ISUNIQUE 	= 5;
	
	// for the columns of the index fields overview
	private final static int INDEXFIELD_NAME        = 0;
	private final static int INDEXFIELD_DESCRIPTION = 1;
	
	// the current row level kind (parent, child)
	private int rowLevel = 0;
	private final static int ROW_PARENT = 0;
	private final static int ROW_CHILD  = 1;
	
	// clip board
	private final Clipboard clipBoard = new Clipboard(FourglstudioUiPlugin.getDefault().getWorkbench().getDisplay());
	
	private Section section;
	private GridLayout layout;
	private FormText formText;
	
	private GridData gd;
	private DR_Table info;
	
	private MovableItemGrid migIndices = new MovableItemGrid(true);
	private Tree gridMovableItems;
	private TableEditor editor;
	private int swtControlStyle;
	
	private MenuItem contextMenuItemPaste;
	private MenuItem contextMenuItemAddIndex;
	private MenuItem contextMenuItemAddField;
	private MenuItem contextMenuItemRemove;
	
	private Shell shell;
	
	private static final String NAVIGATION_SELECTED_INDEX = "navigationSelectedIndex";
	
	private LabelDescriptionProvider labelDescriptionProvider;
			
	
	/**
	 * Creates the table page.
	 * @param aEditor the table editor
	 * @param uniquePageId unique identifications the page
	 * @param title title of the page
	 */
	public TableEditorIndices(FormEditor aEditor, String uniquePageId, String title) {
		super(aEditor, uniquePageId, title);
		this.info = (DR_Table) super.getTDE();
		this.editor = (TableEditor) this.getEditor();
		this.swtControlStyle = 0;
		this.shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	}
	
	/**
	 * Create the parts for this table editor page. This content is visible in the page when it is loaded.
	 * @param aParent parent composite
	 * @param managedForm form for this page
	 */
	protected void addParts(Composite aParent, IManagedForm managedForm) {
	    super.checkAndIfNeededReloadTDE();
				
		// set the form
		super.setForm(managedForm.getForm());
		// set the toolkit 
		super.setToolkit(managedForm.getToolkit());		
		// set title of page
		form.setText("Table Indices");
		
		// get the label description provider. 
		this.labelDescriptionProvider = this.getEditor().getLabelDescriptionProvider();
		
		// Must be read before the columns are created in createIndicesSection, since the editable
		// columns take this style; the constructor only sets it to 0.
		this.swtControlStyle = this.editor.getSwtControlPermission();
		
		// create indexes section
        this.createIndicesSection(form.getBody());
        
        // refresh page
		this.initPage();
		
        // set problem markers
        this.setProblemMarkers(getEditor().getProblems());
        
	}
	
	
	
	
	private void initPage() {
		// disable the listeners
		super.setEnabledModifyListeners(false);

		// add the indices
		if (gridMovableItems != null) this.addIndices();
		
		if (labelDescriptionProvider != null) labelDescriptionProvider.refreshDescriptions();
				
		// keep the modify listeners disabled
		super.setEnabledModifyListeners(false);
	}
	
	/**
	 * Set the problem markers on the tabs and the sections
	 * @param problems
	 */
	private void setProblemMarkers(List <Problem> problems){
		
		// first of all remove all markers
		super.setWarningMessage(formText, null);
		
		// The warning is cleared once before the loop so markers from a previous validation do not
		// remain.
		Iterator<Problem> aIter = problems.listIterator();		
		
		String errorText = "";
		while (aIter.hasNext()) {
			Problem problem = aIter.next();
			
			errorText = problem.getProblemText();
			
			// Problems of any other origin are not shown on this page.
			switch (problem.getProblemOrigin()){
				case TablePermit:
					super.setWarningMessage(formText, errorText);					
					break;
				case TableIndex:
					super.setErrorMessage(formText, errorText);
			        break;
				case IndexField:
					super.setErrorMessage(formText, errorText);
					// get the current row item from the grid and set the error icon
					TreeItem aTreeItem = gridMovableItems.getItem(problem.getProblemIndex());
					aTreeItem.setImage(FourglstudioUiPlugin.getImage("error.gif"));										        							
					break;
			};
		}
		
		// reflow the form
		form.reflow(true);
	}
	
	
	/**
	 * Creates the section with the grid that contains all the indexes
	 * of the table
	 * @param aComposite composite for the indices section
	 */
	private void createIndicesSection(Composite aComposite) {
		
		// create section
		section = toolkit.createSection(aComposite, ExpandableComposite.TITLE_BAR | ExpandableComposite.EXPANDED);
		
		// create layout for section
		gd = new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL);
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = true;
		section.setLayoutData(gd);
		
		// set title of section		
		section.setText("All Table Indices");
		
		// set the indices section.
		section.setClient(this.getIndicesSection(section));
		
	}
	
		
	private Composite getIndicesSection(Section aSection) {
		
		// client for the indices section
		Composite client = toolkit.createComposite(aSection);		
		layout = new GridLayout();
		layout.numColumns = 2;
		client.setLayout(layout);		
		
		// create form text. this is needed for error, warning and info messages
		formText = super.createFormText(client);
		
		// create the index grid
		this.createIndexGrid(client);
	
		// set clients
		aSection.setClient(client);
						
		toolkit.paintBordersFor(client);
		
		return client;
	}
		
	
		
	/**
	 * Creates the grid with the indices of this table.
	 * @param aComposite composite for the grid
	 */
	private void createIndexGrid(Composite aComposite) {
				
		// set listener		
		migIndices.addMovableGridItemListener(this);
		migIndices.setOrigin(GRID_INDICES);
		migIndices.setToolkit(toolkit);
				
		// the grid with indexes
		// row addition and removal is allowed. Rows will have indentations
		migIndices.createGrid(aComposite, false, true);
		
		// context menu - separator
		new MenuItem(migIndices.getContextMenu(), SWT.SEPARATOR);
		
		// context menu - paste fields
		contextMenuItemPaste = new MenuItem(migIndices.getContextMenu(), SWT.PUSH);
		contextMenuItemPaste.setText("&Paste");
		contextMenuItemPaste.addSelectionListener(getPasteSelectionListener());
		
		// context menu - separator
		new MenuItem(migIndices.getContextMenu(), SWT.SEPARATOR);
		
		// context menu - add index
		contextMenuItemAddIndex = new MenuItem(migIndices.getContextMenu(), SWT.PUSH);
		contextMenuItemAddIndex.setText("&Add Index");
		contextMenuItemAddIndex.addSelectionListener(getAddIndexListener());
		
		// context menu - add field
		contextMenuItemAddField = new MenuItem(migIndices.getContextMenu(), SWT.PUSH);
		contextMenuItemAddField.setText("Add C&hild Field");
		contextMenuItemAddField.addSelectionListener(getAddIndexFieldListener());
		
		// context menu - separator
		new MenuItem(migIndices.getContextMenu(), SWT.SEPARATOR);
		
		// context menu - remove field
		contextMenuItemRemove = new MenuItem(migIndices.getContextMenu(), SWT.PUSH);
		contextMenuItemRemove.setText("Remove\tAlt+DEL");
		contextMenuItemRemove.setImage(FourglstudioUiPlugin.getImage("delete.gif"));
		contextMenuItemRemove.addListener(SWT.Selection, new Listener(){
		  public void handleEvent(Event event) {
			  migIndices.fireItemRemoved(gridMovableItems.getSelection());
			  // adjust the up/down and add/remove buttons
			  migIndices.setUpDownControls();
		  }
	    });
		
		
		// button - add index
		Button btnAddIndex = toolkit.createButton(aComposite, "&Add Index", SWT.PUSH);
		btnAddIndex.setEnabled(true);
		btnAddIndex.addSelectionListener(this.getAddIndexListener());
		// gridded
		gd = new GridData(SWT.FILL, SWT.NONE, false, false);
		btnAddIndex.setLayoutData(gd);
		// give the grid the button to control
		migIndices.addButton(btnAddIndex);
		
		// button - add field
		Button btnAddIndexField = toolkit.createButton(aComposite, "Add C&hild", SWT.PUSH);
		btnAddIndexField.setEnabled(true);
		btnAddIndexField.addSelectionListener(this.getAddIndexFieldListener());
		// gridded
		gd = new GridData(SWT.FILL, SWT.NONE, false, false);
		btnAddIndexField.setLayoutData(gd);
		// give the grid the button to control
		migIndices.addButton(btnAddIndexField);
		
		if (!this.editor.hasPermission()){
			contextMenuItemAddIndex.setEnabled(false);
			contextMenuItemAddField.setEnabled(false);
			contextMenuItemRemove.setEnabled(false);			
			btnAddIndex.setEnabled(false);
			btnAddIndexField.setEnabled(false);			
		}
					
		// add the columns to the grid (column type 2 for text, 3 for checkboxes)
		migIndices.addColumn("Name", 2, 100, swtControlStyle, IFourglStudioDomain.TABLE_INDEX_CODE);
		migIndices.addColumn("Description", 2, 180, swtControlStyle, IFourglStudioDomain.TABLE_INDEX_DESCRIPTION);		
		migIndices.addColumn("Label", 2, 180, SWT.READ_ONLY, null);
		migIndices.addImageColumn("Open this label in the Label Editor");
		migIndices.addColumn("Active", 3, 50, swtControlStyle, null);
		migIndices.addColumn("Unique", 3, 50, swtControlStyle, null);
		
		// get the grid of movable items. needed for the paste action.
		gridMovableItems = migIndices.getGridMovableItems();
		
	}
	
			
	/**
	 * refresh (redraw) the indexes
	 * 
	 */
	private void addIndices() {
		if (section!=null) section.setFocus();
		
		// remove all checkboxes first
		migIndices.disposeAllCheckboxes();
    	// remove all TreeItems first
		gridMovableItems.removeAll();
		
		Index tdeIndex;	
		// get list with indexes
		List <Index> indices = info.getIndex();
		// A table without indices has a null list and shows an empty grid.
		if (indices==null) return;
		
		// iterate of the list of indices
		Iterator <Index> iter = indices.listIterator();
		
		while (iter.hasNext()) {					
			tdeIndex = iter.next();
			
			// add the index item
			final TreeItem row = new TreeItem(gridMovableItems, SWT.NONE);
			// A label description is only registered when a label reference is set; otherwise the
			// description text comes from the index itself.
			if (tdeIndex.getDescriptionReference() != null && !tdeIndex.getDescriptionReference().trim().equalsIgnoreCase("")){
				if (labelDescriptionProvider != null) labelDescriptionProvider.addLabelDescription(row, tdeIndex.getDescriptionReference(), new Integer(FourglstudioEnums.LabelContextType.indices.getIndex()).intValue(), tdeIndex.getDescription(),  new DescriptionUpdater(){
					
					public void updateDescription(String newDescription){
						// The callback can arrive after addIndices has removed all rows on a
						// refresh, so a disposed row is skipped.
						if (!row.isDisposed()){
							// set description
							row.setText(INDEX_DESCRIPTION, newDescription);
						}
					}
				
				});
			}				
			
			// set index name and description
			row.setText(INDEX_NAME, tdeIndex.name);
			row.setText(INDEX_DESCRIPTION, tdeIndex.getDescription());
			row.setText(INDEX_LABEL, tdeIndex.getDescriptionReference());
			
			// set the icon for opening the label. 
			row.setImage(LABEL_OPEN, FourglstudioUiPlugin.getImage("label.gif"));				
			
			
			// add checkbox for active.
			migIndices.addStaticControl(row, gridMovableItems.getItemCount()-1, INDEX_ISACTIVE);
			// Only the text "true", in any case, checks the box; any other value leaves it
			// unchecked.
			Boolean isActive = new Boolean(tdeIndex.isActive.equalsIgnoreCase("true"));							
			migIndices.getStaticCheckBox().setSelection(isActive);
			// getStaticCheckBox is read right after addStaticControl so the settings apply to the
			// checkbox just added for this row; primary key indices and users without permission
			// cannot change it.
			if (!this.editor.hasPermission() || tdeIndex.getIsPrimaryKey()) migIndices.getStaticCheckBox().setEnabled(false);
			// add checkbox for unique.
			migIndices.addStaticControl(row, gridMovableItems.getItemCount()-1, INDEX_ISUNIQUE);
			Boolean isUnique = new Boolean(tdeIndex.isUnique.equalsIgnoreCase("true"));
			migIndices.getStaticCheckBox().setSelection(isUnique);
			if (!this.editor.hasPermission() || tdeIndex.getIsPrimaryKey()) migIndices.getStaticCheckBox().setEnabled(false);
			
			// set data
			row.setData(tdeIndex);
		
			// add fields
			setIndexFields(row, tdeIndex);
			
		}
	}

	private SelectionListener getPasteSelectionListener(){
		SelectionListener sl = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				// only paste, if the clipboard contains table columns
				if (!isSupportedType()) return;
				// retrieve the table columns from the clipboard
				TableColumnTransfer myType = TableColumnTransfer.getInstance();
				Transfer[] transferIn = new Transfer[]{myType};  
				Object data = clipBoard.getContents(transferIn[0]); 
				if (data == null) return;
				
				if (gridMovableItems.getSelectionCount() == 0) return;
				TreeItem parent = gridMovableItems.getSelection()[0];
				// only paste on an index row				
				if (parent.getParentItem() == null) executePaste(data, parent);
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		
		return sl;
	}
	
	private SelectionListener getAddIndexFieldListener(){
		
		SelectionListener sl = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				setRowLevel(ROW_CHILD);
				migIndices.setAddMode(true);			
				itemAdd(GRID_INDICES);
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		
		return sl;
		
	}
	
	private SelectionListener getAddIndexListener(){		
		
		SelectionListener sl = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				setRowLevel(ROW_PARENT);
				migIndices.setAddMode(true);			
				itemAdd(GRID_INDICES);
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		
		return sl;
	}
		
	// add the new fields from the paste.
	private void executePaste(Object data, TreeItem root){
		if (this.isAllowedToModifyTDE()){
			Index currIndex = (Index)root.getData();
		
			TreeItem item;
			Column column;
			IndexColumn field;
		       
			Iterator <ColumnRelations> li = ((List<ColumnRelations>)data).listIterator();
			while (li.hasNext()) {
				ColumnRelations relations = li.next();
				
				// check, if column name is occurring as a 'Column' in the TDE XML first, before adding to the indices
				// if it is not occurring as a 'Column', then we will not add it to the indices
				Column columnCheck = info.getColumn(relations.getColumn().getName());
				// Clipboard columns that are not columns of this table are skipped.
				if (columnCheck != null) {
					// check if the column is already part of the index; if it is not, then add it
					IndexColumn indexCheck = info.getIndexColumn(currIndex.getName(), relations.getColumn().getName());
					// A column already in this index is not added a second time.
					if (indexCheck == null) {
						// add the row to the index table
						item = new TreeItem(root, SWT.NONE);
						item.setText(INDEXFIELD_NAME, relations.getColumn().getName());
						item.setText(INDEXFIELD_DESCRIPTION, relations.getColumn().getDescription());			
	            		
						// add the column to the model
						if (currIndex.getIndexColumn() == null){
							List <IndexColumn> foreignKeys = new ArrayList <IndexColumn> ();
							currIndex.setIndexColumn(foreignKeys);
						}
						// create an IndexColumn object for each index column
						field = new IndexColumn();
						field.setColumn(relations.getColumn().getName());						
						// Positions are 1-based and appended, so with two existing index columns
						// the new one gets position "3".
						field.setPosition(CommonFunctions.long2String((currIndex.getIndexColumn().size()+1)));
						currIndex.getIndexColumn().add(field);
						item.setData(field);
						// set the relationships in the cells
						column = info.getColumn(relations.getColumn().getName());									
						setChildFields(item, column);
					}							
				}
				
		       }
		}
	}
	
		
	// fill in the index fields.
	private void setIndexFields(TreeItem root, Index parent){
				
		List <IndexColumn> children = parent.getIndexColumn();
		// An index without columns in the model shows no field rows.
		if (children==null) return;
				
		TreeItem item;
		Column column;
		IndexColumn field;
		
		Iterator <IndexColumn> iter = children.listIterator();		
	    while (iter.hasNext()) {	    							
	       field = iter.next();
	       column = info.getColumn(field.getColumn());
	       // Index columns that name no column of the table are kept in the model but not shown.
	       if (column!=null){
	    	   
	    	   // create the item for the index column
	    	   item = new TreeItem(root, SWT.NONE);
	    	   item.setText(INDEXFIELD_NAME, field.getColumn());
	    	   item.setText(INDEXFIELD_DESCRIPTION, column.getDescription());
	    	   // set the relationships in the cells
	    	   setChildFields(item, column);
	    	   // Field rows carry their IndexColumn, which itemCellChanged and itemFocusLost cast
	    	   // back.
	    	   item.setData(field);	    	
	    	}
	     }
	}
	
	
	// add the relation columns to a parent column.
	private void setChildFields(TreeItem item, Column column){
		
		List <ColumnRelationship> children = column.getColumnRelationship();
		if (children==null) return;
		
		TreeItem itemChild;
		ColumnRelationship field;
		Column childColumn;
		
		Iterator <ColumnRelationship> childIter = children.listIterator();		
		while (childIter.hasNext()) {
			field = childIter.next();
			childColumn = info.getColumn(field.getColumn());
			if (childColumn == null) continue;
			
			// Related columns are shown as grandchild rows under the field row, with no model data
			// attached.
			itemChild = new TreeItem(item, SWT.NONE);
			itemChild.setText(INDEX_FIELD_NAME, childColumn.getName());
			itemChild.setText(INDEX_DESCRIPTION, childColumn.getDescription());
			
		}	    	
	}
	
	public boolean isPageDirty(){
		return super.isDirty();
	}
	
	public void dispose() {
		clipBoard.dispose();
		super.dispose();
	}
		
	public void fileChanged() {
		this.initPage();
        this.getValidateTable().validateIndices();
        // The form only exists once the page content has been created, so markers are skipped
        // before that.
        if (form != null) this.setProblemMarkers(getEditor().getProblems());
	}
		

	public void itemSelected(int origin) {
		switch(origin){
		case GRID_INDICES : {
			setPasteMenuItem();
			break;
		}
		}		
	}

	private void setPasteMenuItem(){		
		contextMenuItemPaste.setEnabled(isSupportedType());
	}
	
	private boolean isSupportedType(){
		TransferData[] available = clipBoard.getAvailableTypes();
		boolean supported = false;
		// True as soon as any clipboard format is accepted by TableColumnTransfer.
		for (int i=0; i<available.length;i++){
			if (TableColumnTransfer.getInstance().isSupportedType(available[i])){
				supported = true;
				break;
			}
		}
		return supported;
	}
	
	public void itemAdd(int origin) {
		if ( this.isAllowedToModifyTDE() ) {
			// rowLevel must be set by the caller before this call; the add listeners set it to
			// ROW_PARENT or ROW_CHILD just before calling in.
			switch(rowLevel){
			case ROW_PARENT : {
				handleAddParent(origin);
				break;
			}
			case ROW_CHILD : {
				handleAddChild(origin);
				break;
			}
			}
		}
	}
	
	private void handleAddParent(int origin) {
		switch(origin){
		case GRID_INDICES : {
			
			setRowLevel(ROW_PARENT);
			// the last editable column is the unique column
			migIndices.setLastEditableColumn(INDEX_ISUNIQUE);
			// set the name column to edit as validated inline text 			
				migIndices.setTypeColumn(INDEX_NAME, 2);
			// make sure the columns are editable
				migIndices.setStyleColumn(INDEX_NAME, SWT.NONE);			
			// the new index is named after its position
			String colValue = CommonFunctions.long2String((gridMovableItems.getItemCount()+1));
			String[] tmpString = new String[] {
					colValue
			};
			// create index
			final TreeItem row = new TreeItem (gridMovableItems, SWT.NONE, gridMovableItems.getItemCount());
			row.setText(tmpString); 		
			// set data
			Index index = new Index();
			index.setName(colValue);
			index.setDescription("");
			index.setDescriptionReference("");
			index.setIsActive(true);
			// The new row has already been appended, so a count of 1 means the grid was empty;
			// only the first index becomes unique and primary key.
			if (gridMovableItems.getItemCount() == 1){
				index.setIsUnique(true);
				index.setIsPrimaryKey(true);
			} else {
				index.setIsUnique(false);
			}
			index.setIndexColumn(new ArrayList <IndexColumn> ());
			// set data
			gridMovableItems.getItem(gridMovableItems.getItemCount()-1).setData(index);
			// add index to model.	
			if (info.getIndex() == null) info.setIndex(new ArrayList <Index> ());			
			info.getIndex().add(index);
			
			TreeItem trItem = gridMovableItems.getItem(gridMovableItems.getItemCount()-1);			
			migIndices.selectCurrent(trItem);
			// Opens the name editor on the new row, so it can be removed again if left blank.
			migIndices.addInLineControl(trItem, gridMovableItems.getItemCount()-1, INDEX_NAME);
				
			break;
		}
		}				
	}

	private void handleAddChild(int origin) {
		if ( this.isAllowedToModifyTDE() ) {
			switch(origin){
			case GRID_INDICES : {
				// Nothing is added when no row is selected.
				if (gridMovableItems.getSelection()==null
						|| gridMovableItems.getSelection().length==0) return;					
				setRowLevel(ROW_CHILD);
				// set the columns to edit, to comboBox container 			
					// only the first column to combo
					migIndices.setLastEditableColumn(INDEXFIELD_NAME);
					migIndices.setTypeColumn(INDEXFIELD_NAME, 1);
				// make the columns read only
					migIndices.setStyleColumn(INDEXFIELD_NAME, SWT.READ_ONLY);
					migIndices.setStyleColumn(INDEXFIELD_DESCRIPTION, SWT.READ_ONLY);
					TreeItem item = gridMovableItems.getSelection()[0];
					TreeItem parent;
					// A selected field row adds the new field to its own index, next to its
					// siblings.
					if (item.getParentItem()==null){
						parent = item;
					} else {
						parent = item.getParentItem();						
					}								
					
					// column
					String[] tmpColumn = new String[] {
													
					};
					
					// create column item
					TreeItem row = new TreeItem (parent, SWT.NONE, parent.getItemCount());
					row.setText(tmpColumn); 
					
					// finally add index field to model.
					Index index = (Index)parent.getData();
					if (index.getIndexColumn() == null){
							List <IndexColumn> indexCols = new ArrayList <IndexColumn> ();
							index.setIndexColumn(indexCols);
					}
					IndexColumn field = new IndexColumn();
					// The field starts without a column name; the user picks one in the combo
					// opened below.
					field.setColumn("");
					// Positions are 1-based; an index with no columns gets "1".
					field.setPosition(CommonFunctions.long2String((index.getIndexColumn().size()+1)));
					
					index.getIndexColumn().add(field);
					// set data
					parent.getItem(parent.getItemCount()-1).setData(field);
					
					TreeItem trItem = parent.getItem(parent.getItemCount()-1);
					migIndices.selectCurrent(trItem);
					migIndices.addInLineControl(trItem, parent.getItemCount()-1, INDEXFIELD_NAME);						
					
					break;
				}
			}
		}		
	}
	

	public boolean itemCanAdd(int origin) {
		return true;
	}

	public boolean itemCanMove(int origin, TreeItem[] items, FourglstudioEnums.Direction direction) {
		if (!isAllowedToModifyTDE()) return false;
		
		switch(origin){
			case GRID_INDICES : {
				// Only the first selected item decides whether the move goes ahead.
				if (confirmMove(items[0])) {
					return true;
				}
				break;
			}
		}
		return false;
	}
	
	private boolean confirmMove(TreeItem item){
		Object obj = item.getData();
		// Only index rows ask for confirmation, because moving an index renames all indices; field
		// rows move without asking.
		if (obj instanceof Index){
			boolean ok = MessageDialog.openConfirm(
					shell,
				"Table Indices", 
				"This action will move the selected index, and renumber the index names of the all indices. Continue ?");
			if (!ok){
				return false;	
			}
		}
		return true;
	}
	
	public void itemMovedUp(int origin, TreeItem item) {
		switch(origin){
		case GRID_INDICES : {
			if (item.getParentItem() == null){ // index moved up
				// update tde model.
				updateTdeIndices();			
				// fill in the fields with correct numbering.
				addIndices();
                // validate the table permits and indices
                this.getValidateTable().validateIndices();
                // set problem markers
                this.setProblemMarkers(getEditor().getProblems());
			} else { // index fields moving
				// Moving a field only reorders the columns of its own index.
				updateTdeIndexColumns(item.getParentItem());
			}			
			break;
		}
		}
		
	}

    private ValidateTable getValidateTable() {
        return ((ValidateTable)this.getEditor().getTdeValidationFactory()); 
    }	
	
	public void itemMovedDown(int origin, TreeItem item) {
		switch(origin){
		case GRID_INDICES : {
			if (item.getParentItem() == null){ // index moved down
				// update tde model.
				updateTdeIndices();			
				// fill in the fields with correct numbering.
				addIndices();
                // validate the table permits and indices
				this.getValidateTable().validateIndices();
                // set problem markers
                this.setProblemMarkers(getEditor().getProblems());
			} else { // index fields moving			
				this.updateTdeIndexColumns(item.getParentItem());
			}
			break;
		}
		}		
	}
	
	/**
	 * Update the TDE indices. This is done by iterating over the rows
	 * in the grid and adding all the data to the rows.
	 */
	private void updateTdeIndices(){
		int i;		
		TreeItem currentItem;
		Index idx;	
		
		if (gridMovableItems != null){
			
			
			for (i=0; i<gridMovableItems.getItemCount();i++){
				currentItem = gridMovableItems.getItem(i);
				// first set the new data, and then set on model.
				idx = (Index)currentItem.getData();
				// the position as text.
				currentItem.setText(0, i+1+"");
				// the index names will change.
				idx.setName(i+1+"");
				if (i==0){
					idx.setIsActive(true);
					idx.setIsPrimaryKey(true);
					idx.setIsUnique(true);
				} else {
					idx.setIsPrimaryKey(false);
				}
				// then reset the data.
				info.getIndex().set(i, idx);
				
			}				
		}		
	}
	
	/**
	 * Update the TDE index columns. This is done by iterating over the rows
	 * in the grid and adding all the data to the rows.
	 * @param parent parent TreeItem
	 */
	private void updateTdeIndexColumns(TreeItem parent){
		int i;		
		IndexColumn idxCol;
		// get index name
		String idxName = parent.getText(0); 
		
		if (gridMovableItems != null){
						
			for (i=0; i<parent.getItems().length;i++){			
				// take the IndexColumn of the row
				idxCol = (IndexColumn)parent.getItem(i).getData();
				idxCol.setPosition(i+1+"");
				idxCol.setColumn(parent.getItem(i).getText(0));
				// set reference to index
				info.getIndex(idxName).getIndexColumn().set(i, idxCol);
				
			}
		}
	}
		
	/**
	 * Redraws the active and unique checkboxes of an index row.
	 * @param i row index
	 */
	private void updateRowComps(int i) {
		// add the index item
		TreeItem row = gridMovableItems.getItem(i);
		migIndices.selectCurrent(row);
		
		// update active.
		migIndices.addStaticControl(row, i, INDEX_ISACTIVE);
		Index tdeIndex = (Index)row.getData();
		
		migIndices.getStaticCheckBox().setSelection(tdeIndex.getIsActive());
		
		// update unique.
		migIndices.addStaticControl(row, i, INDEX_ISUNIQUE);
		migIndices.getStaticCheckBox().setSelection(tdeIndex.getIsUnique());
		
	}

	public void itemRemove(int origin, TreeItem[] items) {
		if (!isAllowedToModifyTDE()) return;
		// confirm first
		if (!confirmRemove(items)) return;
		
		switch(origin){
		case( GRID_INDICES): {				
			TreeItem treeItem;
			for (int i=0; i<items.length;i++){
				treeItem = items[i];
				if (treeItem.getParentItem() == null) {
					// remove index
					Index idx = (Index) treeItem.getData();						
					info.getIndex().remove(idx);	
					// An empty index list is stored as null; addIndices and handleAddParent both
					// accept a null list.
					if (info.getIndex().isEmpty()) info.setIndex(null);					
				} else {					
						// remove index field
						Index parentIdx = (Index) treeItem.getParentItem().getData();						
						List <IndexColumn> colIndice = info.getIndex(parentIdx.getName()).getIndexColumn();
						// the index may have no columns in the model
						if (colIndice != null){
							// The field is looked up in the model by the name shown in its row, so
							// the displayed text must match the model column name.
							colIndice.remove(info.getIndexColumn(parentIdx.getName(), treeItem.getText(0)));
						}	
				}
				// remove comps.
				migIndices.disposeCheckboxes(treeItem);
				treeItem.dispose();
				gridMovableItems.redraw();				
                // validate the table permits and indices
                this.getValidateTable().validateIndices();
                // set problem markers
                this.setProblemMarkers(getEditor().getProblems());				
			}
			// update table
			updateTdeIndices();
			// fill in the fields with correct numbering.
			addIndices();
			
			break;
		}
		
		}
		
	}

	
	/**
	 * Confirm the removal of a row item (either a column or index).
	 * @param items array of TreeItems
	 * @return true if user pressed OK, false if not.
	 */
	private boolean confirmRemove(TreeItem[] items){
		boolean ok;
		boolean indexSelected = false;
		// The dialog appears only when at least one index row is selected; removing field rows
		// alone needs no confirmation.
		for (int i=0; i<items.length&&!indexSelected; i++){
			Object obj = items[i].getData();
			if (obj instanceof Index){
				indexSelected = true;
			}
		}
		if (indexSelected){
			ok = MessageDialog.openConfirm(
										shell,
									"Table Indices", 
									"This action will remove the selected indices, and renumber the index names of the remaining indices. Continue ?"); 
			if (ok){
				return true;	
			} else {
				return false;
			}
		} 
		return true;
	}
		
	public void itemCellChanged(int origin, TreeItem item, int row, int column) {
		
		// The row kind is taken from the row data; rows without Index or IndexColumn data leave
		// rowLevel as it was.
		if (item.getData() instanceof Index){
			setRowLevel(ROW_PARENT);
		} else if (item.getData() instanceof IndexColumn){
			setRowLevel(ROW_CHILD);
		}		
		
		if (this.isAllowedToModifyTDE()){
		
			switch(origin) {					
				case GRID_INDICES : {
					// index or index field row
					switch(rowLevel){
						case ROW_PARENT:{
							Index tableIndex = (Index)item.getData();					
							switch(column){					
								case INDEX_NAME : {tableIndex.setName(item.getText(column)); break;}
								case INDEX_DESCRIPTION : {tableIndex.setDescription(item.getText(column)); break;}						
								case INDEX_ISACTIVE : {tableIndex.setIsActive(migIndices.getCheckBoxValue()); break;}
								case INDEX_ISUNIQUE : {tableIndex.setIsUnique(migIndices.getCheckBoxValue()); break;}							
							}
							break;
						}
						case ROW_CHILD:{
							IndexColumn tableColumn = (IndexColumn)item.getData();					
							switch(column){					
								case INDEXFIELD_NAME : {
									// check if it is a column and not some dummy text.
									String fullName = item.getText(column);
									//	extract the column out of the fullName
									int pos = fullName.indexOf(" ");
									if (pos>0){
										// Combo entries are built as "name description" in
										// setComboBoxValues, so only the text before the first
										// space is kept, for example "abc Some text" becomes
										// "abc". Text with no space, or starting with a space,
										// leaves the model unchanged.
										String columName = fullName.substring(0, pos);
										tableColumn.setColumn(columName);
										// reset the name + decription combo to only the name.
										item.setText(column, columName);
									}
									break;
								}
							}
							break;
						}
					}
								
					break;
				}		
			}
		} else {
			switch(origin) {					
				case GRID_INDICES : {
					// update the checkbox, so the caption text will be drawn (since the checkbox is painted on top of the textbox)
					updateRowComps(row);
					break;
				}
			}
			
		}
		
	}

	// remove the row if its name is empty.		
	public void itemFocusLost(int origin, TreeItem item, int row, int column) {
		
		switch(origin){
		case GRID_INDICES: {
			switch(rowLevel){
			case ROW_PARENT:{
				switch(column) {						
					case (INDEX_NAME):{
						// check if it is a blank check.
						if (item.getText(column).trim().equalsIgnoreCase("")){ 						
							Index indexData = (Index)item.getData();
							info.getIndex().remove(indexData);		
							if (info.getIndex().isEmpty()) info.setIndex(null);						
							item.dispose();
						} 
						// validate the table permits and indices
		                this.getValidateTable().validateIndices();
		                // set problem markers
		                this.setProblemMarkers(getEditor().getProblems());				
							
						break;
					}
				}
				break;
			}
			case ROW_CHILD:{
				// remove
				switch(column) {						
					case (INDEXFIELD_NAME):{
						IndexColumn tableColumn = (IndexColumn)item.getData();
						Column col = info.getColumn(tableColumn.getColumn());
						// check if it is a blank check.
						if (item.getText(column).trim().equalsIgnoreCase("")){ 
							// remove the model etc.
							Index parentIdx = (Index) item.getParentItem().getData();								
							List <IndexColumn> colIndice = info.getIndex(parentIdx.getName()).getIndexColumn();
							// the index may have no columns in the model
							if (colIndice != null){
								colIndice.remove(info.getIndexColumn(parentIdx.getName(), item.getText(INDEXFIELD_NAME)));
							}
							// remove the component
							item.dispose();			
						} else {	
							// use the name and description of the column, if it exists
							String colName = item.getText(column);
							// A name that matches no table column is kept as typed, with an empty
							// description.
							String colDesc = "";
							if (col != null) {
								colName = col.getName();
								colDesc = col.getDescription();
							}							
							
							item.setText(INDEXFIELD_NAME, colName);
							item.setText(INDEXFIELD_DESCRIPTION, colDesc);
			                
			                // validate the table permits and indices
			                this.getValidateTable().validateIndices();
			                // set problem markers
			                this.setProblemMarkers(getEditor().getProblems());				
						}
						break;
					}
				}
				break;
			}
			}
		}
		}		
	}

	/*
	 * The escape key is pressed in the inlinetextbox, remove if empty
	 */
	public void itemEscaped(int origin, TreeItem item, int row, int column) {
		switch(origin){
		case GRID_INDICES: {
			switch(rowLevel){
			case ROW_PARENT:{
					// check if it is a blank check.
					if ((item.getText(1).trim().equalsIgnoreCase("") 
							&& item.getText(2).trim().equalsIgnoreCase("")) 
							|| item.getText(0).trim().equalsIgnoreCase("")){ 						
						Index indexData = (Index)item.getData();
						info.getIndex().remove(indexData);		
						if (info.getIndex().isEmpty()) info.setIndex(null);						
						item.dispose();
					}
				
				break;
			}
			case ROW_CHILD:{
				// remove
					// check if it is a blank check.
					if (item.getText(INDEXFIELD_NAME).trim().equalsIgnoreCase("")){ 							
						
						// remove the model etc.
						Index parentIdx = (Index) item.getParentItem().getData();								
						List <IndexColumn> colIndice = info.getIndex(parentIdx.getName()).getIndexColumn();
						// the index may have no columns in the model
						if (colIndice != null){
							colIndice.remove(info.getIndexColumn(parentIdx.getName(), item.getText(INDEXFIELD_NAME)));
						}
						// remove the component
						item.dispose();			
					} 
				break;
			}
			}
		}
		}
	}

	
	public void itemCellHyperlinkActivated(int origin, TreeItem item, int origColumn){
		Index index = (Index)item.getData();				
		// switch to the correct origin
		switch (origin){			
		case GRID_INDICES:{				
			switch(origColumn){
			case LABEL_OPEN: {
				String sLabelCode = index.getDescriptionReference();
				// Nothing is opened when the index has no label reference.
				if ( sLabelCode == null || sLabelCode.length() == 0) return;
				LNStudioCommonUIPlugin.getDefault().openComponentEditor(sLabelCode, 
						FourglStudioFileExtensions.ComponentFileType.Label.getItemType(), this.getProject(), false);
			}				
				
			}
										
		}
		}
	}

	public void setUpDownControls() {
	}

	public void beforeInLineControlAdded(int origin, int row, int column) {
		switch(origin){
		case GRID_INDICES: {
			TreeItem[] items = gridMovableItems.getSelection();
			if (items.length>0) {
				Object obj = items[0].getData();
				// No selection is treated the same as an index row.
				if (obj instanceof Index){					
					setRowLevel(ROW_PARENT);
					// the last editable column is the unique column
					migIndices.setLastEditableColumn(INDEX_ISUNIQUE);
					// set the name column to edit as validated inline text 			
						migIndices.setTypeColumn(INDEX_NAME, 2);
					// style depends on the permission
						migIndices.setStyleColumn(INDEX_NAME, swtControlStyle);
						migIndices.setStyleColumn(INDEX_DESCRIPTION, swtControlStyle);
				}										
				if (obj instanceof IndexColumn){
					setRowLevel(ROW_CHILD);
					// only the name column is editable
					migIndices.setLastEditableColumn(INDEXFIELD_NAME);
					// combo container with permission, otherwise validated inline text
					if (this.editor.hasPermission()){
						migIndices.setTypeColumn(INDEXFIELD_NAME, 1);
					} else {
						migIndices.setTypeColumn(INDEXFIELD_NAME, 2);
					}
					// make the columns read only
						migIndices.setStyleColumn(INDEXFIELD_NAME, SWT.READ_ONLY);
						migIndices.setStyleColumn(INDEXFIELD_DESCRIPTION, SWT.READ_ONLY);
				}											
			} else {
				setRowLevel(ROW_PARENT);
				// the last editable column is the unique column
				migIndices.setLastEditableColumn(INDEX_ISUNIQUE);
				// set the name column to edit as validated inline text 			
					migIndices.setTypeColumn(INDEX_NAME, 2);
				// style depends on the permission
					migIndices.setStyleColumn(INDEX_NAME, swtControlStyle);
					migIndices.setStyleColumn(INDEX_DESCRIPTION, swtControlStyle);
			}		
			
		}
		}		
	}

	public void afterInLineControlAdded(int origin, int row, int column) {
		switch(origin) {					
		case GRID_INDICES : {
			switch(rowLevel){
			case ROW_PARENT : {				
				Index selectedIndex = (Index)(gridMovableItems.getItem(row)).getData();
				
				switch(column){
				case INDEX_DESCRIPTION: {
					// An index with a label reference takes its description from the label, so the
					// description cell is read-only.
					if (selectedIndex.getDescriptionReference() != null
							&& !selectedIndex.getDescriptionReference().trim().equalsIgnoreCase("")){
						migIndices.getInLineTextBox().setEditable(false);						
					} else {
						migIndices.getInLineTextBox().setEditable(true);												
					}
					break;
				}
				case INDEX_ISACTIVE: {
					if (this.editor.hasPermission()){
						// Primary key indices keep their active and unique flags; they are only
						// editable for other indices and with permission.
						if (selectedIndex!=null && selectedIndex.getIsPrimaryKey()){
							// for primary indices editing is not allowed
							migIndices.getStaticCheckBox().setEnabled(false);
						} 
					} else {
						// without permission editing is not allowed
						migIndices.getStaticCheckBox().setEnabled(false);
					}					
					break;
				}
				case INDEX_ISUNIQUE: {
					if (this.editor.hasPermission()){
						if (selectedIndex!=null && selectedIndex.getIsPrimaryKey()){
							// for primary indices editing is not allowed
							migIndices.getStaticCheckBox().setEnabled(false);
						} 
					} else {
						// without permission editing is not allowed
						migIndices.getStaticCheckBox().setEnabled(false);
					}														
					break;
				}
				}
				break;
			}
			case ROW_CHILD : {
				switch(column){
				case INDEXFIELD_NAME: {
					// fill the combo box
					CCombo combo = migIndices.getInLineComboBox();
					setComboBoxValues(combo);				
					break;					
				}
				}
				break;
			}
			}
			break;
		}
		}
		
	}
	
	private void setComboBoxValues(CCombo aCombo){				
		
		Iterator<Column> iter = info.getColumn().listIterator();
		Column col;
		while (iter.hasNext()){			
			col = iter.next();
			// columns with Raw and Blob data types can not be used on indices, so they are skipped
			if (col.getDataType() !=  null && col.getDataType().getNativeTypeEnum() != null && (col.getDataType().getNativeTypeEnum().equals(
					FourglstudioEnums.DataType.Raw) || col.getDataType().getNativeTypeEnum().equals(FourglstudioEnums.DataType.Blob))) continue;			
			String strElements = col.getElements();
			// columns with a non-empty, non-zero number of elements are skipped
			if (!strElements.trim().equalsIgnoreCase("") && CommonFunctions.string2Int(strElements) != 0) continue;			
			
			// The name and description are joined by a single space; itemCellChanged relies on
			// this format and cuts the name off at the first space.
			aCombo.add(col.getName()+" "+col.getDescription());
		}
	}

	public boolean itemCanRemove(int origin, TreeItem[] items) {
		return true;
	}
	
	private void setRowLevel(int level){
		rowLevel = level;		
	}

	public void registerShortKeys(int origin) {
		
	}

	public void unRegisterShortKeys(int origin) {
		
	}

	public String getTdeAsString(int origin) {
		return null;
	}

	public void executePaste(int origin, String tc_clip) {
		
	}
	
	/**
	 * Focus on the indexName. 
	 * @param indexName name to focus on
	 */
	public void focusIndex(String indexName) {
		// select the item
		Tree indices = this.migIndices.getGridMovableItems();	
		for (final TreeItem index : indices.getItems()) {
			// Only top-level rows are searched, and the name is compared ignoring case.
			if(index.getText(0).equalsIgnoreCase(indexName)) {
				indices.setFocus();
				indices.setSelection(index);
				indices.showItem(index);
				index.setExpanded(true);
				// Fires a selection so the grid's listeners react as if the user had selected the
				// row.
				indices.notifyListeners(SWT.Selection, new Event());
				break;
			}
		}
	}
	
	@Override
	public void storeNavigationLocation(IMemento memento) {
		// register navigation history
		// get the selected index
		Tree indices = this.migIndices.getGridMovableItems();
		if (indices.getSelectionCount() > 0) {
			TreeItem treeItem = indices.getSelection()[0];
			// the parent is always the index
			if(treeItem.getParentItem() != null) {
				treeItem = treeItem.getParentItem();
			}
			// Only the index name is stored; restoreNavigationLocation selects the index row with
			// that name.
			memento.putString(NAVIGATION_SELECTED_INDEX, treeItem.getText(0));
		}
	}
	
	@Override
	public void restoreNavigationLocation(IMemento memento) {
		focusIndex(memento.getString(NAVIGATION_SELECTED_INDEX));
	}
	
	@Override
	public boolean visualizeMatch(MatchLocation location) {
		// ignore when no search results for tab
		if (!location.getTabName().equals("INDICES")) return false;
		switch (location.getType()) {
			case OPEN_DECLARATION:
				// select the item
				String indexName = location.getDetailName();
				if (indexName != null) {
					this.focusIndex(indexName);
				}
				break;
		}
		// Always false, also when a matching index was focused.
		return false;
	}	
}
