package com.branerix.ln.studio.apps.pmc.ui.multipage;

import com.branerix.ln.studio.apps.ui.multipage.AbstractStudioFormPage;
import com.branerix.ln.studio.apps.ui.multipage.MovableItemGrid;
import com.branerix.ln.studio.common.core.ps.internal.DR_Solution;
import com.branerix.ln.studio.common.core.ps.internal.MaintenanceHistory;

import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Form Pages for Solution (History tab Page)
 * Shows the maintenance history of the solution model.
 *
 * 
 */
public class SolutionHistoryPage extends AbstractStudioFormPage {

	private static final String TITLE = "History";
	private static final String TITLE_MAINT_HIST = "Maintenance History";

	// Origin of the maintenance history grid
	private static final int GRID_MAINT_HISTORY = 0;

	private DR_Solution m_solution;
	private Section sectionMaintenanceInformation;
	private MovableItemGrid migMaintHistory;
	private Tree treeMaintHistory;

	/**
	 * The constructor.
	 */
	public SolutionHistoryPage(FormEditor editor, String id, String title) {
		super(editor, id, title);
		// The editor must be a SolutionEditor whose init already ran, so getSolution returns the
		// model. The page listens to that shared model until dispose.
		m_solution = ((SolutionEditor)editor).getSolution();
		m_solution.addModelChangedListener(this);
	}

	/**
	 * Stops listening to the model.
	 */
	@Override
	public void dispose() {
		m_solution.removeModelChangedListener(this);
		super.dispose();
	}

	/**
	 * Configurator method used the parent method to render the UI.
	 */
	@Override
	protected void addParts(Composite parent, IManagedForm managedForm) {
		// form and toolkit must be set before the section builders run, because those read the
		// fields directly.
		setForm(managedForm.getForm());
		setToolkit(managedForm.getToolkit());
		managedForm.getForm().setText(TITLE);
		createHistoryPageMaintenanceSection(form.getBody());
		// The first fill happens here, once the grid exists. fileChanged calls made before this do
		// nothing, because migMaintHistory is still null.
		initPage();
	}

	private void createHistoryPageMaintenanceSection(Composite aComposite) {
		sectionMaintenanceInformation = toolkit.createSection(aComposite, Section.TITLE_BAR);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		sectionMaintenanceInformation.setLayoutData(gd);
		sectionMaintenanceInformation.setText(TITLE_MAINT_HIST);
		sectionMaintenanceInformation.setClient(getMaintenanceHistorySection(sectionMaintenanceInformation));
	}

	private Control getMaintenanceHistorySection(Section section) {
		Composite sectionClient = toolkit.createComposite(section);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		sectionClient.setLayout(layout);

		createMaintenanceHistoryGrid(sectionClient);
		section.setClient(sectionClient);
		return sectionClient;
	}

	private void createMaintenanceHistoryGrid(Composite sectionClient) {
		// Column headers are added after creating the move-able grid.
		migMaintHistory = new MovableItemGrid(true);
		migMaintHistory.setOrigin(GRID_MAINT_HISTORY);
		migMaintHistory.setToolkit(toolkit);
		migMaintHistory.createGrid(sectionClient, false, false);
		treeMaintHistory = migMaintHistory.getGridMovableItems();

		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.verticalSpan = 3;
		treeMaintHistory.setLayoutData(gd);

		// Column order must match the value order set per row in addMaintenanceHistory: date,
		// time, serial, user, status.
		migMaintHistory.addColumn("Date", 2, 120, 8, null);
		migMaintHistory.addColumn("Time", 2, 120, 8, null);
		migMaintHistory.addColumn("Serial", 2, 60, 8, null);
		migMaintHistory.addColumn("User", 2, 120, 8, null);
		migMaintHistory.addColumn("Status", 2, 120, 8, null);
	}

	/**
	 * Refreshes the page when the model has changed - e.g. if another editor makes changes to the model of the solution.
	 * Updates the page when the form has regained the focus.
	 */
	public void fileChanged() {
		initPage();
	}

	/**
	 * Sets text and items of widgets.
	 */
	private void initPage() {
		// Modify listeners and change-history logging are off while the tree is refilled. Loading
		// model data into widgets is therefore not recorded as an edit. Both are switched back on
		// afterwards.
		setEnabledModifyListeners(false);
		m_solution.getChangeHistory().setLogging(false);
		if (migMaintHistory != null) {
			addMaintenanceHistory(m_solution.getMaintenanceHistory());
		}
		setEnabledModifyListeners(true);
		m_solution.getChangeHistory().setLogging(true);
	}

	/*
	 * This method fills the tree with one row per maintenance history entry.
	 */
	private void addMaintenanceHistory(List<MaintenanceHistory> maintenanceHistory) {
		if (treeMaintHistory == null) {
			return;
		}
		// Every call clears and rebuilds the tree, so repeated refreshes do not duplicate rows. A
		// null list leaves the tree empty.
		treeMaintHistory.removeAll();
		if (maintenanceHistory != null) {
			Iterator<MaintenanceHistory> iter = maintenanceHistory.iterator();
			while (iter.hasNext()) {
				MaintenanceHistory history = iter.next();
				TreeItem historyItem = new TreeItem(treeMaintHistory, 0);

				historyItem.setText(new String[]{history.getModificationDate(), history.getModificationTime(), 
						history.getSerialNumber(), history.getUser(), history.getStatusName()});			
				// Each row carries its MaintenanceHistory entry as item data.
				historyItem.setData(history);
			}
		} 
	}

}
