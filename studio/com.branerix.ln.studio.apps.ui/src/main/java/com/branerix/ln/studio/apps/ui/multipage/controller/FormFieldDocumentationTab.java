/*
 * Edits one text attachment of the controller, tied to the form field selected in the tree,
 * through a multi-line text box. updateTabContent copies the matching attachment's contents into
 * the box, or clears the box when there is none. Each edit first passes a verify listener that can
 * veto it, then reaches a modify listener that finds or creates the attachment and writes the box
 * text into it. Subclasses choose the attachment type through getAttachmentType, so the name plus
 * that type pick one attachment for each field.
 */
package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.ln.studio.common.core.model.tde.concrete.Attachment;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormField;

import java.util.Iterator;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

public abstract class FormFieldDocumentationTab extends AbstractFormFieldTab {

    public static final String TECHNICAL_DOCUMENTATION = "techdoc"; //$NON-NLS-1$
    public static final String RELEASE_NOTES = "relnotes"; //$NON-NLS-1$

    private Text txtTechDoc;

    public FormFieldDocumentationTab(ControllerEditorFormDefinition formDef, final CTabFolder tabFolder, String tabText) {
        super(formDef, tabFolder, tabText);
    }

    @Override
    public void addTabContent() {
        // Wrapping and both scroll bars let long documentation lines stay readable in the
        // fixed-size box.
        int styles = SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.H_SCROLL;
        txtTechDoc = formDefinition.getToolkit().createText(pageComposite, "", styles); //$NON-NLS-1$
        txtTechDoc.setFont(JFaceResources.getTextFont());
        txtTechDoc.setData("FormWidgetFactory.drawBorder", "textBorder"); //$NON-NLS-1$ //$NON-NLS-2$
        GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
        data.heightHint = 400;
        data.widthHint = 200;
        txtTechDoc.setLayoutData(data);
        // While modify listeners are enabled and the definition says the TDE may not be modified,
        // the keystroke is refused. When modify listeners are disabled, every edit passes.
        txtTechDoc.addVerifyListener(new VerifyListener() {
            @Override
            public void verifyText(VerifyEvent e) {
                if (formDefinition.isEnabledModifyListeners()) {
                    if (!formDefinition.isAllowedToModifyTDE()) {
                        e.doit = false;
                    }
                }
            }
        });
        // The attachment is found or created at the moment of editing, so a field that has never
        // been edited has no attachment.
        txtTechDoc.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
                if (formDefinition.isEnabledModifyListeners()) {
                    DR_Controller controller = (DR_Controller) formDefinition.getEditor().getTDE();
                    FormField formField = (FormField) formDefinition.getSelectedTreeItem();
                    Attachment att = getSelectedTechnicalDoc(controller, formField);
                    // The first edit creates the attachment with empty contents. For example,
                    // typing "a" creates it with "", then "a" differs from "" and is stored.
                    if (att == null) {
                        // attachment does not exist
                        att = new Attachment();
                        att.setName(buildAttachmentName(controller.name, formField.fieldName));
                        att.setType(getAttachmentType());
                        att.setContents("");//$NON-NLS-1$
                        controller.createAttachment(att);
                    }
                    String tdeText = att.getContents();
                    // Stored LF line breaks become CRLF before comparing. Widget text that has
                    // CRLF where the attachment has LF therefore counts as unchanged and is not
                    // written back.
                    tdeText = tdeText.replaceAll("\n", "\r\n"); //$NON-NLS-1$ //$NON-NLS-2$

                    // The comparison is case-sensitive, so an edit that only changes letter case is
                    // written to the attachment.
                    if (!txtTechDoc.getText().equals(tdeText)) {
                        att.setContents(txtTechDoc.getText());
                    }

                }
            }
        });
    }

    private Attachment getSelectedTechnicalDoc() {
        DR_Controller controller = (DR_Controller) formDefinition.getEditor().getTDE();
        FormField formField = (FormField) formDefinition.getSelectedTreeItem();
        return getSelectedTechnicalDoc(controller, formField);
    }

    /**
     * Scans the controller's attachments in order and returns the first one whose type equals
     * getAttachmentType and whose name matches the built name. Returns null when none matches.
     */
    private Attachment getSelectedTechnicalDoc(DR_Controller controller, FormField formField) {
        Iterator iterator = controller.Attachment.iterator();
        while (iterator.hasNext()) {
            Attachment attachment = (Attachment) iterator.next();
            String value = buildAttachmentName(controller.name, formField.fieldName);
            if (attachment.type.equals(getAttachmentType()) && value.equals(attachment.name)) {
                return attachment;
            }
        }
        return null;
    }

    /**
     * Joins controller and field name with a literal "d", so controller "ctl" and field "fld" give
     * "ctldfld".
     */
    private String buildAttachmentName(String controllerName, String fieldName) {
        return String.format("%sd%s", controllerName, fieldName); //$NON-NLS-1$
    }

    /**
     * Both the lookup and the creation of attachments use this value, so it must stay the same for
     * the life of the tab.
     */
    protected abstract String getAttachmentType();

    /**
     * Called when the selection changes. Without a matching attachment the box is emptied rather
     * than left showing the previous field's text.
     */
    @Override
    public void updateTabContent() {
        Attachment attachment = getSelectedTechnicalDoc();
        if (attachment == null) {
            txtTechDoc.setText(""); //$NON-NLS-1$
        } else {
            txtTechDoc.setText(attachment.getContents());
        }
    }

    /**
     * This tab maps no problem index to a widget.
     */
    @Override
    public Control getControl(int problemIndex) {
        return null;
    }

}
