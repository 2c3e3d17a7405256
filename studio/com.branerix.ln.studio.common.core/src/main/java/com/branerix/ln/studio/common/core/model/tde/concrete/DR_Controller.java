/*
 * Models a session controller as a mutable data object whose public fields hold string-coded
 * attributes and lists of related elements. Accessors translate between stored index codes and
 * display names by scanning enum values, and treat the first ControllerTableRelationship entry as
 * the main table, creating it on demand. Program, source and script data live in DR_Module, which
 * some methods create lazily while others expect it to exist already. Commands, reports, graphs,
 * text fields, satellites and synchronized dialogs are handled by building a helper around this
 * controller on each call and delegating to it. The class also fills tree nodes from the main
 * table's indexes and generates a UI script from a template.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.CommonFunctions;
import com.branerix.ln.studio.common.core.FourglstudioEnums.CommandType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.DynamicIndexSwitching;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormCommandActivation;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormCommandType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.ScriptTemplateType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.ScriptType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.SessionCommand;
import com.branerix.ln.studio.common.core.FourglstudioEnums.SessionStatus;
import com.branerix.ln.studio.common.core.FourglstudioEnums.SessionType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.StandardScript;
import com.branerix.ln.studio.common.core.FourglstudioEnums.WebtopEnabled;
import com.branerix.ln.studio.common.core.FourglstudioEnums.WindowType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.WorkflowEnabled;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.ScriptTemplate;
import com.branerix.ln.studio.common.core.model.tde.TDEPropertiesLabeledComponent;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IProject;

/**
 * Class for Session
 */
public class DR_Controller extends TDEPropertiesLabeledComponent {
	/**
	 * Name of the UI script; createUIScriptFile sets it to the controller name, and getUIScript
	 * reports null as "".
	 */
	public String 							UIScript 								= null;
	public String 							sessionReference 						= null;
	public String 							sessionReferenceDescription 			= null;
	public String 							sessionReferenceDescriptionReference 	= null;
	public String 							application 							= null;
	public String 							objectLabel 							= null;
	/**
	 * Filled lazily by createAttachment, which creates the list on first use; it stays null until
	 * then.
	 */
	public List<Attachment> Attachment 										= null;
	public String 							documentation 							= null;
	/**
	 * status, subType, windowType and moduleType hold index codes, not display names. The matching
	 * setters convert a name through the enum lookups below and store "" when the name matches no
	 * item.
	 */
	public String 							status 									= null;
	public String 							subType 								= null;
	public String 							windowType 								= null;
	public String 							moduleType 								= null;
	/**
	 * mainSession and repSevLang keep booleans as the strings "true" or "false". Readers compare
	 * case-insensitively, so null or any other text reads as false.
	 */
	public String 							mainSession 							= null;
	public String 							repSevLang 								= null;
	/**
	 * Holds the program, source and script data. It is null until setScriptCode, setProgramName or
	 * createUIScriptFile creates it. setCompileFlags, the keyword setters, setProgramDescription,
	 * setLibraries and setScriptType dereference it directly, so they need it to exist first.
	 */
	public DR_Module 						DR_Module 								= null;
	public Form 							Form 									= null;
	/**
	 * Set to "true" or "false" by setStartCommand, depending on whether the start command is the
	 * default session command.
	 */
	public String 							defaultStartCommand 					= null;
	public List<StandardCommand> StandardCommand 							= null;
	public List<UIMethod> UIMethod 											= null;
	public List<TextField> TextField										= null;
	/**
	 * The first element describes the main table. setMainTableName, setDynamicIndexSwitching and
	 * setShowView create a one-element list when this is null, so an existing list is expected to
	 * hold at least that entry.
	 */
	public List<ControllerTableRelationship> 	ControllerTableRelationship 	= null;
	public List<ControllerReportRelationship> 	ControllerReportRelationship 	= null;
	public List<ControllerGraphRelationship> 	ControllerGraphRelationship 	= null;
	public List<ControllerSatelliteRelationship> 	ControllerSatelliteRelationship 	= null;
	public ControllerSynchronizedChildRelationship 	ControllerSynchronizedChildRelationship 	= null;
	/**
	 * Passed as the source identifier with the log message when createUIScriptFile cannot load its
	 * template.
	 */
	private static final String 			CLASS_ID 								= "com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller";
	public String 							retrieveMainDataOnly 					= null;

	@Override
	public Source getSource() {
		// Null when no module exists, so callers must handle a null source.
		return DR_Module != null ? DR_Module.Source : null;
	}
	
	@Override
	public String getScriptCode (){
		// Without a module this returns null rather than "", unlike most string getters in this
		// class.
		if (DR_Module == null) {
			return null;
		}
		return DR_Module.getScriptCode();
	}
	
	@Override
	public void setScriptCode (String script){
		// Creates an empty module on first write, so a script can be stored before setProgramName
		// or createUIScriptFile has run.
		if (DR_Module == null){
			DR_Module = new DR_Module();
		}
		DR_Module.setScriptCode(script);
	}
	
	@Override
	public boolean supportsSource(){
		return true;
	}
	
	@Override
	public boolean supportsModule(){
		return true;
	}
	
	@Override
	public void setCMSaveBatchNr(String newCMSaveBatchNr) {
		// Writes the inherited batch-number field directly, with no validation.
		this.cmSaveBatchNr = newCMSaveBatchNr;
	}
	
