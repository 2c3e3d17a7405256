package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.Test;

/**
 * Each component editor opens its component file with its pages, takes a keyed edit on one page (dirty)
 * and saves it into the file, with nothing logged; the Documentation and script pages, the session's and the table's
 * Script page (compile flags; the table's with its DAL), the report's Layouts page and the BFlow General page's comment take an edit too.
 */
public class ComponentEditorsTest {

	@Test
	public void editorsOpenWithTheirPagesAndSaveAnEdit() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals("done", seen.getProperty("check.ComponentEditorsCheck"));
		String[][] pages = { { "dmn", "2: O&verview, Doc&umentation" }, { "tbl", "6: O&verview, Fie&lds, Ind&ices, &Script, S&ource, Doc&umentation" },
				{ "ses", "7: O&verview, &Script, S&ource, User &Interface, &Form Definition, Form Co&mmands, Doc&umentation" },
				{ "rpt", "4: O&verview, &Input Fields, &Layouts, Doc&umentation" }, { "lib", "3: O&verview, S&ource, Doc&umentation" },
				{ "fnc", "3: O&verview, S&ource, Doc&umentation" }, { "mnu", "3: O&verview, &Preview, Doc&umentation" },
				{ "lbl", "2: O&verview, Doc&umentation" }, { "msg", "1: O&verview" }, { "qst", "1: O&verview" }, { "add", "1: O&verview" },
				{ "bus", "1: O&verview" }, { "bflow", "4: General, Variables, Actions, XML" } };
		for (String[] editor : pages) {
			String ext = editor[0];
			assertEquals(ext, "", seen.getProperty("editor." + ext + ".errors"));
			assertEquals(ext, editor[1], seen.getProperty("editor." + ext + ".pages"));
			assertEquals(ext, "true", seen.getProperty("editor." + ext + ".edit").replaceAll(".*dirty: ", ""));
			assertEquals(ext, "dirty: false, file holds it: true", seen.getProperty("editor." + ext + ".saved"));
		}
		String[][] more = { { "dmn", "documentation: true" }, { "tbl", "compile flags: true, script: true" },
				{ "ses", "documentation: true, compile flags: true, object label: true, script: true" },
				{ "rpt", "documentation: true, layouts: true" }, { "lib", "documentation: true, script: true" }, { "fnc", "documentation: true, script: true" }, { "lbl", "documentation: true" },
				{ "bflow", "general comment: true" } };
		for (String[] editor : more) {
			assertEquals(editor[0], editor[1], seen.getProperty("editor." + editor[0] + ".more"));
		}
	}
}
