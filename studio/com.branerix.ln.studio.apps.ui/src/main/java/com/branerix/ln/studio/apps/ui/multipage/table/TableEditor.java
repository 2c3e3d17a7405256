/*
 * Shows a table definition in a multi-page editor with overview, fields, indices, script, source
 * and documentation pages, plus one page added by the base class. After the pages are built, the
 * first validation problem picks the starting page or switches the editor to read-only. On save, a
 * batch counter on the table is bumped when any page other than the script page is dirty. Labels
 * are then created for columns and indices that lack one before the base save runs. Search matches
 * are routed to a page by their tab name.
 */
package com.branerix.ln.studio.apps.ui.multipage.table;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.multipage.AbstractFourglEditor;
import com.branerix.ln.studio.apps.ui.multipage.DocumentPage;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.concrete.Column;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Label;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.model.tde.concrete.Index;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.ui.search.MatchLocation;

import java.util.Formatter;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;

/**
 * The page fields are null until addPages builds them, and stay null when checkSourceAndSetPage
 * returns true.
 */
public class TableEditor extends AbstractFourglEditor {
	private static final String CLASS_NAME = "TableEditor"; //$NON-NLS-1$

	private static final String TABLE_OVERVIEW_ID = "OVERVIEW"; //$NON-NLS-1$
	private static final String TABLE_DAL_ID = "DAL"; //$NON-NLS-1$
	private static final String TABLE_FIELDS_ID = "FIELDS"; //$NON-NLS-1$
	private static final String TABLE_INDICES_ID = "INDICES"; //$NON-NLS-1$
	private static final String TABLE_DOC_ID = "DOCUMENTATION"; //$NON-NLS-1$

	private static final String TABLE_OVERVIEW = "O&verview"; //$NON-NLS-1$
	private static final String TABLE_DAL = "&Script"; //$NON-NLS-1$
	private static final String TABLE_FIELDS = "Fie&lds"; //$NON-NLS-1$
	private static final String TABLE_INDICES = "Ind&ices"; //$NON-NLS-1$
	private static final String TABLE_DOC = "Doc&umentation"; //$NON-NLS-1$

	private TableEditorOverview overviewPage;
	private TableEditorFields tableFieldsPage;
	private TableEditorIndices tableIndicesPage;
	private TableEditorProgram tableProgramPage;
	private DocumentPage documentPage;

	/**
	 * Starts at 0 with permission granted; only setDefaultPage changes these two fields, to
	 * SWT.READ_ONLY and false, when the first problem is a table permission problem.
	 */
	private int swtControlPermission = 0;
	private boolean hasPermission = true;

	public TableEditor() {
		super("com.branerix.ln.studio.apps.help.TableEditor"); //$NON-NLS-1$
	}

