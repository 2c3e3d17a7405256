/*
 * Keeps cloud environment settings as an in-memory list and persists them in a configuration-scope
 * preference node. The single instance loads the list when the class initializes;
 * setPropertiesList and save write the whole list back, while lookups by environment name search
 * only the in-memory list. Each entry is stored as flat keys suffixed with its list index next to
 * a count, and the client secret is encrypted on write and decrypted on read.
 */
package com.branerix.erpln.jca.connectivity.preferences;

import com.branerix.erpln.util.encryption.PasswordEncryption;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.osgi.service.prefs.BackingStoreException;

public class CloudEnvironmentPreferenceManager {

	private static final String NODE_QUALLIFIER = "com.branerix.erpln.jca.connectivity.cloudenv";

	/**
	 * Created before LOG is assigned, so code reached from the constructor runs while LOG is still
	 * null.
	 */
	private static CloudEnvironmentPreferenceManager singleton = new CloudEnvironmentPreferenceManager();
	private static Logger LOG = Logger.getLogger(CloudEnvironmentPreferenceManager.class);

	public static CloudEnvironmentPreferenceManager getInstance() {
		return singleton;
	}

	private List<CloudEnvironmentProperties> propertiesList = new ArrayList<>();
	private IEclipsePreferences preferences;

	private CloudEnvironmentPreferenceManager() {
		preferences = ConfigurationScope.INSTANCE.getNode(NODE_QUALLIFIER);
		readProperties();
	}

	/**
	 * Returns the live list: edits to it reach storage only when save is called.
	 */
	public List<CloudEnvironmentProperties> getPropertiesList() {
		return this.propertiesList;
	}

	public void setPropertiesList(List<CloudEnvironmentProperties> propertiesList) {
		this.propertiesList = propertiesList;
		writeProperties();
	}

	public void save() {
		writeProperties();
	}

	public CloudEnvironmentProperties getEnvironmentProperties(String environmentName) {
		int index = findIndex(environmentName);
		// findIndex returns -1 when no entry matches, which gives null here.
		if (index > -1) {
			return this.propertiesList.get(index);
		}
		return null;
	}

	public boolean environmentExists(String environmentName) {
		int index = findIndex(environmentName);
		return index > -1;
	}

	private int findIndex(String environmentName) {
		int index;
		int count = this.propertiesList.size();
		for (index = 0; index < count; index++) {
			CloudEnvironmentProperties props = this.propertiesList.get(index);
			// Exact, case-sensitive match on the name; if names repeat, the first one wins.
			if (props.getEnvironmentName().equals(environmentName)) {
				return index;
			}
		}
		return -1;
	}

	private void readProperties() {
		this.propertiesList = new ArrayList<>();
		// A missing count reads as 0, giving an empty list on first use.
		int count = preferences.getInt("EnvironmentsCount", 0);
		for (int i = 0; i < count; i++) {
			CloudEnvironmentProperties props = new CloudEnvironmentProperties();
			// Missing keys read back as "". The client secret is stored encrypted; one stored
			// unencrypted earlier reads back as it is.
			props.setAuthorizationCodeURL(preferences.get("AuthorizationCodeURL" + i, ""));
			props.setClientID(preferences.get("ClientID" + i, ""));
			props.setClientSecret(PasswordEncryption.getDecryptedPasswords(preferences.get("ClientSecret" + i, "")));
			props.setEnvironmentName(preferences.get("EnvironmentName" + i, ""));
			props.setGatewayURL(preferences.get("GatewayURL" + i, ""));
			props.setRequestTokenURL(preferences.get("RequestTokenURL" + i, ""));
			props.setRevokeTokenURL(preferences.get("RevokeTokenURL" + i, ""));
			props.setTenantID(preferences.get("TenantID" + i, ""));
			this.propertiesList.add(props);
		}
	}

	/**
	 * Synchronized so two concurrent writes cannot interleave their clear and put steps.
	 */
	private synchronized void writeProperties() {
		try {
			// Clearing the whole node first drops keys of entries that no longer exist, such as
			// TenantID2 after the list shrinks from three entries to two.
			preferences.clear();
			int count = this.propertiesList.size();
			preferences.putInt("EnvironmentsCount", count);
			// Keys take the index as suffix: the first entry writes ClientID0 and the second
			// ClientID1, matching what readProperties expects.
			for (int i = 0; i < count; i++) {
				CloudEnvironmentProperties props = this.propertiesList.get(i);
				preferences.put("AuthorizationCodeURL" + i, props.getAuthorizationCodeURL());
				preferences.put("ClientID" + i, props.getClientID());
				preferences.put("ClientSecret" + i, PasswordEncryption.getEncryptionPassword(props.getClientSecret()));
				preferences.put("EnvironmentName" + i, props.getEnvironmentName());
				preferences.put("GatewayURL" + i, props.getGatewayURL());
				preferences.put("RequestTokenURL" + i, props.getRequestTokenURL());
				preferences.put("RevokeTokenURL" + i, props.getRevokeTokenURL());
				preferences.put("TenantID" + i, props.getTenantID());
			}
			// flush persists the node; a BackingStoreException is only logged, so callers are not
			// told that the write failed.
			preferences.flush();
		} catch (BackingStoreException e) {
			LOG.error("Unable to write Preferences for Cloud Environments", e);
		}
	}

}
