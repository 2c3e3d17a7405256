package com.branerix.ln.studio.intg.core.adapter;

import com.branerix.ln.studio.common.core.StudioProjectSettings;
import com.branerix.ln.studio.intg.core.IntegrationCoreConstants;
import com.branerix.ln.studio.intg.core.plugin.EMFManager;
import com.branerix.ln.studio.intg.core.plugin.IStudioCorePlugin;
import com.branerix.ln.studio.intg.core.plugin.ModelType;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;

/**
 * Loads model files into per-project EMF resource sets, unloads them when their workspace resource
 * disappears, and passes workspace change events on to its own listeners.
 */
public final class ModelManager implements IResourceChangeListener, IEditingDomainProvider {
	private static ModelManager modelManager;
	private ArrayList<IResourceChangeListener> listeners = new ArrayList<IResourceChangeListener>();
	private StudioEditor studioEditor;

	/**
	 * Singleton constructor. Use static getModelManager instead.
	 */
	private ModelManager() {
		// Registered for POST_CHANGE only and never removed, as the instance lives as long as the
		// plugin.
		studioEditor = new StudioEditor();
		ResourcesPlugin.getWorkspace().addResourceChangeListener(this, IResourceChangeEvent.POST_CHANGE);
	}

	/**
	 * Returns the model manager instance.
	 * 
	 * @return Manager instance.
	 */
	public static synchronized ModelManager getModelManager() {
		// Created on first use; the constructor registers with the workspace, so the workspace
		// must already be available.
		if (modelManager == null) {
			modelManager = new ModelManager();
		}

		return modelManager;
	}

	public synchronized void addResourceChangeListener(IResourceChangeListener listener) {
		listeners.add(listener);
	}

	public synchronized void removeResourceChangeListener(IResourceChangeListener listener) {
		listeners.remove(listener);
	}

	public void resourceChanged(IResourceChangeEvent event) {
		// Only POST_CHANGE is registered, so this check passes for every event delivered here.
		if (event.getType() == IResourceChangeEvent.POST_CHANGE) {

			IResourceDelta delta = event.getDelta();

			// Removed resources are unloaded before listeners run, so a listener fetching models
			// gets no stale copy of a deleted file.
			processDelta(delta);

			// Same lock as add and remove, so the list cannot change during dispatch; listeners
			// run while the lock is held.
			synchronized (this) {
				for (int i = 0; i < listeners.size(); i++) {
					IResourceChangeListener listener = listeners.get(i);
					listener.resourceChanged(event);
				}
			}
		}
	}

	/**
	 * Visits the whole delta tree; any resource that no longer exists, at any depth, is unloaded.
	 */
	private void processDelta(IResourceDelta delta) {
		IResource resource = delta.getResource();
		if (!resource.exists())
			unLoadResource(resource);

		for (int i = 0; i < delta.getAffectedChildren().length; i++) {
			processDelta(delta.getAffectedChildren()[i]);
		}
	}

	/**
	 * load object into Memory
	 * 
	 * @param project
	 * @param file
	 * @return
	 */
	public EModelObject getEModelObject(IProject project, File file) {
		return getEModelObject(project, file, false);
	}

	/**
	 * get object of given file. If reload is true object will be reloaded from disk in case its changed
	 * 
	 * @param project
	 * @param file
	 * @param reloadIfChanged
	 * @return
	 */
	public EModelObject getEModelObject(IProject project, File file, boolean reloadIfChanged) {
		return getEModelObject(project, file, reloadIfChanged, true);
	}

	/**
	 * get object of given file. If reload is true object will be reloaded from disk in case its changed
	 * 
	 * @param project
	 * @param file
	 * @param reloadIfChanged
	 * @return
	 */
	public EModelObject getEModelObject(IProject project, File file, boolean reloadIfChanged,
			boolean cleanResourceLoadErrors) {
		// The absolute path is turned into a file URI.
		URI modelURI = URI.createFileURI(file.getAbsolutePath());
		return getEModelObject(project, modelURI, reloadIfChanged, cleanResourceLoadErrors);
	}

	/**
	 * get object of given uri
	 * 
	 * @param project
	 * @param uri
	 * @param reloadIfChanged
	 * @return
	 */
	public EModelObject getEModelObject(IProject project, String uri, boolean reloadIfChanged) {

		URI modelURI = URI.createURI(uri);
		return getEModelObject(project, modelURI, reloadIfChanged);
	}

