/*
 * A breakpoint-properties control for watchpoints on a named variable, filling in
 * FourglBreakpointControl's hooks. For an existing watchpoint the variable name is shown read-only
 * and its suspend settings are preset. For a new one the name is prefilled from the active
 * editor's text selection and checked on each edit. validateInput reports one error at a time, or
 * clears the message when the input is valid. createBreakpoint registers the new watchpoint and
 * adds a matching watch expression, and doTypeSpecificStore writes the suspend choice and value
 * back to the element.
 */
package com.branerix.ln.studio.apps.ui.dialogs;

import com.branerix.ln.studio.common.core.debug.breakpoints.AbstractFourglLineBreakpoint;
import com.branerix.ln.studio.common.core.debug.breakpoints.FourglWatchpoint;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.IExpressionManager;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.model.IDebugElement;
import org.eclipse.debug.core.model.IExpression;
import org.eclipse.debug.core.model.IWatchExpression;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.jface.dialogs.DialogPage;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * A control for entering watchpoint properties.
 */

public class WatchpointControl extends FourglBreakpointControl {

	private Button suspendOnChangeButton;
	private Button suspendOnValueButton;
	private Text suspendOnValueText;
	private Text variableNameText;

	public WatchpointControl(DialogPage page, IAdaptable element) {
		super(page, element);
	}

