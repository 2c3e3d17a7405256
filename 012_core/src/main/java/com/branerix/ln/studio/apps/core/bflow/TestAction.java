package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.apps.core.bflow.Getter.GetField;
import com.branerix.ln.studio.apps.core.bflow.Getter.GetValue;
import com.branerix.ln.studio.apps.core.bflow.Getter.GetVariable;
import com.branerix.ln.studio.apps.core.bflow.Variable.Type;
import com.branerix.ln.studio.common.core.FourglstudioEnums.MessageType;
import com.branerix.ln.studio.common.core.cache.FourglDomain;
import com.branerix.ln.studio.common.core.model.tde.concrete.ControllerSatelliteRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Message;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Question;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.model.tde.concrete.StandardCommand;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.AdditionalFileType;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlTransient;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;

/**
 * Base of every b-flow test action. It holds the link to its test and container and the problems
 * found by the last validation.
 */
@XmlTransient
public abstract class TestAction implements Cloneable {

	/** List of all concrete TestAction subclasses. */
	@SuppressWarnings("deprecation")
	public static final TestAction[] PROTOTYPES = { 
		AbortTest.PROTOTYPE, 
		AddToJob.PROTOTYPE, 
		Answer.PROTOTYPE,
		Choice.Case.PROTOTYPE,
		ChangeCompany.PROTOTYPE, 
		ChangeFinCompany.PROTOTYPE,
		ChangeLogCompany.PROTOTYPE, 
		ChangeRole.PROTOTYPE, 
		CheckField.PROTOTYPE,
		CheckVariable.PROTOTYPE, 
		Choice.PROTOTYPE, 
		CloseSession.PROTOTYPE,
		Choice.Default.PROTOTYPE, 
		Delete.PROTOTYPE, 
		DeselectAll.PROTOTYPE, 
		Duplicate.PROTOTYPE, 
		DuplicateView.PROTOTYPE, 
		EasyFilter.PROTOTYPE, 
		ExecFunction.PROTOTYPE, 
		ExecTest.PROTOTYPE, 
		ExitTest.PROTOTYPE,
		Expression.PROTOTYPE,
		Find.PROTOTYPE, 
		FirstRecords.PROTOTYPE, 
		FirstView.PROTOTYPE, 
		ForEach.PROTOTYPE, 
		FormCommand.PROTOTYPE, 
		GetCommandState.PROTOTYPE, 
		GetCompany.PROTOTYPE, 
		GetFieldState.PROTOTYPE, 
		GetFinCompany.PROTOTYPE, 
		GetLogCompany.PROTOTYPE, 
		GetMessage.PROTOTYPE,
		GetRole.PROTOTYPE, 
		If.PROTOTYPE, 
		IfField.PROTOTYPE, 
		IfVariable.PROTOTYPE, 
		Info.PROTOTYPE,
		InfoField.PROTOTYPE, 
		InfoVariable.PROTOTYPE, 
		LastRecords.PROTOTYPE, 
		LastView.PROTOTYPE,
		Mark.PROTOTYPE, 
		New.PROTOTYPE, 
		NewView.PROTOTYPE,
		NextRecords.PROTOTYPE, 
		NextView.PROTOTYPE, 
		Open.PROTOTYPE, 
		OpenReadonly.PROTOTYPE,
		PrevRecords.PROTOTYPE,
		PrevView.PROTOTYPE,
		Print.PROTOTYPE, 
		Reconnect.PROTOTYPE, 
		Refresh.PROTOTYPE, 
		RevertToSaved.PROTOTYPE, 
		RotateCurrency.PROTOTYPE, 
		Save.PROTOTYPE, 
		SaveAndCloseSession.PROTOTYPE, 
		SelectAll.PROTOTYPE, 
		SelectFormTab.PROTOTYPE, 
		SelectSatellite.PROTOTYPE, 
		SelectSession.PROTOTYPE, 
		SelectSyncDialog.PROTOTYPE, 
		SetField.PROTOTYPE,
		SetVariable.PROTOTYPE, 
		SortBy.PROTOTYPE, 
		StartSession.PROTOTYPE, 
		Step.PROTOTYPE,
		Sum.PROTOTYPE,
		Suspend.PROTOTYPE,
		While.PROTOTYPE,
		ZoomField.PROTOTYPE,
		};

