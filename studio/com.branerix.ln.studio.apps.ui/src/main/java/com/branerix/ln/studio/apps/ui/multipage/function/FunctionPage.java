package com.branerix.ln.studio.apps.ui.multipage.function;

import com.branerix.ln.studio.apps.core.validation.ValidateFunction;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Module;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.Section;

/**
 *
 * An instance of this class represents a page for the function editor. This page
 * shows the function name and lets the user edit the function description.
 *
 */
public class FunctionPage extends AbstractComponentFormPage {
    private static final String TITLE     = "Function";
    private static final String TITLE_FUN = "General Information";
    private static final String CLASS_NAME= "FunctionPageSection";
    private static final String LBL_DEC   = "Description:";
    private static final String LBL_FUNCTION = "Function:";
    
    private DR_Module m_function;
    private Text             m_descriptionEntry;
    private FormText         m_nameEntry;
    private FormText         m_overviewSectionMessage;
    
    public FunctionPage(FormEditor editor, String id, String title) {
        super(editor, id, title);
        // Throws ClassCastException if the editor's model is not a DR_Module.
        m_function = (DR_Module) getTDE();
    }

    /**
     * Creates the general information section of the function on the managed form.
     * 
     * @param parent
     *            The parent composite
     * @param managedForm
     *            The managed form
     */
    @Override
    protected void addParts(Composite parent, IManagedForm managedForm) {
         form = managedForm.getForm();
         toolkit = managedForm.getToolkit();
         
         form.setText(TITLE);
         
         createFunctionPageSection(form.getBody());
         
         initiationForm();
         // Must come after the section is built, because the message control is created there.
         setProblemMarkers(getEditor().getProblems());
     }
    
    /**
     * Clears both messages first, so an empty list leaves none shown. Only FunctionDesc and
     * ComponentSource problems are shown. For each kind, the last matching problem wins. The list
     * must not be null.
     */
    public void setProblemMarkers(List<Problem> problems) {
        super.setErrorMessage(m_overviewSectionMessage, null);
        super.setWarningMessage(m_overviewSectionMessage, null);
        
        for (Iterator it = problems.listIterator(); it.hasNext();) {
            Problem     problem = (Problem)it.next();
            String      problemText = problem.getProblemText();
            
            switch (problem.getProblemOrigin()) {
            case FunctionDesc:
                super.setErrorMessage(m_overviewSectionMessage, problemText);
                break;
            case ComponentSource:
                super.setWarningMessage(m_overviewSectionMessage, problemText);
                break;
            default: break;
            }
        }
        // Relays out the form because changing the message text can change its size.
        form.reflow(true);
        
    }
    
    /**
     * Creates the general information section.
     * 
     * @param aComposite
     */
    private void createFunctionPageSection(Composite aComposite) {
        Section section = toolkit.createSection(aComposite, Section.TITLE_BAR);
        GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
        section.setLayoutData(gd);
        section.setText(TITLE_FUN);
        
        section.setClient(getFunctionPageSection(section));
    }

    private Composite getFunctionPageSection(Section section) {
        // Create composite
        Composite sectionClient = toolkit.createComposite(section);
        GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        sectionClient.setLayout(layout);
        GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
        sectionClient.setLayoutData(gd);
        m_overviewSectionMessage = super.createFormText(sectionClient);
        
        // fill composite with Name and description user control
        createNameEntry(sectionClient);
        createDescriptionEntry(sectionClient);
        
        // configure and finish
        toolkit.paintBordersFor(sectionClient);
        return sectionClient;
    }

    /**
     * A form text showing the name. It is placed on a composite together with
     * the other controls.
     * 
     * @param parent
     *            Composite to place the control in
     */
    private void createNameEntry(Composite parent) {
        super.createLabel(parent, LBL_FUNCTION);
        // A FormText, so the name is shown read-only; only the description can be edited.
        m_nameEntry = super.createFormText (parent, m_function.name);
        GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
        m_nameEntry.setLayoutData(gd);
    }

    /**
     * A Text control to edit the description. It is placed on a composite
     * together with the other controls.
     * 
     * @param parent
     *            A composite to place the text item on
     */
    private void createDescriptionEntry(Composite parent) {
        try {
            m_descriptionEntry = createTextBox(parent, LBL_DEC, IFourglStudioDomain.FUNCTION_DESCRIPTION);
            m_descriptionEntry.addModifyListener(new ModifyListener() {
                @Override
                public void modifyText(final ModifyEvent e) {
                        // Every keystroke writes straight to the model. The text is validated
                        // before the problems are read, so the markers reflect the new text.
                        m_function.description = m_descriptionEntry.getText();
                        // Update the error message for user edits
                        ((ValidateFunction)getEditor().getTdeValidationFactory()).validateDescription(m_descriptionEntry.getText());
                        setProblemMarkers(getEditor().getProblems());
                }
            });
            GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
            m_descriptionEntry.setLayoutData(gd);
        } catch (Exception e) {
            FourglstudioUiPlugin.log(
                    new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, (CLASS_NAME + ": " + e.getMessage()), e));
        }

    }

    private void initiationForm() {
        // The setText calls below must stay between disabling and re-enabling the modify
        // listeners.
        setEnabledModifyListeners(false);
        // Either control may be null here, for example when building the description box failed.
        if (m_nameEntry != null) {
            m_nameEntry.setText(m_function.name, false, false);
        }
        if (m_descriptionEntry != null) {
            m_descriptionEntry.setText(m_function.description);
        }
        setEnabledModifyListeners(true);
    }
	
	@Override
	public void fileChanged() {
		// Reloads both controls from the model, but does not refresh the problem markers.
		initiationForm();
	}

}
