package com.branerix.ln.studio.common.core.cm.proxies;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.cm.ConfigurationMgtRequestMessage;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import org.w3c.dom.Element;

/**
 * <pre>
 * Proxy to the CheckOut extension of the configuration Management BDE.
 * </pre>
 */
public class CmCheckOut {

	private static final String NAME = "%Name";
	private static final String TYPE = "%Type";
	private static final String BASEVERSION = "%BaseVersion";
	private static final String TASKLABEL = "%taskLabel";
	private static final String TASKNAME = "%taskName";

	/**
	 * Starts with ">" and ends with "</", so the constructor can wrap it in the BDE tag. For BDE
	 * name X this gives "@<X><name>%Name</name>…<optionalContent>yes</optionalContent></X>".
	 */
	private static final String ATTR_TEMPATE = ">" + "<name>" + NAME + "</name><type>" + TYPE + "</type>"
			+ "<versionID>" + BASEVERSION + "</versionID>" + "<taskLabel>" + TASKLABEL + "</taskLabel>" + "<taskName>"
			+ TASKNAME + "</taskName>" + "<optionalContent>yes</optionalContent>" + "</";

	protected static final String METHOD = "CheckOut";

	private ConfigurationMgtRequestMessage cmMessage;
	private String bdeName;

	/**
	 * <pre>
	 * Created a new instance of the Check Out Business delegate
	 * </pre>
	 */
	public CmCheckOut(String sType) {

		// set values used (MainTag , attributes then closing tag)
		this.bdeName = FourglStudioFileExtensions.ComponentFileType.getBdeNameFromType(sType);
		// Opening and closing tags both use bdeName, which setBdeName later swaps.
		String sTemplate = "@<" + this.bdeName + ATTR_TEMPATE + this.bdeName + ">";

		// Create blank Message
		cmMessage = new ConfigurationMgtRequestMessage(LNStudioCommonCorePlugin.getDefault(), sTemplate);

	}

	/**
	 * <pre>
	 * Sets all default values such as name , type , baseversion etc
	 * </pre>
	 * 
	 * @param name
	 *            Component Name to being checked out
	 * @param type
	 *            Component type to be check out
	 * @param baseVersion
	 * @param taskLabel
	 * @param taskName
	 */
	public void setCheckOutProperties(String name, String type, String baseVersion, String taskLabel, String taskName) {
		// Replaces each placeholder with the given value. The type written into the message is
		// this type argument, not the sType given to the constructor.
		cmMessage.replaceCode(NAME, name);
		cmMessage.replaceCode(TYPE, type);
		cmMessage.replaceCode(BASEVERSION, baseVersion);
		cmMessage.replaceCode(TASKLABEL, taskLabel);
		cmMessage.replaceCode(TASKNAME, taskName);

	}

	/**
	 * <pre>
	 * Changes the top level tag to a new type
	 * For example if you called the Constructor with 4gl20002flatsfiletext
	 * and then call setBdeName with 4gl20004flatsfiletext
	 * </pre>
	 * 
	 * @param name
	 *            New BDE Name (4gl20004flatsfiletext)
	 */
	public void setBdeName(String name) {

		// Only replace the tag when the new bde name is different
		if (bdeName != null && !bdeName.equals(name)) {
			// Swaps the name in the tags built by the constructor and keeps bdeName in step for
			// execute. Nothing changes when bdeName is null or the name is equal.
			cmMessage.replaceCode(bdeName, name);
			bdeName = name;
		}
	}

	/**
	 * <pre>
	 * Sets the BDE Manager to be used.
	 * </pre>
	 * 
	 * @param bdeManager
	 *            Manager to be used
	 * @param cmContext
	 *            Context
	 */
	public void setBdeManager(BdeManager bdeManager, Element cmContext) {
		cmMessage.setBdeManager(bdeManager, cmContext);
	}

	/**
	 * <pre>
	 * execute command to send message
	 * </pre>
	 * 
	 * @return executed ResponseMessage
	 */
	public ResponseMessage execute() {
		// Runs CheckOut against the current bdeName.
		return cmMessage.executeBde(bdeName, METHOD);
	}
}
