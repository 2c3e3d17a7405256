/*
 * Abstract base for the actions of a BFlow test: each action keeps its test, its parent container,
 * a disabled flag and the list of problems found by its last validation. Lookups of fields, form
 * commands, standard commands and satellites all go through findCurrentSession, which asks the
 * test to compute the session in effect before and after each action, so the test must be set
 * through init or setTest before any lookup or validation runs. Subclasses call validate to clear
 * the list, then the validateX helpers, which check fields, variables and literal values against
 * an expected type and domain and record each finding through createProblem. getPrototypes filters
 * the static prototype table by workflow capability and by the kind of test file.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.apps.core.bflow.Getter.GetField;
import com.branerix.ln.studio.apps.core.bflow.Getter.GetValue;
import com.branerix.ln.studio.apps.core.bflow.Getter.GetVariable;
import com.branerix.ln.studio.apps.core.bflow.Variable.Scope;
import com.branerix.ln.studio.apps.core.bflow.Variable.Type;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.FourglstudioEnums.MessageType;
import com.branerix.ln.studio.common.core.cache.FourglDomain;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.ControllerSatelliteRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Message;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Question;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.model.tde.concrete.StandardCommand;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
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
 * Not bound to XML itself; only the disabled attribute is mapped, and the containment, session and
 * problem state is kept in memory.
 */
@XmlTransient
public abstract class TestAction implements Cloneable {

	// List of all test action prototypes
	public final static TestAction[] PROTOTYPES = { AbortTest.PROTOTYPE, AddToJob.PROTOTYPE, Answer.PROTOTYPE, Choice.Case.PROTOTYPE,
			ChangeCompany.PROTOTYPE, ChangeFinCompany.PROTOTYPE, ChangeLogCompany.PROTOTYPE, ChangeRole.PROTOTYPE, CheckField.PROTOTYPE,
			CheckVariable.PROTOTYPE, Choice.PROTOTYPE, CloseSession.PROTOTYPE, Choice.Default.PROTOTYPE, Delete.PROTOTYPE,
			DeselectAll.PROTOTYPE, Duplicate.PROTOTYPE, DuplicateView.PROTOTYPE, EasyFilter.PROTOTYPE, ExecFunction.PROTOTYPE,
			ExecTest.PROTOTYPE, ExitTest.PROTOTYPE, Expression.PROTOTYPE, Find.PROTOTYPE, FirstRecords.PROTOTYPE, FirstView.PROTOTYPE,
			ForEach.PROTOTYPE, FormCommand.PROTOTYPE, GetCommandState.PROTOTYPE, GetCompany.PROTOTYPE, GetFieldState.PROTOTYPE,
			GetFinCompany.PROTOTYPE, GetLogCompany.PROTOTYPE, GetMessage.PROTOTYPE, GetRole.PROTOTYPE, If.PROTOTYPE, IfField.PROTOTYPE,
			IfVariable.PROTOTYPE, Info.PROTOTYPE, InfoField.PROTOTYPE, InfoVariable.PROTOTYPE, LastRecords.PROTOTYPE, LastView.PROTOTYPE,
			Mark.PROTOTYPE, New.PROTOTYPE, NewView.PROTOTYPE, NextRecords.PROTOTYPE, NextView.PROTOTYPE, Open.PROTOTYPE,
			OpenReadonly.PROTOTYPE, PrevRecords.PROTOTYPE, PrevView.PROTOTYPE, Print.PROTOTYPE, Reconnect.PROTOTYPE, Refresh.PROTOTYPE,
			RevertToSaved.PROTOTYPE, RotateCurrency.PROTOTYPE, Save.PROTOTYPE, SaveAndCloseSession.PROTOTYPE, SelectAll.PROTOTYPE,
			SelectFormTab.PROTOTYPE, SelectSatellite.PROTOTYPE, SelectSession.PROTOTYPE, SelectSyncDialog.PROTOTYPE, SetField.PROTOTYPE,
			SetVariable.PROTOTYPE, SortBy.PROTOTYPE, StartSession.PROTOTYPE, Step.PROTOTYPE, Sum.PROTOTYPE, Suspend.PROTOTYPE,
			While.PROTOTYPE, WorkflowCheckIn.PROTOTYPE, WorkflowEdit.PROTOTYPE, WorkflowRecall.PROTOTYPE, WorkflowSubmit.PROTOTYPE,
			WorkflowUndoChanges.PROTOTYPE, ZoomField.PROTOTYPE };

	// Constants
	private static final String DATE_FORMAT_PATTERN = "YYYY-MM-DD";
	/**
	 * Both pattern strings appear only in problem texts; the parsers below use their own patterns.
	 */
	private static final String TIME_FORMAT_PATTERN = "HH:MM[:SS]";
	/**
	 * Only these parsers are used. The *_PATTERN strings above are just the format shown in
	 * problem texts. SimpleDateFormat is not thread-safe, so every use of these shared instances
	 * is synchronized. Parsing is strict, and the whole text must match.
	 */
	private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Tried first for time values; a value with seconds falls through to TIME_FORMAT_2.
	 */
	private static final DateFormat TIME_FORMAT_1 = new SimpleDateFormat("HH:mm");
	private static final DateFormat TIME_FORMAT_2 = new SimpleDateFormat("HH:mm:ss");

