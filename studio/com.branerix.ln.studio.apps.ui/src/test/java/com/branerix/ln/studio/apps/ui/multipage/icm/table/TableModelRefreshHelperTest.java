/*
 * Builds a table model in memory with the EMF factory: table tdtst001 references tdtst002 and
 * holds one context message from tdtst002, marked as manually changed. The helper is then run
 * without a project.
 */
package com.branerix.ln.studio.apps.ui.multipage.icm.table;

import static org.junit.Assert.assertFalse;

import com.branerix.ln.studio.apps.core.model.additional.AdditionalFactory;
import com.branerix.ln.studio.apps.core.model.additional.ContextMessageType;
import com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType;
import com.branerix.ln.studio.apps.core.model.additional.TableType;

import org.junit.Test;

/** The inherited context messages of a table model, refreshed from the models of the tables it references. */
public class TableModelRefreshHelperTest {

	@Test
	public void messagesOfAReferencedTableThatCannotBeLoadedAreKept() {
		// Each container (referenced tables, context messages, reference path) is created and set
		// before its list or fields are used.
		AdditionalFactory factory = AdditionalFactory.eINSTANCE;
		TableType table = factory.createTableType();
		table.setName("tdtst001");
		table.setReferencedTables(factory.createReferencedTablesType());
		ReferencedTableType referenced = factory.createReferencedTableType();
		referenced.setName("tdtst002");
		table.getReferencedTables().getReferencedTable().add(referenced);
		table.setContextMessages(factory.createContextMessagesType());
		ContextMessageType message = factory.createContextMessageType();
		message.setMessageId("tdtsts0001");
		message.setTable("tdtst002");
		// The message is tied to tdtst002 both by its table and by its reference path.
		message.setManuallyChanged(true);
		message.setReferencePath(factory.createReferencePathType());
		message.getReferencePath().setReferencedTable("tdtst002");
		table.getContextMessages().getContextMessage().add(message);

		// without a project no runtime can be made to load tdtst002's model
		TableModelRefreshHelper helper = new TableModelRefreshHelper(table, null);
		// analyze runs first; refreshNeeded reports on what it found. The expectation is that a
		// referenced model that cannot be loaded triggers no refresh, so the message is left as it
		// is.
		helper.analyze();
		assertFalse(helper.refreshNeeded());
	}
}