	/**
	 * These patterns are shown to the user in messages. Parsing uses the SimpleDateFormat patterns
	 * below.
	 */
	private static final String DATE_FORMAT_PATTERN = "YYYY-MM-DD";

	private static final String TIME_FORMAT_PATTERN = "HH:MM[:SS]";

	private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

	private static final DateFormat TIME_FORMAT_1 = new SimpleDateFormat("HH:mm");

	private static final DateFormat TIME_FORMAT_2 = new SimpleDateFormat("HH:mm:ss");

	@XmlAttribute
	private Boolean disabled; // it is always null, unless equals to true

	private Test test;

	private TestActionContainer parent;

	private boolean supportedInTestScript;

	private boolean supportedInTestCase;

	/**
	 * The list is cleared and refilled in place on each validation, so a list obtained from
	 * getProblems keeps reflecting the latest run.
	 */
	protected List<Problem> problems = new ArrayList<Problem>();

	private String currentSessionBefore;

	private String currentSessionAfter;

	/** Creates an action, telling whether it may be used in test scripts and in test cases. */
	public TestAction(boolean supportedInTestScript, boolean supportedInTestCase) {
		this.supportedInTestScript = supportedInTestScript;
		this.supportedInTestCase = supportedInTestCase;
	}

	public boolean isDisabled() {
		// The field holds only null or true, so false is never stored and the XML attribute is
		// left out unless the action is disabled.
		if (disabled == Boolean.TRUE) {
			return true;
		}
		return false;
	}

	public void setDisabled(final boolean disabled) {
		// False is stored as null to keep the attribute out of the XML.
		if (disabled) {
			this.disabled = true;
		} else {
			this.disabled = null;
		}
	}

	/** Returns the b-flow test related to this action. */
	public Test getTest() {
		return test;
	}

	/** Updates the b-flow test related to this action. */
	public void setTest(Test test) {
		this.test = test;
	}

	/** Returns the parent action of this action. */
	public TestActionContainer getParent() {
		return parent;
	}

	/** Updates the parent action of this action. */
	public void setParent(TestActionContainer parent) {
		this.parent = parent;
	}

	/** Checks if this action is supported in script or case. */
	public boolean isSupportedInTest(String testName) {
		// Only names ending in the test script or test case extension can support an action. Any
		// other name supports none.
		if (testName.endsWith(AdditionalFileType.BFlowTestScript.getItemExtension())) {
			return supportedInTestScript;
		} else if (testName.endsWith(AdditionalFileType.BFlowTestCase.getItemExtension())) {
			return supportedInTestCase;
		} else {
			return false;
		}
	}

	/** Returns action problems, without validation. */
	public List<Problem> getProblems() {
		return problems;
	}

	/**
	 * Links this action to the given test and parent container.
	 *
	 * @param test
	 *            the test the action belongs to
	 * @param parent
	 *            the container of the action
	 */
	void init(Test test, TestActionContainer parent) {
		setTest(test);
		setParent(parent);
	}

	/** Returns the action name. */
	public abstract String getActionName();

	/** Returns the action name for the palette; by default the action name. */
	public String getActionPaletteName() {
		return getActionName();
	}

	/** Returns the image file name of the action. */
	public String getImageName() {
		// The name is built from the simple class name, so Save gives "bflowSave.gif" and the
		// nested Choice.Case gives "bflowCase.gif".
		return new StringBuilder("bflow").append(this.getClass().getSimpleName()).append(".gif").toString();
	}
	
	/** Returns the action details text. */
	public abstract String getActionDetailsText();

	/** Checks if the action is correct. */
	public List<Problem> validate() {
		// Subclasses call this first to reset the list and then add their own problems.
		problems.clear();
		return problems;
	}

	/** Checks if the action uses the given variable. */
	boolean readsVariable(String variableName) {
		return false;
	}

	/** Checks if the action sets the given variable. */
	boolean writesVariable(String variableName) {
		return false;
	}

	Collection<String> getSessionCodes() {
		return Collections.emptySet();
	}

	Collection<String> getSessionIds() {
		return Collections.emptySet();
	}

	void setCurrentSessionBefore(String currentSessionBefore) {
		this.currentSessionBefore = currentSessionBefore;
	}

	void setCurrentSessionAfter(String currentSessionAfter) {
		this.currentSessionAfter = currentSessionAfter;
	}

