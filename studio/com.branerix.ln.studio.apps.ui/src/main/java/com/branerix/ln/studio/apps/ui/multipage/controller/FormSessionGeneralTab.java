/*
 * Builds the General tab of the controller form editor: a read-only description line plus session
 * checkboxes that edit form group "1" of the TDE. Maintain or display sessions get five
 * checkboxes. Other sessions get only the overview subgroup checkbox, so the other fields stay
 * null and every later use checks them. Each listener writes its checkbox into the group and then
 * calls handleEnabling. updateTabContent copies the model back into the widgets, and
 * handleEnabling decides from the current selections which checkboxes may be changed.
 */
package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.ln.studio.common.core.model.tde.FormTDEUtil;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormGroup;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public class FormSessionGeneralTab extends AbstractFormFieldTab {

    /**
     * ID passed to getGroupByID; every checkbox on this tab reads and writes this one group.
     */
    private static final String GROUP_ONE = "1";
    private Label description;
    private Button detailsSession;
    private Button overviewSession;
    private Button detailsSessionSubgroupsNewPage;
    private Button overviewSessionSubgroupsNewPage;
    private Button richView;

    public FormSessionGeneralTab(ControllerEditorFormDefinition formDef, CTabFolder tabFolder) {
        super(formDef, tabFolder, "General");
    }

    @Override
    public void addTabContent() {
        // Created first for every session type, so it sits at the top; the checkboxes follow in
        // creation order on pageComposite.
        description = createDescription();

        // Only these session types show the overview, details, rich view and details subgroup
        // checkboxes; for other sessions those fields stay null.
        if (isMaintainOrDisplaySession()) {
            overviewSession = createOverviewSession();
            detailsSession = createDetailsSession();
            richView = createRichView();
            detailsSessionSubgroupsNewPage = createDetailsSessionSubgroupsNewPage();
        }
        // Created for every session type and last, so it appears below the other checkboxes.
        overviewSessionSubgroupsNewPage = createOverviewSessionSubgroupsNewPage();
    }

    private Button createRichView() {
        Button button = formDefinition.createCheckBox(pageComposite, "Rich view");
        // A horizontal span of 3 gives the checkbox a full row, the same width as the description
        // caption plus its two-column value.
        button.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 3, 1));
        button.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                // The model is written only when the editor allows TDE changes and group "1"
                // exists; otherwise the model is left unchanged.
                if (formDefinition.isAllowedToModifyTDE()) {
                    FormGroup groupOne = getGroupOne();
                    if (groupOne != null) {
                        boolean selected = ((Button) e.getSource()).getSelection();
                        // Stores the selection as a boolean at misc option index 2 of the group,
                        // the same index updateTabContent reads back.
                        FormTDEUtil.setMiscOptionBytesAsBoolean(groupOne, 2, selected);
                        // Enablement is re-evaluated after each change so that dependent
                        // checkboxes follow at once.
                        handleEnabling();
                    }
                }
            }
            public void widgetDefaultSelected(SelectionEvent e) { }
        });
        return button;
    }

    private Button createOverviewSessionSubgroupsNewPage() {
        Button button = null;
        // The caption names the Overview side only when a Details counterpart is also shown, that
        // is, for maintain or display sessions.
        if (isMaintainOrDisplaySession()) {
            button = formDefinition.createCheckBox(pageComposite, "Subgroups on New Page (Overview)");
        }
        else {
            button = formDefinition.createCheckBox(pageComposite, "Subgroups on New Page");
        }
        button.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 3, 1));
        button.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                if (formDefinition.isAllowedToModifyTDE()) {
                    FormGroup groupOne = getGroupOne();
                    if (groupOne != null) {
                        boolean selected = ((Button) e.getSource()).getSelection();
                        // Misc option index 4, which updateTabContent reads back for this
                        // checkbox.
                        FormTDEUtil.setMiscOptionBytesAsBoolean(groupOne, 4, selected);
                        handleEnabling();
                    }
                }
            }
            public void widgetDefaultSelected(SelectionEvent e) { }
        });
        return button;
    }

    private Button createDetailsSessionSubgroupsNewPage() {
        Button button = formDefinition.createCheckBox(pageComposite, "Subgroups on New Page (Details)");
        button.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 3, 1));
        button.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                if (formDefinition.isAllowedToModifyTDE()) {
                    FormGroup groupOne = getGroupOne();
                    if (groupOne != null) {
                        boolean selected = ((Button) e.getSource()).getSelection();
                        // Saved as the text "true" or "false"; updateTabContent turns it back into
                        // a boolean with Boolean.valueOf.
                        groupOne.subGroupOnNewPage = String.valueOf(selected);
                        handleEnabling();
                    }
                }
            }
            public void widgetDefaultSelected(SelectionEvent e) { }
        });
        return button;
    }

    private Button createOverviewSession() {
        Button button = formDefinition.createCheckBox(pageComposite, "Overview Session");
        button.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 3, 1));
        button.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                if (formDefinition.isAllowedToModifyTDE()) {
                    FormGroup groupOne = getGroupOne();
                    if (groupOne != null) {
                        boolean selected = ((Button) e.getSource()).getSelection();
                        // Stored as text like the other session flags and read back with
                        // Boolean.valueOf.
                        groupOne.overviewSession = String.valueOf(selected);
                        handleEnabling();
                    }
                }
            }
            public void widgetDefaultSelected(SelectionEvent e) { }
        });
        return button;
    }

    private Button createDetailsSession() {
        Button button = formDefinition.createCheckBox(pageComposite, "Details Session");
        button.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 3, 1));
        button.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                if (formDefinition.isAllowedToModifyTDE()) {
                    FormGroup groupOne = getGroupOne();
                    if (groupOne != null) {
                        boolean selected = ((Button) e.getSource()).getSelection();
                        // Same text form as overviewSession; handleEnabling uses the checkbox
                        // state to enable the details subgroup option.
                        groupOne.detailsSession = String.valueOf(selected);
                        handleEnabling();
                    }
                }
            }
            public void widgetDefaultSelected(SelectionEvent e) { }
        });
        return button;
    }

    @Override
    public void updateTabContent() {
        // The description comes from the Form of the TDE, which must be a DR_Controller for this
        // cast to succeed.
        description.setText(((DR_Controller) formDefinition.getTDE()).Form.description);

        // If group "1" is missing, no checkbox is touched and each keeps its previous state.
        FormGroup groupOne = getGroupOne();
        if (groupOne != null) {
            if (detailsSession != null) {
                // Boolean.valueOf yields true only for the text "true", ignoring case, so null or
                // any other value shows as unchecked.
                detailsSession.setSelection(Boolean.valueOf(groupOne.detailsSession));
            }

            if (overviewSession != null) {
                overviewSession.setSelection(Boolean.valueOf(groupOne.overviewSession));
            }

            if (detailsSessionSubgroupsNewPage != null) {
                detailsSessionSubgroupsNewPage.setSelection(Boolean.valueOf(groupOne.subGroupOnNewPage));
            }

            if (overviewSessionSubgroupsNewPage != null) {
                // The two misc-option checkboxes read indices 4 and 2, the same indices their
                // listeners write.
                overviewSessionSubgroupsNewPage.setSelection(FormTDEUtil.getMiscOptionBytesAsBoolean(groupOne, 4));
            }

            if (richView != null) {
                richView.setSelection(FormTDEUtil.getMiscOptionBytesAsBoolean(groupOne, 2));
            }
        }
    }

    @Override
    public void handleEnabling() {
        FormGroup groupOne = getGroupOne();
        if (groupOne != null) {
            if (detailsSessionSubgroupsNewPage != null) {
                // Details subgroups can be changed only while Details Session is checked;
                // unchecking Details Session disables the checkbox but leaves its stored value as
                // it was.
                detailsSessionSubgroupsNewPage.setEnabled(detailsSession != null && detailsSession.getSelection() == true);
            }

            if (overviewSessionSubgroupsNewPage != null) {
                // Enable "Subgroups on New Page" checkbox on Overview Tab for all sessions except Maintain or Display Session
                // For Maintain or Display Session, enable the checkbox only when "Overview Session" is checked
                overviewSessionSubgroupsNewPage.setEnabled(!isMaintainOrDisplaySession() ||
                        (overviewSession != null && overviewSession.getSelection() == true));
            }

            if (richView != null) {
                // Rich view depends on Overview Session; outside maintain or display sessions
                // richView is null and this step is skipped.
                richView.setEnabled(overviewSession != null && overviewSession.getSelection() == true);
            }
        }
    }

    private FormGroup getGroupOne() {
        // May return null, so every caller checks the result before using the group.
        return getGroupByID(GROUP_ONE);
    }

    private Label createDescription() {
        // The caption label takes one column and the value label the next two.
        formDefinition.createLabel(pageComposite, "Description:");
        Label value = formDefinition.createLabel(pageComposite, "");
        value.setLayoutData(new GridData(SWT.FILL, SWT.NONE, false, false, 2, 1));
        return value;
    }

    @Override
    public Control getControl(int problemIndex) {
        // Maps no problem index to a control on this tab.
        return null;
    }

}
