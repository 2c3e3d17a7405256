/*
 * Hands out IBseRuntime instances for workspace resources. A resource is first reduced to its
 * project. A project with the integration nature or the test nature gets a runtime built by
 * RelatedSoftwareProject from its related software projects. Any other project, and any
 * ProjectProperties passed in directly, is looked up in the shared BSE_RUNTIMES cache and created
 * on first use, so repeated calls with the same key return the same runtime.
 */
package com.branerix.ln.studio.common.core.bseruntime;

import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProject;

import java.util.Hashtable;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

public final class BseRuntimeFactory
{
	/**
	 * Cache keyed by the IProject or ProjectProperties object itself. Within this class only
	 * getBseRuntimeForResource reads or fills it; the two nature branches of createBseRuntime
	 * never touch it.
	 */
	public static final Hashtable<Object, IBseRuntime>	BSE_RUNTIMES	= new Hashtable<Object, IBseRuntime>();


	private BseRuntimeFactory()
	{
	}


	private static IBseRuntime getBseRuntimeForResource(Object resource) throws CoreException
	{
		IBseRuntime bseRuntime = BSE_RUNTIMES.get(resource);
		if (bseRuntime == null)
		{
			// Built outside the lock: the constructor may wait for the UI thread to connect.
			if (resource instanceof IProject)
			{
				bseRuntime = new BseRuntime((IProject) resource);
			}
			else if (resource instanceof ProjectProperties)
			{
				bseRuntime = new BseRuntime((ProjectProperties) resource);
			}
			// Hashtable rejects null values, so a key that is neither an IProject nor
			// ProjectProperties makes this putIfAbsent throw NullPointerException.
			// A runtime another thread stored meanwhile wins, so all callers share one.
			IBseRuntime stored = BSE_RUNTIMES.putIfAbsent(resource, bseRuntime);
			if (stored != null)
			{
				return stored;
			}
		}
		return bseRuntime;
	}


	/**
	 * Each call on a project with either nature builds its runtime through RelatedSoftwareProject,
	 * with no lookup in BSE_RUNTIMES.
	 */
	public static IBseRuntime createBseRuntime(IResource resource) throws CoreException
	{
		IProject project = resource.getProject();
		if (project.hasNature("com.branerix.ln.studio.intg.core.nature"))
		{
			ProjectProperties projectProperties = ProjectProperties.instance(project);
			return RelatedSoftwareProject.createBseRuntime(projectProperties.getRelatedSoftwareProjects());
		}
		else if (project.hasNature("com.branerix.ln.studio.intg.core.testNature"))
		{
			ProjectProperties projectProperties = ProjectProperties.instance(project);
			List<RelatedSoftwareProject> relatedSoftwareProjects = projectProperties.getRelatedSoftwareProjects();
			// A test project with no related projects borrows the list of its first referenced
			// project only. If it references none, the empty list is passed on as is.
			if (relatedSoftwareProjects.isEmpty())
			{
				IProject[] refProjects = project.getReferencedProjects();
				if (refProjects.length > 0)
				{
					projectProperties = ProjectProperties.instance(refProjects[0]);
					relatedSoftwareProjects = projectProperties.getRelatedSoftwareProjects();
				}
			}
			return RelatedSoftwareProject.createBseRuntime(relatedSoftwareProjects);
		}
		return getBseRuntimeForResource(project);
	}


	public static IBseRuntime createBseRuntime(ProjectProperties projectProperties) throws CoreException
	{
		return getBseRuntimeForResource(projectProperties);
	}
}
