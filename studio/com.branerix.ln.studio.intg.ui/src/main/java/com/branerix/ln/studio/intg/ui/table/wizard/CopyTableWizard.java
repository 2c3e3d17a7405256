package com.branerix.ln.studio.intg.ui.table.wizard;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.application.ApplicationFactory;
import com.branerix.ln.studio.intg.core.model.application.ApplicationRefDT;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.ColumnRefDT;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableFactory;
import com.branerix.ln.studio.intg.core.model.table.TableRefDT;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.table.TableRelationshipColumn;
import com.branerix.ln.studio.intg.core.util.EModelUtil;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;
import com.branerix.ln.studio.intg.ui.core.wizard.INewResourceWizard;
import com.branerix.ln.studio.intg.ui.core.wizard.WizardSelectApplicationPage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.part.ISetSelectionTarget;
import com.branerix.ln.studio.intg.core.model.types.TableTypeDT;

/**
 * This wizard is used to copy a specific table, view or form.
 * 
 */
@SuppressWarnings("restriction")
public class CopyTableWizard extends Wizard implements INewResourceWizard {

	private IStructuredSelection selection;
	private IWorkbench workbench;
	private Table sourceTable;
	private WizardSelectApplicationPage applicationPage;
	private IOException saveError;
	// The copies made by one finish, by source table, so that a table reached again is not copied twice.
	private Map<Table, Table> copiedTables = new HashMap<Table, Table>();

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void init(IWorkbench newWorkbench, IStructuredSelection newSelection) {
		selection = newSelection;
		workbench = newWorkbench;
		// The source table is resolved once here and cached. It is null when the first selected
		// element is not adaptable to Table.
		sourceTable = getSourceTable(newSelection);
	}

