package com.branerix.ln.studio.apps.core.model.adapter;

import com.branerix.ln.studio.apps.core.FourglstudioCorePlugin;
import com.branerix.ln.studio.apps.core.model.additional.SessionType;
import com.branerix.ln.studio.apps.core.model.additional.TableType;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.DiagnosticChain;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.URIConverter;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.emf.ecore.util.Diagnostician;

/**
 * The EModelObjectImpl class represents the basic implementation for the EMF root.
 * <br><br>
 * <ul>
 * <li>Adapter handling (IResource/IFile of the object).</li>
 * <li>Resolving the workspace resource, also for proxies.</li>
 * <li>Saving and change tracking.</li>
 * <li>Validation code for all EObjects derived from this class.</li>
 * </ul> 
 * <br>
 */
public class EModelObjectImpl extends EObjectImpl implements EModelObject {
	/**
	 * -1 until the first save records a stamp; isChanged reports false while it is negative.
	 */
	private long m_modificationTimeStamp = -1;
	private boolean m_ignoreChange = false;
	protected String id = null;

	/**
	 * @see com.branerix.ln.studio.apps.core.model.adapter.EModelObject#ignoreChange()
	 */
	@Override
	public boolean ignoreChange() {
		return m_ignoreChange;
	}

	/**
	 * @see com.branerix.ln.studio.apps.core.model.adapter.EModelObject#setIgnoreChange(boolean)
	 */
	@Override
	public void setIgnoreChange(boolean a_ignoreChange) {
		m_ignoreChange = a_ignoreChange;
	}

	/**
	 * Returns the resource or file of a root object, otherwise delegates to the adapter manager.
	 */
	@SuppressWarnings("rawtypes")
	public Object getAdapter(Class anAdapter) {
		// Only root objects map to their own file; contained objects go to the platform adapter
		// manager. IFile is returned only when the resource is a file.
		if ((anAdapter != null) && (eContainer() == null)) {
			if (anAdapter.equals(IResource.class)) {
				return getResource();
			} else if (anAdapter.equals(IFile.class)) {
				Object resource = getResource();
				if (resource instanceof IFile) {
					return resource;
				}
			}
		}
		return Platform.getAdapterManager().getAdapter(this, anAdapter);
	}

	/**
	 * @see com.branerix.ln.studio.apps.core.model.adapter.EModelObject#saveAs(org.eclipse.core.resources.IFile)
	 */
	public EModelObject saveAs(IFile file) throws IOException {
		URI fileURI = URI.createPlatformResourceURI(file.getFullPath().toString(), false);

		ResourceSet resourceSet = EMFManager.getEMFManager().getResourceSet(file.getProject());

		Resource resource = null;
		resource = resourceSet.getResource(fileURI, false);
		if (resource == null) {
			resource = resourceSet.createResource(fileURI);
			resourceSet.getResources().add(resource);
		} else {
			// if resource already exists, clear the old ids and unload it
			if (((ResourceImpl)resource).getIntrinsicIDToEObjectMap() != null) {
				((ResourceImpl)resource).getIntrinsicIDToEObjectMap().clear();
			}
			// The old contents are unloaded, and their ids cleared, before this object is added,
			// so the saved file holds only this object.
			resource.unload();
		}

		// Adding to the resource's contents moves this object out of any resource it was in
		// before.
		resource.getContents().add(this);
		beforeSave();
		resource.save(Collections.EMPTY_MAP);

		// Taken after the save so that isChanged compares against the stamp the save produced.
		updateModificationTimeStamp();

		// get new model object of the file
		EModelObject eObject = ModelManager.getModelManager().getEModelObject(file, true);
		// The returned object is the one ModelManager holds for the file, not necessarily this
		// instance.
		return eObject;
	}

	/**
	 * @see com.branerix.ln.studio.apps.core.model.adapter.EModelObject#save(java.io.OutputStream, org.eclipse.emf.common.util.URI)
	 */
	public void save(final OutputStream oos, final URI baseUri) throws IOException {
		Resource.Factory factory = EMFManager.getResourceFactory(this);
		// A resource outside any resource set, using baseUri as its URI; adding this object to it
		// detaches the object from its previous resource.
		Resource resource = factory.createResource(baseUri);
		resource.getContents().add(this);
		beforeSave();
		resource.save(oos, Collections.EMPTY_MAP);
	}

