package com.branerix.ln.studio.intg.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.module.ModuleFactory;
import com.branerix.ln.studio.intg.core.model.module.ModuleRelationship;
import com.branerix.ln.studio.intg.ui.module.commands.AddModuleRelationshipCommand;

import org.junit.Test;

/**
 * Commands the graphical editors run on the models: adding an element, undo and redo, and the rules
 * that refuse a command.
 */
public class ModelCommandsTest {

	private static Module module(String name) {
		Module module = ModuleFactory.eINSTANCE.createModule();
		module.setName(name);
		return module;
	}

	@Test
	public void moduleRelationshipIsAddedUndoneAndRedone() {
		Module orders = module("orders");
		Module customers = module("customers");
		AddModuleRelationshipCommand add = new AddModuleRelationshipCommand(orders);
		add.setRelatedModule(customers);

		assertTrue(add.canExecute());
		add.execute();
		assertEquals(1, orders.getModuleRelationship().size());
		ModuleRelationship relationship = (ModuleRelationship) orders.getModuleRelationship().get(0);
		assertSame(customers, relationship.getReferredModule());
		assertEquals("customers", relationship.getModule().getValue());
		assertEquals(1, relationship.getPosition());

		add.undo();
		assertTrue(orders.getModuleRelationship().isEmpty());
		add.redo();
		assertSame(relationship, orders.getModuleRelationship().get(0));
	}

	@Test
	public void moduleIsNotRelatedTwice() {
		Module orders = module("orders");
		Module customers = module("customers");
		AddModuleRelationshipCommand first = new AddModuleRelationshipCommand(orders);
		first.setRelatedModule(customers);
		first.execute();

		AddModuleRelationshipCommand second = new AddModuleRelationshipCommand(orders);
		second.setRelatedModule(customers);
		assertFalse(second.canExecute());
		// without a module to relate to, as the editor creates it before asking for one
		assertFalse(new AddModuleRelationshipCommand(orders).canExecute());
	}
}
