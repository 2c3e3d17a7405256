/*
 * Reads and writes per-project settings, stored as project persistent properties under the
 * "IStudio_Core" qualifier. Output and model folders are kept as project-relative path strings and
 * checked by path prefix, which decides whether a folder lies inside them. Related software
 * projects are saved as newline-separated parallel lists: one string holds the names and another
 * holds their integrated flags. Each project's activities and use-for-generation flags go in two
 * more properties whose keys begin with that project's name. Saving first builds the two project
 * strings into shared static fields and then writes them out, so that call must come before either
 * field is read.
 */
package com.branerix.ln.studio.common.core;

import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProject;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProjectActivity;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.preference.IPreferenceStore;

public final class StudioProjectSettings {
	
	/**
	 * Qualifier for every property this class reads or writes, so all settings of a project share
	 * one namespace.
	 */
	private static final String ISTUDIO_CORE = "IStudio_Core";
	
	private static final String OUTPUT = "Output_Folder"; 
	private static final String MODEL = "Model_Folder";
 
	public static final String SOFTWARE_PROJECTS = "softwareProjects";
	public static final String SOFTWARE_PROJECTS_INTEGRATED = "softwareProjectsIntegrated";
	public static final String SOFTWARE_PROJECT_ACTIVITIES = "softwareProjectActivities";
	public static final String SOFTWARE_PROJECT_USE_GEN = "useForGeneration";
	/**
	 * Joins the entries of each stored list; String.split with it drops trailing empty entries.
	 */
	public static final char SEPARATOR = '\n';
	
	/* Cached string values of related software projects data. Used by setters only. */
	private static String projectsStr;
	private static String integratedStr;
	
	
	private StudioProjectSettings () {
	}

	public static IFolder getOutputFolder(IProject project) {
		return getFolder(project, OUTPUT);
	}

	public static void setOutputFolder(IProject project, IFolder folder) {
		setFolder(project, folder, OUTPUT);
	}

	public static IFolder getModelFolder(IProject project) {
		return getFolder(project, MODEL);
	}

	public static void setModelFolder(IProject project, IFolder folder) {
		setFolder(project, folder, MODEL);
	}

	/**
	 * True when the folder is the project's model folder or lies anywhere beneath it; with model
	 * folder "model", the folder "model/sub/x" passes. A null folder gives false, and so does a
	 * project with no model folder, which is also logged.
	 */
	public static boolean isValidModelFolder(IFolder folder) {
		if (folder != null) {
			IProject project = folder.getProject();
			IFolder modelFolder = getModelFolder(project);
			if (modelFolder == null) {
				// log the missing model folder
				IStatus error = new Status(IStatus.ERROR,
						"com.branerix.ln.studio.common.core", 0,
						"Model Folder of project '" + project.getName()
								+ "' is empty or not valid. Check the project properties.",
						null);
				LNStudioCommonCorePlugin.log(error);
			} else {
				if(modelFolder.equals(folder)) {	
					return true;
				} else {		
					// Project-relative paths are compared because both folders come from the same
					// project.
					IPath modelFolderPath = modelFolder.getProjectRelativePath();
					IPath folderPath = folder.getProjectRelativePath();
					
					if (modelFolderPath.isPrefixOf(folderPath)) {
						return true;					
					}
				}
			}
		}
		return false;
	}

	private static IFolder getFolder(IProject project, String typeFolder) {
		try {
			String folderName = project.getPersistentProperty(new QualifiedName(ISTUDIO_CORE, typeFolder));
			// Null only when the property was never set; a folder cleared by setFolder holds an
			// empty string instead.
			if (folderName == null) {
				return null;
			}
			return project.getFolder(folderName);

		} catch (Exception e) {
			IStatus error = new Status(IStatus.ERROR,
					"com.branerix.ln.studio.common.core", e.getMessage(), e);
			LNStudioCommonCorePlugin.log(error);
			return null;
		}
	}
	
	private static void setFolder(IProject project, IFolder folder, String typeFolder) {
		try {
			// Clearing stores an empty string rather than removing the property.
			if (folder == null) {
				// remove
				project.setPersistentProperty(new QualifiedName(ISTUDIO_CORE, typeFolder), "");
			} else {
				project.setPersistentProperty(new QualifiedName(ISTUDIO_CORE, typeFolder), folder
						.getProjectRelativePath().toString());
			}
			
		} catch (Exception e) {
			IStatus error = new Status(IStatus.ERROR,
					"com.branerix.ln.studio.common.core", e.getMessage(), e);
			LNStudioCommonCorePlugin.log(error);
		}
	}
	
	public static boolean isConflictingWithOutputFolder(IProject project, IPath sourcePath) {
		if (project == null) {
			return false;
		}
		IFolder sourceFolder = project.getFolder(sourcePath);
		return isConflictingWithOutputFolder(project, sourceFolder);
	}	
	