	public String getSessionName() {
		return name;
	}
	
	public String getSessionLableCode() {
		// Reads the inherited descriptionReference. Like the other string getters here, it turns
		// null into "" so results can go straight into labels without null checks.
		return descriptionReference == null ? "" : descriptionReference;
	}
	
	public void setSessionName(String sessionName) {
		this.name = sessionName;
	}
	
	public String getSessionDescription() {
		return description == null ? "" : description;
	}
	

	public void setSessionDescription(String sessionDescription) {
		this.description = sessionDescription;
	}
	
	public String getSessionReference() {
		return sessionReference == null ? "" : sessionReference;
	}
	

	public void setSessionReference(String sessionRef) {
		this.sessionReference = sessionRef;
	}
	
	public String getSessionReferenceDescription() {
		return sessionReferenceDescription == null ? "" : sessionReferenceDescription;
	}
	

	public void setSessionReferenceDescription(String sessionRefDesc) {
		this.sessionReferenceDescription = sessionRefDesc;
	}
	
	public String getSessionReferenceDescriptionReference() {
		return sessionReferenceDescriptionReference == null ? "" : sessionReferenceDescriptionReference;
	}
	
	public void setSessionReferenceDescriptionReference(String sessionRefDescRef) {
		this.sessionReferenceDescriptionReference = sessionRefDescRef;
	}
	
	public String getUIScript() {
		return UIScript == null ? "" : UIScript;
	}
	

	public void setUIScript(String uiScript) {
		this.UIScript = uiScript;
	}
	@Override
	public String getRetrieveMainDataOnly() {
		return retrieveMainDataOnly == null ? "" : retrieveMainDataOnly;
	}
	
	@Override
	public void setRetrieveMainDataOnly(String retrieveMainDataOnly) {
		this.retrieveMainDataOnly = retrieveMainDataOnly;
	}

	public void setMainTableName(String tableName){
		if (ControllerTableRelationship==null) {
			ControllerTableRelationship = new ArrayList<ControllerTableRelationship> ();
			ControllerTableRelationship.add(new ControllerTableRelationship());
		}
		// If the list already exists, its first entry is reused. An existing but empty list would
		// make get(0) throw.
		ControllerTableRelationship.get(0).name = tableName;
	}
	
	public String getMainTableName() {
		// Unlike the dynamic index and show-view readers, this checks the list size, so an empty
		// list yields "".
		if (ControllerTableRelationship != null && ControllerTableRelationship.size() != 0 &&
			ControllerTableRelationship.get(0).name != null){
			return ControllerTableRelationship.get(0).name;
		}
		return "";
	}
	
	public String getMainTableDescriptionReference() {
		if (ControllerTableRelationship != null && ControllerTableRelationship.size() != 0 &&
			ControllerTableRelationship.get(0).descriptionReference != null	){
			return ControllerTableRelationship.get(0).descriptionReference;
		}
		return "";
	}
	public String getMainTableDescription() {
		if (ControllerTableRelationship != null && ControllerTableRelationship.size() != 0 &&
			ControllerTableRelationship.get(0).description != null	){
			return ControllerTableRelationship.get(0).description;
		}
		return "";
	}
	public String getDynamicIndexSwitchingCode() {
		// Falls back to the code "0" when no main-table entry or no switching code is set. get(0)
		// is called without a size check.
		if (ControllerTableRelationship != null && ControllerTableRelationship.get(0).dynIndexSwitching != null){
			return ControllerTableRelationship.get(0).dynIndexSwitching;
		}
		return "0";
	}
	

	public String getDynamicIndexSwitchingDescription() {
		if (ControllerTableRelationship != null && ControllerTableRelationship.get(0).dynIndexSwitching != null){
			// The name comes from getDynamicIndexSwitchName, which returns null when the stored
			// code matches no DynamicIndexSwitching item. This method can therefore return null as
			// well as "".
			return getDynamicIndexSwitchName();
		}
		return "";
	}
	
	public void setDynamicIndexSwitching(String idxSwitch) {
		if (ControllerTableRelationship == null){
			ControllerTableRelationship = new ArrayList<ControllerTableRelationship>();
			ControllerTableRelationship.add(new ControllerTableRelationship());
		}
		ControllerTableRelationship.get(0).dynIndexSwitching = idxSwitch;
	}
	
	public boolean getShowView(){
		// Only a missing value or the text "false" (any case) reads as false. For example, "TRUE",
		// "yes" or "" all count as shown.
		return (ControllerTableRelationship != null) && (ControllerTableRelationship.get(0).showView != null) && !ControllerTableRelationship.get(0).showView.equalsIgnoreCase("false");
	}
	
	public void setShowView(boolean showView){
		if (ControllerTableRelationship == null){
			ControllerTableRelationship = new ArrayList<ControllerTableRelationship>();
			ControllerTableRelationship.add(new ControllerTableRelationship());
		}
		// Stored as text, matching the string comparison done by getShowView.
		String strShowView = showView ? "true" : "false";
		ControllerTableRelationship.get(0).showView = strShowView;
	}
	public String getSynchronizedChildDescription() {
		// Returns "" when either the relationship or its description is null. The reference
		// variant below follows the same rule.
		return (ControllerSynchronizedChildRelationship != null) && (ControllerSynchronizedChildRelationship.description != null) ? ControllerSynchronizedChildRelationship.description : "";
	}
	public String getSynchronizedChildDescriptionReference() {
		return (ControllerSynchronizedChildRelationship != null) && (ControllerSynchronizedChildRelationship.descriptionReference != null) ? ControllerSynchronizedChildRelationship.descriptionReference : "";
	}

