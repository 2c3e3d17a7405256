/*
 * Runs the project-server request classes against an in-process server that is started once for
 * the whole class. start() connects and installs the BdeManager in ConnectivityProxyPlugin before
 * any test runs. Request classes that are not handed a manager, such as ProjectList and ListUsers,
 * run only after that. MaintainSolution and ListSolution get the manager through setBdeManager.
 * stop() clears the plugin's manager first, then closes the connection and stops the server.
 */
package com.branerix.ln.studio.common.core.ps.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;
import com.branerix.ln.studio.common.core.StandInServer;

import java.util.Arrays;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;

/**
 * Project-server data (projects, activities, solutions, users) written and read through the
 * request classes and their owtemplates, against the stand-in server.
 */
public class ProjectServerTest {

	private static StandInServer server;
	private static BdeManager manager;

	@BeforeClass
	public static void start() throws Exception {
		server = new StandInServer();
		manager = server.connect();
		ConnectivityProxyPlugin.setBdeManagerProjectServer(manager);
	}

	@AfterClass
	public static void stop() {
		ConnectivityProxyPlugin.setBdeManagerProjectServer(null);
		manager.closeConnection();
		server.stop();
	}

	/**
	 * Creates one project from the CreateSoftwareProject template. The test gives base an empty
	 * parent and sales the parent base, and later expects only sales as a sub-project.
	 */
	private static void createProject(String name, String parent) {
		MaintainSoftwareProject create = new MaintainSoftwareProject("CreateSoftwareProject.xml");
		create.setProjectName(name);
		create.setProjectRelation(parent, "");
		create.setProjectDescription("Project " + name);
		create.setProjectStatus(SoftwareProjectTypes.STATUS_ACTIVE);
		create.setApplicationServer("erp");
		create.setDevelopmentEnvironment("dev");
		// A fault from the server fails the test at this creation, before any listing is checked.
		assertFalse(create.execute("Create").hasFault());
	}

	private static void createActivity(String project, String activity, String type) {
		MaintainSoftwareTask create = new MaintainSoftwareTask("CreateSoftwareTask.xml");
		create.setProjectName(project);
		create.setTaskActionType("create");
		create.setTaskName(activity);
		create.setTaskDescription("Activity " + activity);
		create.setTypeOfTask(type);
		create.setTaskStatus("opened");
		create.setAssignedTo("lnuser");
		create.setAssignee("lnuser", "createOrChange");
		create.setAssignee("", "");
		create.setActivityRelation("", "", "", "");
		assertFalse(create.execute().hasFault());
	}

	@Test
	public void projectsActivitiesAndSolutions() throws Exception {
		createProject("base", "");
		createProject("sales", "base");
		createActivity("sales", "order entry", "development");
		createActivity("sales", "release 1", "delivery");

		ProjectList projects = new ProjectList();
		assertEquals(Arrays.asList("base", "sales"), projects.getAllProjects());
		// base has no activities and sales has two, so only base is listed without tasks.
		assertEquals(Arrays.asList("base"), projects.getProjectsWithoutTask());
		assertEquals(Arrays.asList("sales"), projects.getSubProjects());
		assertEquals(Arrays.asList("order entry", "release 1"), projects.getTasksForProject("sales"));
		// Both activities are opened and assigned to lnuser, yet only the development one is
		// expected, so the delivery activity is not counted as an open activity here.
		assertEquals(Arrays.asList("order entry"), projects.getOpenActivitiesCurrentUserofProject("sales"));

		MaintainSoftwareTask close = new MaintainSoftwareTask("ChangeSoftwareTaskStatus.xml");
		close.setTaskActionType("change");
		close.setProjectName("sales");
		close.setTaskName("order entry");
		close.setTaskStatus("closed");
		close.setTaskVersionID("");
		// After the status change, the same ProjectList must return an empty open list, so this
		// result is not cached between calls.
		assertFalse(close.execute().hasFault());
		assertEquals(Collections.emptyList(), projects.getOpenActivitiesCurrentUserofProject("sales"));

		MaintainSolution solution = new MaintainSolution("CreateSolution.xml");
		solution.setBdeManager(manager, null);
		solution.setSolutionActionType("create");
		solution.setSolutionCode("SOL1");
		solution.setBaseVRC("B61");
		solution.setDescription("first fix");
		solution.setSolutionStatus("open");
		solution.setExportSequence("1");
		solution.setObsoleteSolution("");
		solution.setPublished("no");
		solution.setDetails("");
		solution.setSolutionType("standard");
		// One real component row is passed, followed by an empty row. The dependency and
		// post-dependency rows are passed empty as well.
		solution.setComponent("tccom1100m000", "2", "session", "1", "create");
		solution.setComponent("", "", "", "", "");
		solution.setDependency("", "", "", "", "");
		solution.setPostDependency("", "", "", "", "");
		assertFalse(solution.execute("Create").hasFault());

		ListSolution list = new ListSolution();
		list.setBdeManager(manager, null);
		Document solutions = list.execute().getResponseMessageDataAreaAsDocument();
		assertEquals(1, solutions.getElementsByTagName("DR_Solution").getLength());
		// The first name element in the listing must be the component code, so the listing carries
		// the solution's component rows.
		assertEquals("tccom1100m000", solutions.getElementsByTagName("name").item(0).getTextContent());

		ListUsers.UserStruct[] users = new ListUsers().execute();
		// lnuser is the user the activities were assigned to.
		assertEquals("lnuser", users[0].name);
	}
}
