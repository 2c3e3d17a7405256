/*
 * Collects two parameters for regenerating a form: the table that supplies it and whether from/to
 * fields go on separate lines. The table either arrives through the constructor or is resolved
 * later from the typed name through the related-components cache, when the name field loses focus
 * or after a pick in the browse dialog. The resolved table and the checkbox state are kept in
 * fields that callers read through getTable and getUseSeparateFromToGroups. Passing a table in
 * locks the name field and browse button, so that table stays fixed.
 */
package com.branerix.ln.studio.apps.ui.dialogs;

import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;

import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class SelectFormGeneratorParametersDialog extends Dialog {

	private RelatedComponents relatedComponents;
	private Label lblTableDesc;
	private DR_Controller controller;
	private Text txtTableName;
	private DR_Table drTable;
	/**
	 * Starts false to match the checkbox, which is created unchecked, and changes only through the
	 * checkbox's selection listener.
	 */
	private boolean useSeparateFromToGroups = false;
	
	public SelectFormGeneratorParametersDialog(Shell pShell, DR_Table mTable, DR_Controller drCtr, RelatedComponents relComps) {
		super(pShell);
		drTable = mTable;
		controller = drCtr;
		relatedComponents = relComps;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// The four-column grid lets the table label, name field, description label and Browse
		// button share one row, while the info label and the checkbox span all four columns.
		Composite container = (Composite) super.createDialogArea(parent);
		GridLayout compositeLayout = new GridLayout();
		compositeLayout.numColumns = 4;
		compositeLayout.makeColumnsEqualWidth = false;
		container.setLayout(compositeLayout);

		Label lblInfo = new Label(container, SWT.NONE);
		GridData gd = new GridData(SWT.NONE, SWT.NONE, false, false);
		gd.horizontalSpan=4;
		lblInfo.setLayoutData(gd);
		lblInfo.setText("By clicking the 'Ok' button, all groups and fields of this form will be replaced.");
		
		createTableSelection(container);
	
		createGroupBehaviour(container);
		
		return container;
	}

	private void createTableSelection(Composite container) {
		
		Label lblTableName = new Label(container, SWT.NONE);
		lblTableName.setText("Table name:");

		txtTableName = new Text(container, SWT.SINGLE | SWT.BORDER);
		txtTableName.setTextLimit(IFourglStudioDomain.TABLE_CODE_ON_ENTRY.getLength());
		txtTableName.addFocusListener(new FocusListener() {
			
			@Override
			public void focusLost(FocusEvent e) {
				// This runs on every focus loss, so drTable always follows the current field text
				// and becomes null when the cache has no table of that name.
				setTable();
			}
			
			@Override
			public void focusGained(FocusEvent e) {
			}
		});

		lblTableDesc = new Label(container, SWT.NONE);
		GridData gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		lblTableDesc.setLayoutData(gd);
		// With no table passed in, the description starts empty until a name is resolved.
		lblTableDesc.setText(drTable != null ? drTable.getDescription() : "");
		
		final Button btnBrowseTable = new Button(container, SWT.PUSH);
		btnBrowseTable.setText("Browse...");
		GridData gdb = new GridData(SWT.LEFT, SWT.CENTER, true, false);
		btnBrowseTable.addSelectionListener(getBrowseTableListener());
		btnBrowseTable.setLayoutData(gdb);
		
		// Disabling both inputs for a preset table means focus loss and browse never run, so the
		// constructor's table is what getTable returns.
		if (drTable == null) {
			txtTableName.setText("");			
		} else {
			txtTableName.setText(drTable.getName());
			txtTableName.setEnabled(false);
			btnBrowseTable.setEnabled(false);
		}
	}
	
	private SelectionListener getBrowseTableListener() {
		SelectionListener sl = new SelectionListener() {
						
			@Override
			public void widgetSelected(SelectionEvent e) {				
				openBrowseTableDialog();			
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		
		return sl;
	}
	
	private void openBrowseTableDialog() {
		BrowseComponentsDialog brwTableDialog = new BrowseComponentsDialog(controller.getTDEPropertiesFile().getProject(), FourglStudioFileExtensions.ComponentFileType.Table.getItemType());
		// The package filter is the first two characters of the controller name, so a name
		// starting "ab" gives "ab"; a name shorter than two characters makes substring throw
		// StringIndexOutOfBoundsException.
		String strPackage = controller.getName().substring(0,2);
		brwTableDialog.setErpPackage(strPackage);
		brwTableDialog.setSearchPattern(txtTableName.getText());
		if(brwTableDialog.open() == Dialog.OK){
			// The browser's result is read as the name at index 0 and the description at index 1.
			List<String> selectedItem = brwTableDialog.getReturnObject();
			if (selectedItem != null) {
				txtTableName.setText(selectedItem.get(0).toString());
				lblTableDesc.setText(selectedItem.get(1).toString());
				// setTable replaces the description just shown with the cached table's own
				// description, or clears it when the cache has no entry for that name.
				setTable();
			}
		}
	}
	
	private void createGroupBehaviour(Composite container) {
		final Button chkFromToSeparate = new Button(container, SWT.CHECK);
		GridData gd = new GridData(SWT.NONE, SWT.NONE, false, false);
		gd.horizontalSpan=4;
		chkFromToSeparate.setLayoutData(gd);
		chkFromToSeparate.setText("From- and To fields on separate lines");
		chkFromToSeparate.setSelection(false);
		chkFromToSeparate.addSelectionListener(
			new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					useSeparateFromToGroups = chkFromToSeparate.getSelection();
				}
			}
			);
		// Controller sub types "1" and "5" do not support separate From/To lines
		switch(controller.subType) {
		case "1":
		case "5":
			chkFromToSeparate.setEnabled(false);
			break;
		default:
			chkFromToSeparate.setEnabled(true);
		}
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("Form Generator Parameters.");
	}
	
	private void setTable(){
		// The lookup uses the raw field text as the key, with no trimming, and casts the cached
		// component to DR_Table.
		drTable = (DR_Table) relatedComponents.getRelatedTDEFromCache(FourglStudioFileExtensions.ComponentFileType.Table, txtTableName.getText());
		if (drTable != null) {
			lblTableDesc.setText(drTable.getDescription());
		} else{
			lblTableDesc.setText("");
		}
	}
	
	public DR_Table getTable() {
		return drTable;
	}
	
	public boolean getUseSeparateFromToGroups() {
		return useSeparateFromToGroups;
	}
}
