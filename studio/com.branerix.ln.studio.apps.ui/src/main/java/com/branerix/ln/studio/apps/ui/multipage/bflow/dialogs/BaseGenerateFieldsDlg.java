/*
 * Shows an SWT dialog that lists the fields of the current session's form as a checkable tree and,
 * on OK, inserts actions for the checked fields after a given test action. The constructor
 * resolves the session, loads the field list through the abstract getFormFieldsUnsorted and builds
 * a tree of GroupOrFieldInfo nodes from the form group layout, starting at group "1". The Options
 * controls pick the session type and visibility rules that decide which nodes count as applicable.
 * Each change re-runs validate, which re-checks variable names across the whole tree and enables
 * or disables OK. On OK, createActions optionally adds a Step, then walks the checked applicable
 * nodes depth first, adding SelectFormTab actions for tabs and handing each field to the abstract
 * addRealActions.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.dialogs;

import com.branerix.ln.studio.apps.core.bflow.FieldInfo;
import com.branerix.ln.studio.apps.core.bflow.SelectFormTab;
import com.branerix.ln.studio.apps.core.bflow.Step;
import com.branerix.ln.studio.apps.core.bflow.TestAction;
import com.branerix.ln.studio.apps.core.bflow.TestActionContainer;
import com.branerix.ln.studio.apps.core.bflow.Variable;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.core.FourglstudioEnums.SessionType;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormGroup;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.ui.grid.StudioGrid;
import com.branerix.ln.studio.common.ui.grid.StudioGridEditor;
import com.branerix.ln.studio.common.ui.grid.StudioGridTextEditor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Base dialog for "Generate Set Fields".
 */
public abstract class BaseGenerateFieldsDlg extends Dialog {

    /**
     * These two strings are both the entries shown in the Type combo and the values stored in
     * sessionType, so the comparisons in isHiddenInSession and isApplicable depend on them
     * matching exactly.
     */
    private static final String TYPE_DETAILS = "Details";
    private static final String TYPE_OVERVIEW = "Overview";

    /**
     * Anchor action: its test supplies the session, related labels and variables, and new actions
     * go into its parent right after it unless a new Step is generated.
     */
    protected TestAction action;
    private StudioGrid<GroupOrFieldInfo> fieldsTree;

    protected Button chkGenVar;
    protected Button chkGenStep;
    protected Text edPrefix;
    protected Button chkInitiallyHidden;
    protected DR_Controller session;
    /**
     * Insertion position inside the container chosen by createActions; addSelectFormTab advances
     * it after each insert so later actions land after the tab selection.
     */
    protected int actionIndex;

    /**
     * Holds Details until addOptions copies the first Type combo entry into it; every later change
     * reruns refreshTree, because the applicability of groups and fields depends on it.
     */
    private String sessionType = TYPE_DETAILS;
    /**
     * Computed once in the constructor; when true, addChildren adds the synthetic Device tab (and
     * possibly Options) under the main group, and iterateActions adds tab selections for
     * non-repeating main-level groups.
     */
    private boolean embeddedPrinterSelection;
    /**
     * Fetched once in the constructor; addChildren scans the whole list for each group node,
     * attaching a field to the group whose ID matches its form field's group ID.
     */
    private List<FieldInfo> sessionFieldInfos;
    private GroupOrFieldInfo root;

