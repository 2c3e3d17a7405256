/*
 * Holds the task-type and status vocabulary in two spellings, a display label such as Change
 * Request and a lower-case dotted key such as change.request, and converts between them. The four
 * converters map one spelling to the other through chained exact equals checks and return null for
 * anything not listed, while the array methods supply ordered label lists for type and status
 * choices.
 */
package com.branerix.ln.studio.common.core.ps.internal;

public class SoftwareProjectTypes {
	
	/**
	 * Display labels; each has a matching _ENUM key below, and the converters pair them one to
	 * one.
	 */
	public static final String TYPE_ENHANCEMENT = "Enhancement";
	public static final String TYPE_CHANGE_REQUEST = "Change Request";
	public static final String TYPE_MISCELLANEOUS = "Miscellaneous";
	public static final String TYPE_DEFECT_INTERN = "Defect (intern)";
	public static final String TYPE_DEFECT_EXTERN = "Defect (extern)";
	public static final String TYPE_DELIVERY = "Delivery";
	
	/**
	 * Selectors passed as returnType to getTypesOfTaskString.
	 */
	public static final int RETURN_TYPE_ALL = 1;
	public static final int RETURN_TYPE_DELIVERY = 2;
	public static final int RETURN_TYPE_DEVELOPMENT = 3;
	
	/**
	 * Keys paired with the labels above, e.g. Defect (extern) with defect.extern.
	 */
	public static final String TYPE_ENHANCEMENT_ENUM = "enhancement";
	public static final String TYPE_CHANGE_REQUEST_ENUM = "change.request";
	public static final String TYPE_MISCELLANEOUS_ENUM = "miscellaneous";
	public static final String TYPE_DEFECT_INTERN_ENUM = "defect.intern";
	public static final String TYPE_DEFECT_EXTERN_ENUM = "defect.extern";
	public static final String TYPE_DELIVERY_ENUM = "delivery";
	
	/**
	 * Opened appears only in the task status list and Active only in the project status list.
	 */
	public static final String STATUS_OPENED = "Opened";   //task
	public static final String STATUS_CREATED = "Created";
	public static final String STATUS_ACTIVE = "Active";
	public static final String STATUS_CANCELLED = "Cancelled";
	public static final String STATUS_CLOSED = "Closed";
	public static final String STATUS_FINALIZED = "Finalized";
	
	public static final String STATUS_OPENED_ENUM = "opened";   //task
	public static final String STATUS_CREATED_ENUM = "created";
	public static final String STATUS_ACTIVE_ENUM = "active";
	public static final String STATUS_CANCELLED_ENUM = "cancelled";
	public static final String STATUS_CLOSED_ENUM = "closed";
	public static final String STATUS_FINALIZED_ENUM = "finalized";
	
	public SoftwareProjectTypes() {
		
	}
	
	/**
	 * Label to key, e.g. Defect (intern) gives defect.intern; matching is exact and
	 * case-sensitive, so defect (intern) gives null, and a null argument throws
	 * NullPointerException.
	 */
	public String getTypeOfTaskEnum(String typeOfTaskString) {
		String typeOfTaskEnum = null;
		if (typeOfTaskString.equals(SoftwareProjectTypes.TYPE_ENHANCEMENT)) {
			typeOfTaskEnum = SoftwareProjectTypes.TYPE_ENHANCEMENT_ENUM;
		}
		else if (typeOfTaskString.equals(SoftwareProjectTypes.TYPE_CHANGE_REQUEST)) {
			typeOfTaskEnum= SoftwareProjectTypes.TYPE_CHANGE_REQUEST_ENUM;
		}
		else if (typeOfTaskString.equals(SoftwareProjectTypes.TYPE_DEFECT_INTERN)) {
			typeOfTaskEnum= SoftwareProjectTypes.TYPE_DEFECT_INTERN_ENUM;
		}
		else if (typeOfTaskString.equals(SoftwareProjectTypes.TYPE_DEFECT_EXTERN)) {
			typeOfTaskEnum = SoftwareProjectTypes.TYPE_DEFECT_EXTERN_ENUM;
		}
		else if (typeOfTaskString.equals(SoftwareProjectTypes.TYPE_MISCELLANEOUS)) {
			typeOfTaskEnum = SoftwareProjectTypes.TYPE_MISCELLANEOUS_ENUM;
		}
		else if (typeOfTaskString.equals(SoftwareProjectTypes.TYPE_DELIVERY)) {
			typeOfTaskEnum = SoftwareProjectTypes.TYPE_DELIVERY_ENUM;
		}
		return typeOfTaskEnum;
	}
	
