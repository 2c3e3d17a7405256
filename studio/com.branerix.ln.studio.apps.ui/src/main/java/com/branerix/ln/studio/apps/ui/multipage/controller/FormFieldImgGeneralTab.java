/*
 * Builds and refreshes the General tab for an image form field, a four-column grid that edits the
 * name, icon, session flags, drag-and-drop flag, child-fields flag, width and height.
 * updateTabContent pushes values from the FormField returned by formDefinition.getSelection() into
 * the widgets. Text boxes write their value back only when they lose focus, and check boxes write
 * on selection, both into that same selected FormField. The constructor must set the column count
 * before addTabContent lays out widgets, because the spans of 3 and 4 assume four columns.
 * getControl lets problem reporting jump to the text box tied to a problem index.
 */
package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseIconDialog;
import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormField;
import com.branerix.ln.studio.common.core.request.Icon;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.grid.StudioGrid;

import java.util.List;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.Hyperlink;

public class FormFieldImgGeneralTab extends AbstractFormFieldTab {

    private Text txtName;
    private Hyperlink hplIcon;
    private Text txtIcon;
    private Button ckDetailsSession;
    private Button ckOverviewSession;
    private Button ckDragAndDrop;
    private Button ckChildFieldsBehind;
    private Text txtWidth;
    private Text txtHeight;
    private Button btnBrowseComponent;
    private static final String FF_FIELD_NAME = "Field Name:"; //$NON-NLS-1$
    private static final String FF_ICON = "Icon:"; //$NON-NLS-1$
    private static final String FF_DETAILS_SESSION = "Details Session"; //$NON-NLS-1$
    private static final String FF_OVERVIEW_SESSION = "Overview Session"; //$NON-NLS-1$
    private static final String FF_DRAG_AND_DROP = "Drag and Drop"; //$NON-NLS-1$
    private static final String FF_CHILD_FIELDS_BEHIND = "Child Fields Behind"; //$NON-NLS-1$
    private static final String FF_WIDTH = "Width:"; //$NON-NLS-1$
    private static final String FF_HEIGHT = "Height:"; //$NON-NLS-1$

    /**
     * The page composite's layout is assumed to be a GridLayout set up by the parent class. Four
     * columns make the span-4 check boxes take a full row.
     */
    public FormFieldImgGeneralTab(ControllerEditorFormDefinition formDef, final CTabFolder tabFolder) {
        super(formDef, tabFolder, "General"); //$NON-NLS-1$
        GridLayout layout = (GridLayout) this.pageComposite.getLayout();
        layout.numColumns = 4;
    }

    @Override
    public void addTabContent() {
        // Widgets are added to the grid in call order, so this order is the on-screen order.
        this.createIconFieldName();
        this.createIcon();
        this.createDetailsSession();
        this.createOverviewSession();
        this.createDragAndDrop();
        this.createChildFieldsBehind();
        this.createWidthHeight();
    }

