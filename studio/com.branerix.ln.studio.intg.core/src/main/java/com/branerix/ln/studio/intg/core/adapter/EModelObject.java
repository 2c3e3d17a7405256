package com.branerix.ln.studio.intg.core.adapter;

import com.branerix.ln.studio.intg.core.plugin.ModelType;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * Model object stored in its own workspace file, adaptable so the platform can reach it from
 * resources.
 */
public interface EModelObject extends EObject, IAdaptable
{

  /** Model schema version number */
  public static final String SCHEMA_VERSION = "1.3.020";

  /**
   * Save this model object into a given file. If an input file is provided, a copy of this object is created with that
   * file as the resource.
   * 
   * @param inputFile
   *          (optional) file to save the object into.
   * @return model object
   * @throws IOException
   */
  public EModelObject saveAs(IFile inputFile) throws IOException;

  /**
   * Writes this object to its own resource; CompoundCommandWithSave calls it after every execute,
   * redo and undo.
   */
  public void save() throws IOException;

  public void save(OutputStream stream, URI uri) throws IOException;

  /**
   * The workspace resource backing this object; ModelManager uses it to find the root object of a
   * file.
   */
  public IResource getResource();

  public ModelType getModelType();

  public ModelType getObjectBasedModelType();

  /**
   * ModelManager calls this with false to decide whether the in-memory copy must be unloaded and
   * read again from disk.
   */
  public boolean isChanged(boolean resolve);

  public void setIgnoreChange(boolean ignore);

  public boolean ignoreChange();

  public Diagnostic validate(boolean deep);
  
  public Diagnostic validate(boolean recursive, boolean checkStructure);

  /**
   * ModelManager logs these on each fetch and clears them unless the caller asks to keep them.
   */
  public IStatus[] getLoadErrors();

  public void clearLoadErrors();

  public String getDisplayName();

  /**
   * Returns real name of this EModelObject.
   * 
   * @return
   */
  public String getRealName();

  /**
   * Returns the longDisplayName of the object
   * <p>
   * This value should be empty, if it is the same as the displayName attribute.
   * </p>
   * 
   * @return
   */
  public String getLongDisplayName();

  public String getId();

  public HashSet<String> getKnownIds();

  public String setUniqueID(String proposedId, HashSet<String> knownIds, List<?> container);

  /**
   * Returns all references from this object to other object
   */
  public List<EObject> getReferences(EClass resolveProxyUsingTheseMetaClasses);

  public boolean hasReferences(EModelObject destinationObject, IStatus status, boolean amongSiblings, List<EObject> referencedObjects);

  public boolean hasReferences(IStatus status, boolean amongSiblings);

  /**
   * Determines whether there is any reference to this object
   * 
   * @param status
   *          Status to be filled with info
   * @param amongSiblingsOnly
   *          true: search all models within same parent directory
   * @param relatedProjects
   *          Related projects to search in
   * @return true if references were found
   */
  public boolean hasReferences(IStatus status, boolean amongSiblingsOnly, IResource[] relatedProjects);

  /**
   * Determines whether there is any reference to this object
   * 
   * @param keysInMapToCheck
   *          objects to check
   * @param amongSiblings
   *          true: search all models within same parent directory
   * @param relatedProjects
   *          Related projects to search in
   * @return true if references were found
   */
  public boolean hasReferences(List<EObject> keysInMapToCheck, boolean amongSiblings, IResource[] relatedProjects);

  public EModelObject getReferencedObject(EObject modelObject, EStructuralFeature feature);

  /**
   * Deletion checks; the overloads differ only in where problems are reported or which other
   * objects are being deleted together.
   */
  public boolean canDelete();

  public boolean canDelete(MultiStatus status);

  public boolean canDelete(List<EObject> allObjectsToBeDeleted);

  public int getVisitorScope();

  Object eGet(int featureID, boolean resolve, boolean core);

  void eSet(int featureID, Object newValue);

  boolean eIsSet(int featureID);

  void eUnset(int featureID);

  /**
   * models can be explicitly compatible with other model objects in that case attributes and object value are ignored
   * for equality and focus is only given to storage loacation attributes ie. the uri or repositoryuri.
   * 
   * @return
   */
  public boolean compatible(Object other);

  /**
   * Containing object.
   */
  public EObject getParent();

}
