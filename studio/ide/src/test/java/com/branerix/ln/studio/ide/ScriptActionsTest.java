package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.Test;

/**
 * In the script editor of a function, its context menu compares the text with the activity's and
 * the project's version at the stand-in, Search in Application on a selected word lists the stand-in's matches in
 * the Search view, and the in-context model's (Re)generate links generate the model and its library, with nothing logged.
 */
public class ScriptActionsTest {

	private static Properties seen() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals("done", seen.getProperty("check.ScriptActionsCheck"));
		assertEquals("", seen.getProperty("actions.errors"));
		return seen;
	}

	@Test
	public void compareOpensTheEditorTextAndTheServerVersion() throws Exception {
		Properties seen = seen();
		// the activity holds the script as created (the save stays local until a build puts it), the editor the lines typed
		String sides = "dialogs: [], CompareEditor 'Compare tdcmpf0001.fnc': Local: tdcmpf0001.fnc holds saved true, typed true; "
				+ "%s: tdcmpf0001.fnc holds saved false, typed false, the function true";
		assertEquals(String.format(sides, "Activity"), seen.getProperty("compare.activity"));
		assertEquals(String.format(sides, "Project"), seen.getProperty("compare.project"));
	}

	@Test
	public void searchFromTheScriptListsTheMatches() throws Exception {
		assertEquals("Search: pattern compared; Script search for expression 'compared' - found 3 matches: tdcmpf0001 [function] 3: long compared"
				+ " | tdcmpf0001 [function] 4: compared = 1 | tdcmpf0001 [function] 5: return(compared) | tdcmpf0001.fnc (3 matches)",
				seen().getProperty("search.script"));
	}

	@Test
	public void regenerateTakesTheGeneratedModel() throws Exception {
		assertEquals("dialogs: [], generation date changed: true; library: dialogs: [Context model generation: Generation did succeed.], "
				+ "td/library/edt/tdedt1100m000i.lib exists true, holds the library of the session true", seen().getProperty("icm.generate"));
	}
}
