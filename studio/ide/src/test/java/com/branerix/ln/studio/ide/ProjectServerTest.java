package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.Test;

/** The Project Server of the common UI in the IDE, against the stand-in ERP server. */
public class ProjectServerTest {

	private static Properties seen() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals("done", seen.getProperty("check.ProjectServerCheck"));
		return seen;
	}

	/** C-45 */
	@Test
	public void projectServerPerspectiveOpens() throws Exception {
		assertEquals("com.branerix.ln.studio.common.ui.ps.default", seen().getProperty("perspective"));
	}

	/** C-46: the wizard offers the stand-in's development environment and its application, and creates the project. */
	@Test
	public void softwareProjectIsCreatedThroughItsWizard() throws Exception {
		Properties seen = seen();
		assertEquals("[dev]", seen.getProperty("project.devEnvs"));
		assertEquals("[erp]", seen.getProperty("project.applications"));
		assertEquals("", seen.getProperty("project.dialogs"));
	}

	/** C-47: an empty activity name gets the code's message; the activity is created. */
	@Test
	public void activityIsCreatedThroughItsWizard() throws Exception {
		Properties seen = seen();
		assertEquals("Please specify an Activity Name.", seen.getProperty("activity.emptyName"));
		assertEquals("", seen.getProperty("activity.dialogs"));
	}

	/** C-43: the Software Project Explorer lists the new project with its activity. */
	@Test
	public void explorerListsProjectsAndActivities() throws Exception {
		String tree = seen().getProperty("explorer.tree");
		// a node's label: [status(, owner)] name
		assertTrue(tree, tree.matches(".*\\] uiproj\\[\\[[^\\]]*\\] uiact\\[.*"));
	}
}
