/*
 * Implements a workbench new-wizard that opens an activity as an Eclipse project. Two pages
 * collect workspace and task values. performFinish reports the activity as "opened" to the
 * backend, takes the task version ID from the XML reply, and creates and opens a project named
 * "task [project]". It then stores all values through storeProjectProperties, maps the project to
 * a repository provider, sets the single nature, configures builders when none exist, and runs a
 * silent workspace recovery. storeProjectProperties is public and static and reads nothing from
 * the pages. It also fills in software-application data and, when asked, backend VSC and license
 * checks.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntime;
import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.dialogs.RecoverWorkspaceDialog;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.ps.ERPLanguage;
import com.branerix.ln.studio.common.core.ps.ERPLocalization;
import com.branerix.ln.studio.common.core.ps.ERPPackage;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.internal.SoftwareApplication;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.team.core.RepositoryProvider;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class TaskOpenNewWizard extends Wizard
    implements INewWizard {
  
    /**
     * Workspace/project page; it is added first, so it is the wizard's first page.
     */
    private TaskOpenPageInit projectPage;    
    /**
     * Task page; performFinish reads both page fields, so addPages must have run before it.
     */
    private TaskOpenPageTask taskPage;
        
    /**
     * Only sets the title and banner image; the workbench and selection arguments are not used.
     */
    public void init(IWorkbench workbench, IStructuredSelection selection) {
        setWindowTitle("Open an Activity");
        setDefaultPageImageDescriptor(getImageDescriptor("wizban/open_task.gif"));    
    }

    @Override
    public void addPages() {
      
        // The pages are added in order: project page first, then task page.
        projectPage = new TaskOpenPageInit();
        addPage(projectPage);
        
        taskPage = new TaskOpenPageTask();
        addPage(taskPage);
        
    }

    @Override
    public boolean performFinish() {

      String[] projNatures;
      IProjectDescription description = null;
      
      IWorkspaceRoot myWorkspaceRoot = ResourcesPlugin.getWorkspace().getRoot();
      
      // Project name combines both pages, e.g. task "T1" and project "P1" give "T1 [P1]".
      String projectName = taskPage.getTaskName() + " [" + projectPage.getProjectName() + "]";
      IProject newProject = myWorkspaceRoot.getProject(projectName);
      
      // Creation, property storage and provider mapping happen only for a new project; an existing
      // project with this name skips them but still goes through the nature, builder and recovery
      // steps below.
      if (!newProject.exists()) {
        
        try {
          
          //Capture all input provided on entry panels:
          //  Workspace panel  
          String l_projectName         = projectPage.getProjectName();
          // Values are captured into locals before the backend call so the whole set is passed
          // unchanged to storeProjectProperties.
          String l_projectDescription = projectPage.getProjectDescription();   
          String l_projectRequirementID = projectPage.getProjectRequirementID();
          
          String l_runtimeRepositoryAddress     = projectPage.getRuntimeRepositoryAddress();
          String l_developmentRepositoryAddress = projectPage.getDevelopmentRepositoryAddress();
          String l_developmentEnvironment       = projectPage.getDevelopmentEnvironment();
          String l_projectVersionID             = projectPage.getProjectVersionID() ;
          String l_softwareApplication          = projectPage.getSoftwareApplication() ;
          String l_partialEndAllowed            = projectPage.getPartialEndAllowed();
          String l_sharingActivitiesAllowed        = projectPage.getSharingActivitiesAllowed();
          String l_integrationWithPMC           = projectPage.getIntegrationWithPMC();
         
          //  Task panel
          String l_taskReqID            = taskPage.getTaskReqID();
          String l_taskName             = taskPage.getTaskName();
          String l_taskDesc             = taskPage.getTaskDesc();          
          String l_typeOfTask           = taskPage.getTypeOfTask();
          String l_label                = taskPage.getLabel(); 
          String l_taskAssignedTo       = taskPage.getTaskAssignedTo();
          String l_taskDocumentation       = taskPage.getTaskDocumentation();
          String l_taskVersionID               = taskPage.getTaskVersionID();
          String l_taskSolutionCode           = taskPage.getSolutionCode();
          String l_taskStatus       = taskPage.getTaskStatus();
          
          //Send change status to the backend (open ==> opened)
          ResponseMessage result = LNStudioCommonCorePlugin.getDefault().setActivityStatus(
              l_projectName, l_taskName,l_taskVersionID,"opened");
          // The page's version ID is replaced by the one in the backend reply; a reply without a
          // taskVersionID element gives "" here.
          l_taskVersionID = getTaskVersionIDFromResponse(result);   //Retrieve new VersionID from the response  
                
          //Now create and open the project in the workspace
          newProject.create(null);
          newProject.open(null);

          // Passes true for l_checkVSC, so the VSC, dev-system and license checks run, and false
          // for l_isClone.
          storeProjectProperties(newProject, l_projectName, l_projectDescription,
                l_projectRequirementID, l_developmentEnvironment,
                l_runtimeRepositoryAddress, l_developmentRepositoryAddress,
                l_projectVersionID,
                l_partialEndAllowed, 
                l_sharingActivitiesAllowed, 
                l_integrationWithPMC, 
                l_softwareApplication, 
                l_taskReqID, l_taskName, l_taskDesc, l_typeOfTask,
                l_label, l_taskAssignedTo, l_taskDocumentation,
                l_taskVersionID, l_taskSolutionCode, l_taskStatus, true,
                false);
      
          // associate the project with the repository provider
          RepositoryProvider.map(newProject, "com.branerix.ln.studio.apps.core.cmprovider");
        
        } catch (CoreException e) {
          // A CoreException from create, open, property storage or mapping is only logged under
          // this bundle's symbolic name. It is not rethrown, so the wizard carries on with the
          // nature steps.
          Status logStatus =
              new Status(IStatus.ERROR, FourglstudioUiPlugin.getDefault().getBundle().getSymbolicName(), 0,
                  "Cannot open project " + projectName, e);
          ILog log = FourglstudioUiPlugin.getDefault().getLog();
          log.log(logStatus);
        }
      
      }

      //Link the project to the 4GL nature:
      projNatures = new String[1];
      // Reset so that, if getDescription fails, the later setDescription call receives null rather
      // than a description from an earlier step.
      description = null;

      //Now populate the projNatures array with the different FQNs.
      projNatures[0] = "com.branerix.ln.studio.apps.core.fourglStudio";    

      //Retrieve existing description of the project
      try {
        // In the Eclipse API, getDescription returns a copy. setNatureIds replaces every existing
        // nature with the one entry in projNatures, and nothing takes effect until setDescription
        // is called.
        description = newProject.getDescription();
        //Assign the required natures to the project
        description.setNatureIds(projNatures);
      } catch (CoreException e) {
        Status logStatus =
            new Status(IStatus.ERROR, FourglstudioUiPlugin.getDefault().getBundle().getSymbolicName(), 0,
                "Cannot retrieve a nature for project " + projectName, e);
        ILog log = FourglstudioUiPlugin.getDefault().getLog();
        log.log(logStatus);
      }

      //Set the nature on the project itself
      try {
        // Writes the changed description back to the project. Without this call, the nature set
        // above would have no effect.
        newProject.setDescription(description, null);
      } catch (CoreException ce) {
        Status logStatus =
            new Status(IStatus.ERROR, FourglstudioUiPlugin.getDefault().getBundle().getSymbolicName(), 0,
                "Cannot set a nature for project " + projectName, ce);
        ILog log = FourglstudioUiPlugin.getDefault().getLog();
        log.log(logStatus);
      }

      // Now check if there are any builders in the buildspec array. If not re-configure
      try {
        // The description is read again, so it reflects the nature just set. The nature's
        // configure is called only when the build spec has no commands.
        if (newProject.getDescription().getBuildSpec().length == 0) {
          newProject.getNature("com.branerix.ln.studio.apps.core.fourglStudio").configure();
        }        
      } catch (CoreException ce) {
        Status logStatus =
            new Status(IStatus.ERROR, FourglstudioUiPlugin.getDefault().getBundle().getSymbolicName(), 0,
                "Cannot (re)configure Build command for project " + projectName, ce);
        ILog log = FourglstudioUiPlugin.getDefault().getLog();
        log.log(logStatus);
      }     
            
       //Finish off by running the workspace recovery silently for the project
       RecoverWorkspaceDialog dummyDialog = new RecoverWorkspaceDialog(
             PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), newProject);
       // The dialog is built with the active window's shell but only used for runSilent on this
       // project. The boolean flags are passed as they stand, with a null last argument.
       dummyDialog.runSilent(
             newProject, false, false, true, true, false, true, false, null);
        
      // Every path that reaches this line returns true, so the wizard closes even after the logged
      // CoreExceptions above.
      return true;
      
    }
    
    /**
     * Reads the first "taskVersionID" element of the reply's data area and returns its first
     * child's node value. For example, <taskVersionID>7</taskVersionID> gives "7". It returns ""
     * for a null reply, a null document, a missing element or an empty element. Under the DOM
     * standard, a first child that is an element has a null node value, so null is returned then.
     */
    private String getTaskVersionIDFromResponse(ResponseMessage rspMessage) {
      
      String l_versionID = "";
      
      if (rspMessage != null) {
        Document selProject = rspMessage.getDataAreaContentsAsDocument();       
    
        if (selProject != null) {
          Node node = null;
    
          node = selProject.getElementsByTagName("taskVersionID").item(0);
          if (node != null) {
            node = node.getFirstChild();
          }
          if (node == null) {
             l_versionID = "";
            } else {
              l_versionID = node.getNodeValue();
            } 
        }
      }

      return l_versionID;      
      
    }

    /**
     * Delegates to the project page, so it is valid only after addPages.
     */
    public String getProjectName() {
      return projectPage.getProjectName();
    }
     
 
    /**
     * Despite the name, this only clears every value on the task page.
     */
    public void setTaskPageProperties() {
      taskPage.clearAllValues(); 
    }   
  
    /**
     * Copies all given values into the ProjectProperties object for the project, then derives the
     * cloud flag and software-application details, and runs the backend checks when l_checkVSC is
     * true. l_isClone is stored as given.
     */
    public static void storeProjectProperties(
        IProject newProject, 
        String l_projectName, 
        String l_projectDescription,   
        String l_projectRequirementID,
        String l_developmentEnvironment,
        String l_runtimeRepositoryAddress,
        String l_developmentRepositoryAddress, 
        String l_projectVersionID,
        String l_partialEndAllowed,
        String l_sharingActivitiesAllowed,
        String l_integrationWithPMC,
        String l_softwareApplication, 
        String l_taskReqID,
        String l_taskName, 
        String l_taskDesc,           
        String l_typeOfTask,         
        String l_label,              
        String l_taskAssignedTo,
        String l_taskDocumentation,
        String l_taskVersionID,             
        String l_taskSolutionCode,         
        String l_taskStatus,         
        boolean l_checkVSC,            
        boolean l_isClone) {

      // The properties object is obtained for this project. All setters below write to it, and the
      // later backend queries read from it.
      ProjectProperties newProjectProperties = ProjectProperties.instance(newProject);

      newProjectProperties.setProjectName(l_projectName);
      newProjectProperties.setProjectDescription(l_projectDescription);   
      newProjectProperties.setProjectRequirementID(l_projectRequirementID);
      newProjectProperties.setDevelopmentEnvironment(l_developmentEnvironment);
      newProjectProperties.setRunTimeRepositoryAddress(l_runtimeRepositoryAddress);
      newProjectProperties.setDevelopmentTimeRepositoryAddress(l_developmentRepositoryAddress);
      newProjectProperties.setProjectVersionID(l_projectVersionID);
      newProjectProperties.setIsPartialEndAllowed(l_partialEndAllowed);
      newProjectProperties.setIsSharingActivitiesAllowed(l_sharingActivitiesAllowed);
      newProjectProperties.setIntegrationWithPMC(l_integrationWithPMC);
      newProjectProperties.setTaskRequirementID(l_taskReqID);
      newProjectProperties.setTaskName(l_taskName);
      newProjectProperties.setTaskDescription(l_taskDesc);
      newProjectProperties.setTypeOfTask(l_typeOfTask);
      newProjectProperties.setTaskLabel(l_label);   
      newProjectProperties.setTaskAssignedTo(l_taskAssignedTo);
      newProjectProperties.setTaskDocumentation(l_taskDocumentation);
      newProjectProperties.setTaskVersionID(l_taskVersionID);   
      newProjectProperties.setTaskSolutionCode(l_taskSolutionCode);   
      newProjectProperties.setTaskStatus(l_taskStatus);   
      newProjectProperties.setIsClone(l_isClone);

      
      // The capability is checked against the development environment address read back from the
      // properties. The setters above therefore have to run first. When the capability is missing,
      // or the runtime query throws CoreException, the cloud flag is false.
      if (FourglStudioCapabilities.Capability.supportsCloudDevelopment.hasCapability (newProjectProperties.getDevelopmentEnvironmentAddress())) {
        try {
          newProjectProperties.setIsCloudDevelopment(AppsBseRuntime.isCloudDevelopment(newProjectProperties));
        } catch (CoreException e) {
          newProjectProperties.setIsCloudDevelopment(false);
        }
      } else {
        newProjectProperties.setIsCloudDevelopment(false);
      }

  
      // show is called with the application name and development environment before any of its
      // getters are read. The null check that follows is true for a freshly constructed object, so
      // the block always runs.
      SoftwareApplication swpApp = new SoftwareApplication(); 
      swpApp.show(l_softwareApplication, l_developmentEnvironment);
      if (swpApp != null)
        {    
           newProjectProperties.setSoftwareApplicationName(swpApp.getSoftwareApplicationName());
           newProjectProperties.setSoftwareApplicationDescription(swpApp.getSoftwareApplicationDescription());              
           newProjectProperties.setSoftwareApplicationTimeStamp(swpApp.getSoftwareApplicationTimeStamp());
           newProjectProperties.setSoftwareApplicationBase(swpApp.getSoftwareApplicationBase());
           newProjectProperties.setApplicationBaseVRC(swpApp.getSoftwareApplicationRelease());  
           newProjectProperties.setSoftwareApplicationUsesSCM(swpApp.getSoftwareApplicationUseSCM());
           // Reference model ID and description are copied only when the application returns a
           // reference model.
           if (swpApp.getSoftwareApplicationRefModel() != null) {
             newProjectProperties.setSoftwareApplicationRefModel(swpApp.getSoftwareApplicationRefModel().getId());
             newProjectProperties.setSoftwareApplicationRefModelDesc(swpApp.getSoftwareApplicationRefModel().getDescription());
           }

           // The primary language is built from the application's primary language name and
           // description.
           ERPLanguage language = new ERPLanguage();
           language.setLanguageCode(swpApp.getSoftwareApplicationPrimaryLanguageName());
           language.setLanguageDescription(swpApp.getSoftwareApplicationPrimaryLanguageDescription());
           newProjectProperties.setPrimaryLanguage(language);

           List<ERPLanguage> lstErpLang = new ArrayList<ERPLanguage>();
           List<String> lstAppSecondaryLangNames = new ArrayList<String>();
           List<String> lstAppSecondaryLangDescriptions = new ArrayList<String>();
           
           lstAppSecondaryLangNames = swpApp.getSoftwareApplicationSecondaryLanguageNames();
           lstAppSecondaryLangDescriptions = swpApp.getSoftwareApplicationSecondaryLanguageDescriptions();
           // Secondary languages pair names and descriptions by index. The description list must
           // be at least as long as the name list, or get(i) throws IndexOutOfBoundsException. For
           // example, names [a, b] with descriptions [A, B] give two entries, a/A and b/B.
           int i = 0;
           for (Iterator<String> iter = lstAppSecondaryLangNames.iterator(); iter.hasNext();) {
              String name = iter.next();
              ERPLanguage erpSecLang = new ERPLanguage();
              erpSecLang.setLanguageCode(name);
              erpSecLang.setLanguageDescription(lstAppSecondaryLangDescriptions.get(i));
              lstErpLang.add(erpSecLang);
              i++;
           }
     
           // The list is set even when empty, so a project with no secondary languages stores an
           // empty list.
           newProjectProperties.setSecondaryLanguages(lstErpLang);   
    
           List<ERPPackage> lstErpPack = new ArrayList<ERPPackage>();
           List<String> lstAppPackageNames = new ArrayList<String>();
           List<String> lstAppPackageDescriptions = new ArrayList<String>();
           List<String> lstAppPackageActives = new ArrayList<String>();
    
           lstAppPackageActives = swpApp.getSoftwareApplicationPackageActives();
           lstAppPackageNames = swpApp.getSoftwareApplicationPackageNames();
           lstAppPackageDescriptions = swpApp.getSoftwareApplicationPackageDescriptions();           
                     
           // Packages pair each name with the active flag and description at the same index j.
           // Both of those lists must be at least as long as the names list.
           int j = 0;
           for (Iterator<String> iter1 = lstAppPackageNames.iterator(); iter1.hasNext();) {
              String name = iter1.next();
              ERPPackage erpPackage = new ERPPackage();
              erpPackage.setPackageName(name);
              erpPackage.setIsActive(lstAppPackageActives.get(j));
              erpPackage.setPackageDescription(lstAppPackageDescriptions.get(j));
              lstErpPack.add(erpPackage);
              j++;
           }
                      
           // The package list replaces the package list stored in the properties.
           newProjectProperties.setPackages(lstErpPack);
                   
           List<ERPLocalization> lstErpLocalization = new ArrayList<ERPLocalization>();
           List<String> lstAppLocalizationNames = new ArrayList<String>();
           List<String> lstAppLocalizationActives = new ArrayList<String>();
    
           lstAppLocalizationActives = swpApp.getSoftwareApplicationLocalizationActives();
           lstAppLocalizationNames = swpApp.getSoftwareApplicationLocalizationNames();
           
           // Localizations pair each name with the active flag at the same index k. The actives
           // list must be at least as long as the names list.
           int k = 0;
           for (Iterator<String> iter2 = lstAppLocalizationNames.iterator(); iter2.hasNext();) {
              String name = iter2.next();
              ERPLocalization erpLocalization = new ERPLocalization();
              erpLocalization.setLocalizationName(name);
              erpLocalization.setIsActive(lstAppLocalizationActives.get(k));
              lstErpLocalization.add(erpLocalization);
              k++;
           }          
               
           // The localization list is stored here, the last step inside the software-application
           // block.
           newProjectProperties.setLocalizations(lstErpLocalization);      
        }

        
     // Check if VSC is enabled, whether this is a development system and whether a development license is present
      if (l_checkVSC) {
        // The three backend queries run in order, and each result is stored at once. If a later
        // query throws, the flags already set keep their new values and the rest keep their
        // previous ones.
        try {
          boolean isVSCEnabled = AppsBseRuntime.isVscEnabled(newProjectProperties);
          newProjectProperties.setIsVSCEnabled(isVSCEnabled);
          boolean isDevSystem = AppsBseRuntime.isDevSystem(newProjectProperties);
          newProjectProperties.setIsDevMachine(isDevSystem);
          
          boolean hasDevLicense = AppsBseRuntime.hasDevLicense(newProjectProperties);
          newProjectProperties.setHasDevelopmentLicense(hasDevLicense);
          
        } catch (Exception e) {
          //Display error dialog
          IWorkbench workbench = PlatformUI.getWorkbench();
          IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();

          // Any exception from the checks is shown in an error box on the active window and logged
          // to the proxy plugin. It is not rethrown, so storeProjectProperties returns normally.
          MessageBox messageBox = new MessageBox(window.getShell(), SWT.ICON_ERROR
              | SWT.OK);
          messageBox.setMessage(e.getMessage());
          messageBox.setText("Activity problem detected");
          messageBox.open();
          
          FourglstudioProxyPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.proxy", 0, "Activity.FailureReading", e));
          
        }
      }

    }
          
    
    /**
     * Resolves a banner image path, such as "wizban/open_task.gif" from init, through the common
     * UI plugin.
     */
    private ImageDescriptor getImageDescriptor(String relativePath) {
      return LNStudioCommonUIPlugin.getImageDescriptor(relativePath);
    }


}
