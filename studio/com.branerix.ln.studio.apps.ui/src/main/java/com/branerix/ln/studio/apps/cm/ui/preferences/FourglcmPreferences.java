/*
 * Holds the configuration management preferences as a lazily created singleton whose fields mirror
 * keys in the UI plugin's preference store. getCMPreferences builds the instance and runs
 * initialize, which reads each key into a field. Callers then change fields through setters and
 * write them all back with persistPreferences. A static defaults flag is shared by the
 * initializers: the checkout initializer raises it when its stored value is empty or a reset was
 * asked for, and the append, dirty-icon, dirty-prefix and close-activity initializers that run
 * after it then write defaults instead of reading. A failure on any key is logged, not thrown, so
 * one bad key does not stop the rest.
 */
package com.branerix.ln.studio.apps.cm.ui.preferences;

import com.branerix.ln.studio.apps.core.FourglstudioCorePlugin;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Store for values set in Window->Preferences->IR Config Mgmnt
 */
public final class FourglcmPreferences
{
	/**
	 * Preference-store keys; each maps one-to-one to a field below, is read in initialize and is
	 * written in persistPreferences.
	 */
	private static final String	AUTO_CHECK				= "AutomaticCheckout";
    public static final String APND_VERIN = "AppendVersionInformation";
    private static final String DRTY_RESC = "DirtyResourcePrepend";
	public static final String	DRTY_ICONS				= "DirtyIcons";	
	private static final String	SEARCH_CODE_COMPONENTS	= "SearchCodeComponents";
	private static final String	SEARCH_DESC_COMPONENTS	= "SearchDescComponents";
	private static final String	SEARCH_CODE_SOLUTIONS	= "SearchCodeSolutions";
	private static final String	SEARCH_DESC_SOLUTIONS	= "SearchDescSolutions";
	public static final String CLOSE_ACTIVITY = "CloseActivity";
	
	/**
	 * String preferences; they stay null until initialize has read them.
	 */
	private String						m_automaticCheckout;
	private String						m_dirtyResourcePrepend;	
	private String						m_searchCodeComponents;
	private String						m_searchDescComponents;
	private String						m_searchCodeSolutions;
	private String						m_searchDescSolutions;

	/**
	 * These starting values are overwritten by initialize, which runs before getCMPreferences
	 * hands out the instance.
	 */
	private boolean						m_appendVersionInformation		= true;
	private boolean						m_dirtyIcons					= true;
	private boolean						m_closeActivity					= true;

	/**
	 * When true during an initialize pass, the initializers that check it write defaults instead
	 * of reading the store. Set by getDefaults or by an empty checkout value; only the instance
	 * creation in getCMPreferences clears it.
	 */
	private static boolean						m_Setdefaults			= false;

	/**
	 * Resolved once, when the singleton is constructed.
	 */
	private IPreferenceStore			m_corePreferences	= FourglstudioUiPlugin
															.getDefault()
															.getPreferenceStore();

	private static FourglcmPreferences	m_instance				= null;

	/**
	 * @return A reference to the singleton FourglcmPreferences instance
	 */
	public static FourglcmPreferences getCMPreferences()
	{
		synchronized (FourglcmPreferences.class)
		{
			// Creating and initializing inside the class lock keeps two threads from each building
			// and loading an instance.
			if (m_instance == null)
			{
				m_instance = new FourglcmPreferences();	
				// Clears any earlier reset request, so the first load reads stored values unless
				// the checkout value turns out to be empty.
				m_Setdefaults = false;				
				m_instance.initialize();
			}
			return m_instance;
		}
	}

	public void initialize()
	{
		// Must stay first: it may raise the defaults flag that the later initializers check.
		initializeAutomaticCheckout();
		initializeAppendVersionInformation();
		initializeDirtyIcons();
        initializeDirtyResourcePrepend();
		// The four search initializers ignore the defaults flag, so a reset leaves their values as
		// stored.
		initializeSearchCodeComponents();
		initializeSearchDescComponents();
		initializeSearchCodeSolutions();
		initializeSearchDescSolutions();
		initializeCloseActivity();
	}

	public void getDefaults()
	{			
		// With the flag raised, initialize rewrites checkout, append, dirty icons, dirty prefix
		// and close activity; the checkout value reaches the store only on a later
		// persistPreferences.
		m_Setdefaults = true;
		initialize();
		
	}
	private FourglcmPreferences()
	{
		
	}

	public void setAutomaticCheckout(String automaticCheckout)
	{
		m_automaticCheckout = automaticCheckout;
	}

	public String getAutomaticCheckout()
	{
		return m_automaticCheckout;
	}

