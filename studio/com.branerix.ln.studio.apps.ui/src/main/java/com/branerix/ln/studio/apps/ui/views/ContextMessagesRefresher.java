package com.branerix.ln.studio.apps.ui.views;

import com.branerix.ln.studio.apps.core.FourglstudioCorePlugin;
import com.branerix.ln.studio.apps.core.IProblemsChangedListener;
import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.core.model.adapter.EMFManager;
import com.branerix.ln.studio.apps.core.model.adapter.EModelObject;
import com.branerix.ln.studio.apps.core.model.adapter.EModelUtil;
import com.branerix.ln.studio.apps.core.model.adapter.ModelManager;
import com.branerix.ln.studio.apps.core.model.additional.DRAdditionalFile;
import com.branerix.ln.studio.apps.core.model.additional.InContextImplementationModel;
import com.branerix.ln.studio.apps.core.validation.ValidateTdeFactory;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.multipage.icm.session.SessionModelRefreshHelper;
import com.branerix.ln.studio.apps.ui.multipage.icm.table.TableModelRefreshHelper;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.cm.administration.Administration;
import com.branerix.ln.studio.common.core.cm.administration.IAdministration;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMComponent;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_AdditionalFile;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.tde.resource.TDEResource;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Class to handle the refresh of In-Context Sessions
 *
 */
public class ContextMessagesRefresher implements IProblemsChangedListener {
	
	/** Property holding the currently selected project */
	private IResource referencedTableModel; // Used to calculate checked out
	/** Property holding the checked elements */
	private Object[] checkedElements;
	/** Property holding the original model instance */
	private EModelObject originalModelInstance;
	/** Property holding the current model instance */
	private EModelObject modelInstance;
	/** Property holding flag indicating build status */
	private volatile boolean buildFinished ;
	/** Property holding flag indicating autobuild on/off */
	private boolean isAutoBuilding;
	/** Property holding an instance of the CM Component */
	private ICMComponent cmComponent;
	/** Property holding reference to the component file that was last refreshed */
	private IFile currentComponentFile;
	/** Property holding the list of component results */
	private List<ComponentResult> componentResults = new ArrayList<ComponentResult>();
	
	/**
	 * Comparator for TableModelNodes
	 */
	private class ValueComparator implements Comparator<TableModelNode>{
	    @Override
	    public int compare(TableModelNode model1, TableModelNode model2) {
	    	// Never returns 0, so a TreeSet keeps every node even when sequences are equal. With
	    	// equal sequences, a node added later sorts before one added earlier: A(2) then B(2)
	    	// iterate as B, A.
	    	int ret = 1;
	    	// Sequence - Compare by Sequence 
	    	if (model1.getSequence() <= model2.getSequence()) {
	    		ret = -1;
	    	}
	        return ret;
	    }
	}
	
	/**
	 * Public constructor
	 * @param referencedTableModel
	 * @param checkedElements
	 */
	public ContextMessagesRefresher(IResource referencedTableModel, Object[] checkedElements) {
		super();
		this.referencedTableModel = referencedTableModel;
		// Below, the autobuild setting is read once; saveComponent waits for a build only if
		// autobuild was on when this instance was created.
		this.checkedElements = checkedElements;
		// Retrieve workspace
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		// Retrieve description
		IWorkspaceDescription description = workspace.getDescription();
		// Check autobuilding flag and save
		isAutoBuilding = description.isAutoBuilding();
		this.cmComponent = CMFactory.createCMStore(referencedTableModel.getProject()).getCMComponent();
	}
	
