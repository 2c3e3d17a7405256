/*
 * Mirrors the capability check for a second set of flags, read through getRequiredCapabilities
 * instead of getConnectionCapabilities, so each constant reports whether it is in that set for a
 * given connection-point id.
 */
package com.branerix.ln.studio.common.connectivity;

import java.util.Set;

import org.eclipse.core.runtime.CoreException;

public class RequiredStudioCapabilities
{
	public enum RequiredCapability
	{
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
		requiredSatelliteInitialHidden,
		requiredReferenceCompanyField,
		requiredProductIDTypeField,
		supportsDummy;
		
		public boolean hasCapability(String connectionPointID)
		{
			Set<RequiredCapability> caps = null;
			
			// A null or empty id gives false without a lookup. A CoreException is logged and also
			// gives false.
			if(connectionPointID == null || connectionPointID.equals(""))
				return false;
			
			try
			{
				// The set is fetched again on every call, with no caching; the result is true only
				// when it contains this constant.
				caps = ConnectivityProxyPlugin.getDefault().getRequiredCapabilities(connectionPointID);
			
				if(!caps.contains(this))
					return false;
				else
					return true;
			}
			catch (CoreException e)
			{
				ConnectivityProxyPlugin.log(e.getStatus());
			}
			return false;
		}
	}
}