	static {
		// Non-lenient parsing rejects out-of-range parts such as month 13 or hour 25 instead of
		// rolling them into the next unit.
		DATE_FORMAT.setLenient(false);
		TIME_FORMAT_1.setLenient(false);
		TIME_FORMAT_2.setLenient(false);
	}

	// Attributes
	@XmlAttribute
	private Boolean disabled;

	// Containment hierarchy
	private Test test;
	/**
	 * Set together with test by init; calculateXMLPath walks up through these links.
	 */
	private TestActionContainer parent;

	/**
	 * Read by isSupportedInTest, which picks one of the two flags by the extension of the test
	 * file name.
	 */
	private boolean supportedInTestScript;
	private boolean supportedInTestCase;

	// Containment
	protected List<Problem> problems = new ArrayList<Problem>();

	// Current sessions
	private String currentSessionBefore; // current session before executing this
											// action
	private String currentSessionAfter; // current session after executing this
										// action

	public TestAction(boolean supportedInTestScript, boolean supportedInTestCase) {
		// Fixed per subclass, so each prototype states once whether scripts, cases or both may
		// contain it.
		this.supportedInTestScript = supportedInTestScript;
		this.supportedInTestCase = supportedInTestCase;
	}

	public boolean isDisabled() {
		// Only an explicit TRUE counts; a null attribute, which is what setDisabled stores for
		// false, reads as enabled.
		return (disabled == Boolean.TRUE);
	}

	public void setDisabled(boolean disabled) {
		// False is stored as null rather than FALSE, so JAXB omits the attribute and only disabled
		// actions carry it in the XML.
		if (disabled)
			this.disabled = true;
		else
			this.disabled = null;
	}

	public Test getTest() {
		return test;
	}

	public void setTest(Test test) {
		this.test = test;
	}

	public TestActionContainer getParent() {
		return parent;
	}

	public void setParent(TestActionContainer parent) {
		this.parent = parent;
	}

	public boolean isSupportedInTest(String testName) {
		// A name ending in neither extension gives false, so getPrototypes offers no action for
		// it.
		if (testName.endsWith(FourglStudioFileExtensions.AdditionalFileType.BFlowTestScript.getItemExtension()))
			return supportedInTestScript;
		else if (testName.endsWith(FourglStudioFileExtensions.AdditionalFileType.BFlowTestCase.getItemExtension()))
			return supportedInTestCase;
		else
			return false;
	}

	public List<Problem> getProblems() {
		return problems;
	}

	/**
	 * Must run before any session, field or validation method, since those dereference test
	 * without a null check.
	 */
	void init(Test test, TestActionContainer parent) {
		setTest(test);
		setParent(parent);
	}

	public abstract String getActionName();

	public String getActionPaletteName() {
		return getActionName();
	}

	public String getImageName() {
		// Built from the runtime class, so a nested class such as Choice.Case gives
		// "bflowCase.gif" without its outer class name.
		return "bflow" + this.getClass().getSimpleName() + ".gif";
	}

	public abstract String getActionDetailsText();

	/**
	 * Returns the same list instance it cleared; createProblem appends to it, so callers see
	 * everything found since the last call.
	 */
	public List<Problem> validate() {
		problems.clear();
		return problems;
	}

	/**
	 * Default for actions that touch no variables; overriding actions report whether they read or
	 * write the named variable.
	 */
	public boolean readsVariable(String variableName) {
		return false;
	}

	public boolean writesVariable(String variableName) {
		return false;
	}

	/**
	 * Empty by default; actions that refer to sessions override these to expose their codes or
	 * ids.
	 */
	Collection<String> getSessionCodes() {
		return Collections.emptySet();
	}

	Collection<String> getSessionIds() {
		return Collections.emptySet();
	}

	/**
	 * Package-private so that only code in this package, where the test computes current sessions,
	 * sets the before and after values.
	 */
	void setCurrentSessionBefore(String currentSessionBefore) {
		this.currentSessionBefore = currentSessionBefore;
	}

	void setCurrentSessionAfter(String currentSessionAfter) {
		this.currentSessionAfter = currentSessionAfter;
	}

	public String findCurrentSession() {
		return findCurrentSession(false);
	}

	/**
	 * Calculation is lazy and done once for the whole test; includeMyself chooses the session
	 * after this action, which matters for actions that change it.
	 */
	public String findCurrentSession(boolean includeMyself) {
		if (!test.isCurrentSessionsCalculated())
			test.calculateCurrentSessions();
		if (includeMyself)
			return currentSessionAfter;
		else
			return currentSessionBefore;
	}

