package com.branerix.ln.rpt.wb.shared;

/**
* Interface for object that have a display name
*/
public interface HasDisplayName
{
	/**
	 * This shall return the GUI name of this object.
	 * 
	 * @return The GUI name for this object
	 */
	public String getDisplayName();	
}
