package com.branerix.ln.studio.apps.ui.views;

import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/** 
 * Displays only Checked out/modified components in the infor LN Studio Explorer. 
 */
public class ResourceStatusFilter extends ViewerFilter {
	
	private ResourceStatus resourceStatus = new ResourceStatus();
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ViewerFilter#select(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
	 */
	@Override
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		// check to see if the resources are fourgl studio projects
		if (element instanceof IResource) {
			try {
				if (!((IResource) element).getProject().hasNature("com.branerix.ln.studio.apps.core.fourglStudio")) {
					return true;
				}
			} catch (CoreException e) {
				return true;
			}
		}

		// Filter for evolutive Component Files
		if (element instanceof IFile) {	
			IFile file = (IFile)element;
			// Files without an extension or of unsupported types are hidden. Any error during the
			// checks also hides the file.
			if (file.getFileExtension() == null || (!FourglStudioFileExtensions.ComponentFileType.isSupportedFile(file))) return false; 
			
			try {
				resourceStatus.setResource(file);
				return (resourceStatus.isResourceCheckedOut() || resourceStatus.isResourceModified());
			} catch (Exception e) {
				return false; 
			}
		}
		
		// Filter for evolutive Folder that has Component Files
		if (element instanceof IFolder) {	
			// Walks the whole subtree on every call; folders and projects stay visible only if
			// some file beneath is checked out or modified.
			return resourceStatus.hasCheckedOutOrModifiedComponents((IFolder)element);
		}

		// Filter with evolutive Project that has Component Files
		if (element instanceof IProject) {	
			return resourceStatus.hasCheckedOutOrModifiedComponents((IProject)element);
		}

		// Elements that are not resources pass.
		return true;
	}
	
}
