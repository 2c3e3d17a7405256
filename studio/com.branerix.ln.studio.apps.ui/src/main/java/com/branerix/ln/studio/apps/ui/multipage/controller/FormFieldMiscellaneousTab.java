/*
 * Builds and drives the Miscellaneous tab for the selected form field. The tab has three
 * expression text boxes, a message text box with a hyperlink and a Browse button, and three check
 * boxes. Each text box saves its text when it gains focus; when it loses focus, a changed value is
 * written into the FormField from formDefinition.getSelection() and formDefinition is told to
 * update its details and tree item. The check boxes write to the model on selection, but only when
 * isAllowedToModifyTDE is true. updateTabContent copies the model back into the widgets,
 * handleEnabling enables widgets from the field's domain type, field type and control, and
 * getControl maps problem indexes to widgets.
 */
package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.ln.studio.apps.ui.dialogs.BrowseComponentsDialog;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cache.FourglDomain;
import com.branerix.ln.studio.common.core.model.tde.FormTDEUtil;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormField;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import java.util.List;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.Hyperlink;

/**
 * This class represents the Misc tab of the form field editor
 * 
 */
public class FormFieldMiscellaneousTab extends AbstractFormFieldTab {

	private Text inputReferenceExpression;
	private Text languageUnitExpression;
	private Text startPosition;
	private Hyperlink messageHyperlink;
	private Text message;
	private Button messageButton;
	private Button echoField;
	private Button isSynchronized;
	/**
	 * Multi-currency has no field of its own: it is kept in the FormField's element value, which
	 * is "-1" when the box is checked and "1" when it is not.
	 */
	private Button multiCurrency;

	/**
	 * Constructor
	 * 
	 */
	public FormFieldMiscellaneousTab(
			ControllerEditorFormDefinition formDef,
			CTabFolder tabFolder) {

		super(formDef, tabFolder, "Miscellaneous");
	}

	/**
	 * Create tab content
	 */
	@Override
	public void addTabContent() {

		// Each create method adds its widgets to pageComposite in turn, so this order is the order
		// the widgets appear on the page.
		createInputReferenceExpression();
		createLanguageUnitExpression();
		createStartPosition();

		createMessage();

		createEchoField();
		createIsSynchronized();
		createMultiCurrency();
	}

	/**
	 * Create inputReferenceExpression field
	 */
	private void createInputReferenceExpression() {

		// Text
		inputReferenceExpression = formDefinition.createTextBox(
				pageComposite, "Input/Reference Expression:",
				IFourglStudioDomain.FORM_FIELD_INPUT_EXP);
		inputReferenceExpression.setLayoutData(new GridData(SWT.FILL, 0, true, false, 2, 1));
		inputReferenceExpression.addFocusListener(new FocusListener() {

			// Holds the text from when focus was gained, so focusLost can tell an edit apart from
			// simply tabbing through the box.
			private String oldValue;

			@Override
			public void focusGained(FocusEvent e) {
				oldValue = ((Text) e.getSource()).getText();
			}

			@Override
			public void focusLost(FocusEvent e) {

				String value = ((Text) e.getSource()).getText();
				// If the text is unchanged (for example "abc" in and "abc" out), focusLost does
				// nothing, so the model is not touched and no refresh runs.
				if (!oldValue.equals(value)) {

					// The current selection is cast to FormField, so this tab assumes a form field
					// is selected whenever the box has focus.
					FormField formField = (FormField) formDefinition
							.getSelection();
					formField.inputReferenceExpression = value;

					formDefinition.updateFormFieldDetailsAndTreeItem(formField);
				}
			}
		});
	}

