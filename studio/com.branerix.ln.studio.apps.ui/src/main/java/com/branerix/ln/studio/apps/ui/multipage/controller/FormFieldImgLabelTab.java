/*
 * Builds and runs the "Label" tab of a form-field editor, where the selected form field's label
 * code, label position, label length, label height and a derived description are shown and edited.
 * addTabContent creates the widgets once, and updateTabContent copies the values of the currently
 * selected FormField into them. Focus-lost listeners and the browse-dialog callback write edits
 * back into that FormField, then trigger validation, problem refresh and the editor's detail/tree
 * update. The hyperlink opens the label's own component editor, and getControl maps a problem
 * index to the widget that should receive focus.
 */
package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.FormTDEUtil;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormField;
import com.branerix.ln.studio.common.core.model.tde.concrete.LabelVariant;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.AbstractHyperlink;

public class FormFieldImgLabelTab extends AbstractFormFieldTab implements FormFieldBrowseLabelDialog.HasLabel {

	/**
	 * Caption texts placed in front of the matching controls; the label-code caption becomes the
	 * hyperlink text, not a plain label.
	 */
	private static final String FF_LABEL_CODE = "Label:"; //$NON-NLS-1$
	private static final String FF_LENGTH = "Length:"; //$NON-NLS-1$
	private static final String FF_HEIGHT = "Height:"; //$NON-NLS-1$
	private static final String FF_DESCRIPTION = "Description:"; //$NON-NLS-1$
	private static final String FF_POSITION = "Position:"; //$NON-NLS-1$

	// UI elements
	private Text			txtLabelCode;
	private Text 			txtLength;
	private Text 			txtHeight;
	/**
	 * Read-only output that only updateTabContent fills, from the description found for the
	 * field's label length and height.
	 */
	private Label			lblDescription;
	/**
	 * Enabled by updateTabContent only while the field has a non-empty label code.
	 */
	private AbstractHyperlink	labelCodeHyperLink;
	private CCombo			cmbPosition;
	private Button			btnBrowseLabel;

	/**
	 * "Label" is the title the base class gives this tab in the tab folder.
	 */
	public FormFieldImgLabelTab(ControllerEditorFormDefinition formDef, CTabFolder tabFolder) {
		super(formDef, tabFolder, "Label"); //$NON-NLS-1$
	}

	@Override
	public void addTabContent() {
		// Controls go into pageComposite in creation order, so this call order fixes their
		// placement on the page.
		createLabelCode();
		createPosition();
		createLengthHeight();
		createDescription();
	}

	@Override
	public void updateTabContent() {
		// The editor's current selection is assumed to be a FormField; each widget is then
		// overwritten from that object's fields.
		FormField formField = (FormField)formDefinition.getSelection();
		txtLabelCode.setText(formField.fieldLabel);
		labelCodeHyperLink.setEnabled(!formField.fieldLabel.isEmpty());
		// A probe variant that carries only the field's length and height; the lookup below is
		// expected to fill its description for the package-qualified label code.
		LabelVariant descriptionVariant = new LabelVariant();	
		descriptionVariant.length = formField.labelLengthDetail;
		descriptionVariant.height = formField.labelHeightDetail;	
		FormTDEUtil.findFittingLabelVariants(formDefinition.getEditor().getRelatedComponents(), getPackage() + formField.fieldLabel, new LabelVariant[]{descriptionVariant});
		lblDescription.setText(descriptionVariant.description);
		txtHeight.setText(formField.labelHeightDetail);
		txtLength.setText(formField.labelLengthDetail);
		// Turns the stored position index back into the item text that the combo shows.
		cmbPosition.setText(FourglstudioEnums.FormFieldLabelPosition.Above.getItemName(formField.labelPosition));
    }
	
	
	private void createLabelCode() {

		// The caption is a hyperlink, so clicking "Label:" opens the label component named in the
		// text box.
		labelCodeHyperLink = formDefinition.createHyperlink(pageComposite, FF_LABEL_CODE);
		txtLabelCode	= formDefinition.createTextBox(pageComposite, null, IFourglStudioDomain.LABEL_CODE);
		GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
		txtLabelCode.setLayoutData(gd);
		txtLabelCode.addFocusListener(new FocusListener() {
			
			@Override
			public void focusLost(FocusEvent e) {
				// Edits are taken over only while the editor reports modify listeners enabled, and
				// only when the text differs from the model, so leaving the box without a change
				// does nothing.
				if (formDefinition.isEnabledModifyListeners()) {
					String newLabelCode = ((Text)e.getSource()).getText();
					FormField formField = (FormField) formDefinition.getSelection();
					if (!formField.fieldLabel.equals(newLabelCode)) {
						formField.fieldLabel = newLabelCode;
						// The model is updated before validateFieldLabel runs, so the validator
						// sees the new code; refreshProblems then shows its result.
						formDefinition.updateFormFieldDetailsAndTreeItem(formField);
						getValidateFormField().validateFieldLabel();
						formDefinition.refreshProblems();						
					}
				}
			}
			@Override
			public void focusGained(FocusEvent e) {/*nothing*/}
		});
		labelCodeHyperLink.addHyperlinkListener(getLabelHyperlinkListener());

		btnBrowseLabel = formDefinition.createButton(pageComposite, "Browse..."); //$NON-NLS-1$
		btnBrowseLabel.addSelectionListener(getBrowseLabelListener());
	}

