package com.branerix.ln.studio.apps.core.bseruntime;

import com.branerix.ln.studio.apps.core.model.additional.HookType;
import com.branerix.ln.studio.apps.core.model.additional.InContextImplementationModel;
import com.branerix.ln.studio.apps.core.model.additional.MappingsType;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.FglException;
import com.branerix.ln.studio.common.core.bseruntime.IBseRuntime;
import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.model.component.SoftwareComponent;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.Column;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Menu;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Report;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.model.tde.concrete.Layout;
import com.branerix.ln.studio.common.core.ps.IModelChangedListener;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.internal.CompileActivity;

import java.util.HashMap;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The interface for accessing Apps-specific functionality of the bseruntime.
 * 
 */
public interface IAppsBseRuntime extends IBseRuntime {

	/**
	 * The resource's project selects the runtime. Failures surface as CoreException.
	 */
	void putToBseRuntime(IResource iResource) throws CoreException;

	/**
	 * Compiles a software component.
	 * 
	 * @param sc
	 *            Software Component
	 * @return response with the compile messages
	 */
	ResponseMessage compile(SoftwareComponent sc);

	/**
	 * Executes the Session DFE.
	 * 
	 * @param listener
	 *            indicates changes
	 * @param controller
	 *            TDEController
	 * @return status
	 */
	IStatus executeSessionDFE(IModelChangedListener listener, DR_Controller controller);

	/**
	 * Executes the FDE.
	 * 
	 * @param listener
	 *            ModelChangedListener
	 * @param elemTable
	 *            table object
	 * @return status
	 */
	IStatus executeTableFDE(IModelChangedListener listener, DR_Table elemTable);

	/**
	 * Executes the Report RLE.
	 * 
	 * @param listener
	 *            ModelChangedListener
	 * @param report
	 *            report object
	 * @param layouts
	 *            layout object
	 * @return status
	 */
	IStatus executeReportRLE(IModelChangedListener listener, DR_Report report, List<Layout> layouts);

	/**
	 * Executes the revisions dialog.
	 * 
	 * @param properties
	 *            TDE properties
	 * @return status
	 */
	IStatus executeRevisionsDialog(TDEProperties properties);

	/**
	 * Executes Compare Dialog.
	 * 
	 * @param sourceFile
	 *            Source file to compare
	 */
	void executeCompareDialog(IFile sourceFile);

	/**
	 * Generates the report output.
	 * 
	 * @param report
	 *            Report to generate
	 * @return A response containing the report output.
	 */
	ResponseMessage executeGenerateReport(DR_Report report);

	/**
	 * Generates the menu preview.
	 * 
	 * @param menu
	 *            Menu to generate the preview for
	 * @return A response containing the menu preview.
	 */
	ResponseMessage executePreviewMenu(DR_Menu menu);

	/**
	 * Executes add Comment to source file.
	 * 
	 * @param sourceFile
	 *            source file from comment has to be added
	 * @return XML Document with comment as node
	 * @throws CoreException
	 *             CoreExeption
	 */
	Document executeAddCommentToScript(IFile sourceFile) throws CoreException;

	/**
	 * Executes get Activity source.
	 * 
	 * @param propertiesFile
	 *            Activity file
	 * @return XML Document with source
	 * @throws CoreException
	 *             CoreExeption
	 */
	Document executeGetActivitySource(IFile propertiesFile) throws CoreException;

	/**
	 * Executes get source of project.
	 * 
	 * @param sourceFile
	 *            source file
	 * @return XML Document with source
	 * @throws CoreException
	 *             CoreExeption
	 */
	Document executeGetProjectSource(IFile sourceFile) throws CoreException;

	/**
	 * Validate the TIV.
	 * 
	 * @param tiv
	 *            TIV value
	 * @param objectName
	 *            Object name
	 * @param showYesNoPopup
	 *            Indicator for the display of a pop up screen asking the user
	 *            if the TIV value should be overruled or not
	 * @return Can the TIV be used in the backend
	 */
	boolean validateTIV(String tiv, String objectName, boolean showYesNoPopup);

	/**
	 * Gets the maximum TIV value.
	 * 
	 * @param objectName
	 *            Object name
	 * @param showWarningPopup
	 *            Indicator for the display of a warning pop up screen if there
	 *            is an invalid TIV value
	 * @return Maximum TIV value
	 */
	Integer getMaxTIV(String objectName, boolean showWarningPopup);

