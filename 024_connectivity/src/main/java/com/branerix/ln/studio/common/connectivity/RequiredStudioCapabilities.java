package com.branerix.ln.studio.common.connectivity;

import java.util.Set;

import org.eclipse.core.runtime.CoreException;

/**
 * Enumeration with the L4 "require" capabilities that the Studio plug-in might want to use.
 * 
 */
public class RequiredStudioCapabilities {

	/**
	 * These constants are looked up through getRequiredCapabilities, not
	 * getConnectionCapabilities, so a similar name in Capability answers a separate question.
	 */
	public enum RequiredCapability {
		
		requiredFormCommandCategory,
		requiredFormCommandShortDescription,
		requiredFormCommandSuppressDialog,
        requiredReportDesignPresent,
        requiredLocalizationDevelopment,
        requiredUpdateAndPrintSessionType,
        requiredInContextModeler,
        requiredKeywordsAdditionalFiles,
        requiredStudioComponentGet,
        requiredMenuFilteringLibrary,
        requiredMenuInitialHidden,
        requiredLNStudio,
        requiredFormCommandInitialHidden,
		supportsDummy;
		
		/**
		 * Checks whether the "required" capability is supported
		 *  for the connection.
		 * 
		 * @param connectionPointID
		 * @return true if the "required" capability is supported for the connection,
		 * 		false in all other cases, as well when the capabilities cannot be retrieved.
		 */
		public boolean hasCapability(String connectionPointID) {
			Set<RequiredCapability> caps = null;
			// A blank ID is answered false with no lookup, as in Capability.
			if (connectionPointID == null || connectionPointID.equals("")) {
				return false;
			}
					
			try {
				caps = ConnectivityProxyPlugin.getDefault().getRequiredCapabilities(connectionPointID);
				if (caps.contains(this) == false) {
					return false;
				}
				else {
					return true;
				}
			}
			catch (CoreException e) {
				// As in Capability, a failed lookup is logged and reported as false.
				ConnectivityProxyPlugin.log(e.getStatus());
				return false;
			} 
		}
	};

	
}