	/**
	 * Returns an empty list when no session is known; otherwise the fields of that session are
	 * deduplicated and ordered by the comparator below.
	 */
	public List<FieldInfo> getFormFieldsUnsorted(boolean includemyself, boolean includeDisplayFields) {
		String sessionCode = findCurrentSession(includemyself);
		if (sessionCode == null)
			return Collections.emptyList();
		// Orders fields by sequence number; for example, sequence "10" before "20" gives -10. A
		// TreeSet drops any element that compares 0. So two fields from different form fields with
		// equal sequence keep only the first one added. Fields lacking a form field or sequence come
		// first, ordered by name. Names break ties only inside the same form field object. A
		// non-numeric sequence throws NumberFormatException.
		SortedSet<FieldInfo> fields = new TreeSet<FieldInfo>(new Comparator<FieldInfo>() {
			@Override
			public int compare(FieldInfo fi1, FieldInfo fi2) {
				boolean noSeq1 = fi1.getFormField() == null || fi1.getFormField().getSequenceMode() == null;
				boolean noSeq2 = fi2.getFormField() == null || fi2.getFormField().getSequenceMode() == null;
				if (noSeq1 || noSeq2)
					return (noSeq1 && noSeq2) ? fi1.getFieldName().compareTo(fi2.getFieldName()) : (noSeq1 ? -1 : 1);
				int seq1 = Integer.parseInt(fi1.getFormField().getSequenceMode());
				int seq2 = Integer.parseInt(fi2.getFormField().getSequenceMode());
				// Sequence numbers decide order across different form field objects; only the same
				// object with the same number falls back to the field name.
				if (fi1.getFormField() != fi2.getFormField() || seq1 != seq2)
					return seq1 - seq2;
				return fi1.getFieldName().compareTo(fi2.getFieldName());
			}

		});
		for (FieldInfo fieldInfo : test.getSessionFieldInfos(sessionCode)) {
			// Display fields are left out unless asked for, so callers that only offer real fields
			// pass false.
			if (!includeDisplayFields && fieldInfo.isDisplayField())
				continue;
			fields.add(fieldInfo);
		}
		// Copied into a list so callers get the sorted order with random access.
		return new ArrayList<FieldInfo>(fields);
	}

	/**
	 * A null type takes fields of every type; otherwise a field is kept only when its type is that
	 * exact value.
	 */
	public SortedSet<String> getFormFields(Type type) {
		SortedSet<String> fields = new TreeSet<String>();
		SortedSet<String> alreadyAdded = new TreeSet<String>();
		String sessionCode = findCurrentSession();
		for (FieldInfo fieldInfo : test.getSessionFieldInfos(sessionCode)) {
			if ((type != null) && (fieldInfo.getFieldType() != type))
				continue;
			// The first entry with a given name wins; for example, two infos for "item" with
			// descriptions "Item" and "Part" yield only "item - Item".
			if (alreadyAdded.contains(fieldInfo.getFieldName()))
				continue;
			// Display text is the name alone when no description exists, else "name -
			// description", sorted by that whole text.
			fields.add(fieldInfo.getFieldName() + (fieldInfo.getFieldDesc() == null ? "" : " - " + fieldInfo.getFieldDesc()));
			alreadyAdded.add(fieldInfo.getFieldName());
		}
		return fields;
	}

	/**
	 * Unfiltered and in the order the test returns, unlike getFormFieldsUnsorted, and always for
	 * the session before this action.
	 */
	public List<FieldInfo> getFormFields() {
		String sessionCode = findCurrentSession();
		return test.getSessionFieldInfos(sessionCode);
	}

	public FieldInfo getFormField(String fieldName) {
		return getFormField(fieldName, null, false);
	}

	/**
	 * Returns the first info whose name matches exactly, or null when no session is known or no
	 * field matches; fieldName must not be null.
	 */
	public FieldInfo getFormField(String fieldName, String element, boolean includeMyself) {
		String sessionCode = findCurrentSession(includeMyself);
		if (sessionCode == null)
			return null;
		for (FieldInfo fieldInfo : test.getSessionFieldInfos(sessionCode)) {
			if (fieldName.equals(fieldInfo.getFieldName()))
				return fieldInfo;
		}
		return null;
	}

	public Type getFormFieldType(String fieldName) {
		return getFormFieldType(fieldName, false);
	}

	/**
	 * Null means either no such field or a field whose type is not known; callers cannot tell the
	 * two apart.
	 */
	public Type getFormFieldType(String fieldName, boolean includeMyself) {
		FieldInfo fieldInfo = getFormField(fieldName, null, includeMyself);
		if (fieldInfo != null)
			return fieldInfo.getFieldType();
		return null;
	}

	public String getFormFieldDomain(String fieldName) {
		// Yields the domain name only when the field exists and has a domain, otherwise null.
		FieldInfo fieldInfo = getFormField(fieldName, null, false);
		if (fieldInfo != null && fieldInfo.getFieldDomain() != null)
			return fieldInfo.getFieldDomain().getName();
		return null;
	}

