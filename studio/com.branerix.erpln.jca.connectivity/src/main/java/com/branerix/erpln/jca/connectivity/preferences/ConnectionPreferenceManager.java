package com.branerix.erpln.jca.connectivity.preferences;

import com.branerix.erpln.jca.connectivity.IJCAPluginConstants;
import com.branerix.erpln.jca.connectivity.JCAPlugin;
import com.branerix.erpln.util.ConnectionPoint;
import com.branerix.erpln.util.ConnectionPointsManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.Preferences;

/**
 * The Connection Preference Manager is the central Point to access the Preference Store.
 */

public class ConnectionPreferenceManager implements IConnectionPreferenceManager {
	
	private Preferences corePreferences;
	
	/** Log4J Logger. */
	static Logger LOG = Logger.getLogger(ConnectionPreferenceManager.class);
	
	/**
	 * List of Connection Points read from the preference store
	 */
	List<ConnectionPointProperties> m_cfList = null;

	
	/**
	 * Standard Constructor
	 */
	public ConnectionPreferenceManager() {
		
		// Bound to the plugin preferences, the same store each ConnectionPointProperties uses from
		// its constructor.
		setCorePreferences(JCAPlugin.getDefault().getPluginPreferences());
	}

	/* (non-Javadoc)
	 * @see com.branerix.erpln.jca.connectivity.preferences.IConnectionPreferenceManager#getList()
	 */
	public List<ConnectionPointProperties> getList() {
		
		// The count is read on every call but used only the first time. Once m_cfList exists it is
		// returned as is, so points stored later by create or convertXmlToPreferenceStore are not
		// in it.
		int confPrefs = getConfigPrefCount();
	
		//It only reads the preferences one time.
		if (null == m_cfList) {
		
			m_cfList = new ArrayList<ConnectionPointProperties>();
			
			// Points sit at indexes 0 to count-1. A missing key reads as "" or false, so a count
			// larger than the stored points gives empty entries.
			for(int index=0;index < confPrefs; index++) {
		
				ConnectionPointProperties cpp = new ConnectionPointProperties();
				cpp.setName(getProperty("Name",index));
				cpp.setDescription(getProperty("Description",index));
				cpp.setSharedWith(getProperty("SharedWith",index));
				cpp.setCompany(getProperty("Company",index));
				cpp.setActivationType(getProperty("ActivationType",index));
				cpp.setHostName(getProperty("HostName",index));
				cpp.setPort(getProperty("Port",index));
				cpp.setUser(getProperty("User",index));
				// The stored value is passed as encrypted, so it is kept as it is; a plain value
				// stored earlier still reads back, as getPassword gives an unmarked value unchanged.
				// This pairs with storeAsPreference writing the encrypted field.
				cpp.setPassword(getProperty("Password",index), true);
				cpp.setBse(getProperty("Bse",index));
				cpp.setBshell(getProperty("Bshell",index));
				cpp.setEnvironment(getProperty("Environment",index));
				cpp.setTraceBackend(getProperty("TraceBackend",index));
				cpp.setConfigFile(getProperty("ConfigurationFile", index));
				cpp.setLocalPort(getProperty("LocalPort", index));
				cpp.setState(getProperty("State",index));			
				cpp.setTimerDelay(getProperty("TimerDelay", index));
				cpp.setMaxConnections(getProperty("MaxConnections", index));
				//Default for connection points stored without this value
				if (cpp.getMaxConnections().trim().equalsIgnoreCase("")) {
					cpp.setMaxConnections("1");
				}
				cpp.setMaxReferences(getProperty("MaxReferences", index));
				//Default for connection points stored without this value
				if (cpp.getMaxReferences().trim().equalsIgnoreCase("")) {
					cpp.setMaxReferences("-1");
				}
				cpp.setIsBaanIV(getProperty("IsBaanIV", index));
				cpp.setConfigFileClassId(getProperty("ConfigClassId", index));
				//Allowed Activation Types
				cpp.setAllowedActivationTypes(getAllowedActivationTypes(index));
				cpp.setStatic(getBooleanProperty("IsStatic", index));
				cpp.setFixedCompany(getBooleanProperty("IsFixedCompany", index));
				cpp.setCloudEnvironment(getProperty("CloudEnvironment", index));
				//Add to list
				m_cfList.add(cpp);	
			}
		}
		return m_cfList;
	}
	
