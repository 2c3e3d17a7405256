/*
 * Each constant pairs a search target label with the ordered list of component type names that
 * kind of search covers. The static helpers merge those lists without duplicates, or find a
 * constant by its target label, either throwing or returning a fallback when none matches.
 * getQueryType maps each constant to the query name string sent for it. ComponentTypeName holds
 * the shared type name strings, so lists from different constants compare equal by value.
 */
package com.branerix.ln.studio.common.ui.search;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public enum ApplicationSearchType {
	
	/**
	 * No search of this kind (e.g. no where-used search); it searches no component types.
	 */
	NONE(""),
	
	SCRIPT("Expression", ComponentTypeName.SESSIONS, ComponentTypeName.FUNCTIONS, ComponentTypeName.TABLES, ComponentTypeName.REPORTS, ComponentTypeName.LIBRARIES),
	WHERE_USED_MESSAGE("Message", ComponentTypeName.SESSIONS, ComponentTypeName.FUNCTIONS, ComponentTypeName.TABLES, ComponentTypeName.REPORTS,
			ComponentTypeName.LIBRARIES, ComponentTypeName.DOMAINS, ComponentTypeName.ADDITIONAL_REPORTS, ComponentTypeName.ADDITIONAL_BFLOW,
			ComponentTypeName.ADDITIONAL_WBWAR),
	WHERE_USED_QUESTION("Question", ComponentTypeName.SESSIONS, ComponentTypeName.FUNCTIONS, ComponentTypeName.LIBRARIES, ComponentTypeName.ADDITIONAL_BFLOW),
	/**
	 * The first vararg, "Menus", is a component type, not part of the target, so this search
	 * covers Menus, Sessions, Functions, Libraries and BFlow Components.
	 */
	WHERE_USED_SESSION("Session", "Menus", ComponentTypeName.SESSIONS, ComponentTypeName.FUNCTIONS, ComponentTypeName.LIBRARIES, ComponentTypeName.ADDITIONAL_BFLOW),
	WHERE_USED_TABLES("Table/Field", ComponentTypeName.TABLES, ComponentTypeName.SESSIONS, ComponentTypeName.REPORTS, ComponentTypeName.LIBRARIES, ComponentTypeName.FUNCTIONS,
			ComponentTypeName.ADDITIONAL_BFLOW),
	WHERE_USED_BFLOW("BFlow Component", ComponentTypeName.ADDITIONAL_BFLOW),
	WHERE_USED_DLLS("Library", ComponentTypeName.SESSIONS, ComponentTypeName.FUNCTIONS, ComponentTypeName.LIBRARIES, ComponentTypeName.REPORTS),
	WHERE_USED_LABELS("Label", ComponentTypeName.SESSIONS, ComponentTypeName.TABLES, ComponentTypeName.REPORTS, ComponentTypeName.DOMAINS,
			ComponentTypeName.MENUS);
	
	/**
	 * Label matched exactly and case-sensitively by forTarget; all constants have different
	 * labels, so at most one can match.
	 */
	private String target;
	/**
	 * Filled once in the constructor, in declaration order, and not changed afterwards.
	 */
	private List<String> componentTypeList = new ArrayList<String>();
	
	private ApplicationSearchType(String theTarget, String... theComponentTypes) {
		target = theTarget;
		// Java passes an empty array when no varargs are given, so this check only matters for an
		// explicit null argument.
		if (null != theComponentTypes) {
			for (String componentType : theComponentTypes) {
				componentTypeList.add(componentType);
			}
		}
	}
	
	/**
	 * Builds the union in first-seen order, skipping names already present; SCRIPT plus
	 * WHERE_USED_LABELS gives Sessions, Functions, Tables, Reports, Libraries, Domains, Menus. A
	 * null array gives an empty list.
	 */
	public static List<String> getComponentTypesFor(ApplicationSearchType... searchTypes) {
		List<String> result = new ArrayList<String>();
		if (null != searchTypes) {
			for (ApplicationSearchType type : searchTypes) {
				for (String componentType : type.componentTypeList) {
					if (!result.contains(componentType)) {
						result.add(componentType);
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * NONE adds nothing, so this yields ten names, starting Sessions, Functions, Tables, Reports,
	 * Libraries, then Domains, Report Designs, BFlow Components, Workbenches, Menus.
	 */
	public static List<String> getAllComponentTypes() {
		return getComponentTypesFor(values());
	}
	
	/**
	 * Returns the first constant in declaration order whose label equals the argument; a null or
	 * unknown target reaches the throw, since equals(null) is false.
	 */
	public static ApplicationSearchType forTarget(String target) {
		for (ApplicationSearchType type : values()) {
			if (type.target.equals(target)) {
				return type;
			}
		}
		throw new IllegalArgumentException("No ApplicationSearchType found with target " + target);
	}
	
	/**
	 * Turns the IllegalArgumentException for an unknown or null target into the given fallback,
	 * which may itself be null.
	 */
	public static ApplicationSearchType forTarget(String target, ApplicationSearchType fallback) {
		try {
			return forTarget(target);
		} catch (IllegalArgumentException e) {
			return fallback;
		}
	}
	
	public String getTarget() {
		return target;
	}
	
	/**
	 * A read-only view, so callers cannot change the list shared by every user of the constant.
	 */
	public List<String> getComponentTypes() {
		return Collections.unmodifiableList(componentTypeList);
	}
	
	public String getQueryType() {
		switch (this) {
		case SCRIPT:
			return "searchInScripts";
		case WHERE_USED_MESSAGE:
			return "searchMessage";
		case WHERE_USED_QUESTION:
			return "searchQuestion";
		case WHERE_USED_SESSION:
			return "searchSession";
		case WHERE_USED_TABLES:
			return "searchTable";
		case WHERE_USED_BFLOW:
			return "searchBflow";
		case WHERE_USED_DLLS:
			return "searchDll";
		case WHERE_USED_LABELS:
			return "searchLabel";
		// NONE, which asks for no search, gets null.
		default:
			return null;
		}
	}
	
	public static class ComponentTypeName {
		public static final String SESSIONS = "Sessions";
		public static final String FUNCTIONS = "Functions";
		public static final String TABLES = "Tables";
		public static final String REPORTS = "Reports";
		public static final String LIBRARIES = "Libraries";
		public static final String DOMAINS = "Domains";
		public static final String ADDITIONAL_REPORTS = "Report Designs";
		public static final String ADDITIONAL_BFLOW = "BFlow Components";
		public static final String ADDITIONAL_WBWAR = "Workbenches";
		public static final String MENUS = "Menus";
	}
}
