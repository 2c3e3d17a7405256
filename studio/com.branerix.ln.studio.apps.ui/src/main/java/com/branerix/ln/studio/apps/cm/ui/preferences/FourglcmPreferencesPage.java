/*
 * Shows the configuration management preference page and moves values between its widgets and the
 * preferences singleton. buildUI creates the checkout radios, decoration check boxes, prefix field
 * and close-activity check box, and setData fills them from the singleton. Selection listeners
 * keep shadow fields in step with the widgets. On OK, Apply or Restore Defaults, storePreferences
 * copies the shadow fields and the prefix text into the singleton and persists them, after which
 * listeners are notified through the common core plugin.
 */
package com.branerix.ln.studio.apps.cm.ui.preferences;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * Displays the Preference Page for Infor LN Configuration Management
 */
public class FourglcmPreferencesPage extends PreferencePage implements
		IWorkbenchPreferencePage
{
	
	
	/**
	 * Checkout modes the radios can produce; the singleton's default is the prompt value.
	 */
	private static final String				CHECKOUT_NEVER			= "never";
	private static final String				CHECKOUT_PROMPT			= "prompt";
	/**
	 * Shadow of the checkout choice that is written back on store; it holds whatever setData read,
	 * even a value neither radio matches.
	 */
	private String							AutomaticCheckout;
	private IPreferenceStore				corePreferences;
	private Text							text_dirtyresource;
	private Button							button_append;
	private Button							button_closeActivity;
	private Button							button_dirtyicons;
	private Button							button_prompt;
	private Button							button_never;
	/**
	 * Shadows of the check boxes, kept current by their listeners so storing needs no widget
	 * reads.
	 */
	private boolean							pappendVersionInformation;
	private boolean							pdirtyIcons;
	private boolean							pcloseActivity;

	/**
	 * Runs before the constructor body, so the singleton is loaded from the store by the time the
	 * page exists.
	 */
	FourglcmPreferences	Pref	= FourglcmPreferences.getCMPreferences();

	public FourglcmPreferencesPage()
	{
		super();
		initializeDefaults();
	}

	private void initializeDefaults()
	{
		setCorePreferences(FourglstudioUiPlugin.getDefault()
				.getPreferenceStore());
	}

	public Control createContents(Composite parent)
	{
		try
		{
			Control control = buildUI(parent);
			// Add the help text for this page
			if (parent != null)
			{
				IWorkbench wb = PlatformUI.getWorkbench();
				IWorkbenchHelpSystem hs = wb.getHelpSystem();
				// Help context for the page, attached only when a parent was given.
				hs.setHelp(parent,
						"com.branerix.ln.studio.apps.help.FourglcmPreferencesPage");
			}
			return control;
		}
		catch (Exception e)
		{
			FourglstudioUiPlugin
					.log(new Status(
							IStatus.ERROR,
							"com.branerix.ln.studio.apps.ui",
							0,
							"Unable to create the required SWT controls on the Infor LN Configuration Management Preference Page.",
							e));
			// On failure the parent itself is returned as the page control, so the dialog still
			// has something to show.
			return parent;
		}
	}

	private Control buildUI(Composite parent)
	{
		Composite l_cmPrefPage = new Composite(parent, SWT.NONE);
		GridLayout rowLayout = new GridLayout();
		l_cmPrefPage.setLayout(rowLayout);

		Label label = new Label(l_cmPrefPage, SWT.RIGHT);
		label.setText("Customize configuration management features: ");
		new Label(l_cmPrefPage, SWT.NONE); // just for space

		// -------------------------------------------------------------------------//
		// Checkout Group
		// -------------------------------------------------------------------------//
		Group l_checkoutGroup = new Group(l_cmPrefPage, SWT.NONE);
		l_checkoutGroup.setText("Checkout while editing");
		l_checkoutGroup.setLayout(new GridLayout());
		GridData gd = new GridData(SWT.FILL, SWT.TOP, true, false);
		l_checkoutGroup.setLayoutData(gd);

		Composite l_compositeCheckout = new Composite(l_checkoutGroup,
				SWT.NONE);
		GridLayout l_gridLayout = new GridLayout();
		l_gridLayout.numColumns = 2;
		l_compositeCheckout.setLayout(l_gridLayout);
		l_compositeCheckout.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));

		button_never = new Button(l_compositeCheckout, SWT.RADIO);
		button_never.setText("Never");
		button_never.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				AutomaticCheckout = CHECKOUT_NEVER;
			}
		});

		button_prompt = new Button(l_compositeCheckout, SWT.RADIO);
		button_prompt.setText("Prompt");
		button_prompt.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				AutomaticCheckout = CHECKOUT_PROMPT;
			}
		});

		// -------------------------------------------------------------------------//
		// Decoration Group 
		// -------------------------------------------------------------------------//
		Group l_decorationGroup = new Group(l_cmPrefPage, SWT.NONE);
		l_decorationGroup.setText("Decorations");
		l_decorationGroup.setLayout(new GridLayout());
		gd = new GridData(SWT.FILL, SWT.TOP, true, false);
		l_decorationGroup.setLayoutData(gd);

		Composite l_composite = new Composite(l_decorationGroup, SWT.NONE);
		l_gridLayout = new GridLayout();
		l_gridLayout.numColumns = 2;
		l_composite.setLayout(l_gridLayout);
		l_composite.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));

		button_append = new Button(l_composite, SWT.CHECK);
		// horizontalSpan 2 gives each check box a full row of the two-column grid; each box gets
		// its own data object.
		GridData l_data = new GridData(SWT.FILL, SWT.FILL, true, false);
		l_data.horizontalSpan = 2;
		button_append.setLayoutData(l_data);
		button_append
				.setText("Append version information to resource names");
		button_append.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				pappendVersionInformation = button_append.getSelection();
			}
		});

		button_dirtyicons = new Button(l_composite, SWT.CHECK);
		// The last two constructor arguments give the same two-column span as button_append.
		button_dirtyicons.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1));
		button_dirtyicons.setText("Show image decoration for dirty resources");
		button_dirtyicons.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				pdirtyIcons = button_dirtyicons.getSelection();
			}
		});

		Label label_dirtyresource = new Label(l_composite, SWT.NONE);
		label_dirtyresource.setText("Text decoration for dirty resources:");
		text_dirtyresource = new Text(l_composite, SWT.BORDER);
		// Limits the dirty-resource decoration to one character; storePreferences reads it
		// straight from this field.
		text_dirtyresource.setTextLimit(1);
	
		// -------------------------------------------------------------------------//
		// End Activity Group 
		// -------------------------------------------------------------------------//
		Group l_activityGroup = new Group(l_cmPrefPage, SWT.NONE);
		l_activityGroup.setText("End Activity behavior");
		l_activityGroup.setLayout(new GridLayout());
		GridData l_activityGridData = new GridData(SWT.FILL, SWT.TOP, true, false);
		l_activityGroup.setLayoutData(l_activityGridData);

		Composite l_activityComp = new Composite(l_activityGroup, SWT.NONE);
		l_activityComp.setLayout(new GridLayout());
		l_activityComp.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));

		button_closeActivity = new Button(l_activityComp, SWT.CHECK);
		button_closeActivity.setText("By default, close the activity");
		button_closeActivity.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				pcloseActivity = button_closeActivity.getSelection();
			}
		});

		// Must run after every widget exists, since it sets each button and the text field.
		setData();

		return l_cmPrefPage;
	}

	/**
	 * Displays selections made by user to the Preference Page UI
	 */	
	private void setData()
	{
		AutomaticCheckout = Pref.getAutomaticCheckout();		
		// Values other than never, prompt and always leave both radios unselected.
		if(AutomaticCheckout.equals(CHECKOUT_NEVER))
		{
			button_never.setFocus();
			button_never.setSelection(true);
			button_prompt.setSelection(false);
		}    
		// "always" has no radio of its own and is shown as Prompt, but AutomaticCheckout keeps
		// "always" until a radio is clicked, so storing writes it back unchanged.
		if(AutomaticCheckout.equals(CHECKOUT_PROMPT) || AutomaticCheckout.equals("always"))
		{
			button_prompt.setFocus();
			button_prompt.setSelection(true);
			button_never.setSelection(false);
		}    

		// Shadow fields are set together with the widgets because the listeners fire only on user
		// clicks, and storePreferences reads the shadows.
		pcloseActivity = Pref.getCloseActivity();
		button_closeActivity.setSelection(pcloseActivity);

		pappendVersionInformation = Pref.getAppendVersionInformation();
		button_append.setSelection(pappendVersionInformation);
		pdirtyIcons = Pref.getDirtyIcons();		
		button_dirtyicons.setSelection(pdirtyIcons);
		text_dirtyresource.setText(Pref.getDirtyResourcePrepend());
	}

	public boolean performOk()
	{
		storePreferences();
		// Notifies listeners with a null argument after storing, so the change is broadcast on
		// each OK.
		LNStudioCommonCorePlugin.getDefault().fireResourceChanged(null);
		return true;

	}

	@Override
	protected void performApply()
	{
		super.performApply();
		storePreferences();
		LNStudioCommonCorePlugin.getDefault().fireResourceChanged(null);
	}

	protected void performDefaults()
	{
		// Resets the singleton and writes several defaults into the store, then setData shows them
		// and storePreferences persists them at once, so Restore Defaults takes effect without OK.
		Pref.getDefaults();	
		setData();
		storePreferences();
		LNStudioCommonCorePlugin.getDefault().fireResourceChanged(null);
	}
	private void storePreferences()
	{
		try
		{
			// Only the fields this page edits are copied; the singleton's search values are
			// persisted as loaded.
			Pref.setAutomaticCheckout(AutomaticCheckout);		
			Pref.setAppendVersionInformation(pappendVersionInformation);
			Pref.setDirtyResourcePrepend(text_dirtyresource.getText());				
			Pref.setDirtyIcons(pdirtyIcons);
			Pref.setCloseActivity(pcloseActivity);
			
			// Any failure is logged and swallowed; performOk still returns true and the page
			// closes.
			Pref.persistPreferences();
		}
		catch (Exception e)
		{
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR,
					"com.branerix.ln.studio.apps.ui", 0,
					"Unable to store Infor LN Configuration Management Settings into the preference store. ", e));
		}
	}

	public void init(IWorkbench workbench)
	{
	}

	protected void createFieldEditors()
	{
	}

	public IPreferenceStore getCorePreferences()
	{
		return corePreferences;
	}

	public void setCorePreferences(IPreferenceStore corePreferences)
	{
		this.corePreferences = corePreferences;
	}
}
