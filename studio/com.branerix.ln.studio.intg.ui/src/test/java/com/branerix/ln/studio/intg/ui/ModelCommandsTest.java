/*
 * Runs the undoable commands of the module, interface definition, interface implementation and
 * table editors directly on model objects built in memory. Each test builds a small model through
 * the generated factories and the private helpers, calls canExecute, execute, undo and redo, and
 * compares list contents, order, positions and references before and after. Some tests put several
 * commands into a CompoundCommand or run one through a GEF CommandStack, so that several deletions
 * are undone as one step or in the order the stack drives them. The tests share no state.
 */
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
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRelationship;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationFactory;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable;
import com.branerix.ln.studio.intg.core.model.bii.MethodArgumentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.module.ModuleFactory;
import com.branerix.ln.studio.intg.core.model.module.ModuleRelationship;
import com.branerix.ln.studio.intg.core.model.module.Procedure;
import com.branerix.ln.studio.intg.core.model.module.ProcedureArgument;
import com.branerix.ln.studio.intg.core.model.module.ProcedureArgumentRefDT;
import com.branerix.ln.studio.intg.core.model.module.ProcedureRefDT;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.ColumnRefDT;
import com.branerix.ln.studio.intg.core.model.table.Index;
import com.branerix.ln.studio.intg.core.model.table.IndexColumn;
import com.branerix.ln.studio.intg.core.model.table.InteractionPoint;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableFactory;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.table.TableRelationshipColumn;
import com.branerix.ln.studio.intg.core.model.types.AttributeImplTypeDT;
import com.branerix.ln.studio.intg.core.model.types.AttributeTypeDT;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.ui.bid.commands.AddDefaultMethodsCommand;
import com.branerix.ln.studio.intg.ui.bid.commands.DeleteArgumentCommand;
import com.branerix.ln.studio.intg.ui.bid.commands.MoveAttributeCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.CreateUsedAttributeCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.DeleteArgumentImplementationCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.MapArgumentToProcedureCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.MapAttributeToTableCommand;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;
import com.branerix.ln.studio.intg.ui.table.command.AddRelationshipCommand;
import com.branerix.ln.studio.intg.ui.table.command.DeleteColumnAsToColumnToRelation;
import com.branerix.ln.studio.intg.ui.table.command.MoveTableAggregationColumnCommand;
import com.branerix.ln.studio.intg.ui.bid.commands.DeleteAttributeCommand;
import com.branerix.ln.studio.intg.ui.module.commands.AddModuleRelationshipCommand;
import com.branerix.ln.studio.intg.ui.module.commands.DeleteProcedureArgumentCommand;
import com.branerix.ln.studio.intg.ui.module.commands.DeleteProcedureCommand;

import java.util.Arrays;
import java.util.List;

import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.commands.CompoundCommand;
import org.junit.Test;

/**
 * Commands the graphical editors run on the models: adding an element, undo and redo, and the rules
 * that refuse a command.
 */
public class ModelCommandsTest {

	/**
	 * Sets only the name; the relationship test reads that name back as the reference value of the
	 * relationship.
	 */
	private static Module module(String name) {
		Module module = ModuleFactory.eINSTANCE.createModule();
		module.setName(name);
		return module;
	}

