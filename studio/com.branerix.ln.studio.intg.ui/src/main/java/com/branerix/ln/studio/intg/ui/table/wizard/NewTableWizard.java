/*
 * Builds the model object and file name for a new table resource and ties the table to an
 * application picked on the wizard's main page. appendSpecificMainPageControls loads the project's
 * applications into the applications array and shows them in a read-only combo. getFileName and
 * createModelObject both use the combo's selection index to look up that array, so they rely on
 * those controls already existing. validateAdditionalInformation blocks the page when the project
 * has no applications.
 */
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
 * Wizard that creates a new table and stores it as a file
 */
public class NewTableWizard extends StudioNewResourceWizard {

	/**
	 * Applications of the project, filled when the main page controls are built; it is read by the
	 * combo's selection index, so its order must match the combo items.
	 */
	private EModelObject[] applications;
	private CCombo applicationCombo;

	public NewTableWizard() {
		super("TableWizard", ModelType.TABLE);
	}

	@Override
	protected String getFileName(String name) {
		// For example, a selected application named Sales and a name of Orders give the file name
		// Sales_Orders.
		Application application = (Application) applications[applicationCombo.getSelectionIndex()];
		if (application != null) {
			// String.valueOf turns a null application name into the text null instead of throwing.
			return new StringBuilder(String.valueOf(application.getName())).append('_').append(name).toString();
		}
		return name;
	}

	@Override
	protected EModelObject createModelObject(String name) {
		Table newTable = TableFactory.eINSTANCE.createTable();
		newTable.setName(name);
		newTable.setType(TableTypeDT.TABLE_LITERAL);
		// isReadOnly is required: a new table is not read-only.
		newTable.setIsReadOnly(false);
		// Same lookup as getFileName, so the file name prefix and the stored reference point to
		// the same application.
		Application application = (Application) applications[applicationCombo.getSelectionIndex()];
		if (application != null) {
			// The reference holds both the application object as idref and its name as the value.
			ApplicationRefDT applicationRef = ApplicationFactory.eINSTANCE.createApplicationRefDT();
			applicationRef.setIdref(application);
			applicationRef.setValue(application.getName());
			newTable.setApplication(applicationRef);
		}
		// Fixed schema version written into every table this wizard creates.
		newTable.setSchemaVersion("1.3.020");
		return newTable;
	}

	@Override
	protected void appendSpecificMainPageControls(Composite parent) {
		Composite containerGroup = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		containerGroup.setLayout(layout);
		containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		containerGroup.setFont(parent.getFont());

		Label applicationLabel = new Label(containerGroup, SWT.NULL);
		applicationLabel.setText(IStudioUIPlugin.getString(
				"WizardSelectApplicationPage.ApplicationLabel"));
		applicationLabel.setFont(parent.getFont());
		// READ_ONLY limits the user to picking an existing application instead of typing a name.
		applicationCombo = new CCombo(containerGroup, SWT.SINGLE | SWT.FLAT | SWT.READ_ONLY);
		applications = ModelType.APPLICATION.getEModelObjects(getProject());
		fillComboData(applicationCombo, applications);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		// The small width hint keeps long application names from setting the preferred width,
		// while FILL_HORIZONTAL still stretches the combo to the dialog's width.
		data.widthHint = 50;
		applicationCombo.setLayoutData(data);
		applicationCombo.setFont(parent.getFont());
		paintBordersFor(containerGroup);
	}

	@Override
	protected boolean validateAdditionalInformation(IProject project, WizardPage page) {
		// An empty application list means there is nothing to link the table to, so the page shows
		// an error and reports the input as invalid.
		if (applications.length == 0) {
			page.setErrorMessage(IStudioUIPlugin.getString("WizardSelectApplicationPage.NoApplicationFound"));
			return false; 
		}
		return true;
	}


}
