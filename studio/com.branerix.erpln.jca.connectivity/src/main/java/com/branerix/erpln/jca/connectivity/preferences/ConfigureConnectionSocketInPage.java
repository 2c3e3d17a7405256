/*
 * Wizard page shown for Socket-In activation. Its name "SocketInPage" is the value
 * ConfigureConnectionPage.getActivationType returns for that type. It holds one local-port field
 * bound to the wizard's ConnectionPointProperties. Each edit is written through at once and the
 * port is revalidated to set page completion.
 */
package com.branerix.erpln.jca.connectivity.preferences;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * 
 * Socket-In activation specific page
 * 
 */
public class ConfigureConnectionSocketInPage extends AbstractConnectionPage
{

    private Text txtLocalPort;
    private ConnectionPointProperties m_ConnectionPointProperties;

    protected ConfigureConnectionSocketInPage()
    {
	super("SocketInPage");
	setTitle("Configure Connection point");
	setDescription("Configure the Connection point properties for Socket-In activation");
    }

    /**
     * @see IDialogPage#createControl(Composite)
     */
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

	addEventConsumerGroup(composite);

	// Fetched after the field exists and before setDefaultValues, which reads from it.
	m_ConnectionPointProperties = ((ConfigureConnectionWizard) getWizard()).getConnectionPointProperties();

	setDefaultValues();

	PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.branerix.erpln.jca.connectivity.help.ConfigureConnectionSocketInPage");
	setControl(composite);
    }

    private void addEventConsumerGroup(Composite composite)
    {

	Group grp = new Group(composite, SWT.NONE);

	grp.setText("Event Consumer");

	GridLayout gl = new GridLayout();
	gl.numColumns = 2;
	grp.setLayout(gl);

	GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
	grp.setLayoutData(gd);

	addLocalPort(grp);

    }

    private void addLocalPort(Composite composite)
    {

	new Label(composite, SWT.NONE).setText("&Local Port:");

	txtLocalPort = new Text(composite, SWT.BORDER | SWT.SINGLE);
	// Input is capped at 10 characters; range checking is left to isValidPortNumber.
	txtLocalPort.setTextLimit(10);

	txtLocalPort.addModifyListener(new ModifyListener()
	{
	    public void modifyText(ModifyEvent e)
	    {
		// The port is stored even when invalid; validation only decides page completion.
		m_ConnectionPointProperties.setLocalPort(txtLocalPort.getText());
		setPageComplete(validatePage());
	    }
	});

	GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
	txtLocalPort.setLayoutData(gd);
    }

    private void setDefaultValues()
    {
	// Setting the text fires the modify listener, so the loaded port is written back and validated
	// immediately.
	txtLocalPort.setText(m_ConnectionPointProperties.getLocalPort());
    }

    /**
     * Clears any error, refreshes all pages' completion when this page is showing, and returns
     * whether the local port passes isValidPortNumber.
     */
    private boolean validatePage()
    {

	setErrorMessage(null);
	if(isCurrentPage())
	{
	    this.setAllPagesComplete(this);
	}

	if(!isValidPortNumber(txtLocalPort.getText()))
	{
	    return false;
	}
	return true;
    }

}
