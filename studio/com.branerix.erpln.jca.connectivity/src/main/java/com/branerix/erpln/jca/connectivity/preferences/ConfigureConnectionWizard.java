/*
 * Wizard that edits one ConnectionPointProperties object shared by all its pages and stores it
 * through the preference manager it was given. Pages are registered in a fixed order, and
 * navigation from the first page jumps to the page whose name matches getActivationType. On
 * finish, the shared-with value is cleared if sharing is off, and the object is written back at
 * its position in the manager's list.
 */
package com.branerix.erpln.jca.connectivity.preferences;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * 
 * Wizard that configures/controls page flow per Connection point
 * 
 */

public class ConfigureConnectionWizard extends Wizard implements INewWizard
{

    private ConfigureConnectionPage m_configConnectionPage;
    private ConfigureConnectionErpLnPage m_configConnectionRexecPage;
    private ConfigureConnectionBwPage m_configConnectionBwPage;
    private ConfigureConnectionSocketInPage m_configConnectionSocketInPage;
    private ConfigureConnectionHttpPage m_configConnectionHttpPage;

    /**
     * The single object every page reads and writes; pages fetch it through
     * getConnectionPointProperties.
     */
    private ConnectionPointProperties m_connectionPointProperties;
    private ConnectionPreferenceManager m_connectionPreferences;

    static Logger LOG = Logger.getLogger(ConfigureConnectionWizard.class);

    /**
     * Constructor for ConfigureConnectionWizard
     */
    public ConfigureConnectionWizard(ConnectionPreferenceManager cp, ConnectionPointProperties cpp)
    {
	m_connectionPreferences = cp;
	m_connectionPointProperties = cpp;
    }

    /**
     * Sets the window title.
     */
    public void init(IWorkbench workbench, IStructuredSelection selection)
    {

	setWindowTitle("Configure Connection point");
    }

    @Override
    public void addPages()
    {

	m_configConnectionPage = new ConfigureConnectionPage();
	addPage(m_configConnectionPage);

	m_configConnectionRexecPage = new ConfigureConnectionErpLnPage();
	addPage(m_configConnectionRexecPage);

	m_configConnectionBwPage = new ConfigureConnectionBwPage();
	addPage(m_configConnectionBwPage);

	m_configConnectionSocketInPage = new ConfigureConnectionSocketInPage();
	addPage(m_configConnectionSocketInPage);

	m_configConnectionHttpPage = new ConfigureConnectionHttpPage();
	addPage(m_configConnectionHttpPage);
	
    }

    /**
     * gets the next page
     * 
     * @see org.eclipse.jface.wizard.Wizard#getNextPage(org.eclipse.jface.wizard.IWizardPage)
     */
    public IWizardPage getNextPage(IWizardPage page)
    {
	// Decides from the container's current page rather than the page argument.
	IWizardPage lCurrentPage = getContainer().getCurrentPage();

	if(lCurrentPage instanceof ConfigureConnectionPage)
	{
	    // Lookup is by the name each page passes to its super constructor, for example
	    // "SocketInPage".
	    return super.getPage(m_configConnectionPage.getActivationType());
	}
	 // With a null name the lookup matches no page, so pages after the first have no next page.
	 return super.getPage(null);
    }

    /**
     * Performs the wizard finish: stores the configured connection point as preference
     */
    public boolean performFinish()
    {
	// An unchecked share box drops any leftover shared-with name before storing.
	if(! m_configConnectionPage.isShared() ) {
		m_connectionPointProperties.setSharedWith("");
	}
	// The position in the manager's list is the slot storeAsPreference writes to.
	int index = m_connectionPreferences.getList().indexOf(m_connectionPointProperties);
	if( index >=0 ) {
		m_connectionPointProperties.setState("valid");
               m_connectionPointProperties.storeAsPreference(index);
	}
	else {
		// A point not found is only logged. Finish still returns true, so the dialog closes
		// without saving.
		LOG.error("Unable to update connection " + m_connectionPointProperties.getName());
		
	}
	return true;
    }

    /**
     * @return Returns the connectionPointProperties.
     */
    public ConnectionPointProperties getConnectionPointProperties()
    {
        return m_connectionPointProperties;
    }

    /**
     * @param pointProperties The connectionPointProperties to set.
     */
    public void setConnectionPointProperties(ConnectionPointProperties pointProperties)
    {
        this.m_connectionPointProperties = pointProperties;
    }

}
