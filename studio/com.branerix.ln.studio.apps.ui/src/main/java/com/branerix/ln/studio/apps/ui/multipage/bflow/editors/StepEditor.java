/*
 * Edits a Step's info line and multi-line comment in a two-column grid. On focus loss each box is
 * compared with the model, null treated as empty. When they differ and modification is allowed,
 * the trimmed text, or null if blank, is written and the editor marked modified; a refused edit
 * reloads both boxes through init.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.Step;
import com.branerix.ln.studio.apps.ui.multipage.bflow.BFlowEditorActions;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class StepEditor extends TestActionEditor<Step> {
	private Text infoText;
	private Text commentText;

	public StepEditor(Composite parent, Step step, TDEProperties tde, BFlowEditorActions bFlowEditorActions) {
		super(parent, step, tde, bFlowEditorActions);
	}

	protected void createEditorContent(Composite parent) {
		parent.setLayout(new GridLayout(2, false));
		formPage.createLabel(parent, "Info:");
		infoText = formPage.createTextBox(parent, null, null);
		infoText.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (!infoText.getText().equals(StringUtils.defaultString(testAction.getInfo()))) {
					if (isAllowedToModifyTDE()) {
						testAction.setInfo(StringUtils.trimToNull(infoText.getText()));
						modified();
					}
					else {
						init();
					}
				}
			}
		});
		infoText.setLayoutData(new GridData(250, SWT.DEFAULT));
		
		formPage.createLabel(parent, "Comment:");
		commentText = formPage.createTextBox(parent, null, null, SWT.MULTI|SWT.BORDER|SWT.WRAP|SWT.V_SCROLL);
		commentText.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// Carriage returns are stripped before comparing and storing, so "a\r\nb" becomes
				// "a\nb" and line ends are kept as \n only.
				String newText = commentText.getText().replaceAll("\\r", "");
				if (!newText.equals(StringUtils.defaultString(testAction.getComment()))) {
					if (isAllowedToModifyTDE()) {
						// Trimmed before storing, so a comment of only spaces or newlines becomes
						// null.
						testAction.setComment(StringUtils.trimToNull(newText));
						modified();
					}
					else {
						init();
					}
				}
			}
		});
		// Fixed size hint of 250 by 200 for the comment box.
		commentText.setLayoutData(new GridData(250, 200));
	}

	/**
	 * Does nothing once disposed; null info and comment are shown as empty text.
	 */
	public void init() {
		if (isDisposed())
			return;
		infoText.setText(StringUtils.defaultString(testAction.getInfo()));
		commentText.setText(StringUtils.defaultString(testAction.getComment()));
	}

}
