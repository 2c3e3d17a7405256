/*
 * Builds and drives the Display tab of the form field editor. It creates SWT widgets for minimum
 * input length, display height and data alignment, plus three expanded sections (maximum input
 * length, maximum display length, display format) that each pair an "According to Domain" checkbox
 * with a text box. Text boxes write to the selected FormField only when focus leaves with text
 * that differs from what they held on focus gain. Checkboxes and the alignment combo write on
 * selection, and only when the definition allows TDE edits; every write ends by refreshing the
 * field details and tree item. updateTabContent copies the model back into the widgets,
 * handleEnabling enables each widget from the domain data type and link flags, and getControl maps
 * a validation problem index to a widget.
 */
package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.ln.studio.common.core.FourglstudioEnums.Alignment;
import com.branerix.ln.studio.common.core.FourglstudioEnums.ComboBoxType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.DomainDataType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormFieldType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.WindowsControl;
import com.branerix.ln.studio.common.core.cache.FourglDomain;
import com.branerix.ln.studio.common.core.model.tde.FormTDEUtil;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormField;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Controls the Display tab of the controller formDefinition
 */
public class FormFieldDisplayTab extends AbstractFormFieldTab {

	/**
	 * All widget fields stay null until addTabContent creates them, which is why updateTabContent
	 * and handleEnabling null-check each one before use.
	 */
	private Text					minInputLength;
	private Text					displayHeight;
	private CCombo					dataAlignment;
	private Text					maxInputLength;
	private Button					maxInputLengthAccordingDomain;
	private Text					displayLength;
	private Button					displayLengthAccordingDomain;
	private Text					displayFormat;
	private Button					displayFormatAccordingDomain;
	/**
	 * Client composites of the three sections, kept so updateTabContent can make them process
	 * pending paints after new values are set.
	 */
	private Composite				maxInputLengthClient;
	private Composite				maxDisplayLengthClient;
	private Composite				displayFormatClient;

	/**
	 * Shared caption of the three checkboxes that tie a value to the field's domain.
	 */
	private final static String		STRING_ACCORDING_DOMAIN	= "According to Domain";

	/**
	 * One three-column layout reused by all three section clients: the checkbox spans two columns
	 * and the text box fills the third, so each section holds a single row.
	 */
	private final static GridLayout	SECTIONCLIENT_LAYOUT;

	static {
		SECTIONCLIENT_LAYOUT = new GridLayout();
		SECTIONCLIENT_LAYOUT.numColumns = 3;
	}

	public FormFieldDisplayTab(ControllerEditorFormDefinition formDef, CTabFolder tabFolder) {
		// Passes "Display" to the parent tab as its title.
		super(formDef, tabFolder, "Display");
	}

	@Override
	public void addTabContent() {

		// Widgets are added to pageComposite in call order, so this order is the order they appear
		// on the page: the three plain controls come first, then the three sections, which span
		// three columns each.
		createMinInputLength();
		createDisplayHeight();
		createDataAlignment();

		createMaxInputLengthSection();
		createDisplayLengthSection();
		createDisplayFormatSection();
	}