	/**
	 * False when the source is null, belongs to a different project object, or the project has no
	 * output folder.
	 */
	public static boolean isConflictingWithOutputFolder(IProject project, IContainer sourceFolder) {
		if (sourceFolder == null) {
			return false;
		} else if (sourceFolder.getProject() != project) {
			return false;
		} 
		IFolder outputFolder = getOutputFolder(project);
		if (outputFolder == null) {
			return false;
		} 
		if (outputFolder.equals(sourceFolder)) {
			return true;
		} 
		// Full workspace paths are compared segment by segment, so with output "/P/bin", the path
		// "/P/bin/gen" conflicts but "/P/binary" does not.
		IPath outputFolderPath = outputFolder.getFullPath();
		IPath folderPath = sourceFolder.getFullPath();
		
		if (outputFolderPath.isPrefixOf(folderPath)) {
			return true;					
		}
		return false;
	}
	
	/**
	 * Stores given value as a persistent property of the project
	 * @param project
	 * @param name
	 * @param value
	 */
	public static void setProjectSetting(IProject project, String name, String value) {
		try {
			// Failures are logged rather than thrown, so callers cannot tell if the write took
			// effect.
			project.setPersistentProperty(new QualifiedName(ISTUDIO_CORE, name), value);
			
		} catch (Exception e) {
			IStatus error = new Status(IStatus.ERROR,
					"com.branerix.ln.studio.common.core", e.getMessage(), e);
			LNStudioCommonCorePlugin.log(error);
		}
	}
	
	/**
	 * Retrieves programmed setting for project
	 * @param project
	 * @param name
	 * @return setting value
	 */
	public static String getProjectSetting(IProject project, String name) {
		String value = null;
		try {
			// Stays null when the property is missing or the read fails; the failure is logged.
			value = project.getPersistentProperty(new QualifiedName(ISTUDIO_CORE, name));

		} catch (Exception e) {
			IStatus error = new Status(IStatus.ERROR,
					"com.branerix.ln.studio.common.core", e.getMessage(), e);
			LNStudioCommonCorePlugin.log(error);
		}
		return value;
	}
	
	/********************************************************************************************************************/
	
	/**
	 * Creates related software projects based on persistence setting data.
	 * @param interfaceProject
	 * @return relatedProjects
	 */	
	public static List<RelatedSoftwareProject> getProjectRelatedSoftwareProjects(IProject interfaceProject) {
		// Reads the project list and the flag list, pairs them up by position, then attaches each
		// project's activities from its own keyed properties.
		String projectsStr = getProjectSetting(interfaceProject, SOFTWARE_PROJECTS);
		String integratedStr = getProjectSetting(interfaceProject, SOFTWARE_PROJECTS_INTEGRATED);
		
		List<RelatedSoftwareProject> relatedProjects = separatedRelatedProjectStringToObjects(projectsStr,
																							  integratedStr);
		for (RelatedSoftwareProject project : relatedProjects) {
			separatedActivityStringToContent(project, interfaceProject);
		}
		return relatedProjects;
	}
	
	/**
	 * Restores related software projects from database string - part with projects. 
	 * @param aProjectsStr
	 * @param aIntegratedStr
	 * @return relatedProjects
	 */
	public static List<RelatedSoftwareProject> separatedRelatedProjectStringToObjects(String aProjectsStr, 
																				String aIntegratedStr) {
		List<RelatedSoftwareProject> relatedProjects = new ArrayList<RelatedSoftwareProject>();
		// A missing or empty project list gives an empty list, and the flag string is not read at
		// all.
		if (aProjectsStr == null || aProjectsStr.isEmpty()) {
			return relatedProjects;
		}
		// Entries are paired by index: "A\nB" with "true\nfalse" gives A integrated and B not.
		// Boolean.parseBoolean treats anything other than "true", in any case, as false.
		String[] projects = aProjectsStr.split(String.valueOf(SEPARATOR));
		String[] integratedValues = aIntegratedStr.split(String.valueOf(SEPARATOR));
		
		for (int i = 0; i < projects.length; i++) {
			
			String projectName = projects[i];
			RelatedSoftwareProject project = new RelatedSoftwareProject(projectName,
																		Boolean.parseBoolean(integratedValues[i]));
			
			relatedProjects.add(project);
		}
		return relatedProjects;
	}
	
