package com.branerix.ln.studio.apps.ui.dialogs;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.debug.breakpoints.AbstractFourglLineBreakpoint;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.IBreakpointManager;
import org.eclipse.jface.dialogs.DialogPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * A control to set the breakpoint property.
 */
public abstract class FourglBreakpointControl {

	/** The page of this control. */
	private DialogPage page;

	/** The element to reflect. */
	private IAdaptable owningElement;

	/** The button to enable/disable the breakpoint. */
	private Button enabledButton;

	/**
	 * Constructor with the page that should contain the control and the element
	 * which shall be reflected.
	 *
	 * @param page    the DialogPage of this control
	 * @param element the defining element. e.g. A function or a breakpoint
	 */
	public FourglBreakpointControl(DialogPage page, IAdaptable element) {
		this.page = page;
		owningElement = element;
	}

	/**
	 * Gets the element.
	 *
	 * @return the element for this control
	 */
	protected IAdaptable getElement() {
		return owningElement;
	}

	/**
	 * Sets the element for this control
	 *
	 * @param aElement the element which may be reflected
	 */
	protected void setElement(IAdaptable aElement) {
		owningElement = aElement;
	}

	/**
	 * Gets the page of this control
	 *
	 * @return the page in which the control has been drawn
	 */
	protected DialogPage getPage() {
		return page;
	}

	/**
	 * Sets an error massage in the page
	 *
	 * @param aMessage - this massage is set to the page
	 */
	protected void setErrorMessage(String aMessage) {
		getPage().setErrorMessage(aMessage);
	}

	/**
	 * Create the contents of the controller.
	 *
	 * @param aParent The composite that shall contain the elements of this control.
	 * @return the composite that contains the elements of this control.
	 */
	public Control createContents(Composite aParent) {
		// The label composite has two columns, so the "Location:" row and every label pair added
		// by a subclass line up as caption and value.
		Composite mainComposite = createComposite(aParent, 1);
		Composite labelComposite = createInformationLabels(mainComposite);
		createTypeSpecificInformationLabels(labelComposite);

		// Failures while building the button or the editor are logged, not rethrown. The page
		// still gets the main composite with its labels.
		try {
			createEnabledButton(mainComposite);
			createTypeSpecificEditor(mainComposite);
		} catch (Exception e) {
			Status errorStatus = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", IStatus.OK,
					"Error creating watchpoint property page", e);
			FourglstudioUiPlugin.log(errorStatus);
		}

