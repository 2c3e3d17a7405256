/*
 * Checks one controller (session) definition and records each finding as a Problem in the
 * inherited m_problems list. The constructor runs the whole check at once, and validate() then
 * calls the individual checks in a fixed order. Labels, tables and domains are looked up in the
 * shared RelatedComponents cache. Satellite and reference sessions are looked up with a live
 * component browse on a CM store built for m_Project. Most checks first clear the problems of
 * their own ProblemOrigin and then add new ones, so calling one public check again replaces only
 * its own findings. Form definition findings are also mirrored as workspace markers on the
 * controller's properties file.
 */
package com.branerix.ln.studio.apps.core.validation;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.erpln.jca.bdeclient.BdeFilter.Expression;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.connectivity.RequiredStudioCapabilities;
import com.branerix.ln.studio.common.core.FourglstudioEnums.DataType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormCommandCategory;
import com.branerix.ln.studio.common.core.FourglstudioEnums.LabelContextType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.MessageType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.StandardScript;
import com.branerix.ln.studio.common.core.cache.FourglDomain;
import com.branerix.ln.studio.common.core.cache.FourglTable;
import com.branerix.ln.studio.common.core.cache.FourglTableField;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.cm.proxies.CmBrowseComponents;
import com.branerix.ln.studio.common.core.model.tde.concrete.ControllerSatelliteRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Label;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormCommand;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormField;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormGroup;
import com.branerix.ln.studio.common.core.model.tde.concrete.LabelVariant;
import com.branerix.ln.studio.common.core.model.tde.concrete.ModuleRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.PhysicalFormLayout;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.model.tde.concrete.TextField;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * The Controller Validator class
 */
public class ValidateController extends ValidateTDE implements IValidateTDE {
	/**
	 * The controller under check, set once in the constructor. Nearly every check reads it, and
	 * its first two name characters serve as the package code in the question, label and form
	 * definition checks.
	 */
	private DR_Controller mController;
	/**
	 * Shared lookup cache for labels, tables and domains. fillRelatedComponents loads the form
	 * definition labels into it before the group and field validators read it.
	 */
	private RelatedComponents mRelatedComponents;
	private final static int BROWSE_GET_LIGHT = 5; // browse mode passed to browseComponents

	/**
	 * Both fields are assigned before validateComponent runs, because the checks it triggers read
	 * them. While the super constructor runs, both fields are still null, so that constructor
	 * cannot rely on them.
	 */
	ValidateController(DR_Controller tdeController, RelatedComponents relatedComponents) throws CoreException {

		super(tdeController);

		// Use the provided cache of related components
		mRelatedComponents = relatedComponents;

		mController = tdeController;
		validateComponent(tdeController);
		validateComplete();
	}

	@Override
	protected void validate() throws CoreException {

		// The name must not be null. An empty name is reported, but a name of only spaces passes
		// because the name is not trimmed.
		validateName(mController.name);

		validateTIV();

		validateModuleRelationships();

		// Validate Descriptions
		validateLabelOfObject(mController.getObjectLabel());

		// The form definition is checked only when the controller has a Form, the
		// OldFormDefinition system property is unset, and the development-time repository reports
		// support for form definitions.
		if (validateFormDefinitionIsApplicable()) {
			validateFormDefinition(mController.Form.PhysicalFormLayout);
		}

		// validate FormCommands
		validateFormCommands(mController.getFormCommands());

		// Validate Text Fields
		validateTextFields(mController.getTextFields());

		// Validate SatelliteSessions
		validateSatelliteSessions(mController.getSatelliteRelations());
		// This must run after validateSatelliteSessions, which clears every SatSession problem at
		// its start. In the other order, the duplicate and self-link problems would be wiped.
		validateDuplicate(mController.ControllerSatelliteRelationship);

		// Validate Reference Session
		validateReferenceSession();

		// Validate Main Table
		mainTableExists(mController.getMainTableName());

		// Validate SynchronizedSession
		if (mController.ControllerSynchronizedChildRelationship != null
				&& mController.ControllerSynchronizedChildRelationship.name != null
				&& !"".equals(mController.ControllerSynchronizedChildRelationship.name.trim())) {
			// A synchronized dialog is checked only when the relationship exists and its name is
			// not blank.
			validateSyncDialog(mController.ControllerSynchronizedChildRelationship.name);
		}

	}

	/**
	 * Any value of the OldFormDefinition system property switches the form definition check off,
	 * whatever the repository supports.
	 */
	private boolean validateFormDefinitionIsApplicable() {
		if (mController.Form == null) {
			return false;
		}
		if (System.getProperty("OldFormDefinition") != null) {
			return false;
		}
		ProjectProperties projectProperties = ProjectProperties.instance(m_Project);
		if (!FourglStudioCapabilities.Capability.supportsFormDefinition.hasCapability(projectProperties.getDevelopmentTimeRepositoryAddress())) {
			return false;
		}
		return true;
	}

	/**
	 * Clears earlier SessionName problems first, so the one that remains reflects the current
	 * name.
	 */
	public void validateName(String name) {
		removeProblems(ProblemOrigin.SessionName);
		if (name.equalsIgnoreCase("")) {
			Problem problem = new Problem(ProblemOrigin.SessionName);
			problem.setProblemText(Messages.getString("ValidateController.nameMandatory"));
			problem.setSolutionHint(Messages.getString("ValidateController.nameHint"));
			m_problems.add(problem);
		}
	}

