/*
 * Builds the Appearance tab, where the user picks which windows control a form field uses: radio
 * buttons in an Enumerate, a String and a Long section, plus a "Yes" constant combo and an auto
 * enable/disable checkbox for enumerated fields. Each widget listener writes into the FormField
 * from getSelectedTreeItem and calls updateFormFieldDetailsAndTreeItem, but only when
 * isAllowedToModifyTDE allows it. updateTabContent copies the selected field back into the
 * widgets. handleEnabling switches sections on by the domain's native data type and the tiv value.
 * Both read widget enabled states that the other sets.
 */
package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.core.FourglstudioEnums.ComboBoxType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.DataType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.WindowsControl;
import com.branerix.ln.studio.common.core.model.tde.FormTDEUtil;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Domain;
import com.branerix.ln.studio.common.core.model.tde.concrete.Enumeration;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormField;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.widgets.Section;

public class FormFieldAppearanceTab extends AbstractFormFieldTab {

	private Section enumerateSection;
	private Section stringSection;
	private Section longSection;

	private Composite enumerateSectionClient;
	private Composite stringSectionClient;
	private Composite longSectionClient;

	private Button rdbEnumCheckBox;
	private Button rdbEnumDropDownListBox;
	private Button rdbEnumOptionSet;

	private Button rdbStringNormal;
	private Button rdbStringDropDownListBox;
	private Button rdbStringDropDownComboBox;
	private Button rdbStringURLArea;

	private Button rdbLongNormal;
	private Button rdbLongColorField;
	private Button rdbLongColorFieldSwatchOnly;
	private Button rdbLongDurationTime;
	private Button rdbLongDurationDaysTime;

	private Button chkAutoEnableDisableChildren;
	private CCombo cmbConstantValueForYes;
	/**
	 * Maps each enumeration description shown in the combo to its position. updateTabContent fills
	 * it, and the combo listener reads it so the field stores a position rather than display text.
	 * A repeated description keeps only the last position.
	 */
	private Map<String, String> enumMap = new HashMap<String, String>();

	public FormFieldAppearanceTab(ControllerEditorFormDefinition formDef, CTabFolder tabFolder) {
		super(formDef, tabFolder, "Appearance");
	}

	@Override
	public void addTabContent() {
		// The call order sets the vertical order of the sections in pageComposite.
		createEnumerateAppearanceSection();
		createStringAppearanceSection();
		createLongAppearanceSection();
	}

	private void createEnumerateAppearanceSection() {
		enumerateSection = formDefinition.getToolkit().createSection(pageComposite, Section.TITLE_BAR | Section.EXPANDED);
		enumerateSection.setText("Enumerate");
		GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
		gd.horizontalSpan = 3;
		enumerateSection.setLayoutData(gd);

		setEnumerateAppearanceSectionClient(enumerateSection);
	}

	private void setEnumerateAppearanceSectionClient(Section enumerateSection) {
		enumerateSectionClient = formDefinition.getToolkit().createComposite(enumerateSection);
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		enumerateSectionClient.setLayout(layout);

		// In the three-column grid the CheckBox radio and the Yes-value widgets share the first
		// row.
		rdbEnumCheckBox = addRadioButton(enumerateSectionClient, WindowsControl.CheckBox);
		createConstantValueForYesDropDown(enumerateSectionClient);
		rdbEnumDropDownListBox = addRadioButton(enumerateSectionClient, WindowsControl.ListBoxEnum);
		// The cast holds because addRadioButton always gives the button a GridData. Spanning all
		// three columns puts the list box on a row of its own, so the option set starts a new row
		// beside the two-column auto-enable checkbox.
		GridData gd = (GridData) rdbEnumDropDownListBox.getLayoutData();
		gd.horizontalSpan = 3;
		rdbEnumOptionSet = addRadioButton(enumerateSectionClient, WindowsControl.OptionSet);
		createAutoEnableDisableChildrenCheckBox(enumerateSectionClient);

		enumerateSection.setClient(enumerateSectionClient);
	}

	private void createConstantValueForYesDropDown(Composite composite) {
		this.cmbConstantValueForYes = formDefinition.createComboBox(composite, "Constant value for 'Yes':",
				ComboBoxType.Dummy, 8);
		formDefinition.getToolkit().paintBordersFor(composite);
		GridData gridData = new GridData(SWT.FILL, SWT.NONE, true, false);
		cmbConstantValueForYes.setLayoutData(gridData);

		cmbConstantValueForYes.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				if (!formDefinition.isAllowedToModifyTDE()) {
					return;
				}

				FormField formField = (FormField) formDefinition.getSelectedTreeItem();

				CCombo combo = (CCombo) e.getSource();
				// Turns the chosen description back into its position through enumMap. A
				// description missing from the map stores null.
				String position = combo.getItem(combo.getSelectionIndex());
				formField.constantValueForYes = enumMap.get(position);
				formDefinition.updateFormFieldDetailsAndTreeItem(formField);
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

	}

