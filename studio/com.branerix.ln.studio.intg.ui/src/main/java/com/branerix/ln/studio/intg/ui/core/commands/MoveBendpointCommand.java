/*
 * Moves one bendpoint of a connection's display info as an undoable command. canExecute first
 * resolves the BendpointsInfo for the model from the active editor's display registry. Execute
 * saves the bendpoint at the index, and redo and undo then swap the new and the saved ones.
 */
package com.branerix.ln.studio.intg.ui.core.commands;

import com.branerix.ln.studio.intg.ui.core.displaymodel.BendpointDimensions;
import com.branerix.ln.studio.intg.ui.core.displaymodel.BendpointsInfo;
import com.branerix.ln.studio.intg.ui.core.editor.IStudioGEFEditor;
import com.branerix.ln.studio.intg.ui.core.util.DisplayRegistry;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;
import org.eclipse.ui.PlatformUI;

public class MoveBendpointCommand extends Command implements IGraphicalOnlyCommand
{

   private EObject         model;
   private BendpointsInfo  info;
   private int             index;
   private BendpointDimensions     oldBendpoint, newBendpoint;
   
   public MoveBendpointCommand(EObject model, int index, BendpointDimensions newDims)
   {
      this.model = model;
      this.index = index;
      this.newBendpoint = newDims;
   }
   
   public boolean canExecute()
   {
      // Any failure in resolving the active editor or its registry makes the command not
      // executable. info stays null, so the next call tries again.
      if (info == null)
      {
         try
         {
            IStudioGEFEditor editor = (IStudioGEFEditor) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
            DisplayRegistry reg = editor.getDisplayRegistry();
            this.info = (BendpointsInfo) reg.getDisplayObject(this.model);           
         }
         catch (Exception e)
         {
            return false;
         }
      }
         
      if (this.model != null && this.newBendpoint != null && info != null)
         return true;
      return false;
   }

   public void execute()
   {
      // index must lie within the bendpoint list, or get and set throw.
      oldBendpoint = info.getBendpoints().get(index);
      redo();
   }
   
   public void redo()
   {
      info.getBendpoints().set(index, this.newBendpoint);
   }
   
   public void undo()
   {
      info.getBendpoints().set(index, this.oldBendpoint);
   }
}
