package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.Test;

/**
 * In the IDE against the stand-in server: a 4GL session launch runs the session; in debug
 * mode it stops at a line breakpoint with its stack frame and variables and resumes to its end; a BFlow test runs.
 * The debugged frame's source is shown with its line, a local variable's watch has its value. A run in a
 * company the stand-in doesn't hold asks whether to continue.
 */
public class LaunchTest {

	@Test
	public void sessionRunsAndDebugsAndBFlowTestRuns() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals("done", seen.getProperty("check.LaunchCheck"));
		assertEquals("terminated: true, processes: [tdtst1100m000 exit 0]", seen.getProperty("sessionLaunch.run"));
		String hit = seen.getProperty("launchDebug.hit");
		assertTrue(hit, hit.startsWith("suspended: true, thread: tdtst1100m000, frame: ptdtst1100 line 4"));
		assertTrue(seen.getProperty("launchDebug.variables"), seen.getProperty("launchDebug.variables").contains("session=\"tdtst1100m000\""));
		assertTrue(seen.getProperty("launchDebug.terminated"), seen.getProperty("launchDebug.terminated").startsWith("terminated: true"));
		assertEquals("terminated: true, processes: [tdtstflow1 exit 0]", seen.getProperty("bflowLaunch.run"));
		assertEquals("", seen.getProperty("launch.dialogs"));
	}

	/** A run in a company the stand-in doesn't hold asks whether to continue; Yes runs the session, No doesn't. */
	@Test
	public void releaseMismatchAsksWhetherToContinue() throws Exception {
		Properties seen = IdeRun.result();
		String question = "Inconsistent Launch Environment: Release does not match package combination. Would you like to continue the launch? | ";
		assertEquals(question + "terminated: true, processes: [tdtst1100m000 exit 0]", seen.getProperty("company.continue"));
		assertEquals(question + "terminated: false, processes: []", seen.getProperty("company.cancel"));
	}

	/** The suspended frame's line is marked in the editor that opens, and again when the frame is selected; a local's watch shows its value. */
	@Test
	public void debugShowsTheFrameSourceAndWatchesLocals() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals("tdtst1100m000.ses: line 4", seen.getProperty("frame.marked"));
		assertEquals("tdtst1100m000.ses: line 4", seen.getProperty("frame.selected"));
		assertEquals("line=4", seen.getProperty("watch.local"));
	}
}
