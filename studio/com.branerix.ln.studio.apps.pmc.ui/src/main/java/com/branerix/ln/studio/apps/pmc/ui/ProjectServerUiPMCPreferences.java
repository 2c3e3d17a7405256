package com.branerix.ln.studio.apps.pmc.ui;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.preference.IPreferenceStore;

@SuppressWarnings("restriction")
public final class ProjectServerUiPMCPreferences
{

	/**
	 * Preference constants
	 */
	private static final String 	SEARCH_CODE_COMPONENTS       = "SearchCodeComponents"; //$NON-NLS-1$
	private static final String 	SEARCH_DESC_COMPONENTS        = "SearchDescComponents"; //$NON-NLS-1$

	//Preference store
	private IPreferenceStore 	m_corePreferences = ProjectserverUiPMCPlugin.getDefault().getPreferenceStore();
	private static ProjectServerUiPMCPreferences  	m_instance                      = null;

	//private fields
	private String				m_searchCodeComponents;
	private String				m_searchDescComponents;
	
	/**
	 * Returns the instance of this singleton. The preferences are initialized
	 * when the instance is created.
	 */
	public static ProjectServerUiPMCPreferences getPMCPreferences()
	{
		// Locking on the class object means concurrent first calls create and initialize only one
		// instance, and no caller gets it before initialize has run.
		synchronized(ProjectServerUiPMCPreferences.class)
		{
			if (m_instance == null)
			{
				m_instance = new ProjectServerUiPMCPreferences();
				m_instance.initialize();
			}

			return m_instance;
		}
	}

	/**
	 * Initialize all Preferences to their values from the preference store.
	 */
	public void initialize()
	{
		initializeSearchCodeComponents();
		initializeSearchDescComponents(); 
	}

	/**
	 * This rereads both values from the store, so anything set through the setters and not yet
	 * persisted is overwritten.
	 */
	public void getDefaults()
	{
		initialize();
	}

	/**
	 * Private constructor; this is a singleton class.
	 */
	private ProjectServerUiPMCPreferences()
	{
	}
	
	/**
	 * Setters change only the in-memory value; nothing reaches the store until persistPreferences
	 * is called.
	 */
	public void setSearchDescComponents(String searchDescComponents)
	{
		m_searchDescComponents = searchDescComponents;
	}
	
	public String getSearchDescComponents()
	{
		return m_searchDescComponents;
	}
	
	
	private void initializeSearchDescComponents()
	{
		try
		{
			// If the store lookup throws, the field keeps its previous value (null on first load)
			// and the error is only logged.
			m_searchDescComponents = m_corePreferences.getString(SEARCH_DESC_COMPONENTS).toString();
		}
		catch (Exception e)
		{
			LogError("Could not retrieve the SearchDescComponents Preference.", e); //$NON-NLS-1$
		}
	}
	public void setSearchCodeComponents(String searchCodeComponents)
	{
		m_searchCodeComponents = searchCodeComponents;
	}
	
	public String getSearchCodeComponents()
	{
		return m_searchCodeComponents;
	}
	
	private void initializeSearchCodeComponents()
	{
		try
		{
			m_searchCodeComponents = m_corePreferences.getString(SEARCH_CODE_COMPONENTS).toString();
		}
		catch (Exception e)
		{
			LogError("Could not retrieve the SearchCodeComponents Preference.", e); //$NON-NLS-1$
		}
	}
	
	/**
	 * Stores the preferences back to the preference store
	 */
	public void persistPreferences()
	{
		//Components
		storeStringValue(SEARCH_CODE_COMPONENTS, m_searchCodeComponents);
		// Each key is stored separately, so a failure on the code value is logged and the
		// description value is still attempted.
		storeStringValue(SEARCH_DESC_COMPONENTS, m_searchDescComponents);
	}
	

	/**
	 * Store the given string value into the preference store
	 */
	private void storeStringValue(String Key, String Value)
	{
		try
		{
			m_corePreferences.setValue(Key, Value);
		}
		catch (Exception e)
		{
			LogError("Unable to update the preference store for: " + Key, e); //$NON-NLS-1$
		}
	}

	private void LogError(String sMessage, Exception e)
	{
		ProjectserverUiPMCPlugin.log(new Status(IStatus.ERROR, ProjectserverUiPMCPlugin.PLUGIN_ID, Status.OK, sMessage,
		      e));
	}
}
