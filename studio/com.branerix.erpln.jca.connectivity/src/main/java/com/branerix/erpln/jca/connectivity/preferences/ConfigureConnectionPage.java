/*
 * First page of the connection point wizard. It builds three groups for identity, sharing and
 * activation, fills them from the wizard's ConnectionPointProperties, and writes each user edit
 * straight back to that object. The share checkbox decides which controls are enabled. When it is
 * checked, the shared-with combo is active, the company field is active unless the company is
 * fixed, and the activation combo is locked. getActivationType turns the current choice into the
 * name of the next wizard page. Because canFlipToNextPage refuses while shared, a shared point can
 * only finish from here.
 */
package com.branerix.erpln.jca.connectivity.preferences;

import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 *
 * General configuration page
 * 
 */
public class ConfigureConnectionPage extends AbstractConnectionPage
{
    private Label connectionName;
    private Label connectionDescription;
    private Button chkShareConnection;
    private Combo cmbSharedConnection;
    private Combo cmbActivationType;
    private Text txtCompany;
    /**
     * Owned by the wizard and fetched in createControl. Every listener writes into it, so the
     * listeners rely on createControl having run first.
     */
    private ConnectionPointProperties m_ConnectionPointProperties;
    /**
     * Mirrors the share checkbox. The wizard reads it in performFinish to decide whether to clear
     * the shared-with value.
     */
    private boolean m_shared;

    protected ConfigureConnectionPage()
    {
	super("configureConnection");
	setTitle("Configure Connection point");
	setDescription("Configure the general Connection point properties.");
    }

    public void createControl(Composite parent)
    {
	Composite composite = new Composite(parent, SWT.NONE);
	GridLayout compositeLayout = new GridLayout();
	compositeLayout.numColumns = 1;
	compositeLayout.makeColumnsEqualWidth = true;
	composite.setLayout(compositeLayout);

	GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
	composite.setLayoutData(gd);

	// Controls must exist before setDefaultValues below fills them, so the groups are built first.
	addConnectionPointGroup(composite);
	addConnectionSharingGroup(composite);
	addConnectionActivationGroup(composite);

	// Fetched before setDefaultValues, which reads every default from this object.
	m_ConnectionPointProperties = ((ConfigureConnectionWizard) getWizard()).getConnectionPointProperties();
	setDefaultValues();

	PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.branerix.erpln.jca.connectivity.help.ConfigureConnectionPage");
	setControl(composite);

    }

    private void addConnectionPointGroup(Composite composite)
    {
	Group grp = new Group(composite, SWT.NONE);

	grp.setText("Connection point");

	GridLayout groupTaskLayout = new GridLayout();
	groupTaskLayout.numColumns = 2;
	grp.setLayout(groupTaskLayout);

	GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
	grp.setLayoutData(gd);

	addConnectionName(grp);
	addConnectionDescription(grp);

    }

    private void addConnectionSharingGroup(Composite composite)
    {
	Group grp = new Group(composite, SWT.NONE);

	grp.setText("Connection sharing");

	GridLayout groupTaskLayout = new GridLayout();
	groupTaskLayout.numColumns = 2;
	grp.setLayout(groupTaskLayout);

	GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
	grp.setLayoutData(gd);

	addShareConnection(grp);
	addSharedConnectionPoint(grp);
	addCompany(grp);

    }

    private void addConnectionActivationGroup(Composite composite)
    {
	Group grp = new Group(composite, SWT.NONE);
	grp.setText("Activation");

	GridLayout groupTaskLayout = new GridLayout();
	groupTaskLayout.numColumns = 2;
	grp.setLayout(groupTaskLayout);

	GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
	grp.setLayoutData(gd);

	addActivationType(grp);
    }

    private void addConnectionName(Composite composite)
    {

	new Label(composite, SWT.NONE).setText("Name:");
	// The name is shown as a Label, not a Text, so it cannot be edited on this page.
	connectionName = new Label(composite, SWT.BORDER | SWT.SINGLE);

	GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
	connectionName.setLayoutData(gd);
    }

    private void addConnectionDescription(Composite composite)
    {

	new Label(composite, SWT.NONE).setText("Description:");
	connectionDescription = new Label(composite, SWT.BORDER | SWT.SINGLE);

	GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
	connectionDescription.setLayoutData(gd);
    }