	/**
	 * Handles the initialization the automatic checkout preference for Infor LN Configuration Management.
	 * An empty stored value switches all following initializers to their defaults.
	 */	
	private void initializeAutomaticCheckout()
	{
		try
		{
			// JFace returns an empty string for a key with no stored value and no default, which
			// is how a first run is recognized here.
			m_automaticCheckout = m_corePreferences.getString(AUTO_CHECK)
					.toString();
			if (m_automaticCheckout.equals("")
					|| m_Setdefaults)
			{
				m_automaticCheckout = "prompt";
				// Raised here so the initializers after this one also write defaults; on a fresh
				// store, for example, append and dirty icons get true stored and the prefix gets
				// "*".
				m_Setdefaults = true;
			}
		}
		catch (Exception e)
		{
			LogError(
					"Could not retrieve the "
							+ AUTO_CHECK + " Preference.", e);
		}
	}

	public void setDirtyIcons(boolean dirtyIcons)
	{
		m_dirtyIcons = dirtyIcons;
	}

	public boolean getDirtyIcons()
	{
		return m_dirtyIcons;
	}
	/**
	 * Handles the initialization of the dirty icons preference for Infor LN Configuration Management.
	 */
	private void initializeDirtyIcons()
	{
		try
		{
			if (m_Setdefaults)
			{
				// Writing the default into the store, not only the field, means later loads
				// without a reset read true instead of JFace's false for an unset boolean.
				m_corePreferences.setValue(DRTY_ICONS, true);
				m_dirtyIcons = true;
			}
			else
			{
				m_dirtyIcons = m_corePreferences
				.getBoolean(DRTY_ICONS);				
			}
		}
		catch (Exception e)
		{
			LogError("Could not retrieve the " + DRTY_ICONS
					+ " Preference.", e);
		}
	}

	public void setAppendVersionInformation(boolean appendVersionInformation)
	{
		m_appendVersionInformation = appendVersionInformation;
	}

	public boolean getAppendVersionInformation()
	{
		return m_appendVersionInformation;
	}
	/**
	 * Handles the initialization of the append version information preference for Infor LN Configuration Management.
	 */
	private void initializeAppendVersionInformation()
	{
		try
		{
			if (m_Setdefaults)
			{
				m_corePreferences.setValue(APND_VERIN, true);
				m_appendVersionInformation = true;
			}
			else
			{			
				m_appendVersionInformation = m_corePreferences
				.getBoolean(APND_VERIN);
			}
		}
		catch (Exception e)
		{
			LogError(
					"Could not retrieve the "
							+ APND_VERIN + " Preference.", e);
		}
	}

	public void setDirtyResourcePrepend(String dirtyResourcePrepend)
	{
		m_dirtyResourcePrepend = dirtyResourcePrepend;
	}

	public String getDirtyResourcePrepend()
	{
		return m_dirtyResourcePrepend;
	}
	/**
	 * Retrieves or sets the dirty resource prepend preference for Infor LN Configuration Management.
	 */
	private void initializeDirtyResourcePrepend()
	{
		try
		{
			if (m_Setdefaults)
			{
				// "*" fits the one-character limit of the page's prefix text field.
				m_corePreferences.setValue(DRTY_RESC, "*");
				m_dirtyResourcePrepend = "*";
			}
			else
			{				
				m_dirtyResourcePrepend = m_corePreferences.getString(
						DRTY_RESC).toString();
			}
		}
		catch (Exception e)
		{
			LogError(
					"Could not retrieve the "
							+ DRTY_RESC + " Preference.", e);
		}
	}

	public void setSearchDescComponents(String searchDescComponents)
	{
		m_searchDescComponents = searchDescComponents;
	}

	public String getSearchDescComponents()
	{
		return m_searchDescComponents;
	}

