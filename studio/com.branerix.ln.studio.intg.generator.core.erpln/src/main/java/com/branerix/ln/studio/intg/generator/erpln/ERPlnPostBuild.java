/*
 * Runs after code generation for a BusinessInterfaceImplementation: it registers a business object
 * with a backend and stores each generated library file there. When the backend release is
 * BackendReleaseDT.ERPLN_LITERAL and related software projects exist, generateComponentsInActivity
 * does this work inside an activity project. There it syncs, checks out and updates components
 * through a CM store, and it registers through the project's BseRuntime. Otherwise
 * handleBusinessObject sends a BDE Register call and then one CreateRevision per output file,
 * either for each selected BOD version or once with a VRC taken from settings. Results collect in
 * the shared statusList, which displayStatusInfo shows in a dialog.
 */
package com.branerix.ln.studio.intg.generator.erpln;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.erpln.jca.connectivity.BdeResultException;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.StudioProjectSettings;
import com.branerix.ln.studio.common.core.bseruntime.BseRuntime;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Module;
import com.branerix.ln.studio.common.core.model.tde.concrete.ModuleRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.Source;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProject;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProjectActivity;
import com.branerix.ln.studio.common.core.ps.internal.UserObject;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.tde.resource.TDEResource;
import com.branerix.ln.studio.common.ui.ps.ActivityUtil;
import com.branerix.ln.studio.intg.biexporter.wizard.BiExporter;
import com.branerix.ln.studio.intg.core.model.bi.BusinessInterface;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.types.BackendReleaseDT;
import com.branerix.ln.studio.intg.core.model.types.BusinessInterfaceDefinitionTypeDT;
import com.branerix.ln.studio.intg.core.util.StudioXMLHelperImpl;
import com.branerix.ln.studio.intg.generator.core.GeneratorLog;
import com.branerix.ln.studio.intg.generator.core.IPostBuild;
import com.branerix.ln.studio.intg.generator.core.PostBuildException;
import com.branerix.ln.studio.intg.generator.core.plugin.TemplatePackageGenerator;
import com.branerix.ln.studio.intg.generator.model.genctl.TemplatePackagePreferences;
import com.branerix.ln.studio.intg.generator.typesafe.wsdl.TypesafePlugin;
import com.branerix.ln.studio.intg.generator.ui.GeneratorSettings;
import com.branerix.ln.studio.intg.generator.ui.GeneratorUiPlugin;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.dialogs.QuestionDetailDialog;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.team.core.RepositoryProvider;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * Generates business objects for the ERPLN backend after code generation
 */
public class ERPlnPostBuild implements IPostBuild
{
    /**
     * Property keys passed to GeneratorSettings.getPropertyValue in executePostBuild. Their values
     * are joined with underscores into the default base VRC, e.g. 10, 2 and 1 give 10_2_1.
     */
    public static final String MAJOR_VERSION = "majorVersion"; //$NON-NLS-1$
    public static final String MINOR_VERSION = "minorVersion"; //$NON-NLS-1$
    public static final String SUBORDINATE_VERSION = "subordinateVersion"; //$NON-NLS-1$
    
    // local BusinessInterfaceImplementationLookup BDE
    private static final String L_TDE_NAME          = "BusinessInterfaceImplementationLookup"; //$NON-NLS-1$
    /**
     * BDE method run on the BusinessInterfaceImplementationLookup element in
     * registerBusinessObject. The L_ names that follow are its child element names. They are
     * appended in this order: name, baseVRC, implementation identifier, public and protected
     * library, type, schema version and visibility, then the structure and the WSDL.
     */
    private static final String L_TDE_METHOD        = "Register"; //$NON-NLS-1$
    
    /**
     * Wrapper element that getBI creates around the parsed business interface document's first
     * node.
     */
    private static final String L_STRUCTURE         = "businessInterfaceStructure"; //$NON-NLS-1$
    private static final String L_NAME              = "businessInterfaceDefinition"; //$NON-NLS-1$
    private static final String L_IMPL_IDENTIFIER   = "implementationIdentifier"; //$NON-NLS-1$
    private static final String L_PUBL_LIBRARY      = "publicInterfaceLibrary"; //$NON-NLS-1$
    private static final String L_PROT_LIBRARY      = "protectedInterfaceLibrary"; //$NON-NLS-1$
    private static final String L_BASE_VRC          = "baseVRC"; //$NON-NLS-1$
    /**
     * Added only when getWSDLProxy finds a matching output, so a lookup element can lack this
     * child.
     */
    private static final String L_WSDL_STRUCTURE    = "wsdlStructure"; //$NON-NLS-1$
    private static final String L_TYPE              = "interfaceType"; //$NON-NLS-1$
    private static final String L_SCHEMA_VERSION    = "schemaVersion"; //$NON-NLS-1$
    private static final String L_VISIBILITY        = "visibility"; //$NON-NLS-1$
    
    // DR_Module BDE
    private static final String DR_TDE_NAME         = "DR_Module"; //$NON-NLS-1$
    /**
     * Child element names of the DR_Module element that createRevision builds and sends with
     * CreateRevision. Version and sourceVersion each hold an isCheckedOut child set to no.
     */
    private static final String DR_NAME             = "name"; //$NON-NLS-1$
    private static final String DR_DESC             = "description"; //$NON-NLS-1$
    private static final String DR_TYPE             = "type"; //$NON-NLS-1$
    private static final String DR_VERSIONID        = "versionID"; //$NON-NLS-1$
    private static final String DR_VERSION          = "Version"; //$NON-NLS-1$
    private static final String DR_ISCHECKEDOUT     = "isCheckedOut"; //$NON-NLS-1$
    
    /**
     * Source sub-element names. The expression element carries the library text as CDATA, and
     * every other child is a plain text node.
     */
    private static final String DR_SOURCE           = "Source"; //$NON-NLS-1$
    private static final String DR_SOURCE_NAME      = "sourceName"; //$NON-NLS-1$
    private static final String DR_SOURCE_DESC      = "sourceDescription"; //$NON-NLS-1$
    private static final String DR_SOURCE_TYPE      = "sourceType"; //$NON-NLS-1$
    private static final String DR_SOURCE_EXLT      = "expressionLanguageType"; //$NON-NLS-1$
    private static final String DR_SOURCE_EXPRESSION= "expression"; //$NON-NLS-1$
    private static final String DR_SOURCE_VERSIONID = "sourceVersionID"; //$NON-NLS-1$
    private static final String DR_SOURCE_VERSION   = "sourceVersion"; //$NON-NLS-1$

