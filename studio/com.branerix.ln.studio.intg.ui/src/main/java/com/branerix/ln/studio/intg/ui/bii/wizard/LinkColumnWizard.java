/*
 * Lets the user link an attribute implementation to a column, either one from the tables its
 * component implementation already uses or one from any project table of the owning application.
 * The first page lists columns reached through the enclosing component implementation's tables and
 * is used while its check box stays ticked. Clearing the box enables Next and the second page,
 * which lists columns of project tables. Both pages wrap each column in
 * ComponentImplementationTableColumn and show it through CITCLabelProvider. performFinish turns
 * the chosen entry into the three linked fields, which callers read through the getters once the
 * wizard finishes.
 */
package com.branerix.ln.studio.intg.ui.bii.wizard;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.explorer.ISelectionFilter;
import com.branerix.ln.studio.intg.ui.explorer.ModelTypeSelectionList;
import com.branerix.ln.studio.intg.ui.explorer.SelectionLabelProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.FilteredList;

public class LinkColumnWizard extends Wizard {
	/**
	 * Both pages are created in addPages, so canFinish and performFinish can only run after that
	 * call.
	 */
	private WizardLinkColumnPage1 page1;
	private WizardLinkColumnPage2 page2;

	private AttributeImplementation attributeImpl;
	private Column linkedColumn;
	private Table linkedTable;
	private ComponentImplementationTable linkedCompImplTable;
	private Application application;

	/**
	 * Constructor for LinkColumnWizard.
	 */
	public LinkColumnWizard(AttributeImplementation attributeImplementation) {
		super();
		this.attributeImpl = attributeImplementation;
		// Walks up the containment chain to the nearest BusinessInterfaceImplementation; if there
		// is none the loop ends on null and the next step throws NullPointerException, so the
		// attribute must sit inside one.
		EObject biiImpl = attributeImpl.eContainer();
		while (biiImpl != null && !(biiImpl instanceof BusinessInterfaceImplementation)) {
			biiImpl = biiImpl.eContainer();
		}

		// The application found here is what the second page's showObject compares tables against.
		this.application = ((BusinessInterfaceImplementation) biiImpl).getReferredApplication();
		setWindowTitle(IStudioUIPlugin.getString("LinkColumnWizard.title"));
		setDefaultPageImageDescriptor(IStudioUIPlugin.getImageDescriptor("link_attributeImpl_column_wizard.gif"));
	}

	public void addPages() {
		super.addPages();
		page1 = new WizardLinkColumnPage1();
		page2 = new WizardLinkColumnPage2();
		addPage(page1);
		addPage(page2);
	}

	public boolean canFinish() {
		// Linking an existing column needs only the first page; otherwise the second page must
		// also hold a selection.
		if (page1.isPageComplete() && (page1.linkExistingColumn.getSelection() || page2.isPageComplete())) {
			return true;
		}

		return false;
	}

	public boolean performFinish() {
		ComponentImplementationTableColumn cItc;
		if (page1.linkExistingColumn.getSelection()) {
			Object[] selection = page1.filteredList.getSelection();
			// Returning false keeps the wizard open with nothing recorded.
			if (selection.length == 0)
				return false;

			// The lists are single-selection, so when a selection exists index 0 is the chosen
			// entry.
			cItc = (ComponentImplementationTableColumn) selection[0];
			linkedColumn = cItc.column;
			linkedCompImplTable = cItc.componentImplementationTable;
			// After a successful finish exactly one owner is set: the component implementation
			// table on this path, or the plain table on the other.
			linkedTable = null;
		} else {
			Object[] selection = page2.filteredList.getSelection();
			if (selection.length == 0)
				return false;

			cItc = (ComponentImplementationTableColumn) selection[0];
			linkedColumn = cItc.column;
			linkedCompImplTable = null;
			linkedTable = cItc.table;
		}

		return true;
	}

	public Column getLinkedColumn() {
		return linkedColumn;
	}

	public Table getLinkedTable() {
		return linkedTable;
	}

	public ComponentImplementationTable getLinkedComponentImplementationTable() {
		return linkedCompImplTable;
	}

	/**
	 * Builds a two-column row with a label and a text field that takes the spare width; both pages
	 * place it above their list and feed its text to the list's filter.
	 */
	private Text createFilterText(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		container.setLayout(layout);
		container.setFont(parent.getFont());
		container.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label typeLabel = new Label(container, SWT.LEFT);
		typeLabel.setText(IStudioUIPlugin.getString("LinkColumnPage.FilterColumn"));
		typeLabel.setFont(container.getFont());

		Text filterText = new Text(container, SWT.BORDER);
		GridData data = new GridData();
		data.grabExcessVerticalSpace = false;
		data.grabExcessHorizontalSpace = true;
		data.horizontalAlignment = GridData.FILL;
		data.verticalAlignment = GridData.BEGINNING;
		filterText.setLayoutData(data);
		filterText.setFont(container.getFont());
		filterText.setText("");
		return filterText;
	}

