/*
 * Defines what a back-end runtime offers, as handed out by BseRuntimeFactory. It covers DOM
 * queries about components, domains, tables, hooks and revisions, and validation and registration
 * of business objects. It also gives access to the BdeManager connections and project settings,
 * launches sessions and creates an IDebugRuntime for a debugged process.
 */
package com.branerix.ln.studio.common.core.bseruntime;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.common.core.FglException;
import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.debug.model.IFourglProcess;
import com.branerix.ln.studio.common.core.model.tde.concrete.DocumentOutputManagementComponent;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import java.util.Map;
import java.util.TreeMap;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface IBseRuntime
{
	Document getComponentDetails(String[][] components) throws CoreException;
	
	/**
	 * These two calls report failure with FglException rather than CoreException.
	 */
	TreeMap<String, DocumentOutputManagementComponent> getDocumentManagementComponentList(String baseCompName) throws FglException;
	
	IFile getDocumentManagementSource(String bseName, String sVersion) throws FglException;

	Document getAllDomainsInApplication() throws CoreException;

	Document getAllTablesInApplication() throws CoreException;

	Map<String, String> getBFlowDomains() throws CoreException;

	Document executeAddCommentToHook(String sObjectName, String hookComment) throws CoreException;

	CMComponentProperties getComponentImplementation(String name, String type, String sVer); 

	Document getRelatedScriptComponents(String sObjectName, String type) throws CoreException;
	
	Document getScriptComponents(String sObjectName, String type) throws CoreException;

	/**
	 * Validation and registration report their outcome as an IStatus instead of throwing.
	 */
	IStatus validateBusinessObject(String sObjectName, String sObjectType, String objectVersion);
	
	IStatus registerBusinessObject(String sObjectName, String changeComment, String objectVersion, String fileName, String busobJectType, String fullPath, String visibility);

	/**
	 * Only the runtime manager getter declares CoreException; the plain getter declares none.
	 */
	BdeManager getBdeManager();
	
	BdeManager getRuntimeBdeManager() throws CoreException;

	String getRunTimeRepositoryAddress();

	String getBaseVRC();

	
	ProjectProperties getProjectProperties();
	
	Element getActivityContext();

	Document getRevisions(String sObjectName, String sObjectType, String dmsObjectType) throws CoreException;

	void launchSession(String appServer, String vrc, int port, boolean trace, boolean debug, boolean lw, String appMode,String sessionId,
			String sessionServer, boolean useGeneratedUser, String generatedPassword, IProject project) throws CoreException;

	/**
	 * Builds the debugger for one process, whose operations are set out in IDebugRuntime; a failed
	 * setup surfaces as CoreException.
	 */
	IDebugRuntime createDebugRuntime(IFourglProcess process) throws CoreException;
}
