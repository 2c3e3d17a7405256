/*
 * Creates a business interface implementation resource, adding a definition (BID) combo and an
 * application combo to the standard new-resource main page. The chosen definition supplies the
 * default name. The file name gets the application name as a prefix, and BOD-type definitions add
 * a suffix to the object name. createModelObject builds the new model object from the current
 * combo selections. Validation fails when the project has no definitions or no applications.
 */
package com.branerix.ln.studio.intg.ui.bii.wizard;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.application.ApplicationFactory;
import com.branerix.ln.studio.intg.core.model.application.ApplicationRefDT;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationFactory;
import com.branerix.ln.studio.intg.core.model.types.BusinessInterfaceDefinitionTypeDT;
import com.branerix.ln.studio.intg.core.model.types.StatusDT;
import com.branerix.ln.studio.intg.core.model.types.VisibilityDT;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bii.commands.BIIUtil;
import com.branerix.ln.studio.intg.ui.core.wizard.StudioNewResourceWizard;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class NewBIIWizard extends StudioNewResourceWizard {
	private static final String BOD_POSTFIX = "BOD";

	/**
	 * These arrays back the combos index for index, so a combo's selection index reads the
	 * matching model object.
	 */
	private EModelObject[] bids;
	private EModelObject[] applications;
	private CCombo bidCombo;
	private CCombo applicationCombo;
	/**
	 * The definition the default name came from; it is updated only while the file name still
	 * equals that default.
	 */
	private BusinessInterfaceDefinition bid;

	public NewBIIWizard() {
		super("BIIWizard", ModelType.BII);
	}

	@Override
	protected void appendSpecificMainPageControls(Composite parent) {
		Composite containerGroup = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;	
		containerGroup.setLayout(layout);
		containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		containerGroup.setFont(parent.getFont());

		Label bidLabel = new Label(containerGroup, SWT.NONE);
		bidLabel.setText(IStudioUIPlugin.getString("WizardSelectBIDPage.BIDLabel"));
		bidLabel.setFont(parent.getFont());

		bidCombo = new CCombo(containerGroup, SWT.SINGLE | SWT.FLAT | SWT.READ_ONLY);
		bids = ModelType.BID.getEModelObjects(getProject());
		fillComboData(bidCombo, bids);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 50;
		bidCombo.setLayoutData(data);
		bidCombo.setFont(parent.getFont());
		bidCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// A file name that differs from the default was typed by the user, so a new
				// definition choice neither replaces the name nor changes this field.
				if (getDefaultName().equals(getMainPage().getFileName())) {
					bid = (BusinessInterfaceDefinition) bids[bidCombo.getSelectionIndex()];
					getMainPage().setFileName(getDefaultName());
				}
			}
		});

		Label applicationLabel = new Label(containerGroup, SWT.NONE);
		applicationLabel.setText(IStudioUIPlugin.getString("WizardSelectApplicationPage.ApplicationLabel"));
		applicationLabel.setFont(parent.getFont());
		applicationCombo = new CCombo(containerGroup, SWT.SINGLE | SWT.FLAT | SWT.READ_ONLY);
		applications = ModelType.APPLICATION.getEModelObjects(getProject());
		fillComboData(applicationCombo, applications);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 50;
		applicationCombo.setLayoutData(data);
		applicationCombo.setFont(parent.getFont());

		paintBordersFor(containerGroup);

		// no BID selected when the project has none; validation reports that case
		if (bidCombo.getSelectionIndex() >= 0) {
			bid = (BusinessInterfaceDefinition) bids[bidCombo.getSelectionIndex()];
		}
		// Setting the name here gives the page a first default before the user types anything.
		getMainPage().setFileName(getDefaultName());
	}

	private String getDefaultName() {
		String name = "";
		if (bid != null) {
			name = bid.getName();
		}
		return name;
	}

	@Override
	protected boolean validateAdditionalInformation(IProject project, WizardPage page) {
		// Both combos need at least one entry, since the name and model methods index the arrays
		// by the combo selection.
		if (bids.length == 0) {
			page.setErrorMessage(IStudioUIPlugin.getString("WizardSelectBIDPage.NoBIDFound"));
			return false;
		}
		if (applications.length == 0) {
			page.setErrorMessage(IStudioUIPlugin.getString("WizardSelectApplicationPage.NoApplicationFound"));
			return false;
		}
		return true;
	}

	@Override
	protected String getFileName(String name) {
		// With application App1 and name Order the file is named App1_Order.
		Application application = (Application) applications[applicationCombo.getSelectionIndex()];
		if (application != null) {
			return application.getName() + '_' + name;
		}
		return name;
	}

	@Override
	protected String getObjectName(String name) {
		String objectName = name;
		// Only a name still equal to the default gets the suffix: a BOD-type definition named
		// Order gives OrderBOD, while a typed name stays as typed.
		if (getDefaultName().equals(objectName) && (bid != null)
				&& (bid.getType() == BusinessInterfaceDefinitionTypeDT.BOD_LITERAL)) {
			objectName += BOD_POSTFIX;
		}
		return objectName;
	}

	@Override
	protected EModelObject createModelObject(String name) {
		BusinessInterfaceImplementation newBII = BusinessinterfaceimplementationFactory.eINSTANCE
				.createBusinessInterfaceImplementation();
		newBII.setName(name);
		// The definition is read again from the combo rather than from the field, so the current
		// combo choice is always used here.
		BusinessInterfaceDefinition bid = (BusinessInterfaceDefinition) bids[bidCombo.getSelectionIndex()];
		if (bid != null) {
			BIIUtil.initializeBII(newBII, bid);
		}
		Application application = (Application) applications[applicationCombo.getSelectionIndex()];
		if (application != null) {
			// The reference stores both the application object and its name.
			ApplicationRefDT applicationRef = ApplicationFactory.eINSTANCE.createApplicationRefDT();
			applicationRef.setIdref(application);
			applicationRef.setValue(application.getName());
			newBII.setApplication(applicationRef);
		}
		// visibility and status are required: a new BII starts public and developing.
		newBII.setVisibility(VisibilityDT.PUBLIC_LITERAL);
		newBII.setStatus(StatusDT.DEVELOPING_LITERAL);
		// Every new object gets this fixed schema version string.
		newBII.setSchemaVersion("1.3.020");
		return newBII;
	}
}