	public void setMainTableDescription(String tableDescription){
		// Unlike the other main-table setters, this does not create the list: with no list the
		// call has no effect.
		if ((ControllerTableRelationship != null) && (ControllerTableRelationship.get(0) != null)){
			ControllerTableRelationship.get(0).description = tableDescription;
		}
	}
	
	public String getSynchronizedDialog() {
		// A fresh helper wraps this controller for each call and is dropped afterwards. The same
		// delegate-per-call pattern is used for the satellite, report, graph, text-field and
		// command methods below.
		ControllerSynchronizedChildRelationship ctrCtrRelation = new ControllerSynchronizedChildRelationship(this);
		return ctrCtrRelation.getSynchronizedDialog();
	}
	
	public void setSynchronizedDialog(String syncDialogName,String syncDialogDescription) {
		ControllerSynchronizedChildRelationship ctrCtrRelation = new ControllerSynchronizedChildRelationship(this);
		ctrCtrRelation.setSynchronizedDialog(syncDialogName,syncDialogDescription);
	}
	
	/**
	 * Returns a raw List taken from the satellite helper. The element type is not fixed by this
	 * signature.
	 */
	public List getSatelliteSessions() {
		ControllerSatelliteRelationship ctrCtrRelation = new ControllerSatelliteRelationship(this);
		return ctrCtrRelation.getSatelliteSessions();
	}
	
	/**
	 * Get the list of parent dialogs -> controller descriptions
	 * @return
	 */
	public List<ControllerSatelliteRelationship> getControllerRelations() {
		ControllerSatelliteRelationship ctrControllerRelation = new ControllerSatelliteRelationship(this);
		return ctrControllerRelation.getControllerRelations();
	}	
	
	/**
	 * Get the list of satellite relations
	 * @return
	 */
	public List<ControllerSatelliteRelationship> getSatelliteRelations() {
		ControllerSatelliteRelationship ctrControllerRelation = new ControllerSatelliteRelationship(this);
		return ctrControllerRelation.getSatelliteRelations();
	}	

	/**
	 * Sets the name of the module (program) of the controller and initializes
	 * its source; an empty name removes the module.
	 * 
	 * @param progName
	 */
	public void setProgramName(String progName) {
		// progName must be non-null, because equalsIgnoreCase is called on it. An empty name
		// clears the whole module, including its source and licenses, and returns early.
		if (progName.equalsIgnoreCase("")){
			DR_Module = null;
			
			return;
		}
		// An existing module is kept. The new instance is used only when none exists, so earlier
		// script code and licenses survive a rename.
		DR_Module moduleTmp = new DR_Module(this);
		if (DR_Module==null){
			DR_Module = moduleTmp;
		}
		// The source is created if missing. Its name and description are copied from this
		// controller, not from progName. The fixed type and language values match those written by
		// createUIScriptFile.
		if (DR_Module.Source==null){
			DR_Module.Source 						= new Source();
		}
		DR_Module.name 							= progName;
		DR_Module.Source.sourceName 			= name;
		DR_Module.Source.sourceType 			= "1";
		DR_Module.Source.sourceDescription 		= description;
		DR_Module.Source.expressionLanguageType = "Baan4C";
	}
	
	
	
	public void setObjectID (String objectID){
		try {
			// When the module has licenses, every entry of type "ObjectId" gets the new id. If
			// entries exist but none has that type, a new ObjectId license is appended.
			boolean noObjectID = false;
			if (DR_Module.License.size() > 0){
				noObjectID = true;
				for (int i=0; i<DR_Module.License.size(); i++){
					if (DR_Module.License.get(i).type.equals("ObjectId")){
						noObjectID = false;
						DR_Module.License.get(i).id = objectID;
					}
				}
			}
			if (noObjectID) {
				License license = new License();
				license.type = "ObjectId";
				license.id = objectID;
				DR_Module.License.add(license);
			}
		} catch (RuntimeException e) {
			// module or license data not available
		}
	}

	public void setCompileFlags(String compileFlags) {
		// Needs an existing module; without one this throws NullPointerException. The same holds
		// for the keyword, description and library setters below.
		DR_Module.additionalInstructions = compileFlags;
	}
	
	public void setKeywordOne(String keyWord) {
		// The keyword setters differ only in the slot number, 1, 2 or 3, that they pass to the
		// module.
		DR_Module.setKeywordForController(1, keyWord);
	}
	
	public void setKeywordTwo(String keyWord) {
		DR_Module.setKeywordForController(2, keyWord);
	}
	
	public void setKeywordThree(String keyWord) {
		DR_Module.setKeywordForController(3, keyWord);
	}
	
	public void setProgramDescription(String progDescription) {
		DR_Module.description = progDescription;
	}
	
	public void setLibraries(List<ModuleRelationship> lstLibraries) {
		DR_Module.setLibrariesForController(lstLibraries);
	}
	