	/**
	 * With no known session the result is an empty HashSet, not a sorted one; callers should rely
	 * only on the Set contract.
	 */
	public Set<String> getFormCommands() {
		String sessionCode = findCurrentSession();
		if (sessionCode == null)
			return new HashSet<String>();

		// The session may be unknown to the repository or lack a form or commands; each of these
		// gives an empty set.
		DR_Controller session = getTest().getRelatedComponents().getSession(sessionCode);
		SortedSet<String> fields = new TreeSet<String>();
		if (session != null && session.Form != null && session.Form.FormCommand != null) {
			// Activation names are trimmed and collected in a TreeSet, so duplicates collapse and
			// order is alphabetical.
			for (com.branerix.ln.studio.common.core.model.tde.concrete.FormCommand formCommand : session.Form.FormCommand)
				fields.add(formCommand.getActivationName().trim());
			return fields;
		} else
			return fields;
	}

	/**
	 * Keeps the order of the form's command list and keeps duplicates, appending " - description"
	 * only when one exists.
	 */
	public List<String> getFormCommandsWithDescription() {
		String sessionCode = findCurrentSession();
		if (sessionCode == null)
			return new ArrayList<String>();

		DR_Controller session = getTest().getRelatedComponents().getSession(sessionCode);
		List<String> list = new ArrayList<String>();
		if (session != null && session.Form != null && session.Form.FormCommand != null) {
			for (com.branerix.ln.studio.common.core.model.tde.concrete.FormCommand formCommand : session.Form.FormCommand) {
				String s = formCommand.getActivationName().trim();
				if (formCommand.getDescription() != null) {
					s += " - " + formCommand.getDescription().trim();
				}
				list.add(s);
			}
			return list;
		} else
			return list;
	}

	/**
	 * Starts from a fixed list of all standard commands and removes those the session marks as
	 * inactive.
	 */
	public List<String> getStandardCommandsWithDescription() {
		String sessionCode = findCurrentSession();
		if (sessionCode == null)
			return new ArrayList<String>();

		DR_Controller session = getTest().getRelatedComponents().getSession(sessionCode);
		List<String> list = new ArrayList<String>();
		// Each entry pairs an action name with its label; the removals below must use these exact
		// strings, since List.remove matches by equals.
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
		// With no session or no command settings the full list stays, so every standard command is
		// offered.
		if (session != null && session.StandardCommand != null) {
			for (StandardCommand standardCommand : session.StandardCommand) {
				// Only the literal text "false" deactivates; null, "true" or any other value
				// leaves the entry in place, as do command names not listed below.
				if ("false".equals(standardCommand.getActive())) {
					if ("abort.program".equals(standardCommand.getName()))
						list.remove("CloseSession - Close Session");
					else if ("end.program".equals(standardCommand.getName()))
						list.remove("SaveAndCloseSession - Save and Close Session");
					else if ("first.set".equals(standardCommand.getName()))
						list.remove("FirstRecords - First Record(s)");
					else if ("prev.set".equals(standardCommand.getName()))
						list.remove("PrevRecords - Previous Record(s)");
					else if ("next.set".equals(standardCommand.getName()))
						list.remove("NextRecords - Next Record(s)");
					else if ("last.set".equals(standardCommand.getName()))
						list.remove("LastRecords - Last Record(s)");
					else if ("start.set".equals(standardCommand.getName()))
						list.remove("NewView - New View");
					else if ("first.view".equals(standardCommand.getName()))
						list.remove("FirstView - First View");
					else if ("prev.view".equals(standardCommand.getName()))
						list.remove("PrevView - Previous View");
					else if ("next.view".equals(standardCommand.getName()))
						list.remove("NextView - Next View");
					else if ("last.view".equals(standardCommand.getName()))
						list.remove("LastView - Last View");
					else if ("mark.delete".equals(standardCommand.getName()))
						list.remove("Delete - Delete");
					else if ("def.find".equals(standardCommand.getName()))
						list.remove("Find - Find");
					else if ("update.db".equals(standardCommand.getName()))
						list.remove("Save - Save");
					else if ("print.data".equals(standardCommand.getName()))
						list.remove("Print - Print");
					else if ("add.set".equals(standardCommand.getName()))
						list.remove("New - New");
					else if ("dupl.occur".equals(standardCommand.getName()))
						list.remove("Duplicate - Duplicate");
					else if ("recover.set".equals(standardCommand.getName()))
						list.remove("RevertToSaved - Revert to Saved");
					else if ("select.all".equals(standardCommand.getName())) {
						// One session command covers both select and deselect, so both entries go
						// when it is inactive.
						list.remove("SelectAll - Select All");
						list.remove("DeselectAll - Deselect All");
					} else if ("modify.set".equals(standardCommand.getName()))
						list.remove("Open - Open");
					else if ("display.set".equals(standardCommand.getName()))
						list.remove("OpenReadonly - Open (read-only)");
					else if ("find.data".equals(standardCommand.getName()))
						list.remove("Refresh - Refresh");
				}
			}
			return list;
		} else
			return list;
	}

