/*
 * Creates a delivery activity for a development activity, builds a solution from the delivery
 * components of every activity related to it, and then either opens the solution for editing or
 * exports, releases and finalizes it. The constructors copy project settings into string fields.
 * addPages builds the single page whose inputs performFinish reads. performFinish then calls the
 * step methods in a fixed order; a step that returns false stops the ones after it. The steps
 * share the task model, the delivery project handle, the solution code and the component list, and
 * in only-create-solution mode createSolution is the only chained step that does work.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.multipage.AbstractStudioMPEditor;
import com.branerix.ln.studio.common.connectivity.DynamicConnection;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.ps.ERPLanguage;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.internal.CmGetDeliveryComponents;
import com.branerix.ln.studio.common.core.ps.internal.CommonFunctions;
import com.branerix.ln.studio.common.core.ps.internal.CompileActivity;
import com.branerix.ln.studio.common.core.ps.internal.Component;
import com.branerix.ln.studio.common.core.ps.internal.DeliveryActivity;
import com.branerix.ln.studio.common.core.ps.internal.FinalizeActivity;
import com.branerix.ln.studio.common.core.ps.internal.HandleSolution;
import com.branerix.ln.studio.common.core.ps.internal.MaintainSoftwareTask;
import com.branerix.ln.studio.common.core.ps.internal.MaintainSolution;
import com.branerix.ln.studio.common.core.ps.internal.ShowSolution;
import com.branerix.ln.studio.common.core.ps.internal.SoftwareProjectTypes;
import com.branerix.ln.studio.common.core.ps.internal.TaskRelationship;
import com.branerix.ln.studio.common.core.ps.internal.UserObject;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.ps.ActivityUtil;
import com.branerix.ln.studio.common.ui.ps.dialogs.CompileActivityOverview;
import com.branerix.ln.studio.common.ui.ps.wizards.TaskModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Creation of a delivery activity and its solution
 */
public class CreateSolutionWizard extends Wizard implements INewWizard
{
  /**
   * Created in addPages and read by performFinish, setTaskModel and createSolution, so the
   * framework must add pages before finish is pressed.
   */
  private CreateSolutionPageInit initPage;
  /**
   * Holds the new delivery activity: setTaskModel fills it from the page, createDeliveryActivity
   * adds the server-issued label and version ID, and createSolution may replace the version ID;
   * finalizeActivity reads its project name.
   */
  private TaskModel tskModel = new TaskModel();

  /**
   * Components collected across all related activities; kept unique by Component.equals before
   * they are sent in the create-solution call.
   */
  private List<Component> components = new ArrayList<Component>();

  /**
   * Workspace project of the delivery activity: taken from the properties in the second
   * constructor, otherwise set by createDeliveryActivity only after the project was created and
   * opened.
   */
  private IProject m_deliveryProject;

  private String m_projectName;
  private String m_projectDesc;
  private String m_activityName;
  private String m_activityLabel;
  private String m_activityDesc;
  private String m_activityVersionID;
  private String m_adminConnection;
  private String m_baseVRC;
  /**
   * Language codes joined with no separator, primary first, and given unchanged to every
   * component.
   */
  private String m_languages;
  private String m_projectRequirementID;
  private String m_developmentEnvironment;
  private String m_runtimeRepositoryAddress;
  private String m_developmentRepositoryAddress;
  private String m_projectVersionID;
  /**
   * This field and the next two hold the strings "yes" or "no", converted from booleans in the
   * first constructor.
   */
  private String m_partialEndAllowed;
  private String m_sharingActivitiesAllowed;
  private String m_integrationWithPMC;
  private String m_softwareApplication;

  private String m_solutionCode;
  private String m_solutionBaseVRC;
  private String m_solutionDescription;
  private String m_solutionStatus;
  private String m_solutionExportSequence;
  private String m_solutionObsoleteSolution;
  private String m_solutionPublished;
  private String m_solutionDetails;
  private String m_solutionType;
  private boolean m_solutionObjectsOnly;
  /**
   * When true the delivery activity already exists, so the steps that create, relate, compile and
   * generate dependencies return true at once.
   */
  private boolean m_onlyCreateSol = false;

  /**
   * Set only by the second constructor and passed to the page; null when the first constructor is
   * used.
   */
  private String m_deliveryActivityName;

  /**
   * Tag names looked up in each delivery-components response; see createSolution and
   * getStringValue.
   */
  private static final String DELIVERY_COMPONENT = "DeliveryComponent";
  private static final String DC_NAME = "name";
  private static final String DC_TYPE = "type";