    @Override
    public void updateTabContent() {
        // Child-field detection uses the tree item selected in the grid, while the values shown
        // come from the current selection object.
        FormField formField = (FormField) formDefinition.getSelection();
        StudioGrid<TDEParentNode> grid = formDefinition.getGrid();
        TDEParentNode[] nodes = grid.getChildren(formDefinition.getSelectedTreeItem());
        // Child Fields Behind only makes sense when the field has child nodes. For a leaf field
        // the flag is forced to "false" in the model, and the check box is greyed out.
        if (nodes.length > 0) {
            this.ckChildFieldsBehind.setEnabled(true);
        } else {
            formField.childFieldsBehind = String.valueOf(false);
            this.ckChildFieldsBehind.setEnabled(false);
        }

        // The session check boxes may never be created (see createDetailsSession), so each widget
        // is null-checked before use.
        if (this.txtName != null) {
            this.txtName.setText(formField.fieldName);
        }
        if (this.hplIcon != null) {
            // The icon hyperlink is active only when an icon name is set. With an empty name there
            // is nothing to open.
            this.hplIcon.setEnabled(!formField.iconName.isEmpty());
        }
        if (this.txtIcon != null) {
            this.txtIcon.setText(formField.iconName);
        }
        if (this.ckDetailsSession != null) {
            // The flags are stored as strings. Boolean.valueOf returns true only for "true" in any
            // letter case, and false for null or any other text.
            this.ckDetailsSession.setSelection(Boolean.valueOf(formField.detailsSession));
        }
        if (this.ckOverviewSession != null) {
            this.ckOverviewSession.setSelection(Boolean.valueOf(formField.overviewSession));
        }
        if (this.ckDragAndDrop != null) {
            // The Drag and Drop check box is backed by formField.fieldType.
            this.ckDragAndDrop.setSelection(Boolean.valueOf(formField.fieldType));
        }
        if (this.ckChildFieldsBehind != null) {
            this.ckChildFieldsBehind.setSelection(Boolean.valueOf(formField.childFieldsBehind));
        }
        if (this.txtWidth != null) {
            // The Width box shows and edits displayDigitsBefore.
            this.txtWidth.setText(formField.displayDigitsBefore);
        }
        if (this.txtHeight != null) {
            this.txtHeight.setText(formField.displayHeight);
        }
        // The grid is refreshed so that the disabled state or the model change made above shows in
        // the tree.
        grid.refresh();
    }

