package com.branerix.ln.studio.common.ui.preferences;

import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProject;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProjectActivity;

import java.util.List;

/**
 * Checks the related software projects and activities entered in a
 * {@link RelatedSoftwareProjectsView}.
 */
public interface IRelatedSoftwareProjectValidator {

	/**
	 * @param relatedProject the project to check
	 * @param allProjects all related projects of the view, relatedProject among them
	 * @return the error message, or null if the project is valid
	 */
	String isValidRelatedSoftwareProject(RelatedSoftwareProject relatedProject, List<RelatedSoftwareProject> allProjects);

	/**
	 * @param relatedActivity the activity to check
	 * @return the error message, or null if the activity is valid
	 */
	String isValidRelatedSoftwareProjectActivity(RelatedSoftwareProjectActivity relatedActivity);
}
