/*
 * A tab of the component selection dialog where the user types a component code, browses matching
 * package and module rows (folder rows) and components in a four-column table, and picks one or
 * more entries. Edits to the text field run populateList: under two characters it lists packages,
 * from two to four characters it adds module rows of mPackage, and an explicit search (button or
 * Ctrl+Space) queries the parent dialog per component type through searchComponents and records
 * mLastBackendSearch. The content provider then filters the shared componentListData against the
 * current text and writes counts to statusText. The mouseEvent flag tells the table selection and
 * text listeners whether a change came from the mouse. createNameTab must run before any other
 * method, since they all use mNameInput and viewer.
 */
package com.branerix.ln.studio.apps.cm.ui.dialogs;

import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.cm.model.IContainer;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class SelectComponentNameTab extends SelectComponentSuperTab {

	/**
	 * Holds the typed component code; its text drives list building, filtering, the OK button
	 * state and the fallback result of getSelection.
	 */
	protected Text mNameInput;
	/**
	 * Text of the last backend search, or empty when no search results are held. The content
	 * provider compares the current text to it: equal shows every entry, a longer text starting
	 * with it filters by prefix, and anything else shows nothing.
	 */
	protected String mLastBackendSearch="";
	/**
	 * True after a mouse press in the table; false after any key press in the text field or the
	 * table.
	 */
	private boolean mouseEvent;
	/**
	 * Receives the column weights set in layoutTableColumns.
	 */
	private TableColumnLayout tableLayout;
	private TableViewerColumn tvColumnType;
	private TableViewerColumn tvColumnName;
	private TableViewerColumn tvColumnDescription;
	private TableViewerColumn tvColumnAdditionalInfo;
	
    /**
     * Type string that marks package and module rows, as opposed to real components.
     */
    private static final String TYPE_FOLDER = "folder";
    
    /**
     * Matches only when the whole inserted text is ASCII letters, digits, dots and underscores;
     * the empty string matches too, so deletions are never blocked by it.
     */
    private static final Pattern PNAME_CHARS = Pattern.compile("^[0-9a-zA-Z._]*$");


	/**
	 * Only stores the parent; no widgets exist until createNameTab is called.
	 */
	protected SelectComponentNameTab(SelectComponentDialog parent) {
		parentDialog = parent;
	}

	/**
	 * OK is enabled only for a code of at least three characters, the same threshold the modify
	 * listener and the table's up-arrow handler use.
	 */
	public void tabSelected() {
		//Enable or disable OK button if needed.
		if(mNameInput.getText().length() < 3){
			parentDialog.mButtonOK.setEnabled(false);
		}
		else{
			parentDialog.mButtonOK.setEnabled(true);
		}
		
    	mNameInput.setFocus();
		
	}
	/**
	 * Builds the header row, the table and the status field, wires every listener, then fills the
	 * list once and sizes the columns. populateList must come before layoutTableColumns because
	 * packing measures the rows already in the table.
	 */
	public void createNameTab(Composite compositeNameTab) {
		

		Composite cHeader = new Composite(compositeNameTab, SWT.NONE);
		
		// With two columns the four header children wrap into two rows: label and type toolbar,
		// then the text field and the search button.
		Layout layout =  new GridLayout();
		((GridLayout)layout).numColumns = 2;
		((GridLayout)layout).marginWidth = 0;
		((GridLayout)layout).marginHeight = 0;
		cHeader.setLayout(layout);
		
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		cHeader.setLayoutData(gd);

		// Create label
		Label label = new Label(cHeader, SWT.FLAT);
		label.setText("Component Code:");

		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.verticalAlignment = GridData.END;
		label.setLayoutData(gd);
		
		// Create tool bar for the component type selection
		final ToolBar fToolBar = new ToolBar(cHeader, SWT.FLAT);
		final ToolItem fToolItem = new ToolItem(fToolBar, SWT.PUSH, 0);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.END;
		fToolBar.setLayoutData(data);		

		fToolItem.setImage(SelectComponentDialog.IMAGE_SELECTION);
		fToolItem.setToolTipText("Select Component types to include in search");		

		// The types dialog is given the parent's mSelectedNameTypes, the same object getSelection
		// consults when no row is selected.
		fToolItem.addSelectionListener(new SelectionAdapter(){

			@Override
			public void widgetSelected(SelectionEvent e) {
				//Show Dialog create a Filter instance.

				SelectComponentTypesDialog ut = new SelectComponentTypesDialog(parentDialog.getShell(), parentDialog.mSelectedNameTypes);
				ut.open();				
			}

		});
		
		mNameInput = new Text(cHeader, SWT.FLAT | SWT.BORDER);
		
		// Create search button (next to the text box)
		Button searchButton = new Button(cHeader, SWT.NONE);
		searchButton.setText("...");
		searchButton.setToolTipText("Search Components (Ctrl+Space)");
		
		Composite tableComposite = new Composite(compositeNameTab, SWT.NONE);

        // SWT.MULTI lets the user pick several rows, so getSelection can return more than one
        // component.
        int style = SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL | SWT.FULL_SELECTION | SWT.BORDER;
        viewer = new TableViewer(tableComposite, style);
        
		// Written by the table selection listener and by the content provider each time the list
		// is refiltered.
		statusText = new Text(compositeNameTab, SWT.FLAT | SWT.BORDER | SWT.READ_ONLY);

		tvColumnType = new TableViewerColumn(viewer,SWT.LEFT);
		tvColumnName = new TableViewerColumn(viewer,SWT.LEFT);
		tvColumnDescription= new TableViewerColumn(viewer,SWT.LEFT);
		tvColumnAdditionalInfo= new TableViewerColumn(viewer,SWT.LEFT);
		
		tableLayout = new TableColumnLayout();
		tableComposite.setLayout(tableLayout);

		GridData gridData = new GridData(GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL | GridData.FILL_BOTH);
		tableComposite.setLayoutData(gridData);

        viewer.setContentProvider(new ComponentContentProvider());
        viewer.setLabelProvider(new ComponentLabelprovider());
        viewer.setSorter(new ComponentSorter());
        // Ctrl+C or Ctrl+Insert in the table hands the table to the inherited copyToClipboard.
        viewer.getTable().addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if ((e.stateMask & SWT.CTRL) != 0) {
					if (e.keyCode == 'c' || e.keyCode == SWT.INSERT) {
						Clipboard clipboard = new Clipboard(viewer.getTable().getDisplay());
						copyToClipboard(clipboard, viewer.getTable());
					}
				}
			}
		});
        
        // Each header click passes its column index, 0 for Type through 3 for Additional
        // Information, to ComponentSorter.doSort, and refresh re-sorts the rows.
        tvColumnType.getColumn().addSelectionListener(new SelectionAdapter()
		{
			/**
			 * {@inheritDoc}
			 */
			@Override
			public void widgetSelected(final SelectionEvent event)
			{
				((ComponentSorter) viewer.getSorter()).doSort(0);
				viewer.refresh();
			}
		});
        
        tvColumnName.getColumn().addSelectionListener(new SelectionAdapter()
		{
			/**
			 * {@inheritDoc}
			 */
			@Override
			public void widgetSelected(final SelectionEvent event)
			{
				((ComponentSorter) viewer.getSorter()).doSort(1);
				viewer.refresh();
			}
		});
        tvColumnDescription.getColumn().addSelectionListener(new SelectionAdapter()
		{
			/**
			 * {@inheritDoc}
			 */
			@Override
			public void widgetSelected(final SelectionEvent event)
			{
				((ComponentSorter) viewer.getSorter()).doSort(2);
				viewer.refresh();
			}
		});
        tvColumnAdditionalInfo.getColumn().addSelectionListener(new SelectionAdapter()
		{
			/**
			 * {@inheritDoc}
			 */
			@Override
			public void widgetSelected(final SelectionEvent event)
			{
				((ComponentSorter) viewer.getSorter()).doSort(3);
				viewer.refresh();
			}
		});
        
        
        tvColumnType.getColumn().setText("Type");
        tvColumnName.getColumn().setText("Name");
        tvColumnDescription.getColumn().setText("Description");
        tvColumnAdditionalInfo.getColumn().setText("Additional Information");
        
        viewer.getTable().setHeaderVisible(true);
		
        // The button forces a backend search; plain typing never does.
        searchButton.addListener (SWT.Selection, new Listener () {
			public void handleEvent (Event e) {
					populateList(true);
				}
			
		});
		mNameInput.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				String sNameText = mNameInput.getText();
				// When the text equals the last backend search the listener returns before
				// populateList and before touching the OK button.
				if(sNameText.equals(mLastBackendSearch) && sNameText.length()>0){
					//do nothing
					return;
				}
				// mouseEvent is set by a mouse press in the table, where selecting a folder row
				// writes its name into this field. This guard stops that write from rebuilding the
				// list under the selection. A key press in the table or in this field clears the flag.
				if (mouseEvent) {
					// do nothing
					return;
				}
				// A non-search rebuild only adds local package or module rows and refilters;
				// backend results already held stay in componentListData unless the text got
				// shorter than the last search.
				populateList(false);
				//Enable or disable OK button if needed.
				if(sNameText.length() < 3){
					parentDialog.mButtonOK.setEnabled(false);
				}
				else{
					parentDialog.mButtonOK.setEnabled(true);
				}
			}
		});
		mNameInput.addKeyListener(new KeyListener() {
			@Override
			public void keyPressed(KeyEvent event) {
				// Any key in the field clears the mouse flag, so later edits rebuild the list
				// again.
				mouseEvent = false;
				// The modifiers must be exactly Ctrl and the key the space bar. This matches
				// the Ctrl+Space shortcut named in the search button tooltip.
				if (event.stateMask ==  SWT.CONTROL && event.keyCode == SWT.SPACE) {
					populateList(true);
				}
				// Down arrow moves into the table on the first row; the table's up-arrow handler
				// on row 0 returns to this field.
				if (event.keyCode == SWT.ARROW_DOWN) {
					viewer.getTable().setFocus();
					viewer.getTable().setSelection(0);
					viewer.getTable().select(0);
					viewer.getTable().setFocus();
				}
			} 
			@Override
			public void keyReleased(KeyEvent event) { }
        });	
		
		// Add validation for the Name which the user enters on the search dialog.
		mNameInput.addVerifyListener(new VerifyListener() {

			@Override
			public void verifyText(VerifyEvent event) {
				//Check the char of library name input equals "._" or (any English characters or any digital num).
				Matcher m = PNAME_CHARS.matcher(event.text);
                // The whole inserted text is dropped if any character fails the pattern; pasting
                // "ab-c" inserts nothing.
                if(!m.matches()){
                	event.text = "";
                    return;
                }
                // While the field holds at most one character, the text the edit would produce is
                // built from the event's start/end range and must match a package. Example: with
                // the field empty and no package name starting with "q", typing "q" is rejected.
                // From the third character on only the character check applies.
                String sCurrentText = mNameInput.getText();
                if (sCurrentText.length()<=1) {
                	if(!(checkPackages(sCurrentText.substring(0, event.start) + event.text + sCurrentText.substring(event.end)))){
                		event.text = "";
                		return;
                	}
                }
			}
		});

		// Acts only on a single selected row; with several rows selected the status text and OK
		// button are left as they were.
		viewer.getTable().addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				int[] selections = viewer.getTable().getSelectionIndices();
				if (selections.length == 1) {
					TableItem selection = viewer.getTable().getItem(selections[0]);
					if (parentDialog.isFolder(selection.getImage())) {
						// Folder rows cannot be returned as a result, so OK is disabled while one
						// is selected.
						statusText.setText("package/module " + selection.getText(1));					
						if (mouseEvent) {
							// Only a mouse-driven selection copies the folder name into the field;
							// from the keyboard, Enter on a folder row does this instead.
							mNameInput.setText(selection.getText(1));
						}
						parentDialog.mButtonOK.setEnabled(false);
					}
					else {
						 // Get selected item description
						 // compare with List<CMComponentProperties> of all
						 // Check if the name and image are the same in the component list
						 // find the right type based on the image

						// Find the right component in the list & the description
						// Get the description and name, add the description to the string
						int iSize = componentListData.size();
						CMComponentProperties cp;
						// Both the name in column 1 and the type image must match, so an entry
						// with the same name but another type's image is passed over. The first
						// match sets the status and enables OK; if none matches, status and OK
						// stay unchanged.
						for (int i = 0; i<iSize; i++) {
							cp = componentListData.elementAt(i);
							if (cp.getName().equals(selection.getText(1))) {
								if (parentDialog.getImage(cp).equals(selection.getImage())) {
									String description = cp.getDescription();
									if (description != null) {
										statusText.setText(cp.getType() + " " + selection.getText(1) + " (" + description + ")");
									} else
										statusText.setText(cp.getType() + " " + selection.getText(1) + " ()");
									parentDialog.mButtonOK.setEnabled(true);;
									return;
								}
							}
						}
						
					}
				}
				
			}
			@Override
			public void widgetDefaultSelected(SelectionEvent event) {
			}

		});
		
		// Double-clicking a component row acts like pressing OK; double-clicking a folder row only
		// leaves it selected.
		viewer.getTable().addMouseListener(new MouseListener() {
			@Override
			public void mouseDoubleClick(MouseEvent event) {
				Table o = (Table)event.getSource();
				TableItem[] ti = o.getSelection();
				if (ti.length == 0) {
					return;
				}
				TableItem selectedItem = ti[0];
				if (! parentDialog.isFolder(selectedItem.getImage())) {
					parentDialog.buttonPressed(IDialogConstants.OK_ID);
				}
			}
			@Override
			public void mouseDown(MouseEvent event) {
				// Marks the following selection as mouse-driven for the selection and modify
				// listeners.
				mouseEvent = true;
			}
			@Override
			public void mouseUp(MouseEvent event) {
			}
		});

		viewer.getTable().addKeyListener(new KeyListener()	{
			@Override
			public void keyPressed(KeyEvent event) {
				mouseEvent = false;
				// Up arrow on the first row hands focus back to the field, clears selection and
				// status, and restores OK by the three-character rule.
				if (event.keyCode== SWT.ARROW_UP && viewer.getTable().getSelectionIndex() == 0) {
					parentDialog.mButtonOK.setEnabled(mNameInput.getText().length() >= 3);
					mNameInput.setFocus();
					viewer.getTable().deselectAll();
					statusText.setText("");
				}
				// Enter on one selected folder row copies its name into the field with the caret
				// at the end. The flag was just cleared, so the resulting modify event rebuilds
				// the list for that name; a row "ab" gives text "ab" and its module rows.
				if (event.keyCode == SWT.CR && viewer.getTable().getSelectionCount() == 1) {
					int selectionIndex = viewer.getTable().getSelectionIndex();
					TableItem item = (viewer.getTable().getItem(selectionIndex));
					if (parentDialog.isFolder(item.getImage())) {
						viewer.getTable().setSelection(1);
						viewer.getTable().deselectAll();

						String name = item.getText(1);
						mNameInput.setText(name);
						mNameInput.setSelection(name.length());
						mNameInput.setFocus();
					}
				}
			}

			@Override
			public void keyReleased(KeyEvent event) { }
			
		});
		
		// The field takes the spare width in its header row; the table fills its composite.
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		mNameInput.setLayoutData(gridData);
		statusText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		gridData = new GridData(GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL | GridData.FILL_BOTH);
		viewer.getTable().setLayoutData(gridData);
		mNameInput.setFocus();
		
		// The initial text is empty, so getPackages adds a row for every package.
		// populateList(false) does not lay out columns, hence the explicit call after it.
		populateList(false);
		layoutTableColumns();
		
		return;
	}

	/**
	 * Packs each column to its content to get a minimum width, then lets TableColumnLayout share
	 * the table width in the proportions 30:20:40:10 without going below those packed widths.
	 */
	private void layoutTableColumns() {
		
		// Resize all columns to fill horizontal space
        // Must pack after setInput, otherwise some columns will be too small/big (several resize events will occur)
		tvColumnType.getColumn().pack();
		tvColumnName.getColumn().pack();
		tvColumnDescription.getColumn().pack();
		tvColumnAdditionalInfo.getColumn().pack();
		
		int typeWidth = tvColumnType.getColumn().getWidth();
		int nameWidth = tvColumnName.getColumn().getWidth();
		int descriptionWidth = tvColumnDescription.getColumn().getWidth();
		int addInfoWidth = tvColumnAdditionalInfo.getColumn().getWidth();
		
		 tableLayout.setColumnData(tvColumnType.getColumn(), new ColumnWeightData(30, typeWidth));
		 tableLayout.setColumnData(tvColumnName.getColumn(), new ColumnWeightData(20, nameWidth));
		 tableLayout.setColumnData(tvColumnDescription.getColumn(), new ColumnWeightData(40, descriptionWidth));
		 tableLayout.setColumnData(tvColumnAdditionalInfo.getColumn(), new ColumnWeightData(10, addInfoWidth));

	}

	/**
	 * @return true if not all components could be retrieved
	 */
	public boolean searchComponents() {
		// Returns true if any type query reported an incomplete result or any query threw. An
		// exception is also shown to the user.
		Shell lShell = parentDialog.getShell();
		// System cursors are owned by the display, so they are not disposed here.
		Cursor systemWaitCursor = lShell.getDisplay().getSystemCursor(SWT.CURSOR_WAIT);
		Cursor systemDefaultCursor = lShell.getDisplay().getSystemCursor(SWT.CURSOR_ARROW);
		boolean bNotAllComponents = false;

		// Exceptions are caught below, so the arrow cursor is restored after a failed query as
		// well.
		lShell.setCursor(systemWaitCursor);
		try {			
			String sNameInput = mNameInput.getText();

			// Recorded before any query, so the content provider filters relative to this text
			// even if a query throws part way.
			mLastBackendSearch = sNameInput;

			// The call sits before the OR, so every type is queried even after an earlier one
			// reported an incomplete result. All twelve calls receive the same componentListData;
			// a throw skips the remaining types.
			bNotAllComponents = parentDialog.getComponents(sNameInput, ComponentFileType.Library, componentListData) || bNotAllComponents;
			bNotAllComponents = parentDialog.getComponents(sNameInput, ComponentFileType.Session, componentListData) || bNotAllComponents;
			bNotAllComponents = parentDialog.getComponents(sNameInput, ComponentFileType.Report, componentListData) || bNotAllComponents;
			bNotAllComponents = parentDialog.getComponents(sNameInput, ComponentFileType.Function, componentListData) || bNotAllComponents;
			bNotAllComponents = parentDialog.getComponents(sNameInput, ComponentFileType.Menu, componentListData) || bNotAllComponents;
			bNotAllComponents = parentDialog.getComponents(sNameInput, ComponentFileType.Table, componentListData) || bNotAllComponents;
			bNotAllComponents = parentDialog.getComponents(sNameInput, ComponentFileType.Additional, componentListData) || bNotAllComponents;
			bNotAllComponents = parentDialog.getComponents(sNameInput, ComponentFileType.Domain, componentListData) || bNotAllComponents;
			bNotAllComponents = parentDialog.getComponents(sNameInput, ComponentFileType.Message, componentListData) || bNotAllComponents;
			bNotAllComponents = parentDialog.getComponents(sNameInput, ComponentFileType.Question, componentListData) || bNotAllComponents;
			bNotAllComponents = parentDialog.getComponents(sNameInput, ComponentFileType.Label, componentListData) || bNotAllComponents;
			bNotAllComponents = parentDialog.getComponents(sNameInput, ComponentFileType.BusinessObject, componentListData) || bNotAllComponents;
		}
		catch (Exception e) {
			showSearchFailure(lShell, e);
			bNotAllComponents = true;
		}
		
		lShell.setCursor(systemDefaultCursor);

		return bNotAllComponents;

	}
	
	
    /**
     * With rows selected, returns an array as long as the selection, built from each row's data
     * object.
     */
    CMComponentProperties[] getSelection() {
		CMComponentProperties[] componentsToGet; 
		if (viewer.getTable().getSelectionCount() != 0) {
	        TableItem[] selection = viewer.getTable().getSelection();
	        componentsToGet = new CMComponentProperties[selection.length];
	        for (int i = 0; i < selection.length; i++) {
	        	CMComponentProperties component = (CMComponentProperties) selection[i].getData();
	        	if (component.getType() != TYPE_FOLDER) {
	        		componentsToGet[i] = component;
	        	}
	        }
		} else { // When no selection, select all components of the selected name
			// With nothing selected, one entry is built for the typed name per type ticked in
			// mSelectedNameTypes; name "abc" with only Library and Report ticked gives two
			// entries.
			String componentName = mNameInput.getText();
			List<CMComponentProperties> lstComp = new ArrayList<CMComponentProperties>(0);
			if (parentDialog.mSelectedNameTypes.isSelected(ComponentFileType.Library.getItemName()))
				lstComp.add(new CMComponentProperties(componentName, ComponentFileType.Library.getItemType()));
			if (parentDialog.mSelectedNameTypes.isSelected(ComponentFileType.Report.getItemName()))
				lstComp.add(new CMComponentProperties(componentName, ComponentFileType.Report.getItemType()));
			if (parentDialog.mSelectedNameTypes.isSelected(ComponentFileType.Menu.getItemName()))
				lstComp.add(new CMComponentProperties(componentName, ComponentFileType.Menu.getItemType()));
			if (parentDialog.mSelectedNameTypes.isSelected(ComponentFileType.Function.getItemName()))
				lstComp.add(new CMComponentProperties(componentName, ComponentFileType.Function.getItemType()));
			if (parentDialog.mSelectedNameTypes.isSelected(ComponentFileType.Session.getItemName()))
				lstComp.add(new CMComponentProperties(componentName, ComponentFileType.Session.getItemType()));
			if (parentDialog.mSelectedNameTypes.isSelected(ComponentFileType.Table.getItemName()))
				lstComp.add(new CMComponentProperties(componentName, ComponentFileType.Table.getItemType()));
			if (parentDialog.mSelectedNameTypes.isSelected(ComponentFileType.Additional.getItemName()))
				lstComp.add(new CMComponentProperties(componentName, ComponentFileType.Additional.getItemType()));
			if (parentDialog.mSelectedNameTypes.isSelected(ComponentFileType.Message.getItemName()))
				lstComp.add(new CMComponentProperties(componentName, ComponentFileType.Message.getItemType()));
			if (parentDialog.mSelectedNameTypes.isSelected(ComponentFileType.Question.getItemName()))
				lstComp.add(new CMComponentProperties(componentName, ComponentFileType.Question.getItemType()));
			if (parentDialog.mSelectedNameTypes.isSelected(ComponentFileType.Domain.getItemName()))
				lstComp.add(new CMComponentProperties(componentName, ComponentFileType.Domain.getItemType()));
			if (parentDialog.mSelectedNameTypes.isSelected(ComponentFileType.Label.getItemName()))
				lstComp.add(new CMComponentProperties(componentName, ComponentFileType.Label.getItemType()));
			if (parentDialog.mSelectedNameTypes.isSelected(ComponentFileType.BusinessObject.getItemName()))
				lstComp.add(new CMComponentProperties(componentName, ComponentFileType.BusinessObject.getItemType()));
			componentsToGet = new CMComponentProperties[lstComp.size()];
			for (int i = 0; i < lstComp.size(); i++) {
				componentsToGet[i] = lstComp.get(i);
			}
		}
		return componentsToGet;
	}

	/**
	 * The argument is the complete text that the insertion would produce. A
	 * package is accepted if either name is a prefix of the other. For example, package "ab"
	 * accepts input "a" and also "abx". Empty input accepts the first package. Only the first
	 * match is kept.
	 */
	private boolean checkPackages(String sInput){
		boolean found = false;
		ListIterator<IContainer> li = parentDialog.mPackageModules.listIterator();
		while (li.hasNext()) {
			IContainer pack = li.next();
			String packageName = pack.getName();
			if (sInput.equals("") || packageName.startsWith(sInput) || sInput.startsWith(packageName)) {
				// The matched package becomes mPackage, which getModules later lists modules from.
				mPackage = pack;
				found = true;
				break;
			}
		}
        return found;    
	}
    
	/**
	 * setInput reruns the content provider, which filters and writes the status text; columns are
	 * re-laid out only after a backend search.
	 */
	private void refreshComponentList(boolean layoutCols) {
        viewer.setInput(componentListData);
        if(layoutCols) layoutTableColumns();
	}

    /**
     * Example: typing "a" resets the list to packages starting with "a". Typing "b" next (length
     * 2, no search, mLastBackendSearch empty) keeps those rows and adds modules of mPackage
     * starting with "ab". The provider then drops every row whose name does not start with "ab".
     * At five characters or more nothing local is added.
     */
    void populateList(boolean bSearch){
    	String sNameInput = mNameInput.getText();

    	int length = sNameInput.length();
		if (length < 2) {
			// Replacing the list also resets notAllComponents and modulesInList, so nothing from
			// an earlier state carries over.
			componentListData= new Vector<CMComponentProperties>();
			notAllComponents = false;
			modulesInList = false;
			mLastBackendSearch = ""; // Needed if we remove a letter
			getPackages(length);
		} else if (length >= 2) {
			if (bSearch) {
				componentListData = new Vector<CMComponentProperties>();
				// A search replaces the list, and modulesInList is reset so module rows are
				// appended after the backend results when the code is under five characters.
				notAllComponents = searchComponents(); // This will set mLastBackendSearch
				modulesInList = false;
			}
			// Check if we need to search for more packages or modules
			else if (length < mLastBackendSearch.length()) {
				// Text shorter than the last search cannot be filtered from its results, so they
				// are discarded and only module rows are rebuilt.
				componentListData = new Vector<CMComponentProperties>();
				notAllComponents = false;
				modulesInList = false;				
				mLastBackendSearch = ""; // Needed if we remove a letter
				getModules();
			}
			// Module rows appear for codes of two to four characters; modulesInList makes the
			// second call a no-op when the branch above already listed them.
			if (length < 5)
				getModules();
		}
		refreshComponentList(bSearch);
    }

	/**
	 * Adds a folder row for each package whose name starts with the text, or for every package
	 * when the text is empty; with no package list the list stays empty.
	 */
	private void getPackages(int length) {
		if (parentDialog.mPackageModules == null)
			return;
		String sInput = mNameInput.getText();
		ListIterator<IContainer> li = parentDialog.mPackageModules.listIterator();
		while (li.hasNext()) {
			IContainer aPackage = li.next();
			String packageName = aPackage.getName();
			if (sInput.equals("") || packageName.startsWith(sInput)) {
				if (length < 2) { // Only show packages when only 1 letter
					componentListData.add(new CMComponentProperties(packageName, TYPE_FOLDER));
				}
				else {
					mPackage = aPackage;
				}
			}
		}
	}

	/**
	 * True once module rows for the current list are in componentListData; reset whenever the list
	 * is replaced.
	 */
	boolean modulesInList = false;
	/**
	 * Lists the modules of mPackage once per list. Each row name is package name plus module name,
	 * so package "ab" with module "cd" gives row "abcd", kept only if it starts with the current
	 * text. mPackage must already be set by checkPackages or getPackages.
	 */
	private void getModules() {
		if (modulesInList)
			return;
		modulesInList = true;
		ListIterator<IContainer> li = mPackage.getContainers().listIterator();
		String packageName = mPackage.getName();
		IContainer module;
		String moduleName;
		CMComponentProperties sModule;
		String sInput = mNameInput.getText();

		while (li.hasNext()) {
			module = li.next();
			moduleName = module.getName();
			if ((packageName + moduleName).startsWith(sInput)) { // Filter the name on the package and the module
				sModule = new CMComponentProperties(packageName + moduleName, TYPE_FOLDER);
				componentListData.add(sModule);
			}
		}
	}

	/**
	 * Ignores the viewer input and reads componentListData directly. Example: after a search for
	 * "ab", text "abc" shows only names starting with "abc", text "ax" shows nothing, and text
	 * "ab" shows every entry.
	 */
	private class ComponentContentProvider implements IStructuredContentProvider {
        public ComponentContentProvider() { }
        public Object[] getElements(Object inputElement) {
            String sCurrentInput = mNameInput.getText();
            int iSize = componentListData.size();
            CMComponentProperties[] elements;

            if (sCurrentInput.equals(mLastBackendSearch)) {
                elements = new CMComponentProperties[iSize];
                componentListData.copyInto(elements);
            }
            else if (sCurrentInput.startsWith(mLastBackendSearch)){
                Vector<CMComponentProperties> filteredList = new Vector<CMComponentProperties>();

                for (int i = 0; i < iSize; i++) {
                    CMComponentProperties cp = componentListData.elementAt(i);
                    if (cp.getName().startsWith(sCurrentInput)) {
                        filteredList.add(cp);
                    }
                }
                elements = new CMComponentProperties[filteredList.size()];
                filteredList.copyInto(elements);
            }
            else {
                elements = new CMComponentProperties[0];
            }

            if (notAllComponents) {
				// "total" is the unfiltered size of componentListData, so it can exceed the shown
				// count.
				statusText.setText("found " + elements.length + " items, total " + iSize + " (Not all components are shown)");
			} else {
				statusText.setText("found " + elements.length + " items, total " + iSize);
			}
            return elements;
        }
        public void dispose() {}
        public void inputChanged(Viewer aViewer, Object oldInput, Object newInput) {}
    }

	/**
	 * Setting the text goes through the same verify and modify listeners as typing, so the list is
	 * rebuilt for the new name; null is ignored.
	 */
	public void setSearchName(String searchName) {
		if (searchName != null) {
			mNameInput.setText(searchName);
		}
	}

}
