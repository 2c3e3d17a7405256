/*
 * Models the single synchronized child relationship a controller holds: attributes plus a link to
 * the parent controller. Its two dialog methods ignore this instance's own fields and read or
 * write the relationship stored on the parent controller. A parent must therefore be set first, or
 * they throw a NullPointerException.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;

public class ControllerSynchronizedChildRelationship extends TDEParentNode {

	public String name = null;
	public String description = null;
	public String descriptionReference = null;
	public String documentation = null;
	public String versionID = null;
	public Version Version = null;
	public String toSession = null;
	private DR_Controller parentController;
	public ControllerSynchronizedChildRelationship() {

	}
	public ControllerSynchronizedChildRelationship(DR_Controller parent) {
		setParentController(parent);
	}


	/**
	 * Returns the target session of the parent's relationship, or an empty string, not null, when
	 * the parent has none. If that relationship exists but its target is unset, null comes back.
	 */
	public String getSynchronizedDialog() {
		String synchronizedDialog ="";
		if (getParentController().getControllerSynchronizedChildRelationship()!=null)
		{
			synchronizedDialog = getParentController().getControllerSynchronizedChildRelationship().getToSession();
		}	
		return synchronizedDialog;
	}

	/**
	 * The dialog name goes into both name and toSession, so setSynchronizedDialog("d1", "text")
	 * leaves name and toSession at d1 and description at text.
	 */
	public void setSynchronizedDialog(String syncDialogName,String syncDialogDescription)
	{


		if (getParentController().getControllerSynchronizedChildRelationship() == null )
		{
			// The new relationship is built with the no-argument constructor, so its own
			// parentController stays null and its dialog methods would throw if called on it.
			ControllerSynchronizedChildRelationship cdSyncRelation = new ControllerSynchronizedChildRelationship();
			cdSyncRelation.setName(syncDialogName);
			cdSyncRelation.setDescription(syncDialogDescription);
			cdSyncRelation.setToSession(syncDialogName);
			getParentController().setControllerSynchronizedChildRelationship(cdSyncRelation);
		}
		else
		{
			// An existing relationship is updated in place instead of being replaced, so its other
			// fields, such as documentation and version, are kept.
			getParentController().getControllerSynchronizedChildRelationship().setName(syncDialogName);
			getParentController().getControllerSynchronizedChildRelationship().setDescription(syncDialogDescription);
			getParentController().getControllerSynchronizedChildRelationship().setToSession(syncDialogName);
		}



	}

	public DR_Controller getParentController() {
		return parentController;
	}
	public void setParentController(DR_Controller parentController) {
		this.parentController = parentController;
	}




	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDocumentation() {
		return documentation;
	}

	public void setDocumentation(String documentation) {
		this.documentation = documentation;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getToSession() {
		return toSession;
	}

	public void setToSession(String toSession) {
		this.toSession = toSession;
	}

	public Version getVersion() {
		return Version;
	}

	public void setVersion(Version version) {
		Version = version;
	}

	public String getVersionID() {
		return versionID;
	}

	public void setVersionID(String versionID) {
		this.versionID = versionID;
	}
    public String getDescriptionReference() {
		return descriptionReference;
	}
	public void setDescriptionReference(String descriptionReference) {
		this.descriptionReference = descriptionReference;
	}
}
