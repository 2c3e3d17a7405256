/*
 * Builds a wizard page where the user picks libraries for a new project and names its output and
 * model folders. createControl lays out a library group (a link-or-copy radio choice and a table
 * of library paths with add and remove buttons) above a folder group with two text fields. The
 * table viewer shows childLibraries, which starts from the default-library preferences and is then
 * changed by addChild and removeChild, each followed by a refresh. When either folder field loses
 * focus, validatePage runs through the page's own FocusListener and sets the error message and
 * completion state. The public getters read the widgets and the list, so they only work after
 * createControl has run.
 */
package com.branerix.ln.studio.intg.ui.project;

import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.preferences.DefaultLibrariesPreferencePage;
import com.branerix.ln.studio.intg.ui.preferences.IStudioPreferenceStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/**
 * Wizard page defining the project settings.
 */

public class StudioProjectSettingsPage extends WizardPage implements FocusListener {

    /** Preference store. */
    private final IStudioPreferenceStore preferenceStore = new IStudioPreferenceStore();

    /**
     * Width hint in pixels for both folder text fields; FILL_HORIZONTAL still lets them stretch
     * past it.
     */
    private static final int TEXT_FIELD_WIDTH = 50;

    /** Output text field. */
    private Text outputNameField;
    /** Model text field. */
    private Text modelNameField;

    /** Child table. */
    private Table childTable;
    /** Add push button. */
    private Button addButton;
    /** Remove push button. */
    private Button removeButton;
    /** Link libraries radio button. */
    private Button linkButton;
    /** Copy libraries radio button. */
    private Button copyButton;
    /** Child table viewer. */
    private TableViewer tableViewer;
    /** Child name column. */
    private TableColumn childNameColumn;
    /** Description column. */
    private TableColumn childDescriptionColumn;

    /**
     * These strings serve both as the column header texts and as the viewer's column properties:
     * index 0 is the empty header of the icon column, 1 the name column, 2 the path column, and
     * RelationCellModifier compares properties against these same strings.
     */
    private static String[] childNames = new String[] { "",
            IStudioUIPlugin.getString("IStudioPropertyPage.LibraryName"),
            IStudioUIPlugin.getString("IStudioPropertyPage.LibraryPath"), };

    /**
     * Backing list of the table viewer: ArrayContentProvider reads it as input, so every change to
     * it must be followed by tableViewer.refresh() before it shows in the table.
     */
    private List<IPath> childLibraries = new ArrayList<IPath>();

    /**
     * @param aPageName
     *            .
     */
    public StudioProjectSettingsPage(String aPageName) {
        super(aPageName);
        // Title and description come from the plugin's resource strings.
        super.setTitle(IStudioUIPlugin.getString("IStudioPropertyPage.ProjectPropertiesTitle"));
        super.setDescription(IStudioUIPlugin.getString("IStudioPropertyPage.ProjectPropertiesDescription"));

    }

    /**
     * @param anParent
     *            .
     */
    public void createControl(Composite anParent) {
        // One call builds the whole page; createDestinationGroup ends with setControl, which hands
        // the root composite to the wizard.
        createDestinationGroup(anParent);
    }

    /**
     * Create the widget that allows the user to choose libraries to add to the
     * project.
     * 
     * @param parent
     *            .
     */
    protected final void createDestinationGroup(Composite parent) {
        Composite parentGroup = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        parentGroup.setLayout(layout);
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        parentGroup.setLayoutData(data);
        parentGroup.setFont(parent.getFont());

        // In this one-column grid, creation order is the visual order: libraries first, then a
        // spacer row, then the folder fields.
        addLibraryList(parentGroup);

        // Add an empty label as a spacer
        new Label(parentGroup, SWT.NONE);

        addFolderGroup(parentGroup);
        // WizardPage shows whatever composite is given here, so this must be the root built above
        // and not one of its children.
        setControl(parentGroup);
    }

