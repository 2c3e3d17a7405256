package com.branerix.ln.studio.common.core.bseruntime.proxies;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

/**
 * This class is used for opening the variable or function declaration
 * when pressed in FGL Editor
 * 
 */
public class GetOpenDeclaration extends FourglStudioRequestMessage {

	/** The constant for the TDE Management Business Object */
	private static final String BUSINESSOBJECT = "FglStudio"; //$NON-NLS-1$
	/** The constant for the TDE Method */
	private static final String METHOD = "OpenDeclarationFunction"; //$NON-NLS-1$
	/**
	 * The setters below fill the three placeholders; the request goes to the FglStudio object
	 * through executeBde.
	 */
	private static final String REQUESTTEMPLATE = "@<FglStudio><compCodeFunction>%CompCodeFunction</compCodeFunction><compTypeFunction>%CompTypeFunction</compTypeFunction><function>%Function</function></FglStudio>";
	private static final String COMPCODEFUNCTION = "%CompCodeFunction";
	private static final String COMPTYPEFUNCTION = "%CompTypeFunction";
	private static final String FUNCTION = "%Function";
	
	/**
	 * Constructor for the message class.
	 */
	public GetOpenDeclaration() {
		super(LNStudioCommonCorePlugin.getDefault(), REQUESTTEMPLATE);
	}
	
	/**
	 * Function to add the compcode of the "Caller" function
	 */
	public void setCompCodeFunction(String CompCodeFunction) {
		// The component code of the calling function is inserted as given.
		super.replaceCode(COMPCODEFUNCTION, CompCodeFunction);
	}	
	
	/**
	 * Function to add the compType of the "Caller" function
	 */
	public void setCompTypeFunction(String CompTypeFunction) {
		super.replaceCode(COMPTYPEFUNCTION, CompTypeFunction);
	}
	
	/**
	 * Function to add the requested function whose declaration needs to be opened
	 */
	public void setFunction(String Function){
		// The function name is inserted as given, without the lowercasing the debug requests
		// apply.
		super.replaceCode(FUNCTION, Function);
	}

	/**
	 * Perform the actual request.
	 * @return The response message.
	 */
	public ResponseMessage execute() {
		return super.executeBde(BUSINESSOBJECT, METHOD);
	}
	
}
