/*
 * Adds the delivery builder to a project's build spec when the nature is configured and takes it
 * out again when it is deconfigured. Both methods read the project field, so setProject must have
 * been called first. Each change is written back by setting the edited description on the project.
 */
package com.branerix.ln.studio.common.core.ps;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.runtime.CoreException;

/**
 * Nature of a delivery project (com.branerix.ln.studio.common.core.deliveryNature): it puts the
 * DeliveryProjectBuilder on the project.
 */
public class DeliveryProjectNature implements IProjectNature {

	public static final String NATURE_ID = "com.branerix.ln.studio.common.core.deliveryNature"; //$NON-NLS-1$

	public static final String BUILDER_ID = "com.branerix.ln.studio.common.core.deliveryBuilder"; //$NON-NLS-1$

	private IProject project;

	@Override
	public void configure() throws CoreException {
		IProjectDescription description = project.getDescription();
		ICommand[] commands = description.getBuildSpec();
		// An early return when the builder is already listed means configuring twice never adds a
		// second command.
		for (ICommand command : commands) {
			if (BUILDER_ID.equals(command.getBuilderName())) {
				return;
			}
		}
		// The new array is one longer and keeps the existing commands in order, so the builder
		// runs last. For example, two commands become three, with the builder at index 2.
		ICommand[] newCommands = new ICommand[commands.length + 1];
		System.arraycopy(commands, 0, newCommands, 0, commands.length);
		ICommand command = description.newCommand();
		command.setBuilderName(BUILDER_ID);
		newCommands[commands.length] = command;
		description.setBuildSpec(newCommands);
		project.setDescription(description, null);
	}

	@Override
	public void deconfigure() throws CoreException {
		IProjectDescription description = project.getDescription();
		ICommand[] commands = description.getBuildSpec();
		for (int i = 0; i < commands.length; i++) {
			if (BUILDER_ID.equals(commands[i].getBuilderName())) {
				// Only the first matching command is removed. For example, with the builder at
				// index 1 of 3, index 0 is copied first and then index 2 moves to position 1,
				// leaving 2 commands. When no command matches, the project is left unchanged.
				ICommand[] newCommands = new ICommand[commands.length - 1];
				System.arraycopy(commands, 0, newCommands, 0, i);
				System.arraycopy(commands, i + 1, newCommands, i, commands.length - i - 1);
				description.setBuildSpec(newCommands);
				project.setDescription(description, null);
				return;
			}
		}
	}

	@Override
	public IProject getProject() {
		return project;
	}

	@Override
	public void setProject(IProject project) {
		this.project = project;
	}
}