	/** Returns the session for fields validation. */
	public String findCurrentSession() {
		return findCurrentSession(false);
	}

	public String findCurrentSession(boolean includeMyself) {
		// Current sessions are calculated lazily for the whole test on first use. That calculation
		// supplies both the before and after values read below.
		if (!test.isCurrentSessionsCalculated()) {
			test.calculateCurrentSessions();
		}
		// With includeMyself the session after this action runs is returned, for example after the
		// action opens a session.
		if (includeMyself) {
			return currentSessionAfter;
		} else {
			return currentSessionBefore;
		}
	}

	public List<FieldInfo> getFormFieldsUnsorted(boolean includemyself, boolean includeDisplayFields) {
		String sessionCode = findCurrentSession(includemyself);
		// An action with no known current session has no fields.
		if (sessionCode == null) {
			return Collections.emptyList();
		}
		// The TreeSet drops any entry this comparator calls equal to one already added. When two
		// fields share a sequence number on different form fields, only the first such field is
		// kept. Fields without a sequence mode come first, ordered by name.
		SortedSet<FieldInfo> fields = new TreeSet<FieldInfo>(new Comparator<FieldInfo>() {
			@Override
			public int compare(FieldInfo fi1, FieldInfo fi2) {
				boolean noSeq1 = fi1.getFormField()==null || fi1.getFormField().getSequenceMode() == null;
				boolean noSeq2 = fi2.getFormField()==null || fi2.getFormField().getSequenceMode() == null;
				if (noSeq1 || noSeq2) {
					return (noSeq1 && noSeq2) ? fi1.getFieldName().compareTo(fi2.getFieldName()) : (noSeq1 ? -1 : 1);
				}
				// The sequence mode must be a decimal integer string, or parseInt throws
				// NumberFormatException out of this method.
				int i1 = Integer.parseInt(fi1.getFormField().getSequenceMode());
				int i2 = Integer.parseInt(fi2.getFormField().getSequenceMode());
				// Fields sharing the same form field and sequence number are told apart by name,
				// so all of them are kept.
				if (fi1.getFormField() == fi2.getFormField() && i1 == i2) {
					return fi1.getFieldName().compareTo(fi2.getFieldName());
				} else {
					return i1 - i2;
				}
			}
		});
		for (FieldInfo fi : test.getSessionFieldInfos(sessionCode)) {
			// Display fields are left out unless explicitly requested.
			if (!includeDisplayFields && fi.isDisplayField()) {
				continue;
			}
			fields.add(fi);
		}
		return new ArrayList<FieldInfo>(fields);
	}

	/** Returns names and labels of fields in the session for fields validation. */
	public SortedSet<String> getFormFields(final Type type) {
		SortedSet<String> fields = new TreeSet<String>();
		SortedSet<String> alreadyAdded = new TreeSet<String>();
		String sessionCode = findCurrentSession();
		for (FieldInfo fi : test.getSessionFieldInfos(sessionCode)) {
			// A null type means fields of every type are included.
			if ((type != null) && (fi.getFieldType() != type)) {
				continue;
			}
			// Only the first FieldInfo for each name is listed, labelled as "name - description"
			// when a description exists.
			if (alreadyAdded.contains(fi.getFieldName())) {
				continue;
			}
			fields.add(fi.getFieldName() + (fi.getFieldDesc() == null ? "" : " - " + fi.getFieldDesc()));
			alreadyAdded.add(fi.getFieldName());
		}
		return fields;
	}

	/** Returns the fields of the current session. */
	public List<FieldInfo> getFormFields() {
		String sessionCode = findCurrentSession();
		return test.getSessionFieldInfos(sessionCode);
	}

	/** Returns the given field in the session for fields validation, or null if not found. */
	public FieldInfo getFormField(String fieldName) {
		return getFormField(fieldName, null, false);
	}

	/** Returns the given field in the current session, or null if not found. */
	public FieldInfo getFormField(String fieldName, final String element, boolean includeMyself) {
		String sessionCode = findCurrentSession(includeMyself);
		if (sessionCode == null) {
			return null;
		}
		// The first field with a matching name wins. The lookup is by name only.
		for (FieldInfo fi : test.getSessionFieldInfos(sessionCode)) {
			if (fieldName.equals(fi.getFieldName())) {
				return fi;
			}
		}
		return null;
	}

