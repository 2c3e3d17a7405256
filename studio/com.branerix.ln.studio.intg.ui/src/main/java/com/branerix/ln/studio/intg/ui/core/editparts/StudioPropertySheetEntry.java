package com.branerix.ln.studio.intg.ui.core.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.ui.core.commands.RefactorRenameCommand;
import com.branerix.ln.studio.intg.ui.core.commands.ResetValueCommand;
import com.branerix.ln.studio.intg.ui.core.commands.SetValueCommand;

import java.util.EventObject;

import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.commands.CommandStackListener;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.commands.ForwardUndoCompoundCommand;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertySheetEntry;

/**
 * This class is responsible for the execution of commands
 * that are setting or resetting values. The PropertySourceEntry also delegates
 * messages to its children. Responsible for updating children and their
 * values. UpdateRequests come from the PropertySheetPage.valueChanged(...)
 * method.
 * 
 */
public final class StudioPropertySheetEntry extends PropertySheetEntry
{

	// Listener refreshing the sheet whenever the command stack changes
	private CommandStackListener commandStackListener;

	/**
	 * Only the root entry holds the stack. Children reach it through their parents.
	 */
	private CommandStack stack;
	
	/** Empty StudioPropertySheetEntry constructor.*/
	private StudioPropertySheetEntry()
	{
		super();
	}

	/** Constructor.
	 * @param cmdStack Stack this sheet is listening on
	 */
	public StudioPropertySheetEntry(final CommandStack cmdStack)
	{
		super();
		setCommandStack(cmdStack);
	}

	/**
	 * This method creates and returns a blank child entry. This returned
	 * ChildEntry will be added to this parent.
	 * 
	 * @return a new PropertySourceEntry
	 */
	protected PropertySheetEntry createChildEntry()
	{
		// Child entries get no stack of their own, so dispose on a child removes no listener.
		return new StudioPropertySheetEntry();
	}

	/** 
	 * {@inheritDoc} */
	public void dispose()
	{
		if (stack != null)
		{
			stack.removeCommandStackListener(commandStackListener);
		}
		super.dispose();		
	}

	/**
	 * @return The CommandStack that this PropertySheetEntry is monitoring
	 */
	/* package */CommandStack getCommandStack()
	{
		if (getParent() != null)
		{
			// Every parent must be a StudioPropertySheetEntry, or the cast fails.
			return ((StudioPropertySheetEntry)getParent()).getCommandStack();
		}
		return stack;
	}

	/** {@inheritDoc}
	 * Resets the property value to its default value
	 */
	public void resetPropertyValue()
	{

		CompoundCommand cc = new CompoundCommand();
		// The root entry has no descriptor of its own, so there is nothing to reset.
		if (getParent() == null)
		{
			return;
		}

		boolean change = false;
		Object[] objects = getParent().getValues();
		for (int i = 0; i < objects.length; i++)
		{
			IPropertySource nextSource = getPropertySource(objects[i]);
			// Only objects that actually have the property set are reset. All of them go into one
			// compound command, so a single undo restores them all.
			if (nextSource.isPropertySet(getDescriptor().getId()))
			{
				ResetValueCommand restoreCmd = new ResetValueCommand();
				restoreCmd.setTarget(nextSource);
				restoreCmd.setPropertyId(getDescriptor().getId());
				cc.add(restoreCmd);
				change = true;
			}
		}

		// When no object had the property set, nothing is executed and nothing is refreshed.
		if (change)
		{
			getCommandStack().execute(cc);
			refreshFromRoot();
		}
	}

	/**
	 * Listens to the stack, to let upcoming changes to the EditPart
	 * and do a refreshFromRoot(). Reloading all values and creating new one's
	 * if something changed inside the model.
	 * 
	 * @param stack CommandStack this sheet is listening on
	 */
	void setCommandStack(final CommandStack stack)
	{
		this.stack = stack;

		// The whole sheet is refreshed after every stack change, including undo and redo.
		commandStackListener = new CommandStackListener() 
		{
			public void commandStackChanged(final EventObject event)
			{
				refreshFromRoot();
			}
		};
		stack.addCommandStackListener(commandStackListener);
	}