	@Override
	protected void createTypeSpecificInformationLabels(Composite parent) {

		String variableName = "";

		createLabel(parent, "Variable:");

		// An existing watchpoint keeps its variable name, so the text box is disabled and gets no
		// listener.
		if (getElement() instanceof FourglWatchpoint) {
			FourglWatchpoint watchpoint = (FourglWatchpoint) getElement();

			if (watchpoint != null) {
				variableName = watchpoint.getVariableName();
			}

			variableNameText = createText(parent, variableName);
			variableNameText.setEnabled(false);
		} else {

			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchWindow workbenchWindow = wb.getActiveWorkbenchWindow();

			if (workbenchWindow != null) {

				IWorkbenchPage workbenchPage = workbenchWindow.getActivePage();

				if (workbenchPage != null) {

					IEditorPart editorPart = workbenchPage.getActiveEditor();

					if (editorPart != null) {

						// Each step up the workbench chain may be missing, and then the name stays
						// empty. Only a text selection supplies a name.
						ISelection selection = editorPart.getEditorSite().getSelectionProvider().getSelection();
						if (selection instanceof ITextSelection) {
							variableName = ((ITextSelection) selection).getText();
						}
					}
				}
			}

			variableNameText = createText(parent, variableName);
			// Validating at once shows an error for an empty prefill. The null checks on the
			// suspend widgets allow this call before they are created.
			validateInput();
			variableNameText.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					validateInput();
				}
			});
		}
	}

	private void validateInput() {

		// The checks run in order, and the first failure sets its message and returns.
		if ((variableNameText.getText() == null) || (variableNameText.getText().equals(""))) {
			setErrorMessage("Variable name must be entered.");
			return;
		}

		/**
		 * Check to make sure there is not a duplicate Breakpoint
		 */
		if (getElement() instanceof IFile) {
			// The duplicate check runs only when the element is a file, that is, for a new
			// watchpoint. A non-null result means the file already has a watchpoint on this name.
			FourglWatchpoint watchpoint = new FourglWatchpoint();
			FourglWatchpoint wp = watchpoint.getBreakpoints((IFile) getElement(), 1, variableNameText.getText());
			if (wp != null) {
				setErrorMessage("Watchpoint already exists");
				return;
			}
		}

		if ((suspendOnValueButton != null) && suspendOnValueButton.getSelection()) {

			if ((suspendOnValueText == null) || (suspendOnValueText.getText().equals(""))) {
				setErrorMessage("Value must be entered");
				return;
			}

			// A value is accepted as an integer through Long, then as a decimal through Double,
			// then as true or false in any case, and otherwise only if it starts and ends with a
			// double quote. For example, "42" and "4.2" pass, abc fails, and "abc" in quotes
			// passes.
			boolean match = false;

			if (!match) {
				try {
					Long.valueOf(suspendOnValueText.getText());
					match = true;
				} catch (Exception e) {
				}
			}

			if (!match) {
				try {
					Double.valueOf(suspendOnValueText.getText());
					match = true;
				} catch (Exception e) {
				}
			}

			if (!match) {
				if (suspendOnValueText.getText().equalsIgnoreCase("true") || suspendOnValueText.getText().equalsIgnoreCase("false")) {
					match = true;
				}
			}

			if (!match) {
				if (!((suspendOnValueText.getText().startsWith("\"")) && (suspendOnValueText.getText().endsWith("\"")))) {
					setErrorMessage("String value must be quoted");
					return;
				}
			}
		}

		// A null message means the input is valid.
		setErrorMessage(null);
	}

	@Override
	protected void createTypeSpecificEditor(Composite parent) {

		boolean suspendOnChange = true;
		String suspendOnValue = "";

		if (getElement() instanceof FourglWatchpoint) {

			suspendOnChange = ((FourglWatchpoint) getElement()).isSuspendOnChange();
			suspendOnValue = ((FourglWatchpoint) getElement()).getSuspendOnValue();
			if (suspendOnValue == null) {
				suspendOnValue = "";
			}
		} else {
			// New watchpoints default to suspending on a value, so the value radio starts
			// selected.
			suspendOnChange = false;
			if (suspendOnValue == null) {
				suspendOnValue = "";
			}
		}

		createLabel(parent, "Suspend on");
		// create container composite and radio buttons

		Composite radioComposite = createComposite(parent, 2);
		suspendOnChangeButton = createRadioButton(radioComposite, "Variable Modification");
		// The empty label fills the second column, so the value radio and its text box share the
		// next row.
		createLabel(radioComposite, "");

		suspendOnChangeButton.setSelection(suspendOnChange);
		suspendOnChangeButton.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				validateInput();
			}
		});

		suspendOnValueButton = createRadioButton(radioComposite, "Variable Value");
		suspendOnValueButton.setSelection(!suspendOnChange);

		suspendOnValueButton.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				// The value box is editable only while the value radio is selected.
				suspendOnValueText.setEnabled(suspendOnValueButton.getSelection());
				validateInput();
			}
		});

		suspendOnValueText = createText(radioComposite, suspendOnValue);
		suspendOnValueText.setEnabled(suspendOnValueButton.getSelection());

		suspendOnValueText.addModifyListener(new ModifyListener() {

			public void modifyText(ModifyEvent e) {
				validateInput();
			}
		});

		// For a new watchpoint the value box gets focus and validation runs again, now that the
		// suspend widgets exist.
		if (!(getElement() instanceof FourglWatchpoint)) {
			suspendOnValueText.setFocus();
			validateInput();
		}
	}

	@Override
	protected void doTypeSpecificStore() throws CoreException {
		storeSuspendPolicy();
	}

	private void storeSuspendPolicy() {
		// The element must be a FourglWatchpoint here. The value text is stored even when suspend
		// on change is chosen.
		FourglWatchpoint watchpoint = (FourglWatchpoint) getElement();
		watchpoint.setSuspendOnChange(suspendOnChangeButton.getSelection());
		watchpoint.setSuspendOnValue(suspendOnValueText.getText());
	}

	@Override
	protected AbstractFourglLineBreakpoint createBreakpoint(IFile file) {
		try {
			// The watchpoint is registered before its watch expression is added. Any failure is
			// shown on the page and thrown on, so the wizard stays open and no expression is added.
			FourglWatchpoint newWatchpoint = new FourglWatchpoint(file, variableNameText.getText(), 1);

			DebugPlugin.getDefault().getBreakpointManager().addBreakpoint(newWatchpoint);
			createWatchExpression(variableNameText.getText());
			return newWatchpoint;
		} catch (Exception exception) {
			DebugPlugin.log(exception);
			setErrorMessage("Watchpoint could not be created: " + exception.getMessage());
			throw new IllegalStateException(exception);
		}
	}

	private void createWatchExpression(String expression) {

		boolean alreadyFound = false;

		IExpressionManager expressionManager = DebugPlugin.getDefault().getExpressionManager();

		// Existing expressions are matched without regard to case, and one match means no new
		// expression is added.
		for (IExpression e : expressionManager.getExpressions()) {
			if (e.getExpressionText().equalsIgnoreCase(expression)) {
				alreadyFound = true;
				break;
			}
		}

		if (!alreadyFound) {

			IWatchExpression watchExpression = expressionManager.newWatchExpression(expression);
			expressionManager.addExpression(watchExpression);
			// The expression gets the current debug element, or a launch's debug target, and
			// otherwise a null context.
			IAdaptable debugContext = DebugUITools.getDebugContext();
			IDebugElement expressionContext = null;

			if (debugContext instanceof IDebugElement) {
				expressionContext = (IDebugElement) debugContext;
			} else if (debugContext instanceof ILaunch) {
				expressionContext = ((ILaunch) debugContext).getDebugTarget();
			}

			watchExpression.setExpressionContext(expressionContext);
		}
	}

}