	/** Returns the given field type in the session for fields actions, or null if not found or undefined. */
	public Type getFormFieldType(String fieldName) {
		return getFormFieldType(fieldName, false);
	}

	/** Returns the given field type in the session for fields actions, or null if not found or undefined. */
	public Type getFormFieldType(String fieldName, boolean includeMyself) {
		FieldInfo fi = getFormField(fieldName, null, includeMyself);
		if (fi != null) {
			return fi.getFieldType();
		}
		return null;
	}

	/** Returns the given field domain in the session for fields actions, or null if not found or undefined. */
	public String getFormFieldDomain(String fieldName) {
		FieldInfo fi = getFormField(fieldName, null, false);
		if ((fi != null) && (fi.getFieldDomain() != null)) {
			return fi.getFieldDomain().getName();
		}
		return null;
	}

	/** Returns names of form commands in the current session. */
	public Set<String> getFormCommands() {
		String sessionCode = findCurrentSession();
		if (sessionCode == null) {
			return new HashSet<String>();
		}
		DR_Controller session = getTest().getRelatedComponents().getSession(sessionCode);
		SortedSet<String> fields = new TreeSet<String>();
		// A session without a form or form commands yields an empty set. Otherwise the names come
		// back trimmed and sorted.
		if ((session == null) || (session.Form == null) || (session.Form.FormCommand == null)) {
			return fields;
		}
		for (com.branerix.ln.studio.common.core.model.tde.concrete.FormCommand command : session.Form.FormCommand) {
			fields.add(command.getActivationName().trim());
		}
		return fields;
	}

	/** Returns names and labels of form commands in the current session. */
	public List<String> getFormCommandsWithDescription() {
		String sessionCode = findCurrentSession();
		if (sessionCode == null) {
			return new ArrayList<String>();
		}
		DR_Controller session = getTest().getRelatedComponents().getSession(sessionCode);
		List<String> list = new ArrayList<String>();
		if ((session == null) || (session.Form == null) || (session.Form.FormCommand == null)) {
			return list;
		}
		for (com.branerix.ln.studio.common.core.model.tde.concrete.FormCommand command : session.Form.FormCommand) {
			String s = command.getActivationName().trim();
			if (command.getDescription() != null) {
				s = s + " - " + command.getDescription().trim();
			}
			list.add(s);
		}
		return list;
	}

	/** Returns names and labels of the standard commands not deactivated in the current session. */
	public List<String> getStandardCommandsWithDescription() {
		String sessionCode = findCurrentSession();
		if (sessionCode == null) {
			return new ArrayList<String>();
		}
		DR_Controller session = getTest().getRelatedComponents().getSession(sessionCode);
		List<String> list = new ArrayList<String>();
		// Every standard command is offered by default. Each one is removed below only when the
		// session explicitly marks it inactive with "false".
		list.add("CloseSession - Close Session");
		list.add("SaveAndCloseSession - Save and Close Session");
		list.add("FirstRecords - First Record(s)");
		list.add("PrevRecords - Previous Record(s)");
		list.add("NextRecords - Next Record(s)");
		list.add("LastRecords - Last Record(s)");
		list.add("NewView - New View");
		list.add("FirstView - First View");
		list.add("PrevView - Previous View");
		list.add("NextView - Next View");
		list.add("LastView - Last View");
		list.add("Delete - Delete");
		list.add("Find - Find");
		list.add("Save - Save");
		list.add("Print - Print");
		list.add("New - New");
		list.add("Duplicate - Duplicate");
		list.add("RevertToSaved - Revert to Saved");
		list.add("SelectAll - Select All");
		list.add("DeselectAll - Deselect All");
		list.add("Open - Open");
		list.add("OpenReadonly - Open (read-only)");
		list.add("Refresh - Refresh");
		if ((session == null) || (session.StandardCommand == null)) {
			return list;
		}
		for (StandardCommand command : session.StandardCommand) {
			String activationName = command.getName();
			if ("false".equals(command.getActive())) {
				if ("abort.program".equals(activationName)) {
					list.remove("CloseSession - Close Session");
				} else if ("end.program".equals(activationName)) {
					list.remove("SaveAndCloseSession - Save and Close Session");
				} else if ("first.set".equals(activationName)) {
					list.remove("FirstRecords - First Record(s)");
				} else if ("prev.set".equals(activationName)) {
					list.remove("PrevRecords - Previous Record(s)");
				} else if ("next.set".equals(activationName)) {
					list.remove("NextRecords - Next Record(s)");
				} else if ("last.set".equals(activationName)) {
					list.remove("LastRecords - Last Record(s)");
				} else if ("start.set".equals(activationName)) {
					list.remove("NewView - New View");
				} else if ("first.view".equals(activationName)) {
					list.remove("FirstView - First View");
				} else if ("prev.view".equals(activationName)) {
					list.remove("PrevView - Previous View");
				} else if ("next.view".equals(activationName)) {
					list.remove("NextView - Next View");
				} else if ("last.view".equals(activationName)) {
					list.remove("LastView - Last View");
				} else if ("mark.delete".equals(activationName)) {
					list.remove("Delete - Delete");
				} else if ("def.find".equals(activationName)) {
					list.remove("Find - Find");
				} else if ("update.db".equals(activationName)) {
					list.remove("Save - Save");
				} else if ("print.data".equals(activationName)) {
					list.remove("Print - Print");
				} else if ("add.set".equals(activationName)) {
					list.remove("New - New");
				} else if ("dupl.occur".equals(activationName)) {
					list.remove("Duplicate - Duplicate");
				} else if ("recover.set".equals(activationName)) {
					list.remove("RevertToSaved - Revert to Saved");
				} else if ("select.all".equals(activationName)) {
					// Deactivating select.all removes both Select All and Deselect All.
					list.remove("SelectAll - Select All");
					list.remove("DeselectAll - Deselect All");
				} else if ("modify.set".equals(activationName)) {
					list.remove("Open - Open");
				} else if ("display.set".equals(activationName)) {
					list.remove("OpenReadonly - Open (read-only)");
				} else if ("find.data".equals(activationName)) {
					list.remove("Refresh - Refresh");
				}
			}
		}
		return list;
	}

