/*
 * Shows and edits the libraries linked to a component as rows of a movable tree grid, each row
 * carrying a ModuleRelationship from the caller's list, which is changed in place. The grid calls
 * back into this class for add, remove, move, inline edit, browse and escape; most changes update
 * the row, its relationship and the list, then rerun the editor's validation and redraw error
 * icons through setProblemMarkers. Column clicks re-sort the rows, and moduleRelationsArray keeps
 * relationships in shown order so a problem's list index can be mapped to a row. Copy and paste go
 * through an SWT Clipboard.
 */
package com.branerix.ln.studio.apps.ui.multipage;

import com.branerix.ln.studio.apps.core.validation.IValidateTDE;
import com.branerix.ln.studio.apps.core.validation.ValidateController;
import com.branerix.ln.studio.apps.core.validation.ValidateLibrary;
import com.branerix.ln.studio.apps.core.validation.ValidateReport;
import com.branerix.ln.studio.apps.core.validation.ValidateTable;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.ShortKey;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseModulesDialog;
import com.branerix.ln.studio.apps.ui.multipage.controller.LibraryTransfer;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Module;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Report;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.model.tde.concrete.ModuleRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Most callbacks switch on the origin id, and the add, remove, move and cell-change callbacks do
 * nothing unless the form page allows the TDE to be modified.
 */
public class LibrarySection implements IMovableGridItemListener{

	/**
	 * Origin id given to the grid and matched in the callbacks; only this grid is handled.
	 */
	private static final int GRID_LIBRARIES = 1;
	/**
	 * Tree column indexes; column 0 is the image column added first in createLinkedLibraries,
	 * where TreeItem.setImage(Image) puts the error marker, so these values must follow the order
	 * in which the columns are added.
	 */
	private static final int LIBRARY_POS = 1;
	private static final int LIBRARY_NAME = 2;
	private static final int LIBRARY_OPEN = 3;
	private static final int LIBRARY_DESCRIPTION = 4;	
	
	/**
	 * The caller's list, edited in place: rows are added to it, removed from it and reordered in
	 * it, and problem indexes from the validator refer to positions in it.
	 */
	private List<ModuleRelationship> moduleRelationships;
	
	/**
	 * Relationships in the order the rows are shown, rebuilt from the rows by
	 * setModuleRelationsArray; getRelatedLineNumber reads it to turn a list index into a row
	 * index.
	 */
	private ModuleRelationship[] moduleRelationsArray;
	
	private MovableItemGrid migLibraries = new MovableItemGrid(true);; 
	
	private Tree tblLibraries;
	private Section librarySection;
	private FormText linkedLibrariesSectionMessage;
	private AbstractComponentFormPage formPage;
	
	private MenuItem contextMenuItemCopy;
	private MenuItem contextMenuItemPaste;
	
	/**
	 * Created on the workbench display when the section is built and disposed by the tree's
	 * Dispose listener, since a Clipboard holds native resources.
	 */
	private final Clipboard clipBoard = new Clipboard(FourglstudioUiPlugin.getDefault().getWorkbench().getDisplay());
	
	/**
	 * Last column index and SWT direction passed to sortLibraries; both stay 0 until it first
	 * runs, which addLibraries checks.
	 */
	private int sortingColumn;
	private int sortDirection;
	
	/**
	 * In read-only mode the Copy and Paste menu items are never created, so code touching them is
	 * guarded by this flag.
	 */
	private boolean isReadOnly = false;	

	
	public LibrarySection(Composite composite, List<ModuleRelationship> moduleRelationships, AbstractComponentFormPage frmPage) {
		this(composite, moduleRelationships, frmPage, false);
	}
	
	/**
	 * formPage and the list must be set before createLibrariesSection, which uses the page's
	 * toolkit and, through setProblemMarkers, the list.
	 */
	public LibrarySection(Composite composite, List<ModuleRelationship> moduleRelationships, AbstractComponentFormPage frmPage, boolean readOnly) {
		this.setModuleRelationships(moduleRelationships);
		this.formPage = frmPage;
		this.isReadOnly = readOnly;
		createLibrariesSection(composite);
	}
	