	/**
	 * The tools interface version is checked only when the controller has a module and its
	 * standard script enum is StandardScript.No. The base overload receives the module's version
	 * and name plus the fixed flag true.
	 */
	public void validateTIV() throws CoreException {
		if (mController.DR_Module != null
				&& mController.getStandardScriptEnum() != null
				&& mController.getStandardScriptEnum() == StandardScript.No) {
			validateTIV(mController.DR_Module.getToolsInterfaceVersion(),
					mController.DR_Module.getName(), true);
		}
	}

	@Override
	public String validateSourceID() {
		// Without a module this returns the empty string and runs no check. Otherwise it returns
		// the base result for the module's source ID.
		String idName = "";
		if (mController.DR_Module != null) {
			return validateSourceID(mController.DR_Module
					.getSourceID());
		}
		return idName;
	}

	@Override
	public String validateObjectID() {
		// Same pattern as validateSourceID, using the module's object ID.
		String idName = "";
		if (mController.DR_Module != null) {
			return validateObjectID(mController.DR_Module
					.getObjectID());
		}
		return idName;
	}

	/**
	 * Clears the module relationship problems even when there is no module, so stale findings go
	 * away once the module is removed.
	 */
	public void validateModuleRelationships() {
		removeProblems(ProblemOrigin.ModuleRel);
		if (mController.DR_Module != null) {
			validateModuleRelationships(mController.DR_Module);
		}
	}

	/**
	 * An empty question is skipped entirely. Otherwise two independent checks run: the base
	 * existence check, and a package check that needs the controller name to have at least two
	 * characters.
	 */
	public void validateQuestion(String question) {
		if (question.length() == 0)
			return;
		validateComponentExists(question,
				ComponentFileType.Question,
				ProblemOrigin.QuestionName, null);
		// The package check compares the first two characters, ignoring case. For example,
		// controller "abxyz" with question "abq01" passes, while "cdq01" is reported. A question
		// of two characters or fewer is always reported, even when its characters match.
		if (question.length() > 2
				&& question.substring(0, 2).equalsIgnoreCase(
						mController.name.substring(0, 2))) {
		} else {
			Problem problem = new Problem(ProblemOrigin.QuestionName);
			problem.setProblemText("Invalid package code for Question "
					+ question);
			problem.setSolutionHint("Check the package of this component with the package of the Question");
			m_problems.add(problem);
		}
	}

	/**
	 * The conditions read the controller's own main table name and description reference; the
	 * parameter is used only as the name to look up. The existence check runs only when a main
	 * table is set and its description reference is blank. The description reference must not be
	 * null. In every other case the method returns the empty string.
	 */
	public String mainTableExists(String mainTableName) {
		if (mController.getMainTableName() != null
				&& !mController.getMainTableName().equalsIgnoreCase("")
				&& (mController.getMainTableDescriptionReference().trim().equalsIgnoreCase(""))) {
			return validateComponentExists(mainTableName,
					ComponentFileType.Table, ProblemOrigin.TableName,
					"Check the Sessions' Main Table name.");
		}
		return "";
	}

	/**
	 * Clears all TextField problems, then checks each row with its trimmed name and description.
	 * The list index is passed as the row so each problem carries its row.
	 */
	public void validateTextFields(List<TextField> textFields) {
		removeProblems(ProblemOrigin.TextField);
		if (textFields != null) {
			for (int i = 0; i < textFields.size(); i++) {
				TextField textField = textFields.get(i);
				validateTextField(textField.getName().trim(),
						textField.getDescription().trim(), i);
			}
		}
	}

	public void validateSatelliteSessions(
			List<ControllerSatelliteRelationship> satRels) {
		removeProblems(ProblemOrigin.SatSession);
		if (satRels != null) {
			for (int i = 0; i < satRels.size(); i++) {
				ControllerSatelliteRelationship satteliteRel = satRels.get(i);
				validateSatelliteSession(satteliteRel.getName().trim(), i);
			}
		}
	}

	/**
	 * Returns the description to show for one text field row and reports the row when the field
	 * does not resolve to a Text-domain table field.
	 */
	public String validateTextField(String textFieldName,
			String textFieldDescriptionCurrent, int row) {
		removeProblems(ProblemOrigin.TextField, row);
		String tableName = "";
		String tableFieldName = "";
		String textFieldDescription = "";
		boolean validTextField = false;
		int length = textFieldName.length();
		// Names longer than 7 characters are split into the first 8 characters as the table and
		// the last 4 as the field. For example, "abcde001.desc" gives table "abcde001" and field
		// "desc". Shorter names leave both parts empty, so the lookups find nothing and the row is
		// reported.
		if (textFieldName.length() > 7) {
			tableName = textFieldName.substring(0, 8);
			tableFieldName = textFieldName.substring(length - 4, length);
		}

		// A row that already has a description is returned as it is, with no lookup and no
		// problem. Because its old row problems were removed just above, those problems are
		// cleared too.
		if (!textFieldDescriptionCurrent.equals("")) {
			return textFieldDescriptionCurrent;
		}

		// Find table
		FourglTable table = mRelatedComponents.getRelatedTableWithDetails(tableName);
		FourglTableField tableField = null;

		if (table != null ) {
			// Find field in Table
			tableField = table.getTableFields().get(tableFieldName);
			if (tableField != null) {
				// Find domain of the field
				FourglDomain domain = mRelatedComponents.getRelatedDomain(tableField.getDomain());
					// The field counts as valid only when its domain resolves and the domain's
					// data type equals the Text item name, ignoring case.
					if (domain != null
							&& domain.getDatatype().equalsIgnoreCase(
									DataType.Text.getItemName())) {
						validTextField = true;
					}
			}
		}
		if (validTextField && tableField != null && tableField.getName() != null) {
			textFieldDescription = tableField.getDescription().trim();
		}
		if (validTextField == false) {
			createTextFieldProblem(row, textFieldName);
		}

		return textFieldDescription;
	}

