/*
 * A deprecated wizard page that collects a context and a description for a new label variant.
 * createControl builds one group holding a context combo and a description text; edits to either
 * field run validatePage again. validatePage builds a throwaway LabelVariant to check the
 * description and to reject a variant that repeats one already on the label. NewLabelVariantWizard
 * reads the result through getVariantContext and getVariantDescription, so the controls must exist
 * before it calls them.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.apps.ui.FourglstudioComboBox;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Label;
import com.branerix.ln.studio.common.core.model.tde.concrete.LabelVariant;
import com.branerix.ln.studio.common.core.ps.ERPLanguage;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

@Deprecated
public class NewLabelVariantPage extends WizardPage {

    /**
     * Description limits applied after the context changes: 40 characters for the enumerate
     * context and 70 for any other context.
     */
    private static final int DESC_LENGTH_ENUM_CONTEXT = 40;
    private static final int DESC_LENGTH_OTHER_CONTEXT = 70;
    private Composite composite;
    private Combo cmbVariantContext;
    private Text txtDescription;

    /**
     * The label the variant is for. Its properties file's project supplies the primary language
     * for the context list, and its existing variants are checked for duplicates.
     */
    private DR_Label tdeLabel;
    /**
     * Language of the new variant, used only in validation; the context list is built from the
     * project's primary language instead.
     */
    private String languageCode;

    /**
     * 
     * @param tdeLabel
     * @param languageCode 
     */
    public NewLabelVariantPage(DR_Label tdeLabel, String languageCode) {

        super("addLabelVariant"); //$NON-NLS-1$
        
        setTitle("Label variants");
        
        setDescription("Create a new Label variant for the selected Label");

        this.tdeLabel=tdeLabel;
        
        this.languageCode=languageCode;
    }

    @Override
    public void createControl(Composite parent) {

        composite = new Composite(parent, SWT.NONE);
        GridLayout compositeLayout = new GridLayout();
        compositeLayout.numColumns = 2;
        compositeLayout.makeColumnsEqualWidth = false;
        composite.setLayout(compositeLayout);

        GridData compGridData = new GridData();
        compGridData.horizontalAlignment = GridData.FILL;
        composite.setLayoutData(compGridData);

        addVariantGroup();

        setControl(composite);

    }

    private void addVariantGroup() {

        Group grpVariant = new Group(composite, SWT.NONE);
        grpVariant.setText("Activation");
        GridLayout gl = new GridLayout();
        gl.numColumns = 3;
        grpVariant.setLayout(gl);
        GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
        gridData.horizontalSpan = 3;
        grpVariant.setLayoutData(gridData);

        addVariantContextTypeField(grpVariant);

        addVariantDescField(grpVariant);

        // Starts incomplete, so Finish stays disabled until a field edit makes validatePage pass.
        setPageComplete(false);

    }

    private void addVariantContextTypeField(Group grpVariant) {

        // Needs tdeLabel to have a properties file inside a project; the project's primary
        // language decides which context values are offered.
        ProjectProperties properties = ProjectProperties.instance(tdeLabel
                .getTDEPropertiesFile().getProject());
        ERPLanguage primaryLanguage = properties.getPrimaryLanguage();

        new Label(grpVariant, SWT.NONE).setText("Variant &Context:"); //$NON-NLS-1$
        FourglstudioComboBox fcb = new FourglstudioComboBox(grpVariant,
                FourglstudioEnums.ComboBoxType.LabelContextType, tdeLabel
                        .getAllowedContextValues(null, primaryLanguage
                                .getLanguageCode(), null), false);
        cmbVariantContext = (Combo) fcb.getFourglStudioCombo();
        cmbVariantContext.setToolTipText("Select a context.");
        // The first context is selected before the listener below is attached, so this selection
        // runs no validation.
        cmbVariantContext.select(0);

        cmbVariantContext.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent e) {

                // Validation runs first; the description limit is then switched to match the newly
                // chosen context.
                setPageComplete(validatePage());
                setDescriptionFieldLength();
            }
        });

        GridData gridData = new GridData(SWT.FILL, SWT.NONE, true, false);
        gridData.horizontalSpan = 2;

        cmbVariantContext.setLayoutData(gridData);

    }

    private void addVariantDescField(Group grpVariant) {
        Label activationLabel = new Label(grpVariant, SWT.NONE);
        activationLabel.setText("Description:");

        txtDescription = new Text(grpVariant, SWT.BORDER | SWT.SINGLE);
        // The starting limit comes from the label description domain; the first context change
        // replaces it with 40 or 70.
        txtDescription.setTextLimit(IFourglStudioDomain.LABEL_DESCRIPTION
                .getLength());
        GridData gridData = new GridData(SWT.FILL, SWT.NONE, true, false);
        txtDescription.setLayoutData(gridData);
        txtDescription.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent e) {
                setPageComplete(validatePage());
            }
        });

    }

    private boolean validatePage() {
        boolean valid = false;

        // An empty context text fails at once, and the variant checks below are skipped.
        valid = !(cmbVariantContext.getText().equalsIgnoreCase(""));
        
        if (valid) {
            // A scratch variant filled with the page values so that its derived length and height
            // can be compared; it is never added to the label.
            LabelVariant tempVariant=new LabelVariant();
            tempVariant.context=getVariantContext();
            tempVariant.language=languageCode;
            tempVariant.description=getVariantDescription();
            tempVariant.setLengthAndHeight();
            // isValidDescription returns an empty string for an accepted description, so any other
            // text rejects. A variant in the same language with the same context, length and
            // height also rejects.
            if (!tempVariant.isValidDescription(getVariantDescription())
                    .equals("")
                    || tdeLabel.variantSameContextLengthHeightExists(languageCode,tempVariant,tempVariant.getLength(),tempVariant.getHeight())) {
                valid = false;
            }
        }

        return valid;
    }

    private void setDescriptionFieldLength() {
        // Only the enumerate context's display text gets 40 characters; any other text, including
        // an empty one, gets 70.
        if (cmbVariantContext.getText() != null
                && cmbVariantContext.getText().equals(
                        FourglstudioEnums.LabelContextType.enumerate.getItemDescription())) {
            this.txtDescription.setTextLimit(DESC_LENGTH_ENUM_CONTEXT);
        } else {
            this.txtDescription.setTextLimit(DESC_LENGTH_OTHER_CONTEXT);
        }
    }

    public String getVariantContext() {
        // Returns the context type's index rather than the text shown in the combo.
        return getLabelContextTypeIndex(cmbVariantContext.getText());
    }

    private String getLabelContextTypeIndex(String LabelContextName) {
        String labelContextTypeIndex = "";
        for (FourglstudioEnums.LabelContextType type : FourglstudioEnums.LabelContextType.values()) {
            // Matching ignores case and stops at the first hit; with no match the method returns
            // an empty string.
            if (type.getItemDescription().equalsIgnoreCase(LabelContextName)) {
                labelContextTypeIndex = type.getIndex();
                break;
            }
        }
        return labelContextTypeIndex;
    }

    public String getVariantDescription() {
        return txtDescription.getText();

    }

}
