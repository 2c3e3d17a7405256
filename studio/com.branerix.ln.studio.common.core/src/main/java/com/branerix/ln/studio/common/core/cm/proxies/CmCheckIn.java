package com.branerix.ln.studio.common.core.cm.proxies;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.cm.ConfigurationMgtRequestMessage;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import org.w3c.dom.Element;

/**
 * <pre>
 * Proxy to the CheckIn extension of the configuration Management BDE.
 * </pre>
 */
public class CmCheckIn {

	protected static final String METHOD = "CheckIn";
	private static final String REPLACE_CODE = "%ToBeReplaced";
	/**
	 * Placeholder template; the actual TDE content is supplied later through
	 * setCompleteTDEMessage.
	 */
	private static final String REPLACE_TEMPLATE = "@" + REPLACE_CODE;

	private ConfigurationMgtRequestMessage cmMessage;
	private String bdeName;

	/**
	 * <pre>
	 * Created a new instance of the Check In Business delegate
	 * </pre>
	 * 
	 * @param sType
	 *            Type of component to CheckIn
	 */
	public CmCheckIn(String sType) {


		bdeName = FourglStudioFileExtensions.ComponentFileType.getBdeNameFromType(sType);

		// Create blank Message
		cmMessage = new ConfigurationMgtRequestMessage(LNStudioCommonCorePlugin.getDefault(), REPLACE_TEMPLATE);
	}

	/**
	 * <pre>
	 * Give the complete TDE (optional start and end tag) to be send to CM
	 * </pre>
	 * @param xmlText
	 *            XML formatted text to be used.
	 */
	public void setCompleteTDEMessage(String xmlText) {
		cmMessage.setCompleteTDEMessage(xmlText);
	}

	/**
	 * <pre>
	 * Sets the BDE Manager to be used.
	 * </pre>
	 * 
	 * @param bdeManager
	 *            Bde Manager
	 * @param cmContext
	 *            Context information
	 */
	public void setBdeManager(BdeManager bdeManager, Element cmContext) {
		cmMessage.setBdeManager(bdeManager, cmContext);
	}

	/**
	 * <pre>
	 * Changes the top level tag to a new type
	 * For example if you called the Constructor with 4gl20002flatsfiletext
	 * and then call setBdeName with 4gl20004flatsfiletext
	 * </pre>
	 * 
	 * @param name
	 *            New BdeName
	 */
	public void setBdeName(String name) {

		// Check if we need to change the TDE that is being used
		// this will only occur if the new bde name is different
		if (bdeName != null && !bdeName.equals(name)) {
			// Replaces the old name text in the message and keeps bdeName in step, so execute
			// targets the new BDE and a later call replaces the right text. Nothing changes when
			// bdeName is null or the name is equal.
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
		// Runs CheckIn against the current bdeName, including any change from setBdeName.
		return cmMessage.executeBde(bdeName, METHOD);
	}
}
