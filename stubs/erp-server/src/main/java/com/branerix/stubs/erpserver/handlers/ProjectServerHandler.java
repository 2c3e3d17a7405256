/*
 * Stand-in of the ERP application server (stubs/erp-server), for tests and local runs: not the real
 * server.
 */
package com.branerix.stubs.erpserver.handlers;

import com.branerix.stubs.erpserver.Bde;
import com.branerix.stubs.erpserver.Handler;
import com.branerix.stubs.erpserver.Reply;
import com.branerix.stubs.erpserver.Request;
import com.branerix.stubs.erpserver.Xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The project server of the studio, on the business objects of the session's store:
 * <ul>
 * <li>SoftwareProject (key projectName), DR_Solution (key solutionCode), DevelopmentEnvironment
 * (key environment), Application (key name): Create, Change, Delete, Show, List. Change merges the
 * request into the stored object: a field is set, a record (Task, Assignee, ActivityRelationship,
 * SoftwareProjectRelationship, Component, Dependency, PostDependency, ApplicationPackage,
 * SoftwareLanguage, SoftwareLocalization) is added, merged or removed by its key as its actionType
 * (create, createOrChange, add, change, delete) says; an activity relationship gets the type and id
 * of the activity it names; it answers the object with the records the request names. Put stores the request in place of the stored
 * object, or as a new one. Fields still holding an unfilled template
 * placeholder ("%name") are left out. List matches the filter against each task joined with the
 * object and with each of the task's assignees. Show of a SoftwareProject keeps only the tasks that match the
 * filter so joined. SoftwareProject.ListAllProjectsWithoutActivities lists the projects without tasks.
 * Application.SCMAllowed: SCMAllowed yes unless isSCM is "no";
 * Application.PackageHasModifiedComponents: hasModifiedComponents yes while a component of the
 * package (applicationPackageName) is checked out. A new task gets a labelUUID, a taskUUID (its solution code, which the studio reads there: taskSolutionCode,
 * kept in step when a Change sets that) and, when none is given, taskVersionID 1. Any
 * other method answers the stored object.</li>
 * <li>FglStudio.CurrentUser (loginCode, userName, userDescription of the session's user),
 * FglStudio.ListUsers (one FglStudio element per user: the state entry {@link #USERS}, a
 * Map&lt;String, String> of user to description, by default the session's user),
 * fglstudio.getClientIPAddress (ipAddress 127.0.0.1).</li>
 * </ul>
 */
public class ProjectServerHandler implements Handler {

	/** state entry: Map&lt;String, String> user name to description */
	public static final String USERS = "FglStudio.users";

	private static final Map<String, String> OBJECT_KEYS = new HashMap<String, String>();
	private static final Map<String, String> RECORD_KEYS = new HashMap<String, String>();
	static {
		OBJECT_KEYS.put("SoftwareProject", "projectName");
		OBJECT_KEYS.put("DR_Solution", "solutionCode");
		OBJECT_KEYS.put("DevelopmentEnvironment", "environment");
		OBJECT_KEYS.put("Application", "name");
		RECORD_KEYS.put("Task", "taskName");
		RECORD_KEYS.put("Assignee", "assigneeName");
		RECORD_KEYS.put("ActivityRelationship", "relatedActivityName");
		RECORD_KEYS.put("SoftwareProjectRelationship", "parentProject");
		RECORD_KEYS.put("Component", "name");
		RECORD_KEYS.put("Dependency", "relatedSolution");
		RECORD_KEYS.put("PostDependency", "postSolution");
		RECORD_KEYS.put("ApplicationPackage", "applicationPackageName");
		RECORD_KEYS.put("SoftwareLanguage", "language");
		RECORD_KEYS.put("SoftwareLocalization", "localization");
	}

	@Override
	public String[] keys() {
		return new String[] {"bde:SoftwareProject.*", "bde:DR_Solution.*", "bde:DevelopmentEnvironment.*", "bde:Application.*",
				"bde:FglStudio.CurrentUser", "bde:FglStudio.ListUsers", "bde:fglstudio.getClientIPAddress"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		Bde bde = new Bde(iRequest);
		String bdeName = iRequest.getName();
		if (bdeName.equalsIgnoreCase("FglStudio")) {
			return studio(iRequest, bde);
		}
		LinkedHashMap<String, Element> objects = iRequest.getSession().getStore().objects(bdeName);
		String method = iRequest.getMethod();
		Element request = bde.getBdeElement();
		synchronized (objects) {
			if (method.equals("List") || method.equals("ListAllProjectsWithoutActivities")) {
				int max = parse(bde.control("maxObjects"));
				int count = 0;
				for (Element object : objects.values()) {
					if ((max <= 0 || count < max) && matches(object, bde.getFilter())
							&& (method.equals("List") || Xml.child(object, "Task") == null)) {
						bde.addData(object);
						count++;
					}
				}
				return bde.reply();
			}
			String key = value(Xml.text(request, OBJECT_KEYS.get(bdeName)));
			if (key == null) {
				throw bde.error("-2", "No " + OBJECT_KEYS.get(bdeName) + " given");
			}
			Element stored = objects.get(key);
			if (method.equals("Create") || method.equals("Put")) {
				if (stored != null && method.equals("Create")) {
					throw bde.error("-3", bdeName + " " + key + " already exists");
				}
				stored = copy(Xml.newDocument(), request);
				stored.getOwnerDocument().appendChild(stored);
				objects.put(key, stored);
			} else if (stored == null) {
				throw bde.error("-4", bdeName + " " + key + " not found");
			} else if (method.equals("Change")) {
				merge(stored, request);
				relate(objects, stored);
				stored = changed(stored, request);
			} else if (method.equals("Delete")) {
				objects.remove(key);
			} else if (method.equals("SCMAllowed") || method.equals("PackageHasModifiedComponents")) {
				Element answer = Xml.newDocument().createElement(bdeName);
				Xml.add(answer, "name", key);
				if (method.equals("SCMAllowed")) {
					Xml.add(answer, "SCMAllowed", "no".equals(Xml.text(stored, "isSCM")) ? "no" : "yes");
				} else {
					Xml.add(answer, "hasModifiedComponents",
							ConfigurationManagementHandler.hasCheckedOut(iRequest, String.valueOf(Xml.text(request, "applicationPackageName"))) ? "yes" : "no");
				}
				stored = answer;
			} else if (method.equals("Show") && bdeName.equals("SoftwareProject") && bde.getFilter() != null) {
				Element shown = (Element) Xml.newDocument().importNode(stored, true);
				for (Element task : Xml.children(shown)) {
					if (task.getNodeName().equals("Task")) {
						// the task with the project's fields, as List joins them (assignees too)
						Element alone = (Element) Xml.newDocument().importNode(shown, false);
						for (Element field : Xml.children(shown)) {
							if (Xml.children(field).isEmpty()) {
								alone.appendChild(alone.getOwnerDocument().importNode(field, true));
							}
						}
						alone.appendChild(alone.getOwnerDocument().importNode(task, true));
						if (!matches(alone, bde.getFilter())) {
							shown.removeChild(task);
						}
					}
				}
				stored = shown;
			}
			bde.addData(stored);
			return bde.reply();
		}
	}

	/**
	 * @return whether the filter matches the object joined with one of its tasks and one of that task's
	 *         assignees (fields of the task and the assignee are filter attributes as well), or the object
	 *         alone when it has no task
	 */
	private static boolean matches(Element iObject, Element iFilter) {
		if (iFilter == null || Xml.child(iObject, "Task") == null) {
			return Bde.matches(iObject, iFilter);
		}
		for (Element task : Xml.children(iObject)) {
			if (task.getNodeName().equals("Task")) {
				List<Element> assignees = new ArrayList<Element>();
				for (Element assignee : Xml.children(task)) {
					if (assignee.getNodeName().equals("Assignee")) {
						assignees.add(assignee);
					}
				}
				if (assignees.isEmpty()) {
					assignees.add(null);
				}
				for (Element assignee : assignees) {
					Element row = (Element) Xml.newDocument().importNode(iObject, false);
					for (Element part : new Element[] { iObject, task, assignee }) {
						for (Element field : part == null ? new ArrayList<Element>() : Xml.children(part)) {
							if (Xml.children(field).isEmpty()) {
								row.appendChild(row.getOwnerDocument().importNode(field, true));
							}
						}
					}
					if (Bde.matches(row, iFilter)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private static int parse(String iValue) {
		try {
			return iValue == null ? 0 : Integer.parseInt(iValue.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@SuppressWarnings("unchecked")
	private static Reply studio(Request iRequest, Bde iBde) {
		Element studio = Xml.newDocument().createElement("FglStudio");
		studio.getOwnerDocument().appendChild(studio);
		String user = iRequest.getSession().getUser();
		Map<String, String> users;
		synchronized (iRequest.getState().getEntries()) {
			users = (Map<String, String>) iRequest.getState().getEntries().computeIfAbsent(USERS,
					k -> new LinkedHashMap<String, String>(Map.of(user, "Stand-in user " + user)));
		}
		switch (iRequest.getMethod()) {
			case "CurrentUser":
				Xml.add(studio, "loginCode", user);
				Xml.add(studio, "userName", user);
				Xml.add(studio, "userDescription", users.getOrDefault(user, user));
				iBde.addData(studio);
				break;
			case "ListUsers":
				for (Map.Entry<String, String> entry : users.entrySet()) {
					Element one = (Element) studio.cloneNode(false);
					Xml.add(one, "userName", entry.getKey());
					Xml.add(one, "userDescription", entry.getValue());
					iBde.addData(one);
				}
				break;
			default:
				Xml.add(studio, "ipAddress", "127.0.0.1");
				iBde.addData(studio);
		}
		return iBde.reply();
	}

	/** @return the text, or null when empty or an unfilled placeholder */
	private static String value(String iText) {
		return iText == null || iText.isEmpty() || iText.startsWith("%") ? null : iText;
	}

	private static boolean isRecord(Element iElement) {
		return !Xml.children(iElement).isEmpty() || RECORD_KEYS.containsKey(iElement.getNodeName());
	}

	private static String recordKey(Element iRecord) {
		String keyName = RECORD_KEYS.get(iRecord.getNodeName());
		if (keyName != null) {
			return Xml.text(iRecord, keyName);
		}
		return Xml.children(iRecord).isEmpty() ? null : Xml.children(iRecord).get(0).getTextContent();
	}

	/** @return a copy in the document without actionType attributes and unfilled placeholders */
	private static Element copy(Document iDocument, Element iSource) {
		Element copy = iDocument.createElement(iSource.getNodeName());
		for (Element child : Xml.children(iSource)) {
			if (isRecord(child)) {
				copy.appendChild(copy(iDocument, child));
			} else if (!child.getTextContent().startsWith("%")) {
				Xml.add(copy, child.getNodeName(), child.getTextContent());
			}
		}
		if (copy.getNodeName().equals("Task") && Xml.child(copy, "labelUUID") == null) {
			Xml.add(copy, "labelUUID", UUID.randomUUID().toString());
			// the studio reads a task's solution code from its taskUUID
			String solution = Xml.text(copy, "taskSolutionCode");
			Xml.add(copy, "taskUUID", solution == null ? "" : solution);
			Element version = Xml.child(copy, "taskVersionID");
			if (version == null || version.getTextContent().isEmpty()) {
				(version == null ? Xml.add(copy, "taskVersionID", null) : version).setTextContent("1");
			}
		}
		return copy;
	}

	/** Gives each activity relationship of the project's tasks the type and id (label) of the activity it names. */
	private static void relate(Map<String, Element> iProjects, Element iProject) {
		for (Element task : Xml.children(iProject)) {
			for (Element relation : Xml.children(task)) {
				Element project = iProjects.get(String.valueOf(Xml.text(relation, "relatedProjectName")));
				if (!relation.getNodeName().equals("ActivityRelationship") || project == null) {
					continue;
				}
				for (Element related : Xml.children(project)) {
					if (related.getNodeName().equals("Task") && String.valueOf(Xml.text(related, "taskName")).equals(Xml.text(relation, "relatedActivityName"))) {
						for (String[] field : new String[][] { { "relatedActivityType", "typeOfTask" }, { "relatedActivityID", "labelUUID" } }) {
							Element value = Xml.child(relation, field[0]);
							(value == null ? Xml.add(relation, field[0], null) : value).setTextContent(String.valueOf(Xml.text(related, field[1])));
						}
					}
				}
			}
		}
	}

	/** @return a copy of the object with, of its records, only those the request names (the records it changed) */
	private static Element changed(Element iStored, Element iRequest) {
		Element answer = (Element) Xml.newDocument().importNode(iStored, true);
		answer.getOwnerDocument().appendChild(answer);
		for (Element record : Xml.children(answer)) {
			boolean named = false;
			for (Element child : Xml.children(iRequest)) {
				named |= child.getNodeName().equals(record.getNodeName()) && String.valueOf(recordKey(child)).equals(recordKey(record));
			}
			if (isRecord(record) && !named) {
				answer.removeChild(record);
			}
		}
		return answer;
	}

	private static void merge(Element iTarget, Element iSource) {
		for (Element child : Xml.children(iSource)) {
			if (isRecord(child)) {
				String action = child.getAttribute("actionType");
				Element existing = null;
				for (Element candidate : Xml.children(iTarget)) {
					if (candidate.getNodeName().equals(child.getNodeName())
							&& String.valueOf(recordKey(candidate)).equals(recordKey(child))) {
						existing = candidate;
					}
				}
				if (action.equals("delete")) {
					if (existing != null) {
						iTarget.removeChild(existing);
					}
				} else if (existing == null) {
					iTarget.appendChild(copy(iTarget.getOwnerDocument(), child));
				} else {
					merge(existing, child);
				}
			} else if (!child.getTextContent().startsWith("%")) {
				Element field = Xml.child(iTarget, child.getNodeName());
				if (field == null) {
					field = Xml.add(iTarget, child.getNodeName(), null);
				}
				field.setTextContent(child.getTextContent());
				if (child.getNodeName().equals("taskSolutionCode") && Xml.child(iTarget, "taskUUID") != null) {
					Xml.child(iTarget, "taskUUID").setTextContent(child.getTextContent());
				}
			}
		}
	}
}
