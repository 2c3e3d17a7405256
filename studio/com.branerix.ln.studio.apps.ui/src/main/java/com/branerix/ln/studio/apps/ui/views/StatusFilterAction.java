/*
 * Check action that adds or removes a filter on the task explorer's viewer, so that only
 * checked-out or modified components are shown.
 */
package com.branerix.ln.studio.apps.ui.views;

import org.eclipse.jface.action.Action;

/** 
 * Displays only Checked out/modified components in the infor LN Studio Explorer. 
 */
public class StatusFilterAction extends Action {

	TaskExplorer tskExp;
	ResourceStatusFilter resourceStatusFilter;

	public StatusFilterAction(TaskExplorer aTaskExplorer) {
		tskExp = aTaskExplorer;
		setText("Show Checked-Out/Modified only");   
		setChecked(false);
		// The action starts unchecked, so this call removes the filter and the full tree is shown.
		run();            
	}

	public void run() {
		if (this.isChecked()) {
			tskExp.getCommonViewer().addFilter(getResourceStatusFilter());
		} else {
			tskExp.getCommonViewer().removeFilter(getResourceStatusFilter());
			// Dropping the field makes the next check create a fresh filter.
			setResourceStatusFilter(null);
		}
	}

	/**
	 * @return the resourceStatusFilter
	 */
	public ResourceStatusFilter getResourceStatusFilter() {
		if(resourceStatusFilter==null) {
			resourceStatusFilter = new ResourceStatusFilter();
		}
		return resourceStatusFilter;
	}

	/**
	 * @param resourceStatusFilter the resourceStatusFilter to set
	 */
	public void setResourceStatusFilter(ResourceStatusFilter resourceStatusFilter) {
		this.resourceStatusFilter = resourceStatusFilter;
	}
}
