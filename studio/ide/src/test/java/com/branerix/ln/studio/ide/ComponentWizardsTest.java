package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.Test;

/**
 * In the IDE: File > New > Form Command and Label Variant with the session or label selected add the
 * command or variant to the selected component and save it.
 */
public class ComponentWizardsTest {

	@Test
	public void wizardsWorkOnTheSelectedComponent() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals("done", seen.getProperty("check.ComponentWizardsCheck"));
		assertEquals("dialogs: , saved: true", seen.getProperty("wizards.formCommand"));
		// a Field command needs its field number: without one the page is not complete
		assertEquals("complete: false", seen.getProperty("wizards.formCommandField"));
		assertEquals("dialogs: , saved: true", seen.getProperty("wizards.labelVariant"));
	}

	/** A new report's, session's and table's script starts from its template. */
	@Test
	public void newScriptsStartFromTheirTemplates() throws Exception {
		assertEquals("report: dialogs: , from its template: true, session: dialogs: UI Script Editor: Create UI Script?, from its template: true,"
				+ " table: dialogs: DAL Editor: Create DAL?, from its template: true", IdeRun.result().getProperty("wizards.scriptTemplates"));
	}

	/** The Duplicate wizard on a file that holds no component opens with its page telling so, not complete. */
	@Test
	public void duplicateWizardTellsOfAnUnreadableSource() throws Exception {
		StringBuilder expected = new StringBuilder();
		String[][] types = { { "add", "Additional File" }, { "fnc", "Function" }, { "qst", "Question" }, { "mnu", "Menu" }, { "lib", "Library" },
				{ "rpt", "Report" }, { "msg", "Message" }, { "lbl", "Label" }, { "ses", "Session" }, { "tbl", "Table" } };
		for (String[] type : types) {
			expected.append(expected.length() == 0 ? "" : ", ").append(type[0]).append(": complete false, ").append(type[1]).append(" unread.")
					.append(type[0]).append(" could not be read.");
		}
		assertEquals(expected.toString(), IdeRun.result().getProperty("wizards.duplicateUnreadable"));
	}
}
