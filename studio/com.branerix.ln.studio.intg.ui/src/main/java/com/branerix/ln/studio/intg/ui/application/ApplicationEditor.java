/*
 * Form editor that shows one labelled row per Application field and writes every edit straight
 * into the Application that is the current model instance. The constructor seeds a new, empty
 * Application; createPartControl builds the rows from that instance's values and hooks a listener
 * on each input that sets the matching property and marks the editor dirty. updateValues goes the
 * other way, copying a model's values into the existing widgets. Rows are stacked by attaching
 * each row's top to the input widget of the row above.
 */
package com.branerix.ln.studio.intg.ui.application;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.application.ApplicationFactory;
import com.branerix.ln.studio.intg.core.model.types.BackendReleaseDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.editor.BaseFormEditor;

import java.util.List;

import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Form editor for Studio applications. Edits the name, description, backend
 * release, release and documentation of an application.
 * 
 */

public class ApplicationEditor extends BaseFormEditor {

    /** Field names used for the help context ids. */
    private static final String NAME = "name";
    /**
     * Keys passed to getFieldHelpIds to look up the help context ids for each input widget.
     */
    private static final String DESCRIPTION = "description";
    private static final String RELEASE = "release";
    private static final String BACKEND_RELEASE = "backendRelease";
    private static final String DOCUMENTATION = "documentation";

    /** The modeled object factory. */
    private ApplicationFactory factory = ApplicationFactory.eINSTANCE;

    /** Name. */
    private Text nameText;

    /** Description. */
    private Text descriptionText;

    /** Release. */
    private Text releaseText;

    /** Documentation. */
    private Text documentationText;

    /** The backend release combo. */
    private CCombo backendReleaseCombo;

    /**
     * Constructs a new application editor.
     */
    public ApplicationEditor() {
        // Until another instance is set, the editor works on this freshly created Application, and
        // createPartControl reads its initial field values from it.
        super("ApplicationEditor");
        setModelInstance(factory.createApplication());
    }