	/**
	 * Gets the object list for the given files.
	 */
	Document getObjectList(List<IFile> files, boolean flag, String target);

	/**
	 * Deletes the given objects.
	 */
	Document deleteObjectList(List<String> objects, boolean flag, String target);

	/**
	 * Copies a file.
	 */
	void copyFile(String source, String target, String sourceLocation, String targetLocation) throws Exception;

	/**
	 * Creates a dummy source.
	 */
	void createDummySource(String component, String location) throws Exception;

	/**
	 * Executes VSC Dialog.
	 * 
	 * @param sourceFile
	 *            File to verify
	 * @param removeBeforeVerify
	 *            indicates whether verify is allowed/not allowed
	 * @return true if user clicks on cancel
	 */
	boolean executeVSC(IFile sourceFile, boolean removeBeforeVerify);

	/**
	 * Gets the help request for a VSC message.
	 * 
	 * @param int_messageID
	 *            message id
	 * @return help request element
	 */
	Element getVSCMessageHelpRequest(int int_messageID);

	/**
	 * Executes VSC marking accept type.
	 * 
	 * @param verificationCode
	 *            verification code
	 * @param acceptText
	 *            accept reason
	 * @return status
	 */
	IStatus acceptVSCMessage(String verificationCode, String acceptText);

	/**
	 * Executes VSC marking unaccept.
	 * 
	 * @param verificationCode
	 *            verification code
	 * @return status
	 */
	IStatus unacceptVSCMessage(String verificationCode);

	/**
	 * Executes compile activity.
	 * 
	 * @throws CoreException
	 *             CoreException
	 * @return COMPILE ACTIVITY
	 */
	CompileActivity compileActivity() throws CoreException;

	/**
	 * Executes clean Activity.
	 * 
	 * @throws CoreException
	 *             CoreException
	 */
	void cleanActivity() throws CoreException;

	/**
	 * Executes close activity.
	 * 
	 * @param throwError
	 *            throwError
	 * @throws CoreException
	 *             CoreException
	 */
	void closeActivity(boolean throwError) throws CoreException;

	/**
	 * Closes an activity.
	 * 
	 * @param throwError
	 *            throwError
	 * @throws CoreException
	 *             CoreException
	 */
	void closeActivity(boolean throwError, CMComponentProperties cmcProp) throws CoreException;

	/**
	 * Move to another environment.
	 * 
	 * @throws CoreException
	 *             CoreException
	 */
	void moveComponents(ProjectProperties prop, CMComponentProperties[] cmcProp) throws CoreException;

	/**
	 * Converts runtimemodels.
	 * 
	 * @param sourceFile
	 *            sourcefile
	 */
	void convertRuntime(IFile sourceFile);

	/**
	 * Creates runtime models for all tables in which data is selected.
	 */
	void createTables(IFile sourceFile);

	/**
	 * Validates RuntimeBase VRC value.
	 * 
	 * @param targetEnvironmentSPId
	 *            targetEnvSPID
	 * @param componentFile
	 *            IFile
	 * @param checkByBaseODE
	 *            checkByODE
	 * @return result of the RuntimeBase VRC check
	 * @throws CoreException
	 *             CoreException
	 */
	boolean checkRuntimeBaseVRC(String targetEnvironmentSPId, String componentFile, String checkByBaseODE)
			throws CoreException;

	/**
	 * Validates table edit permission.
	 * 
	 * @param targetEnvironment
	 *            Target Environment
	 * @return flag to validate EDITPERMISSIONTABLE privileges
	 */
	boolean hasTableEditPermission(String targetEnvironment);

	/**
	 * Validates sourcecomponent permission.
	 * 
	 * @param componentFile
	 *            IFile
	 * @param targetEnvironment
	 *            targetEnvironment
	 * @return True if sourcecomponent permission is set
	 * @throws FglException
	 *             FglException
	 */
	boolean hasComponentPermission(String componentFile, String targetEnvironment) throws FglException;

	/**
	 * Executes getAllContextMsgs.
	 * 
	 * @return contextmsgs
	 * @throws CoreException
	 *             CoreException
	 */
	HashMap<String, String> getAllContextMessages() throws CoreException;

	/**
	 * Executes GenerateInContextModelLibrary.
	 * 
	 * @param cm
	 *            cm
	 * @return status
	 */
	IStatus generateInContextModelLibrary(String cm, boolean isFullReGeneration);

