/*
 * Holds one activity of a related software project: its name, a useForTask flag and a
 * back-reference to the owning project, which that project's addActivity and removeActivity set.
 * Whether the current user may open the activity is worked out on demand and then cached. It is
 * found by matching the user name against the assignees of the software task named by the parent's
 * project name and this activity name. Changing the name or the parent, or the parent's project
 * name, drops that cache. Changing the name or useForTask also clears the parent's cached BSE
 * runtime.
 */
package com.branerix.ln.studio.common.core.ps;

import com.branerix.ln.studio.common.core.ps.internal.SoftwareTask;
import com.branerix.ln.studio.common.core.ps.internal.TaskAssignee;
import com.branerix.ln.studio.common.core.ps.internal.UserObject;

/**
 * Represents a related Software Project Activity in the LN Studio model.
 */
public class RelatedSoftwareProjectActivity implements Cloneable {
	private String activityName;
	private boolean useForTask;
	/**
	 * Null means not yet computed.
	 */
	private Boolean canOpen;
	private RelatedSoftwareProject parent;
	
	public RelatedSoftwareProjectActivity(String activityName, boolean useForTask) {
		this.activityName = activityName;
		this.useForTask = useForTask;
		
		refreshCanOpen();
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
		
		refreshCanOpen();
		
		// refresh parent so that BSE-Runtime is regenerated
		if (this.parent != null) {
			this.parent.clearBseRuntime();
		}
	}

	public boolean getUseForTask() {
		return useForTask;
	}

	public void setUseForTask(boolean useForTask) {
		this.useForTask = useForTask;
		
		// refresh parent so that BSE-Runtime is regenerated
		if (this.parent != null) {
			this.parent.clearBseRuntime();
		}
	}

	public RelatedSoftwareProject getParent() {
		return parent;
	}
	
	public void setParent(RelatedSoftwareProject parent) {
		this.parent = parent;
		
		refreshCanOpen();
	}	

	public boolean getCanOpen() {
		if (canOpen == null) {
			if (activityName == null || activityName.isEmpty() || parent == null || parent.getProjectName() == null || parent.getProjectName().isEmpty()) {
				canOpen = false;
			} else {
				SoftwareTask swt = new SoftwareTask(parent.getProjectName(), activityName);
				
				String userName = UserObject.getUserInfo().getUserName();
				boolean isUserAssigned = false;
				for(TaskAssignee assignee: swt.getTskAssignee()){
					if(assignee.getAssignee().equals(userName)) {
						isUserAssigned = true;
						break;
					}
				}
				
				canOpen = isUserAssigned;
			}
		}
		
		return canOpen;
	}

	void refreshCanOpen() {
		this.canOpen = null;
	}

	 /**
	  * Shallow copy: the parent reference and cached canOpen are shared until a project's
	  * addActivity on the copy resets both.
	  */
	 public Object clone() {
	    try {
	      return super.clone();
	    } catch (CloneNotSupportedException e) {
	      return null;
	    }
	  }
}
