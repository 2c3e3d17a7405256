/*
 * Stand-in of the ERP application server (stubs/erp-server), for tests and local runs: not the real
 * server.
 */
package com.branerix.stubs.erpserver.handlers;

import com.branerix.stubs.erpserver.Bde;
import com.branerix.stubs.erpserver.Handler;
import com.branerix.stubs.erpserver.Reply;
import com.branerix.stubs.erpserver.Request;
import com.branerix.stubs.erpserver.ServerState;
import com.branerix.stubs.erpserver.Xml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Configuration management (CM) of the studio's components, on the component BDEs (DR_Controller,
 * DR_Module, DR_Table, ... and StudioComponent). A component (key: BDE and name) has its checked-in
 * content, its working content and the activity that holds it checked out (the activityUUID of the
 * ActivityID element in the control area, else the request's taskLabel, else the user).
 * <ul>
 * <li>DR_Create: a new component, held by the activity (not checked out until its CheckOut; given the activity's base VRC as versionID and,
 * where it carries documentation, a release notes Attachment, where it has none); CheckOut: the component's content,
 * now held by the activity (refused when another activity holds it); Put: new working content;
 * CheckIn: the content becomes the next revision (text: Version/documentation) and is released;
 * UndoCheckOut: back to the checked-in content; Get: the working content for the holding activity,
 * else the checked-in one; DR_Delete; GetRevision (number); isExpireAllowed (not while checked
 * out); GetBrowseList: name, description, type, versionID, isCheckedOut, isExpired and the selected attributes of the
 * components matching the filter (on their content: a label's also on LabelVariant.keyword of its first variant, a domain's on its datatype) and the controlling attribute "package" (first two characters of
 * the name); StudioComponent (the business objects) keeps a component under the root element of
 * its type's BDE (DR_BusinessObject), as the studio maps it, and finds and lists (control attribute
 * "type") a component of any type as its type's BDE holds it. A component answered carries its Version record as the asking activity
 * sees it: isCheckedOut (yes_cur_usr when it holds it, yes_oth_usr when another one does, else no),
 * isCheckedOutParallel (yes_cur_act when the activity created or checked it in, else no), isExpired (yes where
 * the content put or checked in says so, as an expire does, else no), modificationDateTime (when it was last created, put or checked in), and the same record as the sourceVersion of
 * its Source (a script's); a label, message or question carries a Localization record
 * (localizationName, isActive, isApplicationLocalization) of each localization of the applications (FglStudio.ListLocalizations), inactive where it holds none;</li>
 * <li>CMLabel.GetModifiedComponents: ModifiedComponent (name, type, user: who last changed it,
 * isCreatedOrCheckedIn, isCheckedOut: checked out by a CheckOut and not yet checked in, pending: the labels of the
 * activities that changed or hold it) of each component the activity holds, created or checked in;
 * CMLabel.GetDeliveryComponents: DeliveryComponent (name, type as a delivery-component type) of each
 * component the activity created or checked in;</li>
 * <li>FglStudio.GetRevisions (compCode): Revisions/Revision(name, type, versionID, number, date (ISO, UTC), user,
 * text: the check-in comment, summarytext: its first line).</li>
 * </ul>
 */
public class ConfigurationManagementHandler implements Handler {

	static final String COMPONENTS = "CM.components";

	private static final String[] BDES = {"DR_Controller", "DR_Module", "DR_Table", "DR_Report", "DR_Domain",
			"DR_Label", "DR_Message", "DR_Question", "DR_Menu", "DR_AdditionalFile", "DR_BusinessObject",
			"StudioComponent"};
	private static final String[] METHODS = {"DR_Create", "CheckOut", "Put", "CheckIn", "UndoCheckOut", "Get",
			"DR_Delete", "GetRevision", "isExpireAllowed", "GetBrowseList"};
	/** the BDEs of the components that carry documentation (Attachment) */
	private static final List<String> DOCUMENTED = List.of("DR_Controller", "DR_Module", "DR_Table", "DR_Report", "DR_Domain",
			"DR_Label", "DR_Menu");
	/** the BDEs of the components that belong to localizations (Localization) */
	private static final List<String> LOCALIZED = List.of("DR_Label", "DR_Message", "DR_Question");
	/** the BDE of a component type: StudioComponent answers a component under its type's root */
	static final Map<String, String> TYPE_BDES = Map.ofEntries(Map.entry("session", "DR_Controller"),
			Map.entry("report", "DR_Report"), Map.entry("table", "DR_Table"), Map.entry("domain", "DR_Domain"),
			Map.entry("library", "DR_Module"), Map.entry("function", "DR_Module"), Map.entry("menu", "DR_Menu"),
			Map.entry("label", "DR_Label"), Map.entry("message", "DR_Message"), Map.entry("question", "DR_Question"),
			Map.entry("additional", "DR_AdditionalFile"), Map.entry("businessobject", "DR_BusinessObject"));

	/** One component under CM. */
	static class Component {
		String bde;
		String name;
		Element checkedIn;
		Element working;
		String holder;
		/** whether the holder checked it out (a component it created is only held) */
		boolean checkedOut;
		/** the activity that created or last checked it in */
		String changedBy;
		/** the user who last created, checked out or checked it in */
		String user;
		/** when it was last created, put or checked in (local time, as the Version record's modificationDateTime) */
		String modified = now();
		final List<Element> revisions = new ArrayList<Element>();
	}

	@Override
	public String[] keys() {
		List<String> keys = new ArrayList<String>();
		for (String bde : BDES) {
			for (String method : METHODS) {
				keys.add("bde:" + bde + "." + method);
			}
		}
		keys.add("bde:FglStudio.GetRevisions");
		keys.add("bde:CMLabel.GetModifiedComponents");
		keys.add("bde:CMLabel.GetDeliveryComponents");
		return keys.toArray(new String[0]);
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		Bde bde = new Bde(iRequest);
		Element request = bde.getBdeElement();
		Map<String, Component> components = components(iRequest);
		String method = iRequest.getMethod();
		synchronized (components) {
			if (method.equals("GetRevisions")) {
				return revisions(bde, components, Xml.text(request, "compCode"));
			}
			if (method.equals("GetBrowseList")) {
				return browse(iRequest, bde, components);
			}
			if (method.equals("GetModifiedComponents") || method.equals("GetDeliveryComponents")) {
				return modified(bde, components, activity(iRequest, bde, request), method.equals("GetDeliveryComponents"));
			}
			String name = Xml.text(request, "name");
			if (name == null || name.isEmpty()) {
				throw bde.error("-2", "No component name given");
			}
			// StudioComponent serves the components of every type, each under its type's BDE
			String typeBde = iRequest.getName().equals("StudioComponent") ? TYPE_BDES.get(String.valueOf(Xml.text(request, "type"))) : null;
			String bdeName = typeBde == null ? iRequest.getName() : typeBde;
			String key = bdeName + "/" + name;
			Component component = components.get(key);
			String activity = activity(iRequest, bde, request);
			if (method.equals("DR_Create")) {
				if (component != null) {
					throw bde.error("-3", iRequest.getName() + " " + name + " already exists");
				}
				component = new Component();
				component.bde = bdeName;
				component.name = name;
				component.checkedIn = completed(content(iRequest, request), bde);
				component.working = copy(component.checkedIn);
				component.holder = activity;
				component.changedBy = activity;
				component.user = iRequest.getSession().getUser();
				components.put(key, component);
				bde.addData(versioned(iRequest, component, activity));
				return bde.reply();
			}
			if (component == null) {
				throw bde.error("-4", iRequest.getName() + " " + name + " not found");
			}
			boolean held = activity.equals(component.holder);
			switch (method) {
				case "CheckOut":
					if (component.holder != null && !held) {
						throw bde.error("-6", name + " is checked out in activity " + component.holder);
					}
					component.holder = activity;
					component.checkedOut = true;
					component.user = iRequest.getSession().getUser();
					bde.addData(versioned(iRequest, component, activity));
					break;
				case "Put":
				case "CheckIn":
					if (!held) {
						throw bde.error("-7", name + " is not checked out in activity " + activity);
					}
					component.working = content(iRequest, request);
					component.modified = now();
					if (method.equals("CheckIn")) {
						component.checkedIn = content(iRequest, request);
						component.holder = null;
						component.checkedOut = false;
						component.changedBy = activity;
						component.user = iRequest.getSession().getUser();
						addRevision(component, String.valueOf(Xml.text(request, "type")),
								String.valueOf(Xml.text(Xml.child(request, "Version"), "documentation")));
					}
					bde.addData(versioned(iRequest, component, activity));
					break;
				case "UndoCheckOut":
					if (!held) {
						throw bde.error("-7", name + " is not checked out in activity " + activity);
					}
					component.working = copy(component.checkedIn);
					component.holder = null;
					component.checkedOut = false;
					bde.addData(versioned(iRequest, component, activity));
					break;
				case "Get":
					bde.addData(versioned(iRequest, component, activity));
					break;
				case "DR_Delete":
					if (component.holder != null && !held) {
						throw bde.error("-6", name + " is checked out in activity " + component.holder);
					}
					components.remove(key);
					break;
				case "GetRevision":
					String number = Xml.text(request, "number");
					for (Element revision : component.revisions) {
						if (Xml.text(revision, "number").equals(number)) {
							bde.addData(Xml.children(Xml.child(revision, "content")).get(0));
							return bde.reply();
						}
					}
					throw bde.error("-4", name + " has no revision " + number);
				default: // isExpireAllowed
					Element answer = Xml.newDocument().createElement(iRequest.getName());
					Xml.add(answer, "isExpireAllowed", Boolean.toString(component.holder == null));
					Xml.add(answer, "reason", component.holder == null ? "none" : "checked out in activity " + component.holder);
					bde.addData(answer);
			}
			return bde.reply();
		}
	}

	private static Map<String, Component> components(Request iRequest) {
		return components(iRequest.getState());
	}

	@SuppressWarnings("unchecked")
	static Map<String, Component> components(ServerState iState) {
		synchronized (iState.getEntries()) {
			return (Map<String, Component>) iState.getEntries().computeIfAbsent(COMPONENTS,
					k -> new LinkedHashMap<String, Component>());
		}
	}

	/** Adds the component's checked-in content as its next revision, by its user, with the text. */
	static void addRevision(Component iComponent, String iType, String iText) {
		Element revision = Xml.newDocument().createElement("Revision");
		revision.getOwnerDocument().appendChild(revision);
		Xml.add(revision, "name", iComponent.name);
		Xml.add(revision, "type", iType);
		Xml.add(revision, "versionID", "1");
		Xml.add(revision, "number", Integer.toString(iComponent.revisions.size() + 1));
		Xml.add(revision, "date", java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString());
		Xml.add(revision, "user", iComponent.user);
		Xml.add(revision, "text", iText);
		Xml.add(revision, "summarytext", iText.split("\n", 2)[0]);
		Xml.add(revision, "content", null).appendChild(revision.getOwnerDocument().importNode(iComponent.checkedIn, true));
		iComponent.revisions.add(revision);
	}

	/** @return whether a component whose name starts with the package code is checked out */
	static boolean hasCheckedOut(Request iRequest, String iPackage) {
		Map<String, Component> components = components(iRequest);
		synchronized (components) {
			for (Component component : components.values()) {
				if (component.holder != null && component.name.startsWith(iPackage)) {
					return true;
				}
			}
		}
		return false;
	}

	static String activity(Request iRequest, Bde iBde, Element iRequestElement) {
		String activity = Xml.text(Xml.child(iBde.getControlArea(), "ActivityID"), "activityUUID");
		if (activity == null || activity.isEmpty()) {
			activity = Xml.text(iRequestElement, "taskLabel");
		}
		return activity == null || activity.isEmpty() ? iRequest.getSession().getUser() : activity;
	}

	private static Element copy(Element iElement) {
		Document document = Xml.newDocument();
		Element copy = (Element) document.importNode(iElement, true);
		document.appendChild(copy);
		return copy;
	}

	/** @return a copy of the request's component, a StudioComponent one under the root of its type's BDE */
	private static Element content(Request iRequest, Element iRequestElement) {
		Element copy = copy(iRequestElement);
		String bde = iRequest.getName().equals("StudioComponent") ? TYPE_BDES.get(Xml.text(iRequestElement, "type")) : null;
		return bde == null ? copy : (Element) copy.getOwnerDocument().renameNode(copy, null, bde);
	}

	/**
	 * @return the new component as the server keeps it: with the activity's base VRC as its versionID and, for a
	 * type with documentation, an (empty) release notes Attachment, where the request gives none
	 */
	private static Element completed(Element iComponent, Bde iBde) {
		Element version = Xml.child(iComponent, "versionID");
		if (version == null || version.getTextContent().isEmpty()) {
			String vrc = Xml.text(Xml.child(iBde.getControlArea(), "ActivityID"), "baseVRC");
			if (version == null) {
				version = Xml.add(iComponent, "versionID", null);
			}
			version.setTextContent(vrc == null ? "" : vrc);
		}
		if (DOCUMENTED.contains(iComponent.getNodeName()) && Xml.child(iComponent, "Attachment") == null) {
			Element attachment = Xml.add(iComponent, "Attachment", null);
			Xml.add(attachment, "type", "relnotes");
			Xml.add(attachment, "contents", null);
		}
		return iComponent;
	}

	/** @return a copy of what the activity sees of the component (its working content when it holds it) with its Version record */
	private static Element versioned(Request iRequest, Component iComponent, String iActivity) {
		Element content = copy(iActivity.equals(iComponent.holder) ? iComponent.working : iComponent.checkedIn);
		// a label, message or question lists the localizations of the applications, those it does not hold inactive
		for (String name : LocalizationsHandler.localizations(iRequest)) {
			if (LOCALIZED.contains(content.getNodeName()) && Xml.children(content).stream()
					.noneMatch(l -> l.getNodeName().equals("Localization") && name.equals(Xml.text(l, "localizationName")))) {
				Element localization = Xml.add(content, "Localization", null);
				Xml.add(localization, "localizationName", name);
				Xml.add(localization, "isActive", "false");
				Xml.add(localization, "isApplicationLocalization", "true");
			}
		}
		Element version = Xml.child(content, "Version");
		String expired = version == null ? null : Xml.text(version, "isExpired");
		if (version != null) {
			content.removeChild(version);
		}
		version = Xml.add(content, "Version", null);
		Xml.add(version, "isCheckedOut", iComponent.holder == null ? "no" : iActivity.equals(iComponent.holder) ? "yes_cur_usr" : "yes_oth_usr");
		Xml.add(version, "isCheckedOutParallel", iActivity.equals(iComponent.changedBy) ? "yes_cur_act" : "no");
		Xml.add(version, "isExpired", "yes".equals(expired) ? "yes" : "no");
		Xml.add(version, "modificationDateTime", iComponent.modified);
		// a script's Source carries the same record as its sourceVersion
		for (Element source : Xml.children(content)) {
			if (source.getNodeName().equals("Source")) {
				Element old = Xml.child(source, "sourceVersion");
				if (old != null) {
					source.removeChild(old);
				}
				source.appendChild(content.getOwnerDocument().renameNode(version.cloneNode(true), null, "sourceVersion"));
			}
		}
		return content;
	}

	/** @return the time now as the Version record's modificationDateTime holds it */
	static String now() {
		return java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(java.time.LocalDateTime.now());
	}

	private static Reply modified(Bde iBde, Map<String, Component> iComponents, String iActivity, boolean iDelivery) {
		Element label = Xml.newDocument().createElement("CMLabel");
		for (Component component : iComponents.values()) {
			if (iDelivery && iActivity.equals(component.changedBy)) {
				Element entry = Xml.add(label, "DeliveryComponent", null);
				Xml.add(entry, "name", component.name);
				Xml.add(entry, "type", DeliveryComponentsHandler.TYPES.get(component.bde));
			} else if (!iDelivery && (iActivity.equals(component.holder) || iActivity.equals(component.changedBy))) {
				Element entry = Xml.add(label, "ModifiedComponent", null);
				Xml.add(entry, "name", component.name);
				Xml.add(entry, "type", String.valueOf(Xml.text(component.working, "type")));
				Xml.add(entry, "user", component.user);
				Xml.add(entry, "isCreatedOrCheckedIn", Boolean.toString(iActivity.equals(component.changedBy)));
				Xml.add(entry, "isCheckedOut", Boolean.toString(iActivity.equals(component.holder) && component.checkedOut));
				// the activities in which it is pending (changed, or held), the asking one among them
				Xml.add(entry, "pending", component.holder == null || component.holder.equals(component.changedBy) ? component.changedBy
						: component.changedBy == null ? component.holder : component.changedBy + "," + component.holder);
			}
		}
		iBde.addData(label);
		return iBde.reply();
	}

	private static Reply browse(Request iRequest, Bde iBde, Map<String, Component> iComponents) {
		String erpPackage = iBde.control("package");
		boolean includeExpired = "yes".equals(iBde.control("includeExpired"));
		// StudioComponent lists the components of the requested type, also those its type's BDE holds
		String type = iRequest.getName().equals("StudioComponent") ? iBde.control("type") : null;
		String typeBde = type == null ? null : TYPE_BDES.get(type);
		for (Component component : iComponents.values()) {
			if (!component.bde.equals(iRequest.getName()) && !component.bde.equals(typeBde)
					|| type != null && !type.isEmpty() && !type.equals(Xml.text(component.working, "type")) || !includeExpired && "yes".equals(Xml.text(component.working, "isExpired"))
					|| erpPackage != null && !erpPackage.isEmpty() && !component.name.startsWith(erpPackage)) {
				continue;
			}
			Element entry = Xml.newDocument().createElement(component.bde);
			Xml.add(entry, "name", component.name);
			Xml.add(entry, "description", String.valueOf(Xml.text(component.working, "description")));
			Xml.add(entry, "type", String.valueOf(Xml.text(component.working, "type")));
			Xml.add(entry, "versionID", "1");
			Xml.add(entry, "isCheckedOut", component.holder == null ? "no" : "yes");
			Xml.add(entry, "isExpired", "no");
			// the attributes the request selects besides those (e.g. subType, ControllerTableRelationship.name, domain)
			for (Element attribute : Xml.children(Xml.child(iBde.getControlArea(), "selection"))) {
				String[] steps = attribute.getTextContent().split("\\.");
				Element selected = Xml.child(component.working, steps[steps.length > 1 ? 1 : 0]);
				if (selected != null && Xml.child(entry, selected.getNodeName()) == null) {
					entry.appendChild(entry.getOwnerDocument().importNode(selected, true));
				}
			}
			// the filter sees the whole content: a label is also found by the keyword of its (first) variant, a domain by its datatype
			Element keyed = (Element) entry.cloneNode(true);
			for (Element child : Xml.children(component.working)) {
				if (Xml.child(keyed, child.getNodeName()) == null) {
					keyed.appendChild(entry.getOwnerDocument().importNode(child, true));
				}
			}
			if (Bde.matches(keyed, iBde.getFilter())) {
				iBde.addData(entry);
			}
		}
		return iBde.reply();
	}

	private static Reply revisions(Bde iBde, Map<String, Component> iComponents, String iName) {
		Element studio = Xml.newDocument().createElement("FglStudio");
		Element revisions = Xml.add(studio, "Revisions", null);
		for (Component component : iComponents.values()) {
			if (component.name.equals(iName)) {
				for (Element revision : component.revisions) {
					Element copy = (Element) studio.getOwnerDocument().importNode(revision, true);
					copy.removeChild(Xml.child(copy, "content"));
					revisions.appendChild(copy);
				}
			}
		}
		iBde.addData(studio);
		return iBde.reply();
	}
}