	/**
	 * Get the list of Allowed Activation Types stored for the given index.
	 * @return
	 */
	private List<String> getAllowedActivationTypes(int index) {
		List<String> activationTypes = new ArrayList<String>(0);
		//Check all Enum values
		for(ActivationType.ActivationTypeEnum fca : ActivationType.ActivationTypeEnum.values()){
			//Collect the configured and allowed activation types
			if(this.getBooleanProperty(fca.getItemName(), index)){
				activationTypes.add(fca.getItemName());	
			}
		}
		return activationTypes;
	}

	/* (non-Javadoc)
	 * @see com.branerix.erpln.jca.connectivity.preferences.IConnectionPreferenceManager#getConnectionPointProperties(java.lang.String)
	 */
	public ConnectionPointProperties getConnectionPointProperties(String id) {
		
		ConnectionPointProperties conProp = null;
		
		if (null != getList()) {
			
			//Set exist condition to false
			boolean exist = false;
			
			// Stops at the first point whose trimmed name equals id, ignoring case; id itself is
			// not trimmed. The result stays null when no name matches.
			for(int i= 0; i < m_cfList.size() && !exist; i++) {
				
				ConnectionPointProperties cpp = m_cfList.get(i);
				
				if (cpp.getName().trim().equalsIgnoreCase(id)) {
					conProp = cpp;
					exist = true;
				}
			}
			
		}
		
		return conProp;
	}
	
	/**
	 * This returns the value of the Configuration Count key.
	 * @return Number of Connection Points.
	 */
	public int getConfigPrefCount() {
		try {
			// A missing key reads as 0, and any failure also gives 0. convertXmlToPreferenceStore
			// takes 0 as an empty store.
			return getCorePreferences().getInt("ConfigurationCount");
		} catch (Exception e) {
			LOG.error("Could not retrieve the Configuration Counter from the ConnectionPreference store." + e.getMessage());
			return 0;
		}
		
	}
	
	/**
	 * Set the value of the Configuration Count key
	 */
	public void setConfigPrefCount(int aCounter) {
		try {
			getCorePreferences().setValue("ConfigurationCount",aCounter);
		} catch (Exception e) {
			LOG.error("Unable to write the Configuration Counter from the ConnectionPreference store." + e.getMessage());
		}
		// Preferences are saved even when setting the value failed.
		JCAPlugin.getDefault().savePluginPreferences();
	}

	/* (non-Javadoc)
	 * @see com.branerix.erpln.jca.connectivity.preferences.IConnectionPreferenceManager#create(java.lang.String, java.lang.String, java.lang.String[], java.lang.String)
	 */
	public void create(String name, String description, String[] allowedActivationTypes, String fixedCompany) throws ConnectionPointException {
		try {
			//Create the Connection Point
			create(name, description, allowedActivationTypes, false, fixedCompany);
		} catch (ConnectionPointException e) {
			// Only the message is carried into the new exception.
			throw new ConnectionPointException(e.getMessage());
		}
	}
	