	/**
	 * @see com.branerix.ln.studio.apps.core.model.adapter.EModelObject#save()
	 */
	public void save() throws IOException
	{
    // beforeSave runs even when there is no resource to save to; that case is only logged, not
    // thrown.
    beforeSave();
    
		final Resource r = eResource();
		if (r != null) {
			r.save(Collections.EMPTY_MAP);
			updateModificationTimeStamp();
		} else {
			final IStatus error = new Status(IStatus.ERROR,
																			 "com.branerix.ln.studio.apps.core", // NON-NLS-1	
																			 1, 
																			 FourglstudioCorePlugin.getResourceString("EModelObjectImpl.ResourceIsNull", toString()), //$NON-NLS-1$ 
																			 null);
			FourglstudioCorePlugin.log(error);
		}
	}

	/**
	 * Validate this object.
	 * @param ignoreMissingReferences flag to indicate if validation of
	 * missing references has to be ignored.
	 * @param validateResource flag to indicate if the file resource has to be validated.
	 * @return Diagnostic result of EMF validation
	 */
	public Diagnostic validate(boolean ignoreMissingReferences, boolean validateResource) 
	{
    final Diagnostician diag = new StudioDiagnostician();    
    Diagnostic diagnostic = null;
    
	  try
	  {
      diagnostic = diag.validate(this);
	    // Diagnostician returns a BasicDiagnostic, which is also a DiagnosticChain, so
	    // validateLocal can add its results to it.
	    validateLocal((DiagnosticChain) diagnostic, ignoreMissingReferences, validateResource);		  
	  } 
	  catch (Exception e) 
	  {	
      final IStatus error = new Status(IStatus.WARNING,
    		                              "com.branerix.ln.studio.apps.core", // NON-NLS-1	
	                                      1, 
	                                      FourglstudioCorePlugin.getResourceString("UnExpectedError", e.getMessage()), //$NON-NLS-1$ //$NON-NLS-2$
	                                      e);
      FourglstudioCorePlugin.log(error);
	  }
	  
    // Null when the EMF validation itself throws; if only validateLocal throws, the partial
    // diagnostic is returned. Exceptions are logged as warnings.
    return diagnostic;
	}

	/**
	 * @see com.branerix.ln.studio.apps.core.model.adapter.EModelObject#validate(boolean)
	 */
	@Override
	public Diagnostic validate(boolean ignoreMissingReferences) 
	{
	  return validate(ignoreMissingReferences, false);
	}

  /**
   * Hook for subclass checks, which add their results to diag.
   */
  protected void validateLocal(DiagnosticChain diag, boolean ignoreMissingReferences, boolean validateResource) 
  {
  }

  /**
   * Method to perform specific tasks before saving this model object.
   */
  protected void beforeSave()
  {
  }
  
	/**
	 * @see com.branerix.ln.studio.apps.core.model.adapter.EModelObject#getResource()
	 */
	public IResource getResource() {
		IResource result = null;
		Resource resource = eResource();
		if ((resource != null) && (resource.getURI() != null)) {

			URI uri = resource.getURI();
			URI converted = null;
			if (resource.getResourceSet() != null) {
				URIConverter converter = resource.getResourceSet().getURIConverter();
				// Normalizing applies the resource set's URI mappings before the scheme is
				// inspected.
				converted = converter.normalize(uri);
			} else {
				converted = uri;
			}
			if (converted.isFile()) {
				result = EcorePlugin.getWorkspaceRoot().getFileForLocation(new Path(converted.toFileString()));
			} else if ("platform".equals(converted.scheme())//$NON-NLS-1$
				&& converted.segmentCount() > 1 && "resource".equals(converted.segment(0))) {//$NON-NLS-1$ 
				// The leading "resource" segment is dropped and the rest decoded:
				// platform:/resource/My%20Proj/x becomes /My Proj/x.
				StringBuffer platformResourcePath = new StringBuffer();
				for (int i = 1, size = converted.segmentCount(); i < size; ++i) {
					platformResourcePath.append('/');
					platformResourcePath.append(URI.decode(converted.segment(i)));
				}
				result = EcorePlugin.getWorkspaceRoot().getFile(new Path(platformResourcePath.toString()));
			} else {
				result = EcorePlugin.getWorkspaceRoot().getFile(new Path(converted.toString()));
			}
		} else {
			// A proxy has no resource; its file comes from the proxy URI, and only platform
			// resource URIs resolve. Otherwise the result stays null.
			URI uri = eProxyURI();
			if (uri != null) {
				if ( "platform".equals(uri.scheme()) 
					&& uri.segmentCount() > 1 
					&& "resource".equals(uri.segment(0))) { //$NON-NLS-1$				
					StringBuffer platformResourcePath = new StringBuffer();
					for (int i = 1, size = uri.segmentCount(); i < size; ++i) {
						platformResourcePath.append('/');
						platformResourcePath.append(URI.decode(uri.segment(i)));
					}
					result = EcorePlugin.getWorkspaceRoot().getFile(new Path(platformResourcePath.toString()));
				}
			}
		}
		return result;
	}

