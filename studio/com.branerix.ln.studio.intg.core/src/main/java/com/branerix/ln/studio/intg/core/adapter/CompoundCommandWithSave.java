/*
 * Runs a group of EMF commands. After each execute, redo and undo, it saves every model file the
 * commands touched. Each affected object is mapped through the model manager to the root model
 * object of its resource. Each root is saved once.
 */
package com.branerix.ln.studio.intg.core.adapter;

import com.branerix.ln.studio.intg.core.IntegrationCoreConstants;
import com.branerix.ln.studio.intg.core.plugin.IStudioCorePlugin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.command.CompoundCommand;

public class CompoundCommandWithSave extends CompoundCommand
{
  @Override
  public void execute()
  {
    super.execute();
    saveAffectedObjects();
  }
  
  @Override
  public void redo()
  {
    super.redo();
    saveAffectedObjects();
  }

  @Override
  public void undo()
  {
    super.undo();
    saveAffectedObjects();
  }
  
  /**
   * Every affected object must be an EModelObject, or the cast throws. Children of one file map to
   * the same root, so a file touched by three child changes is saved once.
   */
  private void saveAffectedObjects()
  {
    /* save main objects */
    Collection<?> affectedObjects = getAffectedObjects();
    ArrayList<EModelObject> mainObjects = new ArrayList<EModelObject>();
    for (Iterator iter = affectedObjects.iterator(); iter.hasNext();)
    {
      EModelObject affectedObject = (EModelObject)iter.next();
      EModelObject mainObject = getMainObject(affectedObject);
      if (!mainObjects.contains(mainObject))
        mainObjects.add(mainObject);
    }
    
    try
    {
      for (Iterator<EModelObject> iter = mainObjects.iterator(); iter.hasNext();)
      {
        EModelObject mainObject = iter.next();
        mainObject.save();
      }
    }
    catch (IOException e)
    {
      // An IOException from one save ends the loop, so roots later in the list are not saved. The
      // error is only logged, and the command's changes stay applied.
      final IStatus error = new Status(IStatus.ERROR, IntegrationCoreConstants.CORE_PLUGIN_ID, 0,
          IStudioCorePlugin.getString("UnExpectedError", e.getMessage()), e);
      IStudioCorePlugin.getPlugin().getLog().log(error);
    }
  }
  
  private EModelObject getMainObject(EModelObject childObject)
  {
    // Passing false returns a root already loaded in the shared resource set without checking the
    // file on disk for changes.
    return ModelManager.getModelManager().getEModelObject(childObject.getResource(), false);
  }
}
