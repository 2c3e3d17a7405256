package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.Test;

/**
 * The apps UI in the IDE against the stand-in server (what AppsUiCheck saw): launching from the shortcut, the
 * debug UI, the watchpoint wizard, the preference and property pages, the application search page, the regression test
 * dialog, a duplicated label.
 */
public class AppsUiTest {

	private static Properties seen() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals("done", seen.getProperty("check.AppsUiCheck"));
		assertEquals("", seen.getProperty("apps.dialogs"));
		return seen;
	}

	@Test
	public void shortcutRunsAndDebugsTheSession() throws Exception {
		Properties seen = seen();
		String run = seen.getProperty("shortcut.run");
		assertTrue(run, run.startsWith("run ") && run.endsWith("terminated: true, processes: [tdtst1100m000 exit 0]"));
		String debug = seen.getProperty("shortcut.debug");
		assertTrue(debug, debug.startsWith("debug ") && debug.endsWith("suspended: true, frame: ptdtst1100 line 4"));
	}

	@Test
	public void rulerDoubleClickTogglesALineBreakpoint() throws Exception {
		assertEquals("FourglLineBreakpoint line 4 | none | FourglLineBreakpoint line 4", seen().getProperty("breakpoint.ruler"));
	}

	@Test
	public void localVariablesFilterHidesThem() throws Exception {
		assertEquals("line=4, hits=1, session=\"tdtst1100m000\" | session=\"tdtst1100m000\" | line=4, hits=1, session=\"tdtst1100m000\"",
				seen().getProperty("variables.showLocals"));
	}

	@Test
	public void assignmentSetsTheVariable() throws Exception {
		Properties seen = seen();
		assertEquals("line=4, hits=7, session=\"tdtst1100m000\"", seen.getProperty("assignment.assigned"));
		assertEquals("line=4, hits=7, session=\"tdtst1100m000\"", seen.getProperty("assignment.view"));
	}

	@Test
	public void runToLineStopsThere() throws Exception {
		String ran = seen().getProperty("debug.runToLine");
		assertTrue(ran, ran.startsWith("debug ") && ran.endsWith("suspended: true, frame: ptdtst1100 line 5"));
	}

	@Test
	public void watchpointWizardCreatesAWatchpoint() throws Exception {
		assertEquals("hits on 7, change false", seen().getProperty("watchpoint.created"));
	}

	/** The changed value is there when the page opens again */
	@Test
	public void pagesKeepTheirValues() throws Exception {
		Properties seen = seen();
		for (String page : new String[] { "prefs.LaunchPreferences", "prefs.MultipagePreferences", "prefs.FourglcmPreferencesPage",
				"props.LineBreakpointPropertyPage", "props.WatchpointPropertyPage" }) {
			String kept = seen.getProperty(page);
			assertTrue(page + ": " + kept, kept.matches("(true -> false, reopened: false)|(false -> true, reopened: true)"));
		}
	}

	/** The related project added on the activity's Project Server page is there when it opens again */
	@Test
	public void projectServerPageKeepsARelatedProject() throws Exception {
		assertEquals("[uiproj] /  / reopened: [uiproj]", seen().getProperty("props.ProjectServerPropertyPage"));
	}

	@Test
	public void cmPropertyPageShowsTheComponent() throws Exception {
		String shown = seen().getProperty("props.ResourcePropertyPage");
		assertTrue(shown, shown.contains("Component: | tdtst1100m000 | Description: | Test session | Version: | B61"));
	}

	@Test
	public void applicationSearchFindsTheSession() throws Exception {
		String found = seen().getProperty("appSearch.search");
		// and the stand-in's initial session tccom2100m000
		assertTrue(found, found.startsWith("ApplicationSearchPage: 'main' - found 2 matches: ") && found.contains("tdtst1100m000 [session] 1: function main()"));
	}

	/** With a project without the LN Studio nature selected: the search runs on the active editor's activity */
	@Test
	public void applicationSearchFromAPlainProjectSearchesTheActivity() throws Exception {
		String found = seen().getProperty("appSearch.searchFromPlain");
		assertTrue(found, found.startsWith("ApplicationSearchPage: ") && found.contains("'main' - found 2 matches: ")
				&& found.contains("tdtst1100m000 [session] 1: function main()"));
	}

	/** Its combos are picked from, so OK closes it with the chosen test */
	@Test
	public void regressionTestDialogClosesAfterTextTypedIntoItsCombos() throws Exception {
		assertEquals("closed true, code 0, tests Activity Create/Cancel/End Test Case", seen().getProperty("regressionTest.typed"));
	}

	/** The copy's variants are its own: the label keeps its one variant */
	@Test
	public void variantAddedToADuplicatedLabelStaysOnTheCopy() throws Exception {
		assertEquals("1 / 2, parent copy: true", seen().getProperty("label.duplicated"));
	}
}
