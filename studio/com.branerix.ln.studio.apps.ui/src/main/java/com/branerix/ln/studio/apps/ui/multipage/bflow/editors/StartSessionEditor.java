/*
 * Edits a StartSession action: the session code, with a Code hyperlink that opens the named
 * session and a Browse button or browse key that picks one, plus an optional assign ID. Both text
 * boxes write into the model on focus loss when modification is allowed and otherwise reload from
 * it through init. The layout is a three-column grid.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.StartSession;
import com.branerix.ln.studio.apps.ui.multipage.BrowseKeyListener;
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
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.Hyperlink;

public class StartSessionEditor extends TestActionEditor<StartSession> {
	private Text codeText;
	private Text idText;

	public StartSessionEditor(Composite parent, StartSession startSession, TDEProperties tde, BFlowEditorActions bFlowEditorActions) {
		super(parent, startSession, tde, bFlowEditorActions);
	}

	protected void createEditorContent(Composite parent) {
		parent.setLayout(new GridLayout(3, false));
		Hyperlink codeLink = formPage.createHyperlink(parent, "Code:");
		codeLink.addHyperlinkListener(new HyperlinkAdapter() {
			public void linkActivated(HyperlinkEvent e) {
				// Opens whatever code is in the box now, even if it has not yet been written to
				// the model.
				openEditor(FourglStudioFileExtensions.ComponentFileType.Session, codeText.getText());
			}
		});
		codeText = formPage.createTextBox(parent, null, null);
		// Keyboard route to the same browse as the button.
		codeText.addListener(SWT.KeyDown, new BrowseKeyListener() {
			public void handleBrowse() {
				browse(FourglStudioFileExtensions.ComponentFileType.Session, codeText);
			}
		});
		codeText.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// While the text box carries BROWSE as its ACTION data, focus loss writes nothing.
				if (!(codeText.getData("ACTION") == "BROWSE")) {
					// Compared without defaulting, so a null code and an empty box count as
					// different and the empty string is stored.
					if (!codeText.getText().equals(testAction.getCode())) {
						if (isAllowedToModifyTDE()) {
							testAction.setCode(codeText.getText());
							modified();
						}
						else {
							init();
						}
					}
				}
			}
		});
		codeText.setLayoutData(new GridData(150, SWT.DEFAULT));

		Button sessionButton = formPage.createButton(parent, "Browse...");
		sessionButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				browse(FourglStudioFileExtensions.ComponentFileType.Session, codeText);
			}
		});
		
		// The three empty labels fill a whole blank row, putting Assign ID and its box on the
		// third row.
		formPage.createLabel(parent, "");
		formPage.createLabel(parent, "");
		formPage.createLabel(parent, "");
		formPage.createLabel(parent, "Assign ID:");
		idText = formPage.createTextBox(parent, null, null);
		idText.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// A null ID compares as empty; the stored ID is trimmed, and blank text is stored
				// as null.
				if (!idText.getText().equals(StringUtils.defaultString(testAction.getId()))) {
					if (isAllowedToModifyTDE()) {
						testAction.setId(StringUtils.trimToNull(idText.getText()));
						modified();
					}
					else {
						init();
					}
				}
			}
		});
		idText.setLayoutData(new GridData(150, SWT.DEFAULT));
	}

	/**
	 * Does nothing once disposed; null code and ID are shown as empty text.
	 */
	public void init() {
		if (isDisposed())
			return;
		codeText.setText(StringUtils.defaultString(testAction.getCode()));
		idText.setText(StringUtils.defaultString(testAction.getId()));
	}

}
