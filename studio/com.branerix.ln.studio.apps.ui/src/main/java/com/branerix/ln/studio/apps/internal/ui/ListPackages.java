package com.branerix.ln.studio.apps.internal.ui;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.DynamicConnection;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;

/**
 * 
 * <code>ListPackages</code>
 *<p>
 *<b>Description</b>
 *<br><blockquote>To list Package Records.</blockquote>
 */
public class ListPackages extends DynamicConnection{
	
	/**
	 * A placeholder in ListPackages.xml that setName replaces.
	 */
	private static final String NAME = "%name";
	/**
	 * Object communication template
	 */
	private static final String OWTEMPLATE = "ListPackages.xml";
	private static final String BUSINESSOBJECT = "Group";
	private static final String METHOD = "List";

	/**
	 * Used instead of METHOD only when useSpecialList(true) has been called.
	 */
	private static final String SPECIAL_METHOD = "GetList";

	/**
	 * Defaults to false, so execute sends Group List unless this is switched on.
	 */
	private boolean m_useSpecialList = false;
	
	/**
	 * Constructor 
	 */
	public ListPackages(){
		super(FourglstudioUiPlugin.getDefault(),OWTEMPLATE);
	}
		
	/**
	 * Gets the package records from the server 
	 * @return - The response message
	 **/
	public ResponseMessage execute() {
		
		// Both limits are set to 0 before either branch runs, so the two list methods always see
		// the same settings.
		setIteratorFetchSize(0);

		setMaxNoOfObjects(0); 
		if (m_useSpecialList)
		{
			return super.executeSpecialList(BUSINESSOBJECT, SPECIAL_METHOD);
		}	
		return super.executeList(BUSINESSOBJECT, METHOD);
	}

	/**
	 * Sets the name value in template xml file
	 * @param aName - The name value to be set
	 **/
	public void setName(final String aName){
		// This only changes the loaded template, so it must be called before execute to take
		// effect.
		super.replaceCode(NAME,aName);
	}
	
	/**
	 * Selects whether execute uses the special list method
	 * @param useSpecial - true to use the special list method
	 */
	public void useSpecialList(boolean useSpecial)
	{
		m_useSpecialList = useSpecial;
	}
	
}
