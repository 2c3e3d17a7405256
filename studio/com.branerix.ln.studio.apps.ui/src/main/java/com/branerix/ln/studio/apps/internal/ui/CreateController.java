/*
 * Builds a session (DR_Controller) from the controller wizard page, stores it through
 * createInWorkspaceAndCM and deletes related labels if no file results. createNew fills the
 * controller and asks the BSE runtime for the highest tools interface version (maxTiv).
 * getSessionTypeIndex reads that value, so the lookup must happen first. setDRModule optionally
 * attaches a script module with its own source settings. A main table relationship is added only
 * when a main table name is given. The index helpers map display names to enum indexes.
 */
package com.branerix.ln.studio.apps.internal.ui;

import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.wizards.NewSwComponentWizard;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.ControllerTableRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Module;
import com.branerix.ln.studio.common.core.model.tde.concrete.Source;
import com.branerix.ln.studio.common.core.model.tde.concrete.StandardCommand;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import java.util.ArrayList;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

public class CreateController extends AbstractCreateLabeledComponent {
	/**
	 * Stays 0 when the runtime lookup fails, which makes getSessionTypeIndex treat UPrint as
	 * unsupported.
	 */
	private Integer maxTiv = 0;

	public CreateController(NewSwComponentWizard cw) {
		super(cw);
	}

	@Override
	protected IFile createComponent() throws CoreException {
		ProjectProperties projProp = ProjectProperties.instance(getComponentWizard().getProjectName());
		String compName = getComponentWizard().getComponentName();
		String compDescription = getComponentWizard().getComponentDescription();
		String mainTableName = getComponentWizard().getNewControllerPage().getMainTableName();
		String mainTableDesc = getComponentWizard().getNewControllerPage().getMainTableDescription();
		String windowType = getComponentWizard().getNewControllerPage().getWindowType();
		String sessionType = getComponentWizard().getNewControllerPage().getSessionType();
		String sessionIsMain = getComponentWizard().getNewControllerPage().getSessionIsMain();
		String moduleType = getComponentWizard().getNewControllerPage().getStandardScript();
		String scriptType = getComponentWizard().getNewControllerPage().getScriptType();
		// True when the page's standard-script value matches the No item name, ignoring case; only
		// then does createNew call setDRModule.
		boolean bStandardScript = getComponentWizard().getNewControllerPage().getStandardScript()
				.equalsIgnoreCase(FourglstudioEnums.StandardScript.No.getItemName());
		ArrayList<StandardCommand> lstStandardCommands = getComponentWizard().getNewControllerPage()
				.getLstStandardCommands();

		TDEProperties newSession = createNew(projProp, compName, compDescription, mainTableName, mainTableDesc,
				windowType, sessionType, sessionIsMain, bStandardScript, scriptType, lstStandardCommands, moduleType);

		IFile sessionFile = createInWorkspaceAndCM(newSession, projProp.getProject());
		// A null file means creation failed, so labels related to this component are removed
		// rather than left behind.
		if (sessionFile == null) {
			deleteRelatedLabels();
		}
		return sessionFile;
	}

	public TDEProperties createNew(ProjectProperties projProp, String componentName, String componentDescription,
			String mainTableName, String mainTableDescription, String windowType, String sessionType,
			String sessionIsMain, boolean bStandardScript, String scriptType,
			ArrayList<StandardCommand> lstStandardCommands, String moduleType) {
		DR_Controller controller = new DR_Controller();
		String vrc = projProp.getApplicationBaseVRC();

		controller.UIScript = "";
		// The name is lowercased before it is used as the session reference and for the max TIV
		// lookup, e.g. "MySession" becomes "mysession".
		controller.name = componentName.toLowerCase();
		IAppsBseRuntime bseRuntime = null;
		try {
			bseRuntime = AppsBseRuntimeFactory.createBseRuntime(projProp.getProject());
			// This must run before getSessionTypeIndex below; otherwise the UPrint check sees a
			// stale or zero version.
			maxTiv = bseRuntime.getMaxTIV(controller.name, true);
		} catch (CoreException e) {
			FourglstudioUiPlugin.logConnectionFailure(e, true);
		}
		controller.sessionReference = controller.name;
		controller.description = componentDescription;
		// Runs after name and description are set, because it reads both from the controller.
		setControllerDescriptionReference(controller, projProp.getProject());
		controller.type = "session";
		controller.versionID = vrc;
		controller.windowType = getWindowTypeIndex(windowType);
		controller.subType = getSessionTypeIndex(sessionType);
		controller.mainSession = sessionIsMain;
		controller.StandardCommand = lstStandardCommands;
		controller.moduleType = getModuleTypeIndex(moduleType);

		if (bStandardScript) {
			setDRModule(controller, projProp, scriptType);
		}

		// An empty name, in any case, leaves ControllerTableRelationship unset.
		if (!mainTableName.equalsIgnoreCase("")) {
			controller.ControllerTableRelationship = new ArrayList<ControllerTableRelationship>();
			// The list holds exactly one entry before the main table name and description are set
			// on the controller.
			controller.ControllerTableRelationship.add(new ControllerTableRelationship());

			controller.setMainTableName(mainTableName);
			controller.setMainTableDescription(mainTableDescription);
		}
		return controller;
	}