	@Override
	protected void addPages() {

		// When this returns true, no pages are made, so the page fields stay null and
		// setDefaultPage is not run.
		if (checkSourceAndSetPage()) {
			return;
		}

		overviewPage = new TableEditorOverview(this, TABLE_OVERVIEW_ID,
				TABLE_OVERVIEW);
		tableFieldsPage = new TableEditorFields(this, TABLE_FIELDS_ID,
				TABLE_FIELDS);
		tableIndicesPage = new TableEditorIndices(this, TABLE_INDICES_ID,
				TABLE_INDICES);
		tableProgramPage = new TableEditorProgram(this, TABLE_DAL_ID, TABLE_DAL);
		documentPage = new DocumentPage(this, TABLE_DOC_ID, TABLE_DOC);

		// The order of these calls is the tab order: source goes between script and documentation,
		// and the TDE page comes last.
		try {
			addPage(overviewPage);
			addPage(tableFieldsPage);
			addPage(tableIndicesPage);
			addPage(tableProgramPage);
			addSourcePage();
			addPage(documentPage);
			super.addTDEPage();
		} catch (CoreException e) {
			// A failure is logged and page creation stops there, but setDefaultPage below still
			// runs.
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR,
					"com.branerix.ln.studio.apps.ui", 0, "TableEditor: " //$NON-NLS-1$ //$NON-NLS-2$
							+ e.getMessage(), e));
		}

		// Selects the initial page and permissions based on the first validation problem
		setDefaultPage();

	}

	protected void setDefaultPage() {
		super.validateTDE();
		List<Problem> problems = super.getProblems();
		// Only the first problem counts: a TIV or ModuleRel problem opens the script page, a
		// TablePermit problem makes the editor read-only, and any other origin keeps the current
		// page.
		if (problems.size() > 0) {
			Problem problem = problems.get(0);
			switch (problem.getProblemOrigin()) {
			case TIV:
			case ModuleRel:
				this.setActivePage(TABLE_DAL_ID);
				break;
			case TablePermit: {
				this.swtControlPermission = SWT.READ_ONLY;
				this.hasPermission = false;
			}
			default:
				break;
			}
		}
	}

	public int getSwtControlPermission() {
		return this.swtControlPermission;
	}

	public boolean hasPermission() {
		return this.hasPermission;
	}

	public TableEditorFields getTableFieldsPage() {
		return this.tableFieldsPage;
	}

	@Override
	public TableEditorProgram getScriptOverviewPage() {
		return this.tableProgramPage;
	}

	@Override
	public void doSave(IProgressMonitor monitor) {

		/** Detection of direct table change **/
		if (overviewPage.isDirty() || tableFieldsPage.isDirty()
				|| tableIndicesPage.isDirty() || documentPage.isDirty()) {
			((DR_Table) getTDE()).incrementEditorSaveBatchNr();
		}

		// Labels are generated before the base save, so the new description references are part of
		// what gets saved.
		generateColumnLabels();
		generateIndexLabels();

		tableProgramPage.fileChanged();
		super.doSave(monitor);
	}

	/**
	 * This method creates column labels automatically when a column with a
	 * description and no label is saved.
	 * 
	 */
	private void generateColumnLabels() {
		DR_Table tdeTable = (DR_Table) getTDE();

		// Returns early when the table has no column list; an empty list just reaches fileChanged
		// below.
		List<Column> column = tdeTable.getColumn();
		if (column == null) {
			return;
		}
		// A label is made only when a column has a description but no reference: the table name
		// (which begins with the package), "." and the trimmed column name, e.g. "tdabc001.item".
		for (Column tableColumn : tdeTable.getColumn()) {
			if (!tableColumn.getDescription().equals("")) {
				if (tableColumn.getDescriptionReference() == null
						|| tableColumn.getDescriptionReference().equals("")) {
					// The label is requested in the general context, with the table name and "."
					// plus the column name as the two name parts; a null result leaves the column
					// without a reference.
					DR_Label columnLabel = createLabelReference(
							tdeTable.getTDEPropertiesFile().getProject(),
							FourglstudioEnums.LabelContextType.general.getIndex(),
							tableColumn.getDescription(), tdeTable.getName(),
							"." + tableColumn.getName().trim(),
							3);
					if (columnLabel != null) {
						tableColumn.setDescriptionReference(columnLabel
								.getName());
					}
				}
			}
		}

		// Runs after every column has been checked, including when no label was created.
		tableFieldsPage.fileChanged();
	}

	/**
	 * Adds an index label if there is a description in the index and no label.
	 * 
	 */
	private void generateIndexLabels() {
		DR_Table tdeTable = (DR_Table) getTDE();
		// The counter is the index's 1-based position among all indices, including those that
		// already have a label, so the third index is always "03".
		int counter = 0;

		List<Index> idx = tdeTable.getIndex();
		if (idx == null) {
			return;
		}

		for (Index tableIndex : tdeTable.getIndex()) {
			counter++;
			// Unlike columns, the description is not checked here, so an index without a reference
			// gets a label request even when its description is empty.
			if (tableIndex.getDescriptionReference() == null
					|| tableIndex.getDescriptionReference().equals("")) {
				// A new Formatter is needed for each index because format appends; reusing one
				// would turn "01" and then "02" into "0102".
				Formatter formatter = new Formatter();

				// Formats the position as two digits, so position 7 gives "07" and position 12
				// gives "12".
				String strIndex = formatter.format("%02d", counter).toString();
				DR_Label indexLabel = createLabelReference(
						tdeTable.getTDEPropertiesFile().getProject(),
						FourglstudioEnums.LabelContextType.indices.getIndex(),
						tableIndex.getDescription(), tdeTable.getName(),
						strIndex, 3);
				if (indexLabel != null) {
					tableIndex.setDescriptionReference(indexLabel.getName());
				}
				formatter.close();
			}
		}
		tableIndicesPage.fileChanged();

	}

	@Override
	public boolean visualizeMatch(MatchLocation location) {
		// The base class gets the first try; the tab names below are checked only when it reports
		// no match.
		if (super.visualizeMatch(location)) {
			return true;
		}

		String tabName = location.getTabName();

		// The tab names are compared exactly as written, with "INDICES" in upper case and the
		// others capitalised, and any other name returns false without changing the page.
		if ("Fields".equals(tabName)) {

			setActivePage(tableFieldsPage.getId());
			return tableFieldsPage.visualizeMatch(location);
		} else if ("Overview".equals(tabName)) {

			setActivePage(overviewPage.getId());
			return overviewPage.visualizeMatch(location);
		} else if ("INDICES".equals(tabName)) {

			setActivePage(tableIndicesPage.getId());
			return tableIndicesPage.visualizeMatch(location);
		} else if ("Script".equals(tabName)) {

			setActivePage(tableProgramPage.getId());
			return tableProgramPage.visualizeMatch(location);

		} else {
			return false;
		}
	}

	public void insertSourcePage() {
		// Puts the source page back at the documentation page's index, which is where addPages
		// placed it.
		addSourcePage(documentPage.getIndex());
	}

}