    /**
     * Dialog constructor.
     *
     * @param shell Parent shell
     * @param action Action after which the new actions are inserted
     */
    public BaseGenerateFieldsDlg(Shell shell, TestAction action) {
        super(shell);
        setShellStyle(SWT.DIALOG_TRIM | SWT.RESIZE | SWT.MAX | SWT.APPLICATION_MODAL);

        this.action = action;
        // The session code found from the anchor action selects the session whose form layout and
        // subtype drive the rest of the dialog.
        String sessionCode = action.findCurrentSession(true);
        this.session = action.getTest().getRelatedComponents().getSession(sessionCode);

        // getFormFieldsUnsorted runs during construction, before any subclass constructor body, so
        // an implementation can rely only on state set above, such as action and session.
        this.sessionFieldInfos = getFormFieldsUnsorted();

        // True only for Print or UPrint sessions whose development repository reports the embedded
        // printer selection capability.
        this.embeddedPrinterSelection = (SessionType.Print.getItemIndex().equals(session.subType)
                || SessionType.UPrint.getItemIndex().equals(session.subType))
                && FourglStudioCapabilities.Capability.supportsEmbeddedPrinterSelection.hasCapability(
                        ProjectProperties.instance(action.getTest().getProject()).getDevelopmentTimeRepositoryAddress());

        // Must stay last: building the root runs addChildren, which reads sessionFieldInfos and
        // embeddedPrinterSelection, so both need their values first.
        this.root = new GroupOrFieldInfo(getFormGroupById("1"));
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite composite = (Composite) super.createDialogArea(parent);
        composite.setLayout(new GridLayout());

        // The tree is created before the options, so chkInitiallyHidden may still be null if the
        // grid asks for content during creation; isApplicable then shows initially hidden fields.
        addTree(composite);

        Group optionsGroup = new Group(composite, SWT.NONE);
        optionsGroup.setText("Options");
        optionsGroup.setLayout(new GridLayout(4, false));
        optionsGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
        addOptions(optionsGroup);

        return composite;
    }

    @Override
    public void create() {
        super.create();

        // The OK button exists only once super.create has built the button bar, so the first
        // validation runs here to let enableOkButton reach it; calls made before find no button
        // and skip it.
        refreshTree();
    }

