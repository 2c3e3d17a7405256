package com.branerix.ln.studio.common.ui.preferences;

import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProject;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProjectActivity;

import java.util.List;

/**
 * The checks every related software project must pass: a project has a name and is named only
 * once; an activity has a name and is named only once within its project. Subclasses add their
 * own checks and call these first.
 */
public class DefaultRelatedSoftwareProjectValidator implements IRelatedSoftwareProjectValidator {

	@Override
	public String isValidRelatedSoftwareProject(RelatedSoftwareProject relatedProject, List<RelatedSoftwareProject> allProjects) {
		String name = relatedProject.getProjectName();
		if (name == null || name.trim().length() == 0) {
			return "Specify the name of each related software project.";
		}
		for (RelatedSoftwareProject other : allProjects) {
			if (other != relatedProject && name.equalsIgnoreCase(other.getProjectName())) {
				return "Software project " + name + " is specified more than once.";
			}
		}
		return null;
	}

	@Override
	public String isValidRelatedSoftwareProjectActivity(RelatedSoftwareProjectActivity relatedActivity) {
		String name = relatedActivity.getActivityName();
		RelatedSoftwareProject project = relatedActivity.getParent();
		String projectName = project == null ? "" : project.getProjectName();
		if (name == null || name.trim().length() == 0) {
			return "Specify the name of each activity of software project " + projectName + ".";
		}
		if (project != null) {
			for (RelatedSoftwareProjectActivity other : project.getActivities()) {
				if (other != relatedActivity && name.equalsIgnoreCase(other.getActivityName())) {
					return "Activity " + name + " of software project " + projectName + " is specified more than once.";
				}
			}
		}
		return null;
	}
}
