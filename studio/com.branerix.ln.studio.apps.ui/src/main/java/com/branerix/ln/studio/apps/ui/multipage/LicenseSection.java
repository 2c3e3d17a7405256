/*
 * Builds a "License" form section for editing a module's source and object product IDs, and shows
 * validation text and problem messages beside them. Each text box writes its ID into the DR_Module
 * on every change. Losing focus also runs the matching validator and refreshes the section message
 * from the validator's problems. A Browse button opens a product ID picker that fills an ID and
 * its description and drops that ID's problems. Widgets exist only when the form page reports a
 * dev machine.
 */
package com.branerix.ln.studio.apps.ui.multipage;

import com.branerix.ln.studio.apps.core.validation.IValidateTDE;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseProductIDsDialog;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Module;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;

import java.util.List;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.Section;

public class LicenseSection {

	/**
	 * Type codes handed to getBrowseProductIDlistener; openBrowseProductIDDialog switches on them
	 * to choose which text box and description get the picked ID.
	 */
	private static final int				TYPE_SOURCE_ID					= 0;
	private static final int				TYPE_OBJECT_ID					= 1;

	private Button							btnBrowseProdID;
	private Button							btnBrowseSourceID;
	private FormText						txtSourceIDDesc;
	private FormText						txtObjectIDDesc;
	private Text							txtSourceID;
	private Text							txtObjectID;
	private AbstractComponentFormPage		formPage;
	private DR_Module						tdeModule;
	private Section							licenseSection;
	private FormText						licenseSectionMessage;
	private IValidateTDE					validateTDE;

	public LicenseSection(Composite parent, DR_Module module,
			AbstractComponentFormPage formPage) {
		this.tdeModule = module;
		this.formPage = formPage;
		final AbstractFourglEditor editor = formPage.getEditor();
		// One validator serves every validation path here: focus loss, setDefaults and the Browse
		// dialog, which removes problems from it.
		this.validateTDE = editor.getTdeValidationFactory();

		// Off a dev machine only an empty composite is made, so every widget field stays null,
		// setDefaults does nothing and the widget getters return null.
		if (formPage.isDevMachine()) {
			createLicenseSection(parent);
		} else {
			formPage.toolkit.createComposite(parent);
		}
	}

	/**
	 * Only the reference changes; the text boxes keep their text until setDefaults reloads them.
	 */
	public void setModule(DR_Module module) {
		this.tdeModule = module;
	}

	/*
	 * Widget Creation
	 */

	private void createLicenseSection(Composite aComposite) {

		licenseSection = formPage.toolkit.createSection(aComposite,
				Section.TITLE_BAR);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		licenseSection.setLayoutData(gd);
		licenseSection.setText("License");

		Composite sectionClient = formPage.toolkit.createComposite(licenseSection);
		GridLayout layout = new GridLayout();
		layout.numColumns = 4;
		sectionClient.setLayout(layout);

		// Created before the ID rows so the message sits above them; setProblemMarkers writes all
		// license problems into this one FormText.
		licenseSectionMessage = formPage.createFormText(sectionClient);

		createSourceProductID(sectionClient);
		createObjectProductID(sectionClient);
		formPage.getToolkit().paintBordersFor(sectionClient);
		licenseSection.setClient(sectionClient);
	}

