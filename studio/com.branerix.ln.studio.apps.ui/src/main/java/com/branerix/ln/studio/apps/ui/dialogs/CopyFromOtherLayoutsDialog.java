/*
 * A dialog that lets the user pick a report through a component browser and lists every layout of
 * that report as a table row. The Browse Reports button opens a BrowseComponentsDialog, writes the
 * chosen name and description into two read-only fields, then calls executeBrowse. executeBrowse
 * rebuilds the columns, loads the report by name through GetComponentData and adds one row per
 * layout. The SeachText field is shared: setSearchDescription seeds it, the button handler reads
 * it as the browser's package filter, and executeBrowse overwrites it with the current report
 * name.
 */
package com.branerix.ln.studio.apps.ui.dialogs;

import com.branerix.ln.studio.apps.core.validation.GetComponentData;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Report;
import com.branerix.ln.studio.common.core.model.tde.concrete.Layout;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.window.Window;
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
 * This Dialog allows to browse for a report and lists the layouts of that report
 * 
 */

public class CopyFromOtherLayoutsDialog  extends AbstractBrowseDialog {
	
	private Text txtSearch;
	private Text txtSearchDescription;
	private Button btnFind;
	private String pack;
	private Label lblReportName;
	private String SeachText="";
	


	/**
	 * The help context id passed to the superclass is the same one registered on the dialog area
	 * in createDialogArea.
	 */
	public CopyFromOtherLayoutsDialog(IProject prj,String pack) {
		super(prj,"Copy from other Layouts", "com.branerix.ln.studio.apps.help.CopyFromOtherLayoutsDialog");
		this.pack=pack;
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		
		Composite composite = new Composite(parent, SWT.NONE);

		GridLayout layout = new GridLayout();
		layout.marginHeight = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
		layout.marginWidth = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);
		layout.verticalSpacing = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);
		layout.horizontalSpacing = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);
		// The label, the two text fields and the button fill four of these six columns.
		layout.numColumns = 6;
		layout.makeColumnsEqualWidth = false;
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		applyDialogFont(composite);

		addReportSearchTextbox(composite);
		addFindButton(composite);
		addTableGrid(composite);

        if (parent != null) {
            final IWorkbench wb = PlatformUI.getWorkbench();
            final IWorkbenchHelpSystem hs = wb.getHelpSystem();
            hs.setHelp(composite, "com.branerix.ln.studio.apps.help.CopyFromOtherLayoutsDialog");
        }	
		
		return composite;
	}
	
	protected void addReportSearchTextbox(Composite aComposite) {

		lblReportName = new Label(aComposite, SWT.NONE);
		lblReportName.setText("Report:");
		
		txtSearch = new Text(aComposite, SWT.SINGLE | SWT.BORDER);
		txtSearch.setEditable(false);
		// Shows whatever setSearchDescription stored, so that call only has an effect if it comes
		// before the dialog area is created.
		txtSearch.setText(SeachText);

		txtSearchDescription = new Text(aComposite, SWT.SINGLE | SWT.BORDER);
		txtSearchDescription.setEditable(false);

		GridData gridData = new GridData(SWT.NONE, SWT.CENTER, false, true);
		gridData.widthHint = 125;
		txtSearch.setLayoutData(gridData);

		gridData = new GridData(SWT.NONE, SWT.CENTER, false, true);
		gridData.widthHint = 200;
		txtSearchDescription.setLayoutData(gridData);
	}

	@Override
	protected void addFindButton(Composite aComposite) {

		btnFind = new Button(aComposite, SWT.PUSH);
		btnFind.setText("Browse Reports");

		GridData gridData = new GridData(SWT.NONE, SWT.NONE, false,
				false);
		btnFind.setLayoutData(gridData);

		btnFind.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {

				BrowseComponentsDialog brwReportsDialog = new BrowseComponentsDialog(
						getProject(),
						FourglStudioFileExtensions.ComponentFileType.Report
								.getItemType());

				// A non-empty SeachText is used as the package filter, otherwise the constructor's
				// pack. After one browse SeachText holds the selected report name, so later
				// browses pass that name instead of pack.
				if (!SeachText.equalsIgnoreCase(""))
					brwReportsDialog.setErpPackage(SeachText);
				else
					brwReportsDialog.setErpPackage(pack);
				
				if (brwReportsDialog.open() == Window.OK) {

					List<String> selectedItem = brwReportsDialog
							.getReturnObject();

					// A null result skips the field update. Otherwise the list is read as name at
					// index 0 and description at index 1, so it must hold at least two entries.
					if (selectedItem != null) {

						txtSearch.setText(selectedItem.get(0).toString());
						txtSearchDescription.setText(selectedItem.get(1)
								.toString());
					}
				}
				// When no report name is in the field, it is filled with getErpPackage() so that
				// executeBrowse has a non-empty search text.
				if (!txtSearch.getText().equalsIgnoreCase(""))
					txtSearch.setText(txtSearch.getText());
				else
					txtSearch.setText(getErpPackage());
				executeBrowse();
			}

		});
	}
	public void setSearchDescription (String text){
		
		this.SeachText=text;
	}

	@Override
	protected void addTableGrid(Composite aComposite) {
		super.addTableGrid(aComposite);
	}
	
	@Override
	public void executeBrowse(){
		
		// The report name is taken from the text field, not from the browser result, so the same
		// path works for a field set by setSearchDescription.
		SeachText=txtSearch.getText();
		List<String> columnNames = setColumnNames();
		// With empty text the table stays cleared with headers only, because setColumnNames has
		// already removed the rows.
		if (!SeachText.equalsIgnoreCase("")) {

			GetComponentData componentData = new GetComponentData(
					FourglStudioFileExtensions.ComponentFileType.Report.getItemType(), SeachText,
					getProject());

			// A lookup that yields null leaves the table with headers only.
			DR_Report DRReport = (DR_Report) componentData.getComponentTDE();

			if (DRReport != null) {

				populateTable(DRReport, columnNames);

			}

		} 
		
	}

	protected List<String> setColumnNames() {

		List<String> columNames = new ArrayList<String>();
		// The row index is reset and the old rows removed before the columns are added again, so
		// repeated browses replace the table instead of appending to it.
		setTableRowIndex(0);
		getTableGrid().removeAll();

		columNames.add("Layout Type:");
		columNames.add("Field Name:");
		columNames.add("No:");
		columNames.add("Output Expression");
		columNames.add("Different Font:");
		columNames.add("Extra Lines:");
		columNames.add("Multi Columns:");
		columNames.add("New Page:");
		columNames.add("Number of Columns:");
		columNames.add("Number of Rows:");

		// Gives one tracked width per column (ten here), which setMaxStringLength grows as rows
		// are added.
		setStringLength(new int[columNames.size()]);
		addColumNames(getTableGrid(), columNames);
		return columNames;
	}
	
	protected void populateTable(DR_Report aDR_Report, List<String> columNames) {

		for (Layout layout : aDR_Report.getReportLayouts()) {

			addColumValues(layout, columNames);
		}
	}

	protected void addColumValues(Layout alayout, List<String> columNames) {

		// Each index matches a header position in setColumnNames, so adding or reordering a column
		// means changing both methods together.
		String[] RowString = new String[columNames.size()];

		RowString[0] = alayout.getLayoutTypeName();
		RowString[1] = alayout.getInputField();
		RowString[2] = alayout.getSequence();
		RowString[3] = alayout.getOutputExpression();
		RowString[4] = alayout.getLineFontName();
		RowString[5] = alayout.getExtraNeed();
		RowString[6] = alayout.getPositioningColumnsName();
		
		// The boolean is stored as the text "true" or "false" because every table cell is a
		// string.
		if (alayout.isNewPageSet())
			RowString[7] = "true";
		else
			RowString[7] = "false";
		
		RowString[8] = alayout.getColumns();
		RowString[9] = alayout.getRows();

		// The layout's physical report layout is handed over together with the row's cell texts.
		addTableRow(getTableGrid(), RowString, alayout.getPhysicalReportLayout());

		setMaxStringLength(columNames, RowString);

	}

	
	

}
