/*
 * Compound command that sets the hidden flag of one component or one attribute, and of what hangs
 * below it, to the value a subclass supplies through getNewHiddenValue. The child SetCommands are
 * built inside execute. Some are built directly and others by a SetIsHiddenCommand helper that is
 * handed this compound to add to. super.execute then runs them in order.
 */
package com.branerix.ln.studio.intg.ui.bid.commands;

import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bid.util.BIDUtil;
import com.branerix.ln.studio.intg.core.model.types.AttributeTypeDT;
import com.branerix.ln.studio.intg.ui.core.commands.SetCommand;

import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.commands.CompoundCommand;

public abstract class AbstractHideCommand extends CompoundCommand {
	private Attribute attribute;
	private Component component;
	private SetIsHiddenCommand setCommand = new SetIsHiddenCommand(
			""); //$NON-NLS-1$
	/**
	 * Filled only by the attribute constructor and read only in the group-attribute branch.
	 */
	private List<Relationship> anchoredRels = null;

	protected AbstractHideCommand(Attribute attribute) {
		this.attribute = attribute;
		// anchored Components make sure that they are also hidden (e.g. group
		// with anchored components)
		anchoredRels = BIDUtil
				.getAnchoredComponentsInAttributeGroupIncludingChildren(attribute);
	}

	protected AbstractHideCommand(Component component) {
		this.component = component;
	}

	@Override
	public boolean canExecute() {
		// Children are only added during execute, so they cannot be checked beforehand and running
		// is always allowed.
		return true;
	}

	@Override
	public boolean canUndo() {
		return true;
	}

	@Override
	public void execute() {
		if (component != null) {
			add(new SetCommand(
					component,
					BusinessinterfacedefinitionPackage.Literals.COMPONENT__IS_HIDDEN,
					getNewHiddenValue()));
			setCommand.setTargetObject(component);
			setCommand.setHiddenValueComponentChildren(getNewHiddenValue(),
					component, this);
		} else if (attribute != null) {
			add(new SetCommand(
					attribute,
					BusinessinterfacedefinitionPackage.Literals.ATTRIBUTE__IS_HIDDEN,
					getNewHiddenValue()));
			setCommand.setTargetObject(attribute);
			setCommand.setHiddenValueAttributeChildren(getNewHiddenValue(),
					attribute, this);
			// For a group, the components anchored in it or its children are hidden or shown too,
			// along with their own children.
			if (attribute.getType().equals(AttributeTypeDT.GROUP_LITERAL)) {
				// hide all anchor rels from these components
				Iterator<Relationship> iter = anchoredRels.iterator();
				while (iter.hasNext()) {
					Relationship rel = iter.next();
					SetCommand setCommand = new SetCommand(rel.getComponent(),
							BusinessinterfacedefinitionPackage.Literals.COMPONENT__IS_HIDDEN,
							new Boolean(getNewHiddenValue()));
					add(setCommand);

					// set children to hidden as well
					this.setCommand.setHiddenValueComponentChildren(
							getNewHiddenValue(), rel.getComponent(), this);
				}
			}

		}

		// Runs for both component and attribute targets, after the commands above and before
		// super.execute runs the batch.
		setCommand.unhideParents(getNewHiddenValue(), this);

		super.execute();
	}

	protected abstract boolean getNewHiddenValue();
}