	/**
	 * Wraps the grid in a title-bar Section whose client is a two-column grid layout holding the
	 * error-message FormText and the library grid.
	 */
	private void createLibrariesSection(Composite aComposite){
		this.librarySection = formPage.toolkit.createSection(aComposite, Section.TITLE_BAR);		
		GridData gd  = new GridData(SWT.FILL, SWT.FILL, true, true );
		librarySection.setLayoutData(gd);		
	    librarySection.setText("Linked Libraries");
	    Composite sectionClient = formPage.toolkit.createComposite(librarySection);
	    GridLayout layout = new GridLayout();
	    layout.numColumns = 2;
	    layout.makeColumnsEqualWidth = false;
	    sectionClient.setLayout(layout);			
	    setLinkedLibrariesSectionMessage(formPage.createFormText(sectionClient));	    	   
	    createLinkedLibraries(sectionClient);
	    librarySection.setClient(sectionClient);
	    formPage.toolkit.paintBordersFor(sectionClient);
		librarySection.setClient(sectionClient);
	}
	
	
	/**
	 * Registers this class as the grid's listener, adds the Copy and Paste menu items only when
	 * editable, then adds the columns and the sort listeners and does a first sort.
	 */
	private void createLinkedLibraries(Composite aComposite){
		
		migLibraries.addMovableGridItemListener(this);
		migLibraries.setOrigin(LibrarySection.GRID_LIBRARIES);		
		migLibraries.setToolkit(formPage.toolkit);
		migLibraries.createGrid(aComposite, !isReadOnly, !isReadOnly);
		
		if(!isReadOnly) {
			new MenuItem(migLibraries.getContextMenu(), SWT.SEPARATOR);
			contextMenuItemCopy = new MenuItem(migLibraries.getContextMenu(), SWT.PUSH);
			contextMenuItemCopy.setText("&Copy\tCtrl+C");
			contextMenuItemCopy.addSelectionListener(this.getCopySelectionListener());

			contextMenuItemPaste = new MenuItem(migLibraries.getContextMenu(), SWT.PUSH);
			contextMenuItemPaste.setText("&Paste\tCtrl+V");
			contextMenuItemPaste.addSelectionListener(this.getPasteSelectionListener());
		}
		
		// Column order here fixes the indexes: image 0, Pos 1, Name 2, open icon 3, Description 4.
		migLibraries.addImageColumn();
		TreeColumn posColumn = migLibraries.addColumn("Pos", 2, 60, 8, null);
		migLibraries.addColumn("Name", 2, 100, SWT.NONE, IFourglStudioDomain.LIBRARY_CODE);
		migLibraries.addImageColumn("Open this library in the Library Editor");
		migLibraries.addColumn("Description", 2, 250, 8, null);
		
		tblLibraries = migLibraries.getGridMovableItems();		
		
		// Ties the clipboard's lifetime to the tree; the check avoids disposing it twice.
		tblLibraries.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event e) {
				if (!clipBoard.isDisposed()) {
					clipBoard.dispose();
				}
			}
		});
		
		addSortListeners();
					
		GridData gd  = new GridData(SWT.FILL, SWT.FILL, true, true );
		gd.verticalSpan = 3;
		gd.heightHint = 300;
		tblLibraries.setLayoutData(gd);
		tblLibraries.setData( FormToolkit.KEY_DRAW_BORDER, FormToolkit.TEXT_BORDER );
		
		// addSortListeners has just set Name ascending, so the first sort is by name, applied to
		// whatever rows the tree holds at this point.
		int dir = tblLibraries.getSortDirection();
		int index = getIndexForColumn();
		sortLibraries(posColumn, dir, index);
		updateSortedTableData(moduleRelationsArray);
	}
	
	
	private void addSortListeners() {
		
		// Clicking the current sort column flips the direction; clicking another column makes it
		// the sort column, ascending. A Pos click reloads rows from the list through addLibraries,
		// re-enables the editing actions, and then shows the snapshot sorted by position; other
		// columns only redraw and set the header arrow.
		Listener sortListener = new Listener() {
			public void handleEvent(Event e) {
				final TreeColumn sortColumn = tblLibraries.getSortColumn();
				TreeColumn currentColumn = (TreeColumn) e.widget;
				int dir = tblLibraries.getSortDirection();
				if (sortColumn == currentColumn) {
					dir = dir == SWT.UP ? SWT.DOWN : SWT.UP;
				} else {
					tblLibraries.setSortColumn(currentColumn);
					dir = SWT.UP;
				}
				int index = getIndexForColumn();				
							
				// Pos is forced ascending, the order in which itemSelected allows up and down
				// moves.
				if(index == 1) {
					dir = SWT.UP;
				}
				final int direction = dir;
			
				sortLibraries(currentColumn, direction, index);
				
				if(index == 1) {
					addLibraries();
					enableActions();
			    	setProblemMarkers(formPage.getEditor().getProblems());
			    	updateSortedTableData(moduleRelationsArray);
				} else {
					updateSortedTableData(moduleRelationsArray);
					tblLibraries.setSortDirection(direction);
				}
			}
		};
		
		// Only Pos, Name and Description sort; the two image columns get no listener.
		tblLibraries.getColumn(LibrarySection.LIBRARY_POS).addListener(SWT.Selection, sortListener);
		tblLibraries.getColumn(LibrarySection.LIBRARY_NAME).addListener(SWT.Selection, sortListener);
		tblLibraries.getColumn(LibrarySection.LIBRARY_DESCRIPTION).addListener(SWT.Selection, sortListener);
		tblLibraries.setSortColumn(tblLibraries.getColumn(LibrarySection.LIBRARY_NAME));
		tblLibraries.setSortDirection(SWT.UP);
	}
		
	
	/**
	 * Rebuilds the snapshot from the current rows before sorting, so it sorts what is shown rather
	 * than the shared list; the column and direction are kept for addLibraries.
	 */
	private void sortLibraries(TreeColumn currentColumn, int direction, final int index) {
		sortingColumn = index;
		sortDirection = direction;
		
		setModuleRelationsArray();
		
		Arrays.sort(moduleRelationsArray, new Comparator<Object>() {    
			public int compare(Object o1, Object o2) {		  		  		    
				String compareA = "";  		  		    
				String compareB = "";  		  
				ModuleRelationship ma = (ModuleRelationship) o1;
				ModuleRelationship mb = (ModuleRelationship) o2;
				switch(index) {
					case LibrarySection.LIBRARY_POS:
						// Left-pads to three characters so text order matches number order: "7"
						// gives "0007".substring(1) = "007", "12" gives "00012".substring(2) =
						// "012", and "007" sorts before "012"; this holds for positions of up to
						// three digits.
						compareA = ("000" + ma.getPosition()).substring(ma.getPosition().length());
						compareB = ("000" + mb.getPosition()).substring(mb.getPosition().length());
						break;  		  		    
					case LibrarySection.LIBRARY_NAME:
						compareA = ma.getModuleName();  		    	
						compareB = mb.getModuleName();  		    	 
						break;  		  		    
					case LibrarySection.LIBRARY_DESCRIPTION:
						compareA = ma.getDescription();  		    	
						compareB = mb.getDescription();  		    	      
						break;  		  
					default:  
						break;  		  
				}  		  
				// Null names or descriptions compare as empty text, so they sort first when
				// ascending.
				if(compareA == null) compareA = "";
				if(compareB == null) compareB = "";
				// The order is the plain case-sensitive compareTo result, reversed when the
				// direction is SWT.DOWN.
				if(direction == SWT.DOWN) {
					return compareB.compareTo(compareA);
				}
				return compareA.compareTo(compareB);
			}  		
		});
	}
	

	/**
	 * Maps the tree's sort column back to a column constant, or 0 when no sort column is set or it
	 * is another column.
	 */
	private int getIndexForColumn(){
		TreeColumn currentColumn = tblLibraries.getSortColumn();
		int index = 0;
		if(currentColumn == tblLibraries.getColumn(LibrarySection.LIBRARY_POS)){
			index = LibrarySection.LIBRARY_POS;
		} else if (currentColumn == tblLibraries.getColumn(LibrarySection.LIBRARY_NAME)){
			index = LibrarySection.LIBRARY_NAME;
		} else if (currentColumn == tblLibraries.getColumn(LibrarySection.LIBRARY_DESCRIPTION)){
			index = LibrarySection.LIBRARY_DESCRIPTION;
		}
		return index;
	}
	
	/**
	 * Replaces every row with one per array element in array order, attaching the relationship as
	 * row data, then redraws error markers since they live on rows. Up/down is switched off first;
	 * itemSelected turns it back on only under position sorting. A null array leaves the tree
	 * empty and markers untouched.
	 */
	private void updateSortedTableData(ModuleRelationship [] data) {
		disableUpDown();
		tblLibraries.removeAll();
		migLibraries.getGridMovableItems().removeAll();
		if (data != null) {  
			for (int i = 0; i < data.length; i++) {				
				TreeItem row = new TreeItem(tblLibraries, SWT.NONE);  			   			   
				ModuleRelationship mr =data[i];			 
				row.setText(LibrarySection.LIBRARY_POS, mr.getPosition());
				row.setText(LibrarySection.LIBRARY_NAME, mr.getModuleName());
				row.setImage(LibrarySection.LIBRARY_OPEN, FourglstudioUiPlugin.getImage("library.gif")); 
				row.setText(LibrarySection.LIBRARY_DESCRIPTION, mr.getDescription() == null ? "" : mr.getDescription());
				row.setData(mr);
			} 
			setProblemMarkers(formPage.getEditor().getProblems());
		} 
	}
	
	
	private void disableUpDown(){
		if(!isReadOnly) {
			migLibraries.getBtnUp().setEnabled(false);
			migLibraries.getBtnDown().setEnabled(false);
			migLibraries.getContextMenuItemDown().setEnabled(false);
			migLibraries.getContextMenuItemUp().setEnabled(false);
		}
	}
	
	private void enableActions(){
		// contextMenuItemPaste is null in read-only mode, so these calls must stay inside this
		// guard.
		if(!isReadOnly) {
			contextMenuItemPaste.setEnabled(true);
			migLibraries.getBtnAdd().setEnabled(true);
			migLibraries.getBtnUp().setEnabled(true);
			migLibraries.getBtnDown().setEnabled(true);
			migLibraries.getContextMenuItemAdd().setEnabled(true);
			migLibraries.getContextMenuItemRemove().setEnabled(true);
			migLibraries.getContextMenuItemDown().setEnabled(true);
			migLibraries.getContextMenuItemUp().setEnabled(true);
		}
	}
	
	/**
	 * Copies the row data into a new array in display order; each row's data must be its
	 * ModuleRelationship, which every row created in this class gets.
	 */
	private void setModuleRelationsArray(){
		
		int items = tblLibraries.getItemCount();
		moduleRelationsArray = new ModuleRelationship[items];
		
        for (int i = 0; i < items; i++) {
            TreeItem tri = tblLibraries.getItem(i);
            ModuleRelationship mr = new ModuleRelationship();
            mr = (ModuleRelationship) tri.getData();
            moduleRelationsArray[i] = mr;
        }				
	}	
	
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

	protected SelectionListener getPasteSelectionListener() {
		SelectionListener sl = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				doPaste();
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {	
			}
		};		
		return sl;
	}
	
	
	/**
	 * True when any clipboard format is one LibraryTransfer can read; doPaste returns early
	 * otherwise.
	 */
	private boolean isSupportedType(){
		TransferData[] available = clipBoard.getAvailableTypes();
		boolean supported = false;

		for (int i = 0; i < available.length; i++) {
			if (LibraryTransfer.getInstance().isSupportedType(available[i])) {
				supported = true;
				break;
			}			
		}
		return supported;
	}
	
	/**
	 * Inserts the pasted relationships just below the first selected row, or at the top with no
	 * selection. Every item goes in at the same index, so later items land above earlier ones:
	 * with row 0 selected, pasting A then B puts B at 1 and A at 2. Each is also appended to the
	 * shared list, then validation runs, and duplicates are checked only when no problems remain.
	 */
	private void executePaste(Object data){
		if(formPage.isAllowedToModifyTDE()){
			int index = 0;

			if(tblLibraries.getSelection().length != 0){
				TreeItem libraryItem = tblLibraries.getSelection()[0];
				index = tblLibraries.indexOf(libraryItem) + 1;					
			}	
			// The clipboard content is expected to be a List of ModuleRelationship; anything else
			// fails on the cast.
			Iterator<ModuleRelationship> li = ((List)data).listIterator();				
			while (li.hasNext()){		
				ModuleRelationship moduleRelationship = li.next();
				TreeItem childItem  = new TreeItem(tblLibraries, SWT.NONE, index);				
				childItem.setText(LibrarySection.LIBRARY_POS, moduleRelationship.getPosition());
				childItem.setText(LibrarySection.LIBRARY_NAME, moduleRelationship.getModuleName());
				childItem.setText(LibrarySection.LIBRARY_DESCRIPTION, moduleRelationship.getDescription() == null ? "" : moduleRelationship.getDescription());			
				childItem.setImage(LibrarySection.LIBRARY_OPEN, FourglstudioUiPlugin.getImage("library.gif"));
				moduleRelationships.add(moduleRelationship);
				childItem.setData(moduleRelationship);
			} 
			validateModuleRelationships();	
			if(formPage.getEditor().getProblems().size() <= 0) {
				checkDuplicateLibrary();
			}
		}	
	}
	
	/**
	 * Up/down controls are offered only while the rows are sorted by Pos; with Name or Description
	 * sorting they are switched off, and with no sort column nothing changes.
	 */
	public void itemSelected(int origin){
		int index = getIndexForColumn();
					
		switch(index) {
			case LibrarySection.LIBRARY_POS:
				migLibraries.setUpDownControls();
				break; 		
			case LibrarySection.LIBRARY_NAME:
				disableUpDown();
				break;
			case LibrarySection.LIBRARY_DESCRIPTION:
				disableUpDown();
				break;
			default:
				break;
		}
	}
	
	/**
	 * After the grid moves a row, positions are renumbered from the new row order; validation
	 * reruns only when ModuleRel problems are already recorded, because markers sit on rows and
	 * must follow the move.
	 */
	public void itemMovedUp(int origin, TreeItem item){
		
		IValidateTDE tdeValidationFactory = formPage.getEditor().getTdeValidationFactory();
		
		if(formPage.isAllowedToModifyTDE()){			
		    
			this.updateLinkedLibraryTable();
			
		   if((tdeValidationFactory.getProblems(ProblemOrigin.ModuleRel)).size() > 0){			    
			   validateModuleRelationships();
			   setProblemMarkers(formPage.getEditor().getProblems());
		   }	      
	   }		
	}
	
	/**
	 * Same steps as itemMovedUp.
	 */
	public void itemMovedDown(int origin, TreeItem item){	
		
		IValidateTDE tdeValidationFactory = formPage.getEditor().getTdeValidationFactory();
		
		if(formPage.isAllowedToModifyTDE()){			
			
			this.updateLinkedLibraryTable();
		    
		   if((tdeValidationFactory.getProblems(ProblemOrigin.ModuleRel)).size() > 0){			    
			   validateModuleRelationships();
			   setProblemMarkers(formPage.getEditor().getProblems());
		   }	      
	   }			
	}

	/**
	 * Appends an empty row and relationship, opens the inline Name editor on it and gives it the
	 * next free position, e.g. positions 1, 2 and 5 give "6".
	 */
	public void itemAdd( int origin ){	
		if(formPage.isAllowedToModifyTDE()){			
			switch(origin){
			case LibrarySection.GRID_LIBRARIES:
					getNewVirtualRow();
					TreeItem trItem = tblLibraries.getItem(tblLibraries.getItemCount() - 1);					
					migLibraries.addInLineControl( trItem , (tblLibraries.getItemCount()-1) , LibrarySection.LIBRARY_NAME );
					trItem.setText(LibrarySection.LIBRARY_POS, this.getNextPosition());
					ModuleRelationship mr = (ModuleRelationship) trItem.getData();
					mr.setPosition(trItem.getText(LibrarySection.LIBRARY_POS));
					if(!mr.moduleName.equals("")){
						moduleRelationships.set(tblLibraries.getItemCount() , mr);
					}   
				break;									
			default:	
				break;
			}
		}		
	}
	
	/**
	 * Removes each row's relationship from the shared list by equality and disposes the row.
	 * Problems are recomputed only when ModuleRel problems already exist, since removing a row can
	 * clear them; positions are then renumbered 1..n in the current row order.
	 */
	public void itemRemove( int origin, TreeItem[] item){
		if(formPage.isAllowedToModifyTDE()){			
			for (int i = 0; i < item.length; i++) {
				TreeItem treeItem = item[i];
				ModuleRelationship moduleRel = (ModuleRelationship)treeItem.getData();
				moduleRelationships.remove(moduleRel);
				treeItem.dispose();	
			}		
			
			IValidateTDE tdeValidationFactory = formPage.getEditor().getTdeValidationFactory();
			if((tdeValidationFactory.getProblems(ProblemOrigin.ModuleRel)).size() > 0){
				this.eraseGridProblemMarkers();
				validateModuleRelationships();
				if(formPage.getEditor().getProblems().size() <= 0) {
					checkDuplicateLibrary();
				}
				setProblemMarkers(formPage.getEditor().getProblems());
			}
			this.updateLinkedLibraryTable();
			
			// The redraw is queued on the UI thread so it runs after the current event has
			// finished with the disposed rows.
			Display.getDefault().asyncExec(new Runnable(){
 	            public void run(){
 	            	migLibraries.getGridMovableItems().redraw();
 	            }
			});	
		}
	}
	
	public void itemCellChanged( int origin 
								,TreeItem item 
								,int gridRow
								,int gridColumn){
		if(formPage.isAllowedToModifyTDE()){			
			switch(origin){
					case LibrarySection.GRID_LIBRARIES:
						switch(gridColumn){
							case LIBRARY_POS:
								break;						  
						}
						break;						
		  }
		}
	}
			
	/**
	 * Handles leaving the Name cell. A blank name deletes the row; a changed name is stored, its
	 * description looked up and the relationships revalidated. The comparison ignores case, so a
	 * change of case alone is not stored.
	 */
	public void itemFocusLost(int origin
								  ,TreeItem item
								  ,int gridRow
					 		      ,int gridColumn){		
		switch(origin){
			case LibrarySection.GRID_LIBRARIES:
				ModuleRelationship modRel = (ModuleRelationship)item.getData();		
				switch(gridColumn){
					case LibrarySection.LIBRARY_NAME:
						// itemRemove skips validation when no ModuleRel problems exist, so
						// validation and markers run again here before returning.
						if(item.getText(LibrarySection.LIBRARY_NAME).trim().equalsIgnoreCase("")){
							TreeItem[] aItem = new TreeItem[]{item};
							itemRemove(origin, aItem);

							this.validateModuleRelationships();
							if(formPage.getEditor().getProblems().size() <= 0) {
								checkDuplicateLibrary();
							}
							setProblemMarkers(formPage.getEditor().getProblems());
							return;
						}
					
						if(!modRel.getModuleName().equalsIgnoreCase(
						item.getText(gridColumn))){						
													
							modRel.setModuleName(item.getText(gridColumn));
							// Old ModuleRel problems are dropped before the lookup so markers show
							// only what the new validation finds.
							this.eraseGridProblemMarkers();
							formPage.getEditor().getTdeValidationFactory().removeProblems(ProblemOrigin.ModuleRel);
							checkLibraryExists(modRel, item, gridRow, gridColumn);
							this.validateModuleRelationships();
							if(formPage.getEditor().getProblems().size() <= 0) {
								checkDuplicateLibrary();
							}
							setProblemMarkers(formPage.getEditor().getProblems());
							
							//update functions phase
							if(formPage.getEditor().getScriptEditor() != null) {
								RelatedComponents relatedComponents = formPage.getEditor().getScriptEditor().getRelatedComponents();
							
								if(relatedComponents != null) {
										//Related functions needs to be showed somewhere!!! (info dialog?)
										relatedComponents.getRelatedScript(FourglStudioFileExtensions.ComponentFileType.Library, modRel.getModuleName());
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
	
	/**
	 * Picks the validator by the TDE's type: a DR_Module expects a ValidateLibrary, and
	 * DR_Controller, DR_Table and DR_Report their matching validators; the cast throws
	 * ClassCastException if the editor's validation object is of another kind. Markers are redrawn
	 * afterwards.
	 */
	private void checkDuplicateLibrary(){
		TDEProperties tdeProp = formPage.getTDE();
		IValidateTDE vtf = formPage.getEditor().getTdeValidationFactory();
		if(tdeProp instanceof DR_Module){
			((ValidateLibrary)vtf).validateDuplicateModuleRelationships();
		}	
		if(tdeProp instanceof DR_Controller){			
			((ValidateController)vtf).validateDuplicateModuleRelationships();
		}
		if(tdeProp instanceof DR_Table){			
			((ValidateTable)vtf).validateDuplicateModuleRelationships();
		}
		if(tdeProp instanceof DR_Report){
			((ValidateReport)vtf).validateDuplicateModuleRelationships();
		}
		setProblemMarkers(formPage.getEditor().getProblems());
	}
	
		
	/**
	 * TreeItem.setImage(Image) sets column 0, the image column, so passing null clears each row's
	 * error icon.
	 */
	private void eraseGridProblemMarkers(){
	    
		Image image = null; ;
		if(tblLibraries != null){
			for(int i = 0; i < tblLibraries.getItemCount(); i++){
				tblLibraries.getItem(i).setImage(image);
			}
		}
	}
	
	/**
	 * getModuleDesc returns null when the validator gives no description; the row's description is
	 * then blanked and markers redrawn, otherwise the description is shown and this row's icon
	 * cleared.
	 */
	private void checkLibraryExists(ModuleRelationship modRel 
									,TreeItem item 
									,int gridRow
									,int gridColumn ){
		formPage.setErrorMessage(getLinkedLibrariesSectionMessage(), null);
		String moduleDesc = getModuleDesc(modRel, gridRow);
		if(moduleDesc == null){
			item.setText(LibrarySection.LIBRARY_DESCRIPTION ,"");									  
			modRel.setDescription("");	
			setProblemMarkers(formPage.getEditor().getProblems());
		} else {
			item.setText(LibrarySection.LIBRARY_DESCRIPTION ,moduleDesc);
			modRel.setDescription(moduleDesc);
			Image image = null; 
			item.setImage(image);
		}
	}	

	/**
	 * Only the open-icon column reacts: the Name text is opened in the Library editor of this
	 * project, and an empty name does nothing.
	 */
	public void itemCellHyperlinkActivated(int origin
										   ,TreeItem item
										   ,int gridColumn ){
		switch(origin){
			case LibrarySection.GRID_LIBRARIES:		
				switch(gridColumn){
					case LibrarySection.LIBRARY_OPEN:
						String sLibraryCode = (item.getText(LibrarySection.LIBRARY_NAME));
						if (sLibraryCode != null && sLibraryCode.length() == 0) {
							return;
						}
						
						LNStudioCommonUIPlugin.getDefault().openComponentEditor(sLibraryCode, FourglStudioFileExtensions.ComponentFileType.Library.getItemType(), formPage.getProject(), false);
						break;	
				}
				break;
		}		
	}

	@Override
	public void beforeInLineControlAdded(int origin
										   ,int gridRow
							 		       ,int gridColumn){
	}
	
	/**
	 * When the inline editor is on the Name cell, a browse key on its text box opens the module
	 * dialog filtered by the typed text. The chosen entry fills the first selected row, or a new
	 * row when nothing is selected: entry 0 is the name and entry 1 the description. Its
	 * relationship is updated, that row's old problems removed and validation rerun.
	 */
	@Override
	public void afterInLineControlAdded(int origin
										   ,int gridRow
							 		       ,int gridColumn){
		switch(origin){
		case LibrarySection.GRID_LIBRARIES:		
			switch(gridColumn){
				case LIBRARY_NAME:
					final Text text = migLibraries.getInLineTextBox();
					text.addListener( SWT.KeyDown
								   	, new BrowseKeyListener () {
								    	public void handleBrowse(){
								    		TreeItem treeItem;
								    		if(tblLibraries.getSelection().length > 0){
								    			treeItem = tblLibraries.getSelection()[0];
								    		}else{
								    			treeItem = getNewVirtualRow();
								    		}
								    		
								    		List<String> selectedItem = openBrowseLibrariesDialog(text.getText());
											if (selectedItem != null) {
												treeItem.setText(gridColumn, selectedItem.get(0).toString());	
												treeItem.setText(LibrarySection.LIBRARY_DESCRIPTION ,selectedItem.get(1).toString());
												
												ModuleRelationship modRel = (ModuleRelationship)treeItem.getData();
												modRel.setPosition(treeItem.getText(LibrarySection.LIBRARY_POS));
												modRel.setModuleName(treeItem.getText(gridColumn));
												modRel.setDescription(treeItem.getText(LibrarySection.LIBRARY_DESCRIPTION));
												formPage.getEditor().getTdeValidationFactory().removeProblems(ProblemOrigin.ModuleRel, gridRow);
												Image image = null; 
												treeItem.setImage(image);												
												validateModuleRelationships();
												// Duplicates are checked only on an otherwise clean
												// result; with problems present the markers are just
												// redrawn.
												if(formPage.getEditor().getProblems().size() <= 0) {
													checkDuplicateLibrary();
												} else {
													setProblemMarkers(formPage.getEditor().getProblems());	
												}
												migLibraries.selectNextCell(treeItem, gridColumn, gridRow);
											}else{
												migLibraries.selectNextCell(treeItem, gridColumn, gridRow-1);
											}
								    	}		                                         
			                          } );
					break;					
			}
			break;
		}
	}
	
	/**
	 * A row whose name is still blank when editing is escaped is removed, so an abandoned add
	 * leaves no empty entry.
	 */
	public void itemEscaped(int origin, TreeItem item, int gridRow, int gridColumn) {
		switch(origin){
		case LibrarySection.GRID_LIBRARIES:		
			if(item.getText(LibrarySection.LIBRARY_NAME).trim().equalsIgnoreCase("")){
				TreeItem[] aItem = new TreeItem[]{item};
				itemRemove(origin, aItem);
			}
			break;
		}
	}
	
	/**
	 * Appends a blank row with the open icon and a relationship with empty name, description and
	 * documentation, which is added to the shared list too, so the list gains an entry for each
	 * new row. Its position stays null until itemAdd sets it; getNextPosition skips null
	 * positions.
	 */
	private TreeItem getNewVirtualRow(){
		String [] rowText= new String[0];
		TreeItem treeItem = new TreeItem( tblLibraries , SWT.NONE, tblLibraries.getItemCount());
		treeItem.setText(rowText);	
		treeItem.setImage(LibrarySection.LIBRARY_OPEN, FourglstudioUiPlugin.getImage("library.gif"));
		ModuleRelationship newModRel = new ModuleRelationship();
		newModRel.setModuleName("");
		newModRel.setDescription("");
		newModRel.setDocumentation("");						
		tblLibraries.getItem ( tblLibraries.getItemCount()-1 ).setData(newModRel);
		moduleRelationships.add(newModRel);
		return treeItem;
	}
			
	/**
	 * Always allowed here; the permission check happens inside itemRemove and itemAdd.
	 */
	@Override
	public boolean itemCanRemove( int origin , TreeItem[] item){
		return true;
	}	

	@Override
	public boolean itemCanAdd(int origin){
		return true;
    }

	public void executePaste(int origin, String strDataToPaste){		
	}
	
	public String getTdeAsString(int origin)	{
		return null;
	}
	
	/**
	 * Uses the first two characters of the TDE name as the package, so the name must be at least
	 * two characters long; the two source-type codes are passed as they are. Returns the dialog's
	 * selection, or null when cancelled or when the TDE may not be modified.
	 */
	private List<String> openBrowseLibrariesDialog(String searchPattern){	
		
		List<String> selectedItem = null;
		BrowseModulesDialog brwLibrariesDialog = new BrowseModulesDialog(formPage.getProject());
		
		String strPackage = formPage.getTDE().getName().substring(0 , 2);
		brwLibrariesDialog.setErpPackage(strPackage);		
		brwLibrariesDialog.setSearchPattern(searchPattern);
			
		String allowedSourceTypeList[] = {"6" , "7"};
					
		brwLibrariesDialog.setAllowedSourceTypeList(allowedSourceTypeList);

		if ((brwLibrariesDialog.open() == Window.OK) && formPage.isAllowedToModifyTDE()){
			selectedItem =	brwLibrariesDialog.getReturnObject();			
		}
		return selectedItem;
	}
	
	/**
	 * Renumbers positions 1..n by current row order, whatever column the rows are sorted by, and
	 * writes each row's relationship to the same index of the shared list, so the list follows the
	 * display: rows C, A, B get positions 1, 2, 3 and the list becomes [C, A, B]. The list must
	 * hold at least as many entries as rows, or set throws IndexOutOfBoundsException.
	 */
	private void updateLinkedLibraryTable() {
		
		if(this.tblLibraries != null) {
				
			this.setModuleRelationsArray();
			
			for(int i = 0; i < this.tblLibraries.getItemCount(); i++) {
	    				    		    					
				ModuleRelationship mr = (ModuleRelationship) this.tblLibraries.getItem(i).getData();
				mr.setPosition((i+1) + "");
				moduleRelationships.set(i, mr);
			}
			
			updateSortedTableData(moduleRelationsArray);
		}
	}
	
	/**
	 * Reloads every row from the shared list in list order. If no sort has run yet, or the last
	 * sort column was none of the three, the rows are re-shown sorted by name ascending; otherwise
	 * Pos is marked as the ascending sort column and rows stay in list order, which the Pos click
	 * handler relies on.
	 */
	public void addLibraries(){
		if(librarySection !=null){
			librarySection.setFocus();
		}
		List<ModuleRelationship> tdeLibraries = moduleRelationships;	
		tblLibraries.removeAll();
		migLibraries.getGridMovableItems().removeAll();
		if(tdeLibraries != null){
			for (Iterator<ModuleRelationship> iterator = tdeLibraries.listIterator(); iterator.hasNext();) {
			    ModuleRelationship moduleRel = iterator.next();
			    
			    TreeItem row = new TreeItem(tblLibraries, SWT.NONE);
			  
			    row.setText(LibrarySection.LIBRARY_POS, moduleRel.getPosition());
			    row.setText(LibrarySection.LIBRARY_NAME, moduleRel.getModuleName());
			    row.setImage(LibrarySection.LIBRARY_OPEN, FourglstudioUiPlugin.getImage("library.gif"));
			    if(moduleRel.getDescription() == null){
			    	row.setText(LibrarySection.LIBRARY_DESCRIPTION, "");
			    }else{
			    	row.setText(LibrarySection.LIBRARY_DESCRIPTION, moduleRel.getDescription());	
			    }				    
			    row.setData(moduleRel);
			}
		}
		migLibraries.setUpDownControls();
		if((sortDirection == 0) || (sortingColumn == 0)){
			setModuleRelationsArray();
			
			Arrays.sort(moduleRelationsArray, new Comparator<Object>() {    
				public int compare(Object o1, Object o2) {		  		  		    
					String compareA = "";  		  		    
					String compareB = "";  		  
					ModuleRelationship ma = (ModuleRelationship) o1;
					ModuleRelationship mb = (ModuleRelationship) o2;
					compareA = ma.getModuleName();  		    	
					compareB = mb.getModuleName();  		    	 				      								  		  		  
					return compareA.compareTo(compareB);
				}  		
			});
			updateSortedTableData(moduleRelationsArray);
		} else	{
			tblLibraries.setSortColumn(tblLibraries.getColumn(LibrarySection.LIBRARY_POS));
			tblLibraries.setSortDirection(SWT.UP);			
	    	setProblemMarkers(formPage.getEditor().getProblems());
		}	
	}
	
	/**
	 * Returns one more than the largest numeric position in the list, skipping null positions; an
	 * empty or null list gives "1". A position that is not an integer makes the Integer
	 * constructor throw NumberFormatException.
	 */
	public String getNextPosition(){
		int positionIntMax = 0 ;
		List<ModuleRelationship> tdeLibraries = moduleRelationships;
		String nextPosition;
		if(tdeLibraries!= null){
			for (Iterator<ModuleRelationship> iter = tdeLibraries.iterator(); iter.hasNext();) {
				ModuleRelationship moduleRel = iter.next();
				if(moduleRel.getPosition()!= null) {
					String positionValue = moduleRel.getPosition();
					int positionInt = new Integer(positionValue);
					if(positionInt > positionIntMax){
						positionIntMax = positionInt;
					}
				}
			}
			nextPosition = new Integer(positionIntMax+1).toString();
		}else{
			nextPosition = "1";
		}
		
		return nextPosition;
	}
	
	/**
	 * Clears all icons and the message, then for each ModuleRel problem shows its text in the
	 * section message, the last one staying visible, and puts the error icon on the row mapped
	 * from the problem's list index. A mapped index outside the rows makes getItem throw. Other
	 * origins are ignored; the form is reflowed so the changed message is laid out.
	 */
	public void setProblemMarkers(List<Problem> problems){
		int j = 0;
		this.eraseGridProblemMarkers();
		formPage.setErrorMessage(getLinkedLibrariesSectionMessage(), null);	
    	for (Iterator<Problem> it = problems.listIterator(); it.hasNext(); ) {
    		Problem problem = it.next();  		    		
    		String problemText = problem.getProblemText(); 
    		j = this.getRelatedLineNumber(problem.getProblemIndex());
    		switch(problem.getProblemOrigin()){    		
	    		case ModuleRel:
	    			formPage.setErrorMessage(this.getLinkedLibrariesSectionMessage(), problemText);
	    				if(this.getTblLibraries().getItemCount() > 0){	    								    								    			
    						TreeItem row = this.getTblLibraries().getItem(j);    						
    						row.setImage(FourglstudioUiPlugin.getImage("error.gif"));
    					}	    		    		
	    		    break; 	    		
	    		default:   	   		  	    		   	    		    	    		   	    		   	    		
	    	     break;
    		}	     
    	}
    	formPage.getForm().reflow(true);
	}
	
	/**
	 * Maps an index into the shared list to the row showing the same relationship, matching
	 * position and module name in moduleRelationsArray; the last match wins, and no match or an
	 * index outside the list returns nr as is. E.g. list [A pos 1, B pos 2] shown as [B, A] maps 0
	 * to 1. Positions and names in the snapshot must be non-null.
	 */
	public int getRelatedLineNumber(int nr) {
		int i = 0;
		int j = 0;
		j = nr;
		
		if(j >=0 && j < moduleRelationships.size()){
			ModuleRelationship target = moduleRelationships.get(j);
			for(i = 0; i < moduleRelationsArray.length; i++) {		
				ModuleRelationship candidate = moduleRelationsArray[i];				
				
				if(candidate.position.equals(target.position) && candidate.moduleName.equals(target.moduleName)) {
					j = i;
				}	    			
			}			
		}
		return j;
	}

	public Tree getTblLibraries() {
		return tblLibraries;
	}

	public FormText getLinkedLibrariesSectionMessage() {
		return linkedLibrariesSectionMessage;
	}

	public void setLinkedLibrariesSectionMessage(FormText linkedLibrariesMessage) {
		this.linkedLibrariesSectionMessage = linkedLibrariesMessage;
	}

	/**
	 * Selects the first row whose relationship name equals name exactly, case-sensitive, through
	 * the grid so its own selection handling runs; false when none matches.
	 */
	public boolean setSelectedItem(String name) {
		for(int i = 0; i < tblLibraries.getItemCount();i++) {
			TreeItem item = tblLibraries.getItem(i);
			if(((ModuleRelationship)item.getData()).getModuleName().equals(name)) {
				migLibraries.selectCurrent(item);
				return true;
			}
		}
		return false;
	}
	

	/**
	 * Dispatches on the validator's own type, unlike checkDuplicateLibrary, which goes by the
	 * TDE's type; the validator checks the relationship and returns its description, and null
	 * comes back for any other validator type.
	 */
	private String getModuleDesc(ModuleRelationship modRel, int gridRow ){
		String moduleDesc = null;
		IValidateTDE vtf = formPage.getEditor().getTdeValidationFactory();
		if(vtf instanceof ValidateLibrary){
			moduleDesc = ((ValidateLibrary)vtf).validateModuleRelationship(modRel, gridRow);	
		} 
		if(vtf instanceof ValidateController){
			moduleDesc = ((ValidateController)vtf).validateModuleRelationship(modRel, gridRow);
		}
		if(vtf instanceof ValidateTable){
			moduleDesc = ((ValidateTable)vtf).validateModuleRelationship(modRel, gridRow);
		}
		if(vtf instanceof ValidateReport){
			moduleDesc = ((ValidateReport)vtf).validateModuleRelationship(modRel, gridRow);
		}		
		return moduleDesc;
	}
		
	/**
	 * Same dispatch by validator type; with none of the four kinds nothing is validated.
	 */
	private void validateModuleRelationships(){
		IValidateTDE vtf = formPage.getEditor().getTdeValidationFactory();
		if(vtf instanceof ValidateLibrary){
			((ValidateLibrary)vtf).validateModuleRelationships();;	
		} 
		if(vtf instanceof ValidateController){
			((ValidateController)vtf).validateModuleRelationships();;
		}
		if(vtf instanceof ValidateTable){
			((ValidateTable)vtf).validateModuleRelationships();
		}
		if(vtf instanceof ValidateReport){
			((ValidateReport)vtf).validateModuleRelationships();
		}
	}

	public Section getLibrarySection() {
		return librarySection;
	}

	public Button getButtonAdd(){
		return migLibraries.getBtnAdd();				
	}	
	public void setLibrarySection(Section librarySection) {
		this.librarySection = librarySection;
	}
	
	public void setUpDownControls(){
	}
	

	/**
	 * Moves follow the page's modify permission; itemMovedUp and itemMovedDown check it again.
	 */
	public boolean itemCanMove(int origin, TreeItem[] item, FourglstudioEnums.Direction direction) {
		return formPage.isAllowedToModifyTDE();
	}

	
	public List<ModuleRelationship> getModuleRelationships() {
		return moduleRelationships;
	}

	public void setModuleRelationships(List<ModuleRelationship> mdlRelationships) {
		this.moduleRelationships = mdlRelationships;
	}
	
	/**
	 * Puts the selected TreeItems on the clipboard as one object, in the LibraryTransfer format
	 * only, which is the format doPaste reads back.
	 */
	private void doCopy() {
	  	TreeItem[] selection = tblLibraries.getSelection();
	  	Transfer[] transferLibrary = new Transfer[] {LibraryTransfer.getInstance()};
	  	clipBoard.setContents(new Object[] {selection}, transferLibrary);
	}
	
	/**
	 * Pastes only when LibraryTransfer data is present and readable, then renumbers positions from
	 * the new row order.
	 */
	private void doPaste() {
		
		if(!isSupportedType()) return;
		
		Transfer[] transferIn = new Transfer[] {LibraryTransfer.getInstance()};	 	
		Object data = clipBoard.getContents(transferIn[0]);
	  	if(data == null) return;
	  	executePaste(data);
	  	updateLinkedLibraryTable();
	}
	
	/**
	 * Key id 0 runs copy and id 1 runs paste; the disposed check stops a key firing after the tree
	 * has gone.
	 */
	public void registerShortKeys(int origin) {

		new ShortKey(migLibraries, 0) {
			@Override
			public void fireDoIt(int keyType) {
				 if(tblLibraries.isDisposed()) {
					 return;
				 }
				 doCopy();
			}
		};
		
		new ShortKey(migLibraries, 1) {
			@Override
			public void fireDoIt(int keyType) {
				 if(tblLibraries.isDisposed()) {
					 return;
				 }
				 doPaste();
			}
		};		
	}
	
	/**
	 * Deactivates the same ids 0 and 1 used in registerShortKeys.
	 */
	public void unRegisterShortKeys(int origin) {
		ShortKey.deactivate(0);
		ShortKey.deactivate(1);
	}

	/**
	 * Selects and shows the row of the linked library with the given name (case-insensitive).
	 *
	 * @return false when no library of that name is linked
	 */
	public boolean focusLibrary(String libraryName) {
		// Checks the Name cell text rather than the relationship, so it matches what is shown, and
		// stops at the first matching row from the top.
		if (libraryName == null || tblLibraries == null || tblLibraries.isDisposed()) {
			return false;
		}
		for (TreeItem row : tblLibraries.getItems()) {
			if (libraryName.equalsIgnoreCase(row.getText(LibrarySection.LIBRARY_NAME))) {
				tblLibraries.setSelection(row);
				tblLibraries.showItem(row);
				tblLibraries.setFocus();
				return true;
			}
		}
		return false;
	}
}
