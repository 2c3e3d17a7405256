package com.branerix.ln.studio.intg.ui.core.editor;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.ModelManager;
import com.branerix.ln.studio.intg.core.adapter.StudioEditor;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.test.Test;
import com.branerix.ln.studio.intg.core.model.test.TestScenario;
import com.branerix.ln.studio.intg.core.plugin.EMFManager;
import com.branerix.ln.studio.intg.core.util.EModelUtil;
import com.branerix.ln.studio.intg.core.util.StudioValidator;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.editparts.HelpIdsFactory;
import com.branerix.ln.studio.intg.ui.core.editparts.IHelpId;
import com.branerix.ln.studio.intg.ui.core.editparts.IStudioHelpContextProvider;
import com.branerix.ln.studio.intg.ui.core.editparts.StudioHelpListener;
import com.branerix.ln.studio.intg.ui.helper.VersionResolution;
import com.branerix.ln.studio.intg.ui.preferences.IStudioColorPreferencePage;
import com.branerix.ln.studio.intg.ui.preferences.IStudioPreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.internal.resources.ResourceInfo;
import org.eclipse.core.internal.resources.Workspace;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.edit.command.CopyCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.dialogs.SaveAsDialog;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.part.EditorPart;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.PropertySheetPage;

/**
 * Base class for the form based editors in Studio.
 * 
 */
public abstract class BaseFormEditor extends EditorPart implements IStudioHelpContextProvider, ISelectionProvider {
  
  /**
   * Records the widget where help was requested, so getHelpContextIds can return the ids
   * registered for it.
   */
  private StudioHelpListener studioEditorHelpListener = new StudioHelpListener(this) {
	@Override
	public void helpRequested(HelpEvent event) {
		helpRequestedObject = event.getSource();
		super.helpRequested(event);
	}
  };
  private Object helpRequestedObject;
  private Map helpContextIdMap = new HashMap();
  
  /**
   * Whether the editor has been activated before. The schema version check
   * is only done on the first activation.
   */
  private boolean isActivatedBefore = false;
  
  public static final int MAX_DESCRIPTION_LENGTH = 70;	
  
  /**
   * The identifier of the editor. Helps when accessing the localized strings.
   */
  private String editorID;
  
  /**
   * Flag for read only files.
   */
  private boolean readOnlyFile;
  
  private static final int MARGIN = 5; 

  /**
   * Toolkit that handles the creation of forms
   */
  protected FormToolkit toolkit;

  /**
   * Form that contains this editor
   */
  protected ScrolledForm form;
  
  /**
   * Form body where all the content is placed.
   */
  protected Composite formBody;
  
  private IStudioPreferenceStore store = new IStudioPreferenceStore();
  
  // Colors for editable fields
  protected Color bgColor;
  protected Color fgColor;
  
  // Color for disabled/read only fields
  protected Color disabledFgColor;

  /**
   * Boolean indicating that the data have been modified
   */
  private boolean dirty;

  /**
   * originalModelInstance is the instance saved to disk. modelInstance is the working copy the
   * widgets edit, and the two are only joined by syncObjects.
   */
  private EModelObject originalModelInstance;
  private EModelObject modelInstance;
  private Resource dummyEmfResource;

  /**
   * -1 means no stamp has been recorded, which forces a widget refresh on the next activation.
   */
  private long modificationStamp = -1;
  
  protected IProject project;
  
  /**
   * Constructor
   * 
   * @param editorID
   *          The ID of the editor
   */
  public BaseFormEditor(String editorID) {
    this.editorID = editorID;
    
    // The preference keys are the editor ID plus a suffix, with the page defaults as fallback.
    // These colors are created here and disposed in dispose().
    bgColor = new Color(null, store.getRGB(editorID + "BgEditable", IStudioColorPreferencePage.ENABLED_BG)); //$NON-NLS-1$
    fgColor = new Color(null, store.getRGB(editorID + "FgEditable", IStudioColorPreferencePage.ENABLED_FG)); //$NON-NLS-1$
    disabledFgColor = new Color(null, store.getRGB(editorID + "FgReadOnly", IStudioColorPreferencePage.DISABLED_FG)); //$NON-NLS-1$
  }
  
  /**
   * Called with the whole workspace delta for every event that has one, even when the input file
   * is not part of it.
   */
  protected void additionalProcessResourceChange(IResourceDelta mainDelta) {
    // do nothing, should be overridden if any needed
  }