	private void createAutoEnableDisableChildrenCheckBox(Composite sectionClient) {
		this.chkAutoEnableDisableChildren = formDefinition.createCheckBox(sectionClient,
				"Automatic enable and disable children");

		GridData gd = new GridData(SWT.FILL, SWT.NONE, false, false);
		gd.horizontalSpan = 2;
		chkAutoEnableDisableChildren.setLayoutData(gd);
		chkAutoEnableDisableChildren.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				if (!formDefinition.isAllowedToModifyTDE()) {
					return;
				}

				FormField formField = (FormField) formDefinition.getSelectedTreeItem();
				if (((Button) e.getSource()).getSelection()) {
					// The flag is kept as the strings "true" and "false"; updateTabContent reads
					// it back with a case-insensitive compare.
					formField.autoEnableDisable = "true"; //$NON-NLS-1$
				} else {
					formField.autoEnableDisable = "false"; //$NON-NLS-1$
				}
				formDefinition.updateFormFieldDetailsAndTreeItem(formField);
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

	}

	private void createStringAppearanceSection() {
		stringSection = formDefinition.getToolkit().createSection(pageComposite, Section.TITLE_BAR | Section.EXPANDED);
		stringSection.setText("String");
		GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
		gd.horizontalSpan = 3;
		stringSection.setLayoutData(gd);

		setStringSectionClient(stringSection);
	}

	private void createLongAppearanceSection() {
		longSection = formDefinition.getToolkit().createSection(pageComposite, Section.TITLE_BAR | Section.EXPANDED);
		longSection.setText("Long");
		GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
		gd.horizontalSpan = 3;
		longSection.setLayoutData(gd);

		setLongSectionClient(longSection);
	}

	private void setStringSectionClient(Section stringSection) {
		stringSectionClient = formDefinition.getToolkit().createComposite(stringSection);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		stringSectionClient.setLayout(layout);

		rdbStringNormal = addRadioButton(stringSectionClient, WindowsControl.NormalString);
		rdbStringDropDownListBox = addRadioButton(stringSectionClient, WindowsControl.ListBoxString);
		rdbStringDropDownComboBox = addRadioButton(stringSectionClient, WindowsControl.ComboBox);
		rdbStringURLArea = addRadioButton(stringSectionClient, WindowsControl.URLArea);

		stringSection.setClient(stringSectionClient);
	}

	private void setLongSectionClient(Section longSection) {
		longSectionClient = formDefinition.getToolkit().createComposite(longSection);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		longSectionClient.setLayout(layout);

		rdbLongNormal = addRadioButton(longSectionClient, WindowsControl.Normal);
		rdbLongColorField = addRadioButton(longSectionClient, WindowsControl.Color);
		rdbLongColorFieldSwatchOnly = addRadioButton(longSectionClient, WindowsControl.ColorSwatch);
		// The duration buttons are created only when the repository reports this capability.
		// Otherwise both fields stay null, which is why later code null-checks them.
		if (FourglStudioCapabilities.Capability.supportsFormControlDurationField
				.hasCapability(ProjectProperties.instance(formDefinition.getProject()).getDevelopmentTimeRepositoryAddress())) {
			rdbLongDurationDaysTime = addRadioButton(longSectionClient, WindowsControl.DurationDaysTime);
			rdbLongDurationTime = addRadioButton(longSectionClient, WindowsControl.DurationTime);
		}

		longSection.setClient(longSectionClient);
	}