	/**
	 * Each satellite becomes its trimmed name, plus " - description" when a description exists, in
	 * the session's own order.
	 */
	public List<String> getSatellitesWithDescription() {
		String sessionCode = findCurrentSession();
		if (sessionCode == null)
			return new ArrayList<String>();

		DR_Controller session = getTest().getRelatedComponents().getSession(sessionCode);
		List<String> satellites = new ArrayList<String>();
		if (session != null && session.ControllerSatelliteRelationship != null) {
			for (ControllerSatelliteRelationship satellite : session.ControllerSatelliteRelationship) {
				if (satellite.getDescription() == null)
					satellites.add(satellite.getName().trim());
				else
					satellites.add(satellite.getName().trim() + " - " + satellite.getDescription().trim());
			}
			return satellites;
		} else
			return satellites;
	}

	public FourglDomain getQuestionDomain(String questionCode) {
		// Codes shorter than six characters return null without any repository lookup.
		if (questionCode != null && questionCode.length() >= 6) {
			// Null comes back when the question or its domain name is missing; otherwise the
			// domain is resolved by name.
			DR_Question question = test.getRelatedComponents().getRelatedQuestion(questionCode);
			if (question != null) {
				String domainName = question.getQuestionDomain();
				if (domainName != null)
					return test.getRelatedComponents().getRelatedDomain(domainName);
			}
			return null;
		} else
			return null;
	}

	/**
	 * Results, both found and not found, are cached in the test's map, so each session code is
	 * looked up in the repository once while it stays cached.
	 */
	protected void validateSessionCode(String sessionCode) {
		Boolean valid = test.validSessionCodes.get(sessionCode);
		if (valid == null) {
			valid = (getTest().getRelatedComponents().getSession(sessionCode) != null);
			test.validSessionCodes.put(sessionCode, valid);
		}
		// Boxed comparison; the cached value comes from autoboxing a boolean, which yields the
		// canonical Boolean instances.
		if (valid == Boolean.FALSE)
			createProblem(MessageType.error, "Session does not exist.", "Enter a valid session code.");
	}

	protected void validateSessionId(String sessionId, String label) {
		// Only a warning, since the ids known at this point depend on the actions before this one.
		if (!getTest().getSessionIds(this).contains(sessionId))
			createProblem(MessageType.warning, label + " not found.", "Select a valid " + label + ".");
	}

	protected void validateFieldVariableValue(Object problemObject, Getter fieldVariableValue, Scope scope, Type expectedType,
			boolean emptyAllowed) {
		validateFieldVariableValue(problemObject, fieldVariableValue, scope, expectedType, null, emptyAllowed);
	}

	/**
	 * Dispatches on the kind of getter; the domain is passed to field and variable checks only
	 * when an Enum is expected, but always to value checks.
	 */
	protected void validateFieldVariableValue(Object problemObject, Getter fieldVariableValue, Scope scope, Type expectedType,
			String domain, boolean emptyAllowed) {
		if (fieldVariableValue instanceof GetField)
			validateField(problemObject, ((GetField) fieldVariableValue).getName(), expectedType, (Type.Enum.equals(expectedType)) ? domain : null);
		if (fieldVariableValue instanceof GetVariable)
			validateVariable(problemObject, ((GetVariable) fieldVariableValue).getName(), scope, expectedType,
					(Type.Enum.equals(expectedType)) ? domain : null);
		if (fieldVariableValue instanceof GetValue)
			validateValue(problemObject, ((GetValue) fieldVariableValue).getText(), scope, expectedType, domain, emptyAllowed);
		// A getter of some other kind, neither field, variable, value nor null, gets no check at
		// all.
		if (fieldVariableValue == null)
			validateNone(problemObject, scope);
	}

	protected void validateField(Object problemObject, String fieldName, Type expectedType) {
		validateField(problemObject, fieldName, expectedType, null);
	}

	protected void validateField(Object problemObject, String fieldName, Type expectedType, String expectedDomain) {
		// Missing names are errors; everything after is a warning, since session data can be
		// incomplete while editing.
		if ((fieldName == null) || (fieldName.isEmpty())) {
			createProblem(problemObject, MessageType.error, "Field is not specified.", "Specify the field name.");
			return;
		}

		// Check whether current session is known
		if (findCurrentSession() == null)
			return;

		// Check current field
		FieldInfo fieldInfo = getFormField(fieldName);
		if (fieldInfo == null) {
			createProblem(problemObject, MessageType.warning, "Field (" + fieldName + ") not found in the current session.",
					"Select a field from the current session.");
		} else {
			// Check field type, if it's already known
			Type type = fieldInfo.getFieldType();
			// Compared only when both types are known, so a field of unknown type never warns.
			if ((type != null) && (expectedType != null) && (type != expectedType))
				createProblem(problemObject, MessageType.warning, "Field (" + fieldName + ") type (" + type
						+ ") does not match expected type (" + expectedType + ").", "Check field type.");
			// Check domain if an enum is expected
			if ((expectedDomain != null) && !expectedDomain.isEmpty()) {
				// A field without a domain compares as null and always warns, showing "domain
				// (null)" in the text.
				FourglDomain fourglDomain = fieldInfo.getFieldDomain();
				String domainName = null;
				if (fourglDomain != null)
					domainName = fourglDomain.getName();
				if (!expectedDomain.equals(domainName))
					createProblem(problemObject, MessageType.warning,
							"Field (" + fieldName + ") domain (" + domainName + ") does not match expected domain (" + expectedDomain
									+ ").", "Check field domain.");
			}
		}
	}