	@Test
	public void moduleRelationshipIsAddedUndoneAndRedone() {
		Module orders = module("orders");
		Module customers = module("customers");
		// The command gets its source module first and its target afterwards through a setter; the
		// second test shows that canExecute is false until a target is set.
		AddModuleRelationshipCommand add = new AddModuleRelationshipCommand(orders);
		add.setRelatedModule(customers);

		assertTrue(add.canExecute());
		add.execute();
		assertEquals(1, orders.getModuleRelationship().size());
		ModuleRelationship relationship = (ModuleRelationship) orders.getModuleRelationship().get(0);
		assertSame(customers, relationship.getReferredModule());
		// The relationship keeps both a direct reference to the target module and its name as a
		// value, and the first relationship gets position 1, so positions count from one.
		assertEquals("customers", relationship.getModule().getValue());
		assertEquals(1, relationship.getPosition());

		add.undo();
		assertTrue(orders.getModuleRelationship().isEmpty());
		add.redo();
		// Redo must reinsert the very same relationship object, which is why assertSame is used
		// rather than a check of the contents.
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
		// A second relationship from orders to customers is refused because the first command has
		// already created one.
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
		// Each member gets its own relationship entry in the group, so address holds two entries,
		// street first and city second.
		for (Attribute member : new Attribute[] { street, city }) {
			AttributeRelationship entry = bid.createAttributeRelationship();
			AttributeRefDT ref = bid.createAttributeRefDT();
			ref.setIdref(member);
			entry.setAttribute(ref);
			address.getAttributeRelationship().add(entry);
		}

		// The command receives the owning component, the attribute to delete and its group;
		// execute takes street out of the component's list (3 attributes to 2) and its entry out
		// of the group (2 entries to 1), leaving city.
		DeleteAttributeCommand delete = new DeleteAttributeCommand(order, street, address);
		assertTrue(delete.canExecute());
		delete.execute();
		assertEquals(2, order.getAttribute().size());
		assertEquals(1, address.getAttributeRelationship().size());
		assertSame(city, ((AttributeRelationship) address.getAttributeRelationship().get(0)).getReferredAttribute());

		delete.undo();
		// Undo must put street back at its former index 1 in the component, between address and
		// city, and its entry back at index 0 of the group, ahead of city's.
		assertSame(street, order.getAttribute().get(1));
		assertSame(street, ((AttributeRelationship) address.getAttributeRelationship().get(0)).getReferredAttribute());

		// an attribute is only taken out of a group or of a simple attribute that has its own children
		Attribute complex = bid.createAttribute();
		complex.setType(AttributeTypeDT.COMPLEX_LITERAL);
		assertFalse(new DeleteAttributeCommand(order, city, complex).canExecute());
	}

	@Test
	public void defaultMethodsReplaceSameNamedOnesUndoneAndRedone() {
		BusinessinterfacedefinitionFactory factory = BusinessinterfacedefinitionFactory.eINSTANCE;
		BusinessInterfaceDefinition bid = factory.createBusinessInterfaceDefinition();
		Method custom = method("ship");
		Method oldShow = method("show");
		bid.getMethod().add(custom);
		bid.getMethod().add(oldShow);
		// The defaults hold a new "show" that has the same name as the existing one, and a "list"
		// that is not yet present.
		List<Method> defaults = Arrays.asList(method("show"), method("list"));
		AddDefaultMethodsCommand add = new AddDefaultMethodsCommand(bid, defaults);

		add.execute();
		// After execute the old show is gone, the custom method keeps its place, and both defaults
		// follow it: ship, the new show, list.
		assertEquals(Arrays.asList(custom, defaults.get(0), defaults.get(1)), bid.getMethod());
		add.undo();
		assertTrue(bid.getMethod().contains(custom));
		assertFalse(bid.getMethod().contains(defaults.get(0)));
		assertFalse(bid.getMethod().contains(defaults.get(1)));
		// Undo must restore the exact original list, with the old show object back in second
		// place, not only remove what was added.
		assertEquals(Arrays.asList(custom, oldShow), bid.getMethod());
		add.redo();
		assertEquals(Arrays.asList(custom, defaults.get(0), defaults.get(1)), bid.getMethod());
	}

	private static Method method(String name) {
		Method method = BusinessinterfacedefinitionFactory.eINSTANCE.createMethod();
		method.setName(name);
		return method;
	}

	@Test
	public void argumentsDeletedTogetherComeBackInOrder() {
		Method show = method("show");
		for (String name : new String[] { "a", "b", "c" }) {
			MethodArgument argument = BusinessinterfacedefinitionFactory.eINSTANCE.createMethodArgument();
			argument.setName(name);
			show.getMethodArgument().add(argument);
		}
		// Copies the arguments into a fixed list before any command runs, so the expected order a,
		// b, c is kept while the method's own list changes.
		List<MethodArgument> before = Arrays.asList(show.getMethodArgument().toArray(new MethodArgument[0]));
		// Both deletions go into one CompoundCommand, which executes them in order and undoes them
		// in reverse order, so each argument has to return to its own index.
		CompoundCommand delete = new CompoundCommand();
		delete.add(new DeleteArgumentCommand(show, before.get(0)));
		delete.add(new DeleteArgumentCommand(show, before.get(1)));

		delete.execute();
		// Deleting a and then b leaves only c; undo must give back exactly a, b, c in that order.
		assertEquals(Arrays.asList(before.get(2)), show.getMethodArgument());
		delete.undo();
		assertEquals(before, show.getMethodArgument());
	}