	/**
	 * get object of given uri
	 * 
	 * @param project
	 * @param uri
	 * @param reloadIfChanged
	 * @return
	 */

	public EModelObject getEModelObject(IProject project, URI uri, boolean reloadIfChanged) {
		return getEModelObject(project, uri, reloadIfChanged, true);
	}

	public EModelObject getEModelObject(IProject project, URI uri, boolean reloadIfChanged,
			boolean cleanResourceLoadErrors) {

		Resource emfResource = null;
		boolean updateTimeStamp = false;
		URI resourceURI = uri;
		// A fragment names an object inside the file; the resource is looked up by the file part
		// only, and the fragment is resolved at the end.
		if (uri.hasFragment())
			resourceURI = uri.trimFragment();
		ResourceSet resourceSet = EMFManager.getEMFManager().getResourceSet(project);
		emfResource = resourceSet.getResource(resourceURI, false);
		if (emfResource != null) {
			// The cached copy is dropped only if the caller asked for it and the object reports a
			// change on disk.
			if (!emfResource.getContents().isEmpty()) {
				if (reloadIfChanged) {
					EModelObject iStudioObject = (EModelObject) emfResource.getContents().get(0);
					if (iStudioObject.isChanged(false)) {
						// Clearing the ID map before unload keeps ID lookups from returning
						// objects of the unloaded copy.
						if (((ResourceImpl) emfResource).getIntrinsicIDToEObjectMap() != null)
							((ResourceImpl) emfResource).getIntrinsicIDToEObjectMap().clear();
						emfResource.unload();
						updateTimeStamp = true;
					}
				}
			} else {
				// A cached resource that is empty gets loaded again, so its timestamp is refreshed
				// too.
				updateTimeStamp = true;
			}
		} else {
			updateTimeStamp = true;
		}

		try {
			// Loads from disk if not loaded; otherwise returns the cached resource.
			emfResource = resourceSet.getResource(resourceURI, true);
		} catch (Exception e) {
			final IStatus error = new org.eclipse.core.runtime.Status(IStatus.ERROR,
					IntegrationCoreConstants.CORE_PLUGIN_ID, 1, e.getMessage(), e);
			IStudioCorePlugin.getPlugin().getLog().log(error);
			// Load it in silent mode so that not report already reported errors
			try {
				// After a failed load, the resource is fetched without loading, so whatever the
				// set holds is used without reporting the same errors again.
				emfResource = resourceSet.getResource(resourceURI, false);
			} catch (Exception ex) {
				// Just try to load silently (only few errors)
			}
		}

		if (emfResource == null) {
			final IStatus error = new org.eclipse.core.runtime.Status(IStatus.ERROR,
					IntegrationCoreConstants.CORE_PLUGIN_ID, 1,
					IStudioCorePlugin.getString("ModelManager.EMFResourceNull", uri.toString()), null);
			IStudioCorePlugin.getPlugin().getLog().log(error);
			return null;
		}

		// An empty resource means the file gave no model; null is returned after logging.
		if (emfResource.getContents().size() == 0) {
			final IStatus error = new org.eclipse.core.runtime.Status(IStatus.ERROR,
					IntegrationCoreConstants.CORE_PLUGIN_ID, 1,
					IStudioCorePlugin.getString("ModelManager.EMFResourceEmptyOrInvalid", uri.toString()),
					null);
			IStudioCorePlugin.getPlugin().getLog().log(error);
			return null;
		}

		// The first root of the resource is taken as the model object.
		EModelObject iStudioObject = (EModelObject) emfResource.getContents().get(0);
		if (updateTimeStamp) {
			((EModelObjectImpl) iStudioObject).updateModificationTimeStamp();
		}

		// With a fragment the inner object is returned instead of the root, though the timestamp
		// was set on the root.
		if (uri.hasFragment() && iStudioObject != null) {
			iStudioObject = (EModelObject) resourceSet.getEObject(uri, true);
		}

		if (iStudioObject != null) {
			IStatus[] loadErrors = iStudioObject.getLoadErrors();
			if (loadErrors != null) {
				for (int i = 0; i < loadErrors.length; i++) {
					IStudioCorePlugin.getPlugin().getLog().log(loadErrors[i]);
				}
				// Load errors are logged on every fetch; clearing them stops the next fetch from
				// logging them again.
				if (cleanResourceLoadErrors) {
					iStudioObject.clearLoadErrors();
				}
			}
		}
		return iStudioObject;
	}

