package com.branerix.ln.rpt.wb.shared;

/**
* Interface for objects with a backend name
*/
public interface HasBackendName {
	/**
	 * This shall return the backend name of this object.
	 * 
	 * @return The backend name for this object
	 */
	public String getBackendName();

	/**
	 * The result is again a HasBackendName, so lookups can be chained.
	 */
	public HasBackendName find(String backendName);
}