	/**
	 * The button shows the control's item name, and its listener stores the control's item index
	 * in the field's windowsControl.
	 */
	private Button addRadioButton(Composite comp, final WindowsControl windowsControl) {
		Button button = new Button(comp, SWT.RADIO);
		button.setText(windowsControl.getItemName());
		GridData gridData = new GridData();
		button.setLayoutData(gridData);

		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Selecting a radio also fires an event on the sibling that loses selection.
				// Ignoring unselected sources means only the newly chosen control is written.
				if (!formDefinition.isAllowedToModifyTDE() || !((Button) e.getSource()).getSelection()) {
					return;
				}

				FormField formField = (FormField) formDefinition.getSelectedTreeItem();
				formField.windowsControl = windowsControl.getItemIndex();
				formDefinition.updateFormFieldDetailsAndTreeItem(formField);
			}
		});
		return button;
	}

	@Override
	public void updateTabContent() {
		FormField formField = (FormField) formDefinition.getSelection();
		DR_Domain drDomain = null;
		boolean isCheckboxDomain = false;
		// An empty domain name leaves drDomain null, which disables the checkbox radio and skips
		// filling the combo.
		String domainName = FormTDEUtil.getDomainName(formDefinition.getEditor().getRelatedComponents(), formField);
		if (!domainName.isEmpty()) {
			drDomain = getDomainFromCache(domainName);

			if (drDomain != null && drDomain.getEnumeration() != null) {
				// Decides whether the enumerated domain may show as a checkbox. With the
				// capability, the runtime answers, and a CoreException is logged and leaves the
				// answer false. Without it, the domain qualifies when it has fewer than three
				// values: two values give true, three give false.
				if (FourglStudioCapabilities.Capability.supportsGetIsCheckboxDomain
						.hasCapability(ProjectProperties.instance(formDefinition.getProject()).getDevelopmentTimeRepositoryAddress())) {
					try {
						IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory.createBseRuntime(formDefinition.getProject());
						isCheckboxDomain = bseRuntime.isCheckboxDomain(domainName);
					} catch (CoreException e) {
						IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.internal.ui", 4, //$NON-NLS-1$
								"isCheckboxDomain action: " + e.getMessage(), e); //$NON-NLS-1$
						FourglstudioUiPlugin.log(status);
					}
				} else {
					isCheckboxDomain = drDomain.getEnumeration().size() < 3;
				}
			}
		}

		if (rdbEnumCheckBox != null) {
			// Enablement is changed only while handleEnabling has the section enabled, but the
			// selection is always synced.
			if (enumerateSection.getEnabled()) {
				rdbEnumCheckBox.setEnabled(drDomain != null && drDomain.getEnumeration() != null && isCheckboxDomain);
			}
			rdbEnumCheckBox.setSelection(formField.windowsControl.equalsIgnoreCase(WindowsControl.CheckBox.getItemIndex()));
		}

		// Refills the combo and enumMap from the domain's enumeration. setText ends on the last
		// description as a fallback, which the loop below overrides when a position matches.
		if (drDomain != null && enumerateSection.getEnabled() && rdbEnumCheckBox.getEnabled()) {
			cmbConstantValueForYes.removeAll();
			enumMap.clear();
			for (Enumeration ccvy : drDomain.getEnumeration()) {
				cmbConstantValueForYes.add(ccvy.description);
				enumMap.put(ccvy.description, ccvy.position);
				cmbConstantValueForYes.setText(ccvy.description);
			}

		}

		// Example: values (1,"No") and (2,"Yes") with constantValueForYes "2" show "Yes". With no
		// match, the combo keeps the last description. A null constantValueForYes matches nothing.
		if (cmbConstantValueForYes != null && rdbEnumCheckBox.getEnabled()) {
			// To set default value on opening the form, walk through the field enumMap hashmap and compare value and item position
			Iterator<Entry<String, String>> entries = enumMap.entrySet().iterator();
			while (entries.hasNext()) {
				Entry<String, String> entry = entries.next();
				String key = entry.getKey();
				String value = entry.getValue();
				if (value.equalsIgnoreCase(formField.constantValueForYes)) {
					cmbConstantValueForYes.setText(key);
				}
			}
		}

		// Each section's radios live in their own composite, so SWT does not clear radios across
		// sections. Every button is set explicitly from windowsControl, compared ignoring case.
		if (rdbEnumDropDownListBox != null) {
			rdbEnumDropDownListBox.setSelection(formField.windowsControl.equalsIgnoreCase(WindowsControl.ListBoxEnum.getItemIndex()));
		}
		if (rdbEnumOptionSet != null) {
			rdbEnumOptionSet.setSelection(formField.windowsControl.equalsIgnoreCase(WindowsControl.OptionSet.getItemIndex()));
		}
		if (chkAutoEnableDisableChildren != null) {
			chkAutoEnableDisableChildren.setSelection(formField.autoEnableDisable.equalsIgnoreCase("true")); //$NON-NLS-1$
		}
		if (rdbStringNormal != null) {
			rdbStringNormal.setSelection(formField.windowsControl.equalsIgnoreCase(WindowsControl.NormalString.getItemIndex()));
		}
		if (rdbStringDropDownListBox != null) {
			rdbStringDropDownListBox.setSelection(formField.windowsControl.equalsIgnoreCase(WindowsControl.ListBoxString.getItemIndex()));
		}
		if (rdbStringDropDownComboBox != null) {
			rdbStringDropDownComboBox.setSelection(formField.windowsControl.equalsIgnoreCase(WindowsControl.ComboBox.getItemIndex()));
		}
		if (rdbStringURLArea != null) {
			rdbStringURLArea.setSelection(formField.windowsControl.equalsIgnoreCase(WindowsControl.URLArea.getItemIndex()));
		}
		if (rdbLongNormal != null) {
			rdbLongNormal.setSelection(formField.windowsControl.equalsIgnoreCase(WindowsControl.Normal.getItemIndex()));
		}
		if (rdbLongColorField != null) {
			rdbLongColorField.setSelection(formField.windowsControl.equalsIgnoreCase(WindowsControl.Color.getItemIndex()));
		}
		if (rdbLongColorFieldSwatchOnly != null) {
			rdbLongColorFieldSwatchOnly.setSelection(formField.windowsControl.equalsIgnoreCase(WindowsControl.ColorSwatch.getItemIndex()));
		}
		if (rdbLongDurationDaysTime != null) {
			rdbLongDurationDaysTime.setSelection(formField.windowsControl.equalsIgnoreCase(WindowsControl.DurationDaysTime.getItemIndex()));
		}
		if (rdbLongDurationTime != null) {
			rdbLongDurationTime.setSelection(formField.windowsControl.equalsIgnoreCase(WindowsControl.DurationTime.getItemIndex()));
		}

	}

	@Override
	public void handleEnabling() {
		// Enables each section only for a matching native type of the field's domain: Enumerated,
		// String or MultiByte, or Long. No domain disables all three sections.
		DR_Domain drDomain = null;
		FormField formField = (FormField) formDefinition.getSelection();
		String domainName = FormTDEUtil.getDomainName(formDefinition.getEditor().getRelatedComponents(), formField);
		if (!domainName.isEmpty()) {
			drDomain = getDomainFromCache(domainName);
		}

		if (enumerateSection != null) {
			boolean enabled = false;
			if (drDomain != null && drDomain.getDatatype().getNativeTypeEnum().equals(DataType.Enumerated)) {
				enabled = true;
			}

			enumerateSection.setEnabled(enabled);
			// Each child is set directly because a child's own getEnabled does not follow its
			// parent. updateTabContent reads rdbEnumCheckBox.getEnabled().
			for (Control c : enumerateSectionClient.getChildren()) {
				c.setEnabled(enabled);
			}
		}

		if (stringSection != null) {
			boolean enabled = false;
			if (drDomain != null
					&& (drDomain.getDatatype().getNativeTypeEnum().equals(DataType.String) || drDomain.getDatatype().getNativeTypeEnum().equals(DataType.MultiByte))) {
				enabled = true;
			}

			stringSection.setEnabled(enabled);
			for (Control c : stringSectionClient.getChildren()) {
				c.setEnabled(enabled);
			}
		}

		if (longSection != null) {
			int tiv = FormTDEUtil.getTiv(formDefinition.getEditor().getRelatedComponents(), formDefinition.getTdeController());
			// Long also needs tiv of at least 2040, and duration buttons need 2120. For example,
			// tiv 2100 enables the section but not the duration buttons, and tiv 2000 disables the
			// whole section.
			if (tiv >= 2040 && (drDomain != null && drDomain.getDatatype().getNativeTypeEnum().equals(DataType.Long))) {
				longSection.setEnabled(true);
				for (Control c : longSectionClient.getChildren()) {
					c.setEnabled(true);
				}
				if (tiv < 2120) {
					if (rdbLongDurationDaysTime != null) {
						rdbLongDurationDaysTime.setEnabled(false);
					}
					if (rdbLongDurationTime != null) {
						rdbLongDurationTime.setEnabled(false);
					}
				}
			} else {
				longSection.setEnabled(false);
				for (Control c : longSectionClient.getChildren()) {
					c.setEnabled(false);
				}
			}
		}

		// These run after the section loops and override them: the Yes combo follows the CheckBox
		// radio, and the auto-enable checkbox follows the OptionSet radio.
		if (rdbEnumCheckBox != null) {
			cmbConstantValueForYes.setEnabled(rdbEnumCheckBox.getSelection());
		}

		if (rdbEnumOptionSet != null) {
			chkAutoEnableDisableChildren.setEnabled(rdbEnumOptionSet.getSelection());
		}

	}

	/**
	 * No control is mapped to any problem index, so this always returns null.
	 */
	@Override
	public Control getControl(int problemIndex) {
		return null;
	}
}
