/*
 * Editable grid page for the variables of the BFlow test held by the owning editor, with a filter
 * field, Add/Up/Down/Remove buttons, a context menu and cut/copy/paste/delete. The grid re-reads
 * its rows from bFlowEditor.getTest() on every refresh, so the model list is the single source of
 * truth and the grid only shows it. Each cell editor writes back into the Variable only when
 * isAllowedToModifyTDE() allows it, then marks the editor dirty and usually revalidates and
 * refreshes the actions page through variableModified. The addedVariable field is shared by the
 * filter listener, getItems and addVariable, and keeps a freshly added row visible while a filter
 * is active. Moving rows needs an empty filter, because grid positions only match model positions
 * when nothing is filtered out.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow;

import com.branerix.ln.studio.apps.core.bflow.Test;
import com.branerix.ln.studio.apps.core.bflow.Variable;
import com.branerix.ln.studio.apps.ui.ProblemAnnotation;
import com.branerix.ln.studio.apps.ui.ProblemRuler;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseComponentsDialog;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.apps.ui.multipage.AbstractStudioFormPage;
import com.branerix.ln.studio.apps.ui.multipage.BorderLayout;
import com.branerix.ln.studio.apps.ui.multipage.BrowseKeyListener;
import com.branerix.ln.studio.common.core.cache.FourglDomain;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.ui.grid.IStudioGridListener;
import com.branerix.ln.studio.common.ui.grid.StudioGrid;
import com.branerix.ln.studio.common.ui.grid.StudioGridCheckboxEditor;
import com.branerix.ln.studio.common.ui.grid.StudioGridComboEditor;
import com.branerix.ln.studio.common.ui.grid.StudioGridCutCopyPasteDelete;
import com.branerix.ln.studio.common.ui.grid.StudioGridEditor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Page that binds one StudioGrid to the variable list of the current Test; all edits go straight
 * into the Variable objects of that list, and the page keeps its button states in step with the
 * grid selection.
 */
public class BFlowEditorVariables extends AbstractComponentFormPage {

    private static final String TITLE = "BFlow Test";

    private static final String TITLE_VARIABLES = "Variables";
    /**
     * Column indices shared by getColumnCount, getColumnLabel, getColumnWidth, getCellText and
     * getCellEditor; reordering columns means changing every one of those switches together.
     */
    private static final int INDEX_VAR_NAME = 0;
    private static final int INDEX_VAR_TYPE = 1;
    private static final int INDEX_VAR_DOMAIN = 2;
    private static final int INDEX_VAR_SCOPE = 3;
    private static final int INDEX_VAR_INIT = 4;
    private static final int INDEX_VAR_VALUE = 5;
    private static final int INDEX_VAR_DESC = 6;

    private static final String LABEL_VAR_NAME = "Name";
    private static final String LABEL_VAR_TYPE = "Type";
    private static final String LABEL_VAR_DOMAIN = "Domain";
    private static final String LABEL_VAR_SCOPE = "Scope";
    private static final String LABEL_VAR_INIT = "Init.";
    private static final String LABEL_VAR_VALUE = "Initial Value";
    private static final String LABEL_VAR_DESC = "Description";

    private static final String LABEL_ADD = "&Add";
    private static final String LABEL_UP = "U&p";
    private static final String LABEL_DOWN = "&Down";
    private static final String LABEL_SELECT_UNUSED = "Select unused variables";

    private static final String LABEL_REMOVE = "Remove";


    /**
     * Kept with its concrete type so the page can reach getTest, validateTDE and getActionsPage,
     * which the grid editors and the model operations rely on.
     */
    BFlowEditor bFlowEditor;

    private Section variablesSection;
    Text filterText;
    StudioGrid<Variable> variablesGrid;
    StudioGridCutCopyPasteDelete<Variable> variablesGridCutCopyPasteDelete;
    private Button addVariableButton;
    private Button upVariableButton;
    private Button downVariableButton;
    private Button removeVariableButton;

    /**
     * Variable just created by addVariable; getItems shows it even when it does not match the
     * filter, so the empty new row can still be named. The filter listener resets it to null.
     */
    Variable addedVariable;