    /**
     * These codes must stay distinct.
     */
    private static final int HANDLE_BO_EXIT_OK = 1;
    private static final int HANDLE_BO_EXIT_ERROR = 2;
    /**
     * CANCEL is returned only when the monitor is already canceled before the BdeManager is
     * fetched. executePostBuild then stops iterating the BOD versions.
     */
    private static final int HANDLE_BO_EXIT_CANCEL = 3;

    
    /**
     * Implementation being processed. It is set at the start of executePostBuild and read by the
     * registration, revision, export and WSDL helpers, so those helpers depend on that assignment
     * having happened first.
     */
    private BusinessInterfaceImplementation     bii         = null;
    /**
     * Status accumulator shared by the helpers. displayStatusInfo shows its contents and
     * handleBusinessObject scans it for ERROR. It is cleared before each BOD version and each
     * activity so one target's results do not carry into the next.
     */
    private ArrayList<IStatus>                  statusList  = new ArrayList<IStatus>();
    /**
     * Business name of bii. It is used as the registered definition name, in progress messages and
     * in the WSDL namespace match.
     */
    private String                              bidName     = ""; //$NON-NLS-1$
    /**
     * Set on the UI thread when the user answers the error question dialog with cancel. syncExec
     * waits for the runnable to finish, so the loop reads the value after it has been written.
     */
    private boolean cancelGeneration;