	private void createObjectProductID(Composite aComposite) {
		txtObjectID = formPage.createTextBox(aComposite, "Product ID Object:",
				IFourglStudioDomain.SLM_PRODUCT_ID);
		GridData gd = new GridData(SWT.FILL, SWT.CENTER, false, false);
		txtObjectID.setLayoutData(gd);
		// Writes to the module on each change without validating; the description is only
		// refreshed on focus loss, so it can lag behind the typed text.
		txtObjectID.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				if (tdeModule != null) {
					tdeModule.setObjectID(txtObjectID.getText());
				}
			}
		});

		txtObjectID.addFocusListener(new FocusListener() {

			@Override
			public void focusLost(FocusEvent e) {
				// With no module set, focus loss neither stores nor validates anything.
				if (tdeModule != null) {
					tdeModule.setObjectID(txtObjectID.getText());
					// The validator's returned string becomes the description, then its current
					// problem list drives the section message.
					txtObjectIDDesc.setText(
							validateTDE.validateObjectID(), false, false);
					setProblemMarkers(validateTDE.getProblems());
				}
			}

			@Override
			public void focusGained(FocusEvent e) {
			}
		});

		txtObjectIDDesc = formPage.createFormText(aComposite, "");
		gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gd.grabExcessHorizontalSpace = true;
		txtObjectIDDesc.setLayoutData(gd);

		btnBrowseProdID = formPage.toolkit.createButton(aComposite, "Browse...",
				SWT.PUSH);
		btnBrowseProdID.addSelectionListener(getBrowseProductIDlistener(TYPE_OBJECT_ID));
	}

	private void createSourceProductID(Composite aComposite) {
		txtSourceID = formPage.createTextBox(aComposite, "Product ID Source:",
				IFourglStudioDomain.SLM_PRODUCT_ID);
		GridData gd = new GridData(SWT.FILL, SWT.CENTER, false, false);
		txtSourceID.setLayoutData(gd);
		// Same store-on-change, validate-on-blur pattern as the object ID row, wired to the source
		// ID setters and validator.
		txtSourceID.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				if (tdeModule != null) {
					tdeModule.setSourceID(txtSourceID.getText());
				}
			}
		});

		txtSourceID.addFocusListener(new FocusListener() {

			@Override
			public void focusLost(FocusEvent e) {
				if (tdeModule != null) {
					tdeModule.setSourceID(txtSourceID.getText());
					txtSourceIDDesc.setText(
							validateTDE.validateSourceID(), false, false);
					setProblemMarkers(validateTDE.getProblems());
				}

			}

			@Override
			public void focusGained(FocusEvent e) {
			}
		});

		txtSourceIDDesc = formPage.createFormText(aComposite, "");
		gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gd.grabExcessHorizontalSpace = true;
		txtSourceIDDesc.setLayoutData(gd);

		btnBrowseSourceID = formPage.toolkit.createButton(aComposite, "Browse...",
				SWT.PUSH);
		btnBrowseSourceID
				.addSelectionListener(getBrowseProductIDlistener(TYPE_SOURCE_ID));
	}

	/*
	 * Setting defaults
	 */

	public void setDefaults() {
		// Each ID is loaded before its description because the description step skips an empty
		// text box. Setting the text also fires the modify listener, which writes the same value
		// back into the module.
		if (formPage.isDevMachine()) {
			setSourceID();
			setSourceIdDescription();
			setObjectID();
			setObjectIdDescription();
		}
	}

	private void setSourceID() {
		// A null module or License leaves whatever text the box already had.
		if (tdeModule != null && tdeModule.License != null) {
			txtSourceID.setText(tdeModule.getSourceID());
		}
	}

	private void setSourceIdDescription() {
		// An empty ID is not validated, so the description and message keep their earlier content.
		if (!txtSourceID.getText().equalsIgnoreCase("")) {
			txtSourceIDDesc.setText(
					validateTDE.validateSourceID(), false, false);
			setProblemMarkers(validateTDE.getProblems());
		}
	}

	private void setObjectID() {
		if (tdeModule != null && tdeModule.License != null) {
			txtObjectID.setText(tdeModule.getObjectID());
		}
	}

	private void setObjectIdDescription() {
		if (!txtObjectID.getText().equalsIgnoreCase("")) {
			txtObjectIDDesc.setText(
					validateTDE.validateObjectID(), false, false);
			setProblemMarkers(validateTDE.getProblems());
		}
	}

	/*
	 * Browse product id dialog
	 */

	private SelectionListener getBrowseProductIDlistener(final int type) {
		SelectionListener sl = new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Permission is checked here and again after the dialog closes, before any text
				// box is changed.
				if (formPage.isAllowedToModifyTDE()) {
					openBrowseProductIDDialog(type);
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}

		};
		return sl;
	}

	private void openBrowseProductIDDialog(int type) {
		BrowseProductIDsDialog brwProdIdDialog = new BrowseProductIDsDialog(
				formPage.getProject());
		// Cancelling the dialog changes nothing, not even the problem markers.
		if (brwProdIdDialog.open() == Window.OK) {
			List<String> selectedItem = brwProdIdDialog.getReturnObject();
			if (selectedItem != null) {
				if (formPage.isAllowedToModifyTDE()) {
					switch (type) {
					case TYPE_SOURCE_ID:
						// The returned list is read as entry 0 for the ID and entry 1 for its
						// description, both trimmed; it must hold at least two entries.
						txtSourceID.setText(selectedItem.get(0).toString().trim());
						txtSourceIDDesc.setText(selectedItem.get(1).toString().trim(),
								false, false);
						// A picked ID is treated as valid: earlier source ID problems are dropped
						// without running the validator again.
						validateTDE.removeProblems(ProblemOrigin.PidSource);
						break;
					case TYPE_OBJECT_ID:
						txtObjectID.setText(selectedItem.get(0).toString().trim());
						txtObjectIDDesc.setText(selectedItem.get(1).toString().trim(),
								false, false);
						validateTDE.removeProblems(ProblemOrigin.PidObject);
						break;
					default:
						break;
					}
				}
			}
			// Markers are refreshed from the editor's problem list, even when the selection was
			// null or modification was refused.
			setProblemMarkers(this.formPage.getEditor().getProblems());
		}
	}

	public void setProblemMarkers(List<Problem> problems) {
		// The message is reset first. Each PidSource or PidObject problem then overwrites it, so
		// the last one in the list wins. For [PidSource "A", other origin, PidObject "B"] the
		// section shows "B". With no such problem it stays reset.
		formPage.setErrorMessage(licenseSectionMessage, null);

		for (Problem problem : problems) {
			String problemText = problem.getProblemText();
			switch (problem.getProblemOrigin()) {
			case PidSource:
				formPage.setErrorMessage(licenseSectionMessage, problemText);
				break;
			case PidObject:
				formPage.setErrorMessage(licenseSectionMessage, problemText);
				break;
			default:
				break;
			}
		}

		// Reflow so the form lays out again around a message whose length may have changed.
		this.formPage.getForm().reflow(true);
	}

	/**
	 * Returns the Browse button of the object ID row.
	 */
	public Button getButtonBrowseProduct() {
		return btnBrowseProdID;
	}

	/**
	 * Returns the Browse button of the source ID row.
	 */
	public Button getButtonBrowseSource() {
		return btnBrowseSourceID;
	}

	public Text getTxtObjectID() {
		return txtObjectID;
	}

	public Text getTxtSourceID() {
		return txtSourceID;
	}

	public Section getLicenseSection() {
		return licenseSection;
	}

	/**
	 * Only the reference is replaced; the section created in the constructor stays in the widget
	 * tree.
	 */
	public void setLicenseSection(Section licenseSection) {
		this.licenseSection = licenseSection;
	}

	public FormText getTxtObjectIDDesc() {
		return txtObjectIDDesc;
	}

	public FormText getTxtSourceIDDesc() {
		return txtSourceIDDesc;
	}

}