	/**
	 * Restores related software projects from database string - part with activities  
	 * @param relatedProject
	 * @param interfaceProject
	 */
	private static void separatedActivityStringToContent(RelatedSoftwareProject relatedProject,
														 IProject interfaceProject) {
		
		// Keys are the project name followed by a fixed suffix; for project "A" the key is
		// "AsoftwareProjectActivities".
		String activitiesStr = getProjectSetting(interfaceProject, (relatedProject.getProjectName() + SOFTWARE_PROJECT_ACTIVITIES));
		String useGenerationStr = getProjectSetting(interfaceProject, (relatedProject.getProjectName() + SOFTWARE_PROJECT_USE_GEN));
		
		if (activitiesStr == null || activitiesStr.isEmpty()) {
			return;
		}
		
		String[] activities = activitiesStr.split(String.valueOf(SEPARATOR));
		// As with projects, activity names and flags are matched by index.
		String[] useForGenValues = useGenerationStr.split(String.valueOf(SEPARATOR));
		
		for (int i = 0; i < activities.length; i++) {
			
			RelatedSoftwareProjectActivity activity = new RelatedSoftwareProjectActivity(activities[i],
																						Boolean.parseBoolean(useForGenValues[i]));
			activity.setParent(relatedProject);
			relatedProject.addActivity(activity);
		}
	}
	
	/**
	 * Writes connected software projects data to given preference store.
	 * @param preferenceStore
	 */
	public static void saveAsDefaultRelatedSoftwareProjects(IPreferenceStore preferenceStore,
															List<RelatedSoftwareProject> relatedProjects) {
		// Fills the static projectsStr and integratedStr fields read on the next two lines. Only
		// the project and integrated lists go to the preference store; activities are not saved
		// here.
		contentToSeparatedProjectString(relatedProjects);
		
		preferenceStore.setValue(SOFTWARE_PROJECTS, projectsStr);
		preferenceStore.setValue(SOFTWARE_PROJECTS_INTEGRATED, integratedStr);
	}
	
	/**
	 * Writes connected software projects data to given project. 
	 * @param interfaceProject
	 */
	public static void saveAsProjectRelatedSoftwareProjects(IProject interfaceProject,
															List<RelatedSoftwareProject> relatedProjects) {
		// After the two project lists are written, each project's activities go into their own
		// keyed properties.
		contentToSeparatedProjectString(relatedProjects);
		
		setProjectSetting(interfaceProject, SOFTWARE_PROJECTS, projectsStr);
		setProjectSetting(interfaceProject, SOFTWARE_PROJECTS_INTEGRATED, integratedStr);
				
		for (RelatedSoftwareProject relatedProject : relatedProjects) {
			saveProjectRelatedActivities(interfaceProject, relatedProject);
		}
	}
	
	/**
	 * Converts related software projects list into database string - part with projects.
	 * Populates static variables projectsStr, integratedStr with result
	 */
	private static void contentToSeparatedProjectString(List<RelatedSoftwareProject> relatedProjects) {
		StringBuilder projectBuilder = new StringBuilder("");
		StringBuilder integratedBuilder = new StringBuilder("");
		
		for (RelatedSoftwareProject project : relatedProjects) {
			// A separator goes in before every entry except the first, so two projects give "A\nB"
			// with no trailing separator.
			if (projectBuilder.length() > 0) {
				projectBuilder.append(SEPARATOR);
			}
			projectBuilder.append(project.getProjectName());
			
			if (integratedBuilder.length() > 0) {
				integratedBuilder.append(SEPARATOR);
			}
			integratedBuilder.append(project.getIsIntegrated());
		}
		
		projectsStr = projectBuilder.toString();
		integratedStr = integratedBuilder.toString();
	}
	
	/**
	 * Converts related software projects list into database string - part with activities.
	 * Saves this data into given project under settings.
	 * @param interfaceProject
	 * @param relatedProject
	 */
	private static void saveProjectRelatedActivities(IProject interfaceProject,
													 RelatedSoftwareProject relatedProject) {
		
		// Builds the activity names and their use-for-generation flags as two parallel lists, in
		// the same order as getActivities returns them.
		StringBuilder activitiesBuilder = new StringBuilder("");
		StringBuilder useForGenBuilder = new StringBuilder("");
		
		for (RelatedSoftwareProjectActivity activity : relatedProject.getActivities()) {
			if (activitiesBuilder.length() > 0) {
				activitiesBuilder.append(SEPARATOR);
			}
			activitiesBuilder.append(activity.getActivityName());
			
			if (useForGenBuilder.length() > 0) {
				useForGenBuilder.append(SEPARATOR);
			}
			useForGenBuilder.append(activity.getUseForTask());
		}
		
		// An empty activity list stores empty strings, which read back as no activities.
		setProjectSetting(interfaceProject, (relatedProject.getProjectName() + SOFTWARE_PROJECT_ACTIVITIES), activitiesBuilder.toString());
		setProjectSetting(interfaceProject, (relatedProject.getProjectName() + SOFTWARE_PROJECT_USE_GEN), useForGenBuilder.toString());
	}
}