	public List<ControllerReportRelationship> getReports() {
		ControllerReportRelationship ctrReportRelation = new ControllerReportRelationship(this);
		return ctrReportRelation.getReports();
	}
	
	public void setReports(List<ControllerReportRelationship> lstReports) {
		ControllerReportRelationship ctrReportRelation = new ControllerReportRelationship(this);
		ctrReportRelation.setReports(lstReports);
	}
	
	public List<ControllerGraphRelationship> getGraphs() {
		ControllerGraphRelationship ctrGraphRelation = new ControllerGraphRelationship(this);
		return ctrGraphRelation.getGraphs();
	}
	
	public void setGraphs(List<ControllerGraphRelationship> lstGraphs) {
		ControllerGraphRelationship ctrGraphRelation = new ControllerGraphRelationship(this);
		ctrGraphRelation.setGraphs(lstGraphs);
	}
	
	
	public List<TextField> getTextFields() {
		TextField textField = new TextField(this);
		return textField.getTextFields();
	}
	
	public void setTextFields(List<TextField> lstTextFields) {
		TextField textField = new TextField(this);
		textField.setTextFields(lstTextFields);
	}
	
	
	public String getSessionStatus() {
		return getSessionStatusName();
	}
	
	public void setSessionStatus(String sessionStatus) {
		// The name is matched case-insensitively against SessionStatus item names, and the last
		// match's index is stored. An unknown name stores "", which getSessionStatus then reports
		// as "".
		this.status = getSessionStatusIndex(sessionStatus);
	}
	
	public CommandType getCommandType() {
		// A default form command takes precedence over a default standard command. With neither
		// set, the result is CommandType.Not and never null.
		CommandType cmdType = null;
		FormCommand frmCommand = new FormCommand(this);
		StandardCommand stdCommand = new StandardCommand(this);
		if (frmCommand.getDefaultFormCommand() != null) {
			cmdType = CommandType.Form;
		} else if (stdCommand.getDefaultStandardCommand() != null) {
			cmdType = CommandType.Standard;
		} else {
			cmdType = CommandType.Not;
		}
		return cmdType;
	}
	
	public FormCommand getDefaultFormCommand() {
		FormCommand frmCommand = new FormCommand(this);
		return frmCommand.getDefaultFormCommand();
	}
	
	public StandardCommand getDefaultStandardCommand() {
		StandardCommand stdCommand = new StandardCommand(this);
		return stdCommand.getDefaultStandardCommand();
	}
	
	/**
	 * This method retrieves the start command of the session by getting it
	 * from the standardCommand element on the session;
	 */
	public String getStartCommand () {
		StandardCommand command = new StandardCommand(this);
		return command.getStartCommand();		
	}
	
	public void setStartCommand(String startCommand) {
		StandardCommand command = new StandardCommand(this);
		command.setStartCommand(startCommand);		
		// startCommand must be non-null. The default flag is "true" only when the command equals
		// the SessionCommand.Default item name, ignoring case; any other command stores "false".
		if ((startCommand.equalsIgnoreCase(SessionCommand.Default.getItemName()))){
			setDefaultStartCommand("true");
		} else {
			setDefaultStartCommand("false");
		}
	}
	
	public String getSessionType() {
		return getSessionTypeName();
	}
	
	public void setSessionType(String sessionType) {
		this.subType = getSessionTypeIndex(sessionType);
	}
	
	public String getWindowType() {
		return getWindowTypeName();
	}
	
	public void setWindowType(String windowType) {
		this.windowType = getWindowTypeIndex(windowType);
	}
	
	public String getModuleType() {
		return getModuleTypeName();
	}
	
	public void setModuleType(String moduleType) {
		this.moduleType = getModuleTypeIndex(moduleType);
	}
	
	public void setScriptType(String scriptType) {
		// Needs an existing module, but creates the source if missing. An unmatched script type
		// name stores "" as the source type.
		if (DR_Module.Source==null){
			Source src = new Source();
			DR_Module.Source = src;
		}
		DR_Module.Source.sourceType = getScriptTypeIndex(scriptType);
	}
	
	public boolean isMainSession (){
		return (mainSession!= null) && (mainSession.equalsIgnoreCase("true"));
	}
	public boolean getWebtopEnabled() {
		String status = null; 
		// Scans every UI method without breaking, so the last entry named "webtop" decides the
		// status. With no such entry, the status stays null and the result is false.
		if (UIMethod != null){
			Iterator it= UIMethod.listIterator();
			while (it.hasNext()){
				UIMethod uim = (UIMethod)it.next();
				if (uim.getName().equalsIgnoreCase("webtop")){
					status = uim.getStatus();
				}
			}
		}
		// Only the status text "allowed" (any case) counts as enabled. Null and any other value
		// give false.
		return "allowed".equalsIgnoreCase(status);
	}
	
	public void setWebtopEnabled(boolean status) {
		String strStatus = status ? WebtopEnabled.allowed.getIndex() : WebtopEnabled.notallowed.getIndex();
		// Seeds the list with a webtop entry only when the list is null. An existing list is only
		// searched, and every entry named "webtop" gets the new status.
		if (UIMethod==null){
			UIMethod = new ArrayList<UIMethod>();
			UIMethod uim = new UIMethod();
			uim.setName("webtop");
			UIMethod.add(uim);
		}
		if (UIMethod != null){
			Iterator it= UIMethod.listIterator();
			while (it.hasNext()){
				UIMethod uim = (UIMethod)it.next();
				if (uim.getName().equalsIgnoreCase("webtop")){
					uim.setStatus(strStatus);
				}
			}
		}
	}
	