	/**
	 * Handles the initialization of the description for components preference for Infor LN Configuration Management.
	 */
	private void initializeSearchDescComponents()
	{
		try
		{			
			m_searchDescComponents = m_corePreferences.getString(
					SEARCH_DESC_COMPONENTS).toString();
		}
		catch (Exception e)
		{
			LogError("Could not retrieve the "
					+ SEARCH_DESC_COMPONENTS + " Preference.", e);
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

	/**
	 * Handles the initialization of the code of components preference for Infor LN Configuration Management.
	 */
	private void initializeSearchCodeComponents()
	{
		try
		{
			m_searchCodeComponents = m_corePreferences.getString(
					SEARCH_CODE_COMPONENTS).toString();
		}
		catch (Exception e)
		{
			LogError("Could not retrieve the "
					+ SEARCH_CODE_COMPONENTS + " Preference.", e);
		}
	}

	public void setSearchDescSolutions(String searchDescSolutions)
	{
		m_searchDescSolutions = searchDescSolutions;
	}

	public String getSearchDescSolutions()
	{
		// An empty stored value is reported as "0", so a fresh store gives "0"; the field keeps
		// the empty string, and persistPreferences writes it back empty.
		return m_searchDescSolutions.equals("") ? "0"
				: m_searchDescSolutions;
	}
	/**
	 * Handles the initialization of description of solutions preference for Infor LN Configuration Management.
	 */
	private void initializeSearchDescSolutions()
	{
		try
		{
			m_searchDescSolutions = m_corePreferences.getString(
					SEARCH_DESC_SOLUTIONS).toString();
		}
		catch (Exception e)
		{
			LogError("Could not retrieve the "
					+ SEARCH_DESC_SOLUTIONS + " Preference.", e);
		}
	}

	public void setSearchCodeSolutions(String searchCodeSolutions)
	{
		m_searchCodeSolutions = searchCodeSolutions;
	}

	public String getSearchCodeSolutions()
	{
		// Same empty-to-"0" mapping as getSearchDescSolutions.
		return m_searchCodeSolutions.equals("") ? "0"
				: m_searchCodeSolutions;
	}

	/**
	 * Handles the initialization of code of solutions preference for Infor LN Configuration Management.
	 */
	private void initializeSearchCodeSolutions()
	{
		try
		{
			m_searchCodeSolutions = m_corePreferences.getString(
					SEARCH_CODE_SOLUTIONS).toString();
		}
		catch (Exception e)
		{
			LogError("Could not retrieve the "
					+ SEARCH_CODE_SOLUTIONS + " Preference.", e);
		}
	}
	
	/**
	 * Sets the close Configuration Management activity preference for Infor LN Configuration Management.
	 */	
	public void setCloseActivity(boolean closeActivity)
	{
		m_closeActivity = closeActivity;
	}
	public boolean getCloseActivity()
	{
		return m_closeActivity;
	}
	/**
	 * Handles the initialization of close activity preference for Infor LN Configuration Management.
	 */
	private void initializeCloseActivity()
	{
		try
		{
			// Registers true as the store default on every pass, so getBoolean returns true when
			// nothing is stored and setToDefault below has a value to fall back to.
			m_corePreferences.setDefault(CLOSE_ACTIVITY, true);
			
			if (m_Setdefaults)
			{	
				// Unlike the other booleans, a reset removes the stored value instead of writing
				// true; the registered default then supplies true.
				m_corePreferences.setToDefault(CLOSE_ACTIVITY);
				m_closeActivity = true;
			}
			else
			{
							
				m_closeActivity = m_corePreferences
				.getBoolean(CLOSE_ACTIVITY);
			}
		}
		catch (Exception e)
		{
			LogError("Could not retrieve the " + CLOSE_ACTIVITY
					+ " Preference.", e);
		}
	}	
	
	/**
	 * Stores the Infor LN Configuration Management preferences into the
	 * preference store.
	 */
	public void persistPreferences()
	{
		// Writes every field, including the search values the page never edits, so those
		// round-trip unchanged.
		storeStringValue(AUTO_CHECK, m_automaticCheckout);
		storeStringValue(DRTY_RESC, m_dirtyResourcePrepend);
		storeBooleanValue(APND_VERIN, m_appendVersionInformation);
		storeBooleanValue(DRTY_ICONS, m_dirtyIcons);
		storeStringValue(SEARCH_CODE_COMPONENTS, m_searchCodeComponents);
		storeStringValue(SEARCH_DESC_COMPONENTS, m_searchDescComponents);
		storeStringValue(SEARCH_CODE_SOLUTIONS, m_searchCodeSolutions);
		storeStringValue(SEARCH_DESC_SOLUTIONS, m_searchDescSolutions);
		storeBooleanValue(CLOSE_ACTIVITY, m_closeActivity);
	}

	/**
	 * Each key is written in its own try, so one failing key does not stop the remaining writes in
	 * persistPreferences.
	 */
	private void storeStringValue(String Key, String Value)
	{
		try
		{
			m_corePreferences.setValue(Key, Value);
		}
		catch (Exception e)
		{
			LogError("Unable to update the preference store for: "
					+ Key, e);
		}
	}

	private void storeBooleanValue(String Key, boolean Value)
	{
		try
		{
			m_corePreferences.setValue(Key, Value);
		}
		catch (Exception e)
		{
			LogError("Unable to update the preference store for: "
					+ Key, e);
		}
	}
	/**
	 * Logs errors thrown in this class to the plug-in log.
	 */
	private void LogError(String sMessage, Exception e)
	{
		// Reported under the core plugin id with code 0.
		FourglstudioCorePlugin.log(new Status(IStatus.ERROR,
				"com.branerix.ln.studio.apps.core", 0, sMessage, e));
	}
}
