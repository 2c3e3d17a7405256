/*
 * Builds the wizard page where the user sets up a connection point for BW activation: a read-only
 * configuration file with a Browse button, the class name shown for it, a company code and a
 * backend trace checkbox. The page edits the ConnectionPointProperties object it gets from the
 * enclosing ConfigureConnectionWizard in place. Each edit listener writes its widget's value
 * straight into that object, so the wizard sees every change at once. Selecting a file, typing a
 * company or toggling trace calls validatePage, and its result drives setPageComplete.
 */
package com.branerix.erpln.jca.connectivity.preferences;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class ConfigureConnectionBwPage extends AbstractConnectionPage
{
	private Text txtConfigFile;
	private Text txtCompany;
	private Label lblClassName;
	private Button chkTraceBackend;
	private Button btnBrowse;
	/**
	 * Shared with the wizard and the other pages. It is assigned in createControl, so every
	 * listener below relies on createControl having run first.
	 */
	private ConnectionPointProperties m_ConnectionPointProperties;
	
	protected ConfigureConnectionBwPage() 
	{
		super("BwPage");
		setTitle("Configure Connection point");
		setDescription("Configure the Connection point properties for BW activation");
	}

	public void createControl(Composite parent) 
	{
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout compositeLayout = new GridLayout();
        compositeLayout.numColumns = 1;
        compositeLayout.makeColumnsEqualWidth = false;
        composite.setLayout(compositeLayout);
        GridData compGridData = new GridData();
        compGridData.horizontalAlignment = GridData.FILL;
        composite.setLayoutData(compGridData);

        addBwcActivationGroup(composite);
        
        // The properties must be fetched before setDefaultValues, because filling the widgets
        // there fires the modify listeners, and those write into this object.
        m_ConnectionPointProperties = ((ConfigureConnectionWizard) getWizard()).getConnectionPointProperties();
        setDefaultValues();
        PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.branerix.erpln.jca.connectivity.help.ConfigureConnectionBwPage");
        setControl(composite);	    
	}
	
	private void addBwcActivationGroup(Composite composite)
	{
		Group grp = new Group(composite, SWT.NONE);
		grp.setText("BW Activation");
		GridLayout gl = new GridLayout();
		gl.numColumns = 3;
		grp.setLayout(gl);

		GridData gd = new GridData(GridData.FILL, GridData.FILL, true, false);
		grp.setLayoutData(gd);
		
		addConfigFile(grp);
		addClassName(grp);
		addCompany(grp);
		addTraceBackend(grp);
	}

	private void addConfigFile(Composite composite) 
	{
		new Label(composite, SWT.NONE).setText("Configuration &file:");
	    txtConfigFile = new Text(composite, SWT.BORDER | SWT.SINGLE);
	    // The field is read-only, so its text changes only through openBrowseConfigDialog or
	    // setDefaultValues.
	    txtConfigFile.setEditable(false);
	    GridData gd = new GridData(GridData.FILL, GridData.CENTER, true, false);
	    txtConfigFile.setLayoutData(gd);
	    txtConfigFile.addModifyListener(new ModifyListener() 
	    {
	    	public void modifyText(ModifyEvent e) 
	    	{	            
	    		// Copies the file path into the properties whenever the text changes, including
	    		// the setText calls made after browsing.
	    		m_ConnectionPointProperties.setConfigFile(txtConfigFile.getText());
	    	}
	    });
	    
	    btnBrowse = new Button(composite, SWT.PUSH);
		btnBrowse.setText("Browse...");
		btnBrowse.addSelectionListener(getBrowseConfigFileListener());
	}
	
	private SelectionListener getBrowseConfigFileListener() 
	{
		SelectionListener sl = new SelectionListener() 
		{
			public void widgetSelected(SelectionEvent e) 
			{
				openBrowseConfigDialog();
                // The page is revalidated even when the dialog is cancelled, so the completion
                // state always matches the current field values.
                setPageComplete(validatePage());
			}

			public void widgetDefaultSelected(SelectionEvent e) 
			{
			}
		};
		return sl;
	}
	
	private void openBrowseConfigDialog() 
	{
		SelectConfigFileDialog brwConfigFile = new SelectConfigFileDialog(getShell());
		if (brwConfigFile.open() == IDialogConstants.OK_ID) 
		{
			// The returned list is read by position: entry 0 is the file path and entry 2 is the
			// class id. A non-null list therefore needs at least three entries.
			List<String> selectedItem = brwConfigFile.getReturnObject();
			if (selectedItem != null) {
                // Setting the text fires the modify listener above, which stores the path. Only
                // the class id has to be written explicitly.
                txtConfigFile.setText(selectedItem.get(0).toString());
                m_ConnectionPointProperties.setConfigFileClassId(selectedItem.get(2).toString());
                lblClassName.setText(m_ConnectionPointProperties.getConfigFileClassId());
			}
		}
	}
	
	private void addClassName(Composite composite) 
	{
		new Label(composite, SWT.NONE).setText("Class name:");
		lblClassName = new Label(composite,SWT.NONE);
		lblClassName.setLayoutData(getGridData(200));
		GridData gd = new GridData(GridData.FILL, GridData.FILL, true, false);
		gd.horizontalSpan = 2;
		lblClassName.setLayoutData(gd);		
	}
	
	private void addCompany(Composite composite) 
	{
		new Label(composite, SWT.NONE).setText("&Company:");
		txtCompany = new Text(composite, SWT.BORDER | SWT.SINGLE);
		// The company code can be at most 4 characters.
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
		gd.horizontalSpan = 2;
		txtCompany.setLayoutData(gd);		
	}
	
	private void addTraceBackend(Composite composite) 
	{
		chkTraceBackend = new Button(composite, SWT.CHECK);
		chkTraceBackend.setText("&Trace Backend");
		chkTraceBackend.addSelectionListener(new SelectionAdapter() 
		{
			public void widgetSelected(SelectionEvent e) 
			{
				// The flag is stored as the string "true" or "false", not as a boolean.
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
		gd.horizontalSpan = 3;
		chkTraceBackend.setLayoutData(gd);
	}
		
	private void setDefaultValues()
	{
		txtConfigFile.setText(m_ConnectionPointProperties.getConfigFile());
		lblClassName.setText(m_ConnectionPointProperties.getConfigFileClassId());
		txtCompany.setText(m_ConnectionPointProperties.getCompany());
		// The stored string is trimmed and compared without regard to case, so " TRUE " ticks the
		// box and any other value leaves it clear.
		chkTraceBackend.setSelection(m_ConnectionPointProperties.getTraceBackend().trim().equalsIgnoreCase("true")?true:false);
		// When the properties mark the company as fixed, the field shows the value but cannot be
		// edited.
		txtCompany.setEnabled(!m_ConnectionPointProperties.isFixedCompany());
	}
	
    private boolean validatePage() 
    {
        // Clears any earlier message, so only the first failing check below leaves a message
        // behind.
        setErrorMessage(null);
        if(isCurrentPage())
        {
        	// Runs only while this page is the visible one, and before the field checks.
        	setAllPagesComplete(this);
        }
        
        if (!isValidCompany(txtCompany.getText()))
    	{
    		return false;
    	}
        
        // A path made only of blanks, for example "  ", trims to empty and fails the check, just
        // as an empty field does.
        if(null!=txtConfigFile.getText() && txtConfigFile.getText().trim().equalsIgnoreCase("")){
        	setErrorMessage("Please select a valid configuration file.");
        	return false;	
        }
        
        return true;
    }
	
	private GridData getGridData(int size)
	{
		GridData gridData = new GridData();
		gridData.widthHint = size;
		
		return gridData;
	}
	
}
