/*
 * Converts an older XML test-script format into the TestScript model and returns the model
 * marshaled as a UTF-8 string. processXml parses the input with external entities and external DTD
 * loading turned off, resets the shared state, and hands a doc or testscript root to
 * processContent. processContent picks a process method for each child element by its name,
 * compared case-insensitively, and that method appends actions to currentContainer; processStep
 * points currentContainer at a Step while it handles the step's children. processStrucuralChanges
 * then regroups actions that depend on their neighbours, and the original input and the log are
 * attached as a user area before marshaling. All conversion state lives in instance fields, so a
 * converter runs one conversion at a time and getLogMessages describes the latest run.
 */
package com.branerix.ln.studio.apps.core.bflow;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.branerix.ln.studio.apps.core.bflow.ExecFunction.Argument;
import com.branerix.ln.studio.apps.core.bflow.ExecFunction.ReturnValue;
import com.branerix.ln.studio.apps.core.bflow.TestAction.Operator;
import com.branerix.ln.studio.apps.core.bflow.Variable.Scope;
import com.branerix.ln.studio.apps.core.bflow.Variable.Type;

public class VersionConverter {

	/**
	 * Model built by one processXml call; a new instance is created at the start of each call,
	 * after parsing succeeds.
	 */
	private TestScript testScript;
	/**
	 * Target of every addAction call. It starts as the script's top-level action list and is
	 * switched to a Step only while that step's children are processed.
	 */
	private TestActionContainer currentContainer;
	/**
	 * Concatenation of comment nodes found at document level or directly under a doc or testscript
	 * element, with no separator; it becomes the script comment only when non-empty.
	 */
	private String comments = "";
	/**
	 * Log of the current conversion, cleared at the start of each processXml call. getLogMessages
	 * returns this same list, so a later conversion empties a list a caller still holds.
	 */
	private List<Message> logMessages = new ArrayList<Message>();

	/**
	 * Process the XML of the older version of the Business Flow
	 * @param xml XML with the older format
	 * @return Processed input marshaled to the new format
	 * @throws Exception If any error occurs
	 */
	public String processXml(String xml) throws Exception {
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		// Do not resolve external entities or DTDs
		dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		dbFactory.setExpandEntityReferences(false);
		DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
		Document doc = dBuilder.parse(new InputSource(new StringReader(xml)));
		
		// State is reset only after parsing succeeds, so malformed input throws before testScript,
		// comments or the log are touched.
		testScript = new TestScript();
		currentContainer = testScript.getActions();
		comments = "";
		logMessages.clear();
		logInfo("Conversion started.");

		// Only the document's direct children are examined. Comments before or after the root go
		// into the script comment, and a root element with any other name is logged as an error
		// with nothing converted. Other node types, such as processing instructions, match no case
		// and are skipped.
		NodeList nodes = doc.getChildNodes();
		
		for(int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			switch  (node.getNodeType()) {
			case Node.COMMENT_NODE:
				comments += node.getNodeValue();
				break;
			case Node.ELEMENT_NODE:
				Element element = (Element) node;
				if ("doc".equalsIgnoreCase(element.getNodeName()) || "testscript".equalsIgnoreCase(element.getNodeName())) {
					processContent(element);
				} else {
					logUnsupportedElement(element);
				}
				break;
			}
		}
		
		// Regrouping waits until the whole tree exists because it moves siblings that come after
		// an IfVariable, and those are not added until later.
		processStrucuralChanges();

		if (! comments.isEmpty()) {
			testScript.setComment(comments);
		}

		// Logged before the user area is built, so this entry is included in the Log element.
		logInfo("Conversion finished.");

		// Added user area containing original XML & log
		UserArea userArea = new UserArea();
		// The conversion record is built from elements of the parsed document and wrapped in a
		// UserArea on the script.
		Element conversion = doc.createElement("Conversion");
		Element convertedFrom = doc.createElement("ConvertedFrom");
		// Carriage returns are removed, so CRLF line endings in the copied input become LF.
		convertedFrom.appendChild(doc.createCDATASection(xml.replaceAll("\\r", "")));
		conversion.appendChild(convertedFrom);
		Element log = doc.createElement("Log");
		for (Message message : logMessages) {
			// Each message becomes an element named after its severity, which here is always Info,
			// Warning or Error, with the message text as its content.
			Element messageElement = doc.createElement(message.getSeverity());
			messageElement.appendChild(doc.createTextNode(message.getText()));
			log.appendChild(messageElement);
		}
		conversion.appendChild(log);
		userArea.addElement(conversion);
		testScript.setUserArea(userArea);
		
		// Marshal TestScript to XML
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Closing a ByteArrayOutputStream has no effect; toString then decodes the collected bytes
		// as UTF-8.
		testScript.marshal(out);
		out.close();
		return out.toString("UTF-8");
	}
	
