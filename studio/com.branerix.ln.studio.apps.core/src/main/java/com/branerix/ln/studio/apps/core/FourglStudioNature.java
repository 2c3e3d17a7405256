package com.branerix.ln.studio.apps.core;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * The Infor LN Studio nature.
 * 
 */
public class FourglStudioNature implements IProjectNature {

	private IProject fglProject; // reference to the project

	/**
	 * Adds the fourgl studio BIC to the project's build spec, if it was not
	 * added already.
	 */
	@Override
	public void configure() throws CoreException {
		try {
			// Reads the current description so other builders are kept; only the BIC command is
			// added or removed.
			IProjectDescription desc = fglProject.getDescription();
			ICommand[] commands = desc.getBuildSpec();

			// Find bic in list of builders
			boolean found = false;
			// Stops at the first builder with the BIC name, so running configure twice still
			// leaves a single BIC entry.
			for (int i = 0; !found && i < commands.length; i++)
				found = commands[i].getBuilderName().equals("com.branerix.ln.studio.apps.core.bic");

			// If not found at end of list create it
			if (!found) {
				ICommand command = desc.newCommand();
				command.setBuilderName("com.branerix.ln.studio.apps.core.bic");
				// Put the BIC at the front of the list
				ICommand[] newCommands = new ICommand[commands.length + 1];
				// Shifts the existing builders one slot right to free index 0; builders [A, B]
				// become [BIC, A, B].
				System.arraycopy(commands, 0, newCommands, 1, commands.length);
				newCommands[0] = command;
				desc.setBuildSpec(newCommands);

				// Remove the read only attribute from the project.
				ResourceAttributes fileAttributes = fglProject.getResourceAttributes();
				// The read-only flag is cleared before the description is written back to the
				// project.
				fileAttributes.setReadOnly(false);
				fglProject.setResourceAttributes(fileAttributes);

				// Nothing is persisted until this call; before it only the in-memory description
				// has changed.
				fglProject.setDescription(desc, null);
			}
		} catch (Exception e) {
			// Failures are logged and not rethrown, so configure returns normally even when the
			// build spec was not changed.
			FourglstudioCorePlugin.log(new Status(IStatus.ERROR, FourglstudioCorePlugin.PLUGIN_ID, 0,
					"Failure adding builders to project " + fglProject.getName(), e));
		}
	}

	/**
	 * Removes the fourgl studio BIC from the project's build spec.
	 */
	@Override
	public void deconfigure() throws CoreException {
		try {
			IProjectDescription description = fglProject.getDescription();
			ICommand[] commands = description.getBuildSpec();
			for (int i = 0; i < commands.length; ++i)
			{
				if ("com.branerix.ln.studio.apps.core.bic".equals(commands[i].getBuilderName())) //$NON-NLS-1$
				{
					// Copies the entries before and after index i into an array one shorter; [A,
					// BIC, B] with i = 1 gives [A, B].
					ICommand[] newCommands = new ICommand[commands.length - 1];
					System.arraycopy(commands, 0, newCommands, 0, i);
					System.arraycopy(commands, i + 1, newCommands, i, commands.length - i - 1);
					description.setBuildSpec(newCommands);
					fglProject.setDescription(description, null);
				}
			}
		} catch (Exception e) {
			FourglstudioCorePlugin.log(new Status(IStatus.ERROR, FourglstudioCorePlugin.PLUGIN_ID, 0,
					"Failure removing builders from project " + fglProject.getName(), e));
		}
	}

	@Override
	public IProject getProject() {
		return fglProject;
	}

	@Override
	public void setProject(IProject project) {
		this.fglProject = project;
	}
}
