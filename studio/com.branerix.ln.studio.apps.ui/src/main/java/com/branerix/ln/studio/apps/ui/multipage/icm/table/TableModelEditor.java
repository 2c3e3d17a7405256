/*
 * A multi-page editor for an in-context table model, made up of a tables page, a messages page and
 * the inherited TDE page. During init it fills a separate reference model from the BSE runtime and
 * registers a provider that turns the model's hook code into related script components. It also
 * loads the main table's TDE once. After the pages are built, and again on each model change, it
 * validates the TDE and pushes problems to the tables page. Pages request a version bump through
 * newVersionNeeded, and doSave applies that bump just before the inherited save writes the model,
 * unless the messages page blocks the save.
 */
package com.branerix.ln.studio.apps.ui.multipage.icm.table;

import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.core.model.adapter.EModelObject;
import com.branerix.ln.studio.apps.core.model.additional.AdditionalFactory;
import com.branerix.ln.studio.apps.core.model.additional.InContextImplementationModel;
import com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType;
import com.branerix.ln.studio.apps.core.model.additional.ReferencedTablesType;
import com.branerix.ln.studio.apps.core.validation.GetComponentData;
import com.branerix.ln.studio.apps.core.validation.ValidateTdeFactory;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.multipage.icm.AbstractIcmModelEditor;
import com.branerix.ln.studio.common.core.cache.IScriptComponentProvider;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.w3c.dom.Document;

/**
 * UI editor for editing ICM Table tde.
 */
public class TableModelEditor extends AbstractIcmModelEditor {

    private static final String TABLES_PAGE_ID = "Table";
    
    private static final String TABLES_PAGE_TITLE = "Table";

    private static final String MESSAGES_PAGE_ID = "Messages";
    
    private static final String MESSAGES_PAGE_TITLE = "Context Messages";

    private TableModelEditorTablesPage  mTablesPage;

    private TableModelEditorMessagesPage    mMessagesPage;
    
    /**
     * Created empty in init and filled by the runtime; if the runtime call fails it stays empty
     * rather than null.
     */
    private InContextImplementationModel mTableReferenceModel;

    /**
     * Loaded at most once by loadTable; it stays null if the lookup throws, so getTable can return
     * null.
     */
    private DR_Table mTable;

    /**
     * Set by newVersionNeeded and consumed by updateVersionIfNeeded during doSave.
     */
    private boolean updateVersion = false;
    
    /**
     * Default constructor.
     */
    public TableModelEditor() {
        super("com.branerix.ln.studio.apps.help.TableModelEditor");
    }

