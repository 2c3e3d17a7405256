/*
 * Builds and runs the General tab of the form field details, which edits the form field currently
 * selected in the form definition editor. addTabContent creates the widgets once in grid order.
 * updateTabContent copies the selected FormField into them, and handleEnabling then decides which
 * widgets can be edited from those values. Focus-lost and selection listeners write edits back to
 * the FormField, usually only when the value changed, and finish with
 * formDefinition.updateFormFieldDetailsAndTreeItem so the details and tree show the model again.
 * Field-name and domain edits also re-derive dependent defaults, such as the windows control and
 * the initial value, and refresh the problem list.
 */
package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.ln.studio.apps.ui.dialogs.BrowseDomainsDialog;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseInputFieldsDialog;
import com.branerix.ln.studio.common.core.FourglstudioEnums.ComboBoxType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.DataType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormCommandType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormFieldType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.WindowsControl;
import com.branerix.ln.studio.common.core.cache.FourglDomain;
import com.branerix.ln.studio.common.core.model.tde.FormTDEUtil;
import com.branerix.ln.studio.common.core.model.tde.concrete.Column;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Domain;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.model.tde.concrete.Enumeration;
import com.branerix.ln.studio.common.core.model.tde.concrete.Facet;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormCommand;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormDefinitionGenerator;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormField;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.search.IMatchLocator;
import com.branerix.ln.studio.common.ui.search.MatchLocation;
import com.branerix.ln.studio.common.ui.search.MatchLocation.Type;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.Hyperlink;

/**
 * This class builds the General tab on the form field details of the form editor.
 */
public class FormFieldGeneralTab extends AbstractFormFieldTab {

	private Text fieldName;
	private Text element;
	private CCombo fieldType;
	private Text domain;
	/**
	 * Holds the domain text box, and is the tooltip target instead of the text box when the
	 * selected field is a table field.
	 */
	private Composite domainContainer;
	/**
	 * Display-only check box: it is disabled at creation and in handleEnabling, and its selection
	 * shows whether the related domain has segments.
	 */
	private Button chkSegmented;
	private Button hasInitialFormFieldValue;
	/**
	 * Viewer over a CCombo: when the domain has enumeration values they are its input, otherwise
	 * the user types free text.
	 */
	private ComboViewer initialFormFieldValue;
	private Button mandatoryInput;
	/**
	 * Shows the description of the linked form command, or is empty; handleEnabling enables
	 * hplLinkedFormCommand only when this text is non-empty.
	 */
	private Label linkedFormCommand;
	private Hyperlink hplLinkedFormCommand;
	private Label fieldSequenceNumber;
	private Label uuid;

	/**
	 * Constructor of the General tab on the form field details (of the form editor).
	 * @param formDefinition the form definition editor
	 * @param tabFolder the tab folder
	 */
	public FormFieldGeneralTab(final ControllerEditorFormDefinition formDefinition, CTabFolder tabFolder) {
		// "General" is passed to the superclass as the tab title.
		super(formDefinition, tabFolder, "General");
	}

	/**
	 * Adds the tab content.
	 */
	@Override
	public void addTabContent() {
		// Each create method adds its widgets to pageComposite in turn, so this order is the row
		// and cell order of the grid. The fields assigned here must exist before updateTabContent
		// or handleEnabling run; handleEnabling reads fieldType's text.
		fieldType = createFieldType();
		fieldName = createFieldName();
		createElement();
		createDomain();
		createSegmentedCheckBox();
		createInitialFormFieldValue();
		mandatoryInput = createMandatoryInput();
		createLinkedFormCommand();
		fieldSequenceNumber = createFieldSequenceNumber();
		uuid = createUUID();
	}

	/**
	 * Creates the field name text box with a Browse button to select a Column from a table and the corresponding label.
	 * @return the field name text box
	 */
	@Override
	public Text createFieldName() {
		final Text txtColumnName = super.createFieldName();
		// The superclass text box is narrowed to one column so the Browse button created below
		// takes the next cell of the same row.
		GridData gd = (GridData) txtColumnName.getLayoutData();
		gd.horizontalSpan = 1;
		// Enabled here; handleEnabling later disables it for fields whose windows control is
		// Label.
		txtColumnName.setEnabled(true); 
		txtColumnName.addFocusListener(new FocusListener() {
			// Captured on focusGained and compared on focusLost, so leaving the box without
			// editing does not rewrite the field, re-derive defaults or re-validate.
			private String oldValue;
			
			@Override
			public void focusGained(FocusEvent e) { 
				oldValue = ((Text) e.getSource()).getText();	
			}
							
			@Override
			public void focusLost(FocusEvent e) { 
				// Only set value when old value is not same as new value.
				if (!oldValue.equals(txtColumnName.getText())) {
					// Order matters: the new name is stored first, then the windows control is
					// re-derived from the updated field and the name is validated. Problems are
					// refreshed before the details are rebuilt, so the UI shows both the new
					// control and the new problems.
					FormField formField = (FormField) formDefinition.getSelection();
					formField.setFieldName(txtColumnName.getText());
					defaultWindowsControl(formField);
					getValidateFormField().validateFieldName();
					formDefinition.refreshProblems();
					formDefinition.updateFormFieldDetailsAndTreeItem(formField);
				}
			}
		});
		
		Button btnBrowseComponent = formDefinition.createButton(pageComposite, "Browse...");
		btnBrowseComponent.addSelectionListener(getBrowseTableFieldsListener(txtColumnName));
		return txtColumnName;
	}

