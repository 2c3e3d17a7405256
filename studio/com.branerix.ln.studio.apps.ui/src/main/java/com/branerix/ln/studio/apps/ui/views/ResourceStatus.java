package com.branerix.ln.studio.apps.ui.views;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class ResourceStatus{
	
	/**
	 * Shared state. The folder and project walks overwrite it file by file, so set it again before
	 * a single-resource check.
	 */
	private IResource m_resource;

	
	/**
	 * Returns true if the selected resource is a Component File and is checked out by the current user.
	 * 
	 * @return true if the selected resource is checked out, false otherwise.
	 */
	public boolean isResourceCheckedOut() {
		// Non-file resources and resources without a project always report false.
		boolean isCheckedOut = false;
		IProject project = m_resource.getProject();
		if (m_resource instanceof IFile && project != null) {
			isCheckedOut = CMFactory.createCMLocalRegistry(m_resource).isCheckedout(m_resource);
		}
		return isCheckedOut;
	}

	/**
	 * Returns true if the selected resource is a Component File and is modified.
	 * 
	 * @return true if the selected resource is modified, false otherwise.
	 */
	public boolean isResourceModified() {
		IProject project = m_resource.getProject();
		if (m_resource instanceof IFile && project != null) {
			return CMFactory.createCMLocalRegistry(m_resource).isChanged(m_resource);
		}
		return false;
	}
	
	/**
	 * Returns true if the project has checked out/modified components.
	 * 
	 * @return true project has atleast one checked out/modified component false otherwise.
	 */
	public boolean hasCheckedOutOrModifiedComponents(IProject aProject) {
		// Visits every member rather than stopping at the first match. If members cannot be read,
		// the error is logged and false is returned.
		boolean viewProject = false;
		try {
			IResource[] projectContent = aProject.members();
			for (int i = 0; (i < projectContent.length); i++) {
				if (projectContent[i] instanceof IFolder) {
					if(hasCheckedOutOrModifiedComponents((IFolder) projectContent[i])) {
						viewProject = true;
					}
				}
				if (projectContent[i] instanceof IFile) {
					if(isCheckedOutOrModified(projectContent[i])) {
						viewProject = true;
					}
				}	
			}
		} catch (CoreException e) {
			Status logStatus = new Status(IStatus.ERROR, FourglstudioUiPlugin.getDefault().getBundle().getSymbolicName(), 0,
					"Unable to retrieve Project Members for: " + aProject.getName(), e);
			ILog log = FourglstudioUiPlugin.getDefault().getLog();
			log.log(logStatus);
		}
		return viewProject;
	}
	
	/**
	 * Returns true if the Folder has checked out/modified components.
	 * 
	 * @return true folder has atleast one checked out/modified component false otherwise.
	 */
	public boolean hasCheckedOutOrModifiedComponents(IFolder aFolder) {
		// Recurses into subfolders and counts any file beneath, not only supported component
		// types.
		boolean viewComponent = false;
		try {
			IResource[] folderContent = aFolder.members();
			for (int i = 0; (i < folderContent.length); i++) {
				if (folderContent[i] instanceof IFolder) {
					if(hasCheckedOutOrModifiedComponents((IFolder) folderContent[i])) {
						viewComponent = true;
					}
				}
				if (folderContent[i] instanceof IFile) {
					if(isCheckedOutOrModified(folderContent[i])) {
						viewComponent = true;
					}
				}	
			}
		} catch (CoreException e) {
			Status logStatus = new Status(IStatus.ERROR, FourglstudioUiPlugin.getDefault().getBundle().getSymbolicName(), 0,
					"Unable to retrieve Folder Members for: " + aFolder.getName(), e);
			ILog log = FourglstudioUiPlugin.getDefault().getLog();
			log.log(logStatus);
		}
		return viewComponent;
	}
	
	/**
	 * Returns true if the Component is checked out or modified.
	 * 
	 * @return true Component is checked out or modified false otherwise.
	 */
	private boolean isCheckedOutOrModified(IResource resource) {
		// Sets the shared resource before both checks, so they test this resource.
		boolean viewResource = false;
		setResource(resource);
		if(this.isResourceCheckedOut() || this.isResourceModified()) {
			viewResource = true;
		}
		return viewResource;
	}
	
	/**
	 * set the resource
	 * @param res
	 */
	public void setResource(IResource res) {
		m_resource = res;
	}		
}