    /**
     * This is a callback that will allow us to create the editor.
     */
    @Override
    public void createPartControl(Composite parent) {
        Composite formBody = super.createBasicPartControl(parent);
        Application application = (Application) getModelInstance();

        // Name
        Label nameLabel = createLabel(formBody, IStudioUIPlugin.getString("ApplicationEditor.nameLabel"));
        // Every label spans from the left edge to 30% of the form width, and its input runs from
        // the label's right edge to 100%.
        FormData formData = new FormData();
        formData.top = new FormAttachment(0, 0);
        formData.left = new FormAttachment(0, 0);
        formData.right = new FormAttachment(30, 0);
        nameLabel.setLayoutData(formData);
        nameText = createText(formBody, application.getName());
        addHelpContextIdsFor(nameText, getFieldHelpIds(NAME));
        nameText.addHelpListener(getStudioEditorHelpListener());
        formData = new FormData();
        formData.top = new FormAttachment(0, 0);
        formData.left = new FormAttachment(nameLabel, 0);
        formData.right = new FormAttachment(100, 0);
        nameText.setLayoutData(formData);
        // Every change to the text, one keystroke at a time, is copied into the current model
        // instance and marks the editor dirty.
        nameText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                ((Application) getModelInstance()).setName(nameText.getText());
                setDirty(true);
            }
        });

        // Description
        Label descriptionLabel = createLabel(formBody, IStudioUIPlugin.getString("ApplicationEditor.descriptionLabel"));
        formData = new FormData();
        // Each row hangs below the previous row's input widget, so inserting or moving a row means
        // changing the top attachments of the row that follows it too.
        formData.top = new FormAttachment(nameText, 0);
        formData.left = new FormAttachment(0, 0);
        formData.right = new FormAttachment(30, 0);
        descriptionLabel.setLayoutData(formData);
        descriptionText = createText(formBody, application.getDescription());
        addHelpContextIdsFor(descriptionText, getFieldHelpIds(DESCRIPTION));
        descriptionText.addHelpListener(getStudioEditorHelpListener());
        formData = new FormData();
        formData.top = new FormAttachment(nameText, 0);
        formData.left = new FormAttachment(descriptionLabel, 0);
        formData.right = new FormAttachment(100, 0);
        descriptionText.setLayoutData(formData);
        // Typing stops once the description reaches 70 characters.
        descriptionText.setTextLimit(70);
        descriptionText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                ((Application) getModelInstance()).setDescription(descriptionText.getText());
                setDirty(true);
            }
        });

        // Backend Release
        Label backendReleaseLabel = createLabel(formBody,
            IStudioUIPlugin.getString("ApplicationEditor.backendReleaseLabel"));
        formData = new FormData();
        formData.top = new FormAttachment(descriptionText, 0);
        formData.left = new FormAttachment(0, 0);
        formData.right = new FormAttachment(30, 0);
        backendReleaseLabel.setLayoutData(formData);
        backendReleaseCombo = createCombo(formBody);
        addHelpContextIdsFor(backendReleaseCombo, getFieldHelpIds(BACKEND_RELEASE));
        backendReleaseCombo.addHelpListener(getStudioEditorHelpListener());
        // Must run after createCombo because it reads the backendReleaseCombo field; it fills the
        // list and selects the application's current release.
        selectBackendRelease(application.getBackendRelease());
        formData = new FormData();
        formData.top = new FormAttachment(descriptionText, 0);
        // Offsets of 1 and -1 leave one pixel on each side of the combo, where the text rows use
        // no offset.
        formData.left = new FormAttachment(backendReleaseLabel, 1);
        formData.right = new FormAttachment(100, -1);
        backendReleaseCombo.setLayoutData(formData);
        backendReleaseCombo.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                // The combo entries are the literals added in selectBackendRelease, and
                // BackendReleaseDT.get maps the chosen text back to a value.
                BackendReleaseDT release = BackendReleaseDT.get(backendReleaseCombo.getText());
                ((Application) getModelInstance()).setBackendRelease(release);
                setDirty(true);
            }
        });

        // Release
        Label releaseLabel = createLabel(formBody, IStudioUIPlugin.getString("ApplicationEditor.releaseLabel"));
        formData = new FormData();
        formData.top = new FormAttachment(backendReleaseCombo, 0);
        formData.left = new FormAttachment(0, 0);
        formData.right = new FormAttachment(30, 0);
        releaseLabel.setLayoutData(formData);
        releaseText = createText(formBody, application.getRelease());
        addHelpContextIdsFor(releaseText, getFieldHelpIds(RELEASE));
        releaseText.addHelpListener(getStudioEditorHelpListener());
        formData = new FormData();
        formData.top = new FormAttachment(backendReleaseCombo, 0);
        formData.left = new FormAttachment(releaseLabel, 0);
        formData.right = new FormAttachment(100, 0);
        releaseText.setLayoutData(formData);
        // Release text is limited to 50 characters.
        releaseText.setTextLimit(50);
        releaseText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                ((Application) getModelInstance()).setRelease(releaseText.getText());
                setDirty(true);
            }
        });

        // Documentation
        Label documentationLabel = createLabel(formBody,
            IStudioUIPlugin.getString("ApplicationEditor.documentationLabel"));
        formData = new FormData();
        formData.top = new FormAttachment(releaseText, 0);
        formData.left = new FormAttachment(0, 0);
        formData.right = new FormAttachment(30, 0);
        documentationLabel.setLayoutData(formData);
        documentationText = createMultiLineText(formBody, application.getDocumentation());
        addHelpContextIdsFor(documentationText, getFieldHelpIds(DOCUMENTATION));
        documentationText.addHelpListener(getStudioEditorHelpListener());
        formData = new FormData();
        formData.top = new FormAttachment(releaseText, 0);
        formData.left = new FormAttachment(documentationLabel, 0);
        formData.right = new FormAttachment(100, 0);
        // Preferred width of 100 pixels, although the left and right attachments stretch the
        // widget across the form.
        formData.width = 100;
        // Sized to four lines of text; with a line height of 15 pixels this gives 60 pixels.
        formData.height = 4 * documentationText.getLineHeight();
        documentationText.setLayoutData(formData);
        documentationText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                ((Application) getModelInstance()).setDocumentation(documentationText.getText());
                setDirty(true);
            }
        });

        // Called once all rows exist, so the toolkit draws borders for the widgets created above.
        toolkit.paintBordersFor(formBody);
    }

    /**
     * Select the specified backend release in the combo.
     * 
     * @param backendRelease
     *            The backend release.
     */
    private void selectBackendRelease(BackendReleaseDT backendRelease) {
        // The combo may already be disposed when this runs from updateValues; nothing is changed
        // then.
        if (!backendReleaseCombo.isDisposed()) {
            List<BackendReleaseDT> values = BackendReleaseDT.VALUES;

            int selectedIndex = -1;

            // Clears the combo and refills it on every call, so calling this repeatedly never
            // duplicates entries.
            backendReleaseCombo.removeAll();

            for (int i = 0; i < values.size(); i++) {
                BackendReleaseDT release = values.get(i);
                backendReleaseCombo.add(release.getLiteral());
                // Matches by identity against the listed values; a null release or one not in
                // VALUES leaves selectedIndex at -1 and nothing is selected.
                if ((backendRelease != null) && (backendRelease == release)) {
                    selectedIndex = i;
                }
            }
            // The dropdown shows at most seven rows, so with 3 values it shows 3 and with 12
            // values it shows 7 and scrolls.
            backendReleaseCombo.setVisibleItemCount(Math.min(values.size(), 7));

            if (selectedIndex >= 0) {
                backendReleaseCombo.select(selectedIndex);
                // Collapses the text selection to the start, so the chosen literal is not shown
                // highlighted.
                backendReleaseCombo.setSelection(new Point(0, 0));
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.branerix.ln.studio.intg.ui.core.editor.BaseFormEditor#updateValues(
     * com.branerix.ln.studio.intg.core.adapter.EModelObject)
     */
    @Override
    public void updateValues(final EModelObject modelInstance) {
        // A null model leaves every widget unchanged.
        Application application = (Application) modelInstance;
        if (application != null) {
            updateTextUI(nameText, application.getName());
            updateTextUI(descriptionText, application.getDescription());
            updateTextUI(releaseText, application.getRelease());
            // Rebuilds the combo entries and selection before updateComboUI is called for it.
            selectBackendRelease(application.getBackendRelease());
            updateComboUI(backendReleaseCombo);
            updateTextUI(documentationText, application.getDocumentation());
        }
    }
}