	@Test
	public void identifierMovedToAnotherGroupStaysIdentifierAfterUndo() {
		BusinessinterfacedefinitionFactory bid = BusinessinterfacedefinitionFactory.eINSTANCE;
		Component order = bid.createComponent();
		Attribute key = bid.createAttribute();
		key.setName("key");
		key.setType(AttributeTypeDT.GROUP_LITERAL);
		Attribute other = bid.createAttribute();
		other.setName("other");
		other.setType(AttributeTypeDT.GROUP_LITERAL);
		Attribute number = bid.createAttribute();
		number.setName("key_number");
		// key_number starts as an identifier and as a child of the key group, with both sides of
		// the link set: key holds an entry for it and it holds a parent reference to key.
		number.setIsIdentifier(true);
		order.getAttribute().add(key);
		order.getAttribute().add(other);
		order.getAttribute().add(number);
		AttributeRelationship entry = bid.createAttributeRelationship();
		entry.setName("number");
		AttributeRefDT ref = bid.createAttributeRefDT();
		ref.setIdref(number);
		entry.setAttribute(ref);
		key.getAttributeRelationship().add(entry);
		AttributeRefDT parentRef = bid.createAttributeRefDT();
		parentRef.setIdref(key);
		number.setParentAttribute(parentRef);

		// Only the attribute and its new group are passed; after execute the parent reference
		// points to other, and undo must point it back to key while the identifier flag stays
		// true.
		MoveAttributeCommand move = new MoveAttributeCommand(number, null, other, null);
		move.execute();
		assertSame(other, number.getReferredParentAttribute());
		move.undo();
		assertSame(key, number.getReferredParentAttribute());
		assertTrue(number.isIsIdentifier());
	}

	@Test
	public void tableAggregationIsAddedToTableAndDiagramUndoneAndRedone() {
		Table orders = table("orders", "id");
		Table lines = table("lines", "order_id");
		Diagram diagram = new Diagram();
		diagram.add(orders);
		// Passing true gives an aggregation, as the type assertion after execute shows; the
		// diagram is the one that receives the relationship and the target table.
		AddRelationshipCommand add = new AddRelationshipCommand(orders, true, diagram);
		add.setToTable(lines);
		add.setRelationshipName("orderLines");
		add.setFromColumnList(orders.getColumn());
		// With only the from columns set the command is not executable; both column lists are
		// needed before canExecute becomes true.
		assertFalse(add.canExecute());
		add.setToColumnList(lines.getColumn());
		assertTrue(add.canExecute());

		add.execute();
		TableRelationship relation = orders.getTableRelationship().get(0);
		assertEquals(RelationshipTypeDT.AGGREGATION_LITERAL, relation.getType());
		assertSame(lines, relation.getToTable().getIdref());
		// The columns are paired by index into one relationship column with both sides set:
		// orders' id as from, lines' order_id as to.
		TableRelationshipColumn pair = relation.getTableRelationshipColumn().get(0);
		assertSame(orders.getColumn().get(0), pair.getFrom().getIdref());
		assertSame(lines.getColumn().get(0), pair.getTo().getIdref());
		// The diagram held only orders before; execute adds the relationship and lines to it, and
		// undo takes lines out again.
		assertTrue(diagram.contains(relation));
		assertTrue(diagram.contains(lines));

		add.undo();
		assertTrue(orders.getTableRelationship().isEmpty());
		assertFalse(diagram.contains(lines));
		add.redo();
		assertSame(relation, orders.getTableRelationship().get(0));
		assertTrue(diagram.contains(lines));
	}

	@Test
	public void tableRelationshipWithTooFewColumnsOnTheOtherSideIsRefused() {
		Table orders = table("orders", "id");
		Column year = TableFactory.eINSTANCE.createColumn();
		year.setName("year");
		orders.getColumn().add(year);
		// orders now has two columns, id and year, while lines has one, order_id.
		Table lines = table("lines", "order_id");
		// an aggregation pairs each from column with a to column, an association each to column with a from column
		AddRelationshipCommand aggregation = new AddRelationshipCommand(orders, true, new Diagram());
		aggregation.setToTable(lines);
		aggregation.setRelationshipName("orderLines");
		aggregation.setFromColumnList(orders.getColumn());
		aggregation.setToColumnList(lines.getColumn());
		// Two from columns meet one to column, so year has no partner and the aggregation is
		// refused.
		assertFalse(aggregation.canExecute());
		AddRelationshipCommand association = new AddRelationshipCommand(lines, false, new Diagram());
		association.setToTable(orders);
		association.setRelationshipName("order");
		association.setFromColumnList(lines.getColumn());
		association.setToColumnList(orders.getColumn());
		// As an association lines offers one from column against two to columns of orders, so it
		// is refused; cutting the to list down to id alone makes the counts equal and canExecute
		// true.
		assertFalse(association.canExecute());
		association.setToColumnList(orders.getColumn().subList(0, 1));
		assertTrue(association.canExecute());
	}

