package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.Test;

/**
 * On the table editor's Fields page a field is added, refused with the code's message when its name is empty,
 * given a domain through Browse, moved up and saved; then deleted and saved. On the Indices page an index is added
 * and given a field, and another index is saved before it has one; on the Overview page the update reference
 * message is typed, saved. Opened again, the Fields grid shows the label saving made for the field, named
 * table.field.
 */
public class TableFieldsTest {

	@Test
	public void fieldAddedMovedGivenADomainAndDeleted() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals(null, seen.getProperty("fields.errors"));
		assertEquals("item, edtcode", seen.getProperty("fields.added"));
		assertEquals("Invalid field name , Field name should start with a lowercase character.", seen.getProperty("fields.emptyName"));
		assertEquals("edtcode, item", seen.getProperty("fields.moved"));
		assertEquals("edtcode:tdedt.item, item:tdedt.item", seen.getProperty("fields.saved"));
		assertEquals("item:tdedt.item", seen.getProperty("fields.deleted"));
		assertEquals("1:item, 2:item, 3:", seen.getProperty("indices.saved"));
		assertEquals("true", seen.getProperty("overview.saved"));
		assertEquals("item:tdedt001.item", seen.getProperty("fields.labels"));
	}

	@Test
	public void tableFieldsViewFiltersATableThatRefersToItself() throws Exception {
		assertEquals("[tdedt004 [item, parent [tdedt004 [item]]]] | [tdedt004 [parent [tdedt004 [parent [tdedt004 []]]]]]",
				IdeRun.result().getProperty("tableview.filtered"));
	}
}
