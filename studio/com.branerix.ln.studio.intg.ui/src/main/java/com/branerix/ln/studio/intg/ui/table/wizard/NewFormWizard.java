package com.branerix.ln.studio.intg.ui.table.wizard;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.application.ApplicationFactory;
import com.branerix.ln.studio.intg.core.model.application.ApplicationRefDT;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableFactory;
import com.branerix.ln.studio.intg.core.model.types.TableTypeDT;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.wizard.StudioNewResourceWizard;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * This class is the wizard that is used to create a new form
 * 
 */
@SuppressWarnings("restriction")
public class NewFormWizard extends StudioNewResourceWizard {

	private EModelObject[] applications;
	private CCombo applicationCombo;

	/**
	 * Creates the form wizard
	 */
	public NewFormWizard() {
		// Creates resources of model type FORM.
		super("FormWizard", ModelType.FORM);
	}

	/**
	 * Returns the filename of a new file which is created
	 * @param name The base name of the file
	 * @return the name of the filename
	 */
	@Override
	protected String getFileName(String name) {
		// The combo's selection index is used directly as an index into applications. Example:
		// application "tc" and name "myform" give "tc_myform"; without an application the name is
		// used as is.
		Application application = (Application) applications[applicationCombo.getSelectionIndex()];
		if (application != null) {
			return application.getName() + '_' + name;
		} else {
			return name;
		}
	}

	/**
	 * Creates the ModelObject which will be saved in the file
	 * @param name The base name of the EModelObject
	 * @return the created EModelObject
	 */
	@Override
	protected EModelObject createModelObject(String name) {
		Table newFormObject = TableFactory.eINSTANCE.createTable();
		// set the name and the form type
		newFormObject.setName(name);
		// The new table is typed as a form rather than a table or view.
		newFormObject.setType(TableTypeDT.FORM_LITERAL);
		// isReadOnly is required: a new form is not read-only.
		newFormObject.setIsReadOnly(false);
		// add the application to it
		Application application = (Application) applications[applicationCombo.getSelectionIndex()];
		if (application != null) {
			ApplicationRefDT applicationDT = ApplicationFactory.eINSTANCE.createApplicationRefDT();
			applicationDT.setIdref(application);
			applicationDT.setValue(application.getName());
			newFormObject.setApplication(applicationDT);
		}
		// New forms get schema version 1.3.020, the same version the copy wizards stamp.
		newFormObject.setSchemaVersion("1.3.020");
		return newFormObject;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void appendSpecificMainPageControls(Composite parent) {
		Composite containerGroup = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		containerGroup.setLayout(layout);
		containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		containerGroup.setFont(parent.getFont());

		Label applicationLabel = new Label(containerGroup, SWT.NONE);
		applicationLabel.setText(IStudioUIPlugin.getString("WizardSelectApplicationPage.ApplicationLabel"));
		applicationLabel.setFont(parent.getFont());
		applicationCombo = new CCombo(containerGroup, SWT.FLAT | SWT.DROP_DOWN | SWT.READ_ONLY);

		// get applications for the project
		applications = ModelType.APPLICATION.getEModelObjects(getProject());
		fillComboData(applicationCombo, applications);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		// widthHint keeps long application names from widening the page's preferred size;
		// FILL_HORIZONTAL still stretches the combo to the available width.
		data.widthHint = 50;
		applicationCombo.setLayoutData(data);
		applicationCombo.setFont(parent.getFont());
		paintBordersFor(containerGroup);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean validateAdditionalInformation(IProject project, WizardPage page) {
		// Reports an error and returns false when the project has no applications, so the page
		// cannot complete without one.
		if (applications.length == 0) {
			page.setErrorMessage(IStudioUIPlugin.getString("WizardSelectApplicationPage.NoApplicationFound"));
			return false;
		}
		return true;
	}
}
