package com.branerix.ln.studio.apps.ui.multipage.table;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.apps.ui.multipage.BrowseKeyListener;
import com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener;
import com.branerix.ln.studio.apps.ui.multipage.MovableItemGrid;
import com.branerix.ln.studio.apps.ui.script.ScriptEditor;
import com.branerix.ln.studio.common.core.ast.model.FourglFunction;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.model.tde.TDEStorage;
import com.branerix.ln.studio.common.core.model.tde.concrete.Column;
import com.branerix.ln.studio.common.core.model.tde.concrete.ColumnRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.datatype;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.search.IMatchLocator;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IStorageEditorInput;

public class TableEditorFields extends AbstractComponentFormPage  implements IMovableGridItemListener, IMatchLocator {
    
    private MovableItemGrid migColumns = new MovableItemGrid(true);

    private DR_Table tdeTable = (DR_Table) super.getTDE();
    private Text txtColumnLabel;
    private Tree treeColumns;
    private int mIndexCurrentColumn;
    private Text txtDomainName;
    private boolean mColumnChanged = false;
    private TableEditor mTableEditor = (TableEditor) getEditor();
    private ScriptEditor mEditor = null;
    private int mSwtControlStyle = 0;

    private List<RowWithErrors> errorRows = new  ArrayList<RowWithErrors>();
    
    /**
     * Rewrites the combined column's relationships so that entry i names the child shown at tree
     * position i, with 1-based positions stored as text. Children A, B, C get "1", "2", "3". The
     * relationship list needs at least as many entries as there are child items, or get(i) fails.
     */
    private void updateTdeChildFields(TreeItem parentItem) {

        ColumnRelations colRels = (ColumnRelations) parentItem.getData();
        Column combinedField = colRels.getColumn();

        TreeItem[] childItems = parentItem.getItems();
        for (int i = 0; i < childItems.length; i++) {

            ColumnRelations colRel = (ColumnRelations) childItems[i].getData();
            Column col = colRel.getColumn();

            ColumnRelationship colRelShip = (ColumnRelationship) combinedField.getColumnRelationship().get(i);
            colRelShip.setColumn(col.getName());
            colRelShip.setPosition(i+1 + "");


            // Writes the entry back into the list held by the table's column of the same name, so
            // both references see the renumbered entry.
            tdeTable.getColumn(combinedField.getName()).getColumnRelationship().set(i,colRelShip);
        }

    }

    @Override
    public void itemRemove(int origin, TreeItem[] item) {
 
        // Without permission to modify the TDE, nothing is removed, neither from the tree nor from
        // the model.
        if (isAllowedToModifyTDE()) {
            
            switch (origin) {
                case 1:

                    for (int i = 0; i < item.length; i++) {

                        TreeItem treeItem = (TreeItem) item[i];


                        // A top-level row removes the column and everything hung on it from the
                        // model. A child row only removes its relationship entry from the parent
                        // column.
                        if (treeItem.getParentItem() == null) {

                            ColumnRelations colRel = (ColumnRelations) treeItem.getData();

                            removeRelatedObjects(colRel);

                            // Problems are matched by the row's index in the tree, so the markers
                            // have to go while the item is still there, before dispose.
                            removeProblemMarkers(treeItem);

                            treeItem.dispose();

                        } else {
                            TreeItem parentItem = ((TreeItem) treeItem.getParentItem());

                            ColumnRelations parentRel = (ColumnRelations) parentItem.getData();
                            ColumnRelations colRel = (ColumnRelations) treeItem.getData();


                            List<ColumnRelationship> colRelationships = tdeTable.getColumn(parentRel.getColumn().getName()).getColumnRelationship();
                            if (colRelationships != null) {

                                // After this the parent's list has one entry fewer than before.
                                colRelationships.remove(tdeTable.getColumnRelation(parentRel.getColumn(), colRel.getColumn()));
                            }

                            // The child is disposed before renumbering so that the parent's
                            // remaining items line up with the shortened list. Removing B from A,
                            // B, C leaves A at "1" and C at "2".
                            treeItem.dispose();

                            updateTdeChildFields(parentItem);
                        }

                    }

                    // The redraw is queued with asyncExec, so it runs after the current event has
                    // finished and the disposed items are gone.
                    Display.getDefault().asyncExec(new Runnable() {
                          public void run() {
                            migColumns.getGridMovableItems().redraw();
                           }  
                      }); 
                    // if a column has been deleted more or less columns can be mapped to a domain, thus
                    // possible errors each time a column gets deleted
                    // not sure if this is OK performance wise:
                    refreshReferenceCompanyFieldValues();

                    // Old row images are cleared first, so that after revalidation only the
                    // current problems are marked.
                    this.eraseGridProblemMarkers();

                    // check domains on second layer
                    getValidateTable().validateDomains(false);

                    // check all columns again:
                    validateColumns();
                    // update marker bar
                    setProblemMarkers(getEditor().getProblems());

                    selectFirstColumn();
                    break;
                default:
                    break;
            }

        }
    }


