/*
 * Lets the user pick a table and lists its columns (name, description, domain, depth) in the
 * inherited grid. createDialogArea lays out a read-only table code field, a description field, a
 * "Browse table" button and the result grid. The button opens BrowseComponentsDialog for tables,
 * copies the chosen code and description into the fields, and calls executeBrowse. executeBrowse
 * resets the grid and matches the first two characters of the code against the project's packages.
 * It loads the table definition from the first eight characters and adds a row per non-combined
 * column, then customer-defined fields when the repository supports them. searchText is set by
 * setSearchDescription before the dialog opens, shown as initial text, and then overwritten with
 * the table code on each browse.
 */
package com.branerix.ln.studio.apps.ui.dialogs;

import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.core.validation.GetComponentData;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.core.model.tde.concrete.Column;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.ps.ERPPackage;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * Dialog to browse the input fields (columns) of a selected table.
 */
@SuppressWarnings("restriction")
public class BrowseInputFieldsDialog extends AbstractBrowseDialog {

	/**
	 * Holds the table code; it is read-only, so it changes only through the button handler.
	 */
	private Text txtSearch; 
	private Text txtSearchDescription; 
	private Button btnFind;
	/**
	 * Package used to scope the table browser when searchText is empty.
	 */
	private String pack;
	private Label lblTableName;
	/**
	 * Starts empty; setSearchDescription must run before createDialogArea for its value to appear
	 * in the code field.
	 */
	private String searchText = "";

	public BrowseInputFieldsDialog(IProject current_Project, String pack) {
		this(current_Project, pack, "Browse Input Fields");
	}

	public BrowseInputFieldsDialog(IProject current_Project, String pack, String aTitle) {
		super(current_Project, aTitle, "com.branerix.ln.studio.apps.help.BrowseInputFieldsDialog");
		this.pack = pack;
	}

