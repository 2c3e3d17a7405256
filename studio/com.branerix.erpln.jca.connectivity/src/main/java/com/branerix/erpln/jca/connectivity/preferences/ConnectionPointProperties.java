package com.branerix.erpln.jca.connectivity.preferences;

import com.branerix.erpln.jca.connectivity.IJCAPluginConstants;
import com.branerix.erpln.jca.connectivity.JCAPlugin;
import com.branerix.erpln.util.encryption.PasswordEncryption;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.Preferences;

/**
 * This class defines a Connect Point
 */

public class ConnectionPointProperties {
	
	/** Log4J Logger. */
	static private Logger LOG = Logger.getLogger(ConnectionPointProperties.class);
	
	/**
	 *  Connection Point Constants
	 */
	public static final String PREFERENCE_STATE_INIT = "initial";
	/**
	 * These values are written unchanged under the State key; create gives a new point
	 * PREFERENCE_STATE_INIT.
	 */
	public static final String PREFERENCE_STATE_VALID = "valid";
	public static final String PREFERENCE_STATE_NON = "nonexistent";
	
	/**
	 *  Name of the Connection Point is a required field
	 */
	private String name = "";
	
	/**
	 * Description of the Connection Point is an optional field
	 */
	private String description = "";
	
	/**
	 * Shared With is optional.
	 */
	private String sharedWith = "";

	/**
	 *  Company of the Connection Point is an optional field
	 */
	private String company = "";
	
	/**
	 * Activation Type Point is an optional field
	 */
	private String activationType = "";
	
	/**
	 * Port is kept as text. A blank port becomes "0" the first time getPort is called, so it is
	 * never written as blank.
	 */
	private String hostName = "";
	private String port = "";
	
	/**
	 *  User of the Connection Point is an optional field
	 */
	private String user = "";
	
	/**
	 *  Encrypted Activation Password 
	 */
	private String password = "";
	
	private String bse = "";
	private String bshell = "";

	private String environment = "";
	private String traceBackend = "";
	private String configFile = "";
	private String localPort = "";
	private String state = "";
	
	private String timerDelay = "";
	/**
	 * Defaults 1 and -1 match what ConnectionPreferenceManager.getList fills in when these stored
	 * keys are blank, so points stored with and without them read the same.
	 */
	private String maxConnections = "1", maxReferences = "-1";
	private String isBaanIV = "";
	private String configFileClassId = "";

	/** Static flag of the Connection Point */
	private boolean isStatic;

	private boolean isFixedCompany = false;

	private String cloudEnvironment = "";
	
	/**
	 * An empty list means every activation type is allowed, but only getAllowedActivationTypes
	 * fills it in. isActivationTypeAllowed reads the list as it is, and the list must not be null
	 * when it runs.
	 */
	private List<String> allowedActivationTypes = new ArrayList<String>(0);

	/** 
	 * Preference Store where we get the preferences. 
	 */
	private Preferences corePreferences;
	
	/**
	 * Standard Constructor
	 */
	public ConnectionPointProperties() {
		//  Set the Preference store.
		setCorePreferences(JCAPlugin.getDefault().getPluginPreferences());
	}
	
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getHostName() {
		return hostName;
	}
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	
	public String getConfigFile() {
		return configFile;
	}
	public void setConfigFile(String configFile) {
		this.configFile = configFile;
	}
	
	public String getEnvironment() {
		return environment;
	}
	public void setEnvironment(String environment) {
		this.environment = environment;
	}
	
	public String getPassword() {
		// The field holds the encrypted form and this returns the decrypted form. A null or empty
		// field gives "" without calling PasswordEncryption.
		String encryptedString = this.password;
		if (encryptedString != null && encryptedString.length() > 0) {
			return PasswordEncryption.getDecryptedPasswords(this.password); 
		}
		else {
			return "";
		}
	}

	/**
	 * With encrypted true the value is kept as given, so it must already be in encrypted form;
	 * otherwise it is encrypted here.
	 */
	public void setPassword(String pActivationPassword, boolean encrypted) {
		if(encrypted){
			this.password = pActivationPassword;
		}else{
			this.password = PasswordEncryption.getEncryptionPassword(pActivationPassword);
		}
	}
	
	public String getBse() {
		return bse;
	}
	public void setBse(String bse) {
		this.bse = bse;
	}
	
	public String getBshell() {
		return bshell;
	}
	public void setBshell(String bshell) {
		this.bshell = bshell;
	}
	
	public String getActivationType() {
		return activationType;
	}
	public void setActivationType(String activation) {
		this.activationType = activation;
	}
	
	public String getSharedWith() {
		return sharedWith;
	}
	
	/**
	 * False for null as well as for an empty string.
	 */
	public boolean hasSharedWith() {
		return sharedWith != null && sharedWith.length() > 0;
	}
	