	//For workflow
	public String getWorkflowEnabled() {
		String status = null; 
		if (UIMethod != null){
			// The last entry named "workflow" wins. Its stored index is translated to a
			// WorkflowEnabled description, and a missing entry gives "".
			Iterator it= UIMethod.listIterator();
			while (it.hasNext()){
				UIMethod uim = (UIMethod)it.next();
				if (uim.getName().equalsIgnoreCase("workflow")){
					status = uim.getStatus();				
				}
			}
		}
		return getWorkflowStatusName(status);
	}
	
		public void setWorkflowEnabled(String status) {
			// Mirrors setWebtopEnabled: a workflow entry is added only when the list is null. The
			// given description is converted to an index first, so an unknown description stores
			// "".
			if (UIMethod==null){
				UIMethod = new ArrayList<UIMethod>();
				UIMethod uim = new UIMethod();
				uim.setName("workflow");
				UIMethod.add(uim);			
			}
			if (UIMethod != null){
				Iterator it= UIMethod.listIterator();
				while (it.hasNext()){
					UIMethod uim = (UIMethod)it.next();
					if (uim.getName().equalsIgnoreCase("workflow")){
						uim.setStatus(getWorkflowStatusIndex(status));				
					}
				}
			}
		}
		
	
	
	public void setMainSession(boolean isMain) {
		String strMain = isMain ? "true" : "false";
		mainSession = strMain;
	}

	public boolean isSeveralLanguages(){
		return (this.repSevLang != null) && repSevLang.equalsIgnoreCase("true");	
	}
	
	public void setSeveralLanguages(boolean isInSeveralLanguages){
		String strRepSevLang = isInSeveralLanguages ? "true" : "false";
		repSevLang = strRepSevLang;
	}
	
	public boolean isSessionExpired(){
		// Needs getVersion() and its isExpired value to be non-null. Only "yes", in any case,
		// counts as expired.
		if (getVersion().isExpired.equalsIgnoreCase("yes")){
			return true;
		}else{
			return false;
		}
	}
	
	public void setSessionExpired(boolean expired) {
		// Writes "yes" or "no" into the version object returned by getVersion().
		String strExpired = expired ? "yes" : "no";
		this.getVersion().isExpired = strExpired;
	}
	
	public List<StandardCommand> getActiveStandardCommands() {
		StandardCommand command = new StandardCommand(this);
		return command.getActiveStandardCommands();
	}
	
	public String getSessionStatusName() {
		String sessionStatusText = "";
		// The loop does not stop at a match, so a later item with the same index wins. A null
		// status matches nothing, because equalsIgnoreCase(null) is false, and the result is "".
		for (SessionStatus item : SessionStatus.values()) {
			if(item.getItemIndex().equalsIgnoreCase(this.status)) {
				sessionStatusText = item.getItemName();
			} 
		}
		return sessionStatusText;		
	}
	
	public String getSessionStatusIndex(String sessionStatusText) {
		String sessionStatusEnum = "";
		for (SessionStatus item : SessionStatus.values()) {
			if(item.getItemName().equalsIgnoreCase(sessionStatusText)) {
				sessionStatusEnum = item.getItemIndex();
			} 
		}
		return sessionStatusEnum;
	}
	
	public String getSessionTypeName() {
		String sessionTypeText = "";
		// A null subType skips the scan and returns "". The window-type, workflow, webtop and
		// module-type name lookups follow the same shape.
		if (this.subType != null) {
			for (SessionType item : SessionType.values()) {
				if(item.getItemIndex().equalsIgnoreCase(this.subType)) {
					sessionTypeText = item.getItemName();
				} 
			}
			return sessionTypeText;
		} else {
			return sessionTypeText;
		}
	}
	
	public String getDynamicIndexSwitchName() {
		String dynamicIndexSwitchText = null;
		for (DynamicIndexSwitching item : DynamicIndexSwitching.values()) {
			// Reads the first main-table entry, so the list must exist and be non-empty. Unlike
			// the other name lookups, it returns null rather than "" when no item matches.
			if (item.getItemIndex().equalsIgnoreCase(ControllerTableRelationship.get(0).dynIndexSwitching)) {
				dynamicIndexSwitchText = item.getItemName();
			}
		}
		return dynamicIndexSwitchText;
	}
	
	public String getSessionTypeIndex(String sessionTypeText) {
		String sessionTypeEnum = "";
		for (SessionType item : SessionType.values()) {
			// Reverse lookup from display name to index. For example, a name that equals no
			// SessionType item name returns "", which setSessionType then stores in subType.
			if(item.getItemName().equalsIgnoreCase(sessionTypeText)) {
				sessionTypeEnum = item.getItemIndex();
			} 
		}
		return sessionTypeEnum;
	}
	
	public String getWindowTypeName() {
		String windowTypeText = "";
		if (this.windowType != null){
			for (WindowType item : WindowType.values()) {
				if (item.getItemIndex().equalsIgnoreCase(this.windowType)) {
					windowTypeText = item.getItemName();
				} 
			}
			return windowTypeText;
		} else {
			return windowTypeText;
		}
	}
	
