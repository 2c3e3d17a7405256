/*
 * Workspace hook that runs before resources are deleted or moved. Returning false lets the
 * workspace carry out the default operation. Returning true after tree.failed tells it the hook
 * handled the call and the operation failed with that status. Deleting a file unregisters
 * supported component files from the local registry and then lets the delete go ahead. Deleting a
 * folder is refused unless every supported file under it is unchanged in the registry; every move
 * is refused, and project deletes always go ahead.
 */
package com.branerix.ln.studio.common.core.cm.hooks;

import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMLocalRegistry;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.team.IMoveDeleteHook;
import org.eclipse.core.resources.team.IResourceTree;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class MoveDeleteHook implements IMoveDeleteHook {
	
	/**
	 * Both status messages are resolved once, when the class loads, and are shared by every call.
	 */
	private static final IStatus STATUS_ERROR_DELETE = new Status(IStatus.ERROR,"com.branerix.ln.studio.common.core", 0,Messages.getString("MoveDeleteHook.CannotDeleteCheckedOutResources"),null);
	
	private static final IStatus STATUS_ERROR_MOVE = new Status(IStatus.ERROR,"com.branerix.ln.studio.common.core", 0,Messages.getString("MoveDeleteHook.CannotMoveSharedResources"),null);
	
	public MoveDeleteHook() {
	}
	
	@Override
	public boolean deleteFile(IResourceTree tree, IFile file, int updateFlags,IProgressMonitor monitor) {
		ICMLocalRegistry cmRegistry = CMFactory.createCMLocalRegistry(file);

		if (FourglStudioFileExtensions.ComponentFileType.isSupportedFile(file)){
			cmRegistry.unregister(file);
		}
		// Returning false means the workspace still performs the actual delete after the
		// unregister step.
		return false;
	}

	@Override
	public boolean deleteFolder(IResourceTree tree, IFolder folder, int updateFlags, IProgressMonitor monitor) {
		
		ICMLocalRegistry cmRegistry = CMFactory.createCMLocalRegistry(folder);
		// The recursive check decides the outcome: with no changed supported file the default
		// delete runs, otherwise the failure is recorded and returning true stops the workspace
		// from deleting anything.
		if(containsOnlyFilesToBeCleaned(cmRegistry,folder)) {
			return false;
		}
		tree.failed(STATUS_ERROR_DELETE);
		return true;
	}

	@Override
	public boolean deleteProject(IResourceTree tree, IProject project,
			int updateFlags, IProgressMonitor monitor) {
		// Project deletes are never intercepted.
		return false;
	}

	@Override
	public boolean moveFile(IResourceTree tree, IFile source,
			IFile destination, int updateFlags, IProgressMonitor monitor) {
		
		// Any file move is refused, whatever the registry state.
		tree.failed(STATUS_ERROR_MOVE);		
		return true;
	}

	@Override
	public boolean moveFolder(IResourceTree tree, IFolder source,
			IFolder destination, int updateFlags, IProgressMonitor monitor) {
		
		tree.failed(STATUS_ERROR_MOVE);		
		return true;
	}

	@Override
	public boolean moveProject(IResourceTree tree, IProject source,
			IProjectDescription description, int updateFlags,
			IProgressMonitor monitor) {

		tree.failed(STATUS_ERROR_MOVE);		
		return true;
	}

	/**
	 * Returns true for null, unsupported files, non-file non-container resources and empty
	 * containers. A supported file returns the inverse of isChanged, and a container returns the
	 * AND of its children. Example: a folder with unchanged a and changed b returns false after
	 * checking b.
	 */
	private boolean containsOnlyFilesToBeCleaned(ICMLocalRegistry cmLocalRegistry, IResource resource) {
		boolean fileToBeCleaned = true;
		
		if (resource == null) {
			return fileToBeCleaned;
		} 
		if (resource instanceof IFile){
			//only consider files according the file extension filter
			if ( FourglStudioFileExtensions.ComponentFileType.isSupportedFile((IFile)resource) ){ 
				fileToBeCleaned = !cmLocalRegistry.isChanged(resource);
			}						
		} else if (resource instanceof IContainer) {
			try {
				IContainer container = (IContainer)resource;
				IResource[] children = container.members();
				if (children == null || children.length <= 0) {
					return true;
				}
				// The loop condition stops at the first child that is not clean, so the remaining
				// children are skipped.
				for (int i=0; fileToBeCleaned && i< children.length; i++ ) {
					fileToBeCleaned = containsOnlyFilesToBeCleaned(cmLocalRegistry, children[i]);
				}
			} catch (Exception e) {
				// The failure is logged with the resource name, and the result gathered so far is
				// returned.
				LNStudioCommonCorePlugin.log(new Status(IStatus.ERROR,"com.branerix.ln.studio.common.core", 0,Messages.getString("MoveDeleteHook.FailureContainsCheckedOut")+resource.getName(),e));
			}			
		}
		return fileToBeCleaned;
	}

}