	/**
	 * Recursive dispatcher for the children of one element. An element with an unknown name is
	 * logged and its subtree is skipped, and text nodes are ignored. Comment handling depends on
	 * the parent's name. Under doc or testscript a comment is appended to the script comment.
	 * Under case or actions the latest comment is kept in stepComment and passed to every later
	 * step in the same parent, because it is never cleared. Anywhere else a comment becomes the
	 * comment of the current Step, but only while that step has no actions yet.
	 */
	private void processContent(Element parent) {
		NodeList nodes = parent.getChildNodes();
		// Local to one call, so a comment remembered under one case element does not reach steps
		// in another case.
		String stepComment = null;
		
		for(int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			switch  (node.getNodeType()) {
			case Node.COMMENT_NODE:
				if ("doc".equalsIgnoreCase(parent.getNodeName()) || "testscript".equalsIgnoreCase(parent.getNodeName())) {
					comments += node.getNodeValue();
				} else if ("case".equalsIgnoreCase(parent.getNodeName()) || "actions".equalsIgnoreCase(parent.getNodeName())) {
					stepComment = node.getNodeValue();	
				} else if (currentContainer instanceof Step 
						&& currentContainer.getActions().isEmpty()) {
					((Step)currentContainer).setComment(node.getNodeValue());	
				}
				break;
			case Node.ELEMENT_NODE:
				Element element = (Element) node;
				// Wrapper elements have no action of their own; their children are added to the
				// current container directly.
				if ("case".equalsIgnoreCase(element.getNodeName()) || "actions".equalsIgnoreCase(element.getNodeName())) {
					processCase(element);
				} else if ("inputvariables".equalsIgnoreCase(element.getNodeName()) || "variables".equalsIgnoreCase(element.getNodeName())) {
					processInputvariables(element);
				} else if ("variable".equalsIgnoreCase(element.getNodeName())) {
					processVariable(element);
				} else if ("parameter".equalsIgnoreCase(element.getNodeName())) {
					processParameter(element);
				} else if ("step".equalsIgnoreCase(element.getNodeName())) {
					// The comment is passed even if other elements came between it and this step.
					processStep(element, stepComment);
				} else if ("info".equalsIgnoreCase(element.getNodeName())) {
					processInfo(element);
				} else if ("session".equalsIgnoreCase(node.getNodeName())) {
					// Session children are processed through this same dispatcher, so they land in
					// the same container as the session's actions.
					processSession(element);
				} else if ("restore".equalsIgnoreCase(node.getNodeName())) {
					processRestore(element);
				} else if ("find".equalsIgnoreCase(node.getNodeName())) {
					processFind(element);
				} else if ("mark".equalsIgnoreCase(node.getNodeName())) {
					processMark(element);
				} else if ("sync.dialog".equalsIgnoreCase(node.getNodeName())) {
					processSyncDialog(element);
				} else if ("insert".equalsIgnoreCase(node.getNodeName())) {
					processInsert(element);
				} else if ("update".equalsIgnoreCase(node.getNodeName())) {
					processUpdate(element);
				} else if ("save".equalsIgnoreCase(node.getNodeName())) {
					processSave(element);
				} else if ("enum.answer".equalsIgnoreCase(node.getNodeName())) {
					processEnumAnswer(element);
				} else if ("clear".equalsIgnoreCase(node.getNodeName())) {
					processClear(element);
				} else if ("checkfunction".equalsIgnoreCase(node.getNodeName())) {
					processCheckfunction(element);
				} else if ("check".equalsIgnoreCase(node.getNodeName())) {
					processCheck(element);
				} else if ("form.command".equalsIgnoreCase(node.getNodeName())) {
					processFormCommand(element);
				} else if ("change.view".equalsIgnoreCase(node.getNodeName())) {
					processChangeView(element);
				} else if ("store".equalsIgnoreCase(node.getNodeName())) {
					processStore(element);
				} else if ("delete".equalsIgnoreCase(node.getNodeName())) {
					processDelete(element);
				} else if ("put".equalsIgnoreCase(node.getNodeName())) {
					processPut(element);
				} else if ("sort.by".equalsIgnoreCase(node.getNodeName())) {
					processSortBy(element);
				} else if ("set.report".equalsIgnoreCase(node.getNodeName())) {
					processSetReport(element);
				} else if ("browse.set".equalsIgnoreCase(node.getNodeName())) {
					processBrowseSet(element);
				} else if ("browse.view".equalsIgnoreCase(node.getNodeName())) {
					processBrowseView(element);
				} else if ("suspend".equalsIgnoreCase(node.getNodeName())) {
					processSuspend(element);
				} else if ("next.if".equalsIgnoreCase(node.getNodeName())) {
					processNextIf(element);
				} else if ("reset".equalsIgnoreCase(node.getNodeName())) {
					processReset(element);
				} else if ("sub.process".equalsIgnoreCase(node.getNodeName())) {
					processSubProcess(element);
				} else {
					logUnsupportedElement(element);
				}
				break;
			}
		}
	}

	/**
	 * Parameter elements are only logged; their attributes and children are not examined.
	 */
	private void processParameter(Element element) {
		logUnsupportedElement(element);
	}

	/**
	 * Builds a Find whose result name comes from the store attribute; any other attribute is
	 * logged. SetField actions directly before it are moved under it later by
	 * processStrucuralChanges.
	 */
	private void processFind(Element element) {
		Find find = new Find();
		
		NamedNodeMap attributes = element.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			Attr attr = (Attr)attributes.item(j);
			if ("store".equalsIgnoreCase(attr.getName())) {
				find.setResult(attr.getValue());
			} else {
				logUnsupportedAttribute(attr);
			}
		}
		
