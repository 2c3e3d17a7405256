package com.branerix.ln.studio.intg.ui.core.commands;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * 
 * A default command that moves an EObject to another position within its containing list. Subclasses may adjust the
 * command for special needs.
 * 
 * 
 */

public class MoveCommand extends IStudioCommand {
	/**
	 * The list in which the object is moved.
	 */
	private EList container;

	/**
	 * The EObject that is being moved.
	 */
	private EObject source;

	/**
	 * The index of the source in the original container
	 */

	private int oldIndex;
	/**
	 * The target entry is optional and is used if we are parking the source at an specific location of the container.
	 * If target is null the source will be parked at the end of the container
	 */

	private EObject target;

	/**
	 * The index of the new location of the source
	 */

	private int newIndex;

	private boolean isExecutable = true;

	/**
	 * Move the object to the end of the container
	 * 
	 * @param source
	 *            the EObject being moved
	 * @param container
	 *            is the EList EReference of the parent entry where the source is being moved.
	 */

	public MoveCommand(EObject source, EList container) {
		this.source = source;
		this.container = container;
	}

	/**
	 * Move the object within a container
	 * 
	 * @param source
	 *            the object to move
	 * @param target
	 *            left of this object moved source object
	 * @param container
	 *            the EList container
	 */
	public MoveCommand(EObject source, EObject target, EList container) {
		this.source = source;
		this.target = target;
		this.container = container;
	}

	@Override
	public boolean canExecute() {
		// An EModelObject source can only be moved while its resource is not read-only. Any other
		// source depends on the executable flag alone.
		if (isExecutable && source instanceof EModelObject) {
			return !((EModelObject) source).getResource().getResourceAttributes().isReadOnly();
		}
		return isExecutable;
	}

	@Override
	public void execute() {
		doMove();
		reorganizePositionNumbers(container);
	}

	@Override
	public void undo() {
		// EList.move(to, from) takes the entry at newIndex back to oldIndex. Equal indices mean
		// the move was skipped, so there is nothing to restore.
		if (oldIndex != newIndex)
			this.container.move(oldIndex, newIndex);
		reorganizePositionNumbers(container);
	}

	@Override
	public void redo() {
		// Replays the recorded move by index instead of looking up target again.
		if (oldIndex != newIndex)
			this.container.move(newIndex, oldIndex);
		reorganizePositionNumbers(container);
	}

	/**
	 * Records oldIndex and newIndex so that undo and redo can work by index alone.
	 */
	private void doMove() {
		oldIndex = container.indexOf(source);
		if (target == null) {
			// Without a target the source goes to the last slot, and nothing moves if it is
			// already there.
			newIndex = container.size() - 1;
			if (oldIndex != newIndex)
				container.move(newIndex, source);
		} else {
			int indexSource = container.indexOf(source);
			newIndex = container.indexOf(target);
			// Nothing moves when target is source itself or the entry right after it.
			if ((newIndex != indexSource) && (newIndex != indexSource + 1)) {
				// Taking source out shifts every later entry left by one, so the target's index
				// drops too. Example: source at 1 and target at 4 gives newIndex 3, which leaves
				// source directly before the target.
				if (newIndex > indexSource)
					newIndex--;
				container.move(newIndex, source);
			} else {
				// the source already stands in front of the target
				newIndex = indexSource;
			}
		}
	}

	/**
	 * Used when the move is blocked for some reason so canExecute reports false. Similar to the canExecute in that is
	 * can be adjusted on the fly
	 * 
	 * @param executable
	 */
	final void setExecutable(boolean executable) {
		isExecutable = executable;
	}
	
	/**
	 * Exposes the field container for calling sub-classes
	 * @return
	 */
	protected final EList getContainer() {
		return container;
	}
	
	/**
	 * Exposes the field source for calling sub-classes
	 * @return
	 */
	protected final EObject getSource() {
		return source;
	}
	
	/**
	 * Exposes the field target for calling sub-classes
	 * @return
	 */
	protected final EObject getTarget() {
		return target;
	}
}
