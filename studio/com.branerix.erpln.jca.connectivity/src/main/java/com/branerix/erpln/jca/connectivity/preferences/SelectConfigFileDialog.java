/*
 * Shows the Baan configuration files that WindowsRegistry finds in a sortable three-column tree
 * and lets the user pick one, or start BECS.exe to add a new configuration or edit the selected
 * one. createDialogArea builds the tree, fills it from the registry, sorts it by file name and
 * redraws it. Each row carries a ConfigurationFile as its item data, and every sort reads those
 * objects back into m_configFileArray, sorts that array and rebuilds the rows from it. Selecting a
 * row copies its three texts into the list that getReturnObject hands back and enables OK.
 */
package com.branerix.erpln.jca.connectivity.preferences;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;

public class SelectConfigFileDialog extends Dialog{
	
	/** Column index for Configuration File name in the ConfigFiles Tree. */
	private static final int CONFIG_FILE  = 0;
	/** Column index for Configuration File path in the ConfigFiles Tree. */
	private static final int CONFIG_PATH = 1;
	/** Column index for class ID in the ConfigFiles Tree. */
	private static final int CONFIG_CLASSID = 2;
	private static final String BECS_INSTALL_FOLDER = "C:\\Infor\\ERPLN\\commonx86\\bin";
	private static final String BECS_EXECUTABLE = BECS_INSTALL_FOLDER + "\\BECS.exe";
	private static final String LNSTUDIO_ENVIRONMENT = "ERPLN";
	/**
	 * Checked part by part, from the first entry, against the version of BECS.exe by
	 * checkBecsVersion; the display string below is used only in the message text.
	 */
	private static final short[] MINIMAL_BECS_VERSION = {9, 0, 1, 2};
	private static final String MINIMAL_BECS_VERSION_DISPLAY = "9.0a.2";
	
	private Composite composite;
	/**
	 * Empty until the user selects a row; afterwards it holds file name, path and class ID, in
	 * that order.
	 */
	private List<String> m_selectedRow = new ArrayList<String>();

	private ConfigurationFile[] m_configFileArray;
	private Tree tree;
	private Menu contextMenu;
	private MenuItem contextMenuItemAdd;
	private MenuItem contextMenuItemConfigure;
	/**
	 * Working directory for every BECS process started from this dialog.
	 */
	private final File installFolder = new File(BECS_INSTALL_FOLDER);
	/**
	 * Built once by getAddItemSelectionListener, so the context menu item and the Add button share
	 * one listener.
	 */
	private SelectionListener selectionListener = null;

	public SelectConfigFileDialog(Shell parentShell) {
		super(parentShell);
		// RESIZE is added to the default shell style so the user can enlarge the dialog; the
		// tree's GridData then grabs the extra space.
		int style = getShellStyle() | SWT.RESIZE;
		setShellStyle(style);
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Select a Configuration File.");
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		composite = (Composite) super.createDialogArea(parent);
		addConfigFileGrid(composite);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.branerix.erpln.jca.connectivity.help.SelectConfigFileDialog");
		return composite;
	}

	private void addConfigFileGrid(Composite connectivityGroup) {
		// SINGLE selection means getSelection()[0] is the only selected row, which every handler
		// reads.
		int style = SWT.NONE | SWT.V_SCROLL |  SWT.H_SCROLL | SWT.BORDER | SWT.SINGLE | SWT.HIDE_SELECTION | SWT.FULL_SELECTION;
		
		tree = new Tree(connectivityGroup, style);
		tree.setHeaderVisible(true);
		tree.setLinesVisible(true);
		GridData gridData = new GridData(GridData.FILL, GridData.FILL, true, true);
		gridData.heightHint = 600;
		tree.setLayoutData(gridData);
		
		tree.addSelectionListener(new SelectionAdapter(){
			@Override
			public void widgetSelected(SelectionEvent e) {
				Tree tbl = (Tree) e.widget;
				setReturnObject(tbl);
			}
		});
		
		tree.addMouseListener(getMouseListener());
		
		addColumn("Configuration File", 200, SWT.LEFT, CONFIG_FILE);
		addColumn("Full Path", 300, SWT.LEFT, CONFIG_PATH);
		addColumn("Class ID ", 200, SWT.LEFT, CONFIG_CLASSID);
		
		addSortListeners();
		
		// The tree is filled, sorted by the default column (file name, DOWN, set in
		// addSortListeners) and then rebuilt from the sorted array, so addSortListeners must run
		// first.
		updateTree();
		doSortArray(SWT.DOWN);
		updateSortedTableData(m_configFileArray);
		
		// A programmatic setSelection fires no SWT selection event, so the return list stays empty
		// and OK stays disabled until the user clicks a row.
		if (tree.getItemCount() > 0){
			tree.setSelection(new TreeItem[] { tree.getItem(0) });
		}
		addContextMenu(connectivityGroup);
	}
	