	public void setSharedWith(String sharedWith) {
		this.sharedWith = sharedWith;
	}

	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public String getPort() {
		// Writes "0" back to the field, so after a blank port both this getter and
		// storeAsPreference see "0". The field must not be null here.
		if (port.trim().equalsIgnoreCase("")) {
			port = "0";
		}
		return port;
	}
	public void setPort(String port) {
		this.port = port;
	}
	
	public String getTraceBackend() {
		return traceBackend;
	}
	public void setTraceBackend(String traceBackend) {
		this.traceBackend = traceBackend;
	}
	
	public String getLocalPort() {
		return localPort;
	}

	public void setLocalPort(String localPort) {
		this.localPort = localPort;
	}

	/**
	 * Write the Connection Point as preferences
	 * @param index
	 */
	public void storeAsPreference(int index) {
		// Every key is the field name followed by the index, e.g. index 3 gives "Name3" and
		// "Port3". ConnectionPreferenceManager.getList reads the same names, so a rename here must
		// also be made there.
		storeStringValue("Name", getName(), index);
		storeStringValue("Description", getDescription(), index);
		storeStringValue("SharedWith", getSharedWith(), index);		
		storeStringValue("Company", getCompany(), index);
		storeStringValue("ActivationType", getActivationType(), index);
		storeStringValue("HostName", getHostName(), index);
		storeStringValue("Port", getPort(), index);		
		storeStringValue("User", getUser(), index);
		// Written in the encrypted form of the field. getList reads it back with
		// setPassword(..., true), which keeps it as it is, so both sides must change together.
		storeStringValue("Password", this.password, index);
		storeStringValue("Bse", getBse(), index);		
		storeStringValue("Bshell", getBshell(), index);
		storeStringValue("Environment", getEnvironment(), index);
		storeStringValue("TraceBackend", getTraceBackend(), index);		
		storeStringValue("ConfigurationFile", getConfigFile(), index);
		storeStringValue("LocalPort", getLocalPort(), index);
		storeStringValue("State", getState(), index);
		storeStringValue("TimerDelay", getTimerDelay(), index);
		storeStringValue("MaxConnections", getMaxConnections(), index);
		storeStringValue("MaxReferences", getMaxReferences(), index);
		storeStringValue("IsBaanIV", getIsBaanIV(), index);
		storeStringValue("ConfigClassId", getConfigFileClassId(), index);
		//Allowed activation types
		storeBooleanValue(IJCAPluginConstants.ACTIVATION_TYPE_REXEC, this.isActivationTypeAllowed(IJCAPluginConstants.ACTIVATION_TYPE_REXEC), index);
		// The allowed-type flags are read back under each ActivationTypeEnum item name, so a flag
		// survives only if the constant and the item name are the same string. An empty list
		// stores every flag as false, and the empty list loaded from that is again read as all
		// types allowed.
		storeBooleanValue(IJCAPluginConstants.ACTIVATION_TYPE_NONE, this.isActivationTypeAllowed(IJCAPluginConstants.ACTIVATION_TYPE_NONE), index);
		storeBooleanValue(IJCAPluginConstants.ACTIVATION_TYPE_BAANLOGIN, this.isActivationTypeAllowed(IJCAPluginConstants.ACTIVATION_TYPE_BAANLOGIN), index);
		storeBooleanValue(IJCAPluginConstants.ACTIVATION_TYPE_BW, this.isActivationTypeAllowed(IJCAPluginConstants.ACTIVATION_TYPE_BW), index);
		storeBooleanValue(IJCAPluginConstants.ACTIVATION_TYPE_SOCKET_IN, this.isActivationTypeAllowed(IJCAPluginConstants.ACTIVATION_TYPE_SOCKET_IN), index);
		storeBooleanValue(IJCAPluginConstants.ACTIVATION_TYPE_HTTP_BASIC, this.isActivationTypeAllowed(IJCAPluginConstants.ACTIVATION_TYPE_HTTP_BASIC), index);
		storeBooleanValue(IJCAPluginConstants.ACTIVATION_TYPE_HTTP_OAUTH2, this.isActivationTypeAllowed(IJCAPluginConstants.ACTIVATION_TYPE_HTTP_OAUTH2), index);
		storeBooleanValue("IsStatic", this.isStatic(), index);
		storeBooleanValue("IsFixedCompany", this.isFixedCompany, index);
		storeStringValue("CloudEnvironment", getCloudEnvironment(), index);
		
		// Saved once, after all keys are set. A key that could not be set is only logged; the rest
		// are still written and saved.
		JCAPlugin.getDefault().savePluginPreferences();
	}

	/**
	 * Store the String value in the Preference Store.
	 * @param Key
	 * @param Value
	 * @param index
	 */
	private void storeStringValue(String Key, String Value, int index) {
		//Change the index to String
		String strPointer = String.valueOf(index);
		try {
			// Any exception is logged and swallowed, so the caller cannot tell that this key was
			// not written.
			getCorePreferences().setValue(Key+strPointer, Value);
		} catch (Exception e) {
			LOG.error("Unable to update the preference store for: " + Key+strPointer + e.getMessage());
		}
	}
	
