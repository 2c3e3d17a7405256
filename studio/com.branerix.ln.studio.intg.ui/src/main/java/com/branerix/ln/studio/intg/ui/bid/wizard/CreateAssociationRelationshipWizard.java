/*
 * Two-page wizard that collects the data for a new association relationship on one component. Both
 * pages receive that component. Page one supplies the relationship name and associated component,
 * and page two supplies the identifier list and selected attributes. The getters forward to the
 * pages, so they work only after addPages has created them.
 */
package com.branerix.ln.studio.intg.ui.bid.wizard;

import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import java.util.List;

import org.eclipse.jface.wizard.Wizard;

public class CreateAssociationRelationshipWizard extends Wizard
{
	private WizardCreateAssociationRelPage1 associationPage1;
	private WizardCreateAssociationRelPage2 associationPage2;
	private Component component;

	private static final String ATTRIBUTE_ASSOCIATION_WIZARD_IMAGE = "association_relationship_wizard.gif";

	public CreateAssociationRelationshipWizard(Component component)
	{
		super();
		setWindowTitle(IStudioUIPlugin.getString("CreateAssociationRelationshipWizard.title"));
		setDefaultPageImageDescriptor(IStudioUIPlugin.getImageDescriptor(ATTRIBUTE_ASSOCIATION_WIZARD_IMAGE));
		this.component = component;
	}
	
	public void addPages()
	{
		super.addPages();

		associationPage1 = new WizardCreateAssociationRelPage1(component);
		addPage(associationPage1);
		
		associationPage2 = new WizardCreateAssociationRelPage2(component);
		addPage(associationPage2);
	}

	public String getRelationshipName() {
		return associationPage1.getRelationshipName();
	}
	
	public Component getAssociatedComponent()
	{
		return associationPage1.getAssociatedComponent();
	}

	public List<Attribute> getIdentifierList()
	{
		return associationPage2.getIdentifierList();
	}
	
	public List<Attribute> getSelectedAttributes()
	{
		return associationPage2.getSelectedAttributes();
	}
	
	/**
	 * Finishing creates nothing here; the collected values are read only through the getters.
	 */
	public boolean performFinish()
	{
		return true;
	}
}