	/**
	 * Refresh selected In-Context Models
	 */
	public void execute() {
		// The listener lets problemsChanged report when the build of the saved component finishes.
		// It stays registered only for this run; exceptions are caught below, so the removal after
		// the run is still reached.
		FourglstudioCorePlugin.getDefault().addProblemsChangedListener(this);
	    try {
	        IProgressService progressService = PlatformUI.getWorkbench().getProgressService();
	        // fork is true, so the refresh runs outside the UI thread and the waits in
	        // saveComponent do not freeze the workbench.
	        progressService.run(true, true, new IRunnableWithProgress() {
	          @Override
	          public void run(IProgressMonitor monitor) {
	        	  // Total work is the number of selected InContextModelNode elements; each
	        	  // processed table or session node reports one unit.
	        	  monitor.beginTask("Refreshing Context Messages...", getNumberOfSelectedModels());
	        	  // Tables are processed before sessions; sessions then read model data for the
	        	  // table they extend.
	        	  processInContextTableModels(monitor);
	        	  processInContextSessionModels(monitor);
	        	  monitor.done();
	          }
	        });
	    }
	    catch (Exception e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", IStatus.ERROR, "Unable to (re)generate libraries.", e)); //$NON-NLS-1$
	    }
		releaseModelCopy();
		FourglstudioCorePlugin.getDefault().removeProblemsChangedListener(this);
		// Shown after the listener is removed; if nothing was recorded, no dialog appears.
		ComponentResult.showResultDialog(componentResults, "Refresh Context Messages result");
	}

	/**
	 * Retrieve number of selected InContextImplementationModels
	 * @return number of selected InContextImplementationModels
	 */
	private int getNumberOfSelectedModels() {
		int i = 0;
        for (Object obj : checkedElements) {
        	if (obj instanceof InContextModelNode) {
        		i++;
        	}
        }
		return i;
	}
	