	/**
	 * Returns the satellite session's description as found by a component browse, or the empty
	 * string. A missing project or a blank name returns the empty string and reports nothing.
	 */
	public String validateSatelliteSession(String satSessionName, int row) {
		removeProblems(ProblemOrigin.SatSession, row);
		ICMStore cmStore = null;
		String satelliteDescription = "";
		if (m_Project != null && satSessionName != null
				&& !satSessionName.trim().equalsIgnoreCase("")) {
			cmStore = CMFactory.createCMStore(m_Project);

			if (satSessionName.length() > 1) {
				ProjectProperties pp = ProjectProperties.instance(m_Project);
				// A session from a read-only package is reported, but the lookup still continues,
				// so its description can still be returned.
				if (pp.isPackageReadonly(satSessionName.substring(0, 2))) {
					createSatelliteProblem(row, String.format(
									"Session %s is not allowed as a satellite as it is a standard application component.",
									satSessionName));
				}
			}

			try {
				// The browse uses the first two characters of the name as the package. A
				// one-character name makes substring throw inside the try, which is caught and
				// reported.
				CmBrowseComponents browseComponents = cmStore
						.browseComponents(
								ComponentFileType.Session.getItemType(),
								satSessionName.substring(0, 2), satSessionName,
								BROWSE_GET_LIGHT);
				browseComponents.setDefaultSelectionAndFilter();

				BdeFilter filter = browseComponents.getFilter();
				Expression alloweWindowTypeListFilterExpression = null;

				String[] allowedWindowTypeList = new String[] { "6" };

				// The loop ORs one equality comparison on DR_Controller.windowType per allowed
				// value. With the single value listed here, only the first-branch comparison is
				// built.
				for (int i = 0; i < allowedWindowTypeList.length; i++) {
					if (i == 0) {
						alloweWindowTypeListFilterExpression = filter
								.createComparisonEqual(
										"DR_Controller.windowType",
										allowedWindowTypeList[i].toString());
					} else {
						alloweWindowTypeListFilterExpression = filter
								.createLogicalOr(
										filter.createComparisonEqual(
												"DR_Controller.windowType",
												allowedWindowTypeList[i]
														.toString()),
										alloweWindowTypeListFilterExpression);
					}
				}

				// ANDs the window type condition onto the default result filter, so only sessions
				// of an allowed window type come back.
				browseComponents.setResultFilterExpression(browseComponents
						.getFilter().createLogicalAnd(
								browseComponents.getResultFilterExpression(),
								alloweWindowTypeListFilterExpression));

				Document browseResponse = browseComponents.execute()
						.getResponseMessageDataAreaAsDocument();

				if (browseResponse != null) {
					// Takes the text of the first description element in the response. A missing
					// element or one with no child leaves the description empty.
					Node nDescription = browseResponse.getElementsByTagName(
							"description").item(0);
					if (nDescription != null
							&& nDescription.getFirstChild() != null) {
						satelliteDescription = nDescription.getFirstChild()
								.getNodeValue();

					}
				}

			} catch (Exception e) {
				createSatelliteProblem(row, "Unable to find Satellite Session: "
						+ satSessionName);

			}
			// An empty description is reported here as well. A failed browse therefore produces
			// two SatSession problems for the same row: the one from the catch and this one.
			if (satelliteDescription.trim().equalsIgnoreCase("")) {
				createSatelliteProblem(row, "Session " + satSessionName
						+ " does not exist or is not of type List Window.");
			}

		}
		return satelliteDescription;
	}

	/**
	 * Clears FormCommand problems, and LabelName problems when a project is set, before checking
	 * every command.
	 */
	public void validateFormCommands(List<FormCommand> formCommands) {
		removeProblems(ProblemOrigin.FormCommand);
		if (m_Project != null) {
			removeProblems(ProblemOrigin.LabelName);
		}
		if (formCommands != null) {
			List<Problem> labelProblems = new ArrayList<Problem>();
			for (int i = 0; i < formCommands.size(); i++) {
				FormCommand formCommand = formCommands.get(i);
				validateFormCommand(formCommand, i);
				// validateLabel clears every LabelName problem at its start, which would erase the
				// previous command's finding. Moving each command's label problems into a side
				// list, and adding them back after the loop, keeps one finding per failing
				// command.
				labelProblems.addAll(getProblems(ProblemOrigin.LabelName));
				removeProblems(ProblemOrigin.LabelName);
			}
			m_problems.addAll(labelProblems);
			// Category rules span the whole list, so they run once after every command has been
			// checked.
			validateSpecialCategories(formCommands);
		}
	}