    private void createIconFieldName() {
        GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
        gd.horizontalSpan = 3;
        this.txtName = formDefinition.createTextBox(pageComposite, FormFieldImgGeneralTab.FF_FIELD_NAME, IFourglStudioDomain.TEXT_FIELD);
        this.txtName.setLayoutData(gd);

        this.txtName.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                // Changes are committed on focus loss, not per keystroke. Nothing is written while
                // modify listeners are disabled.
                if (formDefinition.isEnabledModifyListeners()) {
                    if (txtName.getText() != null) {
                        String newIconFieldName = ((Text) e.getSource()).getText();
                        FormField formField = (FormField) formDefinition.getSelection();
                        // Writing only on a real change keeps the editor from being marked dirty
                        // when the user merely tabs through the field.
                        if (!formField.fieldName.equals(newIconFieldName)) {
                            formField.fieldName = newIconFieldName;
                            formDefinition.markDirty(true);
                            formDefinition.updateFormFieldDetailsAndTreeItem(formField);
                        }
                    }
                }
            }
        });
    }

    private void createIcon() {
        this.hplIcon = formDefinition.createHyperlink(pageComposite, FormFieldImgGeneralTab.FF_ICON);
        this.hplIcon.addHyperlinkListener(new IHyperlinkListener() {

            @Override
            public void linkExited(HyperlinkEvent e) {
            }

            @Override
            public void linkEntered(HyperlinkEvent e) {
            }

            @Override
            public void linkActivated(HyperlinkEvent e) {
                // Looks up the related icon by package and the icon name currently in the text
                // box, not the stored model value.
                Icon icon = formDefinition.getEditor().getRelatedComponents().getRelatedIcon(getPackage(), txtIcon.getText());
                if (icon != null) {
                    if (!"".equals(icon.getAdditionalFile())) { //$NON-NLS-1$
                        // Only storage-based editor inputs can supply the IStorage that
                        // openComponentEditor needs. With other inputs the click does nothing.
                        if (formDefinition.getEditorInput() instanceof IStorageEditorInput) {
                            try {
                                IStorage storage = ((IStorageEditorInput) formDefinition.getEditorInput()).getStorage();
                                LNStudioCommonUIPlugin.getDefault().openComponentEditor(storage, icon.getAdditionalFile(),
                                    FourglStudioFileExtensions.ComponentFileType.Additional, formDefinition.getProject(), false);
                            } catch (CoreException e1) {
                                // Failure to open the editor is only logged. The click has no
                                // other visible effect.
                                FourglstudioUiPlugin.log(e1.getStatus());
                            }
                        }
                    }
                }
            }

        });
        this.txtIcon = formDefinition.createTextBox(pageComposite, null, IFourglStudioDomain.TEXT_FIELD);
        GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
        this.txtIcon.setLayoutData(gd);
        this.txtIcon.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                if (formDefinition.isEnabledModifyListeners()) {
                    if (txtIcon.getText() != null) {
                        String newIconName = ((Text) e.getSource()).getText();
                        FormField formField = (FormField) formDefinition.getSelection();
                        // An icon change also re-validates the icon name and refreshes the
                        // problems view, so an invalid or corrected name is reported at once.
                        if (!formField.iconName.equals(newIconName)) {
                            formField.iconName = newIconName;
                            getValidateFormField().validateIconName();
                            formDefinition.refreshProblems();
                            formDefinition.markDirty(true);
                            formDefinition.updateFormFieldDetailsAndTreeItem(formField);
                        }
                    }
                }
            }
        });
        this.btnBrowseComponent = formDefinition.createButton(pageComposite, "Browse...");

        this.btnBrowseComponent.addSelectionListener(this.getBrowseIconListener());
    }

    private void createDetailsSession() {
        // The Details Session and Overview Session boxes exist only for maintain or display
        // sessions. Otherwise the field stays null.
        if (!this.isMaintainOrDisplaySession()) {
            return;
        }
        this.ckDetailsSession = formDefinition.createCheckBox(pageComposite, FormFieldImgGeneralTab.FF_DETAILS_SESSION);
        GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
        gd.horizontalSpan = 4;
        this.ckDetailsSession.setLayoutData(gd);
        // Checked by default, but updateTabContent later overwrites this with the model value.
        this.ckDetailsSession.setSelection(true);
        this.ckDetailsSession.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                // Check box listeners are gated on isAllowedToModifyTDE and store "true" or
                // "false" through String.valueOf. Unlike the text boxes, they do not call
                // markDirty or updateFormFieldDetailsAndTreeItem.
                if (formDefinition.isAllowedToModifyTDE()) {
                    FormField formField = (FormField) formDefinition.getSelection();
                    boolean selected = ((Button) e.getSource()).getSelection();
                    formField.detailsSession = String.valueOf(selected);
                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
            }
        });
    }

    private void createOverviewSession() {
        if (!this.isMaintainOrDisplaySession()) {
            return;
        }
        this.ckOverviewSession = formDefinition.createCheckBox(pageComposite, FormFieldImgGeneralTab.FF_OVERVIEW_SESSION);
        GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
        gd.horizontalSpan = 4;
        this.ckOverviewSession.setLayoutData(gd);
        this.ckOverviewSession.setSelection(true);
        this.ckOverviewSession.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                if (formDefinition.isAllowedToModifyTDE()) {
                    FormField formField = (FormField) formDefinition.getSelection();
                    boolean selected = ((Button) e.getSource()).getSelection();
                    formField.overviewSession = String.valueOf(selected);
                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
            }
        });
    }

    private void createDragAndDrop() {
        this.ckDragAndDrop = formDefinition.createCheckBox(pageComposite, FormFieldImgGeneralTab.FF_DRAG_AND_DROP);
        GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
        gd.horizontalSpan = 4;
        this.ckDragAndDrop.setLayoutData(gd);
        this.ckDragAndDrop.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                if (formDefinition.isAllowedToModifyTDE()) {
                    FormField formField = (FormField) formDefinition.getSelection();
                    boolean selected = ((Button) e.getSource()).getSelection();
                    formField.fieldType = String.valueOf(selected);
                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
            }
        });
    }

    private void createChildFieldsBehind() {
        this.ckChildFieldsBehind = formDefinition.createCheckBox(pageComposite, FormFieldImgGeneralTab.FF_CHILD_FIELDS_BEHIND);
        GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
        gd.horizontalSpan = 4;
        this.ckChildFieldsBehind.setLayoutData(gd);
        this.ckChildFieldsBehind.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                if (formDefinition.isAllowedToModifyTDE()) {
                    FormField formField = (FormField) formDefinition.getSelection();
                    boolean selected = ((Button) e.getSource()).getSelection();
                    formField.childFieldsBehind = String.valueOf(selected);
                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
            }
        });
    }

    private void createWidthHeight() {
        this.txtWidth =
            formDefinition.createTextBox(pageComposite, FormFieldImgGeneralTab.FF_WIDTH, IFourglStudioDomain.DOMAIN_LENGTH);
        this.txtHeight = formDefinition.createTextBox(pageComposite, FormFieldImgGeneralTab.FF_HEIGHT, IFourglStudioDomain.DOMAIN_LENGTH);
        GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
        // Width and height each use their own span-3 layout data, so each text box fills the rest
        // of its row.
        gd.horizontalSpan = 3;
        this.txtWidth.setLayoutData(gd);
        this.txtWidth.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                // There is no null check on the text here. The new width is copied as entered, and
                // no numeric validation happens in this tab.
                if (formDefinition.isEnabledModifyListeners()) {
                    String newWidth = ((Text) e.getSource()).getText();
                    FormField formField = (FormField) formDefinition.getSelection();
                    if (!formField.displayDigitsBefore.equals(newWidth)) {
                        formField.displayDigitsBefore = newWidth;
                        formDefinition.markDirty(true);
                        formDefinition.updateFormFieldDetailsAndTreeItem(formField);
                    }
                }
            }
        });
        GridData gdHeight = new GridData(SWT.FILL, SWT.NONE, true, false);
        gdHeight.horizontalSpan = 3;
        this.txtHeight.setLayoutData(gdHeight);
        this.txtHeight.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                if (formDefinition.isEnabledModifyListeners()) {
                    String newHeight = ((Text) e.getSource()).getText();
                    FormField formField = (FormField) formDefinition.getSelection();
                    if (!formField.displayHeight.equals(newHeight)) {
                        formField.displayHeight = newHeight;
                        formDefinition.markDirty(true);
                        formDefinition.updateFormFieldDetailsAndTreeItem(formField);
                    }
                }
            }
        });
    }

    private SelectionListener getBrowseIconListener() {

        // The dialog only opens when the TDE may be modified.
        SelectionListener sl = new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                if (formDefinition.isAllowedToModifyTDE()) {
                    FormFieldImgGeneralTab.this.openBrowseIconDialog();
                }
            }
        };

        return sl;
    }

    private void openBrowseIconDialog() {
        BrowseIconDialog brwIconsDialog = new BrowseIconDialog(formDefinition.getProject());
        brwIconsDialog.setErpPackage(this.getPackage());
        // The search pattern is the package prefix joined directly to the current icon text. For
        // example, package "tc" and text "abc" search for "tcabc".
        brwIconsDialog.setSearchPattern(this.getPackage() + this.txtIcon.getText());
        // Cancelling the dialog, or getting a null result, leaves the icon name unchanged.
        if (brwIconsDialog.open() == Window.OK) {
            List<String> selectedItem = brwIconsDialog.getReturnObject();
            if (selectedItem != null) {
                FormField formField = (FormField) formDefinition.getSelection();
                // Only the first returned entry is used as the new icon name.
                formField.iconName = selectedItem.get(0);
                // Validation runs before refreshProblems so that the problems view reflects the
                // new name. The text box itself is updated only through
                // updateFormFieldDetailsAndTreeItem or a later updateTabContent.
                getValidateFormField().validateIconName();
                formDefinition.markDirty(true);
                formDefinition.updateFormFieldDetailsAndTreeItem(formField);
                formDefinition.refreshProblems();
            }
        }
    }

    @Override
    public Control getControl(int problemIndex) {
        // Maps problem indices 2, 4, 8 and 10 to the width, height, name and icon boxes. Any other
        // index, such as 0, returns null, meaning this tab has no widget for that problem.
        switch (problemIndex) {

            case 2:
                return this.txtWidth;
            case 4:
                return this.txtHeight;
            case 8:
                return this.txtName;
            case 10:
                return this.txtIcon;
            default:
                return null;
        }
    }

    /**
     * This tab changes no enablement here. Child Fields Behind enabling is handled in
     * updateTabContent.
     */
    @Override
    public void handleEnabling() {

    }

}
