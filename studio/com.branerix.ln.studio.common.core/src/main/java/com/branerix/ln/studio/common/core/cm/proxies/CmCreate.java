package com.branerix.ln.studio.common.core.cm.proxies;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.cm.ConfigurationMgtRequestMessage;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import org.w3c.dom.Element;

/**
 * <pre>
 * Proxy to the Create extension of the Configuration Management BDE.
 * </pre>
 */
public class CmCreate {

	/**
	 * Create method name sent to the BDE; it differs from CheckIn and CheckOut.
	 */
	protected static final String METHOD = "DR_Create";

	private static final String REPLACE_CODE = "%ToBeReplaced";
	/**
	 * Placeholder template; the component content is supplied through setCompleteTDEMessage.
	 */
	private static final String REPLACE_TEMPLATE = "@" + REPLACE_CODE;

	private ConfigurationMgtRequestMessage cmMessage;
	private String bdeName;

	/**
	 * <pre>
	 * Create a new instance of the create component BDE
	 * 
	 * Using a new blank template component
	 * </pre>
	 * 
	 * @param sType
	 *            Type of component being edited. Eg 4gl20004flatsfiletext
	 */
	public CmCreate(String sType)
	{
		// Convert component from template to type if possible
		bdeName = FourglStudioFileExtensions.ComponentFileType.getBdeNameFromType(sType);

		// Create new blank message to copy
		cmMessage = new ConfigurationMgtRequestMessage(LNStudioCommonCorePlugin.getDefault(), REPLACE_TEMPLATE);
	}

	/**
	 * <pre>
	 * Give the complete TDE (optional start and end tag) to be send to CM
	 * </pre>
	 * 
	 * @param xmlText
	 *            XML text containing component data
	 */
	public void setCompleteTDEMessage(String xmlText)
	{
		cmMessage.setCompleteTDEMessage(xmlText);
	}

	/**
	 * <pre>
	 * Sets the BDE Manager to be used.
	 * </pre>
	 * 
	 * @param bdeManager
	 *            Manager
	 * @param cmContext
	 *            Context information
	 */
	public void setBdeManager(BdeManager bdeManager, Element cmContext)
	{
		cmMessage.setBdeManager(bdeManager, cmContext);
	}

	/**
	 * <pre>
	 * Changes the top level tag to a new type
	 * For example if you called the Constructor with 4gl20002flatsfiletext
	 * and then call setBdeName with 4gl20004flatsfiletext
	 * </pre>
	 * 
	 * @param name New BDE Name
	 */
	public void setBdeName(String name)
	{

		// Check if we need to change the TDE that is being used
		// this will only occur if the new bde name is different
		if ((bdeName != null) && (!bdeName.equals(name)))
		{
			// Keeps the message text and bdeName in step, so execute targets the new BDE. Nothing
			// changes when bdeName is null or the name is equal.
			cmMessage.replaceCode(bdeName, name);
			bdeName = name;
		}
	}

	/**
	 * <pre>
	 * execute command to send message
	 * </pre>
	 * 
	 * @return executed ResponseMessage
	 */
	public ResponseMessage execute() {
		// Runs DR_Create against the current bdeName.
		return cmMessage.executeBde(bdeName, METHOD);
	}
}
