package com.branerix.ln.studio.intg.ui.core.commands;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;

/**
 * Runs the direct edit first and then the refactor rename as one step. The rename is told not to
 * rename the selected object, because the direct edit already sets its name.
 */
public class DirectEditRefactorRenameCommand extends CompoundCommand
{
   private DirectEditCommand directEditCommand = new DirectEditCommand();
   private RefactorRenameCommand renameCommand = new RefactorRenameCommand();

   public DirectEditRefactorRenameCommand()
   {
      renameCommand.setRenameSelectedObject(false);
      add(directEditCommand);
      add(renameCommand);
   }
   
   @Override
   public void execute()
   {
      super.execute();
   }
   
   public void setModel(EObject model)
   {
      directEditCommand.setModel(model);
      renameCommand.setSelectedModelObject((EModelObject)model);
   }
   
   public void setText(String newText)
   {
      directEditCommand.setText(newText);
      renameCommand.setNewName(newText);
      
   }

   public DirectEditCommand getDirectEditCommand()
   {
      return directEditCommand;
   }
   
   public RefactorRenameCommand getRenameCommand()
   {
      return renameCommand;
   }

   @Override
   public void undo()
   {
      // Undo runs in execution order, with the direct edit first, not the reverse order
      // CompoundCommand uses by default.
      for (int i = 0; i < getCommands().size(); i++)
      {
         ((Command)getCommands().get(i)).undo();
      }
   }

}
