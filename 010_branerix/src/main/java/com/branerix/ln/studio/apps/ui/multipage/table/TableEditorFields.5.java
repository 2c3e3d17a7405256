package com.branerix.ln.studio.apps.ui.multipage.table;

import com.branerix.ln.studio.apps.core.validation.ValidateTable;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener;
import com.branerix.ln.studio.apps.ui.multipage.MovableItemGrid;
import com.branerix.ln.studio.common.core.CommonFunctions;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.concrete.Attachment;
import com.branerix.ln.studio.common.core.model.tde.concrete.Column;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Domain;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.model.tde.concrete.Enumeration;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.TableMessage;
import com.branerix.ln.studio.common.core.model.tde.concrete.TableRelationship;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.ui.search.IMatchLocator;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.forms.widgets.FormText;

/**
 * TableEditorFields represents a form page for a TableEditor
 */
public class TableEditorFields extends AbstractComponentFormPage implements IMovableGridItemListener,IMatchLocator
{
    /** index to the selected column within the column tree */
    private int mIndexCurrentColumn;

    /** details about the current selected column */
    private Column mSelectedColumn;

    // reference to the columns Section and its controls
    private FormText frmColumnDescription;
    private FormText columnsSectionMessage;
    private Text txtColumnName;
    private Text txtColumnLabel;
    private Text txtElements;
    private Text txtDomainName;
    private Text txtDataType;
    private Text txtDataTypeLength;
    private Text txtReferenceTableName;
    private Text txtReferenceMessageName;
    private Text txtRelNotes;
    private Text txtTechDoc;

    private CCombo cmbReferenceMode;
    private CCombo cmbUpdateMode;
    private CCombo cmbDeleteMode;
    private CCombo cmbDefaultValue;
    private CCombo cmbReferenceCompField;

    private Button chkMandatoryInput;
    private Button chkIsCombined;
    private Button chkGenerateUniqueDefaultValue;
    private Button chkIsInterCompany ;

    private Button btnBrowseTable;
    private Button btnBrowseMessage;

    // utility class to allow the grid used for the columns to be moved
    private MovableItemGrid migColumns = new MovableItemGrid(true);

    // the table TDE edited by this page
    private DR_Table tdeTable = (DR_Table) super.getTDE();

    private DR_Domain tdeDomain;

    private Tree treeColumns;

    private MenuItem contextMenuItemPasteChild;

    private Composite mReferenceTab;

    private TableEditor mTableEditor = (TableEditor) getEditor();

    private int mSwtControlStyle = 0;

    private int maxTivNumber;

    private boolean backendSupportsReferenceCompanyField;

    private static int[] $SWITCH_TABLE$com$infor$ln$studio$common$core$model$tde$concrete$ProblemOrigin;