	/**
	 * Adds context menu to the dialog.
	 * 
	 * @param composite the Composite instance
	 */
	protected void addContextMenu(Composite composite){
		contextMenu = new Menu(composite);
		tree.setMenu(contextMenu);
		
		addMenuItemAdd(contextMenu);
		contextMenuItemAdd.setEnabled(true);
		addMenuItemConfigure(contextMenu);
		contextMenuItemConfigure.setEnabled(true);
	}

	protected void addMenuItemAdd(Menu menu){
		contextMenuItemAdd = new MenuItem(menu, SWT.PUSH);
		contextMenuItemAdd.setText("Add");
		contextMenuItemAdd.addSelectionListener(getAddItemSelectionListener());
	}
	
	protected void addMenuItemConfigure(Menu menu){
		@SuppressWarnings("unused")
		MenuItem item = new MenuItem(menu, SWT.SEPARATOR);
		
		contextMenuItemConfigure = new MenuItem(menu, SWT.PUSH);
		contextMenuItemConfigure.setText("Configure");
		contextMenuItemConfigure.addSelectionListener(new SelectionAdapter () {
			@Override
			public void widgetSelected(SelectionEvent e){
				if (!checkBecsVersion()) {
					try {
						// The file name is quoted because it is passed through cmd /c. With no row
						// selected, getSelection()[0] throws, and the catch below shows the error
						// dialog.
						String[] command = { "cmd", "/c", BECS_EXECUTABLE, 
								"/e", LNSTUDIO_ENVIRONMENT,	
								"/config", "\"" + tree.getSelection()[0].getText(CONFIG_FILE) + "\""};
						Process installProcess = new ProcessBuilder(command).directory(installFolder).inheritIO().start();
						// Blocks the UI thread until BECS exits.
						installProcess.waitFor();
					}
					catch (Exception ex) {
						createErrorMessageDialog();
					}
				}
			}
		});
	}
	
