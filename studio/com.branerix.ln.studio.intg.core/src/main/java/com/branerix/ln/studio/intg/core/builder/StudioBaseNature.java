/*
 * Keeps a project's build spec in step with a nature. configure appends one command for the
 * builder id that getBuilderId returns, unless that id is already listed. deconfigure removes
 * every command with that id. Both read, edit and write back the project description, so
 * setProject must be called first.
 */
package com.branerix.ln.studio.intg.core.builder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.runtime.CoreException;

/**
 * Base of the project natures: configuring a project adds the nature's model validation builder
 * to its build spec, deconfiguring removes it again.
 */
public abstract class StudioBaseNature implements IProjectNature {

  private IProject project;

  /**
   * @return the id of the builder this nature runs
   */
  protected abstract String getBuilderId();

  public void configure() throws CoreException {
    IProjectDescription description = project.getDescription();
    ICommand[] commands = description.getBuildSpec();
    // Returns without writing anything if the builder is already listed, so repeated calls still
    // leave one entry.
    for (ICommand command : commands) {
      if (getBuilderId().equals(command.getBuilderName())) {
        return;
      }
    }
    ICommand command = description.newCommand();
    command.setBuilderName(getBuilderId());
    // Arrays.asList returns a fixed-size list, so it is copied before add. The new command goes
    // last, after every existing builder.
    List<ICommand> newCommands = new ArrayList<ICommand>(Arrays.asList(commands));
    newCommands.add(command);
    description.setBuildSpec(newCommands.toArray(new ICommand[newCommands.size()]));
    project.setDescription(description, null);
  }

  public void deconfigure() throws CoreException {
    IProjectDescription description = project.getDescription();
    List<ICommand> newCommands = new ArrayList<ICommand>();
    for (ICommand command : description.getBuildSpec()) {
      // Keeps all other commands in their order. If nothing matches, the unchanged spec is still
      // written back.
      if (!getBuilderId().equals(command.getBuilderName())) {
        newCommands.add(command);
      }
    }
    description.setBuildSpec(newCommands.toArray(new ICommand[newCommands.size()]));
    project.setDescription(description, null);
  }

  public IProject getProject() {
    return project;
  }

  public void setProject(IProject project) {
    this.project = project;
  }
}