	/** Returns names and labels of satellites in the current session. */
	public List<String> getSatellitesWithDescription() {
		String sessionCode = findCurrentSession();
		if (sessionCode == null) {
			return new ArrayList<String>();
		}
		DR_Controller session = getTest().getRelatedComponents().getSession(sessionCode);
		List<String> satellites = new ArrayList<String>();
		if ((session == null) || (session.ControllerSatelliteRelationship == null)) {
			return satellites;
		}
		for (ControllerSatelliteRelationship satellite : session.ControllerSatelliteRelationship) {
			if (satellite.getDescription() == null) {
				satellites.add(satellite.getName().trim());
			} else {
				satellites.add(satellite.getName().trim() + " - " + satellite.getDescription().trim());
			}
		}
		return satellites;
	}

	/** Returns the domain related to the given question code, or null if not found. */
	public FourglDomain getQuestionDomain(String questionCode) {
		// Codes shorter than 6 characters are not looked up and yield null.
		if ((questionCode != null) && (questionCode.length() >= 6)) {
			DR_Question question = test.getRelatedComponents().getRelatedQuestion(questionCode);
			if (question != null) {
				String domainName;
				domainName = question.getQuestionDomain();
				if (domainName != null) {
					return test.getRelatedComponents().getRelatedDomain(domainName);
				}
			}
		}
		return null;
	}

	/** Shows information if the given session code is not found. */
	protected void validateSessionCode(String sessionCode) {
		// Session validity is cached per test in validSessionCodes, so each code is looked up once
		// for all actions of the test.
		Boolean valid = test.validSessionCodes.get(sessionCode);
		if (valid == null) {
			valid = getTest().getRelatedComponents().getSession(sessionCode) != null;
			test.validSessionCodes.put(sessionCode, valid);
		}
		// The cached values come from autoboxing a boolean, which yields the canonical Boolean
		// instances, so the identity comparison holds.
		if (valid == Boolean.FALSE) {
			createProblem(MessageType.error, "Session does not exist.", "Enter a valid session code.");
		}
	}

	/** Shows information if the given session id is not found in the actions before. */
	protected void validateSessionId(String sessionId, String label) {
		// An unknown session id is only a warning, because it is resolved from the actions that
		// run before this one.
		if (!getTest().getSessionIds(this).contains(sessionId)) {
			createProblem(MessageType.warning, label + " not found.", "Select a valid " + label + ".");
		}
	}