	// Validate Session Reference
	public DR_Controller validateReferenceSession() {
		// Returns null without a project. Otherwise it returns a new DR_Controller holding the
		// referenced session's name, description, description reference and UI script; the text
		// fields stay empty when nothing is found. The session reference must not be null.
		if (m_Project == null) {
			return null;
		}
		removeProblems(ProblemOrigin.RefSession);
		ICMStore cmStore = null;
		DR_Controller tdeRefSession = new DR_Controller();

		String refDescription = "";
		String refDescriptionRef = "";
		String uiScript = "";
		String sessRef = mController.getSessionReference();

		// A session that references itself, ignoring case and surrounding spaces, takes these
		// values from the controller itself and needs no lookup.
		if (sessRef.trim().equalsIgnoreCase(mController.name.trim())) {
			refDescription = mController.description;
			refDescriptionRef = mController.descriptionReference;
			uiScript = mController.getUIScript();
		} else {

			if (sessRef.trim().equalsIgnoreCase("")
					|| sessRef.trim().equalsIgnoreCase(
							mController.name.trim())) {
				// A blank reference means the UI script has no owner. It is reported against the
				// controller's own name.
				if (sessRef.trim().equalsIgnoreCase("")) {
					createSessionRefProblem(mController.name.trim(),
							"Ownership of the UI-script has not been set. Run ttadv2930m000 to assign ownership and recover this session.");
				}
			} else {
				cmStore = CMFactory.createCMStore(m_Project);
				try {
					CmBrowseComponents browseComponents = cmStore
							.browseComponents(
									ComponentFileType.Session.getItemType(),
									sessRef.substring(0, 2), sessRef,
									BROWSE_GET_LIGHT);
					browseComponents.setDefaultSelectionAndFilter();
					// onlyOwners=yes limits the result to owning sessions. The two extra
					// selections add the description reference and UI script to the response so
					// they can be read below.
					browseComponents.addInputControllingAttribute("onlyOwners",
							"yes");
					browseComponents.addSelection("descriptionReference");
					browseComponents.addSelection("UIScript");

					Document browseResponse = browseComponents.execute()
							.getResponseMessageDataAreaAsDocument();

					if (browseResponse != null) {
						Node nDescription = browseResponse.getElementsByTagName("description").item(0);
						Node nDescriptionRef = browseResponse.getElementsByTagName("descriptionReference").item(0);
						Node nUIScript = browseResponse.getElementsByTagName("UIScript").item(0);

						if (nDescription != null && nDescription.getFirstChild() != null) {
							refDescription = nDescription.getFirstChild().getNodeValue();
						}

						if (nDescriptionRef != null && nDescriptionRef.getFirstChild() != null) {
							refDescriptionRef = nDescriptionRef.getFirstChild().getNodeValue();
						}

						if (nUIScript != null && nUIScript.getFirstChild() != null) {
							uiScript = nUIScript.getFirstChild().getNodeValue();
						}
					}

				} catch (Exception e) {
					createSessionRefProblem(sessRef,
							"Unable to find Reference Session: " + sessRef);
				}

				// An empty description means the session was missing or is not an owner. As with
				// satellites, a failed browse adds this problem on top of the one from the catch.
				if (refDescription.trim().equalsIgnoreCase("")) {
					createSessionRefProblem(sessRef, "Session " + sessRef
							+ " does not exist or is not owner.");
				}
			}
		}

		tdeRefSession.setSessionName(sessRef);
		tdeRefSession.setSessionDescription(refDescription);
		tdeRefSession.setSessionReference(refDescriptionRef);
		tdeRefSession.setUIScript(uiScript);
		return tdeRefSession;
	}

	// Create session reference problem in the problem view
	private void createSessionRefProblem(String sessRef, String problemText) {
		Problem problem = new Problem(ProblemOrigin.RefSession);
		problem.setProblemText(problemText);
		problem.setSolutionHint("Check the SessionReference");
		m_problems.add(problem);
	}

	/**
	 * A null or empty reference returns null without running any check or clearing old
	 * LabelOfObject problems. Otherwise the label is looked up in its description context.
	 */
	public String validateLabelOfObject(String descReference) {
		if (descReference != null) {
			if (!descReference.isEmpty()) {
				return validateLabel(descReference, LabelContextType.description,
						ProblemOrigin.LabelOfObject);
			}
		}
		return null;
	}

	/**
	 * Validates the form definition of the controller
	 */
	private void validateFormDefinition(PhysicalFormLayout physicalFormLayout) {
		fillRelatedComponents(physicalFormLayout);
		validateGroups(physicalFormLayout);
		validateFields(physicalFormLayout);
		updateResourceMarkers(getProblems(ProblemOrigin.FormDefinition));
	}

