package com.branerix.ln.studio.apps.ui.debug.properties;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * @filename ExecAssignmentDialog.java
 * 
 *           Dialog to execute the assignment expression.
 */
public class ExecAssignmentDialog extends Dialog
{
	private boolean addWatchExpression;
	private String expressionText;
	private Button chkAddWatchExpression;
	private Text fullText;
	private Combo cmbWatchExpression;
	private Composite composite;
	/**
	 * Read once when the dialog is built, so the combo shows the history stored by the last OK of
	 * any earlier dialog. It is null until the first OK.
	 */
	private String m_historyCombo[] = ExecAssignmentHistory.getHistory();

	public ExecAssignmentDialog(Shell parentShell)
	{
		super(parentShell);

	}

	@Override
	protected void configureShell(Shell shell)
	{
		super.configureShell(shell);
		shell.setText("Execute Assignment Expression");
	}

	/*
	 * (non-Javadoc) Set the OK button state at initialization.
	 * 
	 * @see
	 * org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse.
	 * swt.widgets.Composite)
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent)
	{
		super.createButtonsForButtonBar(parent);
		// OK is only enabled while the text holds ":=". The watch check box is
		// enabled or disabled together with it.
		updatePageCompleteExpressionText();
	}

	@Override
	protected Control createDialogArea(final Composite a_parent)
	{
		composite = (Composite) super.createDialogArea(a_parent);

		GridLayout compositeLayout = new GridLayout();
		compositeLayout.numColumns = 1;
		compositeLayout.makeColumnsEqualWidth = false;
		composite.setLayout(compositeLayout);

		// The text box must exist before the focus and initial text are set below, and the combo's
		// listener writes into it.
		addExpressionComboBox();
		addExpressionTextBox();
		addWatchExpressionCheckBox();

		// Set the help context
		if (a_parent != null)
		{
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			hs.setHelp(
					a_parent,
					"com.branerix.ln.studio.apps.help.ExecuteAssignmentDialog");
		}

		// Set the focus on the text box
		fullText.setFocus();

		// If a text has been defined for the expression, set it in the text
		// field and put the cursor at the end of this text.
		if (this.expressionText != null)
		{
			// This fires the text box modify listener, which stores the text into expressionText
			// again and rechecks it for ":=".
			fullText.setText(expressionText);
			fullText.setSelection(expressionText.length(),
					expressionText.length());
		}

		return composite;
	}

	/**
	 * Adds the expression combo box, filled with the history of expressions
	 */
	private void addExpressionComboBox()
	{
		Label lblExpression = new Label(composite, SWT.NONE);
		lblExpression.setText("E&xpression");

		cmbWatchExpression = new Combo(composite, SWT.READ_ONLY);

		// set the data from the History
		if (m_historyCombo != null)
		{
			for (int i = 0; i < m_historyCombo.length; i++)
			{
				cmbWatchExpression.add(m_historyCombo[i]);
			}
			// Shows the last item, which is the newest entry because new expressions are appended
			// on OK. It is set before the listener is added, so the text box is not overwritten at
			// creation.
			cmbWatchExpression.setText(cmbWatchExpression
					.getItem(cmbWatchExpression.getItemCount() - 1));
		}

		cmbWatchExpression.addModifyListener(new ModifyListener()
		{
			@Override
			public void modifyText(final ModifyEvent a_argStatement)
			{
				// Picking a history entry replaces the whole text box content. That in turn
				// updates expressionText and the OK state.
				fullText.setText(cmbWatchExpression.getText());
			}
		});
	}

	/**
	 * Adds a text box for writing a big assignment expression
	 */
	private void addExpressionTextBox()
	{
		fullText = new Text(composite, SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI
				| SWT.WRAP | SWT.BORDER);
		fullText
				.setToolTipText("Expression Assignment in the format 'variable:=value'");

		GridData gridDocData = new GridData();
		gridDocData.widthHint = 300;
		gridDocData.heightHint = 200;
		fullText.setLayoutData(gridDocData);

		fullText.addModifyListener(new ModifyListener()
		{
			@Override
			public void modifyText(final ModifyEvent a_argStatement)
			{
				// Keeps expressionText in step with every edit, so getExpressionText returns the
				// final text after the dialog closes.
				setExpressionText(fullText.getText());
				updatePageCompleteExpressionText();
			}
		});
	}

	/**
	 * Adds the check box for creating a watch expression
	 */
	private void addWatchExpressionCheckBox()
	{
		chkAddWatchExpression = new Button(composite, SWT.CHECK);

		chkAddWatchExpression
				.setToolTipText("Denotes whether a Watch Expression must be created.");
		chkAddWatchExpression.setText("&Add Watch Expression");

		chkAddWatchExpression.addSelectionListener(new SelectionListener()
		{
			@Override
			public void widgetSelected(final SelectionEvent a_event)
			{
				setAddWatchExpression(chkAddWatchExpression.getSelection());
			}

			@Override
			public void widgetDefaultSelected(final SelectionEvent a_event)
			{
				// nothing to do here.
			}
		});
	}

	/**
	 * Store the last content of the combobox after selection of OK
	 * 
	 * @see org.eclipse.jface.window.Window#buttonPressed(int)
	 */
	@Override
	protected void buttonPressed(int buttonId)
	{
		// The duplicate check ignores case and surrounding whitespace, so "a:=1" and " A:=1 "
		// count as the same entry.
		if (buttonId == IDialogConstants.OK_ID)
		{
			// if the textfield does not exist in the combo box as yet, add it.
			boolean histExists = false;
			int i = 0;
			if (m_historyCombo != null)
			{
				while (i < m_historyCombo.length && histExists == false)
				{
					if (m_historyCombo[i].trim().equalsIgnoreCase(
							fullText.getText().trim()) == true)
					{
						histExists = true;
					}
					i++;
				}
			}

			if (histExists == false)
			{
				// Appended at the end, so it is the entry shown next time.
				cmbWatchExpression.add(fullText.getText());
			}

			// The whole combo item list replaces the stored history, which grows by one for each
			// new expression and is never trimmed.
			ExecAssignmentHistory.setHistory(cmbWatchExpression);
		}

		super.buttonPressed(buttonId);
	}

	private void setAddWatchExpression(final boolean a_doAdd)
	{
		addWatchExpression = a_doAdd;
	}

	public boolean addWatchExpression()
	{
		return addWatchExpression;
	}

	public String getExpressionText()
	{
		return expressionText;
	}

	public void setExpressionText(final String a_expressionText)
	{
		this.expressionText = a_expressionText;
	}

	/**
	 * Validate the text box.
	 */
	private void updatePageCompleteExpressionText()
	{
		// Only the presence of ":=" anywhere is checked. "x := 1" passes, and so does ":=" on its
		// own. No text yet (null) does not pass.
		String text = getExpressionText();
		setPageComplete( text != null && text.indexOf(":=") >= 0 );

	}

	private void setPageComplete(boolean enabled)
	{
		// Modify events can arrive before the button bar exists. Any failure here is ignored and
		// leaves both controls as they were.
		try
		{
			getOkButton().setEnabled(enabled);
			chkAddWatchExpression.setEnabled(enabled);
		}
		catch (Exception e)
		{
			// nothing to do here.
		}
	}

	private Button getOkButton()
	{
		return super.getButton(IDialogConstants.OK_ID);
	}

}