    private void addFolderGroup(Composite parentGroup) {
        Font font = parentGroup.getFont();
        Group group = new Group(parentGroup, SWT.SHADOW_NONE);
        group.setText(IStudioUIPlugin.getString("IStudioPropertyPage.FolderLabel"));
        group.setFont(font);
        GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        group.setLayout(layout);
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        group.setLayoutData(data);

        Composite composite = new Composite(group, SWT.NULL);
        layout = new GridLayout();
        layout.numColumns = 2;
        composite.setLayout(layout);
        data = new GridData(GridData.FILL_HORIZONTAL);
        composite.setLayoutData(data);
        composite.setFont(font);

        // Output Folder
        Label label;

        label = new Label(composite, SWT.NONE);
        label.setText(IStudioUIPlugin.getString("IStudioPropertyPage.OutputFolderLabel"));
        label.setFont(font);

        outputNameField = new Text(composite, SWT.BORDER | SWT.SINGLE);

        data = new GridData(GridData.FILL_HORIZONTAL);
        data.widthHint = TEXT_FIELD_WIDTH;
        outputNameField.setLayoutData(data);
        outputNameField.setFont(font);
        // The page itself is the focus listener for both fields, so leaving either one triggers
        // validatePage through focusLost.
        outputNameField.addFocusListener(this);

        // Model Folder
        label = new Label(composite, SWT.NONE);
        label.setText(IStudioUIPlugin.getString("IStudioPropertyPage.ModelFolderLabel"));
        label.setFont(font);

        modelNameField = new Text(composite, SWT.BORDER | SWT.SINGLE);

        data = new GridData(GridData.FILL_HORIZONTAL);
        data.widthHint = TEXT_FIELD_WIDTH;
        modelNameField.setLayoutData(data);
        modelNameField.setFont(font);
        modelNameField.addFocusListener(this);

        // Set values
        outputNameField.setText(preferenceStore.getString("outputFolder", "output"));
        // Both fields start from the store keys outputFolder and modelFolder, with "output" and
        // "model" passed as the second argument; these values are not validated until a field
        // loses focus.
        modelNameField.setText(preferenceStore.getString("modelFolder", "model"));
    }

    private void addLibraryList(Composite parentGroup) {

        Font font = parentGroup.getFont();
        Group group = new Group(parentGroup, SWT.SHADOW_NONE);
        group.setText(IStudioUIPlugin.getString("IStudioPropertyPage.LibraryLabel"));
        group.setFont(font);
        GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        group.setLayout(layout);
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        group.setLayoutData(data);

        // One preference decides which radio button starts selected, and copy gets its negation,
        // so exactly one is on; being in the same Group, SWT keeps the two exclusive afterwards.
        boolean linkLibraries = DefaultLibrariesPreferencePage.getLinkLibraries();

        linkButton = new Button(group, SWT.RADIO);
        linkButton.setText(IStudioUIPlugin.getString("IStudioPropertyPage.LinkLibrary"));
        linkButton.setSelection(linkLibraries);
        linkButton.setFont(font);

        copyButton = new Button(group, SWT.RADIO);
        copyButton.setText(IStudioUIPlugin.getString("IStudioPropertyPage.CopyLibrary"));
        copyButton.setSelection(!linkLibraries);
        copyButton.setFont(font);

        // 2 columns: table - buttons
        Composite composite = new Composite(group, SWT.NULL);
        layout = new GridLayout();
        layout.numColumns = 2;
        composite.setLayout(layout);
        data = new GridData(GridData.FILL_HORIZONTAL);
        composite.setLayoutData(data);
        composite.setFont(font);

        // ////
        // Child list
        // ////
        childTable = new Table(composite, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);
        childTable.setHeaderVisible(true);
        childTable.setLinesVisible(true);
        data = new GridData(GridData.FILL_HORIZONTAL);
        // The table gets fixed size hints of 300 by 100 pixels; SWT.MULTI above lets several rows
        // be selected and removed together.
        data.heightHint = 100;
        data.widthHint = 300;
        childTable.setLayoutData(data);

        // ////
        // Buttons menu
        // ////
        Composite menu = new Composite(composite, SWT.NULL);
        layout = new GridLayout();
        layout.numColumns = 1;
        menu.setLayout(layout);
        menu.setFont(font);
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_BEGINNING);
        data.widthHint = 80;
        menu.setLayoutData(data);

