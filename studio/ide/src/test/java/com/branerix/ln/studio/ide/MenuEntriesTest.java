package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.Test;

/**
 * The menu editor's Overview page takes a session entry (its description from the session), saved; a query entry
 * naming an unknown query is a problem.
 */
public class MenuEntriesTest {

	@Test
	public void sessionEntryAddedAndSaved() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals(null, seen.getProperty("menu.errors"));
		assertEquals("Menu, Query, Session, Shell Program", seen.getProperty("menu.types"));
		assertEquals("Session | tdedt1100m000 | Edit session", seen.getProperty("menu.entry"));
		assertEquals("true", seen.getProperty("menu.saved"));
		assertEquals("Query tdedtq999 does not exist.", seen.getProperty("menu.query"));
	}
}
