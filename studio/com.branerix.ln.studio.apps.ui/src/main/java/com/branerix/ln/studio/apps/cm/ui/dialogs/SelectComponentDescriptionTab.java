/*
 * A tab of the component selection dialog that finds components by package and description pattern
 * and lists them in a sortable four-column table. createDescriptionTab builds a header with a
 * package combo, a type-selection tool button, a search field and a search button, then the table
 * and a status line, and wires all listeners; it must run before any other method here. A search
 * from Enter or the button goes through populateList, which resets componentListData, has
 * searchComponents ask the parent dialog for each component file type, and hands the list to the
 * viewer, whose content provider writes the result count to the status line. Focus, mouse and key
 * listeners turn the parent's OK button on or off, and getSelection returns the chosen rows to the
 * dialog. The chosen package is kept in the plugin's dialog settings between openings.
 */
package com.branerix.ln.studio.apps.cm.ui.dialogs;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.cm.model.IContainer;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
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
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Component Selection Dialog based on a search by description.
 */
public class SelectComponentDescriptionTab extends SelectComponentSuperTab {
		
	/**
	 * Dialog-settings key for the full text of the last chosen package entry; it is read when the
	 * tab is built and written on each combo selection.
	 */
	static final String SELECTED_PACKAGE = "SelectComponentDescriptionTab.Package";								
	/**
	 * Created once when the class loads and shared by every instance of the tab for the search
	 * button.
	 */
	static final Image IMAGE_SEARCH = FourglstudioUiPlugin.getImageDescriptor("lookingglass.gif").createImage();
		
	private Text mSearchInput;
	/**
	 * Read-only combo whose entries have the form "name (description)"; populateList uses only the
	 * first two characters as the package code.
	 */
	private Combo lPackage;
	private Button searchButton;
	/**
	 * Receives the column weights and minimum widths set in layoutTableColumns.
	 */
	private TableColumnLayout tableLayout;
	private TableViewerColumn tvColumnType, tvColumnName, tvColumnDescription, tvColumnAdditionalInfo;

	/**
	 * Only stores the parent; the widgets exist after createDescriptionTab has run.
	 */
	public SelectComponentDescriptionTab(SelectComponentDialog parent) {
		parentDialog = parent;
	}
	
	/**
	 * Focus switches to search 
	 */
	public void tabSelected() {
		// OK starts disabled because focus goes to the search field, whose focus listener keeps it
		// off.
		parentDialog.mButtonOK.setEnabled(false);
		mSearchInput.setFocus();
		// The package list is rebuilt from the parent's modules each time the tab is shown. The
		// previous text stays selected if it is still present; otherwise indexOf gives -1 and the
		// first entry is chosen.
		String[] packages = getPackages();
		if (packages != null) {
			String current = lPackage.getText();
			lPackage.setItems(packages);
			int pos = lPackage.indexOf(current);
			lPackage.select(pos == -1 ? 0 : pos);
		}
	}
	
	/**
	 * Gets used by the main dialog to get the results of this tab
	 * on OK/close.
	 * 
	 * @return All components selected by the user
	 * @see org.eclipse.jface.dialogs.Dialog#open()
	 */
	CMComponentProperties[] getSelection() {
		// Returns null, not an empty array, when no row is selected, so callers must check for
		// null.
		CMComponentProperties[] componentsToGet = null;
		if (viewer.getTable().getSelectionCount() == 0) {
			return componentsToGet;
		}
		
		// Retrieve the selected items
		TableItem[] selection = viewer.getTable().getSelection();
		componentsToGet =new CMComponentProperties[selection.length];
		for (int i = 0; i < selection.length; i++) {
			// Each row's data is the CMComponentProperties the viewer bound to it; because the
			// table is SWT.SINGLE the array holds at most one element.
			CMComponentProperties component = (CMComponentProperties) selection[i].getData();			
			componentsToGet[i] = component;
		}
		
		return componentsToGet;
	}
	