	/**
	 * Pairs a column with the owner it was found through; the constructor used decides which of
	 * the two owner fields is set and which stays null.
	 */
	private class ComponentImplementationTableColumn {
		private ComponentImplementationTable componentImplementationTable;
		private Column column;
		private Table table;

		public ComponentImplementationTableColumn(Column column, ComponentImplementationTable table) {
			this.column = column;
			this.componentImplementationTable = table;
		}
		
		public ComponentImplementationTableColumn(Column column, Table table) {
			this.column = column;
			this.table = table;
		}

		/**
		 * Uses the owner's name, then a dot and the column name, adding a non-empty description in
		 * parentheses: table T1, column C and description Code give "T1.C (Code)".
		 */
		public String getName() {
			String name;
			if (componentImplementationTable != null) {
				name = componentImplementationTable.getName() + '.' + column.getName();
			} else {
				name = table.getName() + '.' + column.getName();
			}

			String description = column.getDescription();
			if (description != null && !description.equals(""))
				name += " (" + description + ")";

			return name;
		}
	}

	private class CITCLabelProvider extends SelectionLabelProvider {
		public String getText(Object anElement) {
			ComponentImplementationTableColumn column = (ComponentImplementationTableColumn) anElement;
			return column.getName();
		}

		/**
		 * Uses the wrapped column's image, so entries look like plain columns.
		 */
		public Image getImage(Object anElement) {
			ComponentImplementationTableColumn column = (ComponentImplementationTableColumn) anElement;
			return super.getImage(column.column);
		}

	}

	private class WizardLinkColumnPage1 extends WizardPage {
		private Button linkExistingColumn;
		private FilteredList filteredList;
		private Text filterText;

		protected WizardLinkColumnPage1() {
			super("LinkColumnPage1");
			setTitle(IStudioUIPlugin.getString("LinkColumnPage1.title"));
			setDescription(IStudioUIPlugin.getString("LinkColumnPage1.description"));
		}