  /**
   * Constructor for the wizard creating a delivery activity and a solution
   * for a development activity
   *
   * @param a_projProps
   *          reference to class ProjectProperties
   */
  public CreateSolutionWizard(ProjectProperties a_projProps)
  {
    // Copies the development activity's settings; they are later written into the new delivery
    // project's properties and used to finalize the development activity.
    m_projectName = a_projProps.getProjectName();
    m_projectDesc = a_projProps.getProjectDescription();
    m_activityName = a_projProps.getTaskName();
    m_activityLabel = a_projProps.getTaskLabel();
    m_activityDesc = a_projProps.getTaskDescription();
    // Name of the dynamic connection used for every service call, built from the development
    // environment, e.g. environment "dev1" gives "dev1_admin".
    m_adminConnection = a_projProps.getDevelopmentEnvironment() + "_" + "admin"; //$NON-NLS-1$ //$NON-NLS-2$
    m_baseVRC = a_projProps.getApplicationBaseVRC();

    m_languages = a_projProps.getPrimaryLanguage().getLanguageCode();
    // Appends each secondary language code to the primary one, e.g. primary "2" with secondaries
    // "3" and "4" gives "234".
    for (int i = 0; i < a_projProps.getSecondaryLanguages().size(); i++)
    {
      m_languages += a_projProps.getSecondaryLanguages().get(i).getLanguageCode();
    }

    m_projectRequirementID = a_projProps.getProjectRequirementID();
    m_developmentEnvironment = a_projProps.getDevelopmentEnvironment();
    m_runtimeRepositoryAddress = a_projProps.getRunTimeRepositoryAddress();
    m_developmentRepositoryAddress = a_projProps.getDevelopmentEnvironmentAddress();
    m_projectVersionID = a_projProps.getProjectVersionID();
    m_partialEndAllowed = a_projProps.isPartialEndAllowed() ? "yes" : "no";
    m_sharingActivitiesAllowed = a_projProps.isSharingActivitiesAllowed() ? "yes" : "no";
    m_integrationWithPMC = a_projProps.integrationWithPMC() ? "yes" : "no";
    m_softwareApplication = a_projProps.getSoftwareApplicationName();
    m_activityVersionID = a_projProps.getTaskVersionID();
  }

  /**
   * Used for an existing delivery activity when only a solution is needed: the delivery project
   * comes from the properties, and both the activity name and the delivery activity name are the
   * task name. Label, version ID and the repository fields stay null here.
   */
  public CreateSolutionWizard(ProjectProperties a_delActivityProjProp, boolean onlyCreateSol)
  {
    m_onlyCreateSol = onlyCreateSol;
    m_deliveryProject = a_delActivityProjProp.getProject();

    m_projectName = a_delActivityProjProp.getProjectName();
    m_deliveryActivityName = a_delActivityProjProp.getTaskName();
    m_projectDesc = a_delActivityProjProp.getProjectDescription();
    m_activityName = a_delActivityProjProp.getTaskName();
    m_activityDesc = a_delActivityProjProp.getTaskDescription();
    m_adminConnection = a_delActivityProjProp.getDevelopmentEnvironment() + "_admin";
    m_baseVRC = a_delActivityProjProp.getApplicationBaseVRC();

    Iterator<ERPLanguage> iterator;

    ERPLanguage primaryLang = a_delActivityProjProp.getPrimaryLanguage();
    // Same concatenation as the first constructor, done with an iterator.
    m_languages = primaryLang.getLanguageCode();

    iterator = a_delActivityProjProp.getSecondaryLanguages().iterator();
    while (iterator.hasNext())
    {
      ERPLanguage lang = iterator.next();
      m_languages += lang.getLanguageCode();
    }
  }

  /**
   * Method initializes Eclipse workbench and selections called by framework
   * when a wizard is created
   *
   * @param a_workbench
   *          reference to workbench
   * @param a_selection
   *          reference to the selection
   */
  @Override
  public void init(IWorkbench a_workbench, IStructuredSelection a_selection)
  {
    // The workbench and selection arguments are not used; only the title and banner image are set.
    setWindowTitle("Create a Solution");
    // Set Wizard window banner
    setDefaultPageImageDescriptor(LNStudioCommonUIPlugin.getImageDescriptor("wizban/open_task.gif"));
  }

  /**
   * Add pages to wizard
   *
   */
  @Override
  public void addPages()
  {
    // The page gets the mode and the delivery activity name so it can adapt its fields to an
    // existing delivery activity.
    initPage = new CreateSolutionPageInit(m_onlyCreateSol, m_deliveryActivityName);
    addPage(initPage);
  }