	/**
	 * Create languageUnitExpression field
	 */
	private void createLanguageUnitExpression() {

		// Text
		languageUnitExpression = formDefinition.createTextBox(
				pageComposite, "Language/Generic Unit Expression:",
				IFourglStudioDomain.FORM_FIELD_LANG_EXP);
		languageUnitExpression.setLayoutData(new GridData(SWT.FILL, 0, true, false, 2, 1));
		languageUnitExpression.addFocusListener(new FocusListener() {

			private String oldValue;

			@Override
			public void focusGained(FocusEvent e) {
				oldValue = ((Text) e.getSource()).getText();
			}

			@Override
			public void focusLost(FocusEvent e) {

				String value = ((Text) e.getSource()).getText();
				if (!oldValue.equals(value)) {

					FormField formField = (FormField) formDefinition
							.getSelection();
					// The text is stored as typed, with no checks; whether the box is usable at
					// all depends on the domain type in handleEnabling.
					formField.languageUnitExpression = value;

					formDefinition.updateFormFieldDetailsAndTreeItem(formField);
				}
			}
		});
	}

	/**
	 * Create startPosition field
	 */
	private void createStartPosition() {

		// Text
		startPosition = formDefinition.createTextBox(
				pageComposite, "Start Position String:",
				IFourglStudioDomain.DOMAIN_LENGTH);
		// Despite its label, this box is created with the DOMAIN_LENGTH domain constant, unlike
		// the other boxes, which use form-field specific constants.
		startPosition.setLayoutData(new GridData(SWT.FILL, 0, true, false, 2, 1));
		startPosition.addFocusListener(new FocusListener() {

			private String oldValue;

			@Override
			public void focusGained(FocusEvent e) {
				oldValue = ((Text) e.getSource()).getText();
			}

			@Override
			public void focusLost(FocusEvent e) {

				String value = ((Text) e.getSource()).getText();
				if (!oldValue.equals(value)) {

					FormField formField = (FormField) formDefinition
							.getSelection();
					// The start position is stored as the raw string and is not parsed as a number
					// here.
					formField.startPositionString = value;

					formDefinition.updateFormFieldDetailsAndTreeItem(formField);
				}
			}
		});
	}

