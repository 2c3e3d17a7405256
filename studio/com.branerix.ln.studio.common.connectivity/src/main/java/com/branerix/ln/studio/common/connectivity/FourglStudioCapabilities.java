/*
 * Lists the capability flags a connection point can report and lets each flag test itself against
 * the set ConnectivityProxyPlugin returns for a connection-point id. Every call repeats the
 * lookup, so the answer follows whatever the plugin reports at that moment.
 */
package com.branerix.ln.studio.common.connectivity;

import java.util.Set;

import org.eclipse.core.runtime.CoreException;

public class FourglStudioCapabilities
{
	public enum Capability
	{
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
		supportsApplicationSearchIncludeDLL,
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
		supportsReportTIVNumber,
		supportsFormDefinition,
		supportsBFlowAnswerVariable,
		supportsTrustedApplicationInterface,
		supportsReadonlyPackages,
		supportsBFlowWorkflowCommands,
		supportsNotApplicableTableReference,
		supportsCloudDevelopment,
		supportsDummy,
		supportsGetIsCheckboxDomain,
		supportsNavigationListGroup,
		supportsAnswersWithinBFlowAction,
		supportsFormControlDurationField,		
		supportsBflowMarkByVariable;
		
		/**
		 * Returns true only when the id is non-empty and the capability set looked up for it
		 * contains this constant; a null or empty id returns false before any lookup is made.
		 */
		public boolean hasCapability(String connectionPointID)
		{
			Set<Capability> caps = null;
			
			if(connectionPointID == null || connectionPointID.equals(""))
				return false;
			
			try
			{
				caps = ConnectivityProxyPlugin.getDefault().getConnectionCapabilities(connectionPointID);
			
				if(!caps.contains(this))
					return false;
				else
					return true;
			}
			catch (CoreException e)
			{
				// A failed lookup is logged with its status and treated as not supported, so
				// callers never see the exception.
				ConnectivityProxyPlugin.log(e.getStatus());
			}
			return false;
		}
	}
}