    private void addTree(Composite parent) {
        // Two-column tree grid: column 0 shows the node label, column 1 the editable variable name
        // with an error or warning icon; the grid reads structure and check state straight from
        // the GroupOrFieldInfo nodes.
        fieldsTree = new StudioGrid<GroupOrFieldInfo>(parent, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.CHECK
                | SWT.MULTI | SWT.FULL_SELECTION | SWT.HIDE_SELECTION,
                StudioGrid.GridType.TREE) {

            @Override
            public int getColumnCount() {
                return 2;
            }

            @Override
            public String getColumnLabel(int columnIndex) {
                switch (columnIndex) {
                case 0:
                    return "Field";

                case 1:
                    return "Variable name (without prefix)";

                default:
                    return "";
                }
            }

            @Override
            public int getColumnWidth(int columnIndex) {
                switch (columnIndex) {
                case 0:
                    return 200;

                case 1:
                    return 100;

                default:
                    return 100;
                }
            }

            @Override
            public GroupOrFieldInfo[] getItems() {
                // The root node is always shown as the single top item, without an applicability
                // check; only the levels below are filtered.
                return new GroupOrFieldInfo[] {root};
            }

            @Override
            public boolean hasChildren(GroupOrFieldInfo item) {
                // Uses the filtered child list, so a group whose children are all hidden for the
                // current type shows no expander.
                return !item.getApplicableChildren().isEmpty();
            }

            @Override
            public GroupOrFieldInfo[] getChildren(GroupOrFieldInfo parent) {
                return parent.getApplicableChildren().toArray(new GroupOrFieldInfo[0]);
            }

            @Override
            public GroupOrFieldInfo getParent(GroupOrFieldInfo item) {
                return item.getParent();
            }

            @Override
            public boolean getChecked(GroupOrFieldInfo item) {
                return item.getChecked();
            }

            @Override
            public void setChecked(GroupOrFieldInfo item, boolean checked) {
                // Delegates to the node, which cascades the state down to all children and checks
                // unchecked ancestors.
                item.setChecked(checked);
            }

            @Override
            public String getCellText(GroupOrFieldInfo item, int columnIndex) {
                switch (columnIndex) {
                case 0:
                    return item.getLabel();

                case 1:
                    return item.getVariableName();

                default:
                    return "";
                }
            }

            @Override
            public Image getCellImage(GroupOrFieldInfo item, int columnIndex) {
                if (item != null) {
                    switch (columnIndex) {
                    case 1:
                        // Errors take precedence over warnings, matching getToolTipAt, which shows
                        // only the first message of the chosen list.
                        if (!item.getErrors().isEmpty()) {
                            return FourglstudioUiPlugin.getImage("error.gif");
                        }
                        else if (!item.getWarnings().isEmpty()) {
                            return FourglstudioUiPlugin.getImage("warning.gif");
                        }
                        break;

                    default:
                        break;
                    }
                }

                return null;
            }

            @Override
            public boolean isCellEditable(final GroupOrFieldInfo item, int columnIndex) {
                // Only field rows get an editable name; group rows have no variable.
                if (columnIndex == 1 && item.fieldInfo != null) {
                    return true;
                }
                else {
                    return false;
                }
            }

            @Override
            public StudioGridEditor<?> getCellEditor(final GroupOrFieldInfo item, int columnIndex, Composite parent) {
                if (columnIndex == 1) {
                    return new StudioGridTextEditor() {

                        @Override
                        protected String getModelValue() {
                            return item.getVariableName();
                        }

                        @Override
                        protected void setModelValue(String value) {
                            // Each edit is validated at once, so duplicate or empty names mark the
                            // row and disable OK immediately.
                            item.setVariableName(value);
                            validate();
                        }
                    };
                }
                else {
                    return null;
                }
            }

            @Override
            public String getToolTipAt(GroupOrFieldInfo item, int columnIndex) {
                if (item != null) {
                    switch (columnIndex) {
                    case 1:
                        if (!item.getErrors().isEmpty()) {
                            return item.getErrors().get(0);
                        }
                        else if (!item.getWarnings().isEmpty()) {
                            return item.getWarnings().get(0);
                        }
                        break;

                    default:
                        break;
                    }
                }

                return null;
            }
        };

        GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
        gd.widthHint = 600;
        gd.heightHint = 400;
        fieldsTree.setLayoutData(gd);

        fieldsTree.addListener(SWT.Selection, new Listener() {

            @Override
            public void handleEvent(Event event) {
                // Only check toggles revalidate, since checking or unchecking a field changes
                // which names and fields count as duplicates; plain row selection changes nothing.
                if (event.detail == SWT.CHECK) {
                    validate();
                }
            }
        });
    }

