/*
 * Edits a session's in-context implementation model on a Session page, a Context Messages page and
 * the inherited TDE page, and keeps validation and the pages' problem markers in step with the
 * workspace. During init it reads the session's description from the component store, loads the
 * model of the table the session extends, registers one provider of related script components, and
 * fetches the session TDE once. A workspace listener, added in the constructor and removed in
 * dispose, watches for changed files that carry the table model extension and whose name starts
 * with the extended table's name. On such a change it queues one revalidation at a time on the
 * display thread. Saving is refused while the messages page disallows it; otherwise a requested
 * version bump is applied once, just before the base save.
 */
package com.branerix.ln.studio.apps.ui.multipage.icm.session;

import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.core.model.adapter.EModelObject;
import com.branerix.ln.studio.apps.core.model.additional.InContextImplementationModel;
import com.branerix.ln.studio.apps.core.validation.GetComponentData;
import com.branerix.ln.studio.apps.core.validation.ValidateTdeFactory;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.multipage.icm.AbstractIcmModelEditor;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cache.IScriptComponentProvider;
import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.w3c.dom.Document;

/**
 * Multi-page editor for Session implementation models. This class is also responsible for creating editing pages.
 */
public class SessionModelEditor extends AbstractIcmModelEditor
{
    private static final String SESSION_PAGE_ID = "Session";
    private static final String SESSION_PAGE_TITLE = "Session";
    private static final String MESSAGES_PAGE_ID = "Messages";
    private static final String MESSAGES_PAGE_TITLE = "Context Messages";
    /**
     * Extension that isDeltaRelevant compares against changed resources to spot edits to table
     * models.
     */
    private static final String TABLE_ICM_FILE_EXT = FourglstudioEnums.InContextModelType.table.getFileExtension();
    
    /**
     * Description of the first Session component the store lists under the session's name, or the
     * empty string when none is listed.
     */
    private String sessionDescription;
    private SessionModelEditorSessionPage sessionPage;
    private SessionModelEditorMessagesPage messagesPage;
    /**
     * Stays null when the session extends no table or loading failed; while null, resource changes
     * are ignored.
     */
    private InContextImplementationModel tableModel;
    /**
     * Set through setUpdateVersion, then consumed and cleared by updateVersionIfNeeded during
     * doSave.
     */
    private boolean updateVersion; //Used on save
    /**
     * Session TDE, fetched at most once by loadSession; remains null if retrieval failed.
     */
    private DR_Controller mSession;
    
    /**
     * Written on the resource-event thread and cleared on the display thread, hence volatile;
     * while true, further events queue no extra validation.
     */
    private volatile boolean validationPending = false;
    private IResourceChangeListener resourceChangeListener = new IResourceChangeListener()
    {
        public void resourceChanged(IResourceChangeEvent event)
        {
            handleResourceChange(event);
        }
    };

    public SessionModelEditor()
    {
        super("com.branerix.ln.studio.apps.help.SessionModelEditor");
        // The listener is active from construction, before init and addPages, which is why the
        // handler checks tableModel and the marker update checks each page for null.
        ResourcesPlugin.getWorkspace().addResourceChangeListener(resourceChangeListener, IResourceChangeEvent.POST_CHANGE);
    }
    
    @Override
    public void dispose()
    {
        // Detach before the base dispose so no later workspace event reaches a disposed editor.
        ResourcesPlugin.getWorkspace().removeResourceChangeListener(resourceChangeListener);
        super.dispose();
    }
    
    protected void handleResourceChange(IResourceChangeEvent event)
    {
        // The null check must come first, since isDeltaRelevant dereferences
        // tableModel.getTable().
        if ((tableModel != null) && isDeltaRelevant(event.getDelta()) && !validationPending)
        {
           // Set before queuing so a burst of events yields a single run; it is cleared only after
           // validation and the marker update finish.
           validationPending = true;
            // Resource events arrive off the UI thread; asyncExec runs the validation and page
            // updates on the display thread.
            getContainer().getDisplay().asyncExec(new Runnable()
            {
                @Override
                public void run()
                {
                    validateTDE();
                    updateProblemMarkers();
                    validationPending = false;
                }
            });
        }
    }

