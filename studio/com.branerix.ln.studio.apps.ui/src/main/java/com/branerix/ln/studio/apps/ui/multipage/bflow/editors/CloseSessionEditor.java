/*
 * Edits a CloseSession test action through four mutually exclusive modes: active session, session
 * code, session ID, or parent ID with a session code. Which of the model's code, id and parentId
 * are null decides the mode. init reads that pattern, selects the matching radio, enables only
 * that mode's combos and fills them from getSessionCodes or getSessionIds. Radio clicks and combo
 * focus-loss handlers write to the model only when isAllowedToModifyTDE allows it, then call
 * modified; otherwise they call init to put the view back. init dereferences every widget field,
 * so it relies on createEditorContent having built them first.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.CloseSession;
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
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.Hyperlink;

public class CloseSessionEditor extends TestActionEditor<CloseSession>
{
	private Button			activeSessionRadio;
	private Button			codeRadio;
	private Combo			codeCombo;
	private Button			idRadio;
	private Combo			idCombo;
	private Button			parentIdRadio;
	private Combo			parentIdCombo;
	private Combo			parentIdCodeCombo;

	public CloseSessionEditor(Composite parent, CloseSession closeSession, TDEProperties tde, BFlowEditorActions bFlowEditorActions)
	{
		super(parent, closeSession, tde, bFlowEditorActions);
	}

	/**
	 * Creates the GUI components and listeners
	 * 
	 * @param parent
	 *            Parent composite
	 */
	@Override
	protected void createEditorContent(Composite parent)
	{
		// Each row has three columns: radio, label or link, then combo. Rows without a radio or
		// combo fill the empty cell with a blank label so the grid stays aligned.
		parent.setLayout(new GridLayout(3, false));

		// One listener instance serves all four radios and tells them apart by the event source.
		RadioSelectionListener radioSelectionListener = new RadioSelectionListener();

		// Active session
		activeSessionRadio = formPage.createRadioButton(parent, "");
		activeSessionRadio.addSelectionListener(radioSelectionListener);
		formPage.createLabel(parent, "Active session");
		// The blank label fills the third column so the next radio starts a new row.
		formPage.createLabel(parent, "");

		// Session Code
		codeRadio = formPage.createRadioButton(parent, "");
		codeRadio.addSelectionListener(radioSelectionListener);
		Hyperlink codeLink = formPage.createHyperlink(parent, "Code:");
		codeLink.addHyperlinkListener(new HyperlinkAdapter()
		{
			@Override
			public void linkActivated(HyperlinkEvent e)
			{
				// Opens the editor for whatever text is in the combo at that moment, even if
				// focus-loss has not yet written it to the model.
				openEditor(FourglStudioFileExtensions.ComponentFileType.Session, codeCombo.getText());
			}
		});
		codeCombo = formPage.createComboBox(parent, SWT.BORDER);
		codeCombo.addFocusListener(new FocusAdapter()
		{
			@Override
			public void focusLost(FocusEvent e)
			{
				// Strip the description, only take the code
				if (codeCombo.getItemCount() > 0 && codeCombo.getText().indexOf(" - ") >= 0)
				{
					// For example, "S001 - Main session" becomes "S001". Stripping only happens
					// once the combo has a list loaded.
					codeCombo.setText(codeCombo.getText().substring(0, codeCombo.getText().indexOf(" - ")));
				}
				// defaultString turns a null code into "", so an empty combo over a null code
				// counts as unchanged and nothing is written.
				if (!codeCombo.getText().equals(StringUtils.defaultString(testAction.getCode())))
				{
					if (isAllowedToModifyTDE())
					{
						testAction.setCode(codeCombo.getText());
						modified();
					}
					// init runs whether or not the write was allowed. It either reverts the text
					// to the model or reloads the list for the new code.
					init();
				}
			}
		});
		codeCombo.setLayoutData(new GridData(150, SWT.DEFAULT));

		// Session ID
		idRadio = formPage.createRadioButton(parent, "");
		idRadio.addSelectionListener(radioSelectionListener);
		formPage.createLabel(parent, "ID:");
		idCombo = formPage.createComboBox(parent, SWT.BORDER);
		idCombo.addFocusListener(new FocusAdapter()
		{
			@Override
			public void focusLost(FocusEvent e)
			{
				// Unlike the code combo, init runs here only when the write is refused, so
				// accepted text stays exactly as typed.
				if (!idCombo.getText().equals(StringUtils.defaultString(testAction.getId())))
				{
					if (isAllowedToModifyTDE())
					{
						testAction.setId(idCombo.getText());
						modified();
					}
					else
					{
						init();
					}
				}
			}
		});
		idCombo.setLayoutData(new GridData(150, SWT.DEFAULT));

		// Parent ID
		parentIdRadio = formPage.createRadioButton(parent, "");
		parentIdRadio.addSelectionListener(radioSelectionListener);
		formPage.createLabel(parent, "Parent ID:");
		parentIdCombo = formPage.createComboBox(parent, SWT.BORDER);
		parentIdCombo.addFocusListener(new FocusAdapter()
		{
			@Override
			public void focusLost(FocusEvent e)
			{
				if (!parentIdCombo.getText().equals(StringUtils.defaultString(testAction.getParentId())))
				{
					if (isAllowedToModifyTDE())
					{
						testAction.setParentId(parentIdCombo.getText());
						modified();
					}
					else
					{
						init();
					}
				}
			}
		});
		parentIdCombo.setLayoutData(new GridData(150, SWT.DEFAULT));

		// Parent ID session code
		formPage.createLabel(parent, "");
		Hyperlink parentIdCodeLink = formPage.createHyperlink(parent, "Code:");
		parentIdCodeLink.addHyperlinkListener(new HyperlinkAdapter()
		{
			@Override
			public void linkActivated(HyperlinkEvent e)
			{
				openEditor(FourglStudioFileExtensions.ComponentFileType.Session, parentIdCodeCombo.getText());
			}
		});
		parentIdCodeCombo = formPage.createComboBox(parent, SWT.BORDER);
		parentIdCodeCombo.addFocusListener(new FocusAdapter()
		{
			@Override
			public void focusLost(FocusEvent e)
			{
				// Strip the description, only take the code
				if (parentIdCodeCombo.getItemCount() > 0 && parentIdCodeCombo.getText().indexOf(" - ") >= 0)
				{
					parentIdCodeCombo.setText(parentIdCodeCombo.getText().substring(0, parentIdCodeCombo.getText().indexOf(" - ")));
				}
				// Parent mode keeps its session code in the same code field that code mode uses,
				// which is why the parent branch of init reads getCode.
				if (!parentIdCodeCombo.getText().equals(StringUtils.defaultString(testAction.getCode())))
				{
					if (isAllowedToModifyTDE())
					{
						testAction.setCode(parentIdCodeCombo.getText());
						modified();
					}
					init();
				}
			}
		});
		parentIdCodeCombo.setLayoutData(new GridData(150, SWT.DEFAULT));
	}

	/**
	 * Initialize the UI
	 */
	@Override
	public void init()
	{
		if (isDisposed())
		{
			return;
		}

		// Mode is chosen from nulls. All three null gives active session. Only code set gives code
		// mode. An id set with parentId null gives ID mode, whatever code holds. Any non-null
		// parentId gives parent mode. An empty string counts as set, which is how the radio
		// listener enters a mode before a value is typed.
		if (testAction.getParentId() == null && testAction.getId() == null && testAction.getCode() == null)
		{
			activeSessionRadio.setSelection(true);
			codeRadio.setSelection(false);
			codeCombo.setEnabled(false);
			codeCombo.setText("");
			idRadio.setSelection(false);
			idCombo.setEnabled(false);
			idCombo.setText("");
			parentIdRadio.setSelection(false);
			parentIdCombo.setEnabled(false);
			parentIdCombo.setText("");
			parentIdCodeCombo.setEnabled(false);
			parentIdCodeCombo.setText("");
		}
		else if (testAction.getParentId() == null && testAction.getId() == null)
		{
			activeSessionRadio.setSelection(false);
			codeRadio.setSelection(true);
			codeCombo.setEnabled(true);
			codeCombo.setItems(getSessionCodes(testAction));
			codeCombo.setText(StringUtils.defaultString(testAction.getCode()));
			idRadio.setSelection(false);
			idCombo.setEnabled(false);
			idCombo.setText("");
			parentIdRadio.setSelection(false);
			parentIdCombo.setEnabled(false);
			parentIdCombo.setText("");
			parentIdCodeCombo.setEnabled(false);
			parentIdCodeCombo.setText("");
		}
		else if (testAction.getParentId() == null && testAction.getId() != null)
		{
			activeSessionRadio.setSelection(false);
			codeRadio.setSelection(false);
			codeCombo.setEnabled(false);
			codeCombo.setText("");
			idRadio.setSelection(true);
			idCombo.setEnabled(true);
			idCombo.setItems(getSessionIds(testAction));
			idCombo.setText(StringUtils.defaultString(testAction.getId()));
			parentIdRadio.setSelection(false);
			parentIdCombo.setEnabled(false);
			parentIdCombo.setText("");
			parentIdCodeCombo.setEnabled(false);
			parentIdCodeCombo.setText("");
		}
		else
		{
			activeSessionRadio.setSelection(false);
			codeRadio.setSelection(false);
			codeCombo.setEnabled(false);
			codeCombo.setText("");
			idRadio.setSelection(false);
			idCombo.setEnabled(false);
			idCombo.setText("");
			parentIdRadio.setSelection(true);
			parentIdCombo.setEnabled(true);
			// The parent ID combo offers the same list as ID mode, and the code combo the same
			// list as code mode.
			parentIdCombo.setItems(getSessionIds(testAction));
			parentIdCombo.setText(StringUtils.defaultString(testAction.getParentId()));
			parentIdCodeCombo.setEnabled(true);
			parentIdCodeCombo.setItems(getSessionCodes(testAction));
			parentIdCodeCombo.setText(StringUtils.defaultString(testAction.getCode()));
		}
	}

	/**
	 * Selection listener on the radio buttons
	 */
	private class RadioSelectionListener extends SelectionAdapter
	{
		public void widgetSelected(SelectionEvent e)
		{
			// Each branch runs only when the clicked radio has become selected and the model is
			// not already in that mode. For example, clicking the code radio while code is "S001"
			// and id and parentId are null does nothing.
			if (e.getSource() == activeSessionRadio && activeSessionRadio.getSelection() && (testAction.getCode() != null || testAction.getId() != null || testAction.getParentId() != null))
			{
				if (isAllowedToModifyTDE())
				{
					testAction.setCode(null);
					testAction.setId(null);
					testAction.setParentId(null);
					init();
					// Focus moves after init has re-enabled the widgets; for the other modes it
					// goes to the combo that was just enabled.
					activeSessionRadio.forceFocus();
					modified();
				}
				else
				{
					// When editing is refused, init reselects the radio that matches the unchanged
					// model, undoing the click.
					init();
				}
			}
			else if (e.getSource() == codeRadio && codeRadio.getSelection() && (testAction.getCode() == null || testAction.getId() != null || testAction.getParentId() != null))
			{
				if (isAllowedToModifyTDE())
				{
					// Empty string rather than null: with all three null, init would fall back to
					// active-session mode instead of code mode.
					testAction.setCode("");
					testAction.setId(null);
					testAction.setParentId(null);
					init();
					codeCombo.forceFocus();
					modified();
				}
				else
				{
					init();
				}
			}
			else if (e.getSource() == idRadio && idRadio.getSelection() && (testAction.getCode() != null || testAction.getId() == null || testAction.getParentId() != null))
			{
				if (isAllowedToModifyTDE())
				{
					testAction.setCode(null);
					// An empty id makes init's ID branch apply, since id is non-null while
					// parentId stays null.
					testAction.setId("");
					testAction.setParentId(null);
					init();
					idCombo.forceFocus();
					modified();
				}
				else
				{
					init();
				}
			}
			else if (e.getSource() == parentIdRadio && parentIdRadio.getSelection() && (testAction.getParentId() == null))
			{
				if (isAllowedToModifyTDE())
				{
					testAction.setCode(null);
					testAction.setId(null);
					testAction.setParentId("");
					init();
					parentIdCombo.forceFocus();
					modified();
				}
				else
				{
					init();
				}
			}
		}
	}
}