    /**
     * Fills the column detail controls from the selected column. With no selection it clears every
     * control and disables the fields instead. Modify listeners stay switched off while the
     * controls are written, so these writes are not seen by them.
     */
    private void setColumnData()
    {
        Column aColumn = getSelectedColumn();

        // No selection: listeners are switched back on before the fields are disabled and the
        // method returns early.
        if (aColumn == null) {
            setEnabledModifyListeners(false);
            txtColumnName.setText("");
            frmColumnDescription.setText("", false, false);
            txtColumnLabel.setText("");
            chkMandatoryInput.setSelection (false);
            chkIsCombined.setSelection (false);
            txtElements.setText("");
            txtDomainName.setText("");
            txtDataType.setText("");
            txtDataTypeLength.setText("");
            chkGenerateUniqueDefaultValue.setSelection(false);
            cmbDefaultValue.setText("");
            txtReferenceTableName.setText("");
            cmbReferenceMode.setText("");
            txtReferenceMessageName.setText("");
            cmbDeleteMode.setText("");
            cmbUpdateMode.setText("");
            // The company field controls are only touched when the backend supports the reference
            // company field.
            if (backendSupportsReferenceCompanyField){
                chkIsInterCompany.setSelection(false);
                cmbReferenceCompField.setText ("");
            }
            txtTechDoc.setText("");
            txtRelNotes.setText("");
            setEnabledModifyListeners(true);
            enableDisableFields(false);
            return;
        }
        enableDisableFields(true);
        setEnabledModifyListeners(false);
        txtColumnName.setText (aColumn.getName());
        frmColumnDescription.setText(getDescriptionFromTable(), false, false);
        txtColumnLabel.setText (aColumn.getDescriptionReference ());
        chkMandatoryInput.setSelection (aColumn.getIsMandatory());
        chkIsCombined.setSelection (aColumn.getIsCombined ());
        txtElements.setText (aColumn.getElements ());

        setDomainData(aColumn);

        // Set table relationship values
        TableRelationship tbRef = getSelectedTableRelationship();
        if (tbRef != null) {
            txtReferenceTableName.setText(tbRef.getName());
            cmbReferenceMode.setText(tdeTable.getReferenceMode(aColumn, getProject()));
            cmbDeleteMode.setText(tbRef.getDeleteRuleDescription());
            cmbUpdateMode.setText(tbRef.getUpdateRuleDescription());
            if (backendSupportsReferenceCompanyField){
                // A null company field is shown as empty. The inter-company box is ticked only
                // when the company field is non-null and non-empty.
                cmbReferenceCompField.setText(tbRef.getCompanyField() != null ? tbRef.getCompanyField() : "");
                chkIsInterCompany.setSelection (tbRef.getCompanyField() != null ? tbRef.getCompanyField().length() > 0 : false);
            }
        }
        else {
            txtReferenceTableName.setText("");
            // A column without a relationship shows the NotApplicable reference mode rather than
            // an empty combo.
            cmbReferenceMode.setText(FourglstudioEnums.ColumnReferenceMode.NotApplicable.getItemDescription());
            cmbDeleteMode.setText("");
            cmbUpdateMode.setText("");
            if (backendSupportsReferenceCompanyField){
                chkIsInterCompany.setSelection (false);
                cmbReferenceCompField.setText ("");
            }
        }

        // Set table message values
        TableMessage tbMessage = getSelectedTableMessage();
        if (tbMessage != null) {
            txtReferenceMessageName.setText(tbMessage.getMessage());
        }
        else {
            txtReferenceMessageName.setText("");
        }

        // Set technical documentation
        Attachment techAttachment = getSelectedTechnicalDoc ();
        if (techAttachment != null && techAttachment.getContents () != null) {
            txtTechDoc.setText (techAttachment.getContents ());
        } else { txtTechDoc.setText ("");}
        // Set Release notes
        Attachment relNotesAttachment = getSelectedReleaseNotes ();
        if (relNotesAttachment != null && relNotesAttachment.getContents () != null) {
            txtRelNotes.setText (relNotesAttachment.getContents ());
        }
        else { txtRelNotes.setText ("");}
        migColumns.setRemoveControls();
        migColumns.setUpDownControls();
        setColumnTabControls ();

        // Enable/Clear Reference Tab, based on column dataType
        if (aColumn.getDataType() != null && aColumn.getDataType().getNativeType().equalsIgnoreCase (FourglstudioEnums.DataType.Text.getItemIndex())){
            txtReferenceTableName.setEnabled(false);
            btnBrowseTable.setEnabled(false);
            cmbReferenceMode.setEnabled(false);
            btnBrowseMessage.setEnabled(false);
            cmbDeleteMode.setEnabled(false);
            cmbUpdateMode.setEnabled(false);
            if (backendSupportsReferenceCompanyField){chkIsInterCompany.setEnabled(false);}
        }else{
            setReferenceTabControls();
        }

        // Listeners are switched back on only after every write, including those made by
        // setDomainData and setReferenceTabControls.
        setEnabledModifyListeners(true);
    }

