/*
 * A GEF command that removes one relationship from a module and renumbers the remaining ones so
 * that their positions run 1..n in list order. Undo puts the relationship back at the index given
 * by its stored position and renumbers again.
 */
package com.branerix.ln.studio.intg.ui.module.commands;

import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.module.ModuleRelationship;

import org.eclipse.emf.common.util.EList;
import org.eclipse.gef.commands.Command;

/**
 * Command that can remove a module relationship.
 * 
 * 
 */
public class DeleteModuleRelationshipCommand extends Command {

	private Module module;
	private ModuleRelationship moduleRelationship;

	/**
	 * Constructor.
	 * 
	 */
	public DeleteModuleRelationshipCommand(Module module, ModuleRelationship procedure) {
		this.module = module;
		moduleRelationship = procedure;
	}

	@Override
	public void execute() {
		EList<ModuleRelationship> list = module.getModuleRelationship();
		list.remove(moduleRelationship);

		ModuleRelationship rel;
		// After removing position 2 from [1,2,3], the former 3 sits at index 1 and is set to 2.
		for (int i = 0; i < list.size(); i++) {
			rel = list.get(i);
			if (rel.getPosition() != i + 1) {
				rel.setPosition(i + 1);
			}
		}
	}

	@Override
	public void undo() {
		EList<ModuleRelationship> list = module.getModuleRelationship();
		// The removed relationship keeps its old position. For example, position 2 with two
		// entries left is inserted at index 1. Position 3 with two entries left is simply
		// appended, and nothing is renumbered.
		if (list.size() >= moduleRelationship.getPosition()) {
			// The stored position is a long and is turned into a zero-based int index.
			list.add(new Long(moduleRelationship.getPosition()).intValue() - 1, moduleRelationship);

			ModuleRelationship rel;
			for (int i = 0; i < list.size(); i++) {
				rel = list.get(i);
				if (rel.getPosition() != i + 1) {
					rel.setPosition(i + 1);
				}
			}

		}
		else {
			list.add(moduleRelationship);
		}
	}

}
