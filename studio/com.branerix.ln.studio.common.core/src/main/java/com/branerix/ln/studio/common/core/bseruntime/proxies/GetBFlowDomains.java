package com.branerix.ln.studio.common.core.bseruntime.proxies;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

/**
 * Send a BFlow request to the IFS Monitor to walk the domain.
 * 
 */
public class GetBFlowDomains extends FourglStudioRequestMessage {

	/** The constant for the TDE Request Template */
	private static final String REQUESTTEMPLATE = "@<FglStudio></FglStudio>"; //$NON-NLS-1$
	
	
	/** The constant for the TDE Business Object */
	private static final String TDE = "FglStudio"; //$NON-NLS-1$
	/** The constant for the TDE Method */
	private static final String METHOD = "ListBFlowDomains"; //$NON-NLS-1$


	
	/**
	 * Constructor for the message class.
	 */
	public GetBFlowDomains() {
		// The template is an empty FglStudio root; the request carries only the method name and no
		// parameters.
		super(LNStudioCommonCorePlugin.getDefault(),REQUESTTEMPLATE);
	}

		
	/**
	 * Perform the actual request.
	 * @return The response message.
	 */
	public ResponseMessage execute() {
		return super.executeBde(TDE, METHOD);
	}
}