		addAction(find);
	}

	/**
	 * A Mark is added in every case; its attributes are logged as errors and dropped.
	 */
	private void processMark(Element element) {
		Mark mark = new Mark();
		
		NamedNodeMap attributes = element.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			Attr attr = (Attr)attributes.item(j);
			logUnsupportedAttribute(attr);
		}
		
		addAction(mark);
	}

	/**
	 * The mode selects an opening action that is added before a SelectSyncDialog carrying the code
	 * as its parent code: add gives New, modify gives Open, display gives OpenReadonly. For
	 * example, mode="Modify" with code="X" produces Open followed by SelectSyncDialog with parent
	 * code X. If mode is missing, nothing is added; if code is missing, the parent code stays
	 * null.
	 */
	private void processSyncDialog(Element element) {
		String code = null;
		// Kept as an Attr rather than a string so an unknown value can be logged with its
		// attribute and element names.
		Attr mode = null;
		NamedNodeMap attributes = element.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			Attr attr = (Attr)attributes.item(j);
			if ("code".equalsIgnoreCase(attr.getName())) {
				code = attr.getValue();
			} else if ("mode".equalsIgnoreCase(attr.getName())) {
				mode = attr;
			} else {
				logUnsupportedAttribute(attr);
			}
		}
				
		if (mode == null) {
			logUnsupportedElement(element);
		} else if ("add".equalsIgnoreCase(mode.getValue())) {
			New newAction = new New();
			addAction(newAction);
			SelectSyncDialog selectSyncDialog = new SelectSyncDialog();
			selectSyncDialog.setParentCode(code);
			addAction(selectSyncDialog);														
		} else if ("modify".equalsIgnoreCase(mode.getValue())) {
			Open open = new Open();
			addAction(open);
			SelectSyncDialog selectSyncDialog = new SelectSyncDialog();
			selectSyncDialog.setParentCode(code);
			addAction(selectSyncDialog);														
			
		} else if ("display".equalsIgnoreCase(mode.getValue())) {
			OpenReadonly openReadOnly = new OpenReadonly();
			addAction(openReadOnly);
			SelectSyncDialog selectSyncDialog = new SelectSyncDialog();
			selectSyncDialog.setParentCode(code);
			addAction(selectSyncDialog);														
		} else {
			logUnsupportedAttributeValue(mode);
		}
	}

	/**
	 * Produces the same single Save as update; the warning is logged after any attribute errors
	 * from processUpdate.
	 */
	private void processInsert(Element element) {
		processUpdate(element);
		logWarning("Insert is replaced by Save action. Please add the New action manually.");
	}

	/**
	 * One Save is added whatever the attributes are; every attribute is logged as unsupported.
	 */
	private void processUpdate(Element element) {
		Save save = new Save();
		
		NamedNodeMap attributes = element.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			Attr attr = (Attr) attributes.item(j);
			logUnsupportedAttribute(attr);
		}
		
		addAction(save);
	}

	/**
	 * Adds no action and logs nothing, so attributes and children of a save element are dropped
	 * silently.
	 */
	private void processSave(Element element) {
		// Nothing to convert
	}

	/**
	 * The question attribute is not mapped and only produces a warning naming it. The Answer is
	 * added even when there is no value attribute.
	 */
	private void processEnumAnswer(Element element) {
		Answer answer = new Answer();
		
		NamedNodeMap attributes = element.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			Attr attr = (Attr)attributes.item(j);
			if ("question".equalsIgnoreCase(attr.getName())) {
				logWarning("Review the position of the answer for question: " + attr.getValue());
			} else if ("value".equalsIgnoreCase(attr.getName())) {
				answer.setValue(attr.getValue());
			} else {
				logUnsupportedAttribute(attr);
			}
		}
		
		addAction(answer);
	}

	/**
	 * Elements handled only by logging; their children are never visited, so nested actions are
	 * lost with them.
	 */
	private void processClear(Element element) {
		logUnsupportedElement(element);
	}

	private void processSetReport(Element element) {
		logUnsupportedElement(element);
	}

	private void processReset(Element element) {
		logUnsupportedElement(element);
	}

	private void processSubProcess(Element element) {
		logUnsupportedElement(element);
	}

	
	/**
	 * Transparent wrapper: children go into the current container, and comments directly inside it
	 * feed stepComment.
	 */
	private void processCase(Element element) {
		processContent(element);
	}

	/**
	 * Transparent wrapper, so its variable elements reach processVariable through processContent.
	 */
	private void processInputvariables(Element element) {
		processContent(element);
	}
	
	/**
	 * Variables always go to the script's variable list, even when the element is nested inside a
	 * step. variablename and name, and likewise variabledescription and description, set the same
	 * property; if both are present, the one later in the NamedNodeMap wins. Type and scope use
	 * Enum.valueOf, which needs the exact constant name and throws IllegalArgumentException for
	 * any other value, ending the whole conversion.
	 */
	private void processVariable(Element element) {
		Variable variable = new Variable();
		
		NamedNodeMap attributes = element.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			Attr attr = (Attr) attributes.item(j);
			if ("variablename".equalsIgnoreCase(attr.getName())) {
				variable.setName(attr.getValue());
			} else if ("variabledescription".equalsIgnoreCase(attr.getName())) {
				variable.setDescription(attr.getValue());
			} else if ("name".equalsIgnoreCase(attr.getName())) {
				variable.setName(attr.getValue());
			} else if ("type".equalsIgnoreCase(attr.getName())) {
				variable.setType(Variable.Type.valueOf(attr.getValue()));
			} else if ("scope".equalsIgnoreCase(attr.getName())) {
				variable.setScope(Variable.Scope.valueOf(attr.getValue()));
			} else if ("value".equalsIgnoreCase(attr.getName())) {
				variable.setValue(attr.getValue());
			} else if ("description".equalsIgnoreCase(attr.getName())) {
				variable.setDescription(attr.getValue());
			} else {
				logUnsupportedAttribute(attr);
			}
		}
		
		testScript.addVariable(variable);
	}
	
	/**
	 * Builds a Step from the info attribute and the pending comment, adds it to the current
	 * container, and then makes it the container for its own children. Nested steps work because
	 * each level switches currentContainer on the way in and restores it on the way out.
	 */
	private void processStep(Element element, String stepComment) {
		Step step = new Step();	
		if (stepComment != null) {
			step.setComment(stepComment);
		}
		
		NamedNodeMap attributes = element.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			Attr attr = (Attr) attributes.item(j);
			if ("info".equalsIgnoreCase(attr.getName())) {
				step.setInfo(attr.getValue());
			} else {
				logUnsupportedAttribute(attr);
			}
		}
		
		// Added before its children are processed, so the step sits in its parent in document
		// order, ahead of later siblings.
		addAction(step);
		
		currentContainer = step;
		processContent(element);
		// Restores the enclosing container from step.getParent() instead of a saved local
		// variable.
		currentContainer = step.getParent();
	}
		

	/**
	 * The priority is field first, then variable, then text. With a field, segment and element are
	 * folded into the name by buildFieldName; a variable attribute alongside a field is ignored.
	 * The text comes from the first child node only, and that value is null when the first child
	 * is an element. Nothing is added if none of the three is present.
	 */
	private void processInfo(Element element) {
		String infoField = null;
		String infoSegment = null;
		String infoElement = null;
		String infoVariable = null;
		
		NamedNodeMap attributes = element.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			Attr attr = (Attr) attributes.item(j);
			if ("field".equalsIgnoreCase(attr.getName())) {
				infoField = attr.getValue();
			} else if ("segment".equalsIgnoreCase(attr.getName())) { 
				infoSegment = attr.getValue();
			} else if ("element".equalsIgnoreCase(attr.getName())) {
				infoElement = attr.getValue();
			} else if ("variable".equalsIgnoreCase(attr.getName())) {
				infoVariable = attr.getValue();
			} else {
				logUnsupportedAttribute(attr);
			}
		}

		if (infoField != null) {
			InfoField infoFieldAction = new InfoField();
			infoFieldAction.setName(buildFieldName(infoField, infoSegment, infoElement));
			addAction(infoFieldAction);
		} else if (infoVariable != null) {
			InfoVariable infoVariableAction = new InfoVariable();
			infoVariableAction.setName(infoVariable);
			addAction(infoVariableAction);
		} else if (element.getFirstChild() != null) {
			Info infoOnly = new Info();
			infoOnly.setText(element.getFirstChild().getNodeValue());
			addAction(infoOnly);
		}
	}

	/**
	 * Each company or variablecompany attribute adds a ChangeCompany immediately, so those actions
	 * come before StartSession. The session's children are added flat to the same container, not
	 * nested, and a CloseSession with the same code follows them. For example, session code="A"
	 * company="1" wrapping a put yields ChangeCompany(value 1), StartSession A, SetField,
	 * CloseSession A.
	 */
	private void processSession(Element element) {
		StartSession startSession = new StartSession();
		
		NamedNodeMap attributes = element.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			Attr attr = (Attr) attributes.item(j);
			if ("code".equalsIgnoreCase(attr.getName())) {
				startSession.setCode(attr.getValue());
			} else if ("company".equalsIgnoreCase(attr.getName())) {
				ChangeCompany changeCompany = new ChangeCompany();
				changeCompany.setFieldVariableValue(new Getter.GetValue(attr.getValue()));
				addAction(changeCompany);
			} else if ("variablecompany".equalsIgnoreCase(attr.getName())) {
				ChangeCompany changeCompany = new ChangeCompany();
				changeCompany.setFieldVariableValue(new Getter.GetVariable(attr.getValue()));
				addAction(changeCompany);
			} else {
				logUnsupportedAttribute(attr);
			}
		}
		
		addAction(startSession);
		
		processContent(element);
		
		CloseSession closeSession = new CloseSession();
		closeSession.setCode(startSession.getCode());
		addAction(closeSession);
	}
	
	/**
	 * Gathers every attribute first and then builds one action. A field check takes priority over
	 * a variable check, and with neither present nothing is added and nothing is logged. Several
	 * spellings of the message attributes map to the same value, and the last one read wins. The
	 * compared value is always a literal (GetValue), possibly null, and the operator goes through
	 * Enum.valueOf, which throws on any name that is not an exact constant.
	 */
	private void processCheck(Element element) {
		String checkField = null;
		String checkSegment = null;
		String checkElement = null;
		String checkVariable = null;
		Operator checkOperator = null;
		String checkValue = null;
		String checkSuccessMessage = null;
		String checkErrorMessage = null;
		// Stays null unless a stop or continue attribute exists; either attribute sets it to true
		// only when its value equals "stop", ignoring case.
		Boolean checkStopOnError = null;
		
		NamedNodeMap attributes = element.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			Attr attr = (Attr) attributes.item(j);
			if ("field".equalsIgnoreCase(attr.getName())) {
				checkField = attr.getValue();
			} else if ("segment".equalsIgnoreCase(attr.getName())) {
				checkSegment = attr.getValue();
			} else if ("element".equalsIgnoreCase(attr.getName())) {
				checkElement = attr.getValue();
			} else if ("variable".equalsIgnoreCase(attr.getName())) {
				checkVariable = attr.getValue();
			} else if ("operator".equalsIgnoreCase(attr.getName())) {
				checkOperator = Operator.valueOf(attr.getValue());
			} else if ("value".equalsIgnoreCase(attr.getName())) {
				checkValue = attr.getValue();
			} else if ("succesmess".equalsIgnoreCase(attr.getName())) {
				checkSuccessMessage = attr.getValue();
			} else if ("successmess".equalsIgnoreCase(attr.getName())) {
				checkSuccessMessage = attr.getValue();
			} else if ("errmess".equalsIgnoreCase(attr.getName())) {
				checkErrorMessage = attr.getValue();
			} else if ("erromess".equalsIgnoreCase(attr.getName())) {
				checkErrorMessage = attr.getValue();
			} else if ("errormess".equalsIgnoreCase(attr.getName())) {
				checkErrorMessage = attr.getValue();
			} else if ("stop".equalsIgnoreCase(attr.getName())) {
				checkStopOnError = "stop".equalsIgnoreCase(attr.getValue());
			} else if ("continue".equalsIgnoreCase(attr.getName())) {
				checkStopOnError = "stop".equalsIgnoreCase(attr.getValue());
			} else {
				logUnsupportedAttribute(attr);
			}
		}
		
		if (checkField != null) {
			CheckField checkFieldAction = new CheckField();
			checkFieldAction.setName(buildFieldName(checkField, checkSegment, checkElement));
			checkFieldAction.setOperator(checkOperator);
			checkFieldAction.setFieldVariableValue(new Getter.GetValue(checkValue));
			checkFieldAction.setSuccessMessage(checkSuccessMessage);
			checkFieldAction.setErrorMessage(checkErrorMessage);
			checkFieldAction.setStopOnError(checkStopOnError);
			addAction(checkFieldAction);
		} else if (checkVariable != null) {
			CheckVariable checkVariableAction = new CheckVariable();
			checkVariableAction.setName(checkVariable);
			checkVariableAction.setOperator(checkOperator);
			checkVariableAction.setFieldVariableValue(new Getter.GetValue(checkValue));
			checkVariableAction.setSuccessMessage(checkSuccessMessage);
			checkVariableAction.setErrorMessage(checkErrorMessage);
			checkVariableAction.setStopOnError(checkStopOnError);
			addAction(checkVariableAction);
		}
	}

	/**
	 * zoom is skipped without logging. function and session both set the command name, so when
	 * both are present the later attribute in the map wins.
	 */
	private void processFormCommand(Element element) {
		FormCommand formCommand = new FormCommand();
		
		NamedNodeMap attributes = element.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			Attr attr = (Attr) attributes.item(j);
			if ("zoom".equalsIgnoreCase(attr.getName())) {
				continue;
			} else if ("function".equalsIgnoreCase(attr.getName())) {
				formCommand.setName(attr.getValue());
			} else if ("session".equalsIgnoreCase(attr.getName())) {
				formCommand.setName(attr.getValue());
			} else {
				logUnsupportedAttribute(attr);
			}
		}
		
		addAction(formCommand);
	}

	/**
	 * A NewView with no settings of its own; the SetField actions just before it are moved under
	 * it by processStrucuralChanges.
	 */
	private void processChangeView(Element element) {
		NewView newView = new NewView();
		
		NamedNodeMap attributes = element.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			Attr attr = (Attr) attributes.item(j);
			logUnsupportedAttribute(attr);
		}
		
		addAction(newView);
	}

	/**
	 * variable names the target. field, value and import each set the source as a field, literal
	 * or variable getter, and only the last of them read is kept.
	 */
	private void processStore(Element element) {
		SetVariable setVariable = new SetVariable();
		
		NamedNodeMap attributes = element.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			Attr attr = (Attr) attributes.item(j);
			if ("variable".equalsIgnoreCase(attr.getName())) {
				setVariable.setName(attr.getValue());
			} else if ("field".equalsIgnoreCase(attr.getName())) {
				setVariable.setFieldVariableValue(new Getter.GetField(attr.getValue()));
			} else if ("value".equalsIgnoreCase(attr.getName())) {
				setVariable.setFieldVariableValue(new Getter.GetValue(attr.getValue()));
			} else if ("import".equalsIgnoreCase(attr.getName())) {
				setVariable.setFieldVariableValue(new Getter.GetVariable(attr.getValue()));
			} else {
				logUnsupportedAttribute(attr);
			}
		}
		
		addAction(setVariable);
	}
	
	/**
	 * Converts to a SetField whose source is a variable or a literal. The name is set only when a
	 * field attribute exists, but the action is added either way.
	 */
	private void processRestore(Element element) {
		String restoreField = null;
		String restoreSegment = null;
		String restoreElement = null;

		SetField setField = new SetField();
		
		NamedNodeMap attributes = element.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			Attr attr = (Attr) attributes.item(j);
			if ("field".equalsIgnoreCase(attr.getName())) {
				restoreField = attr.getValue();
			} else if ("segment".equalsIgnoreCase(attr.getName())) {
				restoreSegment = attr.getValue();
			} else if ("element".equalsIgnoreCase(attr.getName())) {
				restoreElement = attr.getValue();
			} else if ("variable".equalsIgnoreCase(attr.getName())) {
				setField.setFieldVariableValue(new Getter.GetVariable(attr.getValue()));
			} else if ("value".equalsIgnoreCase(attr.getName())) {
				setField.setFieldVariableValue(new Getter.GetValue(attr.getValue()));
			} else {
				logUnsupportedAttribute(attr);
			}
		}
		
		if (restoreField != null) {
			setField.setName(buildFieldName(restoreField, restoreSegment, restoreElement));
		}
		addAction(setField);
	}

	private void processDelete(Element element) {
		Delete delete = new Delete();
		
		NamedNodeMap attributes = element.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			Attr attr = (Attr) attributes.item(j);
			logUnsupportedAttribute(attr);
		}
		
		addAction(delete);
	}
	
	/**
	 * Same mapping as restore, except the variable source comes from variableargument, and value
	 * and evalue both give a literal source.
	 */
	private void processPut(Element element) {
		String putField = null;
		String putSegment = null;
		String putElement = null;

		SetField setField = new SetField();
		
		NamedNodeMap attributes = element.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			Attr attr = (Attr) attributes.item(j);
			if ("field".equalsIgnoreCase(attr.getName())) {
				putField = attr.getValue();
			} else if ("segment".equalsIgnoreCase(attr.getName())) {
				putSegment = attr.getValue();
			} else if ("element".equalsIgnoreCase(attr.getName())) {
				putElement = attr.getValue();
			} else if ("variableargument".equalsIgnoreCase(attr.getName())) {
				setField.setFieldVariableValue(new Getter.GetVariable(attr.getValue()));
			} else if ("value".equalsIgnoreCase(attr.getName())) {
				setField.setFieldVariableValue(new Getter.GetValue(attr.getValue()));
			} else if ("evalue".equalsIgnoreCase(attr.getName())) {
				setField.setFieldVariableValue(new Getter.GetValue(attr.getValue()));
			} else {
				logUnsupportedAttribute(attr);
			}
		}
		
		if (putField != null) {
			setField.setName(buildFieldName(putField, putSegment, putElement));
		}
		addAction(setField);
	}

	/**
	 * A non-integer order is logged and leaves the index unset, and the SortBy is still added.
	 * Integer.parseInt also rejects surrounding spaces, such as " 2".
	 */
	private void processSortBy(Element element) {
		SortBy sortBy = new SortBy();
		
		NamedNodeMap attributes = element.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			Attr attr = (Attr) attributes.item(j);
			if ("order".equalsIgnoreCase(attr.getName())) {
				try {
					sortBy.setIndex(Integer.parseInt(attr.getValue()));
				} catch (NumberFormatException e) {
					logUnsupportedAttributeValue(attr);
				}
			} else {
				logUnsupportedAttribute(attr);
			}
		}
		
		addAction(sortBy);
	}

	/**
	 * A non-integer msec is logged and leaves the value unset; the Suspend is added either way.
	 */
	private void processSuspend(Element element) {
		Suspend suspend = new Suspend();
		
		NamedNodeMap attributes = element.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			Attr attr = (Attr) attributes.item(j);
			if ("msec".equalsIgnoreCase(attr.getName())) {
				try {
					suspend.setMsec(Integer.parseInt(attr.getValue()));
				} catch (NumberFormatException e) {
					logUnsupportedAttributeValue(attr);
				}
			} else {
				logUnsupportedAttribute(attr);
			}
		}
		
		addAction(suspend);
	}

	/**
	 * Adds one paging action for each option attribute with a known value, so an element without
	 * one adds nothing.
	 */
	private void processBrowseSet(Element element) {
		NamedNodeMap attributes = element.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			Attr attr = (Attr) attributes.item(j);
			if ("option".equalsIgnoreCase(attr.getName())) {
				if ("first.set".equalsIgnoreCase(attr.getValue())) {
					addAction(new FirstRecords());
				} else if ("prev.set".equalsIgnoreCase(attr.getValue())) {
					addAction(new PrevRecords());
				} else if ("next.set".equalsIgnoreCase(attr.getValue())) {
					addAction(new NextRecords());
				} else if ("last.set".equalsIgnoreCase(attr.getValue())) {
					addAction(new LastRecords());
				} else {
					logUnsupportedAttributeValue(attr);
				}
			} else {
				logUnsupportedAttribute(attr);
			}
		}
	}

	/**
	 * Works like processBrowseSet but emits view navigation actions.
	 */
	private void processBrowseView(Element element) {
		NamedNodeMap attributes = element.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			Attr attr = (Attr) attributes.item(j);
			if ("option".equalsIgnoreCase(attr.getName())) {
				if ("first.view".equalsIgnoreCase(attr.getValue())) {
					addAction(new FirstView());
				} else if ("prev.view".equalsIgnoreCase(attr.getValue())) {
					addAction(new PrevView());
				} else if ("next.view".equalsIgnoreCase(attr.getValue())) {
					addAction(new NextView());
				} else if ("last.view".equalsIgnoreCase(attr.getValue())) {
					addAction(new LastView());
				} else {
					logUnsupportedAttributeValue(attr);
				}
			} else {
				logUnsupportedAttribute(attr);
			}
		}
	}

	/**
	 * Builds an ExecFunction from the DLL and function attributes. A stop attribute with value
	 * continue is accepted quietly, while stop is logged as no longer supported. Each arguments
	 * child adds one Argument in document order, and a returnvalue child sets the return value,
	 * with a later one replacing an earlier one. Both localdate and utcdate are recognized
	 * domains, mapped to Date and Long. Non-element children are ignored.
	 */
	private void processCheckfunction(Element element) {
		ExecFunction execFunction = new ExecFunction();
		
		NamedNodeMap attributes = element.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			Attr attr = (Attr) attributes.item(j);
			if ("DLL".equalsIgnoreCase(attr.getName())) {
				execFunction.setLibrary(attr.getValue());
			} else if ("function".equalsIgnoreCase(attr.getName())) {
				execFunction.setFunction(attr.getValue());
			} else if ("stop".equalsIgnoreCase(attr.getName())) {
				if ("continue".equalsIgnoreCase(attr.getValue())) {
					; // do nothing
				} else if ("stop".equalsIgnoreCase(attr.getValue())) {
					logNoLongerSupportedAttribute(attr);
				} else {
					logUnsupportedAttributeValue(attr);
				}
			} else {
				logUnsupportedAttribute(attr);
			}
		}
		
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if(nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
				Element childElement = (Element) nodes.item(i);
				if ("arguments".equalsIgnoreCase(childElement.getNodeName())) {
					Argument argument = new Argument();
					// The outer attribute loop has already finished, so reusing this variable for
					// the child's attributes does not affect it.
					attributes = childElement.getAttributes();
					for (int j = 0; j < attributes.getLength(); j++) {
						Attr attr = (Attr) attributes.item(j);
						if ("argumentdomain".equalsIgnoreCase(attr.getName())) {
							if ("string".equalsIgnoreCase(attr.getValue())) {
								argument.setType(Type.String);
							} else if ("long".equalsIgnoreCase(attr.getValue())) {
								argument.setType(Type.Long);
							} else if ("double".equalsIgnoreCase(attr.getValue())) {
								argument.setType(Type.Double);
							} else if ("localdate".equalsIgnoreCase(attr.getValue())) {
								argument.setType(Type.Date);
							} else if ("utcdate".equalsIgnoreCase(attr.getValue())) {
								argument.setType(Type.Long);
							} else {
								logUnsupportedAttributeValue(attr);
							}
						} else if ("argumenttype".equalsIgnoreCase(attr.getName())) {
							if ("input".equalsIgnoreCase(attr.getValue())) {
								argument.setScope(Scope.In);
							} else if ("output".equalsIgnoreCase(attr.getValue())) {
								argument.setScope(Scope.Out);
							} else if ("inputoutput".equalsIgnoreCase(attr.getValue())) {
								argument.setScope(Scope.InOut);
							} else if ("company".equalsIgnoreCase(attr.getValue())) {
								// Only logs the warning; no scope setter is called for this value.
								logWarning("Attribute value \"company\" is no longer supported in element \"" + attr.getOwnerElement().getNodeName() + "\", value \"In\" is used instead.");
							} else {
								logUnsupportedAttributeValue(attr);
							}
						} else if ("argument".equalsIgnoreCase(attr.getName())) {
							argument.setFieldVariableValue(new Getter.GetValue(attr.getValue()));
						} else if ("variableargument".equalsIgnoreCase(attr.getName())) {
							argument.setFieldVariableValue(new Getter.GetVariable(attr.getValue()));
						} else if ("outputvariableargument".equalsIgnoreCase(attr.getName())) {
							// Goes through the same setter as variableargument, so whichever of
							// the two is read last decides the argument's source.
							argument.setFieldVariableValue(new Getter.GetVariable(attr.getValue()));
						} else {
							logUnsupportedAttribute(attr);
						}
					}
					execFunction.addArgument(argument);
				} else if ("returnvalue".equalsIgnoreCase(childElement.getNodeName())) {
					ReturnValue returnValue = new ReturnValue();
					attributes = childElement.getAttributes();
					for (int j = 0; j < attributes.getLength(); j++) {
						Attr attr = (Attr) attributes.item(j);
						if ("argumentdomain".equalsIgnoreCase(attr.getName())) {
							if ("string".equalsIgnoreCase(attr.getValue())) {
								returnValue.setType(Type.String);
							} else if ("long".equalsIgnoreCase(attr.getValue())) {
								returnValue.setType(Type.Long);
							} else if ("double".equalsIgnoreCase(attr.getValue())) {
								returnValue.setType(Type.Double);
							} else if ("localdate".equalsIgnoreCase(attr.getValue())) {
								returnValue.setType(Type.Date);
							} else if ("utcdate".equalsIgnoreCase(attr.getValue())) {
								returnValue.setType(Type.Long);
							} else {
								logUnsupportedAttributeValue(attr);
							}
						} else  if ("outputvariableargument".equalsIgnoreCase(attr.getName())) {
							returnValue.setVariable(attr.getValue());
						} else {
							logUnsupportedAttribute(attr);
						}
					}
					execFunction.setReturnValue(returnValue);
				} else {
					logUnsupportedElement(childElement);
				}
			}
		}
		
		addAction(execFunction);
	}

	/**
	 * A variable attribute turns into the condition variable ne "0". processStrucuralChanges later
	 * moves every following sibling inside this IfVariable. Without a variable attribute the
	 * IfVariable is added with no name, operator or value.
	 */
	private void processNextIf(Element element) {
		IfVariable ifVariable = new IfVariable();
		
		NamedNodeMap attributes = element.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			Attr attr = (Attr) attributes.item(j);
			if ("variable".equalsIgnoreCase(attr.getName())) {
				ifVariable.setName(attr.getValue());
				ifVariable.setOperator(Operator.ne);
				ifVariable.setFieldVariableValue(new Getter.GetValue("0"));
			} else {
				logUnsupportedAttribute(attr);
			}
		}
		
		addAction(ifVariable);
	}

	/**
	 * Every action is added through here, so the target follows whatever processStep last set.
	 */
	private void addAction(TestAction action) {
		currentContainer.addAction(action);
	}

	/**
	 * Iterates over a snapshot taken before any move, so moving actions does not disturb the loop,
	 * and an action moved into a new parent is still visited, with getParent read at that moment.
	 * For NewView and Find the loop walks back over the unbroken run of SetField actions just
	 * before them and inserts each one at position 0, which keeps their order. For example, [a, b,
	 * NewView] with a and b as SetFields gives NewView[a, b].
	 */
	private void processStrucuralChanges() {
		for (TestAction testAction : getAllTestActions(testScript.getActions()) ) {
			
			if (testAction instanceof NewView) {
				// The nested ActionSetField has to be under the action NewView
				NewView newView = (NewView) testAction;
				TestActionContainer parent = testAction.getParent();
				int index = parent.getActions().indexOf(testAction) - 1;
				while (index >= 0 && parent.getActions().get(index) instanceof SetField) {
					SetField setField = (SetField) parent.getActions().get(index);
					parent.removeAction(setField);
					newView.addAction(0, setField);
					index--;
				}
			}

			if (testAction instanceof Find) {
				// The nested ActionSetField has to be under the action Find
				Find find = (Find) testAction;
				TestActionContainer parent = testAction.getParent();
				int index = parent.getActions().indexOf(testAction) - 1;
				while (index >= 0 && parent.getActions().get(index) instanceof SetField) {
					SetField setField = (SetField) parent.getActions().get(index);
					parent.removeAction(setField);
					find.addAction(0, setField);
					index--;
				}
			}

			if (testAction instanceof IfVariable) {
				// The nested actions has to be under the action IfVariable
				IfVariable ifVariable = (IfVariable) testAction;
				TestActionContainer parent = testAction.getParent();
				// Removing the item at index shifts the rest down, so index stays fixed until the
				// parent ends. With the pre-order snapshot, [If1, X, If2, Y] first becomes [If1[X,
				// If2, Y]]; then If2 is reached inside If1 and takes Y, giving If1[X, If2[Y]].
				int index = parent.getActions().indexOf(testAction) + 1;
				while (index < parent.getActions().size()) {
					TestAction action = parent.getActions().get(index);
					parent.removeAction(action);
					ifVariable.addAction(action);
				}
			}
		}
	}

	/**
	 * Pre-order flattening: each action is followed by all its descendants. The result is a new
	 * list, so later moves do not change it.
	 */
	private List<TestAction> getAllTestActions(TestActionContainer container) {
		List<TestAction> actions = new ArrayList<TestAction>();
		for (TestAction testAction : container.getActions() ) {
			actions.add(testAction);
			if (testAction instanceof TestActionContainer) {
				actions.addAll(getAllTestActions((TestActionContainer) testAction));
			}
		}
		return actions;
	}

	/**
	 * Appends the segment and then the element in parentheses when present; for example, field F,
	 * segment 2 and element E give "F.segment.2(E)", and field F with only element E gives "F(E)".
	 */
	private String buildFieldName(String field, String segment, String element) {
		String fieldName = field;
		if (segment != null) {
			fieldName += ".segment." + segment;
		}
		if (element != null) {
			fieldName += "(" + element + ")";
		}
		return fieldName;
	}
	
	/**
	 * The logging helpers below all record at Error severity and name the element as it appears in
	 * the input.
	 */
	private void logUnsupportedElement(Element element) {
		logError("Unsupported element \"" + element.getNodeName() + "\"");
	}
	
	private void logUnsupportedAttribute(Attr attr) {
		logError("Unsupported attribute \"" + attr.getName()
			+ "\" in element \"" + attr.getOwnerElement().getNodeName() + "\"");
	}

	/**
	 * Also logged at Error severity, not as a warning.
	 */
	private void logNoLongerSupportedAttribute(Attr attr) {
		logError("Attribute \"" + attr.getName() +"\" is no longer supported in element \""
				+ attr.getOwnerElement().getNodeName() + "\"");
	}
	
	private void logUnsupportedAttributeValue(Attr attr) {
		logError("Unsupported attribute value \"" + attr.getValue()
			+ "\" in attribute \"" + attr.getName()
			+ "\" in element \"" + attr.getOwnerElement().getNodeName() + "\"");
	}

	/**
	 * Returns the live list, not a copy, so it reflects the latest or current conversion.
	 */
	public List<Message> getLogMessages() {
		return logMessages;
	}
	
	private void logInfo(String text) {
		logMessages.add(new Message("Info", text));
	}

	private void logWarning(String text) {
		logMessages.add(new Message("Warning", text));
	}

	private void logError(String text) {
		logMessages.add(new Message("Error", text));
	}

	
	/**
	 * Holds a severity and a text that are set once and only read afterwards. processXml uses the
	 * severity as an XML element name, so it must be a valid element name.
	 */
	public static class Message {
		
		private String severity;
		private String text;
		
		public Message(String severity, String text) {
			this.severity = severity;
			this.text = text;
		}

		public String getSeverity() {
			return severity;
		}
		
		public String getText() {
			return text;
		}
		
	}
}
