/*
 * Builds the wizard page that configures a connection point for Infor LN activation. It has a
 * connection group (host name and port) and an application server group (user, password, bse,
 * company, bshell, environment and backend trace). Every text or check listener copies its
 * widget's value into the ConnectionPointProperties shared through ConfigureConnectionWizard, then
 * recomputes completion with validatePage. The activation type stored in those properties decides
 * which fields are enabled, in setWidgedEnabling, and which fields must be filled, in
 * validatePage. Widget enabling is refreshed each time the wizard asks whether the page is
 * complete.
 */
package com.branerix.erpln.jca.connectivity.preferences;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class ConfigureConnectionErpLnPage extends AbstractConnectionPage 
{
	private Text txtHostName;
	private Text txtConnectionPort;
	private Button chkTraceBackend;
	private Text txtUser;
	private Text txtPassword;
	private Text txtBse;
	private Text txtCompany;	
	private Text txtBshell;	
	private Text txtEnvironment;	
	private ConnectionPointProperties m_ConnectionPointProperties;
	
	protected ConfigureConnectionErpLnPage() 
	{
		super("ErpLnPage");
		setTitle("Configure Connection point");
		setDescription("Configure the Connection point properties for Infor LN activation");
	}
	
	/**
	 * The wizard framework asks this whenever it updates its buttons. Refreshing the enabling here
	 * lets the fields follow an activation type that may have changed since the page was built.
	 */
	@Override
	public boolean isPageComplete()
	{
		setWidgedEnabling();
	     
		return super.isPageComplete();
	}

	public void createControl(Composite parent) 
	{
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout compositeLayout = new GridLayout();
        compositeLayout.numColumns = 1;
        compositeLayout.makeColumnsEqualWidth = false;
        composite.setLayout(compositeLayout);
        GridData gd = new GridData(GridData.FILL, GridData.FILL, true, false);
        composite.setLayoutData(gd);

        addErpLnConnectionGroup(composite);
        addErpLnApplicationGroup(composite);
        
        // This must come before setDefaultValues, because setText there fires the modify
        // listeners, which write into these properties.
        m_ConnectionPointProperties = ((ConfigureConnectionWizard) getWizard()).getConnectionPointProperties();
        setDefaultValues();
        PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.branerix.erpln.jca.connectivity.help.ConfigureConnectionErpLnPage");
        setControl(composite);	    
	}
	
	private void addErpLnConnectionGroup(Composite composite)
	{
		Group grp = new Group(composite, SWT.NONE);
		grp.setText("Infor LN Connection");
		GridLayout gl = new GridLayout();
		gl.numColumns = 2;
		grp.setLayout(gl);

		GridData gd = new GridData(GridData.FILL, GridData.FILL, true, false);
		grp.setLayoutData(gd);
		
		addHostName(grp);
		addConnectionPort(grp);
	}
	
	private void addErpLnApplicationGroup(Composite composite)
	{
		Group grp = new Group(composite, SWT.NONE);
		grp.setText("Infor LN Application Server");
		GridLayout gl = new GridLayout();
		gl.numColumns = 2;
		grp.setLayout(gl);

		GridData gd = new GridData(GridData.FILL, GridData.FILL, true, false);
		grp.setLayoutData(gd);
				
		addUser(grp);
		addPassword(grp);
		addBse(grp);
		addCompany(grp);
		addBshell(grp);
		addEnvironment(grp);
		addTraceBackend(grp);
	}
	
	private void addHostName(Composite composite) 
	{
	      new Label(composite, SWT.NONE).setText("&Hostname:");
	      txtHostName = new Text(composite, SWT.BORDER | SWT.SINGLE);
	      txtHostName.addModifyListener(new ModifyListener() 
	      {
	         public void modifyText(ModifyEvent e) 
	         {
	            // Each field below follows the same pattern: store the new text in the properties,
	            // then recompute completion from all fields.
	            m_ConnectionPointProperties.setHostName(txtHostName.getText());
	            setPageComplete(validatePage());
	         }
	      });
	      GridData gd = new GridData(GridData.FILL, GridData.FILL, true, false);
	      txtHostName.setLayoutData(gd);
	}

	private void addConnectionPort(Composite composite) 
	{
		new Label(composite, SWT.NONE).setText("Connection port:");
		txtConnectionPort = new Text(composite, SWT.BORDER | SWT.SINGLE);
		// The port field accepts at most 10 characters. Whether the digits form a valid port is
		// checked in validatePage.
		txtConnectionPort.setTextLimit(10);
		txtConnectionPort.addModifyListener(new ModifyListener() 
		{
			public void modifyText(ModifyEvent e) 
			{
				m_ConnectionPointProperties.setPort(txtConnectionPort.getText());
				setPageComplete(validatePage());
			}
		});
		GridData gd = new GridData(GridData.FILL, GridData.FILL, true, false);
		txtConnectionPort.setLayoutData(gd);
	}

	private void addUser(Composite composite) 
	{
		new Label(composite, SWT.NONE).setText("&User");
         txtUser = new Text(composite, SWT.BORDER | SWT.SINGLE);
         txtUser.addModifyListener(new ModifyListener() 
         {
	         public void modifyText(ModifyEvent e) 
	         {
	        	 m_ConnectionPointProperties.setUser(txtUser.getText());
	        	 setPageComplete(validatePage());
	         }
         });
         GridData gd = new GridData(GridData.FILL, GridData.FILL, true, false);
         txtUser.setLayoutData(gd);
	}

	private void addPassword(Composite composite) 
	{
		new Label(composite, SWT.NONE).setText("&Password");
        txtPassword = new Text(composite, SWT.BORDER | SWT.SINGLE | SWT.PASSWORD);
        txtPassword.addModifyListener(new ModifyListener() 
        {
        	public void modifyText(ModifyEvent e) 
        	{
        		// The second argument is passed as false on every edit, so every keystroke stores
        		// the current password text.
        		m_ConnectionPointProperties.setPassword(txtPassword.getText(), false);
	            setPageComplete(validatePage());
        	}
        });
        GridData gd = new GridData(GridData.FILL, GridData.FILL, true, false);
        txtPassword.setLayoutData(gd);
	}

	private void addBse(Composite composite) 
	{
		new Label(composite, SWT.NONE).setText("&Bse:");
	    txtBse = new Text(composite, SWT.BORDER | SWT.SINGLE);
	    txtBse.addModifyListener(new ModifyListener() 
	    {
	    	public void modifyText(ModifyEvent e) 
	    	{            
	    		m_ConnectionPointProperties.setBse(txtBse.getText());
	    		setPageComplete(validatePage());
	    	}
	    });
		GridData gd = new GridData(GridData.FILL, GridData.FILL, true, false);
		txtBse.setLayoutData(gd);
	}

	private void addCompany(Composite composite) 
	{
		new Label(composite, SWT.NONE).setText("&Company:");
		txtCompany = new Text(composite, SWT.BORDER | SWT.SINGLE);
		// The company code is limited to 4 characters, the same as on the BW page.
		txtCompany.setTextLimit(4);
		txtCompany.addModifyListener(new ModifyListener() 
		{
	      public void modifyText(ModifyEvent e) 
	      {            
	    	  m_ConnectionPointProperties.setCompany(txtCompany.getText());
	    	  setPageComplete(validatePage());
	      }
		});
		GridData gd = new GridData(GridData.FILL, GridData.FILL, true, false);
		txtCompany.setLayoutData(gd);
	}
	
	private void addBshell(Composite composite) 
	{
		new Label(composite, SWT.NONE).setText("B&shell:");
		txtBshell= new Text(composite, SWT.BORDER | SWT.SINGLE);
		txtBshell.addModifyListener(new ModifyListener() 
		{
			public void modifyText(ModifyEvent e) 
			{            
				m_ConnectionPointProperties.setBshell(txtBshell.getText());
				setPageComplete(validatePage());
			}
		});
		
		GridData gd = new GridData(GridData.FILL, GridData.FILL, true, false);
		txtBshell.setLayoutData(gd);
	}
	
	private void addEnvironment(Composite composite) 
	{
		new Label(composite, SWT.NONE).setText("&Environment:");
		txtEnvironment= new Text(composite, SWT.BORDER | SWT.SINGLE);
		txtEnvironment.addModifyListener(new ModifyListener() 
		{
			public void modifyText(ModifyEvent e) 
			{            
				m_ConnectionPointProperties.setEnvironment(txtEnvironment.getText());
				setPageComplete(validatePage());
			}
		});
		
		GridData gd = new GridData(GridData.FILL, GridData.FILL, true, false);
		txtEnvironment.setLayoutData(gd);
	}

	private void addTraceBackend(Composite composite) 
	{
		chkTraceBackend = new Button(composite, SWT.CHECK);
		chkTraceBackend.setText("&Trace Backend");
		chkTraceBackend.addSelectionListener(new SelectionAdapter() 
		{
			public void widgetSelected(SelectionEvent e) 
			{
				if(chkTraceBackend.getSelection())
				{
					m_ConnectionPointProperties.setTraceBackend("true");
				}
				else
				{
					m_ConnectionPointProperties.setTraceBackend("false");
				}
				setPageComplete(validatePage());
			}
		});
		
		GridData gd = new GridData(GridData.FILL, GridData.FILL, true, false);
		// The checkbox spans both columns of the two-column group, so it sits alone on its own
		// row.
		gd.horizontalSpan = 2;
		chkTraceBackend.setLayoutData(gd);
	}
	
	private void setDefaultValues()
	{
		// Every field is filled only if the host name widget has been created.
		if(null!=txtHostName)
		{
			txtHostName.setText(m_ConnectionPointProperties.getHostName());
			txtConnectionPort.setText(m_ConnectionPointProperties.getPort());
			txtUser.setText(m_ConnectionPointProperties.getUser());
			txtPassword.setText(m_ConnectionPointProperties.getPassword());
			txtBse.setText(m_ConnectionPointProperties.getBse());
			txtCompany.setText(m_ConnectionPointProperties.getCompany());
			txtBshell.setText(m_ConnectionPointProperties.getBshell());
			txtEnvironment.setText(m_ConnectionPointProperties.getEnvironment());
			// Trimmed and compared without regard to case, so "True" or " true " ticks the box and
			// anything else clears it.
			chkTraceBackend.setSelection(m_ConnectionPointProperties.getTraceBackend().trim()
													.equalsIgnoreCase("true")?true:false);
		}
	}
	
	private void setWidgedEnabling()
	{
		// With no activation, only host and port stay editable. All application server fields and
		// the trace checkbox are disabled, which matches validatePage skipping their checks for
		// this type.
		if(m_ConnectionPointProperties.getActivationType().equalsIgnoreCase(ActivationType.ActivationTypeEnum.None.getItemName()))
		{
			txtConnectionPort.setEnabled(true);
			txtUser.setEnabled(false);
			txtPassword.setEnabled(false);
			txtBse.setEnabled(false);
			txtCompany.setEnabled(false);
			txtBshell.setEnabled(false);
			txtEnvironment.setEnabled(false);
			chkTraceBackend.setEnabled(false);
		}
		else if(m_ConnectionPointProperties.getActivationType().equalsIgnoreCase(ActivationType.ActivationTypeEnum.Rexec.getItemName()))
		{
			// For Rexec the port is disabled, but it still has to pass isValidPortNumber in
			// validatePage.
			txtConnectionPort.setEnabled(false);
			txtUser.setEnabled(true);
			txtPassword.setEnabled(true);
			txtBse.setEnabled(true);
			// A fixed company stays read-only even when the other application fields are enabled.
			txtCompany.setEnabled(!m_ConnectionPointProperties.isFixedCompany());
			txtBshell.setEnabled(true);
			txtEnvironment.setEnabled(true);
			chkTraceBackend.setEnabled(true);				
		}
		else if(m_ConnectionPointProperties.getActivationType().equalsIgnoreCase(ActivationType.ActivationTypeEnum.BaanLogin.getItemName()))
		{
			txtConnectionPort.setEnabled(true);
			txtUser.setEnabled(true);
			txtPassword.setEnabled(true);
			txtBse.setEnabled(true);
			txtCompany.setEnabled(!m_ConnectionPointProperties.isFixedCompany());
			txtBshell.setEnabled(true);
			txtEnvironment.setEnabled(true);
			chkTraceBackend.setEnabled(true);			
		}
	}
	
    private boolean validatePage() 
    {
        // Clears the previous message first, so only the first failing check, in field order,
        // shows its message.
        setErrorMessage(null);
        if(isCurrentPage())
        {
        	// Runs only while this page is visible, and before any field is checked.
        	setAllPagesComplete(this);
        }
        
        // An empty or all-blank host name fails the check.
        if(null!=txtHostName.getText() && txtHostName.getText().trim().equalsIgnoreCase("")){
        	setErrorMessage("Please select a valid Hostname.");
        	return false;	
        }

        // The port is checked for every activation type, including types that disable the field.
        if(!isValidPortNumber(txtConnectionPort.getText()))
		{
			return false;
		}
        
        // With activation type None, the page is complete once host and port are valid, even if
        // user, password, bse, bshell and company are empty. The environment is not checked for
        // any type.
        if(!m_ConnectionPointProperties.getActivationType().equalsIgnoreCase(ActivationType.ActivationTypeEnum.None.getItemName()))
        {	
	        if(null!=txtUser.getText() && txtUser.getText().trim().equalsIgnoreCase("")){
	        	setErrorMessage("Please select a valid User.");
	        	return false;	
	        }
	
	        if(null!=txtPassword.getText() && txtPassword.getText().trim().equalsIgnoreCase("")){
	        	setErrorMessage("Please select a valid Password.");
	        	return false;	
	        }
	
	        if(null!=txtBse.getText() && txtBse.getText().trim().equalsIgnoreCase("")){
	        	setErrorMessage("Please select a valid Bse.");
	        	return false;	
	        }
	
	        if(null!=txtBshell.getText() && txtBshell.getText().trim().equalsIgnoreCase("")){
	        	setErrorMessage("Please select a valid Bshell.");
	        	return false;	
	        }
	        
	        // The company is checked last, so an empty bshell is reported before an invalid
	        // company.
	        if (!isValidCompany(txtCompany.getText()))
        	{
        		return false;
        	}
        }
	     
        return true;
    }
}