	@Test
	public void relationshipColumnsOfADeletedToColumnAllComeBackOnUndo() {
		Table orders = table("orders", "id");
		Column id = orders.getColumn().get(0);
		Column other = TableFactory.eINSTANCE.createColumn();
		TableRelationship relation = TableFactory.eINSTANCE.createTableRelationship();
		// The relation holds id, other, id as to columns with no from side, so the command has to
		// remove two entries, the first and the last, and keep the middle one.
		relation.getTableRelationshipColumn().add(relationshipColumn(null, id));
		relation.getTableRelationshipColumn().add(relationshipColumn(null, other));
		relation.getTableRelationshipColumn().add(relationshipColumn(null, id));
		List<TableRelationshipColumn> before = Arrays.asList(relation.getTableRelationshipColumn().toArray(new TableRelationshipColumn[0]));

		// The command runs through a CommandStack, so execute, undo and redo are driven the way
		// the editor's stack drives them.
		CommandStack stack = new CommandStack();
		stack.execute(new DeleteColumnAsToColumnToRelation(id, relation));
		assertEquals(Arrays.asList(before.get(1)), relation.getTableRelationshipColumn());
		stack.undo();
		assertEquals(3, relation.getTableRelationshipColumn().size());
		// After undo only the count and the membership are checked, not the order, so the test
		// accepts the restored entries at any position.
		assertTrue(relation.getTableRelationshipColumn().containsAll(before));
		stack.redo();
		assertEquals(Arrays.asList(before.get(1)), relation.getTableRelationshipColumn());
	}

	@Test
	public void aggregationWithColumnsOutsideTheMovedIndexIsLeftAlone() {
		Table orders = table("orders", "id");
		Column year = TableFactory.eINSTANCE.createColumn();
		orders.getColumn().add(year);
		Index index = TableFactory.eINSTANCE.createIndex();
		// The index covers both columns of orders, id and year, so it has two index columns.
		for (Column column : orders.getColumn()) {
			IndexColumn indexColumn = TableFactory.eINSTANCE.createIndexColumn();
			indexColumn.setColumn(ref(column));
			index.getIndexColumn().add(indexColumn);
		}
		// an aggregation of another table with as many columns as the index
		Table customers = table("customers", "number");
		customers.getColumn().add(TableFactory.eINSTANCE.createColumn());
		TableRelationship unrelated = TableFactory.eINSTANCE.createTableRelationship();
		unrelated.setType(RelationshipTypeDT.AGGREGATION_LITERAL);
		// The aggregation gets two from-only entries pointing to customers' columns: as many as
		// the index has columns, but none of them in the index, so the move command is expected to
		// refuse.
		for (Column column : customers.getColumn()) {
			unrelated.getTableRelationshipColumn().add(relationshipColumn(column, null));
		}

		assertFalse(new MoveTableAggregationColumnCommand(unrelated, index).canExecute());
	}

	/**
	 * Either side may be null, and that side of the relationship column then stays unset; the
	 * tests use this to build entries with only a from or only a to side.
	 */
	private static TableRelationshipColumn relationshipColumn(Column from, Column to) {
		TableRelationshipColumn relColumn = TableFactory.eINSTANCE.createTableRelationshipColumn();
		if (from != null) {
			relColumn.setFrom(ref(from));
		}
		if (to != null) {
			relColumn.setTo(ref(to));
		}
		return relColumn;
	}

	/**
	 * Sets only the referenced column and not a name value, unlike Util's add methods, which also
	 * copy the column name.
	 */
	private static ColumnRefDT ref(Column column) {
		ColumnRefDT ref = TableFactory.eINSTANCE.createColumnRefDT();
		ref.setIdref(column);
		return ref;
	}

	/**
	 * The table gets exactly one named column, so getColumn().get(0) is that column in every test
	 * that uses this helper.
	 */
	private static Table table(String name, String column) {
		Table table = TableFactory.eINSTANCE.createTable();
		table.setName(name);
		Column col = TableFactory.eINSTANCE.createColumn();
		col.setName(column);
		table.getColumn().add(col);
		return table;
	}