		public void createControl(Composite parent) {
			Composite container = new Composite(parent, SWT.NONE);
			GridLayout layout = new GridLayout();
			layout.numColumns = 1;
			container.setLayout(layout);
			container.setFont(parent.getFont());
			container.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			setControl(container);

			SelectionListener selectionListener = new SelectionListener() {
				public void widgetSelected(SelectionEvent e) {
					checkPageComplete(e.getSource());
				}

				public void widgetDefaultSelected(SelectionEvent e) {
					checkPageComplete(e.getSource());
				}
			};

			// Starts ticked; if no columns turn up below it is cleared and disabled, which leaves
			// the second page as the only route.
			linkExistingColumn = new Button(container, SWT.CHECK);
			linkExistingColumn.setFont(parent.getFont());
			linkExistingColumn.setSelection(true);
			linkExistingColumn.addSelectionListener(selectionListener);
			linkExistingColumn.setText(IStudioUIPlugin.getString("LinkColumnPage1.linkExisting"));

			filterText = createFilterText(container);

			filterText.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					// Re-filtering can drop the selected entry, so completeness is checked again
					// right after.
					filteredList.setFilter(filterText.getText());
					checkPageComplete(e.getSource());
				}
			});
			// The FilteredList flags are ignore case, allow duplicates and match on an empty
			// filter, so every entry shows until the user types.
			filteredList = new FilteredList(container, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER,
					new CITCLabelProvider(), true, true, true);
			GridData data = new GridData();
			data.grabExcessVerticalSpace = true;
			data.grabExcessHorizontalSpace = true;
			data.heightHint = 200;
			data.horizontalAlignment = GridData.FILL;
			data.verticalAlignment = GridData.FILL;
			filteredList.setLayoutData(data);
			filteredList.setFont(parent.getFont());
			filteredList.addSelectionListener(selectionListener);

			List availableColumns = new ArrayList();
			// The attribute's direct container is cast to ComponentImplementation, so attributes
			// are expected to sit right under one.
			ComponentImplementation compImpl = (ComponentImplementation) attributeImpl.eContainer();
			Iterator iter = compImpl.getComponentImplementationTable().iterator();
			while (iter.hasNext()) {
				ComponentImplementationTable compImpltable = (ComponentImplementationTable) iter.next();
				Table table = compImpltable.getReferredTable();
				// Component implementation tables with no referred table add nothing.
				if (table != null) {
					Iterator i = table.getColumn().iterator();
					while (i.hasNext()) {
						Column column = (Column) i.next();
						availableColumns.add(new ComponentImplementationTableColumn(column, compImpltable));
					}
				}
			}
			filteredList.setElements(availableColumns.toArray());

			if (filteredList.isEmpty()) {
				linkExistingColumn.setSelection(false);
				linkExistingColumn.setEnabled(false);
			} else {
				linkExistingColumn.setEnabled(true);
			}

			// A null source runs the full first step, which sets the enabled state and a first
			// selection to match the check box.
			checkPageComplete(null);
		}

		public boolean canFlipToNextPage() {
			// Next is allowed only while the check box is cleared, because ticking it means the
			// link comes from this page.
			if (super.canFlipToNextPage() && !linkExistingColumn.getSelection()) {
				return true;
			} else {
				return false;
			}
		}

		private void checkPageComplete(Object source) {
			int step;
			// Check box changes and the initial call take step 1; list selections and filter edits
			// go straight to step 2.
			if (source == null || source.equals(linkExistingColumn)) {
				step = 1;
			} else {
				step = 2;
			}

			switch (step) {
			case 1:
				if (linkExistingColumn.getSelection()) {
					filteredList.setEnabled(true);
					filterText.setEnabled(true);
					// Selecting the first entry keeps the page complete right after the box is
					// ticked.
					if (!filteredList.isEmpty())
						filteredList.setSelection(new int[] { 0 });
				} else {
					// Clearing the selection keeps performFinish from seeing a stale entry from
					// this list.
					filteredList.setSelection(new int[0]);
					filteredList.setEnabled(false);
					filterText.setEnabled(false);
				}

				filteredList.setFont(filterText.getFont());
				filteredList.setBackground(filterText.getBackground());
				filteredList.setForeground(filterText.getForeground());

			// Step 1 has no break and falls into this case, so every path ends by updating
			// completeness.
			case 2:
				// The page is complete when the box is cleared or an entry is selected; with the
				// box ticked and a filter matching nothing the index is -1, so an error shows and
				// Finish is disabled.
				if (!linkExistingColumn.getSelection() || filteredList.getSelectionIndex() != -1) {
					setErrorMessage(null);
					setPageComplete(true);
				} else {
					setErrorMessage(IStudioUIPlugin.getString("LinkColumnPage.noColumn")); //$NON-NLS-1$
					setPageComplete(false);
				}
			}
		}
	}

	private class WizardLinkColumnPage2 extends WizardPage implements ISelectionFilter {
		private FilteredList filteredList;
		private Text filterText;

		protected WizardLinkColumnPage2() {
			super("LinkColumnPage2");
			setTitle(IStudioUIPlugin.getString("LinkColumnPage2.title"));
			setDescription(IStudioUIPlugin.getString("LinkColumnPage2.description"));
		}

		public void createControl(Composite parent) {
			Composite container = new Composite(parent, SWT.NONE);
			GridLayout layout = new GridLayout();
			layout.numColumns = 1;
			container.setLayout(layout);
			container.setFont(parent.getFont());
			container.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			setControl(container);

			SelectionListener selectionListener = new SelectionListener() {
				public void widgetSelected(SelectionEvent e) {
					checkPageComplete();
				}

				public void widgetDefaultSelected(SelectionEvent e) {
					checkPageComplete();
				}
			};

			filterText = createFilterText(container);

			filterText.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					filteredList.setFilter(filterText.getText());
					checkPageComplete();
				}
			});
			filteredList = new FilteredList(container, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER,
					new CITCLabelProvider(), true, true, true);
			GridData data = new GridData();
			data.grabExcessVerticalSpace = true;
			data.grabExcessHorizontalSpace = true;
			data.heightHint = 200;
			data.horizontalAlignment = GridData.FILL;
			data.verticalAlignment = GridData.FILL;
			filteredList.setLayoutData(data);
			filteredList.setFont(parent.getFont());
			filteredList.addSelectionListener(selectionListener);

			List availableColumns = new ArrayList();
			EObject biiImpl = attributeImpl.eContainer();
			while (biiImpl != null && !(biiImpl instanceof BusinessInterfaceImplementation)) {
				biiImpl = biiImpl.eContainer();
			}

			// This page is passed as the ISelectionFilter, and its showObject accepts only tables
			// of the wizard's application.
			List tableList = ModelTypeSelectionList.selectTable(attributeImpl.getResource().getProject(), this)
					.get();
			Iterator iter = tableList.iterator();
			while (iter.hasNext()) {
				Table table = (Table) iter.next();
				Iterator i = table.getColumn().iterator();
				while (i.hasNext()) {
					Column column = (Column) i.next();
					// These entries are built with the Table constructor, so performFinish reads
					// the table field for them.
					availableColumns.add(new ComponentImplementationTableColumn(column, table));
				}
			}
			filteredList.setElements(availableColumns.toArray());
			// With no selection yet the page starts incomplete and shows the no-column message.
			checkPageComplete();
		}

		protected void checkPageComplete() {
			if (filteredList.getSelectionIndex() == -1) {
				setErrorMessage(IStudioUIPlugin.getString("LinkColumnPage.noColumn")); //$NON-NLS-1$
				setPageComplete(false);
			} else {
				setErrorMessage(null);
				setPageComplete(true);
			}
		}

		public boolean showObject(EModelObject eModelObject) {
			// The object is cast to Table, so only tables are expected here.
			return application.equals(((Table) eModelObject).getReferredApplication());
		}
	}

}
