/*
 * Editor page that lists a controller's form commands in a movable tree and edits the selected
 * command through an Activation tab and an Execution tab. addParts builds both sections, loads the
 * tree and selects the first command. Tree events reach the page through the
 * IMovableTreeItemListener callbacks, and setFormCommandDetails copies the selected command into
 * the widgets while modify listeners are off. Widget listeners write back through setters that
 * convert display text into stored indexes or "true"/"false" strings; when isAllowedToModifyTDE
 * refuses, they reload the widgets instead. Copy and paste move commands, with their direct
 * children, as a serialized controller string on the clipboard.
 */
package com.branerix.ln.studio.apps.ui.multipage.controller;
import com.branerix.ln.studio.apps.core.validation.ValidateController;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseComponentsDialog;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseLabelDialog;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseSessionsDialog;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.apps.ui.multipage.AbstractFourglEditor;
import com.branerix.ln.studio.apps.ui.multipage.IMovableTreeItemListener;
import com.branerix.ln.studio.apps.ui.multipage.MovableItemTransfer;
import com.branerix.ln.studio.apps.ui.multipage.MovableItemTree;
import com.branerix.ln.studio.apps.ui.script.ScriptEditor;
import com.branerix.ln.studio.apps.ui.script.ScriptEditorFunctions;
import com.branerix.ln.studio.apps.ui.wizards.NewFormCommandWizard;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.connectivity.RequiredStudioCapabilities;
import com.branerix.ln.studio.common.connectivity.RequiredStudioCapabilities.RequiredCapability;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.CommonFunctions;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.FourglstudioEnums.AuthorizationGroup;
import com.branerix.ln.studio.common.core.FourglstudioEnums.ComboBoxType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.Direction;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormCommandActivation;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormCommandAvailability;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormCommandCategory;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormCommandExecute;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormCommandShortcut;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormCommandStartMode;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormCommandType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.KindOfSession;
import com.branerix.ln.studio.common.core.FourglstudioEnums.MessageType;
import com.branerix.ln.studio.common.core.ast.model.FourglFunction;
import com.branerix.ln.studio.common.core.ast.model.FourglSection;
import com.branerix.ln.studio.common.core.ast.model.ParserASTModel;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMComponent;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.cm.proxies.CmBrowseComponents;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.ControllerTree;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Domain;
import com.branerix.ln.studio.common.core.model.tde.concrete.Enumeration;
import com.branerix.ln.studio.common.core.model.tde.concrete.Form;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormCommand;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormField;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormGroup;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.model.tde.concrete.TreeFormCommand;
import com.branerix.ln.studio.common.core.model.tde.concrete.question;
import com.branerix.ln.studio.common.core.scanner.FourglParser;
import com.branerix.ln.studio.common.core.scanner.Partition;
import com.branerix.ln.studio.common.core.scanner.Scanner;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.search.ApplicationSearchType;
import com.branerix.ln.studio.common.ui.search.IMatchLocator;
import com.branerix.ln.studio.common.ui.search.MatchLocation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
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
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.texteditor.ITextEditor;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * This class represents the Form Commands page of the Controller editor.
 * <p>
 * It holds a tree of the commands plus detail controls bound to whichever command is selected;
 * the details of the selected form command are grouped into Before Execution, Execution and
 * After Execution sections. Getters turn stored values into display text, returning "" or false
 * when nothing is selected or stored. Setters turn widget values back into stored values.
 */
@SuppressWarnings("restriction")
public class ControllerEditorFormCommands extends AbstractComponentFormPage implements IMovableTreeItemListener, IMatchLocator {

    private Section formCommandsSection;
    /**
     * layout and gd are scratch objects that every create method reassigns just before use. Their
     * values between calls belong to whichever widget was built last, so later code should not
     * read them.
     */
    private GridLayout layout;
    private CTabFolder propertiesTabFolder;
    private GridData gd; 
    private TreeViewer treeFormCommands;
    /**
     * Created on the workbench display when the page object is built, and disposed in dispose().
     * Copy writes serialized commands to it under MovableItemTransfer, and paste reads them back
     * under the same transfer type.
     */
    private final Clipboard clipBoard = new Clipboard(FourglstudioUiPlugin.getDefault().getWorkbench().getDisplay());
    /**
     * Supplies the tree together with its move, add and remove controls and its context menu.
     * createFormCommands registers this page as the listener, so itemSelected, itemMovedUp,
     * itemMovedDown, itemAdd and itemRemove below are all driven by this object.
     */
    private MovableItemTree mvFormCommandsTree = new MovableItemTree();
    /**
     * Kept so that setActivationTypeControls can enable or disable the whole Execution tab at
     * once. Menu activations disable it; the Session, Trigger and Component cases enable it.
     */
    private Composite executionTab;
    private Label lblGroupField;
    private Hyperlink hplLabelName;
    private Hyperlink hplActivationName;
    private Text txtLabelName;
    private Text txtLabelDescription;
    private Text txtQuestion;
    /**
     * Created only when the project's repository reports the short-description capability, and set
     * to null otherwise. Every use further down checks for null before touching it.
     */
    private Text txtLabelShortDescription;
    private Button chkSeparator;
    private Button chkAddEllipses;
    private Button chkShowAsButton;
    /**
     * chkDefaultCommand and cmbCategory exist only with the requiredFormCommandCategory
     * capability. Any code that touches them either tests that capability again or runs from their
     * own listeners.
     */
    private Button chkDefaultCommand;
    private Button chkShowOnMenu;
    private Button chkInitialHidden;
    private Button chkInitialHiddenInToolbar;
    private Button chkSaveData;
    private Button chkRefreshParent;
    /**
     * Null when the suppress-dialog capability is missing. When present, it is enabled only while
     * Add Ellipses is checked.
     */
    private Button chkSuppressDialog;
    private CCombo cmbActivationType;
    private CCombo cmbActivationName;
    private CCombo cmbCommandType;
    private CCombo cmbShortKey;
    private CCombo cmbAuthorizationGroup;
    private CCombo cmbCommandAvailability;
    private CCombo cmbMultiSessionExec;
    private CCombo cmbStartMode;
    /**
     * Items have the form "<id> <description>" and are built by setComboBoxGroupNumbers or
     * setComboBoxFieldNumbers. updateGroupFieldNumber stores only the part before the first space,
     * and getGroupFieldNumber rebuilds the same form for display and comparison.
     */
    private CCombo cmbGroupFieldNumber;
    private CCombo cmbSessionKind;
    private CCombo cmbCategory;
    /**
     * Shows the descriptions of tdeDomain's enumerations. The command stores the matching
     * enumeration position instead, translated back and forth by getQuestionAnswerConstant and
     * getQuestionAnswerText.
     */
    private CCombo cmbAnswer;
    /**
     * Message areas filled by setProblemMarkers. FormCommandName problems go to the list section;
     * activation-related problems go to the details section.
     */
    private FormText commandsSectionMessage;
    private FormText commandDetailsSectionMessage;
    private Button btnBrowseComponent;
    private Button btnBrowseLabel;
    private Button btnBrowseQuestion;
    /**
     * This takes the TDE held at construction time. Later reloads do not reassign this field.
     * Assumes the edited TDE is a DR_Controller; any other type makes this cast fail when the page
     * is constructed. It runs as a field initializer, so it only happens after the superclass
     * constructor.
     */
    private DR_Controller tdeController = (DR_Controller)super.getTDE();
    /**
     * Domain of the question currently shown. readDomain replaces it after a successful question
     * lookup, and until then the answer translations run against this empty instance. A question
     * whose domain name is empty does not reset it, so the previous domain stays in use.
     */
    private DR_Domain tdeDomain = new DR_Domain();
    /**
     * The command last loaded into the widgets, assigned at the end of setFormCommandDetails. The
     * label, description, question and answer setters and the browse dialogs use this field rather
     * than the current tree selection, so they act on the command whose values are on screen.
     */
    private FormCommand selectedFormCommand;
    /**
     * Origin code passed to mvFormCommandsTree.setOrigin. The listener callbacks receive it as
     * origin, but none of them here branch on it.
     */
    private static final int FORMCOMMANDS = 1;
    /**
     * Function names offered in the activation-name combo for Function activations. It stays null
     * until getAllFunctions finds a script model, and it keeps its last value whenever a later
     * call returns early.
     */
    private String[] allFunctionsSorted;
    /**
     * Script editor of this controller, read by getAllFunctions and openComponentEditor and handed
     * to NewFormCommandWizard. It stays null until one of those two methods assigns it.
     */
    private ScriptEditor editor = null;
    /**
     * Session reference whose script was last parsed into refModel. getAllFunctions parses again
     * only when the controller's reference differs from this value.
     */
    private String refSession;
    private Section detailsSection;
    /**
     * refModel is kept per page. The static fields below are shared by every instance of this
     * page, not kept per editor.
     */
    private ParserASTModel refModel = null;
    /**
     * Workspace copy of the referenced session, made by getAllFunctions. openComponentEditor opens
     * it to reveal a function that lives in that session's script.
     */
    private IFile refSessionComponent;
    /**
     * Static cache written by readSessionSubType: the sub-type of the session named in
     * lastSessionRead, or "0" when that name is empty or the response has no subType element.
     * Because it is static, one page's lookup is reused by every other instance that asks for the
     * same session name.
     */
    private static String sessionSubType = ""; //$NON-NLS-1$
    private static String lastSessionRead = ""; //$NON-NLS-1$
    private Boolean supportsFormCommandInitialHidden;
    
    public ControllerEditorFormCommands(FormEditor editor, String id, String title) {
        super(editor, id, title);
    }

    /**
     * Order matters here. The TDE is reloaded before any widget reads it. Both sections must exist
     * before setUpDownControls and initPage touch the tree. getAllFunctions runs before
     * selectFirstFormCommand because loading the first command's details fills the activation-name
     * list from allFunctionsSorted. Problem markers come last, from the editor's current problem
     * list.
     */
    @Override
    protected void addParts(Composite aParent, IManagedForm managedForm) {
        checkAndIfNeededReloadTDE();
        setForm(managedForm.getForm());
        setToolkit(managedForm.getToolkit());
        form.setText("Form Commands");
        
        createFormCommandsSection(form.getBody());
        createFormCommandDetailsSection(form.getBody());
        
        mvFormCommandsTree.setUpDownControls();
        initPage();
        getAllFunctions();
        treeFormCommands.getTree().setFocus();
        selectFirstFormCommand();
        setProblemMarkers(getEditor().getProblems());
    }

    
    /**
     * Rebuilds the tree with modify listeners switched off, so the widget changes it causes are
     * not taken as user edits. The null check covers fileChanged calls that arrive before addParts
     * has created the tree.
     */
    private void initPage() {
        setEnabledModifyListeners(false);
        if (treeFormCommands != null)
            initFormCommandsTree();

        setEnabledModifyListeners(true);
    }
    
    /**
     * Fills allFunctionsSorted, but only when the controller's module type equals
     * StandardScript.No. The open script editor's model is preferred. Without one, the referenced
     * session is copied into the workspace, its script is scanned and parsed into refModel, and
     * the names come from there. A CoreException is swallowed; because refSession is already
     * updated by then, the same reference is not tried again.
     */
    private void getAllFunctions(){
    	String moduleType = ((DR_Controller)(((ControllerEditor)getEditor()).getTDE()) ).getModuleType();
    	if (!moduleType.equals(FourglstudioEnums.StandardScript.No.getItemName()))
    		return;
    	editor = ((ControllerEditor)getEditor()).getScriptEditor();
    	if (editor != null && editor.getModel() != null ) {
    		allFunctionsSorted = ScriptEditorFunctions.getAllExtFunctionsSorted(editor.getModel());
    	}
    	else {
        	String refSessionNew = 	( (DR_Controller) ((ControllerEditor) getEditor()).getTDE()).getSessionReference();
    		// Example: if reference s1 is already parsed and the page is activated again with the
    		// same reference, refSessionNew equals refSession and the copy and parse are skipped
    		// entirely. A null reference skips as well.
    		if ( refSessionNew != null && !refSessionNew.equals(refSession) ) {		
    			refSession = refSessionNew;
    			ICMStore cmStore = CMFactory.createCMStore(getProject());

    			try {
    				TDEFactory factory = new TDEFactory();
    				refSessionComponent = cmStore.getCMComponent().copyToWorkspace(refSession,
    						FourglStudioFileExtensions.ComponentFileType.Session.getItemType());
    				TDEProperties tdeComponent = factory.getTDEProperties(refSessionComponent);
					// refModel holds the session model last parsed by this page.
					refModel = new ParserASTModel();
					Scanner mScanner = new Scanner();
					// A session without script code leaves refModel as a new, empty model and
					// allFunctionsSorted unchanged.
					String source = tdeComponent.getScriptCode();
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
        // Both sections follow the same rule. They are editable only when
        // isEnabledForThreeGLScriptType accepts this controller and its form name is not
        // "sessionnoform" in any letter case.
        formCommandsSection.setEnabled(((ControllerEditor) getEditor()).isEnabledForThreeGLScriptType(tdeController) &&
        		!tdeController.Form.name.equalsIgnoreCase("sessionnoform"));
        formCommandsSection.setClient(getFormCommandsSection(formCommandsSection));
    }
    
    private void createFormCommandDetailsSection(Composite aComposite){
        detailsSection = toolkit.createSection(aComposite, Section.TITLE_BAR|Section.EXPANDED);
        gd = new GridData(SWT.FILL, SWT.FILL, true, true);
        detailsSection.setLayoutData(gd);
        detailsSection.setText("Form Command Properties");
        detailsSection.setEnabled(((ControllerEditor) getEditor()).isEnabledForThreeGLScriptType(tdeController) &&
        		!tdeController.Form.name.equalsIgnoreCase("sessionnoform"));
        detailsSection.setClient(getFormCommandDetailsSection(detailsSection));
    }
    
    /**
     * Other code relies on the tab order: index 0 is Activation and index 1 is Execution.
     * visualizeMatch selects index 1 to show the question field.
     */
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
    
    /**
     * Widgets are added in the order they fill the three-column grid, so reordering these calls
     * moves them on screen. The data key set on the activation-name combo marks it for a
     * text-style border when paintBordersFor runs on this composite.
     */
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
        
        cmbActivationName.setData("FormWidgetFactory.drawBorder", "textBorder"); //$NON-NLS-1$ //$NON-NLS-2$
        toolkit.paintBordersFor(pageComposite);
        
        return pageComposite;
    }
    
    /**
     * Stored in executionTab so the Before Execution, Execution and After Execution block can be
     * enabled or disabled together. The question field gets the same border marker as the
     * activation-name combo.
     */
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
    
    /**
     * The page registers as listener and sets the origin before createTree, then wires its own
     * content and label providers. Copy and Paste are appended after a separator to the tree's
     * existing context menu and use the clipboard with MovableItemTransfer. Drag and drop use
     * FormCommandTransfer, with their own drag listener and drop adapter bound to the same
     * controller.
     */
    private void createFormCommands(Composite aComposite) {
        mvFormCommandsTree.addMovableTreeItemListener(this);
        mvFormCommandsTree.setOrigin(FORMCOMMANDS);
        mvFormCommandsTree.setToolkit(toolkit);
        mvFormCommandsTree.createTree(aComposite, true, true);
        treeFormCommands = mvFormCommandsTree.getTreeMovableItems();

        FormCommandContentProvider frmCp = new FormCommandContentProvider();

        treeFormCommands.setContentProvider(frmCp); 
        treeFormCommands.setLabelProvider(new FormCommandLabelProvider());
        treeFormCommands.setInput(frmCp.initialize());
        treeFormCommands.setAutoExpandLevel(0);
        
        new MenuItem(mvFormCommandsTree.getContextMenu(), SWT.SEPARATOR);
        
        MenuItem contextMenuItemCopy = new MenuItem(mvFormCommandsTree.getContextMenu(), SWT.PUSH);
        contextMenuItemCopy.setText("&Copy"); //$NON-NLS-1$
        contextMenuItemCopy.addSelectionListener(getCopySelectionListener());

        MenuItem contextMenuItemPaste = new MenuItem(mvFormCommandsTree.getContextMenu(), SWT.PUSH);
        contextMenuItemPaste.setText("Paste"); //$NON-NLS-1$
        contextMenuItemPaste.addSelectionListener(getPasteSelectionListener());
        
        Transfer[] transferOut = new Transfer[] {FormCommandTransfer.getInstance()};
        treeFormCommands.addDragSupport(DND.DROP_COPY | DND.DROP_MOVE, transferOut, new FormCommandDragListener(this, treeFormCommands, tdeController));
        
        Transfer[] transferIn = new Transfer[] {FormCommandTransfer.getInstance()};
        treeFormCommands.addDropSupport(DND.DROP_COPY | DND.DROP_MOVE, transferIn, new FormCommandTreeDropAdapter(this, treeFormCommands, tdeController));

        // Stores the content provider's root on the controller, so the model and the tree share
        // one hierarchy from the start.
        initFormCommandsTree();
        
        gd = new GridData(SWT.FILL, SWT.FILL, true, true);
        gd.verticalSpan = 3;
        treeFormCommands.getTree().setLayoutData(gd);
    }
    
    /**
     * Serializes the set built by getSourceControllerData into an XML string, using getTDEAsString
     * with the class's simple name, and places it on the clipboard. Copy runs without the
     * permission check that paste applies.
     */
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
        // Starts from a full load of the controller's properties file, so everything except the
        // commands is carried along. It then empties the command list and adds each selected
        // command followed by its children; contains() stops a child that was also selected from
        // being added twice. A failed load is logged and copying continues with a blank
        // controller. The checked-out state is recorded as "yes" or "no".
        DR_Controller sourceController = new DR_Controller();
        //create a new controller and only add selected items to it
        try {
            sourceController.load(tdeController.getTDEPropertiesFile());
        } catch (CoreException e) {
            IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.internal.ui", 4, 
                    "Copy action: unable to load TDE from TDE PropertiesFile", e); //$NON-NLS-1$
            FourglstudioUiPlugin.log(status);
        }
        sourceController.Form.FormCommand = new ArrayList<FormCommand>(0);
        
        ISelection selectedItem = treeFormCommands.getSelection();
        for (Iterator<?> it = ((IStructuredSelection)selectedItem).iterator(); it.hasNext();) {
            TreeFormCommand tfc = (TreeFormCommand) it.next();
            FormCommand fc = tfc.getControllerCommand();
            if (!sourceController.Form.FormCommand.contains(fc)) {
                sourceController.Form.FormCommand.add(fc);
            }
            addChildren(sourceController, fc);
        }
        sourceController.setIsCheckedOutStr(isCheckedOut()?"yes":"no");
        return sourceController;
    }
    
