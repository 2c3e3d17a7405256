package com.branerix.ln.studio.apps.ui.multipage.controller;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.apps.ui.multipage.IMovableTreeItemListener;
import com.branerix.ln.studio.apps.ui.multipage.MovableItemTransfer;
import com.branerix.ln.studio.apps.ui.multipage.MovableItemTree;
import com.branerix.ln.studio.apps.ui.script.ScriptEditor;
import com.branerix.ln.studio.apps.ui.script.ScriptEditorFunctions;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.ast.model.ParserASTModel;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.ControllerTree;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Domain;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormCommand;
import com.branerix.ln.studio.common.core.model.tde.concrete.TreeFormCommand;
import com.branerix.ln.studio.common.core.scanner.FourglParser;
import com.branerix.ln.studio.common.core.scanner.Partition;
import com.branerix.ln.studio.common.core.scanner.Scanner;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.ui.search.IMatchLocator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Section;
import org.w3c.dom.Document;

public class ControllerEditorFormCommands extends AbstractComponentFormPage implements IMovableTreeItemListener, IMatchLocator {

    private Section formCommandsSection;
    private GridLayout layout;
    private CTabFolder propertiesTabFolder;
    private GridData gd; 
    private TreeViewer treeFormCommands;
    /**
     * SWT requires a Clipboard to be created on the display thread, so this page must be
     * constructed on the UI thread.
     */
    private final Clipboard clipBoard = new Clipboard(FourglstudioUiPlugin.getDefault().getWorkbench().getDisplay());
    private MovableItemTree mvFormCommandsTree = new MovableItemTree();
    private Composite executionTab;
    private Label lblGroupField;
    private Hyperlink hplLabelName;
    private Hyperlink hplActivationName;
    private Text txtLabelName;
    private Text txtLabelDescription;
    private Text txtQuestion;
    private Text txtLabelShortDescription;
    private Button chkSeparator;
    private Button chkAddEllipses;
    private Button chkShowAsButton;
    private Button chkDefaultCommand;
    private Button chkShowOnMenu;
    private Button chkInitialHidden;
    private Button chkInitialHiddenInToolbar;
    private Button chkSaveData;
    private Button chkRefreshParent;
    private Button chkSuppressDialog;
    private CCombo cmbActivationType;
    private CCombo cmbActivationName;
    private CCombo cmbCommandType;
    private CCombo cmbShortKey;
    private CCombo cmbAuthorizationGroup;
    private CCombo cmbCommandAvailability;
    private CCombo cmbMultiSessionExec;
    private CCombo cmbStartMode;
    private CCombo cmbGroupFieldNumber;
    private CCombo cmbSessionKind;
    private CCombo cmbCategory;
    private CCombo cmbAnswer;
    private FormText commandsSectionMessage;
    private FormText commandDetailsSectionMessage;
    private Button btnBrowseComponent;
    private Button btnBrowseLabel;
    private Button btnBrowseQuestion;
    /**
     * This takes the TDE held at construction time. Later reloads do not reassign this field.
     */
    private DR_Controller tdeController = (DR_Controller)super.getTDE();
    private DR_Domain tdeDomain = new DR_Domain();
    private FormCommand selectedFormCommand;
    private static final int FORMCOMMANDS = 1;
    private String[] allFunctionsSorted;
    private ScriptEditor editor = null;
    private String refSession;
    private Section detailsSection;
    /**
     * These static fields are shared by every instance of this page, not kept per editor.
     */
    private static ParserASTModel refModel = null;
    private IFile refSessionComponent;
    private static String sessionSubType = "";
    private static String lastSessionRead = "";
    private Boolean supportsFormCommandInitialHidden;
    
    public ControllerEditorFormCommands(FormEditor editor, String id, String title) {
        super(editor, id, title);
    }