    public BFlowEditorVariables(BFlowEditor bFlowEditor, String id, String title) {
        super(bFlowEditor, id, title);
        this.bFlowEditor = bFlowEditor;
    }

    @Override
    protected void addParts(Composite parent, IManagedForm managedForm) {
        // Form and toolkit are set first because createVariablesSection builds every control with
        // the toolkit.
        form = managedForm.getForm();
        setToolkit(managedForm.getToolkit());

        form.setText(TITLE);
        BorderLayout layout = new BorderLayout();
        getForm().getBody().setLayout(layout);
        Composite composite = toolkit.createComposite(getForm().getBody());
        composite.setLayout(new GridLayout());

        variablesSection = createVariablesSection(composite);
        variablesSection.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        // Must run after the grid exists, since refreshPage does nothing while variablesGrid is
        // still null.
        initPage();

    }

    private Section createVariablesSection(Composite parent) {
        Section section = toolkit.createSection(parent, Section.TITLE_BAR);
        section.setText(TITLE_VARIABLES);

        Composite sectionClient = toolkit.createComposite(section);
        // Three columns: the first row holds the Filter label plus the filter field spanning two
        // columns; below it the grid spans two columns and four rows, and the four buttons stack
        // one per row in the third column.
        GridLayout layout = new GridLayout();
        layout.numColumns = 3;
        sectionClient.setLayout(layout);

        toolkit.createLabel(sectionClient, "Filter:");
        filterText = toolkit.createText(sectionClient, "", SWT.BORDER);
        filterText.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
                // Clearing addedVariable first lets the new row drop out under the filter, the
                // selection is cleared because selected rows may no longer be shown, and buttons
                // are re-evaluated because Up and Down depend on an empty filter.
                addedVariable = null;
                variablesGrid.refresh();
                variablesGrid.clearSelection();
                enableDisableVariableButtons();
            }
        });
        GridData gd = new GridData(150, SWT.DEFAULT);
        gd.horizontalSpan = 2;
        filterText.setLayoutData(gd);

        variablesGrid = new StudioGrid<Variable>(sectionClient, SWT.NONE, StudioGrid.GridType.TABLE, toolkit,
                new ProblemRuler(), null, "BFlowEditorVariables.variablesGrid") {

            @Override
            public boolean isCellEditable(Variable item, int columnIndex) {
                // Initial Value is editable only when the value is non-null, which is exactly when
                // the Init checkbox is ticked; a null value means the variable has no initial
                // value at all.
                if (columnIndex == INDEX_VAR_VALUE)
                    return (item.getValue() != null) ? true : false;
                else
                    return true;
            }

            @Override
            public int getColumnCount() {
                // Has to stay equal to the number of INDEX_VAR_ constants, seven.
                return 7;
            }

            @Override
            public String getColumnLabel(int columnIndex) {
                switch(columnIndex) {
                case INDEX_VAR_NAME:    return LABEL_VAR_NAME;
                case INDEX_VAR_TYPE:    return LABEL_VAR_TYPE;
                case INDEX_VAR_DOMAIN:  return LABEL_VAR_DOMAIN;
                case INDEX_VAR_SCOPE:   return LABEL_VAR_SCOPE;
                case INDEX_VAR_INIT:    return LABEL_VAR_INIT;
                case INDEX_VAR_VALUE:   return LABEL_VAR_VALUE;
                case INDEX_VAR_DESC:    return LABEL_VAR_DESC;
                default:                return "";
                }
            }

            @Override
            public int getColumnWidth(int columnIndex) {
                switch(columnIndex) {
                case INDEX_VAR_NAME:    return 100;
                case INDEX_VAR_TYPE:    return 50;
                case INDEX_VAR_DOMAIN:  return 80;
                case INDEX_VAR_SCOPE:   return 50;
                case INDEX_VAR_INIT:    return 25;
                case INDEX_VAR_VALUE:   return 100;
                case INDEX_VAR_DESC:    return 150;
                default:                return 0;
                }
            }

            @Override
            public Variable[] getItems() {
                // With no test loaded the grid is empty; otherwise rows come from the model list
                // in model order.
                if (bFlowEditor.getTest() != null) {
                    List<Variable> variables = new ArrayList<Variable>();
                    if (!filterText.getText().isEmpty()) {
                        // Case-insensitive substring match on name, value or description, with
                        // nulls turned into empty strings so they never match; e.g. filter "Cust"
                        // becomes "cust" and matches a name "customerId" or a description
                        // "Customer code".
                        String filter = filterText.getText().toLowerCase();
                        for (Variable variable : bFlowEditor.getTest().getVariables()) {
                            if (variable == addedVariable || (StringUtils.defaultString(variable.getName()).toLowerCase().contains(filter)
                                    || (StringUtils.defaultString(variable.getValue()).toLowerCase().contains(filter))
                                            || (StringUtils.defaultString(variable.getDescription()).toLowerCase().contains(filter)))) {
                                variables.add(variable);
                            }
                        }
                    }
                    else
                        variables.addAll(bFlowEditor.getTest().getVariables());
                    return variables.toArray(new Variable[0]);
                }
                else
                    return new Variable[0];
            }

            @Override
            public String getCellText(Variable item, int columnIndex) {
                switch (columnIndex) {
                case INDEX_VAR_NAME:    return item.getName();
                // Type and scope are read with name() directly, so each variable is expected to
                // carry a non-null type and scope here.
                case INDEX_VAR_TYPE:    return item.getType().name();
                case INDEX_VAR_DOMAIN:  return item.getDomain();
                case INDEX_VAR_SCOPE:   return item.getScope().name();
                // The Init column shows no text; its state comes from the checkbox editor.
                case INDEX_VAR_INIT:    return "";
                case INDEX_VAR_VALUE:   return item.getValue();
                case INDEX_VAR_DESC:    return item.getDescription();
                default:                return "";
                }
            }

            @Override
            public StudioGridEditor<?> getCellEditor(final Variable item, int columnIndex, Composite parent) {
                switch (columnIndex) {
                case INDEX_VAR_NAME:
                    // Name editor: on focus loss an empty name removes the variable from the test
                    // and refreshes the grid, so a row added with Add and left unnamed disappears;
                    // a non-empty name triggers revalidation instead.
                    return new BFlowVariablesGridTextEditor() {
                        @Override
                        protected void init(Composite parent) {
                            super.init(parent);
                            getControl().addFocusListener(new FocusAdapter() {
                                @Override
                                public void focusLost(FocusEvent e) {
                                    if (getEditorValue().isEmpty()) {
                                        bFlowEditor.getTest().removeVariable(item);
                                        variablesGrid.refresh();
                                    }
                                    else {
                                        bFlowEditor.validateTDE();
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
                            // The name is written only when it differs and the TDE may be
                            // modified; refreshPage runs in every case so the grid redraws from
                            // the model, also after a refused change.
                            if (!value.equals(item.getName())) {
                                if (isAllowedToModifyTDE()) {
                                    item.setName(value);
                                    variableModified();
                                }
                            }
                            refreshPage();
                        }
                    };
                case INDEX_VAR_TYPE:
                    // Type combo offering every Variable.Type constant; a change goes through the
                    // same modify check and variableModified sequence as the name.
                    return new StudioGridComboEditor<Variable.Type>() {
                        @Override
                        protected Variable.Type[] getValues() {
                            return Variable.Type.values();
                        }
                        @Override
                        protected Variable.Type getModelValue() {
                            return item.getType();
                        }
                        @Override
                        protected void setModelValue(Variable.Type value) {
                            if (!value.equals(item.getType())) {
                                if (isAllowedToModifyTDE()) {
                                    item.setType(value);
                                    variableModified();
                                }
                            }
                            refreshPage();
                        }
                    };
                case INDEX_VAR_DOMAIN:
                    return new BFlowVariablesGridTextEditor() {
                        @Override
                        protected void init(Composite parent) {
                            super.init(parent);

                            // Set custom key listener on Domain field
                            final Text text = (Text) getControl();
                            // The browse handler opens a domain picker filtered to the first two
                            // characters of the TDE name (so that name needs at least two
                            // characters) and seeded with the current text; on OK the first
                            // selected domain is stored, and editing of the Domain cell restarts
                            // whether or not the dialog was confirmed.
                            text.addListener(SWT.KeyDown, new BrowseKeyListener() {
                                @Override
                                public void handleBrowse() {
                                    BrowseComponentsDialog brwDomainDialog = new BrowseComponentsDialog(
                                            getProject(), FourglStudioFileExtensions.ComponentFileType.Domain.getItemType());
                                    brwDomainDialog.setErpPackage(getTDE().getName().substring(0, 2));
                                    brwDomainDialog.setSearchPattern(text.getText());
                                    if (brwDomainDialog.open() == Dialog.OK) {
                                        if (isAllowedToModifyTDE()) {
                                            List<String> selectedItems = brwDomainDialog.getReturnObject();
                                            if (selectedItems != null && !selectedItems.isEmpty()) {
                                                setModelValue(selectedItems.get(0));
                                            }
                                        }
                                    }
                                    variablesGrid.startEditing(item, INDEX_VAR_DOMAIN);
                                }
                            });
                        }

                        @Override
                        protected String getModelValue() {
                            return item.getDomain();
                        }
                        @Override
                        protected void setModelValue(String value) {
                            // Comparing against defaultString makes a null domain equal to empty
                            // text, so leaving an empty field unchanged does not mark the editor
                            // dirty; trimToNull stores a blank entry such as "  " as null.
                            if (!value.equals(StringUtils.defaultString(item.getDomain()))) {
                                if (isAllowedToModifyTDE()) {
                                    item.setDomain(StringUtils.trimToNull(value));
                                    // Same three steps as variableModified, written out inline;
                                    // the domain also decides which editor the Initial Value
                                    // column offers next time it is opened.
                                    setDirty();
                                    bFlowEditor.validateTDE();
                                    bFlowEditor.getActionsPage().refreshPage();
                                }
                            }
                            refreshPage();
                        }
                    };
                case INDEX_VAR_SCOPE:
                    // Scope combo listing every Variable.Scope constant, following the same
                    // write-then-revalidate pattern as the domain editor.
                    return new StudioGridComboEditor<Variable.Scope>() {
                        @Override
                        protected Variable.Scope[] getValues() {
                            return Variable.Scope.values();
                        }
                        @Override
                        protected Variable.Scope getModelValue() {
                            return item.getScope();
                        }
                        @Override
                        protected void setModelValue(Variable.Scope value) {
                            if (!value.equals(item.getScope())) {
                                if (isAllowedToModifyTDE()) {
                                    item.setScope(value);
                                    setDirty();
                                    bFlowEditor.validateTDE();
                                    bFlowEditor.getActionsPage().refreshPage();
                                }
                            }
                            refreshPage();
                        }
                    };
                case INDEX_VAR_INIT:
                    return new StudioGridCheckboxEditor() {
                        @Override
                        protected Boolean getModelValue() {
                            // Ticked exactly when the variable has a non-null value.
                            return (item.getValue() != null) ? true : false;
                        }
                        @Override
                        protected void setModelValue(Boolean value) {
                            // Ticking turns a null value into an empty string, which makes the
                            // Initial Value column editable; unticking sets it back to null.
                            // Either branch writes only when the state actually changes.
                            if (value == Boolean.TRUE) {
                                if (item.getValue() == null) {
                                    if (isAllowedToModifyTDE()) {
                                        item.setValue("");
                                        variableModified();
                                    }
                                }
                            }
                            else {
                                if (item.getValue() != null) {
                                    if (isAllowedToModifyTDE()) {
                                        item.setValue(null);
                                        variableModified();
                                    }
                                }
                            }
                            refreshPage();
                        }
                    };
                // The value editor depends on the domain: the printer domain gets a combo of fixed
                // printer options, a domain with enumerations gets a combo of its values, and
                // anything else gets free text.
                case INDEX_VAR_VALUE: {
                        // Check for print domain
                        if (Test.PRINTERNAME_DOMAIN.getName().equals(item.getDomain())) {
                            return new StudioGridComboEditor<String>(Test.PRINTERNAME_OPTIONS) {
                                @Override
                                protected String getModelValue() {
                                    return item.getValue();
                                }
                                @Override
                                protected void setModelValue(String value) {
                                    // Here the page refresh happens only after an actual,
                                    // permitted change.
                                    if (!value.equals(item.getValue())) {
                                        if (isAllowedToModifyTDE()) {
                                            item.setValue(value);
                                            variableModified();
                                            refreshPage();
                                        }
                                    }
                                }
                            };
                        }
                        // Check for enumeration domain
                        Map<String, String> enumValues = new LinkedHashMap<String, String>();
                        if (item.getDomain() != null) {
                            // The domain is looked up among the test's related components; if it
                            // is not found or has no enumerations, the map stays empty and the
                            // text editor below is used.
                            FourglDomain domain = bFlowEditor.getTest().getRelatedComponents().getRelatedDomain(item.getDomain());
                            if (domain != null && domain.getEnumerations() != null) {
                                for (FourglDomain.EnumValue ev : domain.getEnumerations().values()) {
                                    enumValues.put(item.getDomain() + "." + ev.getName(), ev.getDescription());
                                }
                                // "empty" is added only for domains that have enumerations, so it
                                // never forces a combo on its own.
                                enumValues.put("empty", "Undefined");
                            }
                        }
                        if (!enumValues.isEmpty()) {
                            return new StudioGridComboEditor<String>(enumValues.keySet().toArray(new String[0])) {
                                @Override
                                protected String getLabel(String value) {
                                    // Combo entries read as key and description, e.g. "dom.a -
                                    // First".
                                    return value + " - " + enumValues.get(value);
                                }
                                @Override
                                protected String getModelValue() {
                                    // A known key is shown with its description; a value outside
                                    // the list, or null, is shown unchanged.
                                    if (item.getValue() != null && enumValues.containsKey(item.getValue()))
                                        return item.getValue() + " - " + enumValues.get(item.getValue());
                                    else
                                        return item.getValue();
                                }
                                @Override
                                protected void setModelValue(String value) {
                                    // Only the key part is stored: the label is cut at the first "
                                    // - ", so "dom.a - First" becomes "dom.a", while a plain value
                                    // without that separator is kept whole.
                                    String v = value;
                                    if (v.indexOf(" - ") >= 0)
                                        v = v.substring(0, v.indexOf(" - "));
                                    if (!v.equals(item.getValue())) {
                                        if (isAllowedToModifyTDE()) {
                                            item.setValue(v);
                                            variableModified();
                                        }
                                    }
                                    refreshPage();
                                }
                            };
                        }
                        // For any other domain use a default text field editor
                        return new BFlowVariablesGridTextEditor() {
                            @Override
                            protected String getModelValue() {
                                return item.getValue();
                            }
                            @Override
                            protected void setModelValue(String value) {
                                if (!value.equals(item.getValue())) {
                                    if (isAllowedToModifyTDE()) {
                                        item.setValue(value);
                                        variableModified();
                                    }
                                }
                                refreshPage();
                            }
                        };
                    }
                case INDEX_VAR_DESC:
                    return new BFlowVariablesGridTextEditor() {
                        @Override
                        protected String getModelValue() {
                            return item.getDescription();
                        }
                        @Override
                        protected void setModelValue(String value) {
                            // A description change only marks the editor dirty; it triggers
                            // neither revalidation nor a page refresh.
                            if (!value.equals(item.getDescription())) {
                                if (isAllowedToModifyTDE()) {
                                    item.setDescription(value);
                                    setDirty();
                                }
                            }
                        }
                    };
                default:
                    // Any column outside the seven indices has no editor.
                    return null;
                }
            }

            @Override
            public void fillContextMenu(IMenuManager menuManager) {
                // Menu labels reuse the button mnemonics, and the text after the tab is shown as
                // the accelerator hint; the Up and Down entries take their enabled state from the
                // same checks as the buttons.
                Action addAction = new Action(LABEL_ADD + "\tAlt+A") {
                    @Override
                    public void run() {
                        addVariable();
                    }
                };
                menuManager.add(addAction);
                Action moveUpAction = new Action(LABEL_UP + "\tAlt+P") {
                    @Override
                    public void run() {
                        moveUpVariable();
                    }
                    @Override
                    public boolean isEnabled() {
                        return canMoveUpVariable(getSelection());
                    }
                };
                menuManager.add(moveUpAction);
                Action moveDownAction = new Action(LABEL_DOWN + "\tAlt+D") {
                    @Override
                    public void run() {
                        moveDownVariable();
                    }
                    @Override
                    public boolean isEnabled() {
                        return canMoveDownVariable(getSelection());
                    }
                };
                menuManager.add(moveDownAction);

                menuManager.add(new Separator());
                Action selectUnusedAction = new Action(LABEL_SELECT_UNUSED) {
                    @Override
                    public void run() {
                        selectUnusedVariables();
                    }
                    @Override
                    public boolean isEnabled() {
                        // Selecting unused variables needs an empty filter and a non-empty
                        // selection.
                        if (filterText.getText().isEmpty() && canRemoveVariable(getSelection())) {
                            return true;
                        }
                        else return false;
                    }
                };
                menuManager.add(selectUnusedAction);

                menuManager.add(new Separator());
                // Clipboard entries are supplied by the helper created right after the grid.
                menuManager.add(variablesGridCutCopyPasteDelete.getCutMenuItem());
                menuManager.add(variablesGridCutCopyPasteDelete.getCopyMenuItem());
                menuManager.add(variablesGridCutCopyPasteDelete.getPasteMenuItem());
                menuManager.add(variablesGridCutCopyPasteDelete.getDeleteMenuItem());
            }

            @Override
            public IResource getResource() {
                // Resource used by the grid is the file this page edits.
                return getFile();
            }
        };
        gd = new GridData(SWT.FILL, SWT.FILL, true, true);
        gd.horizontalSpan = 2;
        gd.verticalSpan = 4;
        variablesGrid.setLayoutData(gd);

        // Clipboard helper for the grid; every change it makes goes through isAllowedToModifyTDE
        // and then variableModified.
        variablesGridCutCopyPasteDelete = new StudioGridCutCopyPasteDelete<Variable>(variablesGrid) {

            @Override
            public boolean canDragMove() {
                // Keeps the inherited drag-move behaviour unchanged.
                return super.canDragMove();
            }

            @Override
            public List<Variable> cut() {
                // The selection is captured before delete(), because delete clears it; when the
                // TDE may not be modified, an empty list is returned and nothing is removed.
                if (isAllowedToModifyTDE()) {
                    List<Variable> selection = variablesGrid.getSelection();
                    delete();
                    return selection;
                }
                else
                    return Collections.emptyList();
            }

            @Override
            public List<Variable> copy() {
                return variablesGrid.getSelection();
            }

            @Override
            public boolean canPaste(List<?> items, Variable item, RelativeLocation location, Operation operation) {
                // Only the first element is type-checked; paste itself skips any element that is
                // not a Variable.
                if (!items.isEmpty() && items.get(0) instanceof Variable) {
                    return true;
                }
                return false;
            }

            @Override
            public void paste(List<?> items, Variable item, RelativeLocation location, Operation operation) {
                if (isAllowedToModifyTDE()) {
                    List<Variable> selection = new ArrayList<Variable>();
                    for (Object o : items) {
                        if (o instanceof Variable) {
                            Variable variable = (Variable) o;
                            // A copy operation inserts a clone, so the pasted variable is a
                            // separate object from its source; other operations insert the given
                            // instance.
                            if (operation == Operation.COPY) {
                                variable = (Variable) variable.clone();
                            }
                            selection.add(variable);
                            // With no target row, variables are appended at the end of the list.
                            if (item == null) {
                                bFlowEditor.getTest().addVariable(variable);
                            }
                            else {
                                // The target index is looked up again for every item. With AFTER
                                // and the target at index 2, pasting A then B inserts A at 2+1=3
                                // and B at 2+2=4; with BEFORE, A goes to 2, the target shifts to
                                // 3, and B goes to 3, so pasted order is kept in both cases.
                                int index = bFlowEditor.getTest().getVariables().indexOf(item);
                                if (location == RelativeLocation.AFTER) index = index + selection.size();
                                bFlowEditor.getTest().addVariable(index, variable);
                            }
                        }
                    }
                    // After all inserts the editor is revalidated, the grid redrawn, and the
                    // pasted variables become the selection.
                    variableModified();
                    variablesGrid.refresh();
                    variablesGrid.setSelection(selection);
                }
            }

            @Override
            public void delete() {
                if (isAllowedToModifyTDE()) {
                    // Removes every selected variable from the model, revalidates, and clears the
                    // selection because those rows are gone.
                    for (Variable variable : variablesGrid.getSelection()) {
                        bFlowEditor.getTest().removeVariable(variable);
                    }
                    variableModified();
                    variablesGrid.refresh();
                    variablesGrid.clearSelection();
                }
            }
        };

        // Each button fills the third column of one grid row, to the right of the variables grid.
        addVariableButton = toolkit.createButton(sectionClient, LABEL_ADD, SWT.NONE);
        addVariableButton.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
        addVariableButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                addVariable();
            }
        });

        upVariableButton = toolkit.createButton(sectionClient, LABEL_UP, SWT.NONE);
        upVariableButton.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
        upVariableButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                moveUpVariable();
            }
        });

        downVariableButton = toolkit.createButton(sectionClient, LABEL_DOWN, SWT.NONE);
        downVariableButton.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
        downVariableButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                moveDownVariable();
            }
        });

        removeVariableButton = toolkit.createButton(sectionClient, LABEL_REMOVE, SWT.NONE);
        removeVariableButton.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
        removeVariableButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                removeVariable();
            }
        });

        // Keeps Up, Down and Remove enabled only while the current selection allows them.
        variablesGrid.addGridListener(new IStudioGridListener<Variable>() {

            @Override
            public void selectionChanged(List<Variable> oldSelection, List<Variable> newSelection) {
                enableDisableVariableButtons();
            }
        });

        section.setClient(sectionClient);
        toolkit.paintBordersFor(sectionClient);
        return section;
    }

    /**
     * Appends a blank variable at the end of the list and starts editing it; validation is left to
     * the name editor's focus-loss handler, which also removes the row again if it stays unnamed.
     */
    final void addVariable() {
        if (isAllowedToModifyTDE()) {
            addedVariable = new Variable();
            bFlowEditor.getTest().addVariable(addedVariable);
            setDirty();
            variablesGrid.refresh();
            variablesGrid.startEditing(addedVariable);
        }
    }

    final boolean canMoveUpVariable(List<Variable> selection) {
        // Needs an empty filter, because filtered grid positions do not match model positions,
        // plus exactly one selected variable that is not first in the model; the size check comes
        // first, so get(0) is reached only with one variable selected.
        if (filterText.getText().isEmpty() && selection.size() == 1 && selection.get(0) != bFlowEditor.getTest().getVariables().get(0)) {
            return true;
        }
        else return false;
    }

    final void moveUpVariable() {
        if (isAllowedToModifyTDE()) {
            // Removing and re-inserting one place earlier moves the variable up: from index 3 it
            // is taken out and put back at 2. The caller is expected to have checked
            // canMoveUpVariable, since index 0 would yield -1.
            Variable variable = variablesGrid.getSelection().get(0);
            int index = bFlowEditor.getTest().getVariables().indexOf(variable);
            bFlowEditor.getTest().removeVariable(variable);
            bFlowEditor.getTest().addVariable(index - 1, variable);
            setDirty();
            variablesGrid.refresh();
            enableDisableVariableButtons();
        }
    }

    final boolean canMoveDownVariable(List<Variable> selection) {
        // Same rules as moving up, except the selected variable must not be last in the model
        // list.
        if (filterText.getText().isEmpty() && selection.size() == 1 && selection.get(0) != bFlowEditor.getTest().getVariables().get(bFlowEditor.getTest().getVariables().size() - 1)) {
            return true;
        }
        else return false;
    }

    final void moveDownVariable() {
        if (isAllowedToModifyTDE()) {
            // Removing shrinks the list, so inserting at index+1 lands one place lower: in
            // [a,b,c,V,d,e] V is taken out of index 3 and re-inserted at 4, giving [a,b,c,d,V,e].
            Variable variable = variablesGrid.getSelection().get(0);
            int index = bFlowEditor.getTest().getVariables().indexOf(variable);
            bFlowEditor.getTest().removeVariable(variable);
            bFlowEditor.getTest().addVariable(index + 1, variable);
            setDirty();
            variablesGrid.refresh();
            enableDisableVariableButtons();
        }
    }

    /**
     * Selects every variable whose name the test reports as unused; nothing is removed, so the
     * user can review the result and then press Remove.
     */
    final void selectUnusedVariables() {
        Test test = bFlowEditor.getTest();
        List<Variable> unusedVariables = new ArrayList<Variable>();
        for (Variable variable : test.getVariables()) {
            if (!test.isVariableUsed(variable.getName()))
                unusedVariables.add(variable);
        }
        variablesGrid.setSelection(unusedVariables);
    }

    final boolean canRemoveVariable(List<Variable> selection) {
        // Remove is enabled for any non-empty selection, whether or not a filter is active.
        if (selection.size() > 0) {
            return true;
        }
        else return false;
    }

    /**
     * Works like the clipboard delete, but leaves the grid selection as it was.
     */
    private void removeVariable() {
        if (isAllowedToModifyTDE()) {
            for (Variable variable : variablesGrid.getSelection()) {
                bFlowEditor.getTest().removeVariable(variable);
            }
            variableModified();
            variablesGrid.refresh();
        }
    }

    /**
     * The Add button stays enabled regardless of the selection.
     */
    private void enableDisableVariableButtons() {
        List<Variable> selection = variablesGrid.getSelection();
        upVariableButton.setEnabled(canMoveUpVariable(selection));
        downVariableButton.setEnabled(canMoveDownVariable(selection));
        removeVariableButton.setEnabled(canRemoveVariable(selection));
    }

    /**
     * Standard follow-up after a change that can affect problems: mark dirty, revalidate the TDE,
     * and refresh the actions page, which may depend on the variables.
     */
    final void variableModified() {
        setDirty();
        bFlowEditor.validateTDE();
        bFlowEditor.getActionsPage().refreshPage();
    }

    /**
     * Listeners that respect this switch are turned off while the page is first filled, so loading
     * is not treated as a user edit.
     */
    void initPage() {
        setEnabledModifyListeners(false);
        refreshPage();
        setEnabledModifyListeners(true);
    }

    /**
     * Stays a no-op until addParts has created the grid.
     */
    public void refreshPage() {
        if (variablesGrid != null) {
            // Existing problem annotations are removed first so that repeated refreshes do not
            // pile up duplicates; one annotation is then added per problem of every variable,
            // including ones hidden by the filter.
            variablesGrid.removeAnnotations("PROBLEM_ANNOTATION");
            Collection<Annotation> annotations = new ArrayList<Annotation>();
            for (Variable v : bFlowEditor.getTest().getVariables()) {
                for (Problem problem : v.getProblems()) {
                    annotations.add(new ProblemAnnotation(v, problem));
                }
            }
            variablesGrid.addAnnotations(annotations);
            variablesGrid.refresh();
            enableDisableVariableButtons();
        }
    }

    /**
     * Dirty state belongs to the multi-page editor, not to this page.
     */
    final void setDirty() {
        bFlowEditor.setDirty(true);
    }

    @Override
    protected int getNumberOfPageColumns() {
        // The page body is laid out as a single column.
        return 1;
    }

    /**
     * Selects the first variable whose name equals the given name exactly; with no match,
     * setSelection is called with no items.
     */
    public void goToVariable(String variableName) {

        for (Variable variable : bFlowEditor.getTest().getVariables()) {
            if (variableName.equals(variable.getName())) {
                variablesGrid.setSelection(variable);
                return;
            }
        }
        variablesGrid.setSelection();
    }

    @Override
    public void fileChanged() {
    }

    /**
     * Text editor base for this page's grid, linking BFlowGridTextEditor to this page and to the
     * owning BFlow editor.
     */
    abstract class BFlowVariablesGridTextEditor extends BFlowGridTextEditor {
        @Override
        protected AbstractStudioFormPage getFormPage() {
            return BFlowEditorVariables.this;
        }

        @Override
        protected BFlowEditor getBFlowEditor() {
            return bFlowEditor;
        }
    }
}
