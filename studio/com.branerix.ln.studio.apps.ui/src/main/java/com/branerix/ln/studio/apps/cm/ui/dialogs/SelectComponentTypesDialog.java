/*
 * Lets the user pick which component types a search includes, whether expired components are
 * included, and a limit per type, all held in one shared SelectedComponentTypes object.
 * createDialogArea builds one check button per selection and records each in mCheckButtons, then
 * initialize copies the object's current state into the widgets. Reset Defaults rewrites only the
 * widgets, while okPressed writes the widgets back into the object and persists its configuration
 * string as a preference. mCheckButtons is the link between buttons and type names in all three
 * steps.
 */
package com.branerix.ln.studio.apps.cm.ui.dialogs;

import com.branerix.ln.studio.apps.cm.ui.preferences.FourglcmPreferences;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class SelectComponentTypesDialog extends Dialog {
	/** The check buttons and their corresponding component types */
	private Hashtable<Button, String> mCheckButtons = new Hashtable<Button, String>();

	/** The selected component types */
	private SelectComponentDialog.SelectedComponentTypes mSelectedTypes;

	/** The button used to include expired components in the search */
	private Button includeExpiredButton;

	/** The text widget to set the max components allowed in the search */
	private Text textMaxComponents;

	/**
	 * Constructor for the dialog.
	 * 
	 * @param parentShell The parent shell.
	 * @param selectedTypes The selected component types.
	 */
	public SelectComponentTypesDialog(Shell parentShell, SelectComponentDialog.SelectedComponentTypes selectedTypes) {
		super(parentShell);
		this.mSelectedTypes = selectedTypes;
		// Replaces the inherited shell style with SWT.TOOL alone.
		setShellStyle(SWT.TOOL);
	}

	@Override
	protected void configureShell(Shell shell) {
		shell.setText("Select Component(s)");
		// Place the shell's top-left corner at the center of the primary monitor
		Rectangle mPrimMon = shell.getDisplay().getPrimaryMonitor().getBounds();
		// On a 1920x1080 primary monitor the corner lands at (960, 540), so the dialog extends
		// right and down from the centre rather than being centred on it.
		int iY = mPrimMon.height / 2;
		int iX = mPrimMon.width / 2;
		shell.setLocation(iX, iY);
		super.configureShell(shell);
	}

	/**
	 * Create the control in the dialog.
	 * 
	 * @param parent
	 *            The parent.
	 */
	protected Control createDialogArea(Composite parent) {
		Composite compositeMain = (Composite) super.createDialogArea(parent);
		
		Label label = new Label(compositeMain, SWT.NONE);
		label.setText("Components to include in search");

		// A second call to super.createDialogArea nests a new composite inside the first, so the
		// two-column grid below is kept apart from the heading label and the Reset button, which
		// sit in the outer composite.
		Composite composite = (Composite) super.createDialogArea(compositeMain);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.marginHeight = 10;
		layout.horizontalSpacing = 40;
		composite.setLayout(layout);

		for (String selection : mSelectedTypes.getAllSelections().values()) {
			addButton(composite, selection);
		}

		// With an odd count, one empty label fills the last row; for example, 5 types plus the pad
		// make 6 cells, three full rows, so the filler labels and the Expired button below start
		// on a fresh row.
		if (mSelectedTypes.getAllSelections().values().size() % 2 != 0) {
			new Label(composite, SWT.NONE);
		}

		// These two labels form a blank row, Expired takes the next first cell, and the three
		// labels after it finish that row and add another blank one, so the limit label and text
		// field share a row.
		new Label(composite, SWT.NONE);
		new Label(composite, SWT.NONE);

		includeExpiredButton = new Button(composite, SWT.CHECK);
		includeExpiredButton.setText("Expired");

		new Label(composite, SWT.NONE);
		new Label(composite, SWT.NONE);
		new Label(composite, SWT.NONE);

		label = new Label(composite, SWT.NONE);
		label.setText("Max Components per Type:");

		textMaxComponents = new Text(composite, 8407040);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		textMaxComponents.setLayoutData(gridData);
		textMaxComponents.addVerifyListener(new VerifyListener() {

			// Inserted text that does not parse as an int is dropped, so letters have no effect,
			// while a deletion arrives with empty text and still goes through.
			public void verifyText(VerifyEvent anEvent) {
				try {
					Integer.parseInt(anEvent.text);
				} catch (Exception e) {
					anEvent.text = "";
				}
			}

		});

		textMaxComponents.addModifyListener(new ModifyListener() {
			// An emptied field is refilled with "0", so okPressed never reads empty text; the
			// refill fires this listener again, but the text is then non-empty and it returns at
			// once.
			public void modifyText(ModifyEvent e) {
				String sNameText = textMaxComponents.getText();
				if (sNameText.length() == 0) {
					textMaxComponents.setText("0");
					return;
				}
			}

		});

		// Must run after includeExpiredButton and textMaxComponents are created, because it sets
		// both.
		initialize();

		Button resetButton = new Button(compositeMain, SWT.PUSH);
		resetButton.setText("Reset Defaults");
		resetButton.setToolTipText("Resets the selected components used for the search (Ctrl+Space)");
		resetButton.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(SelectionEvent anEvent) {

			}

			@Override
			public void widgetSelected(SelectionEvent anEvent) {
				// Only the widgets change; mSelectedTypes is left as it was until OK is pressed.
				initializeDefaults();

			}

		});

		if (parent != null) {
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			hs.setHelp(parent, "com.branerix.ln.studio.apps.help.SelectComponentTypesDialog");
		}
		return composite;
	}

	/**
	 * Adds a check button for a component type
	 * 
	 * @param parent The composite to add the button to.
	 * @param comp The component type.
	 */
	private void addButton(Composite parent, String comp) {
		Button newButton = new Button(parent, SWT.CHECK);
		newButton.setText(comp);
		mCheckButtons.put(newButton, comp);
		// Buttons for types the object reports as not enabled are still created and may still be
		// checked by initialize, but the user cannot toggle them.
		boolean isEnabled = mSelectedTypes.isEnabled(comp);
		newButton.setEnabled(isEnabled);
	}

	/**
	 * Initialize the components with the selections.
	 * 
	 */
	private void initialize() {
		// Hashtable key order is unspecified, but each button is looked up with its own type, so
		// the order does not matter.
		Enumeration<Button> keys = mCheckButtons.keys();
		Button b;
		String compType;
		while (keys.hasMoreElements()) {
			b = keys.nextElement();
			compType = mCheckButtons.get(b);
			boolean bSelected = mSelectedTypes.isSelected(compType);
			b.setSelection(bSelected);
		}
		includeExpiredButton.setSelection(mSelectedTypes.getIncludeExpiredComponents());
		textMaxComponents.setText("" + mSelectedTypes.getMaxComponentsInSearch());
	}

	/**
	 * Initialize the components with the default selections.
	 *
	 */
	private void initializeDefaults() {
		String compType;
		for (Map.Entry<Button, String> e : mCheckButtons.entrySet()) {
			Button button = e.getKey();
			compType = e.getValue();
			button.setSelection(mSelectedTypes.isDefaultSelected(compType));
		}
		// These defaults are fixed values and do not depend on saved preferences.
		includeExpiredButton.setSelection(true);
		textMaxComponents.setText("50");
	}

	/**
	 * OK button pressed, store the component selections in the dialog.
	 * 
	 */
	protected void okPressed() {
		String compType;
		for (Map.Entry<Button, String> e : mCheckButtons.entrySet()) {
			Button button = e.getKey();
			compType = e.getValue();
			mSelectedTypes.setSelection(compType, button.getSelection());
		}
		mSelectedTypes.setIncludeExpiredComponents(includeExpiredButton.getSelection());
		int iNew = mSelectedTypes.getMaxComponentsInSearch();
		try {
			// Each typed digit passes the verify listener, yet a long run such as 99999999999
			// exceeds int range and fails here.
			iNew = Integer.parseInt(textMaxComponents.getText());
		} catch (NumberFormatException ex) {
			// Text that is not a valid int keeps the current limit
		}
		mSelectedTypes.setMaxComponentsInSearch(iNew);

		FourglcmPreferences preferences = FourglcmPreferences.getCMPreferences();
		// isSearchType decides which of the two preference setters receives the same configuration
		// string.
		if (mSelectedTypes.isSearchType()) {
			preferences.setSearchCodeComponents(mSelectedTypes.getConfigurationString());

		} else {
			preferences.setSearchDescComponents(mSelectedTypes.getConfigurationString());
		} 
		
		// Persisting happens before super.okPressed closes the dialog.
		preferences.persistPreferences();
		super.okPressed();
	}



}