	@Override
	protected Control createDialogArea(Composite parent) {

		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.marginHeight = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
		layout.marginWidth = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);
		layout.verticalSpacing = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);
		layout.horizontalSpacing = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);
		// Six columns in one grid hold the label, the two text fields, the button and the result
		// grid.
		layout.numColumns = 6;
		layout.makeColumnsEqualWidth = false;
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		applyDialogFont(composite);
		addTableSearchTextbox(composite);
		addFindButton(composite);
		addTableGrid(composite);

		if (parent != null) {
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			// Attaches the same help id that is passed to the superclass constructor.
			hs.setHelp(composite,
					"com.branerix.ln.studio.apps.help.BrowseInputFieldsDialog");
		}
		return composite;
	}

	protected void addTableSearchTextbox(Composite aComposite) {   
		lblTableName = new Label(aComposite, SWT.NONE);
		lblTableName.setText("Table:");
		txtSearch = new Text(aComposite, SWT.SINGLE | SWT.BORDER);
		txtSearch.setEditable(false);
		txtSearch.setText(searchText);
		txtSearchDescription = new Text(aComposite, SWT.SINGLE | SWT.BORDER);
		txtSearchDescription.setEditable(false);
		GridData gridData = new GridData(SWT.NONE, SWT.CENTER, false, true);
		gridData.widthHint = 125;
		txtSearch.setLayoutData(gridData);
		gridData = new GridData(SWT.NONE, SWT.CENTER, false, true);
		gridData.widthHint = 200;
		txtSearchDescription.setLayoutData(gridData); 
	} 

	public void setSearchDescription(String text) {
		searchText = text;
	}

	@Override
	protected void addFindButton(Composite aComposite) {
		btnFind = new Button(aComposite, SWT.PUSH);
		btnFind.setText("Browse table");
		GridData gridData = new GridData(SWT.NONE, SWT.NONE, false, false);
		btnFind.setLayoutData(gridData);
		btnFind.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {  
				BrowseComponentsDialog brwTablesDialog = new BrowseComponentsDialog(getProject(),FourglStudioFileExtensions.ComponentFileType.Table.getItemType());
				// A non-empty searchText is used as the package for the table browser; otherwise
				// the package given to the constructor is used.
				if(!searchText.equalsIgnoreCase("")){
					brwTablesDialog.setErpPackage(searchText);
				}else{
					brwTablesDialog.setErpPackage(pack);
				}
			 	if (brwTablesDialog.open() == IDialogConstants.OK_ID) {
			 		List<String> selectedItem =   brwTablesDialog.getReturnObject();
			 		// The returned list is read with the table code at index 0 and its description
			 		// at index 1.
			 		if(selectedItem != null){
			 			txtSearch.setText(selectedItem.get(0).toString());
			 			txtSearchDescription.setText(selectedItem.get(1).toString());
			 		}
				}
			 	if(!txtSearch.getText().equalsIgnoreCase("")){
			 		txtSearch.setText(txtSearch.getText());
				}else{
					// An empty code field falls back to the ERP package so executeBrowse still
					// runs with a value; a short value like this only clears the grid.
					txtSearch.setText(getErpPackage());
				}
			 	executeBrowse();
			}
		});
	}

	@Override
	protected void addTableGrid(Composite aComposite) {
		super.addTableGrid(aComposite); 
	}

	@Override
	public void executeBrowse() {
		searchText = txtSearch.getText();
		// The grid is cleared and its headings reset before any lookup, so it ends up empty when
		// no table matches.
		List<String> columnNames = setColumnNames();
		// For example "tccom001" gives package prefix "tc"; a table is fetched only when that
		// prefix names a project package and the code has at least eight characters.
		if (searchText.length() >= 2) {
			String pckg = searchText.substring(0, 2);
			ERPPackage pack;

			for (int i = 0; i < ProjectProperties.instance(getProject())
					.getPackages().size(); i++) {
				pack = ProjectProperties.instance(getProject()).getPackages()
						.get(i);

				if (pack.getPackageName().equals(pckg)
						&& searchText.length() > 7) {

					GetComponentData componentData = new GetComponentData(
							FourglStudioFileExtensions.ComponentFileType.Table
									.getItemType(), searchText.substring(0, 8),
							this.getProject());
					// Error logging is turned off, so a table that cannot be found just leaves the
					// grid empty.
					componentData.disableLogError();
					DR_Table DRTable = (DR_Table) componentData
							.getComponentTDE();
					if (DRTable != null) {
						populateTable(DRTable, columnNames);
					}
				}
			}
		}
	}

	/**
	 * Resets the row index and the grid, and sizes the column-width array to the four headings
	 * before adding them.
	 */
	protected List<String> setColumnNames() {
		List<String> columNames = new ArrayList<String>();
		setTableRowIndex(0);
		getTableGrid().removeAll();
		columNames.add("name");
		columNames.add("description");
		columNames.add("domain");
		columNames.add("depth");
		setStringLength(new int[columNames.size()]);
		addColumNames(getTableGrid(), columNames);
		return columNames;
	}

	protected void populateTable(DR_Table aDR_Table, List<String> columNames) {

		for (Column column : aDR_Table.getColumn()) {
			// Combined columns are left out; only plain columns become rows.
			if (!column.getIsCombined()) {
				addColumnValues(column, columNames);
			}
		}

		// Customer-defined fields are added only when the repository at the project's address has
		// that capability.
		if (FourglStudioCapabilities.Capability.supportsCustomerDefinedFields
				.hasCapability(ProjectProperties.instance(getProject())
						.getDevelopmentTimeRepositoryAddress())) {
			try {
				IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory
						.createBseRuntime(getProject());
				List<Column> columns = bseRuntime
						.getCustomerDefinedFields(aDR_Table.getName());
				for (Column column : columns) {
					addColumnValues(column, columNames);
				}
			} catch (CoreException ex) {
				// A failure is logged, and the rows already added for the table's own columns stay
				// in the grid.
				FourglstudioUiPlugin.log(new Status(IStatus.ERROR,
						"com.branerix.ln.studio.apps.ui", 0,
						"Failed to get customer defined fields: "
								+ ex.getMessage(), ex));
			}
		}
	}

	protected void addColumnValues(Column aColumn, List<String> columnNames) {
		// The four fixed indexes below require columnNames to hold at least four entries, as
		// setColumnNames provides.
		String[] RowString = new String[columnNames.size()];
		RowString[0] = aColumn.getName();
		RowString[1] = aColumn.getDescription();
		RowString[2] = getDomain(aColumn);
		RowString[3] = getDepth(aColumn);
		addTableRow(getTableGrid(), RowString);
		// Updates the per-column maximum text lengths kept by the superclass.
		setMaxStringLength(columnNames, RowString);
	}

	private String getDomain(Column aColumn) {
		String domain = "";
		if ((aColumn != null) && (aColumn.getDataType() != null)) {
			// The domain shown is the name of the column's data type; it is empty when the column
			// or its type is null.
			domain = aColumn.getDataType().name;
		}
		return domain;
	}

	private String getDepth(Column aColumn) {
		String depth = "";
		
		// A null element count shows as "0"; a null column gives an empty depth.
		if(aColumn != null){
			if(aColumn.getElements() != null){
				depth = aColumn.getElements();
			}else{
				depth = "0";
			}
		}
		return depth;
	}
	
	public String getSearchText(){
		return searchText;
	}
}