	protected void validateVariable(Object problemObject, String variableName, Scope scope, Type expectedType) {
		validateVariable(problemObject, variableName, scope, expectedType, null);
	}

	protected void validateVariable(Object problemObject, String variableName, Scope scope, Type expectedType, String expectedDomain) {
		if ((variableName == null) || (variableName.isEmpty())) {
			createProblem(problemObject, MessageType.error, "Variable is not specified.", "Specify the variable name.");
			return;
		}

		// Type and domain come from the declared variable, so both are null when it is undeclared.
		Variable variable = getTest().getVariableByName(variableName);
		Type type = getVariableType(variableName);
		String domain = getVariableDomain(variableName);

		if (variable == null) {
			createProblem(problemObject, MessageType.error, "Variable (" + variableName + ") is not declared.",
					"Declare it as test variable.");
		} else if ((type != null) && (type != variable.getType())) {
			createProblem(problemObject, MessageType.warning, "Variable (" + variableName + ") type (" + type
					+ ") does not match declared type (" + variable.getType() + ").", "Check variable type.");
		}

		// Only variables declared with neither In nor InOut scope must have been set by an earlier
		// action before being read.
		if (((scope == Scope.In) || (scope == Scope.InOut)) && (variable != null) && (variable.getScope() != Scope.In)
				&& (variable.getScope() != Scope.InOut)) {
			if (!getTest().isVariableSet(variableName, this)) {
				createProblem(problemObject, MessageType.warning, "Variable (" + variableName + ") has not been set.",
						"Set the variable before using it.");
			}
		}

		// A String slot also accepts Date and Time variables; for example expected String with a
		// Date variable passes, while expected Long with a Double variable warns.
		if (type != null && expectedType != null && (expectedType != Type.String || (type != Type.Date && type != Type.Time))
				&& type != expectedType)
			createProblem(problemObject, MessageType.warning, "Variable (" + variableName + ") type (" + type
					+ ") does not match expected type (" + expectedType + ").", "Check variable type.");

		// The check runs only when a domain is expected; an undeclared variable has a null domain
		// and so always warns here.
		if (expectedDomain != null && !expectedDomain.isEmpty() && !expectedDomain.equals(domain))
			createProblem(problemObject, MessageType.warning, "Variable (" + variableName + ") domain (" + domain
					+ ") does not match expected domain (" + expectedDomain + ").", "Check variable domain.");
	}

