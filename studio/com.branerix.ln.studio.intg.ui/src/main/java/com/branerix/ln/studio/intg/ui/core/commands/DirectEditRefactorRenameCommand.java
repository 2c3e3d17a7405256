/*
 * Combines a direct name and datatype edit with a refactoring rename of the same object, so both
 * run, and undo, as one compound command. The model and text setters feed both children. The edit
 * child's datatype reads and writes are routed through the protected hooks, which by default
 * delegate to a separate plain DirectEditCommand.
 */
package com.branerix.ln.studio.intg.ui.core.commands;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRefDT;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;

public class DirectEditRefactorRenameCommand extends CompoundCommand
{
   /**
    * Edits the name and datatype; its datatype access goes through the hooks of this command, so
    * subclasses can redirect it.
    */
   private DirectEditCommand directEditCommand = new DirectEditCommand()
   {
      @Override
      public EStructuralFeature getDatatypeFeature(EObject model)
      {
         return DirectEditRefactorRenameCommand.this.getDatatypeFeature(model);
      }

      @Override
      public DatatypeRefDT getDatatype(EObject model, EStructuralFeature datatypeFeature)
      {
         return DirectEditRefactorRenameCommand.this.getDatatype(model, datatypeFeature);
      }

      @Override
      public void setDatatype(EObject model, DatatypeRefDT datatype)
      {
         DirectEditRefactorRenameCommand.this.setDatatype(model, datatype);
      }
   };
   /** Plain datatype access on the edited object, used by the hooks by default. */
   private DirectEditCommand datatypeAccess = new DirectEditCommand();
   private RefactorRenameCommand renameCommand = new RefactorRenameCommand();

   public DirectEditRefactorRenameCommand()
   {
      // Renaming of the selected object is switched off. The children are then added in order: the
      // edit first, then the rename.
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
      // The model is cast to EModelObject, so it must be one.
      renameCommand.setSelectedModelObject((EModelObject)model);
   }
   
   public void setText(String newText)
   {
      directEditCommand.setText(newText);
      // The rename child receives the raw text; only the edit child strips a :datatype suffix, and
      // it does so during its execute.
      renameCommand.setNewName(newText);
      
   }

   /**
    * Returns the command with the plain datatype access on the edited object; the hooks below
    * delegate to it.
    */
   public DirectEditCommand getDirectEditCommand()
   {
      return datatypeAccess;
   }

   protected EStructuralFeature getDatatypeFeature(EObject model)
   {
      return getDirectEditCommand().getDatatypeFeature(model);
   }

   protected DatatypeRefDT getDatatype(EObject model, EStructuralFeature datatypeFeature)
   {
      return getDirectEditCommand().getDatatype(model, datatypeFeature);
   }

   protected void setDatatype(EObject model, DatatypeRefDT datatype)
   {
      getDirectEditCommand().setDatatype(model, datatype);
   }
   
   public RefactorRenameCommand getRenameCommand()
   {
      return renameCommand;
   }

   /**
    * Children are undone in the order they were added: the direct edit first, then the rename.
    */
   @Override
   public void undo()
   {
      for (int i = 0; i < getCommands().size(); i++)
      {
         ((Command)getCommands().get(i)).undo();
      }
   }

}
