/*
 * A GEF command that links one module to another by appending a new relationship entry to the
 * parent module's relationship list. The parent comes from the constructor or setParentComponent,
 * and the target comes from setRelatedModule; canExecute allows a run only once both are set.
 * execute builds the relationship and its reference. The created object is kept in a field so that
 * undo removes, and redo re-adds, that same instance.
 */
package com.branerix.ln.studio.intg.ui.module.commands;

import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.module.ModuleFactory;
import com.branerix.ln.studio.intg.core.model.module.ModuleRelationship;

import java.util.Iterator;

import org.eclipse.gef.commands.Command;

/**
 * Command that can add a {@link ModuleRelationship} to a module.
 * 
 * 
 */
public class AddModuleRelationshipCommand extends Command {

	private Module parent;
	private ModuleRelationship moduleRelationship;
	private Module relatedModule;

	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            the {@link Module} that gets the relationship
	 */
	public AddModuleRelationshipCommand(Module parent) {
		this.parent = parent;
	}

	/** Sets the {@link Module} the new relationship refers to. */
	public void setRelatedModule(Module relatedModule) {
		this.relatedModule = relatedModule;
	}

	public void setParentComponent(Module parent) {
		this.parent = parent;
	}

	@Override
	public boolean canExecute() {
		// Refuses when either module is missing, or when the parent already has a relationship
		// whose referred module equals the target, so a duplicate link is rejected.
		if (parent != null && relatedModule != null) {
			Iterator<ModuleRelationship> iter = parent.getModuleRelationship().iterator();
			while (iter.hasNext()) {
				ModuleRelationship rel = iter.next();
				if (((Object) rel.getReferredModule()).equals(relatedModule)) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public void execute() {
		moduleRelationship = ModuleFactory.eINSTANCE.createModuleRelationship();
		moduleRelationship.setModule(ModuleFactory.eINSTANCE.createModuleRefDT());
		// Positions are one-based: with two existing relationships, the new one gets position 3.
		moduleRelationship.setPosition(parent.getModuleRelationship().size() + 1);
		moduleRelationship.getModule().setIdref(relatedModule);
		// The reference holds both the target module object and its name as text.
		moduleRelationship.getModule().setValue(relatedModule.getName());
		parent.getModuleRelationship().add(moduleRelationship);
	}

	@Override
	public void undo() {
		parent.getModuleRelationship().remove(moduleRelationship);
	}

	@Override
	public void redo() {
		parent.getModuleRelationship().add(moduleRelationship);
	}

}
