package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.ln.studio.apps.core.validation.ValidateController;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormGroup;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * Implementation of the MTI Form Group Alignment Tab.
 *
 * As a user clicks on a Form Group in the Form Controller, the components of this Tab
 * are initialized with the respective TDE values of that chosen Group.
 */
public class FormGroupAlignmentTab extends AbstractFormFieldTab {

	// The various components related to the FormGroup
	private Button groupAlignmentDefault;
	private Button groupAlignmentDependent;
	private Button groupAlignmentIndependent;
	private Button nextToOtherGroup;
	private Text noOfSubgroups;

	/**
	 * Constructor to create a pane consisting of the group alignment radio buttons, the
	 * "Next to Other Group" checkbox and the "Subgroups next to each other" field of the Form Group
	 *
	 * @param formDef
	 *            the form editor
	 * @param tabFolder
	 */
	public FormGroupAlignmentTab(ControllerEditorFormDefinition formDef, CTabFolder tabFolder) {

		super(formDef, tabFolder, "Alignment"); //$NON-NLS-1$ $NON-NLS-2$
		// We have 2 columns
		GridLayout layout = (GridLayout) pageComposite.getLayout();
		// With two columns and every control spanning two, each radio button and the checkbox take
		// a full row of their own.
		layout.numColumns = 2;
	}

	@Override
	public void addTabContent() {

		// Creation order fixes the top-to-bottom order of the controls in the grid.
		createGroupAlignment();

		createNextToOtherGroup();

		createNoOfSubgroups();

	}

	/**
	 * Create buttons related to Group Alignment which consists of
	 * Default Dependent on Other Groups Independent
	 */
	private void createGroupAlignment() {
		// groupAlignment encodes the choice by sign: negative is Default, 0 is Dependent, positive
		// is Independent. updateTabContent decodes it the same way, so these three writers and
		// that reader must stay in step.
		groupAlignmentDefault = formDefinition.createRadioButton(pageComposite, "Default"); //$NON-NLS-1$
		groupAlignmentDefault.setLayoutData(new GridData(SWT.FILL, SWT.NONE, false, false, 2, 1));
		groupAlignmentDefault.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Update the TDE value and update the Tab
				if (formDefinition.isAllowedToModifyTDE()) {
					boolean selection = ((Button) e.getSource()).getSelection();
					// SWT sends a selection event both to the radio that loses selection and to
					// the one that gains it. Only the newly selected button writes the TDE.
					if (selection) {
						// Update the TDE
						FormGroup formGroup = ((FormGroup) formDefinition.getSelection());
						// Default stores the negated group ID, so groupID "5" gives "-5". groupID
						// must be numeric or Integer.valueOf throws.
						formGroup.groupAlignment = String.valueOf(-Integer.valueOf(formGroup.groupID));
						handleEnabling();
					}
				}

			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		groupAlignmentDependent = formDefinition.createRadioButton(pageComposite, "Dependent on Other Groups"); //$NON-NLS-1$
		groupAlignmentDependent.setLayoutData(new GridData(SWT.FILL, SWT.NONE, false, false, 2, 1));
		groupAlignmentDependent.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Update the TDE value and update the Tab
				if (formDefinition.isAllowedToModifyTDE()) {
					boolean selection = ((Button) e.getSource()).getSelection();
					if (selection) {
						// Update the TDE
						FormGroup formGroup = ((FormGroup) formDefinition.getSelection());
						// Zero marks Dependent whatever the group ID is.
						formGroup.groupAlignment = "0";
						handleEnabling();
					}
				}

			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		groupAlignmentIndependent = formDefinition.createRadioButton(pageComposite, "Independent"); //$NON-NLS-1$
		groupAlignmentIndependent.setLayoutData(new GridData(SWT.FILL, SWT.NONE, false, false, 2, 1));
		groupAlignmentIndependent.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (formDefinition.isAllowedToModifyTDE()) {
					// Update the TDE value and update the Tab
					boolean selection = ((Button) e.getSource()).getSelection();
					if (selection) {
						// Update the TDE
						FormGroup formGroup = ((FormGroup) formDefinition.getSelection());
						// Independent stores the group ID unchanged, for example "5". A positive
						// ID is what updateTabContent reads back as Independent.
						formGroup.groupAlignment = formGroup.groupID;
						handleEnabling();
					}
				}

			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}