	/**
	 * Returns the workbench the wizard was initialized with.
	 * 
	 * @return the workbench
	 */
	public IWorkbench getWorkbench() {
		return workbench;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IProject getProject() {
		IProject project = null;
		Table classTable = getSourceTable();
		if (classTable != null) {
			IResource resource = classTable.getResource();
			if (resource != null) {
				project = resource.getProject();
			}
		}
		return project;
	}

	private WizardSelectApplicationPage getApplicationPage() {
		return applicationPage;
	}

	@Override
	public void addPages() {
		super.addPages();
		applicationPage = new WizardSelectApplicationPage();
		// Requires a resolved source table with an application reference. Its own application is
		// passed as the filtered entry.
		applicationPage.setFilteredApplications(new EModelObject[] { getSourceTable().getApplication().getIdref() });
		// 0 = table, 1 = view, 2 = form
		switch (getSourceTable().getType().getValue()) {
		case TableTypeDT.TABLE:
			applicationPage.setTitle(IStudioUIPlugin.getString("CopyTableWizard.tabletitle"));
			applicationPage.setDescription(IStudioUIPlugin.getString("CopyTableWizard.tabledescription"));
			break;
		case TableTypeDT.VIEW:
			applicationPage.setTitle(IStudioUIPlugin.getString("CopyTableWizard.viewtitle"));
			applicationPage.setDescription(IStudioUIPlugin.getString("CopyTableWizard.viewdescription"));
			break;
		case TableTypeDT.FORM:
			applicationPage.setTitle(IStudioUIPlugin.getString("CopyTableWizard.formtitle"));
			applicationPage.setDescription(IStudioUIPlugin.getString("CopyTableWizard.formdescription"));
			break;
		}
		addPage(applicationPage);
	}

	private Table getSourceTable() {
		return sourceTable;
	}

	private Table getSourceTable(IStructuredSelection newSelection) {
		// Only the first selected element counts. An empty selection gives null and therefore a
		// null table.
		Object selectedObject = newSelection.getFirstElement();
		Table table = null;
		if (selectedObject instanceof IAdaptable) {
			IAdaptable adaptableObject = (IAdaptable) selectedObject;
			table = adaptableObject.getAdapter(Table.class);
		}
		return table;
	}

	/**
	 * Create a copy of the table
	 * 
	 * @param sourceTable The table to copy
	 * @param application The target application
	 * @param includeAggregations To deep copy the aggregations or not
	 * @param includeAssociations To deep copy the associations or not
	 * @return Copied table
	 */
	protected Table createCopiedModelObject(Table sourceTable, Application application, boolean includeAggregations,
			boolean includeAssociations) {
		// Application is set on the copy before anything is saved, because saveCopiedTable builds
		// the file name from it. With a null application the copy keeps the source's reference.
		Table targetTable = (Table) EModelUtil.copyEModelObject(sourceTable);
		// The copy gets its own id on saving, as a new table does.
		targetTable.setId(null);
		if (application != null) {
			ApplicationRefDT applicationRefDT = ApplicationFactory.eINSTANCE.createApplicationRefDT();
			applicationRefDT.setIdref(application);
			applicationRefDT.setValue(application.getName());
			targetTable.setApplication(applicationRefDT);
		}
		copiedTables.put(sourceTable, targetTable);
		// Relationships are rebuilt from the source, and related tables may be copied and saved
		// during this call.
		copyRelatedTables(sourceTable, targetTable, application, includeAggregations, includeAssociations);
		// The copy is stamped with schema version 1.3.020 whatever version the source had.
		targetTable.setSchemaVersion("1.3.020");
		return targetTable;
	}

	/**
	 * Create a copy of the relations for the source table.
	 * 
	 * @param sourceTable The table to copy the table relations for
	 * @param targetTable The copy of the source table
	 * @param newApplication The target application
	 * @param includeAggregations To deep copy the aggregations or not
	 * @param includeAssociations To deep copy the associations or not
	 */
	@SuppressWarnings("unchecked")
	private void copyRelatedTables(Table sourceTable, Table targetTable, Application newApplication,
			boolean includeAggregations, boolean includeAssociations) {
		// Drops the relationships the full copy brought along. Removing by descending index keeps
		// the unvisited entries in place.
		EList<TableRelationship> relationShips = targetTable.getTableRelationship();
		for (int i = relationShips.size() - 1; i >= 0; i--) {
			TableRelationship relationShip = relationShips.get(i);
			relationShips.remove(relationShip);
		}
		// Iterates the source's relationships, since the target's list was just emptied.
		EList<TableRelationship> tableRelations = sourceTable.getTableRelationship();
		Iterator<TableRelationship> iter = tableRelations.iterator();
		while (iter.hasNext()) {
			TableRelationship sourceRelation = iter.next();
			Table sourceRelatedTable = sourceRelation.getToTable().getIdref();
			// Relationships whose target table cannot be resolved are not carried over.
			if (sourceRelatedTable != null) {
				// relationship type 0 = association, 1 = aggregation
				if ((includeAssociations && sourceRelation.getType().getValue() == 0)
						|| (includeAggregations && sourceRelation.getType()
								.getValue() == 1)) {
					TableRelationship newRelationShip = (TableRelationship) EModelUtil
							.copyEModelObject(sourceRelation);
					targetTable.getTableRelationship().add(newRelationShip);
					// Each included related table is copied with the same flags, so its own
					// relationships are followed in turn. With performFinish's flags only
					// aggregations are followed. A table copied already by this finish is not
					// copied again.
					Table newRelatedTable = copiedTables.get(sourceRelatedTable);
					if (newRelatedTable == null) {
						newRelatedTable = createCopiedModelObject(sourceRelatedTable, newApplication,
								includeAggregations, includeAssociations);
						// The related copy is saved immediately, before the table that refers to it
						// is saved.
						saveCopiedTable(sourceRelatedTable, newRelatedTable);
					} else if (newRelatedTable.eResource() == null) {
						// A copy still being made (the relationships come back to it) is saved now,
						// so the copies referring to it are written with its file and id; it is
						// saved again once complete.
						saveCopiedTable(sourceRelatedTable, newRelatedTable);
					}
					// The copied relationship is pointed at the new related table instead of the
					// original.
					TableRefDT tableRefDT = TableFactory.eINSTANCE.createTableRefDT();
					tableRefDT.setIdref(newRelatedTable);
					tableRefDT.setValue(newRelatedTable.getName());
					newRelationShip.setToTable(tableRefDT);
					EList<TableRelationshipColumn> relationShipColumns = newRelationShip
							.getTableRelationshipColumn();
					// Copied column pairs are cleared so they can be rebuilt against the new
					// related table's columns.
					for (int i = relationShipColumns.size() - 1; i >= 0; i--) {
						TableRelationshipColumn relationShipColumn = relationShipColumns
								.get(i);
						relationShipColumns.remove(relationShipColumn);
					}
					EList<TableRelationshipColumn> columnRelations = sourceRelation
							.getTableRelationshipColumn();
					Iterator<TableRelationshipColumn> iterator = columnRelations.iterator();
					while (iterator.hasNext()) {
						Column fromNewColumn = null;
						Column toNewColumn = null;
						TableRelationshipColumn columnRelation = iterator.next();
						ColumnRefDT columnFromRef = columnRelation.getFrom();
						if (columnFromRef != null) {
							Column fromSourceColumn = columnFromRef.getIdref();
							if (fromSourceColumn != null) {
								// The from column is matched by name in targetTable and the to
								// column in newRelatedTable. A missing reference or an unmatched
								// name passes null for that side.
								fromNewColumn = (Column) targetTable.getColumn(fromSourceColumn.getName());
							}
						}
						ColumnRefDT columToRef = columnRelation.getTo();
						if (columToRef != null) {
							Column toSourceColumn = columToRef.getIdref();
							if (toSourceColumn != null) {
								toNewColumn = (Column) newRelatedTable.getColumn(toSourceColumn.getName());
							}
						}
						newRelationShip.addTableRelationShipColumn(fromNewColumn, toNewColumn);
					}
				}
			}
		}
	}
	
    /**
     * Save the copied table.
     * 
     * @param sourceTable The source table 
     * @param copiedTable The copied table
     * @return the file of the copied table
     */
    private IFile saveCopiedTable(Table sourceTable, Table copiedTable) {
        // Example: application "tc" and table "abc" give the file name "tc_abc".
        String tableName = copiedTable.getApplication().getIdref().getName() + "_" + copiedTable.getName();

        IResource sourceResource = sourceTable.getResource();
        IFile sourceFile = (IFile) sourceResource;
        String tableExtension = sourceFile.getFileExtension();
        IPath sourcePath = sourceFile.getFullPath();
        IPath destinationPath = sourcePath.removeLastSegments(1);
        // The copy goes into the source file's folder and keeps its extension.
        IPath newFilePath = destinationPath.append(tableName).addFileExtension(tableExtension);
        IFile copiedFile = null;
        try {
            copiedFile = ResourcesPlugin.getWorkspace().getRoot().getFile(newFilePath);
            // A copy saved before (see copyRelatedTables) is saved again in its own resource.
            if (copiedTable.eResource() == null) {
                copiedTable.saveAs(copiedFile);
            } else {
                copiedTable.save();
            }
           } catch (IOException exception) {
            saveError = exception;
            exception.printStackTrace();
        }
        return copiedFile;
    }    

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean performFinish() {
		Table sourceTable = getSourceTable();
		Application newApplication = getApplicationPage().getApplication();
		saveError = null;
		copiedTables.clear();
		// Aggregated tables are copied along with the table; associated tables are not.
		Table targetTable = createCopiedModelObject(sourceTable, newApplication, true, false);
        IFile copiedFile = saveCopiedTable(sourceTable, targetTable);
		if (saveError != null) {
			ErrorDialog.openError(getShell(), null, null, new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 1, saveError.getMessage(), saveError));
			return false;
		}
		IWorkbenchWindow window = getWorkbench().getActiveWorkbenchWindow();
		// Selection is queued before the editor opens.
		selectAndReveal(copiedFile, window);
		UICoreUtil.openEditor(copiedFile);
		return true;
	}

