/*
 * Builds and drives the Label tab of a form-field editor, where the user picks a label code and
 * sets the label's position, length and height for the details view and, in maintain or display
 * sessions only, the overview view. addTabContent builds the widgets once. updateTabContent copies
 * the selected FormField into them and looks up fitting label descriptions, and handleEnabling
 * enables or disables them. Each focus or selection listener writes edits straight back into the
 * selected FormField, then asks the form definition to revalidate, refresh problems or refresh the
 * tree item. The browse dialog reports a chosen label back through the HasLabel callback, which
 * ends in the same code-change logic as typing a code.
 */
package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormFieldLabelPosition;
import com.branerix.ln.studio.common.core.model.tde.FormTDEUtil;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormField;
import com.branerix.ln.studio.common.core.model.tde.concrete.LabelVariant;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Implements the browse dialog's HasLabel callback, so a label picked in
 * FormFieldBrowseLabelDialog arrives through handleChangeLabelCode(code, length, height) and
 * updates this tab's field.
 */
public class FormFieldLabelTab extends AbstractFormFieldTab implements FormFieldBrowseLabelDialog.HasLabel{
    /**
     * Widget references stay null until their create methods run; the overview ones stay null for
     * the whole tab's life outside maintain or display sessions, which is why every later use
     * checks for null.
     */
    private Text labelCode;
    private Hyperlink labelCodeHyperlink;
    private Text detailsLength;
    private Text detailsHeight;
    private Label detailsDescription;
    private CCombo detailsPosition;
    private Button overviewLinkLabelLengthToField;
    private Text overviewLength;
    private Text overviewHeight;
    private Label overviewDescription;
    private Composite overviewSectionClient;
    private Composite detailsSectionClient;
    /**
     * Shared "0" constant, compared not only against label lengths but also against label position
     * and overview height when deciding on defaults.
     */
    private static final String LABEL_LENGTH_ZERO = "0"; //$NON-NLS-1$
    /**
     * Constructor
     * @param formDef
     * @param tabFolder
     */
    public FormFieldLabelTab(ControllerEditorFormDefinition formDef, CTabFolder tabFolder) {
        // Passes the tab title to the abstract base, which owns pageComposite and the tab item.
        super(formDef, tabFolder, "Label"); //$NON-NLS-1$
    }

    /**
     * Create the section for the component code
     */
    private void createLabelCode() {
        // The hyperlink, the code text box and the Browse button are created in this order, so
        // they fill one row of the page grid from left to right.
        labelCodeHyperlink = formDefinition.createHyperlink(pageComposite, "Label:"); //$NON-NLS-1$
        labelCode = formDefinition.createTextBox(pageComposite, null, IFourglStudioDomain.LABEL_CODE);
        GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
        labelCode.setLayoutData(gd);
        labelCode.setData("FormWidgetFactory.drawBorder", "textBorder"); //$NON-NLS-1$ //$NON-NLS-2$
        labelCodeHyperlink.addHyperlinkListener(getLabelCodeHyperlinkListener());
        // Acts only when the text on losing focus differs from the text captured when focus was
        // gained, so tabbing through the field without editing leaves the model and problem list
        // untouched.
        labelCode.addFocusListener(new FocusListener() {

            private String oldValue;

            @Override
            public void focusLost(FocusEvent e) {
                String value = ((Text)e.getSource()).getText();
                if (!oldValue.equals(value)) {
                    // Model update comes first so that the tree refresh and label validation that
                    // follow see the new code.
                    handleChangeLabelCode(value);
                    formDefinition.updateFormFieldDetailsAndTreeItem(formDefinition.getSelection());
                    getValidateFormField().validateFieldLabel();
                    formDefinition.refreshProblems();
                }
            }

            @Override
            public void focusGained(FocusEvent e) {
                oldValue = ((Text) e.getSource()).getText();
            }
        });
        Button btnBrowseComponent = formDefinition.createButton(pageComposite, "Browse..."); //$NON-NLS-1$
        btnBrowseComponent.addSelectionListener(getBrowseLabelCodeListener());
    }

