package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.Test;

/**
 * The clean-source script, report-debug script and solution editors open their files, take an edit and
 * save it into the file.
 */
public class FileEditorsTest {

	@Test
	public void scriptAndSolutionEditorsSaveAnEdit() throws Exception {
		Properties seen = IdeRun.result();
		String[][] editors = { { "clnsrc", "CleanSourceScriptEditor" }, { "rptdsrc", "ReportDebugEditor" }, { "pmc", "SolutionEditor" } };
		for (String[] editor : editors) {
			String key = "file." + editor[0];
			assertEquals(key, null, seen.getProperty(key + ".errors"));
			assertEquals(key, editor[1], seen.getProperty(key + ".class"));
			assertEquals(key, "true", seen.getProperty(key + ".edit"));
			assertEquals(key, "true", seen.getProperty(key + ".saved"));
		}
		assertEquals("2: Overview, History", seen.getProperty("file.pmc.pages"));
		// the solution browser of a dependency's Add lists the solutions as it opens, and all again once the code is cleared
		assertEquals("BRWA1 BRWB1 / BRWA1 / BRWA1 BRWB1", seen.getProperty("file.pmc.browse"));
	}
}