	/**
	 * Create message field
	 */
	private void createMessage() {

		messageHyperlink = formDefinition.createHyperlink(pageComposite, "Message:");
		messageHyperlink.addHyperlinkListener(new IHyperlinkListener() {

			public void linkActivated(final HyperlinkEvent e) {

				// An empty message names no component, so the link does nothing; handleEnabling
				// also disables the link while the model's message is empty.
				if (message.getText().isEmpty()) {
					return;
				}

				// The storage is needed to open the component editor, so inputs that are not
				// IStorageEditorInput are ignored.
				if (formDefinition.getEditorInput() instanceof IStorageEditorInput) {

					IStorage storage;
					try {
						storage = ((IStorageEditorInput) formDefinition
								.getEditorInput()).getStorage();

						// The component name is built by putting getPackage() in front of the
						// message text, and it is opened as a Message component of the form's
						// project.
						LNStudioCommonUIPlugin.getDefault()
								.openComponentEditor(
										storage,
										getPackage()
												+ message.getText(),
										FourglStudioFileExtensions.ComponentFileType.Message,
										formDefinition.getProject(), false);

					} catch (CoreException e1) {
						// A CoreException from getStorage or openComponentEditor is shown to the
						// user in an error dialog carrying the exception's status.
						ErrorDialog.openError(messageHyperlink.getShell(), "Message", null, e1.getStatus()); //$NON-NLS-1$
					}
				}
			}

			@Override
			public void linkEntered(HyperlinkEvent e) {
			}

			@Override
			public void linkExited(HyperlinkEvent e) {
			}
		});

		// A null label is passed, so the message hyperlink created above acts as this box's label.
		message = formDefinition.createTextBox(pageComposite, null,
				IFourglStudioDomain.MESSAGE_CODE);
		message.setLayoutData(new GridData(SWT.FILL, 0, true, false));
		message.addFocusListener(new FocusListener() {

			private String oldValue;

			@Override
			public void focusGained(FocusEvent e) {
				oldValue = ((Text) e.getSource()).getText();
			}

			@Override
			public void focusLost(FocusEvent e) {

				String value = ((Text) e.getSource()).getText();
				if (!oldValue.equals(value)) {

					FormField formField = (FormField) formDefinition
							.getSelection();
					formField.message = value;

					// Unlike the other text boxes, a message change is validated and the problem
					// list refreshed before the details and tree item are updated.
					getValidateFormField().validateMessage();

					formDefinition.refreshProblems();

					formDefinition.updateFormFieldDetailsAndTreeItem(formField);
				}
			}
		});

		messageButton = formDefinition.createButton(pageComposite,
				"Browse");
		messageButton.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {

				// Browse does nothing when the form may not be modified, so the model stays
				// unchanged.
				if (formDefinition.isAllowedToModifyTDE()) {

					BrowseComponentsDialog brwComponentDialog = new BrowseComponentsDialog(
							formDefinition.getProject(),
							FourglStudioFileExtensions.ComponentFileType.Message
									.getItemType());
					// The dialog opens limited to this package, with the current message text as
					// the search pattern.
					brwComponentDialog.setErpPackage(getPackage());
					brwComponentDialog.setSearchPattern(message.getText());

					if (brwComponentDialog.open() == Dialog.OK) {

						List<String> selectedItem = brwComponentDialog
								.getReturnObject();
						// A null result leaves the model as it was; otherwise only the first
						// returned entry is used.
						if (selectedItem != null) {

							FormField formField = (FormField) formDefinition
									.getSelection();
							// The first two characters of the entry are dropped before it is
							// stored; for example, an entry "xyABC" becomes the message "ABC".
							formField.message = selectedItem.get(0)
									.substring(2);

							formDefinition
									.updateFormFieldDetailsAndTreeItem(formField);

							// This path only refreshes problems and does not call validateMessage,
							// whereas the focus-loss path does both.
							formDefinition.refreshProblems();
						}
					}
				}
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}

	/**
	 * Create echoField field
	 */
	private void createEchoField() {

		// Check Box
		echoField = formDefinition.createCheckBox(pageComposite,
				"Echo Field");
		echoField.setLayoutData(new GridData(SWT.FILL, 0, true, false, 2, 1));
		echoField.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {

				if (formDefinition.isAllowedToModifyTDE()) {

					// The check boxes take the field from getSelectedTreeItem, while the text
					// boxes use getSelection.
					FormField formField = (FormField) formDefinition
							.getSelectedTreeItem();
					Button button = (Button) e.getSource();

					// The check state is stored as the string "true" or "false", which
					// updateTabContent reads back with Boolean.valueOf.
					formField.echoField = String.valueOf(button
							.getSelection());

					formDefinition
							.updateFormFieldDetailsAndTreeItem(formField);
				}
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}

	/**
	 * Create isSynchronized field
	 */
	private void createIsSynchronized() {

		// Check Box
		isSynchronized = formDefinition.createCheckBox(pageComposite,
				"Synchronized Field");
		isSynchronized.setLayoutData(new GridData(SWT.FILL, 0, true, false, 2, 1));
		isSynchronized.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {

				if (formDefinition.isAllowedToModifyTDE()) {

					FormField formField = (FormField) formDefinition
							.getSelectedTreeItem();
					Button button = (Button) e.getSource();

					formField.synchronizedField = String.valueOf(button
							.getSelection());

					formDefinition
							.updateFormFieldDetailsAndTreeItem(formField);
				}
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}

	/**
	 * Create multiCurrency field
	 */
	private void createMultiCurrency() {

		// Check Box
		multiCurrency = formDefinition.createCheckBox(pageComposite,
				"Multiple Currency Field");
		multiCurrency.setLayoutData(new GridData(SWT.FILL, 0, true, false, 2, 1));
		multiCurrency.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {

				if (formDefinition.isAllowedToModifyTDE()) {

					FormField formField = (FormField) formDefinition
							.getSelectedTreeItem();
					Button button = (Button) e.getSource();

					if (button.getSelection()) {
						// Checked is stored as element "-1" and unchecked as "1"; updateTabContent
						// treats only "-1" as checked.
						formField.element = "-1";
					} else {
						formField.element = "1";
					}

					formDefinition
							.updateFormFieldDetailsAndTreeItem(formField);
				}
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}

	@Override
	public void updateTabContent() {

		// Overwrites every widget from the selected field, so any edit still in a focused box is
		// replaced by the model value.
		FormField formField = (FormField) formDefinition
				.getSelection();

		inputReferenceExpression.setText(formField.inputReferenceExpression);
		languageUnitExpression.setText(formField.languageUnitExpression);
		startPosition.setText(formField.startPositionString);

		message.setText(formField.message);

		// Boolean.valueOf gives true only for "true" in any case; null or any other text leaves
		// the box unchecked.
		echoField.setSelection(Boolean.valueOf(formField.echoField));
		isSynchronized.setSelection(Boolean
				.valueOf(formField.synchronizedField));
		multiCurrency.setSelection("-1".equals(formField.element));
	}

	@Override
	public void handleEnabling() {

		FormField formField = (FormField) formDefinition
				.getSelection();

		// If the field has no domain name, no lookup is done and domainDataType stays null, which
		// disables both type-dependent boxes below.
		String domainName = FormTDEUtil.getDomainName(formDefinition
				.getEditor().getRelatedComponents(), formField);

		FourglstudioEnums.DomainDataType domainDataType = null;
		if (!domainName.isEmpty()) {
			FourglDomain fourglDomain = formDefinition.getEditor()
					.getRelatedComponents()
					.getRelatedDomain(domainName);

			if (fourglDomain != null) {
				// The domain's datatype description is mapped back to the enum, so a description
				// with no match also leads to the null handling below.
				domainDataType = FourglstudioEnums.DomainDataType
						.findByDescription(fourglDomain.getDatatype());
			}
		}

		// These null checks let handleEnabling run before addTabContent has created the widgets.
		if (inputReferenceExpression != null) {
			inputReferenceExpression.setEnabled(true);
		}

		if (languageUnitExpression != null) {
			// The language/unit expression is enabled only for DATE, UTC_DATE, FLOAT and DOUBLE
			// domains, and disabled for any other type or when the type is unknown.
			if (domainDataType != null) {
				switch (domainDataType) {
				case DATE:
				case UTC_DATE:
				case FLOAT:
				case DOUBLE:
					languageUnitExpression.setEnabled(true);
					break;
				default:
					languageUnitExpression.setEnabled(false);
					break;
				}
			} else {
				languageUnitExpression.setEnabled(false);
			}
		}

		if (startPosition != null) {
			// The start position is enabled only for STRING and STRING_MB domains.
			if (domainDataType != null) {
				switch (domainDataType) {
				case STRING:
				case STRING_MB:
					startPosition.setEnabled(true);
					break;
				default:
					startPosition.setEnabled(false);
					break;
				}
			} else {
				startPosition.setEnabled(false);
			}
		}

		if (messageHyperlink != null) {
			// This follows the stored message, not the text in the box, so the link stays disabled
			// until an edit has been written to the model.
			messageHyperlink.setEnabled(!formField.message.isEmpty());
		}
		
		if (message != null) {
			// The message text and its Browse button follow the same rule: they are enabled only
			// when fieldType equals the item index of the Input field type.
			message.setEnabled(FourglstudioEnums.FormFieldType.Input.getItemIndex().equals(formField.fieldType));
		}
		if (messageButton != null) {
			messageButton.setEnabled(FourglstudioEnums.FormFieldType.Input.getItemIndex().equals(formField.fieldType));
		}

		if (echoField != null) {
			echoField.setEnabled(true);
		}

		if (isSynchronized != null) {
			isSynchronized.setEnabled(true);
		}

		if (multiCurrency != null) {
			// Multi-currency is enabled for any windows control except Label.
			multiCurrency
					.setEnabled(!FourglstudioEnums.WindowsControl.Label
							.getItemIndex().equals(
									formField.windowsControl));
		}
	}

	@Override
	public Control getControl(int problemIndex) {

		// Returns the widget for each problem index this tab handles, so that problem can be
		// linked to its control; any other index gives null.
		switch (problemIndex) {
		case 12:
			return inputReferenceExpression;

		case 18:
			return languageUnitExpression;

		case 19:
			return message;

		case 21:
			return startPosition;

		default:
			return null;
		}
	}
}
