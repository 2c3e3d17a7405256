package com.branerix.ln.studio.apps.ui.multipage.table;

import com.branerix.ln.studio.apps.core.validation.GetComponentData;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.ShortKey;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener;
import com.branerix.ln.studio.apps.ui.multipage.MovableItemGrid;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.TDEStorage;
import com.branerix.ln.studio.common.core.model.tde.concrete.Column;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Domain;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.datatype;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.ui.TDEEditorInput;
import com.branerix.ln.studio.common.ui.search.IMatchLocator;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.forms.widgets.FormText;

public class TableEditorFields extends AbstractComponentFormPage implements IMovableGridItemListener, IMatchLocator
{
    /**
     * presentOnForm is true only once the row is found already showing this image during a marker
     * pass.
     */
    private final class RowWithErrors
    {
        public TreeItem row;
        public Image image;
        public boolean presentOnForm = false;

        private RowWithErrors(TreeItem row, Image image)
        {
        this.row = row;
        this.image = image;
        this.presentOnForm = false;
        }
    }

    private FormText frmColumnDescription;
    private FormText columnsSectionMessage;
    private FormText columnDetailsSectionMessage;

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
    private Button chkIsInterCompany;
    private Button btnBrowseDomain;
    private Button btnBrowseTable;
    private Button btnBrowseLabel;
    private Button btnBrowseMessage;

    private MovableItemGrid migColumns = new MovableItemGrid(true);
    /**
     * Field initialisers run after the superclass constructor, so the TDE and editor must already
     * be available then.
     */
    private DR_Table tdeTable = (DR_Table) super.getTDE();
    private DR_Domain tdeDomain;

    private Tree treeColumns;
    /**
     * The clipboard is created on the workbench display when the page is constructed.
     */
    private final Clipboard clipBoard = new Clipboard(FourglstudioUiPlugin.getDefault().getWorkbench().getDisplay());
    private Composite mReferenceTab;
    private TableEditor mTableEditor = (TableEditor) this.getEditor();
    private List<RowWithErrors> errorRows = new ArrayList<RowWithErrors>();
    
    /**
     * Guards every access to the inter-company checkbox and the company field combo.
     */
    private boolean backendSupportsReferenceCompanyField;
    private static int[] $SWITCH_TABLE$com$infor$ln$studio$common$core$model$tde$concrete$ProblemOrigin;

