/*
 * Context-menu action that moves selected projects from an older project nature to the current
 * one. The selection delivered by selectionChanged is stored, and run walks it, converting each
 * IProject and skipping other elements. Conversion rewrites the nature list, makes sure the model
 * validator builder is in the build spec, writes the description back and clears the markers. A
 * CoreException for one project is shown in an error dialog, and the remaining projects are still
 * processed.
 */
package com.branerix.ln.studio.intg.ui.explorer.actions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

public class ConvertProjectAction implements IObjectActionDelegate {

   /**
    * Set by selectionChanged; run depends on it having been called first.
    */
   private StructuredSelection   selection;

   public void setActivePart(IAction action, IWorkbenchPart anTargetPart) {

   }

   public void run(IAction action) {
      Iterator<?> iter = selection.iterator();
      while (iter.hasNext()) {
         Object obj = iter.next();
         if (obj instanceof IProject) {
            convertProject((IProject) obj);
         }
      }

   }

   public void selectionChanged(IAction action, ISelection selection) {
      // The cast assumes the workbench always delivers a structured selection to this action.
      this.selection = (StructuredSelection) selection;
   }

   private void convertProject(IProject project) {
      try {
         // Projects that already have the new nature are left untouched, so running the action
         // twice changes nothing.
         if (!project.hasNature("com.branerix.ln.studio.intg.core.nature")) {
            IProjectDescription description = project.getDescription();
            String[] natures = description.getNatureIds();
            // Replacing in place keeps the order of natures; other natures stay as they are. If
            // the old nature is absent, the list is unchanged, but the builder below is still
            // added.
            for (int i = 0; i < natures.length; i++) {
               if (natures[i].equals("com.ssaglobal.istudio.core.nature")) {
                  natures[i] = "com.branerix.ln.studio.intg.core.nature";
               }
            }
            // The edited nature array from the first description is applied to a second
            // description fetched here, and that description is the one written back.
            IProjectDescription projectDescription = project.getDescription();
            projectDescription.setNatureIds(natures);
            setModelValidatorAsBuilder(projectDescription);
            project.setDescription(projectDescription, null);
            // Deletes markers of every type on the project and all of its members.
            project.deleteMarkers(null, true, IResource.DEPTH_INFINITE);
         }

      } catch (CoreException e) {
         ErrorDialog.openError(null, "Convert Project",
               "The project " + project.getName() + " could not be converted.", e.getStatus());
      }
   }

   /**
    * An old validator entry is replaced at the same position so the build order stays the same;
    * otherwise the validator is appended at the end, unless it is already there.
    */
   private void setModelValidatorAsBuilder(IProjectDescription projectDesc) {
      // Example: a build spec holding only one unrelated builder becomes that builder followed by
      // the model validator.
      ICommand[] cmds = projectDesc.getBuildSpec();

      // Search for old builder
      for (int j = 0; j < cmds.length; j++) {
         // The new validator is already configured, so the spec is left as it is.
         if (cmds[j].getBuilderName().equals("com.branerix.ln.studio.intg.core.modelvalidator")) {
            return;
         }
         if (cmds[j].getBuilderName().equals("com.branerix.ln.studio.intg.ui.modelvalidator")) {
            ICommand cmd = projectDesc.newCommand();
            cmd.setBuilderName("com.branerix.ln.studio.intg.core.modelvalidator");
            cmds[j] = cmd;
            List<ICommand> newCmds = new ArrayList<ICommand>();
            newCmds.addAll(Arrays.asList(cmds));
            projectDesc.setBuildSpec(newCmds.toArray(new ICommand[newCmds.size()]));
            return;
         }
      }

      ICommand cmd = projectDesc.newCommand();
      cmd.setBuilderName("com.branerix.ln.studio.intg.core.modelvalidator");
      List<ICommand> newCmds = new ArrayList<ICommand>();
      newCmds.addAll(Arrays.asList(cmds));
      newCmds.add(cmd);
      projectDesc.setBuildSpec(newCmds.toArray(new ICommand[newCmds.size()]));
   }

}
