package com.branerix.ln.studio.apps.ui.dialogs;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * The dialog asks the user whether source code shall be generated for a
 * function and where the generated code shall be placed.
 */
public class GenerateFunctionCodeDialog extends TitleAreaDialog {

	/**
	 * These strings are both the radio labels and the values returned by getAnswer, so changing a
	 * label changes what callers must compare against.
	 */
	public static final String ANSWER_YES_AS_FIRST_FUNCTION = "Yes, as first function";
	public static final String ANSWER_YES_AS_LAST_FUNCTION = "Yes, as last function";
	public static final String ANSWER_YES_AFTER_FUNCTION = "Yes, after function:";
	public static final String ANSWER_NO = "No";

	/** The name of the function without body. */
	private String functionName;

	/** Contains a list with all functions of a library. */
	private List<String> functions;

	/** Radio button to put the function code as first function. */
	private Button radioYesAsFirstFunction;

	/** Radio button to put the function code as last function. */
	private Button radioYesAsLastFunction;

	/** Radio Button to put the function code after a given function. */
	private Button radioYesAfterFunction;

	/** Combo box with list of functions. */
	private Combo comboFunction;

	/** Radio button to put no function code. */
	private Button radioNo;

	/** The answer is by default ANSWER_YES_AS_LAST_FUNCTION. */
	private String answer = ANSWER_YES_AS_LAST_FUNCTION;

	/** The function selected in the combo box after which the code shall be placed. */
	private String afterFunction = "";

	/**
	 * Create the dialog.
	 *
	 * @param parentShell the parent shell of this dialog
	 * @param aFunctionWithoutBody - the name of the function that has no body
	 * @param functions - the complete function list of this package
	 */
	public GenerateFunctionCodeDialog(Shell parentShell, String aFunctionWithoutBody, List<String> functions) {
		super(parentShell);
		functionName = aFunctionWithoutBody;
		this.functions = functions;
	}

	/**
	 * Create the dialog contents.
	 *
	 * @see org.eclipse.jface.dialogs.TitleAreaDialog#createDialogArea(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected Control createDialogArea(Composite parent) {

		Composite composite = (Composite) super.createDialogArea(parent);

		getShell().setText("Generate function code");
		setShellStyle(getShellStyle() | SWT.RESIZE);
		setTitle("Generate function code for function " + functionName);
		setTitleImage(FourglstudioUiPlugin.getImage("generate.gif"));

		Composite grid = new Composite(composite, SWT.NONE);
		grid.setLayout(new GridLayout(3, false));
		grid.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));

		Label question = new Label(grid, SWT.NONE);
		question.setText("Do you want to generate source code for function " + functionName + "?");
		question.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));

		// The spacer labels fill the first column so that the radios are indented under the
		// question. Each radio spans the remaining two columns.
		new Label(grid, SWT.NONE).setText("     ");

		radioYesAsFirstFunction = new Button(grid, SWT.RADIO);
		radioYesAsFirstFunction.setText(ANSWER_YES_AS_FIRST_FUNCTION);
		radioYesAsFirstFunction.setSelection(ANSWER_YES_AS_FIRST_FUNCTION.equals(answer));
		radioYesAsFirstFunction.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false, 2, 1));
		// With no functions, the first-function and after-function choices are disabled. Only
		// "last function" and "No" remain selectable.
		radioYesAsFirstFunction.setEnabled(!functions.isEmpty());

		new Label(grid, SWT.NONE).setText("     ");

		radioYesAsLastFunction = new Button(grid, SWT.RADIO);
		radioYesAsLastFunction.setText(ANSWER_YES_AS_LAST_FUNCTION);
		radioYesAsLastFunction.setSelection(ANSWER_YES_AS_LAST_FUNCTION.equals(answer));
		radioYesAsLastFunction.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false, 2, 1));

		new Label(grid, SWT.NONE).setText("     ");
		radioYesAfterFunction = new Button(grid, SWT.RADIO);
		radioYesAfterFunction.setText(ANSWER_YES_AFTER_FUNCTION);
		radioYesAfterFunction.setSelection(ANSWER_YES_AFTER_FUNCTION.equals(answer));
		radioYesAfterFunction.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				// Because the deselected radio also gets an event, switching to another answer
				// disables the combo again.
				comboFunction.setEnabled(radioYesAfterFunction.getSelection());
			}
		});
		radioYesAfterFunction.setEnabled(!functions.isEmpty());

		// DROP_DOWN lets the user type a name that is not in the list. That typed text is returned
		// as is.
		comboFunction = new Combo(grid, SWT.DROP_DOWN);
		comboFunction.setItems(functions.toArray(new String[0]));
		if (!functions.isEmpty()) {
			comboFunction.select(0);
		}
		comboFunction.setEnabled(radioYesAfterFunction.getSelection());

		new Label(grid, SWT.NONE).setText("     ");

		radioNo = new Button(grid, SWT.RADIO);
		radioNo.setText(ANSWER_NO);
		radioNo.setSelection(ANSWER_NO.equals(answer));
		radioNo.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false, 2, 1));

		if (composite != null) {
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			hs.setHelp(composite, "com.branerix.ln.studio.apps.help.GenerateFunctionCodeDialog");
		}
		return composite;
	}

	/**
	 * Create the OK button as the only button of the dialog.
	 *
	 * @see org.eclipse.jface.dialogs.TitleAreaDialog#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite)
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		// Only OK is offered. Closing the window does not pass through buttonPressed, so the
		// default answer is kept.
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
	}

	/**
	 * @see org.eclipse.jface.dialogs.Dialog#buttonPressed(int)
	 */
	@Override
	protected void buttonPressed(int buttonId) {

		// The radios are tested in display order. If none is selected, the answer is "No".
		answer = radioYesAsFirstFunction.getSelection() ? ANSWER_YES_AS_FIRST_FUNCTION
				: radioYesAsLastFunction.getSelection() ? ANSWER_YES_AS_LAST_FUNCTION
						: radioYesAfterFunction.getSelection() ? ANSWER_YES_AFTER_FUNCTION : ANSWER_NO;
		// The combo text is read whatever the answer is. It is empty when the function list is
		// empty.
		afterFunction = comboFunction.getText();

		super.buttonPressed(buttonId);
	}

	/**
	 * Get the answer of the user: generate the function code as first function,
	 * as last function or after a given function, or do not generate it.
	 *
	 * @return one of the ANSWER_ constants.
	 */
	public String getAnswer() {
		return answer;
	}

	/**
	 * In case the writing of function code shall be done after a specific function
	 * return that function.
	 *
	 * @return the function name after which the function code shall be introduced.
	 */
	public String getAfterFunction() {
		return afterFunction;
	}
}
