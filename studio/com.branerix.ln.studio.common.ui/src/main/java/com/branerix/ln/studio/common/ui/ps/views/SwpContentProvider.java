/*
 * Supplies the tree content for the Software Project Explorer viewer and builds that tree from
 * Project Server responses. initialize asks the server for the filtered project list, and
 * optionally for the projects without tasks. populateProjects then turns the returned XML into
 * SwpProject nodes under an unnamed root. populateHierarchy places each project under its parent,
 * building parents first and fetching a parent missing from the list with a separate show request.
 * Projects believed to have tasks get a "Loading..." placeholder child, while the viewer methods
 * just dispatch by node type to the model objects.
 */
package com.branerix.ln.studio.common.ui.ps.views;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.ps.ProjectServer;
import com.branerix.ln.studio.common.core.ps.internal.ListProjectsHavingNoTask;
import com.branerix.ln.studio.common.core.ps.internal.ListSoftwareProject;
import com.branerix.ln.studio.common.core.ps.internal.ShowSoftwareProject;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.ps.wizards.ProjectModel;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SwpContentProvider implements IStructuredContentProvider, ITreeContentProvider {
	/**
	 * Unnamed top node, replaced on each populateProjects call; projects without a parent are
	 * added as its children.
	 */
	private SwpProject invisibleRoot;
	/**
	 * Projects-without-tasks response from the last populateProjects call, kept so recursive
	 * populateHierarchy calls can decide whether parents they build get a Loading node; null when
	 * none was fetched.
	 */
	private Document emptyProjectsDocument;

	public void inputChanged(Viewer v, Object oldInput, Object newInput) {
	}

	public void dispose() {
	}

	/**
	 * Root elements are the children of the input object, so the viewer input is expected to be
	 * the invisible root.
	 */
	public Object[] getElements(Object parent) {
		return getChildren(parent);
	}

	/**
	 * Any object of a type not listed here yields null.
	 */
	public Object getParent(Object child) {
		if (child instanceof SwpTreeObject) {
			return ((SwpTreeObject) child).getParent();
		}
		if (child instanceof SwpPhantomNode) {
			return ((SwpPhantomNode) child).getParent();
		}
		if (child instanceof SwpModifiedComponent) {
			return ((SwpModifiedComponent) child).getParent();
		}

		return null;
	}

	/**
	 * Dispatches by node type; SwpDeliveryComponent and any other type fall through to an empty
	 * array, so they show as leaves.
	 */
	public Object[] getChildren(Object parent) {
		if (parent instanceof SwpProject) {
			return ((SwpProject) parent).getChildren();
		}
		if (parent instanceof SwpTask) {
			return ((SwpTask) parent).getChildren();
		}
		if (parent instanceof SwpPhantomNode) {
			return ((SwpPhantomNode) parent).getChildren();
		}
		if (parent instanceof SwpModifiedComponent) {
			return ((SwpModifiedComponent) parent).getChildren();
		}
		return new Object[0];
	}

	public boolean hasChildren(Object parent) {
		if (parent instanceof SwpProject) {
			return ((SwpProject) parent).hasChildren();
		}
		if (parent instanceof SwpTask) {
			return ((SwpTask) parent).hasChildren();
		}
		if (parent instanceof SwpPhantomNode) {
			return ((SwpPhantomNode) parent).hasChildren();
		}
		if (parent instanceof SwpModifiedComponent) {
			return ((SwpModifiedComponent) parent).hasChildren();
		}
		return false;
	}

	/**
	 * Creates the actual model underneath the invisible root of the Software Project Explorer tree.
	 * The complete Software Project is populated with whatever may be available.
	 */
	public SwpProject initialize(ProjectServerFilter mFilter) {
		// docEmptyProjects stays null unless projects without tasks are to be shown, and with null
		// populateProjects gives every project a Loading node.
		Document docProjects = null;
		Document docEmptyProjects = null;

		// Check if <Show projects without tasks> is checked
		if (mFilter.show_empty_projects) {
			docEmptyProjects = listEmptyProjects();
		}

		// Get list of all projects
		docProjects = listAllDevelopmentProjects(mFilter);

		// Checked if projects have tasks
		return populateProjects(docProjects, docEmptyProjects);
	}

	/**
	 * Returns null silently when no connection can be made, and null with a logged error and
	 * dialog on a server fault; either way populateProjects then treats every project as having
	 * tasks.
	 */
	private Document listEmptyProjects() {
		ListProjectsHavingNoTask list = new ListProjectsHavingNoTask();
		if (!list.connectionOK()) {
			return null;
		}
		ResponseMessage rspMessage = list.execute();
		if (rspMessage.hasFault()) {
			IStatus status = new Status(IStatus.ERROR,
					"com.branerix.ln.studio.common.ui", IStatus.ERROR,
					rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
			LNStudioCommonUIPlugin.log(status);
			LNStudioCommonUIPlugin
					.viewErrorMessageDialog(
							"Error in Software Project Explorer",
							"Failed to retrieve the empty Software Projects from the Project Server.\n" +
							"Refer to the Eclipse log file for more information.",
							status);
			return null;
		}

		return rspMessage.getResponseMessageDataAreaAsDocument();
	}

	private Document listAllDevelopmentProjects(ProjectServerFilter mFilter) {
		ListSoftwareProject list = new ListSoftwareProject();

		// Unlike listEmptyProjects, a failed connection is reported to the user, since without
		// this list the tree stays empty.
		if (!list.connectionOK()) {
			IStatus status = new Status(IStatus.ERROR,
					"com.branerix.ln.studio.common.ui", IStatus.ERROR,
					"Failed to connect to the Project Server to list the Software Projects to populate " +
					"the Software Project Explorer", null);
			LNStudioCommonUIPlugin.log(status);
			LNStudioCommonUIPlugin
					.viewErrorMessageDialog(
							"Connection problem detected",
							"Failed to connect to the Project Server to list the Software Projects to populate " +
							"the Software Project Explorer.\nCheck your connection parameters for Connection Point " +
							"ProjectServer.\nRefer to the Eclipse log file for more information.",
							status);
			return null;
		}

		// Each category below yields its own expression, or stays null when it allows everything;
		// the non-null ones are ANDed together further down.
		BdeFilter.Expression activeProjectsFilter = null;
		BdeFilter.Expression activeTasksFilter = null;
		BdeFilter.Expression userFilter = null;
		BdeFilter.Expression taskNameFilter = null;

		BdeFilter.Expression resultFilter = null;
		BdeFilter fprojects = null;

		fprojects = list.getBdeFilter();

		// Add selection
		list.addSelection("Project.*");

		// View all project statuses
		if (!mFilter.viewAllProjectStatuses()) {
			String[] enabledProjectStatuses = mFilter.getEnabledProjectStatuses();
			// Statuses are ORed with the newest comparison on the left: for A, B, C the result is
			// OR(eq C, OR(eq B, eq A)); an empty array leaves the filter null.
			for (int i = 0; i < enabledProjectStatuses.length; i++) {
				if (i == 0) {
					activeProjectsFilter = fprojects.createComparisonEqual("projectStatus", enabledProjectStatuses[i]);
				} else {
					activeProjectsFilter = fprojects.createLogicalOr(fprojects.createComparisonEqual("projectStatus",
							enabledProjectStatuses[i]), activeProjectsFilter);
				}
			}
		}

		// View all activity statuses
		if (!mFilter.viewAllActivityStatuses()) {
			String[] enabledActivityStatuses = mFilter.getEnabledActivityStatuses();
			// Same OR chain as for project statuses, built over taskStatus.
			for (int i = 0; i < enabledActivityStatuses.length; i++) {
				if (i == 0) {
					activeTasksFilter = fprojects.createComparisonEqual("taskStatus", enabledActivityStatuses[i]);
				} else {
					activeTasksFilter = fprojects.createLogicalOr(fprojects.createComparisonEqual("taskStatus",
							enabledActivityStatuses[i]), activeTasksFilter);
				}
			}
		}

		// Show activities for users
		if (!mFilter.show_activities_all_users) {
			// Restricts to activities assigned to the user returned by
			// ProjectServer.getCurrentUser.
			userFilter = fprojects.createComparisonEqual("assigneeName", ProjectServer.getCurrentUser());
		}

		// Show activities based on activity name
		if (!mFilter.activityNameFilter.isEmpty()) {
			// Range match on the name: for filter "abc" the taskName must lie from "abc" up to
			// "abc" followed by twenty z characters, inclusive.
			BdeFilter.Expression nameFilter1 = fprojects.createComparisonGreaterOrEqual("taskName", mFilter.activityNameFilter);
			BdeFilter.Expression nameFilter2 = fprojects.createComparisonLessOrEqual("taskName", mFilter.activityNameFilter + "zzzzzzzzzzzzzzzzzzzz");
			taskNameFilter = fprojects.createLogicalAnd(nameFilter1, nameFilter2);
		}

		// Categories are combined in the order project status, task status, user, name; with only
		// user and name filters set the result is AND(user, name).
		if (activeProjectsFilter != null) {
			resultFilter = activeProjectsFilter;
		}

		if (activeTasksFilter != null) {
			//
			// Connect all Statuses with an AND
			//
			if (resultFilter != null) {
				resultFilter = fprojects.createLogicalAnd(resultFilter, activeTasksFilter);
			} else {
				resultFilter = activeTasksFilter;
			}
		}

		if (userFilter != null) {
			// Connect all filters with an AND
			if (resultFilter != null) {
				resultFilter = fprojects.createLogicalAnd(resultFilter, userFilter);
			} else {
				resultFilter = userFilter;
			}
		}

		if (taskNameFilter != null) {
			// Connect all filters with an AND
			if (resultFilter != null) {
				resultFilter = fprojects.createLogicalAnd(resultFilter, taskNameFilter);
			} else {
				resultFilter = taskNameFilter;
			}
		}

		// With no filter the request carries only the Project.* selection.
		if (resultFilter != null) {
			// Add the filters to the list message
			list.addFilter(resultFilter);
		}

		ResponseMessage rspMessage = list.execute();
		if (rspMessage.hasFault()) {
			IStatus status = new Status(IStatus.ERROR,
					"com.branerix.ln.studio.common.ui", IStatus.ERROR,
					rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
			LNStudioCommonUIPlugin.log(status);
			LNStudioCommonUIPlugin
					.viewErrorMessageDialog(
							"Error in Software Project Explorer",
							"Failed to retrieve the Software Projects from the Project Server.\n" +
							"Refer to the Eclipse log file for more information.",
							status);
			return null;
		}

		return rspMessage.getResponseMessageDataAreaAsDocument();

	}

	/**
	 * Goes through the XML document and retrieves the information on the Software Project Explorer. First the objects
	 * known to be parented beneath the root are addded. After that the construction process will recursively traverse
	 * the tree and check whether there should be objects added.
	 * 
	 * @param aProjectDocument
	 */
	public SwpProject populateProjects(Document aProjectDocument, Document anEmptyProjectsDocument) {
		boolean hasTasks = false;
		// Stored so the recursive populateHierarchy calls, which receive only the project list,
		// can look up task-less projects.
		emptyProjectsDocument = anEmptyProjectsDocument;
		// Each call discards the previous tree and starts from a fresh unnamed root.
		setInvisibleRoot(new SwpProject(""));
		if (aProjectDocument != null) {
			NodeList devProjects = aProjectDocument.getElementsByTagName("SoftwareProject");
			for (int i = 0; i < devProjects.getLength(); i++) {
				Element projElement = (Element) devProjects.item(i);
				// Expects every SoftwareProject element to hold a projectName with text; a missing
				// element or text node throws NullPointerException.
				Node node = projElement.getElementsByTagName("projectName").item(0).getFirstChild();
				String projName = node.getNodeValue();
				node = projElement.getElementsByTagName("projectStatus").item(0).getFirstChild();

				// Need to check if this project is one that needs to be added beneath another project
				String projParent = getParentProject(projElement);
				// hasTasks decides whether addProject adds a Loading... placeholder: without an
				// empty-project list every project gets one, otherwise only projects whose name is
				// absent from that list.
				if (anEmptyProjectsDocument == null) {
					// A list of project with no tasks is not provided,
					// so show the LOADING node.
					hasTasks = true;
				} else {
					// A list of project with no tasks is provided,
					// so show the LOADING node for each project that does not appear in this list
					hasTasks = !presentInEmptyDoc(projName, anEmptyProjectsDocument);
				}
				populateHierarchy(devProjects, projElement, projName, projParent, hasTasks);

			}
		}
		return getInvisibleRoot();
	}

	/**
	 * Loop throug the empty list and check whether the current project appears in the document.
	 * 
	 * @param projectName
	 * @param anEmptyProjectsDocument
	 */
	private boolean presentInEmptyDoc(String projectName, Document anEmptyProjectsDocument) {
		// Names are matched case-insensitively; a null document yields false, so the project
		// counts as having tasks.
		if (anEmptyProjectsDocument != null) {
			NodeList devProjects = anEmptyProjectsDocument.getElementsByTagName("SoftwareProject");
			for (int i = 0; i < devProjects.getLength(); i++) {
				Element projElement = (Element) devProjects.item(i);
				Node node = projElement.getElementsByTagName("projectName").item(0).getFirstChild();
				String projName = node.getNodeValue();
				if (projName.equalsIgnoreCase(projectName))
					return true;
			}
		} else {
			return false;
		}
		return false;
	}

	/**
	 * Adds aProject beneath aParent, building the parent chain first when needed; a null or empty
	 * parent places it directly under the invisible root.
	 */
	public void populateHierarchy(NodeList devProjects, Element aProjectElement, String aProject, String aParent,
			boolean hasTasks) {
		if (aParent != null && !aParent.equalsIgnoreCase("")) {
			SwpProject currentTree = getInvisibleRoot();
			if (aParent != null && !aParent.equalsIgnoreCase("")) {
				// Parent already in the tree, for example built earlier for a sibling or in its
				// own turn of the outer loop: add the project there and stop.
				SwpProject spProject = getProjectFromTree(currentTree, aParent, aProject);
				if (spProject != null) {
					addProject(spProject, aProject, aProjectElement, hasTasks);
					return;
				}
			}
			boolean parentExists = false;

			// Looks for the parent's element in the list by case-insensitive name and builds it
			// recursively, taking its hasTasks from the stored empty-projects document.
			for (int i = 0; i < devProjects.getLength(); i++) {
				Element projElement = (Element) devProjects.item(i);
				Node node = projElement.getElementsByTagName("projectName").item(0).getFirstChild();
				String projName = node.getNodeValue();
				if (projName.equalsIgnoreCase(aParent)) {
					parentExists = true;
					String projParent = getParentProject(projElement);
					populateHierarchy(devProjects, projElement, projName, projParent,
							!presentInEmptyDoc(projName, emptyProjectsDocument));

					if (aParent != null && !aParent.equalsIgnoreCase("")) {
						SwpProject spProject = getProjectFromTree(currentTree, aParent, aProject);
						if (spProject != null) {
							addProject(spProject, aProject, aProjectElement, hasTasks);
							// Removes the parent's element from the document; since
							// getElementsByTagName lists are live, this also drops it from
							// devProjects and shifts the later indices.
							Node pNode = projElement.getParentNode();
							pNode.removeChild(projElement);
						}
					}
				}
			}
			// The parent is not in the filtered list, for example because its status is not
			// enabled, so it is fetched on its own; if that fails the child is added only when a
			// project of that name is already in the tree.
			if (!parentExists) {
				Element projElement = showProject(aParent);
				if (projElement != null) {
					populateHierarchy(devProjects, projElement, aParent, getParentProject(projElement),
							!presentInEmptyDoc(aParent, emptyProjectsDocument));
				}
				SwpProject spProject = getProjectFromTree(currentTree, aParent, aProject);
				if (spProject != null) {
					addProject(spProject, aProject, aProjectElement, hasTasks);
				}

			}
		} else {
			addProject(getInvisibleRoot(), aProject, aProjectElement, hasTasks);
		}
	}

	/**
	 * Returns the first SoftwareProject element of the show response, or null when the server
	 * reports a fault.
	 */
	private Element showProject(String projectName) {
		ShowSoftwareProject swProject = new ShowSoftwareProject();
		swProject.setProjectName(projectName);
		ResponseMessage rspMessage = swProject.execute();
		if (rspMessage.hasFault()) {
			// TODO how to handle this?
			return null;
		}
		Document docSwProject = rspMessage.getResponseMessageDataAreaAsDocument();
		NodeList devProjects = docSwProject.getElementsByTagName("SoftwareProject");
		return (Element) devProjects.item(0);
	}

	/**
	 * Depth-first: a project's descendants are searched before its own name is compared, the first
	 * match wins, and the name must equal toString exactly, case included.
	 */
	public SwpProject getProjectFromTree(SwpProject rootNode, String projName, String aProject) {
		SwpTreeObject[] treeObj = rootNode.getChildren();
		for (int i = 0; i < treeObj.length; i++) {
			if (treeObj[i] instanceof SwpProject) {
				if (hasChildren(treeObj[i])) {
					SwpProject spProject = getProjectFromTree((SwpProject) treeObj[i], projName, aProject);
					if (spProject != null) {
						return spProject;
					}
				}
				if (treeObj[i].toString().equals(projName)) {
					return (SwpProject) treeObj[i];
				}
			}
		}

		return null;
	}

	/**
	 * Builds a ProjectModel from the element, wraps it in a new SwpProject under aProject, and
	 * adds a Loading... phantom child when hasTasks is set; a null aProject adds nothing.
	 */
	private void addProject(SwpProject aProject, String aProjectName, Element aProjectElement, boolean hasTasks) {
		ProjectModel prjModel = new ProjectModel();
		if (aProject != null) {
			// projectStatus must have text; projectDescription may be empty, in which case its
			// first child is null and the description is skipped.
			Node node = aProjectElement.getElementsByTagName("projectStatus").item(0).getFirstChild();
			String projStatus = node.getNodeValue();
			prjModel.setProjectStatus(projStatus);

			String parentProject = getParentProject(aProjectElement);
			if (parentProject != null) {
				prjModel.setParentProject(parentProject);
			}

			prjModel.setProjectName(aProjectName);

			node = aProjectElement.getElementsByTagName("projectDescription").item(0).getFirstChild();
			if (node != null) {
				prjModel.setProjectDescription(node.getNodeValue());
			}

			SwpProject prjNew = new SwpProject(prjModel);
			aProject.addChild(prjNew);
			if (hasTasks) {
				SwpPhantomNode taskPhantom = new SwpPhantomNode("Loading...");
				prjNew.addChild(taskPhantom);
			}
		}
	}

	/**
	 * Reads only the first SoftwareProjectRelationship element and returns its parentProject text,
	 * or null when the project has no such element.
	 */
	private String getParentProject(Element aProjectElement) {
		// Check if this project is defined as part of a hierarchy i.e. it is a child of another project
		NodeList prjRelationNode = aProjectElement.getElementsByTagName("SoftwareProjectRelationship");
		Element relationElement = (Element) prjRelationNode.item(0);
		if (relationElement != null) {
			Node node = relationElement.getElementsByTagName("parentProject").item(0).getFirstChild();
			return node.getNodeValue();

		}
		return null;
	}

	public SwpProject getInvisibleRoot() {
		return invisibleRoot;
	}

	public void setInvisibleRoot(SwpProject invisibleRoot) {
		this.invisibleRoot = invisibleRoot;
	}
}