	private void createMinInputLength() {

		minInputLength = formDefinition.createTextBox(pageComposite, "Minimum Input Length:", IFourglStudioDomain.DOMAIN_LENGTH);
		minInputLength.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 2, 1));
		// The "FormWidgetFactory.drawBorder" key with "textBorder" is the forms toolkit marker
		// that paintBordersFor reads when painting borders around text boxes.
		minInputLength.setData("FormWidgetFactory.drawBorder", "textBorder");
		minInputLength.addFocusListener(new FocusListener() {

			// Text captured on focus gain; focusLost compares against it, so tabbing through the
			// box without editing causes no model write, validation or refresh.
			private String	oldValue;

			@Override
			public void focusGained(FocusEvent e) {
				oldValue = ((Text) e.getSource()).getText();
			}

			@Override
			public void focusLost(FocusEvent e) {
				String value = ((Text) e.getSource()).getText();
				// Example: the box shows "3", the user types "5" and leaves. minimumInputLength
				// becomes "5", the minimum-input-length check reruns, the problem list refreshes,
				// and then details and tree item redraw. Validation comes before refreshProblems
				// so the list reflects the new value.
				if (!oldValue.equals(value)) {
					FormField formField = (FormField) formDefinition.getSelection();
					formField.minimumInputLength = value;
					getValidateFormField().validateMinimumInputLength();
					formDefinition.refreshProblems();
					formDefinition.updateFormFieldDetailsAndTreeItem(formField);
				}
			}
		});
	}

	private void createDisplayHeight() {

		displayHeight = formDefinition.createTextBox(pageComposite, "Display Height:", IFourglStudioDomain.DOMAIN_LENGTH);
		displayHeight.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 2, 1));
		displayHeight.setData("FormWidgetFactory.drawBorder", "textBorder");
		displayHeight.addFocusListener(new FocusListener() {

			private String	oldValue;

			@Override
			public void focusGained(FocusEvent e) {
				oldValue = ((Text) e.getSource()).getText();
			}

			@Override
			public void focusLost(FocusEvent e) {
				String value = ((Text) e.getSource()).getText();
				// Unlike the minimum input length, display height is stored without rerunning any
				// validation or refreshing the problem list.
				if (!oldValue.equals(value)) {
					FormField formField = (FormField) formDefinition.getSelection();
					formField.displayHeight = value;
					formDefinition.updateFormFieldDetailsAndTreeItem(formField);
				}
			}
		});
	}

	private void createDataAlignment() {

		dataAlignment = formDefinition.createComboBox(pageComposite, "Data Alignment:", ComboBoxType.Alignment, SWT.READ_ONLY);
		dataAlignment.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 2, 1));
		// Borders are painted for the page once the combo exists, covering the text boxes created
		// just before it.
		formDefinition.getToolkit().paintBordersFor(pageComposite);
		dataAlignment.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Changes are applied only when the definition permits TDE modification; otherwise
				// the model keeps its old alignment even though the combo shows the new choice.
				if (formDefinition.isAllowedToModifyTDE()) {
					FormField item = (FormField) formDefinition.getSelectedTreeItem();
					CCombo combo = (CCombo) e.getSource();
					// The visible item text is turned back into the stored index through
					// Alignment.Not.getItemIndex; updateTabContent does the reverse with
					// getItemName, so the two mappings must stay in step.
					String position = combo.getItem(combo.getSelectionIndex());
					item.fieldAlignment = Alignment.Not.getItemIndex(position);

					formDefinition.updateFormFieldDetailsAndTreeItem(item);
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				// not implemented
			}
		});
	}

	private void createMaxInputLengthSection() {

		// Each section is built expanded with a title bar and spans three columns; its client
		// composite is created and attached in a separate method.
		Section section = formDefinition.getToolkit().createSection(pageComposite, ExpandableComposite.TITLE_BAR | ExpandableComposite.EXPANDED);
		section.setText("Maximum Input Length");
		section.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 3, 1));

		setMaxInputLengthClient(section);
	}

	private void setMaxInputLengthClient(Section section) {

		maxInputLengthClient = formDefinition.getToolkit().createComposite(section);
		maxInputLengthClient.setLayout(SECTIONCLIENT_LAYOUT);

		// The checkbox is created before the text box so the grid layout puts it in the first two
		// columns and the text box in the third.
		createMaxInputLengthAccordingDomain(maxInputLengthClient);
		createMaxInputLength(maxInputLengthClient);
		formDefinition.getToolkit().paintBordersFor(maxInputLengthClient);

		section.setClient(maxInputLengthClient);
	}

	private void createMaxInputLength(Composite composite) {

		// No label is passed; the section title heads this box instead.
		maxInputLength = formDefinition.createTextBox(composite, null, IFourglStudioDomain.DOMAIN_LENGTH);
		maxInputLength.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false));
		maxInputLength.setData("FormWidgetFactory.drawBorder", "textBorder");
		maxInputLength.addFocusListener(new FocusListener() {

			private String	oldValue;

			@Override
			public void focusGained(FocusEvent e) {
				oldValue = ((Text) e.getSource()).getText();
			}

			@Override
			public void focusLost(FocusEvent e) {
				String value = ((Text) e.getSource()).getText();
				if (!oldValue.equals(value)) {
					FormField formField = (FormField) formDefinition.getSelection();
					// The maximum input length is stored in inputDigitsBefore, and its own
					// validation rule reruns before the problem list refreshes.
					formField.inputDigitsBefore = value;
					getValidateFormField().validateInputDigitsBefore();
					formDefinition.refreshProblems();
					formDefinition.updateFormFieldDetailsAndTreeItem(formField);
				}
			}
		});
	}

	private void createMaxInputLengthAccordingDomain(Composite composite) {

		maxInputLengthAccordingDomain = formDefinition.createCheckBox(composite, STRING_ACCORDING_DOMAIN);
		maxInputLengthAccordingDomain.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 2, 1));
		maxInputLengthAccordingDomain.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				if (formDefinition.isAllowedToModifyTDE()) {
					FormField item = (FormField) formDefinition.getSelectedTreeItem();
					Button button = (Button) e.getSource();
					// The checkbox state is stored as the string "true" or "false".
					// updateTabContent and handleEnabling read it back with Boolean.valueOf, which
					// treats null or any other text as false.
					item.linkInputDigitsBefore = String.valueOf(button.getSelection());

					formDefinition.updateFormFieldDetailsAndTreeItem(item);
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				// not implemented
			}
		});
	}

	private void createDisplayLengthSection() {

		Section section = formDefinition.getToolkit().createSection(pageComposite, ExpandableComposite.TITLE_BAR | ExpandableComposite.EXPANDED);
		section.setText("Maximum Display Length");
		section.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 3, 1));

		setMaxDisplayLengthClient(section);
	}

	private void setMaxDisplayLengthClient(Section section) {

		maxDisplayLengthClient = formDefinition.getToolkit().createComposite(section);
		maxDisplayLengthClient.setLayout(SECTIONCLIENT_LAYOUT);

		createMaxDisplayLengthAccordingDomain(maxDisplayLengthClient);
		createMaxDisplayLength(maxDisplayLengthClient);
		formDefinition.getToolkit().paintBordersFor(maxDisplayLengthClient);

		section.setClient(maxDisplayLengthClient);
	}

	private void createMaxDisplayLength(Composite composite) {

		// Stores into displayDigitsBefore, which is the value that updateTabContent shows in this
		// box.
		displayLength = formDefinition.createTextBox(composite, null, IFourglStudioDomain.DOMAIN_LENGTH);
		displayLength.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false));
		displayLength.setData("FormWidgetFactory.drawBorder", "textBorder");
		displayLength.addFocusListener(new FocusListener() {

			private String	oldValue;

			@Override
			public void focusGained(FocusEvent e) {
				oldValue = ((Text) e.getSource()).getText();
			}

			@Override
			public void focusLost(FocusEvent e) {
				String value = ((Text) e.getSource()).getText();
				if (!oldValue.equals(value)) {
					FormField formField = (FormField) formDefinition.getSelection();
					// Same flow as the maximum input length box, but with the display-digits
					// validation rule.
					formField.displayDigitsBefore = value;
					getValidateFormField().validateDisplayDigitsBefore();
					formDefinition.refreshProblems();
					formDefinition.updateFormFieldDetailsAndTreeItem(formField);
				}
			}
		});
	}

	private void createMaxDisplayLengthAccordingDomain(Composite composite) {

		displayLengthAccordingDomain = formDefinition.createCheckBox(composite, STRING_ACCORDING_DOMAIN);
		displayLengthAccordingDomain.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 2, 1));
		displayLengthAccordingDomain.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				if (formDefinition.isAllowedToModifyTDE()) {
					FormField item = (FormField) formDefinition.getSelectedTreeItem();
					Button button = (Button) e.getSource();
					// Stored as "true" or "false", like the input-length flag. handleEnabling uses
					// it to disable the display length box for most domain types.
					item.linkDisplayDigitsBefore = String.valueOf(button.getSelection());

					formDefinition.updateFormFieldDetailsAndTreeItem(item);
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				// not implemented
			}
		});
	}

	private void createDisplayFormatSection() {

		Section section = formDefinition.getToolkit().createSection(pageComposite, ExpandableComposite.TITLE_BAR | ExpandableComposite.EXPANDED);
		section.setText("Display Format");
		section.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 3, 1));

		setDisplayFormatClient(section);
	}

	private void setDisplayFormatClient(Section section) {

		displayFormatClient = formDefinition.getToolkit().createComposite(section);
		displayFormatClient.setLayout(SECTIONCLIENT_LAYOUT);

		createDisplayFormatAccordingDomain(displayFormatClient);
		createDisplayFormat(displayFormatClient);
		formDefinition.getToolkit().paintBordersFor(displayFormatClient);

		section.setClient(displayFormatClient);
	}

	private void createDisplayFormat(Composite composite) {

		// Unlike the length boxes, this box is created with the display-format domain constant
		// instead of the length one.
		displayFormat = formDefinition.createTextBox(composite, null, IFourglStudioDomain.DOMAIN_DISPLAY_FORMAT);
		displayFormat.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false));
		displayFormat.setData("FormWidgetFactory.drawBorder", "textBorder");
		displayFormat.addFocusListener(new FocusListener() {

			private String	oldValue;

			@Override
			public void focusGained(FocusEvent e) {
				oldValue = ((Text) e.getSource()).getText();
			}

			@Override
			public void focusLost(FocusEvent e) {
				String value = ((Text) e.getSource()).getText();
				if (!oldValue.equals(value)) {
					FormField formField = (FormField) formDefinition.getSelection();
					// The display format is stored without any validation or problem-list refresh.
					formField.displayFormat = value;
					formDefinition.updateFormFieldDetailsAndTreeItem(formField);
				}
			}
		});
	}

	private void createDisplayFormatAccordingDomain(Composite composite) {

		displayFormatAccordingDomain = formDefinition.createCheckBox(composite, STRING_ACCORDING_DOMAIN);
		displayFormatAccordingDomain.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 2, 1));
		displayFormatAccordingDomain.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				if (formDefinition.isAllowedToModifyTDE()) {
					FormField item = (FormField) formDefinition.getSelectedTreeItem();
					Button button = (Button) e.getSource();
					// The new flag is stored before the inherited defaultDisplayFormat and
					// defaultFieldLength calls, so both see the updated item. Only this checkbox
					// triggers those defaults; the other two checkboxes just store their flag.
					item.displayFormatLinked = String.valueOf(button.getSelection());

					defaultDisplayFormat(item);
					defaultFieldLength(item);
					formDefinition.updateFormFieldDetailsAndTreeItem(item);
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				// not implemented
			}
		});
	}

	@Override
	public void updateTabContent() {

		// Reads the same selection the text listeners write to. SWT Text.setText rejects null, so
		// the string properties used below must be non-null.
		FormField formField = (FormField) formDefinition.getSelection();

		if (minInputLength != null) {
			minInputLength.setText(formField.minimumInputLength);
		}
		if (displayHeight != null) {
			displayHeight.setText(formField.displayHeight);
		}
		if (dataAlignment != null) {
			// Converts the stored alignment index back to its combo item name, mirroring the combo
			// listener.
			dataAlignment.setText(Alignment.Not.getItemName(formField.fieldAlignment));
		}
		if (maxInputLength != null) {
			maxInputLength.setText(formField.inputDigitsBefore);
		}
		if (maxInputLengthAccordingDomain != null) {
			// Boolean.valueOf yields false for null or anything but "true" (ignoring case), so a
			// missing flag shows as unchecked.
			maxInputLengthAccordingDomain.setSelection(Boolean.valueOf(formField.linkInputDigitsBefore));
		}
		if (displayLength != null) {
			displayLength.setText(formField.displayDigitsBefore);
		}
		if (displayLengthAccordingDomain != null) {
			displayLengthAccordingDomain.setSelection(Boolean.valueOf(formField.linkDisplayDigitsBefore));
		}
		if (displayFormat != null) {
			displayFormat.setText(formField.displayFormat);
		}
		if (displayFormatAccordingDomain != null) {
			displayFormatAccordingDomain.setSelection(Boolean.valueOf(formField.displayFormatLinked));
		}
		// Composite.update forces outstanding paint requests to be processed now, so the sections
		// redraw with the new values at once.
		if (maxInputLengthClient != null) {
			maxInputLengthClient.update();
		}
		if (maxInputLengthClient != null) {
			maxInputLengthClient.update();
		}
		if (maxDisplayLengthClient != null) {
			maxDisplayLengthClient.update();
		}
		if (displayFormatClient != null) {
			displayFormatClient.update();
		}
	}

	@Override
	public void handleEnabling() {

		FormField formField = (FormField) formDefinition.getSelection();

		// ddt stays null when the field has no domain name or the related components know no such
		// domain. Every widget below is then disabled, except maxInputLength and the two length
		// checkboxes, whose state does not depend on ddt.
		String domainName = FormTDEUtil.getDomainName(formDefinition.getEditor().getRelatedComponents(), formField);
		FourglDomain domain = null;
		DomainDataType ddt = null;
		if (!domainName.isEmpty()) {
			domain = formDefinition.getEditor().getRelatedComponents().getRelatedDomain(domainName);
			if (domain != null) {
				ddt = DomainDataType.findByDescription(domain.getDatatype());
			}
		}

		// Example: an Input field with a TEXT domain gets the minimum length, alignment, display
		// format and its checkbox disabled, while display height and display length are enabled.
		if ((minInputLength != null) && (minInputLength != null)) {
			// Minimum input length is editable only for Input fields whose domain type is anything
			// other than TEXT.
			if (ddt != null && FormFieldType.Input.getItemIndex().equals(formField.fieldType)) {
				switch (ddt) {
				case TEXT:
					minInputLength.setEnabled(false);
					break;
				default:
					minInputLength.setEnabled(true);
					break;
				}
			} else {
				minInputLength.setEnabled(false);
			}
		}

		if (displayHeight != null) {
			// TEXT domains always allow a display height; any other type allows it only when the
			// windows control is the URLArea item.
			if (ddt != null) {
				switch (ddt) {
				case TEXT:
					displayHeight.setEnabled(true);
					break;
				default:
					displayHeight.setEnabled(WindowsControl.URLArea.getItemIndex().equals(formField.windowsControl));
					break;
				}
			} else {
				displayHeight.setEnabled(false);
			}
		}

		if (dataAlignment != null) {
			// Alignment can be edited only for domain types outside the listed date, enumerated,
			// string and text kinds.
			if (ddt != null && domain != null) {
				switch (ddt) {
				case DATE:
				case ENUMERATED:
				case STRING:
				case STRING_MB:
				case TEXT:
				case UTC_DATE:
					dataAlignment.setEnabled(false);
					break;
				default:
					dataAlignment.setEnabled(true);
					break;
				}
			} else {
				dataAlignment.setEnabled(false);
			}
		}

		if (maxInputLength != null) {
			// Enabled exactly when the field does not follow the domain for input length, whatever
			// the domain type.
			maxInputLength.setEnabled(!Boolean.valueOf(formField.linkInputDigitsBefore));
		}

		if (maxInputLengthAccordingDomain != null) {
			// Whether the checkbox applies at all is decided by FormTDEUtil from the related
			// components and the field.
			maxInputLengthAccordingDomain.setEnabled(FormTDEUtil.maxInputLengthAccordingDomainIsApplicable(formDefinition.getEditor()
					.getRelatedComponents(), formField));
		}

		if (displayLength != null) {

			// Example: a DATE domain with linkDisplayDigitsBefore "true" falls to the default case
			// and disables the box, while "false" enables it. UTC_DATE always disables the box and
			// TEXT always enables it, whatever the flag says.
			if (ddt != null) {
				switch (ddt) {
				case UTC_DATE:
					displayLength.setEnabled(false);
					break;
				case TEXT:
					displayLength.setEnabled(true);
					break;
				default:
					displayLength.setEnabled(!Boolean.valueOf(formField.linkDisplayDigitsBefore));
					break;
				}
			} else {
				displayLength.setEnabled(false);
			}
		}

		if (displayLengthAccordingDomain != null) {
			// As with the input-length checkbox, applicability comes from FormTDEUtil rather than
			// from ddt.
			displayLengthAccordingDomain.setEnabled(FormTDEUtil.displayLengthAccordingDomainIsApplicable(formDefinition.getEditor()
					.getRelatedComponents(), formField));
		}

		if (displayFormat != null) {

			// Enumerated, string and text types never allow a display format; other types allow
			// one only while the format is not linked to the domain.
			if (ddt != null) {
				switch (ddt) {
				case ENUMERATED:
				case STRING:
				case STRING_MB:
				case TEXT:
					displayFormat.setEnabled(false);
					break;
				default:
					displayFormat.setEnabled(!Boolean.valueOf(formField.displayFormatLinked));
					break;
				}
			} else {
				displayFormat.setEnabled(false);
			}
		}

		if (displayFormatAccordingDomain != null) {

			// The link checkbox follows the same type rule as the display format box, but ignores
			// the current link flag.
			if (ddt != null && domain != null) {
				switch (ddt) {
				case ENUMERATED:
				case STRING:
				case STRING_MB:
				case TEXT:
					displayFormatAccordingDomain.setEnabled(false);
					break;
				default:
					displayFormatAccordingDomain.setEnabled(true);
					break;
				}
			} else {
				displayFormatAccordingDomain.setEnabled(false);
			}
		}

	}

	@Override
	public Control getControl(int problemIndex) {

		// Indices 2 and 11 both select the maximum input length box. Any unlisted index returns
		// null, so callers must cope with having no control to focus.
		Control errorControl = null;

		// problem indices as reported by the form field validation
		switch (problemIndex) {
		case 2:
			errorControl = maxInputLength;
			break;
		case 3:
			errorControl = displayFormat;
			break;
		case 4:
			errorControl = displayHeight;
			break;
		case 11:
			errorControl = maxInputLength;
			break;
		case 20:
			errorControl = minInputLength;
			break;
		default:
			break;
		}

		return errorControl;
	}
}
