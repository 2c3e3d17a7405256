/*
 * First page of the relationship wizard, where the user picks the related table and names the
 * relationship, worded as an association or an aggregation. The combo is filled from tableList in
 * order, so a combo index is also a list index. checkPageComplete runs on every combo selection
 * and every text edit, and it stores relatedTable and relationshipName for the next page to read
 * through getAssociatedTable and getRelationshipName. It accepts the input only if both tables
 * have a primary index with at least one column and the name is non-empty, unique among this
 * table's relationships and matches the name pattern.
 */
package com.branerix.ln.studio.intg.ui.table.wizard;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.table.Index;
import com.branerix.ln.studio.intg.core.model.table.IndexColumn;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.explorer.ModelTypeSelectionList;
import com.branerix.ln.studio.intg.ui.table.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class WizardCreateRelationshipPage1 extends WizardPage {

	private Table table;
	/**
	 * Names of the relationships this table has when the page is built; later changes to the table
	 * are not seen.
	 */
	private List<String> existingRelationshipNames;
	private CCombo tableCombo;
	/**
	 * Tables shown in the combo, in the same order, so a selection index maps directly to an entry
	 * here.
	 */
	private List<EModelObject> tableList;
	private Text relationshipText;
	private Table relatedTable;
	private String relationshipName;
	private boolean association;
	
	protected WizardCreateRelationshipPage1(Table table, boolean association) {
		super("TableAssociationPage1");
		this.table = table;
		this.association = association;
		setTitle(IStudioUIPlugin.getString("WizardCreateRelationshipPage1.title"));
		if(this.association) {
			setDescription(IStudioUIPlugin.getString("WizardCreateRelationshipPage1.association.description"));
		}
		else {
			setDescription(IStudioUIPlugin.getString("WizardCreateRelationshipPage1.aggregation.description"));
		}
		existingRelationshipNames = new ArrayList<String>();
		// Collects the names once so each validation pass only needs a contains check.
		for(int i = 0; i < this.table.getTableRelationship().size(); i++) {
			TableRelationship relationship = this.table.getTableRelationship().get(i);
			existingRelationshipNames.add(relationship.getName());
		}
	}

	/**
	 * Creates the SWT controls for this page.
	 */
	@Override
	public void createControl(Composite parent) {
		//
		// Layout
		//

		Composite container = new Composite(parent, SWT.NULL);

		GridLayout layout = new GridLayout();
		layout.numColumns = 2;

		container.setLayout(layout);

		container.setFont(parent.getFont());

		container.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		setControl(container);
		
		Label tableLabel = new Label(container, SWT.LEFT);
		tableLabel.setText(IStudioUIPlugin.getString("WizardCreateRelationshipPage1.table"));
		tableLabel.setFont(container.getFont());

		tableCombo = new CCombo(container, SWT.BORDER);

		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 50;
		tableCombo.setLayoutData(data);
		tableCombo.setFont(parent.getFont());
		
		// Candidate tables come from this table's own project.
		tableList = ModelTypeSelectionList.selectTable(table.getResource().getProject(), null).get();
		
		for (int i = 0; i < tableList.size(); i++) {
			// This local variable hides the field table inside the loop.
			Table table = (Table) tableList.get(i);
			tableCombo.add(table.getDisplayName());
		}
		tableCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				checkPageComplete();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				checkPageComplete();
			}
		});

		// Shows at most 7 entries before the list scrolls, and fewer if there are fewer tables.
		tableCombo.setVisibleItemCount(Math.min(tableList.size(), 7));
		// Selecting the first table up front lets the page validate at once; Point(0, 0) leaves no
		// text highlighted in the combo field.
		if (tableList.size() >= 1) {
			tableCombo.select(0);
			tableCombo.setSelection(new Point(0, 0));
		}
		
		Label nameLabel = new Label(container, SWT.LEFT);
		if(association) {
			nameLabel.setText(IStudioUIPlugin.getString("WizardCreateRelationshipPage1.association.name"));
		}
		else {
			nameLabel.setText(IStudioUIPlugin.getString("WizardCreateRelationshipPage1.aggregation.name"));
		}
		nameLabel.setFont(container.getFont());

		relationshipText = new Text(container, SWT.SINGLE | SWT.BORDER);
		relationshipText.setFont(parent.getFont());
		relationshipText.setEditable(true);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 50;
		relationshipText.setLayoutData(data);
		relationshipText.addModifyListener(
				new ModifyListener() {
					public void modifyText(ModifyEvent e) {
						checkPageComplete();
					}
				});
		// This first check has to come after relationshipText is created, because
		// checkPageComplete reads it and the select call above sends no selection event.
		checkPageComplete();
	}
	
	public String getRelationshipName() {
		return relationshipName;
	}
	
	public Table getAssociatedTable() {
		return relatedTable;
	}
	
	private void checkPageComplete() {
		int index = tableCombo.getSelectionIndex();
		// With no table chosen the page is incomplete, but no error is shown yet.
		if(index < 0) {
			setErrorMessage(null);
			setPageComplete(false);
			return;
		}
		// Both fields are updated before validation, so the getters return the latest input even
		// when the page is invalid.
		relatedTable = (Table) tableList.get(index);
		relationshipName = relationshipText.getText();
		
		// validTable sets its own error message, which names the table, so these two branches only
		// mark the page incomplete. This table is checked first.
		if(!validTable(table)){
			setPageComplete(false);
		}else if(!validTable(relatedTable)) {
			setPageComplete(false);
		}
		else if(relationshipName.equals("")) {
			setErrorMessage(IStudioUIPlugin.getString("WizardCreateRelationshipPage1.noName"));
			setPageComplete(false);
		}
		else if(existingRelationshipNames.contains(relationshipName)) {
			setErrorMessage(IStudioUIPlugin.getString("WizardCreateRelationshipPage1.duplicateName"));
			setPageComplete(false);
		}
		else if(!relationshipName.matches("[a-zA-Z][\\w_\\.]*")) {
			setErrorMessage(IStudioUIPlugin.getString("WizardCreateRelationshipPage1.invalidName"));
			setPageComplete(false);
		}
		else {
			setErrorMessage(null);
			setPageComplete(true);
		}
	}

	/**
	 * Succeeds only if Util finds a primary index with at least one column; otherwise it sets an
	 * error naming the table and returns false.
	 */
	private boolean validTable(Table table) {
		Index index = Util.getPrimaryIndex(table);
		if( index == null) {
			setErrorMessage(IStudioUIPlugin.getString("WizardCreateRelationshipPage1.noPrimaryIndex", table.getName()));
			return false;
		}
		else {
			EList<IndexColumn> indexColumns = index.getIndexColumn();
			if(indexColumns.size()==0){
				setErrorMessage(IStudioUIPlugin.getString("WizardCreateRelationshipPage1.noIndexColumns", table.getName()));
				return false;
			}
		}
		return true;
	}
}
