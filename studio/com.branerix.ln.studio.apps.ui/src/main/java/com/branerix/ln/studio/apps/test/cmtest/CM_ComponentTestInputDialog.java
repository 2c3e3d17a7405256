package com.branerix.ln.studio.apps.test.cmtest;

import com.branerix.ln.studio.common.core.cm.model.IContainer;

import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Modal dialog that asks for the package, module and component name of a CM test and writes them
 * into the shared test data.
 */
public class CM_ComponentTestInputDialog extends Dialog
{
	private static int DEFAULT_SIZE_X = 210;
	private static int DEFAULT_SIZE_Y = 220;

	private Combo		 	m_cPackages=null;
	private Combo		 		m_cModules=null;
	private Text			m_componentName=null;
	private CM_TestCase.CM_TestData	m_testData = null;

	protected CM_ComponentTestInputDialog(Shell parentShell, CM_TestCase.CM_TestData testData) {
		super(parentShell);
		int	iStyle = SWT.APPLICATION_MODAL|SWT.BORDER|SWT.TITLE|SWT.CLOSE|SWT.RESIZE;
		this.setShellStyle(iStyle);
		m_testData = testData;
		// Blocking open means open() returns only after the dialog closes, so the caller can read
		// the test data as soon as it returns.
		this.setBlockOnOpen(true);
	}
	/* (non-Javadoc)
	 * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.Shell)
	 */
	@Override
	protected void configureShell(Shell shell)
	{

		shell.setText("CM test properties");
		shell.setSize(DEFAULT_SIZE_X, DEFAULT_SIZE_Y);
		Rectangle primaryDisplay = shell.getDisplay().getPrimaryMonitor().getBounds();
		// Centers on the primary monitor, not on the parent shell. For example, a 1920x1080
		// monitor gives a location of (960-105, 540-110) = (855, 430).
		int	iY = primaryDisplay.height/2, iX = primaryDisplay.width/2;
		int iX1 = DEFAULT_SIZE_X/2, iY1 = DEFAULT_SIZE_Y/2;
		shell.setLocation(iX-iX1, iY-iY1);
		super.configureShell(shell);
	}

	@Override
	protected Control createDialogArea(Composite parent) {

		// create main composite for modal shell.
		Composite composite = (Composite) super.createDialogArea(parent);

		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.marginWidth=10;
		layout.marginHeight=10;

		// Sets the layout of the main composite.
		composite.setLayout(layout);

      ///////////////Create first 4GL package selection line ///////////////////////
		// Creates a label.
		Label label = new Label(composite, SWT.NONE);
		// Sets the text of the label.
		label.setText("Package:           ");

		// Creates the package selection combo.
		m_cPackages = new Combo(composite, SWT.BORDER|SWT.FILL);
		// Preselects the package named "te"; if none has that name, the first package is used.
		int	iIndex = 0;		//preselect index
		for(int i=0;i<m_testData.m_allPackages.length;i++){
			IContainer _package = m_testData.m_allPackages[i];
			String name = _package.getName();
			m_cPackages.add(name);
			if("te".equals(name))iIndex = i;
		}

		// The listener writes into m_cModules, so the module combo must exist before the first
		// package selection below.
		m_cPackages.addModifyListener(new ModifyListener(){

			@Override
			public void modifyText(ModifyEvent e) {
				Combo c = (Combo) e.getSource();
				// Get the selected package index
				int	i = c.getSelectionIndex();
				// typed text that matches no package
				if(i<0)return;
				// get the containers of that package
				IContainer _package = m_testData.m_allPackages[i];
				List<IContainer> _modules = _package.getContainers();
				Iterator<IContainer> li_M = _modules.listIterator();
				String[] sModules = new String[_modules.size()];
				int iM=0;
				while(li_M.hasNext()){
					IContainer	module = li_M.next();
					String name = module.getName();
					sModules[iM++] = name;
					}
				// Clears the previous package's modules so that the lists do not mix.
				m_cModules.removeAll();
				// Preselects the module named "tst"; if none has that name, index 0 is used.
				int	iMTest = 0;
				for(int iC=0;iC<sModules.length;iC++){
					m_cModules.add(sModules[iC]);
					if("tst".equals(sModules[iC]))iMTest = iC;
					}
				m_cModules.select(iMTest);
			}});

		///////////////Create second module selection line ///////////////////////
		label = new Label(composite, SWT.NONE);
		// Sets the text of the label.
		label.setText("Module: ");

		// Creates the module selection combo.
		m_cModules = new Combo(composite, SWT.BORDER|SWT.FILL);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);

		//Initialize the module controls by activating the event handler of the packages control
		m_cPackages.select(iIndex);

		///////////////Create the last component name line ///////////////////////
		// Creates a label.
		label = new Label(composite, SWT.NONE);
		// Sets the text of the label.
		label.setText("Component Name: ");

		// Creates the text field for the component name.
		m_componentName = new Text(composite, 8390656);
		m_componentName.setText("001");

		// Position width with component's alignment.
		m_cModules.setLayoutData(gd);
		m_cPackages.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		m_componentName.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Names are at most three characters, matching the default "001".
		m_componentName.setTextLimit(3);
		return composite;
		}	
	
	@Override
	protected void buttonPressed(int buttonId){
		// Runs for every button, Cancel included, and copies the current field values before the
		// default handling closes the dialog.
		m_testData.m_testPackage = m_cPackages.getText();
		m_testData.m_testModule = m_cModules.getText();
		m_testData.m_testName = m_componentName.getText();
		super.buttonPressed(buttonId);
		}
}