	/**
	 * Unload EMFResource for Resource in memory
	 * 
	 * @param resource
	 */
	public void unLoadResource(IResource resource) {
		ResourceSet resourceSet = EMFManager.getEMFManager().getResourceSet(resource.getProject());
		
		URI modelURI = URI.createPlatformResourceURI(resource.getFullPath().toString(), false);
		Resource emfResource = resourceSet.getResource(modelURI, false);
		if (emfResource != null) {
			// The ID map is cleared before unload, as on the reload path.
			if (((ResourceImpl) emfResource).getIntrinsicIDToEObjectMap() != null) {
				((ResourceImpl) emfResource).getIntrinsicIDToEObjectMap().clear();
			}
			emfResource.unload();
		}
	}

	/**
	 * Returns a model element. A model object is only provided for a valid (and existing) model resource.
	 * 
	 * @param resource
	 *            File to look for.
	 * @return Model element or <code>null</code> if file is not valid.
	 */
	public EModelObject getEModelObject(IResource resource, boolean reloadIfIsChanged) {
		EModelObject studioObject = null;

		// Folders, projects and files without a known model extension give null without logging.
		if (!(resource instanceof IFile)) {
			return null;
		}
		if (resource.getFileExtension() == null || ModelType.getModelType(resource.getFileExtension()) == null) {
			return null;
		}
		try {
			Resource emfResource = null;
			boolean updateTimeStamp = false;
			ResourceSet resourceSet = EMFManager.getEMFManager().getResourceSet(resource.getProject());
			URI modelURI = URI.createPlatformResourceURI(resource.getFullPath().toString(), false);
			emfResource = resourceSet.getResource(modelURI, false);
			if (emfResource != null) {
				if (!emfResource.getContents().isEmpty()) {
					if (reloadIfIsChanged) {
						EModelObject iStudioObject = (EModelObject) emfResource.getContents().get(0);
						if (iStudioObject.isChanged(false)) {
							if (((ResourceImpl) emfResource).getIntrinsicIDToEObjectMap() != null)
								((ResourceImpl) emfResource).getIntrinsicIDToEObjectMap().clear();
							emfResource.unload();
							updateTimeStamp = true;
						}
					}
				} else {
					updateTimeStamp = true;
				}
			} else {
				updateTimeStamp = true;
			}

			try {
				emfResource = resourceSet.getResource(modelURI, true);
			} catch (Exception e) {
				// Load it in silent mode so that not report already reported errors
				emfResource = resourceSet.getResource(modelURI, false);
			}
			if (emfResource == null) {
				final IStatus error = new org.eclipse.core.runtime.Status(IStatus.ERROR,
						IntegrationCoreConstants.CORE_PLUGIN_ID, 1,
						IStudioCorePlugin.getString("ModelManager.EMFResourceNull", resource.toString()), null);
				IStudioCorePlugin.getPlugin().getLog().log(error);
				return null;
			}

			// An empty resource is unloaded and loaded once more; if it is still empty, the file
			// is logged as invalid.
			if (emfResource.getContents().size() == 0) {
				// Retry one more time
				try{
					emfResource.unload();
					emfResource = resourceSet.getResource(modelURI, true);
				}
				catch(Exception e)
				{
					//ignore
				}
				
				if(emfResource == null || emfResource.getContents().size() == 0)
				{
					final IStatus error = new org.eclipse.core.runtime.Status(IStatus.ERROR,
							IntegrationCoreConstants.CORE_PLUGIN_ID, 1,
							IStudioCorePlugin.getString("ModelManager.EMFResourceEmptyOrInvalid", resource.toString()),
							null);
					IStudioCorePlugin.getPlugin().getLog().log(error);
					return null;
				}
			}
			Object contentObject = emfResource.getContents().get(0);
			// A root of another type gives null without logging.
			if (!(contentObject instanceof EModelObject)) {
				return null;
			}

			if(updateTimeStamp)
			{
				((EModelObjectImpl) contentObject).updateModificationTimeStamp();
			}
			
			// Always true here; the null case returned above.
			if (emfResource != null) {
				// Parse diagnostics are logged once and then cleared, so later fetches of the
				// cached resource do not log them again.
				EList<Resource.Diagnostic> errors = emfResource.getErrors();
				for (Iterator<Resource.Diagnostic> iter = errors.iterator(); iter.hasNext();) {
					Resource.Diagnostic diag = iter.next();
					IStatus error = new org.eclipse.core.runtime.Status(IStatus.ERROR,
							IntegrationCoreConstants.CORE_PLUGIN_ID, 1, diag.getMessage(), null);
					IStudioCorePlugin.getPlugin().getLog().log(error);

				}
				errors.clear();
			}
			studioObject = (EModelObject) contentObject;
		} catch (Exception ex) {
			// Any other failure is logged with the resource path and null is returned.
			String resourcename = null;
			if (resource != null) {
				resourcename = resource.getFullPath().toString();
			}

			String message = IStudioCorePlugin.getString("ModelManager.LoadError", new Object[] { resourcename,
					ex.getMessage() });
			final IStatus error = new org.eclipse.core.runtime.Status(IStatus.ERROR,
					IntegrationCoreConstants.CORE_PLUGIN_ID, 1, message, ex);
			IStudioCorePlugin.getPlugin().getLog().log(error);
		}
		return studioObject;
	}

