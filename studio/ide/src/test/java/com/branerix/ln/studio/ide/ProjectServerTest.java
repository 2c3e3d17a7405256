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

	@Test
	public void projectServerPerspectiveOpens() throws Exception {
		assertEquals("com.branerix.ln.studio.common.ui.ps.default", seen().getProperty("perspective"));
	}

	/** The wizard offers the stand-in's development environment and its application, and creates the project. */
	@Test
	public void softwareProjectIsCreatedThroughItsWizard() throws Exception {
		Properties seen = seen();
		assertEquals("[dev]", seen.getProperty("project.devEnvs"));
		assertEquals("[erp]", seen.getProperty("project.applications"));
		assertEquals("", seen.getProperty("project.dialogs"));
	}

	/** An empty activity name gets the code's message; the activity is created. */
	@Test
	public void activityIsCreatedThroughItsWizard() throws Exception {
		Properties seen = seen();
		assertEquals("Please specify an Activity Name.", seen.getProperty("activity.emptyName"));
		assertEquals("", seen.getProperty("activity.dialogs"));
	}

	/** The Software Project Explorer lists the new project with its activity. */
	@Test
	public void explorerListsProjectsAndActivities() throws Exception {
		String tree = seen().getProperty("explorer.tree");
		// a node's label: [status(, owner)] name
		assertTrue(tree, tree.matches(".*\\] uiproj\\[\\[[^\\]]*\\] uiact\\[.*"));
	}

	/** The property dialogs of the project and the activity show their data. */
	@Test
	public void propertyDialogsShowTheData() throws Exception {
		Properties seen = seen();
		assertEquals("Project properties: Project name: | uiproj | &Description: | Project of the UI check | &Requirement ID: | REQ-1"
				+ " | &Status: | Created | Development &environment: | dev | Software &application: | erp", seen.getProperty("properties.project"));
		assertEquals("Activity properties: Project name: | uiproj | Description: | Project of the UI check | Activity name: | uiact"
				+ " | &Description: | Activity of the UI check | &Type of activity: | Enhancement | &Requirement ID: | REQ-1 | Status: | Created"
				+ " | A&ssigned to: | lnuser", seen.getProperty("properties.activity"));
	}

	/** The project's property dialog offers each application of its environment once, though it loads them twice while it is built. */
	@Test
	public void projectPropertyDialogListsEachApplicationOnce() throws Exception {
		assertEquals("[erp]", seen().getProperty("properties.applications"));
	}

	/** The activity opened as a workspace project, as "Finish and Open" does. */
	@Test
	public void activityOpensAsWorkspaceProject() throws Exception {
		assertEquals("uiact [uiproj] com.branerix.ln.studio.apps.core.fourglStudio uiact", seen().getProperty("activity.opened"));
	}

	/** The explorer's Delete asks and deletes the activity on the server. */
	@Test
	public void explorerDeletesAnActivity() throws Exception {
		assertEquals("Delete Activity: This will delete the Activity uiact. \nAre you sure ?; listed: false", seen().getProperty("explorer.delete"));
	}

	/** A delivery activity assigned to the user is offered by the open-delivery-activity wizard and opened. */
	@Test
	public void deliveryActivityIsOpened() throws Exception {
		Properties seen = seen();
		assertEquals("", seen.getProperty("delivery.created"));
		assertEquals("[uiproj]", seen.getProperty("delivery.projects"));
		assertEquals("ActivityOpenTaskPage: [uidel] null", seen.getProperty("delivery.activities"));
		assertEquals("", seen.getProperty("delivery.dialogs"));
		assertEquals("com.branerix.ln.studio.common.core.deliveryNature", seen.getProperty("delivery.opened"));
	}
}
