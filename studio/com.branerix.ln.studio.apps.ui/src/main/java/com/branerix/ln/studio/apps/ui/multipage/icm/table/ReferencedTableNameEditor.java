/*
 * An in-grid text editor for the name of one referenced table, bound to a fixed
 * ReferencedTableType and the tables page that owns the grid. Typed text reaches the model through
 * setModelValue, but only when the page allows TDE changes; otherwise the old name is put back.
 * When the editor loses focus, an empty name deletes the entry and any other name regenerates its
 * field mappings. Either way the model is revalidated and the page's problem markers are
 * refreshed. A browse key opens a table picker whose first selection becomes the new name.
 */
package com.branerix.ln.studio.apps.ui.multipage.icm.table;

import com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType;
import com.branerix.ln.studio.apps.core.model.additional.ReferencedTablesType;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseComponentsDialog;
import com.branerix.ln.studio.apps.ui.multipage.BrowseKeyListener;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.ui.grid.StudioGridTextEditor;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

class ReferencedTableNameEditor extends StudioGridTextEditor {

    final TableModelEditorTablesPage   tablesPage;

    private final ReferencedTableType  item;

    ReferencedTableNameEditor(TableModelEditorTablesPage tablesPage, ReferencedTableType item) {
        super();
        this.tablesPage = tablesPage;
        this.item = item;
    }

    @Override
    protected void init(Composite composite) {
        super.init(composite);

        getControl().addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                // The event source is cast to Text, so this listener only works on the Text
                // control that init creates.
                Text txt = (Text) e.getSource();

                // focus moved to the browse dialog, nothing to apply yet
                if (txt.getData("ACTION") == "BROWSE") {
                    return;
                }

                String text = txt.getText();

                // Clearing the name removes the row, so the whole grid is refreshed rather than
                // just this item.
                if (text.isEmpty()) {
                    // The entry is removed from its parent ReferencedTablesType list, which must
                    // therefore be its eContainer.
                    ReferencedTablesType container = (ReferencedTablesType) item.eContainer();

                    container.getReferencedTable().remove(item);

                    tablesPage.referencedTablesGrid.refresh();
                    tablesPage.getValidateTableModel().validateReferencedTableModels(tablesPage.getTableModel());
                    tablesPage.setProblemMarkers(tablesPage.getEditor().getProblems());
                } else {
                    // A non-empty name keeps the row, so only this item's mappings are rebuilt and
                    // only it is validated, against its own model version.
                    tablesPage.generateFieldMappings(item);
                    tablesPage.refreshTableReferenceSection();
                    tablesPage.getValidateTableModel().validateReferencedTableModel(tablesPage.getTableModel(), item, item.getModelVersion());
                    tablesPage.setProblemMarkers(tablesPage.getEditor().getProblems());
                }
            }
        });

        getControl().addListener(SWT.KeyDown, new BrowseKeyListener() {
            @Override
            public void handleBrowse() {
                BrowseComponentsDialog brwTableDialog = new BrowseComponentsDialog(tablesPage.getProject(), FourglStudioFileExtensions.ComponentFileType.Table.getItemType());
                // The dialog is narrowed to the package given by the first two characters of the
                // main table's name, for example "tc" for "tcibd001"; a name shorter than two
                // characters would make substring throw.
                String strPackage = tablesPage.getTableModel().getTable().getName().substring(0, 2);
                brwTableDialog.setErpPackage(strPackage);
                // The dialog starts searching with whatever text is in the editor.
                brwTableDialog.setSearchPattern(ReferencedTableNameEditor.this.getEditorValue());

                if (brwTableDialog.open() == Window.OK) {

                    // Only the first returned selection is used. The name is set directly on the
                    // item, which bypasses the permission check and sequence numbering in
                    // setModelValue.
                    item.setName(brwTableDialog.getReturnObject().get(0));
                    tablesPage.referencedTablesGrid.refresh(item);
                    
                    tablesPage.generateFieldMappings(item);

                    tablesPage.getValidateTableModel().validateReferencedTableModel(tablesPage.getTableModel(), item, item.getModelVersion());
                    tablesPage.setProblemMarkers(tablesPage.getEditor().getProblems());
                }
            }
        });
    }

    @Override
    protected String getModelValue() {
        return item.getName();
    }

    @Override
    protected void setModelValue(String value) {
        if (this.tablesPage.isAllowedToModifyTDE()) {
            this.item.setName(value);

            // A new sequence number is assigned on every accepted rename, not only the first one.
            this.item.setSequenceNumber(tablesPage.getNextSequenceNumber(this.item));

            this.item.setManuallyChanged(true);
            tablesPage.modelVersionNeedsUpdate();
        } else {
            // When editing is not allowed, the stored name is written back into the editor, so the
            // typed text is discarded.
            setEditorValue(getModelValue());
        }
    }
}