  @Override
  public boolean performFinish()
  {
    // Read before the chain runs because createDeliveryActivity already stores the solution code
    // in the new project's properties.
    m_solutionCode = initPage.getSolutionCode();

    // Short-circuit chain: the first step returning false skips all later steps and the edit or
    // export branch. Each step reports its own error.
    if (createDeliveryActivity() && addDevelopmentActivity() && createSolution() && compileDeliveryActivity()
        && generateDependencies())
    {
      // The page decides between opening the solution for editing and exporting, releasing and
      // finalizing it straight away.
      if (initPage.editSolution())
      {
        // Edit solution
        // - Show Solution in the Eclipse Editor
        if (!m_onlyCreateSol)
        {
          ShowSolution showSolution = new ShowSolution();
          showSolution.setBaseVRC(m_solutionBaseVRC);
          showSolution.setSolutionCode(m_solutionCode);
          showSolution.startDynamicConnection(m_adminConnection);
          ResponseMessage rspMessage = showSolution.execute();
          if (rspMessage.hasFault())
          {
            Status logStatus = new Status(IStatus.ERROR, FourglstudioUiPlugin.getDefault().getBundle().getSymbolicName(), 0,
                rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
            ILog log = FourglstudioUiPlugin.getDefault().getLog();
            log.log(logStatus);

            LNStudioCommonUIPlugin.viewErrorMessageDialog("Generate dependencies", "Failed to get solution.", logStatus);
          }
          else
          {
            // create and open the solution file
            try
            {
              // Writes the fetched solution under the same <code>.pmc name that createSolution
              // used; a save failure is only logged and the wizard goes on.
              CommonFunctions.saveInWorkspace(rspMessage.getDataAreaContentsAsDocument(), m_deliveryProject, m_solutionCode + "." + "pmc", true);
            }
            catch (CoreException e)
            {
              IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0,
                  "Error in saving generate dependencies result in solution file  " + m_solutionCode + "."
                      + "pmc", e);
              FourglstudioUiPlugin.log(status);
            }
          }
        }

        IWorkbench workbench = PlatformUI.getWorkbench();
        IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
        try
        {
          // Failure to switch perspective is logged only; the project reload and the editor
          // opening below still run.
          workbench.showPerspective("com.branerix.ln.studio.common.ui.ps.default", window);
        }
        catch (WorkbenchException e1)
        {
          Status logStatus = new Status(IStatus.ERROR, FourglstudioUiPlugin.getDefault().getBundle().getSymbolicName(), 0,
              "Cannot switch to ProjectServer perspective", e1);
          ILog log = FourglstudioUiPlugin.getDefault().getLog();
          log.log(logStatus);
        }
        ProjectProperties projProp = ProjectProperties.instance(m_deliveryProject);
        // Reloads the delivery activity's properties so the solution code and relations set on the
        // server show locally.
        projProp.reloadFromProjectServer();

        try
        {
          // touch marks the project as changed so workspace listeners are notified; refreshLocal
          // then syncs the whole tree with the file system, making the new .pmc file visible to
          // the editor.
          m_deliveryProject.touch(null);
          m_deliveryProject.refreshLocal(IResource.DEPTH_INFINITE, null);
        }
        catch (CoreException ce)
        {
          Status logStatus = new Status(IStatus.ERROR, FourglstudioUiPlugin.getDefault().getBundle().getSymbolicName(), 0,
              "Cannot refresh current project in ProjectServer perspective", ce);
          ILog log = FourglstudioUiPlugin.getDefault().getLog();
          log.log(logStatus);
        }
        // open solution editor
        AbstractStudioMPEditor.openEditor(m_deliveryProject.getFile(m_solutionCode + "." + "pmc"));
      }
      else
      {
        // Runs in this order: export, release, finalize the development activity by label, then
        // finalize the delivery activity. Only when all four succeed is the delivery project
        // removed from the workspace.
        if (exportSolution() && releaseSolution()
            && finalizeActivity(m_activityName, m_activityVersionID, true, m_activityLabel)
            && finalizeActivity(tskModel.getTaskName(), tskModel.getTaskVersionID(), false, ""))
        {
          try
          {
            // Deletes the project with its contents on disk and forces it even when resources are
            // out of sync.
            m_deliveryProject.delete(true, true, null);
          }
          catch (CoreException ce)
          {
            Status logStatus = new Status(IStatus.ERROR, FourglstudioUiPlugin.getDefault().getBundle().getSymbolicName(), 0,
                "Cannot delete project " + m_deliveryProject.getName(), ce);
            ILog log = FourglstudioUiPlugin.getDefault().getLog();
            log.log(logStatus);
          }
        }
      }
    }
    // Returns true on every path, so the wizard closes even after a failed step; errors were
    // already shown by the steps.
    return true;
  }

