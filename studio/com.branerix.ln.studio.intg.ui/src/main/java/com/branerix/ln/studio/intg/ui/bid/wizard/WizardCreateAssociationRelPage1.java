/*
 * Collects the target component and the name for a new association relationship on a component.
 * The constructor records the names of the owner's existing relationships. createControl fills a
 * combo with every component that ModelTypeSelectionList returns for the owner's project and adds
 * a name field. Each combo selection or text edit runs checkPageComplete, which stores the chosen
 * component and name in the fields behind the two getters. It completes the page only when the
 * component has an identifying attribute and the name is non-empty, unused and well-formed.
 */
package com.branerix.ln.studio.intg.ui.bid.wizard;

import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.explorer.ModelTypeSelectionList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Wizard page for choosing the associated component and the name of a new association relationship
 */
public class WizardCreateAssociationRelPage1 extends WizardPage {
	
	private Component component;
	private CCombo componentCombo;
	/**
	 * Kept in the same order as the combo items, so a combo selection index maps directly to a
	 * component in this list.
	 */
	private List componentList;
	private Text relationshipText;
	/**
	 * Captured once in the constructor, so relationships added to the owner after the page is
	 * built are not counted as duplicates.
	 */
	private List existingRelationshipNames; 
	/**
	 * This field and relationshipName are overwritten on every check, so they can hold an invalid
	 * choice while the page is incomplete.
	 */
	private Component relatedComponent; //track the component currently chosen in the combo list
	private String relationshipName;

	protected WizardCreateAssociationRelPage1(Component component) {
		super("AssociationRelPage1");
		setTitle(IStudioUIPlugin.getString("WizardCreateAssociationRelPage1.title"));
		setDescription(IStudioUIPlugin.getString("WizardCreateAssociationRelPage1.description"));

		this.component = component;

		existingRelationshipNames = new ArrayList();
		for (int i = 0; i < this.component.getRelationship().size(); ++i) {
			Relationship relationship = this.component.getRelationship().get(i);
			existingRelationshipNames.add(relationship.getName());
		}
	}

	public void createControl(Composite parent) {

		Composite container = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		// default is numColums==1
		layout.numColumns = 2;
		container.setLayout(layout);
		container.setFont(parent.getFont());
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		container.setLayoutData(gridData);
		setControl(container);

		// start the real drawing of the UI components
		Label componentLabel = new Label(container, SWT.LEFT);
		componentLabel.setText(IStudioUIPlugin.getString("WizardCreateAssociationRelPage1.component"));
		componentLabel.setFont(container.getFont());

		componentCombo = new CCombo(container, SWT.BORDER);

		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 50;
		componentCombo.setLayoutData(data);
		componentCombo.setFont(parent.getFont());

		//populate the component combo list with components
		componentList = ModelTypeSelectionList.selectComponent(component.getResource().getProject(), null).get();
		for (int i = 0; i < componentList.size(); ++i) {
			Component comp = (Component) componentList.get(i);
			String name = comp.getDisplayName();
			// Climbs two containment levels per step until it reaches the definition, prefixing
			// each display name. For example, Line nested in Header nested in definition Order
			// shows as "Order.Header.Line".
			while (!(comp instanceof BusinessInterfaceDefinition)){
				comp = (Component) comp.eContainer().eContainer();
				name = comp.getDisplayName() + "." + name;
			}
			componentCombo.add(name);
		}
		componentCombo.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				checkPageComplete();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				checkPageComplete();
			}
		});

		// Shows at most 7 rows, and zero rows when no component was found.
		componentCombo.setVisibleItemCount(Math.min(componentList.size(), 7));
		// The first component is preselected so validation can run at once. Point(0, 0) leaves no
		// text highlighted in the combo field.
		if (componentList.size() >= 1) {
			componentCombo.select(0);
			componentCombo.setSelection(new Point(0, 0));
		}

		Label nameLabel = new Label(container, SWT.LEFT);
		nameLabel.setText(IStudioUIPlugin.getString("WizardCreateAssociationRelPage1.name"));
		nameLabel.setFont(container.getFont());
		
		// text field for the new relationship name
		relationshipText = new Text(container, SWT.SINGLE | SWT.BORDER);
		relationshipText.setFont(parent.getFont());
		relationshipText.setEditable(true);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 50;
		relationshipText.setLayoutData(data);

		relationshipText.addModifyListener(new ModifyListener() {

			public void modifyText(ModifyEvent e) {
				checkPageComplete();
			}
		});

		// Runs once with the defaults. With the name still empty, the page starts incomplete,
		// showing either the component's error or the noName message.
		checkPageComplete();
	}

	/**
	 * Both getters return what the last checkPageComplete stored. They are null if no check has
	 * picked a component.
	 */
	public String getRelationshipName() {
		return relationshipName;
	}

	public Component getAssociatedComponent() {
		return relatedComponent;
	}

	private void checkPageComplete() {
		// With no item chosen, the page stays incomplete but shows no message.
		if (componentCombo.getSelectionIndex() < 0) {
			setErrorMessage(null);
			setPageComplete(false);
			return;
		}
		relatedComponent = (Component) componentList.get(componentCombo.getSelectionIndex());
		relationshipName = relationshipText.getText();
		// The component check runs first, so its message takes precedence over any name message.
		if (!validComponent(relatedComponent)) {
			// message has been set through the valid component method call
			setPageComplete(false);
		} else if (relationshipName.equals("")) {
			setErrorMessage(IStudioUIPlugin.getString("WizardCreateAssociationRelPage1.noName"));
			setPageComplete(false);
		} else if (existingRelationshipNames.contains(relationshipName)) {
			setErrorMessage(IStudioUIPlugin.getString("WizardCreateAssociationRelPage1.duplicateName"));
			setPageComplete(false);
		} else if (!relationshipName.matches("[a-zA-Z][\\w_\\.]*")) {
			setErrorMessage(IStudioUIPlugin.getString("WizardCreateAssociationRelPage1.invalidName"));
			setPageComplete(false);
		} else {
			// ok
			setErrorMessage(null);
			setPageComplete(true);
		}
	}

	// selected component is valid if it has at least one identifying attribute
	private boolean validComponent(Component component) {
		// The loop stops at the first identifying attribute, so one is enough.
		boolean foundValidReferenceKey = false;
		List attributes = component.getAttribute();
		// A component with no attributes gets its own message naming it, separate from the
		// no-identifier case.
		if (attributes.size() == 0) {
			setErrorMessage(IStudioUIPlugin.getString("WizardCreateAssociationRelPage1.noAttributes", component.getName()));
			return false;
		} else {
			for (Iterator iter = attributes.iterator(); iter.hasNext() && !foundValidReferenceKey;) {
				Attribute attribute = (Attribute) iter.next();
				if (attribute.isIsIdentifier())
					foundValidReferenceKey = true;
			}

			if (!foundValidReferenceKey) {
				// no valid attributes in Attribute list
				setErrorMessage(IStudioUIPlugin.getString("WizardCreateAssociationRelPage1.noIdentifyingAttributes",
						component.getName()));
				return false;
			}
		}
		return true;
	}

}