    @Override
    protected void addParts(Composite aParent, IManagedForm managedForm) {
        // The TDE is reloaded if needed before any widget reads from it.
        checkAndIfNeededReloadTDE();
        setForm(managedForm.getForm());
        setToolkit(managedForm.getToolkit());
        form.setText("Form Commands");
        
        // The sections are built before initPage, because initPage and the later calls need
        // treeFormCommands to exist.
        createFormCommandsSection(form.getBody());
        createFormCommandDetailsSection(form.getBody());
        
        mvFormCommandsTree.setUpDownControls();
        initPage();
        getAllFunctions();
        treeFormCommands.getTree().setFocus();
        // Focus is set first so that selecting the first command shows up in the focused tree.
        selectFirstFormCommand();
        setProblemMarkers(getEditor().getProblems());
    }

    
    /**
     * Listeners are switched off while the tree is refilled and back on afterwards. Any other code
     * that fills widgets from the model should keep this pairing.
     */
    private void initPage() {
        setEnabledModifyListeners(false);
        if (treeFormCommands != null)
            initFormCommandsTree();

        setEnabledModifyListeners(true);
    }
    
    private void getAllFunctions(){
    	// Function names are gathered only for controllers whose module type is StandardScript.No.
    	// For any other type, allFunctionsSorted keeps whatever it held before.
    	String moduleType = ((DR_Controller)(((ControllerEditor)getEditor()).getTDE()) ).getModuleType();
    	if (!moduleType.equals(FourglstudioEnums.StandardScript.No.getItemName()))
    		return;
    	// An open script editor model is used first. The referenced session is parsed only when
    	// there is no editor or no model.
    	editor = ((ControllerEditor)getEditor()).getScriptEditor();
    	if (editor != null && editor.getModel() != null ) {
    		allFunctionsSorted = ScriptEditorFunctions.getAllExtFunctionsSorted(editor.getModel());
    	}
    	else {
        	String refSessionNew = 	( (DR_Controller) ((ControllerEditor) getEditor()).getTDE()).getSessionReference();
    		// The session script is parsed again only when the reference differs from the one last
    		// read. A null reference skips parsing.
    		if ( refSessionNew != null && !refSessionNew.equals(refSession) ) {		
    			// refSession is updated before the copy is tried. If the copy or load fails, the
    			// same reference is not tried again until it changes.
    			refSession = refSessionNew;
    			ICMStore cmStore = CMFactory.createCMStore(getProject());

    			try {
    				TDEFactory factory = new TDEFactory();
    				refSessionComponent = cmStore.getCMComponent().copyToWorkspace(refSession,
    						FourglStudioFileExtensions.ComponentFileType.Session.getItemType());
    				TDEProperties tdeComponent = factory.getTDEProperties(refSessionComponent);
					// refModel is static, so every instance of this page shares the last parsed
					// session model.
					refModel = new ParserASTModel();
					Scanner mScanner = new Scanner();
					String source = tdeComponent.getScriptCode();
					// A session without script code leaves allFunctionsSorted unchanged.
					if (source != null) {
						Partition mPartition = mScanner.getPartitioning(source);
						FourglParser parser = new FourglParser(mPartition);
						refModel.build(parser, 1);
    					allFunctionsSorted = ScriptEditorFunctions.getAllExtFunctionsSorted(refModel);
					}
    			}
    			catch (CoreException e) {
    			}
    		}			
    	}
    }
    
    private void createFormCommandsSection(Composite aComposite) {
        formCommandsSection = toolkit.createSection(aComposite, Section.TITLE_BAR | Section.EXPANDED);
        gd = new GridData(SWT.FILL, SWT.FILL, true, true);
        formCommandsSection.setLayoutData(gd);
        formCommandsSection.setText("All Form Commands");
        // The section is disabled when the controller is not enabled for the script type, or when
        // the form name is "sessionnoform" in any letter case.
        formCommandsSection.setEnabled(((ControllerEditor) getEditor()).isEnabledForThreeGLScriptType(tdeController) &&
        		!tdeController.Form.name.equalsIgnoreCase("sessionnoform"));
        formCommandsSection.setClient(getFormCommandsSection(formCommandsSection));
    }
    