	/**
	 * Create the checkbox Next to Other Group
	 */
	private void createNextToOtherGroup() {
		nextToOtherGroup = formDefinition.createCheckBox(pageComposite, "Next to Other Group"); //$NON-NLS-1$
		nextToOtherGroup.setLayoutData(new GridData(SWT.FILL, SWT.NONE, false, false, 2, 1));
		nextToOtherGroup.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (formDefinition.isAllowedToModifyTDE()) {
					FormGroup formGroup = (FormGroup) formDefinition.getSelection();
					boolean selected = ((Button) e.getSource()).getSelection();
					// Validate the selection for the parent group.
					ValidateController controller = (ValidateController) formDefinition.getEditor().getTdeValidationFactory();
					FormGroup parentFormGroup = getGroupByID(formGroup.parentGroup);
					controller.validateFormNextToOtherGroup(parentFormGroup, selected);
					// Update TDE
					formGroup.nextToOtherGroup = String.valueOf(selected);
					// See if we need to enable/disable
					handleEnabling();
				}

			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}

	/**
	 * Create the text field "Subgroups next to each other"
	 */
	private void createNoOfSubgroups() {
		noOfSubgroups = formDefinition.createTextBox(pageComposite, "Subgroups next to each other",
				IFourglStudioDomain.DOMAIN_BYTE_DIGITS_BEFORE_DECIMAL); // $NON-NLS-1$
		noOfSubgroups.addFocusListener(new FocusListener() {
			private String oldValue;

			@Override
			public void focusGained(FocusEvent e) {
				// The text at focus gain is kept so that focusLost writes the TDE only when the
				// user actually changed it.
				oldValue = ((Text) e.getSource()).getText();
			}

			@Override
			public void focusLost(FocusEvent e) {
				String value = ((Text) e.getSource()).getText();
				if (!oldValue.equals(value) && formDefinition.isAllowedToModifyTDE()) {
					// Update TDE
					FormGroup formGroup = (FormGroup) formDefinition.getSelection();
					formGroup.nrSubGroups = value;
					// Refreshes the whole tab, including enabling, from the updated group.
					updateTabContent();
				}
			}

		});
	}

	@Override
	public void updateTabContent() {
		FormGroup formGroup = (FormGroup) formDefinition.getSelection();
		// Initialize Group Alignment
		int alignment = Integer.valueOf(formGroup.groupAlignment);
		groupAlignmentDependent.setSelection(alignment == 0);
		groupAlignmentDefault.setSelection(alignment < 0);
		groupAlignmentIndependent.setSelection(alignment > 0);
		// Initialize Next to Other Group
		nextToOtherGroup.setSelection(Boolean.valueOf(formGroup.nextToOtherGroup));
		// Initialize Subgroups next to each other
		noOfSubgroups.setText(formGroup.nrSubGroups);
		// Enabling depends on the newly shown group's fields, which can differ from the previous
		// group's.
		handleEnabling();
	}

	/**
	 * See if the Radio Button options need to be enabled or disabled
	 */
	public void handleEnabling() {
		// Check if the chosen group has fields associated with it
		boolean containsFields = groupContainsFields((FormGroup) formDefinition.getSelection(), false);
		// The null checks let this run even before createGroupAlignment has made the buttons.
		if (groupAlignmentDefault != null) {
			groupAlignmentDefault.setEnabled(containsFields);
		}

		if (groupAlignmentDependent != null) {
			groupAlignmentDependent.setEnabled(containsFields);
		}

		if (groupAlignmentIndependent != null) {
			groupAlignmentIndependent.setEnabled(containsFields);
		}
	}

	@Override
	public Control getControl(int problemIndex) {
		// Maps a validation problem index to the control that shows it. Index 1 is the subgroup
		// count field; any other index gives null.
		switch (problemIndex) {
		case 1:
			return noOfSubgroups;
		default:
			return null;
		}
	}

}
