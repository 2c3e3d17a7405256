package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.Test;

/**
 * Context help (F1, Show Context Help) and Help Contents show the studio's help; the trusted
 * application interface lists the stand-in's initial libraries and the library ComponentEditorsCheck made in the
 * project ProjectServerCheck made and DevelopCheck opened an activity of (run those before HelpCheck, as the full run
 * does).
 */
public class HelpTest {

	@Test
	public void contextHelpAndHelpContentsShowTheStudiosHelp() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals("done", seen.getProperty("check.HelpCheck"));
		assertTrue(seen.getProperty("help.context.apps"), seen.getProperty("help.context.apps").startsWith("Help for the Administrator View."));
		assertTrue(seen.getProperty("help.context.common"), seen.getProperty("help.context.common").startsWith("Help for the Project Server View."));
		// the help window opens in a web browser: where the machine has none (as CI's), the workbench tells so
		assertTrue(seen.getProperty("help.dialogs"), seen.getProperty("help.dialogs").matches("(Problems Opening Link: Unable to open web browser.*)?"));
		assertEquals("Help -", seen.getProperty("help.window"));
		assertTrue(seen.getProperty("help.tocs"), seen.getProperty("help.tocs").matches(".*Trusted Application Interface \\| 4GL Programming Guide"));
		// the stand-in's initial libraries (package tc) and those other checks made (packages td, tc) are listed too
		assertTrue(seen.getProperty("help.trusted"), seen.getProperty("help.trusted").matches("uiproj > \\[tc > \\[.*\\(tccomdll0001\\) > \\[com.double\\].*\\], td > \\[.*Edit library \\(tdedtdll0001\\) > \\[edt.one\\].*"));
		assertEquals("Standard functions", seen.getProperty("help.search"));
		// with two software projects, each link of the TOC (projects, packages, libraries) serves its own page
		assertTrue(seen.getProperty("help.links"), seen.getProperty("help.links").matches("([3-9]|\\d\\d+) links, wrong: \\[\\]"));
	}
}
