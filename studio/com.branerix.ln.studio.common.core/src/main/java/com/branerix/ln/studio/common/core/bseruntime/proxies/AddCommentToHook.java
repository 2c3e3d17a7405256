package com.branerix.ln.studio.common.core.bseruntime.proxies;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

/**
 * 
 * Adds comment to an extension point 
 */
public class AddCommentToHook extends FourglStudioRequestMessage {

	/** 
	 * The constant for the TDE Request Template 
	 **/
	private static final String REQUESTTEMPLATE = "@<FglStudio><packageCode>%Package</packageCode><source><expression><expression>%Source</expression></expression></source></FglStudio>"; //$NON-NLS-1$
	/** The constant for the TDE Business Object */
	private static final String TDE = "FglStudio"; //$NON-NLS-1$
	/** The constant for the TDE Method */
	private static final String METHOD = "AddComments"; //$NON-NLS-1$

	/** Placeholder for the package code */
	private static final String PACKAGE_CODE = "%Package"; //$NON-NLS-1$
	/** Placeholder for the source  */
	private static final String SOURCE = "%Source"; //$NON-NLS-1$
	

	/**
	 * Constructor for the message class.
	 */
	public AddCommentToHook(String packageCode, String source) {
		// Both placeholders are filled here in the constructor, so the message is complete once
		// built and no setter is needed before execute.
		super(LNStudioCommonCorePlugin.getDefault(), REQUESTTEMPLATE);
		super.replaceCode(PACKAGE_CODE,packageCode);
		super.replaceCode(SOURCE,source);
	}
	

	/**
	 * Perform the actual request.
	 * @return The response message.
	 */
	public ResponseMessage execute() {
		// Goes through executeBde with the FglStudio business object, while the debug requests go
		// through executeShow.
		return super.executeBde(TDE, METHOD);
	}
	
}
