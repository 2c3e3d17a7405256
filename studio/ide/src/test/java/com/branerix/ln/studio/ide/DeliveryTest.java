package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.Test;

/**
 * The delivery activity New Activity made shows in the Delivery Explorer without an error;
 * its Create Solution makes the solution, which the Solution editor edits and the delivery build sends to the server.
 */
public class DeliveryTest {

	@Test
	public void solutionIsCreatedEditedAndBuilt() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals("done", seen.getProperty("check.DeliveryCheck"));
		String explorer = seen.getProperty("delivery.explorer");
		assertTrue(explorer, explorer.startsWith("; ") && explorer.contains("[uiproj] uidel") && !explorer.contains("uidel["));
		String solution = seen.getProperty("delivery.solution");
		assertTrue(solution, solution.startsWith("true / ; ") && solution.contains("[uiproj] uidel[uidel [In progress]]"));
		assertEquals("SolutionEditor uidel.pmc dirty true saved true", seen.getProperty("delivery.editor"));
		assertEquals("Delivered by the check; changes false; problems []", seen.getProperty("delivery.built"));
	}
}