	protected SelectionListener getAddItemSelectionListener() {
		if (null == selectionListener) {
			selectionListener = new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					if (!checkBecsVersion()) {
						try {
							String[] command = { "cmd", "/c", BECS_EXECUTABLE, "/e", LNSTUDIO_ENVIRONMENT, "/new" };
							Process installProcess = new ProcessBuilder(command).directory(installFolder).inheritIO().start();
							installProcess.waitFor();
							// After BECS exits, the registry is read again and the rows are
							// re-sorted on the current sort column in DOWN order.
							updateTree();
							doSortArray(SWT.DOWN);
							updateSortedTableData(m_configFileArray);
						} catch (Exception ex) {
							createErrorMessageDialog();
						}
					}
				}
			};
		}
		return selectionListener;
	}
	
	private boolean checkBecsVersion() {
		short[] installedVersion = {0,0,0,0};
		if (new File(BECS_EXECUTABLE).exists()) {
			installedVersion = new FileVersionInfo(BECS_EXECUTABLE).getVersionNumber();
		}
		
		boolean tooOld = false;
		for (int i = 0; i < 4; i++) {
			if (installedVersion[i] < MINIMAL_BECS_VERSION[i]) {
				tooOld = true;
				break;
			}
			else if (installedVersion[i] > MINIMAL_BECS_VERSION[i]) {
				tooOld = false;
				break;
			}
		}
		
		if (tooOld) {
			String versionStr = MINIMAL_BECS_VERSION_DISPLAY;
			MessageDialog.openInformation(getShell(), "Infor BW (BECS) is too old", "This functionality is only available in Infor BW (BECS) version "+versionStr+" or higher.\nTo configure BW connections in Studio please install a newer version of Infor BW (BECS)."); 
		}
		return tooOld;
	}
	
	private void createErrorMessageDialog() {
		MessageDialog.openError(getShell(), "Infor BW Environment and Configuration (BECS)", "Unable to execute " + BECS_EXECUTABLE + ".");
	}
	
	private MouseListener getMouseListener() {
		MouseListener ml = new MouseListener(){
			public void mouseDoubleClick(MouseEvent e){
				Tree tbl = (Tree) e.widget;
				// A double-click with nothing selected neither records a row nor closes the
				// dialog.
				if (tbl.getSelectionCount() == 0) {
					return;
				}
				setReturnObject(tbl);
				closeBrowseDialog();
			}
			public void mouseDown(MouseEvent e){
				
			}
			public void mouseUp(MouseEvent e){
				
			}
		};
		return ml;
	}
	/**
	 * Relies on the OK button existing, which holds once the button bar is built after the dialog
	 * area.
	 */
	private void setReturnObject(Tree tbl) {
		m_selectedRow.clear();
		TreeItem treeItem = tbl.getSelection()[0];
		m_selectedRow.add(treeItem.getText(CONFIG_FILE));
		m_selectedRow.add(treeItem.getText(CONFIG_PATH));
		m_selectedRow.add(treeItem.getText(CONFIG_CLASSID));
		
		super.getButton(IDialogConstants.OK_ID).setEnabled(true);
	}
	private void closeBrowseDialog() {
		close();
	}
	private void addColumn(String nameColumn, int columnSize, int style, int index){
		TreeColumn column = new TreeColumn(tree, style, index);
		column.setText(nameColumn);
		column.setWidth(columnSize);
	}
	private void updateTree() {

		tree.removeAll();
		
		Iterator<BaanWindowsConfiguration> iterator = WindowsRegistry.getBaanApplicationCommands().listIterator();
		while (iterator.hasNext()){
			BaanWindowsConfiguration bwc = iterator.next();
			String configFile = bwc.getConfigurationFile();
			// The split is at the last backslash: "C:\cfg\a.bwc" gives path "C:\cfg" and name
			// "a.bwc". A value with no backslash makes substring(0, -1) throw.
			int pathPos = configFile.lastIndexOf("\\");
			String fullPath = configFile.substring(0 , pathPos);
			String fileName = configFile.substring(pathPos + 1);
			TreeItem row = new TreeItem(tree, SWT.NONE);
			row.setText(new String[] {fileName, fullPath, bwc.getClassName()});
			ConfigurationFile cf = new ConfigurationFile();
			cf.setFileName(fileName);
			cf.setFilePath(fullPath);
			cf.setClassID(bwc.getClassName());
			// Rows keep their ConfigurationFile so setConfigFilesArray can rebuild the array later
			// without parsing text.
			row.setData(cf);
		}
	}
	/** Add SelectionAdapters to the table headers. */
	private void addSortListeners(){

		Listener sortListener = new Listener() {
			public void handleEvent(Event e) {
				TreeColumn sortColumn = tree.getSortColumn();
				TreeColumn currentColumn = (TreeColumn) e.widget;
				int dir = tree.getSortDirection();
				// Clicking the current sort column toggles the direction; clicking another column
				// makes it the sort column and starts with UP.
				if (sortColumn == currentColumn) {
					dir = dir == SWT.UP ? SWT.DOWN : SWT.UP;
				}
				else {
					tree.setSortColumn(currentColumn);
					dir = SWT.UP;
				}

				doSortArray(dir);
				updateSortedTableData(m_configFileArray);
				
				// The direction indicator is set after the rows are rebuilt from the sorted array.
				tree.setSortDirection(dir);
			}
		};
		
		tree.getColumn(CONFIG_FILE).addListener(SWT.Selection, sortListener);
		tree.getColumn(CONFIG_PATH).addListener(SWT.Selection, sortListener);
		tree.getColumn(CONFIG_CLASSID).addListener(SWT.Selection, sortListener);

		/* Set default sort column */
		tree.setSortColumn(tree.getColumn(CONFIG_FILE));
		tree.setSortDirection(SWT.DOWN);
	}
	
	/** Sort the data in m_configFileArray. 
	 * @param direction the sort direction (SWT.UP or SWT.DOWN)**/
	private void doSortArray(final int direction){
		
		// Falls back to the file name column when the sort column matches none of the three.
		final int index = getIndexForColumn();
		// The array is always rebuilt from the rows currently in the tree, so any tree contents
		// are what gets sorted.
		setConfigFilesArray();
		Arrays.sort(m_configFileArray, new Comparator<Object>( ){
			public int compare(Object fc1, Object fc2){
				String compareA = "";
				String compareB = "";
				
				ConfigurationFile cfA = (ConfigurationFile)fc1;
				ConfigurationFile cfB = (ConfigurationFile)fc2; 
				
				switch(index){
					case CONFIG_FILE: {
						compareA = cfA.getFileName();
						compareB = cfB.getFileName();
						break;   
					}
					case CONFIG_PATH:  {
						compareA = cfA.getFilePath();
						compareB = cfB.getFilePath();
						break;
					}
					case CONFIG_CLASSID:{
						compareA = cfA.getClassID();
						compareB = cfB.getClassID();
						break;
					}
				}
				// Equal strings return 0 first, so below compareTo(...) < 1 only catches negative
				// results. With "a" and "b", DOWN returns -1 and puts "a" first (ascending), while
				// UP returns 1 and gives descending order.
				if (compareA.equals(compareB)) {
					return 0;
				}
				if (direction == SWT.UP){
					return ((compareA.compareTo(compareB) < 1) ? 1 : -1);   
				}
				else {
					return ((compareA.compareTo(compareB) < 1) ? -1 : 1);
				}
			}
		});
	}
	
	/** Sets the array of Configuration Files. */
	private void setConfigFilesArray(){
		int items = tree.getItemCount();
		m_configFileArray = new ConfigurationFile[items];
		for (int i = 0; i < items; i++) {
			TreeItem item = tree.getItem(i);
			ConfigurationFile cf = new ConfigurationFile();
			cf  = (ConfigurationFile) item.getData();
			m_configFileArray[i] = cf;
		}
	}

	/** Returns the index of the column which is currently being sorted. */
	private int getIndexForColumn(){
		TreeColumn currentColumn = tree.getSortColumn();
		int index = 0;
		if (currentColumn == tree.getColumn(CONFIG_FILE)) {
			index = CONFIG_FILE;
		} 
		else if (currentColumn == tree.getColumn(CONFIG_PATH)) {
			index = CONFIG_PATH;
		}
		else if (currentColumn == tree.getColumn(CONFIG_CLASSID)){
			index = CONFIG_CLASSID;
		}
		return index;
	}

	/* Fills each line of the Configuration Files table with data from the array given. */
	private void updateSortedTableData(ConfigurationFile[] data){
		
		tree.removeAll();
		// A null array leaves the tree empty after removeAll.
		if (null != data){
			for (int i = 0; i < data.length; i++){
				TreeItem row = new TreeItem(tree, SWT.NONE);
				ConfigurationFile cf = data[i];
				row.setText(CONFIG_FILE, cf.getFileName());
				row.setText(CONFIG_PATH, cf.getFilePath());
				row.setText(CONFIG_CLASSID, cf.getClassID());
				// The data is attached again so the next sort can read the rows back.
				row.setData(cf);
			}
		}
	}

	/* Basic class holding a Configuration File pure name as well as its path, together with its class ID. */
	private class ConfigurationFile {
		private String fileName;
		private String filePath;
		private String classID;

		/** Returns the configuration file name. **/
		public String getFileName() {
			return fileName;
		}
		/** Sets the configuration file name. **/
		public void setFileName(String fileName) {
			this.fileName = fileName;
		}
		/** Returns the configuration file path. **/
		public String getFilePath() {
			return filePath;
		}
		/** Sets the configuration file path. **/
		public void setFilePath(String filePath) {
			this.filePath = filePath;
		}
		/** Returns the configuration file class ID. **/
		public String getClassID() {
			return classID;
		}
		/** Sets the configuration file class ID. **/
		public void setClassID(String classID) {
			this.classID = classID;
		}		
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
	    // NO_ID is not handled by Dialog.buttonPressed, which acts only on OK and Cancel, so Add
	    // runs only its listener and the dialog stays open.
	    Button addButton = super.createButton(parent, IDialogConstants.NO_ID, "Add", true);
	    addButton.addSelectionListener(getAddItemSelectionListener());
	    
		super.createButtonsForButtonBar(parent);
	    // OK is disabled until setReturnObject enables it for a chosen row.
	    super.getButton(IDialogConstants.OK_ID).setEnabled(false);
	}
	
	/**
	 * The Configuration Files Dialog returns a List<String> with 3 String properties - Configuration file, Configuration file path and Configuration class ID.
	 * 
	 * @return the selected configuration file row
	 */
	public List<String> getReturnObject(){
		// Returns the dialog's own list rather than a copy, so a later selection in an open dialog
		// changes what the caller holds.
		return m_selectedRow;
	}
}
