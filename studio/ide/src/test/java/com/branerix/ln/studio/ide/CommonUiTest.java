package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.Test;

/** The smaller jobs of the common UI in the IDE. */
public class CommonUiTest {

	private static Properties seen() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals("done", seen.getProperty("check.CommonUiCheck"));
		return seen;
	}

	/** The start-up started the debug-event listener. */
	@Test
	public void startupListensForDebugEvents() throws Exception {
		assertEquals("listening: true, error: null", seen().getProperty("common.startup"));
	}

	/** A related software project added in the grid is kept. */
	@Test
	public void relatedSoftwareProjectIsAddedInTheGrid() throws Exception {
		assertEquals("[uiproj] / reopened: [uiproj]", seen().getProperty("common.related"));
	}

	/** The profiling tab asks for the client directory, then stores its settings. */
	@Test
	public void profilingTabChecksAndStores() throws Exception {
		assertEquals("false Enter an existing Client directory; true null; stored: true true " + System.getProperty("java.io.tmpdir"),
				seen().getProperty("common.profile"));
	}

	@Test
	public void emptyActionProviderAddsNothing() throws Exception {
		assertEquals("0", seen().getProperty("common.emptyActions"));
	}

	/** Yes, No, Cancel and the details of the status; No returns its id. */
	@Test
	public void questionDialogShowsDetailsAndAnswers() throws Exception {
		assertEquals("[Yes, No, Cancel, Details >>]; [Tab1.bii uses Tab1.bid]; returned 3", seen().getProperty("common.question"));
	}

	@Test
	public void contextHelpIdsResolve() throws Exception {
		assertEquals("Help for the Project Server View. | Help for the Code Assist Preference Page.", seen().getProperty("common.help"));
	}
}
