package com.branerix.ln.studio.common.core.ps.internal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The pre and post installation instructions of a solution, kept together in its details. */
public class DR_SolutionTest {

	@Test
	public void settingOneInstructionKeepsTheOtherFromDetails() {
		DR_Solution saved = new DR_Solution();
		saved.setPreInstallationInstruction("stop the jobs");
		saved.setPostInstallationInstruction("start the jobs");

		// as loaded from the solution file: only details is set
		DR_Solution loaded = new DR_Solution();
		loaded.details = saved.getDetails();
		loaded.setPostInstallationInstruction("restart the jobs");

		DR_Solution reloaded = new DR_Solution();
		reloaded.details = loaded.getDetails();
		assertEquals("stop the jobs", reloaded.getPreInstallationInstruction());
		assertEquals("restart the jobs", reloaded.getPostInstallationInstruction());
	}
}
