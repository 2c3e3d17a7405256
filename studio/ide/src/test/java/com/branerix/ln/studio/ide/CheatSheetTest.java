/*
 * Reads the properties an IDE run recorded through IdeRun.result() and checks that CheatSheetCheck
 * finished, the cheat sheets it listed, and the wizard page each sheet's steps opened.
 */
package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.Test;

/** The studio's cheat sheets, opened from Help > Cheat Sheets..., open their wizards step by step. */
public class CheatSheetTest {

	@Test
	public void cheatSheetStepsOpenTheirWizards() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals("done", seen.getProperty("check.CheatSheetCheck"));
		// Compared as one exact string joined with " | ", so a change in the order or the number
		// of sheets fails the test.
		assertEquals("Create an Integration Project | Import from the Server", seen.getProperty("cheatsheet.list"));
		assertEquals("New Project (basicNewProjectPage)", seen.getProperty("cheatsheet.project"));
		assertEquals("Import from the Runtime Repository (BORImporterPage) | Import from the Runtime Repository (TableImporterPage)"
				+ " | Import from the Runtime Repository (ModuleImporterPage)", seen.getProperty("cheatsheet.import"));
	}
}
