/*
 * Second page of the relationship wizard, which pairs key columns across the two tables. Each time
 * the page is shown with a new related table from page one, updateContent rebuilds one label and
 * combo row per identifier column. For an association, the identifiers are the related table's
 * primary index columns and the choices are all columns of this table. For an aggregation, the
 * identifiers are this table's primary index columns and the choices are the related table's
 * primary index columns. checkPageComplete collects one distinct choice per row into
 * selectedColumns, and getFromColumns and getToColumnList return the two lists in an order that
 * depends on the mode.
 */
package com.branerix.ln.studio.intg.ui.table.wizard;

import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.table.util.Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public class WizardCreateRelationshipPage2  extends WizardPage {

	private Table table;
	private Table associatedTable;
	/**
	 * Kept so the rows can be disposed and rebuilt when the related table changes.
	 */
	private Composite container;
	private List<Label> lableList;
	/**
	 * Row i of comboList belongs to identifierList entry i, and its item indices point into
	 * columns.
	 */
	private List<CCombo> comboList;
	private List<Column> identifierList;
	private List<Column> selectedColumns;
	private List<Column> columns;
	private boolean association;

	protected WizardCreateRelationshipPage2 (Table table, boolean association) {
		super("TableAssociationPage2");
		this.table = table;
		this.association = association;
		setTitle(IStudioUIPlugin.getString("WizardCreateRelationshipPage2.title"));
		if(association) {
			setDescription(IStudioUIPlugin.getString("WizardCreateRelationshipPage2.association.description"));
		}
		else {
			setDescription(IStudioUIPlugin.getString("WizardCreateRelationshipPage2.aggregation.description"));
		}
		// The page stays incomplete until updateContent has built rows for a related table.
		setPageComplete(false);	
	}

	/**
	 * Creates the SWT controls for this page.
	 */
	@Override
	public void createControl(Composite parent) {
		//
		// Layout
		//

		container = new Composite(parent, SWT.NULL);

		GridLayout layout = new GridLayout();
		layout.numColumns = 2;

		container.setLayout(layout);

		container.setFont(parent.getFont());

		container.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		setControl(container);
	}
	
	/**
	 * For an association, the target side is the related table's key; for an aggregation, it is
	 * the columns chosen from the related table.
	 */
	public List<Column> getToColumnList() {
		if(association) {
			return identifierList;
		}
		else {
			return selectedColumns;
		}
	}
	
	/**
	 * The reverse of getToColumnList: for an association, the chosen columns of this table; for an
	 * aggregation, this table's key.
	 */
	public List<Column> getFromColumns() {
		if(association) {
			return selectedColumns;
		}
		else {
			return identifierList;
		}
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if( visible) {
			// The previous page must be a WizardCreateRelationshipPage1, because the cast depends
			// on it.
			Table associatedTable = ((WizardCreateRelationshipPage1) this.getPreviousPage()).getAssociatedTable();
			// Rows are rebuilt only when the related table differs from last time, so going back
			// and returning with the same table keeps the user's picks.
			if(this.associatedTable == null || !this.associatedTable.equals(associatedTable)) {
				this.associatedTable = associatedTable;
				updateContent();
				// A new layout is needed because the rows were added after the container was first
				// laid out.
				container.layout(true);
			}
		}
	}

	private void updateContent() {
		lableList = new ArrayList<Label>();
		comboList = new ArrayList<CCombo>();
		columns = new ArrayList<Column>();
		// The previous rows are disposed before the new ones are built, so rows never pile up.
		Control[] controls = container.getChildren();
		for(int i = 0; i < controls.length; i++) {
			Control control = controls[i];
			control.dispose();
		}
		identifierList = new ArrayList<Column>();
		if(association) {
			// Page one completes only when both tables have a primary index with columns, so
			// getPrimaryIndex here refers to a checked index.
			identifierList = Util.getPrimaryIndex(associatedTable).getColumn();
			columns = table.getColumn();
		}
		else {
			identifierList = Util.getPrimaryIndex(table).getColumn();
			columns = Util.getPrimaryIndex(associatedTable).getColumn();
		}
		SelectionListener listener = new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				checkPageComplete();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				checkPageComplete();
			}
		};
		for(int i = 0; i < identifierList.size(); i++) {
			Column attribute = identifierList.get(i);

			Label nameLabel = new Label(container, SWT.LEFT);
			nameLabel.setFont(container.getFont());
			if(association) {
				nameLabel.setText(IStudioUIPlugin.getString("WizardCreateRelationshipPage2.association.column", attribute.getName()));
			}
			else {
				nameLabel.setText(IStudioUIPlugin.getString("WizardCreateRelationshipPage2.aggregation.column", attribute.getName()));
			}
			lableList.add(nameLabel);
			CCombo componentCombo = new CCombo(container, SWT.BORDER);
			GridData data = new GridData(GridData.FILL_HORIZONTAL);
			data.widthHint = 50;
			componentCombo.setLayoutData(data);
			componentCombo.setFont(container.getFont());

			for (int j = 0; j < columns.size(); j++) {
				Column attr = columns.get(j);
				componentCombo.add(attr.getDisplayName());
			}
			componentCombo.addSelectionListener(listener);

			// Shows at most 7 entries, and fewer if there are fewer candidate columns.
			componentCombo.setVisibleItemCount(Math.min(columns.size(), 7));
			// For an aggregation, row i defaults to column i. For example, two key columns on each
			// side give row 0 to column 0 and row 1 to column 1. Every other row defaults to index
			// 0, so several rows can start on the same column and are then reported as duplicates.
			if(!association && columns.size() >= i+1) {
				componentCombo.select(i);
				componentCombo.setSelection(new Point(0, 0));
			}
			else {
				componentCombo.select(0);
				componentCombo.setSelection(new Point(0, 0));
			}
			comboList.add(componentCombo);
		}
		// Validates the defaults at once; with no identifier rows, the loop in checkPageComplete
		// does nothing and the page is complete.
		checkPageComplete();
	}

	private void checkPageComplete() {
		// Rebuilt on every call in row order, so entry i is the column chosen for identifier i.
		selectedColumns = new ArrayList<Column>();
		for (Iterator<CCombo> iter = comboList.iterator(); iter.hasNext();) {
			CCombo combo = iter.next();
			int index = combo.getSelectionIndex();
			// A row with no choice, for example when there are no candidate columns, makes the
			// page incomplete without an error message.
			if(index < 0) {
				setErrorMessage(null);
				setPageComplete(false);
				return;
			}
			Column column = columns.get(index);
			// Each candidate column may be used by only one row; the first repeat stops the check
			// with the mode's duplicate message.
			if(selectedColumns.contains(column)) {
				if(association) {
					setErrorMessage(IStudioUIPlugin.getString("WizardCreateRelationshipPage2.association.sameColumn"));
				}
				else {
					setErrorMessage(IStudioUIPlugin.getString("WizardCreateRelationshipPage2.aggregation.sameColumn"));
				}
				setPageComplete(false);
				return;
			}
			selectedColumns.add(column);
		}
		setErrorMessage(null);
		setPageComplete(true);
	}

}
