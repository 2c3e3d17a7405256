package com.branerix.ln.studio.common.core.bseruntime.proxies;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.cm.ConfigurationMgtRequestMessage;

import org.w3c.dom.Element;

/**
 * Abstract class to execute a call to the BSE to list the Output Management sources
 * 
 */
public class AbstractGetDocumentManagementData {

	/**
	 * Name of the BSE method sent by execute, fixed by the subclass when it is built.
	 */
	private String method;
	/** The constant for the TDE Business Object */
	private static final String BUSINESSOBJECT = "FglStudio"; //$NON-NLS-1$
	/**
	 * Protected so subclasses can fill their own placeholders, as setCompType does.
	 */
	protected ConfigurationMgtRequestMessage cmMessage;
	/** Placeholder for the MM Spec code */
	protected static final String COMPCODE = "%compCode"; //$NON-NLS-1$

	/**
	 * Constructor for the message class.
	 */
	public AbstractGetDocumentManagementData(String method,String template) {
		this.method=method;
		// The request is built as "@<FglStudio" + template + "FglStudio>", so a subclass template
		// starts with ">" and ends with "</". For example, "><compCode>%compCode</compCode></"
		// gives "@<FglStudio><compCode>%compCode</compCode></FglStudio>".
		cmMessage = new ConfigurationMgtRequestMessage(LNStudioCommonCorePlugin.getDefault(),"@<"+BUSINESSOBJECT+template + BUSINESSOBJECT + ">"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Add the context from the Context object
	 * @param bdeManager The BdeManager object
	 * @param cmContext The DT_Context node
	 */
	public void setBdeManager(BdeManager bdeManager, Element cmContext) {
		cmMessage.setBdeManager(bdeManager, cmContext);
	}

	/**
	 * Set the CompCode
	 * @param compCode specification code
	 */
	public void setCompCode(String compCode) {
		cmMessage.replaceCode(COMPCODE, compCode);
	}


	/**
	 * Perform the actual request.
	 * @return The response message.
	 */
	public ResponseMessage execute() {
		// Sent through executeBde to the FglStudio business object with the method given at
		// construction.
		ResponseMessage response = cmMessage.executeBde(BUSINESSOBJECT, method);
		
		return response;
	}
}
