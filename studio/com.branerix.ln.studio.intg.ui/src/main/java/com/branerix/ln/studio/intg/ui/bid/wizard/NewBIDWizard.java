/*
 * Builds new business interface definitions. appendSpecificMainPageControls adds a BDE/BOD radio
 * pair to the main page and keeps both buttons in fields. createModelObject later reads those
 * fields to set the type of the new definition, so the page controls must exist before a model
 * object is created.
 */
package com.branerix.ln.studio.intg.ui.bid.wizard;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionFactory;
import com.branerix.ln.studio.intg.core.model.types.BusinessInterfaceDefinitionTypeDT;
import com.branerix.ln.studio.intg.core.model.types.StatusDT;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.wizard.StudioNewResourceWizard;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class NewBIDWizard extends StudioNewResourceWizard {



	/**
	 * Both radio buttons stay null until appendSpecificMainPageControls runs. They are the only
	 * link between the page and createModelObject.
	 */
	private Button bdeType = null;
	private Button bodType = null;

	public NewBIDWizard() {
		// Hands the base class the wizard id and the BID model type that it creates resources for.
		super("BIDWizard", ModelType.BID);
	}


	@Override
	protected EModelObject createModelObject(String modelObjectName) {
		BusinessInterfaceDefinition bid = BusinessinterfacedefinitionFactory.eINSTANCE.createBusinessInterfaceDefinition();

		bid.setName(modelObjectName);
		// BDE is checked first and starts selected, so an untouched page yields a BDE definition.
		// Because both buttons are SWT.RADIO siblings in one composite, at most one is selected.
		if (bdeType.getSelection()) {
			bid.setType(BusinessInterfaceDefinitionTypeDT.BDE_LITERAL);
		} else if (bodType.getSelection()) {
			bid.setType(BusinessInterfaceDefinitionTypeDT.BOD_LITERAL);
		}
		// status and isTransactional are required: a new BID starts developing and not transactional.
		bid.setStatus(StatusDT.DEVELOPING_LITERAL);
		bid.setIsTransactional(false);
		// Every new definition gets this same fixed schema version string.
		bid.setSchemaVersion("1.3.020");
		return bid;
	}

	@Override
	protected void appendSpecificMainPageControls(Composite parent) {
		Composite containerGroup = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		// Two columns: the first row holds the label and the BDE radio, and the second row holds a
		// filler and the BOD radio, so both radios line up in column two.
		layout.numColumns = 2;
		containerGroup.setLayout(layout);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		containerGroup.setLayoutData(gridData);
		containerGroup.setFont(parent.getFont());
		// label for the BID type (BDE/BOD)
		Label bidLabel = new Label(containerGroup, SWT.NONE);
		bidLabel.setText(IStudioUIPlugin.getString("WizardSelectBIDPage.BIDTypeLabel"));
		bidLabel.setFont(parent.getFont());

		bdeType = new Button(containerGroup, SWT.RADIO);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 50;
		bdeType.setSelection(true);
		bdeType.setLayoutData(data);
		bdeType.setFont(parent.getFont());
		bdeType.setText(IStudioUIPlugin.getString("WizardSelectBIDPage.BDE"));

		// Takes the first cell of the second row so that the BOD radio falls under the BDE radio
		// instead of under the label.
		new Label(containerGroup, SWT.NONE); // empty grid space

		bodType = new Button(containerGroup, SWT.RADIO);
		GridData data2 = new GridData(GridData.FILL_HORIZONTAL);
		data2.widthHint = 50;
		bodType.setLayoutData(data2);
		bodType.setFont(parent.getFont());
		bodType.setText(IStudioUIPlugin.getString("WizardSelectBIDPage.BOD"));
	}

}
