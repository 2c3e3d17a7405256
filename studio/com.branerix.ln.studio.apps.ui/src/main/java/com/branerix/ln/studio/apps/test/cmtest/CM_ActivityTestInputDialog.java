/*
 * Modal, resizable dialog that shows the package and module of the given test data and asks for a
 * component name of at most two characters, "01" by default. The entered text is written into the
 * shared CM_TestData object, and the caller reads it from there.
 */
package com.branerix.ln.studio.apps.test.cmtest;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class CM_ActivityTestInputDialog extends Dialog
{
	/**
	 * The fixed size is used both to size the shell and to centre it.
	 */
	private static int DEFAULT_SIZE_X=210;
	private static int DEFAULT_SIZE_Y=220;
	private CM_TestCase.CM_TestData m_testData;
	
	private Text m_componentName=null;
	
	protected CM_ActivityTestInputDialog(Shell parentShell, CM_TestCase.CM_TestData testData) 
	{
		super(parentShell);
		
		int shellStyle=(SWT.DIALOG_TRIM | SWT.CLOSE | SWT.APPLICATION_MODAL | SWT.RESIZE);
		
		this.setShellStyle(shellStyle);
		
		m_testData = testData;
		
		// Makes open() return only after the dialog is closed, so the caller can read m_testName
		// straight afterwards.
		this.setBlockOnOpen(true);		
	}
	
	protected void configureShell(Shell shell)
	{
		
		shell.setText("CM test properties");
		shell.setSize(DEFAULT_SIZE_X, DEFAULT_SIZE_Y);
		
		// place in center of primary monitor
		Rectangle primaryDisplay = shell.getDisplay().getPrimaryMonitor().getBounds();
		
		// Example: on a 1920x1080 primary monitor the shell is placed at (960-105, 540-110) =
		// (855, 430).
		int iY=(primaryDisplay.height / 2);
		int iX=(primaryDisplay.width / 2);
		
		int iX1 = DEFAULT_SIZE_X / 2;
		int iY1 = DEFAULT_SIZE_Y / 2;
		
		shell.setLocation(iX - iX1, iY - iY1);
		
		super.configureShell(shell);
	}
	
	protected Control createDialogArea(Composite parent)
	{
		
		Composite composite = (Composite) super.createDialogArea(parent);
        GridLayout layout = new GridLayout();
		layout.numColumns=2;
		layout.marginWidth=10;
		layout.marginHeight=10;
		composite.setLayout(layout);
		
		new Label(composite, SWT.NONE).setText("Package:           "); 
		new Label(composite, SWT.NONE).setText(m_testData.m_testPackage);

		new Label(composite, SWT.NONE).setText("Module: "); 
		new Label(composite, SWT.NONE).setText(m_testData.m_testModule);

		GridData gd= new GridData(GridData.FILL_HORIZONTAL);
		
		new Label(composite, SWT.NONE).setText("Component Name: "); 		
		m_componentName = new Text(composite, SWT.BORDER | SWT.FLAT);
		m_componentName.setText("01");		
		m_componentName.setLayoutData(gd);
		// Two characters matches the two-digit default "01".
		m_componentName.setTextLimit(2);	
		
		return composite;
	}
	
	
	/**
	 * Runs for every button, including Cancel, so the text always overwrites m_testName before the
	 * standard button handling.
	 */
	protected void buttonPressed(int buttonId) 
	{
		
		m_testData.m_testName = m_componentName.getText();
		
		
		super.buttonPressed(buttonId);
	}

}
