package com.branerix.ln.studio.common.core.bseruntime.proxies;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

import org.w3c.dom.Element;

/**
 * Retrieve the details of a component.
 * 
 */
public class GetComponentDetails {

	/** The constant for the TDE Business Object */
	private static final String BUSINESSOBJECT = "FglStudio"; //$NON-NLS-1$
	/** The constant for the TDE Method */
	private static final String METHOD = "GetComponentDetails"; //$NON-NLS-1$

	private static final String TYPE="%type"; //$NON-NLS-1$
	private static final String NAME="%name"; 		 //$NON-NLS-1$
	private static final String COMPONENT="%Component";     //$NON-NLS-1$
	
	private static final String COMPONENT_TAG = "<Component><type>"+TYPE+"</type><name>"+NAME+"</name></Component>"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	/**
	 * Wrapped as "@<FglStudio" + TEMPLATE + "FglStudio>", which is why it starts with ">" and ends
	 * with "</".
	 */
	private static final String TEMPLATE="><ComponentList><Components>"+COMPONENT+"</Components></ComponentList></"; //$NON-NLS-1$ //$NON-NLS-2$
	

	/**
	 * Each instance builds its own message, so components added to one request never appear in
	 * another.
	 */
	private FourglStudioRequestMessage fglStudioMessage = new  FourglStudioRequestMessage(LNStudioCommonCorePlugin.getDefault(),"@<"+BUSINESSOBJECT+TEMPLATE + BUSINESSOBJECT + ">"); //$NON-NLS-1$//$NON-NLS-2$
	

	/**
	 * Set the Component to retrieve
	 * @param componentType The type of the component
	 * @param componentName The name of the component
	 */
	public void setComponent(String componentType, String componentName){
		String componentNode=null;
		// An empty type replaces %Component with nothing, which ends the list. A null type throws
		// NullPointerException.
		if (componentType.equals("")){ //$NON-NLS-1$
			componentNode="";//$NON-NLS-1$
			fglStudioMessage.replaceCodeWithoutPattern(COMPONENT,componentNode);
		}
		else{
			// keep the placeholder after the node so further components can be appended
			componentNode = COMPONENT_TAG+COMPONENT;
			fglStudioMessage.replaceCodeWithoutPattern(COMPONENT,componentNode);	
			// Earlier nodes already had their %type and %name filled. These replacements therefore
			// reach only the node just added.
			fglStudioMessage.replaceCodeWithoutPattern(TYPE,componentType);	
			fglStudioMessage.replaceCodeWithoutPattern(NAME,componentName);			
		}
	}


	/**
	 * Set the BdeManager
	 * @param bdeManager The used BdeManager
	 * @param cmContext The request context
	 */
	public void setBdeManager(BdeManager bdeManager, Element cmContext) {
		fglStudioMessage.setBdeManager(bdeManager, cmContext);
	}

	/**
	 * Perform the actual request.
	 * @return The response message.
	 */
	public ResponseMessage execute() {
		
		return fglStudioMessage.executeBde(BUSINESSOBJECT, METHOD);
	}
}
