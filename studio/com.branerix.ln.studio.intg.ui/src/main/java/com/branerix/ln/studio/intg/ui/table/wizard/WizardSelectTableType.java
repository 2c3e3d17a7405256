/*
 * Wizard page that lets the user choose between a table and a form with two radio buttons. The
 * page is the selection listener for both buttons, and it updates tableType whenever either one
 * changes. tableType starts as TABLE_LITERAL to match the preselected table button, and
 * getTableType returns the current choice.
 */
package com.branerix.ln.studio.intg.ui.table.wizard;

import com.branerix.ln.studio.intg.core.model.types.TableTypeDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 * Wizard page to choose whether a new table or a new form is created
 */
public class WizardSelectTableType extends WizardPage implements SelectionListener {

	/**
	 * Starts on the table type because the table radio is preselected, and that programmatic
	 * selection fires no event.
	 */
	private TableTypeDT tableType = TableTypeDT.TABLE_LITERAL;
	private Button tableButton;
	private Button formButton;
	
	public WizardSelectTableType() {
		super("selectTableType");
		// Incomplete until createControl has built the buttons.
		setPageComplete(false);
		setTitle(IStudioUIPlugin.getString("TableWizard.selectTableType.title"));
		setDescription(IStudioUIPlugin.getString("TableWizard.selectTableType.description"));
	}

	public void createControl(Composite parent) {

		Composite composite = new Composite(parent, SWT.NONE);

		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		composite.setLayout(gridLayout);
		composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));
		createOptionsGroup(composite);
		// Marked complete once the radios exist, because one of them is always selected.
		setPageComplete(true);
		setControl(composite);
	}

	protected void createOptionsGroup(Composite parent) {
		Group optionsGroup = new Group(parent, SWT.NONE);

		GridLayout layout = new GridLayout();
		layout.numColumns = 1;

		optionsGroup.setLayout(layout);
		optionsGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		optionsGroup.setText(IStudioUIPlugin.getString("TableWizard.selectType"));
		optionsGroup.setFont(parent.getFont());

		tableButton = new Button(optionsGroup, SWT.RADIO);
		tableButton.setFont(optionsGroup.getFont());
		tableButton.setText(IStudioUIPlugin.getString("TableWizard.table"));
		
		formButton = new Button(optionsGroup, SWT.RADIO);
		formButton.setFont(optionsGroup.getFont());
		formButton.setText(IStudioUIPlugin.getString("TableWizard.form"));

		// Both radios share this listener; deselecting one radio also fires an event, so
		// widgetSelected reads the button state instead of the event.
		tableButton.addSelectionListener(this);
		formButton.addSelectionListener(this);
		
		tableButton.setSelection(true);
	}


	/**
	 * Only passes the call to the superclass.
	 */
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
	}
	
	public TableTypeDT getTableType() {
		return tableType;
	}

	@Override
	public void widgetSelected(SelectionEvent anE) {
		// With only two radios, any state other than table selected means form.
		if (tableButton.getSelection())
			tableType = TableTypeDT.TABLE_LITERAL;
		else
			tableType = TableTypeDT.FORM_LITERAL;
	}
	
	/**
	 * Radio buttons need no action on default selection.
	 */
	@Override
	public void widgetDefaultSelected(SelectionEvent anE) {}

}