	/** Shows information if the field or variable value is not consistent with expected type. */
	protected void validateFieldVariableValue(Object problemObject, Getter fieldVariableValue, Variable.Scope scope,
			Variable.Type expectedType, boolean emptyAllowed) {
		// Each getter kind is validated on its own. A null getter goes to the validateNone hook,
		// which does nothing unless a subclass adds checks.
		if (fieldVariableValue instanceof GetField) {
			validateField(problemObject, ((GetField) fieldVariableValue).getName(), expectedType);
		}
		if (fieldVariableValue instanceof GetVariable) {
			validateVariable(problemObject, ((GetVariable) fieldVariableValue).getName(), scope, expectedType);
		}
		if (fieldVariableValue instanceof GetValue) {
			validateValue(problemObject, ((GetValue) fieldVariableValue).getText(), scope, expectedType, emptyAllowed);
		}
		if (fieldVariableValue == null) {
			validateNone(problemObject, scope);
		}
	}

	/** Shows information if the field is not found or the type does not match. */
	protected void validateField(Object problemObject, String fieldName, Variable.Type expectedType) {
		// An empty field name is an error, and no lookup is attempted.
		if ((fieldName == null) || fieldName.isEmpty()) {
			createProblem(problemObject, MessageType.error, "Field is not specified.", "Specify the field name.");
			return;
		}
		// With no current session there is nothing to check the field against, so no problem is
		// reported.
		if (findCurrentSession() == null) {
			return;
		}
		FieldInfo fi = getFormField(fieldName);
		if (fi == null) {
			createProblem(problemObject, MessageType.warning, "Field (" + fieldName + ") not found in the current session.",
					"Select a field from the current session.");
		} else {
			Variable.Type fieldType = fi.getFieldType();
			if ((fieldType != null) && (expectedType != null) && (fieldType != expectedType)) {
				createProblem(problemObject, MessageType.warning, "Field (" + fieldName + ") type (" + fieldType
						+ ") does not match expected type (" + expectedType + ").", "Check field type.");
			}
		}
	}

	/** Shows information if the variable is not found or the type does not match. */
	protected void validateVariable(Object problemObject, String variableName, Variable.Scope scope,
			Variable.Type expectedType) {
		if ((variableName == null) || variableName.isEmpty()) {
			createProblem(problemObject, MessageType.error, "Variable is not specified.", "Specify the variable name.");
			return;
		}
		Variable variable = getTest().getVariableByName(variableName);
		// Subclasses may override getVariableType. The check below reports only when that result
		// differs from the declared type.
		Variable.Type variableType = getVariableType(variableName);
		if (variable == null) {
			createProblem(problemObject, MessageType.error, "Variable (" + variableName + ") is not declared.",
					"Declare it as test variable.");
		} else if ((variableType != null) && (variableType != variable.getType())) {
			createProblem(problemObject, MessageType.warning, "Variable (" + variableName + ") type (" + variableType
					+ ") does not match declared type (" + variable.getType() + ").", "Check variable type.");
		}
		// A variable read by this action must be set by an earlier action, unless it is declared
		// as an In or InOut test parameter.
		if ((scope == Variable.Scope.In) || (scope == Variable.Scope.InOut)) {
			if ((variable != null) && (variable.getScope() != Variable.Scope.In)
					&& (variable.getScope() != Variable.Scope.InOut) && !getTest().isVariableSet(variableName, this)) {
				createProblem(problemObject, MessageType.warning, "Variable (" + variableName + ") has not been set.",
						"Set the variable before using it.");
			}
		}
		if ((variableType != null) && (expectedType != null)) {
			// Date and Time variables are accepted where a String is expected. Every other
			// mismatch is reported.
			if ((expectedType == Variable.Type.String)
					&& ((variableType == Variable.Type.Date) || (variableType == Variable.Type.Time))) {
				// Date and Time are assignable to String
			} else if (variableType != expectedType) {
				createProblem(problemObject, MessageType.warning, "Variable (" + variableName + ") type (" + variableType
						+ ") does not match expected type (" + expectedType + ").", "Check variable type.");
			}
		}
	}