    /**
     * Lays out a four-column options grid: the Type row, then one checkbox per row spanning two
     * cells, followed by two blank cells or the prefix label and field, so the next control starts
     * a new row.
     */
    protected void addOptions(Composite parent) {
        Label lb;

        lb = new Label(parent, SWT.NONE);
        lb.setText("Type:");

        final Combo typeCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.SIMPLE);
        typeCombo.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));

        FormGroup mainGroup = getFormGroupById("1");

        // Details is offered only if the main form group supports a details session, and Overview
        // only if it supports an overview session and the session subtype is not Print, Update or
        // UPrint.
        if ("true".equals(mainGroup.getDetailsSession())) {
            typeCombo.add(TYPE_DETAILS);
        }

        if ("true".equals(mainGroup.getOverviewSession())
                && !SessionType.Print.getItemIndex().equals(session.subType)
                && !SessionType.Update.getItemIndex().equals(session.subType)
                && !SessionType.UPrint.getItemIndex().equals(session.subType)) {

            typeCombo.add(TYPE_OVERVIEW);
        }

        typeCombo.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                sessionType = typeCombo.getItem(typeCombo.getSelectionIndex());
                refreshTree();
            }
        });
        // sessionType is set by hand after select, because a programmatic select sends no
        // selection event to the listener above.
        typeCombo.select(0);
        sessionType = typeCombo.getItem(0);

        chkInitiallyHidden = new Button(parent, SWT.CHECK);
        chkInitiallyHidden.setText("Show Initially hidden fields");
        chkInitiallyHidden.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
        chkInitiallyHidden.setSelection(false);
        // Toggling this box changes what isApplicable returns for fields, so the tree is refreshed
        // and revalidated.
        chkInitiallyHidden.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent event) {
                refreshTree();
            }
        });

        // This and the following blank label fill the rest of the row so the next checkbox begins
        // at the first column.
        lb = new Label(parent, SWT.NONE);

        new Label(parent, SWT.NONE);

        chkGenStep = new Button(parent, SWT.CHECK);
        chkGenStep.setText("Generate Step for the new actions");
        chkGenStep.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
        chkGenStep.setSelection(true);

        lb = new Label(parent, SWT.NONE);

        new Label(parent, SWT.NONE);

        chkGenVar = new Button(parent, SWT.CHECK);
        chkGenVar.setText("Generate Variables");
        chkGenVar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
        chkGenVar.setSelection(true);
        // Variable-name errors are raised only while this box is checked, so toggling it
        // revalidates; the prefix is editable only while variables are generated.
        chkGenVar.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent event) {
                edPrefix.setEnabled(chkGenVar.getSelection());
                validate();
            }
        });

        lb = new Label(parent, SWT.NONE);
        lb.setText("Prefix:");

        // The trimmed prefix is prepended to each field's variable name in iterateActions;
        // validation compares the unprefixed names only.
        edPrefix = new Text(parent, SWT.BORDER);

        edPrefix.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent e) {
                validate();
            }
        });
    }

    @Override
    protected void okPressed() {
        // Actions are created before super.okPressed closes the dialog, because createActions
        // still reads the checkbox and prefix widgets, which are disposed once the dialog closes.
        createActions();

        super.okPressed();
    }

    @Override
    protected void configureShell(Shell aNewShell) {
        super.configureShell(aNewShell);

        aNewShell.setText("Add Set Fields actions");
    }

    /**
     * Supplies the fields shown in the tree; called once, from the constructor.
     */
    protected abstract List<FieldInfo> getFormFieldsUnsorted();

    protected void createActions() {
        // Example: with the anchor at position 3 in its parent, actionIndex becomes 4; if
        // addGenStep inserts a Step there, the new actions go into that Step starting at 0,
        // otherwise they follow the anchor from position 4.
        actionIndex = action.getParent().getActions().indexOf(action) + 1;
        TestActionContainer actionContainer = addGenStep(actionIndex);
        if (actionContainer != action.getParent()) {

            actionIndex = 0;
        }

        iterateActions(root, actionContainer);
    }

    /**
     * Adds a variable to the test unless one with the same name exists; an existing one is updated
     * instead and kept. The returned object is the one built here in either case.
     */
    protected Variable addOrUpdateVar(String name, String description, Variable.Type type, String domain,
            Variable.Scope scope) {

        Variable v = new Variable();
        v.setName(name);
        v.setScope(scope);
        v.setDescription(description);
        v.setType(type);
        v.setDomain(domain);

        boolean exists = false;
        for (Variable variable : action.getTest().getVariables()) {
            if (!variable.getName().equals(name)) {
                continue;
            }
            else {
                Variable.Scope varScope = variable.getScope();
                // Scope merge: an Internal variable takes the requested scope, In met with Out (or
                // Out with In) becomes InOut, and any other difference, such as existing InOut
                // asked for In, leaves the scope as it was.
                if (varScope != scope) {
                    if (varScope == Variable.Scope.Internal) {
                        variable.setScope(scope);
                    }
                    else if (varScope.equals(Variable.Scope.In) && scope.equals(Variable.Scope.Out)
                            || varScope.equals(Variable.Scope.Out) && scope.equals(Variable.Scope.In)) {
                        variable.setScope(Variable.Scope.InOut);
                    }
                }
                // A null domain leaves the existing domain unchanged; a non-null one replaces it.
                if (domain != null) {
                    variable.setDomain(domain);
                }
                exists = true;
                break;
            }
        }
        if (!exists) {
            action.getTest().addVariable(v);
        }

        return v;
    }

    /**
     * Adds the actions for a single field to the given container.
     */
    abstract protected void addRealActions(FieldInfo fieldInfo, String variableName, TestActionContainer actionContainer);
    
    /**
     * Depth-first walk over checked applicable children in tree order, so actions come out in the
     * order the tree shows them; an unchecked group skips its whole subtree.
     */
    private void iterateActions(GroupOrFieldInfo info, TestActionContainer actionContainer) {

        for (GroupOrFieldInfo child : info.getApplicableChildren()) {
            if (child.getChecked()) {
                if (child.getFormGroup() != null) {
                    FormGroup fg = child.getFormGroup();

                    // A tab selection is added only for a non-repeating group directly under the
                    // main group, and only when embedded printer selection is on or the main group
                    // puts subgroups on a new page; it comes before the group's own field actions.
                    if (info.getFormGroup().getGroupID().equals("1") && fg.getRepeating().equals("false")
                            && (embeddedPrinterSelection || info.getFormGroup().getSubGroupOnNewPage().equals("true"))) {

                        addSelectFormTab(child, actionContainer);
                    }

                    iterateActions(child, actionContainer);
                }
                else if (child.getFieldInfo() != null) {
                    // The trimmed prefix joins the name with no separator: prefix "ord." and name
                    // "item.code" give "ord.item.code".
                    addRealActions(child.getFieldInfo(),
                            edPrefix.getText().trim() + child.getVariableName(),
                            actionContainer);
                }
            }
        }

    }

    /**
     * Returns the container for the new actions: a new Step inserted at aIndex in the anchor's
     * parent when Generate Step is checked, otherwise the anchor's parent itself. The local action
     * shadows the field, so the anchor is reached through this.action.
     */
    private TestActionContainer addGenStep(int aIndex) {
        // it should return an TestActionContainer.
        TestActionContainer actionContainer = null;
        TestAction action;
        Step step = null;
        if (chkGenStep.getSelection()) {
            step = new Step();
            this.action.getParent().addAction(aIndex, step);
            action = step;
        }
        else {
            action = this.action.getParent();
        }
        actionContainer = (TestActionContainer) action;
        return actionContainer;
    }

    private FormGroup getFormGroupById(String groupID) {
        // Linear search over the session's physical form layout; it returns null when no group has
        // the ID, which is also what ends the sibling walk in addChildren.
        for (FormGroup formGroup : session.Form.getPhysicalFormLayout().getFormGroup()) {
            if (formGroup.getGroupID().equals(groupID)) {
                return formGroup;
            }
        }

        return null;
    }

    /** Whether the chosen session type leaves this form group out. */
    private boolean isHiddenInSession(FormGroup formGroup) {
        // Only the flag of the currently chosen type is read, and only the exact string "false"
        // hides the group.
        return (TYPE_DETAILS.equals(sessionType) && formGroup.getDetailsSession().equals("false"))
                || (TYPE_OVERVIEW.equals(sessionType) && formGroup.getOverviewSession().equals("false"));
    }

    private void addSelectFormTab(GroupOrFieldInfo info, TestActionContainer aActionContainer) {
        // The tab number is 1 plus the count of non-repeating, not hidden groups before info among
        // the root's children; example: root children Device, a repeating group, then info give
        // index 2. Index 1 is the first tab, for which no action is added.
        int tabIndex = 1;

        for (GroupOrFieldInfo child : root.getChildren()) {
            if (child == info) {
                break;
            }
            else if (child.getFormGroup() != null && child.getFormGroup().getRepeating().equals("false")
                    && !isHiddenInSession(child.getFormGroup())) {
                tabIndex++;
            }
        }

        if (tabIndex > 1) {
            SelectFormTab sft = new SelectFormTab();
            sft.setIndex(tabIndex);
            aActionContainer.addAction(actionIndex, sft);

            // Advancing keeps the following field actions after the inserted tab selection.
            actionIndex++;
        }
    }

    private void refreshTree() {
        // validate refreshes the grid before expandAll, so the tree re-reads the applicable
        // children before being expanded.
        validate();

        fieldsTree.expandAll();
    }

    private void validate() {
        // OK is re-enabled first and the node validation disables it on any error; without this
        // reset, an error once corrected would leave OK disabled.
        enableOkButton(true);
        root.validate();
        fieldsTree.refresh();
    }

    private void enableOkButton(boolean enabled) {
        Button button = getButton(IDialogConstants.OK_ID);
        if (button != null) {
            button.setEnabled(enabled);
        }
    }

    /**
     * A tree node that is either a form group (formGroup set) or a field (fieldInfo set); it keeps
     * its parent link, all children regardless of applicability, the check state and the latest
     * validation messages.
     */
    private final class GroupOrFieldInfo {
        private FormGroup formGroup;
        private FieldInfo fieldInfo;
        private String variableName = "";
        /**
         * Every node starts checked, so by default all applicable fields are generated.
         */
        private boolean checked = true;
        private GroupOrFieldInfo parent;
        private List<GroupOrFieldInfo> children = new ArrayList<GroupOrFieldInfo>();
        private List<String> errors = new ArrayList<String>();
        private List<String> warnings = new ArrayList<String>();

        private GroupOrFieldInfo(FormGroup formGroup) {
            this.formGroup = formGroup;

            addChildren();
        }

        private GroupOrFieldInfo(FieldInfo fieldInfo) {
            this.fieldInfo = fieldInfo;

            // Example: description "Item Code (Sales)" becomes "item.code..sales." after the dot
            // replacements, then collapsing double dots and dropping the trailing dot gives
            // "item.code.sales".
            variableName = fieldInfo.getFieldDesc().toLowerCase().trim();
            // An empty description, or one starting with "[", is prefixed by the field name, which
            // is not lower-cased: name "abc" and description "[x]" give "abc [x]", which ends as
            // "abc.x".
            if (variableName.isEmpty() || variableName.startsWith("[")) {
                variableName = fieldInfo.getFieldName() + " " + variableName;
            }
            variableName = variableName.replace(" ", ".");
            variableName = variableName.replace("-", ".");
            variableName = variableName.replace(",", ".");
            variableName = variableName.replace("[", ".");
            variableName = variableName.replace("]", ".");
            variableName = variableName.replace("(", ".");
            variableName = variableName.replace(")", ".");
            // A loop is needed because one replace pass leaves runs of three or more dots still
            // doubled.
            while (variableName.contains("..")) {
                variableName = variableName.replace("..", ".");
            }
            if (variableName.startsWith(".")) {
                variableName = variableName.substring(1);
            }
            if (variableName.endsWith(".")) {
                variableName = variableName.substring(0, variableName.length() - 1);
            }
        }

        /**
         * Builds this group's children once, at construction: synthetic tabs for the main group,
         * then the real subgroups, then this group's fields. Child group nodes build their own
         * subtrees recursively through the constructor.
         */
        private void addChildren() {
            GroupOrFieldInfo parentOfChildren = this;

            // With embedded printer selection the main group gets a synthetic Device tab and,
            // unless its subgroups start on a new page, a synthetic Options tab that becomes the
            // parent of all real subgroups and fields below; both are details-only and
            // non-repeating.
            if (embeddedPrinterSelection && formGroup.getGroupID().equals("1")) {
                FormGroup deviceTab = new FormGroup();
                deviceTab.groupID = "device";
                deviceTab.groupHeader = "Device";
                deviceTab.detailsSession = "true";
                deviceTab.overviewSession = "false";
                deviceTab.repeating = "false";

                GroupOrFieldInfo device = new GroupOrFieldInfo(deviceTab);
                device.parent = this;
                children.add(device);

                if (!formGroup.getSubGroupOnNewPage().equals("true")) {
                    FormGroup optionsTab = new FormGroup();
                    optionsTab.groupID = "options";
                    optionsTab.groupHeader = "Options";
                    optionsTab.detailsSession = "true";
                    optionsTab.overviewSession = "false";
                    optionsTab.repeating = "false";

                    GroupOrFieldInfo options = new GroupOrFieldInfo(optionsTab);
                    options.parent = this;
                    children.add(options);

                    parentOfChildren = options;
                }
            }

            // Subgroups form a chain: start at firstChildGroup and follow nextGroup until an ID
            // finds no group.
            FormGroup childGroup = getFormGroupById(formGroup.firstChildGroup);
            while (childGroup != null) {
                GroupOrFieldInfo child = new GroupOrFieldInfo(childGroup);
                // A virtual group is flattened: its already-built children move up to
                // parentOfChildren and the virtual node itself is dropped.
                if ("true".equals(childGroup.getVirtualGroup())) {
                    for (GroupOrFieldInfo grandChild : child.getChildren()) {
                        grandChild.parent = parentOfChildren;
                        parentOfChildren.children.add(grandChild);
                    }
                }
                else {
                    child.parent = parentOfChildren;
                    parentOfChildren.children.add(child);
                }

                childGroup = getFormGroupById(childGroup.nextGroup);
            }

            // Fields attach by group ID match against this group, so all fields of the main group
            // go under the Options tab when it exists.
            for (FieldInfo fi : sessionFieldInfos) {
                if (fi.getFormField() != null && formGroup.getGroupID().equals(fi.getFormField().getGroupID())) {
                    GroupOrFieldInfo child = new GroupOrFieldInfo(fi);
                    child.parent = parentOfChildren;
                    parentOfChildren.children.add(child);
                }
            }
        }

        public FormGroup getFormGroup() {
            return formGroup;
        }

        public FieldInfo getFieldInfo() {
            return fieldInfo;
        }

        public String getVariableName() {
            return variableName;
        }

        public void setVariableName(String variableName) {
            this.variableName = variableName;
        }

        public boolean getChecked() {
            return checked;
        }

        /**
         * Checking or unchecking cascades to all children, including ones hidden for the current
         * type; checking also marks unchecked ancestors by setting their flag directly, so their
         * other children keep their state. Unchecking never touches ancestors.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;

            for (GroupOrFieldInfo child : children) {
                child.setChecked(checked);
            }

            if (checked) {
                GroupOrFieldInfo ancestor = parent;
                while (ancestor != null && !ancestor.getChecked()) {
                    ancestor.checked = true;
                    ancestor = ancestor.getParent();
                }
            }
        }

        public GroupOrFieldInfo getParent() {
            return parent;
        }

        public List<GroupOrFieldInfo> getChildren() {
            return children;
        }

        /**
         * Filtered fresh on each call rather than cached, so a change of session type or of the
         * hidden-fields box takes effect on the next call.
         */
        public List<GroupOrFieldInfo> getApplicableChildren() {
            List<GroupOrFieldInfo> applicableChildren = new ArrayList<GroupOrFieldInfo>();

            for (GroupOrFieldInfo child : children) {
                if (child.isApplicable()) {
                    applicableChildren.add(child);
                }
            }

            return applicableChildren;
        }

        /**
         * A group is applicable when it is not hidden for the chosen type and at least one child
         * is applicable, which recurses down its subtree; a node with neither a group nor a field
         * with a form field counts as applicable.
         */
        private boolean isApplicable() {
            if (formGroup != null) {
                if (isHiddenInSession(formGroup)) {
                    return false;
                }

                return !getApplicableChildren().isEmpty();
            }
            else if (fieldInfo != null && fieldInfo.getFormField() != null) {
                if (TYPE_DETAILS.equals(sessionType) && fieldInfo.getFormField().getDetailsSession().equals("false")) {
                    return false;
                }
                if (TYPE_OVERVIEW.equals(sessionType) && fieldInfo.getFormField().getOverviewSession().equals("false")) {
                    return false;
                }

                // The additional property must parse as an integer, surrounding spaces allowed, or
                // parseInt throws. Bit 0x8 hides the field in Details and 0x4 in Overview, but
                // only while the hidden-fields box is unchecked; example: 12 hides it in both, 4
                // only in Overview.
                int initialHidden = Integer
                        .parseInt(fieldInfo.getFormField().getAdditionalProperties1().trim());
                if (chkInitiallyHidden != null && !chkInitiallyHidden.getSelection()) {
                    if (TYPE_DETAILS.equals(sessionType) && (initialHidden & 0x8) != 0) {
                        return false;
                    }
                    if (TYPE_OVERVIEW.equals(sessionType) && (initialHidden & 0x4) != 0) {
                        return false;
                    }
                }

                return true;
            }

            return true;
        }

        public String getLabel() {
            if (formGroup != null) {
                // The main group is labelled with the session; if the description lookup throws
                // CoreException, the name alone is used.
                if (formGroup.getGroupID().equals("1")) {
                    try {
                        return session.getName() + " - " + session.getDescription();
                    }
                    catch (CoreException e) {
                        return session.getName();
                    }
                }
                else {
                    // The related label is looked up by the first two characters of the session
                    // name plus the trimmed header; without one the header is used, and the group
                    // ID is appended, e.g. header "General" with ID "3" gives "General - 3".
                    String groupName = action.getTest().getRelatedComponents().getRelatedLabel(
                            session.name.substring(0, 2) + formGroup.getGroupHeader().trim());
                    if (groupName == null) {
                        groupName = formGroup.getGroupHeader().trim();
                    }

                    groupName = groupName + " - " + formGroup.getGroupID();
                    return groupName;
                }
            }
            else if (fieldInfo != null) {
                return fieldInfo.getFieldName() + " - " + fieldInfo.getFieldDesc();
            }
            else {
                return "";
            }
        }

        public void validate() {
            // Starts a fresh pass: the map and set are shared by every node of the walk, so
            // duplicates are found across the whole tree, not only within one group.
            Map<String, String> fieldsByVariables = new HashMap<String, String>();
            Set<String> selectedFields = new HashSet<String>();
            validate(fieldsByVariables, selectedFields);
        }

        private void validate(Map<String, String> fieldsByVariables, Set<String> selectedFields) {
            // Messages are cleared before checking; group nodes forward only to applicable
            // children, so hidden nodes are neither counted nor rechecked.
            errors.clear();
            warnings.clear();

            if (formGroup != null) {
                for (GroupOrFieldInfo child : getApplicableChildren()) {
                    child.validate(fieldsByVariables, selectedFields);
                }
            }
            else if (fieldInfo != null) {
                // Unchecked fields get no messages and do not reserve their name or field.
                if (getChecked()) {
                    // A field selected twice gets only a warning on its second occurrence; OK
                    // stays enabled.
                    if (selectedFields.contains(fieldInfo.getFieldName())) {
                        warnings.add("This field is already selected.");
                    }
                    else {
                        selectedFields.add(fieldInfo.getFieldName());
                    }

                    if (chkGenVar.getSelection()) {
                        if (variableName.isEmpty()) {
                            errors.add("Variable name is not specified.");
                            enableOkButton(false);
                        }
                        else {
                            String fieldName = fieldsByVariables.get(variableName);
                            // The first checked field in tree order claims a name; a later field
                            // with the same name gets the error, e.g. fields A then B both named
                            // "item.code" mark only B. The same field appearing twice may reuse
                            // its own name.
                            if (fieldName == null || fieldName.equals(fieldInfo.getFieldName())) {
                                fieldsByVariables.put(variableName, fieldInfo.getFieldName());
                            }
                            else {
                                errors.add("Variable name is already used for another field.");
                                enableOkButton(false);
                            }
                        }
                    }
                }
            }
        }

        public List<String> getErrors() {
            return errors;
        }

        public List<String> getWarnings() {
            return warnings;
        }
    }
}