	@Test
	public void usedAttributeInsertedFirstShiftsTheOthersAndBack() {
		BusinessinterfaceimplementationFactory bii = BusinessinterfaceimplementationFactory.eINSTANCE;
		AttributeImplementation parent = bii.createAttributeImplementation();
		// Two existing used attributes get positions 1 and 2, counted from one.
		for (int position = 1; position <= 2; position++) {
			AttributeImplementationRelationship used = bii.createAttributeImplementationRelationship();
			used.setPosition(position);
			parent.getAttributeImplementationRelationship().add(used);
		}
		ComponentImplementation compImpl = bii.createComponentImplementation();
		AttributeImplementation referenced = bii.createAttributeImplementation();
		compImpl.getAttributeImplementation().add(referenced);

		CreateUsedAttributeCommand create = new CreateUsedAttributeCommand();
		create.setParentAttrImpl(parent);
		create.setReferencedAttrImpl(referenced);
		// Position 1 places the new entry before both old ones: it is appended at list index 2 but
		// gets position 1, while the old entries move from 1 and 2 to 2 and 3, so the positions
		// and not the list order hold the sequence.
		create.setPosition(1);
		assertTrue(create.canExecute());
		create.execute();
		assertEquals(3, parent.getAttributeImplementationRelationship().size());
		AttributeImplementationRelationship added = parent.getAttributeImplementationRelationship().get(2);
		assertSame(referenced, added.getAttributeImplementation().getIdref());
		assertEquals(1, added.getPosition());
		assertEquals(2, parent.getAttributeImplementationRelationship().get(0).getPosition());
		assertEquals(3, parent.getAttributeImplementationRelationship().get(1).getPosition());

		// Undo removes the added entry and moves the two old positions back from 2 and 3 to 1 and
		// 2.
		create.undo();
		assertEquals(2, parent.getAttributeImplementationRelationship().size());
		assertEquals(1, parent.getAttributeImplementationRelationship().get(0).getPosition());
		assertEquals(2, parent.getAttributeImplementationRelationship().get(1).getPosition());
	}

	@Test
	public void argumentImplementationsDeletedTogetherComeBackInOrder() {
		MethodImplementation method = BusinessinterfaceimplementationFactory.eINSTANCE.createMethodImplementation();
		// The helper adds each new implementation to the method, so the three arguments are
		// already in its list in creation order.
		List<MethodArgumentImplementation> args = Arrays.asList(argument(method), argument(method), argument(method));
		CompoundCommand delete = new CompoundCommand();
		delete.add(new DeleteArgumentImplementationCommand(args.get(0)));
		delete.add(new DeleteArgumentImplementationCommand(args.get(1)));

		delete.execute();
		assertEquals(Arrays.asList(args.get(2)), method.getMethodArgumentImplementation());
		delete.undo();
		assertEquals(args, method.getMethodArgumentImplementation());
		// The middle argument is expected at position 2 after undo, although the helper never sets
		// a position.
		assertEquals(2, args.get(1).getPosition());
	}

	private static MethodArgumentImplementation argument(MethodImplementation method) {
		MethodArgumentImplementation arg = BusinessinterfaceimplementationFactory.eINSTANCE.createMethodArgumentImplementation();
		method.getMethodArgumentImplementation().add(arg);
		return arg;
	}

	@Test
	public void procedureAndArgumentDeletedComeBackInPlace() {
		Module orders = module("orders");
		// After the loop procedure holds the last of the three procedures created, and its two
		// arguments are the ones the second command deletes from.
		Procedure procedure = null;
		for (int i = 0; i < 3; i++) {
			procedure = ModuleFactory.eINSTANCE.createProcedure();
			procedure.getProcedureArgument().add(ModuleFactory.eINSTANCE.createProcedureArgument());
			procedure.getProcedureArgument().add(ModuleFactory.eINSTANCE.createProcedureArgument());
			orders.getProcedure().add(procedure);
		}
		List<Procedure> procedures = Arrays.asList(orders.getProcedure().toArray(new Procedure[0]));
		List<ProcedureArgument> arguments = Arrays.asList(procedure.getProcedureArgument().toArray(new ProcedureArgument[0]));

		// The first procedure is deleted from index 0, so undo has to put it back at the front and
		// not at the end.
		DeleteProcedureCommand deleteProcedure = new DeleteProcedureCommand(orders, procedures.get(0));
		deleteProcedure.execute();
		deleteProcedure.undo();
		assertEquals(procedures, orders.getProcedure());
		DeleteProcedureArgumentCommand deleteArgument = new DeleteProcedureArgumentCommand(procedure, arguments.get(0));
		deleteArgument.execute();
		deleteArgument.undo();
		assertEquals(arguments, procedure.getProcedureArgument());
	}