	/**
	 * Reverse of getTypeOfTaskEnum, e.g. change.request gives Change Request; unknown keys give
	 * null and a null key throws NullPointerException.
	 */
	public String getTypeOfTaskString(String typeOfTaskEnum) {
		String typeOfTaskString = null;
		if (typeOfTaskEnum.equals(SoftwareProjectTypes.TYPE_ENHANCEMENT_ENUM)) {
			typeOfTaskString = SoftwareProjectTypes.TYPE_ENHANCEMENT;
		}
		else if (typeOfTaskEnum.equals(SoftwareProjectTypes.TYPE_CHANGE_REQUEST_ENUM)) {
			typeOfTaskString= SoftwareProjectTypes.TYPE_CHANGE_REQUEST;
		}
		else if (typeOfTaskEnum.equals(SoftwareProjectTypes.TYPE_DEFECT_INTERN_ENUM)) {
			typeOfTaskString= SoftwareProjectTypes.TYPE_DEFECT_INTERN;
		}
		else if (typeOfTaskEnum.equals(SoftwareProjectTypes.TYPE_DEFECT_EXTERN_ENUM)) {
			typeOfTaskString = SoftwareProjectTypes.TYPE_DEFECT_EXTERN;
		}
		else if (typeOfTaskEnum.equals(SoftwareProjectTypes.TYPE_MISCELLANEOUS_ENUM)) {
			typeOfTaskString = SoftwareProjectTypes.TYPE_MISCELLANEOUS;
		}
		else if (typeOfTaskEnum.equals(SoftwareProjectTypes.TYPE_DELIVERY_ENUM)) {
			typeOfTaskString = SoftwareProjectTypes.TYPE_DELIVERY;
		}
		return typeOfTaskString;
	}

	/**
	 * Status label to key, e.g. Finalized gives finalized; unlike the other converters it is
	 * static, so it needs no instance.
	 */
	public static String getStatusEnum(String statusString) {
		
		String statusEnum = null;
		
		if (statusString.equals(SoftwareProjectTypes.STATUS_CREATED)) {
			statusEnum = SoftwareProjectTypes.STATUS_CREATED_ENUM;
		}
		else if (statusString.equals(SoftwareProjectTypes.STATUS_ACTIVE)) {
			statusEnum = SoftwareProjectTypes.STATUS_ACTIVE_ENUM;
		}
		else if (statusString.equals(SoftwareProjectTypes.STATUS_CANCELLED)) {
			statusEnum = SoftwareProjectTypes.STATUS_CANCELLED_ENUM;
		}
		else if (statusString.equals(SoftwareProjectTypes.STATUS_OPENED)) {
			statusEnum = SoftwareProjectTypes.STATUS_OPENED_ENUM;
		}
		else if (statusString.equals(SoftwareProjectTypes.STATUS_CLOSED)) {
			statusEnum = SoftwareProjectTypes.STATUS_CLOSED_ENUM;
		}
		else if (statusString.equals(SoftwareProjectTypes.STATUS_FINALIZED)) {
			statusEnum = SoftwareProjectTypes.STATUS_FINALIZED_ENUM;
		}
		return statusEnum;
	}