    /**
     * Each related object is removed only when the row holds one. The column itself is always
     * removed, last.
     */
    public void removeRelatedObjects(ColumnRelations colRel){
        if (colRel.getTableRelationship() != null)
            tdeTable.getTableRelationship().remove(colRel.getTableRelationship());
    
        if (colRel.getReleaseNotes() != null)
            tdeTable.getAttachment().remove(colRel.getReleaseNotes());
    
        if (colRel.getTechnicalDoc() != null)
            tdeTable.getAttachment().remove(colRel.getTechnicalDoc());
    
        if (colRel.getTableMessage() != null)
            tdeTable.getTableMessage().remove(colRel.getTableMessage());
    
        tdeTable.getColumn().remove(colRel.getColumn());            
    }

    @Override
    public boolean itemCanRemove(int origin, TreeItem[] item) {
        
        boolean isAllowed = true;
        
        // The loop stops at the first row that may not be removed. A child row or a row with
        // errors returns true at once, so rows later in the array are then not checked. An empty
        // array returns true.
        for (int i=0; i<item.length && isAllowed; i++) {
            
            TreeItem treeItem = item[i];
            
            if (treeItem.getParentItem() != null) {
                // can always remove a child field
                return true;
            }
            
            // not allowed to remove following fields:
            // - fields used as index fields
            // - fields used as child fields
            
            // can remove columns that have errors:
            if (rowHasErrors(treeItem)) {
                return true;
            }
            
            ColumnRelations colRel = (ColumnRelations) treeItem.getData();
            Column col = colRel.getColumn();
            // A named column that serves as a child field or index field is kept.
            // beforeInLineControlAdded makes its name read-only by the same rule.
            if (tdeTable.isChildField(col)) {
                isAllowed = false;
            } else if (tdeTable.isIndexField(col)) {
                isAllowed = false;
            }

        }
        return isAllowed;
    }

