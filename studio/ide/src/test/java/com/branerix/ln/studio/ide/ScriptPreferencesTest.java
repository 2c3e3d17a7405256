/*
 * Checks that each of five script preference pages recorded a boolean setting flipped and kept
 * after reopening.
 */
package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.Test;

/** Each script preference page of the common UI keeps a changed value. */
public class ScriptPreferencesTest {

	@Test
	public void eachScriptPreferencePageKeepsAChangedValue() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals("done", seen.getProperty("check.ScriptPreferencesCheck"));
		for (String page : new String[] { "EditorPreference", "SyntaxPreferencePage", "preferences.Folding",
				"preferences.CodeAssist", "preferences.template.TemplatePage" }) {
			String value = seen.getProperty("script." + page);
			// For a value "true -> false, reopened: false", before is true and the expected string
			// rebuilds exactly that; a missing key makes startsWith throw a NullPointerException.
			boolean before = value.startsWith("true");
			assertEquals(page, before + " -> " + !before + ", reopened: " + !before, value);
		}
	}
}