	protected void validateValue(Object problemObject, String text, Scope scope, Type expectedType, String domain, boolean emptyAllowed) {
		// A literal cannot receive a result, so Out and InOut slots reject any value, empty or
		// not.
		if (scope == Scope.Out || scope == Scope.InOut) {
			createProblem(problemObject, MessageType.warning, "Value cannot be used for scope Out or InOut.", "Select a variable.");
		} else if (text == null || text.isEmpty()) {
			// Numbers always need a value; for other types emptyAllowed decides.
			if ((expectedType == Type.Long) || (expectedType == Type.Double) || (!emptyAllowed))
				createProblem(problemObject, MessageType.error, "Value is not specified.", "Specify the value.");
		} else if (expectedType != null) {
			switch (expectedType) {
			case Date:
				try {
					// Values starting with a sign are day offsets; prefixing "0" keeps
					// Integer.parseInt from failing on a lone sign, so "+5" parses as 05 and "+"
					// alone as 0, while "+x" fails.
					if (text.startsWith("+") || text.startsWith("-"))
						Integer.parseInt(new StringBuilder("0").append(text.substring(1)).toString());
					else {
						// Any exception from either branch, parse or number format, becomes the
						// same format error.
						parseStrict(DATE_FORMAT, text);
					}
				} catch (Exception e) {
					createProblem(problemObject, MessageType.error, "Value (" + text + ") does not match expected format: "
							+ DATE_FORMAT_PATTERN + ".", "Check value.");
				}
				break;
			case Double:
				try {
					Double.parseDouble(text);
				} catch (NumberFormatException e) {
					createProblem(problemObject, MessageType.warning, "Value (" + text + ") does not match expected type (" + expectedType
							+ ").", "Check value.");
				}
				break;
			case Long:
				try {
					Long.parseLong(text);
				} catch (NumberFormatException e) {
					createProblem(problemObject, MessageType.warning, "Value (" + text + ") does not match expected type (" + expectedType
							+ ").", "Check value.");
				}
				break;
			case Enum:
				// The literal "empty" is accepted in any case, and with no domain given the value
				// is not checked.
				if ((domain != null) && !domain.isEmpty() && (!"empty".equalsIgnoreCase(text))) {
					// An unresolvable domain is not reported here, and the value is accepted.
					FourglDomain expectedDomain = test.getRelatedDomain(domain);
					if (expectedDomain == null)
						break;
					else if (Test.PRINTERNAME_DOMAIN.equals(expectedDomain)) {
						boolean found = false;
						// Printer names are checked against a fixed option list by exact,
						// case-sensitive match.
						for (String expectedConstantName : Test.PRINTERNAME_OPTIONS) {
							if (expectedConstantName.equals(text)) {
								found = true;
								break;
							}
						}
						if (!found)
							createProblem(problemObject, MessageType.error, "Value '" + text + "' is not an Enum value of domain '"
									+ domain + "'.", "Check value.");
					} else {
						{
							FourglDomain actualDomain = null;
							String actualDomainName = null;
							String actualDomainConstantName = null;
							// A value written as "domain.constant" is split on the expected
							// domain's name and its constant is looked up in that same domain.
							if (text.startsWith(domain + ".")) {
								actualDomainName = domain;
								actualDomain = test.getRelatedDomain(domain);
								actualDomainConstantName = text.substring((domain + ".").length());
							} else if (expectedDomain.getEnumerations() != null) {
								for (String expectedConstantName : expectedDomain.getEnumerations().keySet()) {
									// Otherwise each constant of the expected domain is tried as a
									// suffix; for "other.yes" and constant "yes", endIndex is 9 -
									// 3 - 1 = 5, so "other" is looked up as the domain.
									if (text.endsWith(expectedConstantName) && text.length() > expectedConstantName.length()) {
										int endIndex = text.length() - expectedConstantName.length() - 1;
										actualDomainName = text.substring(0, endIndex);
										actualDomain = test.getRelatedDomain(actualDomainName);
										actualDomainConstantName = expectedConstantName;
										// The loop stops at the first constant whose prefix names
										// a known domain; if none does, the names from the last
										// matching suffix remain and the check below fails on the
										// null domain.
										if (actualDomain != null)
											break;
									}
								}
							}

							// Check enum value
							if ((actualDomain == null) || (actualDomain.getEnumerations() == null)
									|| !actualDomain.getEnumerations().containsKey(actualDomainConstantName)) {
								// Fails when no domain resolved or when the resolved domain lacks
								// the constant, covering both the prefixed and the suffix paths.
								createProblem(problemObject, MessageType.error, "Value '" + text + "' is not an Enum value of domain '"
										+ domain + "'.", "Check value.");
							} else if (!domain.equalsIgnoreCase(actualDomainName)) {
								// Show warning about conversion if domains do not match
								createProblem(problemObject, MessageType.warning, "Enum value '" + text
										+ "' will be converted to domain '" + domain + "'.", "");
							}
						}
					}
				}
				break;
			case Time:
				try {
					if (text.startsWith("+") || text.startsWith("-"))
						Integer.parseInt(new StringBuilder("0").append(text.substring(1)).toString());
					else {
						// HH:mm is tried first and HH:mm:ss only when it fails.
						try {
							// With "08:30:15" the first pattern stops after "08:30", leaving the
							// index at 5 rather than 8, so parseStrict throws and the pattern with
							// seconds is tried.
							parseStrict(TIME_FORMAT_1, text);
						} catch (ParseException e) {
							parseStrict(TIME_FORMAT_2, text);
						}
					}
				} catch (Exception e) {
					createProblem(problemObject, MessageType.error, "Value (" + text + ") does not match expected format: "
							+ TIME_FORMAT_PATTERN + ".", "Check value.");
				}
				break;
			default:
				break;
			}
		}
	}

	/** Parses the whole text with the shared format, strictly; also used by Variable. */
	static void parseStrict(DateFormat format, String text) throws ParseException {
		// Locks the shared instance, since its internal calendar is changed during parsing.
		synchronized (format) {
			ParsePosition pos = new ParsePosition(0);
			// The ParsePosition form returns null on failure instead of throwing, and the index
			// check rejects trailing text such as "2020-01-01x".
			if (format.parse(text, pos) == null || pos.getIndex() != text.length())
				throw new ParseException(text, pos.getIndex());
		}
	}

	/**
	 * Hook for an absent getter; subclasses can override it to require a value for some scopes.
	 */
	protected void validateNone(Object problemObject, Scope scope) {
		// Nothing to do
	}

	protected Type getVariableType(String variableName) {
		Variable variable = getTest().getVariableByName(variableName);
		if (variable == null)
			return null;
		else
			return variable.getType();
	}

	protected String getVariableDomain(String variableName) {
		Variable variable = getTest().getVariableByName(variableName);
		if (variable == null)
			return null;
		else
			return variable.getDomain();
	}

	/**
	 * Literal values and null getters have no type to look up, so both give null.
	 */
	public Type getGetterType(Getter fieldVariableValue) {
		if (fieldVariableValue instanceof GetField)
			return getFormFieldType(((GetField) fieldVariableValue).getName());
		else if (fieldVariableValue instanceof GetVariable)
			return getVariableType(((GetVariable) fieldVariableValue).getName());
		else
			return null;
	}

	public String getGetterDomain(Getter fieldVariableValue) {
		if (fieldVariableValue instanceof GetField)
			return getFormFieldDomain(((GetField) fieldVariableValue).getName());
		else if (fieldVariableValue instanceof GetVariable)
			return getVariableDomain(((GetVariable) fieldVariableValue).getName());
		else
			return null;
	}