  /**
   * Create task model object
   *
   */
  private void setTaskModel()
  {
    // The delivery activity is created in the same project as the development activity, using the
    // name and description entered on the page.
    tskModel.setProjectName(getProjectName());
    tskModel.setTaskName(initPage.getDeliveryActivityName());
    tskModel.setTaskDescription(initPage.getDeliveryActivityDesc());
    tskModel.setTypeOfTask(new SoftwareProjectTypes().getTypeOfTaskEnum("Delivery"));

    // Get owner of activity
    UserObject uob = UserObject.getUserInfo();
    // The current user becomes owner and assignee of the new delivery activity.
    tskModel.setOwner(uob.getUserName());

    tskModel.setTaskStatus("opened");
  }

  /**
   * Create a delivery activity and the delivery activity project
   *
   */
  private boolean createDeliveryActivity()
  {
    // In only-create-solution mode the delivery activity and its project already exist.
    if (m_onlyCreateSol)
    {
      return true;
    }

    // Fills the task model first, since every value sent below is read from it.
    setTaskModel();

    // create Delivery Activity of type 'Delivery', initial status project
    // 'opened'
    MaintainSoftwareTask createTask = new MaintainSoftwareTask("CreateSoftwareTask.xml");
    createTask.setProjectName(tskModel.getProjectName());
    createTask.setTaskActionType("create");
    createTask.setTaskName(tskModel.getTaskName());
    createTask.setTaskDescription(tskModel.getTaskDescription());
    createTask.setTypeOfTask(tskModel.getTypeOfTask());
    createTask.setTaskRequirementID(tskModel.getTaskRequirementID());
    createTask.setTaskDocumentation("");
    createTask.setAssignedTo(tskModel.getOwner());
    createTask.setTaskStatus(tskModel.getTaskStatus());
    createTask.setTaskVersionID("");
    createTask.setTaskSolutionCode("");
    createTask.setAssignee(tskModel.getOwner(), "createOrChange");
    createTask.setAssignee("", "");
    createTask.setActivityRelation("", "", "", "");

    // On a fault the error is logged and shown, and false stops the chain before any workspace
    // project is created.
    ResponseMessage rspMessage = createTask.execute();
    if (rspMessage.hasFault())
    {
      IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 4, rspMessage.getFaultStatus().getMessage(),
          rspMessage.getFaultStatus().getException());

      FourglstudioUiPlugin.log(status);

      LNStudioCommonUIPlugin.viewErrorMessageDialog("Error in Create Solution Wizard", "Failed to create Delivery Activity.", status);
      return false;
    }

    Document docCreatedTask = rspMessage.getResponseMessageDataAreaAsDocument();

    // Get the activity label from the response document
    Node taskLabelnode = docCreatedTask.getElementsByTagName("labelUUID").item(0).getFirstChild();
    tskModel.setTaskLabel(taskLabelnode.getNodeValue());

    // Get the task version from the response document
    Node taskVersionID = docCreatedTask.getElementsByTagName("taskVersionID").item(0).getFirstChild();
    tskModel.setTaskVersionID(taskVersionID.getNodeValue());

    // Create project for the new delivery activity
    IWorkspaceRoot myWorkspaceRoot = ResourcesPlugin.getWorkspace().getRoot();
    // Workspace project name is the task name followed by the project name in brackets, e.g. task
    // "D01" in project "P1" gives "D01 [P1]".
    String projectNameWorkspace = tskModel.getTaskName() + " [" + tskModel.getProjectName() + "]";
    IProject newProject = myWorkspaceRoot.getProject(projectNameWorkspace);
    try
    {
      // The project must be created and opened before its properties can be written, since
      // resources of a closed project cannot be accessed.
      newProject.create(null);
      newProject.open(null);
      // Stores the development activity's project settings together with the new delivery
      // activity's details and the solution code read from the page.
      DeliveryActivity.storeProjectProperties(newProject, m_projectName, m_projectDesc, m_projectRequirementID,
          m_developmentEnvironment, m_runtimeRepositoryAddress, m_developmentRepositoryAddress, m_projectVersionID,
          m_partialEndAllowed, m_sharingActivitiesAllowed, m_integrationWithPMC, m_softwareApplication,
          tskModel.getTaskRequirementID(), tskModel.getTaskName(), tskModel.getTaskDescription(),
          tskModel.getTypeOfTask(), tskModel.getTaskLabel(), tskModel.getOwner(), tskModel.getTaskDocumentation(),
          tskModel.getTaskVersionID(), m_solutionCode, tskModel.getTaskStatus(), null);
    }
    catch (CoreException ce)
    {
      Status logStatus = new Status(IStatus.ERROR, FourglstudioUiPlugin.getDefault().getBundle().getSymbolicName(), 0,
          "Cannot open project " + projectNameWorkspace, ce);
      ILog log = FourglstudioUiPlugin.getDefault().getLog();
      log.log(logStatus);
      LNStudioCommonUIPlugin.viewErrorMessageDialog("Error in Create Solution Wizard", "Failed to create Delivery Activity project.", logStatus);
      return false;
    }