  /**
   * Listener for the file in the workspace.
   */
  private IResourceChangeListener resourceListener = new IResourceChangeListener() {
    /**
     * Processes a resource change event to see if the underlying file is
     * changed. If the file is removed then the editor is closed.
     * 
     * @param event
     *          The resource change event.
     */
    public void resourceChanged(IResourceChangeEvent event) {
      // Get the resource delta
      IResourceDelta mainDelta = event.getDelta();

      // Locate the file
      IFile inputFile = getInputFile();

      // Check if the file exists in the current workspace
      if (inputFile != null) {
        // PRE_CLOSE events carry no delta but name the closing resource, which is why project
        // closing is handled in the else branch.
        if (mainDelta != null) {
          IResourceDelta affectedElement = mainDelta.findMember(inputFile.getFullPath());

          if (affectedElement != null) {
            processDelta(affectedElement, inputFile);
          }
          additionalProcessResourceChange(mainDelta);            
        }
        else if ( event.getType() == IResourceChangeEvent.PRE_CLOSE ) {
          // the project of the file is going to be closed, so close the editor and save the data
          if ( event.getResource().equals(inputFile.getProject()) ) {
            Runnable r = new Runnable() {
              public void run() {
                getSite().getPage().closeEditor(BaseFormEditor.this, true);
              }
            };
            // Resource events may arrive off the UI thread, so closing the editor is posted to the
            // display.
            getSite().getShell().getDisplay().asyncExec(r);
          }
        }
      }
    }

    /**
     * Processes the changes of the files and triggers closing the editor or
     * changing the read only state if needed.
     * 
     * @param delta
     *          The event delta
     * @param inputFile
     *          The file
     * @return Indication of further processing.
     */
    private boolean processDelta(IResourceDelta delta, IFile inputFile) {
      
      Runnable changeRunnable = null;

      switch (delta.getKind()) {

        case IResourceDelta.REMOVED: {
          // The file is removed so a close action is triggered
          changeRunnable = new Runnable() {
            public void run() {
              // The file is gone, so the editor closes without saving.
              getSite().getPage().closeEditor(BaseFormEditor.this, false);
            }
          };
          break;
        }

        default:
          // Check if the read only state is changed; the controls change in the ui thread
          changeRunnable = new Runnable() {
            public void run() {
              setReadOnly(inputFile.isReadOnly());
            }
          };
      }

      // Run the action in the ui thread asynchronously
      if (changeRunnable != null) {
        getSite().getShell().getDisplay().asyncExec(changeRunnable);
      }
      return true;
    }
  };
  