    private void createFormCommandDetailsSection(Composite aComposite){
        detailsSection = toolkit.createSection(aComposite, Section.TITLE_BAR|Section.EXPANDED);
        gd = new GridData(SWT.FILL, SWT.FILL, true, true);
        detailsSection.setLayoutData(gd);
        detailsSection.setText("Form Command Properties");
        // This uses the same condition as the commands section, so the list and its properties are
        // always enabled together.
        detailsSection.setEnabled(((ControllerEditor) getEditor()).isEnabledForThreeGLScriptType(tdeController) &&
        		!tdeController.Form.name.equalsIgnoreCase("sessionnoform"));
        detailsSection.setClient(getFormCommandDetailsSection(detailsSection));
    }
    
    private Composite getFormCommandDetailsSection(Section section) {
        Composite sectionClient = toolkit.createComposite(section);
        layout = new GridLayout();
        layout.numColumns = 2;
        layout.makeColumnsEqualWidth = false;
        sectionClient.setLayout(layout); 
        commandDetailsSectionMessage = super.createFormText(sectionClient);

        propertiesTabFolder = createCTabFolder(sectionClient);

        CTabItem tabActivation = createCTabItem(propertiesTabFolder, "Activation"); //$NON-NLS-1$
        Composite pageComposite = createActivationTabContent();
        tabActivation.setControl(pageComposite);

        CTabItem tabExecution = createCTabItem(propertiesTabFolder, "Execution"); //$NON-NLS-1$
        pageComposite = createExecutionTabContent();
        tabExecution.setControl(pageComposite);
  
        propertiesTabFolder.setSelection(0);

        return sectionClient;
    }
    
    private Composite createActivationTabContent() {
        Composite pageComposite = toolkit.createComposite(propertiesTabFolder);
        layout = new GridLayout();
        layout.numColumns = 3;
        layout.makeColumnsEqualWidth = false;
        pageComposite.setLayout(layout);
        gd = new GridData(SWT.FILL, SWT.FILL, true, true);
        pageComposite.setLayoutData(gd);
        
        createActivationType(pageComposite);
        createActivationName(pageComposite);
        createCommandType(pageComposite);
        createGroupFieldNumber(pageComposite);
        createCategory(pageComposite);
        createDefaultCommand(pageComposite);
        createDisplaySection(pageComposite);
        createAvailabilitySection(pageComposite);
        
        // The forms toolkit draws text borders only for controls marked with this key, so the
        // CCombo needs it to look like a text field.
        cmbActivationName.setData("FormWidgetFactory.drawBorder", "textBorder"); //$NON-NLS-1$ //$NON-NLS-2$
        toolkit.paintBordersFor(pageComposite);
        
        return pageComposite;
    }
    
    private Composite createExecutionTabContent() {
        executionTab = toolkit.createComposite(propertiesTabFolder);
        layout = new GridLayout();
        layout.numColumns = 1;
        layout.makeColumnsEqualWidth = false;
        executionTab.setLayout(layout);
        gd = new GridData(SWT.FILL, SWT.FILL, true, true);
        executionTab.setLayoutData(gd);
        
        createBeforeExecutionSection(executionTab);
        createExecutionSection(executionTab);
        createAfterExecutionSection(executionTab);
        
        // This marks the question field so paintBordersFor draws a text border around it.
        txtQuestion.setData("FormWidgetFactory.drawBorder", "textBorder"); //$NON-NLS-1$ //$NON-NLS-2$
        toolkit.paintBordersFor(executionTab);
        
        return executionTab;
    }
    