    /*
     * (non-Javadoc)
     * @see com.branerix.ln.studio.intg.generator.core.IPostBuild#executePostBuild(java.lang.Object,
     *      java.util.ArrayList<java.io.File>, com.branerix.ln.studio.intg.generator.core.GeneratorLog,
     *      org.eclipse.core.runtime.IProgressMonitor)
     */
    @SuppressWarnings("unchecked")
    public void executePostBuild(Object generatorObject, ArrayList<File> anOutputFiles,
            GeneratorLog anLog, IProgressMonitor anMonitor) throws PostBuildException
    {
        // Fetched before the type check, but consulted only on the non-activity route to decide
        // whether BOD versions apply.
        List<String> devEnvironments = ErplnPlugin.getBodDevelopmentEnvironments();
        // One tick of the caller's monitor is given to this run. The BOD route and the settings
        // route call beginTask on this child to split that tick.
        IProgressMonitor monitor = new SubProgressMonitor(anMonitor, 1);
        // check generator object
        if(generatorObject instanceof BusinessInterfaceImplementation)
        {
            bii = (BusinessInterfaceImplementation) generatorObject;
            bidName = bii.getBusinessName();

            // Related software projects come from the project properties of the implementation's
            // resource. An empty list sends control to the BDE route even when the backend release
            // is ERPLN_LITERAL.
            List<RelatedSoftwareProject> relatedProjects = ProjectProperties.instance(bii.getResource()).getRelatedSoftwareProjects();
            if(bii.getReferredApplication().getBackendRelease() == BackendReleaseDT.ERPLN_LITERAL && relatedProjects.size() > 0)
            {
                for(RelatedSoftwareProject relatedSoftwareProject: relatedProjects )
                {
                    String actToGenerateIn = null;
                    // Each target works on a clone whose activities are rebuilt. Activities not
                    // flagged for the task are cloned back in, and a flagged activity only
                    // supplies its name as the generation target. With several flagged activities
                    // the last one wins: A(task), B, C(task) keeps B in the clone and generates in
                    // C.
                    RelatedSoftwareProject actRelatedProject = (RelatedSoftwareProject) relatedSoftwareProject.clone();
                    actRelatedProject.removeActivities();
                    for(RelatedSoftwareProjectActivity relatedActivity: relatedSoftwareProject.getActivities())
                    {
                        if(!relatedActivity.getUseForTask())
                        {
                            actRelatedProject.addActivity((RelatedSoftwareProjectActivity) relatedActivity.clone());
                        }
                        else
                        {
                            actToGenerateIn = relatedActivity.getActivityName();
                        }
                    }

                    // A related project without any flagged activity is skipped, so no activity
                    // project is opened for it.
                    if(actToGenerateIn != null)
                    {
                        // The pruned clone is wrapped in a one-element list. The original project
                        // is passed separately because generateComponentsInActivity takes its
                        // project name and BseRuntime from that object.
                        List<RelatedSoftwareProject> actRelatedProjects = new ArrayList<RelatedSoftwareProject>();
                        actRelatedProjects.add(actRelatedProject);

                        generateComponentsInActivity(actToGenerateIn,
                                                     actRelatedProjects,
                                                     relatedSoftwareProject,
                                                     anOutputFiles,
                                                     monitor);
                        // Cancellation is checked only after a whole activity has been processed,
                        // so a cancel stops the remaining related projects but not the current
                        // one.
                        if(monitor.isCanceled())
                        {
                            break;
                        }
                    }
                }
            }
            else
            {
                // The BOD route applies only when BOD development environments are configured and
                // the implementation identifier starts with bo. Any other case, including a null
                // identifier, falls through to the VRC taken from generator settings.
                if(devEnvironments.size() > 0 && bii.getImplementationIdentifier() != null && bii.getImplementationIdentifier().startsWith("bo")) //$NON-NLS-1$
                {
                    // first ask the user in which environments to deploy the BO, BI and Libraries.
                    List<BodDevEnvSelectionDialog.BODVersion> selectedBODVersions = ErplnGenerateAction.getSelectedBODVersions();
                    // A null selection ends the post-build at once: nothing is registered and no
                    // status dialog is shown.
                    if(selectedBODVersions == null)
                    {
                        return;
                    }
                    int nrSelected = selectedBODVersions.size();
                    int counter = 0;
                    // Each selected version costs 100 ticks for registration plus 100 per output
                    // file. This matches registerBusinessObject's two 50-tick steps and
                    // createRevision's 25+25+50. For example, 2 files and 3 versions give 100*3*3
                    // = 900.
                    monitor.beginTask("", 100 * (anOutputFiles.size()+1) * nrSelected); //$NON-NLS-1$

                    for(final BodDevEnvSelectionDialog.BODVersion bodVersion: selectedBODVersions)
                    {
                        counter++;
                        // Empties the shared list so this version's error check and dialog see
                        // only its own statuses.
                        statusList.removeAll(statusList);

                        String baseVRC;
                        // The chosen action label picks the VRC. The exact text Development VRC
                        // selects the development VRC, and any other value selects the base VRC.
                        if( bodVersion.getExecuteActionInVRC().equals("Development VRC"))  //$NON-NLS-1$
                        { 
                            baseVRC = bodVersion.getDevelopmentVRC();
                        }
                        else
                        {
                            baseVRC = bodVersion.getBaseVRC();
                        }

                        // handleBusinessObject shows its own status dialog before it returns, so
                        // the question dialog below appears after that one.
                        int ret = handleBusinessObject(baseVRC, bodVersion.getDevEnvironment(), anOutputFiles, monitor);
                        if(ret == HANDLE_BO_EXIT_CANCEL) 
                        {
                            break;   
                        }
                        if(ret == HANDLE_BO_EXIT_ERROR)
                        {
                            // No question is asked after the last selected version fails, because
                            // no further version remains to cancel.
                            if(counter < nrSelected)
                            {
                                // The dialog must be built and opened on the UI thread. syncExec
                                // blocks this worker until the user answers. The temporary shell
                                // is disposed in finally even if opening the dialog throws.
                                Display.getDefault().syncExec(new Runnable() 
                                {
                                    public void run() 
                                    {
                                        Shell parentShell = new Shell();
                                        QuestionDetailDialog dialog = new QuestionDetailDialog(
                                                parentShell, 
                                                ErplnPlugin.getString("ErplnGenerator.Header"),  //$NON-NLS-1$
                                                ErplnPlugin.getString("ErplnGenerateAction.generationInError", //$NON-NLS-1$
                                                                      new Object[] { 
                                                                              bodVersion.getBaseVRC(), 
                                                                              bodVersion.getDevEnvironment() }),
                                                new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.generator.core.erpln", 0,  //$NON-NLS-1$
                                                           ErplnPlugin.getString("ErplnGenerateAction.compilationErrors"), null),  //$NON-NLS-1$
                                                IStatus.ERROR );
                                        
                                        // 1 = cancel pressed
                                        try
                                        {
                                            if(dialog.open() == 1)
                                            {
                                                cancelGeneration = true; 
                                            }
                                        }
                                        finally
                                        {
                                            parentShell.dispose();
                                        }
                                    }
                                });
                                
                                // Read after syncExec has returned, so the answer given in the
                                // dialog is visible here.
                                if(cancelGeneration)
                                {
                                    break;
                                }
                            }
                        }
                    }  
                }
                else
                {
                    // use the base VRC settings from the generator properties.
                    monitor.beginTask("", 100 * (anOutputFiles.size() + 1)); //$NON-NLS-1$

                    // Builds major_minor_subordinate from the project's generator settings.
                    // handleBusinessObject later strips any trailing underscores from the result.
                    String baseVRC = GeneratorSettings.getPropertyValue(bii.getResource().getProject(), ErplnPlugin.getDefault(), MAJOR_VERSION);
                    baseVRC += "_" + GeneratorSettings.getPropertyValue(bii.getResource().getProject(), ErplnPlugin.getDefault(), MINOR_VERSION); //$NON-NLS-1$
                    baseVRC += "_" + GeneratorSettings.getPropertyValue(bii.getResource().getProject(), ErplnPlugin.getDefault(), SUBORDINATE_VERSION); //$NON-NLS-1$

                    // RuntimeRepositoryConnection names both the BdeManager to fetch and the
                    // environment shown in the status dialog. The exit code is not consulted
                    // because no further environment follows.
                    handleBusinessObject(baseVRC, "RuntimeRepositoryConnection", anOutputFiles, monitor); //$NON-NLS-1$
                }
            }
        }
        else
        {
            // Any other generator object produces one ERROR status. It is logged and shown with
            // the non-activity message.
            IStatus status = new Status(IStatus.ERROR, 
                    "com.branerix.ln.studio.intg.generator.core.erpln", 0,  //$NON-NLS-1$
                    ErplnPlugin.getString("ErplnGenerateAction.InvalidObject",  //$NON-NLS-1$
                                           generatorObject.getClass().getName()), 
                                           null);
            statusList.add(status);
            ErplnPlugin.getDefault().getLog().log(status);
            displayStatusInfo("RuntimeRepositoryConnection", false); //$NON-NLS-1$
        }
    }

    /**
     * Generates BO, Libraries and BI in an activity and registers the BO with the related software project
     * @param actToGenerateIn  The activity in which to generate the BO and BI
     * @param relatedProjects List with 1 single element representing the target system
     * @param relatedSoftwareProject  The original target system
     * @param anOutputFiles
     * @param monitor
     */
    private void generateComponentsInActivity(String actToGenerateIn,
            List<RelatedSoftwareProject> relatedProjects, 
            RelatedSoftwareProject relatedSoftwareProject, 
            ArrayList<File> anOutputFiles, 
            IProgressMonitor monitor)
    {
        statusList.removeAll(statusList);
        // Activity projects are named activity [project], e.g. act1 [sys2]. If that project is not
        // accessible, it is opened through ActivityUtil with the source project's related projects
        // copied for this target.
        IProject activity = ResourcesPlugin.getWorkspace().getRoot().getProject(actToGenerateIn + " [" + relatedSoftwareProject.getProjectName() + "]"); //$NON-NLS-1$ //$NON-NLS-2$
        if(!activity.isAccessible()) 
        {
            // create activity for the target system
            List<RelatedSoftwareProject> currentRelatedSoftwareProjects = StudioProjectSettings.getProjectRelatedSoftwareProjects(bii.getResource().getProject());
            List<RelatedSoftwareProject> targetRelatedSoftwareProjects = ProjectProperties.copyRelatedSoftwareProjects(currentRelatedSoftwareProjects, "", "",relatedSoftwareProject.getProjectName(), actToGenerateIn); //$NON-NLS-1$ //$NON-NLS-2$
            activity = ActivityUtil.open(relatedSoftwareProject.getProjectName(), actToGenerateIn, targetRelatedSoftwareProjects);
        }

        try 
        {
            // Register with SCM Store
            RepositoryProvider.map(activity, "com.branerix.ln.studio.apps.core.cmprovider"); //$NON-NLS-1$

            TDEResource componentResource = null;
            boolean generateInPrivateVRC = false;
            IFile compFile = null;
            IPath path = null;

            // ----------------------------------------------------------------------------------------------------
            // - check if any components exist in the activity for the target system
            // ----------------------------------------------------------------------------------------------------
            String addFileName = bii.getImplementationIdentifier().substring(0, 5) + "bl" + bii.getImplementationIdentifier().substring(5) + "bi.xml"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

            // copy the BII additional file if it cannot be found in the activity but is available in the workspace (inventory)
            componentResource = new TDEResource(activity, addFileName, FourglStudioFileExtensions.ComponentFileType.Additional.getItemType(), false);
            // The additional file, the BO and the label are each synced the same way. A file
            // already in the workspace is updated from the store, and a missing one is copied in
            // when the store has it.
            path = componentResource.filePath();
            compFile = activity.getFile(path);
            ICMStore cmStore =  CMFactory.createCMStore(activity);
            if(compFile.exists())
            {
                cmStore.getCMComponent().updateComponent(compFile);
            }
            else
            {
                if(cmStore.exists(FourglStudioFileExtensions.ComponentFileType.Additional, addFileName, false))
                {
                    compFile = cmStore.getCMComponent().copyToWorkspace(addFileName, FourglStudioFileExtensions.ComponentFileType.Additional.getItemType());
                }
            }
            if(compFile != null)
            {
                // generateInPrivateVRC becomes true as soon as any synced component is checked
                // out. Later steps stop asking once it is true.
                generateInPrivateVRC = cmStore.getCMComponent().isCheckedout(compFile);
            }

            // copy the BO if it cannot be found in the activity but is available in the workspace (inventory)
            componentResource = new TDEResource(activity, bii.getImplementationIdentifier(), FourglStudioFileExtensions.ComponentFileType.BusinessObject.getItemType(), false);
            path = componentResource.filePath();
            compFile = activity.getFile(path);
            if(compFile.exists())
            {
                cmStore.getCMComponent().updateComponent(compFile);
            }
            else
            {
                if(cmStore.exists(FourglStudioFileExtensions.ComponentFileType.BusinessObject, bii.getImplementationIdentifier(), false))
                {
                    compFile = cmStore.getCMComponent().copyToWorkspace(bii.getImplementationIdentifier(), FourglStudioFileExtensions.ComponentFileType.BusinessObject.getItemType());
                }
            }
            if(compFile != null && !generateInPrivateVRC) 
            {
                generateInPrivateVRC = cmStore.getCMComponent().isCheckedout(compFile);
            }

            // copy the LABEL if it cannot be found in the activity but is available in the workspace (inventory)
            componentResource = new TDEResource(activity, bii.getImplementationIdentifier(), FourglStudioFileExtensions.ComponentFileType.Label.getItemType(), false);
            path = componentResource.filePath();
            compFile = activity.getFile(path);
            if(compFile.exists())
            {
                cmStore.getCMComponent().updateComponent(compFile);
            }
            else
            {
                if(cmStore.exists(FourglStudioFileExtensions.ComponentFileType.Label, bii.getImplementationIdentifier(), false))
                {
                    compFile = cmStore.getCMComponent().copyToWorkspace(bii.getImplementationIdentifier(), FourglStudioFileExtensions.ComponentFileType.Label.getItemType());
                }
            }
            if(compFile != null && !generateInPrivateVRC) 
            {
                generateInPrivateVRC = cmStore.getCMComponent().isCheckedout(compFile);
            }
            
            // Check out all components if one object is checked out.
            Iterator iterator = anOutputFiles.iterator();
            while (iterator.hasNext()) 
            {
                // check if the generated library exists from inventory and if so, copy to the activity
                File generatedSource = (File) iterator.next();
                String libName = generatedSource.getName();
                int posDot = libName.indexOf('.');
                if(posDot > 0)
                {
                    libName = libName.substring(0, posDot);
                }
                
                if(cmStore.exists(FourglStudioFileExtensions.ComponentFileType.Library, libName, true))
                {
                    componentResource = new TDEResource(activity, libName, FourglStudioFileExtensions.ComponentFileType.Library.getItemType(), false);
                    path = componentResource.filePath();
                    compFile = activity.getFile(path);
                    if(compFile.exists()) 
                    {
                        cmStore.getCMComponent().updateComponent(compFile);
                    }
                    else
                    {
                        if(cmStore.exists(FourglStudioFileExtensions.ComponentFileType.Library, libName, false))
                        {
                            compFile = cmStore.getCMComponent().copyToWorkspace(libName, FourglStudioFileExtensions.ComponentFileType.Library.getItemType());
                        }
                    }
                    if(compFile != null && !generateInPrivateVRC) 
                    {
                        generateInPrivateVRC = cmStore.getCMComponent().isCheckedout(compFile);
                    }
                }
            }
            
            // When any component was found checked out, every existing component of the set is
            // checked out too, so the whole set is checked out together. Components that are
            // already checked out are left alone.
            if(generateInPrivateVRC)
            {
                // check out all components in the AF VRC
                componentResource = new TDEResource(activity, addFileName, FourglStudioFileExtensions.ComponentFileType.Additional.getItemType(), false);
                path = componentResource.filePath();
                compFile = activity.getFile(path);
                if(compFile.exists() && !cmStore.getCMComponent().isCheckedout(compFile))
                {
                    cmStore.getCMComponent().checkout(compFile);
                }
                
                componentResource = new TDEResource(activity, bii.getImplementationIdentifier(), FourglStudioFileExtensions.ComponentFileType.BusinessObject.getItemType(), false);
                path = componentResource.filePath();
                compFile = activity.getFile(path);
                if(compFile.exists() && !cmStore.getCMComponent().isCheckedout(compFile))
                {
                    cmStore.getCMComponent().checkout(compFile);
                }
                
                componentResource = new TDEResource(activity, bii.getImplementationIdentifier(), FourglStudioFileExtensions.ComponentFileType.Label.getItemType(), false);
                path = componentResource.filePath();
                compFile = activity.getFile(path);
                if(compFile.exists() && !cmStore.getCMComponent().isCheckedout(compFile))
                {
                    cmStore.getCMComponent().checkout(compFile);
                }
                
                // Unlike the sync loop, this loop checks out every output library that exists in
                // the workspace, without asking the store first.
                iterator = anOutputFiles.iterator();
                while (iterator.hasNext()) 
                {
                    File generatedSource = (File) iterator.next();
                    String libName = generatedSource.getName();
                    int posDot = libName.indexOf('.');
                    if(posDot > 0)
                    {
                        libName = libName.substring(0, posDot);
                    }
                    
                    componentResource = new TDEResource(activity, libName, FourglStudioFileExtensions.ComponentFileType.Library.getItemType(), false);
                    path = componentResource.filePath();
                    compFile = activity.getFile(path);
                    if(compFile.exists() && !cmStore.getCMComponent().isCheckedout(compFile)) 
                    {
                        cmStore.getCMComponent().checkout(compFile);
                    }
                }
            }

            // register the BO in the related software project
            BseRuntime bseRuntime = null;
            // The runtime comes from the original related project. Its BdeManager's connection
            // point name appears in the progress text.
            bseRuntime = (BseRuntime) relatedSoftwareProject.getBseRuntime();
            monitor.subTask(ErplnPlugin.getString("ErplnGenerateAction.registeringBO", //$NON-NLS-1$
                                                  new Object[] { 
                                                          bidName, 
                                                          bseRuntime.getBdeManager().getConnectionPointName()}));        
            
            // A missing referred definition gives a null type. In that case the type, schema
            // version, structure and WSDL are all sent as empty strings.
            BusinessInterfaceDefinitionTypeDT bidType =  bii.getReferredBusinessInterfaceDefinition() != null ? 
                                                         bii.getReferredBusinessInterfaceDefinition().getType() : null;
            String biStr = ""; //$NON-NLS-1$
            // Only BDE-type definitions get a structure. getBi exports the BI, and the bytes are
            // decoded as UTF-8.
            if(bidType != null && bidType.equals(BusinessInterfaceDefinitionTypeDT.BDE_LITERAL))
            {
                // fill the business interface structure
                biStr = getBi(monitor).toString("UTF-8"); //$NON-NLS-1$
            }
            
            // Registration takes the serialized BI from its BusinessInterface tag onward, dropping
            // anything before it, such as an XML declaration. The tag must be present or substring
            // throws, and the catch records the failure. The WSDL is generated only for BDE types.
            // Only a non-OK result is kept from this call.
            IStatus status = bseRuntime.registerBusinessObject(bidName,
                                   bidType != null ? bidType.getLiteral() : "",  //$NON-NLS-1$
                                   bii.getImplementationIdentifier(),
                                   bii.getReferredBusinessInterfaceDefinition() != null ? bii.getReferredBusinessInterfaceDefinition().getBidSchemaVersion() : "",  //$NON-NLS-1$
                                   bidType != null && bidType.equals(BusinessInterfaceDefinitionTypeDT.BDE_LITERAL) ? biStr.substring(biStr.indexOf("<BusinessInterface>")) : "",   //$NON-NLS-1$  //$NON-NLS-2$
                                   bidType != null && bidType.equals(BusinessInterfaceDefinitionTypeDT.BDE_LITERAL) ? getWSDLProxy(monitor) : "",   //$NON-NLS-1$
                                   bii.getVisibility().getLiteral());
            
            
            if(!status.isOK())
            {
                statusList.add(status);
            }

            // refresh the AF component in the workspace
            componentResource = new TDEResource(activity, addFileName, FourglStudioFileExtensions.ComponentFileType.Additional.getItemType(), false);
            path = componentResource.filePath();
            compFile = activity.getFile(path);
            // After registration, the additional, BO and label components are refreshed again. A
            // missing one is now copied from the store without the exists check used earlier.
            if(compFile.exists())
            {
                cmStore.getCMComponent().updateComponent(compFile);
            }
            else
            {
                cmStore.getCMComponent().copyToWorkspace(addFileName, FourglStudioFileExtensions.ComponentFileType.Additional.getItemType());
            }

            // refresh the BO component in the workspace
            componentResource = new TDEResource(activity, bii.getImplementationIdentifier(), FourglStudioFileExtensions.ComponentFileType.BusinessObject.getItemType(), false);
            path = componentResource.filePath();
            compFile = activity.getFile(path);
            if(compFile.exists())
            {
                cmStore.getCMComponent().updateComponent(compFile);
            }
            else
            {
                cmStore.getCMComponent().copyToWorkspace(bii.getImplementationIdentifier(), FourglStudioFileExtensions.ComponentFileType.BusinessObject.getItemType());
            }

            // refresh the LABEL component in the workspace
            componentResource = new TDEResource(activity, bii.getImplementationIdentifier(), FourglStudioFileExtensions.ComponentFileType.Label.getItemType(), false);
            path = componentResource.filePath();
            compFile = activity.getFile(path);
            if(compFile.exists())
            {
                cmStore.getCMComponent().updateComponent(compFile);
            }
            else
            {
                cmStore.getCMComponent().copyToWorkspace(bii.getImplementationIdentifier(), FourglStudioFileExtensions.ComponentFileType.Label.getItemType());
            }
            
            // update or create the library components
            for (File generatedSource : anOutputFiles) {
                String libName = generatedSource.getName();
                int posDot = libName.indexOf('.');
                if(posDot > 0)
                {
                    libName = libName.substring(0, posDot);
                }

                // The progress text names each library and the target activity in the activity
                // [project] form.
                monitor.subTask(ErplnPlugin.getString("ErplnGenerateAction.creatingLibraryInActivity", //$NON-NLS-1$
                                                      new Object[] { 
                                                              libName, 
                                                              actToGenerateIn + " [" + relatedSoftwareProject.getProjectName()  + "]"})); //$NON-NLS-1$ //$NON-NLS-2$
                
                // check if the generated library already exists in the activity
                // if so, check it out if needed and update the source code, save and check it in again
                componentResource = new TDEResource(activity, libName, FourglStudioFileExtensions.ComponentFileType.Library.getItemType(), false);
                path = componentResource.filePath();
                compFile = activity.getFile(path);
                // An existing library is checked out if needed. Its script code is replaced by the
                // generated text, its save batch number is incremented, and it is saved. It is
                // checked in again only outside private VRC mode, so in that mode it stays checked
                // out with the other components.
                if(compFile.exists())
                {
                    if(!cmStore.getCMComponent().isCheckedout(compFile))
                    {
                        cmStore.getCMComponent().checkout(compFile);          
                    }
   
                    TDEProperties tdeProps = new TDEFactory().getTDEProperties(compFile);
                    tdeProps.setScriptCode(getGeneratedSourceAsString(generatedSource));
                    tdeProps.incrementEditorSaveBatchNr();
                    tdeProps.save();
                    if(!generateInPrivateVRC)
                    {
                        ProjectProperties projProps = ProjectProperties.instance(activity);
                        String actName = actToGenerateIn + " [" + relatedSoftwareProject.getProjectName()  + "]";  //$NON-NLS-1$ //$NON-NLS-2$
                        // The check-in text combines the activity name, the current user name and
                        // the activity's task requirement ID.
                        cmStore.getCMComponent().checkin(compFile, ErplnPlugin.getString("ErplnGenerateAction.SCMCheckInText",  //$NON-NLS-1$
                                                                                         new Object[] {
                                                                                                 actName,
                                                                                                 UserObject.getUserInfo().getUserName(), 
                                                                                                 projProps.getTaskRequirementID()}));                                   
                    }
                }
                else
                {
                    // create library in the activity
                    DR_Module library = new DR_Module();
                    // A new library becomes a DR_Module of type library with a Bol source. Its
                    // script is the generated code, and its version is the application base VRC
                    // from the runtime's project properties.
                    library.setName(libName);
                    library.setDescription("BII " + bii.getName()); //$NON-NLS-1$
                    library.setType("library"); //$NON-NLS-1$
                    library.setSource(new Source());
                    library.getSource().sourceType = FourglstudioEnums.ModuleType.Bol.getItemIndex();
                    library.setScriptCode(getGeneratedSourceAsString(generatedSource));
                    library.setVersionID(bseRuntime.getProjectProperties().getApplicationBaseVRC());
                    
                    // set up the local library relations
                    if(libName.endsWith("sb00"))  //$NON-NLS-1$
                    {
                        // A public library ending in sb00 is linked at position 1 to its protected
                        // counterpart, e.g. abcdeblfghsb00 links to abcdeblfghst00.
                        ArrayList<ModuleRelationship> linkedLibraries = new ArrayList<ModuleRelationship>(1);
                        ModuleRelationship stLibRel = new ModuleRelationship();
                        stLibRel.setPosition("1"); //$NON-NLS-1$
                        stLibRel.setModuleName(libName.substring(0, libName.indexOf("sb00")) + "st00");  //$NON-NLS-1$ //$NON-NLS-2$
                        linkedLibraries.add(stLibRel);
                        
                        library.setLinkedLibraries(linkedLibraries);
                    }
                    
                    compFile = cmStore.getCMComponent().create(library);
                }
            }
        }
        catch(Exception e) 
        {
            // Any failure in the steps above skips the remaining steps. It is logged and added to
            // the list, and the dialog below still runs.
            IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.generator.core.erpln", 0, e.getMessage(), e); //$NON-NLS-1$
            statusList.add(status);
            ErplnPlugin.getDefault().getLog().log(status);
        }

        // The status dialog is always called for the activity. It shows nothing when no status was
        // collected.
        displayStatusInfo(actToGenerateIn + " [" + relatedSoftwareProject.getProjectName()  + "]", true);  //$NON-NLS-1$ //$NON-NLS-2$
    }
    
    /**
     * Helper function, retrieves the text of a generated output file
     * 
     * @param generatedSource
     * @return
     */
    private String getGeneratedSourceAsString(File generatedSource)
    {
        // Capacity is sized from the file length in bytes. Lines are rejoined with the platform
        // line separator, including after the last line, whereas createRevision uses \n. A missing
        // file yields an empty string, so the library gets empty script code.
        StringBuilder fileContents = new StringBuilder((int)generatedSource.length());
        Scanner scanner = null;
        try 
        {
          scanner = new Scanner(generatedSource);
          String lineSeparator = System.getProperty("line.separator"); //$NON-NLS-1$
          try 
          {
            while ( scanner.hasNextLine() )
            {
              fileContents.append(scanner.nextLine() + lineSeparator);
            }
          }
          finally
          {
            scanner.close();
          }
        }
        catch(FileNotFoundException e) 
        {
            // error can be ignored
        }
        return fileContents.toString();
    }

    /**
     * Process the statusList object for this generator job
     * 
     * @param devEnv
     * @param generateInActivity
     */
    private void displayStatusInfo(String devEnv, boolean generateInActivity)
    {
        // process generator status information
        Object o = null;
        // A single status is shown as it is, and several are wrapped in a MultiStatus whose
        // severity becomes the highest of its children. So one ERROR among warnings selects the
        // error message. An empty list shows no dialog.
        int numberStatusses = statusList.size();
        if(numberStatusses == 1)
        {
            o = statusList.get(0);
        }
        else if(numberStatusses > 1)
        {
            // there are multiple messages, show the number of messages and show all messages in a details panel.
            o = new MultiStatus("com.branerix.ln.studio.intg.generator.core.erpln", 0, ErplnPlugin.getString("ErplnGenerateAction.SeeDetails"), null); //$NON-NLS-1$ //$NON-NLS-2$
            for (int i = 0; i < numberStatusses; i++)
            {
                ((MultiStatus) o).add(statusList.get(i));
            }
        }
        
        if(o != null)
        {
            // display the error dialog
            String message = ""; //$NON-NLS-1$
            // The message depends on severity and route: activity messages when generateInActivity
            // is true, environment messages otherwise. Each is formatted with devEnv.
            if(((IStatus) o).getSeverity() == IStatus.ERROR)
            {
                if(generateInActivity)
                {
                    message = ErplnPlugin.getString("ErplnGenerateAction.ErrorGeneratingActivity", devEnv); //$NON-NLS-1$
                }
                else
                {
                    message = ErplnPlugin.getString("ErplnGenerateAction.ErrorGenerating", devEnv); //$NON-NLS-1$
                }
            }
            else
            {
                if(generateInActivity)
                {
                    message = ErplnPlugin.getString("ErplnGenerateAction.InformationActivity", devEnv); //$NON-NLS-1$
                }
                else
                {
                    message = ErplnPlugin.getString("ErplnGenerateAction.Information", devEnv); //$NON-NLS-1$
                }
            }


            // The dialog shows INFO, WARNING and ERROR children. It is opened through syncExec, so
            // the calling worker waits until the user closes it.
            final ErrorDialog dialog = new ErrorDialog(null, 
                                                  ErplnPlugin.getString("ErplnGenerator.Header"), // dialog title bar //$NON-NLS-1$
                                                  message,
                                                  (IStatus) o,
                                                  IStatus.INFO | IStatus.WARNING | IStatus.ERROR);
            
            Display.getDefault().syncExec(new Runnable() 
            {
                public void run() 
                {
                    dialog.open();
                }
            });
        }
    }

    /**
     * Handles the actual Business Object registration in LN
     * 
     * @param baseVRC
     * @param devEnv
     * @param anOutputFiles
     * @param monitor
     * @return 
     */
    private int handleBusinessObject(String baseVRC, String devEnv, ArrayList<File> anOutputFiles, IProgressMonitor monitor) 
    {
        BdeManager bdeManager = null;

        // strip trailing "_" from the base VRC
        String lBaseVRC = baseVRC;
        // Trailing underscores are removed, e.g. 10_2__ becomes 10_2. A value made only of
        // underscores ends up empty.
        while(lBaseVRC.endsWith("_")) //$NON-NLS-1$
        {
            lBaseVRC = lBaseVRC.substring(0, lBaseVRC.length()-1);
        }

        try 
        {
            // Cancellation is checked once, before any BDE call. A cancel after this point does
            // not stop this environment's registration or revisions.
            if(monitor.isCanceled()) 
            {
                return HANDLE_BO_EXIT_CANCEL;
            }
            
            bdeManager = IStudioUIPlugin.getBdeManager(devEnv);
            // registerBusinessObject returns false only when the Register call raised a
            // BdeResultException. In that case no revisions are created, but its status stays in
            // the list.
            if(registerBusinessObject(lBaseVRC, bdeManager, monitor))
            {
                monitor.subTask(ErplnPlugin.getString("ErplnGenerateAction.creatingLibraries", //$NON-NLS-1$
                        null));
                Iterator<File> iter = anOutputFiles.iterator();
                while (iter.hasNext()) 
                {
                    File element = iter.next();
                    // The progress text names the library by its file name without the extension,
                    // followed by the environment.
                    monitor.subTask(ErplnPlugin.getString("ErplnGenerateAction.creatingLibraries", //$NON-NLS-1$
                                                          new Object[] { new Path(element.getAbsolutePath())
                                                                  .removeFileExtension().lastSegment(), devEnv }));
                    createRevision(lBaseVRC, bdeManager, element, monitor);
                }

            }
        } 
        catch(Exception e) 
        {
            // Other exceptions, including those from createRevision's file reading or XML
            // building, skip the remaining files for this environment and become one ERROR status.
            IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.generator.core.erpln", 0, e.getMessage(), e); //$NON-NLS-1$
            statusList.add(status);
            ErplnPlugin.getDefault().getLog().log(status);
        }

        
        // The dialog is shown before the exit code is computed, so the user sees this
        // environment's results before executePostBuild's question dialog.
        displayStatusInfo(devEnv, false);
        
        // Every collected status is examined. The result is HANDLE_BO_EXIT_ERROR when any
        // entry has ERROR severity.
        for(IStatus collected : statusList)
        {
            if(collected.getSeverity() == IStatus.ERROR)
            {
                return HANDLE_BO_EXIT_ERROR;
            }
        }
        return HANDLE_BO_EXIT_OK;    
    }

    /**
     * Performs the Create Revision for the module (i.e. the library)
     * 
     * @param baseVRC
     * @param bdeManager
     * @param aFile
     * @param monitor
     * @throws Exception
     */
    @SuppressWarnings("unused")
	private void createRevision(String baseVRC, BdeManager bdeManager, File aFile, IProgressMonitor monitor)
            throws Exception 
    {
        // Obtain a DocumentBuilderFactory for generating XML
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Use the factory to create a builder and an empty document.
        DocumentBuilder db = dbf.newDocumentBuilder();
        // Builds a standalone document. moduleElement is never appended to it as root, so
        // executeMethod receives it as a detached element.
        Document doc = db.newDocument();

        String fileName = aFile.getName();
        // The module name is the file name up to its first dot, e.g. abcdeblfghst00.bc gives
        // abcdeblfghst00. A name without a dot makes substring throw, and handleBusinessObject's
        // catch records that.
        fileName = fileName.substring(0, fileName.indexOf("."));  //$NON-NLS-1$

        // <DR_Module>
        //   <name>
        //   <description>
        //   <type>
        //   <versionID>
        //   <Version>
        //     <isCheckedOut>
        //   </Version>
        //   <Source>
        //     <sourceName>
        //     <sourceDescription>
        //     <sourceType>
        //     <expressionLanguageType>
        //     <expression>
        //     <sourceVersionID>
        //     <sourceVersion>
        //       <isCheckedOut>
        //   </Source>
        // </DR_Module>
        Element moduleElement = doc.createElement(DR_TDE_NAME);

        // create the actual nodes
        appendTextNode(moduleElement, DR_NAME, fileName);
        appendTextNode(moduleElement, DR_DESC, "BII " + bii.getName()); //$NON-NLS-1$
        appendTextNode(moduleElement, DR_TYPE, "Library"); //$NON-NLS-1$
        // The version ID and the source version ID both carry the stripped base VRC.
        appendTextNode(moduleElement, DR_VERSIONID, baseVRC);

        // Version
        Element versionElement = doc.createElement(DR_VERSION);
        appendTextNode(versionElement, DR_ISCHECKEDOUT, "no"); //$NON-NLS-1$
        moduleElement.appendChild(versionElement);

        // Source
        Element sourceElement = doc.createElement(DR_SOURCE);
        moduleElement.appendChild(sourceElement);
        appendTextNode(sourceElement, DR_SOURCE_NAME, fileName);
        appendTextNode(sourceElement, DR_SOURCE_DESC, "BII " + bii.getName()); //$NON-NLS-1$
        appendTextNode(sourceElement, DR_SOURCE_TYPE, "BOL"); //$NON-NLS-1$
        appendTextNode(sourceElement, DR_SOURCE_EXLT, "4GL"); //$NON-NLS-1$

        // Progress is 25 ticks after the header fields, 25 after reading the source and 50 after
        // the BDE call, so each file costs 100 ticks.
        monitor.worked(25);

        String thisLine = ""; //$NON-NLS-1$
        StringBuffer buf = new StringBuffer();
        // The source is read line by line and rejoined with \n after each line, including the
        // last.
        BufferedReader br = new BufferedReader(new FileReader(aFile));
        while ((thisLine = br.readLine()) != null) 
        {
            buf.append(thisLine + "\n"); //$NON-NLS-1$
        }
        br.close();

        // The CDATA-holding expression element is wrapped in an outer expression element before
        // being placed under Source, so the source text sits two expression levels deep.
        Element name = doc.createElement(DR_SOURCE_EXPRESSION);
        CDATASection textNode = doc.createCDATASection(buf.toString());
        name.appendChild(textNode);
        Element rootExpression = doc.createElement(DR_SOURCE_EXPRESSION);
        rootExpression.appendChild(name);
        sourceElement.appendChild(rootExpression);

        appendTextNode(sourceElement, DR_SOURCE_VERSIONID, baseVRC);
        Element sourceVersionElement = doc.createElement(DR_SOURCE_VERSION);
        appendTextNode(sourceVersionElement, DR_ISCHECKEDOUT, "no"); //$NON-NLS-1$
        sourceElement.appendChild(sourceVersionElement);

        monitor.worked(25);

        try 
        {
            // A BdeResultException becomes a status instead of being thrown, so one failing
            // library does not stop the next. Informational messages from the manager are added
            // whether or not the call failed.
            bdeManager.executeMethod(moduleElement, "CreateRevision"); //$NON-NLS-1$
        } 
        catch (BdeResultException e) 
        {
            statusList.add(e.getStatusFromBdeException());
        }
        if (bdeManager.hasInformation()) 
        {
            IStatus status = bdeManager.getStatusFromInformation();
            if (status != null) 
            {
                statusList.add(status);
            }
        }
        
        monitor.worked(50);
    }

    /**
     * Performs the actual Business Object registration in LN
     * 
     * @param baseVRC
     * @param bdeManager
     * @param monitor
     * @return
     * @throws Exception
     */
    private boolean registerBusinessObject(String baseVRC, BdeManager bdeManager, IProgressMonitor monitor)
            throws Exception 
    {
        boolean succesfull = true;
        String identifier = bii.getImplementationIdentifier();

        // The structure is built with a NullProgressMonitor, so the export reports no progress of
        // its own. This method instead works 50 ticks after it and 50 after the BDE call.
        Element structureElement = getBI(new NullProgressMonitor());
        monitor.worked(50);

        // The lookup element is created in the structure element's own document, so the structure
        // can be appended without importing it.
        Element lookupElement = structureElement.getOwnerDocument().createElement(L_TDE_NAME);

        // The local lookup table structure
        //        <BusinessInterfaceImplementationLookup>
        //            <businessInterfaceDefinition>
        //            <baseVRC>
        //            <implementationIdentifier>
        //            <publicInterfaceLibrary>
        //            <protectedInterfaceLibrary>
        //            <interfaceType>
        //            <schemaVersion>
        //            <visibility>
        //            <businessInterfaceStructure>
        //            <wsdlStructure>
        
        appendTextNode(lookupElement, L_NAME, bidName);
        appendTextNode(lookupElement, L_BASE_VRC, baseVRC);
        appendTextNode(lookupElement, L_IMPL_IDENTIFIER, identifier);
        // Library names are derived from the identifier the same way as the additional file name:
        // abcdefgh gives abcdeblfghsb00 as public and abcdeblfghst00 as protected.
        appendTextNode(lookupElement, L_PUBL_LIBRARY, identifier.substring(0, 5) + "bl" + identifier.substring(5) + "sb00");  //$NON-NLS-1$ //$NON-NLS-2$
        appendTextNode(lookupElement, L_PROT_LIBRARY, identifier.substring(0, 5) + "bl" + identifier.substring(5) + "st00"); //$NON-NLS-1$ //$NON-NLS-2$
        // Type and schema version are empty when there is no referred definition. That case also
        // leaves out the structure and WSDL below.
        appendTextNode(lookupElement, L_TYPE, bii.getReferredBusinessInterfaceDefinition() != null ? bii.getReferredBusinessInterfaceDefinition().getType().getLiteral() : ""); //$NON-NLS-1$
        appendTextNode(lookupElement, L_SCHEMA_VERSION, bii.getReferredBusinessInterfaceDefinition() != null ? bii.getReferredBusinessInterfaceDefinition().getBidSchemaVersion() : ""); //$NON-NLS-1$
        appendTextNode(lookupElement, L_VISIBILITY, bii.getVisibility().getLiteral());

        // add in the following order, structure one, WSDL last.
        if(bii.getReferredBusinessInterfaceDefinition() != null &&  bii.getReferredBusinessInterfaceDefinition().getType() == BusinessInterfaceDefinitionTypeDT.BDE_LITERAL)
        {
            lookupElement.appendChild(structureElement);
            // A null WSDL only omits the wsdlStructure child. getWSDLProxy has already recorded a
            // warning for it.
            String wsdl = getWSDLProxy(monitor);
            if(wsdl != null) 
            {
                appendTextNode(lookupElement, L_WSDL_STRUCTURE, wsdl);
            }
        }
        
        
        monitor.subTask(ErplnPlugin.getString("ErplnGenerateAction.registeringBO", new Object[] { //$NON-NLS-1$
                bidName, bdeManager.getConnectionPointName() }));
        try {
        // Only a BdeResultException marks the registration as failed. Any other exception
        // propagates to handleBusinessObject.
        bdeManager.executeMethod(lookupElement, L_TDE_METHOD);
        } catch (BdeResultException e) {
            IStatus status = e.getStatusFromBdeException();
            statusList.add(status);
            succesfull = false;
        }
        
        IStatus status = null;
        // Informational messages are collected even after a failed Register call.
        if(bdeManager.hasInformation()) 
        {
            status = bdeManager.getStatusFromInformation();
        }
        if(status != null) 
        {
            statusList.add(status);
        }
        monitor.worked(50);
        return succesfull;
    }

    /**
     * Get the generated WSDL object for the BO registration in LN
     * 
     * @param monitor
     * @return
     */
    private String getWSDLProxy(IProgressMonitor monitor) 
    {
        ArrayList<String> outputFiles = new ArrayList<String>();
        boolean success;

        String wsdlProxy = null;
        // Runs the typesafe template package for bii with the project's generator settings,
        // collecting the generated texts in outputFiles.
        TemplatePackagePreferences preferences = GeneratorUiPlugin.getDefault().getGeneratorSettings(
                TypesafePlugin.getDefault(), bii);

        TemplatePackageGenerator generator = new TemplatePackageGenerator(TypesafePlugin.getDefault(), bii, preferences);
        success = generator.generate(monitor, false, outputFiles);
        if (success)
        {
            // The WSDL is the first output whose text contains targetNamespace set to the business
            // interface namespace ending in bidName, found after index 0. A failed generation or
            // no match returns null and adds a WARNING status.
            String expectedNamespace = "targetNamespace=\"http://www.branerix.com/businessinterface/" + bidName + "\""; //$NON-NLS-1$ //$NON-NLS-2$
            for (int i = 0; i < outputFiles.size(); i++)
            {
                String output = outputFiles.get(i);
                if (output.indexOf(expectedNamespace) > 0) 
                {
                    wsdlProxy = output;
                    break;
                }
            }
        }

        if(wsdlProxy == null) 
        {
            IStatus status = new Status(IStatus.WARNING, "com.branerix.ln.studio.intg.generator.core.erpln", 0, //$NON-NLS-1$
                    ErplnPlugin.getString("ErplnGenerateAction.wsdlWarning", bidName), null); //$NON-NLS-1$
            statusList.add(status);
        }
        return wsdlProxy;
    }

    /**
     * Gets the BI structure for the business object registration in LN
     * 
     * @param monitor
     * @return
     * @throws Exception
     */
    private ByteArrayOutputStream getBi(IProgressMonitor monitor) throws Exception {
    	// Exports the implementation as a full BusinessInterface model and saves it into a byte
    	// stream instead of a file.
    	BiExporter exporter = new BiExporter(null, true);        
        BusinessInterface bi = exporter.exportFullBIIs(bii, monitor);

        // non-file based save of the resource
        ByteArrayOutputStream outputStream=new ByteArrayOutputStream();
        
        // The ignore flag of the XML helper is shared, so saving is done
        // under a lock on the helper class to keep it to a single thread.
        try {
            synchronized (StudioXMLHelperImpl.class) {
                StudioXMLHelperImpl.ignoreFile = true;
                try {
                    bi.save(outputStream, URI.createFileURI(""));
                } finally {
                    StudioXMLHelperImpl.ignoreFile = false;
                }
            }
            return outputStream;
        } catch (Exception e) {
            // Any failure is rethrown wrapped in a plain Exception, with the original as its
            // cause.
            throw new Exception(e);
        }
    }

    /**
     * Gets the BI structure node for the business object registration in LN
     * 
     * @param monitor
     * @return
     */
    private Element getBI(IProgressMonitor monitor) throws Exception {
        ByteArrayOutputStream bi = getBi(monitor);
        Document doc;
        
        Element biStructure = null;
        try {
            // The in-memory bytes are parsed namespace-aware, ignoring whitespace in element
            // content.
            ByteArrayInputStream inputStream = new ByteArrayInputStream(bi.toByteArray());
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            dbf.setIgnoringElementContentWhitespace(true);
            DocumentBuilder db = dbf.newDocumentBuilder();
            doc = db.parse(inputStream);
            
            // The document's first child is moved under a new businessInterfaceStructure element
            // in the same document. appendChild removes it from its old place, and the wrapper is
            // returned without being attached to the document.
            Node firstChild = doc.getFirstChild();

            biStructure = doc.createElement(L_STRUCTURE);
            biStructure.appendChild(firstChild);
        } catch (Exception e) {
            throw new Exception(e);
        } finally {
            // The byte stream is closed whether parsing succeeds or fails.
            bi.close();
        }
        
        return biStructure;
    }

    /**
     * Helper method to create a DOM element node with a text node
     * 
     * @param anElement
     * @param aName
     * @param aValue
     */
    private void appendTextNode(Element anElement, String aName, String aValue) 
    {
        // Both nodes are created by the target's owner document, so anElement must already belong
        // to a document. Each new child goes after any existing children, so the XML order follows
        // the call order.
        Element name = anElement.getOwnerDocument().createElement(aName);
        Text textNode = anElement.getOwnerDocument().createTextNode(aValue);
        name.appendChild(textNode);
        anElement.appendChild(name);
    }

}