	/**
	 * Standard create alias.
	 * @param name
	 * @param description
	 * @param allowedActivationTypes
	 * @param isStatic
	 * @param fixedCompany
	 * @throws ConnectionPointException
	 */
	public void create(String name, String description, String[] allowedActivationTypes, boolean isStatic, String fixedCompany) throws ConnectionPointException {
		
		// Duplicate names are checked, ignoring case, against the list cached by getList. That
		// list holds only the points present when it was first built.
		try {
			//Check whether Connection Point Name does not exists
			if(pointExist(name)) {
				throw new ConnectionPointException("Connection Point " + name + " already exists");
			}else{
				// The new point is stored at index = current count, and the count is then raised
				// by one. E.g. with 3 points, its keys are "Name3" and so on, and the count
				// becomes 4. Failed keys are only logged, and the count is still raised.
				ConnectionPointProperties cpp = new ConnectionPointProperties();
				cpp.setName(name);
				cpp.setDescription(description);
				//Add all allowed types
				cpp.setAllowedActivationTypes(getAllowedTypes(allowedActivationTypes));
				//Set the state to initial.
				cpp.setState(ConnectionPointProperties.PREFERENCE_STATE_INIT);
				//Set the static flag
				cpp.setStatic(isStatic);
				//When Fixed company is not empty or whitespace set the Fixed Company and enable the flag
				if( ! fixedCompany.trim().equalsIgnoreCase("") ) {
					// fixedCompany must not be null. A blank value leaves the company empty and
					// the flag false.
					cpp.setCompany(fixedCompany);
					cpp.setFixedCompany(true);
				}
				
				//Store this as preferences
				cpp.storeAsPreference(getConfigPrefCount());
				
				//Increment the Counter
				setConfigPrefCount(getConfigPrefCount() + 1);
			}
		} catch (ConnectionPointException e) {
			throw new ConnectionPointException(e.getMessage());
		}
	}

	/**
	 * Helper to get a list of all allowed Types.
	 * @param allowedActivationTypes
	 * @return
	 * @throws ConnectionPointException
	 */
	public List<String> getAllowedTypes(String[] allowedActivationTypes) throws ConnectionPointException {
		// A null array gives all seven defaults. Each given name must match an item name ignoring
		// case (the item is trimmed, the name is not). The caller's spelling is kept and
		// duplicates stay. An unknown name throws before create stores anything. An empty array
		// gives an empty list, which is later read as all types allowed.
		List<String> allowedTypes = new ArrayList<String>(0);
		//Check whether activation types are not null
		if(null != allowedActivationTypes){
			//Check the activation Types
			for(int i = 0; i < allowedActivationTypes.length; i++) {
				
				//Set exists to false
				boolean typeExists = false;
				//Typename
				String typeName = allowedActivationTypes[i];
				
				//Make sure the type exists 
				for(ActivationType.ActivationTypeEnum ate : ActivationType.ActivationTypeEnum.values()) {
					
					if(ate.getItemName().trim().equalsIgnoreCase(typeName)) {
						typeExists = true;
						allowedTypes.add(typeName);
					}
				} 
				//When type does not exists give an error
				if(!typeExists) {
					throw new ConnectionPointException("Activation Type " + typeName + " does not exists");
				}
			}
		}else{
			//Set the default Types.
			allowedTypes.add(IJCAPluginConstants.ACTIVATION_TYPE_REXEC);
			allowedTypes.add(IJCAPluginConstants.ACTIVATION_TYPE_NONE);
			allowedTypes.add(IJCAPluginConstants.ACTIVATION_TYPE_BAANLOGIN);
			allowedTypes.add(IJCAPluginConstants.ACTIVATION_TYPE_BW);
			allowedTypes.add(IJCAPluginConstants.ACTIVATION_TYPE_SOCKET_IN);
			allowedTypes.add(IJCAPluginConstants.ACTIVATION_TYPE_HTTP_BASIC);
			allowedTypes.add(IJCAPluginConstants.ACTIVATION_TYPE_HTTP_OAUTH2);
		}
		return allowedTypes;
	}
	/**
	 * Checks the Connection Point Name exists in the preference Store.
	 * @param name
	 * @return TRUE when Connection Point Preference exists
	 */
	private boolean pointExist(String name) {
		//If the props are null the point does not exists
		if(null != getConnectionPointProperties(name)) {
			return true;
		}else{
			return false;
		}
	}

