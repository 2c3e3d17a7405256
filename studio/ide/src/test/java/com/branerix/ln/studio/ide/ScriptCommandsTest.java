/*
 * Checks what a run of the script commands recorded under the commands.* keys of IdeRun.result():
 * no commands.errors, the text Clean Source leaves, and each toggle command's result first off,
 * then on.
 */
package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.Test;

/**
 * A function's script editor runs Clean Source, Highlight Brackets, Mark Occurrences and Show Whitespace
 * Characters through their commands.
 */
public class ScriptCommandsTest {

	@Test
	public void scriptCommandsShowTheirEffect() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals(null, seen.getProperty("commands.errors"));
		// The literal's "\\n" and "\\t" are a backslash followed by a letter, so the recorded text
		// holds these escapes, not real line breaks; a tab stays before the break after "long
		// counted".
		assertEquals("CleanSourceScriptEditor tdscmf0001.clnsrc: function scm.one()\\n{\\n\\tlong counted\\t\\n\\tcounted = (1 + 2)\\n\\treturn(counted)\\n}\\n",
				seen.getProperty("commands.clean"));
		// Off, nothing is highlighted; on, a single ")" is reported at 5.
		assertEquals("off: [], on: [)@5]", seen.getProperty("commands.brackets"));
		assertEquals("off: [], on: [counted@4, counted@5, counted@6]", seen.getProperty("commands.occurrences"));
		// The first run shows the whitespace characters, the second hides them again.
		assertEquals("shown true, again: shown false", seen.getProperty("commands.whitespace"));
	}

	@Test
	public void cleanSourceDropsAHeaderOnTheLastLine() throws Exception {
		assertEquals("CleanSourceScriptEditor tdscmf0002.clnsrc: function scm.two()\\n{\\n\\tlong counted\\n\\tcounted = 2\\n}\\n",
				IdeRun.result().getProperty("commands.clean.last"));
	}
}