	@Test
	public void argumentDeletedFromTheMiddleLeavesNoGapInPositions() {
		Procedure procedure = ModuleFactory.eINSTANCE.createProcedure();
		// Positions 1 to 3 are set explicitly so that the renumbering after the deletion can be
		// observed.
		for (int i = 1; i <= 3; i++) {
			ProcedureArgument argument = ModuleFactory.eINSTANCE.createProcedureArgument();
			argument.setPosition(i);
			procedure.getProcedureArgument().add(argument);
		}
		ProcedureArgument last = procedure.getProcedureArgument().get(2);
		DeleteProcedureArgumentCommand delete = new DeleteProcedureArgumentCommand(procedure, procedure.getProcedureArgument().get(1));

		delete.execute();
		// Deleting the argument at position 2 moves the last one from 3 down to 2, leaving
		// positions 1 and 2 without a gap; undo moves it back to 3.
		assertEquals(2, last.getPosition());
		delete.undo();
		assertEquals(3, last.getPosition());
	}

	@Test
	public void remappedArgumentGetsItsMappingBackOnUndo() {
		Procedure procedure = ModuleFactory.eINSTANCE.createProcedure();
		ProcedureArgument first = ModuleFactory.eINSTANCE.createProcedureArgument();
		ProcedureArgument second = ModuleFactory.eINSTANCE.createProcedureArgument();
		procedure.getProcedureArgument().add(first);
		procedure.getProcedureArgument().add(second);
		MethodImplementation method = BusinessinterfaceimplementationFactory.eINSTANCE.createMethodImplementation();
		ProcedureRefDT procRef = ModuleFactory.eINSTANCE.createProcedureRefDT();
		procRef.setIdref(procedure);
		// The method implementation refers to the procedure that owns both arguments, and arg
		// starts mapped to first.
		method.setProcedure(procRef);
		MethodArgumentImplementation arg = argument(method);
		ProcedureArgumentRefDT firstRef = ModuleFactory.eINSTANCE.createProcedureArgumentRefDT();
		firstRef.setIdref(first);
		arg.setProcedureArgument(firstRef);

		MapArgumentToProcedureCommand map = new MapArgumentToProcedureCommand();
		map.setMethArgImpl(arg);
		map.setProcedureArgument(second);
		// The new target second belongs to the same procedure as the current mapping; undo must
		// point the reference back at first.
		assertTrue(map.canExecute());
		map.execute();
		assertSame(second, arg.getProcedureArgument().getIdref());
		map.undo();
		assertSame(first, arg.getProcedureArgument().getIdref());
	}

	@Test
	public void calculatedAttributeMappedToAnInteractionPointGetsItsHookAndTypeBackOnUndo() {
		BusinessinterfaceimplementationFactory bii = BusinessinterfaceimplementationFactory.eINSTANCE;
		ComponentImplementation compImpl = bii.createComponentImplementation();
		ComponentImplementationTable mapping = bii.createComponentImplementationTable();
		compImpl.getComponentImplementationTable().add(mapping);
		AttributeImplementation attrImpl = bii.createAttributeImplementation();
		attrImpl.setType(AttributeImplTypeDT.CALCULATED_LITERAL);
		attrImpl.setOnGetHookExpression("total = price * quantity");
		compImpl.getAttributeImplementation().add(attrImpl);
		InteractionPoint point = TableFactory.eINSTANCE.createInteractionPoint();
		// The interaction point is placed in an orders table created inline, so it has a table as
		// its container.
		table("orders", "id").getInteractionPoint().add(point);

		MapAttributeToTableCommand map = new MapAttributeToTableCommand();
		map.setAttrImpl(attrImpl);
		map.setComponentImplementationTable(mapping);
		map.setInteractionPoint(point);
		// After execute the calculated attribute has lost its get hook expression; undo must bring
		// back both the expression text and the CALCULATED type.
		map.execute();
		assertEquals(null, attrImpl.getOnGetHookExpression());
		map.undo();
		assertEquals("total = price * quantity", attrImpl.getOnGetHookExpression());
		assertSame(AttributeImplTypeDT.CALCULATED_LITERAL, attrImpl.getType());
	}
}