	/**
	 * Gets the selection listener for the Browse Table Fields.
	 * 
	 * @return the selection listener of Browse Table Fields
	 */
	private SelectionListener getBrowseTableFieldsListener(final Text text) {
		// Clicks are ignored unless the editor allows the TDE to be modified.
		SelectionListener sl = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (formDefinition.isAllowedToModifyTDE()) {
					openBrowseTableFieldsDialog(text);
				}
			}
		};
		return sl;
	}

	/**
	 * Browse a table field of the selected LN component and set it into the field name text box.
	 */
	private void openBrowseTableFieldsDialog(final Text text) {
		// The dialog is limited to the package, and its search starts from the table part of the
		// current field name so it reopens at the same table.
		BrowseInputFieldsDialog brwComponentDialog = new BrowseInputFieldsDialog(formDefinition.getProject(),
				getPackage());
		brwComponentDialog.setErpPackage(getPackage());
		brwComponentDialog.setSearchDescription(getTableNameFromField(text.getText()));
		if (brwComponentDialog.open() == Window.OK) {
			// From the returned list, index 0 is used as the column name and index 2 as the
			// domain. For example, search text "tabA" and column "colB" give the field name
			// "tabA.colB".
			List<String> selectedItem = brwComponentDialog.getReturnObject();
			if (selectedItem != null) {
				FormField formField = (FormField) formDefinition.getSelection();
				String tableName = brwComponentDialog.getSearchText();
				String tableFieldName = selectedItem.get(0);
				formField.setFieldName(String.format("%s.%s", tableName, tableFieldName));
				formField.domain =  selectedItem.get(2);
				DR_Table tableTDE = getTableFromCache(tableName);
				if (tableTDE != null) {
					Column column = tableTDE.getColumn(tableFieldName);
					// The column's description reference supplies the field label, minus its first
					// two characters, and only when it has more than two. For example, "ab1234"
					// becomes "1234", while "ab" leaves the label unchanged.
					String labelCode = column.getDescriptionReference();
					if (StringUtils.isNotBlank(labelCode) && labelCode.length() > 2) {
						formField.fieldLabel = labelCode.substring(2);
					}
				}
				// Runs after the name and domain are set, so the windows control is derived from
				// the updated field.
				defaultWindowsControl(formField);
				formDefinition.updateFormFieldDetailsAndTreeItem(formField);
			}
		}
	}

	/**
	 * Creates the element text box.
	 */
	private void createElement() {
		element = formDefinition.createTextBox(pageComposite, "Element", IFourglStudioDomain.DOMAIN_LENGTH);
		element.addFocusListener(new FocusListener() {
			private String oldValue;
			
			public void focusGained(FocusEvent e) { 
				oldValue = ((Text) e.getSource()).getText();	
			}
				
			public void focusLost(FocusEvent e) { 
				FormField formField = (FormField) formDefinition.getSelection();
				String value = ((Text) e.getSource()).getText();
				// Only set value when old value is not same as new value.
				if (!oldValue.equals(value)) {
					// The element is stored as typed; handleEnabling disables this box when the
					// stored element is "-1".
					formField.element = value;
					formDefinition.updateFormFieldDetailsAndTreeItem(formField);
				}
			}
		});
		
		GridData gd = new GridData(SWT.FILL, SWT.NONE, false, false);
		gd.horizontalSpan = 2;
		element.setLayoutData(gd);
	}

	/**
	 * Updates the tab content.
	 */
	@Override
	public void updateTabContent() {
		// Fills every widget from the selected field without writing back to it, except through
		// listeners the widgets may fire.
		FormField formField = (FormField) formDefinition.getSelection();
		fieldName.setText(formField.fieldName);
		fieldNameSetToolTip(fieldName);
		element.setText(formField.element);
		// An empty result means the field name has no column part, so the field is not a table
		// field. This decides both the field type choices and how Mandatory Input is shown.
		String tableFieldName = getTableFieldNameFromField(formField.fieldName);

		// A Workflow Status field offers only Workflow. Non-table fields also offer LabelOnly, and
		// table fields cannot be made LabelOnly.
		if (isWorkFlowStatusField()) {
			fieldType.setItems(new String[] { FormFieldType.Workflow.getItemName() });
		} else if (tableFieldName.isEmpty()) {
			fieldType.setItems(new String[] { FormFieldType.LabelOnly.getItemName(), FormFieldType.Display.getItemName(),
				FormFieldType.Input.getItemName(), FormFieldType.DisplayOnDemand.getItemName() });
		} else {
			fieldType.setItems(new String[] { FormFieldType.Display.getItemName(), FormFieldType.Input.getItemName(),
				FormFieldType.DisplayOnDemand.getItemName() });
		}

		// LabelOnly is never stored as fieldType: createFieldType stores it as fieldType Display
		// with windows control Label. It is therefore recognised by the windows control.
		if (WindowsControl.Label.getItemIndex().equals(formField.windowsControl)) {
			fieldType.setText(FormFieldType.LabelOnly.getItemName());
		} else {
			// Shows the item name that belongs to the stored fieldType index.
			fieldType.setText(FormFieldType.Display.getItemName(formField.fieldType));
		}
		domainSetTooltip();
		
		//special handling for Mandatory Input
		if(tableFieldName.isEmpty()) {
			mandatoryInput.setSelection(Boolean.valueOf(formField.mandatoryInput));
		} else {
			Column column = getTableColumn(formField.fieldName, tableFieldName);
			if(column != null && Boolean.valueOf(column.isMandatory)) {
				mandatoryInput.setSelection(Boolean.valueOf(column.isMandatory));
			} else {
				mandatoryInput.setSelection(Boolean.valueOf(formField.mandatoryInput));
			}
		}
		
		// defaultExpression is held as the text "true" or "false".
		hasInitialFormFieldValue.setSelection(Boolean.valueOf(formField.defaultExpression));
		initialFormFieldValue.getCCombo().setText(formField.defaultValue);

		// The domain name is resolved through the related components, so it can differ from
		// formField.domain, for example for table fields.
		String domainName = FormTDEUtil.getDomainName(formDefinition.getEditor().getRelatedComponents(), formField);
		domain.setText(domainName);
		if (!domainName.isEmpty()) {
			DR_Domain drDomain = getDomainFromCache(domainName);
			if (drDomain != null) {
				List<Enumeration> enumeration = drDomain.getEnumeration();
				// With an enumeration domain the combo becomes a fixed pick list. An empty stored
				// value displays the first entry as "parent.name", for example "dom.a", but does
				// not store it; the value is only stored on focus lost.
				if (enumeration != null && !enumeration.isEmpty()) {
					initialFormFieldValue.getCCombo().setEditable(false);
					initialFormFieldValue.setInput(enumeration.toArray());
					if (formField.defaultValue.isEmpty()) {
						Enumeration anEnumeration = enumeration.get(0);
						String value = anEnumeration.getParent().name + "." + anEnumeration.getName();
						initialFormFieldValue.getCCombo().setText(value);
					} else {
						initialFormFieldValue.getCCombo().setText(formField.defaultValue);
					}
				} else {
					// A domain without enumeration values lets the user type any initial value.
					initialFormFieldValue.getCCombo().setEditable(true);
				}
			}
		} 

		// The sequence mode is also the key that getLinkedFormCommand matches against
		// groupFieldNr.
		fieldSequenceNumber.setText(formField.sequenceMode);
		// SWT Label.setText rejects null, so a missing UUID is shown as an empty string.
		if (formField.uuid == null) {
			uuid.setText("");
		} else {
			uuid.setText(formField.uuid);
		}
		
		FormCommand formCommand = getLinkedFormCommand(formField);
		if (formCommand == null) {
			linkedFormCommand.setText("");
		} else {
			linkedFormCommand.setText(formCommand.getDescription());
		}
	}

	/** 
	 * Sets the default initial form field value.
	 * @param the form field
	 */
	private void defaultInitialFormFieldValue(FormField formField) {
		// When defaultExpression is "false" the value is cleared. Otherwise, for an enumeration
		// domain, a value equal (ignoring case) to some "parent.name" is kept, and any other value
		// is replaced by the first entry. With entries dom.a and dom.b, "DOM.B" is kept, while
		// "dom.c" or "" becomes "dom.a". A domain that is uncached or has no enumeration leaves
		// the value untouched.
		if ("false".equalsIgnoreCase(formField.defaultExpression)) {
			formField.defaultValue = "";
		} else {
			DR_Domain drDomain = getDomainFromCache(formField.domain);
			if (drDomain != null) {
				List<Enumeration> enumeration = drDomain.getEnumeration();
				if (enumeration != null && !enumeration.isEmpty()) {
					boolean validEntry = false;
					if (!formField.defaultValue.isEmpty()) {
						for (Enumeration e : enumeration) {
							if (formField.defaultValue.equalsIgnoreCase(e.getParent().name + "." + e.getName())) {
								validEntry = true;
								break;
							}
						}
					}
					if (!validEntry) {
						Enumeration anEnumeration = enumeration.get(0);
						formField.defaultValue = anEnumeration.getParent().name + "." + anEnumeration.getName();
					}
				}
			}
		}
	}

	/**
	 * Sets the windows control type of the form field.
	 * @param formField the current form field
	 */
	private void defaultWindowsControl(FormField formField) {
		// Delegates to the generator, which receives the editor's related components with the
		// field.
		FormDefinitionGenerator.defaultWindowsControl(formDefinition.getEditor().getRelatedComponents(), formField);
	}
	
	/**
	 * Defines the tooltip for the Domain and field length and type.
	 */
	private void domainSetTooltip() {
		// For a plain field the tooltip goes on the domain text and uses formField.domain. For a
		// table field it goes on domainContainer and uses the column's datatype name, replaced by
		// the cached domain's name when one is found.
		FormField formField = (FormField) formDefinition.getSelection();
		Control tooltipTarget = null;
		String domainCode = "";
		
		String tableFieldName = getTableFieldNameFromField(formField.fieldName);
		if(tableFieldName.isEmpty()) {
			tooltipTarget = domain;
			domainCode = formField.domain;
		} else {
			tooltipTarget = domainContainer;
			Column column = getTableColumn(formField.fieldName, tableFieldName);
			if (column != null) {
				domainCode = column.datatype.name;
				DR_Domain drDomain = getDomainFromCache(column.datatype.name);
				if(drDomain != null) {
					domainCode = drDomain.getName();
				}
			}
		}
		// The tooltip is cleared when there is no domain code, the domain is not cached, it has no
		// datatype, or no related domain exists.
		if(domainCode.isEmpty()) {
			tooltipTarget.setToolTipText(null);
		} else {
			String typeDescription = "";
			DR_Domain drDomain = getDomainFromCache(domainCode);
			if(drDomain != null && drDomain.datatype != null) {
				DataType dataType = DataType.getDatatype(Integer.valueOf(drDomain.datatype.nativeDatatype));
				switch (dataType) {
					// String-like types add their maxLength facet in parentheses; a maxLength of
					// "30" gives "<type name> (30)". If several maxLength facets exist, the last
					// one wins, and none gives empty parentheses.
					case MultiByte:
					case String:
						String maxLength = "";
						for (Facet f : drDomain.datatype.Facet) {
							if ("maxLength".equals(f.getType())) {
								maxLength = f.getValue();
							}
						}
						typeDescription = String.format("%s (%s)", dataType.getItemName(), maxLength);
						break;
					default:
						typeDescription = dataType.getItemName();
				}
			
				FourglDomain fourglDomain = formDefinition.getEditor().getRelatedComponents().getRelatedDomain(domainCode);
				if(fourglDomain == null) {
					tooltipTarget.setToolTipText(null);
				} else {
					// Combines the related domain's hover text with the data type description on a
					// second line.
					tooltipTarget.setToolTipText(fourglDomain.getHoverText() + "\nData Type: " + typeDescription);
				}
			} else {
				tooltipTarget.setToolTipText(null);
			}
		}
	}

	/**
	 * Gets the Linked Form Command of the Form Field if there is any.
	 * @param formField the form field
	 * @return the found Form Command or <code>null</code>.
	 */
	private FormCommand getLinkedFormCommand(FormField formField) {
		// Returns the first command of type Field whose groupFieldNr equals the field's sequence
		// mode, or null when the command list is null or nothing matches.
		List<FormCommand> formCommands = formDefinition.getTdeController().Form.FormCommand;
		if (formCommands != null) {
			for (FormCommand f : formCommands) {
				if (FormCommandType.Field.getItemIndex().equals(f.type) && f.groupFieldNr.equals(formField.sequenceMode)) {
					return f;
				}
			}
		}
		return null;
	}	

	/**
	 * Handles the enabling of the widgets of the tab depending on the settings of the field details.
	 */
	@Override
	public void handleEnabling() {
		// Each branch is skipped when its widget has not been created.
		FormField formField = (FormField) formDefinition.getSelection();
		
		if (fieldName != null) {
			fieldName.setEnabled(!WindowsControl.Label.getItemIndex().equals(formField.windowsControl));
		}
		if (element != null) {
			element.setEnabled(!formField.element.equals("-1"));
		}
		if (domain != null) {
			// Disabled for Label controls and for table fields, whose domain comes from the
			// column.
			domain.setEnabled(!WindowsControl.Label.getItemIndex().equals(formField.windowsControl) && !isTableField());
		}
		if (chkSegmented != null) {
			String domainName = FormTDEUtil.getDomainName(formDefinition.getEditor().getRelatedComponents(), formField);
			FourglDomain fourglDomain = formDefinition.getEditor().getRelatedComponents().getRelatedDomain(domainName);
			chkSegmented.setEnabled(false);
			// True only when the related domain is found and has at least one segment.
			chkSegmented.setSelection(fourglDomain == null ? false : fourglDomain.getSegments().size() > 0);
		}
		if (fieldType != null) {
			// Workflow status field can not be changed.
			fieldType.setEnabled(!isWorkFlowStatusField());
		}
		if (hasInitialFormFieldValue != null) {
			// Reads the combo's displayed text, so updateTabContent must set the field type before
			// this runs; only Input fields may have an initial value.
			hasInitialFormFieldValue.setEnabled(FormFieldType.Input.getItemName().equals(fieldType.getText()));
		}
		if (initialFormFieldValue != null) {
			// The value combo follows the check box's selection, not whether the check box is
			// enabled.
			initialFormFieldValue.getCCombo().setEnabled(hasInitialFormFieldValue.getSelection());
		}
		if (mandatoryInput != null) {
			// Disabled for Label controls and for table fields whose column is mandatory, because
			// the column's setting decides the box there.
			mandatoryInput.setEnabled(!WindowsControl.Label.getItemIndex().equals(formField.windowsControl) && !isMandatoryTableField());
		}
		if (hplLinkedFormCommand != null) {
			// Enabled only after updateTabContent has found a linked command and shown its
			// description.
			hplLinkedFormCommand.setEnabled(!linkedFormCommand.getText().isEmpty());
		}
	}

	/**
	 * Applies the superclass table-field test to the currently selected field.
	 */
	private boolean isTableField() {
		FormField formField = (FormField) formDefinition.getSelection();
		return super.isTableField(formField);
	}
	
	/**
	* Checks if the field is a table field and checks if the column is mandatory.
	* @return <code>true</code> if the field is  mandatory
	*/
	private boolean isMandatoryTableField() {
		// False for non-table fields and for columns that cannot be found.
		FormField formField = (FormField) formDefinition.getSelection();
		String tableFieldName = super.getTableFieldNameFromField(formField.fieldName);
		if(!tableFieldName.isEmpty()) {
			Column column = getTableColumn(formField.fieldName, tableFieldName);
			return column != null && Boolean.valueOf(column.isMandatory);
		}
		return false;
	}

	/**
	 * Checks if the selected field is the Workflow Status field.
	 * @return <code>true</code> if the selected form field is the Workflow Status field
	 */
	private boolean isWorkFlowStatusField() {
		FormField formField = (FormField) formDefinition.getSelection();
		return WindowsControl.WorkflowStatus.getItemIndex().equals(formField.windowsControl);
	}

	/**
	 * Creates the field type combo box.
	 * @return the field type combo
	 */
	private CCombo createFieldType() {
		// Each selection maps the chosen item name back to a FormFieldType through a linear search
		// of the enum values, and stores its index.
		final CCombo cmbFieldType = formDefinition.createComboBox(pageComposite, "Field Type:", ComboBoxType.FormFieldType, 8);
		cmbFieldType.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				if (formDefinition.isAllowedToModifyTDE()) {
					FormField formField = (FormField) formDefinition.getSelectedTreeItem();
					CCombo combo = (CCombo) e.getSource();
					String currentType = combo.getItem(combo.getSelectionIndex());
					for (FormFieldType f : FormFieldType.values()) {
						if (f.getItemName().equals(currentType)) {
							formField.fieldType = f.getItemIndex();
							// LabelOnly is stored as fieldType Display with windows control Label.
							// Domain, initial value and mandatory flag are cleared because a label
							// has no input.
							if (FormFieldType.LabelOnly.equals(f)) {
								formField.fieldType = FormFieldType.Display.getItemIndex();
								formField.domain = "";
								formField.defaultExpression = String.valueOf(false);
								formField.defaultValue = "";
								formField.mandatoryInput = String.valueOf(false);
								formField.windowsControl = WindowsControl.Label.getItemIndex();
							} else {
								// Leaving LabelOnly switches the windows control back to Normal so
								// the field can again be edited as a data field.
								if (WindowsControl.Label.getItemIndex().equals(formField.windowsControl)) {
									formField.windowsControl = WindowsControl.Normal.getItemIndex();
								}
								// Only Input fields may have an initial value (see
								// handleEnabling), so switching to any other type clears it.
								if (!FormFieldType.Input.equals(f)) {
									formField.defaultExpression = String.valueOf(false);
									formField.defaultValue = "";
								}
							}
							// After the details and tree are updated, the grid row is refreshed as
							// well.
							formDefinition.updateFormFieldDetailsAndTreeItem(formField);
							formDefinition.getGrid().refresh(formField);
							break;
						}
					}
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
		gd.horizontalSpan = 2;
		cmbFieldType.setLayoutData(gd);
		// Asks the Eclipse forms border painter to draw a text-style border around the CCombo,
		// which it would not get by default.
		cmbFieldType.setData("FormWidgetFactory.drawBorder", "textBorder");
		return cmbFieldType;
	}

	/**
	 * Creates the domain container with the domain text box and the Browse button.
	 */
	private void createDomain() {		
		// The "Domain:" caption is a hyperlink that opens the domain named in the text box.
		Hyperlink domainHyperLink = formDefinition.createHyperlink(pageComposite, "Domain:");
		
		domainContainer = formDefinition.createComposite(pageComposite);
		GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
		GridLayout gl = new GridLayout();
		// Zero margin keeps the text box aligned with the other rows even though it sits inside a
		// nested composite.
		gl.marginWidth = 0;
		domainContainer.setLayout(gl);
		domainContainer.setLayoutData(gd);
		
		domain = formDefinition.createTextBox(domainContainer, null, IFourglStudioDomain.DOMAIN_CODE_ON_ENTRY);
		domain.addFocusListener(new FocusListener() {
			private String oldValue;
			
			public void focusGained(FocusEvent e) { 
				oldValue = ((Text) e.getSource()).getText();	
			}
					
			public void focusLost(FocusEvent e) { 
				String value = ((Text) e.getSource()).getText();
				// Only set field when old value is not same as new value.
				if (!oldValue.equals(value) && formDefinition.isAllowedToModifyTDE()) {
					FormField formField = (FormField) formDefinition.getSelectedTreeItem();
					formField.domain = value;
					getValidateFormField().validateDomain();
					formDefinition.refreshProblems();
					defaultDisplayFormat(formField);
					defaultFieldLength(formField);
					defaultInitialFormFieldValue(formField);
					defaultWindowsControl(formField);
					formDefinition.updateFormFieldDetailsAndTreeItem(formField);
				}
			}
		});
		domain.setLayoutData(gd);
		
		Button btnBrowseComponent = formDefinition.createButton(pageComposite, "Browse...");
		btnBrowseComponent.addSelectionListener(getBrowseDomainsListener(domain));
	
		domainHyperLink.addHyperlinkListener(getDomainHyperlinkListener(domain));
	}

	/**
	 * Creates the Segmented check box.
	 */
	private void createSegmentedCheckBox() {
		chkSegmented = formDefinition.createCheckBox(pageComposite, "Segmented");
		GridData gd = new GridData(SWT.FILL, SWT.NONE, false, false);
		gd.horizontalSpan = 3;
		chkSegmented.setLayoutData(gd);
		// Never enabled; handleEnabling only updates its check state.
		chkSegmented.setEnabled(false);
	}

	/**
	 * Creates the hasInitialFormFieldValue check box and the initial form field value field.
	 */
	private void createInitialFormFieldValue() {
		hasInitialFormFieldValue = formDefinition.createCheckBox(pageComposite, "Initial Form Field Value:");
		hasInitialFormFieldValue.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				FormField formField = (FormField) formDefinition.getSelectedTreeItem();
				boolean selection = ((Button) e.getSource()).getSelection();
				String selectionStr = String.valueOf(selection);
				
				// Acts only when the check state differs (ignoring case) from the stored flag and
				// the editor allows changes. defaultInitialFormFieldValue then clears the value
				// when unchecked, or picks a valid enumeration value when checked.
				if (!selectionStr.equalsIgnoreCase(formField.defaultExpression) && formDefinition.isAllowedToModifyTDE()) {
					formField.defaultExpression = selectionStr;
					defaultInitialFormFieldValue(formField);
					formDefinition.updateFormFieldDetailsAndTreeItem(formField);
				}
			}
		});
		
		// Created with ComboBoxType.Dummy; the items come from the viewer input that
		// updateTabContent sets.
		CCombo cCombo = formDefinition.createComboBox(pageComposite, null, ComboBoxType.Dummy, 0);
		initialFormFieldValue = new ComboViewer(cCombo);
		initialFormFieldValue.setContentProvider(new ArrayContentProvider());
		initialFormFieldValue.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object object) {
				Enumeration enumeration = (Enumeration) object;
				// Items show "parent.name - description", but only "parent.name" is stored (see
				// focusLost).
				return String.format("%s.%s - %s", enumeration.getParent().name, enumeration.getName(), enumeration.getDescription());
			}
		});
		cCombo.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
				
			}
			public void focusLost(FocusEvent e) {
				// A selected enumeration entry is stored as "parent.name", for example "dom.a" for
				// an item shown as "dom.a - Alpha". With no selection the raw combo text is
				// stored.
				Enumeration selection = (Enumeration) ((StructuredSelection) initialFormFieldValue.getSelection()).getFirstElement();
				FormField formField = (FormField) formDefinition.getSelectedTreeItem();
				String value;
				if(selection == null) {
					value = ((CCombo) e.getSource()).getText();
				} else {
					value = String.format("%s.%s", selection.getParent().name, selection.getName());
				}
				
				// Writes and rebuilds the details only when the value actually changed.
				if (!formField.defaultValue.equals(value)) {
					formField.defaultValue = value;
					formDefinition.updateFormFieldDetailsAndTreeItem(formField);
				}
			}
		});	 
		GridData gd = new GridData(SWT.FILL, SWT.NONE, false, false);
		gd.horizontalSpan = 2;
		cCombo.setLayoutData(gd);
		cCombo.setData("FormWidgetFactory.drawBorder", "textBorder");
	}
	
	/**
	 * Creates the Mandatory Input check box.
	 * @return the created check box
	 */
	private Button createMandatoryInput() {
		final Button chkIsMandatory = formDefinition.createCheckBox(pageComposite, "Mandatory Input");
		chkIsMandatory.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (formDefinition.isAllowedToModifyTDE()) {
					FormField formField = (FormField) formDefinition.getSelectedTreeItem();
					boolean selection = ((Button) e.getSource()).getSelection();
					// The flag is stored as the text "true" or "false"; the click is ignored when
					// the editor does not allow changes.
					formField.mandatoryInput = String.valueOf(selection);
					formDefinition.updateFormFieldDetailsAndTreeItem(formField);
				}
			}
		});
		
		GridData gd = new GridData();
		// Spans four cells so the check box fills its row alone.
		gd.horizontalSpan = 4;
		chkIsMandatory.setLayoutData(gd);
		return chkIsMandatory;
	}

	/**
	 * Creates the label and hyper link for the link to the linked form command if there is any.
	 */
	private void createLinkedFormCommand() {
		hplLinkedFormCommand = formDefinition.createHyperlink(pageComposite, "Linked Form Command:");
		// The caption is the hyperlink, and the label next to it shows the command's description.
		hplLinkedFormCommand.addHyperlinkListener(getFormFieldCommandHyperlinkListener());
		linkedFormCommand = formDefinition.createLabel(pageComposite, null);
		GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
		gd.horizontalSpan = 2;
		linkedFormCommand.setLayoutData(gd);
	}

	/**
	 * Creates the labels for the field sequence number.
	 */
	private Label createFieldSequenceNumber() {
		// An unlabeled caption/value pair; the value label is filled by updateTabContent.
		formDefinition.createLabel(pageComposite, "Field Sequence Number:");
		Label lblSequenceNumber = formDefinition.createLabel(pageComposite, null);
		GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
		gd.horizontalSpan = 2;
		lblSequenceNumber.setLayoutData(gd);
		return lblSequenceNumber;
	}

	/**
	 * Creates the label for the UUID.
	 */
	private Label createUUID() {
		// Same caption/value layout as the sequence number; the value is set in updateTabContent.
		formDefinition.createLabel(pageComposite, "UUID:");
		Label lblUUID = formDefinition.createLabel(pageComposite, null);
		GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
		gd.horizontalSpan = 2;
		lblUUID.setLayoutData(gd);
		return lblUUID;
	}

	/**
	 * Gets the hyperlink listener for the domain which opens the domain in the LN Studio editor.
	 * @param text the text box of the domain
	 * @return the hyperlink listener for the domain.
	 */
	private IHyperlinkListener getDomainHyperlinkListener(final Text text) {
		IHyperlinkListener hll = new IHyperlinkListener() {
			
			@Override
			public void linkActivated(HyperlinkEvent e) {
				// Nothing happens for an empty domain or for editor inputs that are not storage
				// based. Otherwise the Domain component editor is opened by the typed name, and a
				// CoreException is shown in an error dialog with its status.
				if (text.getText().isEmpty()) {
					return;
				}
				if (formDefinition.getEditorInput() instanceof IStorageEditorInput) {
					try {
						IStorage storage = ((IStorageEditorInput) formDefinition.getEditorInput()).getStorage();
						LNStudioCommonUIPlugin.getDefault().openComponentEditor(storage, text.getText(), ComponentFileType.Domain, formDefinition.getProject(), false);
					} catch (CoreException e1) {
						//CAN_NOT_OPEN_DOMAIN
						ErrorDialog.openError(text.getShell(), "Domain", null, e1.getStatus());
					}
				}
			}
			
			public void linkEntered(HyperlinkEvent e) {
			}
			
			public void linkExited(HyperlinkEvent e) {
			}
		};
		return hll;
	}
	
	/**
	 * Gets the hyperlink listener for the form command which opens the session at the linked form command in the LN studio editor.
	 * @return the hyperlink listener for the form command
	 */
	private IHyperlinkListener getFormFieldCommandHyperlinkListener() {
		IHyperlinkListener hll = new IHyperlinkListener() {
			
			@Override
			public void linkActivated(HyperlinkEvent e) {
				
				if (linkedFormCommand.getText().isEmpty()) {
					return;
				}
				if (formDefinition.getEditorInput() instanceof IStorageEditorInput) {
					try {
						IStorage storage = ((IStorageEditorInput) formDefinition.getEditorInput()).getStorage();
						// Opens the Session editor named after the TDE controller. If that editor
						// implements IMatchLocator, it jumps to the FormCommand declaration found
						// by the linked command's activation name.
						IEditorPart iEditorPart = LNStudioCommonUIPlugin.getDefault().openComponentEditor(storage, formDefinition.getTdeController().getName(), ComponentFileType.Session, formDefinition.getProject(), false);
						if (iEditorPart != null) {
							if(iEditorPart instanceof IMatchLocator) {
								FormField formField = (FormField) formDefinition.getSelectedTreeItem();
								FormCommand formCommand = getLinkedFormCommand(formField);
								if(formCommand != null) {
									((IMatchLocator) iEditorPart).visualizeMatch(new MatchLocation(Type.OPEN_DECLARATION, null, "FormCommand", formCommand.activationName));
								}
							}
						}
					} catch (CoreException e1) {
					}
				}
			}
			
			public void linkEntered(HyperlinkEvent e) {
			}
			
			public void linkExited(HyperlinkEvent e) {
			}
		};
		return hll;
	}
	
	/**
	 * Gets the selection listener for the Browse Domain.
	 * @return the selection listener of Browse Domain
	 */
	private SelectionListener getBrowseDomainsListener(final Text text) {
		SelectionListener sl = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (formDefinition.isAllowedToModifyTDE()) {
					openBrowseDomainsDialog(text);
				}
			}
		};
		return sl;
	}

	/**
	 * Browse a domain of the selected LN component and set it into the domain text box.
	 */
	private void openBrowseDomainsDialog(final Text text) {
		// The dialog is limited to the package and starts from the current domain text as its
		// search pattern.
		BrowseDomainsDialog brwComponentDialog = new BrowseDomainsDialog(formDefinition.getProject());
		brwComponentDialog.setErpPackage(getPackage());
		brwComponentDialog.setSearchPattern(text.getText());
		if (brwComponentDialog.open() == Window.OK) {
			List<String> selectedItem = brwComponentDialog.getReturnObject();
			if (selectedItem != null) {
				FormField formField = (FormField) formDefinition.getSelection();
				// Index 0 of the result is the domain name. The same defaults are re-derived as
				// after a typed domain change, but problems are refreshed after the details are
				// rebuilt.
				formField.domain = selectedItem.get(0).toString();
				defaultDisplayFormat(formField);
				defaultFieldLength(formField);
				defaultInitialFormFieldValue(formField);
				defaultWindowsControl(formField);
				formDefinition.updateFormFieldDetailsAndTreeItem(formField);
				formDefinition.refreshProblems();
			}
		}
	}

	/**
	 * Gets the control linked to the problem index.
	 * @param problemIndex the index
	 * @return the control
	 */
	@Override
	public Control getControl(int problemIndex) {
		// Maps a problem index to the widget that shows it; only indices 0, 5, 6, 8 and 9 have a
		// widget on this tab, and every other index gives null.
		switch (problemIndex) {
			case 0: return initialFormFieldValue.getCCombo();
			case 5: return domain;
			case 6: return element;
			case 8: return fieldName;
			case 9: return fieldType;
			default: return null;
		}
	}
}
