/*
 * Checks the keys a session-form run recorded in IdeRun.result(): form commands and fields added,
 * saved and removed, the page order with Satellite Sessions, copied satellites and pasted text
 * fields. Each test reads its own keys but checks the errors key of its group.
 */
package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.Test;

/**
 * The session editor's Form Commands page adds a command through its wizard (generating the function into the
 * script) and removes it; its Form Definition page adds a group and a field; each saved into the file.
 */
public class SessionFormTest {

	@Test
	public void formCommandAndFormFieldAddedAndSaved() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals(null, seen.getProperty("form.errors"));
		// Only the beginning of the dialog text is fixed, so later dialogs may follow in the
		// value.
		assertTrue(seen.getProperty("form.dialogs"), seen.getProperty("form.dialogs").startsWith("Generate function code"));
		assertEquals("edt.cmd", seen.getProperty("form.commands"));
		assertEquals("true", seen.getProperty("form.commandSaved"));
		assertEquals("true", seen.getProperty("form.script"));
		// Two separate checks, one for the group and one for the field, each recorded true.
		assertEquals("true, true", seen.getProperty("form.fieldsSaved"));
		assertEquals("true", seen.getProperty("form.commandRemoved"));
	}

	@Test
	public void satellitesPageAddedAfterFormCommands() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals(null, seen.getProperty("form.satelliteErrors"));
		// The count comes first, then the tab labels with "&" before each mnemonic letter;
		// Sate&llite Sessions must sit right after Form Co&mmands.
		assertEquals("8: O&verview, &Script, S&ource, User &Interface, &Form Definition, Form Co&mmands, Sate&llite Sessions, Doc&umentation",
				seen.getProperty("form.satellitePages"));
	}

	@Test
	public void copiedSatelliteKeepsItsFieldMappings() throws Exception {
		Properties seen = IdeRun.result();
		// Shares form.satelliteErrors with the page-order test, so an error there fails both.
		assertEquals(null, seen.getProperty("form.satelliteErrors"));
		assertEquals("1", seen.getProperty("form.satelliteMappings"));
	}

	@Test
	public void pastedTextFieldTakesTheNextPosition() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals(null, seen.getProperty("form.textFieldErrors"));
		// The field already present keeps position 1 and the pasted one gets 2.
		assertEquals("1, 2", seen.getProperty("form.textFieldPositions"));
	}

	@Test
	public void textFieldRowCopiedWhereTheSavedSessionHasNone() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals(null, seen.getProperty("form.textFieldErrors"));
		assertEquals("true", seen.getProperty("form.textFieldCopied"));
	}
}
