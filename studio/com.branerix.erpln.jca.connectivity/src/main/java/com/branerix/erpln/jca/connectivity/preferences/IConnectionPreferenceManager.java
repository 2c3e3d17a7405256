package com.branerix.erpln.jca.connectivity.preferences;

import java.util.List;

/**
 * Interface for the Data Manager 
 */

public interface IConnectionPreferenceManager {

	/**
	 * Connection points as read from the preference store.
	 */
	List<ConnectionPointProperties> getList();

	/**
	 * In ConnectionPreferenceManager, null when no name matches, ignoring case.
	 */
	ConnectionPointProperties getConnectionPointProperties(String aName);
	
	/**
	 * Create a new Connection Point and write them to Preference Store
	 * @param name
	 * @param description
	 * @param allowedActivationTypes
	 * @param fixedCompany
	 * @throws ConnectionPointException
	 */
	void create(String name,String description, String[] allowedActivationTypes, String fixedCompany) throws ConnectionPointException;


}