    private void addShareConnection(Composite composite)
    {

	chkShareConnection = new Button(composite, SWT.CHECK);
	chkShareConnection.setText("&Share connection");
	chkShareConnection.addSelectionListener(new SelectionAdapter()
	{
	    public void widgetSelected(SelectionEvent e)
	    {
		// The flag and the enabled states must track the checkbox on every toggle, exactly as
		// setDefaultValues sets them initially.
		m_shared = chkShareConnection.getSelection();
		cmbSharedConnection.setEnabled(m_shared);
		// A fixed company stays disabled even while shared.
		txtCompany.setEnabled(m_shared && !m_ConnectionPointProperties.isFixedCompany());
		// Sharing and choosing an activation type are exclusive, so the type combo is enabled only
		// when not shared.
		cmbActivationType.setEnabled(!m_shared);
		// Toggling sharing reruns validatePage, so an invalid company text keeps the page incomplete.
		setPageComplete(validatePage());

	    }
	});

	GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
	// Spans both grid columns because the checkbox has no separate label.
	gd.horizontalSpan = 2;
	chkShareConnection.setLayoutData(gd);
    }

    private void addSharedConnectionPoint(Composite composite)
    {

	new Label(composite, SWT.NONE).setText("Shared Connectionpoint");

	cmbSharedConnection = new Combo(composite, SWT.READ_ONLY);

	cmbSharedConnection.addSelectionListener(new SelectionAdapter()
	{
	    public void widgetSelected(SelectionEvent e)
	    {
		// Stores the chosen point's name. The wizard clears it again at finish if the box ends up
		// unchecked.
		m_ConnectionPointProperties.setSharedWith(cmbSharedConnection.getText());
		setPageComplete(validatePage());
	    }
	});

	GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
	cmbSharedConnection.setLayoutData(gd);
    }

    private void addCompany(Composite composite)
    {
	new Label(composite, SWT.NONE).setText("&Company:");
	txtCompany = new Text(composite, SWT.BORDER | SWT.SINGLE);

	txtCompany.addModifyListener(new ModifyListener()
	{
	    public void modifyText(ModifyEvent e)
	    {
		// Each keystroke is stored even when the company is invalid; validatePage only keeps the
		// page incomplete.
		m_ConnectionPointProperties.setCompany(txtCompany.getText());
		setPageComplete(validatePage());
	    }
	});

	GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
	txtCompany.setLayoutData(gd);
    }

    private void addActivationType(Composite composite)
    {
	new Label(composite, SWT.NONE).setText("&Activation Type:");
	cmbActivationType = new Combo(composite, SWT.READ_ONLY);

	cmbActivationType.addSelectionListener(new SelectionAdapter()
	{
	    public void widgetSelected(SelectionEvent e)
	    {
		// The combo shows descriptions, so the text is mapped back to the item name that the
		// properties keep.
		String activationName = ActivationType.ActivationTypeEnum.getItemName(cmbActivationType.getText());
		m_ConnectionPointProperties.setActivationType(activationName);

		// set default port for Rexec
		if(m_ConnectionPointProperties.getActivationType().equalsIgnoreCase(ActivationType.ActivationTypeEnum.Rexec.getItemName()))
		{
		    // Every selection of Rexec overwrites any port already entered. Other types leave the
		    // port unchanged.
		    m_ConnectionPointProperties.setPort("512");
		}
	    }
	});

	GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
	cmbActivationType.setLayoutData(gd);
    }

    @Override
    public boolean canFlipToNextPage()
    {
	// Next is offered only when not shared and the base class also allows it.
	return (!chkShareConnection.getSelection() && super.canFlipToNextPage());
    }

    private void setDefaultValues()
    {
	List<String> it = m_ConnectionPointProperties.getAllowedActivationTypes();

	// Items are added in the order of the allowed types, so combo index i matches list entry i.
	for(int i = 0; i < it.size(); i++)
	{
	    cmbActivationType.add(ActivationType.ActivationTypeEnum.getItemDescription(it.get(i)));
	}
	connectionName.setText(m_ConnectionPointProperties.getName());
	connectionDescription.setText(m_ConnectionPointProperties.getDescription());
	txtCompany.setText(m_ConnectionPointProperties.getCompany());

	String activationDesc = ActivationType.ActivationTypeEnum.getItemDescription(m_ConnectionPointProperties.getActivationType());

	// A stored type with a non-empty description is selected as is. Otherwise the first allowed
	// type is chosen, which needs at least one allowed type.
	if((null != activationDesc) && !activationDesc.equalsIgnoreCase(""))
	{
	    cmbActivationType.setText(activationDesc);
	}
	else
	{
	    // The description is empty so use the first item in the list for the selection.
	    cmbActivationType.setText(ActivationType.ActivationTypeEnum.getItemDescription(m_ConnectionPointProperties.getAllowedActivationTypes().get(0)));
	    // Written back so the properties hold the defaulted type, not the empty one.
	    String activationName = ActivationType.ActivationTypeEnum.getItemName(cmbActivationType.getText());
	    m_ConnectionPointProperties.setActivationType(activationName);
	}
	// A shared-with value that is empty or only spaces means not shared. The call to trim needs it
	// to be non-null.
	if(m_ConnectionPointProperties.getSharedWith().trim().equalsIgnoreCase(""))
	{
	    chkShareConnection.setSelection(false);
	    cmbSharedConnection.setEnabled(false);
	    txtCompany.setEnabled(false);
	    cmbActivationType.setEnabled(true);
	    m_shared = false;

	}
	else
	{
	    chkShareConnection.setSelection(true);
	    cmbSharedConnection.setEnabled(true);
	    txtCompany.setEnabled(!m_ConnectionPointProperties.isFixedCompany());
	    cmbActivationType.setEnabled(false);
	    m_shared = true;
	}
	// The list must be filled before the next line. On a read-only combo, setText only takes
	// effect when the name is one of the items.
	setSharedConnectionPoints();
	cmbSharedConnection.setText(m_ConnectionPointProperties.getSharedWith());
    }

