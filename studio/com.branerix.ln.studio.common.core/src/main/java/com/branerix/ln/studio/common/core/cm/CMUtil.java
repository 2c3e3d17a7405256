package com.branerix.ln.studio.common.core.cm;

import com.branerix.ln.studio.common.core.cm.administration.Administration;
import com.branerix.ln.studio.common.core.cm.administration.IAdministration;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMComponent;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.Source;
import com.branerix.ln.studio.common.core.tde.resource.TDEResource;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Static helpers that keep configuration management, the local administration and the workspace in
 * step.
 */
public final class CMUtil {

    private CMUtil() {
        // utility class
    }


    /**
     * Delete a resource in Configuration Management, in the administration and
     * in the workspace, together with up to three empty parent folders.
     * 
     * @param monitor
     * @param resource
     * @throws CoreException
     */
    public static void deleteResource(IProgressMonitor monitor, IResource resource) throws CoreException {
        // Nothing happens when no CM component exists for the resource. The CM store and
        // administration are updated before the workspace file is deleted. The resource must be an
        // IFile, since it is cast for the administration.
        ICMComponent component = CMFactory.createCMComponent(resource);
        if (component != null) {
            component.remove(resource);

            // Remove the resource in the administration
            IAdministration admin = Administration.getAdministration(resource.getProject());
            admin.remove((IFile)resource);

            resource.delete(IResource.FORCE, monitor);
            // Delete the empty folder
            IContainer parent = resource.getParent();
            // Walks up at most three levels and stops at the first parent that is not an empty
            // folder.
            parent = deleteFolderIfEmpty(parent, monitor);
            if (parent != null) {
                parent = deleteFolderIfEmpty(parent, monitor);
                if (parent != null) {
                    deleteFolderIfEmpty(parent, monitor);
                }
            }
        }
    }


    /**
     * @param monitor
     * @param resource
     * @param expire
     * @throws CoreException
     */
    public static void expireResource(IProgressMonitor monitor, IFile resource, boolean expire) throws CoreException {
        // The order is check out, set the flag, save, update the administration, put to the CM
        // store, then check in. Each step reports one unit of work, six in all.
        ICMComponent cmComponent = CMFactory.createCMComponent(resource);
        updateTaskStatus(monitor, resource, "checking out", expire);
        cmComponent.checkout(resource);

        // Set the expired property in the file
        updateTaskStatus(monitor, resource, "setting the expired property", expire);
        TDEFactory tdeFactory = new TDEFactory();
        TDEProperties tdeProperties = tdeFactory.getTDEProperties(resource);
        Source source = tdeProperties.getSource();

        // The flag is written to the version and, when present, to the source version, so both
        // hold the same value.
        if (expire) {
            tdeProperties.getVersion().isExpired = "yes";
            if (source != null) {
                source.sourceVersion.isExpired = "yes";
            }
        } else {
            tdeProperties.getVersion().isExpired = "no";
            if (source != null) {
                source.sourceVersion.isExpired = "no";
            }
        }

        // Save the new file
        updateTaskStatus(monitor, resource, "saving the file", expire);
        tdeProperties.save();

        // Update the administration
        updateTaskStatus(monitor, resource, "update local administration", expire);
        IProject project = resource.getProject();
        IAdministration administration = Administration.getAdministration(project);
        administration.setExpired(resource, expire);

        // Update the CM store
        updateTaskStatus(monitor, resource, "Update the CM Store (put)", expire);
        cmComponent.copyToCMStore(resource);

        // Check in the resource
        updateTaskStatus(monitor, resource, "Checking in", expire);
        cmComponent.checkin(resource, "Component expire status has changed ( from Infor LN Studio ) ");

        // Expiring a session recovers all modified components from the CM store
        if (expire && tdeProperties.getType().equals("session")) {
            ICMStore cmStore = CMFactory.createCMStore(project);
            CMComponentProperties[] components = cmStore.getModifiedComponents(null, null);
            CoreException failure = null;
            for (CMComponentProperties component : components) {
                try {
                    CMUtil.recoverComponent(project, administration, cmStore, component);
                } catch (CoreException e) {
                    if (failure == null) {
                        failure = e;
                    }
                }
            }
            if (failure != null) {
                throw failure;
            }
        }

    }


    /**
     * Copies the component from the CM store into the workspace and records its checked-out and
     * created-or-checked-in state in the administration. A CoreException is passed to the caller,
     * whose loop goes on with the next component and reports the first failure afterwards.
     */
    private static void recoverComponent(IProject project, IAdministration administration, ICMStore cmStore, CMComponentProperties component)
            throws CoreException {
        // Copy the workspace
        IResource resource = project.getFile(new TDEResource(project, component.getName(), component.getType(), false).filePath());
        if (resource != null) {
            IFile recoveredFile = cmStore.getCMComponent().copyToWorkspace(component.getName(), component.getType());

            // Update the resource
            cmStore.getCMComponent().updateComponent(resource);
            boolean isModOrCreated = component.isCreatedOrCheckedIn();
            boolean isCheckedOut = component.isCheckedOut();

            administration.updateComponent(recoveredFile, isCheckedOut, false, isModOrCreated);
        }
    }


    /**
     * This method deletes the given folder if it has no members inside.
     * 
     * @param folder
     *            The folder to delete
     * @param monitor
     * @return The parent container if the folder was deleted, <code>null</code>
     *         otherwise.
     */
    private static IContainer deleteFolderIfEmpty(IContainer folder, IProgressMonitor monitor) {
        // Only an IFolder is deleted, so a project or the workspace root ends the walk. A
        // CoreException counts as not deleted. The parent is returned so the caller can continue
        // upward.
        if (folder instanceof IFolder) {
            try {
                IResource[] members = folder.members();
                if (members.length == 0) {
                    IContainer parent = folder.getParent();
                    folder.delete(true, monitor);
                    return parent;
                }
            } catch (CoreException e) {
                // ignore
            }
        }
        return null;
    }


    private static void updateTaskStatus(IProgressMonitor monitor, IFile file, String sMessage, boolean expire) {
        // A null monitor is allowed and only skips reporting.
        if (monitor == null) {
            return;
        }
        monitor.subTask((expire ? "Expire" : "Unexpire") + " component " + file.getName() + ", " + sMessage);
        monitor.worked(1);
    }

}