    /**
     * Shows the column's domain, type and default value, and picks the default-value handling for
     * enumerated, text and other types.
     */
    private void setDomainData(Column aColumn) {
        mReferenceTab.setEnabled(true);

        // if the GUI fields for default are read into the tde, set them before clearing them
        String savedValue = aColumn.getDefaultValue();
        // The saved value is read before removeAll and restored after it, so clearing the combo
        // cannot leave the column without its default.
        cmbDefaultValue.removeAll();
        // restore saved value after clearing from the GUI
        aColumn.setDefaultValue(savedValue);

        // Set domain values
        if (aColumn.getDataType() != null) {
            txtDomainName.setText(aColumn.getDataType().getName());
            txtDataType.setText(aColumn.getDataType().getNativeTypeName());
            txtDataTypeLength.setText(aColumn.getDataType().getMaxLength());

            // Set default value
            if(txtDataType.getText().equalsIgnoreCase(FourglstudioEnums.DataType.Enumerated.getItemName())){
                // An enumerated column loads its domain by name, so the combo can offer the
                // domain's constants.
                tdeDomain = (DR_Domain)getItemTDE(getProject(), FourglStudioFileExtensions.ComponentFileType.Domain, txtDomainName.getText());
                setEnumConstants(aColumn);
            }else if(txtDataType.getText().equalsIgnoreCase (FourglstudioEnums.DataType.Text.getItemName())){
                updateTextTypeFields();

            }
            else {
                // The default value must be non-null here. The marker "$__unique" is shown as a
                // ticked checkbox with an empty combo instead of as literal text.
                String defaultValue = aColumn.getDefaultValue().trim();
                if(defaultValue.equals("$__unique")){
                    chkGenerateUniqueDefaultValue.setSelection(true);
                    cmbDefaultValue.setText("");
                }
                else{
                    chkGenerateUniqueDefaultValue.setSelection(false);
                    cmbDefaultValue.setText(aColumn.getDefaultValue());
                }
            }
            // Enablement reads txtDataType, so it must run after the type text is set above.
            setEnablementCheckboxGenerateUniqueInitalValue();
        }
        else{
            txtDomainName.setText("");
            txtDataType.setText("");
            txtDataTypeLength.setText("");
        }
    }

    /**
     * The unique-default checkbox is enabled only for the listed data types, and only when
     * maxTivNumber is at least 1700. For example, a String column with maxTivNumber 1699 gets a
     * disabled box.
     */
    private void setEnablementCheckboxGenerateUniqueInitalValue() {
        String dataTypeValue = txtDataType.getText();

        if(dataTypeValue.equalsIgnoreCase(FourglstudioEnums.DataType.String.getItemName()) ||
                dataTypeValue.equalsIgnoreCase(FourglstudioEnums.DataType.MultiByte.getItemName()) ||
                dataTypeValue.equalsIgnoreCase(FourglstudioEnums.DataType.Integer.getItemName()) ||
                dataTypeValue.equalsIgnoreCase(FourglstudioEnums.DataType.Text.getItemName()) ||
                dataTypeValue.equalsIgnoreCase(FourglstudioEnums.DataType.Byte.getItemName()) ||
                dataTypeValue.equalsIgnoreCase(FourglstudioEnums.DataType.Long.getItemName()) ||
                dataTypeValue.equalsIgnoreCase(FourglstudioEnums.DataType.Float.getItemName()) ||
                dataTypeValue.equalsIgnoreCase(FourglstudioEnums.DataType.Double.getItemName()))
        {
            chkGenerateUniqueDefaultValue.setEnabled(maxTivNumber >= 1700);
        }
        else{
            chkGenerateUniqueDefaultValue.setEnabled(false);
        }
    }

    /**
     * Text columns get a fixed relationship to table "tttxt001", column "ctxt", with Restricted
     * delete and update rules and the MandatoryUnlessEmpty reference mode. Both the model and the
     * controls are written. A selected column and a selected relationship must exist.
     */
    private void updateTextTypeFields() {
        mReferenceTab.setEnabled(false); // disable the Reference tab
        txtReferenceTableName.setText("tttxt001");
        TableRelationship tbRef = getSelectedTableRelationship();
        tbRef.TableRelationshipColumn.from = getSelectedColumn().name ;
        tbRef.TableRelationshipColumn.to ="ctxt";
        tbRef.setDeleteRule(FourglstudioEnums.ColumnDeleteMode.Restricted.getItemName());
        tbRef.setUpdateRule(FourglstudioEnums.ColumnUpdateMode.Restricted.getItemName());
        cmbDeleteMode.setText(FourglstudioEnums.ColumnDeleteMode.Restricted.getItemDescription());
        cmbUpdateMode.setText(FourglstudioEnums.ColumnDeleteMode.Restricted.getItemDescription());
        if (backendSupportsReferenceCompanyField){
            chkIsInterCompany.setSelection (false);
            cmbReferenceCompField.setText ("");}
        tdeTable.setReferenceMode(getSelectedColumn(), FourglstudioEnums.ColumnReferenceMode.MandatoryUnlessEmpty.getItemDescription());
        cmbReferenceMode.setText(FourglstudioEnums.ColumnReferenceMode.MandatoryUnlessEmpty.getItemDescription());
    }