	//********************************************************** HELPERS
	/**
     * Converts existing Connection Points from xml to the Preference Store 
     */
	public void convertXmlToPreferenceStore() {
		
		//Only check the Preference Count
		if(getConfigPrefCount() == 0) {
			
			//Read the Connection Points from the XML file.
			JCAPlugin plugin = JCAPlugin.getDefault();
			
	    	//CP Management
			ConnectionPointsManager jcaConfig = plugin.getConnectionPointsManager();
	    	
	    	// Only reached when the stored count is 0, so points already in the preference store
	    	// are never replaced by the XML ones.
	    	jcaConfig.load();
	    	Map<String, ConnectionPoint> jcaConnPoints = jcaConfig.getConnectionPoints();
	    	
	    	Collection<ConnectionPoint> collCp = jcaConnPoints.values();
			//Write the Connection Points as Preferences
	    	if(null != collCp) {
	    		
	    		// Points get indexes 0, 1, ... in the map's iteration order, not in the order of
	    		// the XML file.
	    		Iterator<ConnectionPoint> it = collCp.iterator();
				int i = 0;
				
				while(it.hasNext()) {
					
					ConnectionPoint cp = it.next();
					
					ConnectionPointProperties cpp = new ConnectionPointProperties();
					
					cpp.setName(cp.getName());
					//Check Company
					if(cp.getActivation().getActivationCompany() < 0) {
						// A negative activation company is stored as "0".
						cpp.setCompany("0");
					}else{
						cpp.setCompany(String.valueOf(cp.getActivation().getActivationCompany()));
					}
					
					cpp.setPort(String.valueOf(cp.getPort()));
					cpp.setHostName(cp.getHostName());
					cpp.setSharedWith("");
					//Set TimerDelay.
					cpp.setTimerDelay(String.valueOf(cp.getTimerDelay()));
					cpp.setMaxConnections(String.valueOf(cp.getMaxConnections()));
					cpp.setMaxReferences(String.valueOf(cp.getMaxReferences()));
					cpp.setActivationType(cp.getActivation().getActivationType());
					cpp.setUser(cp.getActivation().getActivationUser());
					// Passed as not encrypted, so the XML password is encrypted before it is kept.
					cpp.setPassword(cp.getActivation().getActivationPassword(),false);
					cpp.setBse(cp.getActivation().getActivationBse());
					cpp.setBshell(cp.getActivation().getActivationBshell());
					
					//Trace the backend when daemon options are set
					if(null != cp.getActivation().getActivationDaemonOptions() && ! 
							cp.getActivation().getActivationDaemonOptions().trim().equalsIgnoreCase("")) {
						// Tracing is on only when the daemon options are non-blank.
						cpp.setTraceBackend("true");
					}else{
						cpp.setTraceBackend("false");
					}
					
					cpp.setEnvironment(cp.getActivation().getActivationEnvironment());
					//Set the static to true
					cpp.setStatic(true);
					//Write this to preference store
					cpp.storeAsPreference(i);
					//Increment
					i++;
				}
				//Set the Config Preference count to the size of the collection.
				setConfigPrefCount(collCp.size());
	    	}
		}
	}

	/**
	 * Get a property from the Core Preference store.
	 * The index value is added to the Key that was passed.
	 * @param key
	 * @param pointer
	 * @return
	 */
	public String getProperty(String key, int pointer) {
		try {
			//Change the index to String
			String strPointer = String.valueOf(pointer);
			// A missing key gives the default-default "", so points stored before a key existed
			// load it as an empty string.
			return getCorePreferences().getString(key+strPointer).toString();
		} catch (Exception e) {
			LOG.error("Could not retrieve the value for " + key + " from the ConnectionPreference store." + e.getMessage());
			return "";
		}
	}
	
	/**
	 * Get a Boolean property from the Core Preference store.
	 * The index value is added to the Key that was passed.
	 * @param key
	 * @param pointer
	 * @return
	 */
	public boolean getBooleanProperty(String key, int pointer) {
		try {
			//Change the index to String
			String strPointer = String.valueOf(pointer);
			// A missing key reads as false, so an activation-type flag that was never stored means
			// not allowed.
			return getCorePreferences().getBoolean(key+strPointer);
		} catch (Exception e) {
			LOG.error("Could not retrieve the value for " + key + " from the ConnectionPreference store." + e.getMessage());
			return false;
		}
	}

	
	// ************************************** IMPLEMENTATION FOR CORE PREFERENCE *********
	
	/**
	 * Set the passed property to Core Preferences.
	 * @param preferences
	 */
	public void setCorePreferences(Preferences preferences) {
		corePreferences = preferences;
	}
			
	/**
	 * Get current Core Preferences.	
	 * @return
	 */
	public Preferences getCorePreferences() {
		return corePreferences;
	}

}