	/** Shows information if the value is not consistent with expected type, format or scope. */
	protected void validateValue(Object problemObject, String text, Variable.Scope scope, Variable.Type expectedType,
			boolean emptyAllowed) {
		// A literal value cannot receive output, so Out and InOut scopes are flagged before the
		// text is checked at all.
		if ((scope == Variable.Scope.Out) || (scope == Variable.Scope.InOut)) {
			createProblem(problemObject, MessageType.warning, "Value cannot be used for scope Out or InOut.",
					"Select a variable.");
		} else if ((text != null) && !text.isEmpty()) {
			if (expectedType != null) {
				switch (expectedType) {
				case String:
					break;
				case Double:
					try {
						Double.parseDouble(text);
					} catch (NumberFormatException e) {
						createProblem(problemObject, MessageType.warning, "Value (" + text
								+ ") does not match expected type (" + expectedType + ").", "Check value.");
					}
					break;
				case Long:
					try {
						Long.parseLong(text);
					} catch (NumberFormatException e) {
						createProblem(problemObject, MessageType.warning, "Value (" + text
								+ ") does not match expected type (" + expectedType + ").", "Check value.");
					}
					break;
				case Date:
					try {
						// a leading sign means a relative offset in days
						if (text.startsWith("+") || text.startsWith("-")) {
							Integer.parseInt("0" + text.substring(1));
						} else {
							// SimpleDateFormat instances are not thread-safe, so the shared static
							// formats are locked while parsing.
							synchronized (DATE_FORMAT) {
								DATE_FORMAT.parse(text);
							}
						}
					} catch (Exception e) {
						createProblem(problemObject, MessageType.error,
								"Value (" + text + ") does not match expected format: " + DATE_FORMAT_PATTERN + ".",
								"Check value.");
					}
					break;
				case Time:
					try {
						if (text.startsWith("+") || text.startsWith("-")) {
							Integer.parseInt("0" + text.substring(1));
						} else {
							// Two fields are tried first, then the format with seconds, to match
							// the optional seconds in TIME_FORMAT_PATTERN.
							try {
								synchronized (TIME_FORMAT_1) {
									TIME_FORMAT_1.parse(text);
								}
							} catch (ParseException e) {
								synchronized (TIME_FORMAT_2) {
									TIME_FORMAT_2.parse(text);
								}
							}
						}
					} catch (Exception e) {
						createProblem(problemObject, MessageType.error,
								"Value (" + text + ") does not match expected format: " + TIME_FORMAT_PATTERN + ".",
								"Check value.");
					}
					break;
				default:
					break;
				}
			}
		} else {
			// An empty value is always an error for Long and Double. For other types it is an
			// error only when emptyAllowed is false.
			if ((expectedType == Variable.Type.Long) || (expectedType == Variable.Type.Double) || !emptyAllowed) {
				createProblem(problemObject, MessageType.error, "Value is not specified.", "Specify the value.");
			}
		}
	}

	/** Validates a missing getter; does nothing by default. */
	protected void validateNone(Object problemObject, Variable.Scope scope) {
	}

	/** Returns the type of a variable, or null if not declared. */
	protected Variable.Type getVariableType(String variableName) {
		Variable variable = getTest().getVariableByName(variableName);
		if (variable == null) {
			return null;
		}
		return variable.getType();
	}

	/** Returns the domain of a variable, or null if not declared. */
	protected String getVariableDomain(String variableName) {
		Variable variable = getTest().getVariableByName(variableName);
		if (variable == null) {
			return null;
		}
		return variable.getDomain();
	}

	/** Returns the type of a field or a variable getter. */
	public Variable.Type getGetterType(Getter fieldVariableValue) {
		if (fieldVariableValue instanceof GetField) {
			return getFormFieldType(((GetField) fieldVariableValue).getName());
		} else if (fieldVariableValue instanceof GetVariable) {
			return getVariableType(((GetVariable) fieldVariableValue).getName());
		} else {
			return null;
		}
	}

	/** Returns the domain of a field or a variable getter. */
	public String getGetterDomain(Getter fieldVariableValue) {
		if (fieldVariableValue instanceof GetField) {
			return getFormFieldDomain(((GetField) fieldVariableValue).getName());
		} else if (fieldVariableValue instanceof GetVariable) {
			return getVariableDomain(((GetVariable) fieldVariableValue).getName());
		} else {
			return null;
		}
	}

	/** Adds a problem related to this action. */
	protected void createProblem(MessageType messageType, String problemText, String solutionHint) {
		createProblem(this, messageType, problemText, solutionHint);
	}