    /**
     * Tree cell 1 holds the label and cell 2 the description. The model is updated from the same
     * values.
     */
    private void updateLabelData(String labelName, String labelDesc) {
        txtColumnLabel.setText(labelName);
        frmColumnDescription.setText(labelDesc, false, false);
        treeColumns.getItem(mIndexCurrentColumn).setText(2, labelDesc);
        treeColumns.getItem(mIndexCurrentColumn).setText(1, txtColumnLabel.getText());
        mSelectedColumn.setDescriptionReference(txtColumnLabel.getText());
        mSelectedColumn.setDescription(labelDesc);
    }

    /**
     * Tree cell 4 holds the domain name. The selected column must have a data type.
     */
    private void updateDomainData(String domainName) {
        txtDomainName.setText(domainName);
        treeColumns.getItem(mIndexCurrentColumn).setText(4, txtDomainName.getText());
        getSelectedColumn().getDataType().setName(txtDomainName.getText());
    }

    /**
     * Clears the domain cell and the column's name, native type and length, so no stale type
     * remains after the domain is removed.
     */
    private void removeDomainData() {
        getSelectedItem().setText(4, "");

        Column selectedColumn = getSelectedColumn();

        if (selectedColumn != null && selectedColumn.getDataType() != null) {
            selectedColumn.getDataType().setName("");
            selectedColumn.getDataType().setNativeType("");
            selectedColumn.getDataType().setMaxLength("");
        }

        cmbDefaultValue.setText("");

        txtDataType.setText("");
        txtDataTypeLength.setText("");

    }

    /**
     * The combo lists enum descriptions, but the model stores "Domain.Name". For example, domain
     * "Color" with constant "Red" matches a default of "color.red " after trimming, ignoring case.
     * If several constants match, the last one is shown.
     */
    private void setEnumConstants(Column aColumn) {
        // Add enum constants to default value combo and set the currentValue
        if (tdeDomain != null && tdeDomain.Enumeration != null)
        {
            List<Enumeration> enums = tdeDomain.Enumeration;

            Iterator<Enumeration> it = enums.listIterator();
            while (it.hasNext()) {
                Enumeration elEnum = it.next();
                cmbDefaultValue.add(elEnum.getDescription());
                String enumName = tdeDomain.getName() + "." + elEnum.getName();

                if (enumName.equalsIgnoreCase(aColumn.getDefaultValue().trim())) {
                    cmbDefaultValue.setText(elEnum.getDescription());
                }
            }
        }
        // Enumerated columns never keep the unique-default tick.
        chkGenerateUniqueDefaultValue.setSelection(false);
    }

    /**
     * Reverse of setEnumConstants: maps the chosen description back to "Domain.Name". The default
     * is reset to "" first, so a text that matches no constant leaves the default empty.
     */
    private void setDefaultValueForEnum() {
        getSelectedColumn().setDefaultValue("");

        if (tdeDomain != null && tdeDomain.Enumeration != null)
        {
            List<Enumeration> enums = tdeDomain.Enumeration;

            Iterator<Enumeration> it = enums.listIterator();
            while (it.hasNext()) {
                Enumeration elEnum = it.next();
                String enumName = tdeDomain.getName() + "." + elEnum.getName();
                if (elEnum.getDescription().equalsIgnoreCase(cmbDefaultValue.getText().trim())) {
                    getSelectedColumn().setDefaultValue(enumName);
                }
            }
        }
    }

    private ValidateTable getValidateTable() {
        return (ValidateTable)getEditor().getTdeValidationFactory();
    }

    public boolean isPageDirty(){
        return super.isDirty();
    }