    private Composite getFormCommandsSection(Section section) {
        Composite sectionClient = toolkit.createComposite(section);
        layout = new GridLayout();
        layout.numColumns = 2;
        layout.makeColumnsEqualWidth = false;
        commandsSectionMessage = super.createFormText(sectionClient);
        sectionClient.setLayout(layout);
        createFormCommands(sectionClient);

        section.setClient(sectionClient);
        toolkit.paintBordersFor(sectionClient);
        
        return sectionClient;
    }
    
    private void createFormCommands(Composite aComposite) {
        // The tree must be configured and created before getTreeMovableItems returns the viewer
        // that the rest of this method uses.
        mvFormCommandsTree.addMovableTreeItemListener(this);
        mvFormCommandsTree.setOrigin(FORMCOMMANDS);
        mvFormCommandsTree.setToolkit(toolkit);
        mvFormCommandsTree.createTree(aComposite, true, true);
        treeFormCommands = mvFormCommandsTree.getTreeMovableItems();

        FormCommandContentProvider frmCp = new FormCommandContentProvider();

        treeFormCommands.setContentProvider(frmCp); 
        treeFormCommands.setLabelProvider(new FormCommandLabelProvider());
        treeFormCommands.setInput(frmCp.initialize());
        // Zero disables auto expansion, so child commands stay collapsed until the user opens
        // them.
        treeFormCommands.setAutoExpandLevel(0);
        
        new MenuItem(mvFormCommandsTree.getContextMenu(), SWT.SEPARATOR);
        
        MenuItem contextMenuItemCopy = new MenuItem(mvFormCommandsTree.getContextMenu(), SWT.PUSH);
        contextMenuItemCopy.setText("&Copy"); //$NON-NLS-1$
        contextMenuItemCopy.addSelectionListener(getCopySelectionListener());

        MenuItem contextMenuItemPaste = new MenuItem(mvFormCommandsTree.getContextMenu(), SWT.PUSH);
        contextMenuItemPaste.setText("Paste"); //$NON-NLS-1$
        contextMenuItemPaste.addSelectionListener(getPasteSelectionListener());
        
        // Drag and drop use FormCommandTransfer, while the Copy and Paste menu items use
        // MovableItemTransfer. Data from one path cannot be pasted through the other.
        Transfer[] transferOut = new Transfer[] {FormCommandTransfer.getInstance()};
        treeFormCommands.addDragSupport(DND.DROP_COPY | DND.DROP_MOVE, transferOut, new FormCommandDragListener(this, treeFormCommands, tdeController));
        
        Transfer[] transferIn = new Transfer[] {FormCommandTransfer.getInstance()};
        treeFormCommands.addDropSupport(DND.DROP_COPY | DND.DROP_MOVE, transferIn, new FormCommandTreeDropAdapter(this, treeFormCommands, tdeController));

        initFormCommandsTree();
        
        gd = new GridData(SWT.FILL, SWT.FILL, true, true);
        // The tree spans three rows of the two column section layout.
        gd.verticalSpan = 3;
        treeFormCommands.getTree().setLayoutData(gd);
    }
    