    /**
     * Store the new label code on the selected field, resetting or defaulting the label dimensions
     * @param value the new label code
     */
    private void handleChangeLabelCode(String value) {
        FormField formField = (FormField) formDefinition.getSelection();
        // Clearing the code resets all four dimensions to length "0" and height "1" and forces
        // position to Above, so a field with no label keeps no stale sizes.
        if (value.isEmpty()) {
            formField.labelLengthDetail = LABEL_LENGTH_ZERO;
            formField.labelHeightDetail = "1"; //$NON-NLS-1$
            formField.labelLengthOverview = LABEL_LENGTH_ZERO;
            formField.labelHeightOverview = "1"; //$NON-NLS-1$
            formField.labelPosition = FormFieldLabelPosition.Above.getItemIndex();
        } else if (!value.equals(formField.fieldLabel)){
            if (LABEL_LENGTH_ZERO.equals(formField.labelLengthDetail)) {
                formField.labelLengthDetail = "20"; //$NON-NLS-1$
            }
            if (LABEL_LENGTH_ZERO.equals(formField.labelLengthOverview)) {
                // "999" is the same value the overview checkbox writes, so a newly labelled field
                // starts with its overview length linked.
                formField.labelLengthOverview = "999"; //$NON-NLS-1$
            }
        }
        // Stored last, because the comparison above needs the previous code.
        formField.fieldLabel = value;
    }

