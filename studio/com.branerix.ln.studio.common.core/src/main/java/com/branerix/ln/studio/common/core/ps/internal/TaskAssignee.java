package com.branerix.ln.studio.common.core.ps.internal;

/**
 * Holds an assignee relationship.
 *
 */
public class TaskAssignee {


	// the assigned to employee (relationship AssigendTo)
	// format: <user-code> <user-space>
	private String assignee = "";

	/**
	 * @return the assignee
	 */
	public String getAssignee() {
		return assignee;
	}

	/**
	 * @param pAssignee the assignee to set
	 */
	public void setAssignee(String pAssignee) {
		// No null check: a null argument replaces the empty default, and getAssignee then returns
		// null.
		assignee = pAssignee;
	}

}