	/**
	 * Fills the caches with the related labels. Only fills the related components of the current PhysicalFormLayout.
	 * @param physicalFormLayout the form definition to fill the related components for
	 */
	private void fillRelatedComponents(PhysicalFormLayout physicalFormLayout) {
		if (physicalFormLayout == null) {
			return;
		}
		Set<String> labelCodes = new HashSet<String>();
		Set<String> messageCodes = new HashSet<String>();
		if (physicalFormLayout.getFormGroup() != null) {
			for (FormGroup fg : physicalFormLayout.getFormGroup()) {
				if (!fg.groupHeader.isEmpty()) {
					labelCodes.add(mController.name.substring(0, 2) + fg.groupHeader);
				}
			}
		}
		if( physicalFormLayout.getFormField() != null){
			for (FormField ff : physicalFormLayout.getFormField()) {
				if (!ff.fieldLabel.isEmpty()) {
					labelCodes.add(mController.name.substring(0, 2) + ff.fieldLabel);
				}
				if (!ff.message.isEmpty()) {
					messageCodes.add(mController.name.substring(0, 2) + ff.message);
				}
			}
		}
		mRelatedComponents.loadRelatedLabels(labelCodes);
	}

	/**
	 * Update markers on the controller for the provided list of problems
	 * 
	 * @param problems
	 *            list of problems which should be markers
	 */
	private void updateResourceMarkers(final List<Problem> problems) {
		try
		{
			IWorkspaceRunnable run = new IWorkspaceRunnable() {
				@Override
				public void run(IProgressMonitor monitor)
						throws CoreException {
					if(mController != null && mController.getTDEPropertiesFile() != null && mController.getTDEPropertiesFile().getFile() instanceof IResource){
						IResource resource = (IResource) (mController.getTDEPropertiesFile().getFile());
	
						// Nothing is changed while the workspace tree is locked.
						if(resource.getWorkspace().isTreeLocked()) {
							return;
						}
	
						List<IMarker> markers = new ArrayList<IMarker>(Arrays.asList(resource.findMarkers(
								"com.branerix.ln.studio.apps.core.formdefinitionproblemmarker", false, IResource.DEPTH_ZERO)));
						IMarker matchingMarker;  
						for (Problem problem : problems) {
							matchingMarker = null;
							for (IMarker marker : markers) {
								if (problemObjectToString(problem.getProblemObject()).equals(marker.getAttribute("problemObject")) //$NON-NLS-1$
										&& problem.getProblemIndex() == (Integer)(marker.getAttribute("problemField"))) { //$NON-NLS-1$
									matchingMarker = marker;
									break;
								}
							}
	
							if (matchingMarker != null) {
								// Removing a matched marker means it cannot match a second
								// problem, and it leaves the list holding only stale markers,
								// which are deleted after the loop.
								markers.remove(matchingMarker);
							} else {
	
								IMarker marker = resource.createMarker("com.branerix.ln.studio.apps.core.formdefinitionproblemmarker");
								marker.setAttribute("problemObject", problemObjectToString(problem.getProblemObject()));
								marker.setAttribute("problemField", problem.getProblemIndex());
								// Problems default to error severity; only those typed
								// MessageType.warning become warning markers.
								int severity = IMarker.SEVERITY_ERROR;
								if (problem.getProblemType().equals(MessageType.warning)){
									severity = IMarker.SEVERITY_WARNING;
								}
								marker.setAttribute("severity", severity);
								marker.setAttribute("location", "Form Definition");
								marker.setAttribute("message", problem.getProblemText());
							}
						}
	
						for (IMarker marker: markers) {
							marker.delete();
						}
					}
				}
			};
			run.run(null);
		} catch (CoreException e) {

		}
	}

	/**
	 * Builds the key stored in the marker's problemObject attribute. For example, a FormGroup with
	 * groupID 3 gives "FormGroup:3" and a FormField with sequenceNumber 7 gives "FormField:7". Any
	 * other object type gives the empty string.
	 */
	private String problemObjectToString(Object problemObject){
		if (problemObject instanceof PhysicalFormLayout) {
			return "PhysicalFormLayout";
		}
		if (problemObject instanceof FormGroup) {
			return "FormGroup:" + ((FormGroup)problemObject).groupID;
		}
		if (problemObject instanceof FormField) {
			return "FormField:" + ((FormField)problemObject).sequenceNumber;
		}
		return "";
	}

	/**
	 * Validates all the form groups in the form definition
	 */
	private void validateGroups(PhysicalFormLayout physicalFormLayout) {
		if (physicalFormLayout != null && physicalFormLayout.getFormGroup() != null) {
			for (FormGroup fg : physicalFormLayout.getFormGroup() ) {
				ValidateFormGroup vfg = new ValidateFormGroup(this, mRelatedComponents, mController, fg);
				removeProblems(ProblemOrigin.FormDefinition, fg);
				vfg.validate();
			}
		}
	}

	/**
	 * Validates all the form fields in the form definition
	 */
	private void validateFields(PhysicalFormLayout physicalFormLayout) {
		if (physicalFormLayout != null && physicalFormLayout.getFormField() != null) {
			for (FormField ff : physicalFormLayout.getFormField() ) {
				ValidateFormField vff  = new ValidateFormField(this, mRelatedComponents, mController, ff);
				removeProblems(ProblemOrigin.FormDefinition, ff);
				vff.validate();
			}
		}
	}

