package com.branerix.ln.studio.apps.pmc.ui.dialogs;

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

public class BrowseSolutionsTypesDialog extends Dialog
{

	/**
	 * Holds the number of max search results.
	 */
	private Text textMaxComponents;	

	
	/**
	 * Use to communicate with the outside dialog/editor
	 */
	private BrowseSolutionsDialog m_parentDialog;
	
	public BrowseSolutionsTypesDialog(Shell parentShell, BrowseSolutionsDialog parentDialog)
	{
		super(parentShell);
		
		m_parentDialog = parentDialog;
		// The numeric style replaces the shell style JFace would otherwise use for this dialog.
		setShellStyle(4);
	}
	
	@Override
	protected void configureShell(Shell shell) 
	{
		shell.setText("Extra option(s)");
		
		// Puts the top-left corner at the monitor's centre, so the dialog opens down and right of
		// the middle. On a 1920x1080 monitor that is (960, 540).
		Rectangle primaryDisplay = shell.getDisplay().getPrimaryMonitor().getBounds();
		int iY = primaryDisplay.height / 2;
		int iX = primaryDisplay.width / 2;
		
		shell.setLocation(iX, iY);
		super.configureShell(shell);
	}
	
	@Override
	protected Control createDialogArea(Composite parent) 
	{
		Composite compositeMain = (Composite) super.createDialogArea(parent);

		// The grid sits in a nested composite so the reset button, added to compositeMain, lands
		// below it.
		Composite composite = (Composite) super.createDialogArea(compositeMain);
		
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.marginHeight = 10;
		layout.horizontalSpacing = 40;
		composite.setLayout(layout);

		// Two empty labels fill the first row of the two-column grid as a spacer.
		new Label(composite, SWT.NONE);
		new Label(composite, SWT.NONE);

		Label labelMax = new Label(composite, SWT.NONE);
		labelMax.setText("Max number of solutions:");

		textMaxComponents = new Text(composite, 8407040);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		textMaxComponents.setLayoutData(gridData);
		// The GridData is already attached, so setting the hint afterwards still takes effect at
		// layout time.
		gridData.widthHint = 70;
		textMaxComponents.addVerifyListener(new VerifyListener()
		{
			public void verifyText(VerifyEvent event) 
			{
				//ensure the user enters only numbers
				//if the text can be parsed to int, then it is considered valid otherwise refuse it
				try
				{
					// event.text holds only the inserted text, so the resulting content is built
					// and checked. A change whose result does not parse as an int is refused; an
					// empty result is allowed.
					String sOld = textMaxComponents.getText();
					String sNew = sOld.substring(0, event.start) + event.text + sOld.substring(event.end);
					if (sNew.length() > 0)
					{
						Integer.parseInt(sNew);
					}
				}
				catch (Exception e)
				{
					event.doit = false;
				}
			}
		});
		
		textMaxComponents.addModifyListener(new ModifyListener()
		{
			public void modifyText(ModifyEvent e) 
			{
				String sNameText = textMaxComponents.getText();
				if (sNameText.length() == 0)
				{
					// setText fires this listener again, which then passes 0 to the parent dialog.
					textMaxComponents.setText("0");
					return;
				}
				//tell the Browse Solutions dialog to set the max components in the solutions search
				int iNew = Integer.parseInt(textMaxComponents.getText());
				m_parentDialog.setMaxComponentsInSearch(iNew);
			}
		});
	
		// Runs after the listeners are attached, so loading the value also sends it back to the
		// parent through the modify listener.
		initialize();
		
		Button resetButton = new Button(compositeMain, SWT.PUSH);
		resetButton.setText("Reset Defaults");
		resetButton.setToolTipText("Resets the default value used for the search (Ctrl+Space)");
		resetButton.addSelectionListener(new SelectionListener()
		{
			@Override
			public void widgetSelected(SelectionEvent event) 
			{
				m_parentDialog.resetToDefaults();
				// Reloads the field so it shows the parent's reset value.
				initialize();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent event) 
			{
				
			}
		});
		
		return composite;
	}

	private void initialize() 
	{
		textMaxComponents.setText(m_parentDialog.getMaxComponentsInSearch() + "");
	}
	
}