        // add button
        addButton = new Button(menu, SWT.CENTER);
        addButton.setText(IStudioUIPlugin.getString("IStudioPropertyPage.addLabel"));
        addButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                addChild();
            };
        });
        data = new GridData(GridData.GRAB_HORIZONTAL);
        data.widthHint = 80;
        addButton.setLayoutData(data);

        // remove button
        removeButton = new Button(menu, SWT.CENTER);
        removeButton.setText(IStudioUIPlugin.getString("IStudioPropertyPage.deleteLabel"));
        // Remove starts disabled because nothing is selected yet; the selection listener added
        // further down switches it on and off.
        removeButton.setEnabled(false);
        removeButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                removeChild();
            };
        });
        data = new GridData(GridData.GRAB_HORIZONTAL);
        data.widthHint = 80;
        removeButton.setLayoutData(data);

        // Create columns
        TableColumn column;
        column = new TableColumn(childTable, SWT.NONE);
        column.setText(childNames[0]);
        // The first column holds only the library icon and keeps this fixed 20-pixel width; the
        // resize handler never touches it.
        column.setWidth(20);

        childNameColumn = new TableColumn(childTable, SWT.NONE);
        childNameColumn.setText(childNames[1]);

        childDescriptionColumn = new TableColumn(childTable, SWT.NONE);
        childDescriptionColumn.setText(childNames[2]);

        // Create the table viewer
        tableViewer = new TableViewer(childTable);
        // Hash lookup lets the viewer find items by element through equals and hashCode during
        // refresh and selection.
        tableViewer.setUseHashlookup(true);
        tableViewer.setColumnProperties(childNames);

        // Assign the content provide
        tableViewer.setContentProvider(new ArrayContentProvider());

        tableViewer.setLabelProvider(new ChildLabelProvider());

        for (String lib : DefaultLibrariesPreferencePage.getDefaultLibraries()) {
            // Each default library string from preferences becomes a Path, so every entry in the
            // list is a path.
            childLibraries.add(new Path(lib));
        }

        tableViewer.setInput(childLibraries);
        tableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent event) {
                // Remove stays enabled only while at least one row is selected.
                removeButton.setEnabled(!tableViewer.getSelection().isEmpty());
            }
        });

        // The editors array is indexed like childNames; slot 0 stays null so the icon column has
        // no editor, and because canModify returns false no editor opens anyway.
        CellEditor[] editors = new CellEditor[childNames.length];
        editors[1] = new TextCellEditor(childTable);
        editors[2] = new TextCellEditor(childTable);
        tableViewer.setCellEditors(editors);

        childTable.addControlListener(new ControlAdapter() {
            public void controlResized(ControlEvent e) {
                int nbColumn = 10;
                // The 20 pixels taken off match the icon column. Example: a table 320 wide gives
                // width 300 and part 30, so the name column gets 90 and the path column 300 - 5 -
                // 90 = 205.
                int width = childTable.getSize().x - 20;
                int part = width / nbColumn;

                childNameColumn.setWidth(part * 3);
                childDescriptionColumn.setWidth(part * nbColumn - 5 - part * 3);
            }
        });

        tableViewer.setCellModifier(new RelationCellModifier());

    }

    /**
     * Remove the selected libraries from the table.
     */
    protected void removeChild() {
        // The selection holds the Path elements themselves, because the viewer's input is
        // childLibraries.
        IStructuredSelection sel = (IStructuredSelection) tableViewer.getSelection();

        if (sel.isEmpty()) {
            return;
        }

        // Each selected element is removed by equals; index keeps the position the last processed
        // element had before its removal.
        Iterator iter = sel.iterator();
        int index = -1;
        while (iter.hasNext()) {
            Object o = iter.next();
            index = childLibraries.indexOf(o);
            childLibraries.remove(o);
        }

        tableViewer.refresh();

        // Try to keep the selection
        if (sel.size() == 1 && index >= 0) {
            // Clamps index when the last row was removed. Example: three rows, remove row 2, the
            // table now has 2 items, so index becomes 1 and the new last row is selected.
            if (index >= tableViewer.getTable().getItems().length) {
                index = tableViewer.getTable().getItems().length - 1;
            }
            tableViewer.getTable().setSelection(index);
        }

    }

    /**
     * Add the libraries chosen in a file dialog to the table.
     */
    protected void addChild() {
        // The BI extension is used both as the dialog filter and as the check on each returned
        // file name.
        String biExt = ModelType.BI.getExtension();

        FileDialog selectionDialog = new FileDialog(getShell(), SWT.MULTI);
        selectionDialog.setText(IStudioUIPlugin.getString("LinkBI.link"));
        selectionDialog.setFilterExtensions(new String[] { "*." + biExt });

        // open returns null when the dialog is cancelled, and then the list and table stay
        // unchanged.
        if (selectionDialog.open() != null) {
            // Compute the path as it is relative to the file system

            Path path = new Path(selectionDialog.getFilterPath());
            String fileName = null;

            // getFileNames gives names relative to the dialog's filter path, so each one is
            // appended to that directory; a name without the BI extension is skipped.
            for (int i = 0; i < selectionDialog.getFileNames().length; i++) {
                fileName = selectionDialog.getFileNames()[i];
                if (fileName != null && fileName.endsWith("." + biExt)) {
                    IPath filePath = path.append(fileName);

                    childLibraries.add(filePath);
                }
            }

            tableViewer.refresh();
            // Selects the last row, which holds the last file added, or the previous last row if
            // no file passed the check.
            tableViewer.getTable().setSelection(childLibraries.size() - 1);

        }
    }

    /**
     * @return String .
     */

    public String getOutputFolder() {
        return outputNameField.getText();
    }

    /**
     * @return String .
     */

    public String getModelFolder() {
        return modelNameField.getText();
    }

    /**
     * @return List<IPath>
     */
    public List<IPath> getLibraries() {
        // Returns the same list the table shows, not a copy, so changes made by a caller reach the
        // table's input.
        return childLibraries;
    }

    /**
     * @return boolean.
     */
    public boolean linkLibraries() {
        // Only the link button is read; copy is its complement within the radio group.
        return linkButton.getSelection();
    }

    /**
     * Validate the page.
     * 
     */
    private void validatePage() {
        boolean validPage = true;

        String modelFolder = getModelFolder();
        String outputFolder = getOutputFolder();

        // A field that is empty or blank after trimming counts as not filled.
        if (modelFolder == null || modelFolder.trim().equals("")) {
            setErrorMessage(IStudioUIPlugin.getString("StudioProjectSettingsPage.ModelFolderNotFilled"));
            validPage = false;
        }
        if (outputFolder == null || outputFolder.trim().equals("")) {
            // If both fields are blank, this message replaces the model-folder one, since the last
            // setErrorMessage call wins.
            setErrorMessage(IStudioUIPlugin.getString("StudioProjectSettingsPage.OutputFolderNotFilled"));
            validPage = false;
        }

        // Runs only when both fields are filled and compares the raw strings by prefix, so "model"
        // with "model" or "out" with "output" is a conflict, while "model" with "output" is not.
        if (validPage && (modelFolder.startsWith(outputFolder) || outputFolder.startsWith(modelFolder))) {
            setErrorMessage(IStudioUIPlugin.getString("StudioProjectSettingsPage.ModelAndOutputFolderConflicting"));
            validPage = false;
        }

        // The Next and Finish buttons follow this flag; the error text is cleared only when the
        // page is valid.
        setPageComplete(validPage);

        if (validPage) {
            setErrorMessage(null);
        }
    }

    /**
     * @see FocusListener#focusLost(FocusEvent).
     * @param anE .
     */
    public void focusLost(FocusEvent anE) {
        // Validation runs only here, each time a folder field loses focus.
        validatePage();
    }

    /**
     * @see FocusListener#focusGained(FocusEvent).
     * @param anE .
     */
    public void focusGained(FocusEvent anE) {
        // Do nothing

    }

    /** Child label provider. */
    static class ChildLabelProvider extends LabelProvider implements ITableLabelProvider {
        /**
         * @param element
         *            .
         * @param columnIndex
         *            .
         * @return String .
         */
        public String getColumnText(Object element, int columnIndex) {
            // Casting to Path assumes every table element is a Path.
            Path relation = (Path) element;

            switch (columnIndex) {
            case 1:
                // Example: for a path ending in a/b/lib.bi, column 1 shows lib.bi and column 2
                // shows the parent directory a/b in the platform's separator form.
                return relation.lastSegment();
            case 2:
                return relation.removeLastSegments(1).toOSString();
            default:
                return "";
            }
        }

        /**
         * @param element
         *            .
         * @param columnIndex
         *            .
         * @return Image .
         */
        public Image getColumnImage(Object element, int columnIndex) {

            if (columnIndex == 0) {
                // Only the first column shows an image, the bi.gif icon from the plugin; the other
                // columns show none.
                return IStudioUIPlugin.getImage("bi.gif");
            }
            return null;
        }

    }

    /** The Cell Modifier. */
    private class RelationCellModifier implements ICellModifier {
        /**
         * No column can be modified.
         * 
         * @param element
         *            .
         * @param property
         *            .
         * @return boolean.
         */
        public boolean canModify(Object element, String property) {
            // Returning false for every element and property means the viewer never starts an
            // edit, so no cell editor opens.
            return false;
        }

        /**
         * @param element
         *            .
         * @param property
         *            .
         * @return Object .
         */
        public Object getValue(Object element, String property) {
            if (element instanceof Path) {
                Path relation = (Path) element;

                if (property.equals(childNames[0])) {
                    return "";
                } else if (property.equals(childNames[1])) {
                    String directory = "";
                    // Joins all segments except the last with a trailing slash: segments a, b,
                    // lib.bi give "a/b/".
                    for (int i = 0; i < relation.segments().length - 1; i++) {
                        directory += relation.segment(i) + '/';
                    }
                    return directory;
                } else if (property.equals(childNames[2])) {
                    return relation.segments().toString();
                }
            }
            return "";
        }

        /**
         * Modify a value.
         * 
         * @param element
         *            .
         * @param property
         *            .
         * @param value
         *            .
         */
        public void modify(Object element, String property, Object value) {
            // do nothing
        }

    }

}