	/**
	 * 	Process any In-Context Table Models in selection
	 * @param monitor
	 */
	private void processInContextTableModels(IProgressMonitor monitor) {
		// Stays empty if the failure happens before the first node is reached.
		String tableModelName = "";
		// Table models are regenerated in ascending sequence order, whatever their order in the
		// selection.
		TreeSet<TableModelNode> treeSet = new TreeSet<TableModelNode>(new ValueComparator());
		// Any exception ends the loop: remaining table models get no result entry, and the model
		// being processed is reported with the exception message.
		try {
	        for (Object obj : checkedElements) {
	        	if (obj instanceof TableModelNode) {
	        		TableModelNode icmModel = (TableModelNode)obj;
	        		// ICM Table Models need to be regenerated in a sequence
	        		treeSet.add(icmModel);
	        	}
	        }
			for (Iterator<TableModelNode> it = treeSet.iterator(); it.hasNext();) {
				TableModelNode tmn = it.next();
    			tableModelName = tmn.getName();
    			monitor.subTask(String.format("Refreshing InContext Table model '%s'...", tableModelName));
    			// Stored in a field because loadModelInstances, saveComponent and problemsChanged
    			// all read it.
    			currentComponentFile = getComponentFile(tableModelName);
    			if (cmComponent.isCheckedout(currentComponentFile) ) {
                	// Fills originalModelInstance and modelInstance, which saveComponent reads in
                	// turn.
                	loadModelInstances();
                    InContextImplementationModel tableModel = ((DRAdditionalFile) modelInstance).getFileContent().getInContextImplementationModel();
                    TableModelRefreshHelper refreshHelper = new TableModelRefreshHelper (tableModel.getTable(), referencedTableModel.getProject());
                    refreshHelper.analyze();
                    // A save happens only when a refresh is needed and execute reports changes;
                    // both other paths record "not required".
                    if (refreshHelper.refreshNeeded()) {
	                    if (refreshHelper.execute()) {
	                    	// If changes performed; save InContext Table Model
	                    	saveComponent(tableModel);
	                    }
	                    else {
	                    	// Nothing refreshed; component is not updated
	                    	componentResults.add(new ComponentResult(currentComponentFile.getName(), "Refresh context messages not required."));
	                    }
                    }
                    else {
                    	componentResults.add(new ComponentResult(currentComponentFile.getName(), "Refresh context messages not required."));
                    }
    			} 
    			else {
	            	componentResults.add(new ComponentResult(currentComponentFile.getName(), "Component not checked out; context messages not refreshed."));
	            }
	        	monitor.worked(1);
			}
		}
		catch (Exception ex) {
	        FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", IStatus.ERROR, 
	        		String.format("Unable to refresh messages for InContext Table Model '%s'.", tableModelName), ex));
	        componentResults.add(new ComponentResult(tableModelName, ex.getMessage()));
		}
	}

	/**
	 * 	Process any In-Context Session Models in selection
	 * @param monitor
	 */
	private void processInContextSessionModels(IProgressMonitor monitor) {
		String sessionModelName = "";
		// As with tables, one exception ends the loop and the remaining session models get no
		// result entry.
		try {
	        for (Object obj : checkedElements) {
	        	if (obj instanceof SessionModelNode) {
	        		SessionModelNode icmModel = (SessionModelNode)obj;
	        		sessionModelName = icmModel.getName();
        			monitor.subTask(String.format("Refreshing InContext Session model '%s'...", sessionModelName));
        			currentComponentFile = getComponentFile(sessionModelName);
                    if (cmComponent.isCheckedout(currentComponentFile) ) {
                    	loadModelInstances();
	                    InContextImplementationModel sessionModel = ((DRAdditionalFile) modelInstance).getFileContent().getInContextImplementationModel();
	                    // The session's extended table selects which table model data is fetched
	                    // from the runtime.
	                    String extendedTable = sessionModel.getSession().getTableExtends().getTable();
	                    IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory.createBseRuntime(referencedTableModel);
	                    InContextImplementationModel tableModel = bseRuntime.getTableModelData(extendedTable);
	                    SessionModelRefreshHelper refreshHelper = new SessionModelRefreshHelper(sessionModel, tableModel);
	                    refreshHelper.analyze();
	                    if (refreshHelper.refreshNeeded()) {
		                    if (refreshHelper.execute()) {
		                    	saveComponent(sessionModel);
		                    }
		                    else {
		                    	// Nothing refreshed; component is not updated
		                    	componentResults.add(new ComponentResult(currentComponentFile.getName(), "Refresh context messages not required."));
		                    }
	                    }
	                    else {
	                    	componentResults.add(new ComponentResult(currentComponentFile.getName(), "Refresh context messages not required."));
	                    }
                    } 
                    else {
    	            	componentResults.add(new ComponentResult(currentComponentFile.getName(), "Component not checked out; context messages not refreshed."));
    	            }
		        	monitor.worked(1);
	        	}
	        }
		}
		catch (Exception ex) {
	        FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", IStatus.ERROR, 
	        		String.format("Unable to refresh messages for InContext Session Model '%s'.", sessionModelName), ex));
	        componentResults.add(new ComponentResult(sessionModelName, ex.getMessage()));
		}
	}

    /**
     * Retrieve the IFile reference to the component file
     * @param name component name
     * @return the component file
     * @throws CoreException 
     */
	private IFile getComponentFile(String name) throws CoreException {
		IProject projectContext = referencedTableModel.getProject();
		TDEResource componentResource = new TDEResource(projectContext, name,	FourglStudioFileExtensions.ComponentFileType.Additional.getItemType(), false);
		return projectContext.getFile(componentResource.filePath());
	}
    
    /**
     * Persist changes to file; incrementing the modelVersion and set the editorSaveBatchNr
     * @param icModel
     * @throws CoreException
     * @throws IOException
     * @throws InterruptedException
     * @throws SAXException
     * @throws ParserConfigurationException
     */
    private void saveComponent(InContextImplementationModel icModel) throws CoreException, IOException, InterruptedException, SAXException, ParserConfigurationException {
        // The counter grows by 100 per 100 ms sleep and the loop stops once it passes 5000, so the
        // wait is at most 50 sleeps, about 5 seconds.
        int counter = 100;
        // Reset before saving so an earlier build event cannot end this save's wait.
        buildFinished = false;
        // The version is raised on the copy and only reaches the live model through the sync that
        // follows.
        int newVersion = icModel.getModelVersion() + 1;
        icModel.setModelVersion(newVersion);
        // Update EMF Object instance
        EModelUtil.syncObjects(originalModelInstance, modelInstance);
        // Update Validations
        ValidateTdeFactory.createIcmValidation(icModel);
        StringWriter sw = new StringWriter();
        XMLResource res = (XMLResource) originalModelInstance.eResource();
		Map<Object, Object> options = new HashMap<Object, Object>();
        // Only icModel is written as the root. This option is passed for this save only.
        options.put(XMLResource.OPTION_ROOT_OBJECTS, Collections.singletonList(icModel));
        res.save(sw, options);
        // The serialized model is parsed back into a DOM element because the TDE file content
        // stores the model as a node.
        Node node = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(sw.toString()))).getDocumentElement();
        TDEFactory factory = new TDEFactory();
        DR_AdditionalFile tde = (DR_AdditionalFile) factory.getTDEProperties(currentComponentFile);
        tde.FileContent.setInContextImplementationModel(node);
        tde.incrementEditorSaveBatchNr();
        tde.save();
        // Force a refresh on the file
        IAdministration admin = Administration.getAdministration(currentComponentFile.getProject());
    	admin.setDirtyOnlyIfCheckedOut(currentComponentFile, true);
        LNStudioCommonCorePlugin.getDefault().fireResourceChanged(currentComponentFile); // important to do AFTER the save

        // Wait until Compile On Save has finished building the component
        while (isAutoBuilding && !buildFinished && counter <= 5000) {
        	Thread.sleep(100);
        	counter = counter + 100;
        }		
		// Recorded as refreshed even when the wait ran out before the build finished.
		componentResults.add(new ComponentResult(currentComponentFile.getName(), "Context messages refreshed."));
    }

    /**
     * Map EMF/EMigration equivalents
     */
    private void loadModelInstances() {
        releaseModelCopy();
        originalModelInstance = ModelManager.getModelManager().getEModelObject(currentComponentFile, false);
        IResource resource = originalModelInstance.getResource();
        
        //Work on duplicate of the model, in order to avoid unwanted model changes from live instance.
        EMFManager emfManager = EMFManager.getEMFManager();
        ResourceSet resourceSet = emfManager.getResourceSet(referencedTableModel.getProject());
        URI modelURI = URI.createPlatformResourceURI(resource.getFullPath().toString(), false);
        Resource mDummyEmfResource = resourceSet.createResource(modelURI);
        try {
            // A load failure discards the copy and is passed on to the caller's catch, which
            // records it.
            mDummyEmfResource.load(resourceSet.getLoadOptions());
        } catch (IOException e) {
            release(mDummyEmfResource);
            throw new UncheckedIOException(e.getMessage(), e);
        }
        // Cast default EMF object to EMigration object
        modelInstance = (EModelObject)mDummyEmfResource.getContents().get(0);

    }

    /**
     * Unload the working copy of the model and remove it from its resource set
     */
    private void releaseModelCopy() {
        Resource copy = modelInstance == null ? null : modelInstance.eResource();
        if (copy != null) {
            release(copy);
        }
        modelInstance = null;
    }

    /**
     * Unload a copy of the model and remove it from its resource set
     */
    private static void release(Resource copy) {
        ResourceSet set = copy.getResourceSet();
        copy.unload();
        if (set != null) {
            set.getResources().remove(copy);
        }
    }

	/**
	 * Compares only the file name, not the full path, with the file currently being refreshed.
	 */
	@Override
	public void problemsChanged(IResource resource, boolean includingParent,
			boolean includingChildren) {
		// Set to true if the name matches the current component
        if (currentComponentFile != null && 
        		currentComponentFile.getName().equals(resource.getName())) {
            	buildFinished = true;
        }
	}

}