	/** {@inheritDoc}
	 * Always has 1 value
	 * Value of this cell was changed by the user.
	 * This section will assign this value to its parent. Only
	 * StudioPropertySheetEntry's who are root's will ever call
	 * this method. It either receives the notification from a child,
	 * or it receives it from the table's value changer.
	 */
	protected void valueChanged(final PropertySheetEntry child)
	{
		// A ForwardUndoCompoundCommand undoes its commands in execution order rather than in
		// reverse.
		valueChanged((StudioPropertySheetEntry)child, new ForwardUndoCompoundCommand());
	}

	/**
	 * This section will assign this value to its parent. Only
	 * StudioPropertySheetEntry's who are root's will ever call
	 * this method. It either receives the notification from a child,
	 * or it receives it from the table's value changer.
	 * Added CompoundCommand to have rename updates in case of editing
	 * the name feature. 
	 */
	void valueChanged(final StudioPropertySheetEntry child,
						final CompoundCommand command)
	{
		// One set command is built per selected object. The child's values must line up by index
		// with this entry's values.
		for (int i = 0; i < getValues().length; i++)
		{
			IEditPartProperties gep = null;
			EModelObject modelObject = null;
			Object propertyID = null;

			IPropertySource targetPropertySource = getPropertySource(getValues()[i]);
			
			propertyID = child.getDescriptor().getId();

			// create a new command
			SetValueCommand cmd;

			if (getValues()[i] instanceof IEditPartProperties)
			{

				gep = (IEditPartProperties) getValues()[i];
				if (targetPropertySource instanceof MultiEditPartPropertySource)
				{
					// For a multi source, the feature id comes from the sub-source whose range
					// contains the property id.
					EditPartPropertySource source = ((MultiEditPartPropertySource)targetPropertySource).
																	getSourceForID(propertyID);
					cmd = gep.getSetValueCommand(	child.getDisplayName(),
													source.getPropertyFeatureID(child.getDescriptor().getId()));
				}
				else
				{
					// Any other source of an IEditPartProperties value must be an
					// EditPartPropertySource, or the cast fails.
					cmd = gep.getSetValueCommand(	child.getDisplayName(),
							((EditPartPropertySource) targetPropertySource).
								getPropertyFeatureID(child.getDescriptor().getId()));
				}
			}
			else
			{
				// Values that are not IEditPartProperties get a plain SetValueCommand.
				cmd = new SetValueCommand(child.getDisplayName());
			}

			cmd.setTarget(targetPropertySource);
			cmd.setPropertyId(propertyID);
			cmd.setPropertyValue(child.getValues()[i]);
			command.add(cmd);
			
			// If the name attribute was changed, a rename refactoring
			// of the model object is added as well.
			if (gep instanceof AbstractGraphicalEditPart)
			{
				if (targetPropertySource instanceof MultiEditPartPropertySource)
				{
					modelObject = (EModelObject) ((MultiEditPartPropertySource) targetPropertySource).
													getSourceForID(propertyID).getEObject();
				}
				else
				{
					modelObject = (EModelObject) gep.getModel();
				}
				
				// A rename is added only for graphical edit parts whose target feature is named
				// "name". It is appended after the set command, so it runs afterwards. The value
				// itself is written by the set command, which is why the rename is told not to
				// rename the selected object.
				EStructuralFeature tf = cmd.getTargetFeature();
				if (tf.getName().equals("name"))
				{
					RefactorRenameCommand rename = new RefactorRenameCommand((String)child.getValues()[i]);

					rename.setSelectedModelObject(modelObject);
					rename.setRenameSelectedObject(false);
					command.add(rename);

				}
			}

		}

		// Commands from children collect into one compound that travels up to the root. Only the
		// root executes it, as a single undoable step.
		if (getParent() != null)
		{
			((StudioPropertySheetEntry)this.getParent()).valueChanged(this, command);
		}
		else
		{
			// has to be executed via the stack,
			// since the sheet must get the
			// refresh notifications
			this.stack.execute(command);
		}
	}
}
