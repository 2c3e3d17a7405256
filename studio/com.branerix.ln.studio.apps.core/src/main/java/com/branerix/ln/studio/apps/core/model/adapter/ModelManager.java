package com.branerix.ln.studio.apps.core.model.adapter;

import com.branerix.ln.studio.apps.core.FourglstudioCorePlugin;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.team.core.history.IFileRevision;

/**
 * Singleton which monitors resources in the workspace which have been loaded using the EMF API.
 * This singleton conveniently accepts alternative file sources, such as a File URI, a String URI or an IResource in the workspace. The String URI may be a file URI
 * or a platform (for workspace related resources) URI. 
 */
public final class ModelManager implements IResourceChangeListener, 
                                           IEditingDomainProvider{


	/**
	 * Created lazily by getModelManager without locking, so the first call should come from a
	 * single thread.
	 */
	private static ModelManager s_modelManager = null;
	private ArrayList<IResourceChangeListener> m_listeners;
	private StudioEditingDomainProvider m_provider;
	
	private ModelManager()
	{
		m_listeners = new ArrayList<IResourceChangeListener>();
		m_provider = new StudioEditingDomainProvider();
		// Only POST_CHANGE events are requested, and resourceChanged ignores any other type as
		// well.
		ResourcesPlugin.getWorkspace().addResourceChangeListener(this,   IResourceChangeEvent.POST_CHANGE);
	}
	
	public static ModelManager getModelManager()
	{
		if (s_modelManager == null)
		{
			s_modelManager = new ModelManager();
		}
		return s_modelManager;
	}
	
	public synchronized void addResourceChangeListener(IResourceChangeListener listener)
	{
		m_listeners.add(listener);
	}
	
	public synchronized void removeResourceChangeListener(IResourceChangeListener listener)
	{
		m_listeners.remove(listener);
	}
	
	public void resourceChanged(IResourceChangeEvent event) 
	{
		if  ( event.getType() == IResourceChangeEvent.POST_CHANGE ) {
			IResourceDelta delta = event.getDelta();
			processDelta(delta);
			// The lock is held while listeners run, so a listener that adds or removes listeners
			// from another thread would wait until the loop ends.
			synchronized (this)
			{
				for (int i=0; i < m_listeners.size(); i++)
				{
					IResourceChangeListener listener = m_listeners.get(i);
					listener.resourceChanged(event);
				}
			}
			
		}
	}

	/**
	 * Walks the whole delta tree and unloads the EMF resource of every resource that no longer
	 * exists. Otherwise a deleted or moved file would still be served from the resource set.
	 */
	private void processDelta(IResourceDelta delta)
	{
		IResource resource = delta.getResource();
		if (! resource.exists())
		{
			unLoadResource(resource);
		}
		for (int i=0; i < delta.getAffectedChildren().length;i++)
		{
			processDelta(delta.getAffectedChildren()[i]);
		}
	}

	/**
	 * Gets the EMF model object for the given file
	 * @param file The file to load 
	 */
	public EModelObject getEModelObject(IProject project,File file)
	{
		return getEModelObject(project,file,false);
	}


	/**
	 * Gets the EMF model object for the given file
	 * @param file The file to load 
	 * @param reloadIfChanged True for reloading the given model resource, if the underlying file was changed, false for not reloading the resource.
	 */
	public EModelObject getEModelObject(IProject project,File file, boolean reloadIfChanged)
	{
		return getEModelObject(project,file,reloadIfChanged,true);		
	}
	
	
	/**
	 * Gets the EMF model object for the given file
	 * @param file The file to load 
	 * @param reloadIfChanged True for reloading the given model resource, if the underlying file was changed, false for not reloading the resource.
	 * @param cleanResourceLoadErrors True to clear the resource load errors, false otherwise
	 */
	public EModelObject getEModelObject(IProject project,File file, boolean reloadIfChanged,boolean cleanResourceLoadErrors)
	{
		URI modelURI = URI.createFileURI(file.getAbsolutePath());
		return getEModelObject(project,modelURI,reloadIfChanged,cleanResourceLoadErrors);		
	}

	/**
	 * Gets the EMF model object for the given URI
	 * @param uri The URI to load 
	 * @param reloadIfChanged True for reloading the given model resource, if the underlying file was changed, false for not reloading the resource.
	 */
	public EModelObject getEModelObject(IProject project,String uri, boolean reloadIfChanged)
	{
		URI modelURI = URI.createURI(uri);
		return getEModelObject(project,modelURI,reloadIfChanged);
	}

	/**
	 * Gets the EMF model object for the given URI
	 * @param uri The URI to load 
	 * @param reloadIfChanged True for reloading the given model resource, if the underlying file was changed, false for not reloading the resource.
	 */
	public EModelObject getEModelObject(IProject project,URI uri, boolean reloadIfChanged)
	{
		return getEModelObject(project,uri,reloadIfChanged,true);
	}
	
	
	/**
	 * Gets the EMF model object for the given URI
	 * @param uri The URI to load 
	 * @param reloadIfChanged True for reloading the given model resource, if the underlying file was changed, false for not reloading the resource.
	 * @param cleanResourceLoadErrors True to clear the resource load errors, false otherwise
	 */

	public EModelObject getEModelObject(IProject project,URI uri, boolean reloadIfChanged,boolean cleanResourceLoadErrors)
	{
		Resource emfResource = null;
		boolean updateTimeStamp = false;	
		URI resourceURI = uri; 
		// The resource set is keyed by resource URI, so the fragment is dropped for lookup and
		// resolved again further below.
		if (uri.hasFragment())
		{
			resourceURI = uri.trimFragment();
		}
		ResourceSet resourceSet = EMFManager.getEMFManager().getResourceSet(project);		
		
		emfResource = resourceSet.getResource(resourceURI, false);
		if (emfResource != null)
		{
			if (!emfResource.getContents().isEmpty())
			{
				if (reloadIfChanged && emfResource.getContents().get(0) instanceof EModelObject)
				{
					EModelObject iStudioObject = (EModelObject)emfResource.getContents().get(0);
					if (iStudioObject.isChanged(false))
					{
						// The intrinsic ID map is cleared before unloading so that IDs cannot
						// resolve to objects from the discarded contents after the reload.
						if (((ResourceImpl)emfResource).getIntrinsicIDToEObjectMap() != null)
						{
							((ResourceImpl)emfResource).getIntrinsicIDToEObjectMap().clear();
						}
						emfResource.unload();
						updateTimeStamp = true;
					}		
				}
			}
			else
			{
				// The modification time stamp is refreshed only when contents are loaded or
				// reloaded in this call. It is left alone when the cached object is returned
				// unchanged.
				updateTimeStamp = true;
			}

		}
		else
		{
			updateTimeStamp = true;
		}
		try
		{
			emfResource = resourceSet.getResource(resourceURI, true);
		}
		catch (Exception e)
		{    
			IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.core", 1, e.getMessage(), e);
			FourglstudioCorePlugin.log(error);
			try
			{
				// When demand-loading fails, EMF leaves the created resource registered in the
				// set. Fetching it without loading returns that resource with whatever contents
				// were read, which the checks below then accept or reject.
				emfResource = resourceSet.getResource(resourceURI, false);
			}
			catch (Exception e2)
			{
				// Intentionally empty
			}      			
		}
		if (emfResource == null)
		{
			IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.core", 1, FourglstudioCorePlugin.getResourceString("ModelManager.EMFResourceNull", uri.toString()), null); //$NON-NLS-1$
			FourglstudioCorePlugin.log(error);
			return null;
		}
		else if (emfResource.getContents().size() == 0)
		{
			IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.core", 1, FourglstudioCorePlugin.getResourceString("ModelManager.EMFResourceEmptyOrInvalid", uri.toString()), null); //$NON-NLS-1$
			FourglstudioCorePlugin.log(error);
			return null;
		}
		Object root = emfResource.getContents().get(0);
		if ( ! (root instanceof EModelObject))
		{
			return null;
		}
		EModelObject iStudioObject = (EModelObject)root;
		if (updateTimeStamp)
		{
		  ((EModelObjectImpl)iStudioObject).updateModificationTimeStamp();
		}
		if (uri.hasFragment() && iStudioObject != null)
		{
			// For a URI such as file:/a/m.ext#//@x, the fragment //@x selects the returned object
			// instead of the root.
			iStudioObject = (EModelObject)resourceSet.getEObject(uri, true);
			if (iStudioObject == null)
			{
				return null;
			}
		}
	    // Load errors are logged on every call. Unless the caller opts out, they are cleared so
	    // that the next call logs only new errors.
	    org.eclipse.core.runtime.IStatus[] loadErrors = iStudioObject.getLoadErrors();
	    if (loadErrors != null)
	    {
	        for (int i=0; i < loadErrors.length; i++)
	        {
	            FourglstudioCorePlugin.log(loadErrors[i]);
	        }
	        if (cleanResourceLoadErrors)
	        {
  	           iStudioObject.clearLoadErrors();
	        }
	    }

		
		return iStudioObject;		
	}

	/**
	 * Unloads the given resource 
	 * @param resource The resource to unload
	 */	
	public void unLoadResource(IResource resource)
	{
		ResourceSet resourceSet = EMFManager.getEMFManager().getResourceSet(resource.getProject());
		// The URI is built as a platform resource URI, so this finds only resources that were
		// loaded that way, such as those loaded through getEModelObject(IResource, boolean).
		// Resources loaded by file URI are not found.
		URI modelURI =  URI.createPlatformResourceURI(resource.getFullPath().toString(),false);
		Resource emfResource = resourceSet.getResource(modelURI, false);		
		if (emfResource != null)
		{			
			if (((ResourceImpl)emfResource).getIntrinsicIDToEObjectMap() != null)
			{
			    ((ResourceImpl)emfResource).getIntrinsicIDToEObjectMap().clear();
			}
			emfResource.unload();
		}
	}
	
	/**
	 * Gets the EMF model object for the given workspace file
	 * @param resource The workspace file to load
	 * @param reloadIdChanged True for reloading the given model resource, if the underlying file was changed, false for not reloading the resource.
	 * @return the model object, or null if the resource could not be loaded as a model
	 */
	public EModelObject getEModelObject(IResource resource,boolean reloadIdChanged)
	{		
		boolean updateTimeStamp = false;	
		EModelObject iStudioObject = null;
		// Only files with an extension can be models. Anything else returns null without being
		// logged.
		if ( ! (resource instanceof IFile))
		{
			return null;
		}		
		if (resource.getFileExtension() == null)
		{
			return null;
		}
		try
		{
			ResourceSet resourceSet = EMFManager.getEMFManager().getResourceSet(resource.getProject());
			URI modelURI = URI.createPlatformResourceURI(resource.getFullPath().toString(),false);
			Resource emfResource = resourceSet.getResource(modelURI,false);
			if (emfResource != null)
			{
				if (!emfResource.getContents().isEmpty())
				{
					if (reloadIdChanged)
						{
							EModelObject loadedObject = (EModelObject)emfResource.getContents().get(0);
							if (loadedObject.isChanged(false))
							{
								if (((ResourceImpl)emfResource).getIntrinsicIDToEObjectMap() != null)
								{
									((ResourceImpl)emfResource).getIntrinsicIDToEObjectMap().clear();
								}
								emfResource.unload();
								updateTimeStamp = true;
							}
						}
				}
				else
				{
					updateTimeStamp = true;
				}
			}
			else
			{
				updateTimeStamp = true;
			}
			try
			{
				// Same fallback as the URI variant. A failed load still yields the partially
				// loaded resource if EMF registered it.
				emfResource = resourceSet.getResource(modelURI, true);
			}
			catch (Exception e)
			{
				emfResource = resourceSet.getResource(modelURI, false);
			}
			if (emfResource == null)
			{
				IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.core", 1, FourglstudioCorePlugin.getResourceString("ModelManager.EMFResourceNull", resource.toString()), null); //$NON-NLS-1$
				FourglstudioCorePlugin.log(error);
				return null;
			}
			else if (emfResource.getContents().size() == 0)
			{
				IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.core", 1, FourglstudioCorePlugin.getResourceString("ModelManager.EMFResourceEmptyOrInvalid", resource.toString()), null); //$NON-NLS-1$
				FourglstudioCorePlugin.log(error);
				return null;
			}
			Object o = emfResource.getContents().get(0);

			// Any other root type returns null without a log entry.
			if ( ! (o instanceof EModelObject))
			{
				return null;
			}
			if (updateTimeStamp)
			{
				((EModelObjectImpl)o).updateModificationTimeStamp();
			}
			if (emfResource != null)
			{
				// Diagnostics are logged once and then cleared, so they are not logged again when
				// the cached resource is returned later.
				EList errors = emfResource.getErrors();
				Iterator iter = errors.iterator();
				while (iter.hasNext())
				{
					Resource.Diagnostic diag = (Resource.Diagnostic) iter.next();
					IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.core", 1, diag.getMessage(), null);
					FourglstudioCorePlugin.log(error);
				}
				errors.clear();
			}			
			iStudioObject = (EModelObject)o;
		}
		catch (Exception ex)
		{
			String resourcename = null;
			if (resource != null)
			{
				resourcename = resource.getFullPath().toString();
			}

			String message = FourglstudioCorePlugin.getResourceString("ModelManager.LoadError",new Object[] { resourcename, ex.getMessage()} ); //$NON-NLS-1$
			IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.core", 1,message, ex);
			FourglstudioCorePlugin.log(error);
		}
		return iStudioObject;
	}
	
	/**
	 * Convert a model revision fetched from history into an EModelObject.
	 * We use the custom  URIHandler extension FileRevisionURIHandlerImpl to create a virtual URI scheme
	 * to represent a given revision. The URI scheme's uri part represents the file in the
	 * resource workspace and the query part represents the time stamp of that revision.
	 * Then we use the ResourceSet to resolve a stream reference for the resource.
	 * 
	 * @param project the project whose Resource Set is used.
	 * @param fileRevision the file revision.
	 * @return the EmodelObject corresponding to the supplied IFileRevision.
	 * @throws CoreException if the storage of the revision cannot be obtained
	 */
	public EModelObject getEModelObject(IProject project, IFileRevision fileRevision) throws CoreException
	{
		EModelObject iStudioObject = null;
		// Fetching the storage is outside the try block, so a CoreException from it reaches the
		// caller instead of being logged.
		IStorage storage = fileRevision.getStorage(null);
		if (storage.getFullPath().getFileExtension() == null)
		{
			return null;
		}		
		try
		{
			ResourceSet resourceSet = EMFManager.getEMFManager().getResourceSet(project);
			// For storage path /p/src/m.ext and timestamp 1234 this builds
			// revision:/p/src/m.ext?1234. FileRevisionURIHandlerImpl then reads the path as the
			// workspace file and the query as the local history time.
			URI modelURI = URI.createHierarchicalURI(
					"revision", null, null,
					storage.getFullPath().segments(),
					"" + fileRevision.getTimestamp(), null);
			// Revision resources are never unloaded here. A second call with the same path and
			// timestamp returns the resource already in the set without reading history again.
			Resource emfResource = resourceSet.getResource(modelURI, true);

			if (emfResource == null)
			{
				IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.core", 1, FourglstudioCorePlugin.getResourceString("ModelManager.EMFResourceNull", storage.toString()), null); //$NON-NLS-1$
				FourglstudioCorePlugin.log(error);
				return null;
			}
			else if (emfResource.getContents().size() == 0)
			{
				IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.core", 1, FourglstudioCorePlugin.getResourceString("ModelManager.EMFResourceEmptyOrInvalid", storage.toString()), null); //$NON-NLS-1$
				FourglstudioCorePlugin.log(error);
				return null;
			}
			Object o = emfResource.getContents().get(0);
			if ( ! (o instanceof EModelObject))
			{
				return null;
			}
			EList errors = emfResource.getErrors();
			Iterator iter = errors.iterator();
			while (iter.hasNext())
			{
				Resource.Diagnostic diag = (Resource.Diagnostic)iter.next();
				IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.core", 1, diag.getMessage(), null);
				FourglstudioCorePlugin.log(error);
			}
			// Diagnostics are cleared after logging so they are not repeated if the cached
			// revision resource is requested again.
			errors.clear();
			iStudioObject = (EModelObject)o;
		}
		catch (Exception ex)
		{
			String resourcename = storage.getFullPath().toString();
			String message = FourglstudioCorePlugin.getResourceString("ModelManager.LoadError",new Object[] { resourcename, ex.getMessage()} ); //$NON-NLS-1$
			IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.core", 1,message, ex);
			FourglstudioCorePlugin.log(error);
		}
		return iStudioObject;

	}
	
	/**
	 * Gets the EMF model objects for the given file extension from the given project
	 * @param project The project to search
	 * @param fileExtension the file extension to search for. A null extension indicates all known studio model files.
	 */
	public EModelObject[] getEModelObjects(IProject project, String fileExtension)
	{
		// Each file is loaded without reload. A file that fails or is not a model is skipped, so
		// the array may be shorter than the file list and never contains null.
		IResource[] files = getFiles(project, fileExtension);
		ArrayList<EModelObject> objects = new ArrayList<EModelObject>();
		for (int i=0; i < files.length; i++)
		{
			try
			{
				EModelObject o =  s_modelManager.getEModelObject(files[i],false);
				if (o != null)
				{
					objects.add(o);
				}
			}
			catch (Exception ex)
			{
				// OK ignore it
			}
		}
		return objects.toArray(new EModelObject[objects.size()]);
	}
	
	/**
	 * Gets the IFiles matching a given extension from a given container
	 * @param container The container to retrieve the files from
	 * @param extension	the file extension to search for. A null extension indicates all known studio model files.
	 */
	public IResource[] getFiles(IContainer container,String extension)
	{
		ArrayList<IResource> files = new ArrayList<IResource>();
		try
		{
			// Team-private members are included. Folders are searched recursively, but only files
			// and folders are visited.
			IResource[] members = container.members(IContainer.INCLUDE_TEAM_PRIVATE_MEMBERS);
			for (int i=0; i < members.length; i++)
			{
				IResource resource = members[i];
				if (resource.getType() == IResource.FILE)
				{
					if (extension == null)
					{
						// A null extension keeps only files whose extension ModelType recognises.
						// A given extension is matched ignoring case, so "EXT" and "ext" select
						// the same files.
						if (ModelType.getModelType(resource.getFileExtension()) !=null)
						{
							files.add(resource);
						}
					}
					else if (extension.equalsIgnoreCase(resource.getFileExtension()))
					{
						files.add(resource);
					}
				}
				else if (resource.getType() == IResource.FOLDER)
				{
					IResource[] subFiles = getFiles((IContainer)resource, extension);
					for (int j=0; j < subFiles.length; j++)
					{
						files.add(subFiles[j]);
					}
				}
			}
		}
		catch (Exception ex)
		{
			// OK ignore it
		}
		return files.toArray(new IResource[files.size()]);

	}
	
	public EditingDomain getEditingDomain()
	{
		return m_provider.getEditingDomain();
	}
	
	

}