	/**
	 * Selects and reveals the resource in the open parts of the active page.
	 * 
	 * @param newResource
	 *            Resource to select and reveal
	 * @param window2
	 *            Workbench window
	 */
	private void selectAndReveal(IResource newResource, IWorkbenchWindow window2) {
		// Does nothing without a window, a resource or an active page.
		if (window2 == null || newResource == null) {
			return;
		}

		IWorkbenchPage page = window2.getActivePage();
		if (page == null) {
			return;
		}

		List<IWorkbenchPart> parts = new ArrayList<IWorkbenchPart>();
		IViewReference[] viewReferences = page.getViewReferences();
		for (int i = 0; i < viewReferences.length; i++) {
			// getPart(false) skips parts that are not yet created instead of restoring them.
			IWorkbenchPart part = ((IWorkbenchPartReference) viewReferences[i]).getPart(false);
			if (part != null) {
				parts.add(part);
			}
		}
		IEditorReference[] editorReferences = page.getEditorReferences();
		for (int i = 0; i < editorReferences.length; i++) {
			if (((IWorkbenchPartReference) editorReferences[i]).getPart(false) != null) {
				parts.add(((IWorkbenchPartReference) editorReferences[i]).getPart(false));
			}
		}
		final ISelection selection = new StructuredSelection(newResource);
		Iterator<IWorkbenchPart> iter = parts.iterator();
		while (iter.hasNext()) {
			IWorkbenchPart part = iter.next();
			ISetSelectionTarget target = null;
			if (part instanceof ISetSelectionTarget)
				target = (ISetSelectionTarget) part;
			else
				target = part.getAdapter(ISetSelectionTarget.class);
			if (target != null) {
				final ISetSelectionTarget finalTarget = target;
				// Each reveal is deferred to the UI thread's event queue.
				window2.getShell().getDisplay().asyncExec(new Runnable() {
					@Override
					public void run() {
						finalTarget.selectReveal(selection);
					}
				});
			}
		}
	}

}