	private void createLengthHeight() {

		txtLength	= formDefinition.createTextBox(pageComposite, FF_LENGTH, IFourglStudioDomain.DOMAIN_LENGTH);
		txtHeight	= formDefinition.createTextBox(pageComposite, FF_HEIGHT, IFourglStudioDomain.DOMAIN_LENGTH);
		GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
		// Spanning two columns makes the length box fill the row width, as the description label
		// and the position combo do.
		gd.horizontalSpan = 2;
		txtLength.setLayoutData(gd);
		// Placeholder shown until updateTabContent replaces it with the field's stored length.
		txtLength.setText(String.valueOf("0")); //$NON-NLS-1$
		txtLength.addFocusListener(new FocusListener() {
			
			@Override
			public void focusLost(FocusEvent e) {
				if (formDefinition.isEnabledModifyListeners()) {
					String newLabelLength = ((Text)e.getSource()).getText();
					FormField formField = (FormField) formDefinition.getSelection();
					if (!formField.labelLengthDetail.equals(newLabelLength)) {
						formField.labelLengthDetail = newLabelLength;
						
						// The new length is validated and the editor is marked dirty before the
						// detail/tree update, so the problem list is refreshed before the tabs are
						// redrawn.
						getValidateFormField().validateLabelLengthDetail();
						formDefinition.refreshProblems();
						formDefinition.markDirty(true);
						
						formDefinition.updateFormFieldDetailsAndTreeItem(formField);
					}
				}
			}
			@Override
			public void focusGained(FocusEvent e) {/*nothing*/}
		});
		GridData gdHeight = new GridData(SWT.FILL, SWT.NONE, true, false);
		gdHeight.horizontalSpan = 2;
		txtHeight.setLayoutData(gdHeight);
		// Placeholder shown until updateTabContent replaces it with the field's stored height.
		txtHeight.setText(String.valueOf("1")); //$NON-NLS-1$
		txtHeight.addFocusListener(new FocusListener() {
			
			@Override
			public void focusLost(FocusEvent e) {
				if (formDefinition.isEnabledModifyListeners()) {
					String newLabelHeight = ((Text)e.getSource()).getText();
					FormField formField = (FormField) formDefinition.getSelection();
					if (!formField.labelHeightDetail.equals(newLabelHeight)) {
						// Same sequence as the length box: store, validate the height, refresh
						// problems, mark dirty, then update details and tree.
						formField.labelHeightDetail = newLabelHeight;
						
						getValidateFormField().validateLabelHeightDetail();
						formDefinition.refreshProblems();
						formDefinition.markDirty(true);
						
						formDefinition.updateFormFieldDetailsAndTreeItem(formField);
					}
				}
				
			}
			@Override
			public void focusGained(FocusEvent e) {/*nothing*/}
		});
		
	}

	private void createDescription() {
		formDefinition.createLabel(pageComposite, FF_DESCRIPTION);
		// Created with no text; updateTabContent sets the description found for the current label.
		lblDescription		= formDefinition.createLabel(pageComposite, null);
		GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
		gd.horizontalSpan = 2;
		lblDescription.setLayoutData(gd);

	}

	private void createPosition() {
		// The combo items come from the FormFieldLabelPosition combo type, with item 0
		// preselected.
		cmbPosition = formDefinition.createComboBox(pageComposite, FF_POSITION, FourglstudioEnums.ComboBoxType.FormFieldLabelPosition, 0);
		GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
		gd.horizontalSpan = 2;
		cmbPosition.setLayoutData(gd);
		cmbPosition.addFocusListener(new FocusListener() {
			
			@Override
			public void focusLost(FocusEvent e) {
				// Unlike the text boxes, this listener checks neither the modify-listener flag nor
				// whether the value changed: on every focus loss it stores the index of the shown
				// text and updates details and tree.
				CCombo c = (CCombo)e.getSource();
				FormField formField = (FormField) formDefinition.getSelection();
				formField.labelPosition = FourglstudioEnums.FormFieldLabelPosition.getItemIndex(c.getText());
				formDefinition.updateFormFieldDetailsAndTreeItem(formField);
			}
			
			@Override
			public void focusGained(FocusEvent e) {/*nothing*/}
		});
	}


