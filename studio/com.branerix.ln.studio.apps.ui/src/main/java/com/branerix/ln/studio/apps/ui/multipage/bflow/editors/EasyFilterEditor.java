/*
 * Edits an EasyFilter test action through an SWT form with three parts: a four-column table of
 * filter conditions (field name, operator, variable or literal value), a combo naming the Long
 * variable that receives the result, and a clear-filter checkbox. Every edit path first asks
 * isAllowedToModifyTDE() and only then writes to testAction and calls modified(). Structural
 * changes also call init(), which reloads problem annotations, grid rows, result combo items and
 * checkbox state from the model. ColumnsGrid builds a cell editor per cell that writes back
 * through setModelValue. The Add/Up/Down buttons and the context menu share addColumn,
 * moveUpColumn and moveDownColumn. init() uses the widgets created in createEditorContent, so that
 * method must run first.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.EasyFilter;
import com.branerix.ln.studio.apps.core.bflow.EasyFilter.Column;
import com.branerix.ln.studio.apps.core.bflow.EasyFilter.FilterOperator;
import com.branerix.ln.studio.apps.core.bflow.FieldInfo;
import com.branerix.ln.studio.apps.core.bflow.Getter;
import com.branerix.ln.studio.apps.core.bflow.Getter.GetValue;
import com.branerix.ln.studio.apps.core.bflow.Getter.GetVariable;
import com.branerix.ln.studio.apps.core.bflow.Variable.Type;
import com.branerix.ln.studio.apps.ui.ProblemAnnotation;
import com.branerix.ln.studio.apps.ui.ProblemRuler;
import com.branerix.ln.studio.apps.ui.multipage.bflow.BFlowEditorActions;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.TDERevisionStorage;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.ui.grid.IStudioGridListener;
import com.branerix.ln.studio.common.ui.grid.StudioGrid;
import com.branerix.ln.studio.common.ui.grid.StudioGridComboEditor;
import com.branerix.ln.studio.common.ui.grid.StudioGridCutCopyPasteDelete;
import com.branerix.ln.studio.common.ui.grid.StudioGridEditor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IStorage;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.Hyperlink;

public class EasyFilterEditor extends TestActionEditor<EasyFilter> {

    /**
     * The ampersand marks the SWT mnemonic letter (A, P, D); fillContextMenu appends the matching
     * Alt+ hint after a tab.
     */
    private static final String LABEL_ADD = "&Add";
    private static final String LABEL_UP = "U&p";
    private static final String LABEL_DOWN = "&Down";

    /**
     * Table of testAction's columns; created in createEditorContent and read by init, the move
     * methods and the clipboard handler.
     */
    private StudioGrid<Column> columnsGrid;
    /**
     * Clipboard and drag handler bound to columnsGrid; its delete menu item is reused in the
     * grid's context menu.
     */
    private StudioGridCutCopyPasteDelete<Column> columnsGridCutCopyPasteDelete;
    private Button colAddButton;
    private Button colUpButton;
    private Button colDownButton;
    /**
     * Holds the name of the result variable; the text is written to the model only when the combo
     * loses focus.
     */
    private Combo resultCombo;
    /**
     * Checked whenever the model's clear-filter value is anything other than Boolean.FALSE,
     * including null.
     */
    private Button clearFilterCheckbox;

    /**
     * Table view of the filter's columns, with one inline editor per cell kind and problem markers
     * from a ProblemRuler.
     */
    private class ColumnsGrid extends StudioGrid<Column> {

        public ColumnsGrid(Composite parent, int style) {
            super(parent, style, GridType.TABLE, EasyFilterEditor.this.formPage.getToolkit(),
                    new ProblemRuler(), null, "EasyFilterEditor.columnsGrid");
        }

        @Override
        public int getColumnCount() {
            // Four columns; the label, width, text and editor switches all handle indexes 0 to 3
            // and fall back for anything else.
            return 4;
        }

        @Override
        public String getColumnLabel(int columnIndex) {
            switch (columnIndex) {
            case 0:
                return "Column";
            case 1:
                return "Operator";
            case 2:
                return "Variable";
            case 3:
                return "Value";
            }
            return "";
        }

        @Override
        public int getColumnWidth(int columnIndex) {
            switch (columnIndex) {
            case 0:
                return 100;
            case 1:
                return 80;
            case 2:
                return 100;
            case 3:
                return 100;
            }
            return 100;
        }

        @Override
        public Column[] getItems() {
            // Without a test action the grid shows no rows instead of failing.
            if (testAction != null) {
                return testAction.getColumns().toArray(new Column[0]);
            } else {
                return new Column[0];
            }
        }

        @Override
        public String getCellText(final Column item, int columnIndex) {
            // The getter is either a variable reference or a literal value; columns 2 and 3 each
            // show text only for their own getter kind, and show empty text when the getter is
            // null, since instanceof is false for null.
            final Getter getter = item.getFieldVariableValue();
            switch (columnIndex) {
            case 0:
                return item.getName();
            case 1:
                return item.getOperator().sign;
            case 2:
                if (getter instanceof GetVariable) {
                    return ((GetVariable) getter).getName();
                } else {
                    return "";
                }
            case 3:
                if (getter instanceof GetValue) {
                    return ((GetValue) getter).getText();
                } else {
                    return "";
                }
            }

            return "";
        }

        @Override
        public boolean isCellEditable(Column item, int columnIndex) {
            // Every cell opens an editor; whether a change is applied is decided later in each
            // setModelValue by isAllowedToModifyTDE().
            return true;
        }

        @Override
        public StudioGridEditor<?> getCellEditor(final Column item, int columnIndex, Composite parent) {
            switch (columnIndex) {
            case 0:
                return new StudioGridComboEditor<String>() {
                    @Override
                    protected String[] getValues() {
                        // Builds sorted, unique combo entries as "name - description", or just the
                        // name when the description is null; alreadyAdded dedupes by name, so
                        // (ID,"Key"), (ID,null), (NAME,null) gives ["ID - Key", "NAME"].
                        SortedSet<String> fields = new TreeSet<String>();
                        SortedSet<String> alreadyAdded = new TreeSet<String>();
                        List<FieldInfo> formFields = testAction.getFormFields();
                        if (formFields != null) {
                            for (FieldInfo fieldInfo : formFields) {
                                if (!alreadyAdded.contains(fieldInfo.getFieldName())) {
                                    fields.add(fieldInfo.getFieldName()
                                            + ((fieldInfo.getFieldDesc() == null) ? "" : (" - " + fieldInfo
                                                    .getFieldDesc())));
                                    alreadyAdded.add(fieldInfo.getFieldName());
                                }
                            }
                        }
                        return fields.toArray(new String[0]);
                    }

                    @Override
                    protected String getModelValue() {
                        return item.getName();
                    }

                    @Override
                    protected void setModelValue(String value) {
                        String newValue = value;
                        // Strips the description part of a combo entry: "ID - Key" is cut at the
                        // first space to "ID". Any typed text with a space likewise keeps only its
                        // first word.
                        if (newValue.indexOf(' ') >= 0) {
                            newValue = newValue.split(" ", -1)[0];
                        }
                        // The model is left untouched when the name is unchanged or editing is not
                        // allowed.
                        if (!newValue.equals(item.getName()) && isAllowedToModifyTDE()) {
                            item.setName(newValue);
                            modified();
                        }
                    }
                };
            case 1:
                return new StudioGridComboEditor<FilterOperator>() {
                    @Override
                    protected FilterOperator[] getValues() {
                        // The operator choices depend on the type of the form field named in this
                        // row, so they change when the Column cell changes.
                        return EasyFilter.getOperatorsOfType(testAction.getFormFieldType(item.getName()));
                    }

                    @Override
                    protected FilterOperator getModelValue() {
                        return item.getOperator();
                    }

                    @Override
                    protected void setModelValue(FilterOperator value) {
                        if (!value.equals(item.getOperator()) && isAllowedToModifyTDE()) {
                            item.setOperator(value);
                            modified();
                        }
                    }

                    @Override
                    protected String getLabel(FilterOperator value) {
                        // Comparison operators show their sign followed by the enum name in
                        // parentheses; all other operators show the sign alone.
                        switch (value) {
                        case eq:
                        case ne:
                        case gt:
                        case ge:
                        case lt:
                        case le:
                            return value.sign + " (" + value.name() + ")";
                        }
                        return value.sign;
                    }
                };
            case 2:
                return new StudioGridComboEditor<String>() {
                    @Override
                    protected String[] getValues() {
                        // Offers only variables whose type matches the selected form field's type.
                        return getVariableNames(testAction.getFormFieldType(item.getName()));
                    }

                    @Override
                    protected String getModelValue() {
                        if (item.getFieldVariableValue() instanceof GetVariable) {
                            return ((GetVariable) item.getFieldVariableValue()).getName();
                        } else {
                            return "";
                        }
                    }

                    @Override
                    protected void setModelValue(String value) {
                        // An existing variable reference is renamed in place; otherwise the
                        // getter, whether a literal or null, is replaced by a new GetVariable and
                        // "" is reported as the old name. An empty selection is ignored only in
                        // the replace path.
                        if (item.getFieldVariableValue() instanceof GetVariable) {
                            if (!value.equals(((GetVariable) item.getFieldVariableValue()).getName()) &&
                                    isAllowedToModifyTDE()) {
                                // The old name is read before setName so variableNameChanged
                                // receives both names, plus the field's type and domain.
                                String oldVariable = ((GetVariable) item.getFieldVariableValue()).getName();
                                ((GetVariable) item.getFieldVariableValue()).setName(value);
                                variableNameChanged(oldVariable, value,
                                        testAction.getFormFieldType(item.getName()),
                                        testAction.getFormFieldDomain(item.getName()));
                                modified();
                            }
                        } else {
                            if (!value.isEmpty() && isAllowedToModifyTDE()) {
                                item.setFieldVariableValue(new GetVariable(value));
                                variableNameChanged("", value,
                                        testAction.getFormFieldType(item.getName()),
                                        testAction.getFormFieldDomain(item.getName()));
                                modified();
                            }
                        }
                    }
                };
            case 3:
                // The Value cell is free text rather than a combo.
                return new TestActionGridTextEditor() {
                    @Override
                    protected String getModelValue() {
                        if (item.getFieldVariableValue() instanceof GetValue) {
                            return ((GetValue) item.getFieldVariableValue()).getText();
                        } else {
                            return "";
                        }
                    }

                    @Override
                    protected void setModelValue(String value) {
                        // An existing literal is updated in place when its text differs; otherwise
                        // non-empty text replaces the getter with a new GetValue, and empty text
                        // leaves the getter as it was.
                        if (item.getFieldVariableValue() instanceof GetValue) {
                            String oldValue = ((GetValue) item.getFieldVariableValue()).getText();
                            if (!value.equals(oldValue)) {
                                if (isAllowedToModifyTDE()) {
                                    ((GetValue) item.getFieldVariableValue()).setText(value);
                                    modified();
                                }
                            }
                        } else {
                            if (!value.isEmpty() && isAllowedToModifyTDE()) {
                                // When a variable reference is switched to a literal, the old
                                // variable name is passed to removeUnusedInternalVariable before
                                // the reference is dropped.
                                if (item.getFieldVariableValue() instanceof GetVariable) {
                                    // remove unused variable
                                    String oldVariable = ((GetVariable) item.getFieldVariableValue()).getName();
                                    testAction.getTest().removeUnusedInternalVariable(oldVariable);
                                }
                                item.setFieldVariableValue(new GetValue(value));
                                modified();
                            }
                        }
                    }
                };
            }
            // No editor is returned for indexes outside 0 to 3.
            return null;
        }

        @Override
        public void fillContextMenu(IMenuManager menuManager) {
            // Each menu action runs the same method as its button, so the menu and button paths
            // share the same checks.
            Action addAction = new Action(LABEL_ADD + "\tAlt+A") {
                @Override
                public void run() {
                    addColumn();
                }
            };
            menuManager.add(addAction);

            Action moveUpAction = new Action(LABEL_UP + "\tAlt+P") {
                @Override
                public void run() {
                    moveUpColumn();
                }
            };
            menuManager.add(moveUpAction);

            Action moveDownAction = new Action(LABEL_DOWN + "\tAlt+D") {
                @Override
                public void run() {
                    moveDownColumn();
                }
            };
            menuManager.add(moveDownAction);

            // The delete entry comes from the clipboard handler, so deleting from the menu follows
            // the same permission check as cut.
            menuManager.add(columnsGridCutCopyPasteDelete.getDeleteMenuItem());
        }

        @Override
        public IResource getResource() {
            // Resolves the workspace resource behind the TDE properties file: a resource is used
            // directly, a revision storage yields its underlying file, and anything else gives
            // null.
            IStorage file = getTDE().getTDEPropertiesFile().getFile();
            if (file instanceof IResource) {
                return (IResource) file;
            } else if (file instanceof TDERevisionStorage) {
                return ((TDERevisionStorage) file).getFile();
            } else {
                return null;
            }
        }
    }

    /**
     * Gates cut, paste and delete on isAllowedToModifyTDE() and keeps the model and grid in sync
     * after each change.
     */
    private class ColumnsGridCutCopyPasteDelete extends StudioGridCutCopyPasteDelete<Column> {
        public ColumnsGridCutCopyPasteDelete(StudioGrid<Column> grid) {
            super(grid);
        }

        @Override
        public boolean canDragMove() {
            // Drag-moving requires the editor to be checked out in addition to the base class's
            // own condition.
            if (bFlowEditorActions.isCheckedOut() && super.canDragMove()) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public List<Column> cut() {
            if (isAllowedToModifyTDE()) {
                // The selection is captured before delete() removes those columns from the model;
                // the captured list is what cut returns.
                List<Column> selection = columnsGrid.getSelection();
                this.delete();
                return selection;
            } else {
                // When editing is not allowed nothing is removed and the cut yields an empty list.
                return Collections.emptyList();
            }
        }

        @Override
        public List<Column> copy() {
            // Copy needs no permission and returns the selected columns themselves; paste clones
            // them when the operation is COPY.
            return columnsGrid.getSelection();
        }

        @Override
        public boolean canPaste(List<?> items, Column item, RelativeLocation location, Operation operation) {
            // Only the first element is checked here; paste itself skips any entry that is not a
            // Column.
            return (!items.isEmpty() && items.get(0) instanceof Column);
        }

        @Override
        public void paste(List<?> items, Column item, RelativeLocation location, Operation operation) {
            if (isAllowedToModifyTDE()) {
                List<Column> selection = new ArrayList<Column>();

                for (Object o : items) {
                    if (o instanceof Column) {
                        Column column = (Column) o;
                        // A copy pastes a clone so the new row is a separate object from its
                        // source; a move reinserts the same instance.
                        if (operation == Operation.COPY) {
                            column = (Column) column.clone();
                        }
                        selection.add(column);

                        // A null target appends. Otherwise the target's index is looked up again
                        // for each column, so pasting A, B before X at index 2 gives A at 2 and X
                        // at 3, then B at 3 and X at 4, keeping the order A, B, X.
                        if (item == null) {
                            testAction.addColumn(column);
                        } else {
                            int index = testAction.getColumns().indexOf(item);

                            testAction.addColumn(index, column);
                        }
                    }
                }
                // After all inserts the model is marked modified and reloaded, and the pasted
                // columns are selected.
                modified();
                init();
                columnsGrid.refresh();
                columnsGrid.setSelection(selection);
            }
        }

        @Override
        public void delete() {
            if (isAllowedToModifyTDE()) {
                // Each selected column is removed from the model; init() then redraws the grid
                // without them.
                for (EasyFilter.Column column : columnsGrid.getSelection()) {
                    testAction.removeColumn(column);
                }
                modified();
                init();
            }
        }
    }

    public EasyFilterEditor(Composite parent, EasyFilter easyFilter, TDEProperties tde,
            BFlowEditorActions bFlowEditorActions) {
        super(parent, easyFilter, tde, bFlowEditorActions);
    }

    @Override
    protected void createEditorContent(Composite parent) {
        // Three cells per row; the empty labels are fillers that keep each row aligned. The
        // condition area spans all three cells, so it wraps onto its own row after the two header
        // labels.
        parent.setLayout(new GridLayout(3, false));

        formPage.createLabel(parent, "Conditions:");
        formPage.createLabel(parent, "");

        Composite colComp = formPage.createComposite(parent);

        GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
        gd.horizontalSpan = 3;
        // Gives the condition area a fixed height hint of 150 and lets it grab horizontal space
        // only.
        gd.heightHint = 150;
        colComp.setLayoutData(gd);
        // Two inner cells: the grid on the left and the Add, Up and Down buttons stacked on the
        // right, with the grid spanning four rows.
        colComp.setLayout(new GridLayout(2, false));

        columnsGrid = new ColumnsGrid(colComp, SWT.NONE);
        gd = new GridData(SWT.FILL, SWT.FILL, true, true);
        gd.verticalSpan = 4;
        columnsGrid.setLayoutData(gd);
        columnsGrid.addGridListener(new IStudioGridListener<Column>() {
            @Override
            public void selectionChanged(List<Column> oldSelection, List<Column> newSelection) {
                // Only Up and Down depend on the selection; Add stays enabled.
                enableDisableColumnButtons();
            }
        });

        // Created after columnsGrid because it binds to that grid, and fillContextMenu reads this
        // field.
        columnsGridCutCopyPasteDelete = new ColumnsGridCutCopyPasteDelete(columnsGrid);

        colAddButton = formPage.createButton(colComp, LABEL_ADD);
        colAddButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                addColumn();
            }
        });
        colAddButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));

        colUpButton = formPage.createButton(colComp, LABEL_UP);
        colUpButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                moveUpColumn();
            }
        });
        colUpButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));

        colDownButton = formPage.createButton(colComp, LABEL_DOWN);
        colDownButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                moveDownColumn();
            }
        });
        colDownButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));

        formPage.createLabel(parent, "");
        formPage.createLabel(parent, "");
        formPage.createLabel(parent, "");

        Hyperlink resultLink = formPage.createHyperlink(parent, "Store result in:");
        resultLink.addHyperlinkListener(new HyperlinkAdapter() {
            @Override
            public void linkActivated(HyperlinkEvent e) {
                // Navigates to the variable named by the combo's current text, even if that text
                // has not yet been committed on focus loss.
                bFlowEditorActions.getBFlowEditor().goToVariable(resultCombo.getText());
            }
        });

        resultCombo = formPage.createComboBox(parent, SWT.BORDER);
        resultCombo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                // A null result counts as "", so an empty combo with no stored result is not a
                // change. The stored value is trimmed, with blank text stored as null. For
                // example, with no result and "count" typed, the code calls setResult("count") and
                // then variableNameChanged("", "count", Long, null).
                String oldVariable = StringUtils.defaultString(testAction.getResult());
                String newVariable = resultCombo.getText();
                if (!newVariable.equals(oldVariable)) {
                    if (isAllowedToModifyTDE()) {
                        testAction.setResult(StringUtils.trimToNull(newVariable));
                        variableNameChanged(oldVariable, newVariable, Type.Long, null);
                        modified();
                    } else {
                        init(); // restore previous value
                    }
                }
            }
        });
        resultCombo.setLayoutData(new GridData(150, SWT.DEFAULT));

        formPage.createLabel(parent, "");

        formPage.createLabel(parent, "Clear filter:");
        clearFilterCheckbox = formPage.createCheckBox(parent, "");
        clearFilterCheckbox.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // The model uses null for on and Boolean.FALSE for off, and reads null or TRUE as
                // checked. The code acts only when the widget disagrees with the model: with the
                // model at TRUE, unchecking stores FALSE.
                if (clearFilterCheckbox.getSelection() != (testAction.getClearFilter() != Boolean.FALSE)) {
                    if (isAllowedToModifyTDE()) {
                        // A checked box stores null rather than Boolean.TRUE.
                        testAction.setClearFilter(clearFilterCheckbox.getSelection() ? null : Boolean.FALSE);
                        modified();
                    } else {
                        init(); // restore previous value
                    }
                }
            }
        });

        formPage.createLabel(parent, "");
    }

    /**
     * Appends a blank column, reloads the view so the row exists, and then starts editing that new
     * row.
     */
    private void addColumn() {
        if (isAllowedToModifyTDE()) {
            Column column = new Column();
            testAction.addColumn(column);
            modified();
            init();
            columnsGrid.refresh();
            columnsGrid.startEditing(column);
        }
    }

    /**
     * Moving up needs exactly one selected column that is not already first; the comparison is by
     * object identity.
     */
    private boolean canMoveUpColumn(List<Column> selection) {
        if (selection.size() == 1) {
            if (selection.get(0) != testAction.getColumns().get(0)) {
                return true;
            }
        }
        return false;
    }

    private void moveUpColumn() {
        if (isAllowedToModifyTDE()) {
            // the context menu action is always enabled, so check the selection here as well
            if (!canMoveUpColumn(columnsGrid.getSelection())) {
                return;
            }
            // Removes the column and reinserts it one slot earlier: with [A, B, C] and C selected,
            // index 2 gives [A, B] and then [A, C, B].
            Column column = columnsGrid.getSelection().get(0);
            int index = testAction.getColumns().indexOf(column);
            testAction.removeColumn(column);
            testAction.addColumn(index - 1, column);
            modified();
            // No init() is needed because the set of columns is unchanged; the buttons are
            // re-evaluated because the selected column's position changed.
            columnsGrid.refresh();
            enableDisableColumnButtons();
        }
    }

    /**
     * Moving down needs exactly one selected column that is not already last, compared by
     * identity.
     */
    private boolean canMoveDownColumn(List<Column> selection) {
        if (selection.size() == 1) {
            if (selection.get(0) != testAction.getColumns().get(testAction.getColumns().size() - 1)) {
                return true;
            }
        }
        return false;
    }

    private void moveDownColumn() {
        if (isAllowedToModifyTDE()) {
            // the context menu action is always enabled, so check the selection here as well
            if (!canMoveDownColumn(columnsGrid.getSelection())) {
                return;
            }
            Column column = columnsGrid.getSelection().get(0);
            // With [A, B, C] and A selected, index 0 gives [B, C] after removal and [B, A, C]
            // after inserting at 1.
            int index = testAction.getColumns().indexOf(column);
            testAction.removeColumn(column);
            testAction.addColumn(index + 1, column);
            modified();
            columnsGrid.refresh();
            enableDisableColumnButtons();
        }
    }

    /**
     * Runs on selection changes and after moves; a selection of zero or several columns disables
     * both Up and Down.
     */
    private void enableDisableColumnButtons() {


        List<Column> selection = columnsGrid.getSelection();
        colUpButton.setEnabled(canMoveUpColumn(selection));
        colDownButton.setEnabled(canMoveDownColumn(selection));
    }

    @Override
    public void init() {
        // Once the widgets are disposed there is nothing to reload, and the calls below would
        // touch disposed controls.
        if (isDisposed()) {
            return;
        }

        // Problem annotations are replaced rather than merged; each new annotation is attached to
        // its problem's target object.
        columnsGrid.removeAnnotations("PROBLEM_ANNOTATION");
        Collection<Annotation> annotations = new ArrayList<Annotation>();
        for (Problem problem : testAction.getProblems()) {
            annotations.add(new ProblemAnnotation(problem.getProblemObject(), problem));
        }
        columnsGrid.addAnnotations(annotations);

        columnsGrid.refresh();

        // The result combo lists only Long variables, matching the type passed to
        // variableNameChanged when the result is committed.
        resultCombo.setItems(getVariableNames(Type.Long));
        resultCombo.setText(StringUtils.defaultString(testAction.getResult()));

        // Both null and TRUE show as checked; only Boolean.FALSE clears the box.
        clearFilterCheckbox.setSelection(testAction.getClearFilter() != Boolean.FALSE);
    }
}
