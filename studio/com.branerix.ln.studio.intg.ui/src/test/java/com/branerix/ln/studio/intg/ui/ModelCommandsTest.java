package com.branerix.ln.studio.intg.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRefDT;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRelationship;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionFactory;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.module.ModuleFactory;
import com.branerix.ln.studio.intg.core.model.module.ModuleRelationship;
import com.branerix.ln.studio.intg.core.model.types.AttributeTypeDT;
import com.branerix.ln.studio.intg.ui.bid.commands.DeleteAttributeCommand;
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

	@Test
	public void attributeDeletedFromGroupComesBackInPlace() {
		BusinessinterfacedefinitionFactory bid = BusinessinterfacedefinitionFactory.eINSTANCE;
		Component order = bid.createComponent();
		Attribute address = bid.createAttribute();
		address.setName("address");
		address.setType(AttributeTypeDT.GROUP_LITERAL);
		Attribute street = bid.createAttribute();
		street.setName("street");
		Attribute city = bid.createAttribute();
		city.setName("city");
		order.getAttribute().add(address);
		order.getAttribute().add(street);
		order.getAttribute().add(city);
		for (Attribute member : new Attribute[] { street, city }) {
			AttributeRelationship entry = bid.createAttributeRelationship();
			AttributeRefDT ref = bid.createAttributeRefDT();
			ref.setIdref(member);
			entry.setAttribute(ref);
			address.getAttributeRelationship().add(entry);
		}

		DeleteAttributeCommand delete = new DeleteAttributeCommand(order, street, address);
		assertTrue(delete.canExecute());
		delete.execute();
		assertEquals(2, order.getAttribute().size());
		assertEquals(1, address.getAttributeRelationship().size());
		assertSame(city, ((AttributeRelationship) address.getAttributeRelationship().get(0)).getReferredAttribute());

		delete.undo();
		assertSame(street, order.getAttribute().get(1));
		assertSame(street, ((AttributeRelationship) address.getAttributeRelationship().get(0)).getReferredAttribute());

		// an attribute is only taken out of a group or of a simple attribute that has its own children
		Attribute complex = bid.createAttribute();
		complex.setType(AttributeTypeDT.COMPLEX_LITERAL);
		assertFalse(new DeleteAttributeCommand(order, city, complex).canExecute());
	}
}