	/**
	 * Status key to label, e.g. opened gives Opened; unknown keys give null and a null key throws
	 * NullPointerException.
	 */
	public String getStatusString(String statusEnum) {
		
		String statusString = null;
		
		if (statusEnum.equals(SoftwareProjectTypes.STATUS_CREATED_ENUM)) {
			statusString = SoftwareProjectTypes.STATUS_CREATED;
		}
		else if (statusEnum.equals(SoftwareProjectTypes.STATUS_ACTIVE_ENUM)) {
			statusString = SoftwareProjectTypes.STATUS_ACTIVE;
		}
		else if (statusEnum.equals(SoftwareProjectTypes.STATUS_CANCELLED_ENUM)) {
			statusString = SoftwareProjectTypes.STATUS_CANCELLED;
		}
		else if (statusEnum.equals(SoftwareProjectTypes.STATUS_OPENED_ENUM)) {
			statusString = SoftwareProjectTypes.STATUS_OPENED;
		}
		else if (statusEnum.equals(SoftwareProjectTypes.STATUS_CLOSED_ENUM)) {
			statusString = SoftwareProjectTypes.STATUS_CLOSED;
		}
		else if (statusEnum.equals(SoftwareProjectTypes.STATUS_FINALIZED_ENUM)) {
			statusString = SoftwareProjectTypes.STATUS_FINALIZED;
		}
		return statusString;
	}
	
	/**
	 * Returns a new array of type labels in a fixed order. RETURN_TYPE_ALL gives five labels, or
	 * six with Delivery last when includeDelivery is true; RETURN_TYPE_DELIVERY gives only
	 * Delivery; any other number, not just RETURN_TYPE_DEVELOPMENT, gives the five non-delivery
	 * labels. includeDelivery matters only for RETURN_TYPE_ALL.
	 */
	public String[] getTypesOfTaskString(int returnType, boolean includeDelivery) {
		
		if (returnType == SoftwareProjectTypes.RETURN_TYPE_ALL) {
			if (includeDelivery) {
				return new String[] { 
						SoftwareProjectTypes.TYPE_ENHANCEMENT, 
						SoftwareProjectTypes.TYPE_CHANGE_REQUEST, 
						SoftwareProjectTypes.TYPE_MISCELLANEOUS,
						SoftwareProjectTypes.TYPE_DEFECT_INTERN,
						SoftwareProjectTypes.TYPE_DEFECT_EXTERN,
						SoftwareProjectTypes.TYPE_DELIVERY
				};
			}
			else {
				return new String[] { 
					SoftwareProjectTypes.TYPE_ENHANCEMENT, 
					SoftwareProjectTypes.TYPE_CHANGE_REQUEST, 
					SoftwareProjectTypes.TYPE_MISCELLANEOUS,
					SoftwareProjectTypes.TYPE_DEFECT_INTERN,
					SoftwareProjectTypes.TYPE_DEFECT_EXTERN,
				};
			}
		}
		else if (returnType == SoftwareProjectTypes.RETURN_TYPE_DELIVERY) {
			return new String[] {SoftwareProjectTypes.TYPE_DELIVERY};
		}
		else {
			// RETURN_TYPE_DEVELOPMENT
			return new String[] { 
					SoftwareProjectTypes.TYPE_ENHANCEMENT, 
					SoftwareProjectTypes.TYPE_CHANGE_REQUEST, 
					SoftwareProjectTypes.TYPE_MISCELLANEOUS,
					SoftwareProjectTypes.TYPE_DEFECT_INTERN,
					SoftwareProjectTypes.TYPE_DEFECT_EXTERN,
			};
		}
	}
	
	/**
	 * Five project statuses in a fixed order: every status except Opened.
	 */
	public String[] getProjectStatusString() {
		return new String[] {
				SoftwareProjectTypes.STATUS_CREATED,
				SoftwareProjectTypes.STATUS_ACTIVE,
				SoftwareProjectTypes.STATUS_CANCELLED,
				SoftwareProjectTypes.STATUS_CLOSED,
				SoftwareProjectTypes.STATUS_FINALIZED
			};
	}
	
	/**
	 * Five task statuses in a fixed order: every status except Active, with Opened second.
	 */
	public String[] getTaskStatusString() {
		return new String[] {
				SoftwareProjectTypes.STATUS_CREATED,
				SoftwareProjectTypes.STATUS_OPENED,
				SoftwareProjectTypes.STATUS_CANCELLED,
				SoftwareProjectTypes.STATUS_CLOSED,
				SoftwareProjectTypes.STATUS_FINALIZED
			};
	}
	
}