    /**
     * initPage rebuilds the page before the saved column index is reselected. Markers are set only
     * once the columns section message exists, and grid problems are rechecked only when rows
     * exist.
     */
    @Override
    public void fileChanged() {
        initPage();
        selectCurrentColumn();
        if (columnsSectionMessage != null) {
            setProblemMarkers(getEditor().getProblems());
        }
        if (treeColumns != null && treeColumns.getItemCount() > 0) {
            revalidateExistingGridProblems();
        }
    }

    private void revalidateExistingGridProblems() {
        // The validation calls below can change the editor's problem list, so the loop walks a
        // snapshot copy.
        List<Problem> localProblems = new CopyOnWriteArrayList<Problem>(getEditor().getProblems());

        Image image = null;

        for (Problem problem : localProblems) {
            int row = problem.getProblemIndex();

            // A negative index marks a problem not tied to a tree row. Such problems are skipped.
            if (treeColumns != null && row >= 0) {
                TreeItem ti = treeColumns.getItem(row);
                ColumnRelations colRels = (ColumnRelations) ti.getData();
                Column column = colRels.getColumn();

                // cases are positions in the ProblemOrigin switch table
                switch ($SWITCH_TABLE$com$infor$ln$studio$common$core$model$tde$concrete$ProblemOrigin()[problem.getProblemOrigin().ordinal()]) {
                // Each handled case clears the row icon, reruns the matching check for that row,
                // then refreshes the markers.
                case 12:
                    ti.setImage(image);
                    getValidateTable().tableFieldRefMessageExists(row, colRels.getTableMessage().getMessage());
                    getValidateTable().validateTableRelationship(getProjectProperties(),
                            getSelectedTableRelationship());
                    setProblemMarkers(getEditor().getProblems());
                    break;
                case 13:
                    ti.setImage(image);
                    getValidateTable().validateReferenceTable(row, column);
                    setProblemMarkers(getEditor().getProblems());
                    break;
                case 16:
                    ti.setImage(image);
                    getValidateTable().validateLabel(row, column.getDescriptionReference());
                    setProblemMarkers(getEditor().getProblems());
                    break;
                case 21:
                    ti.setImage(image);
                    getValidateTable().validateDomain(row, column, true);
                    setProblemMarkers(getEditor().getProblems());
                    break;
                default:
                    break;
                }
            }
        }
    }

    private void selectFirstColumn() {
        if (treeColumns.getItemCount() > 0) {
            TreeItem fc = treeColumns.getItem(0);
            TreeItem[] fcs = { fc };
            treeColumns.setSelection(fcs);
        }

        setColumnData();
    }

    private void selectCurrentColumn() {
        if (treeColumns != null) {
            // An index outside the tree, such as -1 or one left over after rows were removed,
            // keeps the current selection, but the details are still refreshed.
            if (mIndexCurrentColumn >= 0 && mIndexCurrentColumn < treeColumns.getItems().length) {
                TreeItem fc = treeColumns.getItem(mIndexCurrentColumn);
                TreeItem[] fcs = { fc };
                treeColumns.setSelection(fcs);
            }

            setColumnData();
        }
    }

    @Override
    public void itemSelected(int origin) {
        switch (origin)
        {
        case 1:
            setColumnData();
            if(! mTableEditor.hasPermission()){
                disableAllFields();
            }
            mSelectedColumn = getSelectedColumn();
            // The index is -1 when nothing is selected. Paste-as-child is offered only for
            // combined columns, and only with permission.
            mIndexCurrentColumn = (mSelectedColumn != null) ? treeColumns.indexOf(treeColumns.getSelection()[0]) : -1;
            if(mSelectedColumn != null && mSelectedColumn.getIsCombined())
                contextMenuItemPasteChild.setEnabled(mTableEditor.hasPermission());
            else
                contextMenuItemPasteChild.setEnabled(false);
            setStyleColumn();
            break;
        }

    }