	public String getWindowTypeIndex(String windowTypeText) {
		String windowTypeEnum = "";
		for (WindowType item : WindowType.values()) {
			if (item.getItemName().equalsIgnoreCase(windowTypeText)) {
				windowTypeEnum = item.getItemIndex();
			} 
		}
		return windowTypeEnum;
	}	
	public String getWorkflowStatusName(String workflowStatusIndex) {
		String workflowStatusText = "";
		if (workflowStatusIndex != null) {
			for (WorkflowEnabled item : WorkflowEnabled.values()){
				if (item.getIndex().equalsIgnoreCase(workflowStatusIndex)){
					// Maps an index to the item description, not the item name.
					// getWorkflowStatusIndex reverses the mapping through the same description.
					workflowStatusText = item.getItemDescription();
				}
			}
			return workflowStatusText;
		} else {
			return workflowStatusText;
		}
	}
	
	public String getWorkflowStatusIndex(String workflowStatusText) {
		String workflowStatusEnum = "";
		for (WorkflowEnabled item : WorkflowEnabled.values()) {
			if (item.getItemDescription().equalsIgnoreCase(workflowStatusText)) {
				workflowStatusEnum = item.getIndex();
			} 
		}
		return workflowStatusEnum;
	}
	public String getWebtopStatusName(String webtopStatusIndex) {
		String webtopStatusText = "";
		if (webtopStatusIndex != null) {
			// Maps an index to its WebtopEnabled description, and getWebtopStatusIndex reverses
			// it. An unknown index gives "".
			for (WebtopEnabled item : WebtopEnabled.values()){
				if (item.getIndex().equalsIgnoreCase(webtopStatusIndex)){
					webtopStatusText = item.getItemDescription();
				}
			}
			return webtopStatusText;
		} else {
			return webtopStatusText;
		}
	}
	
	public String getWebtopStatusIndex(String webtopStatusText) {
		String webtopStatusEnum = "";
		for (WebtopEnabled item : WebtopEnabled.values()) {
			if (item.getItemDescription().equalsIgnoreCase(webtopStatusText)) {
				webtopStatusEnum = item.getIndex();
			} 
		}
		return webtopStatusEnum;
	}	
	public String getModuleTypeName() {
		String moduleTypeText = "";
		if (this.moduleType != null) {
			for (StandardScript item : StandardScript.values()) {
				if (item.getItemIndex().equalsIgnoreCase(this.moduleType)) {
					moduleTypeText = item.getItemName();
				} 
			}
			return moduleTypeText;
		} else {
			return moduleTypeText;
		}
	}
	
	
	public String getModuleTypeIndex(String moduleTypeText) {
		String moduleTypeEnum = "";
		for (StandardScript item : StandardScript.values()) {
			if (item.getItemName().equalsIgnoreCase(moduleTypeText)) {
				moduleTypeEnum = item.getItemIndex();
			} 
		}
		return moduleTypeEnum;
	}
	
	
	public StandardScript getStandardScriptEnum() {
		StandardScript standardScriptEnum  = null;
		for (StandardScript item : StandardScript.values()) {
			// Returns null when moduleType is null or matches no StandardScript index. Callers
			// must check before using the enum.
			if (item.getItemIndex().equalsIgnoreCase(this.moduleType)) {
				standardScriptEnum = item;
			} 
		}
		return standardScriptEnum;
	}
	
	
	public String getScriptTypeIndex(String scriptTypeText) {
		String scriptTypeEnum = "";
		for (ScriptType item : ScriptType.values()) {
			// Converts a ScriptType name to its index for setScriptType. No match gives "".
			if (item.getItemName().equalsIgnoreCase(scriptTypeText)) {
				scriptTypeEnum = item.getItemIndex();
			} 
		}
		return scriptTypeEnum;
	}
	
	public SessionCommand getStandardCommand(String aStartCommandCode){
		StandardCommand command = new StandardCommand(this);
		return command.getStandardCommand(aStartCommandCode);
	}
	
	public void setDefaultStandardCommand(boolean cleanAll, String aDefaultCommand){
		StandardCommand command = new StandardCommand(this);
		// cleanAll is passed through unchanged. Its effect on the other commands is decided by the
		// command helper.
		command.setDefaultCommand(cleanAll, aDefaultCommand);
	}
	
	public void setDefaultFormCommand(boolean cleanAll, String aDefaultCommand){
		FormCommand command = new FormCommand(this);
		command.setDefaultCommand(cleanAll, aDefaultCommand);
	}
	
	public void setStandardCommandsTree (StandardCommandGroup rootNode) {
		StandardCommand command = new StandardCommand(this);
		command.setStandardCommandsTree(rootNode);
	}
		
	public List<FormCommand> getFormCommands() {
		FormCommand command = new FormCommand(this);
		return command.getFormCommands();
	}
	