	/**
	 * With the NoEngine script type, the name and description come from the page; otherwise the
	 * session's own name and description are reused. UIScript is set to the same name, so the
	 * session points at its module.
	 */
	private void setDRModule(DR_Controller controller, ProjectProperties projProp, String scriptType) {
		String programScriptName = "";
		String programScriptDescription = "";

		if (scriptType.equalsIgnoreCase(FourglstudioEnums.ScriptType.NoEngine.getItemName())) {
			programScriptName = getComponentWizard().getNewControllerPage().getScriptName();
			programScriptDescription = getComponentWizard().getNewControllerPage().getScriptDescription();
		} else {
			programScriptName = controller.name;
			programScriptDescription = controller.description;
		}

		controller.DR_Module = new DR_Module();
		controller.DR_Module.name = programScriptName;
		controller.UIScript = programScriptName;
		controller.DR_Module.description = programScriptDescription;
		controller.DR_Module.type = "module";
		controller.DR_Module.versionID = controller.versionID;

		controller.DR_Module.Source = new Source();
		controller.DR_Module.Source.setLibraryTypeName(scriptType);
		controller.DR_Module.setScriptCode(
				getScript(getScriptTemplateType(scriptType), projProp, programScriptName, programScriptDescription));
		controller.DR_Module.Source.sourceName = programScriptName;
		controller.DR_Module.Source.sourceDescription = programScriptDescription;
		// This match is exact and case-sensitive, unlike the equalsIgnoreCase check above. If no
		// item matches, sourceType is left unset.
		for (FourglstudioEnums.ScriptType fca : FourglstudioEnums.ScriptType.values()) {
			if (fca.getItemName().equals(scriptType)) {
				controller.DR_Module.Source.sourceType = fca.getItemIndex();
			}
		}
		controller.DR_Module.Source.expressionLanguageType = "Baan4C";
		controller.DR_Module.Source.sourceVersionID = controller.versionID;
		try {
			IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory.createBseRuntime(projProp.getProject());
			// The version is looked up for the module name, separately from the session's maxTiv.
			// On a connection failure it is logged and the module gets no tools interface version.
			Integer mTiv = bseRuntime.getMaxTIV(controller.getDR_Module().getName(), true);
			controller.DR_Module.setToolsInterfaceVersion(String.valueOf(mTiv));
		} catch (CoreException e) {
			FourglstudioUiPlugin.logConnectionFailure(e, true);
		}
	}

	/**
	 * Scans every item, so the last case-insensitive match wins. Unknown text yields "".
	 */
	public String getWindowTypeIndex(String windowTypeText) {
		String windowTypeEnum = "";
		for (FourglstudioEnums.WindowType fca : FourglstudioEnums.WindowType.values()) {
			if (fca.getItemName().equalsIgnoreCase(windowTypeText)) {
				windowTypeEnum = fca.getItemIndex();
			}
		}
		return windowTypeEnum;

	}

	public String getSessionTypeIndex(String sessionTypeText) {
		// For example, text matching UPrint gives the Update index when maxTiv is 1700, and the
		// UPrint index when maxTiv is 1800.
		boolean uPrintSupported = maxTiv >= 1800;
		String sessionTypeEnum = "";
		for (FourglstudioEnums.SessionType fca : FourglstudioEnums.SessionType.values()) {
			if (fca.getItemName().equalsIgnoreCase(sessionTypeText)) {
				// 'UPrint' needs tools interface version 1800 or higher, otherwise fall back to 'Update'
				if (!uPrintSupported && fca.equals(FourglstudioEnums.SessionType.UPrint)) {
					sessionTypeEnum = FourglstudioEnums.SessionType.Update.getItemIndex();
				} else {
					sessionTypeEnum = fca.getItemIndex();
				}
			}
		}
		return sessionTypeEnum;

	}

	/**
	 * Works like getWindowTypeIndex, but over the StandardScript items.
	 */
	public String getModuleTypeIndex(String moduleTypeText) {
		String moduleTypeEnum = "";
		for (FourglstudioEnums.StandardScript fca : FourglstudioEnums.StandardScript.values()) {
			if (fca.getItemName().equalsIgnoreCase(moduleTypeText)) {
				moduleTypeEnum = fca.getItemIndex();
			}
		}
		return moduleTypeEnum;

	}

	// Function to set description reference for a label and label-context-type
	// description
	private void setControllerDescriptionReference(DR_Controller tdeController, IProject project) {
		// The session's description and lowercased name are passed with an empty third text and
		// this reference limit.
		int maxRefIndex = 3;
		String labelContextTypeIndex = FourglstudioEnums.LabelContextType.description.getIndex(); // Keep it as
																								// 'description'
																								// all the time
		setDescriptionReference(tdeController, project, labelContextTypeIndex, tdeController.description,
				tdeController.name, "", maxRefIndex);
	}
}
