/*
 * Opens a label browser set to the tab's package, the general label context and a search pattern
 * of package plus label code. When the user confirms a label, it works out the label's length and
 * line count, passes them with the code to the tab's handleChangeLabelCode and refreshes the tab.
 */
package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.ln.studio.apps.ui.dialogs.BrowseLabelDialog;
import com.branerix.ln.studio.common.core.FourglstudioEnums;

import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.dialogs.IDialogConstants;

public class FormFieldBrowseLabelDialog extends BrowseLabelDialog {
	private HasLabel formFieldLabelTab;

	public <T extends AbstractFormFieldTab & HasLabel> FormFieldBrowseLabelDialog(IResource resource, String labelCode, T formFieldLabelTab) {
		super(resource, false);
		setErpPackage(formFieldLabelTab.getPackage());
		setLabelContext(FourglstudioEnums.LabelContextType.general.getIndex());
		setSearchPattern(formFieldLabelTab.getPackage() + labelCode);
		this.formFieldLabelTab = formFieldLabelTab;
	}

	@Override
	public int open() {
		int result = super.open();
		if (result == IDialogConstants.OK_ID) {
			List<String> selectedItem = getReturnObject();
			if (selectedItem != null) {
				// Item 1 is split on "%" into lines after each "%%" is counted as one character.
				// For example, "Order%%Date%Total" becomes lines "Order1Date" and "Total", giving
				// length 10 and two lines.
				String[] lines = selectedItem.get(1).replace("%%", "1").split("%");
				int maxLength = 0;
				for (String line : lines) {
					maxLength = Math.max(maxLength, line.length());
				}
				// The code passed back omits the first two characters of item 0.
				formFieldLabelTab.handleChangeLabelCode(selectedItem.get(0).substring(2), String.valueOf(maxLength), String.valueOf(lines.length));
				((AbstractFormFieldTab) formFieldLabelTab).updateContent();
			}
		}
		return result;
	}

	/**
	 * Implemented by tabs that take a new label code, length and line count as strings.
	 */
	public static interface HasLabel {
		void handleChangeLabelCode(String labelCode, String labelLength, String numberOfLines);
	}
}