	public String getLastFormCommandPosition(){
		FormCommand command = new FormCommand(this);
		return command.getLastFormCommandPosition();
	}
	
		
	/**
	 * Fills the index nodes of the main table, each with its index fields,
	 * under the given root node.
	 */
	public void setMainTableIndexTree (final DR_Table drTable, final TableIndex rootNode) {
		// Each index of drTable becomes a TableIndex child of rootNode, labeled with the index
		// description. drTable.Index and each index's IndexColumn list must be non-null.
		List<Index> indices = drTable.Index;
		Iterator ii = indices.listIterator();
		while (ii.hasNext()){
			Index ix = (Index)ii.next();
			TableIndex tableIndex  = new TableIndex(ix.description);
			rootNode.addChild(tableIndex);
			
			List ic = ix.IndexColumn;
			Iterator icI = ic.listIterator();
			while (icI.hasNext()){
				IndexColumn icc = (IndexColumn)icI.next();
				// An index column with no matching table column adds no field. The index node is
				// still added, so it can end up empty.
				Column indexTableColumn = drTable.getColumn(icc.getColumn());
				if (indexTableColumn != null){
					List<ColumnRelationship> childFields = indexTableColumn.getColumnRelationship();
				
					// A column with relationships is expanded into its related columns. For
					// example, an index on plain column A and on column B related to B1 and B2
					// yields fields A, B1, B2. Each related column must exist in drTable, or
					// getName throws.
					if (childFields!=null) {
						Iterator childIterator = childFields.listIterator();
						while(childIterator.hasNext()){
							ColumnRelationship childField = (ColumnRelationship)childIterator.next();
							Column childColumn     = drTable.getColumn(childField.getColumn());
							IndexField indexField  = new IndexField(childColumn.getName());
							tableIndex.addChild(indexField);
						}
					} else {
						// A column without relationships is added under the column name held in
						// the index column's field.
						String columnName = icc.column;
						IndexField indexField  = new IndexField(columnName);
						tableIndex.addChild(indexField);
					}
				}
			}

		}
	}
	
	public void setFormCommandTree (TreeFormCommand rootNode) {
		FormCommand ctrCommand = new FormCommand(this);
		ctrCommand.setFormCommandTree(rootNode);
	}
		
	public void setReportRelationTree (ReportGroup rootNode) {
		ControllerReportRelationship ctrReportRelation = new ControllerReportRelationship(this);
		ctrReportRelation.setReportRelationTree(rootNode);
	}
	
	
	
	public void addReportRelation (ReportGroup rootNode, ReportRelation reportRel, String strGroup){
		ControllerReportRelationship ctrReportRelation = new ControllerReportRelationship(this);
		ctrReportRelation.addReportRelation(rootNode, reportRel, strGroup);
	}
	
	public void addControllerReportRelationship(ControllerReportRelationship ctrReportRel) {
		// Creates the list on first use. Duplicates are not checked, and the graph, satellite and
		// text-field adders behave the same way.
		if (ControllerReportRelationship == null) {
			ControllerReportRelationship = new ArrayList<ControllerReportRelationship>();
		}
			ControllerReportRelationship.add(ctrReportRel);
	}
	
	public void addControllerGraphRelationship(ControllerGraphRelationship ctrReportRel) {
		if (ControllerGraphRelationship == null) {
			ControllerGraphRelationship = new ArrayList<ControllerGraphRelationship>();
		}
		ControllerGraphRelationship.add(ctrReportRel);
	}
	
	public void addSatelliteRelation(ControllerSatelliteRelationship satelliteRelation){
		if (ControllerSatelliteRelationship == null){
			ControllerSatelliteRelationship = new ArrayList<ControllerSatelliteRelationship>();
		}
		ControllerSatelliteRelationship.add(satelliteRelation);
	}
	
	public void addTextField(TextField textField) {
		if (TextField == null) {
			TextField = new ArrayList<TextField>();
		}
		TextField.add(textField);
	}
	
	public void setChartRelationTree (ChartGroup rootNode) {
		ControllerGraphRelationship ctGraphRelation = new ControllerGraphRelationship(this);
		ctGraphRelation.setChartRelationTree(rootNode);
	}
	
	public void addChartRelation (ChartGroup rootNode, ChartRelation chartRel, String strGroup){
		ControllerGraphRelationship ctGraphRelation = new ControllerGraphRelationship(this);
		ctGraphRelation.addChartRelation(rootNode, chartRel, strGroup);
	}
	
	public String getFormCommandActivationText(String index){
		// Returns null when no FormCommandActivation item matches, while the reverse lookup below
		// returns "". getFormCommandTypeName follows the same null rule.
		String activationText = null; 
		for (FormCommandActivation item : FormCommandActivation.values()){
			if (item.getItemIndex().equalsIgnoreCase(index)){
				activationText = item.getItemName();
			}
		}
		return activationText;
	}
	
	public String getFormCommandActivationIndex(String commandActivation) {
		String commandActivationEnum = "";
		for (FormCommandActivation item : FormCommandActivation.values()) {
			if (item.getItemName().equalsIgnoreCase(commandActivation)) {
				commandActivationEnum = item.getItemIndex();
			} 
		}
		return commandActivationEnum;
	}
	
	public String getFormCommandTypeName(String index){
		String formCommandText = null; 
		for (FormCommandType item : FormCommandType.values()){
			if (item.getItemIndex().equalsIgnoreCase(index)){
				formCommandText = item.getItemName();
			}
		}
		return formCommandText;
	}
	
	public String getFormCommandTypeIndex(String commandType) {
		String formCommandEnum = "";
		for (FormCommandType item : FormCommandType.values()) {
			if (item.getItemName().equalsIgnoreCase(commandType)) {
				formCommandEnum = item.getItemIndex();
			} 
		}
		return formCommandEnum;
	}
	
