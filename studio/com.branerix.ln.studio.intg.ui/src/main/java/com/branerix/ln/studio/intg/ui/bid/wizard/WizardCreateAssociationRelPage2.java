/*
 * Maps each identifying attribute of the component chosen on WizardCreateAssociationRelPage1 to
 * one attribute of the owning component. setVisible rebuilds the page only when the chosen
 * component differs from the cached one. updateContent then disposes the old rows, gathers
 * identifiers up the containment chain, and adds a label and combo for each identifier listing the
 * owner's visible simple attributes. Every combo change runs checkPageComplete, which rebuilds
 * selectedAttributes in identifierList order and rejects choosing the same attribute twice.
 */
package com.branerix.ln.studio.intg.ui.bid.wizard;

import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public class WizardCreateAssociationRelPage2 extends WizardPage {

	private Component component;
	private Component associatedComponent;
	private Composite container;

	/**
	 * comboList entry i belongs to identifierList entry i. The attributes list gives the item
	 * order shared by every combo.
	 */
	private List<Label> lableList;
	private List<CCombo> comboList;
	private List<Attribute> identifierList;
	private List<Attribute> selectedAttributes;
	private List<Attribute> attributes;

	protected WizardCreateAssociationRelPage2(Component component) {
		super("AssociationRelPage2");
		setTitle(IStudioUIPlugin.getString("WizardCreateAssociationRelPage2.title"));
		setDescription(IStudioUIPlugin.getString("WizardCreateAssociationRelPage2.description"));
		// The page starts incomplete until updateContent has built and checked the combos.
		setPageComplete(false);

		this.component = component;
	}

	public void createControl(Composite parent) {
		container = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		// default is numColums==1
		layout.numColumns = 2;
		container.setLayout(layout);
		container.setFont(parent.getFont());
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		container.setLayoutData(gridData);
		setControl(container);
	}

	public List<Attribute> getIdentifierList() {
		return identifierList;
	}

	public List<Attribute> getSelectedAttributes() {
		return selectedAttributes;
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible) {
			// The cast requires the previous page to be WizardCreateAssociationRelPage1.
			Component associatedComponent = ((WizardCreateAssociationRelPage1) getPreviousPage())
					.getAssociatedComponent();
			// if cache is empty or different then recreate
			if (this.associatedComponent == null || !this.associatedComponent.equals(associatedComponent)) {
				this.associatedComponent = associatedComponent;
				updateContent();
				// Relayout is needed after children are replaced so the new rows get sized and
				// shown.
				container.layout(true);
			}
		}
	}

	private void updateContent() {

		lableList = new ArrayList();
		comboList = new ArrayList();
		this.attributes = new ArrayList<Attribute>();

		// clear UI components
		Control[] controls = container.getChildren();
		// Old rows are disposed before rebuilding so that repeated visits do not stack duplicate
		// controls.
		for (int i = 0; i < controls.length; i++) {
			Control control = controls[i];
			control.dispose();
		}

		EObject currentObject = associatedComponent;
		identifierList = new ArrayList<Attribute>();
		// Walks every container up to the root but reads attributes only from Component levels. It
		// keeps identifiers that are simple or qualifiers.
		while (currentObject != null) {
			if (currentObject instanceof Component) {
				List<Attribute> attributes = ((Component) currentObject).getAttribute();
				// iterate reverse to start with lowest component in BDT tree
				for (int i = attributes.size() - 1; i >= 0; i--) {
					Attribute attribute = attributes.get(i);
					if (attribute.isIsIdentifier() && (attribute.isSimple() || attribute.isQualifier())) {
						// Inserting at the front while scanning backwards keeps each component's
						// declared order. Ancestors, visited later, land in front. For a parent
						// with p1 and a child with c1, c2, the result is [p1, c1, c2].
						identifierList.add(0, attribute);
					}
				}
			}
			currentObject = currentObject.eContainer();
		}

		// one listener for all combo boxes
		SelectionListener listener = new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				checkPageComplete();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				checkPageComplete();
			}
		};

		//Filter hidden attributes out.
		for (int j = 0; j < component.getAttribute().size(); j++) {
			// Only simple, non-hidden attributes of the owner are offered, and every combo uses
			// this same list.
			Attribute attr = (component.getAttribute()).get(j);
			if (attr.isSimple() && !attr.isIsHidden()) {
				this.attributes.add(attr);
			}
		}

		// start the real drawing of the UI components
		for (int i = 0; i < identifierList.size(); ++i) {
			Attribute attribute = identifierList.get(i);
			Label nameLabel = new Label(container, SWT.LEFT);
			nameLabel.setFont(container.getFont());
			nameLabel.setText(IStudioUIPlugin.getString("WizardCreateAssociationRelPage2.attribute", attribute
					.getName()));
			lableList.add(nameLabel);

			CCombo componentCombo = new CCombo(container, SWT.BORDER);
			GridData data = new GridData(GridData.FILL_HORIZONTAL);
			data.widthHint = 50;
			componentCombo.setLayoutData(data);
			componentCombo.setFont(container.getFont());

			//Add only simple attr
			for (int j = 0; j < this.attributes.size(); j++) {
				Attribute attr = (this.attributes).get(j);
				componentCombo.add(attr.getDisplayName());
			}

			componentCombo.addSelectionListener(listener);

			// Shows at most 7 rows, and zero when the owner has no eligible attributes.
			componentCombo.setVisibleItemCount(Math.min(this.attributes.size(), 7));
			if (this.attributes.size() >= 1) {
				componentCombo.select(0);
				componentCombo.setSelection(new Point(0, 0));
			}
			comboList.add(componentCombo);
		}
		// Every combo preselects item 0, so with two or more identifiers the first check reports
		// sameAttribute until the user changes a combo.
		checkPageComplete();
	}

	private void checkPageComplete() {
		// Rebuilt from scratch on each check. With no identifiers, the loop is skipped and the
		// page completes with an empty list.
		selectedAttributes = new ArrayList<Attribute>();

		// check for duplicates
		for (Iterator<CCombo> iter = comboList.iterator(); iter.hasNext();) {
			CCombo combo = iter.next();
			// lookup selected attribute
			if (combo.getSelectionIndex() < 0) {
				setErrorMessage(null);
				setPageComplete(false);
				return;
			}
			Attribute attr = attributes.get(combo.getSelectionIndex());
			// Each owner attribute may be used for only one identifier. The first repeat stops the
			// check.
			if (selectedAttributes.contains(attr)) {
				setErrorMessage(IStudioUIPlugin.getString("WizardCreateAssociationRelPage2.sameAttribute"));
				setPageComplete(false);
				return;
			}
			selectedAttributes.add(attr);
		}

		// if we reach this statement, all is ok
		setErrorMessage(null);
		setPageComplete(true);
	}
}