		return mainComposite;

	}

	/**
	 * Create this control. To be implemented bei the consumer of this control.
	 *
	 * @param parent the composite that contains the element of the control.
	 */
	protected abstract void createTypeSpecificInformationLabels(Composite parent);

	/**
	 * Create the contents for a type specific implementation of the editor.
	 *
	 * @param parent - the composite this controls shall be part of.
	 */
	protected abstract void createTypeSpecificEditor(Composite parent);

	/**
	 * Create the label of this control.
	 *
	 * @param parent The composite that shall contain the elements of this control.
	 * @return the composite that contains the elements of this control.
	 */
	private Composite createInformationLabels(Composite parent) {

		// The location stays empty when the element is neither a line breakpoint nor a file. The
		// value label then shows nothing.
		String location = "";
		Composite labelComposite = createComposite(parent, 2);
		createLabel(labelComposite, "Location: ");
		if (getElement() instanceof AbstractFourglLineBreakpoint) {
			AbstractFourglLineBreakpoint lPoint = (AbstractFourglLineBreakpoint) getElement();

			// A breakpoint's location is the workspace full path of the resource its marker sits
			// on.
			location = lPoint.getMarker().getResource().getFullPath().toString();
		}

		if (getElement() instanceof IFile) {
			location = ((IFile) getElement()).getFullPath().toString();
		}

		createLabel(labelComposite, location);
		return labelComposite;
	}

	/**
	 * Create the contents of the controller to enable or disable a breakpoint.
	 *
	 * @param aParent The composite that shall contain the elements of this control.
	 */

	private void createEnabledButton(Composite aParent) throws CoreException {
		enabledButton = createCheckButton(aParent, "Enabled");
		// A file element has no breakpoint yet, so a breakpoint created from the page starts as
		// enabled.
		if (getElement() instanceof AbstractFourglLineBreakpoint) {
			enabledButton.setSelection(((AbstractFourglLineBreakpoint) getElement()).isEnabled());
		} else {
			enabledButton.setSelection(true);
		}
	}

	/**
	 * Create the a composite that contains a given number of columns in a grid.
	 *
	 * @param parent     the parent of the composite
	 * @param numColumns how many columns shall this composite contain.
	 */
	protected Composite createComposite(Composite parent, int numColumns) {
		Composite composit = new Composite(parent, SWT.NONE);
		composit.setFont(parent.getFont());
		GridLayout layout = new GridLayout();
		layout.numColumns = numColumns;
		// Zero margins keep nested composites from adding extra indentation inside the page.
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		composit.setLayout(layout);
		composit.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		return composit;
	}

	/**
	 * Create the a radio button
	 *
	 * @param parent     the parent of the button
	 * @param aText - the test that is shown by the radio button.
	 */
	protected Button createRadioButton(Composite parent, String aText) {
		Button aButton = new Button(parent, SWT.RADIO | SWT.LEFT);
		aButton.setText(aText);
		aButton.setFont(parent.getFont());
		aButton.setLayoutData(new GridData());
		return aButton;
	}

	/**
	 * Create a label in the given composite with the specified text
	 *
	 * @param aParent - the parent of the lable
	 * @param aText   - the test the label displays
	 *                 create.
	 * @return the label
	 */
	protected Label createLabel(Composite aParent, String aText) {
		Label lLabel = new Label(aParent, SWT.NONE);
		lLabel.setText(aText);
		lLabel.setFont(aParent.getFont());
		lLabel.setLayoutData(new GridData());
		return lLabel;
	}

	/**
	 * Create the a text field
	 *
	 * @param parent       the parent of the text field
	 * @param initialValue the current value that the text field shall display.
	 */
	protected Text createText(Composite parent, String initialValue) {

		// The Text is placed in its own two-column inner composite, not directly in the given
		// parent. Its grid data therefore applies within that inner grid.
		Composite textComposite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		textComposite.setLayout(layout);
		textComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		textComposite.setFont(parent.getFont());

		Text text = new Text(textComposite, SWT.SINGLE | SWT.BORDER);
		text.setText(initialValue);
		text.setFont(parent.getFont());
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		return text;
	}

	/**
	 * Create the a text button. This can be used as a kind of boolean flag.
	 *
	 * @param parent     the parent of the text button
	 * @param aText - the text that is shown by the button
	 */
	protected Button createCheckButton(Composite parent, String aText) {
		Button aButton = new Button(parent, SWT.CHECK | SWT.LEFT);
		aButton.setText(aText);
		aButton.setFont(parent.getFont());
		aButton.setLayoutData(new GridData());
		return aButton;
	}

	/**
	 * Create a breakpoint for the given file.
	 *
	 * @param file - the file for which we shall create a breakpoint
	 */
	protected abstract AbstractFourglLineBreakpoint createBreakpoint(IFile file);

	/**
	 * Persist all informations from the control.
	 *
	 * @throws CoreException thrown if any parsing or storing of the properties does
	 *                       not work.
	 */
	public void doStore() throws CoreException {

		AbstractFourglLineBreakpoint breakpoint = null;

		// A file element is replaced by the breakpoint that createBreakpoint returns, so a later
		// call works on that breakpoint and does not create another. If createBreakpoint returns
		// null, the element becomes null and nothing is stored.
		if (getElement() instanceof IFile) {
			AbstractFourglLineBreakpoint bp = createBreakpoint((IFile) getElement());
			setElement(bp);
		}
		if (getElement() instanceof AbstractFourglLineBreakpoint) {
			breakpoint = (AbstractFourglLineBreakpoint) getElement();
		}

		if (breakpoint != null) {
			// All attributes are written before listeners are notified, so they see the complete
			// new state.
			storeEnabled(breakpoint);
			doTypeSpecificStore();

			// Listeners of the platform breakpoint manager are told about the change only when a
			// breakpoint was actually stored.
			IBreakpointManager breakpointManager = DebugPlugin.getDefault().getBreakpointManager();
			breakpointManager.fireBreakpointChanged(breakpoint);

		}
	}

	/**
	 * Persist all control specific information.
	 *
	 * @throws CoreException thrown if any parsing or storing of the properties does
	 *                       not work.
	 */
	protected abstract void doTypeSpecificStore() throws CoreException;

	/**
	 * Store whether the breakpoint is enabled or disabled.
	 *
	 * @param breakpoint - the breakpoint that shall be allowed or forbidden.
	 * @throws CoreException thrown if the breakpoint can not be handled.
	 */
	private void storeEnabled(AbstractFourglLineBreakpoint breakpoint) throws CoreException {
		// createContents must have run first, because it creates the enabled button.
		breakpoint.setEnabled(enabledButton.getSelection());
	}
}
