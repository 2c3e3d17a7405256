package com.branerix.ln.studio.common.connectivity;

import java.util.Set;

import org.eclipse.core.runtime.CoreException;

/**
 * Enumeration with the L4 capabilities that the L4 Studio plug-in might want to use.
 * 
 */
public class FourglStudioCapabilities {

	/**
	 * Each constant is tested by membership in the set the plug-in returns for one connection
	 * point, so the constant itself is the lookup key.
	 */
	public enum Capability {
		
		supportsSmartCleanActivity,
		supportsApplicationSearch,
		supportsApplicationSearchExcludeComments,
		supportsEnumConstantsUpTo255,
		supportsFormCommandsShortDescription,
		supportsFormCommandSuppressDialog,
		supportsReportDesignPresent,
		supportsCompareScriptVersion,
		supportsLocalizationDevelopment,
		supportsInContextModeler,
		supportsEndActivityByComponent,
		supportsApplicationSearchIncludeMessQues, 
        supportsApplicationSearchIncludeSession,
        supportsApplicationSearchIncludeBflow,
        supportsApplicationSearchIncludeWorkBenches,
        supportsApplicationSearchIncludeTable,
        supportsIEXPatchCreation,
        supportsBFlowExecution,
        supportsRemoteDebugging,
        supportsDomDebugging,
        supportsComponentAuthorization,
        supportsICMDrillbackHooks,
        supportsCustomerDefinedFields,
        supportsAdvancedDescriptionSearch, 
        supportsRawDatatype,
        supportsKeywordsAdditionalFiles,
        supportsStudioComponentGet,
        supportsBFlowDomains,
        supportsLNStudio,
        supportsEmbeddedPrinterSelection,
        supportsICMRegenerateModel,
        supportsGetRevisionsForNonSCM,
        supportsUpAndDownloadAdditionalFiles,
        supportsApplicationAddPackages,
		supportsDummy;
		
		/**
		 * Checks whether the Capability is supported
		 *  for the connection.
		 * 
		 * @param connectionPointID
		 * @return true if the Capability is supported for the connection,
		 * 		false in all other cases, as well when the capabilities cannot be retrieved.
		 */
		public boolean hasCapability(String connectionPointID) {
			Set<Capability> caps = null;
			// Null and empty IDs return false before the plug-in is asked, so they cause no lookup
			// and no logged error.
			if (connectionPointID == null) {
				return false;
			}
			if (connectionPointID.equals("")) {
				return false;
			}
					
			try {
				caps = ConnectivityProxyPlugin.getDefault().getConnectionCapabilities(connectionPointID);
				if (caps.contains(this) == false) {
					return false;
				}
				else {
					return true;
				}
			}
			catch (CoreException e) {
				// A failed lookup is logged and then answered as false, so callers cannot tell a
				// failed lookup from a capability the connection lacks.
				ConnectivityProxyPlugin.log(e.getStatus());
				return false;
			} 
		}
	};

	
}
