package com.branerix.ln.studio.common.core.ps.internal;

/**
 *  Holds a relationship.
 *
 */
public class TaskRelationship {

	// the related project
	// format: <project-number> <version-number> <partnership>
	private String relatedProject = "";

	// the related activity
	// format: <project-number> <version-number> <partnership> <related-activity-number> <related-activity-suffix>
	private String relatedActivity = "";

	// the related activity type
	// format: <project-type>, <activity-type>
	private String relatedActivityType = "";

	// the related activity label
	// format: <activity-label>
	private String relatedActivityLabel = "";

	// the relation is mandatory (Yes / No)
	private boolean isMandatory = false;

	/**
	 * @return the relatedProject
	 */
	public String getRelatedProject() {
		return relatedProject;
	}

	/**
	 * @param pRelatedProject the relatedProject to set
	 */
	public void setRelatedProject(String pRelatedProject) {
		// Each String field starts empty, so a getter returns null only if its setter was given
		// null.
		relatedProject = pRelatedProject;
	}

	/**
	 * @return the relatedActivity
	 */
	public String getRelatedActivity() {
		return relatedActivity;
	}

	/**
	 * @param pRelatedActivity the relatedActivity to set
	 */
	public void setRelatedActivity(String pRelatedActivity) {
		// The activity string repeats the project part (project, version, partnership) before the
		// activity number and suffix.
		relatedActivity = pRelatedActivity;
	}


	/**
	 * @return the isMandatory
	 */
	public boolean isMandatory() {
		return isMandatory;
	}

	/**
	 * @param pIsMandatory the isMandatory to set
	 */
	public void setMandatory(boolean pIsMandatory) {
		// Only a boolean is stored; the Yes / No wording exists only in the field comment.
		isMandatory = pIsMandatory;
	}

	/**
	 * @return the relatedActivityType
	 */
	public String getRelatedActivityType() {
		return relatedActivityType;
	}

	/**
	 * @param pRelatedActivityType the relatedActivityType to set
	 */
	public void setRelatedActivityType(String pRelatedActivityType) {
		// Unlike the space-separated project and activity strings, project type and activity type
		// are separated by a comma and a space.
		relatedActivityType = pRelatedActivityType;
	}

	/**
	 * @return the relatedActivityLabel
	 */
	public String getRelatedActivityLabel() {
		return relatedActivityLabel;
	}

	/**
	 * @param pRelatedActivityLabel the relatedActivityLabel to set
	 */
	public void setRelatedActivityLabel(String pRelatedActivityLabel) {
		relatedActivityLabel = pRelatedActivityLabel;
	}

}