    private void addChildren(DR_Controller sourceController, FormCommand formCommand) {
            // Adds every command of the edited controller whose parent menu equals this command's
            // position, ignoring case. Grandchildren are not followed. Example: copying the
            // command at position 4 also copies the commands whose parent menu is 4, but not the
            // commands under those.
            String position = formCommand.getPosition();
            List<FormCommand> lstFormCommands = tdeController.Form.getFormCommand();
            for (Iterator<FormCommand> it = lstFormCommands.listIterator(); it.hasNext();) {
                FormCommand fc = it.next();
                if (fc.getParentMenu() != null) {
                    if (fc.getParentMenu().equalsIgnoreCase(position) && !sourceController.Form.FormCommand.contains(fc)) {
                        sourceController.Form.FormCommand.add(fc);
                    }
                }
            }
        
    }
    private SelectionListener getPasteSelectionListener() {
        SelectionListener sl = new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Paste needs modify permission and clipboard data in the MovableItemTransfer
                // format. Empty clipboard contents end the action without any change.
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
        // Each pasted command is renumbered by updatePositionNumbers and then appended to the
        // edited controller. Pasted children that come later in the list already have their parent
        // menu rewritten by the time they are reached, so the links inside the pasted set follow
        // the new numbering. The tree is rebuilt once, and only when at least one command was
        // added.
        boolean itemsAdded = false;
        
        if (isAllowedToModifyTDE()) {
            DR_Controller newController = loadControllerFromData(data);
            TreeFormCommand formCommand = null;
            int index = 0;
            if( treeFormCommands.getTree().getItemCount() > 0 ) {
                ISelection selectedItem = treeFormCommands.getSelection();
                Object obj = ((IStructuredSelection)selectedItem).getFirstElement();
                if ((obj != null) && (obj instanceof TreeFormCommand)) {
                    formCommand = (TreeFormCommand) obj;
                }
                index = getFormCommandPosition(formCommand);
            }
            
            List<FormCommand> listFormCommands = newController.Form.getFormCommand();
            if( listFormCommands != null ) {
                for (Iterator<FormCommand> li = listFormCommands.listIterator(); li.hasNext(); ) {
                    FormCommand fc = li.next();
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
        // Gives the command the position returned by the edited controller's
        // getLastFormCommandPosition and uses that value as its sequence too. Before that, pasted
        // commands whose trimmed parent menu equals the old position are pointed at the new one.
        // Example: a pasted parent at old position 2 that receives new position P turns every
        // pasted parentMenu of 2 into P.
        String currentPos = formCommand.getPosition();
        String newPos = tdeController.getLastFormCommandPosition();
        
        List<FormCommand> lstFormCommands = sourceController.Form.getFormCommand();
        for (Iterator<FormCommand> it = lstFormCommands.listIterator(); it.hasNext();) {
            FormCommand fc = it.next();
            if (fc.getParentMenu() != null) {
                if (fc.getParentMenu().trim().equalsIgnoreCase(currentPos)) 
                    fc.setParentMenu(newPos);
            }
        }
        
        formCommand.setPosition(newPos);
        formCommand.setSequence(formCommand.getPosition());
    }

    protected DR_Controller loadControllerFromData(Object data) {
        // Parses the clipboard string into a fresh controller. A parse or load failure is logged,
        // and the unloaded controller is still returned.
        DR_Controller controller = new DR_Controller();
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
        // True when any of the clipboard's current types is accepted by MovableItemTransfer, so
        // paste ignores content that was placed on the clipboard in other formats.
        TransferData[] available = clipBoard.getAvailableTypes();
        boolean supported = false;
        for (int i = 0; i < available.length; i++) {
                if (MovableItemTransfer.getInstance().isSupportedType(available[i])) {
                    supported = true;
                    break;
                }
        }
        return supported;
    }


    private int getFormCommandPosition(TreeFormCommand formCommand) {
        // With no selected command, the result is the number of top-level commands, which is one
        // past the last index; for example, four top-level items give 4. Otherwise TreeFormCommand
        // computes the index against the same top-level array.
        FormCommandContentProvider icp = ((FormCommandContentProvider)treeFormCommands.getContentProvider());
        ControllerTree[] ctree = icp.getInvisibleRoot().getChildren();
        if (formCommand == null)
            return ctree.length;
        
        return formCommand.getFormCommandPosition(ctree, formCommand);
    }
   
    private void initFormCommandsTree() {
        // Rebuilds the tree input from the model, hands the new root to the controller so both
        // share it, and redraws the labels.
        FormCommandContentProvider formsCp = ((FormCommandContentProvider)treeFormCommands.getContentProvider());
        treeFormCommands.setInput(formsCp.initialize());
        tdeController.setFormCommandTree(formsCp.getInvisibleRoot());
        treeFormCommands.refresh();
    } 
    
    private void createDisplaySection(Composite aComposite){
        Section section = toolkit.createSection(aComposite, Section.TITLE_BAR|Section.EXPANDED);
        gd = new GridData(SWT.FILL, SWT.FILL, true, true);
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

        // Order matters here: chkAddEllipses must exist before createSuppressDialogAllowed, which
        // reads its selection to set the suppress box's enabled state.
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

    /**
     * This method is used to create Availability section of Form Commands section
     *
     * @param aComposite
     */
    private void createAvailabilitySection(Composite aComposite) {
        // Availability Section
        Section section = toolkit.createSection(aComposite, ExpandableComposite.TITLE_BAR | ExpandableComposite.EXPANDED);

        gd = new GridData(SWT.FILL, SWT.FILL, true, true);
        gd.horizontalSpan = 3;
        section.setLayoutData(gd);
        section.setText("Availability");
        section.setClient(getAvailabilitySection(section));
    }

    private Composite getAvailabilitySection(Section section) {
        Composite sectionClient = toolkit.createComposite(section);
        layout = new GridLayout();
        layout.numColumns = 3;

        sectionClient.setLayout(layout);

        createAuthorizationGroup(sectionClient);
        createAvailability(sectionClient);
        createShowAsButton(sectionClient);
        createShowOnMenu(sectionClient);

        // Because chkInitialHidden can stay null, every later use of it is wrapped in
        // backendSupportsFormCommandInitialHidden.
        if (backendSupportsFormCommandInitialHidden()) {
            // InitialHidden is only created for backends that support it
            createInitialHidden(sectionClient);
        }

        createInitialHiddenInToolbar(sectionClient);

        section.setClient(sectionClient);
        toolkit.paintBordersFor(sectionClient);
        return sectionClient;
    }

    /**
     * This method is used to create activation type combo box
     *
     * @param aComposite
     */
    private void createActivationType(Composite aComposite) {
        cmbActivationType = super.createComboBox(aComposite, "Activation Type:",
            FourglstudioEnums.ComboBoxType.FormCommandActivation, 8);
        // Without modify permission, the widgets are reloaded from the command, which undoes the
        // selection. With permission, the command-type list and the enablement are rebuilt for the
        // new type first. The type is stored and the tree redrawn only when it really changed.
        // Then the name list is refilled, the session name is checked, the description is stored
        // again without display ellipses, and the category controls are reapplied.
        cmbActivationType.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                if (isAllowedToModifyTDE()) {
                    setActivationTypeControls();
                    if (!getActivationType().equalsIgnoreCase(cmbActivationType.getText())) {
                        setActivationType(cmbActivationType.getText());
                        hplActivationName.setText(getActivationNameLabel());
                        treeFormCommands.refresh();
                    }
                    setActivationNameControl();
                    activationNameExists();
                    // getLabelDescription appends "..." for display when ellipses are on, so the
                    // text is stripped before it is stored. For example, a stored "Print" shown as
                    // "Print..." goes back as "Print" instead of growing with each store.
                    setLabelDescription(removeAddedEllipses(txtLabelDescription.getText()));
                    setCategoryFieldControls();
                } else {
                    setFormCommandDetails();
                }

            }
        });
        gd = new GridData(SWT.FILL, SWT.FILL, true, false);
        gd.horizontalSpan = 2;
        cmbActivationType.setLayoutData(gd);
    }

    /**
     * This method is used to a create activation name combo box
     *
     * @param aComposite
     */
    private void createActivationName(Composite aComposite) {
        // The hyperlink's text is the activation type plus a colon, and clicking it opens the
        // named target. The combo is editable, so both selections and typed keys are handled. The
        // Browse button acts only for Menu and Session types.
        hplActivationName = toolkit.createHyperlink(aComposite, getActivationNameLabel(), 1);
        hplActivationName.addHyperlinkListener(getActivationCodeHyperlinkListener());
        gd = new GridData(SWT.NONE, SWT.CENTER, false, false);
        gd.widthHint = 100;
        hplActivationName.setLayoutData(gd);
        cmbActivationName = super.createComboBox(aComposite, null, FourglstudioEnums.ComboBoxType.Dummy, SWT.NONE);
        cmbActivationName.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                if (!getActivationName().equalsIgnoreCase(cmbActivationName.getText())) {
                    if (isAllowedToModifyTDE()) {
                        setActivationName(cmbActivationName.getText());
                        setDefaultEllipses();
                    } else {
                        setFormCommandDetails();
                    }
                }
            }
        });
        // Runs on every key release. The session name is checked while typing, the description is
        // stored again without display ellipses, and the typed name is stored through
        // setActivationName. For Function and Menu types, setActivationName may lowercase the
        // combo text as the user types.
        cmbActivationName.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                if (!getActivationName().equalsIgnoreCase(cmbActivationName.getText())) {
                    if (isAllowedToModifyTDE()) {
                        activationNameExists();
                        setLabelDescription(removeAddedEllipses(txtLabelDescription.getText()));
                        setActivationName(cmbActivationName.getText());
                        setDefaultEllipses();
                    } else {
                        setFormCommandDetails();
                    }
                }
            }
        });
        gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
        cmbActivationName.setLayoutData(gd);

        // Adding the Browse button for Selecting Sessions/Menus
        btnBrowseComponent = toolkit.createButton(aComposite, "Browse...", SWT.PUSH);
        btnBrowseComponent.addSelectionListener(getBrowseComponentListener());
    }

    private SelectionListener getBrowseComponentListener() {
        // The selected combo index is mapped to FormCommandActivation by ordinal, so the
        // activation-type combo must list its items in the enum's order. Function, Trigger and
        // Component open no dialog.
        SelectionListener sl = new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                if (isAllowedToModifyTDE()) {
                    int i = cmbActivationType.getSelectionIndex();
                    if (i > -1) {
                        switch (FormCommandActivation.values()[i]) {
                        case Menu:
                            openBrowseMenusDialog();
                            break;
                        case Session:
                            openBrowseSessionsDialog();
                            break;
                        default:
                            break;
                        }
                    }
                }
            }
        };
        return sl;
    }

    private void openBrowseSessionsDialog() {
        // The dialog is limited to the package formed by the first two characters of this
        // component's name and starts with the current name as its search pattern. Its result list
        // holds the code at index 0 and the description at index 1. The description is copied into
        // the label only when no label code is set, so a chosen label keeps priority.
        BrowseSessionsDialog brwSessionsDialog = new BrowseSessionsDialog(getProject());
        final String strPackage = getTDE().getName().substring(0, 2);
        brwSessionsDialog.setErpPackage(strPackage);
        brwSessionsDialog.setSearchPattern(cmbActivationName.getText());
        if (brwSessionsDialog.open() == Window.OK) {
            List<String> selectedItem = brwSessionsDialog.getReturnObject();
            if (selectedItem != null) {
                cmbActivationName.setText(selectedItem.get(0).toString());
                setActivationName(cmbActivationName.getText());
                //seting the description of the session as the label description at the time of the selecting the session
                //using browse option
                if(selectedFormCommand.getDescriptionReference() == null || selectedFormCommand.getDescriptionReference().equals("")){
                  txtLabelDescription.setText(selectedItem.get(1).toString());
                  setLabelDescription(txtLabelDescription.getText());
                }
                activationNameExists();
            }
        }
    }

    private void openBrowseMenusDialog() {
        // Same flow as the session browser, but for menu components.
        BrowseComponentsDialog brwMenusDialog = new BrowseComponentsDialog(getProject(),
            ComponentFileType.Menu.getItemType());
        final String strPackage = getTDE().getName().substring(0, 2);
        brwMenusDialog.setErpPackage(strPackage);
        brwMenusDialog.setSearchPattern(cmbActivationName.getText());
        if (brwMenusDialog.open() == Window.OK) {
            List<String> selectedItem = brwMenusDialog.getReturnObject();
            if (selectedItem != null) {
                cmbActivationName.setText(selectedItem.get(0).toString());
                setActivationName(cmbActivationName.getText());
                //seting the description of the menu as the label description at the time of the selecting the menu
                //using browse option
                if (selectedFormCommand.getDescriptionReference() == null
                    || selectedFormCommand.getDescriptionReference().equals("")) {
                    txtLabelDescription.setText(selectedItem.get(1).toString());
                    setLabelDescription(txtLabelDescription.getText());
                }
                activationNameExists();
            }
        }
    }

    /**
     * This method creates command type controls
     *
     * @param aComposite
     */
    private void createCommandType(Composite aComposite) {
        cmbCommandType = super.createComboBox(aComposite, "Command Type:",
            FourglstudioEnums.ComboBoxType.FormCommandType, 8);
        // Standard is removed here, and again after every rebuild of the list in
        // setActivationTypeControls.
        cmbCommandType.remove("Standard");
        cmbCommandType.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // updateDefaultCommandFields runs before setCommandType, so it still sees the old
                // stored type alongside the new combo text. This lets it hand the Print default to
                // another command when a default Print command changes type. After storing, the
                // group label, group-number choices, category and ellipses are refreshed. If the
                // group-number list has entries but nothing is chosen, the first entry is selected
                // and stored.
                if (!getCommandType().equalsIgnoreCase(cmbCommandType.getText())) {
                    if (isAllowedToModifyTDE()) {
                        updateDefaultCommandFields();
                        setCommandType(cmbCommandType.getText());
                        lblGroupField.setText(getGroupFieldLabel());
                        setGroupFieldControls();
                        setCategoryFieldControls();
                        setDefaultEllipses();
                        if (cmbGroupFieldNumber.getItemCount() > 0 && cmbGroupFieldNumber.getText().trim().equalsIgnoreCase(""))
                        {
                            cmbGroupFieldNumber.select(0);
                            updateGroupFieldNumber();   
                        }   
                    } else {
                        setFormCommandDetails();
                    }
                }
            }
        });
        gd = new GridData(SWT.FILL, SWT.FILL, true, false);
        gd.horizontalSpan = 2;
        cmbCommandType.setLayoutData(gd);
    }

    /**
     * This method creates the controls based on command type
     *
     * @param aComposite
     */
    private void createGroupFieldNumber(Composite aComposite) {
        lblGroupField = super.createLabel(aComposite, getGroupFieldLabel());
        gd = new GridData(SWT.NONE, SWT.CENTER, false, false);
        gd.widthHint = 100;
        lblGroupField.setLayoutData(gd);
        cmbGroupFieldNumber = super.createComboBox(aComposite, null, FourglstudioEnums.ComboBoxType.Dummy, SWT.READ_ONLY);
        // Read-only combo. Only a real change, compared ignoring case against the stored "<id>
        // <description>" text, is stored through updateGroupFieldNumber.
        cmbGroupFieldNumber.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                if (!getGroupFieldNumber().equalsIgnoreCase(cmbGroupFieldNumber.getText())) {
                    if (isAllowedToModifyTDE()) {
                        updateGroupFieldNumber();
                    } else {
                        setFormCommandDetails();
                    }
                }
            }
        });
        gd = new GridData(SWT.FILL, SWT.FILL, true, false);
        gd.horizontalSpan = 2;
        cmbGroupFieldNumber.setLayoutData(gd);
    }

    /**
     * This method creates the Hyperlink
     *
     * @param aComposite
     */
    private void createLabelHyperlink(Composite aComposite) {
        hplLabelName = toolkit.createHyperlink(aComposite, "Label Code:", 1);
        hplLabelName.addHyperlinkListener(getLabelHyperlinkListener());
    }

   
    private IHyperlinkListener getLabelHyperlinkListener() {
        // Opens the label component named in the label-code field through the shared
        // component-editor opener, and only when the editor input is storage-based. An empty code
        // does nothing, and open failures are logged.
        IHyperlinkListener hll = new IHyperlinkListener() {
            @Override
            public void linkActivated(@SuppressWarnings("unused") final HyperlinkEvent e) {
                String sLabelCode = txtLabelName.getText();
                if (sLabelCode != null && sLabelCode.length() == 0) {
                    return;
                }
                if (getEditorInput() instanceof IStorageEditorInput) {
                    try {
                        IStorage storage = ((IStorageEditorInput) getEditorInput()).getStorage();
                        LNStudioCommonUIPlugin.getDefault().openComponentEditor(storage, sLabelCode, ComponentFileType.Label,
                            getProject(), false);
                    } catch (CoreException ce) {
                        FourglstudioUiPlugin.log(ce.getStatus());
                    }
                }
            }

            @Override
            public void linkExited(@SuppressWarnings("unused") final HyperlinkEvent e) {

            }

            @Override
            public void linkEntered(@SuppressWarnings("unused") final HyperlinkEvent e) {

            }

        };

        return hll;
    }

    private IHyperlinkListener getActivationCodeHyperlinkListener() {
        IHyperlinkListener hll = new IHyperlinkListener() {
            @Override
            public void linkActivated(@SuppressWarnings("unused") final HyperlinkEvent e) {
                String sComponentCode = cmbActivationName.getText();
                if (sComponentCode != null && sComponentCode.length() == 0) {
                    return;
                }
                openComponentEditor(sComponentCode);

            }

            @Override
            public void linkExited(@SuppressWarnings("unused") final HyperlinkEvent e) {

            }

            @Override
            public void linkEntered(@SuppressWarnings("unused") final HyperlinkEvent e) {

            }

        };

        return hll;
    }

    private void openComponentEditor(String sComponentCode) {
        // Opens the target of the activation name according to the selected activation type,
        // mapped by ordinal. A Function is revealed in a script, while Session and Menu names open
        // their component editors through the editor input's storage. Trigger and Component fall
        // to the default branch and do nothing.
        String session = ((DR_Controller)((ControllerEditor)getEditor()).getTDE()).getSessionReference();
        String sessName = ((ControllerEditor)getEditor()).getTDE().getName();
        int i = cmbActivationType.getSelectionIndex();
        if (i > -1) {
            switch (FormCommandActivation.values()[i]) {
            case Function:
                // The function is looked up in this controller's own script when its session
                // reference is empty or equals the component name. Otherwise it is looked up in
                // this page's refModel and refSessionComponent.
                if ((sessName.equals(session) || session == null || session.isEmpty())) {
                    editor = ((ControllerEditor) getEditor()).getScriptEditor();
                    if (editor != null) {
                        // when activation type is function and active name contains 'exec.user.customN' or 'exec.cont.customN'
                        if (sComponentCode.startsWith("exec.user") || sComponentCode.startsWith("exec.cont")) {
                            ArrayList<FourglSection> fourglSections = editor.getModel().getSections();
                            //Checking for 'Sections' in the 'Controller' component
                            for (FourglSection fourglSection : fourglSections) {
                                if (fourglSection.getName().replace("choice", "exec").equals(sComponentCode)) {
                                    editor.focusScript();
                                    editor.selectAndReveal(fourglSection.getNameOffset(), fourglSection.getNameLenght());
                                }
                            }
                        } else {
                            //Chekking for functions if the Activation Name does not start with 'exec.user.customN' or 'exec.cont.customN'
                            ArrayList<FourglFunction> fourglFunctions = editor.getModel().getFunctions();
                            for (FourglFunction fourglFunction : fourglFunctions) {
                                if (fourglFunction.getName().equals(sComponentCode)) {
                                    editor.focusScript();
                                    editor.selectAndReveal(fourglFunction.getNameOffset(), fourglFunction.getNameLenght());
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    // Here the offsets come from refModel, and the last match wins for both
                    // sections and functions. The referenced session opens in its own editor,
                    // switched to the script page, only when a match with a non-zero name length
                    // was found. The opened part is then cast to AbstractFourglEditor and
                    // ITextEditor.
                    if (refModel != null) {
                        int nameLength = 0;
                        int nameOffset = 0;
                        // when activation type is function and active name contains 'exec.user.customN' or 'exec.cont.customN'
                        if (sComponentCode.startsWith("exec.user") || sComponentCode.startsWith("exec.cont")) {
                            ArrayList<FourglSection> fourglSections = refModel.getSections();
                            //Checking for 'Sections' in the 'Controller' component
                            for (FourglSection fourglSection : fourglSections) {
                                if (fourglSection.getName().replace("choice", "exec").equals(sComponentCode)) {
                                    nameLength = fourglSection.getNameLenght();
                                    nameOffset = fourglSection.getNameOffset();
                                }
                            }
                        } else {
                            //Chekking for functions if the Activation Name does not start with 'exec.user.customN' or 'exec.cont.customN'
                            ArrayList<FourglFunction> fourglFunctions = refModel.getFunctions();
                            for (FourglFunction fourglFunction : fourglFunctions) {
                                if (fourglFunction.getName().equals(sComponentCode)) {
                                    nameLength = fourglFunction.getNameLenght();
                                    nameOffset = fourglFunction.getNameOffset();
                                }
                            }
                        }

                        if (nameLength > 0) {

                            try {
                                IEditorPart refSessPart = IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow()
                                    .getActivePage(), refSessionComponent, false);
                                refSessPart.setFocus();
                                ((AbstractFourglEditor) refSessPart).focusScriptPage(true);
                                ITextEditor textEditor = (ITextEditor) refSessPart;
                                textEditor.selectAndReveal(nameOffset, nameLength);
                            } catch (PartInitException e) {
                                createMessage("Unable to open the referenced session editor", e); //$NON-NLS-1$
                            }
                        }
                    }
                }

                break;
            case Session:
                if (getEditorInput() instanceof IStorageEditorInput) {
                    try {
                        IStorage storage = ((IStorageEditorInput) getEditorInput()).getStorage();
                        LNStudioCommonUIPlugin.getDefault().openComponentEditor(storage, sComponentCode,
                            ComponentFileType.Session, getProject(), false);
                    } catch (CoreException ce) {
                        FourglstudioUiPlugin.log(ce.getStatus());
                    }
                }
                break;
            case Menu:
                if (getEditorInput() instanceof IStorageEditorInput) {
                    try {
                        IStorage storage = ((IStorageEditorInput) getEditorInput()).getStorage();
                        LNStudioCommonUIPlugin.getDefault().openComponentEditor(storage, sComponentCode,
                            ComponentFileType.Menu, getProject(), false);
                    } catch (CoreException ce) {
                        FourglstudioUiPlugin.log(ce.getStatus());
                    }
                }
                break;

            default:
                break;
                
            }
        }

    }

	private void createLabelName(Composite aComposite) {

		txtLabelName = super.createTextBox(aComposite, null, IFourglStudioDomain.LABEL_CODE);	
		gd = new GridData(SWT.NONE, SWT.CENTER, false, false);
		txtLabelName.setLayoutData(gd);
		// The text at focus gain is remembered so that an emptied field can tell whether a label
		// was removed. On focus loss, a non-empty code is validated and the returned description
		// decides the outcome. A result of "" reverts the field to the stored code and stores
		// nothing. Any other result, with null treated as empty, stores the code and the
		// description and uses that description as the tree item's text.
		txtLabelName.addFocusListener(new FocusListener() {

			private String oldLabelName;

			@Override
			public void focusGained(FocusEvent e) {
				oldLabelName = txtLabelName.getText();
			}

			@Override
			public void focusLost(FocusEvent e) {

				if (txtLabelName.getText() != null && !txtLabelName.getText().isEmpty()) {
					String labelDesc = getValidateController().validateFormCommandLabel(txtLabelName.getText());
					setProblemMarkers(getEditor().getProblems());

					if (labelDesc != null && labelDesc.equalsIgnoreCase("")) { //$NON-NLS-1$
						txtLabelName.setText(getLabelName());
					} else {

						if (labelDesc == null) {
							labelDesc = ""; //$NON-NLS-1$
						}

						setLabelName(txtLabelName.getText());
						txtLabelDescription.setText(labelDesc);
						setLabelDescription(labelDesc);

						setSelectedTreeItem(labelDesc);

						// With a non-empty description, the short description comes from
						// validateFormCommandShortLabel, and LabelName problems are dropped unless
						// the command is shown as a button. With an empty description, the short
						// description becomes empty too.
						if (txtLabelShortDescription != null) {
							if (!labelDesc.isEmpty()) {
								labelDesc = getValidateController().validateFormCommandShortLabel(selectedFormCommand);
								if (!selectedFormCommand.showAsButton.equalsIgnoreCase("true")) { //$NON-NLS-1$
									getValidateController().removeProblems(ProblemOrigin.LabelName);
								}
							}

							txtLabelShortDescription.setText(labelDesc);
							setLabelShortDescription(labelDesc);
							setProblemMarkers(getEditor().getProblems());
						}
					}
				} else {
					// Clearing the code: if a label was set before, the description falls back to
					// the description of the session or menu named in the activation-name combo,
					// read from the component store, or to empty for other activation types. If no
					// label was set before, the description text is left as it is. Code,
					// description and short description are then stored, and LabelName problems
					// are removed when the short-description field exists.
					txtLabelName.setText(""); //$NON-NLS-1$

					if (txtLabelShortDescription != null) {
						txtLabelShortDescription.setText(""); //$NON-NLS-1$
					}

					if (!oldLabelName.equals("")) { //$NON-NLS-1$
						ICMStore cmStore = CMFactory.createCMStore(getProject());
						if (selectedFormCommand.getActivationType().equals(FourglstudioEnums.FormCommandActivation.Session.getItemIndex())) {
							String sessionDesc = cmStore.getComponentDescription(FourglStudioFileExtensions.ComponentFileType.Session, cmbActivationName.getText()); // read desc
							txtLabelDescription.setText((sessionDesc != null) ? sessionDesc : ""); //$NON-NLS-1$
						} else if (selectedFormCommand.getActivationType().equals(FourglstudioEnums.FormCommandActivation.Menu.getItemIndex())){
							String menuDesc = cmStore.getComponentDescription(FourglStudioFileExtensions.ComponentFileType.Menu, cmbActivationName.getText());
							txtLabelDescription.setText((menuDesc != null) ? menuDesc : ""); //$NON-NLS-1$
						} else {
							txtLabelDescription.setText(""); //$NON-NLS-1$
						}
					}

					setLabelName(txtLabelName.getText());
					setLabelDescription(txtLabelDescription.getText());

					if (txtLabelShortDescription != null) {
						setLabelShortDescription(txtLabelShortDescription.getText());

						getValidateController().removeProblems(ProblemOrigin.LabelName);
						setProblemMarkers(getEditor().getProblems());
					}
				}
			}
		});

		gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		txtLabelName.setLayoutData(gd);

		btnBrowseLabel = toolkit.createButton(aComposite, "Browse...", SWT.PUSH); //$NON-NLS-1$
		btnBrowseLabel.addSelectionListener(getBrowseLabelListener());
	}

	private void createLabelDescription(Composite aComposite) {

		super.createLabel(aComposite, "Description:"); //$NON-NLS-1$
		txtLabelDescription = toolkit.createText(aComposite, "", SWT.SINGLE | SWT.READ_ONLY); //$NON-NLS-1$
		gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gd.horizontalSpan = 2;
		txtLabelDescription.setLayoutData(gd);
	}

	private void createLabelShortDescription(Composite aComposite) {

		// Setting null in the else branch is what marks the field as absent for the null checks
		// elsewhere.
		if (FourglStudioCapabilities.Capability.supportsFormCommandsShortDescription.hasCapability(getProjectProperties().getDevelopmentTimeRepositoryAddress())) {
			super.createLabel(aComposite, "Short description:"); //$NON-NLS-1$

			txtLabelShortDescription = toolkit.createText(aComposite, "", SWT.SINGLE | SWT.READ_ONLY); //$NON-NLS-1$

			gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
			gd.horizontalSpan = 2;
			txtLabelShortDescription.setLayoutData(gd);
		} else {
			txtLabelShortDescription = null;
		}
	}

	private SelectionListener getBrowseLabelListener() {

		SelectionListener sl = new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				if (isAllowedToModifyTDE()) {
					openBrowseLabelDialog();
				}
			}
		};

		return sl;
	}

	private void openBrowseLabelDialog() {
		// Searches with the current description as the pattern, restricted to the component's
		// two-character package and the form-command label context. A chosen label stores its code
		// and description, renames the tree item, validates the code and derives the short
		// description. LabelName problems are removed unless the command is shown as a button.
		BrowseLabelDialog brwLabelsDialog = new BrowseLabelDialog(getProject(), true);
		String strPackage = getTDE().getName().substring(0, 2);

		brwLabelsDialog.setErpPackage(strPackage);
		brwLabelsDialog.setSearchPattern(txtLabelDescription.getText());
		brwLabelsDialog.setLabelContext(FourglstudioEnums.LabelContextType.form_cmd.getIndex());

		if (brwLabelsDialog.open() == Window.OK) {
			List<String> selectedItem = brwLabelsDialog.getReturnObject();

			if (selectedItem != null) {
				txtLabelName.setText(selectedItem.get(0).toString());
				txtLabelDescription.setText(selectedItem.get(1).toString());

				setLabelName(txtLabelName.getText());
				setLabelDescription(txtLabelDescription.getText());

				setSelectedTreeItem(txtLabelDescription.getText());

				getValidateController().validateFormCommandLabel(txtLabelName.getText());
				setProblemMarkers(getEditor().getProblems());

				if (txtLabelShortDescription != null) {
					txtLabelShortDescription.setText(getValidateController().validateFormCommandShortLabel(selectedFormCommand));
					setLabelShortDescription(txtLabelShortDescription.getText());

					if (selectedFormCommand.showAsButton.equalsIgnoreCase("true")) { //$NON-NLS-1$
						setProblemMarkers(getEditor().getProblems());
					} else {
						getValidateController().removeProblems(ProblemOrigin.LabelName);
					}
				}
			}
		}
	}

	private void createShortCutKey(Composite aComposite) {

		cmbShortKey = super.createComboBox(aComposite, "Shortcut Key:", FourglstudioEnums.ComboBoxType.FormCommandShortcut, SWT.READ_ONLY); //$NON-NLS-1$
		cmbShortKey.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Stores the index that matches the selected shortcut name. Without permission,
				// the widgets are reloaded instead.
				if (!getShortCut().equalsIgnoreCase(cmbShortKey.getText())) {
					if (isAllowedToModifyTDE()) {
						setShortCut(cmbShortKey.getText());
					} else {
						setFormCommandDetails();
					}
				}
			}
		});

		gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 2;

		cmbShortKey.setLayoutData(gd);
	}

	private void createAddEllipses(Composite aComposite) {

		chkAddEllipses = super.createCheckBox(aComposite, "Add Ellipses to Label"); //$NON-NLS-1$
		chkAddEllipses.setSelection(getSeparator());
		// Turning ellipses off also clears and stores the suppress-dialog flag; turning them on
		// applies the session-based suppress default. The suppress box stays enabled only while
		// ellipses are on. Description and short description are redisplayed, so the "..." appears
		// or disappears at once.
		chkAddEllipses.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				if (isAllowedToModifyTDE()) {
					setEllipses(chkAddEllipses.getSelection());

					if (chkSuppressDialog != null) {
						if (!chkAddEllipses.getSelection()) {
							chkSuppressDialog.setSelection(false);
							setSuppressDialogAllowed(chkSuppressDialog.getSelection());
						} else {
							setDefaultSuppressDialog();
						}

						chkSuppressDialog.setEnabled(chkAddEllipses.getSelection());
					}

					txtLabelDescription.setText(getLabelDescription());

					if (txtLabelShortDescription != null) {
						txtLabelShortDescription.setText(getLabelShortDescription());
					}
				} else {
					setFormCommandDetails();
				}
			}
		});

		gd = new GridData();
		gd.horizontalSpan = 3;

		chkAddEllipses.setLayoutData(gd);
	}

	private void readSessionSubType() {
		// Looks up a session's sub-type only when the name changes: the name is compared with the
		// static lastSessionRead, and an empty name gives "0" without a query. Otherwise the
		// component store is browsed for that session within the package of its first two
		// characters, asking for the subType column, and the first subType element's last child
		// value is kept. lastSessionRead is updated before the query, so after a failed or empty
		// response the previous sub-type stays in use for this name.
		if (!cmbActivationName.getText().equals(lastSessionRead)) {
			lastSessionRead = cmbActivationName.getText();

			if (cmbActivationName.getText().isEmpty()) {
				sessionSubType = "0"; //$NON-NLS-1$
				return;
			}

			ICMStore cmStore = CMFactory.createCMStore(getProject());
			CmBrowseComponents browseComponents;

			try {
				browseComponents = cmStore.browseComponents(FourglStudioFileExtensions.ComponentFileType.Session.getItemType(), cmbActivationName.getText().substring(0, 2), cmbActivationName.getText(), 5);

				browseComponents.setDefaultSelectionAndFilter();
				browseComponents.addSelection("subType"); //$NON-NLS-1$

				Document browseResponse = browseComponents.execute().getResponseMessageDataAreaAsDocument();
				if (browseResponse != null) {
					Node node = browseResponse.getElementsByTagName("subType").item(0); //$NON-NLS-1$

					if (node != null) {
						sessionSubType = node.getLastChild().getNodeValue();
					} else {
						sessionSubType = "0"; //$NON-NLS-1$
					}
				}
			} catch (Exception e1) {
				createMessage("Unable to read session " + cmbActivationName.getText(), e1); //$NON-NLS-1$	
			}
		}
	}

	private void setDefaultEllipses() {
		// Only session activations get defaults, and this method can only switch ellipses on.
		// Print, Update and UPrint sub-types get them. Another known sub-type gets them only when
		// the Category combo exists and reads Action; sub-type "0" or any other category leaves
		// the checkbox alone. When ellipses end up on, the suppress box is enabled and given its
		// own default.
		if (selectedFormCommand != null && selectedFormCommand.getActivationType().equals(FourglstudioEnums.FormCommandActivation.Session.getItemIndex())) {
			readSessionSubType();

			if (sessionSubType.equals(FourglstudioEnums.SessionType.Print.getItemIndex()) || sessionSubType.equals(FourglstudioEnums.SessionType.Update.getItemIndex()) || sessionSubType.equals(FourglstudioEnums.SessionType.UPrint.getItemIndex())) {
				chkAddEllipses.setSelection(true);
				setEllipses(chkAddEllipses.getSelection());
			} else if (sessionSubType.equals("0") || cmbCategory == null || !cmbCategory.getText().equalsIgnoreCase(FourglstudioEnums.FormCommandCategory.Action.getItemName())) { //$NON-NLS-1$
			} else {
				chkAddEllipses.setSelection(true);
				setEllipses(chkAddEllipses.getSelection());
			}

			if (chkAddEllipses.getSelection() && chkSuppressDialog != null) {
				chkSuppressDialog.setEnabled(chkAddEllipses.getSelection());
				setDefaultSuppressDialog();
			}
		}
	}

	private void setDefaultSuppressDialog() {
		// Only ever switches suppress-dialog on, and only for session activations whose sub-type
		// is Print, Update or UPrint. Both callers check that chkSuppressDialog exists before
		// calling.
		if (selectedFormCommand != null && selectedFormCommand.getActivationType().equals(FourglstudioEnums.FormCommandActivation.Session.getItemIndex())) {
			readSessionSubType();

			if (sessionSubType.equals(FourglstudioEnums.SessionType.Print.getItemIndex()) || sessionSubType.equals(FourglstudioEnums.SessionType.Update.getItemIndex()) || sessionSubType.equals(FourglstudioEnums.SessionType.UPrint.getItemIndex())) {
				chkSuppressDialog.setSelection(true);
				setSuppressDialogAllowed(chkSuppressDialog.getSelection());
			}
		}
	}

	private void createSeparator(Composite aComposite) {

		chkSeparator = super.createCheckBox(aComposite, "Separator"); //$NON-NLS-1$
		chkSeparator.setSelection(getSeparator());
		chkSeparator.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				if (isAllowedToModifyTDE()) {
					setSeparator(chkSeparator.getSelection());
				} else {
					setFormCommandDetails();
				}
			}
		});

		gd = new GridData();
		gd.horizontalSpan = 3;

		chkSeparator.setLayoutData(gd);
	}

	private void createAuthorizationGroup(Composite aComposite) {

		cmbAuthorizationGroup = super.createComboBox(aComposite, "Authorization Group:", FourglstudioEnums.ComboBoxType.AuthorizationGroup, SWT.READ_ONLY); //$NON-NLS-1$
		cmbAuthorizationGroup.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				if (!getAuthorizationGroup().equalsIgnoreCase(cmbAuthorizationGroup.getText())) {
					if (isAllowedToModifyTDE()) {
						setAuthorizationGroup(cmbAuthorizationGroup.getText());
					} else {
						setFormCommandDetails();
					}
				}
			}
		});

		gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 2;
		cmbAuthorizationGroup.setLayoutData(gd);
	}

	private void createAvailability(Composite aComposite) {

		cmbCommandAvailability = super.createComboBox(aComposite, "Command Availability:", FourglstudioEnums.ComboBoxType.FormCommandAvailability, SWT.READ_ONLY); //$NON-NLS-1$
		cmbCommandAvailability.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				if (!getCommandAvailability().equalsIgnoreCase(cmbCommandAvailability.getText())) {
					if (isAllowedToModifyTDE()) {
						setCommandAvailability(cmbCommandAvailability.getText());
					} else {
						setFormCommandDetails();
					}
				}
			}
		});

		gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 2;

		cmbCommandAvailability.setLayoutData(gd);
	}

	private void createDefaultCommand(Composite aComposite) {
		if (RequiredStudioCapabilities.RequiredCapability.requiredFormCommandCategory.hasCapability(getProjectProperties().getDevelopmentTimeRepositoryAddress())) {
			chkDefaultCommand = super.createCheckBox(aComposite, "Default Command"); //$NON-NLS-1$
			chkDefaultCommand.setSelection(getShowAsButton());
			chkDefaultCommand.addSelectionListener(new SelectionAdapter() {

				@Override
				public void widgetSelected(SelectionEvent e) {
					// Clicking cannot clear the box. After storing, updateDefaultCommandFields
					// clears the flag on other commands of the same Special category or Print
					// type, and every command of the controller is revalidated.
					if (isAllowedToModifyTDE()) {
						if (getDefaultCommand() != chkDefaultCommand.getSelection()) {
							if (!chkDefaultCommand.getSelection()) {
								//Can't set false
								chkDefaultCommand.setSelection(true);
							}
						}
						
						setDefaultCommand(chkDefaultCommand.getSelection());
						updateDefaultCommandFields();
						getValidateController().validateFormCommands(tdeController.getFormCommands());
						setProblemMarkers(getEditor().getProblems());
					} else {
						setFormCommandDetails();
					}
				}
			});

			gd = new GridData();
			gd.horizontalSpan = 3;
			chkDefaultCommand.setLayoutData(gd);
		}
	}

	private void createSuppressDialogAllowed(final Composite aComposite) {
		if (FourglStudioCapabilities.Capability.supportsFormCommandSuppressDialog.hasCapability(getProjectProperties().getDevelopmentTimeRepositoryAddress())) {
	    	chkSuppressDialog = super.createCheckBox(aComposite, "Suppression of Dialog Allowed");
	    	// Starts enabled only if ellipses are already selected at creation time.
	    	// setFormCommandDetails later sets both its state and its selection from the command.
	    	chkSuppressDialog.setEnabled(chkAddEllipses.getSelection());
	        chkSuppressDialog.setSelection(getSuppressDialogAllowed());
	        chkSuppressDialog.addSelectionListener(new SelectionAdapter() {
	            @Override
	            public void widgetSelected(SelectionEvent e) {
	                if (isAllowedToModifyTDE()) {
	                    setSuppressDialogAllowed(chkSuppressDialog.getSelection());
	                } else {
	                    setFormCommandDetails();
	                }
	            }
	        });

	        gd = new GridData();
	        gd.horizontalSpan = 3;
	        chkSuppressDialog.setLayoutData(gd);
		}
	}
	private void createShowAsButton(final Composite aComposite) {
		chkShowAsButton = super.createCheckBox(aComposite, "Show as Button in Dialog or Browse Session");
        chkShowAsButton.setSelection(getShowAsButton());
        // As with every checkbox on this page, a click without modify permission reloads all
        // widgets from the command, which restores the box's stored state.
        chkShowAsButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                if (isAllowedToModifyTDE()) {
                    setShowAsButton(chkShowAsButton.getSelection());
                } else {
                    setFormCommandDetails();
                }
            }
        });

        gd = new GridData();
        gd.horizontalSpan = 3;
        chkShowAsButton.setLayoutData(gd);
	}
	private void createShowOnMenu(final Composite aComposite) {
		chkShowOnMenu = super.createCheckBox(aComposite, "Show in Menu bar of Details window");
        chkShowOnMenu.setSelection(getShowOnMenu());
        chkShowOnMenu.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                if (isAllowedToModifyTDE()) {
                    setShowOnMenu(chkShowOnMenu.getSelection());
                } else {
                    setFormCommandDetails();
                }
            }
        });

        gd = new GridData();
        gd.horizontalSpan = 3;
        chkShowOnMenu.setLayoutData(gd);
	}
	private void createInitialHidden(final Composite aComposite) {
		chkInitialHidden = super.createCheckBox(aComposite, "Initially hidden");
        chkInitialHidden.setSelection(getInitialHidden());
        chkInitialHidden.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                if (isAllowedToModifyTDE()) {
                    setInitialHidden(chkInitialHidden.getSelection());
                } else {
                    setFormCommandDetails();
                }
            }
        });
        gd = new GridData();
        gd.horizontalSpan = 3;
        chkInitialHidden.setLayoutData(gd);
	}
	private void createInitialHiddenInToolbar(final Composite aComposite) {
		chkInitialHiddenInToolbar = super.createCheckBox(aComposite, "Initially hidden when added to Toolbar");
        chkInitialHiddenInToolbar.setSelection(getInitialHiddenInToolbar());
        chkInitialHiddenInToolbar.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                if (isAllowedToModifyTDE()) {
                    setInitialHiddenInToolbar(chkInitialHiddenInToolbar.getSelection());
                } else {
                    setFormCommandDetails();
                }
            }

        });
        gd = new GridData();
        gd.horizontalSpan = 3;
        chkInitialHiddenInToolbar.setLayoutData(gd);
	}
	private void createBeforeExecutionSection(final Composite aComposite) {
		Section section = toolkit.createSection(aComposite, Section.TITLE_BAR | Section.EXPANDED);
        gd = new GridData(GridData.FILL, GridData.FILL, true, true);
        section.setLayoutData(gd);
        section.setText("Before Execution");
        section.setClient(getBeforeExecutionSection(section));
	}

	/** This method initializes the Before Execution section
	 *
	 */
	private Composite getBeforeExecutionSection(final Section section) {
		final Composite sectionClient = toolkit.createComposite(section);
        layout = new GridLayout();
        layout.numColumns = 3;
        sectionClient.setLayout(layout);

        createQuestion(sectionClient);
        createAnswer(sectionClient);
        createMultiExecute(sectionClient);
        createSaveData(sectionClient);

        section.setClient(sectionClient);
		toolkit.paintBordersFor(sectionClient);
		return sectionClient;
	}

	private void createExecutionSection(final Composite aComposite) {
		Section section = toolkit.createSection(aComposite, Section.TITLE_BAR | Section.EXPANDED);
        gd = new GridData(GridData.FILL, GridData.FILL, true, true);
        section.setLayoutData(gd);
        section.setText("Execution");
        section.setClient(getExecutionSection(section));
	}

	/** This method initializes the Execution section
	 *
	 */
	private Composite getExecutionSection(final Section section) {
		final Composite sectionClient = toolkit.createComposite(section);
        layout = new GridLayout();
        layout.numColumns = 3;
        sectionClient.setLayout(layout);

        createStartMode(sectionClient);
        createKindOfSession(sectionClient);

        section.setClient(sectionClient);
		toolkit.paintBordersFor(sectionClient);
		return sectionClient;
	}

	private void createAfterExecutionSection(final Composite aComposite) {
		Section section = toolkit.createSection(aComposite, Section.TITLE_BAR | Section.EXPANDED);
        gd = new GridData(GridData.FILL, GridData.FILL, true, true);
        section.setLayoutData(gd);
        section.setText("After Execution");
        section.setClient(getAfterExecutionSection(section));
	}

	/** This method initializes the After Execution section
	 *
	 */
	private Composite getAfterExecutionSection(final Section section) {
		final Composite sectionClient = toolkit.createComposite(section);
        layout = new GridLayout();
        layout.numColumns = 3;
        sectionClient.setLayout(layout);

        createRefreshParent(sectionClient);

        section.setClient(sectionClient);
		toolkit.paintBordersFor(sectionClient);
		return sectionClient;
	}
	private void createQuestion(final Composite aComposite) {
		txtQuestion = super.createTextBox(aComposite, "Question:", IFourglStudioDomain.QUESTION_CODE);

		gd = new GridData(SWT.NONE, SWT.CENTER, false, false);
		gd.widthHint = 100;
		txtQuestion.setLayoutData(gd);
        // On focus loss, a new non-empty question (compared ignoring case with the stored one)
        // reloads the answer list from its domain, shows the first answer without storing it, and
        // validates the question. A blank field clears the answers and the QuestionName problems.
        // In every case the field's text is then stored as the question name, creating the
        // question object if needed.
        txtQuestion.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
            	if (txtQuestion.getText() != null && !txtQuestion.getText().isEmpty() && !txtQuestion.getText().equalsIgnoreCase(getQuestion())) {
            		cmbAnswer.removeAll();
            		readQuestionAnswerDomain();
            		if(cmbAnswer.getItemCount() > 0) {
            			cmbAnswer.setText(cmbAnswer.getItem(0));
            		}
        			getValidateController().validateQuestion(txtQuestion.getText());
        			setProblemMarkers(getEditor().getProblems());

            	} else if (txtQuestion.getText() == null || txtQuestion.getText().trim().equalsIgnoreCase("")) {
            		txtQuestion.setText("");
            		cmbAnswer.removeAll();
        			getValidateController().removeProblems(ProblemOrigin.QuestionName);
        			setProblemMarkers(getEditor().getProblems());
            	}
            	setQuestion(txtQuestion.getText());
            }
        });
        gd = new GridData(GridData.FILL, SWT.CENTER, true, false);
		txtQuestion.setLayoutData(gd);

		btnBrowseQuestion = toolkit.createButton(aComposite, "Browse...", SWT.PUSH);
		btnBrowseQuestion.addSelectionListener(getBrowseQuestionListener());
	}
	private SelectionListener getBrowseQuestionListener() {
		SelectionListener sl = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if(isAllowedToModifyTDE()) {
					openBrowseQuestionsDialog();
				}
			}
		};
		return sl;
	}
	private void openBrowseQuestionsDialog() {
		//open the dialog
		BrowseComponentsDialog brwQuestionsDialog = new BrowseComponentsDialog(getProject(), FourglStudioFileExtensions.ComponentFileType.Question.getItemType());
	    String strPackage = getTDE().getName().substring(0, 2);
	    brwQuestionsDialog.setErpPackage(strPackage);
	    brwQuestionsDialog.setSearchPattern(txtQuestion.getText());
		if (brwQuestionsDialog.open() == Window.OK) {
			List<?> selectedItem = brwQuestionsDialog.getReturnObject();
			if (selectedItem != null) {
				txtQuestion.setText(selectedItem.get(0).toString());
				setQuestion(txtQuestion.getText());
				cmbAnswer.removeAll();
				readQuestionAnswerDomain();
				if(cmbAnswer.getItemCount() > 0) {
					cmbAnswer.setText(cmbAnswer.getItem(0));
				}
    			getValidateController().validateQuestion(txtQuestion.getText());
    			setProblemMarkers(getEditor().getProblems());
    			setPageDirty(true);
			}
		}
	}
	private void createAnswer(final Composite aComposite) {
		cmbAnswer = super.createComboBox(aComposite, "Answer:", ComboBoxType.Dummy, SWT.READ_ONLY);
        cmbAnswer.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // The combo text is a domain description. setQuestionAnswer stores the matching
                // enumeration position, or "" when none matches.
                if(!getQuestionAnswer().equalsIgnoreCase(cmbAnswer.getText())) {
                	if(isAllowedToModifyTDE()) {
                     	setQuestionAnswer(cmbAnswer.getText());
                	} else {
                  		setFormCommandDetails();
                	}
                }
            }
        });

		gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 2;
		cmbAnswer.setLayoutData(gd);
	}

	private void createMultiExecute(final Composite aComposite) {
		cmbMultiSessionExec = super.createComboBox(aComposite, "Multi select execute:", ComboBoxType.FormCommandExecute, SWT.READ_ONLY);
        cmbMultiSessionExec.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                if(!getMultiExecution().equalsIgnoreCase(cmbMultiSessionExec.getText())) {
                	if(isAllowedToModifyTDE()) {
                		setMultiExecution(cmbMultiSessionExec.getText());
                	} else {
                		setFormCommandDetails();
                	}
                }
            }
        });

		gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 2;
		cmbMultiSessionExec.setLayoutData(gd);
	}

	private void createSaveData(final Composite aComposite) {
		chkSaveData = super.createCheckBox(aComposite, "Save data");
		chkSaveData.setSelection(getSaveData());
		chkSaveData.addSelectionListener(new SelectionAdapter() {
            @Override
			public void widgetSelected(SelectionEvent e) {
				if (isAllowedToModifyTDE()) {
					setSaveData(chkSaveData.getSelection());
				} else {
					setFormCommandDetails();
				}
			}
		});

		gd = new GridData();
		gd.horizontalSpan = 3;
		chkSaveData.setLayoutData(gd);
	}

	private void createStartMode(final Composite aComposite) {
		// Start mode and kind of session are stored as enum indexes through getStartModeIndex and
		// getSessionKindIndex; a name those lookups do not know stores "".
		cmbStartMode = super.createComboBox(aComposite, "Start mode Session:", ComboBoxType.FormCommandStartMode, SWT.READ_ONLY);
        cmbStartMode.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                if(!getStartMode().equalsIgnoreCase(cmbStartMode.getText())) {
                	if(isAllowedToModifyTDE()) {
                		setStartMode(cmbStartMode.getText());
                	} else {
                		setFormCommandDetails();
                	}
                }
            }
        });

		gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 2;
		cmbStartMode.setLayoutData(gd);
	}

	private void createKindOfSession(final Composite aComposite) {
        cmbSessionKind = super.createComboBox(aComposite, "Kind of Session:", ComboBoxType.KindOfSession, SWT.READ_ONLY);
        cmbSessionKind.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                if(!getSessionKind().equalsIgnoreCase(cmbSessionKind.getText())) {
                	if(isAllowedToModifyTDE()) {
                		setSessionKind(cmbSessionKind.getText());
                	} else {
                		setFormCommandDetails();
                	}
                }
            }
        });

		gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 2;
		cmbSessionKind.setLayoutData(gd);
	}

	private void createCategory(final Composite aComposite) {
		if (RequiredStudioCapabilities.RequiredCapability.requiredFormCommandCategory.hasCapability(getProjectProperties().getDevelopmentTimeRepositoryAddress())) {
	        cmbCategory = super.createComboBox(aComposite, "Category:", ComboBoxType.FormCommandCategory, SWT.READ_ONLY);
	        cmbCategory.addSelectionListener(new SelectionAdapter() {
	            @Override
	            public void widgetSelected(SelectionEvent e) {
	                // Order matters here. updateCategoryFields copies the new category to child
	                // commands only while the stored category still differs from the combo, so it
	                // must run before setFormCommandCategory. updateDefaultCommandFields reads the
	                // new combo text before the store, and all commands are revalidated
	                // afterwards.
	                if(!getFormCommandCategory().equalsIgnoreCase(cmbCategory.getText())) {
	                	if (isAllowedToModifyTDE()) {
	                		updateDefaultCommandFields();
	                        setCategoryFieldControls();
		                    updateCategoryFields();
	                        setFormCommandCategory(cmbCategory.getText());
	                        setDefaultEllipses();
	                		getValidateController().validateFormCommands(tdeController.getFormCommands());
	            			setProblemMarkers(getEditor().getProblems());
	                	} else {
	                		setFormCommandDetails();
	                	}
	                }
	            }
	        });
			gd = new GridData(SWT.FILL, SWT.FILL, true, false);
			gd.horizontalSpan = 2;
			cmbCategory.setLayoutData(gd);
		}
	}


	private void createRefreshParent(final Composite aComposite) {
		chkRefreshParent = super.createCheckBox(aComposite, "Refresh Parent");
		chkRefreshParent.setSelection(getRefreshParent());
		chkRefreshParent.addSelectionListener(new SelectionAdapter() {
            @Override
			public void widgetSelected(SelectionEvent e) {
				if (isAllowedToModifyTDE()) {
					setRefreshParent(chkRefreshParent.getSelection());
				} else {
					setFormCommandDetails();
				}
			}
		});

		gd = new GridData();
		gd.horizontalSpan = 3;
		chkRefreshParent.setLayoutData(gd);
	}

	private String getActivationType(){
		// Converts the stored activation index into its display text through the controller, and
		// returns an empty string when nothing is selected.
		return getSelectedFormCommand() == null ? "" : tdeController.getFormCommandActivationText(getSelectedFormCommand().activationType);
	}

	private void setActivationType(String activationType){
		FormCommand cfc = getSelectedFormCommand();
		cfc.activationType = tdeController.getFormCommandActivationIndex(activationType);
	}

	private String getActivationNameLabel(){
		// For example, a selected type Session gives "Session:"; with no type selected, the
		// hyperlink text is empty.
		return (!cmbActivationType.getText().equalsIgnoreCase("")) ? (cmbActivationType.getText() + ":") : "";
	}

	private String getGroupFieldLabel(){
		// For Field and Group types, the label is the type name followed by " Number:". For other
		// types, the current label text is kept, or the Group form is used before the label
		// exists. Switching to Form or Print therefore leaves the last label in place.
		return (!cmbCommandType.getText().equalsIgnoreCase(FormCommandType.Field.getItemName()) && !cmbCommandType.getText().equalsIgnoreCase(FormCommandType.Group.getItemName())) ? 
				((lblGroupField != null) ? lblGroupField.getText() : FormCommandType.Group.getItemName() +" Number:") : (cmbCommandType.getText() +" Number:");
	}

	private String getActivationName() {
		return getSelectedFormCommand() == null ? "" : getSelectedFormCommand().activationName;
	}

    /**
     * Activation Name - Function/Session/Menu
     */
    private void setActivationName(String activationName) {
        FormCommand cfc = getSelectedFormCommand();

        // The lowercase check reads the combo, not the argument, and rewrites the combo text. For
        // Session, Trigger or Component names the case is kept. name and activationName always
        // receive the same value.
        String name = activationName;
        // For Functions and Menus, activation name must always be lowercase
        if ((cmbActivationType.getText().equalsIgnoreCase(FourglstudioEnums.FormCommandActivation.Function.getItemName()) ||
                cmbActivationType.getText().equalsIgnoreCase(FourglstudioEnums.FormCommandActivation.Menu.getItemName())) &&
                !(cmbActivationName.getText().trim().equalsIgnoreCase(""))) {

            if (!cmbActivationName.getText().equals(cmbActivationName.getText().toLowerCase())) {
                cmbActivationName.setText(cmbActivationName.getText().toLowerCase());
                name = cmbActivationName.getText();
            }
        }

        cfc.name = name;
        cfc.activationName = name;
    }

    /**
     * Command Type
     */
    private String getCommandType() {
        String result = "";
        // Empty when nothing is selected or the stored type is empty. Otherwise the controller
        // maps the stored index to its display name.
        if (getSelectedFormCommand() != null && !getSelectedFormCommand().type.equalsIgnoreCase("")) {
            result = tdeController.getFormCommandTypeName(getSelectedFormCommand().type);
        }

        return result;
    }

    private void setCommandType(String commandType) {
        FormCommand cfc = getSelectedFormCommand();
        cfc.type = tdeController.getFormCommandTypeIndex(commandType);
        // Unlike the other plain setters here, this one marks the page dirty itself.
        setPageDirty(true);
    }

    private void setFormCommandCategory(String category) {
        FormCommand cfc = getSelectedFormCommand();
        if (cfc != null) {
            cfc.setCategory(getFormCommandCategoryIndex(category));
        }
    }

    /**
     * Group Field Number
     */
    private String getGroupFieldNumber() {
        // Builds the same "<id> <description>" text the combo lists, so setText and comparisons
        // match. For example, number 3 with group header Totals gives "3 Totals". A number whose
        // group or field is not found gives "3 " with a trailing space.
        String result = "";
        FormCommand cfc = getSelectedFormCommand();
        String description = getGroupFieldDescription(cfc);

        if (cfc != null && cfc.getGroupFieldNr() != null) {
            result = cfc.getGroupFieldNr() + " " + description;
        }

        return result;
    }

    private void setGroupFieldNumber(String grpFieldNo) {
        FormCommand cfc = getSelectedFormCommand();
        cfc.setGroupFieldNr(grpFieldNo);
    }

    /**
     * Label Name
     */
    private String getLabelName() {
        String result = "";
        FormCommand cfc = getSelectedFormCommand();
        if (cfc != null && cfc.getDescriptionReference() != null) {
            result = cfc.getDescriptionReference();
        }

        return result;
    }

    private void setLabelName(String label) {
        selectedFormCommand.setDescriptionReference(label);

    }

    /**
     * Label Description
     * 
     */
    private String getLabelDescription() {
        // Returns the display form, with "..." added when ellipses are on. Callers that store text
        // taken from the field strip it again with removeAddedEllipses.
        String result = "";
        FormCommand cfc = getSelectedFormCommand();
        if (cfc != null && cfc.getDescription() != null) {
            result = cfc.getDescription();
        }

        return preventMultipleEllipses(result);
    }

    /**
     * Label Short Description
     */
    private String getLabelShortDescription() {
        String result = "";
        FormCommand cfc = getSelectedFormCommand();
        if (cfc != null && cfc.getShortDescription() != null) {
            result = cfc.getShortDescription();
        }

        return preventMultipleEllipses(result);
    }

    /**
     * Adds ellipses when requested and prevents multiple dots at end of label description
     */
    private String preventMultipleEllipses(String labelDesc) {
        // Example: a stored "Print." with ellipses on becomes "Print....", and the trailing-dots
        // rule turns it into "Print...". Without ellipses, "Go...." is still cut to "Go...", while
        // "Go.." stays as it is. An empty description never gets dots.
        String desc = labelDesc;
        if (getEllipses() == true && desc.isEmpty() == false) {
            desc += "...";
        }
        final Pattern p = Pattern.compile("\\.{3,}$");
        final Matcher m = p.matcher(desc);
        desc = m.replaceAll("...");

        return desc;
    }

    /**
     * Returns the label description without the dots added for display when add-ellipses is set
     */
    private String removeAddedEllipses(String labelDesc) {
        // Strips only when ellipses are on, so a description that itself ends in three dots while
        // ellipses are off is kept whole. For example, "Print..." becomes "Print" when ellipses
        // are on.
        if (getEllipses() && labelDesc.endsWith("...")) {
            return labelDesc.substring(0, labelDesc.length() - 3);
        }
        return labelDesc;
    }

    private void setLabelDescription(String labelDesc) {
        selectedFormCommand.setDescription(labelDesc);

    }

    private void setLabelShortDescription(String labelShortDesc) {
        selectedFormCommand.setShortDescription(labelShortDesc);

    }

    /**
     * Short Cut
     */
    private String getShortCut() {
        // Empty when there is no command or the shortcut is null or empty. Otherwise the stored
        // index is mapped to its display name.
        String result = "";
        if (getSelectedFormCommand() != null && getSelectedFormCommand().getShortcut() != null) {
            if (!getSelectedFormCommand().getShortcut().equalsIgnoreCase("")) {
                result = getShortCutName(getSelectedFormCommand().getShortcut());
            }
        }

        return result;
    }

    private void setShortCut(String shortKey) {
        FormCommand cfc = getSelectedFormCommand();
        cfc.setShortcut(getShortCutIndex(shortKey));
    }

    /**
     * Add ellipses to menu item description
     */
    private boolean getEllipses() {
        // Boolean flags are stored as the strings "true" and "false". Any other value, or none,
        // reads as false, because the comparison is only with "true", ignoring case. The other
        // boolean getters and setters below follow the same scheme.
        boolean result = false;
        FormCommand cfc = getSelectedFormCommand();
        if (cfc != null && cfc.getAddEllipsesToLabel() != null) {
            result = cfc.getAddEllipsesToLabel().equalsIgnoreCase("true");
        }

        return result;
    }

    private void setEllipses(boolean ellipses) {
        String ell = ellipses ? "true" : "false";
        FormCommand cfc = getSelectedFormCommand();
        cfc.setAddEllipsesToLabel(ell);
    }

    /**
     * This form command is a separator (dash) for menus
     */
    private boolean getSeparator() {
        boolean result = false;
        FormCommand cfc = getSelectedFormCommand();
        if (cfc != null && cfc.getSeparator() != null) {
            result = cfc.getSeparator().equalsIgnoreCase("true");
        }

        return result;
    }

    private void setSeparator(boolean separator) {
        String sep = separator ? "true" : "false";
        FormCommand cfc = getSelectedFormCommand();
        cfc.setSeparator(sep);
    }

    /**
     * Authorization Group
     */
    private String getAuthorizationGroup() {
        String result = "";
        FormCommand cfc = getSelectedFormCommand();
        if (cfc != null && cfc.getAuthorizationGroup() != null) {
            result = getAuthorizationGroupName(cfc.getAuthorizationGroup());
        }

        return result;
    }

    private void setAuthorizationGroup(String authGroup) {
        FormCommand cfc = getSelectedFormCommand();
        cfc.setAuthorizationGroup(getAuthorizationGroupIndex(authGroup));
    }

    /**
     * Command Availability
     */
    private String getCommandAvailability() {
        String result = "";
        FormCommand cfc = getSelectedFormCommand();
        if (cfc != null && cfc.getCommandAvailability() != null) {
            result = getCommandAvailabilityName(cfc.getCommandAvailability());
        }

        return result;
    }

    private void setCommandAvailability(String cmdAvailability) {
        FormCommand cfc = getSelectedFormCommand();
        cfc.setCommandAvailability(getCommandAvailabilityIndex(cmdAvailability));
    }

    /**
     * Mark this Form Command as the default command
     */
    private boolean getDefaultCommand() {
        boolean result = false;
        FormCommand cfc = getSelectedFormCommand();
        if (cfc != null && cfc.getDefaultCommand() != null) {
            result = cfc.getDefaultCommand().equalsIgnoreCase("true");
        }

        return result;
    }

    private void setDefaultCommand(boolean defaultCommand) {
        // setDefaultCommand, setSuppressDialogAllowed and setFormCommandCategory skip a missing
        // selection, while most other setters here assume a command is selected.
        String defCommand = defaultCommand ? "true" : "false";
        FormCommand cfc = getSelectedFormCommand();
        if (cfc != null) {
            cfc.setDefaultCommand(defCommand);
        }
    }

    /**
     * Whether the dialog of this Form Command may be suppressed
     */
    private boolean getSuppressDialogAllowed() {
        boolean result = false;
        FormCommand cfc = getSelectedFormCommand();
        if (cfc != null && cfc.getSuppressDialogAllowed() != null) {
            result = cfc.getSuppressDialogAllowed().equalsIgnoreCase("true");
        }

        return result;
    }

    private void setSuppressDialogAllowed(boolean suppressDialogAllowed) {
        String suppressAllowed = suppressDialogAllowed ? "true" : "false";
        FormCommand cfc = getSelectedFormCommand();
        if (cfc != null) {
            cfc.setSuppressDialogAllowed(suppressAllowed);
        }
    }

    /**
     * Show this Form Command as a button on the form
     */
    private boolean getShowAsButton() {
        boolean result = false;
        FormCommand cfc = getSelectedFormCommand();
        if (cfc != null && cfc.getShowAsButton() != null) {
            result = cfc.getShowAsButton().equalsIgnoreCase("true");
        }

        return result;
    }

    private void setShowAsButton(boolean showAsButton) {
        String shButt = showAsButton ? "true" : "false";
        FormCommand cfc = getSelectedFormCommand();
        cfc.setShowAsButton(shButt);
    }

    /**
     * Show this Form Command on the menu
     */
    private boolean getShowOnMenu() {
        boolean result = false;
        FormCommand cfc = getSelectedFormCommand();
        if (cfc != null && cfc.getShowOnMenu() != null) {
            result = cfc.getShowOnMenu().equalsIgnoreCase("true");
        }

        return result;
    }

    private void setShowOnMenu(boolean showOnMenu) {
        String shMenu = showOnMenu ? "true" : "false";
        FormCommand cfc = getSelectedFormCommand();
        cfc.setShowOnMenu(shMenu);
    }

    /**
     * Show this Form Command as hidden at startup
     */

    private boolean getInitialHidden() {
        boolean result = false;
        FormCommand cfc = getSelectedFormCommand();
        if (cfc != null && cfc.getInitialHidden() != null) {
            result = cfc.getInitialHidden().equalsIgnoreCase("true");
        }

        return result;
    }

    private void setInitialHidden(boolean initialHidden) {
        String initHide = initialHidden ? "true" : "false";
        FormCommand cfc = getSelectedFormCommand();
        cfc.setInitialHidden(initHide);
    }

    /**
     * Show this Form Command as hidden in toolbar at startup.
     */

    private boolean getInitialHiddenInToolbar() {
        boolean result = false;
        FormCommand cfc = getSelectedFormCommand();
        if (cfc != null && cfc.getInitialHiddenInToolbar() != null) {
            result = cfc.getInitialHiddenInToolbar().equalsIgnoreCase("true");
        }

        return result;
    }

    private void setInitialHiddenInToolbar(boolean initialHiddenInToolbar) {
        String initHide = initialHiddenInToolbar ? "true" : "false";
        FormCommand cfc = getSelectedFormCommand();
        cfc.setInitialHiddenInToolbar(initHide);
    }

    /**
     * The question (if any) for the activation of this Form Command
     */
    private String getQuestion() {
        String result = "";
        FormCommand cfc = getSelectedFormCommand();
        if (cfc != null && cfc.getQuestion() != null) {
            result = cfc.getQuestion().getName();
        }

        return result;
    }

    private void setQuestion(String question) {
        // A command without a question object gets a new one before the name is set, so even an
        // empty name leaves a question object behind.
        if (selectedFormCommand.getQuestion() == null) {
            selectedFormCommand.question = new question();
        }

        selectedFormCommand.getQuestion().setName(question);
    }

    /**
     * The answer to the question of this Form Command
     */
    private String getQuestionAnswer() {
        // The command stores an enumeration position, shown as that enumeration's description from
        // tdeDomain. The text is therefore empty until the question's domain has been read;
        // setFormCommandDetails reads the domain before asking for this value.
        String result = "";
        FormCommand cfc = getSelectedFormCommand();
        if (cfc != null && cfc.getQuestionAnswer() != null) {
            result = cfc.getQuestionAnswer();
        }

        return getQuestionAnswerText(result);
    }

    private void setQuestionAnswer(String answer) {
        selectedFormCommand.setQuestionAnswer(getQuestionAnswerConstant(answer));
    }

    /**
     * How this Form Command can execute multiple sessions
     */

    private String getMultiExecution() {
        // Unlike the other name lookups, getMultiExecutionName returns "" for an unknown index, so
        // this getter never yields null.
        String result = "";
        FormCommand cfc = getSelectedFormCommand();
        if (cfc != null && cfc.getMultipleExecution() != null) {
            result = getMultiExecutionName(cfc.getMultipleExecution());
        }

        return result;
    }

    private void setMultiExecution(String cmdAvailability) {
        FormCommand cfc = getSelectedFormCommand();
        cfc.setMultipleExecution(getMultiExecutionIndex(cmdAvailability));
    }

    /**
     * Save data before executing this Form Command
     */
    private boolean getSaveData() {
        boolean result = false;
        FormCommand cfc = getSelectedFormCommand();
        if (cfc != null && cfc.getSaveBeforeExecution() != null) {
            result = cfc.getSaveBeforeExecution().equalsIgnoreCase("true");
        }

        return result;
    }

    private void setSaveData(boolean saveData) {
        String saveOnExec = saveData ? "true" : "false";
        FormCommand cfc = getSelectedFormCommand();
        cfc.setSaveBeforeExecution(saveOnExec);
    }

    /**
     * Start mode
     */
    private String getStartMode() {
        // A blank or whitespace-only stored value counts as unset and gives "". Otherwise the
        // result is whatever getStartModeName returns for the stored index, which is null for an
        // index it does not know.
        String result = "";
        FormCommand cfc = getSelectedFormCommand();
        if (cfc != null && cfc.getStartModeSession() != null) {
            if (!cfc.getStartModeSession().trim().equalsIgnoreCase("")) {
                result = getStartModeName(getSelectedFormCommand().getStartModeSession());
            }
        }

        return result;
    }

    private void setStartMode(String startMode) {
        FormCommand cfc = getSelectedFormCommand();
        cfc.setStartModeSession(getStartModeIndex(startMode));
    }

    /**
     * Kind of session
     */
    private String getSessionKind() {
        String result = "";
        FormCommand cfc = getSelectedFormCommand();
        if (cfc != null && cfc.getKindOfSession() != null) {
            if (!cfc.getKindOfSession().trim().equalsIgnoreCase("")) {
                result = getSessionKindName(cfc.getKindOfSession());
            }
        }

        return result;
    }

    private void setSessionKind(String sessionKind) {
        FormCommand cfc = getSelectedFormCommand();
        cfc.setKindOfSession(getSessionKindIndex(sessionKind));
    }

    /**
     * Parent menu of this Form Command, empty when it has none
     */
    private String getFormCommandParent() {
        // A parent menu of "0" or null means a top-level command and gives "".
        // setCategoryFieldControls uses a non-empty result to lock the category of child commands.
        String result = "";
        FormCommand cfc = getSelectedFormCommand();
        if (cfc != null) {
            String parentID = cfc.getParentMenu();
            if (parentID != null && !parentID.equals("0")) {
                result = parentID;
            }
        }

        return result;
    }

    /**
     * Category of menu item
     */
    private String getFormCommandCategory() {
        String result = "";
        FormCommand cfc = getSelectedFormCommand();
        if (cfc != null && cfc.getCategory() != null) {
            if (!cfc.getCategory().trim().equalsIgnoreCase("")) {
                result = getFormCommandCategoryName(cfc.getCategory());
            }
        }

        return result;
    }

    /**
     * Refresh the parent after executing this Form Command
     */
    private boolean getRefreshParent() {
        boolean result = false;
        FormCommand cfc = getSelectedFormCommand();
        if (cfc != null && cfc.getRefreshParent() != null) {
            result = cfc.getRefreshParent().equalsIgnoreCase("true");
        }

        return result;
    }

    private void setRefreshParent(boolean refreshParent) {
        String refParent = refreshParent ? "true" : "false";
        FormCommand cfc = getSelectedFormCommand();
        cfc.setRefreshParent(refParent);
    }

    private void addFormCommand(FormCommand controllerCommand) {
        // Appends the new command to the controller's list and as the last top-level tree node,
        // labelled with its description for session activations and its name otherwise. It then
        // selects the new node so the details show it.
        TreeFormCommand formCommand = null;
        FormCommandContentProvider fcC = (FormCommandContentProvider) treeFormCommands.getContentProvider();

        // Add to Form Commands array list of TDE
        addFormCommandToTDE(0, controllerCommand);

        // Add Form Command to TreeViewer list
        String strTreeDesc = "";
        if (controllerCommand.activationType.equalsIgnoreCase(FourglstudioEnums.FormCommandActivation.Session
                .getItemIndex())) {
            strTreeDesc = controllerCommand.getDescription();
        } else {
            strTreeDesc = controllerCommand.getName();
        }

        formCommand = new TreeFormCommand(strTreeDesc);
        formCommand.setControllerCommand(controllerCommand);
        fcC.getInvisibleRoot().addChild(formCommand);
        treeFormCommands.refresh();

        // Automatically select last added row
        selectLastFormCommand();
    }

    /**
     * Asigns form commands to tde
     * 
     * @param index not used; the formCommand is appended at the end
     * @param controllerCommand the formCommand
     * */
    private void addFormCommandToTDE(int index, FormCommand controllerCommand) {
        // Creates the Form and its command list on demand, so adding to or pasting into a
        // controller without commands also works.
        if (tdeController.Form == null) {
            tdeController.Form = new Form();
        }
        if (tdeController.Form.FormCommand == null) {
            tdeController.Form.FormCommand = new ArrayList<FormCommand>();
        }

        tdeController.Form.FormCommand.add(controllerCommand);
    }

    private void setFormCommandDetails() {

        // Copies the selected command into every widget with modify listeners off. The activation
        // type goes first because setActivationTypeControls rebuilds the command-type list and the
        // enablement. Group controls are set before the group number, and the question's domain is
        // read before the answer so its description can be found. Some control helpers also write
        // normalized values back; for example, a Field command gets show-on-menu stored as false.
        setEnabledModifyListeners(false);

        cmbActivationType.setText(getActivationType());
        setActivationTypeControls();
        mvFormCommandsTree.setUpDownControls();
        hplActivationName.setText(getActivationNameLabel());
        if (getActivationName() != null) {
            // Names are shown lowercased, whatever case they are stored in.
            cmbActivationName.setText(getActivationName().toLowerCase());
        }

        setActivationNameControl();

        cmbCommandType.setText(getCommandType());

        setGroupFieldControls();
        lblGroupField.setText(getGroupFieldLabel());
        cmbGroupFieldNumber.setText(getGroupFieldNumber());

        txtLabelName.setText(getLabelName());
        txtLabelDescription.setText(getLabelDescription());
        if (txtLabelShortDescription != null) {
            txtLabelShortDescription.setText(getLabelShortDescription());
        }

        if (RequiredStudioCapabilities.RequiredCapability.requiredFormCommandCategory.hasCapability(getProjectProperties()
                .getDevelopmentTimeRepositoryAddress())) {
            cmbCategory.setText(getFormCommandCategory());
            setCategoryFieldControls();

            chkDefaultCommand.setSelection(getDefaultCommand());
        }

        cmbShortKey.setText(getShortCut());
        chkAddEllipses.setSelection(getEllipses());
        chkSeparator.setSelection(getSeparator());
        cmbAuthorizationGroup.setText(getAuthorizationGroup());
        cmbCommandAvailability.setText(getCommandAvailability());

        if (chkSuppressDialog != null) {
            chkSuppressDialog.setSelection(getSuppressDialogAllowed());
            chkSuppressDialog.setEnabled(chkAddEllipses.getSelection());
        }

        chkShowAsButton.setSelection(getShowAsButton());
        chkShowOnMenu.setSelection(getShowOnMenu());

        if (backendSupportsFormCommandInitialHidden()) {
            chkInitialHidden.setSelection(getInitialHidden());
        }
        chkInitialHiddenInToolbar.setSelection(getInitialHiddenInToolbar());

        txtQuestion.setText(getQuestion());

        if (!txtQuestion.getText().equalsIgnoreCase("")) {
            readQuestionAnswerDomain();
        }
        cmbAnswer.setText(getQuestionAnswer());

        cmbMultiSessionExec.setText(getMultiExecution());
        chkSaveData.setSelection(getSaveData());
        cmbStartMode.setText(getStartMode());
        cmbSessionKind.setText(getSessionKind());

        chkRefreshParent.setSelection(getRefreshParent());

        // Assigned last, so the field-based setters switch to this command only after all widgets
        // show its values.
        selectedFormCommand = getSelectedFormCommand();
        setEnabledModifyListeners(true);
    }

    private void readQuestionAnswerDomain() {
        // Queries the component store for the question named in the field, asking for its domain
        // column, and passes the first domain element's text to readDomain. A fault response is
        // logged with its own message. Any exception thrown while querying or reading the response
        // is logged as an unreadable question.
        ICMStore cmStore = CMFactory.createCMStore(getProject());

        try {

            CmBrowseComponents browseComponents = cmStore
                    .browseComponents(FourglStudioFileExtensions.ComponentFileType.Question.getItemType(),
                            CommonFunctions.getErpPackage(txtQuestion.getText()),
                            txtQuestion.getText(), 5);

            browseComponents.setDefaultSelectionAndFilter();
            browseComponents.addSelection("domain");

            final ResponseMessage responseMessage = browseComponents.execute();

            if (responseMessage.hasFault()) {
                createMessage(responseMessage.getFaultStatus().getMessage(), (Exception) responseMessage
                        .getFaultStatus().getException());

            } else {
                Node node = responseMessage
                        .getResponseMessageDataAreaAsDocument()
                        .getElementsByTagName("domain").item(0).getLastChild();
                String domain = node.getNodeValue();
                readDomain(domain);
            }

        } catch (Exception e) {
            createMessage("Unable to read question " + txtQuestion.getText(), e);
        }

    }

    /**
     * Retrieve AnswerValues from TDE
     * 
     * @param domain the domain of the question
     */
    private void readDomain(String domain) {
        // An empty domain name keeps the current tdeDomain and answer list. Otherwise the domain
        // component is copied into memory and its enumeration descriptions fill the answer combo.
        // Failures are logged and leave the old domain in place.
        if (!domain.equalsIgnoreCase("")) {
            ICMComponent cmComponent = CMFactory.createCMComponent(getProject());
            try {
                tdeDomain = (DR_Domain) cmComponent.copyToMemory(domain,
                        FourglStudioFileExtensions.ComponentFileType.Domain
                                .getItemType());
                setComboBoxValues();
            } catch (Exception e) {
                IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.internal.ui", IStatus.ERROR,
                        "Unable to retrieve TDE properties for domain " + domain, e);
                FourglstudioUiPlugin.log(status);
            }

        }
    }

    private void setComboBoxValues (){
    	
    	// The old answers are cleared only when the domain has enumerations, and the new items are
    	// added in enumeration order.
    	if(this.tdeDomain.Enumeration != null){
    		
    		cmbAnswer.removeAll();
    		
    		List<Enumeration> enums = this.tdeDomain.Enumeration;
    		Iterator<Enumeration> it = enums.listIterator();

    		while (it.hasNext()) {  
    			
    			Enumeration elEnum = it.next();
    			cmbAnswer.add(elEnum.description);
    			
    		}
    	}
    }
    
    private String getQuestionAnswerText (String constant){
    	
    	String domainText = "";
    	
    	if(this.tdeDomain.Enumeration != null){
    		
    		List<Enumeration> enums = this.tdeDomain.Enumeration;
    		Iterator<Enumeration> it = enums.listIterator();
    		
    		while (it.hasNext()) {  
    			
    			Enumeration elEnum = it.next();
    			
    			if(elEnum.position.trim().equalsIgnoreCase(constant.trim())){
    				
    				domainText = elEnum.description;
    			
    			}
    			
    		}
    	}
    	
    	return domainText;
    }
    
    private String getQuestionAnswerConstant (String answerText){
    		
    		String domainConstant = "";

        	if(this.tdeDomain.Enumeration != null){
        		
        		List<Enumeration> enums = this.tdeDomain.Enumeration;
        		Iterator<Enumeration> it = enums.listIterator();
        		
        		while (it.hasNext()) {  
        			
        			Enumeration elEnum = it.next();
        			if(elEnum.description.trim().equalsIgnoreCase(answerText.trim())){
        				domainConstant = elEnum.position;
        			}
        		}
        	}
        	
        	return domainConstant;
    }
    
    private void createMessage(String messageText, Exception e){
		
    	IStatus status = new Status (IStatus.ERROR, "com.branerix.ln.studio.apps.ui.multipage.ControllerEditorFormCommands", IStatus.ERROR, messageText, e);
		FourglstudioUiPlugin.log(status);

    }
    
    private void setActivationTypeControls() {
    	// Rebuilds the command-type choices from all FormCommandType values minus Standard, then
    	// narrows them and sets enablement by activation type, mapped by combo ordinal. Session
    	// and Trigger drop Print, Menu drops Field and Print, and Component keeps the rest.
    	// Function has no case, so it gets the full list and the other controls keep their
    	// previous state.
    	initializeActivationCommandTypeControl();
    	cmbCommandType.remove(FormCommandType.Standard.getItemName());
    	setActivationNameTextLimit();
    	
    	int i = cmbActivationType.getSelectionIndex();
    	
    	if (i > -1) {
    		switch (FormCommandActivation.values()[i]) {
    		case Session:
    			cmbCommandType.remove(FormCommandType.Print.getItemName());  			
    			
    			btnBrowseComponent.setEnabled(false);
    			
    			hplActivationName.setEnabled(true);
    			hplActivationName.setUnderlined(true);

    			cmbAuthorizationGroup.setEnabled(true);
    			cmbCommandAvailability.setEnabled(true);
    			cmbShortKey.setEnabled(true);
    			executionTab.setEnabled(true);
    			break;
    		// Menus disable authorization, availability, shortcut and the Execution tab. When the
    		// component is checked out, the two combos are set to Display and Always on screen and
    		// shortcut No is stored. The stored authorization group and availability are not
    		// written here.
    		case Menu:
    			cmbCommandType.remove(FormCommandType.Field.getItemName());
    			cmbCommandType.remove(FormCommandType.Print.getItemName());
    			
    			btnBrowseComponent.setEnabled(true);
    			
    			hplActivationName.setEnabled(true);
    			hplActivationName.setUnderlined(true);
    			
    			if(isCheckedOut()) {
    				cmbAuthorizationGroup.setText(AuthorizationGroup.Display.getItemName());
        			cmbCommandAvailability.setText(FormCommandAvailability.Always.getItemName());
        			setShortCut(FormCommandShortcut.No.getItemName());
    			}
    			
    			cmbAuthorizationGroup.setEnabled(false);
    			cmbCommandAvailability.setEnabled(false);
    			cmbShortKey.setEnabled(false);
    			executionTab.setEnabled(false);
    			break;
    		case Trigger:
    			cmbCommandType.remove(FormCommandType.Print.getItemName());    			
    			
    			btnBrowseComponent.setEnabled(false);
    			
    			hplActivationName.setEnabled(false);
    			hplActivationName.setUnderlined(false);
 
    			cmbAuthorizationGroup.setEnabled(true);
    			cmbCommandAvailability.setEnabled(true);
       			cmbShortKey.setEnabled(true);
    			executionTab.setEnabled(true);
    			
    			break;
    		case Component:
    			
    			btnBrowseComponent.setEnabled(true);
    			
    			hplActivationName.setEnabled(true);
    			hplActivationName.setUnderlined(true);
 
    			cmbAuthorizationGroup.setEnabled(true);
    			cmbCommandAvailability.setEnabled(true);
    			cmbShortKey.setEnabled(true);
    			executionTab.setEnabled(true);
    			
    			break;
    		}

    		treeFormCommands.refresh();
    	}
    }
    
    private void initializeActivationCommandTypeControl() {
    	cmbCommandType.removeAll();
    	for (FormCommandType sct : FormCommandType.values()) {
    		cmbCommandType.add(sct.getItemName());
    	}
    }
    
    private void setGroupFieldControls() {
    	// Chooses the group-number choices and flag states by stored command type. Form clears and
    	// disables the number; Group and Field enable it and list form groups or form fields;
    	// Print clears the number and forces show-as-button off. Field commands also force
    	// show-on-menu and both initial-hidden flags off, storing false, and disable them. Any
    	// other type leaves the list empty and the enabled states unchanged.
    	cmbGroupFieldNumber.removeAll();
    	if (getCommandType().equalsIgnoreCase(FormCommandType.Form.getItemName())) {
    		cmbGroupFieldNumber.setText("");
    		setGroupFieldNumber("");
    		cmbGroupFieldNumber.setEnabled(false);
    		
    		chkShowAsButton.setEnabled(true);
    		chkShowOnMenu.setEnabled(true);
    		if (backendSupportsFormCommandInitialHidden()) {
    			chkInitialHidden.setEnabled(true);
    		}
    		chkInitialHiddenInToolbar.setEnabled(true);
    		
    	} else if (getCommandType().equalsIgnoreCase(FormCommandType.Group.getItemName())) {
    		cmbGroupFieldNumber.setEnabled(true);
    		
    		chkShowAsButton.setEnabled(true);
    		chkShowOnMenu.setEnabled(true);
    		if (backendSupportsFormCommandInitialHidden()) {
    			chkInitialHidden.setEnabled(true);
    		}
    		chkInitialHiddenInToolbar.setEnabled(true);
    		
    		setComboBoxGroupNumbers();
    	} else if (getCommandType().equalsIgnoreCase(FormCommandType.Field.getItemName())) {
    		cmbGroupFieldNumber.setEnabled(true);
    		
    		chkShowAsButton.setEnabled(true);
    		
    		chkShowOnMenu.setSelection(false);
    		setShowOnMenu(chkShowOnMenu.getSelection());
    		chkShowOnMenu.setEnabled(false);
    		
    		if (backendSupportsFormCommandInitialHidden()) {
    			chkInitialHidden.setSelection(false);
    			setInitialHidden(chkInitialHidden.getSelection());
    			chkInitialHidden.setEnabled(false);
    		}
    		
    		chkInitialHiddenInToolbar.setSelection(false);
    		setInitialHiddenInToolbar(chkInitialHiddenInToolbar.getSelection());
    		chkInitialHiddenInToolbar.setEnabled(false);
    		
    		setComboBoxFieldNumbers();
    	} else if (getCommandType().equalsIgnoreCase(FormCommandType.Print.getItemName())){
    		cmbGroupFieldNumber.setText("");
    		setGroupFieldNumber("");    	
    		cmbGroupFieldNumber.setEnabled(false);
    		
    		chkShowAsButton.setEnabled(false);
    		chkShowAsButton.setSelection(false);
    		setShowAsButton(chkShowAsButton.getSelection());
    		chkShowOnMenu.setEnabled(true);
    		if (backendSupportsFormCommandInitialHidden()) {
    			chkInitialHidden.setEnabled(true);
    		}
    		chkInitialHiddenInToolbar.setEnabled(true);
    	}
    }
    
    private void setCategoryFieldControls() {
    	// Runs only with the category capability. Only Form and Group commands may pick a
    	// category; other types are stored as Action and locked. Default Command stays enabled
    	// only for Special1, Special2 or a Print command type, and is cleared and locked for
    	// anything else and for Menu activations. Child commands, those with a non-empty parent
    	// menu, cannot change category.
    	String s = getProjectProperties().getDevelopmentTimeRepositoryAddress();
    	if (RequiredCapability.requiredFormCommandCategory.hasCapability(s)){
    		if (getCommandType().equalsIgnoreCase(FormCommandType.Form.getItemName()) 
    				|| getCommandType().equalsIgnoreCase(FormCommandType.Group.getItemName())) {
    			cmbCategory.setEnabled(true);
    		}
    		else {
    			cmbCategory.setText(FormCommandCategory.Action.getItemName());
    			setFormCommandCategory(FormCommandCategory.Action.getItemName());
    			cmbCategory.setEnabled(false);
    		}
    		if (cmbCategory.getText().equalsIgnoreCase(FormCommandCategory.Special1.getItemName()) ||
    				cmbCategory.getText().equalsIgnoreCase(FormCommandCategory.Special2.getItemName()) ||
    				cmbCommandType.getText().equalsIgnoreCase(FormCommandType.Print.getItemName())){
    			chkDefaultCommand.setEnabled(true);
    		}
    		else {
    			chkDefaultCommand.setSelection(false);
    			setDefaultCommand(false);
    			chkDefaultCommand.setEnabled(false);
    		}
    		if (cmbActivationType.getText().equalsIgnoreCase(FormCommandActivation.Menu.getItemName())) {
    			chkDefaultCommand.setSelection(false);
    			setDefaultCommand(false);
    			chkDefaultCommand.setEnabled(false);
    		}
    		if (!getFormCommandParent().equals("")) {
    			cmbCategory.setEnabled(false);
    		}
    	}
    }
    
    private void setComboBoxGroupNumbers (){
    	
    	if(this.tdeController.Form != null && this.tdeController.Form.getPhysicalFormLayout() != null && this.tdeController.Form.getPhysicalFormLayout().getFormGroup() != null ){
    		
    		List<FormGroup> formGroups = this.tdeController.Form.getPhysicalFormLayout().getFormGroup();
    		Iterator<FormGroup> it = formGroups.listIterator();
    		
    		while (it.hasNext()) {  
    			
    			FormGroup frmGroup = it.next();
    			
    			if(CommonFunctions.string2Int(frmGroup.getLevel()) >= 0 &&
    					!frmGroup.getVirtualGroup().trim().equalsIgnoreCase("true")){
	    			String formGroupData = new StringBuilder().append(frmGroup.getGroupID()).append(" ").append(frmGroup.getGroupHeader()).toString();
	    			cmbGroupFieldNumber.add(formGroupData);
    			}
    		}
    	}
    }

    private String getGroupFieldDescription(FormCommand cfc) {
    	// For Group commands, the number is matched against group ids and the group header is
    	// returned. For Field commands, it is matched against each field's sequence mode and the
    	// field name is returned. The first match wins, and no match gives "".
    	String fieldDescription = "";
    	if (cfc == null || cfc.getGroupFieldNr() == null || cfc.getGroupFieldNr().equals("")){
    		return fieldDescription;
    	} 
    	if (cfc.type.equalsIgnoreCase(FormCommandType.Group.getItemIndex())) {
    		List<FormGroup> formGroups = this.tdeController.Form.getPhysicalFormLayout().getFormGroup();
    		Iterator<FormGroup> it = formGroups.iterator();

    		while (it.hasNext()) {
    			FormGroup frmGroup = it.next();
    			if (frmGroup.getGroupID().equals(cfc.groupFieldNr)) {
    				fieldDescription = frmGroup.getGroupHeader();
    				break;
    			}
    		}
    	}
    	else if (cfc.type.equalsIgnoreCase(FormCommandType.Field.getItemIndex())) {
    		List<FormField> formFields = this.tdeController.Form.getPhysicalFormLayout().getFormField();
    		Iterator<FormField> it = formFields.iterator();

    		while (it.hasNext()) {
    			FormField frmField = it.next();
    			if (frmField.getSequenceMode().equals(cfc.groupFieldNr)) {
    				fieldDescription = frmField.getFieldName();
    				break;
    			}
    		}
    	}
    	return fieldDescription;
    }

    private void setComboBoxFieldNumbers(){

    	if(this.tdeController.Form != null && this.tdeController.Form.getPhysicalFormLayout() != null && this.tdeController.Form.getPhysicalFormLayout().getFormField() != null){
    		
    		List<FormField> formGroups = this.tdeController.Form.getPhysicalFormLayout().getFormField();
    		Iterator<FormField> it = formGroups.listIterator();
    		
    		while (it.hasNext()) {  
    			
    			FormField frmField = it.next();
    			
    			if(!frmField.getFieldName().trim().equalsIgnoreCase("label.only")){	
    			String formFieldData = new StringBuilder().append(frmField.getSequenceMode()).append(" ").append(frmField.getFieldName()).toString();
    			cmbGroupFieldNumber.add(formFieldData);
    			}
    		}
    	}
    }
    
    private void updateGroupFieldNumber() {
    	// Example: "12 Totals" stores "12". Text without a space, or text starting with one
    	// (position 0), is stored whole.
    	String strGroup = cmbGroupFieldNumber.getText();
        int separatorPosition = cmbGroupFieldNumber.getText().indexOf(" ");
        if(separatorPosition > 0) {
           strGroup = cmbGroupFieldNumber.getText().substring(0,separatorPosition);
        }
        setGroupFieldNumber(strGroup);
    }
    
    private void setActivationNameTextLimit() {
        // The limit follows the activation type: Session names use the CONTROLLER_CODE length, and
        // every other type uses the FORM_COMMAND_FUNCTION length. The comparison is with the
        // literal Session text, ignoring case.
        if (cmbActivationType.getText().equalsIgnoreCase("Session")){
        	cmbActivationName.setTextLimit(IFourglStudioDomain.CONTROLLER_CODE.getLength());
        }
        else {
        	cmbActivationName.setTextLimit(IFourglStudioDomain.FORM_COMMAND_FUNCTION.getLength());
        }	
    }
    
    private String getAuthorizationGroupName(String index) {
		// Name lookups map a stored index to display text and, except getMultiExecutionName,
		// return null when no value matches. The index lookups return "" for an unknown name.
		// Every loop runs to the end, so with duplicate keys the last match wins.
		String authorizationGroupText = null;
		for (AuthorizationGroup atg : AuthorizationGroup.values()){
			if(atg.getItemIndex().equalsIgnoreCase(index)){
				authorizationGroupText = atg.getItemName();
			}
		}
		return authorizationGroupText;
	}

    private String getAuthorizationGroupIndex(String authGroup) {
		String authGroupEnum = "";
		for (AuthorizationGroup fca : AuthorizationGroup.values()){
			if(fca.getItemName().equalsIgnoreCase(authGroup)){
				authGroupEnum = fca.getItemIndex();
			}
		}
        return authGroupEnum;
    }
    
    private String getCommandAvailabilityName(String index) {
		String cmdAvailablilityText = null;
		for (FormCommandAvailability atg : FormCommandAvailability.values()){
			if(atg.getItemIndex().equalsIgnoreCase(index)){
				cmdAvailablilityText = atg.getItemName();
			}
		}
		return cmdAvailablilityText;
	}

    private String getCommandAvailabilityIndex(String cmdAvailability) {
		String cmdAvailabilityEnum = "";
		for (FormCommandAvailability fca : FormCommandAvailability.values()){
			if(fca.getItemName().equalsIgnoreCase(cmdAvailability)){
				cmdAvailabilityEnum = fca.getItemIndex();
			}
		}
        return cmdAvailabilityEnum;
    }
    
    private String getMultiExecutionName(String index) {
		String cmdExecutionText = "";
		for (FormCommandExecute atg : FormCommandExecute.values()){
			if(atg.getItemIndex().equalsIgnoreCase(index)){
				cmdExecutionText = atg.getItemName();
			}
		}
		return cmdExecutionText;
	}

    private String getMultiExecutionIndex(String commandExec) {
		String cmdExecutionEnum = "";
		for (FormCommandExecute fca : FormCommandExecute.values()){
			if(fca.getItemName().equalsIgnoreCase(commandExec)){
				cmdExecutionEnum = fca.getItemIndex();
			}
		}
        return cmdExecutionEnum;
    }
    
    private String getStartModeName(String index) {
		String cmdStartMode = null;
		for (FormCommandStartMode atg : FormCommandStartMode.values()){
			if(atg.getItemIndex().equalsIgnoreCase(index)){
				cmdStartMode = atg.getItemName();
			}
		}
		return cmdStartMode;
	}

    private String getStartModeIndex(String startMode) {
		String cmdStartMode = "";
		for (FormCommandStartMode fca : FormCommandStartMode.values()){
			if(fca.getItemName().equalsIgnoreCase(startMode)){
				cmdStartMode = fca.getItemIndex();
			}
		}
        return cmdStartMode;
    }
    
    private String getSessionKindName(String index) {
		String cmdSessionKind = null;
		for (KindOfSession atg : KindOfSession.values()){
			if(atg.getItemIndex().equalsIgnoreCase(index)){
				cmdSessionKind = atg.getItemName();
			}
		}
		return cmdSessionKind;
	}

    private String getSessionKindIndex(String kindOfSession) {
		String cmdSessionKind = "";
		for (KindOfSession fca : KindOfSession.values()){
			if(fca.getItemName().equalsIgnoreCase(kindOfSession)){
				cmdSessionKind = fca.getItemIndex();
			}
		}
        return cmdSessionKind;
    }
    
    private String getFormCommandCategoryName(String index) {
		String cmdCategory = null;
		for (FormCommandCategory atg : FormCommandCategory.values()){
			if(atg.getItemIndex().equalsIgnoreCase(index)){
				cmdCategory = atg.getItemName();
			}
		}
		return cmdCategory;
	}

  private String getFormCommandCategoryIndex(String formCommandCategory) {
    String cmdCategory = "";
    for (FormCommandCategory fca : FormCommandCategory.values()) {
      if (fca.getItemName().equalsIgnoreCase(formCommandCategory)) {
        cmdCategory = fca.getItemIndex();
      }
    }
    return cmdCategory;
  }

  private String getShortCutName(String index) {
    String cmdShortKey = null;
    for (FormCommandShortcut atg : FormCommandShortcut.values()) {
      if (atg.getItemIndex().equalsIgnoreCase(index)) {
        cmdShortKey = atg.getItemName();
      }
    }
    return cmdShortKey;
  }

  private String getShortCutIndex(String shortKey) {
    String cmdShortKey = "";
    for (FormCommandShortcut fca : FormCommandShortcut.values()) {
      if (fca.getItemName().equalsIgnoreCase(shortKey)) {
        cmdShortKey = fca.getItemIndex();
      }
    }
    return cmdShortKey;
  }

  /**
   * Uses only the first element of the selection, so with several commands selected the detail
   * widgets edit the first one. Returns null when nothing, or something other than a command, is
   * selected.
   */
  private FormCommand getSelectedFormCommand() {
    // Get the selected form command
    ISelection selectedItem = treeFormCommands.getSelection();
    Object obj = ((IStructuredSelection) selectedItem).getFirstElement();
    if (obj != null && obj instanceof TreeFormCommand) {
      TreeFormCommand fc = (TreeFormCommand) obj;
      return fc.getControllerCommand();
    }
    return null;
  }

  private TreeFormCommand getSelectedTreeCommand() {
    // Get the selected tree command
    ISelection selectedItem = treeFormCommands.getSelection();
    Object obj = ((IStructuredSelection) selectedItem).getFirstElement();
    if (obj != null && obj instanceof TreeFormCommand) {
      return (TreeFormCommand) obj;
    }
    return null;
  }

  /**
   * Changes only the text of the first selected tree item, not the model; a later refresh shows
   * whatever the label provider yields. Needs at least one selected item.
   */
  private void setSelectedTreeItem(String value) {
    // Set the text of the selected tree item
    TreeItem[] selectedItem = treeFormCommands.getTree().getSelection();
    Object obj = (Object) selectedItem[0];
    if (obj != null) {
      TreeItem fc = (TreeItem) obj;
      fc.setText(value);
    }
  }

  /**
   * Selecting through the SWT Tree sends no selection event, so the details are loaded explicitly
   * here. An empty tree disables every control in the details section. Listeners are switched off
   * while the children are enabled or disabled.
   */
  private void selectFirstFormCommand() {
    if (treeFormCommands.getTree().getItemCount() > 0) {
    
      TreeItem fc = treeFormCommands.getTree().getItem(0);
      TreeItem fcs[] = { fc };
      treeFormCommands.getTree().setSelection(fcs);
      setFormCommandDetails();
      setEnabledModifyListeners(false);
      disableEnableCompositeChildren(detailsSection, true);
      setEnabledModifyListeners(true);
    } else {
      setEnabledModifyListeners(false);
      disableEnableCompositeChildren(detailsSection, false);
      setEnabledModifyListeners(true);
    }
  }

  /**
   * Same as selectFirstFormCommand, but for the last top-level item; it is used after a command is
   * added.
   */
  private void selectLastFormCommand() {
    // select Last form command
    int items = treeFormCommands.getTree().getItemCount();
    if (items > 0) {
      TreeItem fc = treeFormCommands.getTree().getItem(items - 1);
      TreeItem fcs[] = { fc };
      treeFormCommands.getTree().setSelection(fcs);
      setFormCommandDetails();
      setEnabledModifyListeners(false);
      disableEnableCompositeChildren(detailsSection, true);
      setEnabledModifyListeners(true);
    } else {
      setEnabledModifyListeners(false);
      disableEnableCompositeChildren(detailsSection, false);
      setEnabledModifyListeners(true);
    }
  }

  /*
   * EVENTS
   */

  @Override
  public void itemSelected(int origin) {
    // With no selected item, the details section is disabled and nothing is loaded. Otherwise the
    // section is enabled before setFormCommandDetails fills it.
    if (mvFormCommandsTree.getSelectedItem() == null) {
      setEnabledModifyListeners(false);
      disableEnableCompositeChildren(detailsSection, false);
      setEnabledModifyListeners(true);
      return;
    }
    disableEnableCompositeChildren(detailsSection, true);
    setFormCommandDetails();
  }

  /**
   * Moves the command one place up among its parent's children, then lets the controller rewrite
   * its command order from the top-level tree nodes. A command at position 0 does not move.
   * Example: the item at index 2 is removed and reinserted at index 1.
   */
  @Override
  public void itemMovedUp(int origin, ISelection item) {
    // Event from form commands tree move up button
    if (isAllowedToModifyTDE()) {
      TreeFormCommand formCommand = null;
      Object obj = ((IStructuredSelection) item).getFirstElement();
      if (obj != null && obj instanceof TreeFormCommand) {
        formCommand = (TreeFormCommand) obj;
        TreeFormCommand parentCommand = (TreeFormCommand) formCommand.getParent();

        int frcPos = getFormCommandPosition(formCommand);
        if (frcPos > 0) {
          parentCommand.removeChild(formCommand);
          parentCommand.addChild(frcPos - 1, formCommand);
          // Update form order
          tdeController.Form.updateTde(tdeController, getParentCommands());
        }
      }
      treeFormCommands.refresh();
    }
  }

  /**
   * Top-level nodes under the provider's invisible root, passed to updateTde to rewrite the order.
   */
  private ControllerTree[] getParentCommands() {
    FormCommandContentProvider fcC = (FormCommandContentProvider) treeFormCommands.getContentProvider();
    ControllerTree[] parentCommands = fcC.getInvisibleRoot().getChildren();
    return parentCommands;
  }

  /**
   * Only permission is checked here; the move handlers themselves ignore moves past either end.
   */
  @Override
  public boolean itemCanMove(int origin, ISelection item, Direction direction) {
    return isAllowedToModifyTDE();
  }

  /**
   * Mirrors itemMovedUp: an item that is not already last is removed by index and reinserted one
   * place lower.
   */
  @Override
  public void itemMovedDown(int origin, ISelection item) {
    // Event from form commands tree move down button
    if (isAllowedToModifyTDE()) {
      TreeFormCommand formCommand = null;
      Object obj = ((IStructuredSelection) item).getFirstElement();
      if (obj != null && obj instanceof TreeFormCommand) {
        formCommand = (TreeFormCommand) obj;
        TreeFormCommand parentCommand = (TreeFormCommand) formCommand.getParent();

        int frcPos = getFormCommandPosition(formCommand);
        if (frcPos < parentCommand.getChildren().length - 1) {
          parentCommand.removeChild(frcPos);
          parentCommand.addChild(frcPos + 1, formCommand);
          // Update form order
          tdeController.Form.updateTde(tdeController, getParentCommands());
        }
      }
      treeFormCommands.refresh();
    }
  }

  /**
   * Opens NewFormCommandWizard with the controller and the script editor field. On OK, the new
   * command is added and selected as the last item.
   */
  @Override
  public void itemAdd(int origin, ISelection selection) {
    if (isAllowedToModifyTDE()) {
      // Create new form command wizard
      NewFormCommandWizard newFormCommandWizard = new NewFormCommandWizard(tdeController, editor);
      newFormCommandWizard.init(PlatformUI.getWorkbench(), null);
      WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow()
          .getShell(), newFormCommandWizard);
      if (dialog.open() == WizardDialog.OK) {
        // Add new control
        addFormCommand(newFormCommandWizard.getNewControllerCommand());
        selectLastFormCommand();
      }
    }
  }

  /**
   * Add and remove are always offered; itemAdd and itemRemove check modify permission themselves.
   */
  @Override
  public boolean itemCanRemove(int origin, ISelection item) {
    return true;
  }

  @Override
  public boolean itemCanAdd(int origin) {
    return true;
  }

  @Override
  public void itemRemove(int origin, ISelection items) {
    // Remove all selected commands
    Iterator<?> item = ((IStructuredSelection) items).iterator();
    // Each selected command is removed from its tree parent and from the controller, together with
    // the commands listed under its position. Permission is checked for each item, and the first
    // command is reselected after each removal.
    while (item.hasNext()) {
      Object obj = item.next();
      if (obj != null && obj instanceof TreeFormCommand) {
        if (isAllowedToModifyTDE()) {
          TreeFormCommand formCommand = (TreeFormCommand) obj;
          TreeFormCommand parentCommand = (TreeFormCommand) formCommand.getParent();
          // Remove command from tree
          parentCommand.removeChild(formCommand);
          // Remove command from controller object
          tdeController.Form.FormCommand.remove(formCommand.getControllerCommand());
          removeChildFormCommands(formCommand);

          treeFormCommands.refresh();
          selectFirstFormCommand();
        }
      }
    }
  }

  private void removeChildFormCommands(TreeFormCommand formCommand) {
    // Removes, through the iterator, every command whose trimmed parent menu equals this command's
    // trimmed position, ignoring case. Only direct children are removed, and a command without a
    // position removes nothing.
    String parentMenu = formCommand.getControllerCommand().getPosition();
    if (parentMenu == null) return;
    List<FormCommand> lstFormCommands = tdeController.Form.getFormCommand();
    ListIterator<FormCommand> it = lstFormCommands.listIterator();
    while (it.hasNext()) {
      FormCommand fc = it.next();
      if (fc.getParentMenu() != null) if (fc.getParentMenu().trim().equalsIgnoreCase(parentMenu.trim())) {
        it.remove();
      }
    }
  }

  private boolean activationNameExists() {
    // Clears earlier SessionName and MenuName problems and refreshes the markers first. Only
    // Session activations are checked further, through sessionExists; every other type counts as
    // existing.
    ValidateController validation = getValidateController();
    // Validate Name
    validation.removeProblems(ProblemOrigin.SessionName);
    validation.removeProblems(ProblemOrigin.MenuName);

    setProblemMarkers(getEditor().getProblems());
    if (!cmbActivationType.getText().equalsIgnoreCase(FormCommandActivation.Session.getItemName())) {
      return true;
    } else if (cmbActivationType.getText().equalsIgnoreCase(FormCommandActivation.Session.getItemName())) {
      return sessionExists();
    }
    return false;
  }

  private void setActivationNameControl() {
    // Refills the name choices while keeping the text already entered. Function offers the
    // function names of at most 25 characters, with ten visible rows; other types offer no list.
    // Nothing happens while no activation type is selected.
    String actName = "";
    int i = cmbActivationType.getSelectionIndex();
    if (i > -1) {
      if (cmbActivationName.getText() != null && !cmbActivationName.getText().equals("")) {
        actName = cmbActivationName.getText();
      }
      cmbActivationName.removeAll();
      switch (FormCommandActivation.values()[i]) {
        case Function: {
          if (allFunctionsSorted != null) {
            for (int j = 0; j < allFunctionsSorted.length; j++) {
              String function = allFunctionsSorted[j];
              if (function.length() <= 25) {
                cmbActivationName.add(function);
              }
            }
          }
          cmbActivationName.setVisibleItemCount(10);
          break;
        }
        default: {
          cmbActivationName.setVisibleItemCount(0);
        }
      }
      cmbActivationName.setText(actName);
    }
  }

  private boolean sessionExists() {
    // validateSession returns the session's description. A non-empty one renames the tree item and
    // fills the description field; otherwise the field is cleared. Neither case stores anything on
    // the command.
    String sessionDesc = getValidateController().validateSession(cmbActivationName.getText());
    setProblemMarkers(getEditor().getProblems());
    if (sessionDesc != null && !sessionDesc.equalsIgnoreCase("")) {
      setSelectedTreeItem(sessionDesc);
      txtLabelDescription.setText(sessionDesc);
      return true;
    }
    txtLabelDescription.setText("");
    return false;
  }

  /**
   * After the underlying file changes, the tree is rebuilt, focus returns to it and the first
   * command is reloaded. Nothing beyond initPage runs until the tree exists.
   */
  @Override
  public void fileChanged() {
    // Refresh content
    initPage();
    // Set focus in the command tree
    if (treeFormCommands != null) {
      treeFormCommands.getTree().setFocus();
      selectFirstFormCommand();
      setProblemMarkers(getEditor().getProblems());
    }
  }

  /**
   * Function names are gathered again on every activation, so names added to the script since the
   * last visit appear, and the name list is then refilled.
   */
  @Override
  public void setActive(boolean active) {
    super.setActive(active);
    if (active) {
 
      getAllFunctions();

      if (getActivationName() != null) {
        setActivationNameControl();
      }
    }
  }

  /**
   * The page created the clipboard, so it disposes of it before the superclass cleans up.
   */
  @Override
  public void dispose() {
    clipBoard.dispose();
    super.dispose();
  }

  /**
   * Clears both message areas, then routes each problem by origin. CommandName, MenuName,
   * MethodName, PromptType and SessionName fall through to the details area, FormCommandName goes
   * to the list area, and any other origin is not shown. Errors and warnings use separate setters,
   * and the form is reflowed so the changed messages get space.
   */
  private void setProblemMarkers(List<Problem> problems) {
    super.setErrorMessage(commandsSectionMessage, null);
    super.setErrorMessage(commandDetailsSectionMessage, null);
    super.setWarningMessage(commandsSectionMessage, null);
    super.setWarningMessage(commandDetailsSectionMessage, null);

    ListIterator<Problem> it = problems.listIterator();
    while (it.hasNext()) {
      Problem problem = it.next();
      String problemText = problem.getProblemText();

      switch (problem.getProblemOrigin()) {
      case CommandName:

      case MenuName:

      case MethodName:

      case PromptType:

      case SessionName: {
        if (problem.getProblemType() == MessageType.error) {
          super.setErrorMessage(commandDetailsSectionMessage, problemText);
        } else {
          super.setWarningMessage(commandDetailsSectionMessage, problemText);
        }
        break;
      }
      case FormCommandName: {
        if (problem.getProblemType() == MessageType.error) {
          super.setErrorMessage(commandsSectionMessage, problemText);
        } else {
          super.setWarningMessage(commandsSectionMessage, problemText);
        }
        break;
      }
      default: {
      }
      }
    }

    form.reflow(true);
  }

  /**
   * The editor's validation factory, cast to ValidateController.
   */
  private ValidateController getValidateController() {
    return (ValidateController) getEditor().getTdeValidationFactory();
  }

  /**
   * Copies the combo's category index to the direct children of the selected node. Nothing happens
   * when the stored category already equals the combo text or the node has no children.
   */
  private void updateCategoryFields() {
 
    if (getFormCommandCategory().equalsIgnoreCase(cmbCategory.getText())) {
      return;
    }
  
    TreeFormCommand tfc = getSelectedTreeCommand();
    if (!tfc.hasChildren()) {
      return;
    }
    ControllerTree[] fcChildren = tfc.getChildren();
    for (ControllerTree ct : fcChildren) {
      TreeFormCommand childCommand = (TreeFormCommand) ct;
      childCommand.getControllerCommand().setCategory(getFormCommandCategoryIndex(cmbCategory.getText()));
    }

  }

  /**
   * Keeps one default command per Special1 or Special2 category and one among Print commands.
   * Other commands are those whose activation name and type do not both equal the selected
   * command's. In the Special branch, another default of the same category keeps its flag unless
   * the selected command is default, in which case the other flag is cleared. When no other
   * default exists, the selected command becomes the default.
   */
  private void updateDefaultCommandFields() {
    if (!RequiredCapability.requiredFormCommandCategory.hasCapability(getProjectProperties().getDevelopmentTimeRepositoryAddress()))
      return;

    boolean hasOtherDefault = false;
    String commandCategory = cmbCategory.getText();

    FormCommand cfc = getSelectedFormCommand();  
    
    if (commandCategory.equalsIgnoreCase(FormCommandCategory.Special1.getItemName())
        || commandCategory.equalsIgnoreCase(FormCommandCategory.Special2.getItemName())) {
      List<FormCommand> formCommands = tdeController.getFormCommands();
      for (FormCommand formCommand : formCommands) {
        if (!(formCommand.getActivationName().equalsIgnoreCase(cfc.getActivationName()) && formCommand
            .getActivationType().equalsIgnoreCase(cfc.getActivationType())))
          if (formCommand.getCategory()
              .equalsIgnoreCase(getFormCommandCategoryIndex(commandCategory))) {
            if (formCommand.getDefaultCommand().equalsIgnoreCase("true")) {
              hasOtherDefault = true;
              if (cfc.getDefaultCommand().equalsIgnoreCase("true")) {
                formCommand.setDefaultCommand("false");
              }
            }
          }
      }
      if (!hasOtherDefault) {
        chkDefaultCommand.setSelection(true);
        setDefaultCommand(chkDefaultCommand.getSelection());
      }
    } else
      if (cmbCommandType.getText().equalsIgnoreCase(FormCommandType.Print.getItemName()) ||
          cfc.getType().equalsIgnoreCase(FormCommandType.Print.getItemIndex())) {
        // Print branch, taken when the combo shows Print or the stored type is still Print. With
        // no other default, the selected command becomes default if the combo shows Print;
        // otherwise it is leaving Print, and the first other Print command takes the default.
        // Example: A is Print and default and changes to Form, while B is Print without the
        // default; B becomes the default.
        List<FormCommand> formCommands = tdeController.getFormCommands();
        for (FormCommand formCommand : formCommands) {
          if (!(formCommand.getActivationName().equalsIgnoreCase(cfc.getActivationName()) && formCommand
              .getActivationType().equalsIgnoreCase(cfc.getActivationType()))) {
            if (formCommand.getType().equalsIgnoreCase(FormCommandType.Print.getItemIndex())) {
              if (formCommand.getDefaultCommand().equalsIgnoreCase("true")) {
                hasOtherDefault = true;
                if (cfc.getDefaultCommand().equalsIgnoreCase("true")) {
                  formCommand.setDefaultCommand("false");
                }
              }
            }
          }
        }
        if (!hasOtherDefault) {
          if (cmbCommandType.getText().equalsIgnoreCase(FormCommandType.Print.getItemName())) {
            chkDefaultCommand.setSelection(true);
            setDefaultCommand(chkDefaultCommand.getSelection());
          } else {
            for (FormCommand formCommand : formCommands) {
              if (!(formCommand.getActivationName().equalsIgnoreCase(cfc.getActivationName()) && formCommand
                  .getActivationType().equalsIgnoreCase(cfc.getActivationType()))) {
                if (formCommand.getType().equalsIgnoreCase(FormCommandType.Print.getItemIndex())) {
                  formCommand.setDefaultCommand("true");
                  break;
                }
              }
            }    
          }
        }
      }
  }

  @Override
  public boolean visualizeMatch(MatchLocation location) {
    if (!"FormCommand".equals(location.getTabName())) {
      return false;
    }
    switch (location.getType()) {
     case START:
      if (location.getSearchType() == ApplicationSearchType.WHERE_USED_QUESTION) {
        if (selectFormCommand(location)) {
          propertiesTabFolder.setSelection(1);
          txtQuestion.setFocus();
          return true;
        }
      }
      break;
    case DETAIL:    
      selectFormCommand(location);

    default:
      break;
    }

    return false;
  }

  /**
   * Searches only top-level tree items and compares command names exactly. The first match is
   * selected and loaded into the widgets.
   */
  private boolean selectFormCommand(MatchLocation location) {
    String commandName = location.getDetailName();
    TreeItem[] items =  treeFormCommands.getTree().getItems();

    for (TreeItem item : items) {
      Object data = item.getData();
      if (data instanceof TreeFormCommand) {
        FormCommand command = ((TreeFormCommand)data).getControllerCommand();
        if (command.getName().equals(commandName)) {
          treeFormCommands.getTree().setSelection(item);
          setFormCommandDetails();
          return true;
        }
      }
    }
    
    return false;
  }

  /**
   * Asks once, using the TDE's repository address rather than the project properties used by the
   * other capability checks, and reuses the cached answer afterwards.
   */
  private boolean backendSupportsFormCommandInitialHidden() {
    if (supportsFormCommandInitialHidden == null) {
      String devConnectionPoint = getTDE().getDevelopmentTimeRepositoryAddress();
      supportsFormCommandInitialHidden = RequiredStudioCapabilities.RequiredCapability.requiredFormCommandInitialHidden
          .hasCapability(devConnectionPoint);
    }
    return supportsFormCommandInitialHidden.booleanValue();
  }
}