	/**
	 * @see com.branerix.ln.studio.apps.core.model.adapter.EModelObject#getModelType()
	 */
	public ModelType getModelType() {
		// The class decides first; only types without a fixed model type fall back to the file.
		ModelType type = getObjectBasedModelType();
		if (type == null) {
			IResource resource = getResource();
			if (resource != null) {
				type = ModelType.getModelType(resource);
			}
		}
		return type;
	}

	/**
	 * @see com.branerix.ln.studio.apps.core.model.adapter.EModelObject#getObjectBasedModelType()
	 */
	public ModelType getObjectBasedModelType() {
		ModelType result = null;
		if (this instanceof TableType) {
			result = ModelType.TABLE_ICM;
		} else if (this instanceof SessionType) {
			result = ModelType.SESSION_ICM;
		}
		return result;
	}

	protected void updateModificationTimeStamp() {
		long timeStamp = getModificationTimeStamp();
		// A missing or nonexistent resource gives -1; the previous stamp and ignoreChange are then
		// kept.
		if (timeStamp >= 0) {
			m_modificationTimeStamp = timeStamp;
			// A successful stamp update also clears ignoreChange.
			m_ignoreChange = false;
		}
	}

	protected long getModificationTimeStamp() {
		IResource eclipseResource = this.getResource();
		if (eclipseResource != null) {
			return eclipseResource.getModificationStamp();
		} else {
			return -1;
		}
	}

	/**
	 * @see com.branerix.ln.studio.apps.core.model.adapter.EModelObject#isChanged(boolean)
	 */
	public boolean isChanged(boolean checkLocalFile) {
		// No comparison yet (e.g. when new created or already updated): is not
		// changed!
		if (m_modificationTimeStamp < 0) {
			return false;
		}

		long timeStamp = getModificationTimeStamp();
		// No resource (e.g. deleted): not changed
		if (timeStamp < 0) {
			return false;
		}

		// If modification stamp is different, then is changed
		if (timeStamp != m_modificationTimeStamp) {
			return true;
		}

		IResource eclipseResource = this.getResource();

		if (eclipseResource == null) {
			return true;
		}

		long modificationTimeStamp = eclipseResource.getModificationStamp();
		if (modificationTimeStamp != m_modificationTimeStamp) {
			return true;
		}

		// If local file is out-of-sync, then is changed
		if (checkLocalFile && !eclipseResource.isSynchronized(IResource.DEPTH_ZERO)) {
			return true;
		}

		return false;
	}

	/**
	 * @see com.branerix.ln.studio.apps.core.model.adapter.EModelObject#getLoadErrors()
	 */
	public IStatus[] getLoadErrors() {

		// Null when there is no resource, an empty array when loading raised no errors. Only
		// errors are copied, not warnings.
		IStatus[] statusArray = null;

		Resource r = eResource();
		if (r != null) {
			Object[] errors = r.getErrors().toArray();
			statusArray = new IStatus[errors.length];
			for (int i = 0; i < errors.length; i++) {
				Resource.Diagnostic diag = (Resource.Diagnostic)errors[i];
				IStatus error = new Status(IStatus.ERROR, 
																	 "com.branerix.ln.studio.apps.core", // NON-NLS-1																																				
                                   1, 
                                   diag.getMessage(), 
                                   null);
				statusArray[i] = error;
			}
			return statusArray;
		} else {
			return statusArray;
		}
	}

	/**
	 * @see com.branerix.ln.studio.apps.core.model.adapter.EModelObject#clearLoadErrors()
	 */
	public void clearLoadErrors() {
		Resource r = eResource();
		if (r != null) {
			r.getErrors().clear();
		}
	}

	/**
	 * Returns the value of the "name" feature, or an empty string if there is none.
	 */
	public String getDisplayName() {
		EStructuralFeature nameFeature = eClass().getEStructuralFeature("name");
		if (nameFeature != null) {
			Object name = eGet(nameFeature);
			if ((name != null) && (name instanceof String)) {
				return (String)name;
			}
		}

		return ""; // NON-NLS-1
	}

