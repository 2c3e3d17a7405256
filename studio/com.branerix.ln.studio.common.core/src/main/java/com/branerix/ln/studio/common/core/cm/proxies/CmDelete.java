package com.branerix.ln.studio.common.core.cm.proxies;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.cm.ConfigurationMgtRequestMessage;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import org.w3c.dom.Element;

/**
 * <pre>
 * Proxy to the Delete extension of the configuration Management BDE .
 * </pre>
 */
public class CmDelete {

	private static final String METHOD = "DR_Delete";

	private ConfigurationMgtRequestMessage cmMessage;
	private String bdeName = null;

	/**
	 * <pre>
	 * Created a new instance of the delete business delegate
	 * </pre>
	 * 
	 * @param name
	 *            Name of the component to be deleted
	 * @param sType
	 *            Type of the component to be deleted
	 */
	public CmDelete(String name, String sType)
	{
		// Set values used (MainTag , attributes then closing tag)
		bdeName = FourglStudioFileExtensions.ComponentFileType.getBdeNameFromType(sType);
		// Built directly from the arguments; for name "abc" and BDE name B this gives
		// "@<B><name>abc</name><type>…</type></B>". The type tag holds sType, not the BDE name.
		String sTemplate = "@<" + bdeName + "><name>" + name + "</name>" + "<type>" + sType + "</type>" + "</" + bdeName
				+ ">";

		// Create blank Message
		cmMessage = new ConfigurationMgtRequestMessage(LNStudioCommonCorePlugin.getDefault(), sTemplate);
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
		if (bdeName != null && !bdeName.equals(name)) {
			// Keeps the template tags and bdeName in step, so execute targets the new BDE. Nothing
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
	public ResponseMessage execute()
	{
		// Runs DR_Delete against the current bdeName.
		return cmMessage.executeBde(bdeName, METHOD);
	}
}
