package com.branerix.ln.studio.apps.ui.views;

/**
 * The Class Infor LN Studio Application.
 */
class SwApplication extends SwTreeObject {

	/**
	 * Null until setAssignee is called; nothing here checks it.
	 */
	private String assignee;
	
	public SwApplication(String name) {
		super(name);
	}	
	
	/**
	 * Set the assignee personal inbox
	 *  
	 * @param anAssignee
	 */
	public void setAssignee(String anAssignee) {
		this.assignee = anAssignee;
	}
	
	/**
	 * Return the assignee 
	 *  
	 * @return assignee
	 */
	public String getAssignee() {
		return assignee;
	}		
}