	/**
	 * Returns the display name prefixed with the parent's display name.
	 */
	public String getLongDisplayName() {
		String longDisplayName = getDisplayName();
		EObject parent = eContainer();
		if ((parent != null) && (parent instanceof EModelObject)) {
			// Only the direct parent is prefixed, e.g. "parent.child"; a parent without a name
			// gives ".child".
			longDisplayName = new StringBuilder(String.valueOf(((EModelObject)parent).getDisplayName())).append(".").append(longDisplayName).toString();
		}
		return longDisplayName;
	}

	/**
	 * @see com.branerix.ln.studio.apps.core.model.adapter.EModelObject#getId()
	 */
	public String getId() {
		return null;
	}

	public void setId(String a_id) {
		throw new RuntimeException(new StringBuilder("Id not available. not able to set id ").append(a_id).toString()); // NON-NLS-1
	}

	/**
	 * Returns if the passed EModelObject is connected with the same
	 * ICM project as the Object is itself
	 * 
	 * @param anEModelObject
	 *            the EModelObject to check with
	 * @return true if EModelObject is valid with this object in the 
	 * same Icm Project.
	 */
	public boolean hasValidProject(EModelObject anEModelObject)	{
		boolean validProject = true;
		// True unless both files resolve and lie in different projects; a missing resource on
		// either side counts as valid.
		if (anEModelObject != null && anEModelObject.getResource() != null &&	this.getResource() != null)	{
			IProject project = this.getResource().getProject();
			if (project != null) {
				if (!project.equals(anEModelObject.getResource().getProject())) {
					validProject = false;
				}
			}
		}
		return validProject;
	}

  /**
   * @see com.branerix.ln.studio.apps.core.model.adapter.EModelObject#getKnownIds()
   */
  public HashSet<String> getKnownIds()
  {
    final TreeIterator<?> iterator = eAllContents();
    final HashSet<String> ids = new HashSet<String>();
    
    EModelObject modelObject; 
    String id;
    while (iterator.hasNext())
    {
      // Every contained object must be an EModelObject or this cast throws. This object's own id
      // is not included.
      modelObject = (EModelObject) iterator.next();
      id = modelObject.getId();
      
      // add id to knownIds if not already in it
      if (id != null && !ids.contains(id))
      {
        ids.add(id);
      }
    }

    return ids;
  }
  
  /**
   * @see com.branerix.ln.studio.apps.core.model.adapter.EModelObject#setUniqueID(java.lang.String, java.util.HashSet, java.util.List)
   */
  public String setUniqueID(final String id, 
                            HashSet<String> knownIDs,
                            final List<?> listObjects)
  {
    String calculatedID = id;
    Object object;
    int counter;
    String foundId;
    
    counter = 0;
    
    // A passed set is updated in place, so reusing the same set across several calls yields
    // distinct ids.
    if (knownIDs == null)
    {
      knownIDs = new HashSet<String>();
    }
    
    // Build the known ids if they weren't passed in and the list objects are passed in
    if (knownIDs.isEmpty() && listObjects != null)
    {
      // Reached only for an empty set; a non-empty set is used as given. Entries that are not
      // EModelObjects, and null ids, are skipped.
      Iterator<?> iteratorDetail = listObjects.iterator();
      while(iteratorDetail.hasNext())
      {
        object = iteratorDetail.next();
        
        if (object instanceof EModelObject)
        {
          foundId = ((EModelObject)object).getId();
          if (foundId != null)
          {
            knownIDs.add(foundId);
          }
        }
      }
    }
    
    // Make sure the id is unique.
    while (knownIDs.contains(calculatedID))
    {
      // The counter is appended to the original id, not to the previous candidate: with id "col"
      // and known ids {"col", "col0"} the result is "col1".
      calculatedID = new StringBuilder(String.valueOf(id)).append(counter++).toString();
    }
    
    // Add the new id to the knownIds and update the object id
    knownIDs.add(calculatedID);
    // setId in this class always throws, so this call only completes on types that override setId;
    // by then the new id is already in knownIDs.
    setId(calculatedID);
    return calculatedID;
  }

  /**
   * @see com.branerix.ln.studio.apps.core.model.adapter.EModelObject#canDelete()
   */
  public boolean canDelete()
  {
    return true;
  }

  /**
   * @see com.branerix.ln.studio.apps.core.model.adapter.EModelObject#compatible(java.lang.Object)
   */
  public boolean compatible(Object other)
  {
    return this.equals(other);
  }

  /**
   * @see com.branerix.ln.studio.apps.core.model.adapter.EModelObject#getParent()
   */
  public EObject getParent()
  {
    return eContainer();
  }
}