	/**
	 * Null or empty returns null with no check. Otherwise the label is looked up in the form
	 * command context and any problem is recorded under LabelName.
	 */
	public String validateFormCommandLabel(String descReference) {
		if (descReference != null) {
			if (!descReference.isEmpty()) {
				return validateLabel(descReference, LabelContextType.form_cmd,
						ProblemOrigin.LabelName);
			}
		}
		return null;
	}

	/**
	 * Without a project this returns the empty string and reports nothing. Otherwise it clears the
	 * origin's problems and resolves the label.
	 */
	private String validateLabel(String descReference,
			LabelContextType labelContext, ProblemOrigin origin) {
		if (m_Project == null) {
			return "";
		}
		removeProblems(origin);
		DR_Label labelTDE = null;
		String labelDescription = null;
		String packageCode = mController.name.length() > 1 ? mController.name.substring(0, 2)
				: null;
		String labelPackage = descReference.length() > 1 ? descReference
				.substring(0, 2) : null;

		// The check applies only when both the controller name and the reference have at least two
		// characters. For example, controller "abxyz" with reference "cdlbl" compares "ab" with
		// "cd", reports a cross-package problem suggesting 'ab', and returns null without any
		// lookup.
		if (labelPackage != null && packageCode != null
				&& !packageCode.equalsIgnoreCase(labelPackage)) {
			createCrossPackageLabelProblem("" + packageCode, origin);
			return null;
		}
		try {
			labelTDE = (DR_Label) mRelatedComponents.getRelatedTDEFromCache(ComponentFileType.Label,
					descReference);

			if (labelTDE != null) {
				if (labelTDE.LabelVariant != null) {
					// The first variant whose context equals the requested context index gives the
					// description; any later matches are ignored.
					for (LabelVariant variant : labelTDE.LabelVariant) {
						if (labelContext.getIndex().equals(variant.context)) {
							labelDescription = variant.description;
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			// label not found; reported below
		}
		// A missing label, a missing variant, or any exception in the lookup all end here. Each
		// produces one problem and a null result.
		if (labelDescription == null) {
			createLabelProblem(descReference, origin, labelContext);
		}

		return labelDescription;
	}

	/**
	 * Looks for a short form command label, meaning a variant of 17 characters or fewer, and
	 * returns it or the empty string. Default commands report under DefaultCommand and other
	 * commands under LabelName, and only that origin is cleared. The default flag must not be
	 * null.
	 */
	public String validateFormCommandShortLabel(FormCommand formCommand) {
		String descReference = formCommand.getDescriptionReference();

		if (descReference != null)
			if (!descReference.equals("")) {
				ProblemOrigin problemOrig = null;

				if (formCommand.getDefaultCommand().equalsIgnoreCase("true")) {
					problemOrig = ProblemOrigin.DefaultCommand;
				} else {
					problemOrig = ProblemOrigin.LabelName;
				}

				removeProblems(problemOrig);

				DR_Label labelTDE = null;
				String labelDescription = null;

				try {
					labelTDE = (DR_Label) mRelatedComponents.getRelatedTDEFromCache(ComponentFileType.Label,
							descReference);

					if (labelTDE != null) {
						if (labelTDE.LabelVariant != null) {
							for (LabelVariant variant : labelTDE
									.LabelVariant) {
								// The length is parsed as an integer. A non-numeric length throws,
								// which ends the whole scan, so later variants are not examined.
								// For example, form command variants of length 30 and then 15
								// select the second one.
								if (LabelContextType.form_cmd.getIndex()
										.equals(variant.context)
										&& Integer.parseInt(variant.length) <= 17) {
									labelDescription = variant.description;
									break;
								}
							}
						}
					}
				} catch (Exception e) {
					// short label not found; reported below
				}
				// A missing short label is a warning rather than an error, and the caller gets the
				// empty string instead of null.
				if (labelDescription == null) {
					createShortLabelWarning(formCommand.getDescription(),
							problemOrig);
					labelDescription = "";
				}

				return labelDescription;
			}

		return "";
	}

	private void createLabelProblem(String descRef, ProblemOrigin origin,
			LabelContextType labelContext) {
		Problem problem = new Problem(origin);
		problem.setProblemText(String.format(
				"Unable to find Label %1$s with context %2$s", descRef,
				labelContext.getItemDescription()));
		problem.setSolutionHint("Check the Label Code");
		m_problems.add(problem);
	}

	private void createCrossPackageLabelProblem(String packageCode,
			ProblemOrigin origin) {
		Problem problem = new Problem(origin);
		problem.setProblemText(String
				.format("Not allowed to use a label from a package other than '%s'.",
						packageCode));
		problem.setSolutionHint(String.format(
				"Change the package code into '%s'.", packageCode));
		m_problems.add(problem);
	}

	private void createShortLabelWarning(String descRef,
			ProblemOrigin problemOrig) {
		Problem problem = new Problem(problemOrig);

		if (problemOrig == ProblemOrigin.DefaultCommand) {
			problem.setProblemText("No short description found for Default Form Command: "
					+ descRef);
		} else {
			problem.setProblemText("No short description found for Form Command: "
					+ descRef);
		}

		// This builder is the only one here that types its problem as a warning.
		problem.setProblemType(MessageType.warning);
		problem.setSolutionHint("Check the Label Code");
		m_problems.add(problem);
	}

	private void createTextFieldProblem(int index, String descRef) {
		Problem problem = new Problem(ProblemOrigin.TextField);
		// The row index matches the row that validateTextField passes to removeProblems, tying the
		// problem to its list row.
		problem.setProblemIndex(index);
		problem.setProblemText("Unable to find TextField: " + descRef);
		problem.setSolutionHint("Check the Field Name");
		m_problems.add(problem);
	}

	private void createSatelliteProblem(int index, String problemText) {
		Problem problem = new Problem(ProblemOrigin.SatSession);
		// Carries the satellite row, matching the removeProblems(ProblemOrigin.SatSession, row)
		// call in validateSatelliteSession.
		problem.setProblemIndex(index);
		problem.setProblemText(problemText);
		problem.setSolutionHint("Check the Session Type");
		m_problems.add(problem);
	}

	/**
	 * The question and its name must not be null. The row parameter is not used in these checks.
	 */
	public void validateFormCommand(FormCommand formCommand, int row) {
		validateQuestion(formCommand.getQuestion().name);
		validateDefaultCommand(formCommand);
		validateFormCommandLabel(formCommand.getDescriptionReference());

	}

	/**
	 * Without a module this returns null, not the empty string, and skips the base check.
	 */
	@Override
	public String validateModuleRelationship(ModuleRelationship modRel, int row) {
		String desc = null;
		if (mController.getDR_Module() != null) {
			desc = super.validateModuleRelationship(modRel, row);
		}
		return desc;
	}

	/**
	 * Clears module relationship problems before the base duplicate check, so only current
	 * duplicates remain.
	 */
	public void validateDuplicateModuleRelationships() {
		removeProblems(ProblemOrigin.ModuleRel);
		if (mController.DR_Module != null) {
			validateDuplicate(mController.DR_Module);
		}
	}

	/**
	 * Clears SatSession problems itself, because here no validateSatelliteSessions call comes
	 * first to do it.
	 */
	public void validateDuplicateSatelliteSessions() {
		removeProblems(ProblemOrigin.SatSession);
		if (mController.ControllerSatelliteRelationship != null) {
			validateDuplicate(mController.ControllerSatelliteRelationship);
		}
	}

	/**
	 * Each entry is checked against the whole list and against the controller's own name, using
	 * its list position as the problem index. For example, [A, B, a] reports indexes 0 and 2 as
	 * duplicates but not B.
	 */
	protected void validateDuplicate(List<ControllerSatelliteRelationship> satRelations) {
		if (satRelations != null) {
			Iterator<ControllerSatelliteRelationship> it = satRelations.listIterator();
			ControllerSatelliteRelationship satRel;

			for (int index = 0; it.hasNext(); ++index) {
				satRel = it.next();
				validateDuplicateSatelliteSession(satRelations,
						index,
						satRel.getName());
				validateIsEqualToOwn(mController.name,
						index,
						satRel.getName());

			}
		}
	}

	protected void validateDuplicateSatelliteSession(
			List<ControllerSatelliteRelationship> satRel, int index,
			String sessionName) {
		int counter = 0;
		ControllerSatelliteRelationship modRel;
		Iterator<ControllerSatelliteRelationship> it = satRel.listIterator();

		// The entry matches itself, so a count above 1 means another entry has the same name,
		// ignoring case. Counting stops at 2 because that already settles the result. Names are
		// compared untrimmed.
		while (it.hasNext() && counter < 2) {
			modRel = it.next();
			if (modRel.getName().equalsIgnoreCase(
					sessionName)) {
				++counter;
			}
		}

		if (counter > 1) {
			Problem problem = new Problem(ProblemOrigin.SatSession);
			problem.setProblemIndex(index);
			problem.setProblemText("Duplicate satellite session " + sessionName);
			problem.setSolutionHint("Check satellite sessions of this session.");
			m_problems.add(problem);
		}

	}

	protected void validateIsEqualToOwn(String sessionName, int index,
			String satSessionName) {
		// Only the controller's own name is trimmed, so a satellite name with surrounding spaces
		// does not match it.
		if (sessionName.trim().equalsIgnoreCase(satSessionName)) {
			Problem problem = new Problem(ProblemOrigin.SatSession);
			problem.setProblemIndex(index);
			problem.setProblemText("Satellite session " + satSessionName
					+ " cannot be linked to istelf");
			problem.setSolutionHint("Check satellite sessions of this module.");
			m_problems.add(problem);
		}

	}

	public void validateDuplicateTextFields() {
		removeProblems(ProblemOrigin.TextField);
		mController.getTextFields();
	}

	/**
	 * Without a project this returns the empty string and reports nothing. A session whose
	 * two-character package is read-only is reported and skips the existence check. Otherwise the
	 * base existence result is returned.
	 */
	public String validateSession(String sessionName) {
		if (m_Project != null) {
			ProjectProperties pp = ProjectProperties.instance(m_Project);
			if (sessionName.length() > 1
					&& pp.isPackageReadonly(sessionName.substring(0, 2))) {
				Problem problem = new Problem(ProblemOrigin.SessionName);
				problem.setProblemText(String.format(
						"Session %s is not allowed as it is a standard application component.",
						sessionName));
				m_problems.add(problem);

				return "";
			} else {
				return validateComponentExists(sessionName,
						ComponentFileType.Session,
						ProblemOrigin.SessionName, null);
			}
		}

		return "";
	}

	/**
	 * Same rules as validateSession, applied to menus under the MenuName origin.
	 */
	public String validateMenu(String menuName) {
		if (m_Project != null) {
			ProjectProperties pp = ProjectProperties.instance(m_Project);
			if (menuName.length() > 1
					&& pp.isPackageReadonly(menuName.substring(0, 2))) {
				Problem problem = new Problem(ProblemOrigin.MenuName);
				problem.setProblemText(String.format(
						"Menu %s is not allowed as it is a standard application component.",
						menuName));
				m_problems.add(problem);

				return "";
			} else {
				return validateComponentExists(menuName,
						ComponentFileType.Menu,
						ProblemOrigin.MenuName, null);
			}
		}
		return "";
	}

	/**
	 * The read-only package check runs before the project test, while the existence check runs
	 * only when a project is set.
	 */
	public String validateSyncDialog(String sessionName) {
		ProjectProperties pp = ProjectProperties.instance(m_Project);
		if (sessionName.length() > 1
				&& pp.isPackageReadonly(sessionName.substring(0, 2))) {
			Problem problem = new Problem(ProblemOrigin.SyncSession);
			problem.setProblemText(String.format(
					"Session %s is not allowed as a synchronized dialog as it is a standard application component.",
					sessionName));
			m_problems.add(problem);

			return "";
		} else {
			if (m_Project != null) {
				return validateComponentExists(sessionName,
						ComponentFileType.Session,
						ProblemOrigin.SyncSession, null);
			}
		}
		return "";
	}

	public void createTableNotExistProblem() {
		Problem problem = new Problem(ProblemOrigin.TableName);
		problem.setProblemText("Unable to find Main Table");
		problem.setSolutionHint("Check the Sessions' Main Table name.");
		m_problems.add(problem);
	}

	/**
	 * Runs only when the repository has the required form command category capability. Only
	 * default commands are checked for a short label.
	 */
	private void validateDefaultCommand(FormCommand formCommand) {
		if(!RequiredStudioCapabilities.RequiredCapability.requiredFormCommandCategory.hasCapability(mController.getDevelopmentTimeRepositoryAddress())){
			return;
		}
		if (formCommand.getDefaultCommand().equalsIgnoreCase("true")) {
			validateFormCommandShortLabel(formCommand);
		}
	}

	/**
	 * Within each special category that is used, exactly one command must be the default.
	 * Categories are matched by item index, ignoring case.
	 */
	private void validateSpecialCategories(List<FormCommand> formCommands) {
		if(!RequiredStudioCapabilities.RequiredCapability.requiredFormCommandCategory.hasCapability(mController.getDevelopmentTimeRepositoryAddress())){
			return;
		}
		
		int nrOfSpecial1 = 0;
		int nrOfSpecial2 = 0;
		int nrOfDefaultsSpecial1 = 0;
		int nrOfDefaultsSpecial2 = 0;
		for (FormCommand formCommand : formCommands) {
			if (formCommand.getCategory().equalsIgnoreCase(FormCommandCategory.Special1.getItemIndex())) {
				nrOfSpecial1++;
				if (formCommand.getDefaultCommand().equalsIgnoreCase("true")) {
					nrOfDefaultsSpecial1++;
				}
			} else if (formCommand.getCategory().equalsIgnoreCase(FormCommandCategory.Special2.getItemIndex())) {
				nrOfSpecial2++;
				if (formCommand.getDefaultCommand().equalsIgnoreCase("true")) {
					nrOfDefaultsSpecial2++;
				}

			}
		}
		// At most one problem is added: when Special1 fails, Special2 is not checked. For example,
		// three Special1 commands with two defaults give "Category Special1 has 2 default
		// command(s)", and none gives "no".
		if (nrOfSpecial1 > 0 && nrOfDefaultsSpecial1 != 1) {
			Problem problem = new Problem(ProblemOrigin.FormCommand);
			problem.setProblemText("Category Special1 has " + (nrOfDefaultsSpecial1 == 0 ? "no" : nrOfDefaultsSpecial1)
					+ " default command(s)");
			problem.setSolutionHint("Check all default commands for category Special1.");
			m_problems.add(problem);
		} else if (nrOfSpecial2 > 0 && nrOfDefaultsSpecial2 != 1) {
			Problem problem = new Problem(ProblemOrigin.FormCommand);
			problem.setProblemText("Category Special2 has " + (nrOfDefaultsSpecial2 == 0 ? "no" : nrOfDefaultsSpecial2)
					+ " default command(s)");
			problem.setSolutionHint("Check all default commands for category Special2.");
			m_problems.add(problem);
		}
	}

	/**
	 * Form-location check of a formGroup next to its parentGroup; currently only evaluates
	 * the number of subgroups of the parent when selected.
	 * @param parentGroup the reference parent-group of this formgroup
	 * @param selected whether the current group is selected
	 */
	public void validateFormNextToOtherGroup(FormGroup parentGroup, boolean selected) {
		if (selected) {
			Integer.valueOf(parentGroup.nrSubGroups);
		}
	}
}