	/** Adds a problem related to this action. */
	protected void createProblem(Object problemObject, MessageType messageType, String problemText, String solutionHint) {
		Problem problem = new Problem(ProblemOrigin.BFlowTest);
		problem.setProblemObject(problemObject);
		problem.setProblemType(messageType);
		problem.setProblemText(problemText);
		problem.setSolutionHint(solutionHint);
		// Only MessageType.error maps to an error marker. Every other message type becomes a
		// warning marker.
		problem.addMarkerAttribute(IMarker.SEVERITY, messageType == MessageType.error ? IMarker.SEVERITY_ERROR
				: IMarker.SEVERITY_WARNING);
		problem.addMarkerAttribute(IMarker.MESSAGE, problemText);
		problem.addMarkerAttribute(IMarker.LOCATION, "action: '" + getActionName() + "'");
		// The XML path is computed when the problem is created, so it reflects the action's
		// position at that moment.
		problem.addMarkerAttribute("xmlPath", calculateXMLPath(this));
		problems.add(problem);
	}

	/** Returns question label (e.g. description) or question code, if not found. */
	protected String getQuestionLabel(String questionCode) {
		if (questionCode == null) {
			return null;
		}
		DR_Question question = getTest().getRelatedComponents().getRelatedQuestion(questionCode);
		if (question != null) {
			// If the description cannot be read, the code is shown instead.
			try {
				return question.getDescription();
			} catch (CoreException e) {
				return questionCode;
			}
		}
		return questionCode;
	}

	/** Returns message label (e.g. description) or message code, if not found. */
	protected String getMessageLabel(String messageCode) {
		if (messageCode == null) {
			return null;
		}
		DR_Message message = getTest().getRelatedComponents().getRelatedMessage(messageCode);
		if (message != null) {
			try {
				return message.getDescription();
			} catch (CoreException e) {
				return messageCode;
			}
		}
		return messageCode;
	}

	/** Returns list of creatable actions. */
	public static List<TestAction> getPrototypes(String testName) {
		List<TestAction> prototypes = new ArrayList<TestAction>();
		// The palette order follows the order of PROTOTYPES.
		for (TestAction a : PROTOTYPES) {
			if (a.isSupportedInTest(testName)) {
				prototypes.add(a);
			}
		}
		return prototypes;
	}

	/** Implements regular clone. */
	@Override
	public Object clone() {
		try {
			TestAction clone = (TestAction) super.clone();
			// Object.clone copies the fields shallowly, so the clone shares test and parent. It
			// gets its own empty problems list so that validating one copy does not touch the
			// other's problems.
			clone.problems = new ArrayList<Problem>();
			return clone;
		} catch (CloneNotSupportedException e) {
			// This class implements Cloneable, so this branch is not reached through TestAction.
			return null;
		}

	}

	/** Returns the XML index path of a b-flow test action. */
	public static String calculateXMLPath(TestAction action) {
		String xmlPath = null;
		TestActionContainer parent = null;
		TestAction curItem = action;
		// The path is built from the innermost action outward, so each parent's index is put in
		// front. For an action nested two levels deep the result looks like "1|<actions
		// index>|2|4".
		while (curItem instanceof Actions == false) {
			parent = (TestActionContainer) curItem.getParent();
			// An action not yet attached up to the Actions root has no path, so problems created
			// on it get a null xmlPath.
			if (parent == null) {
				return null;
			}
			// Positions in the XML are 1-based and count the container's leading non-action tags.
			// For example, list index 2 with one ignored tag gives child 4.
			int index = parent.getActions().indexOf(curItem) + parent.ignoreNonActionTags() + 1;
			if (xmlPath == null) {
				xmlPath = (new Integer(index)).toString();
			} else {
				xmlPath = index + "|" + xmlPath;
			}
			curItem = parent;
		}
		xmlPath = "1|" + action.getTest().getXmlIndexActions() + "|" + xmlPath;
		return xmlPath;
	}

	@XmlEnum
	public enum Operator {
		/**
		 * Each operator keeps the sign text used to display it.
		 */
		eq("="), ne("<>"), gt(">"), ge(">="), lt("<"), le("<=");
		public final String sign;

		private Operator(String sign) {
			this.sign = sign;
		}
	}

}
