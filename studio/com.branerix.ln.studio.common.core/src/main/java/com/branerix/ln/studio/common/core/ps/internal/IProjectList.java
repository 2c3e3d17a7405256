package com.branerix.ln.studio.common.core.ps.internal;

import java.util.List;

import org.w3c.dom.NodeList;

/**
 * Read access to Software Projects, their tasks, sub-projects and properties. Only
 * getProjectNodeList and getPropertyValueFromProject are declared without checked exceptions; the
 * list getters may throw any Exception.
 */
public interface IProjectList {

	/**
	 * @return a List of Software Project names
	 */
	public List<String> getAllProjects() throws Exception;

	/**
	 * @return a List of projects not having any Task
	 */
	public List<String> getProjectsWithoutTask() throws Exception;

	/**
	 * Returns all the Projects
	 *
	 * @return Node list containing all the projects
	 */
	public NodeList getProjectNodeList();

	/**
	 * Get all task names for the given project name
	 *
	 * @param projectName
	 * @throws Exception
	 */
	public List<String> getTasksForProject(String projectName) throws Exception;

	/**
	 * Return the List of projects which are sub projects
	 *
	 * @throws Exception
	 */
	public List<String> getSubProjects() throws Exception;

	/**
	 * Gets property Value for the given project
	 *
	 * @param projectName
	 *            name of the project
	 * @param propName
	 *            name of the property, whose value is required
	 * @return string value of the property
	 */
	public String getPropertyValueFromProject(String projectName,
			String propName);
}
