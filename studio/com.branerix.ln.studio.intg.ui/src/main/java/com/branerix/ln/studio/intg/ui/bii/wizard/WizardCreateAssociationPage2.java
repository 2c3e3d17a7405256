/*
 * Builds the second wizard page, which maps each identifier attribute of the component chosen on
 * the previous page to one attribute of the component that owns the edited attribute.
 * createControl only makes an empty container; each time the page is shown, setVisible reads the
 * chosen component from the previous page and rebuilds the rows through updateContent only if that
 * component changed. Each row has a label and a combo listing the owning component's attributes,
 * and every combo selection reruns checkPageComplete. The page is complete only when every combo
 * has a distinct choice, and then getIdentifierList and getSelectedAttributes are parallel lists.
 */
package com.branerix.ln.studio.intg.ui.bii.wizard;

import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class WizardCreateAssociationPage2 extends WizardPage {

	/**
	 * Component the current rows were built for; it stays null until the page is first shown and
	 * is compared in setVisible to decide whether to rebuild.
	 */
	private ComponentImplementation associatedComponentImpl;
	/**
	 * Owner of the attribute given to the constructor; its attributes fill every combo.
	 */
	private ComponentImplementation componentImplementation;
	private Composite container;
	private List<Label> lableList;
	private List<CCombo> comboList;
	private List<AttributeImplementation> identifierList;
	private List<AttributeImplementation> selectedAttributes;
	/**
	 * Index-aligned with the combo items, so checkPageComplete turns a selection index into an
	 * attribute through this list.
	 */
	private List<AttributeImplementation> attributes;

	protected WizardCreateAssociationPage2(AttributeImplementation attributeImplementation) {
		super("AssociationAttributeImplPage2");
		setTitle(IStudioUIPlugin.getString("WizardCreateAssociationPage.title"));
		setDescription(IStudioUIPlugin.getString("WizardCreateAssociationPage.description"));
		// The cast requires the attribute's container to be a ComponentImplementation, or it
		// throws ClassCastException.
		this.componentImplementation = (ComponentImplementation) attributeImplementation.eContainer();
		// Only checkPageComplete can set the page complete.
		setPageComplete(false);
	}

	public void createControl(Composite parent) {
		this.container = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		this.container.setLayout(layout);
		this.container.setFont(parent.getFont());
		this.container.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		setControl(this.container);
	}

	/**
	 * This is null until updateContent first runs.
	 */
	public List<AttributeImplementation> getIdentifierList() {
		return identifierList;
	}
	
	/**
	 * This is null until checkPageComplete first runs, and holds only a partial list when that
	 * check stopped early.
	 */
	public List<AttributeImplementation> getSelectedAttributes() {
		return selectedAttributes;
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible) {
			container.layout();
			// The previous page must be a WizardCreateAssociationPage, or the cast throws.
			ComponentImplementation associatedComponent = ((WizardCreateAssociationPage) getPreviousPage()).getComponentimplementation();
			// Rows are rebuilt only when the component changed, so combo choices survive leaving
			// and reopening the page with the same component.
			if (associatedComponentImpl == null || !associatedComponentImpl.equals(associatedComponent)) {
				associatedComponentImpl = associatedComponent;
				updateContent();
				container.layout(true);
			}
			checkPageComplete();
		} else {
			// Completeness is recomputed when the page is shown again.
			setPageComplete(false);
		}
	}

	private void updateContent() {
		// create a new composite as content of this wizard page
		lableList = new ArrayList<Label>();
		comboList = new ArrayList<CCombo>();
		attributes = new ArrayList<AttributeImplementation>();
		// remove all children from this composite
		for (Control control : container.getChildren()) {
			// Rows built for an earlier component are disposed before the new grid is created.
			control.dispose();
		}
		Font font = container.getFont();
		Composite wizardComposite = new Composite(container, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		wizardComposite.setLayout(layout);
		wizardComposite.setFont(font);
		wizardComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label label = new Label(wizardComposite, SWT.LEFT);
		label.setText(IStudioUIPlugin.getString("WizardCreateAssociationPage2.componentLabel"));
		label.setFont(font);

		// create component text
		Text component = new Text(wizardComposite, SWT.SINGLE | SWT.BORDER);
		// setVisible assigns associatedComponentImpl before calling here, so it is not null.
		component.setText(associatedComponentImpl.getDisplayName());
		component.setFont(font);
		component.setEditable(false);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 50;
		component.setLayoutData(data);

		// create empty label
		label = new Label(wizardComposite, SWT.LEFT);

		// create empty label
		label = new Label(wizardComposite, SWT.LEFT);

		// create description label
		label = new Label(wizardComposite, SWT.LEFT);
		label.setText(IStudioUIPlugin.getString("WizardCreateAssociationPage2.label"));
		label.setFont(font);

		// create empty label
		label = new Label(wizardComposite, SWT.LEFT);


		identifierList = new ArrayList<AttributeImplementation>();
		EList<AttributeImplementation> attributes = associatedComponentImpl.getAttributeImplementation();
		// Walking backwards and inserting at index 0 keeps the model order: for A(id), B, C(id)
		// the list goes [C] and then [A, C].
		for (int i = attributes.size() - 1; i >= 0; i--) {
			AttributeImplementation attribute = attributes.get(i);
			if (attribute.isIsIdentifier()) {
				identifierList.add(0, attribute);
			}
		}

		SelectionListener selectListener = new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				checkPageComplete();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				checkPageComplete();
			}
		};


		// The local variable attributes shadows this field here; this.attributes is the owning
		// component's list, which replaces the empty list set at the start.
		this.attributes = componentImplementation.getAttributeImplementation();
		for (int attributeImplIndex = 0; attributeImplIndex < identifierList.size(); attributeImplIndex++) {
			AttributeImplementation attribute = identifierList.get(attributeImplIndex);
			Label nameLabel = new Label(wizardComposite, SWT.LEFT);
			nameLabel.setFont(font);
			nameLabel.setText(IStudioUIPlugin.getString("WizardCreateAssociationRelPage2.attribute", attribute.getName()));
			lableList.add(nameLabel);

			CCombo componentCombo = new CCombo(wizardComposite, SWT.BORDER);
			data = new GridData(GridData.FILL_HORIZONTAL);
			data.widthHint = 50;
			componentCombo.setLayoutData(data);
			componentCombo.setFont(font);
			for (int availableAttributeImplIndex = 0; availableAttributeImplIndex < this.attributes.size(); availableAttributeImplIndex++) {
				AttributeImplementation attr = this.attributes.get(availableAttributeImplIndex);
				componentCombo.add(attr.getDisplayName());
			}
			componentCombo.addSelectionListener(selectListener);
			// The dropdown height is capped at 7 rows, and with no attributes it is 0.
			componentCombo.setVisibleItemCount(Math.min(this.attributes.size(), 7));
			// Every combo preselects the first attribute, so with two or more identifiers the
			// first check reports the duplicate error until the user changes a choice.
			if (this.attributes.size()>=1) {
				componentCombo.select(0);
				componentCombo.setSelection(new Point(0, 0));
			}

			comboList.add(componentCombo);

		}
	}

	private void checkPageComplete() {
		this.selectedAttributes = new ArrayList<AttributeImplementation>();
		for (Iterator<CCombo> listIter = comboList.iterator(); listIter.hasNext();) {
			CCombo combo = listIter.next();
			// A negative index means nothing is chosen, so the page is incomplete but shows no
			// error.
			if (combo.getSelectionIndex() < 0) {
				setErrorMessage(null);
				setPageComplete(false);
				return;
			}
			AttributeImplementation attr = attributes.get(combo.getSelectionIndex());
			// contains compares with equals, so picking the same attribute for two identifiers
			// fails here.
			if (selectedAttributes.contains(attr)) {
				setErrorMessage(IStudioUIPlugin.getString("WizardCreateAssociationRelPage2.sameAttribute"));
				setPageComplete(false);
				return;
			}
			selectedAttributes.add(attr);
		}
		// With no identifier rows the loop does nothing, and the page becomes complete with an
		// empty selection.
		setErrorMessage(null);
		setPageComplete(true);
	}

}
