package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.Test;

/**
 * The Dependent In-Context Models view of a table's model, and of the table itself (the Task Explorer's menu on
 * its .tbl), lists the model of the session whose main table it is, and its actions regenerate that model's library
 * (with its version, built) and check the model and the library in (keys of DependentModelsCheck).
 */
public class DependentModelsTest {

	@Test
	public void viewListsTheSessionModelAndItsActionsWork() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals("done", seen.getProperty("check.DependentModelsCheck"));
		assertEquals("[tdedt002.tabicim [Implementation Model for Table tdedt002] [td [edt [Session Models [tdedt1300m000.sessicim"
				+ " [InContext Model of Dependent session]]]]]]", seen.getProperty("dependent.view"));
		assertEquals("[tdedt002.tbl [Implementation Model for Table tdedt002.tbl] [td [edt [Session Models [tdedt1300m000.sessicim"
				+ " [InContext Model of Dependent session]]]]]]", seen.getProperty("dependent.fromTable"));
		String generate = seen.getProperty("dependent.generate");
		assertTrue(generate, generate.endsWith("result box closed] library in the workspace: true"));
		String library = seen.getProperty("dependent.library");
		assertTrue(library, library.contains("suffix [B61]"));
		String checkin = seen.getProperty("dependent.checkin");
		assertTrue(checkin, checkin.endsWith("model checked out: false, library checked out: false"));
		assertFalse(seen.getProperty("dependent.errors"), seen.getProperty("dependent.errors").contains("Exception"));
	}

	@Test
	public void collapseAllCollapsesTheTree() throws Exception {
		assertEquals("[false]", IdeRun.result().getProperty("dependent.collapsed"));
	}
}
