package com.branerix.ln.studio.common.core.cm.provider;

import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

/**
 * <pre>
 * Interface to deal with the functionality of the Component Management
 * </pre>
 */
public interface ICMComponent extends ICMLocalRegistry {

	/**
	 * <pre>
	 * If a problem is encountered during the creation an exception will be thrown
	 * </pre>
	 * 
	 * @param localTdeProperties
	 *            TDE filled with local properties, not encoded
	 * @return IFile created local file
	 * @throws CoreException
	 *             if an error occurs during the creation from CM
	 */
	public abstract IFile create(TDEProperties localTdeProperties) throws CoreException;

	/**
	 * <pre>
	 * copyToWorkspace - Copies a Baan component to workspace. If this component has
	 * already been copied it will be copied over
	 * </pre>
	 * 
	 * @param name
	 *            component name
	 * @param type
	 *            component type
	 * @return {@link IFile} component copied to workspace
	 */
	public abstract IFile copyToWorkspace(String name, String type) throws CoreException;

	/**
	 * <pre>
	 * copyToMemory - Copies a Baan component to memory
	 * </pre>
	 * 
	 * @param name
	 *            component name
	 * @param type
	 *            component type
	 * @return {@link TDEProperties} component copied to memory
	 */
	public abstract TDEProperties copyToMemory(String name, String type) throws CoreException;

	/**
	 * Reads the given version under the given task label instead of the current component;
	 * failures are reported as CoreException.
	 */
	public abstract TDEProperties copyRevisionToMemory(String name, String type, String version, String taskLabel)
			throws CoreException;

	/**
	 * <pre>
	 * copyToMemory - Copies a Baan component to memory
	 * </pre>
	 * 
	 * @param name
	 *            component name
	 * @param type
	 *            component type
	 * @param beQuiet
	 *            When true, no progress will be shown.
	 * @return {@link TDEProperties} component copied to memory
	 */
	public abstract TDEProperties copyToMemory(String name, String type, boolean beQuiet) throws CoreException;

	/**
	 * <pre>
	 * updateComponent - Updates the local resource of the CM Component, based on the
	 * remote resource if newer
	 * </pre>
	 * 
	 * @param resource
	 *            resource to update to remote
	 * @return {@link IFile} resource updated
	 */
	public abstract IFile updateComponent(IResource resource) throws CoreException;

	/**
	 * <pre>
	 * Update related components will store component to be update related in local workspace
	 * </pre>
	 * 
	 * @param updateRelated
	 *            flag for updating related
	 */
	public abstract void setUpdateRelatedComponents(boolean updateRelated);

	/**
	 * <pre>
	 * Checks out the current resource
	 * </pre>
	 * 
	 * @param resource
	 *            resource to be check out
	 */
	public abstract void checkout(IResource resource) throws CoreException;

	/**
	 * <pre>
	 * Check in current resource
	 * </pre>
	 * 
	 * @param resource
	 *            resource to be checked in
	 */
	public abstract void checkin(IResource resource, String comment) throws CoreException;

	/**
	 * <pre>
	 * Uncheckout command implementation
	 * </pre>
	 * 
	 * @param resource
	 *            resource to uncheckout
	 */
	public abstract void uncheckout(IResource resource) throws CoreException;

	/**
	 * <pre>
	 * Copies the given component to CM storage
	 * </pre>
	 * 
	 * @param resource
	 *            resource to copy to CM
	 */
	public abstract void copyToCMStore(IResource resource) throws CoreException;

	/**
	 * <pre>
	 * remove CM element implementation
	 * </pre>
	 * 
	 * @param resource
	 *            resource to delete
	 */
	public abstract void remove(IResource resource) throws CoreException;

	/**
	 * <pre>
	 * remove CM element implementation
	 * </pre>
	 * @param selectedComponent
	 */
	public abstract void remove(CMComponentProperties selectedComponent) throws CoreException;

	/**
	 * Returns a String rather than a boolean, so callers must interpret the text the
	 * implementation supplies.
	 */
	public abstract String isExpireAllowed(IResource resource) throws CoreException;

	/**
	 * Gives access to the store operations from a component; for CMFactory-created objects,
	 * component, registry and store are the same CMStudio.
	 */
	public abstract ICMStore getCMStore();
}