	/**
	 * Returns all IFiles from the project/container Recursiv
	 * 
	 * @param root
	 *            container to search in
	 * @param fileFilter
	 *            file extension filter
	 * @return array of files
	 */
	public IResource[] getFiles(IContainer root, String fileFilter) {
		return getFiles(root, fileFilter, true);
	}

	/**
	 * As {@link #getFiles(IContainer, String)}; the linked business interface files of the project
	 * root are collected only when withLinkedFiles is set, so the recursion into subfolders does not
	 * scan the project root again.
	 */
	private IResource[] getFiles(IContainer root, String fileFilter, boolean withLinkedFiles) {
		// A project is searched from its model folder if one is set, otherwise from the project
		// root.
		IContainer container = root;
		ArrayList<IResource> files = new ArrayList<IResource>();
		if (container instanceof IProject) {
			IFolder modelFolder = StudioProjectSettings.getModelFolder((IProject) container);
			if (modelFolder != null) {
				container = modelFolder;
			}
		}
		try {
			// For business interfaces also collect linked files in the project root
			if (withLinkedFiles && ModelType.BI.getExtension().equals(fileFilter)) {
				IResource[] members = container.getProject().members(IContainer.INCLUDE_TEAM_PRIVATE_MEMBERS);
				for (int i = 0; i < members.length; i++) {
					IResource resource = members[i];
					// find linked resources
					if (resource.isLinked() && fileFilter.equals(resource.getFileExtension())) {
						files.add(resource);
					}
				}
			}
			IResource[] members = container.members(IContainer.INCLUDE_TEAM_PRIVATE_MEMBERS);
			for (int i = 0; i < members.length; i++) {
				IResource resource = members[i];
				if (resource.getType() == IResource.FILE) {
					// With no filter, every file whose extension is a known model type is
					// returned.
					if (fileFilter == null) {
						if (ModelType.getModelType(resource.getFileExtension()) != null) {
							files.add(resource);
						}
					} else {
						if (fileFilter.equalsIgnoreCase(resource.getFileExtension())) {
							files.add(resource);
						}
					}
				} else if (resource.getType() == IResource.FOLDER
						&& !StudioProjectSettings.isConflictingWithOutputFolder(resource.getProject(),
								(IContainer) resource)) {
					// Subfolders are searched recursively, skipping folders that conflict with the
					// output folder.
					IResource[] subFiles = getFiles((IContainer) resource, fileFilter, false);
					for (int j = 0; j < subFiles.length; j++) {
						files.add(subFiles[j]);
					}
				}
			}
		} catch (Exception e) {
			// Ignore; return the files found so far.
		}
		return files.toArray(new IResource[files.size()]);
	}

	/**
	 * Returns all EModelObjects from the project with given extension
	 * 
	 * @param project
	 * @param fileExtension
	 * @return
	 */
	public EModelObject[] getEModelObjects(IProject project, String fileExtension) {
		IResource[] files = getFiles(project, fileExtension);
		ArrayList<EModelObject> objects = new ArrayList<EModelObject>();
		for (int i = 0; i < files.length; i++) {
			try {
				// Each file is loaded without reload; files that fail are skipped, so one bad file
				// does not hide the rest.
				EModelObject o = ModelManager.getModelManager().getEModelObject(files[i], false);
				if (o != null) {
					objects.add(o);
				}
			} catch (Exception ex) {
				// ignore model resource in error
			}
		}

		return objects.toArray(new EModelObject[objects.size()]);
	}

	/**
	 * {@inheritDoc}
	 */

	public EditingDomain getEditingDomain() {
		// The editing domain belongs to the StudioEditor created with this single instance.
		return studioEditor.getEditingDomain();
	}
}