  public void init(IEditorSite site, IEditorInput input) throws PartInitException {
    // Site and input must be set first, because getInputFile reads the editor input.
    setSite(site);
    setInput(input);

    // Locate the file where to save the data to
    IFile file = getInputFile();

    if (file != null) {

      readOnlyFile = file.isReadOnly();

      try {

        originalModelInstance = getEModelInstance(file);
        setDirty(false);

        file.getWorkspace().addResourceChangeListener(resourceListener);

        // set project reference
        IResource resource = originalModelInstance.getResource();
        // The project selects the resource set used here and again in dispose.
        project = resource.getProject();
        
        // get emf resource for that project
        EMFManager emfManager = EMFManager.getEMFManager();
        ResourceSet resourceSet = emfManager.getResourceSet(project);
       
        // the platform:/resource URI is built from the full path, including the project name
        URI modelURI = URI.createPlatformResourceURI(resource.getFullPath().toString(), false);
        // A second EMF resource with the same platform URI is created in the project's resource
        // set. It gives the editor its own in-memory working copy, while the original instance
        // stays untouched until doSave syncs it. dispose removes this resource again.
        dummyEmfResource = resourceSet.createResource(modelURI); 
        
        // load the dummy object and get first item as MODEL INSTANCE
        dummyEmfResource.load(resourceSet.getLoadOptions());
        // The first root object of the loaded resource becomes the working copy. An empty resource
        // throws here, which is reported through loadError.
        modelInstance = (EModelObject) dummyEmfResource.getContents().get(0);
      }
      catch (Exception ex) {
        // loadError always throws PartInitException, so init stops here. The title update and the
        // activation and selection-provider registration below are then not reached.
        loadError(ex);
      }
    }

    // set the title
    updateTitle();

    IWorkbenchWindow window = getSite().getWorkbenchWindow();
    window.getPartService().addPartListener(fActivationListener);
    window.getShell().addShellListener(fActivationListener);
    
    // Registered as selection provider so views such as the property sheet receive the model as
    // the selection.
    site.setSelectionProvider(this);
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.ui.part.WorkbenchPart#getTitleToolTip()
   */
  public String getTitleToolTip() {
    String toolTip = super.getTitleToolTip();

    if (readOnlyFile) {
      toolTip += " " + IStudioUIPlugin.getString("TabPage.ReadOnly"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    return toolTip;
  }

  /**
   * Creates the form title.
   * 
   * @return The form title
   */
  protected String getFormTitle() {
    return IStudioUIPlugin.getString(editorID + ".formTitle"); //$NON-NLS-1$
  }

  /**
   * Creates the part control for the top form body.
   * 
   * @param parent
   *          The parent control
   * @return The main composite, containing the widgets
   */
  protected Composite createBasicPartControl(Composite parent) {

    parent.setBackground(bgColor);
    parent.setForeground(fgColor);
    
    // Create a toolkit for the form
    toolkit = new FormToolkit(parent.getDisplay());
    form = toolkit.createScrolledForm(parent);
    form.setText(getFormTitle());
    form.setBackground(bgColor);
    form.setForeground(fgColor);

    Composite formBody = form.getBody();
    FormLayout layout = new FormLayout();
    // The same margin of 5 pixels is used for the layout's margins and the spacing between
    // controls.
    layout.marginHeight = MARGIN;
    layout.marginWidth = MARGIN;
    layout.spacing = MARGIN;
    formBody.setLayout(layout);

    return formBody;
  }

  /**
   * Updates the title of the editor tab
   */
  protected void updateTitle() {

    StringBuffer name = new StringBuffer();

    if (modelInstance != null) {
      name.append(modelInstance.getDisplayName());
    }
    else if (getEditorInput() != null) {
      name.append(getEditorInput().getName());
    }

    if (readOnlyFile) {
      name.append(" ").append(IStudioUIPlugin.getString("TabPage.ReadOnly")); //$NON-NLS-1$ //$NON-NLS-2$
    }

    setPartName(name.toString());

  }

  private ActivationListener fActivationListener = new ActivationListener();

  /**
   * Handles the activation
   */
  protected void handleActivate() {

    ModelManager manager = ModelManager.getModelManager();

    IResource resource = null;

    if (modelInstance != null) {
      // Set after the user declined a reload. Activation then returns without any refresh or
      // version check.
      if (modelInstance.ignoreChange()) {
        return;
      }

      resource = modelInstance.getResource();

      if (resource == null) {

        // A working copy without a resource is only re-read from the input file if the user
        // agrees. Declining while dirty sets the ignore flag.
        if (isDirty()) {                
           
          if (!MessageDialog.openQuestion(getSite().getShell(), IStudioUIPlugin.getString("BaseFormEditor.FileChangedTitle"), IStudioUIPlugin.getString("BaseFormEditor.QuestionFileChangeReload"))) { //$NON-NLS-1$ //$NON-NLS-2$
          
            // Set the ignore flag if the user does not want to update
            modelInstance.setIgnoreChange(true);
            return;
          }
        }
        // Fall back to the input file
        resource = getInputFile();
      }
    }
    // Update the model object
    else {
      resource = getInputFile();
      if (resource == null) {
        return;
      }
      modelInstance = manager.getEModelObject(resource, false);
    }
    
    project = resource.getProject();
    
    // The workspace modification stamp is refreshed only when isChanged(true) reports a change and
    // isChanged(false) does not. Failures are ignored, including the cast to the internal Resource
    // class, so activation continues.
    if (modelInstance.isChanged(true) && !modelInstance.isChanged(false)) {
      
      try {
        ResourceInfo info = ((org.eclipse.core.internal.resources.Resource) resource).getResourceInfo(false, false);
        Workspace workspace = (Workspace) ResourcesPlugin.getWorkspace();
        workspace.updateModificationStamp(info);
      }
      catch (Exception e) {
        // The modification stamp of the resource could not be updated; this is ignored
      }
    }

    // Check if the data should be reloaded
    if (modelInstance.isChanged(false)) {
      // Accepting reloads the model from disk and clears the stamp, which forces the refresh
      // below. Declining sets the ignore flag, so later activations return early.
      if (MessageDialog.openQuestion(getSite().getShell(), IStudioUIPlugin.getString("BaseFormEditor.FileChangedTitle"), IStudioUIPlugin.getString("BaseFormEditor.QuestionFileChangeReload"))) { //$NON-NLS-1$ //$NON-NLS-2$
        // Update the model.
        modelInstance = manager.getEModelObject(resource, true);

        // Reset modification stamp.
        modificationStamp = -1;
      }
      else {
        // Set the ignore flag if the user does not want to update
        modelInstance.setIgnoreChange(true);
      }
    }
    
    IFile inputFile = getInputFile();
    
    if(inputFile != null) {
        setReadOnly(inputFile.isReadOnly());
    }

    // Because && binds tighter than ||, the widgets are refreshed when a model exists and no stamp
    // is recorded yet, or when the resource's stamp differs from the stored one. For example,
    // after a reload the stamp is -1, so the next pass refreshes and then stores the current
    // stamp.
    if (modelInstance != null && modificationStamp == -1
        || modificationStamp != resource.getModificationStamp()) {

      // Refresh the UI
      boolean dirty = isDirty();
      // The dirty flag is captured before and restored after the refresh, so updating the widgets
      // leaves it as it was.
      updateValues(modelInstance);
      setDirty(dirty);

      // Update the modification stamp
      modificationStamp = resource.getModificationStamp();
    }

    // On the first activation check the schema version of the model and
    // offer to migrate older versions to the current one
    if (!isActivatedBefore) {
      // The flag is set before the check runs, so a failing check or a reactivation from a dialog
      // does not run it again.
      isActivatedBefore = true;
      try {

        // check if resource contains version of schema
        StudioValidator validator = new StudioValidator();
        
        // first load all required values
        String modelObjectSchemaVersion = "1.3.020"; // default for model types without a schema version
        if ( modelInstance instanceof Datatype ) {
          modelObjectSchemaVersion = ((Datatype) modelInstance).getSchemaVersion();
        }
        else if ( modelInstance instanceof Application ) {
          modelObjectSchemaVersion = ((Application) modelInstance).getSchemaVersion();
        }
        else if ( modelInstance instanceof Test ) {
          modelObjectSchemaVersion = ((Test) modelInstance).getSchemaVersion();
        }
        else if ( modelInstance instanceof TestScenario ) {
          modelObjectSchemaVersion = ((TestScenario)modelInstance).getSchemaVersion();
        }
        
        // Result codes other than those handled here need no message.
        switch ( validator.validSchemaVersion(modelObjectSchemaVersion) ) {
          case StudioValidator.HIGHER_SCHEMAVERSION: // higher schema version
            MessageDialog.openError(getSite().getShell(), IStudioUIPlugin.getString("BaseGEFEditorWithFlyoutPalette.WrongVersionTitle"), IStudioUIPlugin.getString("BaseGEFEditorWithFlyoutPalette.HigherSchemaVersion", new Object[] {modelObjectSchemaVersion, resource.getName(), "1.3.020"})); //$NON-NLS-1$ //$NON-NLS-2$
          break;

          case StudioValidator.INVALID_SCHEMAVERSION: // invalid version format
            MessageDialog.openError(getSite().getShell(), IStudioUIPlugin.getString("BaseGEFEditorWithFlyoutPalette.WrongVersionTitle"), IStudioUIPlugin.getString("BaseGEFEditorWithFlyoutPalette.InvalidSchemaVersion", new Object[] {modelObjectSchemaVersion, resource.getName(), "1.3.020"})); //$NON-NLS-1$ //$NON-NLS-2$
            break;

          case StudioValidator.SCHEMAVERSION_MISSING: // schema version missing
            // on problems with missing version-information we DO NOT REPAIR
              MessageDialog.openError(getSite().getShell(), IStudioUIPlugin.getString("BaseGEFEditorWithFlyoutPalette.WrongVersionTitle"), IStudioUIPlugin.getString("BaseGEFEditorWithFlyoutPalette.SchemaVersionMissing")); //$NON-NLS-1$ //$NON-NLS-2$
            break;

          case StudioValidator.LOWER_SCHEMAVERSION: // lower schema version
            IProject project = resource.getProject();
            // Projects whose conversion the user declined are not asked again. Declining adds the
            // project to that list.
            if (!VersionResolution.isRejectedProjectConversion(project)) {
              
              if (MessageDialog.openQuestion(getSite().getShell(), IStudioUIPlugin.getString("BaseGEFEditorWithFlyoutPalette.LowerVersionTitle"), IStudioUIPlugin.getString("BaseGEFEditorWithFlyoutPalette.LowerVersionQuestion", new Object[] {resource.getName(), project.getName()}))) { //$NON-NLS-1$) //$NON-NLS-2$
                
                // Update the schema version to the current version.
                VersionResolution.convertAllObjectsOfProjectToCurrentSchema(project);
              }
              else {
                // Store the project in rejected list
                VersionResolution.addRejectedProjectConversion(project);
              }
            }
            break;

          default:
            break;
        }
        
        
      }
      catch (Exception e) {
        // Show the error to the user
        MessageDialog.openError(getSite().getShell(), IStudioUIPlugin.getString("VersionResolution.ConversionFailed"), e.getMessage());  //$NON-NLS-1$
      }
    }
    
  }

  /**
   * Adds the model change listener.
   */
  private void activateModelListener() {
    // The contains check keeps repeated activations from attaching the adapter twice.
    if (modelInstance != null && !modelInstance.eAdapters().contains(modelChangeListener)) {
      modelInstance.eAdapters().add(modelChangeListener);
    }
  }

  /**
   * Removes the model change listener.
   */
  private void deactivateModelListener() {
    if (modelInstance != null) {
      modelInstance.eAdapters().remove(modelChangeListener);
    }
  }

  /**
   * Set up the model listening for editors selection.
   */
  private Adapter modelChangeListener = new AdapterImpl() {

    public void notifyChanged(Notification notification) {
      // The argument is ignored by setSelection. Any model change re-sends the current selection
      // to all listeners.
      setSelection(null);
    }

  };  
  
  /**
   * Updates the values of dialog widgets with the data to be edited. This method
   * is called on activation when the file was reloaded or changed and when the
   * file becomes read only.
   * 
   * @param model
   *          The model that holds the data to format.
   */
  protected abstract void updateValues(EModelObject model);

  public void setDirty(boolean dirty) {
    // PROP_DIRTY is fired only when the flag actually changes.
    if (this.dirty != dirty) {
      this.dirty = dirty;
      firePropertyChange(IEditorPart.PROP_DIRTY);
    }
  }

  /**
   * Indicates if the data in the editor are modified.
   * 
   * @return The 'dirty' flag
   */
  public boolean isDirty() {
    return dirty;
  }

  /**
   * Indicates the 'SaveAs' operation is supported.
   * 
   * @return The 'isSaveAsAllowed' flag
   */
  public boolean isSaveAsAllowed() {
    return true;
  }

  /**
   * Copies the edited data to the original model and saves it.
   * 
   * @param monitor
   *          The progress monitor
   */
  public void doSave(IProgressMonitor monitor) {
    try {
      
      // Without a resource the user picks a location first. Otherwise the stamp is taken before
      // syncing and saving.
      IResource resource = originalModelInstance.getResource();

      if (resource == null) {
        // Ask user for the location.
        doSaveAs();
        return;
      }
      else {
        modificationStamp = resource.getModificationStamp();
      }
      
      // sync; after a Save As both are the same object and there is nothing to copy
      if (originalModelInstance != modelInstance) {
        syncObjects(originalModelInstance, modelInstance);
      }

      // Save the element at the selected location.
      originalModelInstance.save();
      setDirty(false);
    }
    catch (Exception ex) {
      saveError(ex);
    }
  }

  /**
   * Performs the 'SaveAs' operation.
   */
  public void doSaveAs() {

    Shell shell = getSite().getShell();
    IEditorInput input = getEditorInput();

    SaveAsDialog dialog = new SaveAsDialog(shell);
    IFile original = (input instanceof IFileEditorInput)
        ? ((IFileEditorInput) input).getFile() : null;

    if (original != null) {
      dialog.setOriginalFile(original);

    }

    dialog.create();

    // Cancelling, or getting no path back, leaves the input, the dirty flag and the stamp
    // unchanged.
    if (dialog.open() == Window.CANCEL) {
      return;
    }

    IPath filePath = dialog.getResult();

    if (filePath == null) {
      return;
    }

    IWorkspace workspace = ResourcesPlugin.getWorkspace();
    IFile file = workspace.getRoot().getFile(filePath);
    try {
      // The working copy is written to the new file and becomes the model that Save writes, and
      // the editor input is switched to it, so getInputFile and the title refer to the new file
      // from now on.
      originalModelInstance = modelInstance.saveAs(file);
      setDirty(false);

      IEditorInput newInput = new FileEditorInput(file);
      setInput(newInput);
      updateTitle();

      // Store the modification stamp
      modificationStamp = file.getModificationStamp();
    }
    catch (Exception ex) {
      saveError(ex);
    }
  }

  /**
   * Retrieves the IFile for the input.
   * 
   * @return The IFile owning this editor
   */
  protected IFile getInputFile() {
    IEditorInput input = getEditorInput();
    if (input instanceof IFileEditorInput) {
      return ((IFileEditorInput) input).getFile();
    }
    return null;
  }

  /**
   * Retrieves the EModelObject for the input.
   * 
   * @param file
   *          The IFile (input) owning this editor
   * @return The EModelObject.
   */
  private EModelObject getEModelInstance(IFile file) {
    if (file != null) {
      return ModelManager.getModelManager().getEModelObject(file, false);
    }
    
    return null;
  }

  /**
   * Report an error that occurred during saving
   * 
   * @param ex
   *          The exception thrown
   */
  protected void saveError(Exception ex) {

    String title = IStudioUIPlugin.getString(editorID + ".saveErrorTitle"); //$NON-NLS-1$
    String message = IStudioUIPlugin.getString(editorID + ".saveErrorMessage", //$NON-NLS-1$
        new Object[] { getEditorInput().getName(), ex.getMessage() });

    // Status code 1 marks save errors and 2 marks load errors, both logged under the plug-in id.
    IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", //$NON-NLS-1$
        1, message, ex);
    IStudioUIPlugin.getDefault().getLog().log(error);
    ErrorDialog.openError(getSite().getShell(), title, null, error);
  }

  /**
   * Report an error that occurred during loading
   * 
   * @param ex
   *          The exception thrown
   */
  protected void loadError(Exception ex) throws PartInitException {

    String title = IStudioUIPlugin.getString(editorID + ".loadErrorTitle"); //$NON-NLS-1$
    String message = IStudioUIPlugin.getString(editorID + ".loadErrorMessage", //$NON-NLS-1$
        new Object[] { getEditorInput().getName(), ex.getMessage() });

    IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", //$NON-NLS-1$
        2, message, ex);
    IStudioUIPlugin.getDefault().getLog().log(error);
    ErrorDialog.openError(getSite().getShell(), title, null, error);
    // Thrown so the workbench does not open the editor after a load failure.
    throw new PartInitException(message, ex);
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.ui.part.EditorPart#dispose()
   */
  public void dispose() {

    // Remove the resource listener
    IFile file = getInputFile();

    // The resource listener was only added when the input was a file.
    if (file != null && resourceListener != null) {
      file.getWorkspace().removeResourceChangeListener(resourceListener);
    }

    // Dispose the form toolkit
    if (toolkit != null) {
      toolkit.dispose();
    }

    // Remove the activation listeners
    IWorkbenchWindow window = getSite().getWorkbenchWindow();
    window.getPartService().removePartListener(fActivationListener);
    Shell shell = window.getShell();
    // The shell may already be disposed when the workbench shuts down.
    if (shell != null && !shell.isDisposed()) {
      shell.removeShellListener(fActivationListener);
    }
    fActivationListener = null;

    // Remove the model from resource set
    if ( dummyEmfResource != null ) {
      // The working copy created in init is removed from the shared project resource set.
      ResourceSet resourceSet = EMFManager.getEMFManager().getResourceSet(project);
      resourceSet.getResources().remove(dummyEmfResource);
    }
    
    if (bgColor != null) {
      bgColor.dispose();
    }
    
    if (fgColor != null) {
      fgColor.dispose();
    }
    
    if (disabledFgColor != null) {
      disabledFgColor.dispose();
    }

    // Allow the super class to perform the disposal operation
    super.dispose();

  }

  /**
   * Copies elements from dummy object to original object.
   * 
   * @param originalObject
   *          Original EModelObject to sync to.
   * @param anDummyObject
   *          Dummy EModelObject to sync from.
   */
  protected void syncObjects(EModelObject originalObject, EModelObject anDummyObject) {
   
    // save previous notification setting and setDeliver false
    boolean deliver = originalObject.eDeliver();
    // Notifications on the original are off while its features are overwritten. Afterwards they
    // are restored to the previous setting, not forced on.
    originalObject.eSetDeliver(false);

    Iterator iter = originalObject.eClass().getEAllStructuralFeatures().iterator();
    while (iter.hasNext()) {

      // Attributes other than "id" are copied by value, so the original keeps its own id.
      EStructuralFeature feature = (EStructuralFeature) iter.next();

      // list of objects
      if (feature.isMany()) {
        List originalList = (List) originalObject.eGet(feature);
        List dummyList = (List) anDummyObject.eGet(feature);
        // Many-valued features are cleared and refilled with copies, so the original never shares
        // list elements with the working copy. Every element must be an EModelObject, or the cast
        // fails.
        originalList.clear();
        Iterator iterator = dummyList.iterator();
        while (iterator.hasNext()) {
          EModelObject dummyObject = (EModelObject) iterator.next();
          originalList.add(EModelUtil.copyEModelObject(dummyObject));
        }
      }
      // reference
      else if (feature instanceof EReference) {
        EObject dummyRef = (EObject) anDummyObject.eGet(feature);
        if (dummyRef == null) {
          originalObject.eSet(feature, null);
        } else {
          if (dummyRef instanceof EModelObject) {
            // create an object referencing the whole raw object
            EObject newRef = null;
            if (dummyRef != null) {
              // A referenced EModelObject is not copied. Its "idref" value is wrapped in a new
              // reference object for this feature.
              EModelObject newObject = (EModelObject) dummyRef.eGet(dummyRef.eClass().getEStructuralFeature("idref")); //$NON-NLS-1$
              newRef = EMFManager.createRefDTForReference((EReference)feature, newObject);

            }
            originalObject.eSet(feature, newRef);
          }
          else {
            // Create copy command and execute
              StudioEditor studioEditor = new StudioEditor();
              EditingDomain editDomain = studioEditor.getEditingDomain();
              // Other referenced objects are copied through an EMF CopyCommand, and the first
              // object of the result is used.
              Command copyCommand = CopyCommand.create(editDomain, dummyRef);
              copyCommand.execute();
              EObject result = (EObject) copyCommand.getResult().toArray()[0];
              originalObject.eSet(feature, result);
          }
        }
      }
      else if (!feature.getName().equals("id")){ //$NON-NLS-1$
        // attribute
        originalObject.eSet(feature, anDummyObject.eGet(feature));
      }
    }
    
    // replace setDeliver state
    originalObject.eSetDeliver(deliver);
  }
  
  /**
   * Sets the focus to the form.
   */
  public void setFocus() {
    form.setFocus();
  }

  /**
   * Inner class that handles the activation of the editor part and its shell.
   */
  class ActivationListener extends ShellAdapter implements IPartListener {

    private IWorkbenchPart fActivePart;
    private boolean fIsHandlingActivation = false;

    /*
     * @see IPartListener#partActivated(IWorkbenchPart)
     */
    public void partActivated(IWorkbenchPart part) {
      fActivePart = part;
      handleActivation();

      // Listen to changes in model once the editor is activated
      if (part == BaseFormEditor.this) {
        activateModelListener();
      }
    }

    /*
     * @see IPartListener#partBroughtToTop(IWorkbenchPart)
     */
    public void partBroughtToTop(IWorkbenchPart part) {
      // do nothing
    }

    /*
     * @see IPartListener#partClosed(IWorkbenchPart)
     */
    public void partClosed(IWorkbenchPart part) {

      // Remove the model change listener
      if (part == BaseFormEditor.this) {
        deactivateModelListener();
      }
    }

    /*
     * @see IPartListener#partDeactivated(IWorkbenchPart)
     */
    public void partDeactivated(IWorkbenchPart part) {

      fActivePart = null;

      // Stop listening to changes in model once the editor is deactivated
      if (part == BaseFormEditor.this) {
        deactivateModelListener();
      }
    }

    /*
     * @see IPartListener#partOpened(IWorkbenchPart)
     */
    public void partOpened(IWorkbenchPart part) {
      // do nothing
    }

    /*
     * @see ShellListener#shellActivated(ShellEvent)
     */
    public void shellActivated(ShellEvent e) {
      // Deferred so the work runs after the shell activation has finished.
      e.widget.getDisplay().asyncExec(new Runnable() {

        public void run() {
          handleActivation();
        }
      });
    }

    /**
     * Handles the activation
     */
    private void handleActivation() {
      // handleActivate opens dialogs that can reactivate the shell or part. This guard keeps such
      // nested activations from running it again.
      if (fIsHandlingActivation) {
        return;
      }

      // Only runs while this editor is the active part. fActivePart is cleared on deactivation, so
      // activating the shell while another part is active does nothing.
      if (fActivePart == BaseFormEditor.this) {

        fIsHandlingActivation = true;

        try {
          BaseFormEditor.this.handleActivate();
        }
        finally {
          fIsHandlingActivation = false;
        }
      }
    }

  } // End of inner class
  
  protected final StudioHelpListener getStudioEditorHelpListener() {
    return studioEditorHelpListener;
  }
  
  /* (non-Javadoc)
   * @see com.branerix.ln.studio.intg.ui.core.editparts.IStudioHelpContextProvider#getHelpContextIds()
   */
  public String[] getHelpContextIds() {
    // Returns null when no ids were registered for the widget that requested help.
    return (String[]) helpContextIdMap.get(helpRequestedObject);
  }
  
  /* (non-Javadoc)
   * @see com.branerix.ln.studio.intg.ui.core.editparts.IStudioHelpContextProvider#setHelpContextIds(java.lang.String[])
   */
  public void setHelpContextIds(String[] contextIds) {
    // this method is not used here
  }
  
  protected final void addHelpContextIdsFor(Object key, String[] contextIds) {
    helpContextIdMap.put(key, contextIds);
  }
  
  protected String[] getFieldHelpIds(final String fieldId) {
    return HelpIdsFactory.get(new IHelpId() {
      public String getHelpId() {
        // The id is built when requested, from the model class name, '_' and the field id. For
        // example, class a.B and field "name" give "a.B_name".
        StringBuilder sb = new StringBuilder(getModelInstance().getClass().getName()).append('_').append(fieldId);
        return sb.toString();
      }
    }, null);
  }
  
  protected final EModelObject getOriginalModelInstance() {
    return originalModelInstance;
  }
  
  protected final EModelObject getModelInstance() {
    return modelInstance;
  }
  
  protected final void setModelInstance(EModelObject modelInstance) {
    this.modelInstance = modelInstance;
  }
  
  //
  // Property sheet
  //
  private PropertySheetPage propertySheetPage;
  
  public Object getAdapter(Class type) {
    if (type == IPropertySheetPage.class) {
      return getPropertySheetPage();
    }
    return super.getAdapter(type);
  }
  
  private PropertySheetPage getPropertySheetPage() {
    // One page is created lazily and reused for later requests.
    if (propertySheetPage == null) {
      propertySheetPage =  new PropertySheetPage();
    }    
    return propertySheetPage;
  }
  
  //
  // ISelectionProvider
  //
  private List selectionListeners = new ArrayList();
   
  public void addSelectionChangedListener(ISelectionChangedListener listener) {
    selectionListeners.add(listener);    
  }

  public void removeSelectionChangedListener(ISelectionChangedListener listener) {
    selectionListeners.remove(listener);    
  }

  public ISelection getSelection() {
    return new StructuredSelection(getModelInstance());
  }

  public void setSelection(ISelection selection) {
    // Each listener gets a new event built from the current model, whatever selection was passed
    // in.
    for (Iterator it = selectionListeners.iterator(); it.hasNext();) {
      ISelectionChangedListener listener = (ISelectionChangedListener) it.next();
      SelectionChangedEvent event = new SelectionChangedEvent(this, getSelection());
      listener.selectionChanged(event);
    }
    
  }
  
  /**
   * @return <code>true</code> if the model is read-only.
   */
  protected boolean isReadOnly() {
    return readOnlyFile;
  }
  
  /**
   * Sets the read only attribute of the form. Only a change to read only
   * is taken over.
   *  
   * @param readOnly <code>true</code> if the model is readonly,
   * <code>false</code> other wise.
   */
  protected void setReadOnly(boolean readOnly) {
    
    // Only a change to read-only is applied. Once read-only, the editor stays read-only even if
    // the file becomes writable.
    if (readOnlyFile != readOnly) {
      
      if(readOnly) {
        readOnlyFile = readOnly;
        updateTitle();
        
        if(modelInstance != null) {
          boolean dirt = isDirty();
          updateValues(modelInstance);
          setDirty(dirt);
        }
      }
    }
  }
  
  protected Label createLabel(Composite parent, String text) {
    Label label = toolkit.createLabel(parent, text);
    label.setBackground(bgColor);
    label.setForeground(fgColor);
    return label;
  }
  
  protected Text createText(Composite parent, String text) {
    return createText(parent, text, SWT.NONE);
  }
  
  protected Text createMultiLineText(Composite parent, String text) {
    return createText(parent, text, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
  }  
  
  protected Text createText(Composite parent, String text, int style) {   
    return toolkit.createText(parent, text, style);
  }
  
  protected CCombo createCombo(Composite parent) {
    // READ_ONLY keeps the user from typing. The data key is the FormToolkit border-painting key,
    // asking for a text-style border.
    CCombo combo = new CCombo(parent, SWT.FLAT|SWT.READ_ONLY);
    toolkit.adapt(combo, true, true);
    combo.setData("FormWidgetFactory.drawBorder", "textBorder"); //$NON-NLS-1$ //$NON-NLS-2$
    return combo;
  }
  
  protected Button createButton(Composite parent, String text) {
    return toolkit.createButton(parent, text, SWT.PUSH);
  }
  
  protected Button createCheckBox(Composite parent, String text) {
    return toolkit.createButton(parent, text, SWT.CHECK);
  }
  
  protected void updateText(Text text, String value) {
    if (! text.isDisposed()) {
      // A null value is shown as empty text.
      if (value == null) {
        text.setText(""); //$NON-NLS-1$
      }
      else {
        text.setText(value);
      }
    }
  }
  
  protected void updateTextUI(Text text, String value) {
    updateTextUI(text);
    updateText(text, value);
  }
  
  protected void updateTextUI(Text text) {
    if (! text.isDisposed()) {
      text.setBackground(bgColor);
      
      // Read-only text stays enabled but not editable.
      if (readOnlyFile) {
        text.setForeground(disabledFgColor);
        text.setEditable(false);
      }
      else {      
        text.setForeground(fgColor);
        text.setEditable(true);
      }
    }
  }
  
  protected void updateComboUI(CCombo combo) {
    if (! combo.isDisposed()) {
      combo.setBackground(bgColor);
      
      if (readOnlyFile) {
        combo.setEnabled(false);
        combo.setForeground(disabledFgColor);
      }
      else {
        combo.setEnabled(true);
        combo.setForeground(fgColor);
      }
    }
  }
  
  protected void updateComboUI(CCombo combo, boolean enabled) { 
    if (!combo.isDisposed()) {
      combo.setBackground(bgColor);

      // Disabled when the file is read-only or the caller disables it.
      if (readOnlyFile || !enabled) {
        combo.setEnabled(false);
        combo.setForeground(disabledFgColor);
      }
      else {
        combo.setEnabled(true);
        combo.setForeground(fgColor);
      }
    }
  }
  
  protected void updateButtonUI(Button button) {
    // By default buttons are disabled exactly when the file is read-only.
    updateButtonUI(button, readOnlyFile);    
  }
    
  protected void updateButtonUI(Button button, boolean disable) {
    if (! button.isDisposed()) {
      button.setBackground(bgColor);
      
      if (disable) {
        button.setForeground(disabledFgColor);
        button.setEnabled(false);
      }
      else {
        button.setForeground(fgColor);
        button.setEnabled(true);
      }
    }
  }

  
  protected void updateControlUI(Control control) {
    if (! control.isDisposed()) {
      control.setBackground(bgColor);
      
      if (readOnlyFile) {
        control.setForeground(disabledFgColor);
      }
      else {
        control.setForeground(fgColor);
      }
    }
  }

}