    private void setProblemMarkers(List<Problem> problems)
    {
        boolean errorDisplayed = false;
        boolean sectMess = false;
        boolean detSectMess = false;
        // The list is rebuilt from scratch on every call and reflects only the problems passed in.
        this.errorRows.clear();

        Iterator<Problem> it = problems.listIterator();
        while (true) {
            if (!it.hasNext()) {
                // A section message is cleared only when no problem in this pass wrote to it;
                // otherwise the stale text of the previous pass would stay.
                if (!sectMess) {
                    super.setErrorMessage(this.columnsSectionMessage, null);
                }

                if (!detSectMess) {
                    super.setErrorMessage(this.columnDetailsSectionMessage, null);
                }

                // Clear the images of rows that no longer have a problem, then mark the new ones
                Image image = null;
                if (this.treeColumns != null) {
                    for (int i = 0; i < this.treeColumns.getItemCount(); i++) {
                        // Only rows that already show an icon are checked. A row keeps its icon
                        // only when errorRows holds the same item with an equal image, so a switch
                        // from warning to error replaces the icon.
                        if (this.treeColumns.getItem(i).getImage() != null) {
                            boolean removeImage = true;
                            for (RowWithErrors errorRow : this.errorRows) {
                                if ((errorRow.row.equals(this.treeColumns.getItem(i))) && (errorRow.image.equals(this.treeColumns.getItem(i).getImage()))) {
                                    // Marks the entry as already shown so the loop below does not
                                    // set the same image again.
                                    errorRow.presentOnForm = true;
                                    removeImage = false;
                                }
                            }

                            if (removeImage) {
                                this.treeColumns.getItem(i).setImage(image);
                            }

                        }

                    }

                    for (RowWithErrors errorRow : this.errorRows) {
                        if (!errorRow.presentOnForm) {
                            errorRow.row.setImage(errorRow.image);
                        }

                    }
                }

                // Messages may have changed length, so the form is laid out again.
                this.form.reflow(true);
                return;
            }

            Problem problem = it.next();
            String problemText = problem.getProblemText();
            // The case labels are positions read from the lookup table by the origin's ordinal,
            // not the ordinals themselves, so reordering the enum changes which branch runs only
            // through that table.
            switch ($SWITCH_TABLE$com$infor$ln$studio$common$core$model$tde$concrete$ProblemOrigin()[problem.getProblemOrigin().ordinal()]) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 10:
                case 11:
                case 14:
                case 15:
                case 17:
                case 18:
                case 19:
                case 22:
                // The listed cases and default share this branch: those origins change neither
                // messages nor row markers.
                default:
                    break;
                case 12:
                case 13:
                    // Until errorDisplayed is set, each later problem for the same section
                    // overwrites the message, so the last matching problem's text is the one
                    // shown.
                    if (!errorDisplayed) {
                        super.setErrorMessage(this.columnsSectionMessage, problemText);
                        sectMess = true;
                    }

                    // The problem index is used directly as a top-level row index, so it must be
                    // within the tree's item count when markers are drawn.
                    RowWithErrors rowError = new RowWithErrors(this.treeColumns.getItem(problem.getProblemIndex()), FourglstudioUiPlugin.getImage("error.gif"));
                    this.errorRows.add(rowError);
                    break;
                case 16:
                    if (!errorDisplayed) {
                        super.setErrorMessage(this.columnDetailsSectionMessage, problemText);
                        detSectMess = true;
                    }

                    RowWithErrors rowError10 = new RowWithErrors(this.treeColumns.getItem(problem.getProblemIndex()), FourglstudioUiPlugin.getImage("error.gif"));
                    this.errorRows.add(rowError10);
                    break;
                case 20:
                    if (!errorDisplayed) {
                        super.setErrorMessage(this.columnsSectionMessage, problemText);
                        sectMess = true;
                        // Only this branch can set errorDisplayed, and only for an error-type
                        // problem. After that, no later problem changes a section message, but
                        // rows are still collected for markers.
                        if (problem.getProblemType() == FourglstudioEnums.MessageType.error) {
                            errorDisplayed = true;
                        }
                    }
                    RowWithErrors rowError11 = new RowWithErrors(this.treeColumns.getItem(problem.getProblemIndex()), FourglstudioUiPlugin.getImage("error.gif"));
                    this.errorRows.add(rowError11);
                    break;
                case 21:
                    if (!errorDisplayed) {
                        super.setErrorMessage(this.columnsSectionMessage, problemText);
                        sectMess = true;
                    }

                    RowWithErrors rowError13 = new RowWithErrors(this.treeColumns.getItem(problem.getProblemIndex()), FourglstudioUiPlugin.getImage("error.gif"));
                    this.errorRows.add(rowError13);
                    break;
                // This origin shows a warning and locks the whole page. It marks no row.
                case 9:
                    if (!errorDisplayed) {
                        super.setWarningMessage(this.columnsSectionMessage, problemText);
                        sectMess = true;
                    }

                    disableAllFields();
                    break;
                case 23:
                    if (!errorDisplayed) {
                        super.setWarningMessage(this.columnsSectionMessage, problemText);
                        sectMess = true;
                    }

                    // Same handling as the error rows, but with the warning icon.
                    RowWithErrors rowError12 = new RowWithErrors(this.treeColumns.getItem(problem.getProblemIndex()), FourglstudioUiPlugin.getImage("warning.gif"));
                    this.errorRows.add(rowError12);
                }

            
        }
    }

    /**
     * Besides the fields handled by enableDisableFields, this also locks the grid buttons, the
     * context menu and the delete and update mode combos.
     */
    private void disableAllFields()
    {
        this.migColumns.getBtnAdd().setEnabled(false);
        this.migColumns.getBtnDown().setEnabled(false);
        this.migColumns.getBtnUp().setEnabled(false);
        this.migColumns.getContextMenu().setEnabled(false);
        enableDisableFields(Boolean.valueOf(false));
        this.cmbDeleteMode.setEnabled(false);
        this.cmbUpdateMode.setEnabled(false);
        // Company controls are touched only when backendSupportsReferenceCompanyField is set.
        if (this.backendSupportsReferenceCompanyField) {
            this.chkIsInterCompany.setEnabled(false);
            this.cmbReferenceCompField.setEnabled(false);
        }
    }

    /**
     * A null argument would fail on unboxing. The delete and update mode combos are not handled
     * here.
     */
    private void enableDisableFields(Boolean enable)
    {
        this.txtColumnName.setEnabled(enable.booleanValue());
        this.txtColumnLabel.setEnabled(enable.booleanValue());
        this.frmColumnDescription.setEnabled(enable.booleanValue());
        this.btnBrowseLabel.setEnabled(enable.booleanValue());
        this.chkIsCombined.setEnabled(enable.booleanValue());
        this.chkMandatoryInput.setEnabled(enable.booleanValue());
        this.txtElements.setEnabled(enable.booleanValue());
        this.txtDomainName.setEnabled(enable.booleanValue());
        this.btnBrowseDomain.setEnabled(enable.booleanValue());
        this.txtDataType.setEnabled(enable.booleanValue());
        this.txtDataTypeLength.setEnabled(enable.booleanValue());
        this.chkGenerateUniqueDefaultValue.setEnabled(enable.booleanValue());
        this.cmbDefaultValue.setEnabled(enable.booleanValue());
        this.txtReferenceTableName.setEnabled(enable.booleanValue());
        this.btnBrowseTable.setEnabled(enable.booleanValue());
        this.cmbReferenceMode.setEnabled(enable.booleanValue());
        this.txtReferenceMessageName.setEnabled(enable.booleanValue());
        this.btnBrowseMessage.setEnabled(enable.booleanValue());
        this.txtRelNotes.setEnabled(enable.booleanValue());
        this.txtTechDoc.setEnabled(enable.booleanValue());
        if (this.backendSupportsReferenceCompanyField) {
            this.chkIsInterCompany.setEnabled(enable.booleanValue());
            // When enabling, the company field combo follows the inter-company checkbox. When
            // disabling, that combo is left as it is.
            if (enable.booleanValue())
                this.cmbReferenceCompField.setEnabled(this.chkIsInterCompany.getSelection());
        }
    }

    /**
     * Moving is allowed only when the TDE may be modified; the arguments are ignored.
     */
    @Override
    public boolean itemCanMove(int origin, TreeItem[] item, FourglstudioEnums.Direction direction)
    {
        return isAllowedToModifyTDE();
    }

    private void setColumnTabControls()
    {
        // Rows inside a combined field stay fully disabled, and the method returns before the
        // column name style is applied.
        if (isSelectedPartOfCombined().booleanValue()) {
            enableDisableFields(Boolean.valueOf(false));
            return;
        }
        // Everything is enabled first and then selectively restricted below; reversing the order
        // would undo the restrictions.
        enableDisableFields(Boolean.valueOf(true));
        setColumnNameStyle();

        // A combined field's inputs are made read-only with setEditable, so the text fields stay
        // enabled but cannot be typed in.
        if (this.chkIsCombined.getSelection())
        {
            this.chkMandatoryInput.setEnabled(false);
            this.txtDomainName.setEditable(false);
            this.txtElements.setEditable(false);
            this.chkGenerateUniqueDefaultValue.setEnabled(false);
            this.cmbDefaultValue.setEditable(false);
            this.btnBrowseDomain.setEnabled(false);
        }
        else {
            this.chkMandatoryInput.setEnabled(this.mTableEditor.hasPermission());
            // Index fields never get editable elements, whatever the permission.
            if (this.tdeTable.isIndexField(getSelectedColumn()))
                this.txtElements.setEditable(false);
            else {
                this.txtElements.setEditable(this.mTableEditor.hasPermission());
            }
            this.txtDomainName.setEditable(this.mTableEditor.hasPermission());
            this.cmbDefaultValue.setEditable(this.mTableEditor.hasPermission());
            this.btnBrowseDomain.setEnabled(this.mTableEditor.hasPermission());
        }
    }

    /**
     * Requires a selected column with a non-null name. A name of only whitespace always leaves the
     * field editable.
     */
    private void setColumnNameStyle()
    {
        Column col = getSelectedColumn();
        /*
         * A child field or an index field that already has a name cannot be renamed.
         */
        if (col.getName().trim().equalsIgnoreCase("") || (!this.tdeTable.isChildField(col) && !this.tdeTable.isIndexField(col)))
        {
        	this.txtColumnName.setEditable(true);
        }
        else
        {
        	this.txtColumnName.setEditable(false);
        }
    }

    /**
     * The row icon is cleared first, then only this column's domain is validated again, and all
     * markers are redrawn from the editor's full problem list.
     */
    private void refreshDomainProblem(TreeItem aRow, Column aColumn)
    {
        int index = this.treeColumns.indexOf(aRow);
        Image image = null;
        aRow.setImage(image);
        ValidateTable aValidateTable = getValidateTable();
        aValidateTable.validateDomain(index, aColumn, true);
        setProblemMarkers(getEditor().getProblems());
    }

    /**
     * The final enablement comes from the last method in the chain,
     * setDeleteAndUpdateModeControls. It sets the message name and browse button again after this
     * method has set them.
     */
    private void setReferenceTabControls()
    {
        if ( (getSelectedTableRelationship() == null) || (this.txtReferenceTableName.getText().equalsIgnoreCase(""))) {
            this.txtReferenceMessageName.setText("");
            this.txtReferenceMessageName.setEditable(false);
            this.cmbDeleteMode.setText("");
            this.cmbUpdateMode.setText("");
            if (this.backendSupportsReferenceCompanyField) {
                this.chkIsInterCompany.setSelection(false);
                this.cmbReferenceCompField.setText("");
            }
            this.cmbReferenceMode.setEnabled(false);
            this.btnBrowseMessage.setEnabled(false);
        }
        else {
            this.cmbReferenceMode.setEnabled(this.mTableEditor.hasPermission());
            this.txtReferenceMessageName.setEditable(this.mTableEditor.hasPermission());
            this.btnBrowseMessage.setEnabled(this.mTableEditor.hasPermission());
        }
        setReferenceModeControls();
    }

    private void setReferenceModeControls()
    {
        // NotApplicable only counts when a relationship and a table name exist; the reset mirrors
        // the one in setReferenceTabControls.
        if ( (getSelectedTableRelationship() != null) && (!this.txtReferenceTableName.getText().equalsIgnoreCase("")) && (this.cmbReferenceMode.getText().equalsIgnoreCase(FourglstudioEnums.ColumnReferenceMode.NotApplicable.getItemDescription()))) {
            this.txtReferenceMessageName.setText("");
            this.cmbDeleteMode.setText("");
            this.cmbUpdateMode.setText("");
            if (this.backendSupportsReferenceCompanyField) {
                this.chkIsInterCompany.setSelection(false);
                this.cmbReferenceCompField.setText("");
            }
            this.txtReferenceMessageName.setEditable(false);
            this.btnBrowseMessage.setEnabled(false);
        }
        else {
            this.txtReferenceMessageName.setEditable(this.mTableEditor.hasPermission());
            this.btnBrowseMessage.setEnabled(this.mTableEditor.hasPermission());
            setDeleteModeAndUpdateMode();
        }
        setDeleteAndUpdateModeControls();
    }

    private void setDeleteAndUpdateModeControls()
    {
        if ( (this.txtReferenceTableName.getText().equalsIgnoreCase("")) || (this.cmbReferenceMode.getText().equalsIgnoreCase(FourglstudioEnums.ColumnReferenceMode.NotApplicable.getItemDescription()))) {
            this.txtReferenceMessageName.setEditable(false);
            this.btnBrowseMessage.setEnabled(false);
            this.cmbDeleteMode.setEnabled(false);
            this.cmbUpdateMode.setEnabled(false);
            if (this.backendSupportsReferenceCompanyField) {
                this.chkIsInterCompany.setEnabled(false);
                this.cmbReferenceCompField.setEnabled(false);
            }
        }
        else {
            this.txtReferenceMessageName.setEditable(this.mTableEditor.hasPermission());
            this.btnBrowseMessage.setEnabled(this.mTableEditor.hasPermission());
            this.cmbDeleteMode.setEnabled(this.mTableEditor.hasPermission());
            this.cmbUpdateMode.setEnabled(this.mTableEditor.hasPermission());
            if (this.backendSupportsReferenceCompanyField)
                this.chkIsInterCompany.setEnabled(this.mTableEditor.hasPermission());
        }
    }

    private void setDeleteModeAndUpdateMode()
    {
        boolean isMandatory = this.chkMandatoryInput.getSelection();
        String referenceMode = this.cmbReferenceMode.getText();
        // A missing company combo counts as an empty company field.
        String companyField = (this.cmbReferenceCompField != null) ? this.cmbReferenceCompField.getText() : "";
        String deleteMode = this.cmbDeleteMode.getText();
        String updateMode = this.cmbUpdateMode.getText();

        // The current texts are read above first because removeAll on a CCombo also empties its
        // text.
        this.cmbDeleteMode.removeAll();
        this.cmbUpdateMode.removeAll();

        // When the mode is MandatoryUnlessEmpty and input is not mandatory, the list becomes
        // Cascade, Restricted (only without a company field), Lookup, None, Nullify, in that
        // order.
        if ( (!isMandatory) || (FourglstudioEnums.ColumnReferenceMode.Mandatory.getItemDescription().equalsIgnoreCase(referenceMode)) || (FourglstudioEnums.ColumnReferenceMode.MandatoryUnlessEmpty.getItemDescription().equalsIgnoreCase(referenceMode)))
        {
            this.cmbDeleteMode.add(FourglstudioEnums.ColumnDeleteMode.CascadeDelete.getItemDescription());
            this.cmbUpdateMode.add(FourglstudioEnums.ColumnUpdateMode.CascadeUpdate.getItemDescription());
            // Restricted is offered only when no reference company field is set.
            if (companyField.isEmpty()) {
                this.cmbDeleteMode.add(FourglstudioEnums.ColumnDeleteMode.Restricted.getItemDescription());
                this.cmbUpdateMode.add(FourglstudioEnums.ColumnUpdateMode.Restricted.getItemDescription());
            }
        }
        this.cmbDeleteMode.add(FourglstudioEnums.ColumnDeleteMode.Lookup.getItemDescription());
        this.cmbUpdateMode.add(FourglstudioEnums.ColumnUpdateMode.Lookup.getItemDescription());
        this.cmbDeleteMode.add(FourglstudioEnums.ColumnDeleteMode.None.getItemDescription());
        this.cmbUpdateMode.add(FourglstudioEnums.ColumnUpdateMode.None.getItemDescription());
        if (!isMandatory)
        {
            if ( (FourglstudioEnums.ColumnReferenceMode.NotMandatory.getItemDescription().equalsIgnoreCase(referenceMode)) || (FourglstudioEnums.ColumnReferenceMode.MandatoryUnlessEmpty.getItemDescription().equalsIgnoreCase(referenceMode)))
            {
                this.cmbDeleteMode.add(FourglstudioEnums.ColumnDeleteMode.Nullify.getItemDescription());
                this.cmbUpdateMode.add(FourglstudioEnums.ColumnUpdateMode.Nullify.getItemDescription());
            }

        }

        // A previous choice survives only if the rebuilt list still offers it, compared by exact
        // text. For example, with mandatory input checked and mode NotMandatory only Lookup and
        // None are offered, so a previous CascadeDelete becomes "".
        if (this.cmbDeleteMode.indexOf(deleteMode) >= 0)
            this.cmbDeleteMode.setText(deleteMode);
        else {
            this.cmbDeleteMode.setText("");
        }
        if (this.cmbUpdateMode.indexOf(updateMode) >= 0)
            this.cmbUpdateMode.setText(updateMode);
        else
            this.cmbUpdateMode.setText("");
    }

    private void readDomainData(Column aColumn, String domainName)
    {
        // The reference tab is enabled even when the domain lookup fails and the method returns
        // early.
        this.mReferenceTab.setEnabled(true);
        this.tdeDomain = ((DR_Domain) getItemTDE(getProject(), FourglStudioFileExtensions.ComponentFileType.Domain, domainName));

        // With no domain or no data type, the column's data type and the fields stay as they were.
        if ( (this.tdeDomain == null) || (this.tdeDomain.getDatatype() == null)) {
            return;
        }
        this.txtDataType.setText(this.tdeDomain.getDatatype().getNativeTypeName());
        if (aColumn.getDataType() == null)
            aColumn.setDataType(new datatype());
        aColumn.getDataType().setNativeTypeBasedOnName(this.txtDataType.getText());

        if (this.tdeDomain.getDatatype().getNativeType().equalsIgnoreCase(FourglstudioEnums.DataType.Enumerated.getItemIndex())) {
            // Modify listeners are off while the default list is cleared, so clearing does not
            // trigger their handling.
            setEnabledModifyListeners(false);
            this.cmbDefaultValue.removeAll();
            setEnabledModifyListeners(true);
            setEnumConstants(aColumn);
        }
        else if (this.tdeDomain.getDatatype().getNativeType().equalsIgnoreCase(FourglstudioEnums.DataType.Text.getItemIndex())) {
            updateTextTypeFields();
        } else {
            setEnabledModifyListeners(false);
            this.cmbDefaultValue.removeAll();
            this.chkGenerateUniqueDefaultValue.setSelection(false);
            this.cmbDefaultValue.setText("");
            setEnabledModifyListeners(true);
        }
        this.txtDataTypeLength.setText(this.tdeDomain.getDatatype().getMaxLength());
        // The column's max length is copied from the text field, so both always hold the same
        // value.
        aColumn.getDataType().setMaxLength(this.txtDataTypeLength.getText());
        setEnablementCheckboxGenerateUniqueInitalValue();
        refreshReferenceCompanyFieldValues();
    }

    /**
     * Returns null when the input is not a TDEEditorInput or the storage lookup throws
     * CoreException; callers must handle null. Despite its name, the domain parameter can be any
     * component type.
     */
    private TDEProperties getItemTDE(IProject project, FourglStudioFileExtensions.ComponentFileType domain, String itemName)
    {
        TDEProperties tdeProperties = null;
        if (project == null) {
            if ((getEditorInput() instanceof TDEEditorInput)) {
                TDEStorage storage = null;
                try {
                    storage = (TDEStorage) ((TDEEditorInput) getEditorInput()).getStorage();
                    tdeProperties = RelatedComponents.getTDE(storage.getProjectProperties(),domain, itemName);
                }
                catch (CoreException localCoreException) {
                }
            }
        }
        else {
            tdeProperties = new GetComponentData(domain.getItemType(), itemName, project).getComponentTDE();
        }
        return tdeProperties;
    }

    @Override
    public void registerShortKeys(int origin)
    {
        // The key handler can fire after the page's tree is disposed, hence the check in each
        // handler.
        new ShortKey(this.migColumns, 0)
        {
            @Override
            public void fireDoIt(int keyType)
            {
                if (!TableEditorFields.this.treeColumns.isDisposed())
                    TableEditorFields.this.doCopy();
            }
        };
        new ShortKey(this.migColumns, 1)
        {
            @Override
            public void fireDoIt(int keyType)
            {
                if (!TableEditorFields.this.treeColumns.isDisposed())
                    TableEditorFields.this.doPaste(0);
            }
        };
        new ShortKey(this.migColumns, 2)
        {
            @Override
            public void fireDoIt(int keyType)
            {
                if (!TableEditorFields.this.treeColumns.isDisposed())
                    TableEditorFields.this.doPaste(1);
            }
        };
    }

    @Override
    public void unRegisterShortKeys(int origin)
    {
        // These ids must match the three registered in registerShortKeys.
        ShortKey.deactivate(0);
        ShortKey.deactivate(1);
        ShortKey.deactivate(2);
    }

    /**
     * The selected items go on the clipboard through the column transfer; an empty selection
     * copies an empty array.
     */
    private void doCopy()
    {
        TreeItem[] selection = this.treeColumns.getSelection();
        Transfer[] transferColumn = { TableColumnTransfer.getInstance() };
        this.clipBoard.setContents(new Object[] { selection }, transferColumn);
    }

    private void doPaste(int target)
    {
        if (!isSupportedType()) {
            return;
        }
        Transfer[] transferIn = { TableColumnTransfer.getInstance() };
        Object data = this.clipBoard.getContents(transferIn[0]);
        // The clipboard holds nothing in the column transfer format.
        if (data == null) {
            return;
        }
        // Target 0 pastes as fields and 1 as children; any other value does nothing.
        switch (target) {
        case 0:
            executePasteFields(data);
            break;
        case 1:
            executePasteChildren(data);
        }
    }
}
