/*
 * Edits a SelectSyncDialog test action by choosing which session's synchronized dialog is
 * selected: the active session, a parent given by code, or a parent given by ID. It also takes an
 * optional ID to assign. The mode lives only in the model: both parent code and parent ID null
 * means active session, a non-null parent code means parent code mode, and otherwise it is parent
 * ID mode. init copies that state into the radios and combos. The radio listener and the
 * focus-lost handlers write user changes back, call modified when the TDE may be changed, and call
 * init to refresh or revert the widgets.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.SelectSyncDialog;
import com.branerix.ln.studio.apps.ui.multipage.bflow.BFlowEditorActions;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.Hyperlink;

public class SelectSyncDialogEditor extends TestActionEditor<SelectSyncDialog> {

	private Button activeSessionRadio;
	private Button parentCodeRadio;
	private Combo parentCodeCombo;
	private Button parentIdRadio;
	private Combo parentIdCombo;
	private Text idText;

	public SelectSyncDialogEditor(Composite parent, SelectSyncDialog selectSyncDialog, TDEProperties tde,
			BFlowEditorActions bFlowEditorActions) {
		super(parent, selectSyncDialog, tde, bFlowEditorActions);
	}

	@Override
	protected void createEditorContent(Composite parent) {
		// Each row has three cells: radio, caption and input, and blank labels fill the cells a
		// row does not use.
		parent.setLayout(new GridLayout(3, false));

		RadioSelectionListener radioSelectionListener = new RadioSelectionListener();

		Label selectLabel = formPage.createLabel(parent, "Select synchronized dialog of:");
		selectLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));

		// The radio has an empty label, and its caption is the separate widget in the next cell.
		activeSessionRadio = formPage.createRadioButton(parent, "");
		activeSessionRadio.addSelectionListener(radioSelectionListener);
		formPage.createLabel(parent, "Active session");
		formPage.createLabel(parent, "");

		parentCodeRadio = formPage.createRadioButton(parent, "");
		parentCodeRadio.addSelectionListener(radioSelectionListener);
		Hyperlink parentCodeLink = formPage.createHyperlink(parent, "Parent code:");
		parentCodeLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(final HyperlinkEvent e) {
				openEditor(FourglStudioFileExtensions.ComponentFileType.Session, parentCodeCombo.getText());
			}
		});
		parentCodeCombo = formPage.createComboBox(parent, SWT.BORDER);
		parentCodeCombo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// When the combo has items, text containing " - " is cut back to what precedes the
				// first occurrence, so "ABC123 - Orders" becomes "ABC123"; with no items the text
				// is kept as typed.
				if (parentCodeCombo.getItemCount() > 0 && parentCodeCombo.getText().indexOf(" - ") >= 0) {
					parentCodeCombo.setText(parentCodeCombo.getText().substring(0,
							parentCodeCombo.getText().indexOf(" - ")));
				}
				// defaultString makes a null parent code equal to an empty combo, so leaving an
				// empty combo records no change.
				if (!parentCodeCombo.getText().equals(
						StringUtils.defaultString(SelectSyncDialogEditor.this.testAction.getParentCode()))) {
					if (isAllowedToModifyTDE()) {
						SelectSyncDialogEditor.this.testAction.setParentCode(parentCodeCombo.getText());
						modified();
					}
					// init runs whether or not the change was stored: it restores the model value
					// when editing is refused, and it refreshes the combo items and text after a
					// stored change.
					init();
				}
			}
		});
		parentCodeCombo.setLayoutData(new GridData(150, SWT.DEFAULT));

		parentIdRadio = formPage.createRadioButton(parent, "");
		parentIdRadio.addSelectionListener(radioSelectionListener);
		formPage.createLabel(parent, "Parent ID:");

		parentIdCombo = formPage.createComboBox(parent, SWT.BORDER);
		parentIdCombo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// Unlike the parent code combo, the text is stored exactly as typed, and the
				// widgets are refreshed only when editing is refused.
				if (!parentIdCombo.getText().equals(
						StringUtils.defaultString(SelectSyncDialogEditor.this.testAction.getParentId()))) {
					if (isAllowedToModifyTDE()) {
						SelectSyncDialogEditor.this.testAction.setParentId(parentIdCombo.getText());
						modified();
					} else {
						init();
					}
				}
			}
		});
		parentIdCombo.setLayoutData(new GridData(150, SWT.DEFAULT));

		// Three empty cells form a spacer row between the parent choice and the ID field.
		formPage.createLabel(parent, "");
		formPage.createLabel(parent, "");
		formPage.createLabel(parent, "");

		Label idLabel = formPage.createLabel(parent, "Assign ID:");
		// The caption spans the radio and caption columns, so the text box lines up under the
		// combos.
		idLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		idText = formPage.createTextBox(parent, null, null);
		idText.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (!idText.getText().equals(
						StringUtils.defaultString(SelectSyncDialogEditor.this.testAction.getId()))) {
					if (isAllowedToModifyTDE()) {
						// trimToNull stores blank or whitespace-only input as null, and init shows
						// null as an empty field.
						SelectSyncDialogEditor.this.testAction.setId(StringUtils.trimToNull(idText
								.getText()));
						modified();
					} else {
						init();
					}
				}
			}
		});
		idText.setLayoutData(new GridData(150, SWT.DEFAULT));
	}

	@Override
	public void init() {
		if (isDisposed()) {
			return;
		}

		if (testAction.getParentCode() == null && testAction.getParentId() == null) {
			activeSessionRadio.setSelection(true);
			parentCodeRadio.setSelection(false);
			parentCodeCombo.setEnabled(false);
			parentCodeCombo.setText("");
			parentIdRadio.setSelection(false);
			parentIdCombo.setEnabled(false);
			parentIdCombo.setText("");
		} else if (testAction.getParentCode() != null) {
			activeSessionRadio.setSelection(false);
			parentCodeRadio.setSelection(true);
			parentCodeCombo.setEnabled(true);
			parentCodeCombo.setItems(getSessionCodes(testAction));
			parentCodeCombo.setText(StringUtils.defaultString(testAction.getParentCode()));
			parentIdRadio.setSelection(false);
			parentIdCombo.setEnabled(false);
			parentIdCombo.setText("");
		} else {
			activeSessionRadio.setSelection(false);
			parentCodeRadio.setSelection(false);
			parentCodeCombo.setEnabled(false);
			parentCodeCombo.setText("");
			parentIdRadio.setSelection(true);
			parentIdCombo.setEnabled(true);
			parentIdCombo.setItems(getSessionIds(testAction));
			parentIdCombo.setText(StringUtils.defaultString(testAction.getParentId()));
		}
		idText.setText(StringUtils.defaultString(testAction.getId()));
	}

	/**
	 * Switches the mode in the model only when the clicked radio is now selected and the model is
	 * not already in that mode.
	 */
	private class RadioSelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			// The getSelection check ignores the event a radio gets when it is cleared, and the
			// null checks make a repeat click on the current mode do nothing.
			if (e.getSource() == activeSessionRadio && activeSessionRadio.getSelection()
					&& (testAction.getParentCode() != null || testAction.getParentId() != null)) {
				if (isAllowedToModifyTDE()) {
					testAction.setParentCode(null);
					testAction.setParentId(null);
					init();
					activeSessionRadio.forceFocus();
					modified();
				} else {
					// With editing refused, init puts the radios back to the mode the model still
					// holds.
					init();
				}
			} else if (e.getSource() == parentCodeRadio && parentCodeRadio.getSelection()
					&& testAction.getParentCode() == null) {
				if (isAllowedToModifyTDE()) {
					// An empty, non-null parent code is what marks parent code mode, so the switch
					// holds before any code is typed.
					testAction.setParentCode("");
					testAction.setParentId(null);
					init();
					// init runs first because it enables the combo, and a disabled combo cannot
					// take focus.
					parentCodeCombo.forceFocus();
					modified();
				} else {
					init();
				}
			} else if (e.getSource() == parentIdRadio && parentIdRadio.getSelection()
					&& testAction.getParentId() == null) {
				if (isAllowedToModifyTDE()) {
					testAction.setParentCode(null);
					testAction.setParentId("");
					init();
					parentIdCombo.forceFocus();
					modified();
				} else {
					init();
				}
			}
		}
	}
}