	/**
	 * Creates the listener for the browse button, which opens the label browse dialog.
	 * @return the SelectionListener to add to the button
	 */
	private SelectionListener getBrowseLabelListener() {
		SelectionListener sl = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
			  // The dialog opens only when the editor allows changes to the TDE, and then starts
			  // from the current text of the label-code box.
			  if(formDefinition.isAllowedToModifyTDE()) {
				// Passing this tab as the HasLabel callback is how a chosen label comes back,
				// through handleChangeLabelCode.
				FormFieldBrowseLabelDialog browseLabelDialog = new FormFieldBrowseLabelDialog(formDefinition.getProject(), txtLabelCode.getText(), FormFieldImgLabelTab.this);
				browseLabelDialog.open();
			  }
			}
		};
		return sl;
	}

	/**
	 * Opens the label component editor for the entered label code.
	 * @return the hyperlink listener
	 */
	private IHyperlinkListener getLabelHyperlinkListener() {

		IHyperlinkListener hll = new IHyperlinkListener() {
			
			@Override
			public void linkExited(HyperlinkEvent e) {/*nothing*/}
			
			@Override
			public void linkEntered(HyperlinkEvent e) {/*nothing*/}
			
			@Override
			public void linkActivated(HyperlinkEvent e) {
				// An empty label code names no component, so clicking does nothing.
				if (txtLabelCode.getText().length() == 0)
					return;

				// The component editor is opened relative to the storage of this editor's input,
				// so the link works only for storage-based inputs and is silently ignored for
				// other inputs.
				if(formDefinition.getEditorInput() instanceof IStorageEditorInput) {
					try {
						IStorage storage = ((IStorageEditorInput)formDefinition.getEditorInput()).getStorage();
						// The component name is the package prefix plus the typed code, matching
						// the name that updateTabContent uses for the description lookup.
						LNStudioCommonUIPlugin.getDefault().openComponentEditor(storage, getPackage() + txtLabelCode.getText(), FourglStudioFileExtensions.ComponentFileType.Label,  formDefinition.getProject(), false);
					} catch (CoreException ce) {
						// A failure to open the component editor is reported to the user with the
						// status from the CoreException instead of being thrown on.
						ErrorDialog.openError(txtLabelCode.getShell(), "Label", null, ce.getStatus()); //$NON-NLS-1$
					}
				}
			}
		};
		return hll;
	}

	/**----------------------------------------------------------------------
	 * This method is called from the Browse Dialog.
	 * @param labelCode
	 * @param fieldLabelLength
	 * @param labelHeight
	 * ----------------------------------------------------------------------
	 */
	@Override
	public void handleChangeLabelCode(String labelCode, String fieldLabelLength, String labelHeight) {
		// Called by the browse dialog. It sets the model fields for the code, length and
		// height, then refreshes validation and dirty state; updateFormFieldDetailsAndTreeItem
		// refills the tabs, this one included.
		FormField formField = (FormField) formDefinition.getSelection();
		formField.fieldLabel = labelCode;
		formField.labelLengthDetail = fieldLabelLength;
		formField.labelHeightDetail = labelHeight;
		// All three fields are written first and then validated, so each validator sees the
		// complete new label, length and height together.
		getValidateFormField().validateFieldLabel();
		getValidateFormField().validateLabelLengthDetail();
		getValidateFormField().validateLabelHeightDetail();
		formDefinition.refreshProblems();
		formDefinition.markDirty(true);
		formDefinition.updateFormFieldDetailsAndTreeItem(formField);
	}

	@Override
	public void handleEnabling() {
	}
	
	@Override
	public Control getControl(int problemIndex) {
		// Maps a problem index to the widget that shows the value at fault: 13 gives the height
		// box, 15 the length box, 17 the position combo and 7 the label-code box.
		switch (problemIndex) {
		case 13:
			return txtHeight;
		case 15:
			return txtLength;
		case 17:
			return cmbPosition;
		case 7:
			return txtLabelCode;
		default:
			break;
		}
		// Null is returned for any index that belongs to no control on this tab.
		return null;
	}
}
