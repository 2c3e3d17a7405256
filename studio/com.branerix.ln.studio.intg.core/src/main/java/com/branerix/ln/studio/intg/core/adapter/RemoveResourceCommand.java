/*
 * Deletes a model file as an undoable EMF command. Execute first drops the file's loaded resource
 * from its project's resource set, so later lookups load from disk instead of returning the old
 * model, and then deletes the workspace file. Undo writes the in-memory model object back to the
 * same file through saveAs. Redo repeats execute.
 */
package com.branerix.ln.studio.intg.core.adapter;

import com.branerix.ln.studio.intg.core.IntegrationCoreConstants;
import com.branerix.ln.studio.intg.core.plugin.EMFManager;
import com.branerix.ln.studio.intg.core.plugin.IStudioCorePlugin;

import java.io.IOException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.command.AbstractCommand;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;

public class RemoveResourceCommand extends AbstractCommand
{
  /** IFile resource to delete */
  private IFile file;
  
  private EModelObject modelObjectToDelete;
  
  public RemoveResourceCommand(EModelObject modelObject)
  {
    modelObjectToDelete = modelObject;
    // The resource is cast to IFile, so construction fails for objects whose resource is not a
    // file. The object is kept so undo can rewrite it.
    this.file = (IFile)modelObject.getResource();
  }

  @Override
  public void execute()
  {
    try
    {
      ResourceSet resourceSet = EMFManager.getEMFManager().getResourceSet(file.getProject());
      if(resourceSet != null)
      {
        final String resourcePathName = file.getFullPath().toString();     
        URI oldURI = URI.createPlatformResourceURI(resourcePathName, false);
        Resource oldresource = resourceSet.getResource(oldURI, false);
        if(oldresource != null)
        {
          // The resource is unloaded before it leaves the set, and its URI map entry is removed
          // even when no resource was found.
          oldresource.unload();
          resourceSet.getResources().remove(oldresource);
        }
        ((ResourceSetImpl)resourceSet).getURIResourceMap().remove(oldURI);
      }
      // Passing true for force deletes the file even when it is out of sync with the file system.
      // A CoreException is only logged.
      file.delete(true, null);
    }
    catch (CoreException e)
    {
      final IStatus error = new Status(IStatus.ERROR, IntegrationCoreConstants.CORE_PLUGIN_ID, 0, IStudioCorePlugin.getString("UnExpectedError",
          e.getMessage()), e);
      IStudioCorePlugin.getPlugin().getLog().log(error);
    }
  }
  
  @Override
  public void redo()
  {
    execute();
  }

  @Override
  public void undo()
  {
    try
    {
      modelObjectToDelete.saveAs(file);
    }
    catch (IOException e)
    {
      final IStatus error = new Status(IStatus.ERROR, IntegrationCoreConstants.CORE_PLUGIN_ID, 0, IStudioCorePlugin.getString("UnExpectedError",
          e.getMessage()), e);
      IStudioCorePlugin.getPlugin().getLog().log(error);
    }
  }

  @Override
  protected boolean prepare()
  {
    // Always executable; no preconditions are checked.
    return true;
  }
}