    private boolean rowHasErrors(TreeItem item) {
        
        if (!errorRows.isEmpty()) {
            Iterator iterator = errorRows.iterator();
            while (iterator.hasNext()){
                RowWithErrors errorRow =(RowWithErrors) iterator.next();  
                // Rows are matched by the TreeItem itself, not by column name.
                if (errorRow.row.equals(item)) {
                    return true;
                }
            }
        }
        return false;
    }
    private final class RowWithErrors {
        public TreeItem row;
        public Image image;
        public boolean presentOnForm = false;
        private RowWithErrors(TreeItem row, Image image) {
            this.row = row;
            this.image = image;
           this.presentOnForm =false;
        }
    } 
    @Override
    public void itemCellChanged(int origin, TreeItem item, int gridRow, int gridColumn) {

        switch (origin) {
            case 1:

                ColumnRelations clmRelations = (ColumnRelations) item.getData();

                ColumnRelationship childClmRel = (ColumnRelationship) item.getData("CHILD_COLUMN_INFO");

                switch (gridColumn) {

                    case 0:
                        // This is set even when the edit is rejected below. itemFocusLost reads
                        // the flag, and afterInLineControlAdded clears it.
                        mColumnChanged = true;

                        if (isAllowedToModifyTDE()) {
                            // if a field is child of a combine field, check if this field
                            // exists in the current table
                            if (childClmRel != null) {

                                // if a field could be found, display its label in the editor

                                childClmRel.setColumn(item.getText(gridColumn));

                                // The name is stored in the relationship before the lookup, so an
                                // unknown name is kept in the model as well as in the cell.
                                Column childColumn =
                                    tdeTable.getColumn(((ColumnRelationship) childClmRel).getColumn().trim());

                                // a child field exists for the given name
                                if (childColumn != null) {
                                    item.setText(2, childColumn.getDescription());
                                    setColumnRelations(item, childColumn, true);

                                } else {
                                    item.setText(2, "* unknown column *");
                                    // An unknown child name leaves the row with no ColumnRelations
                                    // data.
                                    item.setData(null);
                                }
                            } else {
                                Column column = (Column) clmRelations.getColumn();
                                column.setName(item.getText(gridColumn));
                                updateTableRelationshipFromColumnName(clmRelations.getTableRelationship(),
                                    item.getText(gridColumn));
                            }
                        } else {
                            // Without permission, the cell text is put back from the model, which
                            // undoes the edit.
                            if (childClmRel != null) {
                                item.setText(gridColumn, ((ColumnRelationship) childClmRel).getColumn().trim());
                            } else {
                                item.setText(gridColumn, ((Column) clmRelations.getColumn()).getName());
                            }
                        }
                        break;
                    case 1:
                        // Label, description and domain are edited only on top-level rows. Columns
                        // 3, 5 and 6 are handled in itemCellHyperlinkActivated.
                        if (childClmRel == null) {

                            Column column = (Column) clmRelations.getColumn();
                            if (isAllowedToModifyTDE()) {
                                column.setDescriptionReference(item.getText(gridColumn));
                            } else {
                                item.setText(gridColumn, column.getDescriptionReference());
                            }
                            setStyleColumn();
                        }
                        break;
                    case 2:
                        if (childClmRel == null) {
                            Column column = (Column) clmRelations.getColumn();
                            if (isAllowedToModifyTDE()) {
                                column.setDescription(item.getText(gridColumn));
                            } else {
                                item.setText(gridColumn, column.getDescription());
                            }
                            setStyleColumn();
                        }
                        break;

                    case 4:
                        if (childClmRel == null) {
                            Column column = (Column) clmRelations.getColumn();
                            if (isAllowedToModifyTDE()) {
                                // The datatype is created the first time a domain is typed. In
                                // read-only mode a missing datatype leaves the cell as it is.
                                if (column.getDataType() == null) {
                                    column.setDataType(new datatype());
                                }
                                column.getDataType().setName(item.getText(gridColumn));
                            } else {
                                if (column.getDataType() != null) {
                                    item.setText(gridColumn, column.getDataType().getName());
                                }
                            }
                        }
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean itemCanAdd(int origin) {
        return true;
    }

    @Override
    public void beforeInLineControlAdded(int origin, int gridRow, int gridColumn) {

        boolean isChild = false;

        switch (origin) {
            case 1:

                TreeItem[] selection = treeColumns.getSelection();
                // Whether the row is a child is taken from the current selection, not from
                // gridRow.
                isChild = selection.length > 0 && selection[0].getParentItem() != null;

                // Tree.getItem returns a top-level item, so colRel belongs to the top-level row at
                // this index.
                TreeItem treeItem = treeColumns.getItem(gridRow);
                ColumnRelations colRel = (ColumnRelations) treeItem.getData();

                switch (gridColumn) {
                    case 0: {
                        if (!isChild) {
                            // A blank name stays editable so that a newly added row can be named.
                            if (!colRel.getColumn().getName().trim().equalsIgnoreCase("")
                                && (tdeTable.isChildField(colRel.getColumn()) || tdeTable.isIndexField(colRel.getColumn()))) {
                                migColumns.setStyleColumn(0, SWT.READ_ONLY);
                            } else {
                                migColumns.setStyleColumn(0, mSwtControlStyle);
                            }
                        }
                        break;
                    }
                    case 2: {
                        if (isChild) {
                            migColumns.setStyleColumn(2, SWT.READ_ONLY);
                        } else {
                            migColumns.setStyleColumn(2, mSwtControlStyle);
                        }
                        break;
                    }

                    case 4: {
                        // Children and combined columns take no domain of their own, so the domain
                        // cell is read-only for them.
                        if (isChild || colRel.getColumn().getIsCombined()) {
                            migColumns.setStyleColumn(4, SWT.READ_ONLY);
                        } else {
                            migColumns.setStyleColumn(4, mSwtControlStyle);
                        }

                        break;
                    }
                }
                break;
        }
    }

    @Override
    public void afterInLineControlAdded(int origin, int gridRow, int gridColumn) {

        // so by default always editable
        // this is always reset after focus lost..no matter what
        migColumns.setStyleColumn(0, 0);
        // Only edits made after the control has opened count as a change for itemFocusLost.
        mColumnChanged = false;

        switch (origin) {
            case 1:

                final TreeItem[] selection = treeColumns.getSelection();
                // There must be a selected row, because selection[0] is read without a check.
                final ColumnRelations columnRelations = (ColumnRelations) selection[0].getData();

                switch (gridColumn) {
                    case 1:
                        final Text text = migColumns.getInLineTextBox();
                        // The browse key is added only with permission. Without it the text box
                        // still opens, but with no browse.
                        if (mTableEditor.hasPermission()) {
                            text.addListener(SWT.KeyDown, new BrowseKeyListener(){

                                @Override
                                public void handleBrowse() {
                                    // The dialog result holds the label code at index 0 and its
                                    // description at index 1.
                                    List<String> selectedItem =
                                        openBrowseLabelDialog(treeColumns
                                                                  .getItem(mIndexCurrentColumn).getText(1),
                                            false);

                                    TreeItem treeItem = treeColumns.getSelection()[0];

                                    if (selectedItem != null) {
                                        treeItem.setText(gridColumn, (String) selectedItem.get(0).toString());
                                        updateLabelData(((String) selectedItem.get(0).toString()),
                                            ((String) selectedItem.get(1).toString()));

                                        // holding Arrow key effects that last applied text of this textbox is
                                        // evaluated... so check the current text of this field :
                                        getValidateTable().validateLabel(mIndexCurrentColumn, txtColumnLabel.getText());

                                        // update problem bar
                                        setProblemMarkers(getEditor().getProblems());

                                    }
                                    // select next cell too..
                                    migColumns.selectNextCell(treeItem, gridColumn - 1, gridRow);

                                }});
                        }

                        break;
                    case 4:
                        final Text dText = migColumns.getInLineTextBox();
                        if (mTableEditor.hasPermission()) {
                            dText.addListener(SWT.KeyDown, new BrowseKeyListener(){

                                @Override
                                public void handleBrowse() {
                                    // Only index 0 of the result, the domain code, is used.
                                    List<String> selectedItem = openBrowseDomainsDialog(dText.getText());

                                    TreeItem treeItem = treeColumns.getSelection()[0];

                                    if (selectedItem != null) {
                                        treeItem.setText(gridColumn, (String) selectedItem.get(0).toString());
                                        updateDomainData(treeItem.getText(gridColumn));

                                        readDomainData(columnRelations.getColumn(), txtDomainName.getText());
                                        refreshDomainProblem(treeColumns.getSelection()[0],
                                            columnRelations.getColumn());

                                    }
                                    // select next cell too..even if no item was selected..
                                    migColumns.selectNextCell(treeItem, gridColumn - 1, gridRow);

                                }});                            
                        }

                        break;
                }

                break;
        }
    }

    @Override
    public void itemFocusLost(int origin, TreeItem item, int gridRow, int gridColumn) {

        switch (origin) {
            case 1:

                // Child rows get no focus-lost handling.
                if (item.getParentItem() == null) {
                    final Column columnData = ((ColumnRelations) item.getData()).getColumn();

                    switch (gridColumn) {
                        case 0:

                            // Leaving a blank name removes the row through itemRemove, with the
                            // same permission check and revalidation as a delete.
                            if (item.getText(gridColumn).trim().equalsIgnoreCase("")) {
                                TreeItem[] items = new TreeItem[1];
                                items[0] = item;
                                itemRemove(origin, items);
                            } else if (mColumnChanged) {
                                // check all columns again:
                                validateColumns();
        
                                // this sets the correct description in grid
                                checkReuseLabel(item);
        
                                refreshDomainProblem(treeColumns.getSelection()[0], columnData);
                            }
                            break;
                        case 1:
                            // A label code fills in the description from the label, and the
                            // description cell becomes read-only. A blank code makes the
                            // description editable again.
                            if (columnData.getDescriptionReference() != null &&
                                !columnData.getDescriptionReference().trim().equalsIgnoreCase("")) {
                                String labelDesc = getValidateTable()
                                    .validateLabel(mIndexCurrentColumn, columnData.getDescriptionReference());
                            
                                if (labelDesc != null) {
                                    columnData.setDescription(labelDesc);
                                    item.setText(2, labelDesc);
                                }else{
                                    // An unknown label code clears the description instead of
                                    // keeping the old one.
                                    columnData.setDescription("");
                                    item.setText(2, "");                                    
                                }
        
        
                                // description could be updated set description read only:
                                migColumns.setStyleColumn(2, SWT.READ_ONLY);
        
                                // update problem bar
                                setProblemMarkers(getEditor().getProblems());
                            } else {
                                // can edit description again
                                migColumns.setStyleColumn(2, 0);

                            }
                            break;
        
                        case 4:
                            if (columnData.getDataType() != null && columnData.getDataType().getName() != null) {
                                // refresh fields to whether table is valid for acceptance
                                readDomainData(columnData, columnData.getDataType().getName());
        
                                refreshDomainProblem(item, columnData);
        
                            }
                            break;
                    }
                }
                break;
        }
    }


    /**
     * The column must have a non-null label code, and the table name must have at least two
     * characters.
     */
    private void checkReuseLabel(TreeItem item) {

        Column columnData = ((ColumnRelations) item.getData()).getColumn();

        String labelCode = columnData.getDescriptionReference().trim();
        if (labelCode.trim().equalsIgnoreCase("")) {
            String prefix = tdeTable.getName().substring(0, 2);
            // Default label code: the first two characters of the table name, then the table name,
            // then "." and the column name. Table "tccom001" with column "item" gives
            // "tctccom001.item".
            labelCode = prefix + tdeTable.getName() + "." + columnData.getName().trim();
        }

        ICMStore cmStore = CMFactory.createCMStore(getProject());
        String labelDesc = cmStore.getComponentDescription(FourglStudioFileExtensions.ComponentFileType.Label, labelCode);
        // When the CM store has no description for the code, both code and description are
        // cleared. This also applies to a code the user typed.
        if (labelDesc != null && !labelDesc.trim().equalsIgnoreCase("")) {
            item.setText(2, labelDesc);
            item.setText(1, labelCode);
            columnData.setDescriptionReference(labelCode);
            columnData.setDescription(labelDesc);

        } else {
            item.setText(2, "");
            item.setText(1, "");
            columnData.setDescriptionReference("");
            columnData.setDescription("");
        }
    }

    private void eraseGridProblemMarkers() {
        Image image = null;
        
        if (treeColumns != null) {
            // Only top-level rows carry problem images, so child items are not visited.
            for (int i = 0; i < treeColumns.getItemCount(); i++) {

                if (treeColumns.getItem(i).getImage() != null) {
                    treeColumns.getItem(i).setImage(image);
                }
    
            }
        }
    }

    @Override
    public void itemCellHyperlinkActivated(int origin, TreeItem item, int gridColumn) {

        // The data is cast before the column is checked, so every row that reaches here must carry
        // ColumnRelations.
        ColumnRelations clmRelations = (ColumnRelations) item.getData();

        switch (origin) {
            case 1:

                switch (gridColumn) {
                    case 3:
                        String sLabelCode = clmRelations.getColumn().getDescriptionReference();
                        // An empty label code or domain code opens nothing.
                        if (sLabelCode != null && sLabelCode.length() > 0) {
                            openLabelEditor(sLabelCode);
                        }
     
                        break;

                    case 5:

                        if (clmRelations.getColumn().getDataType() != null) {
                            String sDomainCode = clmRelations.getColumn().getDataType().getName();
                            if (sDomainCode != null && sDomainCode.length() > 0) {
                                openDomainEditor(sDomainCode);
                            }
                        }
     
                        break;
                    case 6:

                        // The script editor is fetched on each click. Without one, no function
                        // list is shown.
                        mEditor = mTableEditor.getScriptEditor();
                        if (mEditor != null) {
                            openSourceEditor(clmRelations.getColumn());
                        }

                        break;
                    default:
                        break;
                }
                break;
        }
    }

    private void openSourceEditor(Column column) {

        Object[] selectedItem = null;
        ArrayList<FourglFunction> elements = new ArrayList<FourglFunction>();

        ArrayList<FourglFunction> fourglFunctions = mEditor.getModel().getFunctions();
        for (FourglFunction fourglFunction : fourglFunctions) {

            // Functions are listed when their name starts with "<table>.<column>".
            if (fourglFunction.getName().startsWith(tdeTable.getName() + "." + column.getName())) {
                elements.add(fourglFunction);
            }

        }
        ViewFieldHooksDialog dialog = new ViewFieldHooksDialog(m_shell);
        dialog.setTitle("View Source");
        dialog.setInput(elements);
        if (dialog.open() == IDialogConstants.OK_ID) {
            selectedItem = dialog.getResult();
            // Only the first selected entry is revealed.
            if (selectedItem.length > 0 && selectedItem[0] instanceof FourglFunction) {
                FourglFunction function = (FourglFunction) selectedItem[0];

                if (selectedItem[0] != null && !function.getName().isEmpty()) {
                    mEditor.focusScript();
                    mEditor.selectAndReveal(function.getNameOffset(), function.getNameLenght() );
                }

            }

        }

    }

    private void openLabelEditor(String aLabelCode) {

        if (getEditorInput() instanceof IStorageEditorInput) {
            try {
                IStorage storage = ((IStorageEditorInput) getEditorInput()).getStorage();
                // Input read from a TDEStorage opens the label read-only, through the storage's
                // project properties. Any other storage opens the project's label component.
                if (storage instanceof TDEStorage) {
                    LNStudioCommonUIPlugin.openReadOnlyEditor(((TDEStorage) storage).getProjectProperties(),
                        FourglStudioFileExtensions.ComponentFileType.Label, aLabelCode, null);

                } else {
                    LNStudioCommonUIPlugin.getDefault().openComponentEditor(aLabelCode, FourglStudioFileExtensions.ComponentFileType.Label.getItemType(),
                        getProject(), false);
                }
            } catch (CoreException e) {
            }
        }
    }

    private void openDomainEditor(String aDomainCode) {

        if (getEditorInput() instanceof IStorageEditorInput) {
            try {
                IStorage storage = ((IStorageEditorInput) getEditorInput()).getStorage();

                LNStudioCommonUIPlugin.getDefault().openComponentEditor(storage, aDomainCode, FourglStudioFileExtensions.ComponentFileType.Domain,
                    getProject(), false);

            } catch (CoreException e) {
            }
        }
    }

    private void removeProblemMarkers(TreeItem treeItem) {
        // remove any existing matching problems on this item:
        List<Problem> problems = getEditor().getProblems();
        // The list iterator removes problems from the editor's own list as it goes, without a
        // separate copy.
        Iterator<Problem> it = problems.listIterator();
        while (it.hasNext()) {
            Problem problem = (Problem) it.next();
            // treeColumns.indexOf gives the position among top-level rows, so only problems whose
            // index matches that position are removed.
            if (problem.getProblemIndex() == treeColumns.indexOf(treeItem)) {
                it.remove();
            }
        }
    }


}
