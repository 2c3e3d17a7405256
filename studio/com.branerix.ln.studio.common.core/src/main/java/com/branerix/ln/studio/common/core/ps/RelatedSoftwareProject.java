package com.branerix.ln.studio.common.core.ps;

import com.branerix.ln.studio.common.core.bseruntime.BseRuntime;
import com.branerix.ln.studio.common.core.bseruntime.IBseRuntime;
import com.branerix.ln.studio.common.core.ps.internal.ApplicationPackage;
import com.branerix.ln.studio.common.core.ps.internal.SoftwareTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Element;

/**
 * Represents a related Software Project in the LN Studio model.
 */
public class RelatedSoftwareProject implements Cloneable {
	private String projectName;
	private boolean isIntegrated;
	private List<ApplicationPackage> packages;
	private boolean packagesRead;	
	private List<RelatedSoftwareProjectActivity> activities = new ArrayList<RelatedSoftwareProjectActivity>();
	private IBseRuntime bseRuntime;

	public RelatedSoftwareProject(String projectName, boolean isIntegrated) {
		this.projectName = projectName;
		this.isIntegrated = isIntegrated;
	}

	public String getProjectName() {
		return projectName;
	}

	/**
	 * canOpen depends on the parent's project name, so every child must recompute it.
	 */
	public void setProjectName(String projectName) {
		this.projectName = projectName;
		//update canOpen on children
		for (RelatedSoftwareProjectActivity activity : activities) {
			activity.refreshCanOpen();
		}
		
		clearBseRuntime();
	}

	public boolean getIsIntegrated() {
		return isIntegrated;
	}

	public void setIsIntegrated(boolean isIntegrated) {
		this.isIntegrated = isIntegrated;
	}

	public List<ApplicationPackage> getPackages() {
		return packages;
	}

	public void setPackages(List<ApplicationPackage> packages) {
		this.packages = packages;
	}
	
	public boolean getPackagesRead() {
		return packagesRead;
	}

	public void setPackagesRead(boolean packagesRead) {
		this.packagesRead = packagesRead;
	}

	public List<RelatedSoftwareProjectActivity> getActivities() {
		// Read-only view, so that changes go through the add and remove methods, which keep parent
		// links and the cached runtime in step.
		return Collections.unmodifiableList(activities);
	}

	public void addActivity(RelatedSoftwareProjectActivity activity) {
		activities.add(activity);
		activity.setParent(this);
		
		clearBseRuntime();
	}
	
	public void addActivity(int index, RelatedSoftwareProjectActivity activity) {
		activities.add(index, activity);
		activity.setParent(this);
		
		clearBseRuntime();
	}

	public void removeActivity(RelatedSoftwareProjectActivity activity) {
		activities.remove(activity);
		activity.setParent(null);
		
		clearBseRuntime();
	}

	public void removeActivities() {
		// Parent links are dropped before the list is cleared, so no removed activity still points
		// here.
		for (RelatedSoftwareProjectActivity activity : activities) {
			activity.setParent(null);
		}
		
		activities.clear();
		
		clearBseRuntime();
	}

	/**
	 * Gets IBseRuntime object for this project. The content of
	 * this object is:
	 * <ul>
	 * <li><b>software</b>All included related projects</li>
	 * <li><b>most relevant activity</b> If found then:</li>
	 *      <ul>
	 *      <li><b>activity</b>Most relevant activity in the first related project</li>
	 *      </ul>
	 * </ul>
	 */
	public IBseRuntime getBseRuntime() throws CoreException {
		if (bseRuntime == null) {
			// Built lazily from this project alone and cached. Every change to the activity list or
			// the project name calls clearBseRuntime, so the next call rebuilds it. A project that
			// is not integrated makes createBseRuntime throw.
			bseRuntime = createBseRuntime(Arrays.asList(this));
		}
		
		return bseRuntime;
	}
	
	/**
	 * Package-private so an activity whose name or useForTask changes can drop its parent's cached
	 * runtime.
	 */
	void clearBseRuntime() {
		bseRuntime = null;
	}