	public void createUIScriptFile(IProject aProject, String currentUser) {
		// Gathers template values: date as yyyy-MM-dd, time as HH:mm, plus this controller's
		// description and name, the user, and the project's base version string.
		ProjectProperties projProps = ProjectProperties.instance(aProject);
		projProps.getApplicationBaseVRC();
		
		// Fallback text kept as the script when the template cannot be read.
		String script = "|* Script Template not found.";  
		ScriptTemplate st = new ScriptTemplate();
		st.setTemplateDirectory("ScriptTemplates");
		st.setDate(CommonFunctions.getCurrentDateTime("yyyy-MM-dd"));
		st.setTime(CommonFunctions.getCurrentDateTime("HH:mm"));
		st.setDescription(description);
		st.setName(name);
		st.setUser(currentUser);
		st.setVersion(projProps.getApplicationBaseVRC());
		try {
			// Any exception from template loading is logged with CLASS_ID and not rethrown.
			// Processing continues with the fallback text.
			script = st.getScriptFromTemplate(ScriptTemplateType.UI_Database);
		} catch (Exception e) {
			LNStudioCommonCorePlugin.createMessage("Unable to retrieve a UIScript Template", CLASS_ID, e);
		}
		// The module and source are created if missing, so the script always has a place to go.
		if (DR_Module==null){
			DR_Module = new DR_Module();
		}
		if (DR_Module.Source==null){
			DR_Module.Source = new Source();
		}
		String uiScript=name;
		// Module and source fields are overwritten from the controller, and the script is stored,
		// only when the name is non-empty. Otherwise the generated script is discarded.
		if((uiScript!=null) && (!uiScript.equalsIgnoreCase(""))){
			DR_Module.name 			= name;
			DR_Module.description 	= description;
			DR_Module.type			= "module";
			DR_Module.versionID		= versionID;
			
			DR_Module.Source.sourceName				= name;
			DR_Module.Source.sourceDescription 		= description;
			DR_Module.Source.sourceType 			= "1";
			DR_Module.Source.expressionLanguageType = "Baan4C";
			DR_Module.Source.sourceVersionID		= versionID;
			DR_Module.setScriptCode(script);
		}
		// Runs even when name is null or empty, so the UI script name always tracks the controller
		// name after this call.
		setUIScript(name);
	}
	
	/**
	 * @return the ControllerSatelliteRelationship
	 */
	public List<ControllerSatelliteRelationship> getControllerSatelliteRelationship() {
		return ControllerSatelliteRelationship;
	}
	/**
	 * @param controllerSatelliteRelationship the ControllerSatelliteRelationship to set
	 */
	public void setControllerSatelliteRelationship(
			List<ControllerSatelliteRelationship> controllerSatelliteRelationship) {
		ControllerSatelliteRelationship = controllerSatelliteRelationship;
	}
	/**
	 * @return the ControllerSynchronizedChildRelationship
	 */
	public ControllerSynchronizedChildRelationship getControllerSynchronizedChildRelationship() {
		return ControllerSynchronizedChildRelationship;
	}
	/**
	 * @param controllerSynchronizedChildRelationship the ControllerSynchronizedChildRelationship to set
	 */
	public void setControllerSynchronizedChildRelationship(
			ControllerSynchronizedChildRelationship controllerSynchronizedChildRelationship) {
		ControllerSynchronizedChildRelationship = controllerSynchronizedChildRelationship;
	}
	/**
	 * @return the objectLabel
	 */
	public String getObjectLabel() {
		// Returns "" for null. getObjectLabelReference below returns the same field and value.
		return objectLabel == null ? "" : objectLabel;
	}
	/**
	 * @return the objectLabel code
	 */
	public String getObjectLabelReference() {
		return objectLabel == null ? "" : objectLabel;
	}


	/**
	 * @param objectLabel the objectLabel to set
	 */
	public void setObjectLabel(String objectLabel) {
		this.objectLabel = objectLabel;
	}
	
	/**
	 * @return the defaultStartCommand
	 */
	public String getDefaultStartCommand() {
		return defaultStartCommand;
	}
	/**
	 * @param defaultStartCommand the defaultStartCommand to set
	 */
	public void setDefaultStartCommand(String defaultStartCommand) {
		// Stored as given, with no validation; setStartCommand writes "true" or "false" here.
		this.defaultStartCommand = defaultStartCommand;
	}
	
	
	/**
	 * @return the dR_Module
	 */
	public DR_Module getDR_Module() {
		return DR_Module;
	}
	
	/**
	 * @param dr_Module the dR_Module to set
	 */
	public void setDR_Module(DR_Module dr_Module) {
		// Replaces the module outright, so a null argument clears script, source and license data.
		// Later calls to setCompileFlags, the keyword setters, setProgramDescription, setLibraries
		// or setScriptType would then throw.
		DR_Module = dr_Module;
	}
	

	/**
	 * Add an attachment to the session.
	 * 
	 * @param tAttachment
	 *            - Attachment object to be added in the session
	 */
	public void createAttachment(Attachment tAttachment) {
		// Creates the attachment list on first use. The given object is appended without null or
		// duplicate checks.
		if (Attachment == null) {
			Attachment = new ArrayList<Attachment>();
		}
		Attachment.add(tAttachment);
	}
}