    private SelectionListener getCopySelectionListener() {
        SelectionListener sl = new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                DR_Controller sourceController = getSourceControllerData();
                String tdeAsString = null;
                
                tdeAsString = sourceController.getTDEAsString(DR_Controller.class.getSimpleName());
                Transfer[] types = new Transfer[] {MovableItemTransfer.getInstance()};
                clipBoard.setContents(new Object[] {tdeAsString}, types);
            }
        };
        return sl;
    }

    /*
     * This method will collect the selected formcommands and 
     * their direct child form commands and will return this information in a new DR_Controller. 
     */
    protected DR_Controller getSourceControllerData() {
        // The whole controller is loaded from its properties file so that non command data travels
        // with the copy. Its command list is then replaced by the selection.
        DR_Controller sourceController = new DR_Controller();
        //create a new controller and only add selected items to it
        try {
            sourceController.load(tdeController.getTDEPropertiesFile());
        } catch (CoreException e) {
            // If loading fails, the error is logged and the copy goes on with a freshly
            // constructed controller.
            IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.internal.ui", 4, 
                    "Copy action: unable to load TDE from TDE PropertiesFile", e); //$NON-NLS-1$
            FourglstudioUiPlugin.log(status);
        }
        sourceController.Form.FormCommand = new ArrayList<FormCommand>(0);
        
        ISelection selectedItem = treeFormCommands.getSelection();
        for (Iterator<?> it = ((IStructuredSelection)selectedItem).iterator(); it.hasNext();) {
            // Every selected element is cast to TreeFormCommand, so the tree must hold only that
            // type.
            TreeFormCommand tfc = (TreeFormCommand) it.next();
            FormCommand fc = tfc.getControllerCommand();
            sourceController.Form.FormCommand.add(fc);
            // Only direct children are added, meaning commands whose parent menu equals this
            // command's position. Deeper levels are not copied.
            addChildren(sourceController, fc);
        }
        // The checked out state of this page is written into the copy as "yes" or "no".
        sourceController.setIsCheckedOutStr(isCheckedOut()?"yes":"no");
        return sourceController;
    }
    
    private void addChildren(DR_Controller sourceController, FormCommand formCommand) {
            // Parents are matched to position case-insensitively and without trimming.
            String position = formCommand.getPosition();
            List<FormCommand> lstFormCommands = tdeController.Form.getFormCommand();
            for (Iterator<FormCommand> it = lstFormCommands.listIterator(); it.hasNext();) {
                FormCommand fc = it.next();
                if (fc.getParentMenu() != null) {
                    if (fc.getParentMenu().equalsIgnoreCase(position)) {
                        sourceController.Form.FormCommand.add(fc);
                    }
                }
            }
        
    }
    private SelectionListener getPasteSelectionListener() {
        SelectionListener sl = new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Nothing happens unless the TDE may be modified and the clipboard holds
                // MovableItemTransfer data.
                if ( isAllowedToModifyTDE() && isSupportedType() ) {
                    MovableItemTransfer transfer = MovableItemTransfer.getInstance();
                    String data = (String) clipBoard.getContents(transfer);

                    if (data == null) 
                        return;
                    
                    executePaste(data);
                }
            }
        };
        return sl;
    }

    private void executePaste(Object data) { 
        boolean itemsAdded = false;
        
        if (isAllowedToModifyTDE()) {
            DR_Controller newController = loadControllerFromData(data);
            TreeFormCommand formCommand = null;
            // On an empty tree the paste goes to index 0. When nothing is selected, the index is
            // the number of top level items, which appends the paste.
            int index = 0;
            if( treeFormCommands.getTree().getItemCount() > 0 ) {
                ISelection selectedItem = treeFormCommands.getSelection();
                Object obj = ((IStructuredSelection)selectedItem).getFirstElement();
                if ((obj != null) && (obj instanceof TreeFormCommand)) {
                    formCommand = (TreeFormCommand) obj;
                }
                index = getFormCommandPosition(formCommand);
            }
            
            // This list is null or empty when the clipboard text could not be loaded. In that case
            // nothing is added and the tree is not rebuilt.
            List<FormCommand> listFormCommands = newController.Form.getFormCommand();
            if( listFormCommands != null ) {
                for (Iterator<FormCommand> li = listFormCommands.listIterator(); li.hasNext(); ) {
                    FormCommand fc = li.next();
                    // Renumbering happens before the add. The command then enters this TDE with a
                    // position taken from the target controller, and its pasted children already
                    // point to that new position.
                    updatePositionNumbers(newController, fc);
                    addFormCommandToTDE(index, fc);
                    itemsAdded = true;
                }
            }
            if( itemsAdded )
                initFormCommandsTree();
        }
    }

    private void updatePositionNumbers(DR_Controller sourceController, FormCommand formCommand) {
        // Children are found by the old position. Each command is renumbered in list order, so a
        // child is rewired before it gets its own new position.
        String currentPos = formCommand.getPosition();
        String newPos = tdeController.getLastFormCommandPosition();
        
        List<FormCommand> lstFormCommands = sourceController.Form.getFormCommand();
        for (Iterator<FormCommand> it = lstFormCommands.listIterator(); it.hasNext();) {
            FormCommand fc = it.next();
            if (fc.getParentMenu() != null) {
                // The parent menu is trimmed here before the case insensitive compare, unlike in
                // addChildren.
                if (fc.getParentMenu().trim().equalsIgnoreCase(currentPos)) 
                    fc.setParentMenu(newPos);
            }
        }
        
        formCommand.setPosition(newPos);
        // The sequence is set equal to the new position.
        formCommand.setSequence(formCommand.getPosition());
    }

    protected DR_Controller loadControllerFromData(Object data) {
        DR_Controller controller = new DR_Controller();
        // The clipboard content is expected to be the string written by the Copy action.
        Document xmlDoc = controller.getXmlDocumentFromString((String)data);
        try {
            controller.load(xmlDoc);
        } catch (Exception e) {
            IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.internal.ui", 4, 
                    "Unable to retrieve TDE from Clipboard ", e); //$NON-NLS-1$
            FourglstudioUiPlugin.log(status);
        }
        return controller;
    }

    private boolean isSupportedType() {
        TransferData[] available = clipBoard.getAvailableTypes();
        boolean supported = false;
        // This checks for available clipboard types first, so paste never reads data in a format
        // it cannot handle.
        for (int i = 0; i < available.length; i++) {
                if (MovableItemTransfer.getInstance().isSupportedType(available[i])) {
                    supported = true;
                    break;
                }
        }
        return supported;
    }


    private int getFormCommandPosition(TreeFormCommand formCommand) {
        FormCommandContentProvider icp = ((FormCommandContentProvider)treeFormCommands.getContentProvider());
        ControllerTree[] ctree = icp.getInvisibleRoot().getChildren();
        // A null command means no usable selection. The count of top level items is returned so
        // the insert lands at the end.
        if (formCommand == null)
            return ctree.length;
        
        return formCommand.getFormCommandPosition(ctree, formCommand);
    }
   
    private void initFormCommandsTree() {
        FormCommandContentProvider formsCp = ((FormCommandContentProvider)treeFormCommands.getContentProvider());
        treeFormCommands.setInput(formsCp.initialize());
        // The controller keeps the same invisible root as the viewer. Model lookups and the
        // displayed tree stay in step only if this runs after every rebuild.
        tdeController.setFormCommandTree(formsCp.getInvisibleRoot());
        treeFormCommands.refresh();
    } 
    
    private void createDisplaySection(Composite aComposite){
        Section section = toolkit.createSection(aComposite, Section.TITLE_BAR|Section.EXPANDED);
        gd = new GridData(SWT.FILL, SWT.FILL, true, true);
        // The Display section spans all three columns of the Activation tab.
        gd.horizontalSpan = 3;
        section.setLayoutData(gd);
        section.setText("Display"); //$NON-NLS-1$
        section.setClient(getDisplaySection(section));
    }
    
    private Composite getDisplaySection(Section section) {
        Composite sectionClient = toolkit.createComposite(section);
        layout = new GridLayout();
        layout.numColumns = 3;
        sectionClient.setLayout(layout); 

        createLabelHyperlink(sectionClient);

        createLabelName(sectionClient);
        createLabelDescription(sectionClient);
        createLabelShortDescription(sectionClient);
        createShortCutKey(sectionClient);
        createAddEllipses(sectionClient);
        createSuppressDialogAllowed(sectionClient);
        createSeparator(sectionClient);
        section.setClient(sectionClient);
        toolkit.paintBordersFor(sectionClient);
        
        return sectionClient;
    }
}