    /**
     * Both label and description columns are first reset to style 8. The label column then takes
     * mSwtControlStyle when the description is empty or a label is set, and the description column
     * takes it when the label is empty. For example, an empty label and an empty description give
     * both columns mSwtControlStyle.
     */
    private void setStyleColumn()
    {
        Column column = getSelectedColumn();
        if (column == null) return;

        boolean label = column.getDescriptionReference() == null || column.getDescriptionReference().trim().equalsIgnoreCase("");
        boolean desc = column.getDescription() == null || column.getDescription().trim().equalsIgnoreCase("");

        migColumns.setStyleColumn(2, 8);
        migColumns.setStyleColumn(1, 8);

        if(desc || !label) migColumns.setStyleColumn(1, mSwtControlStyle);
        if(label) migColumns.setStyleColumn(2, mSwtControlStyle);
    }

    @Override
    public void itemAdd(int origin) {
        // Without permission to modify the table, no row and no column are added.
        if (!isAllowedToModifyTDE())
            return;

        switch (origin)
        {
        case 1://from columns section
            if(tdeTable.getColumn() == null)
                tdeTable.setColumn(new ArrayList<Column>());

            String[] rowText = {};

            // The new row is appended after the existing rows, so the index of the last item below
            // always refers to it.
            TreeItem row = new TreeItem(treeColumns,SWT.NONE,treeColumns.getItemCount());
            row.setText(rowText);

            Column newColumn = new Column();
            newColumn.setName("");
            newColumn.setDescription("");
            newColumn.setIsCombined(false);
            newColumn.setIsMandatory(false);
            newColumn.setIsActive("true");
            newColumn.setDescriptionReference("");
            newColumn.setParent(tdeTable);
            // The position is the item count after the row is added, which makes it 1-based. For
            // example, the third row gets "3", matching updateTdeColumns.
            newColumn.setPosition(CommonFunctions.long2String(treeColumns.getItemCount()));
            ColumnRelations newRelation = new ColumnRelations();
            newRelation.setColumn(newColumn);
            treeColumns.getItem(treeColumns.getItemCount()-1).setData(newRelation);
            tdeTable.getColumn().add(newColumn);

            TreeItem trItem = treeColumns.getItem(treeColumns.getItemCount()-1);

            migColumns.addInLineControl(trItem, treeColumns.getItemCount()-1, 0);
        }
    }

    @Override
    public void itemMovedUp(int origin, TreeItem item) {
        if (!isAllowedToModifyTDE())
            return;

        if(item.getParentItem() == null){
            updateTdeColumns();
        }
        else{
            updateTdeChildFields(item.getParentItem());
        }
        Tree tree = item.getParent();
        // After moving up, the displaced item sits one row below. The icons of both items are
        // refreshed.
        refreshIconAfterMove(item, tree.getItem(tree.indexOf(item)+1));
    }

    @Override
    public void itemMovedDown(int origin, TreeItem item) {
        if (!isAllowedToModifyTDE())
            return;

        if(item.getParentItem() == null){
            updateTdeColumns();
        }
        else{
            updateTdeChildFields(item.getParentItem());
        }
        Tree tree = item.getParent();
        // After moving down, the displaced item sits one row above.
        refreshIconAfterMove(item, tree.getItem(tree.indexOf(item)-1));
    }

    private void refreshIconAfterMove(TreeItem itemMoved, TreeItem itemPrevPosition) {
        if (itemMoved != null && itemMoved.getData() != null) {
            ColumnRelations colRel = (ColumnRelations) itemMoved.getData();
            Column col = colRel.getColumn();

            refreshDomainProblem(itemMoved, col);
        }

        if (itemPrevPosition != null && itemPrevPosition.getData() != null) {
            ColumnRelations colRel = (ColumnRelations) itemPrevPosition.getData();
            Column col = colRel.getColumn();

            refreshDomainProblem(itemPrevPosition, col);
        }
    }

    /**
     * Copies the tree order into the model with 1-based positions. For example, the row at index 0
     * gets "1" and is stored in list slot 0. The column list must have at least as many entries as
     * the tree has rows. Rows without data are skipped.
     */
    private void updateTdeColumns(){
        if (treeColumns != null) {
            for (int i=0; i<treeColumns.getItemCount(); i++) {
                ColumnRelations colRel = (ColumnRelations) treeColumns.getItem(i).getData();
                if (colRel != null) {
                    Column col = colRel.getColumn();
                    col.setPosition(String.valueOf(i+1));
                    tdeTable.getColumn().set(i, col);
                }
            }
        }
    }

}