	/**
	 * Store the Boolean value in the Preference Store. 
	 * @param Key
	 * @param Value
	 * @param index
	 */
	private void storeBooleanValue(String Key, boolean Value, int index) {
		//Change the index to String
		String strPointer = String.valueOf(index);
		try {
			// Same as storeStringValue: a failure is logged only.
			getCorePreferences().setValue(Key+strPointer, Value);
		} catch (Exception e) {
			LOG.error("Unable to update the preference store for: " + Key+strPointer + e.getMessage());
		}
	}
	
	/**
	 * Get the Core Preference Store
	 * @return Core Preference Store
	 */
	public Preferences getCorePreferences() {
		return corePreferences;
	}

	/**
	 * Set the Core Preference Store
	 * @param corePreferences
	 */
	public void setCorePreferences(Preferences corePreferences) {
		this.corePreferences = corePreferences;
	}
	/**
	 * Get the Connection Point State. This can be: initial, nonexistent, valid
	 * @return Connection Point State
	 */
	public String getState() {
		return state;
	}

	/**
	 *  Set the Connection Point State.
	 * @param state
	 */
	public void setState(String state) {
		this.state = state;
	}

	public String getTimerDelay() {
		return timerDelay;
	}

	public void setTimerDelay(String timerDelay) {
		this.timerDelay = timerDelay;
	}

	public String getMaxConnections() {
		return maxConnections;
	}

	public void setMaxConnections(String maxConnections) {
		this.maxConnections = maxConnections;
	}

	public String getMaxReferences() {
		return maxReferences;
	}

	public void setMaxReferences(String maxReferences) {
		this.maxReferences = maxReferences;
	}
	
	public String getIsBaanIV() {
		return isBaanIV;
	}

	public void setIsBaanIV(String isBaanIV) {
		this.isBaanIV = isBaanIV;
	}

	public String getConfigFileClassId() {
		return configFileClassId;
	}

	public void setConfigFileClassId(String configFileClassId) {
		this.configFileClassId = configFileClassId;
	}

	/**
	 * Get a list of Allowed Activation Types.
	 * When the list is empty or null all possible activation types are added and returned.
	 * @return
	 */
	public List<String> getAllowedActivationTypes() {
		//Make sure always all types are allowed.
		if(null == this.allowedActivationTypes || this.allowedActivationTypes.size() <= 0){
			// Fills the list in place with every ActivationTypeEnum item name when it is null or
			// empty, so later calls and isActivationTypeAllowed see the full list.
			if(null == this.allowedActivationTypes){
				this.allowedActivationTypes = new ArrayList<String>(0);
			}
			for(ActivationType.ActivationTypeEnum at : ActivationType.ActivationTypeEnum.values()){
				this.allowedActivationTypes.add(at.getItemName());			
			}
		}
		return this.allowedActivationTypes;
	}

	public void setAllowedActivationTypes(List<String> allowedActivationTypes) {
		this.allowedActivationTypes = allowedActivationTypes;
	}

	/**
	 * Check whether Activation Type is allowed.
	 * @param activationType 
	 * @return true if activation type argument is contained in the Allowed Activation Types List
	 */
	public boolean isActivationTypeAllowed(String activationType) {
		
		boolean allowed = false;
		
		// Stored entries are trimmed and compared ignoring case; the argument is not trimmed. The
		// loop runs on after a match, and the result is true if any entry matches.
		for (int i = 0; i<  this.allowedActivationTypes.size(); i++) {
			if (this.allowedActivationTypes.get(i).trim().equalsIgnoreCase(activationType)) {
				allowed = true;
			}
		}
		return allowed;
	}

	/**
	 * Returns whether this object is static or not.
	 * @return TRUE|FALSE
	 */
	public boolean isStatic() {
		return isStatic;
	}

	/**
	 * Set the flag
	 * @param isStatic
	 */
	public void setStatic(boolean isStatic) {
		this.isStatic = isStatic;
	}

	/**
	 * Get status of fixed company flag
	 * @return
	 */
	public boolean isFixedCompany() {
		return this.isFixedCompany;
	}
	
	/**
	 * Set fixed Company Flag
	 * @param isFixedCompany
	 */
	public void setFixedCompany(boolean isFixedCompany) {
		this.isFixedCompany = isFixedCompany;
	}

	/**
	 * Get the cloudEnvironment property.
	 */
	public String getCloudEnvironment() {
		return cloudEnvironment;
	}

	/**
	 * Set the cloudEnvironment property.
	 * @param cloudEnvironment
	 */
	public void setCloudEnvironment(String cloudEnvironment) {
		this.cloudEnvironment = cloudEnvironment;
	}


}