	/**
	 * Creates the UI elements of this tab.
	 */
	public void createDescriptionTab(Composite compositeNameTab) {
				
		// Two-column grid with zero margins, so the header lines up with the table below it.
		Composite cHeader = new Composite(compositeNameTab, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		cHeader.setLayout(layout);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		cHeader.setLayoutData(gd);
		
		Label label = new Label(cHeader, SWT.FLAT);
		label.setText("Package:");
		
		// Control to select the components types		
		ToolBar fToolBar = new ToolBar(cHeader, SWT.FLAT);
		ToolItem fToolItem = new ToolItem(fToolBar, SWT.PUSH, 0);
		GridData data = new GridData();
		data.horizontalAlignment= GridData.END;
		fToolBar.setLayoutData(data);
		fToolItem.setImage(SelectComponentDialog.IMAGE_SELECTION);
		fToolItem.setToolTipText("Select Component types to include in search");
		fToolItem.addSelectionListener(new SelectionAdapter () {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Hands the parent's mSelectedDescriptionTypes to the component-type dialog.
				new SelectComponentTypesDialog(parentDialog.getShell(), parentDialog.mSelectedDescriptionTypes).open();
			}
		});

		lPackage = new Combo(cHeader, SWT.READ_ONLY); 
		String[] packages = getPackages();
		if (packages != null) {
			lPackage.setItems(packages);			
		}
		final IDialogSettings settings = FourglstudioUiPlugin.getDefault().getDialogSettings();
		lPackage.addSelectionListener(new SelectionAdapter() {				
			public void widgetSelected(SelectionEvent event){ 
				// Saves the whole entry text so that indexOf can match it exactly the next time
				// the tab is built.
				settings.put(SelectComponentDescriptionTab.SELECTED_PACKAGE, lPackage.getText());
			}
		});
		try {			
			// If nothing was ever saved the setting is null, and SWT's Combo.indexOf rejects a
			// null string with IllegalArgumentException, so the catch falls back to the first
			// entry.
			int pos = lPackage.indexOf(settings.get(SelectComponentDescriptionTab.SELECTED_PACKAGE));
			if (pos == -1) 
				pos = 0;				
			lPackage.select(pos);
		} catch (IllegalArgumentException e) {
			lPackage.select(0);
		}	
		
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.verticalAlignment= GridData.END;
		lPackage.setLayoutData(gd);
		
		label = new Label(cHeader, SWT.FLAT);
		label.setText("Search pattern:");	
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.verticalAlignment = GridData.END;
		gd.horizontalSpan = 2;
		label.setLayoutData(gd);
				
		mSearchInput = new Text(cHeader, SWT.FLAT | SWT.BORDER);	
		searchButton = new Button(cHeader, SWT.NONE);
		searchButton.setImage(IMAGE_SEARCH);
		searchButton.setToolTipText("Search components based on description (Enter)");
		// Stays disabled until the search field holds text; the modify listener below turns it on.
		searchButton.setEnabled(false);
		
		/* The table gets its own composite so that a TableColumnLayout can size the columns */
		final Composite tableComposite = new Composite(compositeNameTab, SWT.NONE);		
		viewer = new TableViewer(tableComposite, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
		
		// Read-only line under the table showing search progress, the result count and details of
		// the selected row.
		statusText = new Text(compositeNameTab, SWT.FLAT | SWT.READ_ONLY | SWT.BORDER);
		tvColumnType = new TableViewerColumn(viewer, SWT.LEFT);
		tvColumnName = new TableViewerColumn(viewer, SWT.LEFT);
		tvColumnDescription = new TableViewerColumn(viewer, SWT.LEFT);
		tvColumnAdditionalInfo = new TableViewerColumn(viewer, SWT.LEFT);		
		tableLayout = new TableColumnLayout();
		tableComposite.setLayout(tableLayout);
		
		GridData gridData = new GridData(GridData.FILL_BOTH);
		tableComposite.setLayoutData(gridData);		
		
		//Initiate Table
		viewer.setContentProvider(new ComponentContentProvider());
		viewer.setLabelProvider(new ComponentLabelprovider());
		// Clicking a column header calls doSort with that column's index, 0 to 3 in creation
		// order, then refreshes the viewer.
		viewer.setSorter(new ComponentSorter());
		
		//Support Ctrl + C and Ctrl + Ins to copy the table contents
		viewer.getTable().addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// keyCode 99 is the character code of 'c', so with the Control mask this catches
				// Ctrl+C as well as Ctrl+Insert.
				if  (
					(e.stateMask & SWT.CONTROL) != 0 &&
					(e.keyCode == 99 || e.keyCode == SWT.INSERT))  {
					Clipboard clipboard = new Clipboard(viewer.getTable().getDisplay());
					copyToClipboard(clipboard, viewer.getTable());
				}
			}
		});
		
		tvColumnType.getColumn().addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				((ComponentSorter) viewer.getSorter()).doSort(0);
			    viewer.refresh();
			  }
		});
		tvColumnName.getColumn().addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				((ComponentSorter) viewer.getSorter()).doSort(1);
			    viewer.refresh();
			  }
		});
		tvColumnDescription.getColumn().addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				((ComponentSorter) viewer.getSorter()).doSort(2);
			    viewer.refresh();
			  }
		});
		tvColumnAdditionalInfo.getColumn().addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				((ComponentSorter) viewer.getSorter()).doSort(3);
			    viewer.refresh();
			  }
		});
				
		tvColumnType.getColumn().setText("Type");
		tvColumnName.getColumn().setText("Name");
		tvColumnDescription.getColumn().setText("Description");
		tvColumnAdditionalInfo.getColumn().setText("Additional Information");
	
		viewer.getTable().setHeaderVisible(true);

		// Trigger to search when search button is clicked with the mouse
		searchButton.addListener(SWT.Selection, new Listener() {	
			@Override
			public void handleEvent(Event event) {				
				populateList();						
			};
		});
		
		mSearchInput.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent event) {
				// Only an exact Control modifier matches; the typed text is blanked so Ctrl+Space
				// inserts no character into the pattern.
				if (event.stateMask == SWT.CONTROL && event.keyCode == SWT.SPACE) {				
					event.text = "";
				}
			}
		});
		
		mSearchInput.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				String sSearchText = mSearchInput.getText();
				// Any text of one character or more enables the button. Enter in the field does
				// not check this state, so it can search with an empty pattern.
				if (sSearchText.length() >= 1) {
					searchButton.setEnabled(true);
				} else {
					searchButton.setEnabled(false);
				}   
			}
		});
		
		// trigger to search when Enter is pressed from inside the search box,
		// arrow down moves to the first table row
		mSearchInput.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent event) {
				if (event.keyCode == SWT.CR) {
					populateList();
				}
				if (event.keyCode == SWT.ARROW_DOWN) {
					// Moving to the first row also shifts focus to the table, whose focus listener
					// then enables OK.
					if (viewer.getTable().getItemCount() > 0) {
						viewer.getTable().setSelection(0);
						viewer.getTable().setFocus();
					}
				}
			}
			public void keyReleased(KeyEvent event) {
			}
		});
		
		FocusListener focusListener = new FocusListener() {				
			public void focusGained(FocusEvent event) {
				// Shared by the non-table controls: OK is off whenever focus leaves the table.
				parentDialog.mButtonOK.setEnabled(false);					
			}				
			public void focusLost(FocusEvent event) {
			}			
		};
		
		//Disable ok button when it is likely that the table has no selection
		searchButton.addFocusListener(focusListener);	
		mSearchInput.addFocusListener(focusListener);	
		lPackage.addFocusListener(focusListener);	
		statusText.addFocusListener(focusListener);	
		viewer.getTable().addFocusListener(new FocusListener() {				
			public void focusGained(FocusEvent event) {
				// OK is enabled when the table has any rows, whether or not a row is selected yet.
				if (viewer.getTable().getItemCount() > 0) {
					parentDialog.mButtonOK.setEnabled(true);
				}
			}				
			public void focusLost(FocusEvent event) {
			}			
		});
		
		viewer.getTable().addSelectionListener(new SelectionListener() {			
			public void widgetDefaultSelected(SelectionEvent event) {}			
			public void widgetSelected(SelectionEvent event) {
				int[] selections = viewer.getTable().getSelectionIndices();
				// Details are shown only for exactly one selected row.
				if (selections.length != 1) {
					return;
				}
				TableItem selection = viewer.getTable().getItem(selections[0]);
				// The row is matched back to a component by the name in column 1 and by the image
				// the parent dialog gives that component. The loop does not stop at a match, so if
				// several entries match, the last one's text remains.
				int iSize = componentListData.size();
				for (int i = 0; i < iSize; i++) {
					CMComponentProperties cp = componentListData.elementAt(i);
					if (
						cp.getName().equals(selection.getText(1)) &&
						parentDialog.getImage(cp).equals(selection.getImage())
					  ) {
						String description = cp.getDescription();
						if (description != null)
							statusText.setText(cp.getType() + " " + selection.getText(1) + " (" + description + ")");
						else
							statusText.setText(cp.getType() + " " + selection.getText(1) + " ()");
					}
				}
			}			
		});
		
		viewer.getTable().addMouseListener(new MouseListener() {
			public void mouseUp(MouseEvent event) { }			
			public void mouseDown(MouseEvent event) {
				// Enables OK only if the click left a row selected.
				if (hasSelection()) {
					parentDialog.mButtonOK.setEnabled(true);								
				}					
			}
			
			public void mouseDoubleClick(MouseEvent event) {
				if (hasSelection()) {
					// A double-click on a selected row acts like pressing OK.
					parentDialog.buttonPressed(Dialog.OK);
				}					
			}
			
			private boolean hasSelection() {
				int i = viewer.getTable().getSelectionCount();
				if (i > 0)
					return true;
				else
					return false;				
			}		
		});
		
		viewer.getTable().addKeyListener(new KeyListener() {
			public void keyReleased(KeyEvent event) { }			
			public void keyPressed(KeyEvent event) {
				if (event.keyCode == SWT.ARROW_UP) {
					// Up on the first row goes back to the search field and clears the selection;
					// focus on the field then disables OK.
					if (viewer.getTable().getSelectionIndex() == 0) {
						mSearchInput.setFocus();		
						viewer.getTable().deselectAll();
					}						
				}		
				if (event.keyCode == SWT.CR) {
					// Enter in the table presses OK even with no row selected, in which case
					// getSelection returns null.
					parentDialog.buttonPressed(Dialog.OK);
				}
			}
		});
		
		// Status bar over the whole width		
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		mSearchInput.setLayoutData(gridData);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		statusText.setLayoutData(gridData);
				
		//Table over the entire area
		gridData= new GridData(GridData.FILL_BOTH);
		viewer.getTable().setLayoutData(gridData);		

		// The table is still empty here, so the first minimum widths come from the header texts
		// alone.
		layoutTableColumns();

		mSearchInput.setFocus();
	}	

	/**
	 * Packs each column to fit its header and current rows, then uses the packed width as each
	 * column's minimum. Weights 30, 20, 40 and 10 out of 100 set each column's share of the table
	 * width.
	 */
	private void layoutTableColumns() {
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
	
	void populateList() {

		// At least two characters are needed because the package code is the first two of the
		// entry; with no packages the text is empty and no search runs. For example, "ab (Sales)"
		// gives "ab".
		if (lPackage.getText().length() < 2)
			return;

		String sPattern = mSearchInput.getText();
		String sPackage = lPackage.getText().substring(0,2);
		statusText.setText("Searching for pattern '" + sPattern + "' in package '" + sPackage + "'");
		// A new vector is made before searchComponents, which appends to componentListData, so
		// results never build up across searches.
		componentListData = new Vector<CMComponentProperties>();		
		boolean bAllComponents = searchComponents(sPackage, sPattern);	
		// Must be set before setInput, because the content provider reads it while writing the
		// status line.
		notAllComponents = bAllComponents;
		
		// setInput calls getElements, which replaces the "Searching for ..." message with the
		// count.
		viewer.setInput(componentListData);
		layoutTableColumns();
	}

	/**
	 * Adds nothing to Dialog except a constructor that takes the parent shell.
	 */
	public class SelectComponentTypeDialog extends Dialog {
		public SelectComponentTypeDialog(Shell parentShell) {
			super(parentShell);
		}
	}
	
	private class ComponentContentProvider implements IStructuredContentProvider {
		public ComponentContentProvider() { }
		@Override
		public Object[] getElements(Object inputElement) {
			int iSize = componentListData.size();
			CMComponentProperties[] elements = new CMComponentProperties[iSize];
			componentListData.copyInto(elements);
			if (notAllComponents) {
				statusText.setText("found " + iSize + " items (Not all components are shown)");
			} else {
				statusText.setText("found " + iSize + " items");
			}			
			return elements;		
		}		
		public void dispose() { }		
		public void inputChanged(Viewer lViewer, Object oldInput, Object newInput) { }
		
	}
	
	/**
	 * Queries the parent dialog for twelve component file types in a fixed order, each call
	 * appending its matches to componentListData. The result is true if any call reports an
	 * incomplete result or the search fails. The wait cursor is shown for the duration; system
	 * cursors belong to the display, so they are not disposed here.
	 */
	public boolean searchComponents(String sPackage, String sPattern) {
		Shell lShell = parentDialog.getShell();
		Cursor systemWaitCursor = lShell.getDisplay().getSystemCursor(SWT.CURSOR_WAIT);
		Cursor systemDefaultCursor = lShell.getDisplay().getSystemCursor(SWT.CURSOR_ARROW);
		
		boolean bNotAllComponents = false;
		lShell.setCursor(systemWaitCursor);		

		try {
			// using bitwise or does not trigger fast evaluation of if comparisons !
			 bNotAllComponents |=
				parentDialog.searchComponents(sPackage, sPattern, FourglStudioFileExtensions.ComponentFileType.Library, componentListData);
			 bNotAllComponents |=
				parentDialog.searchComponents(sPackage, sPattern, FourglStudioFileExtensions.ComponentFileType.Label, componentListData);
			 bNotAllComponents |= 
				parentDialog.searchComponents(sPackage, sPattern, FourglStudioFileExtensions.ComponentFileType.Message, componentListData);
			 bNotAllComponents |=
				parentDialog.searchComponents(sPackage, sPattern, FourglStudioFileExtensions.ComponentFileType.Question, componentListData);
			 bNotAllComponents |= 
				parentDialog.searchComponents(sPackage, sPattern, FourglStudioFileExtensions.ComponentFileType.Domain, componentListData);
			 bNotAllComponents |=
				parentDialog.searchComponents(sPackage, sPattern, FourglStudioFileExtensions.ComponentFileType.Function, componentListData);
			 bNotAllComponents |=				
				parentDialog.searchComponents(sPackage, sPattern, FourglStudioFileExtensions.ComponentFileType.Additional, componentListData);
			 bNotAllComponents |=
				parentDialog.searchComponents(sPackage, sPattern, FourglStudioFileExtensions.ComponentFileType.Menu, componentListData);
			 bNotAllComponents |= 
				parentDialog.searchComponents(sPackage, sPattern, FourglStudioFileExtensions.ComponentFileType.Report, componentListData);					
			 bNotAllComponents |=
				parentDialog.searchComponents(sPackage, sPattern, FourglStudioFileExtensions.ComponentFileType.Session, componentListData);										
			 bNotAllComponents |=
				parentDialog.searchComponents(sPackage, sPattern, FourglStudioFileExtensions.ComponentFileType.Table, componentListData);					
			 bNotAllComponents |= 
				parentDialog.searchComponents(sPackage, sPattern, FourglStudioFileExtensions.ComponentFileType.BusinessObject, componentListData);					
		}
		 catch (Exception e) {
			// Matches added before the exception stay in componentListData and are still shown.
			showSearchFailure(lShell, e);
			// A failed search counts as incomplete, so the status line says not all components are
			// shown.
			bNotAllComponents = true;
		}
		
		lShell.setCursor(systemDefaultCursor);		
		return bNotAllComponents;
	}
	
	/**
	 * Builds one "name (description)" entry per module, in list order; a module named "ab" with
	 * description "Sales" gives "ab (Sales)". Returns null when the parent has no module list, and
	 * callers then leave the combo unchanged.
	 */
	private String[] getPackages() {
		String[] packages = null;
		if (parentDialog.mPackageModules != null) {
			packages = new String [parentDialog.mPackageModules.size()];
			Iterator<IContainer> li = parentDialog.mPackageModules.listIterator();
			int i = 0;
			while (li.hasNext()) {
				IContainer aPackage = li.next();
				packages[i++] = aPackage.getName() + " (" + aPackage.getDescription() + ")";
			}
		}
		return packages;
	}
}