    /**
     * Create the listener that will show the component browse dialog
     * @return the listener
     */
    private SelectionListener getBrowseLabelCodeListener() {
        SelectionListener sl = new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // The dialog opens only when the form definition permits edits; it starts from the
                // current text and reports back through this tab as HasLabel.
                if (formDefinition.isAllowedToModifyTDE()) {
                    new FormFieldBrowseLabelDialog(formDefinition.getProject(), labelCode.getText(), FormFieldLabelTab.this).open();
                }
            }
        };
        return sl;
    }

    /**
     * Hyperlink listener to open the component if the component code hyperlink is clicked
     * @return the listener
     */
    private IHyperlinkListener getLabelCodeHyperlinkListener() {
        IHyperlinkListener hll = new IHyperlinkListener() {

            @Override
            public void linkExited(HyperlinkEvent e) {
                // Nothing to do
            }

            @Override
            public void linkEntered(HyperlinkEvent e) {
                // Nothing to do
            }

            @Override
            public void linkActivated(HyperlinkEvent e) {
                // An empty code has nothing to open, so the click is ignored.
                if(labelCode.getText().isEmpty()) {
                    return;
                }
                // The component editor needs the storage behind the editor input, so links do
                // nothing for inputs of any other type.
                if (formDefinition.getEditorInput() instanceof IStorageEditorInput) {
                    try {
                        // This one code is never opened as a component; it is also the code that
                        // updateTabContent resolves with a "tt" prefix instead of the package.
                        if(!labelCode.getText().equals("ttocm999.stts")){ //$NON-NLS-1$
                            IStorage storage = ((IStorageEditorInput)formDefinition.getEditorInput()).getStorage();
                            // The component name is formed by prepending getPackage() to the typed
                            // code.
                            LNStudioCommonUIPlugin.getDefault().openComponentEditor(storage, getPackage() + labelCode.getText(), FourglStudioFileExtensions.ComponentFileType.Label, formDefinition.getProject(), false);
                        }
                    } catch (CoreException ce) {
                        // Open failures are shown to the user as an error dialog instead of
                        // propagating out of the listener.
                        ErrorDialog.openError(labelCode.getShell(), "Label", null, ce.getStatus()); //$NON-NLS-1$
                    }
                }
            }
        };
        return hll;
    }

    /**
     * Create the details section.
     */
    private void createDetailsSection() {
        Section detailsSection = formDefinition.getToolkit().createSection(pageComposite, Section.TITLE_BAR | Section.EXPANDED);
        detailsSection.setText("Details"); //$NON-NLS-1$
        GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
        // horizontalSpan 3 lets the section cover three cells of the page grid, the same width as
        // the label-code row above it.
        gd.horizontalSpan = 3;
        detailsSection.setLayoutData(gd);
        setDetailsSectionClient(detailsSection);
    }

    /**
     * Create the client for the details section
     * @param detailsSection
     */
    private void setDetailsSectionClient(Section detailsSection) {
        detailsSectionClient = formDefinition.getToolkit().createComposite(detailsSection);
        GridLayout layout = new GridLayout();
        // Three columns hold a caption and a control spanning the other two cells, which is the
        // span each details control sets.
        layout.numColumns = 3;
        detailsSectionClient.setLayout(layout);
        // Creation order fixes the row order inside the section: position, length, height, then
        // description.
        createDetailsPosition(detailsSectionClient);
        createDetailsLength(detailsSectionClient);
        createDetailsHeight(detailsSectionClient);
        createDetailsDescription(detailsSectionClient);
        // The client must be set on the section before the section can show it.
        detailsSection.setClient(detailsSectionClient);
    }

    /**
     * Create the 'details length'
     * @param composite the composite to contain the 'details length' controls
     */
    private void createDetailsLength(Composite composite) {
        detailsLength = formDefinition.createTextBox(composite, "Length:", IFourglStudioDomain.DOMAIN_LENGTH); //$NON-NLS-1$
        detailsLength.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 2, 1));
        detailsLength.addFocusListener(new FocusListener() {

            private String oldValue;

            @Override
            public void focusLost(FocusEvent e) {
                String value = ((Text)e.getSource()).getText();
                // Same focus-gained comparison as the label code: only a real edit writes
                // labelLengthDetail, runs its validator and refreshes problems and the tree item.
                if (!oldValue.equals(value)) {
                    FormField formField = (FormField) formDefinition.getSelection();
                    formField.labelLengthDetail = value;
                    getValidateFormField().validateLabelLengthDetail();
                    formDefinition.refreshProblems();
                    formDefinition.updateFormFieldDetailsAndTreeItem(formField);
                }
            }

            @Override
            public void focusGained(FocusEvent e) {
                oldValue = ((Text) e.getSource()).getText();
            }
        });
    }

    /**
     * Create the 'details height'
     * @param composite
     */
    private void createDetailsHeight(Composite composite) {
        detailsHeight = formDefinition.createTextBox(composite, "Height:", IFourglStudioDomain.DOMAIN_LENGTH); //$NON-NLS-1$
        detailsHeight.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 2, 1));
        detailsHeight.addFocusListener(new FocusListener() {

            private String oldValue;

            @Override
            public void focusLost(FocusEvent e) {
                String value = ((Text)e.getSource()).getText();
                // Only a changed value is written to labelHeightDetail, followed by its
                // validation, problem refresh and tree item update.
                if (!oldValue.equals(value)) {
                    FormField formField = (FormField) formDefinition.getSelection();
                    formField.labelHeightDetail = value;
                    getValidateFormField().validateLabelHeightDetail();
                    formDefinition.refreshProblems();
                    formDefinition.updateFormFieldDetailsAndTreeItem(formField);
                }
            }

            @Override
            public void focusGained(FocusEvent e) {
                oldValue = ((Text)e.getSource()).getText();
            }
        });
    }

    /**
     * Create the 'details description'
     * @param composite the composite to contain the detailed description
     */
    private void createDetailsDescription(Composite composite) {
        Label label = formDefinition.createLabel(composite, "Description:"); //$NON-NLS-1$
        label.setLayoutData(new GridData(SWT.FILL, SWT.NONE, false, false));
        // Starts empty; updateTabContent fills it with the description found for the detail length
        // and height.
        detailsDescription = formDefinition.createLabel(composite, ""); //$NON-NLS-1$
        detailsDescription.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 2, 1));
    }

    /**
     * Create the 'details position'
     * @param composite the composite to contain the 'details position'
     */
    private void createDetailsPosition(Composite composite) {
        // Values come from the FormFieldLabelPosition combo type; the caption takes the first grid
        // cell and the combo spans the remaining two.
        detailsPosition = formDefinition.createComboBox(composite, "Position:", FourglstudioEnums.ComboBoxType.FormFieldLabelPosition, 8); //$NON-NLS-1$
        detailsPosition.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 2, 1));
        // Registers border painting on the details composite, covering the text boxes that are
        // added to it after this call as well.
        formDefinition.getToolkit().paintBordersFor(composite);
        detailsPosition.addSelectionListener(new SelectionListener() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Unlike the text-box focus handlers, this handler checks isAllowedToModifyTDE, so
                // selecting a position without edit permission leaves the model unchanged.
                if (formDefinition.isAllowedToModifyTDE()) {
                    FormField formField = (FormField) formDefinition.getSelectedTreeItem();
                    CCombo combo = (CCombo) e.getSource();
                    String position = combo.getItem(combo.getSelectionIndex());
                    // The display name chosen in the combo is turned back into the stored index
                    // string through FormFieldLabelPosition.
                    formField.labelPosition = FormFieldLabelPosition.getItemIndex(position);
                    formDefinition.updateFormFieldDetailsAndTreeItem(formField);
                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
            }
        });
    }

    /**
     * Create the overview section
     */
    private void createOverviewSection() {
        // Returning early leaves every overview field null, which updateTabContent, handleEnabling
        // and getControl all allow for.
        if (!isMaintainOrDisplaySession()) {
            return; // The overview section is only shown for maintain or display sessions
        }
        Section overviewSection = formDefinition.getToolkit().createSection(pageComposite, Section.TITLE_BAR | Section.EXPANDED);
        overviewSection.setText("Overview"); //$NON-NLS-1$
        GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
        gd.horizontalSpan = 3;
        overviewSection.setLayoutData(gd);
        setOverviewSectionClient(overviewSection);
    }

    /**
     * Create the client for the overview section
     * @param overviewSection
     */
    private void setOverviewSectionClient(Section overviewSection) {
        overviewSectionClient = formDefinition.getToolkit().createComposite(overviewSection);
        GridLayout layout = new GridLayout();
        layout.numColumns = 3;
        overviewSectionClient.setLayout(layout);
        // The checkbox spans all three columns on its own row above length, height and
        // description.
        createOverviewLinkLabelLengthToField(overviewSectionClient);
        createOverviewLength(overviewSectionClient);
        createOverviewHeight(overviewSectionClient);
        createOverviewDescription(overviewSectionClient);
        overviewSection.setClient(overviewSectionClient);
    }

    /**
     * Create the 'Link Length to Field' control
     * @param sectionClient
     */
    private void createOverviewLinkLabelLengthToField(Composite sectionClient) {
        overviewLinkLabelLengthToField = formDefinition.createCheckBox(sectionClient, "Link Label Length to Field Length"); //$NON-NLS-1$
        GridData gd = new GridData(SWT.FILL, SWT.NONE, false, false);
        gd.horizontalSpan = 3;
        overviewLinkLabelLengthToField.setLayoutData(gd);
        overviewLinkLabelLengthToField.addSelectionListener(new SelectionListener() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                if (formDefinition.isAllowedToModifyTDE()) {
                    FormField formField = (FormField) formDefinition.getSelectedTreeItem();
                    // Checked stores "999" as the overview length. Unchecked copies
                    // displayDigitsBefore instead, so if displayDigitsBefore is "12" the overview
                    // length box shows "12" both before and after unticking, and only the stored
                    // value changes from "999" to "12".
                    if (((Button) e.getSource()).getSelection()) {
                        formField.labelLengthOverview = "999"; //$NON-NLS-1$
                    } else {
                        formField.labelLengthOverview = formField.displayDigitsBefore;
                    }
                    formDefinition.updateFormFieldDetailsAndTreeItem(formField);
                }
            }
            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
            }
        });
    }

    /**
     * Create the overview length control
     * @param sectionClient
     */
    private void createOverviewLength(Composite sectionClient) {
        overviewLength = formDefinition.createTextBox(sectionClient, "Length:", IFourglStudioDomain.DOMAIN_LENGTH); //$NON-NLS-1$
        overviewLength.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 2, 1));
        overviewLength.addFocusListener(new FocusListener() {

            private String oldValue;

            @Override
            public void focusLost(FocusEvent e) {
                String value = ((Text)e.getSource()).getText();
                // A changed value overwrites labelLengthOverview, including the "999" that marks a
                // linked length; in practice the box is disabled while linked, as handleEnabling
                // shows.
                if (!oldValue.equals(value)) {
                    FormField formField = (FormField) formDefinition.getSelection();
                    formField.labelLengthOverview = value;
                    getValidateFormField().validateLabelLengthOverview();
                    formDefinition.refreshProblems();
                    formDefinition.updateFormFieldDetailsAndTreeItem(formDefinition.getSelection());
                }
            }

            @Override
            public void focusGained(FocusEvent e) {
                oldValue = ((Text)e.getSource()).getText();
            }
        });
    }

    /**
     * Create the overview height control
     * @param sectionClient
     */
    private void createOverviewHeight(Composite sectionClient) {
        overviewHeight = formDefinition.createTextBox(sectionClient, "Height:", IFourglStudioDomain.DOMAIN_LENGTH); //$NON-NLS-1$
        overviewHeight.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 2, 1));
        overviewHeight.addFocusListener(new FocusListener() {

            private String oldValue;
            
            @Override
            public void focusLost(FocusEvent e) {
                String value = ((Text)e.getSource()).getText();
                // Only a changed value is written to labelHeightOverview, then validated, with
                // problems and the tree item refreshed.
                if (!oldValue.equals(value)) {
                    FormField formField = (FormField) formDefinition.getSelection();
                    formField.labelHeightOverview = value;
                    getValidateFormField().validateLabelHeightOverview();
                    formDefinition.refreshProblems();
                    formDefinition.updateFormFieldDetailsAndTreeItem(formField);
                }
            }

            @Override
            public void focusGained(FocusEvent e) {
                oldValue = ((Text)e.getSource()).getText();
            }
        });
    }

    /**
     * Create the overview description control
     * @param sectionClient
     */
    private void createOverviewDescription(Composite sectionClient) {
        formDefinition.createLabel(sectionClient, "Description:"); //$NON-NLS-1$
        // Filled by updateTabContent from the overview label variant found for the current length
        // and height.
        overviewDescription = formDefinition.createLabel(sectionClient, ""); //$NON-NLS-1$
        overviewDescription.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 2, 1));
    }

    @Override
    public void addTabContent() {
        // Create the label code section
        createLabelCode();

        // First create the details section
        createDetailsSection();

        // Then create the overview section below the details section
        createOverviewSection();
    }

    /**
     * Copies the selected field into each widget that exists, then looks up descriptions for both
     * label sizes and re-lays out the description labels.
     */
    @Override
    public void updateTabContent() {
        FormField formField = (FormField) formDefinition.getSelection();

        // Set the label code
        if (labelCode != null) {
            labelCode.setText(formField.fieldLabel);
        }

        if (detailsLength != null) {
            detailsLength.setText(formField.labelLengthDetail);
        }
        if (detailsHeight != null) {
            detailsHeight.setText(formField.labelHeightDetail);
        }
        if (detailsPosition != null) {
            // An empty position, or one equal to "0", is shown as Before; any other stored index
            // is turned into its display name.
            if (formField.labelPosition.isEmpty() || LABEL_LENGTH_ZERO.equals(formField.labelPosition)) {
                detailsPosition.setText(FormFieldLabelPosition.Before.getItemName());
            } else {
                detailsPosition.setText(FormFieldLabelPosition.Above.getItemName(formField.labelPosition));
            }
        }

        if (overviewLinkLabelLengthToField != null) {
            // The checkbox is ticked exactly when the stored overview length equals "999".
            overviewLinkLabelLengthToField.setSelection("999".equals(formField.labelLengthOverview)); //$NON-NLS-1$
        }
        if (overviewLength != null) {
            // While linked, the box shows the field's displayDigitsBefore instead of the marker
            // "999".
            if ("999".equals(formField.labelLengthOverview)){ //$NON-NLS-1$
                overviewLength.setText(formField.displayDigitsBefore);
            } else {
                overviewLength.setText(formField.labelLengthOverview);
            }
        }
        if (overviewHeight != null) {
            // A stored overview height of "0" is displayed as "1"; the model value itself is left
            // as "0".
            if (LABEL_LENGTH_ZERO.equals(formField.labelHeightOverview)) {
                overviewHeight.setText("1"); //$NON-NLS-1$
            } else {
                overviewHeight.setText(formField.labelHeightOverview);
            }
        }

        // Two variants carry the detail and overview sizes into the lookup; their description
        // fields are read back after the call.
        LabelVariant detailsDescriptionVariant = new LabelVariant();

        detailsDescriptionVariant.length = formField.labelLengthDetail;
        detailsDescriptionVariant.height = formField.labelHeightDetail;
        LabelVariant overviewDescriptionVariant = new LabelVariant();
        // The overview variant uses the same linked-length substitution as the overview length
        // box, so the description matches the length on screen.
        if ("999".equals(formField.labelLengthOverview)){ //$NON-NLS-1$
            overviewDescriptionVariant.length = formField.displayDigitsBefore;
        } else {
            overviewDescriptionVariant.length = formField.labelLengthOverview;
        }
        overviewDescriptionVariant.height = formField.labelHeightOverview;

        // The label code is looked up among the editor's related components under package plus
        // code, except the special code handled in the hyperlink, which gets a "tt" prefix
        // instead.
        FormTDEUtil.findFittingLabelVariants(formDefinition.getEditor().getRelatedComponents(), formField.fieldLabel.equals("ttocm999.stts") ? //$NON-NLS-1$
                "tt" + formField.fieldLabel : getPackage() + formField.fieldLabel, //$NON-NLS-1$
                new LabelVariant[]{detailsDescriptionVariant, overviewDescriptionVariant});

        if (detailsDescription != null) {
        	detailsDescription.setText(detailsDescriptionVariant.description);
        	// pack resizes each label to its new text so a longer description is not cut off at
        	// the old width.
        	detailsDescription.pack();
        }
        if (overviewDescription != null) {
            overviewDescription.setText(overviewDescriptionVariant.description);
        	overviewDescription.pack();
        }
        // Forces pending repaints in both sections so the new values appear right away.
        if (detailsSectionClient != null) {
            detailsSectionClient.update();
        }
        if (overviewSectionClient != null) {
            overviewSectionClient.update();
        }
    }

    @Override
    public void handleEnabling() {
        FormField formField = (FormField) formDefinition.getSelection();
        if (labelCodeHyperlink != null) {
            // The hyperlink is enabled only when a label code is present, matching the early
            // return in its listener.
            labelCodeHyperlink.setEnabled(!formField.fieldLabel.isEmpty());
        }
        if (overviewLinkLabelLengthToField != null) {
            // Overview controls are enabled only for a field with a domain, or for a table field.
            overviewLinkLabelLengthToField.setEnabled(!formField.domain.isEmpty() || isTableField(formField));
        }
        if (overviewLength != null) {
            // The length box is also disabled while the overview length is linked ("999"), since
            // it then shows displayDigitsBefore instead of an editable value.
            overviewLength.setEnabled(!"999".equals(formField.labelLengthOverview) && //$NON-NLS-1$
                    (!formField.domain.isEmpty() || isTableField(formField)));
        }
        if (overviewHeight != null) {
            overviewHeight.setEnabled(!formField.domain.isEmpty() || isTableField(formField));
        }
    }

    @Override
    public void handleChangeLabelCode(String code, String labelLength, String labelHeight) {
        FormField formField = (FormField) formDefinition.getSelection();
        formField.labelHeightDetail = labelHeight;
        formField.labelLengthDetail = labelLength;
        handleChangeLabelCode(code);
    }

    @Override
    public Control getControl(int problemIndex) {
        
        // Maps a problem index to the widget that should receive it. Unknown indices return null,
        // and so do overview indices when the overview section was never built.
        switch (problemIndex) {
            case 7:
                return labelCode;
            case 13:
                return detailsHeight;
            case 14:
                return overviewHeight;
            case 15:
                return detailsLength;
            case 16:
                return overviewLength;
            case 17:
                return detailsPosition;
            default:
                return null;
        }
    }
}