    // Add nature to the new project
    String[] projNatures = { "com.branerix.ln.studio.common.core.deliveryNature" };
    IProjectDescription description = null;
    try
    {
      description = newProject.getDescription();
      description.setNatureIds(projNatures);
    }
    catch (CoreException ce)
    {
      Status logStatus = new Status(IStatus.ERROR, FourglstudioUiPlugin.getDefault().getBundle().getSymbolicName(), 0,
          "Cannot retrieve a nature for project " + projectNameWorkspace, ce);
      ILog log = FourglstudioUiPlugin.getDefault().getLog();
      log.log(logStatus);
    }
    try
    {
      newProject.setDescription(description, null);
    }
    catch (CoreException ce)
    {
      Status logStatus = new Status(IStatus.ERROR, FourglstudioUiPlugin.getDefault().getBundle().getSymbolicName(), 0,
          "Cannot set a nature for project " + projectNameWorkspace, ce);
      ILog log = FourglstudioUiPlugin.getDefault().getLog();
      log.log(logStatus);
    }
    // Stored only after the project exists, so later steps and performFinish work on the new
    // delivery project.
    m_deliveryProject = newProject;

    return true;
  }

  /**
   * Add the selected development activity as development activity of the
   * delivery activity
   *
   */
  private boolean addDevelopmentActivity()
  {
    // In only-create-solution mode the relation to a development activity already exists on the
    // server.
    if (m_onlyCreateSol)
    {
      return true;
    }

    // Add and store activity as development activity of the new delivery
    // activity
    if (!ActivityUtil.addActivityRelation(tskModel.getProjectName(), tskModel.getTaskName(), m_projectName,
        m_activityName, Boolean.toString(false)))
    {
      return false;
    }

    return true;
  }

  /**
   * Create solution for delivery activity
   *
   */
  private boolean createSolution()
  {
    ResponseMessage createSolRspMessage = null;

    // Get base VRC base on selected development activity
    m_solutionBaseVRC = m_baseVRC;
    m_solutionDescription = initPage.getSolutionDesc();

    // Fixed values for a new solution: in progress, individual type, not obsolete, not published,
    // export sequence "1".
    m_solutionStatus = FourglstudioEnums.SolutionStatus.InProgress.getItemIndex();
    m_solutionType = "individual";
    m_solutionDetails = "";
    m_solutionObsoleteSolution = "no";
    m_solutionPublished = "no";
    m_solutionExportSequence = "1";

    // Check if only objects has to be sent
    m_solutionObjectsOnly = initPage.objectsOnly();

    // This connection is used only to retrieve delivery components; later service calls open their
    // own connection by the same admin name.
    DynamicConnection connection = new DynamicConnection(FourglstudioUiPlugin.getDefault(), null);
    connection.startDynamicConnection(m_adminConnection);

    // loop over all development activities, retrieve components of selected
    // development activities
    // to include in this solution
    ProjectProperties delActProjProp = ProjectProperties.instance(m_deliveryProject);
    delActProjProp.reloadFromProjectServer();
    Iterator<TaskRelationship> i = delActProjProp.getTaskRelationships().iterator();
    while (i.hasNext())
    {
      TaskRelationship taskRel = i.next();
      // Builds an activity ID from the related activity's name and label with the delivery
      // project's base VRC, and adds it as context on the shared connection before that activity's
      // components are fetched.
      Element eActivityID = ProjectProperties.createActivityID(taskRel.getRelatedActivity(), "", taskRel.getRelatedActivityLabel(),
          delActProjProp.getApplicationBaseVRC(), "not filled (ProjectServer)");
      connection.addCMContext(eActivityID);
      CmGetDeliveryComponents l_deliveryComponents = new CmGetDeliveryComponents(connection);
      // retrieve the delivery components
      createSolRspMessage = l_deliveryComponents.execute();
      // A fault for any one related activity aborts the whole solution creation; components
      // collected so far stay in the list but are never sent.
      if (createSolRspMessage.hasFault())
      {
        IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 4,
            createSolRspMessage.getFaultStatus().getMessage(), createSolRspMessage.getFaultStatus().getException());

        FourglstudioUiPlugin.log(status);

        LNStudioCommonUIPlugin.viewErrorMessageDialog("Communication error", "Error retrieving delivery components.", status);
        return false;
      }
      Document responseDocument = createSolRspMessage.getResponseMessageDataAreaAsDocument();
      // The data area contents are taken as the first child of the response's first child, and all
      // DeliveryComponent elements below it are read.
      Element DataAreaContents = (Element) responseDocument.getFirstChild().getFirstChild();

      NodeList nl = DataAreaContents.getElementsByTagName(DELIVERY_COMPONENT);
      for (int j = 0; j < nl.getLength(); j++)
      {
        Element deliveryComponent = (Element) nl.item(j);
        // Either value is null when its element is missing or empty; see getStringValue.
        String name = getStringValue(deliveryComponent, DC_NAME);
        String type = getStringValue(deliveryComponent, DC_TYPE);

        // convert to components
        Component cmp = new Component();
        cmp.setName(name);

        // When only objects must be sent with the solution include only a subset of the delivery components in the
        // solution
        // 1. Functions are not included in the solution
        // 2. Script library sources are converted to script library objects
        if (m_solutionObjectsOnly)
        {
          // Types are compared case-insensitively with the enum item index; continue skips a
          // function before it is added to the list.
          if (type.equalsIgnoreCase(FourglstudioEnums.DeliveryComponentType.Function.getItemIndex()))
          {
            continue;

          }
          else if (type.equalsIgnoreCase(FourglstudioEnums.DeliveryComponentType.ScriptLibrarySource.getItemIndex()))
          {
            type = FourglstudioEnums.DeliveryComponentType.ScriptLibraryObject.getItemIndex();
          }
        }
        cmp.setComponentType(type);
        // Every component gets sequence number "0" and the full language string.
        cmp.setSequenceNumber("0");
        cmp.setLanguages(m_languages);

        // Check if component is unique, if so add to list
        if (!components.contains(cmp))
        {
          components.add(cmp);
        }
      }
    }

    // Set parameters required for the create solution service call
    MaintainSolution newSolution = new MaintainSolution("CreateSolution.xml");
    newSolution.setSolutionActionType("create");
    newSolution.setSolutionCode(m_solutionCode);
    newSolution.setBaseVRC(m_solutionBaseVRC);
    newSolution.setDescription(m_solutionDescription);
    newSolution.setSolutionStatus(m_solutionStatus);
    newSolution.setExportSequence(m_solutionExportSequence);
    newSolution.setObsoleteSolution(m_solutionObsoleteSolution);
    newSolution.setPublished(m_solutionPublished);
    newSolution.setDetails(m_solutionDetails);
    newSolution.setSolutionType(m_solutionType);

    // Each collected component is added to the request with action "create", in the order it was
    // first found.
    for (int l = 0; l < components.size(); l++)
    {
      Component cmp = components.get(l);
      newSolution.setComponent(cmp.getName(), cmp.getLanguages(), cmp.getComponentType(), cmp.getSequenceNumber(),
          "create");

    }

    newSolution.setComponent("", "", "", "", "");
    newSolution.setDependency("", "", "", "", "");
    newSolution.setPostDependency("", "", "", "", "");

    // Start Create Solution update dynamic connection and execute service call
    newSolution.startDynamicConnection(m_adminConnection);
    // This response is kept and later saved as the solution file once the delivery activity is
    // updated.
    createSolRspMessage = newSolution.execute("Create");

    // Check for fault
    if (createSolRspMessage.hasFault())
    {
      Status logStatus = new Status(IStatus.ERROR, FourglstudioUiPlugin.getDefault().getBundle().getSymbolicName(), 0,
          createSolRspMessage.getFaultStatus().getMessage(), createSolRspMessage.getFaultStatus().getException());
      ILog log = FourglstudioUiPlugin.getDefault().getLog();
      log.log(logStatus);

      LNStudioCommonUIPlugin.viewErrorMessageDialog("Error in Create Solution Wizard", "Failed to create Solution.", logStatus);

      return false;
    }

    // solution created successfully, update the tasks
    // update delivery activity, set Solution Code
    MaintainSoftwareTask changeTask = new MaintainSoftwareTask("CreateSoftwareTask.xml");
    // The change reuses the create-task template, filled from the reloaded delivery properties so
    // that only the solution code differs from the stored activity.
    changeTask.setTaskActionType("change");

    changeTask.setProjectName(delActProjProp.getProjectName());
    changeTask.setTaskName(delActProjProp.getTaskName());
    changeTask.setTaskDescription(delActProjProp.getTaskDescription());
    changeTask.setTypeOfTask(delActProjProp.getTypeOfTask());
    changeTask.setTaskRequirementID(delActProjProp.getTaskRequirementID());
    changeTask.setAssignedTo(delActProjProp.getTaskAssignedTo());
    changeTask.setTaskDocumentation(delActProjProp.getTaskDescription());
    changeTask.setTaskStatus(delActProjProp.getTaskStatus());
    changeTask.setTaskVersionID(delActProjProp.getTaskVersionID());
    changeTask.setTaskSolutionCode(m_solutionCode);
    changeTask.setAssignee("", "");
    changeTask.setActivityRelation("", "", "", "");

    // Execute service call, fill in reponse in properties file for delivery
    // activity
    ResponseMessage changeRspMessage = changeTask.execute();
    // On a fault the solution exists on the server but the delivery activity does not point to it
    // yet; the method returns false and the chain stops.
    if (changeRspMessage.hasFault())
    {
      IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 4, changeRspMessage.getFaultStatus().getMessage(),
          changeRspMessage.getFaultStatus().getException());

      FourglstudioUiPlugin.log(status);

      LNStudioCommonUIPlugin.viewErrorMessageDialog("Create Solution", "Error in updating the delivery activity.", status);
      return false;
    }
    // Store the generated solution code in the delivery activity properties
    delActProjProp.setTaskSolutionCode(m_solutionCode);

    Document changeTaskRspDocument = changeRspMessage.getResponseMessageDataAreaAsDocument();
    Element DataAreaContents = (Element) changeTaskRspDocument.getFirstChild().getFirstChild();
    // The response must contain a taskVersionID element; when it has no text the earlier version
    // ID is kept.
    Node node = DataAreaContents.getElementsByTagName("taskVersionID").item(0).getFirstChild();
    if (node != null)
    {
      tskModel.setTaskVersionID(node.getNodeValue());
    }

    // create and open the solution file
    try
    {
      // The solution file is written from the create-solution response as <code>.pmc in the
      // delivery project; a save failure is only logged and the method still returns true.
      CommonFunctions.saveInWorkspace(createSolRspMessage.getDataAreaContentsAsDocument(), m_deliveryProject,
          m_solutionCode + "." + "pmc", true);
    }
    catch (CoreException e)
    {
      IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0,
          "Error in saving solution file for delivery activity " + tskModel.getTaskName(), e);
      FourglstudioUiPlugin.log(status);
    }

    return true;
  }

  /**
   * Returns the text of the first element with the given tag below the component, e.g. name
   * "tdabc" from <name>tdabc</name>. Returns null when no such element exists or it has no child,
   * e.g. <name/>.
   */
  private String getStringValue(Element modifiedComponent, String name)
  {
    Node eData = modifiedComponent.getElementsByTagName(name).item(0);
    if (eData != null)
    {
      eData = eData.getFirstChild();
    }

    if (eData != null)
    {
      return eData.getNodeValue();
    }
    else
      return null;
  }

  /**
   * Compile the development activity added to the solution
   *
   */
  private boolean compileDeliveryActivity()
  {
    if (m_onlyCreateSol)
    {
      return true;
    }

    // The activity ID carries only the base VRC; the activity to compile is given by label below.
    Element eActivityID = ProjectProperties.createActivityID("", "", "", m_baseVRC, "");
    DynamicConnection connection = new DynamicConnection(FourglstudioUiPlugin.getDefault(), null);
    connection.startDynamicConnection(m_adminConnection);
    connection.addCMContext(eActivityID);

    try
    {
      List<String> devActivities = new ArrayList<String>();
      // Only the development activity passed to the constructor is compiled, identified by its
      // label.
      devActivities.add(m_activityLabel);

      CompileActivity cda = new CompileActivity(devActivities, connection, true);
      cda.execute();

      // view compile dialog
      CompileActivityOverview.showCompileActivityOverview(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
          tskModel.getTaskName(), cda);
    }
    catch (CoreException e)
    {
      // Compile errors come back as a CoreException; its status is shown and false stops
      // dependency generation and everything after it.
      LNStudioCommonUIPlugin.viewErrorMessageDialog("Compile Activity Response", "Some Compilation errors occured, see details", e.getStatus());
      return false;
    }
    return true;
  }

  /**
   * Generate dependencies for the solution
   *
   */
  private boolean generateDependencies()
  {
    // In only-create-solution mode dependencies are not generated here.
    if (m_onlyCreateSol)
    {
      return true;
    }

    HandleSolution genDependencies = new HandleSolution();
    genDependencies.setSolutionCode(m_solutionCode);
    genDependencies.setBaseVRC(m_solutionBaseVRC);
    genDependencies.startDynamicConnection(m_adminConnection);
    // Dependencies are generated on the server for the solution code and base VRC set by
    // createSolution.
    ResponseMessage rspMessage = genDependencies.execute("GenerateDependencies");

    // check for fault
    if (rspMessage.hasFault())
    {
      Status logStatus = new Status(IStatus.ERROR, FourglstudioUiPlugin.getDefault().getBundle().getSymbolicName(), 0,
          rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
      ILog log = FourglstudioUiPlugin.getDefault().getLog();
      log.log(logStatus);

      LNStudioCommonUIPlugin.viewErrorMessageDialog("Error in Create Solution Wizard", "Failed to generate dependencies.", logStatus);

      return false;
    }

    return true;
  }

  /**
   * Export the solution
   *
   */
  private boolean exportSolution()
  {
    HandleSolution exportSolution = new HandleSolution();
    exportSolution.setSolutionCode(m_solutionCode);
    exportSolution.setBaseVRC(m_solutionBaseVRC);
    exportSolution.startDynamicConnection(m_adminConnection);
    // Runs only in the export branch, after the solution was created and, for a new delivery
    // activity, compiled and given dependencies.
    ResponseMessage rspMessage = exportSolution.execute("ExportSolution");

    // check for fault
    if (rspMessage.hasFault())
    {
      Status logStatus = new Status(IStatus.ERROR, FourglstudioUiPlugin.getDefault().getBundle().getSymbolicName(), 0,
          rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
      ILog log = FourglstudioUiPlugin.getDefault().getLog();
      log.log(logStatus);

      LNStudioCommonUIPlugin.viewErrorMessageDialog("Error in Create Solution Wizard", "Failed to export Solution.", logStatus);

      return false;
    }

    return true;
  }

  /**
   * Release solution
   *
   */
  private boolean releaseSolution()
  {
    HandleSolution releaseSolution = new HandleSolution();
    releaseSolution.setSolutionCode(m_solutionCode);
    releaseSolution.setBaseVRC(m_solutionBaseVRC);
    // Marks the solution as published when releasing, while createSolution created it with "no".
    releaseSolution.setPublished("yes");
    releaseSolution.startDynamicConnection(m_adminConnection);
    ResponseMessage rspMessage = releaseSolution.execute("ReleaseSolution");

    // check for fault
    if (rspMessage.hasFault())
    {
      Status logStatus = new Status(IStatus.ERROR, FourglstudioUiPlugin.getDefault().getBundle().getSymbolicName(), 0,
          rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
      ILog log = FourglstudioUiPlugin.getDefault().getLog();
      log.log(logStatus);

      LNStudioCommonUIPlugin.viewErrorMessageDialog("Error in Create Solution Wizard", "Failed to release Solution.", logStatus);

      return false;
    }

    return true;
  }

  /**
   * Put activities to status finalized
   *
   * @param activity
   * @param versionID
   * @param isDevActivity
   * @param activityLabel
   * @return true when the activity was finalized successfully
   */
  private boolean finalizeActivity(String activity, String versionID, boolean isDevActivity, String activityLabel)
  {
    // A development activity is first finalized through its label; the status update below then
    // runs for both kinds of activity.
    if (isDevActivity)
    {
      FinalizeActivity finalizeActivity = new FinalizeActivity(activityLabel);
      finalizeActivity.startDynamicConnection(m_adminConnection);

      ResponseMessage result = finalizeActivity.execute();

      if (result.hasFault())
      {
        IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 4, result.getFaultStatus().getMessage(),
            result.getFaultStatus().getException());

        FourglstudioUiPlugin.log(status);

        LNStudioCommonUIPlugin.viewErrorMessageDialog("Error in Create Solution Wizard", "Failed to finalize Activity.", status);

        return false;
      }
    }

    // Sets the status to "finalized" by project name, activity name and version ID, using the task
    // model's project for both calls.
    ResponseMessage result = LNStudioCommonCorePlugin.getDefault().setActivityStatus(tskModel.getProjectName(), activity, versionID, "finalized");
    if (result.hasFault())
    {
      IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 4, result.getFaultStatus().getMessage(),
          result.getFaultStatus().getException());

      FourglstudioUiPlugin.log(status);

      LNStudioCommonUIPlugin.viewErrorMessageDialog("Error in Create Solution Wizard", "Failed to update Activity Status.", status);

      return false;
    }

    return true;
  }

  /**
   * @return the m_projectName
   */
  public String getProjectName()
  {
    // setTaskModel reads this, so the delivery activity is created in the same project as the
    // development activity.
    return m_projectName;
  }

  /**
   * @return the m_projectDesc
   */
  public String getProjectDesc()
  {
    return m_projectDesc;
  }

  /**
   * @return the m_activityName
   */
  public String getActivityName()
  {
    return m_activityName;
  }

  /**
   * @return the m_activityDesc
   */
  public String getActivityDesc()
  {
    return m_activityDesc;
  }

  /**
   * @return the m_adminConnection
   */
  public String getAdminConnection()
  {
    // Built in the constructors from the development environment; every service call here uses
    // this connection name.
    return m_adminConnection;
  }
}