    /**
     * Recurses only into CHANGED children and tests a delta's own path only when it has none.
     * Example: with table "abc", a changed file "abc1" with the table extension is relevant,
     * because only a name prefix is compared.
     */
    private boolean isDeltaRelevant(IResourceDelta delta)
    {
        if (delta == null)
        {
            return false;
        }
        // A folder whose children were only added or removed has no CHANGED children, so it is
        // tested here by its own path.
        IResourceDelta[] childDeltas = delta.getAffectedChildren(IResourceDelta.CHANGED);
        if (childDeltas.length != 0)
        {
            for (IResourceDelta child : childDeltas)
            {
                if (isDeltaRelevant(child))
                {
                    return true;
                }
            }
            // When changed children exist but none matched, the parent's own path is not tested.
            return false;
        }
        
        IPath resourcePath = delta.getFullPath();
        if (TABLE_ICM_FILE_EXT.equals(resourcePath.getFileExtension()))
        {
            String tableName = tableModel.getTable().getName();
            String fileName = resourcePath.lastSegment();
            return fileName.startsWith(tableName);
        }
        
        return false;
    }
    
    @Override
    protected void addPages()
    {
        // If creating any page fails, the error is logged, the remaining pages are skipped, and
        // validation still runs.
        try
        {
            sessionPage = new SessionModelEditorSessionPage(this, SESSION_PAGE_ID, SESSION_PAGE_TITLE);
            addPage(sessionPage, getEditorInput());
            
            messagesPage = new SessionModelEditorMessagesPage(this, MESSAGES_PAGE_ID, MESSAGES_PAGE_TITLE);
            addPage(messagesPage, getEditorInput());
            
            super.addTDEPage();
        }
        catch (CoreException e)
        {
            FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, this.getClass().getSimpleName() + ": " + e.getMessage(), e));
        }
        // Runs even after a page failure; updateProblemMarkers skips any page that was never
        // created.
        validateTDE();
        updateProblemMarkers();
    }
    
    
    /* (non-Javadoc)
     * @see com.branerix.ln.studio.apps.ui.multipage.icm.AbstractIcmModelEditor#init(org.eclipse.ui.IEditorSite, org.eclipse.ui.IEditorInput)
     */
    @Override
    public void init(IEditorSite editorSite, IEditorInput editorInput) throws PartInitException
    {
        super.init(editorSite, editorInput);
        setSessionDescription();
        // With false, this loads the extended table model only if none is loaded yet.
        loadTableModel(false);
        addRelatedComponents();
        getRelatedComponents().start(500);
        
        loadSession();
    }
    
    private void setSessionDescription()
    {
        ICMStore cmStore = CMFactory.createCMStore(mProject); 
        // Only the first returned component's description is used.
        CMComponentProperties[] components = cmStore.listComponents(FourglStudioFileExtensions.ComponentFileType.Session, getSessionModel().getSession().getName(), 1, true);

        if ((components != null) && (components.length > 0))
        {
            sessionDescription = components[0].getDescription();
        }
        else
        {
            // Empty rather than null, so callers of getSessionDescription get a string after init.
            sessionDescription = "";
        }
    }
    
    public String getSessionDescription()
    {
        return sessionDescription;
    }

    
    private void addRelatedComponents()
    {
        List<IScriptComponentProvider> providers = new ArrayList<IScriptComponentProvider>();
        // Sole provider: it asks the project's runtime for script components related to the
        // model's compilable hook code.
        IScriptComponentProvider provider = new IScriptComponentProvider()
        {
            @Override
            public Document getScriptComponents() throws Exception
            {
                String hookCode = getInContextModel().getCompilableHookCode(true);
                // Package code is the first two characters of the display name; for example,
                // "abcdef" gives "ab".
                String packageCode = getInContextModel().getDisplayName().substring(0, 2);
                
                try
                {
                    IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory.createBseRuntime(mProject);
                    return bseRuntime.getRelatedScriptComponents(packageCode, hookCode);
                }
                catch (CoreException e)
                {
                    FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, this.getClass().getSimpleName() + ": " + e.getMessage(), e));
                    // A CoreException is logged and yields null. Other exceptions propagate
                    // through the declared throws Exception.
                    return null;
                }
            }
            
            @Override
            public String getName()
            {
                return mProject.getName();
            }

            @Override
            public Object getSource()
            {
                return mProject;
            }
        };
        providers.add(provider);
        // The provider list holds exactly this one project-based provider.
        getRelatedComponents().setScriptComponentProviders(providers);
    }
    
    public void updateProblemMarkers()
    {
        if (sessionPage != null)
        {
            // Both pages receive the same problem list from getProblems.
            sessionPage.setProblemMarkers(getProblems());
        }
        if (messagesPage != null)
        {
            messagesPage.setProblemMarkers(getProblems());
        }
    }
    
    @Override
    public void validateTDE()
    {
        try
        {
            // The validation factory is replaced only while the TDE version has not expired;
            // otherwise the previous m_tdeValidationFactory remains.
            if(!getTDE().getVersion().isExpired())
            {
                m_tdeValidationFactory = ValidateTdeFactory.createIcmValidation(getInContextModel());
            }
        }
        catch (CoreException e)
        {
            // A CoreException here is reported as a connection failure and leaves the factory
            // unchanged.
            FourglstudioUiPlugin.logConnectionFailure(e, true);
            
        }  
    }

    /* (non-Javadoc)
     * @see com.branerix.ln.studio.apps.ui.multipage.icm.AbstractIcmModelEditor#doSave(org.eclipse.core.runtime.IProgressMonitor)
     */
    @Override
    public void doSave(IProgressMonitor monitor)
    {
        // On a veto the editor returns without bumping the version, restarting related components
        // or saving.
        if ((messagesPage != null) && !messagesPage.isSaveAllowed())
        {
            return;
        }
        // The bump comes before super.doSave, so the incremented version is in the model when the
        // base save runs.
        updateVersionIfNeeded();
        getRelatedComponents().start(2500);
        super.doSave(monitor);
    }

    /* (non-Javadoc)
     * @see com.branerix.ln.studio.apps.ui.multipage.icm.AbstractIcmModelEditor#updateValues(com.branerix.ln.studio.apps.core.model.adapter.EModelObject)
     */
    @Override
    protected void updateValues(EModelObject modelInstance)
    {
        // Revalidate first, then let each page that exists refresh from the changed model.
        validateTDE();
        
        if (sessionPage != null)
        {
            sessionPage.fileChanged();
        }
        if (messagesPage != null)
        {
            messagesPage.fileChanged();
        }
    }

    
    /**
     * @return the model of the (parent) session 
     */
    public InContextImplementationModel getSessionModel()
    {
        return getInContextModel();
    }

    /**
     * @return the model of the table that is extended 
     */
    public InContextImplementationModel getTableModel()
    {
        return tableModel;
    }

    /**
     * Loads the model for the table that is extended. This call does nothing if the model is already loaded,
     * unless reload is true
     */
    void loadTableModel(boolean reload)
    {
        // With reload true, a loaded model is replaced. Nothing happens when the session extends
        // no table. On failure the error is logged and tableModel keeps its prior value.
        if ((tableModel == null || reload) && 
            getSessionModel().getSession().getTableExtends() != null && 
            getSessionModel().getSession().getTableExtends().getTable() != null)
        {
            try
            {
                IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory.createBseRuntime(mProject);
                tableModel = bseRuntime.getTableModelData(getSessionModel().getSession().getTableExtends().getTable());
            }
            catch (Exception e)
            {
                FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, this.getClass().getSimpleName() + ": " + e.getMessage(), e));
            }
        }
    }
    
    /**
     * Loads the TDE of the session once
     */
    private void loadSession()
    {
        if (mSession == null){
            try
            {
                // The TDE is looked up by the Session item type and the session name, in the
                // project of the TDE properties file, and cast to DR_Controller.
                mSession = (DR_Controller) new GetComponentData(FourglStudioFileExtensions.ComponentFileType.Session.getItemType(), getInContextModel().getSession().getName(),getTDE().getTDEPropertiesFile().getProject()).getComponentTDE();
            } 
            catch (Exception e)
            {
                // After a failure mSession stays null, so getSession returns null.
                IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.internal.ui", IStatus.ERROR, "Unable to retrieve TDE properties for session", e);
                FourglstudioUiPlugin.log(status);
            }
        }
    }

    /**
     * Requests a version bump on the next successful save.
     */
    public void setUpdateVersion(boolean updateVersion)
    {
        this.updateVersion = updateVersion;
    }
    
    private void updateVersionIfNeeded()
    {
        if (updateVersion)
        {
            InContextImplementationModel icModel = getInContextModel();
            // Example: version 4 is saved as 5.
            int newVersion = icModel.getModelVersion() + 1;
            icModel.setModelVersion(newVersion);
        }
        // Cleared whether or not a bump happened, so each request bumps at most once.
        updateVersion = false;
    }
    
    public DR_Controller getSession(){
        return mSession;
    }
}
