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

	@Test
	public void savedDependencyIsLoadedAgain() throws Exception {
		DR_Solution saved = new DR_Solution();
		saved.addDependency().setRelatedSolution("SOL2");

		// as save() writes the solution file and the solution editor loads it again
		DR_Solution loaded = new DR_Solution();
		loaded.loadXML(saved.createDOM(saved.getChangeHistory()).getDocumentElement(), loaded.getChangeHistory());
		assertEquals("SOL2", loaded.getDependencies().get(0).getRelatedSolution());
	}
}
