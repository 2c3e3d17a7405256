/*
 * Wizard page that collects a new menu's name and description, copies both into the wizard on
 * every validation, and sets page completion from validatePage. Editing the name clears the
 * existence flags. Leaving the name field runs the permission check, then a CM store lookup whose
 * outcome validatePage reads through menuRead and validMenu. Insertions into the name field are
 * checked against the menu code domain before they are applied.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.core.verify.VerifyText;

import org.eclipse.core.resources.IProject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class NewMenuPage extends AbstractNewComponentPage implements Listener
{

	/**
	 * True when the last store lookup found no menu with the current name; validatePage only
	 * consults it while menuRead is true.
	 */
	private boolean validMenu;

	/**
	 * True once a store lookup has run for the current name text; every edit of the name resets
	 * it, so "already exists" can only appear after focus has left the field.
	 */
	private boolean menuRead = false;

	private Composite composite;

	private Group grpMenu;

	private Text txtMenuCode;

	private Text txtMenuDesc;

	private GridData gd;

	protected NewMenuPage( final IProject project )
	{
		super( ComponentFileType.Menu.getItemName(), "Menu Properties", "Create a new Menu.", project );
	}

	@Override
	public void createControl( final Composite parent )
	{
		composite = new Composite( parent, SWT.NONE );
		final GridLayout compositeLayout = new GridLayout();
		compositeLayout.makeColumnsEqualWidth = false;
		composite.setLayout(compositeLayout);
		final GridData compGridData = new GridData();
		compGridData.horizontalAlignment = GridData.FILL;
		composite.setLayoutData(compGridData);
		addMenuGroup();
		// Runs after addMenuGroup because validatePage reads both text fields, which must already
		// exist.
		setPageComplete(validatePage());

		setControl(composite);
		if (composite != null)
		{
			final IWorkbench wb = PlatformUI.getWorkbench();
			final IWorkbenchHelpSystem hs = wb.getHelpSystem();
			hs.setHelp(composite, "com.branerix.ln.studio.apps.help.NewMenuPage");
		}
	}

	@Override
	public void setVisible( final boolean isVisible )
	{
		super.setVisible(isVisible);
		if (isVisible)
		{
			txtMenuCode.setFocus();
			// Puts the caret at the end of any prefilled text rather than selecting it all.
			txtMenuCode.setSelection(txtMenuCode.getText().length());
		}
	}

	private void addMenuGroup()
	{
		grpMenu = new Group( composite, SWT.NONE );
		grpMenu.setText("Menu");
		final GridLayout gl = new GridLayout();
		gl.numColumns = 3;
		grpMenu.setLayout(gl);
		gd = new GridData( GridData.HORIZONTAL_ALIGN_FILL );
		gd.horizontalSpan = 2;
		grpMenu.setLayoutData(gd);

		addComponentCode(grpMenu);
		addComponentDescription(grpMenu);
	}

	private void addComponentCode( final Composite composite )
	{
		new Label( composite, SWT.NONE ).setText("&Name:");
		txtMenuCode = new Text( composite, SWT.BORDER | SWT.SINGLE );
		txtMenuCode.setTextLimit(IFourglStudioDomain.MENU_CODE.getLength());
		// The prefill is set before the modify and verify listeners are attached, so it is neither
		// filtered by the domain check nor treated as a user edit.
		txtMenuCode.setText(detectCurrentPackageAndModule());
		txtMenuCode.addModifyListener(new ModifyListener()
		{
			@Override
			public void modifyText( final ModifyEvent e )
			{
				// An edit makes the previous lookup stale, so both flags are cleared and an
				// earlier "already exists" result cannot block the new name.
				setValidMenu(false);
				setMenuRead(false);
				setPageComplete(validatePage());
			}
		});
		txtMenuCode.addVerifyListener(getVerifyListener());
		txtMenuCode.addFocusListener(getFocusListener());

		// The shared gd field is reassigned to a fresh GridData, so each widget keeps its own
		// layout data.
		gd = new GridData( SWT.FILL, SWT.NONE, true, false );
		gd.widthHint = 200;
		gd.horizontalSpan = 2;
		txtMenuCode.setLayoutData(gd);

	}

	private void addComponentDescription( final Composite composite )
	{
		new Label( composite, SWT.NONE ).setText("&Description:");
		txtMenuDesc = new Text( composite, SWT.BORDER | SWT.SINGLE );
		txtMenuDesc.setTextLimit(IFourglStudioDomain.MENU_DESCRIPTION.getLength());
		txtMenuDesc.addModifyListener(new ModifyListener()
		{
			@Override
			public void modifyText( final ModifyEvent e )
			{
				setPageComplete(validatePage());
			}
		});
		gd = new GridData( SWT.FILL, SWT.NONE, true, false );
		gd.widthHint = 200;
		gd.horizontalSpan = 2;
		txtMenuDesc.setLayoutData(gd);
	}

	private VerifyListener vf;

	/**
	 * Created on first use and then reused, so repeated calls return the same listener.
	 */
	private VerifyListener getVerifyListener()
	{
		if (vf == null)
		{
			vf = new VerifyListener()
			{
				@Override
				public void verifyText( final VerifyEvent e )
				{
					// Deletions arrive with empty text and are always allowed; only insertions are
					// checked.
					final VerifyText vt = new VerifyText();
					// Rejects an insertion when the text after it would no longer match the menu code
					// domain.
					e.doit = e.text.isEmpty() || vt.matchesDomain(txtMenuCode.getText(), e, IFourglStudioDomain.MENU_CODE);
				}
			};
		}
		return vf;
	}

	private FocusListener fc;

	private FocusListener getFocusListener()
	{
		if (fc == null)
		{
			fc = new FocusListener()
			{
				@Override
				public void focusGained( final FocusEvent e )
				{
					// empty
				}

				@Override
				public void focusLost( final FocusEvent e )
				{
					// Order matters: the permission check and the lookup run before validatePage,
					// so it sees up-to-date flags.
					validateComponentPermission(txtMenuCode.getText(), ComponentFileType.Menu.getItemType());
					checkMenuExists();
					setPageComplete(validatePage());
				}
			};
		}
		return fc;
	}

	/**
	 * Pushes the current text into the wizard before any check, so the wizard holds it even when
	 * the page is invalid. The checks stop at the first failure, and the message is cleared first
	 * so an earlier error does not linger.
	 */
	private boolean validatePage()
	{

		// set wizard component name and description
		setErrorMessage(null);
		getWizardPage().setComponentName(txtMenuCode.getText());
		getWizardPage().setComponentDescription(txtMenuDesc.getText());

		if (!isValidComponentName(txtMenuCode.getText()))
		{
			return false;
		}
		if (!isValidPackage(txtMenuCode.getText()))
		{
			return false;
		}
		if (!isValidModule(txtMenuCode.getText()))
		{
			return false;
		}

		// Names of five characters or fewer are rejected; for example "abcde" fails here, while
		// "abcdef" goes on to the later checks.
		if (txtMenuCode.getText().length() <= 5)
		{
			setErrorMessage("The length of Menu Name is not valid.");
			return false;
		}
		else if (!m_hasPermission)
		{
			setErrorMessage(m_fglMessage.messageText());
			return false;
		}
		else if (isMenuRead() && !isValidMenu())
		{
			setErrorMessage("Menu " + txtMenuCode.getText() + " already exists");
			return false;
		}
		else if (txtMenuDesc.getText().equals(""))
		{
			setErrorMessage("Menu should have a description");
			return false;
		}
		else if (!isValidComponentDescription(txtMenuDesc.getText(), false))
		{
			return false;
		}

		return true;
	}

	private NewSwComponentWizard getWizardPage()
	{
		// The cast assumes the page belongs to a NewSwComponentWizard; any other wizard throws
		// ClassCastException.
		return (NewSwComponentWizard)getWizard();
	}

	@Override
	public void handleEvent( final Event e )
	{
		// Any event this page is registered for simply revalidates the page.
		setPageComplete(validatePage());
	}

	private void checkMenuExists()
	{

		// Short names skip the store lookup and leave menuRead unchanged, so validatePage reports
		// them through its length check instead.
		if (txtMenuCode.getText().length() <= 5)
		{
			setValidMenu(false);
			return;
		}
		// menuRead is set before the store is queried; validMenu is then set from the lookup, true
		// when no such menu exists and false when it does.
		setValidMenu(true);
		setMenuRead(true);
		final ICMStore cmStore = CMFactory.createCMStore(getProject());
		if (!cmStore.exists(ComponentFileType.Menu, txtMenuCode.getText(), true))

		{
			setValidMenu(true);
		}
		else
		{
			setValidMenu(false);
		}
	}

	public boolean isValidMenu()
	{
		return validMenu;
	}

	public void setValidMenu( final boolean validMenu )
	{
		this.validMenu = validMenu;
	}

	public boolean isMenuRead()
	{
		return menuRead;
	}

	public void setMenuRead( final boolean menuRead )
	{
		this.menuRead = menuRead;
	}

}