    private void setSharedConnectionPoints()
    {
	ConnectionPreferenceManager cp = new ConnectionPreferenceManager();

	for(Iterator<ConnectionPointProperties> it = cp.getList().listIterator(); it.hasNext();)
	{
	    ConnectionPointProperties cpp = it.next();
	    // Only these connectionpoints can be used, that:
	    // - are unique
	    // - have a compatible activationtype
	    // - have no shared connectionpoint themselves
	    if((!cpp.getName().trim().equalsIgnoreCase(m_ConnectionPointProperties.getName().trim()))
		    && (m_ConnectionPointProperties.getAllowedActivationTypes().contains(cpp.getActivationType())) && (!cpp.hasSharedWith()))
	    {
		cmbSharedConnection.add(cpp.getName());
	    }
	}
    }

    /**
     * Returns the page name the wizard looks up. For example, an unshared Rexec choice gives
     * "ErpLnPage", as do BaanLogin and None. A checked share box, no selection or an unrecognised
     * type give "ConfigurationPage".
     */
    public String getActivationType()
    {
	String result;
	String enumType;
	// The null check covers calls made before createControl has built the combo.
	if((null != cmbActivationType) && (cmbActivationType.getSelectionIndex() >= 0))
	{
	    enumType = ActivationType.ActivationTypeEnum.getItemName(cmbActivationType.getText());
	    if(chkShareConnection.getSelection())
	    {
		result = "ConfigurationPage";
	    }
	    else if(enumType.equalsIgnoreCase(ActivationType.ActivationTypeEnum.BaanLogin.getItemName())
		    || enumType.equalsIgnoreCase(ActivationType.ActivationTypeEnum.Rexec.getItemName())
		    || enumType.equalsIgnoreCase(ActivationType.ActivationTypeEnum.None.getItemName()))
	    {
		result = "ErpLnPage";
	    }
	    else if(enumType.equalsIgnoreCase(ActivationType.ActivationTypeEnum.Bw.getItemName()))
	    {
		result = "BwPage";
	    }
	    else if(enumType.equalsIgnoreCase(ActivationType.ActivationTypeEnum.SocketIn.getItemName()))
	    {
		result = "SocketInPage";
	    }
	    else if(enumType.equals(ActivationType.ActivationTypeEnum.HttpBasic.getItemName()) || enumType.equals(ActivationType.ActivationTypeEnum.HttpOAuth2.getItemName()))
	    {
		result = "HttpPage";
	    }
	    else
	    {
		result = "ConfigurationPage";
	    }
	}
	else
	{
	    result = "ConfigurationPage";
	}
	return result;

    }

    /**
     * Clears any error and, when this page is showing, refreshes the completion state of all
     * pages. A blank company, such as "  ", passes; only a non-blank company must satisfy
     * isValidCompany.
     */
    private boolean validatePage()
    {
	setErrorMessage(null);
	if(isCurrentPage())
	{
	    this.setAllPagesComplete(this);
	}

	if( (null != txtCompany.getText()) && (!txtCompany.getText().trim().equalsIgnoreCase("")) &&
	   (!isValidCompany(txtCompany.getText())) )
	{
	    return false;
	}

	return true;
    }

    public boolean isShared()
    {
	return m_shared;
    }

    /**
     * Changes only the flag, not the checkbox or the enabled states.
     */
    public void setShared(boolean shared)
    {
	this.m_shared = shared;
    }

}