	/**
	 * Creates IBseRuntime object for the list of
	 * related projects. The content of
	 * this object is:
	 * <ul>
	 * <li><b>software</b>All included related projects</li>
	 * <li><b>the most relevant activity</b></li>
	 * </ul>
	 */
	public static IBseRuntime createBseRuntime(List<RelatedSoftwareProject> relatedSoftwareProjects) throws CoreException {
		// List must only contain integrated related projects.
		List<RelatedSoftwareProject> clonedProjects = new ArrayList<RelatedSoftwareProject>();
		// Only integrated projects are kept, and each is cloned. Removing the chosen activity
		// further down then changes the copies, never the caller's projects.
		for (RelatedSoftwareProject p : relatedSoftwareProjects) {
			if (p.isIntegrated) {
				clonedProjects.add((RelatedSoftwareProject) p.clone());
			}
		}
		// An empty input, or one with no integrated project, ends here with an error status.
		if (clonedProjects.isEmpty()) {
			throw new CoreException(new Status(
					IStatus.ERROR,
					"com.branerix.ln.studio.common.core",
					"Cannot create BSE Runtime, related Software Project list is empty."));
		}
		
		// The first integrated project in input order supplies the properties and the task
		// activity. The other projects only feed the task context.
		RelatedSoftwareProject relatedSoftwareProject = clonedProjects.get(0);
		ProjectProperties projProp = ProjectProperties.instance(relatedSoftwareProject);
		
		// These stay empty strings when the first project has no activities.
		String activityName = "";
		String activityDescription = "";
		String activityLabel = "";
		String applicationBaseVRC = projProp.getApplicationBaseVRC();
		String activitycontext = "";
		String eventAddress = ProjectServer.getDebugConnectionEventAddress(projProp);
		
		RelatedSoftwareProjectActivity mostRelevantActivity = relatedSoftwareProject.getMostRelevantActivity();
		if (mostRelevantActivity != null) {
			// The activity is taken off the clone before createTaskContext receives
			// clonedProjects. The context therefore sees the first project without it, while the
			// caller's project keeps it.
			relatedSoftwareProject.removeActivity(mostRelevantActivity);
					
			SoftwareTask swt = new SoftwareTask(relatedSoftwareProject.getProjectName(), mostRelevantActivity.getActivityName());
			activityName = swt.getSoftwareTaskName();
			activityDescription = swt.getSoftwareTaskDescription();
			activityLabel = swt.getSoftwareTaskLabel();
		}
		
		activitycontext = projProp.createTaskContext(clonedProjects);
		
		Element activityBlock = ProjectProperties.createActivityID(
				activityName,
				activityDescription,
				activityLabel,
				applicationBaseVRC,
				activitycontext,
				eventAddress);

		return new BseRuntime(relatedSoftwareProject, activityBlock);
	}

	/**
	 * The last activity flagged useForTask wins. Failing that, the first one the user can open
	 * wins, and failing that, the first in the list. The result is null only for an empty list.
	 * For example, [A openable, B useForTask, C useForTask] gives C. getCanOpen is only evaluated
	 * until some activity has been chosen.
	 */
	public RelatedSoftwareProjectActivity getMostRelevantActivity() {
		RelatedSoftwareProjectActivity mostRelevantActivity = null;
		for (RelatedSoftwareProjectActivity activity : activities) {
			// always get best opened activity
			// else take first in the list
			if ( (mostRelevantActivity == null && activity.getCanOpen()) ||
			     activity.getUseForTask())
			{
				mostRelevantActivity = activity;
			}
		}
		if (mostRelevantActivity == null && activities.size() > 0) {
			mostRelevantActivity = activities.get(0);
		}
		
		return mostRelevantActivity;
	}
	
	/**
	 * Deep copy of packages and activities. super.clone alone would share both lists with the
	 * original. addActivity reparents each copied activity to the clone and clears the clone's
	 * cached runtime. Returns null if cloning is unsupported.
	 */
	public Object clone() {
		try {
			RelatedSoftwareProject clone = (RelatedSoftwareProject) super.clone();
			
			if (packages != null) {
				clone.packages = new ArrayList<ApplicationPackage>();
				for (ApplicationPackage ap : packages) {
					clone.packages.add((ApplicationPackage) ap.clone());
				}
			}
			if (activities != null) {
				clone.activities = new ArrayList<RelatedSoftwareProjectActivity>();
				for(RelatedSoftwareProjectActivity act: this.activities) {
					clone.addActivity((RelatedSoftwareProjectActivity)act.clone());
				}
			}
			
			return clone; 
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}
}