    /**
     * {@inheritDoc}
     * @see com.branerix.ln.studio.apps.ui.multipage.icm.AbstractIcmModelEditor#addPages()
     */
    @Override
    protected void addPages() {
        // A CoreException here is only logged, and the pages after the failing one are not added,
        // but validation and marker updates below still run.
        try {
            // tables and references page
            this.mTablesPage = new TableModelEditorTablesPage(this, TABLES_PAGE_ID, TABLES_PAGE_TITLE);
            this.addPage(this.mTablesPage, this.getEditorInput());

            // messages page
            this.mMessagesPage = new TableModelEditorMessagesPage(this, MESSAGES_PAGE_ID, MESSAGES_PAGE_TITLE);
            this.addPage(this.mMessagesPage, this.getEditorInput());

            // TDE properties page
            super.addTDEPage();

        } catch (CoreException e) {
            FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, this.getClass().getSimpleName() + ": " + e.getMessage(), e));
        }

        // Validation runs before markers are pushed, so the tables page sees problems for the
        // current model.
        this.validateTDE();
        this.updateProblemMarkers();
    }

    /**
     * {@inheritDoc}
     * @see com.branerix.ln.studio.apps.ui.multipage.icm.AbstractIcmModelEditor#init(org.eclipse.ui.IEditorSite, org.eclipse.ui.IEditorInput)
     */
    @Override
    public void init(final IEditorSite site, final IEditorInput editorInput) throws PartInitException {

        super.init(site, editorInput);
        
        // The model is created before the runtime call because the runtime fills the given
        // instance rather than returning one.
        this.mTableReferenceModel = AdditionalFactory.eINSTANCE.createInContextImplementationModel();
        ProjectProperties projProps = ProjectProperties.instance(mProject);
        
        try {
            IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory.createBseRuntime(this.mProject);
            bseRuntime.getTableModelDataForReferenceModel(projProps.getSoftwareApplicationRefModel(),
                this.getInContextModel().getTable().getName(), this.mTableReferenceModel);
        } catch (CoreException e) {
            FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, this.getClass().getSimpleName() + ": " + e.getMessage(), e));
        }

        addRelatedComponents();
        // The providers are registered by addRelatedComponents before start is called.
        getRelatedComponents().start(500);
        
        this.loadTable();
    }

    private void addRelatedComponents() {
        
        List<IScriptComponentProvider> scriptComponentProviders = new ArrayList<IScriptComponentProvider>();
        
        scriptComponentProviders.add(new IScriptComponentProvider() {

            public String getName() {
                return mProject.getName();
            }

            public Document getScriptComponents() throws Exception {
                String hookCode = getInContextModel().getCompilableHookCode(true);
                // The package code is the first two characters of the model's display name.
                String packageCode = getInContextModel().getDisplayName().substring(0,2);
                
                try {
                    IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory.createBseRuntime(mProject);
                    return bseRuntime.getRelatedScriptComponents(packageCode, hookCode);
                } catch (CoreException e) {
                    FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, this.getClass().getSimpleName() + ": " + e.getMessage(), e));
                }
                
                // Null is returned when the runtime cannot be created or the lookup throws a
                // CoreException; other exceptions propagate to the caller through the throws
                // clause.
                return null;
            }

            public Object getSource() {
                return mProject;
            }            
        });
        
        getRelatedComponents().setScriptComponentProviders(scriptComponentProviders);
    }
    
    private void loadTable() {
        // The guard makes loading happen once; after a failure, later calls try again because
        // mTable is still null.
        if (mTable == null) {
            try {
                mTable = (DR_Table) new GetComponentData(FourglStudioFileExtensions.ComponentFileType.Table.getItemType(), getInContextModel().getTable().getName(), getTDE()
                        .getTDEPropertiesFile().getProject()).getComponentTDE();
            } catch (Exception e) {
                IStatus tdeStatus = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.internal.ui", IStatus.ERROR, "Unable to retrieve TDE properties for mani table", e);
                FourglstudioUiPlugin.log(tdeStatus);
            }
        }
    }
    
    /**
     * {@inheritDoc}
     * @see com.branerix.ln.studio.apps.ui.multipage.icm.AbstractIcmModelEditor#validateTDE()
     */
    @Override
    public void validateTDE() {
        try {
            // A new validation factory is only created when the TDE version has not expired;
            // otherwise the previous m_tdeValidationFactory is kept.
            if (!this.getTDE().getVersion().isExpired()) {
                this.m_tdeValidationFactory = ValidateTdeFactory.createIcmValidation(this.getInContextModel());
            }
        } catch (CoreException e) {
            FourglstudioUiPlugin.logConnectionFailure(e, true);
        }
    }

    /**
     * Passes the current problems to the tables page as markers.
     */
    public void updateProblemMarkers() {
        // The tables page can be null if page creation failed in addPages or if this is called
        // before the pages exist.
        if (this.mTablesPage != null) {
            this.mTablesPage.setProblemMarkers(this.getProblems());
        }
    }

    /**
     * {@inheritDoc}
     * @see com.branerix.ln.studio.apps.ui.multipage.icm.AbstractIcmModelEditor#doSave(org.eclipse.core.runtime.IProgressMonitor)
     */
    @Override
    public void doSave(final IProgressMonitor progressMonitor) {

        // A refused save returns silently, leaving updateVersion set, so the bump is still applied
        // on the next successful save.
        if (this.mMessagesPage != null && !this.mMessagesPage.isSaveAllowed()) {
            return;
        }
        
        // The version is bumped in the model before super.doSave, so the saved content carries the
        // new number.
        this.updateVersionIfNeeded();
        
        getRelatedComponents().start(2500);

        super.doSave(progressMonitor);
    }

    /**
     * {@inheritDoc}
     * @see com.branerix.ln.studio.apps.ui.multipage.icm.AbstractIcmModelEditor#updateValues(com.branerix.ln.studio.apps.core.model.adapter.EModelObject)
     */
    @Override
    protected void updateValues(final EModelObject modelInstance) {

        // On an external model change the validation factory is rebuilt first, then each existing
        // page reloads from the file.
        this.validateTDE();

        if (this.mTablesPage != null) {
            this.mTablesPage.fileChanged();
        }

        if (this.mMessagesPage != null) {
            this.mMessagesPage.fileChanged();
        }
    }

    public InContextImplementationModel getTableReferenceModel() {
        return this.mTableReferenceModel;
    }

    public void newVersionNeeded() {
        this.updateVersion = true;
    }

    /**
     * For example, if the model version is 4, it becomes 5, and every referenced-table entry whose
     * name equals the main table's name also gets 5; entries for other tables keep their versions.
     */
    private void updateVersionIfNeeded() {
        if (this.updateVersion) {
            InContextImplementationModel icModel = this.getInContextModel();

            final int newVersion = icModel.getModelVersion() + 1;
            icModel.setModelVersion(newVersion);

            // set the version on the entry with the name of the table
            final String table = icModel.getTable().getName();
            final ReferencedTablesType refTables = icModel.getTable().getReferencedTables();
            
            if (refTables != null) {
                for (final ReferencedTableType refTable : refTables.getReferencedTable()) {
                    if (refTable.getName().equals(table)) {
                        refTable.setModelVersion(newVersion);
                    }
                }
            }
        }
        
        // The flag is cleared even when no bump happened, so each later bump needs a fresh call to
        // newVersionNeeded.
        this.updateVersion = false;
    }

    public DR_Table getTable() {
        return mTable;
    }

    /**
     * Returns the same object as getInContextModel, not the reference model from
     * getTableReferenceModel.
     */
    public InContextImplementationModel getTableModel() {
        return this.getInContextModel();
    }
}