	/**
	 * Executes GenerateInContextModelLibrary without recovering the generated components into the
	 * workspace; the caller updates them itself.
	 * 
	 * @param cm
	 *            cm
	 * @return status
	 */
	default IStatus generateInContextModelLibrary(String cm) {
		return generateInContextModelLibrary(cm, false);
	}

	/**
	 * Creates an in-context model.
	 * 
	 * @param cm
	 *            cm
	 * @return status
	 */
	IStatus createInContextModel(String cm);

	/**
	 * Gets impacted incontext models.
	 * 
	 * @param contextMsgId
	 *            contextMsgId
	 * @return impacted models
	 * @throws CoreException
	 *             CoreException
	 */
	Document getImpactedInContextModels(String contextMsgId) throws CoreException;

	/**
	 * Gets table model data for reference models.
	 * 
	 * @param cm
	 *            cm
	 * @param referenceModel
	 *            referenceModel
	 * @param tableItems
	 *            tableItems
	 * @throws CoreException
	 *             CoreException
	 */
	void getTableModelDataForReferenceModel(String cm, String referenceModel, InContextImplementationModel tableItems)
			throws CoreException;

	/**
	 * Gets table model data.
	 * 
	 * @param targetTable
	 *            targetTable
	 * @return table model data
	 * @throws Exception
	 *             Exception
	 */
	InContextImplementationModel getTableModelData(String targetTable) throws Exception;

	/**
	 * Gets mappings and hooks model data.
	 * 
	 * @param targetProduct
	 *            targetProduct
	 * @param targetTable
	 *            targetTable
	 * @return mappings and hooks
	 * @throws CoreException
	 *             CoreException
	 */
	ContextMessageMappingsAndHooks getContextMessageMappingsAndHooksForTable(String targetProduct, String targetTable)
			throws CoreException;

	/**
	 * Compile an incontext implementation model.
	 * 
	 * @return response with the compile messages
	 */
	ResponseMessage compileSource(String vrcs, String sourceFile, String table) throws CoreException;

	/**
	 * Method browses backend folders.
	 * 
	 * @param component
	 *            sourcecomponent
	 * @return backendfolder
	 * @throws CoreException
	 *             CoreException
	 */
	String browseBackendFolder(String component) throws CoreException;

	/**
	 * Method creates IEXP patch.
	 * 
	 * @param defaultPatchPath
	 *            default PatchPath
	 * @param backOutPatchPath
	 *            backout patch path
	 * @param isFullSystem
	 *            flag for full/partial system
	 * @param skipWarningsAndErrrors
	 *            flag to assume warnings as ok
	 * @return path of backout file for reference
	 * @throws CoreException
	 *             CoreException
	 */
	String createIEXPatch(String defaultPatchPath, String backOutPatchPath, boolean isFullSystem,
			boolean skipWarningsAndErrrors) throws CoreException;

	/**
	 * Method gets custom fields of table.
	 * 
	 * @param table
	 *            table name
	 * @return list of customer defined fields
	 * @throws CoreException
	 *             CoreException
	 */
	List<Column> getCustomerDefinedFields(String table) throws CoreException;

	/**
	 * Generate the in-context model.
	 * 
	 * @return status
	 */
	IStatus generateInContextModel(String cm);

	/**
	 * Validate if the domain is checkbox/radio to fetch Options data from
	 * B-Side
	 * 
	 * @return true if checkbox/radio
	 * @throws CoreException
	 *             CoreException
	 */
	public boolean isCheckboxDomain(String domain) throws CoreException;

	/**
	 * Apps specific mappings and hooks class for incontext.
	 */
	static class ContextMessageMappingsAndHooks {
		/**
		 * Holder returned by getContextMessageMappingsAndHooksForTable. Its fields are public and
		 * mutable with no constructor logic, and any field left unassigned stays null, so callers
		 * must check each one before use.
		 */
		public MappingsType mappings;
		/**
		 * Hook evaluated as a condition. It can be null independently of the mappings.
		 */
		public HookType conditionHook;
		/**
		 * Hook paired with the mappings field. It can be null even when mappings is set.
		 */
		public HookType beforeMappingHook;
		/**
		 * Hook paired with the mappings field. It can be null even when the other hooks are set.
		 */
		public HookType afterMappingHook;
	}
}