	protected void createProblem(MessageType messageType, String problemText, String solutionHint) {
		createProblem(this, messageType, problemText, solutionHint);
	}

	/**
	 * The problem object can be a part of the action, such as a getter, so the problem points at
	 * the exact element, while markers always name this action.
	 */
	protected void createProblem(Object object, MessageType messageType, String problemText, String solutionHint) {
		Problem problem = new Problem(ProblemOrigin.BFlowTest);
		problem.setProblemObject(object);
		problem.setProblemType(messageType);
		problem.setProblemText(problemText);
		problem.setSolutionHint(solutionHint);
		// Only error maps to error severity; every other message type, including info, becomes a
		// warning marker.
		problem.addMarkerAttribute(IMarker.SEVERITY, ((messageType == FourglstudioEnums.MessageType.error) ? IMarker.SEVERITY_ERROR
				: IMarker.SEVERITY_WARNING));
		problem.addMarkerAttribute(IMarker.MESSAGE, problemText);
		problem.addMarkerAttribute(IMarker.LOCATION, "action: '" + getActionName() + "'");
		// The path lets the editor find this action's element in the XML file; it is null when the
		// action is not attached under an Actions root.
		problem.addMarkerAttribute("xmlPath", calculateXMLPath(this));
		problems.add(problem);
	}

	protected String getQuestionLabel(String questionCode) {
		if (questionCode == null)
			return null;
		DR_Question question = getTest().getRelatedComponents().getRelatedQuestion(questionCode);
		// Falls back to the code itself when the question is unknown or its description cannot be
		// read.
		if (question == null)
			return questionCode;
		else
			try {
				return question.getDescription();
			} catch (CoreException e) {
				return questionCode;
			}
	}

	protected String getMessageLabel(String messageCode) {
		if (messageCode == null)
			return null;
		DR_Message message = getTest().getRelatedComponents().getRelatedMessage(messageCode);
		if (message == null)
			return messageCode;
		else
			try {
				return message.getDescription();
			} catch (CoreException e) {
				return messageCode;
			}
	}

	/**
	 * The workflow capability is checked against the project's runtime repository; when it is
	 * missing, every TestWorkflowAction prototype is dropped.
	 */
	public static List<TestAction> getPrototypes(TDEProperties test) {
		boolean supportsBFlowWorkflowCommands = FourglStudioCapabilities.Capability.supportsBFlowWorkflowCommands.hasCapability(
				ProjectProperties.instance(test.getTDEPropertiesFile().getProject()).getRunTimeRepositoryAddress());
		List<TestAction> prototypes = new ArrayList<TestAction>();
		for (TestAction action : TestAction.PROTOTYPES) {
			if (!supportsBFlowWorkflowCommands && (action instanceof TestWorkflowAction))
				continue;
			// The list holds the same shared instances as PROTOTYPES, in the same order.
			if (action.isSupportedInTest(test.getName()))
				prototypes.add(action);
		}
		return prototypes;
	}

	@Override
	public Object clone() {
		try {
			// Shallow copy: test, parent and session values are shared with the original.
			TestAction clone = (TestAction) super.clone();
			// A fresh list keeps validation of the copy from adding to or clearing the original's
			// problems.
			clone.problems = new ArrayList<Problem>();
			return clone;
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	/**
	 * Builds a "|"-separated path of 1-based indexes from the Actions root down to the action,
	 * prefixed with "1" and the test's own index for its actions element.
	 */
	public static String calculateXMLPath(TestAction action) {
		String xmlPath = null;
		TestActionContainer parent = null;
		TestAction curItem = action;
		// Every container passed on the way up must itself be a TestAction, or the cast below
		// throws ClassCastException.
		while (!(curItem instanceof Actions)) {
			parent = curItem.getParent();
			if (parent == null)
				return null;
			// For example, an action at list index 2 under a container at index 0 in the root,
			// with no offsets, gives 3 and then 1, so the path ends in "|1|3".
			int index = parent.getActions().indexOf(curItem) + parent.ignoreNonActionTags() + 1;
			// Each outer index is put in front, so the root level comes first.
			if (xmlPath == null)
				xmlPath = (new Integer(index)).toString();
			else
				xmlPath = ((new Integer(index)).toString()) + "|" + xmlPath;
			curItem = (TestAction) parent;
		}
		xmlPath = "1" + "|" + action.getTest().getXmlIndexActions() + "|" + xmlPath;
		return xmlPath;
	}

	// Utility types

	@XmlEnum
	public enum Operator {

		eq("="), ne("<>"), gt(">"), ge(">="), lt("<"), le("<=");

		public final String sign;

		Operator(String sign) {
			this.sign = sign;
		}

		/** The operator's sign, or a single space for a missing (null) operator. */
		static String signOf(Operator operator) {
			// A single space keeps a missing operator from printing "null" in action texts.
			return operator != null ? operator.sign : " ";
		}

	}
}
